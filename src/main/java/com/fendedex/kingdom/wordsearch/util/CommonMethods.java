/*
 * Static helpers shared across screens: Glide wrappers that load, preload and round images into
 * views, day-based and timestamp checks, lookup tables that turn a mode plus numeric theme id into
 * a theme key, share image or share text, theme list sorting, and story pack lock checks. Most of
 * the image loaders skip work when the activity is null or finishing, so late callbacks do not
 * start requests for a dead screen. Screen checks read the current id from ScreenSwitchHandler,
 * where id 1 is treated as the home screen by isHomeScreen and switchToHomeScreen alike. Several
 * methods cast their Context to MainScreen, so callers must pass that activity.
 */
package com.fendedex.kingdom.wordsearch.util;

import android.app.Activity;
import android.content.ClipData;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.text.ClipboardManager;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.bumptech.glide.signature.StringSignature;
import com.fendedex.kingdom.wordsearch.MainScreen;
import com.fendedex.kingdom.wordsearch.R;
import com.fendedex.kingdom.wordsearch.gameutils.GameData;
import com.fendedex.kingdom.wordsearch.preferences.StoryPreferences;
import com.fendedex.kingdom.wordsearch.singletons.CustomToast;
import com.fendedex.kingdom.wordsearch.singletons.ScreenSwitchHandler;
import com.fendedex.kingdom.wordsearch.story.PackItem;
import com.fendedex.kingdom.wordsearch.story.StaticStoriesHelper;
import com.fendedex.kingdom.wordsearch.utilities.HandleTracking;

import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class CommonMethods {

	/**
	 * Loads a drawable resource id into the view; the activity guard stops Glide from being
	 * started against an activity that is already finishing.
	 */
	public static void loadImage(Activity activity, int address, ImageView imgView) {
		if(activity != null && !activity.isFinishing()) { 
			Glide.with(activity).load(address).into(imgView);
		}
	}
	
	public static void loadImage(Activity activity, String address, ImageView imgView) {
		if(activity != null && !activity.isFinishing()) { 
			Glide.with(activity).load(address).into(imgView);
		}
	}
	
	/**
	 * Fetches the URL with no target so later loads of the same URL with the same disk strategy
	 * can be answered from the disk cache; a null URL is ignored.
	 */
	public static void preDownloadImageToDisk(Activity activity, String imgUrl) {
		if(activity != null && !activity.isFinishing() && imgUrl != null) { 
			Glide.with(activity).load(imgUrl)
			.diskCacheStrategy(DiskCacheStrategy.ALL).preload();
		}
	}
	
	/**
	 * Uses DiskCacheStrategy.ALL, matching preDownloadImageToDisk, so an image preloaded there can
	 * be served from disk instead of the network.
	 */
	public static void loadImageFromDisk(Activity activity, String address, ImageView imgView) {
		if(activity != null && !activity.isFinishing()) { 
			Glide.with(activity).load(address)
				.diskCacheStrategy(DiskCacheStrategy.ALL).into(imgView);
		}
	}
	
	/**
	 * Shows defaultDrawableId in the view while the resource loads.
	 */
	public static void loadImage(Activity activity, int address, ImageView imgView, int defaultDrawableId) {
		if(activity != null && !activity.isFinishing()) { 
			Glide.with(activity).load(address).placeholder(defaultDrawableId).into(imgView);
		}
	}
	
	public static void loadImage(Activity activity, String address, ImageView imgView, int defaultDrawableId) {
		if(activity != null && !activity.isFinishing()) { 
			Glide.with(activity).load(address).placeholder(defaultDrawableId).into(imgView);
		}
	}
	
	/**
	 * The StringSignature makes id part of Glide's cache key, so the same address with a new id is
	 * fetched again instead of reusing the cached image. Unlike the other overloads, this one has
	 * no activity guard.
	 */
	public static void loadImage(Activity activity, String address, ImageView imgView, String id) {
		Glide.with(activity).load(address).signature(new StringSignature(id)).into(imgView);
	}
	
	/**
	 * Decodes as a Bitmap so the custom target gets raw pixels, center-crops them, then wraps them
	 * in a RoundedBitmapDrawable with circular clipping before setting it on the view.
	 */
	public static void loadCircularImage(final Activity activity, String address, final ImageView imgView) {
		Glide.with(activity).load(address).asBitmap().centerCrop().into(new BitmapImageViewTarget(imgView) {
			    @Override
			    protected void setResource(Bitmap resource) {
			        // The activity's Resources give the drawable the screen density for scaling
			        // the bitmap.
			        RoundedBitmapDrawable circularBitmapDrawable = RoundedBitmapDrawableFactory.create(activity.getResources(), resource);
			        circularBitmapDrawable.setCircular(true);
			        imgView.setImageDrawable(circularBitmapDrawable);
			    }
			});
	}
	
	/**
	 * Same circular crop as the String overload, for a drawable resource id.
	 */
	public static void loadCircularImage(final Activity activity, int address, final ImageView imgView) {
		Glide.with(activity).load(address).asBitmap().centerCrop().into(new BitmapImageViewTarget(imgView) {
			    @Override
			    protected void setResource(Bitmap resource) {
			        RoundedBitmapDrawable circularBitmapDrawable = RoundedBitmapDrawableFactory.create(activity.getResources(), resource);
			        circularBitmapDrawable.setCircular(true);
			        imgView.setImageDrawable(circularBitmapDrawable);
			    }
			});
	}
	
	/**
	 * Circular crop with a placeholder; note the placeholder itself is shown as given, while only
	 * the loaded bitmap is clipped to a circle.
	 */
	public static void loadCircularImage(final Activity activity, String address, 
			final ImageView imgView, int defaultDrawableId) {
		
		Glide.with(activity).load(address).asBitmap().centerCrop().placeholder(defaultDrawableId).into(new BitmapImageViewTarget(imgView) {
		    @Override
		    protected void setResource(Bitmap resource) {
		        RoundedBitmapDrawable circularBitmapDrawable = RoundedBitmapDrawableFactory.create(activity.getResources(), resource);
		        circularBitmapDrawable.setCircular(true);
		        imgView.setImageDrawable(circularBitmapDrawable);
		    }
		});
	}
	
	/**
	 * Clears Glide's memory cache both before and after starting the animated GIF load.
	 */
	public static void loadGIF(final Activity activity, int address, ImageView imgView) {
		Glide.get(activity).clearMemory();
		Glide.with(activity).load(address).asGif().into(imgView);
		Glide.get(activity).clearMemory();
	}
	
	/**
	 * Returns Calendar.SUNDAY through Calendar.SATURDAY in the device's default time zone and
	 * locale.
	 */
	public static int getCurrentDayOfWeek() {
		Calendar now = Calendar.getInstance();
		int day = now.get(Calendar.DAY_OF_WEEK);
		return day;
	}
	
	/**
	 * Maps today's weekday to a quest id string resource; for example a Wednesday gives the
	 * quest_whoopie_wednesday_quest string.
	 */
	public static String getTodayQuestId(Context context) {
		
		String questId = "0";
		int day = getCurrentDayOfWeek();
		switch (day) {
		case Calendar.SUNDAY:
			questId = context.getResources().getString(R.string.quest_sunday_quest);
			break;
		case Calendar.MONDAY:
			questId = context.getResources().getString(R.string.quest_monday_blues_quest);
			break;
		case Calendar.TUESDAY:
			questId = context.getResources().getString(R.string.quest_tuesday_quest);
			break;
		case Calendar.WEDNESDAY:
			questId = context.getResources().getString(R.string.quest_whoopie_wednesday_quest);
			break;
		case Calendar.THURSDAY:
			questId = context.getResources().getString(R.string.quest_triple_thursday_quest);
			break;
		case Calendar.FRIDAY:
			questId = context.getResources().getString(R.string.quest_freaky_friday_quest);
			break;
		case Calendar.SATURDAY:
			questId = context.getResources().getString(R.string.quest_saturday_quest);
			break;
		// Falls back to the Sunday quest for any value outside the seven weekday constants.
		default:
			questId = context.getResources().getString(R.string.quest_sunday_quest);
			break;
		}
		return questId;
	}
	
	/**
	 * Dispatches on mode: BLIND and STORY have their own tables, and every other mode uses the
	 * classic table. A null mode throws on equals, and an id not in the chosen table yields the
	 * empty string.
	 */
	public static String getThemeName(MyConstants.Mode mode, int themeId) {
		
		String themeName = "";
		if(mode.equals(MyConstants.Mode.BLIND)) {
			themeName = getBlindThemeName(themeId);
		} else if(mode.equals(MyConstants.Mode.STORY)) {
			themeName = getStoryThemeName(themeId);
		} else {
			themeName = getClassicThemeName(themeId);
		}
		return themeName;
	}
	
	/**
	 * Theme ids here overlap with those used by getThemeShareImageLink and getThemeShareData, e.g.
	 * 8 gives "hollywood" here and the Hollywood share text there.
	 */
	private static String getBlindThemeName(int themeId) {
		String theme = "";
		switch (themeId) {
		case 12:
			theme = "valentine";
			break;
		case 10:
			theme = "christmas";
			break;
		case 22:
			theme = "fashion";
			break;
		case 24:
			theme = "gardening";
			break;
		case 9:
			theme = "halloween";
			break;
		case 27:
			theme = "harvest";
			break;
		case 8:
			theme = "hollywood";
			break;
		case 23:
			theme = "maths";
			break;
		case 11:
			theme = "new_year";
			break;
		case 20:
			theme = "thanks_giving";
			break;
		case 30:
			theme = "brands";
			break;
		case 31:
			theme = "seasons";
			break;
		case 32:
			theme = "usa";
			break;
		case 33:
			theme = "places";
			break;
		case 34:
			theme = "schools";
			break;
		case 36:
			theme = "olympic";
			break;
			
		default:
			break;
		}
		return theme; 
	}
	
	/**
	 * Story ids run 1 to 11; any other id leaves the empty string.
	 */
	private static String getStoryThemeName(int themeId) {
		String theme = "";
		switch (themeId) {
		case 1:
			theme = "papa_panov";
			break;
		case 2:
			theme = "lady_and_tiger";
			break;
		case 3:
			theme = "beauty_and_beast";
			break;
		case 4:
			theme = "selfish_giant";
			break;
		case 5:
			theme = "july_4th";
			break;
		case 6:
			theme = "son_of_seven_queens";
			break;
		case 7:
			theme = "the_canterville_ghost";
			break;
		case 8:
			theme = "the_legend_of_sleepy_hollow";
			break;
		case 9:
			theme = "a_ghost_story";
			break;
		case 10:
			theme = "ghost_cave";
			break;
		case 11:
			theme = "halloween_stories";
			break;
		}
		return theme; 
	}
	
	/**
	 * Classic ids are not contiguous; for example 6 maps to a value containing spaces and
	 * capitals, unlike the other keys.
	 */
	private static String getClassicThemeName(int themeId) {
		String theme = "";
		switch (themeId) {
		case 0:
			theme = "my_room";
			break;
		case 1:
			theme = "fairy_tails";
			break;
		case 2:
			theme = "colors";
			break;
		case 3:
			theme = "flavours";
			break;
		case 4:
			theme = "dictionary";
			break;
		case 5:
			theme = "jungle";
			break;
		case 7:
			theme = "history";
			break;
		case 25:
			theme = "cartoons";
			break;
		case 26:
			theme = "astronomy";
			break;
		case 28:
			theme = "dance_and_music";
			break;
		case 29:
			theme = "fruits_and_veggies";
			break;
		case 6:
			theme = "Around the world";
			break;
		case 35:
			theme = "currency";
			break;
		case 37:
			theme = "india";
			break;
		}
		return theme; 
	}
	
	/**
	 * Sorts in place by times opened, highest first, and returns the same list. Collections.sort
	 * is stable, so themes with equal counts keep their order; counts 5, 2, 9 come out as 9, 5, 2.
	 */
	public static List<Theme> sortThemes(List<Theme> themesList) {
		
		Collections.sort(themesList, new Comparator<Theme>() {

			@Override
			public int compare(Theme lhs, Theme rhs) {
				int output = 0;
				// Compares explicitly instead of subtracting counts, so no integer overflow can
				// flip the sign.
				if(lhs.getTimesOpened() > rhs.getTimesOpened()) {
					output = -1;
				} else if(lhs.getTimesOpened() < rhs.getTimesOpened()) {
					output = 1;
				} else {
					output = 0;
				}
				return output;
			}
		});
		return themesList;
	}
	
	/**
	 * Sorts in place by name with String.compareTo, which is case-sensitive: uppercase letters
	 * sort before all lowercase ones, so "Zoo" precedes "apple".
	 */
	public static List<Theme> sortThemesAlphabetically(List<Theme> themesList) {
		
		Collections.sort(themesList, new Comparator<Theme>() {

			@Override
			public int compare(Theme lhs, Theme rhs) {
				int output = 0;
				output = lhs.getName().compareTo(rhs.getName());
				return output;
			}
		});
		return themesList;
	}
	
	/**
	 * True only when both day-of-year and year match the current time in the default time zone. A
	 * timestamp from the same date last year has equal day-of-year but a different year, so it
	 * returns false.
	 */
	public static boolean isTodayTimeStamp(long lastTimeStamp) {
		boolean isTodayTimeStamp = false;
		Calendar nowCal = Calendar.getInstance();
		Calendar lastCal = Calendar.getInstance();
		lastCal.setTimeInMillis(lastTimeStamp);
		
		int todayDay = nowCal.get(Calendar.DAY_OF_YEAR);
		int questDay = lastCal.get(Calendar.DAY_OF_YEAR);
		
		int todayYear = nowCal.get(Calendar.YEAR);
		int questYear = lastCal.get(Calendar.YEAR);
		
		if(todayDay == questDay && todayYear == questYear) {
			isTodayTimeStamp = true;
		}
		
		return isTodayTimeStamp;
	}
	
	
	/**
	 * Linear search returning the first theme with a matching id, or null when none matches or the
	 * list is empty.
	 */
	public static Theme getTheme(List<Theme> themeList, int themeId) {
		Theme theme = null;
		for(Theme eachTheme : themeList) {
			if(eachTheme.getThemeId() == themeId) {
				theme = eachTheme;
				break;
			}
		}
		
		return theme;
	}
	
	/**
	 * Picks a share image by theme id. Id 21 is the story entry, whose image further depends on
	 * GameData.CURRENT_STORY: stories 3 and 5 to 10 share one image, and story 4 or any unlisted
	 * story falls to the final else. Ids with no branch return the empty string.
	 */
	public static String getThemeShareImageLink(int current) {
		String image = "";
		 if(current == 8) {
			 image = "http://images.example:8080/docs/Android/wordsearchsimple/fb/hollywood.jpg";
		 } else if(current == 9) {
			 image = "http://images.example:8080/docs/Android/wordsearchsimple/fb/halloween.jpg";
		 } else if(current == 10) {
			 image = "http://images.example:8080/docs/Android/wordsearchsimple/fb/christmas.jpg";
		 } else if(current == 11) {
			 image = "http://images.example:8080/docs/Android/wordsearchsimple/fb/newyear.jpg";
		 } else if(current == 12) {
			 image = "http://images.example:8080/docs/Android/wordsearchsimple/fb/valentine.jpg";
		 } else if(current == 20) {
			 image = "http://images.example:8080/docs/Android/wordsearchsimple/fb/thanksgiving.jpg";
		 } else if(current == 22) {
			 image = "http://images.example:8080/docs/Android/wordsearchsimple/fb/fashion.jpg";
		 } else if(current == 23) {
			 image = "http://images.example:8080/docs/Android/wordsearchsimple/fb/maths.jpg";
		 } else if(current == 24) {
			 image = "http://images.example:8080/docs/Android/wordsearchsimple/fb/gardening.jpg";
		 } else if(current == 27) {
			 image = "http://images.example:8080/docs/Android/wordsearchsimple/fb/harvest.jpg";
		 } else if(current == 30) {
			 image = "http://images.example:8080/docs/Android/wordsearchsimple/fb/brands.jpg";
		 } else if(current == 31) {
			 image = "http://images.example:8080/docs/Android/wordsearchsimple/fb/season.jpg";
		 } else if(current == 32) {
			 image = "http://images.example:8080/docs/Android/wordsearchsimple/fb/usa.jpg";
		 } else if(current == 33) {
			 image = "http://images.example:8080/docs/Android/wordsearchsimple/fb/places.jpg";
		 } else if(current == 34) {
			 image = "http://images.example:8080/docs/Android/wordsearchsimple/fb/school.jpg";
		 } else if(current == 36) {
			 image = "http://images.example:8080/docs/Android/wordsearchsimple/fb/olympics.jpg";
		 } else if(current == 21) {
			 	if(GameData.CURRENT_STORY == 1) {
				 image = "http://images.example:8080/docs/Android/wordsearchsimple/fb/papapanovsspecialchristmas.jpg";
			 	} else if(GameData.CURRENT_STORY == 2) {
			 	 image = "http://images.example:8080/docs/Android/wordsearchsimple/fb/theladyorthetiger.jpg";
			 	} else if(GameData.CURRENT_STORY == 3) {
			 	 image = "http://images.example:8080/docs/Android/wordsearchsimple/fb/beautyandthebeast.jpg";
			 	} else if(GameData.CURRENT_STORY == 5) {
			 	 image = "http://images.example:8080/docs/Android/wordsearchsimple/fb/beautyandthebeast.jpg";
			 	} else if(GameData.CURRENT_STORY == 6) {
			 	 image = "http://images.example:8080/docs/Android/wordsearchsimple/fb/beautyandthebeast.jpg";
			 	} else if(GameData.CURRENT_STORY == 7) {
			 	 image = "http://images.example:8080/docs/Android/wordsearchsimple/fb/beautyandthebeast.jpg";
			 	} else if(GameData.CURRENT_STORY == 8) {
			 	 image = "http://images.example:8080/docs/Android/wordsearchsimple/fb/beautyandthebeast.jpg";
			 	} else if(GameData.CURRENT_STORY == 9) {
			 	 image = "http://images.example:8080/docs/Android/wordsearchsimple/fb/beautyandthebeast.jpg";
			 	} else if(GameData.CURRENT_STORY == 10) {
			 	 image = "http://images.example:8080/docs/Android/wordsearchsimple/fb/beautyandthebeast.jpg";
			 	} else {
				 image = "http://images.example:8080/docs/Android/wordsearchsimple/fb/selfishgiant.jpg";
			 	}
		}
		return image;
	}
	
	/**
	 * Share message by theme id, using the same ids as getThemeShareImageLink, with 21 again
	 * standing for a completed story; ids 11 and 34 share one text, and unlisted ids give the
	 * empty string.
	 */
	public static String getThemeShareData(int current) {
		String data = "";
		 if(current == 8) {
			 data = "I rule the RED CARPET! Come play Hollywood Word Search with me.";
		 } else if(current == 9) {
			 data = "I'm riding a broom! Join in playing Halloween Word Search.";
		 } else if(current == 10) {
			 data = "I'm riding on my sleigh!!! Play Christmas Word Search with me!";
		 } else if(current == 11) {
			 data = "Come play Word "+"Search"+" with me!";
		 } else if(current == 12) {
			 data = "Love is Blind. So is this Word "+"Search";
		 } else if(current == 20) {
			 data = "I'm having TURKEYriffic day! Play Word "+"Search"+" with me.";
		 } else if(current == 22) {
			 data = "Are you a fashionista? Click to know.";
		 } else if(current == 23) {
			 data = "I'm a Maths genius! Play Word "+"Search"+" Maths with me.";
		 } else if(current == 24) {
			 data = "I've found Roses and Lilies. How about you?";
		 } else if(current == 27) {
			 data = "I'm harvesting my corns!  Join me in playing Word "+"Search"+" Harvest.";
		 } else if(current == 30) {
			 data = "I found all the brands. How many can you?";
		 } else if(current == 31) {
			 data = "Snowman or beaches? Get it all in Word "+"Search.";
		 } else if(current == 32) {
			 data = "Let's have a party in the USA.";
		 } else if(current == 33) {
			 data = "I've been around the world. Play Word "+"Search"+" Places with me!";
		 } else if(current == 34) {
			 data = "Come play Word "+"Search"+" with me!";
		 } else if(current == 21) {
			 data = "I've unlocked the complete story. Play Word "+"Search"+" Story: The best word game!";
		 } else if(current == 36) {
			 data = "Bring home the Gold with this Olympics Word "+"Search"+"!";
		 }
		 
		return data;
	}
	
	/**
	 * Logs a positive review-popup event, copies the text, shows a toast telling the user to paste
	 * it, then opens the app's market page. The context must be a MainScreen or the final cast
	 * throws ClassCastException.
	 */
	public static void copyTextIntoClipBoard(Context context, String text) {
		HandleTracking.getInstance(context).feedBackCatEvents(HandleTracking.REVIEW_POPUP_POSITIVE, null, 1L);
		// Below API 11 only the android.text clipboard exists and accepts plain text directly;
		// newer levels need a ClipData wrapped for android.content.ClipboardManager.
		if(Build.VERSION.SDK_INT < 11) {
			ClipboardManager clipboard = (ClipboardManager) context
          .getSystemService(Context.CLIPBOARD_SERVICE); 
			clipboard.setText(text);
		} else {
			android.content.ClipboardManager clipboard = (android.content.ClipboardManager) context
            .getSystemService(Context.CLIPBOARD_SERVICE); 
      ClipData clip = ClipData.newPlainText("text label", text);
      clipboard.setPrimaryClip(clip);
		}
		CustomToast.getInstance().set("Your review is copied. Simply paste it and give 5 stars rating.").show();
		CommonUtil.launchMarket((MainScreen)context, "market://details?id=com.fendedex.kingdom.wordsearch");
	}
	
	/**
	 * Screen id 1 is the home screen, the same id switchToHomeScreen sets.
	 */
	public static Boolean isHomeScreen() {
		boolean isHomeScreen = false;
		ScreenSwitchHandler screenSwitchHandler = ScreenSwitchHandler.getInstance();
		int currentScreenID = screenSwitchHandler.getCurrentScreenID();
		if (currentScreenID == 1) {
			isHomeScreen = true;
		}
		return isHomeScreen;
	}
	
	/**
	 * Unlike isHomeScreen, this guards against a null handler and then returns false.
	 */
	public static Boolean isScreen(int screenID) {
		ScreenSwitchHandler screenSwitchHandler = ScreenSwitchHandler.getInstance();
		if (screenSwitchHandler != null && screenSwitchHandler.getCurrentScreenID() == screenID) {
			return true;
		}
		return false;
	}
	
	public static void showAsoReviewPopup() {
	}
	
	/**
	 * True when index is inside 0 to length minus 1; for "abc", index 2 passes and 3 fails. A null
	 * string throws.
	 */
	public static boolean validbound(String str, int index){
		return (str.length()>index && index>=0);
	}
	/**
	 * Same range check for an array; a zero-length array rejects every index.
	 */
	public static boolean validbound(String[] str, int index){
		return (str.length>index && index>=0);
	}
	
	/**
	 * Returns true at the first theme whose name resolves and whose opened count in story
	 * preferences is below 1. An empty list or ids that map to the empty string give false.
	 * Context must be a MainScreen.
	 */
	public boolean hasNew(Activity context, MyConstants.Mode mode, int... themes) {
		
		boolean hasNew = false;
		for(int theme : themes) {
			String themeName = CommonMethods.getThemeName(mode, theme);
			if(themeName != null && !themeName.equals("")) {
				int opened = ((MainScreen)context).getStoryPreferences().getThemeOpened(themeName);
				if(opened < 1) {
					hasNew = true;
					break;
				}
			}
		}
		return hasNew;
	}
	
	/**
	 * Starts from the item's own lock flag, or false for a null item, so item is non-null whenever
	 * the inner block reads its id.
	 */
	public static boolean isPackItemLocked(PackItem item, PackItem prevItem, Context context) {
		 boolean isLocked = false;
		 if(item != null) {
			 isLocked = item.isLocked();
		 }
		
		// The override runs only when the item is locked and a previous item exists that is not a
		// pack. Static stories take their lock state from the theme lock for their mapped story
		// id; dynamic stories stay locked unless the previous one is recorded as completed.
		if(isLocked && prevItem != null && !prevItem.isPack() && context != null) {
			if(StaticStoriesHelper.isStaticStory(item.getId())) {
				int storyId = StaticStoriesHelper.getStoryTheme(item.getId());
				isLocked = CommonUtil.isThemeLocked(context, storyId);
			} else {
				// a dynamic story unlocks once the previous story is completed
				boolean isPrevStoryCompleted = StoryPreferences
						.getInstance(context).getDynamicStoryCompleted(prevItem.getId());
				if(isPrevStoryCompleted) {
					isLocked = false;
				}
			}
		}
		return isLocked;
	}
	
	/**
	 * Only acts when the current screen is not already id 1, so repeated calls do not re-enter
	 * home. After setting the id, onCurrentScreen is called on whatever getCurrentScreen then
	 * returns.
	 */
	public static void switchToHomeScreen(MainScreen activity) {
		final ScreenSwitchHandler screenSwitchHandler = ScreenSwitchHandler.getInstance();
		if (screenSwitchHandler.getCurrentScreenID() != 1) {
			screenSwitchHandler.setCurrentScreenID(1, activity, null);
			screenSwitchHandler.getCurrentScreen().onCurrentScreen();
		}
	}
	
}
