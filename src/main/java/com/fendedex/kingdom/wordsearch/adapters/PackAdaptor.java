/*
 * Shows the numbered packs of the theme in GameData.CURRENT_THEME as list rows, each marked
 * completed, in progress or locked. The constructor reads the saved found-word record for that
 * theme, turns it into a completion percentage and takes the open-pack number from a per-theme
 * SharedPref field; at exactly 100 percent it stores that number plus one and clears the record.
 * getView compares each row position with that open-pack number to choose how the row looks.
 * setImage then picks a drawable from one of the seven-image theme arrays and a background colour
 * from a seven-entry palette, both cycling by position.
 */
package com.fendedex.kingdom.wordsearch.adapters;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.CardView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.RotateAnimation;
import android.view.animation.ScaleAnimation;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fendedex.kingdom.wordsearch.MainScreen;
import com.fendedex.kingdom.wordsearch.R;
import com.fendedex.kingdom.wordsearch.gameGenerater.ThemesData;
import com.fendedex.kingdom.wordsearch.gameutils.GameData;
import com.fendedex.kingdom.wordsearch.gameutils.GridData;
import com.fendedex.kingdom.wordsearch.preferences.SharedPref;
import com.fendedex.kingdom.wordsearch.util.CommonMethods;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class PackAdaptor extends ArrayAdapter<String>{
	private Context mContext;
	/**
	 * Position of the pack that is currently open; rows below it count as completed and rows above
	 * it as locked. It stays 0 when the constructor's theme chain matches no branch, which leaves
	 * only the first row active.
	 */
	int getLock_noOpen = 0;
	/**
	 * Every theme array holds exactly seven drawables; getImageResource picks one by position
	 * modulo seven, so pack 8 reuses the first image.
	 */
	int [] seasonPack = {R.drawable.seasonpack_1,R.drawable.seasonpack_2,R.drawable.seasonpack_3,
			R.drawable.seasonpack_4,R.drawable.seasonpack_5,R.drawable.seasonpack_6,R.drawable.seasonpack_7};
	int [] harvestPack = {R.drawable.harvestpack_1,R.drawable.harvestpack_2,R.drawable.harvestpack_3,
			R.drawable.harvestpack_4,R.drawable.harvestpack_5,R.drawable.harvestpack_6,R.drawable.harvestpack_7};
	int [] brandsPack = {R.drawable.brandspack_1,R.drawable.brandspack_2,R.drawable.brandspack_3,
			R.drawable.brandspack_4,R.drawable.brandspack_5,R.drawable.brandspack_6,R.drawable.brandspack_7};
	int [] usaPackPack = {R.drawable.usapack_1,R.drawable.usapack_2,R.drawable.usapack_3,
			R.drawable.usapack_4,R.drawable.usapack_5,R.drawable.usapack_6,R.drawable.usapack_7};
	int [] fashionPack = {R.drawable.fashionpack_1,R.drawable.fashionpack_2,R.drawable.fashionpack_3,
			R.drawable.fashionpack_4,R.drawable.fashionpack_5,R.drawable.fashionpack_6,R.drawable.fashionpack_7};
	int [] mathsPack = {R.drawable.mathpack_1,R.drawable.mathpack_2,R.drawable.mathpack_3,
			R.drawable.mathpack_4,R.drawable.mathpack_5,R.drawable.mathpack_6,R.drawable.mathpack_7};
	int [] gardeningPack = {R.drawable.gadeningpack_1,R.drawable.gadeningpack_2,R.drawable.gadeningpack_3,
			R.drawable.gadeningpack_4,R.drawable.gadeningpack_5,R.drawable.gadeningpack_6,R.drawable.gadeningpack_7};
	int [] thanksgivingPack = {R.drawable.thanksgivingpack_1,R.drawable.thanksgivingpack_2,R.drawable.thanksgivingpack_3,
			R.drawable.thanksgivingpack_4,R.drawable.thanksgivingpack_5,R.drawable.thanksgivingpack_6,R.drawable.thanksgivingpack_7};
	int [] christmasPack = {R.drawable.christmaspack_1,R.drawable.christmaspack_2,R.drawable.christmaspack_3,
			R.drawable.christmaspack_4,R.drawable.christmaspack_5,R.drawable.christmaspack_6,R.drawable.christmaspack_7};
	int [] halloweenPack = {R.drawable.halloweenpack_1,R.drawable.halloweenpack_2,R.drawable.halloweenpack_3,
			R.drawable.halloweenpack_4,R.drawable.halloweenpack_5,R.drawable.halloweenpack_6,R.drawable.halloweenpack_7};
	int [] newYearPack = {R.drawable.newyearpack_1,R.drawable.newyearpack_2,R.drawable.newyearpack_3,
			R.drawable.newyearpack_4,R.drawable.newyearpack_5,R.drawable.newyearpack_6,R.drawable.newyearpack_7};
	int [] valentinePack = {R.drawable.valentinepack_1,R.drawable.valentinepack_2,R.drawable.valentinepack_3,
			R.drawable.valentinepack_4,R.drawable.valentinepack_5,R.drawable.valentinepack_6,R.drawable.valentinepack_7};
	int [] hollywoodPack = {R.drawable.hollywoodpack_1,R.drawable.hollywoodpack_2,R.drawable.hollywoodpack_3,
			R.drawable.hollywoodpack_4,R.drawable.hollywoodpack_5,R.drawable.hollywoodpack_6,R.drawable.hollywoodpack_7};
	int [] placesPack = {R.drawable.place_pack_1,R.drawable.place_pack_2,R.drawable.place_pack_3,
			R.drawable.place_pack_4,R.drawable.place_pack_5,R.drawable.place_pack_6,R.drawable.place_pack_7};
	int [] schoolsPack = {R.drawable.schoolpack_1,R.drawable.schoolpack_2,R.drawable.schoolpack_3,
			R.drawable.schoolpack_4,R.drawable.schoolpack_5,R.drawable.schoolpack_6,R.drawable.schoolpack_7};
	int [] olympicPack = {R.drawable.olympics_1,R.drawable.olympics_2,R.drawable.olympics_3,
			R.drawable.olympics_4,R.drawable.olympics_5,R.drawable.olympics_6,R.drawable.olympics_7};
	private RotateAnimation animation;
	String[] christmas_achievement;

	public PackAdaptor(Context context, String[] values) {
		super(context, R.layout.pack_list_item, values);
		this.mContext = context;
		christmas_achievement = SharedPref.getString(this.mContext, "christmas_achievement").split(",");
		// Each underscore-separated entry in the saved string for the theme counts as one found
		// word. The isEmpty guard matters because splitting an empty string yields one empty
		// element, which would count as one word.
		String key_name1 = ThemesData.getThemesName(GameData.CURRENT_THEME);
		int playNoOfQuestion1 = 0;
		String findWordIndex1 = SharedPref.getString(mContext, key_name1);
		if (!findWordIndex1.isEmpty()) {
			playNoOfQuestion1 = findWordIndex1.split("_").length;
		}

		// Multiplying by 100 before the integer division keeps precision: 3 entries over a divisor
		// of 10 give 300 / 10 = 30, while 2 over 3 give 200 / 3 = 66, truncated.
		int per = (playNoOfQuestion1 * 100);
		int per1 = per / GridData.NO_OF_WORDS;

		// Some themes use a different word count than GridData.NO_OF_WORDS (plus two for 36, minus
		// one for 23, 24 and 31, minus two for 30). The first division is then redone with that
		// count. getView applies the same adjustments, so both percentages agree.
		if (GameData.CURRENT_THEME == 36) {
			per1 = per / (GridData.NO_OF_WORDS + 2);
		} else if (GameData.CURRENT_THEME == 23 || GameData.CURRENT_THEME == 24 || GameData.CURRENT_THEME == 31) {
			per1 = per / (GridData.NO_OF_WORDS - 1);
		} else if (GameData.CURRENT_THEME == 30) {
			per1 = per / (GridData.NO_OF_WORDS - 2);
		}
		// Each branch copies the open-pack number from the SharedPref field for its theme. Only an
		// exact 100 stores the next pack number under that theme's lock key and empties the saved
		// word record, so the next pack starts at 0 percent. The field itself keeps the value it
		// read, so this adapter instance still treats the old pack as the open one.
		if (GameData.CURRENT_THEME == 8) {
			getLock_noOpen=SharedPref.HOLLYWOOD_LOCK_NO;
			if (per1 == 100) {
				SharedPref.putInt(mContext, "hollywood_lavel_screen_lock", getLock_noOpen + 1);
				String key_name = ThemesData.getThemesName(8);
				SharedPref.putString(mContext, key_name, "");
			}
			
			
		} else if (GameData.CURRENT_THEME == 9) {

			getLock_noOpen=SharedPref.HALOOWEEN_LOCK_NO;
			if (per1 == 100) {
				SharedPref.putInt(mContext, "halooween_lavel_screen_lock", getLock_noOpen + 1);
				String key_name = ThemesData.getThemesName(9);
				SharedPref.putString(mContext, key_name, "");
			}
			
			
		}else if(GameData.CURRENT_THEME==10){
		
			getLock_noOpen=SharedPref.CHRISTMAS_LOCK_NO;
			if(per1==100){
				SharedPref.putInt(mContext,"christmas_lavel_screen_lock", getLock_noOpen+1);
				String key_name = ThemesData.getThemesName(10);
				SharedPref.putString(mContext, key_name,"" );
			}
			
			
		}
		else if(GameData.CURRENT_THEME==20){
		
			getLock_noOpen=SharedPref.THANKSGIVING_LOCK_NO;
			if(per1==100){
				SharedPref.putInt(mContext,"blind_lavel_screen_lock", getLock_noOpen+1);
				String key_name = ThemesData.getThemesName(20);
				SharedPref.putString(mContext, key_name,"" );
			}
			
			
		}
		else if(GameData.CURRENT_THEME==22){
		
			getLock_noOpen=SharedPref.FASHION_LOCK_NO;
			if(per1==100){
				SharedPref.putInt(mContext,"fashion_lavel_screen_lock", getLock_noOpen+1);
				String key_name = ThemesData.getThemesName(22);
				SharedPref.putString(mContext, key_name,"" );		 
			}
			
		 
		}else if(GameData.CURRENT_THEME==23){
			
			getLock_noOpen=SharedPref.MATHS_LOCK_NO;
			if(per1==100){
				SharedPref.putInt(mContext,"maths_lavel_screen_lock", getLock_noOpen+1);
				String key_name = ThemesData.getThemesName(23);
				SharedPref.putString(mContext, key_name,"" );
			}
			
			

		}
		else if(GameData.CURRENT_THEME==24){
		
			getLock_noOpen=SharedPref.GARDENING_LOCK_NO;
			if(per1==100){
				SharedPref.putInt(mContext,"gardening_lavel_screen_lock",getLock_noOpen+1);
				String key_name = ThemesData.getThemesName(24);
				SharedPref.putString(mContext, key_name,"" );
			}
			
			
		}
		else if(GameData.CURRENT_THEME==27){
		
			getLock_noOpen=SharedPref.HARVEST_LOCK_NO;
			
			if(per1==100){
				SharedPref.putInt(mContext,"harvest_lavel_screen_lock",getLock_noOpen+1);
				String key_name = ThemesData.getThemesName(27);
				SharedPref.putString(mContext, key_name,"" );
			}
			
			
		}
		else if(GameData.CURRENT_THEME==30){
			
			getLock_noOpen=SharedPref.BRANDS_LOCK_NO;
			if(per1==100){
				SharedPref.putInt(mContext,"brands_lavel_screen_lock",getLock_noOpen+1);
				String key_name = ThemesData.getThemesName(30);
				SharedPref.putString(mContext, key_name,"" );
			}
			
			
		}else if(GameData.CURRENT_THEME==31){
			
			getLock_noOpen=SharedPref.SEASON_LOCK_NO;
			if(per1==100){
				SharedPref.putInt(mContext,"season_lavel_screen_lock", getLock_noOpen+1);
				String key_name = ThemesData.getThemesName(31);
				SharedPref.putString(mContext, key_name,"" );
			}
			
			
		}else if(GameData.CURRENT_THEME==32){
			getLock_noOpen=SharedPref.USA_LOCK_NO;
			if(per1==100){
				SharedPref.putInt(mContext,"usa_lavel_screen_lock",getLock_noOpen+1);
				String key_name = ThemesData.getThemesName(32);
				SharedPref.putString(mContext, key_name,"" );
			}
			
			
		}
		else if(GameData.CURRENT_THEME==11){
		
			getLock_noOpen=SharedPref.NEW_YEAR_LOCK_NO;
			if(per1==100){
				SharedPref.putInt(mContext,"new_year_lavel_screen_lock",getLock_noOpen+1);
				String key_name = ThemesData.getThemesName(11);
				SharedPref.putString(mContext, key_name,"" );
			}
			
			
		}
		else if(GameData.CURRENT_THEME==12){
		
			getLock_noOpen=SharedPref.VALENTINE_LOCK_NO;
			if(per1==100){
				SharedPref.putInt(mContext,"valentine_lavel_screen_lock",getLock_noOpen+1);
				String key_name = ThemesData.getThemesName(12);
				SharedPref.putString(mContext, key_name,"" );
			}
			
			
		}
		else if(GameData.CURRENT_THEME==13){
		
			getLock_noOpen=SharedPref.PATRICK_LOCK_NO;
			if(per1==100){
				SharedPref.putInt(mContext,"patrick_lavel_screen_lock",getLock_noOpen+1);
				String key_name = ThemesData.getThemesName(13);
				SharedPref.putString(mContext, key_name,"" );
			}
			
			
		}
		else if(GameData.CURRENT_THEME==15){
		
			getLock_noOpen=SharedPref.EASTER_LOCK_NO;
			if(per1==100){
				SharedPref.putInt(mContext,"easter_lavel_screen_lock",getLock_noOpen+1);
				String key_name = ThemesData.getThemesName(15);
				SharedPref.putString(mContext, key_name,"" );
			}
			
			
		}
		else if(GameData.CURRENT_THEME==19){
		
			getLock_noOpen=SharedPref.JULY4th_LOCK_NO;
			if(per1==100){
				SharedPref.putInt(mContext,"july4th_lavel_screen_lock",getLock_noOpen+1);
				String key_name = ThemesData.getThemesName(19);
				SharedPref.putString(mContext, key_name,"" );
			}
			
			
		}
		else if(GameData.CURRENT_THEME==33){
		
			getLock_noOpen=SharedPref.PLACES_LOCK_NO;
			if(per1==100){
				SharedPref.putInt(mContext,"places_level_screen_lock",getLock_noOpen+1);
				String key_name = ThemesData.getThemesName(33);
				SharedPref.putString(mContext, key_name,"" );
			}
			
			
		}
		else if(GameData.CURRENT_THEME==34){
		
			getLock_noOpen=SharedPref.SCHOOLS_LOCK_NO;
			if(per1==100){
				SharedPref.putInt(mContext,"school_level_screen_lock",getLock_noOpen+1);
				String key_name = ThemesData.getThemesName(34);
				SharedPref.putString(mContext, key_name,"" );
			}
			
		}
		else if(GameData.CURRENT_THEME==36){
		
			getLock_noOpen=SharedPref.OLYMPIC_LOCK_NO;
			if(per1 == 100) {
				SharedPref.putInt(mContext, "olympic_lavel_screen_lock", getLock_noOpen + 1);
				String key_name = ThemesData.getThemesName(36);
				SharedPref.putString(mContext, key_name, "");
			}
			
			
		}
	}

	// Holder pattern for smooth list scrolling
	class ViewHolder {
		public ImageView completedPack;
		public TextView text;
		public TextView percentage;
		private ProgressBar progressBar;
		private RelativeLayout progressLayout;
		public ImageView image;
		private CardView blindCardRoot;

		public ViewHolder(View rowView) {
			text = (TextView) rowView.findViewById(R.id.pack);
			percentage = (TextView) rowView
					.findViewById(R.id.current_percentage);
			image = (ImageView) rowView.findViewById(R.id.adapter_image);
			completedPack = (ImageView) rowView
					.findViewById(R.id.completed_pack_list_item);
			progressLayout = (RelativeLayout) rowView.findViewById(R.id.progress_parent_pack_list_item);
			progressBar = (ProgressBar) rowView.findViewById(R.id.pack_progress_pack_list_item);
			// The rotate animation is attached once, when the row is inflated, and stays with the
			// progress bar as the row is recycled.
			progressBar.setAnimation(AnimationUtils.loadAnimation(mContext, R.anim.rotate));
			blindCardRoot = (CardView) rowView.findViewById(R.id.blind_card_root);
		}
	}

	// ListView recycles rowViews that are scrolled out of visible
	// area.
	// We check to see if rowView was recycled, if not inflate one how we like

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		View rowView = convertView;
		ViewHolder holder;
		if (convertView == null) {
			LayoutInflater inflater = (LayoutInflater) mContext
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			rowView = inflater.inflate(R.layout.pack_list_item_new, parent, false);
			holder = new ViewHolder(rowView);
			rowView.setTag(holder);
		} else {
			holder = (ViewHolder) rowView.getTag();
		}
		// A recycled row may still carry the endless pulse started for the open pack. Clearing it
		// first stops that pulse from showing on a completed or locked row.
		if (holder.blindCardRoot.getAnimation() != null) {
			holder.blindCardRoot.clearAnimation();
		}
		// Positions are zero-based, so the first row is labelled with pack number 1.
		holder.text.setText(mContext.getResources().getString(R.string.pack_) + " " + (position + 1));
		// Both indicators are hidden up front because a recycled row may have shown either; only
		// the branches below turn them back on.
		holder.completedPack.setVisibility(View.GONE);
		holder.progressLayout.setVisibility(View.GONE);
		boolean active;
		// A position at or below the open-pack number is active. Equal means the pack in progress,
		// and lower means a pack already finished.
		if (getLock_noOpen>=position) {
			if (getLock_noOpen == position) {
				holder.progressLayout.setVisibility(View.VISIBLE);
				// Pulses the card between 95 and 100 percent width and 90 and 100 percent height
				// around its centre. It reverses every 800 ms with an infinite repeat count until
				// cleared.
				ScaleAnimation scale =   new ScaleAnimation(.95f, 1.0f, .90f, 1f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
				scale.setDuration(800); // duration in ms
				scale.setRepeatCount(-1);
				scale.setRepeatMode(Animation.REVERSE);
				holder.blindCardRoot.startAnimation(scale);
				// Re-reads the saved word record on every bind instead of reusing the
				// constructor's count. The progress shown therefore follows whatever the
				// preference holds when the row is drawn.
				String key_name = ThemesData.getThemesName(GameData.CURRENT_THEME);
				int playNoOfQuestion = 0;
				String findWordIndex = SharedPref.getString(mContext, key_name);
				if (!findWordIndex.isEmpty()) {
					playNoOfQuestion = findWordIndex.split("_").length;
				}
				if (playNoOfQuestion > 0) {
					int percent = (playNoOfQuestion * 100);
					int numofWords;
					// Same per-theme word counts as the constructor. For example, with theme 30, 4
					// found words and a word count of 10, the divisor is 8 and the row shows 400 /
					// 8 = 50%.
					if (GameData.CURRENT_THEME == 23 || GameData.CURRENT_THEME == 24) {
						numofWords = GridData.NO_OF_WORDS - 1;
					} else if (GameData.CURRENT_THEME == 30) {
						numofWords = GridData.NO_OF_WORDS - 2;
					} else if (GameData.CURRENT_THEME == 31) {
						numofWords = GridData.NO_OF_WORDS - 1;
					} else if (GameData.CURRENT_THEME == 36) {
						numofWords = GridData.NO_OF_WORDS + 2;
					} else {
						numofWords = GridData.NO_OF_WORDS;
					}
					int percent1 = (percent / numofWords);
					holder.percentage.setText(percent1 + "%");
					holder.progressBar.setProgress(percent1);
				} else {
					holder.percentage.setText("0%");
					holder.progressBar.setProgress(0);
				}
			} else {
				// Rows before the open pack are shown as fully done with a tick image. The cast to
				// MainScreen means the adapter must be built with a MainScreen context, or this
				// throws ClassCastException.
				holder.percentage.setText("100%");
				holder.completedPack.setVisibility(View.VISIBLE);
				CommonMethods.loadImage((MainScreen) mContext, R.drawable.tick_mark, holder.completedPack);
			}
			holder.text.setTextColor(ContextCompat.getColor(mContext, R.color.apps_new_black));
			active = true;
		}else{
			// Locked rows get the inactive colour and a single space as their percentage. This
			// overwrites any text left by a recycled row.
			active = false;
			holder.text.setTextColor(ContextCompat.getColor(mContext, R.color.inactive_pack));
			holder.percentage.setText(" ");
		}
		// The image is set for every row, with active deciding between a palette colour and the
		// inactive colour as its background.
		setImage(holder.image, position, active);
		return rowView;
	}

	private void setImage(ImageView imageView,int pos,boolean active){
		// Loads the position's theme drawable and then colours the background. Like the tick
		// image, this needs mContext to be a MainScreen.
		CommonMethods.loadImage((MainScreen) mContext, getImageResource(pos), imageView);
		// The palette is built on first use. A null list is swapped for an empty one so a single
		// isEmpty check decides whether to fill it.
		if(colorList==null) {
			colorList = Collections.emptyList();
		}
		if(colorList.isEmpty()){
			colorList = getColorList_1();
		}
		// Active rows cycle through the seven colours by position, so row 8 (index 7) wraps back
		// to the first colour, just as the images wrap.
		if(active)
			imageView.setBackgroundColor(Color.parseColor(colorList.get(pos%colorList.size())));
		else
			imageView.setBackgroundColor(ContextCompat.getColor(mContext, R.color.inactive_pack));
	}

	/**
	 * The loop counts up to pos while wrapping after 6, so it equals pos % 7. For example, pos 9
	 * gives pack 2, the third drawable of the theme array.
	 */
	private int getImageResource(int pos){
		int pack = 0, img=0;
		for(int i=0;i<pos;i++) {
			pack++;
			if (pack > 6)
				pack = 0;
		}
		int[] drawablePack = getDrawablePack();
		// When the theme has no drawable array, 0 is returned and passed on as the resource to
		// load.
		if(drawablePack!=null)
			img=drawablePack[pack];
		return img;
	}

	/**
	 * Maps the current theme number to its seven-image array. Themes without an entry here, such
	 * as 13, 15 and 19, which do have lock numbers in the constructor, get null.
	 */
	private int[] getDrawablePack(){
		int[] drawablePack;
		if(GameData.CURRENT_THEME==31){
			drawablePack=seasonPack;
		}else if(GameData.CURRENT_THEME==27){
			drawablePack=harvestPack;
		}else if(GameData.CURRENT_THEME==30){
			drawablePack=brandsPack;
		}else if(GameData.CURRENT_THEME==32){
			drawablePack=usaPackPack;
		}else if(GameData.CURRENT_THEME==22){
			drawablePack=fashionPack;
		}else if(GameData.CURRENT_THEME==23){
			drawablePack=mathsPack;
		}else if(GameData.CURRENT_THEME==24){
			drawablePack=gardeningPack;
		}else if(GameData.CURRENT_THEME==20){
			drawablePack=thanksgivingPack;
		}else if(GameData.CURRENT_THEME==10){
			drawablePack=christmasPack;
		}else if(GameData.CURRENT_THEME==9){
			drawablePack=halloweenPack;
		}else if(GameData.CURRENT_THEME==11) {
			drawablePack=newYearPack;
		}else if(GameData.CURRENT_THEME==12) {
			drawablePack=valentinePack;
		}else if(GameData.CURRENT_THEME==8){
			drawablePack=hollywoodPack;
		}else if(GameData.CURRENT_THEME==33){
			drawablePack=placesPack;
		}else if(GameData.CURRENT_THEME==34){
			drawablePack=schoolsPack;
		}else if(GameData.CURRENT_THEME==36){
			drawablePack=olympicPack;
		} else {
			drawablePack=null;
		}
		return drawablePack;
	}
	/**
	 * Palette shared by all rows, filled lazily by setImage; only its size and order matter for
	 * the position-modulo lookup.
	 */
	private List<String> colorList = null;
	/**
	 * Returns a new list of seven hex colour strings in the "#RRGGBB" form that Color.parseColor
	 * accepts.
	 */
	private List<String> getColorList_1(){
		List<String> colorList = new ArrayList<String>();
		colorList.add("#9ECD68");
		colorList.add("#F8C008");
		colorList.add("#F44337");
		colorList.add("#5D6CC1");
		colorList.add("#7F58C4");
		colorList.add("#26A79A");
		colorList.add("#65B6F7");
		return colorList;
	}
}
