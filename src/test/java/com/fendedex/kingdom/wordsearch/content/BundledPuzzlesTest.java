/*
 * Checks every bundled level string against the grid it is played on. Three sources are walked in
 * turn: the fixed blind and themed packs, the static stories, and the story files reached from the
 * home-screen resource. Each level goes through assertLevel, which splits it on ':' and checks the
 * grid size. It also checks that words, solutions and hints line up one to one, that each word
 * scores above zero in the shared Score singleton, and that each word's letters sit in the grid
 * along its solution's line. Score is filled as levels are checked, so tearDown destroys it.
 */
package com.fendedex.kingdom.wordsearch.content;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.fendedex.kingdom.wordsearch.R;
import com.fendedex.kingdom.wordsearch.gameutils.GridData;
import com.fendedex.kingdom.wordsearch.gameutils.Score;
import com.fendedex.kingdom.wordsearch.story.PackItem;
import com.fendedex.kingdom.wordsearch.story.StaticStoriesHelper;
import com.fendedex.kingdom.wordsearch.story.Story;
import com.fendedex.kingdom.wordsearch.story.StoryPuzzle;
import com.fendedex.kingdom.wordsearch.util.CommonUtil;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

/**
 * Every level of the blind packs, the static stories and the bundled story files, split the way
 * GameScreen.onCreateBundlesPuzzle splits it, on the grid that level is played on.
 */
@RunWith(RobolectricTestRunner.class)
public class BundledPuzzlesTest {

    @After
    public void tearDown() {
        // assertLevel puts every checked word into the Score singleton; destroying it keeps those
        // entries from reaching the next test in the same run.
        Score.getInstance().destroyInstance();
    }

    @Test
    public void everyLevelParsesAndEachWordStandsWhereItsSolutionSays() {
        // packs with the grid BlindPacksScreen (0) or PuzzleListScreen gives them
        Object[][] packs = {
                {BundledPuzzles.puzzles_hollywood, 0}, {BundledPuzzles.puzzles_halloween, 0},
                {BundledPuzzles.puzzles_christmas, 0}, {BundledPuzzles.puzzles_newYear, 0},
                {BundledPuzzles.puzzles_valentine, 0}, {BundledPuzzles.puzzles_blind, 0},
                {BundledPuzzles.puzzles_fashion, 5}, {BundledPuzzles.puzzles_maths, 6},
                {BundledPuzzles.puzzles_gardening, 6}, {BundledPuzzles.puzzles_harvest, 1},
                {BundledPuzzles.puzzles_brands, 6}, {BundledPuzzles.puzzles_season, 5},
                {BundledPuzzles.puzzles_usa, 1}, {BundledPuzzles.puzzles_places, 2},
                {BundledPuzzles.puzzles_school, 2}, {BundledPuzzles.puzzles_olympic, 2}};
        for (int p = 0; p < packs.length; p++) {
            String[] levels = (String[]) packs[p][0];
            for (int i = 0; i < levels.length; i++) {
                // Built only for its effect: the next line reads the size from GridData's static
                // NO_OF_ROWS and NO_OF_COLUMN, so the construction has to come before each check.
                new GridData((Integer) packs[p][1], null);
                // Pack levels pass story=false, so the eighth field is neither required nor
                // searched for the '@' markers.
                assertLevel("pack " + p + " level " + i, levels[i], GridData.NO_OF_ROWS, GridData.NO_OF_COLUMN, false);
            }
        }

        // the ten static stories, each on the grid StaticStoriesHelper.getGrid gives its level
        int stories = 0;
        // The two pack ids together must yield exactly ten stories, counted below.
        for (String packId : new String[]{"20", "21"}) {
            for (PackItem item : StaticStoriesHelper.buildStaticStoriesPack(packId).getPackItemList()) {
                Story story = StaticStoriesHelper.buildStaticStory(item.getId());
                int theme = StaticStoriesHelper.getStoryTheme(item.getId());
                for (int i = 0; i < story.getTotalLevels(); i++) {
                    // The grid depends on both the story theme and the level index, so GridData is
                    // rebuilt before every level.
                    new GridData(StaticStoriesHelper.getGrid(theme, i), null);
                    assertLevel("story " + theme + " level " + i, story.getLevelContent(i), GridData.NO_OF_ROWS,
                            GridData.NO_OF_COLUMN, true);
                }
                stories++;
            }
        }
        assertEquals(10, stories);

        // the bundled story files: home file, packs, stories and their puzzles, on the dynamic grid
        Context context = RuntimeEnvironment.getApplication();
        // Collects the name of every file the walk opens. It must end up equal to the
        // bundled_story_files array, so a listed file that no pack reaches, or a reached file that
        // is not listed, fails the test.
        Set<String> read = new HashSet<>();
        // Trimmed so whitespace around the resource value does not end up in the file name used
        // below.
        String home = context.getString(R.string.bundled_home_screen).trim();
        read.add(home);
        Set<String> storyIds = new HashSet<>();
        // The home file must list packs only; each pack's destination names a file of story items,
        // and each item's destination names a story file whose puzzle file holds the levels.
        for (PackItem pack : CommonUtil.readPackItems(home, context)) {
            assertTrue(pack.isPack());
            read.add(pack.getDestStyle());
            for (PackItem item : CommonUtil.readPackItems(pack.getDestStyle(), context)) {
                Story story = CommonUtil.readStory(item.getDestStyle(), context);
                StoryPuzzle puzzle = CommonUtil.readStoryPzl(story.getStoryPuzzleFileName(), context);
                // The item's file name is the failure message, pointing at the story whose puzzle
                // file did not load.
                assertNotNull(item.getDestStyle(), puzzle);
                // A story file must carry the same id as the item that points to it.
                assertEquals(item.getId(), story.getStoryId());
                read.add(item.getDestStyle());
                read.add(story.getStoryPuzzleFileName());
                storyIds.add(item.getId());
                for (int i = 0; i < puzzle.getPuzzles().length; i++) {
                    String level = puzzle.getPuzzles()[i];
                    // Bundled story levels carry their own size in the first two fields, so a
                    // level starting "8:6:" is checked against 48 grid letters.
                    String[] parts = level.split(":");
                    assertLevel(story.getStoryId() + " level " + i, level, Integer.parseInt(parts[0].trim()),
                            Integer.parseInt(parts[1].trim()), true);
                }
            }
        }
        String[] files = context.getResources().getStringArray(R.array.bundled_story_files);
        assertEquals(new HashSet<>(Arrays.asList(files)), read);
        assertNotNull(CommonUtil.readPackItems(files[12], context));
        // The story ids reached through the packs must match the bundled_stories_id resource
        // exactly, with none missing and none extra.
        assertEquals(new HashSet<>(Arrays.asList(context.getResources().getStringArray(R.array.bundled_stories_id))), storyIds);
    }

    /**
     * Fields of a level, split on ':': 2 holds the words, 3 the grid letters row by row, 4 the
     * solutions, 6 the hints joined by '@', and for stories 7 the hint markers. Field 5 is not
     * read. Words, solutions and hints are matched by index.
     */
    private static void assertLevel(String where, String level, int rows, int cols, boolean story) {
        String[] parts = level.split(":");
        String[] words = parts[2].trim().split(",");
        String[] grid = parts[3].trim().split(",");
        String[] solution = parts[4].trim().split(",");
        String[] hints = parts[6].trim().split("@");
        assertEquals(where, rows * cols, grid.length);
        assertEquals(where, words.length, solution.length);
        assertEquals(where, words.length, hints.length);
        // Hints must be pairwise distinct: a duplicate shrinks the set below the hint count.
        assertEquals(where, hints.length, new HashSet<>(Arrays.asList(hints)).size());
        if (story) {
            // Story levels need an eighth field, searched below for each word's '@' marker.
            assertTrue(where, parts.length >= 8);
        }
        for (int i = 0; i < words.length; i++) {
            String word = words[i];
            // GameScreen scores a found word by its hint; a word that scores 0 never counts as found
            Score.getInstance().put(word, hints[i]);
            assertTrue(where + " " + word, Score.getInstance().scoreOn(word) > 0);
            if (story) {
                // Word i needs '@' followed by its 1-based number, so the first word needs "@1".
                assertTrue(where + " " + word, parts[7].contains("@" + (i + 1)));
            }
            // WORD__row__col__DIR__flag, read as GameScreen.MyView.drawLineWordFind reads it
            String[] s = solution[i].split("__");
            assertEquals(where, word, s[0]);
            int row = Integer.parseInt(s[1]), col = Integer.parseInt(s[2]);
            // The last field picks the sense along the line: flag 0 gives the first sense below,
            // any other value the reverse.
            boolean flag0 = Integer.parseInt(s[4]) == 0;
            int dr = 0, dc = 0;
            // HH runs along a row: flag 0 steps right, any other flag steps left.
            if (s[3].equalsIgnoreCase("HH")) {
                dc = flag0 ? 1 : -1;
            } else if (s[3].equalsIgnoreCase("VV")) {
                dr = flag0 ? 1 : -1;
            } else if (s[3].equalsIgnoreCase("RD")) {
                // RD reads its flag the other way round: only flag 1 steps up and to the right (dr
                // -1, dc +1); any other flag steps down and to the left.
                dr = Integer.parseInt(s[4]) == 1 ? -1 : 1;
                dc = -dr;
            } else if (s[3].equalsIgnoreCase("LD")) {
                // LD is the main diagonal: flag 0 steps down-right, any other flag up-left.
                dr = flag0 ? 1 : -1;
                dc = dr;
            }
            // An unknown direction leaves both steps at zero and fails here, instead of comparing
            // the start cell once per letter.
            assertTrue(where + " " + solution[i], dr != 0 || dc != 0);
            for (int k = 0; k < word.length(); k++) {
                // Worked example: CAT__2__5__HH__1 on a 6-column grid checks C at (2,5), A at
                // (2,4) and T at (2,3), which are grid indexes 17, 16 and 15.
                int r = row + dr * k, c = col + dc * k;
                // Each letter's cell must lie inside the grid before it is compared.
                assertTrue(where + " " + solution[i], r >= 0 && r < rows && c >= 0 && c < cols);
                assertEquals(where + " " + solution[i], "" + word.charAt(k), grid[r * cols + c]);
            }
        }
    }
}
