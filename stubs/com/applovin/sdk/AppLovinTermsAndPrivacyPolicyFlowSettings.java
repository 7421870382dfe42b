package com.applovin.sdk;

import android.net.Uri;

/** Stand-in for the AppLovin SDK (ad service, not rebuilt): the settings of the consent flow. */
public class AppLovinTermsAndPrivacyPolicyFlowSettings {
    private boolean enabled = false;
    private Uri privacyPolicyUri;
    private AppLovinSdkConfiguration.ConsentFlowUserGeography debugUserGeography;

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setPrivacyPolicyUri(Uri uri) {
        privacyPolicyUri = uri;
    }

    public void setDebugUserGeography(AppLovinSdkConfiguration.ConsentFlowUserGeography geography) {
        debugUserGeography = geography;
    }
}
