/*
 * Keeps story progress, tutorial flags, day streaks, review-prompt timing, achievements, purchase
 * flags and dynamic-story data in one private SharedPreferences file, reached through a lazily
 * created shared instance. Every setter writes with apply(), so a later read through the same
 * object sees the new value at once while the disk write finishes in the background. Keys for
 * built-in and dynamic stories are built from the prefix that getStoryName returns, plus a suffix
 * such as "_level", "_story" or "_lock". Several counters are stored as strings, either
 * "<date>_<count>" or "<millis>:<count>", and the streak setters parse the previous value to
 * compute the next one. Callers get the instance from getInstance; clean drops it so the next
 * getInstance call opens the file again.
 */
package com.fendedex.kingdom.wordsearch.preferences;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.format.DateFormat;

import com.fendedex.kingdom.wordsearch.gameutils.GameData;
import com.fendedex.kingdom.wordsearch.singletons.ScreenSwitchHandler;
import com.fendedex.kingdom.wordsearch.story.Story;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * Caller-supplied strings such as skus, achievement names and story names are used directly as
 * keys, in the same file as the fixed keys of this class.
 */
public class StoryPreferences {

    /**
     * Null until getInstance first runs, and again after clean.
     */
    private static StoryPreferences storyPreferences;
    /**
     * Opened once in the constructor, and used by every accessor for the life of the instance.
     */
    private SharedPreferences preferences;

    /**
     * Private, so instances come only from getInstance. The context is used only to open the file
     * and is not stored.
     */
    private StoryPreferences(Context context) {
        preferences = context.getSharedPreferences("Story_Prefrences", Context.MODE_PRIVATE);
    }

    /**
     * The context matters only on the first call. Later calls ignore it and return the same
     * object, until clean resets the field.
     */
    public static StoryPreferences getInstance(Context context) {
        if (storyPreferences == null) {
            storyPreferences = new StoryPreferences(context);
        }
        return storyPreferences;
    }

    /**
     * Stored values stay on disk; only the cached object is dropped.
     */
    public static void clean() {
        storyPreferences = null;
    }

    /**
     * For theme 12 the key follows whichever dynamic story is current at call time. For example,
     * it becomes "dynamic_story_abc_level" when the current story id is abc.
     */
    public void setCurrentLevel(int storyTheme, int level) {
        String storyTag = getStoryName(storyTheme) + "_level";
        preferences.edit().putInt(storyTag, level).apply();
    }

    /**
     * Builds the same key that getStoryName gives for theme 12, but from an explicit id. It
     * therefore matches getCurrentLevel(String), and also getCurrentLevel(12) while that id is the
     * current dynamic story.
     */
    public void setCurrentLevelSavingDynamicStoryData(String dynamicStoryId, int level) {
        String storyTag = "dynamic_story_" + dynamicStoryId + "_level";
        preferences.edit().putInt(storyTag, level).apply();
    }

    public int getCurrentLevel(int storyTheme) {
        String storyTag = getStoryName(storyTheme) + "_level";
        // Returns 0 when no level has been saved for the story.
        return preferences.getInt(storyTag, 0);
    }

    public void setStory(int storyTheme, String story) {
        String storyTag = getStoryName(storyTheme) + "_story";
        preferences.edit().putString(storyTag, story).apply();
    }

    public String getStory(int storyTheme) {
        String storyTag = getStoryName(storyTheme) + "_story";
        // Returns an empty string when no story text has been saved.
        return preferences.getString(storyTag, "");
    }

    public void setUserLearnedStoryTheme() {
        preferences.edit().putBoolean("user_learned_story_theme", true).apply();
    }

    /**
     * Returns a boxed Boolean, but the value comes from getBoolean with a default, so it is never
     * null.
     */
    public Boolean hasUserLearnedStoryTheme() {
        return preferences.getBoolean("user_learned_story_theme", false);
    }

    public void setLearnedNewStory() {
        preferences.edit().putBoolean("user_learned_new_story", true).apply();
    }

    /**
     * Inverted flag: true until setLearnedNewStory has been called, false after that.
     */
    public Boolean hasNewStory() {
        return !preferences.getBoolean("user_learned_new_story", false);
    }

    public void setCompletedWordIndex(int storyTheme, int level, String index) {
        // Key is "<name>_<level>", for example "christmas_story_3" for theme 1, level 3. Unknown
        // themes all map to "default", so they share these keys.
        String storyTag = getStoryName(storyTheme) + "_" + level;
        preferences.edit().putString(storyTag, index).apply();
    }

    public String getCompletedWordIndex(int storyTheme, int level) {
        String storyTag = getStoryName(storyTheme) + "_" + level;
        // Returns an empty string when nothing is stored for that story and level. The stored
        // string is returned exactly as it was saved.
        return preferences.getString(storyTag, "");
    }

    public void setUserLearnedStoryGamePlay() {
        preferences.edit().putBoolean("user_learned_story_game_play", true).apply();
    }

    public Boolean hasUserLearnedStoryGamePlay() {
        return preferences.getBoolean("user_learned_story_game_play", false);
    }

    public void setUserLearnedBlindGamePlay() {
        preferences.edit().putBoolean("user_learned_blind_game_play", true).apply();
    }

    public Boolean hasUserLearnedBlindGamePlay() {
        return preferences.getBoolean("user_learned_blind_game_play", false);
    }

    public void setDailyNotifDate(String date) {
        preferences.edit().putString("last_notif_date", date).apply();
    }

    public String getLastNotifDate() {
        // Returns an empty string until setDailyNotifDate has stored a value.
        return preferences.getString("last_notif_date", "");
    }

    /**
     * Stores "<dd.MM.yy>_<count>" with the device's current date. The date pattern holds no
     * underscore, so the first "_" separates the date from the count.
     */
    public void setTodaysShareCount(int count) {
        // save today's date
        Calendar cal = Calendar.getInstance();
        Date date = cal.getTime();
        String d = (String) DateFormat.format("dd.MM.yy", date);
        preferences.edit().putString("share_count", d + "_" + count).apply();
    }

    public String getTodaysShareCount() {
        // The default "new" contains no "_", so a caller that splits the value must handle a
        // result with a single part.
        return preferences.getString("share_count", "new");
    }


    /**
     * Maps a theme number to the prefix used by every per-story key. Numbers 1 to 10 have fixed
     * names. Number 12 uses the id of the current dynamic story, or
     * GameData.CURRENT_DYNAMIC_STORY_ID when ScreenSwitchHandler has none. Number 11 and every
     * other value give "default". Renaming any prefix leaves values saved under the old key
     * unreachable.
     */
    private String getStoryName(int storyTheme) {
        String name;
        switch (storyTheme) {
            case 1:
                name = "christmas_story";
                break;
            case 2:
                name = "lady_or_tiger_story";
                break;
            case 3:
                name = "valentine_story";
                break;
            case 4:
                name = "selfish_giant_story";
                break;
            case 5:
                name = "july_4th_story";
                break;
            case 6:
                name = "son_of_seven_queens_story";
                break;
            case 7:
                name = "canterville_ghost_story";
                break;
            case 8:
                name = "sleepy_hollow_story";
                break;
            case 9:
                name = "ghost_story";
                break;
            case 10:
                name = "ghost_cave_story";
                break;
            case 12:
                // Looked up on every call, so a key built for theme 12 depends on the dynamic
                // story that is current at that moment.
                Story currDynamicStory = ScreenSwitchHandler.getInstance().getCurrentDynamicStory();
                if (currDynamicStory != null) {
                    name = "dynamic_story_" + currDynamicStory.getStoryId();
                } else {
                    name = "dynamic_story_" + GameData.CURRENT_DYNAMIC_STORY_ID;
                }
                break;
            default:
                name = "default";

        }
        return name;
    }

    /**
     * Same "<dd.MM.yy>_<count>" layout as setTodaysShareCount, but under its own key.
     */
    public void setDailyGiftCounts(int count) {
        // save today's date
        Calendar cal = Calendar.getInstance();
        Date date = cal.getTime();
        String d = (String) DateFormat.format("dd.MM.yy", date);
        preferences.edit().putString("dailyGiftCounts", d + "_" + count).apply();
    }

    public String getDailyGiftCounts() {
        // The default "n/a" contains no "_", which marks that no gift count has been stored.
        return preferences.getString("dailyGiftCounts", "n/a");
    }

    /**
     * false means the popup should no longer be offered; isReviewed reads this as the user having
     * reviewed.
     */
    public void setShowReview(Boolean value) {
        preferences.edit().putBoolean("showReviewPopup", value).apply();
    }

    public boolean isReviewed() {
        // The stored flag defaults to true, so this returns false until setShowReview(false) runs.
        return !preferences.getBoolean("showReviewPopup", true);
    }

    /**
     * Returns true only when three things hold: the popup is still enabled, it was not shown
     * today, and any negative-feedback time is more than three days old. For example, with
     * feedback at time T, a check at T+2 days gives lastDate = T+3 days, which is not before
     * today, so the result is false. At T+4 days the result is true. The check also has a side
     * effect: once the window has passed, it stores 0 as the feedback time.
     */
    public boolean getShowReview() {
        boolean review = !isReviewed();

        if (review) {
            Date date = new Date();
            // Uses the same "dd-MMM-yy" pattern as setLastReviewPopupShowDate, so the strings can
            // be compared directly. Both calls use the default locale for the month abbreviation.
            SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MMM-yy");
            //skip if popup has shown today
            if (getLastReviewPopupShowDate().equalsIgnoreCase(dateFormat.format(date))) {
                review = false;
            } else {
                Calendar lastDate = Calendar.getInstance();
                // The stored value is epoch milliseconds. The default 0 places lastDate three days
                // after the epoch, which is always before today, so a missing feedback time never
                // blocks the popup.
                lastDate.setTimeInMillis(getReviewNegativeFeedbackDate());
                lastDate.add(Calendar.DAY_OF_YEAR, 3); // adds 3 days
                Calendar today = Calendar.getInstance();
                today.setTime(date);

                if (lastDate.before(today)) {
                    //reset feedback date
                    setReviewNegativeFeedbackDate(0);
                } else {
                    review = false;
                }
            }
        }

        return review;
    }

    /**
     * Writes today's date in the "dd-MMM-yy" form that getShowReview compares against.
     */
    public void setLastReviewPopupShowDate() { // save today's date
        Calendar cal = Calendar.getInstance();
        Date date = cal.getTime();
        SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MMM-yy");
        preferences.edit().putString("review_shown_date", dateFormat.format(date)).apply();
    }

    /**
     * Writes the string unchanged. It suppresses today's popup only if it is in the same
     * "dd-MMM-yy" form, matched ignoring case.
     */
    public void restoreLastReviewPopupShowDate(String date) {
        preferences.edit().putString("review_shown_date", date).apply();
    }

    public String getLastReviewPopupShowDate() {
        // The default "0" never equals a formatted date, so the popup is not treated as shown
        // today.
        return preferences.getString("review_shown_date", "0");
    }

    /**
     * Epoch milliseconds of the last negative feedback; 0 means none recorded.
     */
    public void setReviewNegativeFeedbackDate(long date) {
        preferences.edit().putLong("review_negative_feedback_date", date).apply();
    }

    public long getReviewNegativeFeedbackDate() {
        return preferences.getLong("review_negative_feedback_date", 0);
    }

    /**
     * The achievement name itself is the key, for example one of the constants declared below.
     */
    public void setAchievement(String achievement, int count) {
        preferences.edit().putInt(achievement, count).apply();
    }

    public int getAchievement(String achievement) {
        return preferences.getInt(achievement, 0);
    }

    /**
     * Keeps a comma-separated list: an empty list becomes the name itself, and otherwise ",<name>"
     * is appended. For example, "a" plus "b" gives "a,b". If the stored text already contains the
     * name, the method returns without writing anything.
     */
    public void setUnpublishedAchievement(String achievement) {
        String newAchievements = getUnpublishedAchievement();

        if (newAchievements.equals("")) {
            newAchievements = achievement;
        } else if (newAchievements.contains(achievement)) {
            return;
        } else {
            newAchievements = newAchievements + ("," + achievement);
        }

        preferences.edit().putString("unpublished_achievements", newAchievements).apply();
    }

    /**
     * Splits the list on commas, drops every part that exactly equals the name, and joins the
     * rest. For example, "a,b,c" minus "b" gives "a,c", and removing the only entry stores an
     * empty string. When the list is already empty, nothing is written.
     */
    public void removeUnpublishedAchievement(String achievement) {
        String unpublishedAchievements = getUnpublishedAchievement();
        if (!unpublishedAchievements.equals("")) {
            String[] parts = unpublishedAchievements.split(",");
            String newUnpublishedAchievement = "";
            for (int i = 0; i < parts.length; i++) {
                if (!parts[i].equals(achievement)) {
                    if (!newUnpublishedAchievement.equals("")) {
                        newUnpublishedAchievement = newUnpublishedAchievement + "," + parts[i];
                    } else {
                        newUnpublishedAchievement = parts[i];
                    }
                }
            }
            preferences.edit().putString("unpublished_achievements", newUnpublishedAchievement).apply();
        }
    }

    public String getUnpublishedAchievement() {
        // Returns an empty string when no achievement is waiting to be published.
        return preferences.getString("unpublished_achievements", "");
    }

    /**
     * Stored as "<millis>:<count>". The count grows by 1 when the previous timestamp falls on
     * yesterday, is carried over when it falls on today, and starts again after a missed day.
     * Example: "1700000000000:2" saved yesterday becomes "<now>:3", saved earlier today stays
     * "<now>:2", and saved two days ago becomes "<now>:0". The first call stores 0.
     */
    public void setLastPlayed() {
        int consecutiveDays = 0;
        String lastPlayed = getLastPlayed();
        if (!lastPlayed.equals("")) {
            String[] parts = lastPlayed.split(":");
            // The stored value must be "<millis>:<count>". A non-numeric part throws
            // NumberFormatException, and a value with no ":" fails when parts[1] is read.
            long lastPlayedDate = Long.parseLong(parts[0]);
            // True when the previous entry is from yesterday or from today.
            // getContinuousDayOfPlaying then adds 1 or 0 to the stored count.
            if (getContinuousDayOfPlaying(lastPlayedDate) == 1 || getContinuousPlayingTimes(lastPlayedDate) == 1) {
                consecutiveDays = getContinuousDayOfPlaying(lastPlayedDate) + Integer.parseInt(parts[1]);
            }
        }

        Calendar calendar = Calendar.getInstance();
        preferences.edit().putString("last_played", calendar.getTimeInMillis() + ":" + consecutiveDays).apply();
    }

    /**
     * Writes the string without checking it. setLastPlayed later parses it, so it must keep the
     * "<millis>:<count>" shape.
     */
    public void restoreLastPlayed(String data) {
        preferences.edit().putString("last_played", data).apply();
    }

    public String getLastPlayed() {
        return preferences.getString("last_played", "");
    }

    /**
     * Same "<millis>:<count>" rule as setLastPlayed, but the first call, and the first after a
     * missed day, store 1 instead of 0.
     */
    public void setLastDailyCompleted() {
        int consecutiveDays = 1;
        String lastPlayed = getLastDailyCompleted();
        if (!lastPlayed.equals("")) {
            String[] parts = lastPlayed.split(":");
            long lastCompletedDate = Long.parseLong(parts[0]);
            // Same yesterday-or-today test as in setLastPlayed, applied to the last
            // daily-completed timestamp.
            if (getContinuousDayOfPlaying(lastCompletedDate) == 1 || getContinuousPlayingTimes(lastCompletedDate) == 1) {
                consecutiveDays = getContinuousDayOfPlaying(lastCompletedDate) + Integer.parseInt(parts[1]);
            }
        }

        Calendar calendar = Calendar.getInstance();
        preferences.edit().putString("last_daily_completed", calendar.getTimeInMillis() + ":" + consecutiveDays).apply();
    }

    public String getLastDailyCompleted() {
        return preferences.getString("last_daily_completed", "");
    }

    /**
     * Stored unchanged; setLastDailyCompleted later parses it as "<millis>:<count>".
     */
    public void restoreLastDailyCompleted(String data) {
        preferences.edit().putString("last_daily_completed", data).apply();
    }

    /**
     * Returns 1 when the timestamp falls on the calendar day before today in the device's time
     * zone, and 0 otherwise. The day is stepped back with add before both DAY_OF_YEAR and YEAR are
     * compared. As a result, a timestamp on the last day of the previous year counts as yesterday
     * when today is the first day of a new year.
     */
    private int getContinuousDayOfPlaying(long lastPlayedDate) {
        int day = 0;
        Calendar calendar = Calendar.getInstance();
        Calendar lastPlayed = Calendar.getInstance();
        lastPlayed.setTimeInMillis(lastPlayedDate);
        calendar.add(Calendar.DAY_OF_YEAR, -1);
        if (calendar.get(
                Calendar.DAY_OF_YEAR) == lastPlayed.get(Calendar.DAY_OF_YEAR) &&
                calendar.get(
                        Calendar.YEAR) == lastPlayed.get(Calendar.YEAR)) {
            day = 1;
        }

        return day;
    }

    /**
     * Same "<millis>:<count>" format. The count grows by 1 only when the previous entry is from
     * today; otherwise the count starts again at 1. The first call stores 1.
     */
    public void setTimesPlayedToday() {
        int consecutiveTimes = 1;
        String lastPlayed = getTimesPlayedToday();
        if (!lastPlayed.equals("")) {
            String[] parts = lastPlayed.split(":");
            // Only an entry from the same day carries its count forward. An entry from yesterday
            // restarts the count at 1.
            if (getContinuousPlayingTimes(Long.parseLong(parts[0])) == 1) {
                consecutiveTimes += Integer.parseInt(parts[1]);
            }
        }

        Calendar calendar = Calendar.getInstance();
        preferences.edit().putString("times_played_today", calendar.getTimeInMillis() + ":" + consecutiveTimes).apply();
    }

    /**
     * Stored unchanged; setTimesPlayedToday later parses it as "<millis>:<count>".
     */
    public void restoreTimesPlayedToday(String data) {
        preferences.edit().putString("times_played_today", data).apply();
    }

    public String getTimesPlayedToday() {
        return preferences.getString("times_played_today", "");
    }

    /**
     * Returns 1 when the timestamp falls on today's calendar date in the device's time zone,
     * comparing day of year and year, and 0 for any other day.
     */
    private int getContinuousPlayingTimes(long lastPlayedDate) {
        int times = 0;
        Calendar calendar = Calendar.getInstance();
        Calendar lastPlayed = Calendar.getInstance();
        lastPlayed.setTimeInMillis(lastPlayedDate);

        if (calendar.get(
                Calendar.DAY_OF_YEAR) == lastPlayed.get(Calendar.DAY_OF_YEAR) &&
                calendar.get(
                        Calendar.YEAR) == lastPlayed.get(Calendar.YEAR)) {
            times = 1;
        }
        return times;
    }

    public void setHelpPopUpShown() {
        preferences.edit().putBoolean("help_pop_up_shown_once", true).apply();
    }

    public boolean hasHelpPopUpShownOnce() {
        // Returns false until setHelpPopUpShown has run once.
        return preferences.getBoolean("help_pop_up_shown_once", false);
    }

    /**
     * The sku string itself is the key. setThemePurchaseStatusPlayer writes the same key, so both
     * setter and getter pairs share one flag per sku.
     */
    public void setThemePurchaseStatus(String sku, boolean state) {
        preferences.edit().putBoolean(sku, state).apply();
    }

    public Boolean getThemePurchaseStatus(String sku) {
        return preferences.getBoolean(sku, false);
    }

    /**
     * Same key and same storage as setThemePurchaseStatus.
     */
    public void setThemePurchaseStatusPlayer(String sku, boolean state) {
        preferences.edit().putBoolean(sku, state).apply();
    }

    public Boolean getThemePurchaseStatusPlayer(String sku) {
        return preferences.getBoolean(sku, false);
    }

    /**
     * Overwrites the "<theme>_opened" counter that setThemeOpened increments.
     */
    public void setThemeOpenedManually(String theme, int themeOpened) {
        preferences.edit().putInt(theme + "_opened", themeOpened).apply();
    }

    /**
     * Reads the current count, which is 0 if absent, and stores one more. For example, a count of
     * 2 becomes 3.
     */
    public void setThemeOpened(String theme) {
        preferences.edit().putInt(theme + "_opened", getThemeOpened(theme) + 1).apply();
    }

    public int getThemeOpened(String theme) {
        return preferences.getInt(theme + "_opened", 0);
    }


    /**
     * Key is "daily_quest_claimable_<day>_<playerId>", so each day and player pair has its own
     * flag. The flag defaults to false.
     */
    public void setClaimable(String playerId, String day, boolean state) {
        preferences.edit().putBoolean("daily_quest_claimable_" + day + "_" + playerId, state).apply();
    }

    public boolean getClaimable(String playerId, String day) {
        return preferences.getBoolean("daily_quest_claimable_" + day + "_" + playerId, false);
    }

    /**
     * Fixed key for the ads-removed flag, used only by the two methods below.
     */
    private static final String ADS_REMOVE_KEY = "ads_remove_key";

    public void setAdsRemovedStatus(boolean state) {
        preferences.edit().putBoolean(ADS_REMOVE_KEY, state).apply();
    }

    public Boolean getAdsRemovedStatus() {
        return preferences.getBoolean(ADS_REMOVE_KEY, false);
    }

    /**
     * Stores the given total as is; it does not add to the previous value.
     */
    public void setDailyQuestPlayed(int times) {
        preferences.edit().putInt("daily_quest_played", times).apply();
    }

    public int getDailyQuestPlayed() {
        return preferences.getInt("daily_quest_played", 0);
    }


    /**
     * Adds one to the stored count, starting from 0 when nothing is stored.
     */
    public void setBlindWordsFind() {
        preferences.edit().putInt("blind_word_count", getBlindWordsFind() + 1).apply();
    }

    public int getBlindWordsFind() {
        return preferences.getInt("blind_word_count", 0);
    }

    public void setWhatsNewDialogShown(boolean shown) {
        preferences.edit().putBoolean("whats_new_dialog_shown", shown).apply();
    }

    public boolean getWhatsNewDialogShown() {
        // The default is true, so the dialog counts as shown until something stores false.
        boolean defaultVal = true;
        return preferences.getBoolean("whats_new_dialog_shown", defaultVal);
    }

    public void setWhatsNewValentineDialogShown(boolean shown) {
        preferences.edit().putBoolean("whats_new_valentine_dialog_shown", shown).apply();
    }

    public boolean getWhatsNewValentineDialogShown() {
        // The default is false, the opposite of getWhatsNewDialogShown, so this dialog counts as
        // not shown until something stores true.
        boolean defaultVal = false;
        return preferences.getBoolean("whats_new_valentine_dialog_shown", defaultVal);
    }

    /**
     * The key ends in "_lock", but the stored true means open. isStoryOpen returns false until one
     * of these setters stores true.
     */
    public void setStoryOpen(int storyTheme, boolean open) {
        String storyTag = getStoryName(storyTheme) + "_lock";
        preferences.edit().putBoolean(storyTag, open).apply();
    }

    /**
     * Always opens the story. The two-argument form can also close it.
     */
    public void setStoryOpen(int storyTheme) {
        String storyTag = getStoryName(storyTheme) + "_lock";
        preferences.edit().putBoolean(storyTag, true).apply();
    }

    public boolean isStoryOpen(int storyTheme) {
        String storyTag = getStoryName(storyTheme) + "_lock";
        return preferences.getBoolean(storyTag, false);
    }

    /**
     * Reads the same key that setCurrentLevelSavingDynamicStoryData writes, and returns 0 when it
     * is absent.
     */
    public int getCurrentLevel(String storyId) {
        String storyTag = "dynamic_story_" + storyId + "_level";
        return preferences.getInt(storyTag, 0);
    }

    public void setTotalLevels(String storyId, int totalLevels) {
        String storyTag = "dynamic_story_" + storyId + "_total_levels";
        preferences.edit().putInt(storyTag, totalLevels).apply();
    }

    public int getTotalLevels(String storyId) {
        String storyTag = "dynamic_story_" + storyId + "_total_levels";
        // Returns 100 when no total has been stored for the story.
        return preferences.getInt(storyTag, 100);
    }

    /**
     * Ignores a null or empty version, so the existing version stays in place. The story string
     * itself is the key.
     */
    public void setStoryVersion(String story, String version) {
        if (version != null && !version.isEmpty()) {
            preferences.edit().putString(story, version).apply();
        }
    }

    public String getStoryVersion(String story) {
        // Returns "0" when no version has been stored for the story.
        return preferences.getString(story, "0");
    }

    public void setDynamicStoriesDownloaded(boolean downloaded) {
        preferences.edit().putBoolean("dynamic_stories_downloaded", downloaded).apply();
    }

    public boolean getDynamicStoriesDownloaded() {
        boolean defaultValue = false;
        return preferences.getBoolean("dynamic_stories_downloaded", defaultValue);
    }

    /**
     * Ignores null, but stores an empty string as given.
     */
    public void setHomeFile(String homeFilename) {
        if (homeFilename != null) {
            preferences.edit().putString("home_screen_file", homeFilename).apply();
        }
    }

    public String getHomeFile() {
        String defaultFile = "";
        return preferences.getString("home_screen_file", defaultFile);
    }

    /**
     * Same null rule as setHomeFile, but writes a separate key.
     */
    public void setTempHomeFile(String homeFilename) {
        if (homeFilename != null) {
            preferences.edit().putString("temp_home_screen_file", homeFilename).apply();
        }
    }

    public String getTempHomeFile() {
        String defaultFile = "";
        return preferences.getString("temp_home_screen_file", defaultFile);
    }

    /**
     * Ignores null or empty input, so the stored list cannot be cleared through this method. The
     * id string is stored without being parsed.
     */
    public void setDynamicStories(String storyIds) {
        if (storyIds != null && !storyIds.isEmpty()) {
            preferences.edit().putString("dynamic_stories_ids", storyIds).apply();
        }
    }

    public String getDynamicStories() {
        String defaultIds = "";
        return preferences.getString("dynamic_stories_ids", defaultIds);
    }

    /**
     * Key is "dynamic_story_completed_<storyId>", and the value defaults to false.
     */
    public void setDynamicStoryCompleted(String storyId, boolean completed) {
        preferences.edit().putBoolean("dynamic_story_completed_" + storyId, completed).apply();
    }

    public boolean getDynamicStoryCompleted(String storyId) {
        return preferences.getBoolean("dynamic_story_completed_" + storyId, false);
    }

    /**
     * Key is "bundled_file_<filename>", and the value defaults to false.
     */
    public void setBundledFileUpdated(String filename, boolean isUpdated) {
        preferences.edit().putBoolean("bundled_file_" + filename, isUpdated).apply();
    }

    public boolean getBundledFileUpdated(String filename) {
        boolean defaultVal = false;
        return preferences.getBoolean("bundled_file_" + filename, defaultVal);
    }

    /**
     * Stores the given total; it does not increment the previous value.
     */
    public void setDynamicStoryTimesOpened(String storyId, int timesOpened) {
        preferences.edit().putInt("dynamic_story_times_opened_" + storyId, timesOpened).apply();
    }

    public int getDynamicStoryTimesOpened(String storyId) {
        return preferences.getInt("dynamic_story_times_opened_" + storyId, 0);
    }

    public void setLastTheme(int theme) {
        preferences.edit().putInt("last_played_theme", theme).apply();
    }

    public int getLastTheme() {
        // Returns 0 when no theme has been stored.
        return preferences.getInt("last_played_theme", 0);
    }

    public void setLastThemeData(String data) {
        preferences.edit().putString("last_played_theme_data", data).apply();
    }

    public String getLastThemeData() {
        return preferences.getString("last_played_theme_data", "");
    }


    /**
     * Achievement keys for setAchievement, getAchievement and the unpublished list. None of them
     * contains a comma, which the unpublished list uses as its separator.
     */
    public static final String BAT_A_THOUSAND = "bat_a_thousand";
    public static final String BRAVE_OUT = "brave_out";
    public static final String A_TALL_STORY = "a_tall_story";
    public static final String HAPPY_SHOP = "happy_shop";
    public static final String SAVE_OUR_SHIP = "save_our_ship";
    public static final String GIFT_A_SMILE = "gift_a_smile";
    public static final String BEAT_THE_CLOCK = "beat_the_clock";
    public static final String ATTABOY = "attaboy";
    public static final String BLIND_LOVE = "blind_love";
    public static final String LOGOPHILE = "logophile";
    public static final String DO_YOUR_SHARE = "do_your_share";
    public static final String BIBLIOPHILE = "bibliophile";
    public static final String WORDHOLIC = "wordholic";
    public static final String TAKE_FIVE = "take_five";
    public static final String A_FLYING_START = "a_flying_start";
    public static final String PERFECT_TEN = "perfect_ten";
    public static final String THREE_CHEERS = "three_cheers";
    public static final String WORD_WORM = "word_worm";

    public void saveImgUrl(String storyIcon) {
        // Stored under "story_icon_url"; getImgUrl returns an empty string when it is unset.
        preferences.edit().putString("story_icon_url", storyIcon).apply();
    }

    public String getImgUrl() {
        return preferences.getString("story_icon_url", "");
    }

    public void setFirstTimeNanoTales(boolean firstNanoTales) {
        preferences.edit().putBoolean("first_nano_tales", firstNanoTales).apply();
    }

    public boolean getFirstTimeNanoTales() {
        // Defaults to true, so this returns true until setFirstTimeNanoTales(false) is stored.
        return preferences.getBoolean("first_nano_tales", true);
    }
}
