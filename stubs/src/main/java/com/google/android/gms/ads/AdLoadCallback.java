// Stand-in for Google Mobile Ads (an ad service, not rebuilt here): called members only.
// The load callback that the interstitial and rewarded callbacks share.
package com.google.android.gms.ads;

public abstract class AdLoadCallback<T> {
    public void onAdLoaded(T ad) {
    }

    public void onAdFailedToLoad(LoadAdError loadAdError) {
    }
}
