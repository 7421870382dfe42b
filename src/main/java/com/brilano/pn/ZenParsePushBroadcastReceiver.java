/*
 * Handles Parse push broadcasts: receive and dismiss are logged and then passed to the Parse base
 * receiver, while open is handled here instead. On open, the pnType and pnData strings are read
 * from the "com.parse.Data" JSON extra into two instance fields, which the later steps read and
 * which are cleared at the end. If a static listener is registered, the pair goes straight to it.
 * Otherwise the pair is written to private shared preferences and the app's launch activity is
 * started.
 */
package com.brilano.pn;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;

import com.parse.ParseAnalytics;
import com.parse.ParsePushBroadcastReceiver;
import com.brilano.zensdk.ZenLog;

import org.json.JSONException;
import org.json.JSONObject;

public class ZenParsePushBroadcastReceiver extends ParsePushBroadcastReceiver {
    /**
     * Static, so the one listener set through registerListener is shared by every receiver
     * instance until unregisterListener clears it.
     */
    private static ZenParsePushBroadcastReceiverListener m_listener = null;
    /**
     * Filled by setPushNotificationInfo, read by onPushOpen and savePushNotificationInfo, then
     * reset by unsetPushNotificationInfo; onPushOpen acts only when both this and m_pnData are
     * non-null.
     */
    private String m_pnType = null;
    private String m_pnData = null;

    private static String TAG = "ZenParsePushBroadcastReceiver";

    public static final String SHARED_PREFERENCES_NAME = "com.brilano.pn.ZenParsePushBroadcastReceiver.sharedPreferences";
    public static final String PN_TYPE_KEY_NAME = "pnType";
    public static final String PN_DATA_KEY_NAME = "pnData";

    public static void registerListener(ZenParsePushBroadcastReceiverListener listener)
    {
        m_listener = listener;
    }


    public static void unregisterListener()
    {
        m_listener = null;
    }


    @Override
    protected void onPushReceive(Context context, Intent intent) {
        ZenLog.print(TAG, "ZenParsePushBroadcastReceiver.onPushReceive is called.");
        super.onPushReceive(context, intent);
    }


    @Override
    protected void onPushDismiss(Context context, Intent intent) {
        ZenLog.print(TAG, "ZenParsePushBroadcastReceiver.onPushDismiss is called.");
        super.onPushDismiss(context, intent);
    }


    @Override
    protected void onPushOpen(Context context, Intent intent) {
        // super.onPushOpen is never called, so the Parse default open behaviour is replaced by the
        // listener path or the activity path below.
        ZenLog.print(TAG, "ZenParsePushBroadcastReceiver.onPushOpen is called.");

        setPushNotificationInfo(intent);

        // A push with no extras, no JSON payload, or a missing key leaves both fields null, so it
        // is only logged and no analytics are tracked.
        if ((m_pnType != null) && (m_pnData != null))
        {
            ParseAnalytics.trackAppOpened(intent);

            if (m_listener != null)
            {
                m_listener.onPushOpen(m_pnType, m_pnData);
            } else {
                // The pair is stored under PN_TYPE_KEY_NAME and PN_DATA_KEY_NAME, the same keys
                // read from the payload, before the activity is started.
                savePushNotificationInfo(context);
                startMainActivity(context, intent);
            }

            // Clearing here means a later open on this instance cannot reuse this push's values.
            unsetPushNotificationInfo();
        } else {
            ZenLog.print(TAG, "ZenParsePushBroadcastReceiver.onPushOpen: invalid pn info");
        }
    }


    private void setPushNotificationInfo(Intent intent)
    {
        Bundle bundle = intent.getExtras();
        if (bundle == null)
        {
            return;
        }

        Object pnObj = bundle.get("com.parse.Data");
        if (pnObj == null)
        {
            return;
        }

        JSONObject pnJson = null;
        try {
            pnJson = new JSONObject(pnObj.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        if (pnJson == null)
        {
            return;
        }

        // getString throws when a key is absent. A payload with pnType but no pnData therefore
        // leaves m_pnType set and m_pnData null, and the check below resets both.
        try
        {
            m_pnType = pnJson.getString(PN_TYPE_KEY_NAME);
            m_pnData = pnJson.getString(PN_DATA_KEY_NAME);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        if (((m_pnType == null) || (m_pnData == null)))
        {
            m_pnType = null;
            m_pnData = null;
        } else {
            ZenLog.print(TAG, "PN: pnType(" + m_pnType + "), pnData(" + m_pnData + ") is obtained from the intent.");
        }
    }


    private void unsetPushNotificationInfo()
    {
        m_pnType = null;
        m_pnData = null;
    }


    private void savePushNotificationInfo(Context context)
    {
        SharedPreferences sharedPreferences = context.getSharedPreferences(SHARED_PREFERENCES_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor sharedPrefEditor = sharedPreferences.edit();
        sharedPrefEditor.putString(PN_TYPE_KEY_NAME, m_pnType);
        sharedPrefEditor.putString(PN_DATA_KEY_NAME, m_pnData);
        // commit writes synchronously, and its boolean result is ignored.
        sharedPrefEditor.commit();
    }


    private void startMainActivity(Context context, Intent intent)
    {
        // getActivity is the Parse base receiver's hook that chooses which activity class to
        // launch for this push.
        Class cls = getActivity(context, intent);
        Intent activityIntent = new Intent(context, cls);

        activityIntent.setAction("android.intent.action.MAIN");
        activityIntent.addCategory("android.intent.category.LAUNCHER");
        // NEW_TASK is needed because a broadcast receiver's context is not an Activity.
        activityIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        // Track the opening of a push notification.
        ParseAnalytics.trackAppOpenedInBackground(activityIntent);

        context.startActivity(activityIntent);
    }
}
