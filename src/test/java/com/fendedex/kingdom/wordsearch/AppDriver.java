package com.fendedex.kingdom.wordsearch;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowLooper;

import java.time.Duration;

import java.util.concurrent.TimeUnit;

import standin.server.StandInServer;

/** Starts the app the way Android does (launcher SplashScreen, then MainScreen) for the tests. */
public final class AppDriver {

    private static ActivityController<MainScreen> mainController;

    private AppDriver() {}

    /** Runs the main looper and lets background work (Volley, AsyncTasks) answer for about ms. */
    public static void settle(long ms) {
        long end = System.currentTimeMillis() + ms;
        do {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                return;
            }
        } while (System.currentTimeMillis() < end);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Settles until done answers true, for at most ms; answers done's last answer. */
    public static boolean settleUntil(java.util.function.BooleanSupplier done, long ms) {
        long end = System.currentTimeMillis() + ms;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                return false;
            }
            settle(100);
        }
        return true;
    }

    /** Launches SplashScreen and follows it to MainScreen with the intent it starts. */
    public static MainScreen launch() {
        StandInServer.start();
        // Frames come at the display's pace, as on a device (HomeScreen relays out every frame).
        ShadowChoreographer.setPaused(true);
        ShadowChoreographer.setFrameDelay(Duration.ofMillis(16));
        Activity splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
        Intent next = null;
        for (int i = 0; i < 150 && next == null; i++) {
            settle(100);
            next = shadowOf(splash).getNextStartedActivity();
        }
        if (next == null) {
            throw new AssertionError("SplashScreen started nothing");
        }
        mainController = Robolectric.buildActivity(MainScreen.class, next).setup();
        MainScreen main = mainController.get();
        settle(1500);
        return main;
    }

    /** Ends the MainScreen of the last launch as Android does when the user leaves the app. */
    public static void close() {
        mainController.pause().stop().destroy();
        settle(100);
    }
}
