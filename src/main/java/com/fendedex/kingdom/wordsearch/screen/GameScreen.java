package com.fendedex.kingdom.wordsearch.screen;

import android.app.Activity;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import com.fendedex.kingdom.wordsearch.MainScreen;
import com.fendedex.kingdom.wordsearch.R;
import com.fendedex.kingdom.wordsearch.adapters.NanoStoriesGameAdapter;
import com.fendedex.kingdom.wordsearch.contracts.Screen;
import com.fendedex.kingdom.wordsearch.dialogs.GameExitDialog;
import com.fendedex.kingdom.wordsearch.dialogs.LevelUpDialog;
import com.fendedex.kingdom.wordsearch.dialogs.QuestGameOverDialog;
import com.fendedex.kingdom.wordsearch.dialogs.StoryLevelUpDialog;
import com.fendedex.kingdom.wordsearch.gameGenerater.ThemesData;
import com.fendedex.kingdom.wordsearch.gameutils.Cell;
import com.fendedex.kingdom.wordsearch.gameutils.Column;
import com.fendedex.kingdom.wordsearch.gameutils.GameData;
import com.fendedex.kingdom.wordsearch.gameutils.GameScreenUtil;
import com.fendedex.kingdom.wordsearch.gameutils.GridData;
import com.fendedex.kingdom.wordsearch.gameutils.Row;
import com.fendedex.kingdom.wordsearch.gameutils.Score;
import com.fendedex.kingdom.wordsearch.preferences.SharedPref;
import com.fendedex.kingdom.wordsearch.preferences.UserPreferences;
import com.fendedex.kingdom.wordsearch.singletons.CustomToast;
import com.fendedex.kingdom.wordsearch.singletons.ScreenSwitchHandler;
import com.fendedex.kingdom.wordsearch.story.Story;
import com.fendedex.kingdom.wordsearch.util.CommonUtil;
import com.fendedex.kingdom.wordsearch.util.LogHelper;
import com.fendedex.kingdom.wordsearch.util.SoundHandling;
import com.fendedex.kingdom.wordsearch.utilities.HandleTracking;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Random;
import java.util.Timer;
import java.util.Vector;
import android.view.animation.ScaleAnimation;
import com.crashlytics.android.Crashlytics;
import com.fendedex.kingdom.wordsearch.WordsearchApp;
import com.fendedex.kingdom.wordsearch.content.BundledPuzzles;
import com.fendedex.kingdom.wordsearch.gameutils.DynamicGrid;
import com.fendedex.kingdom.wordsearch.gameutils.Puzzle_Word;
import com.fendedex.kingdom.wordsearch.util.MyConstants;
import java.util.Arrays;
import java.util.Map;
import java.util.Set;
import java.util.TimerTask;
import android.os.AsyncTask;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Html;
import android.view.Gravity;
import com.fendedex.kingdom.wordsearch.services.ServerInteraction;
import com.fendedex.kingdom.wordsearch.util.CommonMethods;
import java.lang.reflect.Array;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import com.google.gson.Gson;
import com.fendedex.kingdom.wordsearch.util.Common;
import com.fendedex.kingdom.wordsearch.util.SwitchUtil;
import java.io.Serializable;
import java.util.Collection;
import android.graphics.Rect;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.content.DialogInterface;
import com.google.android.gms.analytics.HitBuilders;
import com.fendedex.kingdom.wordsearch.contracts.OnFinishedListener;
import com.fendedex.kingdom.wordsearch.dialogs.ChallengeFriendsDialog;
import com.fendedex.kingdom.wordsearch.dialogs.ReadStoryDialog;
import com.fendedex.kingdom.wordsearch.dialogs.ThemeFinishedDialog;
import com.fendedex.kingdom.wordsearch.preferences.StoryPreferences;
import com.fendedex.kingdom.wordsearch.story.PackOfStories;
import com.fendedex.kingdom.wordsearch.utilities.HintAnimationScreen;
import com.fendedex.kingdom.wordsearch.story.NanoStory;
import com.fendedex.kingdom.wordsearch.util.CommonUtil2;
import com.fendedex.kingdom.wordsearch.gameGenerater.WordSearchPuzzelGen;
import android.content.Context;
import android.os.Build;
import android.view.animation.AlphaAnimation;
import android.view.animation.TranslateAnimation;
import java.util.Stack;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import com.google.android.gms.analytics.StandardExceptionParser;
import android.view.MotionEvent;
import com.fendedex.kingdom.wordsearch.gameutils.ConvasData;

/**
 * Screen that builds the letter grid views, loads the current puzzle into the shared GameData and
 * GridData state, and pokes the player toward the hint button while the game is idle.
 *
 * Game screen that restores hint markings and handles what happens after a game ends: hint
 * rewards, interstitial ads, restarts and background puzzle generation.
 *
 * Game screen state: the grid's row and column bounds, the cells in the current selection, and the
 * story-mode key and question maps used to underline found words.
 */
public class GameScreen implements Screen {

    public static  boolean connectedToInternet = true;
    /**
     * Host activity, cast to MainScreen wherever its own methods are needed. onLeaveScreen sets it
     * to null, so callbacks that can run after the screen is gone, such as dialog listeners,
     * delayed runnables and server callbacks, test it before touching views or preferences.
     */
    private Activity activity = null;
    /**
     * Tracking label from GameScreenUtil.getWhichGame, passed to every analytics call of this
     * screen; it is saved in the bundle so a recreated screen reports under the same label.
     */
    private String whichGame;
    /**
     * Static so it outlives one GameScreen; timerCall creates it and later hands the same object
     * to removeCallbacks on GameData.mHandler, so replacing it while a clock runs would leave the
     * old runnable ticking.
     */
    private static TimerRunnable timerRunnable;
    /**
     * Hints spent in the current round, reported through GameScreenUtil.hintTracking; zeroed when
     * the screen opens, when it is left and when the player moves on to the next level.
     */
    private static int noOfHintUsed = 0;
    /**
     * Created once when the class loads, on that thread's looper. TimerRunnable sends it one
     * message per tick carrying the current second in arg1.
     */
    private static Handler timerHandler = new TimerHandler();
    /**
     * Hint and word index strings as they were when the screen opened. Back press, the sign-in
     * button and makeDailyQuestUpdate compare them with the live strings and push progress to the
     * server only when either one differs.
     */
    private String currThemeHintIndexAtStart;
    private String currThemeWordIndexAtStart;
    /**
     * Threshold in one-second ticks of watchVideoTimer for the reveal-word tip. Both checks
     * require watchVideoCnt above this value and below it plus 2, so with 120 the tip is
     * considered only on tick 121.
     */
    private static int VIDEO_TUTORIAL_CNT = 120;
    /**
     * Fires every second while the game runs to count watchVideoCnt and refresh the rewarded-video
     * countdown; stopHintPokeTimer cancels it together with the poke timer.
     */
    private Timer watchVideoTimer;
    private int watchVideoCnt;

   /**
    * Consumes a pending reveal-word request stored in UserPreferences. The flag is cleared before
    * the reveal so that a later call, such as the next size change of MyView, cannot reveal a
    * second word; while no unhinted word remains nothing happens and the flag stays set.
    */
   private void checkRevealWord() {
        if(activity!=null && UserPreferences.hasRevealWord(activity) && GameData.gameWordListHint.size() > 0){
            UserPreferences.setRevealWord(activity, false);
            revealAWordToUser();
        }
    }

    /**
     * Seconds since the last grid touch, counted by the poke timer and zeroed in onTouchEvent and
     * resetPokeHintCondition. It is only logged; the poke decision uses lastWordFoundCount and
     * invalidWordsCnt.
     */
    private int userInteractionCount;

    private LinearLayout canvasLayout;
    private String completeNanoStory;
    /**
     * Story being played when CURRENT_THEME is 21, fetched from ScreenSwitchHandler in
     * onCurrentScreen or rebuilt from JSON in onCreate. Dynamic stories (CURRENT_STORY 12) read
     * their level text and level count from it.
     */
    private Story currDynamicStory;
    /**
     * Resolved ARGB color shared by all three paints. It is stamped on the cells of a found word
     * and stored in ConvasData, so oldLineDraw can redraw each saved line in its original color.
     */
    private int currentDrawColor;
    private String epigrammatist;
    /**
     * Label that flashes the last found word in the draw color while a fade animation runs, then
     * is hidden again.
     */
    private TextView foundWord;
    /**
     * True between onPause and onResume; the poke timer keeps firing but skips its counting while
     * this is set.
     */
    private boolean gamePause;
    private LinearLayout gridLayout;
    /**
     * Timer for the idle hint poke; null means not running, which is how startHintPokeTimer avoids
     * starting a second one.
     */
    private Timer hintPokeTimer;
    /**
     * Finger lifts since the last valid word. touch_up increments it on every lift and
     * touch_start_move zeroes it on a match, so five lifts in a row without a word make the poke
     * condition true.
     */
    private int invalidWordsCnt;
    /**
     * Set false while GameGenerate prepares the first classic puzzle; its onPostExecute fills the
     * grid only while this is still false, so a late result does not overwrite a round already in
     * progress.
     */
    private boolean isGameStarted;
    /**
     * Seconds since the last found word, counted by the poke timer and zeroed on each match; above
     * 30 it makes the poke condition true.
     */
    private int lastWordFoundCount;
    private Paint mCircle;
    /**
     * mPaint draws the live line under the finger in onDraw and wallPaint draws the permanent
     * lines of found words into MyView's bitmap; both are filled strokes of width
     * GridData.BORDER_SIZE with the shared alpha.
     */
    private Paint mPaint;
    /**
     * Parent the grid layout is added to; dynamic grids (GRID_TYPE 100) are looked up inside it by
     * view tag rather than by id.
     */
    private RelativeLayout mainLayout;
    private MyView myView;
    /**
     * Adapter over nanoTalesList for the daily-quest recycler view; setStory refills the list and
     * notifies this adapter when the story changes.
     */
    private NanoStoriesGameAdapter nanoTalesAdapter;
    private ArrayList<String> nanoTalesList;
    /**
     * Score earned in this round only, summed from Score.scoreOn in checkWordComplite and shown in
     * the level-up dialogs; it survives recreation through the bundle and is reset to zero on
     * restart.
     */
    private int newScore;
    private TextView numbers_of_hint;
    private TextView numbers_of_hint_story_mode;
    /**
     * Container of the reveal-word tip; when the tip is shown it slides, shakes and fades through
     * setAnimation while selected_word is hidden.
     */
    private LinearLayout parentRevealWordTxt;
    private TextView progressText;
    /**
     * The daily story split on "nnn" with its placeholders already filled in, handed to the
     * challenge-friends dialog after the quest is completed.
     */
    private ArrayList<String> rawNanoTalesList;
    private String rawStory;
    private RecyclerView recyclerViewNanoTales;
    private Resources resources;
    private ImageView revealWordIconImg;
    private TextView revealWordTxt;
    private TextView score_text;
    private TextView score_text_story_mode;
    private ScrollView scrollView;
    private TextView selected_word;
    /**
     * True while the hint button pulse is running, which keeps the poke timer from starting
     * another one; showHintAnimation clears it two seconds later.
     */
    private boolean showingAnimation;
    /**
     * True while the sync dialog is open in showAfterGameDialog, so the tell-friends popup is
     * opened from that dialog's dismiss listener instead of right away.
     */
    private boolean showingSyncFBDialog;
    private TextView storyText;
    /**
     * Persisted totals read when the screen opens; exit paths compare them with the current values
     * to choose between a full server update and CommonUtil.checkForBasicStats.
     */
    private int totalHintsAtStart;
    private int totalScoreAtStart;
    /**
     * Guards against overlapping daily-quest uploads from onPause and onStop. It is set before a
     * request and cleared by the request's callbacks, or when the screen opens or resumes; a
     * failed date check leaves it set until then.
     */
    private boolean updatingQuest;
    /**
     * Passed to GameScreenUtil.setCircularHintDrawable to pick the hint circle drawable;
     * showRevealWordVideo sets it while a rewarded video is pending, and paid hints and the
     * delayed video reveal clear it.
     */
    private boolean useCircleFromRes;
    private Button videoBtn;
    /**
     * Tracks one rewarded video from request to reward: showRevealWordVideo sets videoRequest, the
     * reward callback sets videoSuccess, and onResume reveals a word a second later only when both
     * are set, then clears both whatever happened.
     */
    private boolean videoRequest;
    private boolean videoSuccess;
    private Paint wallPaint;
    /**
     * Pool of color resource ids not yet used for a line. getRandomColor takes one at random and
     * removes it, refilling from MyConstants.color_ids once empty, so a color repeats only after
     * the whole palette has been used.
     */
    private ArrayList<Integer> drawColor = new ArrayList<>();
    /**
     * One Row per grid row, in order, whose top and bottom pixel bounds are filled by getPositions
     * after layout; getRowHit and all line drawing read them by row index.
     */
    private Vector<Row> rows = new Vector<>();
    /**
     * One Column per grid cell, added row after row, with left and right bounds from getPositions.
     * Lookups use only the first NO_OF_COLUMN entries, because getColHit stops at the first entry
     * containing x and rejects any index of NO_OF_COLUMN or more.
     */
    private Vector<Column> cols = new Vector<>();
    /**
     * One Cell per grid position holding its letter, in row-major order: row r, column c is at
     * index r * NO_OF_COLUMN + c, so row 2, column 3 of an 8-column grid is index 19.
     */
    private Vector<Cell> cells = new Vector<>();
    /**
     * Cells of the drag in progress, in the order they were accepted; onDraw draws the live line
     * from the first to the last of them.
     */
    private Vector<Cell> list_of_current_hit_cells = new Vector<>();
    /**
     * Snapshot of the drag's cells taken when it first spells a valid word; on finger lift
     * copy_current_word_path turns its first and last cells into a permanent line and then clears
     * it.
     */
    private Vector<Cell> list_of_final_hit_cells = new Vector<>();
    /**
     * Preference keys for this theme's hinted and found word indexes, built from the theme name,
     * with "_hint" appended for hints, in onCurrentScreen; the daily quest uses its own getters
     * and savers instead.
     */
    private String currentThemeHintKay = "";
    private String currentThemeWordIndexKay = "";
    /**
     * Indexes into gameWordListStatic of words whose first letter is circled by a hint, joined by
     * "@", for example "3@0@5"; onCheckHintInLineDraw drops an index once its word is found.
     */
    private String currenThemeHintIndex = "";
    /**
     * Indexes into gameWordListStatic of found words joined by "_", for example "2_4";
     * drawLinePlayPuzzel splits it to redraw found words when the screen is built again.
     */
    private String currenThemeWordIndex = "";
    /**
     * Size of the first grid cell, captured in getPositions. Half of each is added to a row top or
     * column left to reach a cell center: a row top of 100 with a height of 40 gives a center y of
     * 120.
     */
    private int text_view_width = 0;
    private int text_view_height = 0;
    /**
     * Set once the current drag spells a valid word, so further move events are ignored until the
     * finger lifts and touch_up clears it.
     */
    private boolean isTouchCheck = false;
    /**
     * True when game-over is reached again for a round already counted, as on restore or when
     * drawLinePlayPuzzel finds every word already found; it stops onGameOverDialog and
     * showHintImage from counting the game or granting a hint twice.
     */
    private boolean isGameOverRestoreState = false;
    /**
     * True from the moment the last word is found until a game-over dialog is dismissed; meanwhile
     * onPause and onResume leave the clock alone, onBackPressed skips the exit dialog and
     * background puzzle results are not applied.
     */
    private boolean isGameOverScreen = false;
    /**
     * Set once a classic puzzle is on the grid; until then onBackPressed leaves without asking for
     * confirmation.
     */
    private boolean isFirstTimeGameGenerate = false;
    private boolean isReviewPopupVisible = false;
    /**
     * Set when the player chooses the next level. PuzzelGenerat.onPostExecute restarts the round
     * only while it is set, and onRestartGame clears it when it places the new puzzle.
     */
    private boolean isOnRestartIsCall = false;
    /**
     * For story and daily themes, maps each puzzle word to the exact yellow font markup that
     * replaced its placeholder, so that markup can later be found and swapped for the underlined
     * word.
     */
    private HashMap<String, String> questionsMap = new HashMap<>();
    /**
     * Puzzle words in puzzle order; position i corresponds to placeholder @(i+1) in the story and
     * to clue i in the clue list.
     */
    private List<String> mapKey = new ArrayList<>();
    /**
     * Kept so onLeaveScreen can dismiss a level dialog still open when the screen goes away.
     */
    private LevelUpDialog levelUpDialog = null;
    private StoryLevelUpDialog storyLevelUpDialog = null;
    private final String LOG_TAG = "GameScreen";

    /**
     * Opens the hint purchase dialog; wired to the shop buttons of both the theme layout and the
     * story layout.
     */
    private View.OnClickListener onHintShopClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            onHintPurchasePopup();
        }
    };

    /**
     * Spends one hint: picks a random word still in gameWordListHint, circles its first letter
     * using its solution entry and records the word's index. Every branch ends by saving
     * preferences and the hint indexes.
     */
    private View.OnClickListener onClickHint = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Assigns whichGame to the shared tracking field and logs the tap in one expression.
            HandleTracking.getInstance(activity).gameCatEvents(HandleTracking.GAME_ACTIONS_WHICH_GAME = whichGame,
                    HandleTracking.GAME_LABELS_HINT);
            // A hint is spent only when the player has one and an unhinted, unfound word remains;
            // with no hints the purchase dialog opens, and with hints but nothing left a toast
            // says every hint is shown.
            if (SharedPref.total_hint > 0 && GameData.gameWordListHint.size() != 0) {
                // A used hint counts as activity, so the poke counters restart and a running pulse
                // on the hint button is stopped.
                resetPokeHintCondition();
                if (hintAndPurchase != null && hintAndPurchase.getAnimation() != null) {
                    hintAndPurchase.clearAnimation();
                }
                SoundHandling.hintClick(activity);
                int r = new Random().nextInt(GameData.gameWordListHint.size());
                String word = GameData.gameWordListHint.get(r);
                int i = find(word, GameData.gameWordListStatic);
                String hint = "";
                // Outside the classic theme the solution list runs parallel to gameWordListStatic,
                // so the word's index picks its entry; in the classic theme the entry is searched
                // by its word token.
                if (GameData.CURRENT_GAME_THEME != 16) {
                    if (i < GameData.solution.size()) {
                        hint = GameData.solution.get(i);
                    }
                } else {
                    hint = getHintForClassicTheme(word);
                }
                // Hint fields are separated by "__"; fields 1 and 2 are passed to the circle drawing.
                String[] split_hint = hint.split("__");
                // The in-memory count is changed first, then persisted and flagged for the next
                // server sync, so the spent hint is remembered even if the app is killed right
                // after.
                SharedPref.total_hint--;
                SharedPref.saveTotalHints(activity, SharedPref.total_hint);
                SharedPref.setFlagHintsRequireSync(activity, true);
                GameScreenUtil.hintTracking(activity, whichGame, ++noOfHintUsed);
                numbers_of_hint.setText("" + SharedPref.total_hint);
                // Only the story and daily layouts bind the second counter, so it is updated only
                // for those themes.
                if (GameData.CURRENT_GAME_THEME == 21 || GameData.CURRENT_THEME == 14) {
                    numbers_of_hint_story_mode.setText("" + SharedPref.total_hint);
                }
                // Removing the word from the hint list keeps it from being hinted twice; its index
                // is appended to the "@"-joined string that restoreClassicHints and
                // onCheckHintInLineDraw read back, so "3" becomes "3@7" when word 7 is hinted.
                GameData.gameWordListHint.remove(word);
                int word_index = GameData.gameWordListStatic.indexOf(word);
                if (currenThemeHintIndex.equals("")) {
                    currenThemeHintIndex = currenThemeHintIndex + word_index;
                } else {
                    currenThemeHintIndex = currenThemeHintIndex + "@" + word_index;
                }
                LogHelper.e("currentThemeHintIndex", "on hint click - " + currenThemeHintIndex);
                // Paid hints use the other circle drawable than video reveals; fields 1 and 2 of
                // the entry are the row and column of the word's first letter.
                useCircleFromRes = false;
                myView.drawCircle(Integer.parseInt(split_hint[1]), Integer.parseInt(split_hint[2]));
                CommonUtil.updateBasicStatsInServer(activity);
                SharedPref.setUserHasUsedHints(activity, true);
                GameScreenUtil.logGameEvent(activity, "Hint_Used");
                Log.d("tag_poke_hint", "User_has_used_hints");
            } else if (SharedPref.total_hint <= 0) {
                onHintPurchasePopup();
            } else if (SharedPref.total_hint > 0 && GameData.gameWordListHint.size() == 0) {
                CustomToast.getInstance().set(R.string.all_displayed).show();
            }
            // Runs on every branch, so preferences and the hint index strings are written even
            // when no hint was spent.
            SharedPref.saveAllSharedPrefValue(activity);
            saveCurrentHint();
        }
    };

    private GameExitDialog gameExitDialog = null;

    /**
     * Only stores the activity, which must be a MainScreen; the layout is built later in
     * onCurrentScreen.
     */
    public GameScreen(Activity activity, Object object) {
        this.activity = activity;
    }

    /**
     * Entry point when this screen becomes current. It records start totals, inflates the game
     * layout into the shared parent frame, binds the views of either the theme layout or the story
     * layout, loads saved hint and word indexes, and finally builds the grid through
     * onGameViewCreate.
     */
    @Override
    public void onCurrentScreen() {
        Log.d(LOG_TAG, "onCurrentScreen");
        // A story theme needs its Story object before onCreateBundlesPuzzle runs, because dynamic
        // stories read their level text from it.
        if (GameData.CURRENT_THEME == 21) {
            currDynamicStory = ScreenSwitchHandler.getInstance().getCurrentDynamicStory();
            GameData.CURRENT_DYNAMIC_STORY_ID = currDynamicStory.getStoryId();
        }
        // Start totals let exit paths decide whether anything changed and needs syncing.
        totalScoreAtStart = SharedPref.getInt(activity, "total_score");
        totalHintsAtStart = SharedPref.getInt(activity, "total_hint");
        saveCurrTheme(activity);
        newScore = 0;
        watchVideoCnt = 0;
        // The daily quest listens for network changes while it is open; a failure to register is
        // printed and otherwise ignored.
        if (activity != null && GameData.CURRENT_THEME == 14) {
            try {
                ((MainScreen) activity).registerNetworkReceiver();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Marks the game screen as showing; delayed hint animations and the quest dialog test this
        // flag before appearing.
        GameData.isGameScreen = true;
        noOfHintUsed = 0;

        // The game layout is added on top of whatever the shared parent frame holds; onLeaveScreen
        // removes it again by its id.
        FrameLayout applicationParentFrameLayout = (FrameLayout) activity.findViewById(R.id.application_parent_framelayout);
        View gameScreen = LayoutInflater.from(activity).inflate(R.layout.game_screen, null);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        applicationParentFrameLayout.addView(gameScreen, params);

        foundWord = (TextView) activity.findViewById(R.id.wordfound);
        GameData.BACK_TO_HOME = true;
        Score.getInstance();
        activity.findViewById(R.id.hint).setOnClickListener(onClickHint);
        activity.findViewById(R.id.hint_shop_btn_blind_gamescreen).setOnClickListener(onHintShopClick);
        numbers_of_hint = (TextView) activity.findViewById(R.id.numbers_of_hint);
        numbers_of_hint.setText("" + SharedPref.getTotalHints(activity));

        // Themes 21 and 14 use the story layout's hint panel, sign-in button, video button and tip
        // views, every other theme the theme layout's; all later code works on whichever set is
        // bound here.
        if (GameData.CURRENT_THEME != 21 && GameData.CURRENT_THEME != 14) {
            hintAndPurchase = (ViewGroup) gameScreen.findViewById(R.id.hint_and_purchese);
            hintAndPurchase.setVisibility(View.VISIBLE);
            facebookBtn = (Button) gameScreen.findViewById(R.id.fb_btn_blind_theme);
            videoBtn = (Button) gameScreen.findViewById(R.id.video_btn);
            textTimerVideo = (TextView) gameScreen.findViewById(R.id.timer_watch_video);
            revealWordTxt = (TextView) gameScreen.findViewById(R.id.reveal_word_txt_blind);
            revealWordIconImg = (ImageView) gameScreen.findViewById(R.id.reveal_word_icon_blind);
            parentRevealWordTxt = (LinearLayout) gameScreen.findViewById(R.id.parent_reveal_word_txt_blind);
        } else {
            hintAndPurchase = (ViewGroup) gameScreen.findViewById(R.id.story_hint_and_purchase);
            facebookBtn = (Button) gameScreen.findViewById(R.id.fb_btn_stories_game);
            videoBtn = (Button) gameScreen.findViewById(R.id.video_btn_stories);
            textTimerVideo = (TextView) gameScreen.findViewById(R.id.timer_watch_video_story);
            revealWordTxt = (TextView) gameScreen.findViewById(R.id.reveal_word_txt);
            revealWordIconImg = (ImageView) gameScreen.findViewById(R.id.reveal_word_icon);
            parentRevealWordTxt = (LinearLayout) gameScreen.findViewById(R.id.parent_reveal_word_txt);
        }
        // Decides between the video button and the sign-in button once the matching views are
        // bound.
        setVideoIcon();

        if (facebookBtn != null) {
            facebookBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Sync pending progress before signing in.
                    if (GameData.CURRENT_GAME_THEME != 21 && GameData.CURRENT_GAME_THEME != 17) {
                        // Before signing in, unsynced progress is pushed: quest progress for the
                        // daily quest, or story and theme-17 stats, in each case only when the
                        // indexes changed since the screen opened.
                        if (GameData.CURRENT_THEME == 14
                                && (!currThemeHintIndexAtStart.equals(currenThemeHintIndex)
                                || !currThemeWordIndexAtStart.equals(currenThemeWordIndex))) {
                            updateQuestStatsInServer(1);
                        }
                    } else if (!currThemeHintIndexAtStart.equals(currenThemeHintIndex)
                            || !currThemeWordIndexAtStart.equals(currenThemeWordIndex)) {
                        updateGameStatsInServer();
                    }
                    ((MainScreen) activity).initFacebookSignIn();
                }
            });
        }

        // The classic theme keeps its hint state in the bundle rather than in preferences, so
        // these keys and indexes are only set up for other themes.
        if (GameData.CURRENT_GAME_THEME != 16) {
            if (GameData.CURRENT_GAME_THEME != 21 && GameData.CURRENT_THEME != 14) {
                // Keys are derived from the theme name: a theme named X stores found words under X
                // and hints under X_hint.
                currentThemeHintKay = ThemesData.getThemesName(GameData.CURRENT_THEME) + "_hint";
                currentThemeWordIndexKay = ThemesData.getThemesName(GameData.CURRENT_THEME);
                // The first visit to a non-story theme marks its intro as seen and shows it once.
                if (!((MainScreen) activity).getStoryPreferences().hasUserLearnedBlindGamePlay()) {
                    ((MainScreen) activity).getStoryPreferences().setUserLearnedBlindGamePlay();
                    ((MainScreen) activity).showBlindGamePlayIntro();
                }
            } else {
                // Story and daily themes hide the theme header and puzzle area, show the story
                // header and wire its hint and shop buttons to the same listeners.
                numbers_of_hint_story_mode = (TextView) activity.findViewById(R.id.numbers_of_hint_header_story_mode);
                numbers_of_hint_story_mode.setText("" + SharedPref.getTotalHints(activity));
                if (!((MainScreen) activity).getStoryPreferences().hasUserLearnedStoryGamePlay()) {
                    ((MainScreen) activity).getStoryPreferences().setUserLearnedStoryGamePlay();
                    ((MainScreen) activity).showStoryGamePlayIntro();
                }
                LinearLayout themeModeHeader = (LinearLayout) activity.findViewById(R.id.header_theme_mode);
                LinearLayout themeModePuzzleArea = (LinearLayout) activity.findViewById(R.id.puzzle_area_theme_mode);
                RelativeLayout storyModeHeader = (RelativeLayout) activity.findViewById(R.id.header_story_view_layout);
                RelativeLayout storyModeHint = (RelativeLayout) activity.findViewById(R.id.hint_story_mode);
                storyText = (TextView) activity.findViewById(R.id.text_story_header);
                scrollView = (ScrollView) activity.findViewById(R.id.scroll_story_mode);
                recyclerViewNanoTales = (RecyclerView) activity.findViewById(R.id.recycler_view_nano_tales);
                TextView hintShopBtn = (TextView) activity.findViewById(R.id.hint_shop_btn_gamescreen);
                recyclerViewNanoTales.setHasFixedSize(true);
                hintShopBtn.setOnClickListener(onHintShopClick);
                themeModeHeader.setVisibility(View.GONE);
                themeModePuzzleArea.setVisibility(View.GONE);
                storyModeHint.setOnClickListener(onClickHint);
                storyModeHeader.setVisibility(View.VISIBLE);
                if (GameData.CURRENT_GAME_THEME == 21) {
                    currentThemeHintKay = ThemesData.getThemesName(GameData.CURRENT_THEME) + "_hint";
                    currentThemeWordIndexKay = ThemesData.getThemesName(GameData.CURRENT_THEME);
                }
                // The daily quest shows its story as a list of nano tales, other stories as one
                // scrolling text.
                if (GameData.CURRENT_THEME == 14) {
                    scrollView.setVisibility(View.GONE);
                    setNanoStories();
                } else {
                    recyclerViewNanoTales.setVisibility(View.GONE);
                }
            }
            // Loads the saved indexes so MyView can redraw found words and hint circles after
            // layout; the daily quest overwrites them with its own saved values.
            currenThemeHintIndex = SharedPref.getString(activity, currentThemeHintKay);
            currenThemeWordIndex = SharedPref.getString(activity, currentThemeWordIndexKay);
            if (GameData.CURRENT_GAME_THEME == 14) {
                currenThemeHintIndex = SharedPref.getDailyPzlHintIdx(activity);
                currenThemeWordIndex = SharedPref.getDailyPzlWordIdx(activity);
                Log.d("tag_daily_quest", "Hint : Word :" + currenThemeHintIndex + ":" + currenThemeWordIndex);
            }
            // Snapshots are taken after loading, so only progress made during this visit counts as
            // a change.
            currThemeHintIndexAtStart = currenThemeHintIndex;
            currThemeWordIndexAtStart = currenThemeWordIndex;
        }

        whichGame = GameScreenUtil.getWhichGame();
        GameScreenUtil.displayTracking(whichGame, activity);
        updatingQuest = false;
        // runOnUiThread runs the task at once when already on the UI thread, otherwise it is
        // queued there.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                onGameViewCreate();
            }
        });
        Log.d(LOG_TAG, "onCurrentScreen:Finish");
    }

    /**
     * Replaces the host activity, for example after it has been recreated.
     */
    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    /**
     * Formats the clock into GameData.timeFormat as two-digit minutes and seconds: arg1 7 with
     * GameData.mint 3 gives "03:07". When the second reaches 59, GameData.sec is reset to 0 and
     * the minute advanced.
     */
    private static class TimerHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            String second = String.valueOf(msg.arg1);
            String minute = String.valueOf(GameData.mint);

            if (Integer.parseInt(second) <= 9) {
                second = "0" + second;
            }

            if (Integer.parseInt(minute) <= 9) {
                minute = "0" + minute;
            }

            String timeFormat = minute + ":" + second;
            if (Integer.parseInt(second) == 59) {
                GameData.sec = 0;
                GameData.mint++;
            }
            GameData.timeFormat = timeFormat;
            super.handleMessage(msg);
        }
    }

    /**
     * Self-rescheduling one-second tick: each run reports GameData.sec to timerHandler, advances
     * it and posts itself again on GameData.mHandler, so the clock runs until removeCallbacks is
     * given this same object.
     */
    private static class TimerRunnable implements Runnable {

        @Override
        public void run() {
            Message msg = timerHandler.obtainMessage();
            msg.arg1 = GameData.sec;
            timerHandler.sendMessage(msg);
            GameData.sec++;
            GameData.mHandler.postDelayed(this, 1000);
        }

        /**
         * Stores the handler in the shared GameData.mHandler; onResume and onPause test that field
         * for null to tell whether a clock was ever started.
         */
        public TimerRunnable (Handler handler) {
            GameData.mHandler = handler;
        }
    }

    /**
     * Builds the playable screen after the layout is inflated: parses a bundled puzzle if one is
     * due, builds the grid views, puts old letters back after recreation, installs a fresh MyView
     * overlay and paints, loads a new puzzle when needed and starts the idle timers.
     */
    private void onGameViewCreate() {

        Log.d(LOG_TAG, "onGameViewCreate");

        mainLayout = (RelativeLayout) activity.findViewById(R.id.mainLayout);

        selected_word = (TextView) activity.findViewById(R.id.selected_alpha);

        score_text = (TextView) activity.findViewById(R.id.game_score);

        score_text_story_mode = (TextView) activity.findViewById(R.id.game_score_story_mode);

        progressText = (TextView) activity.findViewById(R.id.progressText);

        canvasLayout = (LinearLayout) activity.findViewById(R.id.convasMainLayout);

        resources = activity.getResources();

        // Classic puzzles come from the generator rather than from a bundled string, so only other
        // themes parse here.
        if (GameData.ispuzzelCreateInOncreate && GameData.CURRENT_GAME_THEME!=16) {
            onCreateBundlesPuzzle(GameData.CURRENT_PUZZLE_ID);
        }

        // Rows and columns must exist before the letters are placed and before MyView measures
        // them.
        onCreateGrid();

        // After recreation the letters come from the saved oldPuzzel rather than from a new
        // puzzle.
        if (GameData.reCreat) {
            createOldPuzzle();
        }

        if (!GameData.reCreat) {
            GameData.checkGameOverScreen = false;
        }

        // Creates canvas on grid.
        myView = new MyView(activity);
        // A new overlay replaces any earlier one in the canvas layout; its first size change
        // triggers getPositions and the redrawing of saved lines.
        DrawerLayout.LayoutParams imageViewLayoutParams = new DrawerLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        myView.setLayoutParams(imageViewLayoutParams);
        myView.setBackgroundColor(Color.TRANSPARENT);
        canvasLayout.removeAllViews();
        canvasLayout.addView(myView);
        // Must run after resources is set, because getRandomColor resolves a color resource.
        initPaint();

        if (GameData.ispuzzelCreateInOncreate) {

            // Classic puzzles come from prepared maps or the generator; other themes use the
            // puzzle just parsed, after resetting the clock, the found-word count and saved line
            // data.
            if (GameData.CURRENT_GAME_THEME==16) {
                callClassicPuzzleInit();
            } else {
                GameData.mint = 0;
                GameData.sec = 0;
                GameData.count_no_of_words_play= 0;
                GameData.convasData.clear();
                progressText.setVisibility(View.VISIBLE);
                // init_cells reads the first entry of GameData.puzzelList, so it must run before
                // onSetPuzzelInGrid removes that entry.
                init_cells();
                timerCall();
                progressText.setVisibility(View.GONE);
                onSetPuzzelInGrid();
                score_text.setText("0" + "/" + GridData.NO_OF_WORDS);

                score_text_story_mode.setText("0" + "/" + GridData.NO_OF_WORDS);
            }

        }

        // Cleared so a later call does not load a new puzzle again unless some code sets the flag
        // anew.
        GameData.ispuzzelCreateInOncreate = false;
        isGameStarted = true;

        // When CURRENT_GAME_TYPE is false no idle timers start, and for non-classic themes MyView
        // then draws every word as already found.
        if (GameData.CURRENT_GAME_TYPE) {
            resetPokeHintCondition();
            startHintPokeTimer();
            startVideoTimer();

        }

        if (GameData.CURRENT_GAME_TYPE) {
            GameScreenUtil.logGameEvent(activity, "Game_Start");
        }

        // Leaves at once for the home screen when today's daily quest is already completed.
        switchIfCompletedDaily();
        ((MainScreen)activity).dismissTutorialDialog();

        Log.d(LOG_TAG, "onGameViewCreate:finish");

    }

    /**
     * Kept so its button listeners can dismiss it.
     */
    private QuestGameOverDialog questGameOverDialog;

    private Button facebookBtn;
    private ViewGroup hintAndPurchase;

    /**
     * Countdown text shown while a rewarded video cannot be watched yet.
     */
    private TextView textTimerVideo;

	/**
	 * Starts the one-second poke timer unless one is already running. Its task runs on the timer's
	 * own thread; only the pulse itself is moved to the UI thread.
	 */
	private void startHintPokeTimer(){

		if(hintPokeTimer!=null){
			Log.d("tag_poke_hint", "HintPokeTimer-NotNull");
			return;
		}

		hintPokeTimer = new Timer();

		TimerTask hintTask = new TimerTask(){

			@Override
			public void run() {
				// While paused the counters stand still, so time spent outside the app does not
				// count toward a poke.
				if(gamePause){
					Log.d("tag_poke_hint", "InTimer-GameIsPaused");
				}else{
					Log.d("tag_poke_hint", "In_Timer_task");

					userInteractionCount++;
					lastWordFoundCount++;

					Log.d("tag_poke_hint", "usrInteractnCnt - : "+userInteractionCount+" - "+lastWordFoundCount);

					// Seconds without a found word before a poke.
					int WORD_FOUND_LIMIT = 30;
					int random = GameData.random.nextInt(100); // should be between 0 and the 100

					Log.d("tag_poke_hint", "Random: "+random);
					Log.d("tag_poke_hint", "WordsToMake:"+GameData.gameWordListHint.size());

					// Pokes only players who have hints, have used one before, still have an
					// unhinted word and are not already watching a pulse; for example 31 seconds
					// without a word, or five lifts without a word, triggers it.
					if((lastWordFoundCount>WORD_FOUND_LIMIT || invalidWordsCnt>=5) && SharedPref.getTotalHints(activity)>0 && SharedPref.getUserHasUsedHints(activity) && GameData.gameWordListHint.size()>0 && !showingAnimation){
						Log.d("tag_poke_hint", "animation_condition_valid");

						if(activity!=null){
							activity.runOnUiThread(new Runnable() {
								public void run() {
									showHintAnimation();
								}
							});
						}
					}
				}
			}
		};

		//start a timer...
		hintPokeTimer.scheduleAtFixedRate(hintTask, 0, 1000);
	}

	/**
	 * Pulses the hint panel from 90% to full size around its center. The poke counters are reset
	 * both when it starts and two seconds later, so the next pulse needs a new idle period.
	 */
	private void showHintAnimation(){

		Log.d("tag_poke_hint", "showing hint animation");
		// Nothing happens when the hint panel is missing or hidden.
		if(hintAndPurchase==null || hintAndPurchase.getVisibility() != View.VISIBLE ){
			return;
		}

		Log.d("tag_poke_hint", "showing hint scale");

		resetPokeHintCondition();
		showingAnimation = true;
		// Pivot type 1 is Animation.RELATIVE_TO_SELF and repeat mode 2 is Animation.REVERSE, so
		// 0.5f, 0.5f is the view's center and the three one-second passes grow and shrink
		// alternately.
		ScaleAnimation anim = new ScaleAnimation(0.9f, 1.0f, 0.9f, 1.0f, 1, 0.5f, 1, 0.5f);
		anim.setDuration(1000);
		anim.setRepeatCount(2);
		anim.setRepeatMode(2);
		hintAndPurchase.startAnimation(anim);

		// Created on the UI thread, since this method runs through runOnUiThread, so the delayed
		// reset runs there too.
		android.os.Handler h = new android.os.Handler();
		h.postDelayed(new Runnable() {
			@Override
			public void run() {
				showingAnimation = false;
				resetPokeHintCondition();
			}
		}, 2000);
	}

	/**
	 * Restarts both poke conditions and allows a new pulse; called on every hint, reveal, pulse,
	 * story game-over and level change.
	 */
	private void resetPokeHintCondition(){
		lastWordFoundCount =0;
		userInteractionCount = 0;
		invalidWordsCnt = 0;
		showingAnimation = false;
	}

	/**
	 * Starts a classic round from the prepared easyPuzzel, mediumPuzzel or hardPuzzel map for
	 * GridData.GRID_TYPE 0, 1 or 2; with nothing queued, GameGenerate builds a puzzle in the
	 * background and fills the grid when done.
	 */
	private void callClassicPuzzleInit(){
		// timerCall is a toggle: a clock left running is stopped here, so the call after the grid
		// is filled starts one fresh clock instead of a second one.
		if(GameData.isTimer){
			timerCall();
		}

		//Resett
		GameData.mint = 0;
		GameData.sec = 0;
		GameData.count_no_of_words_play = 0;
		// The previous round's queue and saved lines are dropped before the new puzzle is added.
		GameData.puzzelList.clear();
		GameData.convasData.clear();		//	reset canvas data

		if(GridData.GRID_TYPE == 0){
			GameData.puzzelList.add(GameData.easyPuzzel.get(ThemesData.getThemesName(GameData.CURRENT_THEME)));
		}else if(GridData.GRID_TYPE == 1){
			GameData.puzzelList.add(GameData.mediumPuzzel.get(ThemesData.getThemesName(GameData.CURRENT_THEME)));
		}else if(GridData.GRID_TYPE == 2){
			GameData.puzzelList.add(GameData.hardPuzzel.get(ThemesData.getThemesName(GameData.CURRENT_THEME)));
		}

		if(GameData.puzzelList.size() != 0){
			// Marks the classic puzzle as started, which makes onBackPressed ask for confirmation.
			isFirstTimeGameGenerate = true;
			setHintsForClassicPuzzles();
			timerCall();
			progressText.setVisibility(View.GONE);
			init_cells();
			onSetPuzzelInGrid();

			score_text.setText("0/"+GridData.NO_OF_WORDS);
			score_text_story_mode.setText("0/"+GridData.NO_OF_WORDS);
		}else{
			new GameGenerate().execute("");
		}
	}

	/**
	 *This method sets the Word:Hint map from puzzel_word object for all Classic Puzzles
	 * */
	private void setHintsForClassicPuzzles(){
		// Builds GameData.solution from the word-to-hint map of the first queued puzzle, one
		// "word__hint" entry per word; the hint part supplies the later fields, so readers find
		// the row at field 1 and the column at field 2.
		if( GameData.puzzelList.size() >0)
		{
			Puzzle_Word pzlWrd =  GameData.puzzelList.get(0);

			HashMap<String,String> hints = null;
			if(pzlWrd != null)
			{
				hints = pzlWrd.getWordHints();
			}

			GameData.solution.clear();

			Log.d("GameScreen","HintsMap:"+hints);

			String hintsStr = "";
			if(hints!= null){
				Set<String> words = hints.keySet();
				for(String word : words)
				{
					//added hints
					hintsStr = hintsStr+word+"__"+hints.get(word)+",";
				}
			}else{
				Crashlytics.log("CustomLOG:GameScreen:SetClassicHints:NullPointerException:Map is Null, Unable to call KeySet()");
			}

			// Strips trailing commas so the split below does not end with empty pieces.
			if(hintsStr.length()>0){
				while(hintsStr.charAt(hintsStr.length()-1) == ',')
				{
					hintsStr = hintsStr.substring(0, hintsStr.length()-1);
				}
			}

			// With no hints at all the string is empty and the split yields one empty piece, so
			// solution then holds a single empty string.
			String[] solutionArr = hintsStr.split(",");

			GameData.solution = null;
			GameData.solution = new ArrayList<String>(Arrays.asList(solutionArr));
		}
	}
	/** Builds the grid views and binds the row and column references.*/
	private void onCreateGrid(){
		// Builds the grid: dynamic grids are created in code and found by tag, fixed grids are
		// inflated from GridData.grid_layout_id and found by id. Each row becomes a Row and each
		// cell a Column with zero bounds, which getPositions fills in after layout.
		Log.d("GameScreen","onCreateGrid");
		if(activity != null){

			/* Onwards this point, GameMode is identified and handled separately */
			if(GameData.GRID_TYPE == 100 ){


				//based on grid rows & columns dynamic view will be  repeated
				DynamicGrid dynGrid 		=  	new DynamicGrid(GridData.NO_OF_ROWS, GridData.NO_OF_COLUMN);
				// DynamicGrid lays out NO_OF_ROWS rows of NO_OF_COLUMN text views, tagged so they
				// can be found with getRowTag and getColumnTag.
				View repeater 				=  	dynGrid.createGrid(activity);

				dynGrid.setGridBorder(activity);

				//add the view in the given relative layout
				mainLayout.addView(repeater);

				//assign full Grid Layout object (using tag)
				gridLayout = (LinearLayout)mainLayout.findViewWithTag(DynamicGrid.getRootTag());


				//create row object referances
				for(int rowIdx = 0; rowIdx < GridData.NO_OF_ROWS; rowIdx++)
				{

					//assign each row Layout object (using tag)
					LinearLayout ll = (LinearLayout)mainLayout.findViewWithTag(DynamicGrid.getRowTag(rowIdx));

					// Bounds start at zero and stay so until MyView's size change triggers
					// getPositions.
					Row row = new Row(ll,0,0);

					rows.add(row);

					//create column object referances
					for(int colIdx = 0; colIdx < GridData.NO_OF_COLUMN; colIdx++)
					{
						//Grid element
						TextView txt = (TextView)ll.findViewWithTag(DynamicGrid.getColumnTag(rowIdx, colIdx));

						txt.setTypeface(((WordsearchApp)activity.getApplicationContext()).getRegularTypeFace());

						Column column = new Column(txt,0,0);

						cols.add(column);
					}
				}
				Log.d("GameScreen","Size-1051:"+GridData.NO_OF_ROWS+":"+GridData.NO_OF_COLUMN+":"+GridData.GRID_TYPE);
			}
			else
			{
				/*	Onwards this point, Games other then seeds mode will work as follow				*/

				//add layout to the main layout of resource
				LayoutInflater inf = LayoutInflater.from(activity);
				// Fixed grids come from a prepared layout whose row and cell ids are listed in
				// GridData.grid_row_id and grid_txt_id.
				View v = inf.inflate(GridData.grid_layout_id,null);
				RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
						android.view.ViewGroup.LayoutParams.FILL_PARENT,
						android.view.ViewGroup.LayoutParams.FILL_PARENT);
				mainLayout.addView(v,params);
				//get the grid layout reference from the inflated view
				gridLayout = (LinearLayout)v.findViewById(GridData.grid_id);
				if( gridLayout != null )
				{
					gridLayout.setVisibility(View.VISIBLE);
				}

				//get the grid row reference from main layout of resource
				for(int idx = 0; idx < GridData.NO_OF_ROWS; idx++){
					LinearLayout ll = (LinearLayout)activity.findViewById(GridData.grid_row_id[idx]);

					Row row = new Row(ll,0,0);

					rows.add(row);

					//get grid column reference from main layout of resource
					for(int idx1 = 0; idx1 < GridData.NO_OF_COLUMN; idx1++){
						// Cells beyond the id table are skipped, so a grid declared larger than
						// its table gets fewer Column entries.
						if(idx1 < GridData.grid_txt_id[0].length && idx < GridData.grid_txt_id.length){
							TextView txt = (TextView)activity.findViewById(GridData.grid_txt_id[idx][idx1]);

							Column column = new Column(txt,0,0);

							cols.add(column);
						}
					}
				}
			}


			//clear the question texts
			for(int idx = 0; idx < GridData.NO_OF_WORDS; idx++){
				// Clears the clue views for this many words; views missing from the layout are
				// skipped.
				TextView queTextView = (TextView)activity.findViewById(MyConstants.question_text_id[idx]);
				if(queTextView != null)
					queTextView.setText("");
			}


			//as per given word count set visibilities of the rows in question grid
			for(int idx = 1; idx < MyConstants.question_view_id.length; idx++){
				// Shows every clue row from index 1 up, then hides rows past a limit derived from
				// the word count. For 13 or 14 words the limit is 13/3+2 = 14/3+2 = 6, so rows 6
				// and up are hidden; the first two branches hide only rows above NO_OF_WORDS/3+1,
				// the next two that row as well. Row 0 is never touched.
				LinearLayout linLay = (LinearLayout)activity.findViewById(MyConstants.question_view_id[idx]);

				if(linLay != null)
					linLay.setVisibility(View.VISIBLE);

				if(GridData.NO_OF_WORDS == MyConstants.NO_WORD_WORD_BUFF){
					if( GridData.NO_OF_WORDS/3+1 < idx ){
						if( linLay != null ){
							linLay.setVisibility(View.GONE);
						}
					}
				}else if(GridData.NO_OF_WORDS == MyConstants.NO_WORD_NOOB ){
					if( GridData.NO_OF_WORDS/3+1 < idx ){
						if( linLay != null ){
							linLay.setVisibility(View.GONE);
						}
					}
				}else if(GridData.NO_OF_WORDS == MyConstants.NO_WORD_HALFLING ){
					if( GridData.NO_OF_WORDS/3+1 <= idx ){
						if( linLay != null ){
							linLay.setVisibility(View.GONE);
						}
					}
				}else if(GridData.NO_OF_WORDS == MyConstants.NO_WORD_GRID_7 ){
					if( GridData.NO_OF_WORDS/3+1 <= idx ){
						if( linLay != null ){
							linLay.setVisibility(View.GONE);
						}
					}
				}else if(GridData.NO_OF_WORDS == 14 || GridData.NO_OF_WORDS == 13 ){
					if( GridData.NO_OF_WORDS/3+2 <= idx ){
						if( linLay != null ){
							linLay.setVisibility(View.GONE);
						}
					}
				}
			}


			Log.d("GameScreen","onCreateGrid:finish");
		}else{
			return;
		}
	}
	/** Create Bundles puzzle with CURRENT GameTheme & GRIDType */
	private void onCreateBundlesPuzzle(int index){
		// Parses one bundled puzzle string into GameData and GridData: the word list, the grid
		// letters, the solution entries, the clue texts and, for story and daily themes, the
		// story. index is the level within the chosen theme or story.
		Log.d("GameScreen","onCreateBundlesPuzzle()");

		String p =  "";
		if(GameData.CURRENT_THEME==9){//Halloween
			p = BundledPuzzles.puzzles_halloween[index];
	    }else if(GameData.CURRENT_THEME==8){//Hollywood
	    	p = BundledPuzzles.puzzles_hollywood[index];
	    }else if(GameData.CURRENT_THEME==10){//Christmas
	    	p = BundledPuzzles.puzzles_christmas[index];
	    }else if(GameData.CURRENT_THEME==11){//NewYear
	    	p = BundledPuzzles.puzzles_newYear[index];
	    }else if(GameData.CURRENT_THEME==12){//Valentine
	    	p = BundledPuzzles.puzzles_valentine[index];
	    }else if(GameData.CURRENT_THEME==20){//Blind
	    	p = BundledPuzzles.puzzles_blind[index];
	    }else if(GameData.CURRENT_THEME==22){//Fashion
	    	p = BundledPuzzles.puzzles_fashion[index];
	    }else if(GameData.CURRENT_THEME==23){//Maths
	    	p = BundledPuzzles.puzzles_maths[index];
	    }else if(GameData.CURRENT_THEME==24){//Gardening
	    	p = BundledPuzzles.puzzles_gardening[index];
	    }else if(GameData.CURRENT_THEME==27){//Harvest
	    	p = BundledPuzzles.puzzles_harvest[index];
	    }else if(GameData.CURRENT_THEME==30){//Brands
	    	p = BundledPuzzles.puzzles_brands[index];
	    }else if(GameData.CURRENT_THEME==31){//Season
	    	p = BundledPuzzles.puzzles_season[index];
	    }else if(GameData.CURRENT_THEME==32){//usa
	    	p = BundledPuzzles.puzzles_usa[index];
	    }else if(GameData.CURRENT_THEME==33){//places
	    	p = BundledPuzzles.puzzles_places[index];
	    }else if(GameData.CURRENT_THEME==34){//school
	    	p = BundledPuzzles.puzzles_school[index];
	    }else if(GameData.CURRENT_THEME==36){//olympic
	    	p = BundledPuzzles.puzzles_olympic[index];
	    }else if(GameData.CURRENT_THEME==21){// if Bundled_story themes
	    	// Stories 1 to 10 come from bundled arrays; story 12 reads the level from the dynamic
	    	// story and leaves the string empty when none is set.
	    	if(GameData.CURRENT_STORY ==1){    //if PapaPanov Story
	    		p= BundledPuzzles.papaPanovStory[index];
	    	}else if(GameData.CURRENT_STORY == 2){//if The lady or the Tiger Story
	    		p= BundledPuzzles.lady_or_the_tiger_Story[index];
	    	}else if(GameData.CURRENT_STORY == 3){//if the Valentine Day Story
	    		p= BundledPuzzles.puzzles_valentine_day_Story[index];
	    	}else if(GameData.CURRENT_STORY == 4){//if the Selfish Gaint Story
	    		p= BundledPuzzles.puzzles_selfish_giant_Story[index];
	    	}else if(GameData.CURRENT_STORY == 6){//if the Son of Seven Queens Story
	    		p= BundledPuzzles.puzzles_son_of_seven_queens_story[index];
	    	}else if(GameData.CURRENT_STORY == 5){//if the July 4th Story
	    		p= BundledPuzzles.puzzles_july_4th_Story[index];
	    	} else if(GameData.CURRENT_STORY == 7){//if the Canterville ghost Story
	    		p= BundledPuzzles.puzzles_canterville_ghost_story[index];
	    	} else if(GameData.CURRENT_STORY == 8){//if the Sleepy Hollow Story
	    		p= BundledPuzzles.puzzles_sleepy_hollow_story[index];
	    	}else if(GameData.CURRENT_STORY == 9){//if the GHost Story
	    		p= BundledPuzzles.puzzles_ghost_story[index];
	    	} else if(GameData.CURRENT_STORY == 10){//if the Ghost Cave Story
	    		p= BundledPuzzles.puzzles_ghost_cave_story[index];
	    	}else if(GameData.CURRENT_STORY == 12 && currDynamicStory!=null){//if the dynamic Story
	    		p = currDynamicStory.getLevelContent(index);
	    	}
	    }else if(GameData.CURRENT_THEME==14){//Daily puzzle
	    	// The daily puzzle is looked up under today's date formatted as dd-MM-yy; without a
	    	// stored map nothing is parsed and GameData keeps its previous puzzle.
	    	Map<String, String> dailyPzlMap = SharedPref.getDailyPzlMap(activity);

			if(dailyPzlMap==null){
				Log.d("tag_daily_quest","DailyPuzzle Empty");
				return;
			}

			String date = CommonUtil.getDate(System.currentTimeMillis(), "dd-MM-yy");

			p =  dailyPzlMap.get(date);
	    }

		//get PuzzleString for puzzleWord list
		String[] parts = p.split(":");

		//get gridSize and wordList from parts
		if(GameData.GRID_TYPE==100){
			// Fields of the colon-separated string: 0 and 1 the row and column counts, 2 the
			// comma-separated words, 3 the comma-separated grid letters, 4 the comma-separated
			// solution entries, 6 the "@"-separated clue texts, 7 the story and, for story 5, 8 a
			// closing attribution. Sizes are only taken for dynamic grids; fixed grids already
			// have theirs.
			GridData.NO_OF_ROWS = Integer.parseInt(parts[0].trim());
			GridData.NO_OF_COLUMN = Integer.parseInt(parts[1].trim());
		}

		//for words such as APPLE,GRAPE
		String words = parts[2].trim();
		// The number of words drives the score labels and how many clue rows are shown.
		String arr[] = words.split(",");
		GridData.NO_OF_WORDS = arr.length; // number of words in current puzzel

		//put wordlist to question map object of puzzle
		mapKey.clear();
		// Words are joined with two spaces, which onSetPuzzelInGrid splits on again.
		StringBuffer question =  new StringBuffer();
		for(String w : arr){
			question.append(w).append("  ");
			mapKey.add(w);
		}

		String grid = parts[3].trim();
		String arr1[] = grid.split(",");

		String solution = parts[4].trim();
		String arr2[] = solution.split(",");

		String puzzleQuestion = parts[6].trim();

		//NanoTales and EpiStory
		if(GameData.CURRENT_THEME==21||GameData.CURRENT_GAME_THEME == 14){
			// saveRawNanoTales keeps a plain copy of the story, while rawStory itself later
			// receives the highlight markup.
			rawStory = parts[7].trim();
			saveRawNanoTales(rawStory, arr);

			// Story 5 may carry a closing attribution, appended to the story in the level-up
			// dialog.
			if(GameData.CURRENT_STORY == 5 && parts.length>8){
				epigrammatist = parts[8].trim();
			}
		}

		GameData.hintQuestion.clear();
		GameData.hintQuestion.add(puzzleQuestion);

		GameData.puzzelList.clear();
		// The queue holds only this puzzle, so it is the one placed next.
		Puzzle_Word puzzel_word = new Puzzle_Word(arr1, question);

		GameData.puzzelList.add(puzzel_word);

		// Entries read word__row__col__direction__flag and run parallel to the word list.
		GameData.solution = new ArrayList<String>(Arrays.asList(arr2));

		Log.d("GameScreen","onCreateBundlesPuzzle:finish");
		return;
	}

    /* fill the grid with the next puzzle and set up its words */
    private void onSetPuzzelInGrid() {
        // Places the first queued puzzle on the grid and sets up its word lists, clue views, score
        // entries and story text, then removes it from the queue. Classic rounds also start
        // generating further puzzles in the background.
        Log.d("GameScreen", "onSetPuzzelInGrid()");

        if (activity != null) {
            if (((MainScreen) activity).soundCheck) {
                SoundHandling.gameStartClick(activity);
            }
            // Letters are read in row-major order, so letter k lands at row k / NO_OF_COLUMN and
            // column k % NO_OF_COLUMN; positions past the end of the letter list stay null.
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

            // The four shared lists are cleared before refilling: static keeps the full list for
            // index lookups, dynamic the words still to find, hint the words still to hint, and
            // findWord the words found.
            GameData.gameWordListStatic.clear();
            GameData.gameWordListDynamic.clear();
            GameData.gameWordListHint.clear();
            GameData.gameWordListFindWord.clear();

            // Splitting on two spaces undoes the joining done when the puzzle was parsed.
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

            // Kept for putting the grid letters back after the activity is recreated.
            if (GameData.puzzelList.size() > 0)
                GameData.oldPuzzel = GameData.puzzelList.get(0).puzzelList;

            int imageviewLineCounter = 0;

            // Classic clues are the words themselves; other themes show the "@"-separated clue
            // texts, and story themes embed them in the story instead.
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
                    // Score maps each word to what the player sees for it; here a classic word
                    // maps to itself.
                    Score.getInstance().put(word, word);
                }
            } else {
                String qWord = GameData.hintQuestion.get(0);
                String[] words = qWord.split("@");

                if (GameData.CURRENT_THEME != 21 &&
                        GameData.CURRENT_GAME_THEME != 14) {
                    int k = 0;
                    for (String word : words) {
                        RelativeLayout question_layout = null;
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
                                // U+2011 is the non-breaking hyphen, so a clue with an underscore
                                // shows a hyphen the text view will not break a line at.
                                if (word.contains("_")) {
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
                        // mapKey and the clue texts are parallel, so word k is entered with clue
                        // k.
                        Score.getInstance().put(mapKey.get(k), words[k]);
                        k++;
                    }
                } else { // story themes: words are highlighted inside the story text
                    // Stored stories write line breaks as a backslash followed by n; they become
                    // HTML breaks because the story is rendered with Html.fromHtml.
                    if (rawStory.contains("\\n"))
                        rawStory = rawStory.replace("\\n", "<br>");
                    for (int i = 0; i < words.length; i++) {
                        String thisWrd = words[i];
                        String temp;
                        // &#8209; is the HTML entity for the same non-breaking hyphen used for
                        // clue views.
                        thisWrd = thisWrd.replace("_", "&#8209;");
                        // Replaces placeholder @(i+1) with the clue in yellow, keeping a following
                        // space or punctuation inside the markup: with clue "SNOW", "the @1, fell"
                        // becomes "the <font color='yellow'>SNOW,</font> fell". The exact markup
                        // goes into questionsMap so a found word can later replace it.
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
                        questionsMap.put(mapKey.get(i), temp);
                        Score.getInstance().put(mapKey.get(i), words[i]);
                    }
                    Log.d("tag_daily_quest", "1");
                    setStory(rawStory);
                }
            }

            // The placed puzzle leaves the queue, so the next entry is the one to use next.
            if (GameData.puzzelList.size() > 0)
                GameData.puzzelList.remove(0);

            // Classic rounds keep a short queue of generated puzzles ready for the next round.
            if (GameData.CURRENT_GAME_THEME == 16)
                new PuzzelGenerat().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, "");
        }
    }

    /**
     * Creates the daily-quest list with an empty backing list; setStory fills it.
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

    /**
     * Shows the story: the daily quest splits it on "nnn" into list items, other stories render it
     * as HTML with the yellow and underline markup. Null or empty text changes nothing.
     */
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

            // The form followed by a space is replaced first, so that space does not start the
            // next line.
            rStory = rStory.replace("\\n ", "\n");
            rStory = rStory.replace("\\n", "\n");


            completeNanoStory = rStory;
            String[] nanoTales = rStory.split("nnn");

            rawNanoTalesList = new ArrayList<>();
            for (int i = 0; i < nanoTales.length; i++) {
                rawNanoTalesList.add(nanoTales[i]);
            }
        }

    }

    /**
     * Classic word lists come from the solution entries, whose word token is the part before the
     * first "__".
     */
    private void addClassicWord() {
        GameData.gameWordListStatic.clear();
        GameData.gameWordListDynamic.clear();
        GameData.gameWordListHint.clear();

        for (int i = 0; i < GameData.solution.size(); i++) {
            String s = GameData.solution.get(i).split("__")[0];
            GameData.gameWordListStatic.add(s);
            GameData.gameWordListDynamic.add(s);
            GameData.gameWordListHint.add(s);
        }
    }

    /**
     * Creates the three paints and gives them a first random color.
     */
    private void initPaint() {
        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        mPaint.setDither(true);
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setStrokeJoin(Paint.Join.BEVEL);
        mPaint.setStrokeCap(Paint.Cap.SQUARE);
        mPaint.setStrokeWidth(GridData.BORDER_SIZE);
        // Paint.setColor also replaces the alpha, which is why every later color change sets the
        // alpha again after the color.
        mPaint.setAlpha(MyConstants.mpaint_transprent);

        wallPaint = new Paint();
        wallPaint.setStyle(Paint.Style.FILL);
        wallPaint.setAntiAlias(true);
        wallPaint.setDither(true);
        wallPaint.setStrokeJoin(Paint.Join.BEVEL);
        wallPaint.setStrokeCap(Paint.Cap.SQUARE);
        wallPaint.setStrokeWidth(GridData.BORDER_SIZE);
        wallPaint.setAlpha(MyConstants.mpaint_transprent);

        mCircle = new Paint();
        mCircle.setAntiAlias(true);
        mCircle.setDither(true);
        mCircle.setStrokeJoin(Paint.Join.ROUND);
        mCircle.setStyle(Paint.Style.STROKE);
        mCircle.setStrokeWidth(4.5f);
        mCircle.setStrokeCap(Paint.Cap.ROUND);
        mCircle.setAlpha(MyConstants.mpaint_transprent);
        getRandomColor();
    }

    /**
     * Applies a saved color to all three paints without touching the pool; oldLineDraw uses it to
     * redraw each stored line in its own color.
     */
    private void setColorIndex(int color) {
        currentDrawColor = color;
        mPaint.setColor(currentDrawColor);
        mPaint.setAlpha(MyConstants.mpaint_transprent);
        wallPaint.setColor(currentDrawColor);
        wallPaint.setAlpha(MyConstants.mpaint_transprent);
        mCircle.setColor(currentDrawColor);
        mCircle.setAlpha(MyConstants.mpaint_transprent);
    }

    /* generate drawing canvas color */
    private void getRandomColor() {
        // Refills the pool only once it is empty; duplicate ids in MyConstants.color_ids are added
        // once.
        if (drawColor.size() == 0) {
            for (int i = 0; i < MyConstants.color_ids.length; i++) {
                if (!drawColor.contains(MyConstants.color_ids[i])) {
                    drawColor.add(MyConstants.color_ids[i]);
                }
            }
        }
        // The pool holds resource ids, so the chosen entry is resolved to an ARGB value before
        // use.
        int color_index = GameData.random.nextInt(drawColor.size());
        currentDrawColor = resources.getColor(drawColor.get(color_index));
        mPaint.setColor(currentDrawColor);
        mPaint.setAlpha(MyConstants.mpaint_transprent);
        wallPaint.setColor(currentDrawColor);
        wallPaint.setAlpha(MyConstants.mpaint_transprent);
        mCircle.setColor(currentDrawColor);
        mCircle.setAlpha(MyConstants.mpaint_transprent);
        // Removing the used id keeps the next word's line in another color until the pool runs
        // out.
        drawColor.remove(color_index);
    }

    /**
     * Starts a rewarded video. The reward only marks success; the reveal itself happens in
     * onResume once the player is back on this screen.
     */
    private void showRevealWordVideo() {
        Log.d("tag_watch_video", "OnRevealWord-clicked");
        if (activity != null) {
            videoRequest = true;
            useCircleFromRes = true;
            ((MainScreen) activity).showRewardedVideo(new HomeScreen.Callback() {
                @Override
                public void onSuccess(String s) {
                    // A reward that arrives after the player left the game screen, or when nothing
                    // is left to reveal, is not recorded.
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

    /**
     * Reveals a word and records the reward: the reward count and last reward time, which control
     * when the next video may be watched, the watch count and an analytics event.
     */
    private void revealWordAfterWatchVideo() {
        revealAWordToUser();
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
        // Reveals a random unhinted word by circling its first letter. Callers make sure
        // gameWordListHint is not empty, since an empty list would make the get below fail.
        Log.d("GameScreen", "revealAWordToUser()");
        resetPokeHintCondition();
        CustomToast.getInstance().set("A word has been revealed.").show();
        int k = 0;
        if (GameData.gameWordListHint.size() > 0)
            k = new Random().nextInt(GameData.gameWordListHint.size());
        String q = GameData.gameWordListHint.get(k);

        int p = find(q, GameData.gameWordListStatic);
        String str;
        if (GameData.CURRENT_GAME_THEME != 16)
            str = GameData.solution.get(p);
        else
            str = getHintForClassicTheme(q);
        String[] split_hint = str.split("__");
        GameData.gameWordListHint.remove(q);
        int word_index = GameData.gameWordListStatic.indexOf(q);
        // Appends the index to the "@"-joined hint string exactly as a paid hint does, so the
        // reveal is restored like one.
        if (currenThemeHintIndex.equals("")) {
            currenThemeHintIndex += "" + word_index;
        } else {
            currenThemeHintIndex = currenThemeHintIndex + "@" + word_index;
        }
        myView.drawCircle(Integer.parseInt(split_hint[1]), Integer.parseInt(split_hint[2]));
    }

    /**
     * Returns the first solution entry whose word token equals q. The word must be present, since
     * running off the end leaves k equal to the list size.
     */
    private String getHintForClassicTheme(String q) {
        int k = 0;
        for (String s : GameData.solution) {
            // Takes the first solution entry whose word token is q.
            if (s.split("__")[0].equals(q)) break;
            k++;
        }
        return GameData.solution.get(k);
    }

    /* find the word in list */
    private int find(String w, ArrayList<String> list) {
        // Position of w in list compared without case, or -1 when absent.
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
        // Tears the screen down: stops both timers, clears saved line data and canvas positions,
        // hides the blocker and hint overlay, dismisses level dialogs and removes the game layout.
        // activity is nulled last, which later callbacks test.
        if (activity != null) {
            Log.d("GameScreen", "onLeaveScreen()");
            stopHintPokeTimer();
            GameData.isGameScreen = false;
            // Saved lines belong to the puzzle on screen, so they are dropped when leaving.
            GameData.convasData.clear();
            GameData.resetCanvasPositions();
            LogHelper.e("onLeaveScreen:", "cleared to:" + GameData.convasData);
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
            if (view.getVisibility() == View.VISIBLE) {
                view.setVisibility(View.INVISIBLE);
            }

            applicationParentFrameLayout.removeView(gameLayout);
            activity = null;
        }

    }

    /* on button click listener */
    @Override
    public void onClickAction(View view) {

    }

	/**
	 * Restores a game after the activity was recreated. Nearly all shared GameData and GridData
	 * state is read back from the bundle, the grid layout ids are rebuilt from the grid type,
	 * non-classic puzzles are parsed again to rebuild their solution and story maps, and cells are
	 * rebuilt from the saved letters. Any exception in that last part sends the player to screen
	 * 1.
	 */
	@Override
	public boolean onCreate(Bundle savedInstanceState) {
		Log.d("GameScreen", "onCreate()");

		if (savedInstanceState != null) {
			Log.d("GameScreen", "onCreateSaveState");
			// The current story was saved as JSON by onSaveInstanceState and is turned back into a
			// Story with Gson.
			String currentStory = savedInstanceState.getString("current_dynamic_story_json");
			Gson gson = new Gson();
			Story story = gson.fromJson(currentStory, Story.class);
			ScreenSwitchHandler.getInstance().setCurrentDynamicStory(story);
			currDynamicStory = story;

			GameData.CURRENT_GAME_TYPE = savedInstanceState.getBoolean("current_game_type");

			GameData.CURRENT_GAME_THEME = savedInstanceState.getInt("ss_current_game_theme");
			newScore = savedInstanceState.getInt("ss_current_game_score", 0);
			LogHelper.e("Current game theme", GameData.CURRENT_GAME_THEME + " classic-16");
			// Only the classic theme keeps its solution and indexes in the bundle; other themes
			// reparse their puzzle and take indexes from preferences.
			if (GameData.CURRENT_GAME_THEME == 16) {
				GameData.solution = savedInstanceState.getStringArrayList("ss_classic_solution");
				currenThemeHintIndex = savedInstanceState.getString("ss_current_hint_index");
				LogHelper.e("currentThemeHintIndex", currenThemeHintIndex);
				LogHelper.e("currentThemeHintIndex", "setting inside on create");
				currenThemeWordIndex = savedInstanceState.getString("ss_current_word_index");
			}
			GameData.CURRENT_STORY = savedInstanceState.getInt("ss_current_game_story");
			// Restores the unused color pool so found-word colors continue without early repeats.
			Serializable word_color = savedInstanceState.getSerializable("word_color_copy");
			if (word_color != null) {
				drawColor.addAll((ArrayList<Integer>) word_color);
			}
			// Makes onGameViewCreate put the saved letters back instead of a new puzzle, and is
			// cleared once MyView has redrawn.
			GameData.reCreat = true;

			GameData.vertical_Index = savedInstanceState.getStringArrayList("vertical_Index");
			GameData.horizontal_Index = savedInstanceState.getStringArrayList("horizontal_Index");
			GameData.top_dig_Index = savedInstanceState.getStringArrayList("top_dig_Index");
			GameData.bottom_dig_Index = savedInstanceState.getStringArrayList("bottom_dig_Index");
			GameData.is_index_Array_true = savedInstanceState.getInt("is_index_Array_true");
			GameData.first_cell_chekc = savedInstanceState.getBoolean("first_cell_chekc");
			GameData.first_cell_index_value = savedInstanceState.getString("first_cell_index_value");
			GameData.gameWordListStatic = savedInstanceState.getStringArrayList("GameWordList");
			GameData.gameWordListDynamic = savedInstanceState.getStringArrayList("GameWordList_check");
			GameData.gameWordListFindWord = savedInstanceState.getStringArrayList("GameWordList_found_check");
			GameData.gameWordListHint = savedInstanceState.getStringArrayList("hintWordList_check");
			// Appends to the existing builder rather than replacing its content.
			GameData.wordList.append(savedInstanceState.getString("wordList"));
			GameData.mint = savedInstanceState.getInt("mint");
			GameData.selected_cell_alpha = savedInstanceState.getString("selected_cell_alpha");
			GameData.isCellfirstindexCheck = savedInstanceState.getBoolean("isCellfirstindexCheck");
			GameData.sec = savedInstanceState.getInt("timeCount");
			GameData.CURRENT_THEME = savedInstanceState.getInt("CURRENT_THEME");
			Collection<Puzzle_Word> listOfPuzzleWords = (Collection<Puzzle_Word>) savedInstanceState
					.getSerializable("puzzelList");

			if (listOfPuzzleWords != null) {
				GameData.puzzelList = new Vector<Puzzle_Word>(listOfPuzzleWords);
			}
			GameData.isExitCheck = savedInstanceState.getBoolean("isExitCheck");
			SharedPref.currentGameFinalScore = savedInstanceState.getInt("finalScore");
			GameData.oldPuzzel = savedInstanceState.getStringArray("old_puzzel");
			GameData.convasData = (ArrayList) savedInstanceState.getSerializable("convasData");
			LogHelper.i("canvas data", GameData.convasData.toString());
			GameData.GAME_COUNTS = savedInstanceState.getInt("game_count");
			GameData.isTimer = savedInstanceState.getBoolean("is_timer");
			if (GameData.CURRENT_GAME_THEME == 16) {
				isGameOverScreen = savedInstanceState.getBoolean("game_over_dialog");
			}
			GameData.checkGameOverScreen = savedInstanceState.getBoolean("exit_screen_check");
			GameData.timeFormat = savedInstanceState.getString("time_format");
			GameData.CURRENT_GAME_TYPE = savedInstanceState.getBoolean("current_game_type");
			GameData.CURRENT_PUZZLE_ID = savedInstanceState.getInt("current_puzzle_id_no");
			SharedPref.total_hint = savedInstanceState.getInt("local_total_hint");
			whichGame = savedInstanceState.getString("which_game");
			// Themes 8 and 9 do not save the found-word count, so it is not read back for them.
			if (GameData.CURRENT_THEME != 8 && GameData.CURRENT_THEME != 9) {
				GameData.count_no_of_words_play = savedInstanceState.getInt("count_no_of_words_play");
			}

			// Story and daily themes need the word order and markup map to underline words in the
			// restored story.
			if (GameData.CURRENT_THEME == 21 || GameData.CURRENT_THEME == 14) {
				mapKey = savedInstanceState.getStringArrayList("story_map_key");
				questionsMap = (HashMap<String, String>) savedInstanceState.getSerializable("story_map");
				if (questionsMap != null)
					LogHelper.e("map", questionsMap.toString());
				if (mapKey != null)
					LogHelper.e("map key", mapKey.toString());
			}

			GameData.easyPuzzel = (HashMap) savedInstanceState.getSerializable("easy_puzzel");
			GameData.mediumPuzzel = (HashMap) savedInstanceState.getSerializable("medium_puzzel");
			GameData.hardPuzzel = (HashMap) savedInstanceState.getSerializable("hard_puzzel");
			isFirstTimeGameGenerate = savedInstanceState.getBoolean("first_time_game_generate");
			GridData.NO_OF_ROWS = savedInstanceState.getInt(Common.NO_OF_ROWS);
			GridData.NO_OF_COLUMN = savedInstanceState.getInt(Common.NO_OF_COLUMN);
			GridData.grid_id = savedInstanceState.getInt(Common.GRID_ID);
			GridData.grid_layout_id = savedInstanceState.getInt(Common.GRID_LAYOUT_ID);
			GridData.NO_OF_WORDS = savedInstanceState.getInt(Common.NO_OF_WORDS);
			GridData.NO_OF_ALPHA_MIN = savedInstanceState.getInt(Common.NO_OF_ALPHA_MIN);
			GridData.NO_OF_ALPHA_MAX = savedInstanceState.getInt(Common.NO_OF_ALPHA_MAX);
			GridData.QUESTION_TEXT_SIZE = savedInstanceState.getInt(Common.QUESTION_TEXT_SIZE);
			GridData.GRID_CELL_TEXT_SIZE = savedInstanceState.getInt(Common.GRID_CELL_TEXT_SIZE);
			GridData.BORDER_SIZE = savedInstanceState.getInt(Common.BORDER_SIZE);
			GameData.GRID_TYPE = savedInstanceState.getInt("grid_type");
			GameData.DAYS_PUZZEL = savedInstanceState.getString("sp_days_puzzel_name");
			isOnRestartIsCall = savedInstanceState.getBoolean("on_restartis_call");
			// Constructing GridData with the restored grid type reloads the id tables the grid
			// views are found by.
			new GridData(GameData.GRID_TYPE, activity);

			if (GameData.CURRENT_THEME == 14) {
				currenThemeWordIndex = savedInstanceState.getString("daily_quest_curr_word_idx");
				currenThemeHintIndex = savedInstanceState.getString("daily_quest_curr_hint_idx");
				nanoTalesList = savedInstanceState.getStringArrayList("nano_tales_list");
				rawNanoTalesList = savedInstanceState.getStringArrayList("raw_nano_tales_list");
			}
			try {
				// Reparsing also resets GameData.puzzelList and solution to the bundled values for
				// this level.
				if (GameData.CURRENT_GAME_THEME != 16) {
					onCreateBundlesPuzzle(GameData.CURRENT_PUZZLE_ID);
				}

				isOnRestartIsCall = savedInstanceState.getBoolean("on_restartis_call");
				HandleTracking.HOME_LABELS_DATE_SECLECTED = savedInstanceState.getString("dateSelected");

				// Cells come from the saved letters, so oldPuzzel must hold at least rows times
				// columns entries.
				init_cells_onRestore();
				whichGame = GameScreenUtil.getWhichGame();
				GameScreenUtil.displayTracking(whichGame, activity);
			} catch (Exception e) {
				stopHintPokeTimer();
				ScreenSwitchHandler screenSwitchHandler = ScreenSwitchHandler.getInstance();
				screenSwitchHandler.setCurrentScreenID(1, activity,
						null);
				screenSwitchHandler.getCurrentScreen().onCurrentScreen();
			}
		}
		return true;
	}

	/**
	 * This screen adds no menu items.
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return false;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		return false;
	}

	/**
	 * Starts the idle timers only when CURRENT_GAME_TYPE is set; both start methods do nothing
	 * when already running.
	 */
	@Override
	public void onStart() {
		Log.d("GameScreen", "onStart()");
		if (GameData.CURRENT_GAME_TYPE) {
			startHintPokeTimer();
			startVideoTimer();
		}
	}

	/**
	 * Resumes play. Game-over states return early so the clock stays stopped; otherwise the clock
	 * restarts, the daily quest registers its network listener again, the idle timers restart, and
	 * a video completed while away reveals its word one second later.
	 */
	@Override
	public void onResume() {
		Log.d("GameScreen", "onResume()");
		gamePause = false;
		if (isGameOverScreen || GameData.checkGameOverScreen) {
			return;
		}

		// Forcing isTimer false when no handler exists makes the toggle below start a clock;
		// otherwise it restarts the clock that onPause stopped.
		if (GameData.mHandler == null) {
			GameData.isTimer = false;
		}
		timerCall();

		if (activity != null && GameData.CURRENT_THEME == 14) {
			try {
				((MainScreen) activity).registerNetworkReceiver();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		updatingQuest = false;
		if (GameData.CURRENT_GAME_TYPE) {
			startVideoTimer();
			startHintPokeTimer();
		}
		// The delay lets the screen settle before the circle animation plays; activity is checked
		// again because the screen may have been left in that second.
		if (videoRequest && videoSuccess) {
			new Handler().postDelayed(new Runnable() {

				@Override
				public void run() {
					if (activity != null) {
						useCircleFromRes = false;
						revealWordAfterWatchVideo();
					}

				}
			}, 1000);
		}
		videoRequest = false;
		videoSuccess = false;

	}

	/**
	 * Creates the exit confirmation once and reuses it. Yes records stats and leaves through
	 * onSwitchScreen; No restarts the clock if it is stopped and clears the exit flag so the grid
	 * accepts touches again.
	 */
	private GameExitDialog getGameExitDialog() {
		if (gameExitDialog == null) {
			gameExitDialog = new GameExitDialog(activity);
			gameExitDialog.setOnActionListener(new GameExitDialog.OnActionListener() {

				@Override
				public void onYes() {
					CommonUtil.checkForBasicStats(activity, totalScoreAtStart, totalHintsAtStart);
					timerCall();
					gameExitDialog.dismiss();
					Log.d("tag_home_update", "onYes-game");
					onSwitchScreen();
				}

				@Override
				public void onNo() {
					if (!GameData.isTimer) {
						timerCall();
					}
					gameExitDialog.dismiss();
					Log.d("tag_home_update", "onNo-game");
					GameData.checkGameOverScreen = false;
				}
			});
		}
		return gameExitDialog;
	}

	/**
	 * Returns the screen id to go to, or -2 while the classic exit confirmation is shown instead
	 * of leaving. It stops the idle timers, saves hint indexes and syncs stats and progress before
	 * choosing the target.
	 */
	@Override
	public int onBackPressed() {
		int screenId;
		if (activity == null) {
			screenId = 1;
		} else {
			stopHintPokeTimer();

			Log.d("tag_daily_quest", "onBackPress-GameScreen");
			screenId = 1;

			if (isGameOverScreen) {
				HandleTracking.GAME_ACTIONS_WHICH_GAME = whichGame;

				HandleTracking.getInstance(activity).gameoverCatEvents(
						HandleTracking.GAME_ACTIONS_WHICH_GAME, HandleTracking.GAME_LABELS_BACK);
			} else {
				HandleTracking.GAME_ACTIONS_WHICH_GAME = whichGame;
				HandleTracking.getInstance(activity).gameCatEvents(HandleTracking.GAME_ACTIONS_WHICH_GAME,
						HandleTracking.GAME_LABELS_BACK);
			}

			saveCurrentHint();

			// Stats are synced locally first. Then unchanged hints with no pending sync only
			// trigger a stats check, while anything else sets the sync flag and sends all basic
			// stats; the daily quest does this only when its date is valid.
			CommonUtil.syncBasicStatsLocally(activity);

			// Update data in server after user left the game screen
			if (GameData.CURRENT_THEME != 14) {
				if (totalHintsAtStart == SharedPref.getInt(activity, "total_hint")
						&& !SharedPref.getFlagHintsRequireSync(activity)) {
					// Hints unchanged
					CommonUtil.checkForBasicStats(activity, totalScoreAtStart, totalHintsAtStart);
				} else {
					SharedPref.setFlagHintsRequireSync(activity, true);
					CommonUtil.updateBasicStatsInServer(activity);
				}
			} else {
				// Only sync when the quest date is valid
				if (CommonUtil.isValidQuestDate(activity)) {
					if (totalHintsAtStart == SharedPref.getInt(activity, "total_hint")
							&& !SharedPref.getFlagHintsRequireSync(activity)) {
						// Hints unchanged
						CommonUtil.checkForBasicStats(activity, totalScoreAtStart, totalHintsAtStart);
					} else {
						SharedPref.setFlagHintsRequireSync(activity, true);
						CommonUtil.updateBasicStatsInServer(activity);
					}
				}
			}

			// Story and theme-17 progress is sent only if the indexes changed during this visit.
			if ((GameData.CURRENT_GAME_THEME == 21 || GameData.CURRENT_GAME_THEME == 17)
					&& (!currThemeHintIndexAtStart.equals(currenThemeHintIndex) || !currThemeWordIndexAtStart
							.equals(currenThemeWordIndex))) {
				updateGameStatsInServer();
			}

			if (GameData.CURRENT_GAME_THEME == 16) {

				// Only a started classic puzzle that is not over asks for confirmation; the clock
				// is paused while the dialog is open and checkGameOverScreen makes the grid ignore
				// touches.
				if (isFirstTimeGameGenerate) {
					if (!isGameOverScreen) {

						if (progressText.getVisibility() == View.VISIBLE) {
							progressText.setVisibility(View.GONE);
						}
						if (GameData.isTimer) {
							timerCall();
						}
						GameExitDialog gameExitDialog = getGameExitDialog();
						gameExitDialog.show();
						GameData.checkGameOverScreen = true;

						screenId = -2;
					}
				} else {
					screenId = 1;
				}

			}

			// Later assignments override earlier ones, so theme 17 returns 5, theme 21 returns 18
			// and the daily quest returns 1.
			if (GameData.CURRENT_GAME_THEME == 17) {
				screenId = 5;
			}
			if (GameData.CURRENT_GAME_THEME == 21) {
				screenId = 18;
			}
			// Daily progress is uploaded only with a connection and a valid quest date; either
			// failure is shown as a toast and the player still leaves.
			if (GameData.CURRENT_THEME == 14) {
				if (!CommonUtil.isConnectedToInternet(activity)) {
					// No connection, quest sync failed
					CustomToast.getInstance()
							.set(activity.getResources().getString(R.string.daily_quest_sync_fail)).show();
				} else {
					Log.d("tag_daily_quest", "onBackPress:" + currenThemeHintIndex + ":"
							+ currThemeHintIndexAtStart);

					// Update quest progress
					if (!currThemeHintIndexAtStart.equals(currenThemeHintIndex)
							|| !currThemeWordIndexAtStart.equals(currenThemeWordIndex)) {
						if (CommonUtil.isValidQuestDate(activity)) {
							updateQuestStatsInServer(1);
						} else {
							CustomToast.getInstance().set("Date Verification Failed").show();
						}
					}
				}
				GameData.checkGameOverScreen = false;
				screenId = 1;
			}
		}
		return screenId;
	}

	/**
	 * Cancels the poke timer and the video timer; nulling them lets the start methods create new
	 * ones later.
	 */
	private void stopHintPokeTimer() {
		if (hintPokeTimer != null) {
			hintPokeTimer.cancel();
			hintPokeTimer = null;
			Log.d("tag_poke_hint", "TimerStopped");
		}

		stopVideoTimer();
	}

	private void stopVideoTimer() {
		if (watchVideoTimer != null) {
			watchVideoTimer.cancel();
			watchVideoTimer = null;
			Log.d("tag_watch_video", "TimerStopped");
		}
	}

	/**
	 * Theme 21 goes back to its story screen (18). Classic (16) goes to the classic screen, and
	 * everything else goes to screen 1. The first check reads CURRENT_THEME and the second reads
	 * CURRENT_GAME_THEME.
	 */
	private void onSwitchScreen() {
		if (activity != null) {
			stopHintPokeTimer();

			Log.d("tag_home_update", "onSwitchScreen-game:" + GameData.CURRENT_THEME);

			if (GameData.CURRENT_THEME == 21) {
				if (GameData.CURRENT_STORY == 1) {

					ScreenSwitchHandler screenSwitchHandler = ScreenSwitchHandler.getInstance();
					screenSwitchHandler.setCurrentScreenID(18,
							activity, screenSwitchHandler.getCurrentDynamicStory());
					screenSwitchHandler.getCurrentScreen().onCurrentScreen();

				} else {

					ScreenSwitchHandler screenSwitchHandler = ScreenSwitchHandler.getInstance();
					screenSwitchHandler.setCurrentScreenID(18,
							activity, screenSwitchHandler.getCurrentDynamicStory());
					screenSwitchHandler.getCurrentScreen().onCurrentScreen();
				}

			} else if (GameData.CURRENT_GAME_THEME == 16) {
				SwitchUtil.switchToClassicScreen(activity, null);
			} else {
				ScreenSwitchHandler screenSwitchHandler = ScreenSwitchHandler.getInstance();
				screenSwitchHandler.setCurrentScreenID(1,
						activity, null);
				screenSwitchHandler.getCurrentScreen().onCurrentScreen();
			}
		}
	}

	/**
	 * Marks the game paused. Outside game-over states it stops a running clock through the
	 * timerCall toggle and uploads daily progress.
	 */
	@Override
	public void onPause() {
		Log.d("GameScreen", "onPause()");
		gamePause = true;
		if (isGameOverScreen || GameData.checkGameOverScreen) {
			return;
		}
		if (GameData.mHandler != null) {
			timerCall();
			makeDailyQuestUpdate();
		}
	}

	/**
	 * Uploads daily progress again; updatingQuest keeps this from overlapping an upload started in
	 * onPause.
	 */
	@Override
	public void onStop() {
		Log.d("GameScreen", "onStop()");
		makeDailyQuestUpdate();
	}

	@Override
	public void onDestroy() {
		Log.d("GameScreen", "onDestroy()");
		stopHintPokeTimer();
	}

	/**
	 * Writes the hint and found-word strings where the next visit reads them: the daily-quest
	 * entries or the theme's keys. Story themes also record the completed words for this story
	 * level.
	 */
	private void saveCurrentHint() {
		if (GameData.CURRENT_THEME == 14) {
			SharedPref.saveDailyPzlWordIdx(activity, currenThemeWordIndex);
			SharedPref.saveDailyPzlHintIdx(activity, currenThemeHintIndex);
		} else {
			SharedPref.putString(activity, currentThemeWordIndexKay, currenThemeWordIndex);
			SharedPref.putString(activity, currentThemeHintKay, currenThemeHintIndex);
		}
		SharedPref.putInt(activity, "game_score", SharedPref.total_score);

		if (GameData.CURRENT_THEME == 21) {
			((MainScreen) activity).getStoryPreferences().setCompletedWordIndex(
					GameData.CURRENT_STORY, GameData.CURRENT_PUZZLE_ID, currentThemeHintKay);
		}
	}


    /**
     * Saves what is needed to rebuild the game after recreation. Both timers stop first, indexes
     * go to preferences, and the shared GameData, GridData and score state goes into the bundle
     * under the keys onCreate and onRestoreInstanceState read back.
     */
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
        // Score's map is stored as two parallel lists, keys and values at the same positions,
        // which onRestoreInstanceState zips back together.
        HashMap<String,String> puzzles = Score.getInstance().getPuzzles();
        final ArrayList<String> score_keys = new ArrayList<String>();
        final ArrayList<String> score_words = new ArrayList<String>();
        if( puzzles!=null) {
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
        // The remaining color pool is kept so restored play does not repeat colors early.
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
        // Story themes also keep the word order, the markup map and the partly underlined story
        // text.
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
        // Grid dimensions and sizes are saved so onCreate can rebuild GridData before any view is
        // built.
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
        // The start snapshots are read back in onRestoreInstanceState, so a later exit still
        // compares against the values from when the screen first opened.
        outState.putString("curr_theme_word_index_at_start", currThemeWordIndexAtStart);
        if (GameData.CURRENT_THEME == 14) {
            outState.putString("daily_quest_curr_word_idx", currenThemeWordIndex);
            outState.putString("daily_quest_curr_hint_idx", currenThemeHintIndex);
            outState.putStringArrayList("nano_tales_list", nanoTalesList);
            outState.putStringArrayList("raw_nano_tales_list", rawNanoTalesList);
        }
    }

    /**
     * Runs after onCreate has restored GameData: rebuilds the score map, updates the score labels
     * and story text, and reopens a classic game-over dialog or an exit dialog that was showing.
     */
    @Override
    public void onRestoreInstanceState(final Bundle savedInstanceState) {
        Log.d("GameScreen", "onRestoreInstanceState()");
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
            // Pairs keys and words by position, stopping at the shorter list.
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
            // isGameOverRestoreState keeps the reopened game-over from counting the game again.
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
        // Play state 2 is the value dailyQuestGameOver stores after completing the quest, so a
        // completed quest is not entered again.
        if (activity != null) {
            Log.d("tag_daily_quest" , "switchIfCompletedDaily");
            if (GameData.CURRENT_GAME_THEME == 14 || GameData.CURRENT_THEME == 14) {
                Log.d("tag_daily_quest" , "switchIfCompletedDaily:In");
                if (SharedPref.getDailyQuestPlayState(activity) == 2) {
                    Log.d("tag_daily_quest" , "switchIfCompletedDaily:completed");
                    CommonMethods.switchToHomeScreen((MainScreen)activity);
                }
            }
        }
    }


    /**
     * Puts the saved letters back on the grid views after recreation, in row-major order; cells
     * past the end of oldPuzzel are left empty.
     */
    private void createOldPuzzle() {
        Log.d("GameScreen" , "createOldPuzzle()");
        int puzzleIndex = 0;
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

    /**
     * Refreshes the clue list: unfound words first in their current order, then found words newest
     * first, as far as there are clue views. Unfound slots show the clue, or the word itself in
     * classic; found slots show the word struck through. With [A, B] unfound and [C] found, slots
     * 0 and 1 show the clues of A and B and slot 2 shows C struck through.
     */
    private void onQuestionOperation() {
        Log.d("GameScreen" , "onQuestionOperation()");
        if (activity != null) {
            final ArrayList<String> copy_word = new ArrayList<String>();
            copy_word.clear();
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
                            // Clues run parallel to gameWordListStatic, so the word's index there
                            // picks its clue; an index outside the clue array leaves the slot
                            // empty.
                            final int index = GameData.gameWordListStatic
                                    .indexOf(cpWord);
                            final String solution[] = GameData.hintQuestion.get(
                                    0).split("@");
                            if (CommonMethods.validbound(solution, index)) {
                                if (questionTextView != null) {
                                    try {
                                        String word = solution[index];
                                        if (word.contains("_")) {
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
                        // The line image is as wide as the text and twice its height, and FIT_XY
                        // stretches the drawable to that box.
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
        // Maps a touch point to a grid cell and records its "row-col" index. The first hit of a
        // drag stores the start cell and builds the four line lists through it; later hits are
        // only appended.
        Log.d("GameScreen" , "detect_current_cell_hit()");
        Cell cell_hit = null;
        final int row_hit = getRowHit(y);
        final int col_hit = getColHit(x);
        LogHelper.e("canvas problem", "touched row :" + row_hit);
        LogHelper.e("canvas problem", "touched column :" + col_hit);
        if (row_hit != -1 && col_hit != -1) {
            // Row-major index into cells; a touch outside the grid gives -1 for the row or column
            // and returns null.
            final int i = (GridData.NO_OF_COLUMN * row_hit) + col_hit;
            if (i < cells.size()) {
                cell_hit = cells.get(i);
            }
            final String index = row_hit + "-" + col_hit;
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
     * Fills four lists of "row-col" indexes through the first cell: vertical_Index gets every cell
     * of its row, horizontal_Index every cell of its column, top_dig_Index the diagonal with
     * constant row plus column, and bottom_dig_Index the one with constant row minus column.
     * cell_hit_done reads a word along whichever list the drag follows.
     */
    private void cells_all_indexes() {
        Log.d("GameScreen" , "cells_all_indexes()");
        boolean digonalDect = true;
        /*
         * vertically grid check
		 */
        final String first_index = GameData.first_cell_index_value;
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
        // Start of the rising diagonal at its lower-left end. For first cell 2-3 in a 5 by 6 grid
        // the sum is 5, past the last row, so the walk starts at 4-1 and visits 4-1, 3-2, 2-3, 1-4
        // and 0-5 until the column reaches 6.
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
        // Here dig_col carries the row and dig_row the column. For first cell 2-3, row minus
        // column is -1, so the walk starts at 0-1 and visits 0-1, 1-2, 2-3, 3-4 and 4-5 until the
        // row reaches 5.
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
        // Returns the row whose bounds contain y with a one-pixel margin, so a touch on the border
        // between two rows matches neither; -1 when no row matches. For a row from top 0 to bottom
        // 50, y from 1 to 49 matches.
        int i;
        LogHelper.e("canvas problem", "rows :" + rows.size());
        for (i = 0; i < rows.size(); i++) {
            final Row r = rows.get(i);
            if (y >= r.top + 1 && y <= r.bottom - 1) {
                break;
            }
        }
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
        // Same rule as getRowHit on column bounds; an index of NO_OF_COLUMN or more counts as a
        // miss.
        int i;
        for (i = 0; i < cols.size(); i++) {
            final Column c = cols.get(i);
            if (x >= c.left + 1 && x <= c.right - 1) {
                break;
            }
        }
        if (i >= GridData.NO_OF_COLUMN) {
            i = -1;
        } else {
            System.out.println("GET COL HIT===>" + i);
        }
        return i;
    }


    /**
     * Decides which cell a touch adds to the drag. The first hit is always accepted and resets the
     * line mode. Later hits are accepted when they lie on one of the four lines through the first
     * cell; otherwise the touched cell's column is scanned for a cell that does, in a direction
     * set by the current mode. Returns null when none qualifies, and the touch is ignored.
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
            // findCell also sets is_index_Array_true to the line the cell lies on, so the mode
            // follows the drag.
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

                // This branch is reached only after the first hit, so the drag holds at least one
                // cell.
                Cell last_cell = list_of_current_hit_cells.get(list_of_current_hit_cells.size() - 1);

                // Mode 1 follows the first cell's row: when the previous cell is above the touched
                // one the column is scanned downward from the touched row, otherwise upward, and
                // the first cell on any line wins.
                if (GameData.is_index_Array_true == 1) {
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

                // Mode 2 follows the first cell's column: a touch below the first cell's row scans
                // upward toward row 0, otherwise downward.
                if (GameData.is_index_Array_true == 2) {
                    first_cell_split = GameData.first_cell_index_value.split("-");

                    if (last_cell.col_index < cell_hit.col_index) {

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

                // Modes 3 and 4 take the touched column minus the first cell's row and keep the
                // cell on the chosen diagonal. A column crosses a diagonal at most once, so this
                // is that diagonal's cell in the touched column, and removing the first cell's row
                // only excludes the first cell itself.
                if (GameData.is_index_Array_true == 3) {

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
     * Returns the cell when it lies on one of the four lines through the first cell, else null,
     * and records the line in is_index_Array_true. The checks run in order and later matches
     * overwrite earlier ones, so a cell on several lines, such as the first cell itself, ends in
     * mode 4.
     */
    private Cell findCell(Cell cell_hit) {
        Log.d("GameScreen", "findCell()");
        Cell current_cell = null;
        if (GameData.vertical_Index.contains(cell_hit.row_index + "-" + cell_hit.col_index)) {
            GameData.is_index_Array_true = 1;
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
     * Keeps hint circles in step with found words: drops word_index from the "@"-joined hint
     * string, redraws the circles of the other hinted words and removes every hinted word from the
     * hint list. "3@5@7" with word_index 5 becomes "3@7"; -1 keeps every index and just redraws.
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
                // Fields 1 and 2 of the solution entry give the row and column of the word's first
                // letter, where the circle sits.
                split_hint_sol = GameData.solution.get(Integer.parseInt(split_hint[i])).split("__");

                int row = Integer.parseInt(split_hint_sol[1]);
                int column = Integer.parseInt(split_hint_sol[2]);
                TextView textView = null;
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
                // A hinted word stays out of the hint list even after its index is dropped.
                GameData.gameWordListHint.remove(word);

            }


            currenThemeHintIndex = new_total_hint;
            LogHelper.e("currenThemeHintIndex", "check hint line draw - "
                    + currenThemeHintIndex);
        }
    }

    /**
     * Rebuilds cells from the first queued puzzle in row-major order, with an empty letter where
     * the puzzle has none.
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
     * Same as init_cells but from the saved oldPuzzel, used when restoring after recreation.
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
     * Converts each row and column to overlay coordinates by adding the grid layout's offset
     * within its parent to the child's own bounds. Views only have bounds after layout, which is
     * why MyView posts this from onSizeChanged.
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
            // The first cell's size serves for every cell when computing centers.
            if (c.equals(cols.get(0))) {
                text_view_height = c_view.getHeight();
                text_view_width = c_view.getWidth();
            }
        }
    }

    /**
     * Checks the drag's letters against the remaining words without case. On a match it scores the
     * word, raises the found count and labels, underlines the word in story text and posts
     * checkWordComplite; returns the score, or 0 when nothing matched.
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
                        // The first find of a round is tracked once.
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

                        // Swaps the word's yellow markup for an underlined word, keeping
                        // punctuation outside the underline: "<font color='yellow'>SNOW,</font>"
                        // becomes "<u>SNOW</u>,".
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
                // Posting with no delay runs the completion after the current touch event has been
                // handled, so the drag state is settled first.
                Runnable r = new Runnable() {

                    public void run() {
                        checkWordComplite(crWord);
                    }
                };
                handler.postDelayed(r, 0);
                break;
            }

        }

        return score;
    }

    /**
     * Finishes a found word: flashes it, removes it from the remaining and hint lists, records its
     * index, clears its hint circle, updates score and achievements, refreshes clues and, when no
     * word remains, schedules game-over.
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

        // Refills the color pool if it ran dry, so the next getRandomColor has a choice.
        if (drawColor.size() == 0) {
            for (int i = 0; i < MyConstants.color_ids.length; i++) {
                drawColor.add(MyConstants.color_ids[i]);
            }
        }

        SoundHandling.wordfoundClick(activity);

        // Updated for story mode
        int i;
        if (GameData.CURRENT_THEME == 21 || GameData.CURRENT_THEME == 14) {

            // Story words are looked up in mapKey without case, so the stored spelling is removed
            // and its markup replaced.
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

        // Rebuilds the found list with this word first, so the clue list shows the newest find at
        // the top of the found section.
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
            // Appends to the "_"-joined found-word string, so "2_4" becomes "2_4_7";
            // drawLinePlayPuzzel replays it later.
            currenThemeWordIndex = currenThemeWordIndex + word_index;
        } else {
            currenThemeWordIndex = currenThemeWordIndex + "_" + word_index;
        }

        // The daily quest also keeps this string per puzzle day in
        // SharedPref.dailyDayPlayWordIndex.
        if (GameData.CURRENT_GAME_THEME == 14) {
            SharedPref.dailyDayPlayWordIndex.put(GameData.DAYS_PUZZEL, currenThemeWordIndex);
        }

        int id = find(word, GameData.gameWordListStatic);
        String hint;
        if (GameData.CURRENT_GAME_THEME != 16) {
            hint = GameData.solution.get(id);
        } else {
            hint = getHintForClassicTheme(word);
        }

        String[] split_hint = hint.split("__");
        // The first letter's cell loses any hint circle once the word is found; entries without
        // row and column are skipped.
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

        // Drops this word from the hint string and redraws the remaining circles.
        onCheckHintInLineDraw(word_index);


        // Get Score
        int currentScore = Score.getInstance().scoreOn(word);
        // Score.scoreOn gives the word's value, added to both this round's total and the overall
        // total.
        newScore = newScore + currentScore;
        LogHelper.e("scored", "---" + newScore);

        SharedPref.total_score += currentScore;

        // Unlock Achievements
        if (SharedPref.total_score >= MyConstants.achievement_word_worm_cap && SharedPref.total_score - currentScore < MyConstants.achievement_word_worm_cap) {
            ((MainScreen) activity).unlockAchievement(activity.getResources().getString(R.string.word_worm_id));
        }

        // Each achievement unlocks only on the word that crosses its cap: with a cap of 100, a
        // total of 96 and a 5-point word, 101 reaches the cap while 96 did not.
        if (SharedPref.total_score >= MyConstants.achievement_wordholic_cap && SharedPref.total_score - currentScore < MyConstants.achievement_wordholic_cap) {
            ((MainScreen) activity).unlockAchievement(activity.getResources().getString(R.string.wordholic_id));
        }

        if (SharedPref.total_score >= MyConstants.achievement_logophile_cap && SharedPref.total_score - currentScore < MyConstants.achievement_logophile_cap) {
            ((MainScreen) activity).unlockAchievement(activity.getResources().getString(R.string.logophile_id));
        }

        // Question Operation Code Here
        onQuestionOperation();

        // Unlock the blind love achievement
        if (GameData.CURRENT_GAME_THEME == 17) {
            ((MainScreen) activity).getStoryPreferences().setBlindWordsFind();
            // Theme 17 counts every word found there and unlocks its achievement from 20 words on.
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
            // The classic clock stops as the last word is found.
            if (GameData.isTimer) {
                GameData.mHandler.removeCallbacks(timerRunnable);
                GameData.isTimer = false;
            }

            // GAME OVER
            isGameOverScreen = true;

            // Game-over waits 600 ms and is shown only if the game screen is still current.
            Handler handler = new Handler();
            Runnable close = new Runnable() {

                public void run() {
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



	/**
	 * Ends a round: syncs stats, increments achievements, blocks the grid, counts the game once,
	 * then either shows earned hints and a level-up dialog, the story one for theme 21, or runs
	 * the daily-quest completion. Preferences and hint indexes are saved at the end.
	 */
	private void onGameOverDialog() {
		Log.d("GameScreen", "onGameOverDialog()");

		if (GameData.CURRENT_THEME == 21 || GameData.CURRENT_THEME == 14) {
			resetPokeHintCondition();
		}

		CommonUtil.syncBasicStatsLocally(activity);

		// Flags a hint sync when the hint count changed during the round.
		if (totalHintsAtStart != SharedPref.getInt(activity, "total_hint")) {
			SharedPref.setFlagHintsRequireSync(activity, true);
		}


		((MainScreen)activity).incrementAchievement(activity.getResources().getString(R.string.attaboy_id), 1);

		((MainScreen)activity).incrementAchievement(activity.getResources().getString(R.string.bat_a_thousand_id), 1);

		
		isGameOverScreen = true;



		// The blocker sits over the grid; a click listener that does nothing makes it consume
		// taps.
		activity.findViewById(R.id.blocker_layout_parent).setVisibility(View.VISIBLE);
		// Swallows clicks so the grid underneath can't be touched
		activity.findViewById(R.id.blocker_layout_parent).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				
			}
		});
		// Restored or replayed game-overs do not count again toward the totals and today's play
		// count.
		if (!isGameOverRestoreState) {
			SharedPref.TOTAL_GAME_COUNT = SharedPref.TOTAL_GAME_COUNT+1;
			GameData.GAME_COUNTS = GameData.GAME_COUNTS+1;
			((MainScreen)activity).setTimesPlayedToday();
		}
		Log.d("ads_wss", "Game_counts: "+GameData.GAME_COUNTS);
		if(GameData.GAME_COUNTS == 5){
			 ((MainScreen) activity).unlockAchievement(activity.getResources().getString(R.string.take_five_id));
		}

		// Stops a running classic clock through the toggle.
		if(GameData.CURRENT_GAME_THEME == 16 && GameData.isTimer){
			timerCall();
		}
		if (GameData.CURRENT_THEME != 14) {
			if (GameData.CURRENT_THEME == 21) {
				// Displayed levels are the id plus one, so an id of 5 here means level 6 was just
				// completed.
				if(GameData.CURRENT_PUZZLE_ID+1==6){
					((MainScreen) activity).unlockAchievement(activity.getResources().getString(R.string.a_tall_story_id));
				}
				saveCurrentHint();
				// Earned hints are first animated into the hint icon; the level-up dialog opens
				// when that ends, and only if the game screen is still current.
				final int hints = getEarnedHints();
				if (hints > 0) {
					if (CommonMethods.isScreen(2)) {
						final View storyHintView = activity
								.findViewById(R.id.hintImageView_story_mode);

						storyHintView.post(new Runnable() {
							@Override
							public void run() {
								// The animation is posted to the view, so the screen may have been
								// left by the time it runs.
								if(GameData.isGameScreen){
									SoundHandling.hintClick(activity);
									((MainScreen) activity).showHint(storyHintView, ""
											+ hints,
											new HintAnimationScreen.OnAnimationFinishedListener() {

												@Override
												public void onAnimationFinished() {
													ScreenSwitchHandler handler = ScreenSwitchHandler.getInstance();
													if (handler.getCurrentScreenID() == 2) {

														((MainScreen) activity).showHints();
														showStoryLevelUpDialog();

													}
												}
											});
								}

							}
						});

					}
				} else {
					if (CommonMethods.isScreen(2))
						showStoryLevelUpDialog();
				}

			} else {

				final int hints = getEarnedHints();

				if (hints > 0) {
					if (CommonMethods.isScreen(2)) {
						final View normalHintView = activity
								.findViewById(R.id.hintImageView_normal_mode);
						normalHintView.post(new Runnable() {
							@Override
							public void run() {
								if(GameData.isGameScreen) {
									SoundHandling.hintClick(activity);
									((MainScreen) activity).showHint(normalHintView, ""
													+ hints,
											new HintAnimationScreen.OnAnimationFinishedListener() {

												@Override
												public void onAnimationFinished() {
													ScreenSwitchHandler handler = ScreenSwitchHandler
															.getInstance();
													if (handler.getCurrentScreenID() == 2) {
														
														((MainScreen) activity)
																.showHints();
														LogHelper
																.e("##3",
																		"showLevelUpDialog()----GameoverDialog() ");
														showLevelUpDialog();


													}

												}
											});
								}

							}
						});

					}
				} else {
					if (CommonMethods.isScreen(2)) {
						LogHelper.e("##4", "showLevelUpDialog()----GameoverDialog()");
						showLevelUpDialog();
					}
				}
			}

			HandleTracking.getInstance(activity).getTracker().setScreenName(HandleTracking.gameOverScreen);
			HandleTracking.getInstance(activity).getTracker().send(new HitBuilders.ScreenViewBuilder().build());
			HandleTracking.getInstance(activity).gameoverCatEvents(HandleTracking.GAMEOVER_ACTIONS_DISPLAY, null);

			gameOverTracking();

			onNextButtonHide();

			((MainScreen)((MainScreen) activity))
			.submitScore(SharedPref.total_score);


			// Credits one hint on the same tenth-game rule getEarnedHints uses for the
			// announcement, unless this is a restored game-over.
			showHintImage();
		} else {
			dailyGameOver();
		}

		SharedPref.saveAllSharedPrefValue(activity);

		saveCurrentHint();

	}

	/**
	 * Shows the level-up dialog for a non-story theme. On dismiss, if a next level exists, the
	 * round counters reset, isOnRestartIsCall is set and showInterstitial runs, which leads to the
	 * restart; otherwise the theme-finished popup opens. Any exception while starting the next
	 * level sends the player to screen 1.
	 */
	private void showLevelUpDialog() {
		Log.d("GameScreen", "showLevelUpDialog()");

		levelUpDialog = new LevelUpDialog(activity);


		levelUpDialog
				.setOnLevelUpDismissListener(new LevelUpDialog.OnLevelUpDismissListener() {

					@Override
					public void onDismiss() {

						if (activity != null) {
							SoundHandling.dialogEnterAndExit(activity);
							if (CommonMethods.isScreen(2)) {
								isGameOverScreen = false;
								if (onNextButtonHide()) {

									try {
										noOfHintUsed = 0;
										HandleTracking.getInstance(activity).gameoverCatEvents(HandleTracking.GAMEOVER_ACTIONS_PlayNext, null);
										isOnRestartIsCall = true;

										GameScreenUtil.displayTracking(whichGame, activity);

										showInterstitial();

									} catch (Exception e) {

										stopHintPokeTimer();


										ScreenSwitchHandler screenSwitchHandler = ScreenSwitchHandler.getInstance();
										screenSwitchHandler.setCurrentScreenID(1, activity, null);
										screenSwitchHandler.getCurrentScreen().onCurrentScreen();

									}
								} else {
									showThemeUpPopUp(GameData.CURRENT_THEME);
								}

							}
						}
					}
				});

		boolean isNextAvailable = onNextButtonHide();

		if (CommonMethods.isScreen(2)) {
			// Level numbers are shown one-based, so puzzle id 4 appears as level 5.
			levelUpDialog.showDialog(GameData.CURRENT_PUZZLE_ID + 1, newScore, SharedPref.total_score, getEarnedHints(), false, isNextAvailable);
			LogHelper.e("##2", "actualy show().levelupdialog() ");
		}

	}

	/**
	 * Story version of the level-up dialog, showing the level's story with its attribution. On
	 * dismiss the story text is saved, the last level of story 1 leads back to the story screen,
	 * other next levels restart through the interstitial, and a finished story opens the
	 * theme-finished popup.
	 */
	private void showStoryLevelUpDialog() {

		storyLevelUpDialog = new StoryLevelUpDialog(activity);


		storyLevelUpDialog
				.setOnLevelUpDismissListener(new StoryLevelUpDialog.OnLevelUpDismissListener() {

					@Override
					public void onDismiss() {
						if (activity != null) {
							SoundHandling.dialogEnterAndExit(activity);
							isGameOverScreen = false;
							if (CommonMethods.isScreen(2)) {

								Log.d("ads_wss", "NextLevel: " + onNextButtonHide());
								if (onNextButtonHide()) {

									((MainScreen)activity).getStoryPreferences().setStory(GameData.CURRENT_STORY, rawStory);

									// Story 1 ends at its last bundled level: the level advances,
									// the sync and tell-friends dialogs run and the story screen
									// takes over.
									if (GameData.CURRENT_STORY == 1
											&& GameData.CURRENT_PUZZLE_ID == MyConstants.CHRISTMAS_STORY_TOTAL_NO_OF_STORY - 1) {

										updateLevel();

										showAfterGameDialog();
										stopHintPokeTimer();
										if (GameScreen.this.activity != null) {

											ScreenSwitchHandler screenSwitchHandler = ScreenSwitchHandler.getInstance();
											screenSwitchHandler.setCurrentScreenID(18, GameScreen.this.activity, screenSwitchHandler.getCurrentDynamicStory());
											screenSwitchHandler.getCurrentScreen().onCurrentScreen();
										}
									} else {


										try {
											noOfHintUsed = 0;
											HandleTracking.getInstance(activity).gameoverCatEvents(HandleTracking.GAMEOVER_ACTIONS_PlayNext, null);
											isOnRestartIsCall = true;

											GameScreenUtil.displayTracking(whichGame, activity);

											showInterstitial();

										} catch (Exception e) {
											stopHintPokeTimer();

											ScreenSwitchHandler screenSwitchHandler = ScreenSwitchHandler.getInstance();
											screenSwitchHandler.setCurrentScreenID(1, activity, null);
											screenSwitchHandler.getCurrentScreen().onCurrentScreen();
										}
									}
								} else {
									LogHelper.e("##5", "show level up dialog ");
									showThemeUpPopUp(GameData.CURRENT_THEME);
								}
							}
						}
					}
				});

		boolean isNextAvailable = onNextButtonHide();

		String story;
		if(epigrammatist != null) {
			story = rawStory + "\n\n-"+epigrammatist;
		}else{
			story = rawStory;
		}

		if (CommonMethods.isScreen(2)) {
			String storyName = ThemesData.getThemesName(GameData.CURRENT_GAME_THEME);
			// Dynamic stories show their own full name instead of the theme name.
			if(GameData.CURRENT_THEME == 21 && GameData.CURRENT_STORY == 12){
				storyName = "Dynamic Story";
				if(currDynamicStory!=null){
					storyName = currDynamicStory.getStoryFullName();
				}
			}
			storyLevelUpDialog.showDialog(newScore + "",
					SharedPref.total_score + "",
					storyName+"\n ",
					(GameData.CURRENT_PUZZLE_ID + 1 + ""),
					story,
					isNextAvailable);
		}


	}
	


	/**
	 * Picks the grid type of the next story level and rebuilds GridData for it: story 1 uses type
	 * 0 for the levels in CHRISTMAS_HARD_LEVELS and 3 otherwise, dynamic stories type 100 and the
	 * others type 2. When the puzzle id equals the story's level count nothing changes.
	 */
	private void updateGrid() {
		int grid = 3;
		if (GameData.CURRENT_STORY == 1) {
			for (int i = 0; i < MyConstants.CHRISTMAS_HARD_LEVELS.length; i++) {
				if (MyConstants.CHRISTMAS_HARD_LEVELS[i] == GameData.CURRENT_PUZZLE_ID) {

					grid = 0;
					break;
				}

			}
		} else if (GameData.CURRENT_STORY == 2) {
			if (GameData.CURRENT_PUZZLE_ID == MyConstants.LADY_OR_TIGER_STORY_TOTAL_NO_OF_STORY) {
				return;
			}
			grid = 2;

		} else if (GameData.CURRENT_STORY == 3) {
			if (GameData.CURRENT_PUZZLE_ID == MyConstants.VALENTINE_DAY_STORY_TOTAL_NO_OF_STORY) {
				return;
			}
			grid = 2;
		} else if (GameData.CURRENT_STORY == 4) {
			if (GameData.CURRENT_PUZZLE_ID == MyConstants.SELFISH_GIANT_STORY_TOTAL_NO_OF_STORY) {
				return;
			}
			grid = 2;
		} else if (GameData.CURRENT_STORY == 6) {
			if (GameData.CURRENT_PUZZLE_ID == MyConstants.SON_OF_SEVEN_STORY_TOTAL_NO_OF_STORY) {
				return;
			}
			grid = 2;
		} else if (GameData.CURRENT_STORY == 7) {
			if (GameData.CURRENT_PUZZLE_ID == MyConstants.CANTERVILLE_GHOST_STORY_TOTAL_NO_OF_STORY) {
				return;
			}
			grid = 2;
		} else if (GameData.CURRENT_STORY == 8) {
			if (GameData.CURRENT_PUZZLE_ID == MyConstants.SLEEPY_HOLLOW_STORY_TOTAL_NO_OF_STORY) {
				return;
			}
			grid = 2;
		} else if (GameData.CURRENT_STORY == 9) {
			if (GameData.CURRENT_PUZZLE_ID == MyConstants.GHOST_STORY_TOTAL_NO_OF_STORY) {
				return;
			}
			grid = 2;
		} else if (GameData.CURRENT_STORY == 10) {
			if (GameData.CURRENT_PUZZLE_ID == MyConstants.GHOST_CAVE_STORY_TOTAL_NO_OF_STORY) {
				return;
			}
			grid = 2;
		} else if (GameData.CURRENT_STORY == 12) {
			if (currDynamicStory != null && GameData.CURRENT_PUZZLE_ID == currDynamicStory.getTotalLevels()) {
				return;
			}
			grid = 100;

		} else {
			if (GameData.CURRENT_PUZZLE_ID == MyConstants.JULY_4TH_STORY_TOTAL_NO_OF_STORY)
				return;
			grid = 2;

		}
		new GridData(grid, activity);
		
		// The old row, cell and column lists describe the previous grid, so they are cleared for
		// onCreateGrid to refill.
		rows.clear();
		cells.clear();
		cols.clear();
		GameData.CURRENT_GAME_TYPE = true;

	}

	/**
	 * Ends a theme: stops the timers, advances the level and shows the finished dialog. On dismiss
	 * story themes show the read-story dialog and then return to the pack on top of
	 * ScreenSwitchHandler's stack (screen 19) or to screen 1; theme 17 goes to its blind screen
	 * and other themes home.
	 */
	private void showThemeUpPopUp(int currentGameTheme) {
		
		stopHintPokeTimer();
		updateLevel();
		ThemeFinishedDialog dialog = new ThemeFinishedDialog(activity);
		dialog.setOnThemeFinishedDismissListener(new ThemeFinishedDialog.OnThemeFinishedDismissListener() {
			@Override
			public void onDismiss() {
				if (activity != null) {
					SoundHandling.dialogEnterAndExit(activity);
					Log.d("###1", "updateLevel:onDismiss");
					if (GameData.CURRENT_THEME == 21) {
						ReadStoryDialog readStoryDialog = new ReadStoryDialog(activity);
						readStoryDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
							@Override
							public void onDismiss(DialogInterface dialog) {
								ScreenSwitchHandler screenSwitchHandler = ScreenSwitchHandler.getInstance();
								// The popped pack becomes the destination only when it has items;
								// otherwise screen 1.
								PackOfStories packOfStories = screenSwitchHandler.packsStack.pop();
								if (packOfStories != null && packOfStories.getPackItemList() != null && packOfStories.getPackItemList().size() > 0)
									screenSwitchHandler.setCurrentScreenID(19, activity, packOfStories);
								else
									screenSwitchHandler.setCurrentScreenID(1, activity, null);

								screenSwitchHandler.getCurrentScreen().onCurrentScreen();
							}
						});
						Story story = ScreenSwitchHandler.getInstance().getCurrentDynamicStory();
						if(story!=null){
							readStoryDialog.showDialog(story.getStoryIcon(), story.getStoryFullName());
						}
					} else if(GameData.CURRENT_GAME_THEME == 17){
						SwitchUtil.switchToBlindScreen(activity, null);
					}else{
					
						SwitchUtil.switchToHomeScreen(activity);
					}
				}
			}

			@Override
			public void onReadStory() {
				Log.d("###1", "updateLevel:onReadStory");
				((MainScreen) activity).showStoryPopUp(GameData.CURRENT_STORY, false);
			}
		});
		if(GameData.CURRENT_THEME == 21){
			Story story = ScreenSwitchHandler.getInstance().getCurrentDynamicStory();
			if(story!=null){
				// A finished dynamic story is marked completed under its id.
				if(GameData.CURRENT_STORY == 12){
					StoryPreferences preferences = StoryPreferences.getInstance(activity);
					if(preferences!=null){
						preferences.setDynamicStoryCompleted(story.getStoryId(), true);
					}
				}
				dialog.showDialog(story.getStoryIcon(), story.getStoryFullName());
			}
		}else{
			dialog.showDialog(ThemesData.getThemeIconResource(currentGameTheme), ThemesData.getThemesName(currentGameTheme));
		}

	}
	/**
	 * Completes the daily quest on the server. Without a connection or a valid date only a toast
	 * is shown; otherwise stats are synced, status 2 is sent and the server's hint award drives
	 * dailyQuestGameOver. The found-word string is cleared and the day marked complete without
	 * waiting for the reply.
	 */
	private void dailyGameOver() {

		if(!CommonUtil.isConnectedToInternet(activity)){
			CustomToast.getInstance().set(activity.getResources().
					getString(R.string.daily_quest_sync_fail)).show();
		}else if(!CommonUtil.isValidQuestDate(activity)){
			CustomToast.getInstance().set("Date Verification Failed").show();
		}else{
			CommonUtil.updateBasicStatsInServer(activity);
			ServerInteraction.updateDailyQuestStats(activity, 2,
					"", "", new ServerInteraction.DailyQuestUpdateStatsCallback() {
						@Override
						public void onSuccess(int hintsEarned) {
							// Zero or negative earned hints count as a failed sync.
							if(hintsEarned<=0){
								CustomToast
										.getInstance()
										.set("Li`l Tail Sync Failed")
										.show();
							}
							else {
								dailyQuestGameOver(hintsEarned);
							}
						}

						@Override
						public void onFailure(String errorMsg) {
							CustomToast.getInstance()
									.set("Li`l Tail Sync Failed")
									.show();
						}
					});
		
			GameScreenUtil.logGameEvent(activity, "Game_Completed");
			currenThemeWordIndex = "";
			onNextButtonHide();
			SharedPref.isPuzzelComplite.put(
					GameData.DAYS_PUZZEL, true);
		}
		
		
	}
	

	/**
	 * Credits the hints the server awarded. When the player has already left, activity is null and
	 * only the hints are saved and synced through the application context; otherwise the quest is
	 * submitted, play count and completion time stored, play state 2 saved and the celebration
	 * shown.
	 */
	private void dailyQuestGameOver(int hintToIncrease) {
		if(activity == null){
			SharedPref.total_hint = SharedPref.total_hint + hintToIncrease;

			SharedPref.saveTotalHints(
					WordsearchApp.getContext(),
					SharedPref.total_hint);
			SharedPref.setFlagHintsRequireSync(
					WordsearchApp.getContext(), true);
			CommonUtil.updateBasicStatsInServer(WordsearchApp.getContext());

			Log.d("tag_daily_quest", "DailyGameOver - callback - activity null");
			return;
		}
		((MainScreen)activity).submitDailyQuest();

		((MainScreen)activity).getStoryPreferences().setDailyQuestPlayed(((MainScreen)activity).getStoryPreferences().getDailyQuestPlayed()+1);

		SharedPref.setDailyQuestCompletedForTime(activity, System.currentTimeMillis());

		gameOverTracking();

		HandleTracking.getInstance(activity).getTracker().setScreenName(HandleTracking.gameOverScreen);
		HandleTracking.getInstance(activity).getTracker().send(new HitBuilders.ScreenViewBuilder().build());
		HandleTracking.getInstance(activity).gameoverCatEvents(HandleTracking.GAMEOVER_ACTIONS_DISPLAY, null);

		SharedPref.total_hint = SharedPref.total_hint + hintToIncrease;

		SharedPref.saveTotalHints(activity, SharedPref.total_hint);
		SharedPref.setFlagHintsRequireSync(activity, true);
		// State 2 is what switchIfCompletedDaily checks to keep the player out of a finished
		// quest.
		SharedPref.saveDailyQuestPlayState(activity, 2);
		CommonUtil.updateBasicStatsInServer(activity);
		GameScreenUtil.logGameEvent(activity, "Hint_Earned");

		showChallengeFrndsForDailyQuest(hintToIncrease);
	}

	/**
	 * Chains the hint animation, the hint display, the challenge-friends dialog and finally the
	 * quest game-over dialog. The completed story is written to file right away, not after the
	 * chain.
	 */
	private void showChallengeFrndsForDailyQuest(int hintToIncrease) {


		showDailyQuestCompletedAnimation(hintToIncrease, new OnFinishedListener() {
			@Override
			public void onFinished() {
				if (activity != null) {
					((MainScreen) activity).showHints();
					((MainScreen) activity).showChallengeFriendsDialog(rawNanoTalesList, new ChallengeFriendsDialog.OnChallengeDialogDismissListener() {
						@Override
						public void onDismiss() {
							showDailyQuestGameOverDialog();
						}
					});
				}
			}
		});
		addCompletedNanoTales();
	}

	private void addCompletedNanoTales(){

		ArrayList<NanoStory> nanoStories = new ArrayList<>();
		// Completed stories are dated in yyyy-MM-dd form.
		String todaysDate = CommonUtil.getDate(System.currentTimeMillis(), "yyyy-MM-dd");
		nanoStories.add(new NanoStory(completeNanoStory,todaysDate));

		CommonUtil2.addNanoStoriesInFile(activity, nanoStories);
	}
	/**
	 * Plays the hint award animation into the story hint icon and then calls the listener. When
	 * the game screen is not current or the theme is not 14, nothing plays and the listener is
	 * never called, so the rest of the chain does not run.
	 */
	private void showDailyQuestCompletedAnimation(int hintToIncrease,final OnFinishedListener listener) {
		// screen 2 is the game screen, theme 14 the daily quest
		if (CommonMethods.isScreen(2)
				&& GameData.CURRENT_THEME == 14) {
			final View normalHintView = activity.findViewById(R.id.hintImageView_story_mode);
			normalHintView.post(new Runnable() {
				@Override
				public void run() {
					if( GameData.isGameScreen) {
						SoundHandling.hintClick(activity);
						((MainScreen) activity).showHint(normalHintView, "" + hintToIncrease, new HintAnimationScreen.OnAnimationFinishedListener() {
							@Override
							public void onAnimationFinished() {
								if (listener != null) {
									listener.onFinished();
								}
							}
						});
					}
				}
			});
		}
	}

	
	
	/**
	 * Final dialog of the daily quest. Dismissing it clears the blocker and returns to screen 1,
	 * its nano tales button goes to that screen instead, and it is only shown while the game
	 * screen is marked as showing.
	 */
	private void showDailyQuestGameOverDialog() {

		if (CommonMethods.isScreen(2)) {
			((MainScreen) activity).showHints();
			questGameOverDialog = new QuestGameOverDialog(activity);

			questGameOverDialog.setOnLevelUpDismissListener(new QuestGameOverDialog.OnLevelUpDismissListener() {
				@Override
				public void onDismiss() {
					if (activity != null) {
						isGameOverScreen = false;

						if (activity != null && activity.findViewById(R.id.blocker_layout_parent) != null) {
							activity.findViewById(R.id.blocker_layout_parent).setVisibility(View.GONE);
						}
						SoundHandling.dialogEnterAndExit(activity);
						stopHintPokeTimer();
						((MainScreen) activity).afterQuestComplete = true;
						ScreenSwitchHandler screenSwitchHandler = ScreenSwitchHandler
								.getInstance();
						// back to the dashboard screen
						screenSwitchHandler.setCurrentScreenID(
								1, activity, null);
						screenSwitchHandler
								.getCurrentScreen().onCurrentScreen();
					}
				}
			});

			questGameOverDialog.setOnBtnClickListener(new QuestGameOverDialog.OnBtnClickListener() {
				@Override
				public void onPlayNanoClicked() {
					questGameOverDialog.dismiss();
					if (activity != null) {
						((MainScreen) activity).afterQuestComplete = false;
						SwitchUtil.switchToNanoTalesScreen(activity, null);

					}
				}

				@Override
				public void onPlayMoreClicked() {
					questGameOverDialog.dismiss();
				}
			});
			if (GameData.isGameScreen)
				questGameOverDialog.showDialog(0, newScore, SharedPref.total_score, 0, true, true);
		}
	}

	/**
	 * Advances to the next level and saves progress. Bundled themes increment their lock counter
	 * and set CURRENT_PUZZLE_ID to it, so a counter of 4 becomes 5 and puzzle 5 is next. Story
	 * levels move in StoryPreferences, dynamic stories at most up to their level count. Story and
	 * theme-17 indexes are then reset and pushed, stats synced, the video icon refreshed and the
	 * sign-in prompt shown once.
	 */
	private void updateLevel() {
		LogHelper.e("###1", "updatelevel:" + GameData.CURRENT_PUZZLE_ID);
		if (activity != null) {
			Log.d("GameScreen", "updateLevel()");
			resetPokeHintCondition();
			GameScreenUtil.logGameEvent(activity, "Game_Completed");
			if (GameData.CURRENT_THEME == 8) {
				SharedPref.HOLLYWOOD_LOCK_NO++;
				GameData.CURRENT_PUZZLE_ID = SharedPref.HOLLYWOOD_LOCK_NO;
			} else if (GameData.CURRENT_THEME == 9) {
				SharedPref.HALOOWEEN_LOCK_NO++;
				GameData.CURRENT_PUZZLE_ID = SharedPref.HALOOWEEN_LOCK_NO;
			} else if (GameData.CURRENT_THEME == 10) {
				SharedPref.CHRISTMAS_LOCK_NO++;
				GameData.CURRENT_PUZZLE_ID = SharedPref.CHRISTMAS_LOCK_NO;
			} else if (GameData.CURRENT_THEME == 11) {
				SharedPref.NEW_YEAR_LOCK_NO++;
				GameData.CURRENT_PUZZLE_ID = SharedPref.NEW_YEAR_LOCK_NO;
			} else if (GameData.CURRENT_THEME == 12) {
				SharedPref.VALENTINE_LOCK_NO++;
				GameData.CURRENT_PUZZLE_ID = SharedPref.VALENTINE_LOCK_NO;
			} else if (GameData.CURRENT_THEME == 13) {
				SharedPref.PATRICK_LOCK_NO++;
				GameData.CURRENT_PUZZLE_ID = SharedPref.PATRICK_LOCK_NO;
			}  else if (GameData.CURRENT_THEME == 15) {
				SharedPref.EASTER_LOCK_NO++;
				GameData.CURRENT_PUZZLE_ID = SharedPref.EASTER_LOCK_NO;
			}else if (GameData.CURRENT_THEME == 19) {
				SharedPref.JULY4th_LOCK_NO++;
				GameData.CURRENT_PUZZLE_ID = SharedPref.JULY4th_LOCK_NO;
			}else if (GameData.CURRENT_THEME == 20) {
				SharedPref.THANKSGIVING_LOCK_NO++;
				GameData.CURRENT_PUZZLE_ID = SharedPref.THANKSGIVING_LOCK_NO;
			} else if (GameData.CURRENT_THEME == 22) {
				SharedPref.FASHION_LOCK_NO++;
				GameData.CURRENT_PUZZLE_ID = SharedPref.FASHION_LOCK_NO;
			} else if (GameData.CURRENT_THEME == 23) {
				SharedPref.MATHS_LOCK_NO++;
				GameData.CURRENT_PUZZLE_ID = SharedPref.MATHS_LOCK_NO;
			} else if (GameData.CURRENT_THEME == 24) {
				SharedPref.GARDENING_LOCK_NO++;
				GameData.CURRENT_PUZZLE_ID = SharedPref.GARDENING_LOCK_NO;
			} else if (GameData.CURRENT_THEME == 27) {
				SharedPref.HARVEST_LOCK_NO++;
				GameData.CURRENT_PUZZLE_ID = SharedPref.HARVEST_LOCK_NO;
			}else if (GameData.CURRENT_THEME == 30) {
				SharedPref.BRANDS_LOCK_NO++;
				GameData.CURRENT_PUZZLE_ID = SharedPref.BRANDS_LOCK_NO;
			}else if (GameData.CURRENT_THEME == 31) {
				SharedPref.SEASON_LOCK_NO++;
				GameData.CURRENT_PUZZLE_ID = SharedPref.SEASON_LOCK_NO;
			} else if (GameData.CURRENT_THEME == 32) {
				SharedPref.USA_LOCK_NO++;
				GameData.CURRENT_PUZZLE_ID = SharedPref.USA_LOCK_NO;
			}else if (GameData.CURRENT_THEME == 33) {
				SharedPref.PLACES_LOCK_NO++;
				GameData.CURRENT_PUZZLE_ID = SharedPref.PLACES_LOCK_NO;
			}else if (GameData.CURRENT_THEME == 34) {
				SharedPref.SCHOOLS_LOCK_NO++;
				GameData.CURRENT_PUZZLE_ID = SharedPref.SCHOOLS_LOCK_NO;
			} else if (GameData.CURRENT_THEME == 36) {
				SharedPref.OLYMPIC_LOCK_NO++;
				GameData.CURRENT_PUZZLE_ID = SharedPref.OLYMPIC_LOCK_NO;
			}

			// theme 21 is the story (tale) theme
			if (GameData.CURRENT_THEME == 21) {
				if (activity != null) {
					if (GameData.CURRENT_STORY == 1) {
						SharedPref.CHRISTMAS_STORY_LOCK_NO++;
						((MainScreen) activity).getStoryPreferences().setCurrentLevel(GameData.CURRENT_STORY, ((MainScreen) activity).getStoryPreferences().getCurrentLevel(GameData.CURRENT_STORY) + 1);
						GameData.CURRENT_PUZZLE_ID = ((MainScreen) activity).getStoryPreferences().getCurrentLevel(GameData.CURRENT_STORY);
					} else if (GameData.CURRENT_STORY == 2) {
						SharedPref.LADY_AND_TIGER_STORY_LOCK_NO++;
						((MainScreen) activity).getStoryPreferences().setCurrentLevel(GameData.CURRENT_STORY, ((MainScreen) activity).getStoryPreferences().getCurrentLevel(GameData.CURRENT_STORY) + 1);
						GameData.CURRENT_PUZZLE_ID = ((MainScreen) activity).getStoryPreferences().getCurrentLevel(GameData.CURRENT_STORY);
					} else if (GameData.CURRENT_STORY == 3) {
						SharedPref.VALENTINE_DAY_STORY_LOCK_NO++;
						((MainScreen) activity).getStoryPreferences().setCurrentLevel(GameData.CURRENT_STORY, ((MainScreen) activity).getStoryPreferences().getCurrentLevel(GameData.CURRENT_STORY) + 1);
						GameData.CURRENT_PUZZLE_ID = ((MainScreen) activity).getStoryPreferences().getCurrentLevel(GameData.CURRENT_STORY);
					} else if (GameData.CURRENT_STORY == 4) {
						SharedPref.SELFISH_GIANT_STORY_LOCK_NO++;
						((MainScreen) activity).getStoryPreferences().setCurrentLevel(GameData.CURRENT_STORY, ((MainScreen) activity).getStoryPreferences().getCurrentLevel(GameData.CURRENT_STORY) + 1);
						GameData.CURRENT_PUZZLE_ID = ((MainScreen) activity).getStoryPreferences().getCurrentLevel(GameData.CURRENT_STORY);
					} else if (GameData.CURRENT_STORY == 6) {
						SharedPref.SON_OF_SEVEN_QUEENS_STORY_LOCK_NO++;
						((MainScreen) activity).getStoryPreferences().setCurrentLevel(GameData.CURRENT_STORY, ((MainScreen) activity).getStoryPreferences().getCurrentLevel(GameData.CURRENT_STORY) + 1);
						GameData.CURRENT_PUZZLE_ID = ((MainScreen) activity).getStoryPreferences().getCurrentLevel(GameData.CURRENT_STORY);
					} else if (GameData.CURRENT_STORY == 7) {
						SharedPref.CANTERVILLE_GHOST_STORY_LOCK_NO++;
						((MainScreen) activity).getStoryPreferences().setCurrentLevel(GameData.CURRENT_STORY, ((MainScreen) activity).getStoryPreferences().getCurrentLevel(GameData.CURRENT_STORY) + 1);
						GameData.CURRENT_PUZZLE_ID = ((MainScreen) activity).getStoryPreferences().getCurrentLevel(GameData.CURRENT_STORY);
					} else if (GameData.CURRENT_STORY == 8) {
						SharedPref.SLEEPY_HOLLOW_STORY_LOCK_NO++;
						((MainScreen) activity).getStoryPreferences().setCurrentLevel(GameData.CURRENT_STORY, ((MainScreen) activity).getStoryPreferences().getCurrentLevel(GameData.CURRENT_STORY) + 1);
						GameData.CURRENT_PUZZLE_ID = ((MainScreen) activity).getStoryPreferences().getCurrentLevel(GameData.CURRENT_STORY);
					} else if (GameData.CURRENT_STORY == 9) {
						SharedPref.A_GHOST_STORY_LOCK_NO++;
						((MainScreen) activity).getStoryPreferences().setCurrentLevel(GameData.CURRENT_STORY, ((MainScreen) activity).getStoryPreferences().getCurrentLevel(GameData.CURRENT_STORY) + 1);
						GameData.CURRENT_PUZZLE_ID = ((MainScreen) activity).getStoryPreferences().getCurrentLevel(GameData.CURRENT_STORY);
					} else if (GameData.CURRENT_STORY == 10) {
						SharedPref.GHOST_CAVE_STORY_LOCK_NO++;
						((MainScreen) activity).getStoryPreferences().setCurrentLevel(GameData.CURRENT_STORY, ((MainScreen) activity).getStoryPreferences().getCurrentLevel(GameData.CURRENT_STORY) + 1);
						GameData.CURRENT_PUZZLE_ID = ((MainScreen) activity).getStoryPreferences().getCurrentLevel(GameData.CURRENT_STORY);
					} else if (GameData.CURRENT_STORY == 5) {
						SharedPref.JULY_4th_STORY_LOCK_NO++;
						((MainScreen) activity).getStoryPreferences().setCurrentLevel(GameData.CURRENT_STORY, ((MainScreen) activity).getStoryPreferences().getCurrentLevel(GameData.CURRENT_STORY) + 1);
						GameData.CURRENT_PUZZLE_ID = ((MainScreen) activity).getStoryPreferences().getCurrentLevel(GameData.CURRENT_STORY);
					} else if (GameData.CURRENT_STORY == 12 && currDynamicStory != null ) {
						int cl = ((MainScreen) activity).getStoryPreferences().getCurrentLevel(currDynamicStory.getStoryId());
						if(cl< currDynamicStory.getTotalLevels()){
							((MainScreen) activity).getStoryPreferences().setCurrentLevelSavingDynamicStoryData(currDynamicStory.getStoryId(), cl + 1);
						}
						GameData.CURRENT_PUZZLE_ID = ((MainScreen) activity).getStoryPreferences().getCurrentLevel(currDynamicStory.getStoryId());
					}
				}
			}

			SharedPref.saveAllSharedPrefValue(activity);

			// A new level starts with no found or hinted words, so the saved strings and the
			// snapshots are emptied too.
			if (GameData.CURRENT_GAME_THEME == 21
					|| GameData.CURRENT_GAME_THEME == 17) {
				currenThemeWordIndex = "";
				currenThemeHintIndex = "";
				currThemeWordIndexAtStart = "";
				currThemeHintIndexAtStart = "";

				String themeName = ThemesData.getThemesName(GameData.CURRENT_THEME);
				SharedPref.putString(activity, themeName, currenThemeWordIndex);
				SharedPref.putString(activity, themeName + "_hint",
						currenThemeHintIndex);
				updateGameStatsInServer();
			}
			CommonUtil.updateBasicStatsInServer(activity);
			setVideoIcon();
			GameScreenUtil.logGameEvent(activity, "Game_Start");
			if(!UserPreferences.getSignInShown(activity)) {
				((MainScreen) activity).startGoogleSignIn();
				UserPreferences.setSignInShown(activity, true);
			}
		}
	}

	/**
	 * Called after updateLevel, so CURRENT_PUZZLE_ID already names the next level. Story levels 5
	 * and 10 first show the sync dialog and open the tell-friends popup when it closes; otherwise
	 * the popup check runs at once.
	 */
	private void showAfterGameDialog(){
		if (GameData.CURRENT_GAME_THEME == 21 &&
				(GameData.CURRENT_PUZZLE_ID == 5 || GameData.CURRENT_PUZZLE_ID == 10)) {
			showingSyncFBDialog = true;
			if (activity != null) {
				((MainScreen) activity).showSyncWithFBDialog(new DialogInterface.OnDismissListener() {
					@Override
					public void onDismiss(DialogInterface dialog) {
						showingSyncFBDialog = false;
						showTellFriendsPopup(GameData.CURRENT_PUZZLE_ID+1);
					}
				});
			}
		}

		if(!showingSyncFBDialog){
			showTellFriendsPopup(GameData.CURRENT_PUZZLE_ID+1);
		}
	}


	/**
	 * Uploads daily progress when it changed since the snapshots. The request captures the
	 * snapshots; on success each snapshot moves to the live index only if it was not changed
	 * meanwhile, so the next pause uploads only newer progress.
	 */
	private void makeDailyQuestUpdate() {
		if (GameData.CURRENT_THEME == 14 
				&& !updatingQuest) {
			updatingQuest = true;
			final String currHintStart = currThemeHintIndexAtStart;
			final String currWordStart =currThemeWordIndexAtStart;
			Log.d("tag_daily_quest","onPause-Stop-DailyQuest:"+currenThemeHintIndex+":"+currThemeHintIndexAtStart);
			if(!currThemeHintIndexAtStart.equals(currenThemeHintIndex)||
					!currThemeWordIndexAtStart.equals(currenThemeWordIndex)) {
				boolean validDate = CommonUtil.isValidQuestDate(activity);
				if (validDate) {
					ServerInteraction.updateDailyQuestStats(activity, 1,
							currenThemeWordIndex, currenThemeHintIndex,
							new ServerInteraction.DailyQuestUpdateStatsCallback() {

								@Override
								public void onSuccess(int hitCount) {
									if(currHintStart.equals(currThemeHintIndexAtStart)){
										currThemeHintIndexAtStart =currenThemeHintIndex;
									}
									if(currWordStart.equals(currThemeWordIndexAtStart)){
										currThemeWordIndexAtStart =currenThemeWordIndex;
									}
									Log.d("tag_daily_quest", "onPause-hit"+hitCount);
									updatingQuest = false;
								}
								
								@Override
								public void onFailure(String errormsg) {
									updatingQuest = false;
								}
							});
				} else {
					CustomToast.getInstance().set("Date Verification Failed")
							.show();
				}
			}
		}
	}

	/**
	 * Sends daily progress with the given status without waiting for a result.
	 */
	private void updateQuestStatsInServer(int status) {
		Log.d("tag_daily_quest", "UpdateDailyQuest:"+status);
		ServerInteraction.updateDailyQuestStats(activity, status,
				 currenThemeWordIndex, currenThemeHintIndex, null);
	}

	/**
	 * Story themes update dynamic or bundled story stats by id and theme 17 its own stats; other
	 * themes send nothing.
	 */
	private void updateGameStatsInServer() {
		if (GameData.CURRENT_THEME == 21) {
			if ( GameData.CURRENT_STORY == 12) {
				if(activity != null) {
					GameScreenUtil.updateStatsDynamicStory(activity, GameData.CURRENT_DYNAMIC_STORY_ID);
				}
			} else  {
				if(activity != null)
				GameScreenUtil.updateStatsStoryTheme(activity, GameData.CURRENT_STORY);
			}
		} else if (GameData.CURRENT_GAME_THEME == 17) {
			if(activity != null)
			GameScreenUtil.updateStatsBlindTheme(activity);
		}
	}

	
	
	/**
	 * Starts the next round in place. updateLevel runs first so CURRENT_PUZZLE_ID names the next
	 * level, story themes pick their grid type before onCreateGrid, and dynamic grids are parsed
	 * before the grid is built because parsing sets their size. The branches then place the
	 * puzzle, install a new overlay and restart the clock.
	 */
	private void onRestartGame() {
		LogHelper.e("###1", "updatelevel-------onRestartGame ");
		if (activity != null) {
			Log.d("GameScreen", "onRestartGame()");
			updateLevel();
			showAfterGameDialog();

			if (GameData.CURRENT_THEME == 21) {
				updateGrid();
			}
			currenThemeWordIndex = "";
			currenThemeHintIndex = "";
			epigrammatist = null;
			newScore = 0;

			// The score map and saved lines belong to the old puzzle.
			Score.getInstance().destroyInstance();
			GameData.convasData.clear();

			mainLayout.removeAllViews();
			rows.clear();
			cols.clear();

			// A type-100 grid takes its row and column counts from the parsed puzzle, so those
			// puzzles are parsed here, before onCreateGrid.
			if (GameData.GRID_TYPE == 100) {
				if (GameData.CURRENT_STORY == 12) {
					onRestartPuzzelGenerate();
				} else {
					if ( GameData.CURRENT_THEME == 14) {
						onRestartPuzzelGenerate();
					}
				}
			}

			onCreateGrid();

			if (progressText != null) {
				progressText.setVisibility(View.VISIBLE);
			}
			isGameOverRestoreState = false;
			SharedPref.currentGameFinalScore = 0;

			canvasLayout.removeAllViews();
			GameData.sec = 0;
			GameData.mint = 0;
			
			GameData.count_no_of_words_play = 0;
			initPaint();
			score_text.setText("0" + "/" + GridData.NO_OF_WORDS);
			if (GameData.CURRENT_GAME_THEME == 16) {
				if (GameData.puzzelList.size() != 0) {
					isOnRestartIsCall = false;
					setHintsForClassicPuzzles();
					init_cells();
					onSetPuzzelInGrid();

					canvasLayout.addView(new MyView(activity));
					timerCall();

					if (progressText != null) {
						progressText.setVisibility(View.INVISIBLE);
					}
				}
			} else if (GameData.CURRENT_THEME == 21) {
				questionsMap.clear();
				score_text_story_mode.setText("0" + "/" + GridData.NO_OF_WORDS);

				GameData.CURRENT_GAME_TYPE = true;

				isOnRestartIsCall = false;
				currenThemeWordIndex = "";

				scrollView.fullScroll(ScrollView.FOCUS_UP);

				// The dynamic story with a type-100 grid was already parsed above.
				if ( GameData.CURRENT_STORY != 12 ||
						GameData.GRID_TYPE != 100) {
					onRestartPuzzelGenerate();
				}

				init_cells();
				onSetPuzzelInGrid();

				myView = new MyView(activity);
				DrawerLayout.LayoutParams imageViewLayoutParams = new DrawerLayout.LayoutParams(
						DrawerLayout.LayoutParams.WRAP_CONTENT,
						DrawerLayout.LayoutParams.WRAP_CONTENT);

				myView.setLayoutParams(imageViewLayoutParams);
				myView.setBackgroundColor(0);
				canvasLayout.removeAllViews();
				canvasLayout.addView(myView);
				timerCall();

				score_text_story_mode.setText("" + GameData.count_no_of_words_play + "/"
						+ GridData.NO_OF_WORDS);

				if (progressText != null) {
					progressText.setVisibility(View.INVISIBLE);

				}
			} else {
				isOnRestartIsCall = false;
				onRestartPuzzelGenerate();
				init_cells();
			
				onSetPuzzelInGrid();

				canvasLayout.addView(new MyView(activity));
				timerCall();
				if (progressText != null) {
					progressText.setVisibility(View.INVISIBLE);
				}
			}
			activity.findViewById(R.id.blocker_layout_parent).setVisibility(View.GONE);
			isGameStarted = true;
			SharedPref.saveAllSharedPrefValue(activity);
			saveCurrentHint();
		}
	}

    private class PuzzelGenerat extends AsyncTask<String, String, String>
    {

        private int theme;
        private int gridType;

        @Override
        protected void onPreExecute()
        {
            gridType = GridData.GRID_TYPE;
            theme = GameData.CURRENT_THEME;
        }

        @Override
        protected String doInBackground(String... theme_name)
        {
            // A list that already holds two or more puzzles skips generation entirely. Otherwise
            // this keeps generating until two are buffered or the classic theme is left.
            while (GameData.puzzelList.size() < 2 && GameData.CURRENT_GAME_THEME == 16)
            {
                onPuzzelGenerate();
            }

            return null;

        }

        @Override
        protected void onPostExecute(String success)
        {
            if (CommonMethods.isScreen(2) && theme == GameData.CURRENT_THEME && GridData.GRID_TYPE == gridType)
            {
                if (!isGameOverScreen && isOnRestartIsCall && CommonMethods.isScreen(2))
                {
                    onRestartGame();
                }
            }
        }
    }

    private void onRestartPuzzelGenerate()
    {
        Log.d("GameScreen", "onRestartPuzzelGenerate()");

        if (GameData.CURRENT_THEME == 9)

        {
            if (GameData.CURRENT_PUZZLE_ID < MyConstants.HALLOWEEN_TOTAL_NO_OF_THEME)
            {
                onCreateBundlesPuzzle(GameData.CURRENT_PUZZLE_ID);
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

            onCreateBundlesPuzzle(GameData.CURRENT_PUZZLE_ID);
        }

        /** STORY PUZZLE THEME **/
        else if (GameData.CURRENT_THEME == 21)

        {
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

    private void showHintImage()
    {
        // Add hint every 10 games
        if (GameData.GAME_COUNTS % 10 == 0 && !isGameOverRestoreState)
        {
            SharedPref.total_hint = SharedPref.total_hint + 1;
            SharedPref.saveTotalHints(activity, SharedPref.total_hint);
            SharedPref.setFlagHintsRequireSync(activity, true);
            CommonUtil.updateBasicStatsInServer(activity);
            ServerInteraction.logEvent(activity, "Hint_Earned", "10 Games Completed", null, null, null);
        }
    }

    private void showInterstitial()
    {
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

    private void callRestart()
    {
        if (GameData.CURRENT_GAME_THEME == 16)
        {
            new PuzzelGenerat().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, "");
        }
        else
        {
            onRestartGame();
        }
    }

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

    private void restoreClassicHints()
    {
        Log.d("GameScreen", "restoreClassicHints()");
        String cur_hint = currenThemeHintIndex;

        String[] split_hint = cur_hint.split("@");

        if (!cur_hint.equals(""))
        {
            if (GameData.GRID_TYPE == 100)
            {

                for (int c = 0; c < split_hint.length; c++)
                {
                    String[] split_hint_sol = GameData.solution.get(Integer.parseInt(split_hint[c])).split("__");

                    int rowpos = Integer.parseInt(split_hint_sol[1]);
                    int columnpos = Integer.parseInt(split_hint_sol[2]);

                    TextView txt = (TextView) mainLayout.findViewWithTag(DynamicGrid.getColumnTag(rowpos, columnpos));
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

    private void onPuzzelGenerate()
    {
        if (GameData.CURRENT_GAME_THEME == 16)
        {
            new WordSearchPuzzelGen(GameData.CURRENT_THEME);
        }

    }

        private void timerCall() {

        if (GameData.CURRENT_GAME_THEME == 16){

            if (!GameData.isTimer) {
                timerRunnable = new TimerRunnable(new Handler());
                timerRunnable.run();
                GameData.isTimer = true;

            } else {
                if(GameData.mHandler != null) {
                    GameData.mHandler.removeCallbacks(timerRunnable);
                    GameData.isTimer = false;
                }
            }
        }
    }

    private void onHintPurchasePopup() {
        ((MainScreen)activity).buyHintDialog();
    }


    private boolean isCurrentLevel() {
        boolean islocked = false;
        if (GameData.CURRENT_THEME == 8) {
            if (GameData.CURRENT_PUZZLE_ID == SharedPref.HOLLYWOOD_LOCK_NO) {
                islocked = true;
            }

        } else if (GameData.CURRENT_THEME == 9) {
            if (GameData.CURRENT_PUZZLE_ID == SharedPref.HALOOWEEN_LOCK_NO) {
                islocked = true;
            }

        } else if (GameData.CURRENT_THEME == 10) {
            if (GameData.CURRENT_PUZZLE_ID == SharedPref.CHRISTMAS_LOCK_NO) {
                islocked = true;
            }

        } else if (GameData.CURRENT_THEME == 11) {
            if (GameData.CURRENT_PUZZLE_ID == SharedPref.NEW_YEAR_LOCK_NO) {
                islocked = true;
            }
        } else if (GameData.CURRENT_THEME == 12) {
            if (GameData.CURRENT_PUZZLE_ID == SharedPref.VALENTINE_LOCK_NO) {
                islocked = true;
            }
        } else if (GameData.CURRENT_THEME == 13) {
            if (GameData.CURRENT_PUZZLE_ID == SharedPref.PATRICK_LOCK_NO) {
                islocked = true;
            }

        } else if (GameData.CURRENT_THEME == 15) {
            if (GameData.CURRENT_PUZZLE_ID == SharedPref.EASTER_LOCK_NO) {
                islocked = true;
            }
        } else if (GameData.CURRENT_THEME == 19) {
            if (GameData.CURRENT_PUZZLE_ID == SharedPref.JULY4th_LOCK_NO) {
                islocked = true;
            }
        } else if (GameData.CURRENT_THEME == 20) {
            if (GameData.CURRENT_PUZZLE_ID == SharedPref.THANKSGIVING_LOCK_NO) {
                islocked = true;
            }

        }else if (GameData.CURRENT_THEME == 22) {
            if (GameData.CURRENT_PUZZLE_ID == SharedPref.FASHION_LOCK_NO) {
                islocked = true;
            }

        }else if (GameData.CURRENT_THEME == 23) {
            if (GameData.CURRENT_PUZZLE_ID == SharedPref.MATHS_LOCK_NO) {
                islocked = true;
            }

        }else if (GameData.CURRENT_THEME == 24) {
            if (GameData.CURRENT_PUZZLE_ID == SharedPref.GARDENING_LOCK_NO) {
                islocked = true;
            }

        }else if (GameData.CURRENT_THEME == 27) {
            if (GameData.CURRENT_PUZZLE_ID == SharedPref.HARVEST_LOCK_NO) {
                islocked = true;
            }

        }else if (GameData.CURRENT_THEME == 30) {
            if (GameData.CURRENT_PUZZLE_ID == SharedPref.BRANDS_LOCK_NO) {
                islocked = true;
            }

        }else if (GameData.CURRENT_THEME == 31) {
            if (GameData.CURRENT_PUZZLE_ID == SharedPref.SEASON_LOCK_NO) {
                islocked = true;
            }

        }
        else if (GameData.CURRENT_THEME == 32) {
            if (GameData.CURRENT_PUZZLE_ID == SharedPref.USA_LOCK_NO) {
                islocked = true;
            }

        }
        else if (GameData.CURRENT_THEME == 33) {
            if (GameData.CURRENT_PUZZLE_ID == SharedPref.PLACES_LOCK_NO) {
                islocked = true;
            }

        }
        else if (GameData.CURRENT_THEME == 34) {
            if (GameData.CURRENT_PUZZLE_ID == SharedPref.SCHOOLS_LOCK_NO) {
                islocked = true;
            }

        }else if (GameData.CURRENT_THEME == 36) {
            if (GameData.CURRENT_PUZZLE_ID == SharedPref.OLYMPIC_LOCK_NO) {
                islocked = true;
            }

        }

        if(GameData.CURRENT_THEME == 21){
            if(GameData.CURRENT_STORY == 1){
                if (GameData.CURRENT_PUZZLE_ID == ((MainScreen) activity).getStoryPreferences().getCurrentLevel(1)) {
                    islocked = true;
                }
            }else if(GameData.CURRENT_STORY == 2){
                if (GameData.CURRENT_PUZZLE_ID == ((MainScreen) activity).getStoryPreferences().getCurrentLevel(2)) {
                    islocked = true;
                }
            }else if(GameData.CURRENT_STORY == 3) {
                if (GameData.CURRENT_PUZZLE_ID == ((MainScreen) activity).getStoryPreferences().getCurrentLevel(3)) {
                    islocked = true;
                }
            }else if(GameData.CURRENT_STORY == 4) {
                if (GameData.CURRENT_PUZZLE_ID == ((MainScreen) activity).getStoryPreferences().getCurrentLevel(4)) {
                    islocked = true;
                }
            }else if(GameData.CURRENT_STORY == 6) {
                if (GameData.CURRENT_PUZZLE_ID == ((MainScreen) activity).getStoryPreferences().getCurrentLevel(6)) {
                    islocked = true;
                }
            }else if(GameData.CURRENT_STORY == 7) {
                if (GameData.CURRENT_PUZZLE_ID == ((MainScreen) activity).getStoryPreferences().getCurrentLevel(7)) {
                    islocked = true;
                }
            }else if(GameData.CURRENT_STORY == 8) {
                if (GameData.CURRENT_PUZZLE_ID == ((MainScreen) activity).getStoryPreferences().getCurrentLevel(8)) {
                    islocked = true;
                }
            }else  if(GameData.CURRENT_STORY == 9) {
                if (GameData.CURRENT_PUZZLE_ID == ((MainScreen) activity).getStoryPreferences().getCurrentLevel(9)) {
                    islocked = true;
                }
            }else  if(GameData.CURRENT_STORY == 10) {
                if (GameData.CURRENT_PUZZLE_ID == ((MainScreen) activity).getStoryPreferences().getCurrentLevel(10)) {
                    islocked = true;
                }
            }else if(GameData.CURRENT_STORY == 12) {
                // dynamic story: level is stored under its own story id when known
                if(currDynamicStory != null) {
                    if (GameData.CURRENT_PUZZLE_ID == ((MainScreen) activity).getStoryPreferences().getCurrentLevel(currDynamicStory.getStoryId())) {
                        islocked = true;
                    }
                }else{
                    if (GameData.CURRENT_PUZZLE_ID == ((MainScreen) activity).getStoryPreferences().getCurrentLevel(12)) {
                        islocked = true;
                    }
                }
            }else{
                // all other stories share the level stored under story 5
                if (GameData.CURRENT_PUZZLE_ID == ((MainScreen) activity).getStoryPreferences().getCurrentLevel(5)) {
                    islocked = true;
                }
            }
        }
        return islocked;
    }

    private void saveCurrTheme(final Context context){

        new Handler().post(new Runnable() {
            @Override
            public void run() {
                if(context == null)
                    return;
                StoryPreferences storyPreferences = StoryPreferences.getInstance(context);
                String themeData = "", lastPlayedTheme = "";

                if((GameData.CURRENT_THEME == 14)){

                    SharedPref.setLastPlayedDailyQuest(context , true);

                } else {

                    SharedPref.setLastPlayedDailyQuest(context , false);

                    if ((GameData.CURRENT_THEME == 21) && (currDynamicStory != null)) {
                        storyPreferences.setLastTheme(21);
                        storyPreferences.saveImgUrl(currDynamicStory.getStoryIcon());

                        if (GameData.CURRENT_STORY == 12) {
                            storyPreferences.setLastThemeData(currDynamicStory.getStoryFullName() + ":12," + currDynamicStory.getStoryId());

                            SharedPref.setLastPlayedPack(activity , SharedPref.getLastPlayedTempPack(activity));
                            SharedPref.setLastPlayedStory(activity , SharedPref.getLastPlayedTempStory(activity));
                            SharedPref.setLastPlayedHomeFile(activity , SharedPref.getLastPlayedTempHomeFile(activity));

                            lastPlayedTheme = CommonUtil.buildThemeId(21, 12,
                                    true, currDynamicStory.getStoryId());
                        } else {
                            storyPreferences.setLastThemeData(currDynamicStory.getStoryFullName() + ":21," + currDynamicStory.getStoryId() + ":" + currDynamicStory.getStoryIcon());
                            lastPlayedTheme = CommonUtil.buildThemeId(21, GameData.CURRENT_STORY,
                                    false, currDynamicStory.getStoryId());
                        }

                        StringBuilder packSequence =  new StringBuilder();
                        Stack<PackOfStories> packOfStoriesStack = ScreenSwitchHandler.getInstance().packsStack;
                        for(int i=0; i< packOfStoriesStack.size(); i++){
                            if(packSequence.length() == 0){
                                packSequence.append(packOfStoriesStack.get(i).getPackId());
                            } else{
                                packSequence.append(",").append(packOfStoriesStack.get(i).getPackId());
                            }
                        }
                        SharedPref.setLastPlayedPackSequence(context, packSequence.toString());
                        Log.d("tag_game_flow", "GameScreen-savepacks:" + packSequence);

                    }else if (GameData.CURRENT_GAME_THEME == 17) {
                        storyPreferences.setLastTheme(17);
                        themeData = ThemesData.getThemesName(GameData.CURRENT_THEME) + ":" + GameData.CURRENT_THEME;
                        storyPreferences.setLastThemeData(themeData);

                        lastPlayedTheme = CommonUtil.buildThemeId(17, GameData.CURRENT_THEME);

                    } else if (GameData.CURRENT_GAME_THEME == 16) {
                        lastPlayedTheme = CommonUtil.buildThemeId(16, GameData.CURRENT_THEME);
                    }
                    SharedPref.setLastPlayedTheme(context, lastPlayedTheme);
                    Log.d("tag_game_flow", "Gamescreen-Theme:"+lastPlayedTheme);

                    UserPreferences.setSwitchToGame(activity , false);
                }
            }
        });
    }

    private void showTellFriendsPopup( int levelReached) {

        String word = "";
        if (GameData.CURRENT_GAME_THEME == 21) {
            if(currDynamicStory != null){
                word = currDynamicStory.getStoryFullName();
            }else {
                word = "Story Theme";
            }

        } else {
            word = ThemesData.getThemesName(GameData.CURRENT_THEME);
        }
        int randomNumber = GameData.random.nextInt(100);
        if (randomNumber < 5) {
            if (activity != null)
                ((MainScreen)activity).showTellFriendsDialog(levelReached, word);
        }
    }

    private void setVideoIcon() {

        if(facebookBtn != null){
            facebookBtn.setVisibility(View.GONE);
        }
        if(videoBtn != null) {
            videoBtn.setVisibility(View.GONE);
        }
        if(textTimerVideo != null){
            textTimerVideo.setVisibility(View.GONE);
        }

        boolean showVideoIcon = isVideoIconVisible();

        if(showVideoIcon) {
            showVideoIcon = ((MainScreen) activity).isRewardedVideoAdLoaded();
        }

        if(!SharedPref.getUserType(activity).equals("player")) {
            if(showVideoIcon && getProbability(70)){
                showVideoIcon = true;

            } else{
                showVideoIcon = false;
            }
        }

        if(showVideoIcon){
            refreshVideoIcon();
        }

        if(facebookBtn != null && !showVideoIcon){

            if(SharedPref.getUserType(activity).equals("player")) {
                facebookBtn.setVisibility(View.GONE);
            } else{
                facebookBtn.setVisibility(View.VISIBLE);
            }
        }
    }

    private void refreshVideoIcon(){
        if(videoBtn != null) {
            videoBtn.setVisibility(View.VISIBLE);

            if(facebookBtn != null){
                facebookBtn.setVisibility(View.GONE);
            }
            if(textTimerVideo != null){
                textTimerVideo.setVisibility(View.GONE);
            }

            if(CommonUtil.canUserWatchVideo(activity)){

                videoBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (GameData.gameWordListHint.size() > 0) {
                            if (CommonUtil.canUserWatchVideo(activity)) {
                                boolean preLoadStatus = false;
                                if (activity != null) {
                                    preLoadStatus = ((MainScreen) activity).isRewardedVideoAdLoaded();
                                }
                                if(preLoadStatus){
                                    showRevealWordVideo();
                                } else{
                                    CustomToast.getInstance().set("Please wait, we're fetching a video.").show();
                                }
                            } else {
                                CustomToast.getInstance().set("Can't Watch Video Now!").show();
                            }
                        } else {
                            CustomToast.getInstance().set("No Words To Reveal").show();
                        }
                    }
                });

                if (Build.VERSION.SDK_INT > 15) {
                    videoBtn.setBackground(activity.getResources().getDrawable(R.drawable.video_icon_game));

                } else {
                    videoBtn.setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.video_icon_game));
                }

                Log.d("tag_game_flow", "Tute:"+UserPreferences.getVideoWatchCount(activity)+ ":Cnt:"+ watchVideoCnt);
                if (UserPreferences.getVideoWatchCount(activity) < 2 && (watchVideoCnt > VIDEO_TUTORIAL_CNT) && (watchVideoCnt < (VIDEO_TUTORIAL_CNT + 2))) {
                    if(revealWordTxt != null){
                        revealWordTxt.setVisibility(View.VISIBLE);
                    }

                    if(revealWordIconImg != null){
                        revealWordIconImg.setVisibility(View.VISIBLE);
                    }

                    if (parentRevealWordTxt != null) {
                        if(selected_word != null){
                            selected_word.setVisibility(View.GONE);
                        }
                        setAnimation(parentRevealWordTxt);
                    }
                }
            } else {

                if(textTimerVideo != null){
                    textTimerVideo.setVisibility(View.VISIBLE);
                }

                videoBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        CustomToast.getInstance().set("Can't Watch Video Now!").show();
                    }
                });

                if (Build.VERSION.SDK_INT > 15) {
                    videoBtn.setBackground(activity.getResources().getDrawable(R.drawable.video_icon_game_inactive));
                } else {
                    videoBtn.setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.video_icon_game_inactive));
                }

                if(revealWordTxt != null){
                    revealWordTxt.setVisibility(View.INVISIBLE);
                }

                if(revealWordIconImg != null){
                    revealWordIconImg.setVisibility(View.INVISIBLE);
                }
            }
        }
    }

    private void setAnimation(final View view){

        view.setVisibility(View.VISIBLE);
        AlphaAnimation animFadeOut = new AlphaAnimation(1.0f, 0.3f);
        animFadeOut.setDuration(500L);

        animFadeOut.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                view.setVisibility(View.GONE);
                if(selected_word != null) {
                    selected_word.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });


        TranslateAnimation animMoveHorizontal = new TranslateAnimation(0, -10, 0, 0);
        animMoveHorizontal.setRepeatMode(Animation.REVERSE);
        animMoveHorizontal.setDuration(600);
        animMoveHorizontal.setRepeatCount(3);
        animMoveHorizontal.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                view.startAnimation(animFadeOut);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        TranslateAnimation animMove = new TranslateAnimation(0, 0, -20, 0);
        animMove.setDuration(500L);
        animMove.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                view.startAnimation(animMoveHorizontal);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        view.startAnimation(animMove);
    }

    private boolean isVideoIconVisible(){
        int gameCount = SharedPref.getInt(activity, "total_game_count_all");
        boolean videoVisiblity = (activity != null)
                && (SharedPref.getTotalHints(activity) < 10)
                && (gameCount > 5 )
                && (SharedPref.getUserHintsPurchasesCnt(activity) == 0)
                && !(((MainScreen) activity).getStoryPreferences().getAdsRemovedStatus());
        return videoVisiblity;
    }

    private boolean getProbability(int probabilityPercent) {
        boolean visibilty;
        int randomNumber = GameData.random.nextInt(100);

        if (randomNumber < probabilityPercent) {
            visibilty = true;
        } else {
            visibilty = false;
        }
        return visibilty;
    }

    //////////////////////////////  TIMER CODE FOR VIDEO TIME //////////////////////////////////////

    private void startVideoTimer() {

        if(watchVideoTimer != null) {
            Log.d("tag_video_timer", "WatchPokeTimer-NotNull");

        } else {
            watchVideoTimer = new Timer();

            TimerTask minuteTask = new TimerTask() {
                @Override
                public void run() {
                    watchVideoCnt++;
                    Log.d("tag_video_timer", "Tute-count:" + watchVideoCnt);

                    final String timeStr;
                    int diffTime = CommonUtil.getRemainingTimeToWatchVideo(activity);
                    if(diffTime < 0){
                        timeStr = "00:30";
                    } else if(diffTime == 0){
                        timeStr = "00:00";
                    }  else{
                        timeStr = CommonUtil.formatTime(diffTime);
                    }
                    Log.d("tag_video_timer", "Timer-watch::" + timeStr);

                    if(activity != null){
                        activity.runOnUiThread(new Runnable() {
                            public void run() {
                                if (isVideoIconVisible()) {
                                    if (textTimerVideo != null && textTimerVideo.getVisibility() == View.VISIBLE) {

                                        if (activity != null) refreshVideoIcon();
                                        if (textTimerVideo != null) textTimerVideo.setText(timeStr);

                                    } else if (videoBtn != null && videoBtn.getVisibility() == View.VISIBLE &&
                                            (watchVideoCnt > VIDEO_TUTORIAL_CNT) && (watchVideoCnt < (VIDEO_TUTORIAL_CNT + 2))) {
                                        if(activity != null) {
                                            refreshVideoIcon();
                                        }
                                    }
                                }
                            }
                        });
                    }
                }
            };
            watchVideoTimer.scheduleAtFixedRate(minuteTask, 0, 1000);
        }
    }

    private boolean onNextButtonHide() {
        return GameScreenUtil.onNextButtonHide(activity, currDynamicStory);
    }

    private void gameOverTracking() {
        GameScreenUtil.gameOverTracking(activity, whichGame, currDynamicStory);
    }

    private class GameGenerate extends AsyncTask<String, String, String> {
        private int gridType;
        private int theme;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            gridType = GridData.GRID_TYPE;
            theme = GameData.CURRENT_THEME;
            isGameStarted = false;
        }

        @Override
        protected String doInBackground(String... params) {
            if (GameData.CURRENT_GAME_THEME == 16) {
                while (GameData.puzzelList.size() < 1) {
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
            if (CommonMethods.isScreen(2) && theme == GameData.CURRENT_THEME && GridData.GRID_TYPE == gridType
                    && GameData.CURRENT_GAME_THEME == 16 && !isGameOverScreen
                    && !isGameStarted) {
                isFirstTimeGameGenerate = true;
                timerCall();
                progressText.setVisibility(View.GONE);
                init_cells();
                onSetPuzzelInGrid();
                score_text.setText("0/" + GridData.NO_OF_WORDS);
                isGameStarted = true;
            }
        }
    }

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

                float first_y = rows.get(curr_cell.row_index).top
                        + text_view_height / 2;
                float first_x = cols.get(curr_cell.col_index).left
                        + text_view_width / 2;

                if (!GameData.convas_index_selection) {
                    GameData.first_x_value = first_x;
                    GameData.first_y_value = first_y;
                    GameData.last_x_value = first_x;
                    GameData.last_y_value = first_y;
                    GameData.convas_index_selection = true;
                }

                float last_x = 0;
                float last_y = 0;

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
            if (w > 0 && h > 0) {
                if (mBitmap != null) {
                    mBitmap.recycle();
                    mBitmap = null;
                }
                try {
                    mBitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_4444);
                    mCanvas = new Canvas(mBitmap);
                } catch (OutOfMemoryError e) {
                    e.printStackTrace();
                    mCanvas = new Canvas();
                }

            }

            Handler mHandler = new Handler();
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    getPositions();
                }
            }, 0);

            if (GameData.CURRENT_GAME_THEME == 16) {
                myView.oldLineDraw();
                restoreClassicHints();
                LogHelper.e("eclipse","restoring classic, theme is not Level");
                onQuestionOperation();
                checkRevealWord();
            } else {
                GameData.count_no_of_words_play = 0;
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

        public void drawAfterPlayedGame() {

            Log.d("GameScreen:MyView", "drawAfterPlayedGame()");

            if (ScreenSwitchHandler.getInstance().getCurrentScreenID() == 2) {
                GameData.gameWordListFindWord.clear();
                String index = "";

                for (int i = 0; i < GridData.NO_OF_WORDS
                        && i < GameData.solution.size(); i++) {
                    String[] split_hint = GameData.solution.get(i)
                            .split("__");

                    GameData.gameWordListDynamic.remove(split_hint[0]);

                    GameData.gameWordListHint.remove(split_hint[0]);

                    ArrayList<String> word_cp = new ArrayList<String>();
                    word_cp.add(split_hint[0]);
                    word_cp.addAll(GameData.gameWordListFindWord);
                    GameData.gameWordListFindWord.clear();
                    GameData.gameWordListFindWord.addAll(word_cp);
                    word_cp.clear();
                    GameData.count_no_of_words_play++;
                    score_text.setText(GameData.count_no_of_words_play + "/"
                           + GridData.NO_OF_WORDS);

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

        public void drawLinePlayPuzzel() {

            Log.d("GameScreen:MyView", "drawLinePlayPuzzel()");

            if (ScreenSwitchHandler.getInstance().getCurrentScreenID() == 2) {

                String[] index_split = currenThemeWordIndex.split("_");

                int length = 0;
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
                            if (GameData.solution.size() > Integer
                                    .parseInt(index_split[i].trim())) {

                                hint = GameData.solution
                                        .get(Integer.parseInt(index_split[i]
                                                .trim()));

                            }


                        } catch (NumberFormatException e) {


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
                                    if(rawStory.contains("\\n")){
                                        rawStory = rawStory.replace("\\n","<br>");
                                    }
                                    String data=questionsMap.get(mapKey.get(j));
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


                    for (String word : GameData.gameWordListFindWord) {
                        onScoreOperation(word);

                    }

                    onQuestionOperation();
                    try {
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

            onCheckHintInLineDraw(-1);
        }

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
                                first_y = rows.get(first.row_index).top + text_view_height / 2;
                                first_x = cols.get(first.col_index).left + text_view_width / 2;

                                if (cells.size() > last_cell_no) {
                                    Cell last = cells.get(last_cell_no);

                                    if (rows.size() > last.row_index) {

                                        if (cols.size() > last.col_index) {
                                            last_y = rows.get(last.row_index).top + text_view_height / 2;
                                            last_x = cols.get(last.col_index).left + text_view_width / 2;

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
                    break;
                }


            }

        }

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

        private void touch_up() {
            isTouchCheck = false;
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


            ConvasData canvasPaint = new ConvasData(first_x_index, first_y_index, next_x_index, next_y_index, currentDrawColor);
            GameData.convasData.add(canvasPaint);
            list_of_final_hit_cells.clear();

        }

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

                int score = is_valid_word_generated(); //IMP: here 'is_valid_word_generated()' method is used for finding valid words
                if (score > 0) {
                    lastWordFoundCount = 0;
                    invalidWordsCnt = 0;
                    isTouchCheck = true;
                    list_of_final_hit_cells.clear();
                    list_of_final_hit_cells.addAll(list_of_current_hit_cells);
                }
            }

        }

        private void resetAll() {
            list_of_current_hit_cells.clear();
            getRandomColor();
        }

        void cell_hit_done(Cell cell_hit) {

            Log.d("GameScreen:MyView", "cell_hit_done()");

            if (list_of_current_hit_cells.size() == 0) {
                list_of_current_hit_cells.add(cell_hit);
                GameData.current_hit_cells.clear();
                GameData.current_hit_cells.add(cell_hit);
                copy_current_word_text();
            } else {
                list_of_current_hit_cells.add(cell_hit);

            }

            String cell_index = cell_hit.row_index + "-" + cell_hit.col_index;

            if (GameData.is_index_Array_true == 1) {//verticalIndex

                int first_index = GameData.vertical_Index.indexOf(GameData.first_cell_index_value);
                int last_index = GameData.vertical_Index.indexOf(cell_index);

                GameData.current_hit_cells.clear();

                if (first_index >= last_index) {
                    for (int i = first_index; last_index <= i; i--) {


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

        void copy_current_word_text() {

            Log.d("GameScreen:MyView", "copy_current_word_text()");
            GameData.selected_cell_alpha = "";

            for (Cell cell : GameData.current_hit_cells) {
                GameData.selected_cell_alpha = GameData.selected_cell_alpha + cell.alphabet;
            }

            selected_word.setText(GameData.selected_cell_alpha);
        }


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
