package com.fendedex.kingdom.wordsearch.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.fendedex.kingdom.wordsearch.AppDriver;
import com.fendedex.kingdom.wordsearch.MainScreen;
import com.fendedex.kingdom.wordsearch.R;
import com.fendedex.kingdom.wordsearch.dialogs.InboxDialog;
import com.fendedex.kingdom.wordsearch.preferences.SharedPref;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.games.Games;
import com.google.android.gms.games.request.GameRequest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/** J24–J28: gifts and inbox, Play Games, Facebook login, sharing and deep links. */
@RunWith(RobolectricTestRunner.class)
public class SocialJobsTest {

    @Test
    public void inboxSignsInFirstThenWishGiftAndDailyCapOfFive() {
        ShadowLog.stream = System.out; //DEBUGTMP
        MainScreen main = AppDriver.launch();
        int hints = SharedPref.getTotalHints(main);

        // Not signed in: the first tap on the envelope signs in, then the inbox opens empty.
        tap(main.findViewById(R.id.inbox_home_screen));
        InboxDialog inbox = (InboxDialog) ShadowDialog.getLatestDialog();
        assertEquals(View.VISIBLE, inbox.findViewById(R.id.empty_inbox_msg).getVisibility());

        // Ask a friend: the Play Games send screen for a wish (request code 1012).
        shadowOf(main).clearNextStartedActivities();
        tap(inbox.findViewById(R.id.gift_button_inbox));
        ShadowActivity.IntentForResult sent = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(1012, sent.requestCode);
        assertEquals(GameRequest.TYPE_WISH, sent.intent.getIntExtra("type", 0));

        // Friends answer (the host's part): one gift and five more wishes reach this player.
        GoogleApiClient friend = new GoogleApiClient.Builder(main).build();
        friend.connect();
        Games.Requests.getSendIntent(friend, GameRequest.TYPE_GIFT, "Hint".getBytes(), 5, null, "Hint");
        for (int i = 0; i < 5; i++) {
            Games.Requests.getSendIntent(friend, GameRequest.TYPE_WISH, "Hint".getBytes(), 5, null, "Hint");
        }
        AppDriver.settle(1000);
        assertEquals(View.VISIBLE, main.findViewById(R.id.msg_count_bubble).getVisibility());
        assertEquals("7", text(main, R.id.msg_count_bubble_text));

        // Select all and accept: the gift credits one hint, five wishes are granted, the sixth is
        // over today's cap and stays in the inbox.
        tap(main.findViewById(R.id.inbox_home_screen));
        inbox = (InboxDialog) ShadowDialog.getLatestDialog();
        assertEquals(7, ((ListView) inbox.findViewById(R.id.listView_inbox)).getAdapter().getCount());
        tap(inbox.findViewById(R.id.checkBox_inbox));
        tap(inbox.findViewById(R.id.accept_inbox_popup));
        AppDriver.settle(1500);

        assertTrue(toasts().contains("You can send upto 5 hints a day."));
        assertEquals("Hint received", toasts().get(toasts().size() - 1));
        assertEquals(hints + 1, SharedPref.getTotalHints(main));
        assertTrue(main.getStoryPreferences().getDailyGiftCounts().endsWith("_5"));
        assertEquals("1", text(main, R.id.msg_count_bubble_text));
    }

    /** A tap as a user makes it: the click, then time for MainScreen's one-second click guard. */
    private static void tap(View view) {
        view.performClick();
        AppDriver.settle(300);
        ShadowLooper.idleMainLooper(1100, TimeUnit.MILLISECONDS);
    }

    private static String text(MainScreen main, int id) {
        return ((TextView) main.findViewById(id)).getText().toString();
    }

    /** The texts of the toasts shown so far (CustomToast puts its text in its own view). */
    private static List<String> toasts() {
        List<String> texts = new ArrayList<>();
        for (Toast toast : ShadowToast.shownToasts()) {
            TextView text = toast.getView() == null ? null : (TextView) toast.getView().findViewById(R.id.text_toast);
            texts.add(text != null ? text.getText().toString() : ShadowToast.getTextOfLatestToast());
        }
        return texts;
    }
}
