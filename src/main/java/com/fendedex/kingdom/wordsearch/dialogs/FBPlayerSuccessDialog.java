/*
 * Shows a one-line confirmation naming the given player, built from two string resources placed
 * around the name.
 */
package com.fendedex.kingdom.wordsearch.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Window;
import android.widget.TextView;

import com.fendedex.kingdom.wordsearch.R;

public class FBPlayerSuccessDialog extends Dialog {

    private final String playerName;
    private Context context;

    public FBPlayerSuccessDialog(Context context, String playerName) {
        super(context, R.style.SlidingDialog);
        this.context = context;
        this.playerName = playerName;
        setCancelable(true);
        setTitle(null);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_fb_player_success);

        TextView contentView = (TextView) findViewById(R.id.content_fb_success);
        // Starts empty so the text view is cleared when no context is available. A space is
        // inserted only after the first half, so any space before the second half must live in
        // that resource; a null playerName appears as the text "null" through string
        // concatenation.
        String content = "";

        if (context != null) {
            content = context.getString(R.string.fb_player_success_first_half) + " " + playerName +
                    context.getString(R.string.fb_player_success_second_half);
        }

        contentView.setText(content);
    }

}
