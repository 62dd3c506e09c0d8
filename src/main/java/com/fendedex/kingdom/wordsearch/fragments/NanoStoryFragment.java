/*
 * Shows one short story as a styled card: the caller hands over the story and its page position,
 * and the view renders the text, the date and a colour theme picked from that position. The story
 * and position are written to the saved state as JSON and an int and are restored in onCreate, and
 * onViewCreated renders again if a story is present. setNanoStory renders at once when the views
 * exist, so setPosition should run before it for the style to match. initData skips each part
 * whose view is not bound yet.
 */
package com.fendedex.kingdom.wordsearch.fragments;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.fendedex.kingdom.wordsearch.R;
import com.fendedex.kingdom.wordsearch.story.NanoStory;
import com.fendedex.kingdom.wordsearch.util.CommonUtil2;

public class NanoStoryFragment extends Fragment {

    /**
     * Null until setNanoStory runs or a saved story is restored; the render paths check it before
     * reading it.
     */
    private NanoStory nanoStory;
    private TextView storyContent;
    private TextView nanoDate;
    private ImageView nanoImgBg;
    private ImageView nanoQuoteTop;
    private ImageView nanoQuoteBottom;
    private ScrollView scrollContent;
    /**
     * Page index that picks one of four card styles in setNanoStoryStyle.
     */
    private int position;

    public NanoStoryFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The story survives recreation as JSON in the saved state. If nothing parses, any story
        // already set is kept. Position is restored from the saved state as well.
        if (savedInstanceState != null) {
            // Falls back to the current value when the key is absent.
            position = savedInstanceState.getInt("nano_position", position);
            String nanoJsonStr = savedInstanceState.getString("nano_story");
            NanoStory story = new Gson().fromJson(nanoJsonStr, NanoStory.class);
            if (story != null) {
                nanoStory = story;
            }

        }
    }

    public int getPosition() {
        return position;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // A null story is written as the JSON literal null, which Gson reads back as null, so
        // onCreate then keeps whatever story is already set.
        outState.putString("nano_story", new Gson().toJson(nanoStory, NanoStory.class));
        outState.putInt("nano_position", position);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_nano_story_screen, container, false);

        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        storyContent = (TextView) view.findViewById(R.id.nano_content);
        nanoImgBg = (ImageView) view.findViewById(R.id.img_bg_nano_fragment);
        nanoDate = (TextView) view.findViewById(R.id.nano_date);
        nanoQuoteTop = (ImageView) view.findViewById(R.id.img_nano_quote_top);
        nanoQuoteBottom = (ImageView) view.findViewById(R.id.img_nano_quote_bottom);
        scrollContent = (ScrollView) view.findViewById(R.id.scroll_content);
        // When setNanoStory ran before the view existed, only the field was set, so rendering
        // happens here.
        if (nanoStory != null) {
            initData();
        }

    }

    private void initData() {
        if (storyContent != null) {
            String content = "";
            if (nanoStory != null) {
                content = nanoStory.getStory();
            }
            // A missing or empty story text leaves the view's existing text untouched.
            if (nanoStory != null && content != null && !content.isEmpty()) {
                storyContent.setText(content);
            }

            // Limit the scroll area so it fits between the top and bottom gaps
            scrollContent.post(new Runnable() {
                @Override
                public void run() {
                    if (getActivity() != null) {
                        Resources resources = getActivity().getResources();
                        if (resources != null) {
                            int heightTotal, gapVertical, height;
                            heightTotal = (int) resources.getDimension(R.dimen.nano_tales_screen_h);
                            gapVertical = (int) resources.getDimension(R.dimen.nano_tales_screen_share);
                            // The cap is the screen dimension minus two gaps, and it is checked in
                            // a posted task so getHeight has a measured value: 600 px total and 50
                            // px gaps give 500 px, so a 700 px scroll area is cut to 500 px while
                            // a 400 px one is left alone.
                            height = heightTotal - gapVertical * 2;
                            if (scrollContent.getHeight() > height) {
                                scrollContent.getLayoutParams().height = height;
                                scrollContent.requestLayout();
                            }
                        }
                    }
                }
            });
        }
        if (nanoStory != null && nanoDate != null) {
            // Free stories hide the date but keep its space by using INVISIBLE; other stories show
            // the formatted date, or an empty string when none is set.
            if (nanoStory.isFreeStory()) {
                nanoDate.setVisibility(View.INVISIBLE);
            } else {
                nanoDate.setVisibility(View.VISIBLE);
                if (nanoStory.getDate() != null) {
                    nanoDate.setText(CommonUtil2.formatDateForNanoTalesScreen(nanoStory.getDate()));
                } else {
                    nanoDate.setText("");
                }
            }

        }
        setNanoStoryStyle();
    }

    private void setNanoStoryStyle() {
        Drawable quoteDrawable = null;
        Context context = getContext();
        if (context == null || nanoImgBg == null) {
            return;
        }
        // Cycles through four styles by position: 0, 4 and 8 use card 1, 5 uses card 2 and 7 uses
        // card 4; a negative position gives a negative remainder and lands in the fourth style.
        if (position % 4 == 0) {
            nanoImgBg.setBackgroundColor(ContextCompat.getColor(context, R.color.nano_card1));
            nanoImgBg.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.card_1));
            quoteDrawable = ContextCompat.getDrawable(context, R.drawable.quote_1);
            nanoDate.setTextColor(ContextCompat.getColor(context, R.color.nano_date_color1));
        } else if (position % 4 == 1) {
            nanoImgBg.setBackgroundColor(ContextCompat.getColor(context, R.color.nano_card2));
            nanoImgBg.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.card_2));
            quoteDrawable = ContextCompat.getDrawable(context, R.drawable.quote_2);
            nanoDate.setTextColor(ContextCompat.getColor(context, R.color.nano_date_color2));
        } else if (position % 4 == 2) {
            nanoImgBg.setBackgroundColor(ContextCompat.getColor(context, R.color.nano_card3));
            nanoImgBg.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.card_3));
            quoteDrawable = ContextCompat.getDrawable(context, R.drawable.quote_3);
            nanoDate.setTextColor(ContextCompat.getColor(context, R.color.nano_date_color3));
        } else {
            nanoImgBg.setBackgroundColor(ContextCompat.getColor(context, R.color.nano_card4));
            nanoImgBg.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.card_4));
            quoteDrawable = ContextCompat.getDrawable(context, R.drawable.quote_4);
            nanoDate.setTextColor(ContextCompat.getColor(context, R.color.nano_date_color4));
            // Only the fourth style sets a scale type; the other branches leave the view's scale
            // type as it is.
            nanoImgBg.setScaleType(ImageView.ScaleType.FIT_END);
        }
        // Both quote marks use the one drawable chosen for the style.
        nanoQuoteTop.setImageDrawable(quoteDrawable);
        nanoQuoteBottom.setImageDrawable(quoteDrawable);
    }

    public void setNanoStory(NanoStory nanoStory) {
        this.nanoStory = nanoStory;
        // Renders at once; before the view exists, initData finds storyContent and nanoDate null
        // and reaches only the style step, which also returns early without nanoImgBg.
        initData();
    }

    public void setPosition(int position) {
        this.position = position;
    }
}
