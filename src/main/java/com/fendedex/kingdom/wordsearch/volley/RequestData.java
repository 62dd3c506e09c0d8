/*
 * Wraps one Volley JSON request. A caller fills the public fields, such as the URL, the method and
 * an optional string body, then calls makeRequestForJsonObjResponse. That call builds the request
 * with the stored headers, gzips dataInString as the body when it is non-empty, and hands the
 * request to VolleySingleton under the given tag. The same headers map is returned for every
 * request this object sends.
 */
package com.fendedex.kingdom.wordsearch.volley;

import android.content.Context;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Response;
import com.android.volley.toolbox.JsonObjectRequest;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.zip.GZIPOutputStream;

import org.json.JSONObject;

public class RequestData {
	public Map<String, String> data;
	public String requestUrl;
	public boolean shouldCache = false;
	/**
	 * A Volley method code; 0 is Request.Method.GET, and Volley only writes a body for methods
	 * such as POST (1).
	 */
	public int requestType = 0;
	public String dataInString = "";

	private Map<String, String> header;
	public String tag = "";

	public RequestData(Context context) {
		setContentHeader();
	}

	/**
	 * The second Content-Type put replaces the first, so the header actually sent is
	 * application/json; Content-Encoding gzip is sent whether or not a body is present.
	 */
	private void setContentHeader() {
		if (header == null) {
			header = new HashMap<String, String>();
		}
		header.put("Content-Type", "application/x-www-form-urlencoded");
		header.put("Content-Type", "application/json");
		header.put("Content-Encoding", "gzip");
	}

	public void makeRequestForJsonObjResponse(final Context context, String requestTag,
			Response.Listener<JSONObject> inputResponseListener, Response.ErrorListener inputErrorListener) {
		// The tag is kept in the public field and also passed to VolleySingleton's addRequest
		// below.
		tag = requestTag;

		// A null JSON body is passed, so when dataInString is empty the superclass body is empty
		// too.
		JsonObjectRequest jsonObjReq = new JsonObjectRequest(requestType, requestUrl, null, inputResponseListener,
				inputErrorListener) {
			@Override
			public Map<String, String> getHeaders() throws AuthFailureError {
				return header;
			}

			// Sends dataInString gzip-compressed when set, otherwise the default body
			@Override
			public byte[] getBody() {
				if (dataInString != null && dataInString.length() > 0) {
					ByteArrayOutputStream baos = new ByteArrayOutputStream();
					GZIPOutputStream dos = null;
					try {
						dos = new GZIPOutputStream(baos);
					} catch (IOException e1) {
						e1.printStackTrace();
					}
					try {
						// getBytes uses the platform default charset, which is UTF-8 on Android.
						dos.write(dataInString.getBytes());
					} catch (IOException e) {
						e.printStackTrace();
					}
					try {
						// The gzip trailer is written on close, so the bytes are read from baos
						// only after this step.
						dos.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
					byte[] compressed = baos.toByteArray();
					try {
						baos.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
					return compressed;
				} else {
					return super.getBody();
				}
			}
		};
		jsonObjReq.setShouldCache(shouldCache);
		// 6000 ms timeout, 0 retries and a backoff multiplier of 1.0, so a request that times out
		// fails after one attempt.
		jsonObjReq.setRetryPolicy(new DefaultRetryPolicy(6000, 0, 1.0f));
		VolleySingleton.getInstance(context).addRequest(jsonObjReq, requestTag);
	}
}
