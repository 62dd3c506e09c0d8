// Stand-in for Play Games' Player: a name and an icon address (none here).
package com.google.android.gms.games;

public class Player {

    private final String mDisplayName;
    private final String mIconImageUrl;

    public Player(String displayName, String iconImageUrl) {
        mDisplayName = displayName;
        mIconImageUrl = iconImageUrl;
    }

    public String getDisplayName() {
        return mDisplayName;
    }

    public String getIconImageUrl() {
        return mIconImageUrl;
    }
}
