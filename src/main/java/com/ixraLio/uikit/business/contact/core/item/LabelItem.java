/*
 * Holds the title of one group, shown above its contacts, and always reports the LABEL item type.
 */
package com.ixraLio.uikit.business.contact.core.item;

/**
 * The title row of a group.
 */
public class LabelItem extends AbsContactItem {
    private final String text;

    public LabelItem(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }

    @Override
    public int getItemType() {
        return ItemTypes.LABEL;
    }
}
