/*
 * Adapts Vungle rewarded-video placements to ZenRewardedVideoHelper events, with one instance per
 * placement index. The app id, placement list and default index are static and must be set through
 * the setters before any instance is built or loaded, because the constructor and each run index
 * into them. Only the instance for the default placement creates the shared listener and starts
 * SDK init. Other instances load their placement once the SDK reports itself initialized. The
 * default placement's show and close are reported as auto-cached events, and the other placements'
 * as ordinary ones.
 */
package com.brilano.rewardedvideo.v2;

import android.app.Activity;
import android.support.annotation.NonNull;

import com.vungle.publisher.VungleAdEventListener;
import com.vungle.publisher.VungleInitListener;
import com.vungle.publisher.VunglePub;
import com.brilano.rewardedvideo.ZenRewardedVideoManager;
import com.brilano.zensdk.ZenLog;
import com.brilano.zensdk.ZenSDK;

public class ZenRewardedVideoChannelVungleImplAndroid {
    /**
     * Static, so it reaches the outer class's static placements and default index but keeps its
     * own provider copy. The one installed instance gets the callbacks for every placement and
     * tells them apart by the placement string.
     */
    private static class ZenRewardedVideoChannelVungleImplAndroidListener implements VungleAdEventListener
    {
        private final String m_adProvider;
        ZenRewardedVideoChannelVungleImplAndroidListener(String adProvider)
        {
            m_adProvider = adProvider;
        }

        @Override
        public void onAdStart(@NonNull String placement) {
            ZenRewardedVideoHelper.onAdDidOpen(m_adProvider, placement);
        }

        @Override
        public void onAdEnd(@NonNull String placement, boolean wasSuccessfulView, boolean wasCallToActionClicked)
        {
            // The reward is reported before the close event, and only when Vungle marks the view
            // successful. An unsuccessful view only reports the close.
            if(wasSuccessfulView) {
                ZenRewardedVideoHelper.onRewarded(m_adProvider, placement);
            }

            // The default placement's close pairs with onAutoCachedAdWillShow sent from show. For
            // example, with placements {"P0","P1"} and default index 0, ending P0 reports an
            // auto-cached close and ending P1 reports a plain close.
            if(placement.equals(m_placements[m_defaultPlacementIndex]))
            {
                ZenRewardedVideoHelper.onAutoCachedAdDidClose(m_adProvider, placement);
            }
            else
            {
                ZenRewardedVideoHelper.onAdDidClose(m_adProvider, placement);
            }
        }

        @Override
        public void onAdAvailabilityUpdate(@NonNull String placement, boolean isAdAvailable) {
            if(isAdAvailable) {
                ZenRewardedVideoHelper.onDidReceive(m_adProvider, placement);
            }
            else
            {
                ZenRewardedVideoHelper.onFailedToLoad(m_adProvider, placement);
            }
        }

        @Override
        public void onUnableToPlayAd(@NonNull String placement, String reason)
        {
            // A play failure on the default placement ends the auto-cached show that will-show
            // began, as onAdEnd does; the other placements get onFailedToShow.
            if(!placement.equals(m_placements[m_defaultPlacementIndex])) {
                ZenRewardedVideoHelper.onFailedToShow(m_adProvider, placement);
            }
            else
            {
                ZenRewardedVideoHelper.onAutoCachedAdDidClose(m_adProvider, placement);
            }
        }
    }

    private final static String TAG = "[rv-vungle]";
    private static String m_appId;
    private static String[] m_placements;
    private static int m_defaultPlacementIndex;

    private final String m_adProvider;
    private final Activity m_activity;
    private final int m_placementIndex;
    /**
     * Shared across instances and replaced each time an instance for the default index is
     * constructed. The init success callback installs whichever listener is current at that
     * moment.
     */
    private static ZenRewardedVideoChannelVungleImplAndroidListener m_listener = null;
    /**
     * Set before init is called and cleared only by init failure. While init is pending, a load
     * finds it true but isInitialized false, and so does nothing.
     */
    private static boolean m_sdkInitialized = false;

    private static void setAppId(String appId){
        m_appId = appId;
    }

    private static void setPlacements(String[] placements){ m_placements = placements; }

    private static void setDefaultPlacementIndex(int index) { m_defaultPlacementIndex = index; }

    private ZenRewardedVideoChannelVungleImplAndroid(String adProvider, int placementIndex) {
        m_adProvider = adProvider;
        m_placementIndex = placementIndex;
        m_activity = ZenRewardedVideoManager.getInstance().getActivity();

        if(m_placementIndex == m_defaultPlacementIndex)
        {
            m_listener = new ZenRewardedVideoChannelVungleImplAndroidListener(m_adProvider);
        }
    }

    private void load(){
        ZenSDK.AsyncRunOnUiThread(new Runnable() {
            @Override
            public void run() {
                if(m_sdkInitialized == false)
                {
                    // Before init, only the default placement's load starts the SDK and any other
                    // index is dropped. With default index 0, a load for index 1 does nothing
                    // until it is called again after init succeeds.
                    if(m_placementIndex == m_defaultPlacementIndex)
                    {
                        m_sdkInitialized = true;

                        final VungleInitListener initListener = new VungleInitListener() {
                            @Override
                            public void onSuccess() {
                                ZenLog.print(TAG, "vungleSDKDidInitialize.");
                                ZenLog.print(TAG, String.format("[%s]: start to load ad.", m_placements[m_defaultPlacementIndex]));
                                // Installs the shared listener only once init succeeds. The
                                // default placement is never passed to loadAd, so its readiness
                                // arrives through availability callbacks or the playable check on
                                // a later load.
                                VunglePub.getInstance().clearAndSetEventListeners(m_listener);
                            }

                            @Override
                            public void onFailure(Throwable throwable) {
                                ZenLog.print(TAG, "vungleSDKFailedToInitializeWithError.");
                                // An init failure is reported for the default placement only.
                                // The flag is cleared so the next load of that placement tries
                                // init again.
                                m_sdkInitialized = false;
                                ZenRewardedVideoHelper.onFailedToLoad(m_adProvider, m_placements[m_defaultPlacementIndex]);
                            }
                        };

                        VunglePub.getInstance().init(m_activity, m_appId, m_placements, initListener);
                    }
                }
                else
                {
                    if(VunglePub.getInstance().isInitialized())
                    {
                        String placement = m_placements[m_placementIndex];

                        if(m_placementIndex != m_defaultPlacementIndex) {
                            ZenLog.print(TAG, String.format("[%s]: start to load ad.", placement));
                            VunglePub.getInstance().loadAd(placement);
                        }

                        // Reports an already playable placement at once, the default one included,
                        // instead of waiting for an availability callback.
                        if(VunglePub.getInstance().isAdPlayable(placement))
                        {
                            ZenRewardedVideoHelper.onDidReceive(m_adProvider, placement);
                        }
                    }
                }
            }
        });
    }

    private void show(){
        ZenSDK.AsyncRunOnUiThread(new Runnable() {
            @Override
            public void run() {
                String placement = m_placements[m_placementIndex];

                // Announces the default placement's show before playing, pairing with the
                // auto-cached close sent from onAdEnd or onUnableToPlayAd.
                if(m_placementIndex == m_defaultPlacementIndex) {
                    ZenRewardedVideoHelper.onAutoCachedAdWillShow(m_adProvider, placement);
                }

                ZenLog.print(TAG, String.format("[%s]: start to show ad.", placement));
                VunglePub.getInstance().playAd(placement, VunglePub.getInstance().getGlobalAdConfig());
            }
        });
    }
}
