// Stand-in for Play Games' QuestBuffer: the quests of a quest answer.
package com.google.android.gms.games.quest;

public interface QuestBuffer {

    int getCount();

    Quest get(int position);

    void close();

    void release();
}
