/*
 * Shared log tags, notification ids, the server address and the daily time for the notification
 * package.
 */
package com.fendedex.kingdom.wordsearch.notification;

import com.fendedex.kingdom.wordsearch.firebase.notifications.Sender;

public class NotificationConstants {

    public static final String NOTIF_LOG_TAG = "BsWNotification";
    public static final String EXIT_POPUP_LOG_TAG = "BsWExitPopup";
    public static final String POPUP_LOG_TAG = "BsWPopup";

    /**
     * Built from the notification.server system property, with a default host and port when that
     * property is unset.
     */
    public static final String NOTIFICATION_SERVICE_URL = "http://" + System.getProperty("notification.server", "203.0.113.5:8080") + "/NotificationService/";
    public static final int DAILY_NOTIF_TIME = 16;

    public static final int DAILY_NOTIF_ID = Sender.ID_DAILY_QUEST;
    /**
     * MyAlarm posts each promotion under this one id.
     */
    public static final int IN_APP_PROMOTION_NOTIF_ID = 22;

}
