package com.android.billingclient.api;

/**
 * Stand-in for the Google Play Billing Library (billing service, not rebuilt): what a purchase
 * flow buys.
 */
public class BillingFlowParams {
    private final String mProductId;

    private BillingFlowParams(String productId) {
        mProductId = productId;
    }

    String getProductId() {
        return mProductId;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public static final class Builder {
        private String mProductId;

        private Builder() {
        }

        public Builder setProductId(String productId) {
            mProductId = productId;
            return this;
        }

        public BillingFlowParams build() {
            return new BillingFlowParams(mProductId);
        }
    }
}
