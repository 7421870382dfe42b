package com.brilano.NBO;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.android.billingclient.api.BillingClient;
import com.brilano.zensdk.ZenSDK;

import net.brilano.SolitaireJS;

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
        BillingClient.resetForTests();
    }

    @Test
    public void checkIsRefusedAndNothingIsOwnedUntilATestMakesItSo() {
        BillingClient.resetForTests();
        game = Robolectric.buildActivity(SolitaireJS.class).setup();
        ShadowLooper.idleMainLooper();
        assertTrue(ShadowLog.getLogsForTag("LicenseChecker").toString().contains("refused"));
        assertFalse(NBOManager.getInstance().getPurchased());

        ZenSDK.pruchaseNBOTest();
        ShadowLooper.idleMainLooper();
        assertFalse(NBOManager.getInstance().getPurchased());

        BillingClient.makeProductOwnedForTests(NBOManager.NBO_PRODUCT_ID);
        game.pause().stop().destroy();
        game = Robolectric.buildActivity(SolitaireJS.class).setup();
        ShadowLooper.idleMainLooper();
        assertTrue(NBOManager.getInstance().getPurchased());
    }
}
