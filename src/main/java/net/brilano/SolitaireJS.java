package net.brilano;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;

import com.brilano.payment.v1.ZenPaymentChannelConfigV1;
import com.brilano.payment.v1.ZenPaymentChannelGooglePlayV1;
import com.brilano.payment.v1.ZenPaymentChannelManagerConfigV1;
import com.brilano.paymentsmall.ZenPaymentChannelConfig;
import com.brilano.paymentsmall.ZenPaymentChannelGooglePlay;
import com.brilano.paymentsmall.ZenPaymentChannelManagerConfig;
import com.brilano.pn.ZenParsePushBroadcastReceiver;
import com.brilano.tracking.ADXTrackingProvider;
import com.brilano.tracking.AdjustTrackingProvider;
import com.brilano.tracking.ITrackingProvider;
import com.brilano.zensdk.ZenGameListener;
import com.brilano.zensdk.ZenSDK;
import com.lorvetor.solitaire.landscape.R;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The game's main activity: it hosts the Cocos2d-x engine and is the SDK's game listener.
 */
public class SolitaireJS extends Cocos2dxActivity implements ZenGameListener {
    private static final String TAG = "SolitaireJS";
    /**
     * Set in onCreate so static code can reach the running activity; a later instance replaces it.
     */
    static SolitaireJS app = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        app = this;
        Log.i(TAG, "onCreate");

        // The order is: initialise the SDK, add trackers and payment channels, forward onCreate,
        // and only then read the launch notification.
        ZenSDK.Initialize(this, this, this);

        // Keys are the event names the tracker is given; each value is that event's token from
        // resources.
        HashMap<String, String> adjustEventTokens = new HashMap<String, String>();
        adjustEventTokens.put("after_show_ad", getString(R.string.adjust_token_after_show_ad));
        adjustEventTokens.put("Purchase", getString(R.string.adjust_token_purchase));
        adjustEventTokens.put("social_login", getString(R.string.adjust_token_social_login));
        List<ITrackingProvider> trackingProviders = new ArrayList<ITrackingProvider>();
        trackingProviders.add(new AdjustTrackingProvider(this, adjustEventTokens));
        trackingProviders.add(new ADXTrackingProvider(this, this, false));
        ZenSDK.AddTrackingProviders(trackingProviders);

        ZenPaymentChannelConfig googlePlay = new ZenPaymentChannelConfig();
        googlePlay.channel_class_name = ZenPaymentChannelGooglePlay.class.getName();
        googlePlay.selected = true;
        ZenPaymentChannelManagerConfig paymentConfig = new ZenPaymentChannelManagerConfig();
        paymentConfig.context = this;
        paymentConfig.enable = true;
        paymentConfig.AddChannelConfig(googlePlay);
        ZenSDK.AddPaymentChannelsFromConfig(paymentConfig);

        // Both payment packages get their own Google Play channel, each through its own config
        // classes.
        ZenPaymentChannelConfigV1 googlePlayV1 = new ZenPaymentChannelConfigV1();
        googlePlayV1.channel_class_name = ZenPaymentChannelGooglePlayV1.class.getName();
        googlePlayV1.selected = true;
        ZenPaymentChannelManagerConfigV1 paymentConfigV1 = new ZenPaymentChannelManagerConfigV1();
        paymentConfigV1.context = this;
        paymentConfigV1.enable = true;
        paymentConfigV1.AddChannelConfig(googlePlayV1);
        ZenSDK.AddPaymentChannelsFromConfig(paymentConfigV1);

        // The package name plus ".fileprovider" must match the FileProvider authority declared for
        // this package.
        ZenSDK.setFileProviderAuthority(getPackageName() + ".fileprovider");
        ZenSDK.onCreate(savedInstanceState);
        // A cold start from a notification arrives here; a tap while the game is running arrives
        // in onNewIntent.
        takeLaunchNotification(getIntent());
    }

    @Override
    protected void onStart() {
        super.onStart();
        ZenSDK.onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        Log.i(TAG, "onResume");
        ZenSDK.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        ZenSDK.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
        ZenSDK.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ZenSDK.onDestory();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        ZenSDK.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        ZenSDK.onNewIntent(intent);
        // The activity was already running, so the notification that brought it forward is read
        // here.
        takeLaunchNotification(intent);
    }

    /**
     * Hands what opened the game to ZNativeUtil.setLaunchNotification as one JSON object: a local
     * notification (AlarmReceiver's id, title and text), or a push that
     * ZenParsePushBroadcastReceiver saved in its preferences (taken out once read).
     */
    private void takeLaunchNotification(Intent intent) {
        try {
            // Intents that did not come from AlarmReceiver lack the id extra and skip this part.
            if (intent.hasExtra(AlarmReceiver.EXTRA_ID)) {
                ZNativeUtil.setLaunchNotification(new JSONObject()
                        .put("id", intent.getIntExtra(AlarmReceiver.EXTRA_ID, 0))
                        .put("title", intent.getStringExtra(AlarmReceiver.EXTRA_TITLE))
                        .put("text", intent.getStringExtra(AlarmReceiver.EXTRA_TEXT)).toString());
            }
            // The push check runs on every launch whatever the intent, so a saved push is
            // delivered on the next start however the game was opened.
            SharedPreferences push = getSharedPreferences(ZenParsePushBroadcastReceiver.SHARED_PREFERENCES_NAME, MODE_PRIVATE);
            if (push.contains(ZenParsePushBroadcastReceiver.PN_TYPE_KEY_NAME)) {
                // When both are present the game is told twice, the local notification first and
                // the push second.
                ZNativeUtil.setLaunchNotification(new JSONObject()
                        .put("pnType", push.getString(ZenParsePushBroadcastReceiver.PN_TYPE_KEY_NAME, ""))
                        .put("pnData", push.getString(ZenParsePushBroadcastReceiver.PN_DATA_KEY_NAME, "")).toString());
                // The whole preferences file is cleared so the same push is not reported on a
                // later launch.
                push.edit().clear().apply();
            }
        } catch (JSONException e) {
            // The failure is logged and whatever had not been sent yet is dropped.
            Log.e(TAG, "The launch notification could not be read", e);
        }
    }

    @Override
    public void onBackPressed() {
        // The SDK sees the back press before the activity handles it, which may finish the
        // activity.
        ZenSDK.onBackPressed();
        super.onBackPressed();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        ZenSDK.onOrientationChanged();
    }

    @Override
    public void setLicense(boolean isProVersion) {
        // The license result reaches the game as its NBO flag.
        ZNativeUtil.setNBO(isProVersion);
    }

    @Override
    public void runOnJavaThread(Runnable runnable) {
        // The SDK's Java thread is this activity's UI thread.
        runOnUiThread(runnable);
    }

    public void rateApp() {
        try {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName())));
        } catch (ActivityNotFoundException e) {
            startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/details?id=" + getPackageName())));
        }
    }
}
