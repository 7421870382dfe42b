package com.pubmatic.sdk.common.models;

import java.net.URL;

/**
 * Stand-in for PubMatic OpenWrap (ad service, not rebuilt): facts about the app sent with bid
 * requests.
 */
public class POBApplicationInfo {
    private URL storeURL;

    public void setStoreURL(URL storeURL) {
        this.storeURL = storeURL;
    }
}
