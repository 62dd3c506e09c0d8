/*
 * Holds a story's text and date, plus the adapter position it was built for and a free flag set
 * after construction. The two-argument constructor leaves position at 0 and freeStory false.
 */
package com.fendedex.kingdom.wordsearch.story;

public class NanoStory{
    private String story,date;
    private boolean freeStory;

    private int position;
    public NanoStory(String storyContent,String date){
        this.story = storyContent;
        this.date = date;
    }

    public NanoStory(String story,String date,int adapterPosition){
        this.story = story;
        this.date = date;
        this.position = adapterPosition;
    }


    public String getStory() {
        return story;
    }


    public String getDate() {
        return date;
    }

    public int getPosition() {
        return position;
    }

    public boolean isFreeStory() {
        return freeStory;
    }

    public void setFreeStory(boolean freeStory) {
        this.freeStory = freeStory;
    }
}
