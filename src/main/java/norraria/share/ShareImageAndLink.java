/*
 * Posts photos and links to the logged-in user's Facebook account through asynchronous Graph API
 * POST requests. Each public method stores its listener and reads the current access token. It
 * then builds a request to /{userId}/photos or /{userId}/feed with a parameter Bundle and executes
 * it. The shared callback routes the response to handleResponse, which reports to the
 * ShareListener stored by the most recent call. With no token a toast is shown, and with a null
 * image or link nothing is sent; in both cases the listener is not called.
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

import org.json.JSONObject;

public class ShareImageAndLink {
	
	 Context context;
	 /**
	  * Overwritten by every share call, so a response that arrives after a later call reports to
	  * that later call's listener.
	  */
	 ShareListener shareListener;
	 public ShareImageAndLink(Context context)
	 {
		 this.context=context;
	 }
 
	 /**
	  * Posts a photo given by URL in the 'url' parameter, together with a caption that is passed
	  * as given, even if null.
	  */
	 public void shareImageUrlWithCaptionOnly(final String imageUrl,String caption,ShareListener shareListener)
	 {
		 this.shareListener=shareListener;
		 
		 AccessToken acessToken=AccessToken.getCurrentAccessToken();
		 if(acessToken!=null) {
			 // The edge path is built from the token's own user id; for example, user 123 gives
			 // /123/photos.
			 GraphRequest request = new GraphRequest(acessToken, "/"+acessToken.getUserId()+"/photos");
			 request.setHttpMethod(HttpMethod.POST);
		     // A null imageUrl skips sending entirely, so no request goes out and no listener
		     // method runs.
		     if(imageUrl!=null) {
		    	Bundle bundle = new Bundle();
				bundle.putString("url", imageUrl);
				bundle.putString("caption",caption);
				bundle.putString("access_token", acessToken.getToken());
			    request.setParameters(bundle);
			  	request.setCallback(new GraphRequest.Callback() {
		        		@Override
		        		public void onCompleted(GraphResponse response) {
		        			FacebookHandler.showLogs("onCompleted GraphResponse:"+response);
		        			handleResponse(response);
		        		}
		        	});
				// Returns at once; the callback later runs handleResponse with the result.
				request.executeAsync();
		     }
		 }
		 else 
		 {
			 Toast.makeText(context, "You are not login first login.", Toast.LENGTH_SHORT).show();
		 }
	 }
	 
	 /**
	  * Same flow as the URL variant, but it uploads the raw bytes under 'source' instead of 'url'.
	  */
	 public void shareImageBytesWithCaptionOnly(final byte[] imageByte,String caption,ShareListener shareListener)
	 {
		 this.shareListener=shareListener;
		 
		 AccessToken acessToken=AccessToken.getCurrentAccessToken();
		 if (acessToken != null) {
			 GraphRequest request = new GraphRequest(acessToken, "/"+acessToken.getUserId()+"/photos");
			 request.setHttpMethod(HttpMethod.POST);
		     if(imageByte!=null) 
		     {
		    	Bundle bundle = new Bundle();
				bundle.putByteArray("source", imageByte);
				bundle.putString("caption",caption);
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
			 Toast.makeText(context, "You are not login first login.", Toast.LENGTH_SHORT).show();
		 }
	 }

	/**
	 * Posts to /{userId}/feed; only link is null-checked, so a null link skips the request even
	 * when a message is given.
	 */
	public void shareLinkAndMessageOnly(String message,String link,ShareListener shareListener){
		this.shareListener=shareListener;
	    AccessToken acessToken=AccessToken.getCurrentAccessToken();
	    if(acessToken!=null) {
		    GraphRequest request = new GraphRequest(acessToken, "/"+acessToken.getUserId()+"/feed");
		    request.setHttpMethod(HttpMethod.POST);
		    if(link!=null) {
		    	Bundle bundle = new Bundle();
				bundle.putString("link", link);  
				bundle.putString("message", message);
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
		    Toast.makeText(context, "You are not logged in.", Toast.LENGTH_SHORT).show();
	    }
	}

	/**
	 * Same as shareLinkAndMessageOnly plus a 'picture' parameter; only link is null-checked, and
	 * imageUrl and message are put into the bundle as given.
	 */
	public void shareLinkWithMessageAndImageUrl(String message,String link,String imageUrl,ShareListener shareListener)
	{
		this.shareListener=shareListener;
	
		AccessToken acessToken=AccessToken.getCurrentAccessToken();
		if (acessToken != null) {
			GraphRequest request = new GraphRequest(acessToken, "/"+acessToken.getUserId()+"/feed");
			request.setHttpMethod(HttpMethod.POST);
			if(link!=null) {
				Bundle bundle = new Bundle();
				bundle.putString("link", link);  
			    bundle.putString("picture", imageUrl);
			    bundle.putString("message", message);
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
			Toast.makeText(context, "You are not login first login.", Toast.LENGTH_SHORT).show();
		}
	}

     /**
      * Treats any response with a JSON body as success. A null response, or one without a JSON
      * body, reports onShareCancel. onShareException is never called here, and with a null
      * listener the result is dropped without notice.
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
