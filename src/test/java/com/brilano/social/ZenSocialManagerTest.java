package com.brilano.social;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.brilano.zensdk.ZenSDK;

import net.brilano.SolitaireJS;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ZenSocialManagerTest {
    /** A social SDK as the game hands it in: it notes each call it gets. */
    static class NotingAdapter implements ZenSocialSDKAdapter {
        final List<String> calls = new ArrayList<String>();
        @Override public void init(ZenSocialSDKAdapterConfig config, Activity activity) { calls.add("init"); }
        @Override public void onCreate(Bundle savedInstanceState) { calls.add("onCreate"); }
        @Override public void onDestroy() { calls.add("onDestroy"); }
        @Override public void onStart() { calls.add("onStart"); }
        @Override public void onStop() { calls.add("onStop"); }
        @Override public void onPause() { calls.add("onPause"); }
        @Override public void onResume() { calls.add("onResume"); }
        @Override public void onActivityResult(int requestCode, int resultCode, Intent data) { calls.add("onActivityResult"); }
        @Override public void onNewIntent(Intent intent) { calls.add("onNewIntent"); }
    }

    @Test
    public void lifecycleReachesTheAdaptersTheGameHandsIn() {
        ActivityController<SolitaireJS> game = Robolectric.buildActivity(SolitaireJS.class).setup();
        NotingAdapter adapter = new NotingAdapter();
        // The adapter is added after setup, so it never sees init, onCreate or the first start and
        // resume. Its list begins with onPause.
        ZenSDK.AddSocialManagers(Collections.<ZenSocialSDKAdapter>singletonList(adapter));

        // A restart reaches the adapter as onStart, since the adapter has no restart callback.
        game.pause().stop().restart().resume();
        game.newIntent(new Intent(Intent.ACTION_VIEW));
        // An activity result handed to ZenSDK is passed on to the adapter as well.
        ZenSDK.onActivityResult(1, Activity.RESULT_OK, null);
        game.pause().stop().destroy();

        assertEquals(Arrays.asList("onPause", "onStop", "onStart", "onResume", "onNewIntent", "onActivityResult",
                "onPause", "onStop", "onDestroy"), adapter.calls);
    }
}
