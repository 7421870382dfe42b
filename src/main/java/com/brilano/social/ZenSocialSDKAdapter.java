package com.brilano.social;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * A social SDK as the game hands it in (ZenSDK.AddSocialManagers): it is set up with its config
 * and receives the activity lifecycle.
 */
public interface ZenSocialSDKAdapter {
    /**
     * Only init receives the activity; the lifecycle calls below carry none, so an adapter keeps
     * this one.
     */
    void init(ZenSocialSDKAdapterConfig config, Activity activity);

    void onCreate(Bundle savedInstanceState);

    void onDestroy();

    void onStart();

    void onStop();

    void onPause();

    void onResume();

    void onActivityResult(int requestCode, int resultCode, Intent data);

    void onNewIntent(Intent intent);
}
