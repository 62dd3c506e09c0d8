/*
 * Offers a single button that starts MainScreen's Facebook sign-in and then closes the popup;
 * showing it plays the shared enter/exit sound. The activity passed in must be a MainScreen, since
 * both the click handler and show cast it.
 */
package com.fendedex.kingdom.wordsearch.dialogs;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;

import com.fendedex.kingdom.wordsearch.MainScreen;
import com.fendedex.kingdom.wordsearch.R;
import com.fendedex.kingdom.wordsearch.util.SoundHandling;

/**
 * Facebook login.
 */
public class FbSyncProgressPopup extends Dialog {

    private Activity activity;

    public FbSyncProgressPopup(Activity activity) {
        super(activity, R.style.SlidingDialog);
        this.activity = activity;
        setTitle(null);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pop_up_fb_sync_your_progress);

        LinearLayout fbSyncProgress = (LinearLayout) findViewById(R.id.fb_sync_btn);

        fbSyncProgress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With a null activity the tap is ignored and the popup stays open; otherwise
                // sign-in is started before dismiss, so it is launched even though the popup then
                // closes.
                if (activity != null) {
                    ((MainScreen) activity).initFacebookSignIn();
                    dismiss();
                }
            }
        });
    }

    @Override
    public void show() {
        super.show();
        SoundHandling.dialogEnterAndExit((MainScreen) activity);
    }
}
