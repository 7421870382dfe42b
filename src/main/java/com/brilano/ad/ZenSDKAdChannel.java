package com.brilano.ad;

import com.torreno.ad.ZenShowAdProtocal;
import com.brilano.types.ZEN_AD_SHOW_RESULTS;
import com.brilano.zensdk.ZenLog;
import com.brilano.zensdk.ZenSDK;

import java.util.HashMap;

/**
 * An ad channel as ZenAdManager and the game drive it: interstitials, banners, consent and the
 * activity lifecycle. The lifecycle methods do nothing unless a channel needs them.
 */
public abstract class ZenSDKAdChannel
{
    public abstract String getInvalidAdUnitId();

    public abstract String getChannelName();

    public abstract boolean isAdReady();

    /**
     * The flag comes back to the game in Notify_OnAdFinished, so it can match the result to this
     * request.
     */
    public abstract void showAd(int flag);

    public abstract void showAdWhenReady(int flag);

    public abstract boolean isCrossPromoteSupported();

    public abstract void showCrossPromoteAd(int type);

    public abstract void loadAd();

    public abstract void reloadAd();

    public abstract void onShowAdFailed(int flag);

    public abstract void onShowAdFailed(String slotName, int flag);

    public abstract HashMap<String, ZenShowAdProtocal> getLoadedAdUnits();

    public abstract void reloadOutOfDateAds(int outOfDate);

    public abstract void grantConsent();

    public abstract void revokeConsent();

    public abstract boolean isBannerAdReady();

    public abstract void showBannerAd(boolean landscapeSupported, boolean portraitSupported);

    public abstract void hideBannerAd();

    public abstract void setBannerAnimationInterval(int milliseconds);

    public abstract void setBannerPosition(int position);

    public abstract int[] queryBannerAdStateByChannel();

    public abstract void onOrientationChanged();

    public void onStart()
    {
    }

    public void onResume()
    {
    }

    public void onPause()
    {
    }

    public void onStop()
    {
    }

    public void onDestroy()
    {
    }

    public void onBackPressed()
    {
    }

    /**
     * Tells the game how the show request with this flag ended. Posted to the GL thread like the
     * ZenInterstitialAdListener events, so it reaches the game after the events sent before it.
     */
    public static void Notify_OnAdFinished(final String adChannelName, final int flag, final ZEN_AD_SHOW_RESULTS result)
    {
        // The log line is written at once on the calling thread, so it can appear before the game
        // sees the result.
        ZenLog.print(adChannelName, "ad with flag (" + flag + ") finished: " + result);
        ZenSDK.AsyncRunOnGLThread(new Runnable() {
            @Override
            public void run() {
                // The result crosses to native code as its ordinal. Reordering ZEN_AD_SHOW_RESULTS
                // changes the numbers the game receives.
                OnAdFinished(adChannelName, flag, result.ordinal());
            }
        });
    }

    /**
     * Implemented in native code. Its name and signature must match what the native side
     * registers.
     */
    private native static void OnAdFinished(String adChannelName, int flag, int result);
}
