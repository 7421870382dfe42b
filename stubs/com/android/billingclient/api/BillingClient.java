package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Stand-in for the Google Play Billing Library's client (billing service, not rebuilt). Its Play
 * store answers unpaid: a purchase flow ends USER_CANCELED with no purchase and nothing is owned,
 * unless a test's own call (the *ForTests methods) has made a product owned or lets purchases go
 * through. Results reach the listeners on the main looper, as the library delivers them.
 */
public class BillingClient {
    public static final class BillingResponseCode {
        public static final int OK = 0;
        public static final int USER_CANCELED = 1;
        public static final int SERVICE_DISCONNECTED = -1;
        public static final int ITEM_ALREADY_OWNED = 7;
        public static final int ITEM_NOT_OWNED = 8;
        public static final int FEATURE_NOT_SUPPORTED = -2;
    }

    public static final class ProductType {
        public static final String INAPP = "inapp";
        public static final String SUBS = "subs";
    }

    public static final class FeatureType {
        public static final String SUBSCRIPTIONS = "subscriptions";
    }

    // The account's products on the stand-in Play store, shared by every client.
    private static final Set<String> sOwnedProducts = new HashSet<String>();
    private static final Set<String> sOwnedSubscriptions = new HashSet<String>();
    private static boolean sPurchasesGoThrough = false;
    // The purchase behind each owned product (one receipt until it is consumed), the latest
    // purchase of each product ever bought, and the app's products listed on the store.
    private static final Map<String, Purchase> sPurchases = new HashMap<String, Purchase>();
    private static final Map<String, Purchase> sHistory = new HashMap<String, Purchase>();
    private static final Map<String, ProductDetails> sProducts = new HashMap<String, ProductDetails>();

    /** For tests only: the store lists this one-time product of the app. */
    public static void listProductForTests(String productId, String title, String description, String formattedPrice) {
        sProducts.put(productId, new ProductDetails(productId, title, description, formattedPrice));
    }

    private static Purchase ownedPurchase(String productId) {
        Purchase purchase = sPurchases.get(productId);
        if (purchase == null) {
            purchase = new Purchase(productId);
            sPurchases.put(productId, purchase);
            sHistory.put(productId, purchase);
        }
        return purchase;
    }

    /** For tests only: the account owns the product from now on. */
    public static void makeProductOwnedForTests(String productId) {
        sOwnedProducts.add(productId);
    }

    /** For tests only: the account holds this subscription from now on. */
    public static void makeSubscriptionOwnedForTests(String productId) {
        sOwnedSubscriptions.add(productId);
    }

    /** For tests only: purchase flows are paid (true) or cancelled unpaid (false, the default). */
    public static void letPurchasesGoThroughForTests(boolean goThrough) {
        sPurchasesGoThrough = goThrough;
    }

    /** For tests only: back to an account that owns nothing and pays nothing. */
    public static void resetForTests() {
        sOwnedProducts.clear();
        sOwnedSubscriptions.clear();
        sPurchasesGoThrough = false;
        sPurchases.clear();
        sHistory.clear();
        sProducts.clear();
    }

    public static final class Builder {
        private PurchasesUpdatedListener mListener;

        private Builder() {
        }

        public Builder setListener(PurchasesUpdatedListener listener) {
            mListener = listener;
            return this;
        }

        /**
         * This build() needs neither a listener nor enablePendingPurchases; the library's build()
         * throws without them.
         */
        public BillingClient build() {
            return new BillingClient(mListener);
        }
    }

    public static Builder newBuilder(Context context) {
        return new Builder();
    }

    private final PurchasesUpdatedListener mListener;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private boolean mReady = false;

    private BillingClient(PurchasesUpdatedListener listener) {
        mListener = listener;
    }

    public void startConnection(final BillingClientStateListener listener) {
        // Ready at once here; the library's isReady turns true only once setup has finished.
        mReady = true;
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onBillingSetupFinished(new BillingResult(BillingResponseCode.OK));
            }
        });
    }

    public void endConnection() {
        mReady = false;
    }

    public boolean isReady() {
        return mReady;
    }

    public BillingResult isFeatureSupported(String feature) {
        if (!mReady) {
            return new BillingResult(BillingResponseCode.SERVICE_DISCONNECTED);
        }
        return new BillingResult(FeatureType.SUBSCRIPTIONS.equals(feature) ? BillingResponseCode.OK : BillingResponseCode.FEATURE_NOT_SUPPORTED);
    }

    public void queryProductDetailsAsync(QueryProductDetailsParams params, final ProductDetailsResponseListener listener) {
        final List<ProductDetails> details = new ArrayList<ProductDetails>();
        final boolean ready = mReady;
        if (ready) {
            for (QueryProductDetailsParams.Product product : params.getProductList()) {
                // Subscription products never get details in this stub; the library returns them
                // for SUBS queries.
                if (ProductType.INAPP.equals(product.getProductType()) && sProducts.containsKey(product.getProductId())) {
                    details.add(sProducts.get(product.getProductId()));
                }
            }
        }
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onProductDetailsResponse(new BillingResult(ready ? BillingResponseCode.OK : BillingResponseCode.SERVICE_DISCONNECTED), details);
            }
        });
    }

    public void queryPurchaseHistoryAsync(String productType, final PurchaseHistoryResponseListener listener) {
        final List<PurchaseHistoryRecord> records = new ArrayList<PurchaseHistoryRecord>();
        final boolean ready = mReady;
        // History is only given for in-app products here; the library also returns subscription
        // history.
        if (ready && ProductType.INAPP.equals(productType)) {
            for (Purchase purchase : sHistory.values()) {
                records.add(new PurchaseHistoryRecord(purchase));
            }
        }
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onPurchaseHistoryResponse(new BillingResult(ready ? BillingResponseCode.OK : BillingResponseCode.SERVICE_DISCONNECTED), ready ? records : null);
            }
        });
    }

    /** Uses up the owned purchase with this token: the product is no longer owned. */
    public void consumeAsync(final ConsumeParams params, final ConsumeResponseListener listener) {
        int responseCode = BillingResponseCode.SERVICE_DISCONNECTED;
        if (mReady) {
            responseCode = BillingResponseCode.ITEM_NOT_OWNED;
            for (Purchase purchase : sPurchases.values()) {
                if (purchase.getPurchaseToken().equals(params.getPurchaseToken())) {
                    sPurchases.remove(purchase.getProducts().get(0));
                    sOwnedProducts.remove(purchase.getProducts().get(0));
                    responseCode = BillingResponseCode.OK;
                    break;
                }
            }
        }
        final BillingResult result = new BillingResult(responseCode);
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onConsumeResponse(result, params.getPurchaseToken());
            }
        });
    }

    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        if (!mReady) {
            return new BillingResult(BillingResponseCode.SERVICE_DISCONNECTED);
        }
        final String productId = params.getProductId();
        if (sOwnedProducts.contains(productId)) {
            return new BillingResult(BillingResponseCode.ITEM_ALREADY_OWNED);
        }
        final boolean paid = sPurchasesGoThrough;
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (paid) {
                    sOwnedProducts.add(productId);
                    List<Purchase> purchases = new ArrayList<Purchase>();
                    purchases.add(ownedPurchase(productId));
                    mListener.onPurchasesUpdated(new BillingResult(BillingResponseCode.OK), purchases);
                } else {
                    mListener.onPurchasesUpdated(new BillingResult(BillingResponseCode.USER_CANCELED), null);
                }
            }
        });
        return new BillingResult(BillingResponseCode.OK);
    }

    public void queryPurchasesAsync(String productType, final PurchasesResponseListener listener) {
        final List<Purchase> purchases = new ArrayList<Purchase>();
        final boolean ready = mReady;
        if (ready && (ProductType.INAPP.equals(productType) || ProductType.SUBS.equals(productType))) {
            for (String productId : ProductType.INAPP.equals(productType) ? sOwnedProducts : sOwnedSubscriptions) {
                purchases.add(ownedPurchase(productId));
            }
        }
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onQueryPurchasesResponse(new BillingResult(ready ? BillingResponseCode.OK : BillingResponseCode.SERVICE_DISCONNECTED), purchases);
            }
        });
    }
}
