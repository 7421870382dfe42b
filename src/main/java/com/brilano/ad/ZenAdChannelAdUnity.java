/*
 * Registers a Unity Ads interstitial channel. The constructor records GDPR consent in Unity's
 * metadata and keeps the placements and app id. The insert methods wrap these in a single
 * controller and hand it to the base interstitial manager at the requested priority.
 */
package com.brilano.ad;

import android.app.Activity;
import android.content.Context;

import com.unity3d.ads.metadata.MetaData;
import com.torreno.ad.UnityInterstitialViewController;
import com.brilano.zensdk.ZenConstants;
import com.brilano.zensdk.ZenLog;

public class ZenAdChannelAdUnity extends ZenAdChannelBase {

	UnityInterstitialViewController m_controller = null;
	private String[] m_placements = new String[0];
	private String m_appid = "";
	
	/**
	 * Consent is written and committed here, before any controller exists, so it is already set
	 * when the first controller is built with these placements.
	 */
	public ZenAdChannelAdUnity(Activity act, final String[] placements, final String appid) {
		super("", ZenConstants.getAdChannelNameUnity(), false);

		MetaData gdprMetaData = new MetaData(act);
		gdprMetaData.set("gdpr.consent", true);
		gdprMetaData.commit();

		m_placements = placements;
		m_appid = appid;
	}
	@Override
	public void insertInterstitialController(Context c,
			String unit_id, int delayToNextCache, int tryCacheTimes, int priority) {		
		// This five-argument form never forces caching; callers that need alwaysCache use the
		// overload below.
		insertInterstitialController(c, unit_id, delayToNextCache, tryCacheTimes, priority, false);
	}

	public void insertInterstitialController(Context c,
			String unit_id, int delayToNextCache, int tryCacheTimes, int priority, boolean alwaysCache) {
		
		ZenLog.print(getChannelName(), "admob interstitial unit [" + unit_id + "] " + "(delayToNextCache [" 
				+ delayToNextCache + "], tryCacheTimes [" 
				+ tryCacheTimes + "]) with the priority " + priority  + " is inserted.");

		// Only the first call builds a controller. Later calls keep its unit id, cache settings
		// and alwaysCache flag, and only insert it again with the new priority.
		if(m_controller == null) {
			m_controller = new UnityInterstitialViewController(c,
					unit_id, delayToNextCache, tryCacheTimes, 
					super.getInterstitialViewManager(),
					alwaysCache, m_loadOnce, m_placements, m_appid);
		}

		if(m_controller != null) {
			super.insertInterstitialViewManager(m_controller, priority);
		}
	}
	@Override
	public String getInvalidAdUnitId() {
		return ZenConstants.getInvalidAdUnitId();
	}

	@Override
	public String getChannelName() {
		return super.getChannelNameImpl(ZenConstants.getAdChannelNameUnity());
	}

}
