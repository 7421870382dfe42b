/*
 * Drives Chartboost interstitials. The constructor records non-behavioral data-use consent, starts
 * the SDK with the app id and signature, and installs one listener as the SDK delegate. Each
 * inserted placement gets its own controller, which is registered with that listener under its
 * unit id and with the base interstitial manager at its priority. Load, reload and lifecycle calls
 * fall through to the base, and back presses go to the SDK first.
 */
package com.brilano.ad;

import android.app.Activity;
import android.content.Context;

import com.chartboost.sdk.Chartboost;
import com.chartboost.sdk.Privacy.model.GDPR;
import com.torreno.ad.ChartboostInterstitialViewController;
import com.torreno.ad.ChartboostListener;
import com.brilano.zensdk.ZenConstants;
import com.brilano.zensdk.ZenLog;

public class ZenAdChannelChartboost extends ZenAdChannelBase {
	private Activity m_activity = null;
	private ChartboostListener m_chartboostListener;

	public ZenAdChannelChartboost(Activity act, String appId, String appSignature) {
		super("", ZenConstants.getAdChannelNameChartboost(), false);
		
		m_activity = act;

		// Consent is added before startWithAppId, so the SDK starts with it already set.
		Chartboost.addDataUseConsent(m_activity, new GDPR(GDPR.GDPR_CONSENT.NON_BEHAVIORAL));
		Chartboost.startWithAppId(m_activity, appId, appSignature);

		m_chartboostListener = new ChartboostListener();
		Chartboost.setDelegate(m_chartboostListener);
	}

	@Override
	public void insertInterstitialController(Context c,
			String unit_id, int delayToNextCache, int tryCacheTimes,
			int priority) {
		ZenLog.print(getChannelName(), "Chartboost placement [" + unit_id + "] " + "(delayToNextCache [" 
				+ delayToNextCache + "], tryCacheTimes [" 
				+ tryCacheTimes + "]) with the priority " + priority  + " is inserted.");
		ChartboostInterstitialViewController cbic = new ChartboostInterstitialViewController(c, 
				unit_id, delayToNextCache, tryCacheTimes, 
				super.getInterstitialViewManager(), m_loadOnce);
		// Registering the controller with the shared delegate under its unit id ties SDK callbacks
		// for that placement to it. The base insert then adds it at its priority.
		m_chartboostListener.putController(unit_id, cbic);
		super.insertInterstitialViewManager(cbic, priority);
	}

	@Override
	public String getInvalidAdUnitId() {
		return ZenConstants.getInvalidAdUnitId();
	}

	@Override
	public String getChannelName() {
		return super.getChannelNameImpl(ZenConstants.getAdChannelNameChartboost());
	}

	@Override
	public void loadAd() {
		ZenLog.print(getChannelName(), 	"start to loadAd in Chartboost Channel");
		super.loadAd();
	}

	@Override
	public void reloadAd() {
		ZenLog.print(getChannelName(), "start to reloadAd in Chartboost Channel");
		super.reloadAd();
	}

	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onStop() {
		super.onStop();
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onBackPressed() {
	    // When the SDK reports that it handled the back press, the channel returns without passing
	    // the press to the base.
	    if (Chartboost.onBackPressed())
	        return;
	    else
	    	super.onBackPressed();
	}
}
