package com.ixraLio.olo.main.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixraLio.olo.R;

import java.util.List;

/**
 * Job titles to pick from: one row per text; a tap is reported to the listener with the
 * row's position.
 */
public class SelectJobTitleAdapter extends RecyclerView.Adapter<SelectJobTitleAdapter.MainViewHolder> {
    public static class MainViewHolder extends RecyclerView.ViewHolder {
        MainViewHolder(View v) {
            super(v);
        }
    }

    private List<String> mList;

    public interface OnItemClickListener {
        void onItemClick(View view, MainViewHolder holder, int position);
    }
    private OnItemClickListener onItemClickListener = null;

    public SelectJobTitleAdapter(List<String> list) {
        this.mList = list;
    }

    @Override
    public MainViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_select_common, parent, false);
        return new MainViewHolder(v);
    }

    @Override
    public void onBindViewHolder(MainViewHolder holder, int position) {
        TextView tv_name = holder.itemView.findViewById(R.id.tv_name);
        tv_name.setText(mList.get(position));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(view, holder, holder.getAdapterPosition());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mList == null ? 0 : mList.size();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }
}
