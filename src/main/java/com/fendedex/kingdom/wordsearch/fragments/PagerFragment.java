/*
 * Hosts the home screen's swipeable pages and keeps the rest of the app in step with the page on
 * screen. The pager gets its adapter once, backed by the child fragment manager, and a depth
 * transition on KitKat and later. Each page selection closes any open classic mode dialog, stores
 * a theme code in SharedPref, sends an analytics screen view and a display event for that page,
 * and passes the index on to HomeScreen. attachPagerToTab and setPage need the view created first,
 * because both use the pager bound in onViewCreated.
 */
package com.fendedex.kingdom.wordsearch.fragments;

import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.analytics.HitBuilders;
import com.fendedex.kingdom.wordsearch.R;
import com.fendedex.kingdom.wordsearch.adapters.ViewPagerAdapter;
import com.fendedex.kingdom.wordsearch.preferences.SharedPref;
import com.fendedex.kingdom.wordsearch.screen.HomeScreen;
import com.fendedex.kingdom.wordsearch.singletons.ScreenSwitchHandler;
import com.fendedex.kingdom.wordsearch.util.DepthPageTransformer;
import com.fendedex.kingdom.wordsearch.utilities.HandleTracking;

public class PagerFragment extends Fragment {

    private ViewPager viewPager;

    public PagerFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_pager, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        viewPager = (ViewPager) view.findViewById(R.id.view_pager_pager_fragment);
        // An adapter is created only when the pager has none, so a reused pager keeps its pages.
        if (viewPager.getAdapter() == null) {
            ViewPagerAdapter viewPagerAdapter = new ViewPagerAdapter(getChildFragmentManager());
            viewPager.setAdapter(viewPagerAdapter);
        }
        viewPager.addOnPageChangeListener(pageChangeListener);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // The true flag reverses the drawing order, so later pages are drawn before earlier
            // ones.
            viewPager.setPageTransformer(true, new DepthPageTransformer());
        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    private ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            // Any dialog left open by the classic mode screen is dismissed before the page change
            // is recorded.
            ClassicModeFragment fragment = ClassicModeFragment.getInstance();
            if (fragment != null) {
                fragment.dismissDialog();
            }
            saveCurrentPage(position);
            ScreenSwitchHandler handler = ScreenSwitchHandler.getInstance();
            // Only a HomeScreen, reported as screen ID 1, is told the new page.
            if (handler.getCurrentScreenID() == 1) {
                ((HomeScreen) handler.getCurrentScreen()).setPage(position);
            }

        }

        @Override
        public void onPageScrollStateChanged(int state) {
            // Fires on every change of scroll state, so starting a drag already dismisses the
            // classic mode dialog.
            ClassicModeFragment fragment = ClassicModeFragment.getInstance();
            if (fragment != null) {
                fragment.dismissDialog();
            }
        }
    };

    private void saveCurrentPage(int position) {
        // Page 0 stores 1103 and logs the pack page, page 1 stores 1104 for the story page and
        // page 2 stores 1101 for classic; any other index is handled like page 1.
        switch (position) {
            case 0:
                SharedPref.currenThemeOpen = 1103;
                initPackTheme();
                break;
            case 1:
                SharedPref.currenThemeOpen = 1104;
                initStoryTheme();
                break;
            case 2:
                SharedPref.currenThemeOpen = 1101;
                initClassicTheme();
                break;
            default:
                SharedPref.currenThemeOpen = 1104;
                initStoryTheme();
                break;
        }
    }

    /**
     * The screen name is set on the tracker before the screen view hit is built and sent, so the
     * hit carries that name; a display event for the page follows.
     */
    public void initPackTheme() {
        HandleTracking.getInstance(getActivity()).getTracker().setScreenName(HandleTracking.home_Pack_Screen);
        HandleTracking.getInstance(getActivity()).getTracker().send(new HitBuilders.ScreenViewBuilder().build());
        HandleTracking.getInstance(getActivity()).homeCatEvents(HandleTracking.HOME_ACTIONS_PACKS, HandleTracking.HOME_LABELS_DISPLAY);
    }

    private void initStoryTheme() {
        HandleTracking.getInstance(getActivity()).getTracker().setScreenName(HandleTracking.home_Story_Screen);
        HandleTracking.getInstance(getActivity()).getTracker().send(new HitBuilders.ScreenViewBuilder().build());
        HandleTracking.getInstance(getActivity()).homeCatEvents(HandleTracking.HOME_ACTIONS_STORY, HandleTracking.HOME_LABELS_DISPLAY);
    }

    public void initClassicTheme() {
        HandleTracking.getInstance(getActivity()).getTracker().setScreenName(HandleTracking.home_Classic_Screen);
        HandleTracking.getInstance(getActivity()).getTracker().send(new HitBuilders.ScreenViewBuilder().build());
        HandleTracking.getInstance(getActivity()).homeCatEvents(HandleTracking.HOME_ACTIONS_CLASSIC, HandleTracking.HOME_LABELS_DISPLAY);
    }

    public void attachPagerToTab(TabLayout layout) {
        // TabLayout takes its tabs from the pager's adapter and keeps tab and page selection
        // linked; onViewCreated must have run first.
        layout.setupWithViewPager(viewPager);
    }

    public void setPage(int item) {
        // Smooth-scrolls to the page; when the page actually changes, this fires onPageSelected,
        // which records the page and passes it back to HomeScreen.
        viewPager.setCurrentItem(item, true);
    }

    public void getPage() {
        viewPager.getChildCount();
    }
}
