package com.fendedex.kingdom.wordsearch.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.fendedex.kingdom.wordsearch.AppDriver;
import com.fendedex.kingdom.wordsearch.MainScreen;
import com.fendedex.kingdom.wordsearch.R;
import com.fendedex.kingdom.wordsearch.preferences.SharedPref;
import com.fendedex.kingdom.wordsearch.util.CommonUtil;
import com.google.firebase.iid.FirebaseInstanceId;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import standin.server.StandInServer;

/**
 * Guest registration and stats sync with the game server, and the background download of a new
 * story, answered by the server stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class SyncJobsTest {

    @Before
    public void setUp() {
        AppDriver.freshInstall();
    }

    @Test
    public void guestRegistersOnceAndItsStatsGoToTheServerAndComeBack() {
        MainScreen main = AppDriver.launch();
        int userId = SharedPref.getUserUniqueId(main);
        Map<String, Object> guest = StandInServer.users().get(String.valueOf(userId));
        assertEquals("guest", guest.get("userType"));
        assertEquals(FirebaseInstanceId.getInstance().getId(), guest.get("instanceId"));
        assertEquals(guest.get("userName"), SharedPref.getUserName(main));

        // Hints changed while the server could not be told: the next launch sends them.
        int hints = CommonUtil.getTotalHints(main) + 7;
        CommonUtil.saveTotalHints(main, hints);
        SharedPref.setFlagHintsRequireSync(main, true);
        AppDriver.close();
        int users = StandInServer.users().size();

        main = AppDriver.launch();
        assertEquals(userId, SharedPref.getUserUniqueId(main));
        assertEquals(users, StandInServer.users().size());
        assertEquals(hints, AppDriver.serverHints(main));
        assertFalse(SharedPref.getFlagHintsRequireSync(main));

        // The app's preferences are lost while its instance id stays: registering again, the
        // server knows the guest and the app fetches its stats back.
        AppDriver.close();
        clearPreferences(main);
        main = AppDriver.launch();
        assertEquals(userId, SharedPref.getUserUniqueId(main));
        assertEquals(hints, CommonUtil.getTotalHints(main));
        AppDriver.close();
    }

    @Test
    public void leavingAStoryGameSendsHintsAndStoryProgress() {
        MainScreen main = AppDriver.launch();
        int userId = SharedPref.getUserUniqueId(main);
        AppDriver.tap(main, "Short Tales");
        AppDriver.settle(1500);
        AppDriver.tap(main, "The Lost Kite");
        AppDriver.settle(2500);
        AppDriver.tap(main, "1");
        AppDriver.settle(2500);
        if (main.isPopUpActive()) {
            main.onBackPressed();
            AppDriver.settle(500);
        }
        int hints = CommonUtil.getTotalHints(main);
        main.findViewById(R.id.hint_story_mode).performClick();
        AppDriver.settle(500);
        main.onBackPressed();
        AppDriver.settle(1500);

        assertEquals(hints - 1, AppDriver.serverHints(main));
        Map<?, ?> themeStats = (Map<?, ?>) StandInServer.users().get(String.valueOf(userId)).get("themeStats");
        Map<?, ?> story = (Map<?, ?>) themeStats.get("3:301");
        assertNotNull(story);
        assertFalse(SharedPref.getString(main, "301_hint", "").isEmpty());
        assertEquals(SharedPref.getString(main, "301_hint", ""), story.get("currentHintsIndex"));
        AppDriver.close();
    }

    @Test
    public void storiesNewerThanTheBundledOnesAreDownloadedAndListedOnHome() {
        MainScreen main = AppDriver.launch();
        RecyclerView dynamic = main.findViewById(R.id.recycler_view_dynamic_stories);
        RecyclerView bundled = main.findViewById(R.id.recycler_view_bundled_stories);
        assertFalse(AppDriver.texts(dynamic).contains("New Stories"));
        assertFalse(AppDriver.texts(bundled).contains("New Stories"));
        assertEquals(View.GONE, newTag(bundled, "Thriller Stories"));

        AppDriver.runStoryDownload();

        // The config's new story comes in a pack of its own home file; the bundled stories' home file
        // is newer on the server than in the app and replaces the bundled copy (it marks Thriller
        // Stories new).
        assertEquals("1.1.1.1.1", main.getStoryPreferences().getStoryVersion("paper_kite"));
        assertEquals("2.1.1.1", main.getStoryPreferences().getStoryVersion("bundled_packs"));
        AppDriver.close();
        main = AppDriver.launch();
        dynamic = main.findViewById(R.id.recycler_view_dynamic_stories);
        bundled = main.findViewById(R.id.recycler_view_bundled_stories);
        List<String> packs = new ArrayList<>(AppDriver.texts(dynamic));
        packs.addAll(AppDriver.texts(bundled));
        assertEquals(Arrays.asList("New Stories", "Short Tales", "Thriller Stories"), packs);
        assertEquals(View.VISIBLE, newTag(bundled, "Thriller Stories"));
        AppDriver.close();
    }

    /** The visibility of the new tag on the pack row showing name. */
    private static int newTag(RecyclerView list, String name) {
        View row = (View) AppDriver.find(list, name).getParent();
        return row.findViewById(R.id.new_tag_special_pack_story_item).getVisibility();
    }

    private static void clearPreferences(Context context) {
        for (String prefs : new String[] {"word_search", "Story_Prefrences", "user_preferences"}) {
            context.getSharedPreferences(prefs, Context.MODE_PRIVATE).edit().clear().commit();
        }
    }
}
