package gamelib;

import com.brilano.zensdk.ZenImagePicker;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Stand-in for the game's native library: ZenImagePicker's callback into the game, logged.
 */
@Implements(ZenImagePicker.class)
public class ShadowZenImagePicker {
    @Implementation
    protected static void OnImageSaved(int resultCode, String info) {
        GameLib.callback("OnImageSaved", resultCode, info);
    }
}
