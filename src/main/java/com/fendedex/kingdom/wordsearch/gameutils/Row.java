/*
 * Pairs a row LinearLayout with its top and bottom bounds as public ints.
 */
package com.fendedex.kingdom.wordsearch.gameutils;

import android.widget.LinearLayout;

public class Row {
    public LinearLayout row;
    public int top,bottom;
    public Row(LinearLayout l,int t,int b){
        this.row = l;
        this.top = t;
        this.bottom = b;
    }
}
