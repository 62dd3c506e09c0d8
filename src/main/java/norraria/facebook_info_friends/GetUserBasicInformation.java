/*
 * Fetches the logged-in user's profile from the Graph API and reports it through a listener.
 * getUserBasicInfo stores the listener in a field and sends an asynchronous GET for the user's own
 * node with a fixed field list. When the reply arrives, handleResponse passes the parsed JSON to
 * onSuccess or calls onFail. The listener field is shared state: a second call made before the
 * first response arrives replaces it, so both responses go to the newer listener.
 */
package norraria.facebook_info_friends;

import android.content.Context;
import android.os.Bundle;
import android.widget.Toast;

import com.facebook.AccessToken;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.HttpMethod;

import norraria.facebookdemo.FacebookHandler;
import norraria.listeners.GetUserInfoListener;

import org.json.JSONObject;

public class GetUserBasicInformation {


    Context context;
    GetUserInfoListener getBasicInfoListener;
    public GetUserBasicInformation(Context context){
        this.context=context;
    }

    public void getUserBasicInfo(GetUserInfoListener getBasicInfoListener) {
        this.getBasicInfoListener = getBasicInfoListener;

        // Without a current token nothing is requested and the listener is never called; the user
        // only sees a toast.
        AccessToken acessToken = AccessToken.getCurrentAccessToken();
        if(acessToken != null) {
            GraphRequest request = new GraphRequest(acessToken, "/" + acessToken.getUserId());
            request.setHttpMethod(HttpMethod.GET);
            Bundle parameters = new Bundle();
            parameters.putString("access_token", acessToken.getToken());
            parameters.putString("fields", "id,email,name,picture,gender,friends");
            request.setParameters(parameters);
            request.setCallback(new GraphRequest.Callback() {
                @Override
                public void onCompleted(GraphResponse response) {
                    FacebookHandler.showLogs("onCompleted GraphResponse:" + response);
                    handleResponse(response);
                }
            });
            request.executeAsync();
        }else{
            Toast.makeText(context, "Please Login With Facebook", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * A null response and a response without a JSON body both end in onFail, and a null listener
     * makes either outcome silent.
     */
    private void handleResponse(GraphResponse response) {
        if(response != null) {
            JSONObject jObject = response.getJSONObject();
            if(jObject != null) {
                if(getBasicInfoListener != null) {
                    getBasicInfoListener.onSuccess(jObject);
                }
            } else {
                if(getBasicInfoListener != null) {
                    getBasicInfoListener.onFail();
                }
            }
        } else {
            if(getBasicInfoListener != null) {
                getBasicInfoListener.onFail();
            }
        }
    }
}
