package gamelib;

import android.util.Log;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

/**
 * Stand-in for the game's native library (C++, not rebuilt): every callback into the game that a
 * shadow receives is logged under one tag, so that a run shows what reached the game.
 */
public class GameLib {
    public static final String TAG = Cocos2dxJavascriptJavaBridge.TAG;

    public static void callback(String name, Object... args) {
        Log.i(TAG, name + Arrays.deepToString(args));
    }

    /** The callbacks logged so far whose text starts with the prefix (a name, or a name and "["). */
    public static List<String> callbacks(String prefix) {
        List<String> found = new ArrayList<String>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(TAG)) {
            if (item.msg.startsWith(prefix)) {
                found.add(item.msg);
            }
        }
        return found;
    }

    /**
     * What reached the game since the last call, once the main looper has run: the callbacks whose
     * text starts with the prefix, one a line. The log is cleared.
     */
    public static String takeCallbacks(String prefix) {
        ShadowLooper.idleMainLooper();
        StringBuilder calls = new StringBuilder();
        for (String call : callbacks(prefix)) {
            calls.append(call).append('\n');
        }
        ShadowLog.clear();
        return calls.toString();
    }

    /** How many scripts sent to the game so far call its window function, once the main looper has run. */
    public static int scriptCalls(String function) {
        ShadowLooper.idleMainLooper();
        int calls = 0;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(TAG)) {
            calls += item.msg.contains("window." + function) ? 1 : 0;
        }
        return calls;
    }
}
