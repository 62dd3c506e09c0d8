/*
 * Builds a notification dialog whose title, body, optional image and two button labels come from a
 * Content holder passed at construction. onCreate copies each non-empty Content field over the
 * layout's defaults and loads the image from its URL when one is given. Either button reports to
 * the optional BtnClickCallback and then dismisses the dialog; showing it plays the shared
 * enter/exit sound.
 */
package com.fendedex.kingdom.wordsearch.dialogs;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.fendedex.kingdom.wordsearch.MainScreen;
import com.fendedex.kingdom.wordsearch.R;
import com.fendedex.kingdom.wordsearch.util.CommonMethods;
import com.fendedex.kingdom.wordsearch.util.SoundHandling;

public class CustomNotificationDialog extends Dialog implements View.OnClickListener {

    private Context context;
    private Content content;
    private BtnClickCallback btnClickCallback;

    /**
     * Content may be null, in which case onCreate leaves every view as the layout defines it. The
     * dialog is cancelable, but this class does not route a back-press cancel to BtnClickCallback.
     */
    public CustomNotificationDialog(Context context, Content content) {
        super(context, R.style.SlidingDialog);
        this.context = context;
        this.content = content;
        setCancelable(true);
        setTitle(null);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_custom_notification);

        TextView titleTxt = (TextView) findViewById(R.id.title_dialog_custom_notif);
        ImageView imageView = (ImageView) findViewById(R.id.img_dialog_custom_notif);
        TextView contentTxt = (TextView) findViewById(R.id.content_dialog_custom_notif);
        Button playBtn = (Button) findViewById(R.id.btn_play_dialog_custom_notif);
        Button cancelBtn = (Button) findViewById(R.id.btn_cancel_dialog_custom_notif);

        playBtn.setOnClickListener(this);
        cancelBtn.setOnClickListener(this);

        // Null and empty strings are treated alike: the view keeps its layout text, so a Content
        // with only a title changes just the title.
        if (content != null) {
            if (content.title != null && !content.title.isEmpty()) {
                titleTxt.setText(content.title);
            }

            if (content.body != null && !content.body.isEmpty()) {
                contentTxt.setText(content.body);
            }

            if (content.playBtnMsg != null && !content.playBtnMsg.isEmpty()) {
                playBtn.setText(content.playBtnMsg);
            }

            if (content.cancelBtnMsg != null && !content.cancelBtnMsg.isEmpty()) {
                cancelBtn.setText(content.cancelBtnMsg);
            }

            // The image is shown only with a non-empty URL and a non-null context, which must be
            // an Activity for the cast passed to loadImage; otherwise the view is set to GONE so
            // it takes no space.
            if (content.imgUrl != null && !content.imgUrl.isEmpty() && context != null) {
                imageView.setVisibility(View.VISIBLE);
                CommonMethods.loadImage((Activity) context, content.imgUrl, imageView);
            } else {
                imageView.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void show() {
        super.show();
        SoundHandling.dialogEnterAndExit((MainScreen) context);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.btn_play_dialog_custom_notif) {
            if (btnClickCallback != null) {
                btnClickCallback.play();
            }
        } else if (view.getId() == R.id.btn_cancel_dialog_custom_notif) {
            if (btnClickCallback != null) {
                btnClickCallback.cancel();
            }
        }

        // Dismissal runs after the callback for both buttons, so a callback that checks isShowing
        // still sees the dialog open.
        dismiss();
    }

    public void setBtnClickCallback(BtnClickCallback btnClickCallback) {
        this.btnClickCallback = btnClickCallback;
    }

    public interface BtnClickCallback {
        void play();

        void cancel();
    }

    public static class Content {
        public String title;
        public String body;
        public String imgUrl;
        public String playBtnMsg;
        public String cancelBtnMsg;
    }
}
