package com.applovin.sdk;

import android.content.Context;

/**
 * Stand-in for the AppLovin SDK (ad service, not rebuilt): the user's consent as the app sets it.
 */
public class AppLovinPrivacySettings {
    private static boolean hasUserConsent = false;

    public static void setHasUserConsent(boolean consent, Context context) {
        hasUserConsent = consent;
    }
}
