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

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class ZenParsePushBroadcastReceiverTest {
    @Test
    public void pushOpenSavesItsInfoAndLaunchesTheGame() {
        Application app = RuntimeEnvironment.getApplication();
        ZenParsePushBroadcastReceiver.unregisterListener();

        Intent open = new Intent("com.parse.push.intent.OPEN").setPackage(app.getPackageName());
        open.putExtra("com.parse.Data", "{\"pnType\":\"daily\",\"pnData\":\"42\"}");
        app.sendBroadcast(open);
        ShadowLooper.idleMainLooper();

        SharedPreferences prefs = app.getSharedPreferences(ZenParsePushBroadcastReceiver.SHARED_PREFERENCES_NAME, Context.MODE_PRIVATE);
        assertEquals("daily", prefs.getString(ZenParsePushBroadcastReceiver.PN_TYPE_KEY_NAME, null));
        assertEquals("42", prefs.getString(ZenParsePushBroadcastReceiver.PN_DATA_KEY_NAME, null));
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(SolitaireJS.class.getName(), started.getComponent().getClassName());
    }

    @Test
    public void initializePnSetsUpParseOnlyWithAnIdAndAKey() {
        Application app = RuntimeEnvironment.getApplication();
        ZenSDK.InitializePn(app, "", "key");
        assertTrue(ShadowLog.getLogsForTag("Parse").isEmpty());
        ZenSDK.InitializePn(app, "solitaire", "key");
        assertTrue(ShadowLog.getLogsForTag("Parse").toString().contains("initialized for solitaire"));
    }
}
