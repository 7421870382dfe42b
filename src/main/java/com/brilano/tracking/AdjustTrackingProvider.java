/*
 * Forwards the host's tracking callbacks to the Adjust SDK. onCreate reads the app token, a
 * comma-separated app secret and the environment from the application's manifest meta-data, builds
 * an AdjustConfig and starts Adjust with it. onPause and onResume pass straight through to Adjust.
 * Each event method looks up an Adjust event token in the name-to-token map given to the
 * constructor. If the name is unmapped it logs and drops the event; otherwise it sends an
 * AdjustEvent with string callback parameters.
 */
package com.brilano.tracking;

import android.app.Activity;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustConfig;
import com.adjust.sdk.AdjustEvent;
import com.brilano.zensdk.ZenLog;

import java.util.HashMap;
import java.util.Map;

public class AdjustTrackingProvider extends ZenTrackingProviderBase {
    private static final String TRACKING_TAG = "zentracking";

    /**
     * Maps event names to Adjust event tokens. The constructor replaces a null argument with an
     * empty map, so later lookups can only miss and never throw. The caller's map is kept by
     * reference, so later changes to it are seen here.
     */
    Map<String, String> mEventTokens = null;
    Activity mActivity;

    public AdjustTrackingProvider(Activity activity, Map<String, String> eventTokens) {
        mActivity = activity;
        if (eventTokens == null) {
            mEventTokens = new HashMap<String, String>();
        } else {
            mEventTokens = eventTokens;
        }
    }

    /**
     * Returns null when the name has no entry, and every event method treats that as "skip this
     * event".
     */
    private String GetEventToken(String eventName) {
        if (mEventTokens == null) {
            return null;
        }
        return mEventTokens.get(eventName);
    }

    /**
     * Returns null instead of throwing when the package is not found or the application has no
     * meta-data bundle, which surfaces as the caught NullPointerException. A missing key also
     * yields null.
     */
    private String getManifestMetaDataString(Activity act, String key) {
        try {
            PackageManager pm = act.getPackageManager();
            ApplicationInfo ai = pm.getApplicationInfo(act.getPackageName(), PackageManager.GET_META_DATA);
            return ai.metaData.getString(key);
        } catch (PackageManager.NameNotFoundException e) {
            Log.e(TRACKING_TAG, "Failed to load meta-data, NameNotFound: " + e.getMessage());
        } catch (NullPointerException e) {
            Log.e(TRACKING_TAG, "Failed to load meta-data, NullPointer: " + e.getMessage());
        }
        return null;
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        String token = getManifestMetaDataString(mActivity, "AdjustAppToken");
        String secretString = getManifestMetaDataString(mActivity, "AdjustSecret");

        AdjustConfig config = null;
        // Adjust is configured only when an app token is present; the environment may still be
        // null here and is passed through as is.
        if (token != null) {
            String environment = getManifestMetaDataString(mActivity, "GameEnvironment");
            config = new AdjustConfig(mActivity, token, environment);
        }

        long secret[] = new long[5];
        // The secret needs at least five comma-separated parts, and only the first five are used:
        // "1,2,3,4,5" gives setAppSecret(1, 2, 3, 4, 5). With fewer parts, or any part that is not
        // a long, no secret is set, yet Adjust is still started below.
        if (config != null && secretString != null) {
            String secretArr[] = secretString.split(",");
            if (secretArr.length >= secret.length) {
                try {
                    secret[0] = Long.parseLong(secretArr[0]);
                    secret[1] = Long.parseLong(secretArr[1]);
                    secret[2] = Long.parseLong(secretArr[2]);
                    secret[3] = Long.parseLong(secretArr[3]);
                    secret[4] = Long.parseLong(secretArr[4]);
                    config.setAppSecret(secret[0], secret[1], secret[2], secret[3], secret[4]);
                    ZenLog.print(TRACKING_TAG, "initAdjust, token is" + token + ", secret is set");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        if (config != null) {
            Adjust.onCreate(config);
            ZenLog.print(TRACKING_TAG, "Adjust created");
        }

        // Runs even when no config was built; the URI is the launching intent's data and may be
        // null.
        Adjust.appWillOpenUrl(mActivity.getIntent().getData());
    }

    /**
     * No-op in this provider.
     */
    @Override
    public void setExistingUser(boolean isExist) {

    }

    @Override
    public void onStart() {

    }

    @Override
    public void onPause() {
        Adjust.onPause();
    }

    @Override
    public void onResume() {
        Adjust.onResume();
    }

    @Override
    public void onStop() {

    }

    @Override
    public void onDestroy() {

    }

    @Override
    public void onEventCommon(String eventName, HashMap<String, String> eventValue) {
        String eventToken = GetEventToken(eventName);
        if (eventToken == null) {
            ZenLog.print(TRACKING_TAG, "Failed to get event token for common event");
            return;
        }
        ZenLog.print(TRACKING_TAG, "Send event token successful: " + eventName);

        AdjustEvent event = new AdjustEvent(eventToken);

        // Every entry of eventValue becomes a callback parameter, so eventValue must not be null.
        for (String key : eventValue.keySet()) {
            event.addCallbackParameter(key, eventValue.get(key));
        }

        Adjust.trackEvent(event);
    }

    @Override
    public void onEventSocialLogin(String socialUserId, String deviceId) {
        String eventToken = GetEventToken("social_login");
        if (eventToken == null) {
            ZenLog.print(TRACKING_TAG, "Failed to get event token for social_login");
            return;
        }

        AdjustEvent event = new AdjustEvent(eventToken);
        event.addCallbackParameter("social_user_id", socialUserId);
        event.addCallbackParameter("udid", deviceId);
        Adjust.trackEvent(event);
    }

    @Override
    public void onEventPurchase(String skuName, String transactionId, float price, String currencyCode, String socialUserId, String deviceId) {
        String eventToken = GetEventToken("Purchase");
        if (eventToken == null) {
            ZenLog.print(TRACKING_TAG, "Failed to get event token for Purchase");
            return;
        }
        AdjustEvent event = new AdjustEvent(eventToken);
        event.addCallbackParameter("social_user_id", socialUserId);
        event.addCallbackParameter("udid", deviceId);
        event.addCallbackParameter("transaction_id", transactionId);
        event.addCallbackParameter("product_id", skuName);
        event.addCallbackParameter("currency_code", currencyCode);

        // Revenue is always recorded in USD; currencyCode reaches Adjust only as the currency_code
        // callback parameter.
        event.setRevenue(price, "USD");
        Adjust.trackEvent(event);
    }

    @Override
    public void onEventLevelRecord(String levelString, String socialUserId, String deviceId) {
        // The token key is built from the level text, so levelString "12" looks up
        // "level12_achieved".
        String eventString = "level" + levelString + "_achieved";
        String eventToken = GetEventToken(eventString);
        if (eventToken == null) {
            ZenLog.print(TRACKING_TAG, "Failed to get event token for event: " + eventString);
            return;
        }
        AdjustEvent event = new AdjustEvent(eventToken);
        event.addCallbackParameter("social_user_id", socialUserId);
        event.addCallbackParameter("udid", deviceId);
        event.addCallbackParameter("level_id", levelString);

        Adjust.trackEvent(event);
    }
}
