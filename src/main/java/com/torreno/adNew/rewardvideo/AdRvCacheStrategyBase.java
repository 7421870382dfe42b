/*
 * Defines the hooks through which a reward-video channel hands load and display results to a
 * caching policy, which acts on that channel's items.
 */
package com.torreno.adNew.rewardvideo;

abstract class AdRvCacheStrategyBase {
	// members
	protected AdRvChannelBase m_adRvChannel;

	// constructor
	protected AdRvCacheStrategyBase(AdRvChannelBase channel) {
		m_adRvChannel = channel;
	}

	// methods
	public abstract void cacheRewardVideo();
	public abstract void onCacheSucceeded(AdRvItemBase theItem);
	public abstract void onCacheFailed(AdRvItemBase theItem);
	public abstract void onAdDisplayed(AdRvItemBase theItem);
	public abstract void onAdFailedToDisplay(AdRvItemBase theItem);
}
