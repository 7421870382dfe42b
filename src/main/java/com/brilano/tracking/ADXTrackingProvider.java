/*
 * Forwards generic events to the AdX SDK. The constructor starts the AdX connection. Each common
 * event is sent on its own background thread using the first two parameters from the event map.
 * Level, purchase, login and lifecycle callbacks do nothing.
 */
package com.brilano.tracking;

import android.app.Activity;
import android.content.Context;

import com.AdX.tag.AdXConnect;

import java.util.HashMap;

public class ADXTrackingProvider extends ZenTrackingProviderBase {
	
	/**
	 * This field is static, so all instances share it, and events are sent with the activity of
	 * the most recently constructed provider.
	 */
	private static Activity mActivity;

	public ADXTrackingProvider(Context context, Activity activity, boolean update) {
		super();
		mActivity = activity;
		AdXConnect.getAdXConnectInstance(context, update, 0);
	}
	@Override
	public void onEventLevelRecord(String levelId, String socialUserId,
			String deviceId) {

	}

	@Override
	public void onEventCommon(final String eventName,
			final HashMap<String, String> eventValue) {
		// Each event starts a fresh thread, and only the "param1" and "param2" entries are sent.
		// Any exception, including one from a null map, is printed rather than thrown to the
		// caller.
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					AdXConnect.getAdXConnectEventInstance(mActivity, eventName,
							eventValue.get("param1"), eventValue.get("param2"));
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}).start();
	}
	@Override
	public void onEventPurchase(String productId, String transactionId,
			float price, String currencyCode, String socialUserId, String deviceId) {
	}

	@Override
	public void onEventSocialLogin(String socialNetwork, String userId) {
	}

	@Override
	public void setExistingUser(boolean isExistingUser) {
	}

	@Override
	public void onStart() {
	}

	@Override
	public void onStop() {
	}

	@Override
	public void onPause() {
	}

	@Override
	public void onResume() {
	}

	@Override
	public void onDestroy() {
	}
}
