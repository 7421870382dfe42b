package com.amazon.device.ads;

/**
 * Stand-in for Amazon Publisher Services (ad service, not rebuilt): the result of a bid request.
 */
public interface DTBAdCallback {
    void onFailure(AdError error);

    void onSuccess(DTBAdResponse response);
}
