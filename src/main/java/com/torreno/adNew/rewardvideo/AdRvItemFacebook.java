/*
 * Wraps one Facebook rewarded video unit in the shared item lifecycle of AdRvItemBase, whose
 * m_adState, m_cacheTimestamp and m_adRvChannel it reads and writes. Construction starts the first
 * load, each load is handed an AdRvFacebookListener built with this item, and the public callbacks
 * below report load failures and completions to the owning channel. Loads start only from the
 * initial state; isReady and the close callback schedule new loads when the SDK no longer holds a
 * loaded ad.
 */
package com.torreno.adNew.rewardvideo;

import android.content.Context;
import android.os.Handler;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.RewardedVideoAd;
import com.torreno.adNew.adDelegate.AdRvFacebookListener;
import com.torreno.adNew.util.AdLog;
import com.brilano.zensdk.ZenSDK;

public class AdRvItemFacebook extends AdRvItemBase {
    //基础参数
    private RewardedVideoAd m_rewardVideo = null;   //Facebook广告本身

    //构造函数
    public AdRvItemFacebook(Context context,
                            String unit_id,
                            int delay_to_next_cache,
                            AdRvChannelFacebook ad_channel,
                            int try_cache_times,
                            int priority,
                            int expire_time) {
        //初始化基类
        super(context,
                unit_id,
                priority,
                ad_channel,
                delay_to_next_cache,
                try_cache_times,
                expire_time);

        //本类参数初始化
        TAG = "Ad_Rv_Item_Facebook";

        //初始化实际对象
        m_rewardVideo = new RewardedVideoAd(m_context, m_unitId);
        // Loading begins in the constructor, so the base constructor must already have set
        // m_context, m_unitId and the channel that cacheRewardVideo notifies.
        cacheRewardVideo();
    }

    //公共方法
    //１－是否可以被展示
    @Override
    public boolean isReady()  {
        // Readiness comes from the SDK's loaded flag, not from m_adState.
        boolean is_ready = m_rewardVideo.isAdLoaded();
        if (!is_ready && (m_adState != AdRvState.AD_RV_STATE_LOADING)) {
            // Retries a stalled item: with a cache attempt at 0 ms, a call at 20000 ms does
            // nothing, while one at 31000 ms schedules a reset and a new load, provided no load is
            // in progress.
            if (System.currentTimeMillis() - m_cacheTimestamp > 30000) {
                try {
                    ZenSDK.AsyncRunOnUiThreadDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // State is checked again because a load may have started between
                            // posting and running this task.
                            if (m_adState == AdRvState.AD_RV_STATE_LOADING) {
                                return;
                            } else {
                                resetAdState();
                                cacheRewardVideo();
                            }
                        }
                    }, 1L);
                }
                catch (Exception ignored) {
                }
            }
        }
        AdLog.print(TAG, String.format("%s unit [%s] is %sready. This priority is %d. Current state is %s",
                getItemName(),
                m_unitId,
                is_ready ? "" : "not ",
                m_priority,
                AdRvState.getStateDescription(m_adState)));
        return is_ready;
    }

    //２－是否已经加载失败
    @Override
    public boolean isLoadFailed() {
        // Failure means being in the initial state with the attempt count at the limit; with
        // m_tryCacheTimes at 3, a counter of 3 reports failure and 2 does not.
        return (isInitial() && (m_currentTryCacheTimes >= m_tryCacheTimes));
    }

    //３－缓存视频
    @Override
    public void cacheRewardVideo() {
        //更新缓存时间
        m_cacheTimestamp = System.currentTimeMillis();
        // The timestamp above is refreshed even when no load starts, which also restarts the
        // 30-second window checked by isReady.
        AdLog.print(TAG, String.format("%s unit [%s] cache reward video. Current state is %s",
                getItemName(),
                m_unitId,
                AdRvState.getStateDescription(m_adState)));
        if (m_adState == AdRvState.AD_RV_STATE_INITIAL) {
            // LOADING is set before loadAd so a repeated call cannot start a second request for
            // the same ad.
            m_adState = AdRvState.AD_RV_STATE_LOADING;
            m_rewardVideo.loadAd(m_rewardVideo.buildLoadAdConfig()
                    .withAdListener(new AdRvFacebookListener(this))
                    .build());
            // The channel is told a cache began right after the request is issued, before any
            // result arrives.
            m_adRvChannel.onCacheStarted(this);
        }
    }

    //４－显示广告视频
    @Override
    public void showRewardVideo() {
        AdLog.print(TAG, String.format("%s unit [%s] show reward video. Current state is %s",
                getItemName(),
                m_unitId,
                AdRvState.getStateDescription(m_adState)));
        // The state becomes SHOWING even when the ad is not loaded and show is skipped.
        m_adState = AdRvState.AD_RV_STATE_SHOWING;
        if ((m_rewardVideo != null) && m_rewardVideo.isAdLoaded()) {
            m_rewardVideo.show();
        }
        else {
            AdLog.print(TAG, String.format("Error! %s unit [%s] is not ready in show reward video.",
                    getItemName(),
                    m_unitId));
        }
    }

    //５－广告被关闭时调用的函数
    @Override
    public void onRewardedVideoClosed() {
        super.onRewardedVideoClosed();
        // A new load is scheduled only when the SDK no longer reports a loaded ad after the close.
        if (!m_rewardVideo.isAdLoaded()) {
            // new Handler() binds to the calling thread's Looper, so this callback has to arrive
            // on a thread that has one.
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Skips the retry if another path started a load during the 3000 ms delay.
                    if (m_adState == AdRvState.AD_RV_STATE_LOADING) {
                        return;
                    }
                    else {
                        cacheRewardVideo();
                    }
                }
            }, 3000);
        }
    }

    //６－广告被缓存成功调用的函数
    @Override
    public void onRewardedVideoLoaded() {
        super.onRewardedVideoLoaded();
    }

    //７－广告被打开时调用的函数
    @Override
    public void onRewardedVideoOpened() {
        super.onRewardedVideoOpened();
    }

    //８－广告加载失败调用的函数
    public void onError(Ad ad, com.facebook.ads.AdError adError) {
        // The state is reset before the channel is notified of the failure.
        AdLog.print(TAG, String.format("%s unit [%s] load failed. The error is %s",
                getItemName(),
                m_unitId,
                adError.getErrorMessage()));

        //重置状态
        resetAdState();

        //回调给上一层
        m_adRvChannel.onRewardedVideoFailedToLoad(this);
    }

    //９－广告播放完成时调用的函数
    public void onRewardedVideoCompleted() {
        AdLog.print(TAG, String.format("%s unit [%s] has been closed. Current state is %s",
                getItemName(),
                m_unitId,
                AdRvState.getStateDescription(m_adState)));

        //无法得到回报数据
        String reward_name = "";
        // No reward data is read here, so the channel always receives an empty name and an amount
        // of 0.
        int reward_amount = 0;

        //回调
        AdLog.print(TAG, String.format("%s unit [%s] data is rewardName = %s, rewardAmount = %d",
                getItemName(),
                m_unitId,
                reward_name,
                reward_amount));
        m_adRvChannel.onRewardedVideoFinished(this, reward_name, reward_amount);
    }

    //１０－获取广告类型名称
    @Override
    protected String getItemName() {
        // Used as the prefix in every log line of this item.
        return "Facebook";
    }
}
