package com.ixraLio.uikit.business.contact.core.model;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.ixraLio.uikit.business.contact.core.item.AbsContactItem;
import com.ixraLio.uikit.business.contact.core.provider.ContactDataProvider;
import com.ixraLio.uikit.business.contact.core.viewholder.AbsContactViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * A ListView adapter of contacts: the provider's items, grouped by the strategy, each row drawn
 * by the view holder registered for its item type (addViewHolder, before the adapter is set on
 * the list). Subclasses may override the hooks around a load; by default they do nothing.
 */
public class ContactDataAdapter extends BaseAdapter {

    private final Context context;
    private final ContactGroupStrategy groupStrategy;
    private final ContactDataProvider dataProvider;

    private final List<Integer> itemTypes = new ArrayList<>();
    private final List<Class<? extends AbsContactViewHolder<? extends AbsContactItem>>> viewHolders = new ArrayList<>();

    private final List<AbsContactItem> items = new ArrayList<>();
    private String query;

    public ContactDataAdapter(Context context, ContactGroupStrategy groupStrategy, ContactDataProvider dataProvider) {
        this.context = context;
        this.groupStrategy = groupStrategy;
        this.dataProvider = dataProvider;
    }

    /**
     * Rows without data put before the contacts, or null.
     */
    protected List<AbsContactItem> onNonDataItems() {
        return null;
    }

    /**
     * After a load: whether it found no contact, its query (null for all) and whether it was for all.
     */
    protected void onPostLoad(boolean emptyLoad, String query, boolean all) {
    }

    /**
     * Before the loaded rows replace the shown ones.
     */
    protected void onPreReady() {
    }

    public void addViewHolder(int itemType, Class<? extends AbsContactViewHolder<? extends AbsContactItem>> viewHolder) {
        itemTypes.add(itemType);
        viewHolders.add(viewHolder);
    }

    /**
     * Loads the contacts of the current query again. Every caller asks for a reload (true).
     */
    public void load(boolean reload) {
        List<AbsContactItem> data = dataProvider.provide(query);
        List<AbsContactItem> rows = new ArrayList<>();
        List<AbsContactItem> nonData = onNonDataItems();
        if (nonData != null) {
            rows.addAll(nonData);
        }
        rows.addAll(groupStrategy.group(data));
        onPreReady();
        items.clear();
        items.addAll(rows);
        notifyDataSetChanged();
        onPostLoad(data.isEmpty(), query, query == null || query.isEmpty());
    }

    /**
     * Loads the contacts that match the text; null or empty for all.
     */
    public void query(String query) {
        this.query = query;
        load(true);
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
        return position;
    }

    @Override
    public int getViewTypeCount() {
        return Math.max(1, viewHolders.size());
    }

    @Override
    public int getItemViewType(int position) {
        return Math.max(0, itemTypes.indexOf(items.get(position).getItemType()));
    }

    @Override
    @SuppressWarnings("unchecked")
    public View getView(int position, View convertView, ViewGroup parent) {
        AbsContactViewHolder<AbsContactItem> holder;
        if (convertView == null) {
            try {
                holder = (AbsContactViewHolder<AbsContactItem>) viewHolders.get(getItemViewType(position)).newInstance();
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("cannot make the view holder", e);
            }
            convertView = holder.inflate(LayoutInflater.from(context));
            convertView.setTag(holder);
        } else {
            holder = (AbsContactViewHolder<AbsContactItem>) convertView.getTag();
        }
        holder.refresh(items.get(position));
        return convertView;
    }
}
