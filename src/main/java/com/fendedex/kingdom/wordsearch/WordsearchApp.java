/*
 * Sets up the application process at start: Crashlytics through Fabric, the Facebook SDK and a
 * Flurry analytics session. It keeps the application context in a static field, so code without
 * its own context can reach it. Two fonts are loaded from assets on first request and cached in
 * instance fields for reuse.
 */
package com.fendedex.kingdom.wordsearch;

import android.content.Context;
import android.graphics.Typeface;
import android.support.multidex.MultiDexApplication;
import android.util.Log;

import com.crashlytics.android.Crashlytics;
import com.facebook.FacebookSdk;
import com.flurry.android.FlurryAgent;
import com.flurry.android.FlurryAgentListener;

import io.fabric.sdk.android.Fabric;

public class WordsearchApp extends MultiDexApplication {

    public static boolean sound = true;
    private static Context context;
    private final String LOG_TAG = "WordSearchApp";
    private Typeface regularTypeFace;
    private Typeface boldTypeFace;

    @Override
    public void onCreate() {
        super.onCreate();

        Fabric.with(this, new Crashlytics());

        // Assigned in onCreate, so getContext returns null to any caller that runs before the
        // application is created.
        context = getApplicationContext();

        FacebookSdk.sdkInitialize(this);

        initializeFlurry(this);

    }

    /**
     * The parameter shadows the static context field, and the API key is read from string
     * resources. With the continue-session setting of 5000 ms, a return to the app within that
     * time continues the same Flurry session.
     */
    private void initializeFlurry(Context context){
        // configure Flurry
         new FlurryAgent.Builder()
                .withListener(new FlurryAgentListener() {
                    @Override
                    public void onSessionStarted() {
                        Log.d(LOG_TAG, "Flurry Session Started");
                    }
                }).withLogEnabled(false)
                .withLogLevel(4)
                .withContinueSessionMillis(5000)
                .withCaptureUncaughtExceptions(false)
                .withPulseEnabled(true)
                .build(context, getResources().getString(R.string.Flurry_Api_Key));
    }

    public static Context getContext() {
        return context;
    }

    /**
     * Created on the first call and reused afterwards; getContext must already be set, which holds
     * once onCreate has run.
     */
    public Typeface getRegularTypeFace(){
        if(regularTypeFace == null){
            regularTypeFace = Typeface.createFromAsset(getContext().getAssets(), "Bitter-Regular.otf");
        }
        return regularTypeFace;
    }

    public Typeface getBoldTypeFace(){
        if(boldTypeFace == null){
            boldTypeFace = Typeface.createFromAsset(getContext().getAssets(), "Bitter-Bold.otf");
        }
        return boldTypeFace;
    }
}
