/*
 * Gathers the static helpers the game relies on: it launches share, store and feedback intents,
 * converts dp and px, builds pressed-state drawables, fetches text over HTTP, saves downloads to
 * private files, and reads gzipped JSON from assets or private storage into story and pack models.
 * Most of the code keeps player progress. It reads, merges, clears and reports per-theme levels,
 * word and hint index strings and open counts held in SharedPref and StoryPreferences. Server
 * progress is merged so local values only grow, and the static totals on SharedPref are reconciled
 * with their stored copies by keeping the larger value.
 */
package com.fendedex.kingdom.wordsearch.util;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.InsetDrawable;
import android.graphics.drawable.StateListDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.widget.Toast;

import com.crashlytics.android.Crashlytics;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonSyntaxException;
import com.fendedex.kingdom.wordsearch.MainScreen;
import com.fendedex.kingdom.wordsearch.R;
import com.fendedex.kingdom.wordsearch.WordsearchApp;
import com.fendedex.kingdom.wordsearch.content.BundledPuzzles;
import com.fendedex.kingdom.wordsearch.gameGenerater.ThemesData;
import com.fendedex.kingdom.wordsearch.gameutils.GameData;
import com.fendedex.kingdom.wordsearch.preferences.SharedPref;
import com.fendedex.kingdom.wordsearch.preferences.StoryPreferences;
import com.fendedex.kingdom.wordsearch.preferences.UserPreferences;
import com.fendedex.kingdom.wordsearch.screen.HomeScreen;
import com.fendedex.kingdom.wordsearch.services.ServerInteraction;
import com.fendedex.kingdom.wordsearch.singletons.ScreenSwitchHandler;
import com.fendedex.kingdom.wordsearch.story.PackItem;
import com.fendedex.kingdom.wordsearch.story.PackOfStories;
import com.fendedex.kingdom.wordsearch.story.Story;
import com.fendedex.kingdom.wordsearch.story.StoryPuzzle;
import com.fendedex.kingdom.wordsearch.utilities.Theme;
import com.fendedex.kingdom.wordsearch.utilities.Urls;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.ByteBuffer;
import java.nio.CharBuffer;
import java.nio.charset.CharacterCodingException;
import java.nio.charset.Charset;
import java.nio.charset.CharsetDecoder;
import java.nio.charset.CharsetEncoder;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.TimeZone;
import java.util.regex.Pattern;
import java.util.zip.GZIPInputStream;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CommonUtil {

    /**
     * Theme-type codes numbered 1 to 5. buildThemeId writes the same numbers 1 to 4 as literal
     * prefixes, and buildTestDeepLink puts THEME_STATIC_STORY first in its id parameter, so
     * changing a value here does not change either of those strings.
     */
    public static final int THEME_BLIND = 1;
    public static final int THEME_STATIC_STORY = 2;
    public static final int THEME_DYNAMIC_STORY = 3;
    public static final int THEME_CLASSIC = 4;
    public static final int THEME_DAILY_QUEST = 5;

    private static final String LOG_TAG = CommonUtil.class.getSimpleName();

    /**
     * Parses the string into a Uri and sends an ACTION_VIEW intent for it. If no installed app can
     * handle that Uri, the ActivityNotFoundException is caught and dropped, so nothing opens and
     * the caller gets no signal. A malformed string still parses; only the lookup for a handler
     * can fail here.
     */
    public static void launchMarket(Activity activity, String links) {
        try {
            Uri uri = Uri.parse(links);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            activity.startActivity(intent);

        } catch (ActivityNotFoundException anfe) {
        }
    }

    /**
     * Joins a fixed prefix, the version name from getAppVersion and a fixed suffix. When the
     * version lookup fails, getAppVersion returns an empty string and the subject keeps both
     * surrounding spaces with nothing between them.
     */
    public static String buildFeedbackEmailSubject(Context context) {
        return "Word Search Blind " + getAppVersion(context) + " | " + "Feedback";

    }

    /**
     * Builds a plain-text body from a heading, the player line from getUserInfo, the device
     * manufacturer and model, the OS release and the locale display name. It then hands the body
     * to a send intent. A null activity returns before any of this runs, so callers may pass a
     * possibly detached activity.
     */
    public static void sendEmail(String subject, Activity mActivity) {

        if (mActivity == null)
            return;

        String model = Build.MANUFACTURER + " " + Build.MODEL;
        String version = Build.VERSION.RELEASE;
        String language = Locale.getDefault().getDisplayName();

        String body = "Feedback:" + "\n\n\n" + "To help us help you faster:" + "\n"
                + getUserInfo(mActivity)
                + "Device Name: " + model + "\n" + "Android Version: " + version + "\n" + "Language: " + language;

        String[] TO = {"feedback@app-studio.example"};
        Intent emailIntent = new Intent(Intent.ACTION_SEND);

        // The intent is pinned to one mail app's package only when isPackageInstalled finds it.
        // Otherwise it stays open to any app that handles ACTION_SEND with this type.
        if (isPackageInstalled("com.google.android.gm", mActivity)) {
            emailIntent.setPackage("com.google.android.gm");
        }
        emailIntent.putExtra(Intent.EXTRA_EMAIL, TO);
        emailIntent.putExtra(Intent.EXTRA_SUBJECT, subject);
        emailIntent.putExtra(Intent.EXTRA_TEXT, body);
        // The message/rfc822 type limits the handlers to apps that declare mail support, not every
        // text-sharing app.
        emailIntent.setType("message/rfc822");

        // If no handler is found, the exception is swallowed, so the feedback screen stays where
        // it was with no message shown.
        try {
            mActivity.startActivity(emailIntent);

        } catch (ActivityNotFoundException e) {
            // cannot send email for some reason
        }
    }

    /**
     * Picks the id prefix from the stored user type. "player" gives P- and "guest" gives G-, and
     * any other type adds no line at all. For example, a guest with id 42 gives "User Info: G-42"
     * followed by a newline, which sendEmail places before the device lines.
     */
    private static String getUserInfo(Context context) {
        if (SharedPref.getUserType(context).equals("player")) {
            return "User Info: P-" + SharedPref.getUserId(context) + "\n";
        } else if (SharedPref.getUserType(context).equals("guest")) {
            return "User Info: G-" + SharedPref.getUserId(context) + "\n";
        }
        return "";
    }

    /**
     * Starts from true and only flips to false when PackageManager throws NameNotFoundException.
     * So the result answers "is a package with this name known to this device". The GET_ACTIVITIES
     * flag just shapes the returned info, which is ignored.
     */
    private static boolean isPackageInstalled(String string, Context context) {
        boolean found = true;
        PackageManager pm = context.getPackageManager();
        try {
            pm.getPackageInfo(string, PackageManager.GET_ACTIVITIES);
        } catch (PackageManager.NameNotFoundException e) {
            found = false;
        }
        return found;
    }

    /**
     * Looks up this app's own package info and returns its versionName. If the lookup throws
     * NameNotFoundException, the initial empty string is returned instead.
     */
    public static String getAppVersion(Context c) {
        String version = "";
        try {
            PackageInfo pInfo = c.getPackageManager().
                    getPackageInfo(c.getPackageName(), 0);
            version = pInfo.versionName;

        } catch (PackageManager.NameNotFoundException e) {
        }
        return version;
    }

    /**
     * Sends the subject and a text made of two string resources around a store link for this
     * package. Unlike launchMarket and sendEmail there is no catch here: if no app handles
     * ACTION_SEND, the exception reaches the caller.
     */
    public static void onShareClick(Activity activity) {

        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);
        sendIntent.putExtra(Intent.EXTRA_SUBJECT, activity.getResources().getString(R.string.shared_subject));
        sendIntent.putExtra(Intent.EXTRA_TEXT,
                activity.getResources().getString(R.string.shared_text_1)
                        + " https://play.google.com/store/apps/details?id="
                        + "com.fendedex.kingdom.wordsearch\n\n"
                        + activity.getResources().getString(R.string.shared_text_2));
        sendIntent.setType("text/plain");

        activity.startActivity(sendIntent);
    }

    /**
     * Moves the current time back by diff_Day calendar days and formats it as dd-MM-yy in the
     * default time zone. So 0 gives today, 1 gives yesterday, and a negative count moves forward
     * in time.
     */
    public static String getData(String str_date, int diff_Day) {

        SimpleDateFormat FormattedDATE = new SimpleDateFormat("dd-MM-yy");
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DATE, -diff_Day);
        return FormattedDATE.format(c.getTime());

    }


    /**
     * Returns true only when Play Services reports SUCCESS; every other code returns false. The
     * error dialog is shown only when displayError is set and the library says the user can fix
     * the problem, for example by updating. The dialog is built with request code 9000.
     */
    public static boolean checkPlayServices(Activity activity, boolean displayError) {

        GoogleApiAvailability googleAPI = GoogleApiAvailability.getInstance();
        int resultCode = googleAPI.isGooglePlayServicesAvailable(activity);
        if (resultCode != ConnectionResult.SUCCESS) {
            if (displayError && googleAPI.isUserResolvableError(resultCode)) {
                googleAPI.getErrorDialog(activity, resultCode, 9000).show();
            }
            return false;
        }
        return true;

    }

    /**
     * Compares densityDpi with the six named density constants and toasts the matching bucket
     * label. Any value that is not exactly one of those six, such as 400 dpi, falls through to
     * "default".
     */
    public static void getResolution(Context context) {
        int sc = context.getResources().getDisplayMetrics().densityDpi;
        switch (sc) {
            case DisplayMetrics.DENSITY_LOW:
                Toast.makeText(context, "LDPI", Toast.LENGTH_SHORT).show();
                break;
            case DisplayMetrics.DENSITY_MEDIUM:
                Toast.makeText(context, "MDPI", Toast.LENGTH_SHORT).show();
                break;
            case DisplayMetrics.DENSITY_HIGH:
                Toast.makeText(context, "HDPI", Toast.LENGTH_SHORT).show();
                break;
            case DisplayMetrics.DENSITY_XHIGH:
                Toast.makeText(context, "XHDPI", Toast.LENGTH_SHORT).show();
                break;
            case DisplayMetrics.DENSITY_XXHIGH:
                Toast.makeText(context, "XXHDPI", Toast.LENGTH_SHORT).show();
                break;
            case DisplayMetrics.DENSITY_XXXHIGH:
                Toast.makeText(context, "XxXHDPI", Toast.LENGTH_SHORT).show();
                break;
            default:
                Toast.makeText(context, "default", Toast.LENGTH_SHORT).show();
                break;
        }
    }

    /**
     * Uses a do/while(false) block so each match can break out to the single return. The id is
     * compared with each achievement id string resource in turn, and the first equal one picks the
     * internal name. An id with no match returns null, and a null id throws at the first equals.
     * getAchievementIdFromName holds the inverse table, so a new achievement must be added to
     * both.
     */
    public static String getAchievementFromId(String id,Context context) {

        String achievement = null;

        do {

            if (id.equals(context.getString(R.string.perfect_ten_id))) {
                achievement = "perfect_ten";
                break;
            }

            if (id.equals(context.getString(R.string.blind_love_id))) {
                achievement = "blind_love";
                break;
            }

            if (id.equals(context.getString(R.string.a_tall_story_id))) {
                achievement = "a_tall_story";
                break;
            }

            if (id.equals(context.getString(R.string.a_flying_start_id))) {
                achievement = "a_flying_start";
                break;
            }

            if (id.equals(context.getString(R.string.attaboy_id))) {
                achievement = "attaboy";
                break;
            }

            if (id.equals(context.getString(R.string.bat_a_thousand_id))) {
                achievement = "bat_a_thousand";
                break;
            }

            if (id.equals(context.getString(R.string.beat_the_clock_id))) {
                achievement = "beat_the_clock";
                break;
            }

            if (id.equals(context.getString(R.string.brave_out_id))) {
                achievement = "brave_out";
                break;
            }

            if (id.equals(context.getString(R.string.three_cheers_id))) {
                achievement = "three_cheers";
                break;
            }

            if (id.equals(context.getString(R.string.do_your_share_id))) {
                achievement = "do_your_share";
                break;
            }

            if (id.equals(context.getString(R.string.gift_a_smile_id))) {
                achievement = "gift_a_smile";
                break;
            }

            if (id.equals(context.getString(R.string.save_our_ship_id))) {
                achievement = "save_our_ship";
                break;
            }

            if (id.equals(context.getString(R.string.take_five_id))) {
                achievement = "take_five";
                break;
            }

            if (id.equals(context.getString(R.string.bibliophile_id))) {
                achievement = "bibliophile";
                break;
            }

            if (id.equals(context.getString(R.string.happy_shop_id))) {
                achievement = "happy_shop";
                break;
            }

            if (id.equals(context.getString(R.string.word_worm_id))) {
                achievement = "word_worm";
                break;
            }

            if (id.equals(context.getString(R.string.wordholic_id))) {
                achievement = "wordholic";
                break;
            }

            if (id.equals(context.getString(R.string.logophile_id))) {
                achievement = "logophile";
                break;
            }

        } while (false);

        return achievement;
    }

    /**
     * Inverse of getAchievementFromId: it maps the internal name back to the id string resource
     * with the same do/while(false) break pattern. An unknown name returns null. The name must be
     * non-null because equals is called on it.
     */
    public static String getAchievementIdFromName(String achievementName, Context context) {

        String achievement = null;

        do {

            if (achievementName.equals("perfect_ten")) {
                achievement = context.getString(R.string.perfect_ten_id);
                break;
            }

            if (achievementName.equals("blind_love")) {
                achievement = context.getString(R.string.blind_love_id);
                break;
            }

            if (achievementName.equals("a_tall_story")) {
                achievement = context.getString(R.string.a_tall_story_id);
                break;
            }

            if (achievementName.equals("a_flying_start")) {
                achievement = context.getString(R.string.a_flying_start_id);
                break;
            }

            if (achievementName.equals("attaboy")) {
                achievement = context.getString(R.string.attaboy_id);
                break;
            }

            if (achievementName.equals("bat_a_thousand")) {
                achievement = context.getString(R.string.bat_a_thousand_id);
                break;
            }

            if (achievementName.equals("beat_the_clock")) {
                achievement = context.getString(R.string.beat_the_clock_id);
                break;
            }

            if (achievementName.equals("brave_out")) {
                achievement = context.getString(R.string.brave_out_id);
                break;
            }

            if (achievementName.equals("three_cheers")) {
                achievement = context.getString(R.string.three_cheers_id);
                break;
            }

            if (achievementName.equals("do_your_share")) {
                achievement = context.getString(R.string.do_your_share_id);
                break;
            }

            if (achievementName.equals("gift_a_smile")) {
                achievement = context.getString(R.string.gift_a_smile_id);
                break;
            }

            if (achievementName.equals("save_our_ship")) {
                achievement = context.getString(R.string.save_our_ship_id);
                break;
            }

            if (achievementName.equals("take_five")) {
                achievement = context.getString(R.string.take_five_id);
                break;
            }

            if (achievementName.equals("bibliophile")) {
                achievement = context.getString(R.string.bibliophile_id);
                break;
            }

            if (achievementName.equals("happy_shop")) {
                achievement = context.getString(R.string.happy_shop_id);
                break;
            }

            if (achievementName.equals("word_worm")) {
                achievement = context.getString(R.string.word_worm_id);
                break;
            }

            if (achievementName.equals("wordholic")) {
                achievement = context.getString(R.string.wordholic_id);
                break;
            }

            if (achievementName.equals("logophile")) {
                achievement = context.getString(R.string.logophile_id);
                break;
            }

        } while (false);

        return achievement;
    }


    /**
     * Converts dp to px as dp × densityDpi / 160. For example, 5 dp on a 480 dpi screen is 5 × 3 =
     * 15 px. The result is a float, and callers here cast it to int, which truncates: 116 dp at
     * 420 dpi is 304.5, giving 304.
     */
    public static float dpToPx(Context context, float dp) {
        float scale;

        if (context != null) {
            scale = context.getResources().getDisplayMetrics().densityDpi / 160.0f;
        } else {
            scale = 1 / 160f;
        }

        return dp * scale;
    }


    /**
     * Divides a pixel size by the display density factor, which is 1.0 at 160 dpi. For example,
     * 300 px at density 2.0 gives 150 dp. A null context returns 1 without reading any metrics.
     */
    public static float getSizeInDp(Context context, float size) {
        if (context == null) {
            return 1;
        }

        float scale = context.getResources().getDisplayMetrics().density;

        return size / scale;

    }

    //Drawables
    public static Drawable getLevelStateDrawable(Context context, String normalBg, String pressedBg, boolean showBorder) {

        // Builds the unpressed oval from normalBg and, when showBorder is set, draws a 5 dp ring
        // in the pressed color around it. Both colors go through Color.parseColor, so they must be
        // strings such as #RRGGBB or #AARRGGBB; anything else throws IllegalArgumentException.
        GradientDrawable drawableNormal = new GradientDrawable();
        drawableNormal.setShape(GradientDrawable.OVAL);
        drawableNormal.setColor(Color.parseColor(normalBg));
        if (showBorder) {
            drawableNormal.setStroke((int) dpToPx(context, 5), Color.parseColor(pressedBg));
        }

        // Both states get the same 116 dp intrinsic size, so the view does not change size when
        // pressed.
        drawableNormal.setSize(((int) dpToPx(context, 116)), ((int) dpToPx(context, 116)));

        GradientDrawable drawablePressed = new GradientDrawable();
        drawablePressed.setShape(GradientDrawable.OVAL);
        drawablePressed.setColor(Color.parseColor(pressedBg));
        drawablePressed.setSize(((int) dpToPx(context, 116)), ((int) dpToPx(context, 116)));
        StateListDrawable stateListDrawable = new StateListDrawable();
        // The first entry uses the negated pressed attribute, so it only matches when the view is
        // not pressed. That makes the two entries exclusive, and their order does not matter here,
        // unlike in getStateDrawable.
        stateListDrawable.addState(new int[]{-android.R.attr.state_pressed}, drawableNormal);
        stateListDrawable.addState(new int[]{android.R.attr.state_pressed}, drawablePressed);

        return stateListDrawable;

    }


    public static Drawable getStateDrawable(Context context, int readStoryBgColor, int readStoryBgPressedColor, int roundRadiusValueInDp) {

        // The corner radius is given in dp and converted once, so the pressed and normal
        // rectangles share the same rounding.
        float roundRectRadius = CommonUtil.dpToPx(context, roundRadiusValueInDp);

        GradientDrawable readStoryDefaultDrawable = new GradientDrawable();
        readStoryDefaultDrawable.setCornerRadius(roundRectRadius);
        readStoryDefaultDrawable.setColor(readStoryBgColor);

        GradientDrawable readStoryDefaultDrawablePressed = new GradientDrawable();
        readStoryDefaultDrawablePressed.setCornerRadius(roundRectRadius);
        readStoryDefaultDrawablePressed.setColor(readStoryBgPressedColor);


        StateListDrawable stateListDrawable = new StateListDrawable();
        // StateListDrawable uses the first entry that matches, and the empty state set matches
        // every state. The pressed entry must therefore be added before the catch-all, or the
        // pressed color would never show.
        stateListDrawable.addState(new int[]{android.R.attr.state_pressed}, readStoryDefaultDrawablePressed);
        stateListDrawable.addState(new int[]{}, readStoryDefaultDrawable);

        return stateListDrawable;
    }

    /**
     * Runs a blocking GET with a 5 s connect and 8 s read timeout, so it must not run on the main
     * thread; downloadDailyPzl calls it from a background task. Lines are joined with no
     * separator, so a body of "a", newline, "b" comes back as "ab". Any IOException, including a
     * malformed URL or an HTTP error status that makes getInputStream throw, leaves the result as
     * the empty string. The method therefore never returns null.
     */
    public static String fetchData(String stringUrl) {
        HttpURLConnection urlConnection = null;
        BufferedReader reader = null;
        String dataString = "";
        try {
            URL url = new URL(stringUrl);
            urlConnection = (HttpURLConnection) url.openConnection();

            urlConnection.setConnectTimeout(5000);
            urlConnection.setReadTimeout(8000);
            urlConnection.setRequestMethod("GET");
            urlConnection.connect();

            InputStream inputStream = urlConnection.getInputStream();
            StringBuffer buffer = new StringBuffer();
            if (inputStream == null) {
                return dataString;
            } else {
                // InputStreamReader without a charset uses the platform default, which is UTF-8 on
                // Android.
                reader = new BufferedReader(new InputStreamReader(inputStream));

                String line;
                while ((line = reader.readLine()) != null) {
                    buffer.append(line);
                }

                // An empty body returns the same empty string as a failure, so callers cannot tell
                // "no data" from "request failed".
                if (buffer.length() == 0) {
                    // InputStream was empty.  No point in parsing.
                    return dataString;
                }

                dataString = buffer.toString();
                Log.d(LOG_TAG + " : ", dataString);
            }

        } catch (IOException e) {
            Log.d(LOG_TAG + " : ", "Network IOException In FileFetch: \n" + e.toString());
            e.printStackTrace();
        } finally {

            // The finally block runs even after the early returns above, so the connection and the
            // reader are released on every path.
            if (urlConnection != null) {
                urlConnection.disconnect();
            }
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                    Log.e(LOG_TAG, "Error closing InputStream", e);
                }
            }
        }

        return dataString;
    }


    //Downloads the content of the given URL into the given private file
    public static boolean downloadAndSaveFile(String url, String filepath, Context context) {

        // The result stays false until the whole body has been copied. It is copied in 1024-byte
        // chunks into an app-private file opened with MODE_PRIVATE, which replaces any earlier
        // file of that name. filepath must be a bare file name, because openFileOutput rejects
        // path separators. That IllegalArgumentException, like every other failure, is caught
        // below and turned into false, so callers should check the returned boolean.
        boolean result = false;

        HttpURLConnection urlConnection = null;
        InputStream inputStream = null;
        OutputStream os = null;

        try {
            URL myUrl = new URL(url);
            urlConnection = (HttpURLConnection) myUrl.openConnection();
            // Connect and read timeouts are both 7 s, so a stalled download fails after that long
            // without data instead of blocking forever.
            urlConnection.setConnectTimeout(7000);
            urlConnection.setReadTimeout(7000);
            urlConnection.setDoOutput(false);
            urlConnection.setRequestMethod("GET");

            inputStream = new BufferedInputStream(urlConnection.getInputStream(), 8192);
            os = context.openFileOutput(filepath, Context.MODE_PRIVATE);
            byte data[] = new byte[1024];
            int count;
            while ((count = inputStream.read(data)) != -1) {
                os.write(data, 0, count);
            }

            // The streams are closed here on success and again in finally. Closing an already
            // closed stream does nothing, so the repeat is harmless.
            os.flush();

            // Close and away!
            os.close();
            inputStream.close();

            result = true;

        } catch (MalformedURLException e) {
            e.printStackTrace();
            result = false;

        } catch (Exception e) {

            // Write the error message to the log
            Log.e(LOG_TAG, e.toString());


            result = false;
        } finally {
            if (os != null) {
                try {
                    os.close();
                } catch (IOException e) {
                    Log.e(LOG_TAG, e.toString());
                }
            }
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    Log.e(LOG_TAG, e.toString());
                }
            }
            if (urlConnection != null) {
                urlConnection.disconnect();
            }
        }

        return result;
    }

    // Removes leading and trailing whitespace from the given array of words and then checks if the provided String is present in that array or not.

    public static boolean containsString(String[] wordsList, String word) {
        // Only the list entries are trimmed, not the word being searched. An entry " cat " matches
        // "cat", but the word " cat" matches nothing unless an entry has the same spaces inside.
        // An empty array returns false.
        boolean result = false;
        for (int i = 0; i < wordsList.length; i++) {
            String str = wordsList[i].trim();
            if (str.equals(word)) {
                result = true;
                break;
            }
        }
        return result;
    }

    /**
     * Opens the file from the APK assets or from the app's private files, depending on the flag.
     * It gunzips the whole file into memory and decodes the bytes with the default charset. It
     * returns null for a null context or on any IOException, which covers a missing file and data
     * that is not gzip (ZipException is an IOException). The read helpers near the end of this
     * class prefix asset paths with "bundled_stories/" before calling it.
     */
    public static String readCompressedFile(Context context, String filePath, boolean isFromAsset) {

        String result = null;

        if (context != null) {

            InputStream is = null;
            GZIPInputStream gis = null;
            try {

                if (isFromAsset) {
                    is = context.getAssets().open(filePath);
                } else {
                    is = context.openFileInput(filePath);
                }
                gis = new GZIPInputStream(is);
                ByteArrayOutputStream fos = new ByteArrayOutputStream();
                byte[] buffer = new byte[1024];
                int len;

                while ((len = gis.read(buffer)) != -1) {
                    fos.write(buffer, 0, len);
                }

                fos.close();
                gis.close();

                // The String is built after the loop has drained the gzip stream, so a partial
                // read never produces a result; the exception path leaves it null.
                result = new String(fos.toByteArray());


            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                if (gis != null) {
                    try {
                        gis.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                if (is != null) {
                    try {
                        is.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }


        return result;
    }


    /**
     * Treats null, the empty string and "0" alike as "no local version yet". Any other value, even
     * one that isValidVersion would reject, counts as already downloaded.
     */
    public static boolean firstTimeDownload(String versionLocal) {

        return (versionLocal == null || versionLocal.isEmpty() || versionLocal.equals("0"));

    }

    /**
     * Rejects null and empty strings, then splits on a literal dot. String.split drops trailing
     * empty parts, so strings made only of dots, such as "." or "...", give zero parts and are
     * rejected. Anything with at least one other character passes: "1.2" gives two parts and "abc"
     * gives one, so both are valid.
     */
    public static boolean isValidVersion(String version) {

        boolean result = true;

        if (version == null || version.isEmpty()) {
            result = false;
        } else {
            String[] parts = version.split(Pattern.quote("."));

            if (parts == null || parts.length <= 0) {
                result = false;
            }
        }
        return result;
    }


    // Returns true if the server version is set and differs from the local one
    public static boolean compareVersion(String versionLocal, String versionServer) {

        // The versions are compared as plain strings, not as numbers. "1.10" and "1.1" count as
        // different, and so do "1.0" and "1.0.0". A null local version with a non-empty server
        // version returns true.
        boolean result = false;

        if (versionServer == null || versionServer.isEmpty()) {
            result = false;
        } else {
            if (!versionServer.equals(versionLocal)) {
                result = true;
            } else {
                result = false;
            }
        }
        return result;
    }


    /**
     * Walks every key, turns nested arrays and objects into lists and maps, and then casts each
     * value to String. So every value in the object must be a JSON string: a number, boolean,
     * JSONObject.NULL or nested container throws ClassCastException. Keys keep whatever order the
     * HashMap gives them.
     */
    public static Map<String, String> toMap(JSONObject object) throws JSONException {
        Map<String, String> map = new HashMap();

        Iterator<String> keysItr = object.keys();
        while (keysItr.hasNext()) {
            String key = keysItr.next();
            Object value = object.get(key);
            if (value instanceof JSONArray) {
                value = toList((JSONArray) value);
            } else if (value instanceof JSONObject) {
                value = toMap((JSONObject) value);
            }
            map.put(key, (String) value);
        }
        return map;
    }

    /**
     * Converts each element in index order, so the list keeps the array order. Nested arrays
     * recurse here, and nested objects go through toMap with the same string-only rule.
     */
    public static List<Object> toList(JSONArray array) throws JSONException {
        List<Object> list = new ArrayList();
        for (int i = 0; i < array.length(); i++) {
            Object value = array.get(i);
            if (value instanceof JSONArray) {
                value = toList((JSONArray) value);
            } else if (value instanceof JSONObject) {
                value = toMap((JSONObject) value);
            }

            list.add(value);
        }

        return list;

    }

    /**
     * Returns true only when the name is one of the bundled story files and StoryPreferences has
     * not marked that file as updated. Once a newer copy has been downloaded, reads switch to
     * private storage. Null or empty names and a null context return false. The readPackItems,
     * readStory and readStoryPzl helpers use this to choose the source.
     */
    public static boolean isReadFromAssets(String fileName, Context context) {

        boolean readFromAssets = false;

        if (context != null && fileName != null && !(fileName.isEmpty())) {

            boolean isBundledFile = isBundledFile(fileName, context);

            if (isBundledFile) {
                // The updated flag is read per file name, so a downloaded copy of one bundled file
                // does not move any other file off the assets.
                boolean bundledFilesUpdated = StoryPreferences.getInstance(context).getBundledFileUpdated(fileName);
                if (!bundledFilesUpdated) {
                    readFromAssets = true;
                }
            }

        }

        Log.d("DataLoader", "Assets:" + readFromAssets + ":Filename:" + fileName);
        return readFromAssets;
    }

    public static boolean isBundledFile(String file, Context context) {

        boolean isBundledFile = false;

        // Each entry of the bundled_story_files array resource is trimmed before the compare, but
        // the argument is not. A listed name with stray spaces still matches; a padded argument
        // does not.
        if (file != null && !(file.isEmpty()) && context != null) {
            String[] bundledFile = context.getResources().getStringArray(R.array.bundled_story_files);
            for (int k = 0; k < bundledFile.length; k++) {
                String v = bundledFile[k].trim();
                if (v.equals(file)) {
                    isBundledFile = true;
                    break;
                }
            }
        }

        Log.d("DataLoader", "BundledFile:" + isBundledFile + ":file:" + file);

        return isBundledFile;
    }

    public static boolean isBundledStory(String storyName, Context context) {

        boolean isBundledStory = false;

        // Unlike isBundledFile, neither side is trimmed here, so the story name must equal a
        // bundled_stories entry exactly, including case and spaces.
        if (storyName != null && !(storyName.isEmpty()) && context != null) {
            String[] bundledStories = context.getResources().getStringArray(R.array.bundled_stories);
            for (int k = 0; k < bundledStories.length; k++) {
                String v = bundledStories[k];
                if (storyName.equals(v)) {
                    isBundledStory = true;
                    break;
                }
            }
        }


        return isBundledStory;
    }


    public static boolean isBundledStoryId(Context context, String storyId) {

        boolean isBundledStoryId = false;

        // Exact match against the bundled_stories_id array, with the same no-trim rule as
        // isBundledStory. Null or empty ids and a null context return false.
        if (storyId != null && !(storyId.isEmpty()) && context != null) {
            String[] bundledStoryIds = context.getResources().getStringArray(R.array.bundled_stories_id);
            for (int k = 0; k < bundledStoryIds.length; k++) {
                String v = bundledStoryIds[k];
                if (storyId.equals(v)) {
                    isBundledStoryId = true;
                    break;
                }
            }
        }


        return isBundledStoryId;
    }


    /**
     * Each array entry is a "name,version" pair. It is split on commas, and both parts are
     * trimmed. For example, "abc , 2" yields name "abc" and version "2". Entries with fewer than
     * two parts are skipped, and parts after the second are ignored. The first matching name wins.
     * No match, or a null or empty name, returns "".
     */
    public static String getBundledVersion(String storyName, Context context) {

        String version = "";

        if (storyName != null && !(storyName.isEmpty()) && context != null) {

            String[] stories_version = context.getResources().getStringArray(R.array.bundled_stories_version);

            for (String storyVersion : stories_version) {
                String[] parts = storyVersion.split(",");
                if (parts.length >= 2) {
                    String story = parts[0].trim();
                    String ver = parts[1].trim();
                    Log.d(LOG_TAG, "Story : " + story + ": Version :" + ver);
                    if (storyName.equals(story)) {
                        version = ver;
                        break;
                    }
                }

            }

        }

        return version;
    }

    public static Drawable getDrawableFromResources(Context context, int drawableId) {
        //Compatiblility
        Drawable drawable;

        // From API 21 on, the theme-aware overload is used so that theme attributes inside the
        // drawable resolve against the context's theme. Older releases only have the one-argument
        // form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            drawable = context.getResources().getDrawable(drawableId, context.getTheme());
        } else {
            drawable = context.getResources().getDrawable(drawableId);
        }

        return drawable;

    }


    /**
     * Makes the circle square inside a rectangular cell by insetting the longer side by half the
     * difference. For example, a cell 40 wide and 60 tall gives hDiff (60−40)/2 = 10, so 10 px
     * come off top and bottom, leaving 40 × 40. Integer division drops a leftover pixel: a
     * difference of 41 insets 20 on each side. A zero or negative dimension skips the inset
     * entirely.
     */
    public static Drawable createCircleHintDrawable(int cellHeight, int cellWidth, Context context) {

        Drawable drawable = getDrawableFromResources(context, R.drawable.circle);

        int wDiff = 0;
        int hDiff = 0;

        if (cellHeight > 0 && cellWidth > 0) {

            if (cellWidth <= cellHeight) {//height will be adjusted
                hDiff = (cellHeight - cellWidth) / 2;
            } else { //width will be adjusted
                wDiff = (cellWidth - cellHeight) / 2;
            }
        }


        InsetDrawable insetDrawable = new InsetDrawable(drawable, wDiff, hDiff, wDiff, hDiff);

        return insetDrawable;
    }

    /**
     * Looks through the keys of the map stored under "sp_daily_themes_data" for one equal to
     * questDate, which is the same test as containsKey. A null map returns false, and questDate
     * must be non-null because equals is called on it.
     */
    public static boolean isDailyPuzzleDownloadedForQuest(String questDate, Context context) {

        boolean isDownloaded = false;

        Map<String, String> dailyQuestMap = SharedPref.getMapString(context, "sp_daily_themes_data");

        if (dailyQuestMap != null) {

            Iterator<String> iterator = dailyQuestMap.keySet().iterator();

            while (iterator.hasNext()) {

                String date = iterator.next();
                Log.d(LOG_TAG, "QuestDate:" + questDate + ":Date:" + date);
                if (questDate.equals(date)) {
                    isDownloaded = true;
                    break;
                }
            }
        }

        return isDownloaded;
    }


    /**
     * Formats the instant in the device's default time zone and locale. An invalid pattern makes
     * the SimpleDateFormat constructor throw IllegalArgumentException.
     */
    public static String getDate(long milliSeconds, String dateFormat) {
        // Create a DateFormatter object for displaying date in specified format.
        SimpleDateFormat formatter = new SimpleDateFormat(dateFormat);

        // Create a calendar object that will convert the date and time value in milliseconds to date.
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(milliSeconds);
        return formatter.format(calendar.getTime());
    }

    /**
     * Parses a dd-MM-yy string and formats the full weekday name in the default locale. On a parse
     * failure the date stays null and a fixed fallback string is returned instead of a weekday.
     * getQuestName compares against English day names, so on other locales it falls back to its
     * generic quest title.
     */
    public static String getDayOfWeek(String dateInStr) {


        String dayOfTheWeek;


        SimpleDateFormat inFormat = new SimpleDateFormat("dd-MM-yy");
        Date date = null;
        try {
            date = inFormat.parse(dateInStr);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        if (date == null) {
            return "Li`l Tail";
        }
        SimpleDateFormat outFormat = new SimpleDateFormat("EEEE"); //or "EE" if you prefer the short version
        dayOfTheWeek = outFormat.format(date);
        Log.d("tag_daily_quest", "weekday :" + dayOfTheWeek);
        return dayOfTheWeek;

    }

    /**
     * The Calendar is set to GMT, but the SimpleDateFormat keeps the device's default zone. So the
     * "Z" pattern prints the device's own offset, for example "+0530" or "-0400".
     */
    public static String getTimeZone() {

        String timeZoneStr = "";

        try {

            Calendar cal = Calendar.getInstance(TimeZone.getTimeZone("GMT"), Locale.getDefault());
            // Converts GMT offset(hours, minutes and seconds) to Numeric timezone(GMT-4:00)
            SimpleDateFormat df = new SimpleDateFormat("Z", Locale.getDefault());
            String timezone = df.format(cal.getTime());
            // Cuts the five-character offset into sign-and-hours and minutes. For example, "+0530"
            // gives "GMT+05:30". If formatting or cutting throws, the catch falls back to the
            // short standard name of the default time zone.
            timeZoneStr = "GMT" + timezone.substring(0, 3) + ":" + timezone.substring(3, 5);
        } catch (Exception e) {
            //get standard time zone name (EDT)
            TimeZone defaultTimeZone = TimeZone.getDefault();
            timeZoneStr = defaultTimeZone.getDisplayName(false, TimeZone.SHORT);
        }

        return timeZoneStr;
    }

    public static String getCountryCode(Context context) {

        // The cached value is read first, so the telephony lookup runs only while nothing
        // non-empty has been stored. The cache must never return null, since isEmpty is called on
        // it directly.
        String countryCode = SharedPref.getCountryCode(context);

        if (countryCode.isEmpty()) {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            // The network country ISO is a lowercase two-letter code such as "us". It is stored
            // uppercased. If there is no network, it is empty, which keeps the cache empty so the
            // next call tries the lookup again.
            countryCode = tm.getNetworkCountryIso();
            SharedPref.setCountryCode(context, countryCode.toUpperCase());
        }

        return countryCode.toUpperCase();
    }

    public static String getInstanceId(Context context) {
        String deviceId = "";
        try {
            // The Firebase instance id call throws IllegalStateException when Firebase has not
            // been set up in this process. That case returns the empty string instead of crashing.
            deviceId = FirebaseInstanceId.getInstance().getId();
        } catch (IllegalStateException e){
            e.printStackTrace();
        }
        return deviceId;
    }


    public static void setCountryCode(String deviceId) {
        // Stores the argument through the application context as the cached country code.
        // getCountryCode then returns it uppercased and no longer asks the telephony service.
        SharedPref.setCountryCode(WordsearchApp.getContext(), deviceId);
    }


    /**
     * When the model already starts with the manufacturer, case-sensitively, only the uppercased
     * model is returned. For example, maker "acme" and model "acme X1" give "ACME X1". Otherwise
     * the maker is uppercased and the model is kept as is, so "acme" and "X1" also give "ACME X1".
     */
    public static String getDeviceName() {
        String manufacturer = Build.MANUFACTURER;
        String model = Build.MODEL;
        if (model.startsWith(manufacturer)) {
            return model.toUpperCase();
        } else {
            return manufacturer.toUpperCase() + " " + model;
        }
    }




    public static void testUpdateStatsBlindTheme(Context context) {

        Theme testTheme = new Theme();

        int testThemeId = 27;

        testTheme.setTheme_name(ThemesData.getThemesName(testThemeId));

        testTheme.setLevelsCompleted(SharedPref.HARVEST_LOCK_NO);

        testTheme.setCurrent_word_index(SharedPref.getString(context, ThemesData.getThemesName(testThemeId)));

        testTheme.setCurrent_hint(SharedPref.getString(context, ThemesData.getThemesName(testThemeId) + "_hint"));

        testTheme.setTimesOpened(StoryPreferences.getInstance(context)
                .getThemeOpened(CommonMethods
                        .getThemeName(MyConstants.Mode.BLIND, testThemeId)));
    }

    public static void testUpdateStatsStoryTheme(Context context) {

        Theme testTheme = new Theme();

        int testThemeId = 1;

        GameData.CURRENT_STORY = testThemeId;

        testTheme.setTheme_name(ThemesData.getThemesName(21));

        testTheme.setLevelsCompleted(StoryPreferences.getInstance(context).getCurrentLevel(testThemeId));

        testTheme.setCurrent_word_index(SharedPref.getString(context, ThemesData.getThemesName(21)));

        testTheme.setCurrent_hint(SharedPref.getString(context, ThemesData.getThemesName(21) + "_hint"));

        testTheme.setTimesOpened(StoryPreferences.getInstance(context)
                .getThemeOpened(CommonMethods
                        .getThemeName(MyConstants.Mode.STORY, testThemeId)));

    }

    public static void testUpdateStatsDynamicStoryTheme(Context context) {

        Theme testTheme = new Theme();

        int testThemeId = 12;
        int bundledStoryId = 1;

        GameData.CURRENT_STORY = testThemeId;

        GameData.CURRENT_DYNAMIC_STORY_ID = "100";

        testTheme.setTheme_name(ThemesData.getThemesName(21));

        testTheme.setLevelsCompleted(StoryPreferences.getInstance(context).getCurrentLevel(testThemeId));

        testTheme.setCurrent_word_index(SharedPref.getString(context, ThemesData.getThemesName(21)));

        testTheme.setCurrent_hint(SharedPref.getString(context, ThemesData.getThemesName(21) + "_hint"));

        testTheme.setTimesOpened(StoryPreferences.getInstance(context)
                .getThemeOpened(CommonMethods
                        .getThemeName(MyConstants.Mode.STORY, bundledStoryId)));
    }

    /**
     * Maps each of the 16 blind theme ids to the preference key that holds its count of unlocked
     * levels; any other id returns 0. These key strings must match, character for character, the
     * ones that setBlindThemesData writes and clearBlindThemesStats resets. Otherwise progress is
     * read from one key and written to another.
     */
    public static int getBlindThemeLevelsCompleted(int themeId, Context context){

        int levelsCompleted = 0;

        if (themeId == 30) {


            levelsCompleted = SharedPref.getInt(context, "brands_lavel_screen_lock");


        } else if (themeId == 10) {


            levelsCompleted = SharedPref.getInt(context, "christmas_lavel_screen_lock");

        } else if (themeId == 22) {


            levelsCompleted = SharedPref.getInt(context, "fashion_lavel_screen_lock");

        } else if (themeId == 24) {


            levelsCompleted = SharedPref.getInt(context, "gardening_lavel_screen_lock");

        } else if (themeId == 9) {


            levelsCompleted = SharedPref.getInt(context, "halooween_lavel_screen_lock");

        } else if (themeId == 27) {


            levelsCompleted = SharedPref.getInt(context, "harvest_lavel_screen_lock");

        } else if (themeId == 8) {


            levelsCompleted = SharedPref.getInt(context, "hollywood_lavel_screen_lock");

        } else if (themeId == 23) {


            levelsCompleted = SharedPref.getInt(context, "maths_lavel_screen_lock");

        } else if (themeId == 11) {


            levelsCompleted = SharedPref.getInt(context, "new_year_lavel_screen_lock");

        } else if (themeId == 36) {


            levelsCompleted = SharedPref.getInt(context, "olympic_lavel_screen_lock");

        } else if (themeId == 33) {


            levelsCompleted = SharedPref.getInt(context, "places_level_screen_lock");

        } else if (themeId == 34) {


            levelsCompleted = SharedPref.getInt(context, "school_level_screen_lock");

        } else if (themeId == 31) {


            levelsCompleted = SharedPref.getInt(context, "season_lavel_screen_lock");

        } else if (themeId == 20) {


            levelsCompleted = SharedPref.getInt(context, "blind_lavel_screen_lock");

        } else if (themeId == 32) {


            levelsCompleted = SharedPref.getInt(context, "usa_lavel_screen_lock");

        } else if (themeId == 12) {


            levelsCompleted = SharedPref.getInt(context, "valentine_lavel_screen_lock");

        }

        return levelsCompleted;
    }

    /**
     * Merges one blind theme's server stats into local storage without ever lowering local
     * progress. The game-over flag is only ever set to true here. The level count is taken from
     * the server when it is at least the local one. Word and hint index strings are taken only
     * when the server string is longer, and the opened count takes the larger value. An id outside
     * the 16 blind themes skips the level and string steps but still merges the opened count.
     */
    public static void setBlindThemesData(Context context, int themeId, Theme serverThemeData) {

        boolean setLevel = false;
        boolean gameOver = false;

        // Any completed status above 0 counts as game over; 0 or below leaves the stored flag as
        // it was.
        if (serverThemeData.getThemeCompletedStatus() > 0) {
            gameOver = true;
        }

        if (themeId == 30) {

            if (gameOver) {
                SharedPref.BRANDS_GAME_OVER = gameOver;
                SharedPref.putBoolean(context, "brands_game_over", gameOver);
            }


            // Equal counts also pass, so a matching level still lets a longer word or hint string
            // from the server be merged below.
            if (serverThemeData.getLevelsCompleted() >= SharedPref.getInt(context, "brands_lavel_screen_lock")) {
                setLevel = true;


                SharedPref.putInt(context, "brands_lavel_screen_lock", serverThemeData.getLevelsCompleted());

                SharedPref.BRANDS_LOCK_NO = serverThemeData.getLevelsCompleted();
            }

        } else if (themeId == 10) {

            if (gameOver) {
                SharedPref.CHRISTMAS_GAME_OVER = gameOver;
                SharedPref.putBoolean(context, "christmas_game_over", gameOver);
            }


            if (serverThemeData.getLevelsCompleted() >= SharedPref.getInt(context, "christmas_lavel_screen_lock")) {

                setLevel = true;

                SharedPref.putInt(context, "christmas_lavel_screen_lock", serverThemeData.getLevelsCompleted());

                SharedPref.CHRISTMAS_LOCK_NO = serverThemeData.getLevelsCompleted();
            }

        } else if (themeId == 22) {
            if (gameOver) {
                SharedPref.FASHION_GAME_OVER = gameOver;
                // This boolean key must match the one clearBlindThemesStats resets for this theme,
                // since the two are written separately.
                SharedPref.putBoolean(context, "fshion_game_over", gameOver);
            }


            if (serverThemeData.getLevelsCompleted() >= SharedPref.getInt(context, "fashion_lavel_screen_lock")) {
                setLevel = true;


                SharedPref.putInt(context, "fashion_lavel_screen_lock", serverThemeData.getLevelsCompleted());

                SharedPref.FASHION_LOCK_NO = serverThemeData.getLevelsCompleted();
            }

        } else if (themeId == 24) {

            if (gameOver) {
                SharedPref.GARDENING_GAME_OVER = gameOver;
                SharedPref.putBoolean(context, "gardening_game_over", gameOver);
            }


            if (serverThemeData.getLevelsCompleted() >= SharedPref.getInt(context, "gardening_lavel_screen_lock")) {
                setLevel = true;

                SharedPref.putInt(context, "gardening_lavel_screen_lock", serverThemeData.getLevelsCompleted());

                SharedPref.GARDENING_LOCK_NO = serverThemeData.getLevelsCompleted();
            }

        } else if (themeId == 9) {
            if (gameOver) {
                SharedPref.HALOOWEEN_GAME_OVER = gameOver;
                SharedPref.putBoolean(context, "halooween_game_over", gameOver);
            }


            if (serverThemeData.getLevelsCompleted() >= SharedPref.getInt(context, "halooween_lavel_screen_lock")) {

                setLevel = true;


                SharedPref.putInt(context, "halooween_lavel_screen_lock", serverThemeData.getLevelsCompleted());

                SharedPref.HALOOWEEN_LOCK_NO = serverThemeData.getLevelsCompleted();
            }

        } else if (themeId == 27) {

            if (gameOver) {
                SharedPref.HARVEST_GAME_OVER = gameOver;
                SharedPref.putBoolean(context, "harvest_game_over", gameOver);
            }


            if (serverThemeData.getLevelsCompleted() >= SharedPref.getInt(context, "harvest_lavel_screen_lock")) {
                setLevel = true;

                SharedPref.putInt(context, "harvest_lavel_screen_lock", serverThemeData.getLevelsCompleted());

                SharedPref.HARVEST_LOCK_NO = serverThemeData.getLevelsCompleted();
            }

        } else if (themeId == 8) {

            if (gameOver) {
                SharedPref.HOLLYWOOD_GAME_OVER = gameOver;
                SharedPref.putBoolean(context, "hollywood_game_over", gameOver);
            }


            if (serverThemeData.getLevelsCompleted() >= SharedPref.getInt(context, "hollywood_lavel_screen_lock")) {
                setLevel = true;

                SharedPref.putInt(context, "hollywood_lavel_screen_lock", serverThemeData.getLevelsCompleted());

                SharedPref.HOLLYWOOD_LOCK_NO = serverThemeData.getLevelsCompleted();
            }

        } else if (themeId == 23) {
            if (gameOver) {
                SharedPref.MATHS_GAME_OVER = gameOver;
                SharedPref.putBoolean(context, "maths_game_over", gameOver);
            }


            if (serverThemeData.getLevelsCompleted() >= SharedPref.getInt(context, "maths_lavel_screen_lock")) {
                setLevel = true;

                SharedPref.putInt(context, "maths_lavel_screen_lock", serverThemeData.getLevelsCompleted());

                SharedPref.MATHS_LOCK_NO = serverThemeData.getLevelsCompleted();
            }

        } else if (themeId == 11) {
            if (gameOver) {
                SharedPref.NEW_YEAR_GAME_OVER = gameOver;
                SharedPref.putBoolean(context, "new_year_game_over", gameOver);
            }


            if (serverThemeData.getLevelsCompleted() >= SharedPref.getInt(context, "new_year_lavel_screen_lock")) {

                setLevel = true;

                SharedPref.putInt(context, "new_year_lavel_screen_lock", serverThemeData.getLevelsCompleted());

                SharedPref.NEW_YEAR_LOCK_NO = serverThemeData.getLevelsCompleted();
            }

        } else if (themeId == 36) {
            if (gameOver) {
                SharedPref.OLYMPIC_GAME_OVER = gameOver;
                SharedPref.putBoolean(context, "olympic_game_over", gameOver);
            }

            if (serverThemeData.getLevelsCompleted() >= SharedPref.getInt(context, "olympic_lavel_screen_lock")) {
                setLevel = true;

                SharedPref.putInt(context, "olympic_lavel_screen_lock", serverThemeData.getLevelsCompleted());

                SharedPref.OLYMPIC_LOCK_NO = serverThemeData.getLevelsCompleted();
            }

        } else if (themeId == 33) {

            // Themes 33 and 34 only set the static game-over field, with no stored boolean.
            // clearBlindThemesStats also resets only the static field for these two, so the pair
            // stays consistent.
            if (gameOver) {
                SharedPref.PLACES_GAME_OVER = gameOver;
            }


            if (serverThemeData.getLevelsCompleted() >= SharedPref.getInt(context, "places_level_screen_lock")) {
                setLevel = true;

                SharedPref.putInt(context, "places_level_screen_lock", serverThemeData.getLevelsCompleted());

                SharedPref.PLACES_LOCK_NO = serverThemeData.getLevelsCompleted();
            }

        } else if (themeId == 34) {
            if (gameOver) {
                SharedPref.SCHOOLS_GAME_OVER = gameOver;

            }


            if (serverThemeData.getLevelsCompleted() >= SharedPref.getInt(context, "school_level_screen_lock")) {
                setLevel = true;

                SharedPref.putInt(context, "school_level_screen_lock", serverThemeData.getLevelsCompleted());

                SharedPref.SCHOOLS_LOCK_NO = serverThemeData.getLevelsCompleted();
            }

        } else if (themeId == 31) {
            if (gameOver) {
                SharedPref.SEASON_GAME_OVER = gameOver;
                SharedPref.putBoolean(context, "season_game_over", gameOver);
            }


            if (serverThemeData.getLevelsCompleted() >= SharedPref.getInt(context, "season_lavel_screen_lock")) {
                setLevel = true;

                SharedPref.putInt(context, "season_lavel_screen_lock", serverThemeData.getLevelsCompleted());

                SharedPref.SEASON_LOCK_NO = serverThemeData.getLevelsCompleted();
            }

        } else if (themeId == 20) {

            if (gameOver) {
                SharedPref.THANKSGIVING_GAME_OVER = gameOver;
                SharedPref.putBoolean(context, "blind_game_over", gameOver);
            }


            if (serverThemeData.getLevelsCompleted() >= SharedPref.getInt(context, "blind_lavel_screen_lock")) {
                setLevel = true;

                SharedPref.putInt(context, "blind_lavel_screen_lock", serverThemeData.getLevelsCompleted());

                SharedPref.THANKSGIVING_LOCK_NO = serverThemeData.getLevelsCompleted();
            }

        } else if (themeId == 32) {

            if (gameOver) {
                SharedPref.USA_GAME_OVER = gameOver;
                SharedPref.putBoolean(context, "usa_game_over", gameOver);
            }


            if (serverThemeData.getLevelsCompleted() >= SharedPref.getInt(context, "usa_lavel_screen_lock")) {
                setLevel = true;

                SharedPref.putInt(context, "usa_lavel_screen_lock", serverThemeData.getLevelsCompleted());

                SharedPref.USA_LOCK_NO = serverThemeData.getLevelsCompleted();
            }

        } else if (themeId == 12) {
            if (gameOver) {
                SharedPref.VALENTINE_GAME_OVER = gameOver;
                SharedPref.putBoolean(context, "valentine_game_over", gameOver);

            }

            if (serverThemeData.getLevelsCompleted() >= SharedPref.getInt(context, "valentine_lavel_screen_lock")) {

                setLevel = true;

                SharedPref.putInt(context, "valentine_lavel_screen_lock", serverThemeData.getLevelsCompleted());

                SharedPref.VALENTINE_LOCK_NO = serverThemeData.getLevelsCompleted();
            }

        }


        if (setLevel) {

            // String length stands in for progress, since the index strings only grow as words and
            // hints are found. For example, local "0,1" (3 characters) is replaced by server
            // "0,1,4" (5 characters). With equal lengths the local string stays. The server
            // strings must be non-null because length() is called on them.
            if (SharedPref.getString(context, ThemesData.getThemesName(themeId), "").length() < serverThemeData.getCurrent_word_index().length()) {
                SharedPref.putString(context, ThemesData.getThemesName(themeId), serverThemeData.getCurrent_word_index());
            }

            if (SharedPref.getString(context, ThemesData.getThemesName(themeId) + "_hint", "").length() < serverThemeData.getCurrent_hint().length()) {
                SharedPref.putString(context, ThemesData.getThemesName(themeId) + "_hint", serverThemeData.getCurrent_hint());
            }

        }


        StoryPreferences storyPreferences = StoryPreferences.getInstance(context);

        // The opened count takes the larger of the local and server values and never decreases
        // through this path.
        if (storyPreferences.getThemeOpened(CommonMethods.getThemeName(MyConstants.Mode.BLIND, themeId)) < serverThemeData.getTimesOpened()) {
            storyPreferences.setThemeOpenedManually(CommonMethods.getThemeName(MyConstants.Mode.BLIND, themeId), serverThemeData.getTimesOpened());
        }

    }

    /**
     * Applies the same never-lower merge to a static story. The level, word and hint strings are
     * keyed by the story theme name from ThemesData with an empty suffix. Unlike the blind and
     * dynamic paths, no completion flag is stored, because isStoryCompleted works it out from the
     * level count.
     */
    public static void setStoryThemesData(Context context, int themeId, Theme serverThemeData) {

        String levelName = ThemesData.getStoryThemeName(themeId, "");

        StoryPreferences storyPreferences = StoryPreferences.getInstance(context);

        if (serverThemeData.getLevelsCompleted() >= storyPreferences.getCurrentLevel(themeId)) {

            storyPreferences.setCurrentLevel(themeId, serverThemeData.getLevelsCompleted());

            if (SharedPref.getString(context, levelName, "").length() < serverThemeData.getCurrent_word_index().length()) {
                SharedPref.putString(context, levelName, serverThemeData.getCurrent_word_index());
            }

            if (SharedPref.getString(context, levelName + "_hint", "").length() < serverThemeData.getCurrent_hint().length()) {
                SharedPref.putString(context, levelName + "_hint", serverThemeData.getCurrent_hint());
            }
        }


        if (storyPreferences.getThemeOpened(CommonMethods.getThemeName(MyConstants.Mode.STORY, themeId)) < serverThemeData.getTimesOpened()) {
            storyPreferences.setThemeOpenedManually(CommonMethods.getThemeName(MyConstants.Mode.STORY, themeId), serverThemeData.getTimesOpened());
        }

    }

    /**
     * Merges a dynamic story whose preference keys are the id itself plus id + "_hint". The level
     * uses the dynamic-story setter. The opened count takes the larger value. The completion flag
     * is only ever set to true, so a server status of 0 never clears a local completion.
     */
    public static void setDynamicStoryThemesData(Context context, int themeId, Theme serverThemeData) {

        String levelName = String.valueOf(themeId);

        StoryPreferences storyPreferences = StoryPreferences.getInstance(context);

        boolean setHintsAndWords = false;

        if (serverThemeData.getLevelsCompleted() >= storyPreferences.getCurrentLevel(levelName)) {

            storyPreferences.setCurrentLevelSavingDynamicStoryData(levelName, serverThemeData.getLevelsCompleted());

            setHintsAndWords = true;
        }

        if (setHintsAndWords) {

            if (SharedPref.getString(context, levelName, "").length() < serverThemeData.getCurrent_word_index().length()) {
                SharedPref.putString(context, levelName, serverThemeData.getCurrent_word_index());
            }

            if (SharedPref.getString(context, levelName + "_hint", "").length() < serverThemeData.getCurrent_hint().length()) {
                SharedPref.putString(context, levelName + "_hint", serverThemeData.getCurrent_hint());
            }
        }

        if (storyPreferences.getDynamicStoryTimesOpened(levelName) < serverThemeData.getTimesOpened()) {
            storyPreferences.setDynamicStoryTimesOpened(levelName, serverThemeData.getTimesOpened());
        }


        if (serverThemeData.getThemeCompletedStatus() > 0) {
            storyPreferences.setDynamicStoryCompleted(levelName, true);
        }

    }

    /**
     * Refreshes the home screen's hint counter only while that screen is the current one.
     * Otherwise nothing happens, and the screen reads the total when it is next shown. The cast
     * relies on screen id 1 always being a HomeScreen.
     */
    public static void setTotalHints() {
        ScreenSwitchHandler screenSwitchHandler = ScreenSwitchHandler.getInstance();

        // 1 is the home screen
        if (screenSwitchHandler.getCurrentScreenID() == 1) {
            ((HomeScreen) screenSwitchHandler.getCurrentScreen()).setTotalHints();
        }

    }


    /**
     * Clears the user's account data and then the remaining user data; game progress is left
     * alone, and clearAllGameStats removes that.
     */
    public static void clearAllUserStats(Context context) {
        SharedPref.clearUserFBData(context);
        SharedPref.clearAllUserData(context);
    }

    /**
     * Resets both the stored totals and the static copies on SharedPref. If only the stored value
     * were zeroed, syncBasicStatsLocally would keep the larger static value and write it back. The
     * home screen is refreshed last, after both copies read zero.
     */
    public static void clearBasicGameStats(Context context) {

        SharedPref.saveTotalScore(context, 0);
        SharedPref.total_score = 0;

        SharedPref.saveTotalHints(context, 0);
        SharedPref.total_hint = 0;
        CommonUtil.setTotalHints();
    }

    public static void clearAllThemePurchases(Context context) {
    }

    /**
     * Clears blind themes, then static stories, then dynamic stories; the three steps share no
     * state, so their order has no effect on the result.
     */
    public static void clearAllThemesStats(Context context) {
        clearBlindThemesData(context);
        clearStoryThemesData(context);
        clearDynamicStoriesData(context);
    }

    //clear preferences which store unwanted data sync flags
    public static void clearMiscellaneousPref(Context context) {

        // Turns off pending sync flags, including the in-memory flag on ServerInteraction, so a
        // reset account does not push old data.
        SharedPref.setFlagHintsRequireSync(context, false);
        ServerInteraction.syncWithFbInProgress = false;

        SharedPref.setAllStatsUpdateSuccess(context, false);
        SharedPref.setBasicStatsUpdateSuccess(context, false);

        SharedPref.setLastPlayedHomeFile(context, "");

        SharedPref.setLastPlayedTempHomeFile(context, "");

        SharedPref.setLastPlayedStory(context, "");

        SharedPref.setLastPlayedTempStory(context, "");

        SharedPref.setLastPlayedPack(context, "");

        SharedPref.setLastPlayedTempPack(context, "");

        SharedPref.setLastPlayedPackSequence(context, "");

        SharedPref.setLastPlayedTheme(context, "");

        SharedPref.setLastPlayedDailyQuest(context, false);

        SharedPref.setUserHasUsedHints(context, false);

        // A last reward time of 0 makes the elapsed time in canUserWatchVideo very large, so the
        // next check allows a video and resets the reward count.
        SharedPref.setLastRewardTime(context, 0);

        SharedPref.setCurrVideoRewards(context, 0);

        StoryPreferences.getInstance(context).setLastTheme(0);

        StoryPreferences.getInstance(context).setLastThemeData("");

        StoryPreferences.getInstance(context).saveImgUrl("");

        UserPreferences.setRevealWord(context, false);
        UserPreferences.setSwitchToGame(context, false);
        
    }


    /**
     * Blanks the saved word and hint indexes, play date and display name. It sets the quest state
     * to 2, the same value updateDailyQuestOldStatus writes after a successful sync. It also
     * zeroes the completion time so the quest no longer reads as finished today.
     */
    public static void clearDailyQuestStats(Context context) {

        SharedPref.saveDailyPzlWordIdx(context, "");
        SharedPref.saveDailyPzlHintIdx(context, "");
        SharedPref.saveDailyQuestPlayState(context, 0);

        SharedPref.saveDailyQuestDispName(context, "");

        SharedPref.saveDailyQuestPlayDate(context, "");

        SharedPref.setQuestCompletedRequireSync(context, false);

        SharedPref.setDailyQuestState(context, 2);

        SharedPref.setDailyQuestCompletedForTime(context, 0);

    }

    /**
     * Zeroes the purchase count and empties the comma-separated sequence that
     * updateFailedPurchases replays, so no old pack is reported again.
     */
    public static void clearPurchases(Context context) {


        SharedPref.setUserHintsPurchasesCnt(context, 0);

        SharedPref.setHintsPurchaseSequence(context, "");
    }


    /**
     * User data is cleared first and game stats second; nothing in the second step reads the
     * first.
     */
    public static void clearAllStats(Context context) {
        clearAllUserStats(context);
        clearAllGameStats(context);
    }


    /**
     * Runs every game-stat reset. clearBasicGameStats goes first so the home screen hint count is
     * refreshed right away, and the nano story reset runs last.
     */
    public static void clearAllGameStats(Context context) {

        clearBasicGameStats(context);

        clearAllThemePurchases(context);

        clearAllThemesStats(context);

        clearMiscellaneousPref(context);

        clearDailyQuestStats(context);

        clearPurchases(context);

        clearNanoStories(context);
    }


    private static void clearNanoStories(Context context){
        // Empties the nano story file by writing an empty string over it. It then resets the
        // stored update marker and the "no more to download" flag so the stories can be fetched
        // again.
        CommonUtil2.writeToFile(context, "nano_tales.lzp", "");
        UserPreferences.setNanoTalesUpdatedFor(context, 0);
        UserPreferences.setNoMoreNanoTalesToDownload(context, false);
    }

    /**
     * Writes the score to storage and to the static field together. syncBasicStatsLocally keeps
     * the larger of the two, so this is how a total can be lowered without the old value coming
     * back.
     */
    public static void saveTotalScore(Context context, int score){
        SharedPref.saveTotalScore(context, score);
        SharedPref.total_score = score;
    }


    /**
     * Same pairing as saveTotalScore for hints: both copies are set, so a lower count survives the
     * next reconcile.
     */
    public static void saveTotalHints(Context context, int hints){
        SharedPref.saveTotalHints(context, hints);
        SharedPref.total_hint = hints;
    }


    /**
     * Reconciles first, so the server gets the larger of the in-memory and stored totals, then
     * reads the stored values back and sends them.
     */
    public static void updateBasicStatsInServer(Context context){

        syncBasicStatsLocally(context);

        ServerInteraction.updateBasicStats(context, SharedPref.getInt(context, "total_score"), SharedPref.getInt(context, "total_hint"));
    }

    /**
     * For score and hints alike, keeps the larger of the static field and the stored value and
     * copies it over the smaller one. For example, static 120 and stored 100 writes 120 to
     * storage, while static 80 and stored 100 raises the static field to 100. Neither copy is ever
     * lowered here, which is why the reset and save methods above set both.
     */
    public static void syncBasicStatsLocally(Context context){

        int _total_nb_point = SharedPref.getTotalScore(context);
        int _total_nb_hint = SharedPref.getTotalHints(context);

        if (SharedPref.total_score > _total_nb_point) {
            SharedPref.putInt(context, "total_score", SharedPref.total_score);
        } else {
            SharedPref.total_score = _total_nb_point;
        }

        if (SharedPref.total_hint > _total_nb_hint) {
            SharedPref.putInt(context, "total_hint", SharedPref.total_hint);
        } else {
            SharedPref.total_hint = _total_nb_hint;
        }
    }

    /**
     * Calls the server only when the score or hint total has grown since the values captured at
     * the start; totals that are unchanged or lower cause no request.
     */
    public static void checkForBasicStats(Activity activity, int totalScoreAtStart, int totalHintsAtStart){

        syncBasicStatsLocally(activity);

        if(SharedPref.getInt(activity, "total_score") > totalScoreAtStart
                || SharedPref.getInt(activity, "total_hint") > totalHintsAtStart){
            updateBasicStatsInServer(activity);
        }

    }

    private static void clearBlindThemesData(Context context) {

        // These 16 ids appear in the same order in several methods here, and two of them pair each
        // id by index with a bundled puzzle count. Adding a theme means changing every copy.
        final int[] allThemes = {30, 10, 22, 24, 9, 27, 8, 23, 11, 36, 33, 34, 31, 20, 32, 12};


        for (int i = 0; i < allThemes.length; i++) {
            SharedPref.putString(context, ThemesData.getThemesName(allThemes[i]), "");
            SharedPref.putString(context, ThemesData.getThemesName(allThemes[i]) + "_hint", "");
            // Blanks the word and hint strings and resets the opened count for each theme.
            // clearBlindThemesStats then resets the level counts and game-over flags.
            StoryPreferences.getInstance(context).setThemeOpenedManually(CommonMethods.getThemeName(MyConstants.Mode.BLIND, allThemes[i]), 0);

        }

        clearBlindThemesStats(context);

    }

    /**
     * For each of the ten static stories, blanks the word and hint strings, sets the level and
     * opened count to 0 and marks the story as not open.
     */
    private static void clearStoryThemesData(Context context) {

        final int[] allThemes = {1, 2, 3, 4, 5, 6, 7, 8, 9, 10};

        for (int i = 0; i < allThemes.length; i++) {

            String themeName = ThemesData.getStoryThemeName(allThemes[i], "");
            SharedPref.putString(context, themeName, "");
            SharedPref.putString(context, themeName + "_hint", "");
            StoryPreferences storyPreferences = StoryPreferences.getInstance(context);
            storyPreferences.setCurrentLevel(allThemes[i], 0);
            storyPreferences.setThemeOpenedManually(CommonMethods.getThemeName(MyConstants.Mode.STORY, allThemes[i]), 0);
            storyPreferences.setStoryOpen(allThemes[i], false);
        }

    }

    /**
     * Clears the current dynamic story list first, then every id in the full stored list. Ids
     * found in both lists are simply cleared twice with the same values.
     */
    public static void clearDynamicStoriesData(Context context) {

        clearCurrDynamicStoriesData(context);

        StoryPreferences storyPreferences = StoryPreferences.getInstance(context);
        // The stored list is comma-separated, and each id is trimmed before use, so "100, 101"
        // yields "100" and "101".
        String[] dynamicStories = storyPreferences.getDynamicStories().split(",");

        for (int i = 0; i < dynamicStories.length; i++) {
            String currentStoryId = dynamicStories[i].trim();

            String themeName = currentStoryId;
            SharedPref.putString(context, themeName, "");
            SharedPref.putString(context, themeName + "_hint", "");
            storyPreferences.setCurrentLevelSavingDynamicStoryData(currentStoryId, 0);
            storyPreferences.setDynamicStoryTimesOpened(currentStoryId, 0);
            storyPreferences.setDynamicStoryCompleted(currentStoryId, false);
            Log.d(LOG_TAG, "DynamicStoryId:" + currentStoryId);
        }


    }

    /**
     * Applies the same per-id reset as clearDynamicStoriesData, but to the comma-separated list of
     * current dynamic stories stored in SharedPref.
     */
    public static void clearCurrDynamicStoriesData(Context context) {

        StoryPreferences storyPreferences = StoryPreferences.getInstance(context);
        String[] currDynamicStories = SharedPref.getCurrDynamicStories(context).split(",");

        for (int i = 0; i < currDynamicStories.length; i++) {
            String currentStoryId = currDynamicStories[i].trim();

            String themeName = currentStoryId;
            SharedPref.putString(context, themeName, "");
            SharedPref.putString(context, themeName + "_hint", "");
            storyPreferences.setCurrentLevelSavingDynamicStoryData(currentStoryId, 0);
            storyPreferences.setDynamicStoryTimesOpened(currentStoryId, 0);
            storyPreferences.setDynamicStoryCompleted(currentStoryId, false);
            Log.d(LOG_TAG, "CurrDynamicStoryId:" + currentStoryId);

        }

    }


    /**
     * Linear scan of the same 16 blind theme ids; any other id, including the static story ids,
     * returns false.
     */
    public static boolean isValidBlindTheme(int themeId) {

        boolean validTheme = false;

        final int[] allThemes = {30, 10, 22, 24, 9, 27, 8, 23, 11, 36, 33, 34, 31, 20, 32, 12};

        for (int theme : allThemes) {
            if (theme == themeId) {
                validTheme = true;
                break;
            }
        }

        return validTheme;

    }

    /**
     * The two arrays are parallel: index i of allThemes pairs with the puzzle count at index i of
     * allThemesSizes. For example, theme 27 sits at index 5 and is compared with the harvest
     * puzzle count. The theme is complete once the level count reaches that size. Reordering one
     * array without the other would pair themes with the wrong sizes.
     */
    public static boolean isBlindThemeCompleted(int levelsCompleted, int themeId) {

        boolean isThemeCompleted = false;


        final int[] allThemes = {30, 10, 22, 24, 9, 27, 8, 23, 11, 36, 33, 34, 31, 20, 32, 12};

        final int[] allThemesSizes = {

                BundledPuzzles.puzzles_brands.length,
                BundledPuzzles.puzzles_christmas.length,
                BundledPuzzles.puzzles_fashion.length,
                BundledPuzzles.puzzles_gardening.length,
                BundledPuzzles.puzzles_halloween.length,
                BundledPuzzles.puzzles_harvest.length,
                BundledPuzzles.puzzles_hollywood.length,
                BundledPuzzles.puzzles_maths.length,
                BundledPuzzles.puzzles_newYear.length,
                BundledPuzzles.puzzles_olympic.length,
                BundledPuzzles.puzzles_places.length,
                BundledPuzzles.puzzles_school.length,
                BundledPuzzles.puzzles_season.length,
                BundledPuzzles.puzzles_blind.length,
                BundledPuzzles.puzzles_usa.length,
                BundledPuzzles.puzzles_valentine.length,
        };


        int sizeAllTheme = allThemes.length;

        int sizeAllThemeSize = allThemesSizes.length;

        for (int i = 0; i < sizeAllTheme; i++) {

            if (themeId == allThemes[i]) {

                // The i < size guard keeps a shorter size array from throwing; an id with no size
                // entry simply reports not complete.
                if (i < sizeAllThemeSize && levelsCompleted >= allThemesSizes[i]) {
                    isThemeCompleted = true;
                    break;

                }

            }

        }

        return isThemeCompleted;
    }

    /**
     * Same parallel-array test as isBlindThemeCompleted, over the ten static stories. The early
     * check for theme 1 gives the same answer as its table entry at index 0, so the result does
     * not change if either is edited alone.
     */
    public static boolean isStoryCompleted(int themeId, int levelsCompleted) {

        //for bundled papa story
        if (themeId == 1 && levelsCompleted >= BundledPuzzles.papaPanovStory.length) {
            return true;
        }

        boolean isStoryCompleted = false;


        final int[] allThemes = {1, 2, 3, 4, 5, 6, 7, 8, 9, 10};

        final int[] allThemesSizes = {

                BundledPuzzles.papaPanovStory.length,
                BundledPuzzles.lady_or_the_tiger_Story.length,
                BundledPuzzles.puzzles_valentine_day_Story.length,
                BundledPuzzles.puzzles_selfish_giant_Story.length,
                BundledPuzzles.puzzles_july_4th_Story.length,
                BundledPuzzles.puzzles_son_of_seven_queens_story.length,
                BundledPuzzles.puzzles_canterville_ghost_story.length,
                BundledPuzzles.puzzles_sleepy_hollow_story.length,
                BundledPuzzles.puzzles_ghost_story.length,
                BundledPuzzles.puzzles_ghost_cave_story.length,

        };


        int sizeAllTheme = allThemes.length;

        int sizeAllThemeSize = allThemesSizes.length;

        for (int i = 0; i < sizeAllTheme; i++) {

            if (themeId == allThemes[i]) {

                if (i < sizeAllThemeSize && levelsCompleted >= allThemesSizes[i]) {
                    isStoryCompleted = true;
                    break;

                }

            }

        }

        return isStoryCompleted;
    }


    /**
     * A stored completion flag wins. Otherwise the current level is compared with totalLevels, and
     * reaching it saves the flag. So this check has a side effect, and once true it stays true
     * even if the level is later lowered.
     */
    public static boolean isDynamicStoryCompleted(Context context, String themeId, int totalLevels) {

        boolean isStoryCompleted = false;

        boolean completedInFile = StoryPreferences.getInstance(context).getDynamicStoryCompleted(themeId);

        int levelsCompleted = StoryPreferences.getInstance(context).getCurrentLevel(themeId);

        if (!completedInFile) {

            if (levelsCompleted >= totalLevels) {
                StoryPreferences.getInstance(context).setDynamicStoryCompleted(themeId, true);
                isStoryCompleted = true;
            }
        } else {
            isStoryCompleted = true;
        }


        return isStoryCompleted;
    }


    /**
     * Returns the bundled puzzle count paired by index with the theme id, or 0 for any id outside
     * the 16 blind themes.
     */
    public static int getBlindThemeTotalLevels(int themeId) {

        int totalLevels = 0;

        final int[] allThemes = {30, 10, 22, 24, 9, 27, 8, 23, 11, 36, 33, 34, 31, 20, 32, 12};

        final int[] allThemesSizes = {

                BundledPuzzles.puzzles_brands.length,
                BundledPuzzles.puzzles_christmas.length,
                BundledPuzzles.puzzles_fashion.length,
                BundledPuzzles.puzzles_gardening.length,
                BundledPuzzles.puzzles_halloween.length,
                BundledPuzzles.puzzles_harvest.length,
                BundledPuzzles.puzzles_hollywood.length,
                BundledPuzzles.puzzles_maths.length,
                BundledPuzzles.puzzles_newYear.length,
                BundledPuzzles.puzzles_olympic.length,
                BundledPuzzles.puzzles_places.length,
                BundledPuzzles.puzzles_school.length,
                BundledPuzzles.puzzles_season.length,
                BundledPuzzles.puzzles_blind.length,
                BundledPuzzles.puzzles_usa.length,
                BundledPuzzles.puzzles_valentine.length,
        };


        int sizeAllTheme = allThemes.length;

        int sizeAllThemeSize = allThemesSizes.length;

        for (int i = 0; i < sizeAllTheme; i++) {

            if (themeId == allThemes[i]) {

                if (i < sizeAllThemeSize) {
                    totalLevels = allThemesSizes[i];
                    break;

                }

            }

        }


        return totalLevels;
    }

    /**
     * Theme 1 returns its bundled puzzle count plus one, while every other static story returns
     * its table size as is. For example, a 20-puzzle list gives 21 for theme 1. getAllThemesStats
     * reports this value as the level of a completed story. Unknown ids return 0.
     */
    public static int getStoryThemeTotalLevels(int themeId) {

        int totalLevels = 0;

        //for bundled papa story
        if (themeId == 1) {
            return BundledPuzzles.papaPanovStory.length + 1;
        }

        final int[] allThemes = {1, 2, 3, 4, 5, 6, 7, 8, 9, 10};

        final int[] allThemesSizes = {

                BundledPuzzles.papaPanovStory.length,
                BundledPuzzles.lady_or_the_tiger_Story.length,
                BundledPuzzles.puzzles_valentine_day_Story.length,
                BundledPuzzles.puzzles_selfish_giant_Story.length,
                BundledPuzzles.puzzles_july_4th_Story.length,
                BundledPuzzles.puzzles_son_of_seven_queens_story.length,
                BundledPuzzles.puzzles_canterville_ghost_story.length,
                BundledPuzzles.puzzles_sleepy_hollow_story.length,
                BundledPuzzles.puzzles_ghost_story.length,
                BundledPuzzles.puzzles_ghost_cave_story.length,

        };

        int sizeAllTheme = allThemes.length;

        int sizeAllThemeSize = allThemesSizes.length;

        for (int i = 0; i < sizeAllTheme; i++) {

            if (themeId == allThemes[i]) {

                if (i < sizeAllThemeSize) {
                    totalLevels = allThemesSizes[i];
                    break;
                }

            }

        }

        return totalLevels;
    }


    /**
     * Resets every blind theme's static game-over and lock fields and their stored copies to false
     * and 0. Themes 33 and 34 have no stored game-over flag, so only their static field is reset.
     */
    public static void clearBlindThemesStats(Context context) {


        SharedPref.BRANDS_GAME_OVER = false;
        SharedPref.putBoolean(context, "brands_game_over", false);
        SharedPref.putInt(context, "brands_lavel_screen_lock", 0);
        SharedPref.BRANDS_LOCK_NO = 0;


        SharedPref.CHRISTMAS_GAME_OVER = false;
        SharedPref.putBoolean(context, "christmas_game_over", false);
        SharedPref.putInt(context, "christmas_lavel_screen_lock", 0);
        SharedPref.CHRISTMAS_LOCK_NO = 0;


        SharedPref.FASHION_GAME_OVER = false;
        SharedPref.putBoolean(context, "fshion_game_over", false);
        SharedPref.putInt(context, "fashion_lavel_screen_lock", 0);
        SharedPref.FASHION_LOCK_NO = 0;


        SharedPref.GARDENING_GAME_OVER = false;
        SharedPref.putBoolean(context, "gardening_game_over", false);
        SharedPref.putInt(context, "gardening_lavel_screen_lock", 0);
        SharedPref.GARDENING_LOCK_NO = 0;


        SharedPref.HALOOWEEN_GAME_OVER = false;
        SharedPref.putBoolean(context, "halooween_game_over", false);
        SharedPref.putInt(context, "halooween_lavel_screen_lock", 0);
        SharedPref.HALOOWEEN_LOCK_NO = 0;


        SharedPref.HARVEST_GAME_OVER = false;
        SharedPref.putBoolean(context, "harvest_game_over", false);
        SharedPref.putInt(context, "harvest_lavel_screen_lock", 0);
        SharedPref.HARVEST_LOCK_NO = 0;

        SharedPref.HOLLYWOOD_GAME_OVER = false;
        SharedPref.putBoolean(context, "hollywood_game_over", false);
        SharedPref.putInt(context, "hollywood_lavel_screen_lock", 0);
        SharedPref.HOLLYWOOD_LOCK_NO = 0;


        SharedPref.MATHS_GAME_OVER = false;
        SharedPref.putBoolean(context, "maths_game_over", false);
        SharedPref.putInt(context, "maths_lavel_screen_lock", 0);
        SharedPref.MATHS_LOCK_NO = 0;

        SharedPref.NEW_YEAR_GAME_OVER = false;
        SharedPref.putBoolean(context, "new_year_game_over", false);
        SharedPref.putInt(context, "new_year_lavel_screen_lock", 0);
        SharedPref.NEW_YEAR_LOCK_NO = 0;


        SharedPref.OLYMPIC_GAME_OVER = false;
        SharedPref.putBoolean(context, "olympic_game_over", false);
        SharedPref.putInt(context, "olympic_lavel_screen_lock", 0);
        SharedPref.OLYMPIC_LOCK_NO = 0;


        SharedPref.PLACES_GAME_OVER = false;
        SharedPref.putInt(context, "places_level_screen_lock", 0);
        SharedPref.PLACES_LOCK_NO = 0;


        SharedPref.SCHOOLS_GAME_OVER = false;
        SharedPref.putInt(context, "school_level_screen_lock", 0);
        SharedPref.SCHOOLS_LOCK_NO = 0;


        SharedPref.SEASON_GAME_OVER = false;
        SharedPref.putBoolean(context, "season_game_over", false);
        SharedPref.putInt(context, "season_lavel_screen_lock", 0);
        SharedPref.SEASON_LOCK_NO = 0;


        SharedPref.THANKSGIVING_GAME_OVER = false;
        SharedPref.putBoolean(context, "blind_game_over", false);
        SharedPref.putInt(context, "blind_lavel_screen_lock", 0);
        SharedPref.THANKSGIVING_LOCK_NO = 0;


        SharedPref.USA_GAME_OVER = false;
        SharedPref.putBoolean(context, "usa_game_over", false);
        SharedPref.putInt(context, "usa_lavel_screen_lock", 0);
        SharedPref.USA_LOCK_NO = 0;


        SharedPref.VALENTINE_GAME_OVER = false;
        SharedPref.putBoolean(context, "valentine_game_over", false);
        SharedPref.putInt(context, "valentine_lavel_screen_lock", 0);
        SharedPref.VALENTINE_LOCK_NO = 0;

    }

    /**
     * Runs the check against Windows-1252, meaning text whose UTF-8 bytes were read as that
     * charset; see the private overload for the exact rule.
     */
    public static boolean isUTF8MisInterpreted(String input) {
        return isUTF8MisInterpreted(input, "Windows-1252");
    }

    /**
     * Returns true only if the input encodes fully to the given charset and the resulting bytes
     * form valid UTF-8 that reads differently. Example: "Ã©" encodes to C3 A9, which decodes as
     * UTF-8 "é", so the result is true. Plain ASCII returns false, since it reads the same.
     * Characters outside the charset make encoding fail, giving false. A null input gives false.
     */
    private static boolean isUTF8MisInterpreted(String input, String encoding) {

        boolean result = false;

        if(input !=null) {

            try {
                // Decoders and encoders from newDecoder and newEncoder report bad input instead of
                // replacing it. So unmappable characters and invalid UTF-8 both raise
                // CharacterCodingException, which leaves the result false.
                CharsetDecoder decoder = Charset.forName("UTF-8").newDecoder();

                CharsetEncoder encoder = Charset.forName(encoding).newEncoder();

                try {
                    ByteBuffer tmp = encoder.encode(CharBuffer.wrap(input));

                    // Succeeds only if the encoded bytes are valid UTF-8
                    CharBuffer ouch = decoder.decode(tmp);

                    result = !ouch.toString().equals(input);

                } catch (CharacterCodingException e) {

                }
            } catch (Exception e){
                // Reached when the charset name is unknown or not supported. The exception is
                // logged to Crashlytics and the method returns false.
                Crashlytics.logException(e);
            }
        }

        return result;
    }


    /**
     * Builds the progress payload sent to the server. Each entry is an object with theme, level,
     * currentWordIndex, currentHintsIndex, totalOpen and status. It covers the 16 blind themes,
     * static stories 1–6, stories 7–10 and every known dynamic story. Completed entries report
     * status 1, the full level count and empty index strings. Entries with no progress are left
     * out.
     */
    public static JsonArray getAllThemesStats(Context context){

        JsonArray allThemesStats = new JsonArray();

        StoryPreferences storyPreferences = StoryPreferences.getInstance(context);

        final int[] allBlindThemes = {30, 10, 22, 24, 9, 27, 8, 23, 11, 36, 33, 34, 31, 20, 32, 12};

        for (int i = 0; i < allBlindThemes.length; i++) {

            String theme = ServerInteraction.buildThemeId(17, allBlindThemes[i]);

            int levelsCompleted = CommonUtil.getBlindThemeLevelsCompleted(allBlindThemes[i], context);

            String currentWordIndex = SharedPref.getString(context, ThemesData.getThemesName(allBlindThemes[i]));

            String currentHintsIndex = SharedPref.getString(context, ThemesData.getThemesName(allBlindThemes[i]) + "_hint");

            int totalOpen = storyPreferences.getThemeOpened(CommonMethods.getThemeName(MyConstants.Mode.BLIND, allBlindThemes[i]));

            // Completion is judged from the stored level count against the bundled puzzle count,
            // not from the game-over flag that setBlindThemesData stores.
            boolean isStoryCompleted = CommonUtil.isBlindThemeCompleted(levelsCompleted, allBlindThemes[i]);

            int statusCode = 0;

            statusCode = isStoryCompleted ? 1 : 0;

            levelsCompleted = isStoryCompleted ? CommonUtil.getBlindThemeTotalLevels(allBlindThemes[i]) : levelsCompleted;

            currentHintsIndex = isStoryCompleted ? "" : currentHintsIndex;

            currentWordIndex = isStoryCompleted ? "" : currentWordIndex;

            boolean addTheme = false;

            // An entry is sent only if the theme has a level, a word string or a hint string. A
            // theme that was only opened, with no progress, is not sent even if totalOpen is above
            // 0.
            if (levelsCompleted > 0 || !currentHintsIndex.isEmpty() || !currentWordIndex.isEmpty()) {

            addTheme = true;
            }

            if (addTheme) {

            JsonObject currentTheme = new JsonObject();
                currentTheme.addProperty("theme", theme);
                currentTheme.addProperty("level", levelsCompleted);
                currentTheme.addProperty("currentWordIndex", currentWordIndex);
                currentTheme.addProperty("currentHintsIndex", currentHintsIndex);
                currentTheme.addProperty("totalOpen", totalOpen);
                currentTheme.addProperty("status", statusCode);

                allThemesStats.add(currentTheme);
            }

        }


        // Stories 1–6 and 7–10 run through the same steps in two loops; only the id lists differ.
        int[] allStories = new int[6];
        allStories[0] = 1;
        allStories[1] = 2;
        allStories[2] = 3;
        allStories[3] = 4;
        allStories[4] = 5;
        allStories[5] = 6;


        for (int i = 0; i < allStories.length; i++) {

            String theme = ServerInteraction.buildThemeId(21, allStories[i]);

            int levelsCompleted = storyPreferences.getCurrentLevel(allStories[i]);

            String currentWordIndex = SharedPref.getString(context, ThemesData.getStoryThemeName(allStories[i], ""));

            String currentHintsIndex = SharedPref.getString(context, ThemesData.getStoryThemeName(allStories[i], "") + "_hint");

            int totalOpen = storyPreferences.getThemeOpened(CommonMethods.getThemeName(MyConstants.Mode.STORY, allStories[i]));

            boolean isStoryCompleted = CommonUtil.isStoryCompleted(allStories[i], levelsCompleted);

            int statusCode = isStoryCompleted ? 1 : 0;

            levelsCompleted = isStoryCompleted ? CommonUtil.getStoryThemeTotalLevels(allStories[i]) : levelsCompleted;

            currentHintsIndex = isStoryCompleted ? "" : currentHintsIndex;

            currentWordIndex = isStoryCompleted ? "" : currentWordIndex;

            boolean addTheme = false;

            if (levelsCompleted > 0 || !currentHintsIndex.isEmpty() || !currentWordIndex.isEmpty()) {
                addTheme = true;
            }

            if (addTheme) {

                JsonObject currentTheme = new JsonObject();
                currentTheme.addProperty("theme", theme);
                currentTheme.addProperty("level", levelsCompleted);
                currentTheme.addProperty("currentWordIndex", currentWordIndex);
                currentTheme.addProperty("currentHintsIndex", currentHintsIndex);
                currentTheme.addProperty("totalOpen", totalOpen);
                currentTheme.addProperty("status", statusCode);

                allThemesStats.add(currentTheme);

            }

        }


        int[] halloweenStories = new int[4];
        halloweenStories[0] = 7;
        halloweenStories[1] = 8;
        halloweenStories[2] = 9;
        halloweenStories[3] = 10;


        for (int i = 0; i < halloweenStories.length; i++) {

            String theme = ServerInteraction.buildThemeId(21, halloweenStories[i]);

            int levelsCompleted = storyPreferences.getCurrentLevel(halloweenStories[i]);

            String currentWordIndex = SharedPref.getString(context, ThemesData.getStoryThemeName(halloweenStories[i], ""));

            String currentHintsIndex = SharedPref.getString(context, ThemesData.getStoryThemeName(halloweenStories[i], "") + "_hint");

            int totalOpen = storyPreferences.getThemeOpened(CommonMethods.getThemeName(MyConstants.Mode.STORY, halloweenStories[i]));

            boolean isStoryCompleted = CommonUtil.isStoryCompleted(halloweenStories[i], levelsCompleted);

            int statusCode = isStoryCompleted ? 1 : 0;

            levelsCompleted = isStoryCompleted ? CommonUtil.getStoryThemeTotalLevels(halloweenStories[i]) : levelsCompleted;

            currentHintsIndex = isStoryCompleted ? "" : currentHintsIndex;

            currentWordIndex = isStoryCompleted ? "" : currentWordIndex;

            boolean addTheme = false;

            if (levelsCompleted > 0 || !currentHintsIndex.isEmpty() || !currentWordIndex.isEmpty()) {
                addTheme = true;
            }

            if (addTheme) {

                JsonObject currentTheme = new JsonObject();
                currentTheme.addProperty("theme", theme);
                currentTheme.addProperty("level", levelsCompleted);
                currentTheme.addProperty("currentWordIndex", currentWordIndex);
                currentTheme.addProperty("currentHintsIndex", currentHintsIndex);
                currentTheme.addProperty("totalOpen", totalOpen);
                currentTheme.addProperty("status", statusCode);

                allThemesStats.add(currentTheme);
            }

        }


        //Handling dynamic stories
        //allDynamicStories
        String dynamicStories = storyPreferences.getDynamicStories();
        // Splitting an empty stored list gives one empty id, which the isEmpty check below skips.
        String[] dynStoryIds = dynamicStories.split(",");

        //get currentDynamic ids
        String currDynamicStories = SharedPref.getCurrDynamicStories(context);
        String[] currDynStoryIds = currDynamicStories.split(",");


        // The set merges the full and current dynamic lists so an id found in both is reported
        // once. HashSet order is unspecified, so dynamic entries may come in any order after the
        // fixed ones.
        Set<String> allDynamicStoryIds = new HashSet<>();
        allDynamicStoryIds.addAll(Arrays.asList(dynStoryIds));
        allDynamicStoryIds.addAll(Arrays.asList(currDynStoryIds));

        for (String dynStoryId : allDynamicStoryIds) {

            String currentStoryId = dynStoryId.trim();

            if (!currentStoryId.isEmpty()) {
                String theme = ServerInteraction.buildThemeId(21, 0, true, currentStoryId);

                String currentWordIndex = SharedPref.getString(context, currentStoryId, "");

                String currentHintsIndex = SharedPref.getString(context, currentStoryId + "_hint", "");

                int levelsCompleted = storyPreferences.getCurrentLevel(currentStoryId);

                int totalOpen = storyPreferences.getDynamicStoryTimesOpened(currentStoryId);

                boolean isStoryCompleted = storyPreferences.getDynamicStoryCompleted(currentStoryId);

                int statusCode = isStoryCompleted ? 1 : 0;

                // A completed dynamic story reports the total from getDynamicStoriesTotalLevels.
                // For ids outside that table, this is the story's own stored level.
                levelsCompleted = isStoryCompleted ? CommonUtil.getDynamicStoriesTotalLevels(context, currentStoryId) : levelsCompleted;

                currentHintsIndex = isStoryCompleted ? "" : currentHintsIndex;

                currentWordIndex = isStoryCompleted ? "" : currentWordIndex;

                boolean addTheme = false;

                if (levelsCompleted > 0 || !currentHintsIndex.isEmpty() || !currentWordIndex.isEmpty()) {
                    addTheme = true;
                }

                if (addTheme) {

                    JsonObject currentTheme = new JsonObject();
                    currentTheme.addProperty("theme", theme);
                    currentTheme.addProperty("level", levelsCompleted);
                    currentTheme.addProperty("currentWordIndex", currentWordIndex);
                    currentTheme.addProperty("currentHintsIndex", currentHintsIndex);
                    currentTheme.addProperty("totalOpen", totalOpen);
                    currentTheme.addProperty("status", statusCode);

                    allThemesStats.add(currentTheme);
                }

                Log.d(LOG_TAG, "Add-DynamicStoryId:" + currentStoryId);
            }


        }

        return allThemesStats;
    }

    public static int getDynamicStoriesTotalLevels(Context context, String storyId) {

        String[] dynStories = {

                "100",
                "101",
                "102",
                "103",
                "110",
                "111",
                "112",
                "113",
                "120",
                "121",
                "122",
                "123",
                "130",
                "131",
                "132",
                "133",
                "134",


        };

        //total levels of the dynamic stories above, in the same order
        int[] dynStoriesSize = {



                35,
                23,
                26,
                35,
                24,
                50,
                20,
                16,
                34,
                16,
                18,
                16,
                35,
                20,
                20,
                51,
                34,
        };


        // Looks up the id in the two parallel arrays. For example, "110" is at index 4 and returns
        // 24. The loop reads the size array at the same index, so both arrays must keep the same
        // length and order. storyId must be non-null.
        for (int i = 0; i < dynStories.length; i++) {
            Log.d(LOG_TAG, "DS:" + dynStories[i] + ":" + dynStoriesSize[i]);
            if (storyId.equals(dynStories[i])) {
                return dynStoriesSize[i];
            }
        }


        // Ids outside the table fall back to the stored current level, so a finished unknown story
        // reports the level it reached as its total.
        return StoryPreferences.getInstance(context).getCurrentLevel(storyId);
    }

    /**
     * Reconciles before reading, so the result is the larger of the in-memory and stored score.
     */
    public static int getTotalScore(Context context) {
        syncBasicStatsLocally(context);
        return SharedPref.getInt(context, "total_score");
    }

    /**
     * Same as getTotalScore for hints: reconcile first, then read the stored total.
     */
    public static int getTotalHints(Context context) {
        syncBasicStatsLocally(context);
        return SharedPref.getInt(context, "total_hint");
    }


    //Fetch DailyQuestPuzzle from server for given date
    public static void downloadDailyPzl(final String date, final HomeScreen.Callback callBack) {

        // Runs on the thread pool executor instead of the serial default, so this download does
        // not wait behind other AsyncTasks. The blocking fetch happens off the main thread.
        new AsyncTask<Void, Void, String>() {
            @Override
            protected String doInBackground(Void... params) {

                // The request URL is the quest base URL, the date string as passed in, and a fixed
                // file suffix.
                String url = Urls.URL_DAILY_QUEST_PZL_DOWNLOAD + date + "n.txt";

                String result = fetchData(url);

                return result;
            }

            @Override
            protected void onPostExecute(String data) {

                if (callBack != null) {
                    // fetchData returns an empty string on any failure and never returns null, so
                    // the empty check is what sends errors to onFailure. The callback runs on the
                    // main thread, and a null callback just drops the result.
                    if (data == null || data.isEmpty()) {
                        callBack.onFailure("Fetch Pzl Fail");
                    } else {
                        callBack.onSuccess(data);
                    }
                }
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

    }


    // Saves the puzzle for the given date, replacing any previously saved puzzles
    public static void saveDailyPzl(String dailyQuestPzl, String date, Context context) {

        // The map holds exactly one entry, so each save leaves only the given date's puzzle.
        HashMap<String, String> dailyPzlMap = new HashMap<>();
        dailyPzlMap.put(date, dailyQuestPzl);
        SharedPref.saveDailyPzlMap(context, dailyPzlMap);
    }

    public static boolean isConnectedToInternet(Context ctx) {

        boolean result = false;

        if (ctx != null) {
            ConnectivityManager connec = (ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);

            if(connec !=null) {
                // Returns true as soon as any network reports CONNECTED. This only reflects the
                // link state, not whether a server can be reached. A null context or service gives
                // false.
                NetworkInfo[] info = connec.getAllNetworkInfo();
                if (info != null) {
                    for (int i = 0; i < info.length; i++)
                        if (info[i].getState() == NetworkInfo.State.CONNECTED) {
                            return true;
                        }
                }
            }
        }

        return result;
    }

    /**
     * Matches English weekday names, ignoring case, to their quest title resources. Any other
     * text, including getDayOfWeek's fallback string or a weekday name in another language, gets
     * the generic quest title. A null context returns "Quest" before day is read, and day must
     * otherwise be non-null.
     */
    public static String getQuestName(String day, Context context) {

        if (context == null) {
            return "Quest";
        }

        if (day.equalsIgnoreCase("Wednesday")) {
            return context.getString(R.string.msg_wednesday_quest);
        } else if (day.equalsIgnoreCase("Thursday")) {
            return context.getString(R.string.msg_thursday_quest);
        } else if (day.equalsIgnoreCase("Friday")) {
            return context.getString(R.string.msg_friday_quest);
        } else if (day.equalsIgnoreCase("Saturday")) {
            return context.getString(R.string.msg_saturday_quest);
        } else if (day.equalsIgnoreCase("Sunday")) {
            return context.getString(R.string.msg_sunday_quest);
        } else if (day.equalsIgnoreCase("Monday")) {
            return context.getString(R.string.msg_monday_quest);
        } else if (day.equalsIgnoreCase("Tuesday")) {
            return context.getString(R.string.msg_tuesday_quest);
        }
        else {
            return context.getString(R.string.head_quest);
        }
    }

    /**
     * The returned callback stores the server's word and hint indexes and quest state. It then
     * stamps today's date and the weekday quest title so the home screen can show them. Failures
     * are ignored, and a null context makes success a no-op.
     */
    public static ServerInteraction.DailyQuestCallBack getDailyQuestSaveCallback(final Context ctx) {


        return new ServerInteraction.DailyQuestCallBack() {
            @Override
            public void onSuccess(int status, String currWordIndex, String currHintIndex) {

                if (ctx != null) {

                    // set current state, display name etc in shared preference
                    SharedPref.saveDailyPzlWordIdx(ctx, currWordIndex);
                    SharedPref.saveDailyPzlHintIdx(ctx, currHintIndex);
                    SharedPref.saveDailyQuestPlayState(ctx, status);

                    // The date is formatted as dd-MM-yy, the same format getDayOfWeek parses and
                    // that isValidQuestDate and canUserPlayDailyQuest compare against.
                    String date = CommonUtil.getDate(System.currentTimeMillis(), "dd-MM-yy");
                    String day = CommonUtil.getDayOfWeek(date);

                    String questName = getQuestName(day, ctx);
                    SharedPref.saveDailyQuestPlayDate(ctx, date);
                    SharedPref.saveDailyQuestDispName(ctx, questName);

                    // 2 means the quest is completed
                    if (status == 2) {
                        Log.d("tag_daily_quest", "Daily Quest completed");
                        // The indexes were saved just above and are blanked here, so a completed
                        // quest never keeps stale word or hint progress.
                        SharedPref.saveDailyPzlWordIdx(ctx, "");
                        SharedPref.saveDailyPzlHintIdx(ctx, "");

                    }
                }
            }

            @Override
            public void onFailure(String msg) {

            }
        };
    }

    public static void updateDailyQuestOldStatus(final Context context){
        final int stateOld = SharedPref.getDailyQuestState(context);
        Log.d("tag_daily_quest", "state-old-dq:" + stateOld);

        int state2Old = stateOld;

        // Only the stored completion time decides the outcome. The old state read above is only
        // logged.
        boolean completedToday = CommonMethods.isTodayTimeStamp(SharedPref.getDailyQuestCompletedTime(context));

        // 4 means the quest was completed today
        if (completedToday) {
            state2Old = 4;
        }

        Log.d("tag_daily_quest", "state2-old-dq:" + state2Old);

        // When the quest was not completed today, the stats-sync flag is simply cleared and
        // nothing is sent.
        if (state2Old != 4) {
            SharedPref.setQuestStatsRequireSync(context, false);
        } else {

            // The local play state is set to 2 before the server call, so canUserPlayDailyQuest
            // blocks replay even if the request fails. The sync flag, quest state and completion
            // time are changed only in onSuccess, so a failure leaves them for a later attempt.
            SharedPref.saveDailyQuestPlayState(context, 2);

            //update Stats Also
            ServerInteraction.updateDailyQuestStats(context, 2, "", "", new ServerInteraction.DailyQuestUpdateStatsCallback() {
                @Override
                public void onSuccess(int levels) {
                    SharedPref.setQuestStatsRequireSync(context, false);
                    SharedPref.setDailyQuestState(context, 2);
                    SharedPref.setDailyQuestCompletedForTime(context, 0);
                }

                @Override
                public void onFailure(String msg) {

                }
            });
        }

    }


    /**
     * Shortcut for the non-dynamic case. For example, (17, 30) gives "1:30", (21, 5) gives "2:5"
     * and (16, 3) gives "4:3".
     */
    public static String buildThemeId(int currentMode, int currentStory) {
        return buildThemeId(currentMode, currentStory, false, "");
    }


    // Builds "<type>:<id>"; type 1 is blind, 2 is a static story, 3 a dynamic story, 4 classic
    public static String buildThemeId(int currentMode, int currentStory, boolean isDynamicStory, String dynamicStoryId) {

        // Any mode other than 17, 21 or 16 returns the empty string. The dynamic flag only counts
        // for mode 21: (21, 0, true, "120") gives "3:120", and the story number is ignored.
        String result = "";

        if (currentMode == 17) {//Blind
            result = "1:" + currentStory;
        } else if (currentMode == 21) {//Story
            if (!isDynamicStory) {
                result = "2:" + currentStory;
            } else {
                result = "3:" + dynamicStoryId;
            }
        } else if (currentMode == 16) {//Classic
            result = "4:" + currentStory;
        }

        return result;
    }

    public static boolean isHalloweenStory(int themeId) {
        // The four ids 7–10 are the same stories that isThemeLocked chains together and that
        // getAllThemesStats reports in its second story loop.
        return (themeId == 7 || themeId == 9 || themeId == 10 || themeId == 8);
    }

    /**
     * Compares ids with equals. It keeps scanning after a match, so the whole list is always
     * walked. A null list returns false. Every item id and packItem's id must be non-null.
     */
    public static boolean containsPackItem(List<PackItem> packItemList, PackItem packItem) {

        boolean result = false;

        if (packItemList == null) {
            result = false;
        } else {
            for (PackItem item : packItemList) {
                if (item.getId().equals(packItem.getId())) {
                    result = true;
                }
            }
        }

        return result;

    }

    /**
     * Counts pack items whose dynamic story is marked completed and returns true when every item
     * is. An empty item list therefore counts as complete, since 0 equals 0. A null pack returns
     * false, and the item list itself must be non-null.
     */
    public static boolean isDynamicPackComplete(PackOfStories packOfStories, Context context) {

        boolean result = false;

        if (packOfStories == null) {
            result = false;
        } else {
            int count = 0;
            List<PackItem> packItems = packOfStories.getPackItemList();
            for(PackItem item : packItems){
                if (StoryPreferences.getInstance(context).getDynamicStoryCompleted(item.getId())){
                    count++;
                }
            }

            if (count == packItems.size()) {
                result = true;
            }
        }

        return result;
    }


    public static void showToast(Context context, String msg) {

        // The string concatenation turns a null message into the text "null" instead of failing.
        Toast.makeText(context,""+msg, Toast.LENGTH_SHORT).show();
    }


    /**
     * Compares whole minutes since the last reward with the cooldown from SharedPref. For example,
     * with a 30-minute cooldown: 31 minutes elapsed resets the reward count and allows a video. At
     * 10 minutes, 2 of 3 rewards used still allows one, but 3 of 3 does not. A negative gap, after
     * the clock was set back, blocks videos. Division truncates, so 30.9 minutes counts as 30 and
     * is still within the cooldown.
     */
    public static boolean canUserWatchVideo(Context context) {

        boolean result = false; //to be false

        long timeMillis = System.currentTimeMillis();
        long lastRewardTime = SharedPref.getLastRewardTime(context);

        int currTimeDiff = (int) ((timeMillis - lastRewardTime) / 60000);
        int timeDiff = SharedPref.getTimeForVideos(context);

        Log.d("tag_video_timer", "TimeInMillis-Last:" + timeMillis + ":" + lastRewardTime);
        Log.d("tag_video_timer", "CurrTimeDiff-TimeDiff :" + currTimeDiff + " : " + timeDiff);

        int currRewards = SharedPref.getCurrVideoRewards(context);
        int totalRewards = SharedPref.getTotalVideoRewards(context);

        Log.d("tag_video_timer", "CurrRewards-TotalRewards :" + currRewards + "-" + totalRewards);

        // Past the cooldown the reward count is reset to 0 as a side effect, so a check alone
        // starts a new round.
        if (currTimeDiff > timeDiff) {
            SharedPref.setCurrVideoRewards(context, 0);
            result = true;
        } else if (currTimeDiff < 0) {
            result = false;
        } else {
            //current time < last time + desired time
            if (currTimeDiff <= timeDiff) {
                if (currRewards < totalRewards) {
                    result = true;
                }
            }
        }

        return result;
    }

    /**
     * Returns the seconds left in the video cooldown. For example, a 30-minute cooldown is 1800 s;
     * after 600 s this returns 1200. Past the cooldown it resets the reward count and returns 0. A
     * last reward time in the future returns -1. Exactly 1800 s elapsed returns 0 without
     * resetting the count, since only a strictly greater gap resets it.
     */
    public static int getRemainingTimeToWatchVideo(Context context) {

        int result = 0;

        long timeMillis = System.currentTimeMillis();
        long lastRewardTime = SharedPref.getLastRewardTime(context);

        long currTimeDiff = (timeMillis - lastRewardTime) / 1000;
        long timeDiff = (SharedPref.getTimeForVideos(context) * 60L); //to be converted in seconds also

        Log.d("tag_video_timer", "TimeInMillis-Last:" + timeMillis + ":" + lastRewardTime);
        Log.d("tag_video_timer", "CurrTimeDiff-TimeDiff :" + currTimeDiff + " : " + timeDiff);

        long timeRemaining = timeDiff - currTimeDiff;

        Log.d("tag_video_timer", "TimeRemain:" + timeRemaining);


        if (currTimeDiff > timeDiff) {
            SharedPref.setCurrVideoRewards(context, 0);
            result = 0;
        } else if (currTimeDiff < 0) {
            result = -1;
        } else {
            //current time < last time + desired time
            if (currTimeDiff <= timeDiff) {
                result = (int) (timeDiff - currTimeDiff);
            } else {
                result = -1;
            }
        }

        return result;
    }

    public static void addHints(Context context, int hintsEarned) {

        Log.d("tag_common", "HintsAdded:" + hintsEarned);
        // Adds to the stored total and then reconciles. The static field is raised to the new
        // value, so the home screen and getTotalHints see it. Pass non-negative counts: a lower
        // stored total would be raised back to the in-memory value by syncBasicStatsLocally.
        SharedPref.saveTotalHints(context, SharedPref.getTotalHints(context) + hintsEarned);

        syncBasicStatsLocally(context);
    }


    /**
     * True only when the stored quest play date is today's dd-MM-yy date; the quest state is not
     * consulted.
     */
    public static boolean isValidQuestDate(Context context) {

        boolean isValidDate = false;

        String date = CommonUtil.getDate(System.currentTimeMillis(), "dd-MM-yy");
        String datePref = SharedPref.getDailyQuestPlayDate(context);

        if (date.equals(datePref)) {
            isValidDate = true;
        }

        return isValidDate;
    }


    /**
     * Maps a pack id to the hints it grants; unknown ids give 0, and two ids grant 50 each. packId
     * must be non-null.
     */
    public static int getEarnedHints(String packId) {
        int hintsEarned = 0;
        if (packId.equals("vi")) {
            hintsEarned = 5;
        } else if (packId.equals("hi")) {
            hintsEarned = 15;
        } else if (packId.equals("hi_5")) {
            hintsEarned = 30;
        } else if (packId.equals("hi_3")) {
            hintsEarned = 50;
        } else if (packId.equals("morning")) {
            hintsEarned = 50;
        } else if (packId.equals("down")) {
            hintsEarned = 5;

        } else if (packId.equals("gift")) {
            hintsEarned = 1;

        }

        return hintsEarned;
    }

    // Maintains a sequence of purchases
    public static void addPurchaseInSequence(Context context, String packId) {

        // Appends the pack id to a comma-separated list. Repeats are kept, so two "vi" purchases
        // give "vi,vi". The list stays until removePurchaseFromSequence removes the id or
        // clearPurchases empties it.
        String currSeq = SharedPref.getHintsPurchaseSequence(context);

        String newSeq = "";

        if (currSeq.isEmpty()) {
            newSeq = packId;
        } else {
            newSeq = currSeq + "," + packId;
        }

        SharedPref.setHintsPurchaseSequence(context, newSeq);
    }

    /**
     * Rebuilds the list without any entry equal to packId, dropping every repeat at once, and
     * trims the kept ids. For example, "vi,hi,vi" without "vi" becomes "hi". An empty list stays
     * empty.
     */
    public static void removePurchaseFromSequence(Context context, String packId) {

        String currSeq = SharedPref.getHintsPurchaseSequence(context);

        String[] purchasedPacks = currSeq.split(",");

        String newSeq = "";

        for (int i = 0; i < purchasedPacks.length; i++) {

            String id = purchasedPacks[i].trim();
            if (!id.equals(packId)) {
                if (newSeq.isEmpty()) {
                    newSeq = id;
                } else {
                    newSeq = newSeq + "," + id;

                }
            }

        }

        SharedPref.setHintsPurchaseSequence(context, newSeq);
        Log.d("tag_hints_purchase", "Remove: CurrSeq:" + currSeq + ":newSeq:" + newSeq);
    }


    public static void updateFailedPurchases(final Context context, String purchasesSeq) {

        String currSeq = SharedPref.getHintsPurchaseSequence(context);
        String[] purchasedPacks = currSeq.split(",");


        for (int i = 0; i < purchasedPacks.length; i++) {
            final String packId = purchasedPacks[i].trim();


            // Each stored pack id gets its own server call. Callbacks can return in any order, and
            // each success adds the hints the server reports through addHints. Failures are
            // ignored, and the stored list is not changed here.
            ServerInteraction.updatePurchasedHints(context, packId, new ServerInteraction.HintPurchaseCallback() {
                @Override
                public void onSuccess(int hintsEarned) {
                    CommonUtil.addHints(context, hintsEarned);
                    Log.d("tag_hints_purchase", "UpdatingFailedPurchases:Success" + hintsEarned);

                }

                @Override
                public void onFailure(String msg) {

                }
            });
        }
    }


    /**
     * Formats seconds as minutes and seconds, each padded to two digits. For example, 125 gives
     * "02:05" and 605 gives "10:05". Minutes are not capped, so 6000 seconds gives "100:00".
     */
    public static String formatTime(int timeRemaining) {

        String time = "";
        int totalMinutes = timeRemaining / 60;
        int totalSeconds = timeRemaining - (totalMinutes * 60);
        Log.d("tag_video_timer", "Hours:" + totalMinutes + ":Minutes:" + totalSeconds);

        if (totalMinutes == 0) {
            time = "00:";
        } else if (totalMinutes > 0 && totalMinutes < 10) {
            time = "0" + totalMinutes + ":";
        } else {
            time = totalMinutes + ":";
        }


        if (totalSeconds == 0) {
            time = time + "00";
        } else if (totalSeconds > 0 && totalSeconds < 10) {
            time = time + "0" + totalSeconds;
        } else {
            time = time + totalSeconds;
        }

        Log.d("tag_video_timer", "TimeToShow:" + time);


        return time;
    }


    public static String getStoryName() {

        String storyName = "Story";

        // Reads the dynamic story held by ScreenSwitchHandler and falls back to "Story" when none
        // is set.
        Story story = ScreenSwitchHandler.getInstance().getCurrentDynamicStory();

        if (story != null) {
            storyName = story.getStoryFullName();
        }

        return storyName;
    }


    /**
     * Blocks play only when the stored play date is today and the stored play state is 2. Any
     * other date or state allows the quest.
     */
    public static boolean canUserPlayDailyQuest(Context context) {

        boolean result = true;


        String date = CommonUtil.getDate(System.currentTimeMillis(), "dd-MM-yy");
        String datePref = SharedPref.getDailyQuestPlayDate(context);

        if (date.equals(datePref) && SharedPref.getDailyQuestPlayState(context) == 2) {
            result = false;
        }

        return result;
    }

    public static String buildLastThemeCompleteId(Context context) {


        String val = "";

        // The last-theme data is split on colons, and only the second field, when present, is
        // appended. For example, last theme 21 with data "x:7" gives "21:7". A last theme other
        // than 17 or 21 with the same data gives ":7".
        String[] parts = StoryPreferences.getInstance(context).getLastThemeData().split(":");

        if (StoryPreferences.getInstance(context).getLastTheme() == 21) {
            val = "21";
        } else if (StoryPreferences.getInstance(context).getLastTheme() == 17) {
            val = "17";
        }

        if (parts.length > 1) {
            val += ":" + parts[1];
        }

        return val;
    }

    /**
     * Stories 7–10 unlock in a chain. Story 7 is always open. Story 8 opens once story 7's level
     * reaches its constant total, 9 after 8, and 10 after 9. mContext must be a MainScreen,
     * because its story preferences are read through a cast. Any other id uses a completed count
     * of 0 and stays locked whenever the constant it is compared with is positive.
     */
    public static boolean isThemeLocked(Context mContext, int storyId){
        int levelsCompleted;
        int totalNoOfLevelsInStory;
        boolean isThemeLocked =  true;

        if (storyId == 7){
            isThemeLocked =  false;
        }else{
            switch (storyId){
                case 8:
                    levelsCompleted = ((MainScreen)mContext).getStoryPreferences().getCurrentLevel(7);
                    totalNoOfLevelsInStory = MyConstants.CANTERVILLE_GHOST_STORY_TOTAL_NO_OF_STORY;
                    break;
                case 9:
                    levelsCompleted = ((MainScreen)mContext).getStoryPreferences().getCurrentLevel(8);
                    totalNoOfLevelsInStory = MyConstants.SLEEPY_HOLLOW_STORY_TOTAL_NO_OF_STORY;
                    break;
                case 10:
                    levelsCompleted = ((MainScreen)mContext).getStoryPreferences().getCurrentLevel(9);
                    totalNoOfLevelsInStory = MyConstants.GHOST_STORY_TOTAL_NO_OF_STORY;
                    break;
                default:
                    levelsCompleted = 0;
                    totalNoOfLevelsInStory = MyConstants.CANTERVILLE_GHOST_STORY_TOTAL_NO_OF_STORY;
                    break;
            }

            if (levelsCompleted >= totalNoOfLevelsInStory){
                isThemeLocked =  false;
            }
        }
        return isThemeLocked;
    }


    public static String generateQueryParameters(String type, String referrerId) throws UnsupportedEncodingException {

        HashMap<String, Object> customParameters = new HashMap<>();

        customParameters.put(type, referrerId);

        StringBuilder queryParameters = new StringBuilder();

        queryParameters.append("?");

        if (!customParameters.isEmpty()) {
            for (HashMap.Entry<String, Object> parameter : customParameters.entrySet()) {
                // Builds "?&" plus key=value for the single pair, then URL-encodes the whole
                // string, including the question mark, ampersand and equals sign. For example,
                // type "ref" and id "42" give "%3F%26ref%3D42".
                queryParameters.append(String.format("&%1s=%2s", parameter.getKey(), parameter.getValue()));
            }
        }

        return URLEncoder.encode(queryParameters.toString(), "UTF-8");
    }

    /**
     * Dynamic stories take their home file name from StoryPreferences. Otherwise the bundled home
     * screen file name comes from a string resource, trimmed.
     */
    public static String getHomeFile(boolean isDynamicStory, Context context){

        String file = "";

        if (isDynamicStory) {
            file = StoryPreferences.getInstance(context).getHomeFile();
        }else{
            file = context.getResources().getString(R.string.bundled_home_screen);
            file = file.trim();
        }

        return file;
    }

    /**
     * Reads a gzipped JSON array into PackItem objects. Bundled files that have not been updated
     * are read from the assets under "bundled_stories/"; all others come from private storage. Any
     * failure gives null, whether an empty name, a read error (Gson returns null for null input)
     * or malformed JSON.
     */
    public static PackItem[] readPackItems(String fileName, Context context){

        PackItem[] storyPackItem = null;

        if (fileName != null && !fileName.isEmpty()){

            boolean isPackFromAssets = CommonUtil.isReadFromAssets(fileName, context);



            String json = CommonUtil.readCompressedFile(context, isPackFromAssets ? "bundled_stories/" + fileName : fileName, isPackFromAssets);

            try {
                storyPackItem = new Gson().fromJson(json, PackItem[].class);
            } catch (JsonSyntaxException jsonSyntaxException) {
                jsonSyntaxException.printStackTrace();
            }

        }

        return storyPackItem;

    }


    /**
     * Same source choice and null-on-failure rules as readPackItems, but the JSON is a single
     * Story object.
     */
    public static Story readStory(String fileName, Context context){

        Story story = null;

        if (fileName != null && !fileName.isEmpty()){

            boolean isStoryFromAssets = CommonUtil.isReadFromAssets(fileName, context);

            String json = CommonUtil.readCompressedFile(context, isStoryFromAssets ? "bundled_stories/" + fileName : fileName, isStoryFromAssets);

            try {
                story = new Gson().fromJson(json, Story.class);
            } catch (JsonSyntaxException jsonSyntaxException) {
                jsonSyntaxException.printStackTrace();
            }

        }

        return story;

    }


    /**
     * Same source choice and null-on-failure rules as readPackItems, for one StoryPuzzle object.
     */
    public static StoryPuzzle readStoryPzl(String fileName, Context context){

        StoryPuzzle storyPuzzle = null;

        if (fileName != null && !fileName.isEmpty()){

            boolean isPuzzlesFromAssets = CommonUtil.isReadFromAssets(fileName, context);          
            
            String json = CommonUtil.readCompressedFile(context, isPuzzlesFromAssets ? "bundled_stories/" + fileName : fileName, isPuzzlesFromAssets);
            try {
                storyPuzzle = new Gson().fromJson(json, StoryPuzzle.class);
            } catch (JsonSyntaxException jsonSyntaxException) {
                jsonSyntaxException.printStackTrace();
            }

        }

        return storyPuzzle;

    }

    /**
     * Picks 0–4 at random and appends a matching id query parameter to a fixed base link: 1 and 2
     * give blind themes, 4 the daily quest, 0 a bundled story and 3 a dynamic story. Uri.Builder
     * encodes the query value, so the commas appear as %2C in the returned string.
     */
    public static String buildTestDeepLink(){
        String deepLink = "http://www.studio.example/wordsearchblind.html";

        int val = new Random().nextInt(5);

        if (val == 1){
            deepLink = Uri.parse(deepLink).buildUpon().appendQueryParameter("id", "4,12").build().toString();
            Log.d("tag_deep_link", "Blind:Valentine");
        }else if (val == 2){
            deepLink = Uri.parse(deepLink).buildUpon().appendQueryParameter("id", "4,33").build().toString();
            Log.d("tag_deep_link", "Blind:places");
        }else if (val == 4){
            deepLink = Uri.parse(deepLink).buildUpon().appendQueryParameter("id", "6").build().toString();
            Log.d("tag_deep_link", "Daily Quest");
        }else if (val == 5){
            Log.d("tag_deep_link", "Classic");
            deepLink = Uri.parse(deepLink).buildUpon().appendQueryParameter("id", "5").build().toString();
        }else if (val == 0){
            Log.d("tag_deep_link", "Story:Bundled");
            // The id joins THEME_STATIC_STORY with two more numbers, giving "2,13,130".
            deepLink = Uri.parse(deepLink).buildUpon().appendQueryParameter("id", (CommonUtil.THEME_STATIC_STORY + ",13" + "," + "130")).build().toString();
        }else{
            Log.d("tag_deep_link", "Story:Dynamic");
            deepLink = Uri.parse(deepLink).buildUpon().appendQueryParameter("id", "1,12,120").build().toString();
        }

        Log.d("tag_deep_link", "testDeepLink :" + deepLink);
        return deepLink;
    }
}
