/*
 * Runs a Google Mobile Ads rewarded video unit as a channel, forwarding each ad event to
 * ZenRewardedVideoHelper tagged with the provider name and unit id. The constructor takes the
 * SDK's rewarded video object for the manager's activity. Load attaches a listener, builds a
 * request with optional Vungle mediation extras and loads the unit, and show plays it. Both steps
 * run on the UI thread through ZenSDK.
 */
package com.brilano.rewardedvideo.v2;

import android.app.Activity;
import android.os.Bundle;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;
import com.vungle.mediation.VungleAdapter;
import com.vungle.mediation.VungleExtrasBuilder;
import com.brilano.rewardedvideo.ZenRewardedVideoManager;
import com.brilano.zensdk.ZenLog;
import com.brilano.zensdk.ZenSDK;

public class ZenRewardedVideoChannelAdmobImplAndroid {
    private static final String TAG = "[rv-admob]";

    private final String m_adProvider;

    private final String m_unitId;
    private final String[] m_vunglePlacements;

    private final Activity m_activity;
    private RewardedVideoAd m_ad = null;

    private ZenRewardedVideoChannelAdmobImplAndroid(String adProvider, String unitId, String[] vunglePlacements) {
        m_adProvider = adProvider;

        m_unitId = unitId;
        m_vunglePlacements = vunglePlacements;

        // Null unless ZenRewardedVideoManager.initialize ran before this constructor.
        m_activity = ZenRewardedVideoManager.getInstance().getActivity();
        m_ad = MobileAds.getRewardedVideoAdInstance(m_activity);
    }

    private void load() {
        ZenSDK.AsyncRunOnUiThread(new Runnable() {
            @Override
            public void run() {
                ZenLog.print(TAG, "[" + m_unitId + "]: start to load ad.");
                // A fresh listener is attached on every load, replacing the one set by the
                // previous load.
                m_ad.setRewardedVideoAdListener(new ZenRewardedVideoChannelAdmobImplAndroidListener());
                AdRequest.Builder builder = new AdRequest.Builder();
                // The placements array must be non-null. An empty array sends a plain request with
                // no Vungle extras, while two placements, for example, go to the Vungle adapter
                // together as one extras bundle.
                if (m_vunglePlacements.length > 0) {
                    Class<VungleAdapter> c = VungleAdapter.class;
                    Bundle extras = new VungleExtrasBuilder(m_vunglePlacements).build();
                    builder.addNetworkExtrasBundle(c, extras);
                }
                final AdRequest adRequest = builder.build();
                m_ad.loadAd(m_unitId, adRequest);

                // Reports receipt at once when the ad object already says it is loaded, instead of
                // waiting for onRewardedVideoAdLoaded.
                if (m_ad.isLoaded()) {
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
                // Unlike the AdColony channel, no loaded check is made here; whether an unloaded
                // ad plays is left to the SDK.
                m_ad.show();
            }
        });
    }

    private class ZenRewardedVideoChannelAdmobImplAndroidListener implements RewardedVideoAdListener {
        @Override
        public void onRewardedVideoAdLoaded() {
            ZenRewardedVideoHelper.onDidReceive(m_adProvider, m_unitId);
        }

        @Override
        public void onRewardedVideoAdFailedToLoad(int i) {
            // The error code is dropped, so every load failure reports the same event.
            ZenRewardedVideoHelper.onFailedToLoad(m_adProvider, m_unitId);
        }

        @Override
        public void onRewardedVideoAdOpened() {
            ZenRewardedVideoHelper.onAdDidOpen(m_adProvider, m_unitId);
        }

        @Override
        public void onRewardedVideoStarted() {
            // unused
        }

        @Override
        public void onRewardedVideoAdClosed() {
            ZenRewardedVideoHelper.onAdDidClose(m_adProvider, m_unitId);
        }

        @Override
        public void onRewarded(RewardItem rewardItem) {
            ZenRewardedVideoHelper.onRewarded(m_adProvider, m_unitId);
        }

        @Override
        public void onRewardedVideoAdLeftApplication() {
            // unused
        }
    }
}
