package org.cocos2dx.lib;

import android.util.Log;

/**
 * Stand-in for the Cocos2d-x JavaScript bridge (the engine is not rebuilt): it logs the script that
 * the engine would run.
 */
public class Cocos2dxJavascriptJavaBridge {
    public static final String TAG = "GameCallback";

    public static int evalString(String value) {
        Log.i(TAG, "evalString: " + value);
        return 0;
    }
}
