package com.brilano.tracking;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Singleton that forwards each activity lifecycle call and each event to every registered
 * tracking provider, in registration order.
 */
public class ZenTrackingManager implements ITrackingProvider {
    /**
     * Created on first getInstance and cleared again by onDestroy.
     */
    private static ZenTrackingManager mInstance = null;

    private List<ITrackingProvider> mTrackingProviders = new ArrayList<ITrackingProvider>();

    private ZenTrackingManager() {
    }

    /**
     * Returns the live instance, creating an empty one on first use or after onDestroy.
     */
    public static ZenTrackingManager getInstance() {
        if (mInstance == null) {
            mInstance = new ZenTrackingManager();
        }

        return mInstance;
    }

    /**
     * Providers are called in the order added; one added twice receives every call twice, and one
     * added after onCreate never receives it.
     */
    public void RegisterTrackingProvider(ITrackingProvider provider) {
        mTrackingProviders.add(provider);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Here and in every method below, an exception from one provider ends the loop, so the
        // providers after it miss the call.
        for (ITrackingProvider provider : mTrackingProviders)
        {
            provider.onCreate(savedInstanceState);
        }
    }

    @Override
    public void onDestroy() {
        // Providers hear onDestroy before the singleton is dropped; code still holding this
        // instance keeps its list and goes on forwarding to it.
        for (ITrackingProvider provider : mTrackingProviders)
        {
            provider.onDestroy();
        }

        // Drops the singleton, as ZenSocialManager does, so the next getInstance() starts with no
        // providers.
        mInstance = null;
    }

    @Override
    public void onStart() {
        for (ITrackingProvider provider : mTrackingProviders)
        {
            provider.onStart();
        }
    }

    @Override
    public void onStop() {
        for (ITrackingProvider provider : mTrackingProviders)
        {
            provider.onStop();
        }
    }

    @Override
    public void onPause() {
        for (ITrackingProvider provider : mTrackingProviders)
        {
            provider.onPause();
        }
    }

    @Override
    public void onResume() {
        for (ITrackingProvider provider : mTrackingProviders)
        {
            provider.onResume();
        }
    }

    @Override
    public void setExistingUser(boolean isExistingUser) {
        for (ITrackingProvider provider : mTrackingProviders)
        {
            provider.setExistingUser(isExistingUser);
        }
    }

    @Override
    public void onEventCommon(String eventName, HashMap<String, String> eventValue) {
        // The one map goes to every provider in turn, so a change made by one provider is seen by
        // those after it.
        for (ITrackingProvider provider : mTrackingProviders)
        {
            provider.onEventCommon(eventName, eventValue);
        }
    }

    @Override
    public void onEventPurchase(String productId, String transactionId, float price, String currencyCode, String socialUserId, String deviceId) {
        for (ITrackingProvider provider : mTrackingProviders)
        {
            provider.onEventPurchase(productId, transactionId, price, currencyCode, socialUserId, deviceId);
        }
    }

    @Override
    public void onEventSocialLogin(String socialUserId, String deviceId) {
        for (ITrackingProvider provider : mTrackingProviders)
        {
            provider.onEventSocialLogin(socialUserId, deviceId);
        }
    }

    @Override
    public void onEventLevelRecord(String levelId, String socialUserId, String deviceId) {
        for (ITrackingProvider provider : mTrackingProviders)
        {
            provider.onEventLevelRecord(levelId, socialUserId, deviceId);
        }
    }
}
