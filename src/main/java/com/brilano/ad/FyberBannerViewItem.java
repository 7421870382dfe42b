package com.brilano.ad;

import com.torreno.ad.FyberBannerViewController;

/**
 * Pairs a banner controller with the priority used to order it in FyberBannerViewManager.
 */
class FyberBannerViewItem
{
    private final FyberBannerViewController m_controller;
    /**
     * Final, so an item's place in the priority order cannot change after it is added to the
     * manager.
     */
    private final int m_priority;

    public FyberBannerViewItem(FyberBannerViewController controller, int priority)
    {
        m_controller = controller;
        m_priority = priority;
    }

    public FyberBannerViewController getController()
    {
        return m_controller;
    }

    public int getPriority()
    {
        return m_priority;
    }
}
