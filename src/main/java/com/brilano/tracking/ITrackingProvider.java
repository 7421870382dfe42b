package com.brilano.tracking;

import android.os.Bundle;

import java.util.HashMap;

/**
 * A tracking platform: it receives the activity lifecycle and the game's analytics events.
 */
public interface ITrackingProvider {
    void onCreate(Bundle savedInstanceState);

    void onStart();

    void onStop();

    void onPause();

    void onResume();

    void onDestroy();

    void setExistingUser(boolean isExistingUser);

    /**
     * The same map object reaches every provider through ZenTrackingManager, so providers should
     * not change it.
     */
    void onEventCommon(String eventName, HashMap<String, String> eventValue);

    /**
     * price is a float, so amounts carry only single precision.
     */
    void onEventPurchase(String productId, String transactionId, float price, String currencyCode, String socialUserId, String deviceId);

    void onEventSocialLogin(String socialUserId, String deviceId);

    void onEventLevelRecord(String levelId, String socialUserId, String deviceId);
}
