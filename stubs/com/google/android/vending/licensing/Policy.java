package com.google.android.vending.licensing;

/**
 * Stand-in for the Google Play Licensing library (licence service, not rebuilt): the reason that
 * a refused check gives.
 */
public interface Policy {
    /**
     * The library gives NOT_LICENSED as 0x0231, not 1.
     */
    int NOT_LICENSED = 1;
}
