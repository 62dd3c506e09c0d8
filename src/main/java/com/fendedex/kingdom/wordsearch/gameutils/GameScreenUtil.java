/*
 * Static helpers for the game screen, all driven by global state in GameData (CURRENT_GAME_THEME,
 * CURRENT_THEME, CURRENT_STORY, CURRENT_PUZZLE_ID) rather than by parameters. getWhichGame turns
 * the mode code into a label ("Daily", "Pack", "Classic", "Story"), and the tracking methods
 * branch on that label to build analytics events. The updateStats methods fill a Theme record from
 * SharedPref and StoryPreferences and pass it to ServerInteraction.updateGameStats.
 * onNextButtonHide compares unlock counters or story levels with totals, and clears the matching
 * static GAME_OVER flag. The tracking methods share static HandleTracking fields. PACKNAME, used
 * by gameOverTracking for packs, is written in this class only by firstWordCompleteTracking, so
 * that label reflects the most recent first-word call.
 */
package com.fendedex.kingdom.wordsearch.gameutils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.annotation.NonNull;
import android.text.format.DateFormat;
import android.util.Log;
import android.widget.TextView;

import com.google.android.gms.analytics.HitBuilders;
import com.fendedex.kingdom.wordsearch.MainScreen;
import com.fendedex.kingdom.wordsearch.R;
import com.fendedex.kingdom.wordsearch.gameGenerater.ThemesData;
import com.fendedex.kingdom.wordsearch.preferences.SharedPref;
import com.fendedex.kingdom.wordsearch.preferences.StoryPreferences;
import com.fendedex.kingdom.wordsearch.services.ServerInteraction;
import com.fendedex.kingdom.wordsearch.singletons.CustomToast;
import com.fendedex.kingdom.wordsearch.story.Story;
import com.fendedex.kingdom.wordsearch.util.CommonMethods;
import com.fendedex.kingdom.wordsearch.util.CommonUtil;
import com.fendedex.kingdom.wordsearch.util.MyConstants;
import com.fendedex.kingdom.wordsearch.utilities.HandleTracking;
import com.fendedex.kingdom.wordsearch.utilities.Theme;

import java.util.Calendar;
import java.util.Date;

public class GameScreenUtil {

    private static final String TAG = "GameScreen";


    /**
     * This function will set the drawable resource or create drawable and set on passed TextView.
     * @param textView
     * @param context
     * @param fromRes
     */
    public static void setCircularHintDrawable(TextView textView, Context context, boolean fromRes) {
        // A null TextView makes the whole method a no-op, so callers need no null check of their
        // own.
        if (textView != null) {

            int height;
            int width;

            // Before the view has been laid out, both sizes are 0, and the method then falls back
            // to the static resource below.
            height = textView.getHeight();
            width = textView.getWidth();

            // A circle is generated only when generation is requested, the view has a measured
            // size and a context exists. For example, a call made before layout with fromRes false
            // still gets R.drawable.circle because height is 0.
            if (!fromRes && height > 0 && width > 0 && context != null) {
                Drawable drawable = CommonUtil.createCircleHintDrawable(height, width, context);
                // setBackground exists only from API 16 on, which is what SDK_INT > 15 selects;
                // older devices use the deprecated setBackgroundDrawable, which takes the same
                // drawable.
                if (Build.VERSION.SDK_INT > 15) {
                    textView.setBackground(drawable);
                } else {
                    textView.setBackgroundDrawable(drawable);
                }

                Log.d(TAG, "setCircularHintDrawable() : drawable");
            } else {
                textView.setBackgroundResource(R.drawable.circle);
                Log.d(TAG, "setCircularHintDrawable() : resource");
            }

            // Setting the text to its current value goes back through TextView's text-setting
            // path, which can request a new layout and redraw after the background change.
            textView.setText(textView.getText());
        }
    }


    // 14: daily quest, 17: packs, 16: classic, 21: stories
    public static String getWhichGame() {
        // Starts as null, so any mode code other than 14, 17, 16 or 21 yields null. The tracking
        // methods check for null and then send nothing mode-specific. Example: CURRENT_GAME_THEME
        // 17 returns "Pack".
        String whichGame = null;

        if (GameData.CURRENT_GAME_THEME == 14) {
            whichGame = "Daily";
        } else if (GameData.CURRENT_GAME_THEME == 17) {
            whichGame = "Pack";
        } else if (GameData.CURRENT_GAME_THEME == 16) {
            whichGame = "Classic";
        } else if (GameData.CURRENT_GAME_THEME == 21) {
            whichGame = "Story";
        }

        return whichGame;
    }

    /**
     * This function will display screen track event.
     * @param whichGame
     * @param mContext
     */
    public static void displayTracking(String whichGame, Context mContext) {
        // track screen load
        HandleTracking.getInstance(mContext).getTracker().setScreenName(HandleTracking.gameScreen);
        // The screen name and screen view hit are sent on every call, even when whichGame is null
        // or matches no branch.
        HandleTracking.getInstance(mContext).getTracker().send(new HitBuilders.ScreenViewBuilder().build());
        //Game play Screen views
        //Daily
        if (whichGame != null && whichGame.equalsIgnoreCase("Daily")) {
            // The assignment inside the argument stores whichGame in the static
            // HandleTracking.GAME_ACTIONS_WHICH_GAME and also passes it on. Matching ignores case,
            // but the stored value keeps the caller's casing. All four branches make the same call
            // and differ only in the label matched.
            HandleTracking
                    .getInstance(mContext)
                    .gameCatEvents(HandleTracking.GAME_ACTIONS_WHICH_GAME = whichGame,
                            HandleTracking.GAME_LABELS_DISPLAY);
        }
        //Pack
        else if (whichGame != null && whichGame.equalsIgnoreCase("Pack")) {
            HandleTracking
                    .getInstance(mContext)
                    .gameCatEvents(HandleTracking.GAME_ACTIONS_WHICH_GAME = whichGame,
                            HandleTracking.GAME_LABELS_DISPLAY);
        }
        //Classic
        else if (whichGame != null && whichGame.equalsIgnoreCase("Classic")) {
            HandleTracking
                    .getInstance(mContext)
                    .gameCatEvents(HandleTracking.GAME_ACTIONS_WHICH_GAME = whichGame,
                            HandleTracking.GAME_LABELS_DISPLAY);
        }
        //Story
        else if (whichGame != null && whichGame.equalsIgnoreCase("Story")) {
            HandleTracking
                    .getInstance(mContext)
                    .gameCatEvents(HandleTracking.GAME_ACTIONS_WHICH_GAME = whichGame,
                            HandleTracking.GAME_LABELS_DISPLAY);
        }
    }
    /**
     * This function is used for updating the status of Blind Levels.
     * @param mContext
     */
    public static void updateStatsBlindTheme(Context mContext) {

        // The record built here describes the current blind-mode theme (GameData.CURRENT_THEME)
        // and is sent to the server at the end.
        final Theme theme = new Theme();
        // The id combines mode code 17 with the theme index, so each blind theme reports under its
        // own id.
        theme.setTheme_name(ServerInteraction.buildThemeId(17,
                GameData.CURRENT_THEME));

        // The stored completed-level count decides the completion branch below and is reported
        // as-is when the theme is unfinished.
        int levels_completed = CommonUtil.getBlindThemeLevelsCompleted(GameData.CURRENT_THEME,
                mContext);

        // The in-progress word index and hint are read from SharedPref under the theme's name, and
        // under that name plus "_hint".
        theme.setCurrent_word_index(SharedPref.getString(mContext,
                ThemesData.getThemesName(GameData.CURRENT_THEME)));
        theme.setCurrent_hint(SharedPref.getString(mContext,
                ThemesData.getThemesName(GameData.CURRENT_THEME) + "_hint"));
        theme.setTimesOpened(StoryPreferences.getInstance(mContext)
                .getThemeOpened(CommonMethods.getThemeName(MyConstants.Mode.BLIND, GameData.CURRENT_THEME)));

        // The completion test compares the stored level count with this theme's level data in
        // CommonUtil, not with a flag.
        boolean isThemeCompleted = CommonUtil.isBlindThemeCompleted(levels_completed,
                GameData.CURRENT_THEME);
        // A completed theme reports the full level total and blank word/hint values, so no
        // in-progress position goes out with it. An unfinished one reports its actual count and
        // keeps the values read above.
        if (isThemeCompleted) {
            theme.setThemeCompletedStatus(1);
            theme.setLevelsCompleted(CommonUtil.getBlindThemeTotalLevels(GameData.CURRENT_THEME));
            theme.setCurrent_hint("");
            theme.setCurrent_word_index("");
        } else {
            theme.setThemeCompletedStatus(0);
            theme.setLevelsCompleted(levels_completed);
        }

        // Score and hint totals come from static SharedPref fields, so they must already be loaded
        // when this runs.
        ServerInteraction.updateGameStats(mContext, theme, SharedPref.total_score,
                SharedPref.total_hint);
    }


    /**
     * Works like updateStatsBlindTheme but for a built-in story chosen by CURRENT_STORY_TYPE,
     * under mode code 21.
     */
    public static void updateStatsStoryTheme(Context mContext, final int CURRENT_STORY_TYPE) {

        final Theme theme = new Theme();
        StoryPreferences preferences = StoryPreferences.getInstance(mContext);

        theme.setTheme_name(ServerInteraction.buildThemeId(21,
                CURRENT_STORY_TYPE));


        // The story's progress is read from StoryPreferences by story type, not from SharedPref.
        int levels_completed = preferences.getCurrentLevel(CURRENT_STORY_TYPE);

        // The key is the theme name for code 21, which does not depend on CURRENT_STORY_TYPE.
        // Every built-in story therefore reads the same word-index and hint entries.
        String key = ThemesData.getThemesName(21);
        theme.setCurrent_word_index(SharedPref.getString(mContext, key));
        theme.setCurrent_hint(SharedPref.getString(mContext, key+"_hint"));
        // The open count is looked up under the name that CommonMethods builds for STORY mode and
        // this story type.
        theme.setTimesOpened(preferences.getThemeOpened(CommonMethods.getThemeName(MyConstants.Mode.STORY, CURRENT_STORY_TYPE)));

        // Completion is decided from the story type and its stored level, and a completed story
        // reports the total from getStoryThemeTotalLevels.
        boolean isThemeCompleted = CommonUtil.isStoryCompleted(CURRENT_STORY_TYPE, levels_completed);
        if (isThemeCompleted) {
            theme.setThemeCompletedStatus(1);
            theme.setLevelsCompleted(CommonUtil.getStoryThemeTotalLevels(CURRENT_STORY_TYPE));
            theme.setCurrent_hint("");
            theme.setCurrent_word_index("");
        } else {
            theme.setThemeCompletedStatus(0);
            theme.setLevelsCompleted(levels_completed);
        }

        // Sends the record with the global score and hint totals, the same as the blind-theme
        // path.
        ServerInteraction.updateGameStats(mContext, theme, SharedPref.total_score, SharedPref.total_hint);
    }

    /**
     * Reports progress for a story identified by a string id rather than a numeric type.
     * Completion comes from a stored flag, and totals come from
     * CommonUtil.getDynamicStoriesTotalLevels.
     */
    public static void updateStatsDynamicStory(Context mContext, String currentStoryId) {
        final Theme theme = new Theme();
        StoryPreferences preferences = StoryPreferences.getInstance(mContext);

        // This buildThemeId overload receives 0 as the numeric type, true and the story id, so the
        // id sent depends on currentStoryId.
        theme.setTheme_name(ServerInteraction.buildThemeId(21,
                0, true, currentStoryId));


        // Level is read under this story's own id
        int levels_completed = preferences.getCurrentLevel(currentStoryId);

        // Set before the completion check, so an unfinished story keeps this value and a completed
        // one has it replaced by the story's total level count.
        theme.setLevelsCompleted(levels_completed);

        String key = ThemesData.getThemesName(21);
        theme.setCurrent_word_index(SharedPref.getString(mContext, key));
        theme.setCurrent_hint(SharedPref.getString(mContext, key+"_hint"));
        // The times-opened count is read per story id, unlike the built-in stories, which use a
        // derived theme name.
        theme.setTimesOpened(preferences.getDynamicStoryTimesOpened(currentStoryId));

        // Unlike the other two update methods, completion is read from a stored per-story flag
        // instead of being computed from the level count.
        boolean isThemeCompleted = preferences.getDynamicStoryCompleted(currentStoryId);

        if (isThemeCompleted) {
            theme.setThemeCompletedStatus(1);
            theme.setLevelsCompleted(CommonUtil.getDynamicStoriesTotalLevels(mContext, currentStoryId));
            theme.setCurrent_hint("");
            theme.setCurrent_word_index("");
        } else {
            theme.setThemeCompletedStatus(0);
        }

        ServerInteraction.updateGameStats(mContext, theme, SharedPref.total_score, SharedPref.total_hint);
    }

    public static void checkInternetDailyQuest(Context mContext) {
        // The toast is considered only when a context exists and GameData.CURRENT_THEME is 14; in
        // every other case nothing is shown.
        if (mContext != null && GameData.CURRENT_THEME == 14) {

            if (!CommonUtil.isConnectedToInternet(mContext)) {
                // Shown only when CommonUtil reports no connection; the singleton toast is reused
                // for the message.
                CustomToast.getInstance()
                        .set("No Internet. Li`l Tail will not sync without Internet.")
                        .show();
            }
        }
    }

    /**
     * Used to call logEvent method of ServerInteraction with some parameters
     * @param context
     * @param eventName Non-null event name of the occurred event
     */
    public static void logGameEvent(Context context, @NonNull String eventName) {
        // The mode and theme labels come from the current GameData values at call time, and the
        // last two event arguments are passed as null.
        ServerInteraction.logEvent(
                context,
                eventName,
                getGameMode(),
                getThemeName(),
                null,
                null
        );
    }

    /**
     * Unlike getWhichGame, an unknown mode code yields the default "Game" rather than null, so the
     * event always has a mode string.
     */
    public static String getGameMode() {
        String gameMode = "Game";

        if (GameData.CURRENT_GAME_THEME == 14) {
            gameMode= "Daily Quest";

        } else if (GameData.CURRENT_GAME_THEME == 17) {
            gameMode = "Blind Mode";

        } else if (GameData.CURRENT_GAME_THEME == 16) {
            gameMode = "Classic Mode";

        } else if (GameData.CURRENT_GAME_THEME == 21) {
            gameMode = "Story Mode";
        }

        return gameMode;
    }

    /**
     * Labels follow the mode. Daily Quest gets an empty string, and unknown modes keep "Theme".
     * Blind and Story add a 1-based puzzle number, so puzzle id 0 gives "<name>:1". Classic adds a
     * difficulty read from the puzzle id.
     */
    public static String getThemeName() {
        String theme = "Theme";
        if (GameData.CURRENT_GAME_THEME == 14) {
            theme = "";

        } else if (GameData.CURRENT_GAME_THEME == 17) {
            theme = ThemesData.getThemesName(GameData.CURRENT_THEME)
                    + ":" + (GameData.CURRENT_PUZZLE_ID + 1);

        } else if (GameData.CURRENT_GAME_THEME == 16) {
            String difficulty = "Easy";

            // Puzzle id 1 maps to Medium and 2 to Hard; any other id, including 0, stays Easy.
            if (GameData.CURRENT_PUZZLE_ID == 1) {
                difficulty = "Medium";
            } else if (GameData.CURRENT_PUZZLE_ID == 2) {
                difficulty = "Hard";
            }

            theme = ThemesData.getThemesName(GameData.CURRENT_THEME) + ":" + difficulty;

        } else if (GameData.CURRENT_GAME_THEME == 21) {
            // Story labels take their name from CommonUtil.getStoryName() instead of ThemesData.
            theme = CommonUtil.getStoryName()
                    + ":" + (GameData.CURRENT_PUZZLE_ID + 1);
        }
        return theme;
    }

    /**
     * Returns true unless the current pack or story is on its last item, in which case it returns
     * false. When it returns false, it also resets the matching static GAME_OVER flag in
     * SharedPref to false. Themes and stories not listed here return true.
     */
    public static Boolean onNextButtonHide(final Context context, Story currDynamicStory) {
        Boolean onNextButtonReachLastIndex = true;
        // ============== PACK ===================
        if (GameData.CURRENT_THEME == 8) {

            // Each pack compares its unlock counter plus one with the pack's total. For example,
            // with a total of 5, a counter of 4 gives 5, so the flag is reset and false is
            // returned.
            if (SharedPref.HOLLYWOOD_LOCK_NO+1 == MyConstants.HOLLYWOOD_TOTAL_NO_OF_THEME ) {
                SharedPref.HOLLYWOOD_GAME_OVER=false;
                onNextButtonReachLastIndex = false;
            }

        }else if (GameData.CURRENT_THEME == 9) {
            if (SharedPref.HALOOWEEN_LOCK_NO+1 == MyConstants.HALLOWEEN_TOTAL_NO_OF_THEME ) {
                SharedPref.HALOOWEEN_GAME_OVER=false;
                onNextButtonReachLastIndex = false;
            }
        }else if (GameData.CURRENT_THEME == 10) {
            if (SharedPref.CHRISTMAS_LOCK_NO+1 == MyConstants.CHRISTMAS_TOTAL_NO_OF_THEME ) {
                SharedPref.CHRISTMAS_GAME_OVER=false;
                onNextButtonReachLastIndex = false;
            }
        }else if (GameData.CURRENT_THEME == 11) {
            if (SharedPref.NEW_YEAR_LOCK_NO+1 == MyConstants.NEW_YEAR_TOTAL_NO_OF_THEME ) {
                SharedPref.NEW_YEAR_GAME_OVER=false;
                onNextButtonReachLastIndex = false;
            }
        }else if (GameData.CURRENT_THEME == 12) {
            if (SharedPref.VALENTINE_LOCK_NO+1 == MyConstants.VALENTINE_TOTAL_NO_OF_THEME ) {
                SharedPref.VALENTINE_GAME_OVER=false;
                onNextButtonReachLastIndex = false;
            }
        }else if (GameData.CURRENT_THEME == 13 ) {
            if (SharedPref.PATRICK_LOCK_NO+1 == 0 ) {
                SharedPref.PATRIC_GAME_OVER=false;
                onNextButtonReachLastIndex = false;
            }
        }
        else if (GameData.CURRENT_THEME == 15 ) {
            if (SharedPref.EASTER_LOCK_NO+1 == 0 ) {
                SharedPref.EASTER_GAME_OVER=false;
                onNextButtonReachLastIndex = false;
            }
        }
        else if (GameData.CURRENT_THEME == 19 ) {
            if (SharedPref.JULY4th_LOCK_NO+1 == 0 ) {
                SharedPref.JULY4th_GAME_OVER=false;
                onNextButtonReachLastIndex = false;
            }
        }
        else if (GameData.CURRENT_THEME == 20 ) {
            if (SharedPref.THANKSGIVING_LOCK_NO+1 == MyConstants.BLIND_TOTAL_NO_OF_THEME ) {
                SharedPref.THANKSGIVING_GAME_OVER=false;
                onNextButtonReachLastIndex = false;
            }
        }
        else if (GameData.CURRENT_THEME == 22 ) {
            if (SharedPref.FASHION_LOCK_NO+1 == MyConstants.FASHION_TOTAL_NO_OF_THEME ) {
                SharedPref.FASHION_GAME_OVER=false;
                onNextButtonReachLastIndex = false;
            }
        }
        else if (GameData.CURRENT_THEME == 23 ) {
            if (SharedPref.MATHS_LOCK_NO+1 == MyConstants.MATHS_TOTAL_NO_OF_THEME ) {
                SharedPref.MATHS_GAME_OVER=false;
                onNextButtonReachLastIndex = false;
            }
        }
        else if (GameData.CURRENT_THEME == 24 ) {
            if (SharedPref.GARDENING_LOCK_NO+1 == MyConstants.GARDENING_TOTAL_NO_OF_THEME ) {
                SharedPref.GARDENING_GAME_OVER=false;
                onNextButtonReachLastIndex = false;
            }
        }
        else if (GameData.CURRENT_THEME == 27 ) {
            if (SharedPref.HARVEST_LOCK_NO+1 == MyConstants.HARVEST_TOTAL_NO_OF_THEME ) {
                SharedPref.HARVEST_GAME_OVER=false;
                onNextButtonReachLastIndex = false;
            }
        }
        else if (GameData.CURRENT_THEME == 30 ) {
            if (SharedPref.BRANDS_LOCK_NO+1 == MyConstants.BRANDS_TOTAL_NO_OF_THEME ) {
                SharedPref.BRANDS_GAME_OVER=false;
                onNextButtonReachLastIndex = false;
            }
        }
        else if (GameData.CURRENT_THEME == 31 ) {
            if (SharedPref.SEASON_LOCK_NO+1 == MyConstants.SEASON_TOTAL_NO_OF_THEME ) {
                SharedPref.SEASON_GAME_OVER=false;
                onNextButtonReachLastIndex = false;
            }
        }
        else if (GameData.CURRENT_THEME == 32 ) {
            if (SharedPref.USA_LOCK_NO+1 == MyConstants.USA_TOTAL_NO_OF_THEME ) {
                SharedPref.USA_GAME_OVER=false;
                onNextButtonReachLastIndex = false;
            }
        }
        else if (GameData.CURRENT_THEME == 33 ) {
            if (SharedPref.PLACES_LOCK_NO + 1 == MyConstants.PLACES_TOTAL_NO_OF_THEME) {
                SharedPref.PLACES_GAME_OVER = false;
                onNextButtonReachLastIndex = false;
            }
        }else if (GameData.CURRENT_THEME == 34 ) {
                if (SharedPref.SCHOOLS_LOCK_NO + 1 == MyConstants.SCHOOL_TOTAL_NO_OF_THEME) {
                    SharedPref.SCHOOLS_GAME_OVER = false;
                    onNextButtonReachLastIndex = false;
                }
                }else if (GameData.CURRENT_THEME == 36 ) {
            if (SharedPref.OLYMPIC_LOCK_NO + 1 == MyConstants.OLYMPIC_TOTAL_NO_OF_THEME) {
                SharedPref.OLYMPIC_GAME_OVER = false;
                onNextButtonReachLastIndex = false;
            }
        }


        // ============= STORY =============
        else if (GameData.CURRENT_THEME == 21) {

            // ---- CHRISTMAS STORY ----
            if (GameData.CURRENT_STORY == 1) {
                // Every story branch casts the context to MainScreen to reach its
                // StoryPreferences, so a context of any other type throws ClassCastException here.
                int level = ((MainScreen) context).getStoryPreferences().getCurrentLevel(1) + 1;

                // Adding 1 on both sides makes this test equal to stored level >= total story
                // count. For example, with a total of 10, a stored level of 9 gives 10 >= 11,
                // which is false, and true is still returned.
                if (level >= MyConstants.CHRISTMAS_STORY_TOTAL_NO_OF_STORY + 1) {
                    SharedPref.CHRISTMAS_GAME_OVER = false;
                    onNextButtonReachLastIndex = false;
                }
            }

            // ---- LADY AND TIGER STORY ----

            else if (GameData.CURRENT_STORY == 2) {
                int levels = ((MainScreen) context).getStoryPreferences().getCurrentLevel(
                        2);
                // Here and in the branches below, the test is stored level + 1 >= total. With a
                // total of 10, a stored level of 9 already returns false.
                if (levels + 1 >= MyConstants.LADY_OR_TIGER_STORY_TOTAL_NO_OF_STORY) {
                    SharedPref.LADY_AND_TIGER_STORY_GAME_OVER = false;
                    onNextButtonReachLastIndex = false;
                }
            }
            // ====== VALENTINE DAY STROY ====
            else if (GameData.CURRENT_STORY == 3) {

                int levels = ((MainScreen) context).getStoryPreferences().getCurrentLevel(
                        3) + 1;
                if (levels >= MyConstants.VALENTINE_DAY_STORY_TOTAL_NO_OF_STORY) {
                    SharedPref.VALENTINE_DAY_STORY_GAME_OVER = false;
                    onNextButtonReachLastIndex = false;
                }

            }
            //================ SELFISH GIANT STORY ================
            else if (GameData.CURRENT_STORY == 4) {

                int levels = ((MainScreen) context).getStoryPreferences().getCurrentLevel(
                        4) + 1;
                if (levels >= MyConstants.SELFISH_GIANT_STORY_TOTAL_NO_OF_STORY) {
                    SharedPref.SELFISH_GIANT_STORY_GAME_OVER = false;
                    onNextButtonReachLastIndex = false;
                }
            }

            //================ SON OF SEVEN QUEEN STORY ================
            else if (GameData.CURRENT_STORY == 6) {

                int levels = ((MainScreen) context).getStoryPreferences().getCurrentLevel(
                        6) + 1;
                if (levels >= MyConstants.SON_OF_SEVEN_STORY_TOTAL_NO_OF_STORY) {
                    SharedPref.SON_OF_SEVEN_QUEENS_STORY_GAME_OVER = false;
                    onNextButtonReachLastIndex = false;
                }
            }
            //================ JULY 4TH STORY ================

            else if (GameData.CURRENT_STORY == 5) {

                int levels = ((MainScreen) context).getStoryPreferences().getCurrentLevel(
                        5) + 1;
                if (levels >= MyConstants.JULY_4TH_STORY_TOTAL_NO_OF_STORY) {
                    SharedPref.JULY_4th_STORY_GAME_OVER = false;
                    onNextButtonReachLastIndex = false;
                }
            }
            else if (GameData.CURRENT_STORY == 7) {

                int levels = ((MainScreen) context).getStoryPreferences().getCurrentLevel(
                        7) + 1;
                if (levels >= MyConstants.CANTERVILLE_GHOST_STORY_TOTAL_NO_OF_STORY) {
                    SharedPref.CANTERVILLE_GHOST_STORY_GAME_OVER = false;
                    onNextButtonReachLastIndex = false;
                }
            }
            else if (GameData.CURRENT_STORY == 8) {

                int levels = ((MainScreen) context).getStoryPreferences().getCurrentLevel(
                        8) + 1;
                if (levels >= MyConstants.SLEEPY_HOLLOW_STORY_TOTAL_NO_OF_STORY) {
                    SharedPref.SLEEPY_HOLLOW_STORY_GAME_OVER = false;
                    onNextButtonReachLastIndex = false;
                }
            }
            else if (GameData.CURRENT_STORY == 9) {

                int levels = ((MainScreen) context).getStoryPreferences().getCurrentLevel(
                        9) + 1;
                if (levels >= MyConstants.GHOST_STORY_TOTAL_NO_OF_STORY) {
                    SharedPref.A_GHOST_STORY_GAME_OVER = false;
                    onNextButtonReachLastIndex = false;
                }
            }
            else if (GameData.CURRENT_STORY == 10) {

                int levels = ((MainScreen) context).getStoryPreferences().getCurrentLevel(
                        10) + 1;
                if (levels >= MyConstants.GHOST_CAVE_STORY_TOTAL_NO_OF_STORY) {
                    SharedPref.GHOST_CAVE_STORY_GAME_OVER = false;
                    onNextButtonReachLastIndex = false;
                }

            }

            //---- Dynamic Stories -----
            else if (GameData.CURRENT_STORY == 12) {
                // A null dynamic story leaves the result true. This branch resets no GAME_OVER
                // flag, even when it returns false.
                if (currDynamicStory != null) {
                    int levels = ((MainScreen) context).getStoryPreferences().getCurrentLevel(
                            currDynamicStory.getStoryId()) + 1;

                    // Uses the story's own total level count, read from the Story object rather
                    // than from MyConstants.
                    if (levels >= currDynamicStory.getTotalLevels()) {
                        onNextButtonReachLastIndex = false;
                    }

                }
            }
        }
        return onNextButtonReachLastIndex;
    }

    /**
     * The difficulty label is refreshed from GridData.gameMedium before any branch runs, so the
     * Classic event below carries the current value.
     */
    public static void gameOverTracking(Context activity, String whichGame, Story currDynamicStory) {
        //region Game over
        HandleTracking.DIFFICULTY_POPUP_Difficultyselected = GridData.gameMedium;

        // ******************************************* DAILY QUEST GAME OVER EVENT
        // ****************************************************************
        //Game play Screen Events
        if (whichGame != null) {

            if (whichGame.equalsIgnoreCase("Daily")) {
                // region Game play Screen Events

                Calendar cal = Calendar.getInstance();
                Date date = cal.getTime();
                // The Daily event label is today's date formatted as day.month.two-digit-year.
                String d = (String) DateFormat.format("dd.MM.yy", date);

                HandleTracking
                        .getInstance(activity)
                        .getTracker()
                        .send(new HitBuilders.EventBuilder()
                                .setCategory(whichGame).setAction("Completed").setLabel(d)
                                .build());

                // logMsg writes a text copy of the event that was just sent.
                HandleTracking.logMsg("Category : " + whichGame + "Action : Completed " + d);

            }

            // ******************************************* PACKS GAME OVER EVENT
            // ****************************************************************
            //Packs
            else if (whichGame.equalsIgnoreCase("Pack")) {

                // Pack events use "Pack: <theme name>" as the category. The label is the static
                // PACKNAME, which this method does not set; in this class it is written only by
                // firstWordCompleteTracking.
                HandleTracking
                        .getInstance(activity)
                        .getTracker()
                        .send(new HitBuilders.EventBuilder().setCategory(whichGame + ": " + ThemesData.getThemesName(GameData.CURRENT_THEME))
                                .setAction("Completed").setLabel(HandleTracking.PACKNAME).build());

                HandleTracking.logMsg("Category : " + whichGame + ": " + ThemesData.getThemesName(GameData.CURRENT_THEME) + "Action : Completed" + "Label : " + HandleTracking.PACKNAME);

                //endregion
            }

            // ******************************************* CLASSIC GAME OVER
            // ****************************************************************
            //Classic GAME OVER
            else if (whichGame.equalsIgnoreCase("Classic")) {

                // Elapsed play time is turned into milliseconds for the event value. For example,
                // 2 minutes 30 seconds gives 150 seconds, then 150000 ms.
                long value = GameData.mint * 60 + GameData.sec;//current game time in sec.
                value = value * 1000;//converting sec. to ms.
                HandleTracking
                        .getInstance(activity)
                        .getTracker()
                        .send(new HitBuilders.EventBuilder().setCategory(whichGame + ": " + ThemesData.getThemesName(GameData.CURRENT_THEME))
                                .setAction("Completed").setValue(value)
                                .setLabel(HandleTracking.DIFFICULTY_POPUP_Difficultyselected)
                                .build());

                HandleTracking.logMsg("Category : " + whichGame + ": " + ThemesData.getThemesName(GameData.CURRENT_THEME) + "Action : Completed" + "Label : " + HandleTracking.DIFFICULTY_POPUP_Difficultyselected + "Value : " + value);

            }

            // ******************************************* STORY GAME OVER
            // ****************************************************************
            //Story GAME OVER
            else if (whichGame.equalsIgnoreCase("Story")) {

                // Starts as an empty string, so story numbers without a branch here (such as 7 to
                // 10) produce the category "Story: ".
                String storyName = "";
                if (GameData.CURRENT_STORY == 1) {
                    storyName = "Papa Panov's Christmas Story";
                } else if (GameData.CURRENT_STORY == 2) {
                    storyName = "Lady And the Tiger";
                } else if (GameData.CURRENT_STORY == 3) {
                    storyName = "Beauty And The Beast";
                } else if (GameData.CURRENT_STORY == 4) {
                    storyName = "Selfish Giant";
                } else if (GameData.CURRENT_STORY == 6) {
                    storyName = "Son Of Seven Queens";
                } else if (GameData.CURRENT_STORY == 12) {
                    // For a dynamic story the full name is used when the Story object exists, and
                    // the fixed text "Dynamic Story" otherwise.
                    storyName = currDynamicStory != null ? currDynamicStory.getStoryFullName() : "Dynamic Story";
                } else if (GameData.CURRENT_STORY == 5) {
                    storyName = "July 4th quotes";
                }

                // The level label uses the puzzle id as stored, so id 3 gives "LEVEL: 3".
                // firstWordCompleteTracking adds 1 to the same id.
                HandleTracking
                        .getInstance(activity)
                        .getTracker()
                        .send(new HitBuilders.EventBuilder().setCategory("Story: " + storyName)
                                .setAction("Completed").setLabel("LEVEL: " + (GameData.CURRENT_PUZZLE_ID))
                                .build());

                HandleTracking.logMsg("Category : Story: " + storyName + "Action : Completed" + "Label : LEVEL: " + GameData.CURRENT_PUZZLE_ID);

            }
        }
        //endregion
    }

    public static void firstWordCompleteTracking(Context context, String whichGame,
                                                 Story currDynamicStory) {
        //region First Word
        HandleTracking.PACKNAME = "Pack " + (GameData.CURRENT_PUZZLE_ID + 1);
        // PACKNAME, set just before this, is "Pack " plus the 1-based puzzle number, so puzzle id
        // 0 gives "Pack 1". It stays in the static field for later pack events, including the one
        // in gameOverTracking.
        HandleTracking.DIFFICULTY_POPUP_Difficultyselected = GridData.gameMedium;
        if (whichGame != null) {
            if (whichGame.equalsIgnoreCase("Daily")) {
                // region Game play Screen Events

                Calendar cal = Calendar.getInstance();
                Date date = cal.getTime();
                // The same day.month.two-digit-year date label as the Daily completion event.
                String d = (String) DateFormat.format("dd.MM.yy", date);

                HandleTracking
                        .getInstance(context)
                        .getTracker()
                        .send(new HitBuilders.EventBuilder()
                                .setCategory(whichGame).setAction("First word").setLabel(d)
                                .build());

                HandleTracking.logMsg("Category : " + whichGame + "Action : First word " + d);

            }

            // ******************************************* PACKS FIRST WORD EVENT
            // ****************************************************************
            //Packs
            else if (whichGame.equalsIgnoreCase("Pack")) {

                // Same category and label format as the pack completion event, with the action
                // "First word" instead.
                HandleTracking
                        .getInstance(context)
                        .getTracker()
                        .send(new HitBuilders.EventBuilder().setCategory(whichGame + ": " + ThemesData.getThemesName(GameData.CURRENT_THEME))
                                .setAction("First word").setLabel(HandleTracking.PACKNAME).build());

                HandleTracking.logMsg("Category : " + whichGame + ": " + ThemesData.getThemesName(GameData.CURRENT_THEME) + "Action : First word" + "Label : " + HandleTracking.PACKNAME);

                //endregion
            }

            // ******************************************** CLASSIC FIRST WORD EVENT
            // ****************************************************************
            else if (whichGame.equalsIgnoreCase("Classic")) {

                // Classic first-word events are labelled with the difficulty refreshed at the top
                // of this method.
                HandleTracking
                        .getInstance(context)
                        .getTracker()
                        .send(new HitBuilders.EventBuilder().setCategory(whichGame + ": " + ThemesData.getThemesName(GameData.CURRENT_THEME))
                                .setAction("First word").setLabel(HandleTracking.DIFFICULTY_POPUP_Difficultyselected).build());

                HandleTracking.logMsg("Category : " + whichGame + ": " + ThemesData.getThemesName(GameData.CURRENT_THEME) + "Action : First word" + "Label : " + HandleTracking.DIFFICULTY_POPUP_Difficultyselected);

            }
            // ****************************************** STORY FIRST WORD EVENT
            // ****************************************************************
            else if (whichGame.equalsIgnoreCase("Story")) {

                // Unlike gameOverTracking, this chain ends in a plain else, so every unmatched
                // story number, including 7 to 10, is reported as "July 4th quotes".
                String storyName;
                if (GameData.CURRENT_STORY == 1) {
                    storyName = "Papa Panov's Christmas Story";
                } else if (GameData.CURRENT_STORY == 2) {
                    storyName = "Lady And the Tiger";
                } else if (GameData.CURRENT_STORY == 3) {
                    storyName = "Beauty And The Beast";
                } else if (GameData.CURRENT_STORY == 4) {
                    storyName = "Selfish Giant";
                } else if (GameData.CURRENT_STORY == 6) {
                    storyName = "Son Of Seven Queens";
                } else if (GameData.CURRENT_STORY == 12) {
                    storyName = currDynamicStory != null ? currDynamicStory.getStoryFullName() : "Dynamic Story";
                } else {
                    storyName = "July 4th quotes";
                }

                // The level label is 1-based here: puzzle id 0 gives "LEVEL: 1".
                HandleTracking
                        .getInstance(context)
                        .getTracker()
                        .send(new HitBuilders.EventBuilder().setCategory("Story: " + storyName)
                                .setAction("First word").setLabel("LEVEL: " + (GameData.CURRENT_PUZZLE_ID + 1))
                                .build());

                HandleTracking.logMsg("Category : Story: " + storyName + "Action : First word" + "Label : LEVEL: " + (GameData.CURRENT_PUZZLE_ID + 1));
            }
        }
        //endregion
    }

    /**
     * The event value is the caller-supplied number. Each branch also stores its label in the
     * static HandleTracking.GAME_LABELS_MODE as it passes it on.
     */
    public static void hintTracking(Context activity, String whichGame, int value) {
        HandleTracking.DIFFICULTY_POPUP_Difficultyselected = GridData.gameMedium;
        // ******************************************* DAILY GAME PLAY EVENT Hint Used
        // ****************************************************************
        if (whichGame != null) {

            if (whichGame.equalsIgnoreCase("Daily")) {
                HandleTracking
                        .getInstance(activity)
                        .gameCatEventsAnother(
                                HandleTracking.GAME_ACTIONS_HINT_USED,
                                HandleTracking.GAME_LABELS_MODE = whichGame,
                                value);
            }
            // ******************************************* PACKS GAME PLAY EVENT
            // ****************************************************************
            //Packs
            else if (whichGame.equalsIgnoreCase("Pack")) {

                // Pack hints are labelled "Pack: <theme name>".
                HandleTracking
                        .getInstance(activity)
                        .gameCatEventsAnother(
                                HandleTracking.GAME_ACTIONS_HINT_USED,
                                HandleTracking.GAME_LABELS_MODE = whichGame
                                        + ": "
                                        + ThemesData.getThemesName(GameData
                                        .CURRENT_THEME),
                                value);
            }

            // ******************************************* CLASSIC GAME PLAY EVENT
            // ****************************************************************
            //Classic
            else if (whichGame.equalsIgnoreCase("Classic")) {
                // Classic hints add the difficulty to the label, giving "Classic: <theme
                // name>:<difficulty>".
                HandleTracking
                        .getInstance(activity)
                        .gameCatEventsAnother(
                                HandleTracking.GAME_ACTIONS_HINT_USED,
                                HandleTracking.GAME_LABELS_MODE = whichGame
                                        + ": "
                                        + ThemesData.getThemesName(GameData
                                        .CURRENT_THEME) + ":" + HandleTracking.DIFFICULTY_POPUP_Difficultyselected,
                                value);
            }

            // ******************************************* STORY GAME PLAY EVENT
            // ****************************************************************
            else if (whichGame.equalsIgnoreCase("Story")) {
                // Story hints use the plain label "Story" and send value + 1, so a caller's 2 is
                // reported as 3.
                HandleTracking
                        .getInstance(activity)
                        .gameCatEventsAnother(
                                HandleTracking.GAME_ACTIONS_HINT_USED,
                                HandleTracking.GAME_LABELS_MODE = whichGame,
                                value + 1);

            }
        }
    }
}
