package com.brilano.ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;

import com.brilano.zensdk.ZenSDK;
import com.facebook.ads.AudienceNetworkAds;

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
import org.robolectric.util.ReflectionHelpers;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

/** Interstitial ads through ZenSDK's init calls and ZenAdManager, with SolitaireJS running. */
@RunWith(RobolectricTestRunner.class)
public class InterstitialAdsTest {
    /**
     * An empty config string, passed where a channel takes no unit or banner config.
     */
    private static final String NO_CONFIG = "";
    private ActivityController<SolitaireJS> controller;

    @Before
    public void startGameWithNoAdChannels() {
        // ZenAdManager is a process-wide singleton that keeps every channel registered before.
        ReflectionHelpers.setStaticField(ZenAdManager.class, "mInstance", null);
        // A new process: Audience Network has not been initialised yet.
        ReflectionHelpers.setStaticField(AudienceNetworkAds.class, "initialized", false);
        controller = Robolectric.buildActivity(SolitaireJS.class).setup();
    }

    @After
    public void closeGame() {
        controller.pause().stop().destroy();
    }

    static List<String> callbacks(String name) {
        // Every recorded game call whose text starts with the name and a bracket, as in
        // nativeAdShow[admob, show-a, ...].
        return GameLib.callbacks(name + "[");
    }

    static String json(String text) {
        // Lets JSON be written with single quotes inside Java strings: {'a':1} becomes {"a":1}.
        return text.replace('\'', '"');
    }

    static void goOffline(Context context) {
        // Having no active network is what the ad channels treat as offline.
        shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
    }

    /**
     * Interstitial units only, with no banner units and empty configs.
     */
    private static void initAdmob(int strategy, String... units) {
        ZenSDK.initAdmob(units, strategy, NO_CONFIG, "", NO_CONFIG, new String[0], "", NO_CONFIG);
    }

    @Test
    public void everyInitCallRegistersItsChannel() {
        // AdMob with banners only: the banner ids alone make the channel.
        ZenSDK.initAdmob(new String[0], 4, NO_CONFIG, "", NO_CONFIG, new String[] {"reg-admob-banner"}, "", NO_CONFIG);
        // The last argument of each call is the priority reported at registration: 90, 80, 70 and
        // 60, while AdMob reports 100.
        ZenSDK.initFacebookAd("reg-fb", 90);
        ZenSDK.initApplovinAdChannelWithFloors(new String[] {"reg-applovin"}, 4, NO_CONFIG, "", NO_CONFIG, new String[0], "", NO_CONFIG, 80);
        ZenSDK.initFyberAdWithFloors("reg-fyber-app", new String[0], 4, NO_CONFIG, "", NO_CONFIG, new String[] {"reg-fyber-banner"}, "", NO_CONFIG, 70);
        ZenSDK.initMaxRebornAdChannelWithFloors(new String[] {"reg-max"}, 4, NO_CONFIG, "", NO_CONFIG, new String[0], "", NO_CONFIG, 60);
        // A slot registers under its own name with priority 100 and its last flag true.
        ZenSDK.initAdChannelSlot("reg-slot", json("{'admob':{'android':['reg-slot-admob'],'androidParams':[]},'facebook':{},'aol_with_floors':{}}"));
        // A second Facebook channel has the same name, so it is not registered again.
        ZenSDK.initFacebookAd(new String[] {"reg-fb-2"}, 4, NO_CONFIG, "", NO_CONFIG, NO_CONFIG, 50);

        // Six registrations in call order; the second Facebook call adds none.
        assertEquals("[OnRegisterAdChannel[admob, 100, false, false], OnRegisterAdChannel[facebook, 90, false, false], "
                + "OnRegisterAdChannel[applovin, 80, false, false], OnRegisterAdChannel[fyber, 70, false, false], "
                + "OnRegisterAdChannel[maxReborn, 60, false, false], OnRegisterAdChannel[reg-slot, 100, false, true]]",
                callbacks("OnRegisterAdChannel").toString());
    }

    @Test
    public void showAdByEcpmsShowsTheBestLoadedUnitAndReportsShownClosedAndFinished() {
        // The synchronous strategy loads only the first unit that succeeds, the highest in priority.
        initAdmob(0, "show-a", "show-b");
        ZenAdManager.getInstance().loadAdInAllChannels();
        ShadowLooper.idleMainLooper();
        // Online, show-a loads and the synchronous walk stops, so show-b is never loaded.
        assertEquals("[show-a]", Arrays.toString(ZenAdManager.getInstance().getLoadedAdUnitIds()));
        assertEquals("admob", ZenAdManager.getInstance().trySelectAdReadyChannel().getChannelName());

        // show-b would be worth more, but it is not loaded.
        ZenAdManager.getInstance().showAdByEcpms(new String[] {"show-b", "show-a"}, 7, "");
        ShadowLooper.idleMainLooper();
        assertEquals("show-a", ZenAdManager.getInstance().getUnitIdOfAdShown());
        assertTrue(callbacks("nativeAdShow").get(0).startsWith("nativeAdShow[admob, show-a, "));
        assertEquals("[nativeAdShowSucceed[admob, show-a]]", callbacks("nativeAdShowSucceed").toString());
        // The finish is reported only once the ad closes.
        assertTrue(callbacks("OnAdFinished").isEmpty());

        // The test ad shows as a dialog, and dismissing it closes the ad.
        ShadowDialog.getLatestDialog().dismiss();
        ShadowLooper.idleMainLooper();
        // Result 0 marks an ad that was shown and closed; 2 in the tests below marks nothing
        // ready.
        assertEquals("[nativeShowAdSucceeded[admob, 7, show-a, [0, 0]]]", callbacks("nativeShowAdSucceeded").toString());
        assertEquals("[OnAdFinished[admob, 7, 0]]", callbacks("OnAdFinished").toString());
        assertTrue(callbacks("nativeAdClosed").get(0).startsWith("nativeAdClosed[admob, show-a, "));

        // The shown unit was loaded again, and the RTB show takes it.
        ZenAdManager.getInstance().showAdByEcpmsWithRTB(8);
        ShadowLooper.idleMainLooper();
        ShadowDialog.getLatestDialog().dismiss();
        ShadowLooper.idleMainLooper();
        assertEquals("[OnAdFinished[admob, 7, 0], OnAdFinished[admob, 8, 0]]", callbacks("OnAdFinished").toString());
        assertEquals(2, callbacks("nativeAdClosed").size());
        // The synchronous walk never reached show-b, not even after the reload.
        assertTrue(callbacks("nativeTryLoadAd").toString().indexOf("show-b") < 0);
    }

    @Test
    public void withNothingLoadedTheGameGetsNotReady() {
        initAdmob(4, "none-a");
        ZenAdManager.getInstance().showAdByEcpms(new String[] {"none-a"}, 9, "");
        ShadowLooper.idleMainLooper();
        // With no channel ready, the channel is reported as invalid and the result is 2.
        assertEquals("[OnAdFinished[invalid, 9, 2]]", callbacks("OnAdFinished").toString());
        assertEquals("[nativeShowAdFailed[invalid, 9]]", callbacks("nativeShowAdFailed").toString());
        assertTrue(ShadowDialog.getLatestDialog() == null);
    }

    @Test
    public void anAdAskedForBeforeItIsLoadedShowsOnceItLoads() {
        initAdmob(4, "later-a");
        ZenSDKAdChannel admob = ZenAdManager.getInstance().getAdChannel("admob");
        // Nothing is loaded yet, so 2 is reported at once, but the request is kept.
        admob.showAdWhenReady(12);
        ShadowLooper.idleMainLooper();
        assertEquals("[OnAdFinished[admob, 12, 2]]", callbacks("OnAdFinished").toString());

        ZenAdManager.getInstance().loadAdInAllChannels();
        ShadowLooper.idleMainLooper();
        assertTrue(callbacks("nativeAdShow").get(0).startsWith("nativeAdShow[admob, later-a, "));
        ShadowDialog.getLatestDialog().dismiss();
        ShadowLooper.idleMainLooper();
        // Id 12 finishes twice: 2 for the first attempt and 0 for the show after the load.
        assertEquals("[OnAdFinished[admob, 12, 2], OnAdFinished[admob, 12, 0]]", callbacks("OnAdFinished").toString());
    }

    @Test
    public void outOfDateAdsReload() {
        initAdmob(4, "old-a");
        ZenAdManager.getInstance().loadAdInAllChannels();
        ShadowLooper.idleMainLooper();
        // Just loaded, so the ad is not older than 60 seconds and no load starts.
        ZenAdManager.getInstance().reloadAllOutOfDateAds(60);
        ShadowLooper.idleMainLooper();
        assertEquals(1, callbacks("nativeTryLoadAd").size());

        // After 61 seconds the ad is older than the 60-second limit.
        ShadowLooper.idleMainLooper(61, TimeUnit.SECONDS);
        ZenAdManager.getInstance().reloadAllOutOfDateAds(60);
        ShadowLooper.idleMainLooper();
        assertEquals("[nativeTryLoadAd[admob, old-a], nativeTryLoadAd[admob, old-a]]", callbacks("nativeTryLoadAd").toString());
        assertEquals(2, callbacks("nativeLoadAdSucceeded").size());
        // The reload replaces the unit's ad, so the unit is listed once.
        assertEquals("[old-a]", Arrays.toString(ZenAdManager.getInstance().getLoadedAdUnitIds()));
    }

    @Test
    public void aSlotWithAdmobAndFacebookShowsItsBestReadyChild() {
        // The slot is built while Audience Network is still initialising.
        ZenSDK.initFacebookAd("slot-fb-main", 90);
        ZenSDK.initAdChannelSlot("bonus", json("{'admob':{'android':['slot-admob'],'androidParams':[]},"
                + "'facebook':{'android':{'placementIds':['slot-fb']},'androidParams':[{'interval':5,'count':2}]},"
                + "'aol_with_floors':{},'priority':{'admob':1,'facebook':2}}"));
        ShadowLooper.idleMainLooper();
        ZenAdManager.getInstance().loadAdInAllChannels();
        ShadowLooper.idleMainLooper();
        String loaded = callbacks("nativeLoadAdSucceeded").toString();
        // Slot children report as <slot>_<child>.
        assertTrue(loaded, loaded.contains("[bonus_admob, slot-admob, ") && loaded.contains("[bonus_facebook, slot-fb, "));

        ZenSDKAdChannel slot = ZenAdManager.getInstance().getAdChannel("bonus");
        assertTrue(slot.isAdReady());
        slot.showAd(11);
        ShadowLooper.idleMainLooper();
        ShadowDialog.getLatestDialog().dismiss();
        ShadowLooper.idleMainLooper();
        assertEquals("[OnAdFinished[bonus_facebook, 11, 0]]", callbacks("OnAdFinished").toString());
        assertTrue(callbacks("nativeAdClosed").get(0).startsWith("nativeAdClosed[bonus_facebook, slot-fb, "));
    }

    @Test
    public void aSlotWithNoChannelsIsNotReady() {
        // An empty slot config still creates the channel, with no children.
        ZenSDK.initAdChannelSlot("empty", "{}");
        ZenAdManager.getInstance().getAdChannel("empty").showAdWhenReady(13);
        ShadowLooper.idleMainLooper();
        assertEquals("[OnAdFinished[empty, 13, 2]]", callbacks("OnAdFinished").toString());
    }

    @Test
    public void rtbEntriesAreKeptHighestEcpmFirst() {
        ZenAdManager manager = ZenAdManager.getInstance();
        // Each insert reports true, and the list ends in ecpm order 2.5, 1.5, 0.5, not in insert
        // order.
        assertTrue(manager.insertRTBEcpmData(new EcpmDataAdpter(1.5, "rtb-a", "admob")));
        assertTrue(manager.insertRTBEcpmData(new EcpmDataAdpter(0.5, "rtb-c", "admob")));
        assertTrue(manager.insertRTBEcpmData(new EcpmDataAdpter(2.5, "rtb-b", "admob")));
        assertEquals("[rtb-b, rtb-a, rtb-c]", Arrays.toString(manager.getOriginEcpmUnitId()));
    }

    @Test
    public void anAdShownOnceItLoadsReportsTheTimeSinceItWasShown() {
        initAdmob(4, "since-a");
        // The clock has run for a while before the show, so it is not mistaken for the show time.
        ShadowLooper.idleMainLooper(10, TimeUnit.SECONDS);
        // Asked for before the load, so the ad shows as soon as the load completes.
        ZenAdManager.getInstance().getAdChannel("admob").showAdWhenReady(13);
        ZenAdManager.getInstance().loadAdInAllChannels();
        ShadowLooper.idleMainLooper();
        // The ad stays on screen for three seconds before it closes.
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        ShadowDialog.getLatestDialog().dismiss();
        ShadowLooper.idleMainLooper();
        String closed = callbacks("nativeAdClosed").toString();
        // The last number is milliseconds since the show, 3000 to 3999, not time since the clock
        // started, which would exceed 13000.
        assertTrue(closed, closed.matches("\\[nativeAdClosed\\[admob, since-a, 3\\d{3}]]"));
    }
}
