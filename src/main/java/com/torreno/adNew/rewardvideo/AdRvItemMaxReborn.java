/*
 * Wraps one AppLovin MAX rewarded ad in the shared item lifecycle of AdRvItemBase, reading and
 * writing its m_adState, m_cacheTimestamp and m_adRvChannel. The first load waits for an Amazon
 * DTB bid request and passes its response or error to MAX as a local extra parameter before
 * calling loadAd; later loads call loadAd directly. SDK events reach this item through an
 * AdRvMaxRebornListener set once in the constructor, and the public callbacks report results to
 * the owning channel. isReady and the close callback schedule new loads, which start only from the
 * initial state.
 */
package com.torreno.adNew.rewardvideo;

import android.app.Activity;
import android.os.Handler;
import android.util.Log;

import com.amazon.device.ads.AdError;
import com.amazon.device.ads.DTBAdCallback;
import com.amazon.device.ads.DTBAdRequest;
import com.amazon.device.ads.DTBAdResponse;
import com.amazon.device.ads.DTBAdSize;
import com.applovin.mediation.ads.MaxRewardedAd;
import com.torreno.adNew.adDelegate.AdRvMaxRebornListener;
import com.torreno.adNew.util.AdLog;
import com.brilano.zensdk.ZenSDK;

public class AdRvItemMaxReborn extends AdRvItemBase {

    //基础参数
    private MaxRewardedAd m_rewardVideo = null;   //AppLovin Max广告本身

    //首次加载时先请求Amazon竞价
    private boolean isFirstLoad = true;

    //构造函数
    public AdRvItemMaxReborn(Activity context,
                              String unit_id,
                              int delay_to_next_cache,
                              AdRvChannelMaxReborn ad_channel,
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
        TAG = "Ad_Rv_Item_MaxReborn";

        //初始化实际对象
        m_rewardVideo = MaxRewardedAd.getInstance(unit_id, context);
        // The listener is set before cacheRewardVideo issues the first request, so it is in place
        // for that load's callbacks.
        m_rewardVideo.setListener(new AdRvMaxRebornListener(this));
        // In sandbox mode, test and debugging extras are set on the ad before any load is
        // requested.
        if (ZenSDK.isInSandBoxMode()) {
            m_rewardVideo.setLocalExtraParameter("pm_test_mode", true);
            m_rewardVideo.setLocalExtraParameter("pm_enable_response_debugging", true);
            m_rewardVideo.setLocalExtraParameter("pm_test_mode", true);

        }

        // Loading starts as soon as the item is built.
        cacheRewardVideo();
    }

    //公共方法
    //１－是否可以被展示
    @Override
    public boolean isReady() {
        // Readiness comes from MAX's own flag rather than from m_adState.
        boolean is_ready = m_rewardVideo.isReady();
        if (!is_ready && (m_adState != AdRvState.AD_RV_STATE_LOADING)) {
            // Stall rule: with the last cache attempt at 0 ms, a call at 31000 ms on a unit that
            // is neither ready nor loading schedules a reset and a new load; a call at 20000 ms
            // does nothing.
            if (System.currentTimeMillis() - m_cacheTimestamp > 30000) {
                ZenSDK.AsyncRunOnUiThreadDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // The task resets without looking at the state again; cacheRewardVideo
                        // still only starts a load from AD_RV_STATE_INITIAL.
                        resetAdState();
                        cacheRewardVideo();
                    }
                }, 1L);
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
        // Reports failure only in the initial state once the attempt counter has reached
        // m_tryCacheTimes; a limit of 0 makes any counter value of 0 or more qualify.
        return (isInitial() && (m_currentTryCacheTimes >= m_tryCacheTimes));
    }

    //３－缓存视频
    @Override
    public void cacheRewardVideo() {
        //更新缓存时间
        m_cacheTimestamp = System.currentTimeMillis();
        // The timestamp above moves even when no load starts, pushing back isReady's 30-second
        // retry.
        AdLog.print(TAG, String.format("%s unit [%s] cache reward video. Current state is %s",
                getItemName(),
                m_unitId,
                AdRvState.getStateDescription(m_adState)));
        if (m_adState == AdRvState.AD_RV_STATE_INITIAL) {
            // LOADING is set before either request path so repeated calls during the asynchronous
            // bid cannot start another load.
            m_adState = AdRvState.AD_RV_STATE_LOADING;
            if (isFirstLoad) {
                // Cleared before the bid request, so every later cache goes straight to loadAd,
                // even if this first attempt fails.
                isFirstLoad = false;
                DTBAdRequest adLoader = new DTBAdRequest();
                adLoader.setSizes(new DTBAdSize.DTBVideo(320, 480, "YOUR_AMAZON_SLOT_UUID"));
                // Both callbacks end in loadAd, so the MAX request always follows the bid result
                // whether it succeeded or failed; only the extra parameter key differs.
                adLoader.loadAd(new DTBAdCallback() {
                    @Override
                    public void onFailure(AdError adError) {
                        Log.e("AdError", "Oops interstitial ad load has failed: " + adError.getMessage());
                        m_rewardVideo.setLocalExtraParameter("amazon_ad_error", adError);
                        m_rewardVideo.loadAd();
                    }

                    @Override
                    public void onSuccess(DTBAdResponse adResponse) {
                        m_rewardVideo.setLocalExtraParameter("amazon_ad_response", adResponse);
                        m_rewardVideo.loadAd();
                    }
                });
            }
            else {
                m_rewardVideo.loadAd();
            }
            // The channel hears that caching started right away, before the Amazon bid or the MAX
            // load has finished.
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
        // SHOWING is set even when the ad is not ready and showAd is skipped.
        m_adState = AdRvState.AD_RV_STATE_SHOWING;
        if ((m_rewardVideo != null) && m_rewardVideo.isReady()) {
            m_rewardVideo.showAd();
        } else {
            AdLog.print(TAG, String.format("Error! %s unit [%s] is not ready in show reward video.",
                    getItemName(),
                    m_unitId));
        }
    }

    //５－广告被关闭时调用的函数
    @Override
    public void onRewardedVideoClosed() {
        super.onRewardedVideoClosed();
        // new Handler() uses the calling thread's Looper, which this callback's thread must have.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                    // Runs 3000 ms after every close without checking state; duplicate loads are
                    // kept out only by the INITIAL check in cacheRewardVideo.
                    cacheRewardVideo();
            }
        }, 3000);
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
    public void onError(int errorCode) {
        // MAX reports failure as an int code; the state is reset before the channel learns of the
        // failure.
        AdLog.print(TAG, String.format("%s unit [%s] load failed. The error is %d",
                getItemName(),
                m_unitId,
                errorCode));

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
        // No reward data is read, so the channel always gets an empty name and an amount of 0.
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
        // Prefix used in every log line from this item.
        return "MaxReborn";
    }
}
