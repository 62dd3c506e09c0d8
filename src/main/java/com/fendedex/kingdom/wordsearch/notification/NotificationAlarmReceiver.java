/*
 * Handles the repeating daily alarm for re-engagement notifications. On each
 * ACTION_DAILY_NOTIFICATION broadcast it may send one notification whose type depends on how many
 * days the player has been inactive. It then schedules the next day's alarm and records today's
 * date in StoryPreferences. The user toggle and the notification limit gate only the sending and
 * not the rescheduling, so the daily chain continues while notifications are off.
 */
package com.fendedex.kingdom.wordsearch.notification;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.google.android.gms.analytics.HitBuilders;
import com.fendedex.kingdom.wordsearch.firebase.notifications.Content;
import com.fendedex.kingdom.wordsearch.firebase.notifications.Sender;
import com.fendedex.kingdom.wordsearch.preferences.SharedPref;
import com.fendedex.kingdom.wordsearch.preferences.StoryPreferences;
import com.fendedex.kingdom.wordsearch.util.CommonUtil2;
import com.fendedex.kingdom.wordsearch.utilities.HandleTracking;

import java.text.DateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class NotificationAlarmReceiver extends BroadcastReceiver {

    /**
     * setAlarm sets this action on the scheduled intent and onReceive checks for it; a broadcast
     * with any other action does nothing.
     */
    public static final String ACTION_DAILY_NOTIFICATION = "com.fendedex.kingdom.wordsearch.send_daily_notification";

    /**
     * PendingIntent for the daily alarm, rebuilt on each setAlarm call.
     */
    private PendingIntent sender;

    /**
     * This method is called when the BroadcastReceiver is receiving an Intent
     * broadcast.
     */
    @Override
    public void onReceive(Context context, Intent intent) {

        boolean notificationOn = SharedPref.getDailyQuestNotifStatus(context);
        boolean notificationLimitReached = CommonUtil2.hasNotificationLimitReached(context);
        Log.d("tag_game_flow", "NotifStatus- " + notificationOn + ":limitReached:" + notificationLimitReached);
        if (intent.getAction().equals(ACTION_DAILY_NOTIFICATION)) {
            if (notificationOn && !notificationLimitReached) {
                String notifType = getNotificationType(context);
                if (notifType != null) {
                    Map<String, String> data = prepareNotification(notifType);
                    Sender.sendNotification(context, null, data);
                }
            }


            // Runs outside the send condition, so the next alarm is set even when notifications
            // are disabled or the limit is reached.
            dailyPuzzleNotification(context);

        }

    }

    private String getNotificationType(Context context) {
        String type = null;

        // Inactivity windows: 1–3 days gives daily_quest, 7–9 gives theme_complete and 13–15 gives
        // reveal_word. Any other count, for example 0, 5 or 20, returns null and nothing is sent.
        int daysOfInActivity = CommonUtil2.getDaysOfInActivity(context);
        switch (daysOfInActivity) {
            case 1:
            case 2:
            case 3:
                type = "daily_quest";
                break;
            case 7:
            case 8:
            case 9:
                type = "theme_complete";
                break;
            case 13:
            case 14:
            case 15:
                type = "reveal_word";
                break;
            default:
                type = null;
                break;
        }

        return type;
    }

    /**
     * Wraps the type in a map under notifType for Sender.sendNotification; an unrecognised type
     * yields an empty map.
     */
    private Map<String, String> prepareNotification(String notifType) {
        Map<String, String> data = new HashMap<String, String>();
        if (notifType.equals("daily_quest")) {
            data.put("notifType", "daily_quest");
        } else if (notifType.equals("theme_complete")) {
            data.put("notifType", "theme_complete");
        } else if (notifType.equals("reveal_word")) {
            data.put("notifType", "reveal_word");
        }
        return data;
    }

    private void sendDailyNotification(Context context) {
        Log.d("tag_game_flow", "setting quest notif");
        int notifId = Sender.ID_NORMAL;
        Sender.sendDailyQuestNotification(context,
                new Content.Builder()
                        .setType("daily_quest")
                        .setNotifId(notifId)
                        .build()
        );

        HandleTracking.getInstance(context).getTracker()
                .send(new HitBuilders.EventBuilder()
                .setCategory("Notification")
                .setAction("Daily")
                .setLabel("Displayed")
                .build());

    }

    private void dailyPuzzleNotification(Context context) {
        Calendar cal = Calendar.getInstance();
        Date date = cal.getTime();
        // The stored date uses the default locale's date format, so its text varies with the
        // device locale.
        DateFormat dateFormat = DateFormat.getDateInstance();
        String date1 = dateFormat.format(date);
        setAlarm(context);
        StoryPreferences.getInstance(context).setDailyNotifDate(date1);
    }

    private void setAlarm(Context context) {
        Log.d("tag_daily_notif_update", "NotifAlarmReceiver:setAlarm");
        Intent intent = new Intent(context, NotificationAlarmReceiver.class);
        intent.setAction(ACTION_DAILY_NOTIFICATION);
        // The same request code and intent give the same PendingIntent, so AlarmManager.set
        // replaces any earlier daily alarm rather than adding one.
        sender = PendingIntent.getBroadcast(context, 0, intent, 0);
        // Starts from the current moment and keeps today's date, replacing only the time of day
        // with the configured hour at minute zero.
        Calendar cal = Calendar.getInstance();
        cal.set(Calendar.HOUR_OF_DAY, CommonUtil2.getDailyNotificationHour(context));
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MILLISECOND, 0);

        // An hour already passed today is scheduled for the next day
        if (!cal.after(Calendar.getInstance())) {
            // The time must be strictly later than now. Example: with hour 16, a run at 16:30
            // schedules 16:00 tomorrow, and so does a run at exactly 16:00:00.000.
            cal.add(Calendar.DAY_OF_YEAR, 1);
        }

        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // RTC does not wake a sleeping device; the broadcast is delivered once the device is next
        // awake.
        alarmManager.set(AlarmManager.RTC, cal.getTimeInMillis(), sender);
    }

}
