// Stand-in for the Play Games sample's GameHelper: holds the games client; it never signs in by itself, and a user-initiated sign-in connects the client and reports success to the activity on the main looper.
package com.google.example.games.basegameutils;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.google.android.gms.common.api.GoogleApiClient;

public class GameHelper {

    private static final String TAG = "GameHelper";

    public interface GameHelperListener {
        void onSignInFailed();

        void onSignInSucceeded();
    }

    private final Activity mActivity;
    private final int mRequestedClients;
    private final GameHelperListener mListener;
    private final GoogleApiClient mGoogleApiClient;

    GameHelper(Activity activity, int requestedClients, GameHelperListener listener) {
        mActivity = activity;
        mRequestedClients = requestedClients;
        mListener = listener;
        mGoogleApiClient = new GoogleApiClient.Builder(activity).build();
    }

    public void setMaxAutoSignInAttempts(int max) {
        // No automatic sign-in happens here whatever the value; it is only logged.
        Log.d(TAG, "setMaxAutoSignInAttempts:" + max + ":clients:" + mRequestedClients);
    }

    GoogleApiClient getApiClient() {
        return mGoogleApiClient;
    }

    boolean isSignedIn() {
        return mGoogleApiClient.isConnected();
    }

    void beginUserInitiatedSignIn() {
        Log.d(TAG, "beginUserInitiatedSignIn");
        // Reported later on the main looper, as a real sign-in returns after its own screen.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (mActivity.isFinishing()) {
                    return;
                }
                mGoogleApiClient.connect();
                Log.d(TAG, "signed in");
                mListener.onSignInSucceeded();
            }
        });
    }
}
