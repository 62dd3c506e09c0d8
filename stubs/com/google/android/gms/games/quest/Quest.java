// Stand-in for Play Games' Quest: the fields the code reads from a quest; the stand-in offers no quests.
package com.google.android.gms.games.quest;

public interface Quest {

    String getName();

    int getState();

    String getQuestId();

    long getStartTimestamp();

    Quest freeze();
}
