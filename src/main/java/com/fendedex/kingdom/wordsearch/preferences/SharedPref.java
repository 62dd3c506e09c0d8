/*
 * Keeps the game's saved settings and progress in one private Android SharedPreferences file and
 * mirrors much of it in public static fields. A static store handle is opened from the application
 * context when the class loads, and each accessor reopens it if clean() has cleared it. Typed
 * get/put helpers sit on that handle, and many small named getters and setters each tie one key to
 * one helper with its own default. Maps are kept as a JSON object string under a single key.
 * getAllSharedPrefValue copies stored values into the static fields and saveAllSharedPrefValue
 * writes them back, so callers load first, change the fields, then save.
 */
package com.fendedex.kingdom.wordsearch.preferences;

import android.content.Context;
import android.content.SharedPreferences;

import com.fendedex.kingdom.wordsearch.WordsearchApp;
import com.fendedex.kingdom.wordsearch.util.Common;
import com.fendedex.kingdom.wordsearch.util.CommonUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * All members are static and there is no instance state. Every accessor works either on the cached
 * prefs handle or on a store fetched by the same file name from the given context, and both name
 * the same file.
 */
public class SharedPref {

    /**
     * Handle to the file named word_search. It is null only before init succeeds or after clean(),
     * and accessors that find it null call init() again rather than failing.
     */
    private static SharedPreferences prefs = null;

    static {
        // Runs once when the class is first used, so the handle is ready for getIsInstalled and
        // getDate, which do not reopen the store themselves.
        init();
    }

    /**
     * Fetches the store from the application context, not from any caller's context, so the file
     * is the same whichever screen calls in. The null check keeps an existing handle.
     */
    private static void init() {
        if (null == prefs) {
            prefs = WordsearchApp.getContext().getSharedPreferences("word_search", Context.MODE_PRIVATE);
        }
    }

    /**
     * Only drops the cached handle. Stored data and the static fields are untouched, and the next
     * accessor that checks for null reopens the same file.
     */
    public static void clean() {
        prefs = null;
    }

    //****************************Primitive type Start Here *******************************

    public static void putBoolean(Context ctx, String key, boolean value) {
        // Every primitive accessor follows this pattern: reopen the store if clean() cleared it,
        // then check again in case opening still left it null. The ctx argument does not choose
        // the file, because the handle from init() is used.
        if (null == prefs) {
            init();
        }
        // apply() updates the in-memory store at once and writes to disk in the background, so a
        // read right after this sees the new value.
        if (null != prefs) prefs.edit().putBoolean(key, value).apply();
    }

    /**
     * A key that was never written reads as true here, and so does every key when the store cannot
     * be opened. Callers that need false as the default use the three-argument overload.
     */
    public static boolean getBoolean(Context ctx, String key) {
        if (null == prefs) {
            init();
        }

        // Example: with nothing stored for key x, prefs.getBoolean(x, true) gives true; after
        // putBoolean(ctx, x, false) it gives false.
        return null == prefs || prefs.getBoolean(key, true);
    }

    /**
     * Returns def both when the key is missing and when the store is unavailable.
     */
    private static boolean getBoolean(Context ctx, String key, boolean def) {
        if (null == prefs) {
            init();
        }
        return null == prefs ? def : prefs.getBoolean(key, def);
    }

    /**
     * Stored as an int. Per the SharedPreferences contract, reading this key later as a different
     * type throws ClassCastException.
     */
    public static void putInt(Context ctx, String key, int value) {
        if (null == prefs) {
            init();
        }
        if (null != prefs) prefs.edit().putInt(key, value).apply();
    }

    public static int getInt(Context ctx, String key) {
        if (null == prefs) {
            init();
        }
        // A missing key and an unavailable store both give 0.
        return null == prefs ? 0 : prefs.getInt(key, 0);
    }

    /**
     * Used by the named getters that need a default other than 0, such as -1 for ids and quest
     * state.
     */
    private static int getInt(Context ctx, String key, int def) {
        if (null == prefs) {
            init();
        }
        return null == prefs ? def : prefs.getInt(key, def);
    }

    /**
     * Longs hold timestamps such as the last quest update and the last reward time. They must be
     * read back with getLong, because getInt on the same key throws ClassCastException.
     */
    private static void putLong(Context ctx, String key, long value) {
        if (null == prefs) {
            init();
        }
        if (null != prefs) prefs.edit().putLong(key, value).apply();
    }

    private static long getLong(Context ctx, String key) {
        if (null == prefs) {
            init();
        }
        // Returns 0 for a missing key or an unavailable store.
        return null == prefs ? 0 : prefs.getLong(key, 0);
    }

    private static long getLong(Context ctx, String key, long def) {
        if (null == prefs) {
            init();
        }
        // The default applies both to a missing key and to an unavailable store.
        return null == prefs ? def : prefs.getLong(key, def);
    }


    public static String getString(Context ctx, String key) {
        if (null == prefs) {
            init();
        }
        // A missing key gives an empty string, not null.
        return (null == prefs) ? "" : prefs.getString(key, "");
    }

    public static String getString(Context ctx, String key, String defValue) {
        if (null == prefs) {
            init();
        }
        // defValue comes back unchanged when the store is unavailable or the key is missing, so a
        // null default can be returned as null.
        return null == prefs ? defValue : prefs.getString(key, defValue);
    }

    public static void putString(Context ctx, String key, String value) {
        if (null == prefs) {
            init();
        }
        // Per the editor contract, putting a null string removes the key, so later reads return
        // the caller's default.
        if (null != prefs) prefs.edit().putString(key, value).apply();
    }

    /**
     * Saves the whole map as one JSON object string under key, replacing what was there. A null
     * context saves nothing.
     */
    private static void putMapString(Context context, String key, Map<String, String> inputMap) {

        if (context != null) {
            // Looked up by the same file name and mode as init(), so this reaches the same store
            // as the cached handle, but through the caller's context.
            SharedPreferences pSharedPref = context.getSharedPreferences("word_search", Context.MODE_PRIVATE);
            if (pSharedPref != null) {
                // Each map value is stored in its JSON form. For a string map every value becomes
                // a JSON string, which is what the cast in getMapString expects.
                JSONObject jsonObject = new JSONObject(inputMap);
                String jsonString = jsonObject.toString();
                SharedPreferences.Editor editor = pSharedPref.edit();
                // The removal and the new string are both applied, so the key ends up holding only
                // the new JSON text.
                editor.remove(key).apply();
                editor.putString(key, jsonString);
                editor.apply();
            }
        }
    }

    /**
     * Rebuilds a string map from the JSON text under keyId. A null context returns an empty map.
     */
    public static Map<String, String> getMapString(Context context, String keyId) {
        Map<String, String> outputMap = new HashMap<>();
        if (context != null) {
            SharedPreferences pSharedPref = context.getSharedPreferences("word_search", Context.MODE_PRIVATE);
            try {
                if (pSharedPref != null) {
                    // A missing key yields the text of an empty JSONObject, so parsing succeeds
                    // and the loop adds nothing.
                    String jsonString = pSharedPref.getString(keyId, (new JSONObject()).toString());
                    JSONObject jsonObject = new JSONObject(jsonString);
                    Iterator<String> keysItr = jsonObject.keys();
                    while (keysItr.hasNext()) {
                        String key = keysItr.next();
                        // The cast requires every stored value to be a JSON string. For example, a
                        // stored number 5 throws here and is caught below, and entries read before
                        // it stay in the result.
                        String value = (String) jsonObject.get(key);
                        outputMap.put(key, value);
                    }
                }
            } catch (Exception e) {
                // The exception is only printed, so the caller cannot tell a failed read from an
                // empty or partly filled map.
                e.printStackTrace();

            }
        }
        return outputMap;
    }

    /**
     * Boolean counterpart of putMapString: same file, same replace-by-key behaviour, with values
     * kept as JSON true or false.
     */
    private static void putMapBoolean(Context context, String key, Map<String, Boolean> inputMap) {

        if (context != null) {
            SharedPreferences pSharedPref = context.getSharedPreferences("word_search", Context.MODE_PRIVATE);
            if (pSharedPref != null) {
                JSONObject jsonObject = new JSONObject(inputMap);
                String jsonString = jsonObject.toString();
                SharedPreferences.Editor editor = pSharedPref.edit();
                editor.remove(key).apply();
                editor.putString(key, jsonString);
                editor.apply();
            }
        }
    }

    /**
     * Mirror of getMapString for boolean values. A missing key, a null context or a parse failure
     * gives an empty or partly filled map in the same way.
     */
    private static Map<String, Boolean> getMapBoolean(Context context, String keyId) {
        Map<String, Boolean> outputMap = new HashMap<>();
        if (context != null) {
            SharedPreferences pSharedPref = context.getSharedPreferences("word_search", Context.MODE_PRIVATE);
            try {
                if (pSharedPref != null) {
                    String jsonString = pSharedPref.getString(keyId, (new JSONObject()).toString());
                    JSONObject jsonObject = new JSONObject(jsonString);
                    Iterator<String> keysItr = jsonObject.keys();
                    while (keysItr.hasNext()) {
                        String key = keysItr.next();
                        // Each value must be a JSON boolean. A string such as "true" fails the
                        // cast and ends the reading.
                        Boolean value = (Boolean) jsonObject.get(key);
                        outputMap.put(key, value);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();

            }
        }
        return outputMap;
    }

    /**
     * Unlike the other getters this does not reopen the store. After clean() it returns an empty
     * string until some other accessor has called init().
     */
    public static String getDate(Context ctx, String key) {
        if (null == prefs) {
            return "";
        } else {
            return getString(ctx, key, "");
        }
    }

    // Keeps only the date of the current daily quest in the list.
    private static void addQuestDate(Context context) {
        // Empty when no quest date has been saved, and then the list is left as it is.
        String questDate = getDailyQuestDate(context);
        // The value kept is CommonUtil.getData(questDate, 0), not the raw date. When it is not
        // already present the list is cleared first, and since only this method changes the list,
        // it never holds more than one entry.
        if (!questDate.isEmpty() && !allDate.contains(CommonUtil.getData(questDate, 0))) {
            allDate.clear();
            allDate.add(CommonUtil.getData(questDate, 0));
        }
    }

    //****************************Primitive type End Here *******************************


    public static int currenThemeOpen;
    /**
     * These fields are in-memory copies of stored values. getAllSharedPrefValue fills them and
     * saveAllSharedPrefValue writes them back, so any change to them is lost unless a save
     * follows.
     */
    public static int total_hint;
    public static int total_score;
    /**
     * Filled on load from the daily notification flag, which reads true until false has been
     * stored.
     */
    public static Boolean NOTIFICATION_ON;
    /**
     * Per-key completion flags, persisted as one JSON object under sp_daily_themes_game_complie.
     * Loading uses putAll, so entries already in memory stay and stored entries overwrite those
     * with the same key.
     */
    public static LinkedHashMap<String, Boolean> isPuzzelComplite = new LinkedHashMap<>();
    /**
     * Persisted as JSON under sp_daily_themes_data. Being private, it is read and written only by
     * the load and save methods here.
     */
    private static LinkedHashMap<String, String> dailyPuzzel = new LinkedHashMap<>();
    /**
     * Persisted as JSON under sp_daily_day_play_word_index, with values that must be strings for
     * getMapString to read them back.
     */
    public static LinkedHashMap<String, String> dailyDayPlayWordIndex = new LinkedHashMap<>();
    /**
     * Game-over flags are read with the default-true getBoolean, so a flag that has never been
     * saved loads as true.
     */
    public static boolean HOLLYWOOD_GAME_OVER;
    public static boolean HALOOWEEN_GAME_OVER;
    public static boolean CHRISTMAS_GAME_OVER;
    public static boolean NEW_YEAR_GAME_OVER;
    public static boolean THANKSGIVING_GAME_OVER;
    public static boolean EASTER_GAME_OVER;
    public static boolean FASHION_GAME_OVER;
    public static boolean JULY4th_GAME_OVER;
    public static boolean VALENTINE_GAME_OVER;
    public static boolean PATRIC_GAME_OVER;
    public static boolean MATHS_GAME_OVER;
    public static boolean GARDENING_GAME_OVER;
    public static boolean HARVEST_GAME_OVER;
    public static boolean BRANDS_GAME_OVER;
    public static boolean SEASON_GAME_OVER;
    public static boolean USA_GAME_OVER;
    public static boolean PLACES_GAME_OVER;
    public static boolean SCHOOLS_GAME_OVER;
    public static boolean OLYMPIC_GAME_OVER;

    /**
     * Theme lock counters load as 0 when never saved. Each is tied to a fixed key string in both
     * the load and the save method. The key, not the field name, identifies the stored data:
     * THANKSGIVING_LOCK_NO, for example, lives under blind_lavel_screen_lock, and both places must
     * change together.
     */
    public static int HOLLYWOOD_LOCK_NO;
    public static int HALOOWEEN_LOCK_NO;
    public static int CHRISTMAS_LOCK_NO;
    public static int NEW_YEAR_LOCK_NO;
    public static int THANKSGIVING_LOCK_NO;
    public static int VALENTINE_LOCK_NO;
    public static int PATRICK_LOCK_NO;
    public static int EASTER_LOCK_NO;
    public static int JULY4th_LOCK_NO;
    public static int FASHION_LOCK_NO;
    public static int MATHS_LOCK_NO;
    public static int GARDENING_LOCK_NO;
    public static int HARVEST_LOCK_NO;
    public static int BRANDS_LOCK_NO;
    public static int SEASON_LOCK_NO;
    public static int USA_LOCK_NO;
    public static int PLACES_LOCK_NO;
    public static int SCHOOLS_LOCK_NO;
    public static int OLYMPIC_LOCK_NO;

    /**
     * Loaded from game_highest_score and game_score and written back under the same keys.
     */
    public static int GAME_HIGHEST_SCORE;
    public static int currentGameFinalScore;
    public static String GMAE_GLOBAL_SCORE;
    /**
     * Private list changed only by addQuestDate, so it holds at most one value.
     */
    private static ArrayList<String> allDate = new ArrayList<>();

    /**
     * Story lock counters, loaded and saved like the theme counters above, each under its own key.
     */
    public static int CHRISTMAS_STORY_LOCK_NO;
    public static int LADY_AND_TIGER_STORY_LOCK_NO;
    public static int VALENTINE_DAY_STORY_LOCK_NO;
    public static int SELFISH_GIANT_STORY_LOCK_NO;
    public static int JULY_4th_STORY_LOCK_NO;
    public static int SON_OF_SEVEN_QUEENS_STORY_LOCK_NO;
    public static int CANTERVILLE_GHOST_STORY_LOCK_NO;
    public static int SLEEPY_HOLLOW_STORY_LOCK_NO;
    public static int A_GHOST_STORY_LOCK_NO;
    public static int GHOST_CAVE_STORY_LOCK_NO;

    public static boolean LADY_AND_TIGER_STORY_GAME_OVER;
    public static boolean VALENTINE_DAY_STORY_GAME_OVER;
    public static boolean SELFISH_GIANT_STORY_GAME_OVER;
    public static boolean JULY_4th_STORY_GAME_OVER;
    public static boolean SON_OF_SEVEN_QUEENS_STORY_GAME_OVER;
    public static boolean CANTERVILLE_GHOST_STORY_GAME_OVER;
    public static boolean SLEEPY_HOLLOW_STORY_GAME_OVER;
    public static boolean A_GHOST_STORY_GAME_OVER;
    public static boolean GHOST_CAVE_STORY_GAME_OVER;

    /**
     * Flags and a counter mirrored under the google_plush keys. The booleans load as true until
     * they are first saved.
     */
    public static boolean GOOGLE_PLUSH_CLICK;
    public static boolean GOOGLE_PLUSH_POP_CANCLE;
    public static int APP_SESSION_COUNT;
    public static Boolean SHOW_G_PLUS;

    /**
     * Starts true and is not touched by the load and save methods, so its value lasts only while
     * the process runs.
     */
    public static boolean SHOW_NEW_STORIES_POPUP = true;
    public static int TOTAL_GAME_COUNT;
    public static boolean APP_SHOW_DIALOG, GAME_SHOW_DIALOG;

    /**
     * Loads every mirrored field from the store. Call it before reading the static fields and
     * before saveAllSharedPrefValue; otherwise the save writes unloaded field values over stored
     * progress.
     */
    public static void getAllSharedPrefValue(Context context) {
        if (null == prefs) init();
        // Updates the private date list before the rest is loaded. It reads only the store, not
        // the fields.
        addQuestDate(context);
        NOTIFICATION_ON = SharedPref.getDailyQuestNotifStatus(context);
        currenThemeOpen = SharedPref.getInt(context, "sp_curren_screen");
        total_hint = SharedPref.getInt(context, "total_hint");
        total_score = SharedPref.getInt(context, "total_score");
        // The three maps are merged rather than replaced. A second call adds no new keys but does
        // overwrite in-memory values with stored ones for matching keys.
        isPuzzelComplite.putAll(SharedPref.getMapBoolean(context, "sp_daily_themes_game_complie"));
        dailyPuzzel.putAll(SharedPref.getMapString(context, "sp_daily_themes_data"));
        dailyDayPlayWordIndex.putAll(SharedPref.getMapString(context, "sp_daily_day_play_word_index"));
        GAME_HIGHEST_SCORE = SharedPref.getInt(context, "game_highest_score");
        currentGameFinalScore = SharedPref.getInt(context, "game_score");
        GMAE_GLOBAL_SCORE = SharedPref.getString(context, "gmae_global_score");
        HOLLYWOOD_LOCK_NO = SharedPref.getInt(context, "hollywood_lavel_screen_lock");
        HALOOWEEN_LOCK_NO = SharedPref.getInt(context, "halooween_lavel_screen_lock");
        CHRISTMAS_LOCK_NO = SharedPref.getInt(context, "christmas_lavel_screen_lock");
        THANKSGIVING_LOCK_NO = SharedPref.getInt(context, "blind_lavel_screen_lock");
        NEW_YEAR_LOCK_NO = SharedPref.getInt(context, "new_year_lavel_screen_lock");
        VALENTINE_LOCK_NO = SharedPref.getInt(context, "valentine_lavel_screen_lock");
        PATRICK_LOCK_NO = SharedPref.getInt(context, "patrick_lavel_screen_lock");
        EASTER_LOCK_NO = SharedPref.getInt(context, "easter_lavel_screen_lock");
        JULY4th_LOCK_NO = SharedPref.getInt(context, "july4th_lavel_screen_lock");
        FASHION_LOCK_NO = SharedPref.getInt(context, "fashion_lavel_screen_lock");
        MATHS_LOCK_NO = SharedPref.getInt(context, "maths_lavel_screen_lock");
        GARDENING_LOCK_NO = SharedPref.getInt(context, "gardening_lavel_screen_lock");
        HARVEST_LOCK_NO = SharedPref.getInt(context, "harvest_lavel_screen_lock");
        BRANDS_LOCK_NO = SharedPref.getInt(context, "brands_lavel_screen_lock");
        SEASON_LOCK_NO = SharedPref.getInt(context, "season_lavel_screen_lock");
        USA_LOCK_NO = SharedPref.getInt(context, "usa_lavel_screen_lock");
        PLACES_LOCK_NO = SharedPref.getInt(context, "places_level_screen_lock");
        SCHOOLS_LOCK_NO = SharedPref.getInt(context, "school_level_screen_lock");
        OLYMPIC_LOCK_NO = SharedPref.getInt(context, "olympic_lavel_screen_lock");
        CHRISTMAS_STORY_LOCK_NO = SharedPref.getInt(context, "christmas_story_screen_lock");
        LADY_AND_TIGER_STORY_LOCK_NO = SharedPref.getInt(context, "lady_or_tiger_story_screen_lock");
        VALENTINE_DAY_STORY_LOCK_NO = SharedPref.getInt(context, "valentine_day_story_screen_lock");
        SELFISH_GIANT_STORY_LOCK_NO = SharedPref.getInt(context, "selfish_giant_story_screen_lock");
        JULY_4th_STORY_LOCK_NO = SharedPref.getInt(context, "july_4th_story_screen_lock");
        SON_OF_SEVEN_QUEENS_STORY_LOCK_NO = SharedPref.getInt(context, "son_of_seven_queens_story_screen_lock");
        CANTERVILLE_GHOST_STORY_LOCK_NO = SharedPref.getInt(context, "canterville_ghost_story_screen_lock");
        SLEEPY_HOLLOW_STORY_LOCK_NO = SharedPref.getInt(context, "sleepy_hollow_story_screen_lock");
        A_GHOST_STORY_LOCK_NO = SharedPref.getInt(context, "a_ghost_story_screen_lock");
        GHOST_CAVE_STORY_LOCK_NO = SharedPref.getInt(context, "ghost_cave_story_screen_lock");
        CHRISTMAS_GAME_OVER = SharedPref.getBoolean(context, "christmas_story_game_over");
        LADY_AND_TIGER_STORY_GAME_OVER = SharedPref.getBoolean(context, "lady_or_tiger_story_game_over");
        VALENTINE_DAY_STORY_GAME_OVER = SharedPref.getBoolean(context, "valentine_day_story_game_over");
        SELFISH_GIANT_STORY_GAME_OVER = SharedPref.getBoolean(context, "selfish_giant_story_game_over");
        JULY_4th_STORY_GAME_OVER = SharedPref.getBoolean(context, "july_4th_story_game_over");
        CANTERVILLE_GHOST_STORY_GAME_OVER = SharedPref.getBoolean(context, "canterville_ghost_story_game_over");
        SLEEPY_HOLLOW_STORY_GAME_OVER = SharedPref.getBoolean(context, "sleepy_hollow_story_game_over");
        A_GHOST_STORY_GAME_OVER = SharedPref.getBoolean(context, "a_ghost_story_game_over");
        GHOST_CAVE_STORY_GAME_OVER = SharedPref.getBoolean(context, "ghost_cave_story_game_over");
        HOLLYWOOD_GAME_OVER = SharedPref.getBoolean(context, "hollywood_game_over");
        HALOOWEEN_GAME_OVER = SharedPref.getBoolean(context, "halooween_game_over");
        CHRISTMAS_GAME_OVER = SharedPref.getBoolean(context, "christmas_game_over");
        THANKSGIVING_GAME_OVER = SharedPref.getBoolean(context, "blind_game_over");
        NEW_YEAR_GAME_OVER = SharedPref.getBoolean(context, "new_year_game_over");
        VALENTINE_GAME_OVER = SharedPref.getBoolean(context, "valentine_game_over");
        PATRIC_GAME_OVER = SharedPref.getBoolean(context, "patrick_game_over");
        EASTER_GAME_OVER = SharedPref.getBoolean(context, "easter_game_over");
        JULY4th_GAME_OVER = SharedPref.getBoolean(context, "july4th_game_over");
        FASHION_GAME_OVER = SharedPref.getBoolean(context, "fshion_game_over");
        MATHS_GAME_OVER = SharedPref.getBoolean(context, "maths_game_over");
        GARDENING_GAME_OVER = SharedPref.getBoolean(context, "gardening_game_over");
        HARVEST_GAME_OVER = SharedPref.getBoolean(context, "harvest_game_over");
        BRANDS_GAME_OVER = SharedPref.getBoolean(context, "brands_game_over");
        SEASON_GAME_OVER = SharedPref.getBoolean(context, "season_game_over");
        USA_GAME_OVER = SharedPref.getBoolean(context, "usa_game_over");
        OLYMPIC_GAME_OVER = SharedPref.getBoolean(context, "olympic_game_over");
        GOOGLE_PLUSH_CLICK = SharedPref.getBoolean(context, "google_plush_click_sucess");
        GOOGLE_PLUSH_POP_CANCLE = SharedPref.getBoolean(context, "google_plush_pop_cancle");
        APP_SESSION_COUNT = SharedPref.getInt(context, "app_count_in_google_plush");
        // These two keys come from Common constants, so the save method must use the same
        // constants to write them back.
        APP_SHOW_DIALOG = SharedPref.getBoolean(context, Common.APP_SHOW_DIALOG);
        GAME_SHOW_DIALOG = SharedPref.getBoolean(context, Common.GAME_SHOW_DIALOG);
        TOTAL_GAME_COUNT = SharedPref.getInt(context, "total_game_count_all");
        SHOW_G_PLUS = SharedPref.getBoolean(context, "show_g_plus_pop_up");

        //Refresh the free hints for user.
        initFreshHints(context);
    }

    /**
     * Grants two hints once. The marker key defaults to true, so on the first load the check
     * passes. total_hint grows, for example from 0 to 2, is saved at once, and the marker is set
     * to false so later loads skip this. It must run after total_hint is loaded, or the loaded
     * value would overwrite the bonus.
     */
    private static void initFreshHints(Context context) {
        if (SharedPref.getBoolean(context, "sp_hint_add_first_time")) {
            total_hint += 2;
            SharedPref.saveTotalHints(context, total_hint);
            SharedPref.putBoolean(context, "sp_hint_add_first_time", false);
        }
    }

    /**
     * Writes every mirrored field back under the keys getAllSharedPrefValue reads, and a null
     * context skips the whole save. Each put calls apply() on its own, so the values go out as
     * separate edits rather than one transaction.
     */
    public static void saveAllSharedPrefValue(Context context) {
        if (null != context) {
            if (null == prefs) init();
            SharedPref.setDailyQuestNotifStatus(context, NOTIFICATION_ON);
            SharedPref.putInt(context, "sp_curren_screen", currenThemeOpen);
            SharedPref.putInt(context, "total_hint", total_hint);
            SharedPref.putInt(context, "total_score", total_score);
            // The maps go through putMapBoolean and putMapString, which open the store by name
            // through the given context.
            SharedPref.putMapBoolean(context, "sp_daily_themes_game_complie", isPuzzelComplite);
            SharedPref.putMapString(context, "sp_daily_themes_data", dailyPuzzel);
            SharedPref.putMapString(context, "sp_daily_day_play_word_index", dailyDayPlayWordIndex);
            SharedPref.putInt(context, "game_highest_score", GAME_HIGHEST_SCORE);
            SharedPref.putInt(context, "game_score", currentGameFinalScore);
            SharedPref.putString(context, "gmae_global_score", GMAE_GLOBAL_SCORE);
            SharedPref.putInt(context, "hollywood_lavel_screen_lock", HOLLYWOOD_LOCK_NO);
            SharedPref.putInt(context, "halooween_lavel_screen_lock", HALOOWEEN_LOCK_NO);
            SharedPref.putInt(context, "christmas_lavel_screen_lock", CHRISTMAS_LOCK_NO);
            SharedPref.putInt(context, "blind_lavel_screen_lock", THANKSGIVING_LOCK_NO);
            SharedPref.putInt(context, "new_year_lavel_screen_lock", NEW_YEAR_LOCK_NO);
            SharedPref.putInt(context, "valentine_lavel_screen_lock", VALENTINE_LOCK_NO);
            SharedPref.putInt(context, "patrick_lavel_screen_lock", PATRICK_LOCK_NO);
            SharedPref.putInt(context, "easter_lavel_screen_lock", EASTER_LOCK_NO);
            SharedPref.putInt(context, "july4th_lavel_screen_lock", JULY4th_LOCK_NO);
            SharedPref.putInt(context, "fashion_lavel_screen_lock", FASHION_LOCK_NO);
            SharedPref.putInt(context, "maths_lavel_screen_lock", MATHS_LOCK_NO);
            SharedPref.putInt(context, "gardening_lavel_screen_lock", GARDENING_LOCK_NO);
            SharedPref.putInt(context, "harvest_lavel_screen_lock", HARVEST_LOCK_NO);
            SharedPref.putInt(context, "brands_lavel_screen_lock", BRANDS_LOCK_NO);
            SharedPref.putInt(context, "season_lavel_screen_lock", SEASON_LOCK_NO);
            SharedPref.putInt(context, "usa_lavel_screen_lock", USA_LOCK_NO);
            SharedPref.putInt(context, "places_level_screen_lock", PLACES_LOCK_NO);
            SharedPref.putInt(context, "school_level_screen_lock", SCHOOLS_LOCK_NO);
            SharedPref.putInt(context, "olympic_lavel_screen_lock", OLYMPIC_LOCK_NO);
            SharedPref.putInt(context, "christmas_story_screen_lock", CHRISTMAS_STORY_LOCK_NO);
            SharedPref.putInt(context, "lady_or_tiger_story_screen_lock", LADY_AND_TIGER_STORY_LOCK_NO);
            SharedPref.putInt(context, "valentine_day_story_screen_lock", VALENTINE_DAY_STORY_LOCK_NO);
            SharedPref.putInt(context, "selfish_giant_story_screen_lock", SELFISH_GIANT_STORY_LOCK_NO);
            SharedPref.putInt(context, "july_4th_story_screen_lock", JULY_4th_STORY_LOCK_NO);
            SharedPref.putInt(context, "son_of_seven_queens_story_screen_lock", SON_OF_SEVEN_QUEENS_STORY_LOCK_NO);
            SharedPref.putInt(context, "canterville_ghost_story_screen_lock", CANTERVILLE_GHOST_STORY_LOCK_NO);
            SharedPref.putInt(context, "sleepy_hollow_story_screen_lock", SLEEPY_HOLLOW_STORY_LOCK_NO);
            SharedPref.putInt(context, "a_ghost_story_screen_lock", A_GHOST_STORY_LOCK_NO);
            SharedPref.putInt(context, "ghost_cave_story_screen_lock", GHOST_CAVE_STORY_LOCK_NO);
            SharedPref.putBoolean(context, "lady_or_tiger_story_game_over", LADY_AND_TIGER_STORY_GAME_OVER);
            SharedPref.putBoolean(context, "valentine_day_story_game_over", VALENTINE_DAY_STORY_GAME_OVER);
            SharedPref.putBoolean(context, "selfish_giant_story_game_over", SELFISH_GIANT_STORY_GAME_OVER);
            SharedPref.putBoolean(context, "selfish_giant_story_game_over", SELFISH_GIANT_STORY_GAME_OVER);
            SharedPref.putBoolean(context, "july_4th_story_game_over", JULY_4th_STORY_GAME_OVER);
            SharedPref.putBoolean(context, "canterville_ghost_story_game_over", CANTERVILLE_GHOST_STORY_GAME_OVER);
            SharedPref.putBoolean(context, "sleepy_hollow_story_game_over", SLEEPY_HOLLOW_STORY_GAME_OVER);
            SharedPref.putBoolean(context, "a_ghost_story_game_over", A_GHOST_STORY_GAME_OVER);
            SharedPref.putBoolean(context, "ghost_cave_story_game_over", GHOST_CAVE_STORY_GAME_OVER);
            SharedPref.putBoolean(context, "hollywood_game_over", HOLLYWOOD_GAME_OVER);
            SharedPref.putBoolean(context, "halooween_game_over", HALOOWEEN_GAME_OVER);
            SharedPref.putBoolean(context, "christmas_game_over", CHRISTMAS_GAME_OVER);
            SharedPref.putBoolean(context, "blind_game_over", THANKSGIVING_GAME_OVER);
            SharedPref.putBoolean(context, "new_year_game_over", NEW_YEAR_GAME_OVER);
            SharedPref.putBoolean(context, "valentine_game_over", VALENTINE_GAME_OVER);
            SharedPref.putBoolean(context, "patrick_game_over", PATRIC_GAME_OVER);
            SharedPref.putBoolean(context, "easter_game_over", EASTER_GAME_OVER);
            SharedPref.putBoolean(context, "july4th_game_over", JULY4th_GAME_OVER);
            SharedPref.putBoolean(context, "fshion_game_over", FASHION_GAME_OVER);
            SharedPref.putBoolean(context, "maths_game_over", MATHS_GAME_OVER);
            SharedPref.putBoolean(context, "gardening_game_over", GARDENING_GAME_OVER);
            SharedPref.putBoolean(context, "harvest_game_over", HARVEST_GAME_OVER);
            SharedPref.putBoolean(context, "brands_game_over", BRANDS_GAME_OVER);
            SharedPref.putBoolean(context, "season_game_over", SEASON_GAME_OVER);
            SharedPref.putBoolean(context, "usa_game_over", USA_GAME_OVER);
            SharedPref.putBoolean(context, "olympic_game_over", OLYMPIC_GAME_OVER);
            SharedPref.putBoolean(context, "google_plush_click_sucess", GOOGLE_PLUSH_CLICK);
            SharedPref.putBoolean(context, "google_plush_pop_cancle", GOOGLE_PLUSH_POP_CANCLE);
            SharedPref.putInt(context, "app_count_in_google_plush", APP_SESSION_COUNT);
            SharedPref.putBoolean(context, Common.APP_SHOW_DIALOG, APP_SHOW_DIALOG);
            SharedPref.putBoolean(context, Common.GAME_SHOW_DIALOG, GAME_SHOW_DIALOG);
            SharedPref.putInt(context, "total_game_count_all", TOTAL_GAME_COUNT);
            SharedPref.putBoolean(context, "show_g_plus_pop_up", SHOW_G_PLUS);
        }
    }

    /**
     * Does not reopen the store. Returns false when the handle is null or the key has never been
     * set.
     */
    public static boolean getIsInstalled() {
        return null != prefs && prefs.getBoolean("app_installed", false);
    }

    /**
     * Stored as a long. The getter reads it with getLong and defaults to 0.
     */
    public static void setLastUpdatedDailyQuestTime(Context context, long value) {
        putLong(context, "last_updated_daily_quest_time", value);
    }

    public static long getLastUpdatedDailyQuestTime(Context context) {
        return getLong(context, "last_updated_daily_quest_time");
    }

    public static void setDailyQuestCompletedForTime(Context context, long timeStamp) {
        putLong(context, "daily_quest_played_time_stamp", timeStamp);
    }

    /**
     * Returns 0 when no time has been saved.
     */
    public static long getDailyQuestCompletedTime(Context context) {
        return getLong(context, "daily_quest_played_time_stamp", 0);
    }

    /**
     * Writes the state, name and id as three separate applies. Each value is visible to readers as
     * soon as its own apply runs.
     */
    public static void setQuestInfo(Context context, int state, String name, String questId) {
        putInt(context, "daily_quest_state_ws", state);
        putString(context, "daily_quest_name_ws", name);
        putString(context, "daily_quest_id_ws", questId);
    }

    /**
     * Changes only the state key and leaves the name and id set by setQuestInfo as they are.
     */
    public static void setDailyQuestState(Context context, int state) {
        putInt(context, "daily_quest_state_ws", state);
    }

    private static String getDailyQuestDate(Context context) {
        return getString(context, "daily_quest_date_ws", "");
    }

    /**
     * Defaults to -1, while getDailyQuestPlayState defaults to 0. The two use different keys.
     */
    public static int getDailyQuestState(Context context) {
        return getInt(context, "daily_quest_state_ws", -1);
    }

    public static void setDailyFBShareCap(Context context, int count) {
        putInt(context, "fb_share_daily_limit", count);
    }

    public static int getDailyFBShareCap(Context context) {
        return getInt(context, "fb_share_daily_limit", 0);
    }

    public static void setCountryCode(Context context, String code) {
        putString(context, "user_country_code", code);
    }

    public static String getCountryCode(Context context) {
        return getString(context, "user_country_code", "");
    }

    /**
     * getUserUniqueId and getUserId return -1 when unset. clearAllUserData writes that same value,
     * so a cleared id reads the same as one never stored.
     */
    public static void setUserUniqueId(Context context, int uniqueId) {
        putInt(context, "userUniqueId", uniqueId);
    }

    public static int getUserUniqueId(Context context) {
        return getInt(context, "userUniqueId", -1);
    }

    public static void setUserId(Context context, int id) {
        putInt(context, "user_registeration_id_wss", id);
    }

    public static int getUserId(Context context) {
        return getInt(context, "user_registeration_id_wss", -1);
    }

    public static void setUserType(Context context, String type) {
        putString(context, "user_type_wss", type);
    }

    public static String getUserType(Context context) {
        return getString(context, "user_type_wss", "");
    }

    public static void setUserAvatarImage(Context context, String avatarImage) {
        putString(context, "user_avatar_image", avatarImage);
    }

    public static void setUserName(Context context, String userName) {
        putString(context, "user_name_wss", userName);
    }

    public static String getUserName(Context context) {
        return getString(context, "user_name_wss", "");
    }

    /**
     * Defaults to false, unlike the two-argument getBoolean used elsewhere.
     */
    public static void setFlagHintsRequireSync(Context context, boolean buyHintsValue) {
        putBoolean(context, "buy_hints_wss", buyHintsValue);
    }

    public static boolean getFlagHintsRequireSync(Context context) {
        return getBoolean(context, "buy_hints_wss", false);
    }

    private static void setUserFBFriends(Context context, String fbFriends) {
        putString(context, "user_fb_friends_wss", fbFriends);
    }

    public static String getUserFBFriends(Context context) {
        return getString(context, "user_fb_friends_wss", "");
    }

    public static void setUserFBFriendsCount(Context context, int fbFriendsCount) {
        putInt(context, "user_fb_friends_count", fbFriendsCount);
    }

    public static int getUserFBFriendsCount(Context context) {
        return getInt(context, "user_fb_friends_count", 0);
    }

    public static void setFBDataSyncSuccessOnce(Context context, boolean specify) {
        putBoolean(context, "fb_data_sync_success_once", specify);
    }

    public static boolean getFBDataSyncSuccessOnce(Context context) {
        return getBoolean(context, "fb_data_sync_success_once", false);
    }

    public static void setFBSuccessDialogShowing(Context context, boolean specify) {
        putBoolean(context, "showing_fb_success_dialog", specify);
    }

    public static boolean isShowingFBSuccessDialog(Context context) {
        return getBoolean(context, "showing_fb_success_dialog", false);
    }

    /**
     * Resets each FB field to the value its getter returns when unset: empty friends text, a count
     * of 0, and both flags false.
     */
    public static void clearUserFBData(Context context) {
        setUserFBFriends(context, "");
        setUserFBFriendsCount(context, 0);
        setFBDataSyncSuccessOnce(context, false);
        setFBSuccessDialogShowing(context, false);
    }

    /**
     * Writes the same empty strings and -1 that the getters return when unset, rather than
     * removing the keys.
     */
    public static void clearAllUserData(Context context) {
        setCountryCode(context, "");
        setUserUniqueId(context, -1);
        setUserId(context, -1);
        setUserType(context, "");
        setUserAvatarImage(context, "");
        setUserName(context, "");
    }


    public static void setAllStatsUpdateSuccess(Context context, boolean value) {
        putBoolean(context, "all_stats_update_success", value);
    }

    public static boolean getAllStatsUpdateSuccess(Context context) {
        return getBoolean(context, "all_stats_update_success", false);
    }

    public static void setBasicStatsUpdateSuccess(Context context, boolean value) {
        putBoolean(context, "basic_stats_update_success", value);
    }


    public static boolean getBasicStatsUpdateSuccess(Context context) {
        return getBoolean(context, "basic_stats_update_success", false);
    }


    /**
     * Writes the same total_hint key that saveAllSharedPrefValue writes from the total_hint field,
     * so whichever runs later wins. initFreshHints updates the field first to keep the two equal.
     */
    public static void saveTotalHints(Context context, int value) {
        putInt(context, "total_hint", value);
    }

    public static int getTotalHints(Context context) {
        return getInt(context, "total_hint");
    }

    public static void saveTotalScore(Context context, int value) {
        putInt(context, "total_score", value);
    }

    public static int getTotalScore(Context context) {
        return getInt(context, "total_score");
    }

    public static void setCurrDynamicStories(Context context, String id) {
        putString(context, "current_dynamic_stories_id", id);
    }

    public static String getCurrDynamicStories(Context context) {
        return getString(context, "current_dynamic_stories_id", "");
    }

    /**
     * Defaults to true, so a fresh install reads true until setFirstTimeInstall stores false.
     */
    public static boolean getFirstTimeInstall(Context context) {
        return getBoolean(context, "first_time_install_wss", true);
    }

    public static void setFirstTimeInstall(Context context, boolean value) {
        putBoolean(context, "first_time_install_wss", value);
    }

    public static void saveDailyPzlWordIdx(Context context, String wordIndex) {
        putString(context, "daily_quest_word_idx", wordIndex);
    }

    public static String getDailyPzlWordIdx(Context context) {
        return getString(context, "daily_quest_word_idx", "");
    }

    public static void saveDailyPzlHintIdx(Context context, String wordIndex) {
        putString(context, "daily_quest_hint_idx", wordIndex);
    }

    public static String getDailyPzlHintIdx(Context context) {
        return getString(context, "daily_quest_hint_idx", "");
    }

    /**
     * Stored as JSON through putMapString, so a null context saves nothing. getDailyPzlMap then
     * returns an empty map for the missing key.
     */
    public static void saveDailyPzlMap(Context context, Map<String, String> pzlMap) {
        putMapString(context, "daily_quest_pzl_map", pzlMap);
    }

    public static Map<String, String> getDailyPzlMap(Context context) {
        return getMapString(context, "daily_quest_pzl_map");
    }

    public static void saveDailyQuestPlayState(Context context, int state) {
        putInt(context, "daily_quest_play_state", state);
    }

    public static int getDailyQuestPlayState(Context context) {
        return getInt(context, "daily_quest_play_state", 0);
    }

    public static void saveDailyQuestDispName(Context context, String questName) {
        putString(context, "daily_quest_display_name", questName);
    }

    public static String getDailyQuestDispName(Context context) {
        // A fixed display name is returned until a quest name has been saved.
        return getString(context, "daily_quest_display_name", "Li`l Tail");
    }

    public static void saveDailyQuestPlayDate(Context context, String playDate) {
        putString(context, "daily_quest_play_date", playDate);
    }

    public static String getDailyQuestPlayDate(Context context) {
        return SharedPref.getString(context, "daily_quest_play_date", "");
    }

    public static void setQuestCompletedRequireSync(Context context, boolean value) {
        putBoolean(context, "daily_quest_completed_req_sync", value);
    }

    public static void setQuestStatsRequireSync(Context context, boolean value) {
        putBoolean(context, "daily_quest_stats_require_sync", value);
    }

    public static boolean getQuestStatsRequireSync(Context context) {
        // Reads true until false has been stored.
        return getBoolean(context, "daily_quest_stats_require_sync", true);
    }

    /**
     * Only positive values are stored. Zero or a negative number leaves the saved value, or the
     * default of 1, in place. Example: after setting 3 and then 0, the getter still returns 3.
     */
    public static void setGameOverAdsFrequency(Context context, int value) {
        if (value > 0)
            putInt(context, "game_over_interstitial_frequency", value);
    }

    public static int getGameOverAdsFrequency(Context context) {
        return getInt(context, "game_over_interstitial_frequency", 1);
    }

    /**
     * Same positive-only guard as setGameOverAdsFrequency. The getter defaults to 1.
     */
    public static void setExitInterstitialFreq(Context context, int value) {
        if (value > 0)
            putInt(context, "exit_interstitial_freq", value);
    }

    public static int getExitInterstitialFreq(Context context) {
        return getInt(context, "exit_interstitial_freq", 1);
    }

    /**
     * Defaults to true, the value NOTIFICATION_ON gets on the first load.
     */
    public static boolean getDailyQuestNotifStatus(Context context) {
        return SharedPref.getBoolean(context, "sp_notif_daily", true);
    }

    private static void setDailyQuestNotifStatus(Context context, boolean notif) {
        SharedPref.putBoolean(context, "sp_notif_daily", notif);
    }

    public static void setLastPlayedTheme(Context context, String value) {
        putString(context, "last_time_played_theme", value);
    }

    public static String getLastPlayedTheme(Context context) {
        return getString(context, "last_time_played_theme", "");
    }

    public static void setLastPlayedDailyQuest(Context context, boolean value) {
        putBoolean(context, "last_played_daily_quest", value);
    }

    public static boolean getLastPlayedDailyQuest(Context context) {
        return getBoolean(context, "last_played_daily_quest", false);
    }

    public static void setLastPlayedPackSequence(Context context, String value) {
        putString(context, "last_time_played_packs_sequence", value);
    }

    public static String getLastPlayedPackSequence(Context context) {
        return getString(context, "last_time_played_packs_sequence", "");
    }

    public static void setLastPlayedTempPack(Context context, String value) {
        putString(context, "last_played_story_temp_pack", value);
    }

    public static String getLastPlayedTempPack(Context context) {
        return getString(context, "last_played_story_temp_pack", "");
    }

    public static void setLastPlayedPack(Context context, String value) {
        putString(context, "last_played_story_pack", value);
    }

    public static String getLastPlayedPack(Context context) {
        return getString(context, "last_played_story_pack", "");
    }

    public static void setLastPlayedTempStory(Context context, String value) {
        putString(context, "last_played_temp_story_dynamic", value);
    }

    public static String getLastPlayedTempStory(Context context) {
        return getString(context, "last_played_temp_story_dynamic", "");
    }

    public static void setLastPlayedStory(Context context, String value) {
        putString(context, "last_played_story_dynamic", value);
    }

    public static String getLastPlayedStory(Context context) {
        return getString(context, "last_played_story_dynamic", "");
    }

    public static void setLastPlayedTempHomeFile(Context context, String value) {
        putString(context, "last_played_temp_home_file", value);
    }

    public static String getLastPlayedTempHomeFile(Context context) {
        return getString(context, "last_played_temp_home_file", "");
    }

    public static void setLastPlayedHomeFile(Context context, String value) {
        putString(context, "last_played_home_file", value);
    }

    public static String getLastPlayedHomeFile(Context context) {
        return getString(context, "last_played_home_file", "");
    }

    public static boolean getUserHasUsedHints(Context context) {
        return getBoolean(context, "user_has_used_hints", false);
    }

    public static void setUserHasUsedHints(Context context, boolean value) {
        putBoolean(context, "user_has_used_hints", value);
    }

    public static void saveTotalVideoRewards(Context context, int value) {
        putInt(context, "total_videos_rewards", value);
    }

    public static int getTotalVideoRewards(Context context) {
        // Returns 2 when nothing has been saved.
        return getInt(context, "total_videos_rewards", 2);
    }

    public static void saveTimeForVideos(Context context, int value) {
        putInt(context, "total_time_for_videos", value);
    }

    public static int getTimeForVideos(Context context) {
        // Returns 30 when nothing has been saved.
        return getInt(context, "total_time_for_videos", 30);
    }

    public static void setUserHintsPurchasesCnt(Context context, int purchasesCnt) {
        putInt(context, "user_hints_purchases_cnt", purchasesCnt);
    }

    public static int getUserHintsPurchasesCnt(Context context) {
        return getInt(context, "user_hints_purchases_cnt", 0);
    }

    /**
     * Stored as a long timestamp. getLastRewardTime returns 0 when it is unset.
     */
    public static void setLastRewardTime(Context context, long lastRewardTime) {
        putLong(context, "user_last_reward_time", lastRewardTime);
    }

    public static long getLastRewardTime(Context context) {
        return getLong(context, "user_last_reward_time", 0);
    }

    public static void setCurrVideoRewards(Context context, int currVideoRewards) {
        putInt(context, "user_video_rewards", currVideoRewards);
    }

    public static int getCurrVideoRewards(Context context) {
        return getInt(context, "user_video_rewards", 0);
    }

    public static void setHintsPurchaseSequence(Context context, String purchaseSequence) {
        putString(context, "hints_purchase_sequence", purchaseSequence);
    }

    public static String getHintsPurchaseSequence(Context context) {
        // Uses the two-argument getString, which gives an empty string when the key is unset.
        return getString(context, "hints_purchase_sequence");
    }

    public static void setFcmTokenUpdatedInServer(Context context, boolean value) {
        putBoolean(context, "fcm_token_updated_in_server", value);
    }

    /**
     * Defaults to false, so the token reads as not updated until true has been stored.
     */
    public static boolean getFcmTokenUpdatedInServer(Context context) {
        return getBoolean(context, "fcm_token_updated_in_server", false);
    }
}
