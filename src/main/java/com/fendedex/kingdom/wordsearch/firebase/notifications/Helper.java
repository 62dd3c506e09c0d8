/*
 * Static support for the notification flow: fetching a remote image into a Bitmap, reporting sent,
 * received and clicked events to both ServerInteraction and HandleTracking, and deciding whether a
 * Content's click action should suppress the notification. It also checks a version code against a
 * fixed value and picks a random daily-quest message. The action checks are layered: invalidAction
 * tests the main action and, only if that passes, the action carried in extraData, each through
 * the same player and daily-quest tests.
 */
package com.fendedex.kingdom.wordsearch.firebase.notifications;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import com.fendedex.kingdom.wordsearch.R;
import com.fendedex.kingdom.wordsearch.preferences.SharedPref;
import com.fendedex.kingdom.wordsearch.services.ServerInteraction;
import com.fendedex.kingdom.wordsearch.util.CommonUtil;
import com.fendedex.kingdom.wordsearch.util.CommonUtil2;
import com.fendedex.kingdom.wordsearch.utilities.HandleTracking;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class Helper {

    /**
     * Opens the URL and decodes its stream, so it blocks on the network; null or empty input, an
     * IOException, or data BitmapFactory cannot decode all yield null.
     */
    public static Bitmap loadBitmapFromUri(String bigImgUri) {
        Bitmap bitmapLoaded = null;

        if (bigImgUri != null && !bigImgUri.isEmpty()) {
            Log.d("tag_firebase", "Loading Img :" + bigImgUri);
            try {
                URL imgUrl = new URL(bigImgUri);
                InputStream imgStream = (InputStream) imgUrl.getContent();
                try {
                    bitmapLoaded = BitmapFactory.decodeStream(imgStream);
                } finally {
                    imgStream.close();
                }
                Log.d("tag_firebase", "Loading Img success");
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return bitmapLoaded;
    }

    /**
     * The three log methods differ only in the event name and the label sent to the tracker; a
     * null notifType is passed through unchanged.
     */
    public static void logNotifSent(Context context, String notifType) {
        ServerInteraction.logEvent(context, "Notification_Sent",
                notifType, null, null, null);
        HandleTracking tracker = HandleTracking.getInstance(context);
        tracker.sendFcmNotificationEvents("Sent",notifType);
    }

    public static void logNotifReceived(Context context, String notifType) {
        ServerInteraction.logEvent(context, "Notification_Received",
                notifType, null, null, null);
        HandleTracking tracker = HandleTracking.getInstance(context);
        tracker.sendFcmNotificationEvents("Received",notifType);
    }

    public static void logNotifClicked(Context context, String notifType) {
        ServerInteraction.logEvent(context, "Notification_Clicked",
                notifType, null, null, null);
        HandleTracking tracker = HandleTracking.getInstance(context);
        tracker.sendFcmNotificationEvents("Clicked",notifType);
    }

    public static boolean invalidAction(Context context, Content content) {
        boolean invalidAction = false;
        String action = content.getAction();
        Log.d("tag_firebase", "Sender:invalidAction()-" + action);

        //fb popup only for non-players, daily game only if a quest can still be played

        if (isActionPlayerInvalid(context, action) || isDailyQuestActionInvalid(context, action)) {
            invalidAction = true;
        } else {
            //check action-flow for notification after update
            String extraData = content.getExtraData();
            if (extraData != null && !extraData.isEmpty()) {
                // extraData is split on '##' and needs at least four parts; for example,
                // 'a##b##c##daily_game' yields daily_game as the action to test, while three parts
                // skip the check.
                String[] arr = extraData.split("##");
                if (arr.length > 3) {
                    action = arr[3];
                    if (isActionPlayerInvalid(context, action) || isDailyQuestActionInvalid(context, action)) {
                        invalidAction = true;
                    }
                }
            }
        }
        return invalidAction;
    }

    public static boolean isDailyQuestActionInvalid(Context context, String action) {
        boolean invalid = false;
        // Only the daily-game action is checked; any other or missing action counts as valid here.
        if (action != null && !action.isEmpty() && action.equals(Content.ACTION_DAILY_GAME)) {
            if (!CommonUtil.canUserPlayDailyQuest(context)) {
                invalid = true;
                Log.d("tag_firebase", "Sender:invalidAction()-quest-" + invalid + "-" + action);
            }
        }
        return invalid;
    }

    public static boolean isActionPlayerInvalid(Context context, String action) {
        boolean invalid = false;
        if (action != null && !action.isEmpty() && action.equals(Content.ACTION_FB_POPUP)) {
            // Only the fb-popup action is checked, and it is invalid when the stored user type is
            // exactly "player".
            String userType = SharedPref.getUserType(context);
            if (userType.equals("player")) {
                invalid = true;
                Log.d("tag_firebase", "Sender:invalidAction()-player-" + invalid + "-" + action);
            }
        }
        return invalid;
    }

    public static boolean isNotifForHigherVersion(String notifVersion) {
        //if notification is for a version above the current one, ignore it
        boolean ignore=false;
        // Null or empty versions are never ignored; otherwise the parsed value is compared with
        // the fixed code below, so a version parsing to 50200 is ignored while 50181 is kept.
        if(notifVersion!=null && !notifVersion.isEmpty()){
            int notifVersionCode = CommonUtil2.parseInt(notifVersion);
            int currentVersionCode = 50181;
            if(notifVersionCode>currentVersionCode){
                ignore=true;
            }
        }
        return ignore;
    }

    /**
     * Copies the string array into a list, shuffles it and takes the first entry, giving a random
     * message per call; without a context, a fixed fallback string is returned.
     */
    static String getDailyQuestMsg(Context context) {
        String dailyQuestMsg;
        if (context != null) {
            List<String> questNotifications = new ArrayList<>();
            String[] dailyQuestMessages = context.getResources().getStringArray(R.array.msg_quest_notification);
            for (String message : dailyQuestMessages) {
                questNotifications.add(message);
            }
            Collections.shuffle(questNotifications);
            dailyQuestMsg = questNotifications.get(0);
        } else {
            dailyQuestMsg = "Play Li`l Tail";
        }
        return dailyQuestMsg;
    }

}
