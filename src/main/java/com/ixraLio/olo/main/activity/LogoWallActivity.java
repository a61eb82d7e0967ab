/*
 * Fetches the meeting's companies page by page and shows each company's name and logo in a grid.
 * getLogoList sends the request for page pageIndex. httpCallback appends that page to logoList and
 * redraws the grid. While companies are still missing, it raises pageIndex and calls getLogoList
 * again, so the pages arrive one after another. logoList, pageIndex and pageTotal are shared
 * between the request and the reply, and the adapter reads logoList directly.
 */
package com.ixraLio.olo.main.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.ixraLio.olo.R;
import com.ixraLio.olo.main.attendeesList.AttendeesModel;
import com.ixraLio.uikit.utils.HttpUtils;
import com.ixraLio.uikit.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The logo wall: the logos and names of the companies at the meeting, in a grid. It reads every
 * page of the attendee list (ConferenceCompanyList, as AttendeesListActivity asks for it, with no
 * search and no filter).
 */
public class LogoWallActivity extends AppCompatActivity implements HttpUtils.HttpCallbackListener {
    /**
     * The adapter uses this context to inflate rows and to start Glide loads.
     */
    private Context mContext;
    /**
     * Grows by one page per reply; nothing here clears it.
     */
    private List<AttendeesModel> logoList = new ArrayList<>();
    private LogoWallAdapter mAdapter;
    /**
     * 1-based number of the page to request next; it advances only after a non-empty page.
     */
    private int pageIndex = 1;
    private int pageSize = 10;
    /**
     * The company count from the last reply, 0 before the first one; each request sends it back in
     * PageInfo.
     */
    private int pageTotal = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_logo_wall);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayShowCustomEnabled(true);
            // The title and right button belong to this custom bar view, so they are looked up
            // only when the bar exists and after the view is set.
            actionBar.setCustomView(LayoutInflater.from(this).inflate(R.layout.actionbar_layout, null));
            TextView title = findViewById(R.id.title);
            title.setText("Logo Wall");
            ImageButton right_imbt = findViewById(R.id.right_imbt);
            right_imbt.setVisibility(View.INVISIBLE);
        }
        mContext = this;
        mAdapter = new LogoWallAdapter();
        GridView logoGridView = findViewById(R.id.logoGridView);
        logoGridView.setAdapter(mAdapter);
        // Asks for the first page; the rest follow from the callback.
        getLogoList();
    }

    /**
     * Builds the body with empty search and filter fields plus the current page info; the reply is
     * matched in httpCallback by this same path.
     */
    public void getLogoList() {
        try {
            JSONObject paramJson = new JSONObject();
            paramJson.put("CompanyNameOrContactName", "");
            paramJson.put("Countrys", "");
            paramJson.put("AdvantageTypes", "");
            paramJson.put("MemberShips", "");
            JSONObject pageInfo = new JSONObject();
            pageInfo.put("PageIndex", pageIndex);
            pageInfo.put("PageSize", pageSize);
            pageInfo.put("PageTotal", pageTotal);
            paramJson.put("PageInfo", pageInfo);
            new HttpUtils().sendServerHttpRequestByToken("/LOGS/OfflineMeetingApi/ConferenceCompanyList", paramJson.toString(), this);
        } catch (JSONException e) {
            // If the body cannot be built, the error is only logged and no request is sent.
            e.printStackTrace();
        }
    }

    public void btnBackClick(View view) {
        finish();
    }

    @Override
    public void httpCallback(String type, JSONObject jsonResult) {
        try {
            // The code is compared as a string; any other code shows the server's MSG text.
            if ("200".equals(jsonResult.getString("Code"))) {
                switch (type) {
                    case "/LOGS/OfflineMeetingApi/ConferenceCompanyList": {
                        // PageTotal is the count of all companies
                        pageTotal = jsonResult.getJSONObject("PageHelper").getInt("PageTotal");
                        // Only CompanyName and ComLogo are read from each entry. A missing field
                        // throws, and the exception is caught and logged below, which also skips
                        // the redraw and the next request.
                        JSONArray companies = jsonResult.getJSONArray("ResultDataList");
                        for (int i = 0; i < companies.length(); i++) {
                            JSONObject companyJson = companies.getJSONObject(i);
                            AttendeesModel company = new AttendeesModel();
                            company.CompanyName = companyJson.getString("CompanyName");
                            company.ComLogo = companyJson.getString("ComLogo");
                            logoList.add(company);
                        }
                        mAdapter.notifyDataSetChanged();
                        // The next page, until every company is on the wall
                        if (companies.length() > 0 && logoList.size() < pageTotal) {
                            // Example: with pageTotal 23 and pageSize 10, pages 1, 2 and 3 add 10,
                            // 10 and 3 companies; at 23 the requests stop. An empty page also
                            // stops them early.
                            pageIndex++;
                            getLogoList();
                        }
                    }
                    break;
                    default:
                        break;
                }
            } else {
                ToastUtil.showToast(this, jsonResult.getString("MSG"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads logoList directly; an item's id is its position.
     */
    public class LogoWallAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return logoList.size();
        }

        @Override
        public Object getItem(int position) {
            return logoList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A new row is inflated on every call; convertView is not reused.
            View view = LayoutInflater.from(mContext).inflate(R.layout.item_logo_wall, parent, false);
            AttendeesModel company = logoList.get(position);
            TextView logoName = view.findViewById(R.id.logoName);
            logoName.setText(company.CompanyName);
            ImageView logoImg = view.findViewById(R.id.logoImg);
            // Only an address longer than 10 characters is loaded; otherwise the placeholder stays
            if (company.ComLogo != null && company.ComLogo.length() > 10) {
                RequestOptions options = new RequestOptions()
                        .fitCenter()
                        .placeholder(R.drawable.icon_company_logo)
                        .error(R.drawable.icon_company_logo);
                // The default company icon shows while the logo loads and stays if the load fails.
                Glide.with(mContext).asBitmap().load(company.ComLogo).apply(options).into(logoImg);
            }
            return view;
        }
    }
}
