/*
 * Drives a three-step password reset: request a code for an email, check that code, then submit
 * the new password. Taps reach onViewClicked, which validates the fields and posts JSON through
 * HttpUtils with this activity as the listener, so replies come back to httpCallback, routed by
 * request path. A success reply to the code check starts the password-change request, and a
 * success reply to that closes the screen. The isSend flag links both methods: it is raised before
 * each request from a tap and lowered when a reply arrives, so taps in between only show a wait
 * message.
 */
package com.ixraLio.olo.login;

import android.graphics.Typeface;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ixraLio.olo.R;
import com.ixraLio.olo.base.BaseActivity;
import com.ixraLio.olo.utils.CountdownBt;
import com.ixraLio.olo.wight.EyeEditText;
import com.ixraLio.uikit.common.ToastHelper;
import com.ixraLio.uikit.utils.HttpUtils;
import com.ixraLio.uikit.utils.ToastUtil;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

public class ForgetActivity extends BaseActivity implements HttpUtils.HttpCallbackListener {
    @BindView(R.id.iv_back)
    ImageView mIvBack;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.iv_left)
    ImageView mIvLeft;
    @BindView(R.id.tv_right)
    TextView mTvRight;
    @BindView(R.id.et_email)
    EditText mEtEmail;
    @BindView(R.id.et_verification)
    EditText mEtVerification;
    @BindView(R.id.bt_verification)
    CountdownBt mBtVerification;
    @BindView(R.id.et_new_pwd)
    EyeEditText mEtNewPwd;
    @BindView(R.id.et_new_pwd_again)
    EyeEditText mEtNewPwdAgain;
    @BindView(R.id.btn_ok)
    Button mBtnOk;
    /**
     * True from the moment a tap sends a request until httpCallback runs; while it is set both
     * buttons refuse to send.
     */
    private boolean isSend = false;

    /**
     * @return 得到fragment中的布局资源
     */
    @Override
    protected int setLayoutId() {
        return R.layout.fragment_forget;
    }

    /**
     * 初始化布局中的View对象
     */
    @Override
    protected void initView() {
        mEtNewPwd.setTypeface(Typeface.SANS_SERIF);
        mEtNewPwdAgain.setTypeface(Typeface.SANS_SERIF);
    }

    @Override
    protected void initData() {

    }


    @Override
    protected void initListener() {

    }


    @OnClick({R.id.iv_back, R.id.bt_verification, R.id.btn_ok})
    public void onViewClicked(View view) {
        try {
            // One JSON body per tap; only the two request branches fill it.
            JSONObject jsonObject = new JSONObject();
            switch (view.getId()) {
                case R.id.iv_back:
                    finish();
                    break;
                case R.id.bt_verification:
                    if (!isSend) {
                        // Only emptiness is checked before sending a code; the isEmail format
                        // check runs only on the confirm path.
                        if ("".equals(mEtEmail.getEditableText().toString())) {
                            ToastUtil.showToast(this, getResources().getString(R.string.emai_please));
                            return;
                        }
                        // Raised before the request so a repeat tap on either button is refused
                        // until the reply arrives.
                        isSend = true;
                        jsonObject.put("UserEmail", mEtEmail.getEditableText().toString());
                        new HttpUtils().sendServerHttpRequest("/User/ForgetPasswordSendCode", jsonObject.toString(), this);
                    } else ToastUtil.showToast(ForgetActivity.this, "Wait.......");
                    break;
                case R.id.btn_ok:
                    // Checks stop at the first failure, in this order: email empty, email format,
                    // code empty, new password empty, repeat empty, passwords differ, each with
                    // its own string resource.
                    if (!isSend) {
                        if ("".equals(mEtEmail.getEditableText().toString())) {
                            ToastUtil.showToast(this, getResources().getString(R.string.please_email_msg));
                            return;
                        }
                        if (!isEmail(mEtEmail.getEditableText().toString())) {
                            ToastUtil.showToast(this, getResources().getString(R.string.please_email_error));
                            return;
                        }
                        if ("".equals(mEtVerification.getEditableText().toString())) {
                            ToastUtil.showToast(this, getResources().getString(R.string.verification_code_please));
                            return;
                        }
                        if ("".equals(mEtNewPwd.getEditableText().toString())) {
                            ToastUtil.showToast(this, getResources().getString(R.string.pwd_new_please));
                            return;
                        }
                        if ("".equals(mEtNewPwdAgain.getEditableText().toString())) {
                            ToastUtil.showToast(this, getResources().getString(R.string.pwd_please_again));
                            return;
                        }
                        if (!mEtNewPwd.getEditableText().toString().equals(mEtNewPwdAgain.getEditableText().toString())) {
                            ToastUtil.showToast(this, getResources().getString(R.string.please_confirm_password_msg));
                            return;
                        }
                        isSend = true;
                        jsonObject.put("UserEmail", mEtEmail.getEditableText().toString());
                        jsonObject.put("Code", mEtVerification.getEditableText().toString());
                        // Only email and code go out here; the new password is sent in a later
                        // request from httpCallback once the code is accepted.
                        new HttpUtils().sendServerHttpRequest("/User/ForgetPasswordCheckCode", jsonObject.toString(), this);
                    } else ToastUtil.showToast(ForgetActivity.this, "Wait.......");
                    break;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void httpCallback(String controller, JSONObject object) {
        // Cleared before parsing, so a reply that throws below still lets the buttons send again.
        isSend = false;
        try {
            // Code is compared as a string; a missing Code or MSG key throws JSONException, which
            // is only printed, so nothing is shown to the user.
            if ("200".equals(object.getString("Code"))) {
                switch (controller) {
                    case "/User/ForgetPasswordSendCode":
                        // Starts the countdown on the code button once the server confirms the
                        // code was sent.
                        mBtVerification.setTimeText();
                        ToastHelper.showToast(this, "Complete");
                        break;
                    case "/User/ForgetPasswordCheckCode":
                        // Code verified: submit the new password
                        JSONObject jsonObject = new JSONObject();
                        // The fields are read again at reply time, so edits made while the check
                        // was pending are what gets sent.
                        jsonObject.put("UserEmail", mEtEmail.getEditableText().toString());
                        jsonObject.put("Code", mEtVerification.getEditableText().toString());
                        jsonObject.put("NewPass", mEtNewPwd.getEditableText().toString());
                        new HttpUtils().sendServerHttpRequest("/User/ForgetPasswordModifyPass", jsonObject.toString(), this);
                        break;
                    case "/User/ForgetPasswordModifyPass":
                        ToastHelper.showToast(this, "New Password Complete");
                        finish();
                        break;
                }
            } else {
                // Any code other than 200 shows the server's MSG text as is.
                ToastUtil.showToast(ForgetActivity.this, object.getString("MSG"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 验证email格式是否合法
     */
    public boolean isEmail(String email) {
        String regex = "^([a-zA-Z0-9_\\-\\.]+)@((\\[[0-9]{1,3}\\.[0-9]{1,3}\\.[0-9]{1,3}\\.)|(([a-zA-Z0-9\\-]+\\.)+))([a-zA-Z]{2,4}|[0-9]{1,3})(\\]?)$";
        // The pattern is compiled again on every call.
        Pattern p = Pattern.compile(regex);
        Matcher m = p.matcher(email);

        return m.matches();
    }
}
