/*
 * A text view that takes the bold typeface from the application object. Each constructor applies
 * it once the superclass constructor has run, so the bold face overrides any typeface given
 * through XML attributes or styles.
 */
package com.fendedex.kingdom.wordsearch.CustomViews;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

import com.fendedex.kingdom.wordsearch.WordsearchApp;

public class FontBoldTextView extends AppCompatTextView {

    public FontBoldTextView(Context context) {
        super(context);
        setCustomTypeface(context);
    }

    public FontBoldTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setCustomTypeface(context);
    }

    public FontBoldTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setCustomTypeface(context);
    }

    private void setCustomTypeface(Context context) {
        // The layout editor's preview skips the lookup and keeps the default typeface. Outside it,
        // the application context must be a WordsearchApp, or the cast fails.
        if (!isInEditMode()) {
            Typeface boldTypeface = ((WordsearchApp) context.getApplicationContext()).getBoldTypeFace();
            setTypeface(boldTypeface);
        }
    }
}
