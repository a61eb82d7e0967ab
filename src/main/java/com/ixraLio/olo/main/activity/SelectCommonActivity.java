/*
 * Shows one selection list, picked by the "selectType" extra, and hands the user's choice back to
 * the caller through setResult, where type N answers with result code 200N (for example "4"
 * answers 2004). Type "1" asks the server for countries: httpCallback flattens the reply into
 * countryList and EntityInfoUtils.countryHashMap, then posts message 1 so the handler builds the
 * country adapter. Types "2", "4" and "5" finish as soon as one row is tapped. Types "3", "6", "7"
 * and "8" collect up to three picks in the parallel selectList/selectCodeList, which start from
 * the "select"/"selectCode" extras, and return them joined by commas when the select button is
 * pressed.
 */
package com.ixraLio.olo.main.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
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
import com.ixraLio.olo.main.adapter.SelectAdvantageAdapter;
import com.ixraLio.olo.main.adapter.SelectBranchCntAdapter;
import com.ixraLio.olo.main.adapter.SelectBusinessAreaAdapter;
import com.ixraLio.olo.main.adapter.SelectBusinessTypeAdapter;
import com.ixraLio.olo.main.adapter.SelectCountryAdapter;
import com.ixraLio.olo.main.adapter.SelectJobTitleAdapter;
import com.ixraLio.olo.main.adapter.SelectMemberCntAdapter;
import com.ixraLio.olo.main.adapter.SelectQualificationAdapter;
import com.ixraLio.olo.main.bean.AdvantageBean;
import com.ixraLio.uikit.common.util.PreferenceUtil;
import com.ixraLio.uikit.utils.EntityInfoUtils;
import com.ixraLio.uikit.utils.HttpUtils;
import com.ixraLio.uikit.utils.ToastUtil;

import java.util.ArrayList;
import java.util.Collections;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements HttpUtils.HttpCallbackListener so that the country request started in onCreate
 * reports back through httpCallback on this instance.
 */
public class SelectCommonActivity extends BaseActivity implements HttpUtils.HttpCallbackListener {
    @BindView(R.id.iv_left)
    ImageView mIvLeft;
    @BindView(R.id.tv_right)
    TextView mTvRight;
    @BindView(R.id.iv_back)
    ImageView mIvBack;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.tv_item_filter)
    RecyclerView mRvItemFilter;
    @BindView(R.id.bt_select)
    Button mbtSelect;
    /**
     * Names of the picked items in the multi-select types. They are kept index-aligned with
     * selectCodeList: each add or remove touches both lists, so the name at position i belongs to
     * the code at position i.
     */
    private ArrayList<String> selectList;
    /**
     * Codes that go with selectList, position by position. These are what the caller gets back as
     * the "...Code" extra.
     */
    private ArrayList<String> selectCodeList;
    /**
     * Country display names. httpCallback fills this list and the handler sorts it, so adapter
     * positions refer to the sorted order.
     */
    private ArrayList<String> countryList;
    /**
     * Job title display names, in the language chosen by the "user_language" preference. A tapped
     * position indexes this list.
     */
    private ArrayList<String> jobList;
    /**
     * Qualification JSON objects, copied in the iteration order of
     * EntityInfoUtils.qualificationHashMap.values(). Adapter positions index this list directly.
     */
    private ArrayList<JSONObject> qualificationList;
    /**
     * Member-count JSON objects, in map iteration order. A tapped position reads its "name" and
     * "code" from here.
     */
    private ArrayList<JSONObject> memberCntList;
    /**
     * Branch-count JSON objects, in map iteration order. A tapped position reads its "name" and
     * "code" from here.
     */
    private ArrayList<JSONObject> branchCntList;
    /**
     * Business-type JSON objects, in map iteration order. Tap positions index this list.
     */
    private ArrayList<JSONObject> businessTypeList;
    /**
     * Business-area JSON objects, in map iteration order. Tap positions index this list.
     */
    private ArrayList<JSONObject> businessAreaList;
    private ArrayList<JSONObject> advantageJsonList;
    /**
     * AdvantageBean rows, sorted with Collections.sort. The adapter's positions therefore follow
     * the beans' natural order, not the map order.
     */
    private ArrayList<AdvantageBean> advantageList;
    /**
     * Taken from the "selectType" extra. Both onCreate and onViewClicked branch on it, so it must
     * be the same string for the whole life of the activity.
     */
    private String selectType;

    @Override
    protected int setLayoutId() {
        return R.layout.activity_select_common;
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
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Fills every @BindView field. This must run before the switch below, which calls
        // mTvTitle, mRvItemFilter and mbtSelect.
        ButterKnife.bind(this);
        Intent intent = getIntent();
        // A missing extra leaves this null, and switching on a null String throws
        // NullPointerException, so every caller must pass "selectType".
        selectType = intent.getStringExtra("selectType");
        // Both lists are created empty here. The multi-select cases then preload them from the
        // intent before any tap handler can change them.
        selectList = new ArrayList<>();
        selectCodeList = new ArrayList<>();

        try {
            JSONObject params;
            switch (selectType) {
                case "1":
                    mTvTitle.setText(getResources().getString(R.string.please_country));
                    params = new JSONObject();
                    // The request body is an empty JSON object. The reply arrives in httpCallback
                    // with this same path as its url, and the list is only shown once the handler
                    // receives message 1.
                    new HttpUtils().sendServerHttpRequestGet("/CommonApi/ContinentAndCountry",
                            params.toString(), this);
                    break;
                case "2":
                    mTvTitle.setText(getResources().getString(R.string.please_jobTitle));

                    jobList = new ArrayList<>();
                    // Each job title contributes its "nameCN" when the preference is "zh", which
                    // is also the default when the preference is unset. Otherwise it contributes
                    // its "name".
                    for (JSONObject tempValue : EntityInfoUtils.jobTitleHashMap.values()) {
                        if (PreferenceUtil.getString("user_language", "zh").equals("zh")) {
                            jobList.add(tempValue.getString("nameCN"));
                        } else {
                            jobList.add(tempValue.getString("name"));
                        }
                    }
                    SelectJobTitleAdapter selectJobTitleAdapter = new SelectJobTitleAdapter(jobList);
                    mRvItemFilter.setAdapter(selectJobTitleAdapter);
                    selectJobTitleAdapter.setOnItemClickListener(new SelectJobTitleAdapter.OnItemClickListener() {
                        @Override
                        public void onItemClick(View view, SelectJobTitleAdapter.MainViewHolder holder, int position) {
                            // The row holds only a display text, so the code scans every job title
                            // for an entry whose display name in the current language equals it,
                            // and returns that entry's "name" as the "name" extra. If several
                            // entries match, the last one scanned wins because putExtra overwrites
                            // the extra. If none matches, no "name" extra is sent.
                            String tempValue = jobList.get(position);
                            Intent intent = new Intent();
                            intent.putExtra("jobTitle", tempValue);
                            try {
                                for (JSONObject jsonObject : EntityInfoUtils.jobTitleHashMap.values()) {
                                    String nameValue;
                                    if (PreferenceUtil.getString("user_language", "zh").equals("zh")) {
                                        nameValue = jsonObject.getString("nameCN");
                                    } else {
                                        nameValue = jsonObject.getString("name");
                                    }
                                    String codeValue = jsonObject.getString("name");
                                    if (tempValue.equals(nameValue)) {
                                        intent.putExtra("name", codeValue);
                                    }
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            // "jobTitle" always carries the text shown on the row. "name" carries
                            // the language-independent value found by the scan above.
                            setResult(2002, intent);
                            SelectCommonActivity.this.finish();
                        }
                    });
                    break;

                case "3":
                    mTvTitle.setText(getResources().getString(R.string.qualifications));
                    // The current picks arrive as comma-separated text, for example "A,B" with
                    // codes "a,b". A null extra would make split throw NullPointerException.
                    String select = intent.getStringExtra("select");
                    String[] selects = select.split(",");
                    String selectCode = intent.getStringExtra("selectCode");
                    String[] selectCodes = selectCode.split(",");
                    // "".split(",") yields one empty string, so without this check an empty
                    // "select" would preload a blank entry. Only the name string is tested, and
                    // its codes are loaded under the same condition.
                    if (!"".equals(select)) {
                        for (int i = 0; i < selects.length; i++) {
                            selectList.add(selects[i]);
                        }
                        for (int i = 0; i < selectCodes.length; i++) {
                            selectCodeList.add(selectCodes[i]);
                        }
                    }
                    qualificationList = new ArrayList<>();
                    for (JSONObject tempValue : EntityInfoUtils.qualificationHashMap.values()) {
                        qualificationList.add(tempValue);
                    }
                    // The adapter gets the preloaded selectList together with the rows.
                    SelectQualificationAdapter selectQualificationAdapter = new SelectQualificationAdapter(qualificationList, selectList);
                    mRvItemFilter.setAdapter(selectQualificationAdapter);
                    selectQualificationAdapter.setOnItemClickListener(new SelectQualificationAdapter.OnItemClickListener() {
                        @Override
                        public void onItemClick(View view, SelectQualificationAdapter.MainViewHolder holder, int position, boolean isSelected) {
                            try {
                                JSONObject tempJson = qualificationList.get(position);

                                // A tap that selects an item adds its name and code only while
                                // fewer than three are held, so a fourth pick is ignored here. A
                                // deselect removes the first matching name and code by value with
                                // ArrayList.remove(Object). This type always stores the "name"
                                // field, whatever the language.
                                if (isSelected) {
                                    if (selectList.size() < 3) {
                                        selectList.add(tempJson.getString("name"));
                                        selectCodeList.add(tempJson.getString("code"));
                                    }
                                } else {
                                    if (selectList.size() > 0) {
                                        selectList.remove(tempJson.getString("name"));
                                        selectCodeList.remove(tempJson.getString("code"));
                                    }
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    });
                    // Only the multi-select types show the select button, because they finish
                    // through onViewClicked and not on a tap.
                    mbtSelect.setVisibility(View.VISIBLE);
                    break;

                case "4":
                    mTvTitle.setText(getResources().getString(R.string.employees_num));

                    memberCntList = new ArrayList<>();
                    for (JSONObject tempValue : EntityInfoUtils.memberCountHashMap.values()) {
                        memberCntList.add(tempValue);
                    }
                    SelectMemberCntAdapter selectMemberCntAdapter = new SelectMemberCntAdapter(memberCntList);
                    mRvItemFilter.setAdapter(selectMemberCntAdapter);
                    selectMemberCntAdapter.setOnItemClickListener(new SelectMemberCntAdapter.OnItemClickListener() {
                        @Override
                        public void onItemClick(View view, SelectMemberCntAdapter.MainViewHolder holder, int position) {
                            try {
                                // A single tap ends the picker at once and returns both the
                                // display "name" and its "code". A JSONException skips setResult
                                // and finish, so the screen stays open.
                                JSONObject tempJson = memberCntList.get(position);

                                Intent intent = new Intent();
                                intent.putExtra("memberCnt", tempJson.getString("name"));
                                intent.putExtra("memberCntCode", tempJson.getString("code"));
                                setResult(2004, intent);
                                SelectCommonActivity.this.finish();
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    });
                    break;

                case "5":
                    mTvTitle.setText(getResources().getString(R.string.branches_num));

                    branchCntList = new ArrayList<>();
                    for (JSONObject tempValue : EntityInfoUtils.branchCountHashMap.values()) {
                        branchCntList.add(tempValue);
                    }
                    SelectBranchCntAdapter selectBranchCntAdapter = new SelectBranchCntAdapter(branchCntList);
                    mRvItemFilter.setAdapter(selectBranchCntAdapter);
                    selectBranchCntAdapter.setOnItemClickListener(new SelectBranchCntAdapter.OnItemClickListener() {
                        @Override
                        public void onItemClick(View view, SelectBranchCntAdapter.MainViewHolder holder, int position) {
                            try {
                                // Same single-tap flow as the member-count case, answering with
                                // result code 2005.
                                JSONObject tempJson = branchCntList.get(position);

                                Intent intent = new Intent();
                                intent.putExtra("branchCnt", tempJson.getString("name"));
                                intent.putExtra("branchCntCode", tempJson.getString("code"));
                                setResult(2005, intent);
                                SelectCommonActivity.this.finish();
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    });
                    break;

                case "6":
                    mTvTitle.setText(getResources().getString(R.string.business_responsible));
                    // Preloads the current business-type picks exactly as the qualification case
                    // does, with the same empty-string guard.
                    String select1 = intent.getStringExtra("select");
                    String[] selects1 = select1.split(",");
                    String selectCode1 = intent.getStringExtra("selectCode");
                    String[] selectCodes1 = selectCode1.split(",");
                    if (!"".equals(select1)) {
                        for (int i = 0; i < selects1.length; i++) {
                            selectList.add(selects1[i]);
                        }
                        for (int i = 0; i < selectCodes1.length; i++) {
                            selectCodeList.add(selectCodes1[i]);
                        }
                    }
                    businessTypeList = new ArrayList<>();
                    for (JSONObject tempValue : EntityInfoUtils.businessTypeHashMap.values()) {
                        businessTypeList.add(tempValue);
                    }
                    SelectBusinessTypeAdapter selectBusinessTypeAdapter = new SelectBusinessTypeAdapter(businessTypeList, selectList);
                    mRvItemFilter.setAdapter(selectBusinessTypeAdapter);
                    selectBusinessTypeAdapter.setOnItemClickListener(new SelectBusinessTypeAdapter.OnItemClickListener() {
                        @Override
                        public void onItemClick(View view, SelectBusinessTypeAdapter.MainViewHolder holder, int position, boolean isSelected) {
                            try {
                                JSONObject tempJson = businessTypeList.get(position);

                                // The stored name follows the language preference: "nameCN" for
                                // "zh", otherwise "name". Removal reads the preference again, so a
                                // stored name is only found for removal if the language is the
                                // same as when it was added. The three-item cap works as in the
                                // qualification case.
                                if (isSelected) {
                                    if (selectList.size() < 3) {
                                        if (PreferenceUtil.getString("user_language", "zh").equals("zh")) {
                                            selectList.add(tempJson.getString("nameCN"));
                                        } else {
                                            selectList.add(tempJson.getString("name"));
                                        }
                                        selectCodeList.add(tempJson.getString("code"));
                                    }
                                } else {
                                    if (selectList.size() > 0) {
                                        if (PreferenceUtil.getString("user_language", "zh").equals("zh")) {
                                            selectList.remove(tempJson.getString("nameCN"));
                                        } else {
                                            selectList.remove(tempJson.getString("name"));
                                        }
                                        selectCodeList.remove(tempJson.getString("code"));
                                    }
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    });
                    mbtSelect.setVisibility(View.VISIBLE);
                    break;

                case "7":
                    mTvTitle.setText(getResources().getString(R.string.area_responsible));
                    // Preloads the current business-area picks with the same split and
                    // empty-string guard as the other multi-select cases.
                    String select2 = intent.getStringExtra("select");
                    String[] selects2 = select2.split(",");
                    String selectCode2 = intent.getStringExtra("selectCode");
                    String[] selectCodes2 = selectCode2.split(",");
                    if (!"".equals(select2)) {
                        for (int i = 0; i < selects2.length; i++) {
                            selectList.add(selects2[i]);
                        }
                        for (int i = 0; i < selectCodes2.length; i++) {
                            selectCodeList.add(selectCodes2[i]);
                        }
                    }
                    businessAreaList = new ArrayList<>();
                    for (JSONObject tempValue : EntityInfoUtils.businessAreaHashMap.values()) {
                        businessAreaList.add(tempValue);
                    }
                    SelectBusinessAreaAdapter selectBusinessAreaAdapter = new SelectBusinessAreaAdapter(businessAreaList, selectList);
                    mRvItemFilter.setAdapter(selectBusinessAreaAdapter);
                    selectBusinessAreaAdapter.setOnItemClickListener(new SelectBusinessAreaAdapter.OnItemClickListener() {
                        @Override
                        public void onItemClick(View view, SelectBusinessAreaAdapter.MainViewHolder holder, int position, boolean isSelected) {
                            try {
                                JSONObject tempJson = businessAreaList.get(position);

                                // The toggle logic matches the business-type case: the language
                                // picks which field is stored, at most three entries are held, and
                                // removal is by value.
                                if (isSelected) {
                                    if (selectList.size() < 3) {
                                        if (PreferenceUtil.getString("user_language", "zh").equals("zh")) {
                                            selectList.add(tempJson.getString("nameCN"));
                                        } else {
                                            selectList.add(tempJson.getString("name"));
                                        }
                                        selectCodeList.add(tempJson.getString("code"));
                                    }
                                } else {
                                    if (selectList.size() > 0) {
                                        if (PreferenceUtil.getString("user_language", "zh").equals("zh")) {
                                            selectList.remove(tempJson.getString("nameCN"));
                                        } else {
                                            selectList.remove(tempJson.getString("name"));
                                        }
                                        selectCodeList.remove(tempJson.getString("code"));
                                    }
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    });
                    mbtSelect.setVisibility(View.VISIBLE);
                    break;

                case "8":
                    // Preloads the current advantage picks. Here this happens before the beans are
                    // built, so that the selectCodeList.contains check below can see it.
                    String select3 = intent.getStringExtra("select");
                    String[] selects3 = select3.split(",");
                    String selectCode3 = intent.getStringExtra("selectCode");
                    String[] selectCodes3 = selectCode3.split(",");
                    if (!"".equals(select3)) {
                        for (int i = 0; i < selects3.length; i++) {
                            selectList.add(selects3[i]);
                        }
                        for (int i = 0; i < selectCodes3.length; i++) {
                            selectCodeList.add(selectCodes3[i]);
                        }
                    }
                    mTvTitle.setText(getResources().getString(R.string.advantage_service));

                    advantageList = new ArrayList<>();
                    advantageJsonList = new ArrayList<>();
                    for (JSONObject tempValue : EntityInfoUtils.advTypeHashMap.values()) {
                        AdvantageBean advantageBean = new AdvantageBean();
                        advantageBean.setName(tempValue.getString("name"));
                        advantageBean.setNameCN(tempValue.getString("nameCN"));
                        advantageBean.setCode(tempValue.getString("code"));
                        // Preselection is matched by code, not by display name. So a bean starts
                        // checked whenever its "code" was present in the "selectCode" extra.
                        if (selectCodeList.contains(advantageBean.getCode())) {
                            advantageBean.setCheck(true);
                        }
                        advantageList.add(advantageBean);
                        advantageJsonList.add(tempValue);
                    }
                    // Sorting happens after the beans are checked and before the adapter is
                    // created, so adapter positions and checked flags refer to the sorted order.
                    Collections.sort(advantageList);
                    SelectAdvantageAdapter selectAdvantageAdapter = new SelectAdvantageAdapter(advantageList, selectList);
                    mRvItemFilter.setAdapter(selectAdvantageAdapter);
                    selectAdvantageAdapter.setOnItemClickListener(new SelectAdvantageAdapter.OnItemClickListener() {
                        @Override
                        public void onItemClick(View view, SelectAdvantageAdapter.MainViewHolder holder, int position, String name, String code, boolean isSelected) {
                            // This adapter passes the tapped row's name and code directly, so no
                            // lookup by position is needed. The same three-item cap and removal by
                            // value apply.
                            if (isSelected) {
                                if (selectList.size() < 3) {
                                    selectList.add(name);
                                    selectCodeList.add(code);
                                }
                            } else {
                                if (selectList.size() > 0) {
                                    selectList.remove(name);
                                    selectCodeList.remove(code);
                                }
                            }
                            // Hands the updated list back to the adapter after every toggle, so
                            // the adapter sees the current picks.
                            selectAdvantageAdapter.setSelectList(selectList);
                        }
                    });
                    mbtSelect.setVisibility(View.VISIBLE);
                    break;

                // An unrecognised type leaves the title unchanged, attaches no adapter and keeps
                // the select button hidden.
                default:

                    break;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Runs for every type, including "1", whose adapter is only attached later by the handler.
        // RecyclerView lays out items once it has both a layout manager and an adapter.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        mRvItemFilter.setLayoutManager(linearLayoutManager);
        DividerItemDecoration divider = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        mRvItemFilter.addItemDecoration(divider);
    }

    /**
     * The back arrow closes the screen with no result set. The select button returns the collected
     * picks for the multi-select types.
     */
    @OnClick({R.id.iv_back, R.id.bt_select})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                this.finish();
                break;

            case R.id.bt_select:
                // Both strings start empty, so a confirm with no picks returns "" for names and
                // codes.
                String select = "";
                String selectCode = "";
                switch (selectType) {
                    case "3":
                        // Joins the lists with commas: names ["A","B"] and codes ["a","b"] give
                        // "A,B" and "a,b". selectCodeList.get(i) requires the code list to be at
                        // least as long as the name list.
                        for (int i = 0; i < selectList.size(); i++) {
                            if (i == 0) {
                                select = selectList.get(i);
                                selectCode = selectCodeList.get(i);
                            } else {
                                select += "," + selectList.get(i);
                                selectCode += "," + selectCodeList.get(i);
                            }
                        }
                        Intent intent = new Intent();
                        intent.putExtra("qualification", select);
                        intent.putExtra("qualificationCode", selectCode);
                        // The caller tells qualifications apart from the other multi-select
                        // results by result code 2003.
                        setResult(2003, intent);
                        SelectCommonActivity.this.finish();
                        break;

                    case "6":
                        for (int i = 0; i < selectList.size(); i++) {
                            if (i == 0) {
                                select = selectList.get(i);
                                selectCode = selectCodeList.get(i);
                            } else {
                                select += "," + selectList.get(i);
                                selectCode += "," + selectCodeList.get(i);
                            }
                        }
                        Intent intent1 = new Intent();
                        intent1.putExtra("businessType", select);
                        intent1.putExtra("businessTypeCode", selectCode);
                        // Business types come back as "businessType"/"businessTypeCode" with
                        // result code 2006.
                        setResult(2006, intent1);
                        SelectCommonActivity.this.finish();
                        break;

                    case "7":
                        for (int i = 0; i < selectList.size(); i++) {
                            if (i == 0) {
                                select = selectList.get(i);
                                selectCode = selectCodeList.get(i);
                            } else {
                                select += "," + selectList.get(i);
                                selectCode += "," + selectCodeList.get(i);
                            }
                        }
                        Intent intent2 = new Intent();
                        intent2.putExtra("businessArea", select);
                        intent2.putExtra("businessAreaCode", selectCode);
                        // Business areas come back as "businessArea"/"businessAreaCode" with
                        // result code 2007.
                        setResult(2007, intent2);
                        SelectCommonActivity.this.finish();
                        break;

                    case "8":
                        for (int i = 0; i < selectList.size(); i++) {
                            if (i == 0) {
                                select = selectList.get(i);
                                selectCode = selectCodeList.get(i);
                            } else {
                                select += "," + selectList.get(i);
                                selectCode += "," + selectCodeList.get(i);
                            }
                        }
                        Intent intent3 = new Intent();
                        intent3.putExtra("advantage", select);
                        intent3.putExtra("advantageCode", selectCode);
                        // Advantages come back as "advantage"/"advantageCode" with result code
                        // 2008.
                        setResult(2008, intent3);
                        SelectCommonActivity.this.finish();
                        break;

                    // Single-choice types never show the select button, so they should not reach
                    // this branch. If they did, nothing would happen.
                    default:

                        break;
                }
                break;

            default:
                break;
        }
    }

    /**
     * select country json
     */
    Handler handler = new Handler() {
        // The Handler is built while the activity's fields are initialised, so it uses that
        // thread's Looper, and its handleMessage runs there. That is why httpCallback hands the
        // adapter setup over through a message.
        @Override
        public void handleMessage(Message message) {
            switch (message.what) {
                case 1:
                    // Sorts by String.compareTo, which compares UTF-16 code units and is
                    // case-sensitive, so "Zambia" sorts before "albania" because 'Z' (90) is less
                    // than 'a' (97).
                    Collections.sort(countryList, (o1, o2) -> o1.compareTo(o2));
                    SelectCountryAdapter selectCountryAdapter = new SelectCountryAdapter(countryList);
                    mRvItemFilter.setAdapter(selectCountryAdapter);
                    selectCountryAdapter.setOnItemClickListener(new SelectCountryAdapter.OnItemClickListener() {
                        @Override
                        public void onItemClick(View view, SelectCountryAdapter.MainViewHolder holder, int position) {
                            // The adapter was built from this same sorted list, so the tapped
                            // position points at the matching name.
                            String tempValue = countryList.get(position);

                            Intent intent = new Intent();
                            // Returns only the display text. That text is the key under which
                            // countryHashMap holds the full country JSON.
                            intent.putExtra("countryName", tempValue);
                            // Result code 2001 marks a country pick.
                            setResult(2001, intent);
                            SelectCommonActivity.this.finish();
                        }
                    });
                    break;

                default:
                    break;
            }
        }
    };

    @Override
    public void httpCallback(String url, JSONObject jsonObject) {
        try {
            switch (jsonObject.getString("Code")) {
                case "200":
                    switch (url) {
                        // Only the country request is handled. Replies for any other url are
                        // ignored even when their code is "200".
                        case "/CommonApi/ContinentAndCountry":
                            JSONArray countryArrays = jsonObject.getJSONArray("ResultDataList");

                            countryList = new ArrayList<>();
                            // The shared static map is cleared before it is refilled, so countries
                            // from an earlier load do not survive.
                            EntityInfoUtils.countryHashMap.clear();
                            // Each entry of "ResultDataList" carries a "Country_Jsons" array, and
                            // the loops flatten all of them into one list. The key used for the
                            // map is the same display text that goes into countryList, so two
                            // countries with the same display text give two list rows but only the
                            // later JSON in the map.
                            for (int j = 0; j < countryArrays.length(); j++) {
                                JSONArray countryJsons = countryArrays.getJSONObject(j).getJSONArray("Country_Jsons");
                                for (int k = 0; k < countryJsons.length(); k++) {
                                    JSONObject countryJson = countryJsons.getJSONObject(k);
                                    if (PreferenceUtil.getString("user_language", "zh").equals("zh")) {
                                        countryList.add(countryJson.getString("Country_cname"));
                                        EntityInfoUtils.countryHashMap.put(countryJson.getString("Country_cname"), countryJson);
                                    } else {
                                        countryList.add(countryJson.getString("Country_name"));
                                        EntityInfoUtils.countryHashMap.put(countryJson.getString("Country_name"), countryJson);
                                    }
                                }
                            }
                            // The list is ready at this point. Building the adapter and touching
                            // views is left to the handler's thread.
                            handler.sendMessage(handler.obtainMessage(1));
                            break;

                        default:
                            break;
                    }
                    break;

                default:
                    // Shows the server's own error message to the user. The list stays empty and
                    // the screen stays open.
                    ToastUtil.showToast(SelectCommonActivity.this, jsonObject.getString("MSG"));
                    break;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }
}
