package com.fendedex.kingdom.wordsearch.jobs;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import androidx.test.platform.app.InstrumentationRegistry;

import com.fendedex.kingdom.wordsearch.AppDriver;
import com.fendedex.kingdom.wordsearch.MainScreen;
import com.fendedex.kingdom.wordsearch.preferences.UserPreferences;
import com.fendedex.kingdom.wordsearch.singletons.ScreenSwitchHandler;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class NotificationJobsTest {

    @Test
    public void probe() throws Exception {
        MainScreen main = AppDriver.launch();
        ShadowLog.stream = System.out;
        AlarmManager am = (AlarmManager) main.getSystemService(Context.ALARM_SERVICE);
        ShadowAlarmManager.ScheduledAlarm daily = null;
        for (ShadowAlarmManager.ScheduledAlarm a : shadowOf(am).getScheduledAlarms()) {
            System.out.println("PROBE alarm " + a.getType() + " " + new java.util.Date(a.getTriggerAtMs()) + " " + shadowOf(a.operation).getSavedIntent());
            if (shadowOf(a.operation).getSavedIntent().getAction() != null) daily = a;
        }
        UserPreferences.setLastAppOpenTime(main, System.currentTimeMillis() - 2 * 86400000L);
        daily.operation.send();
        AppDriver.settle(2000);
        for (ShadowAlarmManager.ScheduledAlarm a : shadowOf(am).getScheduledAlarms()) {
            System.out.println("PROBE alarm2 " + a.getType() + " " + new java.util.Date(a.getTriggerAtMs()) + " " + shadowOf(a.operation).getSavedIntent());
        }
        NotificationManager nm = (NotificationManager) main.getSystemService(Context.NOTIFICATION_SERVICE);
        long t0 = System.currentTimeMillis();
        for (int i = 0; i < 100 && shadowOf(nm).getAllNotifications().isEmpty(); i++) AppDriver.settle(100);
        System.out.println("PROBE waited " + (System.currentTimeMillis() - t0));
        for (Notification n : shadowOf(nm).getAllNotifications()) {
            System.out.println("PROBE notif " + n.extras + " " + n.contentIntent);
        }
        Notification n = shadowOf(nm).getAllNotifications().get(0);
        n.contentIntent.send();
        Intent tap = shadowOf(main.getApplication()).getNextStartedActivity();
        System.out.println("PROBE tap " + tap + " " + tap.getExtras());
        InstrumentationRegistry.getInstrumentation().runOnMainSync(() ->
                InstrumentationRegistry.getInstrumentation().callActivityOnNewIntent(main, tap));
        AppDriver.settle(3000);
        System.out.println("PROBE screen " + ScreenSwitchHandler.getInstance().getCurrentScreenID());
    }
}
