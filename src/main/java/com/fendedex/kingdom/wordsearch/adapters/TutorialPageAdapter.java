/*
 * Supplies the five tutorial pages to a ViewPager, building a new fragment for each position
 * requested. FragmentStatePagerAdapter may destroy off-screen pages and call getItem again, saving
 * and restoring their state.
 */
package com.fendedex.kingdom.wordsearch.adapters;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.fendedex.kingdom.wordsearch.fragments.TutorialPage1Fragment;
import com.fendedex.kingdom.wordsearch.fragments.TutorialPage2Fragment;
import com.fendedex.kingdom.wordsearch.fragments.TutorialPage3Fragment;
import com.fendedex.kingdom.wordsearch.fragments.TutorialPage4Fragment;
import com.fendedex.kingdom.wordsearch.fragments.TutorialPage5Fragment;

public class TutorialPageAdapter extends FragmentStatePagerAdapter {
    public TutorialPageAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        Fragment fragment = null;
        switch(position) {
            // default sits before case 0 and falls through into it, so any position outside 0 to 4
            // gets the first page.
            default:
            case 0:
                fragment = new TutorialPage1Fragment();
                break;
            case 1:
                fragment = new TutorialPage2Fragment();
                break;
            case 2:
                fragment = new TutorialPage3Fragment();
                break;
            case 3:
                fragment = new TutorialPage4Fragment();
                break;
            case 4:
                fragment = new TutorialPage5Fragment();
                break;
        }
        return fragment;
    }

    @Override
    public int getCount() {
        // Must match the cases above: positions 0 to 4 each have their own page.
        return 5;
    }
}
