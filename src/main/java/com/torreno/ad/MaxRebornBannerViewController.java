/*
 * Shows an AppLovin MAX banner by wrapping its MaxAdView in a LinearLayout that is added to the
 * activity's content view and removed again. The constructor builds the view and starts loading
 * right away, and the load callbacks record success or failure and report success to the base
 * class and the manager. Showing, hiding, repositioning and orientation changes all work by
 * detaching the layout and adding it again through setPosition. m_bannerAdShowing records whether
 * showing was requested, even while the current orientation keeps the banner off screen.
 */
package com.torreno.ad;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdViewAdListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.ads.MaxAdView;
import com.applovin.sdk.AppLovinSdkUtils;
import com.brilano.ad.MaxRebornBannerViewManager;
import com.brilano.zensdk.ZenConstants;
import com.brilano.zensdk.ZenLog;
import com.brilano.zensdk.ZenSDK;

public class MaxRebornBannerViewController extends BannerViewControllerBase
		implements MaxAdViewAdListener {

	/* plugin attributes and constants */
	private static String TAG = "adchannel_maxReborn";   

	/**
	 * Outcome of the most recent load, read through cacheSucceeded and cacheFailed.
	 */
	private enum BANNER_CACHE_STATE {
		BANNER_CACHE_STATE_INITIAL,
		BANNER_CACHE_STATE_SUCCEEDED,
		BANNER_CACHE_STATE_FAILED,
	}

	/* variables */
	private boolean m_bannerAdShowing = false;
	private BANNER_CACHE_STATE m_bannerCacheState = BANNER_CACHE_STATE.BANNER_CACHE_STATE_INITIAL;
	private MaxAdView m_maxRebornAdView = null;
	/**
	 * 1 means top; any other value means bottom.
	 */
	private int m_bannerPos = 0;
	private LinearLayout m_layout = null;
	private Activity m_activity = null;
	private String m_maxRebornUnitId;
	private Context m_context;

	private MaxRebornBannerViewManager m_maxRebornBannerViewManager;

	public MaxRebornBannerViewController(Activity activity, final String maxRebornUnitId,
										 MaxRebornBannerViewManager bannerViewManager) {
		m_maxRebornUnitId = maxRebornUnitId;
		m_maxRebornBannerViewManager = bannerViewManager;
		m_activity = activity;
		m_context = m_activity;
		m_maxRebornAdView = new MaxAdView( m_maxRebornUnitId, m_activity );
		m_maxRebornAdView.setListener( this );

		// Banner height on phones and tablets is 50 and 90, respectively
		boolean isTabletDevice = AppLovinSdkUtils.isTablet( m_activity );
		// For example, a phone gets 50 dp, converted to pixels for the device's density.
		final int heightPx = AppLovinSdkUtils.dpToPx( m_activity, isTabletDevice ? 90 : 50 );

		m_maxRebornAdView.setLayoutParams( new FrameLayout.LayoutParams( ViewGroup.LayoutParams.MATCH_PARENT, heightPx ) );

		m_layout = new LinearLayout(m_activity);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		m_layout.setLayoutParams(params);
		m_layout.addView(m_maxRebornAdView);

		// Loading begins as soon as the controller exists, before any show request.
		loadBannerAd();
	}

	public boolean cacheSucceeded(){
		return (m_bannerCacheState == BANNER_CACHE_STATE.BANNER_CACHE_STATE_SUCCEEDED);
	}

	public boolean cacheFailed(){
		return (m_bannerCacheState == BANNER_CACHE_STATE.BANNER_CACHE_STATE_FAILED);
	}

	/************************* MaxAdViewAdListener **************************/
	@Override
	public void onAdLoaded(final MaxAd ad) {
		// Cached ad is ready to use
		ZenLog.print(TAG, "[" + m_maxRebornUnitId + "] the maxReborn banner ad has been loaded ");
		m_bannerCacheState = BANNER_CACHE_STATE.BANNER_CACHE_STATE_SUCCEEDED;
		super.bannerLoadSucceeded(ZenConstants.getAdChannelNameMaxReborn(), getMaxRebornUnitId());
		// Only success is reported to the manager; a failed load just records the failed state.
		m_maxRebornBannerViewManager.onCacheSucceeded( m_maxRebornUnitId );
	}

	@Override
	public void onAdLoadFailed(final String adUnitId, final MaxError error) {
		ZenLog.print(TAG, "[" + m_maxRebornUnitId + "] the maxReborn banner ad is failed to load (errorCode: " + error.getCode() + ")");
		// The error is only logged and recorded; no reload is started here.
		m_bannerCacheState = BANNER_CACHE_STATE.BANNER_CACHE_STATE_FAILED;
	}

	@Override
	public void onAdClicked(final MaxAd ad) {
		ZenLog.print(TAG, "[" + m_maxRebornUnitId + "] the banner maxReborn ad had been clicked");
	}

	@Override
	public void onAdDisplayed(final MaxAd ad) {
		ZenLog.print(TAG, "[" + m_maxRebornUnitId + "] the maxReborn banner ad is display");
	}

	@Override
	public void onAdHidden(final MaxAd ad) {
		ZenLog.print(TAG, "[" + m_maxRebornUnitId + "] the maxReborn banner ad was hidden");
	}

	@Override
	public void onAdDisplayFailed(final MaxAd ad, final MaxError error) {
	}

	@Override
	public void onAdExpanded(final MaxAd ad) { }

	@Override
	public void onAdCollapsed(final MaxAd ad) { }

	/************************* MAX Reborn Banner implementation  **************************/
	public void loadBannerAd() {
		try
		{
			// loadAd runs inside the Runnable passed to ZenSDK.AsyncRunOnUiThread, and only
			// exceptions thrown while handing it over are caught here.
			ZenSDK.AsyncRunOnUiThread(new Runnable()
			{
				public void run()
				{
					ZenLog.print(TAG, "MaxRebornBannerViewController loadBannerAd start to loadAd with zoneId [" + m_maxRebornUnitId + "]");
					m_maxRebornAdView.loadAd();
				}
			});
		}
		catch (Exception e) {
			e.printStackTrace();
		}
	}

	private boolean willShowBannerAd() {
		boolean isLandscape = this.isLandscape();
		boolean landscapeBannerAdSupported = m_maxRebornBannerViewManager.getLandscapeSupported();
		boolean portraitBannerAdSupported = m_maxRebornBannerViewManager.getPortraitSupported();
		// True in landscape only if the manager allows landscape banners, and in portrait only if
		// it allows portrait banners.
		return (isLandscape && landscapeBannerAdSupported)
				|| (!isLandscape && portraitBannerAdSupported);
	}

	public void showBannerAd( final boolean landscapeBannerAdSupported, final boolean portraitBannerAdSupported ) {
		ZenLog.print(TAG, "[" + m_maxRebornUnitId + "] showBannerAd(landscapeBannerAdSupported: " + landscapeBannerAdSupported + ", portraitBannerAdSupported: " + portraitBannerAdSupported + ") is called.");
		// A repeated show request while already showing is ignored, which keeps the layout from
		// being added twice.
		if (!this.m_bannerAdShowing) {
			// Set even when the orientation check below fails, so rotating into a supported
			// orientation later shows the banner.
			this.m_bannerAdShowing = true;
			// The decision comes from the manager's settings through willShowBannerAd.
			if (this.willShowBannerAd()) {
				ZenLog.print(TAG, "[" + m_maxRebornUnitId +"] the banner ad will be shown");
				this.setPosition(false);
				this.m_layout.setVisibility(View.VISIBLE);
				m_maxRebornAdView.startAutoRefresh();
			}
		}
	}

	public void hideBannerAd() {
		m_bannerAdShowing = false;
		ZenLog.print(TAG, "[" + m_maxRebornUnitId + "] the banner ad will be hidden");
		hideBannerImplementation();
	}

	private void hideBannerImplementation(){
		// Auto-refresh stops while hidden and restarts on each show.
		m_layout.setVisibility(View.GONE);
		m_maxRebornAdView.stopAutoRefresh();

		ViewParent parent = m_layout.getParent();
		if (parent != null) {
			((ViewGroup) parent).removeView(m_layout);   
		}
	}

	public void setBannerPosition(final int pos) {
		// Setting the same position again does nothing.
		if (m_bannerPos != pos) {
			m_bannerPos = pos;
			// Only an attached banner is moved: it is detached and added again at the new place.
			if (m_layout.getParent() != null) {
				this.hideBannerImplementation();
				this.setPosition(false);
				this.m_layout.setVisibility(View.VISIBLE);
				m_maxRebornAdView.startAutoRefresh();
			}
		}
	}

	public void onOrientationChanged() {
		ZenLog.print(TAG, "[" + m_maxRebornUnitId + " the banner ad will adjust according to the fact that device orientation has changed");
		// After a hide request the banner stays detached through rotations.
		if (m_bannerAdShowing) {
			this.hideBannerImplementation();
			if (this.willShowBannerAd()) {
				this.setPosition(true);
				this.m_layout.setVisibility(View.VISIBLE);
				m_maxRebornAdView.startAutoRefresh();
			}
		}
	}

	private boolean isLandscape() {
		Configuration c = m_context.getResources().getConfiguration();
		boolean isLandscape = (c.orientation == Configuration.ORIENTATION_LANDSCAPE) ? true
				: false;
		return isLandscape;
	}

	private void setPosition(boolean isOrientationChange) {

		// Adds the keep-screen-on flag to the window each time the banner is placed, and nothing
		// in this class clears it.
		m_activity.getWindow().addFlags(
				WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

		FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);

		// Position 1 places the banner at the top centre; any other value at the bottom centre.
		layoutParams.gravity = (m_bannerPos == 1 ? Gravity.TOP : Gravity.BOTTOM) | Gravity.CENTER_HORIZONTAL;

		try {
			// An addContentView failure is logged and printed, and the layout stays visible but
			// detached.
			m_activity.addContentView(m_layout, layoutParams);
		} catch (Exception e) {
			ZenLog.print(TAG, "[" + getMaxRebornUnitId() + "] the maxReborn banner ad throw exception when acivity calling the [addContentView] method.");
			e.printStackTrace();
		}

	}

	/**
	 * Does nothing for this channel.
	 */
	public void setBannerAnimationInterval(int interval) { }

	public String getMaxRebornUnitId() {
		return m_maxRebornUnitId;
	}
}
