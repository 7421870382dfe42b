package com.brilano.pn;

/**
 * Registered with ZenParsePushBroadcastReceiver.registerListener, it receives the type and data of
 * an opened push instead of the receiver saving them and launching the main activity.
 */
public interface ZenParsePushBroadcastReceiverListener {
    /**
     * Both arrive as strings; reading any structure inside pnData is left to the listener.
     */
    void onPushOpen(String pnType, String pnData);
}
