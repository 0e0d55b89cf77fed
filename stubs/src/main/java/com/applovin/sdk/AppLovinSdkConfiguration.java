// Stand-in for AppLovin MAX (an ad service, not rebuilt here): called members only.
package com.applovin.sdk;

public interface AppLovinSdkConfiguration {
}
