// Stand-in for Google Analytics' Tracker: logs each hit the code sends, with the screen name set at that moment.
package com.google.android.gms.analytics;

import android.util.Log;

import java.util.LinkedHashMap;
import java.util.Map;

public class Tracker {

    static final String TAG = "Analytics";

    private String mScreenName;

    Tracker() {
    }

    public void setScreenName(String screenName) {
        mScreenName = screenName;
    }

    public void enableAdvertisingIdCollection(boolean enabled) {
        Log.d(TAG, "advertising id collection:" + enabled);
    }

    public void send(Map<String, String> params) {
        Map<String, String> hit = new LinkedHashMap<>();
        if (mScreenName != null) {
            hit.put("screen", mScreenName);
        }
        hit.putAll(params);
        Log.d(TAG, "hit:" + hit);
    }
}
