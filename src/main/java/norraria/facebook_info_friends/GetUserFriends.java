/*
 * Requests friend data for the logged-in user from the Graph API and reports the JSON body through
 * a listener. Both public methods store the listener in the same field, send an asynchronous GET
 * and route the reply to handleResponse, which calls onSucces with the JSON or calls onFail.
 * getUserFriendList asks for the user's friends edge. getAllInvitableFriends asks for the
 * invitable_friends edge with id, first name and a 250 by 250 picture, up to 50 per page. Because
 * the listener field is shared, overlapping calls deliver every later response to the most
 * recently passed listener.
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
import norraria.listeners.FbFriendsListener;

import org.json.JSONArray;
import org.json.JSONObject;

public class GetUserFriends {

    Context context;
    FbFriendsListener fbFriends;
    public GetUserFriends(Context context){
        this.context=context;
    }


    public void getUserFriendList(FbFriendsListener fbFriends) {
        this.fbFriends = fbFriends;

        AccessToken acessToken = AccessToken.getCurrentAccessToken();
        if(acessToken != null) {
            GraphRequest request = new GraphRequest(acessToken, "/" + acessToken.getUserId() + "/friends");
            request.setHttpMethod(HttpMethod.GET);
            Bundle parameters = new Bundle();
            parameters.putString("access_token", acessToken.getToken());
            request.setParameters(parameters);
            request.setCallback(new GraphRequest.Callback() {
                @Override
                public void onCompleted(GraphResponse response) {
                    FacebookHandler.showLogs("onCompleted GraphResponse:" + response);
                    handleResponse(response);
                }
            });
            request.executeAsync();
        }else {
            Toast.makeText(context, "You are not login first login.", Toast.LENGTH_SHORT).show();
        }
    }

    public void getAllInvitableFriends(FbFriendsListener fbFriends1) {
        this.fbFriends = fbFriends1;
        AccessToken acessToken = AccessToken.getCurrentAccessToken();
        if(acessToken != null) {
            Bundle param = new Bundle();
            param.putString("access_token", acessToken.getToken());
            param.putString("fields", "id,first_name,picture.width(250).height(250)");
            // The limit caps one page at 50 entries, and only that first page is delivered because
            // the callback never follows paging.
            param.putInt("limit", 50);
            GraphRequest.Callback callback = new GraphRequest.Callback() {
                @Override
                public void onCompleted(GraphResponse response) {
                    handleResponse(response);
                }
            };
            GraphRequest request = new GraphRequest(AccessToken.getCurrentAccessToken(), "/" + acessToken.getUserId() + "/invitable_friends", param, HttpMethod.GET, callback);
            request.executeAsync();
        } else if(context != null) {
            Toast.makeText(context, "You are not login first login.", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Both requests use the same outcome rules: a missing response or a missing JSON body ends in
     * onFail, and with no listener set the result is dropped.
     */
    private void handleResponse(GraphResponse response) {
        if(response != null) {
            JSONObject jObject = response.getJSONObject();
            if(jObject != null) {
                if(fbFriends != null) {
                    fbFriends.onSucces(jObject);
                }
            } else {
                if(fbFriends != null) {
                    fbFriends.onFail();
                }
            }
        } else {
            if(fbFriends != null) {
                fbFriends.onFail();
            }
        }
    }

    // Joins the ids of the "data" array with commas; returns "" on any error.
    private String getFriendsList(JSONObject jsonObject) {
        String commaSepList = "";

        try {
            StringBuilder friendsList = new StringBuilder();
            JSONArray array = jsonObject.getJSONArray("data");
            for (int i = 0; i < array.length(); i++) {
                JSONObject temp = array.getJSONObject(i);

                friendsList.append(temp.get("id")+ ",");
            }
            // The substring drops the trailing comma, so ids 1 and 2 build "1,2," and yield "1,2".
            // An empty array makes this substring(0, -1) call throw, so the catch leaves the empty
            // result.
            commaSepList =  friendsList.substring(0, friendsList.length()-1);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return commaSepList;

    }


}
