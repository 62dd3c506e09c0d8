/*
 * Loads a JSON file in the background and turns it into an instance of the given class with Gson.
 * The result goes, together with a caller-supplied key, to a LoadFinished listener on the main
 * thread. The file is read with CommonUtil.readCompressedFile using the assets flag. If that
 * yields nothing and the name is a bundled file, it is read again from the bundled_stories asset
 * folder.
 */
package com.fendedex.kingdom.wordsearch.asyncs;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.fendedex.kingdom.wordsearch.util.CommonUtil;

public class DataLoaderTask<T, K> extends AsyncTask<String, Void, T> {

    private final String LOG_TAG = DataLoaderTask.class.getSimpleName();
    private Context context;
    private Class<T> clazz;
    /**
     * Not used in loading; handed back unchanged so the listener can tell which request a result
     * belongs to.
     */
    private K key;
    private boolean readFromAssets;
    private LoadFinished loadFinished;

    public DataLoaderTask(Context context, Class<T> clazz, K key, boolean readAssets) {
        this.context = context;
        this.clazz = clazz;
        this.key = key;
        this.readFromAssets = readAssets;
    }

    public DataLoaderTask(Context context, Class<T> clazz, K key) {
        this(context, clazz, key, false);
    }

    @Override
    protected T doInBackground(String... params) {
        // A missing or empty file name gives null, which still reaches the listener.
        if ((params == null || params.length == 0) || (params[0] == null || params[0].isEmpty()))
            return null;
        Log.d(LOG_TAG, "doInBackground : "+params[0]);
        String filename = params[0];
        Log.d(LOG_TAG, "file: " + filename +":ReadAssets :" + readFromAssets);
        String jsonStr = CommonUtil.readCompressedFile(context, filename, readFromAssets);
        //check for file inside bundled_stories assets
        if (jsonStr == null || jsonStr.isEmpty())
            jsonStr = tryReadFromAssets(filename, context);
        T obj = parseJson(jsonStr, clazz);
        return obj;
    }

    @Override
    protected void onPostExecute(T t) {
        if(loadFinished != null)
            loadFinished.onLoadFinished(t, key);
    }

    public void setLoadFinished(LoadFinished<T, K> loadFinished) {
        this.loadFinished = loadFinished;
    }

    /**
     * Returns null for null input, and also for malformed JSON after printing the stack trace.
     */
    public T parseJson(String json, Class<T> clazz){
        if(json == null) {
            return null;
        }
        Gson gson = new Gson();
        T obj = null;
        try {
            obj = gson.fromJson(json, clazz);
        } catch (JsonSyntaxException ex) {
            ex.printStackTrace();
        }
        return obj;
    }

    private String tryReadFromAssets(String filename, Context context) {
        String jsonStr = null;
        boolean isFileBundled = CommonUtil.isBundledFile(filename, context);
        if(isFileBundled) {
            // Left set on this task once the bundled fallback is taken.
            readFromAssets = true;
            jsonStr = CommonUtil.readCompressedFile(context, "bundled_stories/"+filename, readFromAssets);
        }
        return jsonStr;
    }

    public interface LoadFinished<T, K> {
        void onLoadFinished(T result, K key);
    }

}
