// Stand-in for Mobile Ads' AdLoader: a load hands the code's content-ad listener a native content ad with no content, on the main looper.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.google.android.gms.ads.formats.NativeAd;
import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.NativeAppInstallAd;
import com.google.android.gms.ads.formats.NativeContentAd;

import java.util.ArrayList;
import java.util.List;

public final class AdLoader {

    private static final String TAG = "AdLoader";

    private final String mAdUnitId;
    private final NativeContentAd.OnContentAdLoadedListener mContentListener;

    private AdLoader(Builder builder) {
        mAdUnitId = builder.mAdUnitId;
        mContentListener = builder.mContentListener;
    }

    public void loadAd(AdRequest adRequest) {
        Log.d(TAG, "loadAd:" + mAdUnitId + ":" + adRequest);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (mContentListener != null) {
                    mContentListener.onContentAdLoaded(new NativeContentAd() {
                        @Override
                        public CharSequence getHeadline() {
                            return "";
                        }

                        @Override
                        public CharSequence getCallToAction() {
                            return "";
                        }

                        @Override
                        public List<NativeAd.Image> getImages() {
                            return new ArrayList<>();
                        }

                        @Override
                        public void destroy() {
                        }
                    });
                }
            }
        });
    }

    public static final class Builder {

        private final String mAdUnitId;
        private NativeContentAd.OnContentAdLoadedListener mContentListener;

        public Builder(Context context, String adUnitId) {
            mAdUnitId = adUnitId;
        }

        /**
         * The app-install listener is dropped, so only content ads reach the code here, unlike
         * Mobile Ads, which can deliver either kind.
         */
        public Builder forAppInstallAd(NativeAppInstallAd.OnAppInstallAdLoadedListener listener) {
            return this;
        }

        public Builder forContentAd(NativeContentAd.OnContentAdLoadedListener listener) {
            mContentListener = listener;
            return this;
        }

        /**
         * The ad listener is dropped, so onAdLoaded and onAdFailedToLoad never fire here, unlike
         * Mobile Ads, which reports load results through it.
         */
        public Builder withAdListener(AdListener listener) {
            return this;
        }

        public Builder withNativeAdOptions(NativeAdOptions options) {
            return this;
        }

        public AdLoader build() {
            return new AdLoader(this);
        }
    }
}
