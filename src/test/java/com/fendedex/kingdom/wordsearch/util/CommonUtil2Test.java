/*
 * Exercises CommonUtil2 helpers under Robolectric, each test taking the application context from
 * RuntimeEnvironment. One test stores completed tales, merges a server page and reads them back
 * both through CommonUtil2 and as raw file JSON. Another builds story and daily quest deep links
 * and pulls out the query parameters MainScreen reads. The others check the notification gap and
 * inactivity days against times saved in UserPreferences, and parseInt on bad input.
 */
package com.fendedex.kingdom.wordsearch.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.net.Uri;

import com.fendedex.kingdom.wordsearch.preferences.UserPreferences;
import com.fendedex.kingdom.wordsearch.story.NanoStory;

import java.util.ArrayList;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CommonUtil2Test {

    /**
     * One day in milliseconds (86,400,000), the unit of the times saved below, which are offsets
     * from System.currentTimeMillis.
     */
    private static final long DAY = 24L * 60 * 60 * 1000;

    @Test
    public void completedTalesAreStoredAndReadBackFromTheNanoTalesFile() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // Emptying the file first means the size check below counts only the entries written in
        // this test.
        CommonUtil2.writeToFile(context, Common.NANO_FILE_STORIES, "");
        // As GameScreen.addCompletedNanoTales: today's tale, dated yyyy-MM-dd.
        String today = CommonUtil.getDate(System.currentTimeMillis(), "yyyy-MM-dd");
        ArrayList<NanoStory> completed = new ArrayList<>();
        // The text, "nnn" included, is expected back character for character.
        completed.add(new NanoStory("First tale.nnnSecond tale.", today));
        CommonUtil2.addNanoStoriesInFile(context, completed);
        // A server page of an older day is merged in; the same day again adds nothing.
        CommonUtil2.saveNanoStories(context, new JSONArray("[{\"story\":\"Old tale.\",\"date\":\"2018-12-16\"}]"));
        CommonUtil2.addNanoStoriesInFile(context, completed);

        // The older server entry comes back at index 0 and today's tale at index 1, with no
        // duplicate from the second add.
        ArrayList<NanoStory> stored = CommonUtil2.readNanoStoriesFromFile(context);
        assertEquals(2, stored.size());
        assertEquals("Old tale.", stored.get(0).getStory());
        // The stored yyyy-MM-dd value 2018-12-16 is shown as "16 Dec 2018".
        assertEquals("16 Dec 2018", CommonUtil2.formatDateForNanoTalesScreen(stored.get(0).getDate()));
        assertEquals("First tale.nnnSecond tale.", stored.get(1).getStory());
        assertEquals(today, stored.get(1).getDate());
        // NanoStoriesScreen reads the file itself as a JSON array of {"story", "date"}.
        JSONArray file = new JSONArray(CommonUtil2.readFromFile(context, "nano_tales.lzp"));
        assertEquals("First tale.nnnSecond tale.", file.getJSONObject(1).getString("story"));
        assertEquals(today, file.getJSONObject(1).getString("date"));
    }

    @Test
    public void storyDeepLinkCarriesTheIdThatMainScreenReads() {
        Context context = RuntimeEnvironment.getApplication();
        // With the flag true, the id built from "1", "12" and "120" gains "game" as a fourth
        // comma-separated part.
        String storyLink = CommonUtil2.buildStoryDeepLink("1", "12", "120", true);
        Uri finalLink = CommonUtil2.buildFinalDeepLink(context, storyLink, true, "", "", "http://share-images.example:8080/docs/Android/fb/hollywood.jpg");

        // The wrapped link must carry the story link unchanged and the app's package name as
        // "apn".
        assertEquals(storyLink, finalLink.getQueryParameter("link"));
        assertEquals(context.getPackageName(), finalLink.getQueryParameter("apn"));
        // MainScreen.handleDeepLink takes the "id" parameter; handleGameFlowId splits it on commas.
        String id = Uri.parse(finalLink.getQueryParameter("link")).getQueryParameter("id");
        assertArrayEquals(new String[]{"1", "12", "120", "game"}, id.split(","));
        assertEquals("6", Uri.parse(CommonUtil2.buildDailyQuestDeepLink()).getQueryParameter("id"));
    }

    @Test
    public void notificationLimitAndInactivityFollowUserPreferences() {
        Context context = RuntimeEnvironment.getApplication();
        long now = System.currentTimeMillis();

        UserPreferences.setLastNotifTime(context, now);
        // A notification sent now or two days ago passes the limit check only in the two-day case,
        // and a time of 0 never reaches the limit.
        assertTrue(CommonUtil2.hasNotificationLimitReached(context));
        UserPreferences.setLastNotifTime(context, 0);
        assertFalse(CommonUtil2.hasNotificationLimitReached(context));
        UserPreferences.setLastNotifTime(context, now - 2 * DAY);
        assertFalse(CommonUtil2.hasNotificationLimitReached(context));

        // Eight days and one hour ago still counts as 8 days, and an open just now counts as 0.
        UserPreferences.setLastAppOpenTime(context, now - 8 * DAY - DAY / 24);
        assertEquals(8, CommonUtil2.getDaysOfInActivity(context));
        UserPreferences.setLastAppOpenTime(context, now);
        assertEquals(0, CommonUtil2.getDaysOfInActivity(context));

        UserPreferences.setDailyNotificationHour(context, 9);
        assertEquals(9, CommonUtil2.getDailyNotificationHour(context));
    }

    @Test
    public void parseIntGivesZeroForGarbage() {
        assertEquals(0, CommonUtil2.parseInt("abc"));
        assertEquals(0, CommonUtil2.parseInt(""));
        assertEquals(0, CommonUtil2.parseInt(null));
        // Null, empty and non-numeric input all give 0, while " 12 " gives 12, so surrounding
        // spaces do not stop the parse.
        assertEquals(12, CommonUtil2.parseInt(" 12 "));
    }
}
