package com.android.billingclient.api;

import java.util.List;

/**
 * Stand-in for the Google Play Billing Library (billing service, not rebuilt): receives the
 * listed products among those asked for.
 */
public interface ProductDetailsResponseListener {
    void onProductDetailsResponse(BillingResult billingResult, List<ProductDetails> productDetailsList);
}
