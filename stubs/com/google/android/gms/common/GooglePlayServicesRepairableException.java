package com.google.android.gms.common;

/**
 * Stand-in for Google Play services (a device service, not rebuilt): thrown when Play services is
 * present but must be updated or enabled by the user.
 */
public class GooglePlayServicesRepairableException extends Exception {
}
