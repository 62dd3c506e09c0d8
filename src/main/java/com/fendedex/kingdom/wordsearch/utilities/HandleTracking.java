/*
 * Wraps one Google Analytics Tracker shared by the whole app and sends named events to it, along
 * with the category, action and label strings that callers pass in. getInstance sets everything up
 * on its first call: it keeps the application context, builds the tracker from the R.xml.analytics
 * configuration, turns on advertising ID collection and reports an activity start when given an
 * Activity. Each event method sends one EventBuilder hit with a fixed category plus the caller's
 * action, and in some cases a label and a numeric value, then logs the same fields. The event
 * methods use the static tracker, which only getInstance assigns, so getInstance has to run before
 * any event is sent.
 */
package com.fendedex.kingdom.wordsearch.utilities;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.fendedex.kingdom.wordsearch.R;
import com.fendedex.kingdom.wordsearch.util.LogHelper;

public class HandleTracking {

    private static GoogleAnalytics analytics;
    /**
     * Public and static, so callers can also reach the tracker directly without the instance
     * method getTracker.
     */
    public static Tracker tracker = null;
    /**
     * Screen-name strings. None of the methods here send them; they are only exposed for callers
     * to use.
     */
    public static String home_Pack_Screen = "Home: Packs";
    public static String home_Daily_Screen = "Home: Daily";
    public static String home_Classic_Screen = "Home: Classic";
    public static String home_Story_Screen = "Home: Stroy";
    public static String packListScreen = "Packs List";
    public static String difficultyPopupScreen = "Difficulty popup";
    public static String gameScreen = "Game";
    public static String gameOverScreen = "Game over";
    public static String exitScreen = "Exit screen";

    /**
     * Used only as the category in sendFcmNotificationEvents.
     */
    private static String FCM_NOTIFICATION = "FCM Notification";

    public static String christmasScreen = "PapaPanov's Christmas Story screen";
    public static String ladyAndTigerScreen = "The Lady Or The Tiger? screen";
    public static String valentineStoryScreen = "Beauty And The Beast screen";
    public static String selfishGiantStoryScreen = "Selfish Giant Story screen";
    public static String july4StoryScreen = "July 4th Story screen";
    public static String sonofsevenqueensScreen = "Son Of Seven Queens screen";
    public static String inboxScreen = "Inbox screen";

    public static String halloweenStoriesScreen = "Halloween Stories screen";
    public static String cantervilleGhostStoryScreen = "Canterville Ghost Story screen";
    public static String ghostStoryScreen = "Ghost Story screen";
    public static String sleepyHollowStoryScreen = "Sleepy Hollow Story screen";
    public static String ghostCaveStoryScreen = "Ghost Cave Story screen";

    /**
     * Theme and category names. Like the other strings here they are non-final, so any caller can
     * reassign them for the whole process.
     */
    public static String Places_CAT = "Places";
    public static String School_CAT = "School";
    public static String Harvest_CAT = "Harvest";
    public static String Brands_CAT = "Brands";
    public static String Season_CAT = "Season";
    public static String Usa_CAT = "Usa";
    public static String Blind_CAT = "Thanks Giving";
    public static String Fashion_CAT = "Fashion";
    public static String Maths_CAT = "Maths";
    public static String Gardeening_CAT = "Gardening";
    public static String Christmas_CAT = "Christmas";
    public static String Halloween_CAT = "Halloween";
    public static String NewYear_CAT = "New Year";
    public static String HappyValentines_CAT = "Happy Valentines";
    public static String Hollywood_CAT = "Hollywood";
    public static String Olympic_CAT = "Olympic";
    public static String Want_a_newtheme_CAT = "Want a NEW THEME?";
    public static String july4_CAT = "July 4";
    public static String patrickdcay_CAT = "St. Patrick Day";
    public static String Easter_CAT = "Easter";
    public static String gplus_CAT = "G+ Category";
    public static String PACKNAME = "";
    public static String fairyTales_CAT = "Fairy Tales";
    public static String myRoom_CAT = "My Room";
    public static String colors_CAT = "Colors";
    public static String dictionary_CAT = "Dictionary";
    public static String cartoons_CAT = "Cartoons";
    public static String astronomy_CAT = "Astronomy";
    public static String dance_and_music_CAT = "Dance and Music";
    public static String fruits_and_veggies_CAT = "Fruits and Veggies";
    public static String currency_CAT = "Currency";
    public static String flavors_CAT = "Flavors";
    public static String jungle_CAT = "Jungle";
    public static String history_CAT = "History";
    public static String cities_CAT = "Around the world";
    public static String INDIA_CAT = "India Classic Theme";

    /**
     * Each of these is the fixed category of exactly one event method below; for example, HOME_CAT
     * is set by homeCatEvents.
     */
    public static String HOME_CAT = "Flow: Home";
    public static String PACKLIST_CAT = "Flow: Pack List";
    public static String DIFFICULTYPOPUP_CAT = "Flow: Difficulty popup";
    public static String GAME_CAT = "Flow: Game";
    public static String GAMEOVER_CAT = "Flow: Gameover";
    public static String SIDEMENU_CAT = "Flow: Side Menu";
    public static String EXIT_CAT = "Flow: Exit";
    public static String STORYLIST_CAT = "Flow: Story List";

    /**
     * Categories for the event methods that also carry a numeric value.
     */
    public static String GAME_CAT_ANOTHER = "Game";
    public static String SESSION_CAT = "Session";
    public static String FEEDBACK_CAT = "Feedback";

    /* Home Screen Strings*/
    public static String HOME_ACTIONS_STORY = "Story";
    /**
     * Several action strings share the same text, such as "Displayed" or "buy hints" in different
     * groups. The category sent with them is what tells them apart in reports.
     */
    public static String HOME_ACTIONS_PACKS = "Packs";
    public static String HOME_ACTIONS_DAILY = "Daily";
    public static String HOME_ACTIONS_CLASSIC = "Classic";
    public static String HOME_ACTIONS_HOME = "Home";
    public static String HOME_LABELS_DISPLAY = "Displayed";
    public static String HOME_LABELS_CATSELECTED = "<Category selected>";
    public static String HOME_LABELS_NEWTHEME_REQ = "New Theme Request";
    public static String HOME_LABELS_DATE_SECLECTED = "<Date selected>";
    public static String HOME_LABELS_SHARE = "Share";
    public static String HOME_LABELS_SIDEMENU = "Sidemenu";
    public static String HOME_LABELS_BACK = "Back";

    /* Pack list Screen*/
    public static String PACKLIST_ACTIONS_DISPLAY = "Displayed";
    public static String PACKLIST_ACTIONS_CATSELECTED = "<Category selected>: <Pack Selected>";
    public static String PACKLIST_ACTIONS_BACK = "Back";

    /* Story list Screen*/
    public static String STORYLIST_ACTIONS_DISPLAY = "Displayed";
    public static String STORYLIST_ACTIONS_CATSELECTED = "<Story Name>: <Level Number>";
    public static String STORYLIST_ACTIONS_BACK = "Back";

    /* Game Screen*/
    public static String GAME_ACTIONS_WHICH_GAME = "<Daily/ Classic/Pack>";
    public static String GAME_LABELS_DISPLAY = "Displayed";
    public static String GAME_LABELS_HINT = "Hint";
    public static String GAME_LABELS_BACK = "Back";
    public static String GAME_ACTIONS_HINT_USED = "Hint Used";
    public static String GAME_ACTIONS_START = "Start";
    public static String GAME_ACTIONS_COMPLETE = "Complete";
    public static String GAME_ACTIONS_BUY_CLICKED = "Buy clicked";
    public static String GAME_LABELS_MODE = "";

    /* Gameover Screen*/
    public static String GAMEOVER_ACTIONS_DISPLAY = "Displayed";
    public static String GAMEOVER_ACTIONS_PlayNext = "Play Next";
    public static String GAMEOVER_ACTIONS_BACK = "Back";
    public static String GAMEOVER_ACTIONS_GOOGLE_LOGIN = "google login";

    /* Side Menu ACTIONS*/
    public static String SIDEMENU_ACTIONS_open = "open";
    public static String SIDEMENU_ACTIONS_close = "close";
    public static String SIDEMENU_ACTIONS_score = "score";
    public static String SIDEMENU_ACTIONS_achievement = "achievement";
    public static String SIDEMENU_ACTIONS_saved_games = "saved games";
    public static String SIDEMENU_ACTIONS_sound = "sound";
    public static String SIDEMENU_ACTIONS_notifications = "notifications";
    public static String SIDEMENU_ACTIONS_help = "help";
    public static String SIDEMENU_ACTIONS_buyhints = "buy hints";
    public static String SIDEMENU_ACTIONS_rateus = "rate us";
    public static String SIDEMENU_ACTIONS_share = "share";
    public static String SIDEMENU_ACTIONS_fanpage = "fan page";
    public static String SIDEMENU_ACTIONS_feedback = "feedback";
    public static String SIDEMENU_ACTIONS_about = "about us";
    public static String SIDEMENU_ACTIONS_FB_LOG_IN = "facebook log in";
    public static String SIDEMENU_ACTIONS_FB_LOG_OUT = "facebook log out";

    /* Home ACTIONS*/
    public static String HOME_ACTIONS_buyhints = "buy hints";
    public static String HOME_ACTIONS_inbox = "inbox";
    public static String HOME_ACTIONS_achievement = "achievements";
    public static String HOME_ACTIONS_leaderboard = "leader board";

    /*Exit screen ACTIONS */
    public static String EXIT_ACTIONS_displayed = "Displayed";
    public static String EXIT_ACTIONS_back = "back";
    public static String EXIT_ACTIONS_yes = "yes";
    public static String EXIT_ACTIONS_no = "no";

    /*Difficulty popup ACTIONS */
    public static String DIFFICULTY_POPUP_displayed = "Displayed";
    public static String DIFFICULTY_POPUP_Difficultyselected = "<Difficulty selected>";
    public static String DIFFICULTY_POPUP_Back = "Back";

    /*Review popup ACTIONS */
    public static String REVIEW_POPUP_DISPLAY = "Review Popup Displayed";
    public static String REVIEW_POPUP_POSITIVE = "Review popup positive";
    public static String REVIEW_POPUP_NEGATIVE = "Review popup negative";
    public static String REVIEW_POPUP_CANCEL = "Review popup cancelled";

    public static String GPLUS_POPUP_DISPLAY = "G+ Displayed";
    public static String GPLUS_POPUP_CLICKED = "G+ Clicked";

    /**
     * The single instance returned by getInstance. Its instance methods work only on the static
     * fields, so the object itself holds no state.
     */
    static HandleTracking ownDefineTracker;

    /**
     * Holds the application context of the first context passed to getInstance for as long as the
     * class stays loaded.
     */
    static Context context;

    /**
     * Only the first call does any setup. Later calls return the same object and ignore their
     * context. For example, if the first call passes a non-Activity context, no activity start is
     * ever reported, even when later calls pass an Activity.
     */
    public static HandleTracking getInstance(Context ctx) {
        if (ownDefineTracker == null) {
            // The application context is stored instead of ctx so that the static field does not
            // keep an Activity alive.
            context = ctx.getApplicationContext();
            ownDefineTracker = new HandleTracking();
            analytics = GoogleAnalytics.getInstance(context);
            // The tracker configuration is read from the R.xml.analytics resource.
            tracker = analytics
                    .newTracker(R.xml.analytics);
            // Allows advertising ID data to be attached to the hits this tracker sends.
            tracker.enableAdvertisingIdCollection(true);


            if(ctx instanceof  Activity) {
                // The original ctx is used here because reportActivityStart needs the Activity
                // itself, not the application context stored above.
                GoogleAnalytics.getInstance(ctx).reportActivityStart((Activity) ctx);
            }
            logMsg("START TRACKER");

        }
        return ownDefineTracker;
    }

    public Tracker getTracker() {
        return tracker;
    }

    /**
     * ctx is cast to Activity without a check, so the caller must pass an Activity; any other
     * Context throws ClassCastException.
     */
    public void stopTracker(Context ctx){
        GoogleAnalytics.getInstance(ctx).reportActivityStop((Activity)ctx);
        logMsg("STOP TRACKER");

    }

    /**
     * Sends the category HOME_CAT with the caller's action and label, then logs the three values
     * separated by tabs.
     */
    public void homeCatEvents(String action, String label) {
        tracker.send(new HitBuilders.EventBuilder()
                .setCategory(HOME_CAT).setAction(action).setLabel(label)
                .build());
        logMsg(HOME_CAT + "\t" + action + "\t" + label);
    }

    /**
     * Sends an action only, with no label or value.
     */
    public void packlistCatEvents(String action) {
        tracker.send(new HitBuilders.EventBuilder()
                .setCategory(PACKLIST_CAT).setAction(action).build());
        logMsg(PACKLIST_CAT + "\t" + action);
    }

    public void gameCatEvents(String action, String label) {
        tracker.send(new HitBuilders.EventBuilder()
                .setCategory(GAME_CAT).setAction(action).setLabel(label).build());
        logMsg(GAME_CAT + "\t" + action + "\t" + label);
    }

    /**
     * The only method that checks for a null label. It leaves setLabel out in that case and logs a
     * shorter message.
     */
    public void gameoverCatEvents(String action, String label) {
        if (label != null) {
            tracker.send(new HitBuilders.EventBuilder().setCategory(GAMEOVER_CAT).setAction(action).setLabel(label).build());
            logMsg("Category : " + GAMEOVER_CAT + " Action : " + action + "Label : " + label);
        } else {
            tracker.send(new HitBuilders.EventBuilder().setCategory(GAMEOVER_CAT).setAction(action).build());
            logMsg("Category : " + GAMEOVER_CAT + " Action : " + action);
        }
    }

    /**
     * Sends an action only, under DIFFICULTYPOPUP_CAT.
     */
    public void difficultPopupCatEvents(String action) {
        tracker.send(new HitBuilders.EventBuilder()
                .setCategory(DIFFICULTYPOPUP_CAT).setAction(action).build());
        logMsg(DIFFICULTYPOPUP_CAT + "\t" + action);
    }

    /**
     * Sends an action only, under SIDEMENU_CAT.
     */
    public void sidemenuCatEvents(String action) {
        tracker.send(new HitBuilders.EventBuilder()
                .setCategory(SIDEMENU_CAT).setAction(action).build());
        logMsg(SIDEMENU_CAT + "\t" + action);
    }

    /**
     * Sends an action only, under EXIT_CAT.
     */
    public void exitCatEvents(String action) {
        tracker.send(new HitBuilders.EventBuilder()
                .setCategory(EXIT_CAT).setAction(action).build());
        logMsg(EXIT_CAT + "\t" + action);
    }


    /**
     * Uses the "Game" category rather than GAME_CAT and adds val as the event's numeric value.
     */
    public void gameCatEventsAnother(String action, String label, long val) {
        tracker.send(new HitBuilders.EventBuilder().setCategory(GAME_CAT_ANOTHER).setAction(action).setLabel(label)
                .setValue(val).build());
        logMsg(GAME_CAT_ANOTHER + "\t" + action + "\t" + label + "\t" + val);
    }

    /**
     * Sends under FEEDBACK_CAT with an action, a label and val as the event value.
     */
    public void feedBackCatEvents(String action, String label, long val) {
        tracker.send(new HitBuilders.EventBuilder().setCategory(FEEDBACK_CAT).setAction(action).setLabel(label)
                .setValue(val).build());
        logMsg(FEEDBACK_CAT + "\t" + action + "\t" + label + "\t" + val);
    }

    /**
     * Sends under SESSION_CAT with an action, a label and val as the event value.
     */
    public void sessionCatEvents(String action, String label, long val) {
        tracker.send(new HitBuilders.EventBuilder().setCategory(SESSION_CAT).setAction(action).setLabel(label)
                .setValue(val).build());
        logMsg(SESSION_CAT + "\t" + action + "\t" + label + "\t" + val);
    }

    /**
     * Sends an action and a value with no label.
     */
    public void gPlusCatEvents(String action, long val) {
        tracker.send(new HitBuilders.EventBuilder().setCategory(gplus_CAT).setAction(action)
                .setValue(val).build());
        logMsg(gplus_CAT + "\t" + action + "\t" + val);
    }

    /**
     * Sends under STORYLIST_CAT with the caller's action and label.
     */
    public void storyListCatEvents(String action, String label) {
        tracker.send(new HitBuilders.EventBuilder()
                .setCategory(STORYLIST_CAT).setAction(action).setLabel(label).build());
        logMsg(STORYLIST_CAT + "\t" + action + "\t" + label);
    }

    /**
     * Logs through android.util.Log with the tag "tag_firebase" instead of through logMsg, unlike
     * the other event methods.
     */
    public void sendFcmNotificationEvents(String action, String label) {
        tracker.send(new HitBuilders.EventBuilder()
                .setCategory(FCM_NOTIFICATION).setAction(action).setLabel(label).build());
        Log.d("tag_firebase", "Tracking-action:" + action + ":label:" + label);
    }

    /**
     * Static, so getInstance can use it during setup. Every message goes through LogHelper.e with
     * the tag "Logging".
     */
    public static void logMsg(String message) {
        LogHelper.e("Logging", message);
    }
}
