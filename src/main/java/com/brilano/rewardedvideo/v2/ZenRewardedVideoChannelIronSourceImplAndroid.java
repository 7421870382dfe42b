/*
 * Bridges one IronSource rewarded-video app key to ZenRewardedVideoHelper events for the given ad
 * provider. The load method posts its work through ZenSDK.AsyncRunOnUiThread. Its first run
 * registers the inner listener, initializes IronSource with the activity and key, and marks the
 * SDK initialized in ZenAdManager. After that, IronSource's availability, open, close, reward and
 * show-failure callbacks go to the helper with the same provider and key. The show method asks
 * IronSource to play the video.
 */
package com.brilano.rewardedvideo.v2;

import android.app.Activity;

import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.model.Placement;
import com.ironsource.mediationsdk.sdk.RewardedVideoListener;
import com.brilano.ad.ZenAdManager;
import com.brilano.rewardedvideo.ZenRewardedVideoManager;
import com.brilano.zensdk.ZenLog;
import com.brilano.zensdk.ZenSDK;

public class ZenRewardedVideoChannelIronSourceImplAndroid {
    /**
     * An inner, non-static class, so each callback reads the owning instance's provider and key.
     * The start, end and click callbacks are empty, so they send no helper event.
     */
    private class ZenRewardedVideoChannelIronSourceImplAndroidListener implements RewardedVideoListener
    {

        @Override
        public void onRewardedVideoAvailabilityChanged(boolean available) {
            // Availability maps both ways: true reports a received ad and false reports a failed
            // load. A video that stops being available after a load is therefore reported as a
            // load failure.
            if (available) {
                ZenRewardedVideoHelper.onDidReceive(m_adProvider, m_appKey);
            } else {
                ZenRewardedVideoHelper.onFailedToLoad(m_adProvider,m_appKey);
            }
        }
        @Override
        public void onRewardedVideoAdOpened() {
            ZenRewardedVideoHelper.onAdDidOpen(m_adProvider, m_appKey);
        }
        @Override
        public void onRewardedVideoAdClosed() {
            ZenRewardedVideoHelper.onAdDidClose(m_adProvider, m_appKey);
        }
        @Override
        public void onRewardedVideoAdStarted() {

        }

        @Override
        public void onRewardedVideoAdEnded() {

        }

        @Override
        public void onRewardedVideoAdRewarded(Placement placement) {
            ZenRewardedVideoHelper.onRewarded(m_adProvider, m_appKey);
        }

        @Override
        public void onRewardedVideoAdShowFailed(IronSourceError ironSourceError) {
            ZenRewardedVideoHelper.onFailedToShow(m_adProvider, m_appKey);
        }

        @Override
        public void onRewardedVideoAdClicked(Placement placement) {

        }
    }

    private final static String TAG = "[rv-ironSource]";
    /**
     * Guards the one-time listener registration and init, so repeated loads only log and check
     * availability. It is read and set only inside the runnable posted by load.
     */
    private boolean m_initialized = false;
    private final String m_appKey;

    private final String m_adProvider;
    private final Activity m_activity;

    private ZenRewardedVideoChannelIronSourceImplAndroid(String adProvider, String key) {
        this.m_adProvider = adProvider;
        this.m_appKey = key;
        this.m_activity = ZenRewardedVideoManager.getInstance().getActivity();
    }

    private void load(){
        ZenSDK.AsyncRunOnUiThread(new Runnable() {
            @Override
            public void run() {
                if(m_initialized == false)
                {
                    m_initialized = true;
                    IronSource.setRewardedVideoListener(new ZenRewardedVideoChannelIronSourceImplAndroidListener());
                    IronSource.init(m_activity, m_appKey);
                    ZenAdManager.getInstance().setIronSourceSdkInitialized();
                }

                ZenLog.print(TAG, String.format("[%s]: start to load ad.",m_appKey));

                // Checks availability right after each load, so an ad that is already ready is
                // reported now rather than only through the listener's availability callback.
                if(IronSource.isRewardedVideoAvailable())
                {
                    ZenRewardedVideoHelper.onDidReceive(m_adProvider, m_appKey);
                }
            }
        });
    }

    private void show(){
        ZenSDK.AsyncRunOnUiThread(new Runnable() {
            @Override
            public void run() {
                ZenLog.print(TAG, String.format("[%s]: start to show ad.",m_appKey));
                IronSource.showRewardedVideo();
            }
        });
    }
}
