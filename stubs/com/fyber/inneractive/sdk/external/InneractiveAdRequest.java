package com.fyber.inneractive.sdk.external;

/** Stand-in for the Fyber Marketplace SDK (ad service, not rebuilt): a request for one spot id. */
public class InneractiveAdRequest {
    private final String spotId;
    private InneractiveUserConfig userParams;

    public InneractiveAdRequest(String spotId) {
        this.spotId = spotId;
    }

    public void setUserParams(InneractiveUserConfig userConfig) {
        userParams = userConfig;
    }

    String getSpotId() {
        return spotId;
    }
}
