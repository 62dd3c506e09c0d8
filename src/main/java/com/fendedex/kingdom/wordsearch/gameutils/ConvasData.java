/*
 * Serializable record of one drawn line: its start and end coordinates as floats plus a color
 * index, all public fields set by the constructor.
 */
package com.fendedex.kingdom.wordsearch.gameutils;

import java.io.Serializable;

public class ConvasData implements Serializable {

    public float first_x_index,first_y_index,next_x_index,next_y_index;
    public int color_index;
    public ConvasData(float fx, float fy, float nx, float ny,int color_index){
        this.first_x_index = fx;
        this.first_y_index = fy;
        this.next_x_index = nx;
        this.next_y_index = ny;
        this.color_index = color_index;
    }
}
