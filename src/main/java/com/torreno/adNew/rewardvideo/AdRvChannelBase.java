/*
 * Holds one ad network's reward-video items, kept sorted by priority, and relays their load, show
 * and reward events to ZenRvAdListener. Load results pass through the cache strategy first, so
 * retry bookkeeping is updated before the listener hears of them. Lookups walk the list in order,
 * so lower priority values win.
 */
package com.torreno.adNew.rewardvideo;

import com.torreno.adNew.ZenRvAdListener;
import com.brilano.zensdk.ZenConstants;

import java.util.ArrayList;

public class AdRvChannelBase {
	// members
	protected ArrayList<AdRvItemBase> m_adRvItemArray = new ArrayList<>();
	/**
	 * Defaults to the config-driven retry policy, which is given this channel so it can visit the
	 * items.
	 */
	protected AdRvCacheStrategyBase m_adRvCacheStrategy = new AdRvCacheWithConfigStrategy(
			this);

	// get
	public String getChannelName() {
		return ZenConstants.getAdChannelNameInvalid();
	}

	/**
	 * Adds the item in priority order, lowest value first; equal priorities keep the order they
	 * were configured in.
	 */
	protected void addInPriorityOrder(AdRvItemBase item) {
		int index = 0;
		// Example: with priorities [1, 2, 2, 5], a new item of 2 stops at index 3, after both
		// existing 2s.
		while (index < m_adRvItemArray.size() && m_adRvItemArray.get(index).getPriority() <= item.getPriority()) {
			index++;
		}
		m_adRvItemArray.add(index, item);
	}

	public boolean isAdReady() {
		for (AdRvItemBase item : m_adRvItemArray) {
			if (item.isReady()) {
				return true;
			}
		}
		return false;
	}

	/**
	 * True for an empty list; otherwise true only when every item is initial with its tries used
	 * up.
	 */
	public boolean isAllLoadFailed() {
		for (AdRvItemBase item : m_adRvItemArray) {
			if (!item.isLoadFailed()) {
				return false;
			}
		}
		return true;
	}

	// methods
	public AdRvItemBase getReadyItemWithHighPriority() {
		// Item isReady calls may reset an expired item or schedule a reload, so this lookup can
		// change item state.
		for (AdRvItemBase item : m_adRvItemArray) {
			if (item.isReady()) {
				return item;
			}
		}
		return null;
	}

	public void cacheAllRewardVideo() {
		m_adRvCacheStrategy.cacheRewardVideo();
	}

	public void onCacheStarted(AdRvItemBase theItem) {
		// Start loading, log ad channel name and ad unit id.
		ZenRvAdListener.callbackRvTryLoad(getChannelName(), theItem.getUnitId());
	}

	public void onRewardedVideoOpened(AdRvItemBase theItem) {
		// Ad's opened, log ad channel name and ad unit id.
		ZenRvAdListener.callbackRvBegin(getChannelName(), theItem.getUnitId());
	}

	public void onRewardedVideoClosed(AdRvItemBase theItem) {
		ZenRvAdListener.callbackRvEnd(getChannelName(), theItem.getUnitId(), theItem.getCloseTime());
	}

	public void onRewardedVideoLoaded(AdRvItemBase theItem) {
		m_adRvCacheStrategy.onCacheSucceeded(theItem);
		// Ad's loaded, log ad channel name, ad unit id and the loading time.
		ZenRvAdListener.callbackRvLoadSucceeded(getChannelName(), theItem.getUnitId(), theItem.getLoadTime());
	}

	public void onRewardedVideoFailedToLoad(AdRvItemBase theItem) {
		// The strategy counts the failure and may schedule a retry before the listener is told.
		m_adRvCacheStrategy.onCacheFailed(theItem);
		// Load failed, log ad channel name and ad unit id.
		ZenRvAdListener.callbackRvLoadFailed(getChannelName(), theItem.getUnitId());
	}

	public void onRewardedVideoClicked(AdRvItemBase theItem) {
		ZenRvAdListener.callbackRvClicked(getChannelName(), theItem.getUnitId(), theItem.getClickTime());
	}
	
	public void onRewardedVideoFinished(AdRvItemBase theItem,
			final String rewardName, final int rewardAmount) {
		m_adRvCacheStrategy.onAdDisplayed(theItem);
		ZenRvAdListener.callbackRvFinished(getChannelName(), theItem.getUnitId());
	}

	public void onRewardedVideoFinishedWithoutFulView(AdRvItemBase theItem) {
		m_adRvCacheStrategy.onAdDisplayed(theItem);
		ZenRvAdListener.callbackRvFinishedWithoutFulView();
	}

	public void  onAdFailedToDisplay(AdRvItemBase theItem) {
		m_adRvCacheStrategy.onAdFailedToDisplay(theItem);
	}

	public void  onBackPressed() {

	}

	public void  onResume() {

	}

	public void  onPause() {

	}

	public void  onStart() {

	}

	public void  onStop() {

	}

	public void  onDestroy() {

	}

	/**
	 * Holds 1 or 0 per item in priority order, telling which items are ready; these are not unit
	 * ids.
	 */
	public int[] getUnitIdsLoaded() {
		int[] ret = new int[m_adRvItemArray.size()];
		for (int i = 0; i < m_adRvItemArray.size(); i++) {
			ret[i] = m_adRvItemArray.get(i).isReady() ? 1 : 0;
		}
		return ret;
	}

	public void visitArrayAllItem(AdRvItemVisitor itemVisitor) {
		if (itemVisitor == null) {
			return;
		}

		// Iterates the live list, so a visitor must not add or remove items.
		for (AdRvItemBase item : m_adRvItemArray) {
			itemVisitor.visitItem(item);
		}
	}

}
