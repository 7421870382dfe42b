package com.adjust.sdk;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stand-in for the Adjust SDK (attribution service, not rebuilt): an event token with its callback
 * parameters and revenue.
 */
public class AdjustEvent {
    private final String mEventToken;
    private final Map<String, String> mCallbackParameters = new LinkedHashMap<String, String>();
    private Double mRevenue = null;
    private String mCurrency = null;

    public AdjustEvent(String eventToken) {
        mEventToken = eventToken;
    }

    public void addCallbackParameter(String key, String value) {
        mCallbackParameters.put(key, value);
    }

    public void setRevenue(double revenue, String currency) {
        mRevenue = revenue;
        mCurrency = currency;
    }

    @Override
    public String toString() {
        return mEventToken + " " + mCallbackParameters + (mRevenue != null ? " revenue=" + mRevenue + " " + mCurrency : "");
    }
}
