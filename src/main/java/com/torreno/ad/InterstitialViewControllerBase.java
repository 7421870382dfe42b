/*
 * Drives one interstitial ad unit through a state machine of initial, loading, ready and showing,
 * and reports each step to an InterstitialViewManager, ZenInterstitialAdListener and tracking.
 * cacheInterstitial starts a load, and the interstitialDidLoad or interstitialFailedToLoad
 * callbacks move it to ready or back to initial. showInterstitial moves a ready ad to showing
 * under a caller's flag, and interstitialDidDismiss, interstitialError or interstitialShowFailed
 * return it to initial. Subclasses supply cacheInterstitialImpl, showImpl and getAdUnitId, which
 * this class calls inside those transitions. Timestamps for cache start, cache end and show time
 * the load, the wait before display, and clicks or closes.
 */
package com.torreno.ad;

import com.google.android.gms.ads.AdListener;
import com.brilano.ad.InterstitialViewManager;
import com.brilano.ad.ZenAdManager;
import com.brilano.ad.ZenAdUtils;
import com.brilano.ad.ZenSDKAdChannel;
import com.brilano.tracking.ZenTrackingManager;
import com.brilano.types.AD_STATE;
import com.brilano.types.ZEN_AD_SHOW_RESULTS;
import com.brilano.zensdk.ZenConstants;
import com.brilano.zensdk.ZenLog;

import java.util.HashMap;

public class InterstitialViewControllerBase extends AdListener
		implements InterstitialViewController{

	/* constants */
	private final int m_delayToNextCache;
	private final int m_tryCacheTimes;
	private final boolean m_loadOnce;

	/* variables */
	protected AD_STATE m_adState;
	/**
	 * Holds the flag of the show in progress, and the invalid flag at any other time; dismiss and
	 * error callbacks act only while it is valid.
	 */
	private int m_flag;
	/**
	 * Set when a load starts and cleared to 0 when it ends, so the load duration is end minus this
	 * value.
	 */
	private long m_startCacheTimestamp;
	/**
	 * Non-zero only while a cached ad waits to be shown; doOnShowAdImpl and reset zero it, which
	 * is what reloadOutOfDateAds checks.
	 */
	private long m_endCacheTimestamp;
	private long m_adShowTimestamp;
	/**
	 * Counts load retries; it changes only through increaseCurrentTryCacheTimes,
	 * resetCurrentTryCacheTimes and reset.
	 */
	private int m_currentTryCacheTimes;
	protected HashMap<String, Long> m_startCacheTimesMap;
	/**
	 * Counts every cacheInterstitial call; reset does not clear it.
	 */
	private int m_loadTimes;
	protected boolean m_singlePlacement;
	private InterstitialViewManager m_interstitialViewManager;
	protected String[] m_units;

	/**
	 * Starts in the initial state with the invalid flag and an empty unit list; the manager is
	 * kept for callbacks and for the channel name used in every log line.
	 */
	InterstitialViewControllerBase(int delayToNextCache, int tryCacheTimes, boolean loadOnce,
								   InterstitialViewManager interstitialViewManager) {
		m_adState = AD_STATE.AD_STATE_INITIAL;
		m_flag = ZenConstants.getInvalidAdFlag();
		m_startCacheTimestamp = 0;
		m_endCacheTimestamp = 0;
		m_currentTryCacheTimes = 0;
		m_loadTimes = 0;
		m_adShowTimestamp = 0;
		m_singlePlacement = false;
		m_units = new String[]{};

		m_delayToNextCache = delayToNextCache;
		m_tryCacheTimes = tryCacheTimes;
		m_loadOnce = loadOnce;
		m_interstitialViewManager = interstitialViewManager;
	}

	public void setUnits(String[] units){
		m_units = units;
	}

	public String[] getUnits(){
		return m_units;
	}

	/************************* basic operation **************************/

	public boolean isInStateInitial() {
		return m_adState == AD_STATE.AD_STATE_INITIAL;
	}

	public boolean isInStateLoading() {
		return m_adState == AD_STATE.AD_STATE_LOADING;
	}

	public boolean isReady() {
		boolean ready = m_adState == AD_STATE.AD_STATE_READY ? true : false;
		ZenLog.print(getAdChannelName(), new StringBuilder().append("ad unit [").append(getAdUnitId()).append("] is ").append(ready ? "" : "not ").append("ready.").toString());
		return ready;
	}

	/**
	 * Always answers false in this class, so doShowAd(int, String) shows nothing unless a subclass
	 * overrides it.
	 */
	public boolean isReady(String unit) {
		return false;
	}

	/**
	 * Returns to the initial state so the next cacheInterstitial can start a load, without
	 * touching m_loadTimes or the unit list.
	 */
	public void reset()	{
		m_adState = AD_STATE.AD_STATE_INITIAL;
		m_flag = ZenConstants.getInvalidAdFlag();
		m_startCacheTimestamp = 0;
		m_endCacheTimestamp = 0;
		m_currentTryCacheTimes = 0;
		m_adShowTimestamp = 0;
	}

	public void cacheInterstitialImpl() {
		ZenLog.print(getAdChannelName(), "[Something Wrong] InterstitialViewControllerBase.cacheInterstitialImpl should be implemented in the derived class.");
	}

	public void cacheInterstitial() {
		// Counted before the load-once check, so with load-once set the first call gets 1 and
		// proceeds, while the second gets 2 and returns.
		m_loadTimes++;

		// do not handle the request to load the interstitial ad more than once if load-once flag is set
		if (m_loadOnce) {
			if (m_loadTimes > 1) {
				return;
			}
		}

		ZenLog.print(getAdChannelName(), new StringBuilder().append("[")
			.append(getAdUnitId()).append("] cacheInterstitial in the state ")
			.append(getStateDescription()).toString());

		// Only an idle controller starts a load; calls made while loading, ready or showing only
		// log.
		if (m_adState == AD_STATE.AD_STATE_INITIAL) {
			// The state changes before cacheInterstitialImpl runs, so a load callback fired during
			// that call finds the loading state it expects.
			m_adState = AD_STATE.AD_STATE_LOADING;
			m_startCacheTimestamp = System.currentTimeMillis();
			cacheInterstitialImpl();
			m_interstitialViewManager.onCacheStarted(getAdUnitId());   
		}
	}   

	public void showImpl()
	{
		ZenLog.print(getAdChannelName(), "[Something Wrong] InterstitialViewControllerBase.showImpl should be implemented in the derived class.");
	}

	public void showImpl(String unit)
	{
		ZenLog.print(getAdChannelName(), "[Something Wrong] InterstitialViewControllerBase.showImpl should be implemented in the derived class.");
	}

	public void showInterstitial(int adFlag) {
		ZenLog.print(getAdChannelName(), new StringBuilder().append("[")
				.append(getAdUnitId()).append("] showInterstitial with Flag (")
				.append(adFlag).append(") in the state ")
				.append(getStateDescription()).toString());

		// isReady also logs, so every show attempt leaves a trace even when nothing is shown.
		if (isReady()) {
			m_adState = AD_STATE.AD_STATE_SHOWING;
			// Stored before showImpl so that dismiss, error and failure callbacks report against
			// this flag.
			m_flag = adFlag;
			m_adShowTimestamp = System.currentTimeMillis();
			showImpl();
			doOnShowAdImpl();

			HashMap<String, String> params =  new HashMap<String, String>();
			params.put("channel_name", getAdChannelName());
			params.put("placement_id", getAdUnitId());
			ZenTrackingManager.getInstance().onEventCommon("after_show_ad", params);
		}
	}

	public void doShowAd(int adFlag) {
		showInterstitial(adFlag);
	}

	public void doShowAd(int adFlag, String adUnitId) {
		ZenLog.print(getAdChannelName(), new StringBuilder().append("[")
				.append(getAdUnitId()).append("] showInterstitial with Flag (")
				.append(adFlag).append(") in the state ")
				.append(getStateDescription()).toString());

		if (isReady(adUnitId)) {
			m_adState = AD_STATE.AD_STATE_SHOWING;
			m_flag = adFlag;
			m_adShowTimestamp = System.currentTimeMillis();
			showImpl(adUnitId);
			doOnShowAdImpl();

			HashMap<String, String> params =  new HashMap<String, String>();
			params.put("channel_name", getAdChannelName());
			params.put("placement_id", getAdUnitId());
			ZenTrackingManager.getInstance().onEventCommon("after_show_ad", params);
		}
	}


	/************************* Listener Implementation **************************/

	public void interstitialDidLoad() {
		ZenLog.print(getAdChannelName(), new StringBuilder().append("[")
				.append(getAdUnitId()).append("] the callback indicating that the interstitial has been cached is called in the state ")
				.append(getStateDescription()).toString());

		// Callbacks arriving in any other state, for example after a reset, are ignored.
		if (m_adState == AD_STATE.AD_STATE_LOADING) {
			m_adState = AD_STATE.AD_STATE_READY;

			m_endCacheTimestamp = System.currentTimeMillis();
			// For example, a start of 1000 and an end of 3500 report 2500 ms to the manager.
			int time = (int)(m_endCacheTimestamp - m_startCacheTimestamp);
			m_startCacheTimestamp = 0;
			m_interstitialViewManager.onCacheSucceeded(getAdUnitId(), time);     

			// A show was requested before the ad was ready; the request's flag is taken from the
			// manager and cleared there so it is served only once.
			if (m_interstitialViewManager.getHasAdShownWhenReady()) {
				m_interstitialViewManager.unsetHasAdShownWhenReady();
				m_flag = m_interstitialViewManager.getFlag();
				m_interstitialViewManager.unsetFlag();

				if (ZenAdManager.CanShowAdImmediately()) {
					ZenLog.print(getAdChannelName(), new StringBuilder().append("[")
							.append(getAdUnitId()).append("] Ad is shown when it's ready.").toString());
					m_adState = AD_STATE.AD_STATE_SHOWING;
					m_adShowTimestamp = System.currentTimeMillis();
					showImpl();
					doOnShowAdImpl();
				} else {
					m_interstitialViewManager.onAdFailedToDisplay(getAdUnitId(), m_flag);
					ZenSDKAdChannel.Notify_OnAdFinished(getAdChannelName(), m_flag, ZEN_AD_SHOW_RESULTS.ZEN_AD_SHOW_FAILED);
					ZenInterstitialAdListener.onShowAdFailed(getAdChannelName(), m_flag);
					m_flag = ZenConstants.getInvalidAdFlag();
				}
			}
		} 
	} // end of interstitialDidLoad

	public void interstitialDidLoad(String adUnitId) {
		ZenLog.print(getAdChannelName(), new StringBuilder().append("[")
				.append(getAdUnitId()).append("] the callback indicating that the interstitial has been cached is called in the state ")
				.append(getStateDescription()).toString());

		// Tracks units by name through m_startCacheTimesMap and does not change m_adState; a unit
		// with no recorded start uses 0 as its start time.
		m_endCacheTimestamp = System.currentTimeMillis();

		long startTime = 0;
		if(m_startCacheTimesMap.containsKey(adUnitId)){
			startTime = m_startCacheTimesMap.get(adUnitId);
		}
		int time = (int)(m_endCacheTimestamp - startTime);
		m_interstitialViewManager.onCacheSucceeded(adUnitId, time);
	} // end of interstitialDidLoad

	public void interstitialFailedToLoad(String errorMessage) {
		ZenLog.print(getAdChannelName(), new StringBuilder().append("[")
				.append(getAdUnitId()).append("] the callback indicating that the interstitial has failed to cache is called with the error ")
				.append(errorMessage).append(" in the state ")
				.append(getStateDescription()).toString());

		if (m_adState == AD_STATE.AD_STATE_LOADING) {
			// Going back to initial lets a later cacheInterstitial retry the load.
			m_adState = AD_STATE.AD_STATE_INITIAL;
			m_startCacheTimestamp = 0;
			m_interstitialViewManager.onCacheFailed(getAdUnitId(), errorMessage);
		}
	} // end of interstitialFailedToLoad

	public void interstitialShowSucceed() {
		ZenInterstitialAdListener.onAdShowSucceed(getAdChannelName(), getAdUnitId());
	}

	public void interstitialShowFailed() {
		m_interstitialViewManager.onAdFailedToDisplay(getAdUnitId(), m_flag);
		ZenSDKAdChannel.Notify_OnAdFinished(getAdChannelName(), m_flag, ZEN_AD_SHOW_RESULTS.ZEN_AD_SHOW_FAILED);
		ZenInterstitialAdListener.onShowAdFailed(getAdChannelName(), m_flag);
		// Cleared after the three reports so each of them receives the failed show's flag.
		m_flag = ZenConstants.getInvalidAdFlag();
		reset();
	} // end of interstitialShowFailed

	public void interstitialError(String errorMessage){
		ZenLog.print(getAdChannelName(), "Ad error message  "+ errorMessage);
		// Requiring both a valid flag and the showing state means only the first of this and
		// interstitialDidDismiss after a show reports to the manager.
		if (m_flag != ZenConstants.getInvalidAdFlag() && m_adState == AD_STATE.AD_STATE_SHOWING) {
			m_adState = AD_STATE.AD_STATE_INITIAL;
			m_interstitialViewManager.onADError(m_flag);
			m_flag = ZenConstants.getInvalidAdFlag();
		}
	}   // end of interstitialError

	public void interstitialDidDismiss() {
		ZenLog.print(getAdChannelName(), new StringBuilder().append("[")
				.append(getAdUnitId()).append("] the callback indicating that the interstitial has been dismissed is called in the state ")
				.append(getStateDescription()).toString());

		if (m_flag != ZenConstants.getInvalidAdFlag() && m_adState == AD_STATE.AD_STATE_SHOWING) {
			m_adState = AD_STATE.AD_STATE_INITIAL;            
			m_interstitialViewManager.onAdDisplayed(getAdUnitId(), m_flag);
			m_flag = ZenConstants.getInvalidAdFlag();
		}
	} // end of interstitialDidDismiss

	public void interstitialClosed() {
		// Milliseconds since the show; m_adShowTimestamp is 0 after a reset.
		int time = (int)(System.currentTimeMillis() - m_adShowTimestamp);
		ZenInterstitialAdListener.onAdClosed(getAdChannelName(), getAdUnitId(), time);
	}

	public void interstitialDidClick() {
		ZenLog.print(getAdChannelName(), new StringBuilder().append("[")
				.append(getAdUnitId()).append("] the callback indicating that the interstitial has been clicked is called").toString());
		int time = (int)(System.currentTimeMillis() - m_adShowTimestamp);
		ZenInterstitialAdListener.onClickAd(getAdChannelName(), getAdUnitId(), time);
	} // end of interstitialDidClick

	/************************* Getter and Setter  **************************/

	public int getDelayToNextCache() {
		return m_delayToNextCache;
	}

	public int getTryCacheTimes() {
		return m_tryCacheTimes;
	}

	public int getCurrentTryCacheTimes() {
		return m_currentTryCacheTimes;
	}

	public void increaseCurrentTryCacheTimes(){
		m_currentTryCacheTimes++;
	}

	public void resetCurrentTryCacheTimes(){
		m_currentTryCacheTimes = 0;
	}

	/**
	 * The base version logs and returns the invalid unit id; every log, report and tracking event
	 * in this class uses what this returns.
	 */
	public String getAdUnitId()
	{
		ZenLog.print(getAdChannelName(), "[Something Wrong] InterstitialViewControllerBase.getAdUnitId should be implemented in the derived class.");
		return ZenConstants.getInvalidAdUnitId();
	}

	public final String getAdChannelName()
	{
		return m_interstitialViewManager.getAdChannelName();
	}

	public void reloadOutOfDateAds(int outOfDateSeconds)
	{
		long current_time = System.currentTimeMillis();
		// For example, with outOfDateSeconds 3600 and an ad cached 4000 s ago, 4000000 / 1000
		// exceeds 3600, so the ad is reset and loaded again.
		int out_of_date_ms = (int) (current_time - m_endCacheTimestamp);
		// The m_endCacheTimestamp check skips controllers that never cached or whose ad was
		// already shown.
		if (out_of_date_ms / 1000 > outOfDateSeconds && m_endCacheTimestamp > 0) {
			/* out-of-date, reload the interstitial ad */
			reset();
			// With load-once set this call returns early, because m_loadTimes already exceeds 1
			// after the first load.
			cacheInterstitial();
			ZenAdUtils.onReloadOutOfDateAds(getAdChannelName(), getAdUnitId(), out_of_date_ms);
		}
	}

	/************************* private function  **************************/

	private final String getStateDescription()
	{
		String[] stateDescription = {
				"AD_STATE_INITIAL",
				"AD_STATE_LOADING", 
				"AD_STATE_READY",
				"AD_STATE_SHOWING"
		};
		// The array is indexed by the enum's ordinal, so its entries must stay in the same order
		// as the AD_STATE constants.
		return stateDescription[m_adState.ordinal()];
	}

	private void doOnShowAdImpl()
	{
		// Measures how long the cached ad waited before being shown.
		int time = (int)(System.currentTimeMillis() - m_endCacheTimestamp);
		// Zeroing this value keeps reloadOutOfDateAds from treating an ad that has been shown as
		// out of date.
		m_endCacheTimestamp = 0;
		ZenAdUtils.doOnShowAd(getAdUnitId(), time);
		ZenInterstitialAdListener.onAdShow(getAdChannelName(), getAdUnitId(), time);
	}

	@Override
	public boolean getSinglePlacement() {
		return m_singlePlacement;
	}

	public boolean isSDKInitialized(){
		return m_interstitialViewManager.isSDKInitialized();
	}
}
