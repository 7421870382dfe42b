package com.android.billingclient.api;

import java.util.List;

/**
 * Stand-in for the Google Play Billing Library (billing service, not rebuilt): receives the
 * products that the account owns.
 */
public interface PurchasesResponseListener {
    void onQueryPurchasesResponse(BillingResult billingResult, List<Purchase> purchases);
}
