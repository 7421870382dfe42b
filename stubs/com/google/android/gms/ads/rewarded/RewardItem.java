package com.google.android.gms.ads.rewarded;

/**
 * Stand-in for the Google Mobile Ads SDK (ad service, not rebuilt): the reward a rewarded ad unit
 * gives.
 */
public interface RewardItem {
    String getType();

    int getAmount();
}
