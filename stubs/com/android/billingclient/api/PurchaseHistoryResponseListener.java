package com.android.billingclient.api;

import java.util.List;

/**
 * Stand-in for the Google Play Billing Library (billing service, not rebuilt): receives the
 * account's most recent purchase of each product.
 */
public interface PurchaseHistoryResponseListener {
    void onPurchaseHistoryResponse(BillingResult billingResult, List<PurchaseHistoryRecord> purchaseHistoryRecordList);
}
