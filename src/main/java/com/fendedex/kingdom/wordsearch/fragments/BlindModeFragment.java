/*
 * Shows the blind-mode theme picker as two three-column grids: an alphabetical list of all blind
 * themes, and above it a "most played" row of up to three themes. Both grids are built from the
 * parallel arrays below, with open counts read from the MainScreen story preferences. Both grids
 * share one click listener that debounces taps and calls openBlindTheme. openBlindTheme records a
 * tracking event, stores the chosen theme in GameData, counts the open and switches to the level
 * screen. Two themes are first checked for a purchase instead. A static instance lets other code
 * reach the live fragment to refresh its grids.
 */
package com.fendedex.kingdom.wordsearch.fragments;

import android.app.Activity;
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

import com.fendedex.kingdom.wordsearch.MainScreen;
import com.fendedex.kingdom.wordsearch.R;
import com.fendedex.kingdom.wordsearch.adapters.ThemeAdapter;
import com.fendedex.kingdom.wordsearch.contracts.PurchaseResponse;
import com.fendedex.kingdom.wordsearch.gameutils.GameData;
import com.fendedex.kingdom.wordsearch.gameutils.GridData;
import com.fendedex.kingdom.wordsearch.preferences.SharedPref;
import com.fendedex.kingdom.wordsearch.singletons.ScreenSwitchHandler;
import com.fendedex.kingdom.wordsearch.util.CommonMethods;
import com.fendedex.kingdom.wordsearch.util.GridSpacingItemDecoration;
import com.fendedex.kingdom.wordsearch.util.LogHelper;
import com.fendedex.kingdom.wordsearch.util.MyConstants;
import com.fendedex.kingdom.wordsearch.util.Theme;
import com.fendedex.kingdom.wordsearch.utilities.HandleTracking;

import java.util.ArrayList;
import java.util.List;

/**
 * Must be hosted by a MainScreen activity, since several paths cast getActivity() or the passed
 * Activity to MainScreen without checking.
 */
public class BlindModeFragment extends Fragment {
    /**
     * Set when the view is first inflated and cleared in onDestroy, so getInstance returns null
     * before creation and after destruction.
     */
    private static BlindModeFragment instance = null;
    private View containerView;
    private RecyclerView recyclerView;
    private ThemeAdapter themeAdapter;
    private List<Theme> themes;
    /**
     * Debounce flag shared by both grids: a tap sets it false and setClickable turns it back on
     * one second later, so rapid double taps open only one theme.
     */
    private Boolean clickable = true;
    private RecyclerView mostPlayedRecyclerView;
    private ThemeAdapter mostPlayedAdapter;
    private LinearLayout mostPlayedLayout;

    /** Handles clicks on theme items in both grids */
    private ThemeAdapter.OnItemClickedListener onItemClickedListener = new ThemeAdapter.OnItemClickedListener() {
        // Ignores a tap unless the home screen is current, this fragment is visible and the
        // debounce flag is set; the position indexes the list passed in by the adapter that was
        // tapped.
        @Override
        public void onClick(View view, List<Theme> themes, int position, RelativeLayout lockLayout) {
            if(CommonMethods.isHomeScreen() && isVisible() && clickable) {
                // The flag is cleared and its one-second reset scheduled before the MainScreen
                // check, so a tap rejected by that check still blocks further taps for the full
                // second.
                clickable = false;
                setClickable();
                // Both MainScreen's own clickable state and the GameData exit flag must allow it;
                // otherwise nothing opens, but the debounce still runs.
                if(((MainScreen)getActivity()).isClickable() && !GameData.isExitCheck) {
                    // lockLayout is passed on so a successful purchase of a paid theme can hide
                    // the lock overlay on this item.
                    openBlindTheme(getActivity(), themes.get(position).getThemeId(), lockLayout);
                    ((MainScreen)getActivity()).setClickable(true);
                }
            }

        }
    };

    /**
     * blindThemes, imageResources and themeId are parallel arrays: index i of each describes the
     * same theme, e.g. index 0 gives "Places", R.drawable.places and id 33. Reordering one array
     * without the others mismatches names, images and ids.
     */
    private String[] blindThemes = {"Places", "School", "Harvest", "Brands", "Season", "U.S.A", "Fashion", "Maths", "Gardening", "Thanksgiving", "Christmas", "Halloween", "New Year", "Valentine", "Hollywood", "Olympic"};
    private int[] imageResources = {R.drawable.places, R.drawable.school, R.drawable.harvest, R.drawable.brands, R.drawable.seasons
            , R.drawable.usa, R.drawable.fashion, R.drawable.maths, R.drawable.gardening, R.drawable.thanksgiving, R.drawable.christmas
            , R.drawable.halloween, R.drawable.new_year, R.drawable.valentine_day, R.drawable.hollywood, R.drawable.olympic};
    /**
     * Each id here must have a matching branch in openBlindTheme, or a tap on that theme does
     * nothing after the tracking and flag setup.
     */
    private int[] themeId = {33, 34, 27, 30, 31, 32, 22, 23, 24, 20, 10, 9, 11, 12, 8, 36};

    /**
     * The inflated view is cached in containerView and returned again when the fragment's view is
     * recreated, so the same view hierarchy, with its RecyclerViews, is reused.
     */
    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container,
                             final Bundle savedInstanceState) {

        if(containerView != null){
            return containerView;
        }else {
            containerView = inflater.inflate(R.layout.blind_mode, container, false);
            // The static instance is published only on first inflation, which is also the only
            // time containerView is null.
            instance = this;
            return containerView;
        }
    }

    /**
     * Rebuilds both adapters every time the view is created, including when the cached view is
     * reused, so open counts are read fresh from preferences each time.
     */
    public void onViewCreated(final View view, @Nullable final Bundle savedInstanceState) {
        // Taken before recyclerView is assigned below: it is true only on the first pass, because
        // later passes reuse the cached view whose field is already set.
        boolean firstViewSetup = recyclerView == null;
        themes = getBlindThemes();
        mostPlayedLayout = (LinearLayout) containerView.findViewById(R.id.mostPlayed_layout_blindMode);
        mostPlayedRecyclerView = (RecyclerView) containerView.findViewById(R.id.mostPlayed_blind_mode);
        List<Theme> mostPlayedThemes = getMostPlayedThemes(themes);
        // With no theme opened yet the whole most-played section is hidden rather than shown
        // empty.
        if (mostPlayedThemes.size() < 1) {
            mostPlayedLayout.setVisibility(View.GONE);
        } else {
            mostPlayedLayout.setVisibility(View.VISIBLE);
        }
        mostPlayedAdapter = new ThemeAdapter(getContext(), mostPlayedThemes);
        mostPlayedRecyclerView.setLayoutManager(new GridLayoutManager(getContext(), 3));
        mostPlayedRecyclerView.setAdapter(mostPlayedAdapter);
        // Item decorations stay on a reused RecyclerView, so they are added only on the first
        // pass; adding them again would stack the spacing on each recreation.
        if (firstViewSetup) {
            mostPlayedRecyclerView
                    .addItemDecoration(new GridSpacingItemDecoration(3, getResources()
                            .getDimensionPixelSize(R.dimen.google_share_b_text_margin), true));
        }
        mostPlayedRecyclerView.setNestedScrollingEnabled(false);
        mostPlayedAdapter.setOnItemClickedListener(onItemClickedListener);

        recyclerView = (RecyclerView) containerView.findViewById(R.id.recycler_view_blind_mode);
        // Builds a second, separate list for the full grid, so the two adapters do not share Theme
        // objects.
        themes = getBlindThemes();
        themeAdapter = new ThemeAdapter(getContext(), themes);
        recyclerView.setAdapter(themeAdapter);
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 3));
        if (firstViewSetup) {
            recyclerView
                    .addItemDecoration(new GridSpacingItemDecoration(3, getResources()
                            .getDimensionPixelSize(R.dimen.google_share_b_text_margin), true));
        }
        recyclerView.setNestedScrollingEnabled(false);
        themeAdapter.setOnItemClickedListener(onItemClickedListener);
    }

    /**
     * Takes, in the order given by CommonMethods.sortThemes, the first theme, then the second,
     * then the third, stopping at the first whose open count is zero. For counts 5, 2, 0 in that
     * order the result holds two themes; for a first count of 0 it is empty.
     */
    private List<Theme> getMostPlayedThemes(List<Theme> themes) {
        List<Theme> mostPlayedThemes = new ArrayList<>();

        // The chain of get(0), get(1) and get(2) below expects the sorted list to hold at least
        // three entries; the arrays here supply sixteen.
        List<Theme> sortedThemes = CommonMethods.sortThemes(themes);

        if (sortedThemes != null && sortedThemes.get(0).getTimesOpened() > 0) {
            mostPlayedThemes.add(sortedThemes.get(0));
            if (sortedThemes.get(1).getTimesOpened() > 0) {
                mostPlayedThemes.add(sortedThemes.get(1));
                if (sortedThemes.get(2).getTimesOpened() > 0) {
                    mostPlayedThemes.add(sortedThemes.get(2));
                }
            }
        }

        while (mostPlayedThemes.size() > 3) {
            mostPlayedThemes.remove(mostPlayedThemes.size() - 1);
        }
        return mostPlayedThemes;
    }


    /**
     * Recomputes the most-played row from current preferences and pushes it into the existing
     * adapter. It needs onViewCreated to have run first, because it uses mostPlayedLayout and
     * mostPlayedAdapter without checking for null.
     */
    public void refreshMostPlayed() {
        List<Theme> mostPlayedThemes = getMostPlayedThemes(getBlindThemes());
        if (mostPlayedThemes.size() < 1) {
            mostPlayedLayout.setVisibility(View.GONE);
        } else {
            mostPlayedLayout.setVisibility(View.VISIBLE);
        }
        mostPlayedAdapter.resetThemes(mostPlayedThemes);
    }

    /**
     * Only redraws the full grid from the Theme objects it already holds; open counts are not
     * reread, unlike refreshMostPlayed.
     */
    public void refreshBlindthemes(){
        themeAdapter.notifyDataSetChanged();
    }

    /** Re-enables clicks after a short delay */
    private void setClickable() {
        // new Handler() binds to the looper of the calling thread, here the main thread since this
        // runs from a click, so the flag is reset on that same thread after 1000 ms.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                clickable = true;
            }
        }, 1000);
    }


    /**
     * Builds one Theme per array index and returns them sorted alphabetically by
     * CommonMethods.sortThemesAlphabetically.
     */
    private List<Theme> getBlindThemes() {
        List<Theme> themes = null;

        // Bounded by the shortest of the three parallel arrays, so an extra entry in one array is
        // ignored instead of throwing; here all three hold sixteen entries.
        for (int i = 0; i < blindThemes.length && i < imageResources.length && i < themeId.length; i++) {
            if (themes == null) {
                themes = new ArrayList<>();
            }
            // The same key built from the blind mode and the theme id is written by setThemeOpened
            // in openBlindTheme, so the count read here reflects those writes.
            String themeKey = CommonMethods.getThemeName(MyConstants.Mode.BLIND, themeId[i]);
            Theme theme = new Theme();
            theme.setName(blindThemes[i]);
            theme.setImageResource(imageResources[i]);
            theme.setThemeId(themeId[i]);
            theme.setNew(false);
            // Requires the fragment to be attached to a MainScreen, since getActivity() is cast
            // and dereferenced directly.
            theme.setTimesOpened(((MainScreen)getActivity()).getStoryPreferences().getThemeOpened(themeKey));
            themes.add(theme);
        }
        // themes stays null only if the arrays are empty; with the current arrays it always holds
        // sixteen entries.
        return CommonMethods.sortThemesAlphabetically(themes);
    }



    /**
     *method for open the selected theme from blind mode.  */
    public static void openBlindTheme(final Activity activity, final int themeId, final View view) {
        // Static and public, so it takes the Activity and lock view as parameters instead of using
        // fragment state, and can be called from outside this fragment.
        GameData.isLevelScreen = true;
        // The new GridData object is not stored.
        new GridData(0, activity);

        // Each free-theme branch follows the same order: send the tracking event, set
        // GameData.CURRENT_THEME, record the open in preferences, then switch screens, so the
        // level screen sees the new theme and the count is saved before leaving.
        if (themeId == 9) {
            // The assignment inside the argument both stores the category in the static
            // HOME_LABELS_CATSELECTED field and passes that value to homeCatEvents.
            HandleTracking.getInstance(activity).homeCatEvents(HandleTracking.HOME_ACTIONS_PACKS,
                    HandleTracking.HOME_LABELS_CATSELECTED = HandleTracking.Halloween_CAT);
            GameData.CURRENT_THEME = 9;
            ((MainScreen)activity).getStoryPreferences()
                    .setThemeOpened(CommonMethods.getThemeName(MyConstants.Mode.BLIND, 9));
            levelScreenOpen(activity);
        } else if (themeId == 8) {
            HandleTracking.getInstance(activity).homeCatEvents(HandleTracking.HOME_ACTIONS_PACKS,
                    HandleTracking.HOME_LABELS_CATSELECTED = HandleTracking.Hollywood_CAT);
            GameData.CURRENT_THEME = 8;
            ((MainScreen)activity).getStoryPreferences()
                    .setThemeOpened(CommonMethods.getThemeName(MyConstants.Mode.BLIND, 8));
            levelScreenOpen(activity);
        } else if (themeId == 10) {
            HandleTracking.getInstance(activity).homeCatEvents(HandleTracking.HOME_ACTIONS_PACKS,
                    HandleTracking.HOME_LABELS_CATSELECTED = HandleTracking.Christmas_CAT);
            GameData.CURRENT_THEME = 10;
            ((MainScreen)activity).getStoryPreferences()
                    .setThemeOpened(CommonMethods.getThemeName(MyConstants.Mode.BLIND, 10));
            levelScreenOpen(activity);
        } else if (themeId == 11) {
            HandleTracking.getInstance(activity).homeCatEvents(HandleTracking.HOME_ACTIONS_PACKS,
                    HandleTracking.HOME_LABELS_CATSELECTED = HandleTracking.NewYear_CAT);
            GameData.CURRENT_THEME = 11;
            ((MainScreen)activity).getStoryPreferences()
                    .setThemeOpened(CommonMethods.getThemeName(MyConstants.Mode.BLIND, 11));
            levelScreenOpen(activity);
        } else if (themeId == 12) {
            HandleTracking.getInstance(activity).homeCatEvents(HandleTracking.HOME_ACTIONS_PACKS,
                    HandleTracking.HOME_LABELS_CATSELECTED = HandleTracking.HappyValentines_CAT);
            GameData.CURRENT_THEME = 12;
            ((MainScreen)activity).getStoryPreferences()
                    .setThemeOpened(CommonMethods.getThemeName(MyConstants.Mode.BLIND, 12));
            levelScreenOpen(activity);
        } else if (themeId == 13) {
            HandleTracking.getInstance(activity).homeCatEvents(HandleTracking.HOME_ACTIONS_PACKS,
                    HandleTracking.HOME_LABELS_CATSELECTED = HandleTracking.patrickdcay_CAT);
            GameData.CURRENT_THEME = 13;
            ((MainScreen)activity).getStoryPreferences()
                    .setThemeOpened(CommonMethods.getThemeName(MyConstants.Mode.BLIND, 13));
            levelScreenOpen(activity);
        } else if (themeId == 15) {
            HandleTracking.getInstance(activity).homeCatEvents(HandleTracking.HOME_ACTIONS_PACKS,
                    HandleTracking.HOME_LABELS_CATSELECTED = HandleTracking.Easter_CAT);
            GameData.CURRENT_THEME = 15;
            ((MainScreen)activity).getStoryPreferences()
                    .setThemeOpened(CommonMethods.getThemeName(MyConstants.Mode.BLIND, 15));
            levelScreenOpen(activity);
        } else if (themeId == 19) {
            HandleTracking.getInstance(activity).homeCatEvents(HandleTracking.HOME_ACTIONS_PACKS,
                    HandleTracking.HOME_LABELS_CATSELECTED = HandleTracking.july4_CAT);
            GameData.CURRENT_THEME = 19;
            ((MainScreen)activity).getStoryPreferences()
                    .setThemeOpened(CommonMethods.getThemeName(MyConstants.Mode.BLIND, 19));
            levelScreenOpen(activity);
        } else if (themeId == 20) {
            HandleTracking.getInstance(activity).homeCatEvents(HandleTracking.HOME_ACTIONS_PACKS,
                    HandleTracking.HOME_LABELS_CATSELECTED = HandleTracking.Blind_CAT);
            GameData.CURRENT_THEME = 20;
            ((MainScreen)activity).getStoryPreferences()
                    .setThemeOpened(CommonMethods.getThemeName(MyConstants.Mode.BLIND, 20));
            levelScreenOpen(activity);
        } else if (themeId == 22) {
            HandleTracking.getInstance(activity).homeCatEvents(HandleTracking.HOME_ACTIONS_PACKS,
                    HandleTracking.HOME_LABELS_CATSELECTED = HandleTracking.Fashion_CAT);
            GameData.CURRENT_THEME = 22;
            ((MainScreen)activity).getStoryPreferences()
                    .setThemeOpened(CommonMethods.getThemeName(MyConstants.Mode.BLIND, 22));
            levelScreenOpen(activity);
        } else if (themeId == 23) {
            HandleTracking.getInstance(activity).homeCatEvents(HandleTracking.HOME_ACTIONS_PACKS,
                    HandleTracking.HOME_LABELS_CATSELECTED = HandleTracking.Maths_CAT);
            GameData.CURRENT_THEME = 23;
            ((MainScreen)activity).getStoryPreferences()
                    .setThemeOpened(CommonMethods.getThemeName(MyConstants.Mode.BLIND, 23));
            levelScreenOpen(activity);

        } else if (themeId == 24) {
            HandleTracking.getInstance(activity).homeCatEvents(HandleTracking.HOME_ACTIONS_PACKS,
                    HandleTracking.HOME_LABELS_CATSELECTED = HandleTracking.Gardeening_CAT);
            GameData.CURRENT_THEME = 24;
            ((MainScreen)activity).getStoryPreferences()
                    .setThemeOpened(CommonMethods.getThemeName(MyConstants.Mode.BLIND, 24));
            levelScreenOpen(activity);
        } else if (themeId == 27) {
            HandleTracking.getInstance(activity).homeCatEvents(HandleTracking.HOME_ACTIONS_PACKS,
                    HandleTracking.HOME_LABELS_CATSELECTED = HandleTracking.Harvest_CAT);
            GameData.CURRENT_THEME = 27;
            ((MainScreen)activity).getStoryPreferences()
                    .setThemeOpened(CommonMethods.getThemeName(MyConstants.Mode.BLIND, 27));
            levelScreenOpen(activity);
        } else if (themeId == 30) {
            HandleTracking.getInstance(activity).homeCatEvents(HandleTracking.HOME_ACTIONS_PACKS,
                    HandleTracking.HOME_LABELS_CATSELECTED = HandleTracking.Brands_CAT);
            GameData.CURRENT_THEME = themeId;
            ((MainScreen)activity).getStoryPreferences()
                    .setThemeOpened(CommonMethods.getThemeName(MyConstants.Mode.BLIND, 30));
            levelScreenOpen(activity);
        } else if (themeId == 31) {
            HandleTracking.getInstance(activity).homeCatEvents(HandleTracking.HOME_ACTIONS_PACKS,
                    HandleTracking.HOME_LABELS_CATSELECTED = HandleTracking.Season_CAT);
            GameData.CURRENT_THEME = themeId;
            ((MainScreen)activity).getStoryPreferences()
                    .setThemeOpened(CommonMethods.getThemeName(MyConstants.Mode.BLIND, 31));
            levelScreenOpen(activity);
        } else if (themeId == 32) {
            HandleTracking.getInstance(activity).homeCatEvents(HandleTracking.HOME_ACTIONS_PACKS,
                    HandleTracking.HOME_LABELS_CATSELECTED = HandleTracking.Usa_CAT);
            GameData.CURRENT_THEME = themeId;
            ((MainScreen)activity).getStoryPreferences()
                    .setThemeOpened(CommonMethods.getThemeName(MyConstants.Mode.BLIND, 32));
            levelScreenOpen(activity);
        } else if (themeId == 33) {
            HandleTracking.getInstance(activity).homeCatEvents(HandleTracking.HOME_ACTIONS_PACKS,
                    HandleTracking.HOME_LABELS_CATSELECTED = HandleTracking.Places_CAT);
            // Places (33) and School (34) are paid themes: the stored purchase status under the
            // item's key decides between starting a purchase and opening the theme.
            boolean isPurchaseDone = ((MainScreen)activity).getStoryPreferences().getThemePurchaseStatus("buy_theme_places");
            // When not yet bought, the theme is not opened and no open is counted; on success only
            // the lock view is hidden, so the player must tap again to play.
            if (!isPurchaseDone) {
                ((MainScreen)activity).buyThemes("buy_theme_places", new PurchaseResponse() {
                    @Override
                    public void onSuccess(String purchasedItem) {
                        // The item name is compared before hiding the lock, and a null view is
                        // skipped, so only this theme's overlay is affected.
                        if (purchasedItem.equals("buy_theme_places") && view != null) {
                            view.setVisibility(View.INVISIBLE);
                        }
                    }

                    @Override
                    public void onFail() {
                        // Do nothing
                    }
                });
            } else {
                // Only an already purchased paid theme reaches this branch and opens like a free
                // one.
                GameData.CURRENT_THEME = 33;
                ((MainScreen)activity).getStoryPreferences()
                        .setThemeOpened(CommonMethods.getThemeName(MyConstants.Mode.BLIND, 33));
                levelScreenOpen(activity);
            }
        } else if (themeId == 34) {
            HandleTracking.getInstance(activity).homeCatEvents(HandleTracking.HOME_ACTIONS_PACKS,
                    HandleTracking.HOME_LABELS_CATSELECTED = HandleTracking.School_CAT);
            boolean isPurchaseDone = ((MainScreen)activity).getStoryPreferences().getThemePurchaseStatus("buy_theme_school");
            if (!isPurchaseDone) {
                ((MainScreen)activity).buyThemes("buy_theme_school", new PurchaseResponse() {
                    @Override
                    public void onSuccess(String purchasedItem) {
                        if (purchasedItem.equals("buy_theme_school") && view != null) {
                            view.setVisibility(View.INVISIBLE);
                        }
                    }

                    @Override
                    public void onFail() {
                        // Do nothing
                    }
                });
            } else {
                GameData.CURRENT_THEME = 34;
                ((MainScreen)activity).getStoryPreferences()
                        .setThemeOpened(CommonMethods.getThemeName(MyConstants.Mode.BLIND, 34));
                levelScreenOpen(activity);
            }
        } else if(themeId == 36){
            HandleTracking.getInstance(activity).homeCatEvents(HandleTracking.HOME_ACTIONS_PACKS,
                    HandleTracking.HOME_LABELS_CATSELECTED = HandleTracking.Olympic_CAT);
            GameData.CURRENT_THEME = 36;
            ((MainScreen)activity).getStoryPreferences()
                    .setThemeOpened(CommonMethods.getThemeName(MyConstants.Mode.BLIND, 36));
            levelScreenOpen(activity);
        }

    }

    /** After theme selection we are going to levelscreen */
    public static void levelScreenOpen(final Activity activity) {
        // The score is reset before switching, so the level screen starts from zero.
        SharedPref.currentGameFinalScore = 0;
        /** screenSwitch handler switch to levelscreen */
        ScreenSwitchHandler screenSwitchHandler = ScreenSwitchHandler.getInstance();
        // Sets the screen id with a null third argument, then onCurrentScreen is called on the
        // screen the handler now reports as current.
        screenSwitchHandler.setCurrentScreenID(5, activity, null);
        screenSwitchHandler.getCurrentScreen().onCurrentScreen();
    }

    /**
     * Detaches both adapters when the view is torn down; the view itself stays cached in
     * containerView and gets new adapters in the next onViewCreated.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if(recyclerView != null) {
            recyclerView.setAdapter(null);
        }
        if (mostPlayedRecyclerView != null) {
            mostPlayedRecyclerView.setAdapter(null);
        }
    }

    /**
     * Clears the static reference only here, so between onDestroyView and onDestroy getInstance
     * still returns this fragment, whose view is not showing.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        instance = null;
    }

    /**
     * Returns null whenever no fragment view has been inflated or the last fragment was destroyed,
     * so callers must check before using it.
     */
    public static BlindModeFragment getInstance() {
        return instance;
    }

    public static void removeFromList(String theme) {
        if(containsList(theme)
                && (theme != null && !theme.equals(""))){
        }
        LogHelper.d("***1"," after removing List=" + getNewTagList() + "-----" + theme);

    }

    public static String getNewTagList() {
        return null;
    }

    public static Boolean containsList(String theme) {
        return false;
    }

}
