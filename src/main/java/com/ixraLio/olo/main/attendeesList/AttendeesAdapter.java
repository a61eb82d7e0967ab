/*
 * Shows attending companies in a RecyclerView, one row per AttendeesModel: name, country code,
 * advantage service, a flag, a logo and a horizontal strip of icons. Images load through Glide.
 * Each bind gives the icon strip a fresh IconImgAdapter, filled from the model's JSON array.
 * Tapping a row opens AgentDetailActivity with the company id and a mode chosen from
 * IsLoginCompany. The list passed in is held by reference, so changes to it show up after a notify
 * call.
 */
package com.ixraLio.olo.main.attendeesList;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.ixraLio.olo.R;
import com.ixraLio.olo.main.activity.AgentDetailActivity;
import com.ixraLio.olo.main.adapter.IconImgAdapter;
import com.ixraLio.olo.main.adapter.IconImgModel;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AttendeesAdapter extends RecyclerView.Adapter<AttendeesAdapter.AttendeesViewHolder> {

    private List<AttendeesModel> attendeesList;

    private Context mContext;

    public AttendeesAdapter(List<AttendeesModel> attendees,Context context) {
        this.attendeesList = attendees;
        this.mContext = context;
    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows instead of failing.
        return attendeesList == null ? 0 : attendeesList.size();
    }

    @Override
    public AttendeesViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with attachToRoot false because RecyclerView adds the row to the parent itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_attendees, parent, false);
        //使用自定义的ViewHolder
        return new AttendeesViewHolder(view);
    }


    @Override
    public void onBindViewHolder(AttendeesViewHolder holder, int position) {
        //获取位置对应的数据
        final AttendeesModel attModel = attendeesList.get(position);
        holder.comNameTextView.setText(attModel.CompanyName);
        holder.countryTextView.setText( attModel.Country_code);
        holder.advTextView.setText(attModel.AdvantageService);

        //国旗
        if(attModel.Country_nationalFlag != "null" && attModel.Country_nationalFlag.length() > 10) {
            // Only values longer than 10 characters are loaded. For shorter ones the ImageView
            // drops the flag of a company bound earlier and shows none.
            RequestOptions options = new RequestOptions()
                    .centerCrop()
                    .placeholder(R.drawable.background_tab)
                    .error(R.drawable.background_tab);
            // The placeholder shows while the image loads, and the same drawable shows on failure.
            // Center crop fills the view.
            Glide.with(mContext).asBitmap().load(attModel.Country_nationalFlag).apply(options).into(holder.countryImg);
        }else{
            // Clearing the Glide request first stops a load started for an earlier binding of this
            // recycled view from landing after the reset.
            Glide.with(mContext).clear(holder.countryImg);
            holder.countryImg.setImageDrawable(null);
        }
        //公司logo
        if(attModel.ComLogo != "null" && attModel.ComLogo.length() > 10) {
            // Fit center keeps the whole logo visible inside the view, unlike the crop used for
            // flags.
            RequestOptions options = new RequestOptions()
                    .fitCenter()
                    .placeholder(R.drawable.icon_company_logo)
                    .error(R.drawable.icon_company_logo);
            //asBitmap()强制Glide返回一个Bitmap对象
            Glide.with(mContext).asBitmap().load(attModel.ComLogo).apply(options).into(holder.comLogoImg);
        }else{
            // No logo: the default one, not that of a company bound earlier
            Glide.with(mContext).clear(holder.comLogoImg);
            holder.comLogoImg.setImageResource(R.drawable.icon_company_logo);
        }
        //icon
        List<IconImgModel> iconImgList = new ArrayList<>();
        // A new list and adapter on every bind, so icons of the company that last used this
        // recycled row never carry over.
        final IconImgAdapter iconAdapter = new IconImgAdapter(mContext,iconImgList);
        holder.iconRecyclerView.setAdapter(iconAdapter);
        // A span count of 1 with horizontal orientation lays the icons out in a single row.
        GridLayoutManager layoutManager = new GridLayoutManager(mContext,1);
        //设置水平/垂直滚动 默认垂直滚动
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        holder.iconRecyclerView.setLayoutManager(layoutManager);

        // Icons must not be null here, and an empty array leaves the new adapter empty. Each entry
        // needs IconTypeId and IconImg strings. An entry missing either is logged and skipped, and
        // the rest are still shown. For example, three entries where the second lacks IconImg give
        // two icons.
        if(attModel.Icons.length()>0){
            JSONArray icons= attModel.Icons;
            for (int j = 0 ; j<icons.length() ;j++) {
                try {

                    JSONObject icoInfo = icons.getJSONObject(j);
                    IconImgModel iconModel = new IconImgModel();
                    iconModel.IconTypeId = icoInfo.getString("IconTypeId");
                    iconModel.IconImg = icoInfo.getString("IconImg");
                    iconImgList.add(iconModel);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            // The list was filled after the adapter was attached, so the adapter has to be told to
            // redraw.
            iconAdapter.notifyDataSetChanged();
        }

        holder.attComLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, AgentDetailActivity.class);
                // The id is sent as a string, so 42 becomes "42".
                intent.putExtra("companyId", Integer.toString(attModel.Id));
                intent.putExtra("pageType", "en");
                intent.putExtra("Check_LOGS_Offline", "1");
                // The user's own company (IsLoginCompany 1) gets an empty activityType, and any
                // other value gets "book".
                if(attModel.IsLoginCompany == 1){
                    intent.putExtra("activityType","");
                }else{
                    intent.putExtra("activityType", "book");
                }
                mContext.startActivity(intent);
            }
        });
    }


    @Override
    public long getItemId(int position) {
        // The id equals the position, so an item's id changes whenever rows shift.
        return position;
    }

    /**
     * 引用数据项Item的view赋值给ViewHolder，
     * 并且构造函数是RecyclerView.ViewHolder的使用View v作为参数，
     * 也就是将上面的Item视图都封装在AttendeesViewHolder中。
     */
    class AttendeesViewHolder extends RecyclerView.ViewHolder {
        private TextView comNameTextView;
        private TextView countryTextView;
        private TextView advTextView;
        private ImageView countryImg;
        private ImageView comLogoImg;
        private RelativeLayout attComLayout;
        private RecyclerView iconRecyclerView;

        /**
         * Each child view is looked up once per created row, so binding does not repeat
         * findViewById.
         */
        public AttendeesViewHolder(View itemView) {
            //super里存储了整个视图
            super(itemView);
            //Item子视图布局
            comNameTextView = itemView.findViewById(R.id.comNameTextView);
            countryTextView    = itemView.findViewById(R.id.countryTextView);
            advTextView    = itemView.findViewById(R.id.advTextView);
            countryImg   = itemView.findViewById(R.id.countryImg);
            comLogoImg   = itemView.findViewById(R.id.comLogoImg);
            attComLayout   = itemView.findViewById(R.id.attComLayout);

            //agIconsRecyclerView
            iconRecyclerView = itemView.findViewById(R.id.agIconsRecyclerView);

        }

    }


}
