package com.brilano.paymentsmall;

/**
 * One product as a channel reports it; the price is the store's formatted price text.
 */
public class ZenPaymentSkuData {
    private String m_productId;
    private String m_title;
    private String m_description;
    private String m_price;

    /**
     * Values are stored without checks, nulls included; with no setters, an instance never changes
     * after construction.
     */
    public ZenPaymentSkuData(String productId, String title, String description, String price)
    {
        m_productId = productId;
        m_title = title;
        m_description = description;
        m_price = price;
    }

    public String getProductId() { return m_productId; }
    public String getTitle() { return m_title; }
    public String getDescription() { return m_description; }
    public String getPrice() { return m_price; }
}
