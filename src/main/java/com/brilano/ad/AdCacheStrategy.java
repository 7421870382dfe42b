package com.brilano.ad;

import com.brilano.zensdk.ZenSDK;

/**
 * Decides when the interstitial units of one InterstitialViewManager load and retry; the manager
 * hands it the cache and display events of its units. A display, or a failed one, leaves the unit
 * in its initial state, so it is loaded again only if the strategy does so.
 */
abstract class AdCacheStrategy
{
	protected InterstitialViewManager m_interstitialViewManager;
	/**
	 * Starts loading the visited unit. Its controller loads only from the initial state, so a unit
	 * that is loading, ready or showing is left alone.
	 */
	protected InterstitialViewManager.DataItemVisitor m_dataItemCacher;
	
	public AdCacheStrategy (InterstitialViewManager interstitialViewManager)
	{
		m_interstitialViewManager = interstitialViewManager;
		m_dataItemCacher = new InterstitialViewManager.DataItemVisitor()
		{
			@Override
			public void visitDataItem (InterstitialViewItem item)
			{
				item.getController().cacheInterstitial();
			}
		};
	}
	
	/**
	 * Starts loading as the strategy decides. The manager may call it while units are still
	 * loading.
	 */
	public abstract void cache ();
	
	public abstract void onCacheFailed (String adUnitId);
	
	public abstract void onAdFailedToDisplay (String adUnitId);
	
	public abstract void onAdDisplayed (String adUnitId);
	
	public abstract void onCacheSucceeded (String adUnitId);
	
	/**
	 * Runs the runnable once the unit's delay to next cache (in seconds) has passed; nothing runs
	 * for a unit id the manager does not hold.
	 */
	protected void runAfterDelayToNextCache (String adUnitId, final Runnable runnable)
	{
		m_interstitialViewManager.visitDataItem(adUnitId, new InterstitialViewManager.DataItemVisitor()
		{
			@Override
			public void visitDataItem (InterstitialViewItem item)
			{
				// The delay is in seconds: 5 runs the runnable 5000 ms later on the UI thread. The
				// 1000L keeps the product a long.
				ZenSDK.AsyncRunOnUiThreadDelayed(runnable, item.getController().getDelayToNextCache() * 1000L);
			}
		});
	}
	
	/**
	 * Round-based strategies check this, so that cache never starts a second round while one is
	 * still loading.
	 */
	protected boolean hasLoadingDataItem ()
	{
		for (InterstitialViewItem item : m_interstitialViewManager.getControllers())
		{
			if (item.getController().isInStateLoading())
			{
				return true;
			}
		}
		return false;
	}
}
