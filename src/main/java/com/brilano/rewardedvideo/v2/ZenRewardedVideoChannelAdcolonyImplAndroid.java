/*
 * Drives one AdColony zone as a rewarded video channel, reporting each SDK event to
 * ZenRewardedVideoHelper tagged with the provider name and zone id. The constructor configures
 * AdColony with the app and zone and registers the reward listener. Load requests an interstitial
 * on the UI thread and keeps the filled ad in m_ad, and show plays that stored ad. Show depends on
 * a completed load: until onRequestFilled stores an ad, show does nothing.
 */
package com.brilano.rewardedvideo.v2;

import android.app.Activity;

import com.adcolony.sdk.AdColony;
import com.adcolony.sdk.AdColonyInterstitial;
import com.adcolony.sdk.AdColonyInterstitialListener;
import com.adcolony.sdk.AdColonyReward;
import com.adcolony.sdk.AdColonyRewardListener;
import com.adcolony.sdk.AdColonyZone;
import com.brilano.rewardedvideo.ZenRewardedVideoManager;
import com.brilano.zensdk.ZenLog;
import com.brilano.zensdk.ZenSDK;

public class ZenRewardedVideoChannelAdcolonyImplAndroid {
    private static final String TAG = "[rv-adcolony]";

    private final String m_adProvider;

    private final String m_appId;
    private final String m_zoneId;

    private final Activity m_activity;
    private AdColonyInterstitial m_ad = null;

    private ZenRewardedVideoChannelAdcolonyImplAndroid(String adProvider, String appId, String zoneId) {
        m_adProvider = adProvider;
        m_appId = appId;
        m_zoneId = zoneId;

        // Read from the manager, so it is null unless ZenRewardedVideoManager.initialize ran
        // before this object was built.
        m_activity = ZenRewardedVideoManager.getInstance().getActivity();
        AdColony.configure(m_activity, m_appId, m_zoneId);
        // Registered once at construction rather than per request. The reward object is ignored,
        // so every reward is reported with this instance's zone id.
        AdColony.setRewardListener(new AdColonyRewardListener() {
            @Override
            public void onReward(AdColonyReward adColonyReward) {
                ZenRewardedVideoHelper.onRewarded(m_adProvider, m_zoneId);
            }
        });
    }

    private void load() {
        ZenSDK.AsyncRunOnUiThread(new Runnable() {
            @Override
            public void run() {
                ZenLog.print(TAG, "[" + m_zoneId + "]: start to load ad.");
                // Cleared first so that a show arriving while this request is pending does
                // nothing, instead of replaying the previous ad.
                m_ad = null;
                AdColony.requestInterstitial(m_zoneId, new AdColonyInterstitialListener() {
                    // Ad passed back in request filled callback, ad can now be shown
                    @Override
                    public void onRequestFilled(AdColonyInterstitial ad) {
                        // Only a filled request makes an ad showable; onRequestNotFilled leaves
                        // m_ad null.
                        m_ad = ad;
                        ZenRewardedVideoHelper.onDidReceive(m_adProvider, m_zoneId);
                    }

                    // Ad request was not filled
                    @Override
                    public void onRequestNotFilled(AdColonyZone zone) {
                        ZenRewardedVideoHelper.onFailedToLoad(m_adProvider, m_zoneId);
                    }

                    // Ad opened
                    @Override
                    public void onOpened(AdColonyInterstitial ad) {
                        ZenRewardedVideoHelper.onAdDidOpen(m_adProvider, m_zoneId);
                    }

                    // Ad is expiring
                    @Override
                    public void onExpiring(AdColonyInterstitial ad) {
                        ZenRewardedVideoHelper.onDidExpire(m_adProvider, m_zoneId);
                    }

                    // Clicks, leaving the app and purchase events are not reported to the helper.
                    @Override
                    public void onClicked(AdColonyInterstitial ad) {
                    }
                    @Override
                    public void onClosed(AdColonyInterstitial ad) {
                        ZenRewardedVideoHelper.onAdDidClose(m_adProvider, m_zoneId);
                    }

                    @Override
                    public void onLeftApplication(AdColonyInterstitial ad) {
                    }

                    @Override
                    public void onIAPEvent(AdColonyInterstitial ad, String product_id, int engagement_type) {
                    }
                });
            }
        });
    }

    private void show() {
        ZenSDK.AsyncRunOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Skips silently when no ad has been filled yet, and no failure event is sent.
                if (m_ad != null) {
                    ZenLog.print(TAG, "[" + m_zoneId + "]: start to show ad.");
                    m_ad.show();
                }
            }
        });
    }
}
