package com.brilano.ad;

import android.content.Context;

import com.facebook.ads.AudienceNetworkAds;
import com.torreno.ad.FacebookInterstitialViewController;
import com.torreno.ad.InterstitialViewController;
import com.brilano.zensdk.ZenConstants;
import com.brilano.zensdk.ZenLog;
import com.brilano.zensdk.ZenSDK;

/**
 * Audience Network ad channel, created without a slot or with a slot name and a loadOnce setting;
 * either way it starts the SDK unless the SDK is already initialized.
 */
public class ZenAdChannelFacebook extends ZenAdChannelBase implements AudienceNetworkAds.InitListener
{
    public ZenAdChannelFacebook(Context context) {
        super("", ZenConstants.getAdChannelNameFacebook(), false);
        initSDK(context);
    }

    /**
     * A slot's channel: like the other constructor, it starts the SDK with this channel as its
     * init listener unless the SDK is already initialized.
     */
    public ZenAdChannelFacebook(String slotName, boolean loadOnce)
    {
        super(slotName, ZenConstants.getAdChannelNameFacebook(), loadOnce);
        initSDK(ZenSDK.getmContext());
    }

    private void initSDK(Context context)
    {
        // The SDK is only initialized when it is not already initialized. Readiness then arrives
        // asynchronously through onInitialized; otherwise the manager is marked initialized here.
        if (!AudienceNetworkAds.isInitialized(context))
        {
            AudienceNetworkAds
                    .buildInitSettings(context)
                    .withInitListener(this)
                    .initialize();
        }
        else
        {
            super.getInterstitialViewManager().setSDKInitialized(true);
        }
    }

    @Override
    public void insertInterstitialController(Context context, String placementId, int delayToNextCache, int tryCacheTimes, int priority)
    {
        ZenLog.print(getChannelName(), "facebook placement [" + placementId + "] (delayToNextCache [" + delayToNextCache + "], tryCacheTimes [" + tryCacheTimes + "]) with the priority " + priority + " is inserted.");

        final InterstitialViewController controller;
        // m_loadOnce is passed through, so slot-specific channels can ask their controllers to
        // load only once.
        controller = new FacebookInterstitialViewController(context, placementId, delayToNextCache, tryCacheTimes, super.getInterstitialViewManager(), m_loadOnce);
        super.insertInterstitialViewManager(controller, priority);
    }

    @Override
    public String getInvalidAdUnitId()
    {
        return ZenConstants.getInvalidFacebookPlacementId();
    }

    @Override
    public String getChannelName()
    {
        return this.getChannelNameImpl(ZenConstants.getAdChannelNameFacebook());
    }

    /**
     * Runs for any InitResult, including a failed one, and marks the manager as initialized in
     * every case.
     */
    @Override
    public  void onInitialized(AudienceNetworkAds.InitResult result)
    {
        ZenLog.print(getChannelName(), "Facebook SDK onInitialized!");
        super.getInterstitialViewManager().setSDKInitialized(true);
    }
}
