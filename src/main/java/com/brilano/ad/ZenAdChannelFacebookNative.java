/*
 * Loads and shows full-screen native ads from a fixed set of placements, one slot per placement
 * id, and each slot keeps its own cache state, timestamps, ad object, listener and retry counter
 * in parallel arrays indexed alike. loadAd starts loads for idle slots through loadOneAd, and each
 * slot's listener either marks the slot loaded or resets it and schedules a delayed retry until
 * the try limit is reached. Showing starts one of two activities, chosen by which constructor was
 * used, with this object registered as that view's listener. The view pulls loaded ads through
 * getNativeAdData and reports closing through onViewClosed. m_flag carries the caller's show flag
 * from showAd or showAdWhenReady to the finish notifications and to the listener's destroy, which
 * reloads a slot when a flag is set.
 */
package com.brilano.ad;

import android.app.Activity;
import android.content.Intent;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.NativeAd;
import com.torreno.ad.ZenInterstitialAdListener;
import com.torreno.ad.ZenShowAdProtocal;
import com.brilano.types.AD_CACHE_STATE;
import com.brilano.types.ZEN_AD_SHOW_RESULTS;
import com.brilano.zensdk.ZenConstants;
import com.brilano.zensdk.ZenLog;
import com.brilano.zensdk.ZenSDK;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

/**
 * Implements both the show protocol and the view listener, so showAdImpl can hand this same
 * instance to the ad view.
 */
public class ZenAdChannelFacebookNative extends ZenSDKAdChannel implements ZenShowAdProtocal, FacebookNativeAdViewListener
{
	/**
	 * Slot count, equal to the placement count; every per-slot array below has this length.
	 */
	private int m_adNum = 0;

	/**
	 * Flag of the current or pending show; unsetFlag and a failed deferred show put it back to the
	 * invalid flag, and destroy only reloads while it is valid.
	 */
	private int m_flag = ZenConstants.getInvalidAdFlag();

	/**
	 * Set when showAdWhenReady finds nothing loaded; the next successful load clears it and shows
	 * the ad or reports failure.
	 */
	private boolean m_isShowWhenReady = false;

	/**
	 * Per-slot load state. An end timestamp of zero means no loaded ad is being timed, and
	 * reloadOutOfDateAds skips such slots.
	 */
	private AD_CACHE_STATE m_cacheStates[] = null;
	private long m_startCacheTimestamps[] = null;
	private long m_endCacheTimestamps[] = null;

	private Activity m_activity = null;
	
	private String m_placementIds[] = null;
	private NativeAd m_nativeAds[] = null;
	private FacebookNativeAdListenerForAdChannel m_nativeAdListeners[] = null;
	
	/**
	 * Loads started for each slot since the last reset, success or loadAd round; onError compares
	 * it with m_tryCacheTimes.
	 */
	private int m_currentTryCacheTimes[] = null;

	/**
	 * Delay before a retry, in seconds; onError multiplies it by 1000 when scheduling.
	 */
	private final int m_delayToNextCache;
	private final int m_tryCacheTimes;
	
	/**
	 * Selects the single-ad view in showAdImpl and the channel name in getChannelName.
	 */
	private final boolean m_isOne;
	
	public ZenAdChannelFacebookNative(Activity activity, int delayToNextCache, int tryCacheTimes, String placementIds[]) 
	{
		// Sorts the caller's array in place, so slot i holds the i-th id in sorted order; for
		// example {"b","a"} puts "a" in slot 0.
		Arrays.sort(placementIds);

		m_activity = activity;
		m_delayToNextCache = delayToNextCache;
		m_tryCacheTimes = tryCacheTimes;

		m_adNum = placementIds.length;
		
		m_cacheStates = new AD_CACHE_STATE[m_adNum];
		m_startCacheTimestamps = new long[m_adNum];
		m_endCacheTimestamps = new long[m_adNum];
		
		m_placementIds = new String[m_adNum];
		m_nativeAds = new NativeAd[m_adNum];
		m_nativeAdListeners = new FacebookNativeAdListenerForAdChannel[m_adNum];
		
		m_currentTryCacheTimes = new int[m_adNum];


		for (int i = 0; i < m_adNum; i++) 
		{
			m_placementIds[i] = placementIds[i];
			// Each listener keeps its slot index for the channel's lifetime and is reused by every
			// later NativeAd for that slot.
			m_nativeAdListeners[i] = new FacebookNativeAdListenerForAdChannel(i);
		}

		// Puts every slot in INITIAL with no ad object, which is the condition loadAd checks
		// before loading.
		reset();
		
		m_isOne = false;
	}
	
	/**
	 * Uses a 3 second delay and one try, so a failed load is never retried: after the first load
	 * the counter is 1, and 1 < 1 fails in onError.
	 */
	public ZenAdChannelFacebookNative(Activity activity, String placementIds[]) 
	{
		Arrays.sort(placementIds);

		m_activity = activity;
		m_delayToNextCache = 3;
		m_tryCacheTimes = 1;

		m_adNum = placementIds.length;
		
		m_cacheStates = new AD_CACHE_STATE[m_adNum];
		m_startCacheTimestamps = new long[m_adNum];
		m_endCacheTimestamps = new long[m_adNum];
		
		m_placementIds = new String[m_adNum];
		m_nativeAds = new NativeAd[m_adNum];
		m_nativeAdListeners = new FacebookNativeAdListenerForAdChannel[m_adNum];
		
		m_currentTryCacheTimes = new int[m_adNum];

		for (int i = 0; i < m_adNum; i++) 
		{
			m_placementIds[i] = placementIds[i];
			m_nativeAdListeners[i] = new FacebookNativeAdListenerForAdChannel(i);
		}

		reset();
		
		m_isOne = true;
	}

	/*
	 * (non-Javadoc)
	 * @see com.brilano.ad.ZenSDKAdChannel#unsetFlag()
	 */
	@Override
	public void unsetFlag() 
	{
		m_flag = ZenConstants.getInvalidAdFlag();
	}

	/*
	 * (non-Javadoc)
	 * @see com.brilano.ad.FacebookNativeAdViewListener#onViewClosed()
	 */
	@Override
	public void onViewClosed() 
	{
		// Reports success with whatever flag is stored; if unsetFlag ran first, the invalid flag
		// is passed on.
		Notify_OnAdFinished(getChannelName(), m_flag, ZEN_AD_SHOW_RESULTS.ZEN_AD_SHOW_SUCCEED);
	}
	
	/**
	 * Collects the listener, ad and load-finish time of each loaded slot. It then zeroes that end
	 * timestamp so reloadOutOfDateAds stops timing an ad already handed out, while the slot stays
	 * SUCCEEDED.
	 */
	@Override
	public ArrayList<FacebookNativeAdData> getNativeAdData()
	{
		ArrayList<FacebookNativeAdData> ret = new ArrayList<FacebookNativeAdData>();
		
		for (int i = 0; i < m_adNum; i++) 
		{
			if(m_cacheStates[i] == AD_CACHE_STATE.AD_CACHE_STATE_SUCCEEDED)
			{
				FacebookNativeAdData item = new FacebookNativeAdData(m_nativeAdListeners[i], m_nativeAds[i], m_endCacheTimestamps[i]);
				
				m_endCacheTimestamps[i] = 0;
				
				ret.add(item);
			}
		}
		
		return ret;
	}

	/*
	 * (non-Javadoc)
	 * @see com.brilano.ad.ZenSDKAdChannel#getInvalidAdUnitId()
	 */
	@Override
	public String getInvalidAdUnitId() 
	{
		return "";
	}

	/*
	 * (non-Javadoc)
	 * @see com.brilano.ad.ZenSDKAdChannel#getChannelName()
	 */
	@Override
	public String getChannelName() 
	{
		return (m_isOne ? ZenConstants.getAdChannelNameOneFacebookNativeAd() : ZenConstants.getAdChannelNameFacebookNativeAd());
	}

	/*
	 * (non-Javadoc)
	 * @see com.brilano.ad.ZenSDKAdChannel#isAdReady()
	 */
	@Override
	public boolean isAdReady() 
	{
		// Ready as soon as any one slot has loaded.
		boolean ret = false;

		for (AD_CACHE_STATE state : m_cacheStates) 
		{
			if (state == AD_CACHE_STATE.AD_CACHE_STATE_SUCCEEDED) 
			{
				ret = true;
				break;
			}
		}

		return ret;
	}

	/*
	 * (non-Javadoc)
	 * @see com.brilano.ad.ZenSDKAdChannel#isCrossPromoteSupported()
	 */
	@Override
	public boolean isCrossPromoteSupported() 
	{
		return false;
	}

	/*
	 * (non-Javadoc)
	 * @see com.brilano.ad.ZenSDKAdChannel#showAd(int)
	 */
	@Override
	public void showAd(int iFlag) 
	{
		// With nothing loaded this does nothing: no notification and no load. The flag is stored
		// only when a view is started.
		if(isAdReady()) 
		{
			showAdImpl();

			m_flag = iFlag;
		}
	}

	/*
	 * (non-Javadoc)
	 * @see com.brilano.ad.ZenSDKAdChannel#showAdWhenReady(int)
	 */
	@Override
	public void showAdWhenReady(int iFlag) 
	{
		// The flag is stored before branching so the deferred show in onAdLoaded can use it. When
		// nothing is ready, it reports NOT_READY at once and loads idle slots; slots still caching
		// are left alone.
		m_flag = iFlag;

		if (!isAdReady()) 
		{
			Notify_OnAdFinished(getChannelName(), iFlag, ZEN_AD_SHOW_RESULTS.ZEN_AD_NOT_READY);

			m_isShowWhenReady = true;

			loadAd();
		} 
		else 
		{
			m_isShowWhenReady = false;
			
			showAdImpl();
		}
	}

	/*
	 * (non-Javadoc)
	 * @see com.brilano.ad.ZenSDKAdChannel#showCrossPromoteAd(int)
	 */
	@Override
	public void showCrossPromoteAd(int iFlag) 
	{
		// Cross-promotion is unsupported, so both failure notifications are sent for every
		// request.
		Notify_OnAdFinished(getChannelName(), iFlag, ZEN_AD_SHOW_RESULTS.ZEN_AD_SHOW_FAILED);
		
		ZenInterstitialAdListener.onShowAdFailed(getChannelName(), iFlag);
	}
	
	/*
	 * (non-Javadoc)
	 * @see com.torreno.ad.ZenShowAdProtocal#loadAd()
	 */
	@Override
	public void loadAd() 
	{
		for (int i = 0; i < m_adNum; i++) 
		{
			// Only slots that are INITIAL and hold no ad object are loaded, so repeated calls do
			// not start a second load on a caching or loaded slot. Resetting the counter gives
			// each round the full m_tryCacheTimes.
			if(m_cacheStates[i] == AD_CACHE_STATE.AD_CACHE_STATE_INITIAL && m_nativeAds[i] == null) 
			{
				m_currentTryCacheTimes[i] = 0;
				
				loadOneAd(i);
			}
		}
	}

	/*
	 * (non-Javadoc)
	 * @see com.torreno.ad.ZenShowAdProtocal#reloadAd()
	 */
	@Override
	public void reloadAd() 
	{
		// Dropping every ad reference first makes the listeners ignore late callbacks from the old
		// ads, because those no longer match m_nativeAds.
		reset();
		
		loadAd();
	}
	
	/*
	 * (non-Javadoc)
	 * @see com.brilano.ad.ZenSDKAdChannel#isBannerAdReady()
	 */
	@Override
	public boolean isBannerAdReady()
	{
		return false;
	}
	
	/*
	 * (non-Javadoc)
	 * @see com.brilano.ad.ZenSDKAdChannel#showBannerAd(boolean, boolean)
	 */
	@Override
	public void showBannerAd(boolean landscapeBannerAdSupported, boolean portraitBannerAdSupported)
	{
		
	}
	
	/*
	 * (non-Javadoc)
	 * @see com.brilano.ad.ZenSDKAdChannel#hideBannerAd()
	 */
	@Override
	public void hideBannerAd()
	{
		
	}
	
	@Override
	public void setBannerAnimationInterval(int interval)
	{
		
	}
	
	/*
	 * (non-Javadoc)
	 * @see com.brilano.ad.ZenSDKAdChannel#setBannerPosition(int)
	 */
	@Override
	public void setBannerPosition(int pos)
	{
		
	}
	
	/*
	 * (non-Javadoc)
	 * @see com.brilano.ad.ZenSDKAdChannel#queryBannerAdStateByChannel()
	 */
	@Override
	public int[] queryBannerAdStateByChannel()
	{
		return null;
	}
	
	/*
	 * (non-Javadoc)
	 * @see com.brilano.ad.ZenSDKAdChannel#onOrientationChanged()
	 */
	@Override
	public void onOrientationChanged()
	{
		
	}
	
	/*
	 * (non-Javadoc)
	 * @see com.brilano.ad.ZenSDKAdChannel#onShowAdFailed(int)
	 */
	@Override
	public void onShowAdFailed(int iFlag)
	{
		// A failed show only triggers loading of idle slots.
		loadAd();
	}
	
	/*
	 * (non-Javadoc)
	 * @see com.torreno.ad.ZenShowAdProtocal#onShowAdFailed(java.lang.String, int)
	 */
	@Override
	public void onShowAdFailed(String slotName, int flag)
	{
		loadAd();
	}
	
	/*
	 * (non-Javadoc)
	 * @see com.torreno.ad.ZenShowAdProtocal#getLoadedAdUnits()
	 */
	@Override
	public HashMap<String, ZenShowAdProtocal> getLoadedAdUnits()
	{
		// Every key built from the loaded placements maps to this same channel.
		HashMap<String, ZenShowAdProtocal> ret = new HashMap<String, ZenShowAdProtocal>();
		
		ArrayList<String> keys = getKeysOfLoadedAdUnits();
		for(String key : keys)
		{
			ret.put(key, this);
		}
		
		return ret;
	}
	
	@Override
	public void reloadOutOfDateAds(int limit) 
	{
		for (int i = 0; i < m_adNum; i++) 
        {  
            // Elapsed milliseconds since the slot finished loading, compared in whole seconds. For
            // example, with limit 3600, an ad loaded 3,700,000 ms ago gives 3700 > 3600 and is
            // reloaded.
            long showAdTimestamp = System.currentTimeMillis();
			int interval = (int) (showAdTimestamp - m_endCacheTimestamps[i]);

			if(interval / 1000 > limit && m_endCacheTimestamps[i] > 0)
			{
				// Reloads this slot directly, bypassing loadAd's INITIAL check, with its retry
				// counter back at zero.
				resetOneAd(i);
				loadOneAd(i);
			
				ZenAdUtils.onReloadOutOfDateAds(getChannelName(), getInvalidAdUnitId(), interval);
			}
        }
	}

	private ArrayList<String> getLoadedPlacementIds()
	{
		ArrayList<String> loadedPlacementIds = new ArrayList<String>();
		
		for (int i = 0; i < m_adNum; i++) 
		{
			if(m_cacheStates[i] == AD_CACHE_STATE.AD_CACHE_STATE_SUCCEEDED)
			{
				loadedPlacementIds.add(m_placementIds[i]);
			}
		}
		
		return loadedPlacementIds;
	}
	
	/**
	 * Builds every non-empty combination of loaded placement ids, joined with ":" in sorted slot
	 * order. For loaded a, b, c it gives a; a:b, b; a:c, a:b:c, b:c, c. In general n loaded ids
	 * give 2^n − 1 keys.
	 */
	private ArrayList<String> getKeysOfLoadedAdUnits()
	{
		ArrayList<String> loadedPlacementIds = getLoadedPlacementIds();
		
		ArrayList<String> ret = new ArrayList<String>();
		
		for(String placementId : loadedPlacementIds)
		{
			// Iterates over a copy because ret grows inside the loop; adding while iterating ret
			// itself would throw ConcurrentModificationException.
			ArrayList<String> copyOfRet = new ArrayList<String>(ret);
			for(String item : copyOfRet)
			{
				item = item + ":" + placementId;
				ret.add(item);
			}
			
			ret.add(placementId);
		}
		
		return ret;
	}
	
	/**
	 * Returns one slot to the state loadAd picks up again, discarding the ad reference and all
	 * timing.
	 */
	private final void resetOneAd(int i)
	{
		m_cacheStates[i] = AD_CACHE_STATE.AD_CACHE_STATE_INITIAL;
		m_startCacheTimestamps[i] = 0;
		m_endCacheTimestamps[i] = 0;
		m_nativeAds[i] = null;
		m_currentTryCacheTimes[i] = 0;
	}
	
	private void reset() 
	{
		for (int i = 0; i < m_adNum; i++) 
        {  
			resetOneAd(i);
        }
	}
	
	private final void loadOneAd(int index) 
	{
		try 
		{
			ZenLog.print(getChannelName(), "[" + m_placementIds[index] + "] the ad will be loaded at once.");
			
			// CACHING is set before the ad is built so loadAd skips the slot while the load is
			// pending. If any step throws, the exception is only printed and the slot stays
			// CACHING until a reset.
			m_cacheStates[index] = AD_CACHE_STATE.AD_CACHE_STATE_CACHING;
			m_startCacheTimestamps[index] = System.currentTimeMillis();

			m_nativeAds[index] = new NativeAd(m_activity, m_placementIds[index]);
			m_nativeAds[index].setAdListener(m_nativeAdListeners[index]);
			// Asks the SDK to cache all of the ad's media before it reports the ad as loaded.
			m_nativeAds[index].loadAd(NativeAd.MediaCacheFlag.ALL);
			m_currentTryCacheTimes[index]++;
			
			ZenInterstitialAdListener.onTryLoadAd(getChannelName(), m_placementIds[index]);
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
	}
	
	/**
	 * One listener per slot; it reads and writes the outer channel's per-slot arrays through
	 * m_adIndex.
	 */
	private final class FacebookNativeAdListenerForAdChannel implements AdListener, FacebookNativeAdPlacementListener 
	{
		/**
		 * Fixed slot index. The load callbacks act only for the slot's current ad, so an earlier ad
		 * dropped by reloadAd cannot mark the slot; the index finds the placement and per-slot state.
		 */
		private int m_adIndex = 0;

		public FacebookNativeAdListenerForAdChannel(int adIndex) 
		{
			m_adIndex = adIndex;
		}
		
		/*
		 * (non-Javadoc)
		 * @see com.facebook.ads.AdListener#onAdLoaded(com.facebook.ads.Ad)
		 */
		@Override
		public void onAdLoaded(Ad ad) 
		{
			if (ad != m_nativeAds[m_adIndex])
			{
				return;
			}
			ZenLog.print(getChannelName(), "[" + m_placementIds[m_adIndex] + "] succeeded in loading native ad");

			// Success clears the retry counter. The reported duration is end minus start, so a
			// load started at 1000 and finished at 3500 reports 2500 ms.
			m_currentTryCacheTimes[m_adIndex] = 0;
			m_cacheStates[m_adIndex] = AD_CACHE_STATE.AD_CACHE_STATE_SUCCEEDED;
			
			long endCacheTimestamp = System.currentTimeMillis();
			m_endCacheTimestamps[m_adIndex] = endCacheTimestamp;

			int cacheDuration = (int) (endCacheTimestamp - m_startCacheTimestamps[m_adIndex]);
			m_startCacheTimestamps[m_adIndex] = 0;

			String placementId = m_placementIds[m_adIndex];
			
			ZenAdUtils.doOnLoadAdSucceeded(getChannelName(), placementId, cacheDuration);
			
			// show ad
			if (m_isShowWhenReady) 
			{
				// Cleared first, so a single load triggers at most one deferred show.
				m_isShowWhenReady = false;

				if (!ZenAdManager.CanShowAdImmediately()) 
				{
					Notify_OnAdFinished(getChannelName(), m_flag,
							ZEN_AD_SHOW_RESULTS.ZEN_AD_SHOW_FAILED);
					
					ZenInterstitialAdListener.onShowAdFailed(getChannelName(), m_flag);

					// Clearing the flag after the failure report keeps a later destroy from
					// reporting success for this request.
					m_flag = ZenConstants.getInvalidAdFlag();
				} 
				else 
				{
					ZenLog.print(getChannelName(), "[" + m_placementIds[m_adIndex] + "] Ad is shown when it's ready.");
					
					ZenAdChannelFacebookNative.this.showAdImpl();
				}
			}
		}

		/*
		 * (non-Javadoc)
		 * @see com.facebook.ads.AdListener#onError(com.facebook.ads.Ad, com.facebook.ads.AdError)
		 */
		@Override
		public void onError(Ad ad, AdError adError) 
		{
			if (ad != m_nativeAds[m_adIndex])
			{
				return;
			}
			// Failure returns the slot to INITIAL with no ad, so it can be loaded again. With
			// m_tryCacheTimes 3, failures at counts 1 and 2 schedule retries and the failure at
			// count 3 stops.
			m_cacheStates[m_adIndex] = AD_CACHE_STATE.AD_CACHE_STATE_INITIAL;

			ZenLog.print(getChannelName(), "[" + m_placementIds[m_adIndex] + "] failed to load native ad (error:[" + adError.getErrorMessage() + "])");
			
			ZenInterstitialAdListener.onLoadAdFailed(getChannelName(), m_placementIds[m_adIndex], adError.getErrorMessage());
			
			m_nativeAds[m_adIndex] = null;
			
			ZenLog.print(getChannelName(), "[" + m_placementIds[m_adIndex]
					+ "] the maximum times of trying to cache ad is "
					+ m_tryCacheTimes + ", and the current times of trying to cache ad is " 
					+ m_currentTryCacheTimes[m_adIndex] + ".");

			if (m_currentTryCacheTimes[m_adIndex] < m_tryCacheTimes) 
			{
				ZenLog.print(getChannelName(), "the ad unit [" + m_placementIds[m_adIndex]
						+ "] will be cached in " + m_delayToNextCache + " seconds.");

				Runnable cacheAd = new Runnable() 
				{
					@Override
					public void run() 
					{
						loadOneAd(FacebookNativeAdListenerForAdChannel.this.m_adIndex);
					}
				};

				// Converts the delay to milliseconds, so 3 becomes 3000 ms on the UI thread.
				ZenSDK.AsyncRunOnUiThreadDelayed(cacheAd, m_delayToNextCache * 1000L);
			}
		}

		/*
		 * (non-Javadoc)
		 * @see com.facebook.ads.AdListener#onAdClicked(com.facebook.ads.Ad)
		 */
		@Override
		public void onAdClicked(Ad ad) 
		{
			//ignore [ad] in case of there are multiple native ad in one view
			ZenInterstitialAdListener.onClickAd(getChannelName(), m_placementIds[m_adIndex]);
		}

		/*
		 * (non-Javadoc)
		 * @see com.facebook.ads.AdListener#onLoggingImpression(com.facebook.ads.Ad)
		 */
		@Override
		public void onLoggingImpression(Ad ad) 
		{
		}

		/*
		 * (non-Javadoc)
		 * @see com.brilano.ad.FacebookNativeAdPlacementListener#destroy()
		 */
		@Override
		public void destroy() 
		{
			// Without a valid flag the ad reference stays set, so loadAd skips this slot until a
			// reset or an out-of-date reload.
			m_cacheStates[m_adIndex] = AD_CACHE_STATE.AD_CACHE_STATE_INITIAL;

			if (m_flag != ZenConstants.getInvalidAdFlag()) 
			{
				ZenInterstitialAdListener.onShowAdSucceeded(getChannelName(), m_flag, m_placementIds[m_adIndex], null);

				// With a flag set, the shown ad is reported and the slot is reloaded at once with
				// a fresh retry count.
				m_nativeAds[m_adIndex] = null;
				m_currentTryCacheTimes[m_adIndex] = 0;

				loadOneAd(m_adIndex);
			}
		}
	};
	
	private void showAdImpl()
	{
		// The listener is registered on the view class before the activity starts, so the view can
		// reach this channel.
		if(this.m_isOne)
		{
			OneFacebookNativeAdView.setListener(ZenAdChannelFacebookNative.this);
			
			Intent intent = new Intent(m_activity, OneFacebookNativeAdView.class);

			m_activity.startActivity(intent);
		}
		else
		{
			FacebookNativeAdView.setListener(ZenAdChannelFacebookNative.this);
			
			Intent intent = new Intent(m_activity, FacebookNativeAdView.class);

			m_activity.startActivity(intent);
		}
	}
	
	@Override
	public void doShowAd(int flag) 
	{
		// Delegates to showAd, so nothing happens when no slot has loaded.
		showAd(flag);
	}

}
