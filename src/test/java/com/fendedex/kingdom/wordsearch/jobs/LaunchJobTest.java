package com.fendedex.kingdom.wordsearch.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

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

/** J1: the app launched from SplashScreen reaches the home screen. */
@RunWith(RobolectricTestRunner.class)
public class LaunchJobTest {

    @Before
    public void setUp() {
        AppDriver.freshInstall();
    }

    @Test
    public void launchShowsHomeWithBundledStoriesAndFirstRunTutorial() {
        MainScreen main = AppDriver.launch();

        assertEquals(1, ScreenSwitchHandler.getInstance().getCurrentScreenID());
        assertTrue(ScreenSwitchHandler.getInstance().getCurrentScreen() instanceof HomeScreen);

        final RecyclerView bundled = main.findViewById(R.id.recycler_view_bundled_stories);
        AppDriver.settleUntil(() -> bundled.getAdapter().getItemCount() > 0, 20000);
        assertEquals(2, bundled.getAdapter().getItemCount());
        bundled.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        bundled.layout(0, 0, 1080, bundled.getMeasuredHeight());
        assertTrue(texts(bundled).contains("Short Tales"));

        Fragment tutorial = main.getSupportFragmentManager().findFragmentByTag("intro");
        assertTrue(tutorial instanceof TutorialDialog && tutorial.isAdded());
    }

    private static String texts(View view) {
        if (view instanceof TextView) {
            return ((TextView) view).getText() + "\n";
        }
        StringBuilder out = new StringBuilder();
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                out.append(texts(((android.view.ViewGroup) view).getChildAt(i)));
            }
        }
        return out.toString();
    }
}
