/*
 * Runs the AppLovin SDK as an ad channel that serves both interstitial and banner ads. The
 * constructor starts the SDK, sets user consent to true and mutes ads. Each inserted interstitial
 * zone becomes a controller that is registered, with its priority, in the interstitial manager
 * inherited from the base class. Banner controllers go into a banner manager owned by this
 * channel, and every banner call is passed straight to that manager. An orientation change updates
 * the banners first and then recaches the interstitials.
 */
package com.brilano.ad;

import android.app.Activity;
import android.content.Context;

import com.applovin.sdk.AppLovinPrivacySettings;
import com.applovin.sdk.AppLovinSdk;
import com.torreno.ad.ApplovinBannerViewController;
import com.torreno.ad.ApplovinInterstitialViewController;
import com.torreno.ad.InterstitialViewController;
import com.torreno.ad.ZenInsertBannerControllerProtocol;
import com.brilano.zensdk.ZenConstants;
import com.brilano.zensdk.ZenLog;

public class ZenAdChannelAppLovin extends ZenAdChannelBase implements ZenInsertBannerControllerProtocol
{
    private static final String TAG = "ZenAdChannelAppLovin";

    /**
     * Created together with the channel and handed to every banner controller, so the channel and
     * its controllers work on one shared manager.
     */
    private ApplovinBannerViewManager m_applovinBannerViewMgr = new ApplovinBannerViewManager();

    public ZenAdChannelAppLovin(Activity activity)
    {
        // An empty slot name makes getChannelNameImpl return the plain channel name, and loadOnce
        // is false for this channel.
        super("", ZenConstants.getAdChannelNameAppLovin(), false);

        ZenLog.print(TAG, "init Channel Applovin!!");

        // The SDK is initialized before the instance fetched below is configured; the consent and
        // mute settings are applied to that instance.
        AppLovinSdk.initializeSdk(activity);

        AppLovinPrivacySettings.setHasUserConsent(true, activity);
        AppLovinSdk.getInstance( activity).getSettings().setMuted( true );
    }

    @Override
    public void insertInterstitialController(Context context, String zoneId, int delayToNextCache, int tryCacheTimes, int priority)
    {
        ZenLog.print(getChannelName(), "applovin zoneId [" + zoneId + "] (delayToNextCache [" + delayToNextCache + "], tryCacheTimes [" + tryCacheTimes + "]) with the priority " + priority + " is inserted.");

        final InterstitialViewController controller;
        // The controller gets the base class's manager so it can report back to it; loadOnce is
        // fixed at false here and does not come from m_loadOnce.
        controller = new ApplovinInterstitialViewController(context, zoneId, delayToNextCache, tryCacheTimes, super.getInterstitialViewManager(), false);
        // Where this controller ranks against the others is decided by the manager from the
        // priority given.
        super.insertInterstitialViewManager(controller, priority);
    }

    @Override
    public String getChannelName()
    {
        // Returns the fixed channel name without a slot prefix; with the empty slot given to super
        // this matches what getChannelNameImpl would return.
        return ZenConstants.getAdChannelNameAppLovin();
    }

    @Override
    public void insertBannerController(Activity activity, String adUnitId, int priority)
    {
        ZenLog.print(getChannelName(), "applovin banner unit [" + adUnitId + "] with the priority " + priority + " is inserted.");

        ApplovinBannerViewController controller = new ApplovinBannerViewController(activity, adUnitId, m_applovinBannerViewMgr);

        m_applovinBannerViewMgr.insertItem(controller, priority);
    }

    @Override
    public boolean isBannerAdReady()
    {
        return m_applovinBannerViewMgr.isBannerAdReady();
    }

    @Override
    public void showBannerAd(boolean landscapeSupported, boolean portraitSupported)
    {
        m_applovinBannerViewMgr.showBanner( landscapeSupported, portraitSupported );
    }
    @Override
    public void hideBannerAd()
    {
        m_applovinBannerViewMgr.hideBanner();
    }
    @Override
    public void  setBannerAnimationInterval(int milInterval)
    {
        m_applovinBannerViewMgr.setBannerAnimationInterval( milInterval );
    }
    @Override
    public void setBannerPosition( int pos )
    {
        m_applovinBannerViewMgr.setBannerPosition(pos);
    }

    @Override
    public int[] queryBannerAdStateByChannel()
    {
        return  m_applovinBannerViewMgr.queryBannerAdStateByChannel();
    }

    @Override
    public void onOrientationChanged()
    {
        m_applovinBannerViewMgr.onOrientationChanged();
        // Once the banner manager has handled the new orientation, reloadAd recaches the
        // interstitials through the base class's manager.
        reloadAd();
    }

    @Override
    public void onDestroy()
    {

    }
}
