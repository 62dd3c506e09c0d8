// Stand-in for Firebase's FirebaseInstanceId: an instance id and a token, each made on first use and kept for the process.
package com.google.firebase.iid;

import java.util.UUID;

public final class FirebaseInstanceId {

    private static final FirebaseInstanceId INSTANCE = new FirebaseInstanceId();

    private String mId;
    private String mToken;

    private FirebaseInstanceId() {
    }

    public static FirebaseInstanceId getInstance() {
        return INSTANCE;
    }

    public synchronized String getId() {
        if (mId == null) {
            mId = UUID.randomUUID().toString().replace("-", "").substring(0, 11);
        }
        return mId;
    }

    public synchronized String getToken() {
        if (mToken == null) {
            mToken = getId() + ":" + UUID.randomUUID().toString().replace("-", "");
        }
        return mToken;
    }
}
