/*
 * Receives a user-info JSON response, or a failure with no detail.
 */
package norraria.listeners;

import org.json.JSONObject;

public interface GetUserInfoListener {
    public void onSuccess(JSONObject response);
    public void onFail();
}
