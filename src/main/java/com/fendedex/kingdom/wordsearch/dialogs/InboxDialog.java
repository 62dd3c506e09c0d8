/*
 * Shows the player's Google Play Games request inbox, lets them tick requests one by one or all at
 * once, and hands the ticked request IDs to an InboxEventListener to accept or reject. Callers use
 * show(apiClient, listener): the plain show triggers onCreate on first display, after which
 * loadContent chains two asynchronous loads and fills the adapter once both finish. Every handler
 * shares two pieces of state: gamesGiftRequests, the rows with their checked flags, and
 * selectedRequestIds, which must mirror those flags. After each selection change setInBoxState
 * re-syncs the select-all checkbox and enables or disables the accept and reject buttons.
 */
package com.fendedex.kingdom.wordsearch.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.games.Games;
import com.google.android.gms.games.request.Requests;
import com.fendedex.kingdom.wordsearch.MainScreen;
import com.fendedex.kingdom.wordsearch.R;
import com.fendedex.kingdom.wordsearch.adapters.InboxAdapter;
import com.fendedex.kingdom.wordsearch.singletons.CustomToast;
import com.fendedex.kingdom.wordsearch.util.GamesGiftRequest;
import com.fendedex.kingdom.wordsearch.util.LogHelper;
import com.fendedex.kingdom.wordsearch.util.ResultCallbackHelper;
import com.fendedex.kingdom.wordsearch.util.SoundHandling;
import com.fendedex.kingdom.wordsearch.utilities.HandleTracking;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class InboxDialog extends Dialog {

    /**
     * Both lists start as immutable empty lists; selectedRequestIds is replaced by an ArrayList in
     * onCreate, so calling add or clear on it before onCreate runs would throw
     * UnsupportedOperationException.
     */
    private List<GamesGiftRequest> gamesGiftRequests = Collections.emptyList();
    private List<String> selectedRequestIds = Collections.emptyList();
    private Context context;
    private InboxAdapter inboxAdapter;
    private Button accept;
    private ImageButton reject;
    private GoogleApiClient apiClient;
    private InboxEventListener inboxEventListener;
    private DialogInterface.OnCancelListener onCancelListener = new DialogInterface.OnCancelListener() {
        @Override
        public void onCancel(DialogInterface dialog) {
            SoundHandling.dialogEnterAndExit((MainScreen) context);
        }
    };
    private DialogInterface.OnDismissListener onDismissListener = new DialogInterface.OnDismissListener() {
        @Override
        public void onDismiss(DialogInterface dialog) {
            SoundHandling.dialogEnterAndExit((MainScreen) context);
        }
    };
    /**
     * Set to false by setInBoxState just before it unticks the select-all box itself, so the
     * resulting change event is not taken as the user clearing every row; the checkbox listener
     * consumes the flag and resets it to true.
     */
    private Boolean isCheckBoxEvent = true;
    private View.OnClickListener acceptListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The full request list is passed along with the selected IDs; this dialog neither
            // removes handled rows nor dismisses itself, so the listener must do any follow-up.
            if (selectedRequestIds != null && selectedRequestIds.size() > 0) {
                if (inboxEventListener != null) {
                    inboxEventListener.onAccepted(gamesGiftRequests, selectedRequestIds);
                }
            } else {
                CustomToast.getInstance().set("select a request").show();
            }
        }
    };
    private View.OnClickListener rejectListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (selectedRequestIds != null && selectedRequestIds.size() > 0) {
                if (inboxEventListener != null) {
                    inboxEventListener.onRejected(gamesGiftRequests, selectedRequestIds);
                }
            } else {
                CustomToast.getInstance().set("select a request").show();
            }
        }
    };
    private RelativeLayout inbox;
    private InboxAdapter.OnItemClickListener inboxAdapterListener = new InboxAdapter.OnItemClickListener() {
        @Override
        public void onClick(View view, int position, Boolean isChecked) {
            // isChecked is the row's state before the tap. An unticked row whose ID is not yet
            // selected gets added; every other case removes the ID, and the contains check keeps
            // duplicates out of the selection.
            if (!isChecked && selectedRequestIds != null && !selectedRequestIds.contains(gamesGiftRequests.get(position).getRequestId())) {
                selectedRequestIds.add(gamesGiftRequests.get(position).getRequestId());
            } else {
                selectedRequestIds.remove(gamesGiftRequests.get(position).getRequestId());
            }
            gamesGiftRequests.get(position).setChecked(!isChecked);
            inboxAdapter.setNewRequests(gamesGiftRequests);
            setInBoxState();
        }
    };
    private ProgressBar progressBar;
    private View.OnClickListener askForHintListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (inboxEventListener != null) {
                inboxEventListener.onAskAFriend();
            }
        }
    };
    /**
     * Ticking always selects every row. Unticking clears all rows only for a real user event: with
     * three rows all selected, unticking one row makes setInBoxState set the flag false and untick
     * this box, and the else branch then restores the flag while the two remaining selections
     * survive.
     */
    private CompoundButton.OnCheckedChangeListener checkBoxListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            if (isChecked) {
                checkAll();
            } else {
                if (isCheckBoxEvent) {
                    unCheckAll();
                } else {
                    isCheckBoxEvent = true;
                }
            }
        }
    };

    public InboxDialog(Context context) {
        super(context, R.style.SlidingDialog);
        this.context = context;
        setTitle(null);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setOnCancelListener(onCancelListener);
    }

    @Override
    public void show() {
        super.show();
        SoundHandling.dialogEnterAndExit((MainScreen) context);
    }

    /**
     * show must run before loadContent: on first display it triggers onCreate, which creates the
     * adapter, the views and the mutable selection list that the load callbacks use.
     */
    public void show(GoogleApiClient apiClient, InboxEventListener inboxEventListener) {
        this.apiClient = apiClient;
        this.inboxEventListener = inboxEventListener;
        show();
        loadContent();
        HandleTracking.getInstance(context).getTracker().setScreenName(HandleTracking.inboxScreen);
        HandleTracking.getInstance(context).getTracker().send(new HitBuilders.ScreenViewBuilder().build());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pop_up_inbox);
        progressBar = (ProgressBar) findViewById(R.id.progress_inbox);
        inbox = (RelativeLayout) findViewById(R.id.loaded_inbox);
        findViewById(R.id.progress_layout_inbox).setVisibility(View.GONE);
        progressBar.setVisibility(View.GONE);
        inbox.setVisibility(View.GONE);
        ((CheckBox) findViewById(R.id.checkBox_inbox)).setVisibility(View.GONE);
        ListView recyclerView = (ListView) findViewById(R.id.listView_inbox);
        reject = (ImageButton) findViewById(R.id.reject_inbox_popup);
        accept = (Button) findViewById(R.id.accept_inbox_popup);
        CheckBox checkBox = (CheckBox) findViewById(R.id.checkBox_inbox);
        // Adds layout dimensions to the checkbox's existing left and right padding and zeroes the
        // top and bottom padding.
        checkBox.setPadding((int) (checkBox.getPaddingLeft() + context.getResources().getDimension(R.dimen.layout_margin)), 0, (int) (checkBox.getPaddingRight() + context.getResources().getDimension(R.dimen.check_box_right_margin)), 0);
        inboxAdapter = new InboxAdapter(context, gamesGiftRequests);
        recyclerView.setAdapter(inboxAdapter);
        accept.setOnClickListener(acceptListener);
        reject.setOnClickListener(rejectListener);
        findViewById(R.id.gift_button_inbox).setOnClickListener(askForHintListener);
        ((CheckBox) findViewById(R.id.checkBox_inbox)).setOnCheckedChangeListener(checkBoxListener);
        inboxAdapter.setOnItemClickListener(inboxAdapterListener);
        selectedRequestIds = new ArrayList<>();
        // The progress views are shown last so the spinner covers the wait between onCreate and
        // the end of loadContent.
        findViewById(R.id.progress_layout_inbox).setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.VISIBLE);
        findViewById(R.id.progress_layout_inbox).setVisibility(View.VISIBLE);
    }

    private void loadContent() {
        // inbound gift requests first, then inbound wishes
        PendingResult<Requests.LoadRequestsResult> loadRequestsResultPendingResult_gift = Games.Requests.loadRequests(apiClient, 0, 1, 0);
        final ResultCallbackHelper helper = new ResultCallbackHelper();
        loadRequestsResultPendingResult_gift.setResultCallback(helper.loadRequestResultCallbackInBound);
        helper.setOnRequestLoadingFinishedListener(new ResultCallbackHelper.OnRequestLoadingFinishedListener() {
            @Override
            public void requestFinished(final List<GamesGiftRequest> loadedRequests) {
                LogHelper.e("done loading", "gifts");
                gamesGiftRequests = loadedRequests;
                // The wish load starts only inside the gift callback, so the two loads never
                // overlap and gifts come before wishes in the combined list.
                PendingResult<Requests.LoadRequestsResult> loadRequestsResultPendingResult = Games.Requests.loadRequests(apiClient, 0, 2, 0);
                final ResultCallbackHelper helper_wish = new ResultCallbackHelper();
                loadRequestsResultPendingResult.setResultCallback(helper_wish.loadRequestResultCallbackInBound);
                helper_wish.setOnRequestLoadingFinishedListener(new ResultCallbackHelper.OnRequestLoadingFinishedListener() {
                    @Override
                    public void requestFinished(final List<GamesGiftRequest> loadedWishes) {
                        LogHelper.e("done loading", "wishes");
                        findViewById(R.id.progress_layout_inbox).setVisibility(View.GONE);
                        progressBar.setVisibility(View.GONE);
                        // When no gifts arrived the wish list becomes the whole list; otherwise
                        // the wishes are appended to the gift list in place.
                        if (gamesGiftRequests == null || gamesGiftRequests.isEmpty()) {
                            gamesGiftRequests = loadedWishes;
                        } else {
                            gamesGiftRequests.addAll(loadedWishes);
                        }
                        // The selection is reset because the rows are new, and the adapter gets
                        // the combined list before the UI state is computed.
                        selectedRequestIds.clear();
                        inboxAdapter.setNewRequests(gamesGiftRequests);
                        HandleTracking.getInstance(context).getTracker().send(new HitBuilders.EventBuilder()
                                .setCategory("Gifting")
                                .setAction("No of messages")
                                .setLabel(gamesGiftRequests.size() + "")
                                .build());
                        // An empty inbox shows the empty message and leaves the checkbox hidden;
                        // only a non-empty inbox updates MainScreen's message count and bubble, so
                        // five loaded rows set msgCount to 5.
                        if (gamesGiftRequests.size() < 1) {
                            findViewById(R.id.empty_inbox_msg).setVisibility(View.VISIBLE);
                        } else {
                            inbox.setVisibility(View.VISIBLE);
                            findViewById(R.id.progress_layout_inbox).setVisibility(View.GONE);
                            ((CheckBox) findViewById(R.id.checkBox_inbox)).setVisibility(View.VISIBLE);
                            ((MainScreen) context).msgCount = gamesGiftRequests.size();
                            ((MainScreen) context).showInboxMgsCountBubble(((MainScreen) context).msgCount);
                        }
                        // Runs in both branches; with zero rows and zero selections the sizes
                        // match, so the hidden select-all box is ticked and both buttons are
                        // disabled.
                        setInBoxState();

                    }
                });
            }
        });
    }

    /**
     * Rebuilds the selection from scratch rather than appending, so IDs already selected are not
     * duplicated; setInBoxState's later setChecked(true) fires no further event because the box is
     * already ticked.
     */
    private void checkAll() {
        selectedRequestIds.clear();
        if (gamesGiftRequests != null) {
            for (final GamesGiftRequest gamesGiftRequest : gamesGiftRequests) {
                gamesGiftRequest.setChecked(true);
                selectedRequestIds.add(gamesGiftRequest.getRequestId());
            }
            inboxAdapter.setNewRequests(gamesGiftRequests);
        }
        setInBoxState();
    }

    /**
     * Clears the flags and the selection together so the two stay in step; with a null list
     * nothing changes, but the checkbox and button state is still refreshed.
     */
    private void unCheckAll() {
        if (gamesGiftRequests != null) {
            for (final GamesGiftRequest gamesGiftRequest : gamesGiftRequests) {
                gamesGiftRequest.setChecked(false);
            }
            selectedRequestIds.clear();
            inboxAdapter.setNewRequests(gamesGiftRequests);
        }
        setInBoxState();
    }

    /**
     * Select-all is ticked exactly when the selection size equals the row count, which relies on
     * the selection holding no duplicates.
     */
    private void setInBoxState() {
        if ((gamesGiftRequests != null && selectedRequestIds != null) && (gamesGiftRequests.size() == selectedRequestIds.size())) {
            isCheckBoxEvent = true;
            ((CheckBox) findViewById(R.id.checkBox_inbox)).setChecked(true);
        } else {
            isCheckBoxEvent = false;
            ((CheckBox) findViewById(R.id.checkBox_inbox)).setChecked(false);
        }
        // Any selection enables both buttons with their normal backgrounds; an empty selection
        // swaps in the alternate backgrounds and disables both, so clicks are ignored.
        if (selectedRequestIds != null && selectedRequestIds.size() > 0) {
            accept.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.bg_button_light_green));
            reject.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.button_bg_story_game_over_pop_up));
            accept.setClickable(true);
            accept.setEnabled(true);
            reject.setClickable(true);
            reject.setEnabled(true);
        } else {
            accept.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.bg_button_light_green_active));
            reject.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.button_bg_pressed_story_game_over_pop_up));
            accept.setClickable(false);
            accept.setEnabled(false);
            reject.setClickable(false);
            reject.setEnabled(false);
        }
    }

    /**
     * Implemented by the caller; onAskAFriend fires from the gift button, and the other two fire
     * from accept and reject when the selection is non-empty.
     */
    public interface InboxEventListener {
        void onAskAFriend();

        void onAccepted(List<GamesGiftRequest> requests, List<String> requestIds);

        void onRejected(List<GamesGiftRequest> requests, List<String> requestIds);
    }
}
