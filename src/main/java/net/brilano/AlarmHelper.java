package net.brilano;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import java.util.HashSet;
import java.util.Set;

/**
 * Sets the AlarmManager alarms of the game's local notifications; AlarmReceiver posts each one when
 * it fires. The ids scheduled are kept in the app's preferences, so a later AlarmHelper can cancel them.
 */
public class AlarmHelper {
    static final String KEY_SCHEDULED_IDS = "scheduled_notification_ids";

    private final Context mContext;
    private final AlarmManager mAlarmManager;
    private final SharedPreferences mPreferences;

    public AlarmHelper(Context context) {
        // The application context keeps no activity alive, and every caller gets the same
        // preferences file.
        mContext = context.getApplicationContext();
        mAlarmManager = (AlarmManager) mContext.getSystemService(Context.ALARM_SERVICE);
        mPreferences = mContext.getSharedPreferences(mContext.getPackageName(), Context.MODE_PRIVATE);
    }

    /**
     * The notification id is the request code, so each id gets its own alarm; scheduling an id
     * again replaces it, and FLAG_UPDATE_CURRENT swaps in the new extras.
     */
    private PendingIntent alarmIntent(int id, Intent intent) {
        return PendingIntent.getBroadcast(mContext, id, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }

    public void scheduleNotification(int id, String title, String text, int delaySeconds, int intervalMillis) {
        Intent intent = new Intent(mContext, AlarmReceiver.class)
                .putExtra(AlarmReceiver.EXTRA_ID, id)
                .putExtra(AlarmReceiver.EXTRA_TITLE, title)
                .putExtra(AlarmReceiver.EXTRA_TEXT, text);
        // 1000L keeps the product in long: 3,000,000 seconds would overflow int milliseconds.
        long triggerAt = System.currentTimeMillis() + delaySeconds * 1000L;
        // The interval is in milliseconds, unlike the delay; zero or less fires once.
        if (intervalMillis > 0) {
            mAlarmManager.setRepeating(AlarmManager.RTC_WAKEUP, triggerAt, intervalMillis, alarmIntent(id, intent));
        } else {
            mAlarmManager.set(AlarmManager.RTC_WAKEUP, triggerAt, alarmIntent(id, intent));
        }
        // The set getStringSet returns must not be modified, so it is copied before the id is
        // added.
        Set<String> ids = new HashSet<String>(mPreferences.getStringSet(KEY_SCHEDULED_IDS, new HashSet<String>()));
        ids.add(Integer.toString(id));
        mPreferences.edit().putStringSet(KEY_SCHEDULED_IDS, ids).apply();
    }

    public void unScheduleNotification() {
        for (String id : mPreferences.getStringSet(KEY_SCHEDULED_IDS, new HashSet<String>())) {
            // A bare intent still matches: PendingIntent matching ignores extras, so the same
            // request code and component find the alarm.
            mAlarmManager.cancel(alarmIntent(Integer.parseInt(id), new Intent(mContext, AlarmReceiver.class)));
        }
        // Clears every saved id, including alarms that already fired; an id never saved here is
        // never cancelled.
        mPreferences.edit().remove(KEY_SCHEDULED_IDS).apply();
    }
}
