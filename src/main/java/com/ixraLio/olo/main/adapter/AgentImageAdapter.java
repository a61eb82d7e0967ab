package com.ixraLio.olo.main.adapter;

import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.ixraLio.olo.R;
import com.ixraLio.olo.utils.DownImageUtils;
import com.ixraLio.uikit.utils.entity.CertificationInfo;

import java.util.List;

/**
 * 自定义适配器2
 */

public class AgentImageAdapter extends RecyclerView.Adapter<AgentImageAdapter.ImageViewHolder>
{
    /**
     * Filled only by AgentImageAdapter_ViewBinding; row binding looks up iv_image in each holder's
     * own view instead.
     */
    @BindView(R.id.iv_image)
    ImageView mIvImage;

    /**
     * 数据集合
     */
    private List<CertificationInfo> mList = null;

    /**
     * 构造器
     * @param mList 列表
     */
    public AgentImageAdapter(List<CertificationInfo> mList)
    {
        this.mList = mList;
    }

    @Override
    public AgentImageAdapter.ImageViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_agent_image, parent, false);
        return new AgentImageAdapter.ImageViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final AgentImageAdapter.ImageViewHolder holder, final int position)
    {
        // Final so the anonymous callback below can capture it. A recycled holder first drops the
        // picture of its earlier row; the view is tagged with the load it waits for, so a download
        // still running for that row is not shown.
        final ImageView iv_image = holder.itemView.findViewById(R.id.iv_image);
        iv_image.setImageDrawable(null);
        iv_image.setTag(null);
        // An empty PhotoURL skips the load. A null PhotoURL is not equal to "" and still goes to
        // DownImageUtils.
        if( !"".equals(mList.get(position).PhotoURL) ){

            final DownImageUtils downImageUtils = new DownImageUtils(mList.get(position).PhotoURL);
            iv_image.setTag(downImageUtils);
            downImageUtils.loadImage(new DownImageUtils.ImageCallBack() {
                @Override
                public void getDrawable(Drawable drawable) {
                    if (iv_image.getTag() == downImageUtils) {
                        iv_image.setImageDrawable(drawable);
                    }
                }
            });

        }
    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows instead of throwing.
        if (mList != null) {
            return mList.size();
        } else {
            return 0;
        }
    }

    /**
     * Holds no view fields; views are found on each bind.
     */
    public static class ImageViewHolder extends RecyclerView.ViewHolder
    {
        ImageViewHolder(View view)
        {
            super(view);
        }
    }


    /**
     * 点击监听回调
     */
    private OnItemClickListener onItemClickListener = null;

    /**
     * 点击事件
     */
    public interface OnItemClickListener
    {
        void onItemClick(View v,AgentImageAdapter.ImageViewHolder holder, String shopId);
    }

    /**
     * 设置点击监听
     * @param onItemClickListener 监听事件
     */
    public void setOnItemClickListener(OnItemClickListener onItemClickListener)
    {
        this.onItemClickListener = onItemClickListener;
    }
}
