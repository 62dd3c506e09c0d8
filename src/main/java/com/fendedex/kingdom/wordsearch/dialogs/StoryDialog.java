/*
 * Shows a story popup for one of the bundled stories or the current dynamic story, revealing as
 * many story parts as the player has unlocked. show(story, listener) records the story and
 * listener and shows the dialog, which builds its views in onCreate on the first show.
 * setStoryInfo then reads the saved level and sets the title and the play-button state. The text
 * is filled with either the summary or the assembled parts. The Play button hides the popup
 * through MainScreen and hands the story number to the listener. Every call casts the context to
 * MainScreen, so the dialog must be built from that activity.
 */
package com.fendedex.kingdom.wordsearch.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.fendedex.kingdom.wordsearch.MainScreen;
import com.fendedex.kingdom.wordsearch.R;
import com.fendedex.kingdom.wordsearch.content.BundledPuzzles;
import com.fendedex.kingdom.wordsearch.content.StoryContentHelper;
import com.fendedex.kingdom.wordsearch.singletons.ScreenSwitchHandler;
import com.fendedex.kingdom.wordsearch.story.Story;
import com.fendedex.kingdom.wordsearch.util.MyConstants;
import com.fendedex.kingdom.wordsearch.util.SoundHandling;
import com.fendedex.kingdom.wordsearch.utilities.HandleTracking;

public class StoryDialog extends Dialog
{

	private Context context;
	private int whichStory;
	private int currentLevel;
	private String title;
	private TextView storyTitle;
	private TextView fullStory;
	private Button next;
	/**
	 * False once the saved level has reached the story's total; together with showPlayBtn it
	 * decides whether the Play button is shown.
	 */
	private Boolean playMoreFlag = true;
	/**
	 * Set only by the three-argument show(), so a value passed there stays in effect for later
	 * two-argument calls.
	 */
	private boolean showPlayBtn = true;
	private OnPlayClickedListener onPlayClickedListener;
	/**
	 * Plays the dialog sound when the dialog is cancelled, pairing with the sound played on
	 * opening in show().
	 */
	private DialogInterface.OnCancelListener onCancelListener = new DialogInterface.OnCancelListener()
	{
		@Override
		public void onCancel(DialogInterface dialog)
		{
			SoundHandling.dialogEnterAndExit((MainScreen) context);
		}
	};
	private DialogInterface.OnDismissListener onDismissListener = new DialogInterface.OnDismissListener()
	{
		@Override
		public void onDismiss(DialogInterface dialog)
		{

		}
	};
	/**
	 * Closes the popup through MainScreen before notifying the listener, then passes the story
	 * number recorded by the last show(story, ...).
	 */
	private View.OnClickListener onNextClicked = new View.OnClickListener()
	{
		@Override
		public void onClick(View v)
		{
			((MainScreen) context).hidePopUp();
			if (onPlayClickedListener != null)
			{
				onPlayClickedListener.onPlayClickedOnStory(whichStory);
			}
		}
	};

	public interface OnPlayClickedListener
	{
		public void onPlayClickedOnStory(int whichStory);
		public void onPlayClickedOnHome(int whichStory);
	}

	public StoryDialog(Context mainScreen)
	{
		super(mainScreen, R.style.SlidingDialog);
		this.context = mainScreen;
		setTitle(null);
		// requestWindowFeature must run before any content is set, which is why it sits in the
		// constructor rather than after setContentView in onCreate.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setOnCancelListener(onCancelListener);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		setContentView(R.layout.story_popup);

		storyTitle = (TextView) findViewById(R.id.storyName_story_popUp);
		fullStory = (TextView) findViewById(R.id.storyText_story_popUp);
		next = (Button) findViewById(R.id.button_play_more_story_popUp);
		next.setOnClickListener(onNextClicked);
		setOnDismissListener(onDismissListener);
	}

	@Override
	public void show()
	{
		super.show();

		SoundHandling.dialogEnterAndExit((MainScreen) context);
	}

	// Shows the story text (or summary) for the given story
	public void show(int story, OnPlayClickedListener onPlayClickedListener)
	{
		this.whichStory = story;
		this.onPlayClickedListener = onPlayClickedListener;

		// The dialog is shown before the text is filled because onCreate, which finds the views,
		// runs during the first show(); before that storyTitle, fullStory and next are null.
		this.show();

		setStoryInfo();
		storyTitle.setText(title);
		// Level 0 means no part is unlocked, so the summary is shown instead; at saved level 4,
		// setStory joins parts 0 through 3.
		if(currentLevel == 0)
			fullStory.setText(getStorySummary());
		else
			fullStory.setText(setStory());

		if(playMoreFlag && showPlayBtn)
			next.setVisibility(View.VISIBLE);
		else
			next.setVisibility(View.GONE);

		// Records a read event for this story, named by its title.
		HandleTracking.getInstance(context).homeCatEvents(HandleTracking.HOME_ACTIONS_STORY, title+" : Read");
	}

	public void show(int story, OnPlayClickedListener onPlayClickedListener, boolean showPlayBtn)
	{
		this.showPlayBtn = showPlayBtn;
		show(story, onPlayClickedListener);

	}

	private void setStoryInfo()
	{
		// Reset on each call so that a finished story shown earlier does not hide the button for
		// the next one.
		playMoreFlag = true;
		switch (whichStory)
		{
		// Cases 1-10 follow one pattern. The saved level is read; at the story's total the button
		// is hidden and the achievement unlocked; above the total the same happens and the level
		// is pulled to the total. With a total of 10, saved 10 and saved 11 both reveal 10
		// parts.
		case 1:
			title = MyConstants.stories[0];
			currentLevel = ((MainScreen) context).getStoryPreferences().getCurrentLevel(1);
			if(currentLevel == MyConstants.CHRISTMAS_STORY_TOTAL_NO_OF_STORY)
			{
				playMoreFlag = false;
				((MainScreen) context).unlockAchievement(context.getResources().getString(R.string.bibliophile_id));
			}
			else if (currentLevel > MyConstants.CHRISTMAS_STORY_TOTAL_NO_OF_STORY)
			{
				playMoreFlag = false;
				((MainScreen) context).unlockAchievement(context.getResources().getString(R.string.bibliophile_id));
				currentLevel = MyConstants.CHRISTMAS_STORY_TOTAL_NO_OF_STORY;
			}
			break;
		case 2:
			title = MyConstants.stories[1];
			currentLevel = ((MainScreen) context).getStoryPreferences().getCurrentLevel(2);
			if(currentLevel == MyConstants.LADY_OR_TIGER_STORY_TOTAL_NO_OF_STORY)
			{
				playMoreFlag = false;
				((MainScreen) context).unlockAchievement(context.getResources().getString(R.string.bibliophile_id));
			}
			else if (currentLevel > MyConstants.LADY_OR_TIGER_STORY_TOTAL_NO_OF_STORY)
			{
				((MainScreen) context).unlockAchievement(context.getResources().getString(R.string.bibliophile_id));
				currentLevel = MyConstants.LADY_OR_TIGER_STORY_TOTAL_NO_OF_STORY;
				playMoreFlag = false;
			}
			break;
		case 3:
			title = MyConstants.stories[2];
			currentLevel = ((MainScreen) context).getStoryPreferences().getCurrentLevel(3);
			if (currentLevel == MyConstants.VALENTINE_DAY_STORY_TOTAL_NO_OF_STORY)
			{
				((MainScreen) context).unlockAchievement(context.getResources().getString(R.string.bibliophile_id));
				playMoreFlag = false;
			}
			else if (currentLevel > MyConstants.VALENTINE_DAY_STORY_TOTAL_NO_OF_STORY)
			{
				currentLevel = MyConstants.VALENTINE_DAY_STORY_TOTAL_NO_OF_STORY;
				((MainScreen) context).unlockAchievement(context.getResources().getString(R.string.bibliophile_id));
				playMoreFlag = false;
			}
			break;
		case 4:
			title = MyConstants.stories[3];
			currentLevel = ((MainScreen) context).getStoryPreferences().getCurrentLevel(4);
			if(currentLevel == MyConstants.SELFISH_GIANT_STORY_TOTAL_NO_OF_STORY)
			{
				((MainScreen) context).unlockAchievement(context.getResources().getString(R.string.bibliophile_id));
				playMoreFlag = false;
			}
			else if(currentLevel > MyConstants.SELFISH_GIANT_STORY_TOTAL_NO_OF_STORY)
			{
				playMoreFlag = false;
				((MainScreen) context).unlockAchievement(context.getResources().getString(R.string.bibliophile_id));
				currentLevel = MyConstants.SELFISH_GIANT_STORY_TOTAL_NO_OF_STORY;
			}
			break;

		case 5:
			title = MyConstants.stories[4];
			currentLevel = ((MainScreen) context).getStoryPreferences().getCurrentLevel(5);
			if(currentLevel == MyConstants.JULY_4TH_STORY_TOTAL_NO_OF_STORY)
			{
				((MainScreen) context).unlockAchievement(context.getResources().getString(R.string.bibliophile_id));
				playMoreFlag = false;
			}
			else if(currentLevel > MyConstants.JULY_4TH_STORY_TOTAL_NO_OF_STORY)
			{
				playMoreFlag = false;
				((MainScreen) context).unlockAchievement(context.getResources().getString(R.string.bibliophile_id));
				currentLevel = MyConstants.JULY_4TH_STORY_TOTAL_NO_OF_STORY;
			}
			break;
		case 6:
			title = MyConstants.stories[5];
			currentLevel = ((MainScreen) context).getStoryPreferences().getCurrentLevel(6);
			if(currentLevel == MyConstants.SON_OF_SEVEN_STORY_TOTAL_NO_OF_STORY)
			{
				((MainScreen) context).unlockAchievement(context.getResources().getString(R.string.bibliophile_id));
				playMoreFlag = false;
			}
			else if(currentLevel > MyConstants.SON_OF_SEVEN_STORY_TOTAL_NO_OF_STORY)
			{
				playMoreFlag = false;
				((MainScreen) context).unlockAchievement(context.getResources().getString(R.string.bibliophile_id));
				currentLevel = MyConstants.SON_OF_SEVEN_STORY_TOTAL_NO_OF_STORY;
			}
			break;
		case 7:
			title = MyConstants.stories[6];
			currentLevel = ((MainScreen) context).getStoryPreferences().getCurrentLevel(7);
			if(currentLevel == MyConstants.CANTERVILLE_GHOST_STORY_TOTAL_NO_OF_STORY)
			{
				((MainScreen) context).unlockAchievement(context.getResources().getString(R.string.bibliophile_id));
				playMoreFlag = false;
			}
			else if(currentLevel > MyConstants.CANTERVILLE_GHOST_STORY_TOTAL_NO_OF_STORY)
			{
				playMoreFlag = false;
				((MainScreen) context).unlockAchievement(context.getResources().getString(R.string.bibliophile_id));
				currentLevel = MyConstants.CANTERVILLE_GHOST_STORY_TOTAL_NO_OF_STORY;
			}
			break;
		case 8:
			title = MyConstants.stories[7];
			currentLevel = ((MainScreen) context).getStoryPreferences().getCurrentLevel(8);
			if(currentLevel == MyConstants.SLEEPY_HOLLOW_STORY_TOTAL_NO_OF_STORY)
			{
				((MainScreen) context).unlockAchievement(context.getResources().getString(R.string.bibliophile_id));
				playMoreFlag = false;
			}
			else if(currentLevel > MyConstants.SLEEPY_HOLLOW_STORY_TOTAL_NO_OF_STORY)
			{
				playMoreFlag = false;
				((MainScreen) context).unlockAchievement(context.getResources().getString(R.string.bibliophile_id));
				currentLevel = MyConstants.SLEEPY_HOLLOW_STORY_TOTAL_NO_OF_STORY;
			}
			break;
		case 9:
			title = MyConstants.stories[8];
			currentLevel = ((MainScreen) context).getStoryPreferences().getCurrentLevel(9);
			if(currentLevel == MyConstants.GHOST_STORY_TOTAL_NO_OF_STORY)
			{
				((MainScreen) context).unlockAchievement(context.getResources().getString(R.string.bibliophile_id));
				playMoreFlag = false;
			}
			else if(currentLevel > MyConstants.GHOST_STORY_TOTAL_NO_OF_STORY)
			{
				playMoreFlag = false;
				((MainScreen) context).unlockAchievement(context.getResources().getString(R.string.bibliophile_id));
				currentLevel = MyConstants.GHOST_STORY_TOTAL_NO_OF_STORY;
			}
			break;
		case 10:
			title = MyConstants.stories[9];
			currentLevel = ((MainScreen) context).getStoryPreferences().getCurrentLevel(10);
			if(currentLevel == MyConstants.GHOST_CAVE_STORY_TOTAL_NO_OF_STORY)
			{
				((MainScreen) context).unlockAchievement(context.getResources().getString(R.string.bibliophile_id));
				playMoreFlag = false;
			}
			else if(currentLevel > MyConstants.GHOST_CAVE_STORY_TOTAL_NO_OF_STORY)
			{
				playMoreFlag = false;
				((MainScreen) context).unlockAchievement(context.getResources().getString(R.string.bibliophile_id));
				currentLevel = MyConstants.GHOST_CAVE_STORY_TOTAL_NO_OF_STORY;
			}
			break;
		case 12:
			// Dynamic story
			Story currDynamicStory = ScreenSwitchHandler.getInstance().getCurrentDynamicStory();
			// With no current dynamic story, the title is empty and the level 0, so show() takes
			// the summary path.
			if(currDynamicStory!=null) {
				title = currDynamicStory.getStoryFullName();
				// Saved progress for a dynamic story is keyed by the story's own id rather than by
				// 12.
				currentLevel = ((MainScreen) context).getStoryPreferences().getCurrentLevel(currDynamicStory.getStoryId());
				if (currentLevel == currDynamicStory.getTotalLevels()) {
					((MainScreen) context).unlockAchievement(context.getResources().getString(R.string.bibliophile_id));
					playMoreFlag = false;
				} else if (currentLevel > currDynamicStory.getTotalLevels()) {
					playMoreFlag = false;
					((MainScreen) context).unlockAchievement(context.getResources().getString(R.string.bibliophile_id));
					currentLevel = currDynamicStory.getTotalLevels();
				}
			} else {
				title = "";
				currentLevel = 0;
			}
			break;
		// Any other number, including 11, gets an empty title and level 0, so the summary path is
		// taken and playMoreFlag stays true.
		default:
			title = "";
			currentLevel = 0;
		}
	}

	private String setStory()
	{
		// Get current Story if it is Dynamic
		Story currDynamicStory = null;
		// Fetched once, outside the loop; only story 12 reads it.
		if(whichStory==12)
			currDynamicStory = ScreenSwitchHandler.getInstance().getCurrentDynamicStory();

		String storySentences = null;
		for (int i = 0; i < currentLevel; i++)
		{
			String gameSettings = null;
			if (whichStory == 1)
			{
				gameSettings = BundledPuzzles.papaPanovStory[i];
			}
			else if (whichStory == 2)
			{
				gameSettings = BundledPuzzles.lady_or_the_tiger_Story[i];
			}
			else if (whichStory == 3)
			{
				gameSettings = BundledPuzzles.puzzles_valentine_day_Story[i];
			}
			else if (whichStory == 4)
			{
				gameSettings = BundledPuzzles.puzzles_selfish_giant_Story[i];
			}
			else if (whichStory == 6)
			{
				gameSettings = BundledPuzzles.puzzles_son_of_seven_queens_story[i];
			}
			else if (whichStory == 7)
			{
				gameSettings = BundledPuzzles.puzzles_canterville_ghost_story[i];
			}
			else if (whichStory == 8)
			{
				gameSettings = BundledPuzzles.puzzles_sleepy_hollow_story[i];
			}
			else if (whichStory == 9)
			{
				gameSettings = BundledPuzzles.puzzles_ghost_story[i];
			}
			else if (whichStory == 10)
			{
				gameSettings = BundledPuzzles.puzzles_ghost_cave_story[i];
			}
			else if (whichStory == 12 && currDynamicStory!=null)
			{
				gameSettings = currDynamicStory.getLevelContent(i);
			}
			// Story 5 has no branch above, so it always reaches this fallback array; a dynamic
			// part that is missing or empty, or story 12 with no current dynamic story, lands here
			// too.
			if(gameSettings == null || gameSettings.isEmpty())
			{
				gameSettings = BundledPuzzles.puzzles_july_4th_Story[i];
			}
			String[] data = gameSettings.split(":");
			String[] wordsArray = data[2].split(",");
			String story = data[7];

			// Replace "@n" placeholders with the level's words
			for (int j = 0; j < wordsArray.length; j++)
			{
				// Matching the placeholder together with its following space, comma, period or
				// semicolon keeps @1 from hitting the start of @10. The bare form in the last
				// branch is used only when none of those follow. Example: words KING,CROWN and
				// text "The @1 wore a @2." give "The KING wore a CROWN."
				if (story.contains("@" + (j + 1) + " "))
				{
					String aString = wordsArray[j] + " ";
					story = story.replace("@" + (j + 1) + " ", aString);
				}
				else if (story.contains("@" + (j + 1) + ","))
				{
					String aString = wordsArray[j] + ",";
					story = story.replace("@" + (j + 1) + ",", aString);
				}
				else if (story.contains("@" + (j + 1) + "."))
				{
					String aString = wordsArray[j] + ".";
					story = story.replace("@" + (j + 1) + ".", aString);
				}
				else if (story.contains("@" + (j + 1) + ";"))
				{
					String aString = wordsArray[j] + ";";
					story = story.replace("@" + (j + 1) + ";", aString);
				}
				else
				{
					String aString = wordsArray[j];
					story = story.replace("@" + (j + 1), aString);
				}
			}
			// A ninth field, when present, is added on a new line after a tab and a dash.
			if (data.length > 8)
			{
				story = story + "\n\t-" + data[8];
			}
			if (storySentences == null)
			{
				storySentences = "\t" + story;
			}
			else
			{
				storySentences = storySentences + "\n\n\t" + story;
			}
		}

		// Reached only when the loop built nothing, that is when currentLevel was not positive.
		if (storySentences == null)
		{
			storySentences = "Start playing to reveal story.";
		}
		return storySentences;
	}

	/* To get Story Summary */
	private String getStorySummary() {
		String storySummary;
		// Get current Story if it is Dynamic
		if(whichStory==12) {
			Story currDynamicStory = ScreenSwitchHandler.getInstance().getCurrentDynamicStory();
			if (currDynamicStory != null)
				storySummary = currDynamicStory.getStorySummary();
			else storySummary = "Start Playing to Reveal Story..";
		} else storySummary = (new StoryContentHelper()).getStorySummary(whichStory);
		return storySummary;
	}
}
