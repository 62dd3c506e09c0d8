/*
 * Drives the app through Robolectric the way a user would, covering the daily quest started from
 * the home card, the Li'l Tails pages reached from the drawer, and the challenge-friends dialog
 * that ends a quest. Each test starts from AppDriver.freshInstall and launches MainScreen. It then
 * taps views and waits with AppDriver.settle or settleUntil, so posted work and timers run before
 * anything is checked. Results are read from views, toasts, shadow dialogs and started intents,
 * and from StandInServer's user records and short-link map. The helpers must run in order:
 * startQuest, then a drag of LAMP, then findTheOtherWords, because the last expects the score to
 * reach 5/5.
 */
package com.fendedex.kingdom.wordsearch.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.fendedex.kingdom.wordsearch.AppDriver;
import com.fendedex.kingdom.wordsearch.MainScreen;
import com.fendedex.kingdom.wordsearch.R;
import com.fendedex.kingdom.wordsearch.dialogs.ChallengeFriendsDialog;
import com.fendedex.kingdom.wordsearch.dialogs.QuestGameOverDialog;
import com.fendedex.kingdom.wordsearch.fragments.NanoStoryFragment;
import com.fendedex.kingdom.wordsearch.preferences.SharedPref;
import com.fendedex.kingdom.wordsearch.singletons.ScreenSwitchHandler;
import com.fendedex.kingdom.wordsearch.story.NanoStory;
import com.fendedex.kingdom.wordsearch.util.CommonUtil;
import com.fendedex.kingdom.wordsearch.util.CommonUtil2;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import standin.server.StandInServer;

/**
 * The daily quest from the home card, the Li'l Tails screen, challenging friends. Today's
 * puzzle is the stand-in's stubs/standin/files/daily/puzzle.txt.
 */
@RunWith(RobolectricTestRunner.class)
public class QuestJobsTest {

    /**
     * The three tales of today's puzzle; their five uppercase words (NIGHT, LAMP, WAVES, SHIP,
     * HARBOR) are the words to find, so the score runs out of 5.
     */
    private static final String TALE_1 = "One stormy NIGHT old Mira climbed the tower and lit the LAMP.";
    private static final String TALE_2 = "The WAVES roared against the rocks, yet a small SHIP saw the light.";
    private static final String TALE_3 = "At dawn the boat rested safe in the HARBOR.";
    /**
     * The character every hidden letter of an unfound word shows as in a tale; only the word's
     * first letter stays visible.
     */
    private static final char BLANK = '\u2011';

    @Before
    public void freshInstall() {
        // A fresh install for every test means no stored tales and no user id, and the story intro
        // shows on the first quest.
        AppDriver.freshInstall();
    }

    @Test
    public void dailyQuestFromHomeCardNeedsConnectionAndUserRevealsTaleCreditsHintsAndIsClaimed() {
        MainScreen main = AppDriver.launch();
        Button card = main.findViewById(R.id.daily_quest_play_button);
        assertEquals("Let's begin", card.getText().toString());

        // Without a connection the card says the quest needs one, and nothing starts.
        ConnectivityManager connectivity = (ConnectivityManager) main.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The real network infos are saved before they are overwritten, so the loop at 86 can put
        // each back; without that, the later steps would have no connection.
        NetworkInfo[] networks = connectivity.getAllNetworkInfo();
        NetworkInfo active = connectivity.getActiveNetworkInfo();
        for (NetworkInfo network : networks) {
            // Every network type is replaced with a disconnected one, and the active network is
            // set to null below, so no check can find a connection.
            shadowOf(connectivity).setNetworkInfo(network.getType(), ShadowNetworkInfo.newInstance(
                    NetworkInfo.DetailedState.DISCONNECTED, network.getType(), 0, true, NetworkInfo.State.DISCONNECTED));
        }
        shadowOf(connectivity).setActiveNetworkInfo(null);
        card.performClick();
        AppDriver.settle(500);
        // The tap only shows a toast; the current screen stays at ID 1, the one launch shows.
        assertEquals(main.getString(R.string.quest_require_internet), AppDriver.toast());
        assertEquals(1, ScreenSwitchHandler.getInstance().getCurrentScreenID());
        for (NetworkInfo network : networks) {
            shadowOf(connectivity).setNetworkInfo(network.getType(), network);
        }
        shadowOf(connectivity).setActiveNetworkInfo(active);

        // Without a registered user (its data cleared) the tap registers it, and nothing starts.
        SharedPref.clearAllUserData(main);
        card.performClick();
        AppDriver.settle(1000);
        // Clearing the user data wipes the user id, so this tap registers a new user (id above 0)
        // instead of starting the quest, and the server has no entry for today yet.
        assertTrue(SharedPref.getUserUniqueId(main) > 0);
        assertEquals(1, ScreenSwitchHandler.getInstance().getCurrentScreenID());
        assertEquals("Let's begin", card.getText().toString());
        assertNull(todaysQuest(main).get("isComp"));

        int hints = SharedPref.getTotalHints(main);
        // startQuest now finds both a connection and a registered user, so this tap opens the game
        // screen.
        startQuest(main);
        // Today's puzzle from the stand-in is on the grid; its tale shows each word as a blank.
        assertEquals("H", AppDriver.cell(main, 0, 0).getText().toString());
        // NIGHT shows as "N" plus 4 blanks and LAMP as "L" plus 3: the first letter stays and each
        // further letter is one BLANK.
        assertEquals("One stormy N" + blanks(4) + " old Mira climbed the tower and lit the L" + blanks(3) + ".",
                gameTales(main).get(0));

        AppDriver.drag(main, "LAMP");
        AppDriver.settle(200);
        // One of the five words is found, so the story-mode score reads 1/5 and LAMP is written
        // out in full in the first tale.
        assertEquals("1/5", ((TextView) main.findViewById(R.id.game_score_story_mode)).getText().toString());
        assertEquals("One stormy N" + blanks(4) + " old Mira climbed the tower and lit the LAMP.", gameTales(main).get(0));

        findTheOtherWords(main);
        // Only the first two rows are compared because gameTales reads only the RecyclerView's
        // attached children, not rows that are off screen.
        assertEquals(Arrays.asList(TALE_1, TALE_2), gameTales(main).subList(0, 2));

        // The server marks today's quest done and its 2 hints are credited.
        Map<String, Object> quest = todaysQuest(main);
        // The value is read through Number so that any numeric type the server map holds compares
        // as a long.
        assertEquals(2L, ((Number) quest.get("isComp")).longValue());
        assertEquals(hints + 2, SharedPref.getTotalHints(main));
        // nano_tales.lzp holds a JSON array with one entry for today: all three tales joined by
        // "nnn", with the date in yyyy-MM-dd form.
        assertEquals("[{\"story\":\"" + TALE_1 + "nnn" + TALE_2 + "nnn" + TALE_3 + "\",\"date\":\""
                + CommonUtil.getDate(System.currentTimeMillis(), "yyyy-MM-dd") + "\"}]",
                CommonUtil2.readFromFile(main, "nano_tales.lzp"));

        // Closing the challenge dialog brings the quest-over dialog; "play more" goes home.
        ShadowDialog.getLatestDialog().onBackPressed();
        AppDriver.settle(500);
        Dialog over = ShadowDialog.getLatestDialog();
        assertTrue(over instanceof QuestGameOverDialog && over.isShowing());
        assertEquals("Awesome! You have solved 1 Li'l tales till now.",
                ((TextView) over.findViewById(R.id.win_info_view_pop_up_level_finished)).getText().toString());
        over.findViewById(R.id.btn_play_more).performClick();
        AppDriver.settle(500);

        assertEquals(1, ScreenSwitchHandler.getInstance().getCurrentScreenID());
        card = main.findViewById(R.id.daily_quest_play_button);
        // After going home the card is looked up again, and it reads Claimed with the completed
        // layout shown.
        assertEquals("Claimed", card.getText().toString());
        assertEquals(View.VISIBLE, main.findViewById(R.id.quest_completed_layout_home_screen).getVisibility());

        // A claimed quest does not start again.
        card.performClick();
        AppDriver.settle(1000);
        assertEquals(1, ScreenSwitchHandler.getInstance().getCurrentScreenID());
        assertEquals("Claimed", card.getText().toString());
    }

    @Test
    public void lilTailsFromDrawerShowNewestFirstWithFreeTalesPageAndShare() {
        // Two earlier days are written to the tales file directly, with "nnn" splitting one day's
        // story into separate tales.
        MainScreen main = AppDriver.launch();
        // Tales collected from quests finished on two earlier days, as GameScreen stores them.
        CommonUtil2.addNanoStoriesInFile(main, new ArrayList<>(Arrays.asList(
                new NanoStory("The old tale.", "2018-12-15"),
                new NanoStory("First of the new.nnnSecond of the new.", "2018-12-16"))));

        main.findViewById(R.id.sideMenu).performClick();
        AppDriver.settle(1000);
        RecyclerView menu = main.findViewById(R.id.recycler_view_left_drawer);
        View talesItem = menu.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("My Li'l Tails", ((TextView) talesItem.findViewById(R.id.text_view_left_drawer_item)).getText().toString());
        talesItem.findViewById(R.id.left_drawer_item).performClick();
        AppDriver.settle(1000);
        assertEquals(22, ScreenSwitchHandler.getInstance().getCurrentScreenID());

        View left = main.findViewById(R.id.left_arrow_nano);
        View right = main.findViewById(R.id.right_arrow_nano);
        // On the first page the left arrow is hidden; each of the 4 taps to the right shows it,
        // and on the fifth page the right arrow is hidden.
        assertEquals(View.INVISIBLE, left.getVisibility());
        List<String> pages = new ArrayList<>();
        pages.add(currentPage(main));
        for (int i = 0; i < 4; i++) {
            right.performClick();
            AppDriver.settle(500);
            pages.add(currentPage(main));
            assertEquals(View.VISIBLE, left.getVisibility());
        }
        assertEquals(View.INVISIBLE, right.getVisibility());
        // Three pages come from the file, newest date first, and the tales of one day keep their
        // stored order; pages 4 and 5 come from elsewhere and carry no date, so only their
        // openings are checked.
        assertEquals(Arrays.asList("First of the new. 16 Dec 2018", "Second of the new. 16 Dec 2018",
                "The old tale. 15 Dec 2018"), pages.subList(0, 3));
        assertTrue(pages.get(3).startsWith("Cautiously he matched her pace"));
        assertTrue(pages.get(4).startsWith("Seeing them, Time smiled"));

        // Back to the second tale of 16 Dec and share it: the tale's link, with its picture, goes
        // short and on to the Facebook share.
        for (int i = 0; i < 3; i++) {
            left.performClick();
            AppDriver.settle(500);
        }
        assertEquals("Second of the new. 16 Dec 2018", currentPage(main));
        // The started-activity queue is cleared first, so sharedLink reads the share intent and
        // not an earlier one.
        shadowOf(main).clearNextStartedActivities();
        main.findViewById(R.id.share_nano).performClick();
        AppDriver.settle(1500);

        // The link given to the share is a short link; StandInServer's short-link map turns it
        // back into the long link whose query holds the picture (si), the target (link) and the
        // package (apn).
        Uri longLink = Uri.parse(StandInServer.shortLinks().get(sharedLink(main)));
        assertEquals("https://assets.puzzle-studio.example/images/liltails/16-12-18-2.jpg", longLink.getQueryParameter("si"));
        assertEquals("http://www.puzzle-studio.example/wordsearchblind.html?id=", longLink.getQueryParameter("link"));
        assertEquals(main.getPackageName(), longLink.getQueryParameter("apn"));
    }

    @Test
    public void challengeFriendsTypesOutTodaysTalesAndSharesDailyQuestLink() {
        MainScreen main = AppDriver.launch();
        startQuest(main);
        AppDriver.drag(main, "LAMP");
        AppDriver.settle(200);
        findTheOtherWords(main);

        Dialog challenge = ShadowDialog.getLatestDialog();
        assertTrue(challenge instanceof ChallengeFriendsDialog && challenge.isShowing());
        // The first tale is typed out a letter at a time, then the next ones, then the button.
        assertTrue(AppDriver.settleUntil(() -> !typedTales(challenge).isEmpty() && !typedTales(challenge).get(0).isEmpty(), 5000));
        String typing = typedTales(challenge).get(0);
        assertTrue(typing, TALE_1.startsWith(typing) && typing.length() < TALE_1.length());
        // The button only becomes visible once all three tales are fully typed, so up to 30 s are
        // allowed for it.
        assertTrue(AppDriver.settleUntil(() -> challenge.findViewById(R.id.btn_challenge_frnds).getVisibility() == View.VISIBLE, 30000));
        assertEquals(Arrays.asList(TALE_1, TALE_2, TALE_3), typedTales(challenge));

        shadowOf(main).clearNextStartedActivities();
        challenge.findViewById(R.id.btn_challenge_frnds).performClick();
        AppDriver.settle(1500);

        Uri longLink = Uri.parse(StandInServer.shortLinks().get(sharedLink(main)));
        assertEquals("http://www.studio.example/wordsearchblind.html?id=6", longLink.getQueryParameter("link"));
        // The picture name begins with today's date in dd-MM-yy form followed by a dash.
        assertTrue(longLink.getQueryParameter("si").startsWith("https://puzzles.example/images/liltailspuzzles/p"
                + CommonUtil.getDate(System.currentTimeMillis(), "dd-MM-yy") + "-"));
        assertEquals("Can you guess this Li' tail?", longLink.getQueryParameter("sd"));
    }

    /** Taps the home card and waits for today's puzzle on the game screen. */
    private static void startQuest(MainScreen main) {
        main.findViewById(R.id.daily_quest_play_button).performClick();
        // Waits up to 10 s until the current screen ID is 2 and cell (0, 0) exists and has been
        // laid out with a width, so later drags land on real cells.
        assertTrue(AppDriver.settleUntil(() -> ScreenSwitchHandler.getInstance().getCurrentScreenID() == 2
                && AppDriver.cell(main, 0, 0) != null && AppDriver.cell(main, 0, 0).getWidth() > 0, 10000));
        // The first time, the story game-play intro covers the grid; the user closes it.
        View introOk = main.findViewById(R.id.start_pop_up_story_game_play_intro);
        // isShown keeps this safe to call more than once: when the intro is not covering the grid,
        // the tap is skipped.
        if (introOk.isShown()) {
            introOk.performClick();
        }
        AppDriver.settle(300);
    }

    /** Finds WAVES, SHIP, NIGHT and HARBOR, the last word ending the quest. */
    private static void findTheOtherWords(MainScreen main) {
        for (String word : Arrays.asList("WAVES", "SHIP", "NIGHT", "HARBOR")) {
            AppDriver.drag(main, word);
            AppDriver.settle(200);
        }
        // Reaching 5/5 relies on LAMP having been dragged before this call; finding HARBOR last
        // ends the quest and brings up ChallengeFriendsDialog.
        assertEquals("5/5", ((TextView) main.findViewById(R.id.game_score_story_mode)).getText().toString());
        assertTrue(AppDriver.settleUntil(() -> ShadowDialog.getLatestDialog() instanceof ChallengeFriendsDialog, 10000));
    }

    /** The tales shown beside the grid, top first. */
    private static List<String> gameTales(MainScreen main) {
        RecyclerView tales = main.findViewById(R.id.recycler_view_nano_tales);
        List<String> texts = new ArrayList<>();
        // Reads only attached child rows, so the list can be shorter than the full set of tales.
        for (int i = 0; i < tales.getChildCount(); i++) {
            texts.add(((TextView) tales.getChildAt(i).findViewById(R.id.content_nano_tale_stub)).getText().toString());
        }
        return texts;
    }

    /** The tales the challenge dialog has typed so far. */
    private static List<String> typedTales(Dialog challenge) {
        List<String> texts = new ArrayList<>();
        RecyclerView tales = challenge.findViewById(R.id.recycler_view_challenge_frnds_dialog);
        // Texts are read as they are shown at the moment of the call, so a tale still being typed
        // comes back partly written.
        for (int i = 0; i < tales.getChildCount(); i++) {
            texts.add(((TextView) tales.getChildAt(i).findViewById(R.id.txt_nano_content_item)).getText().toString());
        }
        return texts;
    }

    /** The tale and date of the Li'l Tails page in view. */
    private static String currentPage(MainScreen main) {
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            // The user-visible hint marks the pager page currently in view; the others are held
            // for neighbouring positions.
            if (fragment instanceof NanoStoryFragment && fragment.getUserVisibleHint()) {
                View page = fragment.getView();
                TextView date = page.findViewById(R.id.nano_date);
                // The date is added only when its view is visible, so pages without a date return
                // only their text; the method returns null when no visible NanoStoryFragment is
                // found.
                return ((TextView) page.findViewById(R.id.nano_content)).getText().toString().trim()
                        + (date.getVisibility() == View.VISIBLE ? " " + date.getText() : "");
            }
        }
        return null;
    }

    /** The link handed to the Facebook share (its web dialog, as no Facebook app is installed). */
    private static String sharedLink(MainScreen main) {
        // This takes the next started activity, so callers clear the queue just before the share
        // tap.
        Intent share = shadowOf(main).getNextStartedActivity();
        assertEquals("com.facebook.FacebookActivity", share.getComponent().getClassName());
        Bundle args = share.getBundleExtra("com.facebook.platform.protocol.METHOD_ARGS");
        assertEquals("feed", args.getString("action"));
        String link = args.getBundle("params").getString("link");
        assertNotNull(link);
        return link;
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> todaysQuest(MainScreen main) {
        // The server record is found by the app's user id as a string, and today's quest by the
        // date in yyyy-MM-dd form; the user must already exist on the server.
        Map<String, Object> user = StandInServer.users().get(String.valueOf(SharedPref.getUserUniqueId(main)));
        Map<String, Object> quests = (Map<String, Object>) user.get("quests");
        Object quest = quests.get(CommonUtil.getDate(System.currentTimeMillis(), "yyyy-MM-dd"));
        // A missing quest gives an empty map, so asking for "isComp" returns null and does not
        // throw.
        return quest == null ? new HashMap<String, Object>() : (Map<String, Object>) quest;
    }

    /**
     * Builds n BLANK characters, so blanks(3) gives the three hidden letters after LAMP's "L"; n
     * of 0 or less gives an empty string.
     */
    private static String blanks(int n) {
        StringBuilder blanks = new StringBuilder();
        for (int i = 0; i < n; i++) {
            blanks.append(BLANK);
        }
        return blanks.toString();
    }
}
