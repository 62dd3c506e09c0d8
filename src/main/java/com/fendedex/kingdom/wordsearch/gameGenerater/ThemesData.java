/*
 * Maps an integer theme id to word lists, a display name and an icon drawable. The constructor
 * stores references to two word arrays for the chosen theme in its public fields, while the three
 * static methods are lookups that need no instance. Each method tests its own set of ids, so an id
 * can have a name and icon but no word lists, as with 8. For theme 21 the name comes from
 * getStoryThemeName, driven by static GameData fields and the ScreenSwitchHandler singleton, so it
 * depends on which story is current at call time.
 */
package com.fendedex.kingdom.wordsearch.gameGenerater;

import com.fendedex.kingdom.wordsearch.R;
import com.fendedex.kingdom.wordsearch.content.PuzzelWordData;
import com.fendedex.kingdom.wordsearch.content.PuzzelWordData2;
import com.fendedex.kingdom.wordsearch.gameutils.GameData;
import com.fendedex.kingdom.wordsearch.singletons.ScreenSwitchHandler;
import com.fendedex.kingdom.wordsearch.story.Story;

public class ThemesData {

    /**
     * Both fields point at the shared arrays in the data classes, not at copies, so writing into
     * an element changes it for every ThemesData of that theme.
     */
    public String[] words_len_5_or_less;
    public String[] words_len_more_than_5;
    public ThemesData(int currentTheme)
    {
		// Themes 0 to 7, 25 and 26 read from PuzzelWordData, and themes 28, 29, 35 and 37 read
		// from PuzzelWordData2. Any other id, for example 9 or 36, matches no branch and leaves
		// both fields null, so callers must check them before use.
		if(currentTheme== 0)
	    {
			words_len_5_or_less = PuzzelWordData.my_room_ls_5;
			words_len_more_than_5 = PuzzelWordData.my_room_gr_5;
	    }
		else if(currentTheme == 1)//fairy tales
		{
			words_len_5_or_less = PuzzelWordData.fair_teles_ls_5;
			words_len_more_than_5 = PuzzelWordData.fair_teles_gr_5;
			
		}
		else if(currentTheme ==2)// color 
		{
			words_len_5_or_less = PuzzelWordData.color_ls_5;
			words_len_more_than_5 = PuzzelWordData.color_gr_5;
						
		}
		else if(currentTheme ==4)//dictinary
		{
			words_len_5_or_less = PuzzelWordData.dictinary_ls_5;
			words_len_more_than_5 = PuzzelWordData.dictinary_gr_5;		
		}
	 
		else if(currentTheme==5)
		{
			words_len_5_or_less = PuzzelWordData.flora_and_fauna_ls_5;
			words_len_more_than_5 = PuzzelWordData.flora_and_fauna_gr_5;
		}
		else if(currentTheme==6 )
		{
			words_len_5_or_less = PuzzelWordData.coutries_and_cities_ls_5;
			words_len_more_than_5 = PuzzelWordData.coutries_and_cities_gr_5;
		}
		else if(currentTheme==3)
		{
			words_len_5_or_less = PuzzelWordData.falvors_ls_5;
			words_len_more_than_5 = PuzzelWordData.falvors_gr_5;
		}
		else if(currentTheme==7)
		{
			words_len_5_or_less = PuzzelWordData.history_ls_5;
			words_len_more_than_5 = PuzzelWordData.history_gr_5;
		}
        else if(currentTheme==25)
        {
            words_len_5_or_less = PuzzelWordData.cartoons_ls_5;
            words_len_more_than_5 = PuzzelWordData.cartoons_gr_5;
        }
        else if(currentTheme == 26)
        {
            words_len_5_or_less = PuzzelWordData.astronomy_ls_5;
            words_len_more_than_5 = PuzzelWordData.astronomy_gr_5;
        }
		else if(currentTheme == 28)
		{
			words_len_5_or_less = PuzzelWordData2.danceAndMusic_ls_5;
			words_len_more_than_5 = PuzzelWordData2.danceAndMusic_gr_5;
		}
		else if(currentTheme == 29)
		{
			words_len_5_or_less = PuzzelWordData2.fruitAndVeggies_ls_5;
			words_len_more_than_5 = PuzzelWordData2.fruitAndVeggies_gr_5;
		}
		else if(currentTheme == 35)
		{
			words_len_5_or_less = PuzzelWordData2.currency_ls_5;
			words_len_more_than_5 = PuzzelWordData2.currency_gr_5;
		}
		else if(currentTheme == 37)
		{
			words_len_5_or_less = PuzzelWordData2.india_ls_5;
			words_len_more_than_5 = PuzzelWordData2.india_gr_5;
		}
    	
    }
    
    /**
     * Returns the display name for a theme id. Ids 16, 17 and 18, and anything outside 0 to 37,
     * fall through every test and return the empty string set at the start. Each test compares
     * with a distinct constant, so the order of the branches does not change the result.
     */
    public static String getThemesName(int current){
    	String t_name="";
    	
        if(current == 0){
        	 t_name = "My Room";
        }
        else if(current == 1){
        	t_name = "Fairy Tales";
        }
        else if(current == 26){
            t_name = "Astronomy";
        }
        else if(current == 25){
            t_name = "Cartoons";
        }
		else if(current == 28){
			t_name = "Dance and Music";
		}
		else if(current == 35){
			t_name = "Currency";
		}
		else if(current == 29){
			t_name = "Fruits and Veggies";
		}
        else if(current ==2){
        	t_name = "Colors";
        }
        else if(current ==4){
        	 t_name = "Dictionary";
        }
        else if(current==5){
        	t_name = "Jungle";
        }
        else if(current==6 ){
        	t_name = "Around the world";
        }
        else if(current==3){
        	t_name = "Flavours";
        }
        else if(current==7){
        	t_name = "History";
        }
        else if(current == 8){
        	t_name = "Hollywood";
        }
        else if(current==9 ){
        	t_name = "Halloween";
        }
        else if(current==10){
        	t_name = "Christmas";
        }
        else if(current==11){
        	t_name = "New Year";
        }
        else if(current==12){
        	t_name = "Valentine";
        }
        else if(current==13){
        	t_name = "St. Patrick";
        }
        else if(current==14){
        	t_name = "Daily Theme";
        }
        else if(current==15){
        	t_name = "Easter";
        }
        
        else if(current==19){
        	t_name = "July 4";
        }
        else if(current==20){
        	t_name = "Thanks Giving";
        }
        else if (current==22) {
			t_name="Fashion";
		}else if (current==23) {
			t_name="Maths";
		}else if (current==24) {
			t_name="Gardening";
		}else if (current==27) {
			t_name="Harvest";
		}else if (current==30) {
			t_name="Brands";
		}
		else if (current==31) {
			t_name="Season";
		}
		else if (current==32) {
			t_name="USA";
		}
		else if (current==33) {
			t_name="Places";
		}
		else if (current==34) {
			t_name="School";
		}
		else if (current==36) {
			t_name="Olympic";
		}else if (current==37) {
			t_name="India";
		}
       else if(current == 21){
        	// Theme 21 has no fixed name; it is read from the static GameData story fields at call
        	// time, so the same id yields a different name after the current story changes.
        	int story_type = GameData.CURRENT_STORY;
        	t_name = getStoryThemeName(story_type, GameData.CURRENT_DYNAMIC_STORY_ID);
        }

    	
    	return t_name;
    }

	/**
	 * Names a story by its numeric type. Types 1 to 4 and 6 to 10 have fixed names, and 12 is
	 * looked up dynamically; every other type, including 0, 5 and 11, falls to the final else and
	 * returns the July 4th name.
	 */
	public static String getStoryThemeName(int story_type, String dynamicStoryID){
		String t_name="";

		if( story_type ==1 ){
			t_name = "Christmas Story";
		}
		else if( story_type ==2 ) {
			t_name = "Lady or Tiger";
		}
		else if( story_type ==3 ) {
			t_name = "Beauty and The Beast";
		}
		else if( story_type ==4 ) {
			t_name = "Selfish Giant";
		}
		else if( story_type ==6 ) {
			t_name = "Son Of Seven Queens Story";
		}
		else if( story_type ==7 ) {
			t_name = "Canterville Ghos Story";
		}
		else	if( story_type ==8 ) {
			t_name = "Legend of Sleepy Hollow Story";
		}
		else	if( story_type ==9 ) {
			t_name = "The Ghost Story";
		}
		else if( story_type ==10 ) {
			t_name = "The Ghost Cave";
		}
		else if(story_type == 12){
			// For type 12 the singleton's current dynamic story takes precedence, and
			// dynamicStoryID is used only when no story is set.
			Story story = ScreenSwitchHandler.getInstance().getCurrentDynamicStory();
			if(story != null){
				t_name = story.getStoryId();
			}else {
				t_name = dynamicStoryID;
			}
		}
		else{
			t_name = "July 4th Quotes";
		}

		return t_name;
	}

	/**
	 * Returns a drawable id for the theme's icon. It starts from R.drawable.logo, so ids without a
	 * branch, for example 13, 15, 19 or 21, get the logo.
	 */
	public static int getThemeIconResource(int current){
		int resID = R.drawable.logo;
		if(current == 0){
			resID = R.drawable.myroom;
		}
		else if(current == 1){
			resID = R.drawable.fairytales;
		}
		else if(current ==2){
			resID =  R.drawable.colors;
		}
		else if(current ==4){
			resID = R.drawable.dicitionary;
		}
		else if(current==5){
			resID = R.drawable.florafauna;
		}
		else if(current==6 ){
			resID = R.drawable.cities;
		}
		else if(current==3){
			resID = R.drawable.flavours;
		}
		else if(current==7){
			resID = R.drawable.history;
		}
		else if(current == 8){
			resID = R.drawable.hollywood;
		}
		else if (current==36){
			resID = R.drawable.olympic;
		}
		else if(current==9 ){
			resID = R.drawable.halloween;
		}
		else if(current==10){
			resID = R.drawable.christmas;
		}
		else if(current==11){
			resID = R.drawable.new_year;
		}
		else if(current==12){
			resID = R.drawable.valentine_day;
		}
		else if(current==14){
			resID = R.drawable.daily_bg_home_screen;
		}
		else if(current==20){
			resID = R.drawable.thanksgiving;
		}
		else if (current==22) {
			resID = R.drawable.fashion;
		}
		else if (current==23) {
			resID = R.drawable.maths;
		}
		else if (current==24) {
			resID = R.drawable.gardening;
		}
		else if (current==27) {
			resID = R.drawable.harvest;
		}
		else if (current==30) {
			resID = R.drawable.brands;
		}
		else if (current==31) {
			resID = R.drawable.seasons;
		}
		else if (current==32) {
			resID = R.drawable.usa;
		}
		else if (current==33) {
			resID = R.drawable.places;
		}
		else if (current==34) {
			resID = R.drawable.school;
		}
		else if(current == 25){
            resID = R.drawable.cartoon;
        }
		else if(current == 26){
            resID = R.drawable.astronomy;
        }
		else if(current == 28){
			resID = R.drawable.danceandmusic;
		}
		else if(current == 35){
			// Theme 35 gets the same drawable as theme 28.
			resID = R.drawable.danceandmusic;
		}
		else if(current == 29){
			resID = R.drawable.fruitsandveggies;
		}
		else if(current == 37){
			resID = R.drawable.india_circular;
		}

		return resID;
	}
    
   

}
