/*
 * Forwards each AppLovin MAX rewarded ad callback to the AdRvItemMaxReborn given at construction,
 * mapped onto the item's rewarded video events.
 */
package com.torreno.adNew.adDelegate;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.MaxReward;
import com.applovin.mediation.MaxRewardedAdListener;
import com.torreno.adNew.rewardvideo.AdRvItemMaxReborn;

public class AdRvMaxRebornListener implements MaxRewardedAdListener {
    /**
     * A null item turns every callback into a no-op.
     */
    private AdRvItemMaxReborn m_item = null;

    public AdRvMaxRebornListener(AdRvItemMaxReborn item) {
        m_item = item;
    }

    @Override
    public void onUserRewarded(final MaxAd ad, final MaxReward reward) {
        if (m_item != null) {
            // The item receives the reward grant as completion, and the reward itself is not
            // passed on.
            m_item.onRewardedVideoCompleted();
        }
    }
    @Override
    public void onAdLoaded(final MaxAd ad) {
        if (m_item != null) {
            m_item.onRewardedVideoLoaded();
        }
    }
    @Override
    public void onAdLoadFailed(final String adUnitId, final MaxError error) {
        if (m_item != null) {
            // Only the numeric error code reaches the item; the ad unit id and the rest of the
            // error are dropped.
            m_item.onError(error.getCode());
        }
    }
    @Override
    public void onAdDisplayed(final MaxAd ad) {
        if (m_item != null) {
            m_item.onRewardedVideoOpened();
        }
    }
    @Override
    public void onAdHidden(final MaxAd ad) {
        if (m_item != null) {
            m_item.onRewardedVideoClosed();
        }
    }
    @Override
    public void onAdClicked(final MaxAd ad) {
        if (m_item != null) {
            m_item.onRewardedVideoClicked();
        }
    }
    /**
     * A failed display is not forwarded, so the item gets no error or close event for it.
     */
    @Override
    public void onAdDisplayFailed(final MaxAd ad, final MaxError error) {
    }
}
