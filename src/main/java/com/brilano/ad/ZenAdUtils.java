package com.brilano.ad;

import com.torreno.ad.ZenInterstitialAdListener;
import com.brilano.zensdk.ZenLog;

/**
 * Hands interstitial load results on to the game, and logs the ad time metrics when ZenAdManager
 * samples them (setReportTimeMatrics).
 */
public class ZenAdUtils
{
    private static final String TAG = "ZenAdUtils";

    /**
     * loadTime is the load time in ms.
     */
    public static void doOnLoadAdSucceeded(String adChannelName, String adUnitId, int loadTime)
    {
        // The game is told of every load, whether or not time metrics are sampled.
        ZenInterstitialAdListener.onLoadAdSucceeded(adChannelName, adUnitId, loadTime);
    }

    /**
     * loadedTime is the time in ms between the end of the load and the show.
     */
    public static void doOnShowAd(String adUnitId, int loadedTime)
    {
        // Sampling only controls this log line; nothing here is sent to the game.
        if (ZenAdManager.getInstance().shouldReportTimeMatrics())
        {
            ZenLog.print(TAG, "ad unit [" + adUnitId + "] is shown " + loadedTime + " ms after it was loaded.");
        }
    }

    /**
     * age is the time in ms since the out-of-date ad was loaded.
     */
    public static void onReloadOutOfDateAds(String adChannelName, String adUnitId, int age)
    {
        // Only logs. Whether the unit reloads does not depend on this check.
        if (ZenAdManager.getInstance().shouldReportTimeMatrics())
        {
            ZenLog.print(TAG, adChannelName + ": ad unit [" + adUnitId + "] is reloaded, it was out of date after " + age + " ms.");
        }
    }
}
