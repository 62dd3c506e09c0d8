/*
 * Holds a theme name, numeric story id and puzzle strings, readable only through getters.
 */
package com.fendedex.kingdom.wordsearch.story;

public class StoryPuzzle {
    private String themeName;
    private int storyId;
    private String[] puzzles;

    public int getStoryId() {
        return storyId;
    }

    public String getStoryName() {
        return themeName;
    }

    public String[] getPuzzles() {
        return puzzles;
    }
}
