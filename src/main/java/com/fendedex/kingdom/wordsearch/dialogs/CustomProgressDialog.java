/*
 * Shows a progress indicator as a dialog with no title and a transparent window whose only content
 * is an image view holding the given drawable resource. The drawable's animation starts in onStart
 * and stops in onStop, so it runs only while the dialog is showing.
 */
package com.fendedex.kingdom.wordsearch.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.Window;
import android.widget.ImageView;

/**
 * Untitled, see-through dialog that shows only the given animated drawable, running while the
 * dialog is on screen.
 */
public class CustomProgressDialog extends Dialog {

    private ImageView loadingView;

    public CustomProgressDialog(Context context, int animatedDrawable) {
        super(context);
        // This must run before setContentView, because Android rejects window feature requests
        // once content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        if (getWindow() != null) {
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        loadingView = new ImageView(context);
        loadingView.setImageResource(animatedDrawable);
        setContentView(loadingView);
    }

    @Override
    protected void onStart() {
        super.onStart();
        Drawable drawable = loadingView.getDrawable();
        // A drawable that is not Animatable, such as a plain bitmap, is simply shown still.
        if (drawable instanceof Animatable) {
            ((Animatable) drawable).start();
        }
    }

    @Override
    protected void onStop() {
        Drawable drawable = loadingView.getDrawable();
        if (drawable instanceof Animatable) {
            ((Animatable) drawable).stop();
        }
        super.onStop();
    }
}
