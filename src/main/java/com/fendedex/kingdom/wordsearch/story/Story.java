/*
 * Holds the display settings and level list of one story as plain string fields filled through
 * setters, and turns them into values the UI can use. Most color getters replace a null or empty
 * value with a fixed hex color and store that default back in the field, so later reads return it
 * without checking again. The scale type and read-button drawable getters map strings to Android
 * values. Level access treats a null array as having no levels.
 */
package com.fendedex.kingdom.wordsearch.story;

import android.widget.ImageView;

import com.fendedex.kingdom.wordsearch.R;

public class Story {
    private String storyId, storySummary;
    private String storyName_Bold, storyName_Bold_textColor;
    private String storyName_Normal;
    private String bgColor, storyBgImage, bgImageScaleType, readButtonDrawable;
    private String storyIcon;
    /**
     * Each entry is one level's content. It may stay null, which getTotalLevels and
     * getLevelContent treat as zero levels.
     */
    private String[] levels;
    private String storyPuzzleFileName;
    // Read Button Colors
    private String readButtonColor, readButtonPressedColor;
    private String readButtonTextColor, readButtonTextColorPressed;
    // Level Button Colors
    private String levelButtonColor, levelButtonPressedColor;
    private String levelButtonTextColor, levelButtonTextPressedColor;

    public String getStoryId() {
        return storyId;
    }

    public String getStoryPuzzleFileName() {
        return storyPuzzleFileName;
    }

    public String getStoryName_Bold() {
        return storyName_Bold;
    }
    /**
     * Writes the black default into the field itself, so a reader never sees null or empty again
     * unless a setter puts it back.
     */
    public String getStoryName_Bold_textColor() {
        if (storyName_Bold_textColor == null || storyName_Bold_textColor.isEmpty())
            storyName_Bold_textColor = "#000000";
        return storyName_Bold_textColor;
    }

    public String getStoryName_Normal() {
        return storyName_Normal;
    }

    /**
     * Reads and defaults storyName_Bold_textColor, the same field as the bold getter, so both
     * getters return one shared color.
     */
    public String getStoryName_Normal_textColor() {
        if (storyName_Bold_textColor == null || storyName_Bold_textColor.isEmpty())
            storyName_Bold_textColor = "#000000";
        return storyName_Bold_textColor;
    }

    public String getBgColor() {
        if (bgColor == null || bgColor.isEmpty())
            bgColor = "#FFFFFF";
        return bgColor;
    }

    public String getStoryBgImage() { return storyBgImage;}
    /**
     * Matching ignores case, so "CenterCrop" gives CENTER_CROP. Null gives FIT_XY, while an empty
     * or unknown string falls through to FIT_END. Unlike the color getters, nothing is stored
     * back.
     */
    public ImageView.ScaleType getBgImageScaleType() {
        if (bgImageScaleType == null)
            return ImageView.ScaleType.FIT_XY;
        else if (bgImageScaleType.equalsIgnoreCase("fitXY"))
            return ImageView.ScaleType.FIT_XY;
        else if (bgImageScaleType.equalsIgnoreCase("fitCenter"))
            return ImageView.ScaleType.FIT_CENTER;
        else if (bgImageScaleType.equalsIgnoreCase("fitStart"))
            return ImageView.ScaleType.FIT_START;
        else if (bgImageScaleType.equalsIgnoreCase("centerCrop"))
            return ImageView.ScaleType.CENTER_CROP;
        else if (bgImageScaleType.equalsIgnoreCase("center"))
            return ImageView.ScaleType.CENTER;
        else
            return ImageView.ScaleType.FIT_END;
    }

    public String getReadButtonColor() {
        if (readButtonColor == null || readButtonColor.isEmpty())
            readButtonColor = "#000000";
        return readButtonColor;
    }

    public String getReadButtonPressedColor() {
        if (readButtonPressedColor == null || readButtonPressedColor.isEmpty())
            readButtonPressedColor = "#000000";
        return readButtonPressedColor;
    }



    /**
     * Read-button text falls back to white, while its pressed text below falls back to black.
     */
    public String getReadButtonTextColor() {
        if (readButtonTextColor == null || readButtonTextColor.isEmpty())
            readButtonTextColor = "#FFFFFF";
        return readButtonTextColor;
    }

    public String getReadButtonTextColorPressed() {
        if (readButtonTextColorPressed == null || readButtonTextColorPressed.isEmpty())
            readButtonTextColorPressed = "#000000";
        return readButtonTextColorPressed;
    }


    /**
     * Null or "black" in any case picks read_story_black. Every other value, including empty,
     * picks read_story.
     */
    public int getReadButtonDrawable(){
        if (readButtonDrawable == null || readButtonDrawable.equalsIgnoreCase("black"))
            return R.drawable.read_story_black;
        else
            return R.drawable.read_story;
    }

    public String getLevelButtonColor() {
        if (levelButtonColor == null || levelButtonColor.isEmpty())
            levelButtonColor = "#000000";
        return levelButtonColor;
    }


    public String getLevelButtonPressedColor() {
        if (levelButtonPressedColor == null || levelButtonPressedColor.isEmpty())
            levelButtonPressedColor = "#FFFFFF";
        return levelButtonPressedColor;
    }

    public String getLevelButtonTextColor() {
        if (levelButtonTextColor == null || levelButtonTextColor.isEmpty())
            levelButtonTextColor = "#FFFFFF";
        return levelButtonTextColor;
    }

    public String getLevelButtonTextPressedColor() {
        if (levelButtonTextPressedColor == null || levelButtonTextPressedColor.isEmpty())
            levelButtonTextPressedColor = "#000000";
        return levelButtonTextPressedColor;
    }

    /**
     * Returns the stored array itself, so callers share it with this object, and it may be null.
     */
    public String[] getLevels() {
        return levels;
    }

    public String getStoryIcon() {
        // Only null is replaced with an empty string and stored. An empty value is kept as it is.
        if (storyIcon == null)
            storyIcon = "";
        return storyIcon;
    }

    public int getTotalLevels() {
        int total = 0;
        if (levels != null)
            total = levels.length;
        return total;
    }

    public String getLevelContent(int index) {
        String content = null;
        // A null array or an index at or past the end yields null, so with 3 levels index 3 gives
        // null. The index must not be negative, since -1 passes this check and then throws on
        // access.
        if (levels != null && levels.length > index)
            content = levels[index];
        return content;
    }

    public String getStoryFullName() {
        // Joins the two parts with one space. A null part appears as the text "null" through Java
        // string concatenation.
        return storyName_Bold + " " + storyName_Normal;
    }

    public void setLevels(String[] levels) {
        // Stores the given reference without copying it.
        this.levels = levels;
    }

    public String getStorySummary() {
        // Returns a fixed placeholder when the summary is unset but, unlike the color getters,
        // leaves the field null or empty.
        if(storySummary == null || storySummary.isEmpty()){
            return "Summary Dynamic Story";
        }
        return storySummary;
    }

    public void setStorySummary(String storySummary) {
        this.storySummary = storySummary;
    }

    public void setStoryId(String storyId) {
        this.storyId = storyId;
    }

    public void setStoryName_Bold(String storyName_Bold) {
        this.storyName_Bold = storyName_Bold;
    }

    public void setStoryName_Normal(String storyName_Normal) {
        this.storyName_Normal = storyName_Normal;
    }

    public void setStoryBgImage(String storyBgImage) {
        this.storyBgImage = storyBgImage;
    }

    public void setBgImageScaleType(String bgImageScaleType) {
        this.bgImageScaleType = bgImageScaleType;
    }

    public void setReadButtonDrawable(String readButtonDrawable) {
        this.readButtonDrawable = readButtonDrawable;
    }

    public void setStoryName_Bold_textColor(String storyName_Bold_textColor) {
        this.storyName_Bold_textColor = storyName_Bold_textColor;
    }


    public void setBgColor(String bgColor) {
        this.bgColor = bgColor;
    }

    public void setReadButtonColor(String readButtonColor) {
        this.readButtonColor = readButtonColor;
    }

    public void setReadButtonPressedColor(String readButtonPressedColor) {
        this.readButtonPressedColor = readButtonPressedColor;
    }

    public void setReadButtonTextColor(String readButtonTextColor) {
        this.readButtonTextColor = readButtonTextColor;
    }

    public void setReadButtonTextColorPressed(String readButtonTextColorPressed) {
        this.readButtonTextColorPressed = readButtonTextColorPressed;
    }

    public void setLevelButtonColor(String levelButtonColor) {
        this.levelButtonColor = levelButtonColor;
    }

    public void setLevelButtonPressedColor(String levelButtonPressedColor) {
        this.levelButtonPressedColor = levelButtonPressedColor;
    }

    public void setLevelButtonTextColor(String levelButtonTextColor) {
        this.levelButtonTextColor = levelButtonTextColor;
    }

    public void setLevelButtonTextPressedColor(String levelButtonTextPressedColor) {
        this.levelButtonTextPressedColor = levelButtonTextPressedColor;
    }

    public void setStoryIcon(String storyIcon) {
        this.storyIcon = storyIcon;
    }
}
