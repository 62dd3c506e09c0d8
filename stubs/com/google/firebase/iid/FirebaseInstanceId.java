// Stand-in for Firebase's FirebaseInstanceId: an instance id and a token, each made on first use and kept for the app's install
// (its Application), as the real one keeps them in the app's data; a fresh install gets new ones.
package com.google.firebase.iid;

import android.app.ActivityThread;
import android.app.Application;

import java.util.UUID;

public final class FirebaseInstanceId {

    private static final FirebaseInstanceId INSTANCE = new FirebaseInstanceId();

    private Application mApp;
    private String mId;
    private String mToken;

    private FirebaseInstanceId() {
    }

    public static FirebaseInstanceId getInstance() {
        return INSTANCE;
    }

    public synchronized String getId() {
        if (mApp != ActivityThread.currentApplication()) {
            mApp = ActivityThread.currentApplication();
            mId = null;
            mToken = null;
        }
        if (mId == null) {
            mId = UUID.randomUUID().toString().replace("-", "").substring(0, 11);
        }
        return mId;
    }

    public synchronized String getToken() {
        if (mToken == null || mApp != ActivityThread.currentApplication()) {
            mToken = getId() + ":" + UUID.randomUUID().toString().replace("-", "");
        }
        return mToken;
    }
}
