/*
 * Keeps app flags, counters and timestamps in one private SharedPreferences file, which is opened
 * once when the class first loads, using the context from WordsearchApp. Each public setter and
 * getter pair maps to one fixed key and goes through the typed private helpers. The helpers never
 * use their Context argument and always use the static handle, so callers may pass null. Writes
 * use apply(), so a later read in the same process sees the new value at once, while the disk
 * write finishes in the background.
 */
package com.fendedex.kingdom.wordsearch.preferences;

import android.content.Context;
import android.content.SharedPreferences;

import com.fendedex.kingdom.wordsearch.WordsearchApp;

public class UserPreferences {
    /**
     * The only handle to the file, set once in the static block and shared by every helper.
     */
    private static SharedPreferences prefs = null;

    static {
        // Mode 0 is private mode. This runs on first use of the class, so WordsearchApp must
        // already provide its context by then.
        prefs = WordsearchApp.getContext().getSharedPreferences("user_preferences", 0);
    }

    /**
     * apply() returns nothing, so a failed disk write never reaches the caller.
     */
    private static void putBoolean(Context context, String key, boolean value) {
        prefs.edit().putBoolean(key, value).apply();
    }

    /**
     * The default is returned only when the key has never been written.
     */
    private static boolean getBoolean(Context context, String key, boolean defaultValue) {
        return prefs.getBoolean(key, defaultValue);
    }

    /**
     * Unlike the other helpers this one is public, so outside code can write any int key into the
     * same file.
     */
    public static void putInt(Context context, String key, int value) {
        prefs.edit().putInt(key, value).apply();
    }

    private static int getInt(Context context, String key, int defaultValue) {
        return prefs.getInt(key, defaultValue);
    }

    private static void putLong(Context context, String key, long value) {
        prefs.edit().putLong(key, value).apply();
    }

    private static long getLong(Context context, String key, long defaultValue) {
        return prefs.getLong(key, defaultValue);
    }

    private static void putString(Context context, String key, String value) {
        prefs.edit().putString(key, value).apply();
    }

    private static String getString(Context context, String key, String defaultValue) {
        return prefs.getString(key, defaultValue);
    }

    /**
     * The key strings are what is stored on disk, so renaming one makes earlier saved values
     * unreachable, and reads fall back to their defaults.
     */
    public static void setDeveloperMode(Context ctx, boolean flag) {
        putBoolean(ctx, "set_dev_mode", flag);
    }

    public static boolean getDeveloperMode(Context ctx) {
        return getBoolean(ctx, "set_dev_mode", false);
    }

    public static void setRevealWord(Context ctx, boolean flag) {
        putBoolean(ctx, "set_reveal_word", flag);
    }

    public static boolean hasRevealWord(Context ctx) { return getBoolean(ctx, "set_reveal_word", false); }

    public static void setSwitchToGame(Context ctx, boolean flag) { putBoolean(ctx, "set_switch_to_game", flag); }

    public static boolean getSwitchToGame(Context ctx) {
        return getBoolean(ctx, "set_switch_to_game", false);
    }

    public static void setNanoTailsDialogShown(Context ctx, boolean flag) { putBoolean(ctx, "thriller_dialog_shown", flag); }

    public static boolean getNanoTailsDialogShown(Context ctx) {
        return getBoolean(ctx, "thriller_dialog_shown", false);
    }

    /**
     * Reads return 0 until a count has been saved.
     */
    public static void setVideoWatchCount(Context ctx, int count) { putInt(ctx,"video_watch_count",count); }

    public static int getVideoWatchCount(Context ctx) { return getInt(ctx,"video_watch_count",0); }

    public static void setSubscribeSuccess(Context ctx, boolean flag) {
        putBoolean(ctx, "sub_success", flag);
    }

    public static boolean getSubscribeSuccess(Context ctx) { return getBoolean(ctx,"sub_success",false); }

    public static void setSubscribeSuccessCountry(Context ctx, boolean flag) {
        putBoolean(ctx, "sub_success_country", flag);
    }

    public static boolean getSubscribeSuccessCountry(Context ctx) { return getBoolean(ctx,"sub_success_country",false); }

    /**
     * Reads return 0 when no time has been stored.
     */
    public static void setNanoTalesUpdatedFor(Context ctx, long time) {
        putLong(ctx, "tales_updated_for", time);
    }

    public static long getNanoTalesUpdatedFor(Context ctx) {
        return getLong(ctx, "tales_updated_for", 0);
    }

    public static void setNoMoreNanoTalesToDownload(Context ctx, boolean flag) { putBoolean(ctx, "no_more_tales", flag); }

    public static boolean getNoMoreNanoTalesToDownload(Context ctx) {
        return getBoolean(ctx, "no_more_tales", false);
    }

    public static void setStoriesDownloadedTimes(Context ctx, int times) { putInt(ctx,"times_story_download",times); }

    public static int getStoriesDownloadedTimes(Context ctx) { return getInt(ctx,"times_story_download",0); }

    public static void setSignInShown(Context ctx, boolean flag) { putBoolean(ctx, "sign_in_shown", flag); }

    public static boolean getSignInShown(Context ctx) {
        return getBoolean(ctx, "sign_in_shown", false);
    }

    /**
     * Stored as a long with a default of 0, matching the other time values.
     */
    public static void setLastNotifTime(Context ctx, long time) { putLong(ctx, "last_notif_time", time); }

    public static long getLastNotifTime(Context ctx) {
        return getLong(ctx, "last_notif_time", 0);
    }

    public static void setDailyNotificationHour(Context ctx, int hourOfDay) { putInt(ctx, "daily_notification_hour", hourOfDay); }

    /**
     * The caller's current hour is the fallback, so passing 14 with nothing stored returns 14.
     */
    public static int getDailyNotificationHour(Context ctx, int currentHourOfDay) { return getInt(ctx, "daily_notification_hour", currentHourOfDay); }

    public static void setLastAppOpenTime(Context ctx, long time) { putLong(ctx, "last_app_open_time", time); }

    public static long getLastAppOpenTime(Context ctx) { return getLong(ctx, "last_app_open_time", 0L); }

    /**
     * Passing null is fine because the helper ignores its context. The result is 0 until
     * setNpaState has stored a value.
     */
    public static int getNpaState() {
        return getInt(null, "NpaState", 0);
    }

    public static void setNpaState(int state) {
        putInt(null, "NpaState", state);
    }
}
