/*
 * Switches the game to another screen through the ScreenSwitchHandler singleton. Each method sets
 * a numeric screen id together with the activity and an optional payload, then calls
 * onCurrentScreen on the screen the handler returns as current. A null activity makes every method
 * a no-op. Apart from the story method, which also records the story, they differ only in the id,
 * the payload and whether they log.
 */
package com.fendedex.kingdom.wordsearch.util;

import android.app.Activity;
import android.util.Log;

import com.fendedex.kingdom.wordsearch.singletons.ScreenSwitchHandler;
import com.fendedex.kingdom.wordsearch.story.PackOfStories;
import com.fendedex.kingdom.wordsearch.story.Story;

public class SwitchUtil {
    private static final String TAG = "wordsearch:switch";


    public static void switchToBlindScreen(Activity activity, Object dataObj) {
        if (activity != null) {
            Log.d(TAG, "switchToBlindScreen");
            ScreenSwitchHandler screenSwitchHandler = ScreenSwitchHandler.getInstance();

            // dataObj goes to the handler untouched and may be null; the id is set before
            // getCurrentScreen is read, the same order every method here keeps.
            screenSwitchHandler.setCurrentScreenID(21, activity, dataObj);
            screenSwitchHandler.getCurrentScreen().onCurrentScreen();
        }

    }

    public static void switchToClassicScreen(Activity activity, Object dataObj) {
        if (activity != null) {
            Log.d(TAG, "switchToClassicScreen");
            ScreenSwitchHandler screenSwitchHandler = ScreenSwitchHandler.getInstance();

            screenSwitchHandler.setCurrentScreenID(20, activity, dataObj);
            screenSwitchHandler.getCurrentScreen().onCurrentScreen();
        }
    }

    public static void switchToStoryScreen(Activity activity, Story currentStory) {
        if (activity != null) {

            Log.d(TAG, "switchToStoryScreen");
            ScreenSwitchHandler screenSwitchHandler = ScreenSwitchHandler.getInstance();

            // The story reaches the handler twice: first recorded as the current dynamic story,
            // then passed as the switch payload.
            screenSwitchHandler.setCurrentDynamicStory(currentStory);
            screenSwitchHandler.setCurrentScreenID(18, activity, currentStory);
            screenSwitchHandler.getCurrentScreen().onCurrentScreen();
        }
    }

    public static void switchToPackOfStoriesScreen(Activity activity, PackOfStories packOfStories) {
        if (activity != null) {
            Log.d(TAG, "switchToPackOfStoriesScreen");
            ScreenSwitchHandler screenSwitchHandler = ScreenSwitchHandler.getInstance();
            screenSwitchHandler.setCurrentScreenID(19, activity, packOfStories);
            screenSwitchHandler.getCurrentScreen().onCurrentScreen();
        }
    }

    /**
     * Home and game switches take no payload, passing null, and log nothing.
     */
    public static void switchToHomeScreen(Activity activity) {
        if (activity != null) {
            ScreenSwitchHandler screenSwitchHandler = ScreenSwitchHandler.getInstance();
            screenSwitchHandler.setCurrentScreenID(1, activity, null);
            screenSwitchHandler.getCurrentScreen().onCurrentScreen();
        }
    }

    public static void switchToGameScreen(Activity activity) {
        if (activity != null) {
            ScreenSwitchHandler screenSwitchHandler = ScreenSwitchHandler.getInstance();

            screenSwitchHandler.setCurrentScreenID(2, activity, null);
            screenSwitchHandler.getCurrentScreen().onCurrentScreen();
        }
    }

    /**
     * data is passed through untyped, as in the blind and classic switches.
     */
    public static void switchToNanoTalesScreen(Activity activity, Object data) {
        if (activity != null) {
            ScreenSwitchHandler screenSwitchHandler = ScreenSwitchHandler.getInstance();

            screenSwitchHandler.setCurrentScreenID(22, activity, data);
            screenSwitchHandler.getCurrentScreen().onCurrentScreen();
        }
    }
}
