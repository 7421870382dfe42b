/*
 * Shared banner base that extends the Google Mobile Ads AdListener and forwards banner lifecycle
 * events, each tagged with network name and unit id, to static methods of
 * ZenInterstitialAdListener. m_showBeginTime records whether a banner display has begun, and hide
 * and timing events are dropped while it is zero. Subclasses must therefore set it before those
 * reports count.
 */
package com.torreno.ad;

import com.google.android.gms.ads.AdListener;

public class BannerViewControllerBase extends AdListener
{
    /**
     * Zero means no display has begun; the Fyber banner stores System.currentTimeMillis() here
     * when its layout is actually displayed.
     */
    private long m_showBeginTime = 0;

    public void bannerLoadSucceeded(String adNetwork, String adUnitId)
    {
        ZenInterstitialAdListener.onBannerLoadSucceeded(adNetwork, adUnitId);
    }

    public void bannerShow(String adNetwork, String adUnitId)
    {
        ZenInterstitialAdListener.onBannerShow(adNetwork, adUnitId);
    }

    public void bannerShowSucceeded(String adNetwork, String adUnitId)
    {
        ZenInterstitialAdListener.onBannerShowSucceeded(adNetwork, adUnitId);
    }

    public void bannerClicked(String adNetwork, String adUnitId)
    {
        ZenInterstitialAdListener.onBannerClick(adNetwork, adUnitId);
    }

    public void bannerClosed(String adNetwork, String adUnitId)
    {
        ZenInterstitialAdListener.onBannerClosed(adNetwork, adUnitId);
    }

    public void bannerHide(String adNetwork, String adUnitId)
    {
        // A hide is reported only for a banner whose display began.
        if(m_showBeginTime == 0)
            return;

        ZenInterstitialAdListener.onBannerHide(adNetwork, adUnitId);
    }

    public void bannerTime(long begin, long duration)
    {
        // Timing is reported only after a display began, using the same rule as bannerHide.
        if(m_showBeginTime == 0)
            return;
        
        ZenInterstitialAdListener.onBannerTime((int)begin, (int)duration);
    }

    public void setShowBeginTime(long time)
    {
        m_showBeginTime = time;
    }

    public long getShowBeginTime()
    {
        return m_showBeginTime;
    }
}
