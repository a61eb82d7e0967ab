/*
 * Binds InboxListModel rows to one of three row layouts: open received rows, open sent rows, and
 * rows with a non-zero Status. Taps on a row's controls go to one ItemClickListener as an ItemType
 * plus the row position, and that listener does the actual work. The adapter reads the list
 * reference it was given, so whoever changes that list must call notifyDataSetChanged.
 */
package com.ixraLio.olo.main.inbox;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixraLio.olo.R;
import com.ixraLio.uikit.common.ui.imageview.HeadImageView;

import java.util.List;

public class InboxListAdapter extends RecyclerView.Adapter<InboxListAdapter.InboxListViewHolder> {
    private List<InboxListModel> mData;
    private Context mContext;
    /**
     * View-type codes returned by getItemViewType and used by onCreateViewHolder to choose the
     * layout.
     */
    private static final int Item_inbox = 100;
    private static final int Item_outbox = 101;
    private static final int Item_disabled = 102;

    /**
     * Tells the listener which control on a row was tapped.
     */
    public enum ItemType {
        ItemChat,
        ItemAgree,
        ItemDelete,
        ItemDetail
    }


    public void setItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public interface ItemClickListener {
        /**
         * position is the adapter position of the clicked row.
         */
        void onItemClick(ItemType type, int position);
    }

    /**
     * May stay null; every click handler checks it before calling.
     */
    private ItemClickListener itemClickListener;

    // 构造函数，初始化数据
    public InboxListAdapter(Context context,List<InboxListModel> data) {
        // Stores the caller's list reference, so rows the caller adds or clears are the rows this
        // adapter shows.
        mData = data;
        mContext = context;
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows.
        return mData == null ? 0 : mData.size();
    }

    @Override
    public int getItemViewType(int position) {
        InboxListModel data = mData.get(position);
        // Status is checked first, and any non-zero Status gives the disabled layout whatever
        // segType is; for example, Status 0 with segType 1 gives Item_outbox (101), while Status 2
        // gives Item_disabled (102).
        if(data.Status==0)
        {
            if(data.segType==0) { // segType == 0 表示接收到的 1表示发送
                return Item_inbox;
            } else {
                return Item_outbox;
            }
        }
        else {
            return Item_disabled;
        }
    }

    class InboxListViewHolder extends RecyclerView.ViewHolder {

        private TextView timeTextView;
        private TextView companyTextView;
        private TextView contactNameTextView;
        private TextView countryTextView;
        private TextView advTextView;
        private ImageView newflagImg;
        private ImageView sendmessage;

        private LinearLayout detail;

        private HeadImageView headImg;

        private LinearLayout deleteBtn;

        private LinearLayout agreeBtn;

        /**
         * Looks up every child view once per holder, with the same lookups for all three layouts.
         */
        public InboxListViewHolder(View itemView) {
            super(itemView);
            timeTextView = itemView.findViewById(R.id.time);
            companyTextView = itemView.findViewById(R.id.company);
            contactNameTextView = itemView.findViewById(R.id.ContactName);
            countryTextView = itemView.findViewById(R.id.country);
            advTextView = itemView.findViewById(R.id.AdvantageTypeStr);
            newflagImg = itemView.findViewById(R.id.newflagImg);
            sendmessage = itemView.findViewById(R.id.sendmessage);
            headImg = itemView.findViewById(R.id.inboxListHeadImg);
            deleteBtn = itemView.findViewById(R.id.Delete);
            agreeBtn = itemView.findViewById(R.id.agreeBtn);
            detail = itemView.findViewById(R.id.inboxdetail);
        }
    }

    @Override
    public InboxListViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        // viewType is one of the three codes from getItemViewType; any other value falls through
        // to the disabled layout.
        if (viewType == Item_inbox) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_inbox, parent, false);
        } else if (viewType == Item_outbox){
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_outbox, parent, false);
        }
        else {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_disabledbox, parent, false);
        }
        return new InboxListViewHolder(view);
    }

    @Override
    public void onBindViewHolder(InboxListViewHolder holder, int position) {
        // Text is set for every view type; for example, ContactName and Position show as "name
        // (position)", and Country and City are joined by a middle dot.
        InboxListModel data = mData.get(position);
        holder.timeTextView.setText(data.Time);
        holder.companyTextView.setText(data.ComName);
        holder.contactNameTextView.setText(data.ContactName + " (" + data.Position + ")");
        holder.countryTextView.setText(data.Country + " · " + data.City);
        holder.advTextView.setText(data.AdvantageTypeStr);
        // Only received rows get the new flag and all four actions; sent rows get chat and detail
        // only, and disabled rows get no click listeners.
        if (getItemViewType(position) == Item_inbox) {
            // The new flag is hidden when IsRead is 1 and shown otherwise, also on a reused row.
            if(data.IsRead==1) {
                holder.newflagImg.setVisibility(View.INVISIBLE);
            } else {
                holder.newflagImg.setVisibility(View.VISIBLE);
            }

            // Each listener captures the position this row was bound with, and that value is what
            // reaches ItemClickListener.
            holder.sendmessage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    if (itemClickListener != null) {
                        itemClickListener.onItemClick(ItemType.ItemChat,position);
                    }

                }
            });

            holder.deleteBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (itemClickListener != null) {
                        itemClickListener.onItemClick(ItemType.ItemDelete,position);
                    }
                }
            });
            holder.agreeBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (itemClickListener != null) {
                        itemClickListener.onItemClick(ItemType.ItemAgree,position);
                    }
                }
            });
            holder.detail.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (itemClickListener != null) {
                        itemClickListener.onItemClick(ItemType.ItemDetail,position);
                    }
                }
            });
        }
        else if(getItemViewType(position) == Item_outbox) {
            holder.sendmessage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (itemClickListener != null) {
                        itemClickListener.onItemClick(ItemType.ItemChat,position);
                    }
                }
            });
            holder.detail.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (itemClickListener != null) {
                        itemClickListener.onItemClick(ItemType.ItemDetail,position);
                    }
                }
            });
        }

        // The avatar is loaded from HeadPortraitUrl for every view type.
        holder.headImg.loadAvatar(data.HeadPortraitUrl);

    }

    @Override
    public long getItemId(int position) {
        // Uses the position itself as the item id.
        return position;
    }
}
