/*
 * Reacts to a refreshed Firebase instance ID token by reading the new token and, only when it is
 * non-empty, asking ServerInteraction to push the update to the server.
 */
package com.fendedex.kingdom.wordsearch.firebase;

import android.util.Log;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.FirebaseInstanceIdService;
import com.fendedex.kingdom.wordsearch.services.ServerInteraction;

public class WskFirebaseInstanceIDService extends FirebaseInstanceIdService {

    @Override
    public void onTokenRefresh() {
        String refreshedToken = FirebaseInstanceId.getInstance().getToken();
        Log.e("tag_firebase", "Refreshed token received");
        // A null or empty token skips the server update.
        if(refreshedToken!=null && !refreshedToken.isEmpty()){
            sendRegistrationToServer();
        }

    }

    private void sendRegistrationToServer() {
        ServerInteraction.updateFCMToken(this);
    }

}
