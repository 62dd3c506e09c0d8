// Stand-in for Play services' AppInvite: the Api token and the invitation check; an invitation is found when the activity was started with a deep link.
package com.google.android.gms.appinvite;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;

public final class AppInvite {

    public static final Api API = new Api("AppInvite.API");

    public static final AppInviteApi AppInviteApi = new AppInviteApi();

    private AppInvite() {
    }

    public static final class AppInviteApi {

        private AppInviteApi() {
        }

        public PendingResult<AppInviteInvitationResult> getInvitation(GoogleApiClient client, Activity activity,
                                                                      boolean launchDeepLink) {
            final Intent intent = activity.getIntent();
            final boolean found = AppInviteReferral.getDeepLink(intent) != null;
            Log.d("AppInvite", "getInvitation:found:" + found);
            return new PendingResult<AppInviteInvitationResult>(new AppInviteInvitationResult() {
                @Override
                public Intent getInvitationIntent() {
                    return found ? intent : null;
                }

                @Override
                public Status getStatus() {
                    // 13 is a plain failure code: no invitation.
                    return new Status(found ? 0 : 13);
                }
            });
        }
    }
}
