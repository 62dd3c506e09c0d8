/*
 * Wraps an IabHelper to run the word-search game's in-app billing: setup, store price and
 * ownership lookup, purchase flows, consumption and analytics. init_googleplay_inapp builds a
 * helper and starts setup. Only a successful setup sets isBillingSupported and starts the SKU
 * query, which fills skuPrice, consumes leftover hint purchases and pushes ad and theme ownership
 * to MainScreen. The three onPurchase methods share one shape: they fail fast on a null helper,
 * launch the flow only when billing is supported, and in the callback either report failure with a
 * Shop event and a toast or report success with an ecommerce purchase hit. Hint purchases are
 * consumed after success, and the shared consume listener reports the SKU through the static
 * context that init and the purchase methods overwrite. Contexts passed in are cast to MainScreen,
 * so callers must pass that activity.
 */
package com.fendedex.kingdom.wordsearch.util;

import android.app.Activity;
import android.content.Context;
import android.widget.Toast;

import com.telsalix.billing.utill.IabHelper;
import com.telsalix.billing.utill.IabResult;
import com.telsalix.billing.utill.Inventory;
import com.telsalix.billing.utill.MyIllegalStateException;
import com.telsalix.billing.utill.Purchase;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.google.android.gms.analytics.ecommerce.Product;
import com.google.android.gms.analytics.ecommerce.ProductAction;
import com.fendedex.kingdom.wordsearch.MainScreen;
import com.fendedex.kingdom.wordsearch.WordsearchApp;
import com.fendedex.kingdom.wordsearch.contracts.PurchaseResponse;
import com.fendedex.kingdom.wordsearch.singletons.CustomToast;
import com.fendedex.kingdom.wordsearch.utilities.HandleTracking;

import java.util.ArrayList;
import java.util.List;

public class InAppHandler {
	/**
	 * Written only by the setup callback, so it stays false until startSetup reports success, and
	 * a purchase started before then takes the not-supported branch.
	 */
	private static boolean isBillingSupported = false;
	/**
	 * Request code handed to launchPurchaseFlow; the same value is used for every kind of
	 * purchase.
	 */
	private final static int RC_REQUEST = 13524;
	/**
	 * Store prices are appended by getSkuDetails in a fixed SKU order, and SKUs with no details
	 * are skipped, so positions shift whenever a queried SKU is missing. The list is replaced with
	 * an empty one each time the query starts.
	 */
	public static List<String> skuPrice;
	/**
	 * Last context given to init or a purchase method; mConsumeFinishedListener reads it because
	 * it has no context of its own.
	 */
	static Context context = null;

	// init inapp billing
	public static IabHelper init_googleplay_inapp(Context c, IabHelper mHelper, String base64key) {
		context = c;
		// The mHelper argument is overwritten, so the passed-in helper is never used and the
		// caller must keep the returned one.
		mHelper = new IabHelper(c, base64key);
		try {
			mHelper.enableDebugLogging(true);
		} catch (MyIllegalStateException e) {
			e.printStackTrace();
		}
		// Setup runs asynchronously, so the helper is returned before billing support is known.
		setup_googleplay_inapp(c, mHelper);
		return mHelper;
	}

	/**
	 * Buys a consumable hint pack. The listener gets onFail for a null helper or any failed
	 * result, and onSuccess with the SKU on success.
	 */
	public static void onPurchaseHints(final IabHelper mHelper, final String product_name, final Context c, final PurchaseResponse purchaseResponse) {
		context = c;
		// A null helper fails at once, before the billing-support check.
		if (mHelper == null) {
			purchaseResponse.onFail();
			return;
		}
		if (isBillingSupported && mHelper != null) {
			try {
				// The cast means c must be a MainScreen; any other context throws
				// ClassCastException here.
				mHelper.launchPurchaseFlow((MainScreen) c, product_name, RC_REQUEST, new IabHelper.OnIabPurchaseFinishedListener() {

					@Override
					public void onIabPurchaseFinished(IabResult result, Purchase purchase) {
						// A null result counts as a failure, but it skips the analytics event and
						// shows a plain Toast instead of CustomToast.
						if (result == null) {
							purchaseResponse.onFail();
							Toast.makeText(WordsearchApp.getContext(), "Purchase Failed!", Toast.LENGTH_SHORT).show();
							return;
						}
						if (result.isFailure()) {
							purchaseResponse.onFail();
							LogHelper.i("InApp", "Purchase has failed Reason:" + result.getMessage());

							String actionName = "";
							// Maps the SKU to the Shop event's action label; an unlisted SKU such
							// as hints_big_pack becomes "Buy hints_big_pack".
							switch (product_name) {
							case "hint_10":
								actionName = "Buy 15";
								break;
							case "hints_30":
								actionName = "Buy 30";
								break;
							case "hints_50":
								actionName = "Buy 50";
								break;
							default:
								actionName = "Buy " + product_name;
								break;
							}

							HandleTracking.getInstance(c).getTracker().send(new HitBuilders.EventBuilder().setCategory("Shop").setAction(actionName).setLabel("Failure").build());
							// Response codes 3, 4, 5 and 7 pick specific toasts; 6 and every other
							// code show the generic "Purchase Failed!".
							if (result.getResponse() == 3) {
								CustomToast.getInstance().set("Billing Unavailable").show();
							} else if (result.getResponse() == 4) {
								CustomToast.getInstance().set("Item Unavailable").show();
							} else if (result.getResponse() == 5) {
								CustomToast.getInstance().set("Developer Error").show();
							} else if (result.getResponse() == 6) {
								CustomToast.getInstance().set("Purchase Failed!").show();
							} else if (result.getResponse() == 7) {
								CustomToast.getInstance().set("Item already owned").show();
							} else {
								CustomToast.getInstance().set("Purchase Failed!").show();
							}
						} else if (result.isSuccess()) {
							String orderId = purchase.getOrderId();
							String productId = purchase.getSku();
							// The listener hears of success before the purchase is consumed. When
							// consumption finishes, it also calls MainScreen.purchaseSuccessful
							// through the static context.
							purchaseResponse.onSuccess(productId);
							consume(mHelper, purchase);
							// The price comes from the fixed getSkuPrice table, not from the store
							// prices held in skuPrice.
							purchaseEvent_ecomm_analytics((MainScreen) c, purchase, getSkuPrice(productId), "Hints Category");
							LogHelper.i("InApp", "Theme bought result is success");
							LogHelper.e("InApp", "OrderId: " + orderId);
							LogHelper.e("InApp", "Sku: " + productId);
						}

					}
				});

			} catch (MyIllegalStateException e) {
				// On a helper state exception, the helper's in-progress async flag is cleared, and
				// purchaseResponse gets no callback on this path.
				e.printStackTrace();
				if (mHelper != null)
					mHelper.flagEndAsync();
			}

		} else {
			CustomToast.getInstance().set("In-App not Supported! Make sure you have updated version of Google Play").show();
		}
	}

	/**
	 * Same flow as onPurchaseHints, except that the purchase is not consumed,
	 * MainScreen.onThemePurchased runs before the listener, and an unsupported billing state also
	 * calls onFail.
	 */
	public static void onPurchaseThemes(final IabHelper mHelper, final String product_name, final Context c, final PurchaseResponse purchaseResponse) {
		context = c;
		if (mHelper == null) {
			purchaseResponse.onFail();
			return;
		}
		if (isBillingSupported && mHelper != null) {
			try {
				mHelper.launchPurchaseFlow((MainScreen) c, product_name, RC_REQUEST, new IabHelper.OnIabPurchaseFinishedListener() {

					@Override
					public void onIabPurchaseFinished(IabResult result, Purchase purchase) {
						if (result == null) {
							purchaseResponse.onFail();
							Toast.makeText(WordsearchApp.getContext(), "Purchase Failed!", Toast.LENGTH_SHORT).show();
							return;
						}

						if (result.isFailure()) {
							purchaseResponse.onFail();
							LogHelper.i("InApp", "Purchase has failed Reason:" + result.getMessage());
							String actionName = "";
							switch (product_name) {
							case "buy_theme_places":
								actionName = "Buy Theme Places";
								break;
							case "buy_theme_school":
								actionName = "Buy Theme School";
								break;
							default:
								// Unknown SKUs log this fixed action label rather than the SKU
								// name.
								actionName = "supplied wrong product sku";
								break;
							}
							HandleTracking.getInstance(c).getTracker().send(new HitBuilders.EventBuilder().setCategory("Shop").setAction(actionName).setLabel("Failure").build());
							if (result.getResponse() == 3) {
								CustomToast.getInstance().set("Billing Unavailable").show();
							} else if (result.getResponse() == 4) {
								CustomToast.getInstance().set("Item Unavailable").show();
							} else if (result.getResponse() == 5) {
								CustomToast.getInstance().set("Developer Error").show();
							} else if (result.getResponse() == 6) {
								CustomToast.getInstance().set("Purchase Failed!").show();
							} else if (result.getResponse() == 7) {
								CustomToast.getInstance().set("Item already owned").show();
							} else {
								CustomToast.getInstance().set("Purchase Failed!").show();
							}
						} else if (result.isSuccess()) {
							String orderId = purchase.getOrderId();
							String productId = purchase.getSku();
							purchaseEvent_ecomm_analytics((MainScreen) c, purchase, getSkuPrice(productId), "Themes Category");
							((MainScreen) c).onThemePurchased(productId);
							purchaseResponse.onSuccess(productId);
							LogHelper.i("InApp", "Theme bought result is success");
							LogHelper.e("InApp", "OrderId: " + orderId);
							LogHelper.e("InApp", "Sku: " + productId);
						}

					}
				});
			} catch (MyIllegalStateException e) {
				e.printStackTrace();
				if (mHelper != null)
					mHelper.flagEndAsync();
			}
		} else {
			purchaseResponse.onFail();
			CustomToast.getInstance().set("In-App not Supported! Make sure you have updated version of Google Play").show();
		}
	}

	/**
	 * Variant for one-time items such as themes and ad removal. There is no consumption and no
	 * MainScreen callback, so only the listener and analytics see the success.
	 */
	public static void onPurchaseNonConsumable(final IabHelper mHelper, final String product_name, final Context c, final PurchaseResponse purchaseResponse) {
		context = c;
		if (mHelper == null) {
			purchaseResponse.onFail();
			return;
		}
		if (isBillingSupported && mHelper != null) {
			try {
				mHelper.launchPurchaseFlow((MainScreen) c, product_name, RC_REQUEST, new IabHelper.OnIabPurchaseFinishedListener() {

					@Override
					public void onIabPurchaseFinished(IabResult result, Purchase purchase) {
						if (result == null) {
							purchaseResponse.onFail();
							Toast.makeText(WordsearchApp.getContext(), "Purchase Failed!", Toast.LENGTH_SHORT).show();
							return;
						}

						if (result.isFailure()) {
							purchaseResponse.onFail();
							LogHelper.i("InApp", "Purchase has failed Reason:" + result.getMessage());
							String actionName = "";
							switch (product_name) {
							case "buy_theme_places":
								actionName = "Buy Theme Places";
								break;
							case "buy_theme_school":
								actionName = "Buy Theme School";
								break;
							case "remove_ads":
								actionName = "Buy Remove Ads";
								break;
							case "buy_50_no_ad":
								actionName = "Buy Pack of 50 and Remove Ads";
								break;
							default:
								actionName = "supplied wrong product sku";
								break;
							}
							HandleTracking.getInstance(c).getTracker().send(new HitBuilders.EventBuilder().setCategory("Shop").setAction(actionName).setLabel("Failure").build());
							if (result.getResponse() == 3) {
								CustomToast.getInstance().set("Billing Unavailable").show();
							} else if (result.getResponse() == 4) {
								CustomToast.getInstance().set("Item Unavailable").show();
							} else if (result.getResponse() == 5) {
								CustomToast.getInstance().set("Developer Error").show();
							} else if (result.getResponse() == 6) {
								CustomToast.getInstance().set("Purchase Failed!").show();
							} else if (result.getResponse() == 7) {
								CustomToast.getInstance().set("Item already owned").show();
							} else {
								CustomToast.getInstance().set("Purchase Failed!").show();
							}
						} else if (result.isSuccess()) {
							String orderId = purchase.getOrderId();
							String productId = purchase.getSku();
							purchaseEvent_ecomm_analytics((MainScreen) c, purchase, getSkuPrice(productId), "Non Consumable Category");
							purchaseResponse.onSuccess(productId);
							LogHelper.i("InApp", "Theme bought result is success");
							LogHelper.e("InApp", "OrderId: " + orderId);
							LogHelper.e("InApp", "Sku: " + productId);
						}

					}
				});
			} catch (MyIllegalStateException e) {
				e.printStackTrace();
				if (mHelper != null)
					mHelper.flagEndAsync();
			}
		} else {
			purchaseResponse.onFail();
			CustomToast.getInstance().set("In-App not Supported! Make sure you have updated version of Google Play").show();
		}
	}

	// Queries the inventory and consumes the owned hint packs
	public static void consumeItem(final IabHelper mHelper) {
		try {
			mHelper.queryInventoryAsync(new IabHelper.QueryInventoryFinishedListener() {
				public void onQueryInventoryFinished(IabResult result, Inventory inventory) {
					// On failure nothing is consumed; only a debug log line is written.
					if (result.isFailure()) {
						LogHelper.i("frozen", "mReceivedInventoryListener is fail");

					} else {
						try {
							// Only these three SKUs are consumed here; hints_30 is consumed only
							// by getSkuDetails.
							mHelper.consumeAsync(inventory.getPurchase("hints_big_pack"), mConsumeFinishedListener);
							mHelper.consumeAsync(inventory.getPurchase("hint_10"), mConsumeFinishedListener);
							mHelper.consumeAsync(inventory.getPurchase("hints_50"), mConsumeFinishedListener);
						} catch (MyIllegalStateException e) {
							e.printStackTrace();
						}
					}

				}
			});
		} catch (MyIllegalStateException e) {
			e.printStackTrace();
		}

	}

	/**
	 * Shared by every consume call. On success it forwards the SKU to MainScreen through the
	 * static context, which must be a MainScreen or null; null skips the call.
	 */
	static IabHelper.OnConsumeFinishedListener mConsumeFinishedListener = new IabHelper.OnConsumeFinishedListener() {
		public void onConsumeFinished(Purchase purchase, IabResult result) {
			if (result.isSuccess()) {
				String productId = purchase.getSku();
				if (context != null) {
					((MainScreen) context).purchaseSuccessful(productId);
				}
				LogHelper.i("frozen", "consume is sucess");
			} else {
				LogHelper.i("frozen", "consume is fail");
			}
		}
	};

	/**
	 * Fire-and-forget: a failure shows up only as a printed stack trace or as a failed result in
	 * mConsumeFinishedListener.
	 */
	static void consume(IabHelper mHelper, Purchase purchase) {
		try {
			mHelper.consumeAsync(purchase, mConsumeFinishedListener);
		} catch (MyIllegalStateException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Must run before any purchase, because the purchase methods check isBillingSupported and only
	 * this callback sets it.
	 */
	public static void setup_googleplay_inapp(final Context c, final IabHelper mHelper) {
		LogHelper.i("inapp", "Init inapp");
		try {
			mHelper.startSetup(new IabHelper.OnIabSetupFinishedListener() {
				public void onIabSetupFinished(IabResult result) {
					// Without billing, ad state falls back to the stored preference. Ads already
					// removed stay removed through setAdsStatus(true); otherwise
					// setAdsStatus(false) runs only once consent is received, and without consent
					// it is not called.
					if (!result.isSuccess()) {
						isBillingSupported = false;
						if (((MainScreen) c).getStoryPreferences().getAdsRemovedStatus()) {
							((MainScreen) c).setAdsStatus(true);
						} else {
							if (((MainScreen) c).isConsentReceived())
								((MainScreen) c).setAdsStatus(false);
						}

					} else {
						isBillingSupported = true;
						getSkuDetails(mHelper, c);
					}
				}
			});
		} catch (MyIllegalStateException e) {
			e.printStackTrace();
		}

	}

	private static void getSkuDetails(final IabHelper mHelper, final Context context) {
		// Only these SKUs get details, and the ownership checks below use the same names.
		List<String> sku = new ArrayList<String>();
		sku.add("hints_big_pack");
		sku.add("hint_10");
		sku.add("hints_50");
		sku.add("buy_theme_places");
		sku.add("buy_theme_school");
		sku.add("hints_30");
		sku.add("buy_50_no_ad");
		sku.add("remove_ads");

		// Reset before the async query, so skuPrice stays empty until the callback fills it.
		skuPrice = new ArrayList<String>();
		if (mHelper != null) {
			try {
				mHelper.queryInventoryAsync(true, sku, new IabHelper.QueryInventoryFinishedListener() {
					@Override
					public void onQueryInventoryFinished(IabResult result, Inventory inv) {
						// The result code is not checked; only a null inventory skips every
						// update.
						if (inv != null) {
							// Each consumable SKU adds its price and, if it is still owned, is
							// consumed here. That consumption also calls
							// MainScreen.purchaseSuccessful through the consume listener.
							if (inv.getSkuDetails("hints_big_pack") != null) {
								skuPrice.add(inv.getSkuDetails("hints_big_pack").getPrice());
								if (inv.hasPurchase("hints_big_pack")) {
									Purchase p = inv.getPurchase("hints_big_pack");
									if (p != null)
										consume(mHelper, p);
								}
							}
							if (inv.getSkuDetails("hint_10") != null) {
								skuPrice.add(inv.getSkuDetails("hint_10").getPrice());
								if (inv.hasPurchase("hint_10")) {
									Purchase p = inv.getPurchase("hint_10");
									if (p != null)
										consume(mHelper, p);
								}
							}
							if (inv.getSkuDetails("hints_50") != null) {
								skuPrice.add(inv.getSkuDetails("hints_50").getPrice());
								if (inv.hasPurchase("hints_50")) {
									Purchase p = inv.getPurchase("hints_50");
									if (p != null)
										consume(mHelper, p);
								}
							}
							if (inv.getSkuDetails("hints_30") != null) {
								skuPrice.add(inv.getSkuDetails("hints_30").getPrice());
								if (inv.hasPurchase("hints_30")) {
									Purchase p = inv.getPurchase("hints_30");
									if (p != null)
										consume(mHelper, p);
								}
							}

							if (inv.getSkuDetails("buy_50_no_ad") != null) {
								skuPrice.add(inv.getSkuDetails("buy_50_no_ad").getPrice());
							}
							// Owning either the ad-removal item or the 50-pack bundle marks ads as
							// removed; neither is consumed here.
							if (inv.hasPurchase("remove_ads") || inv.hasPurchase("buy_50_no_ad")) {
								((MainScreen) context).setAdsStatus(true);
							} else {
								((MainScreen) context).setAdsStatus(false);
							}
							if (inv.getSkuDetails("remove_ads") != null) {
								skuPrice.add(inv.getSkuDetails("remove_ads").getPrice());
							}
							((MainScreen) context).upDateThemesStatus("buy_theme_places", inv.hasPurchase("buy_theme_places"));
							((MainScreen) context).upDateThemesStatus("buy_theme_school", inv.hasPurchase("buy_theme_school"));

						}

					}
				});
			} catch (MyIllegalStateException e) {
				e.printStackTrace();
				LogHelper.e("Inapp Inventory Query", "failed with exception: " + e);
			} catch (Exception e) {
				LogHelper.e("Inapp Inventory Query", "failed with exception: " + e);
			}

		}

	}

	// GA ecommerce trackers for purchases
	public static void purchaseEvent_ecomm_analytics(Activity ctx, Purchase purchase, Double price, String category) {
		// A null purchase or activity sends nothing.
		if (purchase == null || ctx == null)
			return;
		// Each hit is one unit at the given price. For example, hints_50 bought through
		// onPurchaseHints is sent as quantity 1, price 9.99 and category "Hints Category", with
		// the order id as the transaction id.
		Product product = new Product().setId(purchase.getSku()).setCategory(category).setPrice(price).setQuantity(1);
		ProductAction productAction = new ProductAction(ProductAction.ACTION_PURCHASE).setTransactionId(purchase.getOrderId());
		HitBuilders.EventBuilder builder = new HitBuilders.EventBuilder().addProduct(product).setProductAction(productAction);
		// Uses the static tracker field directly, while the failure events go through
		// HandleTracking.getInstance.
		Tracker t = HandleTracking.tracker;
		t.send(builder.build());
	}

	// returns the fixed price of the given sku, or 0.0 for an unknown sku
	public static double getSkuPrice(String sku) {
		double price = 0.0;
		// Matching is exact and case-sensitive; a null sku throws NullPointerException.
		if (sku.equals("hints_big_pack")) {
			price = 1.49;

		} else if (sku.equals("hint_10")) {
			price = 3.99;
		} else if (sku.equals("hints_50")) {
			price = 9.99;
		} else if (sku.equals("buy_theme_places")) {
			price = 2.99;

		} else if (sku.equals("buy_theme_school")) {
			price = 2.99;
		} else if (sku.equals("hints_30")) {
			price = 2.99;
		} else if (sku.equals("buy_50_no_ad")) {
			price = 2.99;
		} else if (sku.equals("remove_ads")) {
			price = 2.99;
		}
		// For example, buy_theme_school returns 2.99, and any SKU not listed above returns 0.0.
		return price;
	}

	/**
	 * Splits on single spaces and parses the second token first, then the first. "USD 2.99" gives
	 * 2.99, and "2.99 USD" gives 2.99 after the fallback. A string with no space gives 0.0 because
	 * parsing is skipped.
	 */
	private static double extractPriceInfo(String skuPriceDetail) {
		double price = 0.0;
		String[] arr = skuPriceDetail.split(" ");
		if (arr.length > 1)
			try {
				price = Double.parseDouble(arr[1]);
			} catch (NumberFormatException e) {
				e.printStackTrace();
				try {
					price = Double.parseDouble(arr[0]);
				} catch (NumberFormatException e1) {
					e1.printStackTrace();
					price = 0;
				}
			}
		return price;
	}

	/**
	 * Refreshes only the two theme ownership flags; a failed query or a null inventory leaves them
	 * unchanged.
	 */
	public static void queryPurchasedItems(final IabHelper mHelper, final Context context) {
		try {
			mHelper.queryInventoryAsync(new IabHelper.QueryInventoryFinishedListener() {
				@Override
				public void onQueryInventoryFinished(IabResult result, Inventory inventory) {
					if (!result.isFailure() && inventory != null) {
						((MainScreen) context).upDateThemesStatus("buy_theme_places", inventory.hasPurchase("buy_theme_places"));
						((MainScreen) context).upDateThemesStatus("buy_theme_school", inventory.hasPurchase("buy_theme_school"));
					}

				}
			});

		} catch (MyIllegalStateException e) {
			e.printStackTrace();
		} catch (Exception e) {
			LogHelper.e("Inapp Inventory Query", "failed with exception: " + e);
		}
	}

}
