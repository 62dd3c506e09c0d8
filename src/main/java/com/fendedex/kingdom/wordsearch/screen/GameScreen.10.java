package com.fendedex.kingdom.wordsearch.screen;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.fendedex.kingdom.wordsearch.MainScreen;
import com.fendedex.kingdom.wordsearch.R;
import com.fendedex.kingdom.wordsearch.contracts.Screen;
import com.fendedex.kingdom.wordsearch.gameGenerater.ThemesData;
import com.fendedex.kingdom.wordsearch.gameutils.GameData;
import com.fendedex.kingdom.wordsearch.gameutils.GameScreenUtil;
import com.fendedex.kingdom.wordsearch.preferences.SharedPref;
import com.fendedex.kingdom.wordsearch.preferences.StoryPreferences;
import com.fendedex.kingdom.wordsearch.preferences.UserPreferences;
import com.fendedex.kingdom.wordsearch.singletons.CustomToast;
import com.fendedex.kingdom.wordsearch.singletons.ScreenSwitchHandler;
import com.fendedex.kingdom.wordsearch.story.PackOfStories;
import com.fendedex.kingdom.wordsearch.story.Story;
import com.fendedex.kingdom.wordsearch.util.CommonUtil;
import java.util.Stack;
import java.util.Timer;
import java.util.TimerTask;

public class GameScreen implements Screen {

    private Activity activity = null;
    private Timer watchVideoTimer;
    /**
     * Tutorial threshold in timer ticks, one per second, so 120 is about two minutes.
     */
    private static int VIDEO_TUTORIAL_CNT = 120;
    private int watchVideoCnt;

    private static TimerRunnable timerRunnable;
    private ImageView revealWordIconImg;
    private TextView revealWordTxt;
    private TextView textTimerVideo;
    private TextView selected_word;
    private LinearLayout parentRevealWordTxt;

    private Button facebookBtn, videoBtn;
    private static Handler timerHandler = new TimerHandler();

    private String whichGame;
    private Story currDynamicStory;

    private static class TimerHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            // Builds "mm:ss" from the tick's seconds and the shared minute count, e.g. arg1 7 with
            // mint 3 gives "03:07". Minutes from 100 up print with three digits.
            String sec = String.valueOf(msg.arg1), mint = String.valueOf(GameData.mint);
            if (Integer.parseInt(sec) <= 9) {
                sec = "0" + sec;
            }
            if (Integer.parseInt(mint) <= 9) {
                mint = "0" + mint;
            }
            String time = mint + ":" + sec;
            // The rollover relies on the message being handled after run() has already incremented
            // GameData.sec. sendMessage only queues it, so by the time 59 is shown the counter is
            // reset to 0 and the next tick reads 00.
            if (Integer.parseInt(sec) == 59) {
                GameData.sec = 0;
                GameData.mint++;
            }
            GameData.timeFormat = time;
            super.handleMessage(msg);
        }
    }

    private static class TimerRunnable implements Runnable{
        /**
         * Stores the handler globally so timerCall can later cancel this runnable through it.
         */
        public TimerRunnable(Handler handler) {
            GameData.mHandler = handler;
        }

        @Override
        public void run() {
            Message m = timerHandler.obtainMessage();
            m.arg1 = GameData.sec;
            timerHandler.sendMessage(m);
            GameData.sec++;
            // Re-posts itself, giving one tick per second until removeCallbacks is called with
            // this same instance.
            GameData.mHandler.postDelayed(this, 1000);
        }
    }

        private void timerCall() {

        // Only theme 16 is timed. Each call toggles the timer: the first call runs one tick at
        // once and reschedules every second, and the next call removes the pending runnable
        // through the handler saved in GameData.mHandler.
        if (GameData.CURRENT_GAME_THEME == 16){

            if (!GameData.isTimer) {
                timerRunnable = new TimerRunnable(new Handler());
                // run() is called directly, so the first message, with seconds 0, is sent on the
                // calling thread before any delay.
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


    /**
     * Returns true when the open puzzle equals the level stored for its theme: the lock number for
     * the themes listed, or the story's current level for theme 21. Any theme not listed returns
     * false.
     */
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

        // Tested apart from the chain above; for theme 21 the level is kept per story in
        // StoryPreferences.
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

    /**
     * Posted so the writes run after the current message; a null context makes the runnable do
     * nothing.
     */
    private void saveCurrTheme(final Context context){

        new Handler().post(new Runnable() {
            @Override
            public void run() {
                if(context == null)
                    return;
                StoryPreferences storyPreferences = StoryPreferences.getInstance(context);
                String themeData = "", lastPlayedTheme = "";

                // Daily quest (theme 14) only sets its flag. Theme data, the last played theme and
                // the switch-to-game flag are left untouched.
                if((GameData.CURRENT_THEME == 14)){

                    SharedPref.setLastPlayedDailyQuest(context , true);

                } else {

                    SharedPref.setLastPlayedDailyQuest(context , false);

                    // Theme 21 is tested on CURRENT_THEME, while 17 and 16 below are tested on
                    // CURRENT_GAME_THEME. With no dynamic story and neither game theme,
                    // lastPlayedTheme stays "" and that is what gets saved.
                    if ((GameData.CURRENT_THEME == 21) && (currDynamicStory != null)) {
                        storyPreferences.setLastTheme(21);
                        storyPreferences.saveImgUrl(currDynamicStory.getStoryIcon());

                        if (GameData.CURRENT_STORY == 12) {
                            // Dynamic stories save "name:12,id" with no icon, e.g.
                            // "Pirates:12,40"; other stories save "name:21,id:icon". Anything
                            // reading this value has to parse both formats.
                            storyPreferences.setLastThemeData(currDynamicStory.getStoryFullName() + ":12," + currDynamicStory.getStoryId());

                            // Only for dynamic stories are the temporary pack, story and home-file
                            // values promoted to the last-played ones.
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

                        // Joins pack ids from the bottom of the stack to the top with commas, e.g.
                        // ids 3 then 7 give "3,7". An empty stack saves "".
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
        // Here theme 21 is checked on CURRENT_GAME_THEME. Without a dynamic story a fixed label is
        // used.
        if (GameData.CURRENT_GAME_THEME == 21) {
            if(currDynamicStory != null){
                word = currDynamicStory.getStoryFullName();
            }else {
                word = "Story Theme";
            }

        } else {
            word = ThemesData.getThemesName(GameData.CURRENT_THEME);
        }
        // nextInt(100) < 5 gives a 5% chance per call. The dialog is skipped when there is no
        // activity.
        int randomNumber = GameData.random.nextInt(100);
        if (randomNumber < 5) {
            if (activity != null)
                ((MainScreen)activity).showTellFriendsDialog(levelReached, word);
        }
    }

    private void setVideoIcon() {

        // Everything is hidden first, so at most one of the video button, the countdown or the
        // Facebook button ends up visible.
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

        // For users whose type isn't "player", an otherwise eligible video icon shows only 70% of
        // the time. The draw is repeated on every call.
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

        // The Facebook button takes the slot only when no video icon shows, and never for "player"
        // users.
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

            // Checked again inside the click listener, since the allowance and ad load state can
            // change between showing the icon and the tap.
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

                // setBackground exists from API 16; older devices use the deprecated
                // setBackgroundDrawable.
                if (Build.VERSION.SDK_INT > 15) {
                    videoBtn.setBackground(activity.getResources().getDrawable(R.drawable.video_icon_game));

                } else {
                    videoBtn.setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.video_icon_game));
                }

                Log.d("tag_game_flow", "Tute:"+UserPreferences.getVideoWatchCount(activity)+ ":Cnt:"+ watchVideoCnt);
                // The strict bounds on both sides leave only watchVideoCnt == 121. The tutorial
                // hint therefore plays for a single tick, about two minutes after startVideoTimer,
                // and only for users who have watched fewer than two videos.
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

                // While watching isn't allowed, the countdown shows and the button stays clickable
                // with an inactive image, only giving a toast.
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

    /**
     * Chains three animations: a 20 px drop (500 ms), a horizontal shake (2400 ms), then a fade to
     * 0.3 alpha (500 ms), about 3.4 s overall. At the end the view is hidden and selected_word,
     * which the caller hid, is shown again.
     */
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
        // With REVERSE and 3 repeats the shake runs four 600 ms passes, moving 10 px left and back
        // twice, 2400 ms in total.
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
        // The icon needs fewer than 10 hints, more than 5 games played, no hint purchases and ads
        // not removed. A null activity yields false before the cast is reached.
        boolean videoVisiblity = (activity != null)
                && (SharedPref.getTotalHints(activity) < 10)
                && (gameCount > 5 )
                && (SharedPref.getUserHintsPurchasesCnt(activity) == 0)
                && !(((MainScreen) activity).getStoryPreferences().getAdsRemovedStatus());
        return videoVisiblity;
    }

    /**
     * True with odds of probabilityPercent in 100: 70 matches draws 0..69. A value of 100 or more
     * is always true, and 0 or less never.
     */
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

        // Only one timer per screen instance; later calls keep the running timer and its count.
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
                    // A negative remaining time shows a fixed "00:30" and zero shows "00:00". Only
                    // positive values go through formatTime.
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
                                    // While the countdown shows, each tick refreshes the icon so
                                    // the button turns active once watching is allowed again.
                                    // Otherwise the icon is refreshed only at the tutorial tick,
                                    // so the hint animation starts once.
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
            // Runs on the Timer's own thread, with the first tick at once and then one every 1000
            // ms. watchVideoCnt therefore counts seconds since the first start, and all view
            // changes go through runOnUiThread.
            watchVideoTimer.scheduleAtFixedRate(minuteTask, 0, 1000);
        }
    }

    private boolean onNextButtonHide() {
        return GameScreenUtil.onNextButtonHide(activity, currDynamicStory);
    }

    private void gameOverTracking() {
        GameScreenUtil.gameOverTracking(activity, whichGame, currDynamicStory);
    }
}
