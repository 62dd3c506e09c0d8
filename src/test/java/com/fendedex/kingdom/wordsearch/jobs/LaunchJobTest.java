/*
 * Starts the app from a fresh install and checks, in one test, that the home screen becomes
 * current as screen id 1, that the bundled stories list ends up with exactly two entries including
 * "Short Tales", and that the first-run tutorial is attached as a TutorialDialog under the
 * fragment tag "intro".
 */
package com.fendedex.kingdom.wordsearch.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;

import com.fendedex.kingdom.wordsearch.AppDriver;
import com.fendedex.kingdom.wordsearch.MainScreen;
import com.fendedex.kingdom.wordsearch.R;
import com.fendedex.kingdom.wordsearch.dialogs.TutorialDialog;
import com.fendedex.kingdom.wordsearch.screen.HomeScreen;
import com.fendedex.kingdom.wordsearch.singletons.ScreenSwitchHandler;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The app launched from SplashScreen reaches the home screen. */
@RunWith(RobolectricTestRunner.class)
public class LaunchJobTest {

    @Before
    public void setUp() {
        // Runs before each test, so the tutorial check below sees the app as it is on its first
        // run.
        AppDriver.freshInstall();
    }

    @Test
    public void launchShowsHomeWithBundledStoriesAndFirstRunTutorial() {
        MainScreen main = AppDriver.launch();

        assertEquals(1, ScreenSwitchHandler.getInstance().getCurrentScreenID());
        assertTrue(ScreenSwitchHandler.getInstance().getCurrentScreen() instanceof HomeScreen);

        final RecyclerView bundled = main.findViewById(R.id.recycler_view_bundled_stories);
        // The bundled list fills after the home screen appears, so the count is polled for up to
        // 20000 ms; reading it at once could see an empty adapter before the exact count of 2 is
        // checked.
        AppDriver.settleUntil(() -> bundled.getAdapter().getItemCount() > 0, 20000);
        assertEquals(2, bundled.getAdapter().getItemCount());
        assertTrue(AppDriver.texts(bundled).contains("Short Tales"));

        Fragment tutorial = main.getSupportFragmentManager().findFragmentByTag("intro");
        assertTrue(tutorial instanceof TutorialDialog && tutorial.isAdded());
    }
}
