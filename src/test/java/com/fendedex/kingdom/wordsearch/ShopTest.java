package com.fendedex.kingdom.wordsearch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.fendedex.kingdom.wordsearch.contracts.PurchaseResponse;
import com.fendedex.kingdom.wordsearch.preferences.SharedPref;
import com.fendedex.kingdom.wordsearch.util.Common;
import com.fendedex.kingdom.wordsearch.util.InAppHandler;
import com.sun.net.httpserver.HttpServer;
import com.telsalix.BswShopSdk;
import com.telsalix.billing.utill.IabHelper;
import com.telsalix.com.telsalix.utility.DBHelper;
import com.telsalix.structure.ShopData;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * The shop as MainScreen sets it up: the billing stand-in through InAppHandler, and the shop list
 * through BswShopSdk, answered by a shop server on this machine (system property shop.server).
 */
@RunWith(RobolectricTestRunner.class)
public class ShopTest {

    private static final String SHOP_ANSWER = "{\"shopData\":["
            + "{\"skuId\":\"hint_10\",\"encryptedSkuId\":\"enc_hint_10\",\"cardId\":1,\"itemType\":\"hint\","
            + "\"isCosumable\":true,\"imageUrl\":\"http://127.0.0.1/shop/hint_10.png\",\"itemPrice\":\"US$ 3.99\",\"quantity\":15},"
            + "{\"skuId\":\"remove_ads\",\"encryptedSkuId\":\"enc_remove_ads\",\"cardId\":2,\"itemType\":\"hint_noads\","
            + "\"isCosumable\":false,\"imageUrl\":\"http://127.0.0.1/shop/remove_ads.png\",\"quantity\":0}]}";

    private HttpServer shopServer;
    private MainScreen activity;

    @Before
    public void setUp() throws Exception {
        if (System.getProperty("shop.server") == null) {
            System.setProperty("shop.server", "127.0.0.1:18787");
        }
        String[] hostPort = System.getProperty("shop.server").split(":");
        shopServer = HttpServer.create(new InetSocketAddress(hostPort[0], Integer.parseInt(hostPort[1])), 0);
        shopServer.createContext("/BswShopSdkService/BswShopServlet", exchange -> {
            byte[] body = SHOP_ANSWER.getBytes("UTF-8");
            exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        shopServer.start();
        activity = Robolectric.buildActivity(MainScreen.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @After
    public void tearDown() {
        shopServer.stop(0);
    }

    @Test
    public void hintPurchaseEndsUnpaidAndCreditsNothing() {
        String sequence = SharedPref.getHintsPurchaseSequence(activity);
        int hints = SharedPref.total_hint;
        List<String> calls = new ArrayList<>();

        InAppHandler.onPurchaseHints(activity.mHelper, "hint_10", activity, recorder(calls));
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(Arrays.asList("fail"), calls);
        assertEquals(sequence, SharedPref.getHintsPurchaseSequence(activity));
        assertEquals(hints, SharedPref.total_hint);
    }

    @Test
    public void purchaseMarkedByTestIsConsumedAndCredited() {
        int hints = SharedPref.total_hint;
        List<String> calls = new ArrayList<>();
        IabHelper.markPurchasedForTest("hints_50");

        InAppHandler.onPurchaseHints(activity.mHelper, "hints_50", activity, recorder(calls));
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(Arrays.asList("success hints_50"), calls);
        // purchaseSuccessful queues the 50-hint pack ("hi_3") for the game server, which may
        // already have credited it.
        assertTrue(SharedPref.getHintsPurchaseSequence(activity).contains("hi_3") || SharedPref.total_hint == hints + 50);

        // The purchase was consumed, so buying the pack again ends unpaid.
        List<String> again = new ArrayList<>();
        InAppHandler.onPurchaseHints(activity.mHelper, "hints_50", activity, recorder(again));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList("fail"), again);
    }

    @Test
    public void shopAnswerIsCachedWithItsPrices() throws Exception {
        final DBHelper dbHelper = DBHelper.getInstance(activity, Common.SHOP_SDK_CONFIG_KEY);
        idleUntil(() -> dbHelper.shoptableHasdata(Common.SHOP_SDK_CONFIG_KEY));

        List<ShopData> cached = dbHelper.getShopDataFromTable(Common.SHOP_SDK_CONFIG_KEY);
        assertEquals(2, cached.size());
        ShopData hint = cached.get(0);
        ShopData removeAds = cached.get(1);
        assertEquals("hint_10", hint.getSkuId());
        assertEquals("remove_ads", removeAds.getSkuId());
        assertEquals("US$ 3.99", hint.getItemPrice());
        assertTrue(hint.isConsumable());
        assertEquals(15, hint.getQuantity());
        assertNull(removeAds.getItemPrice());
        assertFalse(removeAds.isConsumable());

        // On the next start the cached list is served at once, prices included.
        final List<ShopData[]> served = new ArrayList<>();
        BswShopSdk shopSdk = new BswShopSdk(activity, activity.mHelper, Common.SHOP_SDK_APP_NAME,
                Common.SHOP_SDK_CONFIG_KEY, served::add);
        assertEquals(1, served.size());
        assertEquals(2, shopSdk.getShopData().size());

        final HashMap<String, String> prices = new HashMap<>();
        shopSdk.getPrice(Arrays.asList("hint_10", "remove_ads"), activity.mHelper, prices::putAll);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("US$ 3.99", prices.get("hint_10"));
        assertTrue(prices.containsKey("remove_ads"));
        assertNull(prices.get("remove_ads"));
        for (ShopData shopData : dbHelper.getShopDataFromTable(Common.SHOP_SDK_CONFIG_KEY)) {
            assertEquals(prices.get(shopData.getSkuId()), shopData.getItemPrice());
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

    private static void idleUntil(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 200 && !done.call(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.call());
    }
}
