/*
 * Stores the given Context; it has no methods, and its ShareListener field stays null.
 */
package norraria.share;

import android.content.Context;

import norraria.listeners.ShareListener;

public class ShareImageAndLinkByDialog {
	
	 Context context;
	 ShareListener shareListener;
	 public ShareImageAndLinkByDialog(Context context)
	 {
		 this.context=context;
	 }
}
