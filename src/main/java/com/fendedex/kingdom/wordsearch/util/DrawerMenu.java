/*
 * Plain holder for one drawer row: a title, an icon resource id and an on flag, each set through
 * its setter.
 */
package com.fendedex.kingdom.wordsearch.util;

/**
 * One row of the left drawer.
 */
public class DrawerMenu {

    private String title;
    private int iconResource;
    private boolean isOn;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getIconResource() {
        return iconResource;
    }

    public void setIconResource(int iconResource) {
        this.iconResource = iconResource;
    }

    public void setOn(boolean on) {
        isOn = on;
    }
}
