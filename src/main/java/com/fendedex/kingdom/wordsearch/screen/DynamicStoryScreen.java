/*
 * Shows the level list for one story of the word-search game by inflating a layout into the
 * activity's parent frame and styling it from the Story's texts and colour strings.
 * onCurrentScreen does all the setup: it checks whether StaticStoriesHelper treats the story as
 * static, reads the current level from story preferences, fills a LevelAdapter, and wires level
 * taps once a drop animation ends. A tap goes through setLevelListener to openGameScreen, which
 * writes shared GameData statics and switches ScreenSwitchHandler to screen 2. onLeaveScreen
 * removes the layout, and the Story survives activity recreation as a Gson JSON string in the
 * Bundle.
 */
package com.fendedex.kingdom.wordsearch.screen;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.analytics.HitBuilders;
import com.google.gson.Gson;
import com.fendedex.kingdom.wordsearch.MainScreen;
import com.fendedex.kingdom.wordsearch.R;
import com.fendedex.kingdom.wordsearch.adapters.LevelAdapter;
import com.fendedex.kingdom.wordsearch.contracts.Screen;
import com.fendedex.kingdom.wordsearch.dialogs.StoryDialog;
import com.fendedex.kingdom.wordsearch.gameutils.GameData;
import com.fendedex.kingdom.wordsearch.gameutils.GameScreenUtil;
import com.fendedex.kingdom.wordsearch.gameutils.GridData;
import com.fendedex.kingdom.wordsearch.preferences.SharedPref;
import com.fendedex.kingdom.wordsearch.preferences.StoryPreferences;
import com.fendedex.kingdom.wordsearch.preferences.UserPreferences;
import com.fendedex.kingdom.wordsearch.singletons.CustomToast;
import com.fendedex.kingdom.wordsearch.singletons.ScreenSwitchHandler;
import com.fendedex.kingdom.wordsearch.story.StaticStoriesHelper;
import com.fendedex.kingdom.wordsearch.story.Story;
import com.fendedex.kingdom.wordsearch.util.CommonMethods;
import com.fendedex.kingdom.wordsearch.util.CommonUtil;
import com.fendedex.kingdom.wordsearch.util.MyConstants;
import com.fendedex.kingdom.wordsearch.utilities.HandleTracking;

public class DynamicStoryScreen implements Screen {

    private final Activity activity;
    /**
     * Stops openGameScreen from switching screens twice: it is set when the switch happens and
     * cleared only in onLeaveScreen.
     */
    private boolean isGameScreenOpen;
    private LevelAdapter levelAdapter;
    /**
     * Zero-based index of the next level to play: setLevelListener lets lower levels be replayed
     * and locks higher ones, and 0 hides the read-story link.
     */
    private int currentLevel;
    /**
     * For static stories this comes from StaticStoriesHelper, otherwise it is fixed at 12; it goes
     * to the story dialog and into GameData.CURRENT_STORY.
     */
    private int storyTheme;
    private Story story;
    private ListView levelsList;
    private RelativeLayout connector;
    private boolean staticStory;
    /**
     * Created on first use in showStoryPopUp and reused after that.
     */
    private StoryDialog storyDialog = null;

    /**
     * The data argument must be a Story, or the cast throws ClassCastException; onCreate may later
     * replace it with a copy restored from JSON.
     */
    public DynamicStoryScreen(Activity activity, Object data) {
        this.activity = activity;
        this.story = (Story) data;
    }

    @Override
    public void onCurrentScreen() {
        // Decides everything that follows: static stories use a theme number as their preference
        // key, others use the story id.
        staticStory = StaticStoriesHelper.isStaticStory(story.getStoryId());
        ScreenSwitchHandler.getInstance().setCurrentDynamicStory(story);
        GameData.CURRENT_GAME_THEME = 21;
        if (staticStory) {
            storyTheme = StaticStoriesHelper.getStoryTheme(story.getStoryId());
            currentLevel = ((MainScreen) activity).getStoryPreferences().getCurrentLevel(storyTheme);
        } else {
            // saveData only posts its work to a Handler, so the preferences are written after this
            // method has finished.
            saveData();
            storyTheme = 12;
            currentLevel = ((MainScreen) activity).getStoryPreferences().getCurrentLevel(story.getStoryId());
        }


        Log.d("tag_sd_story", "onCurrScreen-static-story: " + staticStory);
        HandleTracking.getInstance(activity).getTracker().setScreenName(story.getStoryFullName() + "Story Screen");
        HandleTracking.getInstance(activity).getTracker().send(new HitBuilders.ScreenViewBuilder().build());
        HandleTracking.getInstance(activity).storyListCatEvents(HandleTracking.STORYLIST_ACTIONS_DISPLAY, story.getStoryFullName());
        //Parent Layout
        FrameLayout applicationParentFrameLayout = (FrameLayout) activity.findViewById(R.id.application_parent_framelayout);
        LayoutInflater layoutInflater = LayoutInflater.from(activity);
        layoutInflater.inflate(R.layout.screen_dynamic_story, applicationParentFrameLayout);
        ImageView bgImg = (ImageView) applicationParentFrameLayout.findViewById(R.id.bg_image_dynamic_story);
        CommonMethods.loadImage(activity,story.getStoryBgImage(),bgImg);
        TextView storyName1 = (TextView) applicationParentFrameLayout.findViewById(R.id.storyName1_dynamic_story);
        TextView storyName2 = (TextView) applicationParentFrameLayout.findViewById(R.id.storyName2_dynamic_story);
        levelsList = (ListView) applicationParentFrameLayout.findViewById(R.id.levels_dynamic_story);
        Button readStory = (Button) applicationParentFrameLayout.findViewById(R.id.img_btn_read_dynamic_story);
        TextView storySummary = (TextView) applicationParentFrameLayout.findViewById(R.id.story_summary);
        connector = (RelativeLayout) applicationParentFrameLayout.findViewById(R.id.connector_dynamic_story);
        View connectorDS = (View) applicationParentFrameLayout.findViewById(R.id.connector_ds);
        // Color.parseColor throws IllegalArgumentException if the story's colour string cannot be
        // parsed, and the same holds for the later colour calls.
        connectorDS.setBackgroundColor(Color.parseColor(story.getLevelButtonColor()));

        TextView readStoryTxt = (TextView) applicationParentFrameLayout.findViewById(R.id.read_story_text);
        TextView readStoryTextRight = (TextView) applicationParentFrameLayout.findViewById(R.id.read_story_text_right);
        RelativeLayout clickableReadStory = (RelativeLayout) applicationParentFrameLayout.findViewById(R.id.clickable_readstory);


        readStory.setVisibility(View.GONE);
        storySummary.setVisibility(View.VISIBLE);
        storySummary.setText(story.getStorySummary());
        storySummary.setTextColor(Color.BLACK);

        readStoryTxt.setTextColor(Color.BLACK);
        readStoryTextRight.setTextColor(Color.BLACK);

        // When no level is done, the read-story texts are hidden and no listener is attached, so
        // the clickable area does nothing.
        if(currentLevel==0) {
            readStoryTxt.setVisibility(View.GONE);
            readStoryTextRight.setVisibility(View.GONE);
        } else {
            clickableReadStory.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showStoryPopUp(storyTheme);
                }
            });
        }

        SpannableString content = new SpannableString(activity.getResources().getString(R.string.read_story));
        content.setSpan(new UnderlineSpan(), 0, content.length(), 0);
        readStoryTxt.setText(content);
        // The underline is set twice, through a span on the text and through the paint flag.
        readStoryTxt.setPaintFlags(readStoryTxt.getPaintFlags() |   Paint.UNDERLINE_TEXT_FLAG);

        bgImg.setScaleType(ImageView.ScaleType.CENTER_CROP);
        int bgColor = Color.parseColor(story.getBgColor());
        // View.setBackground exists only from API 16, so older devices use the deprecated
        // setBackgroundDrawable.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
            bgImg.setBackground(new ColorDrawable(bgColor));
        } else {
            bgImg.setBackgroundDrawable(new ColorDrawable(bgColor));
        }
        storyName1.setText(story.getStoryName_Bold());
        storyName1.setTextColor(Color.parseColor(story.getStoryName_Bold_textColor()));
        storyName2.setText(story.getStoryName_Normal());
        storyName2.setTextColor(Color.parseColor(story.getStoryName_Normal_textColor()));
        //Leader board login event
        TextView facebookBtn = (TextView)applicationParentFrameLayout.findViewById(R.id.btn_fb_login_story);
        // Only users whose stored type is exactly "player" lose the Facebook button; for every
        // other type it starts the activity's Facebook sign-in.
        if (SharedPref.getUserType(activity).equals("player")){
            facebookBtn.setVisibility(View.GONE);
        } else {
            facebookBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((MainScreen)activity).initFacebookSignIn();
                }
            });
        }

        //Adapter initialization
        levelAdapter = new LevelAdapter(activity, getLevels(story.getTotalLevels()),
                18, story.getLevelButtonColor(), story.getLevelButtonPressedColor(),
                story.getLevelButtonTextColor(), story.getLevelButtonTextPressedColor(), currentLevel);
        // getLevels lists the levels from highest to lowest, so row 0 shows the top level and the
        // last row shows level 1.
        levelsList.setAdapter(levelAdapter);

        // Level taps are wired only in onAnimationEnd, so before the drop animation finishes the
        // adapter has no selection listener set here.
        final Animation animation = AnimationUtils.loadAnimation(activity, R.anim.story_level_drop); // load an animation
        animation.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                setLevelListener(); //set level click listener
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        // After 100 ms the connector and list appear with the drop animation, and the list jumps
        // to its last row, where level 1 sits.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (activity != null) {

                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            connector.setAnimation(animation);
                            connector.setVisibility(View.VISIBLE);
                            levelsList.setAnimation(animation);
                            levelsList.setVisibility(View.VISIBLE);
                            levelsList.setSelection(story.getTotalLevels() - 1); // scrolls listview to bottom
                        }
                    });
                }
            }
        }, 100);

        // listview scroll delay for current level
        Handler handler2 = new Handler();
        handler2.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (activity != null) {
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Scrolls toward the current level's row, three rows higher when it is
                            // far from the top; with 20 levels and currentLevel 5 the row is
                            // 20-1-5=14, and since 5<16 the target is 11, while currentLevel 17
                            // gives row 2 with no offset.
                            levelsList.smoothScrollToPosition(story.getTotalLevels()-1-currentLevel + (currentLevel < (story.getTotalLevels()-4) ? -3 : 0));
                        }
                    });
                }
            }
        }, 1000);

        // When the story is finished, its stats are updated through the static-theme or the
        // dynamic-story path, depending on the kind of story.
        if (staticStory) {
            if (CommonUtil.isStoryCompleted(storyTheme, currentLevel)) {
                Log.d("StaticStory", "completed");
                GameScreenUtil.updateStatsStoryTheme(activity, storyTheme);
            }
        } else {
            if (CommonUtil.isDynamicStoryCompleted(activity, story.getStoryId(), story.getTotalLevels())) {
                Log.d("DynamicStory", "completed");
                GameScreenUtil.updateStatsDynamicStory(activity, story.getStoryId());
            }
        }
        // The switch-to-game flag is used only once: it is cleared first, and the game opens only
        // if ScreenSwitchHandler still reports screen 18.
        if (UserPreferences.getSwitchToGame(activity)) {
            UserPreferences.setSwitchToGame(activity, false);
            if (activity != null && ScreenSwitchHandler.getInstance().getCurrentScreenID() == 18){
                switchToGame();
            }
        }
    }

    @Override
    public void onLeaveScreen() {
        // The dialog is dismissed before the layout is removed, and clearing isGameScreenOpen lets
        // a later visit open the game again.
        if (activity != null) {
            GameData.isLevelScreen = false;
            FrameLayout applicationParentFrameLayout = (FrameLayout) activity.findViewById(R.id.application_parent_framelayout);
            RelativeLayout homeLayout = (RelativeLayout) applicationParentFrameLayout.findViewById(R.id.dynamic_story_screen);
            hideStoryPopup();
            applicationParentFrameLayout.removeView(homeLayout);
            isGameScreenOpen = false;
        }
    }

    @Override
    public void onClickAction(View view) {

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return false;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return false;
    }

    /**
     * Reads the JSON that onSaveInstanceState stores under the same key, so both key strings must
     * stay identical.
     */
    @Override
    public boolean onCreate(Bundle savedInstanceState) {
        // if activity destoryed then need to resotre all object
        if (savedInstanceState != null) {
            String currentStory = savedInstanceState.getString("current_dynamic_story_json");
            this.story = new Gson().fromJson(currentStory, Story.class);
        }
        return true;
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onResume() {
    }

    /**
     * Sends a back event to tracking, then returns 1 when packsStack is empty and 19 otherwise,
     * for the caller to act on.
     */
    @Override
    public int onBackPressed() {
        if (activity != null) {
            HandleTracking.getInstance(activity).storyListCatEvents(HandleTracking.STORYLIST_ACTIONS_BACK, "");
        }

        int size = ScreenSwitchHandler.getInstance().packsStack.size();
        if(size == 0) {
            return 1;
        } else {
            return 19;
        }
    }

    @Override
    public void onPause() {

    }

    @Override
    public void onStop() {

    }

    @Override
    public void onDestroy() {

    }

    /**
     * Stores GameData.CURRENT_STORY, which onRestoreInstanceState reads back, and the Story as
     * JSON, which onCreate reads back.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putInt("puzzel_current_screen", GameData.CURRENT_STORY);
        String storyStr = new Gson().toJson(story, Story.class);
        outState.putString("current_dynamic_story_json",storyStr);
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        GameData.CURRENT_STORY = savedInstanceState.getInt("puzzel_current_screen");
        GridData gridData = new GridData(100, activity);
    }

    /**
     * Builds the level numbers in descending order: 4 gives {4,3,2,1}, 0 gives an empty array, and
     * a negative value throws NegativeArraySizeException.
     */
    private int[] getLevels(int totalLevels) {
        int[] levels = new int[totalLevels];
        int pos = 0;

        for(int level = totalLevels; level > 0; level--) {
            levels[pos] = level;
            pos++;
        }
        return levels;
    }

    /**
     * Rows run top-down while levels are zero-based, so with 10 levels position 9 maps to level 0
     * and position 0 maps to level 9.
     */
    private void setLevelListener() {
        levelAdapter.setOnStageSelectedListner(new LevelAdapter.OnStageSelectedListner() {
            @Override
            public void onStageSelected(int position) {
                if(activity != null) {
                    int level = story.getTotalLevels()-1-position;
                    HandleTracking.getInstance(activity).storyListCatEvents(story.getStoryFullName()+"Story :" +(level+1), "");
                    // Playing the current level sets CURRENT_GAME_TYPE to true, a lower level is a
                    // replay and sets it to false, and a higher one only shows a toast.
                    if(currentLevel == level) {
                        GameData.CURRENT_GAME_TYPE = true;
                        openGameScreen(level);
                    } else if(currentLevel < level) {
                        CustomToast.getInstance().set("Finish lower levels to unlock").show();
                    } else {
                        GameData.CURRENT_GAME_TYPE = false;
                        openGameScreen(level);
                    }
                }
            }
        });
    }

    /**
     * Records that the story was opened, fills the GameData statics the game screen reads, then
     * builds a GridData and switches to screen 2.
     */
    private void openGameScreen(int level) {
        if(activity != null) {
            int grid;
            String themeName;
            if(staticStory) {
                // Static stories mark their theme as opened by name, while other stories read
                // their per-story open count and write it back one higher.
                themeName = CommonMethods.getThemeName(MyConstants.Mode.STORY, storyTheme);
                ((MainScreen)activity).getStoryPreferences().setThemeOpened(themeName);
            } else {
                ((MainScreen)activity).getStoryPreferences().setDynamicStoryTimesOpened(story.getStoryId(),
                        ((MainScreen)activity).getStoryPreferences().getDynamicStoryTimesOpened(story.getStoryId())+1);
            }
            // These statics are shared globally, so they must be set before screen 2's
            // onCurrentScreen runs just below.
            GameData.isRestoreInstanceState = true;
            GameData.ispuzzelCreateInOncreate = true;
            GameData.isHomeScreenDialog = false;
            GameData.CURRENT_GAME_THEME = 21;
            GameData.CURRENT_THEME = 21;
            GameData.CURRENT_STORY = storyTheme;
            GameData.CURRENT_PUZZLE_ID = level;
            if(staticStory) {
                grid = StaticStoriesHelper.getGrid(storyTheme, level);
            } else {
                // Every non-static story uses grid 100, whatever level was chosen.
                grid = 100;
            }
            Log.d("GameScreen", "DS:"+grid+":"+ staticStory);
            Log.d("tag_sd_story", "openGameScreen-staticStory : "+ staticStory);
            // A second tap before onLeaveScreen still updates the open counters and GameData
            // above, but it does not switch screens again.
            if (!this.isGameScreenOpen) {
                GridData gridData = new GridData(grid, activity);
                SharedPref.currentGameFinalScore = 0;
                isGameScreenOpen = true;
                ScreenSwitchHandler screenSwitchHandler = ScreenSwitchHandler.getInstance();
                // The new screen's onCurrentScreen is called directly right after it is set as the
                // current screen.
                screenSwitchHandler.setCurrentScreenID(2, activity, null);
                screenSwitchHandler.getCurrentScreen().onCurrentScreen();
            }
        }
    }

    /**
     * Stores the story's level count and adds its id to the comma-separated list of dynamic
     * stories only when it is missing, so "a,b" with id "c" becomes "a,b,c".
     */
    private void saveData() {
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                if(activity != null) {
                    StoryPreferences storyPreferences = ((MainScreen) activity).getStoryPreferences();
                    storyPreferences.setTotalLevels(story.getStoryId(), story.getTotalLevels());
                    String currStoryId = story.getStoryId();

                    String storyIdsStr = storyPreferences.getDynamicStories();
                    // Membership is tested on the exact split pieces, so an id that is a substring
                    // of another id does not count as present.
                    String[] storyIds = storyIdsStr.split(",");
                    boolean containsId = CommonUtil.containsString(storyIds, currStoryId);
                    if (!containsId) {
                        storyIdsStr = storyIdsStr + "," + currStoryId;
                        storyPreferences.setDynamicStories(storyIdsStr);
                    }
                }
            }
        });
    }

    /**
     * Whichever story is shown, Play on the story side dismisses the dialog and then opens the
     * current level through switchToGame.
     */
    private void showStoryPopUp(int whichStory) {
        if(storyDialog == null) {
            storyDialog = new StoryDialog(activity);
        }
        storyDialog.show(whichStory, new StoryDialog.OnPlayClickedListener() {
            @Override
            public void onPlayClickedOnHome(int story) {
            }
            @Override
            public void onPlayClickedOnStory(int storyId) {
                storyDialog.dismiss();
                switchToGame();
            }
        });
    }

    /**
     * A finished story, where currentLevel has reached the total level count, opens nothing.
     */
    private void switchToGame() {
        if (currentLevel < story.getTotalLevels()) {
            // Like a tap on the current level in setLevelListener, this marks the game as a new
            // play rather than a replay.
            GameData.CURRENT_GAME_TYPE = true;
            openGameScreen(currentLevel);
        }
    }

    /**
     * Does nothing if the dialog was never created or is already hidden, so onLeaveScreen can call
     * it at any time.
     */
    private void hideStoryPopup() {
        if (storyDialog != null) {
            if (storyDialog.isShowing()) {
                storyDialog.dismiss();
            }
        }
    }


}
