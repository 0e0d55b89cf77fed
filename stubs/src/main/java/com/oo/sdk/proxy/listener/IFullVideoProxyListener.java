// Stand-in for the ad SDK behind BusinessAd (not served): called members only.
package com.oo.sdk.proxy.listener;

public interface IFullVideoProxyListener {
    void onAdShow();

    void onAdShowFailed(int code, String message);

    void onAdClick();

    void onAdClose();

    void onAdClickSkip();

    void onAdReward();
}
