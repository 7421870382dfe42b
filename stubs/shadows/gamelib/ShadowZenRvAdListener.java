package gamelib;

import com.torreno.adNew.ZenRvAdListener;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Stand-in for the game's native library: the reward-video events that ZenRvAdListener hands to
 * the game, each logged as a callback.
 */
@Implements(ZenRvAdListener.class)
public class ShadowZenRvAdListener {
    @Implementation protected static void nativeRvTryLoad(String channel, String adId) { GameLib.callback("nativeRvTryLoad", channel, adId); }
    @Implementation protected static void nativeRvBegin(String channel, String adId) { GameLib.callback("nativeRvBegin", channel, adId); }
    @Implementation protected static void nativeRvEnd(String channel, String adId, int closeTime) { GameLib.callback("nativeRvEnd", channel, adId, closeTime); }
    @Implementation protected static void nativeRvLoadSucceeded(String channel, String adId, int loadTime) { GameLib.callback("nativeRvLoadSucceeded", channel, adId, loadTime); }
    @Implementation protected static void nativeRvLoadFailed(String channel, String adId) { GameLib.callback("nativeRvLoadFailed", channel, adId); }
    @Implementation protected static void nativeRvClicked(String channel, String adId, int clickTime) { GameLib.callback("nativeRvClicked", channel, adId, clickTime); }
    @Implementation protected static void nativeRvFinished(String channel, String adId) { GameLib.callback("nativeRvFinished", channel, adId); }
    @Implementation protected static void nativeRvFinishedWithoutFulView() { GameLib.callback("nativeRvFinishedWithoutFulView"); }
    @Implementation protected static void nativeOnAdShow(String itemName, String adId, int loadedTime) { GameLib.callback("nativeOnAdShow", itemName, adId, loadedTime); }
}
