/*
 * Shows a paged, filterable list of agent companies fetched from two server endpoints, with
 * pull-to-refresh and load-more. A drop-down menu offers two English or three Chinese filter tabs,
 * picked from the saved "user_language" preference. onFilterDone, searchAgentListByMemberCompany
 * and languageRefresh each rewrite the current query fields (mode, country, city, name, page type,
 * meeting id) and fetch page 1, while refresh and load-more reissue that same query. Both request
 * builders send through HttpUtils with this fragment as callback; httpCallback parses rows into
 * companyList and the shared EntityInfoUtils.companyHashMap, then posts to handler, which installs
 * or updates the AgentAdapter.
 */
package com.ixraLio.olo.main.newfragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.baiiu.filter.DropDownMenu;
import com.baiiu.filter.interfaces.OnFilterDoneListener;
import com.ixraLio.olo.R;
import com.ixraLio.olo.main.adapter.AgentAdapter;
import com.ixraLio.olo.main.adapter.DropMenuAdapter;
import com.ixraLio.uikit.common.fragment.TFragment;
import com.ixraLio.uikit.common.util.PreferenceUtil;
import com.ixraLio.uikit.utils.EntityInfoUtils;
import com.ixraLio.uikit.utils.HttpUtils;
import com.ixraLio.uikit.utils.ToastUtil;
import com.ixraLio.uikit.utils.entity.CompanyInfo;
import com.ixraLio.uikit.utils.entity.FilterUrl;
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

public class AgentListFragment extends TFragment implements OnFilterDoneListener , HttpUtils.HttpCallbackListener {
    private RecyclerView agentListRecyclerView;
    private AgentAdapter adapter = null;
    /**
     * Rows backing the adapter; a page-1 response replaces them and later pages append. Null until
     * onActivityCreated creates it.
     */
    private List<CompanyInfo> companyList;
    /**
     * 1-based page of the last request sent; the request builders set it, and httpCallback and
     * handler read it to choose replace or append.
     */
    private int currentPage = 1;
    /**
     * Total row count from the last response, kept as text and sent back in every request; ""
     * marks a new query whose total is not yet known.
     */
    public String pageTotal = "";
    /**
     * Page count from the last response; rows are added only while currentPage is at most this, so
     * a page past the end adds nothing.
     */
    private int pageCount = 0;
    /**
     * Filters of the current query, reused by refresh and load-more; menu choices never leave both
     * country and city filled.
     */
    private String keyCountry = "";
    private String keyCity = "";
    private String keyCompanyName = "";
    /**
     * PageType sent to the server, "en" or "zh"; the Chinese menu's all-countries tab also uses
     * "en".
     */
    private String pageType = "en";
    /**
     * Set from the menu's positionTitle on every filter choice, not only the exhibition tab, and
     * sent as MeetingId for exhibition queries.
     */
    private String exhibitMeetingId = "";
    @BindView(R.id.dropDownMenu)
    DropDownMenu mDropDownMenu;
    private Unbinder unbinder;
    private RefreshLayout refreshLayout;
    /**
     * Query modes: CHINA and OTHER call /Agency/AgencyList, EXHIBITION calls
     * /Agency/CompanyExhibition; the mode also decides how a name search is sent.
     */
    public static final int CURRENT_TYPE_OTHER = 1;
    public static final int CURRENT_TYPE_CHINA = 2;
    public static final int CURRENT_TYPE_EXHIBITION = 3;
    private int currentType = CURRENT_TYPE_OTHER;
    /**
     * Positions must match the order of zhTitlesId. TAB_ZH_COUNT equals its length, 3.
     */
    public static final int TAB_ZH_CHINA = 0;
    public static final int TAB_ZH_EXHIBITION = 1;
    public static final int TAB_ZH_ALL_COUNTRIES = 2;
    public static final int TAB_ZH_COUNT = 3;

    /**
     * Positions in enTitlesId; TAB_EN_COUNT is its length.
     */
    public static final int TAB_EN_MEMBER_DIRECTORY = 0;
    public static final int TAB_EN_ALL_COUNTRIES = 1;
    public static final int TAB_EN_COUNT = 2;

    /**
     * Title string ids per tab; the code compares the installed menu's count with these lengths, 2
     * and 3, to tell which set is in place.
     */
    private int[] enTitlesId = {R.string.agent_left_tab,R.string.agent_center_tab};
    private  int[] zhTitlesId = {R.string.agent_center_tab,R.string.agent_right_tab, R.string.agent_fourth_tab};

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.agent_list, container, false);
        // Sets mDropDownMenu from the inflated view; initFilterDropDownView needs it, so binding
        // has to happen before onActivityCreated.
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The list exists before the first request so the callback and the refresh handler always
        // have one to fill.
        companyList = new ArrayList<>();
        initFilterDropDownView();
        // First fetch uses empty filters, page 1 and the page type just chosen. Its rows reach the
        // screen only through a queued handler message, so when this runs on the handler's thread
        // the RecyclerView below is set before any adapter is attached.
        getAgentListByAreaMember(keyCountry, keyCity, keyCompanyName, currentPage, pageType);
        agentListRecyclerView = findView(R.id.tv_item_filter);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        agentListRecyclerView.setLayoutManager(linearLayoutManager);
        agentListRecyclerView.addItemDecoration(new DividerItemDecoration(getActivity(), DividerItemDecoration.VERTICAL));
        refreshLayout = findView(R.id.agentRefreshLayout);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout layout) {
                // Refresh restarts at page 1 and refetches, also when the list is empty.
                currentPage = 1;
                if (!companyList.isEmpty()) {
                    companyList.clear();
                    adapter.notifyDataSetChanged();
                }
                if (currentType == CURRENT_TYPE_EXHIBITION) {
                    getCompanyExhibition(exhibitMeetingId, keyCompanyName, currentPage, pageType);
                } else {
                    getAgentListByAreaMember(keyCountry, keyCity, keyCompanyName, currentPage, pageType);
                }
                // Ends the refresh spinner after 200 ms without waiting for the response.
                refreshLayout.finishRefresh(200);
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // More rows exist while fewer are held than PageTotal, e.g. 10 held of 23 requests
                // page 2. currentPage advances when the request is sent, not on the response. While
                // a fresh query is out, PageTotal is "" and nothing more is asked for.
                if (!TextUtils.isEmpty(pageTotal) && companyList.size() < Integer.parseInt(pageTotal)) {
                    if (currentType == CURRENT_TYPE_EXHIBITION) {
                        getCompanyExhibition(exhibitMeetingId, keyCompanyName, currentPage+1, pageType);
                    } else {
                        getAgentListByAreaMember(keyCountry, keyCity, keyCompanyName, currentPage+1, pageType);
                    }
                }
                refreshLayout.finishLoadMore(200);
            }
        });
        refreshLayout.setRefreshHeader(new MaterialHeader(getActivity()).setShowBezierWave(true));
        refreshLayout.setRefreshFooter(new BallPulseFooter(getActivity()).setSpinnerStyle(SpinnerStyle.Scale));
    }

    @Override
    public void languageRefresh() {
        // Clears the shared filter selection, so the menu restarts empty whether or not the tab
        // set changes.
        FilterUrl.instance().clear();//重置
        mDropDownMenu.close();
        // With no adapter installed the count stays 0, which matches neither 2 nor 3, so either
        // branch then rebuilds.
        int menuCount = 0;
        if (mDropDownMenu.getMenuAdapter() != null) {
            menuCount = mDropDownMenu.getMenuAdapter().getMenuCount();
        }
        if (PreferenceUtil.getString("user_language", "zh").equals("en")) {
            // Only a change of tab set resets the query: switching from Chinese finds 3 tabs, not
            // 2, so filters and paging are cleared and page 1 is fetched in English; calling again
            // while still English fetches nothing.
            if (menuCount != TAB_EN_COUNT) {
                currentType = CURRENT_TYPE_OTHER;
                companyList.clear();
                keyCountry = "";
                keyCity = "";
                keyCompanyName = "";
                pageType = "en";
                currentPage = 1;
                pageTotal = "";
                mDropDownMenu.setMenuAdapter(new DropMenuAdapter(getActivity(), enTitlesId, this));
                getAgentListByAreaMember(keyCountry, keyCity, keyCompanyName, currentPage, pageType);
            }
        } else {
            if (menuCount != TAB_ZH_COUNT) {
                // The Chinese default mode is CHINA, so its page-1 fetch goes to
                // /Agency/AgencyList with PageType "zh".
                currentType = CURRENT_TYPE_CHINA;
                companyList.clear();
                keyCountry = "";
                keyCity = "";
                keyCompanyName = "";
                pageType = "zh";
                currentPage = 1;
                pageTotal = "";
                mDropDownMenu.setMenuAdapter(new DropMenuAdapter(getActivity(), zhTitlesId, this));
                getAgentListByAreaMember(keyCountry, keyCity, keyCompanyName, currentPage, pageType);
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the shared FilterUrl instance so a later fragment does not inherit this menu's
        // selection.
        FilterUrl.instance().clear();
    }

    /**
     * Sets mode, page type and tab set from the language preference, defaulting to Chinese when
     * none is saved; runs before the first request so that request carries matching values.
     */
    private void initFilterDropDownView() {
        if (PreferenceUtil.getString("user_language", "zh").equals("en")) {
            currentType = CURRENT_TYPE_OTHER;
            pageType = "en";
            mDropDownMenu.setMenuAdapter(new DropMenuAdapter(getActivity(), enTitlesId, this));
        } else {
            currentType = CURRENT_TYPE_CHINA;
            pageType = "zh";
            mDropDownMenu.setMenuAdapter(new DropMenuAdapter(getActivity(), zhTitlesId, this));
        }
    }

    /**
     * Shows the chosen title (FilterUrl.positionTitle) on the selected tab and puts every other
     * tab back to its default title, so only one tab shows a choice. For example, Chinese position
     * 1 gives tab 0 zhTitlesId[0], tab 1 the chosen title and tab 2 zhTitlesId[2]. The branch
     * follows the language preference, not the installed menu.
     */
    private void updatePositionIndicatorText(int position) {
        String title = FilterUrl.instance().positionTitle;
        if (PreferenceUtil.getString("user_language", "zh").equals("en")) {
            if (position == TAB_EN_MEMBER_DIRECTORY) {
                mDropDownMenu.setPositionIndicatorText(TAB_EN_MEMBER_DIRECTORY, title);
                mDropDownMenu.setPositionIndicatorText(TAB_EN_ALL_COUNTRIES, getString(enTitlesId[1]));
            } else if (position == TAB_EN_ALL_COUNTRIES) {
                mDropDownMenu.setPositionIndicatorText(TAB_EN_MEMBER_DIRECTORY, getString(enTitlesId[0]));
                mDropDownMenu.setPositionIndicatorText(TAB_EN_ALL_COUNTRIES, title);
            }
        } else {
            if (position == TAB_ZH_CHINA) {
                mDropDownMenu.setPositionIndicatorText(TAB_ZH_CHINA, title);
                mDropDownMenu.setPositionIndicatorText(TAB_ZH_EXHIBITION, getString(zhTitlesId[1]));
                mDropDownMenu.setPositionIndicatorText(TAB_ZH_ALL_COUNTRIES, getString(zhTitlesId[2]));
            } else if (position == TAB_ZH_EXHIBITION) {
                mDropDownMenu.setPositionIndicatorText(TAB_ZH_CHINA, getString(zhTitlesId[0]));
                mDropDownMenu.setPositionIndicatorText(TAB_ZH_EXHIBITION, title);
                mDropDownMenu.setPositionIndicatorText(TAB_ZH_ALL_COUNTRIES, getString(zhTitlesId[2]));
            } else if (position == TAB_ZH_ALL_COUNTRIES) {
                mDropDownMenu.setPositionIndicatorText(TAB_ZH_CHINA, getString(zhTitlesId[0]));
                mDropDownMenu.setPositionIndicatorText(TAB_ZH_EXHIBITION, getString(zhTitlesId[1]));
                mDropDownMenu.setPositionIndicatorText(TAB_ZH_ALL_COUNTRIES, title);
            }

        }
    }

    @Override
    public void onFilterDone(int position, String positionTitle, String urlValue) {
        updatePositionIndicatorText(position);
        mDropDownMenu.close();
        // Clearing PageTotal starts a new query: the server gets no stale total and load-more
        // waits until the first response sets it again.
        pageTotal = "";
        currentPage = 1;
        // Stored for every tab, so after a non-exhibition choice the meeting id holds that tab's
        // title.
        exhibitMeetingId = positionTitle;
        int menuCount = 0;
        if (mDropDownMenu.getMenuAdapter() != null) {
            menuCount = mDropDownMenu.getMenuAdapter().getMenuCount();
        }
        // The tab count, not the language preference, picks the mapping. Each case empties the
        // company name so an earlier search does not carry over; the rows are replaced when the
        // page-1 response arrives.
        if (menuCount == TAB_ZH_COUNT) {
            switch (position) {
                case TAB_ZH_CHINA:
                    currentType = CURRENT_TYPE_CHINA;
                    keyCountry = "";
                    keyCity = urlValue;
                    keyCompanyName = "";
                    pageType = "zh";
                    getAgentListByAreaMember("", keyCity, "", currentPage, "zh");
                    break;
                case TAB_ZH_EXHIBITION:
                    currentType = CURRENT_TYPE_EXHIBITION;
                    keyCountry = "";
                    keyCity = "";
                    keyCompanyName = "";
                    pageType = "zh";
                    getCompanyExhibition(exhibitMeetingId, "", currentPage, "zh");
                    break;
                // All-countries on the Chinese menu behaves like the English menu: mode OTHER and
                // PageType "en", so later name searches go out in English.
                case TAB_ZH_ALL_COUNTRIES:
                    currentType = CURRENT_TYPE_OTHER;
                    keyCountry = urlValue;
                    keyCity = "";
                    keyCompanyName = "";
                    pageType = "en";
                    getAgentListByAreaMember(keyCountry, keyCity, "", currentPage, "en");
                    break;
            }
        } else if (menuCount == TAB_EN_COUNT) {
            currentType = CURRENT_TYPE_OTHER;
            keyCountry = urlValue;
            keyCity = "";
            keyCompanyName = "";
            pageType = "en";
            getAgentListByAreaMember(keyCountry, keyCity, "", currentPage, "en");
        }
    }

    @Override
    public void onReset() {

    }

    /**
     * Starts a name search at the given page, clearing country and city and keeping the current
     * mode: exhibition mode searches within exhibitMeetingId, CHINA sends PageType "zh" and any
     * other mode "en". Resetting pageTotal blocks load-more until the first response.
     */
    public void searchAgentListByMemberCompany(String companyName, int currentPage){
        this.currentPage = currentPage;
        pageTotal = "";
        if (currentType == CURRENT_TYPE_EXHIBITION) {
            keyCountry = "";
            keyCity = "";
            keyCompanyName = companyName;
            pageType = "zh";
            getCompanyExhibition(exhibitMeetingId, companyName, currentPage, "zh");
        } else if (currentType == CURRENT_TYPE_CHINA) {
            keyCountry = "";
            keyCity = "";
            keyCompanyName = companyName;
            pageType = "zh";
            getAgentListByAreaMember("", "", companyName, currentPage, "zh");
        } else {
            keyCountry = "";
            keyCity = "";
            keyCompanyName = companyName;
            pageType = "en";
            getAgentListByAreaMember("", "", companyName, currentPage, "en");
        }
    }


    /**
     * Sets currentPage before sending, so httpCallback reads the response as that page; PageSize
     * is fixed at 10 and the held pageTotal goes back as PageTotal. On a JSONException the trace
     * is printed and nothing is sent.
     */
    private void getCompanyExhibition(String exhibitMeetingId, String companyNameOrContactName, int currentPage, String pageType) {
        try {
            this.currentPage = currentPage;
            JSONObject jsonText = new JSONObject();
            JSONObject jsonPage = new JSONObject();
            jsonText.put("MeetingId", exhibitMeetingId);
            jsonText.put("CompanyNameOrContactName", companyNameOrContactName);
            jsonPage.put("PageIndex", this.currentPage);
            jsonPage.put("PageSize", 10);
            jsonPage.put("PageTotal", pageTotal);
            jsonText.put("PageInfo", jsonPage);
            jsonText.put("PageType", pageType);
            new HttpUtils().sendServerHttpRequestByToken("/Agency/CompanyExhibition", jsonText.toString(), this);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Same paging as getCompanyExhibition, with Country and City filters and fixed AppType and
     * AppVersion fields; the request body is also written to the debug log.
     */
    private void getAgentListByAreaMember(String country, String city, String companyNameOrContactName, int currentPage, String pageType) {
        try {
            this.currentPage = currentPage;
            JSONObject jsonText = new JSONObject();
            JSONObject jsonPage = new JSONObject();
            jsonText.put("Country", country);
            jsonText.put("City", city);
            jsonText.put("CompanyNameOrContactName", companyNameOrContactName);
            jsonPage.put("PageIndex", this.currentPage);
            jsonPage.put("PageSize", 10);
            jsonPage.put("PageTotal", pageTotal);
            jsonText.put("PageInfo", jsonPage);
            jsonText.put("PageType", pageType);
            jsonText.put("AppType", "2");
            jsonText.put("AppVersion", "2.2.8");
            Log.d("agentagent", "getAgentListByAreaMember---->>" + jsonText.toString());
            new HttpUtils().sendServerHttpRequestByToken("/Agency/AgencyList", jsonText.toString(), this);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void httpCallback(String url, JSONObject jsonObject) {
        try {
            // Success is the string "200" in Code; any other value shows MSG and clears the three
            // filter keys but keeps mode, page type and page.
            if ("200".equals(jsonObject.getString("Code"))) {
                // Cleared on each success, so the shared map holds only the latest response's rows
                // while companyList may hold several pages.
                EntityInfoUtils.companyHashMap.clear();
                switch (url) {
                    case "/Agency/CompanyExhibition":
                    case "/Agency/AgencyList":
                        JSONObject jsonPage = jsonObject.getJSONObject("PageHelper");
                        pageTotal = jsonPage.getString("PageTotal");
                        pageCount = jsonPage.getInt("PageCount");
                        // A page-1 response replaces the rows and later pages append. With
                        // PageCount 3, a response while currentPage is 4 adds nothing but still
                        // notifies the handler.
                        if (currentPage == 1) {
                            companyList.clear();
                        }
                        if (currentPage <= pageCount) {
                            // ResultDataList and each row's Id, CompanyName, Country, UserType,
                            // Country_code, Country_nationalFlag and ComLogo must be present: a
                            // missing one throws, ends parsing and skips the handler message,
                            // keeping rows already added.
                            JSONArray jsonArray = jsonObject.getJSONArray("ResultDataList");
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject companyJson = jsonArray.getJSONObject(i);
                                CompanyInfo info = new CompanyInfo();
                                info.Id = companyJson.getString("Id");
                                info.ComName = companyJson.getString("CompanyName");
                                // Chinese fields start as the plain value and are replaced below
                                // when the response carries them.
                                info.ComName_CN = info.ComName;
                                // Icons becomes an empty array when the key is absent or its value
                                // is not a JSON array.
                                if (companyJson.has("Icons")) {
                                    if (companyJson.optJSONArray("Icons") != null) {
                                        info.Icons = companyJson.getJSONArray("Icons");
                                    } else {
                                        info.Icons = new JSONArray();
                                    }
                                } else {
                                    info.Icons = new JSONArray();
                                }
                                if (companyJson.has("CompanyName_CN")) {
                                    info.ComName_CN = companyJson.getString("CompanyName_CN");
                                }
                                info.Country = companyJson.getString("Country");
                                info.Country_CN = info.Country;
                                if (companyJson.has("Country_CN")) {
                                    info.Country_CN = companyJson.getString("Country_CN");
                                }
                                // City_CN takes City as default only when City is present;
                                // Introduction_CN below works the same way.
                                if (companyJson.has("City")) {
                                    info.City = companyJson.getString("City");
                                    info.City_CN = info.City;
                                }
                                if (companyJson.has("City_CN")) {
                                    info.City_CN = companyJson.getString("City_CN");
                                }
                                info.UserType = companyJson.getString("UserType");
                                if (companyJson.has("Cred_Stan")) {
                                    info.Cred_Stan = companyJson.getString("Cred_Stan");
                                }
                                if (companyJson.has("BeginDateTime")) {
                                    info.BeginDateTime = companyJson.getString("BeginDateTime");
                                }
                                info.Country_code = companyJson.getString("Country_code");
                                info.Country_nationalFlag = companyJson.getString("Country_nationalFlag");
                                info.ComLogo = companyJson.getString("ComLogo");
                                if (companyJson.has("Introduction")) {
                                    info.Introduction = companyJson.getString("Introduction");
                                    info.Introduction_CN = info.Introduction;
                                }
                                if (companyJson.has("Introduction_CN")) {
                                    info.Introduction_CN = companyJson.getString("Introduction_CN");
                                }
                                if (companyJson.has("ExhibitionNumber")) {
                                    info.ExhibitionNumber = companyJson.getString("ExhibitionNumber");
                                }
                                // Keyed by Id, so a repeated Id in one response leaves the later
                                // row in the map while the list holds both.
                                EntityInfoUtils.companyHashMap.put(info.Id, info);
                                companyList.add(info);
                            }
                        }
                        handler.sendMessage(handler.obtainMessage());
                        break;
                }
            } else {
                ToastUtil.showToast(getContext(), jsonObject.getString("MSG"));
                keyCountry = "";
                keyCity = "";
                keyCompanyName = "";
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Handler() binds to the looper of the thread that constructs the fragment, so adapter work
     * runs there whatever thread the callback uses. Page 1 builds a new AgentAdapter over
     * companyList and attaches it; later pages only notify the existing one.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (currentPage > 1) {
                adapter.notifyDataSetChanged();
            } else {
                adapter = new AgentAdapter(getActivity(), companyList);
                agentListRecyclerView.setAdapter(adapter);
            }
        }
    };
}
