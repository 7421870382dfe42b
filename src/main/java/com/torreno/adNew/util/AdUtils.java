package com.torreno.adNew.util;

import android.app.Activity;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

/**
 * Keeps the game's activity for the new ad managers and tells sandbox mode from the manifest's
 * "GameEnvironment" meta-data, as ZenSDK does.
 */
public class AdUtils {
    private static Activity mActivity = null;

    public static void initAdUtils(Activity activity) {
        mActivity = activity;
    }

    /**
     * Needs initAdUtils first: with mActivity still null, the NullPointerException is caught and
     * the answer is false. Missing meta-data or key also gives false.
     */
    public static boolean isInSandBoxMode() {
        try {
            ApplicationInfo ai = mActivity.getPackageManager()
                    .getApplicationInfo(mActivity.getPackageName(), PackageManager.GET_META_DATA);
            return "sandbox".equals(ai.metaData.getString("GameEnvironment"));
        } catch (PackageManager.NameNotFoundException | NullPointerException e) {
            return false;
        }
    }
}
