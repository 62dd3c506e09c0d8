/*
 * Receives the outcome of a Facebook login: success, cancellation, or exception.
 */
package norraria.listeners;

import com.facebook.FacebookException;

public interface LoginListener {
    public void onLoginSuccess();

    public void onLoginCancel();

    public void onLoginException(FacebookException e);
}
