/*
 * Shows the last tutorial page, which offers three mode cards that leave the tutorial.
 * onCreateView keeps the inflated view in a field and reuses that field across calls, and
 * onViewCreated sets a click listener on each card. Every listener acts only while
 * ScreenSwitchHandler reports screen ID 1. The story card asks the host MainScreen to dismiss the
 * tutorial dialog and then show the stories, while the blind and classic cards first switch
 * screens through SwitchUtil and then dismiss the dialog.
 */
package com.fendedex.kingdom.wordsearch.fragments;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.InflateException;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.fendedex.kingdom.wordsearch.MainScreen;
import com.fendedex.kingdom.wordsearch.R;
import com.fendedex.kingdom.wordsearch.singletons.ScreenSwitchHandler;
import com.fendedex.kingdom.wordsearch.util.SwitchUtil;

public class TutorialPage5Fragment extends Fragment {

    /**
     * Held per instance, so the view does not outlive this fragment.
     */
    private View view;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // The earlier view may still belong to an earlier parent. It is detached first, because
        // adding a view that already has a parent throws IllegalStateException.
        if (view != null) {
            ViewGroup parent = (ViewGroup) view.getParent();
            if (parent != null)
                parent.removeView(view);
        }
        // If inflation throws InflateException, the exception is swallowed and the previous view
        // is returned instead, or null on the first call.
        try {
            view = inflater.inflate(R.layout.fragment_tutorial_page5,
                    container, false);
        } catch (InflateException e) {
        }
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // The three card IDs must exist in the inflated layout; a missing one gives null, the cast
        // still succeeds, and setOnClickListener then throws.
        LinearLayout storyModeCard = (LinearLayout) view.findViewById(R.id.story_card_help);
        LinearLayout blindModeCard = (LinearLayout) view.findViewById(R.id.blind_card_help);
        LinearLayout classicModeCard = (LinearLayout) view.findViewById(R.id.classic_card_help);

        storyModeCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ScreenSwitchHandler handler = ScreenSwitchHandler.getInstance();
                int currentScreenId = handler.getCurrentScreenID();
                // With any other screen ID the tap does nothing, so the cards only work while
                // screen 1 is current.
                if (currentScreenId == 1) {
                    // getActivity() returns null once the fragment is detached, so the host is
                    // checked before it is cast to MainScreen, which this cast requires it to be.
                    if (getActivity() != null) {
                        ((MainScreen) getActivity()).dismissTutorialDialog();
                        ((MainScreen) getActivity()).showThrillerStories();
                    }
                }
            }
        });

        blindModeCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ScreenSwitchHandler handler = ScreenSwitchHandler.getInstance();
                int currentScreenId = handler.getCurrentScreenID();
                if (currentScreenId == 1) {
                    // Here the screen switch is requested before the dialog is dismissed, the
                    // reverse of the story card's order.
                    SwitchUtil.switchToBlindScreen(getActivity(), null);

                    if (getActivity() != null) {
                        ((MainScreen) getActivity()).dismissTutorialDialog();
                    }

                }
            }
        });

        classicModeCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ScreenSwitchHandler handler = ScreenSwitchHandler.getInstance();
                int currentScreenId = handler.getCurrentScreenID();
                if (currentScreenId == 1) {
                    SwitchUtil.switchToClassicScreen(getActivity(), null);

                    if (getActivity() != null) {
                        ((MainScreen) getActivity()).dismissTutorialDialog();
                    }

                }
            }
        });

    }

}
