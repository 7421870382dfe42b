/*
 * Runs AppLovin MAX as a mediation channel, and before MAX starts it also prepares Amazon ad
 * registration, OpenWrap application info and Google Mobile Ads. The constructor keeps the
 * activity, builds SDK settings with the terms and privacy flow enabled, and forces GDPR geography
 * in sandbox mode. It registers Amazon with the MAX network, lists the supported MRAID versions
 * and chooses the custom policy. It then sets the store URL for OpenWrap, sets the mediation
 * provider and starts the SDK. Interstitial controllers are built with the stored activity and
 * report to the base class's manager, while banner calls are passed to a banner manager owned by
 * this channel.
 */
package com.brilano.ad;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.util.Log;

import com.amazon.device.ads.AdRegistration;
import com.amazon.device.ads.DTBAdNetwork;
import com.amazon.device.ads.DTBAdNetworkInfo;
import com.amazon.device.ads.MRAIDPolicy;
import com.applovin.sdk.AppLovinSdk;
import com.applovin.sdk.AppLovinSdkConfiguration;
import com.applovin.sdk.AppLovinSdkSettings;
import com.google.android.gms.ads.MobileAds;
import com.pubmatic.sdk.common.OpenWrapSDK;
import com.pubmatic.sdk.common.models.POBApplicationInfo;
import com.torreno.ad.InterstitialViewController;
import com.torreno.ad.MaxRebornBannerViewController;
import com.torreno.ad.MaxRebornInterstitialViewController;
import com.torreno.ad.ZenInsertBannerControllerProtocol;
import com.brilano.zensdk.ZenConstants;
import com.brilano.zensdk.ZenLog;
import com.brilano.zensdk.ZenSDK;

import java.net.MalformedURLException;
import java.net.URL;

public class ZenAdChannelMaxReborn extends ZenAdChannelBase implements ZenInsertBannerControllerProtocol
{
    private static final String TAG = "ZenAdChannelMaxReborn";

    /**
     * Kept from the constructor because insertInterstitialController builds controllers with this
     * activity, not with the context it is passed.
     */
    private Activity m_activity = null;


    /**
     * Handed to every banner controller it holds, so the channel and its controllers share one
     * banner state.
     */
    private MaxRebornBannerViewManager m_maxRebornBannerViewMgr = new MaxRebornBannerViewManager();

    public ZenAdChannelMaxReborn(Activity activity)
    {
        super("", ZenConstants.getAdChannelNameMaxReborn(), false);

        ZenLog.print(TAG, "init Channel MaxReborn!!");

        m_activity = activity;

        AppLovinSdkSettings settings = new AppLovinSdkSettings(activity);
        // Only in sandbox mode is the consent flow told to act as if the user is in a GDPR region.
        if (ZenSDK.isInSandBoxMode())
        {
            Log.e(TAG, "setDebugUserGeography = true");
            settings.getTermsAndPrivacyPolicyFlowSettings().setDebugUserGeography(AppLovinSdkConfiguration.ConsentFlowUserGeography.GDPR);
        }
        // The flow is enabled here and given a privacy policy URI; all of these settings have to
        // be in place before getInstance below builds the instance from them.
        settings.getTermsAndPrivacyPolicyFlowSettings().setEnabled(true);
        settings.getTermsAndPrivacyPolicyFlowSettings().setPrivacyPolicyUri(Uri.parse("https://www.studio.example/en/legal/PrivacyPolicy"));

        // The instance is built from the settings prepared above; it is used later to set the
        // mediation provider.
        AppLovinSdk instance = AppLovinSdk.getInstance(settings, activity);

        AdRegistration.getInstance("YOUR_AMAZON_APP_ID", m_activity);
        // Amazon ads are registered to run through MAX, with the MRAID versions listed and a
        // custom MRAID policy.
        AdRegistration.setAdNetworkInfo(new DTBAdNetworkInfo(DTBAdNetwork.MAX));
        AdRegistration.setMRAIDSupportedVersions(new String[] { "1.0", "2.0", "3.0" });
        AdRegistration.setMRAIDPolicy(MRAIDPolicy.CUSTOM);

        POBApplicationInfo appInfo = new POBApplicationInfo();
        // If the store URL cannot be parsed, the exception is caught, no store URL is set, and the
        // application info is applied without it.
        try
        {
            appInfo.setStoreURL(new URL("https://play.google.com/store/apps/details?id=com.example.game"));
        } catch (MalformedURLException e)
        {
        }

        OpenWrapSDK.setApplicationInfo(appInfo);

        // Amazon logging and test mode are turned on only in sandbox mode.
        if(ZenSDK.isInSandBoxMode())
        {
            AdRegistration.enableLogging(true);
            AdRegistration.enableTesting(true);
        }

        // The mediation provider is set before initializeSdk runs; the callback only logs that
        // initialization has finished.
        instance.setMediationProvider("max");
        AppLovinSdk.initializeSdk(activity, new AppLovinSdk.SdkInitializationListener() {
            @Override
            public void onSdkInitialized(final AppLovinSdkConfiguration configuration)
            {
                ZenLog.print(TAG, "MaxReborn SDK init finished, set the consent switch!");
            }
        });

        // Google ad manager min init
        MobileAds.initialize(activity);
        // Google Mobile Ads is muted and its volume set to zero right after it starts.
        MobileAds.setAppMuted( true );
        MobileAds.setAppVolume( 0.0f );
    }

    @Override
    public void insertInterstitialController(Context context, String placementId, int delayToNextCache, int tryCacheTimes, int priority)
    {
        ZenLog.print(getChannelName(), "MaxReborn placement [" + placementId + "] (delayToNextCache [" + delayToNextCache + "], tryCacheTimes [" + tryCacheTimes + "]) with the priority " + priority + " is inserted.");

        final InterstitialViewController controller;
        // The stored m_activity is used instead of the context argument, and m_loadOnce is passed
        // on, which is false for this constructor.
        controller = new MaxRebornInterstitialViewController(m_activity, placementId, delayToNextCache, tryCacheTimes, super.getInterstitialViewManager(), m_loadOnce);
        super.insertInterstitialViewManager(controller, priority);
    }

    @Override
    public String getInvalidAdUnitId()
    {
        return ZenConstants.getInvalidAdUnitId();
    }

    @Override
    public String getChannelName()
    {
        // Goes through getChannelNameImpl, so the slot prefix rule applies; with the empty slot
        // given to super it returns the plain name.
        return this.getChannelNameImpl(ZenConstants.getAdChannelNameMaxReborn());
    }

    @Override
    public void insertBannerController(Activity activity, String adUnitId, int priority)
    {
        ZenLog.print(getChannelName(), "maxReborn banner unit [" + adUnitId + "] with the priority " + priority + " is inserted.");
        // The new controller is given the same manager it is then inserted into, ranked by the
        // priority given.
        MaxRebornBannerViewController controller = new MaxRebornBannerViewController(activity, adUnitId, m_maxRebornBannerViewMgr);
        m_maxRebornBannerViewMgr.insertItem(controller, priority);
    }

    @Override
    public boolean isBannerAdReady()
    {
        return m_maxRebornBannerViewMgr.isBannerAdReady();
    }

    @Override
    public void showBannerAd(boolean landscapeSupported, boolean portraitSupported)
    {
        m_maxRebornBannerViewMgr.showBanner( landscapeSupported, portraitSupported );
    }
    @Override
    public void hideBannerAd()
    {
        m_maxRebornBannerViewMgr.hideBanner();
    }
    @Override
    public void  setBannerAnimationInterval(int milInterval)
    {
        m_maxRebornBannerViewMgr.setBannerAnimationInterval( milInterval );
    }
    @Override
    public void setBannerPosition( int pos )
    {
        m_maxRebornBannerViewMgr.setBannerPosition(pos);
    }

    @Override
    public int[] queryBannerAdStateByChannel()
    {
        return  m_maxRebornBannerViewMgr.queryBannerAdStateByChannel();
    }
    @Override
    public void onOrientationChanged()
    {
        m_maxRebornBannerViewMgr.onOrientationChanged();
        // The banner manager handles the new orientation before the interstitials are recached
        // through the base class's manager.
        reloadAd();
    }
}
