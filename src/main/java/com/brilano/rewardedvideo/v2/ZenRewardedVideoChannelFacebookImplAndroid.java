package com.brilano.rewardedvideo.v2;

import android.app.Activity;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.RewardedVideoAd;
import com.facebook.ads.RewardedVideoAdListener;
import com.brilano.rewardedvideo.ZenRewardedVideoManager;
import com.brilano.zensdk.ZenLog;
import com.brilano.zensdk.ZenSDK;

/**
 * Facebook channel for one placement; a new ad object is built on every load.
 */
public class ZenRewardedVideoChannelFacebookImplAndroid {
    private static final String TAG = "[rv-facebook]";

    private final String m_adProvider;

    private final String m_placement;

    private final Activity m_activity;
    private RewardedVideoAd m_ad = null;
    private boolean m_showing = false;

    private ZenRewardedVideoChannelFacebookImplAndroid(String adProvider, String placement) {
        m_adProvider = adProvider;

        m_placement = placement;

        m_activity = ZenRewardedVideoManager.getInstance().getActivity();
    }

    private void load() {
        ZenSDK.AsyncRunOnUiThread(new Runnable() {
            @Override
            public void run() {
                ZenLog.print(TAG, "[" + m_placement + "]: start to load ad.");
                // The previous ad object is destroyed and replaced, and the new listener is
                // attached before loading so no callback is missed.
                if (m_ad != null) {
                    m_ad.destroy();
                }
                m_ad = new RewardedVideoAd(m_activity, m_placement);
                m_ad.setAdListener(new ZenRewardedVideoChannelFacebookImplAndroidListener());
                // Load a new rewarded video ad
                m_ad.loadAd();
            }
        });
    }

    private void show() {
        ZenSDK.AsyncRunOnUiThread(new Runnable() {
            @Override
            public void run() {
                ZenLog.print(TAG, "[" + m_placement +  "]: start to show ad.");
                // Throws if load never ran, because the ad object is still null.
                // Open is reported once show has put the ad on screen rather than from an SDK
                // callback; an ad the SDK refuses to show (not loaded or expired) is a show failure.
                if (m_ad.show()) {
                    m_showing = true;
                    ZenRewardedVideoHelper.onAdDidOpen(m_adProvider, m_placement);
                } else {
                    ZenRewardedVideoHelper.onFailedToShow(m_adProvider, m_placement);
                }
            }
        });
    }

    private class ZenRewardedVideoChannelFacebookImplAndroidListener implements RewardedVideoAdListener {
        @Override
        public void onAdLoaded(Ad ad) {
            ZenRewardedVideoHelper.onDidReceive(m_adProvider, m_placement);
        }

        /**
         * An error during playback, after open was reported, closes the ad; any other error is a
         * load failure.
         */
        @Override
        public void onError(Ad ad, AdError adError) {
            if (m_showing) {
                m_showing = false;
                ZenRewardedVideoHelper.onAdDidClose(m_adProvider, m_placement);
            } else {
                ZenRewardedVideoHelper.onFailedToLoad(m_adProvider, m_placement);
            }
        }

        @Override
        public void onAdClicked(Ad ad) {
            // unused
        }

        @Override
        public void onLoggingImpression(Ad ad) {
            // unused
        }

        @Override
        public void onRewardedVideoCompleted() {
            ZenRewardedVideoHelper.onRewarded(m_adProvider, m_placement);
        }

        @Override
        public void onRewardedVideoClosed() {
            m_showing = false;
            ZenRewardedVideoHelper.onAdDidClose(m_adProvider, m_placement);
        }
    }
}
