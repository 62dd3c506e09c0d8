/*
 * Sends player identity, game progress, daily-quest state, hint purchases, analytics events and
 * the push token to the game server, and writes the replies into local preferences. Each public
 * call builds a Gson JsonObject with a header naming the call, plus user, device or data parts as
 * needed, and passes it to makeRequest, which wraps the serialized JSON with its SHA1 hex digest
 * and queues it with a Volley listener pair. Most calls first check the stored unique id and call
 * register instead when it is not positive. register and syncWithFB store the returned identity,
 * then either pull server stats for a returning player or push local stats for a new one.
 * fetchGameStats hands its reply to parseGameStats and saveGameStats, which route each theme by
 * the numeric prefix that buildThemeId writes.
 */
package com.fendedex.kingdom.wordsearch.services;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.Log;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.JsonObjectRequest;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.fendedex.kingdom.wordsearch.MainScreen;
import com.fendedex.kingdom.wordsearch.dialogs.FBPlayerSuccessDialog;
import com.fendedex.kingdom.wordsearch.preferences.SharedPref;
import com.fendedex.kingdom.wordsearch.singletons.CustomToast;
import com.fendedex.kingdom.wordsearch.util.CommonUtil;
import com.fendedex.kingdom.wordsearch.util.CommonUtil2;
import com.fendedex.kingdom.wordsearch.utilities.Theme;
import com.fendedex.kingdom.wordsearch.utilities.Urls;
import com.fendedex.kingdom.wordsearch.volley.RequestData;
import com.fendedex.kingdom.wordsearch.volley.VolleySingleton;

import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Every member is static and the class keeps no instance state; the only mutable shared state is
 * the two static progress flags below, which are read and written from the Volley listeners.
 */
public class ServerInteraction {

    private static String LOG_TAG = ServerInteraction.class.getSimpleName();
    public static final String TAG_FETCH_GAME_STATS = "fetchGameStats";
    /**
     * This class only ever clears this flag, in both the success and the error listener of
     * syncWithFB, so it drops back to false whichever way the reply arrives.
     */
    public static boolean syncWithFbInProgress = false;
    /**
     * Set to true just before the all-themes upload is queued and cleared in both of its
     * listeners. updateGameStats and updateBasicStats check it so they do not queue a second full
     * upload while one is still pending.
     */
    private static boolean updateAllThemesStatsInProgress = false;

    /**
     * Sent as the appNm value in every logEvent request.
     */
    private static String WORD_SEARCH = "wordserach_k";
    private static String FORMAT = "format_wordsearch";
    /**
     * These three mode prefixes match the "1:", "2:" and "3:" prefixes that buildThemeId puts on
     * theme names, and saveGameStats uses them to pick where a fetched theme is stored.
     */
    private final static int THEME_BLIND = 1;
    private static final int THEME_STORY = 2;
    private final static int THEME_DYNAMIC_STORY = 3;

    /**
     * Used by register: onSuccess follows a reply whose identity fields were parsed and stored,
     * and onFailure covers both a rejected reply and a network error.
     */
    public interface CallBack {
        void onSuccess();
        void onFailure();
    }

    public interface JSONCallback {
        void onSuccess(JSONObject responseObj);
        void onFailure(String errorMsg);
    }


    /**
     * Filled by fetchDailyQuestStatus from the isComp, currentWordIndex and currentHintsIndex
     * fields of the reply; onFailure is only reached for a reply carrying code 401.
     */
    public interface DailyQuestCallBack {
        void onSuccess(int isCompleted, String currentWordIndex, String hintsUnlocked);
        void onFailure(String errorMsg);
    }

    /**
     * Receives the cns value from the updateDailyQuestStats reply, or 0 when that field is
     * missing.
     */
    public interface DailyQuestUpdateStatsCallback {
        void onSuccess(int hintsEarned);
        void onFailure(String errorMsg);
    }

    /**
     * Has no failure method: fetchNanoStories calls it only when the reply has a true status and a
     * response array, and every other outcome is just logged.
     */
    public  interface JSONArrCallback {
        void onSuccess(JSONArray responseArr);
    }

    /**
     * onSuccess gets the coins_earned value of the reply (0 when absent); onFailure gets its
     * errorMsg for any reply whose status is not true.
     */
    public interface HintPurchaseCallback{
        void onSuccess(int hintsEarned);
        void onFailure(String errorMsg);
    }

    /**
     * syncWithFB passes false here when the server reports an existing player and true for a new
     * one, and the array argument is null in both calls made from this class.
     */
    public interface SyncFBSuccessCallback{
        void onSuccess(boolean isOldUser, String[] saveCoinsAndStars);
        void onFailure(String errorMsg);
    }
    /**
     * Sends the device's instance id and country with OS, time zone and model. After a reply that
     * parses, a returning guest (isNew present and not 1) pulls stats, quest state and nano
     * stories from the server; any other reply, including one without isNew, pushes the local
     * theme stats, basic stats and any quest status still flagged for sync.
     */
    public static void register(final Context context, final @Nullable CallBack callBack) {
     JsonObject header = new JsonObject();
        header.addProperty("versionName", "5.1.81");
        header.addProperty("callType", 0);
        header.addProperty("callName", "register");

        JsonObject device = new JsonObject();
        device.addProperty("os", Build.VERSION.RELEASE);
        device.addProperty("type", "android");
        device.addProperty("timeZone", CommonUtil.getTimeZone());
        device.addProperty("model", CommonUtil.getDeviceName());

        JsonObject data = new JsonObject();
        data.addProperty("instanceId", CommonUtil.getInstanceId(context));
        data.addProperty("country", CommonUtil.getCountryCode(context));

        JsonObject req = new JsonObject();
        req.add("header", header);
        req.add("device", device);
        req.add("data", data);

        Log.d(LOG_TAG, "Is_Production_Url:" + Urls.isProductionUrl);

        // Queued under the tag "register" against the home service URL; the two anonymous
        // listeners below are the only handlers of the reply.
        ServerInteraction.makeRequest(new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                // Returns true only when status is true and every identity field was read, so a
                // true result also means a "response" object is present and the new ids are
                // already stored before the sync calls below use them.
                boolean success = parseRegisterResponse(context, response);
                if (success) {
                    if (response.has("response")) {
                        try {
                            JSONObject res = response.getJSONObject("response");
                            // A reply without isNew is treated as a new player and takes the
                            // upload branch.
                            if (res.has("isNew") && res.getInt("isNew") != 1) { // old guest
                                Log.d(LOG_TAG, "Register_Guest : old guest : data sync");
                                fetchGameStats(context);
                                fetchDailyQuestStatus(context, CommonUtil.getDailyQuestSaveCallback(context));
                                CommonUtil2.fetchNanoStories(context);
                            } else {
                                updateAllThemesStats(context);
                                // Sends the current local score and hint totals, so the server
                                // starts from what this device already has.
                                updateBasicStats(context, CommonUtil.getTotalScore(context), CommonUtil.getTotalHints(context));
                                // upload the daily quest status if it still requires sync
                                if (SharedPref.getQuestStatsRequireSync(context)) {
                                    CommonUtil.updateDailyQuestOldStatus(context);
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    // Reported as success even if reading isNew threw, since the identity was
                    // already stored by the parse step.
                    if (callBack != null)   callBack.onSuccess();
                } else  {
                    if (callBack != null) callBack.onFailure();
                    Log.d(LOG_TAG, "Register_Guest_Unsuccessful");
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // A network error leaves every stored value untouched and only reports failure to
                // the caller, if one was given.
                error.printStackTrace();
                VolleyLog.d(LOG_TAG, "Error: " + error.getMessage());
                if (callBack != null) callBack.onFailure();
            }
        }, context, req, "register",
        Urls.URL_SERVICE_HOME);
    }

    /**
     * Links the current guest to a Facebook account. When fbId is null or empty the method only
     * logs and returns, so neither the progress handler nor syncCallback is called in that case;
     * callers waiting on either must handle that themselves.
     */
    public static void syncWithFB(final String fbId, String fbName, String fbEmail,
                                  final Context context, final MainScreen.ProgressHandler progressHandler, final SyncFBSuccessCallback syncCallback) {
        if (fbId != null && ! fbId.isEmpty()) {

            JsonObject header = new JsonObject();
            header.addProperty("versionName", "5.1.81");
            header.addProperty("callType", 0);
            header.addProperty("callName", "syncWithFb");

            JsonObject device = new JsonObject();
            device.addProperty("os", Build.VERSION.RELEASE);
            device.addProperty("type", "android");
            device.addProperty("timeZone", CommonUtil.getTimeZone());
            device.addProperty("model", CommonUtil.getDeviceName());

            JsonObject user = new JsonObject();
            user.addProperty("fbId", fbId);
            user.addProperty("fbFriends", SharedPref.getUserFBFriends(context));
            user.addProperty("fbEmail", fbEmail);
            // A name detected as mis-decoded UTF-8 is sent as an empty string rather than as
            // garbled text.
            if (CommonUtil.isUTF8MisInterpreted(fbName)) {
                fbName = "";
            }
            Log.d(LOG_TAG, "FB_name:" + fbName);
            user.addProperty("fbName", fbName);

            JsonObject data = new JsonObject();
            data.addProperty("instanceId", CommonUtil.getInstanceId(context));
            data.addProperty("country", CommonUtil.getCountryCode(context));
            // The stored user id goes out as guestId next to the Facebook identity, so the server
            // receives both the old guest record and the new account in one request.
            data.addProperty("guestId", SharedPref.getUserId(context));

            JsonObject req = new JsonObject();
            req.add("header", header);
            req.add("device", device);
            req.add("user", user);
            req.add("data", data);

            // Cleared before the request so that the check in the success branch can show the
            // success dialog for this sync.
            SharedPref.setFBSuccessDialogShowing(context, false);

            ServerInteraction.makeRequest(new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject response) {
                    boolean success = parseSyncFBResponse(context, response);
                    // Cleared before branching so the flag is false on both the success and the
                    // parse-failure path.
                    syncWithFbInProgress = false;
                    if (success) {
                        if (response.has("response")) {
                            try {
                                JSONObject res = response.getJSONObject("response");
                                // The same isNew rule as in register: present and not 1 means an
                                // existing player whose server data should replace local data.
                                if (res.has("isNew") && res.getInt("isNew") != 1) { // old player
                                    Log.d(LOG_TAG, "FB_sync : old player : data sync");
                                    // Local stats are cleared before fetchGameStats queues its
                                    // request; the fetched values arrive later in a separate reply
                                    // and are written by saveGameStats.
                                    CommonUtil.clearAllGameStats(context);
                                    fetchGameStats(context);
                                    fetchDailyQuestStatus(context, CommonUtil.getDailyQuestSaveCallback(context));
                                    CommonUtil2.fetchNanoStories(context);
                                    if (syncCallback != null) {
                                        syncCallback.onSuccess(false,null);
                                    }
                                } else {
                                    // A new Facebook player is granted 10 hints locally, shown a
                                    // toast and logged as an earned-hint event before any stats
                                    // are uploaded.
                                    CommonUtil.addHints(context, 10);
                                    CustomToast.getInstance().set("You have earned 10 hints.");
                                    logEvent(context, "Hint_Earned", "FB Login", null, null, null);

                                    // The basic and all-themes uploads are only repeated when
                                    // their success flags are not yet set, so a device that has
                                    // already synced does not send them again.
                                    if (! SharedPref.getBasicStatsUpdateSuccess(context)) {
                                        updateBasicStats(context, CommonUtil.getTotalScore(context), CommonUtil.getTotalHints(context));
                                    }
                                    if (! SharedPref.getAllStatsUpdateSuccess(context)) {
                                        updateAllThemesStats(context);
                                    }
                                    if (syncCallback != null) {
                                        syncCallback.onSuccess(true,null);
                                    }

                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                        // Progress is hidden after the callbacks run, and the success dialog below
                        // is shown for old and new players alike, even when reading isNew threw.
                        if (progressHandler != null) progressHandler.hideProgress();

                        // The flag keeps a second dialog from opening while one is up; both the
                        // dismiss and the cancel listener reset it so a later sync can show the
                        // dialog again.
                        if (!SharedPref.isShowingFBSuccessDialog(context)) {
                            SharedPref.setFBSuccessDialogShowing(context, true);
                            FBPlayerSuccessDialog fbPlayerSuccessDialog = new FBPlayerSuccessDialog(context, SharedPref.getUserName(context));
                            fbPlayerSuccessDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                                @Override
                                public void onDismiss(DialogInterface dialog) {
                                    SharedPref.setFBSuccessDialogShowing(context, false);
                                }
                            });
                            fbPlayerSuccessDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                                @Override
                                public void onCancel(DialogInterface dialog) {
                                    SharedPref.setFBSuccessDialogShowing(context, false);
                                }
                            });
                            fbPlayerSuccessDialog.show();
                        }

                    }else {
                        // A reply that fails to parse hides progress and reports failure, and no
                        // dialog is shown.
                        Log.d(LOG_TAG, "ParseSync_WithFB:fail");
                        if (progressHandler != null) progressHandler.hideProgress();
                        if (syncCallback != null) {
                            syncCallback.onFailure("Sync With FB fail");
                        }
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    syncWithFbInProgress = false;
                    error.printStackTrace();
                    VolleyLog.d(LOG_TAG, "Error: " + error.getMessage());
                    if (progressHandler != null) progressHandler.hideProgress();
                    if (syncCallback != null) {
                        syncCallback.onFailure("Sync With FB fail");
                    }
                }
            }, context, req, "syncwithfb",
            Urls.URL_SERVICE_HOME);

        } else {
            Log.d(LOG_TAG, "SyncWithFB - No FB Id");
        }
    }

    /**
     * Uploads the whole array from getAllThemesStats in one request. A true status sets
     * AllStatsUpdateSuccess, which syncWithFB, updateGameStats and updateBasicStats read to decide
     * whether this full upload still has to be sent. Unlike the other stats calls it does no
     * unique-id check of its own.
     */
    public static void updateAllThemesStats(final Context context) {

        JsonObject header = new JsonObject();
        header.addProperty("versionName", "5.1.81");
        header.addProperty("callName", "update_stats_all");
        header.addProperty("callType", 0);

        JsonObject user = new JsonObject();
        user.addProperty("uniqueId", SharedPref.getUserUniqueId(context));

        JsonArray allThemes = CommonUtil.getAllThemesStats(context);

        JsonObject req = new JsonObject();
        req.add("header", header);
        req.add("user", user);
        req.add("data", allThemes);
        // Set before queuing so a call arriving before the reply sees the upload as pending.
        updateAllThemesStatsInProgress = true;
        ServerInteraction.makeRequest(new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                updateAllThemesStatsInProgress = false;
                try {
                    if (response.has("status")) {
                        if (response.getBoolean("status")) {
                            SharedPref.setAllStatsUpdateSuccess(context, true);
                            Log.d(LOG_TAG, "Response_update_All_stats:success");
                        } else {
                            // A false status without errorMsg makes getString throw; the catch
                            // below absorbs it, and the in-progress flag has already been cleared.
                            Log.d(LOG_TAG, "Response_update_All_stats:" +
                                    response.getString("errorMsg"));
                        }
                    } else {
                        Log.d(LOG_TAG, "Response_update_All_stats:Empty json");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                updateAllThemesStatsInProgress = false;
                error.printStackTrace();
            }
        },context, req, "update_all_stats",
        Urls.URL_SERVICE_STATS);

    }

    /**
     * Sends the progress of a single theme. With no unique id it registers instead. Until a full
     * all-themes upload has succeeded, it restarts that upload (unless one is pending) and sends
     * basic stats, then returns without sending this theme; only after that flag is set do
     * single-theme updates go out.
     */
    public static void updateGameStats(final Context context, Theme theme, final int totalScore, final int totalHints) {
        if (SharedPref.getUserUniqueId(context) <= 0) {
            register(context, null);
            return;
        }
        if (! SharedPref.getAllStatsUpdateSuccess(context)) {
            if (! updateAllThemesStatsInProgress) {
                updateAllThemesStats(context);
            }
            // Basic stats here use the stored totals from CommonUtil, not the totalScore and
            // totalHints passed in.
            updateBasicStats(context, CommonUtil.getTotalScore(context), CommonUtil.getTotalHints(context));
            return;
        }
        JsonObject header = new JsonObject();
        header.addProperty("versionName", "5.1.81");
        header.addProperty("callName", "update_stats");
        header.addProperty("callType", 0);

        JsonObject user = new JsonObject();
        user.addProperty("uniqueId", SharedPref.getUserUniqueId(context));

        JsonObject data = new JsonObject();
        // The theme name is sent as it is; for names built by buildThemeId this is the "mode:id"
        // form that saveGameStats later splits.
        data.addProperty("theme", theme.getTheme_name());
        data.addProperty("level", theme.getLevelsCompleted());
        data.addProperty("currentWordIndex", theme.getCurrent_word_index());
        data.addProperty("currentHintsIndex", theme.getCurrent_hint());
        data.addProperty("totalOpen", theme.getTimesOpened());
        data.addProperty("status", theme.getThemeCompletedStatus());

        JsonObject req = new JsonObject();
        req.add("header", header);
        req.add("user", user);
        req.add("data", data);

        ServerInteraction.makeRequest(new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    if (response.has("status")) {
                        boolean status = response.getBoolean("status");
                        if (status) {
                            Log.d(LOG_TAG, "Response_update_stats:success");
                        } else {
                            Log.d(LOG_TAG, "Response_update_stats:" +
                            response.getString("errorMsg"));
                        }
                    } else {
                        Log.d(LOG_TAG, "Response_update_stats:Empty json");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                error.printStackTrace();
                VolleyLog.d(LOG_TAG, "Error: " + error.getMessage());
            }
        }, context, req, "updateGameStats",
        Urls.URL_SERVICE_STATS);
    }

    /**
     * Sends the given score and hint totals. If the all-themes upload has never succeeded it also
     * starts one (unless one is pending), but unlike updateGameStats it still goes on to send the
     * basic stats in the same call.
     */
    public static void updateBasicStats(final Context context, final int totalScore, final int totalHints) {
        if (SharedPref.getUserUniqueId(context) <= 0) {
            register(context, null);
            return;
        }
        if (! SharedPref.getAllStatsUpdateSuccess(context)) {
            if (! updateAllThemesStatsInProgress) {
                updateAllThemesStats(context);
            }
        }
        JsonObject header = new JsonObject();
        header.addProperty("versionName", "5.1.81");
        header.addProperty("callName", "update_basic_stats");
        header.addProperty("callType", 0);

        JsonObject user = new JsonObject();
        user.addProperty("uniqueId", SharedPref.getUserUniqueId(context));

        JsonObject data = new JsonObject();
        data.addProperty("totalScore", totalScore);
        data.addProperty("hints", totalHints);

        JsonObject req = new JsonObject();
        req.add("header", header);
        req.add("user", user);
        req.add("data", data);

        ServerInteraction.makeRequest(new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    if (response.has("status")) {
                        boolean status = response.getBoolean("status");
                        if (status) {
                            Log.d(LOG_TAG, "Response_update_basic_stats:success");
                            // Both flags change only on a true status: the hints-require-sync flag
                            // is cleared and BasicStatsUpdateSuccess is set, so syncWithFB will
                            // skip this upload later.
                            SharedPref.setFlagHintsRequireSync(context, false);
                            SharedPref.setBasicStatsUpdateSuccess(context, true);
                        } else {
                            Log.d(LOG_TAG, "Response_update_basic_stats:" +
                                    response.getString("errorMsg"));
                        }
                    } else {
                        Log.d(LOG_TAG, "Response_basic_update_stats:Empty json");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                error.printStackTrace();
                VolleyLog.d(LOG_TAG, "Error: " + error.getMessage());
            }
        },context, req, "updateBasicStats",
                Urls.URL_SERVICE_BASIC_STATS);
    }

    /**
     * Requests all stored stats for the current unique id and passes the response object to
     * parseGameStats, which overwrites local theme data and hints. The request is queued under the
     * public tag TAG_FETCH_GAME_STATS rather than a literal.
     */
    public static void fetchGameStats(final Context context) {
        if (SharedPref.getUserUniqueId(context) <= 0) {
            register(context, null);
            return;
        }
        JsonObject header = new JsonObject();
        header.addProperty("versionName", "5.1.81");
        header.addProperty("callType", 0);
        header.addProperty("callName", "fetch_stats");

        JsonObject user = new JsonObject();
        user.addProperty("uniqueId", SharedPref.getUserUniqueId(context));

        JsonObject req = new JsonObject();
        req.add("header", header);
        req.add("user", user);

        ServerInteraction.makeRequest(new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    if (response.has("status")) {
                        boolean status = response.getBoolean("status");
                        if (status) {
                            Log.d(LOG_TAG, "Response_fetch_stats:success");
                            if (response.has("response")) {
                                // Only a true status with a present "response" object is parsed;
                                // every other reply shape is just logged and local data stays as
                                // it is.
                                parseGameStats(context, response.getJSONObject("response"));
                            } else {
                                Log.d(LOG_TAG, "Response_fetch_stats:Response missing");
                            }
                        } else {
                            Log.d(LOG_TAG, "Response_fetch_stats:" +
                                    response.getString("errorMsg"));
                        }
                    } else {
                        Log.d(LOG_TAG, "Response_fetch_stats:Empty json");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                error.printStackTrace();
                VolleyLog.d(LOG_TAG, "Error: " + error.getMessage());
            }
        },context, req, TAG_FETCH_GAME_STATS,
                Urls.URL_SERVICE_STATS);
    }

    /**
     * Sends Facebook friends and email for the stored user id and type. Null arguments become
     * empty strings, and the call is skipped only when both are empty, so one non-empty value is
     * enough to send. There is no unique-id check or registration fallback here.
     */
    public static void updateFBData(final Context context, String fbFriends, String fbEmail) {
        if (fbFriends == null) {
            fbFriends = "";
        }
        if (fbEmail == null) {
            fbEmail = "";
        }
        if (fbFriends.isEmpty() && fbEmail.isEmpty()) {
            Log.d(LOG_TAG, "FB_update_data - Both Email & friends are empty");
            return;
        }
        JsonObject header = new JsonObject();
        header.addProperty("versionName", "5.1.81");
        header.addProperty("callType", 0);
        header.addProperty("callName", "update_fb_data");

        JsonObject user = new JsonObject();
        user.addProperty("id", SharedPref.getUserId(context));
        user.addProperty("type", SharedPref.getUserType(context));
        user.addProperty("fbFriends", fbFriends);
        user.addProperty("fbEmail", fbEmail);

        JsonObject req = new JsonObject();
        req.add("header", header);
        req.add("user", user);

        ServerInteraction.makeRequest(new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    // getBoolean throws on a reply without status; the catch absorbs it and the
                    // sync-once flag stays unset.
                    if (response.getBoolean("status")) {
                        SharedPref.setFBDataSyncSuccessOnce(context, true);
                        Log.d(LOG_TAG, "Response_update_userFBData:success");
                    } else {
                        Log.d(LOG_TAG, "Response_update_userFBData:" + response.getString("errorMsg"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                error.printStackTrace();
                VolleyLog.d(LOG_TAG, "Error: " + error.getMessage());
            }
        }, context, req, "updateFBData", Urls.URL_SERVICE_HOME);
    }

   /**
    * Asks for today's quest state, using the device clock formatted as yyyy-MM-dd and the device
    * time zone. Success reaches the callback only for a true status with an isComp field; a false
    * status reaches onFailure only with code 401, and network errors never reach the callback.
    */
   public static void fetchDailyQuestStatus(final Context context, final DailyQuestCallBack callBack) {
        if (SharedPref.getUserUniqueId(context) <= 0) {
            register(context, null);
            return;
        }
        JsonObject header = new JsonObject();
        header.addProperty("versionName", "5.1.81");
        header.addProperty("callType", 0);
        header.addProperty("callName", "get_quest_status");

        JsonObject device = new JsonObject();
        device.addProperty("timeZone", CommonUtil.getTimeZone());

        JsonObject user = new JsonObject();
        user.addProperty("uniqueId", SharedPref.getUserUniqueId(context));

        JsonObject data = new JsonObject();
        data.addProperty("date", CommonUtil.getDate(System.currentTimeMillis(), "yyyy-MM-dd"));

        JsonObject req = new JsonObject();
        req.add("header", header);
        req.add("device", device);
        req.add("user", user);
        req.add("data", data);

        ServerInteraction.makeRequest(new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    // optBoolean treats a missing or non-boolean status as false, so such replies
                    // fall into the error branch below.
                    if (response.optBoolean("status")) {
                        JSONObject responseObj = response.optJSONObject("response");
                        Log.d("tag_daily_quest", String.valueOf(responseObj));
                        if (responseObj != null && responseObj.has("isComp")) {
                            int isCompleted = responseObj.getInt("isComp");
                            // If either index string is missing, getString throws after isComp was
                            // read, and the callback is not called at all.
                            String currWordIndex = responseObj.getString("currentWordIndex");
                            String currHintIndex = responseObj.getString("currentHintsIndex");
                            if (callBack != null) {
                                callBack.onSuccess(isCompleted, currWordIndex, currHintIndex);
                            } else {
                                Log.d("tag_daily_quest", "FetchStats-Callback null");
                            }
                        }
                    } else {
                          // Failures with any code other than 401 are dropped silently, as is
                          // every failure when no callback was given.
                          if (response.optInt("code") == 401 && callBack != null) {
                                String errorMsg = response.optString("errorMsg");
                                callBack.onFailure(errorMsg);
                            }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                error.printStackTrace();
                VolleyLog.d("tag_daily_quest", "Error: " + error.getMessage());
            }
        }, context, req, "fetchDailyStatus",
        Urls.URL_SERVICE_DAILY_QUEST_FETCH);
    }

    /**
     * Saves and sends the quest state for today. Status 0 and 2 blank both index strings, status 2
     * also flags completion as needing sync, and status 1 keeps the indexes given. Example: status
     * 2 with "3" and "1" stores and sends two empty strings. Any other status is logged and
     * returns before anything is saved or sent.
     */
    public static void updateDailyQuestStats(final Context context, final int status, String currWordIdx, String hintsUnlockedIdx, final DailyQuestUpdateStatsCallback callBack) {
        if (SharedPref.getUserUniqueId(context) <= 0) {
            register(context, null);
            return;
        }

        if (status == 0) {
            hintsUnlockedIdx = currWordIdx = "";
        } else if (status == 2) { // completed
            SharedPref.setQuestCompletedRequireSync(context, true);
            hintsUnlockedIdx = currWordIdx = "";
        } else if (status != 1) { // unknown status
            Log.d("tag_daily_quest", "Invalid_Quest_status : " + status);
            return;
        }
        // The indexes are saved locally before the request, so local quest progress is kept even
        // if the upload later fails.
        SharedPref.saveDailyPzlWordIdx(context, currWordIdx);
        SharedPref.saveDailyPzlHintIdx(context, hintsUnlockedIdx);

        JsonObject header = new JsonObject();
        header.addProperty("versionName", "5.1.81");
        header.addProperty("callType", 0);
        header.addProperty("callName", "update_quest");

        JsonObject device = new JsonObject();
        device.addProperty("timeZone", CommonUtil.getTimeZone());

        JsonObject user = new JsonObject();
        user.addProperty("uniqueId", SharedPref.getUserUniqueId(context));

        JsonObject data = new JsonObject();
        data.addProperty("date", CommonUtil.getDate(System.currentTimeMillis(), "yyyy-MM-dd"));
        data.addProperty("status", status);
        data.addProperty("currentWordIndex", currWordIdx);
        data.addProperty("currentHintsIndex", hintsUnlockedIdx);

        JsonObject req = new JsonObject();
        req.add("header", header);
        req.add("device", device);
        req.add("user", user);
        req.add("data", data);

        ServerInteraction.makeRequest(new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                if (response.optBoolean("status")) {
                    // cns defaults to 0 when missing; the callback gets that value, and only a
                    // value of exactly 2 clears the completion-sync flag set above.
                    int hintEarned = response.optInt("cns");
                    if (callBack != null) {
                        callBack.onSuccess(hintEarned);
                    }
                    if (hintEarned == 2 && context!= null) {
                        SharedPref.setQuestCompletedRequireSync(context, false);
                    }
                    Log.d("tag_daily_quest", "Success_update_quest: Coins Earned:" + hintEarned);
                } else {
                    // As in fetchDailyQuestStatus, only a code 401 reply reaches onFailure; other
                    // rejections and network errors are silent.
                    if (response.optInt("code") == 401 && callBack != null) {
                        String errorMsg = response.optString("errorMsg");
                        callBack.onFailure(errorMsg);
                    }
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                error.printStackTrace();
                VolleyLog.d("tag_daily_quest", "Error: " + error.getMessage());
            }
        }, context, req, "updateDailyStatus",
        Urls.URL_SERVICE_DAILY_QUEST_FETCH);
    }

    /**
     * Reports a purchased hint pack by its packId. On a true status the pack is removed from the
     * pending purchase sequence, the caller gets coins_earned, and the stored purchase count goes
     * up by one.
     */
    public static void updatePurchasedHints(final Context context, final String packId, final HintPurchaseCallback callBack) {
        // Read once and reused for both the check and the request body.
        final int uniqueId = SharedPref.getUserUniqueId(context);
        if (uniqueId <= 0) {
            register(context, null);
            return;
        }
        JsonObject header = new JsonObject();
        header.addProperty("versionName", "5.1.81");
        header.addProperty("callType", 0);
        header.addProperty("callName", "inApp");

        JsonObject user = new JsonObject();
        user.addProperty("uniqueId", uniqueId);

        JsonObject data = new JsonObject();
        data.addProperty("packId", packId);

        JsonObject req = new JsonObject();
        req.add("header", header);
        req.add("user", user);
        req.add("data", data);

        ServerInteraction.makeRequest(new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                if (response.optBoolean("status")) {
                    // optInt gives 0 when coins_earned is missing, so a success reply without it
                    // still removes the pack and counts the purchase.
                    int hintEarned = response.optInt("coins_earned");
                    CommonUtil.removePurchaseFromSequence(context, packId);
                    if (callBack != null) {
                        callBack.onSuccess(hintEarned);
                    }
                    SharedPref.setUserHintsPurchasesCnt(context, SharedPref.getUserHintsPurchasesCnt(context) + 1);
                    Log.d("tag_hints_purchase", "success-purchase");
                } else {
                    // Any reply without a true status, including one with no status at all,
                    // reaches onFailure with errorMsg, or an empty string when that is missing;
                    // network errors only log.
                    if (callBack != null) {
                        String errorMsg = response.optString("errorMsg");
                        callBack.onFailure(errorMsg);
                    }
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                error.printStackTrace();
                VolleyLog.d("tag_hints_purchase", "Error: " + error.getMessage());
            }
        }, context, req, "updatePurchasedHints",
        Urls.URL_SERVICE_BASIC_STATS);
    }

    /**
     * Sends one analytics event with up to four free-form properties, the app name and the
     * country. Without a stored unique id the event is not sent at all; register is called
     * instead, so events raised before registration completes are not queued for later.
     */
    public static void logEvent(final Context context, @NonNull final String eventId, final String property1, final String property2, final String property3, final String property4) {
        final int uniqueId = SharedPref.getUserUniqueId(context);
        if (uniqueId <= 0) {
            register(context, null);
            return;
        }
        JsonObject header = new JsonObject();
        header.addProperty("versionName", "5.1.81");
        JsonObject user = new JsonObject();
        user.addProperty("uniqueId", uniqueId);
        // The user part carries both the unique id and the stored user type.
        user.addProperty("type", SharedPref.getUserType(context));
        header.addProperty("callType", 0);
        header.addProperty("callName", "event");

        JsonObject data = new JsonObject();
        data.addProperty("eId", eventId);
        data.addProperty("appNm", WORD_SEARCH);
        data.addProperty("property1", property1);
        data.addProperty("property2", property2);
        data.addProperty("property3", property3);
        data.addProperty("property4", property4);
        data.addProperty("country", CommonUtil.getCountryCode(context));

        JsonObject req = new JsonObject();
        req.add("header", header);
        req.add("user", user);
        req.add("data", data);

        // The full request, including every property value, is written to the debug log before
        // sending.
        Log.d("tag_logging", "Request_logging:" + req.toString());

        ServerInteraction.makeRequest(new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                // The reply is only logged; nothing local depends on whether the event was
                // accepted.
                Log.d("tag_logging", "Response_logging:" + response.toString());
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                error.printStackTrace();
                VolleyLog.d("tag_logging", "Error: " + error.getMessage());
            }
        }, context, req, "logGameEvents",
        Urls.URL_SERVICE_LOG_EVENTS);

    }

    /**
     * Sends the current Firebase token for this instance id. There is no unique-id check, so it
     * can run before registration.
     */
    public static void updateFCMToken(final Context context) {
        String token = "";
        try {
            // An IllegalStateException from Firebase leaves the token empty, and the empty check
            // below then stops the call without a request.
            if (FirebaseInstanceId.getInstance() == null) return;
            token = FirebaseInstanceId.getInstance().getToken();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
        if (token == null || token.isEmpty()) return;

        JsonObject header = new JsonObject();
        header.addProperty("versionName", "5.1.81");
        header.addProperty("callType", 0);
        header.addProperty("callName", "update_gcm_key");

        JsonObject data = new JsonObject();
        data.addProperty("instanceId", CommonUtil.getInstanceId(context));
        data.addProperty("gcmKey", token);

        JsonObject req = new JsonObject();
        req.add("header", header);
        req.add("data", data);

        Log.d("tag_firebase", "Request_fcm:" + req.toString());
        ServerInteraction.makeRequest(new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                Log.d("tag_firebase", "Response_fcm:" + response.toString());
                // The stored updated-in-server flag is set only on a true status; on any other
                // reply or error it is left as it was.
                if (response.optBoolean("status")) {
                    SharedPref.setFcmTokenUpdatedInServer(context, true);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                error.printStackTrace();
                VolleyLog.d("tag_firebase", "Error: " + error.getMessage());
            }
        }, context, req, "firebaseToken",
        Urls.URL_SERVICE_HOME);
    }

    /**
     * Asks for a page of nano stories; range and offset are passed through unchanged as the paging
     * window. The callback gets the response array only for a true status with a "response" array.
     */
    public static void fetchNanoStories(final Context context, final int range, final int offset, final JSONArrCallback jsonCallback) {
        if (SharedPref.getUserUniqueId(context) <= 0) {
            register(context, null);
            return;
        }
        JsonObject header = new JsonObject();
        header.addProperty("versionName", "5.1.81");
        header.addProperty("callType", 0);
        header.addProperty("callName", "get_story");

        JsonObject user = new JsonObject();
        user.addProperty("uniqueId", SharedPref.getUserUniqueId(context));

        JsonObject data = new JsonObject();
        data.addProperty("range", range);
        data.addProperty("offset", offset);

        JsonObject req = new JsonObject();
        req.add("header", header);
        req.add("user", user);
        req.add("data", data);

        Log.d("tag_nano_stories", "Request_fetchNanoStories" + req.toString());

        ServerInteraction.makeRequest(new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                Log.d("tag_nano_stories", "Response_fetchNanoStories:" + response.toString());
                try {
                    if (response.has("status")) {
                        boolean status = response.getBoolean("status");
                        if (status) {
                            Log.d("tag_nano_stories", "Response_fetchNanoStories:success");
                            if (response.has("response")) {
                               // getJSONArray throws when "response" is present but not an array;
                               // the catch absorbs it and the callback is not called.
                               JSONArray responseArr = response.getJSONArray("response");
                                if (jsonCallback != null) {
                                    jsonCallback.onSuccess(responseArr);
                                }
                            } else {
                                Log.d("tag_nano_stories", "Response_fetchNanoStories:Response missing");
                            }
                        } else {
                            Log.d("tag_nano_stories", "Response_fetchNanoStories:" +
                                    response.getString("errorMsg"));
                        }
                    } else {
                        Log.d("tag_nano_stories", "Response_fetchNanoStories:Empty json");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                error.printStackTrace();
                VolleyLog.d("tag_nano_stories", "Error: " + error.getMessage());
            }
        }, context, req, "fetchNanoStories",
        Urls.URL_SERVICE_NANO_STORIES);
    }

    /**
     * Serializes the given request object with Gson, computes the checksum of that exact string,
     * and sends a holder object carrying both as the body. The outer body is Gson's serialization
     * of the holder, so its key names come from that class's fields. Caching is turned off, and
     * the tag and listener pair go to RequestData unchanged.
     */
    public static void makeRequest(final Response.Listener<JSONObject> successCallback, final Response.ErrorListener failCallback, final Context context, JsonObject responseJsonStr, final String tag, final String url) {
        final RequestData requestData = new RequestData(context);
        requestData.shouldCache = false;
        requestData.requestUrl = url;

        String requestob_jsonstring = new Gson().toJson(responseJsonStr);

        // the request json is sent together with its SHA1 checksum
        MsdWithRequestObject msdWithRequestObject = new MsdWithRequestObject();
        msdWithRequestObject.setJson(requestob_jsonstring);
        // Both values come from the same string, so the digest covers the embedded JSON character
        // for character; re-serializing the request separately could break that match.
        msdWithRequestObject.setMsd(applyCheckSum(requestob_jsonstring));

        requestData.dataInString = new Gson().toJson(msdWithRequestObject);
        requestData.requestType = 1;
        requestData.makeRequestForJsonObjResponse(context, tag, successCallback, failCallback);
    }

    /**
     * Posts data as a raw JSON body with a JSON content type, without the checksum wrapper that
     * makeRequest adds, and queues it on VolleySingleton under TAG. callBack is called on both
     * paths without a null check, so it has to be non-null.
     */
    public static void makeNetworkRequest(final Context context, String requestUrl, final JsonObject data, final JSONCallback callBack, final String TAG) {
        Log.d(TAG, "makeNetworkRequest:req:" + data.toString());
        int requestType = Request.Method.POST;
        // The request object is built with a null body and getBody below supplies the bytes, so
        // the body is exactly data.toString().
        JsonObjectRequest jsonObjReq = new JsonObjectRequest(requestType, requestUrl, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                Log.d("tag_deep_link", "onresponse");
                callBack.onSuccess(response);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                error.printStackTrace();
                callBack.onFailure(error.getMessage());
            }
        }) {
            @Override
            public Map<String,String> getHeaders() throws AuthFailureError {
                HashMap<String,String> header = new HashMap<>();
                header.put("Content-Type", "application/json");

                return header;
            }

            @Override
            public byte[] getBody() {
                // String.getBytes uses the platform default charset, which is UTF-8 on Android.
                return data.toString().getBytes();
            }
        };

        VolleySingleton.getInstance(context).addRequest(jsonObjReq, TAG);
    }

    /**
     * Returns the SHA-1 digest of the string's bytes as lowercase hex. A SHA-1 digest is 20 bytes,
     * so the result is 40 characters long.
     */
    public static String applyCheckSum(String requestob_jsonstring) {
        MessageDigest md = null;
        try {
            md = MessageDigest.getInstance("SHA1");
        } catch (Exception e) {
            e.printStackTrace();
        }
        byte[] bytes = requestob_jsonstring.getBytes();
        md.update(bytes, 0, bytes.length);
        byte[] md_bytes = md.digest();
        StringBuffer sb = new StringBuffer("");
        for (int i = 0; i < md_bytes.length; i++) {
            // Each byte is masked to 0..255, and adding 0x100 gives 256..511, whose hex form
            // always has three digits; dropping the first one leaves two digits and keeps a
            // leading zero. Example: byte 0x0A becomes 266, which is "10a" and then "0a"; byte -1
            // becomes 511, which is "1ff" and then "ff".
            sb.append(Integer.toString((md_bytes[i] & 0xFF) + 0x100, 16).substring(1));
        }
        String cs = sb.toString();
        // Each digest is also printed to standard output.
        System.out.println("CheckSum:: " + cs);

        return cs;
    }


    // Return: true - if register/login is successful
    private static boolean parseRegisterResponse(Context context, JSONObject data) {
        // Fields are read and stored one after another, so if a later field such as avtar or
        // userName is missing, the ids and type stored before it stay saved while the method still
        // returns false. A reply without a status also throws and returns false.
        boolean success = false;
        try {
            Boolean registerSuccess = data.getBoolean("status");
            if (registerSuccess) {
                JSONObject response = data.getJSONObject("response");
                int userId = response.getInt("userId");
                String userType = response.getString("userType");
                int userUniqueId = response.getInt("uniqueId");
                SharedPref.setUserId(context, userId);
                SharedPref.setUserType(context, userType);
                SharedPref.setUserUniqueId(context, userUniqueId);

                String userAvatarImg = response.getString("avtar");
                String userName = response.getString("userName");
                SharedPref.setUserAvatarImage(context, userAvatarImg);
                SharedPref.setUserName(context, userName);
                success = true;
                Log.d(LOG_TAG, "UserInfo:" + userId + ":" + userType + ":" + userUniqueId);
            }else {
                Log.d(LOG_TAG, data.getString("errorMsg"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return success;
    }

    private static boolean parseSyncFBResponse(Context context, JSONObject data) {
       // Facebook sync replies have the same shape as register replies, so they go through the
       // same parse and overwrite the stored ids, type, avatar and name.
       return parseRegisterResponse(context, data);
    }

    /**
     * Builds Theme objects from the optional themeStats array and reads the optional basicStats,
     * then saves both. Entries that are not objects are skipped, and missing fields in an entry
     * default to an empty string or 0. If basicStats is present, totalScore and hints are
     * required, and a missing one throws before anything is saved and returns false.
     */
    private static boolean parseGameStats(Context context, JSONObject statsData) {
        boolean success = false;
        try {

            ArrayList<Theme> themes = new ArrayList<>();
            JSONArray themeStatsArr = statsData.optJSONArray("themeStats");
            if (themeStatsArr != null) {
                for (int i = 0; i < themeStatsArr.length(); i++) {
                    JSONObject themeStats = themeStatsArr.optJSONObject(i);

                    if (themeStats != null) {
                        String themeName = themeStats.optString("theme");
                        int levelsCompleted = themeStats.optInt("level");
                        String currentWordIndex = themeStats.optString("currentWordIndex");
                        String currentHintsIndex = themeStats.optString("currentHintsIndex");
                        int totalOpen = themeStats.optInt("totalOpen");
                        int themeCompleted = themeStats.optInt("status");
                        Theme theme = new Theme();
                        theme.setTheme_name(themeName);
                        theme.setLevelsCompleted(levelsCompleted);
                        theme.setCurrent_word_index(currentWordIndex);
                        theme.setCurrent_hint(currentHintsIndex);
                        theme.setTimesOpened(totalOpen);
                        theme.setThemeCompletedStatus(themeCompleted);

                        themes.add(theme);

                        Log.d(LOG_TAG, "Fetched_Themes_Stats:" + themeName + ":" + levelsCompleted + ":" + currentWordIndex + ":" + currentHintsIndex + ":" + totalOpen);
                    }

                }
            }

            // When basicStats is absent, saveGameStats is still called with a score and hint total
            // of 0.
            int totalScore = 0, totalHints = 0, isPurchased = 0;
            JSONObject basicStats = statsData.optJSONObject("basicStats");
            if (basicStats != null) {
                totalScore = basicStats.getInt("totalScore");
                totalHints = basicStats.getInt("hints");
                // The isPurchased value is stored directly as the purchase count, replacing the
                // local count rather than adding to it.
                if (basicStats.has("isPurchased")) {
                    isPurchased = basicStats.getInt("isPurchased");
                    SharedPref.setUserHintsPurchasesCnt(context, isPurchased);
                }
            }

            saveGameStats(context, themes, totalScore, totalHints);

            success = true;

            Log.d(LOG_TAG, "Fetched_Stats:" + statsData.toString());
            Log.d(LOG_TAG, "isPurchased:" + isPurchased);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return success;
    }
    
    /**
     * Applies fetched stats to local storage. The score only ever rises: with a local 120 and a
     * server 80 the 120 is kept, while a server 150 is saved. Hints are overwritten with the
     * server value whatever it is. Each theme is then routed by its "mode:id" name to the blind,
     * story or dynamic-story store.
     */
    private static void saveGameStats(Context context, ArrayList<Theme> themes, int totalScore, int totalHints) {
        // only take the server score when it is higher than the local one
        if (SharedPref.getInt(context, "total_score") < totalScore) {
            CommonUtil.saveTotalScore(context, totalScore);
        }
        CommonUtil.saveTotalHints(context, totalHints);
        Log.d(LOG_TAG, "TotalScore - Hints : " + totalScore + " - " + totalHints);

        // theme names have the form "<mode>:<themeId>"
        for (Theme theme: themes) {
            String themeName = theme.getTheme_name();
            // A name without a colon splits into one part and is only logged, not saved. A name
            // such as "1:5:x" splits into three parts, and only the first two are used.
            String[] tId = themeName.split(":");
            if (tId.length > 1) {
                int mode = -1;
                int themeId = -1;
                try {
                    // Both parts must parse as ints; if either fails, the -1 left behind makes the
                    // check below skip the theme. So a dynamic-story id is only routed when it is
                    // numeric. Example: "2:14" gives mode 2, and theme 14 goes to the story store.
                    mode = Integer.parseInt(tId[0]);
                    themeId = Integer.parseInt(tId[1]);
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
                if (mode != -1 && themeId != -1) {
                    // Modes other than 1, 2 and 3 pass the check but match no branch, so such
                    // themes are dropped after logging.
                    if (mode == THEME_BLIND) {
                        CommonUtil.setBlindThemesData(context, themeId, theme);
                    } else if (mode == THEME_STORY) {
                        CommonUtil.setStoryThemesData(context, themeId, theme);
                    } else if (mode == THEME_DYNAMIC_STORY) {
                        CommonUtil.setDynamicStoryThemesData(context, themeId, theme);
                    }
                }
                Log.d(LOG_TAG, "saveGamesData:" + theme.getTheme_name() + "::" + theme.getLevelsCompleted());
            }
            Log.d(LOG_TAG, themeName);
        }
        CommonUtil.setTotalHints();

    }

    public static String buildThemeId(int mode, int theme) {
       // Builds an id for a non-dynamic theme by delegating with isDynamicStory false and an empty
       // story id.
       return buildThemeId(mode, theme, false, "");
    }

    /**
     * Builds the "mode:id" string that saveGameStats later splits: mode 17 gives "1:" plus the
     * theme, mode 21 gives "2:" plus the theme, or "3:" plus dynamicStoryId when isDynamicStory is
     * true. Example: mode 21 with theme 4, not dynamic, gives "2:4". Any other mode returns an
     * empty string, which saveGameStats would skip because it has no colon.
     */
    public static String buildThemeId(int mode, int theme, boolean isDynamicStory, String dynamicStoryId) {
        String id = "";
        if (mode == 17) {
            id += "1:" + theme;
        } else if (mode == 21) {
            if (! isDynamicStory) {
                id += "2:" + theme;
            } else {
                id += "3:" + dynamicStoryId;
            }
        }
        return id;
    }

}
