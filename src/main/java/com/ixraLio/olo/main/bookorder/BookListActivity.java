/*
 * Shows the user's booking time slots for one day and lets them lock, unlock, cancel, report or
 * fill a slot. Every request goes through HttpUtils with this activity as the callback.
 * httpCallback picks the action by the API path it receives, parses the slot list into
 * bookingOrderList and posts a message to handler, which updates the views. Each successful lock,
 * unlock, cancel or report, and each onResume, requests the list again for the current dateString,
 * so rows are reloaded rather than edited in place.
 */
package com.ixraLio.olo.main.bookorder;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixraLio.olo.R;
import com.ixraLio.olo.main.inbox.InboxList;
import com.ixraLio.uikit.utils.HttpUtils;
import com.dld.view.SegmentedControlItem;
import com.dld.view.SegmentedControlView;

import es.dmoral.toasty.Toasty;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BookListActivity extends AppCompatActivity implements HttpUtils.HttpCallbackListener , BookOrderAdapter.ItemClickListener {

    private RecyclerView bookingOrderRecyclerView;
    private List<BookOrderModel> bookingOrderList;
    private BookOrderAdapter bookAdapter;
    private Context mContext;
    /**
     * Dates from the last list response, index for index with dayENlist. A tapped segment's index
     * picks the date to request from here.
     */
    private List<String> daylist;
    private List<String> dayENlist;
    private SegmentedControlView segmentView;
    /**
     * Stays empty until a day segment is tapped, so the first load sends an empty date.
     */
    private String dateString = "";
    /**
     * Filled from ResultData on each list response. The handler shows or hides the tips bar from
     * it.
     */
    private String ReminderMessage = "";
    private int SystemStatus;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_booking_order);

        //设置ActionBar样式
        final ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayShowCustomEnabled(true);
            final LayoutInflater inflater = LayoutInflater.from(this);
            final View customView = inflater.inflate(R.layout.actionbar_layout, null);
            actionBar.setCustomView(customView);
            final TextView title =findViewById(R.id.title);
            // The title is fixed text, not a string resource.
            title.setText("One to One");
            final ImageButton btn = findViewById(R.id.right_imbt);
            btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(BookListActivity.this, InboxList.class);
                    startActivity(intent);
                    // Finishing here means Back from the inbox does not return to this list.
                    finish();
                }
            });
        }

        mContext = this;

        bookingOrderList = new ArrayList<>();
        daylist = new ArrayList<>();
        dayENlist = new ArrayList<>();

        bookingOrderRecyclerView = findViewById(R.id.bookOrderList);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        bookingOrderRecyclerView.setLayoutManager(layoutManager);
        // The adapter shares bookingOrderList, which httpCallback clears and refills in place, so
        // the new rows appear once the handler notifies.
        bookAdapter = new BookOrderAdapter(mContext, bookingOrderList);
        bookAdapter.setItemClickListener(this);
        bookingOrderRecyclerView.setAdapter(bookAdapter);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Reloads each time the screen becomes visible, for example after returning from
        // AttUserListActivity, keeping the chosen date.
        reservationListNew(dateString);
    }

    /**
     * 约单列表
     */
    public void reservationListNew(String date){

        try {

            JSONObject json = new JSONObject();
            // Only the first page of up to 48 slots is asked for, and PageTotal is sent empty.
            json.put("PageIndex",1);
            json.put("PageSize",48);
            json.put("PageTotal","");
            json.put("date",date);

            HttpUtils httpUtils = new HttpUtils();
            String apiName = "/LOGS/Reservation/ReservationListNew";
            // httpCallback tells responses apart by comparing flag with these same path strings,
            // so a path changed here must also change there.
            httpUtils.sendServerHttpRequestByToken(apiName,json.toString(),this);

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void btnBackClick(View v){
        finish();
    }

    // 实现 ItemClickListener 接口
    @Override
    public void onItemClick(BookOrderAdapter.ItemType type, int position) {
        // 获取被点击按钮的订单数据
        final BookOrderModel bookModel = bookingOrderList.get(position);
        switch (type){
            // Lock, unlock and cancel each ask for confirmation first. The request is sent only on
            // OK, and the neutral button just closes the dialog.
            case ItemLock:

                AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
                builder.setTitle(null);
                builder.setMessage(R.string.locktime);
                builder.setPositiveButton(R.string.ok,new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        reservationLock(bookModel.ScheduleId);
                    }
                });
                builder.setNeutralButton(R.string.cancel,null);
                builder.show();
                break;

            case ItemUnlock:

                AlertDialog.Builder unlockbuilder = new AlertDialog.Builder(mContext);
                unlockbuilder.setTitle(null);
                unlockbuilder.setMessage(R.string.unlocktime);
                unlockbuilder.setPositiveButton(R.string.ok,new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        reservationUnLock(bookModel.ScheduleId);
                    }
                });
                unlockbuilder.setNeutralButton(R.string.cancel,null);
                unlockbuilder.show();
                break;

            // Filling a free slot opens the attendee list for its ScheduleId, with no
            // confirmation.
            case ItemFree:
                Intent intent  = new Intent(this,AttUserListActivity.class);
                intent.putExtra("ScheduleId",bookModel.ScheduleId);
                startActivity(intent);
                break;

            case ItemMore:

                AlertDialog.Builder canbuilder = new AlertDialog.Builder(mContext);
                canbuilder.setTitle(null);
                canbuilder.setMessage(R.string.canceltime);
                canbuilder.setPositiveButton(R.string.ok,new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        // ReservationId is set only for slots whose HasReservation was 1. For
                        // other slots it is still null.
                        reservationCancel(bookModel.BookUserModel.ReservationId);
                    }
                });
                canbuilder.setNeutralButton(R.string.cancel,null);
                canbuilder.show();
                break;

            case ItemReport:
                // There is no break here, so control drops into default, which does nothing more.
                showAlertDialog(bookModel.BookUserModel.ReservationId);

            default:
                break;
        }
    }

    /**
     * 取消约单
     */
    public void reservationCancel(String reservationId){

        try {

            JSONObject json = new JSONObject();
            json.put("ReservationId",reservationId);

            HttpUtils httpUtils = new HttpUtils();
            String apiName = "/LOGS/Reservation/Cancel";
            httpUtils.sendServerHttpRequestByToken(apiName,json.toString(),this);

        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * 上锁
     */
    public void reservationLock(String scheduleId){

        try {

            JSONObject json = new JSONObject();
            json.put("ScheduleId",scheduleId);

            HttpUtils httpUtils = new HttpUtils();
            String apiName = "/LOGS/Reservation/Lock";
            httpUtils.sendServerHttpRequestByToken(apiName,json.toString(),this);

        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * 解锁
     */
    public void reservationUnLock(String scheduleId){

        try {

            JSONObject json = new JSONObject();
            json.put("ScheduleId",scheduleId);

            HttpUtils httpUtils = new HttpUtils();
            String apiName = "/LOGS/Reservation/UnLock";
            httpUtils.sendServerHttpRequestByToken(apiName,json.toString(),this);

        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    public void showAlertDialog(final String reservationId){

        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);

        builder.setTitle(null);
        builder.setMessage(R.string.whether_conference);
        builder.setPositiveButton(R.string.ok,new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                meetingBreakPromise(reservationId);
            }
        });
        builder.setNeutralButton(R.string.cancel,null);
        builder.show();
    }

    /**
     * 未成功约单举报
     */
    public void meetingBreakPromise(String reservationId){

        try {

            JSONObject json = new JSONObject();
            json.put("ReservationId",reservationId);

            HttpUtils httpUtils = new HttpUtils();
            // This uses a different API prefix from the other calls. httpCallback maps it to
            // updateStatus 1.
            String apiName = "/LOGS/OfflineMeetingApi/BreakPromise";
            httpUtils.sendServerHttpRequestByToken(apiName,json.toString(),this);

        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()){
            case android.R.id.home:
                finish();
                // Home closes the screen and returns false instead of reporting the item as
                // handled.
                return false;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void httpCallback(String flag, JSONObject jsonObject) {

        try {
            if ("200".equals(jsonObject.getString("Code"))) {

                // Stays -1 for an unknown flag. -1 matches no case in the second switch, so that
                // response is ignored.
                int updateStatus = -1;
                switch (flag){

                    case "/LOGS/Reservation/ReservationListNew":
                        updateStatus = 0;
                        break;

                    case "/LOGS/OfflineMeetingApi/BreakPromise" :
                        updateStatus = 1;
                        break;

                    case "/LOGS/Reservation/Lock":
                        updateStatus = 2;
                        break;

                    case "/LOGS/Reservation/UnLock":
                        updateStatus = 3;
                        break;

                    case "/LOGS/Reservation/Cancel":
                        updateStatus = 4;
                        break;
                    default:
                        break;
                }

                switch (updateStatus){

                    case 0:
                        //设置约单列表
                        final JSONArray reservationTimeDetails = jsonObject.getJSONObject("ResultData").
                                getJSONArray("ReservationTimeDetails");

                        //天列表
                        final JSONArray days = jsonObject.getJSONObject("ResultData").getJSONArray("Days");

                        // All three lists are emptied before refilling so that rows and days from
                        // the previous date do not remain.
                        bookingOrderList.clear();

                        daylist.clear();

                        dayENlist.clear();

                        for (int i =0; i < reservationTimeDetails.length(); i++){

                            JSONObject slot= reservationTimeDetails.getJSONObject(i);

                            final BookOrderModel bookingOrderModel = new BookOrderModel();

                            int hasReservation = slot.getInt("HasReservation");
                            bookingOrderModel.HasReservation = hasReservation;

                            bookingOrderModel.ReservationTime =slot.getString("ReservationTime");

                            bookingOrderModel.BreakPromiseStaus = slot.getInt("BreakPromiseStaus");

                            bookingOrderModel.TimeContent = slot.getString("TimeContent");
                            bookingOrderModel.ScheduleId = slot.getString("ScheduleId");
                            // The same top-level SystemStatus is copied into every row.
                            bookingOrderModel.SystemStatus = jsonObject.getJSONObject("ResultData").getInt("SystemStatus");

                            BookUserModel bookUserModel = new BookUserModel();
                            // Only reserved slots carry ReservationDetail. Other slots keep an
                            // empty BookUserModel whose fields are null.
                            if (hasReservation == 1) {

                                JSONObject reservationDetail  = slot.getJSONObject("ReservationDetail");

                                bookUserModel.CompanyName = reservationDetail.getString("CompanyName");
                                bookUserModel.ContactName = reservationDetail.getString("ContactName");
                                bookUserModel.Position = reservationDetail.getString("Position");
                                bookUserModel.Country = reservationDetail.getString("Country");
                                bookUserModel.TableArea = reservationDetail.getString("TableArea");
                                bookUserModel.TableType = reservationDetail.getString("TableType");
                                bookUserModel.TableNum = reservationDetail.getString("TableNum");
                                bookUserModel.AccountName = reservationDetail.getString("ContactUserName");
                                bookUserModel.ReservationId = reservationDetail.getString("ReservationId");
                            }

                            bookingOrderModel.BookUserModel = bookUserModel;

                            bookingOrderList.add(bookingOrderModel);

                        }
                        //获取有预约的时间集合
                        for (int j =0; j < days.length(); j++) {
                            String dayStr = days.getJSONObject(j).getString("Date");
                            daylist.add(dayStr);
                            // For example, WeekEN Mon, DayEN 5 and MonthEN Jan give the segment
                            // label "Mon,5,Jan".
                            String dayENStr = days.getJSONObject(j).getString("WeekEN") + "," +
                                    days.getJSONObject(j).getString("DayEN") + "," +
                                    days.getJSONObject(j).getString("MonthEN");
                            dayENlist.add(dayENStr);
                        }
                        //提示信息
                        ReminderMessage = jsonObject.getJSONObject("ResultData").getString("ReminderMessage");
                        //系统开放状态
                        SystemStatus = jsonObject.getJSONObject("ResultData").getInt("SystemStatus");
                        // View work goes through the handler, whose messages run on the looper it
                        // was created with.
                        handler.sendMessage(handler.obtainMessage(1));
                        break;
                    case 1:
                    case 2:
                    case 3:
                    case 4:
                        //未成功约单举报

                        if (updateStatus == 1){
                            handler.sendMessage(handler.obtainMessage(3));
                        }else{

                            handler.sendMessage(handler.obtainMessage(4));

                        }
                        break;

                }

            }else{

                // A non-200 Code shows the server's MSG text instead.
                Toasty.info(this, jsonObject.getString("MSG"), Toast.LENGTH_SHORT, true).show();
            }

        } catch (JSONException e) {
            // A parse error stops here with only a printed trace. No message is sent, so the
            // adapter is not notified of any rows already cleared or added.
            e.printStackTrace();
        }

    }

    //主线程中处理消息
    @SuppressLint("HandlerLeak")
    Handler handler = new Handler(){

        @Override
        public void handleMessage(@NonNull Message msg) {

            switch (msg.what){

                case 1:

                    // Segments are built only on the first list response. Later responses refresh
                    // daylist but not the segment labels.
                    if (segmentView == null) {
                        //一天到多天的可选项
                        segmentView = findViewById(R.id.bookListSegView);
                        List<SegmentedControlItem> itemList = new ArrayList<SegmentedControlItem>();
                        for (int j =0; j < dayENlist.size(); j++) {
                            final SegmentedControlItem item = new SegmentedControlItem(dayENlist.get(j));
                            itemList.add(item);
                        }
                        segmentView.addItems(itemList);

                        //初始化天选项监听
                        segmentView.setOnSegItemClickListener(new SegmentedControlView.OnSegItemClickListener() {
                            @Override
                            public void onItemClick(SegmentedControlItem item, int index) {
                                // The tapped index is looked up in the latest daylist, and the
                                // list is requested for that date.
                                dateString = daylist.get(index);
                                reservationListNew(dateString);

                            }
                        });

                    }

                    bookAdapter.notifyDataSetChanged();

                    //提示信息
                    final LinearLayout tips = findViewById(R.id.tips);
                    // The tips bar is hidden when the message is empty or is the literal text
                    // null.
                    if (!"null".equals(ReminderMessage) && ReminderMessage.length() != 0) {
                        tips.setVisibility(View.VISIBLE);
                    }else{
                        tips.setVisibility(View.GONE);
                    }
                    final TextView tipsText = findViewById(R.id.tipsText);
                    // The text is set even when the bar is hidden.
                    tipsText.setText(ReminderMessage);

                    break;

                case 3:

                    Toasty.info(BookListActivity.this, R.string.submit_success, Toast.LENGTH_SHORT, true).show();
                    reservationListNew(dateString);

                    break;

                case 4:

                    Toasty.info(BookListActivity.this, R.string.submit_success, Toast.LENGTH_SHORT, true).show();
                    reservationListNew(dateString);
                    break;

            }

        }
    };

}
