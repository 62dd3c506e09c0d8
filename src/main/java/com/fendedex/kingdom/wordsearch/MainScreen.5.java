package com.fendedex.kingdom.wordsearch;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.telsalix.BswShopSdk;
import com.telsalix.billing.utill.IabHelper;
import com.telsalix.structure.GetPrice;
import com.telsalix.structure.ShopData;
import com.facebook.FacebookException;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.games.Games;
import com.google.example.games.basegameutils.BaseGameActivity;
import com.fendedex.kingdom.wordsearch.contracts.PurchaseResponse;
import com.fendedex.kingdom.wordsearch.dialogs.BuyHintDialog;
import com.fendedex.kingdom.wordsearch.dialogs.ChallengeFriendsDialog;
import com.fendedex.kingdom.wordsearch.dialogs.FbSyncProgressPopup;
import com.fendedex.kingdom.wordsearch.dialogs.TellYourFriendsDialog;
import com.fendedex.kingdom.wordsearch.preferences.SharedPref;
import com.fendedex.kingdom.wordsearch.preferences.StoryPreferences;
import com.fendedex.kingdom.wordsearch.screen.HomeScreen;
import com.fendedex.kingdom.wordsearch.services.ServerInteraction;
import com.fendedex.kingdom.wordsearch.singletons.CustomToast;
import com.fendedex.kingdom.wordsearch.singletons.ScreenSwitchHandler;
import com.fendedex.kingdom.wordsearch.util.CommonMethods;
import com.fendedex.kingdom.wordsearch.util.CommonUtil;
import com.fendedex.kingdom.wordsearch.util.CommonUtil2;
import com.fendedex.kingdom.wordsearch.util.InAppHandler;
import com.fendedex.kingdom.wordsearch.util.LogHelper;
import com.fendedex.kingdom.wordsearch.util.SoundHandling;
import com.fendedex.kingdom.wordsearch.utilities.HandleTracking;

import norraria.facebookdemo.FacebookHandler;
import norraria.listeners.ShareListener;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Random;

public class MainScreen extends BaseGameActivity {
    static final String LOG_TAG = MainScreen.class.getSimpleName();
    IabHelper mHelper;
    FbSyncProgressPopup fbSyncProgressPopup;
    AdView adView;
    AdView exit_rectangular_adView;
    private InterstitialAd interstitial;
    private InterstitialAd exit_interstitial;
    private Boolean buyHintDialogVisible = false;
    private String currEncSku;
    private StoryPreferences storyPreferences;

    private TellYourFriendsDialog tellYourFriendsDialog;

    private FacebookHandler facebookHandler;

    private BswShopSdk bswShopSdk;

    private BuyHintDialog hintBuyDialog;

    private boolean isHomeScreen() {
        boolean result = false;
        ScreenSwitchHandler handler = ScreenSwitchHandler.getInstance();
        if (handler.getCurrentScreenID() == 1)
            result = true;
        return result;
    }

    public void submitScore(int score) {
        // The score is sent only when signed in, and any failure is only printed. getGlobalScore
        // runs in every case.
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


    public void buyHints(String skuId) {
        // These callbacks only log the result; no hints are credited here.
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

    public void buyNonConsumable(final String sku) {
        PurchaseResponse response = new PurchaseResponse() {
            @Override
            public void onSuccess(String sku) {
                // "remove_ads" only turns ads off; "buy_50_no_ad" turns ads off and also credits
                // hints; every other sku only credits hints. Preferences are saved in each case.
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
     * The removed flag is saved before any ad views change. The home screen's top ads are switched
     * only when it is the current screen.
     */
    public void setAdsStatus(boolean removed) {
        getStoryPreferences().setAdsRemovedStatus(removed);
        if (removed) {
            removeAds();
        } else {
            initializeAds();
        }
        ScreenSwitchHandler handler = ScreenSwitchHandler.getInstance();
        // Screen ID 1 is the home screen, which the cast below depends on.
        if (handler.getCurrentScreenID() == 1) {
            ((HomeScreen) handler.getCurrentScreen()).showAdsAtTop(!removed);
        }
    }

    /**
     * Each AdView is destroyed before it is detached from its layout, and both layouts are hidden.
     * The interstitial references are dropped along with the video and advance ads.
     */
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
        interstitial = null;
        exit_interstitial = null;
        removeVideoAds();
        removeAdvanceAdView();
        refreshAdUI(false);
    }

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
            // A share credits hints only while today's count is below the daily cap, and the
            // stored count is raised by one each time. With a cap of 3 and a count of 2 the share
            // is credited and 3 is stored; the next share that day adds nothing.
            LogHelper.e("Hint Purchase", "Share Successful");
            int count = getTodayShareCount();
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
            // Any sku not listed above goes into the purchase sequence under its own name, while
            // updateHintPurchased receives currEncSku.
            CommonUtil.addPurchaseInSequence(this, sku);
            updateHintPurchased(currEncSku);
        }

        // All preference values are saved before the hint total is saved on its own, and both
        // happen before the event log and the counter refresh.
        SharedPref.saveAllSharedPrefValue(MainScreen.this);

        SharedPref.saveTotalHints(MainScreen.this, SharedPref.total_hint);
        if (sku.equals("gift")){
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
            // Every sku without its own case, including "Hint", is tracked under the "Gifting"
            // category.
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
        int count = 0;
        String temp = storyPreferences.getTodaysShareCount();
        Calendar cal = Calendar.getInstance();
        Date date = cal.getTime();
        String d = (String) android.text.format.DateFormat.format("dd.MM.yy", date);
        if (!temp.equals("new")) {
            String split[] = temp.split("_");
            // A count is used only when its date prefix matches today's "dd.MM.yy" string, so a
            // count saved on an earlier day reads as 0 and the cap starts again each day.
            if (d.equals(split[0]))
                count = CommonUtil2.parseInt(split[1]);
        }
        return count;
    }

    public void showHints() {
        // Screen 2 shows the hint total in two views and screen 1 shows it in one. On any other
        // screen the total is only saved.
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
        // getActiveNetworkInfo returns null when there is no active network, which counts as
        // offline.
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    /**
     * Nothing opens while offline, while the dialog is already visible, or when the shop SDK has
     * no shop data.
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
        // Each shop image is downloaded to disk ahead of time so the dialog does not have to fetch
        // it when it opens.
        for (int i = 0; i < shopDatas.length; i++) {
            String imgUrl = shopDatas[i].getImageUrl();
            Log.d("tag_shop_sdk", "Img url=" + imgUrl);
            CommonMethods.preDownloadImageToDisk(this, imgUrl);
        }
    }

    /**
     * Returns true only when every shop item already has a non-empty price. Otherwise the missing
     * skus are requested in one call and the dialog list is refreshed when they arrive.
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

    public void showBuyHintDialog(List<ShopData> shopDataList) {
        {
            // The dialog is created once and reused; its listeners are set again on every showing.
            if (hintBuyDialog == null)
                hintBuyDialog = new BuyHintDialog(this);
            // Cleared again by the cancel and dismiss listeners, which keeps buyHintDialog from
            // opening a second copy.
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
                    SoundHandling.dialogEnterAndExit(MainScreen.this);
                    buyHintDialogVisible = false;
                    // When the dialog closes without an item being chosen, the free-share offer
                    // appears if today's share cap is not yet reached; otherwise the Facebook sync
                    // popup appears.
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
                    // Cleared after each dismiss so the next showing of the reused dialog starts
                    // with no item marked as clicked.
                    hintBuyDialog.itemclicked=false;
                }
            });
            hintBuyDialog.show(shopDataList, buyHintDialogListener);
            // Prices may still be missing when the dialog opens; any that arrive later refresh the
            // open dialog's list.
            fetchedAllPrices();
        }
    }

    public void showChallengeFriendsDialog(ArrayList<String> nanoStories, ChallengeFriendsDialog.OnChallengeDialogDismissListener dismissListener) {
        ChallengeFriendsDialog dialog = new ChallengeFriendsDialog(this, nanoStories);
        dialog.setOnDismissListener(dismissListener);
        dialog.show();
    }

    private void handleSkuPurchase(ShopData shopData) {
        // Non-consumable skus go through buyNonConsumable, which handles removing ads; all other
        // skus are bought as hints.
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
            // The message variant is a random index from 0 to 4. Nothing new is shown while the
            // dialog is already open.
            tellYourFriendsDialog.showDialog(currLevel, new Random().nextInt(5), themeName);
        }
    }

    public void showSyncWithFBDialog(final DialogInterface.OnDismissListener onDismissListener) {
        // Shown only when the stored user type is not "player". A null listener leaves any
        // listener set earlier in place, and the popup is not shown twice.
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

    public void showFacebookShareDialog() {
        ShareListener shareListener = new ShareListener() {
            @Override
            public void onShareSuccess() {
                // Hints are credited only after a successful share. The sync popup follows
                // success, cancel and error alike.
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

    public void shareOnFacebook(String title, String description, String contentUrl, String imgUrl, ShareListener shareListener) {
        // Does nothing while the activity is finishing or before the Facebook handler exists. The
        // image variant is used only with a non-empty image URL.
        if (!isFinishing() && facebookHandler != null) {
            if (imgUrl != null && !imgUrl.isEmpty()) {
                facebookHandler.sharelinkAndImageUrlByDialog(shareListener, title, description, contentUrl, imgUrl);
            } else {
                facebookHandler.sharelinkByDialog(shareListener, title, description, contentUrl);
            }
        }
    }

    /**
     * Share results here are only logged and grant no hints.
     */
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

}
