/*
 * Runs an AppLovin incentivized interstitial as a rewarded video channel, forwarding events to
 * ZenRewardedVideoHelper tagged with the provider name and unit id. The constructor initializes
 * the AppLovin SDK and creates the ad object for the manager's activity. Load preloads with a load
 * listener, and show displays the ad with reward, playback and display listeners. The unit id is
 * never passed to AppLovin; it only labels log lines and helper events. Load and show run on the
 * UI thread through ZenSDK.
 */
package com.brilano.rewardedvideo.v2;

import android.app.Activity;

import com.applovin.adview.AppLovinIncentivizedInterstitial;
import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdDisplayListener;
import com.applovin.sdk.AppLovinAdLoadListener;
import com.applovin.sdk.AppLovinAdRewardListener;
import com.applovin.sdk.AppLovinAdVideoPlaybackListener;
import com.applovin.sdk.AppLovinSdk;
import com.brilano.rewardedvideo.ZenRewardedVideoManager;
import com.brilano.zensdk.ZenLog;
import com.brilano.zensdk.ZenSDK;

import java.util.Map;

public class ZenRewardedVideoChannelApplovinImplAndroid {
    private static final String TAG = "[rv-applovin]";

    private final String m_adProvider;

    private final String m_unitId;

    private final Activity m_activity;
    private final AppLovinIncentivizedInterstitial m_ad;

    private ZenRewardedVideoChannelApplovinImplAndroid(String adProvider, String unitId) {
        m_adProvider = adProvider;

        m_unitId = unitId;

        // Null unless ZenRewardedVideoManager.initialize ran before this constructor; both the SDK
        // and the ad are bound to it.
        m_activity = ZenRewardedVideoManager.getInstance().getActivity();
        AppLovinSdk.initializeSdk(m_activity);
        // Created once, and every load and show reuses this object, which is why m_ad is final.
        m_ad = AppLovinIncentivizedInterstitial.create(m_activity);
    }

    private void load() {
        ZenSDK.AsyncRunOnUiThread(new Runnable() {
            @Override
            public void run() {
                ZenLog.print(TAG, "[" + m_unitId + "]: start to load ad.");
                m_ad.preload(new ZenRewardedVideoChannelApplovinImplAndroidLoadListener());

                // Reports receipt at once if an ad is already ready, without waiting for
                // adReceived.
                if (m_ad.isAdReadyToDisplay()) {
                    ZenRewardedVideoHelper.onDidReceive(m_adProvider, m_unitId);
                }
            }
        });
    }

    private void show() {
        ZenSDK.AsyncRunOnUiThread(new Runnable() {
            @Override
            public void run() {
                ZenLog.print(TAG, "[" + m_unitId + "]: start to show ad.");
                // The reward listener reports only a verified reward, the display listener reports
                // open and close, and playback events are ignored.
                m_ad.show(
                        m_activity,
                        new ZenRewardedVideoChannelApplovinImplAndroidRewardListener(),
                        new AppLovinAdVideoPlaybackListener(){
                            @Override
                            public void videoPlaybackBegan(AppLovinAd appLovinAd) {
                                // unused
                            }

                            @Override
                            public void videoPlaybackEnded(AppLovinAd appLovinAd, double v, boolean b) {
                                // unused
                            }
                        },
                        new ZenRewardedVideoChannelApplovinImplAndroidDisplayListener());
            }
        });
    }

    /**
     * Maps the ad appearing to open and being hidden to close.
     */
    private class ZenRewardedVideoChannelApplovinImplAndroidDisplayListener implements AppLovinAdDisplayListener{
        @Override
        public void adDisplayed(AppLovinAd appLovinAd) {
            ZenRewardedVideoHelper.onAdDidOpen(m_adProvider, m_unitId);
        }

        @Override
        public void adHidden(AppLovinAd appLovinAd) {
            ZenRewardedVideoHelper.onAdDidClose(m_adProvider, m_unitId);
        }
    }

    private class ZenRewardedVideoChannelApplovinImplAndroidRewardListener implements AppLovinAdRewardListener {
        @Override
        public void userRewardVerified(AppLovinAd appLovinAd, Map map) {
            ZenRewardedVideoHelper.onRewarded(m_adProvider, m_unitId);
        }

        /**
         * Over-quota, rejected, failed validation and declined outcomes send no event, so the
         * caller gets no reward for them.
         */
        @Override
        public void userOverQuota(AppLovinAd appLovinAd, Map map) {
            // unused
        }

        @Override
        public void userRewardRejected(AppLovinAd appLovinAd, Map map) {
            // unused
        }

        @Override
        public void validationRequestFailed(AppLovinAd appLovinAd, int i) {
            // unused
        }

        @Override
        public void userDeclinedToViewAd(AppLovinAd appLovinAd) {
            // unused
        }
    }

    /**
     * Both load results reach the helper, and the failure code is dropped.
     */
    private class ZenRewardedVideoChannelApplovinImplAndroidLoadListener implements AppLovinAdLoadListener {
        @Override
        public void adReceived(AppLovinAd appLovinAd) {
            ZenRewardedVideoHelper.onDidReceive(m_adProvider, m_unitId);
        }

        @Override
        public void failedToReceiveAd(int i) {
            ZenRewardedVideoHelper.onFailedToLoad(m_adProvider, m_unitId);
        }
    }
}
