/*
 * Supplies the pages of a ViewPager that reports a single page, so only position 0 is requested.
 * getItem returns a new StoryModeFragment for whatever position it is given. getFragment keeps a
 * cursor index that advances 0, 1, 2, 3 and back to 0 on each call, and it also returns a new
 * StoryModeFragment.
 */
package com.fendedex.kingdom.wordsearch.adapters;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.fendedex.kingdom.wordsearch.fragments.BlindModeFragment;
import com.fendedex.kingdom.wordsearch.fragments.ClassicModeFragment;
import com.fendedex.kingdom.wordsearch.fragments.StoryModeFragment;

public class ViewPagerAdapter extends FragmentStatePagerAdapter {

    public ViewPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        Fragment fragment = null;
        switch (position){
            case  0:
                fragment = new BlindModeFragment();
                break;
            case 1:
                fragment = new StoryModeFragment();
                break;
            case 2:
                fragment = new ClassicModeFragment();
                break;
            case 3:
                fragment = new BlindModeFragment();
                break;


        }

        return new StoryModeFragment();
    }

    @Override
    public int getCount() {
        // With a count of 1 the pager asks getItem only for position 0.
        return 1;
    }

    /**
     * Cursor for getFragment, starting at 0; each call moves it one step and wraps from 3 to 0,
     * e.g. four calls leave it back at 0.
     */
    int index = 0;
    Fragment getFragment(){
        Fragment fragment = null;

        switch(index){

            case 0:
                index=1;
                fragment = new BlindModeFragment();
                break;

            case 1:
                index=2;
                fragment = new StoryModeFragment();
                break;

            case 2:
                index=3;
                fragment = new ClassicModeFragment();
                break;

            case 3:
                index=0;
                fragment = new BlindModeFragment();
                break;

            default:
            {
                getFragment();
            }
            break;

        }

        return new StoryModeFragment();
    }
}
