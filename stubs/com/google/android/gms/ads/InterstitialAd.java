// Stand-in for Mobile Ads' InterstitialAd: no ad content; a load reports loaded, and show() of a loaded ad reports opened then closed, each through the AdListener set at that moment, on the main looper.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

public final class InterstitialAd {

    private static final String TAG = "InterstitialAd";

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private String mAdUnitId;
    private AdListener mAdListener;
    private boolean mLoading;
    private boolean mLoaded;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
        mAdUnitId = adUnitId;
    }

    public void setAdListener(AdListener adListener) {
        mAdListener = adListener;
    }

    /**
     * Each load succeeds after one main-looper turn, unlike the real class, which can fail and
     * call onAdFailedToLoad.
     */
    public void loadAd(AdRequest adRequest) {
        Log.d(TAG, "loadAd:" + mAdUnitId + ":" + adRequest);
        mLoading = true;
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                mLoading = false;
                mLoaded = true;
                if (mAdListener != null) {
                    mAdListener.onAdLoaded();
                }
            }
        });
    }

    public boolean isLoaded() {
        return mLoaded;
    }

    public boolean isLoading() {
        return mLoading;
    }

    public void show() {
        if (!mLoaded) {
            Log.d(TAG, "show: not loaded:" + mAdUnitId);
            return;
        }
        mLoaded = false;
        Log.d(TAG, "show:" + mAdUnitId);
        // Opened and closed fire back to back in one posted task, whereas the real ad stays on
        // screen and reports closed only when the user dismisses it.
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mAdListener != null) {
                    mAdListener.onAdOpened();
                }
                if (mAdListener != null) {
                    mAdListener.onAdClosed();
                }
            }
        });
    }
}
