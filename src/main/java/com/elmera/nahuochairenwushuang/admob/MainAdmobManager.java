/*
 * Routes banner, interstitial and rewarded ad requests to one of two ad networks and relays their
 * events to one registered AdmobManagerCallback. initialize wraps that callback twice, once for
 * AdmobManager and once for AppLovinManager, so both networks report through the same outer
 * callback. Each format starts on AdMob. When AdMob invokes a format's ...WithAllTry callback, the
 * wrapper switches that format's target field to AppLovin and starts an AppLovin load.
 * registerCallback must run before initialize, because the forwarding methods call the outer
 * callback without a null check.
 */
package com.elmera.nahuochairenwushuang.admob;

import android.app.Activity;

import com.google.android.exoplayer2.util.Log;
import com.elmera.nahuochairenwushuang.applovin.AppLovinManager;

public class MainAdmobManager {
    public static MainAdmobManager _instance = null;
    private Activity _activity;
    private String TAG = "MainAdmob-MainAdmobManager";

    /**
     * Creates the single shared instance on the first call and returns that same object on every
     * later call.
     */
    public static MainAdmobManager getInstance() {
        if (_instance == null) {
            _instance = new MainAdmobManager();
        }
        return _instance;
    }
    /**
     * The outer callback that both network wrappers forward to. Each registerCallback call
     * replaces it rather than adding another listener.
     */
    private AdmobManagerCallback _admobManagerCallback = null;
    public void registerCallback(AdmobManagerCallback callback) {
        _admobManagerCallback = callback;
    }

    public void initialize(Activity activity) {
        _activity = activity;

        // Wrapper for AdMob events. Most methods pass the event straight through. The three
        // ...WithAllTry methods instead move the matching format over to AppLovin.
        AdmobManager.getInstance().registerCallback(new AdmobManagerCallback(){
            @Override
            public void onInitializationComplete() {
                _admobManagerCallback.onInitializationComplete();
            }
            @Override
            public void onBannerFailedToLoad(int errorCode, String errorMsg){
                _admobManagerCallback.onBannerFailedToLoad(errorCode, errorMsg);
            }
            @Override
            public void onBannerFailedToLoadWithAllTry(){
                // The AdMob banner is hidden before the target switches. From then on, showBanner
                // and hideBanner go to AppLovin, so the AdMob view would otherwise be left on
                // screen with nothing removing it.
                super.onBannerFailedToLoadWithAllTry();
                AdmobManager.getInstance().hideBanner();
                _bannerTarget = APPLOVIN;
                AppLovinManager.getInstance().loadBanner();
            }
            @Override
            public void onBannerDisplayFailed(int errorCode, String errorMsg){
                _admobManagerCallback.onBannerDisplayFailed(errorCode, errorMsg);
            }
            @Override
            public void onInterstitialFailedToLoad(int errorCode, String errorMsg) {
                _admobManagerCallback.onInterstitialFailedToLoad(errorCode, errorMsg);
            }
            @Override
            public void onInterstitialFailedToLoadWithAllTry(){
                super.onInterstitialFailedToLoadWithAllTry();
                // This event is not forwarded to the outer callback. It only redirects later
                // showInterstitial calls and starts an AppLovin load, which runs its own retry
                // chain.
                _interstitialTarget = APPLOVIN;
                AppLovinManager.getInstance().loadInterstitial();
            }
            @Override
            public void onInterstitialFailedToShowFullScreenContent(int errorCode, String errorMsg) {
                _admobManagerCallback.onInterstitialFailedToShowFullScreenContent(errorCode, errorMsg);
            }
            @Override
            public void onRewardedFailedToLoad(int errorCode, String errorMsg) {
                _admobManagerCallback.onRewardedFailedToLoad(errorCode, errorMsg);
            }
            @Override
            public void onRewardedFailedToLoadWithAllTry(){
                super.onRewardedFailedToLoadWithAllTry();
                // Sets the rewarded target to AppLovin and starts an AppLovin rewarded load with
                // AppLovin's own retry schedule.
                _rewardedTarget = APPLOVIN;
                AppLovinManager.getInstance().loadRewarded();
            }
            @Override
            public void onRewardedFailedToShowFullScreenContent(int errorCode, String errorMsg, boolean isNotReady) {
                _admobManagerCallback.onRewardedFailedToShowFullScreenContent(errorCode, errorMsg, isNotReady);
            }
            @Override
            public void onRewardedDismissedFullScreenContent() {
                _admobManagerCallback.onRewardedDismissedFullScreenContent();
            }

            @Override
            public void onUserEarnedReward(int rewardAmount, String rewardType) {
                _admobManagerCallback.onUserEarnedReward(rewardAmount, rewardType);
            }
        });
        // The wrapper is registered before initialize and loadAll, so any event raised while AdMob
        // starts up or makes its first loads already has a listener.
        AdmobManager.getInstance().initialize(_activity);
        AdmobManager.getInstance().loadAll();

        // Wrapper for AppLovin events. Every override forwards the event unchanged to the same
        // outer callback, so the caller cannot tell which network raised it.
        // onInitializationComplete is forwarded from both wrappers.
        AppLovinManager.getInstance().registerCallback(new AdmobManagerCallback(){
            @Override
            public void onInitializationComplete() {
                _admobManagerCallback.onInitializationComplete();
            }
            @Override
            public void onBannerFailedToLoad(int errorCode, String errorMsg){
                _admobManagerCallback.onBannerFailedToLoad(errorCode, errorMsg);
            }
            @Override
            public void onBannerDisplayFailed(int errorCode, String errorMsg){
                _admobManagerCallback.onBannerDisplayFailed(errorCode, errorMsg);
            }
            @Override
            public void onInterstitialFailedToLoad(int errorCode, String errorMsg) {
                _admobManagerCallback.onInterstitialFailedToLoad(errorCode, errorMsg);
            }
            @Override
            public void onInterstitialFailedToShowFullScreenContent(int errorCode, String errorMsg) {
                _admobManagerCallback.onInterstitialFailedToShowFullScreenContent(errorCode, errorMsg);
            }
            @Override
            public void onRewardedFailedToLoad(int errorCode, String errorMsg) {
                _admobManagerCallback.onRewardedFailedToLoad(errorCode, errorMsg);
            }
            @Override
            public void onRewardedFailedToShowFullScreenContent(int errorCode, String errorMsg, boolean isNotReady) {
                _admobManagerCallback.onRewardedFailedToShowFullScreenContent(errorCode, errorMsg, isNotReady);
            }

            @Override
            public void onRewardedDismissedFullScreenContent() {
                _admobManagerCallback.onRewardedDismissedFullScreenContent();
            }
            @Override
            public void onUserEarnedReward(int rewardAmount, String rewardType) {
                Log.e("ydgame", "onUserEarnedReward:" + rewardAmount + "_______" + rewardType);
                _admobManagerCallback.onUserEarnedReward(rewardAmount, rewardType);
            }
        });
        // AppLovin is initialized here, but this class starts no AppLovin load until one of the
        // AdMob ...WithAllTry handlers above asks for one.
        AppLovinManager.getInstance().initialize(_activity);
    }

    /**
     * Distinct tags for the two networks. Only equality with ADMOB is tested, so any other value
     * routes to AppLovin.
     */
    private static final int ADMOB = 263;
    private static final int APPLOVIN = 264;
    /**
     * Per-format routes, all starting on AdMob. Each is changed only by its ...WithAllTry handler,
     * always to APPLOVIN, and nothing here sets it back.
     */
    private int _bannerTarget = ADMOB;
    private int _interstitialTarget = ADMOB;
    private int _rewardedTarget = ADMOB;

    public void showBanner() {
        if (_bannerTarget == ADMOB)
            AdmobManager.getInstance().showBanner();
        else
            AppLovinManager.getInstance().showBanner();
    }
    public void hideBanner() {
        if (_bannerTarget == ADMOB)
            AdmobManager.getInstance().hideBanner();
        else
            AppLovinManager.getInstance().hideBanner();
    }
    public void showInterstitial() {
        if (_interstitialTarget == ADMOB)
            AdmobManager.getInstance().showInterstitial();
        else
            AppLovinManager.getInstance().showInterstitial();
    }
    public void showRewardedVideo() {
        Log.e("ydgame","showRewardedVideo");
        AdmobManager.getInstance().showRewardedVideo();
    }
}
