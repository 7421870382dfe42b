/*
 * Plugs the AdMob network into the shared channel base class. Interstitial units become
 * controllers stored in the base class's interstitial manager. Banner units go to a banner manager
 * owned by this channel, and every banner call is forwarded to it. The Activity constructor also
 * starts the Mobile Ads SDK with app audio muted, while the slot constructor only passes a slot
 * name and load-once setting to the base class.
 */
package com.brilano.ad;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.MobileAds;
import com.torreno.ad.AdmobBannerViewController;
import com.torreno.ad.AdmobInterstitialViewController;
import com.torreno.ad.ZenInsertBannerControllerProtocol;
import com.brilano.zensdk.ZenConstants;
import com.brilano.zensdk.ZenLog;

public class ZenAdChannelAdMob extends ZenAdChannelBase implements ZenInsertBannerControllerProtocol
{
    /**
     * One banner manager per channel instance; each banner controller is given this same manager
     * when it is created.
     */
    private AdMobBannerViewManager m_admobBannerViewManager = new AdMobBannerViewManager();

    public ZenAdChannelAdMob(Activity activity)
    {
        // This form uses an empty slot name and turns load-once off.
        super("", ZenConstants.getAdChannelNameAdmob(), false);

        MobileAds.initialize(activity);
        // Ads play silently: right after initialization the app is marked muted and its ad volume
        // is set to zero.
        MobileAds.setAppMuted(true);
        MobileAds.setAppVolume(0.0f);
    }

    public ZenAdChannelAdMob(String slotName, boolean loadOnceAndShowMultipleTimes)
    {
        super(slotName, ZenConstants.getAdChannelNameAdmob(), loadOnceAndShowMultipleTimes);
    }

    @Override
    public void insertInterstitialController(Context context, String adUnitId, int delayToNextCache, int tryCacheTimes, int priority)
    {
        // Delegates with placement mode turned off.
        insertInterstitialController(context, adUnitId, delayToNextCache, tryCacheTimes, priority, false);
    }

    public void insertInterstitialController(Context context, String adUnitId, int delayToNextCache, int tryCacheTimes, int priority, boolean enablePlacement)
    {
        ZenLog.print(getChannelName(), "admob interstitial unit [" + adUnitId + "] (delayToNextCache [" + delayToNextCache + "], tryCacheTimes [" + tryCacheTimes + "]) with the priority " + priority + " is inserted.");

        // The controller receives the manager it is about to be inserted into, along with the base
        // class's m_loadOnce flag.
        AdmobInterstitialViewController controller = new AdmobInterstitialViewController(context, adUnitId, delayToNextCache, tryCacheTimes, super.getInterstitialViewManager(), enablePlacement, m_loadOnce);
        super.insertInterstitialViewManager(controller, priority);
    }

    @Override
    public void insertBannerController(Activity activity, String adUnitId, int priority)
    {
        ZenLog.print(getChannelName(), "admob banner unit [" + adUnitId + "] with the priority " + priority + " is inserted.");
        // The banner controller keeps a reference to the manager that stores it.
        AdmobBannerViewController controller = new AdmobBannerViewController(activity, adUnitId, m_admobBannerViewManager);
        m_admobBannerViewManager.insertItem(controller, priority);
    }

    @Override
    public String getInvalidAdUnitId()
    {
        return ZenConstants.getInvalidAdmobUnitId();
    }

    @Override
    public String getChannelName()
    {
        return getChannelNameImpl(ZenConstants.getAdChannelNameAdmob());
    }

    @Override
    public boolean isBannerAdReady()
    {
        return m_admobBannerViewManager.isBannerAdReady();
    }

    @Override
    public void showBannerAd(boolean landscapeSupported, boolean portraitSupported)
    {
        m_admobBannerViewManager.showBanner(landscapeSupported, portraitSupported);
    }

    @Override
    public void hideBannerAd()
    {
        m_admobBannerViewManager.hideBanner();
    }

    @Override
    public void setBannerAnimationInterval(int milliseconds)
    {
        m_admobBannerViewManager.setBannerAnimationInterval(milliseconds);
    }


    @Override
    public void setBannerPosition(int position)
    {
        m_admobBannerViewManager.setBannerPosition(position);
    }

    @Override
    public int[] queryBannerAdStateByChannel()
    {
        return m_admobBannerViewManager.queryBannerAdStateByChannel();
    }

    @Override
    public void onOrientationChanged()
    {
        m_admobBannerViewManager.onOrientationChanged();
    }
}
