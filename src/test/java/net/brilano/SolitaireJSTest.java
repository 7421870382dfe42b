package net.brilano;

import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.atomic.AtomicBoolean;

@RunWith(RobolectricTestRunner.class)
public class SolitaireJSTest {
    @Test
    public void startRunsTheGameActivity() {
        SolitaireJS activity = Robolectric.buildActivity(SolitaireJS.class).setup().get();
        assertSame(activity, SolitaireJS.app);
        assertSame(activity, Cocos2dxActivity.getContext());

        final AtomicBoolean ran = new AtomicBoolean(false);
        activity.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                ran.set(true);
            }
        });
        ShadowLooper.idleMainLooper();
        assertTrue(ran.get());
    }
}
