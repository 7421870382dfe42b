/*
 * Wraps one MaxInterstitialAd and turns its listener callbacks into the base class's lifecycle
 * hooks: load, load failure, shown, show failure, click, and dismiss plus close. The base class
 * asks for work through cacheInterstitialImpl and showImpl, and both rely on m_interstitialAd,
 * which the constructor creates. The first cache request runs a DTB interstitial bid first and
 * attaches its response or error to the ad as a local extra before calling loadAd. Every later
 * request calls loadAd directly. Load results then come back through onAdLoaded or onAdLoadFailed.
 */
package com.torreno.ad;

import android.app.Activity;
import android.util.Log;

import com.amazon.device.ads.AdError;
import com.amazon.device.ads.DTBAdCallback;
import com.amazon.device.ads.DTBAdRequest;
import com.amazon.device.ads.DTBAdResponse;
import com.amazon.device.ads.DTBAdSize;
import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.ads.MaxInterstitialAd;
import com.brilano.ad.InterstitialViewManager;
import com.brilano.zensdk.ZenLog;
import com.brilano.zensdk.ZenSDK;

public class MaxRebornInterstitialViewController extends InterstitialViewControllerBase implements MaxAdListener {

    private static String TAG = "maxReborn";
    private MaxInterstitialAd m_interstitialAd = null;
    private String            m_unitId;
    /**
     * Cleared before the DTB request is built, so only the first cache call ever goes through the
     * bid path. A bid that fails, or throws later in that block, is never retried.
     */
    private boolean isFirstLoad = true;

    public MaxRebornInterstitialViewController(Activity activity, String unitId, int delayToNextCache, int tryCacheTimes, InterstitialViewManager manager, boolean loadOnce) {
        super(delayToNextCache, tryCacheTimes, loadOnce, manager);
        this.m_unitId = unitId;
        // An exception while creating or setting up the ad is printed and not rethrown, so
        // construction still finishes and the unit id is already stored.
        try {
            this.m_interstitialAd = new MaxInterstitialAd(m_unitId, activity);
            this.m_interstitialAd.setListener(this);

            // Sandbox mode adds the test and response-debugging extras before any load, so every
            // request from this ad carries them.
            if (ZenSDK.isInSandBoxMode()) {
                m_interstitialAd.setLocalExtraParameter("pm_test_mode", true);
                m_interstitialAd.setLocalExtraParameter("pm_enable_response_debugging", true);
                m_interstitialAd.setLocalExtraParameter("pm_test_mode", true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onAdLoaded(MaxAd ad) {
        ZenLog.print(TAG, "the maxReborn ad[" + this.getAdUnitId() + "] has been loaded");
        super.interstitialDidLoad();
    }

    @Override
    public void onAdLoadFailed(String s, MaxError maxError) {
        ZenLog.print(TAG, "the maxReborn ad[" + this.getAdUnitId() + "] load failed");
        // The MaxError details are not forwarded; the base class always gets the same fixed
        // message.
        super.interstitialFailedToLoad("maxReborn ad load failed");
    }

    @Override
    public void onAdDisplayed(MaxAd ad) {
        ZenLog.print(TAG, "the maxReborn ad[" + this.getAdUnitId() + "] has been shown");
        super.interstitialShowSucceed();
    }

    @Override
    public void onAdDisplayFailed(MaxAd ad, MaxError error) {
        super.interstitialShowFailed();
    }

    @Override
    public void onAdClicked(MaxAd ad) {
        ZenLog.print(TAG, "the maxReborn ad[" + this.getAdUnitId() + "] has been clicked");
        super.interstitialDidClick();
    }

    @Override
    public void onAdHidden(MaxAd ad) {
        // A hidden ad is reported as a dismiss followed by a close, in that order, from this
        // single callback.
        super.interstitialDidDismiss();
        super.interstitialClosed();
    }

    @Override
    public void cacheInterstitialImpl() {
        try {
            ZenLog.print("MaxReborn", "load");
            if (isFirstLoad) {
                isFirstLoad = false;
                // The DTB request is built fresh here and not kept in a field. Only its callback
                // results are used.
                DTBAdRequest loader = new DTBAdRequest();
                loader.setSizes(new DTBAdSize.DTBInterstitialAdSize("YOUR_AMAZON_SLOT_UUID"));
                loader.loadAd(new DTBAdCallback() {

                    // Success and failure of the bid both end in loadAd, so a failed bid never
                    // stops the ad load. The only difference is which extra, response or error,
                    // goes with the request.
                    @Override
                    public void onSuccess(DTBAdResponse dtbAdResponse) {
                        m_interstitialAd.setLocalExtraParameter("amazon_ad_response", dtbAdResponse);
                        m_interstitialAd.loadAd();
                    }

                    @Override
                    public void onFailure(AdError adError) {
                        Log.e("AdError", "Oops interstitial ad load has failed: " + adError.getMessage());
                        m_interstitialAd.setLocalExtraParameter("amazon_ad_error", adError);
                        m_interstitialAd.loadAd();
                    }
                });
            } else {
                m_interstitialAd.loadAd();
            }
        } catch (Exception e) {
            e.printStackTrace();
            // An exception thrown while starting a load is reported as a load failure with the
            // exception's text as the message.
            super.interstitialFailedToLoad(e.toString());
        }
    }

    @Override
    public void showImpl() {
        try {
            // Showing is skipped when no ad is ready; that, like an exception, is reported to the
            // base class as a show failure.
            if (m_interstitialAd.isReady()) {
                ZenLog.print("MaxReborn", "show");
                m_interstitialAd.showAd();
            } else {
                super.interstitialShowFailed();
            }
        } catch (Exception e) {
            e.printStackTrace();
            super.interstitialShowFailed();
        }
    }

    /**
     * Returns the unit id given to the constructor; the callback log lines above print it.
     */
    @Override
    public String getAdUnitId() {
        return this.m_unitId;
    }

}
