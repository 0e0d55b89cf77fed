/*
 * Robolectric tests of how MainAdmobManager spreads interstitial and rewarded loading over two ad
 * networks. Each test starts the ad front on a fresh activity and sets the MobileAds fill flag on
 * or off. It then advances the main looper by exact amounts, so that load answers and delayed
 * retries run at known times. Results are read from two places: the events the Recorder callback
 * collected and the lines the managers logged under their tags. tearDown resets the singletons and
 * fill flags, because every test relies on starting with fresh managers.
 */
package com.elmera.nahuochairenwushuang.admob;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.google.android.gms.ads.MobileAds;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.time.Duration;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MainAdmobManagerTest {
    /**
     * Log tags the admob and AppLovin managers write under; Recorder.logs reads their messages
     * back from ShadowLog.
     */
    private static final String ADMOB = "MainAdmob-AdmobManager";
    private static final String APPLOVIN = "MainAdmob-AppLovinManager";
    /**
     * The event string Recorder stores when an interstitial load fails with MobileAds' no-fill
     * error, code 3.
     */
    private static final String INTERSTITIAL_FAILED = "onInterstitialFailedToLoad 3 No fill.";

    /**
     * Answers posted to the main looper run only when a test idles it, so each test chooses when
     * loads complete.
     */
    private final ShadowLooper _looper = shadowOf(Looper.getMainLooper());

    @After
    public void tearDown() {
        Recorder.reset();
    }

    /**
     * Keeps only the two retry-delay lines, in logged order, and returns the newest, which tells
     * the test which back-off step the manager reached; with neither logged, get(-1) throws
     * IndexOutOfBoundsException.
     */
    private static String lastDelay() {
        List<String> logs = Recorder.logs(ADMOB);
        logs.retainAll(Arrays.asList("delayCallLoadInterstitial 2000", "delayCallLoadInterstitial 4000"));
        return logs.get(logs.size() - 1);
    }

    @Test
    public void initializationIsForwardedOncePerNetwork() {
        // Both networks initialize on the first idle, and the registered callback hears one
        // onInitializationComplete for each.
        Recorder recorder = Recorder.startAdFront();
        _looper.idle();

        assertEquals(Arrays.asList("onInitializationComplete", "onInitializationComplete"), recorder.events);
    }

    @Test
    public void failedAdmobLoadsRetryAfterTwoThenFourSecondsThenMoveToAppLovinOnce() {
        MobileAds.fill = false;
        Recorder recorder = Recorder.startAdFront();
        _looper.idle();
        assertEquals(1, recorder.count(INTERSTITIAL_FAILED));
        assertEquals(1, recorder.count("onRewardedFailedToLoad 3 No fill."));

        // Traced timings: the interstitial failure count is 1 after the first idle, still 1 at
        // 1999 ms and 2 at 2000 ms; then still 2 for another 3999 ms and 3 at the 4000th, so the
        // retries wait 2 s and then 4 s.
        _looper.idleFor(Duration.ofMillis(1999));
        assertEquals(1, recorder.count(INTERSTITIAL_FAILED));
        _looper.idleFor(Duration.ofMillis(1));
        assertEquals(2, recorder.count(INTERSTITIAL_FAILED));
        _looper.idleFor(Duration.ofMillis(3999));
        assertEquals(2, recorder.count(INTERSTITIAL_FAILED));
        // Up to the third failure, AppLovin has loaded nothing.
        assertEquals(Collections.emptyList(), Recorder.logs(APPLOVIN));
        _looper.idleFor(Duration.ofMillis(1));
        assertEquals(3, recorder.count(INTERSTITIAL_FAILED));

        // After the third failure, no admob retry comes in two minutes; AppLovin instead loads and
        // fills both formats once, and neither all-tries event reaches the callback.
        _looper.idleFor(Duration.ofMinutes(2));
        assertEquals(3, recorder.count(INTERSTITIAL_FAILED));
        assertEquals(Arrays.asList("loadInterstitial", "loadRewarded", "interstitialAd onAdLoaded", "RewardedAd onAdLoaded onAdLoaded"),
                Recorder.logs(APPLOVIN));
        assertFalse(recorder.events.contains("onInterstitialFailedToLoadWithAllTry"));
        assertFalse(recorder.events.contains("onRewardedFailedToLoadWithAllTry"));

        // The show goes to AppLovin's loaded interstitial, and nothing is logged under ydgame once
        // AppLovin owns the slot.
        MainAdmobManager.getInstance().showInterstitial();
        assertTrue(Recorder.logs(APPLOVIN).contains("interstitialAd onAdDisplayed."));
        assertEquals(Collections.emptyList(), Recorder.logs("ydgame"));
    }

    @Test
    public void aSuccessfulAdmobLoadStartsTheCountAgain() {
        MobileAds.fill = false;
        Recorder.startAdFront();
        _looper.idle();
        // Fill is back on before the 2-second retry runs, so that retry is the load that succeeds.
        MobileAds.fill = true;
        _looper.idleFor(Duration.ofSeconds(2));
        assertTrue(Recorder.logs(ADMOB).contains("interstitialAd onAdLoaded"));

        MobileAds.fill = false;
        MainAdmobManager.getInstance().showInterstitial();
        assertEquals("delayCallLoadInterstitial 2000", lastDelay());
    }

    @Test
    public void interstitialShowsAdvanceTheCounterUntilAppLovinOwnsTheSlot() {
        Recorder.startAdFront();
        _looper.idle();
        // With every load filled, two shows leave the newest delay at 4000, so shows advance the
        // same step counter that failed loads do.
        MainAdmobManager.getInstance().showInterstitial();
        MainAdmobManager.getInstance().showInterstitial();
        assertEquals("delayCallLoadInterstitial 4000", lastDelay());
        assertEquals(Collections.emptyList(), Recorder.logs(APPLOVIN));

        // The third show still takes the admob path, which logs under ydgame; the fourth is
        // AppLovin's first: it starts a load and finds nothing loaded yet, because that answer
        // waits on the looper.
        MainAdmobManager.getInstance().showInterstitial();
        MainAdmobManager.getInstance().showInterstitial();
        assertEquals(Arrays.asList("showInterstitial", "showInterstitial", "showInterstitial"), Recorder.logs("ydgame"));
        assertEquals(Arrays.asList("loadInterstitial", "Interstitial did not load"), Recorder.logs(APPLOVIN));

        // Idling delivers the AppLovin load, so the next show displays it.
        _looper.idle();
        MainAdmobManager.getInstance().showInterstitial();
        assertTrue(Recorder.logs(APPLOVIN).contains("interstitialAd onAdDisplayed."));
    }
}
