/*
 * Lists the user's teams of one kind and opens a team's session on a tap. start puts the kind in
 * the intent. onCreate reads it to pick the title and the data provider, and the adapter groups
 * the loaded items with TeamStrategy before the list shows them.
 */
package com.ixraLio.olo.main.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.ixraLio.olo.R;
import com.ixraLio.olo.session.SessionHelper;
import com.ixraLio.uikit.business.contact.core.item.AbsContactItem;
import com.ixraLio.uikit.business.contact.core.item.ContactItem;
import com.ixraLio.uikit.business.contact.core.item.ItemTypes;
import com.ixraLio.uikit.business.contact.core.model.ContactDataAdapter;
import com.ixraLio.uikit.business.contact.core.model.ContactGroupStrategy;
import com.ixraLio.uikit.business.contact.core.provider.ContactDataProvider;
import com.ixraLio.uikit.business.contact.core.viewholder.ContactHolder;
import com.ixraLio.uikit.common.activity.UI;

/**
 * The user's teams of one kind (ItemTypes.TEAMS.NORMAL_TEAM or ADVANCED_TEAM); a tap opens the
 * team's session.
 */
public class TeamListActivity extends UI implements AdapterView.OnItemClickListener {

    /**
     * The intent key under which the team kind is passed.
     */
    private static final String EXTRA_DATA_ITEM_TYPES = "EXTRA_DATA_ITEM_TYPES";

    private ContactDataAdapter adapter;

    /**
     * teamItemTypes is one of the ItemTypes.TEAMS values.
     */
    public static void start(Context context, int teamItemTypes) {
        Intent intent = new Intent(context, TeamListActivity.class);
        intent.putExtra(EXTRA_DATA_ITEM_TYPES, teamItemTypes);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.team_list_activity);
        // Without the extra, advanced teams are listed.
        int itemType = getIntent().getIntExtra(EXTRA_DATA_ITEM_TYPES, ItemTypes.TEAMS.ADVANCED_TEAM);
        // Any value other than NORMAL_TEAM gets the advanced-teams title.
        setTitle(itemType == ItemTypes.TEAMS.NORMAL_TEAM ? R.string.im_normal_teams : R.string.im_advanced_teams);

        // The provider loads teams of the requested kind, and TeamStrategy decides their grouping.
        adapter = new ContactDataAdapter(this, new TeamStrategy(), new ContactDataProvider(itemType));
        // Team rows are drawn by ContactHolder.
        adapter.addViewHolder(ItemTypes.TEAM, ContactHolder.class);
        ListView list = findViewById(R.id.team_list);
        list.setAdapter(adapter);
        list.setOnItemClickListener(this);
        adapter.load(true);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        ContactItem item = (ContactItem) adapter.getItem(position);
        // Opens the session of the tapped team, using its contact id.
        SessionHelper.startTeamSession(this, item.getContact().getContactId());
    }

    /**
     * All teams in one group without a label.
     */
    private static class TeamStrategy extends ContactGroupStrategy {
        /**
         * A single group with key "team", order 0 and an empty title.
         */
        TeamStrategy() {
            add("team", 0, "");
        }

        @Override
        public String belongs(AbsContactItem item) {
            // Team items go to the one group; any other item type gets no group key.
            return item.getItemType() == ItemTypes.TEAM ? "team" : null;
        }
    }
}
