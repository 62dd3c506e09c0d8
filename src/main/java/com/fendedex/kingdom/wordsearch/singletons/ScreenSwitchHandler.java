/*
 * Tracks the active screen as a singleton. For a numeric id it builds the matching screen object
 * after telling the previous screen it is being left. It also caches stories and packs by id, and
 * exposes a stack of packs and the current dynamic story. clean resets all of this state and
 * discards the instance, so the next getInstance starts empty.
 */
package com.fendedex.kingdom.wordsearch.singletons;

import android.app.Activity;
import android.util.Log;

import com.fendedex.kingdom.wordsearch.contracts.Screen;
import com.fendedex.kingdom.wordsearch.screen.BlindPacksScreen;
import com.fendedex.kingdom.wordsearch.screen.ClassicPacksScreen;
import com.fendedex.kingdom.wordsearch.screen.DynamicStoryScreen;
import com.fendedex.kingdom.wordsearch.screen.GameScreen;
import com.fendedex.kingdom.wordsearch.screen.HomeScreen;
import com.fendedex.kingdom.wordsearch.screen.NanoStoriesScreen;
import com.fendedex.kingdom.wordsearch.screen.PackOfStoriesScreen;
import com.fendedex.kingdom.wordsearch.screen.PuzzleListScreen;
import com.fendedex.kingdom.wordsearch.story.PackOfStories;
import com.fendedex.kingdom.wordsearch.story.Story;

import java.util.HashMap;
import java.util.Map;
import java.util.Stack;

public class ScreenSwitchHandler {

    /**
     * Public and final, so callers push and pop directly; cleanUp empties it.
     */
    public final Stack<PackOfStories> packsStack=new Stack<>();

    private static ScreenSwitchHandler screenSwitchHandler;
    private int currentScreenID = -1;
    private Screen currentScreenObject = null;
    private Story currentDynamicStory = null;
    private Map<String, Story> storiesMap = new HashMap<>();
    private Map<String, PackOfStories> packOfStoriesMap = new HashMap<>();
    private ScreenSwitchHandler(){};

    public static ScreenSwitchHandler getInstance(){
        if(screenSwitchHandler==null){
            screenSwitchHandler=new ScreenSwitchHandler();
        }
        return screenSwitchHandler;
    }

    public static void clean(){
        if(screenSwitchHandler!=null){
            screenSwitchHandler.cleanUp();
            screenSwitchHandler=null;
        }
    }

    public void setCurrentScreenID(int screenID,Activity activity,Object data){
        Log.d("tag_","switching to screen:"+screenID);
        // The old screen gets onLeaveScreen before it is replaced, even when the new id has no
        // matching branch.
        if(currentScreenObject!=null)currentScreenObject.onLeaveScreen();
        currentScreenID = screenID;
        // Only ids 1, 2, 5, 18, 19, 20, 21 and 22 build a screen. For another id, such as 3,
        // currentScreenID becomes 3 while currentScreenObject still holds the previous screen.
        if(currentScreenID==1)
            currentScreenObject =new HomeScreen(activity,data);
        else if(currentScreenID==2)
            currentScreenObject =new GameScreen(activity,data);
        else if(currentScreenID==5)
            currentScreenObject =new PuzzleListScreen(activity,data);
        else if (currentScreenID==18)
            currentScreenObject =new DynamicStoryScreen(activity,data);
        else if (currentScreenID==19)
            currentScreenObject =new PackOfStoriesScreen(activity,data);
        else if (currentScreenID==20)
            currentScreenObject =new ClassicPacksScreen(activity,data);
        else if (currentScreenID==21)
            currentScreenObject =new BlindPacksScreen(activity,data);
        else if (currentScreenID==22)
            currentScreenObject =new NanoStoriesScreen(activity,data);


    }

    public Screen getCurrentScreen(){
        return currentScreenObject;
    }

    public int getCurrentScreenID(){
        return currentScreenID;
    }

    /**
     * Called only from clean before the instance is dropped. It empties the maps and stack, resets
     * the id to -1 and nulls the current screen and dynamic story.
     */
    private void cleanUp(){
        currentScreenObject = null;
        currentScreenID = -1;
        currentDynamicStory = null;
        packsStack.clear();
        storiesMap.clear();
        packOfStoriesMap.clear();
    }

    public Story getCurrentDynamicStory() {
        return currentDynamicStory;
    }

    public void setCurrentDynamicStory(Story currentDynamicStory) {
        this.currentDynamicStory = currentDynamicStory;
    }


    public Story getStory(String storyId){
        // The map is re-created if null, and an unknown id returns null.
        if(storiesMap==null) storiesMap=new HashMap<>();
        return storiesMap.get(storyId);
    }

    public void addStoryInMap(String storyId,Story story){
        if(storiesMap==null) storiesMap=new HashMap<>();
        // A null story, or a null or empty id, is ignored. A repeated id replaces the earlier
        // story.
        if(story!=null && storyId!=null && !storyId.isEmpty() ){
            storiesMap.put(storyId,story);
        }
    }


    public PackOfStories getPack(String packId){
        if(packOfStoriesMap==null)packOfStoriesMap=new HashMap<>();
        return packOfStoriesMap.get(packId);
    }

    public void addPackInMap(String packId,PackOfStories pack){
        if(packOfStoriesMap==null)packOfStoriesMap=new HashMap<>();
        // The same rules apply as for stories: null pack or null or empty id is skipped, and a
        // repeated id overwrites.
        if(pack!=null && packId!=null && !packId.isEmpty() ){
            packOfStoriesMap.put(packId,pack);
        }
    }
}
