/*
 * Asks the user for a company name, city and contact name and sends them to
 * /PersonalCenter/SaveReplenishUserInfo, together with the country, company id and add-friend
 * check type from the OLOUserInfo passed in the "data" extra. initData reads that extra, and
 * onViewClicked validates the three fields in order, showing the prompt for the first empty one.
 * httpCallback shows a success toast and closes the screen on code 200, or shows the server's MSG
 * otherwise.
 */
package com.ixraLio.olo.main.activity;

import android.content.Intent;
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

public class UserInfoReplenishActivity extends BaseActivity implements HttpUtils.HttpCallbackListener {

    @BindView(R.id.et_company)
    EditText mEtCompany;
    @BindView(R.id.et_city)
    EditText mEtCity;
    @BindView(R.id.et_name)
    EditText mEtName;
    private OLOUserInfo myUserInfo;


    @Override
    protected void initData() {
        Intent intent=getIntent();
        // The profile passed in by the caller; save reads Country, CompanyId and CheckAddFriend
        // from it, so the "data" extra must be set when starting this screen.
        myUserInfo=(OLOUserInfo)intent.getSerializableExtra("data");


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
        ButterKnife.bind(this);
        // Unlike the edit screen, the length limits apply when the language is "zh" (the default),
        // and to all three fields.
        if (PreferenceUtil.getString("user_language", "zh").equals("zh")) {
            InputLenLimit.lengthFilter(this, mEtCompany);
            InputLenLimit.lengthFilter(this, mEtCity);
            InputLenLimit.lengthFilter(this, mEtName);
        }
    }

    @Override
    protected int setLayoutId() {
        return R.layout.activity_user_info_replenish;
    }

    @OnClick({R.id.iv_back, R.id.bt_save})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.bt_save:
                String company = mEtCompany.getEditableText().toString();
                String city = mEtCity.getEditableText().toString();
                String userName = mEtName.getEditableText().toString();
                // Only empty strings are rejected; a value of spaces passes all three checks.
                if (TextUtils.isEmpty(company)) {
                    ToastHelper.showToast(this, R.string.please_company_name);
                } else if (TextUtils.isEmpty(city)) {
                    ToastHelper.showToast(this, R.string.please_city);
                } else if (TextUtils.isEmpty(userName)) {
                    ToastHelper.showToast(this, R.string.user_info_add_name_tip);
                }else{
                    try {
                        JSONObject jsonObject=new JSONObject();
                        jsonObject.put("CompanyName",company);
                        jsonObject.put("City",city);
                        jsonObject.put("ContactName",userName);
                        jsonObject.put("Country",myUserInfo.Country);
                        jsonObject.put("CompanyId",myUserInfo.CompanyId);
                        // The server's CheckType field is filled from the profile's CheckAddFriend
                        // value.
                        jsonObject.put("CheckType",myUserInfo.CheckAddFriend);
                        // ReplenishLanguage is the opposite of the app language: "en" sends "zh"
                        // and anything else, including the default "zh", sends "en".
                        if (PreferenceUtil.getString("user_language", "zh").equals("en")) {
                            jsonObject.put("ReplenishLanguage","zh");
                        }else{
                            jsonObject.put("ReplenishLanguage","en");
                        }
                        // The reply reaches httpCallback because this activity is passed as the
                        // listener.
                        new HttpUtils().sendServerHttpRequestByToken("/PersonalCenter/SaveReplenishUserInfo", jsonObject.toString(), this);

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }


                }


        }
    }

    @Override
    public void httpCallback(String url, JSONObject response) {
        try {
            if ("200".equals(response.getString("Code"))) {
                // Only the replenish endpoint is handled; a 200 reply for any other url does
                // nothing.
                switch (url) {
                    case "/PersonalCenter/SaveReplenishUserInfo":
                        ToastHelper.showToast(this, R.string.user_info_add_success_tip);
                        finish();
                        break;

                }
            } else {
                // A non-200 reply keeps the screen open with the entered values so the user can
                // try again.
                ToastUtil.showToast(this, response.getString("MSG"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }
}
