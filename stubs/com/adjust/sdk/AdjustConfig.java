package com.adjust.sdk;

import android.content.Context;

/**
 * Stand-in for the Adjust SDK (attribution service, not rebuilt): the app token, environment and
 * app secret that Adjust starts with.
 */
public class AdjustConfig {
    private final Context mContext;
    private final String mAppToken;
    private final String mEnvironment;
    private long[] mAppSecret = null;

    public AdjustConfig(Context context, String appToken, String environment) {
        mContext = context;
        mAppToken = appToken;
        mEnvironment = environment;
    }

    public void setAppSecret(long secretId, long info1, long info2, long info3, long info4) {
        mAppSecret = new long[] {secretId, info1, info2, info3, info4};
    }

    @Override
    public String toString() {
        return "appToken=" + mAppToken + " environment=" + mEnvironment + " secretSet=" + (mAppSecret != null);
    }
}
