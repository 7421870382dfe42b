package com.torreno.ad;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.mediation.MediationAdapter;
import com.unity3d.ads.IUnityAdsListener;
import com.unity3d.ads.UnityAds;
import com.brilano.ad.InterstitialViewManager;

import java.util.HashMap;
import java.util.Map;

/**
 * Unity Ads preloads its placements itself, so caching is a no-op and readiness is polled from the
 * SDK across every unit.
 */
public class UnityInterstitialViewController extends InterstitialViewControllerBase implements IUnityAdsListener {
	private static final String TAG = "AdmobInterstitial";
	private static final String TAG_IAP_AD = "Iap-Ad";
	public static Map<Class<? extends MediationAdapter>, Bundle> NetworkExtrasBundleMap = new HashMap<>();
	
	private InterstitialAd m_interstitial = null;
	private String m_UnityUnitId = null;
	private Context m_context = null;

	public UnityInterstitialViewController(Context context, String mainUnityUnitId, int delayToNextCache, int tryCacheTimes, InterstitialViewManager manager, boolean testMode, boolean singleCache, String[] units, String gameId) {		
		super(delayToNextCache, tryCacheTimes, singleCache, manager);
		m_singlePlacement = true;
		
		m_startCacheTimesMap = new HashMap<String, Long>();		
		
		// Empty unit names are skipped, so they get no cache start time.
		for (String unit:units) {
			if (!unit.equals("")) {
				m_startCacheTimesMap.put(unit, System.currentTimeMillis());
			}			
		}		
			
		// Unity Ads needs an Activity; a Context of any other kind throws ClassCastException here.
		UnityAds.initialize((Activity)context, gameId, this, false);
		// Stays empty until showImpl finds a ready unit.
		m_UnityUnitId = "";
		m_units = units;

		m_context = context;
	}

	/**
	 * True if at least one unit is ready; false when the unit array is empty.
	 */
	public boolean isReady() {
		boolean ret = false;

		for (int i=0; i<m_units.length; i++) {
			ret = UnityAds.isReady(m_units[i]);

			if (ret) {
				break;
			}
		}

		return ret;
	}

	public boolean isReady(String unitId) {
		boolean ret = false;

		// True only when unitId is one of the configured units and the SDK reports it ready.
		for (int i=0; i<m_units.length; i++) {
			UnityAds.getPlacementState(m_units[i]);
			boolean isReady = UnityAds.isReady(m_units[i]);
			if (isReady && unitId.equals(m_units[i])) {
				ret = true;
				break;
			}
		}

		return ret;
	}

	@Override
	public void cacheInterstitialImpl() {

	}

	@Override
	public void showImpl() {
		// Shows the first ready unit in array order and records it; if none is ready nothing is
		// shown and no failure is reported.
		for (int i=0; i<m_units.length; i++) {
			if (UnityAds.isReady(m_units[i])) {
				UnityAds.show((Activity) m_context, m_units[i]);
				m_UnityUnitId = m_units[i];
				break;
			}
		}
	}

	/**
	 * Shows the given unit without a readiness check and without updating the recorded unit id.
	 */
	@Override
	public void showImpl(String unitId) {
		UnityAds.show((Activity) m_context, unitId);
	}

	public String getAdUnitId() {
		return m_UnityUnitId;
	}

	@Override
	public void onUnityAdsFinish(String s, UnityAds.FinishState finishState) {
		super.interstitialDidDismiss();
		super.interstitialClosed();

		// Restarts the cache timer for the placement that just finished; unknown placements are
		// left unchanged.
		for (Map.Entry<String, Long> entry : m_startCacheTimesMap.entrySet()) {
			if (entry.getKey().equals(s)) {
				entry.setValue(System.currentTimeMillis());
			}
		}
	}

	@Override
	public void onUnityAdsError(UnityAds.UnityAdsError unityAdsError, String s) {
		super.interstitialError(s);
	}

	@Override
	public void onUnityAdsStart(String s) {
		super.interstitialShowSucceed();
	}

	@Override
	public void onUnityAdsReady(String s) {
		super.interstitialDidLoad(s);
	}
}
