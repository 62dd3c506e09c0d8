// Stand-in for Play Games' Events: keeps each event's count in memory.
package com.google.android.gms.games.event;

import android.util.Log;

import com.google.android.gms.common.api.GoogleApiClient;

import java.util.HashMap;
import java.util.Map;

public final class Events {

    private static final String TAG = "Games.Events";

    private final Map<String, Long> mCounts = new HashMap<>();

    public synchronized void increment(GoogleApiClient client, String eventId, int incrementAmount) {
        if (client == null || !client.isConnected()) {
            throw new SecurityException("Not signed in");
        }
        Long count = mCounts.get(eventId);
        // Counts stay in memory here; Play Games sends them to its servers.
        mCounts.put(eventId, (count == null ? 0L : count) + incrementAmount);
        Log.d(TAG, "increment:" + eventId + ":count:" + mCounts.get(eventId));
    }
}
