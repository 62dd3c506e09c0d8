/*
 * Turns an alarm broadcast into a server-driven promotion notification and then schedules the next
 * alarm. onReceive hands the work to the SetNotification AsyncTask. Its doInBackground checks
 * connectivity and fills the outer instance fields through getNotificationParams. When the server
 * enables it and the named package is not installed, it posts a notification that opens
 * NotificationClicked, then calls SetAlarm. The instance fields are the state shared by these
 * steps: they start as defaults and only a response with at least eight entries overwrites them,
 * and rescheduling runs whether or not a notification was shown.
 */
package com.fendedex.kingdom.wordsearch.notification;

import android.app.AlarmManager;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.fendedex.kingdom.wordsearch.R;
import com.fendedex.kingdom.wordsearch.WordsearchApp;

import java.net.URL;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

public class MyAlarm extends BroadcastReceiver {

    /**
     * Fallback hour of day, on the 24-hour clock, for the next alarm when the server sends no
     * usable time.
     */
    public static final int DEFAULT_HOUR = 17; // 5 PM

    String from = "", message = "";
    /**
     * String values from the server response. isOn must be exactly "1" for a notification to show,
     * and an empty cn, url or pckg turns that feature off.
     */
    String isOn = "no", hour = "" + DEFAULT_HOUR, cn = "", url = "", pckg = "";

    /**
     * Server message id, parsed from the response's id value; it is 0 when missing or not a
     * number, and it is passed to ServerInteraction.saveMsgId once the notification is posted.
     */
    int message_id = 0;

    /**
     * Network and package queries run on SetNotification's background thread rather than here in
     * the receiver callback.
     */
    @Override
    public void onReceive(Context c, Intent intent) {

        Log.e(NotificationConstants.NOTIF_LOG_TAG, "On alarm ring tring tring");

        // Fire Up AsyncTask
        new SetNotification().execute();
    }

    public class SetNotification extends AsyncTask<URL, Integer, Long> {

        protected void onPreExecute() {
            super.onPreExecute();

            Log.i(NotificationConstants.NOTIF_LOG_TAG, "0.0000");
        }

        /**
         * The returned value is always null; the task's effects are the notification, the saved id
         * and the new alarm.
         */
        protected Long doInBackground(URL... urls) {

            Context context = WordsearchApp.getContext();
            ConnectivityManager conMgr = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo activeNetwork = conMgr.getActiveNetworkInfo();

            // getNotificationParams is evaluated last, so the server is contacted only when a
            // connected network exists; otherwise the code falls through to rescheduling with the
            // current hour value.
            if (activeNetwork != null && activeNetwork.isConnected() && getNotificationParams()) {
                Log.i(NotificationConstants.NOTIF_LOG_TAG, "3");

                if (isOn.compareTo("1") == 0) {

                    boolean pckg_chk_result = false;
                    // An empty package_check skips the installed-app scan. A named package that is
                    // installed suppresses the notification.
                    if (pckg.length() > 0) {
                        pckg_chk_result = isPackageExists(pckg);
                    }

                    if (pckg_chk_result == false) {

                        Intent notificationIntent = new Intent(context,
                                NotificationClicked.class);
                        notificationIntent
                                .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);

                        if (url.length() > 0) {
                            Log.i(NotificationConstants.NOTIF_LOG_TAG,
                                    "Url is : " + url);
                            notificationIntent.putExtra("url", url);
                        }
                        if (cn.length() > 0) {
                            Log.i(NotificationConstants.NOTIF_LOG_TAG,
                                    "classname is : " + cn);
                            notificationIntent.putExtra("cn", cn);
                        }

                        // FLAG_UPDATE_CURRENT with request code 0 reuses one PendingIntent and
                        // swaps in the newest url and cn extras, so a tap opens the latest target.
                        PendingIntent contentIntent = PendingIntent
                                .getActivity(context, 0, notificationIntent,
                                        PendingIntent.FLAG_UPDATE_CURRENT);
                        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(
                                context)
                                .setSmallIcon(R.drawable.notification)
                                .setContentTitle(from).setContentText(message)
                                .setAutoCancel(true);
                        mBuilder.setContentIntent(contentIntent);
                        // The sound is a raw resource addressed by package name and resource id.
                        mBuilder.setSound(Uri.parse("android.resource://"
                                + context.getPackageName() + "/"
                                + R.raw.notification1));

                        NotificationManager mNotificationManager = (NotificationManager) context
                                .getSystemService(Context.NOTIFICATION_SERVICE);

                        // Because the id is fixed, each new promotion replaces the previous one
                        // instead of stacking.
                        mNotificationManager.notify(NotificationConstants.IN_APP_PROMOTION_NOTIF_ID,
                                mBuilder.build());

                        Log.i(NotificationConstants.NOTIF_LOG_TAG,
                                "Notification shown!!!");
                        ServerInteraction.saveMsgId(message_id);

                        // Notification Analytics
                        if (url.length() > 0) {
                            NotificationUtils
                                    .sendNotificationEvent(
                                            "wordsearchsimple",
                                            NotificationUtils.NOTIFICATION_SHOWN,
                                            url);
                        }
                        if (cn.length() > 0) {
                            NotificationUtils
                                    .sendNotificationEvent(
                                            "wordsearchsimple",
                                            NotificationUtils.NOTIFICATION_SHOWN,
                                            cn);
                        }
                    }
                }
            }

            // Example: a time of "9" gives 9, while a non-numeric time keeps 17.
            int hr = DEFAULT_HOUR;
            try {
                hr = Integer.parseInt(hour);
            } catch (Exception ep1) {
            }

            SetAlarm(hr, false);

            return null;
        }

    }

    /**
     * Scans the installed applications linearly for an exact package-name match, returning false
     * when no entry matches.
     */
    public boolean isPackageExists(String targetPackage) {
        boolean result = false;
        PackageManager pm = WordsearchApp.getContext().getPackageManager();
        List<ApplicationInfo> packages = pm.getInstalledApplications(0);
        Log.i(NotificationConstants.NOTIF_LOG_TAG, targetPackage);

        for (ApplicationInfo packageInfo : packages) {
            if (packageInfo.packageName.equals(targetPackage)) {
                result = true;
                break;
            }
        }

        return result;
    }

    /**
     * Version name of this app, sent with the parameter request; it falls back to "1.0" when the
     * package lookup fails.
     */
    public String getVersion() {

        String version = "1.0";
        try {
            PackageInfo pInfo = WordsearchApp
                    .getContext()
                    .getPackageManager()
                    .getPackageInfo(
                            WordsearchApp.getContext().getPackageName(), 0);
            version = pInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            version = "1.0";
            e.printStackTrace();
        }
        return version;
    }

    boolean getNotificationParams() {

        boolean is_success = false;
        Log.i(NotificationConstants.NOTIF_LOG_TAG, "Getting notification params");
        HashMap<String, String> map = ServerInteraction
                .callServiceToGetNotificationParams(getVersion());
        if (map == null) {
            Log.i(NotificationConstants.NOTIF_LOG_TAG, "Got null map");

        } else {
            Log.i(NotificationConstants.NOTIF_LOG_TAG,
                    "Got map from server of size " + map.size());
        }

        String message_id_str = "0";

        // Only the entry count is checked. A null map or one with fewer than eight entries leaves
        // every field at its previous value and returns false.
        if (map != null && map.size() >= 8) {
            try {
                from = map.get("title");
                message = map.get("message");
                isOn = map.get("is_on");
                hour = map.get("time");
                url = map.get("url");
                pckg = map.get("package_check");
                cn = map.get("activity_name");
                message_id_str = map.get("id");
                is_success = true;
            } catch (Exception e) {
            }

            try {
                // The id is parsed separately, so a bad id only resets message_id to 0 and keeps
                // the fields read above.
                message_id = Integer.parseInt(message_id_str);
            } catch (Exception e) {
                message_id = 0;
            }

            Log.i(NotificationConstants.NOTIF_LOG_TAG, "Parameters rcvd  ");
        }

        return is_success;
    }

    public void SetAlarm(int hour, boolean isReboot) {

        Log.i(NotificationConstants.NOTIF_LOG_TAG, "Set alarm at " + hour);

        Context context = WordsearchApp.getContext();

        // The alarm's minute comes from ServerInteraction.getMins, so hour and minute have
        // separate sources.
        int min = ServerInteraction.getMins();
        // Create Intent
        AlarmManager am = (AlarmManager) context
                .getSystemService(Context.ALARM_SERVICE);
        Intent alarmIntent = new Intent(context, MyAlarm.class);
        // With flags 0 every call yields the same PendingIntent, and AlarmManager.set with an
        // equal PendingIntent replaces the earlier alarm, so only one MyAlarm alarm is pending.
        PendingIntent pi = PendingIntent.getBroadcast(context, 0, alarmIntent,
                0);

        // Current Time
        final Date date = new Date();
        final Calendar current = Calendar.getInstance();
        current.setTime(date);

        // Alarm Time
        Calendar alarmTime = Calendar.getInstance();
        alarmTime.setTime(date);
        // Calendar is lenient by default, so an out-of-range hour such as 25 rolls into the next
        // day.
        alarmTime.set(Calendar.HOUR_OF_DAY, hour);
        alarmTime.set(Calendar.MINUTE, min);
        alarmTime.set(Calendar.SECOND, 0);
        alarmTime.set(Calendar.MILLISECOND, 0);

        // A time that has already passed today moves to tomorrow, and an equal time is not moved.
        // Example: at 18:30 with hour 17 and minute 15, the alarm becomes 17:15 the next day. With
        // isReboot true the past time is kept, and AlarmManager fires it at once.
        if (isReboot == false && alarmTime.before(current)) {
            int alarm_day = alarmTime.get(Calendar.DAY_OF_YEAR) + 1;
            alarmTime.add(Calendar.DAY_OF_YEAR, 1);
            Log.i(NotificationConstants.NOTIF_LOG_TAG,
                    "Alarm time before current time");
        }

        // Set Alarm
        am.set(AlarmManager.RTC_WAKEUP, alarmTime.getTimeInMillis(), pi);

        Log.i(NotificationConstants.NOTIF_LOG_TAG,
                "Alarm Set at " + alarmTime.get(Calendar.HOUR_OF_DAY) + ":"
                        + alarmTime.get(Calendar.MINUTE));

    }
}
