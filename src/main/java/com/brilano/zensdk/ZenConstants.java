/*
 * Exposes ad-related constants whose values are defined only in native code: ad channel name
 * strings, integer channel weights, identifier strings and flags, a banner height, default cache
 * counts and intervals, and the string keys for cache settings. Every member is a static native
 * getter with no Java-side fallback. Each call therefore needs the native library to be loaded and
 * registered first.
 */
package com.brilano.zensdk;

/**
 * Each method's name and signature must match its native implementation, so renaming one breaks
 * the link. That includes the mixed getAdchannel and getAdChannel spellings, which must stay
 * exactly as they are.
 */
public class ZenConstants {
    /**
     * ad channel names
     */
    public static native String getAdChannelNameBase();
    /**
     * Channel names come back from a native call on every use; nothing in Java caches them.
     */
    public static native String getAdChannelNameAolWithFloors();
    public static native String getAdChannelNameAol();
    public static native String getAdChannelNameAdmobNoFloor();
    public static native String getAdChannelNameAdmob();
    public static native String getAdChannelNameFacebookNativeAd();
    public static native String getAdChannelNameOneFacebookNativeAd();
    public static native String getAdChannelNameFyber();
    public static native String getAdChannelNameMax();
    public static native String getAdChannelNameMaxReborn();
    public static native String getAdChannelNameAppLovin();
    public static native String getAdChannelNameMopub();
    public static native String getAdChannelNameIronSource();
    public static native String getAdChannelNameFacebook();
    public static native String getAdChannelNameUnity();
    public static native String getAdChannelNameFBRTB();
    public static native String getAdChannelNameChartboost();
    public static native String getAdChannelNameCriteo();
    public static native String getAdChannelNameInMobi();
    public static native String getAdChannelNameInvalid();

    /**
     * ad channel weights
     */
    public static native int getAdchannelWeightDefault();
    public static native int getAdChannelWeightMax();
    public static native int getAdChannelWeightMopub();
    public static native int getAdchannelWeightAppLovin();
    public static native int getAdchannelWeightAol();
    public static native int getAdchannelWeightAolWithFloors();
    public static native int getAdchannelWeightAdmob();
    public static native int getAdchannelWeightAdmobNoFloor();
    public static native int getAdchannelWeightFacebookNative();
    public static native int getAdchannelWeightOneFacebookNative();
    public static native int getAdchannelWeightFacebook();
    public static native int getAdchannelWeightFyber();
    public static native int getAdchannelWeightIronSource();
    public static native int getAdChannelWeightCriteo();
    public static native int getAdChannelWeightInMobi();



    public static native String getInvalidAdUnitId();

    public static native String getInvalidAdmobUnitId();
    public static native String getApplovinUnitId();

    public static native String getInvalidAolPlacementId();

    public static native String getInvalidFacebookPlacementId();

    public static native String getInvalidFacebookRTBPlacementId();
    public static native String getInvalidCriteoUnitId();

    public static native int getInvalidAdFlag();
    public static native int getPercentageReportAdTimeMatrics();
    
    public static native int getBannerAdHeight();
    
    /**
     * The four default values are ints and the four keys below are strings, all supplied natively,
     * so changing a default means changing the native side.
     */
    public static native int getDefaultValueTryCacheTimes();
    public static native int getDefaultValueCacheInterval();
    public static native int getDefaultValueDelayToNextCache();
    public static native int getDefaultValueCacheRoundNum();
    
    public static native String getKeyTryCacheTimes();
    public static native String getKeyCacheInterval();
    public static native String getKeyDelayToNextCache();
    public static native String getKeyCacheRoundNum();
}
