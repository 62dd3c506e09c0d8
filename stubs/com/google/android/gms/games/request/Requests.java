// Stand-in for Play Games' Requests: keeps the gifts and wishes sent in memory; with one local player, a sent request lands in that player's own inbox (reported to the registered listener on the main looper), which loads answer from and accept/dismiss empty. The send screen is a plain Intent.
package com.google.android.gms.games.request;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.games.GamesStatusCodes;
import com.google.android.gms.games.Player;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class Requests {

    private static final String TAG = "Games.Requests";

    public static final int REQUEST_TYPE_GIFT = 1;
    public static final int REQUEST_TYPE_WISH = 2;

    private static final int OUTCOME_SUCCESS = 0;
    private static final int OUTCOME_FAIL = 1;
    private static final long DAY_MILLIS = 24L * 60 * 60 * 1000;

    private final List<GameRequest> mInbox = new ArrayList<>();
    private int mNextId = 1;
    private OnRequestReceivedListener mListener;

    public interface LoadRequestsResult extends Result {
        GameRequestBuffer getRequests(int requestType);
    }

    public interface UpdateRequestsResult extends Result {
        Set<String> getRequestIds();

        int getRequestOutcome(String requestId);
    }

    public Intent getSendIntent(GoogleApiClient client, int type, byte[] data, int requestLifetimeDays,
                                Bitmap icon, String description) {
        checkSignedIn(client);
        String requestId;
        final GameRequest request;
        synchronized (this) {
            requestId = "request-" + mNextId++;
            // A lifetime of -1, Play Games' value for the default lifetime, here yields an expiry
            // one day before the send.
            request = new GameRequest(requestId, type, data, new Player("Player", null),
                    System.currentTimeMillis() + requestLifetimeDays * DAY_MILLIS);
            // The request counts as sent once the Intent is built, even if it is never started;
            // Play Games sends only after the user completes its send screen.
            mInbox.add(request);
        }
        Log.d(TAG, "send:" + requestId + ":type:" + type + ":" + description);
        final OnRequestReceivedListener listener = mListener;
        if (listener != null) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    listener.onRequestReceived(request);
                }
            });
        }
        return new Intent("com.google.android.gms.games.SEND_REQUEST")
                .putExtra("requestId", requestId).putExtra("type", type).putExtra("description", description);
    }

    /**
     * Answers the inbox requests of the one type asked for; getRequests of the other type is null.
     * Without sign-in both are null.
     */
    public PendingResult<LoadRequestsResult> loadRequests(GoogleApiClient client, int requestDirection,
                                                          final int types, int sortOrder) {
        final boolean signedIn = client != null && client.isConnected();
        final List<GameRequest> found = new ArrayList<>();
        if (signedIn) {
            synchronized (this) {
                for (GameRequest request : mInbox) {
                    // types is matched whole, so a gift-and-wish mask of 3 finds nothing here,
                    // while Play Games reads it as a bit mask; direction and sort order are
                    // ignored.
                    if (request.getType() == types) {
                        found.add(request);
                    }
                }
            }
        }
        Log.d(TAG, "loadRequests:type:" + types + ":signedIn:" + signedIn + ":count:" + found.size());
        return new PendingResult<LoadRequestsResult>(new LoadRequestsResult() {
            @Override
            public GameRequestBuffer getRequests(int requestType) {
                if (!signedIn || requestType != types) {
                    return null;
                }
                return new GameRequestBuffer(found);
            }

            @Override
            public Status getStatus() {
                return new Status(signedIn ? GamesStatusCodes.STATUS_OK : GamesStatusCodes.STATUS_CLIENT_RECONNECT_REQUIRED);
            }
        });
    }

    public PendingResult<UpdateRequestsResult> acceptRequests(GoogleApiClient client, List<String> requestIds) {
        return removeFromInbox(client, requestIds, "accept");
    }

    public PendingResult<UpdateRequestsResult> dismissRequests(GoogleApiClient client, List<String> requestIds) {
        return removeFromInbox(client, requestIds, "dismiss");
    }

    public void registerRequestListener(GoogleApiClient client, OnRequestReceivedListener listener) {
        mListener = listener;
        Log.d(TAG, "registerRequestListener");
    }

    private PendingResult<UpdateRequestsResult> removeFromInbox(GoogleApiClient client, List<String> requestIds,
                                                                String what) {
        checkSignedIn(client);
        final Map<String, Integer> outcomes = new HashMap<>();
        synchronized (this) {
            for (String requestId : requestIds) {
                int outcome = OUTCOME_FAIL;
                Iterator<GameRequest> it = mInbox.iterator();
                while (it.hasNext()) {
                    if (it.next().getRequestId().equals(requestId)) {
                        it.remove();
                        outcome = OUTCOME_SUCCESS;
                        break;
                    }
                }
                outcomes.put(requestId, outcome);
            }
        }
        Log.d(TAG, what + ":" + outcomes);
        final Set<String> ids = new LinkedHashSet<>(requestIds);
        return new PendingResult<UpdateRequestsResult>(new UpdateRequestsResult() {
            @Override
            public Set<String> getRequestIds() {
                return ids;
            }

            @Override
            public int getRequestOutcome(String requestId) {
                Integer outcome = outcomes.get(requestId);
                return outcome == null ? OUTCOME_FAIL : outcome;
            }

            @Override
            public Status getStatus() {
                return new Status(GamesStatusCodes.STATUS_OK);
            }
        });
    }

    private static void checkSignedIn(GoogleApiClient client) {
        if (client == null || !client.isConnected()) {
            throw new SecurityException("Not signed in");
        }
    }
}
