package com.fendedex.kingdom.wordsearch;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;
import com.google.android.gms.appinvite.AppInviteInvitation;
import com.google.android.gms.appinvite.AppInviteReferral;
import com.google.example.games.basegameutils.BaseGameActivity;
import com.google.gson.JsonObject;
import com.fendedex.kingdom.wordsearch.contracts.Screen;
import com.fendedex.kingdom.wordsearch.firebase.notifications.Helper;
import com.fendedex.kingdom.wordsearch.gameutils.GameData;
import com.fendedex.kingdom.wordsearch.preferences.SharedPref;
import com.fendedex.kingdom.wordsearch.preferences.UserPreferences;
import com.fendedex.kingdom.wordsearch.screen.BlindPacksScreen;
import com.fendedex.kingdom.wordsearch.screen.HomeScreen;
import com.fendedex.kingdom.wordsearch.services.ServerInteraction;
import com.fendedex.kingdom.wordsearch.singletons.ScreenSwitchHandler;
import com.fendedex.kingdom.wordsearch.util.CommonMethods;
import com.fendedex.kingdom.wordsearch.util.CommonUtil;
import com.fendedex.kingdom.wordsearch.util.CommonUtil2;
import com.fendedex.kingdom.wordsearch.util.SwitchUtil;
import java.util.Locale;
import org.json.JSONException;
import org.json.JSONObject;

public class MainScreen extends BaseGameActivity {


    private int REQUEST_INVITE = 333;
    private RewardedVideoAd mRewardedVideoAd;

    /**
     * flowId is comma-separated. The first field picks the target and later fields are arguments
     * for that mode. The popup is hidden before the switch, even when the mode is unknown.
     * Example: "4,7, Game" gives mode "4", blind theme 7 and goToGame true.
     */
    private void handleGameFlowId(Intent intent, String flowId) {
        if (flowId != null) {
            // A flowId made only of commas splits to an empty array, so mode stays "" and the
            // switch falls to the default branch. Null does nothing at all.
            String[] flowParts = flowId.split(",");
            String mode = "";
            if (flowParts.length > 0) {
                mode = flowParts[0].trim();
            }
            Log.d("tag_deep_link", ":Id=" + flowId + ":mode=" + mode);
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
                    // With no second field the id stays 0, and switchToBlindTheme decides whether
                    // it is valid.
                    int blindTheme = 0;
                    if (flowParts.length > 1) {
                        blindTheme = CommonUtil2.parseInt(flowParts[1]);
                        Log.d("tag_deep_link", "BlindTheme:" + blindTheme);
                    }
                    boolean goToGame = false;
                    if (flowParts.length > 2) {
                        // The third field is trimmed and compared without case. Any other value
                        // opens the theme without entering the game.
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

    public void buildDeepLink(String deepLink) {
        String desc, imgLink, apn;
        desc = "Play WordSearch";
        imgLink = "http://assets.example:8080/docs/Android/wordsearchsimple/fb/hollywood.jpg";
        apn = getPackageName();
        Log.d("tag_deep_link", "DeepLink:" + deepLink);

        // The long link carries the target link, image, description, title and package name as
        // query parameters. The host comes from the dynamic_link_id resource.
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
                            // Only the returned short link is logged. A response without
                            // "shortLink" ends in the caught JSONException.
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
     * The popup is hidden, the exit-check flag cleared and the home view shown before routing.
     * Routing happens only on the home screen. notifType extras win, then daily notifications,
     * otherwise the last played theme resumes.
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
                switchToLastPlayedTheme(this);
            }
        }
    }

    private boolean isDeepLinkIntent(Intent intent) {
        String code = AppInviteReferral.getDeepLink(intent);
        // A null and an empty deep link both count as no deep link.
        boolean isValidCode = code != null && !code.isEmpty();
        if (!isValidCode) {
            Log.d("tag_deep_link", "isDeepLinkIntent:false");
        }
        return isValidCode;
    }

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
     * When action_flow is present it replaces extra_data as the action data. For big_img/big_txt a
     * non-empty flow takes precedence over the action. The click is logged for any notifType, even
     * one that is not handled.
     */
    private void switchToNotifTheme(Intent intent) {
        if (intent.hasExtra("notifType")) {
            String notifType = intent.getStringExtra("notifType");

            if (intent.hasExtra("notifId")) {
                cancelNotification(intent.getIntExtra("notifId", -1));
            }

            String action = intent.hasExtra("action") ? intent.getStringExtra("action") : null;
            String action_data = intent.hasExtra("extra_data") ? intent.getStringExtra("extra_data") : null;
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
                // A daily_quest notification ignores any extra data.
                handleNotifAction(action, null);

            } else if (notifType.equals("theme_complete")) {
                if (intent.hasExtra("themeId")) {
                    String themeId = intent.getStringExtra("themeId");
                    Log.d("tag_firebase", "Themeid:" + themeId);
                    if (action != null && !action.isEmpty()) {
                        // Only the "last_theme_game" action sets the switch-to-game flag, and it
                        // is set before the theme switch.
                        if (action.equals("last_theme_game")) {
                            UserPreferences.setSwitchToGame(this, true);
                        }
                    }
                    switchToLastThemeToComplete(themeId);
                }

            } else if (notifType.equals("reveal_word")) {
                Log.d("tag_firebase", "Main-NotifType-Reveal:");
                // The reveal flag is set before branching, so it applies whether the daily quest
                // or the last theme resumes.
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
        if (themeId != null && !themeId.isEmpty()) {
            // Examples: "21:12,5" opens dynamic story "5", "21:3, 8" opens static story "8" after
            // the trim, and "17:4" opens blind theme 4. Other prefixes, or missing parts, do
            // nothing.
            String[] themeIdArr = themeId.split(":");
            if (themeIdArr.length > 0) {
                if (CommonUtil2.parseInt(themeIdArr[0]) == 21) {
                    if (themeIdArr.length > 1) {
                        String[] idParts = themeIdArr[1].split(",");
                        if (idParts.length > 1) {
                            if (CommonUtil2.parseInt(idParts[0]) == 12) {
                                final int theme = CommonUtil2.parseInt(idParts[1]);
                                // Posting defers the switch until after the current message on
                                // this thread's looper, instead of running it inline.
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

    private void handleNotifAction(String notifAction, String actionData) {
        Log.d("tag_firebase", "Action :" + notifAction);
        if (notifAction != null && !notifAction.isEmpty()) {

            switch (notifAction) {
                case "custom_popup":
                    String msg = null, title = null, action = null, btnTxt = null, noBtnTxt = null, imgUrl = null;
                    if (actionData != null && !actionData.isEmpty()) {
                        // Fields are "##"-separated in this order: title, message, button text,
                        // action, no-button text, image URL. Only the first three are trimmed, and
                        // missing trailing fields stay null. Example: "Hi##Play##Go" sets title,
                        // msg and btnTxt, and the rest stay null.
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
                    // The dialog is shown even when actionData is null or empty, with every field
                    // null.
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

                case "daily_game":
                    // daily_game is acted on only when a current screen exists and it is the home
                    // screen.
                    Screen currScreen = ScreenSwitchHandler.getInstance().getCurrentScreen();
                    if (currScreen != null && CommonMethods.isHomeScreen()) {
                        switchToDailyQuest();
                    }
                    break;
            }
        }
    }

    /**
     * -1 is the getIntExtra default used by callers when notifId is missing, so it means "no id"
     * and nothing is cancelled.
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
     * Does nothing without a current screen. The popup is hidden even when the current screen is
     * not home, but the quest starts only on home.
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

    private void initRewardedAds() {
        mRewardedVideoAd = MobileAds.getRewardedVideoAdInstance(this);
        loadRewardedVideoAd();
    }

    /**
     * This requires initRewardedAds to have run, since mRewardedVideoAd is used without a null
     * check. A load is requested only when no ad is ready.
     */
    private void loadRewardedVideoAd() {
        if (!mRewardedVideoAd.isLoaded()) {
            mRewardedVideoAd.loadAd(getResources().getString(R.string.rewarded_video_ad_unit_id),
                    getAdRequest());
        }
    }

    /**
     * Does nothing if initRewardedAds has not created the ad instance.
     */
    public void showRewardedVideo(final HomeScreen.Callback callback) {
        if (mRewardedVideoAd != null) {
            // The listener is replaced on every call, so only the latest caller's callback is
            // notified. When no ad is loaded, the callback is not called; a reload is only
            // requested.
            mRewardedVideoAd.setRewardedVideoAdListener(getRewardedAdListener(callback));
            if (mRewardedVideoAd.isLoaded()) {
                mRewardedVideoAd.show();
            } else {
                showAdToast("RewardedVideoAd-not-yet-loaded");
                loadRewardedVideoAd();
            }
        }
    }

    private RewardedVideoAdListener getRewardedAdListener(final HomeScreen.Callback callback) {
        RewardedVideoAdListener rewardedVideoAdListener = new RewardedVideoAdListener() {

            @Override
            public void onRewardedVideoAdClosed() {
                // Reload as soon as an ad closes so the next show can find one ready.
                loadRewardedVideoAd();
                showAdToast("onRewardedVideoAdClosed");
            }

            @Override
            public void onRewarded(RewardItem rewardItem) {
                if (callback != null) {
                    callback.onSuccess("onRewardSuccess");
                }
                // Locale.ENGLISH keeps the formatted amount in ASCII digits on any device locale.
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

    public boolean isRewardedVideoAdLoaded() {
        if (mRewardedVideoAd != null) {
            // This installs a listener with no callback, so a callback set earlier by
            // showRewardedVideo gets no more reward or failure events.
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

    private boolean checkDailyLast(Context context) {
        boolean isDailyLast = false;
        // The daily quest counts as last played only when its flag is set and its play state is
        // not 2.
        if (SharedPref.getLastPlayedDailyQuest(context) && SharedPref.getDailyQuestPlayState(context)
                != 2) {
            Log.d("tag_game_flow", "Last Theme-daily");
            isDailyLast = true;
        }
        return isDailyLast;
    }

    /**
     * The last theme is stored as "<mode>:<id>". If either part parses to -1 the switch is
     * skipped, even for mode 4, which does not use the id. Example: "3:14" posts a switch to
     * dynamic story "14".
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
     * A valid, uncompleted theme opens directly, hiding the popup and optionally setting the
     * switch-to-game flag. Otherwise the blind pack list opens and the game flag is left
     * untouched.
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
}
