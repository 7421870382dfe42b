/*
 * Adapts a Fyber (Inneractive) ad spot to the NewBannerAdBase lifecycle. The constructor creates
 * one spot with a view unit controller, registers this object for both request results and ad view
 * events, builds a full-width LinearLayout container and starts a load. Requests are posted to the
 * UI thread and answered through the RequestListener callbacks, which set the cache state and
 * notify the base class. Showing attaches the container to the activity's content view at the
 * bottom and binds the controller to it; hiding unbinds it and detaches the container, so each
 * show or reorientation adds it again.
 */
package com.brilano.newBannerAd;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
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
import com.brilano.zensdk.ZenLog;
import com.brilano.zensdk.ZenSDK;

public class NewBannerAdFyber extends NewBannerAdBase implements InneractiveAdSpot.RequestListener,InneractiveAdViewEventsListener {
    private static String TAG = "adchannel_fyber";

    private InneractiveAdSpot m_spot;
    private InneractiveAdViewUnitController m_controller;
    private String m_spotId;
    private Activity m_activity;
    private Context m_context;
    private ViewGroup m_layout;

    public NewBannerAdFyber(Activity activity, String spotId, int refreshTime, boolean switchLoad,int loadInterval) {
        super(activity,"channel_fyber", spotId, refreshTime, switchLoad,loadInterval);
        m_spotId = spotId;
        m_activity = activity;
        m_context = activity;
        // The spot, controller and container are created once and reused for every load and show.
        m_spot =InneractiveAdSpotManager.get().createSpot();
        m_spot.setRequestListener(this);
        m_controller = new InneractiveAdViewUnitController();
        m_controller.setEventsListener(this);
        // Linking the controller to the spot lets bindView later place this spot's ad into the
        // container.
        m_spot.addUnitController(m_controller);
        m_layout = new LinearLayout(activity);
        // The container spans the parent width and wraps its height; setPosition supplies new
        // params when it is added to the content view.
        m_layout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        loadBanner();
    }

    @Override
    public void loadBanner() {
        // The base class decides whether a load may start now; when it refuses, no request is
        // made.
        if(shouldLoadBanner() == false) {
            return;
        }

        super.loadBanner();
        // A new request for the same spot id is built per load and declared final so the posted
        // Runnable can capture it.
        final InneractiveAdRequest adRequest =  new InneractiveAdRequest(m_spotId);
        // The try only covers posting the task; an exception thrown by requestAd happens later on
        // the UI thread and is not caught here.
        try {
            ZenSDK.AsyncRunOnUiThread(new Runnable() {
                public void run() {
                    m_spot.requestAd(adRequest);
                }
            });
        }
        catch(Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public  void showBanner() {
        super.showBanner();
        // The base class is notified before this guard, but a repeated show while already showing
        // changes nothing else.
        if(mBannerAdShowing) {
            return;
        }
        mBannerAdShowing = true;

        setShowBeginTime(0);

        ZenLog.print(TAG,  "[" + getUnitId() + "] the banner ad will be shown");

        setShowBeginTime(System.currentTimeMillis());

        // bind the view to fyber's adContainer
        setPosition(false);
        // The container must be attached by setPosition before binding; on later shows this relies
        // on hideBannerImplementation having detached it, since adding a view that still has a
        // parent throws and would only be logged.
        m_layout.setVisibility(View.VISIBLE);
        m_controller.bindView(m_layout);
        super.onShowSucceed();
    }

    @Override
    public void hideBanner() {
        super.hideBanner();
        hideBannerImplementation();
        super.onHideSucceed();
    }

    @Override
    public void onOrientationChanged() {

        ZenLog.print(TAG, "[" + m_spotId + " the banner ad will adjust according to the fact that device orientation has changed");

        // Nothing is adjusted while hidden; the next show re-attaches the container anyway.
        if(mBannerAdShowing == false) {
            return;
        }

        // Unbinding and detaching first lets setPosition add the container again so it is laid out
        // for the new orientation; the flag does not change setPosition's behaviour.
        hideBannerImplementation();
        setPosition(true);
        m_layout.setVisibility(View.VISIBLE);
        m_controller.bindView(m_layout);
    }

    /**
     * Keeps the screen on and adds the container full width at bottom center of the content view;
     * it never checks for an existing parent, so callers must detach it first.
     */
    private void setPosition(boolean orientationChangedFlag) {

        m_activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);


        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER | Gravity.BOTTOM;


        try {
            m_activity.addContentView(m_layout, params);
        } catch (Exception e) {
            ZenLog.print(TAG, "[" + getFyberUnitId() + "] the fyber banner ad throw exception when acivity calling the [addContentView] method.");

            e.printStackTrace();
        }
    }

    public String getFyberUnitId() {
        return m_spotId;
    }

    public void onInneractiveSuccessfulAdRequest(InneractiveAdSpot inneractiveAdSpot) {
        ZenLog.print(TAG,  "[" + getUnitId() + "] the banner ad is loaded");

        mBannerCacheState = NewBannerAdBase.BANNER_CACHE_STATE.BANNER_CACHE_STATE_SUCCEEDED;
        super.onCacheSucceed();
    }


    public void onInneractiveFailedAdRequest(InneractiveAdSpot inneractiveAdSpot, InneractiveErrorCode inneractiveErrorCode) {
        // Failures reported for any spot other than this object's own are ignored.
        if(inneractiveAdSpot != m_spot) {
            return;
        }
        ZenLog.print(TAG,  "[" + getUnitId() + "] the applovin banner ad is failed to load (errorCode: " + inneractiveErrorCode + ")");
        mBannerCacheState = NewBannerAdBase.BANNER_CACHE_STATE.BANNER_CACHE_STATE_FAILED;
        // The error code enum is passed to the base class in its string form.
        super.onCacheFailed(inneractiveErrorCode + "");

    }


    /**
     * Display errors after a load are neither logged nor reported to the base class.
     */
    public void onAdEnteredErrorState(InneractiveAdSpot inneractiveAdSpot, InneractiveUnitController.AdDisplayError adDisplayError) {

    }



    public void onAdImpression(InneractiveAdSpot inneractiveAdSpot) {
        ZenLog.print(TAG,  "onAdImpression");

    }

    public void onAdClicked(InneractiveAdSpot inneractiveAdSpot) {
        ZenLog.print(TAG,  "onAdClicked");
        super.onClicked();
    }

    public void onAdWillCloseInternalBrowser(InneractiveAdSpot inneractiveAdSpot) {
        ZenLog.print(TAG,  "onAdWillCloseInternalBrowser");
        // Closing the in-app browser opened by the ad is reported to the base class as the ad
        // being closed.
        super.onClosed();
    }

    public void onAdWillOpenExternalApp(InneractiveAdSpot inneractiveAdSpot) {
        ZenLog.print(TAG,  "onAdWillOpenExternalApp");


    }

    public void onAdExpanded(InneractiveAdSpot inneractiveAdSpot) {
        ZenLog.print(TAG,  "onAdExpanded");


    }

    public void onAdResized(InneractiveAdSpot inneractiveAdSpot) {
        ZenLog.print(TAG,  "onAdResized");

    }

    public void onAdCollapsed(InneractiveAdSpot inneractiveAdSpot) {
        ZenLog.print(TAG,  "onAdCollapsed");

    }

    /**
     * Unbinds the controller and removes the container from its parent so the next setPosition can
     * add it again; a null parent, as before the first show, is skipped.
     */
    private void hideBannerImplementation() {

        m_layout.setVisibility(View.GONE);
        m_controller.unbindView(m_layout);

        ViewGroup parent = (ViewGroup)m_layout.getParent();
        if(parent != null) {
            parent.removeView(m_layout);
        }
    }



}
