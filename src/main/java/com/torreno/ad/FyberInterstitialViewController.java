/*
 * Adapts the Fyber fullscreen interstitial to the shared controller base. Each
 * cacheInterstitialImpl destroys any previous spot, builds a new spot with a new fullscreen unit
 * controller, and requests an ad for the stored spot id. The request listener methods then report
 * load success or failure to the base class. showImpl attaches this object as the events listener
 * of the spot's selected unit controller and shows it on the stored activity. Impression, click
 * and dismissal callbacks therefore reach the base class from that show onward. m_spot is the
 * state shared between caching and showing.
 */
package com.torreno.ad;

import android.app.Activity;
import android.content.Context;

import com.fyber.inneractive.sdk.external.InneractiveAdRequest;
import com.fyber.inneractive.sdk.external.InneractiveAdSpot;
import com.fyber.inneractive.sdk.external.InneractiveAdSpotManager;
import com.fyber.inneractive.sdk.external.InneractiveErrorCode;
import com.fyber.inneractive.sdk.external.InneractiveFullscreenAdEventsListener;
import com.fyber.inneractive.sdk.external.InneractiveFullscreenUnitController;
import com.fyber.inneractive.sdk.external.InneractiveUnitController;
import com.fyber.inneractive.sdk.external.InneractiveUserConfig;
import com.brilano.ad.InterstitialViewManager;
import com.brilano.zensdk.ZenLog;

public class FyberInterstitialViewController extends InterstitialViewControllerBase implements InneractiveAdSpot.RequestListener, InneractiveFullscreenAdEventsListener
{
    private static final String TAG = "ZenAdItemFyber";

    private Activity m_activity = null;
    /**
     * Null until the first cache; each later cache replaces it with a new spot.
     */
    private InneractiveAdSpot m_spot = null;
    private String m_spotId = "";

    public FyberInterstitialViewController(Context context, String unitID, int retryInterval, int retryTimes, InterstitialViewManager manager, boolean loadOnce)
    {
        super(retryInterval, retryTimes, loadOnce, manager);
        // The context must be an Activity, since show needs one; any other context makes this cast
        // throw.
        m_activity = (Activity)context;
        m_spotId = unitID;
    }

    @Override
    public void cacheInterstitialImpl()
    {
        ZenLog.print(TAG, "Fyber start to cache!");
        
        try
        {
            if(m_spot != null)
            {
                // The previous spot is destroyed before the new one is made, so an ad loaded
                // earlier cannot be shown after a new cache starts.
                m_spot.destroy();
                m_spot = null;
            }
            m_spot = InneractiveAdSpotManager.get().createSpot();
            m_spot.setRequestListener(this);
            InneractiveFullscreenUnitController controller;
            controller = new InneractiveFullscreenUnitController();
            // Each spot gets a single fullscreen unit controller, and showImpl's cast relies on
            // that.
            m_spot.addUnitController(controller);

            InneractiveAdRequest request = new InneractiveAdRequest(m_spotId);
            // The request carries a default InneractiveUserConfig.
            request.setUserParams(new InneractiveUserConfig());
            m_spot.requestAd(request);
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
        ZenLog.print(TAG, "Fyber start to show!");
        try
        {
            // Requires an earlier cacheInterstitialImpl. A spot that is not ready, or an
            // exception, is reported as a show failure.
            if(m_spot.isReady())
            {
                // The selected controller is the fullscreen one added in cacheInterstitialImpl, so
                // this cast holds for spots built there.
                InneractiveFullscreenUnitController controller = (InneractiveFullscreenUnitController)m_spot.getSelectedUnitController();
                // The listener is attached before show so the impression and dismissal for this
                // show are delivered here.
                controller.setEventsListener(FyberInterstitialViewController.this);
                controller.show(m_activity);
            }
            else
            {
                super.interstitialShowFailed();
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
        return m_spotId;
    }

    @Override
    public void onInneractiveFailedAdRequest(InneractiveAdSpot spot, InneractiveErrorCode errorCode) 
    {
        ZenLog.print(TAG, "Fyber load failed!");
        super.interstitialFailedToLoad("error code: " + errorCode.toString());
    }

    @Override
    public void onInneractiveSuccessfulAdRequest(InneractiveAdSpot spot) 
    {
        ZenLog.print(TAG, "Fyber load success!");
        // Load success is reported without keeping anything from the callback; showImpl reads the
        // ad state from m_spot.
        super.interstitialDidLoad();
    }

    @Override
    public void onAdImpression(InneractiveAdSpot spot) 
    {
        ZenLog.print(TAG, "Fyber shown!");
        super.interstitialShowSucceed();
    }

    @Override
    public void onAdClicked(InneractiveAdSpot spot) 
    {
        ZenLog.print(TAG, "Fyber clicked!");
        super.interstitialDidClick();
    }

    @Override
    public void onAdWillCloseInternalBrowser(InneractiveAdSpot spot) 
    {
        // Only logged, with no base callback, as are external app opens below.
        ZenLog.print(TAG, "Fyber onAdWillCloseInternalBrowser");
    }

    @Override
    public void onAdWillOpenExternalApp(InneractiveAdSpot spot)  
    {
        ZenLog.print(TAG, "Fyber onAdWillOpenExternalApp");
    }

    @Override
    public void onAdDismissed(InneractiveAdSpot spot) 
    {
        ZenLog.print(TAG, "Fyber closed!");
        // Dismissal is reported first and then closing.
        super.interstitialDidDismiss();
        super.interstitialClosed();
    }

    @Override
    public void onAdEnteredErrorState(InneractiveAdSpot spot, InneractiveUnitController.AdDisplayError error) 
    {
    }
}
