package com.ixraLio.uikit.common.adapter;

/**
 * Tells a TAdapter which holder a new row gets.
 */
public interface TAdapterDelegate {

    TViewHolder createViewHolder(int position);
}
