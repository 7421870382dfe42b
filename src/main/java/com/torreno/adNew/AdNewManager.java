/*
 * Keeps one shared manager that starts the mobile ads SDK and a list of rewarded-video channels
 * built from a JSON array of item configs. It then sends load, readiness, show and lifecycle calls
 * to every channel in list order. initAdRvManager has to run before the other calls, which
 * otherwise walk an empty list and do nothing. Showing picks the ready item with the lowest
 * priority value across all channels, and reloads every channel when none is ready. Errors are
 * printed and swallowed rather than thrown.
 */
package com.torreno.adNew;

import android.app.Activity;

import com.google.android.gms.ads.MobileAds;
import com.torreno.adNew.adFactory.AdRvFactory;
import com.torreno.adNew.rewardvideo.AdRvChannelBase;
import com.torreno.adNew.rewardvideo.AdRvItemBase;
import com.torreno.adNew.rewardvideo.AdRvItemConfig;
import com.torreno.adNew.util.AdLog;
import com.torreno.adNew.util.AdUtils;

import java.util.ArrayList;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AdNewManager  {

    private static AdNewManager mInstance = null;

    private final String TAG = "Ad_New_Manager";
    private Activity mActivity;

    private ArrayList<AdRvChannelBase> m_adRvChannelArray;
    /**
     * Holds only the configs whose initConfig succeeded. Neither list is ever cleared, so calling
     * initAdRvManager again appends to both.
     */
    private ArrayList<AdRvItemConfig> m_adRvItemConfigsArray;

    private AdNewManager(){
        m_adRvChannelArray     = new ArrayList<>();
        m_adRvItemConfigsArray = new ArrayList<>();
    }

    public static AdNewManager getInstance(){
        if (mInstance == null) {
            mInstance = new AdNewManager();
        }
        return mInstance;
    }

    /**
     * Sandbox mode turns AdLog output on. The app id only decides whether the SDK starts and is
     * not passed to MobileAds. With org.json, a missing "admobAppId" key throws JSONException,
     * which is logged, and MobileAds.initialize is skipped.
     */
    public void initAdConfigs(Activity activity, String adConfigJson){

        try {
            mActivity = activity;
            AdUtils.initAdUtils(mActivity);
            if (AdUtils.isInSandBoxMode()){
                AdLog.enableShowLog();
            } else {
                AdLog.disableShowLog();
            }

            JSONObject object = new JSONObject(adConfigJson);
            String applicationIdString = object.getString("admobAppId");

            if (applicationIdString != null) {
                MobileAds.initialize(mActivity);
            }
        } catch (JSONException e) {
            AdLog.print(TAG, "Error! Ad Configs initialize failed!");
            e.printStackTrace();
        }
    }

    public void initAdRvManager(Activity activity, String rvJsonConfig){
        AdLog.print(TAG, "Start to initialize rv configs!");
        AdLog.print(TAG, "rv config Json is " + rvJsonConfig);

        mActivity = activity;
        initAdRvConfigs(rvJsonConfig);

        try {
            // Channels are created only when at least one config was accepted, so an empty or
            // unparsable array leaves the channel list unchanged.
            if (m_adRvItemConfigsArray.size() > 0) {
                AdLog.print(TAG, "Load rv configs success! Config size is " + m_adRvItemConfigsArray.size());
                initAdRvItems();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //region Init AdRv items
    private void initAdRvConfigs(String rvJsonConfig) {
        // A JSONException stops the loop at the bad element, but configs accepted before it stay
        // in the list. An element whose initConfig returns false is skipped silently.
        try {
            JSONArray rvConfigsArray = new JSONArray(rvJsonConfig);
            AdLog.print(TAG, "initAdRvConfigs and current object number is " + rvConfigsArray.length());

            for (int i = 0; i < rvConfigsArray.length(); i++) {
                AdLog.print(TAG, "create one rv item config!!");
                JSONObject config = rvConfigsArray.getJSONObject(i);
                AdRvItemConfig itemConfig = new AdRvItemConfig();
                boolean success = itemConfig.initConfig(config);

                if (success) {
                    m_adRvItemConfigsArray.add(itemConfig);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void initAdRvItems() {
        for (AdRvItemConfig config : m_adRvItemConfigsArray) {
            // The factory may return null for a config, and such a config gets no channel.
            AdRvChannelBase rvChannelBase = AdRvFactory.getInstance().createRvChannelAndItem(mActivity, config);

            if (rvChannelBase != null) {
                m_adRvChannelArray.add(rvChannelBase);
            }
        }
    }
    //endregion

    //region Load RV functions
    public void loadRvAdInAllChannels() {
        // One try wraps the whole loop, so an exception from one channel stops the later channels
        // from caching. The lifecycle methods below behave the same way.
        try {
            for (AdRvChannelBase channelBase : m_adRvChannelArray) {
                channelBase.cacheAllRewardVideo();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public boolean isRvAdReady() {
        try {
            // Returns true at the first ready channel. If a channel throws first, the later
            // channels are not asked and the result is false.
            for (AdRvChannelBase channelBase : m_adRvChannelArray) {
                if (channelBase.isAdReady()) {
                    return true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    public void showRewardVideo(){
        try {
            AdRvItemBase rvItemBase = null;

            for (AdRvChannelBase channelBase : m_adRvChannelArray) {
                // Example: channels whose best ready items have priorities 2, 1, 1. The first is
                // taken because nothing is held yet, and the second replaces it since 1 < 2. The
                // third replaces that only when nextInt(10) gives 0 to 4. With three tied items
                // the last wins half the time and each earlier one a quarter. While nothing is
                // held, a channel's null is taken and the next channel is still considered.
                AdRvItemBase rvItemBaseTmp = channelBase.getReadyItemWithHighPriority();

                // Lower priority value wins; on a tie pick one of the two at random.
                if ((rvItemBase == null)
                        ||(rvItemBaseTmp != null && rvItemBaseTmp.getPriority() < rvItemBase.getPriority())
                        ||(rvItemBase != null && rvItemBaseTmp != null && rvItemBaseTmp.getPriority() == rvItemBase.getPriority() && new Random().nextInt(10) < 5)
                ) {
                    rvItemBase = rvItemBaseTmp;
                }
            }

            // When no channel had a ready item, every channel is asked to cache instead, so a
            // later call may find one.
            if (rvItemBase != null) {
                rvItemBase.showRewardVideo();
            } else {
                loadRvAdInAllChannels();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //endregion

    //region Lifecycle for RV
    public void onPause(){
        try {
            for (AdRvChannelBase channelBase : m_adRvChannelArray) {
                channelBase.onPause();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void onResume(){
        try {
            for (AdRvChannelBase channelBase : m_adRvChannelArray) {
                channelBase.onResume();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void onStart(){
        try {
            for (AdRvChannelBase channelBase : m_adRvChannelArray) {
                channelBase.onStart();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void onStop(){
        try {
            for (AdRvChannelBase channelBase : m_adRvChannelArray) {
                channelBase.onStop();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void onDestroy(){
        try {
            for (AdRvChannelBase channelBase : m_adRvChannelArray) {
                channelBase.onDestroy();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void onBackPressed(){
        try {
            for (AdRvChannelBase channelBase : m_adRvChannelArray) {
                channelBase.onBackPressed();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    //endregion

}
