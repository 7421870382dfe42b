/*
 * Wraps a MAX banner view for one unit id and connects it to the base class's show, hide, load and
 * cache callbacks, which NewBannerAdManager drives. The constructor builds the view inside a
 * LinearLayout, then sends an Amazon bid request; its response or error is attached to the view
 * before the first MAX load starts. Showing adds that layout to the bottom centre of the
 * activity's content. Hiding stops refresh, hides the view and detaches the layout so it can be
 * added again. MAX load results set mBannerCacheState before the base is notified.
 */
package com.brilano.newBannerAd;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import com.amazon.device.ads.AdError;
import com.amazon.device.ads.DTBAdCallback;
import com.amazon.device.ads.DTBAdRequest;
import com.amazon.device.ads.DTBAdResponse;
import com.amazon.device.ads.DTBAdSize;
import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdViewAdListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.ads.MaxAdView;
import com.applovin.sdk.AppLovinSdkUtils;
import com.google.android.gms.ads.LoadAdError;
import com.brilano.zensdk.ZenLog;
import com.brilano.zensdk.ZenSDK;

public class NewBannerAdMax extends NewBannerAdBase implements MaxAdViewAdListener {
    private Activity m_activity = null;
    private static String TAG = "NewBannerMax";
    private MaxAdView mBannerView = null;
    private int mBannerPos = 0;
    /**
     * Container that is added to and removed from the activity; the banner view stays inside it
     * for the unit's whole lifetime.
     */
    private LinearLayout m_layout = null;
    public NewBannerAdMax(Activity context, String bannerKey, int refreshTime, boolean dynamicLoad, int checkInterval) {
        super(context, "channel_maxReborn", bannerKey, refreshTime, dynamicLoad,checkInterval);
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics d = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(d);
        m_activity = context;
        // Create a banner ad
        mBannerView = new MaxAdView(bannerKey, mActivity);
        mBannerView.setListener(this);
        int width = ViewGroup.LayoutParams.MATCH_PARENT;
        // Height is 90 dp on tablets and 50 dp otherwise, converted to pixels, and the width fills
        // the parent.
        int heightPx = AppLovinSdkUtils.dpToPx(context, AppLovinSdkUtils.isTablet(context) ? 90 : 50);
        mBannerView.setLayoutParams(new FrameLayout.LayoutParams(width, heightPx));
        // layout

        m_layout = new LinearLayout(context);
        LinearLayout.LayoutParams params_layout = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        m_layout.setLayoutParams(params_layout);
        m_layout.addView(mBannerView);
        mBannerView.startAutoRefresh();

        DTBAdRequest loader = new DTBAdRequest();

        // Amazon bid request for a 320 x 50 banner; its result is passed to MAX before loading
        loader.setSizes(new DTBAdSize( 320, 50, "YOUR_AMAZON_SLOT_UUID"));
        // Both outcomes end in loadBanner, so the first MAX load waits for the bid request and
        // carries either its response or its error as a local extra parameter.
        loader.loadAd(new DTBAdCallback() {
            @Override
            public void onFailure(@NonNull AdError adError) {
                Log.e("AdError", "Oops banner ad load has failed: " + adError.getMessage());
                mBannerView.setLocalExtraParameter("amazon_ad_error", adError);
                loadBanner();
            }

            @Override
            public void onSuccess(@NonNull DTBAdResponse dtbAdResponse) {
                mBannerView.setLocalExtraParameter("amazon_ad_response", dtbAdResponse);
                loadBanner();
            }
        });

        // In sandbox mode, test-mode flags are set on the view as local extra parameters.
        if (ZenSDK.isInSandBoxMode()) {
            mBannerView.setLocalExtraParameter("pm_test_mode", true);
            mBannerView.setLocalExtraParameter("pm_enable_response_debugging", true);
            mBannerView.setLocalExtraParameter("pm_test_mode", true);
        }

    }

    @Override
    public void Resume(){
        ZenSDK.AsyncRunOnUiThread(new Runnable() {
            @Override
            public void run() {
                mBannerView.startAutoRefresh();
            }
        });
    }
    @Override
    public void onOrientationChanged() {
        // Nothing is repositioned while the banner is not showing. Otherwise the layout is
        // detached and added again, so it is placed at the bottom centre for the new orientation.
        if (!mBannerAdShowing) {
            return;
        }
        hideBannerImplementation();
        setPosition(true);
        mBannerView.startAutoRefresh();
        mBannerView.setVisibility(View.VISIBLE);
    }

    @Override
    public void loadBanner() {
        super.loadBanner();

        // The try covers only the posting of the task; an exception thrown later inside run is not
        // caught here.
        try {
            ZenSDK.AsyncRunOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mBannerView.loadAd();
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void showBanner() {
        // super.showBanner runs before the guard, so it runs even when the banner is already
        // showing. The guard keeps m_layout from being added to the activity a second time.
        super.showBanner();
        if (mBannerAdShowing) {
            return;
        }
        mBannerAdShowing = true;
        setShowBeginTime(0);
        ZenLog.print(TAG,  "[" + getUnitId() + "] the banner ad will be shown");
        setShowBeginTime(System.currentTimeMillis());
        setPosition(false);
        mBannerView.startAutoRefresh();
        mBannerView.setVisibility(View.VISIBLE);

        // onShowSucceed is called only after the layout is attached and visible.
        super.onShowSucceed();
    }

    @Override
    public void hideBanner() {
        super.hideBanner();
        hideBannerImplementation();
        super.onHideSucceed();
    }

    @Override
    public void onAdLoaded() {
        ZenLog.print(TAG,  "[" + getUnitId() + "] the banner ad is loaded");
        mBannerCacheState = BANNER_CACHE_STATE.BANNER_CACHE_STATE_SUCCEEDED;
        super.onCacheSucceed();
    }

    @Override
    public void onAdFailedToLoad(@NonNull LoadAdError adError) {
        int code = adError.getCode();
        String[] ERROR_CODE = {
                "ERROR_CODE_INTERNAL_ERROR",
                "ERROR_CODE_INVALID_REQUEST",
                "ERROR_CODE_NETWORK_ERROR",
                "ERROR_CODE_NO_FILL"
        };
        String err = "UNKNOWN ERROR";
        // Codes 0 to 3 map to the names above and anything else to UNKNOWN ERROR. For example,
        // code 3 gives ERROR_CODE_NO_FILL, and code 7 or -1 gives UNKNOWN ERROR.
        if(code >= 0 && code < ERROR_CODE.length) {
            err = ERROR_CODE[code];
        }
        mBannerCacheState = BANNER_CACHE_STATE.BANNER_CACHE_STATE_FAILED;
        super.onCacheFailed(err);
    }

    private void hideBannerImplementation(){
        mBannerView.stopAutoRefresh();
        mBannerView.setVisibility(View.GONE);
        ViewGroup parent = (ViewGroup) m_layout.getParent();
        // The layout has no parent before the first show or after an earlier detach, so removal is
        // skipped in those cases.
        if(parent != null) {
            parent.removeView(m_layout);
        }
    }

    private void setPosition(boolean isOrientationChange){
        // Adds the keep-screen-on flag to the activity window each time the banner is placed.
        m_activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT);
        int gravity = Gravity.BOTTOM;
        params.gravity = Gravity.CENTER_HORIZONTAL | gravity;
        try {
            // addContentView throws if m_layout still has a parent; that exception is only logged
            // here.
            m_activity.addContentView(m_layout, params);
        } catch (Exception e) {
            ZenLog.print(TAG, "[" + getUnitId() + "] the maxReborn banner ad throw exception when acivity calling the [addContentView] method.");
            e.printStackTrace();
        }
    }
    @Override
    public void onAdLoaded(@NonNull MaxAd ad) {
        ZenLog.print(TAG,  "[" + getUnitId() + "] the banner ad is loaded");
        // Sets the cache state to succeeded before onCacheSucceed is called.
        mBannerCacheState = BANNER_CACHE_STATE.BANNER_CACHE_STATE_SUCCEEDED;
        super.onCacheSucceed();
    }

    @Override
    public void onAdDisplayed(@NonNull MaxAd ad) {

    }

    @Override
    public void onAdHidden(@NonNull MaxAd ad) {

    }

    @Override
    public void onAdClicked(@NonNull MaxAd ad) {
        super.onClicked();
    }

    @Override
    public void onAdLoadFailed(@NonNull String adUnitId, @NonNull MaxError error) {
        int code = error.getCode();
        String[] ERROR_CODE = {
                "ERROR_CODE_INTERNAL_ERROR",
                "ERROR_CODE_INVALID_REQUEST",
                "ERROR_CODE_NETWORK_ERROR",
                "ERROR_CODE_NO_FILL"
        };
        String err = "UNKNOWN ERROR";
        if(code >= 0 && code < ERROR_CODE.length) {
            err = ERROR_CODE[code];
        }
        mBannerCacheState = BANNER_CACHE_STATE.BANNER_CACHE_STATE_FAILED;
        // Reports MAX's own error message to the base rather than a mapped code name.
        super.onCacheFailed(error.getMessage());
    }

    @Override
    public void onAdDisplayFailed(@NonNull MaxAd ad, @NonNull MaxError error) {
        // A failed display is reported to the base as a close.
        super.onClosed();
    }

    @Override
    public void onAdExpanded(@NonNull MaxAd ad) {

    }

    @Override
    public void onAdCollapsed(@NonNull MaxAd ad) {

    }
}
