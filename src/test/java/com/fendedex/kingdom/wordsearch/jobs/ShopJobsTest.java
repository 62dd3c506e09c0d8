package com.fendedex.kingdom.wordsearch.jobs;

import static com.fendedex.kingdom.wordsearch.AppDriver.awaitDialog;
import static com.fendedex.kingdom.wordsearch.AppDriver.findAllWords;
import static com.fendedex.kingdom.wordsearch.AppDriver.run;
import static com.fendedex.kingdom.wordsearch.AppDriver.text;
import static com.fendedex.kingdom.wordsearch.AppDriver.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.facebook.internal.NativeProtocol;
import com.fendedex.kingdom.wordsearch.AppDriver;
import com.fendedex.kingdom.wordsearch.MainScreen;
import com.fendedex.kingdom.wordsearch.R;
import com.fendedex.kingdom.wordsearch.dialogs.BuyHintDialog;
import com.fendedex.kingdom.wordsearch.dialogs.FbSyncProgressPopup;
import com.fendedex.kingdom.wordsearch.dialogs.LevelUpDialog;
import com.fendedex.kingdom.wordsearch.dialogs.TellYourFriendsDialog;
import com.fendedex.kingdom.wordsearch.dialogs.ThemeFinishedDialog;
import com.fendedex.kingdom.wordsearch.gameutils.GameData;
import com.fendedex.kingdom.wordsearch.preferences.SharedPref;
import com.fendedex.kingdom.wordsearch.preferences.UserPreferences;
import com.fendedex.kingdom.wordsearch.screen.GameScreen;
import com.fendedex.kingdom.wordsearch.singletons.ScreenSwitchHandler;
import com.fendedex.kingdom.wordsearch.util.CommonUtil;
import com.google.ads.consent.ConsentStatus;
import com.google.android.gms.ads.AdView;
import com.telsalix.billing.utill.IabHelper;
import com.telsalix.billing.utill.IabResult;
import com.telsalix.billing.utill.Inventory;
import com.telsalix.billing.utill.Purchase;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import standin.server.StandInServer;

/**
 * Hints, the shop, purchases and ads from the program's start, the way a
 * user reaches them. The billing stand-in answers unpaid; only markPurchasedForTest makes a
 * purchase. The server stand-in answers with stubs/standin/files (config/wssconfig.properties:
 * ei=3, goi=2, fbsharehints=3, totalVideoRewards=5, timeForVideos=60; shop/shop_1.json).
 */
@RunWith(RobolectricTestRunner.class)
public class ShopJobsTest {

    private static final List<String> SKUS = Arrays.asList("hints_big_pack", "hint_10", "hints_30", "hints_50",
            "buy_50_no_ad", "remove_ads", "buy_theme_places", "buy_theme_school");

    private final Random random = GameData.random;

    @Before
    public void setUp() {
        AppDriver.freshInstall();
    }

    /** Takes back what a test marked as bought (the billing stand-in keeps it for the JVM). */
    @After
    public void consumeMarkedPurchases() throws Exception {
        GameData.random = random;
        final IabHelper helper = new IabHelper(RuntimeEnvironment.getApplication(), "");
        helper.queryInventoryAsync(new IabHelper.QueryInventoryFinishedListener() {
            @Override
            public void onQueryInventoryFinished(IabResult result, Inventory inventory) {
                for (String sku : SKUS) {
                    Purchase purchase = inventory.getPurchase(sku);
                    if (purchase != null) {
                        try {
                            helper.consumeAsync(purchase, new IabHelper.OnConsumeFinishedListener() {
                                @Override
                                public void onConsumeFinished(Purchase purchase, IabResult result) {
                                }
                            });
                        } catch (Exception e) {
                            throw new IllegalStateException(e);
                        }
                    }
                }
            }
        });
        AppDriver.settle(100);
    }

    /** The bulb circles an unfound word's first letter and the count drops; none left opens the shop. */
    @Test
    public void hintCirclesFirstLetterOfUnfoundWordAndNoneLeftOpensShop() {
        MainScreen main = AppDriver.launch();
        openBlindGame(main, "Hollywood");
        assertTrue(ScreenSwitchHandler.getInstance().getCurrentScreen() instanceof GameScreen);

        // A guest down to the last hint.
        CommonUtil.clearBasicGameStats(main);
        CommonUtil.addHints(main, 1);
        List<String> unhinted = new ArrayList<>(GameData.gameWordListHint);
        ViewGroup grid = main.findViewById(R.id.mainLayout);
        Map<TextView, Drawable> before = new HashMap<>();
        for (TextView cell : cells(grid)) {
            before.put(cell, cell.getBackground());
        }

        main.findViewById(R.id.hint).performClick();
        AppDriver.settle(500);

        List<String> hinted = new ArrayList<>(unhinted);
        hinted.removeAll(GameData.gameWordListHint);
        assertEquals(1, hinted.size());
        List<String> circled = new ArrayList<>();
        for (TextView cell : cells(grid)) {
            if (cell.getBackground() != before.get(cell)) {
                circled.add(cell.getText().toString());
            }
        }
        assertEquals(Arrays.asList(hinted.get(0).substring(0, 1)), circled);
        assertEquals(0, SharedPref.getTotalHints(main));
        assertEquals("0", text(main, R.id.numbers_of_hint));
        assertEquals(0, AppDriver.serverHints(main));
        assertFalse(ShadowDialog.getLatestDialog() instanceof BuyHintDialog);

        main.findViewById(R.id.hint).performClick();
        AppDriver.settle(500);
        assertTrue(ShadowDialog.getLatestDialog() instanceof BuyHintDialog);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(0, SharedPref.getTotalHints(main));
        assertEquals(unhinted.size() - 1, GameData.gameWordListHint.size());
    }

    /** The video icon plays a video and reveals a word on return, as often as the server's allowance lets. */
    @Test
    public void videoIconRevealsWordOnReturnUpToServersAllowance() {
        MainScreen main = AppDriver.launch();
        // The server's allowance (wssconfig.properties) has reached the app.
        assertTrue(AppDriver.settleUntil(() -> SharedPref.getTimeForVideos(main) == 60, 20000));
        // A guest with one hint who played six games before; the guests' 70 % draw comes out yes.
        CommonUtil.clearBasicGameStats(main);
        CommonUtil.addHints(main, 1);
        // The hour's window opens now, so the game's video timer never resets the count on its ticks.
        SharedPref.setLastRewardTime(main, System.currentTimeMillis());
        SharedPref.TOTAL_GAME_COUNT = 6;
        SharedPref.saveAllSharedPrefValue(main);
        GameData.random = new Random() {
            @Override
            public int nextInt(int bound) {
                return 0;
            }
        };
        openBlindGame(main, "Hollywood");
        View video = main.findViewById(R.id.video_btn);
        assertEquals(View.VISIBLE, video.getVisibility());

        // The server allows five videos an hour (totalVideoRewards=5, timeForVideos=60).
        for (int watched = 1; watched <= 5; watched++) {
            int unrevealed = GameData.gameWordListHint.size();
            video.performClick();
            AppDriver.settle(200);
            AppDriver.leaveAndReturn();
            run(1100);
            assertEquals("A word has been revealed.", toast());
            assertEquals(unrevealed - 1, GameData.gameWordListHint.size());
            assertEquals(watched, SharedPref.getCurrVideoRewards(main));
        }
        assertEquals(1, SharedPref.getTotalHints(main));
        assertTrue(AppDriver.logged(main, "Hint_Earned", "Watch Video"));

        int unrevealed = GameData.gameWordListHint.size();
        video.performClick();
        AppDriver.settle(300);
        assertEquals("Can't Watch Video Now!", toast());
        assertEquals(unrevealed, GameData.gameWordListHint.size());
    }

    /** Every tenth game of a session gives a hint, which is kept and synced. */
    @Test
    public void tenthGameGivesOneHintKeptAndSynced() {
        MainScreen main = AppDriver.launch();
        int hints = SharedPref.getTotalHints(main);
        String[] packs = {"Hollywood", "Halloween", "Christmas", "Brands"};
        openBlindPacks(main);
        for (int game = 0; game < 9; game++) {
            if (game % 3 == 0) {
                openPack(main, packs[game / 3]);
            }
            findAllWords(main);
            awaitDialog(LevelUpDialog.class);
            assertEquals(hints, SharedPref.getTotalHints(main));
            closeLevelUp(main);
            if (game % 3 == 2) {
                closeThemeFinished(main);
            }
        }
        openPack(main, packs[3]);
        findAllWords(main);
        awaitDialog(LevelUpDialog.class);
        assertEquals(hints + 1, SharedPref.getTotalHints(main));
        assertEquals(hints + 1, AppDriver.serverHints(main));
        assertTrue(AppDriver.logged(main, "Hint_Earned", "10 Games Completed"));
        LevelUpDialog levelUp = (LevelUpDialog) ShadowDialog.getLatestDialog();
        assertEquals(View.VISIBLE, levelUp.findViewById(R.id.hint_reward_parent_level_up).getVisibility());
        closeLevelUp(main);
        assertEquals(String.valueOf(hints + 1), text(main, R.id.numbers_of_hint));
    }

    /** Billing is set up at start; unpaid nothing is restored, and what was bought is restored at the next start. */
    @Test
    public void startUpRestoresNothingUnpaidAndRestoresWhatWasBought() {
        MainScreen main = AppDriver.launch();
        int hints = SharedPref.getTotalHints(main);
        assertBannerShown(main);
        openBlindPacks(main);
        RecyclerView packs = main.findViewById(R.id.recycler_view_blind_screen);
        assertEquals(View.VISIBLE, tile(main, packs, "School").findViewById(R.id.locked_layout).getVisibility());
        assertEquals(View.VISIBLE, tile(main, packs, "Places").findViewById(R.id.locked_layout).getVisibility());

        // Bought on another device: the store owns them at the next start.
        IabHelper.markPurchasedForTest("remove_ads");
        IabHelper.markPurchasedForTest("buy_theme_school");
        IabHelper.markPurchasedForTest("hints_50");
        AppDriver.close();
        main = AppDriver.launch();

        assertEquals(View.GONE, main.findViewById(R.id.adLayout).getVisibility());
        assertEquals(hints + 50, SharedPref.getTotalHints(main));
        assertEquals(hints + 50, AppDriver.serverHints(main));
        openBlindPacks(main);
        packs = main.findViewById(R.id.recycler_view_blind_screen);
        assertEquals(View.GONE, tile(main, packs, "School").findViewById(R.id.locked_layout).getVisibility());
        assertEquals(View.VISIBLE, tile(main, packs, "Places").findViewById(R.id.locked_layout).getVisibility());
    }

    /** The shop lists the shop's items with prices; unpaid credits nothing, a marked purchase credits after the server. */
    @Test
    public void shopListsItemsWithPricesAndCreditsOnlyAMarkedPurchase() {
        MainScreen main = AppDriver.launch();
        int hints = SharedPref.getTotalHints(main);
        int purchases = (Integer) server(main).get("purchases");

        Dialog shop = openShop(main);
        // The shop stand-in's items, top to bottom.
        assertEquals(Arrays.asList("$1.49", "$3.99", "$2.99", "$9.99", "$2.99", "$2.99"), prices(shop));

        clickShopItem(shop, 1);
        AppDriver.settle(1000);
        assertFalse(shop.isShowing());
        assertEquals("Purchase Failed!", toast());
        assertEquals(hints, SharedPref.getTotalHints(main));

        IabHelper.markPurchasedForTest("hints_50");
        shop = openShop(main);
        clickShopItem(shop, 3);
        AppDriver.settle(1500);
        assertEquals(hints + 50, SharedPref.getTotalHints(main));
        assertEquals(String.valueOf(hints + 50), text(main, R.id.numbers_of_hint_home_screen));
        assertEquals(purchases + 1, server(main).get("purchases"));
        assertEquals(hints + 50, AppDriver.serverHints(main));
    }

    /** A paid blind pack stays locked unpaid; marked bought, its lock goes and it opens. */
    @Test
    public void paidBlindPackStaysLockedUnpaidAndOpensWhenBought() {
        MainScreen main = AppDriver.launch();
        openBlindPacks(main);
        RecyclerView packs = main.findViewById(R.id.recycler_view_blind_screen);
        assertEquals(View.VISIBLE, tile(main, packs, "Places").findViewById(R.id.locked_layout).getVisibility());

        tile(main, packs, "Places").performClick();
        run(700);
        assertEquals("Purchase Failed!", toast());
        assertEquals(View.VISIBLE, tile(main, packs, "Places").findViewById(R.id.locked_layout).getVisibility());
        assertEquals(21, ScreenSwitchHandler.getInstance().getCurrentScreenID());

        IabHelper.markPurchasedForTest("buy_theme_places");
        tile(main, packs, "Places").performClick();
        run(700);
        assertNotEquals(View.VISIBLE, tile(main, packs, "Places").findViewById(R.id.locked_layout).getVisibility());
        assertEquals(21, ScreenSwitchHandler.getInstance().getCurrentScreenID());

        tile(main, packs, "Places").performClick();
        run(700);
        assertEquals(5, ScreenSwitchHandler.getInstance().getCurrentScreenID());
        assertEquals("Places Pack", text(main, R.id.level_theme_name));
    }

    /** Unpaid the ads stay; marked bought the ad views go and the shop hides its ad items. */
    @Test
    public void removeAdsUnpaidKeepsAdsAndBoughtRemovesAdViewsAndShopAdItems() {
        MainScreen main = AppDriver.launch();
        View noAds = main.findViewById(R.id.no_ads_home_screen);
        assertBannerShown(main);
        assertEquals(View.VISIBLE, noAds.getVisibility());

        noAds.performClick();
        AppDriver.settle(500);
        assertBannerShown(main);
        assertEquals(View.VISIBLE, noAds.getVisibility());

        IabHelper.markPurchasedForTest("remove_ads");
        noAds.performClick();
        AppDriver.settle(500);
        ViewGroup banner = main.findViewById(R.id.adLayout);
        assertEquals(View.GONE, banner.getVisibility());
        assertEquals(0, banner.getChildCount());
        assertEquals(View.GONE, main.findViewById(R.id.exit_rectangular_ad_layout).getVisibility());
        assertEquals(View.INVISIBLE, noAds.getVisibility());
        assertEquals(4, prices(openShop(main)).size());
    }

    /** Closing the shop without buying offers the share; each share credits its hints up to the server's daily cap. */
    @Test
    public void closingShopWithoutBuyingOffersShareCreditedUpToDailyCap() {
        MainScreen main = AppDriver.launch();
        for (int share = 0; share < 3; share++) {
            int hints = SharedPref.getTotalHints(main);
            openShop(main).cancel();
            AppDriver.settle(500);
            Dialog offer = ShadowDialog.getLatestDialog();
            assertTrue(offer.isShowing());
            offer.findViewById(R.id.button_ask_a_friend_hint_purchase_pop_up).performClick();
            AppDriver.settle(500);
            assertFalse(offer.isShowing());
            postShare(main);
            assertEquals(hints + 5, SharedPref.getTotalHints(main));
            assertEquals(hints + 5, AppDriver.serverHints(main));
            Dialog sync = ShadowDialog.getLatestDialog();
            assertTrue(sync instanceof FbSyncProgressPopup && sync.isShowing());
            sync.cancel();
            AppDriver.settle(300);
        }
        // The cap is reached: closing the shop offers the Facebook sync instead.
        openShop(main).cancel();
        AppDriver.settle(500);
        assertTrue(ShadowDialog.getLatestDialog() instanceof FbSyncProgressPopup);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    /** The server's ad config sets the interstitials between levels and on exit; the banner is in place. */
    @Test
    public void serverAdConfigSetsInterstitialsBetweenLevelsAndOnExit() {
        MainScreen main = AppDriver.launch();
        assertTrue(AppDriver.settleUntil(main::isConsentReceived, 3000));
        AppDriver.settle(300);
        assertBannerShown(main);

        // ei=3: one exit in three shows the exit interstitial before the exit screen.
        List<Integer> withAd = new ArrayList<>();
        for (int exit = 0; exit < 6; exit++) {
            int shown = shows("ca-app-pub-0000000000000000/0000000004");
            main.onBackPressed();
            AppDriver.settle(300);
            assertEquals(View.VISIBLE, main.findViewById(R.id.exit_screen).getVisibility());
            if (shows("ca-app-pub-0000000000000000/0000000004") > shown) {
                withAd.add(exit);
            }
            main.onBackPressed();
            AppDriver.settle(300);
            assertEquals(View.VISIBLE, main.findViewById(R.id.home_screen_id).getVisibility());
        }
        assertEquals(2, withAd.size());
        assertEquals(3, withAd.get(1) - withAd.get(0));

        // goi=2: the interstitial shows after every second game.
        openBlindGame(main, "Hollywood");
        findAllWords(main);
        awaitDialog(LevelUpDialog.class);
        closeLevelUp(main);
        assertEquals(0, shows("ca-app-pub-0000000000000000/0000000003"));
        findAllWords(main);
        awaitDialog(LevelUpDialog.class);
        closeLevelUp(main);
        assertEquals(1, shows("ca-app-pub-0000000000000000/0000000003"));
        assertEquals(2, GameData.CURRENT_PUZZLE_ID);
    }

    /** The consent status is asked at start; the drawer's "Change Ads Preferences" reopens the form. */
    @Test
    public void consentAskedAtStartAndDrawerReopensForm() {
        MainScreen main = AppDriver.launch();
        assertEquals(1, logs("ConsentInformation", "requestConsentInfoUpdate:[pub-0000000000000000]"));
        assertTrue(AppDriver.settleUntil(main::isConsentReceived, 3000));
        int forms = logs("ConsentForm", "closed:");

        main.findViewById(R.id.sideMenu).performClick();
        AppDriver.settle(500);
        RecyclerView rows = main.findViewById(R.id.recycler_view_left_drawer);
        tile(main, rows, "Change Ads Preferences").performClick();
        AppDriver.settle(500);

        assertEquals(forms + 1, logs("ConsentForm", "closed:NON_PERSONALIZED"));
        assertEquals(ConsentStatus.NON_PERSONALIZED.ordinal(), UserPreferences.getNpaState());
    }

    // ---- playing ----

    /** "Next" on the level-up: the next level, or the pack's end. */
    static void closeLevelUp(MainScreen main) {
        Dialog levelUp = ShadowDialog.getLatestDialog();
        assertTrue(String.valueOf(levelUp), levelUp instanceof LevelUpDialog && levelUp.isShowing());
        levelUp.findViewById(R.id.next_level_up).performClick();
        AppDriver.settleUntil(() -> ShadowDialog.getLatestDialog() instanceof ThemeFinishedDialog
                || (GameData.count_no_of_words_play == 0 && !GameData.gameWordListDynamic.isEmpty()), 5000);
        AppDriver.settle(300);
        // Now and then the game asks to tell friends; the player closes it.
        if (ShadowDialog.getLatestDialog() instanceof TellYourFriendsDialog) {
            ShadowDialog.getLatestDialog().cancel();
            AppDriver.settle(300);
        }
        layout(main);
    }

    static void closeThemeFinished(MainScreen main) {
        Dialog finished = ShadowDialog.getLatestDialog();
        assertTrue(String.valueOf(finished), finished instanceof ThemeFinishedDialog && finished.isShowing());
        finished.onBackPressed();
        AppDriver.settle(500);
        layout(main);
        assertEquals(21, ScreenSwitchHandler.getInstance().getCurrentScreenID());
    }

    // ---- outside the app ----

    /** Facebook's share dialog reports the link posted. */
    static void postShare(MainScreen main) {
        ShadowActivity.IntentForResult share = shadowOf(main).getNextStartedActivityForResult();
        assertNotNull("no share dialog", share);
        Bundle posted = new Bundle();
        posted.putString("post_id", "1_2");
        shadowOf(main).receiveResult(share.intent, Activity.RESULT_OK,
                NativeProtocol.createProtocolResultIntent(share.intent, posted, null));
        AppDriver.settle(1000);
    }

    /** How often the ad unit was shown. */
    static int shows(String adUnitId) {
        return logs("InterstitialAd", "show:" + adUnitId);
    }

    /** How many log lines of the tag start with the text. */
    static int logs(String tag, String start) {
        int count = 0;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            if (item.msg.startsWith(start)) {
                count++;
            }
        }
        return count;
    }

    // ---- the way a user gets there ----

    /** The home screen's bulb opens the shop (home taps are taken once a second). */
    static Dialog openShop(MainScreen main) {
        run(1100);
        main.findViewById(R.id.hint_home_screen).performClick();
        AppDriver.settle(500);
        Dialog shop = ShadowDialog.getLatestDialog();
        assertTrue(shop instanceof BuyHintDialog);
        assertTrue(shop.isShowing());
        AppDriver.layout(shop.getWindow().getDecorView());
        return shop;
    }

    /** The price each shop row shows, top to bottom. */
    static List<String> prices(Dialog shop) {
        RecyclerView items = shop.findViewById(R.id.recycler_view_hint_shop_screen);
        List<String> out = new ArrayList<>();
        for (int i = 0; i < items.getAdapter().getItemCount(); i++) {
            out.add(((TextView) shopRow(shop, i).findViewById(R.id.txt_shop_screen)).getText().toString());
        }
        return out;
    }

    static void clickShopItem(Dialog shop, int position) {
        shopRow(shop, position).findViewById(R.id.parent_shop_item).performClick();
    }

    /** The shop's row at the position, scrolled into view. */
    static View shopRow(Dialog shop, int position) {
        RecyclerView items = shop.findViewById(R.id.recycler_view_hint_shop_screen);
        items.scrollToPosition(position);
        AppDriver.layout(shop.getWindow().getDecorView());
        RecyclerView.ViewHolder row = items.findViewHolderForAdapterPosition(position);
        assertNotNull("shop row " + position + " not shown", row);
        return row.itemView;
    }

    /** Scrolls the list until it shows the text. */
    static void scrollTo(Activity activity, RecyclerView list, String text) {
        for (int i = 0; i < list.getAdapter().getItemCount() && AppDriver.find(list, text) == null; i++) {
            list.scrollToPosition(i);
            layout(activity);
        }
    }

    /** The card of the pack with the name, scrolled into view. */
    static View tile(Activity activity, RecyclerView packs, String name) {
        layout(activity);
        scrollTo(activity, packs, name);
        View view = AppDriver.find(packs, name);
        assertNotNull("no \"" + name + "\" shown", view);
        while (!view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        return view;
    }

    static void assertBannerShown(MainScreen main) {
        ViewGroup banner = main.findViewById(R.id.adLayout);
        assertEquals(View.VISIBLE, banner.getVisibility());
        assertEquals(1, banner.getChildCount());
        assertTrue(banner.getChildAt(0) instanceof AdView);
    }

    /** Home → "Blind Packs" → the pack's tile → its first level. */
    static void openBlindGame(MainScreen main, String pack) {
        openBlindPacks(main);
        openPack(main, pack);
    }

    /** On the blind packs: the pack's tile → its first level. */
    static void openPack(MainScreen main, String pack) {
        tile(main, (RecyclerView) main.findViewById(R.id.recycler_view_blind_screen), pack).performClick();
        AppDriver.settle(600);
        layout(main);
        ListView levels = main.findViewById(R.id.listViewSMS);
        levels.performItemClick(levels.getChildAt(0), 0, levels.getItemIdAtPosition(0));
        AppDriver.settle(1000);
        layout(main);
        AppDriver.settle(300);
    }

    static void openBlindPacks(MainScreen main) {
        layout(main);
        tile(main, (RecyclerView) main.findViewById(R.id.recycler_view_blind_classic), "Blind Packs").performClick();
        AppDriver.settle(300);
        layout(main);
    }


    /** The server stand-in's record of this app's user. */
    static Map<String, Object> server(MainScreen main) {
        Map<String, Object> user = StandInServer.users().get(String.valueOf(SharedPref.getUserUniqueId(main)));
        assertNotNull(user);
        return user;
    }

    static void layout(Activity activity) {
        AppDriver.layout(activity.getWindow().getDecorView());
    }

    static List<TextView> cells(View view) {
        List<TextView> out = new ArrayList<>();
        if (view instanceof TextView && ((TextView) view).getText().length() == 1) {
            out.add((TextView) view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.addAll(cells(((ViewGroup) view).getChildAt(i)));
            }
        }
        return out;
    }
}
