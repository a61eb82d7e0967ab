/*
 * Builds one MainTabFragment for each MainTab value up front and stores it in the inherited
 * fragments array at that tab's tabIndex. Page count, cache count and titles all follow the
 * MainTab enum.
 */
package com.ixraLio.olo.main.adapter;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.ixraLio.olo.common.ui.viewpager.SlidingTabPagerAdapter;
import com.ixraLio.olo.main.fragment.MainTabFragment;
import com.ixraLio.olo.main.model.MainTab;

import java.util.List;

/**
 * Main activity显示的Fragment的Adapter
 */

public class MainTabPagerAdapter extends SlidingTabPagerAdapter {
    public MainTabPagerAdapter(FragmentManager fm, Context context, ViewPager viewPager) {
        super(fm, MainTab.values().length, context.getApplicationContext(), viewPager);
        for (MainTab tab : MainTab.values()) {
            MainTabFragment fragment = null;
            try {

                List<Fragment> fragments = fm.getFragments();

                // reuse a fragment already restored by the manager
                if (fragments != null) {
                    for (Fragment fragmentItem : fragments) {
                        // The match is by exact class, so after a restore the manager's existing
                        // instance is reused rather than a second fragment being created for the
                        // same tab.
                        if (fragmentItem.getClass() == tab.clazz) {
                            fragment = (MainTabFragment) fragmentItem;
                            break;
                        }
                    }
                }

                fragment = fragment != null ? fragment : (MainTabFragment) tab.clazz.newInstance();
                // Runs for reused and new fragments alike, so each one is wired to this adapter
                // and to its tab.
                fragment.setState(this);
                fragment.attachTabData(tab);
                this.fragments[tab.tabIndex] = fragment;


            } catch (InstantiationException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public int getCacheCount() {
        return MainTab.values().length;
    }

    @Override
    public int getCount() {
        return MainTab.values().length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        MainTab tab = MainTab.fromTabIndex(position);
        int resId = tab != null ? tab.resId : 0;
        // An index with no matching tab, or a tab whose resId is 0, gives an empty title.
        return resId != 0 ? context.getText(resId) : "";
    }

}
