package com.ixraLio.olo.testing;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.pm.ProviderInfo;
import android.os.Looper;

import butterknife.internal.DebouncingOnClickListener;

import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.UtilsFileProvider;
import com.ixraLio.olo.main.activity.WelcomeActivity;
import com.ixraLio.uikit.common.util.PreferenceUtil;
import com.ixraLio.uikit.utils.HttpUtils;
import com.netease.nimlib.sdk.NimCloud;
import com.netease.nimlib.sdk.msg.model.CustomNotification;

import org.junit.rules.ExternalResource;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;

import backend.BackendServer;
import backend.Table;

/**
 * Runs the backend stand-in for each test: starts it on a free port and points the app at it
 * (preference "server_url"), stops it afterwards. Use as {@code @Rule public Backend backend = new Backend();}.
 */
public class Backend extends ExternalResource {

    private BackendServer server;

    @Override
    protected void before() throws Throwable {
        // ButterKnife takes no tap until a message it posts has run on the main looper; an earlier
        // test whose looper was reset before that leaves taps off, so they are switched on again
        Field taps = DebouncingOnClickListener.class.getDeclaredField("enabled");
        taps.setAccessible(true);
        taps.setBoolean(null, true);
        // Android creates the manifest's providers at start; utilcode's keeps the list of open
        // screens (ActivityUtils), which must be this test's
        ProviderInfo utilcode = new ProviderInfo();
        utilcode.authority = "com.ixraLio.olo.utilcode.fileprovider";
        utilcode.grantUriPermissions = true;
        Robolectric.buildContentProvider(UtilsFileProvider.class).create(utilcode);
        server = BackendServer.start(0);
        PreferenceUtil.commitString("server_url", server.url());
    }

    @Override
    protected void after() {
        server.stop();
    }

    /** The running stand-in: its tables, log and paths. */
    public BackendServer server() {
        return server;
    }

    public Table table(String name) {
        return server.table(name);
    }

    /** The row in Users with that UserName (ignoring case), or null. */
    public JSONObject user(String userName) {
        return server.users().find("UserName", userName);
    }

    /**
     * Logs the seed user in through /User/Login, as WelcomeActivity does: fills
     * EntityInfoUtils.loginInfo (with the WebApiToken that ByToken calls carry) and sets loginStatus.
     * The IM client is logged in too, as a start with a saved account does it: the account, password
     * and IM token are saved (Preferences' "olo" file) and the application starts again, so that
     * NIMClient.init gets them (OLOApplication.getLoginInfo).
     */
    public void login(String userName) {
        JSONObject request = new JSONObject();
        request.put("userName", userName);
        request.put("userPass", user(userName).getString("PassWord"));
        org.json.JSONObject answer = send("/User/Login", request);
        try {
            org.json.JSONObject data = answer.getJSONObject("ResultData");
            // The application starts again; it fills EntityInfoUtils afresh, so that comes after
            saveAccount(userName, request.getString("userPass"), data.getString("NetEaseIM_Token"));
            WelcomeActivity.keepLoginInfo(data);
        } catch (org.json.JSONException e) {
            throw new AssertionError("login of " + userName + " failed: " + answer, e);
        }
    }

    /**
     * Saves the account as a login leaves it (Preferences' "olo" file) and starts the application
     * again, as the next start of the app, which logs the IM client in with it.
     */
    public static void saveAccount(String account, String password, String imToken) {
        Application app = RuntimeEnvironment.getApplication();
        app.getSharedPreferences("olo", Context.MODE_PRIVATE).edit()
                .putString("account", account)
                .putString("password", password)
                .putString("token", imToken)
                .commit();
        app.onCreate();
    }

    /** Sends the request as the app does (HttpUtils, without the token); the answer. */
    public static org.json.JSONObject send(String path, JSONObject request) {
        final org.json.JSONObject[] answer = new org.json.JSONObject[1];
        new HttpUtils().sendServerHttpRequest(path, request.toJSONString(), (sent, json) -> answer[0] = json);
        settle();
        return answer[0];
    }

    /** A custom notification to the account, as the meeting's service pushes it over IM. */
    public static void push(String account, String content) {
        CustomNotification notification = new CustomNotification();
        notification.setSessionId(account);
        notification.setFromAccount("olo.service");
        notification.setContent(content);
        NimCloud.deliverCustomNotification(notification);
    }

    /**
     * Runs the main looper until no HttpUtils request is running and nothing is due on it (about
     * 10 s at most; delayed messages stay queued).
     */
    public static void settle() {
        ShadowLooper main = shadowOf(Looper.getMainLooper());
        for (int i = 0; i < 2000; i++) {
            boolean running = requestsRunning();
            main.idle();
            if (!running && !requestsRunning() && main.isIdle()) {
                return;
            }
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        throw new AssertionError("HttpUtils requests did not finish");
    }

    private static boolean requestsRunning() {
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            if (thread.getName().startsWith("HttpUtils") && thread.isAlive()) {
                return true;
            }
        }
        return false;
    }
}
