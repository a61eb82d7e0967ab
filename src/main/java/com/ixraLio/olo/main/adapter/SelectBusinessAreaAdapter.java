/*
 * Shows business areas from JSONObject entries with a check mark, using nameCN or name depending
 * on the stored language. A row is marked when its displayed name is in selectList. A tap toggles
 * the mark on screen, with at most three selected. The adapter only reads selectList, and it
 * reports each toggle's position and new state to an optional listener.
 */
package com.ixraLio.olo.main.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixraLio.olo.R;
import com.ixraLio.uikit.common.util.PreferenceUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class SelectBusinessAreaAdapter extends RecyclerView.Adapter<SelectBusinessAreaAdapter.MainViewHolder> {

    private List<JSONObject> mList;
    private ArrayList<String> selectList;

    public SelectBusinessAreaAdapter(List<JSONObject> mList,ArrayList<String> selectList) {
        this.mList = mList;
        this.selectList = selectList;
    }

    @Override
    public MainViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_select_common, parent, false);
        return new MainViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MainViewHolder holder, int position) {
        try {
            JSONObject jsonObject = mList.get(position);
            String name="";
            // The language defaults to "zh", so with nothing stored the Chinese name is used;
            // getString throws if the key is absent.
            if (PreferenceUtil.getString("user_language","zh").equals("zh")){
                name = jsonObject.getString("nameCN");
            }else {
                name = jsonObject.getString("name");
            }

            TextView tv = holder.itemView.findViewById(R.id.tv_name);
            tv.setText(name);
            ImageView tv_next = holder.itemView.findViewById(R.id.tv_next);
            tv_next.setVisibility(View.GONE);
            ImageView ivCheck = holder.itemView.findViewById(R.id.iv_check);
            // Matching is by the displayed text, so a name saved in one language does not mark the
            // row once the language has changed.
            if (selectList.indexOf(name)>-1){
                ivCheck.setVisibility(View.VISIBLE);
            }else {
                ivCheck.setVisibility(View.GONE);
            }

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    boolean isChecked = false;
                    // The current state is read from the icon itself rather than from selectList,
                    // so it follows the last tap on this view.
                    if (ivCheck.getVisibility() == View.GONE){
                        // With three names already in selectList, an unmarked row stays unmarked
                        // and is reported as false, the same as an uncheck.
                        if (selectList.size() < 3) {
                            ivCheck.setVisibility(View.VISIBLE);
                            isChecked = true;
                        }
                    }else {
                        ivCheck.setVisibility(View.GONE);
                        isChecked = false;
                    }
                    if (onItemClickListener != null) {
                        // The position is read at tap time and may be RecyclerView.NO_POSITION,
                        // for example after the item has been removed.
                        int pos = holder.getAdapterPosition();
                        onItemClickListener.onItemClick(v, holder, pos,isChecked);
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
        /**
         * removeOrAdd carries the row's new check state: true when the row is marked, false
         * otherwise.
         */
        void onItemClick(View view, MainViewHolder holder, int position,boolean removeOrAdd);
    }

}
