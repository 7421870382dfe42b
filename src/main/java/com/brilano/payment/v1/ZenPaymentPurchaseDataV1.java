package com.brilano.payment.v1;

/**
 * One purchase as a channel reports it to the game (read by the native side through its fields).
 */
public class ZenPaymentPurchaseDataV1 {
    public String sku;
    public String order_id;
    /**
     * From Google Play, receipt is the purchase's original JSON and signature is the store's
     * signature for it.
     */
    public String receipt;
    public String signature;
}
