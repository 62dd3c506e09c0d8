/*
 * Mutable holder for one theme's display and progress data: id, image resource, name, level count,
 * times opened, and new, locked and special-pack flags, each with a plain getter and setter.
 */
package com.fendedex.kingdom.wordsearch.util;

public class Theme {

    private int themeId;
    private int imageResource;
    private String name;
    private int totallevel;

    private int timesOpened;
    /**
     * The explicit false matches the default; isLocked and isSpecialPack also start false.
     */
    private boolean isNew = false;
    private boolean isLocked;
    private boolean isSpecialPack;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getTotallevel() {
        return totallevel;
    }

    public void setTotallevel(int totallevel) {
        this.totallevel = totallevel;
    }


    public int getImageResource() {
        return imageResource;
    }

    public void setImageResource(int imageResource) {
        this.imageResource = imageResource;
    }


    public int getThemeId() {
        return themeId;
    }

    public void setThemeId(int themeId) {
        this.themeId = themeId;
    }

    public int getTimesOpened() {
        return timesOpened;
    }

    public void setTimesOpened(int timesOpened) {
        this.timesOpened = timesOpened;
    }

    public boolean isNew() {
        return isNew;
    }

    /**
     * The boolean fields pair isX getters with setX setters, so this field's setter is setNew, not
     * setIsNew.
     */
    public void setNew(boolean aNew) {
        isNew = aNew;
    }

    public boolean isLocked() {
        return isLocked;
    }

    public void setLocked(boolean locked) {
        isLocked = locked;
    }

    public boolean isSpecialPack() {
        return isSpecialPack;
    }

    public void setSpecialPack(boolean specialPack) {
        isSpecialPack = specialPack;
    }
}
