/*
 * Loads and shows AdMob interstitial ads for one unit id and forwards each SDK event to the
 * matching reporting method of InterstitialViewControllerBase. A load builds a request that
 * carries every registered mediation extras bundle. Its callback stores the returned ad for
 * showImpl, and load failures are turned into a readable reason. showImpl attaches a full-screen
 * callback before showing, so impression, dismissal and show failure come back through this
 * object.
 */
package com.torreno.ad;

import android.content.Context;
import android.os.Bundle;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.gms.ads.mediation.MediationAdapter;
import com.brilano.ad.InterstitialViewManager;
import com.brilano.zensdk.ZenLog;
import com.brilano.zensdk.ZenSDK;

import java.util.HashMap;
import java.util.Map;

/**
 * Interstitial controller for one AdMob unit id. Each cache request loads a new InterstitialAd and
 * only the latest one is kept. Cache delays and retries are handled by the base class with the
 * values passed to the constructor.
 */
public class AdmobInterstitialViewController extends InterstitialViewControllerBase implements InterstitialViewController {

    private static final String TAG = "AdmobInterstitial";
    private static final String TAG_IAP_AD = "Iap-Ad";
    /**
     * Static and public, so the entries are shared by every controller and are added to each
     * request built after they are registered.
     */
    public static Map<Class<? extends MediationAdapter>, Bundle> NetworkExtrasBundleMap = new HashMap();

    private String     m_admobUnitId;
    private InterstitialAd m_interstitial = null;

    public AdmobInterstitialViewController(Context context, String adUnitId, int delayToNextCache, int tryCacheTimes, InterstitialViewManager manager, boolean cacheOnCreate, boolean loadOnce) {
        super(delayToNextCache, tryCacheTimes, loadOnce, manager);
        m_admobUnitId = adUnitId;
        // With cacheOnCreate false, nothing loads until the base class's cacheInterstitial is
        // called.
        if (cacheOnCreate) {
            cacheInterstitial();
        }
    }

    @Override
    public void cacheInterstitialImpl() {
        // Build the ad request with the registered mediation extras bundles.
        AdRequest.Builder builder = new AdRequest.Builder();
        for (Map.Entry<Class<? extends MediationAdapter>, Bundle> entry : NetworkExtrasBundleMap.entrySet()) {
            builder = builder.addNetworkExtrasBundle(entry.getKey(), entry.getValue());
        }
        final AdRequest adRequest = builder.build();
        // Start loading the ad
        final AdmobInterstitialViewController self = this;
        InterstitialAd.load(ZenSDK.getmContext(), m_admobUnitId, adRequest, new InterstitialAdLoadCallback() {
            @Override
            public void onAdLoaded(InterstitialAd interstitialAd) {
                super.onAdLoaded(interstitialAd);
                // Each new ad replaces the previous one before the load is reported, so showImpl
                // uses the newest ad.
                m_interstitial = interstitialAd;
                self.onAdLoaded();
            }

            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                super.onAdFailedToLoad(loadAdError);
                self.onAdFailedToLoad(loadAdError.getCode());
            }
        });
    }

    @Override
    public void showImpl() {
        final AdmobInterstitialViewController self = this;
        m_interstitial.setFullScreenContentCallback(new FullScreenContentCallback(){
            @Override
            public void onAdFailedToShowFullScreenContent(AdError adError) {
                super.onAdFailedToShowFullScreenContent(adError);
                self.interstitialShowFailed();
            }

            @Override
            public void onAdShowedFullScreenContent() {
                super.onAdShowedFullScreenContent();
            }

            @Override
            public void onAdDismissedFullScreenContent() {
                super.onAdDismissedFullScreenContent();
                self.onAdClosed();
            }

            // The impression, not onAdShowedFullScreenContent, is what counts as a successful
            // show.
            @Override
            public void onAdImpression() {
                super.onAdImpression();
                self.interstitialShowSucceed();
            }
        });
        m_interstitial.show(ZenSDK.getActivity());
    }

    @Override
    public void onAdLoaded() {
        ZenLog.print(TAG, getAdChannelName() + ": [" + getAdUnitId() + "] [onAdLoaded] isLoaded: " + true);
        interstitialDidLoad();
    }

    /**
     * Example: code 3 gives ERROR_CODE_NO_FILL, while 7 falls outside the table and reports
     * unknown error.
     */
    public void onAdFailedToLoad(int errorCode) {
        final String[] sErrorCodes = {"ERROR_CODE_INTERNAL_ERROR",
                "ERROR_CODE_INVALID_REQUEST",
                "ERROR_CODE_NETWORK_ERROR",
                "ERROR_CODE_NO_FILL"};
        String errorReason = "unknown error";
        if (errorCode >= 0 && errorCode < sErrorCodes.length) {
            errorReason = sErrorCodes[errorCode];
        }
        interstitialFailedToLoad(errorReason);
    }

    @Override
    public void onAdOpened() {
        interstitialShowSucceed();
    }

    @Override
    public void onAdClosed() {
        // Dismissal is reported as dismiss and then close, in that order.
        interstitialDidDismiss();
        interstitialClosed();
    }

    /**
     * Leaving the application is reported as a click.
     */
    public void onAdLeftApplication() {
        interstitialDidClick();
    }

    @Override
    public String getAdUnitId() {
        return m_admobUnitId;
    }
}
