package com.facebook.ads;

/** Stand-in for Facebook Audience Network (ad service, not rebuilt): events of a rewarded video. */
public interface RewardedVideoAdListener extends AdListener {
    void onRewardedVideoCompleted();

    void onRewardedVideoClosed();
}
