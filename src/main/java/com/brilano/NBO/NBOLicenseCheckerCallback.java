package com.brilano.NBO;

import android.app.Activity;

import com.google.android.vending.licensing.LicenseChecker;
import com.google.android.vending.licensing.LicenseCheckerCallback;
import com.brilano.zensdk.ZenGameListener;

/**
 * Receives the Play licensing result; every callback returns at once when the Activity is
 * finishing, and otherwise does nothing yet.
 */
public class NBOLicenseCheckerCallback implements LicenseCheckerCallback {

	private Activity mActivity;
	/**
	 * Never assigned here, so it stays null.
	 */
	private LicenseChecker mChecker;
	ZenGameListener mGameListener;

	public NBOLicenseCheckerCallback(Activity activity, ZenGameListener zenGameListener) {
		mActivity = activity;
		mGameListener = zenGameListener;
	}

	@Override
	public void allow(int reason) {
		if (mActivity.isFinishing()) {
			// Don't update the UI if the Activity is finishing.
			return;
		}
	}

	@Override
	public void dontAllow(int reason) {
		if (mActivity.isFinishing()) {
			// Don't update the UI if the Activity is finishing.
			return;
		}
	}

	@Override
	public void applicationError(int errorCode) {
		if (mActivity.isFinishing()) {
			// Don't update the UI if the Activity is finishing.
			return;
		}
	}
}
