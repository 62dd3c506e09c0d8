// Stand-in for Play Games' Quests: keeps the registered listener; the stand-in has no quests, so it is never called.
package com.google.android.gms.games.quest;

import android.util.Log;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Result;

public final class Quests {

    private static final String TAG = "Games.Quests";

    private QuestUpdateListener mListener;

    public interface AcceptQuestResult extends Result {
        Quest getQuest();
    }

    public interface LoadQuestsResult extends Result {
        QuestBuffer getQuests();
    }

    public void registerQuestUpdateListener(GoogleApiClient client, QuestUpdateListener listener) {
        mListener = listener;
        Log.d(TAG, "registerQuestUpdateListener");
    }
}
