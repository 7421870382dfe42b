package com.brilano.ad;

/**
 * The synchronous strategy for one round only: a unit that fails hands on to the next one down to
 * the last, where the round ends. cache and every display start a new round from the top.
 */
class AdCacheSynchronouslyOnceRoundStrategy extends AdCacheSynchronouslyStrategy
{
	public AdCacheSynchronouslyOnceRoundStrategy (InterstitialViewManager interstitialViewManager)
	{
		super (interstitialViewManager);
	}
	
	@Override
	protected void cacheNext (String adUnitId)
	{
		// After the last unit there is no wrap to the first, so a round of failures stops there.
		m_interstitialViewManager.visitNextDataItemLinearly(adUnitId, m_dataItemCacher);
	}
}
