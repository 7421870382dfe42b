/*
 * Serves as the shared base for ad channels and owns one InterstitialViewManager, named after the
 * channel and prefixed with the slot name when a slot is set. Readiness checks, showing, caching,
 * reloading, cache strategy and failure reports all go to that manager or to the controller it
 * currently selects. Subclasses register controllers through insertInterstitialViewManager with a
 * priority. They also override getChannelName, getInvalidAdUnitId and
 * insertInterstitialController, whose base versions only log a warning. The banner and consent
 * methods do nothing, and the banner queries return false or null, so a channel that only shows
 * interstitials does not need to implement them.
 */
package com.brilano.ad;

import android.content.Context;

import com.torreno.ad.InterstitialViewController;
import com.torreno.ad.ZenInitInterstitialAdsProtocol;
import com.torreno.ad.ZenInterstitialAdListener;
import com.torreno.ad.ZenShowAdProtocal;
import com.brilano.types.AD_CACHE_STRATEGY;
import com.brilano.types.ZEN_AD_SHOW_RESULTS;
import com.brilano.zensdk.ZenConstants;
import com.brilano.zensdk.ZenLog;

import java.util.ArrayList;
import java.util.HashMap;

public class ZenAdChannelBase extends ZenSDKAdChannel implements ZenInitInterstitialAdsProtocol
{
    private final String TAG = "ZenAdChannelBase";

    private InterstitialViewManager m_interstitialViewManager = null;
    /**
     * The slot name set at construction; null or empty means the channel has no slot, and
     * onShowAdFailed(String, int) then treats it in different ways for each case.
     */
    protected final String m_slotName;

    /**
     * Not used by this class; subclasses pass it on to the controllers they create.
     */
    protected final boolean m_loadOnce;

    public ZenAdChannelBase(String slotName, String channelName, boolean loadOnce)
    {
        m_slotName = slotName;
        // m_slotName must already be set at this point because getChannelNameImpl reads it; for
        // example, slot "menu" and channel "X" name the manager "menu_X".
        m_interstitialViewManager = new InterstitialViewManager(this.getChannelNameImpl(channelName));
        m_loadOnce = loadOnce;
    }

    @Override
    public String getInvalidAdUnitId()
    {
        ZenLog.print(TAG, "[Something Wrong] ZenAdChannelBase.getInvalidAdUnitId should be implemented in the derived class.");
        return ZenConstants.getInvalidAdUnitId();
    }

    @Override
    public String getChannelName()
    {
        ZenLog.print(TAG, "[Something Wrong] ZenAdChannelBase.getChannelName should be implemented in the derived class.");
        return ZenConstants.getAdChannelNameBase();
    }

    @Override

    public boolean isAdReady()
    {
        // getController returns null when the manager has no controller to offer, which counts as
        // not ready.
        final InterstitialViewController icvc = m_interstitialViewManager.getController();
        return icvc == null ? false : icvc.isReady();
    }

    @Override
    public void showAd(int flag)
    {
        ZenLog.print(getChannelName(), "showAd with flag (" + flag + ")");
        final InterstitialViewController icvc = m_interstitialViewManager.getController();
        // With no controller to show, the request is only logged and nothing is reported to
        // listeners, unlike in showAdWhenReady.
        if (icvc == null)
        {
            ZenLog.print(getChannelName(), "goddamnit, you walk on the wrong way. figure it out, please.");
            return;
        }

        icvc.showInterstitial(flag);
    }

    @Override
    public void showAdWhenReady(int flag)
    {
        ZenLog.print(getChannelName(), "showAdWhenReady with flag (" + flag + ")");
        final InterstitialViewController icvc = m_interstitialViewManager.getController();
        // With no controller, the manager records a pending show together with its flag, then the
        // request is reported at once as finished (not ready) and as failed to display.
        if (icvc == null)
        {
            m_interstitialViewManager.setHasAdShownWhenReady();
            m_interstitialViewManager.setFlag(flag);
            Notify_OnAdFinished(ZenConstants.getAdChannelNameAdmob(), flag, ZEN_AD_SHOW_RESULTS.ZEN_AD_NOT_READY);

            m_interstitialViewManager.onAdFailedToDisplay(ZenConstants.getInvalidAdmobUnitId(), flag);
            return;
        }

        icvc.showInterstitial(flag);
    }

    @Override
    public boolean isCrossPromoteSupported()
    {
        // Cross-promotion is not supported, so any call to showCrossPromoteAd fails at once.
        return false;
    }
    @Override
    public void showCrossPromoteAd(int type)
    {
        // The failure is reported through both Notify_OnAdFinished and the listener, so either
        // kind of observer hears it.
        Notify_OnAdFinished(ZenConstants.getAdChannelNameAdmob(), type, ZEN_AD_SHOW_RESULTS.ZEN_AD_SHOW_FAILED);
        ZenInterstitialAdListener.onShowAdFailed(ZenConstants.getAdChannelNameAdmob(), type);
    }

    @Override
    public void loadAd()
    {
        // loadAd calls the manager's cache and reloadAd calls its recache; the manager decides how
        // the two differ.
        m_interstitialViewManager.cache();
    }

    @Override
    public void reloadAd()
    {
        m_interstitialViewManager.recache();
    }

    @Override
    public void onShowAdFailed(int flag)
    {
        m_interstitialViewManager.onAdFailedToDisplay(getInvalidAdUnitId(), flag);
    }

    @Override
    public void onShowAdFailed(String slotName, int flag)
    {
        // A null slot on either side means the report is ignored.
        if(m_slotName == null || slotName == null)
        {
            return;
        }

        // A channel with an empty slot accepts a failure for any slot; otherwise the slot names
        // must match exactly, so "menu" accepts "menu" but not "shop".
        if(m_slotName.isEmpty() || m_slotName.equals(slotName))
        {
            m_interstitialViewManager.onAdFailedToDisplay(getInvalidAdUnitId(), flag);
        }
    }

    @Override
    public HashMap<String, ZenShowAdProtocal> getLoadedAdUnits()
    {
        return m_interstitialViewManager.getLoadedUnitIds();
    }

    @Override
    public void reloadOutOfDateAds(int outOfDate)
    {
        m_interstitialViewManager.reloadOutOfDateAds(outOfDate);
    }

    @Override
    public void setInterstitialAdCacheStrategy(int strategy)
    {
        // The raw int is turned into the cache strategy enum before it reaches the manager.
        m_interstitialViewManager.setStrategy(AD_CACHE_STRATEGY.valueOf(strategy));
    }

    @Override
    public void insertInterstitialController(Context context, String zoneId, int delayToNextCache, int tryCacheTimes, int priority)
    {
        ZenLog.print(TAG, "[Something Wrong] ZenAdChannelBase.insertInterstitialController should be implemented in the derived class.");
    }

    @Override
    public void setInterstitialAdCacheConfigs(int delayToNextCache, int tryCacheTimes)
    {
        m_interstitialViewManager.setCacheConfigs(delayToNextCache, tryCacheTimes);
    }

    protected InterstitialViewManager getInterstitialViewManager()
    {
        return m_interstitialViewManager;
    }

    protected void insertInterstitialViewManager(InterstitialViewController icvc, int priority)
    {
        m_interstitialViewManager.insertItem(icvc, priority);
    }

    final protected String getChannelNameImpl(String channel)
    {
        if (m_slotName == null || m_slotName.isEmpty())
        {
            return channel;
        }
        // For example, slot "menu" with channel "X" returns "menu_X", and an empty or null slot
        // returns "X".
        return m_slotName + '_' + channel;
    }

    public ArrayList<InterstitialViewItem> getControllers() { return m_interstitialViewManager.getControllers(); }

    //#region not sure some channel will use them as Banner
    @Override
    public void grantConsent()
    {
    }
    @Override
    public void revokeConsent()
    {
    }
    @Override
    public boolean isBannerAdReady()
    {
        return false;
    }

    @Override
    public void showBannerAd(boolean landscapeSupported, boolean portraitSupported)
    {
    }
    @Override
    public void hideBannerAd()
    {
    }
    @Override
    public void  setBannerAnimationInterval(int milInterval)
    {
    }
    @Override
    public void setBannerPosition( int pos )
    {
    }
    @Override
    public int[] queryBannerAdStateByChannel()
    {
        return  null;
    }
    @Override
    public void onOrientationChanged()
    {

    }
    //#endregion
}
