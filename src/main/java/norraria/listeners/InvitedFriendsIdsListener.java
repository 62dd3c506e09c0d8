/*
 * Receives the ids of the invited friends as a list, or a Facebook failure, or cancellation.
 */
package norraria.listeners;

import com.facebook.FacebookException;

import java.util.List;

public interface InvitedFriendsIdsListener {
    public void onSuccess(List<String> list);
    public void onFail(FacebookException exception);
    public void onCancel();
}
