package com.brilano.ad;

import static com.brilano.ad.InterstitialAdsTest.callbacks;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.brilano.zensdk.ZenSDK;

import net.brilano.SolitaireJS;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

/** Channel banners through ZenSDK's init calls and the registered channels, with SolitaireJS running. */
@RunWith(RobolectricTestRunner.class)
public class BannerAdsTest {
    private ActivityController<SolitaireJS> controller;

    @Before
    public void startGameWithNoAdChannels() {
        // ZenAdManager keeps channels from earlier tests; clearing its instance starts each test
        // with none.
        ReflectionHelpers.setStaticField(ZenAdManager.class, "mInstance", null);
        controller = Robolectric.buildActivity(SolitaireJS.class).setup();
    }

    @After
    public void closeGame() {
        controller.pause().stop().destroy();
    }

    private int bannersOnScreen() {
        // Banners are counted as children of the content view, where 0 means none is shown.
        return ((ViewGroup) controller.get().findViewById(android.R.id.content)).getChildCount();
    }

    @Test
    public void bannersOfEveryChannelLoadShowHideAndReport() {
        String[] none = new String[0];
        // No interstitial units and one banner unit per channel, each with empty configs.
        ZenSDK.initAdmob(none, 4, "[]", "", "{}", new String[] {"b-admob"}, "", "{}");
        ZenSDK.initApplovinAdChannelWithFloors(none, 4, "[]", "", "{}", new String[] {"b-applovin"}, "", "{}", 80);
        ZenSDK.initFyberAdWithFloors("b-fyber-app", none, 4, "[]", "", "{}", new String[] {"b-fyber"}, "", "{}", 70);
        ZenSDK.initMaxRebornAdChannelWithFloors(none, 4, "[]", "", "{}", new String[] {"b-max"}, "", "{}", 60);
        // Banners start loading at init; running the looper lets all four loads finish.
        ShadowLooper.idleMainLooper();
        assertEquals("[nativeBannerLoadSucceeded[admob, b-admob], nativeBannerLoadSucceeded[applovin, b-applovin], "
                + "nativeBannerLoadSucceeded[fyber, b-fyber], nativeBannerLoadSucceeded[maxReborn, b-max]]",
                callbacks("nativeBannerLoadSucceeded").toString());

        for (String name : new String[] {"admob", "applovin", "fyber", "maxReborn"}) {
            ZenSDKAdChannel channel = ZenAdManager.getInstance().getAdChannel(name);
            assertTrue(channel.isBannerAdReady());
            // One state per banner: 1 after a load, 0 after a failed load as in the next test.
            assertArrayEquals(new int[] {1}, channel.queryBannerAdStateByChannel());
            channel.showBannerAd(true, true);
            ShadowLooper.idleMainLooper();
            assertEquals(name, 1, bannersOnScreen());
            // A shown banner is laid out again for the new orientation.
            ZenSDK.onOrientationChanged();
            ShadowLooper.idleMainLooper();
            assertEquals(name, 1, bannersOnScreen());
            channel.hideBannerAd();
            ShadowLooper.idleMainLooper();
            // Hiding removes the view, so the next channel's banner starts from an empty content
            // view.
            assertEquals(name, 0, bannersOnScreen());
        }
        // MAX banners report only their loads.
        assertEquals("[nativeBannerShow[admob, b-admob], nativeBannerShow[applovin, b-applovin], nativeBannerShow[fyber, b-fyber]]",
                callbacks("nativeBannerShow").toString());
        // Three reports, because the MAX banner shows without reporting it.
        assertEquals(3, callbacks("nativeBannerShowSucceeded").size());
        assertEquals("[nativeBannerHide[admob, b-admob], nativeBannerHide[applovin, b-applovin], nativeBannerHide[fyber, b-fyber]]",
                callbacks("nativeBannerHide").toString());
    }

    @Test
    public void aMaxBannerThatFailedToLoadIsNeitherReadyNorShown() {
        // Offline, the MAX banner's load fails.
        InterstitialAdsTest.goOffline(controller.get());
        ZenSDK.initMaxRebornAdChannelWithFloors(new String[0], 4, "[]", "", "{}", new String[] {"f-max"}, "", "{}", 60);
        ShadowLooper.idleMainLooper();
        ZenSDKAdChannel max = ZenAdManager.getInstance().getAdChannel("maxReborn");
        assertFalse(max.isBannerAdReady());
        assertArrayEquals(new int[] {0}, max.queryBannerAdStateByChannel());
        max.showBannerAd(true, true);
        ShadowLooper.idleMainLooper();
        assertEquals(0, bannersOnScreen());
    }

    private int bannerGravity() {
        View banner = ((ViewGroup) controller.get().findViewById(android.R.id.content)).getChildAt(0);
        // Only the vertical part of the gravity is compared: position 1 means top and 0 means
        // bottom.
        return ((FrameLayout.LayoutParams) banner.getLayoutParams()).gravity & Gravity.VERTICAL_GRAVITY_MASK;
    }

    private static boolean showsAnAd(View view) {
        // True if the view or anything under it is a TextView, which the test banners contain.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            if (showsAnAd(((ViewGroup) view).getChildAt(i))) return true;
        }
        return view instanceof TextView;
    }

    private static void initBannerChannels(String prefix) {
        // The prefix gives each test its own unit names.
        String[] none = new String[0];
        ZenSDK.initAdmob(none, 4, "[]", "", "{}", new String[] {prefix + "admob"}, "", "{}");
        ZenSDK.initApplovinAdChannelWithFloors(none, 4, "[]", "", "{}", new String[] {prefix + "applovin"}, "", "{}", 80);
        ZenSDK.initFyberAdWithFloors(prefix + "fyber-app", none, 4, "[]", "", "{}", new String[] {prefix + "fyber"}, "", "{}", 70);
        ZenSDK.initMaxRebornAdChannelWithFloors(none, 4, "[]", "", "{}", new String[] {prefix + "max"}, "", "{}", 60);
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void aNewPositionMovesOnlyAShownBanner() {
        initBannerChannels("p-");
        for (String name : new String[] {"admob", "applovin", "fyber", "maxReborn"}) {
            ZenSDKAdChannel channel = ZenAdManager.getInstance().getAdChannel(name);
            // Before any show, a new position neither shows nor adds a banner.
            channel.setBannerPosition(1);
            assertEquals(name, 0, bannersOnScreen());
            // The banner appears at the position set earlier without a looper run.
            channel.showBannerAd(true, true);
            assertEquals(name, Gravity.TOP, bannerGravity());
            channel.setBannerPosition(0);
            // Moving a shown banner keeps one view rather than adding a second.
            assertEquals(name, 1, bannersOnScreen());
            assertEquals(name, Gravity.BOTTOM, bannerGravity());
            channel.hideBannerAd();
        }
    }

    @Test
    public void aBannerShownInAnUnsupportedOrientationAppearsAfterTheRotation() {
        initBannerChannels("o-");
        String[] names = {"admob", "applovin", "fyber"};
        for (String name : names) {
            // Passed false in the current orientation, the show adds no banner yet.
            ZenAdManager.getInstance().getAdChannel(name).showBannerAd(true, false);
        }
        assertEquals(0, bannersOnScreen());
        // The rotation to landscape reaches the activity through Robolectric's
        // configurationChange.
        RuntimeEnvironment.setQualifiers("+land");
        controller.configurationChange();
        ShadowLooper.idleMainLooper();
        ViewGroup content = controller.get().findViewById(android.R.id.content);
        for (int i = 0; i < names.length; i++) {
            // Each of the three content children must hold an ad, one per channel.
            assertTrue("banner " + i, showsAnAd(content.getChildAt(i)));
        }
        for (String name : names) {
            ZenAdManager.getInstance().getAdChannel(name).hideBannerAd();
        }
        ShadowLooper.idleMainLooper();
        // One shown-succeeded report and one hide report per banner.
        assertEquals(3, callbacks("nativeBannerShowSucceeded").size());
        assertEquals(3, callbacks("nativeBannerHide").size());
    }
}
