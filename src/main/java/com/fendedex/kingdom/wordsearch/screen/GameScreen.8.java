package com.fendedex.kingdom.wordsearch.screen;

import android.app.Activity;
import android.content.DialogInterface;
import android.support.v4.widget.DrawerLayout;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import com.fendedex.kingdom.wordsearch.MainScreen;
import com.fendedex.kingdom.wordsearch.R;
import com.fendedex.kingdom.wordsearch.contracts.OnFinishedListener;
import com.fendedex.kingdom.wordsearch.contracts.Screen;
import com.fendedex.kingdom.wordsearch.dialogs.QuestGameOverDialog;
import com.fendedex.kingdom.wordsearch.gameGenerater.ThemesData;
import com.fendedex.kingdom.wordsearch.gameutils.GameData;
import com.fendedex.kingdom.wordsearch.gameutils.GameScreenUtil;
import com.fendedex.kingdom.wordsearch.gameutils.GridData;
import com.fendedex.kingdom.wordsearch.gameutils.Score;
import com.fendedex.kingdom.wordsearch.preferences.SharedPref;
import com.fendedex.kingdom.wordsearch.preferences.UserPreferences;
import com.fendedex.kingdom.wordsearch.services.ServerInteraction;
import com.fendedex.kingdom.wordsearch.singletons.CustomToast;
import com.fendedex.kingdom.wordsearch.singletons.ScreenSwitchHandler;
import com.fendedex.kingdom.wordsearch.story.NanoStory;
import com.fendedex.kingdom.wordsearch.story.Story;
import com.fendedex.kingdom.wordsearch.util.CommonMethods;
import com.fendedex.kingdom.wordsearch.util.CommonUtil;
import com.fendedex.kingdom.wordsearch.util.CommonUtil2;
import com.fendedex.kingdom.wordsearch.util.LogHelper;
import com.fendedex.kingdom.wordsearch.util.SoundHandling;
import com.fendedex.kingdom.wordsearch.util.SwitchUtil;
import com.fendedex.kingdom.wordsearch.utilities.HintAnimationScreen;
import java.util.ArrayList;
import java.util.HashMap;

public class GameScreen implements
		Screen {

	private Activity activity = null;
	private LinearLayout canvasLayout;
	private ScrollView scrollView;
	private String currenThemeHintIndex = "";
	private String currenThemeWordIndex = "";
	/**
	 * Baselines of the word and hint indices last synced with the server; makeDailyQuestUpdate
	 * compares the current indices against them.
	 */
	private String currThemeWordIndexAtStart;
	private String currThemeHintIndexAtStart;
	 
	private QuestGameOverDialog questGameOverDialog;


	private boolean isGameOverRestoreState = false;
	private boolean isGameOverScreen = false;
	private boolean isOnRestartIsCall = false;


	private boolean isGameStarted;

	private RelativeLayout mainLayout;
	private MyView myView;
	private TextView progressText;
	private TextView score_text;
	private TextView score_text_story_mode;


	private HashMap<String, String> questionsMap = new HashMap<String, String>();
	private boolean  updatingQuest;
	private String epigrammatist;
	private boolean showingSyncFBDialog;
	private String completeNanoStory;
	private Story currDynamicStory;
	private int newScore;

	private void addCompletedNanoTales(){

		ArrayList<NanoStory> nanoStories = new ArrayList<>();
		// Stored with today's date formatted as yyyy-MM-dd; each call adds one story.
		String todaysDate = CommonUtil.getDate(System.currentTimeMillis(), "yyyy-MM-dd");
		nanoStories.add(new NanoStory(completeNanoStory,todaysDate));

		CommonUtil2.addNanoStoriesInFile(activity, nanoStories);
	}
	private void showDailyQuestCompletedAnimation(int hintToIncrease,final OnFinishedListener listener) {
		// screen 2 is the game screen, theme 14 the daily quest
		if (CommonMethods.isScreen(2)
				&& GameData.CURRENT_THEME == 14) {
			final View normalHintView = activity.findViewById(R.id.hintImageView_story_mode);
			// Posting defers the animation until the view has been laid out. The game screen is
			// checked again inside because the user may have left by then.
			normalHintView.post(new Runnable() {
				@Override
				public void run() {
					if( GameData.isGameScreen) {
						SoundHandling.hintClick(activity);
						((MainScreen) activity).showHint(normalHintView, "" + hintToIncrease, new HintAnimationScreen.OnAnimationFinishedListener() {
							@Override
							public void onAnimationFinished() {
								// The listener fires only when the animation finishes. If the
								// screen or theme check fails, it is never called.
								if (listener != null) {
									listener.onFinished();
								}
							}
						});
					}
				}
			});
		}
	}

	
	
	private void showDailyQuestGameOverDialog() {

		if (CommonMethods.isScreen(2)) {
			((MainScreen) activity).showHints();
			questGameOverDialog = new QuestGameOverDialog(activity);

			// Closing the dialog always returns to dashboard screen 1 and stops the hint poke
			// timer.
			questGameOverDialog.setOnLevelUpDismissListener(new QuestGameOverDialog.OnLevelUpDismissListener() {
				@Override
				public void onDismiss() {
					if (activity != null) {
						isGameOverScreen = false;

						if (activity != null && activity.findViewById(R.id.blocker_layout_parent) != null) {
							activity.findViewById(R.id.blocker_layout_parent).setVisibility(View.GONE);
						}
						SoundHandling.dialogEnterAndExit(activity);
						stopHintPokeTimer();
						((MainScreen) activity).afterQuestComplete = true;
						ScreenSwitchHandler screenSwitchHandler = ScreenSwitchHandler
								.getInstance();
						// back to the dashboard screen
						screenSwitchHandler.setCurrentScreenID(
								1, activity, null);
						screenSwitchHandler
								.getCurrentScreen().onCurrentScreen();
					}
				}
			});

			questGameOverDialog.setOnBtnClickListener(new QuestGameOverDialog.OnBtnClickListener() {
				@Override
				public void onPlayNanoClicked() {
					questGameOverDialog.dismiss();
					if (activity != null) {
						((MainScreen) activity).afterQuestComplete = false;
						SwitchUtil.switchToNanoTalesScreen(activity, null);

					}
				}

				@Override
				public void onPlayMoreClicked() {
					questGameOverDialog.dismiss();
				}
			});
			// The dialog is shown only while the game screen is active, so it does not appear over
			// another screen.
			if (GameData.isGameScreen)
				questGameOverDialog.showDialog(0, newScore, SharedPref.total_score, 0, true, true);
		}
	}

	private void updateLevel() {
		LogHelper.e("###1", "updatelevel:" + GameData.CURRENT_PUZZLE_ID);
		if (activity != null) {
			Log.d("GameScreen", "updateLevel()");
			resetPokeHintCondition();
			GameScreenUtil.logGameEvent(activity, "Game_Completed");
			if (GameData.CURRENT_THEME == 8) {
				// Each theme keeps its own unlock counter. Raise it first, then use it as the next
				// puzzle id; for example, a counter of 3 becomes 4 and puzzle 4 loads next.
				SharedPref.HOLLYWOOD_LOCK_NO++;
				GameData.CURRENT_PUZZLE_ID = SharedPref.HOLLYWOOD_LOCK_NO;
			} else if (GameData.CURRENT_THEME == 9) {
				SharedPref.HALOOWEEN_LOCK_NO++;
				GameData.CURRENT_PUZZLE_ID = SharedPref.HALOOWEEN_LOCK_NO;
			} else if (GameData.CURRENT_THEME == 10) {
				SharedPref.CHRISTMAS_LOCK_NO++;
				GameData.CURRENT_PUZZLE_ID = SharedPref.CHRISTMAS_LOCK_NO;
			} else if (GameData.CURRENT_THEME == 11) {
				SharedPref.NEW_YEAR_LOCK_NO++;
				GameData.CURRENT_PUZZLE_ID = SharedPref.NEW_YEAR_LOCK_NO;
			} else if (GameData.CURRENT_THEME == 12) {
				SharedPref.VALENTINE_LOCK_NO++;
				GameData.CURRENT_PUZZLE_ID = SharedPref.VALENTINE_LOCK_NO;
			} else if (GameData.CURRENT_THEME == 13) {
				SharedPref.PATRICK_LOCK_NO++;
				GameData.CURRENT_PUZZLE_ID = SharedPref.PATRICK_LOCK_NO;
			}  else if (GameData.CURRENT_THEME == 15) {
				SharedPref.EASTER_LOCK_NO++;
				GameData.CURRENT_PUZZLE_ID = SharedPref.EASTER_LOCK_NO;
			}else if (GameData.CURRENT_THEME == 19) {
				SharedPref.JULY4th_LOCK_NO++;
				GameData.CURRENT_PUZZLE_ID = SharedPref.JULY4th_LOCK_NO;
			}else if (GameData.CURRENT_THEME == 20) {
				SharedPref.THANKSGIVING_LOCK_NO++;
				GameData.CURRENT_PUZZLE_ID = SharedPref.THANKSGIVING_LOCK_NO;
			} else if (GameData.CURRENT_THEME == 22) {
				SharedPref.FASHION_LOCK_NO++;
				GameData.CURRENT_PUZZLE_ID = SharedPref.FASHION_LOCK_NO;
			} else if (GameData.CURRENT_THEME == 23) {
				SharedPref.MATHS_LOCK_NO++;
				GameData.CURRENT_PUZZLE_ID = SharedPref.MATHS_LOCK_NO;
			} else if (GameData.CURRENT_THEME == 24) {
				SharedPref.GARDENING_LOCK_NO++;
				GameData.CURRENT_PUZZLE_ID = SharedPref.GARDENING_LOCK_NO;
			} else if (GameData.CURRENT_THEME == 27) {
				SharedPref.HARVEST_LOCK_NO++;
				GameData.CURRENT_PUZZLE_ID = SharedPref.HARVEST_LOCK_NO;
			}else if (GameData.CURRENT_THEME == 30) {
				SharedPref.BRANDS_LOCK_NO++;
				GameData.CURRENT_PUZZLE_ID = SharedPref.BRANDS_LOCK_NO;
			}else if (GameData.CURRENT_THEME == 31) {
				SharedPref.SEASON_LOCK_NO++;
				GameData.CURRENT_PUZZLE_ID = SharedPref.SEASON_LOCK_NO;
			} else if (GameData.CURRENT_THEME == 32) {
				SharedPref.USA_LOCK_NO++;
				GameData.CURRENT_PUZZLE_ID = SharedPref.USA_LOCK_NO;
			}else if (GameData.CURRENT_THEME == 33) {
				SharedPref.PLACES_LOCK_NO++;
				GameData.CURRENT_PUZZLE_ID = SharedPref.PLACES_LOCK_NO;
			}else if (GameData.CURRENT_THEME == 34) {
				SharedPref.SCHOOLS_LOCK_NO++;
				GameData.CURRENT_PUZZLE_ID = SharedPref.SCHOOLS_LOCK_NO;
			} else if (GameData.CURRENT_THEME == 36) {
				SharedPref.OLYMPIC_LOCK_NO++;
				GameData.CURRENT_PUZZLE_ID = SharedPref.OLYMPIC_LOCK_NO;
			}

			// theme 21 is the story (tale) theme
			if (GameData.CURRENT_THEME == 21) {
				if (activity != null) {
					if (GameData.CURRENT_STORY == 1) {
						SharedPref.CHRISTMAS_STORY_LOCK_NO++;
						((MainScreen) activity).getStoryPreferences().setCurrentLevel(GameData.CURRENT_STORY, ((MainScreen) activity).getStoryPreferences().getCurrentLevel(GameData.CURRENT_STORY) + 1);
						GameData.CURRENT_PUZZLE_ID = ((MainScreen) activity).getStoryPreferences().getCurrentLevel(GameData.CURRENT_STORY);
					} else if (GameData.CURRENT_STORY == 2) {
						SharedPref.LADY_AND_TIGER_STORY_LOCK_NO++;
						((MainScreen) activity).getStoryPreferences().setCurrentLevel(GameData.CURRENT_STORY, ((MainScreen) activity).getStoryPreferences().getCurrentLevel(GameData.CURRENT_STORY) + 1);
						GameData.CURRENT_PUZZLE_ID = ((MainScreen) activity).getStoryPreferences().getCurrentLevel(GameData.CURRENT_STORY);
					} else if (GameData.CURRENT_STORY == 3) {
						SharedPref.VALENTINE_DAY_STORY_LOCK_NO++;
						((MainScreen) activity).getStoryPreferences().setCurrentLevel(GameData.CURRENT_STORY, ((MainScreen) activity).getStoryPreferences().getCurrentLevel(GameData.CURRENT_STORY) + 1);
						GameData.CURRENT_PUZZLE_ID = ((MainScreen) activity).getStoryPreferences().getCurrentLevel(GameData.CURRENT_STORY);
					} else if (GameData.CURRENT_STORY == 4) {
						SharedPref.SELFISH_GIANT_STORY_LOCK_NO++;
						((MainScreen) activity).getStoryPreferences().setCurrentLevel(GameData.CURRENT_STORY, ((MainScreen) activity).getStoryPreferences().getCurrentLevel(GameData.CURRENT_STORY) + 1);
						GameData.CURRENT_PUZZLE_ID = ((MainScreen) activity).getStoryPreferences().getCurrentLevel(GameData.CURRENT_STORY);
					} else if (GameData.CURRENT_STORY == 6) {
						SharedPref.SON_OF_SEVEN_QUEENS_STORY_LOCK_NO++;
						((MainScreen) activity).getStoryPreferences().setCurrentLevel(GameData.CURRENT_STORY, ((MainScreen) activity).getStoryPreferences().getCurrentLevel(GameData.CURRENT_STORY) + 1);
						GameData.CURRENT_PUZZLE_ID = ((MainScreen) activity).getStoryPreferences().getCurrentLevel(GameData.CURRENT_STORY);
					} else if (GameData.CURRENT_STORY == 7) {
						SharedPref.CANTERVILLE_GHOST_STORY_LOCK_NO++;
						((MainScreen) activity).getStoryPreferences().setCurrentLevel(GameData.CURRENT_STORY, ((MainScreen) activity).getStoryPreferences().getCurrentLevel(GameData.CURRENT_STORY) + 1);
						GameData.CURRENT_PUZZLE_ID = ((MainScreen) activity).getStoryPreferences().getCurrentLevel(GameData.CURRENT_STORY);
					} else if (GameData.CURRENT_STORY == 8) {
						SharedPref.SLEEPY_HOLLOW_STORY_LOCK_NO++;
						((MainScreen) activity).getStoryPreferences().setCurrentLevel(GameData.CURRENT_STORY, ((MainScreen) activity).getStoryPreferences().getCurrentLevel(GameData.CURRENT_STORY) + 1);
						GameData.CURRENT_PUZZLE_ID = ((MainScreen) activity).getStoryPreferences().getCurrentLevel(GameData.CURRENT_STORY);
					} else if (GameData.CURRENT_STORY == 9) {
						SharedPref.A_GHOST_STORY_LOCK_NO++;
						((MainScreen) activity).getStoryPreferences().setCurrentLevel(GameData.CURRENT_STORY, ((MainScreen) activity).getStoryPreferences().getCurrentLevel(GameData.CURRENT_STORY) + 1);
						GameData.CURRENT_PUZZLE_ID = ((MainScreen) activity).getStoryPreferences().getCurrentLevel(GameData.CURRENT_STORY);
					} else if (GameData.CURRENT_STORY == 10) {
						SharedPref.GHOST_CAVE_STORY_LOCK_NO++;
						((MainScreen) activity).getStoryPreferences().setCurrentLevel(GameData.CURRENT_STORY, ((MainScreen) activity).getStoryPreferences().getCurrentLevel(GameData.CURRENT_STORY) + 1);
						GameData.CURRENT_PUZZLE_ID = ((MainScreen) activity).getStoryPreferences().getCurrentLevel(GameData.CURRENT_STORY);
					} else if (GameData.CURRENT_STORY == 5) {
						SharedPref.JULY_4th_STORY_LOCK_NO++;
						((MainScreen) activity).getStoryPreferences().setCurrentLevel(GameData.CURRENT_STORY, ((MainScreen) activity).getStoryPreferences().getCurrentLevel(GameData.CURRENT_STORY) + 1);
						GameData.CURRENT_PUZZLE_ID = ((MainScreen) activity).getStoryPreferences().getCurrentLevel(GameData.CURRENT_STORY);
					} else if (GameData.CURRENT_STORY == 12 && currDynamicStory != null ) {
						int cl = ((MainScreen) activity).getStoryPreferences().getCurrentLevel(currDynamicStory.getStoryId());
						// Capped at getTotalLevels: with 10 levels and cl at 10 the level stays
						// 10, and the last puzzle is loaded again.
						if(cl< currDynamicStory.getTotalLevels()){
							((MainScreen) activity).getStoryPreferences().setCurrentLevel(GameData.CURRENT_STORY, cl + 1);
						}
						GameData.CURRENT_PUZZLE_ID = ((MainScreen) activity).getStoryPreferences().getCurrentLevel(currDynamicStory.getStoryId());
					}
				}
			}

			// Persist the raised counters before any server call or screen change reads them.
			SharedPref.saveAllSharedPrefValue(activity);

			if (GameData.CURRENT_GAME_THEME == 21
					|| GameData.CURRENT_GAME_THEME == 17) {
				// Story and theme 17 games start the next level with no found words or hints, so
				// the stored progress is overwritten with empty strings.
				currenThemeWordIndex = "";
				currenThemeHintIndex = "";
				currThemeWordIndexAtStart = "";
				currThemeHintIndexAtStart = "";

				String themeName = ThemesData.getThemesName(GameData.CURRENT_THEME);
				SharedPref.putString(activity, themeName, currenThemeWordIndex);
				SharedPref.putString(activity, themeName + "_hint",
						currenThemeHintIndex);
				updateGameStatsInServer();
			}
			CommonUtil.updateBasicStatsInServer(activity);
			setVideoIcon();
			GameScreenUtil.logGameEvent(activity, "Game_Start");
			// The sign-in prompt is shown once; the flag stops it after the first completed level.
			if(!UserPreferences.getSignInShown(activity)) {
				((MainScreen) activity).startGoogleSignIn();
				UserPreferences.setSignInShown(activity, true);
			}
		}
	}

	private void showAfterGameDialog(){
		// Puzzle ids 5 and 10 show the sync dialog first, and the tell-friends popup waits for its
		// dismissal. Example: finishing level 4 makes the id 5, so the sync dialog appears and the
		// popup then gets 6.
		if (GameData.CURRENT_GAME_THEME == 21 &&
				(GameData.CURRENT_PUZZLE_ID == 5 || GameData.CURRENT_PUZZLE_ID == 10)) {
			showingSyncFBDialog = true;
			if (activity != null) {
				((MainScreen) activity).showSyncWithFBDialog(new DialogInterface.OnDismissListener() {
					@Override
					public void onDismiss(DialogInterface dialog) {
						showingSyncFBDialog = false;
						showTellFriendsPopup(GameData.CURRENT_PUZZLE_ID+1);
					}
				});
			}
		}

		// Without the sync dialog the popup is shown at once, so it appears exactly once on either
		// path.
		if(!showingSyncFBDialog){
			showTellFriendsPopup(GameData.CURRENT_PUZZLE_ID+1);
		}
	}


	private void makeDailyQuestUpdate() {
		if (GameData.CURRENT_THEME == 14 
				&& !updatingQuest) {
			updatingQuest = true;
			// Snapshot the baselines now; onSuccess compares them against the fields to detect a
			// change made after this request was sent.
			final String currHintStart = currThemeHintIndexAtStart;
			final String currWordStart =currThemeWordIndexAtStart;
			Log.d("tag_daily_quest","onPause-Stop-DailyQuest:"+currenThemeHintIndex+":"+currThemeHintIndexAtStart);
			// Send only when hints or words changed since the last synced baseline; identical
			// indices mean there is nothing new to report.
			if(!currThemeHintIndexAtStart.equals(currenThemeHintIndex)||
					!currThemeWordIndexAtStart.equals(currenThemeWordIndex)) {
				boolean validDate = CommonUtil.isValidQuestDate(activity);
				if (validDate) {
					ServerInteraction.updateDailyQuestStats(activity, 1,
							currenThemeWordIndex, currenThemeHintIndex,
							new ServerInteraction.DailyQuestUpdateStatsCallback() {

								@Override
								public void onSuccess(int hitCount) {
									// Only advance the baseline if no other update moved it while
									// this request was in flight, so a newer baseline is not
									// overwritten with this call's values.
									if(currHintStart.equals(currThemeHintIndexAtStart)){
										currThemeHintIndexAtStart =currenThemeHintIndex;
									}
									if(currWordStart.equals(currThemeWordIndexAtStart)){
										currThemeWordIndexAtStart =currenThemeWordIndex;
									}
									Log.d("tag_daily_quest", "onPause-hit"+hitCount);
									updatingQuest = false;
								}
								
								@Override
								public void onFailure(String errormsg) {
								}
							});
				} else {
					CustomToast.getInstance().set("Date Verification Failed")
							.show();
				}
			}
		}
	}

	private void updateQuestStatsInServer(int status) {
		Log.d("tag_daily_quest", "UpdateDailyQuest:"+status);
		// Passing no callback means the result is ignored and no baseline is advanced.
		ServerInteraction.updateDailyQuestStats(activity, status,
				 currenThemeWordIndex, currenThemeHintIndex, null);
	}

	private void updateGameStatsInServer() {
		if (GameData.CURRENT_THEME == 21) {
			// The dynamic story reports by its dynamic id, and the built-in stories report by
			// their story number.
			if ( GameData.CURRENT_STORY == 12) {
				if(activity != null) {
					GameScreenUtil.updateStatsDynamicStory(activity, GameData.CURRENT_DYNAMIC_STORY_ID);
				}
			} else  {
				if(activity != null)
				GameScreenUtil.updateStatsStoryTheme(activity, GameData.CURRENT_STORY);
			}
		} else if (GameData.CURRENT_GAME_THEME == 17) {
			if(activity != null)
			GameScreenUtil.updateStatsBlindTheme(activity);
		}
	}

	
	
	private void onRestartGame() {
		LogHelper.e("###1", "updatelevel-------onRestartGame ");
		if (activity != null) {
			Log.d("GameScreen", "onRestartGame()");
			updateLevel();
			// Must follow updateLevel: the dialog reads CURRENT_PUZZLE_ID, which updateLevel has
			// just moved to the next level.
			showAfterGameDialog();

			if (GameData.CURRENT_THEME == 21) {
				updateGrid();
			}
			currenThemeWordIndex = "";
			currenThemeHintIndex = "";
			epigrammatist = null;
			newScore = 0;

			// Score and canvas data from the finished game are cleared before the new grid is
			// built.
			Score.getInstance().destroyInstance();
			GameData.convasData.clear();

			mainLayout.removeAllViews();

			if (GameData.GRID_TYPE == 100) {
				// Grid type 100 needs its puzzle generated before onCreateGrid for the dynamic
				// story and the daily quest; other themes generate it further down.
				if (GameData.CURRENT_STORY == 12) {
					onRestartPuzzelGenerate();
				} else {
					if ( GameData.CURRENT_THEME == 14) {
						onRestartPuzzelGenerate();
					}
				}
			}

			onCreateGrid();

			if (progressText != null) {
				progressText.setVisibility(View.VISIBLE);
			}
			isGameOverRestoreState = false;
			SharedPref.currentGameFinalScore = 0;

			canvasLayout.removeAllViews();
			// The timer restarts from zero before timerCall below.
			GameData.sec = 0;
			GameData.mint = 0;
			
			GameData.count_no_of_words_play = 0;
			initPaint();
			// The counter starts as "0/N", where N is the word count of the new grid.
			score_text.setText("0" + "/" + GridData.NO_OF_WORDS);
			if (GameData.CURRENT_GAME_THEME == 16) {
				// With an empty puzzle list no grid is built, and the progress text stays visible.
				if (GameData.puzzelList.size() != 0) {
					isOnRestartIsCall = false;
					setHintsForClassicPuzzles();
					init_cells();
					onSetPuzzelInGrid();

					canvasLayout.addView(new MyView(activity));
					timerCall();

					if (progressText != null) {
						progressText.setVisibility(View.INVISIBLE);
					}
				}
			} else if (GameData.CURRENT_THEME == 21) {
				questionsMap.clear();
				score_text_story_mode.setText("0" + "/" + GridData.NO_OF_WORDS);

				GameData.CURRENT_GAME_TYPE = true;

				isOnRestartIsCall = false;
				currenThemeWordIndex = "";

				scrollView.fullScroll(ScrollView.FOCUS_UP);

				// Dynamic story 12 on grid type 100 was already generated above, so generating
				// here would replace that puzzle.
				if ( GameData.CURRENT_STORY != 12 ||
						GameData.GRID_TYPE != 100) {
					onRestartPuzzelGenerate();
				}

				init_cells();
				onSetPuzzelInGrid();

				myView = new MyView(activity);
				DrawerLayout.LayoutParams imageViewLayoutParams = new DrawerLayout.LayoutParams(
						DrawerLayout.LayoutParams.WRAP_CONTENT,
						DrawerLayout.LayoutParams.WRAP_CONTENT);

				myView.setLayoutParams(imageViewLayoutParams);
				myView.setBackgroundColor(0);
				canvasLayout.removeAllViews();
				canvasLayout.addView(myView);
				timerCall();

				score_text_story_mode.setText("" + GameData.count_no_of_words_play + "/"
						+ GridData.NO_OF_WORDS);

				if (progressText != null) {
					progressText.setVisibility(View.INVISIBLE);

				}
			} else {
				isOnRestartIsCall = false;
				onRestartPuzzelGenerate();
				init_cells();
			
				onSetPuzzelInGrid();

				canvasLayout.addView(new MyView(activity));
				timerCall();
				if (progressText != null) {
					progressText.setVisibility(View.INVISIBLE);
				}
			}
			// Hides the blocker overlay only after the new grid and timer are in place.
			activity.findViewById(R.id.blocker_layout_parent).setVisibility(View.GONE);
			isGameStarted = true;
			SharedPref.saveAllSharedPrefValue(activity);
			saveCurrentHint();
		}
	}

}
