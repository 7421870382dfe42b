package com.facebook.ads;

import android.content.Context;

/**
 * Stand-in for Facebook Audience Network (ad service, not rebuilt): an interstitial (see
 * FullscreenAd). Once shown it reports onInterstitialDisplayed and onLoggingImpression; dismissing
 * it reports onInterstitialDismissed.
 */
public class InterstitialAd extends FullscreenAd {
    private InterstitialAdListener listener;

    public InterstitialAd(Context context, String placementId) {
        super(context, placementId);
    }

    public InterstitialAdLoadConfigBuilder buildLoadAdConfig() {
        return new InterstitialAdLoadConfigBuilder();
    }

    public void loadAd(InterstitialLoadAdConfig config) {
        listener = config.listener;
        load(listener);
    }

    public void show() {
        final InterstitialAdListener l = listener;
        show("Audience Network interstitial", l, () -> {
            l.onInterstitialDisplayed(this);
            l.onLoggingImpression(this);
        }, () -> l.onInterstitialDismissed(this));
    }

    public static class InterstitialAdLoadConfigBuilder {
        private InterstitialAdListener listener;

        public InterstitialAdLoadConfigBuilder withAdListener(InterstitialAdListener listener) {
            this.listener = listener;
            return this;
        }

        public InterstitialLoadAdConfig build() {
            return new InterstitialLoadAdConfig(listener);
        }
    }

    public static class InterstitialLoadAdConfig {
        private final InterstitialAdListener listener;

        private InterstitialLoadAdConfig(InterstitialAdListener listener) {
            this.listener = listener;
        }
    }
}
