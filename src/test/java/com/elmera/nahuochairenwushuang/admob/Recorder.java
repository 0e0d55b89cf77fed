/*
 * Test helper that starts the ad front the way the app does and captures what comes out of it. An
 * instance is the callback registered on MainAdmobManager, turning each call into one string in
 * events. The static logs method reads back the messages the managers wrote under a tag. reset
 * must run after every test: the managers are singletons and the fill flags are static, so
 * otherwise state would carry into the next test.
 */
package com.elmera.nahuochairenwushuang.admob;

import android.app.Activity;

import com.applovin.sdk.AppLovinSdk;
import com.elmera.nahuochairenwushuang.R;
import com.elmera.nahuochairenwushuang.applovin.AppLovinManager;
import com.google.android.gms.ads.MobileAds;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Records each event that reaches the callback registered on MainAdmobManager, the all-tries
 * events included.
 */
public class Recorder extends AdmobManagerCallback {
    /**
     * Callback calls in arrival order; tests compare it to whole lists, so the string formats
     * below must stay exactly as written.
     */
    public final List<String> events = Collections.synchronizedList(new ArrayList<String>());

    /** Starts the ad front as YdActivity.onCreate does, on an activity showing the app's layout. */
    public static Recorder startAdFront() {
        // setup() takes the activity through create, start and resume before the layout is set on
        // it.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        activity.setContentView(R.layout.main);
        Recorder recorder = new Recorder();
        // Registered before initialize, so no event caused by initialization can be missed.
        MainAdmobManager.getInstance().registerCallback(recorder);
        MainAdmobManager.getInstance().initialize(activity);
        return recorder;
    }

    /** Drops the singletons and turns both networks' fill back on. */
    public static void reset() {
        // Nulling the _instance fields makes the next getInstance calls build new managers instead
        // of reusing this test's managers and their state.
        MainAdmobManager._instance = null;
        AdmobManager._instance = null;
        AppLovinManager._instance = null;
        MobileAds.fill = true;
        AppLovinSdk.fill = true;
    }

    /**
     * Builds a new list on every call, so callers such as lastDelay may change it freely; it is
     * empty when nothing was logged under the tag.
     */
    public static List<String> logs(String tag) {
        List<String> messages = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            messages.add(item.msg);
        }
        return messages;
    }

    /**
     * Counts equal strings, so a test can see how many times the same failure repeated.
     */
    public int count(String event) {
        return Collections.frequency(events, event);
    }

    @Override
    public void onInitializationComplete() {
        events.add("onInitializationComplete");
    }

    @Override
    public void onInterstitialFailedToLoad(int errorCode, String errorMsg) {
        events.add("onInterstitialFailedToLoad " + errorCode + " " + errorMsg);
    }

    @Override
    public void onInterstitialFailedToLoadWithAllTry() {
        events.add("onInterstitialFailedToLoadWithAllTry");
    }

    @Override
    public void onUserEarnedReward(int rewardAmount, String rewardType) {
        events.add("onUserEarnedReward " + rewardAmount + " " + rewardType);
    }

    @Override
    public void onRewardedFailedToLoad(int errorCode, String errorMsg) {
        events.add("onRewardedFailedToLoad " + errorCode + " " + errorMsg);
    }

    @Override
    public void onRewardedFailedToLoadWithAllTry() {
        events.add("onRewardedFailedToLoadWithAllTry");
    }

    @Override
    public void onRewardedFailedToShowFullScreenContent(int errorCode, String errorMsg, boolean isNotReady) {
        // isNotReady is appended as true or false, matching the not-ready report string that
        // AppLovinManagerTest expects.
        events.add("onRewardedFailedToShowFullScreenContent " + errorCode + " " + errorMsg + " " + isNotReady);
    }

    @Override
    public void onRewardedDismissedFullScreenContent() {
        events.add("onRewardedDismissedFullScreenContent");
    }
}
