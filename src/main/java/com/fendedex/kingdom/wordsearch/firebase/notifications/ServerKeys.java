package com.fendedex.kingdom.wordsearch.firebase.notifications;

// Notification keys from server

public class ServerKeys {

    // general keys
    public static final String NOTIF_TYPE = "notifType"; // the type of notification
    public static final String TITLE = "title"; // title of notification
    public static final String TEXT = "text"; // content of notification text
    public static final String ACTION = "action"; // action, depends on action launch different actions

    // specific keys
    public static final String BIG_IMG_URI = "bigImgUri"; // used in notifications with large images
    public static final String BIG_TEXT = "bigText"; // used in notifications with large texts
    public static final String SMALL_ICON_URI = "smallIconUri"; // used to specify small icon uri
    /**
     * Only the exact value "true" gives each notification its own id, so it is not replaced by
     * later ones.
     */
    public static final String NOTIF_CRITICAL = "critical";

    public static final String EXTRA_DATA = "extra_data"; // used in notifications which has extra data
    public static final String NOTIF_ID = "notifId"; // unique id for notification
    public static final String THEME_ID = "themeId";

    /**
     * Used on tap in place of the main screen unless the version check routes to the store.
     */
    public static final String ACTION_URL = "action_url";
    /**
     * Read as "0" when missing or empty.
     */
    public static final String VERSION_CODE = "version_code";
    public static final String ACTION_FLOW = "action_flow";
}
