package com.applovin.sdk;

/** Stand-in for the AppLovin SDK (ad service, not rebuilt): told the result of a load. */
public interface AppLovinAdLoadListener {
    void adReceived(AppLovinAd ad);

    void failedToReceiveAd(int errorCode);
}
