/*
 * Wraps the Google Mobile Ads banner, interstitial and rewarded formats for one activity behind a
 * lazily created singleton, and relays their events to a single registered AdmobManagerCallback.
 * initialize stores the activity and starts the SDK; loadAll then starts loading each format whose
 * unit key is non-empty. A load failure reports to the callback and schedules a retry through the
 * matching delayCallLoad method with exponential back-off, while a successful load resets that
 * format's counter. Interstitial and rewarded display go through BusinessAd rather than the loaded
 * Google ad objects. registerCallback should run before initialize, which signals completion only
 * to a callback already set.
 */
package com.elmera.nahuochairenwushuang.admob;

import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.Gravity;
import android.widget.FrameLayout;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;
import com.oo.sdk.BusinessAd;
import com.oo.sdk.proxy.listener.IFullVideoProxyListener;
import com.oo.sdk.proxy.listener.IRewardProxyListener;
import com.elmera.nahuochairenwushuang.R;

import java.util.concurrent.TimeUnit;

public class AdmobManager {

    public static AdmobManager _instance = null;
    private String TAG = "MainAdmob-AdmobManager";

    /**
     * Creates the instance on the first call and returns that same object on every later call.
     */
    public static AdmobManager getInstance() {
        if (_instance == null) {
            _instance = new AdmobManager();
        }

        return _instance;
    }

    /**
     * Set by initialize; loads and the lookups of the web_frame container read it, so initialize
     * must run before loadAll, showBanner or hideBanner.
     */
    private Activity _activity = null;

    /**
     * Holds the banner view between a load and its display; null until loadBanner runs and again
     * after a failed load.
     */
    private AdView _adView;
    private InterstitialAd _interstitialAd;
    private RewardedAd _rewardedAd;

    private AdmobManagerCallback _admobManagerCallback = null;

    private String _bannerKey = "";
    /**
     * Counts consecutive failed loads for the banner and is reset to 0 on a successful load. With
     * a maximum of 3, the initial load is followed by at most two retries before giving up.
     */
    private int _bannerRetryCounter = 0;
    private int _bannerRetryMaxCount = 3;
    private String _interstitialKey = "YOUR_INTERSTITIAL_AD_UNIT_ID";
    private int _interstitialRetryCounter = 0;
    private int _interstitialRetryMaxCount = 3;
    private String _rewardedKey = "YOUR_REWARDED_AD_UNIT_ID";
    private int _rewardedRetryCounter = 0;
    private int _rewardedRetryMaxCount = 3;

    /**
     * Package-level accessor so that UserEarnedRewardListener can read the private tag.
     */
    static String getTag(AdmobManager manager) {
        return manager.TAG;
    }

    /**
     * Package-level accessor so that UserEarnedRewardListener can reach the private callback.
     */
    static AdmobManagerCallback getCallback(AdmobManager manager) {
        return manager._admobManagerCallback;
    }

    // region Banner:
    private void delayCallLoadBanner() {
        // The counter is incremented before the test. The first failure gives 1 and a retry after
        // 2^1 = 2 s, the second gives 2 and a retry after 4 s, and the third reaches 3, so the
        // callback gets onBannerFailedToLoadWithAllTry and no retry is posted.
        if (++this._bannerRetryCounter >= this._bannerRetryMaxCount) {
            if (this._admobManagerCallback != null) {
                this._admobManagerCallback.onBannerFailedToLoadWithAllTry();
            }
        } else {
            // The exponent is capped at 6, so no delay exceeds 2^6 = 64 seconds whatever the
            // counter reaches.
            long delayMillis = TimeUnit.SECONDS.toMillis((long) Math.pow(2, Math.min(6, this._bannerRetryCounter)));
            Log.i(this.TAG, "delayCallLoadBanner " + delayMillis);

            // Posting to the main looper makes the reload, which creates a view, run on the UI
            // thread whichever thread reported the failure.
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    loadBanner();
                }
            }, delayMillis);
        }
    }

    private void loadBanner() {

        Log.i(this.TAG, "loadBanner");
        // An absent key only logs. No retry is scheduled and the callback is not told.
        if (this._bannerKey == null || "".equals(this._bannerKey)) {
            Log.i(this.TAG, "loadBanner _bannerKey = null");
        } else {
            // Each call builds a fresh AdView and replaces any reference held in _adView.
            _adView = new AdView(this._activity);
            _adView.setAdSize(AdSize.BANNER);
            _adView.setAdUnitId(this._bannerKey);
            _adView.setBackgroundColor(Color.TRANSPARENT);
            _adView.setAdListener(new AdListener() {
                @Override
                public void onAdFailedToLoad(LoadAdError e) {
                    Log.i(TAG, "bannerAd onAdFailedToLoad " + e.getMessage());

                    // The failed view is detached from the frame before it is destroyed, so no
                    // dead view stays in the layout. Nulling it afterwards makes showBanner a
                    // no-op until a later load supplies a new view.
                    if (_adView.getParent() != null) {
                        FrameLayout rootView = _activity.findViewById(R.id.web_frame);
                        rootView.removeView(_adView);
                    }
                    _adView.destroy();
                    _adView = null;
                    if (_admobManagerCallback != null) {
                        _admobManagerCallback.onBannerFailedToLoad(e.getCode(), e.getMessage());
                    }
                    delayCallLoadBanner();
                }

                @Override
                public void onAdOpened() {
                }

                @Override
                public void onAdLoaded() {
                    Log.i(TAG, "bannerAd onAdLoaded");
                    _bannerRetryCounter = 0;
                }

                @Override
                public void onAdClosed() {
                }

                @Override
                public void onAdClicked() {
                }
            });

            AdRequest adRequest = new AdRequest.Builder().build();
            _adView.loadAd(adRequest);
        }
    }

    public void showBanner() {
        // The parent check keeps the same view from being added twice, which addView rejects for a
        // view that already has a parent. It also makes the call a no-op while no banner is held.
        if (_adView != null && _adView.getParent() == null) {
            FrameLayout rootView = this._activity.findViewById(R.id.web_frame);
            // The banner is sized to its content and anchored at the bottom centre of the frame.
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
            rootView.addView(_adView, layoutParams);
        }
    }

    public void hideBanner() {
        if (_adView != null && _adView.getParent() != null) {
            FrameLayout rootView = this._activity.findViewById(R.id.web_frame);
            rootView.removeView(_adView);
        }
    }
    //endregion

    // region Interstitial:
    final void delayCallLoadInterstitial() {
        // Uses the same counter and back-off scheme as the banner: retries after 2 s and 4 s, then
        // onInterstitialFailedToLoadWithAllTry once the counter reaches 3.
        if (++this._interstitialRetryCounter >= this._interstitialRetryMaxCount) {
            if (this._admobManagerCallback != null) {
                this._admobManagerCallback.onInterstitialFailedToLoadWithAllTry();
            }
        } else {
            long delayMillis = TimeUnit.SECONDS.toMillis((long) Math.pow(2, Math.min(6, this._interstitialRetryCounter)));
            Log.i(this.TAG, "delayCallLoadInterstitial " + delayMillis);

            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    loadInterstitial();
                }
            }, delayMillis);
        }
    }

    private void loadInterstitial() {
        Log.i(this.TAG, "loadInterstitial");
        if (this._interstitialKey == null || "".equals(this._interstitialKey)) {
            Log.i(this.TAG, "loadInterstitial _interstitialKey = null");
        } else {
            AdRequest adRequest = new AdRequest.Builder().build();
            // The result arrives asynchronously. _interstitialAd is set only in onAdLoaded and
            // cleared on load failure, dismissal or failure to show.
            InterstitialAd.load(this._activity, this._interstitialKey, adRequest, new InterstitialAdLoadCallback() {
                @Override
                public void onAdFailedToLoad(LoadAdError loadAdError) {
                    Log.i(TAG, "interstitialAd onAdFailedToLoad " + loadAdError.getMessage());
                    _interstitialAd = null;
                    if (_admobManagerCallback != null) {
                        _admobManagerCallback.onInterstitialFailedToLoad(loadAdError.getCode(), loadAdError.getMessage());
                    }
                    delayCallLoadInterstitial();
                }

                @Override
                public void onAdLoaded(InterstitialAd interstitialAd) {
                    _interstitialAd = interstitialAd;
                    Log.i(TAG, "interstitialAd onAdLoaded");
                    _interstitialRetryCounter = 0;
                    // After a dismissal the ad is reloaded at once without touching the retry
                    // counter. A failure to show goes through the back-off path instead, so it
                    // counts towards the retry limit.
                    interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                        @Override
                        public void onAdDismissedFullScreenContent() {
                            // Called when fullscreen content is dismissed.
                            // Make sure to set your reference to null so you don't
                            // show it a second time.
                            _interstitialAd = null;
                            Log.d("TAG", "interstitialAd The ad was dismissed.");
                            loadInterstitial();
                        }

                        @Override
                        public void onAdFailedToShowFullScreenContent(AdError adError) {
                            // Called when fullscreen content failed to show.
                            // Make sure to set your reference to null so you don't
                            // show it a second time.
                            _interstitialAd = null;
                            Log.d("TAG", "interstitialAd The ad failed to show.");
                            if (_admobManagerCallback != null) {
                                _admobManagerCallback.onInterstitialFailedToShowFullScreenContent(adError.getCode(), adError.getMessage());
                            }
                            delayCallLoadInterstitial();
                        }

                        @Override
                        public void onAdShowedFullScreenContent() {
                            // Called when fullscreen content is shown.
                            Log.d("TAG", "interstitialAd The ad was shown.");
                        }
                    });
                }
            });
        }
    }

    public void showInterstitial() {
        Log.e("ydgame", "showInterstitial");

        // Each call advances the interstitial retry counter and, until the limit is reached,
        // schedules another loadInterstitial. The display itself is done by
        // BusinessAd.showFullVideo, and this listener ignores every one of its events.
        delayCallLoadInterstitial();

        BusinessAd.getInstance().showFullVideo(new IFullVideoProxyListener() {
            @Override
            public void onAdShow() {

            }

            @Override
            public void onAdShowFailed(int code, final String message) {

            }

            @Override
            public void onAdClick() {

            }

            @Override
            public void onAdClose() {

            }

            @Override
            public void onAdClickSkip() {

            }

            @Override
            public void onAdReward() {

            }
        });
    }
    //endregion

    // region Rewarded:
    private void delayCallLoadRewarded() {
        if (++this._rewardedRetryCounter >= this._rewardedRetryMaxCount) {
            if (this._admobManagerCallback != null) {
                this._admobManagerCallback.onRewardedFailedToLoadWithAllTry();
            }
        } else {
            long delayMillis = TimeUnit.SECONDS.toMillis((long) Math.pow(2, Math.min(6, this._rewardedRetryCounter)));
            Log.i(this.TAG, "delayCallLoadRewarded " + delayMillis);

            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    loadRewarded();
                }
            }, delayMillis);
        }
    }

    private void loadRewarded() {
        Log.i(this.TAG, "loadRewarded");
        if (this._rewardedKey == null || "".equals(this._rewardedKey)) {
            Log.i(this.TAG, "loadRewarded _rewardedKey = null");
        } else {
            // A held rewarded ad suppresses further loads. In this class the field is cleared only
            // by a failed load, so after one success later calls do nothing.
            if (this._rewardedAd == null) {
                AdRequest adRequest = new AdRequest.Builder().build();
                RewardedAd.load(this._activity, this._rewardedKey, adRequest, new RewardedAdLoadCallback() {
                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        Log.d(TAG, "RewardedAd onAdFailedToLoad " + loadAdError.getMessage());
                        _rewardedAd = null;
                        if (_admobManagerCallback != null) {
                            _admobManagerCallback.onRewardedFailedToLoad(loadAdError.getCode(), loadAdError.getMessage());
                        }
                        delayCallLoadRewarded();
                    }

                    @Override
                    public void onAdLoaded(RewardedAd rewardedAd) {
                        _rewardedAd = rewardedAd;
                        Log.d(TAG, "RewardedAd onAdLoaded onAdLoaded");
                        _rewardedRetryCounter = 0;
                    }
                });
            }
        }
    }

    /**
     * Display is delegated to BusinessAd.showReward. Closing maps to
     * onRewardedDismissedFullScreenContent, and a reward maps to onUserEarnedReward with a fixed
     * amount of 1 and type "REWARD". Neither path checks the callback for null, so
     * registerCallback must have been called first.
     */
    public void showRewardedVideo() {
        Log.e("ydgame", "showadmobManagerRewardedVideo");
        BusinessAd.getInstance().showReward(new IRewardProxyListener() {
            @Override
            public void onAdShow() {

            }

            @Override
            public void onAdShowFailed(int code, final String message) {
            }

            @Override
            public void onAdClick() {

            }

            @Override
            public void onAdClose() {
                _admobManagerCallback.onRewardedDismissedFullScreenContent();
            }

            @Override
            public void onAdClickSkip() {

            }

            @Override
            public void onAdReward() {
                _admobManagerCallback.onUserEarnedReward(1, "REWARD");
            }
        });
    }
    //endregion

    public void registerCallback(AdmobManagerCallback admobManagerCallback) {
        // Only one callback is kept, and a later registration replaces the earlier one.
        this._admobManagerCallback = admobManagerCallback;
    }

    /**
     * onInitializationComplete is signalled right after MobileAds.initialize is called, not from
     * the SDK's completion listener, which is empty. Loads started straight after this may
     * therefore begin before the SDK reports readiness.
     */
    public void initialize(Activity activity) {
        this._activity = activity;

        // region 初始化SDK:
        MobileAds.initialize(activity, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });

        if (this._admobManagerCallback != null) {
            this._admobManagerCallback.onInitializationComplete();
        }
        //endregion
    }

    /**
     * Starts the formats in the order banner, interstitial, rewarded, each guarded by the same
     * non-empty key test that its load method repeats.
     */
    public void loadAll() {
        // region 初始化广告加载:
        if (this._bannerKey != null && !"".equals(this._bannerKey)) {
            this.loadBanner();
        }
        if (this._interstitialKey != null && !"".equals(this._interstitialKey)) {
            this.loadInterstitial();
        }
        if (this._rewardedKey != null && !"".equals(this._rewardedKey)) {
            this.loadRewarded();
        }
        //endregion
    }
}
