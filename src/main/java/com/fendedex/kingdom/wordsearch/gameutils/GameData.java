/*
 * Holds process-wide game state as public static fields shared across screens: timer counters, the
 * current story, puzzle, theme and grid type, screen flags, the word lists for a round, the cells
 * and canvas coordinates of the current selection, the recorded lines, and puzzles bucketed by
 * difficulty. Nothing here is instance state, so every reader and writer sees the same values, and
 * a field set on one screen stays set until other code changes it. The only method,
 * resetCanvasPositions, zeroes the four selection coordinates.
 */
package com.fendedex.kingdom.wordsearch.gameutils;

import android.os.Handler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Random;
import java.util.TreeSet;
import java.util.Vector;

public class GameData {

    /**
     * Timer counters, both starting at zero; timeFormat below starts as "00:00".
     */
    public static int sec = 0, mint = 0;
    public static int CURRENT_STORY, CURRENT_PUZZLE_ID, CURRENT_THEME, GRID_TYPE;
    public static String CURRENT_DYNAMIC_STORY_ID;
    public static boolean checkGameOverScreen = false;
    public static boolean isExitCheckScreen = false;
    public static boolean isHomeScreenDialog = false;
    public static boolean CURRENT_GAME_TYPE = false;
    public static int CURRENT_GAME_THEME;
    public static int count_no_of_words_play = 0;
    public static boolean reCreat = false;
    public static ArrayList<String> solution = new ArrayList<String>();
    /**
     * Separate string lists per direction, named vertical, horizontal, the two diagonals and
     * columns, each growable and shared globally.
     */
    public static ArrayList<String> vertical_Index = new ArrayList<String>();
    public static ArrayList<String> horizontal_Index = new ArrayList<String>();
    public static ArrayList<String> top_dig_Index = new ArrayList<String>();
    public static ArrayList<String> bottom_dig_Index = new ArrayList<String>();
    public static ArrayList<String> cols_Index = new ArrayList<String>();

    public static int is_index_Array_true = 0;
    public static String first_cell_index_value;
    public static boolean first_cell_chekc = false;
    /**
     * Cells touched by the current selection; Vector gives synchronized access to the list.
     */
    public static Vector<Cell> current_hit_cells = new Vector<Cell>();
    public static Handler mHandler;
    public static String[] oldPuzzel;
    public static String DAYS_PUZZEL, FOUND_WORD_NO;
    public static ArrayList<String> downloadDate = new ArrayList<String>();
    public static ArrayList<String> gameWordListStatic = new ArrayList<String>();
    public static ArrayList<String> gameWordListDynamic = new ArrayList<String>();
    public static ArrayList<String> gameWordListHint = new ArrayList<String>();
    public static ArrayList<String> gameWordListFindWord = new ArrayList<String>();
    public static StringBuffer wordList = new StringBuffer();
    public static String timeFormat = "00:00";
    public static boolean convas_index_selection = false;
    public static String selected_cell_alpha = "";
    /**
     * TreeSet keeps its entries sorted and drops duplicates.
     */
    public static TreeSet<String> cells_first_index = new TreeSet<String>();
    public static float first_x_value = 0,first_y_value=0,last_x_value=0,last_y_value=0;
    public static boolean isCellfirstindexCheck = false;

    /**
     * A single Random instance shared by everything that reads GameData.random.
     */
    public static Random random = new Random();

    public static ArrayList<String> hintQuestion = new ArrayList<String>();
    public static Vector<Puzzle_Word> puzzelList = new Vector<Puzzle_Word>();
    /**
     * Three difficulty maps keyed by string; putting a duplicate key replaces the earlier puzzle.
     */
    public static HashMap<String, Puzzle_Word> easyPuzzel = new HashMap<String, Puzzle_Word>();
    public static HashMap<String, Puzzle_Word> mediumPuzzel = new HashMap<String, Puzzle_Word>();
    public static HashMap<String, Puzzle_Word> hardPuzzel = new HashMap<String, Puzzle_Word>();
    public static Vector<Integer> easyThemeName = new Vector<Integer>();
    public static Vector<Integer> mediumThemeName = new Vector<Integer>();
    public static Vector<Integer> hardThemeName = new Vector<Integer>();
    /**
     * Fourteen theme ids in a fixed, unsorted order, so an array position differs from the id it
     * holds; for example, index 1 holds 4.
     */
    public static int theme_id[] = {0, 4, 1, 2, 3, 7, 6, 5, 25, 26, 28, 29, 35, 37};
    public static boolean isExitCheck = false;

    /**
     * Recorded line segments, one ConvasData per entry with its endpoints and color index.
     */
    public static ArrayList<ConvasData> convasData = new ArrayList<ConvasData>();

    public static boolean isRestoreInstanceState = false;
    public static boolean ispuzzelCreateInOncreate = false;
    public static int GAME_COUNTS = 0;
    public static boolean BACK_TO_HOME = false;
    public static boolean isTimer = false;
    public static boolean isLevelScreen = true;
    public static boolean isGameScreen = false;

    /**
     * Sets all four selection coordinates back to 0.0f, their initial values.
     */
    public static void resetCanvasPositions(){
        first_x_value = 0.0f;
        first_y_value = 0.0f;
        last_x_value = 0.0f;
        last_y_value = 0.0f;
    }
}
