// Stand-in for Google Mobile Ads (an ad service, not rebuilt here): called members only.
package com.google.android.gms.ads;

public class AdError {
    private final int _code;
    private final String _message;

    /**
     * Takes no domain, unlike the SDK's three-argument constructor.
     */
    public AdError(int code, String message) {
        _code = code;
        _message = message;
    }

    public int getCode() {
        return _code;
    }

    public String getMessage() {
        return _message;
    }
}
