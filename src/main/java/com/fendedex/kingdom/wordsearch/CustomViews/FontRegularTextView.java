/*
 * A text view that uses the regular typeface held by the application object. Each constructor
 * applies it after the superclass constructor, so it overrides any typeface set through XML
 * attributes or styles.
 */
package com.fendedex.kingdom.wordsearch.CustomViews;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

import com.fendedex.kingdom.wordsearch.WordsearchApp;

public class FontRegularTextView extends AppCompatTextView {

    public FontRegularTextView(Context context) {
        super(context);
        setCustomTypeface(context);
    }

    public FontRegularTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setCustomTypeface(context);
    }

    public FontRegularTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setCustomTypeface(context);
    }

    private void setCustomTypeface(Context context) {
        // The layout editor's preview skips the lookup and keeps the default font. At runtime the
        // cast requires the application context to be a WordsearchApp.
        if (!isInEditMode()) {
            Typeface regularTypeface = ((WordsearchApp) context.getApplicationContext()).getRegularTypeFace();
            setTypeface(regularTypeface);
        }
    }
}
