/*
 * Shows a list of IconImgModel entries as images in a RecyclerView, loading each entry's IconImg
 * with Glide into one ImageView per row. The adapter keeps the list it was given and the context
 * used for Glide requests. Taps on a row go to an optional OnItemClickListener along with the
 * position the row was bound at.
 */
package com.ixraLio.olo.main.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.ixraLio.olo.R;

import java.util.List;

public class IconImgAdapter extends RecyclerView.Adapter<IconImgAdapter.TopicViewHolder> {
    /**
     * Held by reference as passed in, and read directly by getItemCount and onBindViewHolder, so
     * changes to it need a notify call before they show.
     */
    private List<IconImgModel> mData;
    private IconImgAdapter.OnItemClickListener onItemClickListener;
    private Context mContext;

    public void setOnItemClickListener(IconImgAdapter.OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public IconImgAdapter(Context context, List<IconImgModel> list) {
        mData = list;
        this.mContext=context;
    }

    public class TopicViewHolder extends RecyclerView.ViewHolder {
        public ImageView item_compangImage;
        public TopicViewHolder(View itemView) {
            super(itemView);
            item_compangImage = itemView.findViewById(R.id.item_compangImage);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);

    }
    @Override
    public IconImgAdapter.TopicViewHolder onCreateViewHolder(ViewGroup viewGroup, int type) {
        return new IconImgAdapter.TopicViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.layout_icon_item, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(@NonNull IconImgAdapter.TopicViewHolder holder, int position) {
        IconImgModel model = mData.get(position);
        // A null entry binds nothing, so a recycled holder keeps the image and click listener of
        // the row it showed before.
        if (null == model) {return;}
        // fitCenter scales the whole image to fit inside the view without cropping, and the
        // company logo drawable shows while the load runs.
        RequestOptions options = new RequestOptions().fitCenter().placeholder(R.drawable.icon_company_logo).error(null);
        Glide.with(mContext).asBitmap().load(model.IconImg).apply(options).into(holder.item_compangImage);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onItemClickListener != null) {
                    // position is the value captured when the row was bound, not one read again at
                    // tap time.
                    onItemClickListener.onItemClick(view, position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }
}
