package com.amazon.device.ads;

/**
 * Stand-in for Amazon Publisher Services (ad service, not rebuilt): a bid for a slot, handed on to
 * the mediation SDK.
 */
public class DTBAdResponse {
    DTBAdResponse() {
    }
}
