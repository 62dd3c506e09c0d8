package com.fendedex.kingdom.wordsearch.screen;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.AsyncTask;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.StandardExceptionParser;
import com.fendedex.kingdom.wordsearch.contracts.Screen;
import com.fendedex.kingdom.wordsearch.gameutils.Cell;
import com.fendedex.kingdom.wordsearch.gameutils.Column;
import com.fendedex.kingdom.wordsearch.gameutils.GameData;
import com.fendedex.kingdom.wordsearch.gameutils.GridData;
import com.fendedex.kingdom.wordsearch.gameutils.Row;
import com.fendedex.kingdom.wordsearch.singletons.ScreenSwitchHandler;
import com.fendedex.kingdom.wordsearch.util.CommonMethods;
import com.fendedex.kingdom.wordsearch.util.LogHelper;
import com.fendedex.kingdom.wordsearch.utilities.HandleTracking;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Vector;

/**
 * Game screen state: the grid's row and column bounds, the cells in the current selection, and the
 * story-mode key and question maps used to underline found words.
 */
public class GameScreen implements Screen {
    private boolean isGameStarted;
    private String rawStory;

    private Paint mPaint;
    private MyView myView;

    private TextView score_text, score_text_story_mode;
    private TextView progressText;

    private Activity activity = null;

    private ArrayList<Integer> drawColor = new ArrayList<Integer>();

    private Vector<Row> rows = new Vector<Row>();
    private Vector<Column> cols = new Vector<Column>();
    private Vector<Cell> list_of_current_hit_cells = new Vector<Cell>();

    private String currenThemeWordIndex = "";

    private int text_view_width = 0;
    private int text_view_height = 0;

    private boolean isGameOverRestoreState = false;
    private boolean isGameOverScreen = false;
    private boolean isFirstTimeGameGenerate = false;
    private boolean isOnRestartIsCall = false;

    private HashMap<String, String> questionsMap = new HashMap<String, String>();
    private List<String> mapKey = new ArrayList<String>();

    /**
     * Keeps the puzzle queue topped up in the background. Grid type and theme are captured at
     * start so that a result arriving after the player has switched does not restart the wrong
     * game.
     */
    private class PuzzelGenerat extends AsyncTask<String, String, String> {
        private int gridType;
        private int theme;

        @Override
        protected void onPreExecute() {
            // Read on the UI thread before background work begins, then compared in onPostExecute.
            gridType = GridData.GRID_TYPE;
            theme = GameData.CURRENT_THEME;
        }

        @Override
        protected String doInBackground(String... arg0) {
            // keep at least two puzzles generated ahead
            while (GameData.puzzelList.size() < 2) {
                // The loop ends only once puzzelList holds two entries, so the task keeps running
                // for as long as generation adds nothing.
                onPuzzelGenerate();
            }
            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            // restart only if the game screen, theme and grid are still the ones this task started with
            if (CommonMethods.isScreen(2) && theme == GameData.CURRENT_THEME && GridData.GRID_TYPE == gridType
                    && !isGameOverScreen && isOnRestartIsCall
                    && CommonMethods.isScreen(2)) {
                onRestartGame();
            }
        }
    }

    /**
     * For CURRENT_GAME_THEME 16 this waits in the background until at least one puzzle exists,
     * then builds the grid on the UI thread.
     */
    private class GameGenerate extends AsyncTask<String, String, String> {
        private int gridType;
        private int theme;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            gridType = GridData.GRID_TYPE;
            theme = GameData.CURRENT_THEME;
            // Cleared here so onPostExecute can set up the grid; it is set again once setup is
            // done, which blocks a second setup.
            isGameStarted = false;
        }

        @Override
        protected String doInBackground(String... params) {
            if (GameData.CURRENT_GAME_THEME == 16) {
                while (GameData.puzzelList.size() < 1) {
                    // doInBackground runs on a worker thread, so the view is changed through
                    // runOnUiThread. This is posted again on every loop pass.
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            progressText.setVisibility(View.VISIBLE);
                        }
                    });
                    LogHelper.i("eclipse", "puzzel not download first time");
                    onPuzzelGenerate();
                }
            }
            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            // The same staleness check as PuzzelGenerat, plus !isGameStarted so the grid is never
            // set up twice.
            if (CommonMethods.isScreen(2) && theme == GameData.CURRENT_THEME && GridData.GRID_TYPE == gridType
                    && GameData.CURRENT_GAME_THEME == 16 && !isGameOverScreen
                    && !isGameStarted) {
                isFirstTimeGameGenerate = true;
                timerCall();
                progressText.setVisibility(View.GONE);
                init_cells();
                onSetPuzzelInGrid();
                score_text.setText("0/" + GridData.NO_OF_WORDS);
                // Set last, after the grid and score are ready.
                isGameStarted = true;
            }
        }
    }

    /**
     * Draws the cached bitmap, then one line between the start and end points stored in GameData.
     */
    private class MyView extends View {
        private final String TAG = ":MyView";
        private Bitmap mBitmap;
        private Paint mBitmapPaint;
        private Canvas mCanvas;

        public MyView(Context context) {

            super(context);
            this.mBitmapPaint = new Paint(Paint.DITHER_FLAG);
            this.mCanvas = new Canvas();
        }

        @Override
        protected void onDraw(Canvas canvas) {
            Log.d("GameScreen:MyView", "onDraw()");

            canvas.drawColor(0xAAAAAA);

            if (mBitmap != null)
                canvas.drawBitmap(mBitmap, 0, 0, mBitmapPaint);

            Cell curr_cell;

            for (int i = 0; i < list_of_current_hit_cells.size(); i++) {
                curr_cell = list_of_current_hit_cells.elementAt(i);

                // Cell centre is the row top plus half the text view height. With top 120 and
                // height 41, the result is 120 + 20 = 140, because the halving is integer
                // division.
                float first_y = rows.get(curr_cell.row_index).top
                        + text_view_height / 2;
                float first_x = cols.get(curr_cell.col_index).left
                        + text_view_width / 2;

                // While the flag is false, the first hit cell becomes both ends of the line, so a
                // single selected cell gives a zero-length line. Once the flag is set, the start
                // point stays fixed.
                if (!GameData.convas_index_selection) {
                    GameData.first_x_value = first_x;
                    GameData.first_y_value = first_y;
                    GameData.last_x_value = first_x;
                    GameData.last_y_value = first_y;
                    GameData.convas_index_selection = true;
                }

                float last_x = 0;
                float last_y = 0;

                // Each cell except the last moves the end point to the next cell, so after the
                // loop the end is the last cell in the list.
                if (list_of_current_hit_cells.size() > 1
                        && i < (list_of_current_hit_cells.size() - 1)) {
                    curr_cell = list_of_current_hit_cells.elementAt(i + 1);

                    last_y = rows.get(curr_cell.row_index).top
                            + text_view_height / 2;
                    last_x = cols.get(curr_cell.col_index).left
                            + text_view_width / 2;

                    GameData.last_x_value = last_x;
                    GameData.last_y_value = last_y;

                }

            }

            // All four coordinates at zero is the state treated as no selection, so nothing is
            // drawn.
            if (GameData.first_x_value != 0 || GameData.first_y_value != 0
                    || GameData.last_x_value != 0 || GameData.last_y_value != 0) {
                canvas.drawLine(GameData.first_x_value,
                        GameData.first_y_value, GameData.last_x_value,
                        GameData.last_y_value, mPaint);
            }

        }

        @Override
        protected void onSizeChanged(int w, int h, int oldw, int oldh) {
            Log.d("GameScreen:MyView", "onSizeChanged()");

            super.onSizeChanged(w, h, oldw, oldh);
            // Bitmap.createBitmap throws for a zero width or height, so the bitmap is rebuilt only
            // for positive sizes. The old bitmap is recycled first to free its memory before
            // allocating.
            if (w > 0 && h > 0) {
                if (mBitmap != null) {
                    mBitmap.recycle();
                    mBitmap = null;
                }
                try {
                    // ARGB_4444 uses 2 bytes per pixel, so 1080x1920 takes 4,147,200 bytes.
                    mBitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_4444);
                    mCanvas = new Canvas(mBitmap);
                } catch (OutOfMemoryError e) {
                    e.printStackTrace();
                    mCanvas = new Canvas();
                }

            }

            // A zero delay still defers getPositions until after the current layout pass.
            Handler mHandler = new Handler();
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    getPositions();
                }
            }, 0);

            // Theme 16 restores its state immediately. For other themes the count is reset to zero
            // because the posted replay increments it once per found word.
            if (GameData.CURRENT_GAME_THEME == 16) {
                myView.oldLineDraw();
                restoreClassicHints();
                LogHelper.e("eclipse","restoring classic, theme is not Level");
                onQuestionOperation();
                checkRevealWord();
            } else {
                GameData.count_no_of_words_play = 0;
                // This uses the same handler and delay as the getPositions post, so it runs after
                // getPositions.
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (GameData.CURRENT_GAME_TYPE) {
                            LogHelper.e("##3", " drawLinePlayPuzzel()----Handler()");
                            drawLinePlayPuzzel();
                            checkRevealWord();
                        } else {
                            LogHelper.e("eclipse","not classic, old completed game");
                            drawAfterPlayedGame();
                        }
                    }
                }, 0);
            }

            GameData.reCreat = false;
        }

        /**
         * Replays a completed game: the first NO_OF_WORDS solution entries count as found, and
         * their indexes are joined as "0_1_2" for drawLineWordFind.
         */
        public void drawAfterPlayedGame() {

            Log.d("GameScreen:MyView", "drawAfterPlayedGame()");

            if (ScreenSwitchHandler.getInstance().getCurrentScreenID() == 2) {
                GameData.gameWordListFindWord.clear();
                String index = "";

                for (int i = 0; i < GridData.NO_OF_WORDS
                        && i < GameData.solution.size(); i++) {
                    // Solution entries have the form "word__...", and only the part before "__" is
                    // used.
                    String[] split_hint = ((String) GameData.solution.get(i))
                            .split("__");

                    GameData.gameWordListDynamic.remove(split_hint[0]);

                    GameData.gameWordListHint.remove(split_hint[0]);

                    // Puts the newest word first: adding A to [B] gives [A, B].
                    ArrayList<String> word_cp = new ArrayList<String>();
                    word_cp.add(split_hint[0]);
                    word_cp.addAll(GameData.gameWordListFindWord);
                    GameData.gameWordListFindWord.clear();
                    GameData.gameWordListFindWord.addAll(word_cp);
                    word_cp.clear();
                    GameData.count_no_of_words_play++;
                    score_text.setText(GameData.count_no_of_words_play + "/"
                           + GridData.NO_OF_WORDS);

                    // In themes 21 and 14, the story's marked-up text for the word is replaced
                    // with the underlined word. The space, comma, period or semicolon before
                    // "</font>" is kept, so "...,</font>" becomes "<u>word</u>,".
                    if ((GameData.CURRENT_THEME == 21)
                            || (GameData.CURRENT_THEME == 14)) {
                        int j = 0;
                        score_text_story_mode.setText(GameData.count_no_of_words_play + "/"
                                + GridData.NO_OF_WORDS);

                        for (j = 0; j < mapKey.size(); j++) {
                            if (mapKey.get(j).equalsIgnoreCase(split_hint[0])) {
                                GameData.gameWordListDynamic.remove(mapKey.get(j));
                                GameData.gameWordListHint.remove(mapKey.get(j));
                                break;
                            }

                        }
                        if(questionsMap.get(mapKey.get(j)).contains(" </font>")){
                            String underlinedWord="<u>"+mapKey.get(j)+"</u>";
                            rawStory = rawStory.replace(questionsMap.get(mapKey.get(j)), underlinedWord+ " ");
                        }else if(questionsMap.get(mapKey.get(j)).contains(",</font>")){
                            String underlinedWord="<u>"+mapKey.get(j)+"</u>";
                            rawStory = rawStory.replace(questionsMap.get(mapKey.get(j)), underlinedWord+ ",");
                        }else if(questionsMap.get(mapKey.get(j)).contains(".</font>")){
                            String underlinedWord="<u>"+mapKey.get(j)+"</u>";
                            rawStory = rawStory.replace(questionsMap.get(mapKey.get(j)), underlinedWord+ ".");
                        }else if(questionsMap.get(mapKey.get(j)).contains(";</font>")){
                            String underlinedWord="<u>"+mapKey.get(j)+"</u>";
                            rawStory = rawStory.replace(questionsMap.get(mapKey.get(j)), underlinedWord+ ";");
                        }else{
                            String underlinedWord="<u>"+mapKey.get(j)+"</u>";
                            rawStory = rawStory.replace(questionsMap.get(mapKey.get(j)), underlinedWord);
                        }


                        Log.d("tag_daily_quest","5");
                        setStory(rawStory);
                    }


                    // With no solutions, index stays "", and split returns one empty element.
                    if (index.equals("")) {
                        index = "" + i;
                    } else {
                        index = index + "_" + i;
                    }
                }

                onQuestionOperation();
                String[] split_index = index.split("_");
                drawLineWordFind(split_index);

            }

        }

        /**
         * Replays the words whose solution indexes are stored "_"-separated in
         * currenThemeWordIndex, then checks for game over.
         */
        public void drawLinePlayPuzzel() {

            Log.d("GameScreen:MyView", "drawLinePlayPuzzel()");

            if (ScreenSwitchHandler.getInstance().getCurrentScreenID() == 2) {

                String[] index_split = currenThemeWordIndex.split("_");

                int length = 0;
                // "".split("_") returns [""], which has length 1, so the empty string is forced to
                // length 0.
                if (currenThemeWordIndex.equals("")) {

                    length = 0;

                } else {

                    length = index_split.length;

                }


                if (length >= 1) {


                    if (GameData.gameWordListFindWord != null) {

                        GameData.gameWordListFindWord.clear();

                    }

                    for (int i = 0; i < length; i++) {
                        String hint = "";

                        try {
                            // An index at or past the end of solution leaves hint empty.
                            if (GameData.solution.size() > Integer
                                    .parseInt(index_split[i].trim())) {

                                hint = ((String) GameData.solution
                                        .get(Integer.parseInt(index_split[i]
                                                .trim())));

                            }


                        } catch (NumberFormatException e) {


                            // A non-numeric index is reported as a non-fatal exception and
                            // skipped, so it is not counted.
                            HandleTracking.getInstance(activity).getTracker().send(new HitBuilders.ExceptionBuilder()
                                    .setDescription(
                                            new StandardExceptionParser(activity, null)
                                                    .getDescription(Thread.currentThread().getName(), e))
                                    .setFatal(false)
                                    .build());
                            continue;
                        }

                        String[] split_hint = hint.split("__");


                        if ((GameData.CURRENT_THEME == 21)
                                || (GameData.CURRENT_THEME == 14)) {
                            for (int j = 0; j < mapKey.size(); j++) {

                                if (mapKey.get(j).equalsIgnoreCase(split_hint[0])) {
                                    GameData.gameWordListDynamic.remove(mapKey.get(j));
                                    GameData.gameWordListHint.remove(mapKey.get(j));
                                    // Replaces the two-character sequence backslash-n with an HTML
                                    // line break before underlining.
                                    if(rawStory.contains("\\n")){
                                        rawStory = rawStory.replace("\\n","<br>");
                                    }
                                    String data=questionsMap.get(mapKey.get(j));
                                    // With no question text for the key, nothing is replaced and
                                    // the key search goes on.
                                    if(data!=null){
                                        if(data.contains(" </font>")){
                                            String underlinedWord="<u>"+mapKey.get(j)+"</u>";
                                            rawStory = rawStory.replace(questionsMap.get(mapKey.get(j)), underlinedWord+ " ");
                                        }else if(data.contains(",</font>")){
                                            String underlinedWord="<u>"+mapKey.get(j)+"</u>";
                                            rawStory = rawStory.replace(questionsMap.get(mapKey.get(j)), underlinedWord + ",");

                                        }else if(questionsMap.get(mapKey.get(j)).contains(".</font>")){
                                            String underlinedWord="<u>"+mapKey.get(j)+"</u>";
                                            rawStory = rawStory.replace(questionsMap.get(mapKey.get(j)), underlinedWord + ".");

                                        }else if(questionsMap.get(mapKey.get(j)).contains(";</font>")){
                                            String underlinedWord="<u>"+mapKey.get(j)+"</u>";
                                            rawStory = rawStory.replace(questionsMap.get(mapKey.get(j)), underlinedWord + ";");

                                        }else{
                                            String underlinedWord="<u>"+mapKey.get(j)+"</u>";
                                            rawStory = rawStory.replace(questionsMap.get(mapKey.get(j)), underlinedWord);
                                        }

                                        Log.d("tag_daily_quest","6");
                                        setStory(rawStory);
                                        break;
                                    }
                                }


                            }

                        } else {
                            GameData.gameWordListDynamic.remove(split_hint[0]);

                            GameData.gameWordListHint.remove(split_hint[0]);

                        }

                        // Newest word first, as in drawAfterPlayedGame.
                        ArrayList<String> word_cp = new ArrayList<String>();
                        word_cp.add(split_hint[0]);
                        word_cp.addAll(GameData.gameWordListFindWord);
                        GameData.gameWordListFindWord.clear();
                        GameData.gameWordListFindWord.addAll(word_cp);
                        word_cp.clear();
                        GameData.count_no_of_words_play++;
                        score_text.setText(GameData.count_no_of_words_play + "/"
                                + GridData.NO_OF_WORDS);

                        score_text_story_mode.setText(GameData.count_no_of_words_play + "/"
                                + GridData.NO_OF_WORDS);


                    }


                    // Runs after the whole list is rebuilt, once per found word.
                    for (String word : GameData.gameWordListFindWord) {
                        onScoreOperation(word);

                    }

                    onQuestionOperation();
                    try {
                        // A bad index here is reported as non-fatal, so the game-over check below
                        // still runs.
                        drawLineWordFind(index_split);

                    } catch (NumberFormatException e) {
                        HandleTracking.getInstance(activity).getTracker().send(new HitBuilders.ExceptionBuilder()
                                .setDescription(
                                        new StandardExceptionParser(activity, null)
                                                .getDescription(Thread.currentThread().getName(), e))
                                .setFatal(false)
                                .build());

                    }


                } else {
                    onQuestionOperation();
                }

                // Game over only when the stored index count equals NO_OF_WORDS. Themes 16 and 14
                // always show the dialog; other themes show it only for the current level and only
                // when it is not already showing.
                if (length == GridData.NO_OF_WORDS) {

                    if (GameData.CURRENT_GAME_THEME == 16 ||
                            GameData.CURRENT_GAME_THEME == 14) {

                        onGameOverDialog();

                    } else {

                        if (isCurrentLevel()
                                && !GameScreen.this.isGameOverScreen) {

                            GameScreen.this.isGameOverRestoreState = true;
                            onGameOverDialog();
                        }

                    }

                }

            }

            // Runs on every call, even when screen 2 is not current.
            onCheckHintInLineDraw(-1);
        }
    }
}
