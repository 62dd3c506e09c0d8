// Stand-in for Play Games' GameRequestBuffer: the requests of one type in a load answer.
package com.google.android.gms.games.request;

import java.util.Iterator;
import java.util.List;

public class GameRequestBuffer implements Iterable<GameRequest> {

    private final List<GameRequest> mRequests;

    GameRequestBuffer(List<GameRequest> requests) {
        mRequests = requests;
    }

    @Override
    public Iterator<GameRequest> iterator() {
        return mRequests.iterator();
    }

    public void close() {
    }

    public void release() {
    }
}
