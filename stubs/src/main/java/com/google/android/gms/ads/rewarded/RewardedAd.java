// Stand-in for Google Mobile Ads (an ad service, not rebuilt here): called members only.
package com.google.android.gms.ads.rewarded;

import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;

public class RewardedAd {
    public static void load(Context context, String adUnitId, AdRequest request, final RewardedAdLoadCallback callback) {
        MobileAds.post(new Runnable() {
            @Override
            public void run() {
                if (MobileAds.fill) {
                    callback.onAdLoaded(new RewardedAd());
                } else {
                    callback.onAdFailedToLoad(MobileAds.noFill());
                }
            }
        });
    }
}
