// Stand-in for Play Games' LeaderboardScore: one entry of a top-score answer.
package com.google.android.gms.games.leaderboard;

/**
 * A plain class here; in Play Games it is an interface.
 */
public class LeaderboardScore {

    private final String mScoreHolderDisplayName;
    private final String mDisplayScore;
    private final long mRawScore;

    LeaderboardScore(String scoreHolderDisplayName, String displayScore, long rawScore) {
        mScoreHolderDisplayName = scoreHolderDisplayName;
        mDisplayScore = displayScore;
        mRawScore = rawScore;
    }

    public String getScoreHolderDisplayName() {
        return mScoreHolderDisplayName;
    }

    public String getDisplayScore() {
        return mDisplayScore;
    }

    public long getRawScore() {
        return mRawScore;
    }
}
