/*
 * Lists the countries of one continent as rows that can be ticked. It holds the whole continent
 * list and shows one continent's countries at a time, starting with the first. updateMdata
 * switches to another continent. Tapping a row flips that country's IsCheck in the shared model,
 * so ticks persist when the user switches continents and comes back.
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

public class CountryListAdapter extends BaseAdapter implements HttpUtils.HttpCallbackListener {
    private List<CountryModel> countryList;
    private List<ContinentModel> continentList;
    private Context mContext;

    public CountryListAdapter(List<ContinentModel> clist,Context context){
        // The continent list must be non-empty, because index 0 is shown first.
        countryList = clist.get(0).Countrys;
        mContext = context;
        continentList = clist;
    }

    @Override
    public int getCount() {
        return countryList.size();
    }

    @Override
    public Object getItem(int i) {
        return null;
    }
    @Override
    public long getItemId(int i) {
        return i;
    }

    //更新数据
    public void updateMdata(int position){
        // The country list is taken by reference, so ticks written through it land in that
        // ContinentModel.
        countryList = this.continentList.get(position).Countrys;
        //提醒adapter 更新整个列表。
        notifyDataSetChanged();
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        //数据与布局对应
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_advantagelist_card,parent,false);
        String countryName = countryList.get(position).CountryName;
        int ischeck = countryList.get(position).IsCheck;
        TextView AdvName = view.findViewById(R.id.AdvName);
        AdvName.setText(countryName);

        TextView ischeckItem = view.findViewById(R.id.ischeck);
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
                if(countryList.get(position).IsCheck == 0){
                    countryList.get(position).IsCheck = 1;
                }else{
                    countryList.get(position).IsCheck = 0;
                };
                //更新CountryList
                notifyDataSetChanged();
            }
        });
        return view;
    }

    @Override
    public void httpCallback(String rs, JSONObject jsonObject) {
    }
}
