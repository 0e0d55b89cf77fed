package com.elmera.nahuochairenwushuang.admob;

/**
 * Every method is a no-op by default, so a listener overrides only the events it needs.
 * AdmobManager and AppLovinManager both report through this type.
 */
public abstract class AdmobManagerCallback {
    /**
     * 初始化完成的回调
     * Callback to be invoked when initialization has completed.
     *
     */
    public void onInitializationComplete() {
    }
    /**
     * 横幅广告加载失败的回调
     * Callback to be invoked when a banner ad is failed to load.
     *
     */
    public void onBannerFailedToLoad(int errorCode, String errorMsg) {
    }
    /**
     * This carries no error details. MainAdmobManager treats it as the signal to move the banner
     * slot to AppLovin.
     */
    public void onBannerFailedToLoadWithAllTry() {
    }
    /**
     * Unlike onBannerFailedToLoad, this is raised when a banner has loaded but could not be shown.
     */
    public void onBannerDisplayFailed(int errorCode, String errorMsg) {
    }

    /**
     * 插屏广告加载失败的回调
     * Callback to be invoked when a ad is failed to load.
     *
     */
    public void onInterstitialFailedToLoad(int errorCode, String errorMsg) {
    }
    public void onInterstitialFailedToLoadWithAllTry() {
    }

    /**
     * 插屏广告展示失败的回调
     * Callback to be invoked when a ad is failed to show.
     *
     */
    public void onInterstitialFailedToShowFullScreenContent(int errorCode, String errorMsg) {
    }

    /**
     * 用户获得奖励的回调
     * Callback to be invoked when the user has earned a reward.
     *
     */
    public void onUserEarnedReward(int rewardAmount, String rewardType) {
    }

    /**
     * 激励视频广告加载失败的回调
     * Callback to be invoked when a ad is failed to load.
     *
     */
    public void onRewardedFailedToLoad(int errorCode, String errorMsg) {
    }
    public void onRewardedFailedToLoadWithAllTry() {
    }

    /**
     * 激励视频广告展示失败的回调
     * Callback to be invoked when a ad is failed to show.
     *
     */
    public void onRewardedFailedToShowFullScreenContent(int errorCode, String errorMsg, boolean isNotReady) {
    }

    /**
     * 激励视频广告关闭的回调
     * Callback to be invoked when a ad is dismissed.
     *
     */
    public void onRewardedDismissedFullScreenContent() {
    }
}
