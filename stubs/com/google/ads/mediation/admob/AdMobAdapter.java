// Stand-in for the AdMob mediation adapter: only its class, which names the extras bundle in an AdRequest.
package com.google.ads.mediation.admob;

public final class AdMobAdapter {

    private AdMobAdapter() {
    }
}
