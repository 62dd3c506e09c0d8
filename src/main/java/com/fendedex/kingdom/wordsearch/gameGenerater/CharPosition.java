/*
 * Holds a row, a column and an alpha_index, which are set by the constructor and read through
 * getters; the fields are package-private, so other classes in this package can still change them.
 */
package com.fendedex.kingdom.wordsearch.gameGenerater;

public class CharPosition {
 
    int rowpivot=0;
    int colpivot=0;
    int alpha_index=0;

    public CharPosition(int rowpivot, int colpivot, int alpha_index) {
        this.rowpivot = rowpivot;
        this.colpivot = colpivot;
        this.alpha_index = alpha_index;
    }

    public int getRowpivot() {
        return rowpivot;
    }

    public int getColpivot() {
        return colpivot;
    }

    public int getAlpha_index() {
        return alpha_index;
    }   
}
