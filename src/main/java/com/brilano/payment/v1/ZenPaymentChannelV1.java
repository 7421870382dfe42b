package com.brilano.payment.v1;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import java.util.List;

/**
 * One payment service. ZenPaymentChannelManagerV1 creates it by class name from its config, hands
 * it the activity and itself as listener in init and forwards the lifecycle; results come back
 * through the listener.
 */
public interface ZenPaymentChannelV1 {
    /**
     * Must run before requestProducts or purchase, which use the activity and listener kept here.
     */
    void init(ZenPaymentChannelConfigV1 config, Activity context, ZenPaymentListenerV1 listener);

    void onCreate(Bundle savedInstanceState);
    void onStart();
    void onStop();
    void onPause();
    void onResume();
    boolean onActivityResult(int requestCode, int resultCode, Intent data);
    void onNewIntent(Intent intent);
    void onDestroy();

    void requestProducts(String[] skus);
    void purchase(String sku);
    String getPaymentChannelName();
    /**
     * A raw List; the Google Play channel fills it with product id strings.
     */
    List getOwnedProducts();
    void iapAdSuccess(String sku, String orderId, String pay_code);
}
