// Stand-in for Mobile Ads' AdView: a plain View with no ad content; a load reports loaded to the code's AdListener on the main looper.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;

public class AdView extends View {

    private static final String TAG = "AdView";

    private AdSize mAdSize;
    private String mAdUnitId;
    private AdListener mAdListener;
    private boolean mDestroyed;

    public AdView(Context context) {
        super(context);
    }

    public void setAdSize(AdSize adSize) {
        mAdSize = adSize;
    }

    public void setAdUnitId(String adUnitId) {
        mAdUnitId = adUnitId;
    }

    public void setAdListener(AdListener adListener) {
        mAdListener = adListener;
    }

    /**
     * Every load ends in onAdLoaded on the main looper unless destroy() came first, whereas the
     * real AdView fetches over the network and can report onAdFailedToLoad.
     */
    public void loadAd(AdRequest adRequest) {
        Log.d(TAG, "loadAd:" + mAdUnitId + ":" + mAdSize + ":" + adRequest);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (!mDestroyed && mAdListener != null) {
                    mAdListener.onAdLoaded();
                }
            }
        });
    }

    public void pause() {
        Log.d(TAG, "pause:" + mAdUnitId);
    }

    public void resume() {
        Log.d(TAG, "resume:" + mAdUnitId);
    }

    public void destroy() {
        Log.d(TAG, "destroy:" + mAdUnitId);
        mDestroyed = true;
    }
}
