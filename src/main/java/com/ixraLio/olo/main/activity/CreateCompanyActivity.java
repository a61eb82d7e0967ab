/*
 * Runs a form for creating a company: country, city and company name come in as intent extras, and
 * free-text fields are typed in. Each picker field opens SelectCountryActivity or
 * SelectCommonActivity with a number from 2001 to 2008. onActivityResult routes the answer by that
 * number and stores both the shown text and a separate code field. On save, every required field
 * is checked in a fixed order. The values are then built into a JSON body and sent through
 * HttpUtils, with this activity as the callback. httpCallback clears the in-flight flag and either
 * finishes with RESULT_OK or shows the server's MSG.
 */
package com.ixraLio.olo.main.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ixraLio.olo.R;
import com.ixraLio.olo.base.BaseActivity;
import com.ixraLio.uikit.common.ToastHelper;
import com.ixraLio.uikit.common.util.PreferenceUtil;
import com.ixraLio.uikit.utils.EntityInfoUtils;
import com.ixraLio.uikit.utils.HttpUtils;
import com.ixraLio.uikit.utils.InputLenLimit;
import com.ixraLio.uikit.utils.ToastUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class CreateCompanyActivity extends BaseActivity implements HttpUtils.HttpCallbackListener{


    @BindView(R.id.iv_back)
    ImageView mIvBack;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.iv_left)
    ImageView mIvLeft;
    @BindView(R.id.tv_right)
    TextView mTvRight;
    @BindView(R.id.tv_company_name)
    EditText mEtCompany;
    @BindView(R.id.tv_county)
    TextView mTvCounty;
    @BindView(R.id.et_city)
    EditText mTvCity;
    @BindView(R.id.et_address)
    EditText mTvAddress;
    @BindView(R.id.et_website)
    EditText mTvWebsite;
    @BindView(R.id.tv_qualifications)
    TextView mTvQualifications;
    @BindView(R.id.tv_member_cnt)
    TextView mTvMemberCnt;
    @BindView(R.id.tv_branch_cnt)
    TextView mTvBranchCnt;
    @BindView(R.id.et_create_year)
    EditText mTvCreateYear;
    @BindView(R.id.tv_business)
    TextView mTvBusiness;
    @BindView(R.id.tv_area)
    TextView mTvArea;
    @BindView(R.id.tv_service)
    TextView mTvService;
    @BindView(R.id.et_introduce)
    EditText mTvIntroduce;
    @BindView(R.id.bt_save)
    Button mBtSave;


    /**
     * Picker codes start as empty strings, so a picker the user never opened sends "" in the
     * request; each is replaced only by the matching onActivityResult branch.
     */
    private String qualificationCode = "";
    private String memberCntCode = "";
    private String branchCntCode = "";
    private String businessTypeCode = "";
    private String businessAreaCode = "";
    private String advantageCode = "";


    /**
     * True from the moment a valid save is sent until httpCallback runs; while set, further save
     * taps only show a wait toast, so one form cannot be submitted twice at once.
     */
    private boolean isSend = false;
    @Override
    protected int setLayoutId() {
        return R.layout.activity_create_company;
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
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding must come before the code below, because every m* view field is null until
        // ButterKnife assigns it.
        ButterKnife.bind(this);
        // The language preference defaults to "zh". Only when it is exactly "en" are the company,
        // city, address and introduction fields given InputLenLimit.lengthFilter; the website and
        // year fields never are.
        String lang = PreferenceUtil.getString("user_language","zh");
        if (lang.equals("en")){
            InputLenLimit.lengthFilter(this,mEtCompany);
            InputLenLimit.lengthFilter(this,mTvCity);
            InputLenLimit.lengthFilter(this,mTvAddress);
            InputLenLimit.lengthFilter(this,mTvIntroduce);
        }

        // A missing extra gives null from getStringExtra, so the caller decides which of these
        // three fields start filled.
        Intent intent = getIntent();
        String userCountry = intent.getStringExtra("userCountry");
        String userCity = intent.getStringExtra("userCity");
        String userCompany = intent.getStringExtra("userCompany");


        mTvCounty.setText(userCountry);
        mTvCity.setText(userCity);
        mEtCompany.setText(userCompany);

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);

        // data is null when the picker closes without returning an Intent, for example on back;
        // returning here keeps bundle from being read off a null Intent.
        if(data==null){
            return ;
        }

        Bundle bundle = data.getExtras();

        // The branch is chosen by resultCode, not requestCode, so a picker's answer lands only if
        // it finishes with one of these numbers as its result code.
        switch (resultCode){
            // Country stores only display text; no code field exists for it, and the request later
            // sends the country name itself.
            case 2001:
                String countryName = bundle.getString("countryName");
                mTvCounty.setText(countryName);
                break;
            case 2003:
                String qualification = bundle.getString("qualification");
                // The code goes into the field that is sent to the server, while the label only
                // fills the TextView.
                this.qualificationCode = bundle.getString("qualificationCode");
                mTvQualifications.setText(qualification);
                break;
            case 2004:
                String memberCnt = bundle.getString("memberCnt");
                this.memberCntCode = bundle.getString("memberCntCode");
                mTvMemberCnt.setText(memberCnt);
                break;
            case 2005:
                String branchCnt = bundle.getString("branchCnt");
                this.branchCntCode = bundle.getString("branchCntCode");
                mTvBranchCnt.setText(branchCnt);
                break;
            case 2006:
                String businessType = bundle.getString("businessType");
                this.businessTypeCode = bundle.getString("businessTypeCode");
                mTvBusiness.setText(businessType);
                break;
            case 2007:
                String businessArea = bundle.getString("businessArea");
                this.businessAreaCode = bundle.getString("businessAreaCode");
                mTvArea.setText(businessArea);
                break;
            case 2008:
                String advantage = bundle.getString("advantage");
                this.advantageCode = bundle.getString("advantageCode");
                mTvService.setText(advantage);
                break;
        }


    }

    @OnClick({R.id.iv_back, R.id.tv_right, R.id.tv_county, R.id.tv_qualifications, R.id.tv_member_cnt, R.id.tv_branch_cnt, R.id.tv_business, R.id.tv_area, R.id.tv_service, R.id.bt_save})
    public void onViewClicked(View view) {

        Intent intent;
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_right:
                break;
            case R.id.tv_county:
                intent = new Intent(this, SelectCountryActivity.class);
                // selectType is sent as a String: "" + 1 yields "1", not an int extra.
                intent.putExtra("selectType", "" + 1);
                startActivityForResult(intent, 2001);
                break;
            // The qualification, business, area and service pickers also receive the current text
            // and code as select and selectCode; the member and branch pickers get only
            // selectType.
            case R.id.tv_qualifications:
                intent = new Intent(this, SelectCommonActivity.class);
                intent.putExtra("selectType", "" + 3);
                intent.putExtra("select", this.mTvQualifications.getText().toString());
                intent.putExtra("selectCode", this.qualificationCode);
                startActivityForResult(intent, 2003);
                break;
            case R.id.tv_member_cnt:
                intent = new Intent(this, SelectCommonActivity.class);
                intent.putExtra("selectType", "" + 4);
                startActivityForResult(intent, 2004);
                break;
            case R.id.tv_branch_cnt:
                intent = new Intent(this, SelectCommonActivity.class);
                intent.putExtra("selectType", "" + 5);
                startActivityForResult(intent, 2005);
                break;
            case R.id.tv_business:
                intent = new Intent(this, SelectCommonActivity.class);
                intent.putExtra("selectType", "" + 6);
                intent.putExtra("select", this.mTvBusiness.getText().toString());
                intent.putExtra("selectCode", this.businessTypeCode);
                startActivityForResult(intent, 2006);
                break;
            case R.id.tv_area:
                intent = new Intent(this, SelectCommonActivity.class);
                intent.putExtra("selectType", "" + 7);
                intent.putExtra("select", this.mTvArea.getText().toString());
                intent.putExtra("selectCode", this.businessAreaCode);
                startActivityForResult(intent, 2007);
                break;
            case R.id.tv_service:
                intent = new Intent(this, SelectCommonActivity.class);
                intent.putExtra("selectType", "" + 8);
                intent.putExtra("select", this.mTvService.getText().toString());
                intent.putExtra("selectCode", this.advantageCode);
                startActivityForResult(intent, 2008);
                break;
            case R.id.bt_save:
                // A second tap while a request is pending stops here, before any validation or
                // network call.
                if(isSend){
                    ToastUtil.showToast(CreateCompanyActivity.this, "Wait.......");
                    return;
                }

                // Checks run top to bottom and stop at the first empty field, so only one message
                // shows per tap. The "".equals test means text made only of spaces passes.
                if("".equals(mEtCompany.getEditableText().toString())){
                    ToastUtil.showToast(CreateCompanyActivity.this, getResources().getString(R.string.please_company_name));
                    return;
                }
                if("".equals(mTvCounty.getText().toString())){
                    ToastUtil.showToast(CreateCompanyActivity.this, getResources().getString(R.string.please_country));
                    return;
                }
                if("".equals(mTvCity.getText().toString())){
                    ToastUtil.showToast(CreateCompanyActivity.this, getResources().getString(R.string.please_city));
                    return;
                }
                if("".equals(mTvAddress.getEditableText().toString())){
                    ToastUtil.showToast(CreateCompanyActivity.this, getResources().getString(R.string.please_enter_address));
                    return;
                }
                if("".equals(mTvWebsite.getEditableText().toString())){
                    ToastUtil.showToast(CreateCompanyActivity.this, getResources().getString(R.string.please_enter_website));
                    return;
                }
                if("".equals(mTvQualifications.getText().toString())){
                    ToastUtil.showToast(CreateCompanyActivity.this, getResources().getString(R.string.please_enter_qualifications));
                    return;
                }
                if("".equals(mTvMemberCnt.getText().toString())){
                    ToastUtil.showToast(CreateCompanyActivity.this, getResources().getString(R.string.please_enter_member_cnt));
                    return;
                }
                if("".equals(mTvBranchCnt.getText().toString())){
                    ToastUtil.showToast(CreateCompanyActivity.this, getResources().getString(R.string.please_enter_branches_cnt));
                    return;
                }
                if("".equals(mTvBusiness.getText().toString())){
                    ToastUtil.showToast(CreateCompanyActivity.this, getResources().getString(R.string.please_enter_business));
                    return;
                }
                if("".equals(mTvArea.getText().toString())){
                    ToastUtil.showToast(CreateCompanyActivity.this, getResources().getString(R.string.please_enter_area));
                    return;
                }
                if("".equals(mTvService.getText().toString())){
                    ToastUtil.showToast(CreateCompanyActivity.this, getResources().getString(R.string.please_enter_service));
                    return;
                }
                if("".equals(mTvIntroduce.getEditableText().toString())){
                    ToastUtil.showToast(CreateCompanyActivity.this, getResources().getString(R.string.please_enter_introdcue));
                    return;
                }
                // The introduction must be 50 to 900 characters inclusive. For example, 49
                // characters fails here, 901 fails the next check, and 50 or 900 pass both.
                if(mTvIntroduce.getEditableText().length() < 50){
                    ToastUtil.showToast(CreateCompanyActivity.this, getResources().getString(R.string.please_enter_introdcue_msg));
                    return;
                }
                if(mTvIntroduce.getEditableText().length() > 900){
                    ToastUtil.showToast(CreateCompanyActivity.this, getResources().getString(R.string.please_enter_introdcue_msg_2));
                    return;
                }


                // Set before the request is built, so the guard above is already active when
                // sendServerHttpRequestByToken returns.
                isSend = true;
                JSONObject json;
                try {

                     JSONObject countryJson = EntityInfoUtils.countryHashMap.get(mTvCounty.getText().toString());
                    // Each _CN key gets the same value as its plain key; the form holds only one
                    // copy of each text.
                    json = new JSONObject();
                    json.put("ComName", mEtCompany.getEditableText().toString());
                    json.put("ComName_CN",mEtCompany.getEditableText().toString());
                    json.put("Country", mTvCounty.getText().toString());
                    json.put("Country_CN", mTvCounty.getText().toString());
                    json.put("City", mTvCity.getEditableText().toString());
                    json.put("City_CN", mTvCity.getEditableText().toString());
                    json.put("Street", mTvAddress.getEditableText().toString());
                    json.put("Street_CN", mTvAddress.getEditableText().toString());
                    json.put("HomePage", mTvWebsite.getEditableText().toString());
                    // Picker fields send their stored codes, not the labels shown on screen.
                    json.put("Qualification", qualificationCode);
                    json.put("EmpNum", memberCntCode);
                    // The founding year has no check above, so it is sent as typed, possibly
                    // empty.
                    json.put("RegDate", mTvCreateYear.getEditableText().toString());
                    json.put("Branches", branchCntCode);
                    json.put("Introduction", mTvIntroduce.getEditableText().toString());
                    json.put("Introduction_CN", mTvIntroduce.getEditableText().toString());
                    json.put("BusinessType", businessTypeCode);
                    json.put("BusinessArea", businessAreaCode);
                    json.put("AdvantageType", advantageCode);
                    // The reply comes back through httpCallback with this path as requestURL,
                    // which is how the callback picks the create-company branch.
                    new HttpUtils().sendServerHttpRequestByToken("/PersonalCenter/CreateCompany", json.toString(), this);
                } catch (JSONException e){
                    e.printStackTrace();
                }
                break;
        }
    }

    @Override
    public void httpCallback(String requestURL, JSONObject result) {
        // Cleared first, so any reply, success or failure, lets the user press save again.
        isSend=false;
        try {
            // Only the string "200" in Code counts as success; a missing Code key throws
            // JSONException and falls through to the catch with no toast.
            if("200".equals(result.getString("Code"))){

                switch(requestURL){
                    case "/PersonalCenter/CreateCompany":
                        ToastHelper.showToast(CreateCompanyActivity.this, getString(R.string.create_company_msg_complete));
                        // RESULT_OK is set before finish so the activity that started this one for
                        // a result sees the company as created.
                        setResult(Activity.RESULT_OK);
                        finish();
                        break;
                }
            } else {
                // On any other code, the server's MSG text is shown and the form stays open for
                // another try.
                ToastUtil.showToast(CreateCompanyActivity.this, result.getString("MSG"));
            }
        } catch (JSONException e){
            e.printStackTrace();
        }

    }
}
