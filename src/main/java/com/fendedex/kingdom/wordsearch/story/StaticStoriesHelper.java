/*
 * Supplies the fixed set of built-in stories and story packs, with their levels taken from
 * BundledPuzzles arrays, and the numbers that tie them to the rest of the game. buildStaticStory
 * turns a string story id into a fully styled Story, and buildStaticStoriesPack and
 * buildHomeClassicStoriesPackItems build the PackItem lists for the two built-in packs and for the
 * entries that open them. getStoryTheme maps a story id to an int theme, and that theme is the key
 * the other methods share: getTotalLevels and getGrid take it, and isPackComplete passes it to
 * StoryPreferences and CommonUtil. The icons and bgImages arrays are read by position, so their
 * order must match the story order in allStaticStoriesId.
 */
package com.fendedex.kingdom.wordsearch.story;

import android.content.Context;
import android.util.Log;

import com.fendedex.kingdom.wordsearch.R;
import com.fendedex.kingdom.wordsearch.content.BundledPuzzles;
import com.fendedex.kingdom.wordsearch.content.StoryContentHelper;
import com.fendedex.kingdom.wordsearch.preferences.StoryPreferences;
import com.fendedex.kingdom.wordsearch.util.CommonUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds no instance state; every member is static, so callers use the methods directly on the
 * class.
 */
public class StaticStoriesHelper {

    /**
     * Pack ids are compared by string equality in isStaticPack and buildStaticStoriesPack, so they
     * must stay different from every story id and from each other.
     */
    private static String halloweenPackId = "20";
    private static String classicPackId = "21";

    //story-ids
    private static String cantervilleGhostId = "50";
    /**
     * Story ids are plain strings because callers pass ids around as text; each one is matched
     * with equals, never by reference.
     */
    private static String sleepyHollowId = "51";
    private static String ghostStoryId = "52";
    private static String ghostCaveId = "53";
    private static String sonSevenQueensId = "60";
    private static String july4QuotesId = "61";
    private static String papaPanovsChristmasId = "62";
    private static String ladyTigerId = "63";
    private static String beautyBeastId = "64";
    private static String selfishGiantId = "65";


    //Static story icons
    private static String[] icons = {"canterville_ghost_story_icon.png",
                                     "sleepy_hollow_story_icon.png",
                                     "ghost_story_icon.png",
                                     "ghost_cave_story_icon.png",
                                     "seven_queens_story_icon.png",
                                     "july_fourth_story_icon.png",
                                     "papa_panov_christmas_story_icon.png",
                                     "lady_or_tiger_story_icon.png",
                                     "beauty_beast_story_icon.png",
                                     "selfish_giant_story_icon.png"};
    /**
     * Parallel to icons: entry n is the background for the nth story in allStaticStoriesId, e.g.
     * index 3 is read only by the branch for ghostCaveId ("53").
     */
    private static String[] bgImages = {"canterville_ghost_story_bg.png",
                                     "sleepy_hollow_story_bg.png",
                                     "ghost_story_bg.png",
                                     "ghost_cave_story_bg.png",
                                     "seven_queens_story_bg.png",
                                     "july_fourth_story_bg.png",
                                     "papa_panov_christmas_story_bg.png",
                                     "lady_or_tiger_story_bg.png",
                                     "beauty_beast_story_bg.png",
                                     "selfish_giant_story_bg.png"};
    /**
     * Index 0 is the Halloween pack entry and index 1 the classic pack entry, as read by
     * buildHomeClassicStoriesPackItems; the trailing comma adds no third element.
     */
    private static String[] packIcons ={"halloween_pack_icon.png",
                                        "classic_pack_square_icon.png",};

    /**
     * Filled from the id fields when the class is initialised, so the array holds the values those
     * fields had at that moment; reassigning a non-final id field later would not change it.
     */
    private static String[] allStaticStoriesId = {cantervilleGhostId,
                                                  sleepyHollowId,
                                                  ghostStoryId,
                                                  ghostCaveId,
                                                  sonSevenQueensId,
                                                  july4QuotesId,
                                                  papaPanovsChristmasId,
                                                  ladyTigerId,
                                                  beautyBeastId,
                                                  selfishGiantId};

    /**
     * Scans the ten ids in order and stops at the first match, logging only when one is found. A
     * null storyId throws NullPointerException because equals is called on it, while an unknown id
     * simply returns false.
     */
    public static boolean isStaticStory(String storyId){
        boolean isStaticStory = false;
        for(String id : allStaticStoriesId){
            if(storyId.equals(id)) {
                Log.d("tag_sd_story","A-Static_story");
                isStaticStory = true;
                break;
            }
        }

        return isStaticStory;
    }

    /**
     * True only for the two built-in pack ids; the "classic_pack" and "blind_packs" ids declared
     * near the end of the class return false here.
     */
    public static boolean isStaticPack(String packId){
        return packId.equals(halloweenPackId) || packId.equals(classicPackId);
    }

    /**
     * Builds a new Story for one built-in id, or returns null for any other id. Every branch sets
     * the same properties: id, two-part title, level array, colours, background and icon address,
     * scale type and summary. The summary number passed to getStorySummary in each branch equals
     * what getStoryTheme returns for the same id. For "53" the ghostCaveId branch uses
     * bgImages[3], icons[3] and getStorySummary(10), and getStoryTheme("53") also gives 10. A
     * StoryContentHelper is created on every call, even when the id turns out to be unknown.
     */
    public static Story buildStaticStory(String staticStoryId){
        Story story = new Story();
        StoryContentHelper storyContentHelper = new StoryContentHelper();
        Log.d("tag_sd_story", "build_static_story: "+staticStoryId);
        if(staticStoryId.equals(cantervilleGhostId)){
            story.setStoryId(cantervilleGhostId);
            story.setStoryName_Bold("The Canterville");
            story.setStoryName_Normal("Ghost");
            story.setLevels(BundledPuzzles.puzzles_canterville_ghost_story);
            story.setBgColor("#4e7982");
            // Image addresses are a fixed base plus a file name picked by position, so the index
            // here must match this story's place in the icons and bgImages arrays.
            story.setStoryBgImage("https://assets.example/images/" + bgImages[0]);
            story.setBgImageScaleType("fitXY");
            story.setReadButtonColor("#39BB9F");
            story.setReadButtonPressedColor("#00A089");
            story.setReadButtonTextColor("#FFFFFF");
            story.setReadButtonTextColorPressed("#FFFFFF");
            story.setReadButtonDrawable("white");
            story.setLevelButtonColor("#39BB9F");
            story.setLevelButtonPressedColor("#FFFFFF");
            story.setLevelButtonTextColor("#FFFFFF");
            story.setLevelButtonTextPressedColor("#39BB9F");
            story.setStoryIcon("https://assets.example/images/" + icons[0]);
            story.setStoryName_Bold_textColor("#FFFFFF");
            // Keep this number in step with getStoryTheme and getTotalLevels whenever a story is
            // added or renumbered, or the summary will belong to a different story than the
            // levels.
            story.setStorySummary(storyContentHelper.getStorySummary(7));
        }
        else if(staticStoryId.equals(sleepyHollowId)){
            story.setStoryId(sleepyHollowId);
            story.setStoryName_Bold("The Legend Of");
            story.setStoryName_Normal("Sleepy Hollow");
            story.setLevels(BundledPuzzles.puzzles_sleepy_hollow_story);
            story.setBgColor("#007c69");
            story.setStoryBgImage("https://assets.example/images/" + bgImages[1]);
            story.setBgImageScaleType("fitXY");
            story.setReadButtonColor("#F4BC2B");
            story.setReadButtonPressedColor("#E29700");
            story.setReadButtonTextColor("#000000");
            story.setReadButtonTextColorPressed("#000000");
            story.setReadButtonDrawable("black");
            story.setLevelButtonColor("#F4BC2B");
            story.setLevelButtonPressedColor("#FFFFFF");
            story.setLevelButtonTextColor("#000000");
            story.setLevelButtonTextPressedColor("#F4BC2B");
            story.setStoryIcon("https://assets.example/images/" + icons[1]);
            story.setStoryName_Bold_textColor("#FFFFFF");
            // Sleepy Hollow is theme 8 in getStoryTheme, and getTotalLevels(8) reads the same
            // puzzles_sleepy_hollow_story array set just above.
            story.setStorySummary(storyContentHelper.getStorySummary(8));
        }

        else if(staticStoryId.equals(ghostStoryId)){
            story.setStoryId(ghostStoryId);
            story.setStoryName_Bold("The");
            story.setStoryName_Normal("Ghost Story");
            story.setLevels(BundledPuzzles.puzzles_ghost_story);
            story.setBgColor("#ECC036");
            story.setStoryBgImage("https://assets.example/images/" + bgImages[2]);
            story.setBgImageScaleType("fitXY");
            story.setReadButtonColor("#481E8C");
            story.setReadButtonPressedColor("#331E6b");
            story.setReadButtonTextColor("#FFFFFF");
            story.setReadButtonTextColorPressed("#FFFFFF");
            story.setReadButtonDrawable("white");
            story.setLevelButtonColor("#481E8C");
            story.setLevelButtonPressedColor("#FFFFFF");
            story.setLevelButtonTextColor("#FFFFFF");
            story.setLevelButtonTextPressedColor("#481E8C");
            story.setStoryIcon("https://assets.example/images/" + icons[2]);
            story.setStoryName_Bold_textColor("#373737");
            story.setStorySummary(storyContentHelper.getStorySummary(9));
        }

        else if(staticStoryId.equals(ghostCaveId)){
            story.setStoryId(ghostCaveId);
            story.setStoryName_Bold("The");
            story.setStoryName_Normal("Ghost Cave");
            story.setLevels(BundledPuzzles.puzzles_ghost_cave_story);
            story.setBgColor("#C0FDF3");
            story.setStoryBgImage("https://assets.example/images/" + bgImages[3]);
            story.setBgImageScaleType("fitXY");
            story.setReadButtonColor("#800000");
            story.setReadButtonPressedColor("#5e0101");
            story.setReadButtonTextColor("#FFFFFF");
            story.setReadButtonTextColorPressed("#FFFFFF");
            story.setReadButtonDrawable("white");
            story.setLevelButtonColor("#800000");
            story.setLevelButtonPressedColor("#FFFFFF");
            story.setLevelButtonTextColor("#FFFFFF");
            story.setLevelButtonTextPressedColor("#800000");
            story.setStoryIcon("https://assets.example/images/" + icons[3]);
            story.setStoryName_Bold_textColor("#000000");
            // Themes are not in id order: ids 50 to 53 use 7 to 10, and ids 60 to 65 use 6 down to
            // 1 and then 2 to 4.
            story.setStorySummary(storyContentHelper.getStorySummary(10));
        }

        //Son of Seven Queens
        else if(staticStoryId.equals(sonSevenQueensId)){
            story.setStoryId(sonSevenQueensId);
            story.setStoryName_Bold("The Son Of");
            story.setStoryName_Normal("Seven Queens");
            story.setLevels(BundledPuzzles.puzzles_son_of_seven_queens_story);
            story.setBgColor("#FDF2A6");
            story.setStoryBgImage("https://assets.example/images/" + bgImages[4]);
            story.setBgImageScaleType("fitXY");
            story.setReadButtonColor("#772805");
            story.setReadButtonPressedColor("#631f05");
            story.setReadButtonTextColor("#FFFFFF");
            story.setReadButtonTextColorPressed("#FFFFFF");
            story.setReadButtonDrawable("white");
            story.setLevelButtonColor("#772805");
            story.setLevelButtonPressedColor("#FFFFFF");
            story.setLevelButtonTextColor("#FFFFFF");
            story.setLevelButtonTextPressedColor("#772805");
            story.setStoryIcon("https://assets.example/images/" + icons[4]);
            story.setStoryName_Bold_textColor("#202d41");
            story.setStorySummary(storyContentHelper.getStorySummary(6));
        }

        //July 4th Story
        else if(staticStoryId.equals(july4QuotesId)){
            story.setStoryId(july4QuotesId);
            story.setStoryName_Bold("Fourth Of");
            story.setStoryName_Normal("July");
            story.setLevels(BundledPuzzles.puzzles_july_4th_Story);
            story.setBgColor("#D32F37");
            story.setStoryBgImage("https://assets.example/images/" + bgImages[5]);
            story.setBgImageScaleType("fitXY");
            story.setReadButtonColor("#352F95");
            story.setReadButtonPressedColor("#27277A");
            story.setReadButtonTextColor("#FFFFFF");
            story.setReadButtonTextColorPressed("#FFFFFF");
            story.setReadButtonDrawable("white");
            story.setLevelButtonColor("#352F95");
            story.setLevelButtonPressedColor("#FFFFFF");
            story.setLevelButtonTextColor("#FFFFFF");
            story.setLevelButtonTextPressedColor("#352F95");
            story.setStoryIcon("https://assets.example/images/" + icons[5]);
            story.setStoryName_Bold_textColor("#FFFFFF");
            story.setStorySummary(storyContentHelper.getStorySummary(5));
        }

        //Papa Panov's Special Christmas
        else if(staticStoryId.equals(papaPanovsChristmasId)){
            story.setStoryId(papaPanovsChristmasId);
            story.setStoryName_Bold("Papa Panov's");
            story.setStoryName_Normal("Special Christmas");
            // The level array here is the same one getTotalLevels reads for theme 1, the only
            // theme for which getGrid returns anything other than 2.
            story.setLevels(BundledPuzzles.papaPanovStory);
            story.setBgColor("#6BC0C5");
            story.setStoryBgImage("https://assets.example/images/" + bgImages[6]);
            story.setBgImageScaleType("fitXY");
            story.setReadButtonColor("#ff324b");
            story.setReadButtonPressedColor("#cf273d");
            story.setReadButtonTextColor("#FFFFFF");
            story.setReadButtonTextColorPressed("#FFFFFF");
            story.setReadButtonDrawable("white");
            story.setLevelButtonColor("#202d41");
            story.setLevelButtonPressedColor("#FFFFFF");
            story.setLevelButtonTextColor("#FFFFFF");
            story.setLevelButtonTextPressedColor("#202d41");
            story.setStoryIcon("https://assets.example/images/" + icons[6]);
            story.setStoryName_Bold_textColor("#202d41");
            story.setStorySummary(storyContentHelper.getStorySummary(1));
        }

        //The Lady or The Tiger?
        else if(staticStoryId.equals(ladyTigerId)){
            story.setStoryId(ladyTigerId);
            story.setStoryName_Bold("The Lady Or");
            story.setStoryName_Normal("The Tiger?");
            story.setLevels(BundledPuzzles.lady_or_the_tiger_Story);
            story.setBgColor("#fef4e3");
            story.setStoryBgImage("https://assets.example/images/" + bgImages[7]);
            story.setBgImageScaleType("fitXY");
            story.setReadButtonColor("#ff324b");
            story.setReadButtonPressedColor("#cf273d");
            story.setReadButtonTextColor("#FFFFFF");
            story.setReadButtonTextColorPressed("#FFFFFF");
            story.setReadButtonDrawable("white");
            story.setLevelButtonColor("#ff324b");
            story.setLevelButtonPressedColor("#FFFFFF");
            story.setLevelButtonTextColor("#FFFFFF");
            story.setLevelButtonTextPressedColor("#ff324b");
            story.setStoryIcon("https://assets.example/images/" + icons[7]);
            story.setStoryName_Bold_textColor("#239482");
            story.setStorySummary(storyContentHelper.getStorySummary(2));
        }

        //Beauty And The Beast
        else if(staticStoryId.equals(beautyBeastId)){
            story.setStoryId(beautyBeastId);
            story.setStoryName_Bold("Beauty And");
            story.setStoryName_Normal("The Beast");
            // This story's levels come from puzzles_valentine_day_Story, and getTotalLevels(3)
            // reads that same array, so the level count stays consistent.
            story.setLevels(BundledPuzzles.puzzles_valentine_day_Story);
            story.setBgColor("#592a2b");
            story.setStoryBgImage("https://assets.example/images/" + bgImages[8]);
            story.setBgImageScaleType("fitXY");
            story.setReadButtonColor("#ff324b");
            story.setReadButtonPressedColor("#cf273d");
            story.setReadButtonTextColor("#FFFFFF");
            story.setReadButtonTextColorPressed("#FFFFFF");
            story.setReadButtonDrawable("white");
            story.setLevelButtonColor("#ff324b");
            story.setLevelButtonPressedColor("#FFFFFF");
            story.setLevelButtonTextColor("#FFFFFF");
            story.setLevelButtonTextPressedColor("#ff324b");
            story.setStoryIcon("https://assets.example/images/" + icons[8]);
            story.setStoryName_Bold_textColor("#FFFFFF");
            story.setStorySummary(storyContentHelper.getStorySummary(3));
        }

        //Selfish Giant
        else if(staticStoryId.equals(selfishGiantId)){
            story.setStoryId(selfishGiantId);
            story.setStoryName_Bold("The Selfish");
            story.setStoryName_Normal("Giant");
            story.setLevels(BundledPuzzles.puzzles_selfish_giant_Story);
            story.setBgColor("#95FDAC");
            story.setStoryBgImage("https://assets.example/images/" + bgImages[9]);
            story.setBgImageScaleType("fitXY");
            story.setReadButtonColor("#ff324b");
            story.setReadButtonPressedColor("#cf273d");
            story.setReadButtonTextColor("#FFFFFF");
            story.setReadButtonTextColorPressed("#FFFFFF");
            story.setReadButtonDrawable("white");
            story.setLevelButtonColor("#ff324b");
            story.setLevelButtonPressedColor("#FFFFFF");
            story.setLevelButtonTextColor("#FFFFFF");
            story.setLevelButtonTextPressedColor("#ff324b");
            story.setStoryIcon("https://assets.example/images/" + icons[9]);
            story.setStoryName_Bold_textColor("#000000");
            story.setStorySummary(storyContentHelper.getStorySummary(4));
        }
        else {
            // Returning null skips the final return; callers must handle null or call
            // isStaticStory first. A null staticStoryId fails earlier, at the first equals.
            return null;
        }
        return story;
    }

    /**
     * Returns a PackOfStories for one of the two built-in pack ids and null for any other id.
     * Items are added in a fixed order, so the pack list keeps that order. Story ids, titles and
     * icon addresses repeat the ones used in buildStaticStory, so a PackItem id can be passed
     * straight to buildStaticStory or getStoryTheme.
     */
    public static PackOfStories buildStaticStoriesPack(String packId){
        PackOfStories packOfStories = null;

        if(packId.equals(halloweenPackId)){
            Log.d("tag_sd_story","Build-halloween-pack");
            PackItem cantervilleGhostStory = new PackItem(cantervilleGhostId,"The Canterville Ghost","https://assets.example/images/" + icons[0],"#FFFFFF","#FFFFFF",false,false,false,"grid","");
            // Every field matches the first item except that the eighth argument is true here, and
            // the display style alternates between "list" and "grid" across the Halloween items.
            PackItem sleepyHollowStory = new PackItem(sleepyHollowId,"The Legend of Sleepy Hollow","https://assets.example/images/" + icons[1],"#FFFFFF","#FFFFFF",false,false,true,"list","");
            PackItem ghostStory = new PackItem(ghostStoryId,"The Ghost Story","https://assets.example/images/" + icons[2],"#FFFFFF","#FFFFFF",false,false,true,"grid","");
            PackItem ghostCaveStory = new PackItem(ghostCaveId,"The Ghost Cave","https://assets.example/images/" + icons[3],"#FFFFFF","#FFFFFF",false,false,true,"list","");
            ArrayList<PackItem> packItemList = new ArrayList<PackItem>();
            packItemList.add(cantervilleGhostStory);
            packItemList.add(sleepyHollowStory);
            packItemList.add(ghostStory);
            packItemList.add(ghostCaveStory);
            // The numeric argument is 1 for this pack and 0 for the classic pack; the pack id is
            // passed last so the PackOfStories carries the same id that selected it.
            packOfStories = new PackOfStories(packItemList,1,"Halloween Stories",halloweenPackId);
        }

        else if(packId.equals(classicPackId)){
            Log.d("tag_sd_story","Build-classic-pack");
            // Every classic item passes false for all three boolean arguments, unlike the
            // Halloween pack where only the first item does.
            PackItem sonSevenQueensStory = new PackItem(sonSevenQueensId,"Son Of Seven Queens","https://assets.example/images/" + icons[4],"#FFFFFF","#FFFFFF",false,false,false,"grid","");
            PackItem july4QuotesStory = new PackItem(july4QuotesId,"July 4th Quotes","https://assets.example/images/" + icons[5],"#FFFFFF","#FFFFFF",false,false,false,"list","");
            PackItem papaPanovsChristmasStory = new PackItem(papaPanovsChristmasId,"Papa Panov's Special Christmas","https://assets.example/images/" + icons[6],"#FFFFFF","#FFFFFF",false,false,false,"list","");
            PackItem ladyTigerStory = new PackItem(ladyTigerId,"The Lady Or The Tiger?","https://assets.example/images/" + icons[7],"#FFFFFF","#FFFFFF",false,false,false,"grid","");
            PackItem beautyBeastStory = new PackItem(beautyBeastId,"Beauty And The Beast","https://assets.example/images/" + icons[8],"#FFFFFF","#FFFFFF",false,false,false,"list","");
            PackItem selfishGiantStory = new PackItem(selfishGiantId,"Selfish Giant","https://assets.example/images/" + icons[9],"#FFFFFF","#FFFFFF",false,false,false,"list","");
            ArrayList<PackItem> packItemList = new ArrayList<PackItem>();
            packItemList.add(sonSevenQueensStory);
            packItemList.add(july4QuotesStory);
            packItemList.add(papaPanovsChristmasStory);
            packItemList.add(ladyTigerStory);
            packItemList.add(beautyBeastStory);
            packItemList.add(selfishGiantStory);
            // Six items are added, so isPackComplete on this pack needs all six stories complete.
            packOfStories = new PackOfStories(packItemList,0,"Classic Stories",classicPackId);
        }
        return packOfStories;
    }

    /**
     * Builds the two entries that stand for the built-in packs. Their ids are halloweenPackId and
     * classicPackId, so an entry's id can be given to isStaticPack or buildStaticStoriesPack. A
     * new list with new items is built on every call.
     */
    public static ArrayList<PackItem> buildHomeClassicStoriesPackItems(){
            // Unlike the per-story items, these pass their own pair of colours and true as the
            // seventh argument; the icon comes from packIcons rather than icons.
            PackItem halloweenStoriesPack = new PackItem(halloweenPackId,"Halloween Stories","https://assets.example/images/" + packIcons[0],"#FAE6D1","#E8CDBA",false,true,false,"grid","");
            PackItem classicStaticStoriesPack = new PackItem(classicPackId,"Classic Stories","https://assets.example/images/" + packIcons[1],"#D2F9E0","#BADBC6",false,true,false,"list","");
            ArrayList<PackItem> packItemList = new ArrayList<PackItem>();
            packItemList.add(halloweenStoriesPack);
            packItemList.add(classicStaticStoriesPack);
        return packItemList;
    }


    /**
     * Maps a story id to its theme number, or 0 for an unknown id; no known id maps to 0. With
     * theme 0, getTotalLevels returns 0 and getGrid returns 2. A null storyId throws
     * NullPointerException at the first equals.
     */
    public static int getStoryTheme(String storyId){

        int storyTheme = 0;
        if(storyId.equals(cantervilleGhostId)){
            storyTheme = 7;
        }
        else if(storyId.equals(sleepyHollowId)){
            storyTheme = 8;
        }
        else if(storyId.equals(ghostStoryId)){
            storyTheme = 9;
        }
        else if(storyId.equals(ghostCaveId)){
            storyTheme = 10;
        }

        else if(storyId.equals(sonSevenQueensId)){
            storyTheme = 6;
        }

        else if(storyId.equals(july4QuotesId)){
            storyTheme = 5;
        }

        else if(storyId.equals(papaPanovsChristmasId)){
            storyTheme = 1;
        }

        else if(storyId.equals(ladyTigerId)){
            storyTheme = 2;
        }

        else if(storyId.equals(beautyBeastId)){
            storyTheme = 3;
        }

        else if(storyId.equals(selfishGiantId)){
            storyTheme = 4;
        }
        // Logged for every call, including unknown ids, so the result 0 is visible in the log.
        Log.d("tag_sd_story","storytheme-get- id : "+storyId+" :theme: "+storyTheme);
        return storyTheme;
    }


    /**
     * Returns 2 for every theme except 1. For theme 1 the result is 3, or 0 when level appears in
     * hardLevels. For example, theme 1 with level 8 gives 3, theme 1 with level 9 gives 0, and
     * theme 5 with any level gives 2. The level is compared exactly as passed, with no offset
     * applied.
     */
    public static int getGrid(int storyTheme, int level){
        Log.d("tag_sd_story","storytheme-grid:"+storyTheme);
        int grid = 2;
        if(storyTheme == 1){
            grid = 3;
            // A sorted list, but it is searched linearly, so its order does not matter; adding a
            // value changes the result for that level of theme 1 only.
            int[] hardLevels = {3,4,5,6,7,9,10,11,12,13,15,17,18,19,20,21,22,23,24,27,28,30,31,32,33,34,35,37,38,39,40,41,42,43,46,47,48};
            for(int i=0;i<hardLevels.length;i++){
                if(hardLevels[i]==level) { grid = 0; break;}
            }
        }
        return grid;
    }



    /**
     * Returns the length of the level array for a theme, the same array buildStaticStory assigns
     * for the matching story, and 0 for any theme it does not list, including 0 from an unknown
     * id.
     */
    public static int getTotalLevels(int storyTheme){
        int totalLevels = 0;
        if(storyTheme == 7){
            totalLevels = BundledPuzzles.puzzles_canterville_ghost_story.length;
        }
        else if(storyTheme == 8){
            totalLevels = BundledPuzzles.puzzles_sleepy_hollow_story.length;
        }
        else if(storyTheme == 9){
            totalLevels = BundledPuzzles.puzzles_ghost_story.length;
        }
        else if(storyTheme == 10){
            totalLevels = BundledPuzzles.puzzles_ghost_cave_story.length;
        }

        else if(storyTheme == 6){
            totalLevels = BundledPuzzles.puzzles_son_of_seven_queens_story.length;
        }

        else if(storyTheme == 5){
            totalLevels = BundledPuzzles.puzzles_july_4th_Story.length;
        }

        else if(storyTheme == 1){
            totalLevels = BundledPuzzles.papaPanovStory.length;
        }

        else if(storyTheme == 2){
            totalLevels = BundledPuzzles.lady_or_the_tiger_Story.length;
        }

        else if(storyTheme == 3){
            totalLevels = BundledPuzzles.puzzles_valentine_day_Story.length;
        }
        else if(storyTheme == 4){
            totalLevels = BundledPuzzles.puzzles_selfish_giant_Story.length;
        }
        return totalLevels;
    }

    /**
     * A pack counts as complete when every one of its items is complete. Each item's id is turned
     * into a theme, that theme's stored current level is read from StoryPreferences, and
     * CommonUtil.isStoryCompleted decides completion. For the six-item classic pack with five
     * finished stories, count is 5, which does not equal 6, so the result is false. An empty item
     * list gives 0 == 0 and returns true. Items whose id is not a built-in story map to theme 0
     * and are still checked.
     */
    public static boolean isPackComplete(PackOfStories pack,Context context){
        boolean isPackComplete = false;
        List<PackItem> allPackItems = pack.getPackItemList();
        int count = 0;
        for(PackItem pi : allPackItems){
            int theme = StaticStoriesHelper.getStoryTheme(pi.getId());
            // getInstance is called on each pass; it needs a usable Context, and theme 0 is passed
            // on without a special case.
            int currLevel = StoryPreferences.getInstance(context).getCurrentLevel(theme);
            boolean storyComplete = CommonUtil.isStoryCompleted(theme,currLevel);
            if(storyComplete){
                count++;
            }
        }
        // Compares against the list size rather than stopping early, so every item is queried and
        // the log shows how many were complete.
        if(count == allPackItems.size()) isPackComplete = true;
        Log.d("tag_game_flow","isPackComplete :"+isPackComplete + " : count :"+count);
        return isPackComplete;
    }


    /**
     * Ids for the two home entries below. They are words, not numbers, so isStaticPack and
     * isStaticStory return false for them, and callers must match them separately.
     */
    public static final String ID_CLASSIC_PACK = "classic_pack";
    public static final String ID_BLIND_PACKS = "blind_packs";

    /**
     * Builds the two fixed home entries. Each gets an empty icon address and instead uses a
     * drawable resource set through setIconResId, unlike the built-in pack entries, which use
     * image addresses. A new list is returned on every call.
     */
    public static List<PackItem> getBlindClassicPacks(){
        PackItem classicPacks = new PackItem(ID_CLASSIC_PACK,"Infinity Mode","","#F6D2EC","#E0B6D6",false,true,false,"grid","");
        classicPacks.setIconResId(R.drawable.infinity_mode_icon);

        PackItem blindPacks = new PackItem(ID_BLIND_PACKS,"Blind Packs","","#C8F0F8","#A3DDE5",false,true,false,"list","");
        blindPacks.setIconResId(R.drawable.blind_packs_icon);

        List<PackItem> blindClassicItems = new ArrayList<>();
        blindClassicItems.add(classicPacks);
        blindClassicItems.add(blindPacks);
        return blindClassicItems;
    }
}
