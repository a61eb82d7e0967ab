/*
 * Shows a paged, filterable list of attendee companies and refetches it when the search term or a
 * filter changes. onCreate wires the search box, the list and pull-to-refresh, fetches the first
 * page, and requests the advantage-type and continent/country lookups. getCompanyList and
 * UpdateList post a JSON body built from the search term, the three filter strings and paging
 * fields. httpCallback picks a parsing branch by request path, appends rows to the lists it shares
 * with the adapters, and posts handler message 1 to redraw. The filter popups read the IsCheck
 * flags on the shared option models, rebuild a comma-joined filter string, clear the list and
 * refetch page 1.
 */
package com.ixraLio.olo.main.attendeesList;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.CollectionUtils;
import com.ixraLio.olo.R;
import com.ixraLio.uikit.utils.HttpUtils;
import com.ixraLio.uikit.utils.ToastUtil;
import com.scwang.smartrefresh.header.MaterialHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;
import com.scwang.smartrefresh.layout.footer.BallPulseFooter;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Receives every server response through httpCallback; the request path passed back as type tells
 * the three kinds apart.
 */
public class AttendeesListActivity extends AppCompatActivity implements HttpUtils.HttpCallbackListener {

    private List<ContinentModel> continentList;
    private List<MultipleModel> memberList;
    /**
     * Advantage options filled from the AdvTypeJson lookup; each option's IsCheck flag records
     * whether it is selected in the popup.
     */
    private List<MultipleModel> AdvantageList;
    /**
     * The same list object is handed to attendeesAdapter, so clearing or appending here changes
     * what the RecyclerView shows once it is notified.
     */
    private List<AttendeesModel> attendeesList;
    private MultipleSelectAdapter mAdapter = null;
    private AttendeesAdapter attendeesAdapter = null;
    private ContinentListAdapter areaAdapter = null;
    private CountryListAdapter countryAdapter = null;


    private ListView arealist;
    private ListView countrylist;
    private Context mContext;
    /**
     * The three filter strings below are comma-joined values sent as request fields, and they are
     * empty when nothing is chosen.
     */
    private String AdvantageTypes = "";
    /**
     * The search term actually sent to the server, kept apart from searchKey, which may hold the
     * prompt text instead.
     */
    private String companyNameOrContactName = "";
    private String Countrys = "";
    private String Memberships = "";
    /**
     * Text shown in the search box: either the current term or the prompt "Please enter the search
     * content".
     */
    private String searchKey;
    /**
     * pageIndex is the 1-based page to request; pageTotal is taken from the last list response and
     * bounds load-more.
     */
    private int pageIndex = 1;
    private int pageSize = 10;
    private int pageTotal = 0;

    private RecyclerView attendeesRecyclerView;
    /**
     * One field shared by the three filter popups; each filter click replaces it with a new
     * window.
     */
    private PopupWindow popupWindow;
    private LinearLayout countryFilter;
    private TextView advfiltertext;
    private TextView memberfiltertext;
    private TextView countryfiltertext;
    private ImageView advfilterimg;
    private ImageView memberfilterimg;
    private ImageView countryfilterimg;
    private RefreshLayout refreshLayout;

    private ActivityResultLauncher attListLauncher;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_attendeeslist);
        // The chained assignment gives the sent term and the displayed text the same start value,
        // taken from the "serarchKey" extra or empty.
        companyNameOrContactName = searchKey = getIntent().hasExtra("serarchKey") ? getIntent().getStringExtra("serarchKey") : "";
        //initactionBar自定义头部
        ActionBar actionBar = getSupportActionBar();
        if(actionBar != null){
            actionBar.setDisplayShowCustomEnabled(true);
            // Inflated without a parent; setCustomView then places it in the action bar.
            View v = LayoutInflater.from(this).inflate(R.layout.actionbar_layout, null);
            actionBar.setCustomView(v);
            // These lookups search the activity's view tree, so they find the custom bar's
            // children only after setCustomView has run.
            TextView textTitle = this.findViewById(R.id.title);
            textTitle.setText("Attendees List");
            ImageButton menubtn = this.findViewById(R.id.right_imbt);
            menubtn.setVisibility(View.INVISIBLE);
            //绑定搜索词汇
            TextView tvSearch = this.findViewById(R.id.tv_search);
            tvSearch.setText(this.searchKey);
            //绑定搜索icon
            ImageView iv_add = this.findViewById(R.id.iv_add);
            iv_add.setVisibility(View.GONE);

            //点击搜索框
            RelativeLayout rl_search = this.findViewById(R.id.rl_search);
            // mContext is assigned only inside this branch, and the click handler below is its
            // only reader.
            mContext = this;
            rl_search.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mContext, SearchActivity.class);
                    // attListLauncher is assigned later in onCreate, but a click can only come
                    // after onCreate returns, so the field is set by then.
                    attListLauncher.launch(intent);
                }
            });
        }

        this.attendeesList = new ArrayList<>();
        this.continentList = new ArrayList<>();
        this.memberList = new ArrayList<>();
        this.AdvantageList = new ArrayList<>();

        //绑定删除icon按钮事件
        ImageView delbtn = this.findViewById(R.id.del);
        // When no search term is set, the prompt text is stored in searchKey. The check below
        // treats that prompt as meaning no active search, so the delete icon only appears for a
        // real term; its click is set either way, for a term the search screen returns later.
        if(this.searchKey == null || this.searchKey.length() == 0){
            delbtn.setVisibility(View.GONE);
            this.searchKey = "Please enter the search content";
            TextView tvSearchInit = this.findViewById(R.id.tv_search);
            tvSearchInit.setText(this.searchKey);
        }
        if(this.searchKey != null && !this.searchKey.contains("Please enter the search content")){
            // Shown only when a real term arrived with the intent.
            delbtn.setVisibility(View.VISIBLE);
        }
        delbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TextView tvSearch = findViewById(R.id.tv_search);
                searchKey = "Please enter the search content";
                tvSearch.setText(searchKey);
                companyNameOrContactName="";
                delbtn.setVisibility(View.GONE);
                // UpdateList resets pageIndex to 1, so the cleared list is refilled from the first
                // page with no search term and the current filters.
                attendeesList.clear();
                UpdateList();

            }
        });


        //筛选控件绑定
        this.countryFilter=this.findViewById(R.id.countryfilter);

        this.advfiltertext=this.findViewById(R.id.advfiltertext);
        this.memberfiltertext=this.findViewById(R.id.memberfiltertext);
        this.countryfiltertext=this.findViewById(R.id.countryfiltertext);

        this.advfilterimg=this.findViewById(R.id.advfilterimg);
        this.memberfilterimg=this.findViewById(R.id.memberfilterimg);
        this.countryfilterimg=this.findViewById(R.id.countryfilterimg);
        // First page request, sent with pageIndex 1 and pageTotal 0; rows appended by httpCallback
        // show up through the adapter created below.
        this.getCompanyList();


        //搜索关键词
        this.attListLauncher = registerForActivityResult(
                new ActivityResultContracts.StartActivityForResult(),
                new ActivityResultCallback<ActivityResult>() {
                    @Override
                    public void onActivityResult(ActivityResult result) {
                        if (result.getResultCode() == Activity.RESULT_OK) {
                            Intent data = result.getData();
                            // 在这里处理返回结果
                            if (data != null) {
                                // 获取返回的数据
                                pageIndex = 1;
                                companyNameOrContactName = data.getStringExtra("serarchKey");
                                // The search box shows the term, with the delete icon to clear it
                                searchKey = companyNameOrContactName;
                                ((TextView)findViewById(R.id.tv_search)).setText(searchKey);
                                delbtn.setVisibility(View.VISIBLE);
                                attendeesList.clear();
                                getCompanyList();
                            }
                        }
                    }
                });


        //基础控件绑定
        this.attendeesRecyclerView = this.findViewById(R.id.attRecyclerview);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        this.attendeesRecyclerView.setLayoutManager(layoutManager);
        this.attendeesRecyclerView.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        // The adapter wraps attendeesList itself rather than a copy of it, which is why later code
        // only mutates the list and then notifies.
        this.attendeesAdapter = new AttendeesAdapter(this.attendeesList, this);
        this.attendeesRecyclerView.setAdapter(this.attendeesAdapter);
        //下拉刷新控件绑定
        this.refreshLayout = (RefreshLayout) this.findViewById(R.id.attRefreshLayout);
        //刷新按钮事件
        this.refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                pageIndex = 1;
                // A pull-to-refresh refetches, also when the list is empty, and it drops the
                // search term (the search box shows the prompt again) while keeping the three
                // filters.
                attendeesList.clear();
                companyNameOrContactName="";
                searchKey = "Please enter the search content";
                ((TextView)findViewById(R.id.tv_search)).setText(searchKey);
                delbtn.setVisibility(View.GONE);
                getCompanyList();
                // The refresh indicator is closed after 200 ms, without waiting for the response.
                refreshLayout.finishRefresh(200);
            }
        });
        //加载更多事件
        this.refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Example: with 20 rows loaded and a PageTotal of 25 from the last response,
                // pageIndex goes from 2 to 3 and the next page is fetched; at 25 rows nothing is
                // requested.
                if(attendeesList.size()<pageTotal){
                    pageIndex ++;
                    getCompanyList();
                }
                // Called even when no request was made, so the footer spinner closes either way.
                refreshLayout.finishLoadMore(200);
            }
        });
        //设置刷新头部和底部样式
        MaterialHeader mMaterialHeader = new MaterialHeader(this).setShowBezierWave(true);
        this.refreshLayout.setRefreshHeader(mMaterialHeader);
        this.refreshLayout.setRefreshFooter(new BallPulseFooter(this).setSpinnerStyle(SpinnerStyle.Scale));


        //member 列表初始化
        MultipleModel model1 = new MultipleModel();
        // The two membership options; their Code values "1" and "0" are what MemberFilterConfirm
        // sends as MemberShips.
        model1.Name = "OLO Member";
        model1.Code = "1";
        model1.IsCheck = 0;
        MultipleModel model2 = new MultipleModel();
        model2.Name = "Non-OLO Member";
        model2.Code = "0";
        model2.IsCheck = 0;

        this.memberList.add(model1);
        this.memberList.add(model2);

        // Both lookups append to their lists when the response arrives, and they are requested
        // only here, once per onCreate.
        HttpUtils hu = new HttpUtils();
        hu.sendServerHttpRequestGet("/CommonApi/AdvTypeJson", "{}", this);
        HttpUtils hu2 = new HttpUtils();
        hu2.sendServerHttpRequestGet("/CommonApi/ContinentAndCountry", "{}", this);
    }

    //region 参会者列表调用接口
    public void getCompanyList(){
        // Builds the list request from the current term, filters and paging fields. Example body:
        // {"CompanyNameOrContactName":"abc","Countrys":"","AdvantageTypes":"","MemberShips":"1","PageInfo":{"PageIndex":2,"PageSize":10,"PageTotal":25}}.
        // Rows are appended by httpCallback, so a caller that starts over must clear attendeesList
        // first.
        try {
            JSONObject paramJson = new JSONObject();
            paramJson.put("CompanyNameOrContactName", this.companyNameOrContactName);
            paramJson.put("Countrys",this.Countrys);
            paramJson.put("AdvantageTypes",this.AdvantageTypes);
            paramJson.put("MemberShips",this.Memberships);

            JSONObject subpaging = new JSONObject();
            subpaging.put("PageIndex", this.pageIndex);
            subpaging.put("PageSize", this.pageSize);
            subpaging.put("PageTotal", this.pageTotal);

            paramJson.put("PageInfo", subpaging);
            // Logs searchKey, which may be the prompt text; the body carries
            // companyNameOrContactName.
            System.out.println("搜索返回==========" + this.searchKey);


            HttpUtils hu = new HttpUtils();
            // httpCallback matches on this same path string to choose the list-parsing branch.
            hu.sendServerHttpRequestByToken("/LOGS/OfflineMeetingApi/ConferenceCompanyList", paramJson.toString(), this);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    //endregion

    public void btnBackClick(View view){
        // Closes this screen without setting a result.
        finish();//结束当前的activity的生命周期
    }

    //**********************公共方法*****************************
    public static <T,V> List<T> findObjFromList(List<T> list, final String methodName, final V value){
        // Generic filter by reflection: for each item it looks up a public no-argument method
        // named methodName, calls it and keeps the item when the result equals value. An item that
        // lacks the method, or whose call throws, or that returns null and so fails on equals, is
        // left out. Example: findObjFromList(models, "getCode", "1") keeps items whose getCode()
        // returns "1".
        return (List<T>) CollectionUtils.select(list, new CollectionUtils.Predicate() {
            @Override
            public boolean evaluate(Object item) {
                try{
                    Method m = item.getClass().getMethod(methodName);
                    return m.invoke(item).equals(value);
                }catch (Exception e){
                    return false;
                }
            }
        });
    }
    //*****************接口返回 Code 200 ***********************
    @Override
    public void httpCallback(String type, JSONObject jsonResult) {
        // Parses a response only when its Code is "200"; any other code shows the server's MSG as
        // a toast. A JSONException, for example from a missing field, stops the parse where it
        // occurs. Rows added before that point stay in the list, but no redraw message is sent for
        // them.
        try {
            String code = jsonResult.getString("Code");
            if("200".equals(code)){
                switch (type){
                    case "/LOGS/OfflineMeetingApi/ConferenceCompanyList":

                        //获取分页信息，计算是否加载更多
                        JSONObject pagingInfo = jsonResult.getJSONObject("PageHelper");
                        // Kept so onLoadMore can compare it with the number of rows loaded so far.
                        this.pageTotal = pagingInfo.getInt("PageTotal");

                        JSONArray listdata = jsonResult.getJSONArray("ResultDataList");

                        // Each row is appended, so pages accumulate in order as load-more advances
                        // pageIndex.
                        for (int i = 0; i < listdata.length(); i++){
                            JSONObject company = listdata.getJSONObject(i);

                            AttendeesModel attendee = new AttendeesModel();
                            attendee.CompanyName = company.getString("CompanyName");
                            attendee.UserType = company.getInt("UserType");
                            attendee.Country_code = company.getString("Country");
                            attendee.Country_nationalFlag = company.getString("Country_nationalFlag");
                            attendee.ComLogo = company.getString("ComLogo");
                            attendee.AdvantageTypeStr = company.getString("AdvantageTypeStr");
                            attendee.AdvantageService = company.getString("AdvantageService");
                            attendee.Id = company.getInt("Id");
                            attendee.IsLoginCompany = company.getInt("IsLoginCompany");

                            // Entries without Icons get an empty array in place of one from the
                            // response.
                            if(company.has("Icons") && company.getString("Icons") != "null"){
                                attendee.Icons = company.getJSONArray("Icons");
                            }else {
                                attendee.Icons = new JSONArray();
                            }
                            //添加参会者
                            this.attendeesList.add(attendee);
                        }

                        // Message 1 makes the handler call notifyDataSetChanged on the attendees
                        // adapter.
                        this.handler.sendMessage(this.handler.obtainMessage(1));
                        break;
                    case "/CommonApi/AdvTypeJson":
                        JSONArray advTypes = jsonResult.getJSONArray("ResultDataList");

                        for (int i = 0; i < advTypes.length(); i++){
                            MultipleModel advantage = new MultipleModel();
                            advantage.Name = advTypes.getJSONObject(i).getString("name");
                            advantage.Code = advTypes.getJSONObject(i).getString("code");
                            // Every option starts unchecked; the popups later read and reset this
                            // flag.
                            advantage.IsCheck = 0;

                            this.AdvantageList.add(advantage);
                        }

                        this.handler.sendMessage(this.handler.obtainMessage(2));
                        break;
                    case "/CommonApi/ContinentAndCountry":
                        JSONArray continents = jsonResult.getJSONArray("ResultDataList");

                        // Each continent carries its own country list, and the country filter
                        // reads the IsCheck flag on each country.
                        for (int i = 0; i < continents.length(); i++){
                            ContinentModel continent = new ContinentModel();
                            continent.Continent_fullname = continents.getJSONObject(i).getString("Continent_fullname");
                            continent.IsCheck = 0;
                            continent.Countrys = new ArrayList<>();
                            //解析国家数据
                            JSONArray countryData = continents.getJSONObject(i).getJSONArray("Country_Jsons");
                            for (int j = 0; j < countryData.length(); j++){
                                CountryModel country = new CountryModel();
                                country.CountryName = countryData.getJSONObject(j).getString("Country_name");
                                country.CountryId = countryData.getJSONObject(j).getInt("Id");
                                country.IsCheck = 0;
                                continent.Countrys.add(country);
                            }
                            this.continentList.add(continent);
                        }

                        this.handler.sendMessage(this.handler.obtainMessage(2));
                        break;
                }
            }else {
                String message = jsonResult.getString("MSG");
                ToastUtil.showToast(this, message);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    //*****************popuwindow 筛选功能*******************
    //筛选 advantage
    public void AdvantageClick(View view) {
        //加载view
        View contentView = this.getLayoutInflater().inflate(R.layout.participants_popup, null);

        //  创建弹出窗口对象
        this.popupWindow =new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT,true);
        //显示在某个组件的下面
        popupWindow.showAsDropDown(view,-this.countryFilter.getWidth(),5);
        // Opens the advantage popup over the option models in AdvantageList, shifted left by the
        // country filter's width and 5 px below the clicked view. While it is open the attendee
        // list is dimmed and the label is highlighted with its arrow turned. Both buttons end in
        // AdvFilterConfirm, which refetches page 1.
        this.setAlpha(0.2f);
        //list列表中
        ListView listpopup = contentView.findViewById(R.id.listpopup);

        //修改文字颜色，修改按钮旋转角度
        this.advfiltertext.setTextColor(Color.parseColor("#F38736"));
        this.advfilterimg.setRotation(180);
        //监听点击完成事件，修改按钮文字颜色
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Restores the label colour, arrow and list opacity however the popup is closed.
                advfiltertext.setTextColor(Color.parseColor("#000000"));
                advfilterimg.setRotation(0);
                setAlpha(1f);
                popupWindow.dismiss();
            }
        });
        //确定按钮事件
        Button cancelBtn = contentView.findViewById(R.id.cancelbtn);
        Button confirmBtn = contentView.findViewById(R.id.confirmlbtn);
        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel clears the advantage filter entirely rather than just discarding this
                // visit's changes: the label and all flags are reset and the list is refetched
                // unfiltered by advantage.
                advfiltertext.setText("Advantage");
                for(int i = 0; i< AdvantageList.size();i++){
                    if(AdvantageList.get(i).IsCheck == 1){
                        AdvantageList.get(i).IsCheck = 0;
                    }
                }
                AdvFilterConfirm();
                popupWindow.dismiss();
            }
        });
        confirmBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The label must be set first, because AdvFilterConfirm reads the label text to
                // decide whether to build AdvantageTypes.
                advfiltertext.setText(GetAdvFilterText());
                AdvFilterConfirm();
                popupWindow.dismiss();
            }
        });
        //填充数据
        this.mAdapter = new MultipleSelectAdapter(AdvantageList, this);
        // The adapter receives the same option objects, so their IsCheck flags are what
        // GetAdvFilterText and AdvFilterConfirm read back.
        listpopup.setAdapter(mAdapter);
        listpopup.requestLayout();
    }
    //获取筛选的展示值
    public String GetAdvFilterText(){
        // Joins the names of the checked options with commas and strips the leading comma;
        // example: "A" and "B" checked gives ",A,B" and then "A,B". With none checked the result
        // stays empty and the default label "Advantage" is returned.
        String result = "";
        for(int i = 0; i< AdvantageList.size();i++){
            if(AdvantageList.get(i).IsCheck == 1){
                result += "," + AdvantageList.get(i).Name;
            }
        }
        return result.length()>1 ? result.substring(1) : "Advantage";
    }
    //confirm 事件方法
    public void AdvFilterConfirm(){
        //列表先清空
        this.attendeesList.clear();
        // Rebuilds AdvantageTypes from the codes of the checked options, then refetches page 1
        // with the new filter. Example: codes "3" and "7" checked give ",3,7", which is trimmed to
        // "3,7".
        this.AdvantageTypes="";
        if(this.advfiltertext.getText().toString()!="Advantage"){
            // With nothing checked the loop adds nothing and AdvantageTypes stays empty.
            for(int i = 0; i< AdvantageList.size();i++){
                if(AdvantageList.get(i).IsCheck == 1){
                    this.AdvantageTypes += "," + AdvantageList.get(i).Code;
                }
            }
            if(this.AdvantageTypes.length()>1){
                this.AdvantageTypes = this.AdvantageTypes.substring(1);
            }
        }
        //刷新参展商列表
        this.UpdateList();
    }

    // 筛选 member
    public void MemberClick(View view) {
        //加载view
        View contentView = this.getLayoutInflater().inflate(R.layout.participants_popup, null);

        //  创建弹出窗口对象
        this.popupWindow =new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT,true);
        //显示在某个组件的下面
        popupWindow.showAsDropDown(view,-(this.countryFilter.getWidth()+this.advfiltertext.getWidth()),5);
        // Same popup flow as AdvantageClick over memberList, shifted left by the widths of the
        // country filter and the advantage label.
        this.setAlpha(0.2f);
        //list列表中
        ListView listpopup = contentView.findViewById(R.id.listpopup);
        //修改 ListView 属性  自适应内容
        LinearLayout.LayoutParams popuplayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        listpopup.setLayoutParams(popuplayoutParams);

        //修改文字颜色，修改按钮旋转角度
        this.memberfiltertext.setTextColor(Color.parseColor("#F38736"));
        this.memberfilterimg.setRotation(180);
        //监听点击完成事件，修改按钮文字颜色
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                memberfiltertext.setTextColor(Color.parseColor("#000000"));
                memberfilterimg.setRotation(0);
                setAlpha(1f);
                popupWindow.dismiss();
            }
        });
        //确定按钮事件
        Button cancelBtn = contentView.findViewById(R.id.cancelbtn);
        Button confirmBtn = contentView.findViewById(R.id.confirmlbtn);
        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // As with advantages, cancel clears every membership flag and refetches without a
                // membership filter.
                memberfiltertext.setText("Member");
                for(int i = 0; i< memberList.size();i++){
                    if(memberList.get(i).IsCheck == 1){
                        memberList.get(i).IsCheck = 0;
                    }
                }
                MemberFilterConfirm();
                popupWindow.dismiss();
            }
        });
        confirmBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Label first, since MemberFilterConfirm reads it.
                memberfiltertext.setText(GetMemberFilterText());
                /**
                 * 走接口拉列表
                 */
                MemberFilterConfirm();
                popupWindow.dismiss();
            }
        });
        //填充数据
        this.mAdapter = new MultipleSelectAdapter(memberList, this);
        listpopup.setAdapter(mAdapter);
        listpopup.requestLayout();
    }
    //获取筛选的展示值
    public String GetMemberFilterText(){
        // Comma-joined names of the checked membership options, or "Member" when none is checked.
        String result = "";
        for(int i = 0; i< memberList.size();i++){
            if(memberList.get(i).IsCheck == 1){
                result += "," + memberList.get(i).Name;
            }
        }
        return result.length()>1 ? result.substring(1) : "Member";
    }
    //confirm 事件方法
    public void MemberFilterConfirm(){
        //列表先清空
        this.attendeesList.clear();
        // Builds MemberShips from the checked codes, clears the list and refetches page 1.
        this.Memberships="";
        if(this.memberfiltertext.getText().toString()!="Member"){
            for(int i = 0; i< memberList.size();i++){
                if(memberList.get(i).IsCheck == 1){
                    this.Memberships += "," + memberList.get(i).Code;
                }
            }
            if(this.Memberships.length()>1){
                this.Memberships = this.Memberships.substring(1);
            }
            // With both options checked the string is "1,0", which has three characters, so it is
            // reset to empty and no membership filter is sent; a single choice stays "1" or "0".
            if(this.Memberships.length()>2){
                this.Memberships="";
            }
        }
        //刷新参展商列表
        this.UpdateList();
    }
    // 筛选 country
    public void CountryClick(View view) {
        // Before the continent lookup has answered, or after it failed, there is nothing to choose
        if(this.continentList.isEmpty()){
            return;
        }
        //加载view
        View contentView = this.getLayoutInflater().inflate(R.layout.country_popup, null);

        //  创建弹出窗口对象
        this.popupWindow =new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT,true);
        //显示在某个组件的下面
        popupWindow.showAsDropDown(view,2,5);
        // Opens a two-pane popup: continents on the left and the chosen continent's countries on
        // the right, both built over the shared continentList. It drops 2 px right and 5 px below
        // the clicked view and dims the list like the other filters.
        this.setAlpha(0.2f);
        //list列表中
        this.arealist = contentView.findViewById(R.id.arealist);
        this.countrylist = contentView.findViewById(R.id.countrylist);

        //修改文字颜色，修改按钮旋转角度
        this.countryfiltertext.setTextColor(Color.parseColor("#F38736"));
        this.countryfilterimg.setRotation(180);
        //监听点击完成事件，修改按钮文字颜色
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                countryfiltertext.setTextColor(Color.parseColor("#000000"));
                countryfilterimg.setRotation(0);
                setAlpha(1f);
                popupWindow.dismiss();
            }
        });
        //确定按钮事件
        Button cancelBtn = contentView.findViewById(R.id.cancelbtn);
        Button confirmBtn = contentView.findViewById(R.id.confirmlbtn);
        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel unchecks every country in every continent, so it clears the country
                // filter as a whole.
                countryfiltertext.setText("Country");
                for(int i = 0; i< continentList.size();i++){
                    for(int j = 0; j< continentList.get(i).Countrys.size();j++){
                        continentList.get(i).Countrys.get(j).IsCheck = 0;
                    }
                }
                CountryFilterConfirm();
                popupWindow.dismiss();
            }
        });
        confirmBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Label first, since CountryFilterConfirm reads it.
                countryfiltertext.setText(GetCountryFilterText());
                /**
                 * 走接口拉列表
                 */
                CountryFilterConfirm();
                popupWindow.dismiss();
            }
        });

        //国家区域list绑定
        this.areaAdapter = new ContinentListAdapter(this.continentList, this);
        this.arealist.setAdapter(areaAdapter);
        // Starts with the first continent selected.
        this.arealist.setSelection(0);
        this.arealist.requestLayout();

        //绘制国家列表
        this.countryAdapter = new CountryListAdapter(this.continentList, this);
        this.countrylist.setAdapter(countryAdapter);
        this.countrylist.requestLayout();

        this.arealist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Marks the tapped continent as selected, redraws the continent list and tells the
                // country adapter which continent's countries to show.
                areaAdapter.setSelectPosition(position);
                areaAdapter.notifyDataSetChanged();
                countryAdapter.updateMdata(position);
            }
        });
    }
    //confirm 事件方法
    public void CountryFilterConfirm(){
        //列表先清空
        this.attendeesList.clear();
        // Builds Countrys from the names of the checked countries across all continents (not their
        // Ids), then refetches page 1. Example: "A" under one continent and "B" under another give
        // "A,B".
        this.Countrys="";
        if(this.countryfiltertext.getText().toString()!="Country"){
            for(int i = 0; i< continentList.size();i++){
                for(int j = 0; j< continentList.get(i).Countrys.size();j++){
                    if(continentList.get(i).Countrys.get(j).IsCheck == 1){
                        this.Countrys += "," + continentList.get(i).Countrys.get(j).CountryName;
                    }
                }
            }
            if(this.Countrys.length()>1){
                this.Countrys = this.Countrys.substring(1);
            }
        }
        //刷新参展商列表
        this.UpdateList();
    }
    //获取筛选的展示值
    public String GetCountryFilterText(){
        // Uses the same names and order as CountryFilterConfirm, so the label matches the value
        // sent; it falls back to "Country" when nothing is checked.
        String result = "";
        for(int i = 0; i< continentList.size();i++){
            for(int j = 0; j< continentList.get(i).Countrys.size();j++){
                if(continentList.get(i).Countrys.get(j).IsCheck == 1){
                    result += "," + continentList.get(i).Countrys.get(j).CountryName;
                }
            }
        }
        return result.length()>1 ? result.substring(1) : "Country";
    }


    //设置半透明背景
    private void setAlpha(float f) {
        // Dims only the attendee RecyclerView, not the whole window: 0.2 while a popup is open and
        // 1 after it closes.
        this.attendeesRecyclerView.setAlpha(f);
    }
    //列表数据刷新回调
    android.os.Handler handler = new android.os.Handler(){

        // Created as a field while the activity is being constructed on the main thread, so
        // adapter notifications run there.
        @Override
        public void handleMessage(@NonNull Message msg) {
            // Only message 1 is acted on; it redraws the attendee list after rows are appended.
            if(msg.what == 1){
                attendeesAdapter.notifyDataSetChanged();
            }
        }
    };
    //刷新展示列表
    public void UpdateList(){
        // Sends the same body as getCompanyList, but forces pageIndex to 1 and sends PageTotal as
        // 10 instead of the stored pageTotal. Every caller clears attendeesList first, so the
        // response replaces the shown rows; pageTotal is updated again from that response.
        this.pageIndex = 1;
        try {
            JSONObject paramJson = new JSONObject();
            paramJson.put("CompanyNameOrContactName", this.companyNameOrContactName);
            paramJson.put("Countrys",this.Countrys);
            paramJson.put("AdvantageTypes",this.AdvantageTypes);
            paramJson.put("MemberShips",this.Memberships);

            JSONObject subpaging = new JSONObject();
            subpaging.put("PageIndex", this.pageIndex);
            subpaging.put("PageSize", this.pageSize);
            subpaging.put("PageTotal", 10);

            paramJson.put("PageInfo", subpaging);

            HttpUtils hu = new HttpUtils();
            hu.sendServerHttpRequestByToken("/LOGS/OfflineMeetingApi/ConferenceCompanyList", paramJson.toString(), this);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
