package com.fendedex.kingdom.wordsearch.CustomViews;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;

/**
 * Text view that types its text out one character at a time, characterDelay ms apart, and tells
 * OnAnimationEnd when the whole text is shown.
 */
public class TypeWriter extends FontRegularTextView {

    private CharSequence text;
    private int index;
    private long characterDelay = 150;
    private OnAnimationEnd onAnimationEnd;
    private Handler handler = new Handler(Looper.getMainLooper());

    private Runnable characterAdder = new Runnable() {
        @Override
        public void run() {
            setText(text.subSequence(0, index));
            if (index < text.length()) {
                index++;
                handler.postDelayed(characterAdder, characterDelay);
            } else if (onAnimationEnd != null) {
                onAnimationEnd.onAnimationEnd();
            }
        }
    };

    public TypeWriter(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Starts typing the text from its first character, stopping any typing still running.
     */
    public void animateText(CharSequence text) {
        this.text = text;
        index = 0;
        setText("");
        handler.removeCallbacks(characterAdder);
        handler.postDelayed(characterAdder, characterDelay);
    }

    public void setCharacterDelay(long millis) {
        characterDelay = millis;
    }

    public void setOnAnimationEnd(OnAnimationEnd onAnimationEnd) {
        this.onAnimationEnd = onAnimationEnd;
    }

    public interface OnAnimationEnd {
        void onAnimationEnd();
    }
}
