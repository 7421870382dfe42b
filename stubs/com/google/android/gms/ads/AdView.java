package com.google.android.gms.ads;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import adstandin.AdStandIn;

/**
 * Stand-in for the Google Mobile Ads SDK (ad service, not rebuilt): a banner view. A load puts a
 * coloured placeholder in it and reports onAdLoaded (or onAdFailedToLoad) on the main looper; a tap
 * on it reports onAdClicked and onAdOpened.
 */
public class AdView extends FrameLayout {
    private AdListener adListener;
    private AdSize adSize;
    private String adUnitId;

    public AdView(Context context) {
        super(context);
    }

    public void setAdListener(AdListener listener) {
        adListener = listener;
    }

    public void setAdSize(AdSize size) {
        adSize = size;
        setMinimumWidth(size.getWidthInPixels(getContext()));
        setMinimumHeight(size.getHeightInPixels(getContext()));
    }

    public AdSize getAdSize() {
        return adSize;
    }

    public void setAdUnitId(String unitId) {
        adUnitId = unitId;
    }

    /**
     * No check that size and unit id are set; the real AdView throws IllegalStateException then.
     */
    public void loadAd(AdRequest request) {
        AdStandIn.load(getContext(), adUnitId, () -> {
            removeAllViews();
            addView(AdStandIn.placeholder(getContext(), "AdMob banner " + adUnitId, 0xFF1A73E8, () -> {
                adListener.onAdClicked();
                adListener.onAdOpened();
            }), new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            adListener.onAdLoaded();
        }, problem -> adListener.onAdFailedToLoad(new LoadAdError(problem, AdStandIn.describe(problem))));
    }

    /** The placeholder does not refresh, so there is nothing to pause or resume. */
    public void pause() {
    }

    public void resume() {
    }
}
