/*
 * Shows the end-of-theme pop-up on a MainScreen host. A caller registers an
 * OnThemeFinishedDismissListener and then calls one of the showDialog overloads, which store the
 * image and the upper-cased name and call show(). The first show runs onCreate, which picks the
 * story-completed or game-over layout from GameData.CURRENT_THEME, fills in the image and name,
 * and wires the share button. Every dismissal then reaches the registered listener through the
 * dismiss listener that onCreate installs.
 */
package com.fendedex.kingdom.wordsearch.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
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

public class ThemeFinishedDialog extends Dialog {

    /**
     * Both fields are read only in onCreate, which Dialog runs on the first show, so they must be
     * set before then; imageUrl is used only for theme 21.
     */
    private String themeName,imageUrl;
    private Context context;
    private OnThemeFinishedDismissListener onThemeFinishedDismissListener;
    private int themeImageResource;

    /**
     * Installed at the end of onCreate, it forwards each dismissal to the external listener when
     * one is set.
     */
    private DialogInterface.OnDismissListener onDismissListener = new DialogInterface.OnDismissListener() {
        @Override
        public void onDismiss(DialogInterface dialogInterface) {
            if (onThemeFinishedDismissListener != null) {
                onThemeFinishedDismissListener.onDismiss();
            }
        }
    };

    private DialogInterface.OnCancelListener onCancelListener = new DialogInterface.OnCancelListener() {
        @Override
        public void onCancel(DialogInterface dialogInterface) {
            if (onThemeFinishedDismissListener != null) {
                onThemeFinishedDismissListener.onDismiss();
            }
        }
    };

    public ThemeFinishedDialog(@NonNull Context context) {
        super(context, R.style.SlidingDialog);
        this.context = context;
        setTitle(null);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Theme 21 gets the story layout, with a circular image loaded from imageUrl and a
        // placeholder drawable. Every other theme gets the game-over layout and the stored
        // drawable resource. The same test is repeated below, so both checks must stay in step
        // with the layout chosen here.
        if (GameData.CURRENT_THEME ==21) {
             setContentView(R.layout.pop_up_story_completed);
        }
        else {
            setContentView(R.layout.pop_up_game_over);
        }
        ImageView imgTheme = (ImageView) findViewById(R.id.imageView_theme_over);
        ImageView cancel = (ImageView) findViewById(R.id.cancel_theme_over);
        TextView txtThemeName = (TextView) findViewById(R.id.theme_name_theme_over);
        Button share = (Button) findViewById(R.id.share_button_theme_over);

        if (GameData.CURRENT_THEME ==21) {
            TextView txtStoryCompleted = (TextView)findViewById(R.id.story_completed_tv);
            txtStoryCompleted.setVisibility(View.VISIBLE);
            CommonMethods.loadCircularImage((MainScreen)context, imageUrl, imgTheme, R.drawable.story_placeholder_image);
        }
        else
        {
            CommonMethods.loadImage((MainScreen)context, themeImageResource, imgTheme);
        }
        txtThemeName.setText(themeName);

        share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((MainScreen) context).showFacebookShare(new MainScreen.FacebookShareCallback() {
                    @Override
                    public void onShareAction() {
                        // The share flow closes the dialog through its callback, which in turn
                        // fires the dismiss listener.
                        dismiss();
                    }
                });
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // The close icon is hidden, so apart from sharing, the dialog ends by being cancelled,
        // such as by a back press, which also dismisses it.
        cancel.setVisibility( View.GONE);
        setOnDismissListener(onDismissListener);
    }

    @Override
    public void show() {
        super.show();
        // Plays the shared enter/exit sound; the context is cast here and in onCreate, so it must
        // be a MainScreen.
        SoundHandling.dialogEnterAndExit((MainScreen) context);
    }

    public void showDialog(int imageResource, String themeName) {
        themeImageResource =imageResource;
        // A null name throws here; for example, "forest" is displayed as "FOREST".
        this.themeName = themeName.toUpperCase();
        show();
    }

    public void showDialog(String imageUrl, String dynamicStoryThemeName) {
        this.imageUrl = imageUrl;
        // Resource 0 is passed because the story branch in onCreate loads imageUrl rather than
        // themeImageResource.
        showDialog(0,dynamicStoryThemeName);
    }

    public interface OnThemeFinishedDismissListener {
        void onDismiss();
        void onReadStory();
    }

    public void setOnThemeFinishedDismissListener(OnThemeFinishedDismissListener onThemeFinishedDismissListener) {
        this.onThemeFinishedDismissListener = onThemeFinishedDismissListener;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
}
