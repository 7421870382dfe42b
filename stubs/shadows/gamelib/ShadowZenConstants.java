package gamelib;

import com.brilano.zensdk.ZenConstants;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Stand-in for the game's native library: the constants that it hands to ZenConstants.
 */
@Implements(ZenConstants.class)
public class ShadowZenConstants {
    @Implementation protected static String getAdChannelNameBase() { return "base"; }
    @Implementation protected static String getAdChannelNameAolWithFloors() { return "aol_with_floors"; }
    @Implementation protected static String getAdChannelNameAol() { return "aol"; }
    @Implementation protected static String getAdChannelNameAdmobNoFloor() { return "admobNoFloor"; }
    @Implementation protected static String getAdChannelNameAdmob() { return "admob"; }
    @Implementation protected static String getAdChannelNameFacebookNativeAd() { return "facebookNativeAd"; }
    @Implementation protected static String getAdChannelNameOneFacebookNativeAd() { return "oneFacebookNativeAd"; }
    @Implementation protected static String getAdChannelNameFyber() { return "fyber"; }
    @Implementation protected static String getAdChannelNameMax() { return "max"; }
    @Implementation protected static String getAdChannelNameMaxReborn() { return "maxReborn"; }
    @Implementation protected static String getAdChannelNameAppLovin() { return "applovin"; }
    @Implementation protected static String getAdChannelNameMopub() { return "mopub"; }
    @Implementation protected static String getAdChannelNameIronSource() { return "ironSource"; }
    @Implementation protected static String getAdChannelNameFacebook() { return "facebook"; }
    @Implementation protected static String getAdChannelNameUnity() { return "unity"; }
    @Implementation protected static String getAdChannelNameFBRTB() { return "fbRTB"; }
    @Implementation protected static String getAdChannelNameChartboost() { return "chartboost"; }
    @Implementation protected static String getAdChannelNameCriteo() { return "criteo"; }
    @Implementation protected static String getAdChannelNameInMobi() { return "inMobi"; }
    @Implementation protected static String getAdChannelNameInvalid() { return "invalid"; }

    @Implementation protected static int getAdchannelWeightDefault() { return 100; }
    @Implementation protected static int getAdChannelWeightMax() { return 100; }
    @Implementation protected static int getAdChannelWeightMopub() { return 100; }
    @Implementation protected static int getAdchannelWeightAppLovin() { return 100; }
    @Implementation protected static int getAdchannelWeightAol() { return 100; }
    @Implementation protected static int getAdchannelWeightAolWithFloors() { return 100; }
    @Implementation protected static int getAdchannelWeightAdmob() { return 100; }
    @Implementation protected static int getAdchannelWeightAdmobNoFloor() { return 100; }
    @Implementation protected static int getAdchannelWeightFacebookNative() { return 100; }
    @Implementation protected static int getAdchannelWeightOneFacebookNative() { return 100; }
    @Implementation protected static int getAdchannelWeightFacebook() { return 100; }
    @Implementation protected static int getAdchannelWeightFyber() { return 100; }
    @Implementation protected static int getAdchannelWeightIronSource() { return 100; }
    @Implementation protected static int getAdChannelWeightCriteo() { return 100; }
    @Implementation protected static int getAdChannelWeightInMobi() { return 100; }

    @Implementation protected static String getInvalidAdUnitId() { return "invalid_ad_unit_id"; }
    @Implementation protected static String getInvalidAdmobUnitId() { return "invalid_admob_unit_id"; }
    @Implementation protected static String getApplovinUnitId() { return "applovin_unit_id"; }
    @Implementation protected static String getInvalidAolPlacementId() { return "invalid_aol_placement_id"; }
    @Implementation protected static String getInvalidFacebookPlacementId() { return "invalid_facebook_placement_id"; }
    @Implementation protected static String getInvalidFacebookRTBPlacementId() { return "invalid_facebook_rtb_placement_id"; }
    @Implementation protected static String getInvalidCriteoUnitId() { return "invalid_criteo_unit_id"; }

    @Implementation protected static int getInvalidAdFlag() { return -1; }
    @Implementation protected static int getPercentageReportAdTimeMatrics() { return 10; }
    @Implementation protected static int getBannerAdHeight() { return 50; }

    @Implementation protected static int getDefaultValueTryCacheTimes() { return 3; }
    @Implementation protected static int getDefaultValueCacheInterval() { return 30; }
    @Implementation protected static int getDefaultValueDelayToNextCache() { return 10; }
    @Implementation protected static int getDefaultValueCacheRoundNum() { return 1; }

    @Implementation protected static String getKeyTryCacheTimes() { return "count"; }
    @Implementation protected static String getKeyCacheInterval() { return "interval"; }
    @Implementation protected static String getKeyDelayToNextCache() { return "interval"; }
    @Implementation protected static String getKeyCacheRoundNum() { return "round"; }
}
