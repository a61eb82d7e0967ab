package com.ixraLio.uikit.business.contact.core.viewholder;

import android.view.LayoutInflater;
import android.view.View;

import com.ixraLio.uikit.business.contact.core.item.AbsContactItem;

/**
 * Draws one row of a ContactDataAdapter. Subclasses need a public no-arg constructor.
 */
public abstract class AbsContactViewHolder<T extends AbsContactItem> {

    public abstract View inflate(LayoutInflater inflater);

    public abstract void refresh(T item);
}
