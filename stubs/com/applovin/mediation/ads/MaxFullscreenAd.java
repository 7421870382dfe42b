package com.applovin.mediation.ads;

import android.app.Activity;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxError;

import java.util.HashMap;
import java.util.Map;

import adstandin.AdStandIn;

/**
 * Stand-in for AppLovin MAX (ad service, not rebuilt): what interstitial and rewarded ads share.
 * loadAd reports onAdLoaded or onAdLoadFailed on the main looper; showAd puts up a dialog that
 * reports onAdDisplayed, and dismissing it reports onAdHidden. A shown ad is used up.
 */
abstract class MaxFullscreenAd {
    final String adUnitId;
    Activity activity;
    final Map<String, Object> localExtraParameters = new HashMap<>();
    MaxAdListener listener;
    private boolean ready = false;

    MaxFullscreenAd(String adUnitId, Activity activity) {
        this.adUnitId = adUnitId;
        this.activity = activity;
    }

    public void setLocalExtraParameter(String key, Object value) {
        localExtraParameters.put(key, value);
    }

    public void loadAd() {
        AdStandIn.load(activity, adUnitId, () -> {
            ready = true;
            listener.onAdLoaded(new MaxAd());
        }, problem -> listener.onAdLoadFailed(adUnitId, new MaxError(problem, AdStandIn.describe(problem))));
    }

    public boolean isReady() {
        return ready;
    }

    public void showAd() {
        ready = false;
        final MaxAd ad = new MaxAd();
        AdStandIn.showFullScreen(activity, "MAX " + label() + " " + adUnitId, 0xFF6A1B9A, () -> {
            listener.onAdDisplayed(ad);
            onShown(ad);
        }, () -> listener.onAdClicked(ad), () -> listener.onAdHidden(ad));
    }

    abstract String label();

    void onShown(MaxAd ad) {
    }
}
