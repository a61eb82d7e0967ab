/*
 * Shows AdvantageBean rows with a check mark and lets the user toggle them, up to three selected.
 * Each bean's own check flag decides its mark, while selectList is used only for its size as the
 * limit; the adapter never adds to it or removes from it. Each tap flips the bean's flag where
 * that is allowed and reports the name, the code and the new state to an optional listener.
 */
package com.ixraLio.olo.main.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixraLio.olo.R;
import com.ixraLio.olo.main.bean.AdvantageBean;
import com.ixraLio.uikit.common.util.PreferenceUtil;

import java.util.ArrayList;
import java.util.List;

public class SelectAdvantageAdapter extends RecyclerView.Adapter<SelectAdvantageAdapter.MainViewHolder> {

    private List<AdvantageBean> mList;
    private ArrayList<String> selectList;

    public SelectAdvantageAdapter(List<AdvantageBean> mList,ArrayList<String> selectList) {
        this.mList = mList;
        this.selectList = selectList;
    }

    /**
     * Replacing the list also rebinds every row, which redraws the check marks from the beans'
     * current flags.
     */
    public void setSelectList(ArrayList<String> selectList) {
        this.selectList = selectList;
        notifyDataSetChanged();
    }

    @Override
    public MainViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_select_common, parent, false);
        return new MainViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MainViewHolder holder, int position) {
        try {
            AdvantageBean bean = mList.get(position);
            TextView tv = holder.itemView.findViewById(R.id.tv_name);
            // When no language is stored the default is "zh", which selects the Chinese name.
            if (PreferenceUtil.getString("user_language","zh").equals("zh")){
                tv.setText(bean.getNameCN());
            }else {
                tv.setText(bean.getName());
            }
            ImageView tv_next = holder.itemView.findViewById(R.id.tv_next);
            // This list hides the next arrow from the shared row layout.
            tv_next.setVisibility(View.GONE);
            ImageView ivCheck = holder.itemView.findViewById(R.id.iv_check);
            if (bean.isCheck()){
                ivCheck.setVisibility(View.VISIBLE);
            }else {
                ivCheck.setVisibility(View.GONE);
            }

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (bean.isCheck()){
                        bean.setCheck(false);
                    }else {
                        // When selectList already holds three or more entries, an unchecked bean
                        // stays unchecked, and the listener is still called with false.
                        if (selectList.size() < 3) {
                            bean.setCheck(true);
                        }
                    }
                    if (onItemClickListener != null) {
                        // The click changes only the bean; the mark on screen updates the next
                        // time the row is bound.
                        onItemClickListener.onItemClick(v, holder, position,tv.getText().toString(),bean.getCode(),bean.isCheck());
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        return mList != null ? mList.size() : 0;
    }

    public static class MainViewHolder extends RecyclerView.ViewHolder {
        MainViewHolder(View itemView) {
            super(itemView);
        }
    }

    private OnItemClickListener onItemClickListener = null;

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    public interface OnItemClickListener {
        void onItemClick(View view, MainViewHolder holder, int position, String name, String code, boolean isCheck);
    }

}
