package com.torreno.ad;

import android.content.Context;

import com.criteo.publisher.CriteoErrorCode;
import com.criteo.publisher.CriteoInterstitial;
import com.criteo.publisher.CriteoInterstitialAdListener;
import com.criteo.publisher.model.InterstitialAdUnit;
import com.brilano.ad.InterstitialViewManager;
import com.brilano.types.AD_STATE;

/**
 * Owns one Criteo interstitial created at construction and acts as its own listener, mapping each
 * Criteo event onto the base class callbacks.
 */
public class CriteoInterstitialViewController extends InterstitialViewControllerBase implements CriteoInterstitialAdListener{
	private final static String TAG = "CriteoInterstitial";	
	private CriteoInterstitial m_interstitial = null;
	private String m_placementId = null;
	
	public CriteoInterstitialViewController(Context context, String placementId, int delayToNextCache, int tryCacheTimes, InterstitialViewManager manager, boolean testMode, boolean singleCache) {		
		super(delayToNextCache, tryCacheTimes, singleCache, manager);
		m_placementId = placementId;
		
		InterstitialAdUnit ad = new InterstitialAdUnit(m_placementId);
		m_interstitial = new CriteoInterstitial(context, ad);
		m_interstitial.setCriteoInterstitialAdListener(this);
	}
	
	public void cacheInterstitialImpl() {
		m_interstitial.loadAd();		
	}
	
	/**
	 * Reports a show failure at once instead of calling show when nothing is loaded, so the base
	 * class is not left waiting for an open event.
	 */
	public void showImpl() {
		if (m_interstitial != null && m_interstitial.isAdLoaded()) {
			m_interstitial.show();
		} else {
			super.interstitialShowFailed();
		}
	}
	
	public String getAdUnitId() {
		return m_placementId;
	}
	
	/**
	 * Leaving the app is handled like a close: the ad counts as dismissed and closed.
	 */
	@Override
	public void onAdLeftApplication() {
		super.interstitialDidDismiss();
		super.interstitialClosed();
	}

	@Override
	public void onAdReceived() {
		super.interstitialDidLoad();
	}

	@Override
	public void onAdOpened() {
		super.interstitialShowSucceed();
	}

	@Override
	public void onAdClicked() {
		super.interstitialDidClick();
	}

	@Override
	public void onAdFailedToReceive(CriteoErrorCode errorCode) {
		// The Criteo error code is dropped; every load failure carries the same message.
		super.interstitialFailedToLoad("Criteo load failed");
	}

	/**
	 * Nothing more is reported when onAdLeftApplication has already reported the close.
	 */
	@Override
	public void onAdClosed() {
		if (m_adState != AD_STATE.AD_STATE_SHOWING) {
			return;
		}
		super.interstitialDidDismiss();
		super.interstitialClosed();
	}
}
