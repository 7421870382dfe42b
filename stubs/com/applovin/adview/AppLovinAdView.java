package com.applovin.adview;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdClickListener;
import com.applovin.sdk.AppLovinAdDisplayListener;
import com.applovin.sdk.AppLovinAdLoadListener;
import com.applovin.sdk.AppLovinAdSize;
import com.applovin.sdk.AppLovinSdkUtils;

import adstandin.AdStandIn;

/**
 * Stand-in for the AppLovin SDK (ad service, not rebuilt): a banner view of the given size.
 * renderAd puts a coloured placeholder for the ad in it and reports adDisplayed; a tap on it
 * reports adClicked.
 */
public class AppLovinAdView extends FrameLayout {
    private AppLovinAdLoadListener loadListener;
    private AppLovinAdDisplayListener displayListener;
    private AppLovinAdClickListener clickListener;

    public AppLovinAdView(AppLovinAdSize size, Context context) {
        super(context);
        setMinimumWidth(AppLovinSdkUtils.dpToPx(context, size.getWidth()));
        setMinimumHeight(AppLovinSdkUtils.dpToPx(context, size.getHeight()));
    }

    public void setAdLoadListener(AppLovinAdLoadListener listener) {
        loadListener = listener;
    }

    public void setAdDisplayListener(AppLovinAdDisplayListener listener) {
        displayListener = listener;
    }

    public void setAdClickListener(AppLovinAdClickListener listener) {
        clickListener = listener;
    }

    public void renderAd(AppLovinAd ad) {
        if (ad == null) {
            return;
        }
        removeAllViews();
        addView(AdStandIn.placeholder(getContext(), "AppLovin banner " + ad.getZoneId(), 0xFF00796B,
                () -> clickListener.adClicked(ad)),
                new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        AdStandIn.post(() -> displayListener.adDisplayed(ad));
    }
}
