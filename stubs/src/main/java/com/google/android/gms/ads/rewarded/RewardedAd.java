// Stand-in for Google Mobile Ads (an ad service, not rebuilt here): called members only.
package com.google.android.gms.ads.rewarded;

import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;

public class RewardedAd {
    /**
     * Ignores every argument but the callback, unlike the real load, which requests an ad for the
     * given unit.
     */
    public static void load(Context context, String adUnitId, AdRequest request, RewardedAdLoadCallback callback) {
        MobileAds.answer(new RewardedAd(), callback);
    }
}
