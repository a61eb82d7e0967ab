/*
 * Shows a list of strings, one row each, in a row layout chosen at construction, so subclasses can
 * pass their own layout. onBindViewHolder looks up tv_name in the row, sets its text, and installs
 * a click listener. At tap time that listener reports the row's current adapter position to
 * whatever listener setOnItemClickListener last set.
 */
package com.ixraLio.olo.main.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixraLio.olo.R;

import java.util.List;

/**
 * A plain list of texts, one row each; a tap is reported to the listener with the row's position.
 */
public class RecyclerViewAdapter extends RecyclerView.Adapter<RecyclerViewAdapter.MainViewHolder> {
    /**
     * The holder keeps no view references; tv_name is looked up again on each bind.
     */
    public static class MainViewHolder extends RecyclerView.ViewHolder {
        MainViewHolder(View v) {
            super(v);
        }
    }

    private List<String> mList;
    // Row layout; it holds the TextView tv_name
    private final int layoutId;

    public interface OnItemClickListener {
        void onItemClick(View v, MainViewHolder holder, int pos);
    }
    /**
     * While this is null, taps on rows are ignored.
     */
    private OnItemClickListener onItemClickListener = null;

    public RecyclerViewAdapter(List<String> list) {
        // Without a layout argument, rows use item_recycler_view.
        this(list, R.layout.item_recycler_view);
    }

    /**
     * The same list drawn with another row layout, which must hold a TextView tv_name.
     */
    protected RecyclerViewAdapter(List<String> list, int layoutId) {
        this.mList = list;
        this.layoutId = layoutId;
    }

    @Override
    public MainViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false);
        return new MainViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final MainViewHolder holder, int position) {
        // The layout must contain tv_name, or setText on the next line throws a
        // NullPointerException.
        TextView tv_name = holder.itemView.findViewById(R.id.tv_name);
        tv_name.setText(mList.get(position));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onItemClickListener != null) {
                    // The position is read when the tap happens, so it follows later moves;
                    // RecyclerView gives NO_POSITION (-1) for a row that is being removed.
                    onItemClickListener.onItemClick(view, holder, holder.getAdapterPosition());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return mList == null ? 0 : mList.size();
    }

    /**
     * The listener can be set or replaced after rows are bound, because the click handler reads
     * the field only when tapped.
     */
    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }
}
