/*
 * Keeps one shared manager holding two registries: ad channels keyed by channel name, and a list
 * of unit/eCPM entries kept in descending eCPM order, plus a per-channel list of tokens parsed
 * from JSON that can exclude a channel from selection. Lifecycle, consent, orientation and reload
 * calls are forwarded to every non-null channel in HashMap iteration order. showAdByEcpms merges
 * the loaded units of all channels that are not excluded. It then shows the first unit from the
 * caller's priority list that is loaded, otherwise a random loaded unit, and otherwise reports
 * not-ready. showAdByEcpmsWithRTB supplies the eCPM list order as that priority list, and native
 * hooks tell the host about registrations and ask it whether an ad may be shown now.
 */
package com.brilano.ad;

import android.app.Activity;

import com.torreno.ad.ZenInterstitialAdListener;
import com.torreno.ad.ZenShowAdProtocal;
import com.brilano.types.ZEN_AD_SHOW_RESULTS;
import com.brilano.zensdk.ZenConstants;
import com.brilano.zensdk.ZenLog;

import java.util.ArrayList;
import java.util.ConcurrentModificationException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ZenAdManager {

	static private String TAG = "admanager";

	static private native void buglyLog(String a);


	// channel's data form json dat
	private List<EcpmDataAdpter> mEcpmDataList = new LinkedList<EcpmDataAdpter>();
	// ignored ad_unit
	private Map<String, List<String>> m_ignoreMap = new HashMap<String, List<String>>();


	// channel's data form json dat
	public List<EcpmDataAdpter> getmEcpmDataList() {
		return mEcpmDataList;
	}


	/**
	 * Inserts before the first entry with a lower eCPM, or at the end when no entry is lower, which
	 * keeps the list in descending order. Equal values go after existing ones. Returns false for a
	 * null adapter and for a non-positive eCPM.
	 */
	public boolean insertRTBEcpmData(EcpmDataAdpter adpter) {
		if (adpter == null || adpter.getmEcpmValue() <= 0)
			return false;

		if (mEcpmDataList != null) {
			// Worked case: with values [5.0, 3.0, 3.0, 1.0], inserting 3.0 skips both 3.0 entries,
			// because the test is strict less-than, and lands at index 3 before 1.0.
			for (int i = 0; i < mEcpmDataList.size(); i++) {
				if (mEcpmDataList.get(i).getmEcpmValue() < adpter.getmEcpmValue()) {
					mEcpmDataList.add(i, adpter);
					return true;
				}
			}
		} else {
			return false;
		}
		mEcpmDataList.add(adpter);
		return true;
	}


	/**
	 * Expects a JSON array of objects, each with a "channel" string and a "timeline" string array.
	 * A null or empty string changes nothing. A malformed element stops parsing, but the channels
	 * stored before it are kept.
	 */
	public void configIgnoreAds(String ignoredAds) {
		if (ignoredAds == null || ignoredAds.equals("")) {
			return;
		}

		try {
			JSONArray jsonArray = new JSONArray(ignoredAds);
			for (int i = 0; i < jsonArray.length(); i++) {
				JSONObject jsonObject = jsonArray.getJSONObject(i);
				String channel = jsonObject.getString("channel");
				JSONArray unitArray = jsonObject.getJSONArray("timeline");
				List<String> timeList = new ArrayList<String>();
				for (int j = 0; j < unitArray.length(); j++) {
					timeList.add(unitArray.getString(j));
				}
				// A later object for the same channel replaces the earlier list rather than
				// merging with it.
				m_ignoreMap.put(channel, timeList);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}


	/**
	 * Removes only the first entry whose partner matches. Returning straight from inside the loop
	 * ends the iteration, so the iterator never runs over the list after it has changed.
	 */
	public boolean removeRTBEcpmDataByChannelName(String channelName) {
		if (channelName == null || channelName.isEmpty()) {
			return false;
		}
		Iterator it = mEcpmDataList.iterator();
		while (it.hasNext()) {
			EcpmDataAdpter adpter = (EcpmDataAdpter) it.next();
			if (adpter.getmPartner().equals(channelName)) {
				return mEcpmDataList.remove(adpter);
			}
		}
		return false;
	}


	/**
	 * Returns the partner of the first entry with this unit id, or an empty string when none
	 * matches.
	 */
	private String checkChannelNameByUnitId(String unitId) {
		Iterator it = mEcpmDataList.iterator();
		while (it.hasNext()) {
			EcpmDataAdpter adpter = (EcpmDataAdpter) it.next();
			if (adpter.getmUnitId().equals(unitId)) {
				return adpter.getmPartner();
			}
		}
		return "";
	}


	// return ecpm of the unit, -1 if unknown
	private double checkChannelEcpmByUnitId(String unitId) {
		Iterator it = mEcpmDataList.iterator();
		while (it.hasNext()) {
			EcpmDataAdpter adpter = (EcpmDataAdpter) it.next();
			if (adpter.getmUnitId().equals(unitId)) {
				return adpter.getmEcpmValue();
			}
		}
		return -1;
	}


	/**
	 * Rebuilds the full loaded-unit array from every channel on each call, so callers that loop
	 * over the eCPM list repeat this work for each entry.
	 */
	private boolean getAdIsLoadedByUnitId(String unitId) {
		String loadedUnitIds[] = ZenAdManager.getInstance().getLoadedAdUnitIds();
		for (String loadedUnitId : loadedUnitIds) {
			if (unitId.equals(loadedUnitId)) {
				return true;
			}
		}
		return false;

	}


	/**
	 * Walks the list from highest eCPM down and counts entries that are both loaded and priced
	 * strictly above fbEcpm. It returns that count, or -1 once the count reaches maxLoad - 1.
	 * Example: maxLoad 3 with loaded entries at 5 and 4 above fbEcpm 2 gives pos 2, which is at
	 * least 2, so the result is -1; with only the 5 above, it returns 1. With maxLoad 1 or less,
	 * any single hit yields -1.
	 */
	public int getFacebookRTBinEcpmPos(double fbEcpm, int maxLoad) {
		int pos = 0;
		try {
			Iterator it = mEcpmDataList.iterator();
			while (it.hasNext()) {
				EcpmDataAdpter adpter = (EcpmDataAdpter) it.next();
				if (getAdIsLoadedByUnitId(adpter.getmUnitId()) && adpter.getmEcpmValue() > fbEcpm) {
					pos++;
					// too many loaded units pay more than the given ecpm
					if (pos >= maxLoad - 1) {
						pos = -1;
						break;
					}
				}
			}
			return pos;
		} catch (ConcurrentModificationException ex) {
			pos = -1;
		}
		return pos;
	}


	/**
	 * Copies unit ids in list order, so index 0 is the highest eCPM; showAdByEcpmsWithRTB uses
	 * this array as its priority order.
	 */
	public String[] getOriginEcpmUnitId() {
		String[] units = new String[mEcpmDataList.size()];
		Iterator it = mEcpmDataList.iterator();
		int i = 0;
		while(it.hasNext()){
			EcpmDataAdpter adpter = (EcpmDataAdpter) it.next();
			units[i] = adpter.getmUnitId();
			i++;
		}
		return units;
	}


	// Singleton
	static private ZenAdManager mInstance = null;
	/**
	 * Created on first call; the constructor is private, so this is the only way to obtain the
	 * manager.
	 */
	static public ZenAdManager getInstance() {
		if (mInstance == null) {
			mInstance = new ZenAdManager();
		}
		return mInstance;
	}

	// register channel
	public void registerAdChannel(ZenSDKAdChannel adChannel, int channelPriorityDefine, boolean hasPartnerName) {
		// The first channel registered under a name wins. A duplicate is logged and dropped, and
		// the native registration hook is not called for it.
		String adChannelName = adChannel.getChannelName();
		ZenLog.print(TAG, "register ad channel \"" + adChannelName + "\".");
		if(m_adChannels.containsKey(adChannelName)) {
			ZenLog.print(TAG, "failed to register ad channel \"" + adChannelName + "\", 'cause there has already exist one with such name");
			return;
		}
		m_adChannels.put(adChannel.getChannelName(), adChannel);

		boolean isCrossPromoteSupported = adChannel.isCrossPromoteSupported();
		// Runs only after the channel is stored, so the host learns of channels that can already
		// be looked up.
		OnRegisterAdChannel(adChannel.getChannelName(), channelPriorityDefine, isCrossPromoteSupported, hasPartnerName);
	}

	public ZenSDKAdChannel getAdChannel(String channelName) {
		if(!m_adChannels.containsKey(channelName)) {
			ZenLog.print(TAG, "ad channel \"" + channelName + "\" does not exist!");
			return null;
		} else {
			return(m_adChannels.get(channelName));
		}
	}

	/**
	 * HashMap iteration means channels start loading in no defined order.
	 */
	public void loadAdInAllChannels() {
		for(Map.Entry<String, ZenSDKAdChannel> channelData : m_adChannels.entrySet()) {
			ZenLog.print(TAG, "load ad in channel \"" + channelData.getKey() + "\"");
			if(channelData.getValue() == null) {
				ZenLog.print(TAG, "failed to load ad in channel \"" + channelData.getKey() + "\"");
				continue;
			}
			channelData.getValue().loadAd();
		}
	}

	public void onOrientationChanged() {
		for(Map.Entry<String, ZenSDKAdChannel> channelData : m_adChannels.entrySet()) {
			ZenLog.print(TAG, "change orientation in channel \"" + channelData.getKey() + "\"");
			if(channelData.getValue() == null) {
				ZenLog.print(TAG, "failed to change orientation in channel \"" + channelData.getKey() + "\"");
				continue;
			}
			channelData.getValue().onOrientationChanged();
		}
	}


	/**
	 * Picks the first ready channel in HashMap order, not by priority or eCPM; returns null when
	 * none is ready.
	 */
	public ZenSDKAdChannel trySelectAdReadyChannel() {
		for(ZenSDKAdChannel channel : m_adChannels.values()) {
			if (channel != null) {
				if (channel.isAdReady()){
					return channel;
				}

			}
		}

		return null;
	}

	public void createFbNativeLoadingAd(Activity activity, String placementId, String preferredLanguage, int layoutId, boolean isRight) {

	}

	public void destroyFbNativeLoadingAd() {
	}

	public void informFbNativeLoadingAdLoadingDone() {

	}

	public void setInMobiSiteId(Activity activity, String siteId) {

	}

	public void setmEcpmJsonString(String ecpmJson) {
	}


	/**
	 * For channels built on ZenNonFloorAdChannelBase this calls loadAd, which starts a load only
	 * from the initial state, so cached or caching channels are unaffected.
	 */
	public void informChannelIfShowAdFailed(int _flag) {
		for(ZenSDKAdChannel channel : m_adChannels.values()) {
			if (channel != null) {
				channel.onShowAdFailed(_flag);
			}
		}
	}

	/**
	 * The unit id is first tried as a channel-name key. Only when no channel has that exact name
	 * is every channel whose name contains "channel_" told instead.
	 */
	public void informChannelIfShowAdFailed(String unitId, int _flag) {
		// try lookup channel by unit id
		ZenSDKAdChannel channel = m_adChannels.get(unitId);
		if (channel != null) {
			channel.onShowAdFailed(unitId, _flag);
			return;
		}

		// inform each mirror channel
		for(Map.Entry<String, ZenSDKAdChannel> channelData : m_adChannels.entrySet()) {
			if (channelData.getKey().contains("channel_") && channelData.getValue() != null) {
				channelData.getValue().onShowAdFailed(unitId, _flag);
			}
		}
	}

	public static native boolean CanShowAdImmediately();


	/**
	 * Each channel judges the age of its own cached ad against the limit.
	 */
	public void reloadAllOutOfDateAds(int maxAgeInSeconds) {
		for(ZenSDKAdChannel channel : m_adChannels.values()) {
			if (channel != null) {
				ZenLog.print(TAG, "try reload out-of-date ads, channel: " + channel.getChannelName());
				channel.reloadOutOfDateAds(maxAgeInSeconds);
			}
		}
	}

	/**
	 * Concatenates every channel's loaded unit keys; a unit id loaded in two channels appears
	 * twice, and the result is empty when nothing is loaded.
	 */
	public String[] getLoadedAdUnitIds() {
		ArrayList<String> loadedUnitIds = new ArrayList<String>();
		for(ZenSDKAdChannel channel : m_adChannels.values()) {
			if (channel != null) {
				HashMap<String, ZenShowAdProtocal> loadedAdUnits = channel.getLoadedAdUnits();
				for (String unitId : loadedAdUnits.keySet()){
					loadedUnitIds.add(unitId);
				}
			}
		}

		String[] unitIdArray = new String[loadedUnitIds.size()];
		for (int i = 0; i < loadedUnitIds.size(); i++){
			unitIdArray[i] = loadedUnitIds.get(i);
		}
		return unitIdArray;

	}


	/**
	 * Passes an empty token, so a channel is skipped only if its ignore list contains an empty
	 * string.
	 */
	public void showAdByEcpmsWithRTB(int _flag) {
		showAdByEcpms(getOriginEcpmUnitId(), _flag, "");
	}


	/**
	 * Compares unitId against the channel's token list. It returns false when no ignore data was
	 * configured or the channel has no entry.
	 */
	public boolean isIgnoreChannel(String channelName, String unitId) {
		if (m_ignoreMap.size() == 0) {
			return false;
		}
		if (m_ignoreMap.containsKey(channelName)) {
			for (String time : m_ignoreMap.get(channelName)) {
				if (time.equals(unitId)) {		
					return true;
				}
			}
		}
		return false;
	}


	public void showAdByEcpms(String[] units, int _flag, String ignoreCheckChannel) {
		// 合併全部channel與其下可用的unit_id
		HashMap<String, ZenShowAdProtocal> loadedAdUnits = new HashMap<String, ZenShowAdProtocal>();
		for(ZenSDKAdChannel channel : m_adChannels.values()) {
			if (channel != null) {
				// A channel is skipped only when its token list contains ignoreCheckChannel. With
				// putAll, a unit id found in two channels keeps whichever channel comes later in
				// HashMap order.
				if(m_ignoreMap.size()!=0) {
					if (!m_ignoreMap.containsKey(channel.getChannelName())) {
						loadedAdUnits.putAll(channel.getLoadedAdUnits());
					} else {
						boolean isContinue = false;
						for (String time : m_ignoreMap.get(channel.getChannelName())) {
							if (time.equals(ignoreCheckChannel)) {
								isContinue = true;
								break;
							}
						}
						if (isContinue) {
							continue;
						} else {
							loadedAdUnits.putAll(channel.getLoadedAdUnits());
						}
					}
				} else {
					loadedAdUnits.putAll(channel.getLoadedAdUnits());
				}
			}
		}


		//originPriority
		if ((int)(Math.random() * 100) > 0) {
			// The first unit in the given order that is among the merged loaded units wins; units
			// that are not loaded or are excluded are passed over.
			for (String u: units
			) {
				ZenShowAdProtocal showAd = loadedAdUnits.get(u);
				if (showAd != null) {
					m_unitIdOfAdShown = u;
					ZenLog.print("showAdByEcpms", "found the most valuable ad unit (id: " + m_unitIdOfAdShown + "), show it.");
					// Single-placement protocols receive the unit id so they know which placement
					// to show.
					if (showAd.getSinglePlacement()) {
						showAd.doShowAd(_flag, u);
						// if request fail, notice the channel
						informChannelIfShowAdFailed(_flag);
					} else {
						showAd.doShowAd(_flag);
						// if request fail, notice the channel
						informChannelIfShowAdFailed(_flag);
					}



					return;
				}

			}
		}

		if(loadedAdUnits.size() != 0) {
			// The index falls in 0..size-1; for example, size 3 and random 0.7 give index 2,
			// picked from the HashMap key order.
			int randomIndex = (int)(loadedAdUnits.size() * Math.random());

			Object[] keys = loadedAdUnits.keySet().toArray();
			m_unitIdOfAdShown = (String)keys[randomIndex];

			ZenShowAdProtocal showAd = loadedAdUnits.get(m_unitIdOfAdShown);
			ZenLog.print("showAdByEcpms", "didn't find the most valuable ad unit, pick up a random ad unit (id: " + m_unitIdOfAdShown + "), show it.");
			if (showAd.getSinglePlacement()) {
				showAd.doShowAd(_flag, m_unitIdOfAdShown);
			} else {
				showAd.doShowAd(_flag);
			}
		} else {
			// When no channel has anything loaded, both the finish callback and the show-failed
			// listener are notified under the invalid channel name.
			ZenSDKAdChannel.Notify_OnAdFinished(ZenConstants.getAdChannelNameInvalid(), _flag, ZEN_AD_SHOW_RESULTS.ZEN_AD_NOT_READY);
			ZenInterstitialAdListener.onShowAdFailed(ZenConstants.getAdChannelNameInvalid(), _flag);
		}
		// if request fail, notice the channel
		informChannelIfShowAdFailed(_flag);
	}


	/**
	 * Holds the last unit picked by showAdByEcpms; it is null before the first pick and is not
	 * cleared after the ad ends.
	 */
	public String getUnitIdOfAdShown() {
		return(m_unitIdOfAdShown);
	}

	private native static void OnRegisterAdChannel(String adChannelName, int channelPriorityDefine, boolean isCrossPromoteSupported, boolean hasPartnerName);


	/**
	 * Each lifecycle call below is forwarded to every non-null channel in HashMap order.
	 */
	public void onStart() {
		for(ZenSDKAdChannel channel : m_adChannels.values()) {
			if (channel != null) {
				channel.onStart();
			}
		}
	}

	public void onResume() {
		for(ZenSDKAdChannel channel : m_adChannels.values()) {
			if (channel != null) {
				channel.onResume();
			}
		}
	}

	public void onPause() {
		for(ZenSDKAdChannel channel : m_adChannels.values()) {
			if (channel != null) {
				channel.onPause();
			}
		}
	}

	public void onStop() {
		for(ZenSDKAdChannel channel : m_adChannels.values()) {
			if (channel != null) {
				channel.onStop();
			}
		}
	}

	public void onDestroy() {
		for(ZenSDKAdChannel channel : m_adChannels.values()) {
			if (channel != null) {
				channel.onDestroy();
			}
		}
	}

	public void onBackPressed() {
		for(ZenSDKAdChannel channel : m_adChannels.values()) {
			if (channel != null) {
				channel.onBackPressed();
			}
		}
	}


	public void setSmallClickableAreaForFacebookNativeAd(boolean on) {
		m_smallClickableAreaForFacebookNativeAd = on;
	}

	public boolean getSmallClickableAreaForFacebookNativeAd() {
		return(m_smallClickableAreaForFacebookNativeAd);
	}

	public void setReportTimeMatrics(boolean on) {
		m_reportTimeMatrics = on;
	}

	/**
	 * When enabled, the draw is 0..99, so a percentage of 10 passes for values 0..9, about 10%. A
	 * value of 100 or more always passes, and 0 or less never does.
	 */
	public boolean shouldReportTimeMatrics() {
		if(!m_reportTimeMatrics) {
			return false;
		}
		return ((int)(Math.random() * 100) < ZenConstants.getPercentageReportAdTimeMatrics());
	}

	public void setIsReadyFrom(String from) {
		m_isReadyFrom = from;
	}

	public String getIsReadyFrom() {
		return(m_isReadyFrom);
	}

	public void setIronSourceSdkInitialized() {
		m_ironSourceSdkInitialized = true;
	}

	public boolean ironSourceSdkInitialized() {
		return(m_ironSourceSdkInitialized);
	}

	// GDPR
	public void grantConsent() {
		// Forwarded to every channel; channels built on ZenNonFloorAdChannelBase do nothing with
		// consent.
		for(ZenSDKAdChannel channel : m_adChannels.values()) {
			if (channel != null) {
				channel.grantConsent();
			}
		}
	}

	public void revokeConsent() {
		for(ZenSDKAdChannel channel : m_adChannels.values()) {
			if (channel != null) {
				channel.revokeConsent();
			}
		}
	}





	// Singleton
	private ZenAdManager() {
	}

	/**
	 * Keys are channel names taken from getChannelName at registration; the iteration order of
	 * this map drives every forwarded call.
	 */
	private Map<String, ZenSDKAdChannel> m_adChannels = new HashMap<String, ZenSDKAdChannel>();
	private String m_unitIdOfAdShown = null;
	private boolean m_smallClickableAreaForFacebookNativeAd = true;
	private boolean m_reportTimeMatrics = false;
	private String m_isReadyFrom = "";
	private boolean m_ironSourceSdkInitialized = false;
	private boolean m_hasAolSiteIdBeenSet = false;
	private boolean m_hasInMobiSiteIdBeenSet = false;


}
