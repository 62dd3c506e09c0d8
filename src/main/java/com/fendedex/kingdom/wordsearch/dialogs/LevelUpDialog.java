/*
 * Shows the end-of-level pop-up. The caller passes level, scores and flags to showDialog, which
 * stores them in fields and calls show. The platform then runs onCreate on the first show, and
 * onCreate reads those fields to fill the layout. The show override plays an opening sound,
 * schedules a level-up sound half a second later, and dismisses at once unless
 * CommonMethods.isScreen(2) holds. Every dismissal, whether from the next button or any other
 * route, reaches the caller through the single OnLevelUpDismissListener.
 */
package com.fendedex.kingdom.wordsearch.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fendedex.kingdom.wordsearch.MainScreen;
import com.fendedex.kingdom.wordsearch.R;
import com.fendedex.kingdom.wordsearch.gameutils.GameData;
import com.fendedex.kingdom.wordsearch.util.CommonMethods;
import com.fendedex.kingdom.wordsearch.util.SoundHandling;

/**
 * The context is cast to MainScreen throughout, so it must be a MainScreen instance.
 */
public class LevelUpDialog extends Dialog {
    private Context context;
    private int currentLevel;
    private int currentScore;
    private int totalScore;
    private int hintCount;
    private boolean isDaily;

    /**
     * This boxed flag is read in onCreate and set by showDialog, so showDialog must run before the
     * dialog is first shown.
     */
    private Boolean isNextAvailable;

    public LevelUpDialog(Context context) {
        super(context, R.style.SlidingDialog);
        this.context = context;
        setTitle(null);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    /**
     * Forwards a platform dismiss to the caller's listener. It is registered at the end of
     * onCreate.
     */
    private DialogInterface.OnDismissListener onDismissListener = new DialogInterface.OnDismissListener() {
        @Override
        public void onDismiss(DialogInterface dialogInterface) {
            if (onLevelUpDismissListener != null) {
                onLevelUpDismissListener.onDismiss();
            }
        }
    };
    private DialogInterface.OnCancelListener onCancelListener = new DialogInterface.OnCancelListener() {
        @Override
        public void onCancel(DialogInterface dialogInterface) {
            if (onLevelUpDismissListener != null) {
                onLevelUpDismissListener.onDismiss();
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pop_up_level_finished);
        TextView currentScoreTextView = (TextView) findViewById(R.id.current_score_level_up);
        TextView totalScoreTextView = (TextView) findViewById(R.id.total_score_level_up);
        LinearLayout rewardHintParent = (LinearLayout) findViewById(R.id.hint_reward_parent_level_up);
        TextView winInfoView = (TextView) findViewById(R.id.win_info_view_pop_up_level_finished);
        ImageView aura = (ImageView) findViewById(R.id.aura_level_up);
        CommonMethods.loadImage((MainScreen) context, R.drawable.rays, aura);
        ImageView stars = (ImageView) findViewById(R.id.stars_level_up);
        ImageView cup = (ImageView) findViewById(R.id.cupView_level_up);
        Button nextButton = (Button) findViewById(R.id.next_level_up);
        // The next button only dismisses; anything that follows is left to the dismiss listener.
        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        // Daily games hide the hint reward row and use the lightning and quest stars drawables in
        // place of the cup and stars.
        if (!isDaily) {
            CommonMethods.loadImage((MainScreen) context, R.drawable.cup, cup);
            CommonMethods.loadImage((MainScreen) context, R.drawable.stars, stars);
        } else {
            rewardHintParent.setVisibility(View.GONE);
            CommonMethods.loadImage((MainScreen) context, R.drawable.lightning, cup);
            CommonMethods.loadImage((MainScreen) context, R.drawable.quest_completed_stars, stars);
        }
        String winInfo;
        // Only theme value 17 puts the level number in the heading, so level 12 gives LEVEL 12
        // COMPLETE!. Every other theme shows YOU WIN!!!.
        if (GameData.CURRENT_GAME_THEME == 17) {
            winInfo = "LEVEL " + currentLevel + " COMPLETE!";
        } else {
            winInfo = "YOU WIN!!!";
        }
        winInfoView.setText(winInfo);

        if (!isNextAvailable) {
            nextButton.setVisibility(View.GONE);
        } else {
            nextButton.setVisibility(View.VISIBLE);
        }

        // Concatenating with an empty string turns the ints into text, so a score of 250 is shown
        // as 250.
        currentScoreTextView.setText("" + currentScore);
        totalScoreTextView.setText("" + totalScore);

        ImageView cancel = (ImageView) findViewById(R.id.cancel_level_up);
        CommonMethods.loadImage((MainScreen) context, R.drawable.close_btn_bg, cancel);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        // The close icon gets an image and a handler but stays hidden, so the user leaves through
        // the next button when it is shown, or by cancelling.
        cancel.setVisibility(View.GONE);

        setOnDismissListener(onDismissListener);
    }

    /**
     * Stores every value before calling show, because onCreate reads them while the dialog is
     * first being shown.
     */
    public void showDialog(int currentLevel, int currentScore, int totalScore, int hintCount, boolean isDaily, boolean isNextAvailable) {
        this.currentLevel = currentLevel;
        this.currentScore = currentScore;
        this.totalScore = totalScore;
        this.hintCount = hintCount;
        this.isDaily = isDaily;
        this.isNextAvailable = isNextAvailable;
        show();
    }

    @Override
    public void show() {
        super.show();
        SoundHandling.dialogEnterAndExit((MainScreen) context);
        // The level-up sound is posted 500 ms later on a handler for the thread calling show,
        // after the opening sound.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                SoundHandling.levelUp((MainScreen) context);
            }
        }, 500);

        // When the check fails, the dialog closes right after opening, which still fires the
        // dismiss listener. The delayed sound is already queued and still plays.
        if (!CommonMethods.isScreen(2)) {
            dismiss();
        }
    }

    private OnLevelUpDismissListener onLevelUpDismissListener;

    public void setOnLevelUpDismissListener(OnLevelUpDismissListener onLevelUpDismissListener) {
        this.onLevelUpDismissListener = onLevelUpDismissListener;
    }

    /**
     * Callback for the caller; onDismiss fires on each dismissal of the dialog.
     */
    public interface OnLevelUpDismissListener {
        void onDismiss();
    }
}
