/*
 * Shows an announcement pop-up on a MainScreen host, with a header, an image, text, optional
 * bottom text and an optional action button. Values come from the constructor and from
 * setBottomContent, and onCreate binds them to views on the first show, so setBottomContent has to
 * be called before then. Tapping the button dismisses the dialog and, for one combination of
 * screens, sends the host to its daily quest screen.
 */
package com.fendedex.kingdom.wordsearch.dialogs;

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
import com.fendedex.kingdom.wordsearch.singletons.ScreenSwitchHandler;
import com.fendedex.kingdom.wordsearch.util.CommonMethods;
import com.fendedex.kingdom.wordsearch.util.SoundHandling;

public class WhatsNewDialog extends Dialog implements View.OnClickListener {

    private String header, content, buttonMsg, bottomContent;
    private int drawableResID, destinationScreenID;
    private Context context;
    private int tabToSlide = 1;

    public WhatsNewDialog(Context context, String header, int drawableResID, String content, int destinationScreenID, String buttonMsg) {
        super(context, R.style.SlidingDialog);
        this.context = context;
        this.header = header;
        this.drawableResID = drawableResID;
        this.content = content;
        this.destinationScreenID = destinationScreenID;
        this.buttonMsg = buttonMsg;
        setCancelable(true);
        setTitle(null);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_whats_new);
        TextView txtHeader = (TextView) findViewById(R.id.header_dialog_new_stories);
        ImageView img = (ImageView) findViewById(R.id.img_dialog_new_stories);
        TextView txtContent = (TextView) findViewById(R.id.content_dialog_new_stories);
        TextView txtBottomContent = (TextView) findViewById(R.id.bottom_content_dialog_new_stories);
        Button btn = (Button) findViewById(R.id.btn_try_new_stories);

        txtHeader.setText(header);
        txtContent.setText(content);

        // Null or empty text hides the bottom line or the button entirely; a hidden button gets no
        // click listener.
        if (bottomContent == null || bottomContent.isEmpty())
            txtBottomContent.setVisibility(View.GONE);
        else
            txtBottomContent.setText(bottomContent);

        if (buttonMsg == null || buttonMsg.isEmpty())
            btn.setVisibility(View.GONE);
        else {
            btn.setText(buttonMsg);
            btn.setOnClickListener(this);
        }
        // Both this call and the sound in show cast the context, so it must be a MainScreen.
        CommonMethods.loadImage((MainScreen) context, drawableResID, img);
    }

    @Override
    public void show() {
        super.show();
        SoundHandling.dialogEnterAndExit((MainScreen) context);
    }

    public void setTabToSlide(int pos){
        tabToSlide = pos;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_try_new_stories) {
            dismiss();
            ScreenSwitchHandler handler = ScreenSwitchHandler.getInstance();
            // Navigation happens only when the current screen ID is 1 and the destination ID is
            // 19; any other pair just closes the dialog.
            if (handler.getCurrentScreenID() == 1) {
                if (destinationScreenID == 19 && context != null)
                    ((MainScreen) context).switchToDailyQuest();
            }
        }
    }

    public void setBottomContent(String content){
        this.bottomContent = content;
    }
}
