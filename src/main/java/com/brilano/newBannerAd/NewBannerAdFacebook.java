/*
 * Wraps a fixed 320x50 Facebook Audience Network banner in the NewBannerAdBase lifecycle. The
 * constructor attaches the AdView hidden to the activity's content view at bottom center and
 * starts a load. Load results come back through the AdListener callbacks, which record the cache
 * state and notify the base class. Showing and hiding only toggle the view's visibility, so the
 * same AdView stays attached until onDestroy releases it.
 */
package com.brilano.newBannerAd;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.brilano.zensdk.ZenLog;
import com.brilano.zensdk.ZenSDK;

public class NewBannerAdFacebook extends NewBannerAdBase implements AdListener {
    private static String TAG = "adchannel_facebook";
    private Activity m_activity;
    private  AdView m_adView;
    private AdView.AdViewLoadConfig m_buildConfig = null;

    private Context m_context;
    private ViewGroup m_layout;


    public NewBannerAdFacebook(Activity activity,String unitId, int refreshTime, boolean switchLoad,int loadInterval) {
        super(activity,"channel_facebook",unitId, refreshTime, switchLoad,loadInterval);
        m_activity = activity;
        m_context = activity;

        // The single AdView is created once here; every later load, show, hide and destroy acts on
        // this instance.
        m_adView = new AdView(m_context, getUnitId(), AdSize.BANNER_320_50);

        // Attaching it before any show means later setPosition calls find a parent and only
        // replace layout params instead of adding the view a second time.
        setPosition(false);
        m_adView.setVisibility(View.GONE);
        loadBanner();
    }

    @Override
    public void loadBanner() {

        // The base class decides whether a load may start now; when it refuses, no request is sent
        // and no listener callback follows.
        if(shouldLoadBanner() == false) {
            return;
        }

        super.loadBanner();
        // A new config with this object as listener is built for each request, so onAdLoaded or
        // onError reports the outcome of that load.
        AdView.AdViewLoadConfig config = m_adView.buildLoadAdConfig()
                .withAdListener(this)
                .build();
        m_adView.loadAd(config);
    }

    @Override
    public void showBanner() {
        super.showBanner();
        // The base class is notified before this guard, but a repeated show while already showing
        // changes nothing else.
        if(mBannerAdShowing) {
            return;
        }
        mBannerAdShowing = true;

        setShowBeginTime(0);

        ZenLog.print(TAG,  "[" + getUnitId() + "] the banner ad will be shown");


        // The start time is cleared and then stamped with the current time in milliseconds,
        // recording when this display began.
        setShowBeginTime(System.currentTimeMillis());
        // Posted to the UI thread, so it may run after the visibility change below; as the view is
        // already attached, it only re-applies the bottom-center layout params.
        ZenSDK.AsyncRunOnUiThread(new Runnable() {
            @Override
            public void run() {
                setPosition(false);
            }
        });


        m_adView.setVisibility(View.VISIBLE);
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


        ZenLog.print(TAG, "[" + getUnitId() + " the banner ad will adjust according to the fact that device orientation has changed");



        // Nothing is adjusted while hidden; the next show positions the view anyway.
        if(mBannerAdShowing == false) {
            return;
        }

        hideBannerImplementation();
        ZenSDK.AsyncRunOnUiThread(new Runnable() {
            @Override
            public void run() {
                setPosition(true);
            }
        });

        m_adView.setVisibility(View.VISIBLE);

    }

    /**
     * Also keeps the screen on for the window. Whatever the flag, width and height wrap content
     * with bottom-center gravity; the view is added to the content view only when it has no
     * parent, otherwise its params are replaced.
     */
    private void setPosition(boolean orientationChangedFlag) {

        m_activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        Rect rect = getDisplaySize();
        int sh = (int) rect.height();
        if(orientationChangedFlag) {
            sh =  (int) rect.height();
        }
        else {
            sh = (int) rect.width();
        }

        int sw = rect.width();
        if(orientationChangedFlag) {
            sw = rect.width();
        }
        else {
            sw = rect.height();
        }

        int adViewHeight = 0;
        int adViewWidth = 0;
        adViewHeight = FrameLayout.LayoutParams.WRAP_CONTENT;
        adViewWidth = FrameLayout.LayoutParams.WRAP_CONTENT;


        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(adViewWidth, adViewHeight);
        params.gravity = Gravity.CENTER | Gravity.BOTTOM;

        ViewGroup parent = (ViewGroup)m_adView.getParent();
        if(parent == null) {
            try {m_activity.addContentView(m_adView, params);
            } catch(Exception ex) {
                ex.printStackTrace();
            }
        }
        else {
            m_adView.setLayoutParams(params);
        }


    }


    @Override
    public void onError(Ad ad, AdError adError) {
        ZenLog.print(TAG, "[" + getUnitId() + "] the facebook banner ad is failed to load (errorCode: " + adError.getErrorMessage() + ")");
        // The failed state is set before the base class is told, and the numeric error code is
        // passed as its decimal string.
        mBannerCacheState = NewBannerAdBase.BANNER_CACHE_STATE.BANNER_CACHE_STATE_FAILED;

        super.onCacheFailed(adError.getErrorCode() + "");

    }

    @Override
    public void onAdLoaded(Ad ad) {
        // Ad loaded callback
        ZenLog.print(TAG,  "[" + getUnitId() + "] the banner ad is loaded");

        // The cache state is set before the base class is notified, so its handler already sees a
        // successful cache.
        mBannerCacheState = NewBannerAdBase.BANNER_CACHE_STATE.BANNER_CACHE_STATE_SUCCEEDED;
        super.onCacheSucceed();	}

    @Override
    public void onAdClicked(Ad ad) {
        // Ad clicked callback
        ZenLog.print(TAG,  "onAdClicked");
        super.onClicked();
    }

    @Override
    public void onLoggingImpression(Ad ad) {
        // Ad impression logged callback
        ZenLog.print(TAG,  "onAdImpression");
    }

    private void hideBannerImplementation() {
        m_adView.setVisibility(View.GONE);
    }

    public void onDestroy() {
        if (m_adView != null) {
            m_adView.destroy();
        }
    }


}
