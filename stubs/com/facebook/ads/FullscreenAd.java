package com.facebook.ads;

import android.content.Context;

import adstandin.AdStandIn;

/**
 * Stand-in for Facebook Audience Network (ad service, not rebuilt): what interstitial and rewarded
 * video share. A load reports onAdLoaded or onError on the main looper; show puts up a plain
 * dialog, where a tap reports onAdClicked. A shown ad is used up; a loaded one is invalidated after
 * an hour.
 */
abstract class FullscreenAd implements Ad {
    private static final long VALID_MS = 60 * 60 * 1000;

    final Context context;
    final String placementId;
    private long loadedAt = 0;

    FullscreenAd(Context context, String placementId) {
        this.context = context;
        this.placementId = placementId;
    }

    void load(AdListener listener) {
        loadedAt = 0;
        AdStandIn.load(context, placementId, () -> {
            loadedAt = System.currentTimeMillis();
            listener.onAdLoaded(this);
        }, problem -> listener.onError(this, new AdError(AdStandIn.describe(problem))));
    }

    public boolean isAdLoaded() {
        return loadedAt != 0;
    }

    public boolean isAdInvalidated() {
        return isAdLoaded() && System.currentTimeMillis() - loadedAt > VALID_MS;
    }

    /**
     * Shows even with no ad loaded; Audience Network's show returns false then.
     */
    void show(String label, AdListener listener, Runnable onShown, Runnable onClosed) {
        loadedAt = 0;
        AdStandIn.showFullScreen(context, label + " " + placementId, 0xFF3B5998, onShown,
                () -> listener.onAdClicked(this), onClosed);
    }
}
