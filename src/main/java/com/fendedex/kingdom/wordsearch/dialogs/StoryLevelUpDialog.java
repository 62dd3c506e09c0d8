/*
 * Shows a level-finished popup for a story with the level, an HTML-formatted unlocked-story line,
 * and the current and total scores. showDialog stores these values and calls show(). onCreate,
 * which runs on the first show(), copies them into the views and decides whether the Continue
 * button is visible. Continue dismisses the dialog, and the dismiss listener forwards to the
 * OnLevelUpDismissListener set by the caller. show() plays an entry sound at once and a level-up
 * sound half a second later.
 */
package com.fendedex.kingdom.wordsearch.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.fendedex.kingdom.wordsearch.MainScreen;
import com.fendedex.kingdom.wordsearch.R;
import com.fendedex.kingdom.wordsearch.util.CommonMethods;
import com.fendedex.kingdom.wordsearch.util.SoundHandling;

public class  StoryLevelUpDialog extends Dialog
{

	private Context context;
	/**
	 * Placeholders that appear if onCreate runs before showDialog has supplied values.
	 */
	private String storyName = "n/a";
	private String storyLevel = "n/a";
	private String unlockedStory = "n/a";
	private String currentScore = "n/a";
	private String totalScore = "n/a";
	private Boolean isNextAvailable;
	private OnLevelUpDismissListener onLevelUpDismissListener;
	private DialogInterface.OnDismissListener onDismissListener = new DialogInterface.OnDismissListener()
	{
		@Override
		public void onDismiss(DialogInterface dialog)
		{
			if (onLevelUpDismissListener != null)
				onLevelUpDismissListener.onDismiss();
		}
	};
	private DialogInterface.OnCancelListener onCancelListener = new DialogInterface.OnCancelListener() {
        @Override
        public void onCancel(DialogInterface dialog) {
			if (onLevelUpDismissListener != null)
            	onLevelUpDismissListener.onDismiss();
        }
    };

	public interface OnLevelUpDismissListener
	{
		public void onDismiss();
	}

	public void setOnLevelUpDismissListener(OnLevelUpDismissListener onLevelUpDismissListener)
	{
		this.onLevelUpDismissListener = onLevelUpDismissListener;
	}

	public StoryLevelUpDialog(Context context)
	{
		super(context, R.style.SlidingDialog);
		this.context = context;
		setTitle(null);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.pop_up_story_level_finished);

		TextView storyLevelText = (TextView) findViewById(R.id.level_story_level_finished);
		TextView unlockedStoryText = (TextView) findViewById(R.id.unlocked_story_story_level_finished);
		TextView currentScoreText = (TextView) findViewById(R.id.current_score_story_level_finished);
		TextView totalScoreText = (TextView) findViewById(R.id.total_score_story_level_finished);

		Button continueButton = (Button) findViewById(R.id.continue_button_story_level_finished);
                
		storyLevelText.setText(storyLevel);
		// Parsed as HTML so that markup in the unlocked-story text is rendered as styled spans.
		unlockedStoryText.setText(Html.fromHtml(unlockedStory), TextView.BufferType.SPANNABLE);
		currentScoreText.setText(currentScore);
		totalScoreText.setText(totalScore);

		continueButton.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				dismiss();
			}
		});

		// showDialog must set isNextAvailable before the first show(), because it is unboxed here.
		if(!isNextAvailable)
		{
			continueButton.setVisibility(View.GONE);
		}
		else
		{
			continueButton.setVisibility(View.VISIBLE);
		}

		setOnDismissListener(onDismissListener);
	}

	@Override
	public void show()
	{
		super.show();
		SoundHandling.dialogEnterAndExit((MainScreen) context);
		// The Handler is bound to the calling thread's looper, so the level-up sound plays on that
		// thread 500 ms after the entry sound.
		new Handler().postDelayed(new Runnable()
		{
			@Override
			public void run()
			{
				SoundHandling.levelUp((MainScreen) context);
				
			}
		}, 500);

		// Only keep the dialog while the game screen is showing
		if (!CommonMethods.isScreen(2))
		{
			dismiss();
		}
	}

	/**
	 * The values are stored before show() because onCreate reads them when the dialog is first
	 * created.
	 */
	public void showDialog(String currentScore, String totalScore, String storyName, String storyLevel, String unlockedStory, Boolean isNextAvailable)
	{
		this.storyLevel = storyLevel;
		this.storyName = storyName;
		this.unlockedStory = unlockedStory;
		this.currentScore = currentScore;
		this.totalScore = totalScore;
		this.isNextAvailable = isNextAvailable;
		show();
	}
}
