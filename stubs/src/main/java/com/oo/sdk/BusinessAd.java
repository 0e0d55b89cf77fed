// Stand-in for the ad SDK behind BusinessAd (not served): called members only.
// A show plays its whole ad at once: it is shown, rewarded where it is a rewarded video, and closed.
package com.oo.sdk;

import com.oo.sdk.proxy.listener.IFullVideoProxyListener;
import com.oo.sdk.proxy.listener.IRewardProxyListener;

public class BusinessAd {
    private static BusinessAd _instance;

    public static BusinessAd getInstance() {
        if (_instance == null) {
            _instance = new BusinessAd();
        }
        return _instance;
    }

    public void showFullVideo(IFullVideoProxyListener listener) {
        listener.onAdShow();
        listener.onAdClose();
    }

    public void showReward(IRewardProxyListener listener) {
        listener.onAdShow();
        listener.onAdReward();
        listener.onAdClose();
    }
}
