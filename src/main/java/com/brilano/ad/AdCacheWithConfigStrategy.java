/*
 * Caches ads one data item per timer tick. It steps an index through the manager's items and
 * repeats the pass for the configured number of rounds, unless a cache success stops it first.
 * cache() starts the walk after one interval, and showing an ad or failing to show one restarts
 * it. The timer and the handlers share the counters, m_cached, and m_cachingDelayed, which marks a
 * pending tick.
 */
package com.brilano.ad;

import com.brilano.zensdk.ZenSDK;

class AdCacheWithConfigStrategy extends AdCacheStrategy
{
	public AdCacheWithConfigStrategy (InterstitialViewManager interstitialViewManager)
	{
		super (interstitialViewManager);	
	}
	
	@Override
	public void cache ()
	{
		delayCaching();
	}
	
	@Override
	public void onCacheFailed (String adUnitId)
	{
		return;
	}
	
	@Override
	public void onAdFailedToDisplay (String adUnitId)
	{
		cacheAgain();
	}
	
	@Override
	public void onAdDisplayed (String adUnitId)
	{
		cacheAgain();
	}
	
	@Override
	public void onCacheSucceeded (String adUnitId)
	{
		m_cached = true;
	}
	
	private void cacheImpl ()
	{
		if (m_cached)
		{
			return;
		}
		
		m_interstitialViewManager.visitDataItem(m_currentAdUnitIndex, m_dataItemCacher);
		
		int dataItemCount = m_interstitialViewManager.getDataItemCount();
		
		// With three items the index runs 0, 1, 2, then wraps to 0 and the round count rises by
		// one.
		m_currentAdUnitIndex++;
		if (m_currentAdUnitIndex == dataItemCount)
		{
			m_currentAdUnitIndex = 0;
			m_currentAdCacheRoundNum++;
		}
		
		int numberOfCacheRounds = m_interstitialViewManager.getCacheRoundNum();
		// With two rounds and three items, six ticks run before the chain stops.
		if (m_currentAdCacheRoundNum < numberOfCacheRounds)
		{
			delayCaching();
		}
	}
	
	private void delayCaching ()	
	{
		// The 1000L factor keeps the millisecond delay in long arithmetic.
		long delayCacheTimeMS = m_interstitialViewManager.getCacheInterval() * 1000L;
		m_cachingDelayed = true;
		ZenSDK.AsyncRunOnUiThreadDelayed(new Runnable()
		{
			@Override
			public void run ()
			{
				m_cachingDelayed = false;
				cacheImpl();
			}
		}, delayCacheTimeMS);		
	}
	
	private void cacheAgain ()
	{
		int numberOfCacheRounds = m_interstitialViewManager.getCacheRoundNum();
		// Restarts only when the previous walk is over, either by success or by running out of
		// rounds, so two timer chains never run at once. A timer still pending from the previous
		// walk carries on the new one.
		if ((m_cached || m_currentAdCacheRoundNum >= numberOfCacheRounds))
		{
			m_currentAdUnitIndex = 0;
			m_currentAdCacheRoundNum = 0;
			m_cached = false;
			
			if (!m_cachingDelayed)
			{
				delayCaching();
			}
		}
	}
	
	private int m_currentAdUnitIndex = 0;
	private int m_currentAdCacheRoundNum = 0;
	private boolean m_cached = false;
	private boolean m_cachingDelayed = false;
}
