package com.fendedex.kingdom.wordsearch.screen;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.fendedex.kingdom.wordsearch.R;
import com.fendedex.kingdom.wordsearch.contracts.Screen;
import com.fendedex.kingdom.wordsearch.gameutils.Cell;
import com.fendedex.kingdom.wordsearch.gameutils.Column;
import com.fendedex.kingdom.wordsearch.gameutils.ConvasData;
import com.fendedex.kingdom.wordsearch.gameutils.DynamicGrid;
import com.fendedex.kingdom.wordsearch.gameutils.GameData;
import com.fendedex.kingdom.wordsearch.gameutils.GameScreenUtil;
import com.fendedex.kingdom.wordsearch.gameutils.GridData;
import com.fendedex.kingdom.wordsearch.gameutils.Row;
import java.util.Vector;

public class GameScreen implements Screen {
    private TextView selected_word;
    private TextView progressText;
    private Paint wallPaint;
    private Activity activity = null;
    private int currentDrawColor;

    private int invalidWordsCnt = 0;
    private int lastWordFoundCount = 0;
    private Vector<Row> rows = new Vector<Row>();
    private Vector<Column> cols = new Vector<Column>();
    private Vector<Cell> cells = new Vector<Cell>();

    /**
     * Every cell hit during the current drag, in order. It is cleared on release.
     */
    private Vector<Cell> list_of_current_hit_cells = new Vector<Cell>();
    /**
     * The cells of the word found in the current drag. It stays empty if none was found.
     */
    private Vector<Cell> list_of_final_hit_cells = new Vector<Cell>();
    /**
     * Cell size, used to place line ends at cell centres.
     */
    private int text_view_width = 0;
    private int text_view_height = 0;
    private RelativeLayout mainLayout;
    private boolean useCircleFromRes;
    private int userInteractionCount;
    /**
     * Set once a word is found in a drag, and it blocks further selection until release.
     */
    private boolean isTouchCheck = false;

    private class MyView extends View {
        private Canvas mCanvas;

        MyView(Context context) {
            super(context);
        }

        /**
         * Each entry of index_split is a position in GameData.solution, whose entries split on
         * "__" into word, start row, start column, direction (HH, VV, RD or LD) and a 0/1 flag
         * that picks which way the word runs. Cells are numbered row * NO_OF_COLUMN + column.
         */
        void drawLineWordFind(String[] index_split) {
            Log.d("GameScreen:MyView", "drawLineWordFind()");
            for (int i = 0; i < index_split.length; i++) {

                String hint = "";
                if (GameData.solution.size() > Integer.parseInt(index_split[i])) {
                    hint = GameData.solution.get(Integer.parseInt(index_split[i]));
                }
                int first_cell_no = 0, last_cell_no = 0;
                String[] split_hint = hint.split("__");

                if (split_hint.length >= 5) {
                    if (split_hint[3].equalsIgnoreCase("HH")) {

                        if (Integer.parseInt(split_hint[4]) == 0) {
                            int clos = Integer.parseInt(split_hint[2]) + (split_hint[0].length() - 1);
                            // With 10 columns, a 4-letter HH word at row 2, column 1 with flag 0
                            // gives first 21 and last 2*10 + (1+3) = 24. With flag 1 it runs
                            // leftward and last is 2*10 + (1-3) = 18.
                            last_cell_no = Integer.parseInt(split_hint[1]) * GridData.NO_OF_COLUMN + clos;
                            first_cell_no = Integer.parseInt(split_hint[1]) * GridData.NO_OF_COLUMN + Integer.parseInt(split_hint[2]);
                        } else {
                            int clos = Integer.parseInt(split_hint[2]) - (split_hint[0].length() - 1);
                            last_cell_no = Integer.parseInt(split_hint[1]) * GridData.NO_OF_COLUMN + clos;
                            first_cell_no = Integer.parseInt(split_hint[1]) * GridData.NO_OF_COLUMN + Integer.parseInt(split_hint[2]);
                        }

                    } else if (split_hint[3].equalsIgnoreCase("VV")) {

                        if (Integer.parseInt(split_hint[4]) == 0) {
                            int row = Integer.parseInt(split_hint[1]) + (split_hint[0].length() - 1);
                            last_cell_no = GridData.NO_OF_COLUMN * row + Integer.parseInt(split_hint[2]);
                            first_cell_no = Integer.parseInt(split_hint[1]) * GridData.NO_OF_COLUMN + Integer.parseInt(split_hint[2]);
                        } else {
                            int row = Integer.parseInt(split_hint[1]) - (split_hint[0].length() - 1);
                            last_cell_no = GridData.NO_OF_COLUMN * row + Integer.parseInt(split_hint[2]);
                            first_cell_no = Integer.parseInt(split_hint[1]) * GridData.NO_OF_COLUMN + Integer.parseInt(split_hint[2]);
                        }


                    } else if (split_hint[3].equalsIgnoreCase("RD")) {

                        // For RD, flag 1 moves up and to the right (row falls, column rises), and
                        // any other flag moves down and to the left.
                        if (Integer.parseInt(split_hint[4]) == 1) {

                            int cols = Integer.parseInt(split_hint[2]) + (split_hint[0].length() - 1);
                            int row = Integer.parseInt(split_hint[1]) - (split_hint[0].length() - 1);

                            last_cell_no = GridData.NO_OF_COLUMN * row + cols;
                            first_cell_no = Integer.parseInt(split_hint[1]) * GridData.NO_OF_COLUMN + Integer.parseInt(split_hint[2]);
                        } else {
                            int cols = Integer.parseInt(split_hint[2]) - (split_hint[0].length() - 1);
                            int row = Integer.parseInt(split_hint[1]) + (split_hint[0].length() - 1);

                            last_cell_no = GridData.NO_OF_COLUMN * row + cols;
                            first_cell_no = Integer.parseInt(split_hint[1]) * GridData.NO_OF_COLUMN + Integer.parseInt(split_hint[2]);
                        }


                    } else if (split_hint[3].equalsIgnoreCase("LD")) {

                        // For LD, flag 0 moves down and to the right, and any other flag moves up
                        // and to the left.
                        if (Integer.parseInt(split_hint[4]) == 0) {
                            int cols = Integer.parseInt(split_hint[2]) + (split_hint[0].length() - 1);
                            int row = Integer.parseInt(split_hint[1]) + (split_hint[0].length() - 1);

                            last_cell_no = GridData.NO_OF_COLUMN * row + cols;
                            first_cell_no = Integer.parseInt(split_hint[1]) * GridData.NO_OF_COLUMN + Integer.parseInt(split_hint[2]);
                        } else {
                            int cols = Integer.parseInt(split_hint[2]) - (split_hint[0].length() - 1);
                            int row = Integer.parseInt(split_hint[1]) - (split_hint[0].length() - 1);

                            last_cell_no = GridData.NO_OF_COLUMN * row + cols;
                            first_cell_no = Integer.parseInt(split_hint[1]) * GridData.NO_OF_COLUMN + Integer.parseInt(split_hint[2]);
                        }


                    }

                    getRandomColor();

                    float first_x = 0, first_y = 0, last_x = 0, last_y = 0;
                    if (first_cell_no < cells.size()) {

                        Cell first = cells.get(first_cell_no);
                        if (rows.size() > first.row_index) {

                            if (first.col_index < cols.size()) {
                                // Line ends sit at the centre of a cell: the row top or column
                                // left plus half the cell size.
                                first_y = rows.get(first.row_index).top + text_view_height / 2;
                                first_x = cols.get(first.col_index).left + text_view_width / 2;

                                if (cells.size() > last_cell_no) {
                                    Cell last = cells.get(last_cell_no);

                                    if (rows.size() > last.row_index) {

                                        if (cols.size() > last.col_index) {
                                            last_y = rows.get(last.row_index).top + text_view_height / 2;
                                            last_x = cols.get(last.col_index).left + text_view_width / 2;

                                            // The four coordinates are all 0 only when none were
                                            // resolved, and then no line is drawn.
                                            if (first_x != 0 || first_y != 0 || last_x != 0 || last_y != 0) {
                                                mCanvas.drawLine(first_x, first_y, last_x, last_y, wallPaint);
                                            }
                                        }
                                    }
                                }


                            }


                        }


                    }


                } else {
                    // A missing or short entry ends the whole loop, so no later index in
                    // index_split is drawn either. An out-of-range index leaves hint empty, which
                    // splits into a single field and also lands here.
                    break;
                }


            }

        }

        /**
         * Returning false while the progress text or the game-over screen is showing lets the
         * touch pass through. Returning true for every action otherwise keeps the rest of the
         * gesture coming to this view.
         */
        @Override
        public boolean onTouchEvent(MotionEvent event) {
            Log.d("GameScreen:MyView", "onTouchEvent()");
            boolean res = false;
            if (progressText.getVisibility() == View.VISIBLE || GameData.checkGameOverScreen) {
                return false;
            }

            boolean gameScreenVisibility = isGameScreenVisible();
            if (gameScreenVisibility) {
                Log.d("tag_poke_hint", "onGridTouch");
                // Any touch on the grid resets this count to 0.
                userInteractionCount = 0;

                float touchX = event.getX();
                float touchY = event.getY();

                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        touch_start_move(touchX, touchY);
                        invalidate();
                        break;

                    case MotionEvent.ACTION_MOVE:
                        touch_start_move(touchX, touchY);
                        invalidate();
                        break;
                    case MotionEvent.ACTION_UP:
                        touch_up();
                        invalidate();
                        break;
                    default:
                        break;
                }

                res = true;
            }

            return res;
        }

        public boolean isGameScreenVisible() {
            return activity.findViewById(R.id.game_screen_id).getVisibility() == View.VISIBLE;
        }

        /**
         * Builds the word from the current selection in order. A score above 0 is taken as a found
         * word.
         */
        private int is_valid_word_generated() {
            Log.d("GameScreen:MyView", "is_valid_word_generated()");
            StringBuilder word = new StringBuilder();
            for (Cell alpha : GameData.current_hit_cells) {
                word.append(alpha.alphabet);
            }
            String currentWord = word.toString();
            int score = onCheckWord(currentWord);
            return score;
        }

        /**
         * Ordering: copy_current_word_path must run before the selection state below is wiped, and
         * isTouchCheck is reopened so the next drag can select again.
         */
        private void touch_up() {
            isTouchCheck = false;
            // This counts every release. A found word resets it to 0 during the drag, so after
            // that release it reads 1.
            invalidWordsCnt++;
            copy_current_word_path();

            GameData.current_hit_cells.clear();
            list_of_current_hit_cells.clear();
            GameData.first_cell_chekc = false;
            GameData.first_cell_index_value = null;
            GameData.convas_index_selection = false;
            GameData.first_x_value = 0;
            GameData.first_y_value = 0;
            GameData.last_x_value = 0;
            GameData.last_y_value = 0;
            selected_word.setText("");
            GameData.selected_cell_alpha = "";

            GameData.cells_first_index.clear();
            GameData.isCellfirstindexCheck = false;
            GameData.horizontal_Index.clear();
            GameData.vertical_Index.clear();
            GameData.top_dig_Index.clear();
            GameData.bottom_dig_Index.clear();
            resetAll();


        }

        /**
         * Draws one line from the centre of the first cell to the centre of the last cell of the
         * found word, and colours every cell in it. With fewer than two cells the coordinates stay
         * 0 and no line is drawn.
         */
        void copy_current_word_path() {
            Log.d("GameScreen:MyView", "copy_current_word_path()");

            float first_y_index = 0, first_x_index = 0, next_y_index = 0, next_x_index = 0;
            boolean get_first_index = true;

            for (int i = 0; i < list_of_final_hit_cells.size(); i++) {

                Cell first = list_of_final_hit_cells.elementAt(i);
                first.color_id = currentDrawColor;
                if (i < list_of_final_hit_cells.size() - 1) {
                    Cell next = list_of_final_hit_cells.elementAt(i + 1);

                    float first_y = rows.get(first.row_index).top + text_view_height / 2;
                    float first_x = cols.get(first.col_index).left + text_view_width / 2;

                    if (get_first_index) {
                        first_x_index = first_x;
                        first_y_index = first_y;
                        get_first_index = false;
                    }

                    float next_y = rows.get(next.row_index).top + text_view_height / 2;
                    float next_x = cols.get(next.col_index).left + text_view_width / 2;

                    next_x_index = next_x;
                    next_y_index = next_y;
                }

            }
            if (first_x_index != 0 || first_y_index != 0 || next_x_index != 0 || next_y_index != 0) {
                mCanvas.drawLine(first_x_index, first_y_index, next_x_index, next_y_index, wallPaint);
            }


            // A record is appended on every release, even when no word was found. Those records
            // carry all-zero coordinates, which oldLineDraw skips.
            ConvasData canvasPaint = new ConvasData(first_x_index, first_y_index, next_x_index, next_y_index, currentDrawColor);
            GameData.convasData.add(canvasPaint);
            // Clearing here means a later release without a new word draws nothing.
            list_of_final_hit_cells.clear();

        }

        /**
         * Handles both ACTION_DOWN and ACTION_MOVE. Once a word has been found in this drag
         * (isTouchCheck), further movement is ignored until release.
         */
        private void touch_start_move(float x, float y) {
            if (isTouchCheck == false) {
                System.out.println("touch_start_move===> X " + x + " y--====> " + y);
                Cell cell_hit = detect_current_cell_hit(x, y);
                if (cell_hit != null) {
                    Cell cell_valid;
                    try {
                        cell_valid = is_cell_hit_valid(cell_hit);
                    } catch (Exception e) {
                        e.printStackTrace();
                        return;
                    }

                    if (cell_valid != null) {
                        cell_hit_done(cell_valid);
                    }
                }

                // The word is rechecked on every event, even when no new cell was hit.
                int score = is_valid_word_generated(); //IMP: here 'is_valid_word_generated()' method is used for finding valid words
                if (score > 0) {
                    lastWordFoundCount = 0;
                    invalidWordsCnt = 0;
                    isTouchCheck = true;
                    list_of_final_hit_cells.clear();
                    // This is a snapshot of the drag at the moment the word matched, and touch_up
                    // later draws it.
                    list_of_final_hit_cells.addAll(list_of_current_hit_cells);
                }
            }

        }

        private void resetAll() {
            list_of_current_hit_cells.clear();
            getRandomColor();
        }

        /**
         * list_of_current_hit_cells gets every hit appended, in order. GameData.current_hit_cells
         * is rebuilt as the straight run from the first cell to this one.
         */
        void cell_hit_done(Cell cell_hit) {

            Log.d("GameScreen:MyView", "cell_hit_done()");

            // The first hit of a drag seeds the selection with that cell alone.
            if (list_of_current_hit_cells.size() == 0) {
                list_of_current_hit_cells.add(cell_hit);
                GameData.current_hit_cells.clear();
                GameData.current_hit_cells.add(cell_hit);
                copy_current_word_text();
            } else {
                list_of_current_hit_cells.add(cell_hit);

            }

            String cell_index = cell_hit.row_index + "-" + cell_hit.col_index;

            // The index lists hold "row-col" strings along one line of the grid. The cells between
            // the first cell's position and this cell's position are collected in drag order. For
            // example, with vertical_Index ["0-3","1-3","2-3","3-3"], a first cell of "3-3" and a
            // current cell of "1-3", indices 3, 2 and 1 are added in that order. With 10 columns,
            // "2-3" maps to cell 23.
            if (GameData.is_index_Array_true == 1) {//verticalIndex

                int first_index = GameData.vertical_Index.indexOf(GameData.first_cell_index_value);
                int last_index = GameData.vertical_Index.indexOf(cell_index);

                GameData.current_hit_cells.clear();

                // Dragging back toward the start of the list walks the indices downward, so the
                // word reads in the direction of the drag.
                if (first_index >= last_index) {
                    for (int i = first_index; last_index <= i; i--) {


                        // indexOf gives -1 for a cell that is not on this line, and that index is
                        // skipped.
                        if (i != -1) {

                            if (i < GameData.vertical_Index.size()) {
                                String row_col_index = GameData.vertical_Index.get(i);
                                String[] r_c = row_col_index.split("-");
                                int idx = (Integer.parseInt(r_c[0])) * GridData.NO_OF_COLUMN + Integer.parseInt(r_c[1]);

                                if (idx < cells.size()) {
                                    GameData.current_hit_cells.add(cells.get(idx));
                                }
                            }
                            // The label is refreshed after each added cell, so it ends showing the
                            // whole run.
                            copy_current_word_text();

                        }

                    }

                } else {
                    for (int i = first_index; i <= last_index; i++) {

                        if (i != -1) {
                            if (i < GameData.vertical_Index.size()) {

                                String row_col_index = GameData.vertical_Index.get(i);
                                String[] r_c = row_col_index.split("-");
                                int idx = (Integer.parseInt(r_c[0])) * GridData.NO_OF_COLUMN + Integer.parseInt(r_c[1]);

                                if (idx < cells.size()) {
                                    GameData.current_hit_cells.add(cells.get(idx));
                                }
                            }
                            copy_current_word_text();

                        }

                    }


                }

            } else if (GameData.is_index_Array_true == 2) { //horizontal_Index

                int first_index = GameData.horizontal_Index.indexOf(GameData.first_cell_index_value);
                int last_index = GameData.horizontal_Index.indexOf(cell_index);
                GameData.current_hit_cells.clear();

                if (first_index >= last_index) {
                    for (int i = first_index; last_index <= i; i--) {
                        if (i != -1) {
                            if (GameData.horizontal_Index.size() > i) {
                                String row_col_index = GameData.horizontal_Index.get(i);
                                String[] r_c = row_col_index.split("-");
                                int idx = (Integer.parseInt(r_c[0])) * GridData.NO_OF_COLUMN + Integer.parseInt(r_c[1]);

                                if (idx < cells.size()) {
                                    GameData.current_hit_cells.add(cells.get(idx));
                                }
                            }

                            copy_current_word_text();
                        }

                    }

                } else {
                    for (int i = first_index; i <= last_index; i++) {
                        if (i != -1) {
                            if (GameData.horizontal_Index.size() > i) {

                                String row_col_index = GameData.horizontal_Index.get(i);
                                String[] r_c = row_col_index.split("-");
                                int idx = (Integer.parseInt(r_c[0])) * GridData.NO_OF_COLUMN + Integer.parseInt(r_c[1]);

                                if (idx < cells.size()) {
                                    GameData.current_hit_cells.add(cells.get(idx));
                                }
                            }

                            copy_current_word_text();
                        }


                    }

                }

            } else if (GameData.is_index_Array_true == 3) { //top_dig_Index

                int first_index = GameData.top_dig_Index.indexOf(GameData.first_cell_index_value);
                int last_index = GameData.top_dig_Index.indexOf(cell_index);
                GameData.current_hit_cells.clear();

                if (first_index >= last_index) {
                    for (int i = first_index; last_index <= i; i--) {
                        if (i != -1) {
                            if (GameData.top_dig_Index.size() > i) {
                                String row_col_index = GameData.top_dig_Index.get(i);
                                String[] r_c = row_col_index.split("-");
                                int idx = (Integer.parseInt(r_c[0])) * GridData.NO_OF_COLUMN + Integer.parseInt(r_c[1]);

                                if (idx < cells.size()) {
                                    GameData.current_hit_cells.add(cells.get(idx));
                                }
                            }
                            copy_current_word_text();
                        }


                    }

                } else {

                    for (int i = first_index; i <= last_index; i++) {

                        if (i != -1) {
                            if (GameData.top_dig_Index.size() > i) {
                                String row_col_index = GameData.top_dig_Index.get(i);
                                String[] r_c = row_col_index.split("-");
                                int idx = (Integer.parseInt(r_c[0])) * GridData.NO_OF_COLUMN + Integer.parseInt(r_c[1]);

                                if (idx < cells.size()) {
                                    GameData.current_hit_cells.add(cells.get(idx));
                                }
                            }
                            copy_current_word_text();
                        }

                    }

                }

            } else if (GameData.is_index_Array_true == 4) { //bottom_dig_Index

                int first_index = GameData.bottom_dig_Index.indexOf(GameData.first_cell_index_value);
                int last_index = GameData.bottom_dig_Index.indexOf(cell_index);
                GameData.current_hit_cells.clear();

                if (first_index >= last_index) {
                    for (int i = first_index; last_index <= i; i--) {
                        if (i != -1) {

                            if (i < GameData.bottom_dig_Index.size()) {
                                String row_col_index = GameData.bottom_dig_Index.get(i);
                                String[] r_c = row_col_index.split("-");
                                int idx = (Integer.parseInt(r_c[0])) * GridData.NO_OF_COLUMN + Integer.parseInt(r_c[1]);

                                if (idx < cells.size()) {
                                    GameData.current_hit_cells.add(cells.get(idx));
                                }
                            }
                        }
                        copy_current_word_text();

                    }

                } else {

                    for (int i = first_index; i <= last_index; i++) {
                        if (i != -1) {

                            if (i < GameData.bottom_dig_Index.size()) {
                                String row_col_index = GameData.bottom_dig_Index.get(i);
                                String[] r_c = row_col_index.split("-");
                                int idx = (Integer.parseInt(r_c[0])) * GridData.NO_OF_COLUMN + Integer.parseInt(r_c[1]);

                                if (idx < cells.size()) {
                                    GameData.current_hit_cells.add(cells.get(idx));
                                }
                            }
                            copy_current_word_text();
                        }


                    }

                }

            }

        }

        /**
         * Rebuilds the label from scratch, so an empty selection shows "".
         */
        void copy_current_word_text() {

            Log.d("GameScreen:MyView", "copy_current_word_text()");
            GameData.selected_cell_alpha = "";

            for (Cell cell : GameData.current_hit_cells) {
                GameData.selected_cell_alpha = GameData.selected_cell_alpha + cell.alphabet;
            }

            selected_word.setText(GameData.selected_cell_alpha);
        }


        /**
         * Replays every saved line with the colour stored with it. Records with all-zero
         * coordinates are skipped.
         */
        public void oldLineDraw() {
            Log.d("GameScreen:MyView", "oldLineDraw()");
            getRandomColor();
            for (ConvasData canvas : GameData.convasData) {

                float first_y = canvas.first_y_index;
                float first_x = canvas.first_x_index;
                float last_y = canvas.next_y_index;
                float last_x = canvas.next_x_index;
                int temp_color = canvas.color_index;

                setColorIndex(temp_color);

                if (first_x != 0 || first_y != 0 || last_x != 0 || last_y != 0) {
                    mCanvas.drawLine(first_x, first_y, last_x, last_y, wallPaint);
                }

            }

        }

        /**
         * GRID_TYPE 100 finds the cell view by tag through DynamicGrid, and any other type uses
         * the fixed id table. A row or column outside the grid finds no view, and nothing happens.
         */
        public void drawCircle(int row, int column) {
            TextView textView = null;
            if (GameData.GRID_TYPE == 100) {
                if (row < GridData.NO_OF_ROWS && column < GridData.NO_OF_COLUMN) {
                    String viewTag = DynamicGrid.getColumnTag(row, column);
                    textView = (TextView) mainLayout.findViewWithTag(viewTag);
                }

            } else {
                if (row < GridData.grid_txt_id.length) {
                    if (column < GridData.grid_txt_id[row].length) {
                        textView = (TextView) activity.findViewById(GridData.grid_txt_id[row][column]);
                    }
                }
            }

            if (textView != null) {
                GameScreenUtil.setCircularHintDrawable(textView, activity, useCircleFromRes);
                Animation am1 = AnimationUtils.loadAnimation(activity, R.anim.hint_zoom_in);
                textView.startAnimation(am1);

                Animation am2 = AnimationUtils.loadAnimation(activity, R.anim.hint_zoom_out);
                textView.startAnimation(am2);
            }


        }

    }
}
