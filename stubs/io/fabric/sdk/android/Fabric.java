// Stand-in for Fabric: logs the kits the app starts with.
package io.fabric.sdk.android;

import android.content.Context;
import android.util.Log;

public final class Fabric {

    private Fabric() {
    }

    public static void with(Context context, Object... kits) {
        for (Object kit : kits) {
            Log.d("Fabric", "with:" + kit.getClass().getSimpleName());
        }
    }
}
