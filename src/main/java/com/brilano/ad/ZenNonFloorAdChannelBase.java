/*
 * Implements an interstitial channel that holds one ad unit and one cached ad, moving through
 * initial, caching and succeeded states and back to initial on close, failure, expiry or reset.
 * Subclasses supply the channel name, unit id, load and show operations, and report SDK events
 * through the protected final callbacks, while this class handles state, timing and listener
 * notifications. A show request made before caching finishes is remembered and carried out when
 * the load completes, if the host allows it. Closing a shown ad reports success and starts the
 * next load. Banner, cross-promote and orientation operations do nothing or report failure.
 */
package com.brilano.ad;

import android.app.Activity;

import com.torreno.ad.ZenInterstitialAdListener;
import com.torreno.ad.ZenShowAdProtocal;
import com.brilano.types.AD_CACHE_STATE;
import com.brilano.types.ZEN_AD_SHOW_RESULTS;
import com.brilano.zensdk.ZenConstants;
import com.brilano.zensdk.ZenLog;

import java.util.HashMap;

public class ZenNonFloorAdChannelBase extends ZenSDKAdChannel implements ZenShowAdProtocal {

	// flag of the last display, the invalid ad flag means there is no interstitial displayed
	protected int m_flag = ZenConstants.getInvalidAdFlag();
	// give a default inValid adUnitId
	@Override
	public final String getInvalidAdUnitId()
	{
		return ZenConstants.getInvalidAdUnitId();
	}

	/**
	 * Set by showAdWhenReady when no ad is cached; consumed in onAdLoadedImpl and cleared by
	 * reset.
	 */
	protected boolean m_isShowWhenReady = false;

	protected AD_CACHE_STATE m_cacheState = AD_CACHE_STATE.AD_CACHE_STATE_INITIAL;
	protected long m_startCacheTimestamp = 0; // 開始cache的時間戳
	/**
	 * Zeroed when an ad is shown or reset, which is how reloadOutOfDateAds knows there is no
	 * cached ad to age.
	 */
	protected long m_endCacheTimestamp = 0; // 完成cache的時間戳

	protected Activity m_activity;

	protected ZenNonFloorAdChannelBase(Activity activity) {
		m_activity = activity;
	}

	@Override
	public String getChannelName()
	{
		ZenLog.print("ZenNonFloorAdChannelBase","[Something Wrong] ZenNonFloorAdChannelBase.getChannelName should be implemented in the derived class.");
		return ZenConstants.getAdChannelNameBase();
	}

	@Override
	public final boolean isCrossPromoteSupported()
	{
		return false;
	}

	@Override
	public final boolean isAdReady()
	{
		// A channel that is still caching counts as not ready.
		return (m_cacheState == AD_CACHE_STATE.AD_CACHE_STATE_SUCCEEDED ? true : false);
	}

	@Override
	public boolean isBannerAdReady()
	{
		return (false);
	}

	@Override
	public final void showAd(int from)
	{
		// Does nothing, with no notification, unless an ad is cached; the flag is kept so
		// onClosedImpl can report against it.
		if(m_cacheState == AD_CACHE_STATE.AD_CACHE_STATE_SUCCEEDED) {
			showAdImpl();
			doOnShowAdImpl();
			m_flag = from;
		}
	}

	@Override
	public final void showAdWhenReady(int from)
	{
		// The not-ready result is reported at once, yet the flag and pending state stay set so the
		// ad is shown when loading finishes.
		m_flag = from;
		if(m_cacheState != AD_CACHE_STATE.AD_CACHE_STATE_SUCCEEDED) {
			Notify_OnAdFinished(getChannelName(), m_flag, ZEN_AD_SHOW_RESULTS.ZEN_AD_NOT_READY);
			// show it once loaded
			m_isShowWhenReady = true;
			loadAd();
		} else {
			m_isShowWhenReady = false;
			showAdImpl();
			doOnShowAdImpl();
		}
	}

	@Override
	public final void showCrossPromoteAd(int from)
	{
		Notify_OnAdFinished(getChannelName(), from, ZEN_AD_SHOW_RESULTS.ZEN_AD_SHOW_FAILED);
		ZenInterstitialAdListener.onShowAdFailed(getChannelName(), from);
	}

	@Override
	public final void loadAd()
	{
		// Only the initial state starts a load; calls made while caching or cached do nothing,
		// which keeps repeated failure notices from restarting a load.
		if(m_cacheState == AD_CACHE_STATE.AD_CACHE_STATE_INITIAL) {
			m_cacheState = AD_CACHE_STATE.AD_CACHE_STATE_CACHING;
			m_startCacheTimestamp = System.currentTimeMillis();
			loadAdImpl();
			ZenInterstitialAdListener.onTryLoadAd(getChannelName(), getAdUnitId());
		}
	}

	@Override
	public final void hideBannerAd()
	{
	}

	@Override
	public final void setBannerPosition(int position) {
	}

	@Override
	public final void setBannerAnimationInterval(int interval) {
	}

	@Override
	public final void reloadAd() {
		// reset forces the initial state so loadAd proceeds even if an ad was cached or loading;
		// it also drops any pending show and flag.
		reset();
		loadAd();
	}

	@Override
	public final void onOrientationChanged() {
	}

	@Override
	public final void onShowAdFailed(int from)
	{
		loadAd();
	}

	@Override
	public void onShowAdFailed(String unitId, int from)
	{
		loadAd();
	}

	@Override
	public final HashMap<String, ZenShowAdProtocal> getLoadedAdUnits()
	{
		// Holds at most one entry, keyed by getAdUnitId and mapping to this channel as the show
		// protocol.
		HashMap<String, ZenShowAdProtocal> loadedAdUnits = new HashMap<String, ZenShowAdProtocal>();
		if(isAdReady())
			loadedAdUnits.put(getAdUnitId(), this);
		return(loadedAdUnits);
	}

	@Override
	public final int[] queryBannerAdStateByChannel()
	{
		return(null);
	}

	@Override
	public final void showBannerAd(boolean landscapeSupported, boolean portraitSupported) {
	}

	@Override
	public final void reloadOutOfDateAds(int maxAgeInSeconds)
	{
		long now = System.currentTimeMillis();
		int ageInMS = (int)(now - m_endCacheTimestamp);
		// Integer division truncates: with a limit of 3600, an age of 3601.5 s reloads but 3600.9
		// s does not. A zero end timestamp (never loaded, already shown, or reset) skips the
		// reload.
		if(ageInMS/1000 > maxAgeInSeconds && m_endCacheTimestamp > 0) {
			reloadAd();

			// Reports the age computed before reloadAd cleared the timestamps.
			ZenAdUtils.onReloadOutOfDateAds(getChannelName(), getAdUnitId(), ageInMS);
		}
	}

	@Override
	public boolean getSinglePlacement() {
		// false makes the manager call doShowAd without a unit id.
		return false;
	}

	@Override
	public void grantConsent()
	{
	}

	@Override
	public void revokeConsent()
	{
	}
	// 表定子類必需實現的接口
	protected String getAdUnitId() {
		// The default logs and returns the invalid id, so a subclass that does not override it
		// reports its ad under that id.
		ZenLog.print(getChannelName(),"[Something Wrong] ZenNonFloorAdChannelBase.getAdUnitId should be implemented in the derived class.");
		return ZenConstants.getInvalidAdUnitId();
	}

	protected void showAdImpl()
	{
		ZenLog.print(getChannelName(),"[Something Wrong] ZenNonFloorAdChannelBase.showAdImpl should be implemented in the derived class.");
	}

	protected void loadAdImpl()
	{
		ZenLog.print(getChannelName(),"[Something Wrong] ZenNonFloorAdChannelBase.loadAdImpl should be implemented in the derived class.");
	}

	// call back from the derived class/child class of ZenNonFloorAdChannelBase
	protected final void onAdLoadedImpl() {
		ZenLog.print(getChannelName(), "succeeded in loading interstitial (ad unit id:[" + getAdUnitId() + "])");

		long now = System.currentTimeMillis();
		// The state is set to succeeded before any listener runs, so they already see the ad as
		// ready.
		m_cacheState = AD_CACHE_STATE.AD_CACHE_STATE_SUCCEEDED;
		int msElapsed = (int)(now - m_startCacheTimestamp);
		m_startCacheTimestamp = 0;
		m_endCacheTimestamp = now;

		ZenAdUtils.doOnLoadAdSucceeded(getChannelName(), getAdUnitId(), msElapsed);

		if (m_isShowWhenReady) {
			// Cleared before asking the host, so a refused show is not retried on the next load;
			// the ad stays cached.
			m_isShowWhenReady = false;

			if (!ZenAdManager.CanShowAdImmediately()) {
				// the host doesn't allow showing the ad now
				Notify_OnAdFinished(getChannelName(), m_flag, ZEN_AD_SHOW_RESULTS.ZEN_AD_SHOW_FAILED);
				ZenInterstitialAdListener.onShowAdFailed(getChannelName(), m_flag);
				m_flag = ZenConstants.getInvalidAdFlag();
				return;
			}

			showAdImpl();
			doOnShowAdImpl();
		}
	}

	protected final void onLoadFailedImpl(String error) {
		// Returning to the initial state lets a later loadAd retry; nothing here retries by
		// itself.
		m_cacheState = AD_CACHE_STATE.AD_CACHE_STATE_INITIAL;
		ZenLog.print(getChannelName(), "failed to load interstitial (unit id:[" + getAdUnitId() + "], error:[" + error +"])");
		ZenInterstitialAdListener.onLoadAdFailed(getChannelName(), getAdUnitId(), error);
	}

	protected final void onShowFailedImpl() {
		// Only frees the state: no reload is started and no listener is notified.
		m_cacheState = AD_CACHE_STATE.AD_CACHE_STATE_INITIAL;
	}

	protected final void onClosedImpl() {
		// With no valid flag the state is freed but no new load is started, so the next load waits
		// for another loadAd call.
		m_cacheState = AD_CACHE_STATE.AD_CACHE_STATE_INITIAL;

		if (m_flag == ZenConstants.getInvalidAdFlag()) {
			// no show request is pending for this channel
			return;
		}

		ZenInterstitialAdListener.onShowAdSucceeded(getChannelName(), m_flag, getAdUnitId(), null);
		Notify_OnAdFinished(getChannelName(), m_flag, ZEN_AD_SHOW_RESULTS.ZEN_AD_SHOW_SUCCEED);
		m_flag = ZenConstants.getInvalidAdFlag();
		loadAd();
	}

	protected final void onExpiredImpl() {
		m_cacheState = AD_CACHE_STATE.AD_CACHE_STATE_INITIAL;
	}

	private final void reset() {
		// Clears every piece of cache and show state so the following loadAd starts from scratch.
		m_flag = ZenConstants.getInvalidAdFlag();
		m_isShowWhenReady = false;
		m_cacheState = AD_CACHE_STATE.AD_CACHE_STATE_INITIAL;
		m_startCacheTimestamp = 0;
		m_endCacheTimestamp = 0;
	}

	protected final void onClickAdImpl() {
		ZenInterstitialAdListener.onClickAd(getChannelName(), getAdUnitId(), 999);
	}

	protected final void doOnShowAdImpl() {
		long now = System.currentTimeMillis();
		// Measures the time from load completion to show; every show path calls this right after
		// showAdImpl.
		int msElapsed = (int)(now - m_endCacheTimestamp);
		m_endCacheTimestamp = 0;

		ZenAdUtils.doOnShowAd(getAdUnitId(), msElapsed);
	}

}
