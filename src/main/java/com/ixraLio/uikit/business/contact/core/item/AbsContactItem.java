package com.ixraLio.uikit.business.contact.core.item;

/**
 * A row of a contact list: a label or a contact.
 */
public abstract class AbsContactItem {
    public abstract int getItemType();
}
