package com.fendedex.kingdom.wordsearch.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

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

import java.util.Map;

import standin.server.StandInServer;

/**
 * J2 (guest registration and stats sync with the game server) and J3 (background download of a
 * new story), answered by the server stand-in.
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
        assertEquals(hints, serverHints(userId));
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
        click(main, "Short Tales");
        AppDriver.settle(1500);
        click(main, "The Lost Kite");
        AppDriver.settle(2500);
        click(main, "1");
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

        assertEquals(hints - 1, serverHints(userId));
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
        assertFalse(texts(dynamic).contains("New Stories"));
        assertFalse(texts(bundled).contains("New Stories"));

        AppDriver.runStoryDownload();

        // The config's new story comes in a pack of its own home file; the bundled stories' home file
        // is newer on the server than in the app and replaces the bundled copy.
        assertEquals("1.1.1.1.1", main.getStoryPreferences().getStoryVersion("paper_kite"));
        assertEquals("2.1.1.1", main.getStoryPreferences().getStoryVersion("bundled_packs"));
        assertTrue(texts(dynamic).contains("New Stories"));
        assertTrue(texts(bundled).contains("Short Tales\n"));
        assertTrue(texts(bundled).contains("New Stories"));
        AppDriver.close();
    }

    private static int serverHints(int userId) {
        Map<?, ?> basicStats = (Map<?, ?>) StandInServer.users().get(String.valueOf(userId)).get("basicStats");
        return ((Number) basicStats.get("hints")).intValue();
    }

    private static void clearPreferences(Context context) {
        for (String prefs : new String[] {"word_search", "Story_Prefrences", "user_preferences"}) {
            context.getSharedPreferences(prefs, Context.MODE_PRIVATE).edit().clear().commit();
        }
    }

    /** Taps the view showing text once the screen shows it. */
    private static void click(MainScreen main, String text) {
        View root = main.getWindow().getDecorView();
        View view = null;
        for (int i = 0; i < 30 && view == null; i++) {
            AppDriver.settle(100);
            root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            root.layout(0, 0, 1080, 1920);
            view = find(root, text);
        }
        assertNotNull("no view shows " + text + " in " + collect(root, new StringBuilder()), view);
        while (!view.hasOnClickListeners() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        view.performClick();
    }

    private static View find(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) return null;
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return view;
        if (view instanceof ViewGroup) {
            for (int i = ((ViewGroup) view).getChildCount() - 1; i >= 0; i--) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    private static String texts(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        view.layout(0, 0, 1080, view.getMeasuredHeight());
        return collect(view, new StringBuilder()).toString();
    }

    private static StringBuilder collect(View view, StringBuilder out) {
        if (view instanceof TextView) out.append(((TextView) view).getText()).append('\n');
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
        return out;
    }
}
