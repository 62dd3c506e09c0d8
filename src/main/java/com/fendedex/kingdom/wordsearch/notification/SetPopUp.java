/*
 * Shows a server-configured "New Game!" Yes/No dialog, unless one was already shown today.
 * doInBackground checks connectivity, loads the popup settings into the instance fields through
 * getPopupParams, and requires is_on to be "1". It also skips the popup when the named package is
 * installed, then compares the saved popup date with today, returning 1 only when every check
 * passes. onPostExecute then runs on the main thread: it reports a shown event, builds the dialog
 * and saves today's date. The fields are written in the background step and read afterwards by
 * onPostExecute and the click listeners, relying on that AsyncTask order.
 */
package com.fendedex.kingdom.wordsearch.notification;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;

import com.fendedex.kingdom.wordsearch.WordsearchApp;
import com.fendedex.kingdom.wordsearch.util.LogHelper;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;

public class SetPopUp extends AsyncTask<String, Void, Integer> {

	/**
	 * Popup settings filled by getPopupParams; the defaults stay when the reply is missing or has
	 * fewer than six entries, and isOn starts as "no", so the popup stays off.
	 */
	String message = "";
	String isOn = "no";
	String cn = "";
	String url = "";
	String pckg = "";
	int message_id = 0;
	/**
	 * Used to build the AlertDialog and to start PopupClicked.
	 */
	Context context;
	AlertDialog.Builder alertBuilder;
	/**
	 * Kept so dismissDialog can close the popup later.
	 */
	AlertDialog dialog;

	public SetPopUp(Context ctx) {
		context = ctx;
	}

	@Override
	protected Integer doInBackground(String... params) {

		LogHelper.i("Notif", "In doInBg");
		int result = 0;
		
		ConnectivityManager conMgr = (ConnectivityManager) WordsearchApp.getContext()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo activeNetwork = conMgr.getActiveNetworkInfo();
		// Because && short-circuits, getPopupParams only runs once connectivity is confirmed; it
		// makes the network request and fills the fields read next.
		if (activeNetwork != null && activeNetwork.isConnected()
				&& getPopupParams() && isOn.compareTo("1") == 0) {
			// An empty package_check leaves this false, so the popup is allowed; a non-empty one
			// blocks it when that package is installed on the device.
			boolean pckg_chk_result = false;
			if (pckg.length() > 0)
				pckg_chk_result = isPackageExists(pckg);
				LogHelper.i("BsWPopup", "Package Exists : "
						+ pckg_chk_result);
			if (pckg_chk_result == false) {
				SimpleDateFormat sdfDate = new SimpleDateFormat("yyyy-MM-dd");
				Date now = new Date();
				String today = sdfDate.format(now);
				String lastShown = ServerInteraction.getPopupDate();
				LogHelper.i("BsWPopup", "Last shown: " + lastShown);
				LogHelper.i("BsWPopup", "Today: " + today);
				// The strings compare as text, so a missing saved date ("") or any other day lets
				// result become 1.
				if (lastShown.compareToIgnoreCase(today) != 0) {
					// Not shown yet today
					result = 1;

				} else {
					LogHelper.i("BsWPopup",
							"Popup was shown earlier today!");

				}
			}
		}
		return result;
	}

	@Override
	protected void onPostExecute(Integer result) {
		LogHelper.i("BsWPopup", "In post execute");
		
		// Only result 1 shows anything; result 0 covers being offline, having no settings, the
		// popup being switched off, the package being installed, or a popup already shown today.
		if(result==1) {
			// The event names the url when one is set, otherwise the activity name, matching what
			// the Yes button opens.
			if (url != null && url.length() > 0) {
				NotificationUtils.sendNotificationEvent("wordsearchsimple",NotificationUtils.POPUP_SHOWN , url);
			} else {
				NotificationUtils.sendNotificationEvent("wordsearchsimple",NotificationUtils.POPUP_SHOWN , cn);	
			}
			
			
			
			alertBuilder = new AlertDialog.Builder(context);
			LogHelper.i("BsWPopup", "message :" + message);
			alertBuilder.setMessage(message)
			.setPositiveButton("Yes",
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog,
								int which) {
							Intent intent = new Intent(context,
									PopupClicked.class);
							// url takes precedence over cn: when both are set only the url extra
							// is added, and with neither set PopupClicked starts with no extra.
							if (url != null && url.length() > 0) {
								NotificationUtils.sendNotificationEvent("wordsearchsimple", NotificationUtils.POPUP_CLICKED_YES, url);		
								LogHelper.i("BsWPopup",
										"Url is : " + url);
								intent.putExtra("url", url);
							} else if (cn != null && cn.length() > 0) {
								NotificationUtils.sendNotificationEvent("wordsearchsimple", NotificationUtils.POPUP_CLICKED_YES, cn);			
								LogHelper.i("BsWPopup",
										"classname is : " + cn);
								intent.putExtra("cn", cn);
							}
							// The popup's message id is saved only on Yes; No does not record it.
							ServerInteraction.savePopupMsgId(message_id);
							context.startActivity(intent);
						}
					})
			.setNegativeButton("No",
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int id) {
							dialog.cancel();
							if (url != null && url.length() > 0) {
								NotificationUtils.sendNotificationEvent("wordsearchsimple", NotificationUtils.POPUP_CLICKED_NO, url);			
							} else if (cn != null && cn.length() > 0) {
								NotificationUtils.sendNotificationEvent("wordsearchsimple", NotificationUtils.POPUP_CLICKED_NO, cn);			
							}
						}
					})
					.setTitle("New Game!");

			dialog = alertBuilder.create();
			dialog.show();

			// The date is saved as soon as the dialog is shown, not on a button press, so
			// dismissing the dialog still blocks another popup that day.
			ServerInteraction.savePopupDate();
		}
	}

	/**
	 * Returns true when PackageManager resolves the package, false when it throws
	 * NameNotFoundException.
	 */
	public boolean isPackageExists(String targetPackage) {
		PackageInfo pInfo = null;
		boolean ifExists = false;
		try {
			pInfo = WordsearchApp.getContext()
					.getPackageManager()
					.getPackageInfo(targetPackage, PackageManager.GET_ACTIVITIES);
		} catch (PackageManager.NameNotFoundException e) {
			LogHelper.i("BsWPopup",
					"Err in gettting config file name : "
							+ e.getMessage());
		}
		if (pInfo != null) {
			ifExists = true;
		}
			return ifExists;
	}

	public void dismissDialog() {
		if (dialog != null && dialog.isShowing())
			dialog.dismiss();
	}

	/**
	 * Copies message, is_on, url, package_check, activity_name and id into the fields, but only
	 * from a map with at least six entries, returning true in that case. Missing keys leave null
	 * fields; the id is parsed as an int, so "42" gives 42 and a missing or non-numeric id gives
	 * 0.
	 */
	boolean getPopupParams() {
		HashMap<String, String> map = null;
		boolean result = false;
		LogHelper.i("BsWPopup", "Getting popup params");
		map = ServerInteraction.callServiceToGetPopupParams(getVersion());
		if (map != null) {
			LogHelper.i("BsWPopup",
					"Got map from server of size " + map.size());
		} else {
			LogHelper.i("BsWPopup", "Got null map");
		}
		String message_id_str = "0";
		if (map != null && map.size() >= 6) {
			try {
				message = map.get("message");
				isOn = map.get("is_on");
				url = map.get("url");
				pckg = map.get("package_check");
				cn = map.get("activity_name");
				message_id_str = map.get("id");
				result = true;

			} catch (Exception e) {
			}
			try {
				message_id = Integer.parseInt(message_id_str);
			} catch (Exception e) {
				message_id = 0;
			}

			LogHelper.i("BsWPopup", "Parameters rcvd  ");

		}
		return result;
	}

	/**
	 * Returns this app's versionName, or "1.0" if the lookup fails; it is sent to the service as
	 * the version parameter.
	 */
	public String getVersion() {
		String version = "1.0";
		try {
			PackageInfo pInfo = WordsearchApp.getContext().getPackageManager().getPackageInfo(WordsearchApp.getContext().getPackageName(), 0);
			version = pInfo.versionName;
		} catch (PackageManager.NameNotFoundException e) {
			LogHelper.i("BsWPopup",
					"Err in gettting config file name : " + e.getMessage());
			e.printStackTrace();
		}
		return version;
	}

}
