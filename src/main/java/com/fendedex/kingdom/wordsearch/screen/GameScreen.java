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

public class GameScreen implements Screen {

    public static  boolean connectedToInternet = true;
    private Activity activity = null;
    private String whichGame;
    private static TimerRunnable timerRunnable;
    private static int noOfHintUsed = 0;
    private static Handler timerHandler = new TimerHandler();
    private String currThemeHintIndexAtStart;
    private String currThemeWordIndexAtStart;
    private static int VIDEO_TUTORIAL_CNT = 120;
    private Timer watchVideoTimer;
    private int watchVideoCnt;

   private void checkRevealWord() {
        // The reveal flag is consumed only when unhinted words remain. Otherwise it stays set for
        // a later check.
        if(activity!=null && UserPreferences.hasRevealWord(activity) && GameData.gameWordListHint.size() > 0){
            UserPreferences.setRevealWord(activity, false);
            revealAWordToUser();
        }
    }

    private int userInteractionCount;

    private LinearLayout canvasLayout;
    private String completeNanoStory;
    private Story currDynamicStory;
    private int currentDrawColor;
    private String epigrammatist;
    private TextView foundWord;
    private boolean gamePause;
    private LinearLayout gridLayout;
    private Timer hintPokeTimer;
    private int invalidWordsCnt;
    private boolean isGameStarted;
    private int lastWordFoundCount;
    private Paint mCircle;
    private Paint mPaint;
    private RelativeLayout mainLayout;
    private MyView myView;
    private NanoStoriesGameAdapter nanoTalesAdapter;
    private ArrayList<String> nanoTalesList;
    private int newScore;
    private TextView numbers_of_hint;
    private TextView numbers_of_hint_story_mode;
    private LinearLayout parentRevealWordTxt;
    private TextView progressText;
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
    private boolean showingAnimation;
    private boolean showingSyncFBDialog;
    private TextView storyText;
    private int totalHintsAtStart;
    private int totalScoreAtStart;
    private boolean updatingQuest;
    private boolean useCircleFromRes;
    private Button videoBtn;
    private boolean videoRequest;
    private boolean videoSuccess;
    private Paint wallPaint;
    private ArrayList<Integer> drawColor = new ArrayList<>();
    private Vector<Row> rows = new Vector<>();
    private Vector<Column> cols = new Vector<>();
    private Vector<Cell> cells = new Vector<>();
    private Vector<Cell> list_of_current_hit_cells = new Vector<>();
    private Vector<Cell> list_of_final_hit_cells = new Vector<>();
    private String currentThemeHintKay = "";
    private String currentThemeWordIndexKay = "";
    private String currenThemeHintIndex = "";
    private String currenThemeWordIndex = "";
    private int text_view_width = 0;
    private int text_view_height = 0;
    private boolean isTouchCheck = false;
    private boolean isGameOverRestoreState = false;
    private boolean isGameOverScreen = false;
    private boolean isFirstTimeGameGenerate = false;
    private boolean isReviewPopupVisible = false;
    private boolean isOnRestartIsCall = false;
    private HashMap<String, String> questionsMap = new HashMap<>();
    private List<String> mapKey = new ArrayList<>();
    private LevelUpDialog levelUpDialog = null;
    private StoryLevelUpDialog storyLevelUpDialog = null;
    private final String LOG_TAG = "GameScreen";

    private View.OnClickListener onHintShopClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            onHintPurchasePopup();
        }
    };

    private View.OnClickListener onClickHint = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The assignment inside the argument list also stores whichGame in the static
            // HandleTracking.GAME_ACTIONS_WHICH_GAME field as a side effect, so later tracking
            // calls that read that field see this game.
            HandleTracking.getInstance(activity).gameCatEvents(HandleTracking.GAME_ACTIONS_WHICH_GAME = whichGame,
                    HandleTracking.GAME_LABELS_HINT);
            // Three outcomes: spend a hint when the user has hints and unhinted words remain, open
            // the purchase popup when the count is zero or below, or show a toast when hints
            // remain but every word was already hinted.
            if (SharedPref.total_hint > 0 && GameData.gameWordListHint.size() != 0) {
                resetPokeHintCondition();
                if (hintAndPurchase != null && hintAndPurchase.getAnimation() != null) {
                    hintAndPurchase.clearAnimation();
                }
                SoundHandling.hintClick(activity);
                // Picks one of the words not yet hinted, so repeated taps never hint the same word
                // twice.
                int r = new Random().nextInt(GameData.gameWordListHint.size());
                String word = GameData.gameWordListHint.get(r);
                // GameData.solution is read at the word's position in gameWordListStatic, so the
                // two lists must stay in the same order.
                int i = find(word, GameData.gameWordListStatic);
                String hint = "";
                // Theme 16 builds its hint from the word itself rather than from the solution
                // list.
                if (GameData.CURRENT_GAME_THEME != 16) {
                    if (i < GameData.solution.size()) {
                        hint = GameData.solution.get(i);
                    }
                } else {
                    hint = getHintForClassicTheme(word);
                }
                // Hint fields are separated by "__"; fields 1 and 2 are passed to the circle drawing.
                String[] split_hint = hint.split("__");
                // The count is decremented and saved at once, and flagged so the new count is
                // later synced to the server.
                SharedPref.total_hint--;
                SharedPref.saveTotalHints(activity, SharedPref.total_hint);
                SharedPref.setFlagHintsRequireSync(activity, true);
                // Pre-increment, so the first hint of a session is reported as 1.
                GameScreenUtil.hintTracking(activity, whichGame, ++noOfHintUsed);
                numbers_of_hint.setText("" + SharedPref.total_hint);
                // Story and quest layouts show a second hint counter that must also be updated.
                if (GameData.CURRENT_GAME_THEME == 21 || GameData.CURRENT_THEME == 14) {
                    numbers_of_hint_story_mode.setText("" + SharedPref.total_hint);
                }
                // Removing the word here keeps it out of later random picks. Its index comes from
                // the static list, which is never shortened.
                GameData.gameWordListHint.remove(word);
                int word_index = GameData.gameWordListStatic.indexOf(word);
                // Hinted word indices are kept as one "@"-joined string. For example, "" becomes
                // "3", then "3@7" after a second hint.
                if (currenThemeHintIndex.equals("")) {
                    currenThemeHintIndex = currenThemeHintIndex + word_index;
                } else {
                    currenThemeHintIndex = currenThemeHintIndex + "@" + word_index;
                }
                LogHelper.e("currentThemeHintIndex", "on hint click - " + currenThemeHintIndex);
                // Must be cleared before drawCircle so the circle uses the hint coordinates.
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
            // Runs in every branch, so preferences and the current hint string are saved even when
            // no hint was spent.
            SharedPref.saveAllSharedPrefValue(activity);
            saveCurrentHint();
        }
    };

    private GameExitDialog gameExitDialog = null;

    public GameScreen(Activity activity, Object object) {
        this.activity = activity;
    }

    @Override
    public void onCurrentScreen() {
        Log.d(LOG_TAG, "onCurrentScreen");
        if (GameData.CURRENT_THEME == 21) {
            currDynamicStory = ScreenSwitchHandler.getInstance().getCurrentDynamicStory();
            GameData.CURRENT_DYNAMIC_STORY_ID = currDynamicStory.getStoryId();
        }
        // These starting totals are read back from preferences so that later changes in this
        // session can be measured against them.
        totalScoreAtStart = SharedPref.getInt(activity, "total_score");
        totalHintsAtStart = SharedPref.getInt(activity, "total_hint");
        saveCurrTheme(activity);
        newScore = 0;
        watchVideoCnt = 0;
        // Only quest theme 14 registers the network receiver. A failure is printed and the screen
        // keeps loading.
        if (activity != null && GameData.CURRENT_THEME == 14) {
            try {
                ((MainScreen) activity).registerNetworkReceiver();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        GameData.isGameScreen = true;
        noOfHintUsed = 0;

        FrameLayout applicationParentFrameLayout = (FrameLayout) activity.findViewById(R.id.application_parent_framelayout);
        // Inflated without a parent, so the MATCH_PARENT params passed to addView decide its size.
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

        // Themes 21 and 14 use the story-layout view IDs and the others use the blind-theme IDs.
        // The same fields are filled either way, so later code need not check the theme again.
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
        setVideoIcon();

        if (facebookBtn != null) {
            facebookBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Sync pending progress before signing in.
                    if (GameData.CURRENT_GAME_THEME != 21 && GameData.CURRENT_GAME_THEME != 17) {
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

        // Classic theme 16 skips loading saved hint and word indices, so the index strings keep
        // their empty initial values.
        if (GameData.CURRENT_GAME_THEME != 16) {
            if (GameData.CURRENT_GAME_THEME != 21 && GameData.CURRENT_THEME != 14) {
                // Preference keys are the theme name plus "_hint" for hint indices, and the bare
                // theme name for found-word indices.
                currentThemeHintKay = ThemesData.getThemesName(GameData.CURRENT_THEME) + "_hint";
                currentThemeWordIndexKay = ThemesData.getThemesName(GameData.CURRENT_THEME);
                // The flag is set before the intro is shown, so the intro appears only once per
                // user.
                if (!((MainScreen) activity).getStoryPreferences().hasUserLearnedBlindGamePlay()) {
                    ((MainScreen) activity).getStoryPreferences().setUserLearnedBlindGamePlay();
                    ((MainScreen) activity).showBlindGamePlayIntro();
                }
            } else {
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
                if (GameData.CURRENT_THEME == 14) {
                    scrollView.setVisibility(View.GONE);
                    setNanoStories();
                } else {
                    recyclerViewNanoTales.setVisibility(View.GONE);
                }
            }
            currenThemeHintIndex = SharedPref.getString(activity, currentThemeHintKay);
            currenThemeWordIndex = SharedPref.getString(activity, currentThemeWordIndexKay);
            // Theme 14 replaces the theme-keyed values with the daily-puzzle indices.
            if (GameData.CURRENT_GAME_THEME == 14) {
                currenThemeHintIndex = SharedPref.getDailyPzlHintIdx(activity);
                currenThemeWordIndex = SharedPref.getDailyPzlWordIdx(activity);
                Log.d("tag_daily_quest", "Hint : Word :" + currenThemeHintIndex + ":" + currenThemeWordIndex);
            }
            // These snapshots let the Facebook button sync with the server only when the hint or
            // word indices changed this session.
            currThemeHintIndexAtStart = currenThemeHintIndex;
            currThemeWordIndexAtStart = currenThemeWordIndex;
        }

        whichGame = GameScreenUtil.getWhichGame();
        GameScreenUtil.displayTracking(whichGame, activity);
        updatingQuest = false;
        // The views are inflated and built on the UI thread.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                onGameViewCreate();
            }
        });
        Log.d(LOG_TAG, "onCurrentScreen:Finish");
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    /**
     * Formats the elapsed time as mm:ss with zero padding. For example, arg1 = 59 with mint = 1
     * gives "01:59", then sec is reset to 0 and mint becomes 2.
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
     * Each run sends the current second to timerHandler, then increments it and reposts itself
     * every 1000 ms. It keeps going until it is removed from GameData.mHandler.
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
         * The handler is stored in the static GameData.mHandler, which is the one the runnable
         * reposts on.
         */
        public TimerRunnable (Handler handler) {
            GameData.mHandler = handler;
        }
    }

    /**
     * Order matters here. The puzzle bundle is created before the grid, the old puzzle is restored
     * onto that grid, and the drawing canvas is laid on top last.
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

        if (GameData.ispuzzelCreateInOncreate && GameData.CURRENT_GAME_THEME!=16) {
            onCreateBundlesPuzzle(GameData.CURRENT_PUZZLE_ID);
        }

        onCreateGrid();

        if (GameData.reCreat) {
            createOldPuzzle();
        }

        // The game-over check flag is reset only for a fresh game. A recreated game keeps its
        // stored state.
        if (!GameData.reCreat) {
            GameData.checkGameOverScreen = false;
        }

        // Creates canvas on grid.
        myView = new MyView(activity);
        DrawerLayout.LayoutParams imageViewLayoutParams = new DrawerLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        myView.setLayoutParams(imageViewLayoutParams);
        myView.setBackgroundColor(Color.TRANSPARENT);
        // Clearing first keeps a single drawing view when the screen is built again.
        canvasLayout.removeAllViews();
        canvasLayout.addView(myView);
        // Paints are set up after the view exists, so drawing calls made from here on have their
        // Paint objects ready.
        initPaint();

        if (GameData.ispuzzelCreateInOncreate) {

            if (GameData.CURRENT_GAME_THEME==16) {
                callClassicPuzzleInit();
            } else {
                // A fresh non-classic puzzle resets the clock and word counter before the cells
                // are built and the timer starts.
                GameData.mint = 0;
                GameData.sec = 0;
                GameData.count_no_of_words_play= 0;
                GameData.convasData.clear();
                progressText.setVisibility(View.VISIBLE);
                init_cells();
                timerCall();
                progressText.setVisibility(View.GONE);
                onSetPuzzelInGrid();
                // Shows found/total, starting at "0/N" where N is GridData.NO_OF_WORDS.
                score_text.setText("0" + "/" + GridData.NO_OF_WORDS);

                score_text_story_mode.setText("0" + "/" + GridData.NO_OF_WORDS);
            }

        }

        // Cleared so that a later view rebuild restores the puzzle instead of generating a new
        // one.
        GameData.ispuzzelCreateInOncreate = false;
        isGameStarted = true;

        // The hint poke timer, the video timer and the Game_Start event run only when
        // CURRENT_GAME_TYPE is true.
        if (GameData.CURRENT_GAME_TYPE) {
            resetPokeHintCondition();
            startHintPokeTimer();
            startVideoTimer();

        }

        if (GameData.CURRENT_GAME_TYPE) {
            GameScreenUtil.logGameEvent(activity, "Game_Start");
        }

        switchIfCompletedDaily();
        ((MainScreen)activity).dismissTutorialDialog();

        Log.d(LOG_TAG, "onGameViewCreate:finish");

    }

    private QuestGameOverDialog questGameOverDialog;

    private Button facebookBtn;
    private ViewGroup hintAndPurchase;

    private TextView textTimerVideo;
}
