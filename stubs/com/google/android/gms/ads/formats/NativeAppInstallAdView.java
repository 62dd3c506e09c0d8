// Stand-in for Mobile Ads' NativeAppInstallAdView: a FrameLayout (layout root) that remembers the asset views the code registers and the ad shown.
package com.google.android.gms.ads.formats;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

public class NativeAppInstallAdView extends FrameLayout {

    private View mHeadlineView;
    private View mCallToActionView;
    private View mIconView;
    private View mStarRatingView;
    private NativeAd mNativeAd;

    public NativeAppInstallAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setHeadlineView(View view) {
        mHeadlineView = view;
    }

    public View getHeadlineView() {
        return mHeadlineView;
    }

    public void setCallToActionView(View view) {
        mCallToActionView = view;
    }

    public View getCallToActionView() {
        return mCallToActionView;
    }

    public void setIconView(View view) {
        mIconView = view;
    }

    public View getIconView() {
        return mIconView;
    }

    public void setStarRatingView(View view) {
        mStarRatingView = view;
    }

    public View getStarRatingView() {
        return mStarRatingView;
    }

    /**
     * Only stores the ad, while the real view registers it for impression and click tracking on
     * the asset views.
     */
    public void setNativeAd(NativeAd ad) {
        mNativeAd = ad;
    }
}
