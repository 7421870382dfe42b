package com.torreno.adNew;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;

import com.brilano.zensdk.ZenSDK;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

import net.brilano.SolitaireJS;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;

/** App-open ads through ZenSDK's calls, with SolitaireJS running. */
@RunWith(RobolectricTestRunner.class)
public class AdOpenManagerTest {
    @Test
    public void openAdLoadsShowsAndIsFetchedAgainOnceClosed() {
        ActivityController<SolitaireJS> controller = Robolectric.buildActivity(SolitaireJS.class).setup();
        // The JSON config names the ad unit that loads and shows.
        ZenSDK.initAdOpenManager("{\"unitId\":\"open-unit\"}");
        ZenSDK.loadOpenAd();
        ShadowLooper.idleMainLooper();
        // Ready only after the load posted to the main looper completes.
        assertTrue(ZenSDK.isAdOpenReady());

        ZenSDK.showOpenAd();
        ShadowLooper.idleMainLooper();
        Dialog shown = ShadowDialog.getLatestDialog();
        assertTrue(shown.isShowing());
        // The ad shown is the game's unit.
        ArrayList<View> label = new ArrayList<>();
        // Exactly one view carries the label with the configured unit id.
        shown.getWindow().getDecorView().findViewsWithText(label, "AdMob app open open-unit", View.FIND_VIEWS_WITH_TEXT);
        assertEquals(1, label.size());

        // A shown ad is used up: closing it fetches the next one, which shows as a new ad.
        shown.dismiss();
        ShadowLooper.idleMainLooper();
        // Dismissal starts a fresh load, so another ad is ready without calling loadOpenAd.
        assertTrue(ZenSDK.isAdOpenReady());
        ZenSDK.showOpenAd();
        ShadowLooper.idleMainLooper();
        assertNotSame(shown, ShadowDialog.getLatestDialog());
        assertFalse(shown.isShowing());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        controller.pause().stop().destroy();
    }

    @Test
    public void anOpenAdThatFailsToShowIsDroppedAndANewOneFetched() throws Exception {
        ActivityController<SolitaireJS> controller = Robolectric.buildActivity(SolitaireJS.class).setup();
        ZenSDK.initAdOpenManager("{\"unitId\":\"open-unit\"}");
        ZenSDK.loadOpenAd();
        ShadowLooper.idleMainLooper();
        ZenSDK.showOpenAd();
        ShadowLooper.idleMainLooper();
        // The ad service reports that the ad could not be shown.
        ((FullScreenContentCallback) ReflectionHelpers.getField(ReflectionHelpers.getField(AdOpenManager.getInstance(), "appOpenAd"), "callback"))
                .onAdFailedToShowFullScreenContent(new AdError(0, "not shown"));

        // The readiness check fetches at most once in 10 s of wall-clock time.
        ReflectionHelpers.setStaticField(AdOpenManager.class, "lastRequestTime", 0L);
        // The first check finds nothing ready and starts a fetch. The next one, after the looper
        // runs, sees it loaded.
        assertFalse(ZenSDK.isAdOpenReady());
        ShadowLooper.idleMainLooper();
        assertTrue(ZenSDK.isAdOpenReady());
        controller.pause().stop().destroy();
    }
}
