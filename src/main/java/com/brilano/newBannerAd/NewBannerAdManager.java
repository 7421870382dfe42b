/*
 * Keeps a static registry of banner units keyed by unit id and decides which single unit this
 * manager puts on screen. It also times how long a banner should have been shown against how long
 * the units report they really were shown. Script-side calls (showBannerFromJS, hideBannerFromJS,
 * isNewBannerReady) open and close a should-display span, stamped in mShouldDisplayTimestamp and
 * summed in mShouldDisplayTime, and onPause and onResume pause that clock. A repeating timer task,
 * started by showBanner and onResume, adds elapsed time to the shown unit and shows the next
 * cached unit when none is up. initNewBannerAd must run before any other call can find units.
 */
package com.brilano.newBannerAd;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;

import com.torreno.ad.ZenInterstitialAdListener;
import com.brilano.zensdk.ZenLog;
import com.brilano.zensdk.ZenSDK;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map.Entry;
import java.util.TimerTask;

public class NewBannerAdManager {
    private static String TAG = "NewBannerAdManager";
    /**
     * Maps each unit id to its banner. Entries are only added by initNewBannerAd, where a repeated
     * id replaces the older unit, and are never removed. HashMap order decides which cached unit
     * is tried first.
     */
    private static HashMap<String, NewBannerAdBase> bannersMap = new HashMap<>();
    /**
     * Accumulated milliseconds each unit has been on screen, advanced by recomputeShownTime on
     * every timer tick.
     */
    private static HashMap<String, Long> mBannerShowTime = new HashMap<>();
    /**
     * Per-unit real display time, set only through updatebannerRealShownTime. getRealShowTime sums
     * it, and each report from hideBannerFromJS sets it back to zero.
     */
    private static HashMap<String, Long> mBannerRealShowTime = new HashMap<>();
    /**
     * Id of the unit this manager put on screen, or null. showBanner only shows a unit while this
     * is null, and hideBanner clears it.
     */
    private static String mBannerIsShownUnitId = null;
    private static long mShouldDisplayTime = 0L;//应该显示的累计时间
    /**
     * Start of the open should-display span; 0 means no span is open.
     */
    private static long mShouldDisplayTimestamp = 0L;//最新展示的时间
    private static long mLastCheckTime = 0L;
    /**
     * Passed to each unit's constructor, so these values only reach units created after
     * setBannerControlSwitch has run.
     */
    private static boolean isSwitchDynamicLoad = false;
    private static int dynamicLoadInterval = 5;
    private static final int TIMER_INTERVAL = 5000;
    /**
     * True from a script show request, or from a readiness check that found nothing cached, until
     * hideBannerFromJS. showBanner does nothing while it is false.
     */
    private static boolean mGlobalBannerDisplayState = false;

    /**
     * Passes a delay of 0 and a period of TIMER_INTERVAL. showBanner cancels any existing timer
     * before calling this, and onResume relies on onPause having cancelled it.
     */
    private static void scheduleTimerTask(){
        ZenLog.print(TAG, "启动定时器...");
        ZenSDK.scheduleTimerTask(new TimerTask() {
            @Override
            public void run() {
                checkBannerAdTimerTask();
            }
        }, 0, TIMER_INTERVAL);
    }

    public static void onResume(){
        // onPause already added the time up to the pause, so restarting the span here leaves
        // background time out. For example, a span begun at 1000 and paused at 4000 adds 3000;
        // after resuming at 10000, a hide at 12000 adds only 2000 more.
        if(mShouldDisplayTimestamp != 0) {
            //如果广告应该展示
            mShouldDisplayTimestamp = System.currentTimeMillis();
            ZenLog.print(TAG, "切到前台，本轮应该展示时间[" + mShouldDisplayTime + "]，本轮计时时间点为当前时间[" + mShouldDisplayTimestamp + "]");
        }

        bannerResume();
        // The timer restarts only when a unit is showing or a banner was requested, so an idle app
        // gets no ticks.
        if (hasBannerShowing() || mGlobalBannerDisplayState) {
            scheduleTimerTask();
        }
    }

    public static void onPause(){
        // Closes the current stretch of the span into the total. The timestamp stays nonzero so
        // that onResume knows to restart it.
        if(mShouldDisplayTimestamp != 0) {
            //如果广告应该展示
            mShouldDisplayTime += System.currentTimeMillis() - mShouldDisplayTimestamp;
            ZenLog.print(TAG, "切到后台，本轮应该展示时间当前为[" + mShouldDisplayTime + "]");
        }

        bannerPause();
        ZenLog.print(TAG, "停止定时器...");
        // With the timer stopped, no tick recomputes shown time while the app is in the
        // background.
        ZenSDK.cancelTimerTask();
    }

    public static void onDestroy(){
        ZenSDK.cancelTimerTask();
    }

    private static boolean hasBannerShowing() {
        Iterator<Entry<String, NewBannerAdBase>> iter = bannersMap.entrySet().iterator();
        while(iter.hasNext()){
            Entry<String, NewBannerAdBase> entry = iter.next();
            if(entry.getValue().getBannerIsShowing())
                return true;
        }
        return false;
    }

    private static void showNextBanner() {
        Iterator<Entry<String, NewBannerAdBase>> iter = bannersMap.entrySet().iterator();
        while(iter.hasNext()){
            Entry<String, NewBannerAdBase> entry = iter.next();
            // The first cached unit triggers showBanner(false), which rescans all units itself and
            // does nothing unless mGlobalBannerDisplayState is true. Passing false means no span
            // is opened here.
            if(entry.getValue().cacheSucceeded() && mBannerIsShownUnitId == null){
                showBanner(false);
                break;
            }
        }
    }

    public static void updatebannerShownTime(String unitId, long bannerShowTime){
        ZenLog.print(TAG, "更新UnitId[" + unitId + "] Banner广告已显示时长:" + bannerShowTime + " 毫秒.");
        mBannerShowTime.put(unitId, bannerShowTime);
    }

    public static void updatebannerRealShownTime(String unitId, long bannerShowTime){
        ZenLog.print(TAG, "更新UnitId[" + unitId + "] Banner广告本轮真正已显示时长:" + bannerShowTime + " 毫秒.");
        mBannerRealShowTime.put(unitId, bannerShowTime);
    }

    public static long getBannerShownTime(String unitId) {
        long shownTime = 0L;
        if (mBannerShowTime.containsKey(unitId)) {
            shownTime = mBannerShowTime.get(unitId);
        }
        ZenLog.print(TAG, "获取UintId[" + unitId + "] Banner广告之前已显示时长:" + shownTime + "毫秒.");
        return shownTime;
    }

    public static long getBannerRealShownTime(String unitId) {
        long shownTime = 0L;
        if (mBannerRealShowTime.containsKey(unitId)) {
            shownTime = mBannerRealShowTime.get(unitId);
        }
        ZenLog.print(TAG, "获取UintId[" + unitId + "] Banner广告之前真正已显示时长:" + shownTime + "毫秒.");
        return shownTime;
    }

    private static void recomputeShownTime(String unitId){
        NewBannerAdBase nbab = bannersMap.get(unitId);
        if(nbab != null){
            long startToShowTime = nbab.getStartToShowTime();//开始展示的时候
            // Adds the time since the unit's last start mark to its total, then moves the mark to
            // now, so each tick counts only its own interval. A mark of 10000 and a tick at 15000
            // add 5000 and set the mark to 15000. A null or unregistered id finds no unit and
            // changes nothing, and a diff of 0 or less is skipped.
            long diff = System.currentTimeMillis() - startToShowTime;//减去开始展示的时间，就是当前真正展示的时间
            if(diff > 0){
                updatebannerShownTime(unitId, getBannerShownTime(unitId)+diff);
                nbab.setStartToShowTime(System.currentTimeMillis());//更新
            }
        }
    }

    public static void checkBannerAdTimerTask(){
        // The timer task only posts this work through ZenSDK.AsyncRunOnUiThread.
        ZenSDK.AsyncRunOnUiThread(new Runnable() {
            @Override
            public void run() {
                ZenLog.print(TAG, "触发[5秒]一次的定时器...");

                //最新处理当前应该展示广告的时间
                recomputeShownTime(mBannerIsShownUnitId);

                //开启新的广告
                if(mBannerIsShownUnitId == null && !hasBannerShowing()){
                    showNextBanner();
                }
            }
        });
    }

    public static boolean isPad(Context context) {
        // Keeps only the screen size bits. Large and xlarge (3 and 4) count as a tablet, while
        // small and normal (1 and 2) do not.
        int screenLayout = context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;
        return screenLayout >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    /**
     * Creates one unit per key for the given channel, with a refresh time of 0 and the current
     * dynamic-load settings. An unrecognised channel registers nothing, and earlier registrations
     * stay in the static map.
     */
    public static void initNewBannerAd(Activity context, String[] bannerKeys, String channel, int[] priority) {
        for(String uid : bannerKeys) {
            NewBannerAdBase nbab = null;
            switch (channel){
                case "maxReborn":
                    nbab = new NewBannerAdMax(context, uid, 0, isSwitchDynamicLoad, dynamicLoadInterval);
                    break;
                case "admob":
                    nbab = new NewBannerAdAdmob(context, uid, 0, isSwitchDynamicLoad, dynamicLoadInterval);
                    break;
            }
            if(nbab != null){
                bannersMap.put(uid, nbab);
            }
        }
    }

    public static void onOrientationChanged() {
        Iterator<Entry<String, NewBannerAdBase>> iter = bannersMap.entrySet().iterator();
        while(iter.hasNext()){
            Entry<String, NewBannerAdBase> entry = iter.next();
            NewBannerAdBase nbab = entry.getValue();
            if(nbab == null) continue;
            nbab.onOrientationChanged();
        }
    }

    public static void showBannerFromJS(){
        // Display state is set before showBanner so that its guard passes. Passing true lets the
        // first request open the should-display span.
        mGlobalBannerDisplayState = true;
        ZenLog.print(TAG, "js调用展示banner开始，开始计时应该展示广告时间");
        showBanner(true);
    }
    /**
     * Only isNewBannerReady calls this, when no unit has cached an ad. It opens the span early, so
     * waiting for a fill counts as "should display" time; a span already open is kept.
     */
    private static  void beginShouldShow(){
        mGlobalBannerDisplayState = true;
        ZenLog.print(TAG, "js调用展示banner开始，开始计时应该展示广告时间");
        if(mGlobalBannerDisplayState && !bannersMap.isEmpty() && mShouldDisplayTimestamp == 0){
            mShouldDisplayTimestamp = System.currentTimeMillis();
            ZenLog.print(TAG, "当前是手动播放banner广告，当前时间["+mShouldDisplayTimestamp+"]开始计时本轮应该展示时间");
        }
    }

    public static void hideBannerFromJS(){
        ZenLog.print(TAG, "js调用关闭banner开始。。。。");
        // Times are reported only when the hide falls inside a requested display period; otherwise
        // the state is just cleared and the units hidden.
        if(mGlobalBannerDisplayState){
            ZenLog.print(TAG, "hidebanner,当前是广告应该展示期间，重置统计时间，发送log");
            ZenLog.print(TAG, "hidebanner,当前广告应该展示时间[" + mShouldDisplayTime+ "]");

            if(mShouldDisplayTimestamp != 0){
                mShouldDisplayTime += System.currentTimeMillis() - mShouldDisplayTimestamp;
            }
            ZenLog.print(TAG, "hidebanner,当前时间["+System.currentTimeMillis()+"]");
            ZenLog.print(TAG, "hidebanner,本轮开始展示时间["+mShouldDisplayTimestamp+"]");
            ZenLog.print(TAG, "hidebanner,当前广告计算后的应该展示时间["+mShouldDisplayTime +"]");

            int realTime = getRealShowTime();
            ZenLog.print(TAG, "hidebanner,当前广告计算后真实展示时间["+realTime+"]");

            // Sends the closed span's should-display total together with the summed real time. The
            // int cast keeps the low 32 bits, so totals above Integer.MAX_VALUE ms (about 24.8
            // days) would wrap.
            ZenInterstitialAdListener.onBannerTime((int)mShouldDisplayTime, realTime);
            Iterator<Entry<String, NewBannerAdBase>> iterator = bannersMap.entrySet().iterator();
            String refreshedPlacementId = null;
            while(iterator.hasNext()){
                 Entry<String,NewBannerAdBase> entry = iterator.next();
                 refreshedPlacementId = entry.getKey();
                 NewBannerAdBase nbab = entry.getValue();
                 // Starts the next report from zero by clearing each unit's real-show start. Only
                 // ids that already have a real time are reset, so no new entries are created.
                 if(nbab != null){
                      nbab.setmStartToShowRealTime(0L);
                 }

                 if(mBannerRealShowTime.containsKey(refreshedPlacementId)){
                      mBannerRealShowTime.put(refreshedPlacementId,0L);
                 }
            }
            // Closing the span lets the next showBannerFromJS, or a readiness check that finds
            // nothing cached, open a fresh one.
            mShouldDisplayTimestamp = 0;
            mShouldDisplayTime = 0;
        }else{
            ZenLog.print(TAG, "当前不是广告应该展示期间，关闭广告无效操作");
        }

        // Display state is cleared and the units hidden even when no period was active.
        mGlobalBannerDisplayState = false;
        hideBanner();
    }

    public static void showBanner(boolean isShowAdFromJs){
        // Needs both a requested display state and registered units. When called with false, as
        // the timer path does, it never opens a span.
        if(mGlobalBannerDisplayState && !bannersMap.isEmpty()){
            if(isShowAdFromJs && mShouldDisplayTimestamp == 0){
                //如果是手动播放广告，并且第一次展示
                mShouldDisplayTimestamp = System.currentTimeMillis();
                ZenLog.print(TAG, "当前是手动播放banner广告，当前时间["+ mShouldDisplayTimestamp+"]开始计时本轮应该展示时间");
            }

            Iterator<Entry<String,NewBannerAdBase>> iterator = bannersMap.entrySet().iterator();
            String refreshedUID = null;
            while (iterator.hasNext()) {
                Entry<String,NewBannerAdBase> entry = iterator.next();
                 refreshedUID = entry.getKey();
                 NewBannerAdBase nbab = entry.getValue();

                 if(nbab != null) {
                     // Every unit is resumed, but only the first cached one in HashMap order is
                     // shown while no unit is up. Setting mBannerIsShownUnitId makes later cached
                     // units skip the show.
                     nbab.Resume();
                     if(nbab.cacheSucceeded() && mBannerIsShownUnitId == null) {
                         // The timer is restarted around the show, so ticks count from this
                         // moment.
                         ZenSDK.cancelTimerTask();
                         scheduleTimerTask();
                         nbab.showBanner();
                         mBannerIsShownUnitId = refreshedUID;
                     }
                }
            }

            // If no timer exists, one is scheduled anyway so that later ticks can show a unit that
            // caches after this call.
            if(!ZenSDK.hasTimer()){
                ZenSDK.cancelTimerTask();
                scheduleTimerTask();
            }
        }
    }

     public static void hideBanner(){
         Iterator<Entry<String,NewBannerAdBase>> iterator = bannersMap.entrySet().iterator();
         while (iterator.hasNext()) {
             Entry<String,NewBannerAdBase> entry = iterator.next();
             NewBannerAdBase nbab = entry.getValue();
             // Only units reporting themselves as showing are hidden, and only then are the timer
             // cancelled and the shown id cleared. With nothing showing, both are left as they
             // were.
             if(nbab != null && nbab.getBannerIsShowing()){
                 ZenSDK.cancelTimerTask();
                 nbab.hideBanner();
                 mBannerIsShownUnitId = null;
             }
         }
     }

    public static void setBannerOrders(String[] bannerOrder){

    }

    public static void loadBanner(String placementId){
        // Null, empty or unregistered ids load nothing; only the unit whose key equals placementId
        // is loaded.
        if(placementId == null || placementId.isEmpty())
             return;

        Iterator<Entry<String,NewBannerAdBase>> iterator = bannersMap.entrySet().iterator();
        String refreshedUID = null;
        while (iterator.hasNext()) {
            Entry<String,NewBannerAdBase> entry = iterator.next();
            refreshedUID = entry.getKey();

            if(placementId.equals(refreshedUID)){
                NewBannerAdBase nbab = entry.getValue();
                nbab.loadBanner();
                break;
            }
        }
    }

    /**
     * Resumes units in iteration order and returns true at the first cached one, leaving later
     * units untouched. With none cached it calls beginShouldShow, so a false answer also sets the
     * display state and, when units exist, opens a should-display span.
     */
    public static boolean isNewBannerReady(){
        Iterator<Entry<String, NewBannerAdBase>> iter = bannersMap.entrySet().iterator();
        while (iter.hasNext()) {
            Entry<String, NewBannerAdBase> entry = iter.next();
            NewBannerAdBase nbab = entry.getValue();
            if(nbab != null){
                nbab.Resume();
                if(nbab.cacheSucceeded()) {
                    return  true;
                }
           }
        }
        beginShouldShow();
        return false;
    }
    private static int getRealShowTime(){
        Iterator<Entry<String,NewBannerAdBase>> iterator=bannersMap.entrySet().iterator();
        String placementKey = null;
        int realTime = 0;
        while(iterator.hasNext()){
             Entry<String,NewBannerAdBase> entry = iterator.next();
             NewBannerAdBase nbab = entry.getValue();
             if(nbab != null){
                 // Each unit runs RealInterval before its stored real time is read. Units with no
                 // entry add 0, so 3000 and 2000 recorded for two of three units give 5000.
                 // intValue keeps the low 32 bits of each value.
                 nbab.RealInterval();
                 placementKey = entry.getKey();

                 if(mBannerRealShowTime.containsKey(placementKey)){
                     int placementTime =  mBannerRealShowTime.get(placementKey).intValue();
                     ZenLog.print(TAG,"广告 ID ["+placementKey+"]展示时间realTime["+placementTime+"]");
                     realTime += placementTime;
                 }
             }
        }

        ZenLog.print(TAG,"当前已经展示所有placement累计时间realTime["+realTime+"]");
        return realTime;
    }
    private static void bannerPause(){
        if (!bannersMap.isEmpty()) {
            Iterator<Entry<String,NewBannerAdBase>> iterator=bannersMap.entrySet().iterator();
            while(iterator.hasNext()){
                NewBannerAdBase nbab=iterator.next().getValue();
                if(nbab != null)
                    nbab.onPause();
            }
        }
    }

    private static void bannerResume(){
        if (!bannersMap.isEmpty()) {
             Iterator<Entry<String,NewBannerAdBase>> iterator=bannersMap.entrySet().iterator();
             while(iterator.hasNext()){
                 NewBannerAdBase nbab=iterator.next().getValue();
                 if(nbab != null)
                     nbab.onResume();
             }
        }
    }

    /**
     * Only units created by later initNewBannerAd calls see these values; existing units keep
     * theirs.
     */
    public static void setBannerControlSwitch(boolean dynamicLoad, int checkInterval){
        isSwitchDynamicLoad = dynamicLoad;
        dynamicLoadInterval = checkInterval;
    }
}
