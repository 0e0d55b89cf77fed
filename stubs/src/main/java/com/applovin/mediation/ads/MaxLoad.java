// Stand-in for AppLovin MAX (an ad service, not rebuilt here): called members only.
// The load that the ad classes share: it answers on the main looper, filled while
// AppLovinSdk.fill is on, else with a no-fill error.
package com.applovin.mediation.ads;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxError;
import com.applovin.sdk.AppLovinSdk;

class MaxLoad {
    static final MaxError NO_FILL = new MaxError() {
        @Override
        public int getCode() {
            return 204;
        }

        @Override
        public String getMessage() {
            return "No Fill";
        }
    };

    final String _adUnitId;
    final MaxAd _ad = new MaxAd() {
    };
    MaxAdListener _listener;
    boolean _ready;

    MaxLoad(String adUnitId) {
        _adUnitId = adUnitId;
    }

    public void loadAd() {
        // Answers only from AppLovinSdk.fill, read when the posted answer runs; the SDK requests
        // an ad from its servers.
        AppLovinSdk.post(new Runnable() {
            @Override
            public void run() {
                _ready = AppLovinSdk.fill;
                if (_ready) {
                    _listener.onAdLoaded(_ad);
                } else {
                    _listener.onAdLoadFailed(_adUnitId, NO_FILL);
                }
            }
        });
    }

    public boolean isReady() {
        return _ready;
    }
}
