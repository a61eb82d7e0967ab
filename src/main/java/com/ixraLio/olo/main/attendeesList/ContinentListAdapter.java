/*
 * Lists continents for a ListView with one row highlighted. checkPosition holds the selected
 * index, and getView paints that row white and every other row grey. setSelectPosition also moves
 * the IsCheck flag in the models from the old row to the new one.
 */
package com.ixraLio.olo.main.attendeesList;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ixraLio.olo.R;
import com.ixraLio.uikit.utils.HttpUtils;

import java.util.List;

import org.json.JSONObject;

public class ContinentListAdapter extends BaseAdapter implements HttpUtils.HttpCallbackListener {
    private List<ContinentModel> continentList;

    private Context mContext;

    //记录选中列表项的下标
    private int checkPosition;

    public ContinentListAdapter(List<ContinentModel> list, Context context){
        continentList = list;
        mContext = context;
    }

    @Override
    public int getCount() {
        return continentList.size();
    }

    //设置点击的项
    public void setSelectPosition(int position)
    {
        // checkPosition starts at 0, so the first call clears row 0 even if it was never marked,
        // and the list must not be empty. Nothing is repainted here; the caller needs
        // notifyDataSetChanged. For example, selecting 2 while 0 is selected sets row 0 IsCheck to
        // 0 and row 2 IsCheck to 1.
        this.continentList.get(checkPosition).IsCheck = 0;
        this.checkPosition = position;
        this.continentList.get(position).IsCheck = 1;
    }

    public int getSelectPosition(){
        return checkPosition;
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
    public View getView(final int position, View convertView, final ViewGroup parent) {
        //数据与布局对应
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_arealist_card,parent,false);
        String continent_fullname = continentList.get(position).Continent_fullname;
        //选项效果
        TextView areaName = view.findViewById(R.id.areaName);
        areaName.setText(continent_fullname);
        //先把所有背景都变为灰色
        areaName.setBackgroundColor(Color.parseColor("#F5F5F5"));
        //更新对应项的背景
        if(position == checkPosition){
            areaName.setBackgroundColor(Color.parseColor("#FFFFFF"));
        }
        return view;
    }

    @Override
    public void httpCallback(String rs, JSONObject jsonObject) {
    }


}
