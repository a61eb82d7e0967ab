/*
 * Splash screen that shows a launch image and, one second later, a skip button with a countdown
 * and a button that opens a web page in WebviewActivity. When the countdown ends or skip is
 * pressed, toNextView shows a privacy confirmation on first run and then calls onIntent, which
 * picks the next step: no cached account opens MainActivity logged out; a NIM or FCM notification
 * opens it with the tapped session; with no user name in memory and saved credentials, it posts
 * /User/Login and httpCallback continues. Every successful route ends in showMainActivity, which
 * starts MainActivity and finishes this screen. OLOCache's main-task-launching flag stays true
 * from onCreate until onDestroy.
 */
package com.ixraLio.olo.main.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.ixraLio.olo.OLOApplication;
import com.ixraLio.olo.OLOCache;
import com.ixraLio.olo.R;
import com.ixraLio.olo.config.preference.Preferences;
import com.ixraLio.olo.utils.NotificationUtils;
import com.ixraLio.olo.wight.CustomConfirmPopupView;
import com.ixraLio.uikit.common.activity.UI;
import com.ixraLio.uikit.common.util.PreferenceUtil;
import com.ixraLio.uikit.common.util.log.LogUtil;
import com.ixraLio.uikit.common.util.sys.NetworkUtil;
import com.ixraLio.uikit.utils.EntityInfoUtils;
import com.ixraLio.uikit.utils.HttpUtils;
import com.ixraLio.uikit.utils.ToastUtil;
import com.lxj.xpopup.XPopup;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.NimIntent;
import com.netease.nimlib.sdk.mixpush.MixPushService;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 应用开屏
 */
public class WelcomeActivity extends UI implements HttpUtils.HttpCallbackListener {

    private static final String TAG = "WelcomeActivity";

    // 相关配置
    private static final long COUNTDOWN_TIME = 2000L;
    private static final long COUNTDOWN_INTERVAL = 1000L;

    /**
     * Static, so its value is shared by every instance of this screen for the lifetime of the
     * process.
     */
    private static boolean firstEnter = true;  // 是否首次进入
    private CountDownTimer countDownTimer;
    private Button skipButton;
    private Button gotoButton;
    /**
     * Created with the thread that builds the activity, the main thread, so the delayed runnable
     * may touch views; onDestroy removes whatever is still pending.
     */
    private final Handler handler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_welcome);
        OLOCache.setMainTaskLaunching(true);
        // After a restore the original launch intent is replaced by an empty one, so notification
        // extras are not handled a second time by onIntent.
        if (savedInstanceState != null) {
            setIntent(new Intent());
        }
        if (firstEnter) {
            OLOApplication.enterCount = 1;
            ImageView imageView = findViewById(R.id.background_image);
            SimpleDateFormat dateFormat = new SimpleDateFormat("HH:mm:ss");
            String currentTime = dateFormat.format(new Date());

            // The time suffix gives Glide a new cache key each second, so a changed launch image
            // is fetched again instead of being taken from cache.
            String imageUrl="https://www.launch-host.example/images/appLaunch.jpg"+"?"+currentTime;
            RequestOptions options = new RequestOptions()
                    .centerCrop()
                    .placeholder(null).error(null);
            Glide.with(this).asBitmap().load(imageUrl).apply(options).into(imageView);
            // The buttons and timer only appear after one second, so countDownTimer is null until
            // this runs; the go-to button checks for that.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    skipButton = findViewById(R.id.skipButton);
                    skipButton.setVisibility(View.VISIBLE);
                     // 取消按钮文字全大写
                    skipButton.setAllCaps(false);
                    // 透明化
                    skipButton.getBackground().setAlpha(70);  //设置按钮的透明度  0~255
                    skipButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // stops the countdown, whose end would go on a second time
                            countDownTimer.cancel();
                            toNextView();
                        }
                    });
                    gotoButton = findViewById(R.id.gotoNextButton);
                    gotoButton.setVisibility(View.VISIBLE);
                    gotoButton.setAllCaps(false);
                    gotoButton.getBackground().setAlpha(70);  //设置按钮的透明度  0~255
                    gotoButton.setText(getString(R.string.goto_next)+" >");
                    gotoButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Stops the countdown so the splash does not move on while the other
                            // page is open.
                            if (countDownTimer!=null){
                                countDownTimer.cancel();
                            }
                            Intent intent = new Intent(WelcomeActivity.this, WebviewActivity.class);
                            intent.putExtra("webUrl", "http://ad.launch-host.example/"); // 添加额外数据
                            // Request code 1 is matched in onActivityResult when the user comes
                            // back.
                            startActivityForResult(intent, 1);
                        }
                    });
                    // Lasts 2000 ms with a tick each second; the first tick comes at about 1999 ms
                    // left, showing 1999/1000 + 1 = 2, and the next at about 999 ms, showing 0 + 1
                    // = 1, before onFinish moves on.
                    countDownTimer = new CountDownTimer(COUNTDOWN_TIME, COUNTDOWN_INTERVAL) {
                        @Override
                        public void onTick(long millisUntilFinished) {
                            skipButton.setText(getString(R.string.skip) + " " + String.valueOf((millisUntilFinished / 1000) + 1));
                        }

                        @Override
                        public void onFinish() {
                            toNextView();
                        }
                    };
                    countDownTimer.start();
                }
               // 添加 1 秒钟延迟
            }, 1000);
            NotificationUtils notificationUtils = new NotificationUtils(this);
            notificationUtils.notified();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Coming back from the web page cancelled, for example with the back key, skips the rest
        // of the splash; any other result starts the countdown again from the full 2000 ms.
        if (requestCode==1&&resultCode==RESULT_CANCELED){
            toNextView();
        }else {
            countDownTimer.start();
        }
    }

    private void toNextView(){
        // The flag defaults to true, so a fresh install shows the privacy popup once, until the
        // user accepts it.
        boolean isFirst = PreferenceUtil.getBoolean("isFirst", true);
        // 用户隐私政策
        if (isFirst) {
            CustomConfirmPopupView popupView = new CustomConfirmPopupView(this);
            popupView.setCustomPopupOnClickListener(new CustomConfirmPopupView.CustomPopupOnClickListener() {
                @Override
                public void onClick(boolean status) {
                    // Accepting stores false and continues; declining keeps the flag true and
                    // finishAffinity closes this task's activities, so the popup returns on the
                    // next launch.
                    if (status) {
                        PreferenceUtil.commitBoolean("isFirst", false);
                        onIntent();
                    } else {
                        PreferenceUtil.commitBoolean("isFirst", true);
                        finishAffinity();
                    }
                }
            });
            // The popup cannot be closed with the back key or an outside tap, so the user has to
            // choose one of its two buttons.
            new XPopup.Builder(this)
                    .isCenterHorizontal(true)
                    .dismissOnBackPressed(false)
                    .dismissOnTouchOutside(false)
                    .asCustom(popupView)
                    .show();
        } else {
            onIntent();
        }


    }

    @Override
    protected void onStop() {
        super.onStop();
        // Leaving the screen stops the countdown so it cannot navigate from the background.
        if (countDownTimer != null){
            countDownTimer.cancel();
        }
    }

    @Override
    public void finish() {
        super.finish();
        // Passing 0 for both animations turns off the closing transition.
        overridePendingTransition(0, 0);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops the delayed setup runnable if the screen closes within its first second, so it
        // never touches views of a destroyed activity.
        handler.removeCallbacksAndMessages(null);
        OLOCache.setMainTaskLaunching(false);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Nothing is saved, yet the restored bundle is still non-null, which is what onCreate
        // checks.
        outState.clear();
    }



    private void onIntent() {
        LogUtil.i(TAG, "onIntent...");
        // With no cached account there is nothing to restore, so MainActivity opens logged out.
        if (TextUtils.isEmpty(OLOCache.getAccount())) {
            EntityInfoUtils.loginStatus = false;
            showMainActivity();
        } else {
            Intent intent = getIntent();
            if (intent != null) {
                // A NIM notification is checked before an FCM one; either returns early, so no
                // login request is sent on those paths.
                if (intent.hasExtra(NimIntent.EXTRA_NOTIFY_CONTENT)) {
                    parseNotifyIntent(intent);
                    return;
                } else if (NIMClient.getService(MixPushService.class).isFCMIntent(intent)) {
                    String payload = NIMClient.getService(MixPushService.class).parseFCMPayload(intent);
                    parseFCMNotifyIntent(payload);
                    return;
                }
            }
            // Closes the screen without opening anything when there is no intent and this is not
            // the first entry.
            if (!firstEnter && intent == null) {
                finish();
                EntityInfoUtils.loginStatus = false;
                return;
            }
            // An empty user name in memory means no login has happened in this process yet; a
            // login is attempted only with a network connection and both saved account and
            // password.
            if (EntityInfoUtils.loginInfo.UserName == null || "".equals(EntityInfoUtils.loginInfo.UserName)) {
                if (NetworkUtil.isNetworkConnected(this) && Preferences.getUserAccount() != null && Preferences.getUserPassword() != null) {
                    try {
                        JSONObject loginJson = new JSONObject();
                        loginJson.put("userName", Preferences.getUserAccount());
                        loginJson.put("userPass", Preferences.getUserPassword());
                        // 发送登录请求
                        HttpUtils httpUtils = new HttpUtils();
                        // The request answers asynchronously through httpCallback, so this screen
                        // stays up until that callback opens MainActivity.
                        httpUtils.sendServerHttpRequest("/User/Login", loginJson.toString(), this);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    EntityInfoUtils.loginStatus = false;
                    showMainActivity();
                }
            } else {
                // User data already in memory is treated as an active login, with no new request.
                EntityInfoUtils.loginStatus = true;
                showMainActivity();
            }
        }
    }

    /**
     * 判断之前是否已经登录成功
     */
    private boolean canAutoLogin() {
        // True only when both the saved account and the saved token are non-empty; the log line
        // records only whether the token is empty, never its value.
        String account = Preferences.getUserAccount();
        String token = Preferences.getUserToken();
        Log.i(TAG, "get local sdk token, empty =" + TextUtils.isEmpty(token));

        return !TextUtils.isEmpty(account) && !TextUtils.isEmpty(token);
    }

    private void parseNotifyIntent(Intent intent) {
        ArrayList<IMMessage> messages = (ArrayList<IMMessage>) intent.getSerializableExtra(NimIntent.EXTRA_NOTIFY_CONTENT);
        // Null or more than one message opens MainActivity with no extras; otherwise the first
        // message is forwarded so that one session can be opened.
        if (messages == null || messages.size() > 1) {
            showMainActivity(null);
        } else {
            showMainActivity(new Intent().putExtra(NimIntent.EXTRA_NOTIFY_CONTENT, messages.get(0)));
        }
    }

    private void parseFCMNotifyIntent(String payload) {
        // The FCM payload must carry sessionID and sessionType as strings; the type is parsed as
        // an integer and mapped through SessionTypeEnum.
        Map<String, Object> fcmMap = JSON.parseObject(payload, Map.class);
        String sid = (String) fcmMap.get("sessionID");
        String type = (String) fcmMap.get("sessionType");
        if (sid != null && type != null) {
            // An empty message with time 0 only names the session, carrying the same extra key as
            // a NIM notification so MainActivity treats both alike.
            IMMessage message = MessageBuilder.createEmptyMessage(sid, SessionTypeEnum.typeOfValue(Integer.valueOf(type)), 0);

            showMainActivity(new Intent().putExtra(NimIntent.EXTRA_NOTIFY_CONTENT, message));
        } else {
            showMainActivity(null);
        }
    }

    private void parseNormalIntent(Intent intent) {
        showMainActivity(intent);
    }

    private void showMainActivity() {
        showMainActivity(null);
    }

    private void showMainActivity(Intent intent) {
        // A null intent means plain start with no session to open.
        MainActivity.start(WelcomeActivity.this, intent);
        // Finishing removes the splash from the back stack, so back from MainActivity does not
        // return here.
        finish();
    }

    @Override
    public void httpCallback(String requestUrl, JSONObject jsonObject) {
        try {
            // 判断请求成功/失败
            if ("200".equals(jsonObject.getString("Code"))) {
                if ("/User/Login".equals(requestUrl)) {
                    jsonObject = jsonObject.getJSONObject("ResultData");
                    int loginUserLanguageType = jsonObject.getInt("LoginUserLanguageType");
                    // 语言不匹配
                    if (loginUserLanguageType == 0) {
                        ToastUtil.showToast(this, "语言不匹配");
                        showMainActivity();
                    } else {
                        keepLoginInfo(jsonObject);
                        showMainActivity();
                    }
                }
            } else {
                // A failed login shows the server's MSG text and still moves on to MainActivity.
                ToastUtil.showToast(this, jsonObject.getString("MSG"));
                showMainActivity();
            }
        } catch (JSONException e) {
            // A missing key throws JSONException, which is only printed, and this screen stays
            // open.
            e.printStackTrace();
        }
    }

    /**
     * The logged-in user of a /User/Login answer's ResultData: fills EntityInfoUtils.loginInfo and
     * sets loginStatus. The login screen keeps its answer the same way.
     */
    public static void keepLoginInfo(JSONObject jsonObject) throws JSONException {
        // Each getString throws JSONException on a missing key; fields read before that point keep
        // their new values, and loginStatus is set only after all eight have been read.
        EntityInfoUtils.loginInfo.Id = jsonObject.getString("Id");
        EntityInfoUtils.loginInfo.UserName = jsonObject.getString("UserName");
        EntityInfoUtils.loginInfo.ContactName = jsonObject.getString("ContactName");
        EntityInfoUtils.loginInfo.IsMain = jsonObject.getString("IsMain");
        EntityInfoUtils.loginInfo.HeadPortraitUrl = jsonObject.getString("HeadPortraitUrl");
        EntityInfoUtils.loginInfo.NetEaseIM_Token = jsonObject.getString("NetEaseIM_Token");
        EntityInfoUtils.loginInfo.UserCategory = jsonObject.getString("UserCategory");
        //接口密钥
        EntityInfoUtils.loginInfo.WebApiToken = jsonObject.getString("WebApiToken");
        EntityInfoUtils.loginStatus = true;
    }
}
