package com.brilano.ad;

/**
 * Loads every unit at once, as one whole: no unit is tried again on its own. A new round starts on
 * cache or a display, and only once no unit of the last round is still loading.
 */
class AdCacheAsyncOnceAsWholeStrategy extends AdCacheStrategy
{
	public AdCacheAsyncOnceAsWholeStrategy (InterstitialViewManager interstitialViewManager)
	{
		super (interstitialViewManager);
	}
	
	@Override
	public void cache ()
	{
		// A round still loading is not restarted, so a display during loading starts no new round.
		if (hasLoadingDataItem())
		{
			return;
		}
		m_interstitialViewManager.visitInitialData(m_dataItemCacher);
	}
	
	/**
	 * A failure waits for the next round.
	 */
	@Override
	public void onCacheFailed (String adUnitId)
	{
	}
	
	@Override
	public void onAdFailedToDisplay (String adUnitId)
	{
		cache();
	}
	
	@Override
	public void onAdDisplayed (String adUnitId)
	{
		cache();
	}
	
	@Override
	public void onCacheSucceeded (String adUnitId)
	{
	}
}
