/*
 * Hosts the main layout, sets up the ad manager, and turns string commands from native code into
 * ad calls. onCreate registers an empty AdmobManagerCallback, initializes MainAdmobManager,
 * schedules the native registerUnityHook, and passes itself to the native registerCallBack.
 * onJniCall wraps each string in a Message for the main-looper handler. The handler hands it to
 * callJava, which matches it against fixed command names.
 */
package com.oo;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.view.Window;

import com.elmera.nahuochairenwushuang.R;
import com.elmera.nahuochairenwushuang.admob.AdmobManagerCallback;
import com.elmera.nahuochairenwushuang.admob.MainAdmobManager;

public class YdActivity extends Activity {
    static final int HANDLER_MSG_CALLJAVA = 1000;
    final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(final Message msg) {
            switch (msg.what) {
                case HANDLER_MSG_CALLJAVA: {
                    // onJniCall is the only sender shown, and it always stores a String in obj, so
                    // the cast holds for this message code.
                    String message = (String) msg.obj;
                    YdActivity.this.callJava(message);
                    break;
                }
            }
            super.handleMessage(msg);
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before any content is set, so this call comes ahead of
        // setContentView.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.main);

        MainAdmobManager.getInstance().registerCallback(new AdmobManagerCallback() {
        });
        MainAdmobManager.getInstance().initialize(this);

        // Register the Unity hook after a one second delay.
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                YdActivity.this.registerUnityHook();
            }
        }, 1000);

        this.registerCallBack(this);

    }

    // Forwards the message to the main thread handler.
    public void onJniCall(String parameter) {
        Message m = new Message();
        m.what = HANDLER_MSG_CALLJAVA;
        m.obj = parameter;
        // Handing the string to the main-looper handler means callJava and the ad calls it makes
        // run on the UI thread, whichever thread called onJniCall.
        this.handler.sendMessage(m);
    }

    private void callJava(String parameter) {
        // Every command except "OnTick" is logged.
        if(!parameter.equals("OnTick")){
            Log.i("ydgame", "callJava: " + parameter);
        }
        // Two command names each lead to the rewarded and the interstitial display. Any
        // unrecognised string is ignored without a log beyond the one above.
        if (parameter.equals("ShowBanner")) {
            MainAdmobManager.getInstance().showBanner();
        } else if (parameter.equals("ShowRewarVideoAd") || parameter.equals("ShowMistakeRewardAd")) {
            MainAdmobManager.getInstance().showRewardedVideo();
        } else if (parameter.equals("ShowInsert") || parameter.equals("ShowFullScreen")) {
            MainAdmobManager.getInstance().showInterstitial();
        }
    }

    /**
     * Implemented in native code and called from onCreate one second after startup.
     */
    public native String registerUnityHook();

    public native void registerCallBack(Object obj);
}
