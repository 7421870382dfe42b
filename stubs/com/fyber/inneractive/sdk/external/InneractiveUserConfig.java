package com.fyber.inneractive.sdk.external;

/**
 * Stand-in for the Fyber Marketplace SDK (ad service, not rebuilt): the user data a request carries
 * (none here).
 */
public class InneractiveUserConfig {
}
