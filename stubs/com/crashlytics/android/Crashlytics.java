// Stand-in for Crashlytics: the kit handed to Fabric; its log lines and caught exceptions go to the Android log.
package com.crashlytics.android;

import android.util.Log;

public class Crashlytics {

    private static final String TAG = "Crashlytics";

    public static void log(String msg) {
        Log.d(TAG, "" + msg);
    }

    public static void logException(Throwable throwable) {
        Log.d(TAG, "exception", throwable);
    }
}
