/*
 * Binds CompanyInfo entries to rows showing the company name, a logo, a country flag and country
 * code, and one of two badges chosen by UserType, then forwards row taps to a single listener.
 * Both images are fetched through DownImageUtils, and each ImageView is tagged with its own loader
 * so that a callback applies its drawable only while the view still waits for that loader. Badge
 * visibility is set in every branch, so a recycled row never keeps the previous company's badge.
 * The list is held by reference and is not changed here.
 */
package com.ixraLio.olo.main.adapter;

import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixraLio.olo.R;
import com.ixraLio.olo.utils.DownImageUtils;
import com.ixraLio.uikit.utils.entity.CompanyInfo;

import java.util.List;

/**
 * 选择企业
 */
public class SelectCompanyAdapter extends RecyclerView.Adapter<SelectCompanyAdapter.MainViewHolder> {
    public static class MainViewHolder extends RecyclerView.ViewHolder {
        MainViewHolder(View v){
            super(v);
        }
    }

    /**
     * Held as passed in, so changes the caller makes to it show only after the adapter is
     * notified.
     */
    private List<CompanyInfo> mList;

    //接口
    public interface OnItemClickListener {
        void onItemClick(View view, MainViewHolder holder, int position);
    }
    private OnItemClickListener onItemClickListener = null;

    //构造函数，初始化数据
    public SelectCompanyAdapter(List<CompanyInfo> list){
        this.mList = list;
    }

    @Override
    public MainViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_agent,parent,false);
        return new MainViewHolder(v);
    }

    @Override
    public void onBindViewHolder(MainViewHolder holder, int position) {
        try {
            String cname = mList.get(position).ComName;
            TextView tv_company = holder.itemView.findViewById(R.id.tv_company);
            tv_company.setText(cname);
            ImageView iv_image = holder.itemView.findViewById(R.id.iv_image);
            // Each bind starts a new load. The view shows the default logo (the flag nothing)
            // until the callback sets the new one; each view is tagged with the load it waits for,
            // so a late download for the holder's earlier row is not shown.
            iv_image.setImageResource(R.drawable.icon_company_logo);
            DownImageUtils downImageUtils = new DownImageUtils(mList.get(position).ComLogo);
            iv_image.setTag(downImageUtils);
            downImageUtils.loadImage(new DownImageUtils.ImageCallBack() {
                @Override
                public void getDrawable(Drawable drawable) {
                    if (iv_image.getTag() == downImageUtils) {
                        iv_image.setImageDrawable(drawable);
                    }
                }
            });
            ImageView iv_country = holder.itemView.findViewById(R.id.iv_country);
            // Cleared rather than set to a default image, so the flag area stays empty until its
            // own download returns.
            iv_country.setImageDrawable(null);
            DownImageUtils flagLoader = new DownImageUtils(mList.get(position).Country_nationalFlag);
            iv_country.setTag(flagLoader);
            flagLoader.loadImage(new DownImageUtils.ImageCallBack() {
                @Override
                public void getDrawable(Drawable drawable) {
                    // This is the same check as for the logo, but against this view's own tag,
                    // since the two images load independently of each other.
                    if (iv_country.getTag() == flagLoader) {
                        iv_country.setImageDrawable(drawable);
                    }
                }
            });

            TextView tv_country = holder.itemView.findViewById(R.id.tv_country);
            tv_country.setText(mList.get(position).Country_code);
            ImageView iv_start_join_1 = holder.itemView.findViewById(R.id.iv_start_join_1);
            ImageView iv_start_join_4 = holder.itemView.findViewById(R.id.iv_start_join_4);
            // "1" and "3" share the first badge, "4" gets the second, and any other value or null
            // hides both; putting the constant first keeps a null UserType from throwing.
            if("1".equals(mList.get(position).UserType) || "3".equals(mList.get(position).UserType)){
                iv_start_join_1.setVisibility(View.VISIBLE);
                iv_start_join_4.setVisibility(View.GONE);
            }else if("4".equals(mList.get(position).UserType)){
                iv_start_join_1.setVisibility(View.GONE);
                iv_start_join_4.setVisibility(View.VISIBLE);
            }else {
                iv_start_join_1.setVisibility(View.GONE);
                iv_start_join_4.setVisibility(View.GONE);
            }

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (onItemClickListener != null) {
                        // The position is looked up at tap time so it matches the row's current
                        // place; it is -1 (RecyclerView.NO_POSITION) while the holder is leaving
                        // the list, and callers using it as an index into mList must expect that.
                        int nAdapterPosition = holder.getAdapterPosition();
                        onItemClickListener.onItemClick(view, holder, nAdapterPosition);
                    }
                }
            });


        }
        catch (Exception e){
            // Any exception while binding, such as a missing view id, is only printed, and the
            // fields after it keep whatever the row showed before.
            e.printStackTrace();
        }

    }

    @Override
    public int getItemCount() {
        return mList == null ? 0 : mList.size();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }
}
