package com.ixraLio.olo.main.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ixraLio.olo.R;
import com.ixraLio.uikit.common.ui.imageview.HeadImageView;
import com.ixraLio.uikit.utils.EntityInfoUtils;
import com.ixraLio.uikit.utils.entity.OLOUserInfo;

import java.util.List;

/**
 * The employees of a company detail: avatar, name and job title. The add button shows only for
 * someone who is not the user, neither a friend nor already asked (FriendState "0"), and not in
 * booking mode (ActivityType "book"), where a row leads to booking. Taps on a row and on its add
 * button go to the listeners with the row's position.
 */
public class AgentDetailAdapter extends RecyclerView.Adapter<AgentDetailAdapter.ViewHolder> {
    private Context mContext;
    private List<OLOUserInfo> mList;
    private OnItemClickListener onItemClickListener;
    private OnAddClickListener onAddClickListener;

    /**
     * pageType is the language the rows' texts were asked in; the server answers in it, so they
     * are shown as they are.
     */
    public AgentDetailAdapter(Context context, List<OLOUserInfo> list, String pageType) {
        this.mContext = context;
        this.mList = list;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        HeadImageView iv_head;
        TextView tv_name;
        TextView tv_job;
        Button bt_add;

        public ViewHolder(View itemView) {
            super(itemView);
            iv_head = itemView.findViewById(R.id.iv_head);
            tv_name = itemView.findViewById(R.id.tv_name);
            tv_job = itemView.findViewById(R.id.tv_job);
            bt_add = itemView.findViewById(R.id.bt_add);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(View view, AgentDetailAdapter.ViewHolder holder, int position);
    }

    public interface OnAddClickListener {
        void onAddClick(View view, AgentDetailAdapter.ViewHolder holder, int position);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public void setOnAddClickListener(OnAddClickListener onAddClickListener) {
        this.onAddClickListener = onAddClickListener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_agent_detail, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, int position) {
        OLOUserInfo userInfo = mList.get(position);
        holder.iv_head.loadAvatar(userInfo.HeadPortraitUrl);
        holder.tv_name.setText(userInfo.ContactName);
        holder.tv_job.setText(userInfo.JobTitleStr);

        boolean self = userInfo.UserName != null && userInfo.UserName.equalsIgnoreCase(EntityInfoUtils.loginInfo.UserName);
        if (!self && "0".equals(userInfo.FriendState) && !"book".equals(userInfo.ActivityType)) {
            holder.bt_add.setVisibility(View.VISIBLE);
        } else {
            holder.bt_add.setVisibility(View.GONE);
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(view, holder, holder.getAdapterPosition());
                }
            }
        });
        holder.bt_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onAddClickListener != null) {
                    onAddClickListener.onAddClick(view, holder, holder.getAdapterPosition());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mList == null ? 0 : mList.size();
    }
}
