/*
 * Loads and shows a single AdMob app open ad, keeping the loaded ad, its load time, and static
 * flags for the ready, loading and showing states. fetchAd and loadOpenAd post requestOpenAd to
 * the UI thread through ZenSDK. Its load callback stores the ad, showAdIfAvailable later displays
 * it through showOpenAd, and the show callbacks drop the ad once it is dismissed or fails. An ad
 * counts as available for four hours after loading.
 */
package com.torreno.adNew;

import android.app.Activity;
import android.app.Application;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.appopen.AppOpenAd;
import com.torreno.adNew.util.AdLog;
import com.torreno.adNew.util.AdUtils;
import com.brilano.zensdk.ZenLog;
import com.brilano.zensdk.ZenSDK;

import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

public class AdOpenManager {

    private static final String TAG = "Ad_Open_Manager";
    private static final String AD_UNIT_ID = "ca-app-pub-3940256099942544/3419835294";
    private static final String AD_UNIT_ID_REAL = "YOUR_ADMOB_APP_OPEN_AD_UNIT_ID";

    /**
     * Together with loadtime, this decides isAdAvailable. It is cleared when the ad is dismissed
     * or fails to show.
     */
    private AppOpenAd appOpenAd = null;
    private String admobOpenId = "";

    private AppOpenAd.AppOpenAdLoadCallback loadCallback;
    private Activity mActivity;
    private static AdOpenManager mInstance = null;
    /**
     * These flags and timestamps are static, so they are shared across instances, while appOpenAd
     * and mActivity belong to the instance.
     */
    private static boolean isShowingAd = false;
    private static boolean isLoadingAd = false;
    private static boolean isReady = false;
    private final Application myApplication = null;
    private static long loadtime = 0;
    /**
     * Set only by fetchAd. Its starting value of 0 makes the first isAdReady call fetch.
     */
    private static long lastRequestTime = 0;

    public static AdOpenManager getInstance(){
        if (mInstance == null){
            mInstance = new AdOpenManager();
        }
        return mInstance;
    }

    public void initAdOpen(Activity activity){
        mActivity = activity;
        admobOpenId = AD_UNIT_ID_REAL;
    }

    public void initAdOpen(Activity activity, String adConfigJson){

        try {
            mActivity = activity;
            AdUtils.initAdUtils(mActivity);
            if (AdUtils.isInSandBoxMode()){
                AdLog.enableShowLog();
            } else {
                AdLog.disableShowLog();
            }

            JSONObject object = new JSONObject(adConfigJson);
            // If "unitId" is missing, org.json throws, the error is logged, and admobOpenId keeps
            // its previous value.
            admobOpenId = object.getString("unitId");
        } catch (JSONException e) {
            AdLog.print(TAG, "Error! Ad Open initialize failed!");
            e.printStackTrace();
        }
    }

    public boolean isAdReady(){
        // Example: not ready, last fetch at 0 and now 12,000 ms gives 12,000 >= 10,000, so a fetch
        // starts. The load is asynchronous, so this call still returns false, and a later call
        // sees true once onAdLoaded runs.
        if (!isReady && new Date().getTime()-lastRequestTime >= 10000) {
            this.fetchAd();
        }

        return isReady;
    }

    public void fetchAd(){
        ZenLog.print(TAG, "@@@@@@@@@@@@@@@@@ fitch open ad");
        // Have unused ad, no need to fetch another.
        if (isAdAvailable()){
            return;
        }

        // Unlike loadOpenAd, this path leaves isLoadingAd unset, so repeated fetches are spaced
        // only by the lastRequestTime check in isAdReady.
        lastRequestTime = new Date().getTime();
        isReady = false;

        ZenSDK.AsyncRunOnUiThread(new Runnable() {
            @Override
            public void run() {
                requestOpenAd();
            }
        });
    }

    public void loadOpenAd(){
        try {
            // Do not load ad if there is an unused ad or one is already loading.
            if (isLoadingAd || isAdAvailable()) {
                return;
            }
            isReady = false;
            isLoadingAd = true;

            ZenSDK.AsyncRunOnUiThread(new Runnable() {
                @Override
                public void run() {
                    requestOpenAd();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private boolean wasLoadTimeLessThanNHoursAgo(long numHours) {
        // Example with numHours 4: the limit is 14,400,000 ms. An ad loaded 3 hours ago
        // (10,800,000 ms) still counts, and one loaded 5 hours ago does not.
        long dateDifference = (new Date()).getTime() - loadtime;
        long numMilliSecondsPerHour = 3600000;
        return (dateDifference < (numMilliSecondsPerHour * numHours));
    }

    /** Creates and returns ad request. */
    private AdRequest getAdRequest() {
        return new AdRequest.Builder().build();
    }

    private boolean isAdAvailable() {
        // An ad older than four hours counts as absent even though it is still held, so fetchAd
        // and loadOpenAd will replace it.
        return appOpenAd != null && wasLoadTimeLessThanNHoursAgo(4);
    }

    /**
     * Loads admobOpenId, the game's unit, through the application context from ZenSDK, portrait
     * only.
     */
    public void requestOpenAd(){
        ZenLog.print(TAG, "@@@@@@@@@@@@@@@@@ manager request open ad");
        AdRequest request = getAdRequest();
        AppOpenAd.AppOpenAdLoadCallback loadCallback = new AppOpenAd.AppOpenAdLoadCallback() {
            @Override
            public void onAdLoaded(AppOpenAd ad) {
                appOpenAd = ad;
                isLoadingAd = false;
                isReady = true;
                isShowingAd = false;
                loadtime = (new Date()).getTime();
                ZenLog.print(TAG, "@@@@@@@@@@@@@@@@@   openad callback onAdLoaded.");
            }

            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                // Only the loading flag is cleared here. isReady stays false and any earlier ad
                // remains in place.
                isLoadingAd = false;
                ZenLog.print(TAG, "@@@@@@@@@@@@@@@@@  openad callback onAdFailedToLoad: " + loadAdError.getMessage());
            }
        };

        AppOpenAd.load(
                ZenSDK.getmContext(), admobOpenId, request,
                AppOpenAd.APP_OPEN_AD_ORIENTATION_PORTRAIT, loadCallback);
    }

    public void showAdIfAvailable() {
        // When an ad is on screen or none is available, a fetch is tried instead. fetchAd returns
        // at once if a fresh ad is still held.
        if (!isShowingAd && isAdAvailable()){
            ZenLog.print(TAG, "@@@@@@@@@@@@@@@@@ manager show open ad");
            ZenSDK.AsyncRunOnUiThread(new Runnable() {
                @Override
                public void run() {
                    showOpenAd();
                }
            });
        } else {
            ZenLog.print(TAG, "@@@@@@@@@@@@@@@@@ Can not show ad.");
            this.fetchAd();
        }
    }

    /**
     * Precondition: appOpenAd is non-null, which showAdIfAvailable checks before posting this
     * call.
     */
    public void showOpenAd(){
        FullScreenContentCallback fullScreenContentCallback = new FullScreenContentCallback() {
            @Override
            public void onAdDismissedFullScreenContent() {
                // Clearing the ad first makes isAdAvailable false, so fetchAd requests a new ad
                // and resets isReady.
                appOpenAd = null;
                isShowingAd = false;
                fetchAd();
            }

            @Override
            public void onAdFailedToShowFullScreenContent(AdError adError) {
                // Called when fullscreen content failed to show. The ad cannot be shown again, so
                // it is dropped like a dismissed one and the next fetch loads a new one.
                appOpenAd = null;
                isShowingAd = false;
                isReady = false;
            }

            @Override
            public void onAdShowedFullScreenContent() {
                // Called when fullscreen content is shown.
                isShowingAd = true;
            }
        };

        appOpenAd.setFullScreenContentCallback(fullScreenContentCallback);
        appOpenAd.show(mActivity);
    }

}
