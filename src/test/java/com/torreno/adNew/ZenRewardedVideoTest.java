package com.torreno.adNew;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.brilano.zensdk.ZenSDK;
import com.torreno.adNew.adFactory.AdRvFactory;

import net.brilano.SolitaireJS;

import gamelib.GameLib;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;
import java.util.concurrent.TimeUnit;

/** Rewarded video through ZenSDK's calls, with SolitaireJS running. */
@RunWith(RobolectricTestRunner.class)
public class ZenRewardedVideoTest {
    private ActivityController<SolitaireJS> controller;
    private SolitaireJS game;

    @Before
    public void startGameWithNoRewardedVideoConfigured() throws Exception {
        // The managers are process-wide singletons that keep every config they were given.
        for (Class<?> singleton : new Class<?>[] {AdNewManager.class, AdRvFactory.class}) {
            // Nulls each mInstance so the setup below builds fresh managers with no earlier units.
            java.lang.reflect.Field instance = singleton.getDeclaredField("mInstance");
            instance.setAccessible(true);
            instance.set(null, null);
        }
        controller = Robolectric.buildActivity(SolitaireJS.class).setup();
        game = controller.get();
    }

    @After
    public void closeGame() {
        controller.pause().stop().destroy();
    }

    private static String units(String... units) {
        // Single quotes become double quotes, giving a JSON array of the units.
        return ("[" + String.join(",", units) + "]").replace('\'', '"');
    }

    private static List<String> callbacks(String name) {
        return GameLib.callbacks(name + "[");
    }

    @Test
    public void showRewardVideoShowsTheBestReadyUnitAndTheGameGetsBeginRewardAndEnd() {
        // Partners show in callbacks by lowercase names. Vungle2 is not a known partner.
        ZenSDK.initNewRvAdManager(units(
                "{'partner':'Admob_New','unitId':'rv-admob','delayToNextCache':10,'tryCacheTimes':3,'priority':2}",
                "{'partner':'Facebook','unitId':'rv-facebook','delayToNextCache':10,'tryCacheTimes':4,'priority':1}",
                "{'partner':'MaxReborn','unitId':'rv-max','delayToNextCache':1,'tryCacheTimes':3,'priority':3}",
                "{'partner':'Vungle2','unitId':'rv-unknown','delayToNextCache':1,'tryCacheTimes':1,'priority':0}"));
        // Loads finish through the main looper, so nothing is ready yet.
        assertFalse(ZenSDK.isRewardVideoReady());
        ShadowLooper.idleMainLooper();

        assertTrue(ZenSDK.isRewardVideoReady());
        // The unknown partner was skipped: only the three known units were loaded.
        assertEquals("[nativeRvTryLoad[admob, rv-admob], nativeRvTryLoad[facebook, rv-facebook], nativeRvTryLoad[maxReborn, rv-max]]",
                callbacks("nativeRvTryLoad").toString());
        assertEquals(3, callbacks("nativeRvLoadSucceeded").size());

        // Offline from here, so a shown unit cannot load again and each show takes the next best.
        ConnectivityManager cm = (ConnectivityManager) game.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network reads as offline.
        shadowOf(cm).setActiveNetworkInfo(null);
        ZenSDK.showRewardVideo();
        ShadowLooper.idleMainLooper();
        // The lowest priority number shows first: facebook (1), then admob (2), then maxReborn
        // (3).
        assertEquals("[nativeRvBegin[facebook, rv-facebook]]", callbacks("nativeRvBegin").toString());
        assertEquals("[nativeRvFinished[facebook, rv-facebook]]", callbacks("nativeRvFinished").toString());
        // The end is reported only when the ad's dialog closes.
        assertTrue(callbacks("nativeRvEnd").isEmpty());
        // Each ad stays on screen for 7 s; the end reports about that time in ms.
        ShadowLooper.idleMainLooper(7, TimeUnit.SECONDS);
        ShadowDialog.getLatestDialog().dismiss();
        ShadowLooper.idleMainLooper();
        // 70\d\d matches 7000 to 7099 ms.
        assertTrue(callbacks("nativeRvEnd").toString().matches("\\[nativeRvEnd\\[facebook, rv-facebook, 70\\d\\d]]"));

        for (int i = 0; i < 2; i++) {
            ZenSDK.showRewardVideo();
            ShadowLooper.idleMainLooper(7, TimeUnit.SECONDS);
            ShadowDialog.getLatestDialog().dismiss();
            ShadowLooper.idleMainLooper();
        }
        assertEquals("[nativeRvBegin[facebook, rv-facebook], nativeRvBegin[admob, rv-admob], nativeRvBegin[maxReborn, rv-max]]",
                callbacks("nativeRvBegin").toString());
        assertEquals(3, callbacks("nativeRvFinished").size());
        String ends = callbacks("nativeRvEnd").toString();
        assertTrue(ends, ends.matches("\\[nativeRvEnd\\[facebook, rv-facebook, 70\\d\\d], "
                + "nativeRvEnd\\[admob, rv-admob, 70\\d\\d], nativeRvEnd\\[maxReborn, rv-max, 70\\d\\d]]"));
    }

    @Test
    public void failedLoadsRetryAfterTheDelayUpToTheTryLimitAndANewRoundStartsTheCountAgain() {
        ConnectivityManager cm = (ConnectivityManager) game.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo online = cm.getActiveNetworkInfo();
        // Offline before init, so every load fails.
        shadowOf(cm).setActiveNetworkInfo(null);

        ZenSDK.initNewRvAdManager(units(
                "{'partner':'Admob_New','unitId':'rv-retry','delayToNextCache':5,'tryCacheTimes':3,'priority':1}"));
        ShadowLooper.idleMainLooper();
        // The first load fails at once. With a 5 s delay, no retry comes at 4 s.
        assertEquals(1, callbacks("nativeRvLoadFailed").size());
        ShadowLooper.idleMainLooper(4, TimeUnit.SECONDS);
        assertEquals(1, callbacks("nativeRvTryLoad").size());
        // The second try comes at 5 s.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(2, callbacks("nativeRvTryLoad").size());
        // The third failure uses up the tries: no more retries.
        ShadowLooper.idleMainLooper(15, TimeUnit.SECONDS);
        assertEquals(3, callbacks("nativeRvTryLoad").size());
        assertEquals(3, callbacks("nativeRvLoadFailed").size());

        // Nothing is ready, so showing starts a new round, which gets its tries again.
        ZenSDK.showRewardVideo();
        ShadowLooper.idleMainLooper();
        assertEquals(4, callbacks("nativeRvLoadFailed").size());
        shadowOf(cm).setActiveNetworkInfo(online);
        // Back online, the retry 5 s later is the fifth try and succeeds.
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        assertEquals(5, callbacks("nativeRvTryLoad").size());
        assertEquals(1, callbacks("nativeRvLoadSucceeded").size());
        assertTrue(ZenSDK.isRewardVideoReady());
    }

    @Test
    public void pollingAStaleUnitTwiceReloadsItOnce() {
        ConnectivityManager cm = (ConnectivityManager) game.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo online = cm.getActiveNetworkInfo();
        shadowOf(cm).setActiveNetworkInfo(null);
        ZenSDK.initNewRvAdManager(units(
                "{'partner':'Admob_New','unitId':'rv-stale','delayToNextCache':5,'tryCacheTimes':1,'priority':1}"));
        // One failed load and no retry; 30 s on, the unit counts as stale.
        ShadowLooper.idleMainLooper(31, TimeUnit.SECONDS);
        shadowOf(cm).setActiveNetworkInfo(online);

        // Both polls see the stale unit, but only the first starts a reload: two tries in all.
        assertFalse(ZenSDK.isRewardVideoReady());
        assertFalse(ZenSDK.isRewardVideoReady());
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(2, callbacks("nativeRvTryLoad").size());
        assertTrue(ZenSDK.isRewardVideoReady());
    }
}
