/*
 * Adapts the Facebook Audience Network interstitial to the shared controller base. One
 * InterstitialAd is built for the placement in the constructor and reused for every load.
 * cacheInterstitialImpl loads it with this object as listener, and the SDK callbacks forward load,
 * error, impression, click and dismissal to the base class. isReady and showImpl both check the
 * SDK's own loaded and invalidated flags on top of the base state.
 */
package com.torreno.ad;

import android.content.Context;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.brilano.ad.InterstitialViewManager;
import com.brilano.types.AD_STATE;
import com.brilano.zensdk.ZenLog;

public class FacebookInterstitialViewController extends InterstitialViewControllerBase implements InterstitialAdListener
{
    private InterstitialAd m_interstitialAd = null;
    private String m_placementId;

    public FacebookInterstitialViewController(Context context, String placementID, int retryInterval, int retryTimes, InterstitialViewManager manager, boolean loadOnce)
    {
        super(retryInterval, retryTimes, loadOnce, manager);
        m_placementId = placementID;
        m_interstitialAd = new InterstitialAd(context, placementID);
    }

    @Override
    public boolean isReady()
    {
    	// When the base state is READY but the ad is missing, not loaded or invalidated, the
    	// controller is reset and reports not ready. Either result is logged under the channel
    	// name.
    	boolean ret = (m_adState == AD_STATE.AD_STATE_READY);
    	if(ret)
    	{
    		if(m_interstitialAd == null || !m_interstitialAd.isAdLoaded() || m_interstitialAd.isAdInvalidated())
    		{
    			reset();
    			ret = false;
    		}
    	}
	    
		ZenLog.print(getAdChannelName(), "ad unit [" + getAdUnitId() + "] is " + (ret ? "" : "not ") + "ready.");
		    
		return ret;
	}

    @Override
    public void cacheInterstitialImpl()
    {
        try
        {
            // If the SDK is not initialized, the controller is reset instead of loading, and no
            // failure callback is raised.
            if (isSDKInitialized())
                    m_interstitialAd.loadAd(m_interstitialAd.buildLoadAdConfig().withAdListener(this).build());
            else
                    reset();
        }
        catch (Exception e)
        {
        	e.printStackTrace();
        	super.interstitialFailedToLoad(e.toString());
        }
    }

    @Override
    public void showImpl()
    {
        try
        {
            if(m_interstitialAd != null && m_interstitialAd.isAdLoaded() && !m_interstitialAd.isAdInvalidated())
            {
                m_interstitialAd.show();
            }
            else
            {
                // A missing, unloaded or invalidated ad is reported as a show failure without
                // calling the SDK.
                super.interstitialShowFailed();
            }
        }
        catch(Exception e)
        {
            e.printStackTrace();
            super.interstitialShowFailed();
        } 
    }

    @Override
    public String getAdUnitId()
    {
        return m_placementId;
    }

	/**
	 * Does nothing; show success is reported from onLoggingImpression instead.
	 */
	@Override
	public void onInterstitialDisplayed(Ad ad) 
	{
	}

	@Override
	public void onInterstitialDismissed(Ad ad) 
	{
		// Dismissal is reported first and then closing.
		super.interstitialDidDismiss();
        super.interstitialClosed();
	}

	@Override
	public void onError(Ad ad, AdError error) 
	{
		// Every SDK error is reported to the base class as a load failure, using the SDK's
		// message.
		super.interstitialFailedToLoad(error.getErrorMessage());
	}

	@Override
	public void onAdLoaded(Ad ad) 
	{
		super.interstitialDidLoad();
	}

	@Override
	public void onAdClicked(Ad ad) 
	{
		super.interstitialDidClick();
	}

	@Override
	public void onLoggingImpression(Ad ad) 
	{
		// Show success is counted at impression logging.
		super.interstitialShowSucceed();
	}
}
