package com.amazon.device.ads;

/** Stand-in for Amazon Publisher Services (ad service, not rebuilt): why a bid request failed. */
public class AdError {
    private final String message;

    AdError(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
