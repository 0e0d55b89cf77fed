// Stand-in for the Audience Network's AdSettings (an ad service, not rebuilt here): called members only.
package com.facebook.ads;

public class AdSettings {
    private static String[] _dataProcessingOptions;

    public static void setDataProcessingOptions(String[] dataProcessingOptions) {
        // In this stub the options are only stored; nothing reads them.
        _dataProcessingOptions = dataProcessingOptions;
    }
}
