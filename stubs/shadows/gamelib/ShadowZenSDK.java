package gamelib;

import com.brilano.zensdk.ZenSDK;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Stand-in for the game's native library: ZenSDK's callbacks into the game, each logged.
 */
@Implements(ZenSDK.class)
public class ShadowZenSDK {
    @Implementation
    protected static void OnAccountPickerResult(int resultCode, String accountName) {
        GameLib.callback("OnAccountPickerResult", resultCode, accountName);
    }

    @Implementation
    protected static void OnNativeShareResult(int status, String sharePlatform) {
        GameLib.callback("OnNativeShareResult", status, sharePlatform);
    }

    @Implementation
    protected static void OnIsDomainAvailable(String domain, boolean available) {
        GameLib.callback("OnIsDomainAvailable", domain, available);
    }

    @Implementation
    protected static void OnRewardedVideoBegin() {
        GameLib.callback("OnRewardedVideoBegin");
    }

    @Implementation
    protected static void OnRewardedVideoFinished() {
        GameLib.callback("OnRewardedVideoFinished");
    }

    @Implementation
    protected static void OnRewardedVideoEnd() {
        GameLib.callback("OnRewardedVideoEnd");
    }
}
