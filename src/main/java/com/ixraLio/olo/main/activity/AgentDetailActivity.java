/*
 * Loads one company's profile, its members, its certificates, and per-activity résumés and images,
 * then shows them on one screen. onCreate sends three requests: the introduction, the résumé list
 * and the image list for activity 1. Every reply comes back to httpCallback, which uses getType to
 * pick a parser by URL. Each parser stores its result in fields and posts a numbered message to
 * the handler, which builds the adapters and fills the views. The segment control re-requests
 * résumés and images for another activity index. A successful friend request reloads the whole
 * introduction.
 */
package com.ixraLio.olo.main.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ixraLio.olo.R;
import com.ixraLio.olo.base.BaseActivity;
import com.ixraLio.olo.main.adapter.AgentDetailAdapter;
import com.ixraLio.olo.main.adapter.AgentimageNewAdapter;
import com.ixraLio.olo.main.adapter.IconImgAdapter;
import com.ixraLio.olo.main.adapter.IconImgModel;
import com.ixraLio.olo.main.adapter.PhotoFallAdapter;
import com.ixraLio.olo.main.bookorder.PersonBookActivity;
import com.ixraLio.olo.main.photoFall.ActivityAdapter;
import com.ixraLio.olo.main.photoFall.ActivityInfoModel;
import com.ixraLio.olo.main.photoFall.MorePhotoActivity;
import com.ixraLio.olo.main.photoFall.PhotoCardModel;
import com.ixraLio.olo.utils.GlobalUtils;
import com.ixraLio.uikit.common.util.PreferenceUtil;
import com.ixraLio.uikit.utils.HttpUtils;
import com.ixraLio.uikit.utils.ToastUtil;
import com.ixraLio.uikit.utils.entity.CertificationInfo;
import com.ixraLio.uikit.utils.entity.CompanyDetailInfo;
import com.ixraLio.uikit.utils.entity.CompanyInfo;
import com.ixraLio.uikit.utils.entity.OLOUserInfo;
import com.dld.view.SegmentedControlItem;
import com.dld.view.SegmentedControlView;
import com.google.android.material.appbar.AppBarLayout;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The activity is its own HTTP callback listener, so every request below passes this and all
 * replies arrive in httpCallback. The view fields are filled by ButterKnife in onCreate.
 */
public class AgentDetailActivity extends BaseActivity implements HttpUtils.HttpCallbackListener {

    /**
     * The company key from the launching intent. It is sent with every request and passed on to
     * the medal wall and more-photos screens. If it is null, the CompanyId key is left out of the
     * JSON body, because JSONObject.put removes a key whose value is null.
     */
    private String companyId;
    /**
     * onCreate turns a null value into an empty string, so the equals("book") checks in parsing
     * and in the member click never see null. The value "book" sends member taps to the booking
     * screen.
     */
    private String activityType;
    @BindView(R.id.tv1)
    TextView mTv1;
    @BindView(R.id.iv_bg)
    ImageView mIvBg;
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.system_bar_view)
    View mSystemBarView;
    @BindView(R.id.rv_list_images)
    GridView mRvImageList;
    @BindView(R.id.rv_agent_person_list)
    RecyclerView mRvAgent;
    @BindView(R.id.tv_username)
    TextView mTvUsername;
    @BindView(R.id.tv_content)
    TextView mTvContent;
    @BindView(R.id.tv_country)
    TextView mTvCountry;
    @BindView(R.id.tv_home_page)
    TextView mTvHomePage;
    @BindView(R.id.tv_adv)
    TextView mTvAdv;
    @BindView(R.id.tv_advSer)
    TextView mTvAdvSer;
    @BindView(R.id.lay_header)
    RelativeLayout mLayHeader;
    @BindView(R.id.appbar)
    AppBarLayout mAppbar;
    @BindView(R.id.ll_personal_me)
    RelativeLayout mLlPersonalMe;
    @BindView(R.id.tv2)
    TextView mTv2;

    /**
     * Holds the last parsed introduction and stays null until a reply is parsed. onRestart and the
     * handler's case 1 read it, and the member click listeners index into its userInfoList by
     * adapter position.
     */
    private CompanyDetailInfo companyDetailInfo;
    /**
     * Nothing in this class changes it, so every image request asks for page 1.
     */
    private int pageIndex=1;
    /**
     * Sent back to the server with each image request and overwritten from each image reply's
     * PageHelper. The handler compares it with 4 to decide on the more button and with 0 to hide
     * the grid.
     */
    private int pageTotal =0;
    /**
     * The number of images asked for per request. It is the same number as the limit in the
     * more-button check.
     */
    private int pageSize =4;
    /**
     * A 1-based activity index: segment position 0 gives 1 and position 2 gives 3. It is sent as
     * ActivityId and passed to MorePhotoActivity.
     */
    private int selectIndex = 1;
    /**
     * Comes from the intent. When it is empty, the saved user language fills PageType instead. It
     * is also handed to AgentDetailAdapter.
     */
    private String pageType;
    /**
     * Each image reply builds a new list here, and the handler's case 3 gives it to a new
     * PhotoFallAdapter.
     */
    public List<PhotoCardModel> activityImageInfoList;
    private GridView imageGridView;
    private SegmentedControlView segmentView;
    /**
     * Only whether it is empty matters here. It chooses the exhibition introduction endpoint and
     * is never sent itself.
     */
    private String ExhibitionNumber;//展会编号
    /**
     * Forwarded unchanged in the body of the plain introduction request only.
     */
    private String Check_LOGS_Offline;

    /**
     * Replaced with a new adapter on every résumé reply.
     */
    private ActivityAdapter activityAdapter;
    private RecyclerView activityRecyclerView;
    /**
     * One list for the life of the screen. Each résumé reply clears and refills it before message
     * 4 hands it to a new adapter.
     */
    List<ActivityInfoModel> activityInfoList = new ArrayList<>();
    /**
     * Shown only when the image reply's PageTotal is above 4.
     */
    Button moreButton;

    /**
     * The layout for this screen. The ids bound and looked up below must exist in it.
     */
    @Override
    protected int setLayoutId() {
        return R.layout.activity_agent_detail_new;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills the @BindView fields and wires the @OnClick method. Until this runs those fields
        // are null.
        ButterKnife.bind(this);

        // Reads all launch extras. Any extra that was not supplied comes back as null.
        Intent intent= getIntent();
        companyId = intent.getStringExtra("companyId");
        pageType = intent.getStringExtra("pageType");
        ExhibitionNumber = intent.getStringExtra("ExhibitionNumber");
        Check_LOGS_Offline = intent.getStringExtra("Check_LOGS_Offline");
        activityType = intent.getStringExtra("activityType");
        if (activityType==null)
            activityType = "";

        // These views are looked up by id, not bound. The résumé list gets a vertical linear
        // layout here, but its adapter is set only when a résumé reply arrives.
        activityRecyclerView = findViewById(R.id.agactive_list);
        activityRecyclerView.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        activityRecyclerView.setLayoutManager(layoutManager);

        // The image grid for the selected activity. It is shown or hidden according to the image
        // reply's PageTotal.
        imageGridView = findViewById(R.id.ag_list_images);

        // Three segments, one per string resource, map in order to activity indices 1, 2 and 3.
        segmentView = findViewById(R.id.ag_segView);
        List<SegmentedControlItem> segItemList = new ArrayList<SegmentedControlItem>();
        segItemList.add(new SegmentedControlItem(getResources().getString(R.string.oloGlcc)));
        segItemList.add(new SegmentedControlItem(getResources().getString(R.string.oloGlte)));
        segItemList.add(new SegmentedControlItem(getResources().getString(R.string.oloGlcm)));

        segmentView.addItems(segItemList);
        segmentView.setOnSegItemClickListener(new SegmentedControlView.OnSegItemClickListener() {
            @Override
            public void onItemClick(SegmentedControlItem segItem, int position) {
                // Converts the 0-based segment position to the 1-based index sent to the server,
                // then requests that activity's résumé and images again. pageIndex stays 1, so the
                // grid starts over at the first page.
                selectIndex = position+1;
                getCompanyResumeListWithIndex(selectIndex);
                getActivityImgListWithIndex(selectIndex);
            }
        });

        moreButton = findViewById(R.id.ag_more);
        // Opens the full photo list for the current segment. selectIndex is read when the button
        // is clicked, so it follows the last segment chosen.
        moreButton.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(AgentDetailActivity.this, MorePhotoActivity.class);
                intent.putExtra("companyId",companyId);
                intent.putExtra("selectIndex",selectIndex);
                intent.putExtra("isCompanyDetail",true);
                startActivity(intent);
            }
        });

        // The three start-up requests go out one after another without waiting for each other.
        // Each reply is routed by URL in httpCallback, so the sections of the screen fill in
        // whatever order the replies arrive.
        getCompanyIntroduction();
        getCompanyResumeListWithIndex(selectIndex);
        getActivityImgListWithIndex(selectIndex);
    }

    @Override
    protected void initView() {
        initImageList();

        initRecyclerView();
    }

    private void initImageList() {

    }

    /**
     * Gives the member list a vertical linear layout with dividers. Its adapter is set later, in
     * the handler's case 1, each time an introduction is parsed.
     */
    private void initRecyclerView() {

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);

        mRvAgent.setLayoutManager(layoutManager);
        DividerItemDecoration itemDecoration = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        mRvAgent.addItemDecoration(itemDecoration);
    }


    @Override
    protected void initListener() {

    }

    @Override
    protected void initData() {

    }

    /**
     * One method serves three bound views, and the switch tells them apart by view id.
     */
    @OnClick({R.id.tv1, R.id.ll_start_job,R.id.tv_content})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv1:
                // Closes this screen.
                this.finish();
                break;
            case R.id.ll_start_job:
                Intent medalWallIntent = new Intent(this, MedalWallActivity.class);
                // Passes the company name as the text currently on screen. Before the introduction
                // arrives, it sends whatever the view held.
                medalWallIntent.putExtra("CompanyName", mTvUsername.getText());
                medalWallIntent.putExtra("CompanyId",companyId);
                startActivity(medalWallIntent);
                break;
            case R.id.tv_content:
                {
                    Intent introduceIntent = new Intent(this, CompanyIntroduceActivity.class);
                    // Sends the introduction text currently displayed to the full-text screen.
                    introduceIntent.putExtra("introduce",mTvContent.getText());
                    startActivity(introduceIntent);
                }
                break;
        }
    }

    /** Back from completing the missing info (a member's add): the members and their check load again. */
    @Override
    protected void onRestart() {
        super.onRestart();
        // Only the first member's check value decides. The reload is skipped when there is no
        // detail yet, when the member list is empty, or when the check is already complete.
        if (companyDetailInfo != null && !companyDetailInfo.userInfoList.isEmpty()
                && !GlobalUtils.USER_INFO_COMPLETE.equals(companyDetailInfo.userInfoList.get(0).CheckAddFriend)) {
            getCompanyIntroduction();
        }
    }

    /**
     * Builds the request body and picks the endpoint. The reply comes back to httpCallback as type
     * 1 for the plain endpoint or type 0 for the exhibition endpoint.
     */
    private void getCompanyIntroduction(){
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("CompanyId",companyId);
            // The saved language, or "zh" when none is stored. It is used only when the intent
            // gave no page type.
            String language = PreferenceUtil.getString("user_language", "zh");
            if (TextUtils.isEmpty(pageType))
                jsonObject.put("PageType",language);
            else jsonObject.put("PageType",pageType);

            // Without an exhibition number, the plain endpoint is used and the body also carries
            // Check_LOGS_Offline. With one, the exhibition endpoint receives the body without that
            // field.
            if (TextUtils.isEmpty(ExhibitionNumber)) {
                // A null value leaves the key out, because JSONObject.put removes a key whose
                // value is null.
                jsonObject.put("Check_LOGS_Offline",Check_LOGS_Offline);
                HttpUtils httpUtils = new HttpUtils();
                httpUtils.sendServerHttpRequestByToken("/Agency/CompanyIntroduction", jsonObject.toString(), this);
            } else {
                HttpUtils httpUtils = new HttpUtils();
                httpUtils.sendServerHttpRequestByToken("/Agency/CompanyExhibitionIntroduction", jsonObject.toString(), this);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取公司活动图片
     */
    public void getActivityImgListWithIndex(int activityIndex){
        try {

            // The paging block: PageIndex is 1, PageSize is 4, and PageTotal echoes the last
            // reply's value, which is 0 before any reply.
            JSONObject pageInfo = new JSONObject();
            pageInfo.put("PageIndex",pageIndex);
            pageInfo.put("PageSize",pageSize);
            pageInfo.put("PageTotal",pageTotal);

            JSONObject jsonObject = new JSONObject();
            jsonObject.put("PageInfo",pageInfo);
            // ActivityId is the 1-based segment index.
            jsonObject.put("ActivityId",activityIndex);
            jsonObject.put("CompanyId",companyId);

            HttpUtils httpUtils = new HttpUtils();
            // The reply is routed as type 3 and parsed into activityImageInfoList.
            httpUtils.sendServerHttpRequestByToken("/DataRepository/DataRepositoryApi/GetActivityImgList", jsonObject.toString(), this);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    /**
     * 获取公司activity简介
     */
    public void getCompanyResumeListWithIndex(int activityIndex){
        try {
            JSONObject jsonObject = new JSONObject();
            // Uses the same 1-based index as the image request. The reply is routed as type 4.
            jsonObject.put("ActivityId", activityIndex);
            jsonObject.put("CompanyId",companyId);
            HttpUtils httpUtils = new HttpUtils();
            httpUtils.sendServerHttpRequestByToken("/DataRepository/DataRepositoryApi/GetCompanyResumeList", jsonObject.toString(), this);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Maps each endpoint path to a case number in httpCallback. The two introduction endpoints
     * share one parser. An unknown path gives -1, which matches no case, so its reply is dropped
     * without any message.
     */
    private int getType(String url) {
        switch (url) {
            case "/Agency/CompanyIntroduction":
                return 1;
            case "/Agency/CompanyExhibitionIntroduction":
                return 0;
            case "/AddressBook/FriendApply":
                return 2;
            case "/DataRepository/DataRepositoryApi/GetActivityImgList":
                return 3;
            case "/DataRepository/DataRepositoryApi/GetCompanyResumeList":
                return 4;
            default:
                return -1;
        }
    }

    @Override
    public void httpCallback(String url, JSONObject jsonObject) {
        try {
            // Every reply must carry Code; without it, the JSONException lands in the catch at the
            // end and nothing happens. Any code other than "200" shows the server's MSG as a toast
            // and parses nothing.
            String code = jsonObject.getString("Code");
            switch (code) {
                case "200":
                    switch (getType(url)) {
                        case 0:
                        case 1:
                            // A new object replaces the old one before parsing starts. getString
                            // throws for any absent required key, which ends the callback in the
                            // catch before message 1 is sent, so the screen is not updated.
                            companyDetailInfo = new CompanyDetailInfo();
                            JSONObject resultData = jsonObject.getJSONObject("ResultData");
                            JSONArray userJsonArray = resultData.getJSONArray("CompanyEmployeeJsonModels");
                            JSONArray certificationJsonArray = resultData.getJSONArray("CertificationJsonModel");

                            companyDetailInfo.companyInfo = new CompanyInfo();
                            companyDetailInfo.companyInfo.Id = resultData.getString("Id");
                            companyDetailInfo.companyInfo.ComName = resultData.getString("CompanyName");
                            // Icons are kept only from the plain introduction endpoint. An
                            // exhibition reply, or a reply without Icons, gets an empty array, and
                            // the handler treats that as no icon row.
                            if (resultData.has("Icons")&&url.equals("/Agency/CompanyIntroduction")){
                                companyDetailInfo.companyInfo.Icons = resultData.getJSONArray("Icons");
                            }else {
                                companyDetailInfo.companyInfo.Icons = new JSONArray();
                            }

                            // The _CN fields for name, country, city and introduction are simply
                            // copies of the same server values.
                            companyDetailInfo.companyInfo.ComName_CN = resultData.getString("CompanyName");
                            companyDetailInfo.companyInfo.Country = resultData.getString("Country");
                            companyDetailInfo.companyInfo.Country_CN = resultData.getString("Country");
                            companyDetailInfo.companyInfo.City = resultData.getString("City");
                            companyDetailInfo.companyInfo.City_CN = resultData.getString("City");
                            companyDetailInfo.companyInfo.UserType = resultData.getString("UserType");

                            companyDetailInfo.companyInfo.Cred_Stan = resultData.getString("Cred_Stan");//认证级别
                            companyDetailInfo.companyInfo.BeginDateTime = resultData.getString("BeginDateTime");//注册时间

                            companyDetailInfo.companyInfo.Country_code= resultData.getString("Country_code");//国标名

                            if (resultData.has("Country_nationalFlag")) {
                                companyDetailInfo.companyInfo.Country_nationalFlag= resultData.getString("Country_nationalFlag");//国旗地址
                            }

                            companyDetailInfo.companyInfo.ComLogo = resultData.getString("ComLogo");//头像地址

                            companyDetailInfo.companyInfo.Introduction = resultData.getString("Introduction");
                            companyDetailInfo.companyInfo.Introduction_CN = resultData.getString("Introduction");
                            companyDetailInfo.companyInfo.AdvantageType = resultData.getString("AdvantageType");


                            // Each keyword's _CN field first copies the plain value, then its own
                            // _CN key overwrites it if present. For example, Keyword1 "a" alone
                            // sets both fields to "a"; adding Keyword1_CN "b" changes only the _CN
                            // field to "b". ShortIntroduction and Street follow the same rule.
                            if (resultData.has("Keyword1")) {
                                companyDetailInfo.companyInfo.Keyword1 = resultData.getString("Keyword1");
                                companyDetailInfo.companyInfo.Keyword1_CN = resultData.getString("Keyword1");
                            }
                            if (resultData.has("Keyword1_CN")) {
                                companyDetailInfo.companyInfo.Keyword1_CN = resultData.getString("Keyword1_CN");
                            }
                            if (resultData.has("Keyword2")) {
                                companyDetailInfo.companyInfo.Keyword2 = resultData.getString("Keyword2");
                                companyDetailInfo.companyInfo.Keyword2_CN = resultData.getString("Keyword2");
                            }
                            if (resultData.has("Keyword2_CN")) {
                                companyDetailInfo.companyInfo.Keyword2_CN = resultData.getString("Keyword2_CN");
                            }
                            if (resultData.has("Keyword3")) {
                                companyDetailInfo.companyInfo.Keyword3 = resultData.getString("Keyword3");
                                companyDetailInfo.companyInfo.Keyword3_CN = resultData.getString("Keyword3");
                            }
                            if (resultData.has("Keyword3_CN")) {
                                companyDetailInfo.companyInfo.Keyword3_CN = resultData.getString("Keyword3_CN");
                            }
                            if (resultData.has("ShortIntroduction")) {
                                companyDetailInfo.companyInfo.ShortIntroduction = resultData.getString("ShortIntroduction");
                                companyDetailInfo.companyInfo.ShortIntroduction_CN = resultData.getString("ShortIntroduction");
                            }
                            if (resultData.has("ShortIntroduction_CN")) {
                                companyDetailInfo.companyInfo.ShortIntroduction_CN = resultData.getString("ShortIntroduction_CN");
                            }
                            if (resultData.has("Homepage")) {
                                companyDetailInfo.companyInfo.Homepage = resultData.getString("Homepage");
                            }
                            if (resultData.has("Street")) {
                                companyDetailInfo.companyInfo.Street = resultData.getString("Street");
                                companyDetailInfo.companyInfo.Street_CN = resultData.getString("Street");
                            }
                            if (resultData.has("Street_CN")) {
                                companyDetailInfo.companyInfo.Street_CN = resultData.getString("Street_CN");
                            }

                            // Optional fields: when a key is absent, the matching field is not
                            // assigned.
                            if (resultData.has("Qualification")) {
                                companyDetailInfo.companyInfo.Qualification = resultData.getString("Qualification");
                            }

                            if (resultData.has("EmpNum")) {
                                companyDetailInfo.companyInfo.EmpNum = resultData.getString("EmpNum");
                            }

                            if (resultData.has("Branches")) {
                                companyDetailInfo.companyInfo.Branches = resultData.getString("Branches");
                            }

                            if (resultData.has("RegDate")) {
                                companyDetailInfo.companyInfo.RegDate = resultData.getString("RegDate");
                            }

                            if (resultData.has("BusinessType")) {
                                companyDetailInfo.companyInfo.BusinessType = resultData.getString("BusinessType");
                            }

                            if (resultData.has("BusinessArea")) {
                                companyDetailInfo.companyInfo.BusinessArea = resultData.getString("BusinessArea");
                            }

                            if (resultData.has("AdvantageTypeStr")) {
                                companyDetailInfo.companyInfo.AdvantageTypeStr = resultData.getString("AdvantageTypeStr");
                            }
                            // Read with optString so that this field cannot throw. The handler
                            // hides it only when the text is literally "null".
                            if (resultData.has("AdvantageService")) {
                                companyDetailInfo.companyInfo.AdvantageService = resultData.optString("AdvantageService","");
                            }

                            // Members are rebuilt in server order. The adapter and its click
                            // listeners look them up by the same positions.
                            companyDetailInfo.userInfoList = new ArrayList<OLOUserInfo>();

                            for (int i = 0; i < userJsonArray.length(); i++) {
                                JSONObject singleUserJson = userJsonArray.getJSONObject(i);
                                OLOUserInfo oloUserInfo = new OLOUserInfo();
                                oloUserInfo.Id = singleUserJson.getString("Id");
                                oloUserInfo.UserName = singleUserJson.getString("UserName");
                                oloUserInfo.Email = singleUserJson.getString("Email");
                                oloUserInfo.JobTitle = singleUserJson.getString("JobTitle");
                                oloUserInfo.JobTitleStr = singleUserJson.getString("JobTitleStr");
                                oloUserInfo.ContactName = singleUserJson.getString("ContactName");
                                oloUserInfo.HeadPortraitUrl = singleUserJson.getString("HeadPortraitUrl");
                                oloUserInfo.NetEaseIM_Token = singleUserJson.getString("NetEaseIM_Token");
                                oloUserInfo.UserCategory = singleUserJson.getString("UserCategory");
                                oloUserInfo.FriendState = singleUserJson.getString("FriendState");
                                // The add-friend check value is taken from the CheckUserLanguage
                                // field. onRestart and the add click both read it.
                                oloUserInfo.CheckAddFriend = singleUserJson.getString("CheckUserLanguage");//加好友校验
                                // Company id and country come from the company level of the reply,
                                // not from the member entry.
                                oloUserInfo.CompanyId=resultData.getString("Id");

                                oloUserInfo.Country = resultData.getString("Country");

                                // Each member is marked "book" when the screen was opened for
                                // booking, and gets an empty string otherwise.
                                if (activityType.equals("book")){
                                    oloUserInfo.ActivityType = "book";
                                }else {
                                    oloUserInfo.ActivityType = "";
                                }
                                companyDetailInfo.userInfoList.add(oloUserInfo);
                            }

                            companyDetailInfo.certificationInfoList = new ArrayList<CertificationInfo>();
                            // For certificates, Title, PhotoURL and Orders are required; the other
                            // fields are copied only when present.
                            for (int i = 0; i < certificationJsonArray.length(); i++) {
                                JSONObject certificationJson = certificationJsonArray.getJSONObject(i);
                                CertificationInfo certificationInfo = new CertificationInfo();
                                if (certificationJson.has("ID")) {
                                    certificationInfo.ID = certificationJson.getString("ID");
                                }
                                certificationInfo.Title = certificationJson.getString("Title");
                                certificationInfo.PhotoURL = certificationJson.getString("PhotoURL");
                                certificationInfo.Orders = certificationJson.getString("Orders");
                                if (certificationJson.has("PostTime")) {
                                    certificationInfo.PostTime = certificationJson.getString("PostTime");
                                }
                                if (certificationJson.has("Status")) {
                                    certificationInfo.Status = certificationJson.getString("Status");
                                }
                                if (certificationJson.has("UserID")) {
                                    certificationInfo.UserID = certificationJson.getString("UserID");
                                }
                                if (certificationJson.has("VerifyTime")) {
                                    certificationInfo.VerifyTime = certificationJson.getString("VerifyTime");
                                }
                                if (certificationJson.has("VerifyName")) {
                                    certificationInfo.VerifyName = certificationJson.getString("VerifyName");
                                }
                                if (certificationJson.has("IsDelete")) {
                                    certificationInfo.IsDelete = certificationJson.getString("IsDelete");
                                }
                                companyDetailInfo.certificationInfoList.add(certificationInfo);

                            }


                            // Views change only in the handler. It was created with the activity,
                            // so message 1 runs on the main thread.
                            handler.sendMessage(handler.obtainMessage(1));
                            break;
                        case 2:
                            // A successful friend request only posts message 2, which reloads the
                            // introduction so the member list is rebuilt from fresh data.
                            handler.sendMessage(handler.obtainMessage(2));
                            break;
                        case 3:{
                            String resultStr = jsonObject.getString("Code");
                            if (resultStr.equals("200")){
                                // PageTotal from PageHelper sets both the more button and the grid
                                // visibility in message 3.
                                JSONObject pageInfo = jsonObject.getJSONObject("PageHelper");
                                pageTotal = pageInfo.getInt("PageTotal");
                                JSONArray resultDataList = jsonObject.getJSONArray("ResultDataList");
                                // A new list on each reply, so the adapter holding the previous
                                // list keeps it until message 3 sets a new adapter.
                                activityImageInfoList = new ArrayList<>();
                                activityImageInfoList.clear();
                                for (int i = 0; i < resultDataList.length(); i++) {

                                    JSONObject activityInfoObject = resultDataList.getJSONObject(i);
                                    PhotoCardModel activityImgInfo = new PhotoCardModel();
                                    // The id is read as an int from the lower-case key "id" and
                                    // passed on when an image is opened.
                                    activityImgInfo.Id = activityInfoObject.getInt("id");
                                    activityImgInfo.CheckStatus = activityInfoObject.getInt("CheckStatus");
                                    activityImgInfo.ImgAddress = activityInfoObject.getString("ImgAddress");
                                    activityImgInfo.ThumbnailAddress = activityInfoObject.getString("ThumbnailAddress");
                                    activityImageInfoList.add(activityImgInfo);
                                }
                                handler.sendMessage(handler.obtainMessage(3));
                            }
                        }
                        break;
                        case 4:
                        {
                            // ResultDataList is required. Each of its entries becomes one title
                            // and one text block.
                            JSONArray resultDataList = jsonObject.getJSONArray("ResultDataList");
                            activityInfoList.clear();

                            // Only "en" selects ResumeNameEn and ContentsEn. Any other value,
                            // including the "zh" default, selects ResumeName and Contents.
                            String language = PreferenceUtil.getString("user_language", "zh");
                            for (int i = 0; i < resultDataList.length(); i++) {

                                String titleZH =  resultDataList.getJSONObject(i).getString("ResumeName");
                                String titleEN = resultDataList.getJSONObject(i).getString("ResumeNameEn");

                                String contentString = "";
                                JSONArray resumeDetails =  resultDataList.getJSONObject(i).getJSONArray("ResumeDetails");
                                for (int j = 0; j < resumeDetails.length(); j++) {

                                    // Each entry after the first goes on a new line. For example,
                                    // details A, B and C become "A\nB\nC", and a single entry A
                                    // stays "A".
                                    if (j == 0) {

                                        if (language.equals("en")) {
                                            contentString += (resumeDetails.getJSONObject(j).getString("ContentsEn"));
                                        } else {
                                            contentString += (resumeDetails.getJSONObject(j).getString("Contents"));
                                        }
                                    }else {
                                        if (language.equals("en")) {
                                            contentString += ("\n"+resumeDetails.getJSONObject(j).getString("ContentsEn"));
                                        } else {
                                            contentString += ("\n"+resumeDetails.getJSONObject(j).getString("Contents"));
                                        }

                                    }
                                }
                                ActivityInfoModel activityInfo = new ActivityInfoModel();
                                if (language.equals("en")) {
                                    activityInfo.itemTitle= titleEN;
                                } else {
                                    activityInfo.itemTitle= titleZH;
                                }
                                activityInfo.itemContent = contentString;
                                activityInfoList.add(activityInfo);
                            }

                            // Message 4 gives the refilled list to a new adapter.
                            handler.sendMessage(handler.obtainMessage(4));
                        }
                        break;
                    }
                    break;
                default:
                    ToastUtil.showToast(this, jsonObject.getString("MSG"));
                    break;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Bound to the main thread because it is created along with the activity. Its message numbers
     * match those posted from httpCallback: 1 is the introduction, 2 is a completed friend
     * request, 3 is the images and 4 is the résumés.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    // Reads companyDetailInfo, which is complete here because message 1 is sent
                    // only after the whole introduction has parsed.
                    mTvUsername.setText(companyDetailInfo.companyInfo.ComName);
                    mTvContent.setText(companyDetailInfo.companyInfo.Introduction);
                    ImageView iv_more = findViewById(R.id.iv_moreinfo);
                    // Hidden first, then shown only when there is at least one icon.
                    iv_more.setVisibility(View.GONE);
                    // A failure while reading icons skips only the icon row; the rest of this case
                    // still runs.
                    try {
                        if (companyDetailInfo.companyInfo.Icons.length()>0){
                            iv_more.setVisibility(View.VISIBLE);
                            List<IconImgModel> iconImgModelList = new ArrayList<>();
                            JSONArray jsonArray = companyDetailInfo.companyInfo.Icons;
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject jsonObject = jsonArray.getJSONObject(i);
                                IconImgModel iconImgModel = new IconImgModel();
                                iconImgModel.IconTypeId = jsonObject.getString("IconTypeId");
                                iconImgModel.IconImg = jsonObject.getString("IconImg");
                                iconImgModelList.add(iconImgModel);
                            }
                            RecyclerView iconRecyclerView = findViewById(R.id.agdetailRecyclerView);
                            iconRecyclerView.setAdapter(new IconImgAdapter(AgentDetailActivity.this, iconImgModelList));
                            // One span with horizontal orientation lays the icons out in a single
                            // row that scrolls sideways.
                            GridLayoutManager layoutManager = new GridLayoutManager(AgentDetailActivity.this, 1);
                            //设置为水平布局(默认为垂直布局)
                            layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);

                            iconRecyclerView.setLayoutManager(layoutManager);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Joins country and city with a middle dot; for example, country X and city Y
                    // show as "X · Y".
                    mTvCountry.setText(companyDetailInfo.companyInfo.Country + " · " + companyDetailInfo.companyInfo.City);
                    // Hides the homepage line when the value is null, empty, or the literal text
                    // "null".
                    if(companyDetailInfo.companyInfo.Homepage!=null&&!companyDetailInfo.companyInfo.Homepage.isEmpty()&&!"null".equals(companyDetailInfo.companyInfo.Homepage))
                        mTvHomePage.setText(companyDetailInfo.companyInfo.Homepage);
                    else
                        mTvHomePage.setVisibility(View.GONE);
                    mTvAdv.setText(companyDetailInfo.companyInfo.AdvantageTypeStr);

                    String advServiceString = companyDetailInfo.companyInfo.AdvantageService;
                    // Only the literal text "null" hides the services line; any other value is
                    // passed to setText.
                    if ("null".equals(advServiceString)){
                        mTvAdvSer.setVisibility(View.GONE);
                    }else{
                        mTvAdvSer.setText(advServiceString);
                    }
                    

                    // A new adapter is built each time, so a reload after a friend request
                    // rebuilds the whole member list.
                    AgentDetailAdapter agentDetailAdapter = new AgentDetailAdapter(AgentDetailActivity.this, companyDetailInfo.userInfoList,pageType);
                    mRvAgent.setAdapter(agentDetailAdapter);
                    agentDetailAdapter.setOnItemClickListener(new AgentDetailAdapter.OnItemClickListener() {
                        @Override
                        public void onItemClick(View view, AgentDetailAdapter.ViewHolder holder, int position) {
                            // By default, the tap opens PersonInfoActivity with only the user
                            // name. In booking mode it opens PersonBookActivity and also passes
                            // the member id.
                            Intent memberIntent = new Intent(AgentDetailActivity.this, PersonInfoActivity.class);
                            if (activityType.equals("book")){
                                memberIntent = new Intent(AgentDetailActivity.this, PersonBookActivity.class);
                                memberIntent.putExtra("userid",companyDetailInfo.userInfoList.get(position).Id);
                            }
                            memberIntent.putExtra("userName", companyDetailInfo.userInfoList.get(position).UserName);
                            startActivity(memberIntent);
                        }
                    });

                    agentDetailAdapter.setOnAddClickListener(new AgentDetailAdapter.OnAddClickListener() {
                        @Override
                        public void onAddClick(View view, AgentDetailAdapter.ViewHolder holder, int position) {
                            OLOUserInfo member = companyDetailInfo.userInfoList.get(position);
                            // "1" or "2": info to complete first; the alert opens its screen, no request
                            if (GlobalUtils.USER_INFO_NOT_COMPLETE.equals(member.CheckAddFriend) || GlobalUtils.COMPANY_INFO_NOT_COMPLETE.equals(member.CheckAddFriend)) {
                                GlobalUtils.showAlertDialog(AgentDetailActivity.this, member);
                                return;
                            }
                            // For any other check value, the request goes out at once with an
                            // empty ApplyContent. Its reply is handled as type 2, which triggers
                            // the reload.
                            try {
                                JSONObject jsonObject = new JSONObject();
                                jsonObject.put("FriendUserId", companyDetailInfo.userInfoList.get(position).Id);
                                jsonObject.put("FriendUserName", companyDetailInfo.userInfoList.get(position).UserName);
                                jsonObject.put("ApplyContent", "");

                                HttpUtils httpUtils = new HttpUtils();
                                httpUtils.sendServerHttpRequestByToken("/AddressBook/FriendApply", jsonObject.toString(), AgentDetailActivity.this);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    });


                    AgentimageNewAdapter agentimageAdapter = new AgentimageNewAdapter(AgentDetailActivity.this, companyDetailInfo.certificationInfoList);
                    // The height rounds the certificate count up to whole rows of 220 pixels each.
                    // For example, 0 gives 0, 3 gives 220, and 4 gives (4+2)/3 = 2 rows, which is
                    // 440.
                    ViewGroup.LayoutParams layoutParams = mRvImageList.getLayoutParams();
                    // three certificates per row
                    layoutParams.height = (companyDetailInfo.certificationInfoList.size()+2)/3 * 220;
                    mRvImageList.setLayoutParams(layoutParams);
                    mRvImageList.setAdapter(agentimageAdapter);
                    agentimageAdapter.setOnItemClickListener(new AgentimageNewAdapter.OnItemClickListener() {
                        @Override
                        public void onItemClick(View view, String imageUri) {
                            // Opens the tapped certificate image at full size.
                            Intent intent = new Intent(AgentDetailActivity.this, ImageBigActivity.class);
                            intent.putExtra("imageUri", imageUri);
                            startActivity(intent);
                        }
                    });
                    break;
                case 2:
                    // Reloads the introduction after a friend request.
                    getCompanyIntroduction();
                    break;
                case 3:
                    // The request asks for 4 images per page, so a PageTotal of 5 or more shows
                    // the more button, and 4 or less hides it.
                    if (pageTotal>4){
                        moreButton.setVisibility(View.VISIBLE);
                    }else {
                        moreButton.setVisibility(View.GONE);
                    }

                    // A PageTotal of 0 hides the grid; any other value shows it.
                    if (pageTotal ==0){
                        imageGridView.setVisibility(View.GONE);
                    }else {
                        imageGridView.setVisibility(View.VISIBLE);
                    }
                    // A new adapter on each reply, over the list built in httpCallback.
                    PhotoFallAdapter photoFallAdapter =new PhotoFallAdapter(AgentDetailActivity.this,activityImageInfoList);
                    imageGridView.setAdapter(photoFallAdapter);
                    photoFallAdapter.setOnItemClickListener(new PhotoFallAdapter.OnItemClickListener() {
                        @Override
                        public void onItemClick(View view, PhotoCardModel pictureModel) {
                            // Passes both the full image address and the image id to the viewer.
                            Intent intent = new Intent(AgentDetailActivity.this, MoreImageBigActivity.class);
                            intent.putExtra("imageUri", pictureModel.ImgAddress);
                            intent.putExtra("activityPictureId", pictureModel.Id);
                            startActivity(intent);
                        }
                    });

                    break;
                case 4:
                    // activityInfoList is the same list object each time; httpCallback clears and
                    // refills it before this runs.
                    activityAdapter = new ActivityAdapter(activityInfoList);
                    activityRecyclerView.setAdapter(activityAdapter);
                    break;
                default:
                    break;
            }

        }
    };
}
