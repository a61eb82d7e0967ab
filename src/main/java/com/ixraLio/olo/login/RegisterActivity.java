/*
 * Collects a new account's details on a form, checks them locally, and posts them as one JSON body
 * to "/User/Register". onCreate binds the views and opens a confirmation popup whose answer sets
 * the privacy checkbox, and the save button requires that box. Country and job title come back
 * from picker screens through onActivityResult: the country fills both country-code fields, and
 * the job key is stored in the job view's tag. The save handler turns the country and job into
 * codes through the EntityInfoUtils maps. The isSend flag is set before the request and cleared in
 * httpCallback, so only one request is in flight, and a success reply closes the screen.
 */
package com.ixraLio.olo.login;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ixraLio.olo.R;
import com.ixraLio.olo.base.BaseActivity;
import com.ixraLio.olo.main.activity.PrivacyProtocolActivity;
import com.ixraLio.olo.main.activity.SelectCommonActivity;
import com.ixraLio.olo.main.activity.SelectCountryActivity;
import com.ixraLio.olo.wight.CustomConfirmPopupView;
import com.ixraLio.olo.wight.EyeEditText;
import com.ixraLio.uikit.common.ToastHelper;
import com.ixraLio.uikit.common.ui.widget.ClearableEditTextWithIcon;
import com.ixraLio.uikit.common.util.PreferenceUtil;
import com.ixraLio.uikit.utils.EntityInfoUtils;
import com.ixraLio.uikit.utils.HttpUtils;
import com.ixraLio.uikit.utils.InputLenLimit;
import com.ixraLio.uikit.utils.ToastUtil;
import com.lxj.xpopup.XPopup;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Passes itself to HttpUtils as the listener, so the register reply arrives in httpCallback
 * together with its request path.
 */
public class RegisterActivity extends BaseActivity implements HttpUtils.HttpCallbackListener{
    @BindView(R.id.iv_back)
    ImageView mIvBack;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.iv_left)
    ImageView mIvLeft;
    @BindView(R.id.tv_right)
    TextView mTvRight;
    @BindView(R.id.et_account)
    ClearableEditTextWithIcon mEtAccount;
    @BindView(R.id.et_pwd)
    EyeEditText mEtPwd;
    @BindView(R.id.et_pwd_again)
    EyeEditText mEtPwdAgain;
    @BindView(R.id.et_name)
    EditText mEtName;
    /**
     * Shows the job title as text. Its tag holds the picker's "name" value, which the save handler
     * uses as the key into jobTitleHashMap to find the code sent as JobTitle.
     */
    @BindView(R.id.et_job_position)
    TextView mEtJobPosition;
    @BindView(R.id.et_email)
    EditText mEtEmail;
    @BindView(R.id.et_company)
    EditText mEtCompany;
    /**
     * Holds the country's display name. That name is the key for countryHashMap both when picking
     * and when saving.
     */
    @BindView(R.id.tv_county)
    TextView mTvCounty;
    @BindView(R.id.tv_city)
    EditText mTvCity;
    /**
     * Mobile country code, paired with mEtNumber1. Picking a country overwrites it.
     */
    @BindView(R.id.et_county_id)
    EditText mEtCountyId1;
    @BindView(R.id.et_number)
    EditText mEtNumber1;
    /**
     * Landline country code, city code and number. To save, either this triple or the mobile pair
     * must be fully filled.
     */
    @BindView(R.id.et_county_id2)
    EditText mEtCountyId2;
    @BindView(R.id.et_city_id1)
    EditText mEtCityId1;
    @BindView(R.id.et_number2)
    EditText mEtNumber2;
    @BindView(R.id.tv_card)
    ImageView mTvCard;
    @BindView(R.id.bt_save)
    Button mBtRegister;
    @BindView(R.id.tv_user_protocol)
    TextView mTvUserProtocol;
    @BindView(R.id.tv_privacy_protocol)
    TextView mTvPrivacyProtocol;
    @BindView(R.id.tv_privacy_tip)
    TextView mTvPrivacyTip;
    @BindView(R.id.cb_privacy)
    CheckBox mCbPrivacy;
    /**
     * True while a register request is outstanding. httpCallback clears it, as does a request that
     * could not be built, so a repeat tap on the save button meanwhile just shows a wait toast.
     */
    private boolean isSend = false;
    @Override
    protected int setLayoutId() {
        return R.layout.fragment_register;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        mEtPwd.setTypeface(Typeface.SANS_SERIF);
        mEtPwdAgain.setTypeface(Typeface.SANS_SERIF);
        // The name, company and city fields get InputLenLimit's filter only when the saved
        // language is "en". An unset language reads as "zh" and skips it.
        if (PreferenceUtil.getString("user_language","zh").equals("en")){
            InputLenLimit.lengthFilter(this,mEtName);
            InputLenLimit.lengthFilter(this,mEtCompany);
            InputLenLimit.lengthFilter(this,mTvCity);
        }

        //协议确认弹框
        CustomConfirmPopupView dialog=new CustomConfirmPopupView(this);
        // Confirm checks the privacy box and cancel unchecks it, so the box reflects the answer
        // the user gave in the popup.
        dialog.setCustomPopupOnClickListener(new CustomConfirmPopupView.CustomPopupOnClickListener() {
            @Override
            public void onClick(boolean isConfirm) {
                if (isConfirm){
                    mCbPrivacy.setChecked(true);
                }else {
                    mCbPrivacy.setChecked(false);
                }

            }
        });
        // The popup cannot be closed by the back key or by a touch outside it.
        new XPopup.Builder(this)
                .isCenterHorizontal(true)
                .dismissOnBackPressed(false)
                .dismissOnTouchOutside(false)
                .asCustom(dialog).show();
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListener() {

    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The branch is chosen by result code, not by request code: 2001 carries a country name,
        // and 2002 carries a job title and its key. A return without data changes nothing.
        if (data != null) {
            if (resultCode == 2001) {
                Bundle extras = data.getExtras();
                String countryName = extras.getString("countryName");
                mTvCounty.setText(countryName);
                try {
                    // The country is looked up by its display name. An unknown name leaves both
                    // code fields as they were; a country without an area code clears them.
                    JSONObject jsonObject = EntityInfoUtils.countryHashMap.get(countryName);
                    if (jsonObject!=null){
                        if (jsonObject.optString("Country_areaCode", null)==null){
                            mEtCountyId1.setText("");
                            mEtCountyId2.setText("");
                        }else {
                            // Both phone groups take the same area code, so the user only has to
                            // type the local parts.
                            mEtCountyId1.setText(jsonObject.getString("Country_areaCode"));
                            mEtCountyId2.setText(jsonObject.getString("Country_areaCode"));
                        }
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else if (resultCode == 2002) {
                Bundle extras = data.getExtras();
                String jobTitle = extras.getString("jobTitle");
                String name = extras.getString("name");
                mEtJobPosition.setText(jobTitle);
                // The tag, not the visible text, is what the save handler reads to find the job
                // code, so the two are set together here.
                mEtJobPosition.setTag(name);
            }
        }
    }


    @OnClick({R.id.iv_back, R.id.tv_right, R.id.et_job_position, R.id.tv_county, R.id.bt_save, R.id.tv_user_protocol, R.id.tv_privacy_protocol, R.id.tv_city})
    public void onViewClicked(View view) {
        Intent intent;
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            // The country picker is opened with selectType "1" and request code 2001. The job
            // picker below uses "2" and 2002.
            case R.id.tv_county:
                intent = new Intent(this, SelectCountryActivity.class);
                intent.putExtra("selectType", "1");
                startActivityForResult(intent, 2001);
                break;
            case R.id.et_job_position:
                intent = new Intent(this, SelectCommonActivity.class);
                intent.putExtra("selectType", "2");
                startActivityForResult(intent, 2002);
                break;
            case R.id.bt_save:
                // This check runs before the isSend test, so an unchecked box shows its tip even
                // while a request is pending.
                if (!mCbPrivacy.isChecked()){
                    ToastUtil.showToast(this,getResources().getString(R.string.privacy_checked_tip));
                    return;
                }
                if (!isSend){
                    // The account must be 3 to 30 characters long. A 2-letter entry such as "ab"
                    // gets the same message as an empty field.
                    if ("".equals(mEtAccount.getEditableText().toString())) {
                        ToastUtil.showToast(this,getResources().getString(R.string.please_input_name_msg));
                        return;
                    }else {
                        if (mEtAccount.getEditableText().length()<3||mEtAccount.getEditableText().length()>30){
                            ToastUtil.showToast(this,getResources().getString(R.string.please_input_name_msg));
                            return;
                        }
                    }
                    if ("".equals(mEtPwd.getEditableText().toString())) {
                        ToastUtil.showToast(this,getResources().getString(R.string.login_hint_password));
                        return;
                    }
                    if ("".equals(mEtPwdAgain.getEditableText().toString())) {
                        ToastUtil.showToast(this,getResources().getString(R.string.pwd_please_again));
                        return;
                    }
                    // Compares the two passwords exactly and case-sensitively, so "Abc" and "abc"
                    // are rejected as a mismatch.
                    if (!mEtPwd.getEditableText().toString().equals(mEtPwdAgain.getEditableText().toString())) {
                        ToastUtil.showToast(this,getResources().getString(R.string.please_confirm_password_msg));
                        return;
                    }
                    if ("".equals(mEtName.getEditableText().toString())) {
                        ToastUtil.showToast(this,getResources().getString(R.string.please_input_name));
                        return;
                    }
                    // This field is filled only by the job picker, so an empty value means no job
                    // has been chosen yet.
                    if ("".equals(mEtJobPosition.getText().toString())) {
                        ToastUtil.showToast(this,getResources().getString(R.string.please_job_title));
                        return;
                    }
                    if ("".equals(mEtEmail.getEditableText().toString())) {
                        ToastUtil.showToast(this,getResources().getString(R.string.please_email_msg));
                        return;
                    } else {
                        // An email that is present must also pass isEmail's pattern.
                        if (!isEmail(mEtEmail.getEditableText().toString())) {
                            ToastUtil.showToast(this,getResources().getString(R.string.please_email_error));
                            return;
                        }
                    }
                    if ("".equals(mEtCompany.getEditableText().toString())) {
                        ToastUtil.showToast(this,getResources().getString(R.string.please_company_name));
                        return;
                    }
                    if ("".equals(mTvCounty.getText().toString())) {
                        ToastUtil.showToast(this,getResources().getString(R.string.please_country_msg));
                        return;
                    }
                    if ("".equals(mTvCity.getText().toString())) {
                        ToastUtil.showToast(this,getResources().getString(R.string.please_city_msg));
                        return;
                    } else {
                        // Rejects only when both phone groups are incomplete. Example: mobile code
                        // filled but mobile number empty, with all three landline fields filled,
                        // still passes.
                        if (("".equals(mEtCountyId1.getEditableText().toString()) || "".equals(mEtNumber1.getEditableText().toString())) && ("".equals(mEtCountyId2.getEditableText().toString()) || "".equals(mEtCityId1.getEditableText().toString()) || "".equals(mEtNumber2.getEditableText().toString()))) {
                            ToastUtil.showToast(this,getResources().getString(R.string.please_phone_number));
                            return;
                        }
                    }
                    // The flag is set only after every check has passed, so a failed check never
                    // blocks the next tap.
                    isSend = true;
                    try {
                        JSONObject countryObj = EntityInfoUtils.countryHashMap.get(mTvCounty.getText().toString());
                        // Looks up the job entry by the tag stored in onActivityResult, and reads
                        // its "code" value below.
                        JSONObject jobEntity = EntityInfoUtils.jobTitleHashMap.get(mEtJobPosition.getTag().toString());
                        JSONObject sendJson = new JSONObject();
                        // The username is lowercased before sending, so "Alice" registers as
                        // "alice".
                        sendJson.put("UserName", mEtAccount.getEditableText().toString().toLowerCase());
                        sendJson.put("PassWord", mEtPwd.getEditableText().toString());
                        sendJson.put("Email", mEtEmail.getEditableText().toString());
                        sendJson.put("JobTitle", jobEntity.getString("code"));
                        sendJson.put("ContactName", mEtName.getEditableText().toString());
                        sendJson.put("CompanyName", mEtCompany.getEditableText().toString());
                        sendJson.put("Country", mTvCounty.getText().toString());
                        // A country name missing from the loaded list sends an empty code.
                        sendJson.put("CountryCode", countryObj != null ? countryObj.getString("Country_code") : "");
                        sendJson.put("City", mTvCity.getText().toString());
                        sendJson.put("MobilePhone_CountryCode", mEtCountyId1.getEditableText().toString());
                        sendJson.put("MobilePhone", mEtNumber1.getEditableText().toString());
                        sendJson.put("TelePhone_CountryCode", mEtCountyId2.getEditableText().toString());
                        sendJson.put("Telephone_AreaCode", mEtCityId1.getEditableText().toString());
                        sendJson.put("TelePhone", mEtNumber2.getEditableText().toString());
                        sendJson.put("RegisterSource", "2");
                        // The path passed here is the same string httpCallback switches on to
                        // recognise this reply.
                        new HttpUtils().sendServerHttpRequest("/User/Register", sendJson.toString(), this);
                    } catch (JSONException e) {
                        e.printStackTrace();
                        isSend = false;
                    }
                }else {
                    // Reached while isSend is still true, which means an earlier register request
                    // has had no callback yet.
                    ToastUtil.showToast(this, "Wait.......");
                }

                break;
            case R.id.tv_user_protocol:
                // Both protocol links open the same screen, distinguished by the type extra
                // "Service" or "Privacy".
                intent = new Intent(this, PrivacyProtocolActivity.class);
                intent.putExtra("type", "Service");
                startActivity(intent);
                break;
            case R.id.tv_privacy_protocol:
                intent = new Intent(this, PrivacyProtocolActivity.class);
                intent.putExtra("type", "Privacy");
                startActivity(intent);
                break;
        }
    }

    @Override
    public void httpCallback(String url, JSONObject result) {
        // The flag is cleared before parsing, so a reply that is malformed or has no Code still
        // allows another attempt.
        isSend = false;
        try {
            // getString also turns a numeric Code into text, so 200 sent as a number or as a
            // string counts as success either way.
            if ("200".equals(result.getString("Code"))) {
                switch (url){
                    case "/User/Register":
                        ToastHelper.showToast(this,getResources().getString(R.string.register_success));
                        finish();
                        break;
                }
            }else {
                // Any other Code shows the server's MSG text, and the form stays open for
                // correction.
                ToastUtil.showToast(this,result.getString("MSG"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    public boolean isEmail(String strEmail) {
        String strPattern = "^([a-zA-Z0-9_\\-\\.]+)@((\\[[0-9]{1,3}\\.[0-9]{1,3}\\.[0-9]{1,3}\\.)|(([a-zA-Z0-9\\-]+\\.)+))([a-zA-Z]{2,4}|[0-9]{1,3})(\\]?)$";
        Pattern p = Pattern.compile(strPattern);
        Matcher m = p.matcher(strEmail);
        return m.matches();

    }
    @Override
    public void languageRefresh() {
        // Re-reads the button, tip and every field hint from resources, so they show in the
        // current language.
        mBtRegister.setText(R.string.register);
        mTvPrivacyTip.setText(R.string.private_1);
        mEtAccount.setHint(R.string.account_please);
        mEtPwd.setHint(R.string.login_hint_password);
        mEtPwdAgain.setHint(R.string.pwd_again);
        mEtName.setHint(R.string.name);
        mEtJobPosition.setHint(R.string.job_postion);
        mEtEmail.setHint(R.string.email_url);
        mEtCompany.setHint(R.string.company);
        mTvCounty.setHint(R.string.country);
        mTvCity.setHint(R.string.city);
        mEtCountyId1.setHint(R.string.country_number);
        mEtNumber1.setHint(R.string.tel);
        mEtCountyId2.setHint(R.string.country_number);
        mEtCityId1.setHint(R.string.city_code);
        mEtNumber2.setHint(R.string.tel);
    }
}
