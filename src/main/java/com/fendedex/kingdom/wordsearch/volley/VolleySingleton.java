package com.fendedex.kingdom.wordsearch.volley;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

/**
 * The one Volley request queue of the app. Requests are tagged so they can be cancelled by tag.
 */
public class VolleySingleton {

	private static VolleySingleton instance;
	private RequestQueue requestQueue;

	private VolleySingleton(Context context) {
		requestQueue = Volley.newRequestQueue(context.getApplicationContext());
	}

	public static synchronized VolleySingleton getInstance(Context context) {
		if (instance == null) {
			instance = new VolleySingleton(context);
		}
		return instance;
	}

	public <T> void addRequest(Request<T> request, String tag) {
		request.setTag(tag);
		requestQueue.add(request);
	}

	public void cancelAllRequests(Object tag) {
		requestQueue.cancelAll(tag);
	}
}
