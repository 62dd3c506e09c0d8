// Stand-in for the in-app billing helper: reaches no store and answers unpaid. Setup succeeds, nothing is owned,
// a SKU's details carry only the price the shop's cache holds for it, and a purchase flow ends unpaid through the
// caller's listener. Only a test's call to markPurchasedForTest makes a SKU owned. Listeners run on the main looper.
package com.telsalix.billing.utill;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.telsalix.com.telsalix.utility.DBHelper;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class IabHelper {

	public static final int BILLING_RESPONSE_RESULT_OK = 0;
	public static final int BILLING_RESPONSE_RESULT_USER_CANCELED = 1;
	public static final int BILLING_RESPONSE_RESULT_ITEM_NOT_OWNED = 8;

	static final String TAG = "IabHelper";

	// SKUs a test marked as bought; a consume takes the SKU out again.
	private static final Set<String> sPurchasedForTest = new HashSet<String>();

	Context mContext;
	Handler mHandler = new Handler(Looper.getMainLooper());
	boolean mDebugLog = false;

	public interface OnIabSetupFinishedListener {
		void onIabSetupFinished(IabResult result);
	}

	public interface OnIabPurchaseFinishedListener {
		void onIabPurchaseFinished(IabResult result, Purchase info);
	}

	public interface QueryInventoryFinishedListener {
		void onQueryInventoryFinished(IabResult result, Inventory inv);
	}

	public interface OnConsumeFinishedListener {
		void onConsumeFinished(Purchase purchase, IabResult result);
	}

	public IabHelper(Context ctx, String base64PublicKey) {
		mContext = ctx.getApplicationContext();
	}

	/** For tests only: marks the SKU as bought, so its next purchase flow succeeds. */
	public static void markPurchasedForTest(String sku) {
		sPurchasedForTest.add(sku);
	}

	public static String getResponseDesc(int code) {
		switch (code) {
		case BILLING_RESPONSE_RESULT_OK:
			return "OK";
		case BILLING_RESPONSE_RESULT_USER_CANCELED:
			return "User canceled";
		case BILLING_RESPONSE_RESULT_ITEM_NOT_OWNED:
			return "Item not owned";
		default:
			return "Unknown response: " + code;
		}
	}

	public void enableDebugLogging(boolean enable) throws MyIllegalStateException {
		mDebugLog = enable;
	}

	public void startSetup(final OnIabSetupFinishedListener listener) throws MyIllegalStateException {
		logDebug("startSetup");
		mHandler.post(new Runnable() {
			public void run() {
				listener.onIabSetupFinished(new IabResult(BILLING_RESPONSE_RESULT_OK, "Setup successful."));
			}
		});
	}

	public void dispose() {
		logDebug("dispose");
	}

	public void flagEndAsync() {
		logDebug("flagEndAsync");
	}

	public void launchPurchaseFlow(Activity act, final String sku, int requestCode,
			final OnIabPurchaseFinishedListener listener) throws MyIllegalStateException {
		logDebug("launchPurchaseFlow " + sku);
		mHandler.post(new Runnable() {
			public void run() {
				if (sPurchasedForTest.contains(sku)) {
					listener.onIabPurchaseFinished(new IabResult(BILLING_RESPONSE_RESULT_OK, "Purchase marked by a test."),
							new Purchase(sku, "test." + sku));
				} else {
					listener.onIabPurchaseFinished(new IabResult(BILLING_RESPONSE_RESULT_USER_CANCELED,
							"Billing stand-in: no payment made."), null);
				}
			}
		});
	}

	public boolean handleActivityResult(int requestCode, int resultCode, Intent data) throws MyIllegalStateException {
		// The stand-in starts no activity, so no result is its own.
		return false;
	}

	public void queryInventoryAsync(QueryInventoryFinishedListener listener) throws MyIllegalStateException {
		queryInventoryAsync(false, null, listener);
	}

	public void queryInventoryAsync(final boolean querySkuDetails, final List<String> moreSkus,
			final QueryInventoryFinishedListener listener) throws MyIllegalStateException {
		logDebug("queryInventoryAsync " + moreSkus);
		mHandler.post(new Runnable() {
			public void run() {
				Inventory inventory = new Inventory();
				for (String sku : sPurchasedForTest) {
					inventory.addPurchase(new Purchase(sku, "test." + sku));
				}
				if (querySkuDetails && moreSkus != null) {
					for (String sku : moreSkus) {
						inventory.addSkuDetails(sku, new SkuDetails(shopPrice(sku)));
					}
				}
				listener.onQueryInventoryFinished(new IabResult(BILLING_RESPONSE_RESULT_OK, "Inventory refresh successful."),
						inventory);
			}
		});
	}

	public void consumeAsync(final Purchase purchase, final OnConsumeFinishedListener listener)
			throws MyIllegalStateException {
		mHandler.post(new Runnable() {
			public void run() {
				if (purchase != null && sPurchasedForTest.remove(purchase.getSku())) {
					logDebug("consumed " + purchase.getSku());
					listener.onConsumeFinished(purchase, new IabResult(BILLING_RESPONSE_RESULT_OK, "Successful consume."));
				} else {
					listener.onConsumeFinished(purchase, new IabResult(BILLING_RESPONSE_RESULT_ITEM_NOT_OWNED, null));
				}
			}
		});
	}

	// The price the shop's cache (DBHelper's shop table) holds for the SKU, or null.
	String shopPrice(String sku) {
		SQLiteDatabase db = DBHelper.getInstance(mContext, DBHelper.DATABASE_NAME).getReadableDatabase();
		Cursor cursor = db.rawQuery("SELECT itemPrice FROM " + DBHelper.SHOP_TABLE + " WHERE skuId=?",
				new String[] { sku });
		String price = cursor.moveToFirst() ? cursor.getString(0) : null;
		cursor.close();
		return price;
	}

	void logDebug(String msg) {
		if (mDebugLog)
			Log.d(TAG, msg);
	}

}
