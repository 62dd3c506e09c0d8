// Stand-in for the Consent SDK's ConsentStatus: the three answers; the code stores their ordinals.
package com.google.ads.consent;

public enum ConsentStatus {
    UNKNOWN,
    NON_PERSONALIZED,
    PERSONALIZED
}
