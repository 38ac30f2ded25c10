/*
 * Feeds a ViewPager from a list of tab descriptions: getCount and the page titles come straight
 * from the list. getItem builds each page's fragment by reflection from the tab's class.
 */
package com;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

/**
 * One page per tab; each page is a new instance of the tab's fragment class.
 */
public class TabPagerAdapter extends FragmentPagerAdapter {
    /**
     * Shared with whoever built the adapter. After changing it, the adapter must be told through
     * notifyDataSetChanged.
     */
    public final List<FragmentTabBuilder.Tab> tabs;

    public TabPagerAdapter(FragmentManager fm, List<FragmentTabBuilder.Tab> tabs) {
        super(fm);
        this.tabs = tabs;
    }

    @Override
    public Fragment getItem(int position) {
        try {
            // Needs a no-argument constructor. FragmentPagerAdapter calls getItem only when it
            // holds no fragment yet for that position.
            return tabs.get(position).fragmentClass.getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            // Any reflective failure, such as a missing constructor or an abstract class, becomes
            // an unchecked error that names the class.
            throw new IllegalStateException("Cannot create " + tabs.get(position).fragmentClass, e);
        }
    }

    @Override
    public int getCount() {
        return tabs.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return tabs.get(position).title;
    }
}
