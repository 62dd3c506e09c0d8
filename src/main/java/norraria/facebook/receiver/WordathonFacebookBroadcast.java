/*
 * Receives broadcasts and hands each one to a newly created Facebook SDK
 * FacebookBroadcastReceiver, so that receiver's handling decides what happens with every intent.
 */
package norraria.facebook.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.facebook.FacebookBroadcastReceiver;

public class WordathonFacebookBroadcast extends BroadcastReceiver {

    public WordathonFacebookBroadcast() {
    }

    @Override
    public void onReceive(Context context, Intent intent) {

        FacebookBroadcastReceiver broadcastReceiver = new FacebookBroadcastReceiver();
        broadcastReceiver.onReceive(context,intent);
    }


}
