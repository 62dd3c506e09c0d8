package com.fendedex.kingdom.wordsearch;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.appsflyer.AppsFlyerLib;
import com.telsalix.BswShopSdk;
import com.telsalix.billing.utill.IabHelper;
import com.telsalix.listener.GetShopList;
import com.telsalix.structure.ShopData;
import com.facebook.appevents.AppEventsLogger;
import com.google.ads.consent.ConsentForm;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.formats.NativeAppInstallAd;
import com.google.android.gms.ads.formats.NativeContentAd;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.appinvite.AppInvite;
import com.google.android.gms.appinvite.AppInviteInvitationResult;
import com.google.android.gms.appinvite.AppInviteReferral;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.games.quest.Quest;
import com.google.android.gms.games.quest.QuestUpdateListener;
import com.google.android.gms.games.request.GameRequest;
import com.google.android.gms.games.request.OnRequestReceivedListener;
import com.google.example.games.basegameutils.BaseGameActivity;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.gson.Gson;
import com.fendedex.kingdom.wordsearch.contracts.Screen;
import com.fendedex.kingdom.wordsearch.dialogs.BuyHintDialog;
import com.fendedex.kingdom.wordsearch.dialogs.CustomProgressDialog;
import com.fendedex.kingdom.wordsearch.dialogs.FbSyncProgressPopup;
import com.fendedex.kingdom.wordsearch.dialogs.StoryDialog;
import com.fendedex.kingdom.wordsearch.dialogs.TellYourFriendsDialog;
import com.fendedex.kingdom.wordsearch.dialogs.TutorialDialog;
import com.fendedex.kingdom.wordsearch.gameutils.GameData;
import com.fendedex.kingdom.wordsearch.notification.SetPopUp;
import com.fendedex.kingdom.wordsearch.preferences.SharedPref;
import com.fendedex.kingdom.wordsearch.preferences.StoryPreferences;
import com.fendedex.kingdom.wordsearch.preferences.UserPreferences;
import com.fendedex.kingdom.wordsearch.screen.GameScreen;
import com.fendedex.kingdom.wordsearch.services.ServerInteraction;
import com.fendedex.kingdom.wordsearch.singletons.CustomToast;
import com.fendedex.kingdom.wordsearch.singletons.ScreenSwitchHandler;
import com.fendedex.kingdom.wordsearch.story.PackOfStories;
import com.fendedex.kingdom.wordsearch.util.CommonMethods;
import com.fendedex.kingdom.wordsearch.util.CommonUtil;
import com.fendedex.kingdom.wordsearch.util.CommonUtil2;
import com.fendedex.kingdom.wordsearch.util.MyConstants;
import com.fendedex.kingdom.wordsearch.util.ResultCallbackHelper;
import com.fendedex.kingdom.wordsearch.util.SoundHandling;
import com.fendedex.kingdom.wordsearch.util.SwitchUtil;
import com.fendedex.kingdom.wordsearch.utilities.HandleTracking;

import norraria.facebookdemo.FacebookHandler;

/**
 * Single activity that hosts every Screen through ScreenSwitchHandler and owns the ads, billing,
 * sign-in, deep-link and push setup they share.
 */
public class MainScreen extends BaseGameActivity {
	public static final int SEND_WISH_CODE = 1012, SEND_GIFT_CODE = 1011;
	private static final int REQUEST_LEADERBOARD = 5001;
	private static final int REQUEST_ACHIEVEMENTS = 5002;
	static final String LOG_TAG = MainScreen.class.getSimpleName();
	private BswShopSdk bswShopSdk;
	public boolean nativeListAdLoaded, nativeSquareAdLoaded;
	public boolean soundCheck;
	SetPopUp setPopUp;
	boolean isLogincheck = false;
	public boolean showInterstitial = false;
	public Boolean popUpActive = false;
	public boolean afterQuestComplete;
	private boolean clickable = true;
	private boolean onTwitterShare = false;
	public MyConstants.OtherThemeClick themeClick = MyConstants.OtherThemeClick.NONE;
	public boolean asoReviewPopup = false;
	public String text1 = null, text2 = null, text3 = null, text4 = null, text5 = null;
	private float initX, initY;
	private boolean noSwitch;
	private InterstitialAd interstitial, exit_interstitial;
	AdView adView;
	private NativeContentAd contentAdsSquare, contentAdsRect;
	private NativeAppInstallAd appInstallAdsSquare, appInstallAdsRect;
	private LinearLayout storyIntroPopUp, storyGamePlayIntroLayout, aboutUsPopUp;
	private int aboutTap, popUp;
	private EditText devModeText;
	private BroadcastReceiver updateStoriesReceiver;
	private StoryDialog storyDialog = null;
	private CustomProgressDialog progressDialog;
	private int REQUEST_INVITE = 333;
	private Boolean buyHintDialogVisible = false;
	private BuyHintDialog hintBuyDialog;
	private String currEncSku;
	private GoogleApiClient mGoogleApiClient;
	private ConsentForm form;
	private boolean consentReceived;
	private RewardedVideoAd mRewardedVideoAd;
	private TellYourFriendsDialog tellYourFriendsDialog;
	IabHelper mHelper;
	AdView exit_rectangular_adView;
	private FacebookHandler facebookHandler;
	FbSyncProgressPopup fbSyncProgressPopup;
	private boolean downloadingDailyPuzzle;
	private TutorialDialog tutorialDialog = null;
	private boolean openInbox = false;
	public int msgCount = 0;
	private StoryPreferences storyPreferences;
	private Intent incomingIntent;
	private boolean sendWish = false;
	private boolean showAchievement = false;
	private boolean isInintPosSet = false;

	/**
	 * Routes a shop choice: hint packs are consumables, the two ad-related SKUs are
	 * non-consumables, "Hint" asks friends instead of buying, and anything else goes through the
	 * generic purchase.
	 */
	private BuyHintDialog.HintOptionClickedListener buyHintDialogListener = new BuyHintDialog.HintOptionClickedListener() {
		@Override
		public void shopItemClicked(ShopData shopData) {
			hintBuyDialog.itemclicked = true;
			hintBuyDialog.dismiss();

			switch (shopData.getSkuId()) {
				case "hints_big_pack":
				case "hint_10":
				case "hints_50":
				case "hints_30":
					// The encrypted SKU is kept for use after the purchase returns. "remove_ads"
					// leaves the previous value in place.
					currEncSku = shopData.getEncryptedSkuId();
					buyHints(shopData.getSkuId());
					break;

				case "buy_50_no_ad":
					currEncSku = shopData.getEncryptedSkuId();
					// falls through: bought as a non-consumable like "remove_ads"
				case "remove_ads":
					buyNonConsumable(shopData.getSkuId());
					break;

				case "Hint":
					sendWish("Hint");
					break;

				default:
					currEncSku = shopData.getEncryptedSkuId();
					handleSkuPurchase(shopData);
					break;
			}
		}

		@Override
		public void askAFriendClicked(String sku) {
			// Only "Hint" is acted on; a null sku throws here.
			if (sku.equals("Hint")) {
				sendWish("Hint");
			}
		}
	};

	private OnRequestReceivedListener mRequestListener = new OnRequestReceivedListener() {
		@Override
		public void onRequestReceived(GameRequest request) {
			SoundHandling.msgReceived(MainScreen.this);
			// The inbox count is refreshed before the toast for every incoming request.
			loadInboxMsgCount(false);

			// 1 and 2 are GameRequest.TYPE_GIFT and TYPE_WISH; any other type gets the generic
			// toast.
			switch (request.getType()) {
				case 1:
					CustomToast.getInstance().set("Hint received").show();
					break;
				case 2:
					CustomToast.getInstance().set("Hint requested").show();
					break;
				default:
					CustomToast.getInstance().set("Anonymous request received").show();
					break;
			}
		}

		@Override
		public void onRequestRemoved(String requestId) {
		}
	};

	private QuestUpdateListener questUpdateListener = new QuestUpdateListener() {
		@Override
		public void onQuestCompleted(Quest quest) {
			// Only quests that started today count. Nothing runs once the base context is null.
			if (getBaseContext() != null && CommonMethods.isTodayTimeStamp(quest.getStartTimestamp())) {
				HandleTracking.getInstance(MainScreen.this).getTracker()
						.send(new HitBuilders.EventBuilder().setCategory("Daily Quest").setAction("completed").build());
				unlockAchievement(getString(R.string.a_flying_start_id));

				getStoryPreferences().setLastDailyCompleted();
				String lastCompleted = getStoryPreferences().getLastDailyCompleted();
				// The count of completed daily quests is stored after the ':'
				if (!lastCompleted.equals("") && CommonUtil2.parseInt(lastCompleted.split(":")[1]) == 5) {
					unlockAchievement(getString(R.string.beat_the_clock_id));
				}
			}
		}
	};

	private BroadcastReceiver networkReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent.getExtras() != null) {
				NetworkInfo ni = (NetworkInfo) intent.getExtras().get("networkInfo");
				if (ni != null && ni.getState() == NetworkInfo.State.CONNECTED) {
					Log.d("tag_daily_quest", "Internet connected");
					// Toast only on the change to connected, so repeated broadcasts stay silent.
					if (!GameScreen.connectedToInternet) {
						CustomToast.getInstance().set("Connected to Internet.").show();
						GameScreen.connectedToInternet = true;
					}
				} else {
					Log.d("tag_daily_quest", "Internet Not connected");
					// The flag is cleared only on this theme and screen; elsewhere it stays true
					// after a disconnect.
					if (GameData.CURRENT_THEME == 14 && ScreenSwitchHandler.getInstance().getCurrentScreenID() == 2) {
						CustomToast.getInstance().set("No Internet. Li`l Tail would not sync.").show();
						GameScreen.connectedToInternet = false;
					}
				}
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		Log.d(LOG_TAG, "onCreate");

		// Must come before getGameHelper() and super.onCreate(), which build the helper with these
		// clients.
		setRequestedClients(11);

		// Disable automatic sign-in attempts
		getGameHelper().setMaxAutoSignInAttempts(0);

		// Full screen, no title
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);

		super.onCreate(savedInstanceState);

		initBroadcastReceiver();
		incomingIntent = getIntent();
		SharedPref.getAllSharedPrefValue(this);
		storyPreferences = StoryPreferences.getInstance(MainScreen.this);
		this.setVolumeControlStream(AudioManager.STREAM_MUSIC);

		// call this method to set the content view
		setContentView(R.layout.main_screen);
		final View adVLayout = findViewById(R.id.adLayout);

		// Deferred until the view is attached. The cast requires adLayout's parent to be a
		// RelativeLayout.
		adVLayout.post(new Runnable() {
            @Override
            public void run() {
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) adVLayout.getLayoutParams();
                params.height = (int) getBannerAdHeight();
                adVLayout.setLayoutParams(params);
            }
        });

		// The ads SDK is started only while ads are not removed.
		if (!getStoryPreferences().getAdsRemovedStatus())
			MobileAds.initialize(getApplicationContext(), getResources().getString(R.string.firebase_ads_id));


		AppEventsLogger.activateApp(getApplication(), getResources().getString(R.string.facebook_app_id));

		AppsFlyerLib.getInstance().setCollectIMEI(false);
		AppsFlyerLib.getInstance().setAndroidIdData(CommonUtil.getInstanceId(this));
		AppsFlyerLib.getInstance().startTracking(getApplication(), getString(R.string.app_flyer_id));
		AppsFlyerLib.getInstance().sendDeepLinkData(this);
		facebookHandler = new FacebookHandler(this);

		//Init deep link here
		initDeepLink();

		// initialize all pop-up layouts
		storyIntroPopUp = (LinearLayout) findViewById(R.id.pop_up_story_intro_layout);
		storyGamePlayIntroLayout = (LinearLayout) findViewById(R.id.pop_up_story_game_play_intro_layout);
		aboutUsPopUp = (LinearLayout) findViewById(R.id.pop_up_about_us_layout);
		devModeText = (EditText) findViewById(R.id.dev_mode_text);

		// -1 marks a fresh start; a restored state without the key falls back to screen 1.
		int activeScreen = -1;

		if (savedInstanceState != null) {
			String packStackJson = savedInstanceState.getString("pack_arr_json");
			// A saved state without "pack_arr_json" gives null here and the loop throws. Packs are
			// pushed in array order, so the last one ends on top.
			PackOfStories[] packOfStoriesArr = new Gson().fromJson(packStackJson, PackOfStories[].class);

			for (PackOfStories pack : packOfStoriesArr) {
				ScreenSwitchHandler.getInstance().packsStack.push(pack);
			}

			activeScreen = savedInstanceState.getInt("active_screen", 1);
			soundCheck = savedInstanceState.getBoolean("ss_sound_check");
			// Null when the key was never saved.
			themeClick = (MyConstants.OtherThemeClick) savedInstanceState.getSerializable("other_theme_click");

			boolean isPopUpActive = savedInstanceState.getBoolean("is_pop_up_active");
			if (isPopUpActive) {
				int activePopUp = savedInstanceState.getInt("active_pop_up");
				// Only pop-ups 2 to 5 are restored; other values are ignored.
				switch (activePopUp) {
					case 2:
						showStoryIntro();
						break;

					case 3:
						showStoryGamePlayIntro();
						break;

					case 4:
						showAboutUs();
						break;

					case 5:
						showBlindGamePlayIntro();
						break;
				}
			}

		} else {
			// These run only on a fresh launch, not on recreation after rotation or process death.
			SharedPref.APP_SHOW_DIALOG = true;
			SharedPref.GOOGLE_PLUSH_CLICK = true;
			dailyPuzzleNotification();
			ServerInteraction.logEvent(this, "App_Launch", null, null, null, null);
		}

		if (activeScreen == -1) {
			activeScreen = 1;

			HandleTracking.getInstance(this);

		}

		soundCheck = SharedPref.getBoolean(MainScreen.this, "sound_check");

		ScreenSwitchHandler screenSwitchHandler = ScreenSwitchHandler.getInstance();

		screenSwitchHandler.setCurrentScreenID(activeScreen, this, null);
		Screen screen = screenSwitchHandler.getCurrentScreen();
		boolean createSuccess = screen.onCreate(savedInstanceState);

		// onCurrentScreen() runs only after a successful onCreate(); any exception from it falls
		// back to the home screen.
		if (createSuccess) {
			if (screen instanceof GameScreen) {
				((GameScreen) screen).setActivity(this);
			}

			try {
				screen.onCurrentScreen();
			} catch (Exception e) {
				SwitchUtil.switchToHomeScreen(MainScreen.this);
				e.printStackTrace();
			}
		}

		boolean removed = getStoryPreferences().getAdsRemovedStatus();

		// The consent flow is needed only when ads will be shown.
		if (!removed) {
			initConsent();
		} else {
			setAdsStatus(removed);
		}

		initInApp();

		if (isSignedIn()) {
			sendUnpublishedAchievement();
		}

		if (facebookHandler != null && facebookHandler.isFacebookLogin()) {
			Log.d(LOG_TAG, "User is fb logged in");
		}

		checkFBSignInLayout();

		Log.d(LOG_TAG, "ServerInteraction : OnCreate: User type:" + SharedPref.getUserType(this) + ":Unique Id:" + SharedPref.getUserUniqueId(this) + ":User Id:" + SharedPref.getUserId(this) + ":User Name:" + SharedPref.getUserName(this));

		setLastPlayed();

		ResultCallbackHelper helper = new ResultCallbackHelper();
		helper.getFromServer(new ResultCallbackHelper.ServerCallback() {
			@Override
			public void onReceived(String data) {
				parseServerData(data);
			}
		});


		if (SharedPref.getQuestStatsRequireSync(this)) {
			CommonUtil.updateDailyQuestOldStatus(this);
		}

		// Invitations and notification intents are handled once, not again on recreation.
		if (savedInstanceState == null) {
			handleFlow(getIntent(), false);
		}

		if (!SharedPref.getFcmTokenUpdatedInServer(this)) {
			ServerInteraction.updateFCMToken(this);
		}

		initShopSdk();

		subscribeToFcm(this);

		UserPreferences.setLastAppOpenTime(this, System.currentTimeMillis());
	}

	/**
	 * Two flags guard this: the country flag means "wordsearch-<country>" is done, the plain flag
	 * means some topic was subscribed. For country "IN" the topic is "wordsearch-in", and the
	 * plain "wordsearch" topic is dropped only if it was joined before.
	 */
	private void subscribeToFcm(final Context context) {
		boolean subscribeSuccess = UserPreferences.getSubscribeSuccessCountry(context);

		//Return if already subscribed to fcm
		if (subscribeSuccess) return;

		String topic = "wordsearch";
		String country = CommonUtil.getCountryCode(context);

		if (!country.isEmpty()) {
			topic = topic + "-" + country.toLowerCase();

			subscribeSuccess = UserPreferences.getSubscribeSuccess(context);
			//Unsubscribe from old FCM topic
			if (subscribeSuccess) {
				try {
					FirebaseMessaging.getInstance().unsubscribeFromTopic("wordsearch");
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		} else {
			subscribeSuccess = UserPreferences.getSubscribeSuccess(context);
			if (subscribeSuccess) return;
		}

		Log.d("tag_firebase", "Topic:" + topic);

		// Both flags are set as soon as subscribeToTopic returns without throwing, not when its
		// task completes.
		try {
			FirebaseMessaging.getInstance().subscribeToTopic(topic);
			UserPreferences.setSubscribeSuccess(context, true);

			if (!country.isEmpty()) {
				UserPreferences.setSubscribeSuccessCountry(context, true);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void initShopSdk() {
		// Runs after initInApp() so the shop gets the billing helper set there.
		bswShopSdk = new BswShopSdk(this, mHelper, "WordSearch", "shop_config", new GetShopList() {
			@Override
			public void onSuccess(ShopData[] shopData) {
				downloadShopSdkImages(shopData);
			}
		});
	}

	private void initDeepLink() {
		// enableAutoManage ties the client to this activity's lifecycle and may be used only once
		// per activity, so this must run once and before handleFlow().
		mGoogleApiClient = new GoogleApiClient.Builder(this)
				.enableAutoManage(this, new GoogleApiClient.OnConnectionFailedListener() {
					@Override
					public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {
						Log.d(LOG_TAG, "Deeplink : connection failed");
					}
				})
				.addApi(AppInvite.API)
				.build();
	}

	private void handleFlow(final Intent intent, final boolean hasDeepLink) {
		// Check for App Invite invitations; the deep link is handled here instead of being auto-launched.
		boolean autoLaunchDeepLink = false;
		AppInvite.AppInviteApi.getInvitation(mGoogleApiClient, this, autoLaunchDeepLink)
				.setResultCallback(
						new ResultCallback<AppInviteInvitationResult>() {
							@Override
							public void onResult(@NonNull AppInviteInvitationResult result) {
								Status status = result.getStatus();

								if (status.isSuccess()) {
									Intent deep_link_intent = result.getInvitationIntent();

									String deepLink;
									// When the caller already holds the link intent it is read
									// from there; otherwise from the invitation intent.
									if (hasDeepLink) {
										deepLink = AppInviteReferral.getDeepLink(intent);
									} else {
										deepLink = AppInviteReferral.getDeepLink(deep_link_intent);
									}

									Log.d("tag_deep_link", "getInvitation: deep link found.");

									// The original intent is passed on, not the invitation intent.
									handleDeepLink(deepLink, intent);
								} else {
									Log.d("tag_deep_link", "getInvitation: no deep link found.");
									// Without an invitation, the intent is treated as a possible
									// notification tap.
									handleNotificationIntent(intent);
								}
							}
						});
	}

	public void handleDeepLink(String deepLink, Intent intent) {
		Log.d("tag_deep_link", "Link:" + deepLink);
		// A null or empty link is ignored. A link without an "id" parameter still passes a null
		// id.
		if (deepLink != null && !deepLink.isEmpty()) {
			Uri uri = Uri.parse(deepLink);

			String id = uri.getQueryParameter("id");

			handleGameFlowId(intent, id);
		}
	}

}
