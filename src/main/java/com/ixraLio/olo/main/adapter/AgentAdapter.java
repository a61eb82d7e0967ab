/*
 * Binds each CompanyInfo of the caller's list to an item_agent row and opens AgentDetailActivity
 * on a tap. onCreateViewHolder inflates the row, and the holder looks up its views once.
 * onBindViewHolder reads the language preference on every bind and picks the Chinese or English
 * fields. It then loads or resets the logo and flag through Glide, toggles the badges from
 * UserType, and rebuilds the horizontal icon strip from the Icons JSON array. The list is held,
 * not copied, so any change to it needs a notify on this adapter before rows show it.
 */
package com.ixraLio.olo.main.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.ixraLio.olo.R;
import com.ixraLio.olo.main.activity.AgentDetailActivity;
import com.ixraLio.uikit.common.util.PreferenceUtil;
import com.ixraLio.uikit.utils.entity.CompanyInfo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The agent list's companies: logo, name, flag with country and city, the icon strip and the
 * membership badge, in Chinese when user_language is "zh". A tap opens the company's detail.
 */
public class AgentAdapter extends RecyclerView.Adapter<AgentAdapter.AgentViewHolder> {

    /**
     * Used to load images with Glide, to build the icon strip's layout manager and adapter, and to
     * start the detail screen.
     */
    private Context mContext;
    // The caller's list itself: it is cleared and appended, then this adapter is notified
    private List<CompanyInfo> mList;

    public AgentAdapter(Context context, List<CompanyInfo> list) {
        this.mContext = context;
        this.mList = list;
    }

    @Override
    public AgentViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_agent, parent, false);
        return new AgentViewHolder(view);
    }

    @Override
    public void onBindViewHolder(AgentViewHolder holder, int position) {
        final CompanyInfo info = mList.get(position);
        // The preference is read again on each bind, with "zh" as the default when it was never
        // set, so a language change shows on rows as they are rebound.
        boolean zh = "zh".equals(PreferenceUtil.getString("user_language", "zh"));
        holder.tvCompany.setText(zh ? info.ComName_CN : info.ComName);
        String country = zh ? info.Country_CN : info.Country;
        String city = zh ? info.City_CN : info.City;
        // Country "China" with city "Shanghai" gives "China · Shanghai"; an empty or null city
        // leaves just "China".
        holder.tvCountry.setText(TextUtils.isEmpty(city) ? country : country + " · " + city);

        // Only a URL is loaded; an empty or "null" address keeps the placeholder
        if (info.ComLogo != null && info.ComLogo.length() > 10) {
            RequestOptions options = new RequestOptions()
                    .fitCenter()
                    .placeholder(R.drawable.icon_company_logo)
                    .error(R.drawable.icon_company_logo);
            Glide.with(mContext).asBitmap().load(info.ComLogo).apply(options).into(holder.ivLogo);
        } else {
            // Rows are recycled, so without this reset a company with no logo would keep the
            // previous row's logo.
            holder.ivLogo.setImageResource(R.drawable.icon_company_logo);
        }
        // The flag uses the same test as the logo: only an address longer than 10 characters is
        // loaded.
        if (info.Country_nationalFlag != null && info.Country_nationalFlag.length() > 10) {
            RequestOptions options = new RequestOptions()
                    .centerCrop()
                    .placeholder(R.drawable.background_tab)
                    .error(R.drawable.background_tab);
            Glide.with(mContext).asBitmap().load(info.Country_nationalFlag).apply(options).into(holder.ivFlag);
        } else {
            // Clearing the flag keeps a recycled row from showing another company's country flag.
            holder.ivFlag.setImageDrawable(null);
        }

        // UserType "1" or "3" shows the member badge, "4" the other one
        holder.ivJoin1.setVisibility("1".equals(info.UserType) || "3".equals(info.UserType) ? View.VISIBLE : View.GONE);
        // Any other UserType hides both badges, and no single value shows both.
        holder.ivJoin4.setVisibility("4".equals(info.UserType) ? View.VISIBLE : View.GONE);

        // A new list is built on every bind from the raw JSON array.
        List<IconImgModel> iconImgList = new ArrayList<>();
        if (info.Icons != null) {
            for (int i = 0; i < info.Icons.length(); i++) {
                // An element that is not a JSON object is skipped after its stack trace is
                // printed, and the loop goes on with the rest; missing keys read as "".
                try {
                    JSONObject icon = info.Icons.getJSONObject(i);
                    IconImgModel model = new IconImgModel();
                    model.IconTypeId = icon.optString("IconTypeId");
                    model.IconImg = icon.optString("IconImg");
                    iconImgList.add(model);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        // A new layout manager and adapter replace whatever strip the recycled row had before.
        holder.rvIcons.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
        holder.rvIcons.setAdapter(new IconImgAdapter(mContext, iconImgList));
        // The strip is hidden when nothing was parsed, including when Icons is null.
        holder.rvIcons.setVisibility(iconImgList.isEmpty() ? View.GONE : View.VISIBLE);

        // The listener captures the final info, so a tap opens the company that was bound to the
        // row at that time.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, AgentDetailActivity.class);
                // The detail screen reads the company's Id under the "companyId" extra.
                intent.putExtra("companyId", info.Id);
                mContext.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty instead of throwing.
        return mList == null ? 0 : mList.size();
    }

    /**
     * Holds the row's views so that each bind does not search the layout again.
     */
    static class AgentViewHolder extends RecyclerView.ViewHolder {
        ImageView ivLogo;
        TextView tvCompany;
        ImageView ivFlag;
        TextView tvCountry;
        RecyclerView rvIcons;
        ImageView ivJoin1;
        ImageView ivJoin4;

        AgentViewHolder(View itemView) {
            super(itemView);
            ivLogo = itemView.findViewById(R.id.iv_image);
            tvCompany = itemView.findViewById(R.id.tv_company);
            ivFlag = itemView.findViewById(R.id.iv_country);
            tvCountry = itemView.findViewById(R.id.tv_country);
            rvIcons = itemView.findViewById(R.id.rv_icons);
            ivJoin1 = itemView.findViewById(R.id.iv_start_join_1);
            ivJoin4 = itemView.findViewById(R.id.iv_start_join_4);
        }
    }
}
