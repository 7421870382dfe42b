package net.brilano;

import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.provider.Settings;

import com.brilano.zensdk.ZenSDK;
import com.lorvetor.solitaire.landscape.R;

/**
 * The game's application, named in the manifest.
 */
public class GameApplication extends Application {
    private static final String KEY_LOCK_SCREEN_ENABLED = "lock_screen_enabled";

    /**
     * Set in onCreate before any activity starts; every static helper below relies on it.
     */
    private static GameApplication sInstance = null;

    @Override
    public void onCreate() {
        super.onCreate();
        sInstance = this;
        ZenSDK.InitializePn(this, getString(R.string.ParseAppId), getString(R.string.ParseClientKey));
    }

    private static SharedPreferences getPreferences() {
        return sInstance.getSharedPreferences(sInstance.getPackageName(), MODE_PRIVATE);
    }

    public static void setLockScreenEnabled(boolean enabled) {
        getPreferences().edit().putBoolean(KEY_LOCK_SCREEN_ENABLED, enabled).apply();
    }

    /** True once the player has made a lock-screen choice. */
    public static boolean isLockScreenConfigValid() {
        // This checks contains, not the stored value, so a saved false still counts as a choice.
        return getPreferences().contains(KEY_LOCK_SCREEN_ENABLED);
    }

    /** Opens the app's page in the system settings. */
    public static void showLockScreenSetting() {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", sInstance.getPackageName(), null));
        // The application context has no task of its own, so the settings page needs NEW_TASK.
        sInstance.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }
}
