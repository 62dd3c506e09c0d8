/*
 * Turns a Firebase message into a custom-layout status-bar notification for the game.
 * sendNotification stores the receive time, then starts a worker thread that reads the notifType
 * entry of the data map and picks one of five senders. buildContent first maps the notification
 * payload and the data map into a Content object, filling in defaults. Each sender then fills a
 * collapsed RemoteViews layout and, from Jelly Bean on, an expanded one. It attaches a tap
 * PendingIntent from getPendingIntent or getDailyQuestPendingIntent and posts the result through
 * notify under the content's notification id.
 */
package com.fendedex.kingdom.wordsearch.firebase.notifications;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.util.Log;
import android.widget.RemoteViews;

import com.google.firebase.messaging.RemoteMessage;
import com.fendedex.kingdom.wordsearch.MainScreen;
import com.fendedex.kingdom.wordsearch.R;
import com.fendedex.kingdom.wordsearch.gameGenerater.ThemesData;
import com.fendedex.kingdom.wordsearch.preferences.StoryPreferences;
import com.fendedex.kingdom.wordsearch.preferences.UserPreferences;
import com.fendedex.kingdom.wordsearch.util.CommonUtil;
import com.fendedex.kingdom.wordsearch.util.CommonUtil2;

import java.util.Map;

public class Sender {

    /**
     * Default notification id that buildContent gives every non-critical message, so a new one
     * replaces the one already shown under the same id.
     */
    public static int ID_NORMAL = 11;
    public static int ID_DAILY_QUEST = 4;

    /**
     * Big-image type: a collapsed layout with text and an optional remote icon, plus an expanded
     * layout holding only the big image.
     */
    private static void sendBigImgNotification(final Context context, Content content) {

        // Returns without posting anything when Helper.invalidAction returns true for this
        // content.
        if (Helper.invalidAction(context, content)) {
            return;
        }

        // Both bitmaps load on the calling thread, which is the worker thread that
        // sendNotification starts; a null result just leaves the layout's default image in place.
        final Bitmap smallIcon = Helper.loadBitmapFromUri(content.getIconUri());
        final Bitmap bigImg = Helper.loadBitmapFromUri(content.getBigImgUri());

        NotificationCompat.Builder builder =
                buildBasicNotif(context, content,
                        getPendingIntent(context, content));

        RemoteViews remoteView = new RemoteViews(context.getPackageName(), R.layout.notif_small_common);
        if (content.getText() != null && !content.getText().isEmpty()) {
            remoteView.setTextViewText(R.id.text_notif_small_common, content.getText());
        }
        if (smallIcon != null) {
            remoteView.setImageViewBitmap(R.id.img_view_notif_small_common, smallIcon);
        }
        builder.setCustomContentView(remoteView);

        // Custom expanded views are only attached on API 16 and above; older devices get the
        // collapsed layout only.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {

            RemoteViews expandedRemoteView = new RemoteViews(context.getPackageName(), R.layout.notif_expanded_big_img);
            builder.setCustomBigContentView(expandedRemoteView);

            if (bigImg != null) {
                expandedRemoteView.setImageViewBitmap(R.id.img_notif_big_img, bigImg);
            }
        }
        Notification notification = builder.build();
        notify(context, content.getNotifId(), notification);


    }

    /**
     * Big-text type: the expanded layout is attached only when bigText is non-empty, so a message
     * without it can only show the collapsed view.
     */
    private static void sendBigTextNotification(Context context, final Content content) {

        if (Helper.invalidAction(context, content)) {
            return;
        }

        final Bitmap smallIcon = Helper.loadBitmapFromUri(content.getIconUri());
        String bigtxt = content.getBigText();

        NotificationCompat.Builder builder =
                buildBasicNotif(context, content,
                        getPendingIntent(context, content));

        RemoteViews remoteView = new RemoteViews(context.getPackageName(), R.layout.notif_small_common);
        if (content.getText() != null && !content.getText().isEmpty()) {
            remoteView.setTextViewText(R.id.text_notif_small_common, content.getText());
        }
        if (smallIcon != null) {
            remoteView.setImageViewBitmap(R.id.img_view_notif_small_common, smallIcon);
        }
        builder.setCustomContentView(remoteView);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {

            if (bigtxt != null && !bigtxt.isEmpty()) {

                RemoteViews expandedRemoteView = new RemoteViews(context.getPackageName(), R.layout.notif_expanded_big_text);
                builder.setCustomBigContentView(expandedRemoteView);
                expandedRemoteView.setTextViewText(R.id.txt_notif_big_txt, bigtxt);

            }
        }
        Notification notification = builder.build();
        notify(context, content.getNotifId(), notification);
    }

    /**
     * Theme-complete type, which fills the image views from a remote bitmap or a bundled drawable
     * and makes both the button and the body launch the same tap intent.
     */
    private static void sendThemeCompleteNotif(Context context, final Content content) {

        Log.d("tag_firebase", "ThemeId :" + content.getThemeId());

        // buildContent blanks the theme id when the last theme is already finished, so this check
        // is what suppresses the notification in that case.
        if (content.getThemeId() == null || content.getThemeId().isEmpty()) {
            return;
        }

        final Bitmap smallIcon = Helper.loadBitmapFromUri(content.getIconUri());
        final Bitmap bigImg = Helper.loadBitmapFromUri(content.getBigImgUri());
        String bigTxt = content.getBigText();

        // A value of 0 means no bundled drawable; it is only non-zero when the last theme number
        // is 17 and the stored theme data has a second field.
        int iconRes = content.getThemeResDrawable();

        PendingIntent pendingIntent = getPendingIntent(context, content);

        NotificationCompat.Builder builder = buildBasicNotif(context, content, pendingIntent);

        RemoteViews remoteView = new RemoteViews(context.getPackageName(), R.layout.notif_small_theme_complete);
        if (content.getText() != null && !content.getText().isEmpty()) {
            remoteView.setTextViewText(R.id.text_notif_small_complete, content.getText());
        }
        // The remote icon takes priority, and the bundled drawable is used only when the download
        // produced nothing.
        if (smallIcon != null) {
            remoteView.setImageViewBitmap(R.id.img_view_notif_small_complete, smallIcon);
        } else if (iconRes != 0) {
            remoteView.setImageViewResource(R.id.img_view_notif_small_complete, iconRes);
        }

        remoteView.setOnClickPendingIntent(R.id.btn_notif_small_complete, pendingIntent);
        builder.setCustomContentView(remoteView);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {

            RemoteViews expandedRemoteView = new RemoteViews(context.getPackageName(), R.layout.notif_expanded_theme_complete);
            builder.setCustomBigContentView(expandedRemoteView);

            if (bigImg != null) {
                expandedRemoteView.setImageViewBitmap(R.id.img_notif_theme_complete, bigImg);
            } else if (iconRes != 0) {
                expandedRemoteView.setImageViewResource(R.id.img_notif_theme_complete, iconRes);
            }


            expandedRemoteView.setOnClickPendingIntent(R.id.btn_theme_complete, pendingIntent);

            if (bigTxt != null && !bigTxt.isEmpty()) {
                expandedRemoteView.setTextViewText(R.id.tv_notif_theme_complete_1, bigTxt);
            }

            // Wraps the theme name in literal quotes; an empty name still shows as a pair of
            // quotes.
            expandedRemoteView.setTextViewText(R.id.tv_notif_theme_complete_2, "\"" + content.getThemeName() + "\"");

            builder.setCustomBigContentView(expandedRemoteView);

        }
        Notification notification = builder.build();
        notify(context, content.getNotifId(), notification);
    }

    /**
     * Daily-quest type: the shown text comes from Helper.getDailyQuestMsg rather than from the
     * content. No invalidAction check is made and no remote images are used.
     */
    public static void sendDailyQuestNotification(Context context, Content content) {

        String msg = Helper.getDailyQuestMsg(context);

        Log.d("tag_firebase", "Daily-txt:" + msg);

        // The same intent drives the notification body, the collapsed button and the expanded
        // button.
        PendingIntent resultPendingIntent = getDailyQuestPendingIntent(context, content);

        NotificationCompat.Builder builder =
                buildDailyQuestNotif(context, msg, resultPendingIntent);

        RemoteViews remoteView = new RemoteViews(context.getPackageName(), R.layout.notif_normal_daily_quest);
        remoteView.setTextViewText(R.id.text_notif_small_common, msg);
        remoteView.setOnClickPendingIntent(R.id.btn_notif_small, resultPendingIntent);
        builder.setCustomContentView(remoteView);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {

            RemoteViews expandedRemoteView = new RemoteViews(context.getPackageName(), R.layout.notif_expanded_daily_quest);
            builder.setCustomBigContentView(expandedRemoteView);
            expandedRemoteView.setOnClickPendingIntent(R.id.btn_notif_quest_big, resultPendingIntent);
        }

        Notification notification = builder.build();

        notify(context, content.getNotifId(), notification);
    }

    /**
     * Reveal-word type, which reuses the collapsed theme-complete layout with a different expanded
     * layout and makes no invalidAction or theme-id check.
     */
    private static void sendRevealWordNotif(Context context, final Content content) {

        final Bitmap smallIcon = Helper.loadBitmapFromUri(content.getIconUri());
        final Bitmap bigImg = Helper.loadBitmapFromUri(content.getBigImgUri());
        String bigTxt = content.getBigText();

        PendingIntent pendingIntent = getPendingIntent(context, content);

        NotificationCompat.Builder builder = buildBasicNotif(context, content, pendingIntent);

        RemoteViews remoteView = new RemoteViews(context.getPackageName(), R.layout.notif_small_theme_complete);
        if (content.getText() != null && !content.getText().isEmpty()) {
            remoteView.setTextViewText(R.id.text_notif_small_complete, content.getText());
        }
        if (smallIcon != null) {
            remoteView.setImageViewBitmap(R.id.img_view_notif_small_complete, smallIcon);
        }

        remoteView.setOnClickPendingIntent(R.id.btn_notif_small_complete, pendingIntent);
        builder.setCustomContentView(remoteView);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {

            RemoteViews expandedRemoteView = new RemoteViews(context.getPackageName(), R.layout.notif_expanded_reveal_word);
            builder.setCustomBigContentView(expandedRemoteView);

            if (bigImg != null) {
                expandedRemoteView.setImageViewBitmap(R.id.img_notif_reveal_word, bigImg);
            }

            expandedRemoteView.setOnClickPendingIntent(R.id.btn_notif_reveal_word, pendingIntent);

            if (bigTxt != null && !bigTxt.isEmpty()) {
                expandedRemoteView.setTextViewText(R.id.tv_notif_reveal_word, bigTxt);
            }

            builder.setCustomBigContentView(expandedRemoteView);

        }
        Notification notification = builder.build();
        notify(context, content.getNotifId(), notification);
    }

    /**
     * Builds the in-app tap target. MainScreen is opened with CLEAR_TOP, and the notification
     * type, id and action always travel as extras. The theme id, extra data and action flow are
     * added only when they are non-empty. The request code is the current time truncated to int,
     * so separate notifications get separate PendingIntents instead of reusing one with stale
     * extras. FLAG_ONE_SHOT allows the intent to be sent once.
     */
    private static PendingIntent getDefaultPendingIntent(Context context, final Content content) {

        Log.d("tag_firebase", "NotifId:" + content.getNotifId());
        Intent resultIntent = new Intent(context, MainScreen.class);
        resultIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        resultIntent.putExtra(ServerKeys.NOTIF_TYPE, content.getNotifType());
        resultIntent.putExtra(ServerKeys.NOTIF_ID, content.getNotifId());
        resultIntent.putExtra(ServerKeys.ACTION, content.getAction());
        if (content.getThemeId() != null && !content.getThemeId().isEmpty()) {
            resultIntent.putExtra(ServerKeys.THEME_ID, content.getThemeId());
        }
        if (content.getExtraData() != null && !content.getExtraData().isEmpty()) {
            resultIntent.putExtra(ServerKeys.EXTRA_DATA, content.getExtraData());
        }
        if (content.getActionFlow() != null && !content.getActionFlow().isEmpty()) {
            resultIntent.putExtra(ServerKeys.ACTION_FLOW, content.getActionFlow());
        }

        // The PendingIntent to launch our activity if the user selects this
        // notification
        PendingIntent pendingIntent = PendingIntent.getActivity(context,
                (int) System.currentTimeMillis(),
                resultIntent, PendingIntent.FLAG_ONE_SHOT);

        return pendingIntent;
    }

    /**
     * Wraps an ACTION_VIEW intent for any URI string, using the same time-based request code and
     * one-shot flag as the in-app intent.
     */
    private static PendingIntent getViewPendingIntent(Context context, String actionUrl) {

        Intent intent = new Intent(Intent.ACTION_VIEW,
                Uri.parse(actionUrl));
        PendingIntent pendingIntent = PendingIntent.getActivity(context, (int) System.currentTimeMillis(), intent, PendingIntent.FLAG_ONE_SHOT);
        return pendingIntent;
    }

    /**
     * Picks the tap target in priority order. When Helper.isNotifForHigherVersion accepts the
     * content's version code, the tap opens a fixed store-details URI. Otherwise a non-empty
     * action URL opens in a viewer, and only when neither applies does the tap open MainScreen
     * with the content extras.
     */
    private static PendingIntent getPendingIntent(Context context, Content content) {

        PendingIntent pendingIntent;

        if (Helper.isNotifForHigherVersion(content.getVersionCode())) {
            pendingIntent = getViewPendingIntent(context, "market://details?id=com.fendedex.kingdom.wordsearch");
        } else {
            String actionUrl = content.getActionUrl();
            if (actionUrl != null && !actionUrl.isEmpty()) {
                pendingIntent = getViewPendingIntent(context, actionUrl);
            } else {
                pendingIntent = getDefaultPendingIntent(context, content);
            }
        }

        return pendingIntent;
    }

    /**
     * The action extra is always "daily_game", whatever action the content carries, and
     * "dest_theme" is set so that MainScreen receives the daily destination.
     */
    private static PendingIntent getDailyQuestPendingIntent(Context context, Content content) {

        Intent resultIntent = new Intent(context, MainScreen.class);
        resultIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        resultIntent.putExtra("dest_theme", "dest_theme_daily");
        resultIntent.putExtra(ServerKeys.NOTIF_ID, content.getNotifId());
        resultIntent.putExtra(ServerKeys.ACTION, "daily_game");

        // The PendingIntent to launch our activity if the user selects this
        // notification
        PendingIntent pendingIntent = PendingIntent.getActivity(context,
                (int) System.currentTimeMillis(),
                resultIntent, PendingIntent.FLAG_ONE_SHOT);

        return pendingIntent;
    }

    /**
     * Base builder shared by every type except daily quest. It plays the bundled raw sound through
     * an android.resource URI and is auto-cancelled when tapped. Callers then replace its content
     * with custom RemoteViews.
     */
    private static NotificationCompat.Builder buildBasicNotif(Context context, Content content, PendingIntent pendingIntent) {

        // Build Notification, cancelled automatically when tapped
        NotificationCompat.Builder builder =
                new NotificationCompat.Builder(context)
                        .setSmallIcon(R.drawable.notification)
                        .setContentTitle(content.getTitle())
                        .setContentText(content.getText())
                        .setAutoCancel(true)
                        .setSound(Uri.parse("android.resource://" + context.getPackageName() + "/" + R.raw.notif));

        builder.setContentIntent(pendingIntent);

        return builder;
    }

    /**
     * Same base settings as buildBasicNotif, but the title is fixed and the text is the
     * Helper-built daily message.
     */
    private static NotificationCompat.Builder buildDailyQuestNotif(Context context, String msg, PendingIntent pendingIntent) {

        // Build Notification, cancelled automatically when tapped
        NotificationCompat.Builder builder =
                new NotificationCompat.Builder(context)
                        .setSmallIcon(R.drawable.notification)
                        .setContentTitle("Word Search")
                        .setContentText(msg)
                        .setAutoCancel(true)
                        .setSound(Uri.parse("android.resource://" + context.getPackageName() + "/" + R.raw.notif))
                        .setContentIntent(pendingIntent);

        return builder;
    }

    /**
     * NotificationManager replaces any notification already shown under the same id, so
     * non-critical messages, which share ID_NORMAL, overwrite one another.
     */
    private static void notify(Context context, int notifId, Notification notification) {

        // Gets an instance of the NotificationManager service
        NotificationManager mNotifyMgr =
                (NotificationManager) context
                        .getSystemService(Context.NOTIFICATION_SERVICE);
        // Issues the notification.
        mNotifyMgr.notify(notifId, notification);
    }

    /**
     * Entry point for an incoming message; either argument may be null. The receive time is stored
     * on the caller's thread before any work is handed off.
     */
    public static void sendNotification(final Context context,
                                        final RemoteMessage.Notification notification,
                                        final Map<String, String> data) {

        UserPreferences.setLastNotifTime(context, System.currentTimeMillis());

        // Bitmap loading and building the layouts run on this new thread. The calling thread
        // returns at once and nothing joins or reports failures back.
        new Thread(new Runnable() {
            @Override
            public void run() {

                String notifType = null;
                if (data != null) {
                    notifType = data.get(ServerKeys.NOTIF_TYPE);
                }

                Log.e("tag_firebase", "Notiftype : " + notifType);

                // A missing type is treated as big text. When data itself is null, notifType stays
                // null, so the message is posted as big text with only the payload's title and
                // body.
                if (notifType == null || notifType.equals("big_txt")) {
                    sendBigTextNotification(context,
                            buildContent(notifType, data, notification, context));
                } else if (notifType.equals("big_img")) {
                    sendBigImgNotification(context,
                            buildContent("big_img", data, notification, context));
                } else if (notifType.equals("theme_complete")) {
                    sendThemeCompleteNotif(context,
                            buildContent("theme_complete", data, notification, context));
                } else if (notifType.equals("daily_quest")) {
                    if (CommonUtil.canUserPlayDailyQuest(context)) {
                        sendDailyQuestNotification(context,
                                buildContent("daily_quest", data, notification, context));
                    } else {
                        // The daily quest cannot be played, so no notification is posted, and the
                        // receive time stored at the start of sendNotification is overwritten with
                        // 0.
                        UserPreferences.setLastNotifTime(context, 0);
                    }

                } else if (notifType.equals("reveal_word")) {
                    sendRevealWordNotif(context,
                            buildContent("reveal_word", data, notification, context));
                }



                // Runs for every message, including unrecognised types that posted nothing and
                // suppressed daily quests.
                Helper.logNotifReceived(context, notifType);
            }
        }).start();
    }

    /**
     * Maps the raw message into Content. Which fields get copied depends on notifType, and the
     * theme-complete case reads StoryPreferences to decide whether there is still a theme worth
     * offering.
     */
    private static Content buildContent(String notifType, final Map<String, String> data,
                                   final RemoteMessage.Notification notification,
                                   Context context) {

        Content.Builder builder = new Content.Builder();

        String title;
        String text;
        String action;
        String bigImgUri;
        String bigText;
        String smallIconUri;
        String critical;
        String extraData;
        String actionURL;
        String actionFlow;
        String versionCode;

        int notifId = ID_NORMAL;

        Log.d("tag_firebase", "VersionCode:50181");

        // With no data map, only a non-empty title and body from the payload are copied. No type,
        // id, action or default text is set here.
        if (data == null) {

            if (notification != null) {
                title = notification.getTitle();
                text = notification.getBody();

                if (text != null && !text.isEmpty()) {
                    builder.setText(text);
                }

                if (title != null && !title.isEmpty()) {
                    builder.setTitle(title);
                }
            }


            return builder.build();

        } else {

            // A notification payload takes precedence over the data map for the title and text,
            // even when the payload's own values are null. In that case the defaults below apply
            // and the data map's title and text are never read.
            if (notification != null) {

                title = notification.getTitle();
                text = notification.getBody();

            } else {
                title = data.get(ServerKeys.TITLE);
                text = data.get(ServerKeys.TEXT);
            }

            action = data.get(ServerKeys.ACTION);
            bigImgUri = data.get(ServerKeys.BIG_IMG_URI);
            bigText = data.get(ServerKeys.BIG_TEXT);
            smallIconUri = data.get(ServerKeys.SMALL_ICON_URI);
            critical = data.get(ServerKeys.NOTIF_CRITICAL);
            actionURL = data.get(ServerKeys.ACTION_URL);
            actionFlow = data.get(ServerKeys.ACTION_FLOW);
            versionCode = data.get(ServerKeys.VERSION_CODE);
            // A missing version code becomes "0", so the Helper check in getPendingIntent always
            // gets a non-empty string for the types that carry it.
            if(versionCode == null || versionCode.isEmpty()) {
                versionCode = "0";
            }

            // Only the exact string "true" counts as critical. A critical message gets a
            // time-derived id so it stands beside earlier notifications instead of replacing them.
            if (critical != null && critical.equals("true")) {
                notifId = (int) System.currentTimeMillis();
            }

            Log.d("tag_firebase", "body:" + action + ":" + title + ":" + text + ":" + bigText + "::" + critical + ":" + notifId);

            // The defaults are applied after the log line, so the log shows the raw values.
            if (title == null || title.isEmpty()) {
                title = "Word Search";
            }
            if (text == null || text.isEmpty()) {
                text = "Play Word Search";
            }
            builder.setTitle(title);

            // Only the big_img and big_txt branches copy the extra data, action URL, action flow
            // and version code. The other types leave those builder fields unset.
            if ("big_img".equals(notifType)) {

                extraData = data.get(ServerKeys.EXTRA_DATA);
                builder.setType("big_img").setText(text).setIconUri(smallIconUri)
                        .setBigImgUri(bigImgUri).setNotifAction(action).setExtraData(extraData).setNotifId(notifId)
                        .setActionUrl(actionURL).setActionFlow(actionFlow).setVersionCode(versionCode);

            } else if (notifType == null || notifType.equals("big_txt")) {

                extraData = data.get(ServerKeys.EXTRA_DATA);
                builder.setType("big_txt").setText(text).setBigText(bigText).setIconUri(smallIconUri)
                        .setNotifAction(action).setExtraData(extraData).setNotifId(notifId)
                        .setActionUrl(actionURL).setActionFlow(actionFlow).setVersionCode(versionCode);

            } else if (notifType.equals("theme_complete")) {

                if (bigText == null || bigText.isEmpty()) {
                    bigText = "Play the theme";
                }

                // The stored theme data is colon-separated: the first part is the theme name and
                // the second part holds comma-separated story fields. For example, "Animals:12,7"
                // gives the name "Animals", first field 12 and level id 7.
                String lastThemeData = StoryPreferences.getInstance(context).getLastThemeData();
                String[] splitStr = lastThemeData.split(":");

                String themeName = "";
                // Starts as the id built from the last completed theme and is blanked below if
                // that theme turns out to be finished.
                String themeId = CommonUtil.buildLastThemeCompleteId(context);
                boolean isCompleted = false;
                int resDrawable = 0;

                // split drops trailing empty strings, so input made only of colons yields an empty
                // array; this guard keeps the theme name as "" in that case.
                if (splitStr.length > 0) {
                    themeName = splitStr[0];
                }

                // When the last theme number is 21, the stored image URL replaces both the icon
                // URI and the big-image URI taken from the data map.
                if (StoryPreferences.getInstance(context).getLastTheme() == 21) {
                    smallIconUri = StoryPreferences.getInstance(context).getImgUrl();
                    bigImgUri = smallIconUri;
                } else if (StoryPreferences.getInstance(context).getLastTheme() == 17) {
                    if (splitStr.length > 1 && !splitStr[1].isEmpty()) {
                        // Only the first comma field is used. For "X:5,3", parseInt("5") gives 5,
                        // and ThemesData.getThemeIconResource(5) supplies the bundled icon.
                        resDrawable = ThemesData.getThemeIconResource(CommonUtil2.parseInt(splitStr[1].split(",")[0]));
                    }
                }

                if (splitStr.length > 1) {

                    // story type and level id, comma separated
                    String[] storySplit = splitStr[1].split(",");

                    // Completion is judged only when a level id is present after the comma and the
                    // last theme number is 21.
                    if (storySplit.length > 1) {

                        int levelId = CommonUtil2.parseInt(storySplit[1]);

                        if (StoryPreferences.getInstance(context).getLastTheme() == 21) {

                            // A first field equal to 12 checks the stored dynamic-story flag using
                            // the raw second field. For "A:12,7" the lookup key is "7", and any
                            // other first field checks story completion for level 7 from its
                            // current level.
                            if (CommonUtil2.parseInt(storySplit[0]) == 12) {
                                String id = storySplit[1];
                                if(StoryPreferences.getInstance(context).getDynamicStoryCompleted(id)) {
                                    isCompleted = true;
                                }
                            } else if (CommonUtil.isStoryCompleted(levelId, StoryPreferences.getInstance(context).getCurrentLevel(levelId))) {
                                isCompleted = true;
                            }

                        }
                    }

                    //if all blind levels are completed then don't show notif
                    if (storySplit.length > 0 && !isCompleted && StoryPreferences.getInstance(context).getLastTheme() == 17) {
                        // Not reached when the 21-theme check above already found completion. It
                        // counts the completed levels for the story type given in the first field
                        // and asks CommonUtil whether that count finishes the theme.
                        int key = CommonUtil.getBlindThemeLevelsCompleted(CommonUtil2.parseInt(storySplit[0]), context);
                        if (CommonUtil.isBlindThemeCompleted(key, CommonUtil2.parseInt(storySplit[0]))) {
                            isCompleted = true;
                        }
                    }
                }

                // A blank theme id makes sendThemeCompleteNotif return before building anything,
                // so a finished theme produces no notification.
                if (isCompleted) {
                    themeId = "";
                }

                Log.d("tag_firebase", "Notif#" + lastThemeData + "#" + themeId + "#" + smallIconUri);
                builder.setType("theme_complete").setText(text).setBigText(bigText).setIconUri(smallIconUri).setBigImgUri(bigImgUri)
                        .setThemeResDrawable(resDrawable).setThemeName(themeName).setThemeId(themeId)
                        .setNotifAction(action).setNotifId(notifId);

            } else if (notifType.equals("daily_quest")) {
                // Title and text are stored, but sendDailyQuestNotification does not read them,
                // since it builds its own message.
                builder.setType("daily_quest").setText(text).setTitle(title).setBigText(bigText).setNotifAction(action).setNotifId(notifId);
            } else if (notifType.equals("reveal_word")) {
                // Reveal-word content gets a default expanded text but no icon or image URIs, so
                // those come from the builder's defaults when the sender loads them.
                if (bigText == null || bigText.isEmpty()) {
                    bigText = "We just revealed a word for you. Click to see!";
                }
                builder.setType("reveal_word").setText(text).setBigText(bigText)
                        .setNotifAction(action).setNotifId(notifId);
            }


            return builder.build();
        }
    }


}
