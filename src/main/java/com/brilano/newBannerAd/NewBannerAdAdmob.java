/*
 * Shows an AdMob banner as an overlay on the host activity and reports its lifecycle through the
 * shared base class. The constructor sizes and creates one AdView, registers this object as its
 * listener and starts the first load. Load results arrive in onAdLoaded or onAdFailedToLoad, which
 * set the cache state and notify the base. showBanner attaches the view through setPosition,
 * hideBanner pauses and detaches it, and onOrientationChanged does both in turn while a banner is
 * showing.
 */
package com.brilano.newBannerAd;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.brilano.zensdk.ZenLog;
import com.brilano.zensdk.ZenSDK;

public class NewBannerAdAdmob  extends  NewBannerAdBase{
	private static String TAG = "NewBannerAdmob";
	private AdView mBannerView = null;
	/**
	 * Never changed in this class, so setPosition always takes the bottom-centred branch.
	 */
	private int mBannerPos = 0;
    
	public NewBannerAdAdmob(Activity context, String unitId, int refreshTime, boolean switchLoad, int loadInterval) {
		super(context, "channel_admob", unitId, refreshTime, switchLoad, loadInterval);
		
		//Decide banner width
		WindowManager wm = (WindowManager)context.getSystemService(Context.WINDOW_SERVICE);
		DisplayMetrics display = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(display);
        int screenWidth = display.widthPixels;
        int screenHeight = display.heightPixels;
        // Converts the screen width from pixels to density-independent units for AdSize; for
        // example, 1080 px at density 3.0 gives a 360 x 50 banner.
        int bannerWidth = (int)((display.widthPixels) / display.density);
        
        //Create banner view
        mBannerView = new AdView(mActivity);
        // Passing this works because the base class extends the Google AdListener, so the
        // callbacks below receive the view's load, open and close events.
        mBannerView.setAdListener(this);
    	mBannerView.setAdSize(new AdSize(bannerWidth, 50));
        mBannerView.setAdUnitId(unitId);
        mBannerView.setBackgroundColor(0);
        loadBanner();
	}
	
	@Override
	public void onOrientationChanged() {
		// Only a banner on screen is re-laid out; a hidden one is placed fresh by the next
		// showBanner.
		if (!mBannerAdShowing) {
			return;
		}
		// The view is detached first because addContentView in setPosition needs a view without a
		// parent; it is resumed afterwards because hideBannerImplementation paused it.
		hideBannerImplementation();
		setPosition(true);
		mBannerView.setVisibility(View.VISIBLE);
		mBannerView.resume();
	}
	
	@Override
	public void Resume(){
		// Resumes the AdView on the UI thread through ZenSDK.AsyncRunOnUiThread, the same way
		// loads are issued.
		ZenSDK.AsyncRunOnUiThread(new Runnable() {
            public void run() {
            	mBannerView.resume();
            }
		});
	}
	
	@Override
	public void loadBanner() {
		// The base call resets the cache state to INITIAL, stamps the load time and clears
		// force-load; unlike the AppLovin class, no shouldLoadBanner check gates the request here.
		super.loadBanner();
		// Built before posting and captured by the runnable, which then only has to hand it to the
		// AdView on the UI thread.
		final AdRequest adRequest = new AdRequest.Builder().build();
		
		try {
			ZenSDK.AsyncRunOnUiThread(new Runnable(){
				  @Override
				  public void run() {
						mBannerView.loadAd(adRequest);
				  }
			   });
		} catch(Exception ex) {
			ex.printStackTrace();
		}
	}
	
	@Override
	public void showBanner() {
		super.showBanner();
		// A second call while showing returns early, so the view is not added twice and the show
		// is not reported twice.
		if (mBannerAdShowing) {
			return;
		}
		mBannerAdShowing = true;
		super.setShowBeginTime(0);
		ZenLog.print(TAG, "[" + super.getUnitId() + "] the banner ad will be shown");

		// onHideSucceed only reports and accumulates time when this value is non-zero, so setting
		// it here arms the matching hide.
		super.setShowBeginTime(System.currentTimeMillis());
		setPosition(false);
		mBannerView.setVisibility(View.VISIBLE);
        // Starts the shown-time clocks and reports either a first show or a repeat show for the
        // current load.
        super.onShowSucceed();
	}
	
	@Override
	public void hideBanner() {
		super.hideBanner();
		// Pauses the AdView before detaching it; onOrientationChanged resumes it once re-attached,
		// and the manager's Resume does so before the next show.
		hideBannerImplementation();
        super.onHideSucceed();
	}
	
	@Override
	 public void onAdLoaded() {
		ZenLog.print(TAG, "[" + super.getUnitId() + "] the banner ad is loaded");
        mBannerCacheState = BANNER_CACHE_STATE.BANNER_CACHE_STATE_SUCCEEDED;
        super.onCacheSucceed();
    }
    
    @Override
    public void onAdFailedToLoad(LoadAdError error) {
        // Codes 0 to 3 index the name table, so code 3 becomes ERROR_CODE_NO_FILL; a negative code
        // or one of 4 and above is reported as UNKNOWN ERROR.
        int errorCode = error.getCode();
        String message = "";
        String[] errorCodeStrings = {
            "ERROR_CODE_INTERNAL_ERROR",
            "ERROR_CODE_INVALID_REQUEST",
            "ERROR_CODE_NETWORK_ERROR",
            "ERROR_CODE_NO_FILL"
        };
        if (errorCode >= 0 && errorCode < 4) {
            message = errorCodeStrings[errorCode];
        }
        else {
            message = "UNKNOWN ERROR";
        }
        mBannerCacheState = BANNER_CACHE_STATE.BANNER_CACHE_STATE_FAILED;
        super.onCacheFailed(message);
    }
    
    /**
     * Shared by hideBanner and onOrientationChanged. It pauses the AdView, hides it and removes it
     * from its parent so a later addContentView can attach it again; a view with no parent is left
     * in place.
     */
    private void hideBannerImplementation() {
		mBannerView.pause();
		mBannerView.setVisibility(View.GONE);
		ViewGroup parentView = (ViewGroup)mBannerView.getParent();
        if (parentView != null) {
        	parentView.removeView(mBannerView);
        }
	}
    
    private void setPosition(boolean isRotateScreen) {
		// Each placement also sets the keep-screen-on window flag; nothing in this class clears
		// it.
		mActivity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		Rect displaySize = getDisplaySize();
		int screenWidth = isRotateScreen ? displaySize.height() : displaySize.width();
		int screenHeight = isRotateScreen ? displaySize.width() : displaySize.height();
		int bannerHeight = mBannerView.getAdSize().getHeightInPixels(mActivity);
		if (mBannerPos == 1) {
			bannerHeight = mBannerView.getAdSize().getHeightInPixels(mActivity);
		}
		// Measuring with UNSPECIFIED lets the AdView report its own size, which becomes the fixed
		// width and height of the layout params.
		mBannerView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
		FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(mBannerView.getMeasuredWidth(), mBannerView.getMeasuredHeight());
		if (mBannerPos == 1) {
			layoutParams.gravity = Gravity.TOP;
		} else {
			layoutParams.gravity = Gravity.BOTTOM|Gravity.CENTER_HORIZONTAL;
		}
		// A failure to attach is printed and not rethrown, so callers carry on as if the view were
		// placed.
		try {
			mActivity.addContentView(mBannerView, layoutParams);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

    @Override
   public void onAdClosed() {
       super.onClosed();
   }

   @Override
   public void onAdOpened() {
       super.onClicked();
   }
}
