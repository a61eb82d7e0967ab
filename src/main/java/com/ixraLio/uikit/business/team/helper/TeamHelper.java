package com.ixraLio.uikit.business.team.helper;

import com.ixraLio.uikit.R;
import com.ixraLio.uikit.api.NimUIKit;
import com.ixraLio.uikit.business.contact.selector.activity.ContactSelectActivity;

import java.util.ArrayList;

/**
 * Team helpers of the UI kit.
 */
public class TeamHelper {

    /**
     * The selector's option for choosing the members of a new team: the given members are not
     * offered, and the creator takes one of the team's places.
     */
    public static ContactSelectActivity.Option getCreateContactSelectOption(ArrayList<String> memberAccounts, int teamCapacity) {
        ContactSelectActivity.Option option = new ContactSelectActivity.Option();
        option.title = NimUIKit.getContext().getString(R.string.im_create_team);
        option.alreadySelectedAccounts = memberAccounts;
        option.maxSelectNum = teamCapacity - 1 - (memberAccounts == null ? 0 : memberAccounts.size());
        return option;
    }
}
