/*
 * Loads the shop item list for one config key and keeps it in shopDataList, which getPrice later
 * updates with store prices. The constructor passes any cached rows to the listener at once, then
 * asks the shop server. Each server reply replaces the cached rows and is passed on again, so the
 * listener may be called twice. getPrice asks the billing helper's inventory about the given SKUs,
 * writes each price it finds into the matching list items and the cache, and hands the map to its
 * listener.
 */
package com.telsalix;

import android.app.Activity;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.telsalix.billing.utill.IabHelper;
import com.telsalix.billing.utill.IabResult;
import com.telsalix.billing.utill.Inventory;
import com.telsalix.billing.utill.MyIllegalStateException;
import com.telsalix.billing.utill.SkuDetails;
import com.telsalix.com.telsalix.utility.DBHelper;
import com.telsalix.constants.ShopConstants;
import com.telsalix.listener.GetShopList;
import com.telsalix.servicehandler.BswShopServerInteraction;
import com.telsalix.structure.Callback;
import com.telsalix.structure.GetPrice;
import com.telsalix.structure.ShopData;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

/**
 * Serves the shop list: the cached list first, then the shop server's answer, which replaces
 * the cache. Prices come from the billing helper's SKU details.
 */
public class BswShopSdk {

	// The server is asked by a numeric configuration id; the cache keeps the list under the config key.
	static final int CONFIG_ID = 1;
	// The server answers {"shopData": [ShopData, ...]}.
	static final String KEY_SHOP_DATA = "shopData";

	private DBHelper dbHelper;
	private String configKey;
	private List<ShopData> shopDataList;

	public BswShopSdk(Activity activity, IabHelper helper, String appName,
			final String configKey, final GetShopList getShopList) {
		this.configKey = configKey;
		dbHelper = DBHelper.getInstance(activity, configKey);
		// Without cached rows the listener waits for the server, and shopDataList stays null until
		// the reply arrives.
		if (dbHelper.shoptableHasdata(configKey)) {
			shopDataList = dbHelper.getShopDataFromTable(configKey);
			getShopList.onSuccess(shopDataList.toArray(new ShopData[shopDataList
					.size()]));
		}
		new BswShopServerInteraction(activity).getShopDataFromServer(
				new Callback() {
					@Override
					public void responseRecieved(String response) {
						// The reply must be a JSON object; its shopData member is mapped onto
						// ShopData objects by field name.
						JsonObject answer = new Gson().fromJson(response,
								JsonObject.class);
						ShopData[] shopDatas = new Gson().fromJson(
								answer.get(KEY_SHOP_DATA), ShopData[].class);
						// Deleting before inserting makes the table hold exactly the latest server
						// list for this key, not a union with older rows.
						dbHelper.deleteAllDataFromShopTable(configKey);
						dbHelper.insertInShopDataTable(shopDatas, configKey);
						shopDataList = new ArrayList<ShopData>(Arrays
								.asList(shopDatas));
						getShopList.onSuccess(shopDatas);
					}

					@Override
					public void error(VolleyError error) {
						// After a network error the cached list, if any, stays in use and the
						// listener is not called.
						ShopConstants.showLogs("getShopDataFromServer error: "
								+ error);
					}
				}, appName, CONFIG_ID);
	}

	/**
	 * Returns null until either the cache or a server reply has filled the list.
	 */
	public List<ShopData> getShopData() {
		return shopDataList;
	}

	public void getPrice(final List<String> skus, IabHelper helper,
			final GetPrice getPrice) {
		try {
			helper.queryInventoryAsync(true, skus,
					new IabHelper.QueryInventoryFinishedListener() {
						@Override
						public void onQueryInventoryFinished(IabResult result,
								Inventory inventory) {
							// On failure, the list, the cache and the GetPrice listener are all
							// left untouched.
							if (result.isFailure() || inventory == null) {
								ShopConstants.showLogs("getPrice failed: "
										+ result);
								return;
							}
							HashMap<String, String> priceList = new HashMap<String, String>();
							for (String sku : skus) {
								SkuDetails skuDetails = inventory
										.getSkuDetails(sku);
								if (skuDetails != null) {
									priceList.put(sku, skuDetails.getPrice());
								}
							}
							// shopDataList must already be filled here; items whose SKU got no
							// details keep their earlier price.
							for (ShopData shopData : shopDataList) {
								if (priceList.containsKey(shopData.getSkuId())) {
									shopData.setItemPrice(priceList.get(shopData
											.getSkuId()));
								}
							}
							dbHelper.insertPrice(priceList, configKey);
							getPrice.responseRecieved(priceList);
						}
					});
		} catch (MyIllegalStateException e) {
			ShopConstants.showLogs("getPrice failed: " + e);
		}
	}

}
