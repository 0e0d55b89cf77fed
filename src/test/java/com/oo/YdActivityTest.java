/*
 * Robolectric tests of YdActivity as the game's host: its start-up, the routing of native-hook
 * messages to the ad managers, and the banner. ShadowYdActivity replaces the two registration
 * methods, so a test can see when each runs, in looper time from the first one. The other tests
 * launch the activity as it is and read back the ydgame log and the managers' logs through
 * Recorder. tearDown resets the ad singletons and fill flags between tests.
 */
package com.oo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;

import com.elmera.nahuochairenwushuang.R;
import com.elmera.nahuochairenwushuang.admob.MainAdmobManager;
import com.elmera.nahuochairenwushuang.admob.Recorder;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class YdActivityTest {
    private YdActivity _activity;

    /** Records the calls into the game's native hook. */
    @Implements(YdActivity.class)
    public static class ShadowYdActivity extends ShadowActivity {
        /**
         * Static so the test can read them without a handle on the shadow instance; they outlive
         * each test, so the test clears calls itself before launching.
         */
        static final List<String> calls = new ArrayList<>();
        static long createdAt;

        /**
         * The first call sets the zero point, so entries read "name at elapsed ms" in
         * SystemClock.uptimeMillis, which Robolectric advances only as the looper is idled.
         */
        private static void record(String call) {
            if (calls.isEmpty()) {
                createdAt = SystemClock.uptimeMillis();
            }
            calls.add(call + " at " + (SystemClock.uptimeMillis() - createdAt));
        }

        @Implementation
        public String registerUnityHook() {
            record("registerUnityHook");
            return null;
        }

        @Implementation
        public void registerCallBack(Object obj) {
            record("registerCallBack");
        }
    }

    @After
    public void tearDown() {
        Recorder.reset();
    }

    private void launch() {
        _activity = Robolectric.buildActivity(YdActivity.class).setup().get();
    }

    @Test
    @Config(shadows = ShadowYdActivity.class)
    public void startShowsWebFrameWithoutTitleAndStartsTheAdFront() {
        ShadowYdActivity.calls.clear();
        launch();
        // registerCallBack runs during launch itself; registerUnityHook runs only after one second
        // of looper time, at exactly 1000 ms.
        assertEquals(Collections.singletonList("registerCallBack at 0"), ShadowYdActivity.calls);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(Arrays.asList("registerCallBack at 0", "registerUnityHook at 1000"), ShadowYdActivity.calls);

        // The web frame must be the content view's first child, and the window must have no title
        // bar.
        ViewGroup content = _activity.findViewById(android.R.id.content);
        FrameLayout webFrame = _activity.findViewById(R.id.web_frame);
        assertNotNull(webFrame);
        assertSame(webFrame, content.getChildAt(0));
        assertTrue(_activity.getWindow().hasFeature(Window.FEATURE_NO_TITLE));
        // Start-up loads and fills both admob formats, while AppLovin stays untouched.
        assertEquals(Arrays.asList("loadInterstitial", "loadRewarded", "interstitialAd onAdLoaded", "RewardedAd onAdLoaded onAdLoaded"),
                Recorder.logs("MainAdmob-AdmobManager"));
        assertEquals(Collections.emptyList(), Recorder.logs("MainAdmob-AppLovinManager"));
    }

    @Test
    public void nativeMessagesFromAnyThreadReachTheirShowsOnTheMainThread() throws Exception {
        launch();
        // Messages arrive from another thread, and join makes sure all four calls have returned
        // before the check.
        Thread hook = new Thread(new Runnable() {
            @Override
            public void run() {
                for (String message : new String[] {"ShowInsert", "ShowFullScreen", "ShowRewarVideoAd", "ShowMistakeRewardAd"}) {
                    _activity.onJniCall(message);
                }
            }
        });
        hook.start();
        hook.join();
        // The calls only post their work; nothing is handled until the main looper runs it.
        assertEquals(Collections.emptyList(), Recorder.logs("ydgame"));

        shadowOf(Looper.getMainLooper()).idle();
        // Each message is logged as callJava and handled in arrival order: ShowInsert and
        // ShowFullScreen both show an interstitial, and both rewarded messages lead to the admob
        // rewarded video.
        assertEquals(Arrays.asList(
                "callJava: ShowInsert", "showInterstitial",
                "callJava: ShowFullScreen", "showInterstitial",
                "callJava: ShowRewarVideoAd", "showRewardedVideo", "showadmobManagerRewardedVideo",
                "callJava: ShowMistakeRewardAd", "showRewardedVideo", "showadmobManagerRewardedVideo"),
                Recorder.logs("ydgame"));
    }

    @Test
    public void onTickIsNotLoggedAndAnUnknownMessageIsOnlyLogged() {
        launch();
        // OnTick leaves no log line; an unknown message is logged but shows nothing.
        _activity.onJniCall("OnTick");
        _activity.onJniCall("ShowSomethingElse");
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(Collections.singletonList("callJava: ShowSomethingElse"), Recorder.logs("ydgame"));
    }

    @Test
    public void rewardedVideoRewardsAndClosesThroughTheRegisteredCallback() {
        launch();
        Recorder recorder = new Recorder();
        MainAdmobManager.getInstance().registerCallback(recorder);

        _activity.onJniCall("ShowRewarVideoAd");
        shadowOf(Looper.getMainLooper()).idle();

        // The reward is reported before the dismissal, both through the callback registered after
        // launch.
        assertEquals(Arrays.asList("onUserEarnedReward 1 REWARD", "onRewardedDismissedFullScreenContent"), recorder.events);
    }

    @Test
    public void bannerWithTheGivenEmptyKeysLeavesWebFrameAsItWas() {
        launch();
        FrameLayout webFrame = _activity.findViewById(R.id.web_frame);

        _activity.onJniCall("ShowBanner");
        shadowOf(Looper.getMainLooper()).idle();
        // No banner view was added to the web frame, hiding afterwards leaves it empty, and only
        // the callJava line is logged.
        assertEquals(0, webFrame.getChildCount());
        MainAdmobManager.getInstance().hideBanner();

        assertEquals(0, webFrame.getChildCount());
        assertEquals(Collections.singletonList("callJava: ShowBanner"), Recorder.logs("ydgame"));
    }
}
