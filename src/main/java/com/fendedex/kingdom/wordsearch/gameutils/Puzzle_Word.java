/*
 * Serializable pairing of a puzzle's string array with its word-list buffer, plus an optional hint
 * map that stays null until setWordHints is called.
 */
package com.fendedex.kingdom.wordsearch.gameutils;

import java.io.Serializable;
import java.util.HashMap;

public class Puzzle_Word implements Serializable {
    public StringBuffer wordList;
    public String[] puzzelList;
    private HashMap<String,String> wordHints;

    public Puzzle_Word(String[] p, StringBuffer s) {
        this.wordList = s;
        this.puzzelList = p;
    }

    public HashMap<String, String> getWordHints() {
        return wordHints;
    }

    public void setWordHints(HashMap<String, String> wordHints) {
        this.wordHints = wordHints;
    }
}
