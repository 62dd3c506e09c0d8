/*
 * Holds user-facing message strings, the server call name and a log switch shared across the shop
 * code.
 */
package com.telsalix.constants;

import android.util.Log;

public class ShopConstants {

	public static boolean SHOW_DEBUG = true;
    public static final String whenNoInternetConnection = "Please check your internet connetion.";
    public static final String errorOnFireBase = "Something went wrong on server please try later.";
    public static final String somethingWentWrong = "Something went wrong please try later.";
    public static final String whileFetchingContentInProgress = "Please wait content fetch from server";
    public static final String DEBUG_TAG = "shop_detail";
    public static final String CALLNAME_GET_SHOP_DETAIL = "getShopDetail";
    /**
     * Logs at error level under DEBUG_TAG only while SHOW_DEBUG is true. The flag is not final, so
     * it can be turned off at run time.
     */
    public static void showLogs(String msg) {
        if (SHOW_DEBUG){
            Log.e(DEBUG_TAG,msg);
        }

    }

}
