/*
 * Binds photo models to card views in a RecyclerView. Each card loads its thumbnail with Glide and
 * shows a pending label when CheckStatus is 0. A tap is forwarded, with the card's adapter
 * position, to whichever ItemClickListener was set. The adapter stores the caller's list itself,
 * so the owner's additions and removals appear after the owner calls a notify method.
 */
package com.ixraLio.olo.main.photoFall;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.ixraLio.olo.R;

import java.util.List;

public class PhotoCardAdapter extends RecyclerView.Adapter<PhotoCardAdapter.ViewHolder> {

    private List<PhotoCardModel> photoModelList;
    private ItemClickListener mClickListener;
    private Context mContext;

    /**
     * Keeps a reference to the given list rather than copying it. mContext is used only for Glide
     * requests.
     */
    public PhotoCardAdapter(Context mContext, List<PhotoCardModel> list) {
        this.mContext = mContext;
        this.photoModelList = list;
    }

    @Override
    public PhotoCardAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.photocard_item, parent, false);
        return new PhotoCardAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final PhotoCardAdapter.ViewHolder holder, final int position) {

        PhotoCardModel model = photoModelList.get(position);

        // An empty thumbnail address clears the card's image instead of loading. fitCenter scales
        // the bitmap to fit the view without cropping.
        if (!"".equals(model.ThumbnailAddress)){
            RequestOptions options = new RequestOptions()
                    .fitCenter()
                    .placeholder(null)
                    .error(null);

            Glide.with(mContext).asBitmap()
                    .load(model.ThumbnailAddress)
                    .apply(options)
                    .into(holder.item_image);
        } else {
            Glide.with(mContext).clear(holder.item_image);
        }

        // Both branches set visibility because holders are recycled. INVISIBLE, unlike GONE, keeps
        // the label's space, so card height does not change with status.
        if (model.CheckStatus == 0){
            holder.item_pending_tv.setVisibility(View.VISIBLE);
        }else{
            holder.item_pending_tv.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public int getItemCount() {
        return this.photoModelList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private CardView item_cardview;
        private ImageView item_image;
        private TextView item_pending_tv;

        public ViewHolder(View itemView) {
            super(itemView);

            item_cardview = itemView.findViewById(R.id.photo_cardview);

            item_image = itemView.findViewById(R.id.item_image);
            item_pending_tv = itemView.findViewById(R.id.pending_text);

            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // getAdapterPosition reflects inserts and removals the adapter has been notified of,
            // not the position passed to onBindViewHolder. With no listener set, taps do nothing.
            if (mClickListener != null) mClickListener.onItemClick(view, getAdapterPosition());
        }

    }

    /**
     * Optional, and may be called after the adapter is attached, since onClick reads the field at
     * tap time.
     */
    public void setClickListener(ItemClickListener itemClickListener) {
        this.mClickListener = itemClickListener;
    }

    public interface ItemClickListener {
        void onItemClick(View view, int position);

    }
}
