// Stand-in for AppLovin MAX (an ad service, not rebuilt here): called members only.
package com.applovin.mediation.ads;

import android.app.Activity;

import com.applovin.mediation.MaxAdListener;

public class MaxInterstitialAd extends MaxLoad {
    public MaxInterstitialAd(String adUnitId, Activity activity) {
        super(adUnitId);
    }

    public void setListener(MaxAdListener listener) {
        _listener = listener;
    }

    public void showAd() {
        _ready = false;
        // Calls displayed then hidden at once, loaded or not, unlike the SDK's full-screen show.
        _listener.onAdDisplayed(_ad);
        _listener.onAdHidden(_ad);
    }
}
