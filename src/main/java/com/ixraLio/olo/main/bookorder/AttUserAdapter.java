/*
 * Shows attendee users in a RecyclerView, one row per AttUserModel: company name, country, service
 * text, contact name, avatar and a sideways strip of company icons. The list is kept by reference,
 * not copied, so a caller that changes it must then notify this adapter. Tapping the row opens the
 * person detail screen directly. Tapping the reserve image is passed, with the row position, to
 * the ItemClickListener the caller set.
 */
package com.ixraLio.olo.main.bookorder;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixraLio.olo.R;
import com.ixraLio.olo.main.activity.PersonInfoActivity;
import com.ixraLio.olo.main.adapter.IconImgAdapter;
import com.ixraLio.olo.main.adapter.IconImgModel;
import com.ixraLio.uikit.common.ui.imageview.HeadImageView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AttUserAdapter extends RecyclerView.Adapter<AttUserAdapter.AttendeesViewHolder> {

    private Context mContext;
    private List<AttUserModel> attUserList;
    private ItemClickListener itemClickListener;

    public AttUserAdapter(List<AttUserModel> data, Context context) {
        attUserList = data;
        mContext = context;
    }

    public void setItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows instead of failing.
        return attUserList == null ? 0 : attUserList.size();
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so a row's id changes when rows above it are added or
        // removed.
        return position;
    }

    @NonNull
    @Override
    public AttUserAdapter.AttendeesViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflates with attachToRoot false because RecyclerView attaches the row itself.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_attuser, parent, false);
        return new AttUserAdapter.AttendeesViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull AttUserAdapter.AttendeesViewHolder holder, int position) {

        final AttUserModel attUserModel = attUserList.get(position);

        holder.comNameTextView.setText(attUserModel.ComName);
        holder.countryTextView.setText(attUserModel.Country);
        holder.advTextView.setText(attUserModel.AdvantageService);
        // For example, ContactName Li and EName Lee give "Li (Lee)". A null part shows as the text
        // null.
        String userName = attUserModel.ContactName + " (" + attUserModel.EName + ")";
        holder.userTextView.setText(userName);

        //头像
        holder.userImg.loadAvatar(attUserModel.HeadPortraits);

        //赋值到标签列表
        List<IconImgModel> iconImgList = new ArrayList<>();
        // A fresh icon adapter is made on every bind. It is handed the still-empty list, which the
        // loop below fills.
        final IconImgAdapter adapter = new IconImgAdapter(mContext, iconImgList);
        holder.iconRecyclerView.setAdapter(adapter);
        //横向的网格
        GridLayoutManager layoutManager = new GridLayoutManager(mContext,1);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        holder.iconRecyclerView.setLayoutManager(layoutManager);

        // CompanyIcons must be non-null here. An empty array skips the loop and leaves the strip
        // empty.
        if (attUserModel.CompanyIcons.length()>0) {

            for (int j = 0; j < attUserModel.CompanyIcons.length(); j++) {

                JSONObject icon = null;
                // An entry that is not an object, or lacks IconTypeId or IconImg, is skipped with
                // a printed stack trace. The other entries are still added.
                try {
                    icon = attUserModel.CompanyIcons.getJSONObject(j);
                    IconImgModel iconImgModel = new IconImgModel();
                    //标签id
                    iconImgModel.IconTypeId = icon.getString("IconTypeId");
                    iconImgModel.IconImg = icon.getString("IconImg");
                    iconImgList.add(iconImgModel);

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            // Needed because the adapter got the list before it was filled, so it must be told the
            // items changed.
            adapter.notifyDataSetChanged();
        }

        holder.attComLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //跳转到个人详情页
                Intent intent = new Intent(mContext, PersonInfoActivity.class);
                intent.putExtra("userName", attUserModel.UserName);
                // The detail screen gets the model's UserName and the fixed value "0" under
                // addFrirnd.
                intent.putExtra("addFrirnd", "0");
                mContext.startActivity(intent);
            }
        });

        holder.reserveImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tap is ignored when no listener is set. The position passed is the one this
                // row was bound with.
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(position);
                }
            }
        });

    }

    /**
     * Looks up each child view once per inflated row so that binding only sets values.
     */
    class AttendeesViewHolder extends RecyclerView.ViewHolder{

        private TextView comNameTextView;
        private TextView countryTextView;
        private TextView advTextView;
        private TextView userTextView;
        private HeadImageView userImg;
        private RelativeLayout attComLayout;
        private ImageView reserveImg;
        private RecyclerView iconRecyclerView;

        public AttendeesViewHolder(@NonNull View itemView) {
            super(itemView);
            comNameTextView =  itemView.findViewById(R.id.comNameTextView);
            countryTextView =  itemView.findViewById(R.id.countryTextView);
            advTextView =  itemView.findViewById(R.id.advTextView);
            userTextView =  itemView.findViewById(R.id.userTextView);
            userImg =  itemView.findViewById(R.id.userImg);
            attComLayout =  itemView.findViewById(R.id.attComLayout);
            reserveImg =  itemView.findViewById(R.id.reserveImg);
            // The icon strip uses the agIconsRecyclerView id in item_attuser.
            iconRecyclerView =  itemView.findViewById(R.id.agIconsRecyclerView);

        }
    }

    // 定义一个 listener 接口
    public interface ItemClickListener {
        void onItemClick(int position);
    }
}
