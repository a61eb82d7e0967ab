/*
 * Binds PhotoCardModel rows to grid tiles that load the thumbnail with Glide and show a check mark
 * only when a non-default edit mode is set. The list is held by reference, so the activity's
 * changes appear once it calls a notify method. Taps go from each ViewHolder to the registered
 * ItemClickListener together with the adapter position.
 */
package com.ixraLio.olo.main.photoFall;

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

public class PhotoFallAdapter extends RecyclerView.Adapter<PhotoFallAdapter.ViewHolder> {
    private Context mContext;
    private ItemClickListener mClickListener;
    /**
     * Zero hides the check marks, and any other value shows them.
     */
    int mEditMode = STATE_DEFAULT;
    /**
     * The caller's list itself, not a copy.
     */
    private List<PhotoCardModel> photoModelList;
    private static final int STATE_DEFAULT = 0;

    public PhotoFallAdapter(Context context, List<PhotoCardModel> dataList) {
        this.mContext = context;
        this.photoModelList = dataList;
    }

    @NonNull
    @Override
    public PhotoFallAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.photofall_item, parent, false);
        return new PhotoFallAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final PhotoFallAdapter.ViewHolder holder, final int position) {
        PhotoCardModel cardModel = photoModelList.get(position);
        // Only an empty string clears the image instead of loading; a null address still passes
        // this check.
        if (!"".equals(cardModel.ThumbnailAddress)) {
            RequestOptions options = new RequestOptions().fitCenter().placeholder(null).error(null); // 使用fitCenter
            Glide.with(mContext).asBitmap().load(cardModel.ThumbnailAddress).apply(options).into(holder.item_image);
        } else {
            Glide.with(mContext).clear(holder.item_image);
        }
        // The check mark shows the model's isSelect flag and is redrawn on every bind.
        if (mEditMode == STATE_DEFAULT) {
            holder.check_image.setVisibility(View.GONE);
        } else {
            holder.check_image.setVisibility(View.VISIBLE);
            if (cardModel.isSelect)
                holder.check_image.setBackgroundResource(R.drawable.nim_picker_image_selected);
            else
                holder.check_image.setBackgroundResource(R.drawable.nim_picker_image_normal);
        }
    }

    @Override
    public int getItemCount() {
        return photoModelList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private ImageView item_image;
        private ImageView check_image;

        public ViewHolder(View itemView) {
            super(itemView);
            item_image = itemView.findViewById(R.id.photoWall_image);
            check_image = itemView.findViewById(R.id.photoWall_check);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // The position can be RecyclerView.NO_POSITION, and the listener has to handle that.
            if (mClickListener != null) mClickListener.onItemClick(view, getAdapterPosition());
        }
    }

    public void setClickListener( ItemClickListener itemClickListener) {
        mClickListener = itemClickListener;
    }
    public void setEditMode(int editMode) {
        mEditMode = editMode;
        // Rebinds all rows so each tile's check mark matches the new mode.
        notifyDataSetChanged();
    }

    @Override
    public long getItemId(int position) {
        // The id is the row's position, so an id changes whenever rows shift.
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        return position;
    }

    public interface ItemClickListener {
        void onItemClick(View view, int position);
    }
}
