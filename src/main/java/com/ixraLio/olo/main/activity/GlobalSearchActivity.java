/*
 * Search screen built on the UI kit's contact adapter. A data provider supplies friends, normal
 * teams and advanced teams, and SearchStrategy places each item in a contacts section or a teams
 * section under a label. Every edit of the box passes the trimmed text to adapter.query. A tap on
 * a friend row opens a one-to-one session, a tap on a team row opens a team session, and other
 * rows do nothing.
 */
package com.ixraLio.olo.main.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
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
import com.ixraLio.uikit.business.contact.core.viewholder.LabelHolder;
import com.ixraLio.uikit.common.activity.UI;

/**
 * Finds contacts and teams whose name holds the typed text; a tap opens the session.
 */
public class GlobalSearchActivity extends UI implements AdapterView.OnItemClickListener {

    private ContactDataAdapter adapter;
    private ListView resultList;

    public static void start(Context context) {
        context.startActivity(new Intent(context, GlobalSearchActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.global_search_activity);
        setTitle(R.string.im_search);
        SearchStrategy strategy = new SearchStrategy(getString(R.string.book_tab1), getString(R.string.book_tab3));
        adapter = new ContactDataAdapter(this, strategy,
                new ContactDataProvider(ItemTypes.FRIEND, ItemTypes.TEAMS.NORMAL_TEAM, ItemTypes.TEAMS.ADVANCED_TEAM)) {
            @Override
            protected void onPostLoad(boolean emptyLoad, String query, boolean all) {
                // Nothing is listed until something is typed
                resultList.setVisibility(all ? View.GONE : View.VISIBLE);
            }
        };
        // Friend and team rows share ContactHolder, so only the item type, checked in onItemClick,
        // tells them apart.
        adapter.addViewHolder(ItemTypes.LABEL, LabelHolder.class);
        adapter.addViewHolder(ItemTypes.FRIEND, ContactHolder.class);
        adapter.addViewHolder(ItemTypes.TEAM, ContactHolder.class);
        resultList = findViewById(R.id.global_search_list);
        resultList.setAdapter(adapter);
        resultList.setOnItemClickListener(this);

        EditText input = findViewById(R.id.global_search_input);
        input.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs after every edit, so each keystroke starts a new query. Trimming means
                // leading or trailing spaces do not change the search.
                adapter.query(s.toString().trim());
            }
        });
        // Starts one load before anything is typed, with no query text.
        adapter.query(null);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The row is cast to AbsContactItem. Only the FRIEND and TEAM types act on a tap, so a tap
        // on any other row, such as a label, goes through both branches without effect.
        AbsContactItem item = (AbsContactItem) adapter.getItem(position);
        if (item.getItemType() == ItemTypes.FRIEND) {
            SessionHelper.startP2PSession(this, ((ContactItem) item).getContact().getContactId());
        } else if (item.getItemType() == ItemTypes.TEAM) {
            SessionHelper.startTeamSession(this, ((ContactItem) item).getContact().getContactId());
        }
    }

    /**
     * Contacts first, then teams, each under its label.
     */
    private static class SearchStrategy extends ContactGroupStrategy {
        /**
         * The keys given to add must equal the strings that belongs returns for items to fall
         * under these labels. 0 and 1 are the section indexes.
         */
        SearchStrategy(String contacts, String teams) {
            add("friend", 0, contacts);
            add("team", 1, teams);
        }

        @Override
        public String belongs(AbsContactItem item) {
            if (item.getItemType() == ItemTypes.FRIEND) {
                return "friend";
            }
            // Any other item type, such as a label, gets null instead of a group key.
            return item.getItemType() == ItemTypes.TEAM ? "team" : null;
        }
    }
}
