/*
 * Presents the multi-page tutorial as a DialogFragment. onCreateView inflates the layout into a
 * shared static view, and onViewCreated binds a ViewPager backed by TutorialPageAdapter together
 * with five page indicators. The page-change listener keeps the header text and the active
 * indicator in step with the current page, and the selected field remembers which indicator to
 * switch off on the next change. On dismissal, the host MainScreen records that the help pop-up
 * was seen, closes the tutorial and moves on to its thriller stories.
 */
package com.fendedex.kingdom.wordsearch.dialogs;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.view.InflateException;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.fendedex.kingdom.wordsearch.MainScreen;
import com.fendedex.kingdom.wordsearch.R;
import com.fendedex.kingdom.wordsearch.adapters.TutorialPageAdapter;
import com.fendedex.kingdom.wordsearch.util.SoundHandling;

public class TutorialDialog extends DialogFragment {

    /**
     * The view is static and is cleared when the fragment's view is destroyed. Any earlier copy is
     * detached from its parent before a new one is inflated.
     */
    private static View view;
    private TextView header;
    private ViewPager pager;
    /**
     * selected is the indicator currently drawn as active; it stays null until onViewCreated marks
     * the first one.
     */
    private ImageView selected = null, indicator1, indicator2, indicator3, indicator4, indicator5;
    /**
     * Captured in onCreateView and reused in onDismiss, where it is cast to MainScreen, so the
     * host activity must be that class.
     */
    private Activity activity = null;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setWindowAnimations(R.style.SlidingDialogAnimation);

        if (view != null) {
            ViewGroup parent = (ViewGroup) view.getParent();
            if (parent != null)
                parent.removeView(view);
        }
        try {
            view = inflater.inflate(R.layout.fragment_tutorial_main, container, false);
        } catch (InflateException e) {

        }
        activity = getActivity();
        setRetainInstance(false);
        // The same sound is played on entry here and again on exit in onDismiss.
        SoundHandling.dialogEnterAndExit(activity);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        header = (TextView) view.findViewById(R.id.header_game_intro);
        pager = (ViewPager) view.findViewById(R.id.view_pager_game_intro);

        indicator1 = (ImageView) view.findViewById(R.id.indicator_1_game_intro);
        indicator2 = (ImageView) view.findViewById(R.id.indicator_2_game_intro);
        indicator3 = (ImageView) view.findViewById(R.id.indicator_3_game_intro);
        indicator4 = (ImageView) view.findViewById(R.id.indicator_4_game_intro);
        indicator5 = (ImageView) view.findViewById(R.id.indicator_5_game_intro);

        TutorialPageAdapter adapter = new TutorialPageAdapter(getChildFragmentManager());
        pager.setAdapter(adapter);
        pager.addOnPageChangeListener(pageChangeListener);
        // Page 0 is already current, so the listener reports no change for it; that is why the
        // header and the first indicator are set directly on the next lines.
        pager.setCurrentItem(0);
        setText(0);
        setSelected(indicator1, true);
        setPagerPosition(0);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        view = null;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // The finishing check keeps the code from calling into an activity that is closing; every
        // host call below sits inside it.
        if (activity != null && !activity.isFinishing()) {
            SoundHandling.dialogEnterAndExit(activity);
            // The help pop-up flag is written only the first time, and only when story preferences
            // exist.
            if (((MainScreen)activity).getStoryPreferences()!=null && !((MainScreen)activity).getStoryPreferences().hasHelpPopUpShownOnce())
            {
                ((MainScreen)activity).getStoryPreferences().setHelpPopUpShown();
            }
            // The host's dismissTutorialDialog and showThrillerStories run in that order, after
            // the dialog has already been dismissed.
            if (activity != null) {
                ((MainScreen) activity).dismissTutorialDialog();
                ((MainScreen) activity).showThrillerStories();
            }
        }
    }

    public ImageView getSelected() {
        return selected;
    }

    /**
     * Stores the indicator as the current one and swaps its drawable. It does not reset the
     * previous indicator; onPageSelected does that before calling it.
     */
    public void setSelected(ImageView selected, boolean state) {
        this.selected = selected;
        if (state) {
            selected.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.indicator_active));
        } else {
            selected.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.indicator_inactive));
        }
    }

    /**
     * Maps page positions 0 to 4 to their header strings; any other value falls back to the
     * welcome header that page 0 uses.
     */
    public void setText(int pager) {
        String s = null;
        switch (pager) {
            case 0:
                s = getString(R.string.welcome_to_word_search_header);
                break;
            case 1:
                s = getString(R.string.find_all_the_words_header);
                break;
            case 2:
                s = getString(R.string.not_that_easy_header);
                break;
            case 3:
                s = getString(R.string.hints_header);
                break;
            case 4:
                s = getString(R.string.various_modes_header);
                break;
            default:
                s = getString(R.string.welcome_to_word_search_header);
        }
        header.setText(s);
    }

    /**
     * Positions outside 0 to 4 yield indicator1, which matches the fallback header in setText.
     */
    private ImageView getIndicatorByPosition(int position) {
        ImageView result = indicator1;

        switch (position) {
            case 0:
                result = indicator1;
                break;
            case 1:
                result = indicator2;
                break;
            case 2:
                result = indicator3;
                break;
            case 3:
                result = indicator4;
                break;
            case 4:
                result = indicator5;
                break;
        }
        return result;
    }

    public void setPagerPosition(int position) {
        pager.setCurrentItem(position);
    }

    private ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            // For example, moving from page 1 to page 2 first draws indicator2 as inactive, then
            // draws indicator3 as active and sets the header to the "not that easy" string.
            if (getSelected() != null) {
                setSelected(getSelected(), false);
                setSelected(getIndicatorByPosition(position), true);
            } else
                setSelected(getIndicatorByPosition(position), true);
            setText(position);
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    };
}
