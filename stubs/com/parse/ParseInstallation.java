package com.parse;

import android.util.Log;

/**
 * Stand-in for the Parse SDK (push and data service, not rebuilt): this device's installation.
 * saveEventually queues it for a save that never reaches a server, as there is none.
 */
public class ParseInstallation extends ParseObject {
    private static ParseInstallation sCurrentInstallation = null;
    private boolean mSaveQueued = false;

    public static ParseInstallation getCurrentInstallation() {
        if (sCurrentInstallation == null) {
            sCurrentInstallation = new ParseInstallation();
        }
        return sCurrentInstallation;
    }

    public void saveEventually() {
        mSaveQueued = true;
        Log.i("Parse", "installation queued for saving");
    }
}
