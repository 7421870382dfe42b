package com.google.android.gms.ads.rewarded;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.OnUserEarnedRewardListener;

import adstandin.AdStandIn;

/**
 * Stand-in for the Google Mobile Ads SDK (ad service, not rebuilt): a rewarded ad. load reports on
 * the main looper; show puts up a dialog that reports shown, impression and then the reward (one
 * "Reward"), and its dismissal reports dismissed.
 */
public class RewardedAd {
    private final String adUnitId;
    private FullScreenContentCallback callback;

    private RewardedAd(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public static void load(Context context, String adUnitId, AdRequest request, RewardedAdLoadCallback loadCallback) {
        AdStandIn.load(context, adUnitId, () -> loadCallback.onAdLoaded(new RewardedAd(adUnitId)),
                problem -> loadCallback.onAdFailedToLoad(new LoadAdError(problem, AdStandIn.describe(problem))));
    }

    public void setFullScreenContentCallback(FullScreenContentCallback fullScreenContentCallback) {
        callback = fullScreenContentCallback;
    }

    public void show(Activity activity, OnUserEarnedRewardListener rewardListener) {
        AdStandIn.showFullScreen(activity, "AdMob rewarded " + adUnitId, 0xFF1A73E8, () -> {
            callback.onAdShowedFullScreenContent();
            callback.onAdImpression();
            // The reward comes as soon as it shows; the SDK grants it only after the user watches.
            rewardListener.onUserEarnedReward(new RewardItem() {
                public String getType() {
                    return "Reward";
                }

                public int getAmount() {
                    return 1;
                }
            });
        }, callback::onAdClicked, callback::onAdDismissedFullScreenContent);
    }
}
