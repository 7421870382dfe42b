package gamelib;

import com.torreno.ad.ZenInterstitialAdListener;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Stand-in for the game's native library: every interstitial and banner event that reaches the
 * game is logged as a callback under its native's name.
 */
@Implements(ZenInterstitialAdListener.class)
public class ShadowZenInterstitialAdListener {
    @Implementation
    protected static void nativeShowAdSucceeded(String adChannelName, int bannerHeight, String adId, int[] unitIdsLoaded) {
        GameLib.callback("nativeShowAdSucceeded", adChannelName, bannerHeight, adId, unitIdsLoaded);
    }

    @Implementation
    protected static void nativeTryLoadAd(String adChannelName, String adId) {
        GameLib.callback("nativeTryLoadAd", adChannelName, adId);
    }

    @Implementation
    protected static void nativeLoadAdSucceeded(String adChannelName, String adId, int loadTime) {
        GameLib.callback("nativeLoadAdSucceeded", adChannelName, adId, loadTime);
    }

    @Implementation
    protected static void nativeLoadAdFailed(String adChannelName, String adId, String nativeError) {
        GameLib.callback("nativeLoadAdFailed", adChannelName, adId, nativeError);
    }

    @Implementation
    protected static void nativeAdShow(String adChannelName, String adId, int loadedTime) {
        GameLib.callback("nativeAdShow", adChannelName, adId, loadedTime);
    }

    @Implementation
    protected static void nativeAdShowSucceed(String adChannelName, String adId) {
        GameLib.callback("nativeAdShowSucceed", adChannelName, adId);
    }

    @Implementation
    protected static void nativeShowAdFailed(String adChannelName, int errorId) {
        GameLib.callback("nativeShowAdFailed", adChannelName, errorId);
    }

    @Implementation
    protected static void nativeClickAd(String adChannelName, String adId, int clickTime) {
        GameLib.callback("nativeClickAd", adChannelName, adId, clickTime);
    }

    @Implementation
    protected static void nativeAdClosed(String adChannelName, String adId, int closeTime) {
        GameLib.callback("nativeAdClosed", adChannelName, adId, closeTime);
    }

    @Implementation
    protected static void nativeBannerClosed(String adChannelName, String adId) {
        GameLib.callback("nativeBannerClosed", adChannelName, adId);
    }

    @Implementation
    protected static void nativeBannerLoadSucceeded(String adChannelName, String adId) {
        GameLib.callback("nativeBannerLoadSucceeded", adChannelName, adId);
    }

    @Implementation
    protected static void nativeBannerLoad(String adChannelName, String adId) {
        GameLib.callback("nativeBannerLoad", adChannelName, adId);
    }

    @Implementation
    protected static void nativeBannerShow(String adChannelName, String adId) {
        GameLib.callback("nativeBannerShow", adChannelName, adId);
    }

    @Implementation
    protected static void nativeBannerShowSucceeded(String adChannelName, String adId) {
        GameLib.callback("nativeBannerShowSucceeded", adChannelName, adId);
    }

    @Implementation
    protected static void nativeBannerClick(String adChannelName, String adId) {
        GameLib.callback("nativeBannerClick", adChannelName, adId);
    }

    @Implementation
    protected static void nativeBannerHide(String adChannelName, String adId) {
        GameLib.callback("nativeBannerHide", adChannelName, adId);
    }

    @Implementation
    protected static void nativeBannerTime(int aTime, int rTime) {
        GameLib.callback("nativeBannerTime", aTime, rTime);
    }
}
