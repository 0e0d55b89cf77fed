package com.oo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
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

import java.util.Arrays;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class YdActivityTest {
    private YdActivity _activity;

    @After
    public void tearDown() {
        Recorder.reset();
    }

    private void launch() {
        _activity = Robolectric.buildActivity(YdActivity.class).setup().get();
    }

    @Test
    public void startShowsWebFrameWithoutTitleAndStartsTheAdFront() {
        launch();

        ViewGroup content = _activity.findViewById(android.R.id.content);
        assertSame(_activity.findViewById(R.id.web_frame), content.getChildAt(0));
        assertTrue(_activity.getWindow().hasFeature(Window.FEATURE_NO_TITLE));
        assertEquals(Arrays.asList("loadInterstitial", "loadRewarded", "interstitialAd onAdLoaded", "RewardedAd onAdLoaded onAdLoaded"),
                Recorder.logs("MainAdmob-AdmobManager"));
        assertEquals(Collections.emptyList(), Recorder.logs("MainAdmob-AppLovinManager"));
    }

    @Test
    public void nativeMessagesFromAnyThreadReachTheirShowsOnTheMainThread() throws Exception {
        launch();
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
        assertEquals(Collections.emptyList(), Recorder.logs("ydgame"));

        shadowOf(Looper.getMainLooper()).idle();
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

        assertEquals(Arrays.asList("onUserEarnedReward 1 REWARD", "onRewardedDismissedFullScreenContent"), recorder.events);
    }

    @Test
    public void bannerWithTheGivenEmptyKeysLeavesWebFrameAsItWas() {
        launch();
        FrameLayout webFrame = _activity.findViewById(R.id.web_frame);

        _activity.onJniCall("ShowBanner");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, webFrame.getChildCount());
        MainAdmobManager.getInstance().hideBanner();

        assertEquals(0, webFrame.getChildCount());
        assertEquals(Collections.singletonList("callJava: ShowBanner"), Recorder.logs("ydgame"));
    }
}
