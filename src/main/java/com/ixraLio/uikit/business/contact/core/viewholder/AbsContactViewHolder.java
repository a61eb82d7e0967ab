package com.ixraLio.uikit.business.contact.core.viewholder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.ixraLio.uikit.business.contact.core.item.AbsContactItem;
import com.ixraLio.uikit.business.contact.core.model.ContactDataAdapter;

/**
 * Draws one row of a ContactDataAdapter. Subclasses need a public no-arg constructor.
 */
public abstract class AbsContactViewHolder<T extends AbsContactItem> {

    protected Context context;

    public View create(Context context) {
        this.context = context;
        return inflate(LayoutInflater.from(context));
    }

    public abstract View inflate(LayoutInflater inflater);

    public abstract void refresh(ContactDataAdapter adapter, int position, T item);
}
