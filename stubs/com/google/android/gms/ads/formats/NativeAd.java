// Stand-in for Mobile Ads' NativeAd: the common type of the native ads, and the Image type their pictures come as.
package com.google.android.gms.ads.formats;

import android.graphics.drawable.Drawable;

public abstract class NativeAd {

    public abstract static class Image {
        public abstract Drawable getDrawable();
    }
}
