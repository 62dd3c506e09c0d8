/*
 * Downloads the story files named in an intent from a fixed host. Once every file is saved, it
 * promotes the pending home file, records each story's version and marks bundled files as updated.
 * It then broadcasts the outcome. The static instanceRunning flag is set as soon as a non-null
 * intent is accepted and is cleared only in onDestroy, so intents queued behind the first one in
 * the same service lifetime are skipped. Nothing is downloaded or broadcast unless the intent
 * carries a non-empty file list and a version map that parses to at least one entry.
 */
package com.fendedex.kingdom.wordsearch.services;

import android.app.IntentService;
import android.content.Intent;
import android.util.Log;

import com.crashlytics.android.Crashlytics;
import com.fendedex.kingdom.wordsearch.preferences.StoryPreferences;
import com.fendedex.kingdom.wordsearch.preferences.UserPreferences;
import com.fendedex.kingdom.wordsearch.util.CommonUtil;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

public class FetchDynamicStoryService  extends IntentService {

    private static final String BASE_URL = "https://stories-host.example/";
    private static final String LOG_TAG =FetchDynamicStoryService.class.getSimpleName();
    private static boolean instanceRunning=false;
    public static final String BROADCAST_ACTION = "com.fendedex.kingdom.wordsearch.UPDATE_STORIES";
    public static final String FILES_LIST = "List_of_files";
    public static final String NEW_STORY_TO_DOWNLOAD="new_story";
    public static final String STORIES_TO_DOWNLOAD_MAP="stories_to_download_map";

    public FetchDynamicStoryService() {
        super(FetchDynamicStoryService.class.getSimpleName());
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        Log.d(LOG_TAG,"onHandle");
        // Queued intents run one after another on the same instance, and the flag stays true until
        // onDestroy, so every intent after the first is dropped here rather than handled.
        if(intent==null || instanceRunning) return;
        instanceRunning=true;
        ArrayList<String> filesList = intent.getStringArrayListExtra(FILES_LIST);

        if(filesList==null || filesList.size()<=0) return;

        // Removes duplicate names through a HashSet, which also changes the order. For example,
        // [a.json, b.json, a.json] becomes two entries, so a.json is downloaded once and the
        // success count is compared against 2.
        Set<String> filesSet = new HashSet<String>(filesList);
        filesList.clear();
        filesList.addAll(filesSet);

        boolean hasNewStories = intent.getBooleanExtra(NEW_STORY_TO_DOWNLOAD,false);
        String storiesMapStr = intent.getStringExtra(STORIES_TO_DOWNLOAD_MAP);
        Log.d(LOG_TAG, storiesMapStr);
        Map<String,String> storiesToDownloadMap = null;
        try {
            // If the JSON does not parse, the map stays null and the block at the next check is
            // skipped entirely, including the broadcast.
            storiesToDownloadMap = CommonUtil.toMap(new JSONObject(storiesMapStr));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        Log.d(LOG_TAG + ":filesList:", filesList.toString());

        if(storiesToDownloadMap!=null && storiesToDownloadMap.size()>0){
            int countFilesSaved = 0;
            for (int i = 0; i <filesList.size() ; i++) {
                // The same relative name is both appended to BASE_URL and used as the local file
                // name.
                String url = BASE_URL+filesList.get(i);
                Log.d(LOG_TAG, filesList.get(i) + "");
                String filename = filesList.get(i);
                boolean saved = CommonUtil.downloadAndSaveFile(url,filename,this);
                Log.d(LOG_TAG, "file:" + filename + ": download_success :" + saved);
                if(saved) countFilesSaved++;
            }

            boolean isAllStoriesDownloaded = false;
            // Every file must succeed. If 2 of 3 are saved, no versions or bundled flags are
            // written, but the broadcast still goes out with allStoriesDownloaded false.
            if(countFilesSaved>= filesList.size()){
                //set new version of stories
                StoryPreferences pref = StoryPreferences.getInstance(this);
                String tempHomeFile = pref.getTempHomeFile();
                Log.d(LOG_TAG,"Home-file:"+tempHomeFile);
                // The temp home file is cleared after promotion so a later run cannot promote it
                // again. With no pending home file, versions are still stored but the broadcast
                // reports false.
                if (tempHomeFile != null && !tempHomeFile.isEmpty()) {
                    pref.setHomeFile(tempHomeFile);
                    pref.setTempHomeFile("");
                    isAllStoriesDownloaded = true;
                }
                updateStoriesVersion(storiesToDownloadMap);

                //set bundledFile Updated
                setBundledFilesUpdated(filesList);
            }
            sendStoriesDownloadedBroadcast(hasNewStories,isAllStoriesDownloaded);

        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        instanceRunning=false;
    }

    /**
     * Writes each story id and its version string into StoryPreferences. A null map is logged to
     * Crashlytics instead, though the caller only passes a non-empty map.
     */
    private void updateStoriesVersion(Map<String, String> storiesToDownloadMap) {
        if(storiesToDownloadMap!=null){
            Set<String> keySet=storiesToDownloadMap.keySet();
                for (String key:keySet){
                    String version =storiesToDownloadMap.get(key);
                    StoryPreferences.getInstance(getApplicationContext()).setStoryVersion(key,version);
                }
        }
        else{
            Crashlytics.log("CustomLOG:FetchDynamicStoryService:NullPointerException:Map is Null, Unable to call KeySet()");
        }

    }

    /**
     * Only names that CommonUtil.isBundledFile accepts are flagged. Other downloaded files are
     * left alone.
     */
    private void setBundledFilesUpdated(ArrayList<String> filesList) {
        for(String file:filesList){
            boolean isDownloadedFile = CommonUtil.isBundledFile(file,this);
            if(isDownloadedFile){
                StoryPreferences.getInstance(FetchDynamicStoryService.this).setBundledFileUpdated(file,true);
            }
        }
    }

    private void sendStoriesDownloadedBroadcast(boolean hasNewStories,boolean allStoriesDownloaded) {
        // The what's-new dialog is re-armed and the download counter raised only when new stories
        // were announced and the home file was actually promoted.
        if(hasNewStories && allStoriesDownloaded){
            StoryPreferences.getInstance(this).setWhatsNewDialogShown(false);
            UserPreferences.setStoriesDownloadedTimes(this, UserPreferences.getStoriesDownloadedTimes(this) + 1);
        }
        Intent localIntent = new Intent();
        // Puts the status into the Intent
        localIntent.putExtra("has_new_stories", hasNewStories);
        localIntent.putExtra("all_stories_downloaded",allStoriesDownloaded);
        localIntent.setAction(BROADCAST_ACTION);
        Log.d(LOG_TAG, "Service Finished : Sending broadcast");
        sendBroadcast(localIntent);
    }
}
