/*
 * Fetches a JSON config from a URL on a background AsyncTask and keeps the parsed object for
 * string lookups. fetch starts the task. When the download finishes, onPostExecute parses the text
 * on the main thread and calls the listener's onSuccess or onFailure. The listener should be
 * registered before fetch, and registering another replaces the first.
 */
package com.fendedex.kingdom.wordsearch.story;

import android.os.AsyncTask;
import android.util.Log;

import com.fendedex.kingdom.wordsearch.util.CommonUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class StoriesRemoteConfig {

    private String LOG_TAG = "StoriesRemoteConfig";
    private JSONObject storiesJsonObj;
    private OnConfigFetchListener mOnConfigFetchListener;

    /**
     * Returns "" when nothing has been fetched yet, or when the key is missing or cannot be read
     * as a string.
     */
    public String getString(String keyStoriesConfig) {
        String value="";
        try{
            if(storiesJsonObj!=null) value=storiesJsonObj.getString(keyStoriesConfig);
        }catch(JSONException e){
            e.printStackTrace();
        }
        return value;
    }

    public void addOnCompleteConfigFetchListener(OnConfigFetchListener onConfigFetchListener) {
        mOnConfigFetchListener=onConfigFetchListener;
    }

    public void fetch(String versionControlUrl) {
        FetchStoriesConfigTask fetchStoriesConfigTask=new FetchStoriesConfigTask();
        fetchStoriesConfigTask.execute(versionControlUrl);
    }


    private class FetchStoriesConfigTask extends AsyncTask<String, Void, String> {

        @Override
        protected String doInBackground(String... params) {
            String json="";
            // With no URL argument, the empty string is passed on and reported as a failure.
            if(params!=null && params.length>0){
                json=CommonUtil.fetchData(params[0]);
            }
            Log.d(LOG_TAG, "json:"+json);
            return json;
        }

        @Override
        protected void onPostExecute(String json) {
            boolean success=false;
            try {
                // An empty, null or unparsable response counts as failure and keeps any previously
                // parsed config.
                if(json!=null && !json.isEmpty()){
                    storiesJsonObj=new JSONObject(json);
                    success=true;
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }

            if(mOnConfigFetchListener!=null){
                if(success){
                    mOnConfigFetchListener.onSuccess();
                }else{
                    mOnConfigFetchListener.onFailure();
                }
            }

        }
    }

    public interface OnConfigFetchListener {
        public void onSuccess();
        public void onFailure();
    }

}
