/*
 * Scores a found word by the shape of its stored puzzle entry. Entries are registered with put
 * under upper-cased keys in one lazily created instance. scoreOn looks the word up, classifies the
 * entry into one of seven types by counting letters and underscores, and maps each type to between
 * 2 and 14 points. destroyInstance drops the instance, so the next getInstance starts with an
 * empty map.
 */
package com.fendedex.kingdom.wordsearch.gameutils;

import java.util.HashMap;

public class Score {

    private static Score instance = null;

    private final int SCORE_1 = 2;
    private final int SCORE_2 = 4;
    private final int SCORE_3 = 6;
    private final int SCORE_4 = 8;
    private final int SCORE_5 = 10;
    private final int SCORE_6 = 12;
    private final int SCORE_7 = 14;

    private HashMap<String,String> puzzles = new HashMap<String, String>();

    private Score() {}

    public static Score getInstance() {
        if (instance == null) {
            instance = new Score();
        }
        return instance;
    }

    /**
     * Clears only the static reference; the object it is called on keeps its map.
     */
    public void destroyInstance() {
        instance = null;
    }

    public void put(String key, String puzzleWord) {
        // scoreOn does not upper-case its argument, so lookups only match words passed in upper
        // case.
        puzzles.put(key.toUpperCase(),puzzleWord);
    }

    /**
     * Replaces the map with the one given, sharing that reference rather than copying it.
     */
    public void restorePuzzles(HashMap<String,String> puzzles){
        this.puzzles = puzzles;
    }

    public HashMap<String,String> getPuzzles() {
        return puzzles;
    }

    public int scoreOn(String word) {
        // A word with no entry yields null, which calculateScore turns into 0.
        String puzzleWord = puzzles.get(word);
        int score = calculateScore(puzzleWord);
        return score;
    }

    private int calculateScore(String puzzleWord) {
        int score = 0;
        PuzzleWordType puzzleWordType = getPuzzleWordType(puzzleWord);
        if(puzzleWordType == null){
            return score;
        }
        switch (puzzleWordType){
            // TYPEn scores 2n points, from TYPE1 = 2 up to TYPE7 = 14.
            case TYPE1: score = SCORE_1;
                break;
            case TYPE2: score = SCORE_2;
                break;
            case TYPE3: score = SCORE_3;
                break;
            case TYPE4: score = SCORE_4;
                break;
            case TYPE5: score = SCORE_5;
                break;
            case TYPE6: score = SCORE_6;
                break;
            case TYPE7: score = SCORE_7;
                break;
            default:
        }
        return score;
    }

    private PuzzleWordType getPuzzleWordType(String str) {
        if(str == null) return null;
        int alphabetCount = 0;
        int dashCount = 0;

        char wordsChar[] = str.toCharArray();
        // An entry starting with '#' is TYPE6 (12 points), whatever follows.
        if ((wordsChar[0] == '#')) {
            return PuzzleWordType.TYPE6;
        } else {
            for (int i = 0; i < wordsChar.length; i++) {
                // Spaces are skipped; only '_' and upper-case A–Z are counted, so lower-case
                // letters and punctuation count toward neither total.
                if(wordsChar[i] == ' ') continue;
                if(wordsChar[i] == '_') {
                    dashCount++;
                } else if(wordsChar[i] >= 'A' && wordsChar[i] <= 'Z') {
                    alphabetCount++;
                }
            }
            //"ABCD"
            if(alphabetCount > 0 && dashCount == 0) {
                return PuzzleWordType.TYPE1;
            }
            else if(wordsChar[wordsChar.length - 1] == ')' && alphabetCount == 0 && dashCount > 0) {
                return PuzzleWordType.TYPE5;
            }
            //A__CD (HAPPY)
            //AB_D (WAS)
            else if(wordsChar[wordsChar.length - 1] == ')' && alphabetCount > 0 && dashCount > 0) {
                return PuzzleWordType.TYPE3;
            }
            //"__"
            else if(alphabetCount == 0 && dashCount > 0) {
                return PuzzleWordType.TYPE7;
            }
            //"B_"
            else if(alphabetCount == 1 && dashCount > 0) {
                return PuzzleWordType.TYPE4;
            }
            //"AB_"
            else return PuzzleWordType.TYPE2;
        }
    }

    /**
     * Seven shapes, each mapped to one fixed score in calculateScore.
     */
    public enum PuzzleWordType {
        TYPE1,
        TYPE2,
        TYPE3,
        TYPE4,
        TYPE5,
        TYPE6,
        TYPE7
    }

}
