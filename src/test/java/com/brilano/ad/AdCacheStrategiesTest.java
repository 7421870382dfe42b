package com.brilano.ad;

import static com.brilano.ad.InterstitialAdsTest.callbacks;
import static com.brilano.ad.InterstitialAdsTest.goOffline;
import static com.brilano.ad.InterstitialAdsTest.json;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.brilano.zensdk.ZenSDK;

import net.brilano.SolitaireJS;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * The rules of the interstitial cache strategies (order, rounds, retries), each chosen by its
 * AD_CACHE_STRATEGY value in ZenSDK's init calls, with SolitaireJS running and loads failing while
 * the device is offline.
 */
@RunWith(RobolectricTestRunner.class)
public class AdCacheStrategiesTest {
    /**
     * Passed where a channel has no banner units.
     */
    private static final String[] NONE = new String[0];
    private ActivityController<SolitaireJS> controller;
    private NetworkInfo online;

    @Before
    public void startGameOfflineWithNoAdChannels() {
        // ZenAdManager keeps channels from earlier tests; clearing its instance starts each test
        // with none.
        ReflectionHelpers.setStaticField(ZenAdManager.class, "mInstance", null);
        controller = Robolectric.buildActivity(SolitaireJS.class).setup();
        // Kept so goOnline can restore the real network after going offline.
        online = ((ConnectivityManager) controller.get().getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        // Offline, every load fails, which drives the retry rules under test.
        goOffline(controller.get());
    }

    @After
    public void closeGame() {
        controller.pause().stop().destroy();
    }

    private void goOnline() {
        shadowOf((ConnectivityManager) controller.get().getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(online);
    }

    /** The units of the channel that the game was told loads were tried for, in order. */
    private static String tried(String channel) {
        List<String> units = new ArrayList<>();
        for (String call : callbacks("nativeTryLoadAd")) {
            // A call reads nativeTryLoadAd[admob, s-a]; the unit is what lies between the first ",
            // " and the closing bracket, here s-a.
            if (call.startsWith("nativeTryLoadAd[" + channel + ", ")) {
                units.add(call.substring(call.indexOf(", ") + 2, call.length() - 1));
            }
        }
        return units.toString();
    }

    private static void idle(long milliseconds) {
        // Moves the main looper's clock on by that many milliseconds and runs what falls due.
        ShadowLooper.idleMainLooper(milliseconds, TimeUnit.MILLISECONDS);
    }

    @Test
    public void synchronousStrategiesTryOneUnitAtATimeInPriorityOrder() {
        // One config per unit, in unit order: each unit waits one second before the next is tried.
        String oneSecondEach = json("[{'interval':1},{'interval':1},{'interval':1}]");
        ZenSDK.initAdmob(new String[] {"s-a", "s-b", "s-c"}, 0, oneSecondEach, "", "{}", NONE, "", "{}");
        ZenSDK.initApplovinAdChannelWithFloors(new String[] {"r-a", "r-b", "r-c"}, 5, oneSecondEach, "", "{}", NONE, "", "{}", 80);
        ZenAdManager.getInstance().loadAdInAllChannels();
        // At one unit per second, 3.5 seconds covers tries at 0, 1, 2 and 3 seconds for AdMob, but
        // only three for the strategy that stops after one round.
        idle(3500);
        // SYNC goes round again after the last unit; SYNC_ONCE_ROUND ends there.
        assertEquals("[s-a, s-b, s-c, s-a]", tried("admob"));
        assertEquals("[r-a, r-b, r-c]", tried("applovin"));
        // Four AdMob tries plus three AppLovin tries, all failed.
        assertEquals(7, callbacks("nativeLoadAdFailed").size());

        // SYNC stops once a unit has loaded.
        goOnline();
        // The walk resumes at s-b, which now loads, so no unit is tried after it.
        idle(5000);
        assertEquals("[s-a, s-b, s-c, s-a, s-b]", tried("admob"));
        assertEquals(1, callbacks("nativeLoadAdSucceeded").size());
        assertTrue(callbacks("nativeLoadAdSucceeded").get(0).startsWith("nativeLoadAdSucceeded[admob, s-b, "));
        assertEquals("[r-a, r-b, r-c]", tried("applovin"));
    }

    @Test
    public void cacheWithConfigTriesOneUnitPerIntervalForItsRounds() {
        // Strategy 6 takes its rounds and interval from the config passed here: two rounds, one
        // second apart.
        ZenSDK.initFyberAdWithFloors("w-app", new String[] {"w-a", "w-b"}, 6, "[]", "", "{}", NONE, "", json("{'round':2,'interval':1}"), 70);
        ZenAdManager.getInstance().loadAdInAllChannels();
        // Two rounds of two units make four tries, well within ten seconds, after which the walk
        // stops by itself.
        idle(10000);
        assertEquals("[w-a, w-b, w-a, w-b]", tried("fyber"));

        // A failed show starts a new walk, which ends as soon as a unit loads.
        goOnline();
        ZenAdManager.getInstance().showAdByEcpms(new String[] {"w-a"}, 3, "");
        idle(10000);
        assertEquals("[w-a, w-b, w-a, w-b, w-a]", tried("fyber"));
        assertTrue(callbacks("nativeLoadAdSucceeded").get(0).startsWith("nativeLoadAdSucceeded[fyber, w-a, "));
    }

    @Test
    public void failedLoadsAreRetriedAsEachUnitsConfigSays() {
        // With one second per step, t-a is tried at 0 and 2 seconds and t-b at 0, 1 and 2, giving
        // the order below.
        ZenSDK.initAdmob(new String[] {"t-a", "t-b"}, 4, json("[{'interval':2,'count':2},{'interval':1,'count':3}]"), "", "{}", NONE, "", "{}");
        ZenSDK.initApplovinAdChannelWithFloors(new String[] {"o-a", "o-b"}, 3, "[]", "", "{}", NONE, "", "{}", 80);
        ZenAdManager.getInstance().loadAdInAllChannels();
        idle(10000);
        // ASYNC_WITH_CONFIG: every unit at once, each tried as many times as its count says.
        assertEquals("[t-a, t-b, t-b, t-a, t-b]", tried("admob"));
        // ASYNC_ONCE_AS_WHOLE: every unit at once, and no unit tried again on its own.
        assertEquals("[o-a, o-b]", tried("applovin"));
        // Five AdMob tries plus two AppLovin tries, all failed.
        assertEquals(7, callbacks("nativeLoadAdFailed").size());

        // A new cache gives the units their tries again, and starts a new whole round.
        ZenAdManager.getInstance().loadAdInAllChannels();
        idle(10000);
        // The same five AdMob tries again, after the first five.
        assertEquals("[t-a, t-b, t-b, t-a, t-b, t-a, t-b, t-b, t-a, t-b]", tried("admob"));
        assertEquals("[o-a, o-b, o-a, o-b]", tried("applovin"));
    }

    @Test
    public void withEveryUnitLoadingNoNextIdleUnitIsFound() {
        ZenSDK.initAdmob(new String[] {"n-a", "n-b"}, 4, "[]", "", "{}", NONE, "", "{}");
        // The looper is not run, so both loads are still pending when the visit runs.
        ZenAdManager.getInstance().loadAdInAllChannels();
        List<String> visited = new ArrayList<>();
        ((ZenAdChannelBase) ZenAdManager.getInstance().getAdChannel("admob")).getInterstitialViewManager()
                .visitNextInitialDataItem("n-a", item -> visited.add(item.getController().getAdUnitId()));
        assertEquals("[]", visited.toString());
    }
}
