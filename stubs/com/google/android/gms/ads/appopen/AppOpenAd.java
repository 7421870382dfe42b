package com.google.android.gms.ads.appopen;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdLoadCallback;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;

import adstandin.AdStandIn;

/**
 * Stand-in for the Google Mobile Ads SDK (ad service, not rebuilt): an app-open ad. load reports on
 * the main looper; show puts up a dialog like an interstitial's (shown and impression, then
 * dismissed).
 */
public class AppOpenAd {
    public static final int APP_OPEN_AD_ORIENTATION_PORTRAIT = 1;

    private final String adUnitId;
    private FullScreenContentCallback callback;

    private AppOpenAd(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public static void load(Context context, String adUnitId, AdRequest request, int orientation, AppOpenAdLoadCallback loadCallback) {
        AdStandIn.load(context, adUnitId, () -> loadCallback.onAdLoaded(new AppOpenAd(adUnitId)),
                problem -> loadCallback.onAdFailedToLoad(new LoadAdError(problem, AdStandIn.describe(problem))));
    }

    public void setFullScreenContentCallback(FullScreenContentCallback fullScreenContentCallback) {
        callback = fullScreenContentCallback;
    }

    /**
     * Can be shown again; the SDK reports onAdFailedToShowFullScreenContent for a reused ad.
     */
    public void show(Activity activity) {
        AdStandIn.showFullScreen(activity, "AdMob app open " + adUnitId, 0xFF1A73E8, () -> {
            callback.onAdShowedFullScreenContent();
            callback.onAdImpression();
        }, callback::onAdClicked, callback::onAdDismissedFullScreenContent);
    }

    public abstract static class AppOpenAdLoadCallback extends AdLoadCallback<AppOpenAd> {
    }
}
