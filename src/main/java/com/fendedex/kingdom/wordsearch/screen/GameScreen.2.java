package com.fendedex.kingdom.wordsearch.screen;

import android.app.Activity;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.ScaleAnimation;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.crashlytics.android.Crashlytics;
import com.fendedex.kingdom.wordsearch.WordsearchApp;
import com.fendedex.kingdom.wordsearch.content.BundledPuzzles;
import com.fendedex.kingdom.wordsearch.contracts.Screen;
import com.fendedex.kingdom.wordsearch.gameGenerater.ThemesData;
import com.fendedex.kingdom.wordsearch.gameutils.Column;
import com.fendedex.kingdom.wordsearch.gameutils.DynamicGrid;
import com.fendedex.kingdom.wordsearch.gameutils.GameData;
import com.fendedex.kingdom.wordsearch.gameutils.GridData;
import com.fendedex.kingdom.wordsearch.gameutils.Puzzle_Word;
import com.fendedex.kingdom.wordsearch.gameutils.Row;
import com.fendedex.kingdom.wordsearch.preferences.SharedPref;
import com.fendedex.kingdom.wordsearch.story.Story;
import com.fendedex.kingdom.wordsearch.util.CommonUtil;
import com.fendedex.kingdom.wordsearch.util.MyConstants;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;
import java.util.Vector;

/**
 * Screen that builds the letter grid views, loads the current puzzle into the shared GameData and
 * GridData state, and pokes the player toward the hint button while the game is idle.
 */
public class GameScreen implements Screen{

	private TextView progressText;

	/** reference to the root layout of a resource */
	private RelativeLayout mainLayout;

	private Activity activity = null;

	/** reference to the root layout of a resource */
	private LinearLayout gridLayout;

	private TextView score_text;

	/** holds a vector of grid row objects */
	private Vector<Row> rows = new Vector<Row>();

	/** holds a vector of grid column objects */
	private Vector<Column> cols = new Vector<Column>();

	/** hold reference to hint ll*/
	private ViewGroup hintAndPurchase;

	/** flag for first time puzzle generation */
	private boolean isFirstTimeGameGenerate = false;

	private List<String> mapKey = new ArrayList<String>();

	private String rawStory;

	private String epigrammatist;

	private TextView score_text_story_mode;

	private boolean gamePause;

	//Game Poke related condtns and var
	/** Timer that pokes the user to use a hint */
	private Timer hintPokeTimer;
	/** counter since the last found word */
	private int lastWordFoundCount;
	/** total interaction made by user */
	private int userInteractionCount;
	/** no of Search made without foundWords*/
	private int invalidWordsCnt;

	private boolean showingAnimation;
	/** Current Story in Dynamic mode */
	private Story currDynamicStory;

	/**
	 * Only one poke timer runs at a time; a second call returns while the first exists. Ticks run
	 * every 1000 ms, starting at once, on the Timer's own thread.
	 */
	private void startHintPokeTimer(){

		if(hintPokeTimer!=null){
			Log.d("tag_poke_hint", "HintPokeTimer-NotNull");
			return;
		}

		hintPokeTimer = new Timer();

		TimerTask hintTask = new TimerTask(){

			@Override
			public void run() {
				if(gamePause){
					Log.d("tag_poke_hint", "InTimer-GameIsPaused");
				}else{
					Log.d("tag_poke_hint", "In_Timer_task");

					// Each unpaused tick adds one, so lastWordFoundCount counts idle seconds; with
					// WORD_FOUND_LIMIT 30 the poke can fire from the 31st second without a reset.
					userInteractionCount++;
					lastWordFoundCount++;

					Log.d("tag_poke_hint", "usrInteractnCnt - : "+userInteractionCount+" - "+lastWordFoundCount);

					int WORD_FOUND_LIMIT = 30;
					int random = GameData.random.nextInt(100); // should be between 0 and the 100

					Log.d("tag_poke_hint", "Random: "+random);
					Log.d("tag_poke_hint", "WordsToMake:"+GameData.gameWordListHint.size());

					// Poke only if hints are in stock, the player has used a hint before, words
					// remain, and no poke animation is running.
					if((lastWordFoundCount>WORD_FOUND_LIMIT || invalidWordsCnt>=5) && SharedPref.getTotalHints(activity)>0 && SharedPref.getUserHasUsedHints(activity) && GameData.gameWordListHint.size()>0 && !showingAnimation){
						Log.d("tag_poke_hint", "animation_condition_valid");

						if(activity!=null){
							// View work must leave the timer thread, so the animation is posted to
							// the UI thread.
							activity.runOnUiThread(new Runnable() {
								public void run() {
									showHintAnimation();
								}
							});
						}
					}
				}
			}
		};

		//start a timer...
		hintPokeTimer.scheduleAtFixedRate(hintTask, 0, 1000);
	}

	/**
	 * Pulses the hint bar; does nothing if the bar is missing or not visible.
	 */
	private void showHintAnimation(){

		Log.d("tag_poke_hint", "showing hint animation");
		if(hintAndPurchase==null || hintAndPurchase.getVisibility() != View.VISIBLE ){
			return;
		}

		Log.d("tag_poke_hint", "showing hint scale");

		// Counters are reset before animating, so the next tick does not start a second poke.
		resetPokeHintCondition();
		showingAnimation = true;
		// Pivot type 1 is relative to the view itself, so it scales about its centre from 90% to
		// 100%. Repeat mode 2 reverses, and with two repeats the pulse runs three passes of 1000
		// ms, 3000 ms in all.
		ScaleAnimation anim = new ScaleAnimation(0.9f, 1.0f, 0.9f, 1.0f, 1, 0.5f, 1, 0.5f);
		anim.setDuration(1000);
		anim.setRepeatCount(2);
		anim.setRepeatMode(2);
		hintAndPurchase.startAnimation(anim);

		// Created on the UI thread, so the runnable below runs there too.
		android.os.Handler h = new android.os.Handler();
		h.postDelayed(new Runnable() {
			@Override
			public void run() {
				// After 2000 ms the flag is cleared and the counters are reset again, so seconds
				// spent animating do not count toward the next poke.
				showingAnimation = false;
				resetPokeHintCondition();
			}
		}, 2000);
	}

	private void resetPokeHintCondition(){
		lastWordFoundCount =0;
		userInteractionCount = 0;
		invalidWordsCnt = 0;
		showingAnimation = false;
	}

	/**
	 * GRID_TYPE 0, 1 and 2 pick the easy, medium or hard map, keyed by theme name. Any other value
	 * leaves the list empty and the puzzle is generated instead.
	 */
	private void callClassicPuzzleInit(){
		if(GameData.isTimer){
			timerCall();
		}

		//Resett
		GameData.mint = 0;
		GameData.sec = 0;
		GameData.count_no_of_words_play = 0;
		GameData.puzzelList.clear();
		GameData.convasData.clear();		//	reset canvas data

		if(GridData.GRID_TYPE == 0){
			// A null lookup is still added, which makes the list non-empty;
			// setHintsForClassicPuzzles accepts a null entry.
			GameData.puzzelList.add(GameData.easyPuzzel.get(ThemesData.getThemesName(GameData.CURRENT_THEME)));
		}else if(GridData.GRID_TYPE == 1){
			GameData.puzzelList.add(GameData.mediumPuzzel.get(ThemesData.getThemesName(GameData.CURRENT_THEME)));
		}else if(GridData.GRID_TYPE == 2){
			GameData.puzzelList.add(GameData.hardPuzzel.get(ThemesData.getThemesName(GameData.CURRENT_THEME)));
		}

		if(GameData.puzzelList.size() != 0){
			isFirstTimeGameGenerate = true;
			setHintsForClassicPuzzles();
			timerCall();
			progressText.setVisibility(View.GONE);
			init_cells();
			onSetPuzzelInGrid();

			score_text.setText("0/"+GridData.NO_OF_WORDS);
			score_text_story_mode.setText("0/"+GridData.NO_OF_WORDS);
		}else{
			new GameGenerate().execute("");
		}
	}

	/**
	 *This method sets the Word:Hint map from puzzel_word object for all Classic Puzzles
	 * */
	private void setHintsForClassicPuzzles(){
		// Rebuilds GameData.solution as "word__hint" strings from the first puzzle; for example
		// {CAT: pet} gives ["CAT__pet"]. Words and hints must not contain a comma, or they split
		// apart.
		if( GameData.puzzelList.size() >0)
		{
			Puzzle_Word pzlWrd =  GameData.puzzelList.get(0);

			HashMap<String,String> hints = null;
			if(pzlWrd != null)
			{
				hints = pzlWrd.getWordHints();
			}

			// Clearing first also empties the old list object for anyone still holding it.
			GameData.solution.clear();

			Log.d("GameScreen","HintsMap:"+hints);

			String hintsStr = "";
			if(hints!= null){
				Set<String> words = hints.keySet();
				for(String word : words)
				{
					//added hints
					hintsStr = hintsStr+word+"__"+hints.get(word)+",";
				}
			}else{
				Crashlytics.log("CustomLOG:GameScreen:SetClassicHints:NullPointerException:Map is Null, Unable to call KeySet()");
			}

			if(hintsStr.length()>0){
				// Strips every trailing comma, not just one, before splitting.
				while(hintsStr.charAt(hintsStr.length()-1) == ',')
				{
					hintsStr = hintsStr.substring(0, hintsStr.length()-1);
				}
			}

			// With a null or empty hint map the string is "", and split returns [""], so the
			// solution list holds one empty entry.
			String[] solutionArr = hintsStr.split(",");

			GameData.solution = null;
			GameData.solution = new ArrayList<String>(Arrays.asList(solutionArr));
		}
	}
	/** Builds the grid views and binds the row and column references.*/
	private void onCreateGrid(){
		Log.d("GameScreen","onCreateGrid");
		if(activity != null){

			/* Onwards this point, GameMode is identified and handled separately */
			if(GameData.GRID_TYPE == 100 ){


				//based on grid rows & columns dynamic view will be  repeated
				DynamicGrid dynGrid 		=  	new DynamicGrid(GridData.NO_OF_ROWS, GridData.NO_OF_COLUMN);
				View repeater 				=  	dynGrid.createGrid(activity);

				dynGrid.setGridBorder(activity);

				//add the view in the given relative layout
				mainLayout.addView(repeater);

				//assign full Grid Layout object (using tag)
				gridLayout = (LinearLayout)mainLayout.findViewWithTag(DynamicGrid.getRootTag());


				//create row object referances
				for(int rowIdx = 0; rowIdx < GridData.NO_OF_ROWS; rowIdx++)
				{

					//assign each row Layout object (using tag)
					LinearLayout ll = (LinearLayout)mainLayout.findViewWithTag(DynamicGrid.getRowTag(rowIdx));

					Row row = new Row(ll,0,0);

					rows.add(row);

					//create column object referances
					for(int colIdx = 0; colIdx < GridData.NO_OF_COLUMN; colIdx++)
					{
						//Grid element
						TextView txt = (TextView)ll.findViewWithTag(DynamicGrid.getColumnTag(rowIdx, colIdx));

						// Only dynamically built cells get the app's regular typeface here.
						txt.setTypeface(((WordsearchApp)activity.getApplicationContext()).getRegularTypeFace());

						Column column = new Column(txt,0,0);

						cols.add(column);
					}
				}
				Log.d("GameScreen","Size-1051:"+GridData.NO_OF_ROWS+":"+GridData.NO_OF_COLUMN+":"+GridData.GRID_TYPE);
			}
			else
			{
				/*	Onwards this point, Games other then seeds mode will work as follow				*/

				//add layout to the main layout of resource
				LayoutInflater inf = LayoutInflater.from(activity);
				// Inflated with no parent; layout params are supplied when it is added below.
				View v = inf.inflate(GridData.grid_layout_id,null);
				RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
						android.view.ViewGroup.LayoutParams.FILL_PARENT,
						android.view.ViewGroup.LayoutParams.FILL_PARENT);
				mainLayout.addView(v,params);
				//get the grid layout reference from the inflated view
				gridLayout = (LinearLayout)v.findViewById(GridData.grid_id);
				if( gridLayout != null )
				{
					gridLayout.setVisibility(View.VISIBLE);
				}

				//get the grid row reference from main layout of resource
				for(int idx = 0; idx < GridData.NO_OF_ROWS; idx++){
					// Found through the activity, so the inflated layout has to be attached first,
					// which it is above.
					LinearLayout ll = (LinearLayout)activity.findViewById(GridData.grid_row_id[idx]);

					Row row = new Row(ll,0,0);

					rows.add(row);

					//get grid column reference from main layout of resource
					for(int idx1 = 0; idx1 < GridData.NO_OF_COLUMN; idx1++){
						// Cells outside grid_txt_id are skipped, which leaves cols shorter than
						// rows times columns.
						if(idx1 < GridData.grid_txt_id[0].length && idx < GridData.grid_txt_id.length){
							TextView txt = (TextView)activity.findViewById(GridData.grid_txt_id[idx][idx1]);

							Column column = new Column(txt,0,0);

							cols.add(column);
						}
					}
				}
			}


			//clear the question texts
			for(int idx = 0; idx < GridData.NO_OF_WORDS; idx++){
				// question_text_id needs at least NO_OF_WORDS entries.
				TextView queTextView = (TextView)activity.findViewById(MyConstants.question_text_id[idx]);
				if(queTextView != null)
					queTextView.setText("");
			}


			//as per given word count set visibilities of the rows in question grid
			for(int idx = 1; idx < MyConstants.question_view_id.length; idx++){
				LinearLayout linLay = (LinearLayout)activity.findViewById(MyConstants.question_view_id[idx]);

				if(linLay != null)
					linLay.setVisibility(View.VISIBLE);

				if(GridData.NO_OF_WORDS == MyConstants.NO_WORD_WORD_BUFF){
					if( GridData.NO_OF_WORDS/3+1 < idx ){
						if( linLay != null ){
							linLay.setVisibility(View.GONE);
						}
					}
				}else if(GridData.NO_OF_WORDS == MyConstants.NO_WORD_NOOB ){
					if( GridData.NO_OF_WORDS/3+1 < idx ){
						if( linLay != null ){
							linLay.setVisibility(View.GONE);
						}
					}
				}else if(GridData.NO_OF_WORDS == MyConstants.NO_WORD_HALFLING ){
					if( GridData.NO_OF_WORDS/3+1 <= idx ){
						if( linLay != null ){
							linLay.setVisibility(View.GONE);
						}
					}
				}else if(GridData.NO_OF_WORDS == MyConstants.NO_WORD_GRID_7 ){
					if( GridData.NO_OF_WORDS/3+1 <= idx ){
						if( linLay != null ){
							linLay.setVisibility(View.GONE);
						}
					}
				}else if(GridData.NO_OF_WORDS == 14 || GridData.NO_OF_WORDS == 13 ){
					if( GridData.NO_OF_WORDS/3+2 <= idx ){
						if( linLay != null ){
							linLay.setVisibility(View.GONE);
						}
					}
				}
			}


			Log.d("GameScreen","onCreateGrid:finish");
		}else{
			return;
		}
	}
	/** Create Bundles puzzle with CURRENT GameTheme & GRIDType */
	private void onCreateBundlesPuzzle(int index){
		Log.d("GameScreen","onCreateBundlesPuzzle()");

		String p =  "";
		if(GameData.CURRENT_THEME==9){//Halloween
			p = BundledPuzzles.puzzles_halloween[index];
	    }else if(GameData.CURRENT_THEME==8){//Hollywood
	    	p = BundledPuzzles.puzzles_hollywood[index];
	    }else if(GameData.CURRENT_THEME==10){//Christmas
	    	p = BundledPuzzles.puzzles_christmas[index];
	    }else if(GameData.CURRENT_THEME==11){//NewYear
	    	p = BundledPuzzles.puzzles_newYear[index];
	    }else if(GameData.CURRENT_THEME==12){//Valentine
	    	p = BundledPuzzles.puzzles_valentine[index];
	    }else if(GameData.CURRENT_THEME==20){//Blind
	    	p = BundledPuzzles.puzzles_blind[index];
	    }else if(GameData.CURRENT_THEME==22){//Fashion
	    	p = BundledPuzzles.puzzles_fashion[index];
	    }else if(GameData.CURRENT_THEME==23){//Maths
	    	p = BundledPuzzles.puzzles_maths[index];
	    }else if(GameData.CURRENT_THEME==24){//Gardening
	    	p = BundledPuzzles.puzzles_gardening[index];
	    }else if(GameData.CURRENT_THEME==27){//Harvest
	    	p = BundledPuzzles.puzzles_harvest[index];
	    }else if(GameData.CURRENT_THEME==30){//Brands
	    	p = BundledPuzzles.puzzles_brands[index];
	    }else if(GameData.CURRENT_THEME==31){//Season
	    	p = BundledPuzzles.puzzles_season[index];
	    }else if(GameData.CURRENT_THEME==32){//usa
	    	p = BundledPuzzles.puzzles_usa[index];
	    }else if(GameData.CURRENT_THEME==33){//places
	    	p = BundledPuzzles.puzzles_places[index];
	    }else if(GameData.CURRENT_THEME==34){//school
	    	p = BundledPuzzles.puzzles_school[index];
	    }else if(GameData.CURRENT_THEME==36){//olympic
	    	p = BundledPuzzles.puzzles_olympic[index];
	    }else if(GameData.CURRENT_THEME==21){// if Bundled_story themes
	    	if(GameData.CURRENT_STORY ==1){    //if PapaPanov Story
	    		p= BundledPuzzles.papaPanovStory[index];
	    	}else if(GameData.CURRENT_STORY == 2){//if The lady or the Tiger Story
	    		p= BundledPuzzles.lady_or_the_tiger_Story[index];
	    	}else if(GameData.CURRENT_STORY == 3){//if the Valentine Day Story
	    		p= BundledPuzzles.puzzles_valentine_day_Story[index];
	    	}else if(GameData.CURRENT_STORY == 4){//if the Selfish Gaint Story
	    		p= BundledPuzzles.puzzles_selfish_giant_Story[index];
	    	}else if(GameData.CURRENT_STORY == 6){//if the Son of Seven Queens Story
	    		p= BundledPuzzles.puzzles_son_of_seven_queens_story[index];
	    	}else if(GameData.CURRENT_STORY == 5){//if the July 4th Story
	    		p= BundledPuzzles.puzzles_july_4th_Story[index];
	    	} else if(GameData.CURRENT_STORY == 7){//if the Canterville ghost Story
	    		p= BundledPuzzles.puzzles_canterville_ghost_story[index];
	    	} else if(GameData.CURRENT_STORY == 8){//if the Sleepy Hollow Story
	    		p= BundledPuzzles.puzzles_sleepy_hollow_story[index];
	    	}else if(GameData.CURRENT_STORY == 9){//if the GHost Story
	    		p= BundledPuzzles.puzzles_ghost_story[index];
	    	} else if(GameData.CURRENT_STORY == 10){//if the Ghost Cave Story
	    		p= BundledPuzzles.puzzles_ghost_cave_story[index];
	    	}else if(GameData.CURRENT_STORY == 12 && currDynamicStory!=null){//if the dynamic Story
	    		p = currDynamicStory.getLevelContent(index);
	    	}
	    }else if(GameData.CURRENT_THEME==14){//Daily puzzle
	    	Map<String, String> dailyPzlMap = SharedPref.getDailyPzlMap(activity);

			// With no stored map the method returns early and leaves the previous puzzle in
			// GameData.
			if(dailyPzlMap==null){
				Log.d("tag_daily_quest","DailyPuzzle Empty");
				return;
			}

			// Today's entry, keyed in dd-MM-yy form, must be present, or p is null when split.
			String date = CommonUtil.getDate(System.currentTimeMillis(), "dd-MM-yy");

			p =  dailyPzlMap.get(date);
	    }

		//get PuzzleString for puzzleWord list
		String[] parts = p.split(":");

		//get gridSize and wordList from parts
		if(GameData.GRID_TYPE==100){
			// Only dynamic grids take their size from the string; other types keep their preset
			// sizes.
			GridData.NO_OF_ROWS = Integer.parseInt(parts[0].trim());
			GridData.NO_OF_COLUMN = Integer.parseInt(parts[1].trim());
		}

		//for words such as APPLE,GRAPE
		String words = parts[2].trim();
		String arr[] = words.split(",");
		// For example "APPLE,GRAPE" gives 2 words and the question "APPLE  GRAPE  ".
		GridData.NO_OF_WORDS = arr.length; // number of words in current puzzel

		//put wordlist to question map object of puzzle
		mapKey.clear();
		StringBuffer question =  new StringBuffer();
		for(String w : arr){
			question.append(w).append("  ");
			mapKey.add(w);
		}

		String grid = parts[3].trim();
		String arr1[] = grid.split(",");

		String solution = parts[4].trim();
		String arr2[] = solution.split(",");

		String puzzleQuestion = parts[6].trim();

		//NanoTales and EpiStory
		if(GameData.CURRENT_THEME==21||GameData.CURRENT_GAME_THEME == 14){
			// These puzzles need at least eight fields; field 7 is the story text.
			rawStory = parts[7].trim();
			saveRawNanoTales(rawStory, arr);

			// Field 8 is read only for story 5, and only when present.
			if(GameData.CURRENT_STORY == 5 && parts.length>8){
				epigrammatist = parts[8].trim();
			}
		}

		GameData.hintQuestion.clear();
		GameData.hintQuestion.add(puzzleQuestion);

		// The list now holds just this bundled puzzle.
		GameData.puzzelList.clear();
		Puzzle_Word puzzel_word = new Puzzle_Word(arr1, question);

		GameData.puzzelList.add(puzzel_word);

		GameData.solution = new ArrayList<String>(Arrays.asList(arr2));

		Log.d("GameScreen","onCreateBundlesPuzzle:finish");
		return;
	}

}
