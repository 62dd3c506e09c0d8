/*
 * Wraps the Facebook SDK's login and link-share flows for a single Activity and routes each
 * outcome to an app listener. Both flows register their callbacks on the one CallbackManager made
 * in the constructor. That manager only delivers a result when the activity forwards its
 * onActivityResult through this class. Login state is read from the SDK's current access token,
 * and user info is handed to GetUserBasicInformation with the same activity. Any listener may be
 * null, in which case the outcome is only logged.
 */
package norraria.facebookdemo;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.facebook.share.Sharer;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.widget.ShareDialog;

import norraria.facebook_info_friends.GetUserBasicInformation;
import norraria.listeners.GetUserInfoListener;
import norraria.listeners.LoginListener;
import norraria.listeners.ShareListener;

import java.util.List;

/**
 * Facebook login, user info and link sharing for one activity. The activity must pass its
 * onActivityResult here, so the login and share results reach the listeners.
 */
public class FacebookHandler {

    private static final String LOG_TAG = "FacebookHandler";

    private Activity activity;
    /**
     * Shared by the login and every share callback; it hears nothing unless onActivityResult below
     * is called.
     */
    private CallbackManager callbackManager;

    public FacebookHandler(Activity activity) {
        this.activity = activity;
        callbackManager = CallbackManager.Factory.create();
    }

    public static void showLogs(String msg) {
        Log.d(LOG_TAG, msg);
    }

    /**
     * A null token, as before any login, gives false, and so does a token past its expiry.
     */
    public boolean isFacebookLogin() {
        AccessToken accessToken = AccessToken.getCurrentAccessToken();
        return accessToken != null && !accessToken.isExpired();
    }

    public void loginWithReadPermission(final LoginListener loginListener, List<String> permissions) {
        // The callback is registered before the login starts, so it is in place when the result
        // comes back through callbackManager.
        LoginManager.getInstance().registerCallback(callbackManager, new FacebookCallback<LoginResult>() {
            @Override
            public void onSuccess(LoginResult loginResult) {
                // Logs the user id of the token the login produced.
                showLogs("onLoginSuccess:" + loginResult.getAccessToken().getUserId());
                if (loginListener != null) {
                    loginListener.onLoginSuccess();
                }
            }

            @Override
            public void onCancel() {
                showLogs("onLoginCancel");
                if (loginListener != null) {
                    loginListener.onLoginCancel();
                }
            }

            @Override
            public void onError(FacebookException error) {
                showLogs("onLoginException:" + error);
                if (loginListener != null) {
                    loginListener.onLoginException(error);
                }
            }
        });
        // Only starts the login UI; the outcome arrives later, through onActivityResult, in the
        // callback above.
        LoginManager.getInstance().logInWithReadPermissions(activity, permissions);
    }

    public void getUserBasicInfo(GetUserInfoListener getUserInfoListener) {
        new GetUserBasicInformation(activity).getUserBasicInfo(getUserInfoListener);
    }

    /**
     * Builds link content with title, description and URL, and no image; the shared dialog logic
     * does the rest.
     */
    public void sharelinkByDialog(ShareListener shareListener, String title, String description, String contentUrl) {
        ShareLinkContent content = new ShareLinkContent.Builder()
                .setContentTitle(title)
                .setContentDescription(description)
                .setContentUrl(Uri.parse(contentUrl))
                .build();
        showShareDialog(shareListener, content);
    }

    /**
     * The same as sharelinkByDialog, plus the image URL parsed into the content.
     */
    public void sharelinkAndImageUrlByDialog(ShareListener shareListener, String title, String description, String contentUrl, String imageUrl) {
        ShareLinkContent content = new ShareLinkContent.Builder()
                .setContentTitle(title)
                .setContentDescription(description)
                .setContentUrl(Uri.parse(contentUrl))
                .setImageUrl(Uri.parse(imageUrl))
                .build();
        showShareDialog(shareListener, content);
    }

    private void showShareDialog(final ShareListener shareListener, ShareLinkContent content) {
        // A new dialog is made for each share, and its callback is registered on the shared
        // manager before show, so the result can find it.
        ShareDialog shareDialog = new ShareDialog(activity);
        shareDialog.registerCallback(callbackManager, new FacebookCallback<Sharer.Result>() {
            @Override
            public void onSuccess(Sharer.Result result) {
                showLogs("onShareSuccess:" + result.getPostId());
                if (shareListener != null) {
                    shareListener.onShareSuccess();
                }
            }

            @Override
            public void onCancel() {
                showLogs("onShareCancel");
                if (shareListener != null) {
                    shareListener.onShareCancel();
                }
            }

            @Override
            public void onError(FacebookException error) {
                showLogs("onShareException:" + error);
                if (shareListener != null) {
                    shareListener.onShareException(error);
                }
            }
        });
        shareDialog.show(content);
    }

    /**
     * The activity must call this from its own onActivityResult with the arguments unchanged;
     * without it, neither the login nor the share listeners are ever called.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        callbackManager.onActivityResult(requestCode, resultCode, data);
    }
}
