package com.fendedex.kingdom.wordsearch.screen;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;
import com.google.gson.Gson;
import com.fendedex.kingdom.wordsearch.MainScreen;
import com.fendedex.kingdom.wordsearch.R;
import com.fendedex.kingdom.wordsearch.contracts.Screen;
import com.fendedex.kingdom.wordsearch.dialogs.GameExitDialog;
import com.fendedex.kingdom.wordsearch.gameutils.GameData;
import com.fendedex.kingdom.wordsearch.gameutils.GameScreenUtil;
import com.fendedex.kingdom.wordsearch.gameutils.GridData;
import com.fendedex.kingdom.wordsearch.gameutils.Puzzle_Word;
import com.fendedex.kingdom.wordsearch.preferences.SharedPref;
import com.fendedex.kingdom.wordsearch.singletons.CustomToast;
import com.fendedex.kingdom.wordsearch.singletons.ScreenSwitchHandler;
import com.fendedex.kingdom.wordsearch.story.Story;
import com.fendedex.kingdom.wordsearch.util.Common;
import com.fendedex.kingdom.wordsearch.util.CommonUtil;
import com.fendedex.kingdom.wordsearch.util.LogHelper;
import com.fendedex.kingdom.wordsearch.util.SwitchUtil;
import com.fendedex.kingdom.wordsearch.utilities.HandleTracking;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;
import java.util.Vector;

public class GameScreen implements Screen {
	private Activity activity = null;
	private int newScore;
	private ArrayList<Integer> drawColor = new ArrayList<Integer>();
	private String whichGame, currenThemeWordIndex = "", currenThemeHintIndex = "";
	private String currThemeHintIndexAtStart, currThemeWordIndexAtStart;
	private String currentThemeHintKay = "", currentThemeWordIndexKay = "";
	private boolean isGameOverScreen = false, isFirstTimeGameGenerate = false;
	private boolean isOnRestartIsCall = false;
	private TextView progressText;
	private ArrayList<String> rawNanoTalesList;
	private ArrayList<String> nanoTalesList;
	private Timer hintPokeTimer;
	private HashMap<String, String> questionsMap = new HashMap<String, String>();
	private List<String> mapKey = new ArrayList<String>();
	private boolean videoRequest, videoSuccess;
	private Timer watchVideoTimer;
	private boolean gamePause;
	private int totalScoreAtStart;
	private int totalHintsAtStart;
	private boolean updatingQuest;
	private Story currDynamicStory;
	private GameExitDialog gameExitDialog;
	private boolean useCircleFromRes;

	@Override
	public boolean onCreate(Bundle savedInstanceState) {
		Log.d("GameScreen", "onCreate()");

		// Restoration runs only when the system hands back saved state. A fresh start skips it and
		// still returns true.
		if (savedInstanceState != null) {
			Log.d("GameScreen", "onCreateSaveState");
			String currentStory = savedInstanceState.getString("current_dynamic_story_json");
			Gson gson = new Gson();
			Story story = gson.fromJson(currentStory, Story.class);
			ScreenSwitchHandler.getInstance().setCurrentDynamicStory(story);
			currDynamicStory = story;

			GameData.CURRENT_GAME_TYPE = savedInstanceState.getBoolean("current_game_type");

			GameData.CURRENT_GAME_THEME = savedInstanceState.getInt("ss_current_game_theme");
			newScore = savedInstanceState.getInt("ss_current_game_score", 0);
			LogHelper.e("Current game theme", GameData.CURRENT_GAME_THEME + " classic-16");
			if (GameData.CURRENT_GAME_THEME == 16) {
				GameData.solution = savedInstanceState.getStringArrayList("ss_classic_solution");
				currenThemeHintIndex = savedInstanceState.getString("ss_current_hint_index");
				LogHelper.e("currentThemeHintIndex", currenThemeHintIndex);
				LogHelper.e("currentThemeHintIndex", "setting inside on create");
				currenThemeWordIndex = savedInstanceState.getString("ss_current_word_index");
			}
			GameData.CURRENT_STORY = savedInstanceState.getInt("ss_current_game_story");
			Serializable word_color = savedInstanceState.getSerializable("word_color_copy");
			if (word_color != null) {
				// The saved word colours are added to the existing list rather than replacing it.
				drawColor.addAll((ArrayList<Integer>) word_color);
			}
			GameData.reCreat = true;

			GameData.vertical_Index = savedInstanceState.getStringArrayList("vertical_Index");
			GameData.horizontal_Index = savedInstanceState.getStringArrayList("horizontal_Index");
			GameData.top_dig_Index = savedInstanceState.getStringArrayList("top_dig_Index");
			GameData.bottom_dig_Index = savedInstanceState.getStringArrayList("bottom_dig_Index");
			GameData.is_index_Array_true = savedInstanceState.getInt("is_index_Array_true");
			GameData.first_cell_chekc = savedInstanceState.getBoolean("first_cell_chekc");
			GameData.first_cell_index_value = savedInstanceState.getString("first_cell_index_value");
			GameData.gameWordListStatic = savedInstanceState.getStringArrayList("GameWordList");
			GameData.gameWordListDynamic = savedInstanceState.getStringArrayList("GameWordList_check");
			GameData.gameWordListFindWord = savedInstanceState.getStringArrayList("GameWordList_found_check");
			GameData.gameWordListHint = savedInstanceState.getStringArrayList("hintWordList_check");
			GameData.wordList.append(savedInstanceState.getString("wordList"));
			GameData.mint = savedInstanceState.getInt("mint");
			GameData.selected_cell_alpha = savedInstanceState.getString("selected_cell_alpha");
			GameData.isCellfirstindexCheck = savedInstanceState.getBoolean("isCellfirstindexCheck");
			GameData.sec = savedInstanceState.getInt("timeCount");
			GameData.CURRENT_THEME = savedInstanceState.getInt("CURRENT_THEME");
			Collection<Puzzle_Word> listOfPuzzleWords = (Collection<Puzzle_Word>) savedInstanceState
					.getSerializable("puzzelList");

			if (listOfPuzzleWords != null) {
				GameData.puzzelList = new Vector<Puzzle_Word>(listOfPuzzleWords);
			}
			GameData.isExitCheck = savedInstanceState.getBoolean("isExitCheck");
			SharedPref.currentGameFinalScore = savedInstanceState.getInt("finalScore");
			GameData.oldPuzzel = savedInstanceState.getStringArray("old_puzzel");
			GameData.convasData = (ArrayList) savedInstanceState.getSerializable("convasData");
			LogHelper.i("canvas data", GameData.convasData.toString());
			GameData.GAME_COUNTS = savedInstanceState.getInt("game_count");
			GameData.isTimer = savedInstanceState.getBoolean("is_timer");
			if (GameData.CURRENT_GAME_THEME == 16) {
				isGameOverScreen = savedInstanceState.getBoolean("game_over_dialog");
			}
			GameData.checkGameOverScreen = savedInstanceState.getBoolean("exit_screen_check");
			GameData.timeFormat = savedInstanceState.getString("time_format");
			GameData.CURRENT_GAME_TYPE = savedInstanceState.getBoolean("current_game_type");
			GameData.CURRENT_PUZZLE_ID = savedInstanceState.getInt("current_puzzle_id_no");
			SharedPref.total_hint = savedInstanceState.getInt("local_total_hint");
			whichGame = savedInstanceState.getString("which_game");
			// Themes 8 and 9 keep whatever count_no_of_words_play already holds.
			if (GameData.CURRENT_THEME != 8 && GameData.CURRENT_THEME != 9) {
				GameData.count_no_of_words_play = savedInstanceState.getInt("count_no_of_words_play");
			}

			// The story question map is restored only for themes 21 and 14. Both fields can end up
			// null if the keys were not saved.
			if (GameData.CURRENT_THEME == 21 || GameData.CURRENT_THEME == 14) {
				mapKey = savedInstanceState.getStringArrayList("story_map_key");
				questionsMap = (HashMap<String, String>) savedInstanceState.getSerializable("story_map");
				if (questionsMap != null)
					LogHelper.e("map", questionsMap.toString());
				if (mapKey != null)
					LogHelper.e("map key", mapKey.toString());
			}

			GameData.easyPuzzel = (HashMap) savedInstanceState.getSerializable("easy_puzzel");
			GameData.mediumPuzzel = (HashMap) savedInstanceState.getSerializable("medium_puzzel");
			GameData.hardPuzzel = (HashMap) savedInstanceState.getSerializable("hard_puzzel");
			isFirstTimeGameGenerate = savedInstanceState.getBoolean("first_time_game_generate");
			GridData.NO_OF_ROWS = savedInstanceState.getInt(Common.NO_OF_ROWS);
			GridData.NO_OF_COLUMN = savedInstanceState.getInt(Common.NO_OF_COLUMN);
			GridData.grid_id = savedInstanceState.getInt(Common.GRID_ID);
			GridData.grid_layout_id = savedInstanceState.getInt(Common.GRID_LAYOUT_ID);
			GridData.NO_OF_WORDS = savedInstanceState.getInt(Common.NO_OF_WORDS);
			GridData.NO_OF_ALPHA_MIN = savedInstanceState.getInt(Common.NO_OF_ALPHA_MIN);
			GridData.NO_OF_ALPHA_MAX = savedInstanceState.getInt(Common.NO_OF_ALPHA_MAX);
			GridData.QUESTION_TEXT_SIZE = savedInstanceState.getInt(Common.QUESTION_TEXT_SIZE);
			GridData.GRID_CELL_TEXT_SIZE = savedInstanceState.getInt(Common.GRID_CELL_TEXT_SIZE);
			GridData.BORDER_SIZE = savedInstanceState.getInt(Common.BORDER_SIZE);
			GameData.GRID_TYPE = savedInstanceState.getInt("grid_type");
			GameData.DAYS_PUZZEL = savedInstanceState.getString("sp_days_puzzel_name");
			isOnRestartIsCall = savedInstanceState.getBoolean("on_restartis_call");
			// GridData is built here, after GRID_TYPE and the grid sizes above are restored, so it
			// sees the saved values.
			new GridData(GameData.GRID_TYPE, activity);

			if (GameData.CURRENT_THEME == 14) {
				currenThemeWordIndex = savedInstanceState.getString("daily_quest_curr_word_idx");
				currenThemeHintIndex = savedInstanceState.getString("daily_quest_curr_hint_idx");
				nanoTalesList = savedInstanceState.getStringArrayList("nano_tales_list");
				rawNanoTalesList = savedInstanceState.getStringArrayList("raw_nano_tales_list");
			}
			// If rebuilding the board fails for any reason, timers are stopped and the user is
			// sent to screen 1 instead of seeing a half-restored game.
			try {
				// Only non-classic puzzles are rebuilt from the puzzle id. Classic (16) relies on
				// the solution restored above.
				if (GameData.CURRENT_GAME_THEME != 16) {
					onCreateBundlesPuzzle(GameData.CURRENT_PUZZLE_ID);
				}

				isOnRestartIsCall = savedInstanceState.getBoolean("on_restartis_call");
				HandleTracking.HOME_LABELS_DATE_SECLECTED = savedInstanceState.getString("dateSelected");

				init_cells_onRestore();
				whichGame = GameScreenUtil.getWhichGame();
				GameScreenUtil.displayTracking(whichGame, activity);
			} catch (Exception e) {
				stopHintPokeTimer();
				ScreenSwitchHandler screenSwitchHandler = ScreenSwitchHandler.getInstance();
				screenSwitchHandler.setCurrentScreenID(1, activity,
						null);
				screenSwitchHandler.getCurrentScreen().onCurrentScreen();
			}
		}
		return true;
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return false;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		return false;
	}

	@Override
	public void onStart() {
		Log.d("GameScreen", "onStart()");
		if (GameData.CURRENT_GAME_TYPE) {
			startHintPokeTimer();
			startVideoTimer();
		}
	}

	@Override
	public void onResume() {
		Log.d("GameScreen", "onResume()");
		gamePause = false;
		// While a game-over or exit dialog is up, resume leaves the timers alone and the video
		// flags are not reset.
		if (isGameOverScreen || GameData.checkGameOverScreen) {
			return;
		}

		// With no handler the timer cannot be running, so isTimer is cleared before timerCall.
		if (GameData.mHandler == null) {
			GameData.isTimer = false;
		}
		timerCall();

		// A failed receiver registration is only logged, so resume still continues.
		if (activity != null && GameData.CURRENT_THEME == 14) {
			try {
				((MainScreen) activity).registerNetworkReceiver();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		updatingQuest = false;
		if (GameData.CURRENT_GAME_TYPE) {
			startVideoTimer();
			startHintPokeTimer();
		}
		// A word is revealed only when a video was both requested and completed. It runs 1000 ms
		// later, and only if the activity is still set then. Both flags are cleared on every
		// resume, so one video gives at most one reveal.
		if (videoRequest && videoSuccess) {
			new Handler().postDelayed(new Runnable() {

				@Override
				public void run() {
					if (activity != null) {
						useCircleFromRes = false;
						revealWordAfterWatchVideo();
					}

				}
			}, 1000);
		}
		videoRequest = false;
		videoSuccess = false;

	}

	/**
	 * Created once and reused, so the listener is attached only once.
	 */
	private GameExitDialog getGameExitDialog() {
		if (gameExitDialog == null) {
			gameExitDialog = new GameExitDialog(activity);
			gameExitDialog.setOnActionListener(new GameExitDialog.OnActionListener() {

				@Override
				public void onYes() {
					CommonUtil.checkForBasicStats(activity, totalScoreAtStart, totalHintsAtStart);
					timerCall();
					gameExitDialog.dismiss();
					Log.d("tag_home_update", "onYes-game");
					onSwitchScreen();
				}

				@Override
				public void onNo() {
					// onBackPressed pauses the timer before showing this dialog, so it is
					// restarted here only if it is not running.
					if (!GameData.isTimer) {
						timerCall();
					}
					gameExitDialog.dismiss();
					Log.d("tag_home_update", "onNo-game");
					GameData.checkGameOverScreen = false;
				}
			});
		}
		return gameExitDialog;
	}

	@Override
	public int onBackPressed() {
		// Returns the next screen id. It is 1 by default and -2 when the exit dialog is shown and
		// the game stays. Theme 17 gives 5 and theme 21 gives 18. Later checks override earlier
		// ones, so the daily-quest branch at the end always yields 1.
		int screenId;
		if (activity == null) {
			screenId = 1;
		} else {
			stopHintPokeTimer();

			Log.d("tag_daily_quest", "onBackPress-GameScreen");
			screenId = 1;

			if (isGameOverScreen) {
				HandleTracking.GAME_ACTIONS_WHICH_GAME = whichGame;

				HandleTracking.getInstance(activity).gameoverCatEvents(
						HandleTracking.GAME_ACTIONS_WHICH_GAME, HandleTracking.GAME_LABELS_BACK);
			} else {
				HandleTracking.GAME_ACTIONS_WHICH_GAME = whichGame;
				HandleTracking.getInstance(activity).gameCatEvents(HandleTracking.GAME_ACTIONS_WHICH_GAME,
						HandleTracking.GAME_LABELS_BACK);
			}

			saveCurrentHint();

			CommonUtil.syncBasicStatsLocally(activity);

			// Update data in server after user left the game screen
			if (GameData.CURRENT_THEME != 14) {
				// When the hint count is unchanged and no sync is pending, only the basic stats
				// are checked. Otherwise the sync flag is set before uploading, so hints stay
				// marked as needing sync.
				if (totalHintsAtStart == SharedPref.getInt(activity, "total_hint")
						&& !SharedPref.getFlagHintsRequireSync(activity)) {
					// Hints unchanged
					CommonUtil.checkForBasicStats(activity, totalScoreAtStart, totalHintsAtStart);
				} else {
					SharedPref.setFlagHintsRequireSync(activity, true);
					CommonUtil.updateBasicStatsInServer(activity);
				}
			} else {
				// Only sync when the quest date is valid
				if (CommonUtil.isValidQuestDate(activity)) {
					if (totalHintsAtStart == SharedPref.getInt(activity, "total_hint")
							&& !SharedPref.getFlagHintsRequireSync(activity)) {
						// Hints unchanged
						CommonUtil.checkForBasicStats(activity, totalScoreAtStart, totalHintsAtStart);
					} else {
						SharedPref.setFlagHintsRequireSync(activity, true);
						CommonUtil.updateBasicStatsInServer(activity);
					}
				}
			}

			// The start snapshots of the hint and word index must be non-null here for themes 21
			// and 17. Stats are uploaded only when either index moved.
			if ((GameData.CURRENT_GAME_THEME == 21 || GameData.CURRENT_GAME_THEME == 17)
					&& (!currThemeHintIndexAtStart.equals(currenThemeHintIndex) || !currThemeWordIndexAtStart
							.equals(currenThemeWordIndex))) {
				updateGameStatsInServer();
			}

			// A classic game that was already generated and is not over asks for confirmation
			// instead of leaving. progressText must be set by then.
			if (GameData.CURRENT_GAME_THEME == 16) {

				if (isFirstTimeGameGenerate) {
					if (!isGameOverScreen) {

						if (progressText.getVisibility() == View.VISIBLE) {
							progressText.setVisibility(View.GONE);
						}
						if (GameData.isTimer) {
							timerCall();
						}
						GameExitDialog gameExitDialog = getGameExitDialog();
						gameExitDialog.show();
						GameData.checkGameOverScreen = true;

						screenId = -2;
					}
				} else {
					screenId = 1;
				}

			}

			if (GameData.CURRENT_GAME_THEME == 17) {
				screenId = 5;
			}
			if (GameData.CURRENT_GAME_THEME == 21) {
				screenId = 18;
			}
			// Quest progress is uploaded only with a connection, a changed index and a valid quest
			// date. The exit-dialog flag is cleared in every case.
			if (GameData.CURRENT_THEME == 14) {
				if (!CommonUtil.isConnectedToInternet(activity)) {
					// No connection, quest sync failed
					CustomToast.getInstance()
							.set(activity.getResources().getString(R.string.daily_quest_sync_fail)).show();
				} else {
					Log.d("tag_daily_quest", "onBackPress:" + currenThemeHintIndex + ":"
							+ currThemeHintIndexAtStart);

					// Update quest progress
					if (!currThemeHintIndexAtStart.equals(currenThemeHintIndex)
							|| !currThemeWordIndexAtStart.equals(currenThemeWordIndex)) {
						if (CommonUtil.isValidQuestDate(activity)) {
							updateQuestStatsInServer(1);
						} else {
							CustomToast.getInstance().set("Date Verification Failed").show();
						}
					}
				}
				GameData.checkGameOverScreen = false;
				screenId = 1;
			}
		}
		return screenId;
	}

	/**
	 * This also stops the video timer. Nulling the fields lets the start methods create new timers
	 * and makes repeated calls harmless.
	 */
	private void stopHintPokeTimer() {
		if (hintPokeTimer != null) {
			hintPokeTimer.cancel();
			hintPokeTimer = null;
			Log.d("tag_poke_hint", "TimerStopped");
		}

		stopVideoTimer();
	}

	private void stopVideoTimer() {
		if (watchVideoTimer != null) {
			watchVideoTimer.cancel();
			watchVideoTimer = null;
			Log.d("tag_watch_video", "TimerStopped");
		}
	}

	/**
	 * Theme 21 goes to screen 6 for story 1 and to screen 7 for other stories. Classic (16) goes
	 * to the classic screen, and everything else goes to screen 1. The first check reads
	 * CURRENT_THEME and the second reads CURRENT_GAME_THEME.
	 */
	private void onSwitchScreen() {
		if (activity != null) {
			stopHintPokeTimer();

			Log.d("tag_home_update", "onSwitchScreen-game:" + GameData.CURRENT_THEME);

			if (GameData.CURRENT_THEME == 21) {
				if (GameData.CURRENT_STORY == 1) {

					ScreenSwitchHandler screenSwitchHandler = ScreenSwitchHandler.getInstance();
					screenSwitchHandler.setCurrentScreenID(6,
							activity, null);
					screenSwitchHandler.getCurrentScreen().onCurrentScreen();

				} else {

					ScreenSwitchHandler screenSwitchHandler = ScreenSwitchHandler.getInstance();
					screenSwitchHandler.setCurrentScreenID(7,
							activity, null);
					screenSwitchHandler.getCurrentScreen().onCurrentScreen();
				}

			} else if (GameData.CURRENT_GAME_THEME == 16) {
				SwitchUtil.switchToClassicScreen(activity, null);
			} else {
				ScreenSwitchHandler screenSwitchHandler = ScreenSwitchHandler.getInstance();
				screenSwitchHandler.setCurrentScreenID(1,
						activity, null);
				screenSwitchHandler.getCurrentScreen().onCurrentScreen();
			}
		}
	}

	@Override
	public void onPause() {
		Log.d("GameScreen", "onPause()");
		gamePause = true;
		// Nothing is paused while a game-over or exit dialog is up. The timer is toggled and the
		// quest saved only when a timer handler exists.
		if (isGameOverScreen || GameData.checkGameOverScreen) {
			return;
		}
		if (GameData.mHandler != null) {
			timerCall();
			makeDailyQuestUpdate();
		}
	}

	@Override
	public void onStop() {
		Log.d("GameScreen", "onStop()");
		// This runs on every stop, so after a pause that saw a handler the quest update runs
		// twice.
		makeDailyQuestUpdate();
	}

	@Override
	public void onDestroy() {
		Log.d("GameScreen", "onDestroy()");
		stopHintPokeTimer();
	}

	/**
	 * The daily quest (14) keeps its indices in dedicated preferences. Other themes store them
	 * under the current theme keys.
	 */
	private void saveCurrentHint() {
		if (GameData.CURRENT_THEME == 14) {
			SharedPref.saveDailyPzlWordIdx(activity, currenThemeWordIndex);
			SharedPref.saveDailyPzlHintIdx(activity, currenThemeHintIndex);
		} else {
			SharedPref.putString(activity, currentThemeWordIndexKay, currenThemeWordIndex);
			SharedPref.putString(activity, currentThemeHintKay, currenThemeHintIndex);
		}
		SharedPref.putInt(activity, "game_score", SharedPref.total_score);

		// Theme 21 requires the activity to be a MainScreen, or the cast throws.
		if (GameData.CURRENT_THEME == 21) {
			((MainScreen) activity).getStoryPreferences().setCompletedWordIndex(
					GameData.CURRENT_STORY, GameData.CURRENT_PUZZLE_ID, currentThemeHintKay);
		}
	}

}
