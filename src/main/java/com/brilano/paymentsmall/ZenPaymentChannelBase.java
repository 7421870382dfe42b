/*
 * Base class for the smaller payment API. It keeps a channel id that subclasses set through
 * SetPaymentChannel and gives default behavior for optional ZenPaymentChannel methods. By default
 * the purchase service counts as valid, subscriptions as unsupported, and the reconnect and
 * receipt-history calls do nothing. A subclass overrides these when its store supports them.
 */
package com.brilano.paymentsmall;

public abstract class ZenPaymentChannelBase implements ZenPaymentChannel{
    private int m_iPaymentChannel = 0;
    public static final int ZenPaymentChannelGooglePlay=10000;
    public static final int ZenPaymentChannelAmazon=10001;
    public ZenPaymentChannelBase()
    {
        m_iPaymentChannel = 0;
    }

    protected void SetPaymentChannel(int channel)
    {
        m_iPaymentChannel = channel;
    }
    @Override
    public void reconnectService()
    {

    }
    @Override
    public boolean isPurchaseServiceValid()
    {
        return true;
    }
    @Override
    public boolean isSubscriptionsSupported()
    {
        return false;
    }
    @Override
    public void getRecentHistoryReceiptList()
    {

    }

}
