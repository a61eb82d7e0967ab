package com.ixraLio.olo.main.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.ixraLio.olo.R;

import java.util.List;

/**
 * The view fields are filled only by GroupChangeAdapter_ViewBinding; row binding looks up the
 * views in each holder's own view instead. MyViewHolder keeps none of them.
 */
public class GroupChangeAdapter extends RecyclerView.Adapter {
    @BindView(R.id.img_icon)
    ImageView mImgIcon;
    @BindView(R.id.txt_name)
    TextView mTxtName;
    @BindView(R.id.img_slide)
    ImageView mImgSlide;
    @BindView(R.id.ll_item)
    LinearLayout mLlItem;
    @BindView(R.id.txt_delete)
    TextView mTxtDelete;
    private Context mContext;
    private List<String> mData;

    /**
     * Every element is read as a String in onBindViewHolder. data must be non-null, because
     * getItemCount calls size().
     */
    public GroupChangeAdapter(Context context, List data) {
        mContext = context;
        mData = data;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        return new MyViewHolder( LayoutInflater.from(mContext).inflate(R.layout.item_group_change,parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Log.i("Adapter",holder.toString());
        String name=mData.get(position);
        // Text and click go to the views inside holder, not to the bound adapter fields.
        ((TextView) holder.itemView.findViewById(R.id.txt_name)).setText(name);
        holder.itemView.findViewById(R.id.img_icon).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Toast.makeText(mContext,"内容点击",Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }
    /**
     * Item总布局的viewHolder
     */
    public static class MyViewHolder extends RecyclerView.ViewHolder {

        public MyViewHolder(View itemView)
        {
            super(itemView);

        }
    }
}
