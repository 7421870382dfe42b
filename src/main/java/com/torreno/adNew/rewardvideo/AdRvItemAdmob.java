/*
 * Wraps one AdMob rewarded-ad unit as a reward-video item. Construction starts the first load. The
 * load callback stores the ad and moves the item to ready through the base class. Showing attaches
 * callbacks that report open, close and earned reward back through the item to its channel.
 * Closing reloads at once, and polling isReady on an item that has gone 30 seconds without being
 * ready triggers a reset and reload.
 */
package com.torreno.adNew.rewardvideo;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;
import com.torreno.adNew.util.AdLog;
import com.brilano.zensdk.ZenSDK;

public class AdRvItemAdmob extends AdRvItemBase {

    // members
    private RewardedAd m_rewardVideo = null;

    // constructor
    public AdRvItemAdmob(Context context, String unitId, int priority,
                         AdRvChannelAdmob adRvChannel, int delayToNextCache,
                         int tryCacheTimes, int expireTime) {
        super(context, unitId, priority, adRvChannel, delayToNextCache,
                tryCacheTimes, expireTime);

        // Set after super so the rest of this item's logs use the Admob tag; the load started next
        // already logs with it.
        TAG = "Ad_Rv_Item_Admob";
        cacheRewardVideo();
    }

    // get
    protected String getItemName() {
        return "Admob";
    }

    // methods
    @Override
    public boolean isReady() {
        boolean isReady = m_adState == AdRvState.AD_RV_STATE_READY;
        AdLog.print(
                TAG,
                String.format(
                        "%s unit [%s] is %sready. This priority is %d. Current state is %s",
                        getItemName(), m_unitId, isReady ? "" : "not ",
                        m_priority, AdRvState.getStateDescription(m_adState)));
        //如果广告未ready，检查从最后一次load到现在是否已经超过30秒
        //若有，则重置广告，重新load
        if (!isReady && System.currentTimeMillis() - m_cacheTimestamp > 30000) {
            ZenSDK.AsyncRunOnUiThreadDelayed(new Runnable() {
                @Override
                public void run() {
                    // Reset sends a stuck LOADING item back to INITIAL so cacheRewardVideo can
                    // start it again. Checked again here: a task posted by an earlier poll may
                    // already have started a new load, which must not be reset.
                    if (System.currentTimeMillis() - m_cacheTimestamp > 30000) {
                        resetAdState();
                        cacheRewardVideo();
                    }
                }
            }, 1);
        }
        return isReady;
    }

    @Override
    public void cacheRewardVideo() {
        super.cacheRewardVideo();
        try {
            // Set even when no load starts, so any call here, in any state, pushes back the
            // 30-second check in isReady.
            m_cacheTimestamp = System.currentTimeMillis();

            // Only an initial item starts a load; a loading, ready or showing item is left alone.
            if (m_adState == AdRvState.AD_RV_STATE_INITIAL) {
                m_adState = AdRvState.AD_RV_STATE_LOADING;

                final AdRvItemAdmob self = this;
                AdRequest adRequest = new AdRequest.Builder().build();

                RewardedAdLoadCallback loadCallback = new RewardedAdLoadCallback() {
                    @Override
                    public void onAdLoaded(RewardedAd ad) {
                        m_rewardVideo = ad;
                        self.onRewardedVideoLoaded();
                    }

                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        // Only the numeric code is passed on; the base logs it, resets the item
                        // and lets the strategy decide on a retry.
                        self.onRewardedVideoFailedToLoad(loadAdError.getCode());
                    }
                };

                // Loads with the SDK-wide context, not m_context. Results arrive through the
                // callback above, and failures arrive as an AdMob error code.
                RewardedAd.load(ZenSDK.getmContext(), m_unitId, adRequest, loadCallback);
                m_adRvChannel.onCacheStarted(this);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void showRewardVideo() {
        // super marks the item showing and reports the show before the ad is checked.
        super.showRewardVideo();
        if (m_rewardVideo != null) {
            final AdRvItemAdmob self = this;
            //只有当广告关闭时，才执行onClosed回调函数
            FullScreenContentCallback callback = new FullScreenContentCallback() {
                @Override
                public void onAdFailedToShowFullScreenContent(AdError adError) {
                    super.onAdFailedToShowFullScreenContent(adError);
                }

                @Override
                public void onAdShowedFullScreenContent() {
                    super.onAdShowedFullScreenContent();
                    self.onRewardedVideoOpened();
                }

                @Override
                public void onAdDismissedFullScreenContent() {
                    super.onAdDismissedFullScreenContent();
                    self.onRewardedVideoClosed();
                }

                @Override
                public void onAdImpression() {
                    super.onAdImpression();
                }
            };

            m_rewardVideo.setFullScreenContentCallback(callback);

            OnUserEarnedRewardListener listener = new OnUserEarnedRewardListener() {
                @Override
                public void onUserEarnedReward(RewardItem rewardItem) {
                    self.onRewarded(rewardItem);
                }
            };

            // m_context must be an Activity here, or the cast throws.
            m_rewardVideo.show((Activity) m_context, listener);
        } else {
            AdLog.print(
                    TAG,
                    String.format(
                            "Error! %s unit [%s] is not ready in show reward video.",
                            getItemName(), m_unitId));
            // With no ad held, the item drops back to initial so a later cache call can load
            // again.
            resetAdState();
        }
    }

    @Override
    public void onRewardedVideoLoaded() {
        super.onRewardedVideoLoaded();
    }

    @Override
    public void onRewardedVideoFailedToLoad(int errorCode) {
        super.onRewardedVideoFailedToLoad(errorCode);
    }

    @Override
    public void onRewardedVideoClosed() {
        super.onRewardedVideoClosed();
        // The base close resets the item to initial first, which this load needs in order to pass
        // its initial check.
        cacheRewardVideo();
    }

    public void onRewarded(RewardItem reward) {
        AdLog.print(
                TAG,
                String.format(
                        "%s unit [%s] has been closed. Current state is %s",
                        getItemName(), m_unitId,
                        AdRvState.getStateDescription(m_adState)));
        String rewardName = reward.getType();
        int rewardAmount = reward.getAmount();
        AdLog.print(TAG, String.format(
                "%s unit [%s] data is rewardName = %s, rewardAmount = %d",
                getItemName(), m_unitId, rewardName, rewardAmount));
        // Reward type and amount from AdMob go to the channel as the finish event.
        m_adRvChannel.onRewardedVideoFinished(this, rewardName, rewardAmount);
    }

    public void onResume() {

    }

    public void onPause() {

    }

    public void onDestroy() {

    }
}
