/*
 * Binds ContactInfo messages to cards. Each entry's content is a JSON object:
 * SendDetailedMsgTitle, SendDetailedMsgPromptTitle and SendDetailedMsgContent fill the texts, and
 * SendDetailedMsgType chooses the card style. Every bind first resets the style views to their
 * default look and then applies the type's changes, so a recycled card does not carry another
 * message's style. Type 2 adds a link that opens InboxList from the adapter's context.
 */
package com.ixraLio.olo.main.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.ActivityUtils;
import com.ixraLio.olo.R;
import com.ixraLio.olo.main.inbox.InboxList;
import com.ixraLio.olo.main.newfragment.ContactInfo;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class MyAdapter extends RecyclerView.Adapter<MyAdapter.ContactViewHolder> {
    private LayoutInflater mInflater;
    /**
     * Held by reference as passed in, and read directly by getItemCount and onBindViewHolder.
     */
    private List<ContactInfo> contactInfoList;
    private Context mContext;

    public MyAdapter(Context context, List<ContactInfo> contactInfos) {
        mContext = context;
        contactInfoList = contactInfos;
    }

    @Override
    public MyAdapter.ContactViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.card_item, viewGroup,
                false);
        return new ContactViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyAdapter.ContactViewHolder viewHolder, int i) {
        ContactInfo contactInfo = contactInfoList.get(i);
        SimpleDateFormat sdf = new SimpleDateFormat("MM/dd HH:mm");// 设置日期格式
        // The timestamp is taken as milliseconds since the epoch and formatted in the device's
        // default time zone; for example, 0 formats as 01/01 00:00 in UTC.
        long timestamp = new Long(contactInfo.getTimestamp());
        String time = sdf.format(new Date(timestamp));

        String messageStr = contactInfo.getContent();
        // The content must parse as a JSON object. A key that is absent yields null, and
        // setText(null) leaves that view empty.
        String sendDetailedMsgTitle = JSON.parseObject(messageStr).getString("SendDetailedMsgTitle");
        String sendDetailedMsgPromptTitle = JSON.parseObject(messageStr).getString("SendDetailedMsgPromptTitle");
        String sendDetailedMsgContent = JSON.parseObject(messageStr).getString("SendDetailedMsgContent");
        String sendDetailedMsgType = JSON.parseObject(messageStr).getString("SendDetailedMsgType");
        // SendDetailedMsgType==0、1、4、5  提醒；
        // SendDetailedMsgType==2  跳转到消息中心
        // SendDetailedMsgType==3  无操作
        viewHolder.item_lineView.setVisibility(View.INVISIBLE);
        // A recycled card drops the label, its click, the icon and the alignment a type set.
        viewHolder.item_descripLabel.setText("");
        viewHolder.item_descripLabel.setOnClickListener(null);
        viewHolder.item_titleImage.setImageResource(R.drawable.reminder);
        viewHolder.item_tv.setTextAlignment(View.TEXT_ALIGNMENT_GRAVITY);

        // A null or empty type, or any value outside 0 to 5, keeps the defaults set just above.
        if (sendDetailedMsgType != null && sendDetailedMsgType.length() != 0) {
            // Type 2 shows an Inbox link with a click handler and makes the divider line visible.
            if (sendDetailedMsgType.equals("2")) {
                viewHolder.item_descripLabel.setText("Go to Inbox");
                // 点击事件
                viewHolder.item_descripLabel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // ActivityUtils.startActivity receives an Intent built from mContext, the
                        // context given to the constructor.
                        ActivityUtils.startActivity(new Intent(mContext, InboxList.class));
                    }
                });
                viewHolder.item_lineView.setVisibility(View.VISIBLE);
            }
            // Type 3 shows a fixed reminder text, the divider, a clock icon and centered content.
            if (sendDetailedMsgType.equals("3")) {
                viewHolder.item_descripLabel.setText("Don't be late, thanks for cooperation");
                viewHolder.item_lineView.setVisibility(View.VISIBLE);
                viewHolder.item_titleImage.setImageResource(R.drawable.clock);
                viewHolder.item_tv.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
            }
            // Types 0, 1, 4 and 5 keep the reminder icon, set the prompt title to 11 sp and center
            // the content.
            if (sendDetailedMsgType.equals("0") || sendDetailedMsgType.equals("1") || sendDetailedMsgType.equals("4") || sendDetailedMsgType.equals("5")) {
                viewHolder.item_titleImage.setImageResource(R.drawable.reminder);
                viewHolder.promptTitle.setTextSize(11);
                viewHolder.item_tv.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
            }
        }

        if (sendDetailedMsgContent != null && sendDetailedMsgContent.length() != 0) {
            // Each "@@@" becomes a line break; for example, "Arrive at 9@@@Bring ID" shows as two
            // lines.
            sendDetailedMsgContent = sendDetailedMsgContent.replace("@@@", "\n");
        }

        viewHolder.item_time.setText(time);
        viewHolder.promptTitle.setText(sendDetailedMsgPromptTitle);
        // Fake bold makes the paint draw the text bolder without needing a bold typeface.
        viewHolder.promptTitle.getPaint().setFakeBoldText(true);
        viewHolder.item_contentTtitle.setText(sendDetailedMsgTitle);
        viewHolder.item_contentTtitle.getPaint().setFakeBoldText(true);
        viewHolder.item_tv.setText(sendDetailedMsgContent);
    }

    @Override
    public int getItemCount() {
        return contactInfoList.size();
    }

    /**
     * Looks up each card view once, when the holder is created, so every later bind reuses those
     * references.
     */
    class ContactViewHolder extends RecyclerView.ViewHolder {
        private CardView item_cardview;
        private TextView item_tv;
        private TextView item_time;
        private TextView promptTitle;
        private TextView item_descripLabel;
        private TextView item_contentTtitle;
        private ImageView item_titleImage;
        private View item_lineView;

        public ContactViewHolder(View itemView) {
            super(itemView);
            item_cardview = itemView.findViewById(R.id.item_cardview);
            item_tv = itemView.findViewById(R.id.item_tv);
            item_time = itemView.findViewById(R.id.item_time);
            promptTitle = itemView.findViewById(R.id.promptTitle);
            item_descripLabel = itemView.findViewById(R.id.item_descripLabel);
            item_contentTtitle = itemView.findViewById(R.id.item_contentTtitle);
            item_titleImage = itemView.findViewById(R.id.iv_image);
            item_lineView = itemView.findViewById(R.id.item_line);
        }
    }
}
