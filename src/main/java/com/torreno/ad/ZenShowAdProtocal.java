package com.torreno.ad;

/**
 * Something that can show the interstitial of a loaded ad unit: an interstitial controller or a
 * whole channel. ZenAdManager.showAdByEcpms keeps the loaded units of every channel as these.
 */
public interface ZenShowAdProtocal {
    public void doShowAd(int adFlag);

    /**
     * Shows the given unit; used for single-placement shows, which hold several units.
     */
    public void doShowAd(int adFlag, String adUnitId);

    /**
     * When true, the unit must be named through the two-argument doShowAd.
     */
    public boolean getSinglePlacement();
}
