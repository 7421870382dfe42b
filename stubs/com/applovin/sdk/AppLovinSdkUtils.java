package com.applovin.sdk;

import android.content.Context;

/** Stand-in for the AppLovin SDK (ad service, not rebuilt): device helpers. */
public class AppLovinSdkUtils {
    public static boolean isTablet(Context context) {
        return context.getResources().getConfiguration().smallestScreenWidthDp >= 600;
    }

    public static int dpToPx(Context context, int dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }
}
