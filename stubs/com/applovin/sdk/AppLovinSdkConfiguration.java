package com.applovin.sdk;

/**
 * Stand-in for the AppLovin SDK (ad service, not rebuilt): the configuration an initialized SDK
 * reports.
 */
public class AppLovinSdkConfiguration {
    public enum ConsentFlowUserGeography {
        GDPR,
        OTHER
    }
}
