/*
 * Shows banquet meal tickets in a RecyclerView. Each row's text joins BanquetTime and BanquetName,
 * with every "&" turned into a line break. SignInStatue then picks between the unused yellow
 * ticket look and the used look, which shows the ticket image.
 */
package com.ixraLio.olo.main.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixraLio.olo.R;

import java.util.List;

/**
 * 自定义会展选择控件
 */

public class BanquetAdapter extends RecyclerView.Adapter<BanquetAdapter.TopicViewHolder> {

    private List<BanquetModel> banquetList ;
    private Context mContext;

    public BanquetAdapter(Context context,List<BanquetModel> banquetList){
        this.banquetList = banquetList;
        this.mContext = context;
    }

    @Override
    public TopicViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new TopicViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.banque_item, parent, false));
    }

    @Override
    public void onBindViewHolder(TopicViewHolder holder, final int position) {

        // Only SignInStatue "0" gives the unused look below; any other value gives the used one.
        // Both branches set all three views, so a recycled row keeps no leftover state.
        BanquetModel banquetModel = banquetList.get(position);
        String banqueTimeStr = banquetModel.BanquetTime +banquetModel.BanquetName;
        // Example: BanquetTime "18:00&" and BanquetName "Gala" join to "18:00&Gala", which shows
        // as two lines, "18:00" and "Gala".
        String str = banqueTimeStr.replace("&","\n");
        holder.item_banqueText.setText(str);
        //默认为未签到状态
        if(banquetModel.SignInStatue.equals("0")){
            //隐藏餐券
            holder.item_banquetImg.setVisibility(View.GONE);
            //文字变白色
            holder.item_banqueText.setTextColor(Color.parseColor("#FFFFFF"));
            //返回餐券透明图
            holder.banquelayout.setBackgroundResource(R.drawable.mealticket_yellow);

        }else{
            // A recycled row gets back the signed-in look of banque_item
            holder.item_banquetImg.setVisibility(View.VISIBLE);
            holder.item_banqueText.setTextColor(Color.parseColor("#333333"));
            holder.banquelayout.setBackgroundResource(R.drawable.services_banquet_used);
        }
    }


    @Override
    public int getItemCount() {
        // The row count is the size of the list given to the constructor; that list is kept by
        // reference, so later changes to it show after a notify.
        return banquetList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Returns the default type, so all rows share one layout.
        return super.getItemViewType(position);
    }

    /**
     * Views are found once per holder and reused on every bind.
     */
    public class TopicViewHolder extends RecyclerView.ViewHolder {

        public ImageView item_banquetImg;
        public TextView item_banqueText;

        public LinearLayout banquelayout;

        public TopicViewHolder(View v) {
            super(v);

            item_banquetImg =v.findViewById(R.id.banquetImg);
            item_banqueText =v.findViewById(R.id.banqueTxt);
            banquelayout =v.findViewById(R.id.banquelayout);


        }
    }
}
