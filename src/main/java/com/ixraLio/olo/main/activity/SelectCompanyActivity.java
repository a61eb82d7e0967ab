/*
 * Lets the user search for a company and apply to join it. Tapping the search bar opens
 * CompanySearchActivity. When that screen returns result code 1001, its "searchCompany" text is
 * posted to CompanyList. httpCallback parses the reply into companyList and signals the handler,
 * which puts a fresh adapter on the list. Tapping a row posts that company's Id to
 * ApplyJoinCompany, and a successful reply shows a toast and closes the screen. Any reply whose
 * Code is not "200" only shows its MSG text.
 */
package com.ixraLio.olo.main.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ixraLio.olo.R;
import com.ixraLio.olo.base.BaseActivity;
import com.ixraLio.olo.main.adapter.SelectCompanyAdapter;
import com.ixraLio.uikit.common.ToastHelper;
import com.ixraLio.uikit.utils.HttpUtils;
import com.ixraLio.uikit.utils.ToastUtil;
import com.ixraLio.uikit.utils.entity.CompanyInfo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 选择用户所在公司
 */
public class SelectCompanyActivity extends BaseActivity implements HttpUtils.HttpCallbackListener {
    /**
     * 返回
     */
    @BindView(R.id.iv_back)
    ImageView mIvBack;
    /**
     * 标题
     */
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.iv_left)
    ImageView mIvLeft;
    @BindView(R.id.tv_right)
    TextView mTvRight;
    /**
     * 搜索公司列表
     */
    @BindView(R.id.tv_item_filter)
    RecyclerView mRvItemFilter;

    /**
     * Looked up by hand rather than bound, and hidden as soon as data is initialised.
     */
    private ImageView ivAdd;
    /**
     * 搜索 栏
     */
    private View searchBar;
    /**
     * 搜索 到的公司列表
     */
    private List<CompanyInfo> companyList;

    /**
     * Created without a looper argument, so messages run on the thread that built the activity.
     * The message content is ignored, and each message rebuilds the adapter from the current
     * companyList.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // A new adapter per result means an older list is discarded rather than merged with
            // the new one.
            final SelectCompanyAdapter adapter = new SelectCompanyAdapter(companyList);
            mRvItemFilter.setAdapter(adapter);
            adapter.setOnItemClickListener(new SelectCompanyAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View v, SelectCompanyAdapter.MainViewHolder holder, int position) {
                    //申请加入公司
                    String companyId = companyList.get(position).Id;
                    try {
                        JSONObject params = new JSONObject();
                        params.put("CompanyId", companyId);
                        // The server's answer comes back through httpCallback under this same
                        // path.
                        new HttpUtils().sendServerHttpRequestByToken("/PersonalCenter/ApplyJoinCompany", params.toString(), SelectCompanyActivity.this);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }
            });
        }
    };

    @Override
    protected void initData() {
        final LinearLayoutManager manager = new LinearLayoutManager(this);
        mRvItemFilter.setLayoutManager(manager);
        DividerItemDecoration linDecoration = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        mRvItemFilter.addItemDecoration(linDecoration);
        // 新建公司  按钮  没有
        ivAdd = findViewById(R.id.iv_add);

        ivAdd.setVisibility(View.GONE);
        searchBar = findViewById(R.id.rl_search);

        searchBar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(SelectCompanyActivity.this, CompanySearchActivity.class);
                // The result branch tests resultCode, not this request code, so the search screen
                // must return 1001 as its result code.
                startActivityForResult(intent, 1001);
            }
        });

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills the @BindView fields and wires the back click; it throws if a required view is not
        // in the window yet.
        ButterKnife.bind(this);

    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initView() {

    }

    @Override
    protected int setLayoutId() {
        return R.layout.activity_select_company;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Other result codes, such as a cancelled search, leave the list unchanged; on a match the
        // extras are assumed to be present.
        if (resultCode == 1001) {
            getCompanyList(data.getExtras().getString("searchCompany"));
        }
    }

    /**
     * 根据  用户数据  查找公司列表
     *
     * @param searchStr
     */
    private void getCompanyList(String searchStr) {
        try {
            JSONObject params = new JSONObject();
            params.put("CompanyName", searchStr);

            // The matching companies arrive in httpCallback, which fills companyList.
            new HttpUtils().sendServerHttpRequestByToken("/PersonalCenter/CompanyList", params.toString(), SelectCompanyActivity.this);
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    @OnClick({R.id.iv_back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;

            default:
                break;
        }
    }

    @Override
    public void httpCallback(String url, JSONObject jsonObject) {
        try {
            // Code is compared as the string "200"; any other value skips parsing and shows MSG
            // instead.
            if ("200".equals(jsonObject.getString("Code"))) {
                switch (url) {
                    case "/PersonalCenter/CompanyList":
                        //搜索公司列表
                        JSONArray resultDataList = jsonObject.getJSONArray("ResultDataList");
                        // A new list is built for each reply, so a reply with an empty array shows
                        // an empty list.
                        companyList = new ArrayList<>();
                        for (int i = 0; i < resultDataList.length(); i++) {
                            JSONObject companyObject = resultDataList.getJSONObject(i);
                            CompanyInfo companyInfo = new CompanyInfo();
                            companyInfo.Id = companyObject.getString("Id");
                            companyInfo.ComName = companyObject.getString("ComName");
                            // The CN field starts as the plain name and is replaced only when a
                            // ComName_CN key exists. For example, {"ComName":"Acme"} gives both
                            // fields "Acme". Country, City and Introduction follow the same
                            // fallback, but only when their plain key is present.
                            companyInfo.ComName_CN = companyObject.getString("ComName");
                            if (companyObject.has("ComName_CN")) {
                                companyInfo.ComName_CN = companyObject.getString("ComName_CN");
                            }
                            if (companyObject.has("Country")) {
                                companyInfo.Country = companyObject.getString("Country");
                                companyInfo.Country_CN = companyObject.getString("Country");
                            }
                            if (companyObject.has("Country_CN")) {
                                companyInfo.Country_CN = companyObject.getString("Country_CN");
                            }
                            if (companyObject.has("City")) {
                                companyInfo.City = companyObject.getString("City");
                                companyInfo.City_CN = companyObject.getString("City");
                            }

                            if (companyObject.has("City_CN")) {
                                companyInfo.City_CN = companyObject.getString("City_CN");
                            }

                            // Unlike the optional keys, ComLogo is read unconditionally. If it is
                            // missing, getString throws, the catch below ends the parse, and no
                            // message reaches the handler.
                            companyInfo.ComLogo = companyObject.getString("ComLogo");
                            if (companyObject.has("Introduction")) {
                                companyInfo.Introduction = companyObject.getString("Introduction");
                                companyInfo.Introduction_CN = companyObject.getString("Introduction");
                            }

                            if (companyObject.has("Introduction_CN")) {
                                companyInfo.Introduction_CN = companyObject.getString("Introduction_CN");
                            }

                            companyList.add(companyInfo);
                        }
                        // Hands the finished list to the handler, which builds the adapter.
                        handler.sendMessage(handler.obtainMessage());

                        break;
                    case "/PersonalCenter/ApplyJoinCompany":
                        //加入公司
                        ToastHelper.showToast(this, "" + getString(R.string.create_company_msg_complete));
                        // Closes the screen once the join request is accepted.
                        finish();

                        break;
                }
            } else {
                ToastUtil.showToast(this, jsonObject.getString("MSG"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }


    }
}
