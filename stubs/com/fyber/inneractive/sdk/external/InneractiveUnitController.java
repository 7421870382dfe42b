package com.fyber.inneractive.sdk.external;

/**
 * Stand-in for the Fyber Marketplace SDK (ad service, not rebuilt): what shows the ad a spot
 * received.
 */
public abstract class InneractiveUnitController {
    InneractiveAdSpot spot;

    public static class AdDisplayError {
    }
}
