package com.brilano.ad;

/**
 * Loads every unit at once. A unit that fails loads again once its delay to next cache has
 * passed, and a unit that was shown, or failed to show, loads again at once.
 */
class AdCacheAsynchronouslyStrategy extends AdCacheStrategy
{
	public AdCacheAsynchronouslyStrategy (InterstitialViewManager interstitialViewManager)
	{
		super (interstitialViewManager);
	}
	
	@Override
	public void cache ()
	{
		// Only units in the initial state start; loading or ready ones are left as they are.
		m_interstitialViewManager.visitInitialData(m_dataItemCacher);
	}
	
	@Override
	public void onCacheFailed (final String adUnitId)
	{
		// Only the failed unit retries, after its own delay; the other units keep their own
		// timing.
		runAfterDelayToNextCache(adUnitId, new Runnable()
		{
			@Override
			public void run ()
			{
				m_interstitialViewManager.visitDataItem(adUnitId, m_dataItemCacher);
			}
		});
	}
	
	@Override
	public void onAdFailedToDisplay (String adUnitId)
	{
		// Only this unit loads again, because the display left only it in the initial state.
		m_interstitialViewManager.visitDataItem(adUnitId, m_dataItemCacher);
	}
	
	@Override
	public void onAdDisplayed (String adUnitId)
	{
		m_interstitialViewManager.visitDataItem(adUnitId, m_dataItemCacher);
	}
	
	@Override
	public void onCacheSucceeded (String adUnitId)
	{
	}
}
