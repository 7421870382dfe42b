package com.brilano.NBO;

import android.app.Activity;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesResponseListener;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.google.android.vending.licensing.LicenseChecker;
import com.brilano.zensdk.ZenGameListener;

import java.util.List;

/**
 * The pro-licence ("NBO") check: doCheck runs the Google Play licensing check with
 * NBOLicenseCheckerCallback, and the NBO product is bought and looked up through Google Play
 * Billing.
 */
public class NBOManager implements PurchasesUpdatedListener {
	/**
	 * The in-app product id that purchase buys and that updatePurchased looks for in the store's
	 * purchases.
	 */
	public static final String NBO_PRODUCT_ID = "nbo";

	private static NBOManager mInstance = null;

	private Activity mActivity;
	private LicenseChecker mChecker;
	private NBOLicenseCheckerCallback mLicenseCheckerCallback;
	private BillingClient mBillingClient;
	private ZenGameListener mListener;
	private boolean mPurchased = false;

	private NBOManager() {
	}

	/**
	 * One manager per process. Each init replaces the activity, listener, checker, callback and
	 * billing client, so every later call uses the newest activity.
	 */
	public static NBOManager getInstance() {
		if (mInstance == null) {
			mInstance = new NBOManager();
		}
		return mInstance;
	}

	public void init(Activity activity, ZenGameListener listener) {
		mActivity = activity;
		mListener = listener;
		// A new activity goes by the store's answer, not by one given to an earlier activity.
		mPurchased = false;
		mLicenseCheckerCallback = new NBOLicenseCheckerCallback(activity, listener);
		mChecker = new LicenseChecker(activity);
		mBillingClient = BillingClient.newBuilder(activity).setListener(this).build();
		// Owned purchases are read only once setup reports OK. A failed setup leaves mPurchased
		// false until a purchase completes.
		mBillingClient.startConnection(new BillingClientStateListener() {
			@Override
			public void onBillingSetupFinished(BillingResult billingResult) {
				if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
					queryPurchased();
				}
			}

			@Override
			public void onBillingServiceDisconnected() {
			}
		});
	}

	/**
	 * Needs init first, because the checker and callback are built there.
	 */
	public void doCheck() {
		mChecker.checkAccess(mLicenseCheckerCallback);
	}

	public boolean getPurchased() {
		return mPurchased;
	}

	/**
	 * The outcome arrives later in onPurchasesUpdated; nothing is known when this returns.
	 */
	public void purchase() {
		BillingFlowParams params = BillingFlowParams.newBuilder().setProductId(NBO_PRODUCT_ID).build();
		mBillingClient.launchBillingFlow(mActivity, params);
	}

	public void onDestroy() {
		mChecker.onDestroy();
		mBillingClient.endConnection();
	}

	@Override
	public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases) {
		// Cancellations, errors and an OK with a null list leave mPurchased as it was.
		if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK && purchases != null) {
			updatePurchased(purchases);
		}
	}

	private void queryPurchased() {
		mBillingClient.queryPurchasesAsync(BillingClient.ProductType.INAPP, new PurchasesResponseListener() {
			@Override
			public void onQueryPurchasesResponse(BillingResult billingResult, List<Purchase> purchases) {
				if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
					// Cleared before the scan, so the flag follows only this answer. A store list
					// without the product leaves it false.
					mPurchased = false;
					updatePurchased(purchases);
				}
			}
		});
	}

	/**
	 * Only sets the flag and tells the game; it never clears them.
	 */
	private void updatePurchased(List<Purchase> purchases) {
		for (Purchase purchase : purchases) {
			if (purchase.getProducts().contains(NBO_PRODUCT_ID)) {
				mPurchased = true;
				// The game is told as soon as the store answers, not only at its next start or resume.
				mListener.setLicense(true);
			}
		}
	}
}
