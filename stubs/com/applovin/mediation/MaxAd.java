package com.applovin.mediation;

/** Stand-in for AppLovin MAX (ad service, not rebuilt): a loaded ad. */
public class MaxAd {
}
