/*
 * Inflates each file in the layout resource directory by looking up its R.layout field through
 * reflection. A failure is collected instead of ending the run, so one report names every broken
 * layout. A fixed file count also catches layouts that were added or removed.
 */
package com.fendedex.kingdom.wordsearch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Every layout of src/main/res/layout inflates, custom views included, in a FragmentActivity
 * (MainScreen's base) under the app's theme from the manifest.
 */
@RunWith(RobolectricTestRunner.class)
public class LayoutsTest {

    @Test
    public void everyLayoutInflates() throws Exception {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).create().get();
        // The manifest's application theme is applied so the themed attributes in the layouts
        // resolve.
        activity.setTheme(activity.getApplicationInfo().theme);
        LayoutInflater inflater = LayoutInflater.from(activity);

        // The path is relative to the working directory; if the directory is missing, listFiles
        // returns null and the loop throws.
        File[] files = new File("src/main/res/layout").listFiles();
        List<String> failed = new ArrayList<>();
        for (File file : files) {
            // For example, main_screen.xml becomes main_screen, the R.layout field name.
            String name = file.getName().replace(".xml", "");
            try {
                // A file with no matching field throws NoSuchFieldException here, and it is
                // recorded like an inflation failure.
                int id = R.layout.class.getField(name).getInt(null);
                // The parent supplies layout params, and attachToRoot false keeps the view
                // detached.
                inflater.inflate(id, new FrameLayout(activity), false);
            } catch (Exception e) {
                failed.add(name + ": " + e);
            }
        }
        assertEquals(72, files.length);
        assertTrue("layouts that fail to inflate: " + failed, failed.isEmpty());
    }
}
