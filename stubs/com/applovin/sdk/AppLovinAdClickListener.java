package com.applovin.sdk;

/** Stand-in for the AppLovin SDK (ad service, not rebuilt): told when an ad is tapped. */
public interface AppLovinAdClickListener {
    void adClicked(AppLovinAd ad);
}
