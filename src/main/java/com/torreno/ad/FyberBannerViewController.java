/*
 * Manages one Fyber banner. The constructor creates the spot and view unit controller, builds the
 * layout, starts a load and schedules the animation task. Load results set a three-state cache
 * flag and notify the FyberBannerViewManager on success. showBannerAd, hideBannerAd,
 * setBannerPosition and onOrientationChanged attach m_layout to or detach it from the activity
 * content, following the manager's landscape and portrait support. m_bannerAdShowing records that
 * showing was requested, while the base class's show begin time records that a display actually
 * happened. That begin time also decides when the ad view is bound to the layout.
 */
package com.torreno.ad;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.fyber.inneractive.sdk.external.InneractiveAdRequest;
import com.fyber.inneractive.sdk.external.InneractiveAdSpot;
import com.fyber.inneractive.sdk.external.InneractiveAdSpotManager;
import com.fyber.inneractive.sdk.external.InneractiveAdViewEventsListener;
import com.fyber.inneractive.sdk.external.InneractiveAdViewUnitController;
import com.fyber.inneractive.sdk.external.InneractiveErrorCode;
import com.fyber.inneractive.sdk.external.InneractiveUnitController;
import com.github.hujiaweibujidao.wava.Techniques;
import com.github.hujiaweibujidao.wava.YoYo;
import com.brilano.ad.FyberBannerViewManager;
import com.brilano.zensdk.ZenConstants;
import com.brilano.zensdk.ZenLog;
import com.brilano.zensdk.ZenSDK;

/**
 * Fyber banner controller. It owns one ad spot and one view unit controller, renders into a
 * LinearLayout attached at the bottom of the activity content (the top for position 1), and
 * periodically replays an entrance animation on that layout.
 */
public class FyberBannerViewController extends BannerViewControllerBase implements InneractiveAdSpot.RequestListener, InneractiveAdViewEventsListener
{
    private static String TAG = "adchannel_fyber";

    private String m_spotId;
    private FyberBannerViewManager m_fyberBannerViewManager;
    private Activity m_activity;
    private Context  m_context;
    private InneractiveAdSpot m_spot;
    private InneractiveAdViewUnitController m_controller;
    private ViewGroup m_layout;
    /**
     * True from showBannerAd until hideBannerAd, even while an unsupported orientation keeps the
     * layout off screen.
     */
    private boolean m_bannerAdShowing = false;

    /**
     * Seconds between animation replays. It is static, so setBannerAnimationInterval changes it
     * for every instance. It is read at each scheduling, so 120 gives a delay of 120 * 1000 =
     * 120000 ms.
     */
    static private int   s_adAnimInterval = 120;

    private enum BANNER_CACHE_STATE
    {
        BANNER_CACHE_STATE_INITIAL,
        BANNER_CACHE_STATE_SUCCEEDED,
        BANNER_CACHE_STATE_FAILED
    };

    /**
     * Starts at INITIAL and is set to SUCCEEDED or FAILED by the request callbacks for m_spot;
     * loadBannerAd does not reset it.
     */
    private BANNER_CACHE_STATE m_bannerCacheState = BANNER_CACHE_STATE.BANNER_CACHE_STATE_INITIAL;

    /**
     * Value 1 puts the banner at the top; every other value puts it at the bottom.
     */
    private int m_bannerPos = 0;

    /**
     * The running animation, stopped before the next one starts so that replays never overlap.
     */
    private YoYo.YoYoString  m_animationRope = null;
    private Runnable m_animTask = null;

    public FyberBannerViewController(Activity activity, String spotId, FyberBannerViewManager fyberBannerViewManager)
    {
        m_spotId = spotId;
        m_fyberBannerViewManager = fyberBannerViewManager;
        m_activity = activity;
        m_context = activity;

        // Request results and view events both come back to this object; the spot holds the single
        // view unit controller.
        m_spot = InneractiveAdSpotManager.get().createSpot();
        m_spot.setRequestListener(this);
        m_controller = new InneractiveAdViewUnitController();
        m_controller.setEventsListener(this);
        m_spot.addUnitController(m_controller);

        // Created once and reused for every attach; the ad view is bound into it.
        m_layout = new LinearLayout(m_activity);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        m_layout.setLayoutParams(params);

        // Only posts the request to the UI thread, so this runs before m_animTask is assigned.
        loadBannerAd();
        
        // Replays the banner entrance animation periodically.
        m_animTask = new Runnable() 
        {
            @Override
            public void run() 
            {
                // Replays end at the first run after the activity is destroyed.
                if(m_activity.isDestroyed())
                    return;
                if(m_animationRope != null)
                    m_animationRope.stop(true);
                m_animationRope = YoYo.with(Techniques.BounceInLeft).duration(1000).playOn(m_layout);
                ZenSDK.AsyncRunOnUiThreadDelayed(m_animTask, s_adAnimInterval * 1000);
            }
        };

        // The first replay comes one interval after construction; after that, each run schedules
        // the next.
        ZenSDK.AsyncRunOnUiThreadDelayed(m_animTask, s_adAnimInterval * 1000);
    }

    /**
     * Both cacheSucceeded and cacheFailed return false until the first request answers.
     */
    public boolean cacheSucceeded()
    {
        return m_bannerCacheState == BANNER_CACHE_STATE.BANNER_CACHE_STATE_SUCCEEDED;
    }

    public boolean cacheFailed()
    {
        return m_bannerCacheState == BANNER_CACHE_STATE.BANNER_CACHE_STATE_FAILED;
    }

    public void loadBannerAd()
    {
        // The request is built on the calling thread, but requestAd runs later on the UI thread,
        // so this try covers only the posting.
        final InneractiveAdRequest adRequest = new InneractiveAdRequest(m_spotId);
        try 
        {
            ZenSDK.AsyncRunOnUiThread(new Runnable()
            {
                @Override
                public void run() 
                {
                    m_spot.requestAd(adRequest);
                }
            });    
        }
        catch (Exception e) 
        {
            e.printStackTrace();
        }
    }

    private boolean willShowBannerAd()
    {
        boolean isLandscape = isLandscape();
        boolean landscapeBannerAdSupported = m_fyberBannerViewManager.getLandscapeSupported();
        boolean portraitBannerAdSupported = m_fyberBannerViewManager.getPortraitSupported();
        // Landscape shows only with landscape support, and portrait only with portrait support.
        // For example, landscape with portrait support alone gives false.
        boolean willShow   = (isLandscape && landscapeBannerAdSupported || !isLandscape && portraitBannerAdSupported);
        return willShow;
    }

    public void showBannerAd(boolean landscapeBannerAdSupported, boolean portraitBannerAdSupported)
    {
        ZenLog.print(TAG, "[" + m_spotId + "] showBannerAd" + "(landscapeBannerAdSupported: " + landscapeBannerAdSupported + ", portraitBannerAdSupported: " + portraitBannerAdSupported + ")" + " is called.");
        // The show request is reported before the already-showing check, so each call reports it.
        super.bannerShow(ZenConstants.getAdChannelNameFyber(), m_spotId);

        if(m_bannerAdShowing)
            return;

        m_bannerAdShowing = true;

        // Cleared so that, in an unsupported orientation, hide and time reports stay silent and
        // onOrientationChanged performs the first display later.
        setShowBeginTime(0);

        if(willShowBannerAd())
        {
            ZenLog.print(TAG, "[" + m_spotId + "] the banner ad will be shown");
            setShowBeginTime(System.currentTimeMillis());
            
            super.bannerShowSucceeded(ZenConstants.getAdChannelNameFyber(), m_spotId);

            setPosition(false);
            m_layout.setVisibility(View.VISIBLE);
            // The ad view is bound only after the layout is attached and visible.
            m_controller.bindView(m_layout);
        }
    }

    public void hideBannerAd()
    {
      	// Cleared first so a later orientation change does not attach the banner again.
      	m_bannerAdShowing = false;

        ZenLog.print(TAG, "[" + m_spotId + "] the banner ad will be hidden"); 
        
        hideBannerImplementation();
        // Reported only if a display began. The begin time is left set here and is cleared by the
        // next showBannerAd.
        super.bannerHide(ZenConstants.getAdChannelNameFyber(), m_spotId); 
    }

    public void setBannerPosition(int bannerPos)
    {
        // An unchanged position does nothing. A detached banner only stores the new value, which
        // the next attach uses.
        if(m_bannerPos != bannerPos)
        {
            m_bannerPos = bannerPos;
            // Only an attached banner is moved: it is detached and added again at the new place.
            if(m_layout.getParent() != null)
            {
                hideBannerImplementation();
                setPosition(false);
                m_layout.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Interval in seconds, shared by all instances through the static field.
     */
    public void setBannerAnimationInterval(int interval)
    {
        s_adAnimInterval = interval;
    }

    public void onOrientationChanged()
    {
        ZenLog.print(TAG, "[" + m_spotId + " the banner ad will adjust according to the fact that device orientation has changed");
        // Acts only while showing is requested. The layout is always detached first and added
        // again only if the new orientation is supported.
        if(m_bannerAdShowing)
        {
            hideBannerImplementation();
    		boolean willShow = willShowBannerAd();
            {
                if(willShow)
                {
                    setPosition(true);
                    m_layout.setVisibility(View.VISIBLE);
                    // A banner shown in an orientation that did not support it is displayed, and
                    // bound to the ad, only now.
                    if(getShowBeginTime() == 0)
                    {
                        setShowBeginTime(System.currentTimeMillis());
                        super.bannerShowSucceeded(ZenConstants.getAdChannelNameFyber(), m_spotId);
                        m_controller.bindView(m_layout);
                    }
                }
            }
        }
    }

    private boolean isLandscape()
    {
        // Any orientation other than landscape counts as portrait.
        return (m_context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE);
    }

	private void setPosition(boolean isOrientationChange)
    {
    	// Each attach also sets keep-screen-on on the window; this class never clears that flag.
    	m_activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
    	// Full width, at the top for position 1, otherwise bottom-centre in the activity's content
    	// frame.
    	params.gravity = (m_bannerPos == 1 ? Gravity.TOP : Gravity.BOTTOM) | Gravity.CENTER_HORIZONTAL;

        try
        {
    	    // Adds the layout above the existing content. A failure is logged and not rethrown.
    	    m_activity.addContentView(m_layout, params);
        }
        catch(Exception e)
        {
        	ZenLog.print(TAG, "[" + getFyberUnitId() + "] the fyber banner ad throw exception when acivity calling the [addContentView] method.");
            e.printStackTrace();
		}
    }

    public String getFyberUnitId()
    {
        return m_spotId;
    }

    @Override
    public void onInneractiveFailedAdRequest(InneractiveAdSpot spot, InneractiveErrorCode errorCode) 
    {
        // Callbacks for any other spot are ignored.
        if(spot != m_spot)
            return;
        
        ZenLog.print(TAG, "[" + m_spotId + "]the banner ad is failed to load (error: " + errorCode.toString() + ")");
        m_bannerCacheState = BANNER_CACHE_STATE.BANNER_CACHE_STATE_FAILED;
    }

    @Override
    public void onInneractiveSuccessfulAdRequest(InneractiveAdSpot spot) 
    {
        if(spot != m_spot)
            return;
        
        ZenLog.print(TAG, "[" + m_spotId + "] the banner ad is loaded");
        m_bannerCacheState = BANNER_CACHE_STATE.BANNER_CACHE_STATE_SUCCEEDED;
        // The manager is notified before the base class reports the load.
        m_fyberBannerViewManager.onCacheSucceeded(m_spotId);

        super.bannerLoadSucceeded(ZenConstants.getAdChannelNameFyber(), m_spotId);
    }

    @Override
    public void onAdImpression(InneractiveAdSpot spot) 
    {
        ZenLog.print(TAG, "onAdImpression");
    }

    @Override
    public void onAdClicked(InneractiveAdSpot spot) 
    {
        ZenLog.print(TAG, "onAdClicked");
        // A click is forwarded for reporting; impressions are only logged.
        super.bannerClicked(ZenConstants.getAdChannelNameFyber(), m_spotId);
    }

    @Override
    public void onAdWillCloseInternalBrowser(InneractiveAdSpot spot) 
    {
        ZenLog.print(TAG, "onAdWillCloseInternalBrowser");
        // Closing the SDK's internal browser is reported as a banner close.
        super.bannerClosed(ZenConstants.getAdChannelNameFyber(), m_spotId);
    }

    @Override
    public void onAdWillOpenExternalApp(InneractiveAdSpot spot)  
    {
        ZenLog.print(TAG, "onAdWillOpenExternalApp");
    }

    @Override
    public void onAdEnteredErrorState(InneractiveAdSpot spot, InneractiveUnitController.AdDisplayError error) 
    {
    }

    @Override
    public void onAdExpanded(InneractiveAdSpot spot) 
    {
        ZenLog.print(TAG, "onAdExpanded");
    }

    @Override
    public void onAdResized(InneractiveAdSpot spot) 
    {
        ZenLog.print(TAG, "onAdResized");
    }

    @Override
    public void onAdCollapsed(InneractiveAdSpot spot) 
    {
        ZenLog.print(TAG, "onAdCollapsed");
    }

    private void hideBannerImplementation()
    {
        m_layout.setVisibility(View.GONE);
        // On a layout that is already detached, this only hides it.
        ViewGroup parent=(ViewGroup)m_layout.getParent();
        if(parent != null)
        {
            parent.removeView(m_layout);
        }
    }
}
