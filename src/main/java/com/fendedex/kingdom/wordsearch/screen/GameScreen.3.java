package com.fendedex.kingdom.wordsearch.screen;

import android.app.Activity;
import android.content.res.Resources;
import android.graphics.Paint;
import android.os.AsyncTask;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.fendedex.kingdom.wordsearch.MainScreen;
import com.fendedex.kingdom.wordsearch.R;
import com.fendedex.kingdom.wordsearch.adapters.NanoStoriesGameAdapter;
import com.fendedex.kingdom.wordsearch.contracts.Screen;
import com.fendedex.kingdom.wordsearch.dialogs.LevelUpDialog;
import com.fendedex.kingdom.wordsearch.dialogs.StoryLevelUpDialog;
import com.fendedex.kingdom.wordsearch.gameutils.DynamicGrid;
import com.fendedex.kingdom.wordsearch.gameutils.GameData;
import com.fendedex.kingdom.wordsearch.gameutils.GridData;
import com.fendedex.kingdom.wordsearch.gameutils.Score;
import com.fendedex.kingdom.wordsearch.preferences.SharedPref;
import com.fendedex.kingdom.wordsearch.preferences.UserPreferences;
import com.fendedex.kingdom.wordsearch.services.ServerInteraction;
import com.fendedex.kingdom.wordsearch.singletons.CustomToast;
import com.fendedex.kingdom.wordsearch.util.CommonMethods;
import com.fendedex.kingdom.wordsearch.util.LogHelper;
import com.fendedex.kingdom.wordsearch.util.MyConstants;
import com.fendedex.kingdom.wordsearch.util.SoundHandling;
import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Random;

public class GameScreen implements Screen {
    private static int noOfHintUsed = 0;
    private Paint mPaint;
    private Paint wallPaint;
    private Paint mCircle;
    private Activity activity = null;
    private RelativeLayout mainLayout;
    private Resources resources;

    private ArrayList<Integer> drawColor = new ArrayList<>();
    private int currentDrawColor;
    private String currenThemeHintIndex = "";
    private MyView myView;

    private HashMap<String, String> questionsMap = new HashMap<>();
    private List<String> mapKey = new ArrayList<>();

    private LevelUpDialog levelUpDialog = null;
    private StoryLevelUpDialog storyLevelUpDialog = null;

    private class PuzzelGenerat extends AsyncTask<String, String,
            String> {
        private int gridType, theme;

        @Override
        protected void onPreExecute() {
            // Captured on the UI thread before the background work, so onPostExecute can tell
            // whether the theme or grid changed in the meantime.
            gridType = GridData.GRID_TYPE;
            theme = GameData.CURRENT_THEME;
        }

        @Override
        protected String doInBackground(String... strings) {
            // Runs off the UI thread and keeps generating until two puzzles are queued, so one can
            // be shown while the next is ready.
            while (GameData.puzzelList.size() < 2) {
                onPuzzelGenerate();
            }
            return null;
        }

        @Override
        protected void onPostExecute(String s) {
            // Restarts only if the player is still on screen 2, with the theme and grid type
            // captured in onPreExecute, no game-over screen, and a pending restart; otherwise the
            // new puzzles just stay queued for later.
            if (CommonMethods.isScreen(2)
                    && theme == GameData.CURRENT_THEME && GridData.GRID_TYPE == gridType
                    && !isGameOverScreen && isOnRestartIsCall && CommonMethods.isScreen(2))
                onRestartGame();
        }
    }

    /* fill the grid with the next puzzle and set up its words */
    private void onSetPuzzelInGrid() {
        Log.d("GameScreen", "onSetPuzzelInGrid()");

        if (activity != null) {
            if (((MainScreen) activity).soundCheck) {
                SoundHandling.gameStartClick(activity);
            }
            // k1 walks the flat puzzle array in row-major order: with 5 columns, cell (1,2) reads
            // index 7. Cells past the array's end, or every cell when the queue is empty, stay
            // null.
            int k1 = 0;
            int[] gridSize = new int[]{GridData.NO_OF_ROWS, GridData.NO_OF_COLUMN};
            String[][] new_puzzel = (String[][]) Array.newInstance(String.class, gridSize);
            for (int i = 0; i < GridData.NO_OF_ROWS; i++) {
                for (int j1 = 0; j1 < GridData.NO_OF_COLUMN; j1++) {
                    if (GameData.puzzelList.size() > 0 && k1 < GameData.puzzelList.get(0)
                            .puzzelList.length) {
                        new_puzzel[i][j1] = GameData.puzzelList.get(0).puzzelList[k1];
                    }
                    k1++;
                }
            }

            // For grid type 100, cells are found by tag; for other types they come from the fixed
            // id table.
            if (GameData.GRID_TYPE == 100) {
                for (int i = 0; i < GridData.NO_OF_ROWS; i++) {
                    for (int j1 = 0; j1 < GridData.NO_OF_COLUMN; j1++) {
                        TextView tv = (TextView) mainLayout.findViewWithTag(DynamicGrid
                                .getColumnTag(i, j1));
                        if (tv != null)
                            tv.setText(new_puzzel[i][j1]);
                    }
                }
            } else {
                // setting the letters on grid cells
                for (int i = 0; i < GridData.NO_OF_ROWS; i++) {
                    for (int j1 = 0; j1 < GridData.NO_OF_COLUMN; j1++) {
                        // Skips cells outside the id table when the grid has more rows or columns
                        // than the table.
                        if (j1 < GridData.grid_txt_id[0].length && i < GridData.grid_txt_id.length) {
                            TextView tv = (TextView) activity.findViewById(GridData.grid_txt_id[i]
                                    [j1]);
                            if (tv != null)
                                tv.setText(new_puzzel[i][j1]);
                        }
                    }
                }
            }

            StringBuffer question = new StringBuffer();
            if (GameData.puzzelList.size() > 0)
                question = GameData.puzzelList.get(0).wordList;

            GameData.gameWordListStatic.clear();
            GameData.gameWordListDynamic.clear();
            GameData.gameWordListHint.clear();
            GameData.gameWordListFindWord.clear();

            // Words in the list are separated by two spaces.
            String wordSplit[] = question.toString().split("  ");
            if (GameData.CURRENT_GAME_THEME != 16) {
                // setting words to list to keep track of words left
                for (String word : wordSplit) {
                    GameData.gameWordListStatic.add(word);
                    GameData.gameWordListDynamic.add(word);
                    GameData.gameWordListHint.add(word);
                }
            } else
                addClassicWord();

            if (GameData.puzzelList.size() > 0)
                GameData.oldPuzzel = GameData.puzzelList.get(0).puzzelList;

            int imageviewLineCounter = 0;

            if (GameData.CURRENT_GAME_THEME == 16) {
                for (String word : GameData.gameWordListStatic) {
                    TextView question_text = null;
                    ImageView line = null;
                    if (imageviewLineCounter < MyConstants.question_text_id.length)
                        question_text = (TextView) activity.findViewById(MyConstants
                                .question_text_id[imageviewLineCounter]);
                    if (imageviewLineCounter < MyConstants.ques_img_line_id.length)
                        line = (ImageView) activity.findViewById(MyConstants.ques_img_line_id[imageviewLineCounter]);
                    imageviewLineCounter++;
                    if (question_text != null) {
                        question_text.setText("");
                        question_text.setText(word);
                    }
                    if (line != null) {
                        line.setBackgroundResource(0);
                    }
                    // For theme 16, the word itself is the Score key; the other branches key by
                    // mapKey.
                    Score.getInstance().put(word, word);
                }
            } else {
                // Hint words are separated by "@". The word at position i is paired with
                // mapKey.get(i), so mapKey needs at least as many entries as there are words.
                String qWord = GameData.hintQuestion.get(0);
                String[] words = qWord.split("@");

                if (GameData.CURRENT_THEME != 21 &&
                        GameData.CURRENT_GAME_THEME != 14) {
                    int k = 0;
                    for (String word : words) {
                        RelativeLayout question_layout = null;
                        // Only the first question_layout_id.length words get a layout; any further
                        // words still get a Score entry.
                        if (imageviewLineCounter < MyConstants.question_layout_id.length) {
                            question_layout = (RelativeLayout) activity.findViewById(MyConstants
                                    .question_layout_id[imageviewLineCounter]);
                            question_layout.setGravity(Gravity.CENTER);
                        }
                        TextView question_text = null;
                        if (imageviewLineCounter < MyConstants.question_text_id.length)
                            question_text = (TextView) activity.findViewById(MyConstants
                                    .question_text_id[imageviewLineCounter]);
                        ImageView line = null;
                        if (imageviewLineCounter < MyConstants.ques_img_line_id.length)
                            line = (ImageView) activity.findViewById(MyConstants.ques_img_line_id[imageviewLineCounter]);
                        imageviewLineCounter++;
                        if (question_text != null) {
                            question_text.setText("");
                            try {
                                if (word.contains("_")) {
                                    // U+2011 is a non-breaking hyphen, so the word is not wrapped
                                    // where the underscore was.
                                    word = word.replace("_", "\u2011");
                                }
                                question_text.setText(word);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                        }
                        if (line != null) {
                            line.setBackgroundResource(0);
                        }
                        Score.getInstance().put(mapKey.get(k), word);
                        k++;
                    }
                } else { // story themes: words are highlighted inside the story text
                    // Turns the two-character sequence backslash-n into <br>, because
                    // Html.fromHtml does not treat newlines as line breaks.
                    if (rawStory.contains("\\n"))
                        rawStory = rawStory.replace("\\n", "<br>");
                    for (int i = 0; i < words.length; i++) {
                        String thisWrd = words[i];
                        String temp;
                        // Uses the HTML entity for the non-breaking hyphen because this text goes
                        // through Html.fromHtml.
                        thisWrd = thisWrd.replace("_", "&#8209;");
                        // Checks run in order and the first match wins. A trailing space, comma,
                        // period or semicolon is put inside the font tag, so the punctuation is
                        // coloured with the word and the placeholder is consumed whole.
                        if (rawStory.contains("@" + (i + 1) + " ")) {
                            temp = "<font color='yellow'>" + thisWrd + " </font>";
                            rawStory = rawStory.replace("@" + (i + 1) + " ", temp);
                        } else if (rawStory.contains("@" + (i + 1) + ",")) {
                            temp = "<font color='yellow'>" + thisWrd + ",</font>";
                            rawStory = rawStory.replace("@" + (i + 1) + ",", temp);
                        } else if (rawStory.contains("@" + (i + 1) + ".")) {
                            temp = "<font color='yellow'>" + thisWrd + ".</font>";
                            rawStory = rawStory.replace("@" + (i + 1) + ".", temp);
                        } else if (rawStory.contains("@" + (i + 1) + ";")) {
                            temp = "<font color='yellow'>" + thisWrd + ";</font>";
                            rawStory = rawStory.replace("@" + (i + 1) + ";", temp);
                        } else {
                            temp = "<font color='yellow'>" + thisWrd + "</font>";
                            rawStory = rawStory.replace("@" + (i + 1), temp);
                        }
                        // Keeps the highlighted HTML for each key, next to the plain word stored
                        // in Score.
                        questionsMap.put(mapKey.get(i), temp);
                        Score.getInstance().put(mapKey.get(i), thisWrd);
                    }
                    Log.d("tag_daily_quest", "1");
                    setStory(rawStory);
                }
            }

            // The head puzzle is dropped only after its letters and words have been read. Theme 16
            // then refills the queue in the background.
            if (GameData.puzzelList.size() > 0)
                GameData.puzzelList.remove(0);

            if (GameData.CURRENT_GAME_THEME == 16)
                new PuzzelGenerat().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, "");
        }
    }

    private RecyclerView recyclerViewNanoTales;
    private ArrayList<String> nanoTalesList;
    private NanoStoriesGameAdapter nanoTalesAdapter;
    private String rawStory;
    private String completeNanoStory;
    private ArrayList<String> rawNanoTalesList;

    private TextView storyText;

    /**
     * Must run before setStory for theme 14, because setStory fills nanoTalesList and notifies
     * this adapter.
     */
    private void setNanoStories() {
        if (activity != null) {
            nanoTalesList = new ArrayList<>();
            nanoTalesAdapter = new NanoStoriesGameAdapter(nanoTalesList);
            recyclerViewNanoTales.setLayoutManager(new LinearLayoutManager(activity));
            recyclerViewNanoTales.setAdapter(nanoTalesAdapter);
            recyclerViewNanoTales.setVisibility(View.VISIBLE);
        }
    }

    private void setStory(String rStory) {

        if (rStory != null && !rStory.isEmpty()) {
            if (GameData.CURRENT_GAME_THEME == 14) {
                String[] nanoTales = rStory.split("nnn");
                nanoTalesList.clear();
                for (int i = 0; i < nanoTales.length; i++) {
                    nanoTalesList.add(nanoTales[i]);
                }
                nanoTalesAdapter.notifyDataSetChanged();
            } else {
                storyText.setText(Html.fromHtml(rStory), TextView.BufferType.SPANNABLE);
            }
        }
    }

    private void saveRawNanoTales(String rStory, String[] words) {

        if (rStory != null && !rStory.isEmpty() && words != null && words.length >= 1) {
            // replace from the highest index down so "@1" does not match inside "@10"
            for (int i = words.length - 1; i >= 0; i--) {
                rStory = rStory.replace("@" + (i + 1), words[i]);
            }

            // The "\\n " form is replaced first, so the space after an escaped newline is dropped;
            // reversing these two lines would leave a leading space on the new line.
            rStory = rStory.replace("\\n ", "\n");
            rStory = rStory.replace("\\n", "\n");


            completeNanoStory = rStory;
            // "nnn" separates one tale from the next; each piece becomes one list entry.
            String[] nanoTales = rStory.split("nnn");

            rawNanoTalesList = new ArrayList<>();
            for (int i = 0; i < nanoTales.length; i++) {
                rawNanoTalesList.add(nanoTales[i]);
            }
        }

    }

    private void addClassicWord() {
        GameData.gameWordListStatic.clear();
        GameData.gameWordListDynamic.clear();
        GameData.gameWordListHint.clear();

        for (int i = 0; i < GameData.solution.size(); i++) {
            // Solution entries have the form "word__a__b"; token 0 is the word.
            String s = GameData.solution.get(i).split("__")[0];
            GameData.gameWordListStatic.add(s);
            GameData.gameWordListDynamic.add(s);
            GameData.gameWordListHint.add(s);
        }
    }

    private void initPaint() {
        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        mPaint.setDither(true);
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setStrokeJoin(Paint.Join.BEVEL);
        mPaint.setStrokeCap(Paint.Cap.SQUARE);
        mPaint.setStrokeWidth(GridData.BORDER_SIZE);
        mPaint.setAlpha(150);

        wallPaint = new Paint();
        wallPaint.setStyle(Paint.Style.FILL);
        wallPaint.setAntiAlias(true);
        wallPaint.setDither(true);
        wallPaint.setStrokeJoin(Paint.Join.BEVEL);
        wallPaint.setStrokeCap(Paint.Cap.SQUARE);
        wallPaint.setStrokeWidth(GridData.BORDER_SIZE);
        wallPaint.setAlpha(150);

        mCircle = new Paint();
        mCircle.setAntiAlias(true);
        mCircle.setDither(true);
        mCircle.setStrokeJoin(Paint.Join.ROUND);
        mCircle.setStyle(Paint.Style.STROKE);
        mCircle.setStrokeWidth(4.5f);
        mCircle.setStrokeCap(Paint.Cap.ROUND);
        mCircle.setAlpha(150);
        getRandomColor();
    }

    /**
     * Takes an already resolved colour value, not a resource id, and applies it to all three
     * paints at alpha 150.
     */
    private void setColorIndex(int color) {
        currentDrawColor = color;
        mPaint.setColor(currentDrawColor);
        mPaint.setAlpha(150);
        wallPaint.setColor(currentDrawColor);
        wallPaint.setAlpha(150);
        mCircle.setColor(currentDrawColor);
        mCircle.setAlpha(150);
    }

    /* generate drawing canvas color */
    private void getRandomColor() {
        if (drawColor.size() == 0) {
            for (int i = 0; i < MyConstants.color_ids.length; i++) {
                if (!drawColor.contains(MyConstants.color_ids[i])) {
                    drawColor.add(MyConstants.color_ids[i]);
                }
            }
        }
        // Colours are drawn without replacement: each one is removed after use, and the pool is
        // refilled only when empty, so every colour appears once before any repeats. Duplicate ids
        // are skipped when the pool is refilled.
        int color_index = GameData.random.nextInt(drawColor.size());
        currentDrawColor = resources.getColor(drawColor.get(color_index));
        mPaint.setColor(currentDrawColor);
        // Alpha is set again after setColor because setColor also replaces the alpha with the
        // colour's own.
        mPaint.setAlpha(150);
        wallPaint.setColor(currentDrawColor);
        wallPaint.setAlpha(150);
        mCircle.setColor(currentDrawColor);
        mCircle.setAlpha(150);
        drawColor.remove(color_index);
    }

    private boolean videoRequest, videoSuccess;
    private boolean useCircleFromRes;

    private void showRevealWordVideo() {
        Log.d("tag_watch_video", "OnRevealWord-clicked");
        if (activity != null) {
            videoRequest = true;
            useCircleFromRes = true;
            ((MainScreen) activity).showRewardedVideo(new HomeScreen.Callback() {
                @Override
                public void onSuccess(String s) {
                    // Only sets flags, and only when still on screen 2 with unrevealed words left;
                    // no word is revealed inside this callback.
                    if (activity != null && CommonMethods.isScreen(2)) {
                        if (GameData.gameWordListHint.size() == 0) {
                            Log.d("tag_watch_video", "OnRevealWord-noWordsToSearch");
                        } else {
                            videoSuccess = true;
                            useCircleFromRes = true;
                        }
                    }
                }

                @Override
                public void onFailure(String s) {
                }
            });
        }
    }

    private void revealWordAfterWatchVideo() {
        revealAWordToUser();
        // Each rewarded reveal adds one to the reward and video counters and stores the time of
        // the reward.
        SharedPref.setCurrVideoRewards(activity, SharedPref.getCurrVideoRewards(activity) + 1);
        SharedPref.setLastRewardTime(activity, System.currentTimeMillis());
        refreshVideoIcon();
        UserPreferences.setVideoWatchCount(activity, UserPreferences.getVideoWatchCount
                (activity) + 1);
        ServerInteraction.logEvent(activity, "Hint_Earned", "Watch Video", null,
                null, null);
    }

    /* reveal a word on grid */
    private void revealAWordToUser() {
        Log.d("GameScreen", "revealAWordToUser()");
        resetPokeHintCondition();
        CustomToast.getInstance().set("A word has been revealed.").show();
        int k = 0;
        if (GameData.gameWordListHint.size() > 0)
            k = new Random().nextInt(GameData.gameWordListHint.size());
        String q = GameData.gameWordListHint.get(k);

        // Case-insensitive index into the static list, used to pick the matching entry in
        // GameData.solution.
        int p = find(q, GameData.gameWordListStatic);
        String str;
        if (GameData.CURRENT_GAME_THEME != 16)
            str = GameData.solution.get(p);
        else
            str = getHintForClassicTheme(q);
        // For "CAT__3__7", split_hint[1] is "3" and split_hint[2] is "7"; both are parsed as ints
        // for drawCircle.
        String[] split_hint = str.split("__");
        GameData.gameWordListHint.remove(q);
        int word_index = GameData.gameWordListStatic.indexOf(q);
        // Collects the static-list indexes of revealed words joined by "@", e.g. "2", then "2@0",
        // then "2@0@5".
        if (currenThemeHintIndex.equals("")) {
            currenThemeHintIndex += "" + word_index;
        } else {
            currenThemeHintIndex = currenThemeHintIndex + "@" + word_index;
        }
        myView.drawCircle(Integer.parseInt(split_hint[1]), Integer.parseInt(split_hint[2]));
    }

    private String getHintForClassicTheme(String q) {
        int k = 0;
        for (String s : GameData.solution) {
            // Takes the first solution entry that contains q anywhere, not only as its word token.
            if (s.contains(q)) break;
            k++;
        }
        return GameData.solution.get(k);
    }

    /* find the word in list */
    private int find(String w, ArrayList<String> list) {
        int k = 0;
        for (String s : list) {
            if (s.compareToIgnoreCase(w) == 0) return k;
            k++;
        }
        return -1;
    }

    /*  on leave screen */
    @Override
    public void onLeaveScreen() {
        if (activity != null) {
            Log.d("GameScreen", "onLeaveScreen()");
            stopHintPokeTimer();
            GameData.isGameScreen = false;
            GameData.convasData.clear();
            GameData.resetCanvasPositions();
            LogHelper.e("onLeaveScreen:", "cleared to:" + GameData.convasData);
            // Static field, so the hint count is reset for every instance when the screen is left.
            noOfHintUsed = 0;
            FrameLayout applicationParentFrameLayout = (FrameLayout) activity.findViewById
                    (R.id.application_parent_framelayout);
            LinearLayout gameLayout = (LinearLayout) applicationParentFrameLayout.findViewById
                    (R.id.game_screen_id);
            activity.findViewById(R.id.blocker_layout_parent).setVisibility(View.GONE);
            if (levelUpDialog != null && levelUpDialog.isShowing())
                levelUpDialog.dismiss();
            if (storyLevelUpDialog != null && storyLevelUpDialog.isShowing())
                storyLevelUpDialog.dismiss();

            View view = activity.findViewById(R.id.parent_hint_screen);
            // A visible hint overlay is hidden before the game layout is removed from its parent.
            if (view.getVisibility() == View.VISIBLE) {
                view.setVisibility(View.INVISIBLE);
            }

            applicationParentFrameLayout.removeView(gameLayout);
            // Clearing activity comes last; repeat calls then do nothing, and the other methods
            // that check for null stop touching views.
            activity = null;
        }

    }

    /* on button click listener */
    @Override
    public void onClickAction(View view) {

    }

}
