/*
 * Shows the first tutorial page: its layout is inflated, then onViewCreated loads the tutorial_1
 * drawable into the page image through CommonMethods.loadImage and sets the footer to the welcome
 * description string.
 */
package com.fendedex.kingdom.wordsearch.fragments;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.fendedex.kingdom.wordsearch.R;
import com.fendedex.kingdom.wordsearch.util.CommonMethods;

public class TutorialPage1Fragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_tutorial_page1, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // Views are looked up in the view passed in, which is the one onCreateView inflated.
        ImageView img = view.findViewById(R.id.image_view_tutorial_page1);

        CommonMethods.loadImage(getActivity(),R.drawable.tutorial_1,img);

        TextView footerText = (TextView) view.findViewById(R.id.footer_game_intro_page_1);

        footerText.setText(getString(R.string.welcome_to_word_search_description));
    }
}
