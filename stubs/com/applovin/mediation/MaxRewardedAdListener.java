package com.applovin.mediation;

/** Stand-in for AppLovin MAX (ad service, not rebuilt): events of a MAX rewarded ad. */
public interface MaxRewardedAdListener extends MaxAdListener {
    void onUserRewarded(MaxAd ad, MaxReward reward);
}
