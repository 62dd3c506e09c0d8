/*
 * Works out, on a background thread, which story files need downloading. It compares each story's
 * dot-separated server version with the locally stored one, or with the bundled copy's version on
 * a first download. buildStoriesToDownload walks the server StoryFile array and looks up each
 * story's comma-separated file list in storyFilesMap. It then calls one of two buildDownloadList
 * overloads, which append file names to a shared list and record the server version per story.
 * onPostExecute hands the list, that map and the new-story flag to the callback, or reports
 * failure when the map is null.
 */
package com.fendedex.kingdom.wordsearch.asyncs;

import android.os.AsyncTask;
import android.util.Log;

import com.fendedex.kingdom.wordsearch.WordsearchApp;
import com.fendedex.kingdom.wordsearch.preferences.StoryPreferences;
import com.fendedex.kingdom.wordsearch.util.CommonUtil;
import com.fendedex.kingdom.wordsearch.util.StoryFile;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

public class CheckStoryVersionTask extends AsyncTask<Void, Void, Map<String, String>> {

    private final StoryFile[] storyFiles;
    /**
     * Maps a trimmed story name to its comma-separated file names; file i lines up with version
     * part i.
     */
    private final Map<String, String> storyFilesMap;
    private CheckVersionTaskCallback checkVersionTaskCallback;

    /**
     * Collects file names from every story in one run into a single list, keeping duplicates.
     */
    private List<String> listOfStoryFilesToDownload = new ArrayList<>();
    /**
     * Set when any story is on its first download and has no bundled copy, even if its server
     * version then fails validation.
     */
    private boolean hasNewStories = false;

    private final String LOG_TAG = CheckStoryVersionTask.class.getSimpleName();

    public CheckStoryVersionTask(StoryFile[] storyFiles, Map<String, String> storyFilesMap) {
        this.storyFiles = storyFiles;
        this.storyFilesMap = storyFilesMap;
    }

    public void setCheckVersionTaskCallback(CheckVersionTaskCallback checkVersionTaskCallback) {
        this.checkVersionTaskCallback = checkVersionTaskCallback;
    }

    @Override
    protected Map<String, String> doInBackground(Void... params) {
        Log.d(LOG_TAG, "InStoryTask - doInBg");
        // A null array or map gives a null result, which onPostExecute reports through onFailure.
        if(storyFiles != null && storyFilesMap != null) {
            return buildStoriesToDownload();
        }
        return null;
    }

    @Override
    protected void onPostExecute(Map<String, String> storiesToDownloadMap) {
        Log.d(LOG_TAG, "InStoryTask - onPostExecute");
        // Without a callback the result is dropped.
        if(checkVersionTaskCallback != null) {
            if (storiesToDownloadMap != null)
                checkVersionTaskCallback.onSuccess(listOfStoryFilesToDownload, storiesToDownloadMap, hasNewStories);
            else
                checkVersionTaskCallback.onFailure();
        }
    }

    private Map<String, String> buildStoriesToDownload() {
        // Created on the first story that has a non-empty file list. A run where nothing is newer
        // therefore returns an empty map and counts as success, while a run where no story has a
        // file list returns null and counts as failure.
        Map<String, String> storiesToDownloadMap = null;
        for(int i = 0; i < storyFiles.length; i++) {
            StoryFile storyFile = storyFiles[i];
            String storyName = storyFile.getFileName().trim();
            String filesStr = storyFilesMap.get(storyName);
            if(filesStr != null && !filesStr.isEmpty()) {
                if (storiesToDownloadMap == null)
                    storiesToDownloadMap = new HashMap<>();
                String versionLocal = readLocalVersion(storyName);
                String versionServer = storyFile.getVersion();
                // A null local version skips the story, though the map was already created above.
                if(versionLocal != null) {
                    //if it's the first time download
                    boolean isFirstTimeDownloading = CommonUtil.firstTimeDownload(versionLocal);
                    if(isFirstTimeDownloading) {
                        //check for bundled stories
                        boolean isBundledStory = CommonUtil.isBundledStory(storyName, WordsearchApp.getContext());
                        if(isBundledStory) {
                            String versionBundled = CommonUtil.getBundledVersion(storyName, WordsearchApp.getContext());
                            Log.d(LOG_TAG + ":bundled_version", ""+versionBundled);
                            boolean versionUpdated = CommonUtil.compareVersion(versionBundled, versionServer);
                            if(versionUpdated) {
                                //Get the missing files
                                buildDownloadList(filesStr, versionBundled, versionServer, storyName, storiesToDownloadMap);
                            }
                        } else {
                            hasNewStories = true;
                            //need to download new stories
                            if(CommonUtil.isValidVersion(versionServer))
                                buildDownloadList(filesStr, versionServer, storyName, storiesToDownloadMap);
                        }
                    } else {
                        boolean versionUpdated = CommonUtil.compareVersion(versionLocal, versionServer);
                        if(versionUpdated) {
                            //Get the missing files
                            buildDownloadList(filesStr, versionLocal, versionServer, storyName, storiesToDownloadMap);
                        }
                    }
                }
            }
        }
        return storiesToDownloadMap;
    }

    /**
     * Used when nothing is installed yet: each file whose version part is neither "0" nor empty is
     * queued. For example, files "a,b" with server "1.0.2" queue a, skip b, and map the story to
     * "1.0.2"; the last part has no file. If the part count is not the file count plus one,
     * nothing is queued and the story is not recorded.
     */
    private void buildDownloadList(String filesStr, String versionServer, String story, Map<String, String> storiesToDownloadMap) {
        String[] files = filesStr.split(",");
        String[] versionParts = versionServer.split(Pattern.quote("."));
        if (files.length == (versionParts.length - 1)) {
            for (int i = 0; i < files.length; i++) {
                if(!versionParts[i].equals("0") && !versionParts[i].isEmpty()) {
                    String filename = files[i].trim();
                    addFileToDownload(filename);
                }
            }
            storiesToDownloadMap.put(story, versionServer);
        }
    }

    /**
     * Queues file i when its server part is numerically greater than its local part. For example,
     * files "a,b" with local "1.0.3" and server "2.0.4" queue a (2>1) but not b (0=0); the last
     * part never queues a file, and the story maps to "2.0.4". The part counts must match and
     * exceed the file count by one, otherwise nothing is queued or recorded.
     */
    private void buildDownloadList(String filesStr, String localVersion, String versionServer, String story, Map<String, String> storiesToDownloadMap) {
        String[] localFileVersions = localVersion.split(Pattern.quote("."));
        String[] serverFileVersions = versionServer.split(Pattern.quote("."));
        String[] files = filesStr.split(",");
        if (localFileVersions.length == serverFileVersions.length
                && (serverFileVersions.length - 1) == files.length) {
            for (int i = 0; i < localFileVersions.length; i++) {
                int localVersionNum = Integer.parseInt(localFileVersions[i]);
                int serverVersionNum = Integer.parseInt(serverFileVersions[i]);
                if (serverVersionNum > localVersionNum && i != (localFileVersions.length - 1)) {
                    String filename = files[i].trim();
                    addFileToDownload(filename);
                }
            }
            storiesToDownloadMap.put(story, versionServer);
        }
    }

    private void addFileToDownload(String filename) {
        listOfStoryFilesToDownload.add(filename);
    }

    /**
     * Gives null when the application context is unavailable; otherwise whatever StoryPreferences
     * holds for the story.
     */
    private String readLocalVersion(String story) {
        String storyVersion = null;
        if(WordsearchApp.getContext() != null) {
            StoryPreferences pref = StoryPreferences.getInstance(WordsearchApp.getContext());
            storyVersion = pref.getStoryVersion(story);
        }
        return storyVersion;
    }

    public interface CheckVersionTaskCallback {
        void onSuccess(List<String> filesToDownload, Map<String, String> storiesToDownload, boolean newStoryFileAvailable);
        void onFailure();
    }
}
