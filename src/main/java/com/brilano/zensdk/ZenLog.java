package com.brilano.zensdk;

import android.util.Log;

/**
 * Debug logger of the SDK; it prints only after enableDebugLog(), which ZenSDK calls in sandbox
 * mode.
 */
public class ZenLog {
	/**
	 * Once enabled it stays on; no method turns it off.
	 */
	private static boolean mDebugLogEnabled = false;

	public static void enableDebugLog() {
		mDebugLogEnabled = true;
	}

	public static void print(String tag, String msg) {
		if (mDebugLogEnabled) {
			Log.d(tag, msg);
		}
	}
}
