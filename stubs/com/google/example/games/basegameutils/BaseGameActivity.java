// Stand-in for the Play Games sample's BaseGameActivity: a FragmentActivity that owns one GameHelper; not signed in at start, the user's own sign-in call signs in and runs onSignInSucceeded.
package com.google.example.games.basegameutils;

import android.support.v4.app.FragmentActivity;

import com.google.android.gms.common.api.GoogleApiClient;

public abstract class BaseGameActivity extends FragmentActivity implements GameHelper.GameHelperListener {

    private GameHelper mGameHelper;
    private int mRequestedClients = 1;

    protected void setRequestedClients(int requestedClients) {
        mRequestedClients = requestedClients;
    }

    public GameHelper getGameHelper() {
        if (mGameHelper == null) {
            mGameHelper = new GameHelper(this, mRequestedClients, this);
        }
        return mGameHelper;
    }

    protected GoogleApiClient getApiClient() {
        return getGameHelper().getApiClient();
    }

    protected boolean isSignedIn() {
        return getGameHelper().isSignedIn();
    }

    protected void beginUserInitiatedSignIn() {
        getGameHelper().beginUserInitiatedSignIn();
    }

    @Override
    public abstract void onSignInFailed();

    @Override
    public abstract void onSignInSucceeded();
}
