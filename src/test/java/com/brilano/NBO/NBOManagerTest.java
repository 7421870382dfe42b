package com.brilano.NBO;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.android.billingclient.api.BillingClient;

import net.brilano.SolitaireJS;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class NBOManagerTest {
    @Test
    public void checkIsRefusedAndNothingIsOwnedUntilATestMakesItSo() {
        BillingClient.resetForTests();
        SolitaireJS activity = Robolectric.buildActivity(SolitaireJS.class).setup().get();
        NBOManager nbo = NBOManager.getInstance();
        nbo.init(activity, activity);
        nbo.doCheck();
        ShadowLooper.idleMainLooper();
        assertTrue(ShadowLog.getLogsForTag("LicenseChecker").toString().contains("refused"));
        assertFalse(nbo.getPurchased());

        nbo.purchase();
        ShadowLooper.idleMainLooper();
        assertFalse(nbo.getPurchased());

        BillingClient.makeProductOwnedForTests(NBOManager.NBO_PRODUCT_ID);
        nbo.onDestroy();
        nbo.init(activity, activity);
        ShadowLooper.idleMainLooper();
        assertTrue(nbo.getPurchased());
        BillingClient.resetForTests();
    }
}
