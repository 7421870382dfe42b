/*
 * Caching policy driven by each item's configured retry limit and delay. A full pass clears the
 * retry counters, then starts a load on every initial item. A success clears the item's counter. A
 * failure counts the attempt and, while under the limit, schedules another load on the UI thread
 * after the item's delay. Exceptions are printed and swallowed per item, so one item cannot stop
 * the pass.
 */
package com.torreno.adNew.rewardvideo;

import com.torreno.adNew.util.AdLog;
import com.brilano.zensdk.ZenSDK;

public class AdRvCacheWithConfigStrategy extends AdRvCacheStrategyBase {

	// constructor
	public AdRvCacheWithConfigStrategy(AdRvChannelBase channel) {
		super(channel);
	}

	// methods
	private void resetConfigOfInitialOrLoadingAdUnits() {
		m_adRvChannel.visitArrayAllItem(new AdRvItemVisitor() {
			@Override
			public void visitItem(AdRvItemBase item) {
				try {
					if (item.isInitial() || item.isLoading()) {
						item.resetCurrentTryCacheTimes();
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}

	private void cache() {
		m_adRvChannel.visitArrayAllItem(new AdRvItemVisitor() {
			@Override
			public void visitItem(AdRvItemBase item) {
				try {
					if (item.isInitial()) {
						item.cacheRewardVideo();
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}

	@Override
	public void cacheRewardVideo() {
		try {
			// Counters are cleared before loading so that items which had used up their tries get
			// a fresh budget on each full pass.
			resetConfigOfInitialOrLoadingAdUnits();
			cache();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onCacheSucceeded(AdRvItemBase theItem) {
		if (theItem == null) {
			return;
		}
		try {
			theItem.resetCurrentTryCacheTimes();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onCacheFailed(final AdRvItemBase theItem) {
		if (theItem == null) {
			return;
		}

		try {
			theItem.increaseCurrentTryCacheTimes();
			AdLog.print(m_adRvChannel.getChannelName(), "[" + theItem.getUnitId()
					+ "] the maximum times of trying to cache ad is "
					+ theItem.getTryCacheTimes()
					+ ", and the current times of trying to cache ad is "
					+ theItem.getCurrentTryCacheTimes() + ".");
			// Example: with tryCacheTimes 3 and delay 10, the first and second failures (counter 1
			// and 2) each schedule a retry 10 s later. The third leaves the counter at 3 and
			// schedules nothing, so the item then reports isLoadFailed.
			if (theItem.getCurrentTryCacheTimes() < theItem.getTryCacheTimes()) {
				ZenSDK.AsyncRunOnUiThreadDelayed(new Runnable() {
					@Override
					public void run() {
						try {
							// Another path may have started or reset the item during the delay, so
							// it loads only if it is still initial.
							if (theItem.isInitial()) {
								theItem.cacheRewardVideo();
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}, theItem.getDelayToNextCache() * 1000L);
				AdLog.print(m_adRvChannel.getChannelName(), "the ad unit ["
						+ theItem.getUnitId() + "] will be cached in "
						+ theItem.getDelayToNextCache() + " seconds.");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onAdDisplayed(AdRvItemBase theItem) {

	}

	@Override
	public void onAdFailedToDisplay(AdRvItemBase theItem) {

	}

}
