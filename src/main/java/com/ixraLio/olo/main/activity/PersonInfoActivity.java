/*
 * Shows another user's profile, fetched from the server by user name, and offers adding them as a
 * friend, opening a one-to-one chat and removing them from a team. onCreate reads the intent
 * extras, sets which buttons are shown and requests the profile. The reply reaches httpCallback,
 * which parses it into myUserInfo and posts message 1 to the handler to fill the views; a sent
 * friend request posts message 2. Click actions that need profile data do nothing until myUserInfo
 * is set. Removal goes through the NIM TeamService and hands a result intent back to the caller
 * before the screen closes.
 */
package com.ixraLio.olo.main.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ixraLio.olo.R;
import com.ixraLio.olo.base.BaseActivity;
import com.ixraLio.olo.session.SessionHelper;
import com.ixraLio.olo.utils.GlobalUtils;
import com.ixraLio.uikit.common.ToastHelper;
import com.ixraLio.uikit.common.ui.dialog.DialogMaker;
import com.ixraLio.uikit.common.ui.dialog.EasyAlertDialogHelper;
import com.ixraLio.uikit.common.ui.imageview.HeadImageView;
import com.ixraLio.uikit.common.util.PreferenceUtil;
import com.ixraLio.uikit.utils.EntityInfoUtils;
import com.ixraLio.uikit.utils.HttpUtils;
import com.ixraLio.uikit.utils.ToastUtil;
import com.ixraLio.uikit.utils.entity.OLOUserInfo;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.team.TeamService;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 个人资料
 */

public class PersonInfoActivity extends BaseActivity implements HttpUtils.HttpCallbackListener {

    /**
     * Read in onCreate as the flag that permits removing a member, and echoed back unchanged in
     * the result intent.
     */
    public static final String EXTRA_ISADMIN = "EXTRA_ISADMIN";
    /**
     * Only ever written, into the result intent after a successful removal, so the caller can tell
     * a removal from other results.
     */
    public static final String EXTRA_ISREMOVE = "EXTRA_ISREMOVE";
    @BindView(R.id.iv_back)
    ImageView mIvBack;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.tv_name)
    TextView mTvName;
    @BindView(R.id.tv_account)
    TextView mTvAccount;
    @BindView(R.id.tv_email)
    TextView mTvEmail;
    @BindView(R.id.tv_job_position)
    TextView mTvJobPosition;
    @BindView(R.id.tv_phone_number)
    TextView mTvPhone;
    @BindView(R.id.tv_company)
    TextView mTvcompany;
    @BindView(R.id.tv_complaint)
    TextView mTvComplaint;

    /**
     * The profile owner's name from the "userName" extra. It is the key of the profile request and
     * is compared with the logged-in user's name to detect the user's own profile.
     */
    private String userName;
    /**
     * A value of "0" hides the add-friend button. onCreate turns a missing extra into "" so the
     * equals call in the handler cannot fail.
     */
    private String addFrirnd;

    @BindView(R.id.bt_add_friend)
    Button mBtAddFriend;
    @BindView(R.id.bt_begin_chat)
    Button mBtBeginChat;
    @BindView(R.id.ll_company)
    LinearLayout mLlcompany;
    /**
     * Null until the first successful profile reply, then replaced on each reload. Click handlers
     * and the handler check it before use.
     */
    private OLOUserInfo myUserInfo;
    private static final String EXTRA_ID = "EXTRA_ID";
    private static final String EXTRA_TID = "EXTRA_TID";
    /**
     * Team member account to remove, taken from EXTRA_ID; it is also returned in the result
     * intent.
     */
    private String account;
    private String teamId;
    private boolean isSetAdmin;
    @BindView(R.id.ll_center)
    HeadImageView mLlCenter;
    @BindView(R.id.team_remove_member)
    Button mBtTeamRemoveMember;
    @BindView(R.id.tv_right)
    TextView mTvRight;
    @BindView(R.id.iv_left)
    ImageView mIvLeft;
    /**
     * The no-argument Handler binds to the looper of the thread that builds the activity, so view
     * updates posted from httpCallback run there.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    if (myUserInfo == null) {
                        return;
                    }
                    mLlCenter.loadAvatar(myUserInfo.HeadPortraitUrl);
                    mTvAccount.setText(getResources().getString(R.string.account) + ": " + myUserInfo.UserName);
                    mTvName.setText(myUserInfo.ContactName);
                    mTvEmail.setText(myUserInfo.Email);
                    mTvJobPosition.setText(myUserInfo.JobTitleStr);
                    mTvPhone.setText(myUserInfo.Phone);
                    mTvcompany.setText(myUserInfo.CompanyName);
                    // The company row shows only for category "2" or "3"; any other value, null
                    // included, hides it.
                    if ("2".equals(myUserInfo.UserCategory) || "3".equals(myUserInfo.UserCategory)) {
                        mLlcompany.setVisibility(View.VISIBLE);
                    } else {
                        mLlcompany.setVisibility(View.GONE);
                    }
                    // Add-friend stays hidden on the user's own profile, when FriendState is "1",
                    // or when the caller passed addFrirnd "0"; e.g. FriendState "0" with addFrirnd
                    // "" shows it.
                    if (EntityInfoUtils.loginInfo.UserName.equals(userName)) {
                        mBtAddFriend.setVisibility(View.GONE);
                    } else {
                        if ("1".equals(myUserInfo.FriendState)) {
                            mBtAddFriend.setVisibility(View.GONE);
                        } else if (addFrirnd.equals("0")){
                            mBtAddFriend.setVisibility(View.GONE);
                        }else {
                            mBtAddFriend.setVisibility(View.VISIBLE);
                        }
                    }
                    break;
                case 2:
                    ToastUtil.showToast(PersonInfoActivity.this, "Add friend Apply Send Success");
                    break;
            }
        }
    };

    @Override
    protected int setLayoutId() {
        return R.layout.activity_person_info;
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

        Intent intent = getIntent();
        userName = intent.getStringExtra("userName");
        addFrirnd = intent.getStringExtra("addFrirnd");
        // Normalised so that later string comparisons on addFrirnd never see null.
        if (addFrirnd == null){
            addFrirnd = "";
        }
        account = getIntent().getStringExtra(EXTRA_ID);
        teamId = getIntent().getStringExtra(EXTRA_TID);
        isSetAdmin = getIntent().getBooleanExtra(EXTRA_ISADMIN,false);
        // All four conditions must pass for the remove button to stay: account and team id
        // present, admin flag true, and not the user's own profile. Otherwise it is hidden; it is
        // never set visible here.
        if (TextUtils.isEmpty(account) || TextUtils.isEmpty(teamId) || !isSetAdmin || EntityInfoUtils.loginInfo.UserName.equals(userName)) {
            mBtTeamRemoveMember.setVisibility(View.GONE);
        }
        // The user's own profile offers neither chat nor complaint.
        if (EntityInfoUtils.loginInfo.UserName.equals(userName)) {
            mBtBeginChat.setVisibility(View.GONE);
            mTvComplaint.setVisibility(View.GONE);
        } else {
            mBtBeginChat.setVisibility(View.VISIBLE);
            mTvComplaint.setVisibility(View.VISIBLE);
        }
        // Runs after the visibility setup; the reply arrives later through httpCallback.
        loadProfile();
    }

    /** Back from completing the missing info (add friend's alert): the profile and its check load again. */
    @Override
    protected void onRestart() {
        super.onRestart();
        if (myUserInfo != null && !GlobalUtils.USER_INFO_COMPLETE.equals(myUserInfo.CheckAddFriend)) {
            loadProfile();
        }
    }

    private void loadProfile() {
        try {
            JSONObject paramJson = new JSONObject();
            paramJson.put("UserName", userName);
            // The stored interface language goes to the server as PageType, "zh" when none is
            // saved.
            paramJson.put("PageType", PreferenceUtil.getString("user_language", "zh"));
            HttpUtils httpUtils = new HttpUtils();
            // The same path string is the case label in httpCallback that handles this reply.
            httpUtils.sendServerHttpRequestByToken("/PersonalCenter/OtherUserInfoUserName",
                    paramJson.toString(), this);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void initData() {

    }

    @OnClick({2131297074, 2131297000, 2131297924, 2131296487, 2131297859, 2131297721, 2131296486, 2131297863})
    public void onViewClicked(View view) {
        // Cases that need profile data break early while myUserInfo is still null, so a tap before
        // loading is ignored.
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.ll_center:
                if (myUserInfo == null) {
                    break;
                }
                Intent intentImg = new Intent(this,ImageBigActivity.class);
                intentImg.putExtra("imageUri",myUserInfo.HeadPortraitUrl);
                startActivity(intentImg);
                break;
            case R.id.tv_company_introduce:
                if (myUserInfo == null) {
                    break;
                }
                Intent intent = new Intent(PersonInfoActivity.this,AgentDetailActivity.class);
                intent.putExtra("companyId",myUserInfo.CompanyId);
                startActivity(intent);
                break;
            case R.id.bt_add_friend:
                addFriend();
                break;
            case R.id.bt_begin_chat:
                if (myUserInfo == null) {
                    break;
                }
                // Chats with the UserName from the server reply rather than the name passed in the
                // intent.
                SessionHelper.startP2PSession(this, myUserInfo.UserName);
                break;
            case R.id.tv_complaint:
                // Complaint only shows a tip; no request is sent.
                ToastHelper.showToast(this, R.string.person_info_complaint_tip);
                break;
            case R.id.team_remove_member:
                showConfirmButton();
                break;
            default:
                break;
        }
    }

    private void addFriend() {
        // user info not loaded yet
        if (myUserInfo == null) {
            return;
        }
        // "1" or "2": info to complete first; the alert opens its screen, no request
        if (GlobalUtils.USER_INFO_NOT_COMPLETE.equals(myUserInfo.CheckAddFriend) || GlobalUtils.COMPANY_INFO_NOT_COMPLETE.equals(myUserInfo.CheckAddFriend)) {
            GlobalUtils.showAlertDialog(this, myUserInfo);
            return;
        }
        try {
            JSONObject paramJson = new JSONObject();
            // The reply comes back through httpCallback under "/AddressBook/FriendApply" and ends
            // in the handler's message 2 toast.
            paramJson.put("FriendUserId", myUserInfo.Id);
            paramJson.put("FriendUserName", myUserInfo.UserName);
            paramJson.put("ApplyContent", "");
            HttpUtils httpUtils = new HttpUtils();
            httpUtils.sendServerHttpRequestByToken("/AddressBook/FriendApply",
                    paramJson.toString(), this);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void httpCallback(String path, JSONObject object) {
        try {
            // Any Code other than "200" shows the server's MSG text, whatever the path.
            if ("200".equals(object.getString("Code"))) {
                switch (path) {
                    case "/PersonalCenter/OtherUserInfoUserName":
                        JSONObject response = object.getJSONObject("ResultData");
                        // myUserInfo is replaced before parsing, so a missing key makes getString
                        // throw, leaving a partly filled object and no message 1.
                        myUserInfo = new OLOUserInfo();
                        myUserInfo.Id = response.getString("Id");
                        myUserInfo.CompanyId = response.getString("CompanyId");
                        myUserInfo.UserName = response.getString("UserName");
                        myUserInfo.ContactName = response.getString("ContactName");
                        myUserInfo.Email = response.getString("Email");
                        myUserInfo.Phone = response.getString("Phone");
                        myUserInfo.JobTitle = response.getString("JobTitle");
                        myUserInfo.JobTitleStr = response.getString("JobTitleStr");
                        myUserInfo.HeadPortraitUrl = response.getString("HeadPortraitUrl");
                        myUserInfo.NetEaseIM_Token = response.getString("NetEaseIM_Token");
                        myUserInfo.CompanyName = response.getString("CompanyName");
                        // The Chinese variant starts as the default value and is overwritten only
                        // when the reply has its own field; e.g. without CompanyName_CN both names
                        // hold CompanyName. Country and City follow the same rule.
                        myUserInfo.CompanyName_CN = response.getString("CompanyName");
                        if (response.has("CompanyName_CN")) {
                            myUserInfo.CompanyName_CN = response.getString("CompanyName_CN");
                        }
                        myUserInfo.Country = response.getString("Country");
                        myUserInfo.Country_CN = response.getString("Country");
                        if (response.has("Country_CN")) {
                            myUserInfo.Country_CN = response.getString("Country_CN");
                        }
                        myUserInfo.CountryCode = response.getString("CountryCode");
                        myUserInfo.City = response.getString("City");
                        myUserInfo.City_CN = response.getString("City");
                        if (response.has("City_CN")) {
                            myUserInfo.City_CN = response.getString("City_CN");
                        }
                        myUserInfo.UserCategory = response.getString("UserCategory");
                        myUserInfo.FriendState = response.getString("FriendState");
                        myUserInfo.CheckAddFriend = response.getString("CheckUserLanguage");
                        // View work is posted to the handler rather than done in this callback.
                        handler.sendMessage(handler.obtainMessage(1));
                        break;

                    case "/AddressBook/FriendApply":
                        // Only a toast follows; the button keeps its visibility until the profile
                        // is loaded again.
                        handler.sendMessage(handler.obtainMessage(2));
                        break;
                    default:
                        break;
                }
            } else {
                ToastUtil.showToast(PersonInfoActivity.this, object.getString("MSG"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 移除群成员的确认框
     */
    private void showConfirmButton() {
        EasyAlertDialogHelper.OnDialogActionListener listener = new EasyAlertDialogHelper.OnDialogActionListener() {
            @Override
            public void doOkAction() {
                // 移除群成员
                removeMember();
            }

            @Override
            public void doCancelAction() {

            }
        };
        // Only the OK action triggers removal; cancel does nothing.
        EasyAlertDialogHelper.createOkCancelDialog(this, null, getString(R.string.team_member_remove_confirm),
                getString(R.string.remove), getString(R.string.cancel), true, listener)
                .show();
    }

    /**
     * 移除群成员
     */
    private void removeMember() {
        // Each callback path below dismisses this dialog, so it never stays open after the request
        // ends.
        DialogMaker.showProgressDialog(this, getString(R.string.empty));
        NIMClient.getService(TeamService.class).removeMember(teamId, account).setCallback(new RequestCallback<Void>() {
            @Override
            public void onSuccess(Void param) {
                DialogMaker.dismissProgressDialog();
                // The result is set before finish so the caller receives RESULT_OK with the
                // removed account.
                makeIntent(account, isSetAdmin, true);
                finish();
                ToastHelper.showToastLong(PersonInfoActivity.this, R.string.update_success);

            }

            @Override
            public void onFailed(int code) {
                DialogMaker.dismissProgressDialog();
                // The failure code from the SDK is formatted into the update_failed text.
                ToastHelper.showToastLong(PersonInfoActivity.this, String.format(getString(R.string.update_failed), code));
            }

            // An exception closes the progress dialog without any message and keeps the screen
            // open.
            @Override
            public void onException(Throwable exception) {
                DialogMaker.dismissProgressDialog();
            }
        });
    }

    /**
     * Builds the result intent with the account, the admin flag and the removal flag and marks it
     * RESULT_OK.
     */
    private void makeIntent(String account, boolean isAdmin, boolean isRemove) {
        Intent intent = new Intent();
        intent.putExtra(EXTRA_ID, account);
        intent.putExtra(EXTRA_ISADMIN, isAdmin);
        intent.putExtra(EXTRA_ISREMOVE, isRemove);
        setResult(Activity.RESULT_OK, intent);
    }
}
