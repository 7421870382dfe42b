package com.torreno.ad;

/**
 * One interstitial ad unit, as InterstitialViewManager, its cache strategies and the channels
 * drive it. InterstitialViewControllerBase implements it.
 */
public interface InterstitialViewController extends ZenShowAdProtocal {
    public boolean isInStateInitial();

    public boolean isInStateLoading();

    public boolean isReady();

    /**
     * Asks about one unit of a controller that holds several, as getUnits lists them.
     */
    public boolean isReady(String unit);

    public String[] getUnits();

    public void reset();

    public void cacheInterstitial();

    public void showInterstitial(int adFlag);

    /**
     * Retry pacing: the delay before the next cache try and the allowed tries, against the running
     * count below.
     */
    public int getDelayToNextCache();

    public int getTryCacheTimes();

    public int getCurrentTryCacheTimes();

    public void increaseCurrentTryCacheTimes();

    public void resetCurrentTryCacheTimes();

    public String getAdUnitId();

    public String getAdChannelName();

    public void reloadOutOfDateAds(int outOfDateSeconds);
}
