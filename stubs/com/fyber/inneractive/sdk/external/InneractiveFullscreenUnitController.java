package com.fyber.inneractive.sdk.external;

import android.app.Activity;

import adstandin.AdStandIn;

/**
 * Stand-in for the Fyber Marketplace SDK (ad service, not rebuilt): shows its spot's ad as a plain
 * dialog that reports onAdImpression; a tap reports onAdClicked, and dismissing it reports
 * onAdDismissed. A shown ad is used up.
 */
public class InneractiveFullscreenUnitController extends InneractiveUnitController {
    private InneractiveFullscreenAdEventsListener eventsListener;

    public void setEventsListener(InneractiveFullscreenAdEventsListener listener) {
        eventsListener = listener;
    }

    public void show(Activity activity) {
        final InneractiveAdSpot shown = spot;
        shown.ready = false;
        AdStandIn.showFullScreen(activity, "Fyber interstitial " + shown.spotId, 0xFFE65100,
                () -> eventsListener.onAdImpression(shown), () -> eventsListener.onAdClicked(shown),
                () -> eventsListener.onAdDismissed(shown));
    }
}
