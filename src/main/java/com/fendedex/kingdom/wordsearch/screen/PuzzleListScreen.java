/*
 * Shows the puzzle list of one theme pack, picked by the static GameData.CURRENT_THEME, and opens
 * the game screen when an open or already played row is tapped. onCurrentScreen inflates the
 * layout into the application parent frame and builds the list unless onCreate set isCreateScreen;
 * if the stored switch-to-game flag is set, it also jumps straight to the open level.
 * createLevelList and getLock_noOpen each map the theme number to a SharedPref lock count.
 * launchGame writes the chosen puzzle into GameData statics before openGameScreen switches to
 * screen id 2. onRestoreInstanceState reads back the theme that onSaveInstanceState stored and
 * rebuilds the list.
 */
package com.fendedex.kingdom.wordsearch.screen;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.gms.analytics.HitBuilders;
import com.fendedex.kingdom.wordsearch.R;
import com.fendedex.kingdom.wordsearch.adapters.PackAdaptor;
import com.fendedex.kingdom.wordsearch.content.BundledPuzzles;
import com.fendedex.kingdom.wordsearch.contracts.Screen;
import com.fendedex.kingdom.wordsearch.gameGenerater.ThemesData;
import com.fendedex.kingdom.wordsearch.gameutils.GameData;
import com.fendedex.kingdom.wordsearch.gameutils.GridData;
import com.fendedex.kingdom.wordsearch.preferences.SharedPref;
import com.fendedex.kingdom.wordsearch.preferences.UserPreferences;
import com.fendedex.kingdom.wordsearch.singletons.CustomToast;
import com.fendedex.kingdom.wordsearch.singletons.ScreenSwitchHandler;
import com.fendedex.kingdom.wordsearch.util.SoundHandling;
import com.fendedex.kingdom.wordsearch.utilities.HandleTracking;

public class PuzzleListScreen implements Screen {
	private Activity activity = null;
	/**
	 * Set by onCreate and cleared by onRestoreInstanceState; while it is true, onCurrentScreen
	 * does not call createLevelList.
	 */
	private boolean isCreateScreen = false;
	/**
	 * Stops openGameScreen from switching screens twice; it is set when the switch happens and
	 * reset only in onLeaveScreen.
	 */
	private boolean isGameScreenOpen = false;

	public PuzzleListScreen(Activity mActivity, Object save) {
		activity = mActivity;
	}

	@Override
	public void onCurrentScreen() {

		HandleTracking
				.getInstance(activity)
				.getTracker()
				.setScreenName(HandleTracking.packListScreen);
		HandleTracking.getInstance(activity).getTracker()
				.send(new HitBuilders.ScreenViewBuilder().build());
		HandleTracking.getInstance(activity).packlistCatEvents(HandleTracking.PACKLIST_ACTIONS_DISPLAY);
		// inflate with a non-null root attaches the pack list layout to this frame, which is why
		// onLeaveScreen has to remove it again.
		FrameLayout applicationParentFrameLayout = (FrameLayout) activity
				.findViewById(R.id.application_parent_framelayout);

		LayoutInflater inflater = LayoutInflater.from(activity);
		inflater.inflate(R.layout.puzzle_list_screen, applicationParentFrameLayout);

		LinearLayout homeLayout = (LinearLayout) applicationParentFrameLayout
				.findViewById(R.id.puzzle_list_screen);
		homeLayout.setVisibility(View.VISIBLE);
		Log.d("tag_game_flow","is create:"+isCreateScreen+":"+GameData.CURRENT_THEME);
		// When onCreate has run, the list is built by onRestoreInstanceState, which also clears
		// the flag.
		if (!isCreateScreen)
			createLevelList();

		GameData.BACK_TO_HOME = true;

		// The flag is cleared before launching, so a later visit to this screen shows the list
		// instead of jumping to the game again.
		if (UserPreferences.getSwitchToGame(activity)) {
			UserPreferences.setSwitchToGame(activity, false);

			// Starts the current open level of the theme; true marks it as the level being played,
			// not a replay.
			launchGame(getLock_noOpen(), true);
		}
	}

	/**
	 * Each theme branch sets the title, builds the adapter from that theme's bundled puzzle array
	 * and reads its lock count. Some branches also construct a GridData with a number and do not
	 * keep the object. A theme with no branch leaves the adapter null and the lock count 0, so the
	 * list shows no rows.
	 */
	private void createLevelList() {
		ListView listView = (ListView) activity.findViewById(R.id.listViewSMS);
		PackAdaptor listAdapter = null;
		int numberLevelOpen = 0;
		TextView level_theme_name = (TextView) activity
				.findViewById(R.id.level_theme_name);

		if (GameData.CURRENT_THEME == 8) {
			level_theme_name.setText("Hollywood Pack");

			listAdapter = new PackAdaptor(activity,
					BundledPuzzles.puzzles_hollywood);
			numberLevelOpen = SharedPref.HOLLYWOOD_LOCK_NO;

		} else if (GameData.CURRENT_THEME == 9) {
			level_theme_name.setText("Halloween Pack");

			listAdapter = new PackAdaptor(activity,
					BundledPuzzles.puzzles_halloween);
			numberLevelOpen = SharedPref.HALOOWEEN_LOCK_NO;

		} else if (GameData.CURRENT_THEME == 10) {
			level_theme_name.setText("Christmas Pack");

			listAdapter = new PackAdaptor(activity,
					BundledPuzzles.puzzles_christmas);
			numberLevelOpen = SharedPref.CHRISTMAS_LOCK_NO;

		} else if (GameData.CURRENT_THEME == 11) {
			level_theme_name.setText("New Year Pack");

			listAdapter = new PackAdaptor(activity,
					BundledPuzzles.puzzles_newYear);
			numberLevelOpen = SharedPref.NEW_YEAR_LOCK_NO;

		}else if (GameData.CURRENT_THEME == 12) {
			level_theme_name.setText("Valentine Special");

			listAdapter = new PackAdaptor(activity,
					BundledPuzzles.puzzles_valentine);
			numberLevelOpen = SharedPref.VALENTINE_LOCK_NO;

		}else if (GameData.CURRENT_THEME == 20) {
			level_theme_name.setText("Thanks Giving Pack");

			listAdapter = new PackAdaptor(activity,
					BundledPuzzles.puzzles_blind);
			numberLevelOpen = SharedPref.THANKSGIVING_LOCK_NO;

		} else if (GameData.CURRENT_THEME == 22) {
			new GridData(5, activity);
			level_theme_name.setText("Fashion Pack");

			listAdapter = new PackAdaptor(activity,
					BundledPuzzles.puzzles_fashion);
			numberLevelOpen = SharedPref.FASHION_LOCK_NO;

		} else if (GameData.CURRENT_THEME == 23) {
			new GridData(6, activity);

			level_theme_name.setText("Maths Pack");

			listAdapter = new PackAdaptor(activity,
					BundledPuzzles.puzzles_maths);
			numberLevelOpen = SharedPref.MATHS_LOCK_NO;

		} else if (GameData.CURRENT_THEME == 24) {
			new GridData(6, activity);

			level_theme_name.setText("Gardening Pack");

			listAdapter = new PackAdaptor(activity,
					BundledPuzzles.puzzles_gardening);
			numberLevelOpen = SharedPref.GARDENING_LOCK_NO;

		}else if (GameData.CURRENT_THEME == 27) {
			new GridData(1, activity);

			level_theme_name.setText("Harvest Pack");

			listAdapter = new PackAdaptor(activity,
					BundledPuzzles.puzzles_harvest);
			numberLevelOpen = SharedPref.HARVEST_LOCK_NO;

		} else if (GameData.CURRENT_THEME == 30) {
			new GridData(6, activity);

			level_theme_name.setText("Brands Pack");

			listAdapter = new PackAdaptor(activity,
					BundledPuzzles.puzzles_brands);
			numberLevelOpen = SharedPref.BRANDS_LOCK_NO;

		} else if (GameData.CURRENT_THEME == 31) {
			new GridData(5, activity);

			level_theme_name.setText("Season Pack");

			listAdapter = new PackAdaptor(activity,
					BundledPuzzles.puzzles_season);
			numberLevelOpen = SharedPref.SEASON_LOCK_NO;

		} else if (GameData.CURRENT_THEME == 32) {
			new GridData(1, activity);

			level_theme_name.setText("USA Pack");

			listAdapter = new PackAdaptor(activity, BundledPuzzles.puzzles_usa);
			numberLevelOpen = SharedPref.USA_LOCK_NO;

		} else if (GameData.CURRENT_THEME == 33) {
			new GridData(2, activity);

			level_theme_name.setText("Places Pack");

			listAdapter = new PackAdaptor(activity,
					BundledPuzzles.puzzles_places);
			numberLevelOpen = SharedPref.PLACES_LOCK_NO;

		} else if (GameData.CURRENT_THEME == 34) {
			new GridData(2, activity);

			level_theme_name.setText("School Pack");

			listAdapter = new PackAdaptor(activity,
					BundledPuzzles.puzzles_school);
			numberLevelOpen = SharedPref.SCHOOLS_LOCK_NO;

		} else if (GameData.CURRENT_THEME == 36) {
			new GridData(2, activity);

			level_theme_name.setText("Olympic Pack");

			listAdapter = new PackAdaptor(activity,
					BundledPuzzles.puzzles_olympic);
			numberLevelOpen = SharedPref.OLYMPIC_LOCK_NO;

		}

		// Reads BundledPuzzles.puzzles_brands.length for every theme, not just the brands pack, so
		// that array must be initialised whenever this runs.
		Log.d("tag_game_flow","theme-blind:"+GameData.CURRENT_THEME+":"+SharedPref.BRANDS_LOCK_NO+BundledPuzzles.puzzles_brands.length);
		{
			if (activity == null) {
				Log.d("tag_game_flow","null-activity");
			}
		}
		listView.setAdapter(listAdapter);
		// Taps are resolved against the theme's lock count in clickListener.
		listView.setOnItemClickListener(clickListener);

		// Scrolls so the open level sits about three rows below the top; for example, a lock count
		// of 10 puts row 7 first.
		listView.setSelection(numberLevelOpen - 3);
	}

	@Override
	public void onLeaveScreen() {
		// Removing the inflated layout keeps the next onCurrentScreen inflation from stacking a
		// second copy in the frame. Resetting isGameScreenOpen lets a later tap open the game
		// again.
		GameData.isLevelScreen = false;

		FrameLayout applicationParentFrameLayout = (FrameLayout) activity
				.findViewById(R.id.application_parent_framelayout);
		LinearLayout homeLayout = (LinearLayout) applicationParentFrameLayout
				.findViewById(R.id.puzzle_list_screen);
		applicationParentFrameLayout.removeView(homeLayout);

		isGameScreenOpen = false;
	}

	/**
	 * position becomes the puzzle id; currGame is true for the open level and false for a replay.
	 */
	private void launchGame(int position, boolean currGame) {
		GameData.CURRENT_PUZZLE_ID = position;
		GameData.CURRENT_GAME_TYPE = currGame;
		// CURRENT_GAME_THEME is set to the fixed value 17 whatever CURRENT_THEME holds.
		GameData.CURRENT_GAME_THEME = 17;
		GameData.isRestoreInstanceState = true;
		GameData.ispuzzelCreateInOncreate = true;
		GameData.isHomeScreenDialog = false;
		openGameScreen();

	}

	/**
	 * Resets the running final score, then makes screen id 2 current and calls its onCurrentScreen
	 * directly. The isGameScreenOpen guard turns repeat calls into no-ops until onLeaveScreen
	 * runs.
	 */
	private void openGameScreen() {
		if (!isGameScreenOpen) {
			SharedPref.currentGameFinalScore = 0;

			isGameScreenOpen = true;
			if (activity != null) {
				ScreenSwitchHandler screenSwitchHandler = ScreenSwitchHandler
						.getInstance();
				screenSwitchHandler.setCurrentScreenID(
						2, activity, null);

				screenSwitchHandler.getCurrentScreen().onCurrentScreen();
			}
		}
	}

	@Override
	public void onClickAction(View view) {

	}

	@Override
	public boolean onCreate(Bundle savedState) {

		// Only flags creation; the list itself is built in onRestoreInstanceState or in the next
		// onCurrentScreen.
		isCreateScreen = true;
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

	}

	@Override
	public void onResume() {

	}

	@Override
	public int onBackPressed() {

		HandleTracking.getInstance(activity).packlistCatEvents(
				HandleTracking.PACKLIST_ACTIONS_BACK);
		// Logs the back action and returns the fixed value 21 to the caller for every theme.
		return 21;
	}

	@Override
	public void onPause() {

	}

	@Override
	public void onStop() {

	}

	@Override
	public void onDestroy() {

	}

	@Override
	public void onSaveInstanceState(Bundle instanceState) {

		// Only the theme number is saved; lock counts are read again from SharedPref when the list
		// is rebuilt.
		instanceState.putInt("puzzel_current_screen", GameData.CURRENT_THEME);

	}

	@Override
	public void onRestoreInstanceState(Bundle instanceState) {
		Log.d("tag_game_flow","onRestore-PzlList");
		// Bundle.getInt gives 0 when the key is absent, and no theme branch matches 0, so the
		// rebuilt list would then be empty.
		GameData.CURRENT_THEME = instanceState.getInt("puzzel_current_screen");
		new GridData(0, activity);

		createLevelList();

		// Clearing the flag lets the next onCurrentScreen build the list again.
		isCreateScreen = false;

	}

	// Listeners
	private final AdapterView.OnItemClickListener clickListener = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> a, View v, int position,
				long id) {

			SoundHandling.levelClicked(activity);

			// Rows below the lock count are finished levels, the row equal to it is the open
			// level, and rows above it are locked. With a lock count of 4: tapping row 4 starts it
			// as the current game, row 6 shows the locked toast, and row 2 is replayed with
			// currGame false.
			int getLock_noOpen = getLock_noOpen();
			if (getLock_noOpen == position) {
				handleTracking(v);
				// game start
				launchGame(getLock_noOpen, true);

			} else if (getLock_noOpen < position) {
				// level is still locked
				CustomToast.getInstance().set(R.string.pack_locked).show();

			} else if (getLock_noOpen > position) {
				handleTracking(v);
				// replay an already unlocked level
				launchGame(position, false);

			}

		}

	};

	// Index of the current open (next unplayed) level of the current theme
	private int getLock_noOpen() {
		int getLock_noOpen = 0;
		if (GameData.CURRENT_THEME == 8) {
			getLock_noOpen = SharedPref.HOLLYWOOD_LOCK_NO;

		} else if (GameData.CURRENT_THEME == 9) {
			getLock_noOpen = SharedPref.HALOOWEEN_LOCK_NO;

		} else if (GameData.CURRENT_THEME == 10) {
			getLock_noOpen = SharedPref.CHRISTMAS_LOCK_NO;

		} else if (GameData.CURRENT_THEME == 20) {
			getLock_noOpen = SharedPref.THANKSGIVING_LOCK_NO;

		} else if (GameData.CURRENT_THEME == 11) {
			getLock_noOpen = SharedPref.NEW_YEAR_LOCK_NO;

		} else if (GameData.CURRENT_THEME == 12) {
			getLock_noOpen = SharedPref.VALENTINE_LOCK_NO;

		} else if (GameData.CURRENT_THEME == 13) {
			getLock_noOpen = SharedPref.PATRICK_LOCK_NO;

		} else if (GameData.CURRENT_THEME == 15) {
			getLock_noOpen = SharedPref.EASTER_LOCK_NO;

		}  else if (GameData.CURRENT_THEME == 19) {
			getLock_noOpen = SharedPref.JULY4th_LOCK_NO;

		} else if (GameData.CURRENT_THEME == 22) {
			getLock_noOpen = SharedPref.FASHION_LOCK_NO;

		} else if (GameData.CURRENT_THEME == 23) {
			getLock_noOpen = SharedPref.MATHS_LOCK_NO;

		} else if (GameData.CURRENT_THEME == 24) {
			getLock_noOpen = SharedPref.GARDENING_LOCK_NO;

		}else if (GameData.CURRENT_THEME == 27) {
			getLock_noOpen = SharedPref.HARVEST_LOCK_NO;

		} else if (GameData.CURRENT_THEME == 30) {
			getLock_noOpen = SharedPref.BRANDS_LOCK_NO;

		} else if (GameData.CURRENT_THEME == 31) {
			getLock_noOpen = SharedPref.SEASON_LOCK_NO;

		} else if (GameData.CURRENT_THEME == 32) {
			getLock_noOpen = SharedPref.USA_LOCK_NO;

		} else if (GameData.CURRENT_THEME == 33) {
			getLock_noOpen = SharedPref.PLACES_LOCK_NO;

		} else if (GameData.CURRENT_THEME == 34) {
			getLock_noOpen = SharedPref.SCHOOLS_LOCK_NO;

		} else if (GameData.CURRENT_THEME == 36) {
			getLock_noOpen = SharedPref.OLYMPIC_LOCK_NO;

		}
		return getLock_noOpen;
	}
	
	/**
	 * Reads the pack label of the tapped row and keeps it in the static HandleTracking.PACKNAME.
	 */
	private void handleTracking(View v){
		TextView pack = ((TextView)v.findViewById(R.id.pack));
		String packName = pack.getText().toString();
		System.out.println(packName);
		HandleTracking.PACKNAME = packName;
	
		// The assignment inside the call stores "ThemeName: packName" in the static
		// PACKLIST_ACTIONS_CATSELECTED and sends that same value as the event.
		HandleTracking.getInstance(activity).packlistCatEvents(
				HandleTracking.PACKLIST_ACTIONS_CATSELECTED = ThemesData.getThemesName(GameData.CURRENT_THEME)+": "+packName);
	}
}
