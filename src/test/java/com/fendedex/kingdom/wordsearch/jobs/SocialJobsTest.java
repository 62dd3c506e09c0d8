package com.fendedex.kingdom.wordsearch.jobs;

import static com.fendedex.kingdom.wordsearch.AppDriver.awaitDialog;
import static com.fendedex.kingdom.wordsearch.AppDriver.run;
import static com.fendedex.kingdom.wordsearch.AppDriver.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.fendedex.kingdom.wordsearch.AppDriver;
import com.fendedex.kingdom.wordsearch.MainScreen;
import com.fendedex.kingdom.wordsearch.R;
import com.fendedex.kingdom.wordsearch.dialogs.ClassicModeSelectionDialog;
import com.fendedex.kingdom.wordsearch.dialogs.FBPlayerSuccessDialog;
import com.fendedex.kingdom.wordsearch.dialogs.GameExitDialog;
import com.fendedex.kingdom.wordsearch.dialogs.InboxDialog;
import com.fendedex.kingdom.wordsearch.dialogs.LevelUpDialog;
import com.fendedex.kingdom.wordsearch.dialogs.ReadStoryDialog;
import com.fendedex.kingdom.wordsearch.dialogs.StoryLevelUpDialog;
import com.fendedex.kingdom.wordsearch.dialogs.TellYourFriendsDialog;
import com.fendedex.kingdom.wordsearch.dialogs.ThemeFinishedDialog;
import com.fendedex.kingdom.wordsearch.gameutils.GameData;
import com.fendedex.kingdom.wordsearch.preferences.SharedPref;
import com.fendedex.kingdom.wordsearch.preferences.StoryPreferences;
import com.fendedex.kingdom.wordsearch.services.ServerInteraction;
import com.fendedex.kingdom.wordsearch.singletons.ScreenSwitchHandler;
import com.facebook.AccessToken;
import com.facebook.AccessTokenSource;
import com.facebook.FacebookSdk;
import com.facebook.internal.NativeProtocol;
import com.facebook.login.LoginManager;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.games.Games;
import com.google.android.gms.games.leaderboard.LeaderboardVariant;
import com.google.android.gms.games.leaderboard.Leaderboards;
import com.google.android.gms.games.request.GameRequest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.TimeUnit;

import standin.server.StandInServer;

/**
 * The social jobs from the program's start: gifts and the inbox, Play Games, Facebook
 * login and sync, sharing, and links opening the app. Play Games is a stand-in that grants the
 * user's own sign-in; Facebook is the real SDK, whose login and share screens the tests answer as
 * Facebook would, with Graph answered by the server stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class SocialJobsTest {

    @Before
    public void setUp() {
        AppDriver.freshInstall();
    }

    @After
    public void tearDown() {
        AppDriver.close();
        // Facebook's login outlives the app in this JVM; the next test starts logged out.
        LoginManager.getInstance().logOut();
    }

    /** Gifts, wishes and the inbox. */
    @Test
    public void inboxSignsInFirstThenWishGiftAndDailyCapOfFive() {
        MainScreen main = AppDriver.launch();
        int hints = SharedPref.getTotalHints(main);

        // Not signed in: the first tap on the envelope signs in, then the inbox opens empty.
        tap(main.findViewById(R.id.inbox_home_screen));
        Dialog inbox = awaitDialog(InboxDialog.class);
        assertEquals(View.VISIBLE, inbox.findViewById(R.id.empty_inbox_msg).getVisibility());

        // Ask a friend: the Play Games send screen for a wish (request code 1012).
        shadowOf(main).clearNextStartedActivities();
        tap(inbox.findViewById(R.id.gift_button_inbox));
        ShadowActivity.IntentForResult sent = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(1012, sent.requestCode);
        assertEquals(GameRequest.TYPE_WISH, sent.intent.getIntExtra("type", 0));

        // Friends answer (the host's part): one gift and five more wishes reach this player.
        GoogleApiClient friend = new GoogleApiClient.Builder(main).build();
        friend.connect();
        Games.Requests.getSendIntent(friend, GameRequest.TYPE_GIFT, "Hint".getBytes(), 5, null, "Hint");
        for (int i = 0; i < 5; i++) {
            Games.Requests.getSendIntent(friend, GameRequest.TYPE_WISH, "Hint".getBytes(), 5, null, "Hint");
        }
        AppDriver.settleUntil(() -> "7".equals(text(main, R.id.msg_count_bubble_text)), 10000);
        assertEquals(View.VISIBLE, main.findViewById(R.id.msg_count_bubble).getVisibility());
        assertEquals("7", text(main, R.id.msg_count_bubble_text));

        // Select all and accept: the gift credits one hint, five wishes are granted, the sixth is
        // over today's cap and stays in the inbox.
        tap(main.findViewById(R.id.inbox_home_screen));
        inbox = awaitDialog(InboxDialog.class);
        assertEquals(7, ((ListView) inbox.findViewById(R.id.listView_inbox)).getAdapter().getCount());
        tap(inbox.findViewById(R.id.checkBox_inbox));
        tap(inbox.findViewById(R.id.accept_inbox_popup));
        AppDriver.settleUntil(() -> SharedPref.getTotalHints(main) == hints + 1 && AppDriver.logged(main, "Hint_Earned", "gift"), 10000);

        assertEquals("Hint received", AppDriver.toast());
        assertEquals(hints + 1, SharedPref.getTotalHints(main));
        assertTrue(AppDriver.logged(main, "Hint_Earned", "gift"));
        assertTrue(main.getStoryPreferences().getDailyGiftCounts().endsWith("_5"));
        assertEquals("1", text(main, R.id.msg_count_bubble_text));
    }

    /** Play Games leaderboard, achievements and scores. */
    @Test
    public void playGamesSignsInForTheLeaderboardQueuesOfflineAchievementsAndTakesLevelScores() {
        // Six days in a row, then two days away: this start begins the streak again.
        StoryPreferences.getInstance(RuntimeEnvironment.getApplication())
                .restoreLastPlayed((System.currentTimeMillis() - TimeUnit.DAYS.toMillis(3)) + ":6");
        MainScreen main = AppDriver.launch();
        assertTrue(main.getStoryPreferences().getLastPlayed().endsWith(":0"));
        String leaderboard = main.getString(R.string.leaderBoard_id);

        // Not signed in: the trophy tap signs in first, then shows the leaderboard.
        shadowOf(main).clearNextStartedActivities();
        tap(main.findViewById(R.id.leaderBoard_home_screen));
        ShadowActivity.IntentForResult board = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(5001, board.requestCode);
        assertEquals(leaderboard, board.intent.getStringExtra("leaderboardId"));
        // The player signs out in the Play Games screen (its result 10001).
        shadowOf(main).receiveResult(board.intent, 10001, null);

        // A finished Infinity Mode level while signed out: its achievements wait in a queue.
        AppDriver.tap(main.findViewById(R.id.recycler_view_blind_classic), "Infinity Mode");
        AppDriver.tap(main, "Colors");
        tap(awaitDialog(ClassicModeSelectionDialog.class).findViewById(R.id.noob_classic_difficulty_select));
        AppDriver.findAllWords(main);
        Dialog levelUp = awaitDialog(LevelUpDialog.class);
        assertEquals("attaboy,bat_a_thousand", main.getStoryPreferences().getUnpublishedAchievement());

        // Next level: the first finished level asks to sign in once; signed in, the queue is sent.
        tap(levelUp.findViewById(R.id.next_level_up));
        run(1000);
        assertEquals("", main.getStoryPreferences().getUnpublishedAchievement());

        // Signed in, a finished level submits the score.
        AppDriver.findAllWords(main);
        levelUp = awaitDialog(LevelUpDialog.class);
        assertTrue(SharedPref.total_score > 0);
        assertEquals(SharedPref.total_score, bestScore(leaderboard));

        // Back to home (Back, leave the game, Back), where the achievements open at once.
        levelUp.onBackPressed();
        run(300);
        main.onBackPressed();
        run(300);
        tap(awaitDialog(GameExitDialog.class).findViewById(R.id.yes_but_game_exit_new));
        main.onBackPressed();
        run(300);
        shadowOf(main).clearNextStartedActivities();
        tap(main.findViewById(R.id.achievement_home_screen));
        assertEquals(5002, shadowOf(main).getNextStartedActivityForResult().requestCode);
    }

    /** Facebook login and progress sync. */
    @Test
    public void facebookLoginMakesTheGuestAPlayerAndLogoutReturnsToGuest() throws Exception {
        MainScreen main = AppDriver.launch();
        int guestId = SharedPref.getUserUniqueId(main);
        int hints = SharedPref.getTotalHints(main);

        // The drawer's Facebook button starts the SDK's login screen.
        tap(main.findViewById(R.id.sideMenu));
        shadowOf(main).clearNextStartedActivities();
        tap(main.findViewById(R.id.fb_login_button_left));
        ShadowActivity.IntentForResult login = shadowOf(main).getNextStartedActivityForResult();
        assertEquals("com.facebook.FacebookActivity", login.intent.getComponent().getClassName());

        // The host's part: Facebook logs user 20001 in and the login screen returns its result.
        facebookLogin(main, login, "20001");
        AppDriver.settleUntil(() -> SharedPref.getTotalHints(main) == hints + 10
                && "Player 20001".equals(text(main, R.id.user_name_left_drawer)), 10000);

        // The server turned this guest into the player; a new player gets ten hints and the dialog.
        Map<String, Object> player = StandInServer.users().get(String.valueOf(guestId));
        assertEquals("player", player.get("userType"));
        assertEquals("20001", player.get("fbId"));
        assertEquals("player", SharedPref.getUserType(main));
        assertEquals(guestId, SharedPref.getUserUniqueId(main));
        assertEquals(hints + 10, SharedPref.getTotalHints(main));
        Dialog success = awaitDialog(FBPlayerSuccessDialog.class);
        assertTrue(success.isShowing());
        assertTrue(((TextView) success.findViewById(R.id.content_fb_success)).getText().toString().contains("Player 20001"));
        assertEquals("Player 20001", text(main, R.id.user_name_left_drawer));
        assertEquals(View.GONE, main.findViewById(R.id.fb_login_button_left).getVisibility());

        // Logged out of Facebook outside the app: back in the app the player is a guest again.
        success.dismiss();
        LoginManager.getInstance().logOut();
        AppDriver.leaveAndReturn();
        AppDriver.settleUntil(() -> SharedPref.getUserUniqueId(main) > 0 && SharedPref.getUserUniqueId(main) != guestId
                && "guest".equals(SharedPref.getUserType(main))
                && SharedPref.getUserName(main).equals(text(main, R.id.user_name_left_drawer)), 20000);
        assertEquals("guest", SharedPref.getUserType(main));
        assertTrue(guestId != SharedPref.getUserUniqueId(main));
        assertEquals("guest", StandInServer.users().get(String.valueOf(SharedPref.getUserUniqueId(main))).get("userType"));
        assertEquals(SharedPref.getUserName(main), text(main, R.id.user_name_left_drawer));
        assertEquals(View.VISIBLE, main.findViewById(R.id.fb_login_button_left).getVisibility());

        // Logged in again, the player gets its stats back from the server: the finished Seasons
        // and Olympic packs each under its own flag.
        for (String theme : new String[] {"1:31", "1:36"}) {
            Map<String, Object> finished = new HashMap<>();
            finished.put("theme", theme);
            finished.put("status", 1);
            ((Map<String, Object>) player.get("themeStats")).put(theme, finished);
        }
        shadowOf(main).clearNextStartedActivities();
        tap(main.findViewById(R.id.fb_login_button_left));
        facebookLogin(main, shadowOf(main).getNextStartedActivityForResult(), "20001");
        AppDriver.settleUntil(() -> SharedPref.getUserUniqueId(main) == guestId && SharedPref.getBoolean(main, "olympic_game_over"), 10000);
        assertTrue(SharedPref.getBoolean(main, "season_game_over") && SharedPref.getBoolean(main, "olympic_game_over"));
        assertFalse(SharedPref.getBoolean(main, "brands_game_over") || SharedPref.getBoolean(main, "usa_game_over"));

        // A name beyond ASCII reaches the server as it is.
        ServerInteraction.syncWithFB("20002", "Zo\u00eb", "zoe@mail.example", main, null, null);
        AppDriver.settleUntil(() -> SharedPref.getUserUniqueId(main) != guestId, 10000);
        assertEquals("Zo\u00eb", StandInServer.users().get(String.valueOf(SharedPref.getUserUniqueId(main))).get("userName"));
    }

    /**
     * Does what the Facebook SDK's login screen does on success: sets the user's access token and
     * returns the login result for the request it was started with.
     */
    private static void facebookLogin(MainScreen main, ShadowActivity.IntentForResult login, String userId)
            throws Exception {
        AccessToken token = new AccessToken("token-" + userId, FacebookSdk.getApplicationId(), userId,
                Arrays.asList("public_profile", "email", "user_friends"), null, AccessTokenSource.FACEBOOK_APPLICATION_WEB,
                null, null, null);
        AccessToken.setCurrentAccessToken(token);
        Parcelable request = login.intent.getBundleExtra("com.facebook.LoginFragment:Request").getParcelable("request");
        Parcelable result = ReflectionHelpers.callStaticMethod(Class.forName("com.facebook.login.LoginClient$Result"),
                "createTokenResult", ClassParameter.from(request.getClass(), request),
                ClassParameter.from(AccessToken.class, token));
        shadowOf(main).receiveResult(login.intent, Activity.RESULT_OK,
                new Intent().putExtra("com.facebook.LoginFragment:Result", result));
    }

    /** Tell-your-friends and theme-finished shares, the drawer's Share and a story pack's share. */
    @Test
    public void sharesGoThroughFacebookOrTheShareSheet() {
        MainScreen main = AppDriver.launch();

        // The drawer's Share row: the store link through Android's share sheet.
        tap(main.findViewById(R.id.sideMenu));
        shadowOf(main).clearNextStartedActivities();
        AppDriver.tap(main.findViewById(R.id.recycler_view_left_drawer), "Share");
        Intent shared = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, shared.getAction());
        assertTrue(shared.getStringExtra(Intent.EXTRA_TEXT).contains(
                "https://play.google.com/store/apps/details?id=com.fendedex.kingdom.wordsearch"));

        // A story of a pack: its link is shortened by the short-link service, then shared.
        AppDriver.tap(main.findViewById(R.id.recycler_view_bundled_stories), "Short Tales");
        assertEquals(19, ScreenSwitchHandler.getInstance().getCurrentScreenID());
        View root = main.getWindow().getDecorView();
        shadowOf(main).clearNextStartedActivities();
        View story = AppDriver.find(root, "The Lost Kite");
        while (story.findViewById(R.id.share_pack_of_stories_grid) == null) {
            story = (View) story.getParent();
        }
        tap(story.findViewById(R.id.share_pack_of_stories_grid));
        AppDriver.settleUntil(() -> shadowOf(main).peekNextStartedActivity() != null, 10000);
        shared = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, shared.getAction());
        String text = shared.getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(text, text.startsWith("Play-read The Lost Kite."));
        assertTrue(text, text.matches("(?s).*\\nhttps?://[^/?]+/s\\d+"));

        // A shared story link opens The Night Train, whose first level the user has played.
        main.getStoryPreferences().setCurrentLevelSavingDynamicStoryData("311", 1);
        AppDriver.newIntent(new Intent(Intent.ACTION_VIEW, link("2,14,311,game")));
        run(1000);
        if (main.isPopUpActive()) {
            main.onBackPressed();
        }
        Random dice = GameData.random;
        try {
            // The user is among the 5 % asked to tell their friends after a level.
            GameData.random = new Random() {
                @Override
                public int nextInt(int bound) {
                    return 0;
                }
            };
            AppDriver.findAllWords(main);
            AppDriver.tap(awaitDialog(StoryLevelUpDialog.class).getWindow().getDecorView(), "CONTINUE");
            shadowOf(main).clearNextStartedActivities();
            tap(awaitDialog(TellYourFriendsDialog.class).findViewById(R.id.btn_tell_friends));
        } finally {
            GameData.random = dice;
        }
        assertFacebookShareOfTheStoreLink(shadowOf(main).getNextStartedActivityForResult());

        // The last level finishes the story; its share goes to Facebook, then the story goes on.
        AppDriver.findAllWords(main);
        awaitDialog(StoryLevelUpDialog.class).onBackPressed();
        run(300);
        shadowOf(main).clearNextStartedActivities();
        Dialog finished = awaitDialog(ThemeFinishedDialog.class);
        tap(finished.findViewById(R.id.share_button_theme_over));
        ShadowActivity.IntentForResult facebook = shadowOf(main).getNextStartedActivityForResult();
        assertFacebookShareOfTheStoreLink(facebook);
        // The host's part: Facebook posts it and its share screen returns the post.
        Bundle posted = new Bundle();
        posted.putString("post_id", "20001_1");
        shadowOf(main).receiveResult(facebook.intent, Activity.RESULT_OK,
                NativeProtocol.createProtocolResultIntent(facebook.intent, posted, null));
        run(300);
        assertTrue(!finished.isShowing());
        awaitDialog(ReadStoryDialog.class);
    }

    /** A link opening the app. */
    @Test
    public void linkOnColdStartOpensItsStory() {
        MainScreen main = AppDriver.launch(link("2,13,301"));
        AppDriver.settleUntil(() -> ScreenSwitchHandler.getInstance().getCurrentScreenID() == 18, 10000);

        assertEquals(18, ScreenSwitchHandler.getInstance().getCurrentScreenID());
        assertTrue((String.join("\n", AppDriver.texts(main)) + "\n").startsWith("The Lost\nKite\n"));
        assertEquals("lost_kite.dc", SharedPref.getLastPlayedTempStory(main));
    }

    /** Links reaching the running app, one of each form. */
    @Test
    public void linksToTheRunningAppOpenWhatTheirIdNames() {
        MainScreen main = AppDriver.launch();
        // The story host's content, with its own home file (form 1 reads that one).
        AppDriver.runStoryDownload();

        // The link id, the screen it opens and a text that screen shows.
        Object[][] links = {
                {"1,15", 19, "New Stories\nThe Paper Kite\n"}, // pack of the downloaded home file
                {"2,13", 19, "Short Tales\nThe Lost Kite\n"},  // bundled pack
                {"2,14,311,game", 2, "Ana took the last"},      // bundled story, straight into its game
                {"3,21,61", 18, "Fourth Of\nJuly\n"},          // static story
                {"3,20,51", 19, "Halloween Stories\n"},        // locked static story: its pack only
                {"4,8", 5, "Hollywood Pack\nPack 1\n"},        // blind pack
                {"4,8,game", 2, "BLIND THEMES"},               // blind pack, straight into its game
                {"5", 20, "Classic themes\n"},                 // classic mode
                {"6", 2, "One stormy N"},                      // daily quest
                {"7", 22, "SHARE"},                            // Li'l Tails
        };
        for (Object[] link : links) {
            AppDriver.newIntent(new Intent(Intent.ACTION_VIEW, link((String) link[0])));
            run(1000);
            AppDriver.settleUntil(() -> ScreenSwitchHandler.getInstance().getCurrentScreenID() == (int) link[1]
                    && (String.join("\n", AppDriver.texts(main)) + "\n").contains((String) link[2]), 10000);
            assertEquals((String) link[0], link[1], ScreenSwitchHandler.getInstance().getCurrentScreenID());
            String shown = String.join("\n", AppDriver.texts(main)) + "\n";
            assertTrue(link[0] + " shows " + shown, shown.contains((String) link[2]));
        }
    }

    /** The Facebook SDK's share screen was started with the app's store link. */
    private static void assertFacebookShareOfTheStoreLink(ShadowActivity.IntentForResult share) {
        assertEquals("com.facebook.FacebookActivity", share.intent.getComponent().getClassName());
        Bundle args = share.intent.getBundleExtra(NativeProtocol.EXTRA_PROTOCOL_METHOD_ARGS);
        assertEquals("https://play.google.com/store/apps/details?id=com.fendedex.kingdom.wordsearch",
                args.getBundle("params").getString("link"));
    }

    /** The best score the Play Games leaderboard holds, as any signed-in player would load it. */
    private static long bestScore(String leaderboard) {
        GoogleApiClient player = new GoogleApiClient.Builder(RuntimeEnvironment.getApplication()).build();
        player.connect();
        Leaderboards.LoadScoresResult result = Games.Leaderboards.loadTopScores(player, leaderboard,
                LeaderboardVariant.TIME_SPAN_ALL_TIME, LeaderboardVariant.COLLECTION_PUBLIC, 1, true).await(1, TimeUnit.SECONDS);
        return result.getScores().getCount() == 0 ? -1 : result.getScores().get(0).getRawScore();
    }

    private static Uri link(String id) {
        return Uri.parse("http://www.studio.example/wordsearchblind.html?id=" + id);
    }

    /** A tap as a user makes it: the click, then time for MainScreen's one-second click guard. */
    private static void tap(View view) {
        view.performClick();
        run(1200);
    }

}
