/*
 * Shows a full-screen launch screen, does start-up bookkeeping in preferences and server syncing,
 * then opens MainScreen. Two paths run side by side. A handler timer checks ClassicThemes.count
 * once a second and leaves when it reads zero or after ten ticks. A remote-config chain runs
 * config fetch, then story file query, then version check, then the download service. Each step of
 * the chain starts only from the previous step's success callback, and every failure is just
 * logged, so the chain never holds back the move to MainScreen.
 */
package com.fendedex.kingdom.wordsearch;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.WindowManager;

import com.google.gson.Gson;
import com.fendedex.kingdom.wordsearch.asyncs.CheckStoryVersionTask;
import com.fendedex.kingdom.wordsearch.asyncs.FetchFromServerTask;
import com.fendedex.kingdom.wordsearch.gameutils.GameData;
import com.fendedex.kingdom.wordsearch.notification.SetAlarmTask;
import com.fendedex.kingdom.wordsearch.preferences.SharedPref;
import com.fendedex.kingdom.wordsearch.preferences.StoryPreferences;
import com.fendedex.kingdom.wordsearch.services.ServerInteraction;
import com.fendedex.kingdom.wordsearch.story.StoriesRemoteConfig;
import com.fendedex.kingdom.wordsearch.util.Common;
import com.fendedex.kingdom.wordsearch.util.CommonUtil;
import com.fendedex.kingdom.wordsearch.util.CommonUtil2;
import com.fendedex.kingdom.wordsearch.util.Request;
import com.fendedex.kingdom.wordsearch.util.StoryFile;
import com.fendedex.kingdom.wordsearch.utilities.ClassicThemes;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SplashScreen extends Activity {

    /**
     * Number of timer ticks mRunnable has already run; when it reaches 10 the move to MainScreen
     * is forced.
     */
    int count = 0;
    /**
     * Created in onCreate on the UI thread, so mRunnable runs on the main looper.
     */
    Handler mHandler;
    /**
     * Kept as a field so onFetchConfigSuccess can read the values after the asynchronous fetch
     * completes.
     */
    private StoriesRemoteConfig storiesConfig;
    private final String LOG_TAG = "SplashScreen";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The title feature must be requested before setContentView, or Android throws.
        this.requestWindowFeature(SplashScreen.this.getWindow().FEATURE_NO_TITLE);
        SplashScreen.this.getWindow()
                .setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                        WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.splash_screen);
        SharedPref.getAllSharedPrefValue(this);

        // Runs once per install: seeds the default list of downloaded story ids, clears the flag,
        // and turns on the new-stories popup only when this install replaced an earlier APK.
        if (SharedPref.getFirstTimeInstall(this)) {
            //set the default downloaded stories
            SharedPref.setCurrDynamicStories(this,
                    "100,101,102,103,110,111,112,113,120,121,122,123,130,131,132,133,134");
            SharedPref.setFirstTimeInstall(this, false);
            SharedPref.SHOW_NEW_STORIES_POPUP = CommonUtil2.isApkAnUpdate(this);
        }

        //reset DailyPuzzle Map
        if (StoryPreferences.getInstance(SplashScreen.this).getFirstTimeNanoTales()) {
            SharedPref.saveDailyPzlMap(this, new HashMap<String, String>());
            StoryPreferences.getInstance(SplashScreen.this).setFirstTimeNanoTales(false);
        }

        // A non-positive stored id means the device was never registered, so it registers instead
        // of running the sync steps below.
        if (SharedPref.getUserUniqueId(this) <= 0) {
            ServerInteraction.register(this, null);
        } else {
            // A pending hint sync takes priority; game stats and stories are fetched only when no
            // sync is pending and the user type is "player".
            if (SharedPref.getFlagHintsRequireSync(SplashScreen.this)) {
                CommonUtil.updateBasicStatsInServer(SplashScreen.this);
            } else if (SharedPref.getUserType(this).equals("player")) {
                ServerInteraction.fetchGameStats(this);
                CommonUtil2.fetchNanoStories(this);
            }

            // Dates are compared as day-month-year strings, so any mismatch with the stored play
            // date resets the daily quest state and fetches its status from the server, at most
            // once per calendar day once the date is saved.
            String date = CommonUtil.getDate(System.currentTimeMillis(), "dd-MM-yy");
            String playDate = SharedPref.getDailyQuestPlayDate(this);
            if (!date.equals(playDate)) {
                SharedPref.saveDailyQuestPlayState(this, 0);
                ServerInteraction.fetchDailyQuestStatus(this, CommonUtil.getDailyQuestSaveCallback(this));
            }

            String purchaseSeq = SharedPref.getHintsPurchaseSequence(this);
            // A non-empty stored purchase sequence is handed to updateFailedPurchases to report it
            // to the server.
            if (!purchaseSeq.isEmpty()) {
                CommonUtil.updateFailedPurchases(this, purchaseSeq);
            }
        }

        SharedPref.putBoolean(this, Common.GAME_SHOW_DIALOG, true);
        SharedPref.putBoolean(SplashScreen.this, "google_plush_pop_cancle", true);
        // Launch counter, raised by one every time the splash screen is created.
        SharedPref.putInt(SplashScreen.this, "app_count_in_google_plush", SharedPref.getInt(SplashScreen.this, "app_count_in_google_plush") + 1);
        GameData.GAME_COUNTS = 0;
        GameData.BACK_TO_HOME = false;

        SetAlarmTask setAlarmTask = new SetAlarmTask();
        setAlarmTask.execute("");

        // The timer is posted before the config fetch, so MainScreen still opens if
        // startConfigFetch throws; the catch only prints the trace.
        mHandler = new Handler();
        mHandler.postDelayed(mRunnable, 1000);

        try {
            startConfigFetch();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * First tick runs 1 s after onCreate and, with count still 0, calls checkPuzzel just once. If
     * ClassicThemes.count then reads 0 it leaves at once. Otherwise count goes up by one each
     * second, and on the tenth tick count becomes 10 and MainScreen opens, so the wait is at most
     * about 10 s.
     */
    private Runnable mRunnable = new Runnable() {
        @Override
        public void run() {
            if (count == 0)
                ClassicThemes.checkPuzzel(true, SplashScreen.this);
            if (ClassicThemes.count == 0) {
                // Dropping any pending repost keeps startMainScreen to a single call.
                mHandler.removeCallbacks(mRunnable);
                startMainScreen();
            } else {
                count++;
                if (count == 10) {
                    mHandler.removeCallbacks(mRunnable);
                    startMainScreen();
                } else {
                    mHandler.postDelayed(mRunnable, 1000);
                }

            }
        }
    };

    public void startMainScreen() {
        Intent mainIntent = new Intent(SplashScreen.this, MainScreen.class);
        SplashScreen.this.startActivity(mainIntent);
        // Finishing removes the splash, so pressing back in MainScreen does not return here.
        SplashScreen.this.finish();
    }

    public void startConfigFetch() {
        // The listener is registered before fetch is called. On failure it only logs, so the story
        // chain stops there.
        storiesConfig = new StoriesRemoteConfig();

        //Set Listener to config fetch operation

        storiesConfig.addOnCompleteConfigFetchListener(new StoriesRemoteConfig.OnConfigFetchListener() {
            @Override
            public void onSuccess() {
                onFetchConfigSuccess();
            }

            @Override
            public void onFailure() {
                Log.d(LOG_TAG, "Fail Fetch Stories Config");

            }
        });

        //Execute fetch process
        storiesConfig.fetch("https://game-server.example:8443/WordSearchKingdomClientService/ConfigServlet?c=config");
    }

    /*
    *Fetches Story String from config and start task to fetchStories
    */

    private void onFetchConfigSuccess() {
        Log.d(LOG_TAG, "Stories Fetch Success\n");

        // Both values are comma-separated story ids, and each id is itself a config key whose
        // value is that story's comma-separated file list.
        String dynamicStories = storiesConfig.getString("dynamic_stories");
        String bundledStories = storiesConfig.getString("bundled_stories");

        // Example: dynamic "100, 101" and bundled "200" give allStories "100, 101,200", which is
        // sent in the file query, while the map keys become "100", "101" and "200" after trimming.
        String allStories = dynamicStories;
        if (bundledStories != null && !bundledStories.isEmpty()) {
            allStories = allStories + "," + bundledStories;
        }
        Log.d(LOG_TAG, "All Stories :" + allStories);

        if (allStories != null && !allStories.isEmpty()) {

            // Final so the listener below can capture it. Dynamic ids are put first, so a bundled
            // id equal to a dynamic one overwrites that entry.
            final Map<String,String> storyFilesMap = new HashMap<>();

            if (dynamicStories != null && !dynamicStories.isEmpty()) {
                String[] storiesDynamic = dynamicStories.split(",");
                String[] storyFilesStrArrDynamic = new String[storiesDynamic.length];
                for (int i = 0; i < storiesDynamic.length; i++) {
                    storiesDynamic[i] = storiesDynamic[i].trim();
                    Log.d(LOG_TAG, " :" + storiesDynamic[i] + ":");
                    storyFilesStrArrDynamic[i] = storiesConfig.getString(storiesDynamic[i]);
                    Log.d(LOG_TAG, "\nStory " + i + " :" + storyFilesStrArrDynamic[i] + ":");
                }

                // The temporary home file is the first, trimmed entry of the last dynamic story's
                // file list; for a list "x, y" it stores "x".
                String notificationFiles[] = storyFilesStrArrDynamic[storyFilesStrArrDynamic.length - 1].split(",");
                if (notificationFiles.length > 0) {
                    String homefile = notificationFiles[0].trim();
                    StoryPreferences pref = StoryPreferences.getInstance(SplashScreen.this);
                    pref.setTempHomeFile(homefile);
                    Log.d(LOG_TAG,"TempHome:"+homefile);
                }

                for (int i = 0; i < storiesDynamic.length; i++) {
                    if (storyFilesStrArrDynamic.length > i)
                        storyFilesMap.put(storiesDynamic[i], storyFilesStrArrDynamic[i]);
                }

            }

            if (bundledStories != null && !bundledStories.isEmpty()) {
                String[] storiesBundled = bundledStories.split(",");
                String[] storyFilesStrArrBundled = new String[storiesBundled.length];
                for (int i = 0; i < storiesBundled.length; i++) {
                    storiesBundled[i] = storiesBundled[i].trim();
                    Log.d(LOG_TAG, "Bundled story :" + storiesBundled[i] + ":");
                    storyFilesStrArrBundled[i] = storiesConfig.getString(storiesBundled[i]);
                    Log.d(LOG_TAG, "\nBundled story files string " + i + " :" + storyFilesStrArrBundled[i] + ":");
                }

                for (int i = 0; i < storiesBundled.length; i++) {
                    if (storyFilesStrArrBundled.length > i)
                        storyFilesMap.put(storiesBundled[i], storyFilesStrArrBundled[i]);
                }
            }

            // Runs on the thread-pool executor, so it is not queued behind other AsyncTasks on the
            // default serial executor. Its arguments are the endpoint and the request string from
            // getRequest. On success, the returned StoryFile array and storyFilesMap go on to the
            // version check.
            FetchFromServerTask fetchFromServerTask = new FetchFromServerTask();
            fetchFromServerTask.setOnFetchedListener(new FetchFromServerTask.OnFetchedListener() {
                @Override
                public void onSuccess(StoryFile[] storyFiles) {
                    Log.d(LOG_TAG, "Storyfile success");

                    //start Async task to check which story version needs to be updated.
                    startCheckVersionTask(storyFiles,storyFilesMap);
                }

                @Override
                public void onFailed(String error) {
                    Log.d(LOG_TAG, "Failed_Server_Fetch : " + error);
                }
            });

            fetchFromServerTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,
                    "https://game-server.example:8443/WordSearchKingdomClientService/queryFile",
                    getRequest(allStories));
        }
    }

    private void startCheckVersionTask(StoryFile[] storyFiles,final Map<String,String> storyFilesMap) {
        // CheckStoryVersionTask works from the returned files and the map. The download service
        // starts only when it returns a non-empty map of stories to download; a null or empty map,
        // or a failure, ends the chain.
        CheckStoryVersionTask checkVersionTask = new CheckStoryVersionTask(storyFiles,storyFilesMap);
        checkVersionTask.setCheckVersionTaskCallback(new CheckStoryVersionTask.CheckVersionTaskCallback() {
            @Override
            public void onSuccess(List<String> filesList,Map<String,String> storiesToDownloadMap,boolean newStory) {
                Log.d(LOG_TAG, "CheckVersionTask - Success");

                if(storiesToDownloadMap!=null && !storiesToDownloadMap.isEmpty()) {

                    Log.d(LOG_TAG,"Map:"+storiesToDownloadMap.toString()+":Newstory:"+newStory);
                    //start Download service for the stories that need updating
                    startDownloadService(filesList,storiesToDownloadMap,newStory);
                }
            }

            @Override
            public void onFailure() {
                Log.d(LOG_TAG, "CheckVersionTask - Fails");

            }
        });
        checkVersionTask.execute();
    }

    private void startDownloadService(List<String> filesList,Map<String,String> storiesToDownloadMap,boolean newStory) {


        // Setting the package turns this action-only intent into one Android accepts for
        // startService.
        Intent mIntent = new Intent("services.conService");

        mIntent.setPackage("com.fendedex.kingdom.wordsearch");

        // The cast requires filesList to be an ArrayList at runtime, or a ClassCastException is
        // thrown.
        mIntent.putStringArrayListExtra("List_of_files", (ArrayList<String>) filesList);
        // The map travels as Gson JSON text, so the service must parse it back into a map.
        mIntent.putExtra("stories_to_download_map", new Gson().toJson(storiesToDownloadMap));
        mIntent.putExtra("new_story",newStory);

        startService(mIntent);
    }

    /**
     * Builds the query_files request, with the "files" extra holding the id list exactly as passed
     * plus a fixed app version and app name. The toString result is what the fetch task receives.
     */
    private String getRequest(String stories) {
        HashMap<String, Object> extraPrams = new HashMap<String, Object>();
        extraPrams.put("files", stories);

        Request request = new Request();
        request.setCallName("query_files");
        request.setExtra_params(extraPrams);
        request.setAppVersion(String.valueOf(50181));
        request.setAppName("com.fendedex.kingdom.wordsearch");
        return request.toString();
    }

}
