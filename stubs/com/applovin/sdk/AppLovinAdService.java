package com.applovin.sdk;

import adstandin.AdStandIn;

/**
 * Stand-in for the AppLovin SDK (ad service, not rebuilt): loads ads for zones. A load reports
 * adReceived on the main looper, or failedToReceiveAd with -103 (no network) or -7 (empty zone id).
 */
public class AppLovinAdService {
    private final AppLovinSdk sdk;

    AppLovinAdService(AppLovinSdk sdk) {
        this.sdk = sdk;
    }

    public void loadNextAdForZoneId(String zoneId, AppLovinAdLoadListener listener) {
        AdStandIn.load(sdk.getContext(), zoneId, () -> listener.adReceived(new AppLovinAd(zoneId)),
                problem -> listener.failedToReceiveAd(problem == AdStandIn.NO_NETWORK ? -103 : -7));
    }
}
