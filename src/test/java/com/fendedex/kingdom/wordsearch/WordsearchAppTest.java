package com.fendedex.kingdom.wordsearch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.graphics.Typeface;

import com.facebook.FacebookSdk;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowTypeface;

/**
 * The application from the manifest starts: onCreate runs Fabric (stand-in), the Facebook SDK and
 * Flurry, and the two app fonts load from the assets.
 */
@RunWith(RobolectricTestRunner.class)
public class WordsearchAppTest {

    @Test
    public void appStartsAndLoadsItsFonts() {
        WordsearchApp app = (WordsearchApp) RuntimeEnvironment.getApplication();

        assertSame(app, WordsearchApp.getContext());
        assertTrue(FacebookSdk.isInitialized());

        Typeface regular = app.getRegularTypeFace();
        Typeface bold = app.getBoldTypeFace();
        assertEquals("Bitter-Regular.otf", ((ShadowTypeface) Shadow.extract(regular)).getFontDescription().getFamilyName());
        assertEquals("Bitter-Bold.otf", ((ShadowTypeface) Shadow.extract(bold)).getFontDescription().getFamilyName());
        assertSame(regular, app.getRegularTypeFace());
    }
}
