/*
 * Wraps the AppLovin MAX SDK for banner, interstitial and rewarded ads and reports outcomes
 * through one registered AdmobManagerCallback. initialize must run first, because every load
 * method builds its ad object from the stored Activity. Each load method creates the ad object,
 * attaches a listener and starts the first load. Listeners reload after an ad is hidden or fails
 * to display. After a load failure, the interstitial and rewarded listeners schedule a retry on a
 * java.util.Timer. Every callback call is guarded by a null check, so events are dropped while no
 * callback is registered.
 */
package com.elmera.nahuochairenwushuang.applovin;

import android.app.Activity;
import android.util.Log;
import android.view.Gravity;
import android.widget.FrameLayout;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxAdViewAdListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.MaxReward;
import com.applovin.mediation.MaxRewardedAdListener;
import com.applovin.mediation.ads.MaxAdView;
import com.applovin.mediation.ads.MaxInterstitialAd;
import com.applovin.mediation.ads.MaxRewardedAd;
import com.applovin.sdk.AppLovinSdk;
import com.applovin.sdk.AppLovinSdkConfiguration;
import com.facebook.ads.AdSettings;
import com.elmera.nahuochairenwushuang.R;
import com.elmera.nahuochairenwushuang.admob.AdmobManagerCallback;

import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.TimeUnit;

public class AppLovinManager {
    public static AppLovinManager _instance = null;
    private Activity _activity;

    private MaxAdView _adView;
    private MaxInterstitialAd _interstitialAd;
    private MaxRewardedAd _rewardedAd;

    /**
     * Creates the shared instance on the first call. That one object holds the ad objects, retry
     * counters and callback reused across all calls.
     */
    public static AppLovinManager getInstance() {
        if (_instance == null) {
            _instance = new AppLovinManager();
        }
        return _instance;
    }
    /**
     * Ad unit ids. A null or empty id makes the matching load method log and return early, and
     * makes loadAll skip that format; the banner id here is empty.
     */
    private String _bannerKey = "";
    private String _interstitialKey = "a34050876c337928";
    private String _rewardedKey = "bbb12aa33acb17e8";

    /**
     * Consecutive load failures per format, set back to 0 in onAdLoaded. The banner counter is
     * only ever reset, because a banner load failure schedules no retry.
     */
    private int _bannerRetryCounter = 0;
    private int _interstitialRetryCounter = 0;
    private int _rewardedRetryCounter = 0;

    /**
     * Retry caps. A retry is scheduled only while the incremented counter stays below the cap, so
     * with 30, at most 29 delayed retries follow an unbroken run of failures.
     */
    private int _bannerRetryMaxCount = 30;
    private int _interstitialRetryMaxCount = 30;
    private int _rewardedRetryMaxCount = 30;

    private String TAG = "MainAdmob-AppLovinManager";
    private AdmobManagerCallback _applovinManagerCallback = null;

    public void registerCallback(AdmobManagerCallback callback) {
        _applovinManagerCallback = callback;
    }

    public void initialize(final Activity activity) {
        _activity = activity;

        // Passes an empty data processing options array to the Audience Network settings before
        // the AppLovin SDK is started.
        AdSettings.setDataProcessingOptions(new String[] {});

        // applovin
        AppLovinSdk.getInstance(_activity).setMediationProvider("max");
        // Initialization completes asynchronously and is only reported through the callback.
        // Nothing in this class waits for it before a load method may be called.
        AppLovinSdk.initializeSdk(_activity, new AppLovinSdk.SdkInitializationListener() {
            @Override
            public void onSdkInitialized(final AppLovinSdkConfiguration configuration)
            {
                if (_applovinManagerCallback != null) {
                    _applovinManagerCallback.onInitializationComplete();
                }
            }
        });
    }

    /**
     * Starts each format whose ad unit id is set. Each load method repeats the same check, so
     * skipping here only saves that method's early-return log line.
     */
    public void loadAll() {
        if (_bannerKey != null && !"".equals(_bannerKey)) {
            loadBanner();
        }

        if (_interstitialKey != null && !"".equals(_interstitialKey)) {
            loadInterstitial();
        }

        if (_rewardedKey != null && !"".equals(_rewardedKey)) {
            loadRewarded();
        }
    }

    /**
     * Builds a new MaxAdView on every call and stores it in _adView, which showBanner and
     * hideBanner then act on.
     */
    public void loadBanner() {
        Log.i(TAG, "loadBanner");
        if (_bannerKey==null || "".equals(_bannerKey)) { Log.i(TAG, "loadBanner _bannerKey = null"); return; }

        // 创建 MaxAdView 对象 广告视图对象
        _adView = new MaxAdView(_bannerKey, _activity);

        _adView.setListener(new MaxAdViewAdListener() {
            @Override public void onAdLoaded(final MaxAd maxAd) {
                // 广告加载完成！
                Log.i(TAG, "bannerAd onAdLoaded");
                // A banner that loads while not attached to a parent has auto-refresh paused at
                // once, so it stops fetching new creatives. showBanner restarts refresh when it
                // attaches the view.
                if (_adView==null || _adView.getParent()==null) {
                    _adView.setExtraParameter("allow_pause_auto_refresh_immediately", "true");
                    _adView.stopAutoRefresh();
                }
                _bannerRetryCounter = 0;
            }

            // Banner load failures are reported but not retried: no counter is bumped and no timer
            // is scheduled.
            @Override public void onAdLoadFailed(final String adUnitId, final MaxError error) {
                // 广告加载失败
                Log.i(TAG, "bannerAd onAdLoadFailed " + error.getMessage());

                if (_applovinManagerCallback != null) {
                    _applovinManagerCallback.onBannerFailedToLoad(error.getCode(), error.getMessage());
                }
            }
            @Override public void onAdClicked(final MaxAd ad) {}
            @Override public void onAdExpanded(final MaxAd ad) {}
            @Override public void onAdCollapsed(final MaxAd ad) {}
            @Override public void onAdDisplayed(final MaxAd ad) {}
            @Override public void onAdHidden(final MaxAd ad) {}

            @Override
            public void onAdDisplayFailed(final MaxAd ad, final MaxError error)
            {
                Log.i(TAG, "bannerAd onAdDisplayFailed " + error.getMessage());

                if (_applovinManagerCallback != null) {
                    _applovinManagerCallback.onBannerDisplayFailed(error.getCode(), error.getMessage());
                }
            }
        });

        // The view spans the full width at the banner_height dimension and sits at the bottom
        // centre of the FrameLayout that showBanner adds it to.
        int height = _activity.getResources().getDimensionPixelSize(R.dimen.banner_height);
        _adView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, height, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));

        // 設置背景或發現它在後面其他視圖
        _adView.setBackgroundColor(android.graphics.Color.TRANSPARENT);

        // 加载广告
        _adView.loadAd();
    }
    /**
     * Does nothing before loadBanner has created a view. The parent check keeps the view from
     * being added twice, since adding a view that already has a parent throws
     * IllegalStateException.
     */
    public void showBanner() {
        if (_adView == null) return;
        if (_adView.getParent() == null) {
            // Start automatically refreshing ad creatives if publisher had previously paused them.
            _adView.startAutoRefresh();
            // The banner always goes into the stored Activity's web_frame FrameLayout, the same
            // container hideBanner removes it from.
            FrameLayout rootView = _activity.findViewById(R.id.web_frame);
            rootView.addView(_adView);
        }
    }
    public void hideBanner() {
        if (_adView == null) return;
        if (_adView.getParent() != null) {
            FrameLayout rootView = _activity.findViewById(R.id.web_frame);
            rootView.removeView(_adView);
        }
    }


    /**
     * Each call creates a fresh MaxInterstitialAd and listener. The retry timer and the reload
     * calls use whatever _interstitialAd holds when they run.
     */
    public void loadInterstitial() {
        Log.i(TAG, "loadInterstitial");

        if (_interstitialKey==null || "".equals(_interstitialKey)) { Log.i(TAG, "loadInterstitial _interstitialKey = null"); return; }

        _interstitialAd = new MaxInterstitialAd(_interstitialKey, _activity);
        _interstitialAd.setListener(new MaxAdListener() {
            @Override
            public void onAdLoaded(final MaxAd maxAd) {
                Log.i(TAG, "interstitialAd onAdLoaded");
                // ad has finished loading and is ready to be displayed
                _interstitialRetryCounter = 0;
            }

            @Override
            public void onAdLoadFailed(final String adUnitId, final MaxError error) {
                Log.i(TAG, "interstitialAd onAdLoadFailed" + error.getMessage());
                // Interstitial ad failed to load; retry with exponentially higher delays up to 64 seconds

                if (_applovinManagerCallback != null) {
                    _applovinManagerCallback.onInterstitialFailedToLoad(error.getCode(), error.getMessage());
                }

                // The failure is reported first and then a delayed retry is scheduled, so the
                // callback sees one onInterstitialFailedToLoad per failed attempt.
                delayCallLoadInterstitial();
            }

            @Override
            public void onAdClicked(final MaxAd maxAd) {}

            @Override
            public void onAdDisplayed(final MaxAd maxAd) {
                Log.d(TAG, "interstitialAd onAdDisplayed.");
            }

            @Override
            public void onAdHidden(final MaxAd maxAd) {
                Log.d(TAG, "interstitialAd onAdHidden.");
                // A dismissed interstitial is replaced at once so that showInterstitial can find a
                // ready ad next time. This reload skips the retry delay and leaves the counter
                // alone.
                _interstitialAd.loadAd();
            }

            @Override
            public void onAdDisplayFailed(final MaxAd maxAd, final MaxError error) {
                Log.d(TAG, "interstitialAd onAdDisplayFailed.");

                if (_applovinManagerCallback != null) {
                    _applovinManagerCallback.onInterstitialFailedToShowFullScreenContent(error.getCode(), error.getMessage());
                }

                // Interstitial ad failed to display; load the next ad.
                _interstitialAd.loadAd();
            }
        });

        // Load the first ad
        _interstitialAd.loadAd();
    }
    /**
     * Bumps the counter, then waits 2^min(6, counter) seconds. A counter of 1 waits 2 s, 3 waits 8
     * s, and 6 or more waits 64 s. Once the counter reaches the cap, the chain ends and no further
     * callback is made.
     */
    private void delayCallLoadInterstitial() {
        _interstitialRetryCounter ++;
        if (_interstitialRetryCounter >= _interstitialRetryMaxCount) return;
        long delayMillis = TimeUnit.SECONDS.toMillis((long)Math.pow(2, Math.min(6, _interstitialRetryCounter)));
        // java.util.Timer runs the task on its own background thread, not the UI thread. Each
        // retry creates a new Timer, which the task cancels so that its thread ends.
        Timer timer = new Timer();
        TimerTask task = new TimerTask() {
            public void run() {
                timer.cancel();
                _interstitialAd.loadAd();
            }
        };
        timer.schedule(task, delayMillis);
    }
    /**
     * Shows only an ad that is loaded and ready. Otherwise it just logs, with no callback and no
     * new load, so the caller is not told that the show was skipped.
     */
    public void showInterstitial() {
        if (_interstitialAd != null && _interstitialAd.isReady()) {
            _interstitialAd.showAd();
        } else {
            Log.i(TAG, "Interstitial did not load");
        }
    }

    /**
     * Sets up the rewarded ad for _rewardedKey and starts its first load. The listener reloads
     * after a dismissal or a display failure, and retries failed loads through
     * delayCallLoadRewarded.
     */
    public void loadRewarded() {
        Log.i(TAG, "loadRewarded");
        if (_rewardedKey==null || "".equals(_rewardedKey)) { Log.i(TAG, "loadRewarded _rewardedKey = null"); return; }

        _rewardedAd = MaxRewardedAd.getInstance(_rewardedKey, _activity);
        _rewardedAd.setListener(new MaxRewardedAdListener() {
            @Override
            public void onAdLoaded(final MaxAd maxAd) {
                // 广告加载完成！Rewarded ad has finished loading and is ready to be displayed
                Log.d(TAG, "RewardedAd onAdLoaded onAdLoaded");
                _rewardedRetryCounter = 0;
            }

            @Override
            public void onAdLoadFailed(final String adUnitId, final MaxError error) {
                // Rewarded ad failed to load; retry with exponentially higher delays up to 64 seconds
                Log.d(TAG, "RewardedAd onAdLoadFailed " + error.getMessage());

                if (_applovinManagerCallback != null) {
                    _applovinManagerCallback.onRewardedFailedToLoad(error.getCode(), error.getMessage());
                }

                // Each failed load is reported and then retried after a delay. Reloads after a
                // hide or a display failure call loadAd directly, without any delay.
                delayCallLoadRewarded();
            }

            @Override
            public void onAdDisplayed(final MaxAd maxAd) {
                Log.d(TAG, "RewardedAd onAdDisplayed onAdDisplayed");
            }

            @Override
            public void onAdClicked(final MaxAd maxAd) {}

            @Override
            public void onAdDisplayFailed(final MaxAd maxAd, final MaxError error) {
                if (_applovinManagerCallback != null) {
                    // isNotReady is false here because an ad had loaded and then failed while
                    // displaying, unlike the not-ready case reported by showRewardedVideo.
                    _applovinManagerCallback.onRewardedFailedToShowFullScreenContent(error.getCode(), error.getMessage(), false);
                }

                // Rewarded ad failed to display; load the next ad
                _rewardedAd.loadAd();
            }

            @Override
            public void onAdHidden(final MaxAd maxAd) {
                Log.d(TAG, "RewardedAd onAdHidden onAdHidden");
                if (_applovinManagerCallback != null) {
                    // The dismissal is reported before the reload starts. The reload replaces the
                    // consumed ad so that showRewardedVideo can find a ready one later.
                    _applovinManagerCallback.onRewardedDismissedFullScreenContent();
                }
                _rewardedAd.loadAd();
            }

            @Override
            public void onUserRewarded(final MaxAd maxAd, final MaxReward maxReward) {
                Log.d(TAG, "The user earned the reward.");
                // Rewarded ad was displayed and user should receive the reward
                final int amount = maxReward.getAmount();
                final String label = maxReward.getLabel();
                if (_applovinManagerCallback != null) {
                    _applovinManagerCallback.onUserEarnedReward(amount, label);
                }
            }

            @Override public void onRewardedVideoStarted(final MaxAd ad) {}
            @Override public void onRewardedVideoCompleted(final MaxAd ad) {}
        });

        // Load the first rewarded ad
        _rewardedAd.loadAd();
    }

    /**
     * Same schedule as delayCallLoadInterstitial. A counter of 2 waits 2^2 = 4 s, a counter of 10
     * is capped at 2^6 = 64 s, and at 30 no retry is scheduled.
     */
    private void delayCallLoadRewarded() {
        _rewardedRetryCounter ++;
        if (_rewardedRetryCounter >= _rewardedRetryMaxCount) return;
        long delayMillis = TimeUnit.SECONDS.toMillis((long)Math.pow(2, Math.min(6, _rewardedRetryCounter)));
        Timer timer = new Timer();
        TimerTask task = new TimerTask() {
            public void run() {
                timer.cancel();
                _rewardedAd.loadAd();
            }
        };
        timer.schedule(task, delayMillis);
    }
    /**
     * When no ad is ready, the failure is reported 100 ms later on a Timer thread, with code 1001
     * and isNotReady true. The callback therefore never runs inside this call or on the caller's
     * thread. Nothing is reported if no callback is registered.
     */
    public void showRewardedVideo() {
        if (_rewardedAd != null && _rewardedAd.isReady()) {
            _rewardedAd.showAd();
        } else {
            if (_applovinManagerCallback != null) {
                Timer timer = new Timer();
                TimerTask task = new TimerTask() {
                    public void run() {
                        timer.cancel();
                        //奖励广告没有准备好
                        _applovinManagerCallback.onRewardedFailedToShowFullScreenContent(1001, "The rewarded ad wasn't ready yet.", true);
                    }
                };
                timer.schedule(task, 100);
            }
        }
    }
}
