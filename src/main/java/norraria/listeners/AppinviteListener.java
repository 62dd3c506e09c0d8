/*
 * Receives an app invite's outcome: a result bundle, a Facebook error, or cancellation.
 */
package norraria.listeners;

import android.os.Bundle;

import com.facebook.FacebookException;

public interface AppinviteListener {
	
	public void onSuccess(Bundle result);

	public void onFail(FacebookException error);

	public void onCancel();
}
