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
import android.app.NotificationManager;
import android.os.Handler;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;
import com.google.android.gms.appinvite.AppInviteInvitation;
import com.google.gson.JsonObject;
import com.fendedex.kingdom.wordsearch.firebase.notifications.Helper;
import com.fendedex.kingdom.wordsearch.screen.BlindPacksScreen;
import com.fendedex.kingdom.wordsearch.screen.HomeScreen;
import java.util.Locale;
import org.json.JSONException;
import org.json.JSONObject;
import android.app.AlarmManager;
import android.app.PendingIntent;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdSize;
import com.google.gson.JsonSyntaxException;
import com.fendedex.kingdom.wordsearch.notification.NotificationAlarmReceiver;
import com.fendedex.kingdom.wordsearch.story.PackItem;
import com.fendedex.kingdom.wordsearch.story.StaticStoriesHelper;
import com.fendedex.kingdom.wordsearch.story.Story;
import com.fendedex.kingdom.wordsearch.story.StoryPuzzle;
import java.text.DateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import android.content.IntentFilter;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import com.flurry.android.FlurryAgent;
import com.google.android.gms.games.Games;
import com.google.firebase.appindexing.FirebaseUserActions;
import com.fendedex.kingdom.wordsearch.fragments.LeftDrawerFragment;
import com.fendedex.kingdom.wordsearch.util.InAppHandler;
import com.fendedex.kingdom.wordsearch.util.LogHelper;
import com.fendedex.kingdom.wordsearch.utilities.ClassicThemes;
import com.fendedex.kingdom.wordsearch.volley.VolleySingleton;
import java.util.Stack;
import android.app.Dialog;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import com.telsalix.structure.GetPrice;
import com.facebook.FacebookException;
import com.fendedex.kingdom.wordsearch.contracts.PurchaseResponse;
import com.fendedex.kingdom.wordsearch.dialogs.ChallengeFriendsDialog;
import norraria.listeners.ShareListener;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Random;
import android.os.AsyncTask;
import android.text.Html;
import android.view.Gravity;
import android.widget.ImageView;
import com.telsalix.billing.utill.MyIllegalStateException;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.games.GamesStatusCodes;
import com.google.android.gms.games.leaderboard.LeaderboardScore;
import com.google.android.gms.games.leaderboard.LeaderboardScoreBuffer;
import com.google.android.gms.games.leaderboard.LeaderboardVariant;
import com.google.android.gms.games.leaderboard.Leaderboards.LoadScoresResult;
import com.google.firebase.appindexing.Action;
import com.google.firebase.appindexing.builders.Actions;
import norraria.listeners.GetUserInfoListener;
import norraria.listeners.LoginListener;
import norraria.others.AppConstant;
import java.util.concurrent.TimeUnit;
import android.graphics.BitmapFactory;
import com.google.android.gms.games.request.Requests;
import com.fendedex.kingdom.wordsearch.dialogs.InboxDialog;
import com.fendedex.kingdom.wordsearch.util.GamesGiftRequest;
import android.os.Build;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.NativeAppInstallAdView;
import com.google.android.gms.ads.formats.NativeContentAdView;
import com.fendedex.kingdom.wordsearch.dialogs.CustomNotificationDialog;
import com.fendedex.kingdom.wordsearch.dialogs.WhatsNewDialog;
import com.fendedex.kingdom.wordsearch.fragments.BlindModeFragment;
import com.fendedex.kingdom.wordsearch.fragments.StoryModeFragment;
import com.fendedex.kingdom.wordsearch.utilities.HintAnimationScreen;
import org.json.JSONArray;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.LayerDrawable;
import android.util.DisplayMetrics;
import android.widget.RatingBar;
import android.widget.Toast;
import com.google.ads.consent.ConsentFormListener;
import com.google.ads.consent.ConsentInfoUpdateListener;
import com.google.ads.consent.ConsentInformation;
import com.google.ads.consent.ConsentStatus;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.formats.NativeAd;
import com.fendedex.kingdom.wordsearch.screen.PackOfStoriesScreen;
import java.net.MalformedURLException;
import java.net.URL;

/**
 * Single activity that hosts every Screen through ScreenSwitchHandler and owns the ads, billing,
 * sign-in, deep-link and push setup they share.
 *
 * Activity that hosts every game screen. It forwards lifecycle, menu and back events to whatever
 * ScreenSwitchHandler reports as the current screen, and it owns ads, sign-in and in-app state.
 * Screen ID 1 is cast to HomeScreen below, so ID 1 must stay the home screen.
 *
 * Main activity built on BaseGameActivity. It owns the progress dialog, hint overlay, click
 * gating, Facebook friend sync, and native and rewarded ads.
 */
public class MainScreen extends BaseGameActivity {
	/**
	 * Request codes for the Play Games send-request screens. sendGift, sendWish and
	 * onActivityResult use the literals 1011 and 1012 directly, so these constants and those
	 * literals must stay equal for the failure toasts to match.
	 */
	public static final int SEND_WISH_CODE = 1012, SEND_GIFT_CODE = 1011;
	/**
	 * showLeaderBoards, onSignInSucceeded and showAchievements pass the literals 5001 and 5002.
	 * onActivityResult checks the same literals to disconnect the games client after those
	 * screens, so these values must keep matching.
	 */
	private static final int REQUEST_LEADERBOARD = 5001;
	private static final int REQUEST_ACHIEVEMENTS = 5002;
	static final String LOG_TAG = MainScreen.class.getSimpleName();
	/**
	 * Created in initShopSdk, which onCreate runs after initInApp so the SDK receives the already
	 * built billing helper. buyHintDialog and fetchedAllPrices read its shop data, which stays
	 * empty until the SDK's list download succeeds.
	 */
	private BswShopSdk bswShopSdk;
	/**
	 * Set true by the native AdLoader callbacks and cleared on load failure and in
	 * removeAdvanceAdView. They are public so screens can check them before calling
	 * displayAdvanceAd or displayAdvanceListAd.
	 */
	public boolean nativeListAdLoaded, nativeSquareAdLoaded;
	/**
	 * Restored from the bundle in onCreate but then always overwritten by the stored "sound_check"
	 * preference, so the preference is the value that counts.
	 */
	public boolean soundCheck;
	SetPopUp setPopUp;
	/**
	 * One of four pending-action flags, together with openInbox, showAchievement and sendWish.
	 * Each request that must wait for Google sign-in sets its own flag and clears the other three,
	 * so onSignInSucceeded replays only the most recent request.
	 */
	boolean isLogincheck = false;
	public boolean showInterstitial = false;
	/**
	 * Boxed, but it is only ever assigned true or false, so the unboxing in onSaveInstanceState
	 * and onBackPressed cannot meet null.
	 */
	public Boolean popUpActive = false;
	public boolean afterQuestComplete;
	/**
	 * Tap gate read through isClickable. setClickable always clears it, and only a delayed task
	 * sets it back to true.
	 */
	private boolean clickable = true;
	/**
	 * When true, onResume clears it and credits one share reward through
	 * purchaseSuccessful("hints_5_sharing").
	 */
	private boolean onTwitterShare = false;
	public MyConstants.OtherThemeClick themeClick = MyConstants.OtherThemeClick.NONE;
	public boolean asoReviewPopup = false;
	/**
	 * Review-popup option texts taken raw from the server keys aso_option1 to aso_option5 in
	 * parseServerData. They stay null until the server reply arrives or when a key is absent.
	 */
	public String text1 = null, text2 = null, text3 = null, text4 = null, text5 = null;
	/**
	 * Window position of the hint text captured after its first zoom animation. showHint puts the
	 * text back here on later calls, once isInintPosSet is true.
	 */
	private float initX, initY;
	/**
	 * One-shot flag. onResume sets it when a Facebook logout is detected, and
	 * switchToDynamicStoryScreen reads and clears it, skipping exactly one screen switch.
	 */
	private boolean noSwitch;
	private InterstitialAd interstitial, exit_interstitial;
	AdView adView;
	private NativeContentAd contentAdsSquare, contentAdsRect;
	private NativeAppInstallAd appInstallAdsSquare, appInstallAdsRect;
	private LinearLayout storyIntroPopUp, storyGamePlayIntroLayout, aboutUsPopUp;
	/**
	 * popUp holds which overlay is open: 2 story intro, 3 story gameplay intro, 4 about us, 5
	 * blind intro. onSaveInstanceState stores it and onCreate reopens the same overlay. aboutTap
	 * counts taps on the about-us overlay.
	 */
	private int aboutTap, popUp;
	private EditText devModeText;
	private BroadcastReceiver updateStoriesReceiver;
	private StoryDialog storyDialog = null;
	private CustomProgressDialog progressDialog;
	/**
	 * Request code for the App Invite screen started by onInviteClicked. onActivityResult reads
	 * the invitation IDs only when this code returns RESULT_OK.
	 */
	private int REQUEST_INVITE = 333;
	/**
	 * Guards against opening the buy-hint dialog twice. The dialog's cancel and dismiss listeners
	 * clear it, and it is saved so onRestoreInstanceState can reopen the dialog after recreation.
	 */
	private Boolean buyHintDialogVisible = false;
	private BuyHintDialog hintBuyDialog;
	/**
	 * Encrypted SKU of the item being bought. It is set before each purchase, sent to the server
	 * by purchaseSuccessful's fallback branch and logged with every Hint_Purchased event.
	 */
	private String currEncSku;
	private GoogleApiClient mGoogleApiClient;
	private ConsentForm form;
	/**
	 * Becomes true once the consent flow ends in any way, including update failure and form
	 * errors. isConsentReceived exposes it.
	 */
	private boolean consentReceived;
	private RewardedVideoAd mRewardedVideoAd;
	private TellYourFriendsDialog tellYourFriendsDialog;
	IabHelper mHelper;
	AdView exit_rectangular_adView;
	private FacebookHandler facebookHandler;
	FbSyncProgressPopup fbSyncProgressPopup;
	/**
	 * True while a daily puzzle download is under way. onBackPressed and the progress dialog's
	 * cancel listener clear it to abandon the wait.
	 */
	private boolean downloadingDailyPuzzle;
	private TutorialDialog tutorialDialog = null;
	private boolean openInbox = false;
	/**
	 * Inbox count from the last loadInboxMsgCount run. It is saved under the key
	 * "dest_theme_daily", which onRestoreInstanceState reads back.
	 */
	public int msgCount = 0;
	private StoryPreferences storyPreferences;
	/**
	 * The launch intent, replaced by onNewIntent. isDailyNotifIntent and intendedTheme read this
	 * field rather than their own arguments.
	 */
	private Intent incomingIntent;
	private boolean sendWish = false;
	private boolean showAchievement = false;
	/**
	 * Set after the first hint animation stores initX and initY.
	 */
	private boolean isInintPosSet = false;

	/**
	 * Routes taps in the buy-hint dialog. Hint packs go through the consumable flow, ad-removal
	 * items through the non-consumable flow, "Hint" asks a friend, and any other SKU is routed by
	 * its consumable flag.
	 */
	private BuyHintDialog.HintOptionClickedListener buyHintDialogListener = new BuyHintDialog.HintOptionClickedListener() {
		@Override
		public void shopItemClicked(ShopData shopData) {
			// Set before dismiss() so the dialog's dismiss listener sees that an item was chosen
			// and skips the free-share or Facebook-sync follow-up it offers when the dialog is
			// closed empty-handed.
			hintBuyDialog.itemclicked = true;
			hintBuyDialog.dismiss();

			switch (shopData.getSkuId()) {
				case "hints_big_pack":
				case "hint_10":
				case "hints_50":
				case "hints_30":
					// Stored before the purchase starts so purchaseSuccessful can log and send the
					// encrypted SKU when billing reports success.
					currEncSku = shopData.getEncryptedSkuId();
					buyHints(shopData.getSkuId());
					break;

				case "buy_50_no_ad":
					currEncSku = shopData.getEncryptedSkuId();
					// falls through: bought as a non-consumable like "remove_ads"
				case "remove_ads":
					buyNonConsumable(shopData.getSkuId());
					break;

				// "Hint" is not a store item: it sends a Play Games wish to friends and signs in
				// first when needed.
				case "Hint":
					sendWish("Hint");
					break;

				default:
					// Unknown SKUs still record the encrypted SKU, because purchaseSuccessful's
					// fallback branch sends currEncSku to the server.
					currEncSku = shopData.getEncryptedSkuId();
					handleSkuPurchase(shopData);
					break;
			}
		}

		@Override
		public void askAFriendClicked(String sku) {
			if (sku.equals("Hint")) {
				sendWish("Hint");
			}
		}
	};

	/**
	 * Registered in onSignInSucceeded. On each incoming Play Games request it plays a sound,
	 * refreshes the inbox bubble count and shows a toast.
	 */
	private OnRequestReceivedListener mRequestListener = new OnRequestReceivedListener() {
		@Override
		public void onRequestReceived(GameRequest request) {
			SoundHandling.msgReceived(MainScreen.this);
			loadInboxMsgCount(false);

			// Type 1 is what sendGift sends and type 2 what sendWish sends, so a friend's gift and
			// a friend's request for a hint get different toasts.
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

		// Removal needs no action here; the inbox count is recounted on the next
		// loadInboxMsgCount.
		@Override
		public void onRequestRemoved(String requestId) {
		}
	};

	/**
	 * Registered in onSignInSucceeded. Only quests whose start timestamp falls today count toward
	 * the daily achievements.
	 */
	private QuestUpdateListener questUpdateListener = new QuestUpdateListener() {
		@Override
		public void onQuestCompleted(Quest quest) {
			if (getBaseContext() != null && CommonMethods.isTodayTimeStamp(quest.getStartTimestamp())) {
				HandleTracking.getInstance(MainScreen.this).getTracker()
						.send(new HitBuilders.EventBuilder().setCategory("Daily Quest").setAction("completed").build());
				unlockAchievement(getString(R.string.a_flying_start_id));

				// The completion counter is bumped first and read back, so the value tested
				// already includes this quest. An empty stored value skips the count test.
				getStoryPreferences().setLastDailyCompleted();
				String lastCompleted = getStoryPreferences().getLastDailyCompleted();
				// The count of completed daily quests is stored after the ':'
				if (!lastCompleted.equals("") && CommonUtil2.parseInt(lastCompleted.split(":")[1]) == 5) {
					unlockAchievement(getString(R.string.beat_the_clock_id));
				}
			}
		}
	};

	/**
	 * Connectivity receiver registered by registerNetworkReceiver and unregistered in onPause. It
	 * keeps GameScreen.connectedToInternet current and toasts on changes.
	 */
	private BroadcastReceiver networkReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent.getExtras() != null) {
				// Reads the "networkInfo" extra that CONNECTIVITY_ACTION broadcasts carry; a
				// broadcast without extras is ignored.
				NetworkInfo ni = (NetworkInfo) intent.getExtras().get("networkInfo");
				if (ni != null && ni.getState() == NetworkInfo.State.CONNECTED) {
					Log.d("tag_daily_quest", "Internet connected");
					// The toast shows only on the change from offline to online, so repeated
					// connected broadcasts stay silent.
					if (!GameScreen.connectedToInternet) {
						CustomToast.getInstance().set("Connected to Internet.").show();
						GameScreen.connectedToInternet = true;
					}
				} else {
					Log.d("tag_daily_quest", "Internet Not connected");
					// Offline is flagged and announced only while theme 14 is played on screen 2;
					// elsewhere connectedToInternet keeps its previous value.
					if (GameData.CURRENT_THEME == 14 && ScreenSwitchHandler.getInstance().getCurrentScreenID() == 2) {
						CustomToast.getInstance().set("No Internet. Li`l Tail would not sync.").show();
						GameScreen.connectedToInternet = false;
					}
				}
			}
		}
	};

	/**
	 * Startup. Window and game-client settings come first, then the stored preferences, then the
	 * screen restored from the bundle, then ads, billing, sign-in extras and deep links. Later
	 * steps rely on state the earlier ones set up.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		Log.d(LOG_TAG, "onCreate");

		// Set before super.onCreate so BaseGameActivity builds its game helper with these client
		// settings.
		setRequestedClients(11);

		// Disable automatic sign-in attempts
		getGameHelper().setMaxAutoSignInAttempts(0);

		// Full screen, no title
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// Window features must be requested before setContentView, which is why they sit ahead of
		// super.onCreate and the layout.
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);

		super.onCreate(savedInstanceState);

		// The stories receiver must exist before onStart, which registers it only when it is
		// non-null.
		initBroadcastReceiver();
		incomingIntent = getIntent();
		// Loads the SharedPref statics before any screen is created, because screens read values
		// such as total_hint and total_score directly.
		SharedPref.getAllSharedPrefValue(this);
		storyPreferences = StoryPreferences.getInstance(MainScreen.this);
		this.setVolumeControlStream(AudioManager.STREAM_MUSIC);

		// call this method to set the content view
		setContentView(R.layout.main_screen);
		final View adVLayout = findViewById(R.id.adLayout);

		// Posted so the height is applied after the first layout pass. The cast requires
		// adLayout's parent to be a RelativeLayout.
		adVLayout.post(new Runnable() {
            @Override
            public void run() {
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) adVLayout.getLayoutParams();
                params.height = (int) getBannerAdHeight();
                adVLayout.setLayoutParams(params);
            }
        });

		// The ads SDK is initialized only while ads are not removed; setAdsStatus decides later
		// whether ad views are built.
		if (!getStoryPreferences().getAdsRemovedStatus())
			MobileAds.initialize(getApplicationContext(), getResources().getString(R.string.firebase_ads_id));


		AppEventsLogger.activateApp(getApplication(), getResources().getString(R.string.facebook_app_id));

		// AppsFlyer identifiers are configured before startTracking so the first tracked launch
		// already uses them.
		AppsFlyerLib.getInstance().setCollectIMEI(false);
		AppsFlyerLib.getInstance().setAndroidIdData(CommonUtil.getInstanceId(this));
		AppsFlyerLib.getInstance().startTracking(getApplication(), getString(R.string.app_flyer_id));
		AppsFlyerLib.getInstance().sendDeepLinkData(this);
		facebookHandler = new FacebookHandler(this);

		//Init deep link here
		initDeepLink();

		// initialize all pop-up layouts
		storyIntroPopUp = (LinearLayout) findViewById(R.id.pop_up_story_intro_layout);
		// The overlay views must be found before the bundle-restore branch below, whose
		// showStoryIntro and related calls make them visible.
		storyGamePlayIntroLayout = (LinearLayout) findViewById(R.id.pop_up_story_game_play_intro_layout);
		aboutUsPopUp = (LinearLayout) findViewById(R.id.pop_up_about_us_layout);
		devModeText = (EditText) findViewById(R.id.dev_mode_text);

		// -1 means no saved screen; it is replaced by 1, the home screen, further down.
		int activeScreen = -1;

		if (savedInstanceState != null) {
			// onSaveInstanceState writes the stack bottom to top, so pushing the packs in array
			// order rebuilds the same stack, with the last element on top.
			String packStackJson = savedInstanceState.getString("pack_arr_json");
			PackOfStories[] packOfStoriesArr = new Gson().fromJson(packStackJson, PackOfStories[].class);

			for (PackOfStories pack : packOfStoriesArr) {
				ScreenSwitchHandler.getInstance().packsStack.push(pack);
			}

			// Falls back to screen 1 when the key is absent, which happens when no screen was
			// current at save time.
			activeScreen = savedInstanceState.getInt("active_screen", 1);
			soundCheck = savedInstanceState.getBoolean("ss_sound_check");
			themeClick = (MyConstants.OtherThemeClick) savedInstanceState.getSerializable("other_theme_click");

			boolean isPopUpActive = savedInstanceState.getBoolean("is_pop_up_active");
			if (isPopUpActive) {
				int activePopUp = savedInstanceState.getInt("active_pop_up");
				// Popup codes match the popUp values set by showStoryIntro (2),
				// showStoryGamePlayIntro (3), showAboutUs (4) and showBlindGamePlayIntro (5).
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
			// Only on a fresh launch: the dialog statics are reset, the daily alarm is checked and
			// the launch event is logged, so rotation does not repeat them.
			SharedPref.APP_SHOW_DIALOG = true;
			SharedPref.GOOGLE_PLUSH_CLICK = true;
			dailyPuzzleNotification();
			ServerInteraction.logEvent(this, "App_Launch", null, null, null, null);
		}

		if (activeScreen == -1) {
			activeScreen = 1;

			HandleTracking.getInstance(this);

		}

		// Overrides the bundle's sound flag with the stored preference.
		soundCheck = SharedPref.getBoolean(MainScreen.this, "sound_check");

		ScreenSwitchHandler screenSwitchHandler = ScreenSwitchHandler.getInstance();

		// The handler creates the Screen object for the ID; onCreate then returns whether it set
		// itself up, and only a successful screen is activated.
		screenSwitchHandler.setCurrentScreenID(activeScreen, this, null);
		Screen screen = screenSwitchHandler.getCurrentScreen();
		boolean createSuccess = screen.onCreate(savedInstanceState);

		if (createSuccess) {
			if (screen instanceof GameScreen) {
				((GameScreen) screen).setActivity(this);
			}

			// If activating the restored screen throws, the app falls back to the home screen
			// instead of crashing.
			try {
				screen.onCurrentScreen();
			} catch (Exception e) {
				SwitchUtil.switchToHomeScreen(MainScreen.this);
				e.printStackTrace();
			}
		}

		// With ads enabled the consent flow runs first and its callbacks call setAdsStatus, which
		// builds the ad views. With ads removed, setAdsStatus(true) tears the ad layouts down at
		// once.
		boolean removed = getStoryPreferences().getAdsRemovedStatus();

		if (!removed) {
			initConsent();
		} else {
			setAdsStatus(removed);
		}

		// Must run before initShopSdk, because the shop SDK is constructed with mHelper.
		initInApp();

		// Pushes achievements earned while signed out.
		if (isSignedIn()) {
			sendUnpublishedAchievement();
		}

		if (facebookHandler != null && facebookHandler.isFacebookLogin()) {
			Log.d(LOG_TAG, "User is fb logged in");
		}

		checkFBSignInLayout();

		Log.d(LOG_TAG, "ServerInteraction : OnCreate: User type:" + SharedPref.getUserType(this) + ":Unique Id:" + SharedPref.getUserUniqueId(this) + ":User Id:" + SharedPref.getUserId(this) + ":User Name:" + SharedPref.getUserName(this));

		setLastPlayed();

		// Server config arrives asynchronously as "key=value" pairs and is applied by
		// parseServerData.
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

		// Deep links and notification intents are handled only on a fresh launch, so a recreated
		// activity does not replay them.
		if (savedInstanceState == null) {
			handleFlow(getIntent(), false);
		}

		// Retries the FCM token upload on every launch until the server has recorded it.
		if (!SharedPref.getFcmTokenUpdatedInServer(this)) {
			ServerInteraction.updateFCMToken(this);
		}

		initShopSdk();

		subscribeToFcm(this);

		UserPreferences.setLastAppOpenTime(this, System.currentTimeMillis());
	}

	/**
	 * Subscribes once to the FCM topic "wordsearch", or to "wordsearch-<country>" when a country
	 * code is known. With country "IN" the topic is "wordsearch-in", and a device already on the
	 * plain topic is first unsubscribed from it. Both flags are set as soon as the subscribe call
	 * returns; they do not wait for its outcome.
	 */
	private void subscribeToFcm(final Context context) {
		boolean subscribeSuccess = UserPreferences.getSubscribeSuccessCountry(context);

		//Return if already subscribed to fcm
		if (subscribeSuccess) return;

		String topic = "wordsearch";
		String country = CommonUtil.getCountryCode(context);

		// The country flag is set only when a code exists, so a device without one keeps
		// re-entering here. The else branch below then stops it once the plain topic is marked
		// subscribed.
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

	/**
	 * Loads the shop configuration through the SDK and, on success, caches every item image to
	 * disk so the buy-hint dialog can show them without waiting.
	 */
	private void initShopSdk() {
		bswShopSdk = new BswShopSdk(this, mHelper, "WordSearch", "shop_config", new GetShopList() {
			@Override
			public void onSuccess(ShopData[] shopData) {
				downloadShopSdkImages(shopData);
			}
		});
	}

	/**
	 * enableAutoManage ties the API client's connect and disconnect to this activity's lifecycle.
	 * Connection failures are only logged, and the invitation lookup then reports no link.
	 */
	private void initDeepLink() {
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

	/**
	 * Runs for every fresh launch and for link intents. On a found invitation the link drives the
	 * screen; otherwise the intent is treated as a notification or plain launch, which may resume
	 * the last played theme.
	 */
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
									// For onNewIntent links the link is read from the new intent
									// itself; on a cold start it comes from the invitation result.
									if (hasDeepLink) {
										deepLink = AppInviteReferral.getDeepLink(intent);
									} else {
										deepLink = AppInviteReferral.getDeepLink(deep_link_intent);
									}

									Log.d("tag_deep_link", "getInvitation: deep link found.");

									handleDeepLink(deepLink, intent);
								} else {
									Log.d("tag_deep_link", "getInvitation: no deep link found.");
									handleNotificationIntent(intent);
								}
							}
						});
	}

	/**
	 * Only the link's "id" query parameter is used; it carries the comma-separated flow that
	 * handleGameFlowId interprets. An empty or null link does nothing.
	 */
	public void handleDeepLink(String deepLink, Intent intent) {
		Log.d("tag_deep_link", "Link:" + deepLink);
		if (deepLink != null && !deepLink.isEmpty()) {
			Uri uri = Uri.parse(deepLink);

			String id = uri.getQueryParameter("id");

			handleGameFlowId(intent, id);
		}
	}

    /**
     * Interprets "mode,arg1,arg2,...". For "4,17,game" the mode is 4, blind theme 17 is opened and
     * "game" goes straight into play. Modes 1 and 2 open a dynamic story pack, 3 a static story, 5
     * classic, 6 the daily quest and 7 nano tales; any other mode only logs.
     */
    private void handleGameFlowId(Intent intent, String flowId) {
        if (flowId != null) {
            String[] flowParts = flowId.split(",");
            String mode = "";
            if (flowParts.length > 0) {
                mode = flowParts[0].trim();
            }
            Log.d("tag_deep_link", ":Id=" + flowId + ":mode=" + mode);
            // Overlays are closed before every mode, including an unknown one.
            hidePopUp();
            switch (mode) {
                case "1":
                    switchToStoryScreen(this, flowParts, true);
                    break;

                case "2":
                    switchToStoryScreen(this, flowParts, false);
                    break;

                case "3":
                    switchToStaticStoryScreen(this, flowParts);
                    break;

                case "4":
                    // Theme 0 is used when no theme part is given; switchToBlindTheme then falls
                    // back to the blind list if 0 is not a valid theme.
                    int blindTheme = 0;
                    if (flowParts.length > 1) {
                        blindTheme = CommonUtil2.parseInt(flowParts[1]);
                        Log.d("tag_deep_link", "BlindTheme:" + blindTheme);
                    }
                    boolean goToGame = false;
                    if (flowParts.length > 2) {
                        goToGame = flowParts[2].trim().equalsIgnoreCase("game");
                    }
                    switchToBlindTheme(blindTheme, goToGame);
                    break;

                case "5":
                    SwitchUtil.switchToClassicScreen(this, null);
                    break;

                case "6":
                    switchToDailyQuest();
                    break;

                case "7":
                    SwitchUtil.switchToNanoTalesScreen(this, null);
                    break;

                default:
                    Log.d("tag_deep_link", "No mode");
                    break;
            }
        }
    }


    /**
     * Opens the App Invite composer with a fixed title, message, link and image. The result comes
     * back through onActivityResult under REQUEST_INVITE.
     */
    private void onInviteClicked() {
        String title = "WordSearch Invite";
        String message = "Play WordSearch";
        String deepLink = "http://www.studio.example/wordsearchblind.html";

        String imgUrl = "http://assets.example:8080/docs/Android/wordsearchsimple/" +
                "fb/hollywood.jpg";
        String ctaText = "";
        Intent intent = new AppInviteInvitation.IntentBuilder(title)
                .setMessage(message)
                .setDeepLink(Uri.parse(deepLink))
                .setCustomImage(Uri.parse(imgUrl))
                .setCallToActionText(ctaText)
                .build();
        startActivityForResult(intent, REQUEST_INVITE);
    }

    /**
     * Builds a long dynamic link whose query carries the target link, image, description, title
     * and package name, then asks the short-link service to shorten it. The short link is only
     * logged.
     */
    public void buildDeepLink(String deepLink) {
        String desc, imgLink, apn;
        desc = "Play WordSearch";
        imgLink = "http://assets.example:8080/docs/Android/wordsearchsimple/fb/hollywood.jpg";
        apn = getPackageName();
        Log.d("tag_deep_link", "DeepLink:" + deepLink);

        Uri.Builder builder = new Uri.Builder()
                .scheme("https")
                .authority(getString(R.string.dynamic_link_id) + ".app.goo.gl")
                .path("/")
                .appendQueryParameter("link", deepLink)
                .appendQueryParameter("si", imgLink)
                .appendQueryParameter("sd", desc)
                .appendQueryParameter("st", "WordSearch")
                .appendQueryParameter("apn", apn);
        Log.d("tag_deep_link", "deep link :" + builder.build().toString());
        String endPoint = "https://firebasedynamiclinks.googleapis.com/v1/shortLinks?key=YOUR_API_KEY";
        JsonObject params = new JsonObject();
        params.addProperty("longDynamicLink", builder.build().toString());
        ServerInteraction.makeNetworkRequest(this, endPoint,
                params, new ServerInteraction.JSONCallback() {
                    @Override
                    public void onSuccess(JSONObject response) {
                        try {
                            String shortLink = response.getString("shortLink");
                            Log.d("tag_deep_link", ":shortlink:" + shortLink);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(String errorMsg) {
                        Log.d("tag_deep_link", "Fail:" + errorMsg);
                    }
                }, "tag_deep_link");
    }

    /**
     * Entry point for launches that are not invitation links. It closes overlays, clears the
     * exit-screen state and shows the home view, then acts only when the current screen is home.
     */
    private void handleNotificationIntent(Intent intent) {
        Log.d("tag_firebase", "HandleNotifIntent");
        hidePopUp();
        GameData.isExitCheckScreen = false;
        findViewById(R.id.home_screen_id).setVisibility(View.VISIBLE);
        Log.d("tag_firebase", "Exit:" + findViewById(R.id.exit_screen).getVisibility());
        if (CommonMethods.isHomeScreen()) {
            if (isNotifIntent(intent)) {
                switchToNotifTheme(intent);
            } else if (isDailyNotifIntent(intent)) {
                Log.d("tag_game_flow", "handleNotif-daily");
                if (intent.hasExtra("notifId")) {
                    cancelNotification(intent.getIntExtra("notifId", -1));
                }
                Screen currScreen =
                        ScreenSwitchHandler.getInstance().getCurrentScreen();
                if (currScreen != null) {
                    ((HomeScreen) currScreen).checkAndStartDailyQuest(intent);
                }
            } else {
                // A plain launch reopens whatever theme was played last.
                switchToLastPlayedTheme(this);
            }
        }
    }

    /**
     * True only when the intent carries a non-empty App Invite link.
     */
    private boolean isDeepLinkIntent(Intent intent) {
        String code = AppInviteReferral.getDeepLink(intent);
        boolean isValidCode = code != null && !code.isEmpty();
        if (!isValidCode) {
            Log.d("tag_deep_link", "isDeepLinkIntent:false");
        }
        return isValidCode;
    }

    /**
     * Push notifications built for this app carry a "notifType" extra; its presence alone marks
     * the intent.
     */
    private boolean isNotifIntent(Intent intent) {
        boolean valid = false;
        if (intent != null) {
            if (intent.hasExtra("notifType")) {
                valid = true;
                Log.d("tag_firebase", "isNotifIntent : true");
            }
        }
        return valid;
    }

    /**
     * Dispatches a tapped push by its "notifType". It first dismisses the notification, then picks
     * a flow, action or theme to open, and finally logs the click for every type.
     */
    private void switchToNotifTheme(Intent intent) {
        if (intent.hasExtra("notifType")) {
            String notifType = intent.getStringExtra("notifType");

            if (intent.hasExtra("notifId")) {
                cancelNotification(intent.getIntExtra("notifId", -1));
            }

            String action = intent.hasExtra("action") ? intent.getStringExtra("action") : null;
            String action_data = intent.hasExtra("extra_data") ? intent.getStringExtra("extra_data") : null;
            // An "action_flow" extra replaces "extra_data", and for big image or text pushes it
            // takes priority, being run as a deep-link flow ID.
            String action_flow = null;
            if (intent.hasExtra("action_flow")) {
                action_flow = intent.getStringExtra("action_flow");
                action_data = action_flow;
            }
            Log.d("tag_firebase", "Main-Notif:" + notifType + ":Action:" + action);
            if (notifType.equals("big_img") || notifType.equals("big_txt")) {
                Log.d("tag_firebase", "Main-big_img_txt-" + action);
                if (action_flow != null && !action_flow.isEmpty()) {
                    handleGameFlowId(intent, action_flow);
                } else {
                    handleNotifAction(action, action_data);
                }
            } else if (notifType.equals("daily_quest")) {
                handleNotifAction(action, null);

            } else if (notifType.equals("theme_complete")) {
                // "theme_complete" reopens the theme named in "themeId". The action
                // "last_theme_game" first sets the flag that goes straight into gameplay.
                if (intent.hasExtra("themeId")) {
                    String themeId = intent.getStringExtra("themeId");
                    Log.d("tag_firebase", "Themeid:" + themeId);
                    if (action != null && !action.isEmpty()) {
                        if (action.equals("last_theme_game")) {
                            UserPreferences.setSwitchToGame(this, true);
                        }
                    }
                    switchToLastThemeToComplete(themeId);
                }

            } else if (notifType.equals("reveal_word")) {
                // "reveal_word" sets the reveal flag and then resumes either the daily quest, when
                // that was played last and is unfinished, or the last theme, entering gameplay
                // directly.
                Log.d("tag_firebase", "Main-NotifType-Reveal:");
                UserPreferences.setRevealWord(this, true);
                if (checkDailyLast(this)) {
                    switchToDailyQuest();
                } else {
                    UserPreferences.setSwitchToGame(this, true);
                    String themeId = CommonUtil.buildLastThemeCompleteId(this);
                    switchToLastThemeToComplete(themeId);
                }
            }
            Helper.logNotifClicked(this, notifType);
        }
    }

    // themeId is "<type>:<data>"; type 21 carries "<kind>,<storyId>", type 17 a blind theme id
    private void switchToLastThemeToComplete(String themeId) {
        // With "21:12,5" dynamic story 5 is opened, with "21:3,64" static story "64", and with
        // "17:8" blind theme 8. Other prefixes and too-short values do nothing.
        if (themeId != null && !themeId.isEmpty()) {
            String[] themeIdArr = themeId.split(":");
            if (themeIdArr.length > 0) {
                if (CommonUtil2.parseInt(themeIdArr[0]) == 21) {
                    if (themeIdArr.length > 1) {
                        String[] idParts = themeIdArr[1].split(",");
                        if (idParts.length > 1) {
                            if (CommonUtil2.parseInt(idParts[0]) == 12) {
                                final int theme = CommonUtil2.parseInt(idParts[1]);
                                // The switch is posted to run on a later pass of the main loop
                                // instead of inside the current call.
                                new Handler().post(new Runnable() {
                                    public void run() {
                                        switchToDynamicStoryScreen(Integer.toString(theme));
                                    }
                                });
                            } else {
                                switchToStaticStoryScreen(idParts[1].trim());
                            }
                        }
                    }
                } else if (CommonUtil2.parseInt(themeIdArr[0]) == 17) {
                    if (themeIdArr.length > 1) {
                        int currTheme = CommonUtil2.parseInt(themeIdArr[1]);
                        switchToBlindTheme(currTheme, false);
                    }
                }
            }
        }
    }

    /**
     * Runs a server-defined action name; unknown or empty names are ignored.
     */
    private void handleNotifAction(String notifAction, String actionData) {
        Log.d("tag_firebase", "Action :" + notifAction);
        if (notifAction != null && !notifAction.isEmpty()) {

            switch (notifAction) {
                case "custom_popup":
                    String msg = null, title = null, action = null, btnTxt = null, noBtnTxt = null, imgUrl = null;
                    if (actionData != null && !actionData.isEmpty()) {
                        // Custom popup data is "title##message##button##action##cancel##image",
                        // and missing trailing parts stay null. "Hi##Play now##GO##daily_game"
                        // gives title "Hi", button "GO" and play action "daily_game", with no
                        // cancel text or image. Only the first three parts are trimmed.
                        String[] customData = actionData.split("##");
                        if (customData.length > 0) {
                            title = customData[0].trim();
                        }
                        if (customData.length > 1) {
                            msg = customData[1].trim();
                        }
                        if (customData.length > 2) {
                            btnTxt = customData[2].trim();
                        }
                        if (customData.length > 3) {
                            action = customData[3];
                        }
                        if (customData.length > 4) {
                            noBtnTxt = customData[4];
                        }
                        if (customData.length > 5) {
                            imgUrl = customData[5];
                        }

                    }
                    showCustomDialog(title, msg, btnTxt, action, noBtnTxt, imgUrl);
                    break;

                case "fb_popup":
                    showSyncWithFBDialog(null);
                    break;

                case "home_with_shop":
                    buyHintDialog();
                    break;

                case "home":
                    CommonMethods.switchToHomeScreen(this);
                    break;

                // The daily game starts only when the home screen is current.
                case "daily_game":
                    Screen currScreen = ScreenSwitchHandler.getInstance().getCurrentScreen();
                    if (currScreen != null && CommonMethods.isHomeScreen()) {
                        switchToDailyQuest();
                    }
                    break;
            }
        }
    }

    /**
     * -1 is the default used when no "notifId" extra exists, so nothing is cancelled then.
     */
    private void cancelNotification(int notifyId) {
        Log.d("tag_firebase", "Cancel-Notif:" + notifyId);
        if (notifyId != -1) {
            NotificationManager notificationManager =
                    (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            notificationManager.cancel(notifyId);
        }
    }

    /**
     * Overlays close whenever a screen exists, but the quest starts only from home; the cast
     * relies on that check.
     */
    public void switchToDailyQuest() {
        Screen currScreen = ScreenSwitchHandler.getInstance().getCurrentScreen();
        if (currScreen != null) {
            hidePopUp();
            if (CommonMethods.isHomeScreen()) {
                ((HomeScreen) currScreen).startQuestDirectly();
            }
        }
    }

    /**
     * Gets the rewarded-video singleton and starts the first load. initializeAds calls this, so it
     * runs only while ads are enabled.
     */
    private void initRewardedAds() {
        mRewardedVideoAd = MobileAds.getRewardedVideoAdInstance(this);
        loadRewardedVideoAd();
    }

    /**
     * A load starts only when no ad is ready, using the consent-aware request from getAdRequest.
     */
    private void loadRewardedVideoAd() {
        if (!mRewardedVideoAd.isLoaded()) {
            mRewardedVideoAd.loadAd(getResources().getString(R.string.rewarded_video_ad_unit_id),
                    getAdRequest());
        }
    }

    /**
     * The listener is replaced on each call so the latest caller receives the reward or failure.
     * If no ad is ready, a load starts and a later load failure reaches this caller's onFailure.
     */
    public void showRewardedVideo(final HomeScreen.Callback callback) {
        if (mRewardedVideoAd != null) {
            mRewardedVideoAd.setRewardedVideoAdListener(getRewardedAdListener(callback));
            if (mRewardedVideoAd.isLoaded()) {
                mRewardedVideoAd.show();
            } else {
                showAdToast("RewardedVideoAd-not-yet-loaded");
                loadRewardedVideoAd();
            }
        }
    }

    /**
     * onRewarded reports success to the caller, a load failure reports failure, and a close starts
     * loading the next ad. The remaining events only show developer toasts.
     */
    private RewardedVideoAdListener getRewardedAdListener(final HomeScreen.Callback callback) {
        RewardedVideoAdListener rewardedVideoAdListener = new RewardedVideoAdListener() {

            @Override
            public void onRewardedVideoAdClosed() {
                loadRewardedVideoAd();
                showAdToast("onRewardedVideoAdClosed");
            }

            @Override
            public void onRewarded(RewardItem rewardItem) {
                if (callback != null) {
                    callback.onSuccess("onRewardSuccess");
                }
                showAdToast(String.format(Locale.ENGLISH, " onRewarded! currency: %s amount: %d",
                        rewardItem.getType(), rewardItem.getAmount()));
            }

            @Override
            public void onRewardedVideoAdFailedToLoad(int errorCode) {
                if (callback != null) {
                    callback.onFailure("onRewardedVideoAdFailedToLoad-ErrorCode:" + errorCode);
                }
                showAdToast("onRewardedVideoAdFailedToLoad-ErrorCode:" + errorCode);
            }

            @Override
            public void onRewardedVideoAdLeftApplication() {
                showAdToast("onRewardedVideoAdLeftApplication");
            }

            @Override
            public void onRewardedVideoAdLoaded() {
                showAdToast("onRewardedVideoAdLoaded");
            }

            @Override
            public void onRewardedVideoAdOpened() {
                showAdToast("onRewardedVideoAdOpened");
            }

            @Override
            public void onRewardedVideoStarted() {
                showAdToast("onRewardedVideoStarted");
            }
        };
        return rewardedVideoAdListener;
    }

    /**
     * Also replaces the listener with one that has no callback, so a callback set by an earlier
     * showRewardedVideo call no longer receives results. When no ad is ready it starts a load and
     * returns false.
     */
    public boolean isRewardedVideoAdLoaded() {
        if (mRewardedVideoAd != null) {
            mRewardedVideoAd.setRewardedVideoAdListener(getRewardedAdListener(null));
            if (mRewardedVideoAd.isLoaded()) {
                Log.d("tag_watch_video", "RewardedVideoLoaded");
                return true;
            } else {
                loadRewardedVideoAd();
            }
        }
        Log.d("tag_watch_video", "RewardedVideoNotLoaded");
        return false;
    }

    /**
     * The daily quest counts as "last" when it was the last thing played and its play state is not
     * 2.
     */
    private boolean checkDailyLast(Context context) {
        boolean isDailyLast = false;
        if (SharedPref.getLastPlayedDailyQuest(context) && SharedPref.getDailyQuestPlayState(context)
                != 2) {
            Log.d("tag_game_flow", "Last Theme-daily");
            isDailyLast = true;
        }
        return isDailyLast;
    }

    /**
     * Resumes the last played game. Either the daily quest, or a "mode:id" value where mode 1 is a
     * blind theme, 2 a static story, 3 a dynamic story and 4 classic. "1:7" opens blind theme 7. A
     * value without a colon, or a -1 in either part, does nothing.
     */
    public void switchToLastPlayedTheme(Context context) {
        if (checkDailyLast(context)) {
            switchToDailyQuest();
        } else {
            Log.d("tag_game_flow", "Theme-Last:" + SharedPref.getLastPlayedTheme(this));
            String[] lastTheme = SharedPref.getLastPlayedTheme(context).split(":");
            if (lastTheme.length > 1) {
                int mode = CommonUtil2.parseInt(lastTheme[0]), id = CommonUtil2.parseInt(lastTheme[1]);
                if (mode != -1 && id != -1) {
                    if (mode == 1) {
                        Log.d("tag_game_flow", "Last Theme-blind :" + id);
                        switchToBlindTheme(id, false);
                    } else if (mode == 2) {
                        switchToStaticStoryScreen(Integer.toString(id));
                    } else if (mode == 3) {
                        Log.d("tag_game_flow", "Last Theme-dynamic_story :" + id);
                        final int story = id;
                        new Handler().post(new Runnable() {
                            @Override
                            public void run() {
                                switchToDynamicStoryScreen(Integer.toString(story));
                            }
                        });
                    } else if (mode == 4) {
                        Log.d("tag_game_flow", "Last Theme-classic : " + id);
                        SwitchUtil.switchToClassicScreen(this, null);
                    } else {
                        Log.d("tag_game_flow", "Invalid Last Theme : " + mode);
                    }
                }
            }
        }
    }

    /**
     * Opens the theme only when it is valid and not yet completed, optionally going straight into
     * play; otherwise the blind theme list is shown instead.
     */
    private void switchToBlindTheme(int id, boolean game) {
        if (CommonUtil.isValidBlindTheme(id) && !CommonUtil.isBlindThemeCompleted(
                CommonUtil.getBlindThemeLevelsCompleted(id, this), id)) {
            hidePopUp();
            if (game) {
                UserPreferences.setSwitchToGame(this, true);
            }
            BlindPacksScreen.openBlindTheme(this, id, null);
        } else {
            SwitchUtil.switchToBlindScreen(this, null);
        }
    }

	private static final String DEST_THEME_DAILY = "dest_theme_daily";
	private static final String ADS_WSS = "ads_wss";



	/**
	 * Callback for displayInterstitial and showExitInterstitial. onLoaded fires when the ad opens,
	 * onFailed when a load started by that call fails, and onExit when the ad is closed.
	 */
	public interface InterstitialStateCallback {
		void onLoaded();

		void onFailed();

		void onExit();
	}

	/**
	 * Rebuilds the last played dynamic story from the pack, story and home files remembered in
	 * SharedPref. Each file is read from the bundled assets or from storage. If the story is
	 * unfinished it pushes the pack and opens the story; if the story is finished but the pack is
	 * not, it opens the pack screen.
	 */
	private void switchToDynamicStoryScreen(final String currentTheme) {
		String lastPlayedPack;
		String lastPlayedStory;
		String lastPlayedHomeFile;
		Log.d("tag_firebase", "LastDynamicStoryToComplete:" + SharedPref.getLastPlayedTempPack(this) + SharedPref.getLastPlayedTempStory(this)
				+ SharedPref.getLastPlayedTempHomeFile(this));
		Log.d("tag_game_flow", "Last Theme-dynamic-story :" + currentTheme);
		lastPlayedPack = SharedPref.getLastPlayedPack(this);
		// The original file names are kept for the temp preferences, because the lastPlayed
		// variables below may gain the "bundled_stories/" prefix.
		String packFileToSave = lastPlayedPack;
		lastPlayedStory = SharedPref.getLastPlayedStory(MainScreen.this);
		String storyFileToSave = lastPlayedStory;
		// Both the pack file and the story file must be known; otherwise nothing happens.
		if (!(lastPlayedPack.isEmpty() || lastPlayedStory.isEmpty())) {
			Log.d("tag_game_flow", "packfile :" + lastPlayedPack + ": storyfile :" + lastPlayedStory);
			boolean readFromAssets = CommonUtil.isReadFromAssets(lastPlayedPack, MainScreen.this);
			if (readFromAssets) {
				// Asset files live under "bundled_stories/", so the path is prefixed only when the
				// file is read from assets.
				lastPlayedPack = "bundled_stories/" + lastPlayedPack;
			}
			String packJson = CommonUtil.readCompressedFile(MainScreen.this, lastPlayedPack, readFromAssets);
			PackItem[] packItems = null;

			try {
				packItems = new Gson().fromJson(packJson, PackItem[].class);
			} catch (JsonSyntaxException e) {
				e.printStackTrace();
			}
			String id = "";
			String name = "Pack Of Stories";
			lastPlayedHomeFile = SharedPref.getLastPlayedHomeFile(MainScreen.this);
			String homeFileToSave = lastPlayedHomeFile;
			Log.d("tag_game_flow", "homefile :" + lastPlayedHomeFile);
			// The home file supplies the pack's display name and ID; without it the pack keeps
			// "Pack Of Stories" and an empty ID.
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
						// Home items list the pack by its bare file name, so the path's last
						// segment is compared: "bundled_stories/x.style" matches an item whose
						// dest style is "x.style".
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
			if (packItems != null) {
				// Type 1 is passed for the pack even though the home item's own click type is not
				// read here.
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
						// The story object holds no levels until they are filled from its separate
						// puzzle file.
						story.setLevels(pzl.getPuzzles());

						boolean isCompleted = getStoryPreferences().getDynamicStoryCompleted(story.getStoryId());

						Log.d("tag_firebase", "LastThemeToComplete:" + lastPlayedHomeFile + ":" + lastPlayedPack + ":" + lastPlayedStory);

						// A Facebook logout in onResume sets noSwitch; it suppresses this one
						// switch and is cleared whether or not a switch happens.
						boolean skipSwitch = noSwitch;
						noSwitch = false;
						if (!skipSwitch) {
							if (!isCompleted) {
								// The temp preferences record which files the opened story came
								// from.
								SharedPref.setLastPlayedTempHomeFile(MainScreen.this, homeFileToSave);
								SharedPref.setLastPlayedTempPack(MainScreen.this, packFileToSave);
								SharedPref.setLastPlayedTempStory(MainScreen.this, storyFileToSave);
								hidePopUp();
								// The pack goes on the stack before the story opens, so a back
								// press from the story can return to the pack.
								ScreenSwitchHandler.getInstance().packsStack.push(packOfStories);
								GameData.CURRENT_THEME = 21;
								SwitchUtil.switchToStoryScreen(MainScreen.this, story);
							} else {
								// When the story is already complete the pack screen is shown only
								// if the pack still has unfinished stories; otherwise nothing
								// changes.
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

	/**
	 * Reopens a static story, but only from the home screen and only for a known story theme.
	 * packSequence is the comma-separated list of packs leading to the story. A finished story
	 * opens the deepest unfinished pack in that list; an unfinished story pushes the packs and
	 * opens the story itself.
	 */
	private void switchToStaticStoryScreen(String currentTheme) {
		String packSequence = SharedPref.getLastPlayedPackSequence(this);
		int storyTheme = StaticStoriesHelper.getStoryTheme(currentTheme);
		if (storyTheme > 0) {
			boolean isStoryLevelsCompleted = CommonUtil.isStoryCompleted(storyTheme, getStoryPreferences().getCurrentLevel(storyTheme));
			Log.d("tag_game_flow", "Last Theme-story :" + currentTheme);
			Log.d("tag_game_flow", "pack-seq-main : " + packSequence);
			String[] splits = packSequence.split(",");
			ScreenSwitchHandler instance = ScreenSwitchHandler.getInstance();
			if (instance.getCurrentScreenID() == 1) {
				if (isStoryLevelsCompleted) {
					PackOfStories lact = null;
					int index = 0;
					// Stops at the first completed pack. For "a,b,c" with a and b unfinished and c
					// complete: a becomes the candidate, b pushes a and becomes the candidate, c
					// stops the loop. Pack b opens on screen 19 with a beneath it on the stack.
					while (index < splits.length) {
						String currId = splits[index].trim();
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

					// Every non-empty pack ID that builds a pack is pushed in list order, so back
					// presses from the story walk back through them.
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


	public void startSignIn() {
		beginUserInitiatedSignIn();
	}

	/**
	 * Applies the server's "key=value,key=value" settings. Keys are trimmed; values are taken as
	 * split, so "aso_option1=Nice" yields "Nice", and a value holding its own '=' keeps only the
	 * part before it. Unknown keys are ignored.
	 */
	private void parseServerData(final String result) {
		String[] splitDataArray = result.split(",");
		String assorp_value = "assorp_" + CommonUtil.getAppVersion(this);
		boolean check_assorp_default = true;
		for (int i = 0; i < splitDataArray.length; i++) {
			String[] individualValues = splitDataArray[i].split("=");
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
						// Negative share caps are ignored.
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
					// Only hours above 0 are stored, so a midnight hour cannot be set from the
					// server.
					if (hour > 0) {
						UserPreferences.setDailyNotificationHour(this, hour);
					}
				}
			}
		}
	}

	/**
	 * Schedules the daily reminder at most once per calendar date. The stored date uses the
	 * device's locale format and is compared as a string.
	 */
	private void dailyPuzzleNotification() {
		// Get the current date
		Date date = Calendar.getInstance().getTime();

		// Format it as a locale date string
		DateFormat dateFormat = DateFormat.getDateInstance();
		String formattedDate = dateFormat.format(date);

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

		// Request code 0 and the same action give the same PendingIntent each time, so a new set()
		// replaces the pending alarm instead of adding another.
		PendingIntent sender = PendingIntent.getBroadcast(this, 0,
				intent, 0);

		// Set alarm for the configured daily notification hour
		Calendar cal = Calendar.getInstance();
		cal.set(Calendar.HOUR_OF_DAY, CommonUtil2.getDailyNotificationHour(this));
		cal.set(Calendar.MINUTE, 0);
		cal.set(Calendar.SECOND, 0);
		cal.set(Calendar.MILLISECOND, 0);

		// The notification hour is compared with the current hour. With hour 9 and a launch at
		// 15:00 the alarm is set for tomorrow at 09:00:00.000. With hour 18 it is set for today at
		// 18:00.
		int currenthourofday = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
		// schedule for the next day when the notification hour has already been reached today
		if (currenthourofday >= cal.get(Calendar.HOUR_OF_DAY)) {
			cal.add(Calendar.DAY_OF_YEAR, 1);
		}

		AlarmManager am = (AlarmManager) getSystemService(ALARM_SERVICE);
		// RTC fires at the wall-clock time but does not wake a sleeping device.
		am.set(AlarmManager.RTC, cal.getTimeInMillis(), sender);
	}

	/**
	 * Sends the tracking event for a tapped daily reminder, judged from the launch intent.
	 */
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
	 * Reads the launch intent kept in incomingIntent rather than the argument; onNewIntent updates
	 * that field before it calls this.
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


	/**
	 * Builds each ad object only when its field is null, so repeated calls from setAdsStatus do
	 * not add views twice. The interstitial loads, the rewarded video and the native ads are
	 * requested on every call. Nothing happens once the activity is finishing.
	 */
	void initializeAds() {
		if (!isFinishing()) {

			if (adView == null) {

				final LinearLayout layout = (LinearLayout) findViewById(R.id.adLayout);
				// The container is cleared first so only the new banner view is inside it.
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
				// The exit rectangle loads right away but is paused until onResume resumes it.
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

	/**
	 * Shows the game interstitial if one is loaded and ads are not removed, and returns whether it
	 * was shown. If none is loaded and none is loading, a load starts and the method returns
	 * false. The listener is replaced each call, so only the latest caller's callback fires.
	 */
	public boolean displayInterstitial(final InterstitialStateCallback interstitialStateCallback) {

		boolean isAdShown = false;

		if (interstitial != null) {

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
					// A closed interstitial immediately starts loading the next one, so the
					// following call can show it.
					requestNewInterstitial();
					if (interstitialStateCallback != null) interstitialStateCallback.onExit();
					showAdToast("Interstitial Ad : Closed");
				}
			});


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
	/**Shows the exit interstitial if it is loaded and ads are not removed, otherwise requests a new one.
	 *
	 * Returns true if Interstitial shown else false
	 */
	public boolean showExitInterstitial(final InterstitialStateCallback interstitialStateCallback) {
		// Mirrors displayInterstitial for the exit ad. It returns true only when the ad shows now,
		// and returns false with ads removed or after removeAds has cleared the field.
		boolean shown = false;
		if(exit_interstitial!=null){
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
		// Skips the load while one is ready or in flight, so callers can call this freely.
		if(interstitial!=null && !interstitial.isLoaded() && !interstitial.isLoading()) {
			interstitial.loadAd(getAdRequest());
		}
	}

	/**Create a new ad request and load the  interstitial ad with the ad request. */
	private void requestNewExitInterstitial() {
		// Same guard as requestNewInterstitial, applied to the exit interstitial.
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
		// Returns false when no screen is current, so no options menu appears.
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
		buyHintDialogVisible = savedInstanceState.getBoolean("sp_hint_purchase_popup");
		if(buyHintDialogVisible){ buyHintDialogVisible = false; buyHintDialog(); }
		Screen screenUpdate = ScreenSwitchHandler.getInstance().getCurrentScreen();

		// The inbox count is restored from the key onSaveInstanceState wrote.
		msgCount= savedInstanceState.getInt("dest_theme_daily",0);

		if (screenUpdate != null) {
			screenUpdate.onRestoreInstanceState(savedInstanceState);
		}
		// Reloads the SharedPref statics after the screen has restored its own state.
		SharedPref.getAllSharedPrefValue(this);
	}

	/**Starts the session, registers the stories receiver, loads sounds and notifies the current screen
	 * */
	@Override
	protected void onStart() {
		// Pairs with onStop: the stories receiver, the analytics session, the sounds and the
		// app-indexing action all start here and end there.
		super.onStart();
		Log.d(LOG_TAG, "onStart");
		FlurryAgent.onStartSession(this);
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

		// The startup popup task runs only from the second launch onward; the first launch just
		// records that the app is installed.
		if(SharedPref.getIsInstalled()){
			setPopUp = new SetPopUp(this);
			setPopUp.execute("");
		}else{
			SharedPref.putBoolean(this, "app_installed", true);
		}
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
		// Resumes the current screen and the ads, then checks the Facebook state. A user still
		// marked "player" who is no longer logged in is reset to a guest on home. A logged-in user
		// who is not yet a player is synced, unless a sync is already in progress.
		super.onResume();
		Log.d(LOG_TAG, "onResume");

		ScreenSwitchHandler inst = ScreenSwitchHandler.getInstance();
		Screen screenUpdate = inst.getCurrentScreen();
		if (screenUpdate != null) {
			screenUpdate.onResume();
		}

		// A pending share reward is credited once and the flag cleared, so the next resume does
		// not credit it again.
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
			// Suppresses the next dynamic-story switch, cancels stats still being fetched and
			// clears local stats before the guest is registered again.
			noSwitch=true;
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
					// Register replies may arrive after the user has left home, so the UI is
					// refreshed only if home is still current.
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
		// Players get their Facebook friends data refreshed on every resume.
		if(SharedPref.getUserType(this).equals("player")){
			updateUserFBFriendsData();
		}
		checkFBSignInLayout();
		if(facebookHandler!=null) {
			if (facebookHandler.isFacebookLogin() && !SharedPref.getUserType(this).equals("player") && !ServerInteraction.syncWithFbInProgress) {
				Log.d("ServerInteraction", "onResume Not Yet Player set: "+ServerInteraction.syncWithFbInProgress);
				// The flag is set before the sync starts so a quick second resume does not start
				// another one.
				ServerInteraction.syncWithFbInProgress = true;
				registerForPlayerAfterFbLogin();
			}
		}
	}

	@Override
    public void onBackPressed() { 
        // Back press priority: an open overlay closes first, then a pending daily-puzzle download
        // is abandoned if its progress dialog shows, and only then is the screen asked where to
        // go. A negative answer keeps the current screen.
        ScreenSwitchHandler screenSwitchHandler = ScreenSwitchHandler.getInstance();
        Screen currentScreen = screenSwitchHandler.getCurrentScreen();
        if(currentScreen != null){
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
					if (previousScreen >= 0) {
						// Screen 19 takes the pack popped from the stack; a pack with no items
						// sends the user home instead. A screen that returns 19 therefore needs a
						// pack on the stack, because popping an empty Stack throws.
						if (previousScreen == 19) {
							PackOfStories pack = screenSwitchHandler.packsStack.pop();
							if (pack != null && pack.getPackItemList() != null && pack.getPackItemList().size() > 0) {
								screenSwitchHandler.setCurrentScreenID(previousScreen, this, pack);
							} else {
								screenSwitchHandler.setCurrentScreenID(1, this, null);
							}
						} else if (previousScreen == 18) {
							// Screen 18 reopens the dynamic story the handler already holds.
							Story story = screenSwitchHandler.getCurrentDynamicStory();
							screenSwitchHandler.setCurrentScreenID(previousScreen, this, story);
						} else {
							screenSwitchHandler.setCurrentScreenID(previousScreen, this, null);
						}
						currentScreen = screenSwitchHandler.getCurrentScreen();
						currentScreen.onCurrentScreen();
					}
				}
			}
        }
        
        // Preferences are saved after every back press, whether or not the screen changed.
        SharedPref.saveAllSharedPrefValue(this);
    }

	@Override
	/**When activity is pause*/
	protected void onPause() {
		// Ads pause and the network receiver is released here. The unregister tolerates a receiver
		// that was never registered.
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
		// The startup popup task is cancelled and its dialog closed so neither outlives the
		// visible activity.
		if(setPopUp!=null){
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
			outState.putInt("active_screen", ScreenSwitchHandler.getInstance().getCurrentScreenID());
			screenUpdate.onSaveInstanceState(outState);
		}

		SharedPref.saveAllSharedPrefValue(this);
		// Written after the screen's own state, under the key onCreate reads it back from.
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
		
		// Releases the billing helper created in initInApp.
		mHelper.dispose();

		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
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

	/**
	 * Drops the singletons so a new activity instance starts from fresh handler, toast and
	 * preference objects.
	 */
	public void cleanAllSingletons(){
		ScreenSwitchHandler.clean();
		CustomToast.clean();
		StoryPreferences.clean();
		SharedPref.clean();
	}	
	
	/**
	 * Side-menu clicks are forwarded only while the home screen is current.
	 */
	public void onSideMenuClick(View v) {
		ScreenSwitchHandler inst = ScreenSwitchHandler.getInstance();
		if (inst != null){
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
						// The stored total score is submitted before the leaderboard opens, so the
						// board shows the latest value.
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
					// Without sign-in only the leaderboard request is kept pending;
					// onSignInSucceeded opens the board if the user is still on home.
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
				// Clears cached daily-quest info so quest state is not kept without a signed-in
				// player.
				if (!isSignedIn()) {
					SharedPref.setQuestInfo(this,-1,"","");
					SharedPref.setLastUpdatedDailyQuestTime(this, 0L);
					SharedPref.setDailyQuestCompletedForTime(this, 0L);
				}
			}
			
			/**Registers listeners and runs the actions pending on sign in
			 * */
			@Override
			public void onSignInSucceeded() {
				// Listeners are registered again on every successful sign-in, because each sign-in
				// may have a new API client.
				Games.Requests.registerRequestListener(getApiClient(), mRequestListener);
				Games.Quests.registerQuestUpdateListener(getApiClient(), questUpdateListener);
				setUserFBInfo();
				sendUnpublishedAchievement();
				loadInboxMsgCount(false);
				// The pending leaderboard opens only if the user is still on home. A pending wish
				// is sent from any screen.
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

				// Refreshes the cached top global score after every sign-in.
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

			/**
			 * Flushes achievements stored while signed out. The comma-separated names are each
			 * removed from the pending list first, then unlocked or incremented. A pending
			 * increment of 3 is sent as one increment of 3, and a stored count of 0 sends nothing.
			 */
			private void sendUnpublishedAchievement() {

				String unpublishedAchievements = getStoryPreferences().getUnpublishedAchievement();

				if (!unpublishedAchievements.equals("")) {
					String[] achivements = unpublishedAchievements.split(",");
					for (int i = 0; i < achivements.length; i++) {
						int keyValue = getStoryPreferences().getAchievement(achivements[i]);

						String achievementId = CommonUtil.getAchievementIdFromName(achivements[i], MainScreen.this);
						getStoryPreferences().removeUnpublishedAchievement(achivements[i]);

						// Incremental achievements are incremented, all others unlocked
						if (!achivements[i].equals(CommonUtil.getAchievementFromId(getString(R.string.attaboy_id), MainScreen.this)) &&
								!achivements[i].equals(CommonUtil.getAchievementFromId(getString(R.string.bat_a_thousand_id), MainScreen.this))) {
							unlockAchievement(achievementId);
						} else {
							if (keyValue > 0)
								incrementAchievement(achievementId, keyValue);
						}
					}
				}
			}

    private boolean isHomeScreen() {
        boolean result = false;
        ScreenSwitchHandler handler = ScreenSwitchHandler.getInstance();
        if (handler.getCurrentScreenID() == 1)
            result = true;
        return result;
    }

    /**
     * Submits only when signed in; the global score refresh runs either way.
     */
    public void submitScore(int score) {
        if (isSignedIn() == true) {
            try {
                Games.Leaderboards.submitScore(getApiClient(),
                        getResources().getString(R.string.leaderBoard_id),
                        score);
                LogHelper.i("wordsearch", "score is submited sucessfully score=" + score);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        getGlobalScore();
    }


    /**
     * Starts a consumable hint purchase; the callbacks here only log.
     */
    public void buyHints(String skuId) {
        PurchaseResponse response = new PurchaseResponse() {
            @Override
            public void onSuccess(String sku) {
                Log.d(LOG_TAG, "BuyHints - success");
            }

            @Override
            public void onFail() {
                Log.d(LOG_TAG, "BuyHints - fail");
            }
        };
        InAppHandler.onPurchaseHints(mHelper, skuId, this, response);
    }


    public void buyThemes(String sku, PurchaseResponse purchaseResponse) {
        InAppHandler.onPurchaseThemes(mHelper, sku, this, purchaseResponse);
    }

    /**
     * Non-consumables: "remove_ads" only turns ads off, "buy_50_no_ad" turns ads off and grants
     * its hints, and any other SKU only grants. Preferences are saved after each success.
     */
    public void buyNonConsumable(final String sku) {
        PurchaseResponse response = new PurchaseResponse() {
            @Override
            public void onSuccess(String sku) {
                if (sku.equals("remove_ads")) {
                    setAdsStatus(true);
                } else if (sku.equals("buy_50_no_ad")) {
                    setAdsStatus(true);
                    purchaseSuccessful(sku);
                } else {
                    purchaseSuccessful(sku);
                }
                SharedPref.saveAllSharedPrefValue(MainScreen.this);
            }

            @Override
            public void onFail() {
            }
        };
        InAppHandler.onPurchaseNonConsumable(mHelper, sku, this, response);
    }

    /**
     * Stores the flag, then tears down or builds the ad views, then shows or hides the home
     * screen's top ads. Consent callbacks call this with the stored flag, which is how ads start
     * after consent.
     */
    public void setAdsStatus(boolean removed) {
        getStoryPreferences().setAdsRemovedStatus(removed);
        if (removed) {
            removeAds();
        } else {
            initializeAds();
        }
        ScreenSwitchHandler handler = ScreenSwitchHandler.getInstance();
        if (handler.getCurrentScreenID() == 1) {
            ((HomeScreen) handler.getCurrentScreen()).showAdsAtTop(!removed);
        }
    }

    private void removeAds() {
        LinearLayout layout = (LinearLayout) findViewById(R.id.adLayout);
        if (layout != null) {
            if (adView != null) {
                adView.destroy();
                adView = null;
            }
            layout.removeAllViews();
            layout.setVisibility(View.GONE);
        }

        LinearLayout exit_ad_layout = (LinearLayout) findViewById(R.id.exit_rectangular_ad_layout);
        if (exit_ad_layout != null) {
            if (exit_rectangular_adView != null) {
                exit_rectangular_adView.destroy();
                exit_rectangular_adView = null;
            }
            exit_ad_layout.removeAllViews();
            exit_ad_layout.setVisibility(View.GONE);
        }
        // The interstitial fields are nulled, so displayInterstitial and showExitInterstitial
        // return false until initializeAds runs again.
        interstitial = null;
        exit_interstitial = null;
        removeVideoAds();
        removeAdvanceAdView();
        refreshAdUI(false);
    }

    /**
     * Grants a completed purchase or reward. Each SKU maps to a pack code that is recorded locally
     * and sent to the server, whose reply adds the hint count. Unknown SKUs are recorded under
     * their own name and sent as currEncSku. Preferences are saved, the event logged, the counters
     * refreshed and a tracking event sent for every SKU.
     */
    public void purchaseSuccessful(String sku) {
        if (sku.equals("hints_50")) {
            unlockAchievement(getResources().getString(R.string.happy_shop_id));
            CommonUtil.addPurchaseInSequence(this, "hi_3");
            updateHintPurchased("hi_3");
        } else if (sku.equals("hint_10")) {
            unlockAchievement(getResources().getString(R.string.happy_shop_id));
            CommonUtil.addPurchaseInSequence(this, "hi");
            updateHintPurchased("hi");
        } else if (sku.equals("hints_30")) {
            unlockAchievement(getResources().getString(R.string.happy_shop_id));
            CommonUtil.addPurchaseInSequence(this, "hi_5");
            updateHintPurchased("hi_5");
        } else if (sku.equals("buy_50_no_ad")) {
            unlockAchievement(getResources().getString(R.string.happy_shop_id));
            CommonUtil.addPurchaseInSequence(this, "morning");
            updateHintPurchased("morning");
        } else if (sku.equals("hints_5_sharing")) {
            LogHelper.e("Hint Purchase", "Share Successful");
            int count = getTodayShareCount();
            // Share rewards are capped per day. With a cap of 3 and 2 shares today the reward is
            // granted and the count becomes 3; at 3 nothing is granted, though the event and
            // tracking below are still sent.
            if (count < SharedPref.getDailyFBShareCap(this)) {
                CommonUtil.addPurchaseInSequence(MainScreen.this, "down");
                updateHintPurchased("down");
                storyPreferences.setTodaysShareCount(++count);
            }
        } else if (sku.equals("hints_big_pack")) {
            unlockAchievement(getResources().getString(R.string.happy_shop_id));
            CommonUtil.addPurchaseInSequence(MainScreen.this, "vi");
            updateHintPurchased("vi");
        }
        else if (sku.equals("Hint")){
            LogHelper .e("###","showHintImage:2 ");
            CommonUtil.addPurchaseInSequence(MainScreen.this, "gift");
            updateHintPurchased("gift");
        }
        else {
            CommonUtil.addPurchaseInSequence(this, sku);
            updateHintPurchased(currEncSku);
        }

        SharedPref.saveAllSharedPrefValue(MainScreen.this);

        // Saves the total before the server reply; updateHintPurchased's callback adds the granted
        // hints later.
        SharedPref.saveTotalHints(MainScreen.this, SharedPref.total_hint);
        if (sku.equals("Hint")){
            ServerInteraction.logEvent(MainScreen.this,"Hint_Earned","gift",null,null,null);
        }else {
            ServerInteraction.logEvent(MainScreen.this, "Hint_Purchased", currEncSku, null, null, null);
        }
        showHints();
        String catagory = "", action = "", label = "";
        switch (sku) {
            case "hints_50":
                catagory = "Shop";
                action = "Buy 50";
                label = "Success";
                break;
            case "hint_10":
                catagory = "Shop";
                action = "Buy 15";
                label = "Success";
                break;
            case "hints_30":
                catagory = "Sharing";
                action = "Buy 30";
                label = "Success";
                break;
            case "hints_big_pack":
                catagory = "Shop";
                action = "Buy 5";
                label = "Success";
                break;
            case "buy_50_no_ad":
                catagory = "Sharing";
                action = "Buy 50 + ads";
                label = "Success";
                break;
            case "hints_5_sharing":
                catagory = "Sharing";
                action = "Shared for 5";
                label = "Success";
                break;
            default:
                catagory = "Gifting";
                action = "Received 1";
                label = "Success";
                break;
        }
        HandleTracking.getInstance(this).getTracker()
                .send(new HitBuilders.EventBuilder().setCategory(catagory).setAction(action).setLabel(label).build());
    }

    // Stored value is "new" or "<dd.MM.yy>_<count>"; the count only applies to today's date.
    public int getTodayShareCount() {
        // Any stored value other than "new" must contain '_', and a count saved on an earlier day
        // gives 0.
        int count = 0;
        String temp = storyPreferences.getTodaysShareCount();
        Calendar cal = Calendar.getInstance();
        Date date = cal.getTime();
        String d = (String) android.text.format.DateFormat.format("dd.MM.yy", date);
        if (!temp.equals("new")) {
            String split[] = temp.split("_");
            if (d.equals(split[0]))
                count = CommonUtil2.parseInt(split[1]);
        }
        return count;
    }

    /**
     * Updates the hint counters only on screen 2, which shows two counters, or on screen 1; other
     * screens show none.
     */
    public void showHints() {
        if (ScreenSwitchHandler.getInstance().getCurrentScreenID() == 2) {
            TextView numbers_of_hint = (TextView) findViewById(R.id.numbers_of_hint);
            numbers_of_hint.setText("" + SharedPref.total_hint);
            TextView numbers_of_hint_story_mode = (TextView) findViewById(R.id.numbers_of_hint_header_story_mode);
            numbers_of_hint_story_mode.setText("" + SharedPref.total_hint);
        } else if (ScreenSwitchHandler.getInstance().getCurrentScreenID() == 1) {
            TextView numbers_of_hint_story_mode = (TextView) findViewById(R.id.numbers_of_hint_home_screen);
            numbers_of_hint_story_mode.setText("" + SharedPref.total_hint);
        }
        SharedPref.saveAllSharedPrefValue(this);
    }

    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager
                = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    /**
     * Needs a connection, a dialog not already open and shop data already loaded; otherwise
     * nothing opens, and only the offline case shows a toast.
     */
    public void buyHintDialog() {
        if(isNetworkAvailable()){
        if (!buyHintDialogVisible) {
            if (bswShopSdk != null && bswShopSdk.getShopData() != null && bswShopSdk.getShopData().size() > 0) {
                showBuyHintDialog(bswShopSdk.getShopData());
            }
        }
        } else{
            CustomToast.getInstance().set("No internet connection was found").show();
        }
    }

    private void downloadShopSdkImages(ShopData[] shopDatas) {
        for (int i = 0; i < shopDatas.length; i++) {
            String imgUrl = shopDatas[i].getImageUrl();
            Log.d("tag_shop_sdk", "Img url=" + imgUrl);
            CommonMethods.preDownloadImageToDisk(this, imgUrl);
        }
    }

    /**
     * Returns false and requests the missing prices when any item has none. When the prices
     * arrive, the open dialog's list is refreshed.
     */
    private boolean fetchedAllPrices() {
        boolean fetchedPrices = true;
        List<String> skuToGetPrice = new ArrayList<>();
        for (ShopData shopData : bswShopSdk.getShopData()) {
            if (shopData.getItemPrice() == null || shopData.getItemPrice().isEmpty()) {
                fetchedPrices = false;
                skuToGetPrice.add(shopData.getSkuId());
            }
        }
        if (!fetchedPrices) {
            bswShopSdk.getPrice(skuToGetPrice, mHelper, new GetPrice() {
                @Override
                public void responseRecieved(HashMap<String, String> hashMap) {
                    Log.d("tag_shop_sdk", "Fetched All prices");
                    if (hintBuyDialog != null)
                        hintBuyDialog.notifyAdapter(bswShopSdk.getShopData());
                }
            });
        }

        return fetchedPrices;
    }

    /**
     * Reuses one dialog instance, sets its listeners again on each call and marks it visible
     * before showing it.
     */
    public void showBuyHintDialog(List<ShopData> shopDataList) {
        {
            if (hintBuyDialog == null)
                hintBuyDialog = new BuyHintDialog(this);
            buyHintDialogVisible = true;
            hintBuyDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    SoundHandling.dialogEnterAndExit(MainScreen.this);
                    buyHintDialogVisible = false;
                }
            });

            //this- setOnDismissListener -fb share dialog
            hintBuyDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    // Android also dismisses a dialog that is cancelled, so this follow-up runs
                    // for cancel as well. Closing without buying offers a free share while today's
                    // share count is under the cap, and the Facebook sync dialog otherwise.
                    SoundHandling.dialogEnterAndExit(MainScreen.this);
                    buyHintDialogVisible = false;
                    if (!hintBuyDialog.itemclicked) {
                        if(getTodayShareCount()<SharedPref.getDailyFBShareCap(MainScreen.this)) {
                            final Dialog sharefree = new Dialog(MainScreen.this, R.style.SlidingDialog);
                            sharefree.setCancelable(true);
                            ViewGroup.LayoutParams layoutparams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                            sharefree.addContentView(getLayoutInflater().inflate(R.layout.free_share_hint_dialog, null), layoutparams);
                            Button button =(Button)sharefree.findViewById(R.id.button_ask_a_friend_hint_purchase_pop_up);
                            button.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    sharefree.dismiss();
                                    showFacebookShareDialog();
                                }
                            });
                            sharefree.show();
                        }else{
                            showSyncWithFBDialog(null);
                        }
                    }
                    // Reset so the next opening starts with no item chosen.
                    hintBuyDialog.itemclicked=false;
                }
            });
            hintBuyDialog.show(shopDataList, buyHintDialogListener);
            // Called after show so missing prices can fill in the list while it is open.
            fetchedAllPrices();
        }
    }

    public void showChallengeFriendsDialog(ArrayList<String> nanoStories, ChallengeFriendsDialog.OnChallengeDialogDismissListener dismissListener) {
        ChallengeFriendsDialog dialog = new ChallengeFriendsDialog(this, nanoStories);
        dialog.setOnDismissListener(dismissListener);
        dialog.show();
    }

    /**
     * Items with no special case are routed by the shop's consumable flag.
     */
    private void handleSkuPurchase(ShopData shopData) {
        if (!shopData.isConsumable()) {
            buyNonConsumable(shopData.getSkuId());
        } else {
            buyHints(shopData.getSkuId());
        }
    }

    public void showTellFriendsDialog(int currLevel, String themeName) {
        if (tellYourFriendsDialog == null) {
            tellYourFriendsDialog = new TellYourFriendsDialog(this);
        }
        if (!tellYourFriendsDialog.isShowing()) {
            // Picks one of five variants, index 0 to 4, at random, and shows nothing if the dialog
            // is already open.
            tellYourFriendsDialog.showDialog(currLevel, new Random().nextInt(5), themeName);
        }
    }

    /**
     * Only non-players see the sync dialog. A null listener leaves any listener set by an earlier
     * call in place.
     */
    public void showSyncWithFBDialog(final DialogInterface.OnDismissListener onDismissListener) {
        if (!SharedPref.getUserType(this).equals("player")) {
            if (fbSyncProgressPopup == null) {
                fbSyncProgressPopup = new FbSyncProgressPopup(this);
            }
            if (onDismissListener != null) {
                fbSyncProgressPopup.setOnDismissListener(onDismissListener);
            }
            if (!fbSyncProgressPopup.isShowing()) {
                fbSyncProgressPopup.show();
            }
        }
    }

    /**
     * Shares the store link. A successful share unlocks an achievement and grants the share
     * reward; every outcome then offers the Facebook sync dialog, which players never see.
     */
    public void showFacebookShareDialog() {
        ShareListener shareListener = new ShareListener() {
            @Override
            public void onShareSuccess() {
                Log.d(LOG_TAG, "Facebook Share:Success");
                unlockAchievement(getString(R.string.do_your_share_id));
                purchaseSuccessful("hints_5_sharing");

                showSyncWithFBDialog(null);
            }

            @Override
            public void onShareCancel() {
                Log.d(LOG_TAG, "FacebookShare:Cancel");
                showSyncWithFBDialog(null);
            }

            @Override
            public void onShareException(FacebookException exception) {
                Log.d(LOG_TAG, "FacebookShare:Exception");
                showSyncWithFBDialog(null);
            }
        };
        shareOnFacebook(getResources().getString(R.string.shared_subject),
                getResources().getString(R.string.shared_text_1) + "https://play.google.com/store/apps/details?id=com.fendedex.kingdom.wordsearch\n\n" + getResources().getString(R.string.shared_text_2),
                "https://play.google.com/store/apps/details?id=com.fendedex.kingdom.wordsearch",
                "http://images.example/fb/share.jpg",
                shareListener);
    }

    /**
     * Uses the image share only when an image URL is given; otherwise it shares a plain link.
     * Nothing happens while finishing or without a Facebook handler.
     */
    public void shareOnFacebook(String title, String description, String contentUrl, String imgUrl, ShareListener shareListener) {
        if (!isFinishing() && facebookHandler != null) {
            if (imgUrl != null && !imgUrl.isEmpty()) {
                facebookHandler.sharelinkAndImageUrlByDialog(shareListener, title, description, contentUrl, imgUrl);
            } else {
                facebookHandler.sharelinkByDialog(shareListener, title, description, contentUrl);
            }
        }
    }

    public void showFacebookShare(String title, String msg) {
        ShareListener shareListener = new ShareListener() {
            @Override
            public void onShareSuccess() {
                Log.d("tag_common", "Facebook Share:Success");
            }

            @Override
            public void onShareCancel() {
                Log.d("tag_common", "FacebookShare:Cancel");
            }

            @Override
            public void onShareException(FacebookException exception) {
                Log.d("tag_common", "FacebookShare:Exception");
            }
        };
        if (!isFinishing()) {
            facebookHandler.sharelinkAndImageUrlByDialog(shareListener, title, msg,
                    "https://play.google.com/store/apps/details?id=com.fendedex.kingdom.wordsearch",
                    "http://images.example/fb/share.jpg");
        }
    }


    public interface ProgressHandler {
        void hideProgress();

        void showProgress();
    }

    public interface FacebookShareCallback {
        void onShareAction();
    }


    /**
     * Shares the current theme's text and image. The callback fires on success, cancel and error
     * alike, so callers just continue.
     */
    public void showFacebookShare(final FacebookShareCallback facebookShareCallback) {
        ShareListener shareListener = new ShareListener() {

            @Override
            public void onShareSuccess() {
                Log.d(LOG_TAG, "Facebook Share:Success");
                if (facebookShareCallback != null)
                    facebookShareCallback.onShareAction();
            }

            @Override
            public void onShareCancel() {
                Log.d(LOG_TAG, "FacebookShare:Cancel");
                if (facebookShareCallback != null)
                    facebookShareCallback.onShareAction();

            }

            @Override
            public void onShareException(FacebookException e) {
                Log.d(LOG_TAG, "FacebookShare:Exception");
                if (facebookShareCallback != null)
                    facebookShareCallback.onShareAction();

            }
        };

        if (!isFinishing()) {
            facebookHandler.sharelinkAndImageUrlByDialog(shareListener, getResources().getString(R.string.shared_subject), CommonMethods.getThemeShareData(GameData.CURRENT_THEME), "https://play.google.com/store/apps/details?id=com.fendedex.kingdom.wordsearch", CommonMethods.getThemeShareImageLink(GameData.CURRENT_THEME));
        }
    }


    /**
     * Asks for profile, email and friends read permissions. A successful login marks a sync as in
     * progress before starting registration, matching the guard in onResume.
     */
    public void initFacebookSignIn() {
        Log.d("ServerInteraction", "Facebook Sign-in initiating");
        Log.d("ServerInteraction", "Before_Login:" + "User type:" + SharedPref.getUserType(this) + ":Unique Id:" + SharedPref.getUserUniqueId(this) + ":User Id:" + SharedPref.getUserId(this) + ":User Name:" + SharedPref.getUserName(this));
        if (facebookHandler != null) {

            List<String> permissions = (Arrays.asList(
                    AppConstant.PERMISSIONS.PUBLIC_PROFILE.getPermission(),
                    AppConstant.PERMISSIONS.EMAIL.getPermission(),
                    AppConstant.PERMISSIONS.USER_FRIEND.getPermission()));

            facebookHandler.loginWithReadPermission(new LoginListener() {
                @Override
                public void onLoginSuccess() {
                    Log.d("ServerInteraction", "FB_Login_success");
                    ServerInteraction.syncWithFbInProgress = true;
                    registerForPlayerAfterFbLogin();
                }

                @Override
                public void onLoginCancel() {
                    CustomToast.getInstance().set("Login with Facebook Failed").show();
                    Log.d(LOG_TAG, "FB_Login_Cancel");
                }

                @Override
                public void onLoginException(FacebookException e) {
                    CustomToast.getInstance().set("Login with Facebook Failed").show();
                    Log.d(LOG_TAG, "FB_Login_exception");
                    e.printStackTrace();
                }
            }, permissions);
        }
    }


    /**
     * Users already marked "player" are not synced again.
     */
    private void registerForPlayerAfterFbLogin() {
        if (!SharedPref.getUserType(this).equals("player")) {
            getUserFacebookData();
        }
    }


    /**
     * Needs an "id" in the profile reply, and "name" must be present too or the JSONException is
     * caught. Email is optional. The sync callbacks hide progress and refresh the drawer and quest
     * UI, and a successful sync always returns to the home screen.
     */
    private void getUserFacebookData() {
        if (facebookHandler.isFacebookLogin()) {
            Log.d(LOG_TAG, "FB : getUserFacebookData called");
            facebookHandler.getUserBasicInfo(new GetUserInfoListener() {
                @Override
                public void onSuccess(JSONObject jsonObject) {
                    boolean has = jsonObject.has("id");
                    try {
                        if (has) {
                            String userId = jsonObject.getString("id");
                            String username = jsonObject.getString("name");
                            String userEmail = "";

                            try {
                                userEmail = jsonObject.getString("email");
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            ServerInteraction.syncWithFB(userId, username, userEmail, MainScreen.this, new ProgressHandler() {
                                @Override
                                public void showProgress() {

                                }

                                @Override
                                public void hideProgress() {
                                    MainScreen.this.hideProgress();

                                    MainScreen.this.setUserFBInfo();

                                    if (CommonMethods.isHomeScreen())
                                        ((HomeScreen) ScreenSwitchHandler.getInstance().getCurrentScreen()).updateDailyQuestUI(MainScreen.this);


                                }
                            }, new ServerInteraction.SyncFBSuccessCallback() {
                                @Override
                                public void onSuccess(boolean isNewPlayer, String[] tourneyDetails) {
                                    Log.d("tag_fb_login", "NewPlayer :" + isNewPlayer);


                                    ScreenSwitchHandler screenSwitchHandler = ScreenSwitchHandler.getInstance();
                                    screenSwitchHandler.setCurrentScreenID(1, MainScreen.this, null);
                                    screenSwitchHandler.getCurrentScreen().onCurrentScreen();
                                }

                                @Override
                                public void onFailure(String error) {
                                    Log.d("tag_fb_login", "Sync Fail :" + error);

                                }
                            });


                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFail() {
                    Log.d(MainScreen.LOG_TAG, "User basic info fail");
                }
            });
        }
    }

    // true means logged in
    public boolean isFBLogin()
    {
        return facebookHandler != null && facebookHandler.isFacebookLogin();
    }


    /**
     * onStart and onStop pass this same action to start and end, so both refer to one view action.
     */
    public Action getIndexApiAction() {
        return Actions.newView("WordSearch", "http://www.wordsearch-studio.example/wordsearchblind.html");
    }


    @Override
    protected void onActivityResult(int requestCode, int responseCode,
                                    Intent intent) {
        // The App Invite result is read first, and cached quest info is cleared when not signed
        // in. Results the billing helper does not consume then go through the leaderboard and
        // achievement, gift and wish handling and on to the base class. Facebook always receives
        // every result last.
        try {
            if (requestCode == REQUEST_INVITE && responseCode == RESULT_OK) {
                AppInviteInvitation
                        .getInvitationIds(responseCode, intent);
            }

            if (!isSignedIn()) {
                SharedPref.setQuestInfo(this, -1, "", "");
                SharedPref.setLastUpdatedDailyQuestTime(this, 0L);
                SharedPref.setDailyQuestCompletedForTime(this, 0L);
            }

            if (!mHelper.handleActivityResult(requestCode, responseCode, intent)) {
                // A 10001 response from the leaderboard or achievements screen disconnects the
                // games client; a plain cancel does nothing.
                if ((responseCode == 10001 || responseCode == RESULT_CANCELED) && (requestCode == 5001 || requestCode == 5002)) {
                    System.out.println("logout from " + requestCode + "response code " + responseCode);
                    if (responseCode != RESULT_CANCELED) {
                        getApiClient().disconnect();
                        ScreenSwitchHandler.getInstance();
                    }
                }


                switch (requestCode) {
                    case 1011:
                        // A 10007 response from the gift or wish screen shows a failure toast, and
                        // for the wish also sends a tracking event.
                        if (responseCode == 10007) {
                            CustomToast.getInstance().set("FAILED TO SEND GIFT!").show();
                        }
                        break;

                    case 1012:
                        if (responseCode == 10007) {
                            CustomToast.getInstance().set("FAILED TO SEND REQUEST!").show();
                            HandleTracking.getInstance(this).getTracker().send(new HitBuilders.EventBuilder().setCategory("Shop").setAction("ask your friend").setLabel("failed").build());
                        }
                        break;
                }

                super.onActivityResult(requestCode, responseCode, intent);
            }
        } catch (MyIllegalStateException e) {
            e.printStackTrace();
        }

        facebookHandler.onActivityResult(requestCode, responseCode, intent);

    }

    /**
     * Runs the leaderboard query on a pool thread because it blocks, then stores the result on the
     * main thread. A null result keeps the previous cached score.
     */
    public void getGlobalScore() {
        AsyncTask<Void, Void, String> task = new AsyncTask<Void, Void, String>() {
            @Override
            protected String doInBackground(Void... params) {
                String result = getTopScoreLeaderboard(getResources().getString(
                        R.string.leaderBoard_id));
                return result;
            }

            @Override
            protected void onPostExecute(String result) {
                if (result != null) {
                    SharedPref.putString(MainScreen.this, "gmae_global_score", result);
                    SharedPref.GMAE_GLOBAL_SCORE = result;
                }
            }
        };
        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Loads the single top all-time public score, blocking up to 60 seconds, and returns its
     * display text. Any other status, an empty board or an exception gives null. The result is
     * released on both paths that reach it.
     */
    public String getTopScoreLeaderboard(String leaderboardId) {
        String ldbScore = null;
        try {
            PendingResult<LoadScoresResult> data = Games.Leaderboards
                    .loadTopScores(getApiClient(), leaderboardId,
                            LeaderboardVariant.TIME_SPAN_ALL_TIME,
                            LeaderboardVariant.COLLECTION_PUBLIC, 1, false);

            LoadScoresResult r = data.await(60, TimeUnit.SECONDS);
            final int statusCode = r.getStatus().getStatusCode();

            if (statusCode != GamesStatusCodes.STATUS_OK) {
                r.release();
                return null;
            }

            LeaderboardScoreBuffer buf1 = r.getScores();
            LeaderboardScoreBuffer buf = buf1;
            final int size = buf.getCount();
            for (int i = 0; i < size; i++) {
                LeaderboardScore lbs = buf.get(i);
                int rank = i + 1;
                String name = lbs.getScoreHolderDisplayName();
                ldbScore = lbs.getDisplayScore();
                long s = lbs.getRawScore();
                LogHelper.v("eclipse", name + " " + s + " " + rank);
            }
            r.release();
        } catch (Exception e) {
            LogHelper.i("eclipse", "error:-" + e);
            e.printStackTrace();
        }
        return ldbScore;
    }

    /**
     * Reuses one story dialog. Play on home resets the final score, sets theme 21 and switches to
     * the screen ID the dialog passes back; play inside a story only closes the dialog.
     */
    public void showStoryPopUp(int which, boolean showPlayBtn) {


        if (storyDialog == null)
            storyDialog = new StoryDialog(MainScreen.this);

        storyDialog.show(which, new StoryDialog.OnPlayClickedListener() {

            @Override
            public void onPlayClickedOnHome(int which) {
                storyDialog.dismiss();
                SharedPref.currentGameFinalScore = 0;

                GameData.CURRENT_GAME_THEME = 21;
                GameData.CURRENT_THEME = GameData.CURRENT_GAME_THEME;

                ScreenSwitchHandler screenSwitchHandler = ScreenSwitchHandler.getInstance();
                screenSwitchHandler.setCurrentScreenID(which, MainScreen.this, null);
                screenSwitchHandler.getCurrentScreen().onCurrentScreen();


            }

            @Override
            public void onPlayClickedOnStory(int which) {
                storyDialog.dismiss();


            }
        }, showPlayBtn);
    }


    public void hideStoryPopUp() {
        if (storyDialog != null && storyDialog.isShowing()) {
            storyDialog.dismiss();
        }
    }


    /**
     * Opens the story intro overlay and records popUp 2 for state saving. Start opens static story
     * "64" as theme 21.
     */
    public void showStoryIntro() {
        popUp = 2;
        popUpActive = true;
        storyIntroPopUp.setVisibility(View.VISIBLE);

        Button startButton = (Button) findViewById(R.id.start_pop_up_story_intro);
        startButton.setTypeface(((WordsearchApp) getApplicationContext()).getRegularTypeFace());
        startButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                hidePopUp();
                SharedPref.currentGameFinalScore = 0;
                GameData.CURRENT_GAME_THEME = 21;
                GameData.CURRENT_THEME = GameData.CURRENT_GAME_THEME;
                HandleTracking.getInstance(MainScreen.this).homeCatEvents(HandleTracking.HOME_ACTIONS_STORY, MyConstants.stories[2] + " : Play");
                SwitchUtil.switchToStoryScreen(MainScreen.this, StaticStoriesHelper.buildStaticStory("64"));
            }
        });

        // The empty listener makes the overlay take the taps, so they do not reach the views
        // behind it.
        storyIntroPopUp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });
    }

    /**
     * Shares its layout with showBlindGamePlayIntro, so it hides the header and footer that the
     * blind intro shows. The gravity is applied after the text has been laid out.
     */
    public void showStoryGamePlayIntro() {
        popUp = 3;
        popUpActive = true;
        storyGamePlayIntroLayout.setVisibility(View.VISIBLE);

        final TextView textView = (TextView) findViewById(R.id.intro_text_pop_up_story_game_play_intro);
        String text = "Find all the words in <font color='yellow'>YELLOW</font> in the grid to complete a level.<br/><br/>Scroll vertically to read the complete stanza.<br/><br/>Unfold the story as you climb up the levels";
        textView.setText(Html.fromHtml(text), TextView.BufferType.SPANNABLE);
        textView.post(new Runnable() {
            @Override
            public void run() {
                textView.setGravity(Gravity.CENTER);
            }
        });

        findViewById(R.id.header_pop_up_story_play_intro).setVisibility(View.GONE);
        findViewById(R.id.footer_pop_up_story_play_intro).setVisibility(View.GONE);

        Button ok = (Button) findViewById(R.id.start_pop_up_story_game_play_intro);
        ok.setTypeface(((WordsearchApp) getApplicationContext()).getRegularTypeFace());
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                hidePopUp();

            }
        });

        storyGamePlayIntroLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });
    }

    /**
     * Reuses the story gameplay layout with popUp 5, filling and showing the header and footer
     * that the story version hides.
     */
    public void showBlindGamePlayIntro() {
        popUp = 5;
        popUpActive = true;
        storyGamePlayIntroLayout.setVisibility(View.VISIBLE);

        final TextView textView = (TextView) findViewById(R.id.intro_text_pop_up_story_game_play_intro);
        String text = "There are hidden words in the grid that needs to be found with the help of hints.\n\nFor eg: For the word NECKLACE these are the possible hints:";
        textView.setText(text);
        textView.post(new Runnable() {
            @Override
            public void run() {
                textView.setGravity(Gravity.LEFT);
            }
        });


        TextView title = (TextView) findViewById(R.id.header_pop_up_story_play_intro);
        TextView instruction = (TextView) findViewById(R.id.footer_pop_up_story_play_intro);

        title.setText("BLIND THEMES\n");
        instruction.setText("1) #jewellery\n2) ________(8)\n3) N______");

        title.setVisibility(View.VISIBLE);
        instruction.setVisibility(View.VISIBLE);

        Button ok = (Button) findViewById(R.id.start_pop_up_story_game_play_intro);
        ok.setTypeface(((WordsearchApp) getApplicationContext()).getRegularTypeFace());
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                hidePopUp();

            }
        });

        storyGamePlayIntroLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });
    }

    /**
     * Opens the about-us overlay with popUp 4 and shows the app version. Every tenth tap on the
     * overlay reveals a passcode field, whose two codes switch developer mode on or off; developer
     * mode makes showAdToast display ad events.
     */
    public void showAboutUs() {
        Log.d("tag_dev_mode", "Showing about us");
        popUp = 4;
        aboutTap = 0;

        aboutUsPopUp.setVisibility(View.VISIBLE);
        aboutUsPopUp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                aboutTap++;
                if (aboutTap >= 10) {
                    aboutTap = 0;

                    //Showing the pass-code edit text
                    if (devModeText != null) {
                        devModeText.setVisibility(View.VISIBLE);

                        //Listening for enter clicked
                        devModeText.setOnKeyListener(new View.OnKeyListener() {
                            @Override
                            public boolean onKey(View v, int keyCode, KeyEvent event) {
                                // Enter is acted on only for ACTION_DOWN; the matching release is
                                // also consumed so the key is not handled twice.
                                if ((event != null) && (event.getKeyCode() == KeyEvent.KEYCODE_ENTER) && (event.getAction() == KeyEvent.ACTION_DOWN)) {
                                    String pass = devModeText.getText().toString();

                                    Log.d("tag_dev_mode", "Enter pressed");

                                    if (pass.equals("bsw123")) {
                                        UserPreferences.setDeveloperMode(MainScreen.this, true);
                                        CommonUtil.showToast(MainScreen.this, "Dev Mode Enabled");

                                    } else if (pass.equals("123bsw")) {
                                        UserPreferences.setDeveloperMode(MainScreen.this, false);
                                        CommonUtil.showToast(MainScreen.this, "Dev Mode Disabled");
                                    } else {
                                        CommonUtil.showToast(MainScreen.this, "Wrong Password");
                                    }
                                    // The field is cleared after each attempt, right or wrong.
                                    devModeText.setText("");


                                    return true;
                                } else if ((event != null) && (event.getKeyCode() == KeyEvent.KEYCODE_ENTER))
                                    return true;

                                return false;
                            }
                        });
                    }

                }

                Log.d("tag_dev_mode", "About_tap :" + aboutTap);
            }
        });

        popUpActive = true;

        TextView text = (TextView) findViewById(R.id.text_pop_up_about_us);
        ImageView appIcon = (ImageView) findViewById(R.id.app_logo_pop_up_about_us);
        CommonMethods.loadImage(this, R.drawable.logo, appIcon);

        Button feedback = (Button) findViewById(R.id.feedback_pop_up_about_us);
        Button visitUs = (Button) findViewById(R.id.visit_us_pop_up_about_us);

        feedback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CommonUtil.sendEmail(CommonUtil.buildFeedbackEmailSubject(MainScreen.this), MainScreen.this);
            }
        });
        visitUs.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                CommonUtil.launchMarket(MainScreen.this, "https://www.facebook.com/pages/example-page/1000000000000000");

            }
        });

        String aboutText = "";

        String versionName = CommonUtil.getAppVersion(this);

        aboutText = "v " + versionName + "\n";


        text.setText(aboutText);
    }

    /**
     * Closes every overlay, the passcode field, the home screen's what's-new dialog and the exit
     * screen, then clears popUpActive.
     */
    public void hidePopUp() {
        if (storyIntroPopUp != null)
            storyIntroPopUp.setVisibility(View.GONE);
        if (storyGamePlayIntroLayout != null)
            storyGamePlayIntroLayout.setVisibility(View.GONE);
        if (aboutUsPopUp != null)
            aboutUsPopUp.setVisibility(View.GONE);
        if (devModeText != null)
            devModeText.setVisibility(View.GONE);
       if(CommonMethods.isHomeScreen())
           ((HomeScreen)ScreenSwitchHandler.getInstance().getCurrentScreen()).hideWhatsNewDialog();

        findViewById(R.id.exit_screen).setVisibility(View.INVISIBLE);

        popUpActive = false;
    }

    public Boolean isPopUpActive() {
        return popUpActive;
    }

    private TutorialDialog getTutorialDialog() {
        return tutorialDialog;
    }

    /**
     * A new tutorial dialog replaces the old one on each call; show errors are swallowed.
     */
    public void showTutorial() {
        tutorialDialog = new TutorialDialog();
        if (!isFinishing()) {
            try {
                if (!isFinishing()) {
                    tutorialDialog.show(getSupportFragmentManager(), "intro");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void dismissTutorialDialog() {
        // Re-enables the new-stories popup that showThrillerStories checks.
        SharedPref.SHOW_NEW_STORIES_POPUP = true;
        TutorialDialog tutorialDialog = getTutorialDialog();
        if (tutorialDialog != null && tutorialDialog.getDialog() != null && tutorialDialog.getDialog().isShowing()) {
            tutorialDialog.dismiss();
        }
    }

    /**
     * Shows the nano tales dialog once, and only on home after an update install. A fresh install
     * is marked as shown without showing it.
     */
    public void showThrillerStories() {

        Log.d(LOG_TAG, "STS:" + UserPreferences.getNanoTailsDialogShown(this) + ":" + SharedPref.SHOW_NEW_STORIES_POPUP + ":" + CommonUtil2.isApkAnUpdate(this));
        if (!UserPreferences.getNanoTailsDialogShown(this) && SharedPref.SHOW_NEW_STORIES_POPUP && CommonMethods.isHomeScreen()) {
            if (CommonUtil2.isApkAnUpdate(this)) {
                showNanoTailsDialog();
            } else {
                UserPreferences.setNanoTailsDialogShown(this, true);
            }
        }
    }

    /**
     * Records this launch, then unlocks an achievement when the number stored after the colon
     * equals 7.
     */
    private void setLastPlayed() {
        getStoryPreferences().setLastPlayed();

        String lastPlayed = getStoryPreferences().getLastPlayed();
        if (!lastPlayed.equals("")) {
            int time = CommonUtil2.parseInt(lastPlayed.split(":")[1]);
            if (time == 7)
                unlockAchievement(getResources().getString(R.string.brave_out_id));
        }
    }

    /**
     * Same pattern as setLastPlayed, unlocking an achievement when today's stored count equals 3.
     */
    public void setTimesPlayedToday() {
        getStoryPreferences().setTimesPlayedToday();

        String lastPlayed = getStoryPreferences().getTimesPlayedToday();
        if (!lastPlayed.equals("")) {
            int count = CommonUtil2.parseInt(lastPlayed.split(":")[1]);
            if (count == 3)
                unlockAchievement(getResources().getString(R.string.three_cheers_id));
        }
    }

    public void sendGift(String gift){
        if (isSignedIn()) {
            String recepientId = gift;

            // Sends a type 1 request, the kind the request listener toasts as a received hint,
            // that lasts 5 days.
            Intent intent = Games.Requests.getSendIntent(getApiClient(), 1, gift.getBytes(),
                 5, BitmapFactory.decodeResource(getResources(), R.drawable.hint_icon), recepientId);
            startActivityForResult(intent, 1011);
        }
    }
    /**
     * Sends a wish for a hint, or signs in first and keeps it pending. A SecurityException also
     * keeps it pending for the next sign-in. The achievement unlock runs even when the intent
     * fails.
     */
    public void sendWish(String gift) {
        if (isSignedIn()) {
            int giftResourceImage;
            String giftText;
            if (gift.equals("Hint")) {
                giftResourceImage = R.drawable.hint_icon;
                giftText = "Hint";
            } else {
                giftResourceImage = R.drawable.hint_icon; // Placeholder for other rewards
                giftText = gift;
            }
            try {
                Intent intent = Games.Requests.getSendIntent(getApiClient(), 2, giftText.getBytes(),
                        5,
                        BitmapFactory.decodeResource(getResources(), giftResourceImage),
                        giftText);
                startActivityForResult(intent, 1012);
                sendWish = false;
            } catch (SecurityException e) {
                CustomToast.getInstance().set("Not signed in").show();
                sendWish = true;
                openInbox = false;
                isLogincheck = false;
                showAchievement = false;
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
            unlockAchievement(getResources().getString(R.string.save_our_ship_id));
        } else {
            beginUserInitiatedSignIn();
            sendWish = true;
            openInbox = false;
            isLogincheck = false;
            showAchievement = false;
        }
    }

    /**
     * Accepts the selected inbox requests, first dropping wishes beyond today's cap of five sent
     * hints. For accepted gifts of "Hint" the hint is granted and counted; for accepted wishes the
     * daily sent count rises. A toast then reports how many hints arrived.
     */
    public void acceptRequest(final List<GamesGiftRequest> gamesGiftRequests, List<String> idList) {

        if (!gamesGiftRequests.isEmpty()) {
            AvailableHintGiftResponse outputLists = availableHintGift(gamesGiftRequests, idList);
            final List<GamesGiftRequest> gameRequests = outputLists.getGamesGiftRequests();
            List<String> idList1 = outputLists.getIdList();
            if (!idList1.isEmpty()) {

                PendingResult<Requests.UpdateRequestsResult> result =
                        Games.Requests.acceptRequests(getApiClient(), idList1);
                result.setResultCallback(ResultCallbackHelper.acceptRequestCallback);

                ResultCallbackHelper.setOnRequestUpdatedListener(new ResultCallbackHelper.OnRequestUpdatedListener() {
                    @Override
                    public void requestUpdated(Requests.UpdateRequestsResult requestsResult) {
                        if (getBaseContext() == null) return;
                        Boolean atLeastOneFailedOperation = false;
                        Boolean atLeastOneSuccessfulOperation = false;
                        int requestSuccesfulCount = 0;
                        for (String requestId : requestsResult.getRequestIds()) {
                            int result = requestsResult.getRequestOutcome(requestId);
                            switch (result) {
                                // Outcome 0 is success; any other outcome counts as a failure.
                                case 0: // request updated successfully
                                    for (GamesGiftRequest request : gameRequests) {
                                        if (request.getRequestId().equals(requestId)) {
                                            if (request.getRequestType() == 1) {
                                                switch (request.getData()) {
                                                    case "Hint":
                                                        purchaseSuccessful("Hint");
                                                        requestSuccesfulCount++;
                                                        HandleTracking.getInstance(MainScreen.this).getTracker().send(new HitBuilders.EventBuilder().setCategory("Gifting")
                                                                .setAction("accepted").setLabel("Gift").build());
                                                        break;
                                                    default:
                                                        CustomToast.getInstance().set("Unknown received").show();
                                                }
                                            } else {
                                                switch (request.getData()) {

                                                    case "Hint":
                                                        // Accepting a friend's wish sends them a hint, so it
                                                        // adds one to today's sent count, which
                                                        // availableHintGift checks.
                                                        storyPreferences.setDailyGiftCounts(getTotalGiftCapConsumedToday() + 1);
                                                        unlockAchievement(getString(R.string.gift_a_smile_id));
                                                        HandleTracking.getInstance(MainScreen.this).getTracker().send(new HitBuilders.EventBuilder().setCategory("Gifting")
                                                                .setAction("accepted").setLabel("Request").build());
                                                        break;

                                                    default:
                                                        CustomToast.getInstance().set("Unknown sent").show();
                                                }
                                            }
                                        }
                                    }
                                    atLeastOneSuccessfulOperation = true;
                                    break;
                                default:
                                    atLeastOneFailedOperation = true;

                                    break;
                            }
                        }
                        if (requestSuccesfulCount > 0) {
                            if (requestSuccesfulCount > 1)
                                CustomToast.getInstance().set(requestSuccesfulCount + " hints received").show();
                            else
                                CustomToast.getInstance().set("Hint received").show();
                        }
                        loadInboxMsgCount(false);
                    }
                });
            }

        }


    }

    /**
     * Dismisses the selected requests and reports how many were dismissed to tracking, then
     * refreshes the inbox count.
     */
    public void dismissRequest(final List<GamesGiftRequest> gamesGiftRequests, List<String> idList) {
        PendingResult<Requests.UpdateRequestsResult> result = Games.Requests.dismissRequests(getApiClient(), idList);
        result.setResultCallback(ResultCallbackHelper.dismissRequestCallback);

        ResultCallbackHelper.setOnRequestUpdatedListener(new ResultCallbackHelper.OnRequestUpdatedListener() {
            @Override
            public void requestUpdated(Requests.UpdateRequestsResult requestsResult) {
                if (getBaseContext() == null) return;
                Boolean atLeastOneFailedOperation = false;
                Boolean atLeastOneSuccessfulOperation = false;
                int requestSuccesfulCount = 0;
                for (String requestId : requestsResult.getRequestIds()) {
                    int result = requestsResult.getRequestOutcome(requestId);
                    switch (result) {
                        case 0: // request updated successfully
                            requestSuccesfulCount++;
                            atLeastOneSuccessfulOperation = true;
                            break;
                        default:
                            atLeastOneFailedOperation = true;


                            break;
                    }
                }
                HandleTracking.getInstance(MainScreen.this).getTracker().send(new HitBuilders.EventBuilder().setCategory("Gifting")
                        .setAction("rejected").setLabel("" + requestSuccesfulCount).build());
                loadInboxMsgCount(false);
            }
        });
    }


    @Override
    protected void onNewIntent(Intent intent) {
        Log.d("tag_firebase","onNewIntent");
        loadInboxMsgCount(false);
        incomingIntent = intent;
        if (ScreenSwitchHandler.getInstance().getCurrentScreenID() == 1)
            ((HomeScreen) ScreenSwitchHandler.getInstance().getCurrentScreen()).refresh();

        super.onNewIntent(intent);

        if (isNotifIntent(intent) ||
               isDailyNotifIntent(intent)) { // received intent from notification

            CommonMethods.switchToHomeScreen(this);
            handleNotificationIntent(intent);
        }else if (isDeepLinkIntent(intent)) {
            CommonMethods.switchToHomeScreen(this);
            // The invitation check reads the activity's intent, so it must be this link's intent.
            setIntent(intent);
            handleFlow(intent, true);
        }
    }


    /**
     * Opens the inbox, or signs in first with the inbox kept pending.
     */
    public void openInbox() {
        if (isSignedIn()) {
            showInbox();
            openInbox = false;
        } else {
            openInbox = true;
            isLogincheck = false;
            showAchievement = false;
            sendWish = false;
            beginUserInitiatedSignIn();
        }
    }

    private void showInbox() {
        final InboxDialog inboxDialog = new InboxDialog(this);
        inboxDialog.show(getApiClient(), new InboxDialog.InboxEventListener() {
            @Override
            public void onAccepted(List<GamesGiftRequest> gamesGiftRequests, List<String> selectedRequestIds) {
                Log.d("###Msg", "Gift accepted");
                inboxDialog.dismiss();

                acceptRequest(gamesGiftRequests, selectedRequestIds);
            }
            @Override
            public void onRejected(List<GamesGiftRequest> gamesGiftRequests, List<String> selectedRequestIds) {
                Log.d("###Msg", "Gift rejected");
                inboxDialog.dismiss();
                dismissRequest(gamesGiftRequests, selectedRequestIds);
            }

            @Override
            public void onAskAFriend() {
                Log.d("###Msg", "Gift askFriend");
                inboxDialog.dismiss();
                sendWish("Hint");
            }

        });
    }

    /**
     * Only the home screen shows the bubble; a count of 0 hides it and resets its text.
     */
    public void showInboxMgsCountBubble(int msgCount) {
        if (ScreenSwitchHandler.getInstance().getCurrentScreenID() == 1) {
            if (msgCount > 0) {
                findViewById(R.id.msg_count_bubble).setVisibility(View.VISIBLE);
                ((TextView) findViewById(R.id.msg_count_bubble_text)).setText(msgCount + "");
            } else {
                findViewById(R.id.msg_count_bubble).setVisibility(View.GONE);
                ((TextView) findViewById(R.id.msg_count_bubble_text)).setText("0");
            }
        }
    }

    /**
     * Counts inbound gifts, then inbound wishes, chaining the second load inside the first
     * callback. The one-element array lets both callbacks add to the same total: 2 gifts and 3
     * wishes give msgCount 5. A callback that finds no base context stops.
     */
    private void loadInboxMsgCount(final Boolean openInbox) {
        final Integer[] count = new Integer[]{0};
        // inbound gifts first, then inbound wishes
        PendingResult<Requests.LoadRequestsResult> loadRequestsResultPendingResult_gift = Games.Requests.loadRequests(getApiClient(), 0, Requests.REQUEST_TYPE_GIFT, 0);

        final ResultCallbackHelper helper = new ResultCallbackHelper();
        loadRequestsResultPendingResult_gift.setResultCallback(helper.loadRequestResultCallbackInBound);
        helper.setOnRequestLoadingFinishedListener(new ResultCallbackHelper.OnRequestLoadingFinishedListener() {
            @Override
            public void requestFinished(List<GamesGiftRequest> gamesGiftRequests) {
                LogHelper.e("MainActivity :", "done loading gifts");
                if(getBaseContext()==null)return;
                count[0] = gamesGiftRequests.size();
                PendingResult<Requests.LoadRequestsResult> loadRequestsResultPendingResult = Games.Requests.loadRequests(getApiClient(), 0, Requests.REQUEST_TYPE_WISH, 0);
                ResultCallbackHelper helper_wish = new ResultCallbackHelper();
                loadRequestsResultPendingResult.setResultCallback(helper_wish.loadRequestResultCallbackInBound);
                helper_wish.setOnRequestLoadingFinishedListener(new ResultCallbackHelper.OnRequestLoadingFinishedListener() {
                    @Override
                    public void requestFinished(List<GamesGiftRequest> gamesGiftRequests) {
                        if(getBaseContext()==null)return;
                        LogHelper.e("MainActivity :", "done loading wishes");
                        count[0] = count[0] + gamesGiftRequests.size();
                        msgCount = count[0];
                        showInboxMgsCountBubble(msgCount);

                        if (openInbox && (ScreenSwitchHandler.getInstance().getCurrentScreenID() == 1)) {
                            openInbox();
                        }
                    }
                });
            }

        });


    }

    /**
     * Caps accepted wishes at 5 per day minus those already sent. With 3 sent and 4 wishes
     * selected, the first 2 stay and the other 2 IDs are removed from the caller's idList, with a
     * toast. Gifts always pass.
     */
    private AvailableHintGiftResponse availableHintGift(List<GamesGiftRequest> gamesGiftRequests, List<String> idList) {
        int i = 0;
        int availableGift_today = 5 - getTotalGiftCapConsumedToday();
        List<GamesGiftRequest> resultRequest = new ArrayList<>();
        Boolean isremoved = false;
        for (GamesGiftRequest request : gamesGiftRequests) {

            if (request.getRequestType() == 2) {
                if (availableGift_today > i && availableGift_today > 0) {
                    resultRequest.add(request);
                    i++;
                } else {
                    if (idList.contains(request.getRequestId())) {
                        idList.remove(request.getRequestId());
                        isremoved = true;
                    }
                }
            } else
                resultRequest.add(request);
        }
        if (isremoved)
            CustomToast.getInstance().set("You can send upto 5 hints a day.").show();
        AvailableHintGiftResponse availableHintGiftResponse = new AvailableHintGiftResponse();
        availableHintGiftResponse.setGamesGiftRequests(resultRequest);
        availableHintGiftResponse.setIdList(idList);
        return availableHintGiftResponse;
    }

    /**
     * The stored value is "n/a" or "<dd.MM.yy>_<count>". A count from another day gives 0.
     */
    private int getTotalGiftCapConsumedToday() {
        int count = 0;
        String getDailyGiftCounts = storyPreferences.getDailyGiftCounts();
        if (getDailyGiftCounts.equalsIgnoreCase("n/a")) {
            count = 0;
        } else {
            String[] split = getDailyGiftCounts.split("_");
            Calendar cal = Calendar.getInstance();
            Date date = cal.getTime();
            String d = (String) android.text.format.DateFormat.format("dd.MM.yy", date);
            if (split[0].equals(d))
                count = CommonUtil2.parseInt(split[1]);
            else
                count = 0;
        }
        return count;
    }


    /**
     * When signed in, the increment is sent and the local count reset. Otherwise it is added to
     * the pending count: 2 pending plus 3 gives 5, sent later as one increment by
     * sendUnpublishedAchievement. IDs with no known name are ignored.
     */
    public void incrementAchievement(String achievementId, int increment) {
        String achievement = CommonUtil.getAchievementFromId(achievementId, this);
        LogHelper.e("Save Achievement", "to be saved : " + achievement + "\nincrement value :" + increment);
        if (achievement != null) {
            if (isSignedIn()) {
                Games.Achievements.increment(getApiClient(), achievementId, increment);
                getStoryPreferences().setAchievement(achievement, 0);
            } else {
                getStoryPreferences().setUnpublishedAchievement(achievement);
                getStoryPreferences().setAchievement(achievement, getStoryPreferences().getAchievement(achievement) + increment);
            }
        }
    }

    /**
     * The tracking event is sent before anything else. An unlock that cannot be sent is stored as
     * pending with value 1 for sendUnpublishedAchievement.
     */
    public void unlockAchievement(String achievementId) {
        String achievement = CommonUtil.getAchievementFromId(achievementId, this);
        LogHelper.e("###", "unlockAchievement: " + achievement);
        HandleTracking.getInstance(this).getTracker().send(new HitBuilders.EventBuilder().setCategory("Achievement Unlocked").setAction(achievement).build());
        if (isSignedIn()) {
            try {
                Games.Achievements.unlock(getApiClient(), achievementId);
                getStoryPreferences().setAchievement(achievement, 0);
            } catch (SecurityException e) {
                CustomToast.getInstance().set("Not signed in").show();
                if (achievement != null) {
                    getStoryPreferences().setUnpublishedAchievement(achievement);
                    getStoryPreferences().setAchievement(achievement, 1);
                }
                e.printStackTrace();
            }
        } else if (achievement != null) {
            getStoryPreferences().setUnpublishedAchievement(achievement);
            getStoryPreferences().setAchievement(achievement, 1);
        }


    }

    /**
     * Needs Play services to be available before opening the achievements screen; otherwise signs
     * in first with the request kept pending.
     */
    public void showAchievements() {
        if (isSignedIn()) {
            if (CommonUtil.checkPlayServices(this, false)) {
                startActivityForResult(Games.Achievements.getAchievementsIntent(getApiClient()), 5002);
                showAchievement = false;
            }
        } else {
            showAchievement = true;
            isLogincheck = false;
            openInbox = false;
            sendWish = false;
            beginUserInitiatedSignIn();
        }
    }

    /**
     * Holder for availableHintGift's two results: the requests to process and the trimmed list of
     * IDs to accept.
     */
    private class AvailableHintGiftResponse {
        private List<GamesGiftRequest> gamesGiftRequests;
        private List<String> idList;

        public List<GamesGiftRequest> getGamesGiftRequests() {
            return gamesGiftRequests;
        }

        public void setGamesGiftRequests(List<GamesGiftRequest> gamesGiftRequests) {
            this.gamesGiftRequests = gamesGiftRequests;
        }

        public List<String> getIdList() {
            return idList;
        }

        public void setIdList(List<String> idList) {
            this.idList = idList;
        }
    }

    public boolean isDownloadingDailyPuzzle() {
        return downloadingDailyPuzzle;
    }

    public void setDownloadingDailyPuzzle(boolean downloadingDailyPuzzle) {
        this.downloadingDailyPuzzle = downloadingDailyPuzzle;
    }

    /**
     * Events are counted only when signed in; otherwise they are dropped.
     */
    public void submitEvent(String event) {
        if (isSignedIn()) {
            Games.Events.increment(getApiClient(), event, 1);
        }
    }

    public void submitDailyQuest() {
        submitEvent(getResources().getString(R.string.dailyQuest_event));
    }

    /**
     * Creates the dialog once. Each show makes it non-cancelable; a caller that makes it
     * cancelable lets a cancel clear the download flag.
     */
    public void showProgress() {
        if (progressDialog == null) {
            progressDialog = new CustomProgressDialog(this, R.drawable.loading_animated);
            progressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    if (isDownloadingDailyPuzzle()) {
                        setDownloadingDailyPuzzle(false);
                        setProgressCancelable(false);
                    }
                }
            });
        }
        progressDialog.setCancelable(false);

        if (!isFinishing())
            progressDialog.show();
    }

    public void hideProgress() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /**
     * Both this and isProgressShowing need showProgress to have run first, because progressDialog
     * is null until then.
     */
    public void setProgressCancelable(boolean state) {
        progressDialog.setCancelable(state);
    }

    public boolean isProgressShowing() {
        return progressDialog.isShowing();
    }

    public void onThemePurchased(String sku) {
        upDateThemesStatus(sku, true);

        // save all the data
        SharedPref.saveAllSharedPrefValue(this);
    }

    /**
     * Stores the purchase state and refreshes the blind themes list if it exists.
     */
    public void upDateThemesStatus(String themeSKU, boolean status) {
        storyPreferences.setThemePurchaseStatus(themeSKU, status);
        if (BlindModeFragment.getInstance() != null) {
            BlindModeFragment.getInstance().refreshBlindthemes();
        }
    }

    /**
     * Zooms the hint text, then 200 ms after the zoom ends runs the fly animation toward the
     * tapped view, but only on screen 2. 200 ms after that animation ends the overlay is hidden
     * and the caller notified. The start X is moved left by a quarter of the hint image size, so a
     * 40 px image starts 10 px left of the view.
     */
    public void showHint(final View view, final String text, final HintAnimationScreen.OnAnimationFinishedListener onAnimationFinishedListener) {
        final LinearLayout parent = (LinearLayout) findViewById(R.id.parent_hint_screen);
        final TextView textView = (TextView) findViewById(R.id.view_hint_screen);
        textView.setText(text);
        // The text is put back where the first animation left it, so each hint starts from the
        // same place.
        if (isInintPosSet) {
            textView.setX(initX);
            textView.setY(initY);
        }
        textView.setVisibility(View.VISIBLE);
        parent.setVisibility(View.VISIBLE);
        int[] startingPositions = new int[2];
        view.getLocationInWindow(startingPositions);
        LogHelper.i("startPositions destView", startingPositions[0] + "," + startingPositions[1]);

        final HintAnimationScreen hintAnimationScreen = new HintAnimationScreen(MainScreen.this, startingPositions[0] - getResources().getDimension(R.dimen.hint_image_size) / 4.0f, startingPositions[1]);
        hintAnimationScreen.setAnimationFinishedListener(new HintAnimationScreen.OnAnimationFinishedListener() {
            @Override
            public void onAnimationFinished() {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                parent.setVisibility(View.GONE);
                                if (onAnimationFinishedListener != null) {
                                    onAnimationFinishedListener.onAnimationFinished();
                                }
                            }
                        });
                    }
                }, 200);
            }
        });

        int[] HintTextPos = new int[2];
        textView.getLocationInWindow(HintTextPos);

        Animation animation = AnimationUtils.loadAnimation(MainScreen.this, R.anim.zoom_in_bounce);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // The resting position is captured once, after the first zoom has
                                // settled.
                                if (!isInintPosSet) {
                                    isInintPosSet = true;
                                    initX = textView.getX();
                                    initY = textView.getY();
                                }
                                if (CommonMethods.isScreen(2)) {
                                    hintAnimationScreen.show(textView);
                                }
                            }
                        });
                    }
                }, 200);

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        if (CommonMethods.isScreen(2)) {
            textView.setAnimation(animation);
        }
        LogHelper.i("startPositions", HintTextPos[0] + "," + HintTextPos[1]);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Immersive sticky mode needs API 19 and is applied again whenever the window regains
        // focus, because dialogs and system bars clear it.
        if (Build.VERSION.SDK_INT >= 19 && hasFocus) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                    | View.SYSTEM_UI_FLAG_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION); // hide status bar and navigation
        }
    }

    /**
     * Always disables taps. With a wait they come back after 1000 ms; without one they stay
     * disabled until a later call with a wait.
     */
    public void setClickable(boolean isWaitNeeded) {
        clickable = false;
        if (isWaitNeeded) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    clickable = true;
                }
            }, 1000);
        }
    }

    public boolean isClickable() {
        return clickable;
    }

    /**
     * The dialog is marked shown only when it is actually displayed, which happens only on home.
     */
    public void showNanoTailsDialog() {
        String title = getResources().getString(R.string.nano_tales_dialog_header);
        String content = getResources().getString(R.string.nano_tales_dialog_content);
        String bottomMsg = getResources().getString(R.string.nano_tales_dialog_bottom_content);

        WhatsNewDialog nanoTailsDlg = new WhatsNewDialog(this, title,
                R.drawable.lil_tail_circle, content, 19, "TRY IT NOW!");
        nanoTailsDlg.setBottomContent(bottomMsg);
        nanoTailsDlg.setTabToSlide(2);
        if (CommonMethods.isHomeScreen()) {
            UserPreferences.setNanoTailsDialogShown(this, true);
            nanoTailsDlg.show();
        }
    }

    /**
     * Shows a notification-defined dialog. Its play button runs the same action handler as push
     * actions, with no extra data.
     */
    public void showCustomDialog(final String title,
                                 final String body,
                                 final String playBtnMsg,
                                 final String action,
                                 final String cancelBtnMsg,
                                 final String imgUrl) {

        CustomNotificationDialog.Content content = new CustomNotificationDialog.Content();
        content.title = title;
        content.body = body;
        content.playBtnMsg = playBtnMsg;
        content.cancelBtnMsg = cancelBtnMsg;
        content.imgUrl = imgUrl;

        Log.d("tag_firebase", title + ":" + body + ":" + playBtnMsg
                + ":" + action + ":" + cancelBtnMsg + ":" + imgUrl);

        CustomNotificationDialog dialog = new CustomNotificationDialog(this, content);

        dialog.setBtnClickCallback(new CustomNotificationDialog.BtnClickCallback() {
            @Override
            public void play() {
                handleNotifAction(action, null);
            }

            @Override
            public void cancel() {
                // do nothing
            }
        });
        dialog.show();
    }

    // Ignores null intents and swallows failures to start the activity.
    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        // Null intents are ignored and start failures only logged, so the Play Games intents in
        // this class can be passed in without checks.
        if (intent != null) {
            try {
                super.startActivityForResult(intent,requestCode);
            } catch (Exception e) {
                LogHelper.e("MainScreen", "Exception while starting activity for result");
            }
        }

    }

    /**
     * When all stories have downloaded, the story fragment reloads its dynamic and bundled packs,
     * and if home is current the new-stories dialog is shown.
     */
    private void initBroadcastReceiver() {
        updateStoriesReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (intent != null) {
                    boolean isSuccess = intent.getBooleanExtra("all_stories_downloaded", false);
                    if (isSuccess) {
                        StoryModeFragment storyFragment = StoryModeFragment.getInstance();
                        if (storyFragment != null) {
                            storyFragment.loadDynamicPackItems();
                            storyFragment.loadBundledDynamicPackItems();
                            // show dialog if already in home screen..
                            if (ScreenSwitchHandler.getInstance().getCurrentScreenID() == 1) {
                                HomeScreen homeScreen = (HomeScreen) ScreenSwitchHandler.getInstance().getCurrentScreen();
                                homeScreen.showNewStoriesDownloadedDialog();
                            }
                        }
                    }
                }
            }
        };
    }

    public void dismissActivity() {
        finish();
    }

    /**
     * Sends the Facebook friend IDs as a comma-separated list when the friend count grew or no
     * sync has succeeded yet. With 10 stored and 12 now it sends; with 8 it sends only if no sync
     * ever succeeded.
     */
    private void updateUserFBFriendsData() {
        if (facebookHandler != null && facebookHandler.isFacebookLogin()) {
            facebookHandler.getUserBasicInfo(new GetUserInfoListener() {
                @Override
                public void onSuccess(JSONObject userInfo) {
                    try {
                        String email = (String) userInfo.opt("email");
                        JSONObject friendsObj = null;
                        if (userInfo.has("friends")) {
                            friendsObj = userInfo.getJSONObject("friends");
                        }

                        if (friendsObj != null && friendsObj.length() > 0) {
                            JSONArray friendsArray = friendsObj.getJSONArray("data");
                            StringBuffer allfriends = new StringBuffer();
                            int totalFriends = 0;
                            for (int i = 0; i < friendsArray.length(); i++) {
                                JSONObject obj = friendsArray.getJSONObject(i);

                                if (allfriends.length() == 0) {
                                    allfriends.append(obj.getString("id"));
                                } else {
                                    allfriends.append(",").append(obj.getString("id"));
                                }
                                totalFriends++;
                            }

                            if (totalFriends > SharedPref.getUserFBFriendsCount(MainScreen.this) || !SharedPref.getFBDataSyncSuccessOnce(MainScreen.this)) {
                                SharedPref.setUserFBFriendsCount(MainScreen.this, totalFriends);
                                ServerInteraction.updateFBData(MainScreen.this, allfriends.toString(), email);
                            }

                        } else {
                            // Without friends data, only send until the first successful sync.
                            if (!SharedPref.getFBDataSyncSuccessOnce(MainScreen.this))
                                ServerInteraction.updateFBData(MainScreen.this, "", email);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFail() {
                    Log.d(LOG_TAG, "UserBasicInfo_fail");
                }
            });
        }
    }

    private void checkFBSignInLayout() {
        if (facebookHandler != null && facebookHandler.isFacebookLogin()) {
            if (ScreenSwitchHandler.getInstance().getCurrentScreenID() == 1
                    && LeftDrawerFragment.getInstance() != null) {
                LeftDrawerFragment.getInstance().setUserFBInfo();
            }
        } else {
            if (ScreenSwitchHandler.getInstance().getCurrentScreenID() == 1
                    && LeftDrawerFragment.getInstance() != null) {
                LeftDrawerFragment.getInstance().setUserFBInfo();

            }
        }
    }

    /**
     * Not called from onCreate or onResume; callers register it, and onPause always releases it.
     */
    public void registerNetworkReceiver() {
        IntentFilter intentFilter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
        registerReceiver(networkReceiver, intentFilter);
    }

    public void unregisterNetworkReceiver() {
        if (networkReceiver != null) {
            try {
                unregisterReceiver(networkReceiver);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void removeVideoAds() {
        if (mRewardedVideoAd != null)
            mRewardedVideoAd.destroy(this);
    }

    /**
     * Destroys all four native ads and clears both loaded flags so screens stop showing them.
     */
    public void removeAdvanceAdView() {
        if (appInstallAdsRect != null) {
            appInstallAdsRect.destroy();
            appInstallAdsRect = null;
        }
        if (contentAdsRect != null) {
            contentAdsRect.destroy();
            contentAdsRect = null;
        }
        if (appInstallAdsSquare != null) {
            appInstallAdsSquare.destroy();
            appInstallAdsSquare = null;
        }
        if (contentAdsSquare != null) {
            contentAdsSquare.destroy();
            contentAdsSquare = null;
        }
        nativeSquareAdLoaded = false;
        nativeListAdLoaded = false;
    }

    /**
     * Fills the card with the square app-install ad if present, else the square content ad, else
     * leaves it unchanged.
     */
    public void displayAdvanceAd(final LinearLayout cardView) {

        if (appInstallAdsSquare != null) {

            NativeAppInstallAdView adView = (NativeAppInstallAdView) getLayoutInflater()
                    .inflate(R.layout.native_install_square_ads, null);
            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            adView.setLayoutParams(params);
            populateAppInstallAdViewSquare(appInstallAdsSquare, adView);
            cardView.removeAllViews();
            cardView.addView(adView);

        } else if (contentAdsSquare != null) {

            NativeContentAdView adView = (NativeContentAdView) getLayoutInflater()
                    .inflate(R.layout.native_advanced_square_ads, null);
            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            adView.setLayoutParams(params);
            populateContentAdViewSquare(contentAdsSquare, adView);

            cardView.removeAllViews();
            cardView.addView(adView);
        }
    }

    /**
     * Same as displayAdvanceAd for the list (rect) ads, using the list layouts.
     */
    public void displayAdvanceListAd(LinearLayout cardView) {
        showAdToast("displayAdvanceListAd");
        if (appInstallAdsRect != null) {

            NativeAppInstallAdView adView = (NativeAppInstallAdView) getLayoutInflater()
                    .inflate(R.layout.native_install_list_ad, null);
            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            adView.setLayoutParams(params);
            populateAppInstallAdViewSquare(appInstallAdsRect, adView);
            cardView.removeAllViews();
            cardView.addView(adView);

        } else if (contentAdsRect != null) {
            NativeContentAdView adView = (NativeContentAdView) getLayoutInflater()
                    .inflate(R.layout.native_content_list_ad, null);
            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            adView.setLayoutParams(params);
            populateContentAdViewSquare(contentAdsRect, adView);
            cardView.removeAllViews();
            cardView.addView(adView);
        }
    }

    /**
     * Runs two loaders: rect ads for lists and square ads for story cards. Each loaded ad sets its
     * flag and refreshes the ad UI; a failure only clears the flag and leaves any earlier ad in
     * place.
     */
    private void loadNativeAdvancedAd() {
        //rect ads
        AdLoader adLoaderRectAds = new AdLoader.Builder(this, getResources().getString(R.string.native_ad_home_rect_unit_id))
                .forAppInstallAd(new NativeAppInstallAd.OnAppInstallAdLoadedListener() {
                    @Override
                    public void onAppInstallAdLoaded(NativeAppInstallAd appInstallAd) {
                        appInstallAdsRect = appInstallAd;
                        nativeListAdLoaded = true;
                        refreshAdUI(true);
                        showAdToast("NativeAppRectInstallAd Loaded");

                    }
                }).forContentAd(new NativeContentAd.OnContentAdLoadedListener() {
                    @Override
                    public void onContentAdLoaded(NativeContentAd contentAd) {
                        contentAdsRect = contentAd;
                        nativeListAdLoaded = true;
                        refreshAdUI(true);

                        showAdToast("NativeContentRectAd Loaded");

                    }
                }).withAdListener(new AdListener() {
                    @Override
                    public void onAdFailedToLoad(int errorCode) {
                        showAdToast("NativeAdvanceRectAd Failed " + errorCode);
                        nativeListAdLoaded = false;
                    }
                }).withNativeAdOptions(new NativeAdOptions.Builder().setImageOrientation(NativeAdOptions.ORIENTATION_PORTRAIT)
                        .setRequestMultipleImages(false)
                        .build())
                .build();

        adLoaderRectAds.loadAd(getAdRequest());

        // Square ads
        AdLoader adLoaderSquareAds = new AdLoader.Builder(this, getResources().getString(R.string.native_ad_story_square_unit_id))
                .forAppInstallAd(new NativeAppInstallAd.OnAppInstallAdLoadedListener() {
                    @Override
                    public void onAppInstallAdLoaded(NativeAppInstallAd appInstallAd) {
                        appInstallAdsSquare = appInstallAd;
                        nativeSquareAdLoaded = true;
                        refreshAdUI(true);
                        showAdToast("NativeAppSquareInstallAd Loaded");

                    }
                }).forContentAd(new NativeContentAd.OnContentAdLoadedListener() {
                    @Override
                    public void onContentAdLoaded(NativeContentAd contentAd) {
                        contentAdsSquare = contentAd;
                        nativeSquareAdLoaded = true;
                        refreshAdUI(true);

                        showAdToast("NativeContentSquareAd Loaded");

                    }
                }).withAdListener(new AdListener() {
                    @Override
                    public void onAdFailedToLoad(int errorCode) {
                        showAdToast("NativeAdvanceSquareAd Failed " + errorCode);
                        nativeSquareAdLoaded = false;

                    }
                }).withNativeAdOptions(new NativeAdOptions.Builder().setImageOrientation(NativeAdOptions.ORIENTATION_PORTRAIT)
                        .setRequestMultipleImages(false)
                        .build())
                .build();

        adLoaderSquareAds.loadAd(getAdRequest());
    }

    /**
     * Populates a {@link NativeAppInstallAdView} object with data from a given
     * {@link NativeAppInstallAd}.
     *
     * @param nativeAppInstallAd the object containing the ad's assets
     * @param adView             the view to be populated
     */
    private void populateAppInstallAdViewSquare(NativeAppInstallAd nativeAppInstallAd,
                                                NativeAppInstallAdView adView) {
        // Register the view used for each individual asset.
        adView.setHeadlineView(adView.findViewById(com.fendedex.kingdom.wordsearch.R.id.native_ad_headline));
        adView.setCallToActionView(adView.findViewById(com.fendedex.kingdom.wordsearch.R.id.native_ad_call_to_action));
        adView.setIconView(adView.findViewById(com.fendedex.kingdom.wordsearch.R.id.native_ad_img));
        RatingBar rb = (RatingBar) adView.findViewById(com.fendedex.kingdom.wordsearch.R.id.native_ad_rating);
        adView.setStarRatingView(rb);
        // Layer 2 of the rating drawable is the filled stars and gets the custom color; the two
        // lower layers are grayed.
        LayerDrawable starsBg = (LayerDrawable) ((RatingBar) adView.getStarRatingView()).getProgressDrawable();
        starsBg.getDrawable(2).setColorFilter(Color.parseColor("#3fd33a"), PorterDuff.Mode.SRC_ATOP);
        starsBg.getDrawable(1).setColorFilter(Color.GRAY, PorterDuff.Mode.SRC_ATOP);//secondary progress level
        starsBg.getDrawable(0).setColorFilter(Color.GRAY, PorterDuff.Mode.SRC_ATOP);//background level

        // Some assets are guaranteed to be in every NativeAppInstallAd.
        ((TextView) adView.getHeadlineView()).setText(nativeAppInstallAd.getHeadline());
        ((Button) adView.getCallToActionView()).setText(nativeAppInstallAd.getCallToAction());

        // These assets aren't guaranteed to be in every NativeAppInstallAd, so it's important to
        // check before trying to display them.
        if (nativeAppInstallAd.getIcon() != null) {
            ((ImageView) adView.getIconView()).setImageDrawable(nativeAppInstallAd.getIcon().getDrawable());
        }

        // INVISIBLE keeps the rating's space, so the layout does not shift for ads without one.
        if (nativeAppInstallAd.getStarRating() == null) {
            adView.getStarRatingView().setVisibility(View.INVISIBLE);
        } else {
            ((RatingBar) adView.getStarRatingView())
                    .setRating(nativeAppInstallAd.getStarRating().floatValue());
            adView.getStarRatingView().setVisibility(View.VISIBLE);
        }

        adView.setNativeAd(nativeAppInstallAd);
    }

    private void populateContentAdViewSquare(NativeContentAd nativeContentAd,
                                             NativeContentAdView adView) {
        // Some assets are guaranteed to be in every NativeContentAd.
        adView.setHeadlineView(adView.findViewById(com.fendedex.kingdom.wordsearch.R.id.native_ad_headline));
        adView.setImageView(adView.findViewById(com.fendedex.kingdom.wordsearch.R.id.native_ad_img));
        adView.setCallToActionView(adView.findViewById(com.fendedex.kingdom.wordsearch.R.id.native_ad_call_to_action));

        ((TextView) adView.getHeadlineView()).setText(nativeContentAd.getHeadline());
        ((TextView) adView.getCallToActionView()).setText(nativeContentAd.getCallToAction());

        // The first image is scaled to a fixed height while keeping its aspect ratio: a 300 by 150
        // image with a 60 px dimension gets width 120. The cast requires a bitmap drawable.
        List<NativeAd.Image> images = nativeContentAd.getImages();
        if (images.size() > 0) {
            BitmapDrawable bd = ((BitmapDrawable) images.get(0).getDrawable());
            int h = bd.getBitmap().getHeight();
            int w = bd.getBitmap().getWidth();
            float d = (float) w / h;
            int dimen_h = (int) getResources().getDimension(R.dimen.special_story_card_icon_size);
            int res_h = dimen_h;
            int res_w = (int) (res_h * d);
            Log.d("NativeAd", "w:" + w + ":h:" + h + ":resh:" + res_h + ":resw:" + res_w);
            adView.getImageView().getLayoutParams().width = res_w;
            adView.getImageView().requestLayout();
            ((ImageView) adView.getImageView()).setImageDrawable(images.get(0).getDrawable());
        }
        // Assign native ad object to the native view.
        adView.setNativeAd(nativeContentAd);
    }

    /**
     * Ad-event toasts appear only in developer mode.
     */
    private void showAdToast(String txt) {
        if (UserPreferences.getDeveloperMode(this)) {
            Toast.makeText(this, "" + txt, Toast.LENGTH_SHORT).show();
        }
    }

    /*
     * Handling UI update for Native Ad when new native ad is returned
     */

    private void refreshAdUI(boolean isNativeAdReceived) {
        Log.d("tag_native_ad", "Refreshing-UI");
        ScreenSwitchHandler handler = ScreenSwitchHandler.getInstance();
        Screen currScreen = handler.getCurrentScreen();

        if (handler.getCurrentScreenID() == 19) {
            Log.d("tag_native_ad", "Refreshing-UI-Pack");
            ((PackOfStoriesScreen) currScreen).notifyAdapterForAds(isNativeAdReceived);
        } else {
            Log.d("tag_native_ad", "Refreshing-UI-Else");
        }
        if (StoryModeFragment.getInstance() != null) {
            StoryModeFragment.getInstance().notifyAdapterForAds(isNativeAdReceived);
        }
    }

    /**
     * The server decides how many hints a pack code grants and the reply adds them; a failure
     * leaves the count unchanged.
     */
    public void updateHintPurchased(String packUrl) {
        ServerInteraction.updatePurchasedHints(this, packUrl, new ServerInteraction.HintPurchaseCallback() {
            @Override
            public void onSuccess(int hints) {
                CommonUtil.addHints(MainScreen.this, hints);
                showHints();
            }

            @Override
            public void onFailure(String err) {

            }
        });
    }

    /**
     * Opens the thriller pack, taken from index 12 of the bundled story list when it exists or
     * from a default file name otherwise, as pack ID "14" on screen 19.
     */
    public void moveToThrillerPack(Context context) {
        String[] packArr = context.getResources().getStringArray(R.array.bundled_story_files);
        String thrillerPackStyleFileName;
        if (packArr.length > 12) {
            thrillerPackStyleFileName = packArr[12];
        } else {
            thrillerPackStyleFileName = "thriller_stories_pack.style";
        }
        String thrillerPackName = "Thriller Stories";
        String thrillerPackId = "14";

        boolean isAsset = CommonUtil.isReadFromAssets(thrillerPackStyleFileName, this);
        String style = (isAsset) ? "bundled_stories/" + thrillerPackStyleFileName : thrillerPackStyleFileName;
        String packsJson = CommonUtil.readCompressedFile(this, style, isAsset);

        Log.d("tag_game_flow", "packJson :" + packsJson);
        PackItem[] packItems = null;
        try {
            packItems = new Gson().fromJson(packsJson, PackItem[].class);
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }
        if (packItems != null) {
            PackOfStories pack = new PackOfStories(Arrays.asList(packItems), 1, thrillerPackName, thrillerPackId);
            hidePopUp();
            ScreenSwitchHandler.getInstance().setCurrentScreenID(19, this, pack);
            ScreenSwitchHandler.getInstance().getCurrentScreen().onCurrentScreen();
        }

    }

    /**
     * Opens a dynamic story from "mode,pack,story,game". With "1,7,3,game" the home file is
     * searched for pack 7, that pack's file for story 3, and the story opens straight into play. A
     * missing story, a finished one or a locked one opens the pack instead. An unknown pack does
     * nothing.
     */
    public void switchToStoryScreen(Context context, String dl[], boolean isDynamicDeeplink) {
        if (dl.length >= 2) {
            String reqPack = dl[1].trim();
            String reqStory = "";
            if (dl.length > 2) {
                reqStory = dl[2].trim();
            }
            boolean switchToGame = false;
            if (dl.length > 3 && dl[3].trim().equalsIgnoreCase("game")) {
                switchToGame = true;
            }
            Log.d("tag_deep_link", "Dynamic:pack=" + reqPack + ":story=" + reqStory + ":game=" + switchToGame);

            String homeFile = CommonUtil.getHomeFile(isDynamicDeeplink, context);

            Log.d("tag_deep_link", "homefile:" + homeFile);

            PackItem[] homePackItemsArray = CommonUtil.readPackItems(homeFile, context);
            if (homePackItemsArray != null && homePackItemsArray.length > 0) {
                String reqStyle = "";
                int reqCAtPo = -1;
                for (PackItem pItem : homePackItemsArray) {
                    reqCAtPo++;
                    if (pItem.isPack() && pItem.getId().equals(reqPack)) {
                        reqStyle = pItem.getDestStyle();
                        break;
                    }
                }
                // Returning when no pack matched also keeps reqCAtPo pointing at the matched item
                // below.
                if (reqStyle == null || reqStyle.isEmpty()) return;

                PackItem[] packItemsArray = CommonUtil.readPackItems(reqStyle, context);
                if (packItemsArray != null && packItemsArray.length > 0) {
                    String reqStoryDCFile = "";
                    int reqSOPo = -1;
                    if (!reqStory.isEmpty()) {
                        for (PackItem sItem : packItemsArray) {
                            reqSOPo++;
                            if (!sItem.isPack() && sItem.getId().equals(reqStory)) {
                                reqStoryDCFile = sItem.getDestStyle();
                                break;
                            }
                        }
                    }

                    PackOfStories pack = new PackOfStories(Arrays.asList(packItemsArray), PackOfStories.convertToPackType(
                            homePackItemsArray[reqCAtPo].getOnClick()), homePackItemsArray[reqCAtPo].getName(), homePackItemsArray[reqCAtPo].getId());

                    if (reqStoryDCFile == null || reqStoryDCFile.isEmpty()) {
                        switchToPackScreen(pack, homeFile, reqStyle);
                        return;
                    }

                    Story story = CommonUtil.readStory(reqStoryDCFile, context);
                    //Show the pack if the story is completed or locked
                    if (StoryPreferences.getInstance(context).getDynamicStoryCompleted(story.getStoryId()) || reqSOPo > 0 && CommonMethods.isPackItemLocked(packItemsArray[reqSOPo], packItemsArray[reqSOPo - 1], context)) {
                        switchToPackScreen(pack, homeFile, reqStyle);
                        return;
                    }

                    // Records the files this story came from, as switchToDynamicStoryScreen does.
                    SharedPref.setLastPlayedTempHomeFile(this, homeFile);
                    SharedPref.setLastPlayedTempPack(this, reqStyle);
                    SharedPref.setLastPlayedTempStory(this, reqStoryDCFile);

                    String storyFile = story.getStoryPuzzleFileName();
                    StoryPuzzle storyPuzzle = CommonUtil.readStoryPzl(storyFile, context);
                    if (storyPuzzle != null) {
                        story.setLevels(storyPuzzle.getPuzzles());
                        if (switchToGame) {
                            UserPreferences.setSwitchToGame(this, true);
                        }
                        ScreenSwitchHandler.getInstance().packsStack.push(pack);
                        SwitchUtil.switchToStoryScreen(this, story);
                    }
                }
            }
        }
    }

    /**
     * Opens the pack only when it still has unfinished stories.
     */
    private void switchToPackScreen(PackOfStories pack, String homeFile, String reqStyle) {
        if (!CommonUtil.isDynamicPackComplete(pack, this)) {

            SharedPref.setLastPlayedTempHomeFile(this, homeFile);
            SharedPref.setLastPlayedTempPack(this, reqStyle);

            hidePopUp();
            SwitchUtil.switchToPackOfStoriesScreen(this, pack);
        }
    }

    /**
     * Opens a static story from "mode,pack,story,game". An unknown pack ID does nothing; an
     * unknown story, a finished story or a locked Halloween story opens the pack instead.
     */
    private void switchToStaticStoryScreen(Context context, String dl[]) {

        if (dl.length >= 2) {
            String reqPack = dl[1].trim();
            if (reqPack.isEmpty()) return;

            String reqStory = "";
            if (dl.length > 2) reqStory = dl[2].trim();

            boolean switchToGame = false;
            if (dl.length > 3 && dl[3].trim().equalsIgnoreCase("game")) {
                switchToGame = true;
            }

            Log.d("tag_deep_link", "Static:pack=" + reqPack + ":story=" + reqStory + ":game=" + switchToGame);

            PackOfStories pack = StaticStoriesHelper.buildStaticStoriesPack(reqPack);
            if (pack != null) {
                Story story = StaticStoriesHelper.buildStaticStory(reqStory);
                if (story == null) {
                    //switch to pack
                    hidePopUp();
                    SwitchUtil.switchToPackOfStoriesScreen(this, pack);
                    return;
                }

                int theme = StaticStoriesHelper.getStoryTheme(reqStory);
                int level = getStoryPreferences().getCurrentLevel(theme);

                if (CommonUtil.isStoryCompleted(theme, level) ||
                        (CommonUtil.isHalloweenStory(theme) && CommonUtil.isThemeLocked(context, theme))) {
                    //switch to pack
                    hidePopUp();
                    SwitchUtil.switchToPackOfStoriesScreen(this, pack);
                    return;
                }

                if (switchToGame) {
                    UserPreferences.setSwitchToGame(this, true);
                }
                ScreenSwitchHandler.getInstance().packsStack.push(pack);
                SwitchUtil.switchToStoryScreen(this, story);
            }
        }
    }

    /**
     * Adds the "npa" extra only when the stored consent is non-personalized, so personalized and
     * unknown states send plain requests.
     */
    private AdRequest getAdRequest() {
        AdRequest.Builder adRequestBuilder = new AdRequest.Builder();
        if (UserPreferences.getNpaState() == ConsentStatus.NON_PERSONALIZED.ordinal()) {
            Bundle extras = new Bundle();
            extras.putString("npa", "1");
            adRequestBuilder.addNetworkExtrasBundle(AdMobAdapter.class, extras);
        }
        return adRequestBuilder.build();
    }

    /**
     * Consent already given, or a user outside the EEA, starts ads right away. Otherwise the
     * consent form is shown. An update failure only sets consentReceived, so no ad views are built
     * on that launch.
     */
    private void initConsent() {
        ConsentInformation consentInformation = ConsentInformation.getInstance(this);
        String[] publisherIds = {this.getString(R.string.adMobPubId)};
        consentInformation.requestConsentInfoUpdate(publisherIds, new ConsentInfoUpdateListener() {

            @Override
            public void onConsentInfoUpdated(ConsentStatus consentStatus) {
                // User's consent status successfully updated.
                switch (consentStatus) {
                    case PERSONALIZED:
                        UserPreferences.setNpaState(consentStatus.ordinal());
                        setAdsStatus(getStoryPreferences().getAdsRemovedStatus());
                        consentReceived = true;
                        break;
                    case NON_PERSONALIZED:
                        UserPreferences.setNpaState(consentStatus.ordinal());
                        setAdsStatus(getStoryPreferences().getAdsRemovedStatus());
                        consentReceived = true;
                        break;
                    default:
                        if (ConsentInformation.getInstance(MainScreen.this).isRequestLocationInEeaOrUnknown()) {
                            showConsent();
                        } else {
                            setAdsStatus(getStoryPreferences().getAdsRemovedStatus());
                            consentReceived = true;
                        }
                        break;
                }
            }

            @Override
            public void onFailedToUpdateConsentInfo(String errorDescription) {
                // User's consent status failed to update.
                Log.d("###", "ads consent Error: " + errorDescription);
                consentReceived = true;
            }
        });
    }

    /**
     * Loads the consent form and shows it once loaded. Closing it stores the choice when one was
     * made and starts ads in every case; errors only set consentReceived.
     */
    public    void    showConsent()
    {
        URL privacyUrl = null;
        try {
            privacyUrl = new URL(getString(R.string.privacyPolicy));
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }
        if (privacyUrl != null) {
            form = new ConsentForm.Builder(MainScreen.this, privacyUrl)
                    .withListener(new ConsentFormListener() {
                        @Override
                        public void onConsentFormLoaded() {
                            try {
                                form.show();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            // Consent form loaded successfully.

                        }

                        @Override
                        public void onConsentFormOpened() {
                            // Consent form was displayed.
                        }

                        @Override
                        public void onConsentFormClosed(
                                ConsentStatus consentStatus, Boolean userPrefersAdFree) {
                            // Consent form was closed.
                            switch (consentStatus) {
                                case PERSONALIZED:
                                    UserPreferences.setNpaState(consentStatus.ordinal());
                                    setAdsStatus(getStoryPreferences().getAdsRemovedStatus());
                                    break;
                                case NON_PERSONALIZED:
                                    UserPreferences.setNpaState(consentStatus.ordinal());
                                    setAdsStatus(getStoryPreferences().getAdsRemovedStatus());
                                    break;
                                default:
                                    setAdsStatus(getStoryPreferences().getAdsRemovedStatus());
                                    break;
                            }
                            consentReceived = true;
                        }

                        @Override
                        public void onConsentFormError(String errorDescription) {
                            // Consent form error.
                            consentReceived = true;
                        }
                    })
                    .withPersonalizedAdsOption()
                    .withNonPersonalizedAdsOption()
                    .build();
            form.load();

        }
    }

    /**
     * Picks the banner height from the screen height in dp. Up to 400 dp it is 50 dp in portrait
     * and 32 dp in landscape, up to 720 dp it is 50 dp, and above that 90 dp. A 1920 px screen at
     * density 3 is 640 dp, so the height is 150 px.
     */
    private float getBannerAdHeight() {
        float hight = getResources().getDimension(R.dimen.add_layout_hight);
        float density = getResources().getDisplayMetrics().density;
        float dpHeight = getScreenHeight() / density;
        if (dpHeight <= 400) {
            if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                hight = 50 * density;
                Log.d("called", "called ORIENTATION_PORTRAIT");
            } else {
                hight = 32 * density;
                Log.d("called", "called ORIENTATION_LANDSCAPE");
            }
        } else if (dpHeight > 400 && dpHeight <= 720) {
            hight = 50 * density;
        } else if (dpHeight > 720) {
            hight = 90 * density;
        }
        Log.d("called", "called getBottomMarginForBannerAd   " + hight);
        return hight;
    }

    int getScreenHeight() {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        int height = displayMetrics.heightPixels;
        return height;
    }

    public  boolean    isConsentReceived()
    {
        return consentReceived;
    }

}
