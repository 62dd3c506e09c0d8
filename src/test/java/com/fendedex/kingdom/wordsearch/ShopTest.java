package com.fendedex.kingdom.wordsearch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.fendedex.kingdom.wordsearch.contracts.PurchaseResponse;
import com.fendedex.kingdom.wordsearch.preferences.SharedPref;
import com.fendedex.kingdom.wordsearch.util.Common;
import com.fendedex.kingdom.wordsearch.util.InAppHandler;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.telsalix.BswShopSdk;
import com.telsalix.billing.utill.IabHelper;
import com.telsalix.com.telsalix.utility.DBHelper;
import com.telsalix.structure.ShopData;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * The shop as MainScreen sets it up: the billing stand-in through InAppHandler, and the shop list
 * through BswShopSdk, answered by the server stand-in (shop configuration 1).
 */
@RunWith(RobolectricTestRunner.class)
public class ShopTest {

    private MainScreen activity;

    @Before
    public void setUp() {
        AppDriver.freshInstall();
        activity = AppDriver.launch();
    }

    @Test
    public void hintPurchaseEndsUnpaidAndCreditsNothing() {
        String sequence = SharedPref.getHintsPurchaseSequence(activity);
        int hints = SharedPref.getTotalHints(activity);
        List<String> calls = new ArrayList<>();

        InAppHandler.onPurchaseHints(activity.mHelper, "hint_10", activity, recorder(calls));
        AppDriver.settle(1500);

        assertEquals(Arrays.asList("fail"), calls);
        assertEquals(sequence, SharedPref.getHintsPurchaseSequence(activity));
        assertEquals(hints, SharedPref.getTotalHints(activity));
    }

    @Test
    public void purchaseMarkedByTestIsConsumedAndCredited() {
        // The server credits purchases only to a registered player.
        settleUntil(() -> SharedPref.getUserUniqueId(activity) > 0);
        int hints = SharedPref.getTotalHints(activity);
        List<String> calls = new ArrayList<>();
        IabHelper.markPurchasedForTest("hints_50");

        InAppHandler.onPurchaseHints(activity.mHelper, "hints_50", activity, recorder(calls));
        settleUntil(() -> SharedPref.getTotalHints(activity) != hints);

        // Consumed, then purchaseSuccessful sends pack "hi_3", which the server credits with 50.
        assertEquals(Arrays.asList("success hints_50"), calls);
        assertEquals(hints + 50, SharedPref.getTotalHints(activity));
        assertFalse(SharedPref.getHintsPurchaseSequence(activity).contains("hi_3"));

        // The purchase was consumed, so buying the pack again ends unpaid.
        List<String> again = new ArrayList<>();
        InAppHandler.onPurchaseHints(activity.mHelper, "hints_50", activity, recorder(again));
        AppDriver.settle(1500);
        assertEquals(Arrays.asList("fail"), again);
        assertEquals(hints + 50, SharedPref.getTotalHints(activity));
    }

    @Test
    public void shopAnswerIsCachedWithItsPrices() throws Exception {
        JsonArray answer = new Gson().fromJson(new String(Files.readAllBytes(
                new File("stubs/standin/files/shop/shop_1.json").toPath()), "UTF-8"), JsonObject.class)
                .getAsJsonArray("shopData");
        DBHelper dbHelper = DBHelper.getInstance(activity, Common.SHOP_SDK_CONFIG_KEY);
        settleUntil(() -> dbHelper.shoptableHasdata(Common.SHOP_SDK_CONFIG_KEY));

        List<ShopData> cached = dbHelper.getShopDataFromTable(Common.SHOP_SDK_CONFIG_KEY);
        assertEquals(answer.size(), cached.size());
        for (int i = 0; i < answer.size(); i++) {
            JsonObject item = answer.get(i).getAsJsonObject();
            assertEquals(item.get("skuId").getAsString(), cached.get(i).getSkuId());
            assertEquals(item.get("isCosumable").getAsBoolean(), cached.get(i).isConsumable());
            assertEquals(item.get("quantity").getAsInt(), cached.get(i).getQuantity());
            assertEquals(item.get("itemPrice").getAsString(), cached.get(i).getItemPrice());
        }

        // On the next start the cached list is served at once; getPrice stores the prices the
        // billing helper gives and hands them on.
        List<ShopData[]> served = new ArrayList<>();
        BswShopSdk shopSdk = new BswShopSdk(activity, activity.mHelper, Common.SHOP_SDK_APP_NAME,
                Common.SHOP_SDK_CONFIG_KEY, served::add);
        assertEquals(1, served.size());
        assertEquals(answer.size(), served.get(0).length);

        List<String> skus = new ArrayList<>();
        for (ShopData shopData : shopSdk.getShopData()) {
            skus.add(shopData.getSkuId());
        }
        HashMap<String, String> prices = new HashMap<>();
        shopSdk.getPrice(skus, activity.mHelper, prices::putAll);
        settleUntil(() -> !prices.isEmpty());
        assertEquals(skus.size(), prices.size());
        for (ShopData shopData : dbHelper.getShopDataFromTable(Common.SHOP_SDK_CONFIG_KEY)) {
            assertTrue(prices.containsKey(shopData.getSkuId()));
            assertEquals(prices.get(shopData.getSkuId()), shopData.getItemPrice());
        }
    }

    private static void settleUntil(BooleanSupplier done) {
        for (int i = 0; i < 50 && !done.getAsBoolean(); i++) {
            AppDriver.settle(200);
        }
    }

    private static PurchaseResponse recorder(final List<String> calls) {
        return new PurchaseResponse() {
            @Override
            public void onSuccess(String sku) {
                calls.add("success " + sku);
            }

            @Override
            public void onFail() {
                calls.add("fail");
            }
        };
    }
}
