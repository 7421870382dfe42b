package com.brilano.NBO;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.android.billingclient.api.BillingClient;
import com.brilano.zensdk.ZenSDK;

import gamelib.GameLib;

import net.brilano.SolitaireJS;
import net.brilano.ZNativeUtil;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class NBOManagerTest {
    private ActivityController<SolitaireJS> game;

    @After
    public void closeGame() {
        game.pause().stop().destroy();
        // Billing state outlives the activity, so it is reset after the test as well as at its
        // start.
        BillingClient.resetForTests();
    }

    @Test
    public void checkIsRefusedAndNothingIsOwnedUntilATestMakesItSoThenTheGameIsToldAtItsStart() {
        BillingClient.resetForTests();
        ZNativeUtil.setNBO(false);
        // Counted before the game starts, so only calls made during this test are compared.
        int told = nboCallsToGame();
        game = Robolectric.buildActivity(SolitaireJS.class).setup();
        ShadowLooper.idleMainLooper();
        assertTrue(ShadowLog.getLogsForTag("LicenseChecker").toString().contains("refused"));
        assertFalse(NBOManager.getInstance().getPurchased());
        // A refused license with nothing owned sends the game nothing.
        assertEquals(told, nboCallsToGame());

        // The test purchase alone does not make the product owned.
        ZenSDK.pruchaseNBOTest();
        ShadowLooper.idleMainLooper();
        assertFalse(NBOManager.getInstance().getPurchased());

        // Ownership is read when the game starts, so the game is restarted to pick it up.
        BillingClient.makeProductOwnedForTests(NBOManager.NBO_PRODUCT_ID);
        game.pause().stop().destroy();
        game = Robolectric.buildActivity(SolitaireJS.class).setup();
        ShadowLooper.idleMainLooper();
        assertTrue(NBOManager.getInstance().getPurchased());
        // The store's answer reaches the game at once, with no pause and resume.
        assertTrue(ZNativeUtil.getNBOSwtich());
        // Exactly one call, for the owned product.
        assertEquals(told + 1, nboCallsToGame());
    }

    private static int nboCallsToGame() {
        return GameLib.scriptCalls("NboFromNative");
    }
}
