package com.android.billingclient.api;

import java.util.Collections;
import java.util.List;
import java.util.UUID;

/**
 * Stand-in for the Google Play Billing Library (billing service, not rebuilt): a product that the
 * account has bought.
 */
public class Purchase {
    private static int sOrderCount = 0;

    private final List<String> mProducts;
    private final String mOrderId;
    private final String mPurchaseToken;

    Purchase(String productId) {
        mProducts = Collections.singletonList(productId);
        // Each purchase gets its own order id and token; the stand-in store signs nothing, so the
        // signature is empty and no signature check passes.
        mOrderId = "GPA.STANDIN-" + (++sOrderCount);
        mPurchaseToken = UUID.randomUUID().toString();
    }

    public String getOrderId() {
        return mOrderId;
    }

    public String getPurchaseToken() {
        return mPurchaseToken;
    }

    public String getOriginalJson() {
        return "{\"orderId\":\"" + mOrderId + "\",\"productId\":\"" + mProducts.get(0)
                + "\",\"purchaseState\":0,\"purchaseToken\":\"" + mPurchaseToken + "\"}";
    }

    public String getSignature() {
        return "";
    }

    public List<String> getProducts() {
        return mProducts;
    }
}
