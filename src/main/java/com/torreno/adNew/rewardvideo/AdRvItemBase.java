/*
 * Base state and bookkeeping for one reward-video ad unit: its config (priority, retry limit and
 * delay, expiry), its state, and the timestamps used for timing reports. Network subclasses start
 * loads and call the on... hooks, which update state and forward to the owning channel. The state
 * runs from initial to loading (set by subclasses), to ready on load, to showing on show, and back
 * to initial on failure, close or expiry.
 */
package com.torreno.adNew.rewardvideo;

import android.content.Context;

import com.torreno.adNew.ZenRvAdListener;
import com.torreno.adNew.util.AdLog;

public class AdRvItemBase {
	
	// members
	protected String TAG = "Ad_Rv_Item_Base";
	protected AdRvState m_adState = AdRvState.AD_RV_STATE_INITIAL;
	protected int m_currentTryCacheTimes = 0;
	/**
	 * When the last load completed; showRewardVideo reports the time from this moment to the show.
	 */
	private long m_endCacheTimestamp = 0;
	/**
	 * When the current load attempt began; expiry and load time are measured from it, and 0 means
	 * unset.
	 */
	protected long m_cacheTimestamp = 0;
	protected long m_adShowTimestamp = 0;
	
	protected Context m_context;
	protected String m_unitId;
	protected int m_priority;
	protected AdRvChannelBase m_adRvChannel;
	protected int m_delayToNextCache;
	protected int m_tryCacheTimes;
	protected int m_expireTime;
	
	// constructor
	public AdRvItemBase(Context context, String unitId, int priority,
			AdRvChannelBase adRvChannel, int delayToNextCache,
			int tryCacheTimes, int expireTime) {
		m_context = context;
		m_unitId = unitId;
		m_priority = priority;
		m_adRvChannel = adRvChannel;

		m_delayToNextCache = delayToNextCache;
		m_tryCacheTimes = tryCacheTimes;
		m_expireTime = expireTime;
	}

	// get
	protected String getItemName() {
		return "Item_Rv_Base";
	}
	
	public boolean isInitial() {
		return m_adState == AdRvState.AD_RV_STATE_INITIAL;
	}
	
	public boolean isLoading() {
		return m_adState == AdRvState.AD_RV_STATE_LOADING;
	}

	public boolean isReady() {
		//检查广告是否过期，若有，则重置广告状态
		if (isAdTimeOut()) {
			resetAdState();
			AdLog.print(TAG, String.format("%s unit [%s] is ad time out!", getItemName(), m_unitId));
			return false;
		}
		return true;
	}

	public boolean isAdTimeOut() {
		long nowTime = System.currentTimeMillis();
		long adTime = m_cacheTimestamp;
		// Example: m_expireTime 3600 gives 3,600,000 ms, so a ready item whose load began an hour
		// ago expires. A zero expiry or an unset timestamp never expires.
		if (m_expireTime > 0 && adTime > 0 && (int)(nowTime - adTime) >= m_expireTime * 1000
				&& m_adState == AdRvState.AD_RV_STATE_READY) {
			return true;
		}
		return false;
	}

	public void resetAdState() {
		m_adState = AdRvState.AD_RV_STATE_INITIAL;
		m_cacheTimestamp = 0;
		m_adShowTimestamp = 0;
		m_endCacheTimestamp = 0;
	}

	public boolean isLoadFailed() {
		// Example: with tryCacheTimes 3, the item counts as failed once three failed loads have
		// left it initial. With 0, any initial item counts as failed.
		return isInitial() && m_currentTryCacheTimes >= m_tryCacheTimes;
	}
	
	public String getUnitId() {
		return m_unitId;
	}
	
	public int getPriority() {
		return m_priority;
	}
	
	public int getDelayToNextCache() {
		return m_delayToNextCache;
	}
	
	public int getTryCacheTimes() {
		return m_tryCacheTimes;
	}
	
	public int getCurrentTryCacheTimes() {
		return m_currentTryCacheTimes;
	}
	
	// methods
	public void increaseCurrentTryCacheTimes() {
		++m_currentTryCacheTimes;
	}
	
	public void resetCurrentTryCacheTimes() {
		m_currentTryCacheTimes = 0;
	}
	
	public void cacheRewardVideo() {
		m_cacheTimestamp = System.currentTimeMillis();
		AdLog.print(
				TAG,
				String.format(
						"%s unit [%s] cache reward video. Current state is %s",
						getItemName(), m_unitId,
						AdRvState.getStateDescription(m_adState)));
	}
	
	public void showRewardVideo() {
		AdLog.print(TAG, String.format(
				"%s unit [%s] show reward video. Current state is %s",
				getItemName(), m_unitId,
				AdRvState.getStateDescription(m_adState)));
		m_adState = AdRvState.AD_RV_STATE_SHOWING;
		int loadTime = (int)(System.currentTimeMillis() - m_endCacheTimestamp);
		ZenRvAdListener.callbackOnAdShow(getItemName(), m_unitId, loadTime);
	}
	
	public void onDestroy() {

	}
	
	public void onResume() {

	}
	
	public void onPause() {

	}
	
	public void onRewardedVideoLoaded() {
		AdLog.print(TAG, String.format("%s unit [%s] is Loaded.", getItemName(), m_unitId));
		m_endCacheTimestamp = System.currentTimeMillis();
		// A load result arriving after the item was reset, or after it already left loading, is
		// ignored apart from the timestamp, so the channel is not told twice.
		if (m_adState == AdRvState.AD_RV_STATE_LOADING) {
			m_adState = AdRvState.AD_RV_STATE_READY;
			m_adRvChannel.onRewardedVideoLoaded(this);
		}
	}
	
	public int getLoadTime() {
		int loadTime = (int)(System.currentTimeMillis() - m_cacheTimestamp);
		return loadTime;
	}
	
	public void onRewardedVideoFailedToLoad(int errorCode) {
		AdLog.print(TAG, String.format("%s unit [%s] failed to load. The error is %d", getItemName(), m_unitId, errorCode));
		// The reset comes before the channel call so the strategy's delayed retry finds the item
		// initial.
		resetAdState();
		m_adRvChannel.onRewardedVideoFailedToLoad(this);
	}
	
	public void onRewardedVideoOpened() {
		m_adShowTimestamp = System.currentTimeMillis();
		AdLog.print(TAG, String.format("%s unit [%s] is Opened.", getItemName(), m_unitId));
		m_adRvChannel.onRewardedVideoOpened(this);
	}
	
	public void onRewardedVideoClicked() {
		AdLog.print(TAG, String.format("%s unit [%s] is Clicked.", getItemName(), m_unitId));
		m_adRvChannel.onRewardedVideoClicked(this);
	}
	
	public void onRewardedVideoClosed() {
		AdLog.print(TAG, String.format("%s unit [%s] is Closed.", getItemName(), m_unitId));
		// The channel reads getCloseTime before the reset zeroes m_adShowTimestamp.
		m_adRvChannel.onRewardedVideoClosed(this);
		resetAdState();
	}
	
	public int getCloseTime() {
		return (int)(System.currentTimeMillis() - m_adShowTimestamp);
	}
	
	public int getClickTime() {
		return (int)(System.currentTimeMillis() - m_adShowTimestamp);
	}
}
