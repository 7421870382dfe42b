package net.brilano;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.lorvetor.solitaire.landscape.R;

/**
 * Receives the alarms that AlarmHelper sets and posts their notification, which opens the game.
 */
public class AlarmReceiver extends BroadcastReceiver {
    static final String EXTRA_ID = "id";
    static final String EXTRA_TITLE = "title";
    static final String EXTRA_TEXT = "text";
    static final String CHANNEL_ID = "game_notifications";

    @Override
    public void onReceive(Context context, Intent intent) {
        // An alarm without an id gets 0, so it shares notification id 0 with any other such alarm
        // and replaces it.
        int id = intent.getIntExtra(EXTRA_ID, 0);
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Channels exist only from API 26; creating the same channel on every alarm does not make
        // a second one.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                    context.getString(R.string.app_name), NotificationManager.IMPORTANCE_DEFAULT));
        }
        // The notification's id, title and text go with it, so the game learns which one opened it.
        Intent open = new Intent(context, SolitaireJS.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                .putExtras(intent);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(R.drawable.notify_icon)
                .setContentTitle(intent.getStringExtra(EXTRA_TITLE))
                .setContentText(intent.getStringExtra(EXTRA_TEXT))
                .setContentIntent(PendingIntent.getActivity(context, id, open,
                        PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE))
                .setAutoCancel(true);
        manager.notify(id, builder.build());
    }
}
