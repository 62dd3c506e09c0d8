/*
 * Receives a share's outcome; ShareImageAndLink and ShareVideo report only through onShareSuccess
 * and onShareCancel.
 */
package norraria.listeners;

import com.facebook.FacebookException;

public interface ShareListener {
    public void onShareSuccess();

    public void onShareCancel();

    public void onShareException(FacebookException e);
}
