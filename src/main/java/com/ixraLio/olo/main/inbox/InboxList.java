/*
 * Shows a paged list of meeting reservations in two tabs, received (index 0) and sent (index 1),
 * and lets the user chat about, delete, agree to or open a received one. getBoxList posts a page
 * request, and httpCallback appends the parsed rows to inboxInfoList, which the adapter shares by
 * reference, then asks handler to refresh the view. Every reload first resets pageIndex to 1 and
 * clears that list, because replies append rather than replace. Agreeing takes two requests: a
 * check call, whose reply code decides whether to agree at once, confirm first or only show a
 * message, and then the agree call. Ids of unread received rows gather in ReadData and are
 * reported in one request when the screen stops.
 */
package com.ixraLio.olo.main.inbox;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixraLio.olo.R;
import com.ixraLio.olo.main.bookorder.BookListActivity;
import com.ixraLio.olo.session.SessionHelper;
import com.ixraLio.uikit.utils.HttpUtils;
import com.ixraLio.uikit.utils.ToastUtil;
import com.dld.view.SegmentedControlItem;
import com.dld.view.SegmentedControlView;
import com.scwang.smartrefresh.header.MaterialHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;
import com.scwang.smartrefresh.layout.footer.BallPulseFooter;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Serves as the HTTP callback for every request it sends and as the click listener for the
 * adapter's rows, so both server replies and row taps come back into this one object.
 */
public class InboxList extends AppCompatActivity implements HttpUtils.HttpCallbackListener,InboxListAdapter.ItemClickListener {
    private SegmentedControlView segmentView;
    private RecyclerView inBoxListRecyclerView;
    private InboxListAdapter mAdapter;
    private List<InboxListModel> inboxInfoList;
    private Context mContext;
    private RefreshLayout refreshLayout;
    /**
     * Set from PageHelper.PageTotal on each list reply and compared with the number of loaded
     * rows, so it acts as a total row count rather than a page count; it is also echoed back in
     * each list request.
     */
    private int pageTotal=0;
    /**
     * 1-based number of the page asked for next; reset to 1 whenever the list is reloaded from the
     * start.
     */
    private int pageIndex =1;
    private int pageSize =10;
    private String scheduleId;
    //选择的segIndex
    private int selectIndex = 0;
    /**
     * Server MSG text from the last check or agree reply, shown by handler cases 3 and 4.
     */
    private String CheckMessage;
    private int positionNow;

    /**
     * A Handler built with no Looper runs on the thread that created it, here the activity's main
     * thread, so httpCallback posts view work here by code: 1 refreshes rows, 2 agrees without
     * asking, 3 asks with CheckMessage and then agrees, 4 only shows CheckMessage, 5 reports
     * success and reloads.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    mAdapter.notifyDataSetChanged();
                    break;
                case 2:
                    // Case 2 follows a 200 check reply and agrees to whatever id ReservationId
                    // holds at that moment, which is the id Check stored unless another Delete,
                    // Check or Agree call ran in between.
                    Agree(ReservationId);
                    break;
                case 3:
                    new AlertDialog.Builder(mContext)
                            .setTitle("Confirm")
                            .setMessage(CheckMessage)
                            .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    Agree(ReservationId);
                                }
                            })
                            .setNegativeButton("No", null)
                            .show(); // 显示对话框
                    break;
                case 4:
                    new AlertDialog.Builder(mContext)
                            .setTitle("Message")
                            .setMessage(CheckMessage)
                            .setNegativeButton("Close", null)
                            .show(); // 显示对话框
                    break;

                case 5:
                    new AlertDialog.Builder(mContext)
                            .setTitle("Message")
                            .setMessage("Agreed")
                            .setNegativeButton("Close", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    pageIndex =1;
                                    // The reload runs only when rows are loaded; with an empty
                                    // list, closing the dialog changes nothing on screen.
                                    if (!inboxInfoList.isEmpty()) {
                                        inboxInfoList.clear();
                                        mAdapter.notifyDataSetChanged();
                                        pageIndex = 1;
                                        getBoxList();
                                    }
                                }
                            })
                            .show(); // 显示对话框
                    break;
            }
        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_inbox_list);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayShowCustomEnabled(true);
            actionBar.setCustomView(LayoutInflater.from(this).inflate(R.layout.actionbar_layout,null));
            TextView title = findViewById(R.id.title);
            title.setText("Mailbox");
            ImageButton right = findViewById(R.id.right_imbt);
            right.setBackgroundResource(R.drawable.wdyyd);
            // The right bar button opens the booking list and finishes this screen, so going back
            // from there does not return here.
            right.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(InboxList.this, BookListActivity.class);
                    startActivity(intent);
                    finish();
                }
            });
        }
        // Dialogs and toasts built later in this class use mContext.
        mContext=this;
        scheduleId="";
        segmentView = findViewById(R.id.inboxSegView);
        //填充数据
        List<SegmentedControlItem> segmentedControlItemList = new ArrayList<>();
        segmentedControlItemList.add(new SegmentedControlItem("Inbox"));
        segmentedControlItemList.add(new SegmentedControlItem("Sentbox"));
        segmentView.addItems(segmentedControlItemList);

        // 分类改变
        segmentView.setOnSegItemClickListener(new SegmentedControlView.OnSegItemClickListener() {
            @Override
            public void onItemClick(SegmentedControlItem item, int index) {
                // Switching tabs restarts paging at page 1 and empties the shared list before
                // loading, because each list reply appends its rows.
                selectIndex = index;
                pageIndex =1;
                inboxInfoList.clear();
                mAdapter.notifyDataSetChanged();
                getBoxList();
            }
        });

        // The list must exist before the adapter below is built, since the adapter keeps this same
        // reference; the tab listener above reads it only when a tab is tapped.
        inboxInfoList =new ArrayList<>();
        inBoxListRecyclerView = findViewById(R.id.inBoxList);
        // 创建 RecyclerView 的布局管理器
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(this);
        inBoxListRecyclerView.setLayoutManager(layoutManager);
        // 实例化 Adapter 并将数据传入
        mAdapter = new InboxListAdapter(mContext,inboxInfoList);
        mAdapter.setItemClickListener(this);
        // 将 Adapter 设置给 RecyclerView
        inBoxListRecyclerView.setAdapter(mAdapter);
        // Loads the first page of the received tab, because selectIndex starts at 0.
        getBoxList();

        refreshLayout = findViewById(R.id.inboxRefreshLayout);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                pageIndex =1;
                if (!inboxInfoList.isEmpty()) {
                    inboxInfoList.clear();
                    mAdapter.notifyDataSetChanged();
                }
                getBoxList();
                // The refresh spinner closes after 200 ms whether or not the reply has arrived.
                InboxList.this.refreshLayout.finishRefresh(200);
            }
        });

        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                int num =inboxInfoList.size();
                // Another page is requested only while fewer rows are loaded than pageTotal; for
                // example, pageTotal 23 with 20 rows loaded moves pageIndex from 2 to 3, while 23
                // loaded rows sends nothing.
                if(num<pageTotal){
                    pageIndex =pageIndex +1;
                    getBoxList();
                }

                // The footer is closed in both branches, including when there are no more rows to
                // fetch.
                refreshlayout.finishLoadMore(200);
            }
        });

        //设置 Header
        refreshLayout.setRefreshHeader(new MaterialHeader(this).setShowBezierWave(true));
        //设置 Footer
        refreshLayout.setRefreshFooter(new BallPulseFooter(this).setSpinnerStyle(SpinnerStyle.Scale));
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Unread ids are reported only when the screen stops: the trailing comma is stripped, so
        // "12,15," becomes "12,15", the string is sent only from the received tab, and ReadData is
        // then reset to an empty string.
        if (ReadData != "") {
            if(ReadData.contains(",")&&ReadData.length()>1) {
                ReadData = ReadData.substring(0, ReadData.length() - 1);
                if (selectIndex == 0) {
                    ReadAll();
                }
            }
            ReadData = "";
        }

    }

    public void btnBackClick(View view){
        finish();
    }

    @Override
    public void onItemClick(InboxListAdapter.ItemType type, int position) {
        // position is the index captured when the row was bound and is used directly on
        // inboxInfoList, so it relies on the list being unchanged since that bind.
        InboxListModel inboxModel=inboxInfoList.get(position);
        switch (type) {
            case ItemChat:
                SessionHelper.startP2PSession(mContext, inboxModel.ContactUserName);
                break;
            case ItemDelete:
                new AlertDialog.Builder(mContext)
                        .setTitle("Confirm")
                        .setMessage("Confirm to delete this appointment?")
                        .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Delete clears and reloads the list when its reply comes back
                                // with code 200.
                                Delete(inboxModel.Id);
                            }
                        })
                        .setNegativeButton("No", null)
                        .show(); // 显示对话框
                break;
            case ItemAgree:
                new AlertDialog.Builder(mContext)
                        .setTitle("Confirm")
                        .setMessage("Confirm to agree?")
                        .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Agreeing starts with the check request; its reply decides in
                                // httpCallback whether to agree directly, confirm again or only
                                // show a message.
                                Check(inboxModel.Id,position);
                            }
                        })
                        .setNegativeButton("No", null)
                        .show(); // 显示对话框

                break;
            case ItemDetail:
                Intent intent = new Intent(mContext,InboxDetailActivity.class);
                // The detail screen receives the row's id, its tab (segType 0 received, 1 sent)
                // and its company id.
                intent.putExtra("id",inboxModel.Id);
                intent.putExtra("segType",inboxModel.segType);
                intent.putExtra("companyId",inboxModel.CompanyId);
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    //删除该预约
    public void Delete(int id){
        try {
            // ReservationId is shared with Check, Agree and Read, and the reply path reads it
            // later, so the most recent id sent is the one that counts.
            ReservationId = id;
            JSONObject obj = new JSONObject();
            obj.put("ReservationId", ReservationId);
            HttpUtils httpUtils = new HttpUtils();
            // The reply arrives in httpCallback tagged with this same path string, which is how
            // httpCallback chooses its case.
            httpUtils.sendServerHttpRequestByToken("/LOGS/OfflineMeetingApi/InBoxDelete", obj.toString(), this);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void Check(int id,int position){
        try {
            ReservationId = id;
            positionNow= position;
            JSONObject obj = new JSONObject();
            obj.put("ReservationId", ReservationId);
            HttpUtils httpUtils = new HttpUtils();
            // This call only checks; the agreement itself is the later InBoxAgree call made from
            // handler case 2 or 3.
            httpUtils.sendServerHttpRequestByToken("/LOGS/OfflineMeetingApi/InBoxAgreeCheck", obj.toString(), this);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    //同意该预约
    public void Agree(int id){
        try {
            ReservationId = id;
            JSONObject obj = new JSONObject();
            obj.put("ReservationId", ReservationId);
            HttpUtils httpUtils = new HttpUtils();
            // A 200 reply makes handler case 5 show the success dialog and reload the list.
            httpUtils.sendServerHttpRequestByToken("/LOGS/OfflineMeetingApi/InBoxAgree", obj.toString(), this);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    //获取信箱列表
    public void getBoxList() {
        try {
            JSONObject page = new JSONObject();
            // PageTotal echoes the last reply's value and stays 0 until the first list reply
            // arrives.
            page.put("PageIndex", pageIndex);
            page.put("PageSize", pageSize);
            page.put("PageTotal", pageTotal);


            JSONObject body = new JSONObject();
            body.put("PageInfo", page);

            HttpUtils httpUtils = new HttpUtils();

            // The tab chooses the endpoint; both replies share one parsing branch in httpCallback.
            if(selectIndex==1){ //sent box
                httpUtils.sendServerHttpRequestByToken("/LOGS/Reservation/SendBoxList", body.toString(), this);
            }
            else //inbox
            {
                httpUtils.sendServerHttpRequestByToken("/LOGS/OfflineMeetingApi/InBoxList", body.toString(), this);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Comma-terminated ids of unread received rows, for example "12,15,", appended as pages load
     * and sent by onStop.
     */
    private String ReadData = "";

    public void Read(){
        // Sends one InBoxRead request per comma-separated id; String.split drops trailing empty
        // strings, so a trailing comma adds no extra element.
        String[] ids = ReadData.split(",");
        for(int i=0; ids.length>i; i++){
            try {
                ReservationId = Integer.parseInt(ids[i]);

                JSONObject obj = new JSONObject();
                obj.put("ReservationId", ReservationId);
                HttpUtils httpUtils = new HttpUtils();
                httpUtils.sendServerHttpRequestByToken("/LOGS/OfflineMeetingApi/InBoxRead", obj.toString(), this);

            } catch (JSONException e) {
                e.printStackTrace(); // 处理异常
            }
        }
    }

    public void ReadAll(){
        try {
            JSONObject obj = new JSONObject();
            // The whole comma-separated id string goes out as a single text value under
            // ReservationId, unlike the integer sent by the other calls.
            obj.put("ReservationId", ReadData);
            HttpUtils httpUtils = new HttpUtils();
            httpUtils.sendServerHttpRequestByToken("/LOGS/OfflineMeetingApi/InBoxReadList", obj.toString(), this);

        } catch (JSONException e) {
            e.printStackTrace(); // 处理异常
        }
    }

    /**
     * Last reservation id sent by Delete, Check, Agree or Read; handler cases 2 and 3 agree to
     * this id.
     */
    private int ReservationId;
    @Override
    public void httpCallback(String url, JSONObject json) {
        try {
            // Only the code "200" counts as success; any other code goes to the else branch, where
            // only the check endpoint gives special codes their own handling.
            if ("200".equals(json.getString("Code"))) {
                switch (url) {
                    case "/LOGS/Reservation/SendBoxList":
                    case "/LOGS/OfflineMeetingApi/InBoxList":
                        JSONObject helper = json.getJSONObject("PageHelper");
                        // Every list reply overwrites pageTotal, so after a tab switch it holds
                        // the new tab's total once that tab's first page arrives.
                        pageTotal =helper.getInt("PageTotal");

                        JSONArray dataJsonArray = json.getJSONArray("ResultDataList");
                        for (int i = 0; i < dataJsonArray.length(); i++) {
                            JSONObject object = dataJsonArray.getJSONObject(i);
                            InboxListModel dataModel = new InboxListModel();

                            String Week = object.getString("WeekEN");
                            String Day = object.getString("DayEN");
                            String Month = object.getString("MonthEN");
                            String start_time = object.getString("TimeStart");
                            int IsRead = object.getInt("IsRead");
                            // Sent rows are always treated as read, so they never show the new
                            // flag and never add ids to ReadData.
                            if(selectIndex==1)
                            {
                                IsRead = 1;
                            }

                            // Displayed as TimeStart, a space, then WeekEN, DayEN and MonthEN
                            // joined with commas.
                            String time_text = start_time + " " + Week + "," + Day + "," + Month;

                            dataModel.Time =time_text;
                            dataModel.ComName = object.getString("ComName");
                            dataModel.ContactName = object.getString("ContactName");
                            dataModel.CompanyId = object.getString("CompanyId");
                            dataModel.Position = object.getString("Position");
                            dataModel.Country = object.getString("Country");
                            dataModel.City =object.getString("City");
                            dataModel.ContactUserName =object.getString("ContactUserName");
                            dataModel.HeadPortraitUrl = object.getString("HeadPortraitUrl");
                            dataModel.AdvantageTypeStr = object.getString("AdvantageTypeStr");
                            dataModel.IsRead = IsRead;
                            dataModel.segType = selectIndex;

                            // Each unread received row appends its id followed by a comma.
                            if(IsRead==0)
                                ReadData += object.getInt("Id") + ",";

                            dataModel.Id = object.getInt("Id");
                            dataModel.Status = object.getInt("Status");

                            inboxInfoList.add(dataModel);
                        }
                        // The rows are parsed in this callback, and only the view refresh goes
                        // through the handler.
                        handler.sendMessage(handler.obtainMessage(1));
                        break;
                    case "/LOGS/OfflineMeetingApi/InBoxAgree":
                        CheckMessage = json.getString("MSG");
                        handler.sendMessage(handler.obtainMessage(5));
                        break;
                    case "/LOGS/OfflineMeetingApi/InBoxAgreeCheck":
                        CheckMessage = json.getString("MSG");
                        // A 200 check reply leads straight to the agree request with no second
                        // prompt.
                        handler.sendMessage(handler.obtainMessage(2));
                        break;
                    case "/LOGS/OfflineMeetingApi/InBoxDelete":

                        // The list is cleared and reloaded from page 1 only when it has rows.
                        pageIndex = 1;
                        if (!inboxInfoList.isEmpty()) {
                            inboxInfoList.clear();
                            mAdapter.notifyDataSetChanged();
                            getBoxList();
                        }
                        break;
                    default:
                        break;
                }
            } else {
                // Failed replies from endpoints other than the check show the server's MSG as a
                // toast.
                if(url.equals("/LOGS/OfflineMeetingApi/InBoxAgreeCheck")) {
                    // Check code 300 asks the user to confirm with the server's MSG before
                    // agreeing, 700 only shows that MSG, and any other code shows it as a toast.
                    if("300".equals(json.getString("Code"))) {
                        CheckMessage = json.getString("MSG");
                        handler.sendMessage(handler.obtainMessage(3));
                    }
                    else if("700".equals(json.getString("Code"))) {
                        CheckMessage = json.getString("MSG");
                        handler.sendMessage(handler.obtainMessage(4));
                    }
                    else {
                        ToastUtil.showToast(mContext, json.getString("MSG"));
                    }
                }
                else
                    ToastUtil.showToast(this, json.getString("MSG"));
            }
        } catch (JSONException e) {
            // A reply missing an expected key stops parsing here; rows added before the failing
            // one stay in the list, but no refresh message is sent.
            e.printStackTrace();
        }
    }

}
