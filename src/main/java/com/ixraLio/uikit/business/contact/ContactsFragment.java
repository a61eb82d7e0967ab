/*
 * Shows the logged-in account's friends in a ListView, grouped under letter labels.
 * onActivityCreated builds a ContactDataAdapter over a friends-only ContactDataProvider and a
 * LetterStrategy, registers a holder for label rows and one for friend rows, and loads at once.
 * Its onPostLoad override shows or hides the empty view after each load. A tap on a friend row
 * opens a one-to-one session, and label rows ignore taps.
 */
package com.ixraLio.uikit.business.contact;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.ixraLio.uikit.R;
import com.ixraLio.uikit.api.NimUIKit;
import com.ixraLio.uikit.business.contact.core.item.AbsContactItem;
import com.ixraLio.uikit.business.contact.core.item.ContactItem;
import com.ixraLio.uikit.business.contact.core.item.ItemTypes;
import com.ixraLio.uikit.business.contact.core.model.ContactDataAdapter;
import com.ixraLio.uikit.business.contact.core.model.ContactGroupStrategy;
import com.ixraLio.uikit.business.contact.core.provider.ContactDataProvider;
import com.ixraLio.uikit.business.contact.core.query.PinYin;
import com.ixraLio.uikit.business.contact.core.viewholder.ContactHolder;
import com.ixraLio.uikit.business.contact.core.viewholder.LabelHolder;
import com.ixraLio.uikit.common.fragment.TFragment;

/**
 * The friends of the logged-in account, under the first letter of their names; a tap opens the
 * chat with the friend.
 */
public class ContactsFragment extends TFragment implements AdapterView.OnItemClickListener {

    private ContactDataAdapter adapter;
    private View emptyView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.contacts_fragment, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // emptyView is set before the load because the onPostLoad override, run at the end of
        // load, reads it.
        emptyView = findView(R.id.contact_empty);
        adapter = new ContactDataAdapter(getContext(), new LetterStrategy(), new ContactDataProvider(ItemTypes.FRIEND)) {
            @Override
            protected void onPostLoad(boolean emptyLoad, String query, boolean all) {
                emptyView.setVisibility(emptyLoad ? View.VISIBLE : View.GONE);
            }
        };
        // Holders are registered before setAdapter, so the list sees two view types; LABEL maps to
        // view type 0 and FRIEND to 1, by order of registration.
        adapter.addViewHolder(ItemTypes.LABEL, LabelHolder.class);
        adapter.addViewHolder(ItemTypes.FRIEND, ContactHolder.class);
        ListView list = findView(R.id.contact_list);
        list.setAdapter(adapter);
        list.setOnItemClickListener(this);
        adapter.load(true);
    }

    /**
     * Reloads the friends.
     */
    public void loadData() {
        adapter.load(true);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Label rows share the list, so the item type is checked before the cast to ContactItem.
        AbsContactItem item = (AbsContactItem) adapter.getItem(position);
        if (item.getItemType() == ItemTypes.FRIEND) {
            NimUIKit.startP2PSession(getActivity(), ((ContactItem) item).getContact().getContactId());
        }
    }

    /**
     * Groups A to Z by the first letter of the name (in pinyin), "#" for the others, last.
     */
    private static class LetterStrategy extends ContactGroupStrategy {
        LetterStrategy() {
            // Each letter's order is its offset from 'A', so C gets 2 and Z 25; the key and the
            // label title are the same letter.
            for (char letter = 'A'; letter <= 'Z'; letter++) {
                add(String.valueOf(letter), letter - 'A', String.valueOf(letter));
            }
            add("#", 26, "#");
        }

        @Override
        public String belongs(AbsContactItem item) {
            if (!(item instanceof ContactItem)) {
                return null;
            }
            // Example: a display name " li ming" stays as it is in pinyin, is trimmed and
            // upper-cased to "LI MING", and goes under L; a name starting with a digit, or an
            // empty one, falls to "#".
            String name = PinYin.getPinyin(((ContactItem) item).getContact().getDisplayName()).trim().toUpperCase();
            char first = name.isEmpty() ? '#' : name.charAt(0);
            return first >= 'A' && first <= 'Z' ? String.valueOf(first) : "#";
        }
    }
}
