/*
 * Groups a list of PackItem entries under a pack name and id, with a display type of
 * LIST_TYPE_PACK or GRID_TYPE_PACK.
 */
package com.fendedex.kingdom.wordsearch.story;

import java.util.List;

public class PackOfStories {

    private List<PackItem> packItemList;
    public static final int LIST_TYPE_PACK =0;
    public static final int GRID_TYPE_PACK=1;

    private int packType = LIST_TYPE_PACK;
    private String packName;
    private String packId;

    public PackOfStories(List<PackItem> list,int styleIdInt, String packName,String packId){
        packItemList=list;
        // The style is stored as given, with no check that it is 0 or 1.
        packType=styleIdInt;
        this.packName=packName;
        this.packId=packId;
    }

    public List<PackItem> getPackItemList() {
        return packItemList;
    }

    public int getPackType(){
        return packType;
    }

    public String getPackName(){
        return packName;
    }


    /**
     * Only "list", ignoring case, maps to LIST_TYPE_PACK. Anything else, such as "grid" or "",
     * maps to GRID_TYPE_PACK, and a null argument throws NullPointerException.
     */
    public static int convertToPackType(String packType){
        return packType.equalsIgnoreCase("list")?
                LIST_TYPE_PACK:GRID_TYPE_PACK;
    }

    public String getPackId() {
        return packId;
    }
}
