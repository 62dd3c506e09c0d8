package com.fendedex.kingdom.wordsearch.screen;

import android.app.Activity;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Bundle;
import android.util.Log;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.crashlytics.android.Crashlytics;
import com.google.gson.Gson;
import com.fendedex.kingdom.wordsearch.MainScreen;
import com.fendedex.kingdom.wordsearch.R;
import com.fendedex.kingdom.wordsearch.contracts.Screen;
import com.fendedex.kingdom.wordsearch.gameutils.Cell;
import com.fendedex.kingdom.wordsearch.gameutils.Column;
import com.fendedex.kingdom.wordsearch.gameutils.DynamicGrid;
import com.fendedex.kingdom.wordsearch.gameutils.GameData;
import com.fendedex.kingdom.wordsearch.gameutils.GridData;
import com.fendedex.kingdom.wordsearch.gameutils.Row;
import com.fendedex.kingdom.wordsearch.gameutils.Score;
import com.fendedex.kingdom.wordsearch.preferences.SharedPref;
import com.fendedex.kingdom.wordsearch.singletons.ScreenSwitchHandler;
import com.fendedex.kingdom.wordsearch.story.Story;
import com.fendedex.kingdom.wordsearch.util.Common;
import com.fendedex.kingdom.wordsearch.util.CommonMethods;
import com.fendedex.kingdom.wordsearch.util.LogHelper;
import com.fendedex.kingdom.wordsearch.util.MyConstants;
import com.fendedex.kingdom.wordsearch.utilities.HandleTracking;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Vector;

public class GameScreen implements Screen {

    private Activity activity = null;
    private ArrayList<Integer> drawColor = new ArrayList<Integer>();
    private Vector<Row> rows = new Vector<Row>();
    private Vector<Column> cols = new Vector<Column>();
    private Vector<Cell> cells = new Vector<Cell>();
    private String currenThemeHintIndex = "";
    private String currenThemeWordIndex = "";
    private boolean isGameOverRestoreState = false;
    private boolean isGameOverScreen = false;
    private boolean isFirstTimeGameGenerate = false;
    private boolean isReviewPopupVisible = false;
    private boolean isOnRestartIsCall = false;

    private RelativeLayout mainLayout;

    /*********************
     * Story Mode
     *************************/
    private HashMap<String, String> questionsMap = new HashMap<>();
    private List<String> mapKey = new ArrayList<>();
    private String rawStory;

    private TextView score_text_story_mode;
    private String whichGame;


    /*************DailyQuest**************/

    private String currThemeHintIndexAtStart;
    private String currThemeWordIndexAtStart;

    /************ NANO TALES Related ***************/
   private ArrayList<String> nanoTalesList; private int newScore;
    private ArrayList<String> rawNanoTalesList;


    @Override
    public void onSaveInstanceState(final Bundle outState) {
        Log.d("GameScreen", "onSaveInstanceState()");

        /***
         * Story Mode
         */
        stopHintPokeTimer();
        final Story story =
                ScreenSwitchHandler.getInstance().getCurrentDynamicStory();
        final String storyStr = new Gson().toJson(story, Story.class);
        outState.putString("current_dynamic_story_json",
                storyStr);
        saveCurrentHint();
        HashMap<String,String> puzzles = Score.getInstance().getPuzzles();
        final ArrayList<String> score_keys = new ArrayList<String>();
        final ArrayList<String> score_words = new ArrayList<String>();
        if( puzzles!=null) {
            // Keys and words go into two lists in the same iteration order, so they pair up by
            // position when onRestoreInstanceState rebuilds the map.
            for (final String key : puzzles.keySet()) {
                score_keys.add(key);
                score_words.add(puzzles.get(key));
            }
        }else{
            Crashlytics.log("CustomLOG:GameScreen:onSaveInstanceState:NullPointerException:Map is Null, Unable to call KeySet()");
        }
        outState.putStringArrayList("score_key", score_keys);
        outState.putStringArrayList("score_word", score_words);

        outState.putInt("ss_current_game_score", newScore);
        outState.putString("ss_current_hint_index", currenThemeHintIndex);
        outState.putString("ss_current_word_index", currenThemeWordIndex);
        outState.putStringArrayList("ss_classic_solution", GameData.solution);
        outState.putInt("ss_current_game_theme", GameData.CURRENT_GAME_THEME);
        outState.putInt("ss_current_game_story", GameData.CURRENT_STORY);
        outState.putStringArrayList("vertical_Index", GameData.vertical_Index);
        outState.putStringArrayList("horizontal_Index", GameData.horizontal_Index);
        outState.putStringArrayList("top_dig_Index", GameData.top_dig_Index);
        outState.putStringArrayList("bottom_dig_Index", GameData.bottom_dig_Index);
        outState.putInt("is_index_Array_true", GameData.is_index_Array_true);
        outState.putBoolean("first_cell_chekc", GameData.first_cell_chekc);
        outState.putString("first_cell_index_value", GameData.first_cell_index_value);

        outState.putStringArrayList("GameWordList", GameData.gameWordListStatic);
        outState.putStringArrayList("GameWordList_check", GameData.gameWordListDynamic);
        outState.putStringArrayList("GameWordList_found_check", GameData.gameWordListFindWord);
        outState.putSerializable("word_color_copy", drawColor);
        outState.putStringArrayList("hintWordList_check", GameData.gameWordListHint);
        outState.putString("wordList", GameData.wordList.toString());

        /*Mint data save*/
        outState.putInt("mint", GameData.mint);

        outState.putString("selected_cell_alpha", GameData.selected_cell_alpha);
        outState.putSerializable("cells_first_index", GameData.cells_first_index);
        outState.putBoolean("isCellfirstindexCheck", GameData.isCellfirstindexCheck);
        outState.putInt("timeCount", GameData.sec);
         /* Game Score Data*/
        if (GameData.CURRENT_THEME != 8 && GameData.CURRENT_THEME != 9) {
            outState.putInt("count_no_of_words_play",
                    GameData.count_no_of_words_play);

        }
        // Story data is saved only for themes 21 and 14. onRestoreInstanceState reads
        // story_mode_story only for these same themes.
        if (GameData.CURRENT_THEME == 21 ||
                GameData.CURRENT_THEME == 14) {
            outState.putStringArrayList("story_map_key", (ArrayList<String>) mapKey);
            outState.putSerializable("story_map", questionsMap);
            outState.putString("story_mode_story", rawStory);
        }
        outState.putInt("CURRENT_THEME", GameData.CURRENT_THEME);
        outState.putSerializable("puzzelList", GameData.puzzelList);
        outState.putBoolean("isExitCheck", GameData.isExitCheck);
        outState.putInt("finalScore", SharedPref.currentGameFinalScore);
        outState.putStringArray("old_puzzel", GameData.oldPuzzel);
        outState.putSerializable("convasData", GameData.convasData);
        outState.putInt("game_count", GameData.GAME_COUNTS);
        outState.putBoolean("is_timer", GameData.isTimer);
        outState.putBoolean("game_over_dialog", isGameOverScreen);
        outState.putBoolean("exit_screen_check", GameData.checkGameOverScreen);
        outState.putString("time_format", GameData.timeFormat);
        outState.putBoolean("current_game_type", GameData.CURRENT_GAME_TYPE);
        outState.putInt("current_puzzle_id_no", GameData.CURRENT_PUZZLE_ID);
        outState.putInt("local_total_hint", SharedPref.total_hint);

        outState.putSerializable("easy_puzzel", GameData.easyPuzzel);
        outState.putSerializable("medium_puzzel", GameData.mediumPuzzel);
        outState.putSerializable("hard_puzzel", GameData.hardPuzzel);
        outState.putBoolean("first_time_game_generate", isFirstTimeGameGenerate);
        outState.putBoolean("review_popup_vivible", isReviewPopupVisible);
        outState.putBoolean("on_restartis_call", isOnRestartIsCall);
        outState.putString("which_game" , whichGame);

        /*Classic and Drop Grid Data*/
        outState.putInt(Common.NO_OF_ROWS, GridData.NO_OF_ROWS);
        outState.putInt(Common.NO_OF_COLUMN, GridData.NO_OF_COLUMN);
        outState.putInt(Common.GRID_ID, GridData.grid_id);
        outState.putInt(Common.GRID_LAYOUT_ID, GridData.grid_layout_id);
        outState.putInt(Common.NO_OF_WORDS, GridData.NO_OF_WORDS);
        outState.putInt(Common.NO_OF_ALPHA_MIN, GridData.NO_OF_ALPHA_MIN);
        outState.putInt(Common.NO_OF_ALPHA_MAX, GridData.NO_OF_ALPHA_MAX);
        outState.putInt(Common.QUESTION_TEXT_SIZE, GridData.QUESTION_TEXT_SIZE);
        outState.putInt(Common.GRID_CELL_TEXT_SIZE, GridData.GRID_CELL_TEXT_SIZE);
        outState.putInt(Common.BORDER_SIZE, GridData.BORDER_SIZE);
        outState.putInt("grid_type", GameData.GRID_TYPE);

        outState.putString("sp_days_puzzel_name", GameData.DAYS_PUZZEL);
        outState.putString("dateSelected", HandleTracking.HOME_LABELS_DATE_SECLECTED);

        /************Daily Quest*****************/

        outState.putString("curr_theme_hint_index_at_start", currThemeHintIndexAtStart);
        outState.putString("curr_theme_word_index_at_start", currThemeWordIndexAtStart);
        // Daily quest (theme 14) also keeps its own copies of the word and hint indexes plus the
        // nano tales lists.
        if (GameData.CURRENT_THEME == 14) {
            outState.putString("daily_quest_curr_word_idx", currenThemeWordIndex);
            outState.putString("daily_quest_curr_hint_idx", currenThemeHintIndex);
            outState.putStringArrayList("nano_tales_list", nanoTalesList);
            outState.putStringArrayList("raw_nano_tales_list", rawNanoTalesList);
        }
    }

    @Override
    public void onRestoreInstanceState(final Bundle savedInstanceState) {
        Log.d("GameScreen", "onRestoreInstanceState()");
        // Without an attached activity nothing is restored, not even the score.
        if (activity != null) {
            /*********************
             * Score
             **********************/
            newScore = savedInstanceState.getInt(
                    "ss_current_game_score", 0);
            final ArrayList<String> score_keys = savedInstanceState
                    .getStringArrayList("score_key");
            final ArrayList<String> score_words = savedInstanceState
                    .getStringArrayList("score_word");
            HashMap<String,String> puzzles = new HashMap<>();
            // If either list is missing, the score map is restored empty. Pairs are taken only up
            // to the shorter list, so a length mismatch drops the trailing entries.
            if(score_keys!=null &&  score_words!=null) {
                for (int i = 0; i < score_keys.size() && i < score_words.size(); i++) {
                    puzzles.put(score_keys.get(i), score_words.get(i));
                }
            }
            Score.getInstance().restorePuzzles(puzzles);
            ((TextView) activity.findViewById(R.id.game_score))
                    .setText(GameData.count_no_of_words_play + "/"
                            + GridData.NO_OF_WORDS);
            if (GameData.CURRENT_THEME == 21 || GameData.CURRENT_THEME == 14) {
                score_text_story_mode.
                        setText(GameData.count_no_of_words_play + "/"
                                + GridData.NO_OF_WORDS);
                rawStory = savedInstanceState.getString("story_mode_story");
                Log.d("tag_daily_quest" , "2");
                setStory(rawStory);
            }
            // Uses the field value as it already stands, not the bundle's game_over_dialog entry.
            // The game over dialog is reopened only for theme 16.
            if (isGameOverScreen) {
                isGameOverRestoreState = true;
                if (GameData.CURRENT_GAME_THEME == 16) {
                    onGameOverDialog();
                }
            }
            if (GameData.checkGameOverScreen) {
                getGameExitDialog().show();
            }
            isReviewPopupVisible = savedInstanceState.getBoolean("review_popup_vivible");

            // Only theme 16 restores the hint index here.
            if (GameData.CURRENT_GAME_THEME == 16) {
                currenThemeHintIndex = savedInstanceState.getString("ss_current_hint_index");
                LogHelper.e("currentThemeHintIndex", currenThemeHintIndex);
                LogHelper.e("currentThemeHintIndex", "setting inside onRestore");
            }

            currThemeHintIndexAtStart = savedInstanceState.getString("curr_theme_hint_index_at_start");
            currThemeWordIndexAtStart = savedInstanceState.getString("curr_theme_word_index_at_start");
        }
    }
    /********************* DailyQuest Functions ***********************/

    private void switchIfCompletedDaily() {
        if (activity != null) {
            Log.d("tag_daily_quest" , "switchIfCompletedDaily");
            // Both theme fields are checked, so this works whichever one holds 14. A daily quest
            // play state of 2 sends the player to the home screen.
            if (GameData.CURRENT_GAME_THEME == 14 || GameData.CURRENT_THEME == 14) {
                Log.d("tag_daily_quest" , "switchIfCompletedDaily:In");
                if (SharedPref.getDailyQuestPlayState(activity) == 2) {
                    Log.d("tag_daily_quest" , "switchIfCompletedDaily:completed");
                    CommonMethods.switchToHomeScreen((MainScreen)activity);
                }
            }
        }
    }


    private void createOldPuzzle() {
        Log.d("GameScreen" , "createOldPuzzle()");
        int puzzleIndex = 0;
        // Fills the grid row by row from the flat oldPuzzel array. If the array is shorter than
        // rows * columns, the remaining cells stay null.
        final String new_puzzle[][] = new String[GridData.NO_OF_ROWS][GridData.NO_OF_COLUMN];
        for (int i = 0; i < GridData.NO_OF_ROWS; i++) {
            for (int j = 0; j < GridData.NO_OF_COLUMN; j++) {
                if (puzzleIndex < GameData.oldPuzzel.length) {
                    new_puzzle[i][j] = GameData.oldPuzzel[puzzleIndex];
                    puzzleIndex++;
                }
            }
        }
        /*Change Grid Text*/
        if (GameData.GRID_TYPE == 100) {
            for (int i = 0; i < GridData.NO_OF_ROWS; i++) {
                for (int j = 0; j < GridData.NO_OF_COLUMN; j++) {
                    final TextView textView = (TextView) mainLayout
                            .findViewWithTag(DynamicGrid.getColumnTag(i, j));
                    if (textView != null) {
                        textView.setText(new_puzzle[i][j]);
                    }
                }
            }
        } else {
            for (int i = 0; i < GridData.NO_OF_ROWS; i++) {
                for (int j = 0; j < GridData.NO_OF_COLUMN; j++) {
                    final TextView textView = (TextView) activity
                            .findViewById(GridData.grid_txt_id[i][j]);
                    if (textView != null) {
                        textView.setText(new_puzzle[i][j]);
                    }
                }
            }
        }
    }

    private void onQuestionOperation() {
        Log.d("GameScreen" , "onQuestionOperation()");
        if (activity != null) {
            final ArrayList<String> copy_word = new ArrayList<String>();
            copy_word.clear();
            // Words still to find come first, then found words, so open questions fill the top
            // slots. Words beyond the number of question views are not shown.
            copy_word.addAll(GameData.gameWordListDynamic);
            copy_word.addAll(GameData.gameWordListFindWord);
            int textViewPosition = 0;
            for (int i = 0; i < copy_word.size() && textViewPosition < MyConstants.question_text_id.length; i++) {
                if (activity != null) {
                    final String cpWord = copy_word.get(i);
                    TextView questionTextView = null;
                    if (textViewPosition < MyConstants.question_text_id.length) {
                        questionTextView = (TextView) activity
                                .findViewById(MyConstants.question_text_id[textViewPosition]);
                        questionTextView.setText("");
                    }
                    final ImageView questionImageView = (ImageView) activity
                            .findViewById(MyConstants.ques_img_line_id[textViewPosition]);
                    // Strike line
                    questionImageView.setBackgroundResource(0);
                    textViewPosition++;
                    if (GameData.gameWordListDynamic.contains(cpWord)) {
                        // Words not found yet show their question text instead of the word
                        if (GameData.CURRENT_GAME_THEME == 16) {
                            if (questionTextView != null) {
                                questionTextView.setText(cpWord);
                            }
                        } else {
                            final int index = GameData.gameWordListStatic
                                    .indexOf(cpWord);
                            // Clues are "@"-separated in hintQuestion.get(0), in the same order as
                            // gameWordListStatic. The word's position there selects its clue.
                            // validbound guards against a word missing from the list, which gives
                            // index -1.
                            final String solution[] = GameData.hintQuestion.get(
                                    0).split("@");
                            if (CommonMethods.validbound(solution, index)) {
                                if (questionTextView != null) {
                                    try {
                                        String word = solution[index];
                                        if (word.contains("_")) {
                                            // U+2011 is a non-breaking hyphen, so the text view
                                            // will not wrap the clue at that point.
                                            word = word.replace("_", "\u2011");
                                        }
                                        questionTextView.setText(word);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                        }
                    } else {
                        final Rect bounds = new Rect();
                        if (questionTextView != null) {
                            questionTextView.setText(cpWord);
                            final Paint textPaint = questionTextView.getPaint();
                            textPaint.getTextBounds(cpWord, 0, cpWord.length(), bounds);
                        }
                        final int height = bounds.height();
                        final int width = bounds.width();
                        // The strike image gets the found word's text width and twice its glyph
                        // height, so the line spans the word.
                        final LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(width, height + height);
                        questionImageView.setLayoutParams(layoutParams);
                        questionImageView.setBackgroundResource(R.drawable.strike_through);
                        questionImageView.setScaleType(ImageView.ScaleType.FIT_XY);
                    }
                }
            }
        }
    }

    /**
     * Detects the touched cell on the grid
     *
     * @param x
     * @param y
     * @return the touched cell, or null
     */
    private Cell detect_current_cell_hit(final float x, final float y) {
        Log.d("GameScreen" , "detect_current_cell_hit()");
        Cell cell_hit = null;
        final int row_hit = getRowHit(y);
        final int col_hit = getColHit(x);
        LogHelper.e("canvas problem", "touched row :" + row_hit);
        LogHelper.e("canvas problem", "touched column :" + col_hit);
        if (row_hit != -1 && col_hit != -1) {
            // Cells are stored row by row. With 6 columns, row 2 column 3 is cell 2 * 6 + 3 = 15.
            // The size check gives null for an index past the stored cells.
            final int i = (GridData.NO_OF_COLUMN * row_hit) + col_hit;
            if (i < cells.size()) {
                cell_hit = cells.get(i);
            }
            final String index = row_hit + "-" + col_hit;
            // Only the first touch of a selection records the start cell and builds its row,
            // column and diagonal lines. Later touches are only appended to cells_first_index.
            if (!GameData.isCellfirstindexCheck) {
                GameData.first_cell_index_value = index;
                GameData.cells_first_index.add(index);
                GameData.isCellfirstindexCheck = true;
                cells_all_indexes();
            } else {
                GameData.cells_first_index.add(index);
            }
        }
        return cell_hit;
    }

    /**
     * Builds the four lines through the first touched cell, as "row-col" strings, for checking
     * later moves. It needs first_cell_index_value to be set and in "row-col" form.
     */
    private void cells_all_indexes() {
        Log.d("GameScreen" , "cells_all_indexes()");
        boolean digonalDect = true;
        /*
         * vertically grid check
		 */
        final String first_index = GameData.first_cell_index_value;
        // vertical_Index gets every cell in the touched cell's row (same row, each column). The
        // contains check keeps repeat calls from adding duplicates.
        for (int i = 0; i < GridData.NO_OF_COLUMN; i++) {
            final String r_c[] = first_index.split("-");
            final String new_index = r_c[0] + "-" + i;
            if (!GameData.vertical_Index.contains(new_index)) {
                GameData.vertical_Index.add(new_index);
            }
        }
		/*
		 * Horizontally Grid Check
		 */
        for (int i = 0; i < GridData.NO_OF_ROWS; i++) {
            final String r_c[] = first_index.split("-");
            final String new_index = i + "-" + r_c[1];
            if (!GameData.horizontal_Index.contains(new_index)) {
                GameData.horizontal_Index.add(new_index);
            }
        }
		/*
         * diagnol check top part
		 */

        final String cell_last_r_c[] = GameData.first_cell_index_value
                .split("-");
        // Cells on the up-right diagonal share the sum row + col. The walk starts at that
        // diagonal's lowest cell: column 0 if the sum fits in the rows, otherwise the last row
        // with the extra carried into the column. With 5 rows, "2-3" gives sum 5, so the walk
        // starts at "4-1" and runs 4-1, 3-2, 2-3, 1-4 and on.
        int dig_row = Integer.parseInt(String.valueOf(cell_last_r_c[0]))
                + Integer.parseInt(String.valueOf(cell_last_r_c[1]));
        int dig_col = 0;
        if (dig_row >= GridData.NO_OF_ROWS) {
            dig_col = dig_row - GridData.NO_OF_ROWS + 1;
            dig_row = GridData.NO_OF_ROWS - 1;
        }

        while (digonalDect) {
            final String new_index = dig_row + "-" + String.valueOf(dig_col);
            if (!GameData.top_dig_Index.contains(new_index)) {
                GameData.top_dig_Index.add(new_index);
            }
            dig_col++;
            dig_row--;
            // Ends when the walk leaves the grid on the right or at the top.
            if (dig_col == GridData.NO_OF_COLUMN || dig_row == -1) {
                digonalDect = false;
            }
        }
        digonalDect = true;
		/*
		 * Diagnol check bottom part
		 */
        dig_col = Integer.parseInt(String.valueOf(cell_last_r_c[0]))
                - Integer.parseInt(String.valueOf(cell_last_r_c[1]));
        dig_row = 0;
        if (dig_col <= -1) {
            dig_row = -dig_col;
            dig_col = 0;
        }
        while (digonalDect) {
            final String new_index = String.valueOf(dig_col) + "-" + dig_row;

            if (!GameData.bottom_dig_Index.contains(new_index)) {
                GameData.bottom_dig_Index.add(new_index);
            }
            dig_col++;
            dig_row++;
            // Stops once either the row leaves the grid at the bottom or the column leaves it on
            // the right, so each cell of the down-right diagonal is added once.
            if (dig_col == GridData.NO_OF_ROWS
                    || dig_row == GridData.NO_OF_COLUMN) {
                digonalDect = false;
            }
        }
    }

    /**
     * Returns the row at the touched coordinates
     *
     * @param y
     * @return
     */
    private int getRowHit(final float y) {
        int i;
        LogHelper.e("canvas problem", "rows :" + rows.size());
        for (i = 0; i < rows.size(); i++) {
            final Row r = rows.get(i);
            // The 1-pixel inset on each side means a touch on a row's edge matches no row.
            if (y >= r.top + 1 && y <= r.bottom - 1) {
                break;
            }
        }
        // -1 is the miss value that detect_current_cell_hit checks before using the row.
        if (i >= GridData.NO_OF_ROWS) {
            i = -1;
        } else {
            System.out.println("GET ROW HIT===>" + i);
        }
        return i;
    }

    /**
     * Returns the column at the touched coordinates
     *
     * @param x
     * @return
     */
    private int getColHit(final float x) {
        int i;
        for (i = 0; i < cols.size(); i++) {
            final Column c = cols.get(i);
            // The same 1-pixel inset as in getRowHit, applied to column edges.
            if (x >= c.left + 1 && x <= c.right - 1) {
                break;
            }
        }
        // -1 marks a miss, as in getRowHit.
        if (i >= GridData.NO_OF_COLUMN) {
            i = -1;
        } else {
            System.out.println("GET COL HIT===>" + i);
        }
        return i;
    }
}
