package com.google.android.vending.licensing;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

/**
 * Stand-in for the Google Play Licensing library's checker (licence service, not rebuilt). Its
 * licence server always refuses: every check ends in dontAllow(Policy.NOT_LICENSED), posted to the
 * main looper. There is no key, and nothing passes the check.
 */
public class LicenseChecker {
    private static final String TAG = "LicenseChecker";
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    /**
     * Context is ignored; the library's constructor also takes a Policy and key.
     */
    public LicenseChecker(Context context) {
    }

    public void checkAccess(final LicenseCheckerCallback callback) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                Log.i(TAG, "licence server refused: NOT_LICENSED");
                callback.dontAllow(Policy.NOT_LICENSED);
            }
        });
    }

    public void onDestroy() {
        mHandler.removeCallbacksAndMessages(null);
    }
}
