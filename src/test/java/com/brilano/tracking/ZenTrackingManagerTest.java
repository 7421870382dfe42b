package com.brilano.tracking;

import static org.junit.Assert.assertTrue;

import net.brilano.SolitaireJS;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.util.HashMap;

/** Tracking through the providers that SolitaireJS registers at its start. */
@RunWith(RobolectricTestRunner.class)
public class ZenTrackingManagerTest {
    @Test
    public void theGamesAdjustProviderReceivesLifecycleAndEventsWithTheirTokens() {
        // Releases whatever an earlier test left in the process-wide manager, so the start below
        // registers the game's providers afresh.
        ZenTrackingManager.getInstance().onDestroy();
        ActivityController<SolitaireJS> game = Robolectric.buildActivity(SolitaireJS.class).setup();
        ZenTrackingManager manager = ZenTrackingManager.getInstance();
        HashMap<String, String> info = new HashMap<String, String>();
        info.put("channel", "admob");
        manager.onEventCommon("after_show_ad", info);
        manager.onEventCommon("not_mapped", info);
        manager.onEventPurchase("hp.coins_100", "order-1", 0.99f, "EUR", "player", "device");
        game.pause().stop().destroy();

        String log = ShadowLog.getLogsForTag("Adjust").toString();
        assertTrue(log, log.contains("onCreate appToken=solitaireapp environment=production secretSet=true"));
        assertTrue(log, log.contains("onResume"));
        assertTrue(log, log.contains("trackEvent aftsad {channel=admob}"));
        // An event name with no mapped token is not forwarded to Adjust at all.
        assertTrue(log, !log.contains("not_mapped"));
        // The purchase is reported in USD whatever currency is passed. 0.99f widened to double
        // prints with extra digits (0.9900000095...), hence \d*.
        assertTrue(log, log.matches("(?s).*trackEvent purchs \\{[^}]*product_id=hp.coins_100[^}]*} revenue=0.99\\d* USD.*"));
    }
}
