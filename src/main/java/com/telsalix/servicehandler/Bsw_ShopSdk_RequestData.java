/*
 * Builds a Volley JSON-object request whose body is the caller's string gzip-compressed, and
 * queues it through VolleySingleton. Callers set the public fields such as requestUrl,
 * requestType, shouldCache and dataInString first. They then call makeRequestForJsonObjResponse,
 * which reads those fields when the request is built and when Volley asks for the body.
 */
package com.telsalix.servicehandler;

import android.content.Context;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Response;
import com.android.volley.toolbox.JsonObjectRequest;
import com.fendedex.kingdom.wordsearch.volley.VolleySingleton;
import com.telsalix.constants.ShopConstants;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.zip.GZIPOutputStream;

import org.json.JSONObject;

public class Bsw_ShopSdk_RequestData {

	public Map<String, String> data;
	public boolean shouldCache = false;
	public String requestUrl;
	public int requestType = 0;
	public String dataInString = "";
	public String tag = "";
	private Map<String, String> header;

	public Bsw_ShopSdk_RequestData(Context context) {
		setContentHeader();
	}

	private void setContentHeader() {
		if (header == null)
			header = new HashMap<String, String>();
		header.put("Content-Type", "application/x-www-form-urlencoded");
		// This put replaces the form-encoded Content-Type set just above, so the header sent is
		// application/json. The Content-Encoding gzip header matches the compressed body from
		// getBody.
		header.put("Content-Type", "application/json");
		header.put("Content-Encoding", "gzip");
	}

	public void makeRequestForJsonObjResponse(Context context,
			String jsonRequestTag, Response.Listener<JSONObject> success_callback,
			Response.ErrorListener fail_callback) {
		this.tag = jsonRequestTag;
		System.out.println("logEventToDb makeRequestForJsonObjResponse");
		ShopConstants.showLogs("makeRequestForJsonObjResponse ");
		ShopConstants.showLogs("requestType " + requestType);
		ShopConstants.showLogs("jsonRequestTag " + jsonRequestTag);
		ShopConstants.showLogs("data " + data);
		ShopConstants.showLogs("requestUrl " + requestUrl);
		JsonObjectRequest jsonObjReq = new JsonObjectRequest(requestType,
				requestUrl, null, success_callback, fail_callback) {
			@Override
			public Map<String, String> getHeaders() throws AuthFailureError {
				return header;
			}

			// Sends the request string gzip-compressed when present
			public byte[] getBody() {
				byte[] abyte0 = null;
				// With no string to send, the body falls back to the parent JsonObjectRequest,
				// which was given a null JSON object.
				if ((dataInString == null || dataInString.length() == 0))
					abyte0 = super.getBody();
				else {
					ByteArrayOutputStream os = new ByteArrayOutputStream();
					GZIPOutputStream gos = null;
					try {
						gos = new GZIPOutputStream(os);
					} catch (IOException e) {
						e.printStackTrace();
					}
					try {
						gos.write(dataInString.getBytes());
					} catch (IOException e) {
						e.printStackTrace();
					}
					try {
						// Closing the GZIP stream writes its trailer, so it must run before
						// toByteArray or the bytes would be an incomplete gzip stream.
						gos.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
					abyte0 = os.toByteArray();
					try {
						os.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
				return abyte0;
			};
		};
		jsonObjReq.setShouldCache(shouldCache);
		// Six-second timeout with zero retries, so each request is tried once.
		jsonObjReq.setRetryPolicy(new DefaultRetryPolicy(6 * 1000,
				0,
				DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
		// The same jsonRequestTag stored in the tag field goes with the request into the shared
		// queue.
		VolleySingleton.getInstance(context).addRequest(jsonObjReq,
				jsonRequestTag);
	}

}
