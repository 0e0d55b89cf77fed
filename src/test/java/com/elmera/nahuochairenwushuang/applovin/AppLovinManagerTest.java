/*
 * Robolectric tests of AppLovinManager's rewarded flow. A shown ad passes its reward on and
 * triggers a reload. A show with nothing ready reports not-ready later rather than inside the
 * call. A failed load is reported and then retried. Some of these answers wait on real time, not
 * only on looper time, so waitFor sleeps between idles and the tests assert minimum elapsed
 * milliseconds.
 */
package com.elmera.nahuochairenwushuang.applovin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.applovin.sdk.AppLovinSdk;
import com.elmera.nahuochairenwushuang.admob.Recorder;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class AppLovinManagerTest {
    /**
     * The log line written each time a rewarded load fills.
     */
    private static final String LOADED = "RewardedAd onAdLoaded onAdLoaded";

    @After
    public void tearDown() {
        Recorder.reset();
    }

    /** Idles the main looper until the recorder holds an event or the log a line, for at most three seconds. */
    private static long waitFor(Recorder recorder, String logLine) throws InterruptedException {
        // Returns wall-clock milliseconds spent. Any event ends the loop, not just the expected
        // one, and after 3000 ms it returns without failing, leaving the caller's asserts to catch
        // a timeout.
        long start = System.currentTimeMillis();
        while (System.currentTimeMillis() - start < 3000 && recorder.events.isEmpty()
                && !Recorder.logs("MainAdmob-AppLovinManager").contains(logLine)) {
            // Sleeping lets real time pass for answers that wait on the clock; idle then runs
            // whatever has been posted since.
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return System.currentTimeMillis() - start;
    }

    @Test
    public void aShownRewardedAdHandsOnItsRewardAndReloadsWhenHidden() {
        Recorder recorder = Recorder.startAdFront();
        // Idling delivers the load so an ad is ready to show; clearing drops the initialization
        // events recorded so far.
        AppLovinManager.getInstance().loadRewarded();
        shadowOf(Looper.getMainLooper()).idle();
        recorder.events.clear();

        AppLovinManager.getInstance().showRewardedVideo();
        shadowOf(Looper.getMainLooper()).idle();

        // The 5 coins come from MaxRewardedAd.showAd; two loaded lines show that hiding the ad
        // started a second load.
        assertEquals(Arrays.asList("onUserEarnedReward 5 coins", "onRewardedDismissedFullScreenContent"), recorder.events);
        assertEquals(2, Collections.frequency(Recorder.logs("MainAdmob-AppLovinManager"), LOADED));
    }

    @Test
    public void withNoReadyRewardedAdTheNotReadyReportArrivesAfterTheCall() throws Exception {
        Recorder recorder = Recorder.startAdFront();
        shadowOf(Looper.getMainLooper()).idle();
        recorder.events.clear();

        AppLovinManager.getInstance().showRewardedVideo();
        // Nothing is reported inside the show call itself.
        assertEquals(Collections.emptyList(), recorder.events);

        // The not-ready report needs at least 80 ms of real time to arrive.
        assertTrue(waitFor(recorder, null) >= 80);
        assertEquals(Collections.singletonList("onRewardedFailedToShowFullScreenContent 1001 The rewarded ad wasn't ready yet. true"),
                recorder.events);
    }

    @Test
    public void aFailedLoadIsReportedAndRetriedOnItsTimer() throws Exception {
        AppLovinSdk.fill = false;
        Recorder recorder = Recorder.startAdFront();
        AppLovinManager.getInstance().loadRewarded();
        shadowOf(Looper.getMainLooper()).idle();
        // Code 204 and "No Fill" are MaxLoad's no-fill error, passed on unchanged.
        assertTrue(recorder.events.contains("onRewardedFailedToLoad 204 No Fill"));
        recorder.events.clear();

        AppLovinSdk.fill = true;
        // With fill back on, the retry fills only after at least 1500 ms of real time, and the
        // success adds no callback event.
        assertTrue(waitFor(recorder, LOADED) >= 1500);
        assertTrue(Recorder.logs("MainAdmob-AppLovinManager").contains(LOADED));
        assertEquals(Collections.emptyList(), recorder.events);
    }
}
