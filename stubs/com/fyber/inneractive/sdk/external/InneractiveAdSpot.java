package com.fyber.inneractive.sdk.external;

import adstandin.AdStandIn;

/**
 * Stand-in for the Fyber Marketplace SDK (ad service, not rebuilt): one ad spot. requestAd reports
 * success or failure to the request listener on the main looper (SDK_NOT_INITIALIZED before
 * InneractiveAdManager.initialize, CONNECTION_ERROR with no network, INVALID_INPUT for an empty
 * spot id). A destroyed spot reports nothing.
 */
public class InneractiveAdSpot {
    public interface RequestListener {
        void onInneractiveSuccessfulAdRequest(InneractiveAdSpot spot);

        void onInneractiveFailedAdRequest(InneractiveAdSpot spot, InneractiveErrorCode errorCode);
    }

    private RequestListener requestListener;
    private InneractiveUnitController unitController;
    String spotId;
    boolean ready = false;

    InneractiveAdSpot() {
    }

    public void setRequestListener(RequestListener listener) {
        requestListener = listener;
    }

    public void addUnitController(InneractiveUnitController controller) {
        unitController = controller;
        controller.spot = this;
    }

    public InneractiveUnitController getSelectedUnitController() {
        return unitController;
    }

    public void requestAd(InneractiveAdRequest request) {
        spotId = request.getSpotId();
        ready = false;
        if (InneractiveAdManager.getContext() == null) {
            AdStandIn.post(() -> report(InneractiveErrorCode.SDK_NOT_INITIALIZED));
            return;
        }
        // Any failure other than no network becomes INVALID_INPUT here; the real SDK has more
        // codes, such as NO_FILL.
        AdStandIn.load(InneractiveAdManager.getContext(), spotId, () -> {
            ready = true;
            if (requestListener != null) {
                requestListener.onInneractiveSuccessfulAdRequest(this);
            }
        }, problem -> report(problem == AdStandIn.NO_NETWORK ? InneractiveErrorCode.CONNECTION_ERROR : InneractiveErrorCode.INVALID_INPUT));
    }

    private void report(InneractiveErrorCode errorCode) {
        if (requestListener != null) {
            requestListener.onInneractiveFailedAdRequest(this, errorCode);
        }
    }

    public boolean isReady() {
        return ready;
    }

    public void destroy() {
        requestListener = null;
        unitController = null;
        ready = false;
    }
}
