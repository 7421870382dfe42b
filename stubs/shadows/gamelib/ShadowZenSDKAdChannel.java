package gamelib;

import com.brilano.ad.ZenSDKAdChannel;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Stand-in for the game's native library: hears how each show request ended (the result is the
 * ordinal of ZEN_AD_SHOW_RESULTS: 0 succeeded, 1 failed, 2 not ready).
 */
@Implements(ZenSDKAdChannel.class)
public class ShadowZenSDKAdChannel {
    @Implementation
    protected static void OnAdFinished(String adChannelName, int flag, int result) {
        GameLib.callback("OnAdFinished", adChannelName, flag, result);
    }
}
