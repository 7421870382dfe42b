package com.fyber.inneractive.sdk.external;

import android.view.View;
import android.view.ViewGroup;

import adstandin.AdStandIn;

/**
 * Stand-in for the Fyber Marketplace SDK (ad service, not rebuilt): puts its spot's loaded banner,
 * a coloured placeholder, into the given view and reports onAdImpression on the main looper; a tap
 * reports onAdClicked.
 */
public class InneractiveAdViewUnitController extends InneractiveUnitController {
    private InneractiveAdViewEventsListener eventsListener;
    private View adView;

    public void setEventsListener(InneractiveAdViewEventsListener listener) {
        eventsListener = listener;
    }

    public void bindView(ViewGroup parent) {
        final InneractiveAdSpot bound = spot;
        if (!bound.ready) {
            return;
        }
        if (adView == null) {
            adView = AdStandIn.placeholder(parent.getContext(), "Fyber banner " + bound.spotId, 0xFFE65100,
                    () -> eventsListener.onAdClicked(bound));
        }
        if (adView.getParent() != null) {
            ((ViewGroup) adView.getParent()).removeView(adView);
        }
        // Fixed at 50 dp (150 px at density 3); real ads size themselves.
        parent.addView(adView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                Math.round(50 * parent.getResources().getDisplayMetrics().density)));
        AdStandIn.post(() -> eventsListener.onAdImpression(bound));
    }
}
