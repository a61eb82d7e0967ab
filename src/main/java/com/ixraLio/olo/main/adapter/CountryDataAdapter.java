/*
 * Lists region names in a ListView with a letter index. updateData swaps in a new name list and
 * letter-to-position map, then redraws, and createLivIndex builds a LivIndex over that same map.
 * Each row's name is clickable and is reported with its position to the listener set through
 * setOnItemClickListener.
 */
package com.ixraLio.olo.main.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.ixraLio.olo.R;
import com.ixraLio.uikit.common.ui.liv.LetterIndexView;
import com.ixraLio.uikit.common.ui.liv.LivIndex;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 自定义地区列表适配器
 */

public class CountryDataAdapter extends BaseAdapter {
    /**
     * 数据集合
     */
    private List<String> mList = null;
    /**
     * One map instance serves the adapter's whole life; updateIndexes empties and refills it
     * instead of replacing it, so the object handed to LivIndex is always the one that gets
     * updated.
     */
    private HashMap<String, Integer> indexes = new HashMap<>();

    public void updateData(List<String> list, Map<String, Integer> indexes) {
        mList = list;
        // Indexes are refilled before notifyDataSetChanged, so the redraw sees the new map
        // together with the new list.
        updateIndexes(indexes);
        notifyDataSetChanged();
    }

    public LivIndex createLivIndex(ListView listView, LetterIndexView livIndexView, TextView livIndexTip, ImageView imgScrollHead) {
        return new LivIndex(listView, livIndexView, livIndexTip, imgScrollHead, getIndexes());
    }

    private Map<String, Integer> getIndexes() {
        return indexes;
    }

    private void updateIndexes(Map<String, Integer> indexes) {
        this.indexes.clear();
        this.indexes.putAll(indexes);
    }

    /**
     * 构造器
     */
    public CountryDataAdapter() {
    }

    @Override
    public int getCount() {
        // Before the first updateData the list is null and the adapter reports no rows.
        return mList != null ? mList.size() : 0;
    }

    @Override
    public String getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the row position.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_select_country, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (CountryDataAdapter.ViewHolder) convertView.getTag();
        }

        /** 渲染地区名 */
        final String name = mList.get(position);
        // The name and position used by the click below are captured at this bind; a reused row
        // gets a fresh listener carrying its new values.
        holder.tvName.setText(name);


        /** 添加点击监听事件 */
        holder.itemCountryView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checked at click time, so clicks made before a listener is set are ignored.
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(name, position);
                }
            }
        });


        return convertView;
    }

    /**
     * 点击监听回调
     */
    private OnItemClickListener onItemClickListener = null;

    /**
     * 点击事件
     */
    public interface OnItemClickListener {
        void onItemClick(String country, int position);
    }

    /**
     * 设置点击监听
     *
     * @param onItemClickListener 监听事件
     */
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }


    public static class ViewHolder {
        LinearLayout itemCountryView;
        TextView tvName;

        public ViewHolder(View view) {
            itemCountryView = view.findViewById(R.id.itemCountryView);
            tvName = view.findViewById(R.id.tv_name);
        }
    }
}
