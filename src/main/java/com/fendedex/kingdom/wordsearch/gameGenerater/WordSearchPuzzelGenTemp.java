/*
 * Builds one word-search puzzle for a theme and stores it in GameData under the theme name, in the
 * easy, medium or hard map picked by the grid type. The constructor does all the work: it clears
 * the grid, places long words, then short words, and repeats from scratch until both word quotas
 * are met. Each word is anchored at a pivot cell: the first long word at a random empty cell,
 * every later word at a cell that already holds one of its letters. The four place methods then
 * try left-diagonal, right-diagonal, vertical and horizontal runs through that pivot, in both
 * reading directions, with save() and restore() rolling back partial writes. Empty cells hold '0'
 * until putRandom fills them with letters.
 */
package com.fendedex.kingdom.wordsearch.gameGenerater;

import android.util.Log;

import com.fendedex.kingdom.wordsearch.gameutils.GameData;
import com.fendedex.kingdom.wordsearch.gameutils.Puzzle_Word;
import com.fendedex.kingdom.wordsearch.utilities.ClassicThemes;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Random;
import java.util.Vector;

public class WordSearchPuzzelGenTemp {

	
	/**
	 * Cap on word draws per phase; the long-word phase and the short-word phase each get up to 80
	 * random draws, counted in noOfTries, which the constructor resets before each phase.
	 */
	private int maxTries=80;
	private int noOfTries=0;
	
	private int rows,cols;  // size of puzzle grid 4 wordsearch
	/**
	 * A value of -1 in these means "no pivot chosen"; wordPlace2Set and wordPlace1set then pick a
	 * random empty cell and start the word at index 0.
	 */
	private int rowpivot=0,colpivot=0,alpha_index=0; // for calculation of pivot word

	/**
	 * Target counts of short (len1) and long (len2) words; isFormed compares the placed sets
	 * against these.
	 */
	private int noOfWords_len1,noOfWords_len2;
	
	/**
	 * Cells hold '0' while empty and an uppercase-or-theme letter once a word passes through them.
	 */
	public char [][] grid; // game grid
	/**
	 * Snapshot taken by save() before each placement attempt, so restore() can undo the letters of
	 * a half-written word.
	 */
	private char [][] last_saved_grid;
	/**
	 * Row-major flattening of the finished grid: cell (i, j) lands at index i*cols + j, so with 10
	 * columns cell (2,3) is entry 23.
	 */
	private String [] puzzel;
	
	private int placed=0;
	
	private char[] alphabets = { 'A', 'B', 'C', 'D', 'E', 'F', 'G', 'H', 'I','J', 'K', 'L',
			'M', 'N', 'O', 'P', 'Q', 'R', 'S', 'T', 'U', 'V', 'W', 'X', 'Y', 'Z' };

	/**
	 * Final word list for the player, filled and shuffled by print_final_word after both sets are
	 * complete.
	 */
	private  Vector<String> words;
	private  Vector<String> words_len1_set;
	private  Vector<String> words_len2_set;
	
	/**
	 * Candidate pivots for the current word, refilled by calculate_pivot for every word drawn.
	 */
	private ArrayList<CharPosition> arrayCharPosition=new ArrayList<>();
	
	private String[] words_len_5_or_less;
	private String[] words_len_more_than_5;
	/**
	 * Maps each placed word to "row__col__DIR__0", where row and col give the cell of the word's
	 * first letter and DIR is LD, RD, HH or VV.
	 */
	private HashMap<String, String> wordHints=null;

	private boolean tempOneWordPlaced;

	
	
	
	public WordSearchPuzzelGenTemp(ClassicThemes.VirtualGridData virtualGridData,int themeNumber) {
		
		Log.d("tag_pzl_generate","WordSearchPuzzelGenTemp()");

		// Chooses the GameData map the finished puzzle goes into: 0 easy, 1 medium, 2 hard; other
		// values build a puzzle but store it nowhere.
		int difficulty_level=virtualGridData.gridType;
		
		new ThemesData(themeNumber);
		// Short-word pool drawn from by createPuzzleLen1; the long-word pool below is used by
		// createPuzzleLen2.
		words_len_5_or_less=new ThemesData(themeNumber)
				.words_len_5_or_less;
		words_len_more_than_5=new ThemesData(themeNumber)
				.words_len_more_than_5;

		rows=virtualGridData.numOfRows;
		cols=virtualGridData.numOfColumns;
		
		// split the word count into short and long words
		if(virtualGridData.numOfWords==16){
			noOfWords_len1=5;
			noOfWords_len2=11;
		}else if(virtualGridData.numOfWords==12){
			noOfWords_len1=3;
			noOfWords_len2=9;
		}else if(virtualGridData.numOfWords==8){
			noOfWords_len1=3;
			noOfWords_len2=5;
		}

		wordHints=new HashMap<>();

		int count=0;
		// Each pass rebuilds everything from empty grids; the loop only ends once a pass places
		// every required word, so a theme whose words cannot fit keeps retrying.
		do{
			
			grid=new char [rows][cols]; // game grid prepare
			wordHints.clear();

			last_saved_grid=new char[rows][cols]; // last saved grid

			//==============start making grid
			initialize_grid();
			initialise_pivot();
			initialise_words_len1_set();
			initialise_words_len2_set();
			initialise_words();	
			
			// Long words go in first so they get the open grid; short words must then cross
			// letters already present.
			noOfTries=0;
			createPuzzleLen2();
			noOfTries=0;
			createPuzzleLen1();
			//if puzzel is created then close the while look ,keep on trying other wise 
			if(!isFormed()){
				Log.i("wordsearch", "puzzel is not created");
			}else{
				//if formed
				putRandom();
				puzzel=print_final_grid();
				
				print_final_word();//shuffle kore rakhbe words

				//-------------here you can get all the data of Puzzel
				
				StringBuffer question=new StringBuffer();
				// Joins the shuffled words with two spaces after each one, for example "CAT  DOG
				// ".
				for(String data:words){
					question.append(data+"  ");
				}
				Puzzle_Word puzzel_word=new Puzzle_Word(puzzel, question);
				puzzel_word.setWordHints(wordHints);
	
				//take it to GameData.java
				if(difficulty_level==0)
					GameData.easyPuzzel.put(ThemesData.getThemesName(themeNumber), puzzel_word);
				else if(difficulty_level==1)
					GameData.mediumPuzzel.put(ThemesData.getThemesName(themeNumber), puzzel_word);
				else if(difficulty_level==2)
					GameData.hardPuzzel.put(ThemesData.getThemesName(themeNumber), puzzel_word);
				
				
				count++;
			}
		}while (count<1);
		
		wordHints.isEmpty();
	}
	
	//#####################################################################
	
	 /** * initialise grid */
	 private void initialize_grid(){
	  for(int i=0;i<rows;i++){
	   for(int j=0;j<cols;j++){
	    // '0' is the empty marker; every placement check treats any other character as occupied.
	    grid[i][j]='0'; // game grid empty
	    last_saved_grid[i][j]='0';
	   }
	  }
	 }
	 
	private void putRandom() {
		
		for(int i=0;i<rows;i++){
			   for(int j=0;j<cols;j++){
			    
			   	if (grid[i][j]=='0') {
			   		// Picks A to Z uniformly, so filler letters can by chance spell extra copies
			   		// of hidden words.
			   		int index=new Random().nextInt(alphabets.length);
			   		grid[i][j]=alphabets[index];
				}
			   }
			  }
	}

	//##################################################### isFormed
	
	private boolean isFormed() {
		
		// True only when both word sets reached their exact targets within the try limits.
		if(
				words_len2_set.size()==noOfWords_len2 && words_len1_set.size()==noOfWords_len1
				)
		{
			return true;
		}
		
		return false;
	}

	 //***************************************************************************************
	//********************************* RESULT ************************************
	//***************************************************************************************
	
	 /** * print completed grid with random alphabets */ 
	 private String[] print_final_grid(){
	  
	  String[] puzzel=new String[rows*cols];
	  int k=0;
	  for(int i=0;i<rows;i++){
	   for(int j=0;j<cols;j++){
		   // Upper-cases each cell on its own so grid letters from the themes match the uppercase
		   // word list.
		   puzzel[k]=String.valueOf(grid[i][j]).toUpperCase();
		   k++;
	   }System.out.println("");
	  }
	  
	  return puzzel;
	 }
	 
	 private Vector<String> print_final_word(){
		  
		 // Short words are added before long ones, but the shuffle below mixes them, so list order
		 // says nothing about word length.
		 for(int i=0;i<words_len1_set.size();i++){
			 words.add(words_len1_set.elementAt(i).toUpperCase());
		 }
		 
		 for(int i=0;i<words_len2_set.size();i++){
			 words.add(words_len2_set.elementAt(i).toUpperCase());
		 }
		 
		 
		 
		 Collections.shuffle(words); 
	  
	  System.out.println("");
	
	  return words;
	 }
	 
	/**
	 * **************************************** INITIALIZE WORDS len1 SET
	 * *****************************************/

	private void initialise_words_len1_set() {

		words_len1_set = new Vector<>();

	}

	/**
	 * *************************************** INITIALIZE WORDS len2 SET
	 * *****************************************/

	private void initialise_words_len2_set() {

		words_len2_set = new Vector<>();

	}

	/**
	 * *************************************** INITIALIZE WORDS SET
	 * *****************************************/

	private void initialise_words() {

		words = new Vector<>();

	}

	// pivot calculation
	private void initialise_pivot() {

		rowpivot = -1;
		colpivot = -1;
		alpha_index = -1;

	}

	/**
	 * Collects every grid cell that holds a letter of the word, paired with that letter's index in
	 * the word, as possible crossing points. For "CAT" on a grid with an A at (4,6), it records
	 * (4,6,1), so the word would run through that A with C one step before it.
	 */
	private void calculate_pivot(String wordToBePlaced) {
		arrayCharPosition.clear();
		ArrayList<String> singleChar=new ArrayList<>();
		singleChar.addAll(singleWordInString(wordToBePlaced));

		for (int i = 0; i < wordToBePlaced.length(); i++) {

			char alpha = wordToBePlaced.charAt(i);// selected char from string

			 // Matching is by exact char comparison, so a grid letter only serves as a pivot if
			 // its case equals the word's letter.
			 if(singleChar.contains(""+alpha)){
				 // looking for characters in the grids and get pivot point
					for (int j = 0; j < rows; j++) {
						for (int k = 0; k < cols; k++) {
							if (alpha == grid[j][k]) {
								rowpivot = j;
								colpivot = k;
								alpha_index = i;
								
								CharPosition charPosition=new CharPosition(rowpivot, colpivot, alpha_index);
								arrayCharPosition.add(charPosition);

							}
						}
					}
					 singleChar.remove(singleChar);
			 }
		}
	}
	
	
	/**
	 * Returns the word's distinct letters as one-character strings in first-occurrence order,
	 * using a LinkedHashMap to drop repeats; "APPLE" gives A, P, L, E.
	 */
	private  ArrayList<String> singleWordInString(String word) {

		 LinkedHashMap<String, String> linkedHashMap = new LinkedHashMap<>();
		    for (int i = 0; i < word.length(); i++) {
		      String ch = ""+word.charAt(i);
		      linkedHashMap.put(ch, ch);
		    }
		   
		    ArrayList<String> singleWord = new ArrayList<>();
		    for (Map.Entry<String, String> entry : linkedHashMap.entrySet())
		    {
		    	singleWord.add(entry.getValue());
		    }

		return singleWord;
	}
	
	 /**
	  * Tries to lay the word along the top-left to bottom-right diagonal through the pivot, with
	  * the pivot letter at alpha_index. placesForward is how many letters come before the pivot,
	  * placesBackword how many after. Returns true and records an LD hint on success; on failure
	  * the grid is restored to the snapshot taken by the caller's save().
	  */
	 private boolean placeLeftDiagonally(String word, int placesForward,	int placesBackword)
	  {  

		  if(!tempOneWordPlaced)
		  Log.d("tag_pzl_generate","placeLeftDiagonally()");
		  
	    boolean done = true;
	    placed=0;
	    String pos=null;
	    
	    int placesUp=0,x=0,y=0;
	    x=rowpivot;
	    y=colpivot;
	    // placesUp counts cells from the pivot to the edge going up-left; for pivot (2,5) it stops
	    // at (0,3), giving 2.
	    while(x>0 && y>0){
	    	x--;
	    	y--;
	    	placesUp++;
	    }
	    int placesDown=0;
	    x=rowpivot;
	    y=colpivot;
	    while(x<rows-1 && y<cols-1){
	    	x++;
	    	y++;
	    	placesDown++;
	    }
	    
	    if(!tempOneWordPlaced)
	    Log.d("tag_pzl_generate", "placesForward:placesBackword:placesUp:placesDown = "+ placesForward+":"+placesBackword+":"+placesUp+":"+placesDown);
	    
	    // First layout reads down-right: letters before the pivot go up-left, letters after go
	    // down-right. Both sides must fit before any cell is written, so the index arithmetic
	    // below never leaves the grid.
	    if(placesUp>=placesForward && placesDown>=placesBackword ){
		   for (int i = alpha_index-1,x1=rowpivot-1,y1=colpivot-1; i >=0; i--,x1--,y1--)
		    	 {
		       // Any non-empty cell aborts, even one holding the same letter; a word crosses
		       // existing letters only at its pivot.
		       if (grid[x1][y1] != '0')
				 {
				   done=false;
				   restore();
				   break;
				}
		       else {
			    	   grid[x1][y1] = word.charAt(i);
			    	   if (i==0) pos=""+x1+"__"+y1;
			    	   placed++;
				}
			}
		      if(done){
		    	  for (int i = alpha_index+1,x1=rowpivot+1,y1=colpivot+1; i<word.length(); i++,x1++,y1++) {
				
					if (grid[x1][y1] != '0') {
						done=false;
						restore();
						break;
					}
					else{
						grid[x1][y1] = word.charAt(i);
						if (i==0) pos=""+x1+"__"+y1;
						placed++;
					}
				}
		    }
	    }else{
	    	done=false;
	    	restore();
	    }
	    
	    placed=0;

	  
	    
	    // Second layout is the word reversed along the same line: letters before the pivot go
	    // down-right and letters after go up-left, so the room checks swap sides.
	    if(done==false && (placesUp>=placesBackword && placesDown>=placesForward)){
	    	done=true;
	    	 for (int i = alpha_index-1,x1=rowpivot+1,y1=colpivot+1; i >=0; i--,x1++,y1++)
	 	    	 {

	 	       if (grid[x1][y1] != '0')
	 			 {
	 			   done=false;
	 			   restore();
	 			   break;
	 			}
	 	       else {
	 		    	   grid[x1][y1] = word.charAt(i);
	 		    	   if (i==0) pos=""+x1+"__"+y1;
	 		    	   placed++;
	 			}
	 		}
	 	      if(done){
	 	    	  for (int i = alpha_index+1,x1=rowpivot-1,y1=colpivot-1; i<word.length(); i++,x1--,y1--) {

	 				if (grid[x1][y1] != '0') {
	 					done=false;
	 					restore();
	 					break;
	 				}
	 				else{
	 					grid[x1][y1] = word.charAt(i);
	 					if (i==0) pos=""+x1+"__"+y1;
	 					placed++;
	 				}
	 			}
	 	    }
	    }
	    
	    

	      if(done){
	    	  
	    	  // When alpha_index is 0 no loop writes index 0, so the pivot itself is the first
	    	  // letter's cell.
	    	  if(pos==null) pos=rowpivot+"__"+colpivot;
	      	 wordHints.put(word, pos+"__LD__0");
	      
	     }

	    return done;
	  }
	 
	
	 /**
	  * Same scheme as placeLeftDiagonally on the other diagonal, from top-right to bottom-left;
	  * letters before the pivot go up-right in the first layout and down-left in the reversed one.
	  * Success records an RD hint.
	  */
	 private boolean placeRightDiagonally(String word, int placesForward,	int placesBackword)
	  {

		  if(!tempOneWordPlaced)
		  Log.d("tag_pzl_generate","placeRightDiagonally()");
		 
	    boolean done = true;
	    placed=0;
	    String pos=null;

	    //numbers of places available 
	    int placesUp=0,x=0,y=0;
	    x=rowpivot;
	    y=colpivot;
	    // placesUp counts steps up-right to the edge, placesDown steps down-left; each loop stops
	    // at whichever of the row or column limit comes first.
	    while(x>0 && y<cols-1){
	    	x--;
	    	y++;
	    	placesUp++;
	    }
	    int placesDown=0;
	    x=rowpivot;
	    y=colpivot;
	    while(x<rows-1 && y>0){
	    	x++;
	    	y--;
	    	placesDown++;
	    }
	    
	    if(!tempOneWordPlaced)
		    Log.d("tag_pzl_generate", "placesForward:placesBackword:placesUp:placesDown = "+ placesForward+":"+placesBackword+":"+placesUp+":"+placesDown);

	    if(placesUp>=placesForward &&placesDown>=placesBackword){
		   for (int i = alpha_index-1,x1=rowpivot-1,y1=colpivot+1; i >=0; i--,x1--,y1++)
		    	 {

		       if (grid[x1][y1] != '0')
				 {
				   done=false;
				   restore();
				   break;
				}
		       else {
			    	   grid[x1][y1] = word.charAt(i);
			    	   if (i==0) pos=""+x1+"__"+y1;
			    	   placed++;
				}
			}
		      if(done){
		    	  for (int i = alpha_index+1,x1=rowpivot+1,y1=colpivot-1; i<word.length(); i++,x1++,y1--) {

					if (grid[x1][y1] != '0') {
						done=false;
						restore();
						break;
					}
					else{
						grid[x1][y1] = word.charAt(i);
						if (i==0) pos=""+x1+"__"+y1;
						placed++;
					}
				}
		    }
		    }else{
		    	done=false;
		    	restore();
		    }
	    
	    placed=0;
	    
	    
	    // Reversed layout: the room needed on each side swaps, as the earlier letters now run
	    // down-left.
	    if(done==false && (placesUp>=placesBackword && placesDown>=placesForward)){
	    	done=true;
	    	
	    	for (int i = alpha_index-1,x1=rowpivot+1,y1=colpivot-1; i >=0; i--,x1++,y1--) {
				
				if (grid[x1][y1] != '0') {
					done=false;
					restore();
					break;
				}
				else{
					grid[x1][y1] = word.charAt(i);
					if (i==0) pos=""+x1+"__"+y1;
					placed++;
				}
			}
	    	   if(done){
	    	    	  for (int i = alpha_index+1,x1=rowpivot-1,y1=colpivot+1; i<word.length(); i++,x1--,y1++) {

	    				if (grid[x1][y1] != '0') {
	    					done=false;
	    					restore();
	    					break;
	    				}
	    				else{
	    					grid[x1][y1] = word.charAt(i);
	    					if (i==0) pos=""+x1+"__"+y1;
	    					placed++;
	    				}
	    			}
	    	    }
	    	
	    }

	      if(done){
	    	  
	    	  if(pos==null) pos=rowpivot+"__"+colpivot;
	      	 wordHints.put(word, pos+"__RD__0");
	      
	     }

	    return done;
	  }
	 
	 /**
	  * Lays the word along the pivot's row; the first layout reads left to right, the reversed one
	  * right to left. Success records an HH hint.
	  */
	 private boolean placeHorizontally(String word, int placesForward,	int placesBackword)
	  {

		  if(!tempOneWordPlaced)
		  Log.d("tag_pzl_generate","placeHorizontally()");
		  
	    boolean done = true;
	    placed=0;
	    String pos=null;
	    //numbers of places available 
	    int placesUp=0,y=0;
	    // Here placesUp is the number of cells left of the pivot (colpivot) and placesDown those
	    // to its right (cols - 1 - colpivot); in a 10-column grid, pivot column 3 gives 3 and 6.
	    y=colpivot;
	    while(y>0){
	    	y--;
	    	placesUp++;
	    }
	    int placesDown=0;
	    y=colpivot;
	    while(y<cols-1){
	    	y++;
	    	placesDown++;
	    }
	    
	    if(!tempOneWordPlaced)
		    Log.d("tag_pzl_generate", "placesForward:placesBackword:placesUp:placesDown = "+ placesForward+":"+placesBackword+":"+placesUp+":"+placesDown);

	    if(placesUp>=placesForward && placesDown>=placesBackword ){
		   for (int i = alpha_index-1,y1=colpivot-1; i >=0; i--,y1--)
		    	 {

		       if (grid[rowpivot][y1] != '0')
				 {
				   done=false;
				   restore();
				   break;
				}
		       else {
			    	   grid[rowpivot][y1] = word.charAt(i);
			    	   if (i==0) pos=""+rowpivot+"__"+y1;
			    	   placed++;
				}
			}
		      if(done){
		    	  for (int i = alpha_index+1,y1=colpivot+1; i<word.length(); i++,y1++) {

					if (grid[rowpivot][y1] != '0') {
						done=false;
						restore();
						break;
					}
					else{
						grid[rowpivot][y1] = word.charAt(i);
						if (i==0) pos=""+rowpivot+"__"+y1;
						placed++;
					}
				}
		    }
	    }else{
	    	done=false;
	    	restore();
	    }
	    
	    placed=0;
	    
	    
	    // Reversed layout: letters before the pivot go to the right and letters after go to the
	    // left.
	    if(done==false && (placesUp>=placesBackword && placesDown>=placesForward)){
	    	done=true;
	    	for (int i = alpha_index-1,y1=colpivot+1; i >=0; i--,y1++) {

				if (grid[rowpivot][y1] != '0') {
					done=false;
					restore();
					break;
				}
				else{
					grid[rowpivot][y1] = word.charAt(i);
					if (i==0) pos=""+rowpivot+"__"+y1;
					placed++;
				}
			}
	    	 if(done){
		    	  for (int i = alpha_index+1,y1=colpivot-1; i<word.length(); i++,y1--) {

					if (grid[rowpivot][y1] != '0') {
						done=false;
						restore();
						break;
					}
					else{
						grid[rowpivot][y1] = word.charAt(i);
						if (i==0) pos=""+rowpivot+"__"+y1;
						placed++;
					}
				}
		    }
	    }

	      if(done){
	    	  if(pos==null) pos=rowpivot+"__"+colpivot;
	      	 wordHints.put(word, pos+"__HH__0");
	      
	     }

	    return done;
	  }

	 /**
	  * Lays the word along the pivot's column; the first layout reads top to bottom, the reversed
	  * one bottom to top. Success records a VV hint.
	  */
	 private boolean placeVertically(String word, int placesForward,	int placesBackword)
	  {

		 if(!tempOneWordPlaced)
		 Log.d("tag_pzl_generate","placeVertically()");
		 
	    boolean done = true;
	    placed=0;
	    String pos=null;
	    //numbers of places available 
	    int placesUp=0,x=0;
	    // placesUp is rows above the pivot (rowpivot) and placesDown rows below it (rows - 1 -
	    // rowpivot).
	    x=rowpivot;
	    while(x>0){
	    	x--;
	    	placesUp++;
	    }
	    int placesDown=0;
	    x=rowpivot;
	    while(x<rows-1){
	    	x++;
	    	placesDown++;
	    }
	    
		if (!tempOneWordPlaced) {
			Log.d("tag_pzl_generate", "placesForward:placesBackword:placesUp:placesDown = "
							+ placesForward + ":" + placesBackword + ":"
							+ placesUp + ":" + placesDown);
		}
		

	    if(placesUp>=placesForward && placesDown>=placesBackword ){
		   for (int i = alpha_index-1,x1=rowpivot-1,y1=colpivot; i >=0; i--,x1--)
		    	 {

		       if (grid[x1][y1] != '0')
				 {
				   done=false;
				   restore();
				   break;
				}
		       else {
			    	   grid[x1][y1] = word.charAt(i);
			    	   if (i==0) pos=""+x1+"__"+y1;
			    	   placed++;
				}
			}
		      if(done){
		    	  for (int i = alpha_index+1,x1=rowpivot+1,y1=colpivot; i<word.length(); i++,x1++) {

					if (grid[x1][y1] != '0') {
						done=false;
						restore();
						break;
					}
					else{
						grid[x1][y1] = word.charAt(i);
						if (i==0) pos=""+x1+"__"+y1;
						placed++;
					}
				}
		    }
	    }else{
	    	done=false;
	    	restore();
	    }
	    
	    placed=0;
	    
	    
	    // Reversed layout: letters before the pivot go downward and letters after go upward.
	    if(done==false && (placesUp>=placesBackword && placesDown>=placesForward)){
	    	done=true;
	    	for (int i = alpha_index-1,x1=rowpivot+1,y1=colpivot; i >=0; i--,x1++) {
				
				if (grid[x1][y1] != '0') {
					done=false;
					restore();
					break;
				}
				else{
					grid[x1][y1] = word.charAt(i);
					if (i==0) pos=""+x1+"__"+y1;
					placed++;
				}
			}
	    	
	    	 if(done){
		    	  for (int i = alpha_index+1,x1=rowpivot-1,y1=colpivot; i<word.length(); i++,x1--) {

					if (grid[x1][y1] != '0') {
						done=false;
						restore();
						break;
					}
					else{
						grid[x1][y1] = word.charAt(i);
						if (i==0) pos=""+x1+"__"+y1;
						placed++;
					}
				}
		    }
	    	
	    }

	    	
	      if(done){
	    	  
	    	  if(pos==null) pos=rowpivot+"__"+colpivot;
	      	 wordHints.put(word, pos+"__VV__0");
	      
	     }
	    return done;
	  }
	 
	 //#################################################
	 
	private void createPuzzleLen2() {

		Log.d("tag_pzl_generate","createPuzzleLen2()");

		while (words_len2_set.size() < noOfWords_len2)
		{
			if (noOfTries >= maxTries) {
				break;
			}
			noOfTries++;
			// Draws with replacement, so a draw of an already placed word still uses up one of the
			// tries.
			int r = new Random().nextInt(words_len_more_than_5.length);// get word from list by index
			String wordToBePlaced = words_len_more_than_5[r];

			if (!find(words_len2_set, wordToBePlaced)) {
				// The first long word has nothing to cross, so it starts at index 0 from a random
				// empty cell chosen in wordPlace2Set, since the pivot fields are still -1.
				if (words_len2_set.size() == 0) {
					alpha_index = 0;
					wordPlace2Set(wordToBePlaced);// placement check
				} else {
						// first find all the common places
						calculate_pivot(wordToBePlaced);
						// Shuffling varies which crossing is tried first; the loop stops at the
						// first pivot where a layout fits, and a word with no matching letter in
						// the grid is skipped for this draw.
						Collections.shuffle(arrayCharPosition);
						for (CharPosition charPosition : arrayCharPosition) {
							rowpivot=charPosition.getRowpivot();
							colpivot=charPosition.getColpivot();
							alpha_index=charPosition.getAlpha_index();
							
							boolean result=wordPlace2Set(wordToBePlaced);// placement
							if(result)break;
						}
				}
			}
		}

	}

	/**
	 * Places one long word at the current pivot, trying left diagonal, right diagonal, vertical,
	 * then horizontal, each in both reading directions. On success the pivot letter is written and
	 * the word joins words_len2_set; the pivot is reset to -1 either way.
	 */
	private boolean wordPlace2Set(String wordToBePlaced) {

		Log.d("tag_pzl_generate","-------- START -------- "+wordToBePlaced);
		Log.d("tag_pzl_generate","wordPlace2Set()");
		
		// default pivot value 0
		if (alpha_index == -1) {
			alpha_index = 0;
		}
		if (rowpivot == -1 || colpivot == -1) {
			do {
				rowpivot = new Random().nextInt(rows);
				colpivot = new Random().nextInt(cols);
			} while (grid[rowpivot][colpivot] != '0'); // retry while the spot is occupied
		}

		// maximum number of places required in each section
		int places_required_first_section = alpha_index; // start to pivot
		// Letters after the pivot: for "TIGER" with alpha_index 2, two before (T, I) and two after
		// (E, R).
		int places_required_second_section = wordToBePlaced.length() // pivot
																		// point
																		// to
																		// end
				- alpha_index - 1;

		// Must precede the place calls, since every failed layout restores from this snapshot.
		save();

		boolean result = false;

		if (!tempOneWordPlaced)
			Log.d("tag_pzl_generate","wordToBePlaced:alpha_index:rowpivot:colpivot = "+wordToBePlaced+":"+ alpha_index+":"+rowpivot+":"+colpivot);
		result = placeLeftDiagonally(wordToBePlaced, places_required_first_section,
				places_required_second_section);
		if (!result) {
			result = placeRightDiagonally(wordToBePlaced,
					places_required_first_section,
					places_required_second_section);
			if (!result) {
				result = placeVertically(wordToBePlaced,
						places_required_first_section,
						places_required_second_section);
				if (!result) {
					result = placeHorizontally(wordToBePlaced,
							places_required_first_section,
							places_required_second_section);
				}
			}
		}

		if (result) {
			// sats for vald word
			grid[rowpivot][colpivot] = wordToBePlaced.charAt(alpha_index);
			words_len2_set.add(wordToBePlaced);
		} 
		
		initialise_pivot();
		
		return result;
	}

	private void createPuzzleLen1() {

		while (words_len1_set.size() < noOfWords_len1)

		{

			if (noOfTries >= maxTries) {
				break;
			}
			noOfTries++;
			int r = new Random().nextInt(words_len_5_or_less.length);

			String wordToBePlaced = words_len_5_or_less[r];
			// A short word is skipped if already placed (ignoring case) or if it occurs inside any
			// placed long word, such as "ANT" within "ELEPHANT".
			if (!find(words_len1_set, wordToBePlaced)
					&& !findInLargeWords(words_len2_set, wordToBePlaced)) {
					
					// Short words get no random fallback pivot: with no matching letter in the
					// grid, arrayCharPosition is empty and the draw places nothing.
					calculate_pivot(wordToBePlaced);
					for (CharPosition charPosition : arrayCharPosition) {
						rowpivot=charPosition.getRowpivot();
						colpivot=charPosition.getColpivot();
						alpha_index=charPosition.getAlpha_index();
						
						boolean result=wordPlace1set(wordToBePlaced);
						if(result)break;
					}
				}
		}
	}
	

	/**
	 * Short-word twin of wordPlace2Set: same pivot defaults, same direction order and rollback,
	 * but success adds the word to words_len1_set.
	 */
	private boolean wordPlace1set(String wordToBePlaced) {

		// default pivot value 0

		if (alpha_index == -1) {
			alpha_index = 0;
		}
		if (rowpivot == -1 || colpivot == -1) {
			do {
				rowpivot = new Random().nextInt(rows);
				colpivot = new Random().nextInt(cols);

			} while (grid[rowpivot][colpivot] != '0'); // retry while the spot is occupied
		}

		// maximum number of places required in each section
		int places_required_first_section = alpha_index; // start to pivot
		int places_required_second_section = wordToBePlaced.length() // pivot
																		// point
																		// to
																		// end
				- alpha_index - 1;

		save();

		boolean result = false;

		result = placeLeftDiagonally(wordToBePlaced,
				places_required_first_section, places_required_second_section);
		if (!result) {
			result = placeRightDiagonally(wordToBePlaced,
					places_required_first_section,
					places_required_second_section);
			if (!result) {
				result = placeVertically(wordToBePlaced,
						places_required_first_section,
						places_required_second_section);
				if (!result) {
					result = placeHorizontally(wordToBePlaced,
							places_required_first_section,
							places_required_second_section);
				}
			}
		}

		if (result) {
			// sats for vald word
			grid[rowpivot][colpivot] = wordToBePlaced.charAt(alpha_index);
			words_len1_set.add(wordToBePlaced);
		}
		
		initialise_pivot();
		

		return result;
	}
	

/**
 * Case-insensitive equality test against every entry; an empty list gives false.
 */
private boolean find(Vector<String> list, String word) {

	Iterator<String> itr = list.iterator();
	while (itr.hasNext()) {
		String template = itr.next();
		if (template.compareToIgnoreCase(word) == 0) {

			return true;
		}
	}
	return false;
}

/**
 * Case-sensitive substring test: true if the word occurs anywhere inside some entry.
 */
private boolean findInLargeWords(Vector<String> list, String word) {

	boolean result=false;
	
	Iterator<String> itr = list.iterator();
	while (itr.hasNext()) {
		String template = itr.next();
		if (template.contains(word)) {
			result=true;
			break;
		}
	}
	return result;
}
	 
	
	
	/**************************** RESTORE ************************************/
	 private void restore(){
	  // Copies the snapshot back over the whole grid, removing every letter written since the last
	  // save().
	  for(int i=0;i<rows;i++)
	    for(int j=0;j<cols;j++)
	     grid[i][j]=last_saved_grid[i][j];
	 }

	 /**************************** SAVE ************************************/
	  private void save(){
	   for(int i=0;i<rows;i++)
	     for(int j=0;j<cols;j++)
	      last_saved_grid[i][j]=grid[i][j];
	  }

}
