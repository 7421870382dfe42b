package com.fyber.inneractive.sdk.external;

/** Stand-in for the Fyber Marketplace SDK (ad service, not rebuilt): why an ad request failed. */
public enum InneractiveErrorCode {
    SDK_NOT_INITIALIZED,
    CONNECTION_ERROR,
    INVALID_INPUT
}
