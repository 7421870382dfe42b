package com.parse;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

/**
 * Stand-in for the Parse SDK's push receiver (push service, not rebuilt): it hands the push
 * receive, delete and open intents to onPushReceive, onPushDismiss and onPushOpen, which only log
 * here (tag "Parse"); getActivity gives the app's launcher activity.
 */
public class ParsePushBroadcastReceiver extends BroadcastReceiver {
    public static final String ACTION_PUSH_RECEIVE = "com.parse.push.intent.RECEIVE";
    public static final String ACTION_PUSH_DELETE = "com.parse.push.intent.DELETE";
    public static final String ACTION_PUSH_OPEN = "com.parse.push.intent.OPEN";

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (ACTION_PUSH_RECEIVE.equals(action)) {
            onPushReceive(context, intent);
        } else if (ACTION_PUSH_DELETE.equals(action)) {
            onPushDismiss(context, intent);
        } else if (ACTION_PUSH_OPEN.equals(action)) {
            onPushOpen(context, intent);
        }
    }

    /**
     * The SDK shows a notification here; this only logs.
     */
    protected void onPushReceive(Context context, Intent intent) {
        Log.i("Parse", "push received: " + intent.getStringExtra("com.parse.Data"));
    }

    protected void onPushDismiss(Context context, Intent intent) {
        Log.i("Parse", "push dismissed");
    }

    /**
     * The SDK opens getActivity's activity here; this opens nothing.
     */
    protected void onPushOpen(Context context, Intent intent) {
        Log.i("Parse", "push opened");
    }

    protected Class<? extends Activity> getActivity(Context context, Intent intent) {
        Intent launchIntent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        if (launchIntent == null) {
            return null;
        }
        try {
            return Class.forName(launchIntent.getComponent().getClassName()).asSubclass(Activity.class);
        } catch (ClassNotFoundException e) {
            return null;
        }
    }
}
