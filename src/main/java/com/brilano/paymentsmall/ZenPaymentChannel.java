package com.brilano.paymentsmall;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * One payment service. The manager creates it by class name from its config, hands it the
 * activity and itself as listener in init, forwards the lifecycle, and the channel reports every
 * result back through the listener.
 */
public interface ZenPaymentChannel {
    void init(ZenPaymentChannelConfig config, Activity context, ZenPaymentListener listener);

    void onCreate(Bundle savedInstanceState);
    void onStart();
    void onStop();
    void onPause();
    void onResume();
    boolean onActivityResult(int requestCode, int resultCode, Intent data);
    void onNewIntent(Intent intent);
    void onDestroy();

    void requestProducts(String[] productIds, String extraInfo);
    void purchase(String productId);
    String getPaymentChannelName();
    void getUnverifiedReceiptList();
    void getRecentHistoryReceiptList();
    /**
     * Takes a purchaseId from a receipt; for Google Play this is the purchase token.
     */
    void consume(String purchaseId);
    boolean isSubscriptionsSupported();
    boolean isPurchaseServiceValid();
    /**
     * Starts a new connection. The outcome arrives through the listener, not as a return value.
     */
    void reconnectService();
}
