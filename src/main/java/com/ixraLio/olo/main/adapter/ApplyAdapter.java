/*
 * Shows friend applications in a RecyclerView. Each bind looks up the row's views, loads the
 * applicant's avatar, fills the contact and company names, and picks between an added label and an
 * accept button from ApplyState. Accepting posts the applicant's id and name as JSON through
 * HttpUtils to the accept endpoint, passing along the ApplyActivity given to the constructor.
 */
package com.ixraLio.olo.main.adapter;

import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixraLio.olo.R;
import com.ixraLio.olo.main.activity.ApplyActivity;
import com.ixraLio.olo.utils.DownImageUtils;
import com.ixraLio.uikit.common.ui.imageview.HeadImageView;
import com.ixraLio.uikit.utils.HttpUtils;
import com.ixraLio.uikit.utils.entity.ApplyUserInfo;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 自定义适配器2
 */

public class ApplyAdapter extends RecyclerView.Adapter<ApplyAdapter.MainViewHolder> {
    /**
     * 数据集合
     */
    private List<ApplyUserInfo> mList = null;
    /**
     * Handed to every request sent from a row's buttons.
     */
    private ApplyActivity applyActivity;

    /**
     * 构造器
     *
     * @param mList 列表
     */
    public ApplyAdapter(List<ApplyUserInfo> mList, ApplyActivity applyActivity) {
        this.mList = mList;
        this.applyActivity = applyActivity;
    }

    @Override
    public ApplyAdapter.MainViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Rows are inflated from item_apply without being attached; RecyclerView attaches them
        // itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_apply, parent, false);
        return new ApplyAdapter.MainViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ApplyAdapter.MainViewHolder holder, final int position) {
        // Any exception while binding is only printed and the steps after the failing one are
        // skipped, so the row can keep views and listeners from its earlier use.
        try {

            /** 渲染头像 */
            final HeadImageView iv_image = holder.itemView.findViewById(R.id.iv_tx_recommend);
            // HeadPortraitUrl goes to DownImageUtils with no empty or null check. The default
            // avatar shows until it loads; the view is tagged with the load it waits for, so a
            // late download for the holder's earlier row is not shown.
            iv_image.setImageResource(R.mipmap.touxiang);
            final DownImageUtils downImageUtils = new DownImageUtils(mList.get(position).HeadPortraitUrl);
            iv_image.setTag(downImageUtils);
            downImageUtils.loadImage(new DownImageUtils.ImageCallBack() {
                @Override
                public void getDrawable(Drawable drawable) {
                    if (iv_image.getTag() == downImageUtils) {
                        iv_image.setImageDrawable(drawable);
                    }
                }
            });

            /** 渲染姓名 */
            String userName = mList.get(position).ContactName;
            TextView userNameTv = holder.itemView.findViewById(R.id.tv_name_recommend);
            userNameTv.setText(userName);

            /** 渲染公司 */
            String companyName = mList.get(position).CompanyName;
            TextView companyNameTv = holder.itemView.findViewById(R.id.tv_company_recommend);
            companyNameTv.setText(companyName);

            /** 渲染状态 */
            TextView stateTvAlread = holder.itemView.findViewById(R.id.tv_added);
            // tv_accept is both the state view toggled here and the button wired below.
            TextView stateTvAccept = holder.itemView.findViewById(R.id.tv_accept);
            // Only the exact string "1" counts as accepted: "1" shows the added label and hides
            // the accept button, while "0", "2" or null show the accept button instead.
            if ("1".equals(mList.get(position).ApplyState)) {
                stateTvAlread.setVisibility(View.VISIBLE);
                stateTvAccept.setVisibility(View.GONE);
            } else {
                stateTvAlread.setVisibility(View.GONE);
                stateTvAccept.setVisibility(View.VISIBLE);
            }

            /** 通过按钮点击事件 */
            holder.itemView.findViewById(R.id.tv_accept).setOnClickListener(new View.OnClickListener() {
                // Each bind replaces this listener, and it reads the row through the position
                // captured at that bind.
                @Override
                public void onClick(View v) {
                    try {
                        // The body has the form {"ApplyUserId": ..., "ApplyUserName": ...};
                        // JSONObject.put removes a key whose value is null, so a null field is
                        // left out of the request.
                        JSONObject json = new JSONObject();
                        json.put("ApplyUserId", mList.get(position).ApplyUserId);
                        json.put("ApplyUserName", mList.get(position).ApplyUserName);
                        HttpUtils httpUtils = new HttpUtils();
                        httpUtils.sendServerHttpRequestByToken("/AddressBook/FriendAcceptApply", json.toString(), applyActivity);
                    } catch (JSONException e) {
                        // A failed put is only printed, and no request goes out.
                        e.printStackTrace();
                    }

                }
            });

            holder.itemView.findViewById(R.id.tv_refuse).setVisibility(View.GONE);
            /** 拒绝按钮点击事件 */
            holder.itemView.findViewById(R.id.tv_refuse).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        JSONObject json = new JSONObject();

                        json.put("Id", mList.get(position).ApplyUserId);
                        json.put("ApplyUserName", mList.get(position).ApplyUserName);
                        HttpUtils httpUtils = new HttpUtils();
                        httpUtils.sendServerHttpRequestByToken("/AddressBook/FriendRefuseApply", json.toString(), applyActivity);

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public int getItemCount() {
        // A null list shows no rows instead of failing.
        if (mList != null) {
            return mList.size();
        } else {
            return 0;
        }
    }

    /**
     * Holds no view references, so onBindViewHolder finds each view again on every bind.
     */
    public static class MainViewHolder extends RecyclerView.ViewHolder {

        MainViewHolder(View view) {
            super(view);
        }
    }

}
