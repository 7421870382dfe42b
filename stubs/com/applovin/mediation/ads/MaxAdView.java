package com.applovin.mediation.ads;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdViewAdListener;
import com.applovin.mediation.MaxError;

import java.util.HashMap;
import java.util.Map;

import adstandin.AdStandIn;

/**
 * Stand-in for AppLovin MAX (ad service, not rebuilt): a banner view of one unit. loadAd puts a
 * coloured placeholder in it and reports onAdLoaded (or onAdLoadFailed) on the main looper; a tap
 * on it reports onAdClicked. Auto refresh is only recorded: the placeholder never changes.
 */
public class MaxAdView extends FrameLayout {
    private final String adUnitId;
    private final Map<String, Object> localExtraParameters = new HashMap<>();
    private MaxAdViewAdListener listener;
    private boolean autoRefresh = true;

    public MaxAdView(String adUnitId, Activity activity) {
        super(activity);
        this.adUnitId = adUnitId;
    }

    public void setListener(MaxAdViewAdListener listener) {
        this.listener = listener;
    }

    public void setLocalExtraParameter(String key, Object value) {
        localExtraParameters.put(key, value);
    }

    public void loadAd() {
        AdStandIn.load(getContext(), adUnitId, () -> {
            final MaxAd ad = new MaxAd();
            removeAllViews();
            addView(AdStandIn.placeholder(getContext(), "MAX banner " + adUnitId, 0xFF6A1B9A, () -> listener.onAdClicked(ad)),
                    new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            listener.onAdLoaded(ad);
        }, problem -> listener.onAdLoadFailed(adUnitId, new MaxError(problem, AdStandIn.describe(problem))));
    }

    public void startAutoRefresh() {
        autoRefresh = true;
    }

    public void stopAutoRefresh() {
        autoRefresh = false;
    }
}
