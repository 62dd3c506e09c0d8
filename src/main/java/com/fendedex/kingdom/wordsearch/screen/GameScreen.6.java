package com.fendedex.kingdom.wordsearch.screen;

import android.app.Activity;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.fendedex.kingdom.wordsearch.MainScreen;
import com.fendedex.kingdom.wordsearch.R;
import com.fendedex.kingdom.wordsearch.contracts.Screen;
import com.fendedex.kingdom.wordsearch.gameutils.Cell;
import com.fendedex.kingdom.wordsearch.gameutils.Column;
import com.fendedex.kingdom.wordsearch.gameutils.DynamicGrid;
import com.fendedex.kingdom.wordsearch.gameutils.GameData;
import com.fendedex.kingdom.wordsearch.gameutils.GameScreenUtil;
import com.fendedex.kingdom.wordsearch.gameutils.GridData;
import com.fendedex.kingdom.wordsearch.gameutils.Row;
import com.fendedex.kingdom.wordsearch.gameutils.Score;
import com.fendedex.kingdom.wordsearch.preferences.SharedPref;
import com.fendedex.kingdom.wordsearch.story.Story;
import com.fendedex.kingdom.wordsearch.util.CommonMethods;
import com.fendedex.kingdom.wordsearch.util.LogHelper;
import com.fendedex.kingdom.wordsearch.util.MyConstants;
import com.fendedex.kingdom.wordsearch.util.SoundHandling;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Vector;

public class GameScreen implements Screen {

    /**
     * Static, so the timer task is shared by every GameScreen instance; it is the one removed from
     * GameData.mHandler when a puzzle ends.
     */
    private static TimerRunnable timerRunnable;
    private Activity activity = null;
    private RelativeLayout mainLayout;
    private TextView foundWord, score_text, score_text_story_mode;
    private int currentDrawColor;
    private ArrayList<Integer> drawColor = new ArrayList<Integer>();

    private String rawStory;

    // Touch handling
    private Vector<Row> rows = new Vector<Row>();
    private Vector<Column> cols = new Vector<Column>();
    private Vector<Cell> cells = new Vector<Cell>();
    private Vector<Cell> list_of_current_hit_cells = new Vector<Cell>();
    // For Dynamic Story Mode
    private Story currDynamicStory;

    private boolean useCircleFromRes;
    private int newScore;
    /**
     * Each holds a separator-joined list of word indices, or "" when the list is empty.
     */
    private String currenThemeHintIndex = "", currenThemeWordIndex = "";
    private int text_view_width = 0, text_view_height = 0;
    private LinearLayout gridLayout;
    private boolean isGameOverScreen = false;
    private String whichGame;


    // Story questions keyed by word
    private HashMap<String, String> questionsMap = new HashMap<String, String>();
    private List<String> mapKey = new ArrayList<String>();


    /**
     * Resolves a touched cell to a cell on a stored word path, or null. The first touch of a drag
     * is accepted as-is and resets the direction code; later touches are matched through findCell,
     * and on a miss the current column is searched using the direction recorded by the last match.
     */
    private Cell is_cell_hit_valid(Cell cell_hit) {
        Log.d("GameScreen", "is_cell_hit_valid()");
        Cell current_cell;
        if (!GameData.first_cell_chekc) {
            GameData.is_index_Array_true = 0;
            GameData.first_cell_chekc = true;
            current_cell = cell_hit;
        } else {
            boolean result = true;
            current_cell = findCell(cell_hit);
            if (current_cell == null) {
                result = false;
            }

            if (!result) {
                GameData.cols_Index.clear();

                String[] cell_ind_split;
                Cell vitual_cell;

                String[] first_cell_split;

                int curent_r = cell_hit.row_index;
                int curent_c = cell_hit.col_index;

                // Assumes the drag has already recorded at least one hit cell; an empty list
                // throws here.
                Cell last_cell = list_of_current_hit_cells.get(list_of_current_hit_cells.size() - 1);

                // Each of these blocks reads is_index_Array_true after findCell may have changed
                // it, so one pass can enter more than one block.
                if (GameData.is_index_Array_true == 1) {
                    // Vertical path: scan the current column away from the previous cell, down to
                    // the last row when moving down, otherwise up to row 0.
                    if (last_cell.row_index < cell_hit.row_index) {
                        for (int i = curent_r; i < GridData.NO_OF_ROWS; i++) {
                            GameData.cols_Index.add(i + "-" + curent_c);
                        }
                    } else {
                        for (int i = curent_r; i >= 0; i--) {
                            GameData.cols_Index.add(i + "-" + curent_c);
                        }
                    }

                    for (String cell_index : GameData.cols_Index) {
                        cell_ind_split =  cell_index.split("-");
                        vitual_cell = cells.get(Integer.parseInt(cell_ind_split[0]) * GridData.NO_OF_COLUMN + Integer.parseInt(cell_ind_split[1]));
                        current_cell = findCell(vitual_cell);
                        if (current_cell != null) {
                            break;
                        }
                    }
                }

                if (GameData.is_index_Array_true == 2) {
                    // first_cell_index_value is a "row-col" key, so element 0 is the row of the
                    // drag's first cell.
                    first_cell_split = GameData.first_cell_index_value.split("-");

                    if (last_cell.col_index < cell_hit.col_index) {

                        // Scan toward row 0 when the first cell is above the touch, otherwise
                        // toward the last row.
                        if (Integer.parseInt(first_cell_split[0]) < cell_hit.row_index) {
                            for (int i = curent_r; i >= 0; i--) {
                                GameData.cols_Index.add(i + "-" + curent_c);
                            }
                        } else {
                            for (int i = curent_r; i < GridData.NO_OF_ROWS; i++) {
                                GameData.cols_Index.add(i + "-" + curent_c);
                            }
                        }

                    } else {

                        if (Integer.parseInt(first_cell_split[0]) < cell_hit.row_index) {
                            for (int i = curent_r; i >= 0; i--) {
                                GameData.cols_Index.add(i + "-" + curent_c);
                            }
                        } else {
                            for (int i = curent_r; i < GridData.NO_OF_ROWS; i++) {
                                GameData.cols_Index.add(i + "-" + curent_c);
                            }
                        }
                    }

                    for (String cell_index : GameData.cols_Index) {
                        cell_ind_split =  cell_index.split("-");
                        vitual_cell = cells.get(Integer.parseInt(cell_ind_split[0]) * GridData.NO_OF_COLUMN + Integer.parseInt(cell_ind_split[1]));
                        current_cell = findCell(vitual_cell);
                        if (current_cell != null) {
                            break;
                        }
                    }
                }

                if (GameData.is_index_Array_true == 3) {

                    // Diagonal path: take the whole column, drop keys that belong to a vertical
                    // path, then keep the first hit that lies on the top diagonal list.
                    for (int i = 0; i < GridData.NO_OF_ROWS; i++)
                        GameData.cols_Index.add(i + "-" + curent_c);

                    for (String index : GameData.vertical_Index) {
                        if (GameData.cols_Index.contains(index)) {
                            GameData.cols_Index.remove(index);
                        }
                    }

                    if (GameData.cols_Index.size() != 0) {
                        for (String cell_index : GameData.cols_Index) {
                            for (String index : GameData.top_dig_Index) {
                                if (cell_index.equals(index)) {
                                    cell_ind_split =  cell_index.split("-");
                                    vitual_cell = cells.get(Integer.parseInt(cell_ind_split[0]) * GridData.NO_OF_COLUMN + Integer.parseInt(cell_ind_split[1]));
                                    current_cell = findCell(vitual_cell);
                                    if (current_cell != null) {
                                        break;
                                    }
                                }
                            }
                        }
                    }

                }

                // Same as the top-diagonal case, but matched against the bottom diagonal list.
                if (GameData.is_index_Array_true == 4) {
                    for (int i = 0; i < GridData.NO_OF_ROWS; i++)
                        GameData.cols_Index.add(i + "-" + curent_c);

                    for (String index : GameData.vertical_Index) {
                        if (GameData.cols_Index.contains(index)) {
                            GameData.cols_Index.remove(index);
                        }
                    }

                    if (GameData.cols_Index.size() != 0) {
                        for (String cell_index : GameData.cols_Index) {
                            for (String index : GameData.bottom_dig_Index) {
                                if (cell_index.equals(index)) {
                                    cell_ind_split =  cell_index.split("-");
                                    vitual_cell = cells.get(Integer.parseInt(cell_ind_split[0]) * GridData.NO_OF_COLUMN + Integer.parseInt(cell_ind_split[1]));
                                    current_cell = findCell(vitual_cell);
                                    if (current_cell != null) {
                                        break;
                                    }
                                }
                            }
                        }
                    }

                }

            }
        }
        return current_cell;
    }

    /**
     * Looks up the cell's "row-col" key in the four path lists. Later checks overwrite earlier
     * ones, so a cell on several lists reports the last matching code (bottom diagonal 4, then top
     * diagonal 3, horizontal 2, vertical 1). On no match it returns null and leaves
     * is_index_Array_true unchanged.
     */
    private Cell findCell(Cell cell_hit) {
        Log.d("GameScreen", "findCell()");
        Cell current_cell = null;
        if (GameData.vertical_Index.contains(cell_hit.row_index + "-" + cell_hit.col_index)) {
            GameData.is_index_Array_true = 1;
            // Cells are stored row-major, so with 10 columns the key "3-4" maps to index 3 * 10 +
            // 4 = 34.
            current_cell = cells.get(cell_hit.row_index * GridData.NO_OF_COLUMN + cell_hit.col_index);
        }

        if (GameData.horizontal_Index.contains(cell_hit.row_index + "-" + cell_hit.col_index)) {
            GameData.is_index_Array_true = 2;
            current_cell = cells.get(cell_hit.row_index * GridData.NO_OF_COLUMN + cell_hit.col_index);
        }

        if (GameData.top_dig_Index.contains(cell_hit.row_index + "-" + cell_hit.col_index)) {
            GameData.is_index_Array_true = 3;
            current_cell = cells.get(cell_hit.row_index * GridData.NO_OF_COLUMN + cell_hit.col_index);
        }

        if (GameData.bottom_dig_Index.contains(cell_hit.row_index + "-" + cell_hit.col_index)) {
            GameData.is_index_Array_true = 4;
            current_cell = cells.get(cell_hit.row_index * GridData.NO_OF_COLUMN + cell_hit.col_index);
        }

        return current_cell;
    }

    /**
     * currenThemeHintIndex is an "@"-separated list of word indices with a hint circle shown. The
     * found word's index is dropped and the circles of the others are redrawn, e.g. "2@5@7" with
     * word_index 5 becomes "2@7". Every listed word is removed from gameWordListHint, not only the
     * found one.
     */
    private void onCheckHintInLineDraw(int word_index) {
        Log.d("GameScreen", "onCheckHintInLineDraw() + " + currenThemeHintIndex);
        String[] split_hint_sol;
        // Check whether any hints are currently shown
        if (!(currenThemeHintIndex.equals("")) && currenThemeHintIndex != null) {

            String new_total_hint = "";
            String indexHint = currenThemeHintIndex;
            String[] split_hint = indexHint.split("@");

            for (int i = 0; i < split_hint.length; i++) {
                // Solution entries split on "__" carry the start row in element 1 and the start
                // column in element 2.
                split_hint_sol = GameData.solution.get(Integer.parseInt(split_hint[i])).split("__");

                int row = Integer.parseInt(split_hint_sol[1]);
                int column = Integer.parseInt(split_hint_sol[2]);
                TextView textView = null;
                // The bounds check keeps a stale solution entry from indexing past the id table.
                // Grid type 100 builds its cells at runtime, so they are found by tag instead of
                // by resource id.
                if (activity != null && row < GridData.NO_OF_ROWS && column < GridData.NO_OF_COLUMN) {
                    if (GameData.GRID_TYPE == 100 && mainLayout != null) {
                        textView = (TextView) mainLayout.findViewWithTag(DynamicGrid.getColumnTag(row, column));
                    } else if (activity != null) {
                        textView = (TextView) activity.findViewById(GridData.grid_txt_id[row][column]);
                    }
                }


                if (word_index != Integer.parseInt(split_hint[i])) {
                    if (new_total_hint.equals("")) {
                        new_total_hint = new_total_hint + Integer.parseInt(split_hint[i]);
                    } else {
                        new_total_hint = new_total_hint + "@" + Integer.parseInt(split_hint[i]);
                    }


                    if (textView != null) {
                        textView.setBackgroundResource(0);
                        GameScreenUtil.setCircularHintDrawable(textView, activity, useCircleFromRes);
                    }
                }

                // Remove Hint From Hint List
                String word = GameData.gameWordListStatic.get(Integer.parseInt(split_hint[i]));
                GameData.gameWordListHint.remove(word);

            }


            currenThemeHintIndex = new_total_hint;
            LogHelper.e("currenThemeHintIndex", "check hint line draw - "
                    + currenThemeHintIndex);
        }
    }

    /**
     * Builds cells row-major from the first puzzle. With 10 columns, i = 23 gives row 2, column 3.
     * Cells get an empty letter when there is no puzzle or the letter array is too short.
     */
    private void init_cells() {
        Log.d("GameScreen", "init_cells");
        cells.clear();
        for (int i = 0; i < GridData.NO_OF_COLUMN * GridData.NO_OF_ROWS; i++) {
            int row = i / GridData.NO_OF_COLUMN;
            int col = i % GridData.NO_OF_COLUMN;
            String alpha = "";
            if (GameData.puzzelList.size() > 0) {
                if (i < GameData.puzzelList.get(0).puzzelList.length) {
                    alpha = GameData.puzzelList.get(0).puzzelList[i];
                }

            }
            Cell c = new Cell(row, col, alpha);
            cells.add(c);
        }

    }

    /**
     * Restore path: oldPuzzel must hold at least NO_OF_ROWS * NO_OF_COLUMN letters, or this
     * throws.
     */
    private void init_cells_onRestore() {
        Log.d("GameScreen", "init_cells_onRestore()");
        cells.clear();
        for (int i = 0; i < GridData.NO_OF_COLUMN * GridData.NO_OF_ROWS; i++) {
            int row = i / GridData.NO_OF_COLUMN;
            int col = i % GridData.NO_OF_COLUMN;
            String alpha = GameData.oldPuzzel[i];
            Cell c = new Cell(row, col, alpha);
            cells.add(c);
        }

    }

    /**
     * View getTop/getLeft are relative to the parent, so the grid's own offset is added to put
     * rows and columns in the same coordinates as the touches. This is only meaningful after
     * layout, because the values are 0 before that.
     */
    private void getPositions() {
        Log.d("GameScreen", "getPositions()");
        int dy = 0, dx = 0;
        if (gridLayout != null){
            dy = gridLayout.getTop();
            dx = gridLayout.getLeft();
        }


        for (Row r : rows) {
            LinearLayout r_layout = r.row;
            int t = r_layout.getTop() + dy;
            int b = r_layout.getBottom() + dy;
            r.bottom = b;
            r.top = t;
        }

        for (Column c : cols) {
            TextView c_view = c.col;
            int l = c_view.getLeft() + dx;
            int r = c_view.getRight() + dx;

            c.left = l;
            c.right = r;
            // Cell size is taken from the first column only, so all grid cells are treated as
            // equal in size.
            if (c.equals(cols.get(0))) {
                text_view_height = c_view.getHeight();
                text_view_width = c_view.getWidth();
            }
        }
    }

    /**
     * Matching ignores case, but the list's own spelling is what gets scored and looked up. Only
     * the first matching list entry is handled. The returned score comes from onScoreOperation,
     * and the completion work is posted to run afterwards.
     */
    private int onCheckWord(String crWord) {
        Log.d("GameScreen", "onCheckWord()");
        int score = 0;
        for (String word : GameData.gameWordListDynamic) {
            if (crWord.equalsIgnoreCase(word)) {
                score = onScoreOperation(word);

                if (score > 0) {
                    GameData.count_no_of_words_play++;


                    // FirstWord Tracking Completed
                    if (GameData.count_no_of_words_play == 1) {
                        GameScreenUtil.firstWordCompleteTracking(activity, whichGame, currDynamicStory);
                    }


                    score_text.setText(GameData.count_no_of_words_play
                            + "/" + GridData.NO_OF_WORDS);

                    // For story themes
                    if (GameData.CURRENT_THEME == 21 || GameData.CURRENT_THEME == 14) {
                        score_text_story_mode.setText(GameData.count_no_of_words_play
                                + "/" + GridData.NO_OF_WORDS);

                        int i1 = 0;
                        while (i1 < mapKey.size()) {
                            if (mapKey.get(i1).equalsIgnoreCase(word)) {
                                break;
                            }
                            i1++;
                        }

                        // The question markup is replaced by the underlined word. Whatever space
                        // or punctuation came right before the closing font tag is kept after it.
                        if (questionsMap.get(word).contains(" </font>")) {
                            String underlinedWord = "<u>" + word + "</u>";
                            rawStory = rawStory.replace(questionsMap.get(word), underlinedWord + " ");
                            Log.d("Test_story", "word:question = " + word + ":" + questionsMap.get(word));
                        } else if (questionsMap.get(word).contains(",</font>")) {
                            String underlinedWord = "<u>" + word + "</u>";
                            rawStory = rawStory.replace(questionsMap.get(word), underlinedWord + ",");
                        } else if (questionsMap.get(word).contains(".</font>")) {
                            String underlinedWord = "<u>" + word + "</u>";
                            rawStory = rawStory.replace(questionsMap.get(word), underlinedWord + ".");
                        } else if (questionsMap.get(word).contains(";</font>")) {
                            String underlinedWord = "<u>" + word + "</u>";
                            rawStory = rawStory.replace(questionsMap.get(word), underlinedWord + ";");
                        } else {
                            String underlinedWord = "<u>" + word + "</u>";
                            rawStory = rawStory.replace(questionsMap.get(word), underlinedWord);
                        }

                        Log.d("tag_daily_quest", "3");
                        setStory(rawStory);
                    }
                }

                // Handler to Check Word Complition
                Handler handler = new Handler();
                Runnable r = new Runnable() {

                    public void run() {
                        checkWordComplite(crWord);
                    }
                };
                // A zero delay still defers checkWordComplite until the current message finishes,
                // so onCheckWord returns its score first.
                handler.postDelayed(r, 0);
                break;
            }

        }

        return score;
    }

    /**
     * Runs after a word is found: it animates the word, updates the word lists, hint circles,
     * score and achievements, and ends the puzzle once no words remain.
     */
    private void checkWordComplite(final String word) {
        Log.d("GameScreen", "checkWordComplite()");
        foundWord.clearAnimation();
        foundWord.setVisibility(View.INVISIBLE);
        foundWord.setText(word);
        try {
            foundWord.setTextColor(currentDrawColor);
        } catch (Exception e1) {
            LogHelper.i("eclipse", "Error is index=" + currentDrawColor);
        }

        Animation fadeOut = AnimationUtils.loadAnimation(activity, R.anim.fade_animation);
        fadeOut.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation arg0) {
                foundWord.setVisibility(View.INVISIBLE);
            }
        });
        foundWord.startAnimation(fadeOut);

        // The palette is filled once, on first use, from MyConstants.color_ids.
        if (drawColor.size() == 0) {
            for (int i = 0; i < MyConstants.color_ids.length; i++) {
                drawColor.add(MyConstants.color_ids[i]);
            }
        }

        SoundHandling.wordfoundClick(activity);

        // Updated for story mode
        int i;
        if (GameData.CURRENT_THEME == 21 || GameData.CURRENT_THEME == 14) {

            // For story themes the word must appear in mapKey. If it is not found, i equals
            // mapKey.size() and the get below throws. The mapKey spelling is used so the removals
            // match the list entries exactly.
            i = 0;
            while (i < mapKey.size()) {
                if (mapKey.get(i).equalsIgnoreCase(word)) {
                    break;
                }
                i++;
            }

            GameData.gameWordListDynamic.remove(mapKey.get(i));
            GameData.gameWordListHint.remove(mapKey.get(i));


            if (questionsMap.get(mapKey.get(i)).contains(" </font>")) {
                String underlinedWord = "<u>" + mapKey.get(i) + "</u>";
                rawStory = rawStory.replace(questionsMap.get(mapKey.get(i)), underlinedWord + " ");
            } else if (questionsMap.get(mapKey.get(i)).contains(",</font>")) {
                String underlinedWord = "<u>" + mapKey.get(i) + "</u>";
                rawStory = rawStory.replace(questionsMap.get(mapKey.get(i)), underlinedWord + ",");
            } else if (questionsMap.get(mapKey.get(i)).contains(".</font>")) {
                String underlinedWord = "<u>" + mapKey.get(i) + "</u>";
                rawStory = rawStory.replace(questionsMap.get(mapKey.get(i)), underlinedWord + ".");
            } else if (questionsMap.get(mapKey.get(i)).contains(";</font>")) {
                String underlinedWord = "<u>" + mapKey.get(i) + "</u>";
                rawStory = rawStory.replace(questionsMap.get(mapKey.get(i)), underlinedWord + ";");
            } else {
                String underlinedWord = "<u>" + mapKey.get(i) + "</u>";
                rawStory = rawStory.replace(questionsMap.get(mapKey.get(i)), underlinedWord);
            }


            Log.d("tag_daily_quest", "4");
            setStory(rawStory);

        } else {
            GameData.gameWordListDynamic.remove(word);
            GameData.gameWordListHint.remove(word);
        }

        // Puts the found word at the front, ahead of the previously found words.
        ArrayList<String> word_cp = new ArrayList<String>(GameData.gameWordListFindWord);
        GameData.gameWordListFindWord.clear();
        if (!GameData.gameWordListFindWord.contains(word))
            GameData.gameWordListFindWord.add(word);
        GameData.gameWordListFindWord.addAll(word_cp);


        int word_index;
        if (GameData.CURRENT_THEME == 21 || GameData.CURRENT_THEME == 14) {

            i = 0;
            while (i < mapKey.size()) {
                if (mapKey.get(i).equalsIgnoreCase(word)) {
                    break;
                }
                i++;
            }

            word_index = GameData.gameWordListStatic.indexOf(mapKey.get(i));
        } else {
            word_index = GameData.gameWordListStatic.indexOf(word);
        }

        // CURRENT THEME FOR SAVE WORD THEME INDEX FOR RESTORE PURPOSE
        if (currenThemeWordIndex.equals("")) {
            currenThemeWordIndex = currenThemeWordIndex + word_index;
        } else {
            currenThemeWordIndex = currenThemeWordIndex + "_" + word_index;
        }

        if (GameData.CURRENT_GAME_THEME == 14) {
            SharedPref.dailyDayPlayWordIndex.put(GameData.DAYS_PUZZEL, currenThemeWordIndex);
        }

        int id = find(word, GameData.gameWordListStatic);
        String hint;
        // Game theme 16 takes its hint from getHintForClassicTheme. Every other theme reads the
        // solution entry at the word's position in the static list.
        if (GameData.CURRENT_GAME_THEME != 16) {
            hint = GameData.solution.get(id);
        } else {
            hint = getHintForClassicTheme(word);
        }

        String[] split_hint = hint.split("__");
        // With at least three parts, the entry names the start cell whose hint circle is cleared.
        if (split_hint.length > 2) {
            int row = Integer.parseInt(split_hint[1]);
            int column = Integer.parseInt(split_hint[2]);
            TextView circleRemove;

            if (GameData.GRID_TYPE == 100) {
                circleRemove = (TextView) mainLayout.findViewWithTag(DynamicGrid.getColumnTag(row,
                        column));
            } else {
                circleRemove = (TextView) activity.findViewById(GridData.grid_txt_id[row][column]);
            }

            if (circleRemove != null) {
                circleRemove.setBackgroundResource(0);
            }
        }

        onCheckHintInLineDraw(word_index);


        // Get Score
        int currentScore = Score.getInstance().scoreOn(word);
        newScore = newScore + currentScore;
        LogHelper.e("scored", "---" + newScore);

        SharedPref.total_score += currentScore;

        // Unlock Achievements
        if (SharedPref.total_score == 250) {
            ((MainScreen) activity).unlockAchievement(activity.getResources().getString(R.string.word_worm_id));
        }

        if (SharedPref.total_score == 1000) {
            ((MainScreen) activity).unlockAchievement(activity.getResources().getString(R.string.wordholic_id));
        }

        if (SharedPref.total_score == 2000) {
            ((MainScreen) activity).unlockAchievement(activity.getResources().getString(R.string.logophile_id));
        }

        // Question Operation Code Here
        onQuestionOperation();

        // Unlock the blind love achievement
        if (GameData.CURRENT_GAME_THEME == 17) {
            ((MainScreen) activity).getStoryPreferences().setBlindWordsFind();
            // The blind-words counter is incremented first, then tested against 20.
            if (((MainScreen) activity).getStoryPreferences().getBlindWordsFind() >= 20) {
                ((MainScreen) activity).unlockAchievement(activity.getResources().getString(R.string.blind_love_id));
            }
        }

        // Unlock the perfect ten achievement
        if (GameData.count_no_of_words_play == 10) {
            ((MainScreen) activity).unlockAchievement(activity.getResources().getString(R.string.perfect_ten_id));
        }


        // Finish The Puzzel
        if (GameData.gameWordListDynamic.size() == 0) {
            // The timer is stopped before the game-over delay, so it cannot keep ticking during
            // the 600 ms wait.
            if (GameData.isTimer) {
                GameData.mHandler.removeCallbacks(timerRunnable);
                GameData.isTimer = false;
            }

            // GAME OVER
            isGameOverScreen = true;

            Handler handler = new Handler();
            Runnable close = new Runnable() {

                public void run() {
                    // The dialog is shown only if screen 2 is still current when the delayed task
                    // runs.
                    if (CommonMethods.isScreen(2)) {
                        LogHelper.e("##2", " checkWordComplite( ) ---onGameOverDialog();");
                        onGameOverDialog();
                    }
                }
            };
            handler.postDelayed(close, 600);
        }

        // Persist shared preference values
        SharedPref.saveAllSharedPrefValue(activity);

        // Save hint data.
        saveCurrentHint();
    }


}
