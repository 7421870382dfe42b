package com.applovin.sdk;

import android.content.Context;

import adstandin.AdStandIn;

/**
 * Stand-in for the AppLovin SDK (ad service, not rebuilt): the one SDK instance with its settings,
 * mediation provider and ad service. initializeSdk completes at once and tells its listener on the
 * main looper; showMediationDebugger shows a dialog with the SDK's state.
 */
public class AppLovinSdk {
    private static AppLovinSdk instance;
    private static boolean initialized = false;

    private Context context;
    private AppLovinSdkSettings settings;
    private String mediationProvider;
    private final AppLovinAdService adService = new AppLovinAdService(this);

    public interface SdkInitializationListener {
        void onSdkInitialized(AppLovinSdkConfiguration configuration);
    }

    private AppLovinSdk(Context context) {
        this.context = context;
        settings = new AppLovinSdkSettings(context);
    }

    public static AppLovinSdk getInstance(Context context) {
        if (instance == null) {
            instance = new AppLovinSdk(context);
        }
        instance.context = context;
        return instance;
    }

    public static AppLovinSdk getInstance(AppLovinSdkSettings settings, Context context) {
        getInstance(context).settings = settings;
        return instance;
    }

    public static void initializeSdk(Context context) {
        getInstance(context);
        initialized = true;
    }

    public static void initializeSdk(Context context, SdkInitializationListener listener) {
        initializeSdk(context);
        AdStandIn.post(() -> listener.onSdkInitialized(new AppLovinSdkConfiguration()));
    }

    Context getContext() {
        return context;
    }

    public AppLovinSdkSettings getSettings() {
        return settings;
    }

    public void setMediationProvider(String provider) {
        mediationProvider = provider;
    }

    public AppLovinAdService getAdService() {
        return adService;
    }

    public void showMediationDebugger() {
        AdStandIn.showFullScreen(context, "Mediation debugger\ninitialized: " + initialized
                + "\nmediation provider: " + mediationProvider + "\nmuted: " + settings.isMuted(),
                0xFF00796B, () -> { }, null, () -> { });
    }
}
