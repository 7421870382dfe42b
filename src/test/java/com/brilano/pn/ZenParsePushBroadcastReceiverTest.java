package com.brilano.pn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.brilano.zensdk.ZenSDK;

import net.brilano.SolitaireJS;
import net.brilano.ZNativeUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class ZenParsePushBroadcastReceiverTest {
    @Test
    public void pushOpenSavesItsInfoAndLaunchesTheGame() {
        Application app = RuntimeEnvironment.getApplication();
        // With no listener registered, the push opened below is saved to preferences and the game
        // is started.
        ZenParsePushBroadcastReceiver.unregisterListener();

        Intent open = new Intent("com.parse.push.intent.OPEN").setPackage(app.getPackageName());
        open.putExtra("com.parse.Data", "{\"pnType\":\"daily\",\"pnData\":\"42\"}");
        app.sendBroadcast(open);
        // The broadcast is delivered only once the main looper runs.
        ShadowLooper.idleMainLooper();

        SharedPreferences prefs = app.getSharedPreferences(ZenParsePushBroadcastReceiver.SHARED_PREFERENCES_NAME, Context.MODE_PRIVATE);
        assertEquals("daily", prefs.getString(ZenParsePushBroadcastReceiver.PN_TYPE_KEY_NAME, null));
        assertEquals("42", prefs.getString(ZenParsePushBroadcastReceiver.PN_DATA_KEY_NAME, null));
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(SolitaireJS.class.getName(), started.getComponent().getClassName());

        // The game reads the push once, on its start, and hands it to the JavaScript.
        Robolectric.buildActivity(SolitaireJS.class, started).setup();
        assertEquals("{\"pnType\":\"daily\",\"pnData\":\"42\"}", ZNativeUtil.getLaunchNotification());
        // Reading the push at start also clears it from the preferences, so it is handed over only
        // once.
        assertTrue(prefs.getAll().isEmpty());
        // ZenSDK holds the game statically, so it is ended here for the tests that follow.
        ZenSDK.onDestory();
    }

    @Test
    public void theApplicationSetsUpParseAtStartAndInitializePnOnlyWithAnIdAndAKey() {
        Application app = RuntimeEnvironment.getApplication();
        // Parse is set up when the application starts, so its first log line is already there.
        assertTrue(ShadowLog.getLogsForTag("Parse").get(0).msg.startsWith("initialized for solitaireparse,"));
        int logged = ShadowLog.getLogsForTag("Parse").size();
        // An empty id logs nothing new; a non-empty id and key log a new initialized line.
        ZenSDK.InitializePn(app, "", "key");
        assertEquals(logged, ShadowLog.getLogsForTag("Parse").size());
        ZenSDK.InitializePn(app, "solitaire", "key");
        assertTrue(ShadowLog.getLogsForTag("Parse").get(logged).msg.startsWith("initialized for solitaire,"));
    }
}
