/*
 * Pager adapter whose page count and titles come from an array of tab names, with each page built
 * by InfoFragmentFactory from its position alone.
 */
package com.ixraLio.olo.main.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.ixraLio.olo.main.newfragment.InfoFragmentFactory;

public class InforMationPagerAdapter extends FragmentStatePagerAdapter {
    private String[] mTabs;

    public InforMationPagerAdapter(FragmentManager fm, String[] tabs) {
        super(fm);
        mTabs = tabs;
    }

    @Override
    public int getCount() {
        // A null or empty array gives zero pages, so getPageTitle is never asked to index into it.
        return mTabs == null || mTabs.length <= 0 ? 0 : mTabs.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return mTabs[position];
    }

    @Override
    public Fragment getItem(int position) {
        return InfoFragmentFactory.createFragment(position);
    }

}
