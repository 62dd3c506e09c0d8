package com.fendedex.kingdom.wordsearch.screen;

import android.app.Activity;
import android.content.DialogInterface;
import android.util.Log;
import android.view.View;
import com.google.android.gms.analytics.HitBuilders;
import com.fendedex.kingdom.wordsearch.MainScreen;
import com.fendedex.kingdom.wordsearch.R;
import com.fendedex.kingdom.wordsearch.WordsearchApp;
import com.fendedex.kingdom.wordsearch.contracts.OnFinishedListener;
import com.fendedex.kingdom.wordsearch.contracts.Screen;
import com.fendedex.kingdom.wordsearch.dialogs.ChallengeFriendsDialog;
import com.fendedex.kingdom.wordsearch.dialogs.LevelUpDialog;
import com.fendedex.kingdom.wordsearch.dialogs.ReadStoryDialog;
import com.fendedex.kingdom.wordsearch.dialogs.StoryLevelUpDialog;
import com.fendedex.kingdom.wordsearch.dialogs.ThemeFinishedDialog;
import com.fendedex.kingdom.wordsearch.gameGenerater.ThemesData;
import com.fendedex.kingdom.wordsearch.gameutils.Cell;
import com.fendedex.kingdom.wordsearch.gameutils.Column;
import com.fendedex.kingdom.wordsearch.gameutils.GameData;
import com.fendedex.kingdom.wordsearch.gameutils.GameScreenUtil;
import com.fendedex.kingdom.wordsearch.gameutils.GridData;
import com.fendedex.kingdom.wordsearch.gameutils.Row;
import com.fendedex.kingdom.wordsearch.preferences.SharedPref;
import com.fendedex.kingdom.wordsearch.preferences.StoryPreferences;
import com.fendedex.kingdom.wordsearch.services.ServerInteraction;
import com.fendedex.kingdom.wordsearch.singletons.CustomToast;
import com.fendedex.kingdom.wordsearch.singletons.ScreenSwitchHandler;
import com.fendedex.kingdom.wordsearch.story.PackOfStories;
import com.fendedex.kingdom.wordsearch.story.Story;
import com.fendedex.kingdom.wordsearch.util.CommonMethods;
import com.fendedex.kingdom.wordsearch.util.CommonUtil;
import com.fendedex.kingdom.wordsearch.util.LogHelper;
import com.fendedex.kingdom.wordsearch.util.MyConstants;
import com.fendedex.kingdom.wordsearch.util.SoundHandling;
import com.fendedex.kingdom.wordsearch.util.SwitchUtil;
import com.fendedex.kingdom.wordsearch.utilities.HandleTracking;
import com.fendedex.kingdom.wordsearch.utilities.HintAnimationScreen;
import java.util.ArrayList;
import java.util.Vector;

public class GameScreen implements Screen {


	/**
	 * Static, so the count carries over between GameScreen instances until it is reset.
	 */
	private static int noOfHintUsed = 0;

	private String epigrammatist;
	private Activity activity = null;
	private int newScore;

	private Vector<Row> rows = new Vector<>();
	private Vector<Column> cols = new Vector<>();
	private Vector<Cell> cells = new Vector<>();

	private String currenThemeWordIndex = "";
	private String whichGame;

	
	private ArrayList<String> rawNanoTalesList;
	private Story currDynamicStory;
	private String rawStory;



	/**
	 * Read at game over to tell whether the stored hint count changed during the puzzle.
	 */
	private int totalHintsAtStart;

	private boolean isGameOverRestoreState = false;
	private boolean isGameOverScreen = false;
	private boolean isOnRestartIsCall = false;



	/**
	 * Ends a finished puzzle. It syncs stats and counts the game, then branches: theme 14 takes
	 * the daily path, theme 21 the story level-up, and any other theme the normal level-up.
	 */
	private void onGameOverDialog() {
		Log.d("GameScreen", "onGameOverDialog()");

		if (GameData.CURRENT_THEME == 21 || GameData.CURRENT_THEME == 14) {
			resetPokeHintCondition();
		}

		CommonUtil.syncBasicStatsLocally(activity);

		// Compares stored hints with the count at start, so a puzzle where hints earned equal
		// hints spent does not set the sync flag.
		if (totalHintsAtStart != SharedPref.getInt(activity, "total_hint")) {
			SharedPref.setFlagHintsRequireSync(activity, true);
		}


		((MainScreen)activity).incrementAchievement(activity.getResources().getString(R.string.attaboy_id), 1);

		((MainScreen)activity).incrementAchievement(activity.getResources().getString(R.string.bat_a_thousand_id), 1);

		
		isGameOverScreen = true;



		activity.findViewById(R.id.blocker_layout_parent).setVisibility(View.VISIBLE);
		// Swallows clicks so the grid underneath can't be touched
		activity.findViewById(R.id.blocker_layout_parent).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				
			}
		});
		// A restored game-over state skips the counters, so reopening the screen does not count
		// the same game twice.
		if (!isGameOverRestoreState) {
			SharedPref.TOTAL_GAME_COUNT = SharedPref.TOTAL_GAME_COUNT+1;
			GameData.GAME_COUNTS = GameData.GAME_COUNTS+1;
			((MainScreen)activity).setTimesPlayedToday();
		}
		Log.d("ads_wss", "Game_counts: "+GameData.GAME_COUNTS);
		// This is an equality test, so the unlock call happens only while the count is exactly 5.
		// A restored state that leaves it at 5 calls it again.
		if(GameData.GAME_COUNTS == 5){
			 ((MainScreen) activity).unlockAchievement(activity.getResources().getString(R.string.take_five_id));
		}

		if(GameData.CURRENT_GAME_THEME == 16 && GameData.isTimer){
			timerCall();
		}
		if (GameData.CURRENT_THEME != 14) {
			if (GameData.CURRENT_THEME == 21) {
				// Puzzle ids are zero-based, so id 5 is the sixth puzzle.
				if(GameData.CURRENT_PUZZLE_ID+1==6){
					((MainScreen) activity).unlockAchievement(activity.getResources().getString(R.string.a_tall_story_id));
				}
				saveCurrentHint();
				// Held in a final local so the deferred runnable shows the value computed now.
				final int hints = getEarnedHints();
				if (hints > 0) {
					if (CommonMethods.isScreen(2)) {
						final View storyHintView = activity
								.findViewById(R.id.hintImageView_story_mode);

						// The runnable runs later on the view's queue, so it checks isGameScreen
						// again before animating.
						storyHintView.post(new Runnable() {
							@Override
							public void run() {
								if(GameData.isGameScreen){
									SoundHandling.hintClick(activity);
									((MainScreen) activity).showHint(storyHintView, ""
											+ hints,
											new HintAnimationScreen.OnAnimationFinishedListener() {

												@Override
												public void onAnimationFinished() {
													ScreenSwitchHandler handler = ScreenSwitchHandler.getInstance();
													// The screen may change during the animation, so the
													// dialog opens only if screen 2 is still current.
													if (handler.getCurrentScreenID() == 2) {

														((MainScreen) activity).showHints();
														showStoryLevelUpDialog();

													}
												}
											});
								}

							}
						});

					}
				} else {
					// With no earned hints there is no animation, and the dialog opens at once.
					if (CommonMethods.isScreen(2))
						showStoryLevelUpDialog();
				}

			} else {

				final int hints = getEarnedHints();

				if (hints > 0) {
					if (CommonMethods.isScreen(2)) {
						final View normalHintView = activity
								.findViewById(R.id.hintImageView_normal_mode);
						normalHintView.post(new Runnable() {
							@Override
							public void run() {
								if(GameData.isGameScreen) {
									SoundHandling.hintClick(activity);
									((MainScreen) activity).showHint(normalHintView, ""
													+ hints,
											new HintAnimationScreen.OnAnimationFinishedListener() {

												@Override
												public void onAnimationFinished() {
													ScreenSwitchHandler handler = ScreenSwitchHandler
															.getInstance();
													if (handler.getCurrentScreenID() == 2) {
														
														((MainScreen) activity)
																.showHints();
														LogHelper
																.e("##3",
																		"showLevelUpDialog()----GameoverDialog() ");
														showLevelUpDialog();


													}

												}
											});
								}

							}
						});

					}
				} else {
					if (CommonMethods.isScreen(2)) {
						LogHelper.e("##4", "showLevelUpDialog()----GameoverDialog()");
						showLevelUpDialog();
					}
				}
			}

			HandleTracking.getInstance(activity).getTracker().setScreenName(HandleTracking.gameOverScreen);
			HandleTracking.getInstance(activity).getTracker().send(new HitBuilders.ScreenViewBuilder().build());
			HandleTracking.getInstance(activity).gameoverCatEvents(HandleTracking.GAMEOVER_ACTIONS_DISPLAY, null);

			gameOverTracking();

			onNextButtonHide();

			((MainScreen)((MainScreen) activity))
			.submitScore(SharedPref.total_score);


			showHintImage();
		} else {
			dailyGameOver();
		}

		// Runs after both branches, including the daily path.
		SharedPref.saveAllSharedPrefValue(activity);

		saveCurrentHint();

	}

	private LevelUpDialog levelUpDialog = null;

	private void showLevelUpDialog() {
		Log.d("GameScreen", "showLevelUpDialog()");

		levelUpDialog = new LevelUpDialog(activity);


		levelUpDialog
				.setOnLevelUpDismissListener(new LevelUpDialog.OnLevelUpDismissListener() {

					@Override
					public void onDismiss() {

						if (activity != null) {
							SoundHandling.dialogEnterAndExit(activity);
							if (CommonMethods.isScreen(2)) {
								isGameOverScreen = false;
								// Its result is used as isNextAvailable. False ends the theme
								// instead of loading the next puzzle.
								if (onNextButtonHide()) {

									// If the next-puzzle path throws, the poke timer is stopped
									// and the game falls back to screen 1.
									try {
										// The field is static and shared by all GameScreen
										// instances, so it is reset before the next puzzle.
										noOfHintUsed = 0;
										HandleTracking.getInstance(activity).gameoverCatEvents(HandleTracking.GAMEOVER_ACTIONS_PlayNext, null);
										isOnRestartIsCall = true;

										GameScreenUtil.displayTracking(whichGame, activity);

										showInterstitial();

									} catch (Exception e) {

										stopHintPokeTimer();


										ScreenSwitchHandler screenSwitchHandler = ScreenSwitchHandler.getInstance();
										screenSwitchHandler.setCurrentScreenID(1, activity, null);
										screenSwitchHandler.getCurrentScreen().onCurrentScreen();

									}
								} else {
									showThemeUpPopUp(GameData.CURRENT_THEME);
								}

							}
						}
					}
				});

		boolean isNextAvailable = onNextButtonHide();

		if (CommonMethods.isScreen(2)) {
			// Shows the one-based level number, so id 0 shows as 1.
			levelUpDialog.showDialog(GameData.CURRENT_PUZZLE_ID + 1, newScore, SharedPref.total_score, getEarnedHints(), false, isNextAvailable);
			LogHelper.e("##2", "actualy show().levelupdialog() ");
		}

	}

	private StoryLevelUpDialog storyLevelUpDialog = null;

	private void showStoryLevelUpDialog() {

		storyLevelUpDialog = new StoryLevelUpDialog(activity);


		storyLevelUpDialog
				.setOnLevelUpDismissListener(new StoryLevelUpDialog.OnLevelUpDismissListener() {

					@Override
					public void onDismiss() {
						if (activity != null) {
							SoundHandling.dialogEnterAndExit(activity);
							isGameOverScreen = false;
							if (CommonMethods.isScreen(2)) {

								Log.d("ads_wss", "NextLevel: " + onNextButtonHide());
								if (onNextButtonHide()) {

									((MainScreen)activity).getStoryPreferences().setStory(GameData.CURRENT_STORY, rawStory);

									// Ids are zero-based, so with a total of 10 the last puzzle of
									// story 1 is id 9.
									if (GameData.CURRENT_STORY == 1
											&& GameData.CURRENT_PUZZLE_ID == MyConstants.CHRISTMAS_STORY_TOTAL_NO_OF_STORY - 1) {

										updateLevel();

										showAfterGameDialog();
										stopHintPokeTimer();
										if (GameScreen.this.activity != null) {

											ScreenSwitchHandler screenSwitchHandler = ScreenSwitchHandler.getInstance();
											screenSwitchHandler.setCurrentScreenID(8, GameScreen.this.activity, null);
											screenSwitchHandler.getCurrentScreen().onCurrentScreen();
										}
									} else {


										try {
											noOfHintUsed = 0;
											HandleTracking.getInstance(activity).gameoverCatEvents(HandleTracking.GAMEOVER_ACTIONS_PlayNext, null);
											isOnRestartIsCall = true;

											GameScreenUtil.displayTracking(whichGame, activity);

											showInterstitial();

										} catch (Exception e) {
											stopHintPokeTimer();

											ScreenSwitchHandler screenSwitchHandler = ScreenSwitchHandler.getInstance();
											screenSwitchHandler.setCurrentScreenID(1, activity, null);
											screenSwitchHandler.getCurrentScreen().onCurrentScreen();
										}
									}
								} else {
									LogHelper.e("##5", "show level up dialog ");
									showThemeUpPopUp(GameData.CURRENT_THEME);
								}
							}
						}
					}
				});

		boolean isNextAvailable = onNextButtonHide();

		// The epigrammatist follows a blank line with a leading dash. When it is null, only the
		// story shows.
		String story;
		if(epigrammatist != null) {
			story = rawStory + "\n\n-"+epigrammatist;
		}else{
			story = rawStory;
		}

		if (CommonMethods.isScreen(2)) {
			String storyName = ThemesData.getThemesName(GameData.CURRENT_GAME_THEME);
			// Story 12 of theme 21 takes its name from the current dynamic story. If that story is
			// null, the label "Dynamic Story" stays.
			if(GameData.CURRENT_THEME == 21 && GameData.CURRENT_STORY == 12){
				storyName = "Dynamic Story";
				if(currDynamicStory!=null){
					storyName = currDynamicStory.getStoryFullName();
				}
			}
			storyLevelUpDialog.showDialog(newScore + "",
					SharedPref.total_score + "",
					storyName+"\n ",
					(GameData.CURRENT_PUZZLE_ID + 1 + ""),
					story,
					isNextAvailable);
		}


	}
	


	/**
	 * Picks the grid value for the current story and resets the cell lists. Story 1 uses 0 on its
	 * hard levels and 3 on the rest. Story 12 uses 100, and every other story uses 2.
	 */
	private void updateGrid() {
		int grid = 3;
		if (GameData.CURRENT_STORY == 1) {
			for (int i = 0; i < MyConstants.CHRISTMAS_HARD_LEVELS.length; i++) {
				if (MyConstants.CHRISTMAS_HARD_LEVELS[i] == GameData.CURRENT_PUZZLE_ID) {

					grid = 0;
					break;
				}

			}
		} else if (GameData.CURRENT_STORY == 2) {
			// When the id equals the story's total, the method returns without building a grid or
			// clearing the lists.
			if (GameData.CURRENT_PUZZLE_ID == MyConstants.LADY_OR_TIGER_STORY_TOTAL_NO_OF_STORY) {
				return;
			}
			grid = 2;

		} else if (GameData.CURRENT_STORY == 3) {
			if (GameData.CURRENT_PUZZLE_ID == MyConstants.VALENTINE_DAY_STORY_TOTAL_NO_OF_STORY) {
				return;
			}
			grid = 2;
		} else if (GameData.CURRENT_STORY == 4) {
			if (GameData.CURRENT_PUZZLE_ID == MyConstants.SELFISH_GIANT_STORY_TOTAL_NO_OF_STORY) {
				return;
			}
			grid = 2;
		} else if (GameData.CURRENT_STORY == 6) {
			if (GameData.CURRENT_PUZZLE_ID == MyConstants.SON_OF_SEVEN_STORY_TOTAL_NO_OF_STORY) {
				return;
			}
			grid = 2;
		} else if (GameData.CURRENT_STORY == 7) {
			if (GameData.CURRENT_PUZZLE_ID == MyConstants.CANTERVILLE_GHOST_STORY_TOTAL_NO_OF_STORY) {
				return;
			}
			grid = 2;
		} else if (GameData.CURRENT_STORY == 8) {
			if (GameData.CURRENT_PUZZLE_ID == MyConstants.SLEEPY_HOLLOW_STORY_TOTAL_NO_OF_STORY) {
				return;
			}
			grid = 2;
		} else if (GameData.CURRENT_STORY == 9) {
			if (GameData.CURRENT_PUZZLE_ID == MyConstants.GHOST_STORY_TOTAL_NO_OF_STORY) {
				return;
			}
			grid = 2;
		} else if (GameData.CURRENT_STORY == 10) {
			if (GameData.CURRENT_PUZZLE_ID == MyConstants.GHOST_CAVE_STORY_TOTAL_NO_OF_STORY) {
				return;
			}
			grid = 2;
		} else if (GameData.CURRENT_STORY == 12) {
			// With no dynamic story the end check is skipped, and a grid is always built.
			if (currDynamicStory != null && GameData.CURRENT_PUZZLE_ID == currDynamicStory.getTotalLevels()) {
				return;
			}
			grid = 100;

		} else {
			if (GameData.CURRENT_PUZZLE_ID == MyConstants.JULY_4TH_STORY_TOTAL_NO_OF_STORY)
				return;
			grid = 2;

		}
		new GridData(grid, activity);
		
		// Cleared after GridData is built, so the next layout starts from empty lists.
		rows.clear();
		cells.clear();
		cols.clear();
		GameData.CURRENT_GAME_TYPE = true;

	}

	/**
	 * The timer is stopped and the level updated before the dialog shows. The parameter is used
	 * only outside theme 21.
	 */
	private void showThemeUpPopUp(int currentGameTheme) {
		
		stopHintPokeTimer();
		updateLevel();
		ThemeFinishedDialog dialog = new ThemeFinishedDialog(activity);
		dialog.setOnThemeFinishedDismissListener(new ThemeFinishedDialog.OnThemeFinishedDismissListener() {
			@Override
			public void onDismiss() {
				if (activity != null) {
					SoundHandling.dialogEnterAndExit(activity);
					Log.d("###1", "updateLevel:onDismiss");
					if (GameData.CURRENT_THEME == 21) {
						ReadStoryDialog readStoryDialog = new ReadStoryDialog(activity);
						readStoryDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
							@Override
							public void onDismiss(DialogInterface dialog) {
								ScreenSwitchHandler screenSwitchHandler = ScreenSwitchHandler.getInstance();
								// Goes back to the popped pack only when it has items. Otherwise
								// it goes to screen 1.
								PackOfStories packOfStories = screenSwitchHandler.packsStack.pop();
								if (packOfStories != null && packOfStories.getPackItemList() != null && packOfStories.getPackItemList().size() > 0)
									screenSwitchHandler.setCurrentScreenID(19, activity, packOfStories);
								else
									screenSwitchHandler.setCurrentScreenID(1, activity, null);

								screenSwitchHandler.getCurrentScreen().onCurrentScreen();
							}
						});
						Story story = ScreenSwitchHandler.getInstance().getCurrentDynamicStory();
						if(story!=null){
							readStoryDialog.showDialog(story.getStoryIcon(), story.getStoryFullName());
						}
					} else if(GameData.CURRENT_GAME_THEME == 17){
						SwitchUtil.switchToBlindScreen(activity, null);
					}else{
					
						SwitchUtil.switchToHomeScreen(activity);
					}
				}
			}

			@Override
			public void onReadStory() {
				Log.d("###1", "updateLevel:onReadStory");
				((MainScreen) activity).showStoryPopUp(GameData.CURRENT_STORY, false);
			}
		});
		// With no current dynamic story, no dialog is shown, so neither dismiss path runs.
		if(GameData.CURRENT_THEME == 21){
			Story story = ScreenSwitchHandler.getInstance().getCurrentDynamicStory();
			if(story!=null){
				// Only story 12 records completion in StoryPreferences.
				if(GameData.CURRENT_STORY == 12){
					StoryPreferences preferences = StoryPreferences.getInstance(activity);
					if(preferences!=null){
						preferences.setDynamicStoryCompleted(story.getStoryId(), true);
					}
				}
				dialog.showDialog(story.getStoryIcon(), story.getStoryFullName());
			}
		}else{
			dialog.showDialog(ThemesData.getThemeIconResource(currentGameTheme), ThemesData.getThemesName(currentGameTheme));
		}

	}
	/**
	 * Needs a connection and a valid quest date. If either check fails, only a toast is shown and
	 * none of the completion bookkeeping below runs.
	 */
	private void dailyGameOver() {

		if(!CommonUtil.isConnectedToInternet(activity)){
			CustomToast.getInstance().set(activity.getResources().
					getString(R.string.daily_quest_sync_fail)).show();
		}else if(!CommonUtil.isValidQuestDate(activity)){
			CustomToast.getInstance().set("Date Verification Failed").show();
		}else{
			CommonUtil.updateBasicStatsInServer(activity);
			ServerInteraction.updateDailyQuestStats(activity, 2,
					"", "", new ServerInteraction.DailyQuestUpdateStatsCallback() {
						@Override
						public void onSuccess(int hintsEarned) {
							// A success that reports zero or fewer hints is treated as a failed
							// sync.
							if(hintsEarned<=0){
								CustomToast
										.getInstance()
										.set("Li`l Tail Sync Failed")
										.show();
							}
							else {
								dailyQuestGameOver(hintsEarned);
							}
						}

						@Override
						public void onFailure(String errorMsg) {
							CustomToast.getInstance()
									.set("Li`l Tail Sync Failed")
									.show();
						}
					});
		
			// These run at once, before the server callback returns. The puzzle is marked complete
			// whatever the sync result is.
			GameScreenUtil.logGameEvent(activity, "Game_Completed");
			currenThemeWordIndex = "";
			onNextButtonHide();
			SharedPref.isPuzzelComplite.put(
					GameData.DAYS_PUZZEL, true);
		}
		
		
	}
	

	/**
	 * The server callback can arrive after the activity is gone.
	 */
	private void dailyQuestGameOver(int hintToIncrease) {
		// With no activity, the hints are still credited and flagged for sync through the app
		// context, and all UI and tracking is skipped.
		if(activity == null){
			SharedPref.total_hint = SharedPref.total_hint + hintToIncrease;

			SharedPref.saveTotalHints(
					WordsearchApp.getContext(),
					SharedPref.total_hint);
			SharedPref.setFlagHintsRequireSync(
					WordsearchApp.getContext(), true);
			CommonUtil.updateBasicStatsInServer(WordsearchApp.getContext());

			Log.d("tag_daily_quest", "DailyGameOver - callback - activity null");
			return;
		}
		((MainScreen)activity).submitDailyQuest();

		((MainScreen)activity).getStoryPreferences().setDailyQuestPlayed(((MainScreen)activity).getStoryPreferences().getDailyQuestPlayed()+1);

		SharedPref.setDailyQuestCompletedForTime(activity, System.currentTimeMillis());

		gameOverTracking();

		HandleTracking.getInstance(activity).getTracker().setScreenName(HandleTracking.gameOverScreen);
		HandleTracking.getInstance(activity).getTracker().send(new HitBuilders.ScreenViewBuilder().build());
		HandleTracking.getInstance(activity).gameoverCatEvents(HandleTracking.GAMEOVER_ACTIONS_DISPLAY, null);

		// Hints are added in memory, then saved and flagged, so the next sync sends the new total.
		SharedPref.total_hint = SharedPref.total_hint + hintToIncrease;

		SharedPref.saveTotalHints(activity, SharedPref.total_hint);
		SharedPref.setFlagHintsRequireSync(activity, true);
		SharedPref.saveDailyQuestPlayState(activity, 2);
		CommonUtil.updateBasicStatsInServer(activity);
		GameScreenUtil.logGameEvent(activity, "Hint_Earned");

		showChallengeFrndsForDailyQuest(hintToIncrease);
	}

	/**
	 * Plays the reward animation. Only after it finishes does the challenge dialog open, followed
	 * by the daily game-over dialog.
	 */
	private void showChallengeFrndsForDailyQuest(int hintToIncrease) {


		showDailyQuestCompletedAnimation(hintToIncrease, new OnFinishedListener() {
			@Override
			public void onFinished() {
				if (activity != null) {
					((MainScreen) activity).showHints();
					((MainScreen) activity).showChallengeFriendsDialog(rawNanoTalesList, new ChallengeFriendsDialog.OnChallengeDialogDismissListener() {
						@Override
						public void onDismiss() {
							showDailyQuestGameOverDialog();
						}
					});
				}
			}
		});
		// Runs right after the animation starts, without waiting for onFinished.
		addCompletedNanoTales();
	}



}
