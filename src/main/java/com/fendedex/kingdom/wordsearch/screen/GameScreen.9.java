package com.fendedex.kingdom.wordsearch.screen;

import android.app.Activity;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.fendedex.kingdom.wordsearch.MainScreen;
import com.fendedex.kingdom.wordsearch.contracts.Screen;
import com.fendedex.kingdom.wordsearch.gameGenerater.ThemesData;
import com.fendedex.kingdom.wordsearch.gameGenerater.WordSearchPuzzelGen;
import com.fendedex.kingdom.wordsearch.gameutils.DynamicGrid;
import com.fendedex.kingdom.wordsearch.gameutils.GameData;
import com.fendedex.kingdom.wordsearch.gameutils.GameScreenUtil;
import com.fendedex.kingdom.wordsearch.gameutils.GridData;
import com.fendedex.kingdom.wordsearch.preferences.SharedPref;
import com.fendedex.kingdom.wordsearch.services.ServerInteraction;
import com.fendedex.kingdom.wordsearch.story.Story;
import com.fendedex.kingdom.wordsearch.util.CommonMethods;
import com.fendedex.kingdom.wordsearch.util.CommonUtil;
import com.fendedex.kingdom.wordsearch.util.MyConstants;
import com.fendedex.kingdom.wordsearch.utilities.HandleTracking;

/**
 * Game screen that restores hint markings and handles what happens after a game ends: hint
 * rewards, interstitial ads, restarts and background puzzle generation.
 */
public class GameScreen implements Screen
{
    private Activity activity = null;

    private RelativeLayout mainLayout;

    private Story currDynamicStory;

    /**
     * An empty value means there are no hinted words to restore.
     */
    private String currenThemeHintIndex = "";

    /**
     * Set while a game-over state is being restored, and used to suppress repeat hint rewards.
     */
    private boolean isGameOverRestoreState = false;

    /**
     * Passed through to GameScreenUtil when the hint circle is drawn on a restored cell.
     */
    private boolean useCircleFromRes = false;

    /**
     * Background task that keeps at least two puzzles in GameData.puzzelList. Theme and grid type
     * are captured before generation starts, so a result that finishes after the player has
     * switched theme or grid does not trigger a restart.
     */
    private class PuzzelGenerat extends AsyncTask<String, String, String>
    {

        private int theme;
        private int gridType;

        @Override
        protected void onPreExecute()
        {
            // onPreExecute runs on the main thread before doInBackground, so these values are the
            // ones in force when the task was launched.
            gridType = GridData.GRID_TYPE;
            theme = GameData.CURRENT_THEME;
        }

        @Override
        protected String doInBackground(String... theme_name)
        {
            // A list that already holds two or more puzzles skips generation entirely. Otherwise
            // this keeps generating until two are buffered.
            while (GameData.puzzelList.size() < 2)
            {
                onPuzzelGenerate();
            }

            // The result is unused; onPostExecute relies only on the captured fields and global
            // state.
            return null;

        }

        @Override
        protected void onPostExecute(String success)
        {
            // Restart only if the same screen is still showing and neither theme nor grid type
            // changed since onPreExecute. Otherwise the generated puzzles stay in the list and
            // nothing restarts.
            if (CommonMethods.isScreen(2) && theme == GameData.CURRENT_THEME && GridData.GRID_TYPE == gridType)
            {
                // Even with matching theme and grid, a restart happens only when not on the
                // game-over screen and a restart was requested.
                if (!isGameOverScreen && isOnRestartIsCall && CommonMethods.isScreen(2))
                {
                    onRestartGame();
                }
            }
        }
    }

    /**
     * Builds the bundle puzzle for CURRENT_PUZZLE_ID according to CURRENT_THEME. For most packs
     * this happens only while the id is below that pack's total, so past the last puzzle nothing
     * is built or tracked. Themes not listed do nothing.
     */
    private void onRestartPuzzelGenerate()
    {
        Log.d("GameScreen", "onRestartPuzzelGenerate()");

        if (GameData.CURRENT_THEME == 9)

        {
            if (GameData.CURRENT_PUZZLE_ID < MyConstants.HALLOWEEN_TOTAL_NO_OF_THEME)
            {
                onCreateBundlesPuzzle(GameData.CURRENT_PUZZLE_ID);
                // The tracking label is 1-based. For example, puzzle id 0 is reported as "<theme
                // name>: 1".
                HandleTracking.PACKLIST_ACTIONS_CATSELECTED = ThemesData.getThemesName(GameData.CURRENT_THEME) + ": " + (GameData.CURRENT_PUZZLE_ID + 1);
                HandleTracking.getInstance(activity).packlistCatEvents(HandleTracking.PACKLIST_ACTIONS_CATSELECTED);
            }
        }

        /** HOLLYWOOD **/
        else if (GameData.CURRENT_THEME == 8)

        {
            if (GameData.CURRENT_PUZZLE_ID < MyConstants.HOLLYWOOD_TOTAL_NO_OF_THEME)
            {

                onCreateBundlesPuzzle(GameData.CURRENT_PUZZLE_ID);
                HandleTracking.PACKLIST_ACTIONS_CATSELECTED = ThemesData.getThemesName(GameData.CURRENT_THEME) + ": " + (GameData.CURRENT_PUZZLE_ID + 1);
                HandleTracking.getInstance(activity).packlistCatEvents(HandleTracking.PACKLIST_ACTIONS_CATSELECTED);
            }
        }

        /** CHRISTMAS **/
        else if (GameData.CURRENT_THEME == 10)

        {
            if (GameData.CURRENT_PUZZLE_ID < MyConstants.CHRISTMAS_TOTAL_NO_OF_THEME)
            {
                onCreateBundlesPuzzle(GameData.CURRENT_PUZZLE_ID);
                HandleTracking.PACKLIST_ACTIONS_CATSELECTED = ThemesData.getThemesName(GameData.CURRENT_THEME) + ": " + (GameData.CURRENT_PUZZLE_ID + 1);
                HandleTracking.getInstance(activity).packlistCatEvents(HandleTracking.PACKLIST_ACTIONS_CATSELECTED);
            }
        }

        /** NEW YEAR **/
        else if (GameData.CURRENT_THEME == 11)

        {
            if (GameData.CURRENT_PUZZLE_ID < MyConstants.NEW_YEAR_TOTAL_NO_OF_THEME)
            {

                onCreateBundlesPuzzle(GameData.CURRENT_PUZZLE_ID);
                HandleTracking.PACKLIST_ACTIONS_CATSELECTED = ThemesData.getThemesName(GameData.CURRENT_THEME) + ": " + (GameData.CURRENT_PUZZLE_ID + 1);
                HandleTracking.getInstance(activity).packlistCatEvents(HandleTracking.PACKLIST_ACTIONS_CATSELECTED);
            }
        }

        /** VALENTINE **/
        else if (GameData.CURRENT_THEME == 12)

        {
            if (GameData.CURRENT_PUZZLE_ID < MyConstants.VALENTINE_TOTAL_NO_OF_THEME)
            {

                onCreateBundlesPuzzle(GameData.CURRENT_PUZZLE_ID);
                HandleTracking.PACKLIST_ACTIONS_CATSELECTED = ThemesData.getThemesName(GameData.CURRENT_THEME) + ": " + (GameData.CURRENT_PUZZLE_ID + 1);
                HandleTracking.getInstance(activity).packlistCatEvents(HandleTracking.PACKLIST_ACTIONS_CATSELECTED);
            }
        }

        else if (GameData.CURRENT_THEME == 13)
        {
            if (GameData.CURRENT_PUZZLE_ID < 0)
            {

                onCreateBundlesPuzzle(GameData.CURRENT_PUZZLE_ID);
                HandleTracking.PACKLIST_ACTIONS_CATSELECTED = ThemesData.getThemesName(GameData.CURRENT_THEME) + ": " + (GameData.CURRENT_PUZZLE_ID + 1);
                HandleTracking.getInstance(activity).packlistCatEvents(HandleTracking.PACKLIST_ACTIONS_CATSELECTED);
            }
        }

        else if (GameData.CURRENT_THEME == 15)
        {
            if (GameData.CURRENT_PUZZLE_ID < 0)
            {

                onCreateBundlesPuzzle(GameData.CURRENT_PUZZLE_ID);
                HandleTracking.PACKLIST_ACTIONS_CATSELECTED = ThemesData.getThemesName(GameData.CURRENT_THEME) + ": " + (GameData.CURRENT_PUZZLE_ID + 1);
                HandleTracking.getInstance(activity).packlistCatEvents(HandleTracking.PACKLIST_ACTIONS_CATSELECTED);
            }
        }

        else if (GameData.CURRENT_THEME == 19)
        {
            if (GameData.CURRENT_PUZZLE_ID < 0)
            {

                onCreateBundlesPuzzle(GameData.CURRENT_PUZZLE_ID);
                HandleTracking.PACKLIST_ACTIONS_CATSELECTED = ThemesData.getThemesName(GameData.CURRENT_THEME) + ": " + (GameData.CURRENT_PUZZLE_ID + 1);
                HandleTracking.getInstance(activity).packlistCatEvents(HandleTracking.PACKLIST_ACTIONS_CATSELECTED);
            }
        }

        /** BLIND **/
        else if (GameData.CURRENT_THEME == 20)

        {
            if (GameData.CURRENT_PUZZLE_ID < MyConstants.BLIND_TOTAL_NO_OF_THEME)
            {

                onCreateBundlesPuzzle(GameData.CURRENT_PUZZLE_ID);
                HandleTracking.PACKLIST_ACTIONS_CATSELECTED = ThemesData.getThemesName(GameData.CURRENT_THEME) + ": " + (GameData.CURRENT_PUZZLE_ID + 1);
                HandleTracking.getInstance(activity).packlistCatEvents(HandleTracking.PACKLIST_ACTIONS_CATSELECTED);
            }
        }

        /** FASHION **/
        else if (GameData.CURRENT_THEME == 22)

        {
            if (GameData.CURRENT_PUZZLE_ID < MyConstants.FASHION_TOTAL_NO_OF_THEME)
            {

                onCreateBundlesPuzzle(GameData.CURRENT_PUZZLE_ID);
                HandleTracking.PACKLIST_ACTIONS_CATSELECTED = ThemesData.getThemesName(GameData.CURRENT_THEME) + ": " + (GameData.CURRENT_PUZZLE_ID + 1);
                HandleTracking.getInstance(activity).packlistCatEvents(HandleTracking.PACKLIST_ACTIONS_CATSELECTED);
            }
        }

        /** MATHS **/

        else if (GameData.CURRENT_THEME == 23)

        {
            if (GameData.CURRENT_PUZZLE_ID < MyConstants.MATHS_TOTAL_NO_OF_THEME)
            {

                onCreateBundlesPuzzle(GameData.CURRENT_PUZZLE_ID);
                HandleTracking.PACKLIST_ACTIONS_CATSELECTED = ThemesData.getThemesName(GameData.CURRENT_THEME) + ": " + (GameData.CURRENT_PUZZLE_ID + 1);
                HandleTracking.getInstance(activity).packlistCatEvents(HandleTracking.PACKLIST_ACTIONS_CATSELECTED);
            }
        }

        /** GARDENING **/
        else if (GameData.CURRENT_THEME == 24)

        {
            if (GameData.CURRENT_PUZZLE_ID < MyConstants.GARDENING_TOTAL_NO_OF_THEME)
            {

                onCreateBundlesPuzzle(GameData.CURRENT_PUZZLE_ID);
                HandleTracking.PACKLIST_ACTIONS_CATSELECTED = ThemesData.getThemesName(GameData.CURRENT_THEME) + ": " + (GameData.CURRENT_PUZZLE_ID + 1);
                HandleTracking.getInstance(activity).packlistCatEvents(HandleTracking.PACKLIST_ACTIONS_CATSELECTED);
            }
        }

        /** Harvest **/
        else if (GameData.CURRENT_THEME == 27)

        {
            if (GameData.CURRENT_PUZZLE_ID < MyConstants.HARVEST_TOTAL_NO_OF_THEME)
            {
                onCreateBundlesPuzzle(GameData.CURRENT_PUZZLE_ID);
                HandleTracking.PACKLIST_ACTIONS_CATSELECTED = ThemesData.getThemesName(GameData.CURRENT_THEME) + ": " + (GameData.CURRENT_PUZZLE_ID + 1);
                HandleTracking.getInstance(activity).packlistCatEvents(HandleTracking.PACKLIST_ACTIONS_CATSELECTED);

            }
        }

        /** Brands **/
        else if (GameData.CURRENT_THEME == 30)

        {
            if (GameData.CURRENT_PUZZLE_ID < MyConstants.BRANDS_TOTAL_NO_OF_THEME)
            {
                onCreateBundlesPuzzle(GameData.CURRENT_PUZZLE_ID);
                HandleTracking.PACKLIST_ACTIONS_CATSELECTED = ThemesData.getThemesName(GameData.CURRENT_THEME) + ": " + (GameData.CURRENT_PUZZLE_ID + 1);
                HandleTracking.getInstance(activity).packlistCatEvents(HandleTracking.PACKLIST_ACTIONS_CATSELECTED);
            }
        }

        /** SEASON **/
        else if (GameData.CURRENT_THEME == 31)

        {
            if (GameData.CURRENT_PUZZLE_ID < MyConstants.SEASON_TOTAL_NO_OF_THEME)
            {
                onCreateBundlesPuzzle(GameData.CURRENT_PUZZLE_ID);
                HandleTracking.PACKLIST_ACTIONS_CATSELECTED = ThemesData.getThemesName(GameData.CURRENT_THEME) + ": " + (GameData.CURRENT_PUZZLE_ID + 1);
                HandleTracking.getInstance(activity).packlistCatEvents(HandleTracking.PACKLIST_ACTIONS_CATSELECTED);
            }
        }

        /** USA **/
        else if (GameData.CURRENT_THEME == 32)

        {
            if (GameData.CURRENT_PUZZLE_ID < MyConstants.USA_TOTAL_NO_OF_THEME)
            {
                onCreateBundlesPuzzle(GameData.CURRENT_PUZZLE_ID);
                HandleTracking.PACKLIST_ACTIONS_CATSELECTED = ThemesData.getThemesName(GameData.CURRENT_THEME) + ": " + (GameData.CURRENT_PUZZLE_ID + 1);
                HandleTracking.getInstance(activity).packlistCatEvents(HandleTracking.PACKLIST_ACTIONS_CATSELECTED);
            }
        }

        /** PLACES **/
        else if (GameData.CURRENT_THEME == 33)

        {
            if (GameData.CURRENT_PUZZLE_ID < MyConstants.PLACES_TOTAL_NO_OF_THEME)
            {
                onCreateBundlesPuzzle(GameData.CURRENT_PUZZLE_ID);
                HandleTracking.PACKLIST_ACTIONS_CATSELECTED = ThemesData.getThemesName(GameData.CURRENT_THEME) + ": " + (GameData.CURRENT_PUZZLE_ID + 1);
                HandleTracking.getInstance(activity).packlistCatEvents(HandleTracking.PACKLIST_ACTIONS_CATSELECTED);
            }
        }

        /** SCHOOL CATEGORY **/
        else if (GameData.CURRENT_THEME == 34)

        {
            if (GameData.CURRENT_PUZZLE_ID < MyConstants.SCHOOL_TOTAL_NO_OF_THEME)
            {
                onCreateBundlesPuzzle(GameData.CURRENT_PUZZLE_ID);
                HandleTracking.PACKLIST_ACTIONS_CATSELECTED = ThemesData.getThemesName(GameData.CURRENT_THEME) + ": " + (GameData.CURRENT_PUZZLE_ID + 1);
                HandleTracking.getInstance(activity).packlistCatEvents(HandleTracking.PACKLIST_ACTIONS_CATSELECTED);
            }
        }

        /** OLYMPIC **/
        else if (GameData.CURRENT_THEME == 36)

        {
            if (GameData.CURRENT_PUZZLE_ID < MyConstants.OLYMPIC_TOTAL_NO_OF_THEME)
            {

                onCreateBundlesPuzzle(GameData.CURRENT_PUZZLE_ID);
                HandleTracking.PACKLIST_ACTIONS_CATSELECTED = ThemesData.getThemesName(GameData.CURRENT_THEME) + ": " + (GameData.CURRENT_PUZZLE_ID + 1);
                HandleTracking.getInstance(activity).packlistCatEvents(HandleTracking.PACKLIST_ACTIONS_CATSELECTED);
            }
        }

        else if (GameData.CURRENT_THEME == 14)

        {

            // This theme has no upper bound check and sends no tracking event.
            onCreateBundlesPuzzle(GameData.CURRENT_PUZZLE_ID);
        }

        /** STORY PUZZLE THEME **/
        else if (GameData.CURRENT_THEME == 21)

        {
            // CURRENT_STORY chooses both the bound and the tracking label. Any story number not
            // listed below, such as 5 or 11, falls through to the final else.
            if (GameData.CURRENT_STORY == 1)
            {
                if (GameData.CURRENT_PUZZLE_ID < MyConstants.CHRISTMAS_STORY_TOTAL_NO_OF_STORY)
                {
                    onCreateBundlesPuzzle(GameData.CURRENT_PUZZLE_ID);
                    HandleTracking.getInstance(activity).storyListCatEvents("Papa Panov\'s Special Christmas" + " :" + (GameData.CURRENT_PUZZLE_ID + 1), "");
                }
            }
            else if (GameData.CURRENT_STORY == 2)
            {
                if (GameData.CURRENT_PUZZLE_ID < MyConstants.LADY_OR_TIGER_STORY_TOTAL_NO_OF_STORY)
                {

                    onCreateBundlesPuzzle(GameData.CURRENT_PUZZLE_ID);
                    HandleTracking.getInstance(activity).storyListCatEvents("The Lady Or The Tiger?" + " :" + (GameData.CURRENT_PUZZLE_ID + 1), "");
                }
            }
            else if (GameData.CURRENT_STORY == 3)
            {
                if (GameData.CURRENT_PUZZLE_ID < MyConstants.VALENTINE_DAY_STORY_TOTAL_NO_OF_STORY)
                {

                    onCreateBundlesPuzzle(GameData.CURRENT_PUZZLE_ID);
                    HandleTracking.getInstance(activity).storyListCatEvents("Beauty And The Beast" + " :" + (GameData.CURRENT_PUZZLE_ID + 1), "");
                }
            }
            else if (GameData.CURRENT_STORY == 4)
            {
                if (GameData.CURRENT_PUZZLE_ID < MyConstants.SELFISH_GIANT_STORY_TOTAL_NO_OF_STORY)
                {

                    onCreateBundlesPuzzle(GameData.CURRENT_PUZZLE_ID);
                    HandleTracking.getInstance(activity).storyListCatEvents("Selfish Giant" + " :" + (GameData.CURRENT_PUZZLE_ID + 1), "");
                }
            }
            else if (GameData.CURRENT_STORY == 6)
            {
                if (GameData.CURRENT_PUZZLE_ID < MyConstants.SON_OF_SEVEN_STORY_TOTAL_NO_OF_STORY)
                {

                    onCreateBundlesPuzzle(GameData.CURRENT_PUZZLE_ID);
                    HandleTracking.getInstance(activity).storyListCatEvents("Son Of Seven Queens" + " :" + (GameData.CURRENT_PUZZLE_ID + 1), "");
                }
            }
            else if (GameData.CURRENT_STORY == 7)
            {
                if (GameData.CURRENT_PUZZLE_ID < MyConstants.CANTERVILLE_GHOST_STORY_TOTAL_NO_OF_STORY)
                {

                    onCreateBundlesPuzzle(GameData.CURRENT_PUZZLE_ID);
                    HandleTracking.getInstance(activity).storyListCatEvents("Canterville Ghost" + " :" + (GameData.CURRENT_PUZZLE_ID + 1), "");
                }
            }
            else if (GameData.CURRENT_STORY == 8)
            {
                if (GameData.CURRENT_PUZZLE_ID < MyConstants.SLEEPY_HOLLOW_STORY_TOTAL_NO_OF_STORY)
                {

                    onCreateBundlesPuzzle(GameData.CURRENT_PUZZLE_ID);
                    HandleTracking.getInstance(activity).storyListCatEvents("Legend of Sleepy Hollow" + " :" + (GameData.CURRENT_PUZZLE_ID + 1), "");
                }
            }
            else if (GameData.CURRENT_STORY == 9)
            {
                if (GameData.CURRENT_PUZZLE_ID < MyConstants.GHOST_STORY_TOTAL_NO_OF_STORY)
                {

                    onCreateBundlesPuzzle(GameData.CURRENT_PUZZLE_ID);
                    HandleTracking.getInstance(activity).storyListCatEvents("A Ghost Story" + " :" + (GameData.CURRENT_PUZZLE_ID + 1), "");
                }
            }
            else if (GameData.CURRENT_STORY == 10)
            {
                if (GameData.CURRENT_PUZZLE_ID < MyConstants.GHOST_CAVE_STORY_TOTAL_NO_OF_STORY)
                {

                    onCreateBundlesPuzzle(GameData.CURRENT_PUZZLE_ID);
                    HandleTracking.getInstance(activity).storyListCatEvents("Ghost Cave Story" + " :" + (GameData.CURRENT_PUZZLE_ID + 1), "");
                }
            }

            else if (GameData.CURRENT_STORY == 12)
            {

                // With no dynamic story loaded, nothing is built. The bound comes from the story's
                // own level count.
                if (currDynamicStory != null && GameData.CURRENT_PUZZLE_ID < currDynamicStory.getTotalLevels())
                {
                    onCreateBundlesPuzzle(GameData.CURRENT_PUZZLE_ID);
                    HandleTracking.getInstance(activity).storyListCatEvents(currDynamicStory.getStoryFullName() + " Story" + " :" + (GameData.CURRENT_PUZZLE_ID + 1), "");

                }
            }
            else
            {
                if (GameData.CURRENT_PUZZLE_ID < MyConstants.JULY_4TH_STORY_TOTAL_NO_OF_STORY)
                {
                    onCreateBundlesPuzzle(GameData.CURRENT_PUZZLE_ID);
                    HandleTracking.getInstance(activity).storyListCatEvents("July 4th quotes" + " :" + (GameData.CURRENT_PUZZLE_ID + 1), "");
                }
            }
        }
    }

    /**
     * Awards one hint on every game count divisible by 10, including a count of 0. It is skipped
     * while restoring a game-over state, so the same finished game does not award it twice.
     */
    private void showHintImage()
    {
        // Add hint every 10 games
        if (GameData.GAME_COUNTS % 10 == 0 && !isGameOverRestoreState)
        {
            // The in-memory total is raised first and then persisted. After that the hints are
            // flagged for sync and the basic stats are pushed to the server.
            SharedPref.total_hint = SharedPref.total_hint + 1;
            SharedPref.saveTotalHints(activity, SharedPref.total_hint);
            SharedPref.setFlagHintsRequireSync(activity, true);
            CommonUtil.updateBasicStatsInServer(activity);
            ServerInteraction.logEvent(activity, "Hint_Earned", "10 Games Completed", null, null, null);
        }
    }

    private void showInterstitial()
    {
        // The frequency from preferences must be nonzero, since integer modulo by zero throws
        // ArithmeticException. With frequency 3, games 3, 6 and 9 request an ad.
        if (GameData.GAME_COUNTS % SharedPref.getGameOverAdsFrequency(activity) == 0)
        {
            ((MainScreen) activity).showInterstitial = true;
        }
        else
        {
            ((MainScreen) activity).showInterstitial = false;
        }

        Log.d("ads_wss", "showInterstitial: " + ((MainScreen) activity).showInterstitial);
        if (((MainScreen) activity).showInterstitial)
        {
            // The return value decides who restarts. When the ad is shown, the restart is deferred
            // to onExit. When it is not shown, the restart runs right below. Either way the next
            // game starts once per path.
            boolean isAdLoaded = ((MainScreen) activity).displayInterstitial(new MainScreen.InterstitialStateCallback()
            {
                @Override
                public void onFailed()
                {
                    Log.d("ads_wss", "Failed_ad");
                }

                @Override
                public void onLoaded()
                {
                    ((MainScreen) activity).showInterstitial = false;
                    Log.d("ads_wss", "Loaded_ad");
                }

                @Override
                public void onExit()
                {
                    Log.d("ads_wss", "onExit_ad");
                    callRestart();
                }
            });

            if (!isAdLoaded)
            {
                Log.d("ads_wss", "Ad_not_loaded - call restart");

                callRestart();
            }
        }
        else
        {
            ((MainScreen) activity).showInterstitial = true;
            callRestart();
        }
    }

    /**
     * For game theme 16 the restart waits for the background generator, which calls onRestartGame
     * from onPostExecute. Every other theme restarts at once.
     */
    private void callRestart()
    {
        if (GameData.CURRENT_GAME_THEME == 16)
        {
            // THREAD_POOL_EXECUTOR lets this task run alongside other AsyncTasks instead of
            // queueing behind them on the default serial executor.
            new PuzzelGenerat().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, "");
        }
        else
        {
            onRestartGame();
        }
    }

    /**
     * Game theme 14 always earns 2 hints, whatever the count. Other themes earn 1 on every tenth
     * game and 0 otherwise.
     */
    private int getEarnedHints()
    {
        int hint = 0;
        if (GameData.CURRENT_GAME_THEME == 14)
        {
            hint = 2;
        }
        else
        {
            if (GameData.GAME_COUNTS % 10 == 0)
            {
                hint = 1;
            }
        }
        return hint;
    }

    /**
     * Score is word length times a multiplier. For example, a 5-letter word with a multiplier of
     * 10 scores 50. Game theme 16 uses the grid's multiplier and all others use the special-pack
     * value. The running total and high score change only in memory here.
     */
    private int onScoreOperation(String currWord)
    {
        int score = 0;
        if (GameData.CURRENT_GAME_THEME == 16)
        {
            score = currWord.length() * GridData.SCORE_MULTIPLY;
        }
        else
        {
            score = currWord.length() * MyConstants.SPECIAL_PACK_SCORE;
        }
        SharedPref.currentGameFinalScore += score;
        if (SharedPref.currentGameFinalScore > SharedPref.GAME_HIGHEST_SCORE)
        {
            SharedPref.GAME_HIGHEST_SCORE = SharedPref.currentGameFinalScore;
        }
        return score;
    }

    /**
     * currenThemeHintIndex holds '@'-separated indexes into GameData.solution and
     * gameWordListStatic. For example, "0@3" restores hints for words 0 and 3. Each solution entry
     * is split on "__", with the row at position 1 and the column at position 2.
     */
    private void restoreClassicHints()
    {
        Log.d("GameScreen", "restoreClassicHints()");
        String cur_hint = currenThemeHintIndex;

        String[] split_hint = cur_hint.split("@");

        // Splitting an empty string yields one empty element, which Integer.parseInt would reject,
        // so the loops run only when there is at least one index.
        if (!cur_hint.equals(""))
        {
            // This grid type locates cells by tag through DynamicGrid. All others read the fixed
            // id table indexed [row][column].
            if (GameData.GRID_TYPE == 100)
            {

                for (int c = 0; c < split_hint.length; c++)
                {
                    String[] split_hint_sol = GameData.solution.get(Integer.parseInt(split_hint[c])).split("__");

                    int rowpos = Integer.parseInt(split_hint_sol[1]);
                    int columnpos = Integer.parseInt(split_hint_sol[2]);

                    TextView txt = (TextView) mainLayout.findViewWithTag(DynamicGrid.getColumnTag(rowpos, columnpos));
                    // The existing background is cleared first so that only the hint circle shows
                    // on the cell.
                    txt.setBackgroundResource(0);
                    GameScreenUtil.setCircularHintDrawable(txt, activity, useCircleFromRes);

                    // the restored hinted word is no longer offered as a hint
                    String word = GameData.gameWordListStatic.get(Integer.parseInt(split_hint[c]));
                    GameData.gameWordListHint.remove(word);

                }
            }
            else
            {

                for (int c = 0; c < split_hint.length; c++)
                {
                    String[] split_hint_sol = GameData.solution.get(Integer.parseInt(split_hint[c])).split("__");

                    int rowpos = Integer.parseInt(split_hint_sol[1]);
                    int columnpos = Integer.parseInt(split_hint_sol[2]);

                    TextView txt = (TextView) activity.findViewById(GridData.grid_txt_id[rowpos][columnpos]);
                    txt.setBackgroundResource(0);
                    GameScreenUtil.setCircularHintDrawable(txt, activity, useCircleFromRes);

                    // the restored hinted word is no longer offered as a hint
                    String word = GameData.gameWordListStatic.get(Integer.parseInt(split_hint[c]));
                    GameData.gameWordListHint.remove(word);

                }
            }

        }
    }

    /**
     * Generates only for game theme 16. The new instance is not kept.
     */
    private void onPuzzelGenerate()
    {
        if (GameData.CURRENT_GAME_THEME == 16)
        {
            new WordSearchPuzzelGen(GameData.CURRENT_THEME);
        }

    }
}
