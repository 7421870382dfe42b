package com.android.billingclient.api;

/**
 * Stand-in for the Google Play Billing Library (billing service, not rebuilt): the answer to a
 * billing request, a BillingClient.BillingResponseCode.
 */
public class BillingResult {
    private final int mResponseCode;

    BillingResult(int responseCode) {
        mResponseCode = responseCode;
    }

    public int getResponseCode() {
        return mResponseCode;
    }
}
