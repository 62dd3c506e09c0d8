package com.fendedex.kingdom.wordsearch;
import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import com.telsalix.billing.utill.IabHelper;
import com.flurry.android.FlurryAgent;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.games.Games;
import com.google.example.games.basegameutils.BaseGameActivity;
import com.google.firebase.appindexing.FirebaseUserActions;
import com.google.gson.Gson;
import com.fendedex.kingdom.wordsearch.contracts.Screen;
import com.fendedex.kingdom.wordsearch.dialogs.CustomProgressDialog;
import com.fendedex.kingdom.wordsearch.fragments.LeftDrawerFragment;
import com.fendedex.kingdom.wordsearch.notification.SetPopUp;
import com.fendedex.kingdom.wordsearch.preferences.SharedPref;
import com.fendedex.kingdom.wordsearch.preferences.StoryPreferences;
import com.fendedex.kingdom.wordsearch.screen.HomeScreen;
import com.fendedex.kingdom.wordsearch.services.ServerInteraction;
import com.fendedex.kingdom.wordsearch.singletons.CustomToast;
import com.fendedex.kingdom.wordsearch.singletons.ScreenSwitchHandler;
import com.fendedex.kingdom.wordsearch.story.PackOfStories;
import com.fendedex.kingdom.wordsearch.story.Story;
import com.fendedex.kingdom.wordsearch.util.CommonUtil;
import com.fendedex.kingdom.wordsearch.util.InAppHandler;
import com.fendedex.kingdom.wordsearch.util.LogHelper;
import com.fendedex.kingdom.wordsearch.util.MyConstants;
import com.fendedex.kingdom.wordsearch.util.SoundHandling;
import com.fendedex.kingdom.wordsearch.utilities.ClassicThemes;
import com.fendedex.kingdom.wordsearch.utilities.HandleTracking;
import com.fendedex.kingdom.wordsearch.volley.VolleySingleton;

import norraria.facebookdemo.FacebookHandler;
import java.util.Stack;

/**
 * Activity that hosts every game screen. It forwards lifecycle, menu and back events to whatever
 * ScreenSwitchHandler reports as the current screen, and it owns ads, sign-in and in-app state.
 * Screen ID 1 is cast to HomeScreen below, so ID 1 must stay the home screen.
 */
public class MainScreen extends BaseGameActivity {
	static final String LOG_TAG 						= MainScreen.class.getSimpleName();
	
	IabHelper 		mHelper;	
	private boolean noSwitch;
	
	AdView 			adView, exit_rectangular_adView;
	SetPopUp		setPopUp;
	
	private	FacebookHandler facebookHandler;
	
	boolean isLogincheck = false;

	public boolean soundCheck;
	private BroadcastReceiver updateStoriesReceiver;
	
	public Boolean popUpActive 						= false;
	private int popUp;
	private CustomProgressDialog progressDialog;
	
	private boolean onTwitterShare 					= false;
	public MyConstants.OtherThemeClick 	themeClick 	= MyConstants.OtherThemeClick.NONE;
	private Boolean			buyHintDialogVisible 	= false;
	private boolean openInbox 						= false;
	public int msgCount								= 0;
	private boolean sendWish						= false;
	private boolean showAchievement					= false;
	/////////////////////////////INTERSTITIAL ADS///////////////////////////////////////////////////
	private InterstitialAd	interstitial, exit_interstitial;
	private RewardedVideoAd mRewardedVideoAd;

	public interface InterstitialStateCallback {
		void onLoaded();
		void onFailed();
		void onExit();
	}
	/**Shows the exit interstitial if it is loaded and ads are not removed, otherwise requests a new one.
	 *
	 * Returns true if Interstitial shown else false
	 */
	public boolean showExitInterstitial(final InterstitialStateCallback interstitialStateCallback) {
		// Returns true only when show() was called. When ads are removed it returns false and
		// requests nothing.
		boolean shown = false;
		if(exit_interstitial!=null){
			// The listener is replaced on every call, so only the latest caller's callback gets
			// events. onAdOpened is reported to it as onLoaded.
			exit_interstitial.setAdListener(new AdListener() {
				@Override
				public void onAdLoaded() {showAdToast("Exit Interstitial Ad : Loaded");}
				@Override
				public void onAdFailedToLoad(int errorCode) {if (interstitialStateCallback != null) { interstitialStateCallback.onFailed(); }showAdToast("Exit Interstitial Ad : Failed to Load");}
				@Override
				public void onAdOpened() {if (interstitialStateCallback != null) { interstitialStateCallback.onLoaded(); }showAdToast("Exit Interstitial Ad : Opened");}
				@Override
				public void onAdLeftApplication() {showAdToast("Exit Interstitial Ad : Left Application");}
				@Override
				public void onAdClosed() {
					super.onAdClosed();
					// The next exit ad is requested before onExit runs, so it can load while the
					// caller finishes.
					requestNewExitInterstitial();
					if (interstitialStateCallback != null) {
						interstitialStateCallback.onExit();
					}
					showAdToast("Exit Interstitial Ad : Closed");
				}
			});

			if(!getStoryPreferences().getAdsRemovedStatus()){
				if (exit_interstitial.isLoaded()) {
					exit_interstitial.show();
					shown = true;
				} else if (!exit_interstitial.isLoading()) {
					requestNewExitInterstitial();
				}
			}
		}
		return shown;
	}

	/**Create a new ad request and load the  interstitial ad with the ad request. */
	private void requestNewInterstitial() {
		// Loads only when nothing is loaded or loading, so repeated calls never restart a pending
		// request.
		if(interstitial!=null && !interstitial.isLoaded() && !interstitial.isLoading()) {
			interstitial.loadAd(getAdRequest());
		}
	}

	/**Create a new ad request and load the  interstitial ad with the ad request. */
	private void requestNewExitInterstitial() {
		if(exit_interstitial!=null && !exit_interstitial.isLoaded() && !exit_interstitial.isLoading()) {
			exit_interstitial.loadAd(getAdRequest());
		}
	}

	/**
	 * Initialize in app
	 */
	void initInApp() { mHelper = InAppHandler.init_googleplay_inapp(this, mHelper, MyConstants.base64EncodedPublicKey); }

	///////////////////////////////////////////Action bar menu callback///////////////////////////////
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		boolean consumed = false;
		Screen screenUpdate = ScreenSwitchHandler.getInstance().getCurrentScreen();
		if (screenUpdate != null) {
			consumed = screenUpdate.onCreateOptionsMenu(menu);
		}
		return consumed;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean consumed = false;
		Screen screenUpdate = ScreenSwitchHandler.getInstance().getCurrentScreen();
		if (screenUpdate != null) {
			consumed = screenUpdate.onOptionsItemSelected(item);
		}
		return consumed;
	}

	/**Restores the saved states when activity is recreated*/
	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		LogHelper.d(LOG_TAG, "onRestoreInstanceState");
		// The saved flag only decides whether to reopen the dialog. It is cleared first, so the
		// flag does not stay set if buyHintDialog does not set it again.
		buyHintDialogVisible = savedInstanceState.getBoolean("sp_hint_purchase_popup");
		if(buyHintDialogVisible){ buyHintDialogVisible = false; buyHintDialog(); }
		Screen screenUpdate = ScreenSwitchHandler.getInstance().getCurrentScreen();

		// msgCount is saved under this key in onSaveInstanceState. It defaults to 0.
		msgCount= savedInstanceState.getInt("dest_theme_daily",0);

		if (screenUpdate != null) {
			screenUpdate.onRestoreInstanceState(savedInstanceState);
		}
		SharedPref.getAllSharedPrefValue(this);
	}

	/**Starts the session, registers the stories receiver, loads sounds and notifies the current screen
	 * */
	@Override
	protected void onStart() {
		super.onStart();
		Log.d(LOG_TAG, "onStart");
		FlurryAgent.onStartSession(this);
		// Registered only when the receiver exists. onStop unregisters it under the same
		// condition, so the two must stay paired.
		if (updateStoriesReceiver != null) {

			IntentFilter intentFilter = new IntentFilter();
			intentFilter.addAction("com.fendedex.kingdom.wordsearch.UPDATE_STORIES");

			registerReceiver(updateStoriesReceiver, intentFilter);
		}
		SoundHandling.loadSounds(this);
		Screen screenUpdate = ScreenSwitchHandler.getInstance().getCurrentScreen();
        if (screenUpdate != null) {
            screenUpdate.onStart();
        }

		// On the first launch only the installed flag is written. The pop-up task runs from the
		// second start onward and is cancelled in onStop.
		if(SharedPref.getIsInstalled()){
			setPopUp = new SetPopUp(this);
			setPopUp.execute("");
		}else{
			SharedPref.putBoolean(this, "app_installed", true);
		}
		// Indexing failures are caught so the rest of onStart still runs.
		try {
			FirebaseUserActions.getInstance().start(getIndexApiAction());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**Resumes the current screen and ads, and syncs the player state with Facebook login
	 * */
	@Override
	protected void onResume()
	{
		super.onResume();
		Log.d(LOG_TAG, "onResume");

		ScreenSwitchHandler inst = ScreenSwitchHandler.getInstance();
		Screen screenUpdate = inst.getCurrentScreen();
		if (screenUpdate != null) {
			screenUpdate.onResume();
		}

		// This one-shot flag grants the sharing reward exactly once after returning from a share,
		// then it is cleared.
		if(onTwitterShare)
		{
			onTwitterShare = false;
			purchaseSuccessful("hints_5_sharing");
		}
				
		if(adView!=null){ adView.resume(); }
		if(exit_rectangular_adView!=null){ exit_rectangular_adView.resume(); }
		if(mRewardedVideoAd!=null){
			mRewardedVideoAd.resume(this);
		}
		// Logged out of Facebook while still marked as player: reset stats and go back to home screen
		if(!facebookHandler.isFacebookLogin() && SharedPref.getUserType(this).equals("player")){
			noSwitch=true;
			// Pending stats requests are cancelled before the stats are cleared, so a cancelled
			// response cannot write old stats back.
			VolleySingleton.getInstance(this).cancelAllRequests("fetchGameStats");
			CommonUtil.clearAllStats(this);
			ScreenSwitchHandler inst1 = ScreenSwitchHandler.getInstance();
			if(inst1.getCurrentScreenID() != 1){
				inst1.setCurrentScreenID(1, this, null);
				inst1.getCurrentScreen().onCurrentScreen();
			}
			((HomeScreen) ScreenSwitchHandler.getInstance().getCurrentScreen()).updateDailyQuestUI(this);
			showHints();
			ServerInteraction.register(this, new ServerInteraction.CallBack() {
				@Override
				public void onSuccess() {
					Log.d(LOG_TAG,"Register-Success-MainScreen");
					// The screen is checked again because the user may have left home while
					// registration was running.
					if (ScreenSwitchHandler.getInstance().getCurrentScreenID() == 1) {
						if (LeftDrawerFragment.getInstance()!=null) {
							LeftDrawerFragment.getInstance().setUserFBInfo();
						}
						((HomeScreen) ScreenSwitchHandler.getInstance().getCurrentScreen()).updateDailyQuestUI(MainScreen.this);
						showHints();
					}
				}
				@Override
				public void onFailure() {
					Log.d(LOG_TAG,"Register-Failure-MainScreen");
				}
			});
		}
		if(SharedPref.getUserType(this).equals("player")){
			updateUserFBFriendsData();
		}
		checkFBSignInLayout();
		if(facebookHandler!=null) {
			if (facebookHandler.isFacebookLogin() && !SharedPref.getUserType(this).equals("player") && !ServerInteraction.syncWithFbInProgress) {
				Log.d("ServerInteraction", "onResume Not Yet Player set: "+ServerInteraction.syncWithFbInProgress);
				// The flag is set before registering so a later resume does not start a second
				// sync while this one is pending.
				ServerInteraction.syncWithFbInProgress = true;
				registerForPlayerAfterFbLogin();
			}
		}
	}

	@Override
    public void onBackPressed() { 
        ScreenSwitchHandler screenSwitchHandler = ScreenSwitchHandler.getInstance();
        Screen currentScreen = screenSwitchHandler.getCurrentScreen();
        if(currentScreen != null){
        	// Back is handled in this order: close a pop-up, cancel a daily puzzle download whose
        	// progress is showing, otherwise let the screen decide.
        	if(isPopUpActive()){
        		hidePopUp();
        	}else{
				if (isDownloadingDailyPuzzle()) {
					if (isProgressShowing()) {
						setDownloadingDailyPuzzle(false);
						hideProgress();
					}
				} else {
					int previousScreen = currentScreen.onBackPressed();
					// A negative value means the screen handled back itself and no switch happens.
					if (previousScreen >= 0) {
						if (previousScreen == 19) {
							PackOfStories pack = screenSwitchHandler.packsStack.pop();
							// A popped pack with no items falls back to the home screen instead of
							// showing an empty pack list.
							if (pack != null && pack.getPackItemList() != null && pack.getPackItemList().size() > 0) {
								screenSwitchHandler.setCurrentScreenID(previousScreen, this, pack);
							} else {
								screenSwitchHandler.setCurrentScreenID(1, this, null);
							}
						} else if (previousScreen == 18) {
							Story story = screenSwitchHandler.getCurrentDynamicStory();
							screenSwitchHandler.setCurrentScreenID(previousScreen, this, story);
						} else {
							screenSwitchHandler.setCurrentScreenID(previousScreen, this, null);
						}
						currentScreen = screenSwitchHandler.getCurrentScreen();
						// The screen fetched after the switch is the new one, so onCurrentScreen
						// runs on the destination.
						currentScreen.onCurrentScreen();
					}
				}
			}
        }
        
        // Preferences are saved on every back press, including when no screen is set.
        SharedPref.saveAllSharedPrefValue(this);
    }

	@Override
	/**When activity is pause*/
	protected void onPause() {
		super.onPause();
		Log.d(LOG_TAG, "onPause");
		if(adView!=null){ adView.pause(); }
		if(exit_rectangular_adView!=null){ exit_rectangular_adView.pause(); }
		if(mRewardedVideoAd!=null){ mRewardedVideoAd.pause(this); }
		unregisterNetworkReceiver();
		ScreenSwitchHandler inst = ScreenSwitchHandler.getInstance();
		Screen screenUpdate = inst.getCurrentScreen();
		if (screenUpdate != null) {
			screenUpdate.onPause();
		}
	}

    /**Ends the session, releases receiver and sounds, and stops the current screen and pop up task*/
	@Override
	protected void onStop() {
		super.onStop();
		Log.d(LOG_TAG, "onStop");
		try {
			FirebaseUserActions.getInstance().end(getIndexApiAction());
		} catch (Exception e) {
			e.printStackTrace();
		}

		FlurryAgent.onEndSession(this);
		if (updateStoriesReceiver != null) {
			unregisterReceiver(updateStoriesReceiver);
		}
		//Release the sound
		SoundHandling.destroySoundPool();
		ScreenSwitchHandler inst = ScreenSwitchHandler.getInstance();
		Screen screenUpdate = inst.getCurrentScreen();
		if (screenUpdate != null) {
			screenUpdate.onStop();
		}
		if(setPopUp!=null){
			// Cancelling with interrupt stops the task. Its dialog is dismissed separately so it
			// cannot outlive the activity's visible state.
			setPopUp.cancel(true);
			setPopUp.dismissDialog();
		}
	}

    @Override
    /**Saves the current states of game
     * */
   	protected void onSaveInstanceState(Bundle outState) {
   		super.onSaveInstanceState(outState);
   		Log.d(LOG_TAG,"onSaveInstance");
   		Stack<PackOfStories> packsStack = ScreenSwitchHandler.getInstance().packsStack;
   		// The stack is copied bottom to top. For example, a stack [A, B] with B on top becomes [A,
   		// B], which keeps the order for restoring.
   		PackOfStories[] packOfStoriesArr = new PackOfStories[packsStack.size()];
   		for(int i=0 ; i<packsStack.size(); i++){
   			packOfStoriesArr[i] = packsStack.get(i);
   		}
   		String packOfStoriesArrStr =  new Gson().toJson(packOfStoriesArr, PackOfStories[].class); 
   		outState.putString("pack_arr_json", packOfStoriesArrStr);

		outState.putSerializable("other_theme_click", themeClick);
   		outState.putBoolean("is_pop_up_active", popUpActive);
   		outState.putInt("active_pop_up", popUp);
		outState.putInt("dest_theme_daily", msgCount);
		outState.putBoolean("sp_hint_purchase_popup", buyHintDialogVisible);

		Screen screenUpdate = ScreenSwitchHandler.getInstance().getCurrentScreen();
		if(screenUpdate!=null){
			// The active screen ID is written only when a screen exists, and always before the
			// screen adds its own state.
			outState.putInt("active_screen", ScreenSwitchHandler.getInstance().getCurrentScreenID());
			screenUpdate.onSaveInstanceState(outState);
		}

		SharedPref.saveAllSharedPrefValue(this);
		outState.putBoolean("ss_sound_check",	soundCheck);
	}
	
	public boolean onKeyDown(int keyCode, android.view.KeyEvent event) {
	    if (keyCode == KeyEvent.KEYCODE_HOME) {
	    	SharedPref.saveAllSharedPrefValue(this);
	    }
	    return super.onKeyDown(keyCode, event);
	}


	@Override
	protected void onDestroy() {
		super.onDestroy();
		if(ClassicThemes.generatePuzzelInHome != null){
			ClassicThemes.stopPuzzleGeneratingTask();
		}
		HandleTracking.getInstance(this).stopTracker(this);
		
		SharedPref.saveAllSharedPrefValue(this);
		
		if(adView!=null){ adView.destroy(); }
		if(exit_rectangular_adView!=null){ exit_rectangular_adView.destroy(); }
		
		removeVideoAds();
		removeAdvanceAdView();
		
		mHelper.dispose();

		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
		// The screen's onDestroy must run before cleanAllSingletons, which clears the handler that
		// holds it.
		ScreenSwitchHandler inst = ScreenSwitchHandler.getInstance();
		if (inst != null) {
			Screen screenUpdate = inst.getCurrentScreen();
			if (screenUpdate != null) {
				screenUpdate.onDestroy();
			}
		}
		cleanAllSingletons();
		Log.d(LOG_TAG, "onDestroy");
	}

	public void cleanAllSingletons(){
		ScreenSwitchHandler.clean();
		CustomToast.clean();
		StoryPreferences.clean();
		SharedPref.clean();
	}	
	
	public void onSideMenuClick(View v) {
		ScreenSwitchHandler inst = ScreenSwitchHandler.getInstance();
		if (inst != null){
			// Side-menu clicks are forwarded only while the home screen is current. They are
			// ignored elsewhere.
			if (inst.getCurrentScreenID() == 1) {
				Screen screenUpdate = inst.getCurrentScreen();
				screenUpdate.onClickAction(v);
			}
		}
	}

	
	/***********************************************************************************************
	 * 
	 * 
	 * * * * * * * * * * * * * * * * * Manage Google Sign in * * * * * * * * * * * * * * * 
	 * 
	 * 
	 **********************************************************************************************/

			/**Submits the score and opens the leaderboard, or starts Google sign in first
			 * */
			public void showLeaderBoards() {
				HandleTracking.getInstance(this).sidemenuCatEvents(HandleTracking.SIDEMENU_ACTIONS_score);//flurry
				if (isSignedIn()) {
					isLogincheck = false;
					try {
						// Each call has its own try, so a failed score submission still opens the
						// leaderboard. The request code 5001 is shared with onSignInSucceeded.
						Games.Leaderboards.submitScoreImmediate(getApiClient(),
								getResources().getString(R.string.leaderBoard_id), SharedPref.total_score);
					} catch (Exception e) {
						e.printStackTrace();
					}
					try {
						startActivityForResult(
								Games.Leaderboards.getLeaderboardIntent(getApiClient(),
										getResources().getString(R.string.leaderBoard_id)), 5001);
					} catch (Exception e) {
						e.printStackTrace();
					}
				} else {
					// The leaderboard is marked as the only pending action, so onSignInSucceeded
					// opens it and nothing else.
					isLogincheck = true;
					openInbox = false;
					showAchievement = false;
					sendWish = false;
					beginUserInitiatedSignIn();
				}
			}
			
			public void startGoogleSignIn() {

				if (!isSignedIn()) {

					beginUserInitiatedSignIn();

				}

			}
			/**Returns the status of google signIn*/
			public boolean isGoogleSign() {
				// Same result as isSignedIn().
				boolean isSign = false;

				if (isSignedIn()) {
					isSign = true;
				}

				return isSign;
			}
			/**Clears pending actions and resets quest info if sign in failed*/
			@Override
			public void onSignInFailed() {
				isLogincheck = false;
				openInbox = false;
				showAchievement = false;
				sendWish = false;
				if (!isSignedIn()) {
					// Quest data is reset to -1 and zero times only when no session exists after
					// the failure.
					SharedPref.setQuestInfo(this,-1,"","");
					SharedPref.setLastUpdatedDailyQuestTime(this, 0L);
					SharedPref.setDailyQuestCompletedForTime(this, 0L);
				}
			}
			
			/**Registers listeners and runs the actions pending on sign in
			 * */
			@Override
			public void onSignInSucceeded() {
				Games.Requests.registerRequestListener(getApiClient(), mRequestListener);
				Games.Quests.registerQuestUpdateListener(getApiClient(), questUpdateListener);
				setUserFBInfo();
				sendUnpublishedAchievement();
				loadInboxMsgCount(false);
				// Pending UI actions run only on the home screen. Sending a wish runs from any
				// screen. The flags are not cleared here, so they remain set until the next
				// leaderboard request or sign-in failure.
				if (isLogincheck && isHomeScreen() && isSignedIn()) {
					try {
						Games.Leaderboards.submitScore(getApiClient(),
								getResources().getString(R.string.leaderBoard_id), SharedPref.total_score);
					} catch (Exception e) {
						e.printStackTrace();
					}
					try {
						startActivityForResult(
								Games.Leaderboards.getLeaderboardIntent(getApiClient(),
										getResources().getString(R.string.leaderBoard_id)), 5001);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				if (openInbox && isHomeScreen()) {
					openInbox();
				}
				if (showAchievement && isHomeScreen()) {
					showAchievements();
				}
				if (sendWish) {
					sendWish("Hint");
				}

				getGlobalScore();
				LogHelper.i("eclipse", "google signin Succeeded");
			}

			public void setUserFBInfo() {
				if(facebookHandler!=null) {
					if (facebookHandler.isFacebookLogin() && ScreenSwitchHandler.getInstance().getCurrentScreenID() == 1 && LeftDrawerFragment.getInstance() != null) {
						LeftDrawerFragment.getInstance().setUserFBInfo();
					}
				}
			}

			private void sendUnpublishedAchievement() {

				// Pending achievements are stored as comma-separated names. For example, "a,b"
				// yields two entries, and an empty string publishes nothing.
				String unpublishedAchievements = getStoryPreferences().getUnpublishedAchievement();

				if (!unpublishedAchievements.equals("")) {
					String[] achivements = unpublishedAchievements.split(",");
					for (int i = 0; i < achivements.length; i++) {
						int keyValue = getStoryPreferences().getAchievement(achivements[i]);

						String achievementId = CommonUtil.getAchievementIdFromName(achivements[i], MainScreen.this);
						// Each name is removed from the pending list before it is published, so a
						// failed publish is not retried from this list.
						getStoryPreferences().removeUnpublishedAchievement(achivements[i]);

						// Incremental achievements are incremented, all others unlocked
						if (!achivements[i].equals(CommonUtil.getAchievementFromId(getString(R.string.attaboy_id), MainScreen.this)) &&
								!achivements[i].equals(CommonUtil.getAchievementFromId(getString(R.string.bat_a_thousand_id), MainScreen.this))) {
							// All achievements except the two incremental ones are unlocked. The
							// incremental ones are advanced by the stored count, and only when
							// that count is above zero.
							unlockAchievement(achievementId);
						} else {
							if (keyValue > 0)
								incrementAchievement(achievementId, keyValue);
						}
					}
				}
			}
}
