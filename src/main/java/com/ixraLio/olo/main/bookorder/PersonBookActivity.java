/*
 * Shows one participant's profile and their bookings for a chosen day, and lets the user book that
 * participant's free slots. onCreate requests the participant details. httpCallback parses every
 * reply and passes work to the handler, which fills the header and, when SystemStatus is 1, asks
 * for reservations. The reservations reply fills day segments and the list for the selected day.
 * Tapping a free slot sends a check request. OK in its reply dialog sends the booking, and OK in
 * the booking reply dialog reloads the reservations. selectIndex, bookUserid, scheduleId and the
 * two lists are shared across these steps.
 */
package com.ixraLio.olo.main.bookorder;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ixraLio.olo.R;
import com.ixraLio.olo.base.BaseActivity;
import com.ixraLio.olo.main.activity.ImageBigActivity;
import com.ixraLio.olo.session.SessionHelper;
import com.ixraLio.uikit.common.ui.imageview.HeadImageView;
import com.ixraLio.uikit.utils.HttpUtils;
import com.ixraLio.uikit.utils.entity.OLOUserInfo;
import com.dld.view.SegmentedControlItem;
import com.dld.view.SegmentedControlView;

import es.dmoral.toasty.Toasty;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 个人预约情况
 */
public class PersonBookActivity extends BaseActivity implements HttpUtils.HttpCallbackListener,PersonBookAdapter.ItemClickListener{

    @BindView(R.id.iv_back)
    ImageView mIvBack;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.userHeadImg)
    HeadImageView userHeadImg;
    @BindView(R.id.userTextView)
    TextView userTextView;
    @BindView(R.id.userComNameTextView)
    TextView comNameTextView;
    @BindView(R.id.userCountryTextView)
    TextView countryTextView;
    @BindView(R.id.phoneTextView)
    TextView phoneTextView;
    @BindView(R.id.emailTextView)
    TextView emailTextView;
    @BindView(R.id.userChat)
    ImageView chatImge;

    /**
     * The adapter reads personBookList directly, so replies refill this same list object rather
     * than replacing it.
     */
    private PersonBookAdapter personBookAdapter;
    private RecyclerView personBookRecyclerView;
    private List<PersonBookModel> personBookList;

    private Context mContext;
    private SegmentedControlView segmentView;
    private String userid;
    private OLOUserInfo userInfoModel;
    /**
     * One date string per day in the reservations reply. They become the segment labels, and their
     * order matches the segment positions.
     */
    private List<String> daylist;
    /**
     * Position of the chosen day segment. It starts at 0, the first day, and the parser uses it to
     * choose which day's reservations to list.
     */
    private int selectIndex = 0;

    /**
     * These are saved when a free slot is tapped, so OK in the SendCheck reply dialog can send the
     * booking for that same slot.
     */
    private String bookUserid;
    private String scheduleId;

    @Override
    protected int setLayoutId() {
        return R.layout.activity_book_user;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initData() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);

        // The participant whose page this is. It is sent in both the details and the reservations
        // requests.
        userid = getIntent().getStringExtra("userid");

        mContext = this;
        // The lists are created before the adapter so the adapter and the parser share the same
        // list object.
        personBookList = new ArrayList<>();
        daylist = new ArrayList<>();

        personBookRecyclerView = findViewById(R.id.personOrderList);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        personBookRecyclerView.setLayoutManager(linearLayoutManager);
        personBookAdapter = new PersonBookAdapter(mContext,personBookList);
        personBookAdapter.setItemClickListener(this);
        personBookRecyclerView.setAdapter(personBookAdapter);

        try {
            JSONObject object=new JSONObject();
            object.put("userid",userid);
            HttpUtils httpUtils=new HttpUtils();
            // This first request has its reply handled as type 0 in httpCallback. The reservations
            // request waits until those details arrive.
            httpUtils.sendServerHttpRequestByToken("/LOGS/Reservation/GetParticipantsDetails",object.toString(),this);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    /**
     * Called after the details load, when a day segment is tapped, and after a booking is
     * confirmed. Each reply rebuilds the list for the current selectIndex.
     */
    public void getParticipantsReservations(){
        try {
            JSONObject object=new JSONObject();
            object.put("userid",userid);
            HttpUtils httpUtils=new HttpUtils();
            httpUtils.sendServerHttpRequestByToken("/LOGS/Reservation/GetParticipantsReservations",object.toString(),this);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @OnClick({R.id.iv_back,R.id.userHeadImg,R.id.userChat})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.userHeadImg:
                // userInfoModel is set only after the details reply has been parsed; until then a
                // tap does nothing.
                if (userInfoModel == null) break;
                Intent intent = new Intent(PersonBookActivity.this, ImageBigActivity.class);
                intent.putExtra("imageUri", userInfoModel.HeadPortraitUrl);
                startActivity(intent);
                break;
            case R.id.userChat:
                if (userInfoModel == null) break;
                SessionHelper.startP2PSession(PersonBookActivity.this,userInfoModel.UserName);
                break;
        }
    }

    @Override
    public void onItemClick(PersonBookAdapter.ItemType itemtype, int position) {
        switch (itemtype){
            case ItemFree:
                PersonBookModel model = personBookList.get(position);
                bookUserid = model.UserId;
                scheduleId = model.ScheduleId;
                sendCheck(model.UserId);
                break;
        }
    }

    /**
     * The parameter hides the field and carries the tapped row's UserId, not the page's userid.
     */
    public void sendCheck(String userid){
        try {
            JSONObject object=new JSONObject();
            object.put("userid",userid);
            HttpUtils httpUtils=new HttpUtils();
            httpUtils.sendServerHttpRequestByToken("/LOGS/Reservation/SendCheck",object.toString(),this);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Sent only from the SendCheck dialog's OK button, using the scheduleId and bookUserid saved
     * in onItemClick.
     */
    public void sendReservation(String scheduleId,String userid){
        try {
            JSONObject object=new JSONObject();
            object.put("ScheduleId",scheduleId);
            object.put("userid",userid);
            HttpUtils httpUtils=new HttpUtils();
            httpUtils.sendServerHttpRequestByToken("/LOGS/Reservation/Send",object.toString(),this);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Created with the activity, so its messages run on that thread's looper. Code 1 fills the
     * header, 2 builds the segments and refreshes the list, and 4 reloads reservations. Any other
     * code is ignored.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    if(userInfoModel != null){
                        userHeadImg.loadAvatar(userInfoModel.HeadPortraitUrl);

                        comNameTextView.setText(userInfoModel.CompanyName);

                        String strContactname = userInfoModel.ContactName + " ("+ userInfoModel.JobTitle + ")";
                        userTextView.setText(strContactname);

                        String strCountry = userInfoModel.Country;
                        countryTextView.setText(strCountry);

                        phoneTextView.setText(userInfoModel.Mobile);
                        emailTextView.setText(userInfoModel.Email);

                        // With any SystemStatus other than 1, no reservations are requested and
                        // the list stays empty.
                        if (userInfoModel.SystemStatus == 1) {
                            //系统启动 显示参会者信息状态
                            getParticipantsReservations();
                        }
                    }
                    break;

                case 2:
                    // The segment control is built only from the first reply's days. Later replies
                    // only refresh the list and do not re-read daylist.
                    if(segmentView == null){
                        segmentView = findViewById(R.id.personOrderSegView);

                        List<SegmentedControlItem> items = new ArrayList<>();
                        for (int i = 0; i < daylist.size(); i++) {
                            items.add(new SegmentedControlItem(daylist.get(i)));
                        }
                        segmentView.addItems(items);
                        segmentView.setOnSegItemClickListener(new SegmentedControlView.OnSegItemClickListener() {
                            @Override
                            public void onItemClick(SegmentedControlItem item, int position) {
                                // A tapped segment's position becomes selectIndex, and the reload
                                // then parses that day's reservations.
                                selectIndex = position;
                                getParticipantsReservations();
                            }
                        });
                    }
                    // The list was refilled in httpCallback, so this redraws the rows from the new
                    // contents.
                    personBookAdapter.notifyDataSetChanged();
                    break;

                case 4:
                    getParticipantsReservations();
                    break;

                default:
                    break;
            }

        }
    };

    @Override
    public void httpCallback(String url, JSONObject object) {
        try {
            // Code is read as a string and compared with "200". Any other value shows the server's
            // MSG as a toast.
            if("200".equals(object.getString("Code"))){
                int type = -1;
                // Each request path is mapped to a small type code. A path not listed keeps -1 and
                // matches no case below.
                switch (url) {
                    case "/LOGS/Reservation/GetParticipantsReservations":
                        type = 1;
                        break;
                    case "/LOGS/Reservation/GetParticipantsDetails":
                        type = 0;
                        break;
                    case "/LOGS/Reservation/SendCheck":
                        type = 2;
                        break;
                    case "/LOGS/Reservation/Send":
                        type = 3;
                        break;
                }
                switch (type) {
                    case 0: { //个人参会者信息
                        // userInfoModel is assigned before its fields are read. A missing key
                        // makes getString throw, which leaves the model partly filled, and message
                        // 1 is then never sent.
                        JSONObject jsonObject = object.getJSONObject("ResultData");

                        userInfoModel = new OLOUserInfo();
                        userInfoModel.Id = jsonObject.getString("UserId");
                        userInfoModel.UserName = jsonObject.getString("UserName");
                        userInfoModel.ContactName = jsonObject.getString("ContactName");
                        userInfoModel.JobTitle = jsonObject.getString("EName");
                        userInfoModel.HeadPortraitUrl = jsonObject.getString("HeadPortraits");
                        userInfoModel.CompanyName = jsonObject.getString("ComName");
                        userInfoModel.Country = jsonObject.getString("Country");
                        userInfoModel.City = jsonObject.getString("City");
                        userInfoModel.AdvantageTypeStr = jsonObject.getString("AdvantageTypeStr");
                        userInfoModel.SystemStatus = jsonObject.getInt("SystemStatus");
                        userInfoModel.Mobile = jsonObject.getString("Mobile");
                        userInfoModel.Email = jsonObject.getString("Email");

                        handler.sendMessage(handler.obtainMessage(1));

                        break;
                    }
                    case 1: { //参会者预约情况

                        // Both lists are cleared first so repeated loads do not add duplicates.
                        // Every day adds its date, but only the day at selectIndex adds rows. With
                        // three days and selectIndex 1, daylist gets three dates and
                        // personBookList gets only the second day's reservations. If selectIndex
                        // is past the last day, the list ends up empty.
                        JSONArray jsonArray = object.getJSONArray("ResultDataList");
                        personBookList.clear();
                        daylist.clear();
                        for(int k =0; k < jsonArray.length(); k++){

                            JSONObject dayObject = jsonArray.getJSONObject(k);

                            String day = dayObject.getString("Date");
                            daylist.add(day);
                            if(selectIndex == k){
                                JSONArray reservations = dayObject.getJSONArray("Reservations");
                                for (int j =0;j<reservations.length();j++){
                                    JSONObject reservation = reservations.getJSONObject(j);
                                    PersonBookModel model = new PersonBookModel();

                                    model.Status = reservation.getInt("Status");
                                    model.TimeStr = reservation.getString("TimeStr");
                                    model.StatusStr = reservation.getString("StatusStr");
                                    model.ScheduleId = reservation.getString("ScheduleId");
                                    model.UserId = reservation.getString("UserId");

                                    personBookList.add(model);
                                }
                            }
                        }
                        handler.sendMessage(handler.obtainMessage(2));
                        break;
                    }
                    case 2: {
                        // The SendCheck reply's Info text is shown for confirmation. OK sends the
                        // booking, and the neutral cancel button just closes the dialog.
                        AlertDialog.Builder builder2 = new AlertDialog.Builder(mContext);
                        builder2.setTitle(null);

                        JSONObject dataObject = object.getJSONObject("ResultData");

                        String info = dataObject.getString("Info");
                        builder2.setMessage(info);
                        builder2.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                sendReservation(scheduleId,bookUserid);
                            }
                        });

                        builder2.setNeutralButton(R.string.cancel, null);
                        builder2.show();

                        handler.sendMessage(handler.obtainMessage(3));
                        break;
                    }
                    case 3: {

                        // The Send reply's Info text is shown. OK posts code 4, so the list is
                        // reloaded and the booked slot's new status appears.
                        AlertDialog.Builder builder2 = new AlertDialog.Builder(mContext);
                        builder2.setTitle(null);

                        JSONObject dataObject = object.getJSONObject("ResultData");

                        String info = dataObject.getString("Info");
                        builder2.setMessage(info);
                        builder2.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                handler.sendMessage(handler.obtainMessage(4));
                            }
                        });
                        builder2.show();
                        break;
                    }
                }
            }
            else {
                Toasty.info(this,object.getString("MSG"), Toast.LENGTH_SHORT, true).show();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
