package gamelib;

import android.util.Log;

import java.util.Arrays;

import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;

/**
 * Stand-in for the game's native library (C++, not rebuilt): every callback into the game that a
 * shadow receives is logged under one tag, so that a run shows what reached the game.
 */
public class GameLib {
    public static final String TAG = Cocos2dxJavascriptJavaBridge.TAG;

    public static void callback(String name, Object... args) {
        Log.i(TAG, name + Arrays.deepToString(args));
    }
}
