package com.brilano.ad;

import java.util.ArrayList;

/**
 * Loads one unit at a time until every unit is loaded: each load that ends, loaded or failed,
 * hands on to the next unit still in the initial state (wrapping round), a failed one once its
 * delay to next cache has passed.
 */
class AdCacheSyncUntilAllDoneStrategy extends AdCacheSynchronouslyStrategy
{
	public AdCacheSyncUntilAllDoneStrategy (InterstitialViewManager interstitialViewManager)
	{
		super (interstitialViewManager);
	}
	
	@Override
	public void cache ()
	{
		ArrayList<InterstitialViewItem> items = m_interstitialViewManager.getControllers();
		// With no units there is nothing to load. A load in progress already drives the chain.
		if (items.isEmpty() || hasLoadingDataItem())
		{
			return;
		}
		// the unit after the last one is the first, so this starts from the top
		cacheNext(items.get(items.size() - 1).getController().getAdUnitId());
	}
	
	@Override
	public void onCacheSucceeded (String adUnitId)
	{
		// Unlike the base strategy, a success does not end the chain; the next initial unit starts
		// at once.
		cacheNext(adUnitId);
	}
	
	@Override
	protected void cacheNext (String adUnitId)
	{
		// nothing is left to load when no unit is in the initial state
		for (InterstitialViewItem item : m_interstitialViewManager.getControllers())
		{
			if (item.getController().isInStateInitial())
			{
				// This only runs when at least one unit is in the initial state, so the search has
				// a unit to find.
				m_interstitialViewManager.visitNextInitialDataItem(adUnitId, m_dataItemCacher);
				return;
			}
		}
	}
}
