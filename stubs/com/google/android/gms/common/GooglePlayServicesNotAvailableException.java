package com.google.android.gms.common;

/**
 * Stand-in for Google Play services (a device service, not rebuilt): thrown when Play services is
 * missing on the device.
 */
public class GooglePlayServicesNotAvailableException extends Exception {
}
