/*
 * Manages one AdMob banner for an activity. The constructor builds the AdView, requests its first
 * load and starts a bounce animation. Listener callbacks record whether the last load succeeded or
 * failed and tell the manager on success. Show, hide, position and orientation calls attach the
 * view to, or detach it from, the activity's content. Whether the banner may appear depends on the
 * manager's landscape and portrait support flags and the current orientation. m_bannerAdShowing
 * records that the caller wants the banner, separately from whether the view is attached, so an
 * orientation change can later display or remove it.
 */
package com.torreno.ad;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Rect;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.github.hujiaweibujidao.wava.Techniques;
import com.github.hujiaweibujidao.wava.YoYo;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.brilano.ad.AdMobBannerViewManager;
import com.brilano.zensdk.ZenConstants;
import com.brilano.zensdk.ZenLog;
import com.brilano.zensdk.ZenSDK;

public class AdmobBannerViewController extends BannerViewControllerBase {
    private static String TAG = "adchannel_admob";

    private AdMobBannerViewManager m_admobBannerViewManager;
    private Activity m_activity;
    private Context m_context;
    private String m_admobUnitId;

    /**
     * Static, so one value is shared by every instance of this class; with the default 120 the
     * delay handed to the scheduler is 120 * 1000 = 120000 ms.
     */
    private static int s_adAnimInterval = 120;     // unit: second

    /**
     * True from a showBannerAd call until hideBannerAd, even while an unsupported orientation
     * keeps the view detached.
     */
    private boolean m_bannerAdShowing = false;

    private enum BANNER_CACHE_STATE
    {
        BANNER_CACHE_STATE_INITIAL,
        BANNER_CACHE_STATE_SUCCEEDED,
        BANNER_CACHE_STATE_FAILED,
    }
    /**
     * Stays INITIAL until the first load result arrives; each later result overwrites it, so it
     * reflects only the most recent load.
     */
    private BANNER_CACHE_STATE m_bannerCacheState = BANNER_CACHE_STATE.BANNER_CACHE_STATE_INITIAL;

    private AdView m_bannerView = null;
    /**
     * 1 places the banner at the top; any other value, including the default 0, places it at the
     * bottom.
     */
    private int    m_bannerPos = 0;

    /**
     * Handle of the animation now playing, kept so the next run can stop it before starting
     * another.
     */
    private YoYo.YoYoString m_animationRope = null;
    private Runnable m_animTask = null;

    public AdmobBannerViewController(Activity activity, String admobUnitId, AdMobBannerViewManager admobBannerViewManager)
    {
        m_admobUnitId = admobUnitId;
        m_admobBannerViewManager = admobBannerViewManager;
        m_activity = activity;
        m_context = activity;

        // The view exists from construction on, so the other methods use it without a null check;
        // its listener is this object, whose callbacks update the cache state.
        m_bannerView = new AdView(m_context);
        m_bannerView.setAdListener(this);
        m_bannerView.setAdSize(new AdSize(320, 50));                // Sets a width and height to the AdSize(BANNER_WIDTH, BANNER_HEIGHT)
        m_bannerView.setAdUnitId(m_admobUnitId);                    // Sets the ad unit ID.
        m_bannerView.setBackgroundColor(Color.TRANSPARENT);        // Sets the background color

        loadBannerAd();     // Load the first admob banner ad to cache

        // Start the banner ad animation
        m_animTask = new Runnable() {
            // Each run stops the previous animation before starting a new one, so two bounces
            // never overlap on the view. It then schedules itself again, so once started the loop
            // ends only at the first run after the activity is destroyed.
            public void run() {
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
                        .playOn(m_bannerView);
                ZenSDK.AsyncRunOnUiThreadDelayed(m_animTask, s_adAnimInterval * 1000);
            }
        };
        // The first bounce comes one full interval after construction, not at once.
        ZenSDK.AsyncRunOnUiThreadDelayed(m_animTask, s_adAnimInterval * 1000);
    }

    /**
     * Both this and cacheFailed return false while no load has finished yet.
     */
    public boolean cacheSucceeded()
    {
        return (m_bannerCacheState == BANNER_CACHE_STATE.BANNER_CACHE_STATE_SUCCEEDED);
    }

    public boolean cacheFailed()
    {
        return (m_bannerCacheState == BANNER_CACHE_STATE.BANNER_CACHE_STATE_FAILED);
    }

    /**
     * The request is built on the calling thread, but loadAd is posted to the UI thread; the catch
     * covers only the posting, and load failures arrive through onAdFailedToLoad instead.
     */
    public void loadBannerAd() {
        // Create an ad request.
        final AdRequest adRequest = new AdRequest.Builder().build();

        try {
            // Start loading the ad
            ZenSDK.AsyncRunOnUiThread(new Runnable() {
                @Override
                public void run() {
                    m_bannerView.loadAd(adRequest);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Example: in landscape with landscape support off and portrait support on, the result is
     * false and the banner stays detached.
     */
    private boolean willShowBannerAd()
    {
        boolean isShowBanner = false;
        boolean isLandscape = isLandscape();
        boolean isLandscapeSupported = m_admobBannerViewManager.getLandscapeSupported();
        boolean isPortraitSupported = m_admobBannerViewManager.getPortraitSupported();

        if ((isLandscape && isLandscapeSupported) || (!isLandscape && isPortraitSupported))
        {
            isShowBanner = true;
        }

        return isShowBanner;
    }

    /**
     * The two parameters are only logged; the decision comes from the manager's flags through
     * willShowBannerAd. bannerShow is reported on every call, but a repeated call while already
     * showing does nothing more.
     */
    public void showBannerAd(final boolean landscapeBannerAdSupported, final boolean portraitBannerAdSupported) {
        ZenLog.print(TAG, "[" + m_admobUnitId + "] showBannerAd" + "(landscapeBannerAdSupported: " + landscapeBannerAdSupported + ", portraitBannerAdSupported: " + portraitBannerAdSupported +") is called.");

        bannerShow(ZenConstants.getAdChannelNameAdmob(), m_admobUnitId);

        if (m_bannerAdShowing)
        {
            return;
        }

        // Marked as showing even when the current orientation is unsupported, so a later
        // onOrientationChanged can still display it. Until then the begin time stays 0.
        m_bannerAdShowing = true;
        setShowBeginTime(0);

        if (!willShowBannerAd())
        {
            return;
        }

        // The begin time and bannerShowSucceeded are recorded only when the view really goes on
        // screen.
        setShowBeginTime(System.currentTimeMillis());
        bannerShowSucceeded(ZenConstants.getAdChannelNameAdmob(), m_admobUnitId);

        ZenLog.print(TAG, "[" + m_admobUnitId + "] the banner ad will be shown");
        setPosition(false);
        m_bannerView.setVisibility(View.VISIBLE);
    }

    /**
     * The showing flag is cleared so a later orientation change does not bring the banner back;
     * detaching an already detached view only sets its visibility.
     */
    public void hideBannerAd() {
        m_bannerAdShowing = false;
        ZenLog.print(TAG, "[" + m_admobUnitId + "] the banner ad will be hidden");

        hideBannerImplementation();

        bannerHide(ZenConstants.getAdChannelNameAdmob(), m_admobUnitId);
    }

    /**
     * Setting the same position again does nothing. A detached banner only records the new value,
     * which is used when it is next attached.
     */
    public void setBannerPosition(int pos)
    {
        if (m_bannerPos != pos)
        {
            m_bannerPos = pos;
            // Only an attached banner is moved: it is detached and added again at the new place.
            if (m_bannerView.getParent() != null)
            {
                hideBannerImplementation();
                setPosition(false);
                m_bannerView.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Affects every instance, since the field is static, and takes effect when the running task
     * next reschedules, so the wait already queued keeps its old length.
     */
    public void setBannerAnimationInterval(int interval)
    {
        s_adAnimInterval = interval;
    }

    /**
     * Does nothing while the banner is not wanted. Otherwise the view is always detached first,
     * and re-attached only if the new orientation is supported.
     */
    public void onOrientationChanged()
    {
        ZenLog.print(TAG, "[" + m_admobUnitId + " the banner ad will adjust according to the fact that device orientation has changed");
        if (m_bannerAdShowing)
        {
            hideBannerImplementation();

            if (!willShowBannerAd())
            {
                // not showing banner ad
                return;
            }

            setPosition(true);
            m_bannerView.setVisibility(View.VISIBLE);
            // A banner shown in an orientation that did not support it is displayed only now.
            if (getShowBeginTime() == 0)
            {
                setShowBeginTime(System.currentTimeMillis());
                bannerShowSucceeded(ZenConstants.getAdChannelNameAdmob(), m_admobUnitId);
            }
        }
    }

    private boolean isLandscape()
    {
        // Reads the configuration on each call, so it reflects the orientation at the moment
        // willShowBannerAd runs.
        return (m_context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE);
    }

    private void setPosition(boolean isLandscape) {
        Window window = m_activity.getWindow();
        // The keep-screen-on flag is added to the window on every attach.
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        Rect displaySize = getDisplaySize();
        int widthScreenPx = isLandscape ? displaySize.height() : displaySize.width();
        int heightScreenPx = isLandscape ? displaySize.width() : displaySize.height();
        int heightBannerPx = m_bannerView.getAdSize().getHeightInPixels(m_activity);
        if (m_bannerPos == 1)
        {
            heightBannerPx = m_bannerView.getAdSize().getHeightInPixels(m_activity);
        }

        // Measuring with UNSPECIFIED yields the view's own size, which the layout params then use
        // as fixed width and height.
        m_bannerView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);

        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(m_bannerView.getMeasuredWidth(), m_bannerView.getMeasuredHeight());
        // Position 1 uses TOP alone; any other position combines BOTTOM with CENTER.
        if (m_bannerPos == 1)
        {
            params.gravity = Gravity.TOP;
        }
        else
        {
            params.gravity = Gravity.BOTTOM | Gravity.CENTER;
        }

        // addContentView fails if the view still has a parent, which is why callers detach it
        // through hideBannerImplementation first; a failure here is only printed.
        try {
            m_activity.addContentView(m_bannerView, params);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Codes 0 to 3 map in order to the four names, so 2 logs ERROR_CODE_NETWORK_ERROR; any other
     * code, such as 4 or -1, logs UNKNOWN ERROR. Only the state changes; the manager is not told.
     */
    @Override
    public void onAdFailedToLoad(LoadAdError error) {
        // Code to be executed when an ad request fails.
        final String[] sErrorCodes = {"ERROR_CODE_INTERNAL_ERROR",
                "ERROR_CODE_INVALID_REQUEST",
                "ERROR_CODE_NETWORK_ERROR",
                "ERROR_CODE_NO_FILL"};
        int errorCode = error.getCode();
        String whichError = "UNKNOWN ERROR";
        if (errorCode >= 0 && errorCode < sErrorCodes.length) {
            whichError = sErrorCodes[errorCode];
        }
        // Log
        ZenLog.print(TAG, "[" + m_admobUnitId + "]the banner ad is failed to load (error: " + whichError + ")");
        m_bannerCacheState = BANNER_CACHE_STATE.BANNER_CACHE_STATE_FAILED;
    }

    @Override
    public void onAdLoaded() {
        // Log
        ZenLog.print(TAG, "[" + m_admobUnitId + "] the banner ad is loaded");
        // The state is set before the manager is told, so cacheSucceeded already returns true
        // during the manager's callback.
        m_bannerCacheState = BANNER_CACHE_STATE.BANNER_CACHE_STATE_SUCCEEDED;

        m_admobBannerViewManager.onCacheSucceeded(m_admobUnitId);

        bannerLoadSucceeded(ZenConstants.getAdChannelNameAdmob(), m_admobUnitId);
    }

    public String getAdmobUnitId()
    {
        return m_admobUnitId;
    }

    // Get the display rectangle
    private Rect getDisplaySize() {
        // Decor view size in pixels; it is 0 by 0 until the window has been laid out.
        int width = m_activity.getWindow().getDecorView().getWidth();
        int height = m_activity.getWindow().getDecorView().getHeight();
        return new Rect(0, 0, width, height);
    }

    /**
     * Hides and then detaches the view; when it has no parent only the visibility changes.
     */
    private void hideBannerImplementation()
    {
        m_bannerView.setVisibility(View.GONE);

        ViewGroup parent = (ViewGroup)m_bannerView.getParent();
        if (parent != null) {
            parent.removeView(m_bannerView);
        }
    }

    @Override
    public void onAdClosed() {
        bannerClosed(ZenConstants.getAdChannelNameAdmob(), m_admobUnitId);
    }

    /**
     * An opened banner ad is reported through bannerClicked.
     */
    @Override
    public void onAdOpened() {
        bannerClicked(ZenConstants.getAdChannelNameAdmob(), m_admobUnitId);
    }
}
