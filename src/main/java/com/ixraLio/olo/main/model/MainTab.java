/*
 * Lists the four main-screen tabs in order, each tied to a MainTabFragment subclass, a title
 * string, a layout and two integer keys, with static lookups by either key.
 */
package com.ixraLio.olo.main.model;

import com.ixraLio.olo.R;
import com.ixraLio.olo.main.fragment.MainTabFragment;
import com.ixraLio.olo.main.newfragment.AgentFragment;
import com.ixraLio.olo.main.newfragment.BooksListFragment;
import com.ixraLio.olo.main.newfragment.MessageFragment;
import com.ixraLio.olo.main.newfragment.MineFragment;

/**
 * [主页面Fragment]
 *
 */
public enum MainTab {
    AGENT(0, 2, AgentFragment.class, R.string.agents_list,R.layout.agents_list),
    RECENT_CONTACTS(1, 0, MessageFragment.class, R.string.message, R.layout.session_list),
    BOOK(2, 1, BooksListFragment.class, R.string.mail_list,R.layout.contacts_list),
    MINE(3, 3, MineFragment.class, R.string.mine,R.layout.mine);


    public final int tabIndex;

    public final Class<? extends MainTabFragment> clazz;

    public final int resId;

    /**
     * Always equal to tabIndex, so the AGENT tab's container id is 0.
     */
    public final int fragmentId;

    /**
     * A second numbering independent of tabIndex, e.g. RECENT_CONTACTS is tab 1 but reminder 0.
     */
    public final int reminderId;
    public final int layoutId;

    MainTab(int tabIndex, int reminderId, Class<? extends MainTabFragment> clazz, int resId, int layoutId) {
        this.tabIndex = tabIndex;
        this.reminderId = reminderId;
        this.clazz = clazz;
        this.resId = resId;
        this.fragmentId = tabIndex;
        this.layoutId = layoutId;
    }

    /**
     * Linear scan; both lookups return null when no tab matches, e.g. reminder id 4.
     */
    public static final MainTab fromReminderId(int id) {
        for (MainTab tab : MainTab.values()) {
            if (tab.reminderId == id) {
                return tab;
            }
        }
        return null;
    }

    public static final MainTab fromTabIndex(int index) {
        for (MainTab tab : MainTab.values()) {
            if (tab.tabIndex == index) {
                return tab;
            }
        }
        return null;
    }
}
