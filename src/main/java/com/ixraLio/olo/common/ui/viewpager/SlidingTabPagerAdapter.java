package com.ixraLio.olo.common.ui.viewpager;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.ixraLio.olo.main.fragment.MainTabFragment;

/**
 * The pages of a pager of tabs, one fragment each (the subclass fills fragments). It follows its
 * pager: when the pager settles on a page, that tab hears onCurrentScrolled.
 */
public abstract class SlidingTabPagerAdapter extends FragmentPagerAdapter implements ViewPager.OnPageChangeListener {

    protected final MainTabFragment[] fragments;

    protected final Context context;

    private final ViewPager pager;

    private int scrollState = ViewPager.SCROLL_STATE_IDLE;

    public SlidingTabPagerAdapter(FragmentManager fm, int count, Context context, ViewPager pager) {
        super(fm);
        this.fragments = new MainTabFragment[count];
        this.context = context;
        this.pager = pager;
        pager.addOnPageChangeListener(this);
    }

    @Override
    public Fragment getItem(int position) {
        return fragments[position];
    }

    /** How many pages the pager keeps around the current one. */
    public int getCacheCount() {
        return fragments.length;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // a page chosen without scrolling is settled at once
        if (scrollState == ViewPager.SCROLL_STATE_IDLE) {
            fragments[position].onCurrentScrolled();
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        scrollState = state;
        if (state == ViewPager.SCROLL_STATE_IDLE) {
            fragments[pager.getCurrentItem()].onCurrentScrolled();
        }
    }
}
