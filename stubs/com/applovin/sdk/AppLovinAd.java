package com.applovin.sdk;

/** Stand-in for the AppLovin SDK (ad service, not rebuilt): an ad received for a zone. */
public class AppLovinAd {
    private final String zoneId;

    AppLovinAd(String zoneId) {
        this.zoneId = zoneId;
    }

    public String getZoneId() {
        return zoneId;
    }
}
