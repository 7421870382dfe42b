package com.applovin.mediation;

/** Stand-in for AppLovin MAX (ad service, not rebuilt): events of a MAX banner. */
public interface MaxAdViewAdListener extends MaxAdListener {
    void onAdExpanded(MaxAd ad);

    void onAdCollapsed(MaxAd ad);
}
