/*
 * Fills a BaseAdapter list with CertificationInfo photos. getView reuses a row view through the
 * ViewHolder kept in its tag, loads the row's PhotoURL with Glide into that holder's image, and
 * wires a click that hands the URL to the listener set through setOnItemClickListener. Rows with
 * an empty PhotoURL get their image cleared and no click.
 */
package com.ixraLio.olo.main.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.ixraLio.olo.R;
import com.ixraLio.uikit.utils.entity.CertificationInfo;

import java.util.List;

/**
 * 自定义适配器2
 */

public class AgentimageNewAdapter extends BaseAdapter {
    /**
     * 数据集合
     */
    private List<CertificationInfo> mList = null;
    /**
     * Used both to inflate rows and as the Glide context.
     */
    private Context mContext;

    /**
     * 构造器
     * @param mContext 上下文环境
     * @param mList 列表
     */
    public AgentimageNewAdapter(Context mContext, List<CertificationInfo> mList)
    {
        this.mContext = mContext;
        this.mList = mList;
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder;
        // A new row view is inflated and its holder is stored as the view's tag; a reused view
        // returns the holder stored earlier.
        if (view==null){
            view= LayoutInflater.from(mContext).inflate(R.layout.item_agent_image,viewGroup,false);
            viewHolder = new ViewHolder();
            viewHolder.iv_image = view.findViewById(R.id.iv_image);
            view.setTag(viewHolder);
        }else {
            viewHolder = (ViewHolder) view.getTag();
        }
        final String imgUri;
        // An empty PhotoURL sets neither image nor click listener; a reused view drops those of
        // its previous row.
        if( !"".equals(mList.get(i).PhotoURL) ){
            //此处需要final 不然在回调中 imgUri会编译不过去
            imgUri = mList.get(i).PhotoURL;
            // With no placeholder or error drawable, the image stays blank while it loads and if
            // the load fails.
            RequestOptions options = new RequestOptions()
                    .centerCrop()
                    .placeholder(null)
                    .error(null);
            // Loading into the same ImageView replaces any earlier Glide request on it, so a
            // reused row does not end up with the previous row's photo.
            Glide.with(mContext)
                    .asBitmap()
                    .load(mList.get(i).PhotoURL)
                    .apply(options)
                    .into(viewHolder.iv_image);

            //添加监听
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The listener is read at click time, so one set after the rows were built
                    // still receives clicks.
                    if (onItemClickListener != null)
                        onItemClickListener.onItemClick(view, imgUri);
                }
            });

        }else {
            Glide.with(mContext).clear(viewHolder.iv_image);
            view.setOnClickListener(null);
        }

        return view;
    }


    public class ViewHolder{
        ImageView iv_image;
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
        void onItemClick(View v, String imgUrl);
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
