package com.adjust.sdk;

import android.net.Uri;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the Adjust SDK (attribution service, not rebuilt): it keeps the config, the opened
 * links, the session state and the tracked events (with their revenue), logging each under the tag
 * "Adjust"; nothing is sent. getAdid() answers null, as the real one does before its server has
 * attributed the install.
 */
public class Adjust {
    private static final String TAG = "Adjust";

    private static AdjustConfig sConfig = null;
    private static boolean sResumed = false;
    private static final List<Uri> sOpenedUrls = new ArrayList<Uri>();
    private static final List<AdjustEvent> sEvents = new ArrayList<AdjustEvent>();

    public static String getAdid() {
        return null;
    }

    public static void onCreate(AdjustConfig config) {
        sConfig = config;
        Log.i(TAG, "onCreate " + config);
    }

    public static void appWillOpenUrl(Uri url) {
        sOpenedUrls.add(url);
        Log.i(TAG, "appWillOpenUrl " + url);
    }

    public static void onResume() {
        sResumed = true;
        Log.i(TAG, "onResume");
    }

    public static void onPause() {
        sResumed = false;
        Log.i(TAG, "onPause");
    }

    public static void trackEvent(AdjustEvent event) {
        sEvents.add(event);
        Log.i(TAG, "trackEvent " + event);
    }
}
