/*
 * Base for payment channels that keeps an integer channel id and passes product, pay-code and SKU
 * lookups for that id to static native methods. A subclass must call SetPaymentChannel with a
 * nonzero id before any lookup. While the id is still 0, as the constructor leaves it, each lookup
 * returns null without reaching native code.
 */
package com.brilano.payment.v1;

public abstract class ZenPaymentChannelBaseV1 implements  ZenPaymentChannelV1{
    /**
     * Channel id handed to every native lookup; 0 means no channel has been set yet.
     */
    private int m_iPaymentChannel;
    /**
     * Ids 1 to 5 and 10000 to 10002 are the values a subclass can pass to SetPaymentChannel.
     */
    public static final int ZenPaymentChannelChinaMobileMM=1;
    public static final int ZenPaymentChannelChinaMobileHeGame=2;
    public static final int ZenPaymentChannelChinaTele=3;
    public static final int ZenPaymentChannelChinaUni=4;
    public static final int ZenPaymentChannelChinaUniSingle=5;
    public static final int ZenPaymentChannelGooglePlay=10000;
    public static final int ZenPaymentChannelAmazon=10001;
    public static final int ZenPaymentChannelNaver=10002;
    public ZenPaymentChannelBaseV1()
    {
        m_iPaymentChannel = 0;
    }

    protected void SetPaymentChannel(int channel)
    {
        m_iPaymentChannel = channel;
    }

    public ZenPaymentSkuDataV1[] GetProductsInfo() {
        if(m_iPaymentChannel == 0)
        {
            return null;
        }
        return NativeGetProductsInfo(m_iPaymentChannel);
    }

    public String GetPayCodeFromSku(String sku) {
        if(m_iPaymentChannel == 0)
        {
            return null;
        }
        return NativeGetPayCodeFromSku(m_iPaymentChannel,sku);
    }

    public String GetSkuFromPayCode(String pay_code) {
        if(m_iPaymentChannel == 0)
        {
            return null;
        }
        return NativeGetSkuFromPayCode(m_iPaymentChannel,pay_code);

    }

    public native static ZenPaymentSkuDataV1[] NativeGetProductsInfo(int iPaymentChannel);
    public native static String NativeGetPayCodeFromSku(int iPaymentChannel,String sku);
    public native static String NativeGetSkuFromPayCode(int iPaymentChannel,String pay_code);
}
