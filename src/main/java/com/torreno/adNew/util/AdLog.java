package com.torreno.adNew.util;

import android.util.Log;

/**
 * Log wrapper of the new ad managers; it prints only after enableShowLog(), which the managers
 * call in sandbox mode.
 */
public class AdLog {
    private static boolean mShowLog = false;

    /**
     * Unlike ZenLog, this switch can be turned off again with disableShowLog.
     */
    public static void enableShowLog() {
        mShowLog = true;
    }

    public static void disableShowLog() {
        mShowLog = false;
    }

    public static void print(String tag, String msg) {
        if (mShowLog) {
            Log.d(tag, msg);
        }
    }
}
