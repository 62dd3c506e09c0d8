/*
 * Finds, for each of three difficulty levels, the themes in GameData.theme_id that have no stored
 * puzzle in that level's map, and builds the missing ones on a background AsyncTask. checkPuzzel
 * fills the easy, medium and hard pending lists and starts a GeneratePuzzelInHome task when any
 * list is non-empty. The task's doInBackground runs generatePuzzel, which walks the three lists in
 * that order with a fixed grid size per level and counts the shared count field down. The static
 * async_running flag, set in onPreExecute and cleared in onPostExecute or onCancelled, makes
 * checkPuzzel ignore calls while a run is in progress.
 */
package com.fendedex.kingdom.wordsearch.utilities;

import android.app.Activity;
import android.app.Dialog;
import android.os.AsyncTask;
import android.util.Log;
import android.view.View;

import com.fendedex.kingdom.wordsearch.MainScreen;
import com.fendedex.kingdom.wordsearch.gameGenerater.ThemesData;
import com.fendedex.kingdom.wordsearch.gameGenerater.WordSearchPuzzelGenTemp;
import com.fendedex.kingdom.wordsearch.gameutils.GameData;

@SuppressWarnings("ALL")
public class ClassicThemes {

    /**
     * The most recently started task, read by the status and stop methods; it stays null until a
     * check finds work to do.
     */
    public static GeneratePuzzelInHome generatePuzzelInHome;
    /**
     * Total number of missing puzzles at the moment the task was started; it is not changed while
     * the task runs.
     */
    public static int puzzlesToCreate;
    /**
     * Counts down once per puzzle as generation of it begins, so puzzlesToCreate minus count is
     * the number started so far. Example: 2 easy, 0 medium and 1 hard missing gives 3, then 2, 1,
     * 0.
     */
    public static int count = 0;
    private static Dialog optionDialog;
    View view;
    private static boolean async_running = false;
    static boolean isDataDownload = false;

    public ClassicThemes(Activity context) {
    }

    public static void closePopUp() {
        if (optionDialog != null && optionDialog.isShowing()) {
            optionDialog.dismiss();
        }
    }

    public static void checkPuzzel(boolean isData, Activity activity) {
        Log.d("GameScreen", "checkPuzzel():" + isData);
        // While a run is going, the whole call is skipped, including recording isData, so the
        // lists the background loop is iterating are never cleared under it.
        if (!async_running) {
            isDataDownload = isData;
            // The lists are rebuilt from scratch on every check so theme ids are not added twice
            // across calls.
            GameData.easyThemeName.clear();
            GameData.mediumThemeName.clear();
            GameData.hardThemeName.clear();
            for (int i = 0; i < GameData.theme_id.length; i++) {
                // The puzzle maps are keyed by theme name, while the pending lists store the
                // numeric theme id.
                if (!GameData.easyPuzzel.containsKey(ThemesData.getThemesName(GameData.theme_id[i]))) {
                    GameData.easyThemeName.add(GameData.theme_id[i]);
                }
            }
            for (int i = 0; i < GameData.theme_id.length; i++) {
                if (!GameData.mediumPuzzel.containsKey(ThemesData.getThemesName(GameData.theme_id[i]))) {
                    GameData.mediumThemeName.add(GameData.theme_id[i]);
                }
            }
            for (int i = 0; i < GameData.theme_id.length; i++) {
                if (!GameData.hardPuzzel.containsKey(ThemesData.getThemesName(GameData.theme_id[i]))) {
                    GameData.hardThemeName.add(GameData.theme_id[i]);
                }
            }
            // When every theme already has a puzzle at all three levels, no task starts and count
            // and puzzlesToCreate keep their earlier values.
            if (GameData.easyThemeName.size() != 0 || GameData.hardThemeName.size() != 0 || GameData.mediumThemeName.size() != 0) {
                count = GameData.easyThemeName.size() + GameData.hardThemeName.size()
                        + GameData.mediumThemeName.size();
                puzzlesToCreate = count;
                generatePuzzelInHome = new GeneratePuzzelInHome(activity);
                generatePuzzelInHome.execute("");
            }
        }
    }

    /**
     * Returns null if no task has ever been created.
     */
    public static AsyncTask.Status getPuzzleGeneratingTaskStatus() {
        AsyncTask.Status status = null;
        if (generatePuzzelInHome != null) {
            status = generatePuzzelInHome.getStatus();
        }
        return status;
    }

    public static void stopPuzzleGeneratingTask() {
        if (generatePuzzelInHome != null) {
            // A cancelled task completes through onCancelled rather than onPostExecute, so
            // async_running is cleared but hideProgress is not called.
            generatePuzzelInHome.cancel(true);
        }
    }

    public static class GeneratePuzzelInHome extends AsyncTask<String, String, String> {
        Activity activity;
        private boolean isCompleted;

        GeneratePuzzelInHome(Activity context) {
            activity = context;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            async_running = true;
            isCompleted = false;
            Log.d("GameScreen", "generatePuzzel-onPreExecute:startTime:" + System.currentTimeMillis());
        }

        @Override
        protected String doInBackground(String... params) {
            generatePuzzel(activity);
            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            isCompleted = true;

            // When isDataDownload is false the activity is cast to MainScreen, so the activity
            // passed to checkPuzzel must be a MainScreen in that case.
            if (!isDataDownload) {
                ((MainScreen) activity).hideProgress();
            }
            async_running = false;
            Log.d("GameScreen", "generatePuzzel-onPostExecute:finishTime:" + System.currentTimeMillis());
        }

        @Override
        protected void onCancelled(String result) {
            super.onCancelled(result);
            async_running = false;
        }

        public boolean isCompleted() {
            return isCompleted;
        }
    }

    /**
     * Lightweight description of a grid (size and word count per difficulty),
     * used for word search generation and validation.
     */
    public static class VirtualGridData {
        /**
         * Level 0 gives a 10 by 8 grid with 8 words, level 1 an 11 by 9 grid with 12 words, and
         * level 2 a 14 by 11 grid with 16 words; any other value leaves every field at zero.
         */
        public VirtualGridData(int gridType) {
            if (gridType == 0) {
                numOfRows = 10;
                numOfColumns = 8;
                numOfWords = 8;
                this.gridType = 0;
            } else if (gridType == 1) {
                numOfRows = 11;
                numOfColumns = 9;
                numOfWords = 12;
                this.gridType = 1;
            } else if (gridType == 2) {
                numOfRows = 14;
                numOfColumns = 11;
                numOfWords = 16;
                this.gridType = 2;
            }
        }

        /**
         * number of rows of the grid
         */
        public int numOfRows;

        /**
         * number of columns of the grid
         */
        public int numOfColumns;

        /**
         * number of words in the word search
         */
        public int numOfWords;

        public int gridType;
    }

    /**
     * Static synchronized, so two calls cannot overlap; one grid description per level is shared
     * by all themes of that level, and each WordSearchPuzzelGenTemp is built and not kept here.
     */
    static synchronized void generatePuzzel(Activity activity) {
        Log.d("GameScreen", "generatePuzzel()-0");
        VirtualGridData virtualGridData = new VirtualGridData(0);
        for (int theme_id : GameData.easyThemeName) {
            Log.d("tag_pzl_generate", "---- Easy ----");
            // Decremented before the puzzle is built, so count tracks puzzles started, not
            // finished.
            count--;
            new WordSearchPuzzelGenTemp(virtualGridData, theme_id);
        }
        Log.d("GameScreen", "generatePuzzel()-1");
        VirtualGridData virtualGridData1 = new VirtualGridData(1);
        for (int theme_id : GameData.mediumThemeName) {
            Log.d("tag_pzl_generate", "---- Medium ----");
            count--;
            new WordSearchPuzzelGenTemp(virtualGridData1, theme_id);
        }
        Log.d("GameScreen", "generatePuzzel()-2");
        VirtualGridData virtualGridData2 = new VirtualGridData(2);
        for (int theme_id : GameData.hardThemeName) {
            Log.d("tag_pzl_generate", "---- Hard ----");
            count--;
            new WordSearchPuzzelGenTemp(virtualGridData2, theme_id);
        }
    }
}
