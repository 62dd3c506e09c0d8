/*
 * Posts a gzip-compressed JSON body to a server URL in the background and reports the outcome to
 * an OnFetchedListener on the main thread. fetchData returns the raw response text, or on an I/O
 * error the text of a Response with code 500. onPostExecute parses whichever text it gets: code
 * 200 passes the StoryFile array to onSuccess, and any other code passes the error message to
 * onFailed. Empty text or a parse exception passes "Connection failed." to onFailed.
 */
package com.fendedex.kingdom.wordsearch.asyncs;

import android.os.AsyncTask;
import android.util.Log;

import com.crashlytics.android.Crashlytics;
import com.fendedex.kingdom.wordsearch.util.Response;
import com.fendedex.kingdom.wordsearch.util.StoryFile;

import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.zip.GZIPOutputStream;

public class FetchFromServerTask extends AsyncTask<String,Integer,String> {
    private OnFetchedListener onFetchedListener;

    public FetchFromServerTask () {}

    public void setOnFetchedListener(OnFetchedListener listener) {
        this.onFetchedListener = listener;
    }

    @Override
    protected String doInBackground(String... params) {
        // Expects the URL first and the JSON body second; fewer arguments give null and so a
        // failure report.
        if(params == null || params.length < 2)
            return null;
        String url = params[0];
        String jsonInput = params[1];
        String output = fetchData(url, jsonInput);

        return output;
    }

    @Override
    protected void onPostExecute(String output) {
        if (output == null || output.equals("")) {
            if(onFetchedListener != null)
                onFetchedListener.onFailed("Connection failed.");
            return;
        }
        try {
            Response response = Response.parseFromString(output);
            if (response.getResponseCode() == 200) {
                if(onFetchedListener != null)
                    onFetchedListener.onSuccess(response.getFiles());
            } else {
                if(onFetchedListener != null)
                    onFetchedListener.onFailed(response.getErrorMsg());
            }
        } catch(Exception e) {
            // Reached by any exception while parsing or reading the response, which is logged with
            // the raw text and sent to Crashlytics.
            Log.d("CommonLog", "Exception (response json):" + output);
            Crashlytics.log(e.getMessage());
            if(onFetchedListener != null)
                onFetchedListener.onFailed("Connection failed.");
        }
    }

    private String fetchData(String urlStr, String jsonString) {
        String jsonOutput = "", output = "";
        OutputStream os;
        BufferedReader br;
        HttpURLConnection conn = null;
        try {
            URL url = new URL(urlStr);
            conn = (HttpURLConnection) url.openConnection();
            // Connect and read waits are each capped at seven seconds; a timeout is an IOException
            // and takes the code-500 path below.
            conn.setConnectTimeout(7000);
            conn.setReadTimeout(7000);
            conn.setDoOutput(true);
            conn.setRequestMethod("POST");
            conn.setRequestProperty("Content-Type", "application/json");
            // Declares the body gzip-compressed, matching the GZIPOutputStream below.
            conn.setRequestProperty("Content-Encoding", "gzip");
            os = conn.getOutputStream();
            byte[] bytes = jsonString.getBytes();
            GZIPOutputStream zos = null;
            try {
                zos = new GZIPOutputStream(new BufferedOutputStream(os));
                zos.write(bytes);
            } finally {
                if (zos != null) try {
                    // Closing the gzip stream writes the gzip trailer and closes the connection's
                    // output stream, so the body is complete before the response is read.
                    zos.close();
                } catch (IOException ioe) {
                    ioe.printStackTrace();
                }
            }
            os.flush();

            br = new BufferedReader(new InputStreamReader(conn.getInputStream()));
            while ((jsonOutput = br.readLine()) != null) {
                // Line breaks are dropped; the response is parsed as one string.
                output = output + jsonOutput;
            }
            Log.d("Response", output);
        } catch (IOException e) {
            e.printStackTrace();
            // Built so an I/O error is returned as text in the place of a server reply, carrying
            // its own error message.
            Response response = new Response();
            response.setResponseCode(500);
            response.setErrorMsg("Error occurred while establishing connection to server.");
            output = response.toString();
        }
        finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
        return output;
    }

    public interface OnFetchedListener {
        void onSuccess(StoryFile[] files);
        void onFailed(String errorMsg);
    }
}
