/*
 * Supplies a ViewPager with one NanoStoryFragment per NanoStory, giving each fragment its story
 * and its index. When notifyDataSetChanged runs, getItemPosition pushes the current story into
 * each existing fragment and returns that fragment's stored index. The pager then keeps those
 * fragments and refreshes their content instead of recreating them. updateItems swaps the list and
 * ignores null.
 */
package com.fendedex.kingdom.wordsearch.adapters;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.util.Log;

import com.fendedex.kingdom.wordsearch.fragments.NanoStoryFragment;
import com.fendedex.kingdom.wordsearch.story.NanoStory;

import java.util.ArrayList;

public class NanoStoriesAdapter extends FragmentStatePagerAdapter {

    private ArrayList<NanoStory> nanoStories;

    public NanoStoriesAdapter(FragmentManager fm, ArrayList<NanoStory> nanoStories) {
        super(fm);
        this.nanoStories = nanoStories;
    }

    @Override
    public Fragment getItem(int i) {
        Log.d("tag_nano_stories", "getItem()");
        NanoStoryFragment fragment = new NanoStoryFragment();
        // If the index is past the end of the list, the fragment gets only its position and no
        // story.
        if (nanoStories.size() > i) {
            fragment.setNanoStory(nanoStories.get(i));
        }
        fragment.setPosition(i);
        return fragment;
    }

    @Override
    public int getCount() {
        return nanoStories.size();
    }

    @Override
    public int getItemPosition(Object object) {
        Log.d("tag_nano_stories", "getItemPosition()");
        NanoStoryFragment fragment = (NanoStoryFragment) object;
        int position = fragment.getPosition();
        // This updates the live fragment in place. Because the returned value is a real index and
        // never POSITION_NONE, the pager does not destroy and rebuild the page.
        if (nanoStories.size() > position) {
            fragment.setNanoStory(nanoStories.get(position));
        }
        return position;
    }

    /**
     * A null argument leaves the current list and skips the refresh entirely.
     */
    public void updateItems(ArrayList<NanoStory> nanoStories) {
        if (nanoStories != null) {
            this.nanoStories = nanoStories;
            notifyDataSetChanged();
        }
    }
}
