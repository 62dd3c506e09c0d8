// Stand-in for the Consent SDK's ConsentInformation: keeps the consent status in memory (UNKNOWN until a consent form closes) and answers updates with it on the main looper; the location here is unknown.
package com.google.ads.consent;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.Arrays;

public final class ConsentInformation {

    private static ConsentInformation sInstance;

    private ConsentStatus mConsentStatus = ConsentStatus.UNKNOWN;

    private ConsentInformation() {
    }

    public static synchronized ConsentInformation getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new ConsentInformation();
        }
        return sInstance;
    }

    public void requestConsentInfoUpdate(String[] publisherIds, final ConsentInfoUpdateListener listener) {
        Log.d("ConsentInformation", "requestConsentInfoUpdate:" + Arrays.toString(publisherIds) + ":" + mConsentStatus);
        final ConsentStatus status = mConsentStatus;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onConsentInfoUpdated(status);
            }
        });
    }

    public boolean isRequestLocationInEeaOrUnknown() {
        return true;
    }

    void setConsentStatus(ConsentStatus consentStatus) {
        mConsentStatus = consentStatus;
    }
}
