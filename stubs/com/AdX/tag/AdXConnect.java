package com.AdX.tag;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the AdX tracking SDK (attribution service, not rebuilt): it keeps the launch report
 * and the events it is given (name, data, currency), logging each under the tag "AdX"; nothing is
 * sent.
 */
public class AdXConnect {
    private static final String TAG = "AdX";

    private static final List<String> sEvents = new ArrayList<String>();
    private static AdXConnect sInstance = null;

    private final boolean mUpdate;
    private final int mLogLevel;

    private AdXConnect(boolean update, int logLevel) {
        mUpdate = update;
        mLogLevel = logLevel;
    }

    public static AdXConnect getAdXConnectInstance(Context context, boolean update, int logLevel) {
        sInstance = new AdXConnect(update, logLevel);
        Log.i(TAG, "launch update=" + update + " logLevel=" + logLevel);
        return sInstance;
    }

    public static AdXConnect getAdXConnectEventInstance(Context context, String event, String data, String currency) {
        String entry = event + " data=" + data + " currency=" + currency;
        synchronized (sEvents) {
            sEvents.add(entry);
        }
        Log.i(TAG, "event " + entry);
        return sInstance;
    }
}
