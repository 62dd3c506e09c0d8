/*
 * Shows a five-option review prompt that back presses and outside touches cannot cancel, and
 * reports the tapped option to a ServerReviewDialogCallback. show(callback) stores the callback
 * and shows the dialog, so onCreate finds the five text views. It then replaces their layout text
 * with any non-empty text1 to text5 strings held by MainScreen. The first three options pass their
 * displayed text, the fourth passes a feedback email subject from CommonUtil, and the fifth passes
 * nothing. No handler here dismisses the dialog.
 */
package com.fendedex.kingdom.wordsearch.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.fendedex.kingdom.wordsearch.MainScreen;
import com.fendedex.kingdom.wordsearch.R;
import com.fendedex.kingdom.wordsearch.util.CommonUtil;
import com.fendedex.kingdom.wordsearch.util.SoundHandling;

public class ServerReviewDialog extends Dialog {
    private Context context;
    private TextView text_1_review;
    private TextView text_2_review;
    private TextView text_3_review;
    private TextView text_4_review;
    private TextView text_5_review;

    public ServerReviewDialog(Context context) {
        super(context, R.style.SlidingDialog);
        this.context = context;
        // With cancelling off, the dialog closes only when dismiss is called, and no handler in
        // this class calls it.
        setCancelable(false);
        setTitle(null);
        requestWindowFeature(Window.FEATURE_NO_TITLE);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.review_popup_new);
        // The views are kept in fields because show(callback) sets their text after they are
        // created.
        text_1_review = (TextView) findViewById(R.id.text_1_review_new);
        text_1_review.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callback != null) {
                    // The text is read at click time, so it reflects any override taken from
                    // MainScreen.
                    callback.onFirst(text_1_review.getText().toString());
                }

            }
        });
        text_2_review = (TextView) findViewById(R.id.text_2_review_new);
        text_2_review.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callback != null) {
                    callback.onSecond(text_2_review.getText().toString());
                }

            }
        });
        text_3_review = (TextView) findViewById(R.id.text_3_review_new);
        text_3_review.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callback != null) {
                    callback.onThird(text_3_review.getText().toString());
                }
            }
        });
        text_4_review = (TextView) findViewById(R.id.text_4_review_new);
        text_4_review.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callback != null) {
                    // Unlike the first three options, the fourth ignores its displayed text and
                    // passes a subject built from the context.
                    callback.onFourth(CommonUtil.buildFeedbackEmailSubject(context));
                }
            }
        });
        text_5_review = (TextView) findViewById(R.id.text_5_review_new);
        text_5_review.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callback != null) {
                    // The fifth option carries no text; the callback alone decides what it does.
                    callback.onFifth();
                }
            }
        });
    }

    @Override
    public void show() {
        super.show();
        SoundHandling.dialogEnterAndExit((MainScreen) context);
    }
    private ServerReviewDialogCallback callback;

    /**
     * The callback is stored before show, and show must come before the setText calls, because
     * onCreate, run on the first show, assigns the text view fields. A null or empty MainScreen
     * string leaves that layout text in place: a text3 of "" keeps the third label as laid out.
     */
    public void show(ServerReviewDialogCallback callback) {
        this.callback = callback;
        show();
        if (((MainScreen) context).text1 != null && ((MainScreen) context).text1.length() > 0) {
            text_1_review.setText(((MainScreen) context).text1);
        }
        if (((MainScreen) context).text2 != null && ((MainScreen) context).text2.length() > 0) {
            text_2_review.setText(((MainScreen) context).text2);
        }
        if (((MainScreen) context).text3 != null && ((MainScreen) context).text3.length() > 0) {
            text_3_review.setText(((MainScreen) context).text3);
        }
        if (((MainScreen) context).text4 != null && ((MainScreen) context).text4.length() > 0) {
            text_4_review.setText(((MainScreen) context).text4);
        }
        if (((MainScreen) context).text5 != null && ((MainScreen) context).text5.length() > 0) {
            text_5_review.setText(((MainScreen) context).text5);
        }
    }

    @Override
    public void setOnDismissListener(final DialogInterface.OnDismissListener listener) {
        // The sound plays when the dialog closes, before the registered listener runs.
        super.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                SoundHandling.dialogEnterAndExit((MainScreen) context);
                if (listener != null) {
                    listener.onDismiss(dialog);
                }
            }
        });
    }

    /**
     * One method per option in display order. The first three receive the option's current text,
     * and onFourth receives a feedback subject.
     */
    public interface ServerReviewDialogCallback {
        void onFirst(String feedbackText);

        void onSecond(String feedbackText);

        void onThird(String feedbackText);

        void onFourth(String feedbackText);

        void onFifth();
    }
}
