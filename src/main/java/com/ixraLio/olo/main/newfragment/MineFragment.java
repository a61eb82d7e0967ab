/*
 * Tab fragment for the MINE tab: it places a MeFragment as a child inside mine_fragment and
 * forwards tab events to it, scrolling it to the top when the tab is clicked again and refreshing
 * its person info on onCurrentScrolled.
 */
package com.ixraLio.olo.main.newfragment;

import android.os.Bundle;

import androidx.fragment.app.FragmentTransaction;

import com.ixraLio.olo.R;
import com.ixraLio.olo.main.fragment.MainTabFragment;
import com.ixraLio.olo.main.model.MainTab;

/**
 * 我的
 */
public class MineFragment extends MainTabFragment {
    private MeFragment fragment;

    public MineFragment() {
        // The container id is taken from MainTab.MINE.
        setContainerId(MainTab.MINE.fragmentId);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        onCurrent();
    }


    @Override
    protected void onInit() {

        addMeFragment();
    }

    private void addMeFragment() {
        fragment = new MeFragment();
        fragment.setContainerId(R.id.fragment_me);
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        // replace rather than add, so running it again leaves a single MeFragment in the
        // container.
        transaction.replace(R.id.mine_fragment, fragment);
        transaction.commit();
    }

    @Override
    public void onCurrentTabClicked() {
        // fragment stays null until onInit has added it, so earlier tab events are ignored.
        if (fragment != null) {
            fragment.scrollToTop();
        }
    }

    @Override
    public void onCurrentScrolled() {
        if (fragment != null) {
            fragment.refreshPersonInfo();
        }
    }
}
