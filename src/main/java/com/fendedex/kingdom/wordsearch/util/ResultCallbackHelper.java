/*
 * Turns Google Play Games callback results for quests, quest acceptance, request updates and
 * inbound gift or wish requests into calls on the app's own listener interfaces, and fetches a
 * remote text file over HTTP off the main thread. Most listeners and all the public callbacks
 * except the inbound-request one are static, so every instance shares them and the latest setter
 * call wins. The inbound-request listener and the server callback belong to one instance. A
 * listener only needs to be set before its result arrives, since each callback reads the listener
 * field at that moment.
 */
package com.fendedex.kingdom.wordsearch.util;

import android.os.AsyncTask;
import android.util.Log;

import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.games.Player;
import com.google.android.gms.games.quest.Quest;
import com.google.android.gms.games.quest.QuestBuffer;
import com.google.android.gms.games.quest.Quests.AcceptQuestResult;
import com.google.android.gms.games.quest.Quests.LoadQuestsResult;
import com.google.android.gms.games.request.GameRequest;
import com.google.android.gms.games.request.GameRequestBuffer;
import com.google.android.gms.games.request.Requests.LoadRequestsResult;
import com.google.android.gms.games.request.Requests.UpdateRequestsResult;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.ProtocolException;
import java.net.URL;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;

public class ResultCallbackHelper {
    /**
     * Starts true and is set to false only by questResultCallback, after the quest buffer has been
     * read, so it shows whether a quest load has finished.
     */
    public static Boolean loading = true;
    public static Boolean accepted = false;
    private ServerCallback serverCallback;
    /**
     * Static even though its setter is an instance method, so a listener set through any helper
     * instance replaces the one set through any other.
     */
    private static OnQuestsLoadedListener onQuestsLoadedListener;

    /**
     * Per-instance, unlike the other listeners: only this instance's
     * loadRequestResultCallbackInBound calls it.
     */
    private OnRequestLoadingFinishedListener onRequestLoadingFinishedListener;
    private static QuestAcceptedListener questAcceptedListener;
    private static OnRequestUpdatedListener onRequestUpdatedListener;


    public interface OnQuestsLoadedListener {
        void onQuestLoaded(List<Quest> questList);
    }

    public void setOnQuestsLoadedListener(OnQuestsLoadedListener onQuestsLoadedListener) {
        ResultCallbackHelper.onQuestsLoadedListener = onQuestsLoadedListener;
    }

    public interface QuestAcceptedListener {
        void questAccepted(String questId);
    }

    public static void setQuestAcceptedListener(QuestAcceptedListener questAcceptedListener) {
        ResultCallbackHelper.questAcceptedListener = questAcceptedListener;
    }

    public interface OnRequestLoadingFinishedListener {
        void requestFinished(List<GamesGiftRequest> giftRequests);
    }

    public void setOnRequestLoadingFinishedListener(
            OnRequestLoadingFinishedListener onRequestLoadingFinishedListener) {
        this.onRequestLoadingFinishedListener = onRequestLoadingFinishedListener;
    }

    public interface OnRequestUpdatedListener {
        void requestUpdated(UpdateRequestsResult result);
    }

    public static void setOnRequestUpdatedListener(OnRequestUpdatedListener onRequestUpdatedListener) {
        ResultCallbackHelper.onRequestUpdatedListener = onRequestUpdatedListener;
    }

    /**
     * Raw ResultCallback whose onResult casts its argument to LoadQuestsResult, so it must only be
     * passed to quest-load calls.
     */
    public static ResultCallback questResultCallback = new ResultCallback() {

        @Override
        public void onResult(Result questResult) {
            LoadQuestsResult result = (LoadQuestsResult) questResult;
            QuestBuffer quests = result.getQuests();
            List<Quest> questList = new ArrayList<>();
            for (int i = 0; i < quests.getCount(); i++) {
                if (questList == null) {
                    questList = new ArrayList<>();
                }
                // freeze() gives a copy that stays usable after the buffer is closed and released
                // below, which the buffer's own entries do not.
                questList.add(quests.get(i).freeze());
                Log.i("QUEST", quests.get(i).getName());
            }
            // Cleared before the listener runs, so the listener already sees loading as false.
            loading = false;
            quests.close();
            quests.release();
            // With zero quests the listener still runs with an empty list; with no listener set
            // the frozen quests are simply dropped.
            if (onQuestsLoadedListener != null)
                onQuestsLoadedListener.onQuestLoaded(questList);

        }
    };


    /**
     * Forwards only the quest id, and only when all four checks pass; a failed status, missing
     * quest, missing listener or other quest state is dropped without notice.
     */
    public static ResultCallback<AcceptQuestResult> acceptQuestResultCallback = new ResultCallback<AcceptQuestResult>() {

        @Override
        public void onResult(AcceptQuestResult acceptResult) {
            // 3 is the accepted quest state
            if (acceptResult.getStatus().isSuccess() && acceptResult.getQuest() != null
                    && questAcceptedListener != null && acceptResult.getQuest().getState() == 3) {
                questAcceptedListener.questAccepted(acceptResult.getQuest().getQuestId());
            }
        }
    };

    /**
     * Passes the update result through unchanged; onRequestUpdatedListener is read when the result
     * arrives and has to be set by then.
     */
    public static ResultCallback<UpdateRequestsResult> acceptRequestCallback = new ResultCallback<UpdateRequestsResult>() {

        @Override
        public void onResult(UpdateRequestsResult updateResult) {
            onRequestUpdatedListener.requestUpdated(updateResult);
        }
    };

    /**
     * Feeds the same listener as acceptRequestCallback, so the listener can tell accept from
     * dismiss only by the result it receives.
     */
    public static ResultCallback<UpdateRequestsResult> dismissRequestCallback = new ResultCallback<UpdateRequestsResult>() {

        @Override
        public void onResult(UpdateRequestsResult updateResult) {
            onRequestUpdatedListener.requestUpdated(updateResult);
        }
    };


    /**
     * Instance field so it can reach this instance's onRequestLoadingFinishedListener, which has
     * to be set before a result arrives. Each request becomes a GamesGiftRequest holding sender
     * name and icon URL, type, status, id, payload text and expiry time.
     */
    public ResultCallback<LoadRequestsResult> loadRequestResultCallbackInBound = new ResultCallback<LoadRequestsResult>() {

        @Override
        public void onResult(LoadRequestsResult requestResult) {
            List<GamesGiftRequest> giftRequestList = new ArrayList<>();
            // Wishes are only read when no gift buffer is returned
            GameRequestBuffer gifts = requestResult.getRequests(GameRequest.TYPE_GIFT);
            // A non-null but empty gift buffer still takes this branch: the listener gets an empty
            // list and wishes are not read. If both buffers are null, the listener is never
            // called.
            if (gifts != null) {
                LogHelper.e("Received", "gifts");
                for (GameRequest gift : gifts) {

                    GamesGiftRequest giftRequest = new GamesGiftRequest();
                    Player sender = gift.getSender();
                    giftRequest.setSenderName(sender.getDisplayName());
                    giftRequest.setUrl(sender.getIconImageUrl());
                    giftRequest.setRequestType(gift.getType());
                    giftRequest.setRequestStatus(gift.getStatus());
                    giftRequest.setRequestId(gift.getRequestId());
                    // Payload bytes are decoded as UTF-8 text, the same way as for wishes below.
                    giftRequest.setData(new String(gift.getData(), Charset.forName("UTF-8")));
                    giftRequest.setExpirationTimeStamp(gift.getExpirationTimestamp());

                    giftRequestList.add(giftRequest);
                }
                // The listener runs before the buffer is closed and released, once every request
                // has been mapped.
                onRequestLoadingFinishedListener.requestFinished(giftRequestList);
                gifts.close();
                gifts.release();
            } else {
                GameRequestBuffer wishes = requestResult.getRequests(GameRequest.TYPE_WISH);
                if (wishes != null) {
                    LogHelper.e("Received", "wishes");
                    for (GameRequest wish : wishes) {
                        GamesGiftRequest wishRequest = new GamesGiftRequest();
                        Player sender = wish.getSender();
                        wishRequest.setSenderName(sender.getDisplayName());
                        wishRequest.setUrl(sender.getIconImageUrl());
                        wishRequest.setRequestType(wish.getType());
                        wishRequest.setExpirationTimeStamp(wish.getExpirationTimestamp());
                        wishRequest.setData(new String(wish.getData(), Charset.forName("UTF-8")));
                        wishRequest.setRequestStatus(wish.getStatus());
                        wishRequest.setRequestId(wish.getRequestId());
                        giftRequestList.add(wishRequest);

                    }
                    onRequestLoadingFinishedListener.requestFinished(giftRequestList);
                    wishes.close();
                    wishes.release();
                }
            }
        }
    };

    /**
     * A later call replaces serverCallback, and each running fetch reports to whatever callback is
     * stored when it finishes, so overlapping calls all report to the newest callback.
     */
    public void getFromServer(ServerCallback callback) {
        this.serverCallback = callback;
        final String url = "http://config-host.example:8080/docs/Android/wordsearchsimple/wssconfig.properties";

        // THREAD_POOL_EXECUTOR lets fetches run in parallel instead of queuing behind other
        // AsyncTasks on the serial executor.
        new FetchFromServerAsync().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, url);

    }

    // Reads the response and joins its lines with commas
    private String fetchFromServer(String url) {
        // Starts empty and is returned as it stands on any failure, so a failed fetch yields the
        // text read so far, often "", but never null.
        String output = "";
        HttpURLConnection conn = null;
        BufferedReader br = null;
        try {
            URL u = new URL(url);
            // 7000 ms, used for both connecting and reading.
            final int TIMEOUT_TIME = 7000;
            conn = (HttpURLConnection) u.openConnection();

            conn.setConnectTimeout(TIMEOUT_TIME);
            conn.setReadTimeout(TIMEOUT_TIME);

            conn.setRequestMethod("GET");
            // No charset is given, so the response is decoded with the platform default.
            br = new BufferedReader(new InputStreamReader(conn.getInputStream()));
            String temp;
            String separator = "";
            while ((temp = br.readLine()) != null) {
                output += separator + temp;
                separator = ",";
            }
            // A trailing comma remains only when the last line is empty: lines "a", "b", "" build
            // "a,b," which is trimmed to "a,b". Only one comma is removed.
            if (output.length() > 0 && output.charAt(output.length() - 1) == ',') {
                output = output.substring(0, output.length() - 1);
            }
            LogHelper.e("output", output);

        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (ProtocolException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // Runs on success and failure alike, closing the reader first and then the connection.
            if (br != null) {
                try {
                    br.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (conn != null) {
                conn.disconnect();
            }
        }
        return output;
    }

    /**
     * Non-static inner class so onPostExecute can read this helper's serverCallback;
     * doInBackground runs on a worker thread and onPostExecute on the main thread.
     */
    private class FetchFromServerAsync extends AsyncTask<String, Void, String> {

        @Override
        protected String doInBackground(String... params) {
            return fetchFromServer(params[0]);

        }

        @Override
        protected void onPostExecute(String result) {
            // result is the comma-joined text, or "" or partial text after a failure; nothing
            // happens when no callback was given.
            if (serverCallback != null)
                serverCallback.onReceived(result);
        }
    }

    /**
     * Receives the fetched text on the main thread.
     */
    public interface ServerCallback {
        void onReceived(String result);
    }
}
