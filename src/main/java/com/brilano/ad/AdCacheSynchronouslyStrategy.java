package com.brilano.ad;

/**
 * Loads one unit at a time in priority order until one is loaded: a unit that fails hands on to
 * the next one (after the last, the first again) once its delay to next cache has passed. cache
 * and every display start again from the top.
 */
class AdCacheSynchronouslyStrategy extends AdCacheStrategy
{
	public AdCacheSynchronouslyStrategy (InterstitialViewManager interstitialViewManager)
	{
		super (interstitialViewManager);
	}
	
	@Override
	public void cache ()
	{
		// Only one unit loads at a time, so cache waits while any unit is loading.
		if (hasLoadingDataItem())
		{
			return;
		}
		// Each new start is from the first unit in the manager's order.
		m_interstitialViewManager.visitDataItem(0, m_dataItemCacher);
	}
	
	@Override
	public void onCacheFailed (final String adUnitId)
	{
		runAfterDelayToNextCache(adUnitId, new Runnable()
		{
			@Override
			public void run ()
			{
				cacheNext(adUnitId);
			}
		});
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
	
	/**
	 * A loaded unit ends the chain. Nothing more loads until cache or a display.
	 */
	@Override
	public void onCacheSucceeded (String adUnitId)
	{
	}
	
	/**
	 * Subclasses override this to choose the next unit differently; this one wraps after the last.
	 */
	protected void cacheNext (String adUnitId)
	{
		m_interstitialViewManager.visitNextDataItem(adUnitId, m_dataItemCacher);
	}
}
