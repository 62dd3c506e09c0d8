/*
 * Event label strings for notification and popup actions; MyAlarm and NotificationClicked pass the
 * notification ones as the action argument of sendNotificationEvent.
 */
package com.fendedex.kingdom.wordsearch.notification;

public class NotificationUtils {

    public static String NOTIFICATION_SHOWN = "Notification Shown";
    public static String NOTIFICATION_CLICKED = "Notification Clicked";

    public static String POPUP_SHOWN = "Popup Shown";
    public static String POPUP_CLICKED_YES = "Popup Clicked Yes";
    public static String POPUP_CLICKED_NO = "Popup Clicked No";

    public static void sendNotificationEvent(String category, String action,
                                             String label) {
    }
}
