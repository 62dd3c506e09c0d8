/*
 * Maps a one-based story number to a short teaser text from a fixed array of ten summaries, and
 * returns a default prompt for any number outside 1..10. The switch and the bounds check together
 * keep every lookup inside the array.
 */
package com.fendedex.kingdom.wordsearch.content;

public class StoryContentHelper
{
	/**
	 * Order matters: entry k-1 is the summary for story number k, so inserting or reordering
	 * entries changes which story each number describes.
	 */
	String[] storySummaries = {
			"Papa Panov has a dream in which Jesus comes to him on Christmas. Would his dream come true?",
			"Young courtier awaits punishment for loving the princess. What choice would he make? Would she use her influence to save her lover?",
			"While living with Beast, Belle discovers his secret. What was it? Could Belle safely escape from it?",
			"Season has changed from Winter to Spring but not in his garden. What would put an end to this miserable state??",
			"A collection of inspiring quotes from the American History.",
			"Born in a dungeon, he has seven mothers. How would the young boy save his blind mothers?",
			"Haunting the mansion for so many years, ghost of Sir Simon wants to lie in peace. Would it be that easy for him?",
			"Headless horseman follows Ichabod while going back home at night. Was it really a ghost? Could Ichabod escape to save his life?",
			"A hoax or reality. What is the truth about the Cardiff giant?",
			"Tate is a hard working boy and a caring son. But he doesn't seem to get any older. What's his secret?"

			};

	public String getStorySummary(int story)
	{
		String summary = "Start playing to reveal Story - Default.";

		int storyIndex = -1;
		// Each case subtracts one, so story 3 gives index 2, the third summary. Zero, negatives
		// and numbers above 10 fall to the default and keep index -1.
		switch (story)
		{
		case 1:
			storyIndex = 0;
			break;
		case 2:
			storyIndex = 1;
			break;
		case 3:
			storyIndex = 2;
			break;
		case 4:
			storyIndex = 3;
			break;
		case 5:
			storyIndex = 4;
			break;
		case 6:
			storyIndex = 5;
			break;
		case 7:
			storyIndex = 6;
			break;
		case 8:
			storyIndex = 7;
			break;
		case 9:
			storyIndex = 8;
			break;
		case 10:
			storyIndex = 9;
			break;
		default:
			storyIndex = -1;
		}

		// Keeps the default text when the index is -1 or runs past the end of the array.
		if (storyIndex >= 0 && storyIndex < storySummaries.length)
		{
			summary = storySummaries[storyIndex];
		}

		return summary;
	}
}
