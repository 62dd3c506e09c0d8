/*
 * Pairs a cell TextView with two int bounds, left and right, kept as public fields.
 */
package com.fendedex.kingdom.wordsearch.gameutils;

import android.widget.TextView;

public class Column {
    public TextView col;
    public int left;
    public int right;

    public Column(TextView tv, int l, int r) {
        this.col = tv;
        this.left = l;
        this.right = r;
    }
}
