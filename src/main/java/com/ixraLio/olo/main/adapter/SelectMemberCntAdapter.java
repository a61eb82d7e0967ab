/*
 * Lists JSON options for a single choice, shows each entry's "name" in a shared row layout, and
 * passes every tap with the row's current position to one listener. Unlike the multi-select
 * adapters, it keeps no selection state and never touches the row's arrow or checkmark views.
 */
package com.ixraLio.olo.main.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixraLio.olo.R;

import java.util.List;

import org.json.JSONObject;

/**
 * 选择人员规模
 */
public class SelectMemberCntAdapter extends RecyclerView.Adapter<SelectMemberCntAdapter.MainViewHolder> {
    public static class MainViewHolder extends RecyclerView.ViewHolder {
        MainViewHolder(View v){
            super(v);
        }
    }

    private List<JSONObject> mList;

    //接口
    public interface OnItemClickListener {
        void onItemClick(View view, MainViewHolder holder, int position);
    }
    private OnItemClickListener onItemClickListener = null;

    //构造函数，初始化数据
    public SelectMemberCntAdapter(List<JSONObject> list){
        this.mList = list;
    }

    @Override
    public MainViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_select_common,parent,false);
        return new MainViewHolder(v);
    }

    @Override
    public void onBindViewHolder(MainViewHolder holder, int position) {
        try {
            // getString throws JSONException when "name" is absent; the catch below only logs it,
            // so the text is not set for that bind.
            String cname = mList.get(position).getString("name");
            TextView tv_name = holder.itemView.findViewById(R.id.tv_name);
            tv_name.setText(cname);

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    if (onItemClickListener != null) {
                        // Read when the row is tapped rather than captured at bind, so the index
                        // stays right after the list shifts; it is -1 while the holder is being
                        // removed.
                        int nAdapterPosition = holder.getAdapterPosition();
                        onItemClickListener.onItemClick(view, holder, nAdapterPosition);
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
