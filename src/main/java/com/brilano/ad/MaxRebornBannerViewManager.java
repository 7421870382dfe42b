/*
 * Manages a priority-ordered list of banner controllers for one channel and tracks which one is
 * the current banner. Each show, orientation change and load success re-runs getBestController.
 * That picks the highest-priority loaded unit and, as a side effect, starts a reload on units
 * whose load failed. If the pick differs from the current controller, the old banner is hidden
 * before switching. The orientation flags record the last showBanner request and are cleared by
 * hideBanner, so a unit that finishes loading is shown automatically only while a show request is
 * active.
 */
package com.brilano.ad;

import com.torreno.ad.MaxRebornBannerViewController;
import com.brilano.zensdk.ZenLog;

import java.util.ArrayList;

public class MaxRebornBannerViewManager {
    private final static String TAG = "adchannel_maxReborn";

    private ArrayList<MaxRebornBannerViewItm>   m_data                  = new ArrayList<MaxRebornBannerViewItm>();
    /**
     * The controller last chosen for display; null before any choice and after hideBanner.
     */
    private MaxRebornBannerViewController       m_currentController;
    /**
     * When both orientation flags are false, no banner is currently requested, and
     * onCacheSucceeded checks this before showing anything.
     */
    private boolean                             m_landscapeSupported    = false;
    private boolean                             m_portraitSupported     = false;

    public void insertItem(MaxRebornBannerViewController controller, int priority)
    {
        MaxRebornBannerViewItm item = new MaxRebornBannerViewItm(controller, priority);

        int index = 0;
        // Uses the same descending-priority insert as the interstitial list, so equal priorities
        // keep insertion order.
        while (index < m_data.size() && m_data.get(index).getPriority() >= item.getPriority()) {
            index++;
        }

        m_data.add(index, item);
    }

    /**
     * This is not a pure query: it goes through getBestController, so calling it also reloads any
     * failed units.
     */
    public boolean isBannerAdReady()
    {
        return getBestController() != null;
    }

    public void showBanner(boolean landscapeSupported, boolean portraitSupported)
    {
        MaxRebornBannerViewController bestController = getBestController();

        // Hides the previously chosen banner whenever the best pick changes, so the old controller
        // does not stay visible after the switch.
        if (m_currentController != bestController) {
            if (m_currentController != null) {
                m_currentController.hideBannerAd();
            }
            m_currentController = bestController;
        }

        // The flags are stored even when nothing is loaded yet, so onCacheSucceeded can show the
        // banner once a unit finishes loading.
        setOrientationSettings(landscapeSupported, portraitSupported);
        m_currentController = getBestController();
        if (null == m_currentController) {
            ZenLog.print(TAG, "[banner_show] the banner ad has not been loaded.");
            return;
        }
        m_currentController.showBannerAd(landscapeSupported, portraitSupported);
    }

    public void onOrientationChanged()
    {
        MaxRebornBannerViewController bestController = getBestController();

        if (m_currentController != bestController) {
            if (m_currentController != null) {
                m_currentController.hideBannerAd();
            }
            m_currentController = bestController;
        }

        if (null == m_currentController) {
            ZenLog.print(TAG, "[banner_orientationChanged], the banner ad has not been loaded.");
            return;
        }
        m_currentController.onOrientationChanged();
    }

    /**
     * The flags are cleared first so that a later onCacheSucceeded does not show the banner again.
     * Every controller is then hidden, not only the current one.
     */
    public void hideBanner()
    {
        unsetOrientationSettings();
        m_currentController = null;

        hideAllBanner();
    }

    /**
     * Applied to every controller, not just the current one, so a later switch of current
     * controller keeps the same position.
     */
    public void setBannerPosition(int position)
    {
        for (int i = 0; i < m_data.size(); ++i) {
            m_data.get(i).getController().setBannerPosition(position);
        }
    }

    public void setBannerAnimationInterval(int interval)
    {
        for (int i = 0; i < m_data.size(); ++i) {
            m_data.get(i).getController().setBannerAnimationInterval(interval);
        }
    }

    public boolean getLandscapeSupported()
    {
        return m_landscapeSupported;
    }

    public boolean getPortraitSupported()
    {
        return m_portraitSupported;
    }

    /**
     * Re-picks the best controller after any unit loads, so a newly loaded higher-priority unit
     * replaces the one being shown.
     */
    public void onCacheSucceeded(String adUnitId)
    {
        MaxRebornBannerViewController bestController = getBestController();

        if (m_currentController != bestController) {
            if (m_currentController != null) {
                m_currentController.hideBannerAd();
            }
            m_currentController = bestController;
        }

        if (null == m_currentController) {
            ZenLog.print(TAG, "the current controller should not be null");
            return;
        }

        // Shows only while a showBanner request is active.
        if (m_landscapeSupported == false && m_portraitSupported == false) {
            return;
        }
        m_currentController.showBannerAd(m_landscapeSupported, m_portraitSupported);
    }

    // a unit is reported as ready once its banner has loaded
    int[] queryBannerAdStateByChannel()
    {
        int[] data = new int[m_data.size()];

        for (int i = 0; i < m_data.size(); ++i) {
            data[i] = m_data.get(i).getController().cacheSucceeded() ? 1 : 0;
        }

        return data;
    }

    /**
     * Logs the first cache-succeeded controller and reloads any failed ones while scanning. It
     * returns that controller, or null when no unit has loaded.
     */
    private MaxRebornBannerViewController getBestController()
    {
        MaxRebornBannerViewController bestController = null;

        for (int i = 0; i < m_data.size(); ++i) {
            MaxRebornBannerViewController controller = m_data.get(i).getController();
            // The bestController == null test keeps the first loaded unit, which is the
            // highest-priority one because of the list order.
            if (controller.cacheSucceeded() && bestController == null) {
                ZenLog.print(TAG, "maxReborn banner unit [" + controller.getMaxRebornUnitId() + "] with priority (" + m_data.get(i).getPriority() + ") is chosen");
                bestController = controller;
            }
            else {
                if (controller.cacheFailed()) {
                    controller.loadBannerAd();
                }
            }
        }

        return bestController;
    }

    private void setOrientationSettings(boolean landscapeSupported, boolean portraitSupported)
    {
        m_landscapeSupported = landscapeSupported;
        m_portraitSupported = portraitSupported;
    }

    private void unsetOrientationSettings()
    {
        m_landscapeSupported = false;
        m_portraitSupported = false;
    }

    void hideAllBanner()
    {
        for (int i = 0; i < m_data.size(); ++i) {
            m_data.get(i).getController().hideBannerAd();
        }
    }
}
