// Stand-in for Firebase Messaging's FirebaseMessaging: keeps the subscribed topics in memory.
package com.google.firebase.messaging;

import android.util.Log;

import java.util.LinkedHashSet;
import java.util.Set;

public final class FirebaseMessaging {

    private static final String TAG = "FirebaseMessaging";
    private static final FirebaseMessaging INSTANCE = new FirebaseMessaging();

    private final Set<String> mTopics = new LinkedHashSet<>();

    private FirebaseMessaging() {
    }

    public static FirebaseMessaging getInstance() {
        return INSTANCE;
    }

    public synchronized void subscribeToTopic(String topic) {
        // Any name is kept; Firebase rejects topic names with characters it disallows.
        mTopics.add(topic);
        Log.d(TAG, "subscribe:" + topic + ":topics:" + mTopics);
    }

    public synchronized void unsubscribeFromTopic(String topic) {
        mTopics.remove(topic);
        Log.d(TAG, "unsubscribe:" + topic + ":topics:" + mTopics);
    }
}
