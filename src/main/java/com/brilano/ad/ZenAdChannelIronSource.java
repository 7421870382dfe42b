package com.brilano.ad;

import android.app.Activity;

import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.sdk.InterstitialListener;
import com.brilano.zensdk.ZenConstants;

public class ZenAdChannelIronSource extends ZenNonFloorAdChannelBase
{
	private final String m_appKey;
	
	/**
	 * When rewarded video is enabled, the SDK is not initialized here. Loads then fail until the
	 * manager is marked initialized elsewhere.
	 */
	public ZenAdChannelIronSource(Activity activity, String appKey, boolean hasRewardedVideo)
	{
		super(activity);
		
		m_appKey = appKey;

		if(!hasRewardedVideo)
		{
			IronSource.init(m_activity, m_appKey, IronSource.AD_UNIT.INTERSTITIAL);
			ZenAdManager.getInstance().setIronSourceSdkInitialized();
		}
		// The listener is registered whether or not this constructor initialized the SDK.
		IronSource.setInterstitialListener(new IronSourceListener());
	}
	
	/*
	 * (non-Javadoc)
	 * @see com.brilano.ad.ZenNonFloorAdChannelBase#getAdUnitId()
	 */
	@Override
	protected String getAdUnitId() 
	{
		// The app key serves as the ad unit id reported by the base class.
		return m_appKey;
	}

	/*
	 * (non-Javadoc)
	 * @see com.brilano.ad.ZenNonFloorAdChannelBase#showAdImpl()
	 */
	@Override
	protected void showAdImpl() 
	{
		IronSource.showInterstitial();
	}

	/*
	 * (non-Javadoc)
	 * @see com.brilano.ad.ZenNonFloorAdChannelBase#loadAdImpl()
	 */
	@Override
	protected void loadAdImpl() 
	{
		if(ZenAdManager.getInstance().ironSourceSdkInitialized())
		{
			IronSource.loadInterstitial();
		}
		else
		{
			// A load attempted before SDK initialization is reported as an ordinary load failure
			// with this message.
			super.onLoadFailedImpl("waiting for initializing ironSource SDK");
		}
	}
	
	@Override
	public String getChannelName() 
	{
		return ZenConstants.getAdChannelNameIronSource();
	}
	
	private class IronSourceListener implements InterstitialListener 
	{
		/**
		 * Invoked when an Interstitial ad has been loaded and is ready to be shown.
		*/
		@Override
	 	public void onInterstitialAdReady()
	  	{
	    	onAdLoadedImpl();
	  	}
	
		/**
		 * invoked when there is no Interstitial Ad available after calling load Interstitial.
		 * @param ironSourceError - IronSourceError object which represents the reason of load failure.
		 */
	   	@Override
	    public void onInterstitialAdLoadFailed(IronSourceError ironSourceError)
	   	{
	    	onLoadFailedImpl(ironSourceError.getErrorMessage());
	   	}
	
		/**
		 * Invoked when the Interstitial Ad Unit is opened.
		 */
		@Override
		public void onInterstitialAdOpened() 
		{
		}

		/**
		 * Invoked when the ad is closed and the user is about to return to the application.
		 */
		@Override
		public void onInterstitialAdClosed() 
		{
			onClosedImpl();
		}

		/**
		 * Invoked when the ShowInterstitial is called
		 */
		@Override
		public void onInterstitialAdShowSucceeded() 
		{
		}

		/**
		 * Invoked when the ShowInterstitial is called but no ad is available
		 * @param ironSourceError - IronSourceError object which represents the reason of ShowInterstitial failure.
		 */
		@Override
		public void onInterstitialAdShowFailed(IronSourceError ironSourceError) 
		{
			// A show failure is passed to the base class without the error details.
			onShowFailedImpl();
		}

		/**
		 * Invoked when the end user clicked on the interstitial ad.
		 */
		@Override
		public void onInterstitialAdClicked() 
		{
			onClickAdImpl();
		}
	}
}
