package gamelib;

import android.util.Log;

import net.brilano.SolitaireJS;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

/**
 * Starts the program on Robolectric, the Android host here: SolitaireJS runs through its whole
 * lifecycle, and the log shows what it did and what reached the game.
 */
@RunWith(RobolectricTestRunner.class)
public class Launch {
    @Test
    public void start() {
        ActivityController<SolitaireJS> controller = Robolectric.buildActivity(SolitaireJS.class).setup();
        ShadowLooper.idleMainLooper();
        Log.i("Launch", "SolitaireJS is running: " + controller.get());
        controller.pause().stop().destroy();
        ShadowLooper.idleMainLooper();
    }
}
