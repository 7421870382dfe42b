package com.torreno.ad;

import android.content.Context;

import com.chartboost.sdk.Chartboost;
import com.brilano.ad.InterstitialViewManager;
import com.brilano.zensdk.ZenLog;

/**
 * Interstitial controller for one Chartboost location; the shared SDK reports load and show
 * results through ChartboostListener, keyed by this location.
 */
public class ChartboostInterstitialViewController extends InterstitialViewControllerBase {
	private static String TAG = "Chartboost";
	
	private String m_placementId = null;
	
	public ChartboostInterstitialViewController(Context context, String placementId, int delayToNextCache, int tryCacheTimes, InterstitialViewManager manager, boolean singleCache) {
		super(delayToNextCache, tryCacheTimes, singleCache, manager);
		m_placementId = placementId;
	}	
	
	@Override
	public void cacheInterstitialImpl() {
		// An SDK exception is printed and reported as a load failure.
		try {
			ZenLog.print(TAG, "load");
			Chartboost.cacheInterstitial(m_placementId);
		} catch (Exception e) {
			e.printStackTrace();
			super.interstitialFailedToLoad(e.toString());
		}
	}

	@Override
	public void showImpl() {
		try {
			ZenLog.print(TAG, "show");
			Chartboost.showInterstitial(m_placementId);
		} catch (Exception e) {
			e.printStackTrace();
			super.interstitialShowFailed();
		}
	}
	
	/**
	 * Returns the location string, which is the key the listener uses to route callbacks back to
	 * this controller.
	 */
	public String getAdUnitId() {
		return m_placementId;
	}
}
