package com.brilano.paymentsmall;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.ConsumeResponseListener;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.ProductDetailsResponseListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchaseHistoryRecord;
import com.android.billingclient.api.PurchaseHistoryResponseListener;
import com.android.billingclient.api.PurchasesResponseListener;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.QueryProductDetailsParams;

import java.util.ArrayList;
import java.util.List;

/**
 * The Google Play channel, on the Google Play Billing Library. A receipt's purchaseId is the
 * purchase token, which consume takes back; results carry the library's response code.
 */
public class ZenPaymentChannelGooglePlay extends ZenPaymentChannelBase implements PurchasesUpdatedListener {
    private Activity m_context;
    private ZenPaymentListener m_listener;
    private BillingClient m_billingClient;

    public ZenPaymentChannelGooglePlay()
    {
        SetPaymentChannel(ZenPaymentChannelGooglePlay);
    }

    @Override
    public void init(ZenPaymentChannelConfig config, Activity context, ZenPaymentListener listener)
    {
        m_context = context;
        m_listener = listener;
        m_billingClient = BillingClient.newBuilder(context).setListener(this).build();
        // The first connection goes through reconnectService, so later reconnects behave the same
        // way.
        reconnectService();
    }

    @Override
    public void reconnectService()
    {
        m_billingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(BillingResult billingResult) {
                if (billingResult.getResponseCode() != BillingClient.BillingResponseCode.OK) {
                    // Errors reach the listener as JSON built by errorJson.
                    m_listener.onError(errorJson(billingResult.getResponseCode()));
                } else if (isSubscriptionsSupported()) {
                    // Owned subscriptions are reported on every successful connection that
                    // supports them. In-app receipts are reported only on request.
                    getSubscriptionList();
                }
            }

            @Override
            public void onBillingServiceDisconnected() {
                // A dropped connection is only reported; the caller reconnects through
                // reconnectService.
                m_listener.onError(errorJson(BillingClient.BillingResponseCode.SERVICE_DISCONNECTED));
            }
        });
    }

    @Override
    public boolean isPurchaseServiceValid()
    {
        // Follows the live connection: false before setup finishes and after a disconnect or
        // onDestroy.
        return m_billingClient.isReady();
    }

    @Override
    public boolean isSubscriptionsSupported()
    {
        return m_billingClient.isFeatureSupported(BillingClient.FeatureType.SUBSCRIPTIONS).getResponseCode() == BillingClient.BillingResponseCode.OK;
    }

    @Override
    public String getPaymentChannelName()
    {
        return "GooglePlay";
    }

    @Override
    public void requestProducts(String[] productIds, final String extraInfo)
    {
        List<QueryProductDetailsParams.Product> products = new ArrayList<QueryProductDetailsParams.Product>();
        for (String productId : productIds) {
            // All ids are queried as one-time products, and the formatted price below comes from
            // their one-time offer.
            products.add(QueryProductDetailsParams.Product.newBuilder().setProductId(productId).setProductType(BillingClient.ProductType.INAPP).build());
        }
        m_billingClient.queryProductDetailsAsync(QueryProductDetailsParams.newBuilder().setProductList(products).build(), new ProductDetailsResponseListener() {
            @Override
            public void onProductDetailsResponse(BillingResult billingResult, List<ProductDetails> productDetailsList) {
                List<ZenPaymentSkuData> skus = new ArrayList<ZenPaymentSkuData>();
                for (ProductDetails details : productDetailsList) {
                    skus.add(new ZenPaymentSkuData(details.getProductId(), details.getTitle(), details.getDescription(), details.getOneTimePurchaseOfferDetails().getFormattedPrice()));
                }
                // extraInfo comes back unchanged, so the caller can match the answer to its
                // request. The result is the store's response code.
                m_listener.onReceiveProducts(billingResult.getResponseCode(), skus, "", extraInfo);
            }
        });
    }

    @Override
    public void purchase(String productId)
    {
        BillingFlowParams params = BillingFlowParams.newBuilder().setProductId(productId).build();
        int responseCode = m_billingClient.launchBillingFlow(m_context, params).getResponseCode();
        if (responseCode != BillingClient.BillingResponseCode.OK) {
            // A flow that fails to start gives no purchase data, only the code as JSON.
            m_listener.onPurchaseFinished(responseCode, null, errorJson(responseCode));
        }
    }

    @Override
    public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases)
    {
        int responseCode = billingResult.getResponseCode();
        if (responseCode == BillingClient.BillingResponseCode.OK && purchases != null) {
            for (Purchase purchase : purchases) {
                // Each purchase is reported on its own, with code OK and an empty message.
                m_listener.onPurchaseFinished(responseCode, toPurchaseData(purchase), "");
            }
        } else {
            // Cancels, errors and an OK with a null list all land here. The result is the raw
            // code, so the caller tells them apart; an OK here comes with null data.
            m_listener.onPurchaseFinished(responseCode, null, errorJson(responseCode));
        }
    }

    @Override
    public void getUnverifiedReceiptList()
    {
        m_billingClient.queryPurchasesAsync(BillingClient.ProductType.INAPP, new PurchasesResponseListener() {
            @Override
            public void onQueryPurchasesResponse(BillingResult billingResult, List<Purchase> purchases) {
                // The JSON is sent even on success, so an OK answer carries {"errorCode":0}.
                m_listener.onGetUnverifiedReceiptList(toPurchaseData(purchases), errorJson(billingResult.getResponseCode()));
            }
        });
    }

    @Override
    public void getRecentHistoryReceiptList()
    {
        m_billingClient.queryPurchaseHistoryAsync(BillingClient.ProductType.INAPP, new PurchaseHistoryResponseListener() {
            @Override
            public void onPurchaseHistoryResponse(BillingResult billingResult, List<PurchaseHistoryRecord> records) {
                List<ZenPaymentPurchaseData> receipts = new ArrayList<ZenPaymentPurchaseData>();
                // records can be null; the listener then gets an empty list.
                if (records != null) {
                    for (PurchaseHistoryRecord record : records) {
                        // Only the first product id of each record is kept.
                        receipts.add(new ZenPaymentPurchaseData(record.getPurchaseToken(), record.getProducts().get(0), record.getOriginalJson(), record.getSignature()));
                    }
                }
                m_listener.onGetRecentHistroyReceiptList(receipts, errorJson(billingResult.getResponseCode()));
            }
        });
    }

    /** Reports the owned subscriptions, in the same form as the unverified receipts. */
    private void getSubscriptionList()
    {
        m_billingClient.queryPurchasesAsync(BillingClient.ProductType.SUBS, new PurchasesResponseListener() {
            @Override
            public void onQueryPurchasesResponse(BillingResult billingResult, List<Purchase> purchases) {
                // The JSON is sent even on success, as for the in-app receipts.
                m_listener.onGetSubscriptionList(toPurchaseData(purchases), errorJson(billingResult.getResponseCode()));
            }
        });
    }

    @Override
    public void consume(String purchaseId)
    {
        // Takes the purchase token from a receipt. Consuming a one-time product lets it be bought
        // again.
        m_billingClient.consumeAsync(ConsumeParams.newBuilder().setPurchaseToken(purchaseId).build(), new ConsumeResponseListener() {
            @Override
            public void onConsumeResponse(BillingResult billingResult, String purchaseToken) {
                int responseCode = billingResult.getResponseCode();
                // Unlike the queries, success comes with an empty message.
                m_listener.onConsume(responseCode, responseCode == BillingClient.BillingResponseCode.OK ? "" : errorJson(responseCode));
            }
        });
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
        return false;
    }
    @Override
    public void onNewIntent(Intent intent) {}

    @Override
    public void onDestroy()
    {
        m_billingClient.endConnection();
    }

    /**
     * Only the first product of a purchase with several is kept. The token goes first, as the
     * purchaseId that consume takes back.
     */
    private static ZenPaymentPurchaseData toPurchaseData(Purchase purchase)
    {
        return new ZenPaymentPurchaseData(purchase.getPurchaseToken(), purchase.getProducts().get(0), purchase.getOriginalJson(), purchase.getSignature());
    }

    /**
     * purchases must not be null; the query callbacks pass the library's list straight in.
     */
    private static List<ZenPaymentPurchaseData> toPurchaseData(List<Purchase> purchases)
    {
        List<ZenPaymentPurchaseData> receipts = new ArrayList<ZenPaymentPurchaseData>();
        for (Purchase purchase : purchases) {
            receipts.add(toPurchaseData(purchase));
        }
        return receipts;
    }

    private static String errorJson(int responseCode)
    {
        // For example, errorJson(5) gives {"errorCode":5}.
        return "{\"errorCode\":" + responseCode + "}";
    }
}
