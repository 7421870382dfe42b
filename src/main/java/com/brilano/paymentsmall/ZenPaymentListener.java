package com.brilano.paymentsmall;

import java.util.List;

/**
 * What a channel reports back; result 0 means success.
 */
public interface ZenPaymentListener {
    /**
     * As in onReceiveProducts and onConsume, result 0 means success and any other value failure.
     */
    void onPurchaseFinished(int result, ZenPaymentPurchaseData purchaseInfo, String errorMsg);
    void onReceiveProducts(int result, List<ZenPaymentSkuData> products, String errorMsg, String extraInfo);
    void onGetUnverifiedReceiptList(List<ZenPaymentPurchaseData> purchaseInfos, String errorInfo);
    void onGetRecentHistroyReceiptList(List<ZenPaymentPurchaseData> purchaseInfos, String errorInfo);
    void onGetSubscriptionList(List<ZenPaymentPurchaseData> purchaseInfos, String errInfo);
    void onConsume(int result, String errorMsg);
    void onError(String errJsonInfo);
}
