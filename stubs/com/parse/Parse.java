package com.parse;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for the Parse SDK (push and data service, not rebuilt): it keeps the app id and client
 * key it is set up with; there is no Parse server, so nothing is sent.
 */
public class Parse {
    private static final String TAG = "Parse";

    private static boolean sLocalDatastoreEnabled = false;
    private static String sApplicationId = null;
    private static String sClientKey = null;

    public static void enableLocalDatastore(Context context) {
        sLocalDatastoreEnabled = true;
    }

    public static void initialize(Context context, String applicationId, String clientKey) {
        sApplicationId = applicationId;
        sClientKey = clientKey;
        Log.i(TAG, "initialized for " + applicationId + ", local datastore " + sLocalDatastoreEnabled);
    }
}
