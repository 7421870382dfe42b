package com.fyber.inneractive.sdk.external;

import android.content.Context;

/**
 * Stand-in for the Fyber Marketplace SDK (ad service, not rebuilt): SDK start; ad requests fail
 * until it is initialized.
 */
public class InneractiveAdManager {
    private static Context context;
    private static String appId;
    private static boolean gdprConsent = false;

    public static void initialize(Context context, String appId) {
        InneractiveAdManager.context = context;
        InneractiveAdManager.appId = appId;
    }

    public static void setGdprConsent(boolean consent) {
        gdprConsent = consent;
    }

    public static void destroy() {
        context = null;
        appId = null;
    }

    static Context getContext() {
        return context;
    }
}
