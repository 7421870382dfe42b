/*
 * Builds one interstitial slot that wraps several ad network channels and acts as a single
 * channel. The constructor parses a JSON config, builds a channel per network with its placement
 * ids and per-id retry settings, and sorts the channels by priority, highest first. Readiness
 * checks and plain shows walk that order and use the first ready channel, while loading,
 * reloading, failure notices and expiry checks go to every channel. Banner and consent calls do
 * nothing here.
 */
package com.brilano.ad;

import android.app.Activity;
import android.util.Pair;

import com.torreno.ad.ZenInterstitialAdListener;
import com.torreno.ad.ZenShowAdProtocal;
import com.brilano.types.ZEN_AD_SHOW_RESULTS;
import com.brilano.zensdk.ZenConstants;
import com.brilano.zensdk.ZenLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ZenAdChannelSlot extends ZenSDKAdChannel implements ZenShowAdProtocal {
    private final String m_channelName;
    private Activity m_activity = null;
    /**
     * Filled once by initAdChannels, in descending priority order; show and readiness logic
     * depends on that order.
     */
    private ArrayList<ZenSDKAdChannel> m_adChannels = new ArrayList<>();

    public ZenAdChannelSlot(Activity activity, String channelName, String adChannelSlotConfig) {
        m_activity = activity;
        m_channelName = channelName;
        try {
            JSONObject jsonAdChannelSlotConfig = new JSONObject(adChannelSlotConfig);
            ArrayList<Pair<ZenSDKAdChannel, Integer>> adImpls = new ArrayList<>();
            boolean loadOnce;
            try {
                // A missing or non-boolean "loadOnce" falls back to false and is passed to every
                // channel built below.
                loadOnce = jsonAdChannelSlotConfig.getBoolean("loadOnce");
            } catch (JSONException e) {
                e.printStackTrace();
                loadOnce = false;
            }

            // The "admob", "facebook" and "aol_with_floors" objects are required: if any is
            // absent, the outer catch skips initAdChannels and the slot ends up with no channels.
            JSONObject jsonAdmobConfig = jsonAdChannelSlotConfig.getJSONObject("admob");
            int admobPriority;
            try {
                // A missing "priority" object or key gives the defaults 100, 99 and 98, so with no
                // priorities set AdMob sorts ahead of Facebook.
                admobPriority = jsonAdChannelSlotConfig.getJSONObject("priority").getInt("admob");
            } catch (JSONException e) {
                e.printStackTrace();
                admobPriority = 100;
            }
            addAdChannelAdmob(adImpls, jsonAdmobConfig, admobPriority, loadOnce);

            JSONObject jsonFBConfig = jsonAdChannelSlotConfig.getJSONObject("facebook");
            int fbPriority;
            try {
                fbPriority = jsonAdChannelSlotConfig.getJSONObject("priority").getInt("facebook");
            } catch (JSONException e) {
                e.printStackTrace();
                fbPriority = 99;
            }
            addAdChannelFacebook(adImpls, jsonFBConfig, fbPriority, loadOnce);

            JSONObject jsonAolWithFloorsConfig = jsonAdChannelSlotConfig.getJSONObject("aol_with_floors");
            int aolWithFloorsPriority;
            try {
                aolWithFloorsPriority = jsonAdChannelSlotConfig.getJSONObject("priority").getInt("aol_with_floors");
            } catch (JSONException e) {
                e.printStackTrace();
                aolWithFloorsPriority = 98;
            }
            addAdChannelAolWithFloors(adImpls, jsonAolWithFloorsConfig, aolWithFloorsPriority, loadOnce);

            initAdChannels(adImpls);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Copies only the channels from the sorted pairs, keeping their descending priority order.
     */
    private void initAdChannels(ArrayList<Pair<ZenSDKAdChannel, Integer>> adImpls) {
        for (Pair<ZenSDKAdChannel, Integer> adImpl : adImpls) {
            m_adChannels.add(adImpl.first);
        }
    }

    /**
     * Treats the object as an id to priority map and insertion-sorts the ids by descending
     * priority; entries whose value is not an int are skipped.
     */
    private ArrayList<String> getAdIds(JSONObject jsonAdIds) {
        ArrayList<Pair<String, Integer>> sortedAdIds = new ArrayList<Pair<String, Integer>>();
        Iterator<String> iterator = jsonAdIds.keys();
        while (iterator.hasNext()) {
            String adId = iterator.next();
            int priority;
            try {
                priority = jsonAdIds.getInt(adId);
            } catch (JSONException e) {
                e.printStackTrace();
                continue;
            }

            int i = 0;
            for (i = 0; i < sortedAdIds.size(); i++) {
                // Moving past equal priorities puts ties after the entries already placed. For ids
                // met with priorities 5, 9, 5, the list goes [5a], then [9b, 5a], then [9b, 5a,
                // 5c].
                if (sortedAdIds.get(i).second >= priority) {
                    continue;
                } else {
                    break;
                }
            }
            sortedAdIds.add(i, new Pair(adId, priority));
        }

        ArrayList<String> ret = new ArrayList<>();
        for (Pair<String, Integer> p : sortedAdIds) {
            ret.add(p.first);
        }

        return ret;
    }

    /**
     * Keeps the array order as is; entries that getString rejects are dropped, which shifts later
     * ids forward.
     */
    private ArrayList<String> getAdIds(JSONArray jsonAdIds) {
        ArrayList<String> adIds = new ArrayList<>();
        for (int i=0; i<jsonAdIds.length(); i++) {
            try {
                adIds.add(jsonAdIds.getString(i));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return adIds;
    }

    /**
     * Reads "interval" from each androidParams entry by position. Bad entries are skipped rather
     * than padded, so later values move up one slot.
     */
    private ArrayList<Integer> getAdDelaysToNextCache(JSONArray params, int adIdCount) {
        ArrayList<Integer> adDelaysToNextCache = new ArrayList<>();
        for (int i=0; i<params.length(); i++) {
            try {
                adDelaysToNextCache.add(params.getJSONObject(i).getInt("interval"));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // Pads with the default delay so every id index has a value. With 3 ids and params
        // [{"interval":10}] the result is [10, default, default]. Extra params beyond the id count
        // are kept but never read.
        if (adIdCount > adDelaysToNextCache.size()) {
            for (int i=adDelaysToNextCache.size(); i<adIdCount; i++) {
                adDelaysToNextCache.add(ZenConstants.getDefaultValueDelayToNextCache());
            }
        }
        return adDelaysToNextCache;
    }

    /**
     * Same as the delay list but reads "count", padding with the default try count up to the id
     * count.
     */
    private ArrayList<Integer> getAdTryCacheTimes(JSONArray params, int adIdCount) {
        ArrayList<Integer> ret = new ArrayList<>();
        for (int i=0; i<params.length(); i++) {
            try {
                ret.add(params.getJSONObject(i).getInt("count"));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        if (adIdCount > ret.size()) {
            for (int i=ret.size(); i<adIdCount; i++) {
                ret.add(ZenConstants.getDefaultValueTryCacheTimes());
            }
        }
        return ret;
    }


    private void addAdChannelAdmob(ArrayList<Pair<ZenSDKAdChannel, Integer>> adImpls, JSONObject jsonParams, int priority, boolean loadOnce) {
        addAdChannelBase(adImpls, new ZenAdChannelAdMob(m_channelName, loadOnce), jsonParams, priority);
    }

    private void addAdChannelFacebook(ArrayList<Pair<ZenSDKAdChannel, Integer>> adImpls, JSONObject jsonParams, int priority, boolean loadOnce) {
        addAdChannelBase(adImpls, new ZenAdChannelFacebook(m_channelName, loadOnce), jsonParams, priority);
    }

    private void addAdChannelAolWithFloors(ArrayList<Pair<ZenSDKAdChannel, Integer>> adImpls, JSONObject jsonParams, int priority, boolean loadOnce) {
    }

    /**
     * Fills the channel with placements and adds it to the list. If no id source parses or
     * "androidParams" is missing, the channel is dropped and never added.
     */
    private void addAdChannelBase(ArrayList<Pair<ZenSDKAdChannel, Integer>> adImpls, ZenAdChannelBase adImpl, JSONObject jsonParams, int priority) {
        ArrayList<String> adIds = null;
        try {
            // Ids are looked up in order: "android" object with a "placementIds" array, then the
            // "android" object as a priority map, then "android" itself as an array.
            JSONObject jsonAdIds = jsonParams.getJSONObject("android");
            try {
                adIds = getAdIds(jsonAdIds.getJSONArray("placementIds"));
            } catch (JSONException e) {
                adIds = getAdIds(jsonAdIds);
            }
        }
         catch (JSONException e) {
            try {
                adIds = getAdIds(jsonParams.getJSONArray("android"));
            } catch (JSONException e1) {
                e1.printStackTrace();
                return;
            }
        }

        try {
            int cacheStrategy;
            try {
                cacheStrategy = jsonParams.getInt("cacheStrategy");
            } catch (JSONException e) {
                e.printStackTrace();
                // With no "cacheStrategy" the channel gets strategy 4.
                cacheStrategy = 4;
            }

            JSONArray params = jsonParams.getJSONArray("androidParams");
            ArrayList<Integer> adDelaysToNextCache = getAdDelaysToNextCache(params, adIds.size());
            ArrayList<Integer> adTryCacheTimes = getAdTryCacheTimes(params, adIds.size());

            adImpl.setInterstitialAdCacheStrategy(cacheStrategy);
            int idx = 0;
            // Walks the ids backwards, so the last id gets index 0 and the first id gets the
            // highest index. For ids [x, y, z], z is inserted at 0, y at 1 and x at 2. Each id
            // still takes the delay and try count at its own list position.
            for (int i=adIds.size()-1; i>=0; i--) {
                adImpl.insertInterstitialController(m_activity, adIds.get(i), adDelaysToNextCache.get(i), adTryCacheTimes.get(i), idx++);
            }

            addAdChannel(adImpls, adImpl, priority);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Same descending insertion as the map-based getAdIds, so channels with equal priority keep
     * the order they were added.
     */
    private void addAdChannel(ArrayList<Pair<ZenSDKAdChannel, Integer>> adImpls, ZenSDKAdChannel adImpl, int priority) {
        ZenLog.print(getChannelName(), "add ad channel \"" + adImpl.getChannelName() + "\" to " + getChannelName() + ".");
        int i = 0;
        for (i = 0; i < adImpls.size(); i++) {
            if (adImpls.get(i).second >= priority) {
                continue;
            } else {
                break;
            }
        }
        adImpls.add(i, new Pair(adImpl, priority));
    }

    @Override
    public void doShowAd(int flag) {
        showAd(flag);
    }

    @Override
    public void doShowAd(int flag, String placement) {
        // The placement is ignored; the slot always picks among its own channels.
        showAd(flag);
    }

    @Override
    public String getInvalidAdUnitId() {
        // The slot has no ad unit of its own, so it reports an empty id.
        return "";
    }

    @Override
    public String getChannelName() {
        return m_channelName;
    }

    @Override
    public void setBannerAnimationInterval(int interval) {

    }

    @Override
    public void hideBannerAd() {

    }

    @Override
    public int[] queryBannerAdStateByChannel() {
        return null;
    }

    @Override
    public boolean isBannerAdReady() {
        return false;
    }

    @Override
    public void setBannerPosition(int position) {

    }

    @Override
    public void showBannerAd(boolean landscapeSupported, boolean portraitSupported) {

    }

    @Override
    public void onOrientationChanged() {

    }

    @Override
    public boolean isCrossPromoteSupported() {
        return false;
    }

    /**
     * True as soon as any channel is ready.
     */
    @Override
    public boolean isAdReady() {
        for (ZenSDKAdChannel adImpl : m_adChannels) {
            if (adImpl.isAdReady()) {
                return true;
            }
        }

        return false;
    }

    /**
     * Shows from the highest priority ready channel only. If none is ready, nothing is shown and
     * no result is reported from here.
     */
    @Override
    public void showAd(int flag) {
        for (ZenSDKAdChannel adImpl : m_adChannels) {
            if (adImpl.isAdReady()) {
                adImpl.showAd(flag);
                return;
            }
        }
    }

    @Override
    public void showAdWhenReady(int flag) {
        // This picks a uniformly random channel, not the highest priority one. A slot without
        // channels has nothing to show, so it reports not ready.
        if (m_adChannels.isEmpty()) {
            ZenSDKAdChannel.Notify_OnAdFinished(m_channelName, flag, ZEN_AD_SHOW_RESULTS.ZEN_AD_NOT_READY);
            return;
        }
        // Math.random() is in [0, 1), so the index always falls within 0 to size - 1.
        int index = (int)(Math.random() * m_adChannels.size());
        m_adChannels.get(index).showAdWhenReady(flag);
    }

    /**
     * Cross promotion is not offered, so each request is reported as failed through both the
     * result notice and the interstitial listener.
     */
    @Override
    public void showCrossPromoteAd(int flag) {
        ZenSDKAdChannel.Notify_OnAdFinished(m_channelName, flag, ZEN_AD_SHOW_RESULTS.ZEN_AD_SHOW_FAILED);
        ZenInterstitialAdListener.onShowAdFailed(m_channelName, flag);
        return;
    }

    @Override
    public void loadAd() {
        for (ZenSDKAdChannel adImpl: m_adChannels) {
            adImpl.loadAd();
        }
    }

    @Override
    public void reloadAd() {
        for (ZenSDKAdChannel adImpl: m_adChannels) {
            adImpl.reloadAd();
        }
    }

    @Override
    public void onShowAdFailed(int flag) {
        // Failure notices are forwarded to every channel, not only the one that showed.
        for (ZenSDKAdChannel adImpl: m_adChannels) {
            adImpl.onShowAdFailed(flag);
        }
    }

    @Override
    public void onShowAdFailed(String slotName, int flag) {
        for (ZenSDKAdChannel adImpl: m_adChannels) {
            adImpl.onShowAdFailed(slotName, flag);
        }
    }

    @Override
    public boolean getSinglePlacement() {
        return false;
    }

    @Override
    public void grantConsent() {

    }

    @Override
    public void revokeConsent() {

    }

    /**
     * Merges every channel's loaded units. On a shared key, the later, lower priority channel's
     * entry replaces the earlier one.
     */
    @Override
    public HashMap<String, ZenShowAdProtocal> getLoadedAdUnits() {
        HashMap<String, ZenShowAdProtocal> adImplLoadedAdUnits = new HashMap<>();
        for (ZenSDKAdChannel adImpl: m_adChannels) {
            adImplLoadedAdUnits.putAll(adImpl.getLoadedAdUnits());
        }
        return adImplLoadedAdUnits;
    }

    @Override
    public void reloadOutOfDateAds(int sec) {
        // Passes the age limit in seconds through to each channel, which decides what to reload.
        for (ZenSDKAdChannel adImpl: m_adChannels) {
            adImpl.reloadOutOfDateAds(sec);
        }
    }
}
