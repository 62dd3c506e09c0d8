/*
 * Renders the third tutorial page. onCreateView only inflates the layout, and onViewCreated, which
 * runs afterwards on the returned view, finds the image and footer views in it. It loads a
 * drawable into the image through CommonMethods.loadImage and sets the footer text from a string
 * resource.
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

public class TutorialPage3Fragment extends Fragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Passing false leaves the attaching to the fragment manager, which adds the returned view
        // to container itself.
        return inflater.inflate(R.layout.fragment_tutorial_page3, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        ImageView tutorial_image = (ImageView) view.findViewById(R.id.image_view_tutorial_page3);
        CommonMethods.loadImage(getActivity(), R.drawable.tutorial_3, tutorial_image);

        TextView footer = (TextView) view.findViewById(R.id.footer_game_intro_page_3);
        footer.setText(getString(R.string.not_that_easy_description));
    }
}
