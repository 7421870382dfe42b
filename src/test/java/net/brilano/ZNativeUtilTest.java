package net.brilano;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.billingclient.api.BillingClient;
import com.brilano.zensdk.ZenSDK;
import com.google.android.gms.ads.identifier.AdvertisingIdClient;

import net.aihelp.init.SupportActivity;

import gamelib.GameLib;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWifiInfo;

import java.net.InetAddress;
import java.util.Locale;

/** ZNativeUtil called as the JavaScript does, with the game running. */
@RunWith(RobolectricTestRunner.class)
public class ZNativeUtilTest {
    /**
     * The app's package name, expected back from getAppPackageName and inside the store and
     * settings links.
     */
    private static final String PACKAGE = "com.lorvetor.solitaire.landscape";

    /**
     * Runs the game to resumed and drains the main looper, so work posted at startup has run.
     */
    private ActivityController<SolitaireJS> start() {
        ActivityController<SolitaireJS> game = Robolectric.buildActivity(SolitaireJS.class).setup();
        ShadowLooper.idleMainLooper();
        return game;
    }

    private Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @After
    public void restore() {
        ZenSDK.onDestory();
        BillingClient.resetForTests();
        Locale.setDefault(Locale.US);
    }

    @Test
    public void deviceFacts() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3d4");
        ShadowBuild.setModel("Pixel Test");
        ShadowBuild.setVersionRelease("15");
        WifiInfo wifi = ShadowWifiInfo.newInstance();
        shadowOf(wifi).setInetAddress(InetAddress.getByName("192.168.1.23"));
        shadowOf((WifiManager) app.getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(wifi);
        // The landscape qualifier is what makes isInterfaceLandscape answer true.
        RuntimeEnvironment.setQualifiers("+land");
        start();
        // Set after start, so country and language must be read at call time.
        Locale.setDefault(new Locale("fr", "CA"));

        assertEquals("a1b2c3d4", ZNativeUtil.getUUID());
        assertEquals("a1b2c3d4", ZNativeUtil.GetAndroidId());
        assertEquals("googleplay", ZNativeUtil.getDeployPlatform());
        assertTrue(ZNativeUtil.isInterfaceLandscape());
        // Robolectric's clock stands still unless advanced, so both reads of elapsedRealtime give
        // the same value.
        assertEquals(Long.toString(SystemClock.elapsedRealtime()), ZNativeUtil.getSystemUpTime());
        assertEquals("CA", ZNativeUtil.getCountryCode());
        assertEquals("fr", ZNativeUtil.GetLanguage());
        assertEquals("Pixel Test", ZNativeUtil.GetDeviceModel());
        assertEquals("Pixel Test", ZNativeUtil.getDeviceCode());
        assertEquals("15", ZNativeUtil.GetOSVersion());
        assertFalse(ZNativeUtil.GetExternalStorageDirectory().isEmpty());
        assertEquals("192.168.1.23", ZNativeUtil.getIP());
        assertEquals(PACKAGE, ZNativeUtil.getAppPackageName());
        assertEquals("", ZNativeUtil.getAdjustId());
        // The advertising id is fetched on a background thread at onStart and published on the UI thread.
        for (int i = 0; i < 100 && ZNativeUtil.getGaid().isEmpty(); i++) {
            // At most 100 tries of 20 ms, about two seconds, before the assertion below fails.
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        assertEquals(AdvertisingIdClient.getAdvertisingIdInfo(app).getId(), ZNativeUtil.getGaid());
    }

    @Test
    public void deepLinkAndLaunchNotification() {
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("solitaire://daily/challenge"));
        Robolectric.buildActivity(SolitaireJS.class, link).setup();
        // The scheme is expected to be dropped, leaving host and path.
        assertEquals("daily/challenge", ZNativeUtil.getDeepLinkUrl());
        ZNativeUtil.setDeepLinkUrl("");
        // Clearing through ZNativeUtil is expected to clear ZenSDK's copy as well.
        assertEquals("", ZenSDK.GetDeepLinkURL());

        ZNativeUtil.setLaunchNotification("{\"id\":7}");
        assertEquals("{\"id\":7}", ZNativeUtil.getLaunchNotification());
    }

    @Test
    public void linksAndMail() {
        start();
        ZNativeUtil.goUpdate("market://details?id=com.example.update");
        Intent update = nextStarted();
        assertEquals(Intent.ACTION_VIEW, update.getAction());
        assertEquals("market://details?id=com.example.update", update.getDataString());

        ZNativeUtil.rateApp();
        assertEquals("market://details?id=" + PACKAGE, nextStarted().getDataString());

        // No app handles mailto yet, so nothing starts and a toast is shown instead.
        ZNativeUtil.sendEmail("support@example.com", "Feedback", "Hello");
        assertNull(nextStarted());
        assertEquals("Couldn't find an email app and account", ShadowToast.getTextOfLatestToast());

        ComponentName mail = new ComponentName("com.example.mail", "com.example.mail.Compose");
        IntentFilter mailto = new IntentFilter(Intent.ACTION_SENDTO);
        mailto.addDataScheme("mailto");
        mailto.addCategory(Intent.CATEGORY_DEFAULT);
        // A mail app for mailto ACTION_SENDTO, so the next send goes through a chooser.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(mail);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(mail, mailto);
        ZNativeUtil.sendEmail("support@example.com", "Feedback", "Hello");
        Intent chooser = nextStarted();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent email = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("Feedback(Android 64)", email.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals("support@example.com", email.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
        assertEquals("Hello", email.getStringExtra(Intent.EXTRA_TEXT));
    }

    private int nboCallsToGame() {
        return GameLib.scriptCalls("NboFromNative");
    }

    @Test
    public void nboSwitchTellsTheGameOnlyWhenItChanges() {
        SolitaireJS game = start().get();
        // Sets a known state first; the count starts after it.
        ZNativeUtil.setNBO(false);
        int before = nboCallsToGame();

        ZNativeUtil.setNBO(true);
        // A repeated value is expected not to reach the game again.
        ZNativeUtil.setNBO(true);
        assertTrue(ZNativeUtil.getNBOSwtich());
        assertEquals(before + 1, nboCallsToGame());

        // Losing the license is expected to close the switch and tell the game.
        game.setLicense(false);
        assertFalse(ZNativeUtil.getNBOSwtich());
        assertEquals(before + 2, nboCallsToGame());
    }

    @Test
    public void nboPurchaseOpensTheSwitchOnlyWhenPaid() {
        ZNativeUtil.setNBO(false);
        ActivityController<SolitaireJS> game = start();
        ZNativeUtil.pruchaseNBOTest();
        ShadowLooper.idleMainLooper();
        // A resume is expected not to open the switch while nothing is paid.
        game.pause().resume();
        assertFalse(ZNativeUtil.getNBOSwtich());

        // A paid purchase opens it as soon as the store answers.
        BillingClient.letPurchasesGoThroughForTests(true);
        ZNativeUtil.pruchaseNBOTest();
        ShadowLooper.idleMainLooper();
        assertTrue(ZNativeUtil.getNBOSwtich());
    }

    @Test
    public void lockScreenChoiceIsKeptAndSettingsOpen() {
        start();
        // No choice stored yet; any explicit choice, even false, makes it valid.
        assertFalse(ZNativeUtil.isLockScreenConfigValid());
        ZNativeUtil.setLockScreenEnabled(false);
        assertTrue(ZNativeUtil.isLockScreenConfigValid());

        ZNativeUtil.showLockScreenSetting();
        Intent settings = nextStarted();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        assertEquals("package:" + PACKAGE, settings.getDataString());
    }

    @Test
    public void helpShiftOpensSupportForTheUserAndIgnoresMalformedJson() {
        start();
        ZNativeUtil.helpShift("not json");
        ZNativeUtil.helpShift("{\"name\":\"no user id\"}");
        assertNull(nextStarted());

        ZNativeUtil.helpShift("{\"userId\":\"player-42\",\"level\":3}");
        Intent support = nextStarted();
        assertEquals(SupportActivity.class.getName(), support.getComponent().getClassName());
        SupportActivity screen = Robolectric.buildActivity(SupportActivity.class, support).setup().get();
        String text = ((TextView) ((ViewGroup) screen.findViewById(android.R.id.content)).getChildAt(0))
                .getText().toString();
        assertTrue(text.contains("E002"));
        assertTrue(text.contains("player-42"));
    }
}
