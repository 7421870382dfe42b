package com.amazon.device.ads;

/** Stand-in for Amazon Publisher Services (ad service, not rebuilt): a slot and its size. */
public class DTBAdSize {
    final String slotUUID;

    /**
     * Width and height are dropped here; Amazon's class keeps them.
     */
    public DTBAdSize(int width, int height, String slotUUID) {
        this.slotUUID = slotUUID;
    }

    public static class DTBInterstitialAdSize extends DTBAdSize {
        public DTBInterstitialAdSize(String slotUUID) {
            super(0, 0, slotUUID);
        }
    }

    public static class DTBVideo extends DTBAdSize {
        public DTBVideo(int playerWidth, int playerHeight, String slotUUID) {
            super(playerWidth, playerHeight, slotUUID);
        }
    }
}
