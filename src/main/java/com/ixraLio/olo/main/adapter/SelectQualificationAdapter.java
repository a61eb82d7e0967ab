/*
 * Shows qualification options from JSON by their "name", marks those present in selectList, and
 * allows at most three ticks, reporting each tap to one listener. Unlike the business type
 * adapter, it always uses the "name" field, whatever the user's language. The adapter never writes
 * to selectList, so the listener's owner must keep it in step with taps, because the three-item
 * limit and the checkmarks after rebinding both read it.
 */
package com.ixraLio.olo.main.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixraLio.olo.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 选择经营资质
 */
public class SelectQualificationAdapter extends RecyclerView.Adapter<SelectQualificationAdapter.MainViewHolder> {
    public static class MainViewHolder extends RecyclerView.ViewHolder {
        MainViewHolder(View v){
            super(v);
        }
    }

    private List<JSONObject> mList;
    private ArrayList<String> selectList;

    //接口
    public interface OnItemClickListener {
        /**
         * isCheck is true only when the tap ticked the row; unticking and a tap refused at the
         * limit both give false.
         */
        void onItemClick(View view, MainViewHolder holder, int position, boolean isCheck);
    }
    private OnItemClickListener onItemClickListener = null;

    //构造函数，初始化数据
    public SelectQualificationAdapter(List<JSONObject> list, ArrayList<String> selectList){
        this.mList = list;
        this.selectList = selectList;
    }

    @Override
    public MainViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_select_common,parent,false);
        return new MainViewHolder(v);
    }

    @Override
    public void onBindViewHolder(MainViewHolder holder, int position) {
        try {
            String cname;
            cname = mList.get(position).getString("name");
            TextView tv_name = holder.itemView.findViewById(R.id.tv_name);
            tv_name.setText(cname);
            ImageView tv_next = holder.itemView.findViewById(R.id.tv_next);
            tv_next.setVisibility(View.GONE);
            ImageView ivCheck = holder.itemView.findViewById(R.id.iv_check);
            // Matching is by exact, case-sensitive string equality of the name, so a stored name
            // that differs in spelling leaves the row unticked.
            int indexOf = selectList.indexOf(cname);
            if(indexOf > -1){
                ivCheck.setVisibility(View.VISIBLE);
            }
            else {
                ivCheck.setVisibility(View.GONE);
            }

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    boolean isChecked = true;
                    // The checkmark's current visibility, set at bind time from selectList,
                    // decides between ticking and unticking.
                    if(ivCheck.getVisibility()==View.GONE){
                        // 最多选择3项
                        if(selectList.size()<3){
                            ivCheck.setVisibility(View.VISIBLE);
                        }else {
                            isChecked = false;
                        }
                    }else {
                        ivCheck.setVisibility(View.GONE);
                        isChecked = false;
                    }
                    if (onItemClickListener != null) {
                        int nAdapterPosition = holder.getAdapterPosition();
                        onItemClickListener.onItemClick(view, holder, nAdapterPosition, isChecked);
                    }
                }
            });
        }
        catch (Exception e){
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
