/*
 * Result of a Volley server call: the response body as text, or the Volley error.
 */
package com.telsalix.structure;

import com.android.volley.VolleyError;

public interface Callback {

	void responseRecieved(String response);

	void error(VolleyError error);

}
