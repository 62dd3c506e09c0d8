// Stand-in for Play Games' GameRequest: a gift or wish with its payload, sender and expiry.
package com.google.android.gms.games.request;

import com.google.android.gms.games.Player;

public class GameRequest {

    public static final int TYPE_GIFT = 1;
    public static final int TYPE_WISH = 2;

    static final int STATUS_PENDING = 0;

    private final String mRequestId;
    private final int mType;
    private final byte[] mData;
    private final Player mSender;
    private final long mExpirationTimestamp;

    GameRequest(String requestId, int type, byte[] data, Player sender, long expirationTimestamp) {
        mRequestId = requestId;
        mType = type;
        mData = data;
        mSender = sender;
        mExpirationTimestamp = expirationTimestamp;
    }

    public String getRequestId() {
        return mRequestId;
    }

    public int getType() {
        return mType;
    }

    public byte[] getData() {
        return mData;
    }

    public Player getSender() {
        return mSender;
    }

    /**
     * Always pending here, whereas Play Games reports each request's own status such as accepted.
     */
    public int getStatus() {
        return STATUS_PENDING;
    }

    public long getExpirationTimestamp() {
        return mExpirationTimestamp;
    }
}
