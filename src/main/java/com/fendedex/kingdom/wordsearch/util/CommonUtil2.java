package com.fendedex.kingdom.wordsearch.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.fendedex.kingdom.wordsearch.R;
import com.fendedex.kingdom.wordsearch.contracts.OnSuccessListener;
import com.fendedex.kingdom.wordsearch.preferences.UserPreferences;
import com.fendedex.kingdom.wordsearch.services.ServerInteraction;
import com.fendedex.kingdom.wordsearch.story.NanoStory;

import java.io.ByteArrayOutputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CommonUtil2 {

    private static final String LOG_TAG = CommonUtil2.class.getSimpleName();

    private static final String DEEP_LINK_URL = "http://www.studio.example/wordsearchblind.html";
    private static final String SHORT_LINKS_URL = "https://firebasedynamiclinks.googleapis.com/v1/shortLinks?key=YOUR_API_KEY";
    private static final long DAY_IN_MILLIS = 24L * 60 * 60 * 1000;

    /**
     * Lenient Integer.parseInt: the text is trimmed, and null, empty or non-numeric text gives 0.
     */
    public static int parseInt(String value) {
        int result = 0;
        if (value != null) {
            try {
                result = Integer.parseInt(value.trim());
            } catch (NumberFormatException e) {
                Log.d(LOG_TAG, "parseInt:not a number:" + value);
            }
        }
        return result;
    }

    /**
     * Reads an app-private file as UTF-8 text. Returns null when the file does not exist.
     */
    public static String readFromFile(Context context, String fileName) {
        String result = null;
        try {
            InputStream is = context.openFileInput(fileName);
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            byte[] buffer = new byte[1024];
            int len;
            while ((len = is.read(buffer)) != -1) {
                bos.write(buffer, 0, len);
            }
            is.close();
            result = new String(bos.toByteArray(), "UTF-8");
        } catch (FileNotFoundException e) {
            Log.d(LOG_TAG, "readFromFile:no file:" + fileName);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Writes the text as UTF-8 into an app-private file, replacing what it held.
     */
    public static void writeToFile(Context context, String fileName, String data) {
        try {
            OutputStream os = context.openFileOutput(fileName, Context.MODE_PRIVATE);
            try {
                os.write(data.getBytes("UTF-8"));
            } finally {
                os.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * The nano tales file is a JSON array of {"story", "date"} entries, oldest date first. An
     * absent or empty file gives an empty list.
     */
    public static ArrayList<NanoStory> readNanoStoriesFromFile(Context context) {
        ArrayList<NanoStory> nanoStories = new ArrayList<>();
        String json = readFromFile(context, Common.NANO_FILE_STORIES);
        if (json != null && !json.isEmpty()) {
            try {
                nanoStories = convertToNanoStories(new JSONArray(json));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return nanoStories;
    }

    /**
     * Adds completed tales to the nano tales file. A date already in the file keeps its entry.
     */
    public static void addNanoStoriesInFile(Context context, ArrayList<NanoStory> nanoStories) {
        ArrayList<NanoStory> stored = readNanoStoriesFromFile(context);
        writeNanoStoriesInFile(context, mergeNanoStories(stored, nanoStories));
    }

    /**
     * Merges a page of {"story", "date"} objects from the server into the nano tales file and
     * stamps the update time.
     */
    public static void saveNanoStories(Context context, JSONArray jsonArray) {
        ArrayList<NanoStory> stored = readNanoStoriesFromFile(context);
        writeNanoStoriesInFile(context, mergeNanoStories(stored, convertToNanoStories(jsonArray)));
        UserPreferences.setNanoTalesUpdatedFor(context, System.currentTimeMillis());
    }

    /**
     * Downloads the user's nano tales page by page (NANO_STORIES_MAX_RANGE each) into the file,
     * until a short or empty page marks that there are no more.
     */
    public static void fetchNanoStories(Context context) {
        fetchNanoStories(context, 0);
    }

    private static void fetchNanoStories(final Context context, final int offset) {
        if (UserPreferences.getNoMoreNanoTalesToDownload(context)) {
            Log.d("tag_nano_stories", "fetchNanoStories:no more tales");
            return;
        }
        ServerInteraction.fetchNanoStories(context, Common.NANO_STORIES_MAX_RANGE, offset, new ServerInteraction.JSONArrCallback() {
            @Override
            public void onSuccess(JSONArray jsonArray) {
                if (jsonArray == null || jsonArray.length() == 0) {
                    UserPreferences.setNoMoreNanoTalesToDownload(context, true);
                } else {
                    saveNanoStories(context, jsonArray);
                    if (jsonArray.length() < Common.NANO_STORIES_MAX_RANGE) {
                        UserPreferences.setNoMoreNanoTalesToDownload(context, true);
                    } else {
                        fetchNanoStories(context, offset + jsonArray.length());
                    }
                }
            }
        });
    }

    public static String convertNanoListToJsonArr(ArrayList<NanoStory> nanoStories) {
        return new Gson().toJson(nanoStories);
    }

    /**
     * Inverse of convertNanoListToJsonArr. Null or unreadable text gives an empty list.
     */
    public static ArrayList<NanoStory> convertNanoJsonArrToList(String json) {
        ArrayList<NanoStory> nanoStories = null;
        if (json != null) {
            try {
                nanoStories = new Gson().fromJson(json, new TypeToken<ArrayList<NanoStory>>() {
                }.getType());
            } catch (JsonSyntaxException e) {
                e.printStackTrace();
            }
        }
        if (nanoStories == null) {
            nanoStories = new ArrayList<>();
        }
        return nanoStories;
    }

    /**
     * Stored date (yyyy-MM-dd) to the dd-MM-yy stem of the tale's image file.
     */
    public static String formatDateForNanoTaleShare(String date) {
        return convertDate(date, Common.QUEST_FETCH_FORMAT, Common.COMMON_DATE_FORMAT);
    }

    /**
     * Stored date (yyyy-MM-dd) to the text shown on the tale, e.g. "16 Dec 2018".
     */
    public static String formatDateForNanoTalesScreen(String date) {
        return convertDate(date, Common.QUEST_FETCH_FORMAT, "dd MMM yyyy");
    }

    /**
     * Story link in the format MainScreen.handleGameFlowId reads: id=mode,pack,story and ",game"
     * when the level is to be opened.
     */
    public static String buildStoryDeepLink(String mode, String packId, String storyId, boolean activateLevel) {
        String id = mode + "," + packId + "," + storyId;
        if (activateLevel) {
            id = id + ",game";
        }
        String deepLink = Uri.parse(DEEP_LINK_URL).buildUpon().appendQueryParameter("id", id).build().toString();
        Log.d("tag_deep_link", "buildStoryDeepLink:" + deepLink);
        return deepLink;
    }

    /**
     * Mode 6 opens the daily quest.
     */
    public static String buildDailyQuestDeepLink() {
        return Uri.parse(DEEP_LINK_URL).buildUpon().appendQueryParameter("id", "6").build().toString();
    }

    /**
     * Long dynamic link around the deep link, as MainScreen.buildDeepLink builds it. The package
     * name is added when addPackageName is true.
     */
    public static Uri buildFinalDeepLink(Context context, String deepLink, boolean addPackageName, String title, String description, String imageUrl) {
        Uri.Builder builder = new Uri.Builder()
                .scheme("https")
                .authority(context.getString(R.string.dynamic_link_id) + ".app.goo.gl")
                .path("/")
                .appendQueryParameter("link", deepLink)
                .appendQueryParameter("si", imageUrl)
                .appendQueryParameter("sd", description)
                .appendQueryParameter("st", title);
        if (addPackageName) {
            builder.appendQueryParameter("apn", context.getPackageName());
        }
        Log.d("tag_deep_link", "buildFinalDeepLink:" + builder.build().toString());
        return builder.build();
    }

    /**
     * Asks the dynamic links service for the short form of the long link.
     */
    public static void shortDynamicLink(Context context, String longDynamicLink, final OnSuccessListener listener) {
        JsonObject params = new JsonObject();
        params.addProperty("longDynamicLink", longDynamicLink);
        ServerInteraction.makeNetworkRequest(context, SHORT_LINKS_URL,
                params, new ServerInteraction.JSONCallback() {
                    @Override
                    public void onSuccess(JSONObject response) {
                        try {
                            String shortLink = response.getString("shortLink");
                            Log.d("tag_deep_link", ":shortlink:" + shortLink);
                            listener.onSuccess(shortLink);
                        } catch (JSONException e) {
                            e.printStackTrace();
                            listener.onFailure(e.getMessage());
                        }
                    }

                    @Override
                    public void onFailure(String errorMsg) {
                        Log.d("tag_deep_link", "Fail:" + errorMsg);
                        listener.onFailure(errorMsg);
                    }
                }, "tag_deep_link");
    }

    /**
     * Hour of the daily notification; until the server sets one it is the current hour.
     */
    public static int getDailyNotificationHour(Context context) {
        return UserPreferences.getDailyNotificationHour(context, Calendar.getInstance().get(Calendar.HOUR_OF_DAY));
    }

    /**
     * One notification a day: true when one was already posted today.
     */
    public static boolean hasNotificationLimitReached(Context context) {
        long lastNotifTime = UserPreferences.getLastNotifTime(context);
        boolean limitReached = lastNotifTime > 0 && CommonUtil.getDate(lastNotifTime, Common.QUEST_FETCH_FORMAT)
                .equals(CommonUtil.getDate(System.currentTimeMillis(), Common.QUEST_FETCH_FORMAT));
        Log.d("tag_firebase", "hasNotificationLimitReached:" + limitReached);
        return limitReached;
    }

    /**
     * Whole days since the app was last opened.
     */
    public static int getDaysOfInActivity(Context context) {
        long lastAppOpenTime = UserPreferences.getLastAppOpenTime(context);
        return (int) ((System.currentTimeMillis() - lastAppOpenTime) / DAY_IN_MILLIS);
    }

    /**
     * True when this install updated an earlier one rather than being a fresh install.
     */
    public static boolean isApkAnUpdate(Context context) {
        boolean isUpdate = false;
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            isUpdate = packageInfo.firstInstallTime != packageInfo.lastUpdateTime;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return isUpdate;
    }

    private static ArrayList<NanoStory> convertToNanoStories(JSONArray array) {
        ArrayList<NanoStory> nanoStories = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            try {
                JSONObject item = array.getJSONObject(i);
                nanoStories.add(new NanoStory(item.getString("story"), item.getString("date")));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return nanoStories;
    }

    private static void writeNanoStoriesInFile(Context context, ArrayList<NanoStory> nanoStories) {
        JSONArray array = new JSONArray();
        for (NanoStory nanoStory : nanoStories) {
            try {
                JSONObject item = new JSONObject();
                item.put("story", nanoStory.getStory());
                item.put("date", nanoStory.getDate());
                array.put(item);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        writeToFile(context, Common.NANO_FILE_STORIES, array.toString());
        Log.d("tag_nano_stories", "writeNanoStoriesInFile:" + nanoStories.size());
    }

    /**
     * One tale entry per date: new entries whose date is already stored are dropped. The result
     * is sorted by date, oldest first.
     */
    private static ArrayList<NanoStory> mergeNanoStories(ArrayList<NanoStory> stored, ArrayList<NanoStory> newStories) {
        ArrayList<NanoStory> merged = new ArrayList<>(stored);
        for (NanoStory newStory : newStories) {
            boolean found = false;
            for (NanoStory nanoStory : merged) {
                if (nanoStory.getDate().equals(newStory.getDate())) {
                    found = true;
                    break;
                }
            }
            if (!found) {
                merged.add(newStory);
            }
        }
        Collections.sort(merged, new Comparator<NanoStory>() {
            @Override
            public int compare(NanoStory first, NanoStory second) {
                return first.getDate().compareTo(second.getDate());
            }
        });
        return merged;
    }

    private static String convertDate(String date, String fromFormat, String toFormat) {
        String result = date;
        try {
            Date parsed = new SimpleDateFormat(fromFormat).parse(date);
            result = new SimpleDateFormat(toFormat).format(parsed);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return result;
    }
}
