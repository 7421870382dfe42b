/*
 * Holds the state and reporting shared by the AdMob and AppLovin banner classes: channel and unit
 * identity, cache state, load throttling and shown-time accounting. Subclasses call loadBanner
 * before a request, onCacheSucceed or onCacheFailed from load callbacks, onShowSucceed after
 * placing the banner and onHideSucceed after removing it, and each step reports to
 * ZenInterstitialAdListener. Two clocks run per show. mStartToShowTime spans show to hide, while
 * mStartToShowRealTime is also cut by onPause and restarted by onResume. Both totals are added to
 * NewBannerAdManager, keyed by unit id.
 */
package com.brilano.newBannerAd;

import android.app.Activity;
import android.graphics.Rect;

import com.google.android.gms.ads.AdListener;
import com.torreno.ad.ZenInterstitialAdListener;
import com.brilano.zensdk.ZenLog;

public class NewBannerAdBase extends AdListener {
	private String TAG = "NewBanner";
	private String mChannelName = null;
	private String mUnitId = null;
	public Activity mActivity = null;
	/**
	 * Set by the subclasses' showBanner and cleared by hideBanner; it blocks a second show and
	 * decides whether onResume restarts the visible-time clock.
	 */
	public boolean mBannerAdShowing = false;
	private int mRefreshTime = 0;

	public static enum BANNER_CACHE_STATE {
		BANNER_CACHE_STATE_INITIAL,
		BANNER_CACHE_STATE_SUCCEEDED,
		BANNER_CACHE_STATE_FAILED,
	}
	/**
	 * INITIAL after each loadBanner, then SUCCEEDED or FAILED as set by the subclass load
	 * callbacks.
	 */
	public BANNER_CACHE_STATE mBannerCacheState = BANNER_CACHE_STATE.BANNER_CACHE_STATE_INITIAL;
	
	/**
	 * Start of the current show, set by onShowSucceed and used by onHideSucceed for the full shown
	 * interval.
	 */
	private long mStartToShowTime = 0;
	/**
	 * Start of the current visible span; zero means no span is running, which RealInterval treats
	 * as nothing to add.
	 */
	private long mStartToShowRealTime = 0;
	private long mStartToHideTime = 0;
	/**
	 * Non-zero only between a subclass's showBanner and the following onHideSucceed, so it works
	 * as a one-shot flag for hide reporting.
	 */
	private long m_showBeginTime = 0;
	private boolean forceLoad = false;					//强制load，不管是否符合条件
	private long lastLoadTimeStamp = 0;					//上次加载的时间戳（时间），精确到毫秒
	
	private boolean isSwitchLoad = false;				//是否开启间隔加载
	private int loadInterval = 5;						//加载间隔（时间），精确到秒

	/**
	 * True once a show has been reported for the current load; both cache callbacks clear it, so
	 * the next load's first show is reported as first.
	 */
	private boolean mIsShown = false;
	
	public NewBannerAdBase(Activity activity, String channelName, String unitId, int refreshTime, boolean isSwitchLoad, int loadInterval) {
		mChannelName = channelName;
		mUnitId = unitId;
		mActivity = activity;
		mRefreshTime = refreshTime;
		setLoadInterval(loadInterval);
		setSwitchLoad(isSwitchLoad);
	}
	
	public boolean isForceLoad() {
		return forceLoad;
	}
	public void setForceLoad(boolean forceLoad) {
		this.forceLoad = forceLoad;
	}
	public long getLastLoadTimeStamp() {
		return lastLoadTimeStamp;
	}
	public void setLastLoadTimeStamp(long lastLoadTimeStamp) {
		this.lastLoadTimeStamp = lastLoadTimeStamp;
	}
	public boolean isSwitchLoad() {
		return isSwitchLoad;
	}
	public void setSwitchLoad(boolean isSwitchLoad) {
		this.isSwitchLoad = isSwitchLoad;
	}
	public int getLoadInterval() {
		return loadInterval;
	}
	public void setLoadInterval(int loadInterval) {
		this.loadInterval = loadInterval;
	}

	public boolean getIsShown() {
		return mIsShown;
	}
	public void setIsShown(boolean isShown) {
		mIsShown = isShown;
	}
	
 
	public void setShowBeginTime(long time) {
		this.m_showBeginTime = time;
	}
	
    public void onResume() {
        // Restarts the visible span only while a banner is showing, so resuming with it hidden
        // adds no time.
        if(mBannerAdShowing){
        	mStartToShowRealTime = System.currentTimeMillis();
        }
    }
    public void onPause() {
    	RealInterval();
    	// Cleared so a hide before the next resume does not add this span again.
    	setmStartToShowRealTime(0);
    }

	public long getmStartToShowRealTime() {
		return mStartToShowRealTime;
	}
	/**
	 * Adds the time since mStartToShowRealTime to the manager's real-shown total for this unit; a
	 * span that starts at 10,000 ms and ends at 13,500 ms adds 3,500 ms. A zero or future start
	 * adds nothing. It does not clear the start, so callers reset it afterwards.
	 */
	public void RealInterval(){
		if(mStartToShowRealTime!=0){
			long nowTime = System.currentTimeMillis();
			long realInterval = (nowTime-mStartToShowRealTime);
			if(realInterval>0 && mStartToShowRealTime>0){
				ZenLog.print(TAG,"计算真正展示时间，当前时间是 "+System.currentTimeMillis());
				ZenLog.print(TAG,"计算真正展示时间，展示开始时间是 " + mStartToShowRealTime);
				long preRealInterval = NewBannerAdManager.getBannerRealShownTime(mUnitId);
				ZenLog.print(TAG,"计算真正展示时间，上次展示时间是 " + preRealInterval);
				long curRealInterval = preRealInterval+realInterval;
				NewBannerAdManager.updatebannerRealShownTime(mUnitId, curRealInterval);
			}
		}
	}

	/**
	 * Refuses only when interval loading is on, fewer than loadInterval whole seconds have passed
	 * since the last load and force load is off. With an interval of 5, a load 4,999 ms ago
	 * truncates to 4 seconds and is refused, while 5,000 ms gives 5 and passes. With switch load
	 * off, every call passes.
	 */
	public boolean shouldLoadBanner(){
		
		String never = "未达到";
		
		long intervalTime = System.currentTimeMillis() - getLastLoadTimeStamp();
		long intervalSecond = intervalTime/1000;
		
		if(isSwitchLoad() == true && intervalSecond<getLoadInterval() && isForceLoad()==false){
			 ZenLog.print(TAG, "请求加载广告条件不符合 isSwitchLoad " + isSwitchLoad() 
			 				   + "interval " + (intervalSecond<getLoadInterval()?never:"达到") + getLoadInterval()
			 				   + " isForceLoad " + isForceLoad());
		     return false; 
		}else{
			ZenLog.print(TAG, "请求加载广告条件符合 isSwitchLoad " + isSwitchLoad() 
							   + "interval " + (intervalSecond<getLoadInterval()?never:"达到") + getLoadInterval()
							   + " isForceLoad " + isForceLoad());
			return true;
		}
		
	}
	
	
	public void setmStartToShowRealTime(long mStartToShowRealTime) {
		this.mStartToShowRealTime = mStartToShowRealTime;
	}
	
	public long getShowBeginTime() {
		return m_showBeginTime;
	}
	
	
	public long getStartToShowTime() {
		return mStartToShowTime;
	}
	
	public void setStartToShowTime(long time) {
		this.mStartToShowTime = time;
	}
	public long getStartToHideTime() {
		return mStartToHideTime;
	}
	
	public int getRefreshTime() {
		return mRefreshTime;
	}
	
	public String getChannelName() {
		return mChannelName;
	}
	
	public String getUnitId() {
		return mUnitId;
	}
	
	/**
	 * Does nothing here; the AdMob class overrides it to resume its view.
	 */
	public void Resume(){return ;}
	
	public boolean getBannerIsShowing() {
		return mBannerAdShowing;
	}
	
	public boolean cacheSucceeded() {
		return mBannerCacheState == BANNER_CACHE_STATE.BANNER_CACHE_STATE_SUCCEEDED;
	}
	
	public boolean cacheFailed() {
		return mBannerCacheState == BANNER_CACHE_STATE.BANNER_CACHE_STATE_FAILED;
	}
	
	public void resetCacheState() {
		mBannerCacheState = BANNER_CACHE_STATE.BANNER_CACHE_STATE_INITIAL;
	}
	
	public void bannerShow()
	{
        ZenInterstitialAdListener.onBannerShow(mChannelName, mUnitId);
	}

	public void onOrientationChanged() {
		ZenLog.print(TAG, "orentation changed [" + mChannelName + "] [" + mUnitId + "]");
	}
	
	public void showBanner() {
		ZenLog.print(TAG, "show banner [" + mChannelName + "] [" + mUnitId + "]");
	}
	
	public void hideBanner() {
		mBannerAdShowing = false;
		ZenLog.print(TAG, "hide banner [" + mChannelName + "] [" + mUnitId + "]");
	}
	
	public void loadBanner() {
		// After this reset, cacheSucceeded and cacheFailed both read false until a subclass
		// callback arrives.
		resetCacheState();
		
		// Stamps the time shouldLoadBanner measures against and consumes any force-load request,
		// so forcing applies to one load only.
		setLastLoadTimeStamp(System.currentTimeMillis());
		setForceLoad(false);

		ZenInterstitialAdListener.onBannerLoad(mChannelName, mUnitId);
		ZenLog.print(TAG, "load banner [" + mChannelName + "] [" + mUnitId + "]");
	}
	
	public void onCacheSucceed() {
		ZenLog.print(TAG, "当前渠道[" + mChannelName + "] 广告ID["+mUnitId+"]" + "新广告 Load 成功，Log标记重置为false.");
		ZenLog.print(TAG, "[" + mChannelName + "] [" + mUnitId + "] cache succeed.");
	    ZenInterstitialAdListener.onBannerLoadSucceeded(mChannelName, mUnitId);
	    // a freshly loaded ad has not been shown yet
	    setIsShown(false);
	}
	
	public void onCacheFailed(String message) {
	    setIsShown(false);
		ZenLog.print(TAG, "[" + mChannelName + "] [" + mUnitId + "] cache failed with message:" + message);
	}
	
	public void onShowSucceed() {
             // Both clocks start here: the first covers the whole show, the second the current
             // visible span.
             mStartToShowTime = System.currentTimeMillis();
  	         mStartToShowRealTime = System.currentTimeMillis();
    	 	 ZenLog.print(TAG, "mStartToShowTime "+mStartToShowTime);
    	 	 ZenLog.print(TAG, "mStartToShowRealTime " + mStartToShowRealTime);
             // The first show after a load reports onBannerShowSucceeded and sets the flag; any
             // later show of the same load reports through bannerShow instead.
             if(getIsShown())
             {
             	ZenLog.print(TAG, "当前渠道[" + mChannelName + "] 广告ID["+mUnitId+"]"+"在本次Loading周期内已展示过，Log标记为true，打印 onBannerShow Log.");
	            bannerShow();
	            return;	    
             }
             else
             {
	            ZenLog.print(TAG, "当前渠道[" + mChannelName + "] 广告ID["+mUnitId+"] 展示成功，本次Loading周期内Log标记为true.打印onBannerShowFirst Log"); 
              	ZenInterstitialAdListener.onBannerShowSucceeded(mChannelName, mUnitId);
			setIsShown(true);
             }
	}
	
	public void onHideSucceed() {
	    ZenLog.print(TAG, "[" + mChannelName + "] [" + mUnitId + "] hide succeed show time");
		
		// A zero begin time means no show is pending, so a repeated hide, or a hide with no show,
		// reports and counts nothing.
		if(m_showBeginTime == 0)
		    return;
		m_showBeginTime = 0;
		
		    ZenInterstitialAdListener.onBannerHide(mChannelName, mUnitId);
	
		mStartToHideTime = System.currentTimeMillis();
		long startToShowTime = getStartToShowTime();
		// Adds the show-to-hide span to the manager's total for this unit; a banner shown at
		// 20,000 ms and hidden at 26,000 ms adds 6,000 ms. A non-positive span or an unset start
		// is skipped.
		long interval = mStartToHideTime - startToShowTime;

		if(interval>0 && startToShowTime>0){
			long preInterval = NewBannerAdManager.getBannerShownTime(mUnitId);
			long curInterval = preInterval+interval;
			NewBannerAdManager.updatebannerShownTime(mUnitId, curInterval);
			
		}
		// Closes the visible span too, then clears it so a later onPause adds nothing more.
		RealInterval();
		setmStartToShowRealTime(0);
	}
	
	public void onClicked() {
    	ZenLog.print(TAG, "[" + mChannelName + "] [" + mUnitId + "] is clicked");	
		ZenInterstitialAdListener.onBannerClick(mChannelName, mUnitId);
	}
	
	public void onClosed() {
    	ZenLog.print(TAG, "[" + mChannelName + "] [" + mUnitId + "] is closed");	
		ZenInterstitialAdListener.onBannerClosed(mChannelName, mUnitId);
	}
	
	public Rect getDisplaySize() {
		// Reads the decor view's current size, which is zero until the window has been laid out.
		int width = mActivity.getWindow().getDecorView().getWidth();
		int height = mActivity.getWindow().getDecorView().getHeight();
		return new Rect(0, 0, width, height);
	}
	
	public boolean isLandscape() {
		return mActivity.getResources().getConfiguration().orientation == android.content.res.Configuration.ORIENTATION_LANDSCAPE;
	}
}
