/*
 * Lists JSONObject entries by their "name" value in the shared selection row layout, and reports
 * taps to an optional listener with the holder and its current position.
 */
package com.ixraLio.olo.main.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixraLio.olo.R;

import java.util.List;

import org.json.JSONObject;

public class SelectBranchCntAdapter extends RecyclerView.Adapter<SelectBranchCntAdapter.MainViewHolder> {

    /**
     * Held by reference; a null list counts as zero rows.
     */
    private List<JSONObject> mList;

    public SelectBranchCntAdapter(List<JSONObject> mList) {
        this.mList = mList;
    }

    @Override
    public MainViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_select_common, parent, false);
        return new MainViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MainViewHolder holder, int position) {
        try {
            JSONObject jsonObject = mList.get(position);
            // getString throws when the key is missing. The catch prints the error, and the row
            // keeps its earlier text and click handler.
            String name = jsonObject.getString("name");

            // The holder keeps no view references, so each bind looks the text view up again.
            TextView tv = holder.itemView.findViewById(R.id.tv_name);
            tv.setText(name);


            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClickListener != null) {
                        // The position is read at tap time, so it follows any moves since binding.
                        // It can be RecyclerView.NO_POSITION, for example after the item has been
                        // removed.
                        int pos = holder.getAdapterPosition();
                        onItemClickListener.onItemClick(v, holder, pos);
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        return mList != null ? mList.size() : 0;
    }

    public static class MainViewHolder extends RecyclerView.ViewHolder {
        MainViewHolder(View itemView) {
            super(itemView);
        }
    }

    private OnItemClickListener onItemClickListener = null;

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    public interface OnItemClickListener {
        void onItemClick(View view, MainViewHolder holder, int position);
    }

}
