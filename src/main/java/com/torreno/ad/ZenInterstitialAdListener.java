/*
 * Bridges ad events from Java to native handlers through one static entry point per event, with no
 * instances and no shared mutable state. Each public on* method may log on the caller's thread
 * first. It then passes a Runnable to ZenSDK.AsyncRunOnGLThread, and that Runnable calls the
 * matching private native method with the same arguments. Native handlers are therefore never
 * called directly from these methods, only from the posted Runnable. Interstitial-style events,
 * banner events and a banner timing pair each have their own native counterpart.
 */
package com.torreno.ad;

import com.brilano.zensdk.ZenLog;
import com.brilano.zensdk.ZenSDK;

public class ZenInterstitialAdListener {
    private final static String TAG = "AdListener_Java";

    /**
     * The only event that carries a banner height and an int array. The Runnable holds a reference
     * to the caller's array, not a copy, so the native side sees the array's contents as they are
     * when the Runnable runs.
     */
    public static void onShowAdSucceeded(final String adChannelName, final int bannerHeight, final String adId, final int[] unitIdsLoaded) {
        ZenSDK.AsyncRunOnGLThread(new Runnable() {
            @Override
            public void run() {
                nativeShowAdSucceeded(adChannelName, bannerHeight, adId, unitIdsLoaded);
            }
        });
    }

    /**
     * Nothing is logged for this event; it is only forwarded.
     */
    public static void onTryLoadAd(final String adChannelName, final String adId) {
        ZenSDK.AsyncRunOnGLThread(new Runnable() {
            @Override
            public void run() {
                nativeTryLoadAd(adChannelName, adId);
            }
        });
    }

    /**
     * The log line is written immediately on the caller's thread, while the native call happens
     * later inside the posted Runnable. Logs can therefore appear before the native side has
     * handled the event.
     */
    public static void onLoadAdSucceeded(final String adChannelName, final String adId, final int loadTime) {
        ZenLog.print(TAG, "onLoadAdSucceeded: ChannelName is [" + adChannelName + "], AdId is [" + adId + "], LoadTime is [" + loadTime + "].");
        ZenSDK.AsyncRunOnGLThread(new Runnable() {
            @Override
            public void run() {
                nativeLoadAdSucceeded(adChannelName, adId, loadTime);
            }
        });
    }

    /**
     * The error text is forwarded unchanged and not logged here.
     */
    public static void onLoadAdFailed(final String adChannelName, final String adId, final String nativeError) {
        ZenSDK.AsyncRunOnGLThread(new Runnable() {
            @Override
            public void run() {
                nativeLoadAdFailed(adChannelName, adId, nativeError);
            }
        });
    }

    /**
     * loadedTime is passed through as an int without any conversion in this class.
     */
    public static void onAdShow(final String adChannelName, final String adId, final int loadedTime) {
        ZenLog.print(TAG, "onAdShow: ChannelName is [" + adChannelName + "], AdId is [" + adId + "], LoadedTime is [" + loadedTime + "].");
        ZenSDK.AsyncRunOnGLThread(new Runnable() {
            @Override
            public void run() {
                nativeAdShow(adChannelName, adId, loadedTime);
            }
        });
    }

    public static void onAdShowSucceed(final String adChannelName, final String adId) {
        ZenLog.print(TAG, "onAdShowSucceed: ChannelName is [" + adChannelName + "], AdId is [" + adId + "].");
        ZenSDK.AsyncRunOnGLThread(new Runnable() {
            @Override
            public void run() {
                nativeAdShowSucceed(adChannelName, adId);
            }
        });
    }

    /**
     * Unlike the other interstitial events, this one carries no ad id, only the channel name and
     * an integer error id.
     */
    public static void onShowAdFailed(final String adChannelName, final int errorId) {
        ZenSDK.AsyncRunOnGLThread(new Runnable() {
            @Override
            public void run() {
                nativeShowAdFailed(adChannelName, errorId);
            }
        });
    }

    /**
     * The parameters are final because the anonymous Runnable captures them. The same pattern
     * holds for every method in this class.
     */
    public static void onClickAd(final String adChannelName, final String adId, final int clickTime) {
        ZenLog.print(TAG, "onClickAd: ChannelName is [" + adChannelName + "], AdId is [" + adId + "], ClickTime is [" + clickTime + "].");

        ZenSDK.AsyncRunOnGLThread(new Runnable() {
            @Override
            public void run() {
                nativeClickAd(adChannelName, adId, clickTime);
            }
        });
    }

    /**
     * Mirrors onClickAd: log, then forward the channel, ad id and close time.
     */
    public static void onAdClosed(final String adChannelName, final String adId, final int closeTime) {
        ZenLog.print(TAG, "onAdClosed: ChannelName is [" + adChannelName + "], AdId is [" + adId + "], CloseTime is [" + closeTime + "].");
        ZenSDK.AsyncRunOnGLThread(new Runnable() {
            @Override
            public void run() {
                nativeAdClosed(adChannelName, adId, closeTime);
            }
        });
    }

    /**
     * The native methods are private, so the only way to reach them is through the posted
     * Runnables above. Their implementations must be registered by a loaded native library; if one
     * is missing, the JVM throws UnsatisfiedLinkError when the Runnable calls it.
     */
    private static native void nativeShowAdSucceeded(String adChannelName, int bannerHeight, String adId, int[] unitIdsLoaded);

    private static native void nativeTryLoadAd(String adChannelName, String adId);

    private static native void nativeLoadAdSucceeded(String adChannelName, String adId, int loadTime);

    private static native void nativeLoadAdFailed(String adChannelName, String adId, String nativeError);

    private static native void nativeAdShow(String adChannelName, String adId, int loadedTime);

    private static native void nativeAdShowSucceed(String adChannelName, String adId);

    private static native void nativeShowAdFailed(String adChannelName, int errorId);

    private static native void nativeClickAd(String adChannelName, String adId, int clickTime);

    private static native void nativeAdClosed(String adChannelName, String adId, int closeTime);

    /**
     * The banner events from here on each carry only the channel name and ad id, and each logs
     * before posting.
     */
    public static void onBannerClosed(final String adChannelName, final String adId) {
        ZenLog.print(TAG, "onBannerClosed: ChannelName is [" + adChannelName + "], AdId is [" + adId + "].");
        ZenSDK.AsyncRunOnGLThread(new Runnable() {
            @Override
            public void run() {
                nativeBannerClosed(adChannelName, adId);
            }
        });
    }

    public static void onBannerLoadSucceeded(final String adChannelName, final String adId) {
        ZenLog.print(TAG, "onBannerLoadSucceeded: ChannelName is [" + adChannelName + "], AdId is [" + adId + "].");
        ZenSDK.AsyncRunOnGLThread(new Runnable() {
            @Override
            public void run() {
                nativeBannerLoadSucceeded(adChannelName, adId);
            }
        });
    }

    public static void onBannerLoad(final String adChannelName, final String adId) {
        ZenLog.print(TAG, "onBannerLoad: ChannelName is [" + adChannelName + "], AdId is [" + adId + "].");
        ZenSDK.AsyncRunOnGLThread(new Runnable() {
            @Override
            public void run() {
                nativeBannerLoad(adChannelName, adId);
            }
        });
    }

    public static void onBannerShow(final String adChannelName, final String adId) {
        ZenLog.print(TAG, "onBannerShow: ChannelName is [" + adChannelName + "], AdId is [" + adId + "].");
        ZenSDK.AsyncRunOnGLThread(new Runnable() {
            @Override
            public void run() {
                nativeBannerShow(adChannelName, adId);
            }
        });
    }

    public static void onBannerShowSucceeded(final String adChannelName, final String adId) {
        ZenLog.print(TAG, "onBannerShowSucceeded: ChannelName is [" + adChannelName + "], AdId is [" + adId + "].");
        ZenSDK.AsyncRunOnGLThread(new Runnable() {
            @Override
            public void run() {
                nativeBannerShowSucceeded(adChannelName, adId);
            }
        });
    }

    public static void onBannerClick(final String adChannelName, final String adId) {
        ZenLog.print(TAG, "onBannerClick: ChannelName is [" + adChannelName + "], AdId is [" + adId + "].");
        ZenSDK.AsyncRunOnGLThread(new Runnable() {
            @Override
            public void run() {
                nativeBannerClick(adChannelName, adId);
            }
        });
    }

    /**
     * Like the other banner events, a hide is forwarded only after it has been logged on the
     * caller's thread.
     */
    public static void onBannerHide(final String adChannelName, final String adId) {
        ZenLog.print(TAG, "onBannerHide: ChannelName is [" + adChannelName + "], AdId is [" + adId + "].");
        ZenSDK.AsyncRunOnGLThread(new Runnable() {
            @Override
            public void run() {
                nativeBannerHide(adChannelName, adId);
            }
        });
    }

    /**
     * These natives are paired one to one with the banner forwarding methods above and take the
     * same two string arguments.
     */
    private static native void nativeBannerClosed(String adChannelName, String adId);

    private static native void nativeBannerLoadSucceeded(String adChannelName, String adId);

    private static native void nativeBannerLoad(String adChannelName, String adId);

    private static native void nativeBannerShow(String adChannelName, String adId);

    private static native void nativeBannerShowSucceeded(String adChannelName, String adId);

    private static native void nativeBannerClick(String adChannelName, String adId);

    private static native void nativeBannerHide(String adChannelName, String adId);

    /**
     * The timing event carries two ints and no channel or ad id, so the native side cannot tell
     * from these arguments which banner it refers to.
     */
    public static void onBannerTime(final int aTime, final int rTime) {
        ZenLog.print(TAG, "onBannerTime: aTime is [" + aTime + "], rTime is [" + rTime + "]");
        ZenSDK.AsyncRunOnGLThread(new Runnable() {
            @Override
            public void run() {
                nativeBannerTime(aTime, rTime);
            }
        });
    }

    /**
     * Reached only from the Runnable posted by onBannerTime, with both values passed unchanged.
     */
    private static native void nativeBannerTime(int aTime, int rTime);
}
