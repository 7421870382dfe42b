package com.amazon.device.ads;

import adstandin.AdStandIn;

/**
 * Stand-in for Amazon Publisher Services (ad service, not rebuilt): a bid request for the first
 * slot size set. It reports on the main looper: onSuccess for a non-empty slot id, onFailure before
 * AdRegistration.getInstance, with no network or for an empty slot id.
 */
public class DTBAdRequest {
    private DTBAdSize[] sizes = new DTBAdSize[0];

    public void setSizes(DTBAdSize... sizes) {
        this.sizes = sizes;
    }

    public void loadAd(DTBAdCallback callback) {
        if (AdRegistration.getContext() == null) {
            AdStandIn.post(() -> callback.onFailure(new AdError("AdRegistration is not initialized")));
            return;
        }
        final String slotUUID = sizes.length > 0 ? sizes[0].slotUUID : null;
        AdStandIn.load(AdRegistration.getContext(), slotUUID, () -> callback.onSuccess(new DTBAdResponse()),
                problem -> callback.onFailure(new AdError(AdStandIn.describe(problem))));
    }
}
