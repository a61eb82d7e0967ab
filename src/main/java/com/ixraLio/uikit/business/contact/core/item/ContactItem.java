package com.ixraLio.uikit.business.contact.core.item;

import com.ixraLio.uikit.business.contact.core.model.IContact;

/**
 * A row holding one contact: a friend (FRIEND) or a team (TEAM).
 */
public class ContactItem extends AbsContactItem {
    private final IContact contact;
    private final int itemType;

    public ContactItem(IContact contact, int itemType) {
        this.contact = contact;
        this.itemType = itemType;
    }

    public IContact getContact() {
        return contact;
    }

    @Override
    public int getItemType() {
        return itemType;
    }
}
