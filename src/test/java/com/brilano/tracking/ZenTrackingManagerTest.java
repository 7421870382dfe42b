package com.brilano.tracking;

import static org.junit.Assert.assertTrue;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.Collections;
import java.util.HashMap;

@RunWith(RobolectricTestRunner.class)
public class ZenTrackingManagerTest {
    @Test
    public void registeredProviderReceivesLifecycleAndEvents() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ZenTrackingManager.getInstance().onDestroy();
        ZenTrackingManager manager = ZenTrackingManager.getInstance();
        manager.RegisterTrackingProvider(new AdjustTrackingProvider(activity,
                Collections.singletonMap("after_show_ad", "tok123")));

        manager.onCreate(null);
        manager.onResume();
        HashMap<String, String> info = new HashMap<String, String>();
        info.put("channel", "admob");
        manager.onEventCommon("after_show_ad", info);
        manager.onEventCommon("not_mapped", info);

        String log = ShadowLog.getLogsForTag("Adjust").toString();
        assertTrue(log, log.contains("onCreate appToken=solitaireapp environment=production secretSet=true"));
        assertTrue(log, log.contains("onResume"));
        assertTrue(log, log.contains("trackEvent tok123 {channel=admob}"));
        assertTrue(log, !log.contains("not_mapped"));
    }
}
