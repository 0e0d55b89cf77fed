// Stand-in for Google Mobile Ads (an ad service, not rebuilt here): called members only.
// The banner view is a plain FrameLayout.
package com.google.android.gms.ads;

import android.content.Context;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {
    private AdSize _adSize;
    private String _adUnitId;
    private AdListener _adListener;

    public AdView(Context context) {
        super(context);
    }

    public void setAdSize(AdSize adSize) {
        _adSize = adSize;
    }

    public void setAdUnitId(String adUnitId) {
        _adUnitId = adUnitId;
    }

    public void setAdListener(AdListener adListener) {
        _adListener = adListener;
    }

    /**
     * Answers on the next main-looper turn from MobileAds.fill alone; this stub sends no request
     * and never uses the size or unit id.
     */
    public void loadAd(AdRequest request) {
        MobileAds.post(new Runnable() {
            @Override
            public void run() {
                if (MobileAds.fill) {
                    _adListener.onAdLoaded();
                } else {
                    _adListener.onAdFailedToLoad(MobileAds.noFill());
                }
            }
        });
    }

    public void destroy() {
        _adListener = new AdListener() {
        };
    }
}
