/*
 * Lets the signed-in user view and edit their profile and avatar. onCreate binds the views and
 * requests /PersonalCenter/UserInfo, and httpCallback parses the reply into myUserInfo and posts
 * message 1 so the handler fills the form on the handler's thread. The job title and the avatar
 * are picked in other screens and come back through onActivityResult. A picked avatar is sent both
 * to the server's UploadPicture endpoint and to NosService, whose returned URL is written into the
 * IM user profile, while a progress dialog and a 30-second timeout share uploadAvatarFuture.
 * Saving checks the required fields, posts SaveUserInfo and closes the screen on success, with
 * isSend blocking repeat saves until a reply arrives.
 */
package com.ixraLio.olo.main.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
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
import com.ixraLio.olo.contact.activity.UserProfileSettingActivity;
import com.ixraLio.olo.contact.helper.UserUpdateHelper;
import com.ixraLio.uikit.common.ToastHelper;
import com.ixraLio.uikit.common.media.imagepicker.ImagePickerLauncher;
import com.ixraLio.uikit.common.media.imagepicker.option.DefaultImagePickerOption;
import com.ixraLio.uikit.common.media.imagepicker.option.ImagePickerOption;
import com.ixraLio.uikit.common.media.model.GLImage;
import com.ixraLio.uikit.common.ui.dialog.DialogMaker;
import com.ixraLio.uikit.common.ui.imageview.HeadImageView;
import com.ixraLio.uikit.common.util.PreferenceUtil;
import com.ixraLio.uikit.common.util.log.LogUtil;
import com.ixraLio.uikit.utils.EntityInfoUtils;
import com.ixraLio.uikit.utils.HttpUtils;
import com.ixraLio.uikit.utils.InputLenLimit;
import com.ixraLio.uikit.utils.ToastUtil;
import com.ixraLio.uikit.utils.entity.OLOUserInfo;
import com.netease.nimlib.sdk.AbortableFuture;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallbackWrapper;
import com.netease.nimlib.sdk.ResponseCode;
import com.netease.nimlib.sdk.nos.NosService;
import com.netease.nimlib.sdk.uinfo.constant.UserInfoFieldEnum;

import java.io.File;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * All three server endpoints used here (UserInfo, UploadPicture, SaveUserInfo) reply through the
 * single httpCallback, which tells them apart by the url string it is handed.
 */
public class UserEditActivity extends BaseActivity implements HttpUtils.HttpCallbackListener {

    @BindView(R.id.iv_back)
    ImageView mIvBack;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.iv_left)
    ImageView mIvLeft;
    @BindView(R.id.tv_right)
    TextView mTvRight;
    @BindView(R.id.ll_center)
    HeadImageView mLlCenter;
    /**
     * Read-only text showing the account's UserName; save never reads it.
     */
    @BindView(R.id.et_account)
    TextView mEtAccount;
    @BindView(R.id.et_name)
    EditText mEtName;
    /**
     * Its text is what the user sees, which may be the Chinese title, while its tag carries the
     * English name that save uses as the lookup key, so text and tag must be set together.
     */
    @BindView(R.id.et_job_position)
    TextView mEtJobPosition;
    @BindView(R.id.et_email)
    EditText mEtEmail;
    @BindView(R.id.et_company)
    EditText mEtCompany;
    @BindView(R.id.et_county_id)
    EditText mEtCountyId;
    @BindView(R.id.et_number)
    EditText mEtNumber;
    @BindView(R.id.bt_save)
    Button mBtSave;

    private final String TAG = UserProfileSettingActivity.class.getSimpleName();
    private OLOUserInfo myUserInfo;
    /**
     * Set just before a save request and cleared by any server reply, including the UserInfo and
     * UploadPicture replies, not only the save reply.
     */
    private boolean isSend = false;


    @Override
    protected void initData() {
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
        // The input length limit is applied to name and company only when the stored language is
        // "en"; the default "zh" leaves them unlimited.
        if (PreferenceUtil.getString("user_language", "zh").equals("en")) {
            InputLenLimit.lengthFilter(this, mEtName);
            InputLenLimit.lengthFilter(this, mEtCompany);
        }
        // Loads the current profile as soon as the views are bound; an empty JSON body is sent
        // because the token identifies the user.
        new HttpUtils().sendServerHttpRequestByToken("/PersonalCenter/UserInfo", "{}", UserEditActivity.this);
    }

    /**
     * Passed to the image picker in onViewClicked and matched here in onActivityResult, so the two
     * must stay equal.
     */
    private static final int PICK_AVATAR_REQUEST = 14;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 图像选择
        if (resultCode == Activity.RESULT_OK && requestCode == PICK_AVATAR_REQUEST) {
            onPicked(data);
        }
        // The job picker's reply is recognised by result code 2002, not by the request code, so
        // the picker screen must finish with that result code and put both "jobTitle" and "name"
        // into the extras.
        if (data != null && resultCode == 2002) {
            Bundle extras = data.getExtras();
            // jobTitle is the display text and name the English key; for example, a reply of
            // jobTitle "经理" with name "Manager" shows 经理 but saves the code looked up for
            // "Manager".
            String jobTitle = extras.getString("jobTitle");
            String name = extras.getString("name");

            mEtJobPosition.setText(jobTitle);
            mEtJobPosition.setTag(name);


        }
    }


    private void onPicked(Intent data) {
        if (data == null) {
            return;
        }
        // The picker returns its selection as a serializable list under "extra_result_items"; a
        // null or empty list (the user backed out) ends here without starting an upload.
        ArrayList<GLImage> images = (ArrayList<GLImage>) data.getSerializableExtra("extra_result_items");
        if (images == null || images.isEmpty()) {
            return;
        }
        // Only the first image is used, which matches the picker being limited to one selection.
        updateAvatar(images.get(0).getPath());

    }

    /**
     * 更新头像
     */
    private void updateAvatar(String path) {
        if (TextUtils.isEmpty(path)) {
            return;
        }
        // The same File is shared by the background HTTP upload and the NosService upload, so both
        // send the same picked file.
        final File file = new File(path);

        // The dialog can be dismissed by back or by tapping outside; either aborts the NOS upload
        // through cancelUpload with the cancel message.
        DialogMaker.showProgressDialog(this, null, null, true, new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                cancelUpload(R.string.user_info_update_cancel);
            }
        }).setCanceledOnTouchOutside(true);
        LogUtil.i(TAG, "start upload avatar, local file path=" + file.getAbsolutePath());
        // After 30 s this cancels the upload. When the upload finishes first, onUpdateDone removes
        // it, so it cannot cancel a later upload.
        handler.postDelayed(timeoutTask, AVATAR_TIME_OUT);
        // The server upload runs on its own thread and reports through httpCallback; the timeout
        // and cancel paths abort only the NOS upload, not this one.
        new Thread(new Runnable() {
            @Override
            public void run() {

                new HttpUtils().uploadHeadFile("/PersonalCenter/UploadPicture", file, UserEditActivity.this);
            }
        }).start();

        // 上传文件
        uploadAvatarFuture = NIMClient.getService(NosService.class).upload(file, "image/jpeg");
        // On success the NOS URL becomes the IM profile's avatar; a failed upload or an empty URL
        // shows a failure toast and ends the upload state straight away.
        uploadAvatarFuture.setCallback(new RequestCallbackWrapper<String>() {
            @Override
            public void onResult(int code, String url, Throwable exception) {
                if (code == ResponseCode.RES_SUCCESS && !TextUtils.isEmpty(url)) {
                    LogUtil.i(TAG, "upload avatar success, url =" + url);
                    // 更新用户资料中的头像
                    UserUpdateHelper.update(UserInfoFieldEnum.AVATAR, url, new RequestCallbackWrapper<Void>() {
                        @Override
                        public void onResult(int code, Void result, Throwable exception) {
                            if (code == ResponseCode.RES_SUCCESS) {
                                ToastHelper.showToast(UserEditActivity.this, R.string.head_update_success);
                                // Only a successful avatar update calls onUpdateDone here, which
                                // dismisses the dialog and removes the pending timeout.
                                onUpdateDone();
                            } else {
                                ToastHelper.showToast(UserEditActivity.this, R.string.head_update_failed);
                            }
                        }
                    });
                } else {
                    ToastHelper.showToast(UserEditActivity.this, R.string.user_info_update_failed);
                    onUpdateDone();
                }

            }
        });
    }

    /**
     * Non-null only while a NOS avatar upload is running; cancelUpload checks this to decide
     * whether there is anything to abort.
     */
    AbortableFuture<String> uploadAvatarFuture;
    /**
     * 30 * 1000 = 30000 milliseconds, the delay passed to postDelayed for timeoutTask.
     */
    private static final int AVATAR_TIME_OUT = 30 * 1000;
    private Runnable timeoutTask = new Runnable() {
        @Override
        public void run() {
            // Reports a timeout as a failure rather than as a user cancel, so the toast differs
            // from the one shown when the dialog is cancelled.
            cancelUpload(R.string.user_info_update_failed);
        }
    };
    /**
     * Created with no looper argument, so it is bound to the thread constructing the activity,
     * which lets httpCallback hand UI updates to that thread through messages.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {

            switch (msg.what) {
                // Message 1 is posted after the UserInfo reply has been parsed; the null check
                // keeps an earlier, unfilled state from touching the views.
                case 1: {
                    if (myUserInfo != null) {
                        try {
                            mLlCenter.loadAvatar(myUserInfo.HeadPortraitUrl);
                            mEtAccount.setText(myUserInfo.UserName);
                            mEtName.setText(myUserInfo.ContactName);
                            mEtCompany.setText(myUserInfo.CompanyName);
                            mEtEmail.setText(myUserInfo.Email);
                            // Job titles are stored by code. The shown text is localized ("nameCN"
                            // for zh), but the tag is always the English "name" that save looks
                            // up. An empty or unknown code leaves the job title to be picked.
                            JSONObject object = EntityInfoUtils.jobTitleHashMapByCode.get(myUserInfo.JobTitle);
                            if (object != null) {
                                if (PreferenceUtil.getString("user_language", "zh").equals("zh")) {
                                    mEtJobPosition.setText(object.getString("nameCN"));
                                } else {
                                    mEtJobPosition.setText(object.getString("name"));
                                }
                                mEtJobPosition.setTag(object.getString("name"));
                            }


                            // The country code and mobile number come from the server's
                            // MobilePhone_CountryCode and MobilePhone keys, which were renamed
                            // while parsing.
                            mEtCountyId.setText(myUserInfo.PhoneNumberCountryAreaCode);
                            mEtNumber.setText(myUserInfo.PhoneNumber);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
                break;
                // Message 2 follows a successful UploadPicture reply and fetches the profile
                // again, so the new HeadPortraitUrl is loaded into the avatar view through message
                // 1.
                case 2:
                    new HttpUtils().sendServerHttpRequestByToken("/PersonalCenter/UserInfo", "{}", UserEditActivity.this);
            }

        }

    };


    /**
     * Does nothing when no upload is pending, so a timeout firing after completion or a late
     * dialog cancel has no effect.
     */
    private void cancelUpload(int resId) {
        if (uploadAvatarFuture != null) {
            uploadAvatarFuture.abort();
            ToastHelper.showToast(UserEditActivity.this, resId);
            onUpdateDone();
        }
    }

    /**
     * Clearing the future marks the upload finished, so later cancel calls are no-ops, and its
     * timeout is removed.
     */
    private void onUpdateDone() {
        uploadAvatarFuture = null;
        handler.removeCallbacks(timeoutTask);
        DialogMaker.dismissProgressDialog();
    }

    @Override
    protected int setLayoutId() {
        return R.layout.activity_user_edit;
    }


    /**
     * Every bound click lands here; tv_right is bound but has no action.
     */
    @OnClick({R.id.iv_back, R.id.tv_right, R.id.ll_center, R.id.et_job_position, R.id.bt_save})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_right:
                break;
            case R.id.ll_center:
                // 打开图库选图，剪切
                ImagePickerOption option = DefaultImagePickerOption.getInstance().setCrop(true);
                option.setPickType(ImagePickerOption.PickType.Image).setMultiMode(false).setSelectMax(1).setShowCamera(true);
                ImagePickerLauncher.selectImage(UserEditActivity.this, PICK_AVATAR_REQUEST, option, R.string.set_head_image);
                break;
            case R.id.et_job_position:
                // selectType "2" asks the shared selection screen for the job title list; its
                // reply comes back through onActivityResult with result code 2002.
                Intent intent = new Intent(UserEditActivity.this, SelectCommonActivity.class);
                intent.putExtra("selectType", "2");
                UserEditActivity.this.startActivityForResult(intent, 2002);

                break;
            case R.id.bt_save:
                try {
                    // While a save is in flight, further taps only show a wait toast instead of
                    // sending another request.
                    if (!isSend) {
                        // The checks run in field order and stop at the first empty one, each with
                        // its own prompt; only an exactly empty string is caught, so spaces pass.
                        if ("".equals(mEtName.getEditableText().toString())) {
                            ToastUtil.showToast(UserEditActivity.this, getResources().getString(R.string.please_input_name));
                            return;
                        }
                        if ("".equals(mEtJobPosition.getText().toString())) {
                            ToastUtil.showToast(UserEditActivity.this, getResources().getString(R.string.please_job_title));
                            return;
                        }
                        if ("".equals(mEtEmail.getEditableText().toString())) {
                            ToastUtil.showToast(UserEditActivity.this, getResources().getString(R.string.emai_please));
                            return;
                        }
                        if ("".equals(mEtCompany.getEditableText().toString())) {
                            ToastUtil.showToast(UserEditActivity.this, getResources().getString(R.string.please_company_name));
                            return;
                        }
                        // Country code and number share one prompt, shown when either is empty.
                        if ("".equals(mEtCountyId.getEditableText().toString()) || "".equals(mEtNumber.getEditableText().toString())) {
                            ToastUtil.showToast(UserEditActivity.this, getResources().getString(R.string.please_phone_number));
                            return;
                        }
                        // Set before the request is built, so a JSONException thrown below leaves
                        // isSend true until some later server reply clears it.
                        isSend = true;
                        // The tag holds the English job name, and jobTitleHashMap maps that name
                        // back to the object whose "code" is sent as JobTitle.
                        JSONObject object = EntityInfoUtils.jobTitleHashMap.get(mEtJobPosition.getTag().toString());
                        JSONObject jsonObject = new JSONObject();
                        jsonObject.put("Email", mEtEmail.getEditableText().toString());
                        jsonObject.put("JobTitle", object.getString("code"));
                        jsonObject.put("ContactName", mEtName.getEditableText().toString());
                        jsonObject.put("CompanyName", mEtCompany.getEditableText().toString());
                        jsonObject.put("MobilePhone_CountryCode", mEtCountyId.getEditableText().toString());
                        jsonObject.put("MobilePhone", mEtNumber.getEditableText().toString());
                        // myUserInfo is filled only by the UserInfo response; before it has loaded,
                        // the category comes from the login.
                        jsonObject.put("UserCategory", myUserInfo != null ? myUserInfo.UserCategory : EntityInfoUtils.loginInfo.UserCategory);
                        // This activity is the callback, so the reply reaches httpCallback, which
                        // finishes the screen on code 200.
                        new HttpUtils().sendServerHttpRequestByToken("/PersonalCenter/SaveUserInfo", jsonObject.toString(), this);
                    } else {
                        ToastUtil.showToast(UserEditActivity.this, "Wait.......");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }


                break;
        }
    }

    @Override
    public void httpCallback(String url, JSONObject response) {
        // Any reply, whatever its url or code, clears isSend so the user can save again.
        isSend = false;
        try {
            // Code is compared as the string "200"; any other value shows the server's MSG text
            // and leaves the form unchanged.
            if ("200".equals(response.getString("Code"))) {
                JSONObject jsonObject;
                switch (url) {
                    case "/PersonalCenter/UserInfo":
                        jsonObject = response.getJSONObject("ResultData");
                        // A new object replaces myUserInfo before parsing; if a required key is
                        // missing, getString throws, the catch logs it and message 1 is never
                        // posted, though myUserInfo already holds the partly filled object.
                        myUserInfo = new OLOUserInfo();
                        myUserInfo.Id = jsonObject.getString("Id");
                        myUserInfo.CompanyId = jsonObject.getString("CompanyId");
                        myUserInfo.UserName = jsonObject.getString("UserName");
                        myUserInfo.ContactName = jsonObject.getString("ContactName");
                        myUserInfo.Email = jsonObject.getString("Email");
                        myUserInfo.Phone = jsonObject.getString("Phone");
                        myUserInfo.JobTitle = jsonObject.getString("JobTitle");
                        myUserInfo.IsMain = jsonObject.getString("IsMain");
                        myUserInfo.HeadPortraitUrl = jsonObject.getString("HeadPortraitUrl");
                        myUserInfo.NetEaseIM_Token = jsonObject.getString("NetEaseIM_Token");
                        myUserInfo.CompanyName = jsonObject.getString("CompanyName");
                        // The _CN variants are read only when present, so replies without them
                        // still parse; the other keys are required.
                        if (jsonObject.has("CompanyName_CN"))
                            myUserInfo.CompanyName_CN = jsonObject.getString("CompanyName_CN");
                        myUserInfo.Country = jsonObject.getString("Country");
                        if (jsonObject.has("Country_CN"))
                            myUserInfo.Country_CN = jsonObject.getString("Country_CN");
                        myUserInfo.CountryCode = jsonObject.getString("CountryCode");
                        myUserInfo.City = jsonObject.getString("City");
                        if (jsonObject.has("City_CN"))
                            myUserInfo.City_CN = jsonObject.getString("City_CN");
                        myUserInfo.UserCategory = jsonObject.getString("UserCategory");
                        // The server keys MobilePhone_CountryCode and MobilePhone are stored under
                        // the phone-number fields, while Phone above is a separate value.
                        myUserInfo.PhoneNumberCountryAreaCode = jsonObject.getString("MobilePhone_CountryCode");
                        myUserInfo.PhoneNumber = jsonObject.getString("MobilePhone");
                        myUserInfo.LandlineCountryAreaCode = jsonObject.getString("TelePhone_CountryCode");
                        myUserInfo.LandlineAreaCode = jsonObject.getString("Telephone_AreaCode");
                        myUserInfo.LandlineNumber = jsonObject.getString("TelePhone");
                        myUserInfo.AdvantageType = jsonObject.getString("AdvantageType");
                        myUserInfo.Introduction = jsonObject.getString("Introduction");
                        // The views are updated through the handler rather than here, so the form
                        // is filled on the handler's thread.
                        handler.sendMessage(handler.obtainMessage(1));
                        break;
                    case "/PersonalCenter/UploadPicture":

                        handler.sendMessage(handler.obtainMessage(2));
                        break;
                    case "/PersonalCenter/SaveUserInfo":
                        // After a successful save the screen closes and control passes on to the
                        // default branch.
                        finish();


                    default:
                        break;
                }
            } else {
                ToastUtil.showToast(this, response.getString("MSG"));
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }


    }


}
