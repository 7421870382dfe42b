package com.google.android.gms.ads.mediation;

/**
 * Stand-in for the Google Mobile Ads SDK (ad service, not rebuilt): the type of a mediation
 * adapter, whose extras an ad request can carry.
 */
public interface MediationAdapter {
}
