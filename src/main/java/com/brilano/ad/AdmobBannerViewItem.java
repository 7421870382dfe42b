package com.brilano.ad;

import com.torreno.ad.AdmobBannerViewController;

/**
 * Pairs a banner controller with the priority used to order it in AdMobBannerViewManager.
 */
class AdmobBannerViewItem
{
    private final AdmobBannerViewController m_controller;
    /**
     * Final, so an item's place in the priority order cannot change after it is added to the
     * manager.
     */
    private final int m_priority;

    public AdmobBannerViewItem(AdmobBannerViewController controller, int priority)
    {
        m_controller = controller;
        m_priority = priority;
    }

    public AdmobBannerViewController getController()
    {
        return m_controller;
    }

    public int getPriority()
    {
        return m_priority;
    }
}
