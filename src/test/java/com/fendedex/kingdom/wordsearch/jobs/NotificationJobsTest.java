/*
 * Drives the app's notification paths the way Android would start them: it fires scheduled alarms
 * from the shadow AlarmManager, calls WskFirebaseMessagingService.onMessageReceived and
 * onTokenRefresh directly, and sends posted notifications' content intents back into MainScreen.
 * Each test begins from AppDriver.freshInstall and a launched MainScreen, then inspects the shadow
 * NotificationManager, the scheduled alarms, the shown dialogs, the current screen id and
 * GameData. The helpers share the application's system services; awayFor and push cancel every
 * notification and reset the last notification time before acting, so each check sees only what
 * that step produced. Results made on other threads are awaited with AppDriver.settleUntil polls
 * rather than read at once.
 */
package com.fendedex.kingdom.wordsearch.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.fendedex.kingdom.wordsearch.AppDriver;
import com.fendedex.kingdom.wordsearch.MainScreen;
import com.fendedex.kingdom.wordsearch.R;
import com.fendedex.kingdom.wordsearch.dialogs.BuyHintDialog;
import com.fendedex.kingdom.wordsearch.dialogs.CustomNotificationDialog;
import com.fendedex.kingdom.wordsearch.dialogs.FbSyncProgressPopup;
import com.fendedex.kingdom.wordsearch.firebase.WskFirebaseInstanceIDService;
import com.fendedex.kingdom.wordsearch.firebase.WskFirebaseMessagingService;
import com.fendedex.kingdom.wordsearch.gameutils.GameData;
import com.fendedex.kingdom.wordsearch.notification.MyAlarm;
import com.fendedex.kingdom.wordsearch.notification.NotificationAlarmReceiver;
import com.fendedex.kingdom.wordsearch.notification.NotificationClicked;
import com.fendedex.kingdom.wordsearch.notification.PopupClicked;
import com.fendedex.kingdom.wordsearch.preferences.SharedPref;
import com.fendedex.kingdom.wordsearch.preferences.UserPreferences;
import com.fendedex.kingdom.wordsearch.screen.BlindPacksScreen;
import com.fendedex.kingdom.wordsearch.singletons.ScreenSwitchHandler;
import com.fendedex.kingdom.wordsearch.util.CommonUtil;
import com.fendedex.kingdom.wordsearch.util.CommonUtil2;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.messaging.RemoteMessage;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import standin.server.StandInServer;

/**
 * The daily reminder, push notifications, the push token and topics, the notification server's
 * promotion and popup: each from where Android starts it.
 */
@RunWith(RobolectricTestRunner.class)
public class NotificationJobsTest {

    /**
     * One day in milliseconds, 86,400,000; the long literal makes the product long, so awayFor's
     * days * DAY cannot overflow, e.g. 14 days gives 1,209,600,000.
     */
    private static final long DAY = 24 * 60 * 60 * 1000L;

    @Before
    public void setUp() {
        // Each test starts from a fresh install, so alarms, preferences and notifications from
        // another test do not leak in.
        AppDriver.freshInstall();
    }

    @Test
    public void dailyReminderAfterTwoDaysAwayPostsTheQuestAndItsTapStartsTheQuest() throws Exception {
        // Read before launch; the first scheduled reminder must fall on this hour at minute 0.
        int hour = CommonUtil2.getDailyNotificationHour(RuntimeEnvironment.getApplication());
        MainScreen main = AppDriver.launch();

        // alarm() picks the scheduled alarm by the receiver class its PendingIntent targets, so
        // the MyAlarm alarm set at launch is not mistaken for this one.
        ScheduledAlarm alarm = alarm(main, NotificationAlarmReceiver.class);
        assertEquals(AlarmManager.RTC, alarm.type);
        assertEquals(NotificationAlarmReceiver.ACTION_DAILY_NOTIFICATION, shadowOf(alarm.operation).getSavedIntent().getAction());
        assertEquals(hour, at(alarm, Calendar.HOUR_OF_DAY));
        assertEquals(0, at(alarm, Calendar.MINUTE));

        // Backdates the last app open by two days and clears the last notification time, the state
        // the test name gives for the quest reminder.
        awayFor(main, 2);
        // Sends the PendingIntent directly, as AlarmManager would at the trigger time; the
        // notification is posted asynchronously, hence awaitNotification.
        alarm.operation.send();
        Notification reminder = awaitNotification();
        assertEquals("Word Search", reminder.extras.getString(Notification.EXTRA_TITLE));
        assertTrue(Arrays.asList(main.getResources().getStringArray(R.array.msg_quest_notification))
                .contains(reminder.extras.getString(Notification.EXTRA_TEXT)));
        // Re-armed at the hour the server's config gives (notificationHour=16).
        ScheduledAlarm next = alarm(main, NotificationAlarmReceiver.class);
        assertEquals(16, at(next, Calendar.HOUR_OF_DAY));
        // The re-armed alarm must lie in the future, not at an hour already passed today.
        assertTrue(next.triggerAtTime > System.currentTimeMillis());

        tap(reminder);
        // The tap leads to the game screen (id 2) running theme 14, and the notification list is
        // empty afterwards.
        assertEquals(2, ScreenSwitchHandler.getInstance().getCurrentScreenID());
        assertEquals(14, GameData.CURRENT_THEME);
        assertTrue(notifications().isEmpty());
    }

    @Test
    public void reminderPostsOnlyOnItsDaysOnceADayOffersTheLastThemeAndLaterRevealsAWordInIt() throws Exception {
        MainScreen main = AppDriver.launch();
        playHollywoodPack(main);
        // A morning hour already passed today, as when the alarm of that hour goes off.
        int hour = Math.min(Calendar.getInstance().get(Calendar.HOUR_OF_DAY), 12);
        // Setting an hour no later than the current one makes the next alarm fall tomorrow; the
        // bound of 12 keeps it a morning hour.
        UserPreferences.setDailyNotificationHour(main, hour);

        awayFor(main, 5);
        alarm(main, NotificationAlarmReceiver.class).operation.send();
        AppDriver.settle(300);
        // Five days away is not a posting day; with nothing to wait for, a fixed 300 ms settle is
        // used before checking that nothing was posted.
        assertTrue(notifications().isEmpty());

        awayFor(main, 8);
        alarm(main, NotificationAlarmReceiver.class).operation.send();
        Notification themeComplete = awaitNotification();
        // The last played theme, Hollywood from playHollywoodPack, is shown quoted in the expanded
        // view.
        assertEquals("\"Hollywood\"", text(expanded(themeComplete), R.id.tv_notif_theme_complete_2));
        ScheduledAlarm next = alarm(main, NotificationAlarmReceiver.class);
        assertEquals(hour, at(next, Calendar.HOUR_OF_DAY));
        assertTrue(next.triggerAtTime > System.currentTimeMillis());
        // Same hour, after now and at most one day ahead: since that hour already passed today,
        // the alarm is tomorrow's.
        assertTrue(next.triggerAtTime <= System.currentTimeMillis() + DAY);
        tap(themeComplete);
        // This tap opens screen 5, the Hollywood Pack level list, rather than the game itself.
        assertEquals(5, ScreenSwitchHandler.getInstance().getCurrentScreenID());
        assertEquals("Hollywood Pack", ((TextView) main.findViewById(R.id.level_theme_name)).getText().toString());

        // The same day again: the daily limit is reached.
        cancelAll();
        // Fires the re-armed alarm without resetting the last notification time, so the once-a-day
        // limit holds it back; the notifications were cancelled first so the empty check below is
        // meaningful.
        next.operation.send();
        AppDriver.settle(300);
        assertTrue(notifications().isEmpty());

        // Fourteen days away offers the reveal-word notification instead of the theme-complete
        // one.
        awayFor(main, 14);
        alarm(main, NotificationAlarmReceiver.class).operation.send();
        Notification revealWord = awaitNotification();
        assertEquals("We just revealed a word for you. Click to see!", text(expanded(revealWord), R.id.tv_notif_reveal_word));
        tap(revealWord);
        assertEquals(2, ScreenSwitchHandler.getInstance().getCurrentScreenID());
        // The reveal tap opens the game on theme 8, the last played theme.
        assertEquals(8, GameData.CURRENT_THEME);
        assertEquals("A word has been revealed.", AppDriver.toast());
        // The hint list must hold exactly one entry fewer than the level's word list, e.g. 7 for a
        // level of 8 words.
        assertEquals(GameData.gameWordListStatic.size() - 1, GameData.gameWordListHint.size());
    }

    @Test
    public void pushCustomPopupShowsTheServersDialogWhosePlayStartsTheDailyGame() throws Exception {
        AppDriver.launch();
        Map<String, String> data = new HashMap<>();
        data.put("notifType", "big_txt");
        data.put("text", "A quest awaits");
        data.put("bigText", "Today's Li'l Tail is ready.");
        data.put("action", "custom_popup");
        // The popup's fields are separated by "##": the assertions below read back the first two
        // as title and message and the last as the cancel label, and the play click leads to the
        // daily game.
        data.put("extra_data", "Quest time##Play today's quest now##Play##daily_game##Later");

        // push waits for the service to log the message and returns the first posted notification.
        Notification pushed = push(data);
        assertEquals("A quest awaits", pushed.extras.getString(Notification.EXTRA_TEXT));
        // The big text appears only in the expanded layout, while the short text is the
        // notification's EXTRA_TEXT.
        assertEquals("Today's Li'l Tail is ready.", text(expanded(pushed), R.id.txt_notif_big_txt));

        tap(pushed);
        // getLatestDialog is the last dialog Robolectric saw created; here the tap made it.
        Dialog popup = ShadowDialog.getLatestDialog();
        assertTrue(popup instanceof CustomNotificationDialog && popup.isShowing());
        assertEquals("Quest time", text(popup.getWindow().getDecorView(), R.id.title_dialog_custom_notif));
        assertEquals("Play today's quest now", text(popup.getWindow().getDecorView(), R.id.content_dialog_custom_notif));
        assertEquals("Later", text(popup.getWindow().getDecorView(), R.id.btn_cancel_dialog_custom_notif));

        popup.findViewById(R.id.btn_play_dialog_custom_notif).performClick();
        // The daily game starts asynchronously, so screen 2 is polled for up to 5 s; theme 14 is
        // the same theme the quest reminder opens.
        assertTrue(AppDriver.settleUntil(() -> ScreenSwitchHandler.getInstance().getCurrentScreenID() == 2, 5000));
        assertEquals(14, GameData.CURRENT_THEME);
        assertFalse(popup.isShowing());
    }

    @Test
    public void pushActionsOpenTheShopADeepLinkFlowAndTheLastThemeGame() throws Exception {
        MainScreen main = AppDriver.launch();

        Map<String, String> shop = new HashMap<>();
        shop.put("notifType", "big_img");
        shop.put("title", "Hint sale");
        shop.put("text", "New hint packs");
        shop.put("bigImgUri", "https://assets.example/images/hint_packs.png");
        shop.put("action", "home_with_shop");
        Notification pushed = push(shop);
        assertEquals("Hint sale", pushed.extras.getString(Notification.EXTRA_TITLE));
        // The short text is read from the collapsed contentView, inflated against the activity.
        assertEquals("New hint packs", text(pushed.contentView.apply(main, null), R.id.text_notif_small_common));
        // A drawable on the big image view is all that is checked, not which image was loaded.
        assertNotNull(((ImageView) expanded(pushed).findViewById(R.id.img_notif_big_img)).getDrawable());
        tap(pushed);
        Dialog hints = ShadowDialog.getLatestDialog();
        assertTrue(hints instanceof BuyHintDialog && hints.isShowing());
        hints.dismiss();

        // Flow "4,8,game": blind theme 8 (Hollywood), straight into its game.
        Map<String, String> flow = new HashMap<>();
        flow.put("notifType", "big_img");
        // The flow's comma-separated steps give the route; no title or text is sent.
        flow.put("action_flow", "4,8,game");
        tap(push(flow));
        assertEquals(2, ScreenSwitchHandler.getInstance().getCurrentScreenID());
        assertEquals(8, GameData.CURRENT_THEME);

        Map<String, String> lastTheme = new HashMap<>();
        lastTheme.put("notifType", "theme_complete");
        // Relies on the flow push just before having played theme 8, so the order of pushes in
        // this test matters.
        lastTheme.put("action", "last_theme_game");
        pushed = push(lastTheme);
        assertEquals("\"Hollywood\"", text(expanded(pushed), R.id.tv_notif_theme_complete_2));
        tap(pushed);
        assertEquals(2, ScreenSwitchHandler.getInstance().getCurrentScreenID());
        assertEquals(8, GameData.CURRENT_THEME);
    }

    @Test
    public void pushWithAnActionRefusedForThisUserPostsNothing() throws Exception {
        MainScreen main = AppDriver.launch();
        Map<String, String> fbPopup = new HashMap<>();
        fbPopup.put("notifType", "big_txt");
        fbPopup.put("action", "fb_popup");

        // A fresh install is a guest user, which is offered the fb_popup action.
        assertEquals("guest", SharedPref.getUserType(main));
        tap(push(fbPopup));
        Dialog popup = ShadowDialog.getLatestDialog();
        assertTrue(popup instanceof FbSyncProgressPopup && popup.isShowing());
        popup.dismiss();

        // A player (already synced with Facebook, as syncWithFb stores it) is not offered the popup.
        SharedPref.setUserType(main, "player");
        // push returns null when nothing was posted; it still waited for the Notification_Received
        // event, so the message was handled, not dropped.
        assertNull(push(fbPopup));

        // Today's quest claimed (as the quest status fetch stores it): no daily game is offered.
        SharedPref.setUserType(main, "guest");
        // The date must be today's in the dd-MM-yy pattern for play state 2 to count for today.
        SharedPref.saveDailyQuestPlayDate(main, CommonUtil.getDate(System.currentTimeMillis(), "dd-MM-yy"));
        SharedPref.saveDailyQuestPlayState(main, 2);
        Map<String, String> dailyGame = new HashMap<>();
        dailyGame.put("notifType", "big_txt");
        dailyGame.put("action", "daily_game");
        assertNull(push(dailyGame));
    }

    @Test
    public void newTokenGoesToTheServerAndTheAppJoinsItsCountryTopic() {
        TelephonyManager telephony = (TelephonyManager) RuntimeEnvironment.getApplication().getSystemService(Context.TELEPHONY_SERVICE);
        // With network country "in", the app is expected to subscribe to the topic
        // "wordsearch-in".
        shadowOf(telephony).setNetworkCountryIso("in");
        MainScreen main = AppDriver.launch();

        List<String> topics = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("FirebaseMessaging")) {
            // Cuts each FirebaseMessaging log message at ":topics:", leaving its action and topic,
            // e.g. "subscribe:wordsearch-in"; every message under that tag is expected to contain
            // that marker.
            topics.add(item.msg.substring(0, item.msg.indexOf(":topics:")));
        }
        assertTrue(topics.toString(), topics.contains("subscribe:wordsearch-in"));
        // The country topic is joined instead of the global "wordsearch" topic, not alongside it.
        assertFalse(topics.toString(), topics.contains("subscribe:wordsearch"));

        // The first start sent the token with this install's id; a refreshed one is sent again.
        String token = FirebaseInstanceId.getInstance().getToken();
        String instanceId = CommonUtil.getInstanceId(main);
        // The upload at first start is asynchronous; polled until some user record pairs this
        // install's instanceId with the current token as its gcmKey.
        assertTrue(AppDriver.settleUntil(() -> {
            for (Map<String, Object> user : StandInServer.users().values()) {
                if (instanceId.equals(user.get("instanceId")) && token.equals(user.get("gcmKey"))) return true;
            }
            return false;
        }, 5000));
        assertTrue(SharedPref.getFcmTokenUpdatedInServer(main));
        // Counts the success answers before the refresh, so only an answer after onTokenRefresh
        // lets the poll pass.
        int answered = tokenAnswers();
        Robolectric.setupService(WskFirebaseInstanceIDService.class).onTokenRefresh();
        assertTrue(AppDriver.settleUntil(() -> tokenAnswers() > answered, 5000));
    }

    @Test
    public void notificationServerPromotionIsPostedAndItsTapOpensTheNamedScreen() throws Exception {
        MainScreen main = AppDriver.launch();

        // Splash asked the server for the hour (time=17) and set the alarm at a random minute of it.
        ScheduledAlarm alarm = alarm(main, MyAlarm.class);
        // Unlike the daily reminder's RTC alarm, this one uses RTC_WAKEUP.
        assertEquals(AlarmManager.RTC_WAKEUP, alarm.type);
        assertEquals(17, at(alarm, Calendar.HOUR_OF_DAY));
        assertTrue(alarm.triggerAtTime > System.currentTimeMillis());

        alarm.operation.send();
        Notification promotion = awaitNotification();
        assertEquals("Word Search", promotion.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("A new Li'l Tail is waiting for you.", promotion.extras.getString(Notification.EXTRA_TEXT));
        // After firing, the receiver schedules a new alarm; the ScheduledAlarm objects are
        // compared by reference, so a different one means it was re-armed.
        assertTrue(AppDriver.settleUntil(() -> alarm(main, MyAlarm.class) != alarm, 5000));

        promotion.contentIntent.send();
        // The tap goes first to NotificationClicked, which then starts MainScreen and finishes
        // itself.
        Intent clicked = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(NotificationClicked.class.getName(), clicked.getComponent().getClassName());
        NotificationClicked opener = Robolectric.buildActivity(NotificationClicked.class, clicked).setup().get();
        AppDriver.settle(100);
        assertEquals(MainScreen.class.getName(), shadowOf(opener).getNextStartedActivity().getComponent().getClassName());
        assertTrue(opener.isFinishing());

        // The message shown is not offered again.
        cancelAll();
        ScheduledAlarm again = alarm(main, MyAlarm.class);
        again.operation.send();
        // Firing again still re-arms the alarm, so the poll waits for that before the empty check
        // is trusted.
        assertTrue(AppDriver.settleUntil(() -> alarm(main, MyAlarm.class) != again, 5000));
        assertTrue(notifications().isEmpty());
    }

    @Test
    public void notificationServerPopupShowsOnceADayFromTheSecondStartAndYesOpensTheNamedScreen() {
        AppDriver.launch();
        assertTrue(popups().isEmpty());
        // Closing ends the first run, so the next launch counts as the second start, the first
        // that may show the popup.
        AppDriver.close();

        AppDriver.launch();
        // The popup depends on a server answer, so it is polled for up to 5 s.
        assertTrue(AppDriver.settleUntil(() -> !popups().isEmpty(), 5000));
        AlertDialog popup = popups().get(0);
        assertTrue(popup.isShowing());
        assertEquals("Try the new story The Paper Kite!", String.valueOf(shadowOf(popup).getMessage()));

        // The positive button starts PopupClicked, which in turn starts MainScreen.
        popup.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppDriver.settle(100);
        Intent clicked = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(PopupClicked.class.getName(), clicked.getComponent().getClassName());
        PopupClicked opener = Robolectric.buildActivity(PopupClicked.class, clicked).setup().get();
        AppDriver.settle(100);
        assertEquals(MainScreen.class.getName(), shadowOf(opener).getNextStartedActivity().getComponent().getClassName());

        // Back in the app the same day: no popup again.
        AppDriver.leaveAndReturn();
        // A 1.5 s settle gives any second popup time to appear; the count staying at 1 shows none
        // did.
        AppDriver.settle(1500);
        assertEquals(1, popups().size());
    }

    /** The notification server's popups shown so far. */
    private static List<AlertDialog> popups() {
        List<AlertDialog> popups = new ArrayList<>();
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            // Filtering by the title "New Game!" keeps other shown dialogs out of the count.
            if (dialog instanceof AlertDialog && "New Game!".equals(String.valueOf(shadowOf((AlertDialog) dialog).getTitle()))) {
                popups.add((AlertDialog) dialog);
            }
        }
        return popups;
    }

    /** The player opened the Hollywood blind pack and played in its game. */
    private static void playHollywoodPack(MainScreen main) {
        // With switch-to-game set, opening blind theme 8 goes straight to its game (screen 2),
        // which the assertion below requires.
        UserPreferences.setSwitchToGame(main, true);
        BlindPacksScreen.openBlindTheme(main, 8, null);
        AppDriver.settle(1000);
        assertEquals(2, ScreenSwitchHandler.getInstance().getCurrentScreenID());
    }

    /** The app was last opened days ago and no notification came today. */
    private static void awayFor(MainScreen main, int days) {
        // Backdates the last open by the given days, e.g. 2 gives now minus 172,800,000 ms;
        // clearing the last notification time lifts the once-a-day limit, and cancelling leaves an
        // empty list to check.
        UserPreferences.setLastAppOpenTime(main, System.currentTimeMillis() - days * DAY);
        UserPreferences.setLastNotifTime(main, 0);
        cancelAll();
    }

    /** A message from the push server reaches the app's messaging service (a day after the last one). */
    private static Notification push(Map<String, String> data) {
        cancelAll();
        // Reset so the push is not held back by a notification posted earlier in the same test.
        UserPreferences.setLastNotifTime(RuntimeEnvironment.getApplication(), 0);
        // The event count before delivery, so the wait below ends only on this message's receipt.
        int received = received();
        WskFirebaseMessagingService service = Robolectric.setupService(WskFirebaseMessagingService.class);
        // The data map is what the service reads; the message is addressed to
        // "/topics/wordsearch".
        service.onMessageReceived(new RemoteMessage("/topics/wordsearch", data, null));
        // The notification is built on its own thread, which logs its receipt last.
        assertTrue(AppDriver.settleUntil(() -> received() > received, 10000));
        // Null when the service posted nothing, as for actions refused for this user.
        return notifications().isEmpty() ? null : notifications().get(0);
    }

    private static int received() {
        // Counts StandInServer's logged events whose eId is "Notification_Received".
        int count = 0;
        for (Map<String, Object> event : StandInServer.logEvents()) {
            if ("Notification_Received".equals(event.get("eId"))) count++;
        }
        return count;
    }

    /** The server's answers to update_gcm_key, as the app logs them. */
    private static int tokenAnswers() {
        // Counts only exact success answers logged under "tag_firebase"; any other response text
        // is not counted.
        int count = 0;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("tag_firebase")) {
            if (item.msg.equals("Response_fcm:{\"status\":true}")) count++;
        }
        return count;
    }

    /** The user taps the notification: its intent reaches the running MainScreen. */
    private static void tap(Notification notification) throws Exception {
        // getNextStartedActivity removes the started intent, so each tap reads its own;
        // AppDriver.newIntent then delivers it to the running MainScreen and a 2.5 s settle lets
        // the screen switch finish.
        notification.contentIntent.send();
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(MainScreen.class.getName(), intent.getComponent().getClassName());
        AppDriver.newIntent(intent);
        AppDriver.settle(2500);
    }

    /**
     * Returns the first scheduled alarm whose PendingIntent targets the receiver; when none exists
     * an AssertionError fails the test.
     */
    private static ScheduledAlarm alarm(Context context, Class<?> receiver) {
        AlarmManager alarms = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        for (ScheduledAlarm alarm : shadowOf(alarms).getScheduledAlarms()) {
            if (receiver.getName().equals(shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName())) {
                return alarm;
            }
        }
        throw new AssertionError("no alarm for " + receiver.getSimpleName());
    }

    /**
     * Reads a field of the trigger time in the default time zone, e.g. a trigger at 16:00 local
     * time gives 16 for HOUR_OF_DAY and 0 for MINUTE.
     */
    private static int at(ScheduledAlarm alarm, int field) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(alarm.triggerAtTime);
        return calendar.get(field);
    }

    private static Notification awaitNotification() {
        // Posting happens off the test thread, so the list is polled for up to 10 s and the first
        // notification is returned.
        assertTrue(AppDriver.settleUntil(() -> !notifications().isEmpty(), 10000));
        return notifications().get(0);
    }

    private static List<Notification> notifications() {
        return shadowOf(manager()).getAllNotifications();
    }

    private static void cancelAll() {
        manager().cancelAll();
    }

    private static NotificationManager manager() {
        return (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
    }

    /** The expanded view the notification shows. */
    private static View expanded(Notification notification) {
        // Inflates the notification's bigContentView against the application so its text and image
        // views can be read by id.
        return notification.bigContentView.apply(RuntimeEnvironment.getApplication(), null);
    }

    private static String text(View root, int id) {
        // The id must name a TextView inside root.
        return ((TextView) root.findViewById(id)).getText().toString();
    }
}
