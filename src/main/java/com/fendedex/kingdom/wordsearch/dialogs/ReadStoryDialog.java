/*
 * Asks the player, after a story theme is finished, whether to read the whole story, showing the
 * theme's picture and upper-cased name. One showDialog overload takes a drawable resource and the
 * other an image URL; both end in show. The platform then runs onCreate, which chooses how to load
 * the picture and wires the read button to MainScreen.showStoryPopUp for GameData.CURRENT_STORY.
 */
package com.fendedex.kingdom.wordsearch.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.fendedex.kingdom.wordsearch.MainScreen;
import com.fendedex.kingdom.wordsearch.R;
import com.fendedex.kingdom.wordsearch.gameutils.GameData;
import com.fendedex.kingdom.wordsearch.util.CommonMethods;
import com.fendedex.kingdom.wordsearch.util.SoundHandling;

public class ReadStoryDialog extends Dialog {
    private Context context;
    private String themeName;
    private String imageUrl;
    /**
     * Zero means no drawable; the URL overload passes 0.
     */
    private int themeImageResource;

    public ReadStoryDialog(Context context) {
        super(context, R.style.SlidingDialog);
        this.context = context;
        setTitle(null);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    private DialogInterface.OnDismissListener onDismissListener = new DialogInterface.OnDismissListener() {
        @Override
        public void onDismiss(DialogInterface dialogInterface) {
        }
    };
    private DialogInterface.OnCancelListener onCancelListener = new DialogInterface.OnCancelListener() {
        @Override
        public void onCancel(DialogInterface dialogInterface) {


        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pop_up_read_story);
        ImageView themeImageView = (ImageView) findViewById(R.id.imageView_theme_over);
        ImageView cancel = (ImageView) findViewById(R.id.cancel_theme_over);
        Button readStory = (Button) findViewById(R.id.read_story_btn);
        TextView storyCompletedText = (TextView) findViewById(R.id.story_completed_tv);
        // A drawable is used only when there is no URL and the resource is nonzero. Otherwise the
        // URL is loaded as a circular image with story_placeholder_image as the placeholder. For
        // example, showDialog(url, name) sets imageUrl and resource 0, so it takes the else
        // branch.
        if (imageUrl == null && themeImageResource != 0) {
            CommonMethods.loadImage((MainScreen) context, themeImageResource, themeImageView);
        } else {
            CommonMethods.loadCircularImage((MainScreen) context, imageUrl, themeImageView, R.drawable.story_placeholder_image);
        }

        String msg = "We hope it was fun uncovering the story \"" + themeName + "\". Would you like to read the entire story now?";
        storyCompletedText.setText(msg);
        readStory.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Dismisses first, then asks MainScreen to show the story pop-up for the current
                // story, with false as the second argument.
                dismiss();
                ((MainScreen) context).showStoryPopUp(GameData.CURRENT_STORY, false);
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        // The close icon is wired but hidden, leaving the read button and the back key.
        cancel.setVisibility(View.GONE);
    }

    @Override
    public void show() {
        super.show();
        SoundHandling.dialogEnterAndExit((MainScreen) context);
    }

    public void showDialog(int themeImageResource, String themeName) {
        this.themeImageResource = themeImageResource;
        // The name is upper-cased here, so it must not be null.
        this.themeName = themeName.toUpperCase();
        show();
    }

    /**
     * Sets the URL first, so onCreate sees it when the delegated call shows the dialog.
     */
    public void showDialog(final String imageUrl, String dynamicStoryThemeName) {
        this.imageUrl = imageUrl;
        showDialog(0, dynamicStoryThemeName);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
}
