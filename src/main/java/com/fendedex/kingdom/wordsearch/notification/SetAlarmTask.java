/*
 * Background task that picks the value handed to MyAlarm.SetAlarm. It starts from DEFAULT_HOUR
 * (17) and, only when an active connected network is reported, replaces it with the service's time
 * value from ServerInteraction.callServiceToGetTime, sending the installed version name.
 */
package com.fendedex.kingdom.wordsearch.notification;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.util.Log;

import com.fendedex.kingdom.wordsearch.WordsearchApp;

public class SetAlarmTask extends AsyncTask<String, Integer, Long> {

	public static final int DEFAULT_HOUR=17;
	@Override
	protected Long doInBackground(String... arg0) {

		MyAlarm alarm = new MyAlarm();
		// Offline the alarm gets 17; online it gets the server value, which also falls back to 17
		// when the call fails, so a reply with "time"="30" leads to SetAlarm(30,false).
		int mins=DEFAULT_HOUR;
		ConnectivityManager conMgr = (ConnectivityManager) WordsearchApp.getContext()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo activeNetwork = conMgr.getActiveNetworkInfo();
		if (activeNetwork != null && activeNetwork.isConnected()) {
			mins=ServerInteraction.callServiceToGetTime(getVersion());
		}
		Log.i("BsWNotification", "Setting Alarm: In AlarmTask");
		alarm.SetAlarm(mins,false);
		return null;
	}
	/**
	 * Returns the package's versionName, or "1.0" when the package lookup throws
	 * NameNotFoundException.
	 */
	public String getVersion() {
		String version = "1.0";
		try {
			PackageInfo pInfo = WordsearchApp.getContext().getPackageManager()
					.getPackageInfo(WordsearchApp.getContext().getPackageName(), 0);
			version = pInfo.versionName;
		} catch (PackageManager.NameNotFoundException e) {
			Log.i("BsWNotification",
					"Err in gettting config file name : " + e.getMessage());
			e.printStackTrace();
		}
		return version;
	}
}
