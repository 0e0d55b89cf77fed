// Stand-in for Google Mobile Ads (an ad service, not rebuilt here): called members only.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

public class MobileAds {
    /** Whether loads fill; there is no ad server here. Only tests turn it off. */
    public static boolean fill = true;

    /**
     * In this stub it always completes, with an empty status on the next main-looper turn; the SDK
     * reports each adapter's state.
     */
    public static void initialize(Context context, final OnInitializationCompleteListener listener) {
        post(new Runnable() {
            @Override
            public void run() {
                listener.onInitializationComplete(new InitializationStatus() {
                });
            }
        });
    }

    /** Answers soon after on the main looper, never inside the caller's own call. */
    static void post(Runnable answer) {
        new Handler(Looper.getMainLooper()).post(answer);
    }

    /** Answers a load with the ad while fill is on, else with the no-fill error. */
    public static <T> void answer(final T ad, final AdLoadCallback<T> callback) {
        post(new Runnable() {
            @Override
            public void run() {
                if (fill) {
                    callback.onAdLoaded(ad);
                } else {
                    callback.onAdFailedToLoad(noFill());
                }
            }
        });
    }

    /** The error a load fails with while fill is off. */
    static LoadAdError noFill() {
        return new LoadAdError(AdRequest.ERROR_CODE_NO_FILL, "No fill.");
    }
}
