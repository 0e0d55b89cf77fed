// Stand-in for AppLovin MAX (an ad service, not rebuilt here): called members only.
// The shown ad's reward is the one this stand-in's ad units are set up with: 5 coins.
package com.applovin.mediation.ads;

import android.app.Activity;

import com.applovin.mediation.MaxReward;
import com.applovin.mediation.MaxRewardedAdListener;

import java.util.HashMap;
import java.util.Map;

public class MaxRewardedAd extends MaxLoad {
    private static final Map<String, MaxRewardedAd> _instances = new HashMap<>();

    private MaxRewardedAd(String adUnitId) {
        super(adUnitId);
    }

    public static MaxRewardedAd getInstance(String adUnitId, Activity activity) {
        if (!_instances.containsKey(adUnitId)) {
            _instances.put(adUnitId, new MaxRewardedAd(adUnitId));
        }
        return _instances.get(adUnitId);
    }

    public void setListener(MaxRewardedAdListener listener) {
        _listener = listener;
    }

    /**
     * Displayed, rewarded and hidden all run inside this call, without checking readiness and
     * without the video started or completed calls; the SDK reports these as the user watches.
     */
    public void showAd() {
        _ready = false;
        _listener.onAdDisplayed(_ad);
        ((MaxRewardedAdListener) _listener).onUserRewarded(_ad, new MaxReward() {
            @Override
            public int getAmount() {
                return 5;
            }

            @Override
            public String getLabel() {
                return "coins";
            }
        });
        _listener.onAdHidden(_ad);
    }
}
