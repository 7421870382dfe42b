package com.amazon.device.ads;

/**
 * Stand-in for Amazon Publisher Services (ad service, not rebuilt): the mediation network the app
 * uses.
 */
public enum DTBAdNetwork {
    MAX
}
