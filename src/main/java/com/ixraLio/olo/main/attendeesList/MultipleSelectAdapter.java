/*
 * A multi-select list of MultipleModel options that uses the same row layout as the country list.
 * Each row shows the name, plus an orange tick when IsCheck is 1. Tapping a row flips that
 * option's IsCheck directly in the list passed in, so the caller reads the choices back from its
 * own list.
 */
package com.ixraLio.olo.main.attendeesList;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixraLio.olo.R;
import com.ixraLio.uikit.utils.HttpUtils;

import java.util.List;

import org.json.JSONObject;

public class MultipleSelectAdapter extends BaseAdapter implements HttpUtils.HttpCallbackListener {
    private List<MultipleModel> multipleList;
    private Context mContext;
    public MultipleSelectAdapter(List<MultipleModel> list,Context context){
        multipleList = list;
        mContext = context;
    }
    @Override
    public int getCount() {
        return multipleList.size();
    }
    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        //数据与布局对应
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_advantagelist_card,parent,false);
        String name = multipleList.get(position).Name;
        int ischeck = multipleList.get(position).IsCheck;

        TextView AdvName = view.findViewById(R.id.AdvName);
        AdvName.setText(name);
        TextView ischeckItem = view.findViewById(R.id.ischeck);
        // Text and colours are reset before the check, so an unticked row always shows blank and
        // black.
        ischeckItem.setText("");
        ischeckItem.setTextColor(Color.parseColor("#000000"));
        AdvName.setTextColor(Color.parseColor("#000000"));
        //选中效果:
        if(ischeck == 1){
            ischeckItem.setText("√");
            ischeckItem.setTextColor(Color.parseColor("#F38736"));
            AdvName.setTextColor(Color.parseColor("#F38736"));
        }
        //点击事件
        LinearLayout filteritem = view.findViewById(R.id.filteritem);
        filteritem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //选中对应元素
                //check 0 -->1
                if(multipleList.get(position).IsCheck == 0){
                    multipleList.get(position).IsCheck = 1;
                }else{
                    multipleList.get(position).IsCheck = 0;
                };
                //刷新列表
                notifyDataSetChanged();
            }
        });
        return view;
    }
    @Override
    public void httpCallback(String rs, JSONObject jsonObject) {
    }
}
