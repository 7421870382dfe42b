/*
 * Keeps a priority-ordered list of interstitial controllers for one ad channel and hands out the
 * first one that is ready to show. Loading is delegated to a cache-strategy object. Every strategy
 * is built with a reference back to this manager, and cache(), recache() and the display and load
 * callbacks forward to whichever strategy setStrategy last selected, async-with-config by default.
 * The visit methods let callers walk the list by predicate, unit id or position, including
 * stepping to the next unit with wrap-around. The callbacks also pass results on to the listener
 * and to the channel notification helpers.
 */
package com.brilano.ad;

import com.torreno.ad.InterstitialViewController;
import com.torreno.ad.ZenInterstitialAdListener;
import com.torreno.ad.ZenShowAdProtocal;
import com.brilano.types.AD_CACHE_STRATEGY;
import com.brilano.types.ZEN_AD_SHOW_RESULTS;
import com.brilano.zensdk.ZenConstants;
import com.brilano.zensdk.ZenLog;

import java.util.ArrayList;
import java.util.HashMap;

public class InterstitialViewManager
{
    /**
     * Kept in descending priority order by insertItem. The positions in this list are what
     * getIndicesOfLoadedUnits and the index-based visitors refer to.
     */
    private ArrayList<InterstitialViewItem>         m_data                          = new ArrayList<InterstitialViewItem>();
    private boolean                                 m_hasAdShownWhenReady           = false;
    /**
     * Holds ZenConstants' invalid flag until setFlag stores a real one; unsetFlag puts the invalid
     * value back.
     */
    private int                                     m_flag                          = ZenConstants.getInvalidAdFlag();
    /**
     * Starts from the ZenConstants defaults until setCacheConfigs overrides both this and
     * m_cacheInterval.
     */
    private int                                     m_cacheRoundNum                 = ZenConstants.getDefaultValueCacheRoundNum();
    private int                                     m_cacheInterval                 = ZenConstants.getDefaultValueCacheInterval();
    private String                                  m_adChannelName;

    private boolean                                 m_isSDKInitialized;

    /**
     * All strategy instances are created up front, so setStrategy only repoints m_strategy, and
     * switching back to a strategy reuses the same instance.
     */
    private AdCacheSynchronouslyStrategy            m_syncStrategy                  = new AdCacheSynchronouslyStrategy(this);
    private AdCacheAsynchronouslyStrategy           m_asyncStrategy                 = new AdCacheAsynchronouslyStrategy(this);
    private AdCacheSyncUntilAllDoneStrategy         m_syncUntilAllDoneStrategy      = new AdCacheSyncUntilAllDoneStrategy(this);
    private AdCacheAsyncOnceAsWholeStrategy         m_asyncOnceAsWholeStrategy      = new AdCacheAsyncOnceAsWholeStrategy(this);
    private AdCacheAsyncWithConfigStrategy          m_asyncWithConfigStrategy       = new AdCacheAsyncWithConfigStrategy(this);
    private AdCacheSynchronouslyOnceRoundStrategy   m_syncOnceRoundStrategy         = new AdCacheSynchronouslyOnceRoundStrategy(this);
    private AdCacheWithConfigStrategy               m_cacheWithConfigStrategy       = new AdCacheWithConfigStrategy(this);
    /**
     * The strategy in use until setStrategy is called.
     */
    private AdCacheStrategy                         m_strategy                      = m_asyncWithConfigStrategy;

    public static interface DataItemVisitor
    {
        public void visitDataItem(InterstitialViewItem item);
    }

    public static interface DataItemAsserter
    {
        public boolean assertDataItem(InterstitialViewItem item);
    }

    public InterstitialViewManager(String adChannelName) {
        m_adChannelName = adChannelName;
        m_isSDKInitialized = false;
    }

    /**
     * Builds the item and inserts it at the first position whose priority is lower than the new
     * one, keeping the list sorted from highest to lowest priority.
     */
    void insertItem(InterstitialViewController controller, int priority)
    {
        InterstitialViewItem item = new InterstitialViewItem(controller, priority);

        int index = 0;
        // The >= test places the new item after every existing item of equal priority, so ties
        // keep insertion order. For example, priorities [5,3,3,1] plus a new 3 stop at index 3,
        // giving [5,3,3,3,1].
        while (index < m_data.size() && m_data.get(index).getPriority() >= item.getPriority()) {
            index++;
        }

        m_data.add(index, item);
    }

    /**
     * Scans in priority order and returns the first controller whose isReady() is true. Returns
     * null when nothing is ready or the list is empty.
     */
    public InterstitialViewController getController()
    {
        for (int i = 0; i < m_data.size(); ++i) {
            InterstitialViewController controller = m_data.get(i).getController();
            if (controller.isReady()) {
                ZenLog.print(m_adChannelName, "ad interstitial unit [" + controller.getAdUnitId() + "] with priority (" + m_data.get(i).getPriority() + ") is chosen.");
                return controller;
            }
        }
        return null;
    }

    public void setHasAdShownWhenReady()
    {
        m_hasAdShownWhenReady = true;
    }

    public void unsetHasAdShownWhenReady()
    {
        m_hasAdShownWhenReady = false;
    }

    public boolean getHasAdShownWhenReady()
    {
        return m_hasAdShownWhenReady;
    }

    /**
     * Despite the name, the result holds one 0/1 ready flag per list position rather than indices.
     * With three units where only the first and last are ready, it returns [1,0,1].
     */
    public int[] getIndicesOfLoadedUnits()
    {
        int[] indices = new int[m_data.size()];

        for (int i = 0; i < m_data.size(); ++i) {
            indices[i] = m_data.get(i).getController().isReady()? 1: 0;
        }

        return indices;
    }

    public void setFlag(int flag)
    {
        m_flag = flag;
    }

    public void unsetFlag()
    {
        m_flag = ZenConstants.getInvalidAdFlag();
    }

    public int getFlag()
    {
        return m_flag;
    }

    /**
     * strategy must be non-null, since switching on a null enum throws NullPointerException.
     * ASYNC, SYNC_UNTIL_ALL_DONE and ASYNC_WITH_CONFIG all select the same
     * m_asyncWithConfigStrategy instance. An unmatched value only logs and keeps the current
     * strategy.
     */
    public void setStrategy(AD_CACHE_STRATEGY strategy)
    {
        switch (strategy) {
            case AD_CACHE_STRATEGY_SYNC:
                ZenLog.print(m_adChannelName, "the strategy \"AD_CACHE_STRATEGY_SYNC\" is adopted.");
                m_strategy = m_syncStrategy;
                break;

            case AD_CACHE_STRATEGY_ASYNC:
                ZenLog.print(m_adChannelName, "the strategy \"AD_CACHE_STRATEGY_ASYNC_WITH_CONFIG\" is adopted.");
                m_strategy = m_asyncWithConfigStrategy;
                break;

            case AD_CACHE_STRATEGY_SYNC_UNTIL_ALL_DONE:
                ZenLog.print(m_adChannelName, "the strategy \"AD_CACHE_STRATEGY_ASYNC_WITH_CONFIG\" is adopted.");
                m_strategy = m_asyncWithConfigStrategy;
                break;

            case AD_CACHE_STRATEGY_ASYNC_ONCE_AS_WHOLE:
                ZenLog.print(m_adChannelName, "the strategy \"AD_CACHE_STRATEGY_ASYNC_ONCE_AS_WHOLE\" is adopted.");
                m_strategy = m_asyncOnceAsWholeStrategy;
                break;

            case AD_CACHE_STRATEGY_ASYNC_WITH_CONFIG:
                ZenLog.print(m_adChannelName, "the strategy \"AD_CACHE_STRATEGY_ASYNC_WITH_CONFIG\" is adopted.");
                m_strategy = m_asyncWithConfigStrategy;
                break;

            case AD_CACHE_STRATEGY_SYNC_ONCE_ROUND:
                ZenLog.print(m_adChannelName, "the strategy \"AD_CACHE_STRATEGY_SYNC_ONCE_ROUND\" is adopted.");
                m_strategy = m_syncOnceRoundStrategy;
                break;

            case AD_CACHE_STRATEGY_CACHE_WITH_CONFIG:
                ZenLog.print(m_adChannelName, "the strategy \"AD_CACHE_STRATEGY_CACHE_WITH_CONFIG\" is adopted.");
                m_strategy = m_cacheWithConfigStrategy;
                break;

            default:
                ZenLog.print(m_adChannelName, "incorrect strategy");
                break;
        }
    }

    /**
     * Passes the same time value to every controller, and each controller decides for itself which
     * of its ads count as out of date.
     */
    public void reloadOutOfDateAds(int time)
    {
        for (int i = 0; i < m_data.size(); ++i) {
            InterstitialViewController controller = m_data.get(i).getController();
            ZenLog.print(m_adChannelName, "try to reload out-of-date ads, adUnit: " + controller.getAdUnitId());
            controller.reloadOutOfDateAds(time);
        }
    }

    /**
     * Only stores the values, with no range check; the getters below expose them.
     */
    public void setCacheConfigs(int cacheRoundNum, int cacheInterval)
    {
        m_cacheRoundNum = cacheRoundNum;
        m_cacheInterval = cacheInterval;
    }

    public void cache()
    {
        m_strategy.cache();
    }

    /**
     * Resets every controller in priority order, then starts a fresh cache pass with the active
     * strategy.
     */
    public void recache()
    {
        visitData(new DataItemVisitor() {
            @Override
            public void visitDataItem(InterstitialViewItem item) {
                InterstitialViewController controller = item.getController();
                ZenLog.print(controller.getAdChannelName(), "ad unit (unit id: " + controller.getAdUnitId() + ", priority: " + item.getPriority() + ") will be reset.");
                controller.reset();
            }
        });

        // Caching runs only after all resets, so the strategy starts from the reset controllers
        // rather than from earlier load results.
        m_strategy.cache();
    }

    public void onAdFailedToDisplay(String adUnitId, int adFlag)
    {
        m_strategy.onAdFailedToDisplay(adUnitId);
    }

    /**
     * The strategy is told first, and only then are the ready flags captured, so the listener sees
     * readiness as it stands after the strategy's handling.
     */
    public void onAdDisplayed(String adUnitId, int adFlag)
    {
        m_strategy.onAdDisplayed(adUnitId);

        int[] indices = getIndicesOfLoadedUnits();

        ZenInterstitialAdListener.onShowAdSucceeded(m_adChannelName, adFlag, adUnitId, indices);
        ZenSDKAdChannel.Notify_OnAdFinished(m_adChannelName, adFlag, ZEN_AD_SHOW_RESULTS.ZEN_AD_SHOW_SUCCEED);
    }

    /**
     * Reports a failed show to the channel directly, without going through the strategy or the
     * listener.
     */
    public void onADError(int adFlag)
    {
        ZenSDKAdChannel.Notify_OnAdFinished(m_adChannelName, adFlag, ZEN_AD_SHOW_RESULTS.ZEN_AD_SHOW_FAILED);
    }

    public void onCacheStarted(String adUnitId)
    {
        ZenInterstitialAdListener.onTryLoadAd(m_adChannelName, adUnitId);
    }

    /**
     * The strategy is updated before ZenAdUtils reports the load time.
     */
    public void onCacheSucceeded(String adUnitId, int loadTime)
    {
        m_strategy.onCacheSucceeded(adUnitId);

        ZenAdUtils.doOnLoadAdSucceeded(m_adChannelName, adUnitId, loadTime);
    }

    public void onCacheFailed(String adUnitId, String failedInfo)
    {
        m_strategy.onCacheFailed(adUnitId);

        ZenInterstitialAdListener.onLoadAdFailed(m_adChannelName, adUnitId, failedInfo);
    }

    /**
     * A null visitor is ignored, and items are visited in priority order. A visitor must not add
     * or remove items, because the enhanced for loop over the ArrayList would then throw
     * ConcurrentModificationException.
     */
    public void visitData(DataItemVisitor visitor)
    {
        if (null != visitor) {
            for (InterstitialViewItem item : m_data) {
                visitor.visitDataItem(item);
            }
        }
    }

    /**
     * If either argument is null, nothing is visited. Otherwise the asserter decides which items
     * reach the visitor.
     */
    public void visitData(DataItemAsserter asserter, DataItemVisitor visitor)
    {
        if (null == asserter || null == visitor) return;

        for (InterstitialViewItem item : m_data) {
            if (asserter.assertDataItem(item)) {
                visitor.visitDataItem(item);
            }
        }
    }

    public void visitInitialData(DataItemVisitor visitor)
    {
        if (null == visitor) return;

        visitData(new DataItemAsserter() {
            @Override
            public boolean assertDataItem(InterstitialViewItem item) {
                return item.getController().isInStateInitial();
            }
        }, visitor);
    }

    public void visitInitialOrLoadingData(DataItemVisitor visitor)
    {
        if (null == visitor) return;

        visitData(new DataItemAsserter() {
            @Override
            public boolean assertDataItem(InterstitialViewItem item) {
                final InterstitialViewController controller = item.getController();

                return controller.isInStateInitial() || controller.isInStateLoading();
            }
        }, visitor);
    }

    /**
     * Visits only the first item whose unit id matches, and an unknown id visits nothing. adUnitId
     * must be non-null because equals is called on it.
     */
    public void visitDataItem(String adUnitId, DataItemVisitor visitor)
    {
        if (null == visitor) {
            return;
        }

        for (InterstitialViewItem item : m_data) {
            if (adUnitId.equals(item.getController().getAdUnitId())) {
                visitor.visitDataItem(item);
                return;
            }
        }
    }

    /**
     * An out-of-range index is logged and ignored instead of throwing.
     */
    public void visitDataItem(int index, DataItemVisitor visitor)
    {
        if (null == visitor) {
            return;
        }

        if (index < 0 || index >= m_data.size()) {
            ZenLog.print(m_adChannelName, "the index is incorrect, check it out.");
            return;
        }

        visitor.visitDataItem(m_data.get(index));
    }

    /**
     * Finds adUnitId and visits the item after it, wrapping from the last item to the first. With
     * three items, a match at index 2 becomes 3, which equals the size and so turns into 0. With a
     * single item, that item itself is visited.
     */
    public void visitNextDataItem(String adUnitId, DataItemVisitor visitor)
    {
        if (null == visitor) {
            return;
        }

        for (int index = 0; index < m_data.size(); ++index) {
            if (adUnitId.equals(m_data.get(index).getController().getAdUnitId())) {
                index = index + 1;
                if (index == m_data.size()) {
                    index = 0;
                }
                visitor.visitDataItem(m_data.get(index));
                return;
            }
        }
    }

    /**
     * Works like visitNextDataItem but without wrap-around, so a match in the last position visits
     * nothing.
     */
    public void visitNextDataItemLinearly(String adUnitId, DataItemVisitor visitor)
    {
        if (null == visitor) {
            return;
        }

        for (int index = 0; index < m_data.size(); ++index) {
            if (adUnitId.equals(m_data.get(index).getController().getAdUnitId())) {
                index = index + 1;
                if (index == m_data.size()) {   // reach the end of the list
                    return;
                }
                visitor.visitDataItem(m_data.get(index));
                return;
            }
        }
    }

    /**
     * Walks forward with wrap-around until it finds a controller in the initial state. If no
     * controller is in that state, nothing is visited.
     */
    public void visitNextInitialDataItem(String adUnitId, DataItemVisitor visitor)
    {
        // This pre-scan is what lets the recursive call below end: with at least one initial item
        // in the list, stepping one position per call reaches it within one lap.
        boolean hasInitialDataItem = false;
        for (InterstitialViewItem item : m_data) {
            hasInitialDataItem = hasInitialDataItem || item.getController().isInStateInitial();
        }
        if (null == visitor || !hasInitialDataItem) {
            return;
        }

        for (int index = 0; index < m_data.size(); ++index) {
            if (adUnitId.equals(m_data.get(index).getController().getAdUnitId())) {
                index = index + 1;
                if (index == m_data.size()) {
                    index = 0;
                }
                InterstitialViewItem item = m_data.get(index);
                if (item.getController().isInStateInitial()) {
                    visitor.visitDataItem(item);
                }
                else {
                    // Recurses from the non-initial item so the search keeps moving forward. For
                    // example, with A and B loading and C initial, starting at A visits C after
                    // one recursive step.
                    visitNextInitialDataItem(item.getController().getAdUnitId(), visitor);
                }
                break;
            }
        }
    }

    /**
     * Maps each ready unit id to the controller that can show it. A single-placement controller
     * adds every ready unit from getUnits(), while any other controller adds only its own unit id
     * if it is ready. When two controllers report the same id, the later, lower-priority one
     * overwrites the earlier entry.
     */
    public HashMap<String, ZenShowAdProtocal> getLoadedUnitIds()
    {

        HashMap<String, ZenShowAdProtocal> data = new HashMap<String, ZenShowAdProtocal>();

        for (int i = 0; i < m_data.size(); ++i) {
            InterstitialViewController controller = m_data.get(i).getController();
            if (controller.getSinglePlacement()) {
                for (int key = 0; key < controller.getUnits().length; ++key) {
                    if (controller.isReady(controller.getUnits()[key])) {
                        data.put(controller.getUnits()[key], controller);
                    }
                }
            }
            else {
                if (controller.isReady()) {
                    data.put(controller.getAdUnitId(), controller);
                }
            }
        }

        return data;
    }

    public String getAdChannelName()
    {
        return m_adChannelName;
    }

    public int getCacheRoundNum()
    {
        return m_cacheRoundNum;
    }

    public int getCacheInterval()
    {
        return m_cacheInterval;
    }

    public int getDataItemCount()
    {
        return m_data.size();
    }

    public boolean isSDKInitialized()
    {
        return m_isSDKInitialized;
    }

    public void setSDKInitialized(boolean isSDKInitialized)
    {
        m_isSDKInitialized = isSDKInitialized;
    }

    /**
     * Returns the live list itself, so any caller that modifies it changes this manager's contents
     * and order directly.
     */
    public ArrayList<InterstitialViewItem> getControllers()
    {
        return m_data;
    }
}
