package com.brilano.tracking;

import android.os.Bundle;

/**
 * Base of the tracking providers; onCreate does nothing unless a provider overrides it.
 */
public abstract class ZenTrackingProviderBase implements ITrackingProvider {
    /**
     * Subclasses still have to implement every other ITrackingProvider method.
     */
    public ZenTrackingProviderBase() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
    }
}
