package com.torreno.ad;

import com.chartboost.sdk.ChartboostDelegate;
import com.chartboost.sdk.Model.CBError;

import java.util.HashMap;

/**
 * Routes Chartboost's global delegate callbacks to the controller registered under the callback's
 * location; callbacks for unregistered locations are ignored.
 */
public class ChartboostListener extends ChartboostDelegate {
	private ChartboostInterstitialViewController m_itemInter = null;
	private HashMap<String, ChartboostInterstitialViewController> m_controllersMap = null;
	
	public ChartboostListener() {
		m_controllersMap = new HashMap<String, ChartboostInterstitialViewController>();
	}
	
	/**
	 * The controller stored here is never read by the callbacks below; only the map is used for
	 * dispatch.
	 */
	public void setInterController(ChartboostInterstitialViewController inter) {
		m_itemInter = inter;
	}
	
	/**
	 * The unit id must match the location string the SDK reports, or this controller receives no
	 * callbacks; a second put for the same id replaces the first.
	 */
	public void putController(String unitId, ChartboostInterstitialViewController v) {
		m_controllersMap.put(unitId, v);
	}
	
	@Override
	public void didCacheInterstitial(String location) {
		if(m_controllersMap == null) {
			return;			
		}
		
		if(m_controllersMap.size() == 0) {
            return;
		}
		
		if(m_controllersMap.containsKey(location)) {
			m_controllersMap.get(location).interstitialDidLoad();
		}
	}

	@Override
	public void didFailToLoadInterstitial(String location,
			CBError.CBImpressionError error) {
		if(m_controllersMap == null) {
			return;			
		}
		
		if(m_controllersMap.size() == 0) {
            return;
		}
		
		if(m_controllersMap.containsKey(location)) {
			// Only the error's string form reaches the controller; the error code itself is not
			// passed on.
			m_controllersMap.get(location).interstitialFailedToLoad(error.toString());
		}
	}

	@Override
	public void didDisplayInterstitial(String location) {
		if(m_controllersMap == null) {
			return;			
		}
		
		if(m_controllersMap.size() == 0) {
            return;
		}
		
		if(m_controllersMap.containsKey(location)) {
			m_controllersMap.get(location).interstitialShowSucceed();
		}
	}

	@Override
	public void didClickInterstitial(String location) {
		if(m_controllersMap == null) {
			return;			
		}
		
		if(m_controllersMap.size() == 0) {
            return;
		}
		
		if(m_controllersMap.containsKey(location)) {
			m_controllersMap.get(location).interstitialDidClick();
		}
	}

	@Override
	public void didDismissInterstitial(String location) {
		if(m_controllersMap == null) {
			return;			
		}
		
		if(m_controllersMap.size() == 0) {
            return;
		}
		
		if(m_controllersMap.containsKey(location)) {
			m_controllersMap.get(location).interstitialDidDismiss();
		}
	}	
}
