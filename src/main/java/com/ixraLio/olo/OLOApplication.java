/*
 * Sets up process-wide state when the app starts and tracks activities afterwards. On its first
 * start it stores a language choice. It then initializes the NIM client with any saved login. In
 * the main process only, it also sets up push, pinyin, UIKit, notification settings and a
 * custom-notification observer, which appends most notifications to a JSON array in the
 * "pushMessageSP" preferences and flags them unread. It records the class name of the last resumed
 * activity. A static stack holds activities that callers pass to addActivity, and finishActivity
 * and finishAllActivity end them.
 */
package com.ixraLio.olo;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebView;

import androidx.multidex.MultiDex;

import com.alibaba.fastjson.JSONException;
import com.ixraLio.olo.common.util.crash.AppCrashHandler;
import com.ixraLio.olo.config.preference.Preferences;
import com.ixraLio.olo.config.preference.UserPreferences;
import com.ixraLio.olo.contact.ContactHelper;
import com.ixraLio.olo.event.DemoOnlineStateContentProvider;
import com.ixraLio.olo.mixpush.DemoMixPushMessageHandler;
import com.ixraLio.olo.mixpush.DemoPushContentProvider;
import com.ixraLio.olo.session.NimDemoLocationProvider;
import com.ixraLio.olo.session.SessionHelper;
import com.ixraLio.uikit.api.NimUIKit;
import com.ixraLio.uikit.api.UIKitOptions;
import com.ixraLio.uikit.business.contact.core.query.PinYin;
import com.ixraLio.uikit.common.util.PreferenceUtil;
import com.ixraLio.uikit.common.util.log.LogUtil;
import com.ixraLio.uikit.utils.EntityInfoUtils;
import com.heytap.msp.push.HeytapPushManager;
import com.hihonor.push.sdk.HonorPushClient;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.mixpush.NIMPushClient;
import com.netease.nimlib.sdk.msg.model.CustomNotification;
import com.netease.nimlib.sdk.util.NIMUtil;
import com.squareup.leakcanary.LeakCanary;

import java.util.HashMap;
import java.util.Map;
import java.util.Stack;

public class OLOApplication extends Application {


  /**
   * Fully qualified class name of the most recently resumed activity, set in onActivityResumed;
   * null until the first resume.
   */
  public String topActivity;
  public static int enterCount = 0;

  @Override
  protected void attachBaseContext(Context base) {
    super.attachBaseContext(base);
    // Installed here, before onCreate, so classes in secondary dex files can load during the rest
    // of startup.
    MultiDex.install(this);
  }

  /**
   * Only registered in the main process, through registerCustomMessageObservers(true) in onCreate.
   */
  Observer<CustomNotification> customNotificationObserver = new Observer<CustomNotification>() {
    @Override
    public void onEvent(CustomNotification message) {
      // When the notification has no config, only an empty string follows "unread=".
      LogUtil.i("olo", "receive custom notification: " + message.getContent() + " from :"
          + message.getSessionId() + "/" + message.getSessionType() + "unread="
          + (message.getConfig() == null ? "" : (message.getConfig().enableUnreadCount + " push=" + message.getConfig().enablePush + " nick="
          + message.getConfig().enablePushNick)));
      try {
        com.alibaba.fastjson.JSONObject json = com.alibaba.fastjson.JSONObject.parseObject(message.getContent());
        // getIntValue yields 0 for a missing "id", so the two checks skip only content whose id is
        // 2 or 1. Example: {"id":3}, {} and a null parse result are stored, while {"id":1} is
        // dropped.
        if (json == null || json.getIntValue("id") != 2) {
          if (json == null || json.getIntValue("id") != 1) {
            SharedPreferences shp = getSharedPreferences("pushMessageSP", MODE_PRIVATE);
            Map<String, Object> entry = new HashMap<String, Object>();
            entry.put("sender", message.getFromAccount());
            entry.put("receiver", NimUIKit.getAccount());
            entry.put("timestamp", message.getTime());
            entry.put("content", message.getContent());
            // The default "[]" makes the first stored notification a one-element array; a stored
            // string that fails to parse throws JSONException, and nothing is saved.
            com.alibaba.fastjson.JSONArray array = com.alibaba.fastjson.JSON.parseArray(shp.getString("pushMessageArray", "[]"));
            array.add(entry);
            // The array is written first and the unread flag second, each through its own editor.
            shp.edit().putString("pushMessageArray", array.toString()).apply();
            shp.edit().putBoolean("pushMessageUnread", true).apply();
            shp.edit().commit();
          }
        }

      } catch (JSONException e) {
        // Bad content or a bad stored array is only logged, and that notification is lost.
        LogUtil.e("olo", e.getMessage());
      }
    }
  };

  @Override
  public void onCreate() {
    super.onCreate();

        // Must run before the getString and commitString calls below.
        PreferenceUtil.init(this);
        // Runs only while no language is stored, so a user's later choice is kept. A system
        // language of "zh" in any letter case stores "zh"; any other, such as "fr", stores "en".
        if (TextUtils.isEmpty(PreferenceUtil.getString("user_language", ""))) {
            if (Resources.getSystem().getConfiguration().locale.getLanguage().equalsIgnoreCase("zh")) {
                PreferenceUtil.commitString("user_language", "zh");
            } else {
                PreferenceUtil.commitString("user_language", "en");
            }
        }
    LeakCanary.isInAnalyzerProcess(this);
        OLOCache.setContext(this);
    mContext = this;

    // Runs in every process; getLoginInfo passes null when no account and token are saved.
    NIMClient.init(this, getLoginInfo(), NimSDKOptionConfig.getSDKOptions(this));
    // crash handler
    AppCrashHandler.getInstance(this);

    /**
     * ******************** 以下初始化操作只能在主进程中进行 **********************
     */
    if (NIMUtil.isMainProcess(this)) {
      // 监听系统中各个Activity的生命周期
      com.huawei.hms.support.common.ActivityMgr.INST.init(this);
      // 注册自定义推送消息处理
      NIMPushClient.registerMixPushMessageHandler(new DemoMixPushMessageHandler());
      // init pinyin
      PinYin.init(this);
      PinYin.validate();
      // 初始化UIKit模块
      initUIKit();
      // 初始化消息提醒
      NIMClient.toggleNotification(UserPreferences.getNotificationToggle());

      // 初始化消息提醒配置
      NIMInitManager.getInstance().init(true);


      HeytapPushManager.init(this, true);
        com.huawei.hms.support.common.ActivityMgr.INST.init(this);

      // Valid only because mContext was assigned earlier in this method.
      HonorPushClient.getInstance().init(OLOApplication.getInstance().getApplicationContext(), true);

      // Registered only in the main process, so other processes never write to "pushMessageSP".
      registerCustomMessageObservers(true);
    }
      //安卓版本判断
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
      // On API 28 and later, each process needs its own WebView data directory. The process name
      // makes the suffix differ between processes and stay the same from one start to the next.
      WebView.setDataDirectorySuffix(getProcessName());
    }


    // Runs in every process, outside the main-process block.
    EntityInfoUtils.init();


    //增加创建的 Activity 的 生命周期回调接口
    registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {

      @Override
      public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
      }

      @Override
      public void onActivityStarted(Activity activity) {

      }

      @Override
      public void onActivityResumed(Activity activity) {
        // Example: resuming a MainActivity stores its full name with the package, which
        // isTopActivity then matches by substring.
        topActivity = activity.getClass().getName();
      }

      @Override
      public void onActivityPaused(Activity activity) {

      }

      @Override
      public void onActivityStopped(Activity activity) {

      }

      @Override
      public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

      }

      @Override
      public void onActivityDestroyed(Activity activity) {

      }
    });
  }

  private void initMixSdk() {
  }

  /**
   * True adds the observer and false removes it.
   */
  private void registerCustomMessageObservers(boolean register) {
    NIMClient.getService(com.netease.nimlib.sdk.msg.MsgServiceObserve.class)
        .observeCustomNotification(customNotificationObserver, register);
  }

  public String getTopActivity() {
    return topActivity;
  }

  /**
   * Uses a substring test, so "MainActivity" matches any resumed class whose name contains that
   * text. Returns false before any activity has resumed.
   */
  public boolean isTopActivity(String name) {
    if (TextUtils.isEmpty(topActivity)) {
      return false;
    } else {
      return topActivity.contains(name);
    }
  }

  // 无已保存的账号和令牌时返回null
  private LoginInfo getLoginInfo() {
    String account = Preferences.getUserAccount();
    String token = Preferences.getUserToken();

    if (!TextUtils.isEmpty(account) && !TextUtils.isEmpty(token)) {
      // Only the cached copy is lowercased. Example: a saved "Alice" is cached as "alice", while
      // LoginInfo keeps "Alice".
      OLOCache.setAccount(account.toLowerCase());
      return new LoginInfo(account, token);
    } else {
      return null;
    }
  }

  /**
   * 初始化云信UI组件
   */
  private void initUIKit() {
    // 初始化UIKit
    NimUIKit.init(this, buildUIKitOptions());
    // 设置地理位置提供者
    NimUIKit.setLocationProvider(new NimDemoLocationProvider());
    // 会话窗口的定制初始化。
    SessionHelper.init();
    // 通讯录列表定制初始化
    ContactHelper.init();
    // 设置自定义推送文案提供者
    NimUIKit.setCustomPushContentProvider(new DemoPushContentProvider());
    // 设置在线状态内容提供者
    NimUIKit.setOnlineStateContentProvider(new DemoOnlineStateContentProvider());
  }

  private UIKitOptions buildUIKitOptions() {
    UIKitOptions options = new UIKitOptions();
    // UIKit's cache sits in an "app" subfolder of the SDK cache directory.
    options.appCacheDir = NimSDKOptionConfig.getAppCacheDir(this) + "/app";
    return options;
  }

  /**
   * Static and shared by all callers. It holds only activities passed to addActivity and is
   * emptied only by finishActivity or finishAllActivity.
   */
  private static Stack<Activity> sActivityStack = new Stack<>();
  public static OLOApplication mContext;

  public static OLOApplication getInstance() {
    return mContext;
  }

  /**
   * 添加Activity到堆栈
   */
  public void addActivity(Activity activity) {
    sActivityStack.add(activity);
  }


  /**
   * 结束指定的Activity
   */
  public void finishActivity(Activity activity) {
    // Removing an activity that is not on the stack has no effect, and the activity is still
    // finished.
    sActivityStack.remove(activity);
    activity.finish();
  }

  /**
   * 结束所有Activity
   */
  public void finishAllActivity() {
    // The size is read once before the loop; the finished activities then leave the stack.
    for (int i = 0, size = sActivityStack.size(); i < size; i++) {
      // The stack can hold null if addActivity was given null, so such entries are skipped.
      if (null != sActivityStack.get(i)) {
        sActivityStack.get(i).finish();
      }
    }
    // Empties the stack once every activity on it has been told to finish.
    sActivityStack.clear();
  }

}
