/*
 * Shows the signed-in attendee's profile header and a grid of entry icons, each opening another
 * screen or a chat, and lets the user replace the avatar. When logged in, onStart,
 * refreshPersonInfo and languageRefresh send token requests through HttpUtils. Every reply comes
 * back to httpCallback, which tells them apart by path and stores the profile in myUserInfo and
 * plain string fields, or the service links in the shared EntityInfoUtils.serviceInfo. It then
 * posts to handler, which redraws the header from those fields. Click handlers read the same
 * state. An avatar upload runs onActivityResult, onPicked, updateAvatar, then ends in
 * onUpdateDone, either from the upload callback or through cancelUpload.
 */
package com.ixraLio.olo.main.newfragment;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.viewpager.widget.PagerAdapter;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.ixraLio.olo.R;
import com.ixraLio.olo.contact.helper.UserUpdateHelper;
import com.ixraLio.olo.login.LoginActivity;
import com.ixraLio.olo.main.activity.AgendaActivity;
import com.ixraLio.olo.main.activity.AgentDetailActivity;
import com.ixraLio.olo.main.activity.CompanyActivity;
import com.ixraLio.olo.main.activity.CreateQRCodeActivity;
import com.ixraLio.olo.main.activity.ImageBigActivity;
import com.ixraLio.olo.main.activity.LogoWallActivity;
import com.ixraLio.olo.main.activity.MealticketActivity;
import com.ixraLio.olo.main.activity.PersonInfoActivity;
import com.ixraLio.olo.main.activity.SettingsActivity;
import com.ixraLio.olo.main.activity.SignInCodeActivity;
import com.ixraLio.olo.main.activity.UserEditActivity;
import com.ixraLio.olo.main.activity.WebviewActivity;
import com.ixraLio.olo.main.activity.WebviewPhotoActivity;
import com.ixraLio.olo.main.attendeesList.AttendeesListActivity;
import com.ixraLio.olo.main.bookorder.BookListActivity;
import com.ixraLio.olo.main.inbox.InboxList;
import com.ixraLio.olo.main.photoFall.FootprintsPhotoActivity;
import com.ixraLio.olo.main.photoFall.PhotoFallActivity;
import com.ixraLio.olo.session.SessionHelper;
import com.ixraLio.uikit.api.NimUIKit;
import com.ixraLio.uikit.api.model.SimpleCallback;
import com.ixraLio.uikit.common.ToastHelper;
import com.ixraLio.uikit.common.fragment.TFragment;
import com.ixraLio.uikit.common.media.model.GLImage;
import com.ixraLio.uikit.common.ui.dialog.DialogMaker;
import com.ixraLio.uikit.common.ui.imageview.HeadImageView;
import com.ixraLio.uikit.common.util.PreferenceUtil;
import com.ixraLio.uikit.common.util.log.LogUtil;
import com.ixraLio.uikit.utils.EntityInfoUtils;
import com.ixraLio.uikit.utils.HttpUtils;
import com.ixraLio.uikit.utils.ToastUtil;
import com.ixraLio.uikit.utils.entity.OLOUserInfo;
import com.netease.nimlib.sdk.AbortableFuture;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallbackWrapper;
import com.netease.nimlib.sdk.ResponseCode;
import com.netease.nimlib.sdk.nos.NosService;
import com.netease.nimlib.sdk.uinfo.constant.UserInfoFieldEnum;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;
import com.yzq.zxinglibrary.android.CaptureActivity;
import com.yzq.zxinglibrary.bean.ZxingConfig;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Being its own HttpUtils.HttpCallbackListener, the fragment receives replies to all three
 * endpoints in one method, so a new path needs its own case in httpCallback or a 200 reply to it
 * falls through the switch with no effect.
 */
public class MeFragment extends TFragment implements HttpUtils.HttpCallbackListener {

    /**
     * Handler.postDelayed takes milliseconds, so 30 * 1000 gives an upload 30 seconds before
     * timeoutTask aborts it.
     */
    private final static int AVATAR_TIME_OUT = 30 * 1000;
    /**
     * Non-null only while an avatar upload runs: updateAvatar sets it and onUpdateDone clears it,
     * and cancelUpload uses it as its test for a running upload.
     */
    AbortableFuture<String> uploadAvatarFuture;
    @BindView(R.id.ll_center)
    HeadImageView mLlCenter;
    @BindView(R.id.tv_company)
    TextView mTvCompany;
    @BindView(R.id.tv_name)
    TextView mTvName;
    @BindView(R.id.rl_card)
    RelativeLayout mRlCard;
    @BindView(R.id.fragment_me)
    LinearLayout mFragmentMe;
    @BindView(R.id.tv_company_info)
    TextView mTvCompanyInfo;
    @BindView(R.id.ourFootprintsItem)
    TextView mFootprints;
    @BindView(R.id.scanqrcode)
    TextView mTvSet;
    @BindView(R.id.tv_info)
    TextView mTvInfo;
    @BindView(R.id.GLCCentrance)
    LinearLayout GLCCentrance;
    private ViewPagerAdapter adapter; // 滚动图片的适配器
    private int[] imageIds = new int[]{R.id.pager_image1, R.id.pager_image2};// 滚动图片的资源id
    private List<ImageView> images; // 滚动的图片视图
    private int currentItem; // 当前图片的索引号
    private List<View> dots; // 图片标题正文的那些圆点
    private int oldPosition = 0;// 记录上一次点的位置
    /**
     * Found with findView in onActivityCreated rather than bound by ButterKnife; languageRefresh
     * sets their text, so it needs onActivityCreated to have run first.
     */
    private TextView myQRCodeView;
    private TextView settingView;
    /**
     * Raw ResultData of the mail-alerts reply, kept as a string and never parsed here.
     */
    private String mailAlertsStateString;

    /**
     * Request code whose RESULT_OK result onActivityResult routes to onPicked.
     */
    private static final int PICK_AVATAR_REQUEST = 14;
    /**
     * Request code for the scanner started from the scanqrcode entry; its result opens
     * PersonInfoActivity.
     */
    private static final int REQUEST_CODE_SCAN = 200;
    /**
     * The chat SDK's profile for account, read by updateUI for the displayed name; separate from
     * myUserInfo, which comes from the server's profile endpoint.
     */
    private NimUserInfo userInfo;
    private String account;
    //用户信息
    private OLOUserInfo myUserInfo;

    private Unbinder unbinder;
    /**
     * These start as "" and are refilled through optString with "" defaults, so handler can call
     * equals on them and concatenate them without null checks, even before any reply.
     */
    private String headPortraitUrl = "";
    private String companyName = "";
    private String jobTitleStr = "";
    private String contactName = "";
    private String offlineLOGS_UserInfo_Statue = "";
    private String userCategory = "";
    /**
     * Fires AVATAR_TIME_OUT after an upload starts, unless onUpdateDone has removed it when the
     * upload finished, so it never aborts a later upload.
     */
    private Runnable timeoutTask = new Runnable() {
        @Override
        public void run() {
            // Shows the "update failed" message, unlike a dialog cancel, which shows the "cancel"
            // one.
            cancelUpload(R.string.user_info_update_failed);
        }
    };


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to container
        // itself.
        View view = inflater.inflate(R.layout.fragment_me, container, false);
        // The @BindView fields and the @OnClick handler only work once this binding has run on the
        // inflated view.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // Runs after onCreateView, so findView can look up views in the inflated layout.
        super.onActivityCreated(savedInstanceState);
        myQRCodeView = findView(R.id.myqr);
        myQRCodeView.setClickable(true);
        myQRCodeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent mIntent = new Intent(getActivity(), CreateQRCodeActivity.class);
                startActivity(mIntent);
            }
        });

        settingView = findView(R.id.setting);
        settingView.setClickable(true);
        settingView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent mIntent = new Intent(getActivity(), SettingsActivity.class);
                // Passes the last mail-alerts reply; if settings is opened before that reply
                // arrives, the extra is null.
                mIntent.putExtra("mailAlertsStateString", mailAlertsStateString);
                startActivity(mIntent);
            }
        });

        // Each icon below opens one screen. Those that show a web page pass its address from
        // EntityInfoUtils.serviceInfo as webUrl plus a fixed titleName, so they depend on the
        // GetServiceName reply having filled serviceInfo.
        ImageView MyBookingOrderimg = findView(R.id.MyBookingOrderimg);
        MyBookingOrderimg.setClickable(true);
        MyBookingOrderimg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent mIntent = new Intent(getActivity(), BookListActivity.class);
                startActivity(mIntent);
            }
        });

        ImageView inboximg = findView(R.id.inboximg);
        inboximg.setClickable(true);
        inboximg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent mIntent = new Intent(getActivity(), InboxList.class);
                startActivity(mIntent);
            }
        });

        ImageView Participantsimg = findView(R.id.Participantsimg);
        Participantsimg.setClickable(true);
        Participantsimg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent mIntent = new Intent(getActivity(), AttendeesListActivity.class);
                startActivity(mIntent);
            }
        });

        ImageView SignInCodeimg = findView(R.id.SignInCodeimg);
        SignInCodeimg.setClickable(true);
        SignInCodeimg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent mIntent = new Intent(getActivity(), SignInCodeActivity.class);
                startActivity(mIntent);
            }
        });

        ImageView mealticketimg = findView(R.id.mealticketimg);
        mealticketimg.setClickable(true);
        mealticketimg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent mIntent = new Intent(getActivity(), MealticketActivity.class);
                startActivity(mIntent);
            }
        });

        ImageView FloorPlanimg = findView(R.id.FloorPlanimg);
        FloorPlanimg.setClickable(true);
        FloorPlanimg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent mIntent = new Intent(getActivity(), WebviewActivity.class);
                mIntent.putExtra("webUrl", EntityInfoUtils.serviceInfo.FloorPlan);
                mIntent.putExtra("titleName", "Map");
                startActivity(mIntent);
            }
        });

        ImageView Agendaimg = findView(R.id.Agendaimg);
        Agendaimg.setClickable(true);
        Agendaimg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent mIntent = new Intent(getActivity(), AgendaActivity.class);
                startActivity(mIntent);
            }
        });

        ImageView ConferencePhotoWall = findView(R.id.ConferencePhotoWall);
        ConferencePhotoWall.setClickable(true);
        ConferencePhotoWall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // PhotoWallState 0 shows the gallery as a web page at PhotoWall; any other value,
                // such as 1, opens the native photo list instead.
                if(EntityInfoUtils.serviceInfo.PhotoWallState == 0){
                    Intent mIntent = new Intent(getActivity(), WebviewPhotoActivity.class);
                    mIntent.putExtra("webUrl", EntityInfoUtils.serviceInfo.PhotoWall);
                    mIntent.putExtra("titleName", "Photo Gallery");
                    startActivity(mIntent);
                }else{
                    Intent mIntent = new Intent(getActivity(), PhotoFallActivity.class);
                    startActivity(mIntent);
                }
            }
        });

        ImageView conferenceGuide = findView(R.id.conferenceGuide);
        conferenceGuide.setClickable(true);
        conferenceGuide.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent mIntent = new Intent(getActivity(), WebviewActivity.class);
                mIntent.putExtra("webUrl", EntityInfoUtils.serviceInfo.ConferenceGuide);
                mIntent.putExtra("titleName", "Guide");
                startActivity(mIntent);
            }
        });

        ImageView questionnaire = findView(R.id.questionnaire);
        questionnaire.setClickable(true);
        questionnaire.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent mIntent = new Intent(getActivity(), WebviewActivity.class);
                mIntent.putExtra("webUrl", EntityInfoUtils.serviceInfo.Questionnaire);
                mIntent.putExtra("titleName", "Questionnaire");
                startActivity(mIntent);
            }
        });

        ImageView serviceName = findView(R.id.ServiceName);
        serviceName.setClickable(true);
        serviceName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens a one-to-one chat whose peer account is the ServiceName string from the
                // GetServiceName reply.
                SessionHelper.startP2PSession(getActivity(), EntityInfoUtils.serviceInfo.ServiceName);
            }
        });

        ImageView LogoWall = findView(R.id.LogoWall);
        LogoWall.setClickable(true);
        LogoWall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent mIntent = new Intent(getActivity(), LogoWallActivity.class);
                startActivity(mIntent);
            }
        });

    }

    @Override
    public void languageRefresh() {
        // Only the fixed labels are reset from resources here; the header's data text comes from
        // the server and changes only through a new request.
        mTvCompanyInfo.setText(R.string.company_info);
        myQRCodeView.setText(R.string.myQR);
        settingView.setText(R.string.settings);
        mFootprints.setText(R.string.ourFootprints);
        if(EntityInfoUtils.loginStatus){
            String companyNameDB = mTvCompany.getText().toString();
            // An unset preference counts as "zh".
            String langstr = PreferenceUtil.getString("user_language", "zh");
            // The two halves differ only in the language, so the test holds for "zh" or "en" with
            // a non-empty companyName that differs from the header text. Since handler writes
            // companyName + " (" + jobTitleStr + ")", a drawn header such as "Acme (CEO)" never
            // equals "Acme", and the two requests are sent.
            if(("zh".equals(langstr) && !TextUtils.isEmpty(companyName) && !companyName.equals(companyNameDB)) || ("en".equals(langstr) && !TextUtils.isEmpty(companyName) && !companyName.equals(companyNameDB))){
                new HttpUtils().sendServerHttpRequestByToken("/PersonalCenter/UserInfo", "{}", this);
                new HttpUtils().sendServerHttpRequestByToken("/UserSettings/UserMailAlerts", "{}", this);
            }
        }
    }


    @Override
    public void onStart() {
        super.onStart();
        // Each start resends all three requests, so returning from any opened screen reloads the
        // header, the mail alerts and serviceInfo.
        if(EntityInfoUtils.loginStatus){
            new HttpUtils().sendServerHttpRequestByToken("/PersonalCenter/UserInfo", "{}", this);
            new HttpUtils().sendServerHttpRequestByToken("/UserSettings/UserMailAlerts", "{}", this);
            // Only onStart asks for service info; refreshPersonInfo and languageRefresh fetch just
            // the profile and the mail alerts.
            new HttpUtils().sendServerHttpRequestByToken("/LOGS/OfflineMeetingApi/GetServiceName", "{}", this);
        }
    }

    private void updateUI() {
        // The avatar is loaded by the chat SDK's account and the name taken from NimUserInfo,
        // replacing any name handler set from the server profile.
        mLlCenter.loadBuddyAvatar(account);
        mTvName.setText(userInfo.getName());
    }


    public void getUserInfo() {
        // The provider's cache is tried first; only on a miss is the profile fetched remotely,
        // with updateUI then run in the callback, so userInfo is non-null whenever updateUI reads
        // it.
        account = NimUIKit.getAccount();
        userInfo = (NimUserInfo) NimUIKit.getUserInfoProvider().getUserInfo(account);
        if (userInfo == null) {
            NimUIKit.getUserInfoProvider().getUserInfoAsync(account, new SimpleCallback<NimUserInfo>() {
                @Override
                public void onResult(boolean success, NimUserInfo userInfo, int code) {
                    if (success) {
                        MeFragment.this.userInfo = userInfo;
                        updateUI();
                    } else {
                        // code is the SDK's failure code, shown raw in the toast.
                        ToastHelper.showToast(getActivity(), "getUserInfoFromRemote failed:" + code);
                    }
                }
            });
        } else {
            updateUI();
        }
    }

    /**
     * Does nothing when logged out; when logged in it reloads the header and the mail alerts but
     * not serviceInfo.
     */
    public void refreshPersonInfo(){
        if(EntityInfoUtils.loginStatus) {
            new HttpUtils().sendServerHttpRequestByToken("/PersonalCenter/UserInfo", "{}", this);
            new HttpUtils().sendServerHttpRequestByToken("/UserSettings/UserMailAlerts", "{}", this);
        }
    }

    public void scrollToTop() {
    }

    @OnClick({R.id.ll_center, R.id.tv_info, R.id.scanqrcode, R.id.ourFootprintsItem, R.id.tv_company_info})
    public void onViewClicked(View view) {
        // Reached only for the five ids in the @OnClick binding above.
        switch (view.getId()) {
            case R.id.ll_center:
                // Before the first UserInfo reply (or logged out) this and the entries below that
                // read myUserInfo do nothing.
                if (myUserInfo == null) {
                    break;
                }
                Intent mIntent = new Intent(getActivity(), ImageBigActivity.class);
                mIntent.putExtra("imageUri", myUserInfo.HeadPortraitUrl);
                startActivity(mIntent);
                break;
            case R.id.tv_info:
                // Logged out, "My info" is where the user logs in
                Intent UserEditIntent = new Intent(getActivity(), EntityInfoUtils.loginStatus ? UserEditActivity.class : LoginActivity.class);
                startActivity(UserEditIntent);
                break;
            case R.id.ourFootprintsItem:
                if (myUserInfo == null) {
                    break;
                }
                Intent footprintsIntent = new Intent(getActivity(), FootprintsPhotoActivity.class);
                footprintsIntent.putExtra("companyId", myUserInfo.CompanyId);
                startActivity(footprintsIntent);
                break;
            case R.id.scanqrcode:
                // The scanner reads its settings from the "zxingConfig" extra set below.
                Intent intent = new Intent(getActivity(), CaptureActivity.class);
                /*ZxingConfig是配置类
                 *可以设置是否显示底部布局，闪光灯，相册，
                 * 是否播放提示音  震动
                 * 设置扫描框颜色等
                 * 也可以不传这个参数
                 * */
                ZxingConfig config = new ZxingConfig();
                config.setPlayBeep(true);
                config.setShake(true);
                config.setDecodeBarCode(true);
                config.setShowAlbum(true);
                config.setReactColor(R.color.mandarinColor);
                config.setFrameLineColor(R.color.mandarinColor);
                config.setScanLineColor(R.color.mandarinColor);
                config.setFullScreenScan(false);
                intent.putExtra("zxingConfig", config);
                // Started for a result, so the decoded text returns to onActivityResult under
                // REQUEST_CODE_SCAN.
                startActivityForResult(intent, REQUEST_CODE_SCAN);
                break;
            case R.id.tv_company_info:
                if (myUserInfo == null) {
                    break;
                }
                // The string "1" selects CompanyActivity with location and company fields; any
                // other category, including null, opens AgentDetailActivity by company id.
                if ("1".equals(myUserInfo.UserCategory)) {
                    //直接会议用户
                    Intent intent1 = new Intent(getActivity(), CompanyActivity.class);
                    intent1.putExtra("userCountry", myUserInfo.Country);
                    intent1.putExtra("userCity", myUserInfo.City);
                    intent1.putExtra("userCompany", myUserInfo.CompanyName);
                    intent1.putExtra("userCategory", myUserInfo.UserCategory);
                    startActivity(intent1);
                } else {
                    Intent mIntent3 = new Intent(getActivity(), AgentDetailActivity.class);
                    mIntent3.putExtra("companyId", myUserInfo.CompanyId);
                    startActivity(mIntent3);
                }
                break;
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The two checks are independent; because 14 and 200 differ, a result matches at most one
        // of them.
        if (resultCode == Activity.RESULT_OK && requestCode == PICK_AVATAR_REQUEST) {
            onPicked(data);
        }
        //二维码结果
        if (requestCode == REQUEST_CODE_SCAN && resultCode == Activity.RESULT_OK) {
            if (data != null) {
                // Whatever the scanner stored under "codedContent", even null, is passed on
                // unchanged as userName.
                String content = data.getStringExtra("codedContent");
                Intent mIntent = new Intent(getActivity(), PersonInfoActivity.class);
                mIntent.putExtra("userName", content);
                startActivity(mIntent);
            }
        }
    }

    private void onPicked(Intent data) {
        if (data == null) {
            return;
        }

        // The picker's result list; only its first image is used, so picking several still uploads
        // one.
        ArrayList<GLImage> images = (ArrayList<GLImage>) data.getSerializableExtra("extra_result_items");
        if (images == null || images.isEmpty()) {
            return;
        }
        updateAvatar(images.get(0).getPath());
    }

    private void updateAvatar(final String localPath) {
        // A null or empty path ends here, before any dialog or timer is set up.
        if (TextUtils.isEmpty(localPath)) {
            return;
        }
        final File file = new File(localPath);
        // setCanceledOnTouchOutside(true) lets a touch outside cancel the dialog, which runs this
        // listener and aborts the upload through cancelUpload with the "cancel" message.
        DialogMaker.showProgressDialog(getActivity(), null, null, true, new DialogInterface.OnCancelListener() {

            @Override
            public void onCancel(DialogInterface dialog) {
                cancelUpload(R.string.user_info_update_cancel);
            }
        }).setCanceledOnTouchOutside(true);

        LogUtil.i("info_up_photo", "start upload avatar, local file path=" + file.getAbsolutePath());
        // Scheduled before the upload starts, so even an upload that never calls back is ended
        // after AVATAR_TIME_OUT.
        handler.postDelayed(timeoutTask, AVATAR_TIME_OUT);
        // The file is sent with MIME type image/jpeg whatever its format; the callback receives
        // the stored file's url.
        uploadAvatarFuture = NIMClient.getService(NosService.class).upload(file, "image/jpeg");
        uploadAvatarFuture.setCallback(new RequestCallbackWrapper<String>() {

            @Override
            public void onResult(int code, String url, Throwable exception) {
                // Both a success code and a non-empty url are needed; a success with an empty url
                // takes the failure branch.
                if (code == ResponseCode.RES_SUCCESS && !TextUtils.isEmpty(url)) {
                    LogUtil.i("info_up_photo", "upload avatar success, url =" + url);
                    // The uploaded url becomes the chat profile's AVATAR field; the success toast
                    // appears only when this update also succeeds.
                    UserUpdateHelper.update(UserInfoFieldEnum.AVATAR, url, new RequestCallbackWrapper<Void>() {

                        @Override
                        public void onResult(int code, Void result, Throwable exception) {
                            if (code == ResponseCode.RES_SUCCESS) {
                                ToastHelper.showToast(getActivity(), R.string.head_update_success);
                                onUpdateDone();
                            } else {
                                // On this failure only a toast shows; the future, dialog and timer
                                // remain until timeoutTask or a dialog cancel ends them through
                                // cancelUpload.
                                ToastHelper.showToast(getActivity(), R.string.head_update_failed);
                            }
                        }
                    });
                } else {
                    ToastHelper.showToast(getActivity(), R.string.user_info_update_failed);
                    onUpdateDone();
                }
            }
        });
    }

    private void cancelUpload(int resId) {
        // With no upload in progress, such as a cancel after onUpdateDone, nothing is aborted and
        // no toast appears.
        if (uploadAvatarFuture != null) {
            uploadAvatarFuture.abort();
            ToastHelper.showToast(getActivity(), resId);
            onUpdateDone();
        }
    }

    /**
     * The future is cleared before anything else so a later dialog cancel finds nothing to abort
     * and shows no second toast; the timeout is removed.
     */
    private void onUpdateDone() {
        uploadAvatarFuture = null;
        handler.removeCallbacks(timeoutTask);
        DialogMaker.dismissProgressDialog();
        // Rereads the chat profile so the header shows the new avatar.
        getUserInfo();
    }


    /**
     * ---------------------viewpager 内部类adapter----------------------
     */
    private class ViewPagerAdapter extends PagerAdapter {

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the page view itself as its key, so a page matches its key
            // only by identity.
            return view == object;
        }

        @Override
        public int getCount() {
            // images has to be filled before the adapter is attached to a pager, as getCount
            // dereferences it.
            return images.size();
        }

        /**
         * 释放position位置上的条目
         */
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes the same view instantiateItem added at that position, so images must keep
            // its order while pages are shown.
            container.removeView(images.get(position));
        }

        /**
         * 初始化position位置上的条目
         */
        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            container.addView(images.get(position));
            return images.get(position);
        }
    }

    private class pagerImageOnClick implements View.OnClickListener {

        @Override
        public void onClick(View view) {
            // Tells the two pager images apart by the view ids listed in imageIds.
            switch (view.getId()) {
                case R.id.pager_image1:
                    Toast.makeText(getActivity(), "图片1被点击", Toast.LENGTH_SHORT).show();
                    break;
                case R.id.pager_image2:
                    Toast.makeText(getActivity(), "图片2被点击", Toast.LENGTH_SHORT).show();
                    break;
            }
        }
    }

    /**
     * Created without a Looper, so it is bound to the thread that builds the fragment;
     * httpCallback posts to it so the view updates run there, whatever thread delivers the reply.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // A reply that arrives after the screen was left has nothing left to show on.
            if (getActivity() == null) {
                return;
            }
            // The whole header is redrawn from the stored strings after both UserInfo and
            // GetServiceName replies; if the service reply comes first, the header shows the empty
            // defaults, such as a company line of " ()".
            mLlCenter.loadAvatar(headPortraitUrl);
            mTvCompany.setText(companyName + " (" + jobTitleStr + ")");
            mTvName.setText(contactName);
            // Hidden for "1", "0" or empty; any other status, such as "2", shows the entrance.
            if (offlineLOGS_UserInfo_Statue.equals("1") || offlineLOGS_UserInfo_Statue.equals("0") || offlineLOGS_UserInfo_Statue.equals("")) {
                GLCCentrance.setVisibility(View.GONE);
            } else {
                GLCCentrance.setVisibility(View.VISIBLE);
            }
            // Category "1" hides the footprints entry; any other value, including the empty
            // default, shows it.
            if("1".equals(userCategory)){
                mFootprints.setVisibility(View.GONE);
            }else{
                mFootprints.setVisibility(View.VISIBLE);
            }
        }
    };

    @Override
    public void httpCallback(String url, JSONObject response) {
        try {
            // Code is compared as a string; Android's getString coerces numbers, so 200 sent as a
            // number also matches. Any other code shows the reply's MSG instead.
            if ("200".equals(response.getString("Code"))) {
                switch (url) {
                    case "/PersonalCenter/UserInfo":
                        JSONObject resultDataOLOInfo = response.getJSONObject("ResultData");

                        // A fresh object replaces the old one before parsing, and getString throws
                        // for any missing key. Then the catch runs: myUserInfo stays partly
                        // filled, the plain fields below keep their old values and no redraw is
                        // posted. Only the _CN keys are optional, checked with has.
                        myUserInfo = new OLOUserInfo();
                        myUserInfo.Id = resultDataOLOInfo.getString("Id");
                        myUserInfo.CompanyId = resultDataOLOInfo.getString("CompanyId");
                        myUserInfo.UserName = resultDataOLOInfo.getString("UserName");
                        myUserInfo.ContactName = resultDataOLOInfo.getString("ContactName");
                        myUserInfo.Email = resultDataOLOInfo.getString("Email");
                        myUserInfo.Phone = resultDataOLOInfo.getString("Phone");
                        myUserInfo.JobTitle = resultDataOLOInfo.getString("JobTitle");
                        myUserInfo.JobTitleStr = resultDataOLOInfo.getString("JobTitleStr");
                        myUserInfo.IsMain = resultDataOLOInfo.getString("IsMain");
                        myUserInfo.HeadPortraitUrl = resultDataOLOInfo.getString("HeadPortraitUrl");
                        myUserInfo.NetEaseIM_Token = resultDataOLOInfo.getString("NetEaseIM_Token");
                        myUserInfo.CompanyName = resultDataOLOInfo.getString("CompanyName");
                        myUserInfo.OfflineLOGS_UserInfo_Statue = resultDataOLOInfo.getString("OfflineLOGS_UserInfo_Statue");
                        if (resultDataOLOInfo.has("CompanyName_CN")) {
                            myUserInfo.CompanyName_CN = resultDataOLOInfo.getString("CompanyName_CN");
                        }
                        myUserInfo.Country = resultDataOLOInfo.getString("Country");
                        if (resultDataOLOInfo.has("Country_CN")) {
                            myUserInfo.Country_CN = resultDataOLOInfo.getString("Country_CN");
                        }
                        myUserInfo.CountryCode = resultDataOLOInfo.getString("CountryCode");
                        myUserInfo.City = resultDataOLOInfo.getString("City");
                        if (resultDataOLOInfo.has("City_CN")) {
                            myUserInfo.City_CN = resultDataOLOInfo.getString("City_CN");
                        }
                        myUserInfo.UserCategory = resultDataOLOInfo.getString("UserCategory");
                        myUserInfo.PhoneNumberCountryAreaCode = resultDataOLOInfo.getString("MobilePhone_CountryCode");
                        myUserInfo.PhoneNumber = resultDataOLOInfo.getString("MobilePhone");
                        myUserInfo.LandlineCountryAreaCode = resultDataOLOInfo.getString("TelePhone_CountryCode");
                        myUserInfo.LandlineAreaCode = resultDataOLOInfo.getString("Telephone_AreaCode");
                        myUserInfo.LandlineNumber = resultDataOLOInfo.getString("TelePhone");
                        myUserInfo.AdvantageType = resultDataOLOInfo.getString("AdvantageType");
                        myUserInfo.Introduction = resultDataOLOInfo.getString("Introduction");

                        // optString turns a missing key into "", keeping these fields non-null for
                        // handler.
                        headPortraitUrl = resultDataOLOInfo.optString("HeadPortraitUrl", "");
                        companyName = resultDataOLOInfo.optString("CompanyName", "");
                        jobTitleStr = resultDataOLOInfo.optString("JobTitleStr", "");
                        contactName = resultDataOLOInfo.optString("ContactName", "");
                        offlineLOGS_UserInfo_Statue = resultDataOLOInfo.optString("OfflineLOGS_UserInfo_Statue", "");
                        userCategory = resultDataOLOInfo.optString("UserCategory", "");


                        // Posting instead of touching views here hands the redraw to handler's
                        // thread.
                        handler.sendMessage(handler.obtainMessage());
                        break;
                    case "/UserSettings/UserMailAlerts":
                        // Read only when the settings entry is tapped.
                        mailAlertsStateString = response.getString("ResultData");
                        break;
                    case "/LOGS/OfflineMeetingApi/GetServiceName":
                        JSONObject resultDataServiceInfo = response.getJSONObject("ResultData");
                        // Written into the shared static serviceInfo that the icon click handlers
                        // read. If PhotoWallState or PhotoWallSaveState is missing or cannot be
                        // read as an int, getInt throws after the string links are already
                        // updated, and no redraw is posted.
                        EntityInfoUtils.serviceInfo.ServiceName = resultDataServiceInfo.getString("ServiceName");
                        EntityInfoUtils.serviceInfo.ConferenceGuide = resultDataServiceInfo.getString("ConferenceGuide");
                        EntityInfoUtils.serviceInfo.Questionnaire = resultDataServiceInfo.getString("Questionnaire");
                        EntityInfoUtils.serviceInfo.PhotoWall = resultDataServiceInfo.getString("PhotoWall");

                        EntityInfoUtils.serviceInfo.FloorPlan = resultDataServiceInfo.getString("FloorPlan");
                        EntityInfoUtils.serviceInfo.PhotoWallState = resultDataServiceInfo.getInt("PhotoWallState");
                        EntityInfoUtils.serviceInfo.PhotoWallSaveState = resultDataServiceInfo.getInt("PhotoWallSaveState");

                        handler.sendMessage(handler.obtainMessage());
                        break;
                }
            } else {
                // Non-200 replies from any of the three paths end in this toast.
                ToastUtil.showToast(this.getContext(), response.getString("MSG"));
            }
        } catch (JSONException e1) {
            // A parsing failure is only printed; the user sees nothing and no redraw is posted.
            e1.printStackTrace();
        }
    }
}
