package com.fendedex.kingdom.wordsearch;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.analytics.HitBuilders;
import com.google.example.games.basegameutils.BaseGameActivity;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.fendedex.kingdom.wordsearch.gameutils.GameData;
import com.fendedex.kingdom.wordsearch.notification.NotificationAlarmReceiver;
import com.fendedex.kingdom.wordsearch.preferences.SharedPref;
import com.fendedex.kingdom.wordsearch.preferences.StoryPreferences;
import com.fendedex.kingdom.wordsearch.preferences.UserPreferences;
import com.fendedex.kingdom.wordsearch.singletons.ScreenSwitchHandler;
import com.fendedex.kingdom.wordsearch.story.PackItem;
import com.fendedex.kingdom.wordsearch.story.PackOfStories;
import com.fendedex.kingdom.wordsearch.story.StaticStoriesHelper;
import com.fendedex.kingdom.wordsearch.story.Story;
import com.fendedex.kingdom.wordsearch.story.StoryPuzzle;
import com.fendedex.kingdom.wordsearch.util.CommonUtil;
import com.fendedex.kingdom.wordsearch.util.CommonUtil2;
import com.fendedex.kingdom.wordsearch.util.SwitchUtil;
import com.fendedex.kingdom.wordsearch.utilities.HandleTracking;
import java.text.DateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;

public class MainScreen extends BaseGameActivity {
	private static final String DEST_THEME_DAILY = "dest_theme_daily";
	private static final String ADS_WSS = "ads_wss";
	AdView adView;
	AdView exit_rectangular_adView;
	private InterstitialAd interstitial;

	private InterstitialAd exit_interstitial;

	private StoryPreferences storyPreferences;
	public boolean asoReviewPopup = false;

	public String text1 = null;
	public String text2 = null;
	public String text3 = null;
	public String text4 = null;
	public String text5 = null;



	/**
	 * Events reported by displayInterstitial: onLoaded when the ad opens, onFailed when loading
	 * fails, and onExit after it is closed.
	 */
	public interface InterstitialStateCallback {
		void onLoaded();

		void onFailed();

		void onExit();
	}

	private void switchToDynamicStoryScreen(final String currentTheme) {
		String lastPlayedPack;
		String lastPlayedStory;
		String lastPlayedHomeFile;
		Log.d("tag_firebase", "LastDynamicStoryToComplete:" + SharedPref.getLastPlayedTempPack(this) + SharedPref.getLastPlayedTempStory(this)
				+ SharedPref.getLastPlayedTempHomeFile(this));
		Log.d("tag_game_flow", "Last Theme-dynamic-story :" + currentTheme);
		lastPlayedPack = SharedPref.getLastPlayedPack(this);
		// These copies keep the names without the bundled_stories/ prefix, and they are what gets
		// saved as the last temp pack and story.
		String packFileToSave = lastPlayedPack;
		lastPlayedStory = SharedPref.getLastPlayedStory(MainScreen.this);
		String storyFileToSave = lastPlayedStory;
		if (!(lastPlayedPack.isEmpty() || lastPlayedStory.isEmpty())) {
			Log.d("tag_game_flow", "packfile :" + lastPlayedPack + ": storyfile :" + lastPlayedStory);
			boolean readFromAssets = CommonUtil.isReadFromAssets(lastPlayedPack, MainScreen.this);
			if (readFromAssets) {
				lastPlayedPack = "bundled_stories/" + lastPlayedPack;
			}
			String packJson = CommonUtil.readCompressedFile(MainScreen.this, lastPlayedPack, readFromAssets);
			PackItem[] packItems = null;

			try {
				packItems = new Gson().fromJson(packJson, PackItem[].class);
			} catch (JsonSyntaxException e) {
				e.printStackTrace();
			}
			// These defaults are used when there is no home file or no home item matches the pack.
			String id = "";
			String name = "Pack Of Stories";
			lastPlayedHomeFile = SharedPref.getLastPlayedHomeFile(MainScreen.this);
			String homeFileToSave = lastPlayedHomeFile;
			Log.d("tag_game_flow", "homefile :" + lastPlayedHomeFile);
			if (!lastPlayedHomeFile.isEmpty()) {
				PackItem[] homeItems = null;
				boolean readFromAssets1 = CommonUtil.isReadFromAssets(lastPlayedHomeFile, MainScreen.this);
				if (readFromAssets1) {
					lastPlayedHomeFile = "bundled_stories/" + lastPlayedHomeFile;
				}
				String homeJson = CommonUtil.readCompressedFile(MainScreen.this, lastPlayedHomeFile, readFromAssets1);
				try {
					homeItems = new Gson().fromJson(homeJson, PackItem[].class);
				} catch (JsonSyntaxException e) {
					e.printStackTrace();
				}
				if (homeItems != null) {
					for (PackItem currItem : homeItems) {
						// Takes the last path segment so an assets path such as
						// "bundled_stories/p1" matches a destStyle of "p1". The length check
						// covers a path made only of slashes, where split returns an empty array.
						String[] splitArray = lastPlayedPack.split("/");
						String destStyle = lastPlayedPack;
						if (splitArray.length > 0) {
							destStyle = splitArray[splitArray.length - 1];
						}
						if (currItem.getDestStyle().equals(destStyle)) {
							id = currItem.getId();
							name = currItem.getName();
							break;
						}
					}
				} else {
					Log.d("tag_game_flow", "home-items-null :");
				}
			}
			// If any file fails to parse, the method ends without a screen switch.
			if (packItems != null) {
				final PackOfStories packOfStories = new PackOfStories(Arrays.asList(packItems), 1, name, id);

				boolean readFromAssets1 = CommonUtil.isReadFromAssets(lastPlayedStory, MainScreen.this);
				if (readFromAssets1) {
					lastPlayedStory = "bundled_stories/" + lastPlayedStory;
				}
				String storyJson = CommonUtil.readCompressedFile(MainScreen.this, lastPlayedStory, readFromAssets1);
				Story story = null;
				try {
					story = new Gson().fromJson(storyJson, Story.class);
				} catch (JsonSyntaxException e) {
					e.printStackTrace();
				}
				if (story != null) {
					String storyFile = story.getStoryPuzzleFileName();
					boolean readFromAssets2 = CommonUtil.isReadFromAssets(storyFile, MainScreen.this);
					if (readFromAssets2) {
						storyFile = "bundled_stories/" + storyFile;
					}
					String puzzlesJson = CommonUtil.readCompressedFile(MainScreen.this, storyFile, readFromAssets2);

					Log.d("tag_game_flow", "pzlfile :" + storyFile);
					StoryPuzzle pzl = null;
					try {
						pzl = new Gson().fromJson(puzzlesJson, StoryPuzzle.class);
					} catch (JsonSyntaxException e) {
						e.printStackTrace();
					}
					if (pzl != null) {
						story.setLevels(pzl.getPuzzles());

						boolean isCompleted = getStoryPreferences().getDynamicStoryCompleted(story.getStoryId());

						Log.d("tag_firebase", "LastThemeToComplete:" + lastPlayedHomeFile + ":" + lastPlayedPack + ":" + lastPlayedStory);

						if (!noSwitch) {
							noSwitch = false;
							// An unfinished story opens directly, with its pack pushed on
							// packsStack, and only this branch saves the temp story. A finished
							// story opens its pack screen only while the pack still has unfinished
							// stories. If both are done, nothing happens.
							if (!isCompleted) {
								SharedPref.setLastPlayedTempHomeFile(MainScreen.this, homeFileToSave);
								SharedPref.setLastPlayedTempPack(MainScreen.this, packFileToSave);
								SharedPref.setLastPlayedTempStory(MainScreen.this, storyFileToSave);
								hidePopUp();
								ScreenSwitchHandler.getInstance().packsStack.push(packOfStories);
								GameData.CURRENT_THEME = 21;
								SwitchUtil.switchToStoryScreen(MainScreen.this, story);
							} else {
								if (!CommonUtil.isDynamicPackComplete(packOfStories, MainScreen.this)) {
									SharedPref.setLastPlayedTempHomeFile(MainScreen.this, homeFileToSave);
									SharedPref.setLastPlayedTempPack(MainScreen.this, packFileToSave);
									hidePopUp();
									SwitchUtil.switchToPackOfStoriesScreen(MainScreen.this, packOfStories);
								}
							}
						}
					}
				}
			}
		}
	}

	private void switchToStaticStoryScreen(String currentTheme) {
		String packSequence = SharedPref.getLastPlayedPackSequence(this);
		int storyTheme = StaticStoriesHelper.getStoryTheme(currentTheme);
		// A theme that maps to 0 or below leaves the screen unchanged.
		if (storyTheme > 0) {
			boolean isStoryLevelsCompleted = CommonUtil.isStoryCompleted(storyTheme, getStoryPreferences().getCurrentLevel(storyTheme));
			Log.d("tag_game_flow", "Last Theme-story :" + currentTheme);
			Log.d("tag_game_flow", "pack-seq-main : " + packSequence);
			String[] splits = packSequence.split(",");
			ScreenSwitchHandler instance = ScreenSwitchHandler.getInstance();
			// Acts only while screen id 1 is current; on any other screen, navigation is left
			// untouched.
			if (instance.getCurrentScreenID() == 1) {
				if (isStoryLevelsCompleted) {
					PackOfStories lact = null;
					int index = 0;
					// Walks the sequence in order and stops at the first complete pack. Every
					// incomplete pack before it is pushed except the last one, which is shown. For
					// "a,b,c" with a and b incomplete and c complete, a is pushed and b is shown.
					// If a is complete, nothing is shown.
					while (index < splits.length) {
						String currId = splits[index].trim();
						// Blank entries, as from "a,,b" or a trailing comma, are skipped.
						if (!currId.isEmpty()) {
							PackOfStories pack = StaticStoriesHelper.buildStaticStoriesPack(currId);
							boolean isCompleted = StaticStoriesHelper.isPackComplete(pack, this);
							if (isCompleted) {
								break;
							} else {
								if (pack != null) {
									if (lact != null) {
										instance.packsStack.push(lact);
									}
									lact = pack;
								}
							}
						}
						index = index + 1;
					}
					if (lact != null) {
						hidePopUp();
						instance.setCurrentScreenID(19, this, lact);
						instance.getCurrentScreen().onCurrentScreen();
					}
				} else {

					// Every pack in the sequence is pushed, and then the story itself is shown on
					// top.
					int index = 0;
					while (index < splits.length) {
						String currId = splits[index].trim();
						if (!currId.isEmpty()) {
							PackOfStories pack = StaticStoriesHelper.buildStaticStoriesPack(currId);
							if (pack != null) {
								instance.packsStack.push(pack);
							}
						}
						index = index + 1;
					}
					Story currStory = StaticStoriesHelper.buildStaticStory(currentTheme);
					if (currStory != null) {
						hidePopUp();
						GameData.CURRENT_THEME = 21;
						instance.setCurrentScreenID(18, this, currStory);
						instance.getCurrentScreen().onCurrentScreen();
					}
				}
			}
		}
	}

	private boolean noSwitch;


	public void startSignIn() {
		beginUserInitiatedSignIn();
	}

	private void parseServerData(final String result) {
		// Input is comma-separated key=value pairs. Keys are trimmed and values are not, so
		// aso_option texts keep any surrounding spaces. A value cannot hold a comma, and only the
		// text before a second '=' is used.
		String[] splitDataArray = result.split(",");
		String assorp_value = "assorp_" + CommonUtil.getAppVersion(this);
		boolean check_assorp_default = true;
		for (int i = 0; i < splitDataArray.length; i++) {
			String[] individualValues = splitDataArray[i].split("=");
			// An entry like "ei=" splits to one element because trailing empty strings are
			// dropped, so it is ignored and the stored setting stays unchanged.
			if (individualValues.length > 1) {
				if (individualValues[0].trim().equals("ei")) {
					int exitInterstitial = CommonUtil2.parseInt(individualValues[1]);
					SharedPref.setExitInterstitialFreq(this, exitInterstitial);
					Log.d(ADS_WSS, "parseServerData: " + exitInterstitial);
				} else if (individualValues[0].trim().equals("goi")) {
					int gameOverInterstitial = CommonUtil2.parseInt(individualValues[1]);
					SharedPref.setGameOverAdsFrequency(this, gameOverInterstitial);
					Log.d(ADS_WSS, "goi: " + gameOverInterstitial);
				} else if (individualValues[0].trim().equals(assorp_value)) {
					check_assorp_default = false;
					int value = CommonUtil2.parseInt(individualValues[1]);
					asoReviewPopup = value > 0;
				} else if(individualValues[0].trim().equals("aso_option1")){
					text1 = individualValues[1];
				}
				else if(individualValues[0].trim().equals("aso_option2")){
					text2 = individualValues[1];
				}
				else if(individualValues[0].trim().equals("aso_option3")){
					text3 = individualValues[1];
				}
				else if(individualValues[0].trim().equals("aso_option4")){
					text4 = individualValues[1];
				}
				else if(individualValues[0].trim().equals("aso_option5")){
					text5 = individualValues[1];
				}
				else if (individualValues[0].trim().equals("assorp_default")) {
					if (check_assorp_default) {
						int value = CommonUtil2.parseInt(individualValues[1]);
						asoReviewPopup = value > 0;
					}
				} else if (individualValues[0].trim().equals("fbsharehints")) {
					if (individualValues[1] != null) {
						int todaysShareCount = CommonUtil2.parseInt(individualValues[1]);
						// Negative share caps are ignored; zero is stored.
						if (todaysShareCount >= 0) {
							SharedPref.setDailyFBShareCap(MainScreen.this, todaysShareCount);
						}
					}
				} else if (individualValues[0].trim().equals("totalVideoRewards")) {
					if (individualValues[1] != null) {
						String value = individualValues[1];
						int videoRewards = CommonUtil2.parseInt(value);
						SharedPref.saveTotalVideoRewards(MainScreen.this, videoRewards);
					}
				} else if (individualValues[0].trim().equals("timeForVideos")) {
					if (individualValues[1] != null) {
						String value = individualValues[1];
						int secondsBetweenVideos = CommonUtil2.parseInt(value);
						SharedPref.saveTimeForVideos(MainScreen.this, secondsBetweenVideos);
					}
				} else if (individualValues[0].trim().equalsIgnoreCase("notificationHour")) {
					int hour = CommonUtil2.parseInt(individualValues[1]);
					// Only hours above 0 are stored, so a value of 0 leaves the previous
					// notification hour in place.
					if (hour > 0) {
						UserPreferences.setDailyNotificationHour(this, hour);
					}
				}
			}
		}
	}

	private void dailyPuzzleNotification() {
		// Get the current date
		Date date = Calendar.getInstance().getTime();

		// Format it as a locale date string
		DateFormat dateFormat = DateFormat.getDateInstance();
		String formattedDate = dateFormat.format(date);

		// The notification is scheduled at most once per formatted date string.
		if (!formattedDate.equals(storyPreferences.getLastNotifDate())) {
			// Set the alarm here.
			setAlarm();
			storyPreferences.setDailyNotifDate(formattedDate);
		}
	}

	private void setAlarm() {
		// We need alarm manager to set notifications up
		Intent intent = new Intent(this, NotificationAlarmReceiver.class);
		intent.setAction("com.fendedex.kingdom.wordsearch.send_daily_notification");

		// Request code 0, no flags and a fixed action give the same PendingIntent on every call,
		// so am.set replaces the pending alarm instead of adding a second one.
		PendingIntent sender = PendingIntent.getBroadcast(this, 0,
				intent, 0);

		// Set alarm for the configured daily notification hour
		Calendar cal = Calendar.getInstance();
		cal.set(Calendar.HOUR_OF_DAY, CommonUtil2.getDailyNotificationHour(this));
		cal.set(Calendar.MINUTE, 0);
		cal.set(Calendar.SECOND, 0);
		cal.set(Calendar.MILLISECOND, 0);

		// The notification hour is compared with a fixed 12, not with the current time. With hour
		// 18 the alarm is set for tomorrow at 18:00:00.000. With hour 9 it is set for today at
		// 09:00.
		int currenthourofday = 12;
		// schedule for the next day when the notification hour is past noon
		if (currenthourofday < cal.get(Calendar.HOUR_OF_DAY)) {
			cal.add(Calendar.DAY_OF_YEAR, 1);
		}

		AlarmManager am = (AlarmManager) getSystemService(ALARM_SERVICE);
		// RTC does not wake the device; the broadcast is delivered once the device is next awake
		// after the set time.
		am.set(AlarmManager.RTC, cal.getTimeInMillis(), sender);
	}

	public int intendedTheme() {
		if (incomingIntent != null && incomingIntent.hasExtra("dest_theme")) {
			String stringExtra = incomingIntent.getStringExtra("dest_theme");
			if (stringExtra.equals(DEST_THEME_DAILY)) {
				// send analytics for which ones are clicked.
				HandleTracking.getInstance(this).getTracker().send(new HitBuilders.EventBuilder()
						.setCategory("Notification")
						.setAction("Daily")
						.setLabel("Clicked")
						.build());
			}
		}

		return -1;
	}

	/**
	 * True only when the stored incoming intent carries a dest_theme extra equal to
	 * dest_theme_daily.
	 */
	public boolean isDailyNotifIntent(Intent intent) {
		if (incomingIntent != null && incomingIntent.hasExtra("dest_theme")) {
			String stringExtra = incomingIntent.getStringExtra("dest_theme");
			if (stringExtra.equals(DEST_THEME_DAILY)) {
				Log.d("tag_daily_quest", "isDailyNotifIntent : true");
				return true;
			}
		}

		return false;
	}

	public StoryPreferences getStoryPreferences() {
		return storyPreferences;
	}

	private Intent incomingIntent;


	void initializeAds() {
		if (!isFinishing()) {

			// Each view and ad object is created only once. Later calls only re-request the
			// interstitials, rewarded and native ads.
			if (adView == null) {

				final LinearLayout layout = (LinearLayout) findViewById(R.id.adLayout);
				// Clears the layout so it holds only this banner.
				layout.removeAllViews();
				layout.setVisibility(View.VISIBLE);
				adView = new AdView(this);
				adView.setAdSize(AdSize.SMART_BANNER);
				adView.setAdUnitId(getResources().getString(R.string.banner_ad_id));
				adView.setVisibility(View.VISIBLE);
				layout.addView(adView);
				adView.setAdListener(new AdListener() {
					@Override
					public void onAdClosed() {
						showAdToast("Banner Ad : Closed");
					}

					@Override
					public void onAdFailedToLoad(int i) {
						showAdToast("Banner Ad : Failed to Load");
					}

					@Override
					public void onAdLeftApplication() {
						showAdToast("Banner Ad : Left App");
					}

					@Override
					public void onAdOpened() {
						showAdToast("Banner Ad : Opened");
					}

					@Override
					public void onAdLoaded() {
						showAdToast("Banner Ad : Loaded");
					}

					@Override
					public void onAdClicked() {
						showAdToast("Banner Ad : Clicked");
					}
				});
				adView.loadAd(getAdRequest());

			}

			if (exit_rectangular_adView == null) {
				exit_rectangular_adView = new AdView(this);
				exit_rectangular_adView.setAdSize(AdSize.MEDIUM_RECTANGLE);
				exit_rectangular_adView.setAdUnitId(getResources().getString(R.string.rect_banner_ad_id));
				LinearLayout exit_ad_layout = (LinearLayout) findViewById(R.id.exit_rectangular_ad_layout);
				exit_ad_layout.addView(exit_rectangular_adView);
				exit_ad_layout.setVisibility(View.VISIBLE);
				exit_rectangular_adView.setAdListener(new AdListener() {
					@Override
					public void onAdClosed() {
						showAdToast("Exit Rectangular Ad : Closed");
					}

					@Override
					public void onAdFailedToLoad(int i) {
						showAdToast("Exit Rectangular Ad : Failed to Load");
					}

					@Override
					public void onAdLeftApplication() {
						showAdToast("Exit Rectangular Ad : Left App");
					}

					@Override
					public void onAdOpened() {
						showAdToast("Exit Rectangular Ad : Opened");
					}

					@Override
					public void onAdLoaded() {
						showAdToast("Exit Rectangular Ad : Loaded");
					}

					@Override
					public void onAdClicked() {
						showAdToast("Exit Rectangular Ad : Clicked");
					}
				});
				exit_rectangular_adView.loadAd(getAdRequest());
				pauseRectangularAd();
			}

			if (interstitial == null) {
				interstitial = new InterstitialAd(this);
				interstitial.setAdUnitId(getResources().getString(R.string.interstitial_ad_id));
			}

			if (exit_interstitial == null) {
				exit_interstitial = new InterstitialAd(this);
				exit_interstitial.setAdUnitId(getResources().getString(R.string.exit_interstitial_ad_id));
			}
			requestNewInterstitial();
			requestNewExitInterstitial();
			initRewardedAds();
			loadNativeAdvancedAd();
		}
	}

	public void pauseRectangularAd() {
		if (exit_rectangular_adView != null) {
			exit_rectangular_adView.pause();
		}
	}

	public boolean displayInterstitial(final InterstitialStateCallback interstitialStateCallback) {

		// True only when show() was called on a loaded ad.
		boolean isAdShown = false;

		if (interstitial != null) {

			// The listener is replaced on each call, so later events go only to the latest
			// caller's callback.
			interstitial.setAdListener(new AdListener() {
				@Override
				public void onAdLoaded() {
					Log.d(ADS_WSS, "Ad_loaded_main");
					showAdToast("Interstitial Ad : Loaded");
				}

				@Override
				public void onAdFailedToLoad(int errorCode) {
					if (interstitialStateCallback != null) interstitialStateCallback.onFailed();
					showAdToast("Interstitial Ad : Failed to Load");
				}

				@Override
				public void onAdOpened() {
					// onLoaded is reported when the ad opens, not when it finishes loading.
					if (interstitialStateCallback != null) interstitialStateCallback.onLoaded();
					showAdToast("Interstitial Ad : Opened");
				}


				@Override
				public void onAdLeftApplication() {
					Log.d(ADS_WSS, "Ad_left_app");
					showAdToast("Interstitial Ad : Left Application");
				}


				@Override
				public void onAdClosed() {
					super.onAdClosed();
					Log.d(ADS_WSS, "Ad_Closed - requesting new ad");
					// The next ad is requested before the caller is told the ad closed.
					requestNewInterstitial();
					if (interstitialStateCallback != null) interstitialStateCallback.onExit();
					showAdToast("Interstitial Ad : Closed");
				}
			});


			// With ads removed, nothing is shown or requested and the result is false.
			if (!getStoryPreferences().getAdsRemovedStatus()) {
				if (interstitial.isLoaded()) {
					Log.d(ADS_WSS, "Ad loaded - return true");
					interstitial.show();
					isAdShown = true;
				} else if (!interstitial.isLoading()) {
					Log.d(ADS_WSS, "Ad not loading - Requesting new ad - return false");
					requestNewInterstitial();
				} else {
					Log.d(ADS_WSS, "Main - return false");
				}
			}
		} else {
			Log.d(ADS_WSS, "Interstitial Null");
		}
		return isAdShown;
	}
}
