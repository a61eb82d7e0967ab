/*
 * Shows the user's advanced teams in a ListView through a ContactDataAdapter, with every team
 * placed in one "?" section. Tapping a team row opens that team's chat session. onActivityCreated
 * builds the adapter, loads it and registers a team-change observer. onDestroy unregisters that
 * observer. Each update or removal of a team triggers a full reload of the list.
 */
package com.ixraLio.olo.main.newfragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.ixraLio.olo.R;
import com.ixraLio.olo.session.SessionHelper;
import com.ixraLio.uikit.api.NimUIKit;
import com.ixraLio.uikit.api.model.team.TeamDataChangedObserver;
import com.ixraLio.uikit.business.contact.core.item.AbsContactItem;
import com.ixraLio.uikit.business.contact.core.item.ContactItem;
import com.ixraLio.uikit.business.contact.core.item.ItemTypes;
import com.ixraLio.uikit.business.contact.core.model.ContactDataAdapter;
import com.ixraLio.uikit.business.contact.core.model.ContactGroupStrategy;
import com.ixraLio.uikit.business.contact.core.provider.ContactDataProvider;
import com.ixraLio.uikit.business.contact.core.viewholder.ContactHolder;
import com.ixraLio.uikit.business.contact.core.viewholder.LabelHolder;
import com.ixraLio.uikit.common.fragment.TFragment;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.team.TeamService;
import com.netease.nimlib.sdk.team.constant.TeamTypeEnum;
import com.netease.nimlib.sdk.team.model.Team;

import java.util.List;

public class GroupFragment extends TFragment implements AdapterView.OnItemClickListener {

    private static final String EXTRA_DATA_ITEM_TYPES = "EXTRA_DATA_ITEM_TYPES";
    private ContactDataAdapter adapter;
    private Unbinder unbinder;

    @BindView(R.id.group_list)
    ListView lvContacts;


    /**
     * Set in onActivityCreated. It picks both the data the provider loads and the team type passed
     * to the count query.
     */
    private int itemType;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_group_list_layout, container, false);
        // Binding fills lvContacts, which onActivityCreated needs before it can attach the
        // adapter.
        unbinder = ButterKnife.bind(this, view);

        return view;

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // advanced team item type
        itemType = ItemTypes.TEAMS.ADVANCED_TEAM;
        GroupStrategy groupStrategy = new GroupStrategy();
        ContactDataProvider provider = new ContactDataProvider(itemType);
        // Returning null from onNonDataItems adds no extra rows. The load and ready hooks are left
        // empty.
        adapter = new ContactDataAdapter(getContext(), groupStrategy, provider) {
            @Override
            protected List<AbsContactItem> onNonDataItems() {
                return null;
            }

            @Override
            protected void onPostLoad(boolean emptyLoad, String query, boolean all) {
            }

            @Override
            protected void onPreReady() {
            }
        };
        // -1: label, 2: team
        adapter.addViewHolder(ItemTypes.LABEL, LabelHolder.class);
        adapter.addViewHolder(ItemTypes.TEAM, ContactHolder.class);

        lvContacts.setAdapter(adapter);
        lvContacts.setOnItemClickListener(this);
        lvContacts.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Any change in scroll state, such as starting a fling, hides the soft keyboard.
                showKeyboard(false);
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            }
        });

       // ADVANCED_TEAM maps to Advanced; any other itemType maps to Normal. The returned count is not
       // used here.
       NIMClient.getService(TeamService.class).queryTeamCountByTypeBlock(itemType == ItemTypes.TEAMS.ADVANCED_TEAM ? TeamTypeEnum.Advanced : TeamTypeEnum.Normal);


        // The first load runs after the adapter is attached to the list, so the results appear in
        // the view.
        adapter.load(true);
        // Registration happens only after adapter exists, because both observer callbacks call
        // adapter.load.
        registerTeamUpdateObserver(true);
    }


    /**
     * Reloads on demand. It only works after onActivityCreated, which creates adapter.
     */
    public void loadData() {

        adapter.load(true);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        registerTeamUpdateObserver(false);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        AbsContactItem item = (AbsContactItem) adapter.getItem(position);
        // Label rows share the list with team rows, so the type check keeps header taps from being
        // cast to ContactItem.
        if (item.getItemType() == ItemTypes.TEAM) {
            // For a team row the contact id is the team id that the session helper expects.
            String tid = ((ContactItem) item).getContact().getContactId();
            SessionHelper.startTeamSession(getContext(), tid);
        }
    }

    /**
     * Both callbacks reload everything instead of patching single rows, so the list always matches
     * the provider.
     */
    TeamDataChangedObserver teamDataChangedObserver = new TeamDataChangedObserver() {

        @Override
        public void onUpdateTeams(List<Team> teams) {

            adapter.load(true);
        }

        @Override
        public void onRemoveTeam(Team team) {

            adapter.load(true);
        }
    };


    /**
     * The same call with true registers the observer and with false removes it. onActivityCreated
     * and onDestroy pair these up.
     */
    private void registerTeamUpdateObserver(boolean register) {
        NimUIKit.getTeamChangedObservable().registerTeamDataChangedObserver(teamDataChangedObserver, register);

    }

    /**
     * Puts every team into the single group "?". For example, a team item gets "?" while a label
     * item gets null, so only teams are sorted into that section.
     */
    private static class GroupStrategy extends ContactGroupStrategy {
        GroupStrategy() {
            add("?", 0, "");
        }

        @Override
        public String belongs(AbsContactItem item) {
            if (item.getItemType() != ItemTypes.TEAM) {
                return null;
            }
            return "?";
        }
    }
}
