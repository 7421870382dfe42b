/*
 * Keeps one process-wide manager that passes each activity lifecycle callback on to every
 * registered social SDK adapter, in registration order. It also holds a single game listener used
 * to post work to the GL thread. onDestroy forwards the call and then drops the singleton, so the
 * next getInstance starts with no adapters and no listener.
 */
package com.brilano.social;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.brilano.zensdk.ZenGameListener;
import com.brilano.zensdk.ZenLog;

import java.util.ArrayList;
import java.util.List;

public class ZenSocialManager implements ZenSocialSDKAdapter {
    private static ZenSocialManager mInstance = null;

    /**
     * A list, not a set: an adapter registered twice receives every callback twice.
     */
    private List<ZenSocialSDKAdapter> mSocialManagers = new ArrayList<ZenSocialSDKAdapter>();

    private ZenGameListener mGameListener = null;

    private ZenSocialManager() {
    }

    public static ZenSocialManager getInstance() {
        if (mInstance == null) {
            mInstance = new ZenSocialManager();
        }

        return mInstance;
    }

    /**
     * Does nothing and does not forward to the adapters, unlike the lifecycle methods below.
     */
    @Override
    public void init(ZenSocialSDKAdapterConfig config, Activity activity) {

    }

    public void RegisterSocialManager(ZenSocialSDKAdapter manager) {
        mSocialManagers.add(manager);
    }

    public void setGameListener(ZenGameListener listener) {
        // Only a non-null current listener blocks the call, so an earlier call with null still
        // allows a later one to set a listener.
        if (mGameListener != null)
        {
            String errorMsg = "ZenSocialManager: you cannot call ZenSocialManager.setGameListener() more than once!";
            ZenLog.print("zensocial", errorMsg);
            throw new IllegalStateException(errorMsg);
        }

        mGameListener = listener;
    }

    public void runOnGLThread(Runnable r) {
        // With no game listener set, the runnable is dropped without running.
        if (mGameListener != null) {
            mGameListener.runOnGLThread(r);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        for (ZenSocialSDKAdapter manager : mSocialManagers)
        {
            manager.onCreate(savedInstanceState);
        }
    }

    @Override
    public void onDestroy() {
        for (ZenSocialSDKAdapter manager : mSocialManagers)
        {
            manager.onDestroy();
        }

        // Clearing the singleton after forwarding means the adapters and listener held by this
        // instance are not carried into the next getInstance.
        mInstance = null;
    }

    @Override
    public void onStart() {
        for (ZenSocialSDKAdapter manager : mSocialManagers)
        {
            manager.onStart();
        }
    }

    @Override
    public void onStop() {
        for (ZenSocialSDKAdapter manager : mSocialManagers)
        {
            manager.onStop();
        }
    }

    @Override
    public void onPause() {
        for (ZenSocialSDKAdapter manager : mSocialManagers)
        {
            manager.onPause();
        }
    }

    @Override
    public void onResume() {
        for (ZenSocialSDKAdapter manager : mSocialManagers)
        {
            manager.onResume();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        for (ZenSocialSDKAdapter manager : mSocialManagers)
        {
            manager.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        for (ZenSocialSDKAdapter manager : mSocialManagers)
        {
            manager.onNewIntent(intent);
        }
    }
}
