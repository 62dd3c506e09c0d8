/*
 * Describes one entry of a pack: its id, name, icon, normal and pressed background colours, new,
 * pack and locked flags, and onClick and destStyle strings. All of these are fixed by the
 * constructor. Only iconResId is set later, and the colour getters fill in a default.
 */
package com.fendedex.kingdom.wordsearch.story;

public class PackItem{
    private String id;
    private String name;
    private String icon;
    private int iconResId;
    private String bgColor="#FFFFFF";
    private String bgColorPressed="#FFFFFF";
    private boolean isNew=false;
    private boolean isPack=false;
    private boolean isLocked=false;
    private String onClick;
    private String destStyle;

    public PackItem(String id, String name, String icon, String bgColor, String bgColorPressed, boolean isNew, boolean isPack, boolean isLocked, String onClick, String destStyle) {
        this.id=id;
        this.name=name;
        this.icon=icon;
        this.bgColor=bgColor;
        this.bgColorPressed=bgColorPressed;
        this.isNew=isNew;
        this.isPack=isPack;
        this.isLocked=isLocked;
        this.onClick=onClick;
        this.destStyle=destStyle;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getIcon() {
        return icon;
    }


    public String getBgColor() {
        // A null or empty colour is replaced with white and stored, so later calls return the
        // stored default.
        if(bgColor==null || bgColor.isEmpty()) {
            bgColor="#FFFFFF";
        }
        return bgColor;
    }


    public String getBgColorPressed() {
        if(bgColorPressed==null || bgColorPressed.isEmpty()) {
            bgColorPressed="#FFFFFF";
        }
        return bgColorPressed;
    }


    public boolean isNew() {
        return isNew;
    }

    public boolean isPack() {
        return isPack;
    }

    public boolean isLocked() {
        return isLocked;
    }

    public String getOnClick() {
        return onClick;
    }

    public String getDestStyle() {
        return destStyle;
    }

    public int getIconResId() {
        return iconResId;
    }

    public void setIconResId(int iconResId) {
        // Only positive ids are kept. Passing 0 or a negative number leaves the previous value,
        // which starts at 0.
        if(iconResId>0)this.iconResId = iconResId;
    }
}
