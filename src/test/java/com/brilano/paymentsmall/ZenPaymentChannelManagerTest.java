package com.brilano.paymentsmall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;

import com.android.billingclient.api.BillingClient;
import com.brilano.zensdk.ZenSDK;

import gamelib.GameLib;

import net.brilano.SolitaireJS;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Payments through the manager as ZenSDK holds it, with SolitaireJS running and its Google
 * Play channel handed in at the start; the Play store is the billing stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class ZenPaymentChannelManagerTest {
    private ActivityController<SolitaireJS> game;

    @Before
    public void startGame() {
        BillingClient.resetForTests();
        ZenSDK.onDestory(); // ends a game that an earlier test left running
        BillingClient.listProductForTests("hp.coins_100", "100 coins", "A bag of coins", "$0.99");
        game = Robolectric.buildActivity(SolitaireJS.class).setup();
        // This drains startup callbacks, including the subscription list sent at start, so tests
        // see only their own.
        callbacks();
    }

    @After
    public void stopGame() {
        game.pause().stop().destroy();
        BillingClient.resetForTests();
    }

    /** What reached the game since the last call, once the main looper has run. */
    private static String callbacks() {
        return GameLib.takeCallbacks("Native");
    }

    @Test
    public void requestProductsSendsTheListedProductsOrTheErrorEntry() {
        ZenPaymentChannelManager payments = ZenPaymentChannelManager.getInstance();
        // "shop" is echoed in every entry as extraInfo and again as the second argument. The
        // unlisted id is dropped.
        payments.requestProducts(new String[] {"hp.coins_100", "hp.not_listed"}, "shop");
        assertEquals("NativeOnGetProductList[[{\"productId\":\"hp.coins_100\",\"title\":\"100 coins\","
                + "\"description\":\"A bag of coins\",\"price\":\"$0.99\",\"error\":0,\"extraInfo\":\"shop\"}], shop]\n",
                callbacks());

        payments.onDestory();
        // With no channel, the answer is one entry with empty fields and the error as the string
        // "-1", not the number used on success.
        payments.requestProducts(new String[] {"hp.coins_100"}, "shop");
        assertEquals("NativeOnGetProductList[[{\"productId\":\"\",\"title\":\"\",\"description\":\"\",\"price\":\"\","
                + "\"error\":\"-1\",\"extraInfo\":\"shop\"}], shop]\n", callbacks());
    }

    @Test
    public void aStartSendsTheOwnedSubscriptionsOnceTheStoreIsConnected() {
        // The game is rebuilt to see what a start sends: here an empty subscription list with
        // errorCode 0.
        game.pause().stop().destroy();
        game = Robolectric.buildActivity(SolitaireJS.class).setup();
        assertEquals("NativeOnGetSubscriptionList[[], {\"errorCode\":0}]\n", callbacks());

        // The subscription is made owned before the next start, so that start lists it.
        BillingClient.makeSubscriptionOwnedForTests("hp.vip_monthly");
        game.pause().stop().destroy();
        game = Robolectric.buildActivity(SolitaireJS.class).setup();
        String owned = callbacks();
        assertTrue(owned, owned.matches("NativeOnGetSubscriptionList\\[\\[\\{\"purchaseId\":\"[-0-9a-f]+\","
                + "\"productId\":\"hp.vip_monthly\",.*}], \\{\"errorCode\":0}]\n"));
    }

    @Test
    public void purchaseIsUnpaidUntilATestLetsItGoThrough() {
        ZenPaymentChannelManager payments = ZenPaymentChannelManager.getInstance();
        payments.purchase("hp.coins_100");
        // An unpaid purchase reports code 1 in both the first argument and errorCode.
        assertEquals("NativeDidCompletedTransaction[1, {\"errorCode\":1}]\n", callbacks());

        BillingClient.letPurchasesGoThroughForTests(true);
        payments.purchase("hp.coins_100");
        String paid = callbacks();
        assertTrue(paid, paid.matches("NativeDidCompletedTransaction\\[0, \\{\"purchaseId\":\"[-0-9a-f]+\","
                + "\"productId\":\"hp.coins_100\",\"receipt\":\"\\{.*hp.coins_100.*\\}\",\"signature\":\"\"\\}\\]\n"));
    }

    @Test
    public void receiptsConsumeAndSubscriptions() {
        ZenPaymentChannelManager payments = ZenPaymentChannelManager.getInstance();
        BillingClient.letPurchasesGoThroughForTests(true);
        payments.purchase("hp.coins_100");
        callbacks();

        payments.getUnverifiedReceiptList();
        // The purchaseId captured here is the token that consume takes.
        Matcher unverified = Pattern.compile("NativeOnGetUnverifiedReceiptList\\[\\[\\{\"purchaseId\":\"([^\"]+)\","
                + "\"productId\":\"hp.coins_100\".*\\], \\]\n").matcher(callbacks());
        assertTrue(unverified.matches());
        String token = unverified.group(1);

        payments.consume(token);
        assertEquals("NativeOnConsumeTransaction[0, ]\n", callbacks());
        // Consuming the same token twice gives code 8 the second time.
        payments.consume(token);
        assertEquals("NativeOnConsumeTransaction[8, {\"errorCode\":8}]\n", callbacks());
        payments.getUnverifiedReceiptList();
        // A consumed purchase leaves the unverified list empty, yet it stays in the recent
        // history.
        assertEquals("NativeOnGetUnverifiedReceiptList[, {\"errorCode\":0}]\n", callbacks());
        payments.getRecentHistoryReceiptList();
        assertTrue(callbacks().startsWith("NativeOnGetRecentHistoryReceiptList[[{\"purchaseId\":\"" + token + "\""));

        assertTrue(payments.isSubscriptionsSupported());
    }

    @Test
    public void disabledPaymentAndNoChannelAnswerTheirErrors() {
        ZenPaymentChannelManager.getInstance().setEnable(false);
        ZenPaymentChannelManager.getInstance().purchase("hp.coins_100");
        // Disabled payment answers code 1 without a dialog; no channel answers code 2 and shows an
        // "Error" dialog.
        assertEquals("NativeDidCompletedTransaction[1, payment is not enabled]\n", callbacks());
        assertEquals(null, ShadowAlertDialog.getLatestAlertDialog());

        ZenPaymentChannelManager.getInstance().onDestory();
        ZenPaymentChannelManagerConfig config = new ZenPaymentChannelManagerConfig();
        config.context = game.get();
        config.enable = true;
        ZenSDK.AddPaymentChannelsFromConfig(config);
        ZenPaymentChannelManager.getInstance().purchase("hp.coins_100");
        assertEquals("NativeDidCompletedTransaction[2, no payment channel]\n", callbacks());
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertEquals("Error", Shadows.shadowOf(dialog).getTitle().toString());
        assertFalse(ZenPaymentChannelManager.getInstance().isSubscriptionsSupported());
    }
}
