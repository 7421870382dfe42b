package com.applovin.sdk;

/** Stand-in for the AppLovin SDK (ad service, not rebuilt): told when an ad is shown and hidden. */
public interface AppLovinAdDisplayListener {
    void adDisplayed(AppLovinAd ad);

    void adHidden(AppLovinAd ad);
}
