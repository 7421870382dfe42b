package com.brilano.payment.v1;

/**
 * One product: built by a channel from the store's answer, or by the native side for its own
 * product table (NativeGetProductsInfo).
 */
public class ZenPaymentSkuDataV1 {
    public String sku;
    public String title;
    public String description;
    /**
     * The store's formatted price string, not a number.
     */
    public String price;
}
