package net.brilano;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.brilano.zensdk.ZenSDK;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;

/** The game's local notifications, scheduled through ZNativeUtil as the JavaScript does. */
@RunWith(RobolectricTestRunner.class)
public class LocalNotificationsTest {
    private Application app;
    private ShadowAlarmManager alarms;

    @Before
    public void startGame() {
        Robolectric.buildActivity(SolitaireJS.class).setup();
        app = RuntimeEnvironment.getApplication();
        alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
    }

    @After
    public void closeGame() {
        ZenSDK.onDestory();
    }

    /**
     * Each batch holds a one-shot notification at id and a repeating one at id + 1, both due after
     * seconds.
     */
    private void schedule(int id, int seconds, String title, int intervalSeconds) {
        ZNativeUtil.beginScheduleNotification();
        ZNativeUtil.addNotification(id, seconds, title, title + " text");
        // The interval is in seconds: 86400 becomes an alarm interval of 86,400,000 ms.
        ZNativeUtil.addRepeatNotification(id + 1, seconds, title + " again", "every day", intervalSeconds);
        ZNativeUtil.endScheduleNotification();
    }

    @Test
    public void batchSetsAlarmsAndAFiredOneShowsItsNotificationWhichTellsTheGameWhenOpened() {
        // Granted, since without it a batch is dropped.
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        long before = System.currentTimeMillis();
        schedule(1, 60, "Daily deal", 86400);

        List<ScheduledAlarm> scheduled = alarms.getScheduledAlarms();
        assertEquals(2, scheduled.size());
        // The list order is not relied on. The one-shot is the alarm with no interval.
        ScheduledAlarm oneShot = scheduled.get(0).getIntervalMs() == 0 ? scheduled.get(0) : scheduled.get(1);
        ScheduledAlarm repeating = scheduled.get(0) == oneShot ? scheduled.get(1) : scheduled.get(0);
        assertEquals(86400000L, repeating.getIntervalMs());
        // 60 s ahead, so at least 60,000 ms after the time taken before scheduling.
        assertTrue(oneShot.getTriggerAtMs() >= before + 60000);

        alarms.fireAlarm(oneShot);
        ShadowLooper.idleMainLooper();
        // The notification id is the id given to addNotification.
        Notification shown = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE))
                .getNotification(1);
        assertNotNull(shown);
        assertEquals("Daily deal", shown.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Daily deal text", shown.extras.getString(Notification.EXTRA_TEXT));
        Intent opened = shadowOf(shown.contentIntent).getSavedIntent();
        assertEquals(SolitaireJS.class.getName(), opened.getComponent().getClassName());

        // Opened, it starts the game, which hands the notification to the JavaScript.
        String launch = "{\"id\":1,\"title\":\"Daily deal\",\"text\":\"Daily deal text\"}";
        // Ends the running game so the next one starts from the notification's Intent.
        ZenSDK.onDestory();
        ActivityController<SolitaireJS> game = Robolectric.buildActivity(SolitaireJS.class, opened).setup();
        // The JSON carries id, title and text of the opened notification.
        assertEquals(launch, ZNativeUtil.getLaunchNotification());
        // Opened while the game runs, it reaches the running game.
        ZNativeUtil.setLaunchNotification("");
        game.newIntent(opened);
        assertEquals(launch, ZNativeUtil.getLaunchNotification());
    }

    @Test
    public void laterBatchReplacesTheEarlierOne() {
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        schedule(1, 60, "First", 3600);
        schedule(5, 30, "Second", 7200);

        List<ScheduledAlarm> scheduled = alarms.getScheduledAlarms();
        // The second batch replaced the first: two alarms, for ids 5 and 6, none for 1 or 2.
        assertEquals(2, scheduled.size());
        for (ScheduledAlarm alarm : scheduled) {
            alarms.fireAlarm(alarm);
        }
        ShadowLooper.idleMainLooper();
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals(2, shadowOf(manager).size());
        assertNotNull(shadowOf(manager).getNotification(5));
        assertNotNull(shadowOf(manager).getNotification(6));
    }

    @Test
    public void withoutPermissionTheBatchIsDroppedAndEarlierAlarmsStay() {
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        schedule(1, 60, "Kept", 3600);
        shadowOf(app).denyPermissions(Manifest.permission.POST_NOTIFICATIONS);
        // Without the permission this batch is dropped whole, so the first batch's alarms stay.
        schedule(5, 30, "Dropped", 0);
        List<ScheduledAlarm> scheduled = alarms.getScheduledAlarms();
        assertEquals(2, scheduled.size());
        alarms.fireAlarm(scheduled.get(0));
        ShadowLooper.idleMainLooper();
        Notification shown = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE))
                .getAllNotifications().get(0);
        // Either of the two kept alarms may be first, so only the prefix is checked.
        assertTrue(shown.extras.getString(Notification.EXTRA_TITLE).startsWith("Kept"));
    }

    @Test
    public void requestNotificationPermissionAsksOnlyWhenNotGranted() {
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        ZNativeUtil.RequestNotificationPermission();
        // Already granted, so no request is made.
        assertNull(shadowOf(SolitaireJS.app).getLastRequestedPermission());

        shadowOf(app).denyPermissions(Manifest.permission.POST_NOTIFICATIONS);
        ZNativeUtil.RequestNotificationPermission();
        // Denied, so a request is made with code 101.
        assertEquals(101, shadowOf(SolitaireJS.app).getLastRequestedPermission().requestCode);
        assertEquals(Manifest.permission.POST_NOTIFICATIONS,
                shadowOf(SolitaireJS.app).getLastRequestedPermission().requestedPermissions[0]);
    }
}
