package com.parse;

import android.content.Intent;
import android.util.Log;

/**
 * Stand-in for the Parse SDK (push and data service, not rebuilt): it logs each app open that it
 * is told of (tag "Parse"); nothing is sent.
 */
public class ParseAnalytics {
    public static void trackAppOpened(Intent intent) {
        Log.i("Parse", "app opened from " + intent);
    }

    public static void trackAppOpenedInBackground(Intent intent) {
        Log.i("Parse", "app opened from " + intent);
    }
}
