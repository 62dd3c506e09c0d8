package com.fendedex.kingdom.wordsearch.gameGenerater;

import com.fendedex.kingdom.wordsearch.gameutils.GameData;
import com.fendedex.kingdom.wordsearch.gameutils.GridData;
import com.fendedex.kingdom.wordsearch.gameutils.Puzzle_Word;
import com.fendedex.kingdom.wordsearch.util.LogHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Random;
import java.util.Vector;

public class WordSearchPuzzelGen
{
	public int noOfTries = 0;

	public static int maxTries = 80;

	int rowpivot = 0;

	int colpivot = 0;

	int alpha_index = 0;

	int placed = 0;

    public int noOfWords_len1;

    public int noOfWords_len2;

	public Vector<String> words_len2_set;

	public Vector<String> words_len1_set;

	char[] alphabets = { 'A', 'B', 'C', 'D', 'E', 'F', 'G', 'H', 'I', 'J', 'K', 'L', 'M', 'N', 'O', 'P', 'Q', 'R', 'S',
			'T', 'U', 'V', 'W', 'X', 'Y', 'Z' };

	public Vector<String> words;

	public String[] words_len_5_or_less;

	public String[] words_len_more_than_5;

	public int rows;

	public int cols;

	public char[][] grid;

	public char[][] last_saved_grid;

	String[] puzzel;

	// grid cells that match a character of the word currently being placed
	ArrayList<CharPosition> arrayCharPosition = new ArrayList<CharPosition>();

	// word -> start position and direction, used as hints
	private HashMap<String, String> map = null;

	public WordSearchPuzzelGen(int currentTheme)
	{
	
		@SuppressWarnings("unused")
		ThemesData themesData = new ThemesData(currentTheme);

		words_len_5_or_less = new ThemesData(currentTheme).words_len_5_or_less;
		words_len_more_than_5 = new ThemesData(currentTheme).words_len_more_than_5;

		rows = GridData.NO_OF_ROWS;
		cols = GridData.NO_OF_COLUMN;
		// The short and long counts add up to NO_OF_WORDS, for example 5 + 11 = 16. Any other
		// value leaves both counts at 0, and isFormed() then accepts a grid with no words.
		if (GridData.NO_OF_WORDS == 16)
		{
			noOfWords_len1 = 5;
			noOfWords_len2 = 11;
		}
		else if (GridData.NO_OF_WORDS == 12)
		{
			noOfWords_len1 = 3;
			noOfWords_len2 = 9;
		}
		else if (GridData.NO_OF_WORDS == 8)
		{
			noOfWords_len1 = 3;
			noOfWords_len2 = 5;

		}
		int total = 0;
		
		map = new HashMap<String, String>();
		// A failed round starts again with a fresh empty grid and empty word sets. The loop has no
		// limit of its own and ends only once one puzzle is formed.
		do
		{
			noOfTries = 0;
			map.clear();
			grid = new char[rows][cols];
			last_saved_grid = new char[rows][cols];

			initialize_grid();
			initialise_pivot();
			initialise_words_len1_set();
			initialise_words_len2_set();
			initialise_words();

			createPuzzleLen2();
			noOfTries = 0;
			createPuzzleLen1();

			boolean puzzelCreated = isFormed();

			if (!puzzelCreated)
			{
				LogHelper.i("wordsearch", "puzzel is not created");
				continue;
			}

			else
			{
				// Filler letters go in only after all words are placed, because placement treats
				// '0' as the only free cell.
				putRandom();
				puzzel = print_final_grid();

				print_final_word();

				StringBuffer question = new StringBuffer();
				for (String data : words)
				{
					question.append(data + "  ");
				}
				Puzzle_Word puzzel_word = new Puzzle_Word(puzzel, question);
				puzzel_word.setWordHints(map);


				GameData.puzzelList.add(puzzel_word);

				
				// Stored under the name of GameData.CURRENT_THEME, replacing any puzzle already
				// kept for that theme at this grid type.
				if (GridData.GRID_TYPE == 0)
				{
					if (GameData.easyPuzzel.containsKey(ThemesData.getThemesName(GameData.CURRENT_THEME)))
					{
						GameData.easyPuzzel.remove(ThemesData.getThemesName(GameData.CURRENT_THEME));
					}
					GameData.easyPuzzel.put(ThemesData.getThemesName(GameData.CURRENT_THEME), puzzel_word);

				}
				else if (GridData.GRID_TYPE == 1)
				{
					if (GameData.mediumPuzzel.containsKey(ThemesData.getThemesName(GameData.CURRENT_THEME)))
					{
						GameData.mediumPuzzel.remove(ThemesData.getThemesName(GameData.CURRENT_THEME));
					}
					GameData.mediumPuzzel.put(ThemesData.getThemesName(GameData.CURRENT_THEME), puzzel_word);
				}
				else if (GridData.GRID_TYPE == 2)
				{
					if (GameData.hardPuzzel.containsKey(ThemesData.getThemesName(GameData.CURRENT_THEME)))
					{
						GameData.hardPuzzel.remove(ThemesData.getThemesName(GameData.CURRENT_THEME));
					}
					GameData.hardPuzzel.put(ThemesData.getThemesName(GameData.CURRENT_THEME), puzzel_word);
				}

				total++;

				LogHelper.i("eclipse", "word=" + question);
			}

			if (total == 1)
			{
				LogHelper.e("", "");
			}

		}
		while (total < 1);

		int k = 0;
		int i = k + 1;
		map.isEmpty();

		LogHelper.e("", "");

	}

	void initialize_grid()
	{
		for (int i = 0; i < rows; i++)
		{
			for (int j = 0; j < cols; j++)
			{
				// '0' marks an empty cell everywhere in this class.
				grid[i][j] = '0';
				last_saved_grid[i][j] = '0';
			}
		}
	}

	void putRandom()
	{
		for (int i = 0; i < rows; i++)
		{
			for (int j = 0; j < cols; j++)
			{
				if (grid[i][j] == '0')
				{

					grid[i][j] = alphabets[new Random().nextInt(alphabets.length)];
				}
			}
		}
	}

	/**
	 * Both sets must be exactly full. A round cut short by maxTries fails here.
	 */
	boolean isFormed()
	{
		boolean formed = true;
		if (words_len2_set.size() != noOfWords_len2)
			formed = false;
		else
		{
			if (words_len1_set.size() != noOfWords_len1)
				formed = false;
		}
		return formed;
	}

	public String[] print_final_grid()
	{
		int i=0;
		// Flattened row by row: cell (row, col) lands at row * cols + col, so (2,3) in a 10-column
		// grid is index 23.
		String[] puzzel=new String[rows*cols];
		for (int j = 0; j < rows; j++)
		{
			
			for (int k = 0; k < cols; k++)
			{
				puzzel[i]=String.valueOf(grid[j][k]).toUpperCase();
				i++;
			}
			System.out.println("");
		}
		return puzzel;
	}

	/**
	 * Short words first, then long ones, all uppercased, then shuffled. It appends to words, so
	 * words must be re-created each round.
	 */
	Vector<String> print_final_word()
	{
		int i;

		for (i = 0; i < words_len1_set.size(); i++)
		{
			words.add(words_len1_set.elementAt(i).toUpperCase());
		}

		for (i = 0; i < words_len2_set.size(); i++)
		{
			words.add(words_len2_set.elementAt(i).toUpperCase());
		}

		Collections.shuffle(words);

		System.out.println("");
		return words;
	}

	void initialise_words_len1_set()
	{
		words_len1_set = new Vector<String>();
	}

	void initialise_words_len2_set()
	{
		words_len2_set = new Vector<String>();
	}

	void initialise_words()
	{
		words = new Vector<String>();
	}

	void initialise_pivot()
	{
		rowpivot = -1;
		colpivot = -1;
		alpha_index = -1;
	}

	/**
	 * Collects into arrayCharPosition every cell of the grid that holds a
	 * character of the word, together with the index of that character in the
	 * word, so the word can be placed crossing already placed words.
	 *
	 * @param word
	 *            the word to be cross placed in the grid.
	 */
	void calculate_pivot(String word)
	{
		arrayCharPosition.clear();

		ArrayList<String> singleChar = new ArrayList<String>();

		singleChar.addAll(singleWordInString(word));

		// Every index of the word is checked, so a letter that repeats in the word yields one
		// entry per occurrence for each matching cell.
		for (int i = 0; i < word.length(); i++)
		{
			char alpha = word.charAt(i);

			// check the contains method as it should be contained and not
			// matched
			if (singleChar.contains(alpha + ""))
			{
				for (int j = 0; j < rows; j++)
				{
					for (int k = 0; k < cols; k++)
					{
						// Exact char comparison, so the word's letters must match the grid's case.
						if (alpha == grid[j][k])
						{
							rowpivot = j;
							colpivot = k;
							alpha_index = i;

							// create an array list to hold all these to place
							// the word one by one
							CharPosition charPosition = new CharPosition(rowpivot, colpivot, alpha_index);

							arrayCharPosition.add(charPosition);

						}
					}
				}
				singleChar.remove(singleChar);
			}
		}

	}

	/**
	 * returns all the single chars present in a string.
	 */
	public ArrayList<String> singleWordInString(String word)
	{

		LinkedHashMap<String, String> linkedHashMap = new LinkedHashMap<String, String>();
		for (int i = 0; i < word.length(); i++)
		{
			String ch = word.charAt(i) + "";

			linkedHashMap.put(ch, ch);
		}

		ArrayList<String> singleWord = new ArrayList<String>();
		for (Map.Entry<String, String> entry : linkedHashMap.entrySet())
		{
			singleWord.add(entry.getValue());
		}

		return singleWord;

	}

	/**
	 * Lays the word on the top-left to bottom-right diagonal through the pivot, with the letter at
	 * alpha_index on the pivot. first_section and second_section are the letter counts before and
	 * after it. Every written cell must hold '0'. It tries forward first, then reversed, and on
	 * success stores the hint "row__col__LD__0" for the word.
	 */
	boolean placeLeftDiagonally(String word, int first_section, int second_section)
	{
		boolean done = true;
		placed = 0;

		String pos = null;

		int possible_places_in_first_section = 0;

		int x = rowpivot;
		int y = colpivot;

		// Counts steps to the grid edge, not free cells. A pivot at (2,3) gives min(2,3) = 2.
		while (x > 0 && y > 0)
		{

			x--;
			y--;

			possible_places_in_first_section++;
		}
		int possible_places_in_second_section = 0;

		x = rowpivot;
		y = colpivot;

		while (x < rows - 1 && y < cols - 1)
		{

			x++;
			y++;

			possible_places_in_second_section++;
		}
		if (possible_places_in_first_section >= first_section
				&& possible_places_in_second_section >= second_section)
		{

			// Walks up-left from the pivot for word indexes alpha_index-1 down to 0. The count
			// check above keeps every step inside the grid, because it counts steps to the edge.
			// Free cells are checked only here, while writing.
			for (int i = alpha_index - 1, x_ = rowpivot, y_ = colpivot; i >= 0;)
			{
				x_--;
				y_--;

				if (grid[x_][y_] != '0')
				{
					done = false;
					restore();
					break;
				}
				else
				{
					grid[x_][y_] = word.charAt(i);
					placed++;
				}

				if (i == 0)
				{
					// pos ends on the cell of the word's first letter. When alpha_index is 0 this
					// loop does not run, and the pivot is used below instead.
					pos = x_ + "__" + y_;
				}
				i--;
			}
			if (done)
			{
				for (int i = alpha_index + 1, x_ = rowpivot, y_ = colpivot; i < word.length();)
				{
					x_++;
					y_++;
					if (grid[x_][y_] != '0')
					{
						done = false;
						restore();
						break;
					}
					else
					{
						grid[x_][y_] = word.charAt(i);
						placed++;
					}
					if (i == 0)
					{
						pos = x_ + "__" + y_;
					}
					i++;
				}
			}
		}
		else
		{
			// then it can only be placed in the opposite direction.
			done = false;
			restore();

		}

		/*
		 * CODE FOR PLACING IN THE REVERSE DIRECTION
		 */
		placed = 0;
		// A reversed word reads backward along the same line, so the cells each side must hold are
		// swapped. The letters before alpha_index go down-right and the rest go up-left. Example:
		// a 5-letter word with alpha_index 1 needs 1 cell up-left forward, but 3 cells up-left
		// reversed.
		if (done == false && possible_places_in_first_section >= second_section
				&& possible_places_in_second_section >= first_section)
		{
			done = true;
			// reverse the code now
			for (int i = alpha_index - 1, x_ = rowpivot, y_ = colpivot; i >= 0;)
			{
				x_++;
				y_++;

				if (grid[x_][y_] != '0')
				{
					done = false;
					restore();
					break;
				}

				else
				{
					grid[x_][y_] = word.charAt(i);
					placed++;
				}

				if (i == 0)
				{
					pos = x_ + "__" + y_;
				}
				i--;
			}

			// reverse both the directions
			if (done)
			{
				for (int i = alpha_index + 1, x_ = rowpivot, y_ = colpivot; i < word.length();)
				{
					x_--;
					y_--;
					if (grid[x_][y_] != '0')
					{
						done = false;
						restore();
						break;
					}
					else
					{
						grid[x_][y_] = word.charAt(i);
						placed++;
					}

					if (i == 0)
					{
						pos = x_ + "__" + y_;
					}
					i++;
				}
			}

		}

		if (done == true)
		{
			if (pos == null)
				pos = rowpivot + "__" + colpivot;
			// The tag names only the axis. A reversed placement gets the same tag, with pos still
			// on the first letter's cell.
			String value = pos + "__LD__0";
			map.put(word, value);
		}
		return done;
	}

	/**
	 * Same scheme on the top-right to bottom-left diagonal, tagged RD.
	 */
	boolean placeRightDiagonally(String word, int first_section, int second_section)
	{
		boolean done = true;
		placed = 0;

		String pos = null;

		int possible_places_in_first_section = 0;

		// this is for the first section
		int x = rowpivot;
		int y = colpivot;

		while (x > 0 && y < cols - 1)
		{

			x--;
			y++;

			possible_places_in_first_section++;
		}

		int possible_places_in_second_section = 0;

		// this is for the second section
		x = rowpivot;
		y = colpivot;

		while (x < rows - 1 && y > 0)
		{

			x++;
			y--;

			possible_places_in_second_section++;
		}

		if (possible_places_in_first_section >= first_section
				&& possible_places_in_second_section >= second_section)
		{

			for (int index = alpha_index - 1, x_ = rowpivot, y_ = colpivot; index >= 0;)
			{
				x_--;
				y_++;

				if (grid[x_][y_] != '0')
				{
					done = false;
					restore();
					break;
				}
				else
				{
					grid[x_][y_] = word.charAt(index);
					placed++;
				}

				if (index == 0)
				{
					pos = x_ + "__" + y_;
				}
				index--;
			}
			if (done)
			{
				for (int index_ = alpha_index + 1, x_ = rowpivot, y_ = colpivot; index_ < word.length();)
				{
					x_++;
					y_--;
					if (grid[x_][y_] != '0')
					{
						done = false;
						restore();
						break;
					}
					else
					{
						grid[x_][y_] = word.charAt(index_);
						placed++;
					}
					if (index_ == 0)
					{
						pos = x_ + "__" + y_;
					}
					index_++;
				}
			}

		}

		else
		{
			// the first section is not able to accommodate the required no
			// of places
			done = false;

			// put it in reverse as well
			restore();

		}

		placed = 0;

		/*
		 * CODE FOR PLACING IN THE REVERSE DIRECTION
		 */

		if (done == false && possible_places_in_first_section >= second_section
				&& possible_places_in_second_section >= first_section)
		{
			done = true;
			// reverse the code now
			for (int index = alpha_index - 1, x_ = rowpivot, y_ = colpivot; index >= 0;)
			{
				x_++;
				y_--;

				if (grid[x_][y_] != '0')
				{
					done = false;
					restore();
					break;
				}

				else
				{
					grid[x_][y_] = word.charAt(index);
					placed++;
				}

				if (index == 0)
				{
					pos = x_ + "__" + y_;
				}
				index--;
			}

			// reverse both the directions
			if (done)
			{
				for (int index_ = alpha_index + 1, x_ = rowpivot, y_ = colpivot; index_ < word.length();)
				{
					x_--;
					y_++;
					if (grid[x_][y_] != '0')
					{
						done = false;
						restore();
						break;
					}
					else
					{
						grid[x_][y_] = word.charAt(index_);
						placed++;
					}

					if (index_ == 0)
					{
						pos = x_ + "__" + y_;
					}
					index_++;
				}
			}

		}

		if (done == true)
		{
			if (pos == null)
				pos = rowpivot + "__" + colpivot;
			String value = pos + "__RD__0";
			map.put(word, value);
		}
		return done;
	}

	/**
	 * Same scheme along the pivot's row, counting only columns, tagged HH.
	 */
	boolean placeHorizontally(String word, int first_section, int second_section)
	{
		boolean done = true;
		placed = 0;
		String pos = null;

		int possible_places_in_first_section = 0;

		// this is for the first section
		int y = colpivot;

		while (y > 0)
		{
			y--;
			possible_places_in_first_section++;
		}

		int possible_places_in_second_section = 0;

		// this is for the second section
		y = colpivot;

		while (y < cols - 1)
		{

			y++;

			possible_places_in_second_section++;
		}

		if (possible_places_in_first_section >= first_section
				&& possible_places_in_second_section >= second_section)
		{

			for (int index = alpha_index - 1, y_ = colpivot; index >= 0;)
			{
				y_--;

				if (grid[rowpivot][y_] != '0')
				{
					done = false;
					restore();
					break;
				}
				else
				{
					grid[rowpivot][y_] = word.charAt(index);
					placed++;
				}

				if (index == 0)
				{
					pos = rowpivot + "__" + y_;
				}
				index--;
			}
			if (done)
			{
				for (int index_ = alpha_index + 1, y_ = colpivot; index_ < word.length();)
				{
					y_++;

					if (grid[rowpivot][y_] != '0')
					{
						done = false;
						restore();
						break;
					}
					else
					{
						grid[rowpivot][y_] = word.charAt(index_);
						placed++;
					}

					if (index_ == 0)
					{
						pos = rowpivot + "__" + y_;
					}
					index_++;
				}
			}

		}

		else
		{
			// the first section is not able to accommodate the required no
			// of places
			done = false;
			restore();

		}

		placed = 0;

		/*
		 * CODE FOR PLACING IN THE REVERSE DIRECTION
		 */

		if (done == false && possible_places_in_first_section >= second_section
				&& possible_places_in_second_section >= first_section)
		{
			done = true;
			// reverse the code now
			for (int index = alpha_index - 1, y_ = colpivot; index >= 0;)
			{

				y_++;

				if (grid[rowpivot][y_] != '0')
				{
					done = false;
					restore();
					break;
				}

				else
				{
					grid[rowpivot][y_] = word.charAt(index);
					placed++;
				}

				if (index == 0)
				{
					pos = rowpivot + "__" + y_;
				}
				index--;
			}

			// reverse both the directions
			if (done)
			{
				for (int index_ = alpha_index + 1, y_ = colpivot; index_ < word.length();)
				{

					y_--;
					if (grid[rowpivot][y_] != '0')
					{
						done = false;
						restore();
						break;
					}
					else
					{
						grid[rowpivot][y_] = word.charAt(index_);
						placed++;
					}

					if (index_ == 0)
					{
						pos = rowpivot + "__" + y_;
					}
					index_++;
				}
			}

		}

		if (done == true)
		{
			if (pos == null)
				pos = rowpivot + "__" + colpivot;
			String value = pos + "__HH__0";
			map.put(word, value);
		}
		return done;
	}

	/**
	 * Same scheme along the pivot's column, counting only rows, tagged VV.
	 */
	boolean placeVertically(String word, int first_section, int second_section)
	{
		boolean done = true;
		placed = 0;

		String pos = null;

		int possible_places_in_first_section = 0;

		int x = rowpivot;

		while (x > 0)
		{

			x--;

			possible_places_in_first_section++;
		}
		int possible_places_in_second_section = 0;

		x = rowpivot;

		while (x < rows - 1)
		{

			x++;
			possible_places_in_second_section++;
		}
		if (possible_places_in_first_section >= first_section
				&& possible_places_in_second_section >= second_section)
		{

			for (int i = alpha_index - 1, x_ = rowpivot; i >= 0;)
			{
				x_--;

				if (grid[x_][colpivot] != '0')
				{
					done = false;
					restore();
					break;
				}
				else
				{
					grid[x_][colpivot] = word.charAt(i);
					placed++;
				}

				if (i == 0)
				{
					pos = x_ + "__" + colpivot;
				}
				i--;
			}
			if (done)
			{
				for (int i = alpha_index + 1, x_ = rowpivot; i < word.length();)
				{
					x_++;
					if (grid[x_][colpivot] != '0')
					{
						done = false;
						restore();
						break;
					}
					else
					{
						grid[x_][colpivot] = word.charAt(i);
						placed++;
					}
					if (i == 0)
					{
						pos = x_ + "__" + colpivot;
					}
					i++;
				}
			}
		}
		else
		{
			// then it can only be placed in the opposite direction.
			done = false;
			restore();

		}

		/*
		 * CODE FOR PLACING IN THE REVERSE DIRECTION
		 */
		placed = 0;
		if (done == false && possible_places_in_first_section >= second_section
				&& possible_places_in_second_section >= first_section)
		{
			done = true;
			// reverse the code now
			for (int i = alpha_index - 1, x_ = rowpivot; i >= 0;)
			{
				x_++;

				if (grid[x_][colpivot] != '0')
				{
					done = false;
					restore();
					break;
				}

				else
				{
					grid[x_][colpivot] = word.charAt(i);
					placed++;
				}

				if (i == 0)
				{
					pos = x_ + "__" + colpivot;
				}
				i--;
			}

			// reverse both the directions
			if (done)
			{
				for (int i = alpha_index + 1, x_ = rowpivot; i < word.length();)
				{
					x_--;
					
					if (grid[x_][colpivot] != '0')
					{
						done = false;
						restore();
						break;
					}
					else
					{
						grid[x_][colpivot] = word.charAt(i);
						placed++;
					}

					if (i == 0)
					{
						pos = x_ + "__" + colpivot;
					}
					i++;
				}
			}

		}

		if (done == true)
		{
			if (pos == null)
				pos = rowpivot + "__" + colpivot;
			String value = pos + "__VV__0";
			map.put(word, value);
		}
		return done;
	}

	void createPuzzleLen2()
	{
		// Every draw costs a try, including duplicates and words that fit nowhere. After maxTries
		// draws the set may still be short, and isFormed() then rejects the round.
		while (words_len2_set.size() < noOfWords_len2 && noOfTries < maxTries)
		{
			noOfTries++;

			String wordToBePlaced = words_len_more_than_5[new Random().nextInt(words_len_more_than_5.length)];

			// check if it already exists in words_len2_set ??
			if (!find(words_len2_set, wordToBePlaced))
			{
				// now for the first word to be placed in the grid.
				// (there is no word available in arraylist
				// 'words_len2_set' just before)
				if (words_len2_set.size() == 0)
				{
					// the first word goes to a random empty cell
					alpha_index = 0;
					wordPlace2Set(wordToBePlaced);

				}

				else
				{
					// need to calculate the pivot
					calculate_pivot(wordToBePlaced);

					// Shuffled so that crossings are not always tried from the top-left cell or
					// the word's first matching letter.
					Collections.shuffle(arrayCharPosition);

					for (CharPosition charPosition : arrayCharPosition)
					{
						rowpivot = charPosition.getRowpivot();
						colpivot = charPosition.getColpivot();
						alpha_index = charPosition.getAlpha_index();

						// now let the pivot generator function find out the
						// best place be it the up/dwon/right/left.
						boolean result = wordPlace2Set(wordToBePlaced);

						if (result == true)
						{
							break;
							// end this loop as the word_len2 set word is placed
						}

					}

				}

			}

		}
	}

	public boolean wordPlace2Set(String wordToBePlaced)
	{

		if (alpha_index == -1)
		{
			alpha_index = 0;
		}

		// -1 means no crossing was computed. A start cell is then drawn at random until an empty
		// one turns up, which never ends if the grid has no '0' cell.
		if (rowpivot == -1 || colpivot == -1)
		{
			// these were not calculated by calculate_pivot() so they will be
			// -1. We will take the value of rowpivot and colpivot randomly
			do
			{
				rowpivot = new Random().nextInt(rows);
				colpivot = new Random().nextInt(cols);
			}
			while (grid[rowpivot][colpivot] != '0');

		}

		// Letters needed on each side of the pivot. Example: "PLANET" pivoting on its 'A'
		// (alpha_index 2) needs 2 before and 6 - 2 - 1 = 3 after.
		int places_required_first_section = alpha_index;
		int places_required_second_section = wordToBePlaced.length() - alpha_index - 1;

		// Snapshot taken before any direction is tried. Every place method calls restore() when it
		// fails, so a partly written word is rolled back to this state before the next direction
		// starts.
		save();

		// now trying to place the word in the grid
		boolean result = placeLeftDiagonally(wordToBePlaced, places_required_first_section,
				places_required_second_section);

		if (result == false)
		{
			// the word could not be placed in the LELFT DIAGONALLY, trying to
			// place in the RIGHT SIDE NOW
			result = placeRightDiagonally(wordToBePlaced, places_required_first_section,
					places_required_second_section);

			if (result == false)
			{
				// the word could not be formed in right diagonl ,trying the
				// vertical formation now
				// place vertically
				result = placeVertically(wordToBePlaced, places_required_first_section,
						places_required_second_section);

				if (result == false)
				{
					// place horizontally
					result = placeHorizontally(wordToBePlaced, places_required_first_section,
							places_required_second_section);
				}

			}

		}

		// a word is directly added to the words set without waiting for all the
		// 'em to be placed'
		if (result)
		{
			// The place methods never write the pivot cell, so the letter is put there here. For a
			// crossing word the cell already holds that letter. For the first long word it was an
			// empty cell.
			grid[rowpivot][colpivot] = wordToBePlaced.charAt(alpha_index);
			words_len2_set.add(wordToBePlaced);

			StringBuffer question = new StringBuffer("");
			for (String data : words_len2_set)
			{
				question.append(data + "  ");
			}

			LogHelper.e("###fl", "wordPlace2Set: " + question);
		}

		// need to set all the values to -1 so that the new word to be placed
		// can calculate the place where to be placed
		initialise_pivot();
		return result;
	}

	/**
	 * Short words get no free placement. They go only where they cross a letter already in the
	 * grid, and a word with no matching letter just uses up a try.
	 */
	void createPuzzleLen1()
	{
		while (words_len1_set.size() < noOfWords_len1 && noOfTries < maxTries)
		{
			noOfTries++;
			String wordToBePlaced = words_len_5_or_less[new Random().nextInt(words_len_5_or_less.length)];

			// skip words already placed or contained in a placed longer word
			if (find(words_len1_set, wordToBePlaced)||findInLargeWords(words_len2_set, wordToBePlaced))
			{
				continue;
			}
			// Calculate pivot again.
			calculate_pivot(wordToBePlaced);

			for (CharPosition charPosition : arrayCharPosition)
			{
				rowpivot = charPosition.getRowpivot();
				colpivot = charPosition.getColpivot();
				alpha_index = charPosition.getAlpha_index();

				// now let the pivot generator function find out the best place
				// be it the up/dwon/right/left.
				boolean result = wordPlace1set(wordToBePlaced);

				if (result == true)
				{
					break;
					// end this loop as the word_len1 set word is placed
				}
			}

		}
	}

	public boolean wordPlace1set(String wordToBePlaced)
	{

		boolean result = false;

		if (alpha_index == -1)
		{
			alpha_index = 0;
		}

		if (rowpivot == -1 || colpivot == -1)
		{
			// these were not calculated by calculate_pivot() so they will
			// be -1. We will take the value of rowpivot and colpivot randomly
			do
			{
				rowpivot = new Random().nextInt(rows);
				colpivot = new Random().nextInt(cols);
			}
			while (grid[rowpivot][colpivot] != '0');

		}

		int places_required_first_section = alpha_index;
		int places_required_second_section = wordToBePlaced.length() - alpha_index - 1;

		save();

		// now trying to place the word in the grid

		// place diagonally
		result = placeLeftDiagonally(wordToBePlaced, places_required_first_section, places_required_second_section);

		if (result == false)

		{

			// the word could not be placed in the LELFT DIAGONALLY, trying to
			// place in the RIGHT SIDE NOW
			result = placeRightDiagonally(wordToBePlaced, places_required_first_section,
					places_required_second_section);

			if (result == false)

			{

				// the word could not be formed in right diagonl ,trying the
				// vertical formation now
				// place vertically
				result = placeVertically(wordToBePlaced, places_required_first_section,
						places_required_second_section);

				if (result == false)

				{
					// place horizontally
					result = placeHorizontally(wordToBePlaced, places_required_first_section,
							places_required_second_section);
				}

			}

		}

		// a word is directly added to the words set without waiting for all the
		// 'em to be placed'
		if (result)
		{
			// means word 'word' placed, so adding to word set.
			grid[rowpivot][colpivot] = wordToBePlaced.charAt(alpha_index);
			words_len1_set.add(wordToBePlaced);
		}

		// need to set all the values to -1 so that the new word to be placed
		// can calculate the place where to be placed
		initialise_pivot();
		return result;
	}

	/**
	 * Duplicate check that ignores case.
	 */
	boolean find(Vector<String> vString, String word)
	{
		boolean result = false;
		for (String string : vString)
		{
			if (string.compareToIgnoreCase(word) == 0)
			{
				result = true;
				break;
			}
		}
		return result;
	}

	
	boolean findInLargeWords(Vector<String> vString, String word)
	{
		boolean result = false;
		for (String string : vString)
		{
			if (string.contains(word))
			{
				result = true;
				break;
			}
		}
		return result;
	}
	
	
	/**
	 * Copies back the whole grid from the snapshot taken by save().
	 */
	void restore()
	{
		for (int i = 0; i < rows; i++)
		{
			for (int j = 0; j < cols; j++)
			{
				grid[i][j] = last_saved_grid[i][j];
			}
		}
	}

	void save()
	{
		for (int i = 0; i < rows; i++)
		{
			for (int j = 0; j < cols; j++)
			{
				last_saved_grid[i][j] = grid[i][j];
			}
		}
	}

}
