/*
 * Sends the shop-detail request to the shop server and hands the reply to a Callback.
 * getShopDataFromServer packs the call name, app name and configuration id into a RequestObject
 * and serializes it to JSON with Gson. makeRequest then posts that string through
 * Bsw_ShopSdk_RequestData. On success the response JSON goes as text to responseRecieved, and on
 * failure the VolleyError goes to error.
 */
package com.telsalix.servicehandler;

import android.content.Context;
import android.util.Log;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.telsalix.constants.ShopConstants;
import com.telsalix.structure.Callback;
import com.telsalix.structure.RequestObject;
import com.google.gson.Gson;

import java.util.HashMap;

import org.json.JSONObject;

public class BswShopServerInteraction {

	/**
	 * Host and port come from the shop.server system property, falling back to a built-in default
	 * when it is unset.
	 */
	static String serviceUrl = "http://" + System.getProperty("shop.server", "203.0.113.10:8080") + "/BswShopSdkService/BswShopServlet";
	static BswShopServerInteraction serverInteraction = null;
	Context context = null;

	public BswShopServerInteraction(Context context) {
		this.context = context;
	}

	public void getShopDataFromServer(Callback callback,
			String appName, int configId) {
		ShopConstants.showLogs("appName :" + appName + "configId: "
				+ configId);
		RequestObject request_ob = new RequestObject(
				ShopConstants.CALLNAME_GET_SHOP_DETAIL,
				appName);

		HashMap<String, Object> params = new HashMap<String, Object>();
		// configId travels as an extra parameter alongside the call name and app name.
		params.put("configId", configId);
		request_ob.setExtraParams(params);
		String requestob_jsonstring = new Gson().toJson(request_ob);
		makeRequest(callback, context,  requestob_jsonstring);

	}

	private void makeRequest(final Callback callback, final Context context,
			 String requestob_jsonstring) {
		Bsw_ShopSdk_RequestData requestData = new Bsw_ShopSdk_RequestData(
				context);
		requestData.shouldCache = true;
		requestData.requestUrl = serviceUrl;
		requestData.dataInString = requestob_jsonstring;
		requestData.requestType = Request.Method.POST;
		ShopConstants.showLogs("dataInString :"
				+ requestData.dataInString);
		ShopConstants.showLogs("requestData.requestUrl :"
				+ requestData.requestUrl);
		Response.Listener<JSONObject> reponseListener = new Response.Listener<JSONObject>() {
			@Override
			public void onResponse(JSONObject response) {
				// Exceptions thrown by the callback are caught and printed here so they do not
				// escape into Volley's response delivery.
				try {
					callback.responseRecieved(response.toString());
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		};
		Response.ErrorListener errorListener = new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				Log.e("Error", "" + error);
				callback.error(error);
			}
		};
		requestData.makeRequestForJsonObjResponse(context,
				"json_obj_request", reponseListener, errorListener);
	}

}
