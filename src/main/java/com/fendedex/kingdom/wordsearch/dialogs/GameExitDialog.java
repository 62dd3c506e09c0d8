/*
 * Asks the player to confirm leaving a game and reports the answer through OnActionListener. The
 * yes and no buttons each play the enter/exit sound and call the matching listener method, and
 * cancelling the dialog is treated as a no. The dialog does not dismiss itself on either button,
 * so the listener owner decides when it closes.
 */
package com.fendedex.kingdom.wordsearch.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.fendedex.kingdom.wordsearch.MainScreen;
import com.fendedex.kingdom.wordsearch.R;
import com.fendedex.kingdom.wordsearch.util.SoundHandling;

public class GameExitDialog extends Dialog {

    private Context context;
    private OnActionListener onActionListener;
    /**
     * Created by a field initializer, which runs before the constructor body, so it already exists
     * when the constructor registers it with setOnCancelListener.
     */
    private DialogInterface.OnCancelListener onCancelListener=new OnCancelListener() {
        @Override
        public void onCancel(DialogInterface dialog) {
            // On cancel the sound plays even with no listener, whereas the buttons do nothing at
            // all until a listener is set.
            if(onActionListener!=null){
                onActionListener.onNo();
            }
            SoundHandling.dialogEnterAndExit((MainScreen) context);
        }
    };

    public GameExitDialog(Context context) {
        super(context, R.style.SlidingDialog);
        this.context = context;
        setTitle(null);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setOnCancelListener(onCancelListener);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pop_up_game_exit_new);
        TextView no = (TextView) findViewById(R.id.no_but_game_exit_new);
        TextView yes = (TextView) findViewById(R.id.yes_but_game_exit_new);
        no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onActionListener != null) {
                    SoundHandling.dialogEnterAndExit((MainScreen) context);
                    onActionListener.onNo();
                }
            }
        });
        yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onActionListener != null) {
                    SoundHandling.dialogEnterAndExit((MainScreen) context);
                    onActionListener.onYes();
                }
            }
        });
    }

    @Override
    public void show() {
        super.show();
        SoundHandling.dialogEnterAndExit((MainScreen) context);
    }

    public void setOnActionListener(OnActionListener onActionListener) {
        this.onActionListener = onActionListener;
    }

    public interface OnActionListener {
        void onYes();

        void onNo();
    }
}
