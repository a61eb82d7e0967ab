/*
 * Supplies an AdapterView with thumbnail cells built from a list of PhotoCardModel entries. Each
 * cell loads its ThumbnailAddress with Glide, shows a pending label depending on CheckStatus, and
 * passes taps, together with the model, to an optional listener. Views are reused through a
 * ViewHolder kept in each view's tag.
 */
package com.ixraLio.olo.main.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.ixraLio.olo.R;
import com.ixraLio.olo.main.photoFall.PhotoCardModel;

import java.util.List;

public class PhotoFallAdapter extends BaseAdapter {
    private Context mContext;
    private List<PhotoCardModel> mList;

    public PhotoFallAdapter(Context context, List<PhotoCardModel> list) {
        mContext = context;
        mList = list;
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns no item for any position; callers get models only through the click listener.
        return null;
    }

    @Override
    public long getItemId(int position) {
        // Every row reports the id 0.
        return 0;
    }

    private OnItemClickListener onItemClickListener = null;

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Only a new view is inflated and has its lookups cached; a recycled view gets its holder
        // back from the tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_photowall_image, parent, false);
            holder = new ViewHolder();
            holder.iv_image = convertView.findViewById(R.id.photowall_image);
            holder.item_pending_tv = convertView.findViewById(R.id.pending_text);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // An empty address skips the load, the listener and the pending label; a reused view drops
        // those of its earlier photo. A null address is not treated as empty.
        if (!"".equals(mList.get(position).ThumbnailAddress)) {
            PhotoCardModel model = mList.get(position);
            // centerCrop fills the cell and crops whatever overflows, and no placeholder drawable
            // is set.
            RequestOptions options = new RequestOptions().centerCrop().placeholder(null).error(null);
            Glide.with(mContext).asBitmap().load(model.ThumbnailAddress).apply(options).into(holder.iv_image);

            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (onItemClickListener != null) {
                        // The model is read from the list at tap time, so it is whatever entry
                        // sits at that position then.
                        onItemClickListener.onItemClick(view, mList.get(position));
                    }
                }
            });

            // CheckStatus 0 shows the pending label. Any other value, say 1, hides it, and
            // INVISIBLE keeps the label's space in the layout.
            if (model.CheckStatus == 0) {
                holder.item_pending_tv.setVisibility(View.VISIBLE);
            } else {
                holder.item_pending_tv.setVisibility(View.INVISIBLE);
            }
        } else {
            // clear cancels any load still running into this view and removes the image it was
            // showing.
            Glide.with(mContext).clear(holder.iv_image);
            convertView.setOnClickListener(null);
            holder.item_pending_tv.setVisibility(View.INVISIBLE);
        }
        return convertView;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    public interface OnItemClickListener {
        void onItemClick(View view, PhotoCardModel model);
    }


    public class ViewHolder {
        ImageView iv_image;
        TextView item_pending_tv;
    }
}
