/*
 * Shows the classic theme packs as two three-column grids and starts a classic game from a tapped
 * theme. The lower grid lists every classic theme, sorted alphabetically. The upper grid shows at
 * most three themes that have been opened at least once, and it is hidden when there are none.
 * Both grids send taps to one listener, which records the theme in GameData.CURRENT_THEME and
 * opens a difficulty dialog. Picking a difficulty switches to screen 2 if a puzzle for that theme
 * and level is already in GameData, or shows a progress indicator while ClassicThemes is still
 * generating one. onCurrentScreen inflates the layout into the shared parent frame, and
 * onLeaveScreen removes it again and closes the dialog.
 */
package com.fendedex.kingdom.wordsearch.screen;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.google.android.gms.analytics.HitBuilders;
import com.fendedex.kingdom.wordsearch.MainScreen;
import com.fendedex.kingdom.wordsearch.R;
import com.fendedex.kingdom.wordsearch.adapters.ThemeAdapter;
import com.fendedex.kingdom.wordsearch.contracts.Screen;
import com.fendedex.kingdom.wordsearch.dialogs.ClassicModeSelectionDialog;
import com.fendedex.kingdom.wordsearch.gameGenerater.ThemesData;
import com.fendedex.kingdom.wordsearch.gameutils.GameData;
import com.fendedex.kingdom.wordsearch.gameutils.GridData;
import com.fendedex.kingdom.wordsearch.preferences.SharedPref;
import com.fendedex.kingdom.wordsearch.singletons.ScreenSwitchHandler;
import com.fendedex.kingdom.wordsearch.util.CommonMethods;
import com.fendedex.kingdom.wordsearch.util.GridSpacingItemDecoration;
import com.fendedex.kingdom.wordsearch.util.MyConstants;
import com.fendedex.kingdom.wordsearch.util.SoundHandling;
import com.fendedex.kingdom.wordsearch.util.Theme;
import com.fendedex.kingdom.wordsearch.utilities.ClassicThemes;
import com.fendedex.kingdom.wordsearch.utilities.HandleTracking;

import java.util.ArrayList;
import java.util.List;

/**
 * Screen class, which controls the list of classic theme pack screen
 */
public class ClassicPacksScreen implements Screen {


    /**
     * Debounce flag for theme taps: a tap clears it and setClickable sets it back after one
     * second, so a second tap 300 ms after the first is ignored instead of reopening the dialog.
     */
    private boolean isClickable = true;
    /**
     * Created on first use by getClassicModeSelectionDialog and reused for every later theme tap,
     * so its listeners are attached only once.
     */
    private ClassicModeSelectionDialog dialogObj = null;


    /**
     * Both adapters share this listener, so a tap in either grid takes the same path; the themes
     * list passed in is that adapter's own list, which is why the index is checked against it.
     */
    private final ThemeAdapter.OnItemClickedListener onItemClickedListener = new ThemeAdapter.OnItemClickedListener() {
        @Override
        public void onClick(View view, List<Theme> themes, int index, RelativeLayout lock) {
            // Taps are handled only when CommonMethods.isScreen(20) returns true; otherwise they
            // are dropped and isClickable is left unchanged.
            if(CommonMethods.isScreen(20)) {
                if (isClickable) {
                    isClickable = false;
                    setClickable();
                    // The timer is started before the bounds check, so even an out-of-range index
                    // locks taps for the one-second window.
                    if (index >= 0 && index < themes.size()) {
                        openTheme(themes.get(index).getThemeId());
                    }
                }
            }
        }
    };

    /**
     * These three arrays are read in parallel by position: index 0 pairs the name "India", the
     * image india_circular and id 37, so an entry added or moved in one array must be changed the
     * same way in the others.
     */
    private final String[] classicThemes = { "India", "Currency", "Cartoons", "Dance And Music", "Fruits And Veggies", "Astronomy", "Colors", "Flavors", "Dictionary", "Jungle", "Around the world", "History", "My Room", "Fairy Tales" };
    private final int[] imageResources = { R.drawable.india_circular,R.drawable.currency ,  R.drawable.cartoon, R.drawable.danceandmusic, R.drawable.fruitsandveggies, R.drawable.astronomy, R.drawable.colors, R.drawable.flavours, R.drawable.dicitionary, R.drawable.florafauna, R.drawable.cities, R.drawable.history, R.drawable.myroom, R.drawable.fairytales };
    /**
     * Every id here has a matching branch in sendTrackingEvents, and each one is turned into the
     * preferences key for its open count by CommonMethods.getThemeName.
     */
    private final int[] themeId = {37, 35, 25, 28, 29, 26, 2, 3, 4, 5, 6, 7, 0, 1};

    /**
     * Cast to MainScreen in several places, so the screen only works inside that activity.
     */
    private final Activity activity;

    /**
     * Constructor to set the reference of an activity
     *
     * @param activity - reference of an activity
     */
    public ClassicPacksScreen(final Activity activity, Object object) {
        // The second constructor argument is not stored or used.
        this.activity = activity;
    }


    @Override
    public void onCurrentScreen() {

        // UI initializations
        final FrameLayout mAppFrameLayout = (FrameLayout) activity.findViewById(R.id.application_parent_framelayout);
        // Passing the frame as the root attaches the inflated layout to it; onLeaveScreen later
        // finds and removes it through root_classic_screen.
        final View mainContainerView = LayoutInflater.from(activity).inflate(R.layout.classic_screen, mAppFrameLayout);

        // A new puzzle check starts only when no generation task exists or the existing one is not
        // running, so entering this screen never starts a second task while one is in progress.
        ClassicThemes.closePopUp();
        if (ClassicThemes.generatePuzzelInHome == null || (ClassicThemes.generatePuzzelInHome != null && ClassicThemes.getPuzzleGeneratingTaskStatus() != AsyncTask.Status.RUNNING)) {
                ClassicThemes.checkPuzzel(false, activity);
        }

        final List<Theme> themes = getClassicThemes();
        // Built from the same Theme objects as the full list, so both grids show the same open
        // counts.
        final List<Theme> mostPlayedThemes = getMostPlayedThemes(themes);

        // With no theme opened yet the list is empty, and the whole most-played section is hidden
        // rather than shown as an empty grid.
        final LinearLayout mostPlayedLayout = (LinearLayout) mainContainerView.findViewById(R.id.mostPlayed_layout_classic_screen);

        // set visibility of most played layout
        if(mostPlayedThemes.size() < 1) {
            mostPlayedLayout.setVisibility(View.GONE);
        } else {
            mostPlayedLayout.setVisibility(View.VISIBLE);
        }

        //Most played recyclerview...............
        final ThemeAdapter mostPlayedthemeAdapter = new ThemeAdapter(activity, mostPlayedThemes);
        // Nested scrolling is turned off on both grids, presumably so they scroll as part of the
        // surrounding layout; both use three columns with matching spacing.
        mostPlayedthemeAdapter.setOnItemClickedListener(onItemClickedListener);
        final RecyclerView mostPlayed = (RecyclerView) mainContainerView.findViewById(R.id.mostPlayed_classic_screen);
        mostPlayed.setLayoutManager(new GridLayoutManager(activity, 3));
        mostPlayed.setAdapter(mostPlayedthemeAdapter);
        mostPlayed.addItemDecoration(new GridSpacingItemDecoration(3, activity.getResources().getDimensionPixelSize(R.dimen.google_share_b_text_margin), true));
        mostPlayed.setNestedScrollingEnabled(false);

        // classic theme recyclerview..........................................
        final ThemeAdapter themeAdapter = new ThemeAdapter(activity, themes);
        themeAdapter.setOnItemClickedListener(onItemClickedListener);
        final RecyclerView recyclerView = (RecyclerView) mainContainerView.findViewById(R.id.recycler_view_classic_screen);
        recyclerView.setLayoutManager(new GridLayoutManager(activity, 3));
        recyclerView.setAdapter(themeAdapter);
        recyclerView.addItemDecoration(new GridSpacingItemDecoration(3, activity.getResources().getDimensionPixelSize(R.dimen.google_share_b_text_margin), true));
        recyclerView.setNestedScrollingEnabled(false);
    }

    /**
     * Handler() is bound to the calling thread's looper, so the flag is reset on the UI thread one
     * second after the tap.
     */
    private void setClickable() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                isClickable = true;
            }
        }, 1000);
    }

    /**
     * Stores the tapped theme in a static field, because the difficulty callbacks read
     * GameData.CURRENT_THEME rather than receiving the id as an argument.
     */
    private void openTheme(int themeId) {
        GameData.CURRENT_THEME = themeId;
        sendTrackingEvents(themeId);
        showOptionDialog();
    }

    /**
     * Logs a screen view and a "displayed" event for the difficulty popup before showing it.
     */
    private void showOptionDialog() {

        HandleTracking.getInstance(activity).getTracker().setScreenName(HandleTracking.difficultyPopupScreen);
        HandleTracking.getInstance(activity).getTracker().send(new HitBuilders.ScreenViewBuilder().build());
        HandleTracking.getInstance(activity).difficultPopupCatEvents(HandleTracking.DIFFICULTY_POPUP_displayed);
        // Marks a home-screen dialog as open; each difficulty callback sets this back to false.
        GameData.isHomeScreenDialog = true;
        getClassicModeSelectionDialog().show();

    }

    /**
     * Returns the single cached dialog, building it and wiring its difficulty and cancel listeners
     * on the first call only.
     */
    private ClassicModeSelectionDialog getClassicModeSelectionDialog() {
        if (dialogObj == null){
            dialogObj = new ClassicModeSelectionDialog(activity);
            dialogObj.setOnClassicDifficultySelected(new ClassicModeSelectionDialog.OnClassicDifficultySelected() {
                @Override
                public void onNoob() {
                    // All three difficulty callbacks follow the same steps and differ only in
                    // puzzle id 0, 1 or 2, in the map they check (easy, medium or hard) and in the
                    // grid size passed to openGameScreen.
                    GameData.CURRENT_GAME_THEME = 16;
                    // The label is assigned to the static HandleTracking field and sent in the
                    // same expression, so the field keeps the last chosen difficulty.
                    HandleTracking.getInstance(activity).difficultPopupCatEvents(HandleTracking.DIFFICULTY_POPUP_Difficultyselected = "Noob");
                    GameData.isRestoreInstanceState = true;
                    GameData.ispuzzelCreateInOncreate = true;
                    GameData.isHomeScreenDialog = false;
                    GameData.CURRENT_PUZZLE_ID = 0;

                    // The puzzle maps are keyed by theme name, so the numeric CURRENT_THEME is
                    // converted with ThemesData.getThemesName before the lookup.
                    if (GameData.easyPuzzel.containsKey(ThemesData.getThemesName(GameData.CURRENT_THEME))) {
                        openGameScreen(0);
                        ((MainScreen)activity).setClickable(true);
                        dialogObj.dismiss();
                    } else if (ClassicThemes.getPuzzleGeneratingTaskStatus() == AsyncTask.Status.RUNNING) {
                        dialogObj.dismiss();
                        if (activity != null)
                            ((MainScreen) activity).showProgress();
                    }
                }

                @Override
                public void onHalfling() {
                    GameData.CURRENT_GAME_THEME = 16;
                    HandleTracking.getInstance(activity).difficultPopupCatEvents(HandleTracking.DIFFICULTY_POPUP_Difficultyselected = "Halfing");
                    GameData.isRestoreInstanceState = true;
                    GameData.ispuzzelCreateInOncreate = true;
                    GameData.isHomeScreenDialog = false;
                    GameData.CURRENT_PUZZLE_ID = 1;

                    if (GameData.mediumPuzzel.containsKey(ThemesData.getThemesName(GameData.CURRENT_THEME))) {
                        openGameScreen(1);
                        ((MainScreen)activity).setClickable(true);
                        dialogObj.dismiss();
                    } else if (ClassicThemes.getPuzzleGeneratingTaskStatus() == AsyncTask.Status.RUNNING) {
                        dialogObj.dismiss();
                        if (activity != null)
                            ((MainScreen) activity).showProgress();
                    }
                }

                @Override
                public void onWordbuff() {
                    GameData.CURRENT_GAME_THEME = 16;
                    HandleTracking.getInstance(activity).difficultPopupCatEvents(HandleTracking.DIFFICULTY_POPUP_Difficultyselected = "Word Buff");
                    GameData.isRestoreInstanceState = true;
                    GameData.ispuzzelCreateInOncreate = true;
                    GameData.isHomeScreenDialog = false;
                    GameData.CURRENT_PUZZLE_ID = 2;

                    if (GameData.hardPuzzel.containsKey(ThemesData.getThemesName(GameData.CURRENT_THEME))) {
                        openGameScreen(2);
                        ((MainScreen)activity).setClickable(true);
                        dialogObj.dismiss();
                    } else if (ClassicThemes.getPuzzleGeneratingTaskStatus() == AsyncTask.Status.RUNNING) {
                        dialogObj.dismiss();
                        if (activity != null)
                            ((MainScreen) activity).showProgress();
                    }

                }
            });
            // Cancelling only logs a back event and plays the dialog sound;
            // GameData.isHomeScreenDialog stays true in this path.
            dialogObj.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    HandleTracking.getInstance(activity).difficultPopupCatEvents(HandleTracking.DIFFICULTY_POPUP_Back);
                    if (activity != null) {
                        SoundHandling.dialogEnterAndExit(activity);
                    }

                    System.out.println("Cancel");
                }
            });
        }
        return dialogObj;
    }

    /**
     * gridSize is the difficulty index 0, 1 or 2 from the dialog callbacks; the GridData instance
     * is constructed and then discarded, so only its constructor's effects matter here.
     */
    private void openGameScreen(int gridSize) {
        new GridData(gridSize,activity);
        GameData.CURRENT_GAME_THEME = 16;
        GameData.CURRENT_GAME_TYPE = true;
        SharedPref.currentGameFinalScore = 0;

        // This counter is the open count that getClassicThemes reads back, so each game opened
        // from here raises the theme's rank in the most-played grid.
        final String themeName = CommonMethods.getThemeName(MyConstants.Mode.CLASSIC, GameData.CURRENT_THEME);
        ((MainScreen)activity).getStoryPreferences().setThemeOpened(themeName);

        final ScreenSwitchHandler curScreenLoader = ScreenSwitchHandler.getInstance();
        // Switches the current screen to ID 2 and calls its onCurrentScreen directly, so the game
        // layout is built right away.
        curScreenLoader.setCurrentScreenID(2, activity, null);
        curScreenLoader.getCurrentScreen().onCurrentScreen();
    }


    @Override
    public void onLeaveScreen() {
        // The inflated classic layout is removed from the shared frame, so the next screen
        // inflated into that frame does not stack on top of it.
        if (activity != null) {

            GameData.isLevelScreen = false;

            // Parent Layout
            final FrameLayout mainContainerLayout = (FrameLayout) activity.findViewById(R.id.application_parent_framelayout);
            final LinearLayout mainContainer = (LinearLayout)mainContainerLayout.findViewById(R.id.root_classic_screen);
            mainContainerLayout.removeView(mainContainer);

            // Closes the difficulty dialog if it is still showing when the screen is left.
            dismissDialog();
        }
    }


    /**
     * Builds one Theme per array entry and returns the list sorted alphabetically by
     * CommonMethods.
     */
    private List<Theme> getClassicThemes() {
        List<Theme> themes = null;
        // The loop stops at the shorter of the names and images arrays; themeId is indexed with
        // the same i, so it must be at least as long as both.
        for (int i = 0; i < classicThemes.length && i < imageResources.length; i++) {
            if (themes == null) {
                themes = new ArrayList<>();
            }

            final String themeName = CommonMethods.getThemeName(MyConstants.Mode.CLASSIC, themeId[i]);
            final Theme theme = new Theme();
            theme.setName(classicThemes[i]);
            theme.setImageResource(imageResources[i]);
            theme.setThemeId(themeId[i]);
            // The open count comes from story preferences under the key made from the CLASSIC mode
            // and the theme id, the same key openGameScreen updates.
            theme.setTimesOpened(((MainScreen) activity).getStoryPreferences().getThemeOpened(themeName));
            themes.add(theme);
        }
        return CommonMethods.sortThemesAlphabetically(themes);
    }

    /**
     * Takes themes from the front of the list returned by CommonMethods.sortThemes, in order, and
     * stops at the first one with zero opens or after the third; for example, counts of 5, 2 and 0
     * at the front give two entries.
     */
    private List<Theme> getMostPlayedThemes(final List<Theme> themes) {
        final List<Theme> mostPlayedThemes = new ArrayList<Theme>();
        final List<Theme> importantThemes = CommonMethods.sortThemes(themes);

        // The nested checks keep only themes opened at least once and keep the chosen themes in
        // the order sortThemes returned them.
        if (importantThemes != null && importantThemes.get(0).getTimesOpened() > 0) {
            mostPlayedThemes.add(importantThemes.get(0));

            if (importantThemes.get(1).getTimesOpened() > 0) {
                mostPlayedThemes.add(importantThemes.get(1));

                if (importantThemes.get(2).getTimesOpened() > 0) {
                    mostPlayedThemes.add(importantThemes.get(2));
                }
            }
        }

        while (mostPlayedThemes.size() > 3) {
            mostPlayedThemes.remove(mostPlayedThemes.size()-1);
        }

        // The result holds no more than three themes, matching the three columns of the
        // most-played grid.
        return mostPlayedThemes;
    }

    @Override
    public void onClickAction(View view) {

    }

    @Override
    public boolean onCreate(Bundle savedInstanceState) {
        return true;
    }

    /**
     * Logs a story-list back event and returns 1 to the caller.
     */
    @Override
    public int onBackPressed() {
        HandleTracking.getInstance(activity).storyListCatEvents(HandleTracking.STORYLIST_ACTIONS_BACK,"");
        return 1;
    }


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

    @Override
    public void onResume() {

    }

    @Override
    public void onPause() {

    }

    @Override
    public void onStop() {

    }
    /**
     * Closes a dialog that is still showing when the screen is destroyed.
     */
    @Override
    public void onDestroy() {
        dismissDialog();
    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {

    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {

    }

    /**
     * Maps a classic theme id to its analytics category, assigning that category to
     * HandleTracking.HOME_LABELS_CATSELECTED as it is sent. An id with no branch sends nothing.
     */
    private void sendTrackingEvents(int themeId){
        if (themeId == 0){
            HandleTracking.getInstance(activity).homeCatEvents(HandleTracking.HOME_ACTIONS_CLASSIC, HandleTracking.HOME_LABELS_CATSELECTED = HandleTracking.myRoom_CAT);
        }
        else if (themeId == 1){
            HandleTracking.getInstance(activity).homeCatEvents(HandleTracking.HOME_ACTIONS_CLASSIC, HandleTracking.HOME_LABELS_CATSELECTED = HandleTracking.fairyTales_CAT);
        }
        else if (themeId == 2){
            HandleTracking.getInstance(activity).homeCatEvents(HandleTracking.HOME_ACTIONS_CLASSIC, HandleTracking.HOME_LABELS_CATSELECTED = HandleTracking.colors_CAT);
        }
        else if (themeId == 4){
            HandleTracking.getInstance(activity).homeCatEvents(HandleTracking.HOME_ACTIONS_CLASSIC, HandleTracking.HOME_LABELS_CATSELECTED = HandleTracking.dictionary_CAT);
        }
        else if (themeId == 5){
            HandleTracking.getInstance(activity).homeCatEvents(HandleTracking.HOME_ACTIONS_CLASSIC, HandleTracking.HOME_LABELS_CATSELECTED = HandleTracking.jungle_CAT);
        }
        else if (themeId == 6){
            HandleTracking.getInstance(activity).homeCatEvents(HandleTracking.HOME_ACTIONS_CLASSIC, HandleTracking.HOME_LABELS_CATSELECTED = HandleTracking.cities_CAT);
        }
        else if (themeId == 7){
            HandleTracking.getInstance(activity).homeCatEvents(HandleTracking.HOME_ACTIONS_CLASSIC, HandleTracking.HOME_LABELS_CATSELECTED = HandleTracking.history_CAT);
        }
        else if (themeId == 3){
            HandleTracking.getInstance(activity).homeCatEvents(HandleTracking.HOME_ACTIONS_CLASSIC, HandleTracking.HOME_LABELS_CATSELECTED = HandleTracking.flavors_CAT);
        }
        else if (themeId == 25){
            HandleTracking.getInstance(activity).homeCatEvents(HandleTracking.HOME_ACTIONS_CLASSIC, HandleTracking.HOME_LABELS_CATSELECTED = HandleTracking.cartoons_CAT);
        }
        else if (themeId == 26){
            HandleTracking.getInstance(activity).homeCatEvents(HandleTracking.HOME_ACTIONS_CLASSIC, HandleTracking.HOME_LABELS_CATSELECTED = HandleTracking.astronomy_CAT);
        }
        else if (themeId == 28){
            HandleTracking.getInstance(activity).homeCatEvents(HandleTracking.HOME_ACTIONS_CLASSIC, HandleTracking.HOME_LABELS_CATSELECTED = HandleTracking.dance_and_music_CAT);
        }
        else if (themeId == 29){
            HandleTracking.getInstance(activity).homeCatEvents(HandleTracking.HOME_ACTIONS_CLASSIC, HandleTracking.HOME_LABELS_CATSELECTED = HandleTracking.fruits_and_veggies_CAT);
        }
        else if (themeId == 35){
            HandleTracking.getInstance(activity).homeCatEvents(HandleTracking.HOME_ACTIONS_CLASSIC, HandleTracking.HOME_LABELS_CATSELECTED = HandleTracking.currency_CAT);
        }
        else if (themeId == 37){
            HandleTracking.getInstance(activity).homeCatEvents(HandleTracking.HOME_ACTIONS_CLASSIC, HandleTracking.HOME_LABELS_CATSELECTED = HandleTracking.INDIA_CAT);
        }


    }

    /**
     * The isShowing check means calling this when the dialog was never created or is already
     * closed does nothing.
     */
    private void dismissDialog(){
        if(dialogObj != null && dialogObj.isShowing()){
            dialogObj.dismiss();
        }
    }
}
