/*
 * Shows the stored push messages that are addressed to the logged-in account as a vertical list.
 * Rows come from a JSON array kept in the "pushMessageSP" preferences under "pushMessageArray",
 * and initInfo turns each entry into a ContactInfo in mList, the list the adapter also reads.
 * Opening the screen or receiving a notification also sets the "pushMessageUnread" flag to false.
 * The observer is registered in onCreate and removed in onDestroy. While registered, each custom
 * notification reloads the whole list and scrolls to the last row. The clear button empties both
 * the stored array and the list.
 */
package com.ixraLio.olo.main.newfragment;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.ixraLio.olo.R;
import com.ixraLio.olo.main.adapter.MyAdapter;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.model.CustomNotification;

import java.util.ArrayList;
import java.util.List;

public class MessageReminderActivity  extends AppCompatActivity {
    /**
     * The adapter is built on this same instance, so the list is cleared and refilled in place and
     * then followed by notifyDataSetChanged, never replaced.
     */
    List<ContactInfo> mList = new ArrayList<ContactInfo>(); //存列表的

    private MyAdapter adapter;

    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView( R.layout.message_reminder_activity);
        ActionBar actionBar = getSupportActionBar();

        if (actionBar != null) {
            actionBar.setDisplayShowCustomEnabled(true);
            //设置自定义的布局：actionbar_layout.xml
            actionBar.setCustomView(LayoutInflater.from(this).inflate(R.layout.actionbar_layout, null));
            ((TextView) findViewById(R.id.title)).setText("Message");
            // right_imbt lives inside the custom action bar view, so it can only be found after
            // setCustomView; without an action bar the clear button is never wired.
            ImageButton clearButton = this.findViewById(R.id.right_imbt);
            clearButton.setBackgroundResource(R.drawable.icon_delete_normal);
            clearButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Stores an empty JSON array under the key that initInfo reads, so the reload
                    // that follows yields no rows.
                    SharedPreferences sp = getSharedPreferences("pushMessageSP", Context.MODE_PRIVATE);
                    JSONArray infoArray =new JSONArray();
                    sp.edit().putString("pushMessageArray", infoArray.toString()).apply();
                    sp.edit().commit();
                    // initInfo only appends, so the list must be emptied first or every row would
                    // appear twice.
                    mList.clear();
                    initInfo();
                    // A click is dispatched only after onCreate has returned, by which time
                    // adapter has been assigned.
                    adapter.notifyDataSetChanged();
                }
            });

        }

        //注册监听
        registerCustomMessageObservers(true);

        RecyclerView cardList = findViewById(R.id.card_list);
        //不可改变RecyclerView大小
        cardList.setHasFixedSize(true);
        //使用线性布局方式
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        cardList.setLayoutManager(layoutManager);

        // Fills mList before the adapter is built, so the first layout already has the rows.
        initInfo();

        //设置Adapter
        adapter = new MyAdapter(this, mList);
        cardList.setAdapter(adapter);

        // Targets the last stored entry, for example position 4 when there are 5 rows, and only
        // when there is more than one row.
        if (adapter.getItemCount()>1){
            cardList.smoothScrollToPosition(adapter.getItemCount()-1);
        }

    }

    //初始化数据
    public void initInfo(){
        // When the key is absent the default "[]" parses to an empty array and the loop adds
        // nothing. Rows are appended without clearing, so callers must clear mList first.
        SharedPreferences sp = getSharedPreferences("pushMessageSP", Context.MODE_PRIVATE);
        String storagePushMessage=sp.getString("pushMessageArray","[]");
        JSONArray infoArray=JSON.parseArray(storagePushMessage);

        // Loading the list counts as reading the messages, so the unread flag is reset.
        sp.edit().putBoolean("pushMessageUnread", false ).apply();
        sp.edit().commit();

        for (int i = 0; i < infoArray.size(); i++) {
            String sender = infoArray.getJSONObject(i).getString("sender");
            String receiver = infoArray.getJSONObject(i).getString("receiver");
            String time = infoArray.getJSONObject(i).getString("timestamp");
            String content = infoArray.getJSONObject(i).getString("content");
            // Entries for other receivers stay in storage but are not shown; with 3 stored
            // entries, 1 of them for another account, the list gets 2 rows.
            if (NIMClient.getCurrentAccount().equals(receiver)){
                mList.add(new ContactInfo(sender, receiver,time, content, R.drawable.nim_admin_icon));
            }
        }
    }

    public void btnBackClick(View v){
        finish();
    }

    @Override
    public void onDestroy() {
        // Unregistering stops the observer from touching mList and the views after the activity is
        // gone.
        registerCustomMessageObservers(false);
        super.onDestroy();
    }

    /**
     * 自定义通知监听
     */
    Observer<CustomNotification> customNotificationObserver = new Observer<CustomNotification>() {
        @Override
        public void onEvent(CustomNotification notification) {
            // Reacts to every custom notification the same way, rebuilding the list from storage
            // rather than from the notification's payload.
            SharedPreferences sp = getSharedPreferences("pushMessageSP", Context.MODE_PRIVATE);
            sp.edit().putBoolean("pushMessageUnread", false ).apply();
            sp.edit().commit();
            mList.clear();
            initInfo();
            adapter.notifyDataSetChanged();
            RecyclerView cardList = findViewById(R.id.card_list);
            // As in onCreate, an empty list has no last row to scroll to.
            if (adapter.getItemCount()>0) {
                cardList.smoothScrollToPosition(adapter.getItemCount()-1);
            }
        }
    };

    private void registerCustomMessageObservers(boolean register) {
        // true adds and false removes the observer; removal matches the same field instance that
        // was passed when adding.
        NIMClient.getService(MsgServiceObserve.class).observeCustomNotification(customNotificationObserver, register);
    }
}
