package com.brilano.payment.v1;

import java.util.Map;

/**
 * What a channel reports back. Purchase results: 0 completed locally, 1 failed, 2 cancelled;
 * verify and product results: 0 means success.
 */
public interface ZenPaymentListenerV1 {
    /**
     * From the Google Play channel, purchase_data is never null; on failure only its sku is set.
     */
    void onPurchaseFinished(int result, ZenPaymentPurchaseDataV1 purchase_data, String message);
    void onVerifyFinished(int result, ZenPaymentPurchaseDataV1 purchase_data, String message);
    void onReceiveProducts(int result, Map<String,ZenPaymentSkuDataV1> sku_data, String message);
}
