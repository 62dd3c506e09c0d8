// Stand-in for Play Games' OnRequestReceivedListener: the code's listener for incoming requests.
package com.google.android.gms.games.request;

public interface OnRequestReceivedListener {

    void onRequestReceived(GameRequest request);

    void onRequestRemoved(String requestId);
}
