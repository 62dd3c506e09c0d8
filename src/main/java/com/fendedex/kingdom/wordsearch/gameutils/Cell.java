/*
 * Serializable value for one grid letter, holding its row and column, the letter upper-cased on
 * construction, and a color resource that starts transparent.
 */
package com.fendedex.kingdom.wordsearch.gameutils;

import com.fendedex.kingdom.wordsearch.R;

import java.io.Serializable;

public class Cell implements Serializable{
    public int row_index;
    public int col_index;
    public String alphabet;
    public int color_id;
    public Cell(int r, int c, String w){
        this.row_index = r;
        this.col_index = c;
        this.alphabet = w.toUpperCase();
        this.color_id =  R.color.transparent;
    }
}
