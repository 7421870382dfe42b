package com.brilano.payment.v1;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.ProductDetailsResponseListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesResponseListener;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.QueryProductDetailsParams;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The Google Play channel, on the Google Play Billing Library. Owned products are read when the
 * service connects and added as purchases complete.
 */
public class ZenPaymentChannelGooglePlayV1 extends ZenPaymentChannelBaseV1 implements PurchasesUpdatedListener {
    private Activity m_context;
    private ZenPaymentListenerV1 m_listener;
    private BillingClient m_billing_client;
    private String m_purchasing_sku;
    /**
     * Product ids from the startup query plus each purchase since. Purchases append, so an id can
     * appear more than once.
     */
    private List<String> m_owned_products = new ArrayList<String>();

    public ZenPaymentChannelGooglePlayV1()
    {
        SetPaymentChannel(ZenPaymentChannelGooglePlay);
    }

    @Override
    public void init(ZenPaymentChannelConfigV1 config, Activity context, ZenPaymentListenerV1 listener)
    {
        m_context = context;
        m_listener = listener;
        m_billing_client = BillingClient.newBuilder(context).setListener(this).build();
        m_billing_client.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(BillingResult billingResult) {
                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                    // Only a connected service is queried. A failed setup or a disconnect leaves
                    // the list as it was.
                    queryOwnedProducts();
                }
            }

            @Override
            public void onBillingServiceDisconnected() {
            }
        });
    }

    private void queryOwnedProducts()
    {
        m_billing_client.queryPurchasesAsync(BillingClient.ProductType.INAPP, new PurchasesResponseListener() {
            @Override
            public void onQueryPurchasesResponse(BillingResult billingResult, List<Purchase> purchases) {
                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                    // Replaced rather than merged, so the list matches this answer. A failed query
                    // leaves the old list.
                    m_owned_products.clear();
                    for (Purchase purchase : purchases) {
                        // One purchase can hold several products, so every id is added.
                        m_owned_products.addAll(purchase.getProducts());
                    }
                }
            }
        });
    }

    @Override
    public String getPaymentChannelName()
    {
        return "GooglePlay";
    }

    @Override
    public void requestProducts(String[] skus)
    {
        List<QueryProductDetailsParams.Product> products = new ArrayList<QueryProductDetailsParams.Product>();
        for (String sku : skus) {
            // Every id is queried as a one-time product, and the price below is read from its
            // one-time offer.
            products.add(QueryProductDetailsParams.Product.newBuilder().setProductId(sku).setProductType(BillingClient.ProductType.INAPP).build());
        }
        m_billing_client.queryProductDetailsAsync(QueryProductDetailsParams.newBuilder().setProductList(products).build(), new ProductDetailsResponseListener() {
            @Override
            public void onProductDetailsResponse(BillingResult billingResult, List<ProductDetails> productDetailsList) {
                // Only products the store returned appear, keyed by product id.
                Map<String, ZenPaymentSkuDataV1> sku_data = new HashMap<String, ZenPaymentSkuDataV1>();
                for (ProductDetails details : productDetailsList) {
                    ZenPaymentSkuDataV1 data = new ZenPaymentSkuDataV1();
                    data.sku = details.getProductId();
                    data.title = details.getTitle();
                    data.description = details.getDescription();
                    data.price = details.getOneTimePurchaseOfferDetails().getFormattedPrice();
                    sku_data.put(data.sku, data);
                }
                // The store's response code is passed through, so 0 (OK) means success. The
                // message is always empty.
                m_listener.onReceiveProducts(billingResult.getResponseCode(), sku_data, "");
            }
        });
    }

    @Override
    public void purchase(String sku)
    {
        // Kept so that a failure, which comes with no purchase, can still report which sku it was
        // for.
        m_purchasing_sku = sku;
        BillingFlowParams params = BillingFlowParams.newBuilder().setProductId(sku).build();
        // Only a flow that fails to start is reported here. A started flow ends in
        // onPurchasesUpdated.
        int response_code = m_billing_client.launchBillingFlow(m_context, params).getResponseCode();
        if (response_code != BillingClient.BillingResponseCode.OK) {
            m_listener.onPurchaseFinished(1, failedPurchase(), "google play billing error " + response_code);
        }
    }

    /**
     * Purchase results: 0 completed, 2 cancelled by the user, 1 any other failure.
     */
    @Override
    public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases)
    {
        int response_code = billingResult.getResponseCode();
        if (response_code == BillingClient.BillingResponseCode.OK && purchases != null) {
            for (Purchase purchase : purchases) {
                // Added before the listener is told, so getOwnedProducts already lists it when the
                // game reacts.
                m_owned_products.addAll(purchase.getProducts());
                ZenPaymentPurchaseDataV1 data = new ZenPaymentPurchaseDataV1();
                // Only the first product id of the purchase is reported.
                data.sku = purchase.getProducts().get(0);
                data.order_id = purchase.getOrderId();
                data.receipt = purchase.getOriginalJson();
                data.signature = purchase.getSignature();
                // One call per purchase, so a batch gives several calls.
                m_listener.onPurchaseFinished(0, data, "");
            }
        } else if (response_code == BillingClient.BillingResponseCode.USER_CANCELED) {
            m_listener.onPurchaseFinished(2, failedPurchase(), "user canceled");
        } else {
            // An OK with a null list also lands here and is reported as failure 1.
            m_listener.onPurchaseFinished(1, failedPurchase(), "google play billing error " + response_code);
        }
    }

    /**
     * Only the sku of the last purchase call is set; order id, receipt and signature stay null.
     */
    private ZenPaymentPurchaseDataV1 failedPurchase()
    {
        ZenPaymentPurchaseDataV1 data = new ZenPaymentPurchaseDataV1();
        data.sku = m_purchasing_sku;
        return data;
    }

    @Override
    public List getOwnedProducts()
    {
        // Returns the live list, not a copy, so it changes as queries and purchases complete.
        return m_owned_products;
    }

    /**
     * Reported by carrier channels that sell through pay codes; Google Play has none, so there is
     * nothing to complete here.
     */
    @Override
    public void iapAdSuccess(String sku, String orderId, String pay_code)
    {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {}
    @Override
    public void onStart() {}
    @Override
    public void onStop() {}
    @Override
    public void onPause() {}
    @Override
    public void onResume() {}
    @Override
    public boolean onActivityResult(int requestCode, int resultCode, Intent data)
    {
        // This channel handles no activity result, so false leaves it to others.
        return false;
    }
    @Override
    public void onNewIntent(Intent intent) {}

    @Override
    public void onDestroy()
    {
        // After this the client is not connected. A new init builds a new client.
        m_billing_client.endConnection();
    }
}
