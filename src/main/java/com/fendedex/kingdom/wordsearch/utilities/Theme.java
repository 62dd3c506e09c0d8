/*
 * Holds one theme's saved state: its name, its progress count, its hint and word-index keys with
 * their current values, a story id, an open count and a completion flag. There is no logic beyond
 * null-to-empty defaults and clamping of the completion status.
 */
package com.fendedex.kingdom.wordsearch.utilities;

public class Theme {
    private String theme_name;
    private int lock_no;
    private boolean game_over;
    private String hint_key, storyId;
    private String word_index_key;
    private String current_hint, current_word_index;
    /**
     * These two values are the only ones getThemeCompletedStatus can return.
     */
    public static final int ThemeStatusNotCompleted = 0, ThemeStatusCompleted = 1;

    private int timesOpened, themeCompletedStatus;

    public String getTheme_name() {
        // A null name comes back as an empty string, so callers never get null here;
        // getCurrent_hint and getCurrent_word_index do the same.
        return theme_name == null ? "" : theme_name;
    }

    public void setTheme_name(String theme_name) {
        this.theme_name = theme_name;
    }

    public int getLock_no() {
        return lock_no;
    }

    public void setLock_no(int lock_no) {
        this.lock_no = lock_no;
    }

    public boolean isGame_over() {
        return game_over;
    }

    public void setGame_over(boolean game_over) {
        this.game_over = game_over;
    }

    /**
     * Unlike the name and current values, this key and word_index_key can come back null if never
     * set.
     */
    public String getHint_key() {
        return hint_key;
    }

    public void setHint_key(String hint_key) {
        this.hint_key = hint_key;
    }

    public String getWord_index_key() {
        return word_index_key;
    }

    public void setWord_index_key(String word_index_key) {
        this.word_index_key = word_index_key;
    }

    public String getCurrent_hint() {
        return current_hint == null ? "" : current_hint;
    }

    public void setCurrent_hint(String current_hint) {
        this.current_hint = current_hint;
    }

    public String getCurrent_word_index() {
        return current_word_index == null ? "" : current_word_index;
    }

    public void setCurrent_word_index(String current_word_index) {
        this.current_word_index = current_word_index;
    }

    public void setStoryId(String storyId) {
        this.storyId = storyId;
    }

    public String getStoryId() {
        return storyId;
    }

    public int getTimesOpened() {
        return timesOpened;
    }

    public void setTimesOpened(int timesOpened) {
        this.timesOpened = timesOpened;
    }

    /**
     * Shares the lock_no field, so setLock_no and setLevelsCompleted overwrite each other's value.
     */
    public int getLevelsCompleted() {
        return lock_no;
    }

    public void setLevelsCompleted(int levelsCompleted) {
        this.lock_no = levelsCompleted;
    }

    public int getThemeCompletedStatus() {
        // Any stored value greater than 0 reads as completed (1), and anything else reads as 0;
        // for example a stored 5 gives 1 and a stored -3 gives 0.
        return (themeCompletedStatus <= 0 ? 0 : 1);
    }

    public void setThemeCompletedStatus(int themeCompletedStatus) {
        this.themeCompletedStatus = themeCompletedStatus;
    }
}
