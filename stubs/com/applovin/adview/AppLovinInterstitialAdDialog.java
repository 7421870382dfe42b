package com.applovin.adview;

import android.content.Context;

import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdClickListener;
import com.applovin.sdk.AppLovinAdDisplayListener;

import adstandin.AdStandIn;

/**
 * Stand-in for the AppLovin SDK (ad service, not rebuilt): shows a received ad as a plain dialog
 * that reports adDisplayed; a tap reports adClicked, and dismissing it reports adHidden.
 */
public class AppLovinInterstitialAdDialog {
    private final Context context;
    private AppLovinAdDisplayListener displayListener;
    private AppLovinAdClickListener clickListener;

    AppLovinInterstitialAdDialog(Context context) {
        this.context = context;
    }

    public void setAdDisplayListener(AppLovinAdDisplayListener listener) {
        displayListener = listener;
    }

    public void setAdClickListener(AppLovinAdClickListener listener) {
        clickListener = listener;
    }

    public void showAndRender(AppLovinAd ad) {
        AdStandIn.showFullScreen(context, "AppLovin interstitial " + ad.getZoneId(), 0xFF00796B,
                () -> displayListener.adDisplayed(ad), () -> clickListener.adClicked(ad), () -> displayListener.adHidden(ad));
    }
}
