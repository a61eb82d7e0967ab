/*
 * Messages tab, kept in the container that MainTab.RECENT_CONTACTS names. Its page is built as
 * soon as the activity is created, and onInit adds a RecentMsgFragment through the host activity.
 */
package com.ixraLio.olo.main.newfragment;

import android.os.Bundle;

import com.ixraLio.olo.R;
import com.ixraLio.olo.main.fragment.MainTabFragment;
import com.ixraLio.olo.main.model.MainTab;
import com.ixraLio.uikit.common.activity.UI;

/**
 * Messages tab. It hosts a RecentMsgFragment in R.id.messages_fragment through the host activity.
 */
public class MessageFragment extends MainTabFragment {

    public MessageFragment() {
        setContainerId(MainTab.RECENT_CONTACTS.fragmentId);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Building the page here does not wait for the tab to be selected; the loaded flag in
        // onCurrent stops a second build.
        onCurrent();
    }

    @Override
    protected void onInit() {
        RecentMsgFragment fragment = new RecentMsgFragment();
        // onCurrent has already inflated the tab's layout by this point, so this container exists;
        // the host activity must be a UI, or the cast throws.
        fragment.setContainerId(R.id.messages_fragment);
        ((UI) getActivity()).addFragment(fragment);
    }
}
