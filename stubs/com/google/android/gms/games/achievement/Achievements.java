// Stand-in for Play Games' Achievements: keeps the steps and unlocks sent in memory; the achievements screen is a plain Intent.
package com.google.android.gms.games.achievement;

import android.content.Intent;
import android.util.Log;

import com.google.android.gms.common.api.GoogleApiClient;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public final class Achievements {

    private static final String TAG = "Games.Achievements";

    private final Map<String, Integer> mSteps = new HashMap<>();
    private final Set<String> mUnlocked = new HashSet<>();

    public synchronized void increment(GoogleApiClient client, String id, int numSteps) {
        checkSignedIn(client);
        Integer steps = mSteps.get(id);
        // Steps add up without limit and never unlock anything here; Play Games unlocks an
        // incremental achievement on reaching its total steps.
        mSteps.put(id, (steps == null ? 0 : steps) + numSteps);
        Log.d(TAG, "increment:" + id + ":steps:" + mSteps.get(id));
    }

    public synchronized void unlock(GoogleApiClient client, String id) {
        checkSignedIn(client);
        mUnlocked.add(id);
        Log.d(TAG, "unlock:" + id);
    }

    public Intent getAchievementsIntent(GoogleApiClient client) {
        checkSignedIn(client);
        return new Intent("com.google.android.gms.games.SHOW_ACHIEVEMENTS");
    }

    private static void checkSignedIn(GoogleApiClient client) {
        if (client == null || !client.isConnected()) {
            throw new SecurityException("Not signed in");
        }
    }
}
