// Stand-in for Mobile Ads' AdRequest: carries the network extras the code adds (the npa flag), for the log.
package com.google.android.gms.ads;

import android.os.Bundle;

import java.util.LinkedHashMap;
import java.util.Map;

public final class AdRequest {

    private final Map<String, Bundle> mNetworkExtras;

    private AdRequest(Map<String, Bundle> networkExtras) {
        mNetworkExtras = networkExtras;
    }

    @Override
    public String toString() {
        return "AdRequest" + mNetworkExtras;
    }

    public static final class Builder {

        private final Map<String, Bundle> mNetworkExtras = new LinkedHashMap<>();

        public Builder addNetworkExtrasBundle(Class<?> adapterClass, Bundle networkExtras) {
            mNetworkExtras.put(adapterClass.getSimpleName(), networkExtras);
            return this;
        }

        public AdRequest build() {
            return new AdRequest(new LinkedHashMap<>(mNetworkExtras));
        }
    }
}
