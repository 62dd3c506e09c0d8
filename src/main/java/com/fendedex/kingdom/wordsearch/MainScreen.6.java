package com.fendedex.kingdom.wordsearch;

import android.content.Intent;
import android.os.AsyncTask;
import android.text.Html;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.telsalix.billing.utill.IabHelper;
import com.telsalix.billing.utill.MyIllegalStateException;
import com.facebook.FacebookException;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.appinvite.AppInviteInvitation;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.games.Games;
import com.google.android.gms.games.GamesStatusCodes;
import com.google.android.gms.games.leaderboard.LeaderboardScore;
import com.google.android.gms.games.leaderboard.LeaderboardScoreBuffer;
import com.google.android.gms.games.leaderboard.LeaderboardVariant;
import com.google.android.gms.games.leaderboard.Leaderboards.LoadScoresResult;
import com.google.example.games.basegameutils.BaseGameActivity;
import com.google.firebase.appindexing.Action;
import com.google.firebase.appindexing.builders.Actions;
import com.fendedex.kingdom.wordsearch.dialogs.StoryDialog;
import com.fendedex.kingdom.wordsearch.gameutils.GameData;
import com.fendedex.kingdom.wordsearch.preferences.SharedPref;
import com.fendedex.kingdom.wordsearch.preferences.UserPreferences;
import com.fendedex.kingdom.wordsearch.screen.HomeScreen;
import com.fendedex.kingdom.wordsearch.services.ServerInteraction;
import com.fendedex.kingdom.wordsearch.singletons.CustomToast;
import com.fendedex.kingdom.wordsearch.singletons.ScreenSwitchHandler;
import com.fendedex.kingdom.wordsearch.util.CommonMethods;
import com.fendedex.kingdom.wordsearch.util.CommonUtil;
import com.fendedex.kingdom.wordsearch.util.LogHelper;
import com.fendedex.kingdom.wordsearch.util.MyConstants;
import com.fendedex.kingdom.wordsearch.utilities.HandleTracking;

import norraria.facebookdemo.FacebookHandler;
import norraria.listeners.GetUserInfoListener;
import norraria.listeners.LoginListener;
import norraria.listeners.ShareListener;
import norraria.others.AppConstant;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;
import org.json.JSONException;
import org.json.JSONObject;

public class MainScreen extends BaseGameActivity {
    static final String LOG_TAG = MainScreen.class.getSimpleName();

    private FacebookHandler facebookHandler;

    public Boolean popUpActive = false;

    //Various Pop Ups
    private LinearLayout aboutUsPopUp;
    private LinearLayout storyIntroPopUp;
    private LinearLayout storyGamePlayIntroLayout;
    private int popUp;

    private int aboutTap;

    private EditText devModeText;

    private StoryDialog storyDialog = null;

    /**
     * Request code used to recognise the app-invite result in onActivityResult.
     */
    private int REQUEST_INVITE = 333;

    //In app billing
    IabHelper mHelper;


    /**
     * Implementations may leave either method empty. The sync caller here only acts on
     * hideProgress.
     */
    public interface ProgressHandler {
        void hideProgress();

        void showProgress();
    }

    public interface FacebookShareCallback {
        void onShareAction();
    }


    /**
     * All three outcomes (success, cancel and exception) call the same callback, so the caller
     * moves on whatever the user did. When the activity is finishing, nothing is shown and the
     * callback never fires.
     */
    public void showFacebookShare(final FacebookShareCallback facebookShareCallback) {
        ShareListener shareListener = new ShareListener() {

            @Override
            public void onShareSuccess() {
                Log.d(LOG_TAG, "Facebook Share:Success");
                if (facebookShareCallback != null)
                    facebookShareCallback.onShareAction();
            }

            @Override
            public void onShareCancel() {
                Log.d(LOG_TAG, "FacebookShare:Cancel");
                if (facebookShareCallback != null)
                    facebookShareCallback.onShareAction();

            }

            @Override
            public void onShareException(FacebookException e) {
                Log.d(LOG_TAG, "FacebookShare:Exception");
                if (facebookShareCallback != null)
                    facebookShareCallback.onShareAction();

            }
        };

        if (!isFinishing()) {
            facebookHandler.sharelinkAndImageUrlByDialog(shareListener, getResources().getString(R.string.shared_subject), CommonMethods.getThemeShareData(GameData.CURRENT_THEME), "https://play.google.com/store/apps/details?id=com.fendedex.kingdom.wordsearch", CommonMethods.getThemeShareImageLink(GameData.CURRENT_THEME));
        }
    }


    public void initFacebookSignIn() {
        Log.d("ServerInteraction", "Facebook Sign-in initiating");
        Log.d("ServerInteraction", "Before_Login:" + "User type:" + SharedPref.getUserType(this) + ":Unique Id:" + SharedPref.getUserUniqueId(this) + ":User Id:" + SharedPref.getUserId(this) + ":User Name:" + SharedPref.getUserName(this));
        // With no handler yet, sign-in silently does nothing and no toast is shown.
        if (facebookHandler != null) {

            List<String> permissions = (Arrays.asList(
                    AppConstant.PERMISSIONS.PUBLIC_PROFILE.getPermission(),
                    AppConstant.PERMISSIONS.EMAIL.getPermission(),
                    AppConstant.PERMISSIONS.USER_FRIEND.getPermission()));

            facebookHandler.loginWithReadPermission(new LoginListener() {
                @Override
                public void onLoginSuccess() {
                    Log.d("ServerInteraction", "FB_Login_success");
                    // Flag is raised before the profile fetch and sync start.
                    ServerInteraction.syncWithFbInProgress = true;
                    registerForPlayerAfterFbLogin();
                }

                @Override
                public void onLoginCancel() {
                    CustomToast.getInstance().set("Login with Facebook Failed").show();
                    Log.d(LOG_TAG, "FB_Login_Cancel");
                }

                @Override
                public void onLoginException(FacebookException e) {
                    CustomToast.getInstance().set("Login with Facebook Failed").show();
                    Log.d(LOG_TAG, "FB_Login_exception");
                    e.printStackTrace();
                }
            }, permissions);
        }
    }


    /**
     * Profile fetch and server sync happen only when the stored user type is not "player".
     * getUserType must not return null, since equals is called on it.
     */
    private void registerForPlayerAfterFbLogin() {
        if (!SharedPref.getUserType(this).equals("player")) {
            getUserFacebookData();
        }
    }


    private void getUserFacebookData() {
        if (facebookHandler.isFacebookLogin()) {
            Log.d(LOG_TAG, "FB : getUserFacebookData called");
            facebookHandler.getUserBasicInfo(new GetUserInfoListener() {
                @Override
                public void onSuccess(JSONObject jsonObject) {
                    // Without an "id" nothing is synced. A missing "name" throws JSONException,
                    // which is caught below and also skips the sync.
                    boolean has = jsonObject.has("id");
                    try {
                        if (has) {
                            String userId = jsonObject.getString("id");
                            String username = jsonObject.getString("name");
                            String userEmail = "";

                            // Email is optional. When it is absent, userEmail stays empty and the
                            // sync still goes ahead.
                            try {
                                userEmail = jsonObject.getString("email");
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            ServerInteraction.syncWithFB(userId, username, userEmail, MainScreen.this, new ProgressHandler() {
                                @Override
                                public void showProgress() {

                                }

                                @Override
                                public void hideProgress() {
                                    MainScreen.this.hideProgress();

                                    MainScreen.this.setUserFBInfo();

                                    // The cast is only valid because isHomeScreen confirmed the
                                    // current screen is a HomeScreen.
                                    if (CommonMethods.isHomeScreen())
                                        ((HomeScreen) ScreenSwitchHandler.getInstance().getCurrentScreen()).updateDailyQuestUI(MainScreen.this);


                                }
                            }, new ServerInteraction.SyncFBSuccessCallback() {
                                @Override
                                public void onSuccess(boolean isNewPlayer, String[] tourneyDetails) {
                                    Log.d("tag_fb_login", "NewPlayer :" + isNewPlayer);


                                    // Switches to screen 1 whether or not the player is new.
                                    ScreenSwitchHandler screenSwitchHandler = ScreenSwitchHandler.getInstance();
                                    screenSwitchHandler.setCurrentScreenID(1, MainScreen.this, null);
                                    screenSwitchHandler.getCurrentScreen().onCurrentScreen();
                                }

                                @Override
                                public void onFailure(String error) {
                                    Log.d("tag_fb_login", "Sync Fail :" + error);

                                }
                            });


                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFail() {
                    Log.d(MainScreen.LOG_TAG, "User basic info fail");
                }
            });
        }
    }

    // true means logged in
    public boolean isFBLogin()
    {
        return facebookHandler != null && facebookHandler.isFacebookLogin();
    }


    public Action getIndexApiAction() {
        return Actions.newView("WordSearch", "http://www.wordsearch-studio.example/wordsearchblind.html");
    }


    /**
     * Order matters here. mHelper gets the result first, and the games and request handling plus
     * super only run when mHelper did not consume it. facebookHandler sits outside the try, so it
     * always sees every result, even when mHelper handled it or threw MyIllegalStateException.
     * mHelper must be set before any result arrives, because only MyIllegalStateException is
     * caught.
     */
    @Override
    protected void onActivityResult(int requestCode, int responseCode,
                                    Intent intent) {
        try {
            if (requestCode == REQUEST_INVITE && responseCode == RESULT_OK) {
                AppInviteInvitation
                        .getInvitationIds(responseCode, intent);
            }

            // Any result that arrives while not signed in wipes the stored daily quest state and
            // resets both quest timestamps to 0.
            if (!isSignedIn()) {
                SharedPref.setQuestInfo(this, -1, "", "");
                SharedPref.setLastUpdatedDailyQuestTime(this, 0L);
                SharedPref.setDailyQuestCompletedForTime(this, 0L);
            }

            if (!mHelper.handleActivityResult(requestCode, responseCode, intent)) {
                // For request codes 5001 and 5002, only response 10001 disconnects the API client.
                // RESULT_CANCELED reaches this branch but only logs.
                if ((responseCode == 10001 || responseCode == RESULT_CANCELED) && (requestCode == 5001 || requestCode == 5002)) {
                    System.out.println("logout from " + requestCode + "response code " + responseCode);
                    if (responseCode != RESULT_CANCELED) {
                        getApiClient().disconnect();
                        ScreenSwitchHandler.getInstance();
                    }
                }


                switch (requestCode) {
                    case 1011:
                        if (responseCode == 10007) {
                            CustomToast.getInstance().set("FAILED TO SEND GIFT!").show();
                        }
                        break;

                    case 1012:
                        if (responseCode == 10007) {
                            CustomToast.getInstance().set("FAILED TO SEND REQUEST!").show();
                            HandleTracking.getInstance(this).getTracker().send(new HitBuilders.EventBuilder().setCategory("Shop").setAction("ask your friend").setLabel("failed").build());
                        }
                        break;
                }

                super.onActivityResult(requestCode, responseCode, intent);
            }
        } catch (MyIllegalStateException e) {
            e.printStackTrace();
        }

        // Passes every result through, including the invite and billing ones above; unknown
        // request codes are expected to be ignored here.
        facebookHandler.onActivityResult(requestCode, responseCode, intent);

    }

    /**
     * Runs the leaderboard fetch on the thread pool. onPostExecute runs on the main thread and
     * writes both the preference and the static copy together. A null result leaves the previously
     * stored score untouched.
     */
    public void getGlobalScore() {
        AsyncTask<Void, Void, String> task = new AsyncTask<Void, Void, String>() {
            @Override
            protected String doInBackground(Void... params) {
                String result = getTopScoreLeaderboard(getResources().getString(
                        R.string.leaderBoard_id));
                return result;
            }

            @Override
            protected void onPostExecute(String result) {
                if (result != null) {
                    SharedPref.putString(MainScreen.this, "gmae_global_score", result);
                    SharedPref.GMAE_GLOBAL_SCORE = result;
                }
            }
        };
        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Blocks for up to 60 seconds on await, so call it only off the main thread, as getGlobalScore
     * does. It asks for one public all-time score, so the loop sees at most one entry and ldbScore
     * ends up as the top display score. It returns null on a non-OK status, on any exception, or
     * when the leaderboard is empty.
     */
    public String getTopScoreLeaderboard(String leaderboardId) {
        String ldbScore = null;
        try {
            PendingResult<LoadScoresResult> data = Games.Leaderboards
                    .loadTopScores(getApiClient(), leaderboardId,
                            LeaderboardVariant.TIME_SPAN_ALL_TIME,
                            LeaderboardVariant.COLLECTION_PUBLIC, 1, false);

            LoadScoresResult r = data.await(60, TimeUnit.SECONDS);
            final int statusCode = r.getStatus().getStatusCode();

            // The result is released on this early return as well as after the loop.
            if (statusCode != GamesStatusCodes.STATUS_OK) {
                r.release();
                return null;
            }

            LeaderboardScoreBuffer buf1 = r.getScores();
            LeaderboardScoreBuffer buf = buf1;
            final int size = buf.getCount();
            for (int i = 0; i < size; i++) {
                LeaderboardScore lbs = buf.get(i);
                int rank = i + 1;
                String name = lbs.getScoreHolderDisplayName();
                ldbScore = lbs.getDisplayScore();
                long s = lbs.getRawScore();
                LogHelper.v("eclipse", name + " " + s + " " + rank);
            }
            r.release();
        } catch (Exception e) {
            LogHelper.i("eclipse", "error:-" + e);
            e.printStackTrace();
        }
        return ldbScore;
    }

    public void showStoryPopUp(int which, boolean showPlayBtn) {


        // The dialog is created once and reused on later calls, and hideStoryPopUp relies on this
        // single instance.
        if (storyDialog == null)
            storyDialog = new StoryDialog(MainScreen.this);

        storyDialog.show(which, new StoryDialog.OnPlayClickedListener() {

            @Override
            public void onPlayClickedOnHome(int which) {
                storyDialog.dismiss();
                // Score and theme are reset before switching, so the new screen starts from them.
                SharedPref.currentGameFinalScore = 0;

                GameData.CURRENT_GAME_THEME = 21;
                GameData.CURRENT_THEME = GameData.CURRENT_GAME_THEME;

                ScreenSwitchHandler screenSwitchHandler = ScreenSwitchHandler.getInstance();
                screenSwitchHandler.setCurrentScreenID(which, MainScreen.this, null);
                screenSwitchHandler.getCurrentScreen().onCurrentScreen();


            }

            @Override
            public void onPlayClickedOnStory(int which) {
                storyDialog.dismiss();


            }
        }, showPlayBtn);
    }


    public void hideStoryPopUp() {
        if (storyDialog != null && storyDialog.isShowing()) {
            storyDialog.dismiss();
        }
    }


    public void showStoryIntro() {
        // popUp records which overlay is open: 2 story intro, 3 story game-play intro, 4 about us,
        // 5 blind intro.
        popUp = 2;
        popUpActive = true;
        storyIntroPopUp.setVisibility(View.VISIBLE);

        Button startButton = (Button) findViewById(R.id.start_pop_up_story_intro);
        startButton.setTypeface(((WordsearchApp) getApplicationContext()).getRegularTypeFace());
        startButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                hidePopUp();
                SharedPref.currentGameFinalScore = 0;
                GameData.CURRENT_GAME_THEME = 21;
                GameData.CURRENT_THEME = GameData.CURRENT_GAME_THEME;
                HandleTracking.getInstance(MainScreen.this).homeCatEvents(HandleTracking.HOME_ACTIONS_STORY, MyConstants.stories[2] + " : Play");
                ScreenSwitchHandler screenSwitchHandler = ScreenSwitchHandler.getInstance();
                screenSwitchHandler.setCurrentScreenID(10, MainScreen.this, null);
                screenSwitchHandler.getCurrentScreen().onCurrentScreen();
            }
        });

        // An empty listener makes the overlay clickable, so taps are consumed here instead of
        // reaching the views underneath. The same holds for the other pop-up overlays.
        storyIntroPopUp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });
    }

    /**
     * Shares its layout with showBlindGamePlayIntro, so it resets the header, footer and gravity
     * that the blind intro changes.
     */
    public void showStoryGamePlayIntro() {
        popUp = 3;
        popUpActive = true;
        storyGamePlayIntroLayout.setVisibility(View.VISIBLE);

        final TextView textView = (TextView) findViewById(R.id.intro_text_pop_up_story_game_play_intro);
        String text = "Find all the words in <font color='yellow'>YELLOW</font> in the grid to complete a level.<br/><br/>Scroll vertically to read the complete stanza.<br/><br/>Unfold the story as you climb up the levels";
        // Parsed as HTML so that YELLOW is coloured and the line breaks come from the br tags.
        textView.setText(Html.fromHtml(text), TextView.BufferType.SPANNABLE);
        textView.post(new Runnable() {
            @Override
            public void run() {
                textView.setGravity(Gravity.CENTER);
            }
        });

        findViewById(R.id.header_pop_up_story_play_intro).setVisibility(View.GONE);
        findViewById(R.id.footer_pop_up_story_play_intro).setVisibility(View.GONE);

        Button ok = (Button) findViewById(R.id.start_pop_up_story_game_play_intro);
        ok.setTypeface(((WordsearchApp) getApplicationContext()).getRegularTypeFace());
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                hidePopUp();

            }
        });

        storyGamePlayIntroLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });
    }

    /**
     * Reuses the story game-play layout and re-shows the header and footer that
     * showStoryGamePlayIntro hides. Its text is plain, so line breaks come from the newlines.
     */
    public void showBlindGamePlayIntro() {
        popUp = 5;
        popUpActive = true;
        storyGamePlayIntroLayout.setVisibility(View.VISIBLE);

        final TextView textView = (TextView) findViewById(R.id.intro_text_pop_up_story_game_play_intro);
        String text = "There are hidden words in the grid that needs to be found with the help of hints.\n\nFor eg: For the word NECKLACE these are the possible hints:";
        textView.setText(text);
        // Gravity is set in a posted runnable, which runs after the current UI-thread work, that
        // is, after the text change above.
        textView.post(new Runnable() {
            @Override
            public void run() {
                textView.setGravity(Gravity.LEFT);
            }
        });


        TextView title = (TextView) findViewById(R.id.header_pop_up_story_play_intro);
        TextView instruction = (TextView) findViewById(R.id.footer_pop_up_story_play_intro);

        title.setText("BLIND THEMES\n");
        instruction.setText("1) #jewellery\n2) ________(8)\n3) N______");

        title.setVisibility(View.VISIBLE);
        instruction.setVisibility(View.VISIBLE);

        Button ok = (Button) findViewById(R.id.start_pop_up_story_game_play_intro);
        ok.setTypeface(((WordsearchApp) getApplicationContext()).getRegularTypeFace());
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                hidePopUp();

            }
        });

        storyGamePlayIntroLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });
    }

    public void showAboutUs() {
        Log.d("tag_dev_mode", "Showing about us");
        popUp = 4;
        // The tap count restarts every time the pop-up opens, so the ten taps must all happen
        // within one showing.
        aboutTap = 0;

        aboutUsPopUp.setVisibility(View.VISIBLE);
        aboutUsPopUp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                aboutTap++;
                // Every tenth tap resets the count and reinstalls the key listener, which replaces
                // the previous one.
                if (aboutTap >= 10) {
                    aboutTap = 0;

                    //Showing the pass-code edit text
                    if (devModeText != null) {
                        devModeText.setVisibility(View.VISIBLE);

                        //Listening for enter clicked
                        devModeText.setOnKeyListener(new View.OnKeyListener() {
                            @Override
                            public boolean onKey(View v, int keyCode, KeyEvent event) {
                                // Only the Enter key down checks the passcode. Enter up is also
                                // consumed, so the field never acts on Enter itself. Other keys
                                // return false and type as usual.
                                if ((event != null) && (event.getKeyCode() == KeyEvent.KEYCODE_ENTER) && (event.getAction() == KeyEvent.ACTION_DOWN)) {
                                    String pass = devModeText.getText().toString();

                                    Log.d("tag_dev_mode", "Enter pressed");

                                    // One passcode turns developer mode on and the other turns it
                                    // off. Anything else only shows a toast.
                                    if (pass.equals("bsw123")) {
                                        UserPreferences.setDeveloperMode(MainScreen.this, true);
                                        CommonUtil.showToast(MainScreen.this, "Dev Mode Enabled");

                                    } else if (pass.equals("123bsw")) {
                                        UserPreferences.setDeveloperMode(MainScreen.this, false);
                                        CommonUtil.showToast(MainScreen.this, "Dev Mode Disabled");
                                    } else {
                                        CommonUtil.showToast(MainScreen.this, "Wrong Password");
                                    }
                                    // The field is cleared after every attempt, whether it matched
                                    // or not.
                                    devModeText.setText("");


                                    return true;
                                } else if ((event != null) && (event.getKeyCode() == KeyEvent.KEYCODE_ENTER))
                                    return true;

                                return false;
                            }
                        });
                    }

                }

                Log.d("tag_dev_mode", "About_tap :" + aboutTap);
            }
        });

        // Set after the listeners, once the pop-up is already visible.
        popUpActive = true;

        TextView text = (TextView) findViewById(R.id.text_pop_up_about_us);
        ImageView appIcon = (ImageView) findViewById(R.id.app_logo_pop_up_about_us);
        CommonMethods.loadImage(this, R.drawable.logo, appIcon);

        Button feedback = (Button) findViewById(R.id.feedback_pop_up_about_us);
        Button visitUs = (Button) findViewById(R.id.visit_us_pop_up_about_us);

        feedback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CommonUtil.sendEmail(CommonUtil.buildFeedbackEmailSubject(MainScreen.this), MainScreen.this);
            }
        });
        visitUs.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                CommonUtil.launchMarket(MainScreen.this, "https://www.facebook.com/pages/example-page/1000000000000000");

            }
        });

        String aboutText = "";

        String versionName = CommonUtil.getAppVersion(this);

        // The about text holds only the version line.
        aboutText = "v " + versionName + "\n";


        text.setText(aboutText);
    }

}
