package com.ixraLio.uikit.common.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * The holder of one row of a TAdapter: it makes the row's view and shows an item in it.
 */
public abstract class TViewHolder {

    protected abstract View inflate(LayoutInflater inflater, ViewGroup parent);

    protected abstract void refresh(Object item);
}
