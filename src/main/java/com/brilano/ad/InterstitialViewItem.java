package com.brilano.ad;

import com.torreno.ad.InterstitialViewController;

/**
 * Pairs an interstitial controller with the priority used to order it in InterstitialViewManager.
 */
class InterstitialViewItem
{
    private final InterstitialViewController m_controller;
    /**
     * Final, so an item's place in the priority order cannot change after it is added to the
     * manager.
     */
    private final int m_priority;

    public InterstitialViewItem(InterstitialViewController controller, int priority)
    {
        m_controller = controller;
        m_priority = priority;
    }

    public InterstitialViewController getController()
    {
        return m_controller;
    }

    public int getPriority()
    {
        return m_priority;
    }
}
