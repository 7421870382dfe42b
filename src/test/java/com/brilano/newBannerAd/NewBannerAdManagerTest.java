package com.brilano.newBannerAd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;

import com.applovin.mediation.ads.MaxAdView;
import com.brilano.zensdk.ZenSDK;
import com.google.android.gms.ads.AdView;

import net.brilano.SolitaireJS;

import gamelib.GameLib;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/** New banners through ZenSDK's calls, with SolitaireJS running. */
@RunWith(RobolectricTestRunner.class)
public class NewBannerAdManagerTest {
    private ActivityController<SolitaireJS> controller;

    @Before
    public void startGame() {
        controller = Robolectric.buildActivity(SolitaireJS.class).setup();
    }

    /** The manager keeps its units in a static map for the whole process. */
    private static void dropAllBannerUnits() throws Exception {
        // The map outlives each test and each call within a test, so units from an earlier run
        // would otherwise stay loaded. showAndHide clears it between its max and admob runs.
        java.lang.reflect.Field banners = NewBannerAdManager.class.getDeclaredField("bannersMap");
        banners.setAccessible(true);
        ((Map<?, ?>) banners.get(null)).clear();
    }

    @After
    public void closeGame() {
        controller.pause().stop().destroy();
    }

    /**
     * The trailing "[" keeps a name from also matching longer callback names that start with it.
     */
    private static List<String> callbacks(String name) {
        return GameLib.callbacks(name + "[");
    }

    private boolean onScreen(Class<? extends View> bannerType) {
        return find((ViewGroup) controller.get().findViewById(android.R.id.content), bannerType);
    }

    /**
     * This searches the whole tree and counts only VISIBLE views, so a banner still attached but
     * hidden counts as off screen. The && binds before the ||.
     */
    private static boolean find(ViewGroup group, Class<? extends View> type) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (type.isInstance(child) && child.getVisibility() == View.VISIBLE
                    || child instanceof ViewGroup && find((ViewGroup) child, type)) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void showNewBannerPutsTheMaxOrAdmobBannerOnScreenAndHideNewBannerTakesItOff() throws Exception {
        // A unit is reported as "[channel_<channel>, <unit id>]".
        showAndHide("maxReborn", "banner-max", "[channel_maxReborn, banner-max]", MaxAdView.class);
        showAndHide("admob", "banner-admob", "[channel_admob, banner-admob]", AdView.class);
    }

    private void showAndHide(String channel, String unitId, String unit, Class<? extends View> view) throws Exception {
        dropAllBannerUnits();
        ZenSDK.initNewBannerAd(new String[] {unitId}, channel, new int[] {1});
        // Load, show and hide results reach the game only once the main looper runs.
        ShadowLooper.idleMainLooper();
        assertTrue(callbacks("nativeBannerLoadSucceeded").toString().contains(unit));

        ZenSDK.showNewBanner();
        ShadowLooper.idleMainLooper();
        assertTrue(onScreen(view));
        assertTrue(callbacks("nativeBannerShowSucceeded").toString().contains(unit));

        ZenSDK.hideNewBanner();
        ShadowLooper.idleMainLooper();
        assertFalse(onScreen(view));
        assertTrue(callbacks("nativeBannerHide").toString().contains(unit));
    }

    @Test
    public void timeInTheBackgroundIsNotCountedAsBannerTime() throws Exception {
        dropAllBannerUnits();
        ZenSDK.initNewBannerAd(new String[] {"banner-life"}, "admob", new int[] {1});
        ShadowLooper.idleMainLooper();
        ZenSDK.showNewBanner();
        // The banner is on screen for 10 s, then paused for 60 s that must not count, then shown 5
        // s more. That is 15000 ms, with 1 s of slack for the lifecycle's own steps.
        ShadowLooper.idleMainLooper(10, TimeUnit.SECONDS);
        controller.pause();
        ShadowLooper.idleMainLooper(60, TimeUnit.SECONDS);
        controller.resume();
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        ZenSDK.hideNewBanner();
        ShadowLooper.idleMainLooper();
        // 10 s before the pause and 5 s after the resume, give or take the lifecycle's own steps.
        List<String> time = callbacks("nativeBannerTime");
        assertEquals(1, time.size());
        // This keeps only digits and commas, and each number must fall in [15000, 16000).
        String[] shownMs = time.get(0).replaceAll("[^0-9,]", "").split(",");
        for (String ms : shownMs) {
            assertTrue(time.toString(), Integer.parseInt(ms) >= 15000 && Integer.parseInt(ms) < 16000);
        }
    }

    @Test
    public void askingWhetherABannerIsReadyKeepsTheOpenDisplaySpan() throws Exception {
        dropAllBannerUnits();
        // An empty unit id never fills, so the banner is wanted but never ready.
        ZenSDK.initNewBannerAd(new String[] {""}, "admob", new int[] {1});
        ShadowLooper.idleMainLooper();
        ZenSDK.showNewBanner();
        ShadowLooper.idleMainLooper(10, TimeUnit.SECONDS);
        // Asking here must not close or restart the span, so the whole 15 s still shows in the one
        // report.
        assertFalse(NewBannerAdManager.isNewBannerReady());
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        ZenSDK.hideNewBanner();
        ShadowLooper.idleMainLooper();
        String time = callbacks("nativeBannerTime").toString();
        assertTrue(time, time.matches("\\[nativeBannerTime\\[15\\d\\d\\d, 0]]"));
    }

    @Test
    public void aRotatedMaxBannerKeepsRefreshingAndASecondHideReportsNothing() throws Exception {
        dropAllBannerUnits();
        ZenSDK.initNewBannerAd(new String[] {"banner-turn"}, "maxReborn", new int[] {1});
        ShadowLooper.idleMainLooper();
        ZenSDK.showNewBanner();
        ShadowLooper.idleMainLooper();
        // After the turn, the unit is read straight from the static map to check that its
        // MaxAdView still has autoRefresh set.
        NewBannerAdManager.onOrientationChanged();
        NewBannerAdBase unit = (NewBannerAdBase) ((Map<?, ?>) ReflectionHelpers.getStaticField(NewBannerAdManager.class, "bannersMap")).get("banner-turn");
        assertTrue(onScreen(MaxAdView.class));
        assertTrue((Boolean) ReflectionHelpers.getField(ReflectionHelpers.getField(unit, "mBannerView"), "autoRefresh"));

        ZenSDK.hideNewBanner();
        // A second hide, straight on the unit, must not add another nativeBannerHide, so exactly
        // one is expected.
        unit.hideBanner();
        ShadowLooper.idleMainLooper();
        assertEquals(1, callbacks("nativeBannerHide").size());
    }
}
