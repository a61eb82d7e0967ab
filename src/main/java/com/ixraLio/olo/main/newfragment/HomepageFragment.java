/*
 * The home tab. onInit finds the search bar and places a nested WeiboFragment into the activity's
 * home_fragment container. Tapping the tab while it is showing scrolls the nested feed to the top.
 * onDestroy unregisters the unread-count callback held by FuncViewHolder.
 */
package com.ixraLio.olo.main.newfragment;

import android.os.Bundle;
import android.view.View;

import com.ixraLio.olo.R;
import com.ixraLio.olo.main.fragment.MainTabFragment;
import com.ixraLio.olo.main.viewholder.FuncViewHolder;
import com.ixraLio.uikit.common.activity.UI;

public class HomepageFragment extends MainTabFragment {

    private static final String TAG = HomepageFragment.class.getSimpleName();
    private View searchBar;
    private WeiboFragment fragment;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        onCurrent();
    }

    @Override
    protected void onInit() {
        findViews();
        addWeiboFragment();
    }


    private void findViews() {
        searchBar = getView().findViewById(R.id.rl_search);
        searchBar.setOnClickListener(new View.OnClickListener() {
            // The search bar gets a click listener that does nothing.
            @Override
            public void onClick(View v) {
            }
        });
    }


    private void addWeiboFragment() {

        fragment = new WeiboFragment();
        fragment.setContainerId(R.id.home_fragment);
        // The fragment returned by addFragment is the one kept for later scrollToTop calls.
        fragment = (WeiboFragment) ((UI) getActivity()).addFragment(fragment);
    }

    @Override
    public void onCurrentTabClicked() {
        // fragment stays null until onInit runs, so a tab tap before that point is ignored.
        if (fragment != null) {
            fragment.scrollToTop();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        FuncViewHolder.unRegisterUnreadNumChangedCallback();
    }
}
