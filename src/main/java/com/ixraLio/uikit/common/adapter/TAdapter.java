/*
 * Serves a caller-owned list to an AdapterView: the count and items are read straight from the
 * list. getView either asks the delegate for a new holder and has it inflate a row, or takes the
 * holder stored on a recycled row, and then refreshes that holder with the item.
 */
package com.ixraLio.uikit.common.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * A list adapter whose rows are made and filled by holders (TViewHolder) that the delegate gives;
 * each row keeps its holder as its tag.
 */
public class TAdapter extends BaseAdapter {

    protected final Context context;
    protected final List<?> items;
    private final TAdapterDelegate delegate;

    public TAdapter(Context context, List<?> items, TAdapterDelegate delegate) {
        this.context = context;
        this.items = items;
        this.delegate = delegate;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position is the id, so an id belongs to a place in the list, not to an item.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TViewHolder holder;
        // The delegate's position choice counts only when a row is first made; a recycled row
        // keeps the holder it was made with, whichever position that was.
        if (convertView == null) {
            holder = delegate.createViewHolder(position);
            convertView = holder.inflate(LayoutInflater.from(context), parent);
            convertView.setTag(holder);
        } else {
            holder = (TViewHolder) convertView.getTag();
        }
        // Refresh runs for new and recycled rows alike, so a holder must set every field it shows
        // on each call.
        holder.refresh(getItem(position));
        return convertView;
    }
}
