/*
 * Adapts AppLovin's interstitial SDK to the shared interstitial controller base.
 * cacheInterstitialImpl asks the ad service for the next ad in the stored zone, and the SDK
 * answers through adReceived or failedToReceiveAd, which forward to the base class's load
 * callbacks. The received ad is kept in m_ad, and showImpl renders it in a new dialog that has
 * this object as its display and click listener. The display, hide and click callbacks then report
 * show success, dismissal with closing, and clicks. Calls run cache first, then show once a load
 * has succeeded; m_ad is the state carried between the two.
 */
package com.torreno.ad;

import android.app.Activity;
import android.content.Context;

import com.applovin.adview.AppLovinInterstitialAd;
import com.applovin.adview.AppLovinInterstitialAdDialog;
import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdClickListener;
import com.applovin.sdk.AppLovinAdDisplayListener;
import com.applovin.sdk.AppLovinAdLoadListener;
import com.applovin.sdk.AppLovinSdk;
import com.brilano.ad.InterstitialViewManager;
import com.brilano.zensdk.ZenLog;

/**
 * Serves as its own load, display and click listener, so every SDK callback for this zone lands in
 * the methods below.
 */
public class ApplovinInterstitialViewController extends InterstitialViewControllerBase implements AppLovinAdLoadListener, AppLovinAdDisplayListener, AppLovinAdClickListener
{
    private static final String TAG = "ZenAdItemAppLovin";

    private Activity m_activity = null;
    private AppLovinAd m_ad = null;
    private String m_zoneId = "";

    public ApplovinInterstitialViewController(Context context, String zoneId, int retryInterval, int retryTimes, InterstitialViewManager manager, boolean loadOnce)
    {
        super(retryInterval, retryTimes, loadOnce, manager);
        // The context must be an Activity; any other context makes this cast throw
        // ClassCastException during construction.
        m_activity = (Activity)context;
        m_zoneId = zoneId;
    }

    @Override
    public void cacheInterstitialImpl()
    {
        ZenLog.print(TAG, "Applovin start to cache!");
        try
        {
            // The result arrives later through adReceived or failedToReceiveAd. An exception
            // thrown here is reported as a load failure.
            AppLovinSdk.getInstance(m_activity).getAdService().loadNextAdForZoneId(m_zoneId, this);
        } 
        catch (Exception e)
        {
            e.printStackTrace();
            super.interstitialFailedToLoad(e.toString());
        }
    }

    @Override
    public void showImpl()
    {
        ZenLog.print(TAG, "Applovin start to show!");
        try
        {
            // With no received ad, nothing is shown and no base callback is raised.
            if(m_ad != null)
            {
                AppLovinInterstitialAdDialog interstitialAd;
                // A new dialog is built for each show, and both listeners are set before
                // showAndRender so the callbacks for this show reach this controller.
                interstitialAd = AppLovinInterstitialAd.create( AppLovinSdk.getInstance(m_activity ), m_activity );
                interstitialAd.setAdDisplayListener(this);
                interstitialAd.setAdClickListener(this);
                interstitialAd.showAndRender( m_ad );
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
            super.interstitialShowFailed();
        }
    }
    
    @Override
    public String getAdUnitId()
    {
        return m_zoneId;
    }

    @Override
    public void adReceived( AppLovinAd ad )
    {
        ZenLog.print(TAG, "Applovin load success!");
        // Keeps the ad for showImpl; a later successful load replaces it.
        m_ad = ad;
        super.interstitialDidLoad();
    }

    @Override
    public void failedToReceiveAd( int errorCode )
    {
        ZenLog.print(TAG, "Applovin load failed!");
        super.interstitialFailedToLoad("error code: " + errorCode);
    }

    @Override
    public void adDisplayed(AppLovinAd appLovinAd) 
    {
        ZenLog.print(TAG, "Applovin shown!");
        super.interstitialShowSucceed();
    }

    @Override
    public void adHidden(AppLovinAd appLovinAd) 
    {
        ZenLog.print(TAG, "Applovin closed!");
        // Hiding reports dismissal first and then closing.
        super.interstitialDidDismiss();
        super.interstitialClosed();
    }

    @Override
    public void adClicked(AppLovinAd appLovinAd) 
    {
        ZenLog.print(TAG, "Applovin clicked!");
        super.interstitialDidClick();
    }
}
