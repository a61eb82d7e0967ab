/*
 * Binds UploadInfoModel entries to cards that show NumberName, with the text and background colors
 * swapped for the entry whose selectd equals 1. The list is held by reference and is never changed
 * here. Taps are forwarded with the adapter position to the registered ItemClickListener, which
 * can update selectd and ask for a rebind.
 */
package com.ixraLio.olo.main.photoFall;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.ixraLio.olo.R;

import java.util.List;

public class UploadActivityAdapter extends RecyclerView.Adapter<UploadActivityAdapter.ViewHolder> {
    private ItemClickListener mClickListener;
    /**
     * The caller's list; changes to it take effect after the caller notifies the adapter.
     */
    private List<UploadInfoModel> uploadInfoModelList;
    private LayoutInflater mInflater;

    public UploadActivityAdapter(List<UploadInfoModel> list) {
        this.uploadInfoModelList = list;
    }

    @NonNull
    @Override
    public UploadActivityAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.active_card_item, parent, false);
        return new UploadActivityAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final UploadActivityAdapter.ViewHolder holder, final int position) {
        UploadInfoModel cardModel = uploadInfoModelList.get(position);
        holder.item_tv.setText(cardModel.NumberName);
        // Only the value 1 means selected; any other value gets the default colors.
        if (cardModel.selectd == 1) {
            holder.item_tv.setTextColor(Color.parseColor("#FFFFFF"));
            holder.item_tv.setBackgroundColor(Color.parseColor("#EA853A"));
        } else {
            holder.item_tv.setTextColor(Color.parseColor("#EA853A"));
            holder.item_tv.setBackgroundColor(Color.parseColor("#FFFFFF"));
        }
    }

    public void setClickListener(UploadActivityAdapter.ItemClickListener itemClickListener) {
        mClickListener = itemClickListener;
    }

    @Override
    public int getItemCount() {
        return uploadInfoModelList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private CardView item_cardview;
        private TextView item_tv;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            item_cardview = itemView.findViewById(R.id.activityItem_cardview);
            item_tv = itemView.findViewById(R.id.activityitem_tv);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // No listener means taps are ignored; the position may be RecyclerView.NO_POSITION.
            if (mClickListener != null) mClickListener.onItemClick(view, getAdapterPosition());
        }
    }

    public interface ItemClickListener {
        void onItemClick(View view, int position);
    }
}
