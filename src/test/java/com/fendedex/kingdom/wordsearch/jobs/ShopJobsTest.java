package com.fendedex.kingdom.wordsearch.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.ListView;
import android.widget.TextView;

import com.fendedex.kingdom.wordsearch.AppDriver;
import com.fendedex.kingdom.wordsearch.MainScreen;
import com.fendedex.kingdom.wordsearch.R;
import com.fendedex.kingdom.wordsearch.dialogs.BuyHintDialog;
import com.fendedex.kingdom.wordsearch.dialogs.LevelUpDialog;
import com.fendedex.kingdom.wordsearch.gameutils.GameData;
import com.fendedex.kingdom.wordsearch.preferences.SharedPref;
import com.fendedex.kingdom.wordsearch.screen.GameScreen;
import com.fendedex.kingdom.wordsearch.singletons.ScreenSwitchHandler;
import com.google.android.gms.ads.AdView;
import com.telsalix.billing.utill.IabHelper;
import com.telsalix.billing.utill.Inventory;
import com.telsalix.billing.utill.IabResult;
import com.telsalix.billing.utill.Purchase;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import standin.server.StandInServer;

/** Jobs J16-J23, J36, J37: hints, the shop, purchases and ads, from the program's start. */
@RunWith(RobolectricTestRunner.class)
public class ShopJobsTest {

    private static final List<String> SKUS = Arrays.asList("hints_big_pack", "hint_10", "hints_30", "hints_50",
            "buy_50_no_ad", "remove_ads", "buy_theme_places", "buy_theme_school");

    private final Random random = GameData.random;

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

    /** J16: the bulb circles an unfound word's first letter and the count drops; none left opens the shop. */
    @Test
    public void hintCirclesFirstLetterOfUnfoundWordAndNoneLeftOpensShop() {
        ShadowLog.stream = System.out;
        MainScreen main = AppDriver.launch();
        openBlindGame(main, "Hollywood");
        assertTrue(ScreenSwitchHandler.getInstance().getCurrentScreen() instanceof GameScreen);

        int hints = SharedPref.getTotalHints(main);
        assertTrue(hints > 0);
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
        assertEquals(hints - 1, SharedPref.getTotalHints(main));
        assertEquals(String.valueOf(hints - 1), text(main, R.id.numbers_of_hint));
        assertEquals(hints - 1, ((Number) server(main).get("basicStats").get("hints")).intValue());

        for (int i = 1; i < hints; i++) {
            main.findViewById(R.id.hint).performClick();
            AppDriver.settle(300);
        }
        assertEquals(0, SharedPref.getTotalHints(main));
        assertFalse(ShadowDialog.getLatestDialog() instanceof BuyHintDialog);

        main.findViewById(R.id.hint).performClick();
        AppDriver.settle(500);
        assertTrue(ShadowDialog.getLatestDialog() instanceof BuyHintDialog);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(0, SharedPref.getTotalHints(main));
    }

    // ---- the way a user gets there ----

    /** Home → "Blind Packs" → the pack's tile → its open level. */
    static void openBlindGame(MainScreen main, String pack) {
        openBlindPacks(main);
        clickText(main.findViewById(R.id.recycler_view_blind_screen), pack);
        AppDriver.settle(300);
        layout(main);
        ListView levels = main.findViewById(R.id.listViewSMS);
        levels.performItemClick(levels.getChildAt(0), 0, levels.getItemIdAtPosition(0));
        AppDriver.settle(1000);
        layout(main);
        AppDriver.settle(300);
    }

    static void openBlindPacks(MainScreen main) {
        layout(main);
        clickText(main.findViewById(R.id.recycler_view_blind_classic), "Blind Packs");
        AppDriver.settle(300);
        layout(main);
    }

    static void layout(Activity activity) {
        View root = activity.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The server stand-in's record of this app's user. */
    static Map<String, Map<String, Object>> server(MainScreen main) {
        @SuppressWarnings("unchecked")
        Map<String, Map<String, Object>> user = (Map) StandInServer.users().get(String.valueOf(SharedPref.getUserUniqueId(main)));
        assertNotNull(user);
        return user;
    }

    /** Clicks the nearest clickable view around the visible text. */
    static void clickText(View root, String text) {
        TextView label = findText(root, text);
        assertNotNull("no \"" + text + "\" shown", label);
        View view = label;
        while (!view.hasOnClickListeners()) {
            ViewParent parent = view.getParent();
            assertTrue("nothing clickable around \"" + text + "\"", parent instanceof View);
            view = (View) parent;
        }
        view.performClick();
    }

    static TextView findText(View view, String text) {
        if (view == null || view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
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
