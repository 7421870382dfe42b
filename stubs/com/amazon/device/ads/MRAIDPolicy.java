package com.amazon.device.ads;

/**
 * Stand-in for Amazon Publisher Services (ad service, not rebuilt): how rich-media ads are handled.
 */
public enum MRAIDPolicy {
    CUSTOM
}
