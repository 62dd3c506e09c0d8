/*
 * Receives a Graph request's JSON result, or the request error on failure.
 */
package norraria.listeners;

import com.facebook.FacebookRequestError;

import org.json.JSONObject;

public interface GetRequestInfoListener {
    void onSuccess(JSONObject response);
    void onFail(FacebookRequestError error);
}
