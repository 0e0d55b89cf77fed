// Stand-in for AppLovin MAX (an ad service, not rebuilt here): called members only.
package com.applovin.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class AppLovinSdk {
    /** Whether loads fill; there is no ad server here. Only tests turn it off. */
    public static boolean fill = true;

    private static AppLovinSdk _instance;
    private String _mediationProvider;

    public interface SdkInitializationListener {
        void onSdkInitialized(AppLovinSdkConfiguration configuration);
    }

    public static AppLovinSdk getInstance(Context context) {
        if (_instance == null) {
            _instance = new AppLovinSdk();
        }
        return _instance;
    }

    public void setMediationProvider(String mediationProvider) {
        _mediationProvider = mediationProvider;
    }

    /**
     * In this stub it always succeeds, handing the listener an empty configuration on the next
     * main-looper turn.
     */
    public static void initializeSdk(Context context, final SdkInitializationListener listener) {
        post(new Runnable() {
            @Override
            public void run() {
                listener.onSdkInitialized(new AppLovinSdkConfiguration() {
                });
            }
        });
    }

    /** Answers on the main looper, as the SDK calls back on the main thread. */
    public static void post(Runnable answer) {
        new Handler(Looper.getMainLooper()).post(answer);
    }
}
