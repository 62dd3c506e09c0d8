/*
 * Puts android.util.Log behind one releaseBuild switch, so each level and its Throwable variant
 * writes only when the flag is false.
 */
package com.fendedex.kingdom.wordsearch.util;

import android.util.Log;

public class LogHelper {

	/**
	 * Set to true here and never changed in this class, so every call is a no-op.
	 */
	private static boolean releaseBuild = true;

	public static void i(String tag, String string) {
		if (!releaseBuild)
			Log.i(tag, string);
	}

	public static void e(String tag, String string) {
		if (!releaseBuild)
			Log.e(tag, string);
	}

	public static void d(String tag, String string) {
		if (!releaseBuild)
			Log.d(tag, string);
	}

	public static void v(String tag, String string) {
		if (!releaseBuild)
			Log.v(tag, string);
	}

	/**
	 * Appends the throwable's message on a new line; the throwable is read only when logging is
	 * on.
	 */
	public static void i(String tag, String string, Throwable exception) {
		if (!releaseBuild)
			Log.i(tag, string + "\n" + exception.getMessage());
	}

	public static void e(String tag, String string, Throwable exception) {
		// Delegates to this class's own e, which checks the flag again before calling Log.e.
		if (!releaseBuild)
			e(tag, string + "\n" + exception.getMessage());
	}

	public static void d(String tag, String string, Throwable exception) {
		if (!releaseBuild)
			Log.d(tag, string + "\n" + exception.getMessage());
	}

	public static void v(String tag, String string, Throwable exception) {
		if (!releaseBuild)
			Log.v(tag, string + "\n" + exception.getMessage());
	}
}
