/*
 * Shows the classic-mode theme grid and a "most played" row, then opens a difficulty dialog and
 * starts a game for the chosen theme. onCreateView inflates the layout once and starts puzzle
 * generation through ClassicThemes. onViewCreated builds both grids from the parallel theme arrays
 * and wires them to one shared click listener. A tap records the theme in GameData, sends tracking
 * and shows the cached ClassicModeSelectionDialog. A difficulty choice either opens the game
 * screen through ScreenSwitchHandler or, while puzzles are still generating, shows the activity's
 * progress.
 */
package com.fendedex.kingdom.wordsearch.fragments;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.google.android.gms.analytics.HitBuilders;
import com.fendedex.kingdom.wordsearch.MainScreen;
import com.fendedex.kingdom.wordsearch.R;
import com.fendedex.kingdom.wordsearch.adapters.ThemeAdapter;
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
 * A simple {@link Fragment} subclass.
 */
public class ClassicModeFragment extends Fragment {
    /**
     * Static handle returned by getInstance; it is set whenever a view is created or reused and
     * cleared in onDestroyView, so callers get null while no view exists.
     */
    private static ClassicModeFragment sClassicModeFragment = null;
    private RecyclerView recyclerView;
    private View containerView;
    /**
     * Debounce flag for theme taps: cleared on a tap and set again by setClickable one second
     * later.
     */
    private Boolean clickable = true;
    /**
     * Top row showing up to three themes that have been opened at least once; it is rebuilt by
     * onViewCreated and refreshMostPlayed.
     */
    private RecyclerView mostPlayedRecyclerView;
    private ThemeAdapter mostPlayedAdapter;
    private LinearLayout mostPlayedLayout;
    /**
     * Built lazily by getClassicModeSelectionDialog and reused for every later tap, so its
     * listeners are attached only once.
     */
    private ClassicModeSelectionDialog classicModeSelectionDialog = null;

    /**
     * Shared by both grids, so a tap on a most-played tile and a tap on the full grid take the
     * same path.
     */
    private ThemeAdapter.OnItemClickedListener onItemClickedListener = new ThemeAdapter.OnItemClickedListener() {
        @Override
        public void onClick(View v, List<Theme> themes, int position, RelativeLayout lockLayout) {
            // A tap is handled only on the home screen, while this fragment is visible and outside
            // the one-second lockout.
            if (CommonMethods.isHomeScreen() && isVisible() && clickable) {
                clickable = false;
                setClickable();
                // The activity's own clickable flag and GameData.isExitCheck must also allow it;
                // otherwise the tap is consumed without opening anything.
                if (((MainScreen) activity).isClickable()) {
                    if (!GameData.isExitCheck) {
                        // The bounds check skips a stale position that no longer matches the
                        // adapter's list.
                        if (position >= 0 && position < themes.size()) {
                            openTheme(themes.get(position).getThemeId());
                        }
                        ((MainScreen) activity).setClickable(true);
                    }
                }
            }
        }
    };
    /**
     * Parallel arrays: index i of classicThemes, imageResources and themeId together describe one
     * theme, so an entry added to one needs matching entries at the same index in the others.
     */
    private String[] classicThemes = {"Currency", "Cartoons", "Dance And Music", "Fruits And Veggies", "Astronomy",
            "Colors", "Flavors", "Dictionary", "Jungle", "Around the world", "History", "My Room",
            "Fairy Tales", "India"};
    private int[] imageResources = {R.drawable.currency, R.drawable.cartoon, R.drawable.danceandmusic,
            R.drawable.fruitsandveggies, R.drawable.astronomy, R.drawable.colors, R.drawable.flavours, R.drawable.dicitionary,
            R.drawable.florafauna, R.drawable.cities, R.drawable.history, R.drawable.myroom, R.drawable.fairytales,
            R.drawable.india_circular};
    /**
     * Ids passed to openTheme, sendTrackingEvents and CommonMethods.getThemeName; each one here
     * has a matching branch in sendTrackingEvents.
     */
    private int[] themeId = {35, 25, 28, 29,
            26, 2, 3, 4,
            5, 6, 7, 0,
            1, 37};

    /**
     * Cached in onCreateView for use in callbacks and nulled in onDestroy; the casts to MainScreen
     * assume that host activity.
     */
    private Activity activity;


    public ClassicModeFragment() {
        // Required empty public constructor
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The inflated view is kept in a field and returned again when the fragment's view is
        // recreated, so the layout is inflated only once per fragment instance.
        if (containerView != null) {
            sClassicModeFragment = this;
            return containerView;
        }
        containerView = inflater.inflate(R.layout.classic_mode, container, false);
        // Any open ClassicThemes pop-up is closed before the first layout is shown.
        ClassicThemes.closePopUp();
        // Creating Puzzle.

        if (ClassicThemes.generatePuzzelInHome==null || ((ClassicThemes.generatePuzzelInHome !=null) && (ClassicThemes.getPuzzleGeneratingTaskStatus()!= AsyncTask.Status.RUNNING))){
            // Runs only when ClassicThemes.generatePuzzelInHome is null or its task is not
            // RUNNING, so a generation already in progress is not requested a second time.
            ClassicThemes.checkPuzzel(false,getActivity());
        }
        activity = getActivity();
        sClassicModeFragment = this;
        return containerView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // Because the view is reused, onViewCreated can run again on the same RecyclerViews; this
        // flag is true only on the first pass.
        boolean firstViewSetup = recyclerView == null;
        List<Theme> themes = getClassicThemes();
        mostPlayedLayout = (LinearLayout) containerView.findViewById(R.id.mostPlayed_layout_classicMode);
        mostPlayedRecyclerView = (RecyclerView) containerView.findViewById(R.id.mostPlayed_classic_mode);
        // Most-played tiles are chosen from the same freshly built list, so their counts reflect
        // the latest stored open counts.
        List<Theme> mostPlayedThemes = getMostPlayedThemes(themes);

        //If there are no most played themes, just hide the 'Most Played' drawable_frame.
        if (mostPlayedThemes.size() < 1) {
            mostPlayedLayout.setVisibility(View.GONE);
        } else {
            mostPlayedLayout.setVisibility(View.VISIBLE);
        }

        mostPlayedAdapter = new ThemeAdapter(getContext(), mostPlayedThemes);
        mostPlayedRecyclerView.setLayoutManager(new GridLayoutManager(getContext(), 3));
        mostPlayedRecyclerView.setAdapter(mostPlayedAdapter);
        int spanCount = 3; // 3 columns
        int spacing = getResources().getDimensionPixelSize(R.dimen.google_share_b_text_margin);
        boolean includeEdge = true;
        // Adding the spacing decoration again on a reused RecyclerView would stack the spacing, so
        // it is added only on the first setup.
        if (firstViewSetup) {
            mostPlayedRecyclerView.addItemDecoration(new GridSpacingItemDecoration(spanCount, spacing, includeEdge));
        }
        // Nested scrolling is turned off so the two grids scroll with their enclosing layout
        // rather than separately.
        mostPlayedRecyclerView.setNestedScrollingEnabled(false);
        mostPlayedAdapter.setOnItemClickedListener(onItemClickedListener);
        recyclerView = (RecyclerView) containerView.findViewById(R.id.recycler_view_classic_mode);
        
        // A second list is built so the main grid's adapter does not share Theme objects with the
        // most-played adapter.
        themes = getClassicThemes();
        ThemeAdapter themeAdapter = new ThemeAdapter(getContext(), themes);
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 3));
        recyclerView.setAdapter(themeAdapter);
        spanCount = 3; // 3 columns
        spacing = getResources().getDimensionPixelSize(R.dimen.google_share_b_text_margin);
        includeEdge = true;
        if (firstViewSetup) {
            recyclerView.addItemDecoration(new GridSpacingItemDecoration(spanCount, spacing, includeEdge));
        }
        recyclerView.setNestedScrollingEnabled(false);
        themeAdapter.setOnItemClickedListener(onItemClickedListener);
    }


    /**
     * Re-enables taps after 1000 ms on the main thread's Handler; until then the listener ignores
     * every tap.
     */
    private void setClickable() {
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {

            @Override
            public void run() {
                clickable = true;
            }
        }, 1000);
    }

    /**
     * Sets the global current theme before the dialog opens; the difficulty callbacks later read
     * GameData.CURRENT_THEME to find the puzzle and record the open.
     */
    private void openTheme(final int themeId) {
        GameData.CURRENT_THEME = themeId;
        sendTrackingEvents(themeId);
        showOptionDialog();
    }

    /**
     * Maps a theme id to its tracking label and sends one classic-mode category event. Any id
     * without a branch sends nothing and leaves HOME_LABELS_CATSELECTED as it was.
     */
    private void sendTrackingEvents(final int themeId) {
        if (themeId == 0) {
            HandleTracking.HOME_LABELS_CATSELECTED = HandleTracking.myRoom_CAT;
            HandleTracking.getInstance(activity).homeCatEvents(HandleTracking.HOME_ACTIONS_CLASSIC, HandleTracking.HOME_LABELS_CATSELECTED);
        } else if (themeId == 1) {
            HandleTracking.HOME_LABELS_CATSELECTED = HandleTracking.fairyTales_CAT;
            HandleTracking.getInstance(activity).homeCatEvents(HandleTracking.HOME_ACTIONS_CLASSIC, HandleTracking.HOME_LABELS_CATSELECTED);
        } else if (themeId == 2) {
            HandleTracking.HOME_LABELS_CATSELECTED = HandleTracking.colors_CAT;
            HandleTracking.getInstance(activity).homeCatEvents(HandleTracking.HOME_ACTIONS_CLASSIC, HandleTracking.HOME_LABELS_CATSELECTED);
        } else if (themeId == 4) {
            HandleTracking.HOME_LABELS_CATSELECTED = HandleTracking.dictionary_CAT;
            HandleTracking.getInstance(getActivity()).homeCatEvents(HandleTracking.HOME_ACTIONS_CLASSIC, HandleTracking.HOME_LABELS_CATSELECTED);
        } else if (themeId == 5) {
            HandleTracking.HOME_LABELS_CATSELECTED = HandleTracking.jungle_CAT;
            HandleTracking.getInstance(activity).homeCatEvents(HandleTracking.HOME_ACTIONS_CLASSIC, HandleTracking.HOME_LABELS_CATSELECTED);
        } else if (themeId == 6) {
            HandleTracking.HOME_LABELS_CATSELECTED = HandleTracking.cities_CAT;
            HandleTracking.getInstance(activity).homeCatEvents(HandleTracking.HOME_ACTIONS_CLASSIC, HandleTracking.HOME_LABELS_CATSELECTED);
        } else if (themeId == 7) {
            HandleTracking.HOME_LABELS_CATSELECTED = HandleTracking.history_CAT;
            HandleTracking.getInstance(activity).homeCatEvents(HandleTracking.HOME_ACTIONS_CLASSIC, HandleTracking.HOME_LABELS_CATSELECTED);
        } else if (themeId == 3) {
            HandleTracking.HOME_LABELS_CATSELECTED = HandleTracking.flavors_CAT;
            HandleTracking.getInstance(activity).homeCatEvents(HandleTracking.HOME_ACTIONS_CLASSIC, HandleTracking.HOME_LABELS_CATSELECTED);
        } else if (themeId == 25) {
            HandleTracking.HOME_LABELS_CATSELECTED = HandleTracking.cartoons_CAT;
            HandleTracking.getInstance(activity).homeCatEvents(HandleTracking.HOME_ACTIONS_CLASSIC, HandleTracking.HOME_LABELS_CATSELECTED);
        } else if (themeId == 26) {
            HandleTracking.HOME_LABELS_CATSELECTED = HandleTracking.astronomy_CAT;
            HandleTracking.getInstance(activity).homeCatEvents(HandleTracking.HOME_ACTIONS_CLASSIC, HandleTracking.HOME_LABELS_CATSELECTED);
        } else if (themeId == 28) {
            HandleTracking.HOME_LABELS_CATSELECTED = HandleTracking.dance_and_music_CAT;
            HandleTracking.getInstance(activity).homeCatEvents(HandleTracking.HOME_ACTIONS_CLASSIC, HandleTracking.HOME_LABELS_CATSELECTED);
        } else if (themeId == 29) {
            HandleTracking.HOME_LABELS_CATSELECTED = HandleTracking.fruits_and_veggies_CAT;
            HandleTracking.getInstance(activity).homeCatEvents(HandleTracking.HOME_ACTIONS_CLASSIC, HandleTracking.HOME_LABELS_CATSELECTED);
        } else if (themeId == 35) {
            HandleTracking.HOME_LABELS_CATSELECTED = HandleTracking.currency_CAT;
            HandleTracking.getInstance(activity).homeCatEvents(HandleTracking.HOME_ACTIONS_CLASSIC, HandleTracking.HOME_LABELS_CATSELECTED);
        }else if (themeId == 37) {
            HandleTracking.HOME_LABELS_CATSELECTED = HandleTracking.INDIA_CAT;
            HandleTracking.getInstance(activity).homeCatEvents(HandleTracking.HOME_ACTIONS_CLASSIC, HandleTracking.HOME_LABELS_CATSELECTED);
        }
    }
    /**
     * Creates the dialog on first use and attaches the difficulty and cancel listeners; later
     * calls return the same instance.
     */
    private ClassicModeSelectionDialog getClassicModeSelectionDialog() {
        if (classicModeSelectionDialog == null){
            classicModeSelectionDialog = new ClassicModeSelectionDialog(activity);
            classicModeSelectionDialog.setOnClassicDifficultySelected(new ClassicModeSelectionDialog.OnClassicDifficultySelected() {
                @Override
                public void onNoob() {
                    // Each difficulty callback follows one pattern: it records tracking, sets the
                    // restore and create flags, clears isHomeScreenDialog and sets
                    // CURRENT_PUZZLE_ID to 0, 1 or 2.
                    GameData.CURRENT_GAME_THEME = 16;
                    HandleTracking.DIFFICULTY_POPUP_Difficultyselected = "Noob";
                    HandleTracking.getInstance(activity).difficultPopupCatEvents("Noob");
                    GameData.isRestoreInstanceState = true;
                    GameData.ispuzzelCreateInOncreate = true;
                    GameData.isHomeScreenDialog = false;
                    GameData.CURRENT_PUZZLE_ID = 0;
                    // When a ready puzzle for this theme name exists in the matching map (easy,
                    // medium or hard), the game opens with that grid index. When it is missing but
                    // generation is RUNNING, the dialog closes and a progress indicator is shown.
                    // In any other case the dialog stays open.
                    if (GameData.easyPuzzel.containsKey(ThemesData.getThemesName(GameData.CURRENT_THEME))) {
                        openGameScreen(0);
                        ((MainScreen) activity).setClickable(true);
                        classicModeSelectionDialog.dismiss();
                    } else if (ClassicThemes.getPuzzleGeneratingTaskStatus() == AsyncTask.Status.RUNNING) {
                        classicModeSelectionDialog.dismiss();
                        if (activity != null)
                            ((MainScreen) activity).showProgress();
                    }
                }

                @Override
                public void onHalfling() {
                    GameData.CURRENT_GAME_THEME = 16;
                    HandleTracking.DIFFICULTY_POPUP_Difficultyselected = "Halfing";
                    HandleTracking.getInstance(activity).difficultPopupCatEvents("Halfing");
                    GameData.isRestoreInstanceState = true;
                    GameData.ispuzzelCreateInOncreate = true;
                    GameData.isHomeScreenDialog = false;
                    GameData.CURRENT_PUZZLE_ID = 1;
                    // Same flow as onNoob, using the medium map and grid index 1.
                    if (GameData.mediumPuzzel.containsKey(ThemesData.getThemesName(GameData.CURRENT_THEME))) {
                        openGameScreen(1);
                        ((MainScreen) activity).setClickable(true);
                        classicModeSelectionDialog.dismiss();
                    } else if (ClassicThemes.getPuzzleGeneratingTaskStatus() == AsyncTask.Status.RUNNING) {
                        classicModeSelectionDialog.dismiss();
                        if (activity != null)
                            ((MainScreen) activity).showProgress();
                    }
                }

                @Override
                public void onWordbuff() {
                    GameData.CURRENT_GAME_THEME = 16;
                    HandleTracking.DIFFICULTY_POPUP_Difficultyselected = "Word Buff";
                    HandleTracking.getInstance(activity).difficultPopupCatEvents("Word Buff");
                    GameData.isRestoreInstanceState = true;
                    GameData.ispuzzelCreateInOncreate = true;
                    GameData.isHomeScreenDialog = false;
                    GameData.CURRENT_PUZZLE_ID = 2;
                    // Same flow as onNoob, using the hard map and grid index 2.
                    if (GameData.hardPuzzel.containsKey(ThemesData.getThemesName(GameData.CURRENT_THEME))) {
                        openGameScreen(2);
                        ((MainScreen) activity).setClickable(true);
                        classicModeSelectionDialog.dismiss();
                    } else if (ClassicThemes.getPuzzleGeneratingTaskStatus() == AsyncTask.Status.RUNNING) {
                        classicModeSelectionDialog.dismiss();
                        if (activity != null)
                            ((MainScreen) activity).showProgress();
                    }
                }
            });
            classicModeSelectionDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    // Back or outside-touch cancel sends the back event and plays the dialog exit
                    // sound; GameData.isHomeScreenDialog is not reset here.
                    HandleTracking.getInstance(activity).difficultPopupCatEvents(HandleTracking.DIFFICULTY_POPUP_Back);
                    if (activity != null)
                        SoundHandling.dialogEnterAndExit(activity);
                    System.out.println("Cancel");
                }});
        }

        return classicModeSelectionDialog;
    }

    /**
     * Shows the difficulty selection dialog.
     */
    private void showOptionDialog() {
        // Sends a screen view for the difficulty pop-up and a "displayed" event, then marks a
        // home-screen dialog as open before showing it.
        HandleTracking.getInstance(activity).getTracker().setScreenName(HandleTracking.difficultyPopupScreen);
        HandleTracking.getInstance(activity).getTracker().send(new HitBuilders.ScreenViewBuilder().build());
        HandleTracking.getInstance(activity).difficultPopupCatEvents(HandleTracking.DIFFICULTY_POPUP_displayed);
        GameData.isHomeScreenDialog = true;
        getClassicModeSelectionDialog().show();
    }

    /**
     * Builds one Theme per array index, fills in how many times each theme was opened from the
     * activity's story preferences, and returns the list sorted alphabetically.
     */
    private List<Theme> getClassicThemes() {
        List<Theme> themes = null;

        // The loop stops at the shorter of the name and image arrays.
        for (int i = 0; i < classicThemes.length && i < imageResources.length; i++) {
            if (themes == null) {
                themes = new ArrayList<>();
            }
            // The preference key is the name produced by CommonMethods.getThemeName for the theme
            // id; openGameScreen uses the same key when it records an open, so the counts read
            // here rise after each game start.
            String themeName = CommonMethods.getThemeName(MyConstants.Mode.CLASSIC, themeId[i]);

            Theme theme = new Theme();
            theme.setName(classicThemes[i]);
            theme.setImageResource(imageResources[i]);
            theme.setThemeId(themeId[i]);
            theme.setTimesOpened(((MainScreen) activity).getStoryPreferences().getThemeOpened(themeName));
            themes.add(theme);
        }

        return CommonMethods.sortThemesAlphabetically(themes);
    }

    /**
     * Starts a classic game for grid index 0, 1 or 2. It builds GridData for that grid without
     * keeping the instance, resets the final score and records one more open for the current
     * theme. It then switches to screen id 2 and calls that screen's onCurrentScreen.
     */
    public void openGameScreen(final int grid) {
        new GridData(grid, activity);
        GameData.CURRENT_GAME_THEME = 16;
        GameData.CURRENT_GAME_TYPE = true;
        SharedPref.currentGameFinalScore = 0;
        String themeName = CommonMethods.getThemeName(MyConstants.Mode.CLASSIC, GameData.CURRENT_THEME);
        ((MainScreen) activity).getStoryPreferences().setThemeOpened(themeName);
        ScreenSwitchHandler screenSwitchHandler = ScreenSwitchHandler.getInstance();
        screenSwitchHandler.setCurrentScreenID(2, activity, null);
        screenSwitchHandler.getCurrentScreen().onCurrentScreen();
    }

    /**
     * Takes the themes with the highest open counts in the order CommonMethods.sortThemes returns
     * them, stopping at the first one with zero opens. For example, counts 5, 2, 0 give two tiles,
     * and counts 0, ... give none.
     */
    private List<Theme> getMostPlayedThemes(List<Theme> themes) {
        List<Theme> mostPlayedThemes = new ArrayList<>();
        List<Theme> sortedThemes = CommonMethods.sortThemes(themes);

        if (sortedThemes != null) {
            if (sortedThemes.get(0).getTimesOpened() > 0) {
                mostPlayedThemes.add(sortedThemes.get(0));

                if (sortedThemes.get(1).getTimesOpened() > 0) {
                    mostPlayedThemes.add(sortedThemes.get(1));
                    if (sortedThemes.get(2).getTimesOpened() > 0) {
                        mostPlayedThemes.add(sortedThemes.get(2));
                    }
                }
            }
        }
        // Caps the result at three tiles to fill the three-column row.
        while (mostPlayedThemes.size() > 3) {
            mostPlayedThemes.remove(mostPlayedThemes.size() - 1);
        }
        return mostPlayedThemes;
    }

    /**
     * Rebuilds the most-played row from the current stored counts. It relies on onViewCreated
     * having already set mostPlayedLayout and mostPlayedAdapter, so it is meant to be called
     * through getInstance while the view exists.
     */
    public void refreshMostPlayed() {
        List<Theme> themes = getClassicThemes();
        List<Theme> mostPlayedThemes = getMostPlayedThemes(themes);

        //If there are no most played themes, just hide the 'Most Played' drawable_frame.
        if (mostPlayedThemes.size() < 1) {
            mostPlayedLayout.setVisibility(View.GONE);
        } else {
            mostPlayedLayout.setVisibility(View.VISIBLE);
        }

        // Updates the existing adapter in place rather than attaching a new one.
        mostPlayedAdapter.resetThemes(mostPlayedThemes);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Adapters are detached because the RecyclerViews outlive this view through the retained
        // containerView; onViewCreated attaches new adapters next time.
        if (recyclerView != null) {
            recyclerView.setAdapter(null);
        }
        if (mostPlayedRecyclerView != null) {
            mostPlayedRecyclerView.setAdapter(null);
        }
        sClassicModeFragment = null;
        // Closes the difficulty dialog so it is not left open after the view goes away.
        dismissDialog();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cleared only here, after the fragment is destroyed, so callbacks running after
        // onDestroyView still have the activity.
        activity = null;
    }

    /**
     * Returns null before the first onCreateView and after onDestroyView.
     */
    public static ClassicModeFragment getInstance() {
        return sClassicModeFragment;
    }

    /**
     * If Classic mode Dialog is visible on that screen. Then before changing screen we need to
     * dismiss that dialog first. Here from another screen we called this method to dismiss
     * the dialog.
     */
    public void dismissDialog() {
        // Dismisses only when the dialog has been built and is on screen, so it is safe to call
        // before any theme has been tapped.
        if (classicModeSelectionDialog != null && classicModeSelectionDialog.isShowing() == true)
            classicModeSelectionDialog.dismiss();
    }

}
