package com.facebook.ads;

import android.content.Context;

/**
 * Stand-in for Facebook Audience Network (ad service, not rebuilt): a rewarded video (see
 * FullscreenAd). Once shown it reports onLoggingImpression and then onRewardedVideoCompleted (the
 * reward); dismissing it reports onRewardedVideoClosed.
 */
public class RewardedVideoAd extends FullscreenAd {
    private RewardedVideoAdListener listener;

    public RewardedVideoAd(Context context, String placementId) {
        super(context, placementId);
    }

    public RewardedVideoAdLoadConfigBuilder buildLoadAdConfig() {
        return new RewardedVideoAdLoadConfigBuilder();
    }

    public void loadAd(RewardedVideoLoadAdConfig config) {
        listener = config.listener;
        load(listener);
    }

    public void show() {
        final RewardedVideoAdListener l = listener;
        show("Audience Network rewarded video", l, () -> {
            l.onLoggingImpression(this);
            // Reported at once when shown, unlike Audience Network, which waits for the video to
            // finish.
            l.onRewardedVideoCompleted();
        }, l::onRewardedVideoClosed);
    }

    public static class RewardedVideoAdLoadConfigBuilder {
        private RewardedVideoAdListener listener;

        public RewardedVideoAdLoadConfigBuilder withAdListener(RewardedVideoAdListener listener) {
            this.listener = listener;
            return this;
        }

        public RewardedVideoLoadAdConfig build() {
            return new RewardedVideoLoadAdConfig(listener);
        }
    }

    public static class RewardedVideoLoadAdConfig {
        private final RewardedVideoAdListener listener;

        private RewardedVideoLoadAdConfig(RewardedVideoAdListener listener) {
            this.listener = listener;
        }
    }
}
