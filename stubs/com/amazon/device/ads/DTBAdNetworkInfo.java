package com.amazon.device.ads;

/**
 * Stand-in for Amazon Publisher Services (ad service, not rebuilt): the mediation network the app
 * uses.
 */
public class DTBAdNetworkInfo {
    private final DTBAdNetwork network;

    public DTBAdNetworkInfo(DTBAdNetwork network) {
        this.network = network;
    }
}
