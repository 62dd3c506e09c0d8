/*
 * Shows the pop-up after a quest game ends, built in the same show-then-onCreate order as
 * LevelUpDialog. showDialog stores its arguments and calls show, and onCreate, run on the first
 * show, fills the layout. The heading counts the stories returned by
 * CommonUtil2.readNanoStoriesFromFile. Each of the two buttons hands off to an OnBtnClickListener,
 * or acts on its own when none is set. show plays the same sounds and applies the same isScreen(2)
 * check, and every dismissal is forwarded to the OnLevelUpDismissListener.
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
import com.fendedex.kingdom.wordsearch.story.NanoStory;
import com.fendedex.kingdom.wordsearch.util.CommonMethods;
import com.fendedex.kingdom.wordsearch.util.CommonUtil2;
import com.fendedex.kingdom.wordsearch.util.SoundHandling;
import com.fendedex.kingdom.wordsearch.util.SwitchUtil;

import java.util.ArrayList;

public class QuestGameOverDialog extends Dialog {
    /**
     * The context is cast to MainScreen for image loading, sounds, the afterQuestComplete flag and
     * screen switching, so it must be a MainScreen.
     */
    private Context context;
    private int currentLevel;
    private int currentScore;
    private int totalScore;
    private int hintCount;
    private boolean isDaily;

    private Boolean isNextAvailable;

    public QuestGameOverDialog(Context context) {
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
        setContentView(R.layout.pop_up_quest_game_over);
        TextView currentScoreTextView = (TextView) findViewById(R.id.current_score_level_up);
        TextView totalScoreTextView = (TextView) findViewById(R.id.total_score_level_up);
        LinearLayout rewardHintParent = (LinearLayout) findViewById(R.id.hint_reward_parent_level_up);
        TextView winInfoView = (TextView) findViewById(R.id.win_info_view_pop_up_level_finished);
        ImageView aura = (ImageView) findViewById(R.id.aura_level_up);
        CommonMethods.loadImage((MainScreen) context, R.drawable.rays, aura);
        ImageView stars = (ImageView) findViewById(R.id.stars_level_up);
        ImageView cup = (ImageView) findViewById(R.id.cupView_level_up);
        // When a click listener is set, this button only reports the click and leaves dismissing
        // to that listener. Without one, it just closes the dialog.
        Button playMore = (Button) findViewById(R.id.btn_play_more);
        playMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (btnClickListener!=null){
                    btnClickListener.onPlayMoreClicked();
                }else {
                    dismiss();
                }

            }
        });

        // Without a click listener, this button closes the dialog first, so the dismiss listener
        // runs before the next two steps. It then clears MainScreen.afterQuestComplete and
        // switches to the nano tales screen through SwitchUtil. With a listener, it only reports
        // the click.
        Button readNanoTales = (Button) findViewById(R.id.btn_nano_tales);
        readNanoTales.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (btnClickListener!=null){
                    btnClickListener.onPlayNanoClicked();
                }else {
                    dismiss();
                    ((MainScreen) context).afterQuestComplete = false;
                    SwitchUtil.switchToNanoTalesScreen((MainScreen) context, null);
                }
            }
        });

        // The quest images are set unconditionally here; isDaily is not consulted.
        CommonMethods.loadImage((MainScreen) context, R.drawable.lightning, cup);
        CommonMethods.loadImage((MainScreen) context, R.drawable.quest_completed_stars, stars);



        // The count falls back to 1 when the file read returns null or an empty list, so the text
        // never says 0. Three stored stories give solved 3 Li'l tales.
        int numOfTalesCompleted = 1;
        ArrayList<NanoStory> nanoStories = CommonUtil2.readNanoStoriesFromFile(context);
        if (nanoStories != null && nanoStories.size() > 0) {
            numOfTalesCompleted = nanoStories.size();
        }

        String winInfo = "Awesome! You have solved " + numOfTalesCompleted + " Li'l tales till now.";
        winInfoView.setText(winInfo);
        // Concatenating with an empty string turns the ints into text for the two score views.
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
        // The close icon is wired but hidden, so the two buttons and cancelling are the visible
        // ways out.
        cancel.setVisibility(View.GONE);

        setOnDismissListener(onDismissListener);
    }

    /**
     * Of these arguments, only the two scores reach the layout. onCreate reads them during the
     * first show, so they are stored before show is called.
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
        // Same sequence as LevelUpDialog: an opening sound, a level-up sound 500 ms later, and an
        // immediate dismiss when CommonMethods.isScreen(2) is false.
        super.show();
        SoundHandling.dialogEnterAndExit((MainScreen) context);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                SoundHandling.levelUp((MainScreen) context);
            }
        }, 500);

        if (!CommonMethods.isScreen(2)) {
            dismiss();
        }
    }

    private OnLevelUpDismissListener onLevelUpDismissListener;

    public void setOnLevelUpDismissListener(OnLevelUpDismissListener onLevelUpDismissListener) {
        this.onLevelUpDismissListener = onLevelUpDismissListener;
    }

    public interface OnLevelUpDismissListener {
        void onDismiss();
    }

    /**
     * When a listener is set, both methods replace the buttons' own behaviour, including the
     * dismiss.
     */
    public interface OnBtnClickListener{
        void onPlayMoreClicked();
        void onPlayNanoClicked();
    }

    /**
     * Read at click time, so it takes effect if set any time before a button is tapped.
     */
    private OnBtnClickListener btnClickListener;

    public void setOnBtnClickListener(OnBtnClickListener btnClickListener){
        this.btnClickListener = btnClickListener;
    }
}
