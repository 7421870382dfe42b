package com.brilano.payment.v1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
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
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.Collections;

/**
 * Payments V1 through the manager as ZenSDK holds it, with SolitaireJS running and its
 * Google Play channel handed in at the start; the Play store is the billing stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class ZenPaymentChannelManagerV1Test {
    private ActivityController<SolitaireJS> game;

    @Before
    public void startGame() {
        BillingClient.resetForTests();
        ZenSDK.onDestory(); // ends a game that an earlier test left running
        BillingClient.listProductForTests("hp.remove_ads", "Remove ads", "No more ads", "$2.99");
        game = Robolectric.buildActivity(SolitaireJS.class).setup();
        // This drains the callbacks from startup, so each test sees only what its own calls send.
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
    public void requestProductsSendsTheListedProducts() {
        ZenPaymentChannelManagerV1.getInstance().requestProducts(new String[] {"hp.remove_ads", "hp.not_listed"});
        // The unlisted id is dropped. The listed one comes back as id, title, description and
        // price.
        assertEquals("NativeOnReceivedProducts[[[hp.remove_ads, Remove ads, No more ads, $2.99]]]\n", callbacks());
    }

    @Test
    public void purchaseIsCancelledUnpaidUntilATestLetsItGoThrough() {
        ZenPaymentChannelManagerV1 payments = ZenPaymentChannelManagerV1.getInstance();
        payments.purchase("hp.remove_ads");
        // Until purchases are let through, a purchase is reported as cancelled, with nulls for the
        // transaction fields.
        assertEquals("NativeCancelledTransaction[[hp.remove_ads, null, null, null]]\n", callbacks());

        BillingClient.letPurchasesGoThroughForTests(true);
        payments.purchase("hp.remove_ads");
        String paid = callbacks();
        assertTrue(paid, paid.matches("NativeDidCompleteTransactionLocally\\[\\[hp.remove_ads, GPA\\.\\S+, \\{.*hp.remove_ads.*\\}, \\]\\]\n"));
        assertEquals(Collections.singletonList("hp.remove_ads"), payments.getOwnedProducts());

        payments.purchase("hp.remove_ads");
        // Buying a product already owned fails with code 1.
        assertEquals("NativeDidFailedTransaction[[hp.remove_ads, null, null, null], 1]\n", callbacks());
    }

    @Test
    public void disabledPaymentAndNoChannelAnswerTheirErrors() {
        // When disabled, a purchase fails with no product info at all and shows no dialog.
        ZenPaymentChannelManagerV1.getInstance().setEnable(false);
        ZenPaymentChannelManagerV1.getInstance().purchase("hp.remove_ads");
        assertEquals("NativeDidFailedTransaction[null, 1]\n", callbacks());
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        ZenPaymentChannelManagerV1.getInstance().onDestory();
        ZenPaymentChannelManagerConfigV1 config = new ZenPaymentChannelManagerConfigV1();
        config.context = game.get();
        config.enable = true;
        // This config has no channel, so a purchase is cancelled with null, an alert dialog opens,
        // and owned products are null.
        ZenSDK.AddPaymentChannelsFromConfig(config);
        ZenPaymentChannelManagerV1.getInstance().purchase("hp.remove_ads");
        assertEquals("NativeCancelledTransaction[null]\n", callbacks());
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertNull(ZenPaymentChannelManagerV1.getInstance().getOwnedProducts());
    }
}
