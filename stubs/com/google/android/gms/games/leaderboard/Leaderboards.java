// Stand-in for Play Games' Leaderboards: keeps the best score submitted to each leaderboard in memory and answers top-score loads from it; the leaderboard screen is a plain Intent.
package com.google.android.gms.games.leaderboard;

import android.content.Intent;
import android.util.Log;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.games.GamesStatusCodes;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class Leaderboards {

    private static final String TAG = "Games.Leaderboards";
    private static final String PLAYER_NAME = "Player";

    private final Map<String, Long> mBestScores = new HashMap<>();

    public interface LoadScoresResult extends Result {
        LeaderboardScoreBuffer getScores();

        void release();
    }

    public void submitScore(GoogleApiClient client, String leaderboardId, long score) {
        keepScore(client, leaderboardId, score);
    }

    public void submitScoreImmediate(GoogleApiClient client, String leaderboardId, long score) {
        keepScore(client, leaderboardId, score);
    }

    public Intent getLeaderboardIntent(GoogleApiClient client, String leaderboardId) {
        checkSignedIn(client);
        return new Intent("com.google.android.gms.games.SHOW_LEADERBOARD").putExtra("leaderboardId", leaderboardId);
    }

    /**
     * Only the local player's best score is known, so the answer holds at most one entry.
     */
    public PendingResult<LoadScoresResult> loadTopScores(GoogleApiClient client, String leaderboardId,
                                                         int timeSpan, int collection, int maxResults,
                                                         boolean forceReload) {
        final List<LeaderboardScore> scores = new ArrayList<>();
        final Status status;
        if (client == null || !client.isConnected()) {
            status = new Status(GamesStatusCodes.STATUS_CLIENT_RECONNECT_REQUIRED);
        } else {
            status = new Status(GamesStatusCodes.STATUS_OK);
            Long best;
            synchronized (this) {
                best = mBestScores.get(leaderboardId);
            }
            // timeSpan, collection and forceReload are ignored here, though Play Games uses them;
            // any maxResults above zero yields the one kept score.
            if (best != null && maxResults > 0) {
                // The display score is the bare number, so 1500 shows as "1500", without Play
                // Games' per-leaderboard formatting.
                scores.add(new LeaderboardScore(PLAYER_NAME, String.valueOf(best), best));
            }
        }
        Log.d(TAG, "loadTopScores:" + leaderboardId + ":status:" + status.getStatusCode() + ":count:" + scores.size());
        return new PendingResult<LoadScoresResult>(new LoadScoresResult() {
            @Override
            public LeaderboardScoreBuffer getScores() {
                return new LeaderboardScoreBuffer(scores);
            }

            @Override
            public void release() {
            }

            @Override
            public Status getStatus() {
                return status;
            }
        });
    }

    private synchronized void keepScore(GoogleApiClient client, String leaderboardId, long score) {
        checkSignedIn(client);
        Long best = mBestScores.get(leaderboardId);
        // The larger score always wins here, whereas Play Games keeps the lowest on a leaderboard
        // ordered smaller-is-better.
        if (best == null || score > best) {
            mBestScores.put(leaderboardId, score);
        }
        Log.d(TAG, "submitScore:" + leaderboardId + ":" + score + ":best:" + mBestScores.get(leaderboardId));
    }

    private static void checkSignedIn(GoogleApiClient client) {
        if (client == null || !client.isConnected()) {
            throw new SecurityException("Not signed in");
        }
    }
}
