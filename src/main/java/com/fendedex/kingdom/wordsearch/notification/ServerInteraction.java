/*
 * Fetches notification, popup and alarm-time settings from a remote HTTP service, and keeps local
 * bookkeeping for them in the private "notif_prefs" SharedPreferences file. Each of the three call
 * methods POSTs a query with the call name, the app version and the next message id (the stored id
 * plus one). It reads the whole response with convertToByteArray and decodes it into a string map
 * with deserialize. The stored message id, the random minute, the last popup id and the last popup
 * date all live in that preferences file, so every method needs WordsearchApp.getContext() to be
 * available. SetAlarmTask and SetPopUp call the blocking network methods from
 * AsyncTask.doInBackground.
 */
package com.fendedex.kingdom.wordsearch.notification;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.fendedex.kingdom.wordsearch.WordsearchApp;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InvalidClassException;
import java.io.ObjectInput;
import java.io.ObjectInputStream;
import java.io.ObjectStreamClass;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Random;

public class ServerInteraction {

	/**
	 * Keys in the "notif_prefs" preferences file; this class reads and writes PREFS_MSG,
	 * PREFS_MINS, PREFS_POPUP_ID and PREFS_POPUP_DATE.
	 */
	public static final String PREFS_MSG="msgId";
	public static final String PREFS_EXIT_POPUP_ID="exit_popup_msgId";
	public static final String PREFS_POPUP_ID="popup_msgId";
	public static final String PREFS_MINS="minute";
	public static final String PREFS_EXIT_POPUP_DATE="exit_popup_date";
	public static final String PREFS_POPUP_DATE="popup_date";
	public static final String PREFS_ICON_ID="icon_id";

	/**
	 * Asks the service for a time value and returns it as an int. It falls back to 17 when the
	 * request throws an IOException, when the body does not decode, or when the map has no "time"
	 * key; a reply map with "time"="30" returns 30. A non-numeric "time" throws
	 * NumberFormatException, which the IOException handler does not catch.
	 */
	public static int callServiceToGetTime(String version)
	{

		URL url;
		StringBuffer chaine = new StringBuffer("");
		HttpURLConnection connection=null;
		int minutes=17;
		try {
			// The id sent is one more than the last saved id, so with nothing saved getMsgId gives
			// 0 and the request carries id=1; this method does not save the new id.
			int msgId=getMsgId()+1;

			url = new URL(NotificationConstants.NOTIFICATION_SERVICE_URL + "NotificationClientInteraction?appName=word_search&callName=time&version="+version+"&id="+msgId);
			connection = (HttpURLConnection) url.openConnection();
			// An empty User-Agent is set and the POST has no body; every parameter travels in the
			// query string.
			connection.setRequestProperty("User-Agent", "");
			connection.setRequestMethod("POST");
			connection.setDoInput(true);
			connection.connect();
			InputStream inputStream = connection.getInputStream();
			byte[] bytes=convertToByteArray(inputStream);
			HashMap<String,String> map=(HashMap<String,String>) deserialize(bytes);
			Log.i("map", "map val==> "+map);
			if(map!=null && map.containsKey("time"))
			{
				minutes=Integer.parseInt(map.get("time"));
			}
		} catch (IOException e) {
			e.printStackTrace();
		}finally
		{
			// connection is non-null only once openConnection has returned, so this disconnects
			// after both success and an IOException thrown later.
			if(connection!=null)
			{
				connection.disconnect();
			}
		}
		return minutes;
	}

	/**
	 * Same request as callServiceToGetTime with callName=notification, but it returns the whole
	 * decoded map, or null when an IOException occurs or the body is not a readable HashMap/String
	 * stream.
	 */
	public static HashMap<String,String> callServiceToGetNotificationParams(String version)
	{
		URL url;
		StringBuffer chaine = new StringBuffer("");
		HttpURLConnection connection=null;
		HashMap<String,String> map=null;
		try {
			int msgId=getMsgId()+1;
			Log.i("BsWNotification","MessageId :"+msgId);
			url = new URL(NotificationConstants.NOTIFICATION_SERVICE_URL + "NotificationClientInteraction?appName=word_search&callName=notification&version="+version+"&id="+msgId);
			connection = (HttpURLConnection) url.openConnection();
			connection.setRequestProperty("User-Agent", "");
			connection.setRequestMethod("POST");
			connection.setDoInput(true);
			connection.connect();
			InputStream inputStream = connection.getInputStream();
			byte[] bytes=convertToByteArray(inputStream);
			map=(HashMap<String,String>) deserialize(bytes);
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}finally
		{
			if(connection!=null)
			{
				connection.disconnect();
			}
		}
		return map;

	}

	/**
	 * Popup variant used by SetPopUp.getPopupParams; on success the map carries whatever keys the
	 * service sent, and the caller checks its size and reads the keys it needs.
	 */
	public static HashMap<String,String> callServiceToGetPopupParams(String version)
	{
		URL url;
		HttpURLConnection connection=null;
		HashMap<String, String> map = null;
		try {
			int msgId=getMsgId()+1;
			Log.i("BsWNotification","MessageId :"+msgId);
			url = new URL(NotificationConstants.NOTIFICATION_SERVICE_URL + "NotificationClientInteraction?appName=word_search&callName=popup&version="+version+"&id="+msgId);
			Log.i("BsWNotification","url :"+url.toString());
			connection = (HttpURLConnection) url.openConnection();
			connection.setRequestProperty("User-Agent", "");
			connection.setRequestMethod("POST");
			connection.setDoInput(true);
			connection.connect();
			InputStream inputStream = connection.getInputStream();
			byte[] bytes=convertToByteArray(inputStream);
			map=(HashMap<String,String>) deserialize(bytes);
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}finally
		{
			if(connection!=null)
			{
				connection.disconnect();
			}
		}
		return map;

	}



	// Returns null when the bytes cannot be read as a serialized object
	static Object deserialize(byte[] yourBytes) {  
		ByteArrayInputStream bis = new ByteArrayInputStream(yourBytes);  
		ObjectInput in = null;  
		Object o = null;
		try {  
			in = new ObjectInputStream(bis) {
				@Override
				protected Class<?> resolveClass(ObjectStreamClass desc) throws IOException, ClassNotFoundException {
					String name = desc.getName();
					if (!HashMap.class.getName().equals(name) && !String.class.getName().equals(name)) {
						throw new InvalidClassException(name, "Unexpected class in stream");
					}
					return super.resolveClass(desc);
				}
			};  
			o = in.readObject();   
		}catch(Exception e) {  
		}finally{  
			// Closing is best effort; this catch also absorbs the NullPointerException raised when
			// the ObjectInputStream constructor failed and in was never assigned.
			try {
				bis.close();
				in.close(); 
			} catch (Exception e) {

			}

		}  
		return o;  
	} 

	/**
	 * Drains the stream in chunks of up to 8192 bytes until read returns -1 and returns everything
	 * read; an empty response gives a zero-length array, which deserialize turns into null.
	 */
	public static byte[] convertToByteArray(InputStream input) throws IOException {
		byte[] buffer = new byte[8192];
		int bytesRead;
		ByteArrayOutputStream output = new ByteArrayOutputStream();

		while ((bytesRead = input.read(buffer)) != -1)
		{
			output.write(buffer, 0, bytesRead);
		}
		return output.toByteArray();
	}

	/**
	 * Stores the id that the next server call increments; commit writes synchronously, so a
	 * getMsgId call right after sees the new value.
	 */
	public static void saveMsgId(int msg_id)
	{
		SharedPreferences prefs = WordsearchApp.getContext().getSharedPreferences(
				"notif_prefs", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = prefs.edit();
		editor.putInt(PREFS_MSG, msg_id);
		Log.i("BsWNotification","***"+msg_id+" msgid saved!");
		editor.commit();

	}

	/**
	 * Returns 0 when no id has been saved yet.
	 */
	public static int getMsgId()
	{
		SharedPreferences prefs = WordsearchApp.getContext().getSharedPreferences(
				"notif_prefs", Context.MODE_PRIVATE);
		int msg_id=0;
		if(prefs.contains(PREFS_MSG)){
			msg_id=prefs.getInt(PREFS_MSG,0);

		}
		Log.i("BsWNotification","***"+msg_id+" msgid returned!");
		return msg_id;
	}



	/**
	 * Returns a per-install minute in 0..59: the first call picks Random().nextInt(60), say 42,
	 * and saves it, and every later call reads that same 42 back.
	 */
	public static int getMins()
	{
		SharedPreferences prefs = WordsearchApp.getContext().getSharedPreferences(
				"notif_prefs", Context.MODE_PRIVATE);
		int mins=0;
		if(prefs.contains(PREFS_MINS)){
			mins=prefs.getInt(PREFS_MINS,0);
		}else{
			mins=new Random().nextInt(60);
			SharedPreferences.Editor editor = prefs.edit();
			editor.putInt(PREFS_MINS, mins);
			editor.commit();
		}		
		return mins;
	}


	public static void savePopupMsgId(int msg_id)
	{
		SharedPreferences prefs = WordsearchApp.getContext().getSharedPreferences(
				"notif_prefs", Context.MODE_PRIVATE);

		SharedPreferences.Editor editor = prefs.edit();
		editor.putInt(PREFS_POPUP_ID, msg_id);
		Log.i("BsWPopup",msg_id+" popid saved!");
		editor.commit();
	}

	/**
	 * Records today as a yyyy-MM-dd string in the default time zone; SetPopUp compares it with
	 * today's formatted date and skips the popup when they match.
	 */
	public static void savePopupDate()
	{
		SimpleDateFormat sdfDate = new SimpleDateFormat("yyyy-MM-dd");
		Date now = new Date();
		String today = sdfDate.format(now);
		SharedPreferences prefs = WordsearchApp.getContext().getSharedPreferences(
				"notif_prefs", Context.MODE_PRIVATE);

		SharedPreferences.Editor editor = prefs.edit();
		editor.putString(PREFS_POPUP_DATE, today);
		Log.i("BsWPopup",today+" date saved!");
		editor.commit();
	}

	/**
	 * Returns an empty string when no date has been saved, and that never equals a formatted date,
	 * so the date check in SetPopUp passes.
	 */
	public static String getPopupDate()
	{
		SharedPreferences prefs = WordsearchApp.getContext().getSharedPreferences(
				"notif_prefs", Context.MODE_PRIVATE);
		String datestr="";
		if(prefs.contains(PREFS_POPUP_DATE)){
			datestr=prefs.getString(PREFS_POPUP_DATE,"");

		}
		Log.i("BsWPopup",datestr+" date returned!");
		return datestr;
	}

}
