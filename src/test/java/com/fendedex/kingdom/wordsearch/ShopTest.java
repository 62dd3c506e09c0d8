package com.fendedex.kingdom.wordsearch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.fendedex.kingdom.wordsearch.util.Common;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.telsalix.BswShopSdk;
import com.telsalix.com.telsalix.utility.DBHelper;
import com.telsalix.structure.ShopData;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The shop list as MainScreen sets it up through BswShopSdk, answered by the server stand-in (shop
 * configuration 1), with the prices of the billing stand-in.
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
    public void shopAnswerIsCachedWithItsPrices() throws Exception {
        JsonArray answer = new Gson().fromJson(new String(Files.readAllBytes(
                new File("stubs/standin/files/shop/shop_1.json").toPath()), "UTF-8"), JsonObject.class)
                .getAsJsonArray("shopData");
        DBHelper dbHelper = DBHelper.getInstance(activity, Common.SHOP_SDK_CONFIG_KEY);
        // The boolean result is ignored; if 10 s pass without data, the size assert below fails
        // instead.
        AppDriver.settleUntil(() -> dbHelper.shoptableHasdata(Common.SHOP_SDK_CONFIG_KEY), 10000);

        List<ShopData> cached = dbHelper.getShopDataFromTable(Common.SHOP_SDK_CONFIG_KEY);
        assertEquals(answer.size(), cached.size());
        // Compared by position, so the cache must keep the answer's order.
        for (int i = 0; i < answer.size(); i++) {
            JsonObject item = answer.get(i).getAsJsonObject();
            assertEquals(item.get("skuId").getAsString(), cached.get(i).getSkuId());
            // The JSON key is spelled isCosumable, as in the stub file.
            assertEquals(item.get("isCosumable").getAsBoolean(), cached.get(i).isConsumable());
            assertEquals(item.get("quantity").getAsInt(), cached.get(i).getQuantity());
            assertEquals(item.get("itemPrice").getAsString(), cached.get(i).getItemPrice());
        }

        // On the next start the cached list is served at once; getPrice stores the prices the
        // billing helper gives and hands them on.
        List<ShopData[]> served = new ArrayList<>();
        // Its listener is checked right after construction, with no settling, so the cached list
        // must be served during the constructor.
        BswShopSdk shopSdk = new BswShopSdk(activity, activity.mHelper, Common.SHOP_SDK_APP_NAME,
                Common.SHOP_SDK_CONFIG_KEY, served::add);
        // Exactly one delivery, holding every answered item.
        assertEquals(1, served.size());
        assertEquals(answer.size(), served.get(0).length);

        List<String> skus = new ArrayList<>();
        for (ShopData shopData : shopSdk.getShopData()) {
            skus.add(shopData.getSkuId());
        }
        HashMap<String, String> prices = new HashMap<>();
        // The price map arrives asynchronously and is merged into prices, so the wait below polls
        // until it is non-empty.
        shopSdk.getPrice(skus, activity.mHelper, prices::putAll);
        AppDriver.settleUntil(() -> !prices.isEmpty(), 10000);
        assertEquals(skus.size(), prices.size());
        // The table is re-read so the check covers the prices getPrice stored, not the list read
        // earlier.
        for (ShopData shopData : dbHelper.getShopDataFromTable(Common.SHOP_SDK_CONFIG_KEY)) {
            assertTrue(prices.containsKey(shopData.getSkuId()));
            assertEquals(prices.get(shopData.getSkuId()), shopData.getItemPrice());
        }
    }
}
