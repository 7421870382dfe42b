package com.torreno.adNew;

import com.brilano.zensdk.ZenSDK;
import com.torreno.adNew.util.AdLog;

/**
 * Static bridge from reward-video events to native code. Each event is logged on the caller's
 * thread and then posted to the GL thread with AsyncRunOnGLThread, where its native is called.
 */
public class ZenRvAdListener {
    /**
     * Tag of every log line from this class.
     */
    private final static String TAG = "RvAdListener_Java";

    /**
     * Parameters are final because the runnable captures them; the native call runs later on the
     * GL thread, not before this method returns.
     */
    public static void callbackRvTryLoad(final String adChannelName, final String adId) {
        // Logged before posting, so the log line appears even when the GL runnable has not yet
        // run.
        AdLog.print(TAG, "callbackRvTryLoad: ChannelName is [" + adChannelName + "], AdId is [" + adId + "].");
        // Native code is called only from the GL thread, never from the ad SDK's calling thread.
        ZenSDK.AsyncRunOnGLThread(new Runnable() {
            @Override
            public void run() {
                nativeRvTryLoad(adChannelName, adId);
            }
        });
    }

    public static void callbackRvBegin(final String adChannelName, final String adId) {
        AdLog.print(TAG, "callbackRvBegin: ChannelName is [" + adChannelName + "], AdId is [" + adId + "].");
        ZenSDK.AsyncRunOnGLThread(new Runnable() {
            @Override
            public void run() {
                nativeRvBegin(adChannelName, adId);
            }
        });
    }

    public static void callbackRvEnd(final String adChannelName, final String adId, final int closeTime) {
        AdLog.print(TAG, "callbackRvEnd: ChannelName is [" + adChannelName + "], AdId is [" + adId + "], CloseTime is [" + closeTime + "].");
        ZenSDK.AsyncRunOnGLThread(new Runnable() {
            @Override
            public void run() {
                nativeRvEnd(adChannelName, adId, closeTime);
            }
        });
    }

    public static void callbackRvLoadSucceeded(final String adChannelName, final String adId, final int loadTime) {
        AdLog.print(TAG, "callbackRvLoadSucceeded: ChannelName is [" + adChannelName + "], AdId is [" + adId + "], LoadTime is [" + loadTime + "].");
        ZenSDK.AsyncRunOnGLThread(new Runnable() {
            @Override
            public void run() {
                nativeRvLoadSucceeded(adChannelName, adId, loadTime);
            }
        });
    }

    public static void callbackRvLoadFailed(final String adChannelName, final String adId) {
        AdLog.print(TAG, "callbackRvLoadFailed: ChannelName is [" + adChannelName + "], AdId is [" + adId + "].");
        ZenSDK.AsyncRunOnGLThread(new Runnable() {
            @Override
            public void run() {
                nativeRvLoadFailed(adChannelName, adId);
            }
        });
    }

    public static void callbackRvClicked(final String adChannelName, final String adId, final int clickTime) {
        AdLog.print(TAG, "callbackRvClicked: ChannelName is [" + adChannelName + "], AdId is [" + adId + "], ClickTime is [" + clickTime + "].");
        ZenSDK.AsyncRunOnGLThread(new Runnable() {
            @Override
            public void run() {
                nativeRvClicked(adChannelName, adId, clickTime);
            }
        });
    }

    /**
     * The reward: the player watched the video through.
     */
    public static void callbackRvFinished(final String adChannelName, final String adId) {
        AdLog.print(TAG, "callbackRvFinished: ChannelName is [" + adChannelName + "], AdId is [" + adId + "].");
        ZenSDK.AsyncRunOnGLThread(new Runnable() {
            @Override
            public void run() {
                nativeRvFinished(adChannelName, adId);
            }
        });
    }

    /**
     * Reports a video that ended without the full view; unlike every other event, it carries no
     * channel name or ad id.
     */
    public static void callbackRvFinishedWithoutFulView() {
        AdLog.print(TAG, "callbackRvFinishedWithoutFulView.");
        ZenSDK.AsyncRunOnGLThread(new Runnable() {
            @Override
            public void run() {
                nativeRvFinishedWithoutFulView();
            }
        });
    }

    /**
     * Passes an item name where the other events pass a channel name.
     */
    public static void callbackOnAdShow(final String itemName, final String adId, final int loadedTime) {
        AdLog.print(TAG, "callbackOnAdShow: ItemName is [" + itemName + "], AdId is [" + adId + "], LoadedTime is [" + loadedTime + "].");
        ZenSDK.AsyncRunOnGLThread(new Runnable() {
            @Override
            public void run() {
                nativeOnAdShow(itemName, adId, loadedTime);
            }
        });
    }

    /**
     * Native entry points for reward-video events, called only from the GL thread runnables above.
     */
    private static native void nativeRvTryLoad(String adChannelName, String adId);

    private static native void nativeRvBegin(String adChannelName, String adId);

    private static native void nativeRvEnd(String adChannelName, String adId, int closeTime);

    private static native void nativeRvLoadSucceeded(String adChannelName, String adId, int loadTime);

    private static native void nativeRvLoadFailed(String adChannelName, String adId);

    private static native void nativeRvClicked(String adChannelName, String adId, int clickTime);

    private static native void nativeRvFinished(String adChannelName, String adId);

    /**
     * Native names must stay exactly as they are: the native side is found by each method's Java
     * name and signature.
     */
    private static native void nativeRvFinishedWithoutFulView();

    private static native void nativeOnAdShow(String itemName, String adId, int loadedTime);
}
