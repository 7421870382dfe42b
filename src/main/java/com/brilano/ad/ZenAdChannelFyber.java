/*
 * Runs the Fyber (Inneractive) SDK as an ad channel with interstitials and banners. The
 * constructor starts the SDK with the given app id and sets GDPR consent to true. Interstitial
 * zones become controllers that are registered by priority in the base class's manager. Banner
 * controllers go into a banner manager owned by this channel, and every banner call is passed to
 * it. onDestroy runs the base cleanup first and then destroys the SDK, and an orientation change
 * updates the banners and then recaches the interstitials.
 */
package com.brilano.ad;

import android.app.Activity;
import android.content.Context;

import com.fyber.inneractive.sdk.external.InneractiveAdManager;
import com.torreno.ad.FyberBannerViewController;
import com.torreno.ad.FyberInterstitialViewController;
import com.torreno.ad.InterstitialViewController;
import com.torreno.ad.ZenInsertBannerControllerProtocol;
import com.brilano.zensdk.ZenConstants;
import com.brilano.zensdk.ZenLog;

public class ZenAdChannelFyber extends ZenAdChannelBase implements ZenInsertBannerControllerProtocol
{
    private static final String TAG = "ZenAdChannelFyber";

    /**
     * Shared by this channel and every banner controller it creates, because each controller is
     * given this same instance.
     */
    private FyberBannerViewManager m_fyberBannerViewManager = new FyberBannerViewManager();

    public ZenAdChannelFyber(Activity activity, String appId)
    {
        // An empty slot and a loadOnce of false make this channel's manager name the plain Fyber
        // channel name.
        super("", ZenConstants.getAdChannelNameFyber(), false);

        ZenLog.print(TAG, "init Channel Fyber!!");
        InneractiveAdManager.initialize(activity, appId);

        // Consent is set right after initialization, before any controller is inserted.
        InneractiveAdManager.setGdprConsent(true);
    }

    @Override
    public void insertInterstitialController(Context context, String zoneId, int delayToNextCache, int tryCacheTimes, int priority)
    {
        ZenLog.print(getChannelName(), "Fyber zoneId [" + zoneId + "] (delayToNextCache [" + delayToNextCache + "], tryCacheTimes [" + tryCacheTimes + "]) with the priority " + priority + " is inserted.");

        final InterstitialViewController controller;
        // Interstitial controllers report to the inherited manager and always get loadOnce false.
        controller = new FyberInterstitialViewController(context, zoneId, delayToNextCache, tryCacheTimes, super.getInterstitialViewManager(), false);
        super.insertInterstitialViewManager(controller, priority);
    }

    @Override
    public void onDestroy()
    {
        // The base cleanup runs before the SDK is destroyed, so it still has a live SDK to work
        // with.
        super.onDestroy();
        InneractiveAdManager.destroy();
    }

    @Override
    public String getChannelName()
    {
        // Returns the fixed name without a slot prefix, which fits the empty slot given to super.
        return ZenConstants.getAdChannelNameFyber();
    }

    @Override
    public void insertBannerController(Activity activity, String adUnitId, int priority)
    {
        ZenLog.print(getChannelName(), "Fyber banner unit [" + adUnitId + "] with the priority " + priority + " is inserted.");

        // The banner controller is given the manager it is inserted into, so it can report its
        // state back to the manager.
        FyberBannerViewController controller = new FyberBannerViewController(activity, adUnitId, m_fyberBannerViewManager);

        m_fyberBannerViewManager.insertItem(controller, priority);
    }

    @Override
    public boolean isBannerAdReady()
    {
        return m_fyberBannerViewManager.isBannerAdReady();
    }

    @Override
    public void showBannerAd(boolean landscapeSupported, boolean portraitSupported)
    {
        m_fyberBannerViewManager.showBanner( landscapeSupported, portraitSupported );
    }
    @Override
    public void hideBannerAd()
    {
        m_fyberBannerViewManager.hideBanner();
    }
    @Override
    public void  setBannerAnimationInterval(int milInterval)
    {
        m_fyberBannerViewManager.setBannerAnimationInterval( milInterval );
    }
    @Override
    public void setBannerPosition( int pos )
    {
        m_fyberBannerViewManager.setBannerPosition(pos);
    }

    @Override
    public int[] queryBannerAdStateByChannel()
    {
        return  m_fyberBannerViewManager.queryBannerAdStateByChannel();
    }

    @Override
    public void onOrientationChanged()
    {
        m_fyberBannerViewManager.onOrientationChanged();
        // The interstitial recache follows the banner update, the same order the other banner
        // channels use.
        reloadAd();
    }
}
