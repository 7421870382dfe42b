/*
 * Shows an AppLovin banner as an overlay at the bottom of the host activity and reports its
 * lifecycle through the shared base class. The constructor wraps an AppLovinAdView in a
 * LinearLayout and starts a load. Loads go through the SDK's ad service rather than the view, and
 * adReceived keeps the returned ad until showBanner renders it. setPosition attaches, and
 * hideBannerImplementation detaches, the wrapper layout rather than the ad view, including on
 * orientation changes. Load, display and click events from the SDK are forwarded to the base's
 * cache, close and click reports.
 */
package com.brilano.newBannerAd;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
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
import com.brilano.zensdk.ZenLog;
import com.brilano.zensdk.ZenSDK;

public class NewBannerAdApplovin extends NewBannerAdBase implements 
	AppLovinAdLoadListener, 
	AppLovinAdDisplayListener, AppLovinAdClickListener 
{
	private static String TAG = "NewBannerAppLovin";
	private AppLovinAdView mApplovinAdView = null;
	/**
	 * Always this object; it is handed to the ad service as the load listener, so adReceived and
	 * failedToReceiveAd are called here.
	 */
	private NewBannerAdApplovin mNewBannerAdListener;
	private int mBannerPos = 0;
	/**
	 * Hides the base class's public mActivity of the same name; through the constructor chain both
	 * hold the same Activity.
	 */
	private Activity mActivity;
	private LinearLayout mLayout = null;
	/**
	 * The most recent ad from adReceived, rendered on the next showBanner and replaced by each
	 * successful load.
	 */
	private AppLovinAd mCurApplovinAd = null;

    public NewBannerAdApplovin(Activity context, String unitId, int refreshTime, boolean switchLoad, int loadInterval) {
		super(context, "channel_applovin", unitId, refreshTime, switchLoad, loadInterval);
		mActivity = context;
		mNewBannerAdListener = this;
		mApplovinAdView = new AppLovinAdView(AppLovinAdSize.BANNER, context);
		// The view also gets a load listener, but loads in this class are started through the ad
		// service with mNewBannerAdListener.
		mApplovinAdView.setAdLoadListener(this);
		mApplovinAdView.setAdDisplayListener(this);
		mApplovinAdView.setAdClickListener(this);
		// Only this layout is added to and removed from the activity, so the ad view stays inside
		// it across hide and show.
		mLayout = new LinearLayout(mActivity);
		mLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		mLayout.addView(mApplovinAdView, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
		// The first load passes shouldLoadBanner because the load timestamp is still 0, making the
		// elapsed time span the whole clock.
		loadBanner();
	}
	
	@Override
	public void loadBanner() {
		// Skips the request when interval loading is on, fewer than loadInterval seconds have
		// passed and no force load is set; in that case the cache state and load timestamp stay
		// unchanged.
		if(shouldLoadBanner()) {
			super.loadBanner();
	    	try {
				ZenSDK.AsyncRunOnUiThread(new Runnable(){
					  @Override
					  public void run() {
							ZenLog.print(TAG, "NewBannerAdApplovin loadBannerAd start to loadNextAdForZoneId with zoneId [" + NewBannerAdApplovin.this.getUnitId() + "]");
							// The unit id is used as the zone id, and the service answers through
							// this object's AppLovinAdLoadListener methods.
							AppLovinSdk.getInstance(mActivity).getAdService().loadNextAdForZoneId(NewBannerAdApplovin.this.getUnitId(), 
																										  NewBannerAdApplovin.this.mNewBannerAdListener);
					  }
			    });
			} catch(Exception ex) {
				ex.printStackTrace();
			}
		}
	}
	
	@Override
	public void showBanner() {
		super.showBanner();
		// Returns early while already showing, so the layout is not added a second time and the
		// show is not reported twice.
		if (mBannerAdShowing) {
			return;
		}
		mBannerAdShowing = true;
		super.setShowBeginTime(0);
		ZenLog.print(TAG, "[" + super.getUnitId() + "] the banner ad will be shown");

		// A non-zero begin time arms onHideSucceed to report and count the next hide.
		super.setShowBeginTime(System.currentTimeMillis());
		setPosition(false);
		mLayout.setVisibility(View.VISIBLE);
		// Renders the ad kept by adReceived into the view after the layout is attached and made
		// visible.
		mApplovinAdView.renderAd(mCurApplovinAd);
        super.onShowSucceed();
	}
	
	private void setPosition(boolean isRotateScreen) {
		mActivity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		// Wrap-content size with bottom-centre gravity; the isRotateScreen argument does not
		// change the placement here.
		FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
		layoutParams.gravity = Gravity.BOTTOM|Gravity.CENTER_HORIZONTAL;
		try {
			// Adding a view that still has a parent throws, so the layout must have been detached
			// by hideBannerImplementation since its last placement; any exception is logged and
			// swallowed.
			mActivity.addContentView(mLayout, layoutParams);
		} catch (Exception e) {
			ZenLog.print(TAG, "[" + super.getUnitId() + "] the applovin banner ad throw exception when acivity calling the [addContentView] method.");
			e.printStackTrace();
		}
	}
	
	@Override
	public void onOrientationChanged() {
		if (!mBannerAdShowing) {
			return;
		}
		// Unlike the AdMob class, nothing is paused or resumed; the layout is only detached and
		// re-added, so the rendered ad is kept.
		hideBannerImplementation();
		setPosition(true);
		mLayout.setVisibility(View.VISIBLE);
	}
	
	@Override
	public void hideBanner() {
		super.hideBanner();
		hideBannerImplementation();
        super.onHideSucceed();
	}
	
	/**
	 * Hides the wrapper and removes it from its parent; the ad view itself stays inside the
	 * wrapper.
	 */
	private void hideBannerImplementation() {
		mLayout.setVisibility(View.GONE);
		ViewGroup parentView = (ViewGroup)mLayout.getParent();
        if (parentView != null) {
        	parentView.removeView(mLayout);
        }
	}
	
	/* overwrite AppLovin interface start*/
	// AppLovinAdLoadListener
	@Override
	public void adReceived(final AppLovinAd ad) {
		// Stored for showBanner; the ad is not rendered until then.
		mCurApplovinAd = ad;
		mBannerCacheState = BANNER_CACHE_STATE.BANNER_CACHE_STATE_SUCCEEDED;
        super.onCacheSucceed();
	};
	@Override
	public void failedToReceiveAd(int errorCode) {
		// The numeric error code is passed on as text and becomes the failure message the base
		// logs.
		ZenLog.print(TAG, "[" + super.getUnitId() + "] the applovin banner ad is failed to load (errorCode: " + errorCode + ")");	BANNER_CACHE_STATE lastCacheState = mBannerCacheState;
		mBannerCacheState = BANNER_CACHE_STATE.BANNER_CACHE_STATE_FAILED;
        super.onCacheFailed("" + errorCode);
	}

	// AppLovinAdDisplayListener
	@Override
	public void adDisplayed(AppLovinAd ad) {
		ZenLog.print(TAG, "[" + super.getUnitId() + "] the applovin banner ad is display");
	}
	@Override
	public void adHidden(AppLovinAd ad) {
		ZenLog.print(TAG, "[" + super.getUnitId() + "] the applovin banner ad was hidden");
		// The SDK's hidden event is reported as a close.
		super.onClosed();
	}

	// AppLovinAdClickListener
	@Override
	public void adClicked(AppLovinAd ad) {
		ZenLog.print(TAG, "[" + super.getUnitId() + "] the banner applovin ad had been clicked");
		super.onClicked();
	}
	
	/* overwrite AppLovin interface end */
}
