package com.brilano.zensdk;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.AccountManager;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Environment;
import android.os.Looper;
import android.provider.Settings;
import android.text.format.Formatter;
import android.util.Log;

import com.brilano.tracking.ZenTrackingManager;

import gamelib.GameLib;

import net.brilano.SolitaireJS;
import net.brilano.ZNativeUtil;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowWifiInfo;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.InetAddress;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.TimerTask;
import java.util.UUID;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * ZenSDK's own calls (start, share, image picker, device facts, domain check, deep link, account
 * picker, threads and timers), each run from SolitaireJS's running instance; what reaches the game
 * is read from the native library's log.
 */
@RunWith(RobolectricTestRunner.class)
public class ZenSDKTest {
    private ActivityController<SolitaireJS> game;

    private SolitaireJS start(Intent intent) {
        ZenSDK.onDestory(); // ends a game that an earlier test left running
        game = Robolectric.buildActivity(SolitaireJS.class, intent).setup();
        // Runs what setup posted to the main looper before the test looks at ZenSDK.
        ShadowLooper.idleMainLooper();
        return game.get();
    }

    @After
    public void stopGame() {
        game.pause().stop().destroy();
    }

    /** The callbacks into the game so far, once the main looper has run. */
    private static List<String> callbacks() {
        ShadowLooper.idleMainLooper();
        return GameLib.callbacks("On");
    }

    /** Waits for a callback that a background thread hands to the game. */
    private static void awaitCallback(String call) throws InterruptedException {
        // Polls every 10 ms for up to 2000 rounds, about 20 s, before the assertion below fails.
        for (int i = 0; i < 2000 && !callbacks().contains(call); i++) {
            Thread.sleep(10);
        }
        assertTrue(call + " in " + callbacks(), callbacks().contains(call));
    }

    private static boolean logged(String tag, String text) {
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            if (item.msg.contains(text)) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void startJoinsZenSDKAndForwardsTheLifecycle() {
        // Cleared first so the check after start shows what start left, not an earlier test's
        // value.
        ZNativeUtil.setNBO(false);
        SolitaireJS activity = start(null);
        assertSame(activity, ZenSDK.getActivity());
        assertFalse(ZNativeUtil.getNBOSwtich()); // the licence server refused
        assertTrue(logged("Adjust", "onCreate appToken=solitaireapp"));
        assertTrue(logged("Adjust", "onResume"));
        ZenTrackingManager.getInstance().onEventCommon("after_show_ad", new HashMap<String, String>());
        assertTrue(logged("Adjust", "trackEvent aftsad"));

        // configChanges: a rotation reaches onConfigurationChanged, the activity is kept.
        Configuration portrait = new Configuration(activity.getResources().getConfiguration());
        portrait.orientation = Configuration.ORIENTATION_PORTRAIT;
        portrait.screenWidthDp = 360;
        portrait.screenHeightDp = 640;
        game.configurationChange(portrait);
        assertSame(activity, game.get());

        // onDestroy releases the SDK's managers, so the game can start again.
        game.pause().stop().destroy();
        assertTrue(logged("Adjust", "onPause"));
        // A second start after destroy must hand ZenSDK the new activity.
        game = Robolectric.buildActivity(SolitaireJS.class).setup();
        assertSame(game.get(), ZenSDK.getActivity());
    }

    @Test
    public void shareGoesToTheChosenAppWithAndWithoutImage() throws Exception {
        SolitaireJS activity = start(null);
        ComponentName chat = new ComponentName("com.example.chat", "com.example.chat.ShareActivity");
        // One app that takes ACTION_SEND for any type, so item 0 of the chooser is this app.
        shadowOf(activity.getPackageManager()).addActivityIfNotPresent(chat);
        IntentFilter filter = new IntentFilter(Intent.ACTION_SEND);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataType("*/*");
        shadowOf(activity.getPackageManager()).addIntentFilterForActivity(chat, filter);

        // With no image only text is sent: title, content and url joined by single spaces.
        ZenSDK.share("{\"title\":\"Solitaire\",\"content\":\"I won!\",\"url\":\"https://example.com/game\",\"image\":\"\"}");
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        Intent sent = shadowOf(activity).getNextStartedActivity();
        assertEquals(chat, sent.getComponent());
        assertEquals("Solitaire I won! https://example.com/game", sent.getStringExtra(Intent.EXTRA_TEXT));
        assertNull(sent.getParcelableExtra(Intent.EXTRA_STREAM));

        // An asset image is copied to files/sharing/ and shared through the FileProvider.
        ZenSDK.share("{\"title\":\"Solitaire\",\"content\":\"\",\"url\":\"\",\"image\":\"images/android-logo-mask.png\"}");
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        sent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Uri.parse("content://com.lorvetor.solitaire.landscape.fileprovider/sharing/shared_img.png"),
                sent.getParcelableExtra(Intent.EXTRA_STREAM));
        assertTrue(new File(activity.getFilesDir(), "sharing/shared_img.png").length() > 0);

        // An image that the game saved in its writable path is served to the app by its name.
        File saved = new File(activity.getFilesDir(), "score.png");
        Files.write(saved.toPath(), new byte[] {1, 2, 3});
        ZenSDK.share("{\"title\":\"Solitaire\",\"content\":\"\",\"url\":\"\",\"image\":\"" + saved.getPath() + "\"}");
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        Uri image = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_STREAM);
        // This authority differs from the FileProvider's. The file is served under its bare name
        // and read back below.
        assertEquals(Uri.parse("content://com.lorvetor.solitaire.landscape/score.png"), image);
        try (InputStream read = activity.getContentResolver().openInputStream(image)) {
            assertArrayEquals(new byte[] {1, 2, 3}, read.readAllBytes());
        }

        ZenSDK.share("{\"title\":\"Solitaire\",\"content\":\"\",\"url\":\"\",\"image\":\"\"}");
        // Cancelling the chooser reports 1 with "unknown" as the app.
        ShadowAlertDialog.getLatestAlertDialog().cancel();
        // One result per share, in order. Each pick reports 0 with the chosen package.
        assertEquals(asList("OnNativeShareResult[0, com.example.chat]", "OnNativeShareResult[0, com.example.chat]",
                "OnNativeShareResult[0, com.example.chat]", "OnNativeShareResult[1, unknown]"), callbacks());
    }

    @Test
    public void shareFailsWithoutAnAppOrAnAuthority() {
        start(null);
        // No app handles ACTION_SEND here, so this share fails with "unknown".
        ZenSDK.share("{\"title\":\"Solitaire\",\"content\":\"\",\"url\":\"\",\"image\":\"\"}");
        // An empty authority makes the next share fail with its own message.
        ZenSDK.setFileProviderAuthority("");
        ZenSDK.share("{\"title\":\"Solitaire\",\"content\":\"\",\"url\":\"\",\"image\":\"\"}");
        assertEquals(asList("OnNativeShareResult[1, unknown]",
                "OnNativeShareResult[1, FILE_PROVIDER_AUTHORITY not set]"), callbacks());
    }

    @Test
    public void imagePickerSavesThePickedPhoto() throws Exception {
        SolitaireJS activity = start(null);
        // A plain JPEG, with no EXIF orientation (as screenshots and downloads have).
        File photo = new File(activity.getCacheDir(), "photo.jpg");
        FileOutputStream out = new FileOutputStream(photo);
        // Width and height differ, so a rotation while saving would show as swapped bounds below.
        Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        out.close();
        File saved = new File(activity.getFilesDir(), "avatar.jpg");

        ZenSDK.tryShowImagePicker(saved.getPath());
        ShadowActivity.IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        // A null path is rejected with -3, reported after the first result.
        ZenSDK.tryShowImagePicker(null);

        assertEquals(asList("OnImageSaved[0, success]", "OnImageSaved[-3, Invalid parameter: imagePath]"), callbacks());
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(saved.getPath(), bounds);
        assertEquals(64, bounds.outWidth);
        assertEquals(48, bounds.outHeight);
    }

    @Test
    public void deviceAndAppFacts() throws Exception {
        SolitaireJS activity = start(null);
        Settings.Secure.putString(activity.getContentResolver(), Settings.Secure.ANDROID_ID, "5f3c2a9e1b7d4c60");
        WifiInfo wifi = ShadowWifiInfo.newInstance();
        shadowOf(wifi).setInetAddress(InetAddress.getByName("192.168.1.23"));
        shadowOf((WifiManager) activity.getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(wifi);
        // 1,000,000 total blocks, 1,000 free and 1,000 available, on the data directory.
        ShadowStatFs.registerStats(Environment.getDataDirectory(), 1000000, 1000, 1000);
        ShadowBuild.setBrand("google");
        ShadowBuild.setModel("Pixel 8");
        ShadowBuild.setVersionRelease("15");

        assertEquals("5f3c2a9e1b7d4c60", ZenSDK.getAndroidId());
        assertEquals("com.lorvetor.solitaire.landscape", ZenSDK.getAppPackageName());
        // Up to 500 rounds of 10 ms, about 5 s.
        for (int i = 0; i < 500 && ZenSDK.getGaid().isEmpty(); i++) {
            Thread.sleep(10); // looked up off the main thread at onStart
            ShadowLooper.idleMainLooper();
        }
        // Round-tripping through UUID shows the value is a UUID in canonical form.
        assertEquals(ZenSDK.getGaid(), UUID.fromString(ZenSDK.getGaid()).toString());
        assertEquals("", ZenSDK.getAdjustId()); // Adjust has not attributed the install
        assertEquals("192.168.1.23", ZenSDK.getIp());
        assertFalse(ZenSDK.isInSandBoxMode()); // GameEnvironment is "production"
        // VersionCode comes back as a string.
        assertEquals("64", ZenSDK.FetchPackageInfo().VersionCode);
        assertEquals("2.455.0", ZenSDK.FetchPackageInfo().VersionName);
        // Whole gigabytes with no leading zero, so at least 1GB.
        assertTrue(ZenSDK.getTotalMemory().matches("[1-9][0-9]*GB"));
        // 1,000,000 blocks of 4 KiB: more bytes than an int holds.
        assertEquals(Formatter.formatFileSize(activity, 4096000000L), ZenSDK.getTotalStorage());
        assertTrue(ZenSDK.isNetworkConnected());
        assertTrue(ZenSDK.checkPackageInstalled("com.lorvetor.solitaire.landscape"));
        assertFalse(ZenSDK.checkPackageInstalled("com.example.nosuchgame"));
        // Banner height is 50 dp converted to px and truncated, e.g. 100 at density 2.0.
        assertEquals((int) (50 * activity.getResources().getDisplayMetrics().density), ZenSDK.getBannerAdHeightInPixels());
        // Brand and model joined by a hyphen.
        assertEquals("google-Pixel 8", ZenSDK.getAndroidPhoneInfo());
        assertEquals("15", ZenSDK.getAndroidSystemVersion());
    }

    @Test
    public void domainCheckReportsWhetherTheNameResolves() throws Exception {
        start(null);
        // localhost resolves with no network. Names under .invalid never resolve.
        ZenSDK.checkIsDomainAvailable("localhost");
        ZenSDK.checkIsDomainAvailable("nosuchhost.invalid");
        // Lookups run on background threads, so each result is awaited on its own, in either
        // order.
        awaitCallback("OnIsDomainAvailable[localhost, true]");
        awaitCallback("OnIsDomainAvailable[nosuchhost.invalid, false]");
    }

    @Test
    public void deepLinkIsReadOnResume() {
        // The URL is handed over without the scheme and "://".
        SolitaireJS activity = start(new Intent(Intent.ACTION_VIEW, Uri.parse("solitaire://daily/2024-05-01")));
        assertEquals("daily/2024-05-01", ZenSDK.GetDeepLinkURL());
        assertNull(activity.getIntent().getData()); // read once

        // A link arriving while paused is read at the next resume.
        game.pause().newIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("solitaire://event/winter"))).resume();
        assertEquals("event/winter", ZenSDK.GetDeepLinkURL());
    }

    @Test
    public void accountPickerReportsTheChosenAccountOrACancel() {
        SolitaireJS activity = start(null);
        ZenSDK.tryAccountPicker();
        ShadowActivity.IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
        // The picker offers only Google accounts.
        assertArrayEquals(new String[] {"com.google"}, pick.intent.getStringArrayExtra("allowableAccountTypes"));
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK,
                new Intent().putExtra(AccountManager.KEY_ACCOUNT_NAME, "player@example.com"));

        // A cancelled picker returns no data, and is reported too.
        ZenSDK.tryAccountPicker();
        pick = shadowOf(activity).getNextStartedActivityForResult();
        // A cancel returns no data Intent.
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_CANCELED, null);
        // The result code is passed as Android's value: RESULT_OK is -1, RESULT_CANCELED is 0,
        // with a null name.
        assertEquals(asList("OnAccountPickerResult[-1, player@example.com]", "OnAccountPickerResult[0, null]"), callbacks());
    }

    @Test
    public void threadsAndTimersRunWhatTheyAreGiven() throws Exception {
        start(null);
        final List<String> ran = Collections.synchronizedList(new ArrayList<String>());
        ZenSDK.AsyncRunOnUiThread(() -> ran.add("ui"));
        ZenSDK.AsyncRunOnGLThread(() -> ran.add("gl"));
        ZenSDK.AsyncRunOnUiThreadDelayed(() -> ran.add("delayed"), 2000);
        // The UI and GL posts both run once the main looper idles, in the order given. The delayed
        // one waits 2000 ms.
        ShadowLooper.idleMainLooper();
        assertEquals(asList("ui", "gl"), ran);
        // Advances the clock 2 s so the delayed post becomes due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(asList("ui", "gl", "delayed"), ran);

        final CountDownLatch ticks = new CountDownLatch(3);
        // Starts at 0 ms and repeats every 10 ms, so three ticks take about 20 ms.
        ZenSDK.scheduleTimerTask(new TimerTask() {
            @Override
            public void run() {
                ticks.countDown();
            }
        }, 0, 10);
        assertTrue(ZenSDK.hasTimer());
        // Ticks are counted with a latch, waited up to 5 s, rather than through the main looper.
        assertTrue(ticks.await(5, TimeUnit.SECONDS));
        ZenSDK.cancelTimerTask();
        // Cancelling clears the timer, so hasTimer reports false.
        assertFalse(ZenSDK.hasTimer());
    }
}
