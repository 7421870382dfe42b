package com.android.billingclient.api;

/**
 * Stand-in for the Google Play Billing Library (billing service, not rebuilt): told when the
 * client's connection to the Play store is set up or lost.
 */
public interface BillingClientStateListener {
    void onBillingSetupFinished(BillingResult billingResult);

    void onBillingServiceDisconnected();
}
