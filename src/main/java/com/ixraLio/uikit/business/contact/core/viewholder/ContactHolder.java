/*
 * Draws a contact row: the display name, plus the account's avatar for a friend or a fixed team
 * image for a team.
 */
package com.ixraLio.uikit.business.contact.core.viewholder;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.ixraLio.uikit.R;
import com.ixraLio.uikit.business.contact.core.item.ContactItem;
import com.ixraLio.uikit.business.contact.core.model.IContact;
import com.ixraLio.uikit.common.ui.imageview.HeadImageView;

/**
 * A contact's row: avatar and name.
 */
public class ContactHolder extends AbsContactViewHolder<ContactItem> {

    private HeadImageView head;
    private TextView name;

    @Override
    public View inflate(LayoutInflater inflater) {
        // The row is inflated without a parent and handed to the adapter, which tags it with this
        // holder for reuse.
        View view = inflater.inflate(R.layout.contact_item, null);
        head = view.findViewById(R.id.contact_head);
        name = view.findViewById(R.id.contact_name);
        return view;
    }

    @Override
    public void refresh(ContactItem item) {
        IContact contact = item.getContact();
        name.setText(contact.getDisplayName());
        // Any type other than friend gets the team drawable. The image is set on every refresh, so
        // a recycled row never keeps the last contact's picture.
        if (contact.getContactType() == IContact.TYPE_FRIEND) {
            head.loadBuddyAvatar(contact.getContactId());
        } else {
            head.setImageResource(R.drawable.im_team_head);
        }
    }
}
