package gamelib;

import com.brilano.ad.ZenAdManager;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Stand-in for the game's native library: the game lets an ad that was asked for before it was
 * ready show as soon as it is loaded, and hears of every registered ad channel.
 */
@Implements(ZenAdManager.class)
public class ShadowZenAdManager {
    @Implementation
    protected static boolean CanShowAdImmediately() {
        return true;
    }

    @Implementation
    protected static void OnRegisterAdChannel(String adChannelName, int channelPriorityDefine, boolean isCrossPromoteSupported, boolean hasPartnerName) {
        GameLib.callback("OnRegisterAdChannel", adChannelName, channelPriorityDefine, isCrossPromoteSupported, hasPartnerName);
    }
}
