package com.torreno.ad;

import android.app.Activity;

/**
 * What ZenSDK's init calls use to add banner units to a channel that has banners.
 */
public interface ZenInsertBannerControllerProtocol {
    /**
     * Adds one banner unit per call, each with its own priority.
     */
    public void insertBannerController(Activity activity, String adUnitId, int priority);
}
