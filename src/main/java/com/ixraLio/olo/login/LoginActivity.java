/*
 * The login is split across two methods. onViewClicked checks the fields and sends the request.
 * httpCallback, which HttpUtils calls with the parsed reply because this activity is the listener,
 * decides what happens next. The account that is saved and used for the IM login is read from
 * EntityInfoUtils.loginInfo, not from the text field, while the saved password is read from the
 * field again.
 */
package com.ixraLio.olo.login;

import android.content.Intent;
import android.graphics.Typeface;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.ixraLio.olo.OLOCache;
import com.ixraLio.olo.R;
import com.ixraLio.olo.base.BaseActivity;
import com.ixraLio.olo.config.preference.Preferences;
import com.ixraLio.olo.main.activity.MainActivity;
import com.ixraLio.olo.main.activity.WelcomeActivity;
import com.ixraLio.olo.wight.EyeEditText;
import com.ixraLio.uikit.utils.EntityInfoUtils;
import com.ixraLio.uikit.utils.HttpUtils;
import com.ixraLio.uikit.utils.ToastUtil;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.LoginInfo;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 登录：账号和密码发往 /User/Login；成功后保存账号、密码和云信令牌（下次启动时 WelcomeActivity
 * 据此自动登录），登录云信，并重新打开主界面。
 */
public class LoginActivity extends BaseActivity implements HttpUtils.HttpCallbackListener {
    @BindView(R.id.et_account)
    EditText mEtAccount;
    @BindView(R.id.et_pwd)
    EyeEditText mEtPwd;

    @Override
    protected int setLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    protected void initView() {
        mEtPwd.setTypeface(Typeface.SANS_SERIF);
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initData() {

    }

    @OnClick({R.id.iv_back, R.id.btn_login, R.id.tv_register, R.id.tv_forget})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.btn_login:
                // Only exactly empty strings are refused; a field holding only spaces passes and
                // is sent as typed.
                if ("".equals(mEtAccount.getText().toString()) || "".equals(mEtPwd.getText().toString())) {
                    ToastUtil.showToast(this, getResources().getString(R.string.account_login_empty));
                    return;
                }
                try {
                    JSONObject request = new JSONObject();
                    request.put("userName", mEtAccount.getText().toString());
                    request.put("userPass", mEtPwd.getText().toString());
                    // Nothing here waits for the reply; it arrives later in httpCallback below.
                    new HttpUtils().sendServerHttpRequest("/User/Login", request.toString(), this);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            case R.id.tv_register:
                startActivity(new Intent(this, RegisterActivity.class));
                break;
            case R.id.tv_forget:
                startActivity(new Intent(this, ForgetActivity.class));
                break;
        }
    }

    @Override
    public void httpCallback(String requestUrl, JSONObject jsonObject) {
        try {
            if ("200".equals(jsonObject.getString("Code"))) {
                // The reply is replaced by its ResultData object, and every read below uses that
                // inner object.
                jsonObject = jsonObject.getJSONObject("ResultData");
                // 语言不匹配
                if (jsonObject.getInt("LoginUserLanguageType") == 0) {
                    ToastUtil.showToast(this, "语言不匹配");
                    return;
                }
                WelcomeActivity.keepLoginInfo(jsonObject);
                String account = EntityInfoUtils.loginInfo.UserName;
                // The password is read from the field again here, when the reply arrives, not when
                // the request was sent.
                Preferences.saveUserLogin(account, mEtPwd.getText().toString(), EntityInfoUtils.loginInfo.NetEaseIM_Token);
                OLOCache.setAccount(account);
                // No callback is attached to this IM login, so its success or failure is not
                // observed before the main screen opens.
                NIMClient.getService(AuthService.class).login(new LoginInfo(account, EntityInfoUtils.loginInfo.NetEaseIM_Token));
                // 主界面重新创建，各页以新用户加载
                Intent intent = new Intent(this, MainActivity.class);
                // NEW_TASK together with CLEAR_TASK removes the activities in the task, including
                // this one and any earlier MainActivity, so MainActivity starts fresh.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
                finish();
            } else {
                ToastUtil.showToast(this, jsonObject.getString("MSG"));
            }
        } catch (JSONException e) {
            // A missing key or wrong type in the reply ends up here, and the user sees no message.
            e.printStackTrace();
        }
    }
}
