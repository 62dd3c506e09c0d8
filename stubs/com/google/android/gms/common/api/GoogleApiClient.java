// Stand-in for Play services' GoogleApiClient: a connected flag; the games client is connected by the user's sign-in and disconnect() signs out.
package com.google.android.gms.common.api;

import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.util.Log;

import com.google.android.gms.common.ConnectionResult;

public class GoogleApiClient {

    private static final String TAG = "GoogleApiClient";

    private boolean mConnected;

    public interface OnConnectionFailedListener {
        void onConnectionFailed(ConnectionResult result);
    }

    /**
     * Connects at once with no callbacks, whereas the real client connects asynchronously and
     * reports through its connection listeners.
     */
    public void connect() {
        mConnected = true;
    }

    public void disconnect() {
        Log.d(TAG, "disconnect");
        mConnected = false;
    }

    public boolean isConnected() {
        return mConnected;
    }

    public static final class Builder {

        public Builder(Context context) {
        }

        public Builder enableAutoManage(FragmentActivity activity, OnConnectionFailedListener listener) {
            return this;
        }

        public Builder addApi(Api api) {
            Log.d(TAG, "addApi:" + api);
            return this;
        }

        public GoogleApiClient build() {
            return new GoogleApiClient();
        }
    }
}
