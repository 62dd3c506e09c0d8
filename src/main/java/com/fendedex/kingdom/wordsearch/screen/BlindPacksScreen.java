/*
 * Shows the blind-mode theme packs as two three-column grids of tiles: a "most played" row of up
 * to three themes that have been opened before, and the full list sorted alphabetically.
 * onCurrentScreen inflates the layout into the activity's root frame and builds both lists from
 * three parallel arrays, and onLeaveScreen detaches the adapters and removes that layout again. A
 * tile tap goes through a shared listener that ignores repeat taps for half a second and then
 * calls openBlindTheme. openBlindTheme logs the category, records the open count and switches to
 * screen 5 through ScreenSwitchHandler; for two themes it first starts a purchase if the pack has
 * not been bought.
 */
package com.fendedex.kingdom.wordsearch.screen;

import android.app.Activity;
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

import com.fendedex.kingdom.wordsearch.MainScreen;
import com.fendedex.kingdom.wordsearch.R;
import com.fendedex.kingdom.wordsearch.adapters.ThemeAdapter;
import com.fendedex.kingdom.wordsearch.contracts.PurchaseResponse;
import com.fendedex.kingdom.wordsearch.contracts.Screen;
import com.fendedex.kingdom.wordsearch.gameutils.GameData;
import com.fendedex.kingdom.wordsearch.gameutils.GridData;
import com.fendedex.kingdom.wordsearch.preferences.SharedPref;
import com.fendedex.kingdom.wordsearch.singletons.ScreenSwitchHandler;
import com.fendedex.kingdom.wordsearch.util.CommonMethods;
import com.fendedex.kingdom.wordsearch.util.GridSpacingItemDecoration;
import com.fendedex.kingdom.wordsearch.util.MyConstants;
import com.fendedex.kingdom.wordsearch.util.Theme;
import com.fendedex.kingdom.wordsearch.utilities.HandleTracking;

import java.util.ArrayList;
import java.util.List;

/**
 * A Screen implementation driven by ScreenSwitchHandler; the activity passed in must be a
 * MainScreen, since theme counts, purchases and preferences are reached by casting it.
 */
public class BlindPacksScreen implements Screen {
    private final Activity activity;
    private RecyclerView mostPlayedRecyclerView;
    private RecyclerView recyclerView;
    /**
     * Debounce flag shared by both grids: cleared on an accepted tap and set back to true by
     * setClickable 500 ms later.
     */
    private Boolean clickable = true;

    /**
     * One listener serves both adapters, so a tap on either grid is subject to the same debounce;
     * the theme id comes from the list the adapter was built with, indexed by the tapped position.
     */
    private final ThemeAdapter.OnItemClickedListener onItemClickedListener = new ThemeAdapter.OnItemClickedListener() {
        @Override
        public void onClick(View v, List<Theme> getBlindThemes,
                            int itemPosition, RelativeLayout blindscreenadsturnlayout) {
            // Taps are handled only while CommonMethods.isScreen(21) returns true; otherwise they
            // are dropped without touching the flag.
            if (CommonMethods.isScreen(21)) {
                if (clickable) {
                    clickable = false;
                    setClickable();
                    // The tile's layout view is passed on so a successful purchase can hide it.
                    BlindPacksScreen.openBlindTheme(activity, getBlindThemes.get(itemPosition).getThemeId(), blindscreenadsturnlayout);
                }
            }
        }
    };

    /**
     * Display names, matched by index with imageResources and themeId; for example, index 0 gives
     * "Places", R.drawable.places and id 33. Keep all three arrays the same length and in the same
     * order, or getBlindThemes pairs mismatched entries or stops at the shortest.
     */
    private final String[] blindThemes = {
            "Places",
            "School",
            "Harvest",
            "Brands",
            "Season",
            "U.S.A",
            "Fashion",
            "Maths",
            "Gardening",
            "Thanksgiving",
            "Christmas",
            "Halloween",
            "New Year",
            "Valentine",
            "Hollywood",
            "Olympic",
    };

    /**
     * Tile images, one per entry of blindThemes at the same index.
     */
    private final int[] imageResources = {
            R.drawable.places,
            R.drawable.school,
            R.drawable.harvest,
            R.drawable.brands,
            R.drawable.seasons,
            R.drawable.usa,
            R.drawable.fashion,
            R.drawable.maths,
            R.drawable.gardening,
            R.drawable.thanksgiving,
            R.drawable.christmas,
            R.drawable.halloween,
            R.drawable.new_year,
            R.drawable.valentine_day,
            R.drawable.hollywood,
            R.drawable.olympic,
    };

    /**
     * Theme ids, one per name at the same index; each must have a branch in openBlindTheme, or
     * tapping that tile switches no screen.
     */
    private final int[] themeId = {
            33,
            34,
            27,
            30,
            31,
            32,
            22,
            23,
            24,
            20,
            10,
            9,
            11,
            12,
            8,
            36,
    };

    /**
     * The second argument is accepted for the common screen constructor shape but not stored.
     */
    public BlindPacksScreen(Activity activity, Object param) {
        this.activity = activity;
    }


    @Override
    public void onCurrentScreen() {
        FrameLayout root_layout = (FrameLayout) activity.findViewById(R.id.application_parent_framelayout);

        LayoutInflater inflater = LayoutInflater.from(activity);
        // Because a root is given, the layout is attached to the frame and the returned view is
        // the frame itself; the lookups below search inside it.
        View mainScreenView = inflater.inflate(R.layout.blind_screen, root_layout);

        List<Theme> themes = getBlindThemes();

        LinearLayout linearLayout = (LinearLayout) mainScreenView.findViewById(R.id.mostPlayed_layout_blindscreen);
        // The most-played row is derived from a built list; if no theme has been opened yet it is
        // empty and its whole section is hidden below.
        List<Theme> mostPlayedThemes = getMostPlayedThemes(themes);
        if (mostPlayedThemes.size() < 1) {
            linearLayout.setVisibility(View.GONE);
        } else {
            linearLayout.setVisibility(View.VISIBLE);
        }
        ThemeAdapter adapter1 = new ThemeAdapter(activity, mostPlayedThemes);
        adapter1.setOnItemClickedListener(onItemClickedListener);

        mostPlayedRecyclerView = (RecyclerView) mainScreenView.findViewById(R.id.mostPlayed_blind_screen);
        // Both grids use three columns with the same dimension as spacing, and nested scrolling is
        // turned off so they scroll with the enclosing layout.
        mostPlayedRecyclerView.setLayoutManager(new GridLayoutManager(activity, 3));
        mostPlayedRecyclerView.setAdapter(adapter1);
        mostPlayedRecyclerView.addItemDecoration(
                new GridSpacingItemDecoration(3,
                        activity.getResources().getDimensionPixelSize(R.dimen.google_share_b_text_margin), true));
        mostPlayedRecyclerView.setNestedScrollingEnabled(false);

        // A freshly built, alphabetically sorted list is used for the full grid, independent of
        // the list passed to getMostPlayedThemes.
        themes = getBlindThemes();
        ThemeAdapter adapter = new ThemeAdapter(activity, themes);
        adapter.setOnItemClickedListener(onItemClickedListener);

        recyclerView = (RecyclerView) mainScreenView.findViewById(R.id.recycler_view_blind_screen);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new GridLayoutManager(activity, 3));
        recyclerView.addItemDecoration(
                new GridSpacingItemDecoration(3,
                        activity.getResources().getDimensionPixelSize(R.dimen.google_share_b_text_margin), true));
        recyclerView.setNestedScrollingEnabled(false);
    }

    @Override
    public void onLeaveScreen() {
        // Clearing adapters lets the grids drop their item views before the layout is removed.
        if (recyclerView != null) {
            recyclerView.setAdapter(null);
        }
        if (mostPlayedRecyclerView != null) {
            mostPlayedRecyclerView.setAdapter(null);
        }

        // get root framelayout that we added our screen
        if (activity != null) {
            // Resets the flag that openBlindTheme sets to true when a level screen is being
            // opened.
            GameData.isLevelScreen = false;
            FrameLayout root_layout = (FrameLayout) activity.findViewById(R.id.application_parent_framelayout);
            // get the blind screen layout view by its unique id
            LinearLayout mainScreenView = (LinearLayout) root_layout
                    .findViewById(R.id.root_blind_screen);

            // Removes only the blind-screen subtree, found by its root id, leaving the shared
            // frame in place for the next screen; the blind_screen layout must keep that id for
            // this to work.
            root_layout.removeView(mainScreenView);
        }
    }

    /**
     * Reports creation as handled; the other lifecycle callbacks below do nothing for this screen.
     */
    @Override
    public boolean onCreate(Bundle savedInstanceState) {
        return true;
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

    @Override
    public void onDestroy() {

    }

    /**
     * No options menu is provided, so menu creation and item selection both report false.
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
    public void onSaveInstanceState(Bundle outState) {
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
    }

    @Override
    public void onClickAction(View v) {
    }

    @Override
    public int onBackPressed() {
        // Logs a back event with an empty label, then returns 1 to the screen switcher.
        HandleTracking.getInstance(activity).storyListCatEvents(
                HandleTracking.STORYLIST_ACTIONS_BACK, "");
        return 1;
    }

    private void setClickable() {
        // Example: a tap at 0 ms clears the flag, a second tap at 300 ms is ignored, and taps are
        // accepted again from 500 ms on.
        int TIME_RECLICKABLE = 500; // millis seconds
        // The handler is bound to the looper of the calling thread, which for a tap is the UI
        // thread, so the reset runs there.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                clickable = true;
            }
        }, TIME_RECLICKABLE);
    }

    /**
     * Builds one Theme per array index, reading its times-opened count from story preferences
     * under the name CommonMethods.getThemeName returns for blind mode and that id, and returns
     * the list sorted alphabetically.
     */
    private List<Theme> getBlindThemes() {

        // The list is created lazily inside the loop, so if any of the three arrays is empty null
        // is passed to the sort.
        List<Theme> themes = null;

        //Avoid looping if counts of array objects do not match
        for (int i = 0; i < blindThemes.length && i < imageResources.length && i < themeId.length; i++) {

            if (themes == null) {
                themes = new ArrayList<>();
            }

            String themeName = CommonMethods.getThemeName(MyConstants.Mode.BLIND, themeId[i]);

            Theme theme = new Theme();
            theme.setName(blindThemes[i]);
            theme.setImageResource(imageResources[i]);
            theme.setThemeId(themeId[i]);
            theme.setNew(false);
            // The count is stored per theme name by setThemeOpened in openBlindTheme, which uses
            // the same name lookup.
            theme.setTimesOpened(((MainScreen) activity).getStoryPreferences().getThemeOpened(themeName));

            themes.add(theme);
        }

        return CommonMethods.sortThemesAlphabetically(themes);
    }

    /**
     * Takes the first three entries of the list returned by CommonMethods.sortThemes and keeps
     * them in order only while each has been opened at least once. Example: if those entries have
     * counts 5, 2 and 0, the result holds the first two; if the first has 0, the result is empty.
     */
    private List<Theme> getMostPlayedThemes(List<Theme> themes) {
        List<Theme> mostPlayedTheme = new ArrayList<>();

        //Sort List
        List<Theme> themeList = CommonMethods.sortThemes(themes);

        //Take only three objects
        if (themeList != null) {
            // The nesting stops at the first unopened theme, so a later entry is never added after
            // an earlier one is skipped.
            if (themeList.get(0).getTimesOpened() > 0) {
                mostPlayedTheme.add(themeList.get(0));

                if (themeList.get(1).getTimesOpened() > 0) {
                    mostPlayedTheme.add(themeList.get(1));

                    if (themeList.get(2).getTimesOpened() > 0) {
                        mostPlayedTheme.add(themeList.get(2));
                    }
                }
            }
        }

        // Keeps the result at three or fewer themes.
        while (mostPlayedTheme.size() > 3) {
            mostPlayedTheme.remove(mostPlayedTheme.size() - 1);
        }

        return mostPlayedTheme;
    }

    /**
     * Static so other screens can open a blind theme directly; lockedView may be null, in which
     * case a successful purchase changes no view.
     */
    public static void openBlindTheme(final Activity activity, int themeId, final View lockedView) {

        // Set before the branch, so it is true even when a purchase is started instead of a level
        // being opened.
        GameData.isLevelScreen = true;
        // Constructed only for its side effects with the activity; the instance is not kept.
        new GridData(0, activity);

        if (themeId == 9) {
            // Each branch logs the pack selection and, through the assignment inside the argument,
            // also stores the chosen category label in the shared HandleTracking field.
            HandleTracking.getInstance(activity).homeCatEvents(
                    HandleTracking.HOME_ACTIONS_PACKS,
                    HandleTracking.HOME_LABELS_CATSELECTED =
                            HandleTracking.Halloween_CAT);
            // Each opening branch follows the same order: set the current theme, increment its
            // opened count, then switch screens, so the level screen sees the theme id and the
            // count is recorded before leaving.
            GameData.CURRENT_THEME = 9;
            ((MainScreen) activity).getStoryPreferences().setThemeOpened(CommonMethods.getThemeName(MyConstants.Mode.BLIND, 9));
            levelScreenOpen(activity);

        } else if (themeId == 8) {
            HandleTracking.getInstance(activity).homeCatEvents(
                    HandleTracking.HOME_ACTIONS_PACKS,
                    HandleTracking.HOME_LABELS_CATSELECTED =
                            HandleTracking.Hollywood_CAT);
            GameData.CURRENT_THEME = 8;
            ((MainScreen) activity).getStoryPreferences().setThemeOpened(CommonMethods.getThemeName(MyConstants.Mode.BLIND, 8));
            levelScreenOpen(activity);

        } else if (themeId == 10) {
            HandleTracking.getInstance(activity).homeCatEvents(
                    HandleTracking.HOME_ACTIONS_PACKS,
                    HandleTracking.HOME_LABELS_CATSELECTED =
                            HandleTracking.Christmas_CAT);
            GameData.CURRENT_THEME = 10;
            ((MainScreen) activity).getStoryPreferences().setThemeOpened(CommonMethods.getThemeName(MyConstants.Mode.BLIND, 10));
            levelScreenOpen(activity);

        } else if (themeId == 11) {
            HandleTracking.getInstance(activity).homeCatEvents(
                    HandleTracking.HOME_ACTIONS_PACKS,
                    HandleTracking.HOME_LABELS_CATSELECTED =
                            HandleTracking.NewYear_CAT);
            GameData.CURRENT_THEME = 11;
            ((MainScreen) activity).getStoryPreferences().setThemeOpened(CommonMethods.getThemeName(MyConstants.Mode.BLIND, 11));
            levelScreenOpen(activity);

        } else if (themeId == 12) {
            HandleTracking.getInstance(activity).homeCatEvents(
                    HandleTracking.HOME_ACTIONS_PACKS,
                    HandleTracking.HOME_LABELS_CATSELECTED =
                            HandleTracking.HappyValentines_CAT);
            GameData.CURRENT_THEME = 12;
            ((MainScreen) activity).getStoryPreferences().setThemeOpened(CommonMethods.getThemeName(MyConstants.Mode.BLIND, 12));
            levelScreenOpen(activity);

        } else if (themeId == 13) {
            HandleTracking.getInstance(activity).homeCatEvents(
                    HandleTracking.HOME_ACTIONS_PACKS,
                    HandleTracking.HOME_LABELS_CATSELECTED =
                            HandleTracking.patrickdcay_CAT);
            GameData.CURRENT_THEME = 13;
            ((MainScreen) activity).getStoryPreferences().setThemeOpened(CommonMethods.getThemeName(MyConstants.Mode.BLIND, 13));
            levelScreenOpen(activity);

        } else if (themeId == 15) {
            HandleTracking.getInstance(activity).homeCatEvents(
                    HandleTracking.HOME_ACTIONS_PACKS,
                    HandleTracking.HOME_LABELS_CATSELECTED =
                            HandleTracking.Easter_CAT);
            GameData.CURRENT_THEME = 15;
            ((MainScreen) activity).getStoryPreferences().setThemeOpened(CommonMethods.getThemeName(MyConstants.Mode.BLIND, 15));
            levelScreenOpen(activity);

        } else if (themeId == 19) {
            HandleTracking.getInstance(activity).homeCatEvents(
                    HandleTracking.HOME_ACTIONS_PACKS,
                    HandleTracking.HOME_LABELS_CATSELECTED =
                            HandleTracking.july4_CAT);
            GameData.CURRENT_THEME = 19;
            ((MainScreen) activity).getStoryPreferences().setThemeOpened(CommonMethods.getThemeName(MyConstants.Mode.BLIND, 19));
            levelScreenOpen(activity);

        } else if (themeId == 20) {
            HandleTracking.getInstance(activity).homeCatEvents(
                    HandleTracking.HOME_ACTIONS_PACKS,
                    HandleTracking.HOME_LABELS_CATSELECTED =
                            HandleTracking.Blind_CAT);
            GameData.CURRENT_THEME = 20;
            ((MainScreen) activity).getStoryPreferences().setThemeOpened(CommonMethods.getThemeName(MyConstants.Mode.BLIND, 20));
            levelScreenOpen(activity);

        } else if (themeId == 22) {
            HandleTracking.getInstance(activity).homeCatEvents(
                    HandleTracking.HOME_ACTIONS_PACKS,
                    HandleTracking.HOME_LABELS_CATSELECTED =
                            HandleTracking.Fashion_CAT);
            GameData.CURRENT_THEME = 22;
            ((MainScreen) activity).getStoryPreferences().setThemeOpened(CommonMethods.getThemeName(MyConstants.Mode.BLIND, 22));
            levelScreenOpen(activity);

        } else if (themeId == 23) {
            HandleTracking.getInstance(activity).homeCatEvents(
                    HandleTracking.HOME_ACTIONS_PACKS,
                    HandleTracking.HOME_LABELS_CATSELECTED =
                            HandleTracking.Maths_CAT);
            GameData.CURRENT_THEME = 23;
            ((MainScreen) activity).getStoryPreferences().setThemeOpened(CommonMethods.getThemeName(MyConstants.Mode.BLIND, 23));
            levelScreenOpen(activity);

        } else if (themeId == 24) {
            HandleTracking.getInstance(activity).homeCatEvents(
                    HandleTracking.HOME_ACTIONS_PACKS,
                    HandleTracking.HOME_LABELS_CATSELECTED =
                            HandleTracking.Gardeening_CAT);
            GameData.CURRENT_THEME = 24;
            ((MainScreen) activity).getStoryPreferences().setThemeOpened(CommonMethods.getThemeName(MyConstants.Mode.BLIND, 24));
            levelScreenOpen(activity);

        } else if (themeId == 27) {
            HandleTracking.getInstance(activity).homeCatEvents(
                    HandleTracking.HOME_ACTIONS_PACKS,
                    HandleTracking.HOME_LABELS_CATSELECTED =
                            HandleTracking.Harvest_CAT);
            GameData.CURRENT_THEME = 27;
            ((MainScreen) activity).getStoryPreferences().setThemeOpened(CommonMethods.getThemeName(MyConstants.Mode.BLIND, 27));
            levelScreenOpen(activity);

        } else if (themeId == 30) {
            HandleTracking.getInstance(activity).homeCatEvents(
                    HandleTracking.HOME_ACTIONS_PACKS,
                    HandleTracking.HOME_LABELS_CATSELECTED =
                            HandleTracking.Brands_CAT);
            GameData.CURRENT_THEME = 30;
            ((MainScreen) activity).getStoryPreferences().setThemeOpened(CommonMethods.getThemeName(MyConstants.Mode.BLIND, 30));
            levelScreenOpen(activity);

        } else if (themeId == 31) {
            HandleTracking.getInstance(activity).homeCatEvents(
                    HandleTracking.HOME_ACTIONS_PACKS,
                    HandleTracking.HOME_LABELS_CATSELECTED =
                            HandleTracking.Season_CAT);
            GameData.CURRENT_THEME = 31;
            ((MainScreen) activity).getStoryPreferences().setThemeOpened(CommonMethods.getThemeName(MyConstants.Mode.BLIND, 31));
            levelScreenOpen(activity);

        } else if (themeId == 32) {
            HandleTracking.getInstance(activity).homeCatEvents(
                    HandleTracking.HOME_ACTIONS_PACKS,
                    HandleTracking.HOME_LABELS_CATSELECTED =
                            HandleTracking.Usa_CAT);
            GameData.CURRENT_THEME = 32;
            ((MainScreen) activity).getStoryPreferences().setThemeOpened(CommonMethods.getThemeName(MyConstants.Mode.BLIND, 32));
            levelScreenOpen(activity);

        } else if (themeId == 33) {
            HandleTracking.getInstance(activity).homeCatEvents(
                    HandleTracking.HOME_ACTIONS_PACKS,
                    HandleTracking.HOME_LABELS_CATSELECTED =
                            HandleTracking.Places_CAT);

            // Places is a paid pack: if the purchase flag is not set, the purchase flow is started
            // and the level screen is not opened in this call.
            boolean purchaseStatus = ((MainScreen)activity).getStoryPreferences()
                    .getThemePurchaseStatus("buy_theme_places");
            if (!purchaseStatus) {
                ((MainScreen) activity).buyThemes("buy_theme_places", new PurchaseResponse() {
                    @Override
                    public void onSuccess(String sku) {
                        // On success only the lock overlay is hidden; the player must tap the tile
                        // again to open the pack, which then takes the purchased branch.
                        if (sku.equals("buy_theme_places") && lockedView != null) {
                            lockedView.setVisibility(View.INVISIBLE);
                        }
                    }

                    @Override
                    public void onFail() {

                    }
                });

            } else {
                GameData.CURRENT_THEME = 33;
                ((MainScreen) activity).getStoryPreferences().setThemeOpened(CommonMethods.getThemeName(MyConstants.Mode.BLIND, 33));
                levelScreenOpen(activity);
            }

        } else if (themeId == 34) {
            HandleTracking.getInstance(activity).homeCatEvents(
                    HandleTracking.HOME_ACTIONS_PACKS,
                    HandleTracking.HOME_LABELS_CATSELECTED =
                            HandleTracking.School_CAT);

            // School follows the same purchase flow as Places, under its own product id.
            boolean purchaseStatus = ((MainScreen)activity).getStoryPreferences()
                    .getThemePurchaseStatus("buy_theme_school");
            if (!purchaseStatus) {
                ((MainScreen) activity).buyThemes("buy_theme_school", new PurchaseResponse() {
                    @Override
                    public void onSuccess(String sku) {
                        // The product id is checked so that only this pack's purchase hides this
                        // tile's lock.
                        if (sku.equals("buy_theme_school") && lockedView != null) {
                            lockedView.setVisibility(View.INVISIBLE);
                        }
                    }

                    @Override
                    public void onFail() {

                    }
                });

            } else {
                GameData.CURRENT_THEME = 34;
                ((MainScreen) activity).getStoryPreferences().setThemeOpened(CommonMethods.getThemeName(MyConstants.Mode.BLIND, 34));
                levelScreenOpen(activity);
            }

        } else if (themeId == 36) {
            HandleTracking.getInstance(activity).homeCatEvents(
                    HandleTracking.HOME_ACTIONS_PACKS,
                    HandleTracking.HOME_LABELS_CATSELECTED =
                            HandleTracking.Olympic_CAT);
            // Olympic opens directly with no purchase check; an id matching no branch falls
            // through with only the flag and GridData side effects, and no screen switch.
            GameData.CURRENT_THEME = 36;
            ((MainScreen) activity).getStoryPreferences().
                    setThemeOpened(CommonMethods.getThemeName(MyConstants.Mode.BLIND, 36));
            levelScreenOpen(activity);
        }
    }


    //loading to level screen
    private static void levelScreenOpen(Activity activity) {

        // The running score is reset before the level screen starts so a new game begins at zero.
        SharedPref.currentGameFinalScore = 0;
        // switch to level screen
        ScreenSwitchHandler screenSwitchHandler = ScreenSwitchHandler
                .getInstance();
        // The screen id must be set before getCurrentScreen is read, since that call returns the
        // newly selected screen, whose onCurrentScreen then inflates its own layout.
        screenSwitchHandler.setCurrentScreenID(5, activity, null);
        screenSwitchHandler.getCurrentScreen().onCurrentScreen();
    }
}
