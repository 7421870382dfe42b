package net.brilano;

import android.app.Application;

/**
 * The game's application, named in the manifest.
 */
public class GameApplication extends Application {
    private static GameApplication sInstance = null;

    @Override
    public void onCreate() {
        super.onCreate();
        sInstance = this;
    }
}
