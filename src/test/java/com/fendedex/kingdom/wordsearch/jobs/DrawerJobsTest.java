/*
 * Drives the app through AppDriver from launch to the home screen and checks the side drawer and
 * the home-screen flows around it. These cover each drawer row's action, the sound and
 * notification switches, the feedback mail and the about panel's developer-mode passcode, and the
 * exit screen. They also cover the first-run tutorial, the what's-new dialog after an update, the
 * rating prompts after five games, and the one-time game intros. Results are read through
 * Robolectric shadows: started intents, shown dialogs, toasts, played sounds, scheduled alarms and
 * posted notifications. home() closes the tutorial, tapRow opens the drawer when needed and waits
 * out the row's tap lock, and frames() draws the window so animations finish.
 */
package com.fendedex.kingdom.wordsearch.jobs;

import static com.fendedex.kingdom.wordsearch.AppDriver.run;
import static com.fendedex.kingdom.wordsearch.AppDriver.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.media.SoundPool;
import android.os.Build;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.fendedex.kingdom.wordsearch.AppDriver;
import com.fendedex.kingdom.wordsearch.MainScreen;
import com.fendedex.kingdom.wordsearch.R;
import com.fendedex.kingdom.wordsearch.dialogs.BuyHintDialog;
import com.fendedex.kingdom.wordsearch.dialogs.LevelUpDialog;
import com.fendedex.kingdom.wordsearch.dialogs.ServerReviewDialog;
import com.fendedex.kingdom.wordsearch.dialogs.TutorialDialog;
import com.fendedex.kingdom.wordsearch.dialogs.WhatsNewDialog;
import com.fendedex.kingdom.wordsearch.gameutils.GameData;
import com.fendedex.kingdom.wordsearch.notification.NotificationAlarmReceiver;
import com.fendedex.kingdom.wordsearch.preferences.SharedPref;
import com.fendedex.kingdom.wordsearch.preferences.UserPreferences;
import com.fendedex.kingdom.wordsearch.singletons.ScreenSwitchHandler;
import com.fendedex.kingdom.wordsearch.util.SoundHandling;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import standin.server.StandInServer;

/**
 * The side drawer, sound and notification switches, tutorial and intros, rate us, feedback and
 * about, exit: each from the home screen the app starts on.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h731dp")
public class DrawerJobsTest {

    /**
     * Expected titles in adapter order. A title's index here is the position tapRow takes, so Rate
     * Us is 7 and About Us is 11.
     */
    private static final List<String> ROWS = Arrays.asList("My Li'l Tails", "Achievements", "Score",
            "Sound", "Notification", "Help", "Buy Hints", "Rate Us", "Share", "Fan Page", "Feedback",
            "About Us", "Change Ads Preferences");

    /**
     * Each test starts as a fresh install; UserPreferences keeps the previous test's file in a
     * static and has no clean(), so the flags these jobs read are reset through its setters. The
     * server answers its configuration file alone.
     */
    @Before
    public void freshInstall() {
        AppDriver.freshInstall();
        Context app = RuntimeEnvironment.getApplication();
        UserPreferences.setNanoTailsDialogShown(app, false);
        UserPreferences.setDeveloperMode(app, false);
        StandInServer.config();
    }

    @Test
    public void drawerOpensWithItsRowsAndEachRowStartsItsAction() {
        MainScreen main = home();

        // The hamburger only starts the slide; frames() runs it to its end before isDrawerOpen is
        // asked.
        main.findViewById(R.id.sideMenu).performClick();
        frames(main);
        DrawerLayout drawer = main.findViewById(R.id.home_screen_id);
        assertTrue(drawer.isDrawerOpen(Gravity.START));
        RecyclerView rows = main.findViewById(R.id.recycler_view_left_drawer);
        List<String> titles = new ArrayList<>();
        // Each row is fetched through row(), which scrolls it into view first, since the list
        // binds only rows on screen; the screen size in @Config decides how many fit.
        for (int i = 0; i < rows.getAdapter().getItemCount(); i++) {
            titles.add(((TextView) row(main, i).findViewById(R.id.text_view_left_drawer_item)).getText().toString());
        }
        assertEquals(ROWS, titles);
        // Help, Feedback and About have tests of their own below; Change Ads Preferences is ShopJobsTest's.

        tapRow(main, 7);
        // Rate Us opens the store page as a VIEW intent; once frames() lets the animation finish,
        // the drawer is closed.
        assertView(shadowOf(main).getNextStartedActivity(),
                "market://details?id=com.fendedex.kingdom.wordsearch");
        frames(main);
        assertFalse(drawer.isDrawerOpen(Gravity.START));

        tapRow(main, 8);
        // Share sends plain text that contains the app's store path.
        Intent share = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("text/plain", share.getType());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("details?id=com.fendedex.kingdom.wordsearch"));

        tapRow(main, 9);
        assertView(shadowOf(main).getNextStartedActivity(), "https://fanpage.example/pages/sample-page");

        // Not signed in yet: the row signs in (the user's own call) and then opens the list.
        tapRow(main, 1);
        AppDriver.settle(500);
        assertEquals("com.google.android.gms.games.SHOW_ACHIEVEMENTS", shadowOf(main).getNextStartedActivity().getAction());

        tapRow(main, 2);
        AppDriver.settle(500);
        // Score opens the leaderboard the same way, after the same wait.
        assertEquals("com.google.android.gms.games.SHOW_LEADERBOARD", shadowOf(main).getNextStartedActivity().getAction());

        tapRow(main, 6);
        AppDriver.settle(300);
        // Buy Hints shows a BuyHintDialog, which is dismissed and given time to close before the
        // next row is tapped.
        Dialog hints = ShadowDialog.getLatestDialog();
        assertTrue(hints instanceof BuyHintDialog && hints.isShowing());
        hints.dismiss();
        AppDriver.settle(300);

        tapRow(main, 0);
        // Li'l Tails is tapped last since it moves away from the home screen the other rows are
        // tapped from; the switch handler then reports screen ID 22.
        assertEquals(22, ScreenSwitchHandler.getInstance().getCurrentScreenID());
    }

    @Test
    public void soundAndNotificationSwitchesStoreTheSettingAndSilenceSoundsAndReminder() throws Exception {
        MainScreen main = home();
        // SoundHandling keeps its SoundPool in a private static field; reading it by reflection
        // lets the shadow report which sounds were played.
        SoundPool sounds = ReflectionHelpers.getStaticField(SoundHandling.class, "soundPool");

        // Sound starts on after a fresh install, so this first tap turns it off.
        tapRow(main, 3);
        assertFalse(SharedPref.getBoolean(main, "sound_check"));
        // Cleared so that only sounds played from here on are checked.
        shadowOf(sounds).clearPlayed();
        tapRow(main, 5);
        assertTrue(tutorial(main).getDialog().isShowing());
        // With sound off, paging the Help tutorial plays no swipe sound.
        assertFalse(shadowOf(sounds).wasResourcePlayed(R.raw.swipe_sound));
        tutorial(main).getDialog().onBackPressed();
        AppDriver.settle(300);
        // Switched on again, the row's own tap clicks.
        tapRow(main, 3);
        assertTrue(SharedPref.getBoolean(main, "sound_check"));
        assertTrue(shadowOf(sounds).wasResourcePlayed(R.raw.click_sound));

        // Switched off: two days away, nothing sent today, the daily alarm posts nothing
        // (NotificationJobsTest has it remind while notifications are on).
        tapRow(main, 4);
        // The static flag is already cleared by the switch, before the app is closed.
        assertFalse(SharedPref.NOTIFICATION_ON);
        AppDriver.close();
        assertFalse(SharedPref.getDailyQuestNotifStatus(main));
        // The last open is set two days back, 2 × 86,400,000 = 172,800,000 ms before now, and last
        // notification time 0 means nothing was sent today, so only the switch can keep the
        // reminder from posting.
        UserPreferences.setLastAppOpenTime(main, System.currentTimeMillis() - 2 * 86400000L);
        UserPreferences.setLastNotifTime(main, 0);
        // Zero notifications from the daily alarm shows the switch silenced it.
        assertEquals(0, fireDailyAlarm(main));
    }

    @Test
    public void feedbackMailCarriesVersionDeviceAndUserAndAboutTapsSwitchDeveloperMode() {
        MainScreen main = home();

        tapRow(main, 10);
        Intent mail = shadowOf(main).getNextStartedActivity();
        // The subject is the app name and version followed by " | Feedback".
        assertEquals("Word Search Blind 5.1.81 | Feedback", mail.getStringExtra(Intent.EXTRA_SUBJECT));
        String body = mail.getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(body, body.contains("Device Name: " + Build.MANUFACTURER + " " + Build.MODEL + "\n"));
        assertTrue(body, body.contains("Android Version: " + Build.VERSION.RELEASE));
        // A fresh install is a guest, and the body lists a guest with the prefix G- before the
        // user id.
        assertEquals("guest", SharedPref.getUserType(main));
        assertTrue(body, body.contains("User Info: G-" + SharedPref.getUserId(main) + "\n"));

        tapRow(main, 11);
        View about = main.findViewById(R.id.pop_up_about_us_layout);
        assertEquals("v 5.1.81\n", ((TextView) main.findViewById(R.id.text_pop_up_about_us)).getText().toString());
        EditText passcode = main.findViewById(R.id.dev_mode_text);
        // Nine taps on the about panel leave the passcode field hidden; the tenth shows it.
        for (int i = 0; i < 9; i++) {
            about.performClick();
        }
        assertEquals(View.GONE, passcode.getVisibility());
        about.performClick();
        assertEquals(View.VISIBLE, passcode.getVisibility());

        // A near miss is refused with a toast and leaves developer mode off.
        enter(passcode, "bsw12");
        assertEquals("Wrong Password", ShadowToast.getTextOfLatestToast());
        assertFalse(UserPreferences.getDeveloperMode(main));
        // The accepted passcode turns developer mode on and clears the field for the next entry.
        enter(passcode, "bsw123");
        assertEquals("Dev Mode Enabled", ShadowToast.getTextOfLatestToast());
        assertTrue(UserPreferences.getDeveloperMode(main));
        assertEquals("", passcode.getText().toString());
        // This other value turns developer mode off again, with its own toast.
        enter(passcode, "123bsw");
        assertEquals("Dev Mode Disabled", ShadowToast.getTextOfLatestToast());
        assertFalse(UserPreferences.getDeveloperMode(main));
    }

    @Test
    public void backOnHomeShowsExitScreenWhoseButtonsHideMailOrEnd() {
        MainScreen main = home();
        View exit = main.findViewById(R.id.exit_screen);
        View homeLayout = main.findViewById(R.id.home_screen_id);

        // Back on home swaps the home layout for the exit screen; the No button swaps them back.
        main.onBackPressed();
        AppDriver.settle(300);
        assertEquals(View.VISIBLE, exit.getVisibility());
        assertEquals(View.INVISIBLE, homeLayout.getVisibility());
        main.findViewById(R.id.exit_no_but).performClick();
        assertEquals(View.INVISIBLE, exit.getVisibility());
        assertEquals(View.VISIBLE, homeLayout.getVisibility());

        main.onBackPressed();
        AppDriver.settle(300);
        assertEquals(View.VISIBLE, exit.getVisibility());
        // The exit screen's review button starts a mail intent with the same subject as the
        // drawer's Feedback row.
        main.findViewById(R.id.review_exit).performClick();
        Intent mail = shadowOf(main).getNextStartedActivity();
        assertEquals("message/rfc822", mail.getType());
        assertEquals("Word Search Blind 5.1.81 | Feedback", mail.getStringExtra(Intent.EXTRA_SUBJECT));
        // Back again hides it.
        main.onBackPressed();
        assertEquals(View.INVISIBLE, exit.getVisibility());
        assertEquals(View.VISIBLE, homeLayout.getVisibility());

        main.onBackPressed();
        AppDriver.settle(300);
        // Yes on the exit screen ends the activity.
        main.findViewById(R.id.exit_yes_but).performClick();
        assertTrue(main.isFinishing());
    }

    @Test
    public void firstHomeVisitShowsFivePageTutorialAndHelpReopensIt() {
        // Launched without home(), so the first-run tutorial is still open to inspect.
        MainScreen main = AppDriver.launch();
        TutorialDialog tutorial = tutorial(main);
        assertTrue(tutorial.getDialog().isShowing());
        ViewPager pager = tutorial.getDialog().findViewById(R.id.view_pager_game_intro);
        TextView header = tutorial.getDialog().findViewById(R.id.header_game_intro);
        List<String> headers = new ArrayList<>();
        headers.add(header.getText().toString());
        // Page 0's header was read above; each later page is selected in turn, and its header is
        // read once the pager has settled.
        for (int page = 1; page < pager.getAdapter().getCount(); page++) {
            pager.setCurrentItem(page);
            AppDriver.settle(100);
            headers.add(header.getText().toString());
        }
        assertEquals(Arrays.asList("Welcome to Word Search", "Find all the words", "Not that easy", "Hints",
                "Various modes"), headers);
        tutorial.getDialog().onBackPressed();
        AppDriver.settle(300);
        // Closing the tutorial records that the help popup was shown once, which keeps the next
        // home visit from showing it.
        assertTrue(main.getStoryPreferences().hasHelpPopUpShownOnce());
        // A fresh install has no what's-new dialog to show.
        assertNull(whatsNew());

        // Home again (back from Li'l Tails): no tutorial; Help opens it on its first page.
        tapRow(main, 0);
        // Back from Li'l Tails returns to screen ID 1, the home screen.
        main.onBackPressed();
        AppDriver.settle(300);
        assertEquals(1, ScreenSwitchHandler.getInstance().getCurrentScreenID());
        // Passes both when no tutorial fragment exists and when one exists but is hidden.
        assertFalse(tutorial(main) != null && tutorial(main).getDialog().isShowing());
        tapRow(main, 5);
        tutorial = tutorial(main);
        assertTrue(tutorial.getDialog().isShowing());
        // Help reopens the tutorial on its first page.
        assertEquals("Welcome to Word Search",
                ((TextView) tutorial.getDialog().findViewById(R.id.header_game_intro)).getText().toString());
    }

    @Test
    public void afterAnUpdateHomeShowsWhatsNewWhoseButtonStartsTheQuest() {
        // Installed over a version that kept none of these settings.
        Context app = RuntimeEnvironment.getApplication();
        // The package info is edited in place so the app sees an update, with lastUpdateTime one
        // day (86,400,000 ms) after firstInstallTime.
        PackageInfo installed = shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName());
        installed.lastUpdateTime = installed.firstInstallTime + 86400000L;
        MainScreen main = home();
        Dialog dialog = whatsNew();
        assertTrue(dialog != null && dialog.isShowing());
        assertEquals("Nano Tales", ((TextView) dialog.findViewById(R.id.header_dialog_new_stories)).getText().toString());
        Button tryIt = dialog.findViewById(R.id.btn_try_new_stories);
        assertEquals("TRY IT NOW!", tryIt.getText().toString());
        // The shown flag is already set while the dialog is open, before its button is tapped.
        assertTrue(UserPreferences.getNanoTailsDialogShown(main));
        tryIt.performClick();
        assertFalse(dialog.isShowing());
        // Waits up to five seconds for the switch to screen ID 2; the theme is read only after
        // that.
        assertTrue(AppDriver.settleUntil(() -> ScreenSwitchHandler.getInstance().getCurrentScreenID() == 2, 5000));
        assertEquals(14, GameData.CURRENT_THEME);
    }

    @Test
    public void fiveGamesThenHomeAsksForRatingAndSureOpensTheStore() {
        MainScreen main = home();

        // Five finished classic games and a return home bring up the rating prompt.
        playFiveGamesAndGoHome(main);
        Dialog rate = ShadowDialog.getLatestDialog();
        assertTrue(rate instanceof AlertDialog && rate.isShowing());
        assertEquals("Like playing Word Search? Rate us 5 stars!", shadowOf((AlertDialog) rate).getMessage().toString());
        ((AlertDialog) rate).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppDriver.settle(300);
        assertView(shadowOf(main).getNextStartedActivity(), "market://details?id=com.fendedex.kingdom.wordsearch");
        assertFalse(rate.isShowing());
        assertTrue(main.getStoryPreferences().isReviewed());
    }

    @Test
    public void serverReviewModeShowsItsTextsAndCopiesTheChosenOneForTheStore() {
        // The server's configuration turns the review mode on, with its texts.
        StandInServer.config("assorp_default=1", "aso_option1=Great stories", "aso_option2=Love the blind packs");
        MainScreen main = home();

        playFiveGamesAndGoHome(main);
        Dialog review = ShadowDialog.getLatestDialog();
        assertTrue(review instanceof ServerReviewDialog && review.isShowing());
        TextView second = review.findViewById(R.id.text_2_review_new);
        assertEquals("Great stories", ((TextView) review.findViewById(R.id.text_1_review_new)).getText().toString());
        assertEquals("Love the blind packs", second.getText().toString());
        // Tapping a text closes the dialog, copies that text to the clipboard and opens the store
        // page.
        second.performClick();
        assertFalse(review.isShowing());
        ClipboardManager clipboard = (ClipboardManager) main.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("Love the blind packs", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertView(shadowOf(main).getNextStartedActivity(), "market://details?id=com.fendedex.kingdom.wordsearch");
    }

    @Test
    public void firstStoryGameAndFirstBlindGameShowTheirIntroOnce() {
        MainScreen main = home();
        View intro = main.findViewById(R.id.pop_up_story_game_play_intro_layout);
        TextView header = main.findViewById(R.id.header_pop_up_story_play_intro);
        TextView text = main.findViewById(R.id.intro_text_pop_up_story_game_play_intro);
        View ok = main.findViewById(R.id.start_pop_up_story_game_play_intro);

        // Story path: the tale list, then a story, a 1.5 s wait, then level 1.
        tap(main, "Short Tales");
        tap(main, "The Lost Kite");
        run(1500);
        tap(main, "1");
        assertEquals(2, ScreenSwitchHandler.getInstance().getCurrentScreenID());
        assertEquals(View.VISIBLE, intro.getVisibility());
        // The story intro hides its header; the blind intro below shows one.
        assertEquals(View.GONE, header.getVisibility());
        assertTrue(text.getText().toString().startsWith("Find all the words in YELLOW in the grid"));
        ok.performClick();
        assertEquals(View.GONE, intro.getVisibility());
        // Back is pressed until the home screen ID 1 returns, however many screens the story path
        // opened.
        while (ScreenSwitchHandler.getInstance().getCurrentScreenID() != 1) {
            main.onBackPressed();
            run(500);
        }

        tap(main, "Blind Packs");
        tap(main, "Hollywood");
        tap(main, "Pack 1");
        assertEquals(2, ScreenSwitchHandler.getInstance().getCurrentScreenID());
        assertEquals(View.VISIBLE, intro.getVisibility());
        assertEquals("BLIND THEMES\n", header.getText().toString());
        assertTrue(text.getText().toString().startsWith("There are hidden words in the grid"));
        ok.performClick();
        assertEquals(View.GONE, intro.getVisibility());

        // The next blind game starts without it.
        main.onBackPressed();
        run(500);
        // Back from the blind game lands on screen ID 5, where Pack 1 is tapped again.
        assertEquals(5, ScreenSwitchHandler.getInstance().getCurrentScreenID());
        tap(main, "Pack 1");
        assertEquals(2, ScreenSwitchHandler.getInstance().getCurrentScreenID());
        // The blind intro was already shown once, so this game starts without it.
        assertEquals(View.GONE, intro.getVisibility());
    }

    /** Launches the app and closes the first-run tutorial with Back, as a new user does. */
    private static MainScreen home() {
        MainScreen main = AppDriver.launch();
        TutorialDialog tutorial = tutorial(main);
        // The tutorial fragment may be absent or already closed; Back is sent only to an open one.
        if (tutorial != null && tutorial.getDialog() != null && tutorial.getDialog().isShowing()) {
            tutorial.getDialog().onBackPressed();
            AppDriver.settle(300);
        }
        return main;
    }

    private static Dialog whatsNew() {
        // Scans every dialog shown so far, not only the latest, so the what's-new dialog is found
        // even when another dialog opened after it; answers null when none was shown.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog instanceof WhatsNewDialog) {
                return dialog;
            }
        }
        return null;
    }

    private static TutorialDialog tutorial(MainScreen main) {
        // Null when no fragment with the tag intro is attached.
        return (TutorialDialog) main.getSupportFragmentManager().findFragmentByTag("intro");
    }

    /**
     * Runs about 40 frames, drawing the window each time as the display does, so view animations
     * (the drawer sliding) run to their end.
     */
    private static void frames(MainScreen main) {
        // The 8×8 bitmap is only a draw target; nothing reads its pixels.
        Bitmap bitmap = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        for (int i = 0; i < 40; i++) {
            // Forty 16 ms steps advance the main looper by 640 ms in all, each followed by a draw
            // pass.
            ShadowLooper.idleMainLooper(16, TimeUnit.MILLISECONDS);
            main.getWindow().getDecorView().draw(new Canvas(bitmap));
        }
    }

    /** The drawer row at position, scrolled into view. */
    private static View row(MainScreen main, int position) {
        RecyclerView rows = main.findViewById(R.id.recycler_view_left_drawer);
        // The row is scrolled in, the looper idled and the window drawn so that layout runs and
        // binds the row before its view holder is looked up.
        rows.scrollToPosition(position);
        ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
        main.getWindow().getDecorView().draw(new Canvas(Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888)));
        RecyclerView.ViewHolder holder = rows.findViewHolderForAdapterPosition(position);
        // Fails with the row position when no holder is bound for it.
        assertNotNull("row " + position, holder);
        return holder.itemView;
    }

    /**
     * Opens the drawer with the hamburger when it is closed and taps the row; then lets the
     * drawer's one-second tap lock pass.
     */
    private static void tapRow(MainScreen main, int position) {
        DrawerLayout drawer = main.findViewById(R.id.home_screen_id);
        if (!drawer.isDrawerOpen(Gravity.START)) {
            main.findViewById(R.id.sideMenu).performClick();
            frames(main);
        }
        // The click goes to the row's left_drawer_item view, not to the holder's root view.
        row(main, position).findViewById(R.id.left_drawer_item).performClick();
        // 1100 ms is just past the one-second lock, so the next tapRow is not ignored.
        ShadowLooper.idleMainLooper(1100, TimeUnit.MILLISECONDS);
    }

    /** Fires the app's daily reminder alarm; answers how many notifications were posted. */
    private static int fireDailyAlarm(MainScreen main) throws Exception {
        AlarmManager alarms = (AlarmManager) main.getSystemService(Context.ALARM_SERVICE);
        NotificationManager notifications = (NotificationManager) main.getSystemService(Context.NOTIFICATION_SERVICE);
        // Existing notifications are cleared first, so the count covers only what this alarm
        // posts.
        notifications.cancelAll();
        for (ShadowAlarmManager.ScheduledAlarm alarm : shadowOf(alarms).getScheduledAlarms()) {
            // Picks the alarm by the action of the intent saved in its PendingIntent; any other
            // scheduled alarm is skipped.
            if (NotificationAlarmReceiver.ACTION_DAILY_NOTIFICATION.equals(shadowOf(alarm.operation).getSavedIntent().getAction())) {
                // Sending the PendingIntent delivers the broadcast as the alarm would, and the
                // settle gives the receiver time to post.
                alarm.operation.send();
                AppDriver.settle(1000);
                return shadowOf(notifications).getAllNotifications().size();
            }
        }
        // Reached only when no daily alarm was scheduled, which fails the test.
        throw new AssertionError("no daily alarm");
    }

    private static void enter(EditText field, String text) {
        field.setText(text);
        // A full Enter press, down then up, submits the text that setText put in the field.
        field.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        field.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
    }

    /**
     * Plays five classic games (Infinity Mode, My Room), finding every word by dragging, then
     * leaves the sixth and goes back home.
     */
    private static void playFiveGamesAndGoHome(MainScreen main) {
        tap(main, "Infinity Mode");
        tap(main, "My Room");
        // Picks the difficulty in the dialog that My Room opens.
        ShadowDialog.getLatestDialog().findViewById(R.id.noob_classic_difficulty_select).performClick();
        // Holds the previous puzzle's words; it starts empty, so for game one nextPuzzle needs
        // only a non-empty list.
        List<String> last = new ArrayList<>();
        for (int game = 1; game <= 5; game++) {
            nextPuzzle(main, last);
            // A copy, so later changes to the static list cannot alter the saved words.
            last = new ArrayList<>(GameData.gameWordListStatic);
            win(main).findViewById(R.id.next_level_up).performClick();
        }
        // The sixth puzzle is waited for before Back, so Back leaves a loaded game.
        nextPuzzle(main, last);
        main.onBackPressed();
        run(300);
        // Confirms leaving in the game's exit dialog; the Back after it returns home.
        ShadowDialog.getLatestDialog().findViewById(R.id.yes_but_game_exit_new).performClick();
        run(300);
        main.onBackPressed();
        run(300);
        assertEquals(1, ScreenSwitchHandler.getInstance().getCurrentScreenID());
    }

    /** Waits for the game screen to show a puzzle other than last. */
    private static void nextPuzzle(MainScreen main, List<String> last) {
        // Waits up to ten seconds for the game screen with a non-empty word list that differs from
        // last, which shows the next puzzle has replaced the one just won.
        assertTrue(AppDriver.settleUntil(() -> ScreenSwitchHandler.getInstance().getCurrentScreenID() == 2
                && !GameData.gameWordListStatic.isEmpty() && !GameData.gameWordListStatic.equals(last), 10000));
        run(200);
    }

    /**
     * Finds every word of the puzzle by dragging a finger over its letters, shortest first (a drag
     * stops at the first listed word it spells); answers the win dialog.
     */
    private static Dialog win(MainScreen main) {
        List<String> words = new ArrayList<>(GameData.gameWordListStatic);
        words.sort((a, b) -> a.length() - b.length());
        for (String word : words) {
            AppDriver.drag(main, word);
            // 50 ms of looper time after each drag lets the found word be handled before the next
            // drag starts.
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
        }
        // On timeout the message lists the words, the score text and the latest dialog.
        assertTrue(GameData.gameWordListStatic + " found " + ((TextView) main.findViewById(R.id.game_score)).getText()
                + " latest " + ShadowDialog.getLatestDialog(),
                AppDriver.settleUntil(() -> ShadowDialog.getLatestDialog() instanceof LevelUpDialog
                && ShadowDialog.getLatestDialog().isShowing(), 10000));
        return ShadowDialog.getLatestDialog();
    }

    private static void assertView(Intent intent, String uri) {
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals(uri, intent.getDataString());
    }
}
