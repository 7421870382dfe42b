package com.torreno.ad;

import android.content.Context;

/**
 * What ZenSDK's init calls use to set up the interstitials of a channel.
 */
public interface ZenInitInterstitialAdsProtocol {
    /**
     * The strategy is one of the AD_CACHE_STRATEGY values.
     */
    public void setInterstitialAdCacheStrategy(int strategy);

    /**
     * Adds one unit per call, each with its own retry pacing and priority.
     */
    public void insertInterstitialController(Context context, String adUnitId, int delayToNextCache, int tryCacheTimes, int priority);

    public void setInterstitialAdCacheConfigs(int cacheRoundNum, int cacheInterval);
}
