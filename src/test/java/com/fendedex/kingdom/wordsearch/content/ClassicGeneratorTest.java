/*
 * Runs the classic puzzle generator for four themes at each of three difficulties and checks what
 * it produces. Each run reads the finished puzzle back from the GameData map for that difficulty,
 * keyed by theme name. It checks the grid size and the word count, and that every word comes from
 * the theme's two word lists. It also checks, through standsOnLine, that each word stands in the
 * grid from the start cell its hint names, in either sense along the hint's line.
 */
package com.fendedex.kingdom.wordsearch.content;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.fendedex.kingdom.wordsearch.gameGenerater.ThemesData;
import com.fendedex.kingdom.wordsearch.gameGenerater.WordSearchPuzzelGenTemp;
import com.fendedex.kingdom.wordsearch.gameutils.GameData;
import com.fendedex.kingdom.wordsearch.gameutils.Puzzle_Word;
import com.fendedex.kingdom.wordsearch.utilities.ClassicThemes;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

/**
 * The classic generator, driven the way ClassicThemes.generatePuzzel drives it, on the themes
 * whose words come from PuzzelWordData2 (28, 29, 35, 37), for easy, medium and hard.
 */
@RunWith(RobolectricTestRunner.class)
public class ClassicGeneratorTest {

    @Test
    public void everyWordStandsInTheGridAtItsHint() {
        int[] themes = {28, 29, 35, 37};
        // Indexes 0, 1 and 2 line up with the grid type passed to VirtualGridData: easy, medium,
        // hard.
        List<Map<String, Puzzle_Word>> made = Arrays.<Map<String, Puzzle_Word>>asList(
                GameData.easyPuzzel, GameData.mediumPuzzel, GameData.hardPuzzel);
        for (int theme : themes) {
            ThemesData data = new ThemesData(theme);
            List<String> themeWords = new ArrayList<>(Arrays.asList(data.words_len_5_or_less));
            themeWords.addAll(Arrays.asList(data.words_len_more_than_5));
            for (int type = 0; type < 3; type++) {
                ClassicThemes.VirtualGridData grid = new ClassicThemes.VirtualGridData(type);
                // Built only for its effect: the puzzle it makes is read from GameData on the next
                // line, so this must run first on each pass.
                new WordSearchPuzzelGenTemp(grid, theme);
                Puzzle_Word puzzle = made.get(type).get(ThemesData.getThemesName(theme));
                assertNotNull(puzzle);
                assertEquals(grid.numOfRows * grid.numOfColumns, puzzle.puzzelList.length);
                // The word list's text separates words by two spaces.
                String[] words = puzzle.wordList.toString().split("  ");
                assertEquals(grid.numOfWords, words.length);
                for (String word : words) {
                    String where = theme + "/" + type + "/" + word;
                    assertTrue(where, themeWords.contains(word));
                    // The hint is "row__col__DIR__0", the entry GameScreen puts behind the word.
                    String[] hint = puzzle.getWordHints().get(word).split("__");
                    assertTrue(where + " " + Arrays.toString(hint), standsOnLine(puzzle.puzzelList, grid.numOfRows,
                            grid.numOfColumns, word, Integer.parseInt(hint[0]), Integer.parseInt(hint[1]), hint[2]));
                }
            }
        }
    }

    /**
     * The word starts at (row, col) and runs along the hint's line. The generator writes flag 0
     * whichever way along that line it laid the word, so both ways are accepted here.
     */
    private static boolean standsOnLine(String[] cells, int rows, int cols, String word, int row, int col, String dir) {
        // Steps per direction: HH gives (0,1), VV (1,0), RD (1,-1), and LD or any other string
        // (1,1).
        int dr = dir.equals("HH") ? 0 : 1;
        int dc = dir.equals("VV") ? 0 : dir.equals("RD") ? -1 : 1;
        // sense takes 1 and then -1, so the word is tried forward from the start cell and then
        // backward. For example, SUN at 4__4__RD is tried on (4,4),(5,3),(6,2) and then on
        // (4,4),(3,5),(2,6).
        for (int sense = 1; sense >= -1; sense -= 2) {
            boolean ok = true;
            for (int k = 0; k < word.length() && ok; k++) {
                int r = row + sense * dr * k, c = col + sense * dc * k;
                // The bounds tests come first in the && chain, so a step outside the grid ends the
                // attempt before the array is indexed.
                ok = r >= 0 && r < rows && c >= 0 && c < cols && cells[r * cols + c].equals("" + word.charAt(k));
            }
            if (ok) {
                return true;
            }
        }
        return false;
    }
}
