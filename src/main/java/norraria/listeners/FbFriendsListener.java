/*
 * Receives a friends query's JSON response, or a failure with no detail.
 */
package norraria.listeners;

import org.json.JSONObject;

public interface FbFriendsListener {
	public void onSucces(JSONObject response);

	public void onFail();
}
