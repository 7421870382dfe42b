package com.brilano.paymentsmall;

/**
 * One purchase (receipt) as a channel reports it.
 */
public class ZenPaymentPurchaseData {
    private String m_purchaseId;
    private String m_productId;
    private String m_receipt;
    private String m_signature;

    /**
     * Values are stored without checks, nulls included; with no setters, an instance never changes
     * after construction.
     */
    public ZenPaymentPurchaseData(String purchaseId, String productId, String receipt, String signature)
    {
        m_purchaseId = purchaseId;
        m_productId = productId;
        m_receipt = receipt;
        m_signature = signature;
    }

    public String getPurchaseId() { return m_purchaseId; }
    public String getProductId() { return m_productId; }
    public String getReceipt() { return m_receipt; }
    public String getSignature() { return m_signature; }
}
