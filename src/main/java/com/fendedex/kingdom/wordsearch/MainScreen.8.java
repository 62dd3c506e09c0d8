package com.fendedex.kingdom.wordsearch;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.NativeAppInstallAd;
import com.google.android.gms.ads.formats.NativeAppInstallAdView;
import com.google.android.gms.ads.formats.NativeContentAd;
import com.google.android.gms.ads.formats.NativeContentAdView;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.games.Games;
import com.google.example.games.basegameutils.BaseGameActivity;
import com.fendedex.kingdom.wordsearch.dialogs.CustomNotificationDialog;
import com.fendedex.kingdom.wordsearch.dialogs.CustomProgressDialog;
import com.fendedex.kingdom.wordsearch.dialogs.WhatsNewDialog;
import com.fendedex.kingdom.wordsearch.fragments.BlindModeFragment;
import com.fendedex.kingdom.wordsearch.fragments.LeftDrawerFragment;
import com.fendedex.kingdom.wordsearch.fragments.StoryModeFragment;
import com.fendedex.kingdom.wordsearch.preferences.SharedPref;
import com.fendedex.kingdom.wordsearch.preferences.StoryPreferences;
import com.fendedex.kingdom.wordsearch.preferences.UserPreferences;
import com.fendedex.kingdom.wordsearch.screen.HomeScreen;
import com.fendedex.kingdom.wordsearch.services.ServerInteraction;
import com.fendedex.kingdom.wordsearch.singletons.ScreenSwitchHandler;
import com.fendedex.kingdom.wordsearch.util.CommonMethods;
import com.fendedex.kingdom.wordsearch.util.LogHelper;
import com.fendedex.kingdom.wordsearch.utilities.HintAnimationScreen;

import norraria.facebookdemo.FacebookHandler;
import norraria.listeners.GetUserInfoListener;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Main activity built on BaseGameActivity. It owns the progress dialog, hint overlay, click
 * gating, Facebook friend sync, and native and rewarded ads.
 */
public class MainScreen extends BaseGameActivity {

    static final String LOG_TAG = MainScreen.class.getSimpleName();

    /**
     * clickable gates taps during transitions. isInintPosSet records whether initX and initY hold
     * the hint text's cached position.
     */
    private boolean clickable = true, isInintPosSet = false;
    public boolean nativeListAdLoaded, nativeSquareAdLoaded;
    private float initX, initY;

    private CustomProgressDialog progressDialog;

    private boolean downloadingDailyPuzzle;

    private BroadcastReceiver updateStoriesReceiver;
    private StoryPreferences storyPreferences;
    private FacebookHandler facebookHandler;
    private RewardedVideoAd mRewardedVideoAd;
    AdView adView;

    private NativeAppInstallAd appInstallAdsRect, appInstallAdsSquare;

    private NativeContentAd contentAdsRect, contentAdsSquare;

    public boolean isDownloadingDailyPuzzle() {
        return downloadingDailyPuzzle;
    }

    public void setDownloadingDailyPuzzle(boolean downloadingDailyPuzzle) {
        this.downloadingDailyPuzzle = downloadingDailyPuzzle;
    }

    /**
     * Events are only counted while signed in to game services; otherwise they are dropped.
     */
    public void submitEvent(String event) {
        if (isSignedIn()) {
            Games.Events.increment(getApiClient(), event, 1);
        }
    }

    public void submitDailyQuest() {
        submitEvent(getResources().getString(R.string.dailyQuest_event));
    }

    public void showProgress() {
        if (progressDialog == null) {
            progressDialog = new CustomProgressDialog(this, R.drawable.loading_animated);
            progressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    // Cancelling only matters during a daily puzzle download. It clears that flag
                    // and locks the dialog again.
                    if (isDownloadingDailyPuzzle()) {
                        setDownloadingDailyPuzzle(false);
                        setProgressCancelable(false);
                    }
                }
            });
        }
        // Every show resets the dialog to non-cancelable. Callers must call
        // setProgressCancelable(true) afterwards to allow cancelling.
        progressDialog.setCancelable(false);

        // Showing a dialog on a finishing activity would fail, so the dialog is only shown while
        // the activity is alive.
        if (!isFinishing())
            progressDialog.show();
    }

    public void hideProgress() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /**
     * Requires showProgress to have run at least once, because the dialog is created lazily there.
     */
    public void setProgressCancelable(boolean state) {
        progressDialog.setCancelable(state);
    }

    /**
     * Same precondition as setProgressCancelable: progressDialog is null until the first
     * showProgress.
     */
    public boolean isProgressShowing() {
        return progressDialog.isShowing();
    }

    /**
     * The purchase status is written before all preferences are saved, so the save includes it.
     */
    public void onThemePurchased(String sku) {
        upDateThemesStatus(sku, true);

        // save all the data
        SharedPref.saveAllSharedPrefValue(this);
    }

    public void upDateThemesStatus(String themeSKU, boolean status) {
        storyPreferences.setThemePurchaseStatus(themeSKU, status);
        // Blind mode themes are only refreshed when that fragment instance exists.
        if (BlindModeFragment.getInstance() != null) {
            BlindModeFragment.getInstance().refreshBlindthemes();
        }
    }

    public void showHint(final View view, final String text, final HintAnimationScreen.OnAnimationFinishedListener onAnimationFinishedListener) {
        final LinearLayout parent = (LinearLayout) findViewById(R.id.parent_hint_screen);
        final TextView textView = (TextView) findViewById(R.id.view_hint_screen);
        textView.setText(text);
        // After the first hint, the text is moved back to its cached resting position so later
        // hints start from the same spot.
        if (isInintPosSet) {
            textView.setX(initX);
            textView.setY(initY);
        }
        textView.setVisibility(View.VISIBLE);
        parent.setVisibility(View.VISIBLE);
        int[] startingPositions = new int[2];
        view.getLocationInWindow(startingPositions);
        LogHelper.i("startPositions destView", startingPositions[0] + "," + startingPositions[1]);

        // The start point is shifted left by a quarter of the hint image size. With a 48 px size
        // the start x moves 12 px left.
        final HintAnimationScreen hintAnimationScreen = new HintAnimationScreen(MainScreen.this, startingPositions[0] - getResources().getDimension(R.dimen.hint_image_size) / 4.0f, startingPositions[1]);
        hintAnimationScreen.setAnimationFinishedListener(new HintAnimationScreen.OnAnimationFinishedListener() {
            @Override
            public void onAnimationFinished() {
                // Waits 200 ms after the hint animation ends before hiding the overlay and
                // notifying the caller.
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
                                // Caches the text position only once, after its first zoom
                                // animation has settled.
                                if (!isInintPosSet) {
                                    isInintPosSet = true;
                                    initX = textView.getX();
                                    initY = textView.getY();
                                }
                                // The hint animation only runs while screen 2 is current, checked
                                // again after the 200 ms delay.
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

        // Only screen 2 gets the zoom animation. On other screens the text appears without it, and
        // the follow-up hint animation is not started.
        if (CommonMethods.isScreen(2)) {
            textView.setAnimation(animation);
        }
        // HintTextPos was read before the animation ran, so this logs the pre-animation position.
        LogHelper.i("startPositions", HintTextPos[0] + "," + HintTextPos[1]);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Immersive sticky mode needs API 19. The flags are reapplied whenever focus returns, for
        // example after a dialog closes.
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
     * Always blocks clicks at once. Only a true argument schedules the unblock 1000 ms later;
     * false leaves clicks blocked until such a call.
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

    public void showNanoTailsDialog() {
        String title = getResources().getString(R.string.nano_tales_dialog_header);
        String content = getResources().getString(R.string.nano_tales_dialog_content);
        String bottomMsg = getResources().getString(R.string.nano_tales_dialog_bottom_content);

        WhatsNewDialog nanoTailsDlg = new WhatsNewDialog(this, title,
                R.drawable.lil_tail_circle, content, 19, "TRY IT NOW!");
        nanoTailsDlg.setBottomContent(bottomMsg);
        nanoTailsDlg.setTabToSlide(2);
        // The dialog is built every time but only shown, and marked as shown, on the home screen.
        if (CommonMethods.isHomeScreen()) {
            UserPreferences.setNanoTailsDialogShown(this, true);
            nanoTailsDlg.show();
        }
    }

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

        // Play forwards the notification action with a null second argument; cancel just closes.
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
        if (intent != null) {
            try {
                super.startActivityForResult(intent,requestCode);
            } catch (Exception e) {
                LogHelper.e("MainScreen", "Exception while starting activity for result");
            }
        }

    }

    /**
     * Only creates the receiver; registering it is left to the caller.
     */
    private void initBroadcastReceiver() {
        updateStoriesReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Only acts when the sender reports that all stories finished downloading.
                if (intent != null) {
                    boolean isSuccess = intent.getBooleanExtra("all_stories_downloaded", false);
                    if (isSuccess) {
                        StoryModeFragment storyFragment = StoryModeFragment.getInstance();
                        if (storyFragment != null) {
                            // Both pack lists are reloaded before the dialog so the home screen
                            // reflects the new stories.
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

    private void updateUserFBFriendsData() {
        if (facebookHandler != null && facebookHandler.isFacebookLogin()) {
            facebookHandler.getUserBasicInfo(new GetUserInfoListener() {
                @Override
                public void onSuccess(JSONObject userInfo) {
                    try {
                        // opt gives null when the profile has no email, so the server call may
                        // receive a null email.
                        String email = (String) userInfo.opt("email");
                        JSONObject friendsObj = null;
                        if (userInfo.has("friends")) {
                            friendsObj = userInfo.getJSONObject("friends");
                        }

                        // A non-empty friends object without a "data" array throws JSONException,
                        // which the catch below absorbs, so nothing is sent.
                        if (friendsObj != null && friendsObj.length() > 0) {
                            JSONArray friendsArray = friendsObj.getJSONArray("data");
                            // Builds a comma-joined id list, e.g. ids 11, 22 and 33 give
                            // "11,22,33" and totalFriends 3.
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

                            // Uploads only when the friend count has grown or no sync has ever
                            // succeeded. The new count is saved before the upload, so a drop in
                            // friends never triggers one.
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

    /**
     * Both login states refresh the drawer's Facebook info, but only on screen 1 with the drawer
     * instance present.
     */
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

    public void registerNetworkReceiver() {
        IntentFilter intentFilter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
        registerReceiver(networkReceiver, intentFilter);
    }

    /**
     * Unregistering a receiver that was never registered throws, so the failure is caught and
     * logged.
     */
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
     * Destroys and drops every held native ad and clears both loaded flags. The display methods
     * then do nothing until a new load succeeds.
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
     * Prefers the square app-install ad over the square content ad. If neither is held, the card
     * keeps its current content.
     */
    public void displayAdvanceAd(final LinearLayout cardView) {

        if (appInstallAdsSquare != null) {

            NativeAppInstallAdView adView = (NativeAppInstallAdView) getLayoutInflater()
                    .inflate(R.layout.native_install_square_ads, null);
            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            adView.setLayoutParams(params);
            populateAppInstallAdViewSquare(appInstallAdsSquare, adView);
            // Clears the card first so it never holds more than one ad view.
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
     * Same order as displayAdvanceAd, but for the rect ads loaded under the home rect unit id.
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
     * Starts two independent loads. The home rect unit fills the rect fields and
     * nativeListAdLoaded, and the story square unit fills the square fields and
     * nativeSquareAdLoaded.
     */
    private void loadNativeAdvancedAd() {
        //rect ads
        AdLoader adLoaderRectAds = new AdLoader.Builder(this, getResources().getString(R.string.native_ad_home_rect_unit_id))
                .forAppInstallAd(new NativeAppInstallAd.OnAppInstallAdLoadedListener() {
                    @Override
                    public void onAppInstallAdLoaded(NativeAppInstallAd appInstallAd) {
                        // Each success replaces the held ad of that slot and asks the UI to
                        // redraw.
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
                        // A failure clears the loaded flag but keeps any ad already held, so the
                        // display methods can still show it.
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
}
