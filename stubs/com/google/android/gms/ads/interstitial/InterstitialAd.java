package com.google.android.gms.ads.interstitial;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;

import adstandin.AdStandIn;

/**
 * Stand-in for the Google Mobile Ads SDK (ad service, not rebuilt): an interstitial. load reports
 * on the main looper; show puts up a dialog that reports shown and impression, and its dismissal
 * reports dismissed.
 */
public class InterstitialAd {
    private final String adUnitId;
    private FullScreenContentCallback callback;

    private InterstitialAd(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public static void load(Context context, String adUnitId, AdRequest request, InterstitialAdLoadCallback loadCallback) {
        AdStandIn.load(context, adUnitId, () -> loadCallback.onAdLoaded(new InterstitialAd(adUnitId)),
                problem -> loadCallback.onAdFailedToLoad(new LoadAdError(problem, AdStandIn.describe(problem))));
    }

    public void setFullScreenContentCallback(FullScreenContentCallback fullScreenContentCallback) {
        callback = fullScreenContentCallback;
    }

    /**
     * Can be shown again; the SDK reports onAdFailedToShowFullScreenContent for a reused ad.
     */
    public void show(Activity activity) {
        AdStandIn.showFullScreen(activity, "AdMob interstitial " + adUnitId, 0xFF1A73E8, () -> {
            callback.onAdShowedFullScreenContent();
            callback.onAdImpression();
        }, callback::onAdClicked, callback::onAdDismissedFullScreenContent);
    }
}
