/*
 * Receives every incoming FCM message and first records it as sent through Helper.logNotifSent. It
 * then shows the message through Sender, but only when the daily-quest notification setting is on
 * and the notification limit has not been reached. Data-only messages go to Sender without a
 * notification part. Messages with a notification part go with it, plus their data map when that
 * map is non-empty.
 */
package com.fendedex.kingdom.wordsearch.firebase;

import android.util.Log;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.fendedex.kingdom.wordsearch.firebase.notifications.Helper;
import com.fendedex.kingdom.wordsearch.firebase.notifications.Sender;
import com.fendedex.kingdom.wordsearch.preferences.SharedPref;
import com.fendedex.kingdom.wordsearch.util.CommonUtil2;

import java.util.Map;

public class WskFirebaseMessagingService extends FirebaseMessagingService {

    public WskFirebaseMessagingService() {

    }

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        Log.e("tag_firebase", "From: " + remoteMessage.getFrom());
        // Logging runs before the preference and limit checks, so a message is counted even when
        // nothing is shown.
        logNotificationSent(remoteMessage);
        checkAndSendNotification(remoteMessage);
    }

    private void checkAndSendNotification(RemoteMessage remoteMessage) {
        boolean notifStatus = SharedPref.getDailyQuestNotifStatus(this);
        boolean notifLimitReached = CommonUtil2.hasNotificationLimitReached(this);
        //check notification preference in settings AND global limit
        if (notifStatus && !notifLimitReached) {
            // Pure data messages need no notification payload and at least one data entry; a
            // message with neither is dropped.
            if (remoteMessage.getData().size() > 0 && remoteMessage.getNotification() == null) {
                Log.e("tag_firebase", "Message data payload: " + remoteMessage.getData());
                Sender.sendNotification(this, null, remoteMessage.getData());
            }

            if (remoteMessage.getNotification() != null) {
                Log.e("tag_firebase", "Message Notification Body: " + remoteMessage.getNotification().getBody());
                Map<String, String> remoteData = remoteMessage.getData();
                if (remoteData.size() > 0) {
                    Sender.sendNotification(this, remoteMessage.getNotification(), remoteData);
                } else {
                    Sender.sendNotification(this, remoteMessage.getNotification(), null);
                }
            }
        }
    }

    /**
     * An absent or empty data map yields an empty type string, while a map without the notifType
     * key yields null.
     */
    private void logNotificationSent(RemoteMessage remoteMessage) {
        String notifType = "";
        if (remoteMessage != null && remoteMessage.getData() != null && remoteMessage.getData().size() > 0) {
            notifType = remoteMessage.getData().get("notifType");
        }
        Helper.logNotifSent(this, notifType);
    }

}
