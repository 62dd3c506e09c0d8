// Stand-in for Google Analytics' GoogleAnalytics: makes the tracker and logs activity start/stop reports.
package com.google.android.gms.analytics;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

public final class GoogleAnalytics {

    private static GoogleAnalytics sInstance;

    private GoogleAnalytics() {
    }

    public static synchronized GoogleAnalytics getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new GoogleAnalytics();
        }
        return sInstance;
    }

    /**
     * The resource id is only logged, whereas the real method reads the tracker's settings from
     * that XML resource.
     */
    public Tracker newTracker(int configResId) {
        Log.d(Tracker.TAG, "new tracker, config resource:" + configResId);
        return new Tracker();
    }

    public void reportActivityStart(Activity activity) {
        Log.d(Tracker.TAG, "activity start:" + activity.getClass().getSimpleName());
    }

    public void reportActivityStop(Activity activity) {
        Log.d(Tracker.TAG, "activity stop:" + activity.getClass().getSimpleName());
    }
}
