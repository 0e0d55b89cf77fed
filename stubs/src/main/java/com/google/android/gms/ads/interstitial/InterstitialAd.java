// Stand-in for Google Mobile Ads (an ad service, not rebuilt here): called members only.
package com.google.android.gms.ads.interstitial;

import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.MobileAds;

public class InterstitialAd {
    private FullScreenContentCallback _fullScreenContentCallback;

    public static void load(Context context, String adUnitId, AdRequest request, InterstitialAdLoadCallback callback) {
        // This stub ignores the context, unit id and request; only MobileAds.fill decides the
        // answer.
        MobileAds.answer(new InterstitialAd(), callback);
    }

    public void setFullScreenContentCallback(FullScreenContentCallback callback) {
        _fullScreenContentCallback = callback;
    }
}
