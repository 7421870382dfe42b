package com.brilano.ad;

/**
 * The asynchronous strategy with each unit's config: a unit that fails is tried again only until
 * it has been tried its try-cache times in a row. For example, with 3 tries, failures one and two
 * load it again after its delay; the third ends its tries until the next cache or a success.
 */
class AdCacheAsyncWithConfigStrategy extends AdCacheAsynchronouslyStrategy
{
	public AdCacheAsyncWithConfigStrategy (InterstitialViewManager interstitialViewManager)
	{
		super (interstitialViewManager);
	}
	
	@Override
	public void cache ()
	{
		// units that used up their tries get them all again
		m_interstitialViewManager.visitInitialOrLoadingData(new InterstitialViewManager.DataItemVisitor()
		{
			@Override
			public void visitDataItem (InterstitialViewItem item)
			{
				// Units still loading are reset too, so their current load counts as the first of
				// a fresh set of tries.
				item.getController().resetCurrentTryCacheTimes();
			}
		});
		super.cache();
	}
	
	@Override
	public void onCacheFailed (final String adUnitId)
	{
		m_interstitialViewManager.visitDataItem(adUnitId, new InterstitialViewManager.DataItemVisitor()
		{
			@Override
			public void visitDataItem (InterstitialViewItem item)
			{
				// The failure is counted before the comparison, so try-cache times is the total
				// number of loads. A value of 1 means no retry at all.
				item.getController().increaseCurrentTryCacheTimes();
				if (item.getController().getCurrentTryCacheTimes() < item.getController().getTryCacheTimes())
				{
					AdCacheAsyncWithConfigStrategy.super.onCacheFailed(adUnitId);
				}
			}
		});
	}
	
	@Override
	public void onCacheSucceeded (String adUnitId)
	{
		m_interstitialViewManager.visitDataItem(adUnitId, new InterstitialViewManager.DataItemVisitor()
		{
			@Override
			public void visitDataItem (InterstitialViewItem item)
			{
				// A success ends the streak, so the unit's next failure gets every try again.
				item.getController().resetCurrentTryCacheTimes();
			}
		});
	}
}
