/*
 * Shows one invitation from the inbox or sent box, with the partner company's activity summaries
 * and photo wall, and lets the user message, delete or agree to it. Each request goes out through
 * HttpUtils with this activity as listener. httpCallback maps the reply's URL to a case, stores
 * the parsed data in fields and posts a numbered message to the handler, which does all view work.
 * The detail reply (message 1) must be handled before init can fill the header. Agreeing runs
 * Check first, then optionally a confirm dialog, then Agree.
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
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.ixraLio.olo.R;
import com.ixraLio.olo.main.activity.ImageBigActivity;
import com.ixraLio.olo.main.activity.MoreImageBigActivity;
import com.ixraLio.olo.main.adapter.PhotoFallAdapter;
import com.ixraLio.olo.main.photoFall.ActivityAdapter;
import com.ixraLio.olo.main.photoFall.ActivityInfoModel;
import com.ixraLio.olo.main.photoFall.MorePhotoActivity;
import com.ixraLio.olo.main.photoFall.PhotoCardModel;
import com.ixraLio.olo.session.SessionHelper;
import com.ixraLio.uikit.common.ui.imageview.HeadImageView;
import com.ixraLio.uikit.common.util.PreferenceUtil;
import com.ixraLio.uikit.utils.HttpUtils;
import com.ixraLio.uikit.utils.ToastUtil;
import com.dld.view.SegmentedControlItem;
import com.dld.view.SegmentedControlView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 收件箱邀约详情页
 */
public class InboxDetailActivity extends AppCompatActivity implements HttpUtils.HttpCallbackListener{

    /**
     * Reservation id from the "id" extra, 0 when absent; it is sent as ReservationId in the detail
     * request.
     */
    private int id;

    private Context mContext;

    /**
     * Built only by a successful detail reply; init and the dialog buttons read it, so they work
     * only after message 1 has been handled.
     */
    private InboxDetailModel inboxDetailModel;

    /**
     * Last id passed to Delete, Agree or Check; each copies its argument here before building its
     * request.
     */
    private int ReservationId;
    /**
     * Server MSG text from a 300 or 700 reply to the agree check, read later by dialogs 3 and 4.
     */
    private String CheckMessage;
    private String requestUrl;

    /**
     * 1 selects the sent-box endpoint and hides the bottom bar in init; any other value, including
     * the default 0, uses the inbox endpoint.
     */
    private int segType;

    private SegmentedControlView segView;

    /**
     * One-based activity index sent as ActivityId; segment index 0 maps to 1, so the first load
     * matches the first segment.
     */
    private int selectIndex = 1;

    /*分页页面信息*/
    private int PageTotal = 0;
    /**
     * Paging for the photo wall is always page 1 with size 4 here; PageTotal is overwritten by
     * each photo reply and sent back unchanged on the next request.
     */
    private int PageIndex = 1;
    private int PageSize = 4;

    /**
     * From the "companyId" extra; sent with both activity requests and passed on to
     * MorePhotoActivity.
     */
    private String CompanyId;
    private RecyclerView activityRecyclerView;
    private ActivityAdapter activityAdapter;
    private GridView imageGridView;
    /**
     * Visible only when the server reports more photos than one page holds.
     */
    Button more;

    /*图片数据*/
    public List<PhotoCardModel> activityImageInfoList;
    /**
     * Filled by the summary reply and handed to a new ActivityAdapter on message 7; it is cleared
     * before each refill, so a segment switch replaces entries rather than appending.
     */
    List<ActivityInfoModel> activityInfoList = new ArrayList<>();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_inbox_detail);
        //获取上个页面传值
        Intent intent = getIntent();
        // Extras are read before the request below because both the id and the endpoint choice
        // depend on them.
        id = intent.getIntExtra("id",0);
        segType = intent.getIntExtra("segType",0);
        CompanyId = intent.getStringExtra("companyId");
        /*设置自定义标题*/
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayShowCustomEnabled(true);
            View customView = LayoutInflater.from(this).inflate(R.layout.actionbar_layout, null);
            actionBar.setCustomView(customView);
            /*修改标题内容*/
            TextView titleTextView = findViewById(R.id.title);
            titleTextView.setText("Details");
            ImageButton rightImButton = findViewById(R.id.right_imbt);
            rightImButton.setVisibility(View.INVISIBLE);
        }

        mContext = this;

        // Only put can throw here; a JSONException skips the request and the header stays empty.
        try {

            JSONObject dataJson = new JSONObject();
            dataJson.put("ReservationId", id);
            requestUrl = "/LOGS/OfflineMeetingApi/InboxDetailed";
            // Example: segType 1 sends to SendboxDetailed, while segType 0 or 2 stays on
            // InboxDetailed; httpCallback parses both replies the same way.
            if (segType == 1) {
                requestUrl = "/LOGS/OfflineMeetingApi/SendboxDetailed";
            }
            HttpUtils httpUtils = new HttpUtils();
            httpUtils.sendServerHttpRequestByToken(requestUrl, dataJson.toString(), this);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        //活动简介
        activityRecyclerView = findViewById(R.id.agactive_list);
        activityRecyclerView.setHasFixedSize(true);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        activityRecyclerView.setLayoutManager(linearLayoutManager);

        //照片墙
        imageGridView = findViewById(R.id.ag_list_images);
        segView = findViewById(R.id.ag_segView);
        List<SegmentedControlItem> segs = new ArrayList<>();
        segs.add(new SegmentedControlItem("GLCC"));
        segs.add(new SegmentedControlItem("GLTE"));
        segs.add(new SegmentedControlItem("GLCM"));
        segView.addItems(segs);
        segView.setOnSegItemClickListener(new SegmentedControlView.OnSegItemClickListener() {
            @Override
            public void onItemClick(SegmentedControlItem segmentedControlItem, int index) {
                // Segment index is zero-based: tapping "GLTE" (index 1) sets selectIndex 2 and
                // refetches summaries and photos for ActivityId 2.
                selectIndex = index + 1;
                //获取活动简介
                getCompanyResumeListWithIndex(selectIndex);
                //获取活动图片集
                getActivityImgListWithIndex(selectIndex);

            }
        });


        more = findViewById(R.id.ag_more);
        more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The extras carry the current segment so the full gallery opens on the same
                // activity.
                Intent intent = new Intent(InboxDetailActivity.this, MorePhotoActivity.class);
                intent.putExtra("companyId", CompanyId);
                intent.putExtra("selectIndex", selectIndex);
                intent.putExtra("isCompanyDetail", true);
                startActivity(intent);
            }
        });

        //获取活动简介
        getCompanyResumeListWithIndex(selectIndex);
        //获取活动图片集
        getActivityImgListWithIndex(selectIndex);
    }

    //获取活动图片集
    public void getActivityImgListWithIndex(int index) {
        try {
            JSONObject pageJson = new JSONObject();
            pageJson.put("PageIndex", PageIndex);
            pageJson.put("PageSize", PageSize);
            pageJson.put("PageTotal", PageTotal);


            JSONObject dataJson = new JSONObject();
            dataJson.put("PageInfo", pageJson);
            dataJson.put("ActivityId", index);
            dataJson.put("CompanyId", CompanyId);

            HttpUtils httpUtils = new HttpUtils();
            httpUtils.sendServerHttpRequestByToken("/DataRepository/DataRepositoryApi/GetActivityImgList", dataJson.toString(), this);

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    //获取活动简介

    public void getCompanyResumeListWithIndex(int index) {
        try {

            JSONObject dataJson = new JSONObject();
            dataJson.put("ActivityId", index);
            dataJson.put("CompanyId", CompanyId);

            HttpUtils httpUtils = new HttpUtils();
            httpUtils.sendServerHttpRequestByToken("/DataRepository/DataRepositoryApi/GetCompanyResumeList", dataJson.toString(), this);

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }



    @Override
    public void httpCallback(String url, JSONObject result) {
        try {
            if ("200".equals(result.getString("Code"))) {
                //Json转换更新数据状态
                int urlState = -1;

                // URLs not listed, such as InBoxDelete, leave urlState at -1, and a 200 reply for
                // them does nothing.
                switch (url) {
                    case  "/LOGS/OfflineMeetingApi/InboxDetailed":
                        urlState=0;
                        break;
                    case "/LOGS/OfflineMeetingApi/SendboxDetailed":
                        urlState = 1;
                        break;
                    case "/LOGS/OfflineMeetingApi/InBoxAgreeCheck":
                        urlState = 2;
                        break;
                    case "/LOGS/OfflineMeetingApi/InBoxAgree":
                        urlState = 3;
                        break;

                    case "/DataRepository/DataRepositoryApi/GetActivityImgList":
                        urlState = 4;
                        break;
                    case "/DataRepository/DataRepositoryApi/GetCompanyResumeList":
                        urlState=5;
                        break;
                }

                switch (urlState) {
                    // Inbox and sent-box detail replies share one layout, so both build the same
                    // model.
                    case 0:
                    case 1:
                        // 数据获取成功，更新key为1的数据状态
                        JSONObject data = result.getJSONObject("ResultData");
                        //初始化
                        inboxDetailModel = new InboxDetailModel();
                        inboxDetailModel.HeadPortraitUrl = data.getString("HeadPortraitUrl");
                        inboxDetailModel.ContactName = data.getString("ContactName");
                        inboxDetailModel.JobTitle = data.getString("JobTitle");
                        inboxDetailModel.MobilePhone_GJH = data.getString("MobilePhone_GJH");
                        inboxDetailModel.MobilePhone = data.getString("MobilePhone");
                        inboxDetailModel.Telephone_GJH = data.getString("Telephone_GJH");
                        inboxDetailModel.Telephone = data.getString("Telephone");
                        inboxDetailModel.Telephone_FJH = data.getString("Telephone_FJH")!="null" ? data.getString("Telephone_FJH") : "";
                        inboxDetailModel.Telephone_QH = data.getString("Telephone_QH");
                        inboxDetailModel.AccountName = data.getString("UserName");
                        inboxDetailModel.CompanyName = data.getString("CompanyName");
                        inboxDetailModel.Country = data.getString("Country");
                        inboxDetailModel.City = data.getString("City");
                        inboxDetailModel.ComLogo = data.getString("ComLogo");
                        inboxDetailModel.UserType = data.getInt("UserType");
                        inboxDetailModel.AdvantageTypeStr = data.getString("AdvantageTypeStr");
                        inboxDetailModel.ShortIntroduction = data.getString("ShortIntroduction");
                        inboxDetailModel.AdvantageService = data.getString("AdvantageService");
                        inboxDetailModel.Introduction = data.getString("CompanyIntroduction");
                        inboxDetailModel.Email = data.getString("Email");
                        inboxDetailModel.Icon = data.getString("Icon");
                        inboxDetailModel.Id = data.getInt("Id");

                        // View updates go through the handler so init runs on the handler's
                        // thread, the main thread on which this field was created.
                        handler.sendMessage(handler.obtainMessage(1));

                        break;
                    case 2:
                        // A 200 to the agree check needs no confirmation, so Agree is sent right
                        // away.
                        handler.sendMessage(handler.obtainMessage(2));
                        break;
                    case 3:
                        // InBoxAgree success shows the "Agreed" dialog, which is message 5 rather
                        // than 3.
                        handler.sendMessage(handler.obtainMessage(5));
                        break;
                    case 4:
                        String code = result.getString("Code");
                        if (code.equals("200")){
                            JSONObject page =  result.getJSONObject("PageHelper");
                            // Total count across all pages, not this page's size; message 6
                            // compares it with PageSize.
                            PageTotal =  page.getInt("PageTotal");//总条数
                            int count = 0;
                            //活动图片
                            JSONArray activityImages = result.getJSONArray("ResultDataList");
                            // A fresh list on each reply, so the adapter built in message 6 sees
                            // only this page.
                            activityImageInfoList = new ArrayList<>();
                            activityImageInfoList.clear();
                            // An item lacking any of the four keys aborts the whole parse, and
                            // message 6 is then never sent.
                            while(count<activityImages.length()){
                                JSONObject item = activityImages.getJSONObject(count);
                                PhotoCardModel photoCardModel = new PhotoCardModel();
                                photoCardModel.Id =  item.getInt("id");
                                photoCardModel.CheckStatus =  item.getInt("CheckStatus");
                                photoCardModel.ImgAddress =  item.getString("ImgAddress");
                                photoCardModel.ThumbnailAddress =  item.getString("ThumbnailAddress");
                                activityImageInfoList.add(photoCardModel);
                                count=count+1;
                            }
                            handler.sendMessage(handler.obtainMessage(6));
                        }
                        break;
                    case 5:
                        //活动简介
                        JSONArray activityContents = result.getJSONArray("ResultDataList");
                        activityInfoList.clear();
                        // Falls back to "zh"; only exactly "en" selects the English fields, and
                        // every other value selects the default ones.
                        String language = PreferenceUtil.getString("user_language", "zh");
                        for (int i = 0; i < activityContents.length(); i++) {
                            //活动简介
                            JSONObject item = activityContents.getJSONObject(i);
                            JSONArray content =  item.getJSONArray("ResumeDetails");
                            String contentText="";
                            // Adds a blank line after each detail: details "A" and "B" give
                            // "A\n\nB\n\n", and an empty ResumeDetails gives "".
                            for (int i_detail = 0; i_detail < content.length(); i_detail++) {
                                if (language.equals("en")) {
                                    contentText = contentText+content.getJSONObject(i_detail).getString("ContentsEn")+"\n\n";
                                }else{
                                    contentText =contentText+content.getJSONObject(i_detail).getString("Contents")+"\n\n";
                                }
                            }
                            ActivityInfoModel activityInfo = new ActivityInfoModel();
                            if (language.equals("en")) {
                                activityInfo.itemTitle = item.getString("ResumeNameEn");
                            }else{
                                activityInfo.itemTitle = item.getString("ResumeName");
                            }
                            activityInfo.itemContent = contentText;
                            activityInfoList.add(activityInfo);
                        }
                        //更新UI数据
                        handler.sendMessage(handler.obtainMessage(7));
                        break;
                }
            } else if ("300".equals(result.getString("Code"))) {
                int urlState = -1;
                switch (url) {
                    case  "/LOGS/OfflineMeetingApi/InBoxAgreeCheck":
                        urlState=0;
                        break;
                }
                switch (urlState) {
                    case 0:
                        // Kept in a field because the dialog is built later in the handler, which
                        // reads it from here.
                        CheckMessage = result.getString("MSG");
                        handler.sendMessage(handler.obtainMessage(3));
                        break;
                }
            }else if ("700".equals(result.getString("Code"))) {
                int urlState = -1;
                switch (url) {
                    case  "/LOGS/OfflineMeetingApi/InBoxAgreeCheck":
                        urlState=0;
                        break;
                }
                switch (urlState) {
                    case 0:
                        CheckMessage = result.getString("MSG");
                        handler.sendMessage(handler.obtainMessage(4));
                        break;
                }
            }
            else {
                // Codes other than 200, 300 and 700 show MSG for any URL, including replies to
                // Delete, Agree and the photo and summary requests.
                ToastUtil.showToast(this, result.getString("MSG"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Message numbers: 1 header, 2 agree at once, 3 confirm with server text, 4 server text only,
     * 5 agreed, 6 photo wall, 7 summaries.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // A reply that arrives after the screen was left has nothing left to show on.
            if (isDestroyed()) {
                return;
            }
            switch (msg.what) {
                case 1:
                    init();
                    break;
                case 2:
                    // inboxDetailModel exists here because Check is reachable only from the agree
                    // button that init wires.
                    Agree(inboxDetailModel.Id);
                    break;
                case 3:
                    // Code 300: Yes sends Agree, and No ends the flow without a request.
                    new AlertDialog.Builder(mContext)
                            .setTitle("Confirm")
                            .setMessage(CheckMessage)
                            .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int whichButton) {
                                    Agree(inboxDetailModel.Id);
                                }
                            })
                            .setNegativeButton("No", null)
                            .show();
                    break;
                case 4:
                    // Code 700: only the server message is shown, and no Agree request follows.
                    new AlertDialog.Builder(mContext)
                            .setTitle("Message")
                            .setMessage(CheckMessage)
                            .setNegativeButton("Close", null)
                            .show();
                    break;
                case 5:
                    new AlertDialog.Builder(mContext)
                            .setTitle("Message")
                            .setMessage("Agreed")
                            .setNegativeButton("Close",  new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int whichButton) {
                                    //点击关闭,跳转到收件箱列表
                                    Intent intent = new Intent(mContext, InboxList.class);
                                    mContext.startActivity(intent);
                                    finish();
                                }
                            })
                            .show();
                    break;
                case 6:
                    // Example: PageTotal 9 > PageSize 4 shows the more button; PageTotal 4 hides
                    // it because one page holds everything.
                    if(PageTotal>PageSize){
                        more.setVisibility(View.VISIBLE);
                    }else{
                        more.setVisibility(View.GONE);
                    }
                    // With no photos the grid is hidden rather than left as empty space.
                    if(PageTotal == 0){
                        imageGridView.setVisibility(View.GONE);
                    }else{
                        imageGridView.setVisibility(View.VISIBLE);
                    }
                    // A new adapter on each reply, bound to the list just built in case 4.
                    PhotoFallAdapter adapter = new PhotoFallAdapter(InboxDetailActivity.this, activityImageInfoList);
                    imageGridView.setAdapter(adapter);

                    adapter.setOnItemClickListener(new PhotoFallAdapter.OnItemClickListener() {
                        @Override
                        public void onItemClick(View view, PhotoCardModel photoCardModel) {
                            // Opens the tapped photo full size and passes its id as
                            // activityPictureId.
                            Intent intent = new Intent(InboxDetailActivity.this, MoreImageBigActivity.class);
                            intent.putExtra("imageUri", photoCardModel.ImgAddress);
                            intent.putExtra("activityPictureId", photoCardModel.Id);
                            startActivity(intent);
                        }
                    });
                    break;
                case 7:
                    // Recreated on each summary reply; the list is the same field instance that
                    // case 5 clears and refills.
                    activityAdapter = new ActivityAdapter(activityInfoList);
                    activityRecyclerView.setAdapter(activityAdapter);


            }
        }
    };

    /**
     * Fills the header from inboxDetailModel and wires the buttons. It is called only from message
     * 1, after the model is built.
     */
    public void init(){
        HeadImageView headerImageView = findViewById(R.id.img2);
        headerImageView.loadAvatar(inboxDetailModel.HeadPortraitUrl);
        headerImageView.setClickable(true);
        // Tapping the avatar opens it full size using the same URL.
        headerImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, ImageBigActivity.class);
                intent.putExtra("imageUri", inboxDetailModel.HeadPortraitUrl);
                startActivity(intent);
            }
        });

        TextView tv1 = findViewById(R.id.ContactName);
        tv1.setText(inboxDetailModel.ContactName);

        TextView tv = findViewById(R.id.Position);
        tv.setText(inboxDetailModel.JobTitle);

        tv = findViewById(R.id.tel);
        // Joins "+", Telephone_GJH, Telephone_QH and Telephone, then a space and Telephone_FJH;
        // for example "1", "22", "333" and "4" show "TEL：+122333 4".
        tv.setText("TEL："+"+"+inboxDetailModel.Telephone_GJH  +inboxDetailModel.Telephone_QH +inboxDetailModel.Telephone+" "+inboxDetailModel.Telephone_FJH);

        tv = findViewById(R.id.email);
        tv.setText("E-mail："+inboxDetailModel.Email);

        ImageView ivLogo = findViewById(R.id.ComLogo);
        // The logo is loaded only when the value is longer than 10 characters; otherwise the view
        // keeps its layout image, and the placeholder also covers loading and load failure.
        if(inboxDetailModel.ComLogo!= "null" && inboxDetailModel.ComLogo.length()>10){
            RequestOptions options= new RequestOptions().fitCenter().placeholder(R.drawable.icon_company_logo).error(R.drawable.icon_company_logo);
            Glide.with(mContext)
                    .asBitmap()
                    .load(inboxDetailModel.ComLogo)
                    .apply(options)
                    .into(ivLogo);
        }

        tv = findViewById(R.id.AdvantageTypeStr);
        tv.setText("Advantage："+inboxDetailModel.AdvantageTypeStr);

        tv = findViewById(R.id.ShortIntroduction);
        tv.setText("Advantage Info："+inboxDetailModel.AdvantageService);

        tv = findViewById(R.id.Introduction);
        tv.setText("Company Info："+inboxDetailModel.Introduction);

        tv = findViewById(R.id.CompanyName);
        tv.setText(inboxDetailModel.CompanyName);

        tv = findViewById(R.id.Country);
        tv.setText(inboxDetailModel.Country + " · " +inboxDetailModel.City);

        ImageView circle = findViewById(R.id.UserTypeimg);
        // With no placeholder or error image, the view stays blank while loading or on failure.
        RequestOptions options= new RequestOptions().fitCenter().placeholder(null).error(null);
        Glide.with(mContext)
                .asBitmap()
                .load(inboxDetailModel.Icon)
                .apply(options)
                .into(circle);


        /*发送消息*/
        LinearLayout sendMessageView = findViewById(R.id.sendmessage);
        sendMessageView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Opens a one-to-one chat with the contact's UserName from the reply.
                SessionHelper.startP2PSession(mContext, inboxDetailModel.AccountName);
            }
        });

        /*删除邀约*/
        LinearLayout deleteView = findViewById(R.id.delete);
        deleteView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                new AlertDialog.Builder(mContext).setTitle("Confirm")
                        .setMessage("Confirm to delete this appointment?")
                        .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int whichButton) {
                                // Delete is sent and the screen leaves at once, without waiting
                                // for the reply.
                                Delete(inboxDetailModel.Id);
                                Intent intent = new Intent(mContext, InboxList.class);
                                mContext.startActivity(intent);
                                finish();
                            }
                        })
                        .setNegativeButton("No", null)
                        .show();
            }
        });

        /*同意邀约*/
        LinearLayout agreeView = findViewById(R.id.agree);
        agreeView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                new AlertDialog.Builder(mContext).setTitle("Confirm")
                        .setMessage("Confirm to agree?")
                        .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int whichButton) {
                                // Only Check is sent here; its reply code decides between messages
                                // 2, 3 and 4.
                                Check(inboxDetailModel.Id);
                            }
                        })
                        .setNegativeButton("No", null)
                        .show();
            }
        });

        // In the sent-box case the bottom bar is hidden.
        if(segType ==1){
            LinearLayout bottomBar = findViewById(R.id.botView);
            bottomBar.setVisibility(View.GONE);
        }

    }

    /**
     * Sends InBoxDelete for the id; a 200 reply maps to no case, and other codes only show a
     * toast.
     */
    public void Delete(int id) {
        try {
            this.ReservationId = id;

            JSONObject dataJson = new JSONObject();
            dataJson.put("ReservationId", ReservationId);

            HttpUtils httpUtils = new HttpUtils();
            httpUtils.sendServerHttpRequestByToken("/LOGS/OfflineMeetingApi/InBoxDelete", dataJson.toString(), this);

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends InBoxAgree; a 200 reply posts message 5.
     */
    public void Agree(int id) {
        try {
            this.ReservationId = id;

            JSONObject dataJson = new JSONObject();
            dataJson.put("ReservationId", ReservationId);

            HttpUtils httpUtils = new HttpUtils();
            httpUtils.sendServerHttpRequestByToken("/LOGS/OfflineMeetingApi/InBoxAgree", dataJson.toString(), this);

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    /**
     * Asks the server whether agreeing may proceed: 200 leads straight to Agree, 300 to a confirm
     * dialog and 700 to a message.
     */
    public void Check(int id) {
        try {
            this.ReservationId = id;

            JSONObject dataJson = new JSONObject();
            dataJson.put("ReservationId", ReservationId);

            HttpUtils httpUtils = new HttpUtils();
            httpUtils.sendServerHttpRequestByToken("/LOGS/OfflineMeetingApi/InBoxAgreeCheck", dataJson.toString(), this);

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    //Activity的返回事務
    public void btnBackClick(View view) {
        // Takes a View so it can serve as a click handler; the view itself is not used.
        finish();
    }



}
