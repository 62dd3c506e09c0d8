package com.fendedex.kingdom.wordsearch;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.games.Games;
import com.google.android.gms.games.request.Requests;
import com.google.example.games.basegameutils.BaseGameActivity;
import com.fendedex.kingdom.wordsearch.dialogs.InboxDialog;
import com.fendedex.kingdom.wordsearch.dialogs.TutorialDialog;
import com.fendedex.kingdom.wordsearch.preferences.SharedPref;
import com.fendedex.kingdom.wordsearch.preferences.StoryPreferences;
import com.fendedex.kingdom.wordsearch.preferences.UserPreferences;
import com.fendedex.kingdom.wordsearch.screen.HomeScreen;
import com.fendedex.kingdom.wordsearch.singletons.CustomToast;
import com.fendedex.kingdom.wordsearch.singletons.ScreenSwitchHandler;
import com.fendedex.kingdom.wordsearch.util.CommonMethods;
import com.fendedex.kingdom.wordsearch.util.CommonUtil;
import com.fendedex.kingdom.wordsearch.util.CommonUtil2;
import com.fendedex.kingdom.wordsearch.util.GamesGiftRequest;
import com.fendedex.kingdom.wordsearch.util.LogHelper;
import com.fendedex.kingdom.wordsearch.util.ResultCallbackHelper;
import com.fendedex.kingdom.wordsearch.utilities.HandleTracking;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class MainScreen extends BaseGameActivity{

    static final String LOG_TAG = MainScreen.class.getSimpleName();
    boolean isLogincheck = false;
    public Boolean popUpActive = false;
    private StoryPreferences storyPreferences;
    private LinearLayout storyIntroPopUp, storyGamePlayIntroLayout, aboutUsPopUp;
    private EditText devModeText;
    private TutorialDialog tutorialDialog = null;
    private Intent incomingIntent;
    private boolean openInbox = false;
    public int msgCount = 0;
    private boolean sendWish = false;
    private boolean showAchievement = false;

    public void hidePopUp() {
        // Any popup view may still be null, so each one is checked before it is hidden.
        if (storyIntroPopUp != null)
            storyIntroPopUp.setVisibility(View.GONE);
        if (storyGamePlayIntroLayout != null)
            storyGamePlayIntroLayout.setVisibility(View.GONE);
        if (aboutUsPopUp != null)
            aboutUsPopUp.setVisibility(View.GONE);
        if (devModeText != null)
            devModeText.setVisibility(View.GONE);
       // The what's-new dialog belongs to HomeScreen, so the cast happens only when that screen is
       // current.
       if(CommonMethods.isHomeScreen())
           ((HomeScreen)ScreenSwitchHandler.getInstance().getCurrentScreen()).hideWhatsNewDialog();

        findViewById(R.id.exit_screen).setVisibility(View.INVISIBLE);

        popUpActive = false;
    }

    public Boolean isPopUpActive() {
        return popUpActive;
    }

    private TutorialDialog getTutorialDialog() {
        return tutorialDialog;
    }

    public void showTutorial() {
        tutorialDialog = new TutorialDialog();
        // The second isFinishing check inside the try repeats the first one. Exceptions from
        // showing the dialog are only logged.
        if (!isFinishing()) {
            try {
                if (!isFinishing()) {
                    tutorialDialog.show(getSupportFragmentManager(), "intro");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void dismissTutorialDialog() {
        // Setting this flag lets showThrillerStories consider the new-stories popup after the
        // tutorial closes.
        SharedPref.SHOW_NEW_STORIES_POPUP = true;
        TutorialDialog tutorialDialog = getTutorialDialog();
        // The dialog may never have been shown or may already be closed, so dismiss runs only
        // while it is visible.
        if (tutorialDialog != null && tutorialDialog.getDialog() != null && tutorialDialog.getDialog().isShowing()) {
            tutorialDialog.dismiss();
        }
    }

    public void showThrillerStories() {

        Log.d(LOG_TAG, "STS:" + UserPreferences.getNanoTailsDialogShown(this) + ":" + SharedPref.SHOW_NEW_STORIES_POPUP + ":" + CommonUtil2.isApkAnUpdate(this));
        // The popup is considered only on the home screen, and only after the tutorial has been
        // dismissed or the flag was otherwise set.
        if (!UserPreferences.getNanoTailsDialogShown(this) && SharedPref.SHOW_NEW_STORIES_POPUP && CommonMethods.isHomeScreen()) {
            if (CommonUtil2.isApkAnUpdate(this)) {
                showNanoTailsDialog();
            } else {
                // On a fresh install the dialog is marked as shown without ever being displayed,
                // so it only ever appears after an update.
                UserPreferences.setNanoTailsDialogShown(this, true);
            }
        }
    }

    private void setLastPlayed() {
        getStoryPreferences().setLastPlayed();

        String lastPlayed = getStoryPreferences().getLastPlayed();
        if (!lastPlayed.equals("")) {
            // The stored value is read as "a:b" and only the part after the colon is compared.
            int time = CommonUtil2.parseInt(lastPlayed.split(":")[1]);
            if (time == 7)
                unlockAchievement(getResources().getString(R.string.brave_out_id));
        }
    }

    public void setTimesPlayedToday() {
        getStoryPreferences().setTimesPlayedToday();

        String lastPlayed = getStoryPreferences().getTimesPlayedToday();
        if (!lastPlayed.equals("")) {
            // The achievement unlocks when today's count is exactly 3, so later plays do not
            // unlock it again.
            int count = CommonUtil2.parseInt(lastPlayed.split(":")[1]);
            if (count == 3)
                unlockAchievement(getResources().getString(R.string.three_cheers_id));
        }
    }

    public void sendGift(String gift){
        if (isSignedIn()) {
            String recepientId = gift;

            // Type 1 is a gift request carrying the gift string as its payload, with a lifetime of
            // 5. The acceptor compares that payload with "Hint".
            Intent intent = Games.Requests.getSendIntent(getApiClient(), 1, gift.getBytes(),
                 5, BitmapFactory.decodeResource(getResources(), R.drawable.hint_icon), recepientId);
            // Request code 1011 identifies the result of the gift send screen.
            startActivityForResult(intent, 1011);
        }
    }
    public void sendWish(String gift) {
        if (isSignedIn()) {
            int giftResourceImage;
            String giftText;
            if (gift.equals("Hint")) {
                giftResourceImage = R.drawable.hint_icon;
                giftText = "Hint";
            } else {
                giftResourceImage = R.drawable.hint_icon; // Placeholder for other rewards
                giftText = gift;
            }
            try {
                // Type 2 is a wish. The text sent as payload is the same string compared in
                // acceptRequest.
                Intent intent = Games.Requests.getSendIntent(getApiClient(), 2, giftText.getBytes(),
                        5,
                        BitmapFactory.decodeResource(getResources(), giftResourceImage),
                        giftText);
                startActivityForResult(intent, 1012);
                sendWish = false;
            } catch (SecurityException e) {
                CustomToast.getInstance().set("Not signed in").show();
                sendWish = true;
                openInbox = false;
                isLogincheck = false;
                showAchievement = false;
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
            // This runs whether or not the send intent started.
            unlockAchievement(getResources().getString(R.string.save_our_ship_id));
        } else {
            beginUserInitiatedSignIn();
            // The flags record which action asked for sign-in. Clearing the others keeps at most
            // one of them set.
            sendWish = true;
            openInbox = false;
            isLogincheck = false;
            showAchievement = false;
        }
    }

    public void acceptRequest(final List<GamesGiftRequest> gamesGiftRequests, List<String> idList) {

        if (!gamesGiftRequests.isEmpty()) {
            AvailableHintGiftResponse outputLists = availableHintGift(gamesGiftRequests, idList);
            final List<GamesGiftRequest> gameRequests = outputLists.getGamesGiftRequests();
            List<String> idList1 = outputLists.getIdList();
            // If every selected id was removed by the daily cap, nothing is sent to the server.
            if (!idList1.isEmpty()) {

                PendingResult<Requests.UpdateRequestsResult> result =
                        Games.Requests.acceptRequests(getApiClient(), idList1);
                result.setResultCallback(ResultCallbackHelper.acceptRequestCallback);

                ResultCallbackHelper.setOnRequestUpdatedListener(new ResultCallbackHelper.OnRequestUpdatedListener() {
                    @Override
                    public void requestUpdated(Requests.UpdateRequestsResult requestsResult) {
                        // The callback may arrive after the activity has gone, so a missing
                        // context stops all UI and preference work.
                        if (getBaseContext() == null) return;
                        Boolean atLeastOneFailedOperation = false;
                        Boolean atLeastOneSuccessfulOperation = false;
                        int requestSuccesfulCount = 0;
                        for (String requestId : requestsResult.getRequestIds()) {
                            int result = requestsResult.getRequestOutcome(requestId);
                            switch (result) {
                                // An outcome of 0 means the request was updated. Any other outcome
                                // only sets the failure flag.
                                case 0: // request updated successfully
                                    for (GamesGiftRequest request : gameRequests) {
                                        // The outcome is matched back to the filtered request by
                                        // id, because the result only carries ids.
                                        if (request.getRequestId().equals(requestId)) {
                                            // Type 1 is a received gift, which grants a hint. The
                                            // other branch is a wish this player has fulfilled.
                                            if (request.getRequestType() == 1) {
                                                switch (request.getData()) {
                                                    case "Hint":
                                                        purchaseSuccessful("Hint");
                                                        requestSuccesfulCount++;
                                                        HandleTracking.getInstance(MainScreen.this).getTracker().send(new HitBuilders.EventBuilder().setCategory("Gifting")
                                                                .setAction("accepted").setLabel("Gift").build());
                                                        break;
                                                    default:
                                                        CustomToast.getInstance().set("Unknown received").show();
                                                }
                                            } else {
                                                switch (request.getData()) {

                                                    case "Hint":
                                                        // Each accepted wish raises today's sent count by
                                                        // one. This is the same counter availableHintGift
                                                        // checks against the limit of 5.
                                                        storyPreferences.setDailyGiftCounts(getTotalGiftCapConsumedToday() + 1);
                                                        unlockAchievement(getString(R.string.gift_a_smile_id));
                                                        HandleTracking.getInstance(MainScreen.this).getTracker().send(new HitBuilders.EventBuilder().setCategory("Gifting")
                                                                .setAction("accepted").setLabel("Request").build());
                                                        break;

                                                    default:
                                                        CustomToast.getInstance().set("Unknown sent").show();
                                                }
                                            }
                                        }
                                    }
                                    atLeastOneSuccessfulOperation = true;
                                    break;
                                default:
                                    atLeastOneFailedOperation = true;

                                    break;
                            }
                        }
                        // Only granted hints are counted here. Accepted wishes do not produce this
                        // toast.
                        if (requestSuccesfulCount > 0) {
                            if (requestSuccesfulCount > 1)
                                CustomToast.getInstance().set(requestSuccesfulCount + " hints received").show();
                            else
                                CustomToast.getInstance().set("Hint received").show();
                        }
                        // Reloading recounts the inbox so the bubble reflects the accepted
                        // requests.
                        loadInboxMsgCount(false);
                    }
                });
            }

        }


    }

    public void dismissRequest(final List<GamesGiftRequest> gamesGiftRequests, List<String> idList) {
        PendingResult<Requests.UpdateRequestsResult> result = Games.Requests.dismissRequests(getApiClient(), idList);
        result.setResultCallback(ResultCallbackHelper.dismissRequestCallback);

        ResultCallbackHelper.setOnRequestUpdatedListener(new ResultCallbackHelper.OnRequestUpdatedListener() {
            @Override
            public void requestUpdated(Requests.UpdateRequestsResult requestsResult) {
                if (getBaseContext() == null) return;
                Boolean atLeastOneFailedOperation = false;
                Boolean atLeastOneSuccessfulOperation = false;
                int requestSuccesfulCount = 0;
                for (String requestId : requestsResult.getRequestIds()) {
                    int result = requestsResult.getRequestOutcome(requestId);
                    switch (result) {
                        case 0: // request updated successfully
                            requestSuccesfulCount++;
                            atLeastOneSuccessfulOperation = true;
                            break;
                        default:
                            atLeastOneFailedOperation = true;


                            break;
                    }
                }
                HandleTracking.getInstance(MainScreen.this).getTracker().send(new HitBuilders.EventBuilder().setCategory("Gifting")
                        .setAction("rejected").setLabel("" + requestSuccesfulCount).build());
                loadInboxMsgCount(false);
            }
        });
    }


    @Override
    protected void onNewIntent(Intent intent) {
        Log.d("tag_firebase","onNewIntent");
        // The inbox count and home screen are refreshed before the intent is examined, for every
        // new intent.
        loadInboxMsgCount(false);
        incomingIntent = intent;
        if (ScreenSwitchHandler.getInstance().getCurrentScreenID() == 1)
            ((HomeScreen) ScreenSwitchHandler.getInstance().getCurrentScreen()).refresh();

        super.onNewIntent(intent);

        if (isNotifIntent(intent) ||
               isDailyNotifIntent(intent)) { // received intent from notification

            // The home screen is switched to first so that handling the notification or deep link
            // runs against it.
            CommonMethods.switchToHomeScreen(this);
            handleNotificationIntent(intent);
        }else if (isDeepLinkIntent(intent)) {
            CommonMethods.switchToHomeScreen(this);
            handleFlow(intent, true);
        }
    }


    public void openInbox() {
        if (isSignedIn()) {
            showInbox();
            openInbox = false;
        } else {
            // Same pattern as sendWish: remember the inbox request and clear the other pending
            // actions before signing in.
            openInbox = true;
            isLogincheck = false;
            showAchievement = false;
            sendWish = false;
            beginUserInitiatedSignIn();
        }
    }

    private void showInbox() {
        final InboxDialog inboxDialog = new InboxDialog(this);
        inboxDialog.show(getApiClient(), new InboxDialog.InboxEventListener() {
            @Override
            public void onAccepted(List<GamesGiftRequest> gamesGiftRequests, List<String> selectedRequestIds) {
                Log.d("###Msg", "Gift accepted");
                inboxDialog.dismiss();

                acceptRequest(gamesGiftRequests, selectedRequestIds);
            }
            @Override
            public void onRejected(List<GamesGiftRequest> gamesGiftRequests, List<String> selectedRequestIds) {
                Log.d("###Msg", "Gift rejected");
                inboxDialog.dismiss();
                dismissRequest(gamesGiftRequests, selectedRequestIds);
            }

            @Override
            public void onAskAFriend() {
                Log.d("###Msg", "Gift askFriend");
                inboxDialog.dismiss();
                sendWish("Hint");
            }

        });
    }

    public void showInboxMgsCountBubble(int msgCount) {
        // The bubble views exist only on the home screen (id 1). On other screens the count is
        // ignored.
        if (ScreenSwitchHandler.getInstance().getCurrentScreenID() == 1) {
            if (msgCount > 0) {
                findViewById(R.id.msg_count_bubble).setVisibility(View.VISIBLE);
                ((TextView) findViewById(R.id.msg_count_bubble_text)).setText(msgCount + "");
            } else {
                findViewById(R.id.msg_count_bubble).setVisibility(View.GONE);
                ((TextView) findViewById(R.id.msg_count_bubble_text)).setText("0");
            }
        }
    }

    private void loadInboxMsgCount(final Boolean openInbox) {
        // The count is kept in a one-element array because the nested listeners can only capture
        // effectively final variables but still need to add to it.
        final Integer[] count = new Integer[]{0};
        // inbound gifts first, then inbound wishes
        PendingResult<Requests.LoadRequestsResult> loadRequestsResultPendingResult_gift = Games.Requests.loadRequests(getApiClient(), 0, Requests.REQUEST_TYPE_GIFT, 0);

        final ResultCallbackHelper helper = new ResultCallbackHelper();
        loadRequestsResultPendingResult_gift.setResultCallback(helper.loadRequestResultCallbackInBound);
        helper.setOnRequestLoadingFinishedListener(new ResultCallbackHelper.OnRequestLoadingFinishedListener() {
            @Override
            public void requestFinished(List<GamesGiftRequest> gamesGiftRequests) {
                LogHelper.e("MainActivity :", "done loading gifts");
                if(getBaseContext()==null)return;
                count[0] = gamesGiftRequests.size();
                // The wish load starts only after the gift load has finished, so the total is
                // gifts plus wishes from one pass.
                PendingResult<Requests.LoadRequestsResult> loadRequestsResultPendingResult = Games.Requests.loadRequests(getApiClient(), 0, Requests.REQUEST_TYPE_WISH, 0);
                ResultCallbackHelper helper_wish = new ResultCallbackHelper();
                loadRequestsResultPendingResult.setResultCallback(helper_wish.loadRequestResultCallbackInBound);
                helper_wish.setOnRequestLoadingFinishedListener(new ResultCallbackHelper.OnRequestLoadingFinishedListener() {
                    @Override
                    public void requestFinished(List<GamesGiftRequest> gamesGiftRequests) {
                        if(getBaseContext()==null)return;
                        LogHelper.e("MainActivity :", "done loading wishes");
                        count[0] = count[0] + gamesGiftRequests.size();
                        msgCount = count[0];
                        showInboxMgsCountBubble(msgCount);

                        // This uses the parameter, not the field of the same name. The inbox
                        // reopens only if the home screen (id 1) is still current when loading
                        // ends.
                        if (openInbox && (ScreenSwitchHandler.getInstance().getCurrentScreenID() == 1)) {
                            openInbox();
                        }
                    }
                });
            }

        });


    }

    private AvailableHintGiftResponse availableHintGift(List<GamesGiftRequest> gamesGiftRequests, List<String> idList) {
        int i = 0;
        // At most 5 sent hints a day. With 3 already used today, 2 remain; with 5 or more used,
        // the result is zero or negative and every wish is dropped.
        int availableGift_today = 5 - getTotalGiftCapConsumedToday();
        List<GamesGiftRequest> resultRequest = new ArrayList<>();
        Boolean isremoved = false;
        for (GamesGiftRequest request : gamesGiftRequests) {

            if (request.getRequestType() == 2) {
                // Wishes (type 2) are kept in arrival order until today's remaining allowance is
                // used up. For example, with 2 remaining and three wishes, the first two are kept
                // and the third is rejected.
                if (availableGift_today > i && availableGift_today > 0) {
                    resultRequest.add(request);
                    i++;
                } else {
                    // This removes the id from the caller's own list, so the list passed to
                    // acceptRequest is trimmed in place.
                    if (idList.contains(request.getRequestId())) {
                        idList.remove(request.getRequestId());
                        isremoved = true;
                    }
                }
            } else
                resultRequest.add(request);
        }
        // One toast covers all wishes dropped in this call.
        if (isremoved)
            CustomToast.getInstance().set("You can send upto 5 hints a day.").show();
        AvailableHintGiftResponse availableHintGiftResponse = new AvailableHintGiftResponse();
        availableHintGiftResponse.setGamesGiftRequests(resultRequest);
        availableHintGiftResponse.setIdList(idList);
        return availableHintGiftResponse;
    }

    private int getTotalGiftCapConsumedToday() {
        int count = 0;
        String getDailyGiftCounts = storyPreferences.getDailyGiftCounts();
        // "n/a" means no hint has been sent yet. Otherwise the value is "dd.MM.yy_count".
        if (getDailyGiftCounts.equalsIgnoreCase("n/a")) {
            count = 0;
        } else {
            String[] split = getDailyGiftCounts.split("_");
            Calendar cal = Calendar.getInstance();
            Date date = cal.getTime();
            String d = (String) DateFormat.format("dd.MM.yy", date);
            // A count saved on another day reads as 0, so the cap resets when the date string
            // changes.
            if (split[0].equals(d))
                count = CommonUtil2.parseInt(split[1]);
            else
                count = 0;
        }
        return count;
    }


    public void incrementAchievement(String achievementId, int increment) {
        String achievement = CommonUtil.getAchievementFromId(achievementId, this);
        LogHelper.e("Save Achievement", "to be saved : " + achievement + "\nincrement value :" + increment);
        if (achievement != null) {
            if (isSignedIn()) {
                Games.Achievements.increment(getApiClient(), achievementId, increment);
                // Once the increment is sent, the local pending value is reset to 0.
                getStoryPreferences().setAchievement(achievement, 0);
            } else {
                getStoryPreferences().setUnpublishedAchievement(achievement);
                // While signed out, increments accumulate locally. For example, a stored 2 plus an
                // increment of 3 saves 5.
                getStoryPreferences().setAchievement(achievement, getStoryPreferences().getAchievement(achievement) + increment);
            }
        }
    }

    public void unlockAchievement(String achievementId) {
        String achievement = CommonUtil.getAchievementFromId(achievementId, this);
        LogHelper.e("###", "unlockAchievement: " + achievement);
        // The unlock is tracked before the sign-in check, so it is sent even when it only gets
        // stored locally.
        HandleTracking.getInstance(this).getTracker().send(new HitBuilders.EventBuilder().setCategory("Achievement Unlocked").setAction(achievement).build());
        if (isSignedIn()) {
            try {
                Games.Achievements.unlock(getApiClient(), achievementId);
                getStoryPreferences().setAchievement(achievement, 0);
            } catch (SecurityException e) {
                CustomToast.getInstance().set("Not signed in").show();
                if (achievement != null) {
                    getStoryPreferences().setUnpublishedAchievement(achievement);
                    getStoryPreferences().setAchievement(achievement, 1);
                }
                e.printStackTrace();
            }
        } else if (achievement != null) {
            getStoryPreferences().setUnpublishedAchievement(achievement);
            getStoryPreferences().setAchievement(achievement, 1);
        }


    }

    public void showAchievements() {
        if (isSignedIn()) {
            // The achievements screen is launched only when Play Services pass the check.
            // Otherwise the request is silently dropped and the flag stays as it was.
            if (CommonUtil.checkPlayServices(this, false)) {
                startActivityForResult(Games.Achievements.getAchievementsIntent(getApiClient()), 5002);
                showAchievement = false;
            }
        } else {
            // Same pattern: remember the achievements request and clear the other pending actions
            // before signing in.
            showAchievement = true;
            isLogincheck = false;
            openInbox = false;
            sendWish = false;
            beginUserInitiatedSignIn();
        }
    }

    /**
     * Holds the requests that passed the daily cap and the id list, which is the same list that
     * was passed in and trimmed in place.
     */
    private class AvailableHintGiftResponse {
        private List<GamesGiftRequest> gamesGiftRequests;
        private List<String> idList;

        public List<GamesGiftRequest> getGamesGiftRequests() {
            return gamesGiftRequests;
        }

        public void setGamesGiftRequests(List<GamesGiftRequest> gamesGiftRequests) {
            this.gamesGiftRequests = gamesGiftRequests;
        }

        public List<String> getIdList() {
            return idList;
        }

        public void setIdList(List<String> idList) {
            this.idList = idList;
        }
    }


}
