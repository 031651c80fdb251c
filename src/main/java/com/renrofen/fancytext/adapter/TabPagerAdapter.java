/*
 * Holds pager fragments and their tab titles in two parallel lists filled through addFragment, so
 * index i in one always matches index i in the other. The page count, titles and pages are all
 * read by that shared index.
 */
package com.renrofen.fancytext.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;

public class TabPagerAdapter extends FragmentPagerAdapter {
    private final ArrayList<Fragment> fragments = new ArrayList<>();
    private final ArrayList<String> titles = new ArrayList<>();


    public TabPagerAdapter(FragmentManager fm) {
        super(fm);
    }


    // page count
    @Override
    public int getCount() {
        return fragments.size();
    }


    // page title
    @Override
    public CharSequence getPageTitle(int i) {
        return this.titles.get(i);
    }

    /**
     * Appends to both lists together, which keeps them the same length.
     */
    public void addFragment(Fragment fragment, String str) {
        fragments.add(fragment);
        titles.add(str);
    }


    // page fragment
    @Override
    public Fragment getItem(int i) {
        return fragments.get(i);
    }
}
