/*
 * Serves pages from a fixed array of fragments: the page at position n is the array element n, and
 * the page count is the array length.
 */
package com.evvarix.lishui.zhinengguanjia.modules.main.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

/**
 * 主页各 Tab 页面
 */
public class MainPagerAdapter extends FragmentPagerAdapter {

    private Fragment[] fragments;

    public MainPagerAdapter(FragmentManager fm, Fragment[] fragments) {
        super(fm);
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        // The pager asks only for positions from 0 to getCount() - 1, and FragmentPagerAdapter
        // calls getItem only for a page it has not yet attached.
        return fragments[position];
    }

    @Override
    public int getCount() {
        return fragments.length;
    }
}
