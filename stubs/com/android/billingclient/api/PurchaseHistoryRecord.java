package com.android.billingclient.api;

import java.util.List;

/**
 * Stand-in for the Google Play Billing Library (billing service, not rebuilt): a purchase in the
 * account's purchase history, consumed or not.
 */
public class PurchaseHistoryRecord {
    private final Purchase mPurchase;

    PurchaseHistoryRecord(Purchase purchase) {
        mPurchase = purchase;
    }

    public List<String> getProducts() {
        return mPurchase.getProducts();
    }

    public String getPurchaseToken() {
        return mPurchase.getPurchaseToken();
    }

    public String getOriginalJson() {
        return mPurchase.getOriginalJson();
    }

    public String getSignature() {
        return mPurchase.getSignature();
    }
}
