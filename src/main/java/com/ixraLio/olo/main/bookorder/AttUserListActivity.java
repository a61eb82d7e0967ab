/*
 * Lists the attendees of one schedule page by page, lets the user narrow them with a search key
 * and three filter popups, and sends a reservation to a chosen attendee. onCreate reads the
 * schedule id and an optional search key, sets up the header, pull-to-refresh and load-more, and
 * sends the first participant query plus two lookups for advantage types and continents with their
 * countries. Every server reply comes back through httpCallback, which dispatches on the request
 * path: participant rows are appended to attUserList and drawn through the handler, and the lookup
 * data fills the lists that the filter popups edit. Each popup's confirm or cancel turns the
 * ticked items into a comma-joined field and reloads page 1 with the search key and all current
 * filters. Tapping a row first sends a check request, and the dialog shown for its reply lets the
 * user go on to the reservation request.
 */
package com.ixraLio.olo.main.bookorder;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.CollectionUtils;
import com.ixraLio.olo.R;
import com.ixraLio.olo.main.attendeesList.ContinentListAdapter;
import com.ixraLio.olo.main.attendeesList.ContinentModel;
import com.ixraLio.olo.main.attendeesList.CountryListAdapter;
import com.ixraLio.olo.main.attendeesList.CountryModel;
import com.ixraLio.olo.main.attendeesList.MultipleModel;
import com.ixraLio.olo.main.attendeesList.MultipleSelectAdapter;
import com.ixraLio.olo.main.attendeesList.SearchActivity;
import com.ixraLio.uikit.utils.HttpUtils;
import com.scwang.smartrefresh.header.MaterialHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;
import com.scwang.smartrefresh.layout.footer.BallPulseFooter;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import es.dmoral.toasty.Toasty;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as its own HTTP callback and row-click listener, so every request sent here and every row
 * tap ends in a method of this class.
 */
public class AttUserListActivity extends AppCompatActivity implements HttpUtils.HttpCallbackListener, AttUserAdapter.ItemClickListener {

    private Context mContext;
    /**
     * Holds the adapter of the multi-select popup opened last; the advantage and member popups
     * each build a new one over their own list.
     */
    private MultipleSelectAdapter mAdapter = null;

    private AttUserAdapter attUserAdapter = null;

    private ContinentListAdapter areaAdapter = null;
    private CountryListAdapter countryAdapter = null;

    /**
     * Holds the filter values sent with each participant query: comma-joined advantage codes, the
     * search key, comma-joined country names and comma-joined membership codes. The cancel buttons
     * and a cleared search set them back to an empty string.
     */
    private String AdvantageTypes = "";
    private String CompanyNameOrContactName = "";
    private String Countrys = "";
    private String Memberships = "";

    /**
     * attUserList grows by one page per reply and is cleared by every reload; the other three
     * lists hold the filter choices, whose IsCheck flags the confirm methods read.
     */
    private List<AttUserModel> attUserList;
    private List<ContinentModel> continentList;
    private List<MultipleModel> AdvantageList;
    private List<MultipleModel> memberList;

    /**
     * pageIndex is 1-based and every reload resets it to 1. pageTotal comes from the reply's
     * PageHelper and is compared with the number of rows already loaded to decide whether
     * load-more asks for another page.
     */
    private int pageIndex = 1;
    private int pageSize = 10;
    private int pageTotal = 0;

    private String scheduleId;
    /**
     * Holds the user id of the row tapped last; it is read again when OK is pressed in the check
     * dialog, so it names whichever row was tapped most recently at that moment.
     */
    private String bookUserid;

    private RefreshLayout refreshLayout;

    private ImageView advfilterimg;
    private TextView advfiltertext;
    private ImageView memberfilterimg;
    private TextView memberfiltertext;
    private ImageView countryfilterimg;
    private TextView countryfiltertext;

    private LinearLayout countryFilter;

    /**
     * Only one popup is tracked; each filter click replaces it, and the dismiss listeners and
     * buttons act on whatever this field holds when they run.
     */
    private PopupWindow popupWindow;

    private ListView arealist;
    private ListView countrylist;

    private RecyclerView attendeesRecyclerView;

    /**
     * Holds the text shown in the header search box, which is the placeholder sentence when no key
     * is active; only CompanyNameOrContactName is sent to the server.
     */
    private String searchKey;

    /**
     * Starts SearchActivity and receives its key. It is registered in onCreate, because the result
     * API needs registration before the activity is started, and it is used only later, from the
     * search box click.
     */
    private ActivityResultLauncher attUserLauncher;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_attuserlist);

        Intent intent=getIntent();

        // Both the incoming intent and the search screen's result use the extra name serarchKey,
        // so the two must stay in step.
        searchKey=intent.getStringExtra("serarchKey");
        scheduleId=intent.getStringExtra("ScheduleId");

        ActionBar supportActionBar = getSupportActionBar();
        if (supportActionBar != null) {
            supportActionBar.setDisplayShowCustomEnabled(true);//展示自定义样式
            supportActionBar.setCustomView(LayoutInflater.from(this).inflate(R.layout.actionbar_layout, null));
            ((TextView) AttUserListActivity.this.findViewById(R.id.title)).setText("Attendees List");
            AttUserListActivity.this.findViewById(R.id.right_imbt).setVisibility(View.INVISIBLE);
            ((TextView) AttUserListActivity.this.findViewById(R.id.tv_search)).setText(searchKey);
            AttUserListActivity.this.findViewById(R.id.iv_add).setVisibility(View.GONE);
            RelativeLayout rl_search = AttUserListActivity.this.findViewById(R.id.rl_search);

            mContext=this;

            // The click handler reads attUserLauncher only when tapped, and the launcher is
            // assigned further down in onCreate, so it is set before any tap can arrive.
            rl_search.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent=new Intent(mContext,SearchActivity.class);
                    attUserLauncher.launch(intent);
                }
            });
        }

        // The lists are created before the first request below is sent, since its reply appends to
        // them.
        attUserList=new ArrayList<AttUserModel>();
        continentList=new ArrayList<ContinentModel>();

        memberList=new ArrayList<MultipleModel>();
        AdvantageList=new ArrayList<MultipleModel>();


        ImageView delimg=findViewById(R.id.del);



        // A missing or empty key is replaced by a placeholder sentence used as the header text;
        // the next check then keeps it out of the query.
        if(searchKey==null||searchKey.length()==0)
        {
            delimg.setVisibility(View.GONE);
            searchKey="Please enter the search content";
            ((TextView) AttUserListActivity.this.findViewById(R.id.tv_search)).setText(searchKey);

        }



        // Any key containing the placeholder sentence counts as no key, so only a real key reaches
        // CompanyNameOrContactName and shows the delete icon.
        if(searchKey!=null&&!searchKey.contains("Please enter the search content"))
        {

            delimg.setVisibility(View.VISIBLE);
            CompanyNameOrContactName=searchKey;
        }

        // Clearing the search resets the label to the placeholder and reloads page 1 without a
        // search key. The other filters are kept. It is set up also without a key, for a key
        // the search screen returns later.
        delimg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                TextView search=findViewById(R.id.tv_search);

                searchKey="Please enter the search content";
                search.setText(searchKey);

                CompanyNameOrContactName="";
                delimg.setVisibility(View.GONE);

                attUserList.clear();
                UpdateList();
            }
        });

        countryFilter=findViewById(R.id.countryfilter);
        advfiltertext=findViewById(R.id.advfiltertext);
        memberfiltertext=findViewById(R.id.memberfiltertext);
        countryfiltertext=findViewById(R.id.countryfiltertext);
        advfilterimg=findViewById(R.id.advfilterimg);
        memberfilterimg=findViewById(R.id.memberfilterimg);
        countryfilterimg=findViewById(R.id.countryfilterimg);


        // Search results come back through this callback; a new key restarts paging at page 1, and
        // the chosen filters are kept.
        attUserLauncher=registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new ActivityResultCallback<ActivityResult>() {
            @Override
            public void onActivityResult(ActivityResult result) {
                // A canceled search, or one returned without data, leaves the list, the filters
                // and the header as they were.
                if (result.getResultCode() == RESULT_OK) {
                    Intent intent = result.getData();
                    if(intent!=null){

                        pageIndex=1;
                        CompanyNameOrContactName=intent.getStringExtra("serarchKey");
                        // The header shows the key, with the delete icon to clear it
                        searchKey=CompanyNameOrContactName;
                        ((TextView) AttUserListActivity.this.findViewById(R.id.tv_search)).setText(searchKey);
                        delimg.setVisibility(View.VISIBLE);
                        attUserList.clear();
                        getCompanyList();

                    }
                }
            }
        });

        // The first page is requested before the adapter is built; the reply is drawn only when
        // the handler's message 1 calls the adapter.
        getCompanyList();

        attendeesRecyclerView = findViewById(R.id.attRecyclerview);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        //设置布局管理器
        attendeesRecyclerView.setLayoutManager(layoutManager);
        attendeesRecyclerView.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));//添加分割线

        // The adapter is handed the same attUserList object that the reply handler fills and every
        // reload clears.
        attUserAdapter=new AttUserAdapter(attUserList,this);
        attendeesRecyclerView.setAdapter(attUserAdapter);
        attUserAdapter.setItemClickListener(this);

        refreshLayout=(RefreshLayout)findViewById(R.id.attRefreshLayout);

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {

                // A pull-to-refresh drops the search key (the header shows the placeholder again)
                // and reloads page 1, also when the list is empty.
                pageIndex=1;
                CompanyNameOrContactName="";
                searchKey="Please enter the search content";
                ((TextView) AttUserListActivity.this.findViewById(R.id.tv_search)).setText(searchKey);
                delimg.setVisibility(View.GONE);
                attUserList.clear();
                getCompanyList();

                // The spinner is told to close after a 200 ms delay right away, without waiting
                // for the reply; the filters chosen in the popups stay in force.
                AttUserListActivity.this.refreshLayout.finishRefresh(200);

            }
        });

        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {

            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {

                // Example: pageTotal 23 with 20 rows loaded (pageIndex 2) asks for page 3, while
                // 23 loaded rows send nothing. The test uses the loaded row count, not pageIndex.
                if(attUserList.size()<pageTotal){
                    pageIndex++;
                    getCompanyList();
                }

                // The footer is finished in every case, also when no page was requested.
                refreshLayout.finishLoadMore(200);

            }
        });

        refreshLayout.setRefreshHeader(new MaterialHeader(this).setShowBezierWave(true));
        refreshLayout.setRefreshFooter(new BallPulseFooter(this).setSpinnerStyle(SpinnerStyle.Scale));

        // The two membership choices are fixed here with codes 1 and 0, and MemberFilterConfirm
        // sends these codes.
        MultipleModel member=new MultipleModel();
        member.Name="OLO Member";
        member.Code="1";
        member.IsCheck=0;

        MultipleModel nonMember=new MultipleModel();
        nonMember.Name="Non-OLO Member";
        nonMember.Code="0";
        nonMember.IsCheck=0;

        memberList.add(member);
        memberList.add(nonMember);


        //通过Get请求访问服务器
        new HttpUtils().sendServerHttpRequestGet("/CommonApi/AdvTypeJson","{}",this);

        // Both lookups run once per onCreate, and their replies append to AdvantageList and
        // continentList; CountryClick opens nothing until the continent reply has filled its list.
        new HttpUtils().sendServerHttpRequestGet("/CommonApi/ContinentAndCountry","{}",this);

    }

    /**
     * Sends the query for page pageIndex with all current filters. Callers that start over set
     * pageIndex to 1 and clear attUserList first, while load-more only raises pageIndex, so its
     * reply extends the list.
     */
    public void getCompanyList(){
        try {
            //关联搜索
            JSONObject jsonObject =new JSONObject();
            jsonObject.put("SearchKey",CompanyNameOrContactName);
            jsonObject.put("ScheduleId",scheduleId);
            jsonObject.put("Position","");
            jsonObject.put("Country",Countrys);
            jsonObject.put("Advantage",AdvantageTypes);
            jsonObject.put("MemberType", Memberships);

            JSONObject pageInfoObj=new JSONObject();
            pageInfoObj.put("PageIndex",pageIndex);
            pageInfoObj.put("PageSize",pageSize);
            // PageTotal is sent as the literal 10; the real total is read from the reply's
            // PageHelper.
            pageInfoObj.put("PageTotal",10);

            jsonObject.put("PageInfo",pageInfoObj);
            HttpUtils httpUtil =new HttpUtils();
            //通过请求地址以及Json字符串，访问服务器端
            httpUtil.sendServerHttpRequestByToken("/LOGS/Reservation/GetParticipants",jsonObject.toString(),this);
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    public void btnBackClick(View v){
        finish();
    }

    //item的点击事件回调
    @Override
    public void onItemClick(int position) {

        // position indexes attUserList directly, so it must match the adapter's row order.
        AttUserModel userModel=attUserList.get(position);
        bookUserid = userModel.UserId;

        sendCheck(userModel.UserId);

    }

    /**
     * Posts the user id to the SendCheck endpoint; httpCallback shows the reply's Info text in a
     * dialog before any reservation is sent.
     */
    public void sendCheck(String BookUserid){

        try {
            JSONObject jsonObject =new JSONObject();
            jsonObject.put("userid", BookUserid);

            HttpUtils httpUtil =new HttpUtils();
            //通过请求地址以及Json字符串，访问服务器端
            httpUtil.sendServerHttpRequestByToken("/LOGS/Reservation/SendCheck",jsonObject.toString(),this);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Posts the schedule id and the user id to the Send endpoint; it is called only from OK in the
     * check dialog, and its reply's Info text is shown in a dialog.
     */
    public void sendReservation(String scheduleId,String BookUserId){

        try {
            JSONObject jsonObject =new JSONObject();

            jsonObject.put("ScheduleId", scheduleId);
            jsonObject.put("userid",BookUserId);

            HttpUtils httpUtil =new HttpUtils();
            //通过请求地址以及Json字符串，访问服务器端
            httpUtil.sendServerHttpRequestByToken("/LOGS/Reservation/Send",jsonObject.toString(),this);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    //回调方法，对服务器端返回的数据data进行处理
    @Override
    public void httpCallback(String url, JSONObject data) {

        // A JSONException, such as a missing field, stops the branch where it happens: rows parsed
        // before it stay in attUserList, but message 1 is not posted.
        try {
            // Code is compared as a string; any other value leads to the toast below, while a
            // reply without Code throws and ends in the catch.
            if ("200".equals(data.getString("Code")))  //判断处理信息是否成功
            {
                // Dispatch is by the exact path string each request was sent with, so a path
                // changed in a request must be changed here too.
                switch (url){
                    case "/CommonApi/AdvTypeJson":
                        JSONArray advTypes=data.getJSONArray("ResultDataList");
                        for (int i = 0; i < advTypes.length(); i++) {
                            MultipleModel advantage=new MultipleModel();
                            advantage.Name=advTypes.getJSONObject(i).getString("name");
                            advantage.Code=advTypes.getJSONObject(i).getString("code");
                            advantage.IsCheck=0;
                            AdvantageList.add(advantage);
                        }

                        // The handler has no case for message 2, like message 3 further down, so
                        // posting it leads to no further action.
                        handler.sendMessage(handler.obtainMessage(2));
                        break;
                    case "/CommonApi/ContinentAndCountry":

                        JSONArray continents=data.getJSONArray("ResultDataList");

                        for(int j=0;j<continents.length();j++){

                            ContinentModel continentmodel=new ContinentModel();
                            continentmodel.Continent_fullname=continents.getJSONObject(j).getString("Continent_fullname");
                            continentmodel.IsCheck=0;
                            continentmodel.Countrys=new ArrayList<CountryModel>();
                            // Each continent carries its own Country_Jsons array, and its
                            // countries are kept under it, unticked, with Id read as an int.
                            JSONArray countryArray=continents.getJSONObject(j).getJSONArray("Country_Jsons");

                            for(int x=0;x<countryArray.length();x++){

                                CountryModel countryModel=new CountryModel();
                                countryModel.CountryName=countryArray.getJSONObject(x).getString("Country_name");
                                countryModel.CountryId=countryArray.getJSONObject(x).getInt("Id");
                                countryModel.IsCheck=0;
                                continentmodel.Countrys.add(countryModel);
                            }

                            continentList.add(continentmodel);
                        }

                        handler.sendMessage(handler.obtainMessage(2));
                        break;
                    case "/LOGS/Reservation/GetParticipants":

                        JSONObject pageHelper=data.getJSONObject("PageHelper");
                        // Each page's reply overwrites pageTotal, and the load-more check compares
                        // that value with the list size.
                        pageTotal=pageHelper.getInt("PageTotal");

                        JSONArray dataArray=data.getJSONArray("ResultDataList");
                        for (int i = 0; i < dataArray.length(); i++) {

                            JSONObject participant=dataArray.getJSONObject(i);
                            AttUserModel attUserModel=new AttUserModel();

                            attUserModel.HeadPortraits=participant.getString("HeadPortraits");
                            attUserModel.ComName=participant.getString("ComName");
                            attUserModel.ContactName=participant.getString("ContactName");
                            attUserModel.EName=participant.getString("EName");
                            attUserModel.Country=participant.getString("Country");
                            attUserModel.City=participant.getString("City");
                            attUserModel.AdvantageTypeStr=participant.getString("AdvantageTypeStr");
                            attUserModel.UserId=participant.getString("UserId");
                            attUserModel.UserName=participant.getString("UserName");
                            attUserModel.CompanyId=participant.getString("CompanyId");
                            attUserModel.AdvantageService=participant.getString("AdvantageService");

                            // A reply without CompanyIcons gets an empty array in place of the
                            // field.
                            if(!participant.has("CompanyIcons")||participant.getString("CompanyIcons")=="null"){
                                attUserModel.CompanyIcons=new JSONArray();
                            }
                            else{
                                attUserModel.CompanyIcons=participant.getJSONArray("CompanyIcons");
                            }


                            attUserList.add(attUserModel);
                        }

                        // Only this message reaches the adapter, and the whole list is redrawn,
                        // new page included.
                        handler.sendMessage(handler.obtainMessage(1));

                        break;
                    case "/LOGS/Reservation/SendCheck":

                        // OK goes on to sendReservation, and Cancel, set as the neutral button,
                        // only closes the dialog.
                        AlertDialog.Builder dia = new AlertDialog.Builder(mContext);
                        dia.setTitle(null);
                        dia.setMessage(data.getJSONObject("ResultData").getString("Info"));
                        dia.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int whichButton) {
                                // Uses scheduleId and bookUserid as they are when OK is pressed,
                                // not values captured at the tap.
                                sendReservation(scheduleId, bookUserid);
                            }
                        });
                        dia.setNeutralButton(R.string.cancel, null);
                        dia.show();

                        handler.sendMessage(handler.obtainMessage(3));

                        break;
                    // The reservation reply only reports the server's Info text, and its OK button
                    // just closes the dialog.
                    case "/LOGS/Reservation/Send":

                        AlertDialog.Builder dia2 = new AlertDialog.Builder(mContext);
                        dia2.setTitle(null);
                        dia2.setMessage(data.getJSONObject("ResultData").getString("Info"));
                        dia2.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int whichButton) {

                            }
                        });
                        dia2.show();

                        break;
                }
            }
            else
            {
                // Failure replies show the server's MSG text as a short toast and change no state.
                Toasty.info(this, data.getString("MSG"),
                        Toast.LENGTH_SHORT, true).show();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * Created together with the activity, so it is bound to the main thread's looper; only message
     * 1 does anything, which is to notify the attendee adapter.
     */
    Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    attUserAdapter.notifyDataSetChanged();

                    break;

                default:
                    break;
            }
        }
    };

    /**
     * v is the anchor view. AdvantageList is passed to a new adapter as it is, so IsCheck flags
     * set during an earlier opening are still present.
     */
    public void AdvantageClick(View v){

        View view = getLayoutInflater().inflate(R.layout.participants_popup,null);
        popupWindow = new PopupWindow(view,ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT,true);
        // The popup is shifted left by the country filter's width, and the member popup shifts by
        // that plus the advantage label's width.
        popupWindow.showAsDropDown(v, -countryFilter.getWidth(), 5);
        // The attendee list is dimmed while the popup is open, and the dismiss listener restores
        // it however the popup closes.
        setAlpha(0.2f);


        ListView listView = view.findViewById(R.id.listpopup);

        advfiltertext.setTextColor(Color.parseColor("#F38736"));
        advfilterimg.setRotation(180);

        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {

                advfiltertext.setTextColor(Color.parseColor("#000000"));
                advfilterimg.setRotation(0);

                setAlpha(1f);
                popupWindow.dismiss();
            }
        });

        Button cancel=view.findViewById(R.id.cancelbtn);
        Button confirm=view.findViewById(R.id.confirmlbtn);

        // Cancel unticks every advantage and resets the label before AdvFilterConfirm, which then
        // sends no advantage codes and reloads page 1.
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                advfiltertext.setText("Advantage");

                for(int i=0;i<AdvantageList.size();i++)
                {
                    if(AdvantageList.get(i).IsCheck==1)
                    {
                        AdvantageList.get(i).IsCheck=0;
                    }
                }

                AdvFilterConfirm();
                popupWindow.dismiss();
            }
        });

        // The label is set first because AdvFilterConfirm reads it to decide whether any advantage
        // is chosen.
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                advfiltertext.setText(GetAdvFilterText());

                AdvFilterConfirm();
                popupWindow.dismiss();

            }
        });

        mAdapter = new MultipleSelectAdapter(AdvantageList,this);
        listView.setAdapter(mAdapter);
        listView.requestLayout();

    }

    /**
     * Joins the names of ticked advantages: ticked A and C give ",A,C", and dropping the leading
     * comma leaves "A,C". With nothing ticked, or a single ticked item with an empty name (just
     * ","), the default label Advantage is returned.
     */
    public String GetAdvFilterText(){
        String tex="";

        for(int i=0;i<AdvantageList.size();i++)
        {
            if(AdvantageList.get(i).IsCheck==1)
            {
                tex+=","+AdvantageList.get(i).Name;
            }
        }

        if(tex.length()>1)
        {
            tex=tex.substring(1);
        }
        else{
            tex="Advantage";
        }

        return tex;
    }

    /**
     * Clears the rows, rebuilds AdvantageTypes from the codes (not the names) of ticked items and
     * reloads page 1 through UpdateList. Example: codes 3 and 7 ticked give "3,7", and nothing
     * ticked gives an empty string.
     */
    public void AdvFilterConfirm(){

        attUserList.clear();
        AdvantageTypes="";

        if(advfiltertext.getText().toString()!="Advantage")
        {
            for(int i=0; i<AdvantageList.size(); i++)
            {
                if(AdvantageList.get(i).IsCheck==1)
                {
                    AdvantageTypes+=","+AdvantageList.get(i).Code;
                }
            }

            if(AdvantageTypes.length()>1)
            {
                AdvantageTypes=AdvantageTypes.substring(1);
            }
        }


        UpdateList();
    }

    /**
     * Works like AdvantageClick over memberList, anchored further left, with the list given full
     * width and wrapped height.
     */
    public void MemberClick(View v){

        View view = getLayoutInflater().inflate(R.layout.participants_popup,null);
        popupWindow = new PopupWindow(view,ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT,true);
        popupWindow.showAsDropDown(v, -(countryFilter.getWidth()+advfiltertext.getWidth()), 5);
        setAlpha(0.2f);


        ListView listView = view.findViewById(R.id.listpopup);
        listView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        memberfiltertext.setTextColor(Color.parseColor("#F38736"));
        memberfilterimg.setRotation(180);

        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {

                memberfiltertext.setTextColor(Color.parseColor("#000000"));
                memberfilterimg.setRotation(0);
                setAlpha(1f);
                popupWindow.dismiss();
            }
        });

        Button cancel=view.findViewById(R.id.cancelbtn);
        Button confirm=view.findViewById(R.id.confirmlbtn);

        // Cancel unticks both choices, so MemberFilterConfirm sends an empty MemberType.
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                memberfiltertext.setText("Member");

                for(int i=0;i<memberList.size();i++)
                {
                    if(memberList.get(i).IsCheck==1)
                    {
                        memberList.get(i).IsCheck=0;
                    }
                }

                MemberFilterConfirm();
                popupWindow.dismiss();
            }
        });

        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                memberfiltertext.setText(GetMemberFilterText());

                MemberFilterConfirm();
                popupWindow.dismiss();
            }
        });

        // A fresh adapter over the same memberList each time, so the IsCheck flags kept in its
        // items carry over between openings.
        mAdapter = new MultipleSelectAdapter(memberList,this);
        listView.setAdapter(mAdapter);
        listView.requestLayout();

    }

    /**
     * Same joining as GetAdvFilterText over the two membership names; with none ticked it returns
     * Member.
     */
    public String GetMemberFilterText(){
        String tex="";
        for(int i=0;i<memberList.size();i++)
        {
            if(memberList.get(i).IsCheck==1)
            {
                tex+=","+memberList.get(i).Name;
            }
        }

        if(tex.length()>1)
        {
            tex=tex.substring(1);
        }
        else{
            tex="Member";
        }

        return tex;
    }

    /**
     * Builds Memberships from the codes 1 and 0 of the ticked choices and reloads page 1.
     */
    public void MemberFilterConfirm(){

        attUserList.clear();
        Memberships="";

        if(memberfiltertext.getText().toString()!="Member")
        {
            for(int i=0; i<memberList.size(); i++)
            {
                if(memberList.get(i).IsCheck==1)
                {
                    Memberships+=","+memberList.get(i).Code;
                }
            }

            if(Memberships.length()>1)
            {
                Memberships=Memberships.substring(1);
            }

            // 两种会员类型都选中时不按会员类型过滤
            if(Memberships.length()>2)
            {
                // Worked: only OLO Member gives "1" (length 1, kept), while both give "1,0"
                // (length 3), which is cleared here.
                Memberships="";
            }
        }

        UpdateList();
    }

    /**
     * Opens a popup with a continent list and a country list, both adapters built over
     * continentList.
     */
    public void CountryClick(View v){

        // Before the continent request has answered, or after it failed, there is nothing to choose
        if(continentList.isEmpty())
        {
            return;
        }

        View view = getLayoutInflater().inflate(R.layout.country_popup,null);
        popupWindow = new PopupWindow(view,ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT,true);
        // Unlike the other two popups, this one is anchored with a small fixed offset.
        popupWindow.showAsDropDown(v, 2, 5);
        setAlpha(0.2f);

        arealist = view.findViewById(R.id.arealist);
        countrylist = view.findViewById(R.id.countrylist);

        countryfiltertext.setTextColor(Color.parseColor("#F38736"));
        countryfilterimg.setRotation(180);

        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {

                countryfiltertext.setTextColor(Color.parseColor("#000000"));
                countryfilterimg.setRotation(0);
                setAlpha(1f);
                popupWindow.dismiss();
            }
        });

        Button cancel=view.findViewById(R.id.cancelbtn);
        Button confirm=view.findViewById(R.id.confirmlbtn);

        // Cancel clears the tick on every country of every continent, not only those shown, before
        // CountryFilterConfirm sends an empty Country.
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                countryfiltertext.setText("Country");
                for(int i=0;i<continentList.size();i++)
                {
                    for(int j=0;j<continentList.get(i).Countrys.size();j++)
                    {
                        continentList.get(i).Countrys.get(j).IsCheck=0;
                    }

                }
                CountryFilterConfirm();
                popupWindow.dismiss();
            }
        });

        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                countryfiltertext.setText(GetCountryFilterText());
                CountryFilterConfirm();
                popupWindow.dismiss();
            }
        });

        areaAdapter = new ContinentListAdapter(continentList,this);
        arealist.setAdapter(areaAdapter);
        arealist.setSelection(0);
        arealist.requestLayout();

        countryAdapter = new CountryListAdapter(continentList,this);
        countrylist.setAdapter(countryAdapter);
        countrylist.requestLayout();

        // Tapping a continent marks it in the left adapter and hands its position to the country
        // adapter; nothing here clears ticks on other continents' countries.
        arealist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                areaAdapter.setSelectPosition(position);
                areaAdapter.notifyDataSetChanged();

                countryAdapter.updateMdata(position);
            }
        });


    }

    /**
     * Collects ticked countries across all continents and sends their names (not their Id)
     * comma-joined, in continent order, then reloads page 1. Example: France ticked under Europe
     * and Japan under Asia, with Europe first, give "France,Japan".
     */
    public void CountryFilterConfirm(){

        attUserList.clear();
        Countrys="";

        if(countryfiltertext.getText().toString()!="Country")
        {
            for(int i=0;i<continentList.size();i++)
            {
                for(int j=0;j<continentList.get(i).Countrys.size();j++)
                {

                    if(continentList.get(i).Countrys.get(j).IsCheck==1)
                    {
                        Countrys+=","+continentList.get(i).Countrys.get(j).CountryName;
                    }
                }
            }

            if(Countrys.length()>1)
            {
                Countrys=Countrys.substring(1);
            }
        }

        UpdateList();

    }

    /**
     * Builds the label from the same ticked countries in the same order as CountryFilterConfirm,
     * falling back to Country when none is ticked.
     */
    public String GetCountryFilterText(){
        String tex="";
        for(int i=0;i<continentList.size();i++)
        {
            for(int j=0;j<continentList.get(i).Countrys.size();j++)
            {

                if(continentList.get(i).Countrys.get(j).IsCheck==1)
                {
                    tex+=","+continentList.get(i).Countrys.get(j).CountryName;
                }
            }
        }

        if(tex.length()>1)
        {
            tex=tex.substring(1);
        }
        else{
            tex="Country";
        }

        return tex;
    }

    /**
     * Sends the same request as getCompanyList, but always for page 1; its callers clear
     * attUserList first, so the reply replaces the shown rows. The body is built here and in
     * getCompanyList separately, so a new field must be added to both.
     */
    public void UpdateList(){

        pageIndex=1;

        try {
            //关联搜索
            JSONObject jsonObject =new JSONObject();
            jsonObject.put("SearchKey",CompanyNameOrContactName);
            jsonObject.put("ScheduleId",scheduleId);
            jsonObject.put("Position","");
            jsonObject.put("Country",Countrys);
            jsonObject.put("Advantage",AdvantageTypes);
            jsonObject.put("MemberType", Memberships);

            JSONObject pageInfoObj=new JSONObject();
            pageInfoObj.put("PageIndex",pageIndex);
            pageInfoObj.put("PageSize",pageSize);
            pageInfoObj.put("PageTotal",10);

            jsonObject.put("PageInfo",pageInfoObj);
            HttpUtils httpUtil =new HttpUtils();
            //通过请求地址以及Json字符串，访问服务器端
            httpUtil.sendServerHttpRequestByToken("/LOGS/Reservation/GetParticipants",jsonObject.toString(),this);
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * Dims only the attendee list: 0.2 while a popup is open, 1 after it is dismissed.
     */
    private void setAlpha(float alpha) {
        attendeesRecyclerView.setAlpha(alpha);
    }

    /**
     * list过滤器：保留 methodName 方法返回值等于 filterVal 的元素
     */
    public static <T, V> List<T> findObjFromList(List<T> list, String methodName, V filterVal) {
        return (List) CollectionUtils.select(list, new CollectionUtils.Predicate<T>() {
            @Override
            public boolean evaluate(T item) {
                try {
                    // Calls the public no-argument method named methodName on each item by
                    // reflection. A missing method, a failing call or a null return (whose equals
                    // call throws) excludes the item instead of stopping the filter.
                    Object val = item.getClass().getMethod(methodName).invoke(item);
                    if (val.equals(filterVal)) {
                        return true;
                    }
                } catch (Exception e) {

                }
                return false;
            }
        });
    }
}
