// Stand-in for Play services' AppInviteReferral: a deep link here is the data address of the intent that opened the app.
package com.google.android.gms.appinvite;

import android.content.Intent;

public final class AppInviteReferral {

    private AppInviteReferral() {
    }

    public static String getDeepLink(Intent referralIntent) {
        if (referralIntent == null || referralIntent.getData() == null) {
            return null;
        }
        return referralIntent.getDataString();
    }
}
