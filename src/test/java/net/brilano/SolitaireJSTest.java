package net.brilano;

import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.atomic.AtomicBoolean;

@RunWith(RobolectricTestRunner.class)
public class SolitaireJSTest {
    @Test
    public void startRunsTheGameActivity() {
        // setup() runs create, start and resume.
        ActivityController<SolitaireJS> controller = Robolectric.buildActivity(SolitaireJS.class).setup();
        SolitaireJS activity = controller.get();
        // Creation is expected to publish the activity in both static holders.
        assertSame(activity, SolitaireJS.app);
        assertSame(activity, Cocos2dxActivity.getContext());

        final AtomicBoolean ran = new AtomicBoolean(false);
        activity.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                ran.set(true);
            }
        });
        // The task is expected on the main looper; idling runs it before the check.
        ShadowLooper.idleMainLooper();
        assertTrue(ran.get());
        // ZenSDK keeps this activity and its listener until it is destroyed; the next start needs that.
        controller.pause().stop().destroy();
    }
}
