/*
 * Posts a video by URL to the logged-in user's Facebook account with an asynchronous Graph API
 * POST to /{userId}/videos. shareVideoUrl stores the listener, builds the parameter Bundle and
 * executes the request. The callback then passes the response to handleResponse, which reports
 * success or cancel to the listener stored by the most recent call. Without an access token, a
 * login-request toast is shown instead.
 */
package norraria.share;

import android.content.Context;
import android.os.Bundle;
import android.widget.Toast;

import com.facebook.AccessToken;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.HttpMethod;

import norraria.facebookdemo.FacebookHandler;
import norraria.listeners.ShareListener;
import norraria.others.AppConstant;

import org.json.JSONObject;

public class ShareVideo {
	
	 Context context;
	 ShareListener shareListener;
	 public ShareVideo(Context context)
	 {
		 this.context=context;
	 }
	 
	 /**
	  * Only videoUrl is null-checked: a null URL sends nothing and calls no listener method, while
	  * a null title or description is put into the bundle as given.
	  */
	 public void shareVideoUrl(String videoDescription,String videoUrl,String videoTitle,ShareListener shareListener)
	 {
		 this.shareListener=shareListener;
		 
		 AccessToken acessToken=AccessToken.getCurrentAccessToken();
		 if (acessToken!=null) 
		 {
			 GraphRequest request = new GraphRequest(acessToken, "/"+acessToken.getUserId()+"/videos");
			 request.setHttpMethod(HttpMethod.POST);
		     if(videoUrl!=null) 
		     {
			    Bundle bundle = new Bundle();
				bundle.putString("title", videoTitle);
				bundle.putString("file_url", videoUrl);
				bundle.putString("description",videoDescription);
				bundle.putString("access_token", acessToken.getToken());
			    request.setParameters(bundle);
			  	request.setCallback(new GraphRequest.Callback() {
		        		@Override
		        		public void onCompleted(GraphResponse response) {
		        			FacebookHandler.showLogs("onCompleted GraphResponse:"+response);
		        			handleResponse(response);
		        		}
		        	});
				request.executeAsync();
		     }
		 }
		 else
		 {
			 Toast.makeText(context, AppConstant.REQUEST_FOR_LOGIN_WITH_FACEBOOK, Toast.LENGTH_SHORT).show();
		 }
	 }
	 
	 /**
	  * A response with a JSON body means success; a null response or a missing body both map to
	  * onShareCancel.
	  */
	 private void handleResponse(GraphResponse response)
     {
    	 if(response!=null) 
    	 {
    		JSONObject jObject = response.getJSONObject();
    		if(jObject!=null)
    		{
    			if(shareListener!=null)
    				shareListener.onShareSuccess();
    		}
    		else
    		{
    			if(shareListener!=null)
    				shareListener.onShareCancel();
    		} 
    	 }
    	 else
    	 { 
    		if(shareListener!=null)
 				shareListener.onShareCancel();
    	 }
     }
}
