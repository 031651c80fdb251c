package com.renrofen.fancytext.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.i;
import androidx.fragment.app.n;

import java.util.ArrayList;

/**
 * Holds parallel lists of pages and titles; addFragment keeps both at the same index, so page i
 * has title i.
 */
public class TabPagerAdapter extends n {
    private final ArrayList<Fragment> fragments = new ArrayList<>();
    private final ArrayList<String> titles = new ArrayList<>();


    public TabPagerAdapter(i fm) {
        super(fm);
    }


    // page count
    @Override
    public int a() {
        return fragments.size();
    }


    // page title
    @Override
    public CharSequence a(int i) {
        // The index must be below the number of pages added, or get throws.
        return this.titles.get(i);
    }

    public void addFragment(Fragment fragment, String str) {
        fragments.add(fragment);
        titles.add(str);
    }


    // page fragment
    @Override
    public Fragment c(int i) {
        return fragments.get(i);
    }
}
