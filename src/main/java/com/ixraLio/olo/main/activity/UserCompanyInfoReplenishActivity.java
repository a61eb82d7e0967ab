/*
 * Collects a company profile in five text fields, checks it on the client and sends it with a
 * token to the "/PersonalCenter/SaveReplenishUserInfo" endpoint. The other fields come from the
 * user info passed in the launching intent. The save button's handler builds the JSON body and
 * hands this activity to HttpUtils as the listener, so the reply comes back through httpCallback.
 * On success the activity shows a toast and closes. On failure it shows the server's message. The
 * companion binding class fills the view fields and sends both button clicks to onViewClicked.
 */
package com.ixraLio.olo.main.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ixraLio.olo.R;
import com.ixraLio.olo.base.BaseActivity;
import com.ixraLio.uikit.common.ToastHelper;
import com.ixraLio.uikit.common.util.PreferenceUtil;
import com.ixraLio.uikit.utils.HttpUtils;
import com.ixraLio.uikit.utils.InputLenLimit;
import com.ixraLio.uikit.utils.ToastUtil;
import com.ixraLio.uikit.utils.entity.OLOUserInfo;

import org.json.JSONException;
import org.json.JSONObject;

public class UserCompanyInfoReplenishActivity extends BaseActivity implements HttpUtils.HttpCallbackListener {

    @BindView(R.id.et_company)
    EditText mEtCompany;
    @BindView(R.id.et_city)
    EditText mEtCity;
    @BindView(R.id.et_name)
    EditText mEtName;
    @BindView(R.id.et_company_address)
    EditText mEtCompanyAddress;
    @BindView(R.id.et_company_introduce)
    EditText mEtCompanyIntroduce;

    /**
     * Holds the "data" extra from the launching intent; the save path reads Country, CompanyId and
     * CheckAddFriend from it.
     */
    private OLOUserInfo myUserInfo;

    @Override
    protected void initData() {
        myUserInfo = (OLOUserInfo) getIntent().getSerializableExtra("data");
    }

    @Override
    protected int setLayoutId() {
        return R.layout.activity_user_company_info_replenish;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before the length filters below, because until binding completes the EditText
        // fields are still null.
        ButterKnife.bind(this);
        // A missing preference counts as "zh", so the filters also apply when no language has been
        // chosen yet.
        if (PreferenceUtil.getString("user_language", "zh").equals("zh")) {
            InputLenLimit.lengthFilter(this, mEtCompany);
            InputLenLimit.lengthFilter(this, mEtCity);
            InputLenLimit.lengthFilter(this, mEtName);
            InputLenLimit.lengthFilter(this, mEtCompanyAddress);
            InputLenLimit.lengthFilter(this, mEtCompanyIntroduce);
        }
    }

    @OnClick({R.id.iv_back, R.id.bt_save})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.bt_save:
                // The checks below run in order and stop at the first failure, so the user sees
                // one toast per tap, for the topmost problem.
                String company = mEtCompany.getEditableText().toString();
                String city = mEtCity.getEditableText().toString();
                String name = mEtName.getEditableText().toString();
                String address = mEtCompanyAddress.getEditableText().toString();
                String introduce = mEtCompanyIntroduce.getEditableText().toString();
                if (TextUtils.isEmpty(company)) {
                    ToastHelper.showToast(this, R.string.please_company_name);
                } else if (TextUtils.isEmpty(city)) {
                    ToastHelper.showToast(this, R.string.please_city);
                } else if (TextUtils.isEmpty(name)) {
                    ToastHelper.showToast(this, R.string.user_info_add_name_tip);
                } else if (TextUtils.isEmpty(address)) {
                    ToastHelper.showToast(this, R.string.please_enter_address);
                } else if (TextUtils.isEmpty(introduce)) {
                    ToastHelper.showToast(this, R.string.please_enter_introdcue);
                } else if (introduce.length() < 50) {
                    ToastUtil.showToast(this, getResources().getString(R.string.please_enter_introdcue_msg));
                } else if (introduce.length() > 900) {
                    ToastUtil.showToast(this, getResources().getString(R.string.please_enter_introdcue_msg_2));
                } else {
                    try {
                        JSONObject js = new JSONObject();
                        js.put("CompanyName", company);
                        js.put("City", city);
                        js.put("ContactName", name);
                        js.put("Street", address);
                        js.put("Introduction", introduce);
                        js.put("Country", myUserInfo.Country);
                        js.put("CompanyId", myUserInfo.CompanyId);
                        // The CheckAddFriend value is sent under the key CheckType.
                        js.put("CheckType", myUserInfo.CheckAddFriend);
                        // The replenished info is in the language other than the current UI language
                        if (PreferenceUtil.getString("user_language", "zh").equals("en")) {
                            js.put("ReplenishLanguage", "zh");
                        } else {
                            js.put("ReplenishLanguage", "en");
                        }
                        HttpUtils httpUtils = new HttpUtils();
                        // The path given here is also the interfaceName that httpCallback switches
                        // on, so the two strings must match.
                        httpUtils.sendServerHttpRequestByToken("/PersonalCenter/SaveReplenishUserInfo", js.toString(), this);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                break;
        }
    }


    @Override
    public void httpCallback(String interfaceName, JSONObject result) {
        try {
            // The Code is compared as a string. If it is missing, getString throws, the exception
            // is only printed and the user sees nothing.
            if ("200".equals(result.getString("Code"))) {
                // A successful reply for any other interface name is silently ignored.
                switch (interfaceName) {
                    case "/PersonalCenter/SaveReplenishUserInfo":
                        ToastHelper.showToast(this, R.string.user_info_add_success_tip);
                        finish();
                        break;
                }
            } else {
                ToastUtil.showToast(this, result.getString("MSG"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

}
