// Stand-in for AppLovin MAX (an ad service, not rebuilt here): called members only.
// The banner view is a plain FrameLayout.
package com.applovin.mediation.ads;

import android.app.Activity;
import android.widget.FrameLayout;

import com.applovin.mediation.MaxAdViewAdListener;

import java.util.HashMap;
import java.util.Map;

public class MaxAdView extends FrameLayout {
    private final MaxLoad _load;
    private final Map<String, String> _extraParameters = new HashMap<>();
    private boolean _autoRefresh = true;

    public MaxAdView(String adUnitId, Activity activity) {
        super(activity);
        _load = new MaxLoad(adUnitId);
    }

    public void setListener(MaxAdViewAdListener listener) {
        _load._listener = listener;
    }

    public void setExtraParameter(String key, String value) {
        _extraParameters.put(key, value);
    }

    /**
     * In this stub this only sets a flag that nothing reads, whereas the SDK's banner refreshes
     * itself again.
     */
    public void startAutoRefresh() {
        _autoRefresh = true;
    }

    public void stopAutoRefresh() {
        _autoRefresh = false;
    }

    public void loadAd() {
        _load.loadAd();
    }
}
