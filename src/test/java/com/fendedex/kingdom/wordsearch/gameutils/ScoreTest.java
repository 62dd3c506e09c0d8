/*
 * Checks the score that Score gives a word from the hint pattern stored with it. This includes 0
 * for a word never put and for a word looked up in a different case.
 */
package com.fendedex.kingdom.wordsearch.gameutils;

import static org.junit.Assert.assertEquals;

import org.junit.After;
import org.junit.Test;

public class ScoreTest {

    @After
    public void tearDown() {
        // Score is a singleton; destroying it keeps this test's words out of later tests.
        Score.getInstance().destroyInstance();
    }

    @Test
    public void eachKindOfWordScoresByItsPattern() {
        Score score = Score.getInstance();
        String[][] cases = {
                {"ABCD", "2"}, {"AB_", "4"}, {"A__CD (HAPPY)", "6"}, {"B_", "8"},
                {"__ (WAS)", "6"}, {"__ ()", "10"}, {"#ANY", "12"}, {"__", "14"}};
        for (int i = 0; i < cases.length; i++) {
            score.put("WORD" + i, cases[i][0]);
        }
        for (int i = 0; i < cases.length; i++) {
            assertEquals(cases[i][0], Integer.parseInt(cases[i][1]), score.scoreOn("WORD" + i));
        }
        assertEquals(0, score.scoreOn("UNKNOWN"));
        // A lower-case word stored with an upper-case hint scores 0 under its own spelling and 2,
        // like ABCD above, under the upper-case one.
        score.put("apple", "APPLE");
        assertEquals(0, score.scoreOn("apple"));
        assertEquals(2, score.scoreOn("APPLE"));
    }
}
