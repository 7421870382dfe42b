package com.brilano.tracking;

import android.app.Activity;
import android.content.Context;

import com.AdX.tag.AdXConnect;

import java.util.HashMap;

/**
 * Only common events are forwarded to AdX; all other hooks are no-ops.
 */
public class ADXTrackingProvider extends ZenTrackingProviderBase {
	
	/**
	 * Static, so the last constructed provider's Activity is used by every instance.
	 */
	private static Activity mActivity;

	public ADXTrackingProvider(Context context, Activity activity, boolean extra) {
		super();
		mActivity = activity;
		// Creating the connect instance here reports the launch; the 0 is passed as given.
		AdXConnect.getAdXConnectInstance(context, extra, 0);
	}
	@Override
	public void onEventLevelRecord(String userId, String serverId,
			String levelId) {

	}

	@Override
	public void onEventCommon(final String eventName,
			final HashMap<String, String> mInfo) {
		// Each event runs on its own new thread so the caller is not blocked; failures are only
		// printed.
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					// Only param1 and param2 are sent, null when absent; a null map throws and is
					// caught.
					AdXConnect.getAdXConnectEventInstance(mActivity, eventName,
							mInfo.get("param1"), mInfo.get("param2"));
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}).start();
	}
	@Override
	public void onEventPurchase(String productId, String currencyISO,
			float totalCharge, String channel, String serverId, String chargeId) {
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
