package com.google.android.gms.ads;

import android.content.Context;

/**
 * Stand-in for the Google Mobile Ads SDK (ad service, not rebuilt): SDK start and the app's ad
 * audio settings.
 */
public class MobileAds {
    private static boolean initialized = false;
    private static boolean appMuted = false;
    private static float appVolume = 1.0f;

    public static void initialize(Context context) {
        initialized = true;
    }

    public static void setAppMuted(boolean muted) {
        appMuted = muted;
    }

    public static void setAppVolume(float volume) {
        appVolume = volume;
    }
}
