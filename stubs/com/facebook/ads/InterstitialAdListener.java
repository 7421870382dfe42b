package com.facebook.ads;

/** Stand-in for Facebook Audience Network (ad service, not rebuilt): events of an interstitial. */
public interface InterstitialAdListener extends AdListener {
    void onInterstitialDisplayed(Ad ad);

    void onInterstitialDismissed(Ad ad);
}
