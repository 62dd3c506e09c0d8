/*
 * Runs the home screen of the word search game. MainScreen drives it through the Screen lifecycle
 * callbacks, and every call casts the stored activity to MainScreen. On becoming current it
 * inflates the home layout into the shared parent frame once, then wires the drawer, the top-bar
 * buttons and the exit-screen buttons, and may show a review or what's-new dialog. The daily quest
 * runs as a chain: the button or a notification passes a requirement check, fetches the quest
 * status, saves it to SharedPref, downloads the day's puzzle if it isn't stored yet and switches
 * to the game screen. Back presses switch between the home layout and an exit layout, and static
 * GameData flags keep that state across screens and instance saves.
 */
package com.fendedex.kingdom.wordsearch.screen;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v4.widget.DrawerLayout;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.plus.PlusOneButton;
import com.fendedex.kingdom.wordsearch.MainScreen;
import com.fendedex.kingdom.wordsearch.R;
import com.fendedex.kingdom.wordsearch.contracts.Screen;
import com.fendedex.kingdom.wordsearch.dialogs.ServerReviewDialog;
import com.fendedex.kingdom.wordsearch.dialogs.WhatsNewDialog;
import com.fendedex.kingdom.wordsearch.fragments.ClassicModeFragment;
import com.fendedex.kingdom.wordsearch.fragments.StoryModeFragment;
import com.fendedex.kingdom.wordsearch.gameutils.GameData;
import com.fendedex.kingdom.wordsearch.gameutils.GridData;
import com.fendedex.kingdom.wordsearch.preferences.SharedPref;
import com.fendedex.kingdom.wordsearch.preferences.StoryPreferences;
import com.fendedex.kingdom.wordsearch.preferences.UserPreferences;
import com.fendedex.kingdom.wordsearch.services.ServerInteraction;
import com.fendedex.kingdom.wordsearch.singletons.CustomToast;
import com.fendedex.kingdom.wordsearch.singletons.ScreenSwitchHandler;
import com.fendedex.kingdom.wordsearch.util.Common;
import com.fendedex.kingdom.wordsearch.util.CommonMethods;
import com.fendedex.kingdom.wordsearch.util.CommonUtil;
import com.fendedex.kingdom.wordsearch.util.MyConstants;
import com.fendedex.kingdom.wordsearch.util.SoundHandling;
import com.fendedex.kingdom.wordsearch.util.SwitchUtil;
import com.fendedex.kingdom.wordsearch.utilities.HandleTracking;

import java.util.Calendar;
import java.util.Map;

/**
 * Screen implementation for the home layout. The constructor's activity must be a MainScreen,
 * because nearly every handler casts it without checking.
 */
public class HomeScreen implements Screen {
    private final String LOG_TAG = "HomeScreen";
    /**
     * Set once in the constructor. Most handlers check it for null before touching views or
     * MainScreen.
     */
    private Activity activity = null;
    private DrawerLayout drawerLayout;
    private PlusOneButton gPlushHomeTheme;
    private View google_plush_popup;
    private PlusOneButton gPlusHome;
    /**
     * Static, so the count carries across HomeScreen instances. It is incremented each time the
     * plus-one popup is shown and is sent with both the display and the click tracking events.
     */
    private static int gPlusPopupAppear = 0;
    /**
     * Static count of exit attempts taken from the home screen. onBackPressed compares its value
     * with the interstitial frequency before incrementing it.
     */
    private static int exitAttempt = 0;
    /**
     * True while the plus-one popup is up. Cleared by a back press or a plus-one click, and
     * written to and read from the saved instance state.
     */
    private boolean isGooglePlushPopup = false;
    private AlertDialog googlePlushDialog;
    /**
     * Debounce flag for onClickAction. setClickable clears it at once and restores it one second
     * later.
     */
    private Boolean clickable = true;
    /**
     * True while a review dialog is on screen. It is saved in the instance state so
     * onRestoreInstanceState can show the dialog again after recreation. Every dialog button,
     * cancel and back path clears it.
     */
    private boolean onReviewPopUp;
    private WhatsNewDialog whatsNewDialog;

    private LinearLayout buyAds;

    /**
     * Layout codes passed to showToolbarContent to pick which quest panel is visible and the
     * toolbar height that goes with it.
     */
    private static final int CONTENT_AVAIL_LAYOUT = 100;
    private static final int CONTENT_COMPLETED_LAYOUT = 200;
    private Button dailyQuestBtnNew;
    private CollapsingToolbarLayout collapsingToolbarLayout;
    private LinearLayout availQuestLayout, questCompletedLayout;
    private TextView questNameTextView;

    /**
     * Only stores the activity and refreshes the story fragment's adapters when a fragment
     * instance exists. All view work waits until onCurrentScreen.
     */
    public HomeScreen(Activity activity, Object data) {
        this.activity = activity;
        StoryModeFragment storyModeFragment = StoryModeFragment.getInstance();
        if (storyModeFragment != null) {
            storyModeFragment.notifyAdapters();
        }
    }


    @Override
    public void onCurrentScreen() {
        // Every time home becomes current, the pack navigation stack is emptied, so earlier pack
        // screens are no longer on it. The log line runs even when the stack was already empty.
        ScreenSwitchHandler switchHandler = ScreenSwitchHandler.getInstance();
        if (switchHandler.packsStack != null) {
            if (!switchHandler.packsStack.isEmpty()) {
                switchHandler.packsStack.removeAllElements();
            }
            Log.d("tag_game_flow", "PackStack-Emptied");
        }

        FrameLayout applicationParentFrameLayout = (FrameLayout) this.activity.findViewById(R.id.application_parent_framelayout);
        LayoutInflater layoutInflater = LayoutInflater.from(activity);
        boolean isLayoutInflate = false;

        // Only the direct children of the parent frame are scanned. If the home layout is already
        // among them, it is reused instead of inflated a second time, since onCurrentScreen runs
        // on every return to home.
        for (int i = 0; i < applicationParentFrameLayout.getChildCount(); i++) {
            View v = applicationParentFrameLayout.getChildAt(i);
            if (v.getId() == R.id.home_screen_id) {
                isLayoutInflate = true;
            }
        }

        if (!isLayoutInflate) {
            layoutInflater.inflate(R.layout.home_screen, applicationParentFrameLayout);
        }

        // The layout may have been hidden by onLeaveScreen, so it is made visible again here.
        DrawerLayout homeLayout = (DrawerLayout) applicationParentFrameLayout.findViewById(R.id.home_screen_id);
        homeLayout.setVisibility(View.VISIBLE);

        // The popup view is only inflated when Play services pass the check. If the check fails or
        // inflation throws, the field stays null, and googlePlusPopup and init_google_plus check
        // for that.
        if (CommonUtil.checkPlayServices(activity, false)) {
            LayoutInflater inflater = activity.getLayoutInflater();
            try {
                google_plush_popup = inflater.inflate(R.layout.google_plush_popup, null);
            } catch (Exception e1) {
                e1.printStackTrace();
            }
        }

        ImageView menuImage = (ImageView) activity.findViewById(R.id.sideMenu_image);
        ImageView hint = (ImageView) activity.findViewById(R.id.hints_top_bar);
        ImageView inboxImage = (ImageView) activity.findViewById(R.id.inbox_top_bar);
        ImageView achievementImage = (ImageView) activity.findViewById(R.id.achievement_top_bar);
        ImageView leaderBoardImage = (ImageView) activity.findViewById(R.id.leaderBoard_top_bar);
        ImageView daily_bg_image = (ImageView) activity.findViewById(R.id.toolBar_image_home_screen);
        ImageView buyAdsImage = (ImageView) activity.findViewById(R.id.no_ads_top_bar);
        collapsingToolbarLayout = (CollapsingToolbarLayout) activity.findViewById(R.id.collapsingToolbar_home_screen);
        availQuestLayout = (LinearLayout) activity.findViewById(R.id.avail_quest_layout_home_screen);
        questCompletedLayout = (LinearLayout) activity.findViewById(R.id.quest_completed_layout_home_screen);
        questNameTextView = (TextView) activity.findViewById(R.id.quest_name_home_screen);

        CommonMethods.loadImage(activity, R.drawable.menu_home_screen, menuImage);
        CommonMethods.loadImage(activity, R.drawable.hint_home_screen, hint);
        CommonMethods.loadImage(activity, R.drawable.message_home_screen, inboxImage);
        CommonMethods.loadImage(activity, R.drawable.achivements_home_screen, achievementImage);
        CommonMethods.loadImage(activity, R.drawable.leaderboard_white, leaderBoardImage);
        CommonMethods.loadImage(activity, R.drawable.daily_bg_home_screen, daily_bg_image);
        CommonMethods.loadImage(activity, R.drawable.no_ads_top_bar, buyAdsImage);


        drawerLayout = (DrawerLayout) activity.findViewById(R.id.home_screen_id);
        LinearLayout sideDrawerBtn = (LinearLayout) activity.findViewById(R.id.sideMenu);
        // The daily quest button gets its click listener and a pulsing animation. startDailyQuest,
        // setQuestInfo and downloadAndStartQuest later change its text, tag and enabled state.
        dailyQuestBtnNew = (Button) activity.findViewById(R.id.daily_quest_play_button);
        dailyQuestBtnNew.setOnClickListener(onDailyQuestPlayNew);
        animate(dailyQuestBtnNew);
        // Kept in a field because showAdsAtTop may be called later to show or hide it.
        buyAds = (LinearLayout) activity.findViewById(R.id.no_ads_home_screen);

        LinearLayout achievements = (LinearLayout) activity.findViewById(R.id.achievement_home_screen);
        achievements.setOnClickListener(onAchievementsClicked);
        LinearLayout leaderBoard = (LinearLayout) activity.findViewById(R.id.leaderBoard_home_screen);
        leaderBoard.setOnClickListener(onLeaderBoardClicked);
        // Toggles the start-side drawer. It only opens when MainScreen reports it is clickable,
        // and it sets clickable back to true afterwards.
        sideDrawerBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                if (activity != null) {
                    if (drawerLayout.isDrawerOpen(Gravity.START)) {
                        drawerLayout.closeDrawer(Gravity.START);
                    } else {
                        if (((MainScreen) activity).isClickable()) {
                            drawerLayout.openDrawer(Gravity.START);
                            ((MainScreen) activity).setClickable(true);
                        }
                    }

                }
            }
        });

        // Only the close event does anything: it plays the menu click sound. Opening, sliding and
        // state changes are ignored.
        drawerLayout.setDrawerListener(new DrawerLayout.DrawerListener() {

            @Override
            public void onDrawerSlide(View drawerView, float slideOffset) {
            }

            @Override
            public void onDrawerOpened(View drawerView) {

            }

            @Override
            public void onDrawerClosed(View drawerView) {
                if (activity != null) {
                    SoundHandling.menuClick(activity);
                }

            }

            @Override
            public void onDrawerStateChanged(int newState) {
            }
        });

        // The tutorial is shown on every entry to home until the story preferences record that the
        // help popup was shown once.
        if (!((MainScreen) activity).getStoryPreferences().hasHelpPopUpShownOnce()) {
            ((MainScreen) activity).showTutorial();
        }

        // The exit-screen buttons are wired on every entry, so they work whenever onBackPressed or
        // onResume shows the exit layout.
        onExitGameOperation();
        // May show a review dialog. This only happens when GameData.BACK_TO_HOME is set and enough
        // games have been played.
        onReviewPopUp();
        ((TextView) activity.findViewById(R.id.numbers_of_hint_home_screen)).setText("" + SharedPref.total_hint);

        // Order on entry: inbox badge, what's-new dialog, then the quest panel rebuilt from the
        // quest state stored in SharedPref.
        refresh();
        showNewStoriesDownloadedDialog();
        updateDailyQuestUI(activity);
        // The flag is cleared before switching themes, so the switch happens only once after a
        // quest is completed.
        if (((MainScreen) activity).afterQuestComplete)
        {
            ((MainScreen)activity).afterQuestComplete=false;
            ((MainScreen) activity).switchToLastPlayedTheme(activity);
        }

        ((MainScreen) activity).showThrillerStories();
    }

    /**
     * Entry point for an intent that may have come from a daily quest notification. Only a
     * notification intent starts the quest; any other intent is just logged.
     */
    public void checkAndStartDailyQuest(Intent intent) {
        Log.d("tag_game_flow", "checkAndStartDailyQuest()");
        if (((MainScreen) activity).isDailyNotifIntent(intent)) {
            startQuestDirectly();
        } else Log.d("tag_game_flow", "checkAndStartDailyQuest()-false");
    }

    /**
     * Same requirement check as the quest button, plus CommonUtil.canUserPlayDailyQuest. The quest
     * starts only if both pass.
     */
    public void startQuestDirectly() {
        Log.d("tag_game_flow", "Daily Quest Notification received in Home");
        if (checkQuestRequirements()) {
            if (CommonUtil.canUserPlayDailyQuest(activity)) {
                startDailyQuest();
            }
        }
    }


    /**
     * Hides the remove-ads button and detaches its listener, or reattaches a listener that buys
     * the remove-ads item. Does nothing if called before onCurrentScreen has found the view.
     */
    public void showAdsAtTop(boolean state) {
        if (buyAds != null) {
            if (!state) {
                buyAds.setVisibility(View.INVISIBLE);
                buyAds.setOnClickListener(null);
            } else {
                buyAds.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (activity != null) {
                            ((MainScreen) activity).buyNonConsumable("remove_ads");
                        }
                    }
                });
                buyAds.setVisibility(View.VISIBLE);
            }
        }
    }


    /**
     * Shows the inbox badge only when MainScreen has a positive message count. A count of zero
     * leaves the badge as it is.
     */
    public void refresh() {
        if (activity != null && ((MainScreen) activity).msgCount > 0) {
            ((MainScreen) activity).showInboxMgsCountBubble(((MainScreen) activity).msgCount);
        }
    }

    /**
     * All four conditions must hold: the click and cancel flags are set, at least 10 games have
     * been played, and the player is back at home. BACK_TO_HOME is then cleared, so the popup is
     * attempted once per return.
     */
    private void onGooglePlusPopup() {
        if (SharedPref.GOOGLE_PLUSH_CLICK && SharedPref.GOOGLE_PLUSH_POP_CANCLE && SharedPref.TOTAL_GAME_COUNT >= 10 && GameData.BACK_TO_HOME) {
            googlePlusPopup();
            GameData.BACK_TO_HOME = false;
        }
    }

    /**
     * A dialog appears only when the review preference is on, the player has just come back to
     * home and GameData.GAME_COUNTS is above 4 (5 qualifies, 4 does not).
     * MainScreen.asoReviewPopup chooses between the plain dialog and the server-driven
     * ServerReviewDialog. In both branches the last review popup date is stamped.
     */
    private void onReviewPopUp() {
        if (activity != null) {
            if (((MainScreen) activity).getStoryPreferences().getShowReview() && GameData.BACK_TO_HOME && GameData.GAME_COUNTS > 4) {
                HandleTracking.getInstance(activity).feedBackCatEvents(HandleTracking.REVIEW_POPUP_DISPLAY, null, 1L);
                SharedPref.APP_SHOW_DIALOG = false;
                onReviewPopUp = true;
                if (!((MainScreen) activity).asoReviewPopup) {
                    AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(activity);
                    // "Sure" turns the review preference off and opens the store listing. "Later"
                    // keeps it on and records when the answer was given.
                    alertDialogBuilder.setMessage(R.string.like_playing_word_search_rate_us_5_stars_).setCancelable(false)
                            .setPositiveButton("Sure",
                                    new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int id) {
                                            if (activity != null) {
                                                HandleTracking.getInstance(activity).feedBackCatEvents(HandleTracking.REVIEW_POPUP_POSITIVE, null, 1L);
                                                ((MainScreen) activity).themeClick = MyConstants.OtherThemeClick.REVIEW_CLICK;
                                                dialog.dismiss();
                                                onReviewPopUp = false;
                                                ((MainScreen) activity).getStoryPreferences().setShowReview(false);
                                                String link = "market://details?id=com.fendedex.kingdom.wordsearch";
                                                CommonUtil.launchMarket(activity, link);
                                            }
                                        }
                                    })
                            .setNegativeButton("Later",
                                    new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int id) {
                                            if (activity != null) {
                                                HandleTracking.getInstance(activity).feedBackCatEvents(HandleTracking.REVIEW_POPUP_NEGATIVE, null, 1L);
                                                SharedPref.GAME_SHOW_DIALOG = false;
                                                dialog.dismiss();
                                                onReviewPopUp = false;
                                                ((MainScreen) activity).getStoryPreferences().setShowReview(true);
                                                ((MainScreen) activity).getStoryPreferences().setReviewNegativeFeedbackDate(Calendar.getInstance().getTimeInMillis());
                                            }
                                        }
                                    });

                    // Final so the key listener below can dismiss this same dialog.
                    final AlertDialog alertDialog = alertDialogBuilder.create();
                    // Clears the on-screen flag and tracks a cancel if the dialog is cancelled
                    // rather than answered.
                    alertDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                        @Override
                        public void onCancel(DialogInterface dialog) {

                            onReviewPopUp = false;
                            HandleTracking.getInstance(activity).feedBackCatEvents(HandleTracking.REVIEW_POPUP_CANCEL, null, 1L);
                        }
                    });

                    // Returns true for every key, so the dialog consumes all key events. Only back
                    // does anything: it dismisses the dialog without changing the review
                    // preference.
                    alertDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                        @Override
                        public boolean onKey(DialogInterface arg0, int keyCode, KeyEvent event) {
                            if (keyCode == android.view.KeyEvent.KEYCODE_BACK) {
                                SharedPref.GAME_SHOW_DIALOG = false;
                                onReviewPopUp = false;
                                alertDialog.dismiss();
                            }
                            return true;
                        }
                    });
                    // Because the dialog is not cancelable, back presses reach the key listener
                    // above and follow its dismiss path.
                    alertDialog.setCancelable(false);
                    alertDialog.show();
                } else {
                    showAsoPopUp();
                }
                ((MainScreen) activity).getStoryPreferences().setLastReviewPopupShowDate();
            }
        }
    }

    /**
     * Each ServerReviewDialog callback dismisses the dialog and clears the on-screen flag. The
     * first three copy their text to the clipboard, the fourth opens an email with it, and the
     * fifth repeats the "Later" handling of the plain dialog.
     */
    private void showAsoPopUp() {
        final ServerReviewDialog serverReviewDialog = new ServerReviewDialog(activity);
        serverReviewDialog.show(new ServerReviewDialog.ServerReviewDialogCallback() {
            @Override
            public void onFirst(String data) {
                serverReviewDialog.dismiss();
                CommonMethods.copyTextIntoClipBoard(activity, data);
                onReviewPopUp = false;
            }

            @Override
            public void onSecond(String data) {
                serverReviewDialog.dismiss();
                CommonMethods.copyTextIntoClipBoard(activity, data);
                onReviewPopUp = false;
            }

            @Override
            public void onThird(String data) {
                serverReviewDialog.dismiss();
                CommonMethods.copyTextIntoClipBoard(activity, data);
                onReviewPopUp = false;
            }

            @Override
            public void onFourth(String data) {
                serverReviewDialog.dismiss();
                onReviewPopUp = false;
                CustomToast.getInstance().set("Please share your suggestions.").show();
                CommonUtil.sendEmail(data, activity);
            }

            @Override
            public void onFifth() {
                onReviewPopUp = false;
                HandleTracking.getInstance(activity).feedBackCatEvents(HandleTracking.REVIEW_POPUP_NEGATIVE, null, 1L);
                ((MainScreen) activity).getStoryPreferences().setShowReview(true);
                ((MainScreen) activity).getStoryPreferences().setReviewNegativeFeedbackDate(Calendar.getInstance().getTimeInMillis());
                serverReviewDialog.dismiss();
            }
        });
    }

    /**
     * Dismisses any ClassicModeFragment dialog, then hides the home layout but keeps it in the
     * frame, so the child scan in onCurrentScreen finds it on the next return.
     */
    @Override
    public void onLeaveScreen() {
        if (activity != null) {
            ClassicModeFragment fragment = ClassicModeFragment.getInstance();
            if (fragment != null) {
                fragment.dismissDialog();
            }

            FrameLayout applicationParentFrameLayout = (FrameLayout) this.activity.findViewById(R.id.application_parent_framelayout);
            DrawerLayout homeLayout = (DrawerLayout) applicationParentFrameLayout.findViewById(R.id.home_screen_id);
            homeLayout.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Ignored while the exit screen is up. setClickable(false) blocks clicks at once, and
     * setClickable(true) posts a restore for one second later. A click at 0 ms goes through, a
     * second one at 400 ms is dropped, and one at 1100 ms goes through.
     */
    @Override
    public void onClickAction(View view) {
        if (!GameData.isExitCheck) {
            if (this.clickable && activity != null) {
                setClickable(false);
                setClickable(true);
                if (view.getId() == R.id.inbox_home_screen) {
                    if (((MainScreen) activity).isClickable()) {
                        // The assignment inside the argument updates the static category label and
                        // passes the same value to the event.
                        HandleTracking.getInstance(activity).homeCatEvents(HandleTracking.HOME_ACTIONS_HOME, HandleTracking.HOME_LABELS_CATSELECTED = HandleTracking.HOME_ACTIONS_inbox);
                        ((MainScreen) activity).openInbox();
                        ((MainScreen) activity).setClickable(true);
                    }
                    return;
                } else if (view.getId() == R.id.hint_home_screen) {
                    if (((MainScreen) activity).isClickable()) {
                        HandleTracking.getInstance(activity).homeCatEvents(HandleTracking.HOME_ACTIONS_HOME, HandleTracking.HOME_LABELS_CATSELECTED = HandleTracking.HOME_ACTIONS_buyhints);
                        ((MainScreen) activity).buyHintDialog();
                        ((MainScreen) activity).setClickable(true);
                    }
                }
            }
            return;
        }
    }

    /**
     * Restores only BACK_TO_HOME, which onSaveInstanceState writes under this key, so the review
     * and plus-one checks still see a pending return to home after recreation.
     */
    @Override
    public boolean onCreate(Bundle savedInstanceState) {

        if (savedInstanceState != null) {
            GameData.BACK_TO_HOME = savedInstanceState.getBoolean("google_plush_pop_comming");
        }

        return true;
    }

    // Click listeners for the daily quest, achievements and leaderboard buttons
    private View.OnClickListener onDailyQuestPlayNew = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (activity != null) {
                if (checkQuestRequirements()) {
                    startDailyQuest();
                }
            }
        }
    };

    /**
     * Tracks the tap and opens achievements only when MainScreen is clickable. Afterwards it sets
     * clickable back to true, like the other top-bar actions.
     */
    private View.OnClickListener onAchievementsClicked = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (activity != null) {
                if (((MainScreen) activity).isClickable()) {
                    HandleTracking.getInstance(activity).homeCatEvents(HandleTracking.HOME_ACTIONS_HOME, HandleTracking.HOME_LABELS_CATSELECTED = HandleTracking.HOME_ACTIONS_achievement);
                    ((MainScreen) activity).showAchievements();
                    ((MainScreen) activity).setClickable(true);
                }
            }
        }
    };

    /**
     * Same pattern as achievements, but opens the leaderboards.
     */
    private View.OnClickListener onLeaderBoardClicked = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (activity != null) {
                if (((MainScreen) activity).isClickable()) {
                    HandleTracking.getInstance(activity).homeCatEvents(HandleTracking.HOME_ACTIONS_HOME, HandleTracking.HOME_LABELS_CATSELECTED = HandleTracking.HOME_ACTIONS_leaderboard);
                    ((MainScreen) activity).showLeaderBoards();
                    ((MainScreen) activity).setClickable(true);
                }
            }
        }
    };

    /**
     * The home screen adds no options menu.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return false;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return false;
    }

    @Override
    public void onStart() {
    }

    /**
     * Needs Play services and SharedPref.SHOW_G_PLUS. The display counter is incremented before it
     * is tracked, so the first display sends 1. If the popup view could not be inflated, the
     * dialog is built without a custom view and no plus-one button is initialized.
     */
    private void googlePlusPopup() {
        if (activity != null && CommonUtil.checkPlayServices(activity, false)) {
            if (SharedPref.SHOW_G_PLUS) {
                gPlusPopupAppear++;
                HandleTracking.getInstance(activity).gPlusCatEvents(HandleTracking.GPLUS_POPUP_DISPLAY, gPlusPopupAppear);
                isGooglePlushPopup = true;
                AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(activity);
                if (google_plush_popup != null) {
                    alertDialogBuilder.setView(google_plush_popup).setCancelable(false);
                }

                googlePlushDialog = alertDialogBuilder.create();

                // A back press dismisses the popup and clears its cancel flag. Returning false
                // lets the dialog's default key handling continue.
                googlePlushDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                    @Override
                    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                        if (keyCode == android.view.KeyEvent.KEYCODE_BACK) {
                            isGooglePlushPopup = false;
                            SharedPref.GOOGLE_PLUSH_POP_CANCLE = false;
                            dialog.dismiss();
                        }
                        return false;
                    }
                });
                googlePlushDialog.show();

                if (google_plush_popup != null) {
                    gPlusHome = (PlusOneButton) google_plush_popup.findViewById(R.id.gplus_button_game_back);

                    // The button is initialized after the dialog is shown. A plus-one click here
                    // only turns SHOW_G_PLUS off.
                    gPlusHome.initialize(Common.GOOGLT_PLUS_URL, 0);
                    gPlusHome.setOnPlusOneClickListener(new PlusOneButton.OnPlusOneClickListener() {
                        @Override
                        public void onPlusOneClick(Intent intent) {
                            SharedPref.SHOW_G_PLUS = false;
                        }
                    });
                }
                // Set whenever the popup was shown, after the button setup.
                SharedPref.APP_SESSION_COUNT = -1;
            }
        }
    }

    @Override
    public void onPause() {
    }

    /**
     * If the exit screen was showing before the pause, it is brought back over the home layout.
     * Then the dialog, inbox badge and quest panel are refreshed, as on entry.
     */
    @Override
    public void onResume() {
        Log.d("HomeScreen", "onResume");
        if (GameData.isExitCheckScreen) {
            GameData.isExitCheck = true;
            activity.findViewById(R.id.home_screen_id).setVisibility(View.INVISIBLE);
            activity.findViewById(R.id.exit_screen ).setVisibility(View.VISIBLE);
        }
        showNewStoriesDownloadedDialog();
        refresh();
        updateDailyQuestUI(activity);
    }

    @Override
    public void onStop() {
    }

    @Override
    public void onDestroy() {
    }

    /**
     * An open drawer is closed first and the method returns -5. Otherwise, if the exit screen is
     * hidden, a press starts an exit. If it is showing, the press hides it again. Both of those
     * paths return -2. Exit attempts are counted across calls: with a frequency of 3, attempts 0
     * and 3 try the interstitial, and attempts 1 and 2 go straight to the exit screen.
     */
    @Override
    public int onBackPressed() {
        if (drawerLayout.isDrawerOpen(Gravity.START)) {
            drawerLayout.closeDrawer(Gravity.START);
            return -5;
        } else {
            if (activity != null) {
                if (!GameData.isExitCheck) {
                    // Set before any dialog or ad, so onClickAction ignores home clicks from this
                    // point on.
                    GameData.isExitCheck = true;
                    ClassicModeFragment fragment = ClassicModeFragment.getInstance();
                    if (fragment != null) {
                        fragment.dismissDialog();
                    }
                    if (exitAttempt++ % SharedPref.getExitInterstitialFreq(activity) == 0) {
                        boolean loaded = ((MainScreen) activity).showExitInterstitial(new MainScreen.InterstitialStateCallback() {
                            @Override
                            public void onLoaded() {

                            }

                            @Override
                            public void onFailed() {

                            }

                            @Override
                            public void onExit() {
                                showExitScreen();
                            }
                        });
                        // If the interstitial did not show, the exit screen is shown at once.
                        // Otherwise the onExit callback shows it after the ad.
                        if (!loaded) {
                            showExitScreen();
                        }
                    } else {
                        showExitScreen();
                    }
                } else {
                    GameData.isExitCheck = false;
                    HandleTracking.getInstance(activity).exitCatEvents(HandleTracking.EXIT_ACTIONS_back);
                    activity.findViewById(R.id.exit_screen).setVisibility(View.INVISIBLE);
                    activity.findViewById(R.id.home_screen_id).setVisibility(View.VISIBLE);
                    GameData.isExitCheckScreen = false;
                }
            }
            // Clears the home-dialog flag on every non-drawer back press.
            if (GameData.isHomeScreenDialog) {
                GameData.isHomeScreenDialog = false;
            }
            return -2;
        }
    }

    /**
     * Sets isExitCheckScreen, which onResume and onSaveInstanceState read. It also records the
     * exit screen view and the back and exit-displayed events, then shows the exit layout.
     */
    private void showExitScreen() {
        if (activity != null) {
            GameData.isExitCheckScreen = true;
            activity.findViewById(R.id.home_screen_id).setVisibility(View.INVISIBLE);
            HandleTracking.getInstance(activity).getTracker().setScreenName(HandleTracking.exitScreen);
            HandleTracking.getInstance(activity).getTracker().send(new HitBuilders.ScreenViewBuilder().build());
            HandleTracking.getInstance(activity).homeCatEvents(HandleTracking.HOME_ACTIONS_HOME, HandleTracking.HOME_LABELS_BACK);
            HandleTracking.getInstance(activity).exitCatEvents(HandleTracking.EXIT_ACTIONS_displayed);
            activity.findViewById(R.id.exit_screen).setVisibility(View.VISIBLE);
        }
    }

    /**
     * Writes the shared GameData flags and this screen's popup flags. BACK_TO_HOME is written
     * under "google_plush_pop_comming", which onCreate reads back.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putBoolean("exit_screen_visiblity", GameData.isExitCheckScreen);
        outState.putBoolean("option_popup_check", GameData.isHomeScreenDialog);
        outState.putInt("current_theme_index", GameData.CURRENT_THEME);
        outState.putBoolean("is_lavel_screen", GameData.isLevelScreen);
        outState.putBoolean("google_plush_popup", isGooglePlushPopup);
        outState.putBoolean("google_plush_pop_comming", GameData.BACK_TO_HOME);
        outState.putBoolean("show_review_pop_up", onReviewPopUp);
    }

    /**
     * Restores the static flags and the plus-one popup flag. If a review dialog was up,
     * onReviewPopUp runs again, and it shows a dialog only if its own conditions still hold.
     */
    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        GameData.isExitCheckScreen = savedInstanceState.getBoolean("exit_screen_visiblity");
        GameData.isHomeScreenDialog = savedInstanceState.getBoolean("option_popup_check");
        GameData.CURRENT_THEME = savedInstanceState.getInt("current_theme_index");
        GameData.isLevelScreen = savedInstanceState.getBoolean("is_lavel_screen");
        isGooglePlushPopup = savedInstanceState.getBoolean("google_plush_popup");
        if (savedInstanceState.getBoolean("show_review_pop_up", false)) {
            onReviewPopUp();
        }
    }


    /**
     * Yes clears both exit flags and asks MainScreen to dismiss the activity. No clears them and
     * swaps the exit layout back to the home layout. Feedback opens an email with a generated
     * subject and keeps the exit screen up.
     */
    private void onExitGameOperation() {
        Button yes = (Button) activity.findViewById(R.id.exit_yes_but);
        yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                if (activity != null) {
                    HandleTracking.getInstance(activity).exitCatEvents(HandleTracking.EXIT_ACTIONS_yes);
                    GameData.isExitCheck = false;
                    GameData.isExitCheckScreen = false;
                    ((MainScreen) activity).dismissActivity();
                }
            }
        });
        Button no = (Button) activity.findViewById(R.id.exit_no_but);
        no.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (activity != null) {
                    HandleTracking.getInstance(activity).exitCatEvents(HandleTracking.EXIT_ACTIONS_no);
                    GameData.isExitCheck = false;
                    GameData.isExitCheckScreen = false;
                    activity.findViewById(R.id.exit_screen).setVisibility(View.INVISIBLE);
                    activity.findViewById(R.id.home_screen_id).setVisibility(View.VISIBLE);
                }
            }
        });

        Button feedback = (Button) activity.findViewById(R.id.review_exit);
        feedback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (activity != null) {
                    CommonUtil.sendEmail(CommonUtil.buildFeedbackEmailSubject(activity), activity);
                }
            }
        });
    }

    /**
     * When the popup view exists, the plus-one click is tracked, the returned intent is launched,
     * the click flag is cleared and the dialog is dismissed. This relies on googlePlushDialog
     * already being created. Exceptions are only printed.
     */
    private void init_google_plus() {
        if (google_plush_popup != null && activity != null) {
            gPlusHome = (PlusOneButton) google_plush_popup.findViewById(R.id.gplus_button_game_back);
            gPlusHome.setOnPlusOneClickListener(new PlusOneButton.OnPlusOneClickListener() {
                @Override
                public void onPlusOneClick(Intent intent) {
                    try {
                        HandleTracking.getInstance(activity).gPlusCatEvents(HandleTracking.GPLUS_POPUP_CLICKED, gPlusPopupAppear);
                        activity.startActivityForResult(intent, 0);
                        SharedPref.GOOGLE_PLUSH_CLICK = false;
                        isGooglePlushPopup = false;
                        ((MainScreen) activity).themeClick = MyConstants.OtherThemeClick.GOOGLE_PLUSH;
                        googlePlushDialog.dismiss();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }
        if (gPlusHome != null) {
            gPlusHome.initialize(Common.GOOGLT_PLUS_URL, 0);
        }
    }

    /**
     * Returns true only when there is a connection and a stored user id above zero. With no id it
     * starts registration and returns false, so the quest does not start until a later tap after
     * registration succeeds.
     */
    private boolean checkQuestRequirements() {
        boolean result = false;

        if (!CommonUtil.isConnectedToInternet(activity)) {
            CustomToast.getInstance().set(activity.getResources().getString(R.string.quest_require_internet)).show();
        } else if (SharedPref.getUserUniqueId(activity) <= 0) {
            ServerInteraction.register(activity, new ServerInteraction.CallBack() {
                @Override
                public void onSuccess() {
                    if (activity != null) {
                        ((MainScreen) activity).setUserFBInfo();
                    }
                }

                @Override
                public void onFailure() {

                }
            });
        } else result = true;

        return result;
    }

    /**
     * Does nothing if onCurrentScreen has not yet found the button. The button shows "Loading..."
     * and stays disabled until the fetch returns. A failure shows the error and resets the panel
     * to the open state with the default heading.
     */
    private void startDailyQuest() {
        Log.d("tag_game_flow", "Starting daily quest");

        if (dailyQuestBtnNew != null) {
            dailyQuestBtnNew.setText("Loading...");
            dailyQuestBtnNew.setEnabled(false);

            ServerInteraction.fetchDailyQuestStatus(activity, new ServerInteraction.DailyQuestCallBack() {
                @Override
                public void onSuccess(int status, String currWordIndex, String currHintIndex) {
                    startQuestAfterFetch(status, currWordIndex, currHintIndex);
                }

                @Override
                public void onFailure(String errorMsg) {
                    Log.d("tag_daily_quest", "Fetch Status failure");
                    CustomToast.getInstance().set(errorMsg).show();
                    setQuestInfo(0, activity.getString(R.string.head_quest));
                }
            });
        }
    }

    /**
     * The date is formatted as two-digit day, month and year separated by dashes. It is saved with
     * the quest name whatever the status. Status 0 or 1 stores the word and hint indices, sets
     * play state 1 and goes on to download or launch. Status 2 clears them and sets play state 2.
     * Any other status changes only the date and name.
     */
    private void startQuestAfterFetch(int status, String currWordIndex, String currHintIndex) {
        if (activity != null) {
            String date = CommonUtil.getDate(System.currentTimeMillis(), "dd-MM-yy");
            String questName = CommonUtil.getQuestName(CommonUtil.getDayOfWeek(date), activity);
            SharedPref.saveDailyQuestPlayDate(activity,date);
            SharedPref.saveDailyQuestDispName(activity,questName);

            switch (status) {
                case 0:
                case 1:
                    Log.d("tag_daily_quest", "Daily Quest open");
                    SharedPref.saveDailyPzlWordIdx(activity,currWordIndex);
                    SharedPref.saveDailyPzlHintIdx(activity,currHintIndex);
                    SharedPref.saveDailyQuestPlayState(activity,1);
                    setQuestInfo(1,questName);
                    checkDailyPzlDownloadAndStart(date);
                    break;
                case 2:
                    Log.d("tag_daily_quest", "Daily Quest completed");
                    SharedPref.saveDailyPzlWordIdx(activity, "");
                    SharedPref.saveDailyPzlHintIdx(activity,"");
                    SharedPref.saveDailyQuestPlayState(activity,2);
                    setQuestInfo(2, activity.getString(R.string.head_quest));
                    break;
            }
        }
    }

    /**
     * Changes the UI only while the current screen id is 1, so async results that arrive after
     * leaving home touch nothing. State 2 sets text and tag but does not re-enable the button. The
     * quest name is applied only when it is non-null and non-empty.
     */
    private void setQuestInfo(int questState, String questName) {
        ScreenSwitchHandler handler = ScreenSwitchHandler.getInstance();

        if (handler.getCurrentScreenID() == 1) {
            if (questState == 1) {
                dailyQuestBtnNew.setText("Uncover Li'l Tail");
                dailyQuestBtnNew.setTag("state_accepted");
                dailyQuestBtnNew.setEnabled(true);
                showToolbarContent(CONTENT_AVAIL_LAYOUT);
            } else if (questState == 2) {
                dailyQuestBtnNew.setText("Claimed");
                dailyQuestBtnNew.setTag("state_completed");
                showToolbarContent(CONTENT_COMPLETED_LAYOUT);
            }
            else if (questState == 0) {
                dailyQuestBtnNew.setText("Let's begin");
                dailyQuestBtnNew.setTag("state_open");
                dailyQuestBtnNew.setEnabled(true);
                showToolbarContent(CONTENT_AVAIL_LAYOUT);
            }

            if (questName != null && !questName.isEmpty()) {
                questNameTextView.setText(questName);
            }
            Log.d("tag_daily_quest", "Quest-name:" + questName);
        }
    }

    /**
     * Available shows the quest panel with the button-width height. Completed shows the claimed
     * panel with the icon-size height. Any other code falls back to the available panel.
     */
    private void showToolbarContent(int layoutType) {
        int collapsingToolBarHeight;
        switch (layoutType) {
            case CONTENT_AVAIL_LAYOUT:
                availQuestLayout.setVisibility(View.VISIBLE);
                questCompletedLayout.setVisibility(View.GONE);
                collapsingToolBarHeight = activity.getResources().getDimensionPixelSize(R.dimen.button_width);
                break;
            case CONTENT_COMPLETED_LAYOUT:
                availQuestLayout.setVisibility(View.GONE);
                questCompletedLayout.setVisibility(View.VISIBLE);
                collapsingToolBarHeight = activity.getResources().getDimensionPixelSize(R.dimen.theme_card_icon_size);
                break;
            default:
                availQuestLayout.setVisibility(View.VISIBLE);
                questCompletedLayout.setVisibility(View.GONE);
                collapsingToolBarHeight = activity.getResources().getDimensionPixelSize(R.dimen.button_width);
                break;
        }

        // Copied to a final local so the anonymous listener can read it.
        final int i = collapsingToolBarHeight;
        // The height is applied from a global layout listener so it is set after the toolbar is
        // laid out. The listener removes itself after its first layout pass.
        collapsingToolbarLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // The listener removes itself first, so the height is applied on one layout pass
                // only.
                collapsingToolbarLayout.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                collapsingToolbarLayout.getLayoutParams().height = i;
                collapsingToolbarLayout.requestLayout();
            }
        });

    }

    /**
     * Public so other code can close the drawer. It is a no-op when the drawer is already closed.
     */
    public void closeDrawer() {
        if (drawerLayout.isDrawerOpen(Gravity.START)) {
            drawerLayout.closeDrawer(Gravity.START);
        }
    }

    /**
     * Enabling is delayed by 1000 ms through a Handler tied to the calling thread's looper.
     * Disabling takes effect at once.
     */
    private void setClickable(boolean clickable) {
        if (clickable) {
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    HomeScreen.this.clickable = true;
                }
            }, 1000);
            return;
        }
        this.clickable = false;
    }

    public void setPage(int currentPage) {

    }

    /**
     * Skipped while the exit screen is up. The shown flag is set before the home-screen and
     * download-count checks, so after one pass through this branch the dialog is not considered
     * again. It only appears when the stories have been downloaded more than once.
     */
    public void showNewStoriesDownloadedDialog() {
        if (!GameData.isExitCheckScreen && activity != null) {
            StoryPreferences pref = ((MainScreen) activity).getStoryPreferences();
            if (pref.hasHelpPopUpShownOnce() && !pref.getWhatsNewDialogShown()) {
                pref.setWhatsNewDialogShown(true);
                String title = activity.getResources().getString(R.string.newStoriesTitle);
                int drawable = R.drawable.download_icon;
                String content = activity.getResources().getString(R.string.newStoriesContent);
                int destScreenID = 0;
                String buttonMsg = activity.getResources().getString(R.string.newStoriesButtonMsg);
                whatsNewDialog = new WhatsNewDialog(activity, title, drawable, content, destScreenID, buttonMsg);
                if (CommonMethods.isHomeScreen()) {
                    if (UserPreferences.getStoriesDownloadedTimes(activity) > 1) {
                        whatsNewDialog.show();
                    }
                }
            }
        }
    }

    /**
     * Safe to call before any dialog was created, because of the null check.
     */
    public void hideWhatsNewDialog() {
        if (whatsNewDialog != null) {
            whatsNewDialog.dismiss();
        }
    }


    /**
     * True when the stored last quest-update time falls on today, according to
     * CommonMethods.isTodayTimeStamp.
     */
    public boolean isStatusUpdatedToday(Context context) {
        long lastUpdatedTime = SharedPref.getLastUpdatedDailyQuestTime(context);
        return CommonMethods.isTodayTimeStamp(lastUpdatedTime);
    }

    /**
     * Refreshes the hint count label from the static SharedPref.total_hint.
     */
    public void setTotalHints() {
        if (activity != null) {
            TextView hintNo = (TextView) activity.findViewById(R.id.numbers_of_hint_home_screen);
            hintNo.setText("" + SharedPref.total_hint);
        }
    }


    /**
     * Rebuilds the quest panel from the play state and display name stored in SharedPref, so it
     * matches the last fetch after a restart.
     */
    public void updateDailyQuestUI(Context context) {
        int state = SharedPref.getDailyQuestPlayState(context);
        setQuestInfo(state, SharedPref.getDailyQuestDispName(context));
    }


    /**
     * Stored puzzles are keyed by the same formatted date string, so a puzzle already saved today
     * is launched without a download. Launching happens only while the home screen is current.
     */
    private void checkDailyPzlDownloadAndStart(String date) {
        Map<String, String> dailyPzlMap = SharedPref.getDailyPzlMap(activity);
        if (dailyPzlMap != null && dailyPzlMap.containsKey(date)) {
            Log.d("tag_daily_quest", "Already Download - StartingDailyQuest...");

            if (CommonMethods.isHomeScreen()) {
                launchGame(activity, date);
            }
        } else downloadAndStartQuest(date);
    }

    /**
     * When offline, the button is set back to its accepted text and re-enabled. On success a
     * non-empty puzzle is saved under the date and launched if home is still current. On failure
     * only a toast is shown.
     */
    private void downloadAndStartQuest(final String date) {
        if (!CommonUtil.isConnectedToInternet(activity)) {
            dailyQuestBtnNew.setText("Uncover Li'l Tail");
            dailyQuestBtnNew.setEnabled(true);
            CustomToast.getInstance().set(R.string.connect_to_net_for_quest).show();
        } else {
            CustomToast.getInstance().set(R.string.msg_downloading_quest).show();
            CommonUtil.downloadDailyPzl(date, new Callback() {
                @Override
                public void onSuccess(String dailyQuestPzl) {
                    Log.d("tag_daily_quest", "DailyPzlSuccess:" + dailyQuestPzl);

                    if (activity != null && dailyQuestPzl != null && !dailyQuestPzl.isEmpty()) {
                        CommonUtil.saveDailyPzl(dailyQuestPzl, date, activity);
                        Log.d("tag_daily_quest", "StartingDailyQuest...");
                        if (CommonMethods.isHomeScreen()) {
                            launchGame(activity, date);
                        }
                    }
                }

                @Override
                public void onFailure(String error) {
                    Log.d("tag_daily_quest", "DailyPzlFail:" + error);
                    CustomToast.getInstance().set("Try Again after some time.").show();
                }
            });
        }
    }

    /**
     * Result callback for CommonUtil.downloadDailyPzl. It receives either the puzzle text or an
     * error message.
     */
    public interface Callback {
        void onSuccess(String dailyQuestPzl);

        void onFailure(String error);
    }

    /**
     * Scales the view between 94% and 100% around its centre. Each one-second run reverses and
     * repeats forever, so one full pulse takes two seconds.
     */
    private void animate(View view) {
        if (view != null) {
            ScaleAnimation scaleAnimation = new ScaleAnimation(0.94f, 1.0f, .94f, 1.0f, ScaleAnimation.RELATIVE_TO_SELF, 0.5f, ScaleAnimation.RELATIVE_TO_SELF, 0.5f);
            scaleAnimation.setDuration(1000);                       // animation duration in milliseconds
            scaleAnimation.setRepeatCount(Animation.INFINITE);                    // number of repeats
            scaleAnimation.setRepeatMode(Animation.REVERSE);
            view.startAnimation(scaleAnimation);
        }
    }

    /**
     * Sets the static GameData fields that the game screen reads, including theme 14 and the
     * puzzle date, before switching screens.
     */
    private void launchGame(Activity activity, String date) {
        GameData.isRestoreInstanceState = true;
        GameData.ispuzzelCreateInOncreate = true;
        GameData.isHomeScreenDialog = false;
        GameData.CURRENT_GAME_THEME = 14;
        GameData.CURRENT_THEME = 14;
        GameData.DAYS_PUZZEL = date;
        GameData.CURRENT_GAME_TYPE = true;

        openDailyGameScreen(activity);
    }

    /**
     * A GridData is constructed with 100 and the activity and is not kept. The final score is
     * reset before the switch to the game screen.
     */
    private void openDailyGameScreen(Activity activity) {
        new GridData(100, activity);
        SharedPref.currentGameFinalScore = 0;
        SwitchUtil.switchToGameScreen(activity);
    }

}
