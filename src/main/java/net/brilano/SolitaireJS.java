package net.brilano;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;

import com.brilano.zensdk.ZenGameListener;

import org.cocos2dx.lib.Cocos2dxActivity;

/**
 * The game's main activity: it hosts the Cocos2d-x engine and is the SDK's game listener.
 */
public class SolitaireJS extends Cocos2dxActivity implements ZenGameListener {
    private static final String TAG = "SolitaireJS";
    static SolitaireJS app = null;

    private boolean mIsProVersion = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        app = this;
        Log.i(TAG, "onCreate");
    }

    @Override
    protected void onResume() {
        super.onResume();
        Log.i(TAG, "onResume");
    }

    @Override
    public void setLicense(boolean isProVersion) {
        mIsProVersion = isProVersion;
    }

    public boolean isProVersion() {
        return mIsProVersion;
    }

    @Override
    public void runOnJavaThread(Runnable runnable) {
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
