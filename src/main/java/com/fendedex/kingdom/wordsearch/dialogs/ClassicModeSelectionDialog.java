/*
 * Presents a three-option difficulty picker for classic mode and forwards the chosen option to a
 * caller-supplied OnClassicDifficultySelected callback. The caller constructs the dialog, sets the
 * callback, then shows it; each tile maps to one callback method, and showing the dialog plays the
 * shared enter/exit sound. The dialog never dismisses itself after a pick, so whoever owns the
 * callback must close it.
 */
package com.fendedex.kingdom.wordsearch.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.RelativeLayout;

import com.fendedex.kingdom.wordsearch.MainScreen;
import com.fendedex.kingdom.wordsearch.R;
import com.fendedex.kingdom.wordsearch.util.SoundHandling;

public class ClassicModeSelectionDialog extends Dialog {

    private Context context;
    private OnClassicDifficultySelected onClassicDifficultySelected;

    /**
     * The context is later cast to MainScreen for every sound call, so it must be that activity or
     * those calls throw ClassCastException. The title feature is removed here because Android
     * requires window features to be requested before content is set in onCreate.
     */
    public ClassicModeSelectionDialog(Context context) {
        super(context, R.style.SlidingDialog);
        this.context = context;
        setTitle(null);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pop_up_classic_mode_difficulty_select);

        RelativeLayout noob = (RelativeLayout) findViewById(R.id.noob_classic_difficulty_select);
        RelativeLayout halfling = (RelativeLayout) findViewById(R.id.halfling_classic_difficulty_select);
        RelativeLayout wordbuff = (RelativeLayout) findViewById(R.id.wordbuff_classic_difficulty_select);

        noob.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // For this tile the click sound plays only when a callback is set; with no
                // callback the tap does nothing at all.
                if (onClassicDifficultySelected != null) {
                    SoundHandling.levelClicked((MainScreen) context);
                    onClassicDifficultySelected.onNoob();
                }
            }
        });

        halfling.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SoundHandling.levelClicked((MainScreen) context);
                if (onClassicDifficultySelected != null) {
                    onClassicDifficultySelected.onHalfling();
                }
            }
        });

        wordbuff.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SoundHandling.levelClicked((MainScreen) context);
                if (onClassicDifficultySelected != null) {
                    onClassicDifficultySelected.onWordbuff();
                }
            }
        });
    }

    @Override
    public void show() {
        super.show();
        SoundHandling.dialogEnterAndExit((MainScreen) context);
    }

    public void setOnClassicDifficultySelected(OnClassicDifficultySelected onClassicDifficultySelected) {
        this.onClassicDifficultySelected = onClassicDifficultySelected;
    }

    public interface OnClassicDifficultySelected {
        void onNoob();

        void onHalfling();

        void onWordbuff();
    }
}
