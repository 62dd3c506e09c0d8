package com.fendedex.kingdom.wordsearch.jobs;

import static com.fendedex.kingdom.wordsearch.AppDriver.awaitDialog;
import static com.fendedex.kingdom.wordsearch.AppDriver.findAllWords;
import static com.fendedex.kingdom.wordsearch.AppDriver.run;
import static com.fendedex.kingdom.wordsearch.AppDriver.tap;
import static com.fendedex.kingdom.wordsearch.AppDriver.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import com.fendedex.kingdom.wordsearch.AppDriver;
import com.fendedex.kingdom.wordsearch.MainScreen;
import com.fendedex.kingdom.wordsearch.R;
import com.fendedex.kingdom.wordsearch.dialogs.ClassicModeSelectionDialog;
import com.fendedex.kingdom.wordsearch.dialogs.GameExitDialog;
import com.fendedex.kingdom.wordsearch.dialogs.LevelUpDialog;
import com.fendedex.kingdom.wordsearch.dialogs.ReadStoryDialog;
import com.fendedex.kingdom.wordsearch.dialogs.StoryDialog;
import com.fendedex.kingdom.wordsearch.dialogs.StoryLevelUpDialog;
import com.fendedex.kingdom.wordsearch.dialogs.ThemeFinishedDialog;
import com.fendedex.kingdom.wordsearch.gameutils.GameData;
import com.fendedex.kingdom.wordsearch.gameutils.GridData;
import com.fendedex.kingdom.wordsearch.preferences.SharedPref;
import com.fendedex.kingdom.wordsearch.singletons.ScreenSwitchHandler;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Playing the puzzles from the program's start (resuming the last theme, the home list, packs,
 * finding words, Infinity Mode, blind packs, stories and reading them): taps on the real views and
 * finger drags over the grid. Frames are drawn (NATIVE graphics) because the story
 * screen's level ladder only answers taps once its drop animation has run; the tall screen shows
 * every theme tile without scrolling.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h1800dp")
public class PlayJobsTest {

    @Before
    public void freshInstall() {
        AppDriver.freshInstall();
    }

    @After
    public void tearDown() {
        AppDriver.close();
    }

    /**
     * The home list shows the bundled packs, the static story packs and the two mode tiles
     * (SyncJobsTest lists the downloaded stories; a story test below plays one).
     */
    @Test
    public void homeListShowsBundledAndStaticPacksAndModeTiles() {
        MainScreen main = AppDriver.launch();
        // The bundled home file is read by an AsyncTask started when the list is built, so the
        // section fills a moment after the home screen appears.
        View bundled = main.findViewById(R.id.recycler_view_bundled_stories);
        assertTrue(AppDriver.settleUntil(() -> !texts(bundled).isEmpty(), 10000));

        assertEquals(Arrays.asList("Short Tales", "Thriller Stories"), texts(bundled));
        assertEquals(Arrays.asList("Halloween Stories", "Classic Stories"),
                texts(main.findViewById(R.id.recycler_view_static_stories)));
        assertEquals(Arrays.asList("Infinity Mode", "Blind Packs"),
                texts(main.findViewById(R.id.recycler_view_blind_classic)));
        assertEquals(1, screen());
    }

    /** A pack lists its stories, a locked one answers with a toast, Back walks the pack stack. */
    @Test
    public void packOpensItsStoriesAndBackReturnsThroughThePackStack() {
        MainScreen main = AppDriver.launch();
        tapUntilScreen(main, "Halloween Stories", 19);
        List<String> pack = texts(main);
        assertTrue(pack.containsAll(Arrays.asList("Halloween Stories", "The Canterville Ghost",
                "The Legend of Sleepy Hollow", "The Ghost Story", "The Ghost Cave")));

        // Sleepy Hollow unlocks once The Canterville Ghost is finished.
        tap(main, "The Legend of Sleepy Hollow");
        run(500);
        assertEquals("Complete other stories to unlock.", AppDriver.toast());
        assertEquals(19, screen());

        tapUntilScreen(main, "The Canterville Ghost", 18);
        assertTrue(texts(main).containsAll(Arrays.asList("The Canterville", "Ghost")));
        assertEquals(1, ScreenSwitchHandler.getInstance().packsStack.size());

        main.onBackPressed();
        run(500);
        assertEquals(19, screen());
        assertTrue(texts(main).contains("The Legend of Sleepy Hollow"));
        assertEquals(0, ScreenSwitchHandler.getInstance().packsStack.size());

        main.onBackPressed();
        run(500);
        assertEquals(1, screen());
        assertTrue(texts(main).contains("Halloween Stories"));
    }

    /**
     * A drag over a word's letters marks it found, the counter rises and the score grows by
     * the points Score gives the word's clue; letters that spell no word mark nothing; the last
     * word ends the level.
     */
    @Test
    public void dragOverWordsFindsThemAndScoresByTheirClues() {
        MainScreen main = AppDriver.launch();
        openStoryLevel(main, "Short Tales", "The Quiet Clock Shop", "1");
        TextView counter = main.findViewById(R.id.game_score_story_mode);
        TextView story = main.findViewById(R.id.text_story_header);
        assertEquals("0/5", counter.getText().toString());
        // The next word passes 250 points without landing on it, and unlocks the first achievement.
        SharedPref.total_score = 245;
        int score = SharedPref.total_score;
        String untold = story.getText().toString();

        // W, Y, K, X: the first four letters of the top row.
        AppDriver.swipe(main, 0, 0, 0, 1, 4);
        run(300);
        assertEquals("0/5", counter.getText().toString());
        assertEquals(score, SharedPref.total_score);
        assertEquals(untold, story.getText().toString());

        // Clue "S_____": one letter and blanks, 8 points.
        AppDriver.drag(main, "STREET");
        run(300);
        assertEquals("1/5", counter.getText().toString());
        assertEquals(score + 8, SharedPref.total_score);
        assertTrue(story.getText().toString().startsWith("In a narrow STREET stood"));
        assertTrue(main.getStoryPreferences().getUnpublishedAchievement().contains("word_worm"));

        // "____(4)" and "_____(5)" give 10 each, "C_____" and "M______" 8 each.
        for (String word : Arrays.asList("SHOP", "CLOCKS", "OWNER", "MORNING")) {
            AppDriver.drag(main, word);
            run(300);
        }
        assertEquals("5/5", counter.getText().toString());
        assertEquals(score + 44, SharedPref.total_score);

        Dialog levelUp = awaitDialog(StoryLevelUpDialog.class);
        List<String> shown = texts(levelUp.getWindow().getDecorView());
        assertTrue(shown.contains("44"));
        assertTrue(shown.contains("In a narrow STREET stood a tiny SHOP full of CLOCKS. The old OWNER wound every one"
                + " each MORNING."));
    }

    /** A theme and a difficulty give a generated puzzle of that size; next gives a new one; Back asks. */
    @Test
    public void infinityModeGeneratesPuzzlesAndAsksBeforeLeaving() {
        MainScreen main = AppDriver.launch();
        tapUntilScreen(main, "Infinity Mode", 20);
        tap(main, "Colors");
        Dialog difficulty = awaitDialog(ClassicModeSelectionDialog.class);
        difficulty.findViewById(R.id.noob_classic_difficulty_select).performClick();
        run(1000);
        assertEquals(2, screen());

        // Noob: 10 rows of 8 letters and 8 words to find.
        String grid = grid(main);
        assertTrue(grid, grid.matches("([A-Z]{8}/){10}"));
        List<String> words = new ArrayList<>(GameData.gameWordListStatic);
        assertEquals(8, words.size());
        assertTrue(texts(main).containsAll(words));
        TextView counter = main.findViewById(R.id.game_score);
        for (String word : words) {
            AppDriver.drag(main, word);
            run(300);
        }
        assertEquals("8/8", counter.getText().toString());

        Dialog levelUp = awaitDialog(LevelUpDialog.class);
        assertTrue(texts(levelUp.getWindow().getDecorView()).contains("YOU WIN!!!"));
        levelUp.findViewById(R.id.next_level_up).performClick();
        assertTrue(AppDriver.settleUntil(() -> "0/8".contentEquals(counter.getText()), 10000));
        assertNotEquals(grid, grid(main));
        assertNotEquals(words, GameData.gameWordListStatic);

        main.onBackPressed();
        Dialog exit = awaitDialog(GameExitDialog.class);
        assertTrue(texts(exit.getWindow().getDecorView()).contains("Leave this game?"));
        exit.findViewById(R.id.yes_but_game_exit_new).performClick();
        run(500);
        assertEquals(20, screen());
        assertTrue(texts(main).contains("Classic themes"));
    }

    /**
     * The level list shows played, next and locked levels; a finished level unlocks the
     * next; the last one finishes the theme. (Paid packs: ShopJobsTest.)
     */
    @Test
    public void blindPackUnlocksLevelsInTurnAndTheLastFinishesTheTheme() {
        MainScreen main = AppDriver.launch();
        tapUntilScreen(main, "Blind Packs", 21);
        tapUntilScreen(main, "Harvest", 5);
        assertEquals(Arrays.asList("Harvest Pack", "Pack 1", "0%", "Pack 2", " ", "Pack 3", " "), texts(main));

        tap(main, "Pack 3");
        run(300);
        assertEquals(main.getString(R.string.pack_locked), AppDriver.toast());
        assertEquals(5, screen());

        tapUntilScreen(main, "Pack 1", 2);
        closeIntro(main);
        findAllWords(main);
        Dialog levelUp = awaitDialog(LevelUpDialog.class);
        assertTrue(texts(levelUp.getWindow().getDecorView()).contains("LEVEL 1 COMPLETE!"));
        levelUp.findViewById(R.id.next_level_up).performClick();
        assertTrue(AppDriver.settleUntil(() -> GameData.CURRENT_PUZZLE_ID == 1, 10000));
        main.onBackPressed();
        run(500);
        assertEquals(5, screen());
        assertEquals(Arrays.asList("Harvest Pack", "Pack 1", "100%", "Pack 2", "0%", "Pack 3", " "), texts(main));

        tapUntilScreen(main, "Pack 2", 2);
        findAllWords(main);
        awaitDialog(LevelUpDialog.class).findViewById(R.id.next_level_up).performClick();
        assertTrue(AppDriver.settleUntil(() -> GameData.CURRENT_PUZZLE_ID == 2, 10000));
        findAllWords(main);
        // The last level has no next puzzle: closing its dialog finishes the theme.
        Dialog last = awaitDialog(LevelUpDialog.class);
        assertEquals(View.GONE, last.findViewById(R.id.next_level_up).getVisibility());
        last.onBackPressed();
        Dialog finished = awaitDialog(ThemeFinishedDialog.class);
        assertTrue(texts(finished.getWindow().getDecorView()).contains("HARVEST"));
        finished.findViewById(R.id.cancel_theme_over).performClick();
        run(500);
        assertEquals(21, screen());
        assertEquals(3, SharedPref.HARVEST_LOCK_NO);
    }

    /**
     * A level of a static story and of a downloaded dynamic story plays its level string;
     * finishing shows the story so far and advances the story's level; the last level finishes
     * the story and returns to its pack; a new launch resumes an unfinished one.
     */
    @Test
    public void storyLevelsAdvanceAndTheLastFinishesTheStory() {
        MainScreen main = AppDriver.launch();
        openStoryLevel(main, "Classic Stories", "Son Of Seven Queens", "1");
        TextView story = main.findViewById(R.id.text_story_header);
        assertTrue(story.getText().toString().startsWith("A K"));
        findAllWords(main);
        Dialog levelUp = awaitDialog(StoryLevelUpDialog.class);
        assertTrue(texts(levelUp.getWindow().getDecorView()).stream().anyMatch(t -> t.startsWith("A KING once had seven")));
        tap(levelUp.getWindow().getDecorView(), "CONTINUE");
        assertTrue(AppDriver.settleUntil(() -> main.getStoryPreferences().getCurrentLevel(6) == 1, 10000));
        assertTrue(AppDriver.settleUntil(() -> story.getText().toString().startsWith("She T"), 10000));

        main.onBackPressed();
        run(500);
        main.onBackPressed();
        run(500);
        main.onBackPressed();
        run(500);
        assertEquals(1, screen());

        AppDriver.runStoryDownload();
        openStoryLevel(main, "New Stories", "The Paper Kite", "1");
        assertTrue(((TextView) main.findViewById(R.id.text_story_header)).getText().toString().startsWith("Tom made a red K"));
        findAllWords(main);
        tap(awaitDialog(StoryLevelUpDialog.class).getWindow().getDecorView(), "CONTINUE");
        assertTrue(AppDriver.settleUntil(() -> main.getStoryPreferences().getCurrentLevel("140") == 1, 10000));

        // A new launch resumes the unfinished story, its pack behind it.
        AppDriver.close();
        MainScreen again = AppDriver.launch();
        assertTrue(AppDriver.settleUntil(() -> screen() == 18, 10000));
        assertTrue(texts(again).containsAll(Arrays.asList("The Paper", "Kite")));
        tapUntilScreen(again, "2", 2);
        closeIntro(again);
        assertTrue(((TextView) again.findViewById(R.id.text_story_header)).getText().toString().startsWith("The kite rose past a curious B"));
        findAllWords(again);
        Dialog last = awaitDialog(StoryLevelUpDialog.class);
        assertTrue(texts(last.getWindow().getDecorView()).contains("The kite rose past a curious BIRD and touched a white"
                + " CLOUD. When it caught in an old TREE, Tom climbed up, freed it and carried it HOME."));
        assertFalse(texts(last.getWindow().getDecorView()).contains("CONTINUE"));
        last.onBackPressed();
        Dialog finished = awaitDialog(ThemeFinishedDialog.class);
        assertTrue(texts(finished.getWindow().getDecorView()).containsAll(Arrays.asList("THE PAPER KITE", "Story completed!")));
        finished.findViewById(R.id.cancel_theme_over).performClick();
        awaitDialog(ReadStoryDialog.class).findViewById(R.id.cancel_theme_over).performClick();
        run(500);
        assertEquals(19, screen());
        assertTrue(texts(again).containsAll(Arrays.asList("New Stories", "The Paper Kite")));
        assertEquals(2, again.getStoryPreferences().getCurrentLevel("140"));
        assertTrue(again.getStoryPreferences().getDynamicStoryCompleted("140"));
    }

    /** The read-story popup shows the finished stanzas with their words; Play more opens the next level. */
    @Test
    public void readStoryShowsFinishedStanzasAndPlayMoreOpensTheNextLevel() {
        MainScreen main = AppDriver.launch();
        openStoryLevel(main, "Short Tales", "The Island Lamp", "1");
        findAllWords(main);
        tap(awaitDialog(StoryLevelUpDialog.class).getWindow().getDecorView(), "CONTINUE");
        assertTrue(AppDriver.settleUntil(() -> main.getStoryPreferences().getCurrentLevel("303") == 1, 10000));
        main.onBackPressed();
        run(1000);
        assertEquals(18, screen());

        tap(main, "Read Story");
        Dialog read = awaitDialog(StoryDialog.class);
        assertTrue(texts(read.getWindow().getDecorView()).contains("\tOn a rocky ISLAND stood a white TOWER with a great LAMP"
                + " at the top. An old KEEPER lived there with his DOG."));
        read.findViewById(R.id.button_play_more_story_popUp).performClick();
        run(1000);
        assertEquals(2, screen());
        assertEquals(1, GameData.CURRENT_PUZZLE_ID);
        assertTrue(((TextView) main.findViewById(R.id.text_story_header)).getText().toString().startsWith("One stormy N"));
    }

    /** After a blind pack, a story or a classic puzzle, a new plain launch returns to it. */
    @Test
    public void newLaunchResumesTheLastPlayedTheme() {
        MainScreen main = AppDriver.launch();
        tapUntilScreen(main, "Blind Packs", 21);
        tapUntilScreen(main, "Gardening", 5);
        tapUntilScreen(main, "Pack 1", 2);
        AppDriver.close();
        main = AppDriver.launch();
        assertTrue(AppDriver.settleUntil(() -> screen() == 5, 10000));
        assertTrue(texts(main).contains("Gardening Pack"));
        main.onBackPressed();
        run(500);
        main.onBackPressed();
        run(500);

        openStoryLevel(main, "Thriller Stories", "The Locked Attic", "1");
        AppDriver.close();
        main = AppDriver.launch();
        assertTrue(AppDriver.settleUntil(() -> screen() == 18, 10000));
        assertTrue(texts(main).containsAll(Arrays.asList("The Locked", "Attic")));
        // Back leads to the story's pack, as when the story was opened from it.
        main.onBackPressed();
        run(500);
        assertEquals(19, screen());
        assertTrue(texts(main).contains("Thriller Stories"));
        main.onBackPressed();
        run(500);

        tapUntilScreen(main, "Infinity Mode", 20);
        tap(main, "Colors");
        awaitDialog(ClassicModeSelectionDialog.class).findViewById(R.id.noob_classic_difficulty_select).performClick();
        run(1000);
        assertEquals(2, screen());
        AppDriver.close();
        main = AppDriver.launch();
        assertTrue(AppDriver.settleUntil(() -> screen() == 20, 10000));
        assertTrue(texts(main).contains("Classic themes"));
    }

    /**
     * The last level of Papa Panov's story asked for screen 8, which no screen has any more: it
     * now returns to the story's own screen, showing the story finished.
     */
    @Test
    public void lastLevelOfPapaPanovsStoryReturnsToItsStoryScreen() {
        MainScreen main = AppDriver.launch();
        // The user has played the first 48 of its 49 levels.
        main.getStoryPreferences().setCurrentLevel(1, 48);
        openStoryLevel(main, "Classic Stories", "Papa Panov's Special Christmas", "49");
        findAllWords(main);
        tap(awaitDialog(StoryLevelUpDialog.class).getWindow().getDecorView(), "CONTINUE");
        assertTrue(AppDriver.settleUntil(() -> screen() == 18, 10000));
        run(1000);
        assertEquals(49, main.getStoryPreferences().getCurrentLevel(1));
        assertTrue(texts(main).containsAll(Arrays.asList("Papa Panov's", "Special Christmas", "Read Story")));
        main.onBackPressed();
        run(500);
        assertEquals(19, screen());
        assertTrue(texts(main).contains("Classic Stories"));
    }

    // ---- the user's steps ----

    /** From home: opens the pack, the story in it, and the story's level. */
    private static void openStoryLevel(MainScreen main, String pack, String story, String level) {
        tapUntilScreen(main, pack, 19);
        tapUntilScreen(main, story, 18);
        // The level ladder answers taps once its drop animation has run.
        tapUntilScreen(main, level, 2);
        closeIntro(main);
    }

    /** The first game of a kind shows how to play over the grid; the user closes it. */
    private static void closeIntro(MainScreen main) {
        run(500);
        if (main.isPopUpActive()) {
            main.onBackPressed();
            run(300);
        }
    }

    private static void tapUntilScreen(MainScreen main, String text, int screenId) {
        for (int i = 0; i < 20 && screen() != screenId; i++) {
            tap(main, text);
            run(300);
        }
        assertEquals(text, screenId, screen());
        run(500);
    }

    // ---- what the user sees ----

    private static int screen() {
        return ScreenSwitchHandler.getInstance().getCurrentScreenID();
    }

    /** The grid's letters, row by row, each row ended by '/'. */
    private static String grid(MainScreen main) {
        StringBuilder out = new StringBuilder();
        for (int r = 0; r < GridData.NO_OF_ROWS; r++) {
            for (int c = 0; c < GridData.NO_OF_COLUMN; c++) {
                out.append(AppDriver.cell(main, r, c).getText());
            }
            out.append('/');
        }
        return out.toString();
    }
}
