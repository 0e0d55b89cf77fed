// Stand-in for AppLovin MAX (an ad service, not rebuilt here): called members only.
package com.applovin.mediation;

public interface MaxAd {
}
