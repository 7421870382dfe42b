/*
 * Manages one AppLovin banner zone for an activity. The constructor wraps a banner-sized
 * AppLovinAdView in a LinearLayout, requests the first ad for the zone and starts a repeating
 * bounce animation on the layout. Load callbacks keep the received ad and the cache state and tell
 * the manager on success; showBannerAd renders the kept ad once the layout is attached. The
 * layout, not the ad view, is attached to or removed from the activity content, positioned and
 * animated. m_bannerAdShowing records that the caller wants the banner, so onOrientationChanged
 * can remove it or show it in the new orientation according to the manager's flags.
 */
package com.torreno.ad;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.applovin.adview.AppLovinAdView;
import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdClickListener;
import com.applovin.sdk.AppLovinAdDisplayListener;
import com.applovin.sdk.AppLovinAdLoadListener;
import com.applovin.sdk.AppLovinAdSize;
import com.applovin.sdk.AppLovinSdk;
import com.github.hujiaweibujidao.wava.Techniques;
import com.github.hujiaweibujidao.wava.YoYo;
import com.brilano.ad.ApplovinBannerViewManager;
import com.brilano.zensdk.ZenConstants;
import com.brilano.zensdk.ZenLog;
import com.brilano.zensdk.ZenSDK;

public class ApplovinBannerViewController extends BannerViewControllerBase implements AppLovinAdLoadListener,
        AppLovinAdDisplayListener, AppLovinAdClickListener
{
    private static String TAG = "adchannel_applovin";

    /**
     * Refers to this object. Inside the posted Runnable, this would mean the Runnable, so this
     * field is what passes the controller as the load listener.
     */
    private ApplovinBannerViewController m_applovinBannerViewController = null;
    private ApplovinBannerViewManager m_applovinBannerViewManager;
    private Activity m_activity;
    private Context m_context;
    private String m_applovinUnitId;

    /**
     * Static, so every instance shares one value; with 120 the delay handed to the scheduler is
     * 120000 ms.
     */
    private static int s_adAnimInterval = 120;     // unit: second

    /**
     * True from a showBannerAd call until hideBannerAd, even while an unsupported orientation
     * keeps the layout detached.
     */
    private boolean m_bannerAdShowing = false;

    private enum BANNER_CACHE_STATE
    {
        BANNER_CACHE_STATE_INITIAL,
        BANNER_CACHE_STATE_SUCCEEDED,
        BANNER_CACHE_STATE_FAILED,
    }
    /**
     * Stays INITIAL until the first load result; each later result overwrites it.
     */
    private BANNER_CACHE_STATE m_bannerCacheState = BANNER_CACHE_STATE.BANNER_CACHE_STATE_INITIAL;

    private AppLovinAdView m_applovinAdView = null;
    /**
     * 1 places the banner at the top centre; any other value places it at the bottom centre.
     */
    private int    m_bannerPos = 0;
    /**
     * Container added to the activity content; the ad view stays inside it for the controller's
     * whole lifetime.
     */
    private LinearLayout   m_layout = null;

    private YoYo.YoYoString m_animationRope = null;
    private Runnable m_animTask = null;
    /**
     * Last ad received for the zone; null until adReceived runs, and replaced by each later
     * successful load.
     */
    private AppLovinAd m_curApplovinAd = null;

    public ApplovinBannerViewController(Activity activity, String applovinUnitId, ApplovinBannerViewManager applovinBannerViewManager)
    {
        m_applovinUnitId = applovinUnitId;
        m_applovinBannerViewManager = applovinBannerViewManager;
        m_activity = activity;
        m_context = activity;
        m_applovinBannerViewController = this;

        // Load, display and click events for this view all come back to this object.
        m_applovinAdView = new AppLovinAdView(AppLovinAdSize.BANNER, activity);
        m_applovinAdView.setAdLoadListener(this);
        m_applovinAdView.setAdDisplayListener(this);
        m_applovinAdView.setAdClickListener(this);

        m_layout = new LinearLayout(m_activity);
        m_layout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        RelativeLayout.LayoutParams relativeLayoutParams = new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        relativeLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        m_layout.addView(m_applovinAdView,relativeLayoutParams);

        loadBannerAd();

        // Start the banner ad animation
        m_animTask = new Runnable() {
            public void run() {
                // The loop ends at the first run after the activity is destroyed.
                if (m_activity.isDestroyed())
                {
                    return;
                }
                if (m_animationRope != null)
                {
                    m_animationRope.stop(true);
                }
                m_animationRope = YoYo.with(Techniques.BounceInLeft)
                        .duration(1000)
                        .playOn(m_layout);
                ZenSDK.AsyncRunOnUiThreadDelayed(m_animTask, s_adAnimInterval * 1000);
            }
        };
        // The first bounce comes one full interval after construction; a destroyed activity ends
        // the loop at its next run.
        ZenSDK.AsyncRunOnUiThreadDelayed(m_animTask, s_adAnimInterval * 1000);
    }

    public boolean cacheSucceeded()
    {
        return m_bannerCacheState == BANNER_CACHE_STATE.BANNER_CACHE_STATE_SUCCEEDED;
    }

    public boolean cacheFailed()
    {
        return m_bannerCacheState == BANNER_CACHE_STATE.BANNER_CACHE_STATE_FAILED;
    }

    /**
     * The ad is stored before success is marked and the manager is told, so it is already kept
     * when the manager reacts.
     */
    @Override
    public void adReceived(AppLovinAd ad) {
        // Keep the received ad so it can be rendered when the banner is shown
        m_curApplovinAd = ad;

        m_bannerCacheState = BANNER_CACHE_STATE.BANNER_CACHE_STATE_SUCCEEDED;

        m_applovinBannerViewManager.onCacheSucceeded(m_applovinUnitId);

        bannerLoadSucceeded(ZenConstants.getAdChannelNameAppLovin(), m_applovinUnitId);
    }

    /**
     * Only the state changes: the manager is not told, and any previously kept ad stays in place.
     */
    @Override
    public void failedToReceiveAd(int errorCode) {
        // Log
        ZenLog.print(TAG, "[" + m_applovinUnitId + "] the applovin banner ad is failed to load (errorCode: " + errorCode + ")");
        m_bannerCacheState = BANNER_CACHE_STATE.BANNER_CACHE_STATE_FAILED;
    }

    /**
     * Display and hide events are only logged.
     */
    @Override
    public void adDisplayed(AppLovinAd ad) {
        // Log
        ZenLog.print(TAG, "[" + m_applovinUnitId + "] the applovin banner ad is display");
    }

    @Override
    public void adHidden(AppLovinAd ad) {
        // Log
        ZenLog.print(TAG, "[" + m_applovinUnitId + "] the applovin banner ad was hidden");
    }

    @Override
    public void adClicked(AppLovinAd ad) {
        // The click is reported before it is logged.
        bannerClicked(ZenConstants.getAdChannelNameAppLovin(), m_applovinUnitId);

        // Log
        ZenLog.print(TAG, "[" + m_applovinUnitId + "] the banner applovin ad had been clicked");
    }

    /**
     * The ad service call is posted to the UI thread, and its result arrives in adReceived or
     * failedToReceiveAd; the catch covers only the posting.
     */
    public void loadBannerAd() {
        try {
            // Start loading the banner ad
            ZenSDK.AsyncRunOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ZenLog.print(TAG, "ApplovinBannerViewController loadBannerAd start to loadNextAdForZoneId with zoneId [" + m_applovinUnitId + "]");
                    AppLovinSdk.getInstance(m_activity).getAdService().loadNextAdForZoneId(m_applovinUnitId, m_applovinBannerViewController);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Example: in portrait with portrait support off, the result is false whatever the landscape
     * flag says.
     */
    private boolean willShowBannerAd()
    {
        boolean isShowBanner = false;
        boolean isLandscape = isLandscape();
        boolean isLandscapeSupported = m_applovinBannerViewManager.getLandscapeSupported();
        boolean isPortraitSupported = m_applovinBannerViewManager.getPortraitSupported();

        if ((isLandscape && isLandscapeSupported) || (!isLandscape && isPortraitSupported))
        {
            isShowBanner = true;
        }

        return isShowBanner;
    }

    /**
     * The two parameters are only logged; the decision comes from the manager's flags through
     * willShowBannerAd. bannerShow is reported on every call, even a repeated one.
     */
    public void showBannerAd(final boolean landscapeBannerAdSupported, final boolean portraitBannerAdSupported) {
        ZenLog.print(TAG, "[" + m_applovinUnitId + "] showBannerAd" + "(landscapeBannerAdSupported: " + landscapeBannerAdSupported + ", portraitBannerAdSupported: " + portraitBannerAdSupported +") is called.");

        bannerShow(ZenConstants.getAdChannelNameAppLovin(), m_applovinUnitId);
        if (m_bannerAdShowing)
        {
            return;
        }

        // Marked as showing even when the orientation is unsupported, so onOrientationChanged can
        // display it later. Until then the begin time stays 0.
        m_bannerAdShowing = true;
        setShowBeginTime(0);

        if (!willShowBannerAd())
        {
            return;
        }

        // Log
        ZenLog.print(TAG, "[" + m_applovinUnitId + "] the banner ad will be shown");
        // The begin time and bannerShowSucceeded are recorded only when the layout really goes on
        // screen.
        setShowBeginTime(System.currentTimeMillis());
        bannerShowSucceeded(ZenConstants.getAdChannelNameAppLovin(), m_applovinUnitId);

        setPosition(false);
        m_layout.setVisibility(View.VISIBLE);
        // Renders after attaching, using whichever ad the last successful load kept.
        m_applovinAdView.renderAd(m_curApplovinAd);
    }

    /**
     * The hide is reported before the layout is detached.
     */
    public void hideBannerAd() {
        m_bannerAdShowing = false;
        ZenLog.print(TAG, "[" + m_applovinUnitId + "] the banner ad will be hidden");

        bannerHide(ZenConstants.getAdChannelNameAppLovin(), m_applovinUnitId);

        hideBannerImplementation();
    }

    /**
     * The ad view stays inside the layout, so a move re-attaches the layout without rendering
     * again; a detached banner only records the new position.
     */
    public void setBannerPosition(int pos)
    {
        if (m_bannerPos != pos)
        {
            m_bannerPos = pos;
            // Only an attached banner is moved: it is detached and added again at the new place.
            if (m_layout.getParent() != null)
            {
                hideBannerImplementation();
                setPosition(false);
                m_layout.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Affects every instance and takes effect at the animation task's next reschedule; the wait
     * already queued keeps its old length.
     */
    public void setBannerAnimationInterval(int interval)
    {
        s_adAnimInterval = interval;
    }

    public void onOrientationChanged()
    {
        ZenLog.print(TAG, "[" + m_applovinUnitId + " the banner ad will adjust according to the fact that device orientation has changed");
        // Orientation changes while the banner is not wanted do nothing; otherwise the layout is
        // always detached first.
        if (m_bannerAdShowing)
        {
            hideBannerImplementation();

            if (!willShowBannerAd())
            {
                // not showing banner ad
                return;
            }

            // A banner shown in an orientation that did not support it is displayed only now: its
            // begin time is still 0, so it is reported and rendered here. Otherwise this path only
            // re-attaches and makes the layout visible.
            setPosition(true);
            m_layout.setVisibility(View.VISIBLE);
            if (getShowBeginTime() == 0)
            {
                setShowBeginTime(System.currentTimeMillis());
                bannerShowSucceeded(ZenConstants.getAdChannelNameAppLovin(), m_applovinUnitId);
                m_applovinAdView.renderAd(m_curApplovinAd);
            }
        }
    }

    private boolean isLandscape()
    {
        // Reads the configuration on each call, so it reflects the orientation at the moment
        // willShowBannerAd runs.
        return (m_context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE);
    }

    /**
     * The orientation flag does not change the placement here: the layout is wrap-content, at the
     * top centre for position 1 and at the bottom centre otherwise. The screen is kept on while the
     * banner is attached.
     */
    private void setPosition(boolean isLandscape) {
        Window window = m_activity.getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        params.gravity = (m_bannerPos == 1 ? Gravity.TOP : Gravity.BOTTOM) | Gravity.CENTER_HORIZONTAL;

        // A failure to attach is logged with the zone id and printed, and it is not passed back to
        // the caller.
        try {
            m_activity.addContentView(m_layout, params);
        } catch (Exception e) {
            ZenLog.print(TAG, "[" + getApplovinUnitId() + "] the applovin banner ad throw exception when acivity calling the [addContentView] method.");
            e.printStackTrace();
        }
    }

    public String getApplovinUnitId()
    {
        return m_applovinUnitId;
    }

    /**
     * Reverses setPosition: it hides the layout, clears the keep-screen-on flag that setPosition
     * added, and detaches the layout; when there is no parent only the visibility and the flag
     * change.
     */
    private void hideBannerImplementation()
    {
        m_layout.setVisibility(View.GONE);
        m_activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        ViewGroup parent = (ViewGroup)(m_layout.getParent());
        if (parent != null) {
            parent.removeView(m_layout);
        }
    }
}
