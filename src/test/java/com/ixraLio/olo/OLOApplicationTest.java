/*
 * Checks what the application's onCreate leaves behind under Robolectric, which creates and starts
 * the application before each test body runs: the stored interface language, the IM login of a
 * saved account, which custom notifications get stored, and the WebView data folder suffix. A
 * later start is imitated by calling onCreate again on the same application object, so preferences
 * written inside the test are still there for that call. Notifications are pushed through
 * NimCloud.deliverCustomNotification and read back from the "pushMessageSP" preferences as
 * fastjson arrays.
 */
package com.ixraLio.olo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.ixraLio.olo.testing.Backend;
import com.ixraLio.uikit.common.util.PreferenceUtil;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.NimCloud;
import com.netease.nimlib.sdk.msg.model.CustomNotification;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class OLOApplicationTest {

    private final OLOApplication app = (OLOApplication) RuntimeEnvironment.getApplication();

    @Test
    public void firstStartStoresEnglishAndKeepsAStoredLanguage() {
        // The first start ran before the test with nothing stored and the default locale, so "en"
        // is already there; the second onCreate must keep the "zh" written in between instead of
        // overwriting it.
        assertEquals("en", PreferenceUtil.getString("user_language", ""));
        PreferenceUtil.commitString("user_language", "zh");
        app.onCreate();
        assertEquals("zh", PreferenceUtil.getString("user_language", ""));
    }

    @Test
    @Config(qualifiers = "zh-rCN")
    public void firstStartOnAChineseSystemStoresChinese() {
        // The zh-rCN qualifier gives the first start a Chinese locale, so it stores "zh" rather
        // than "en".
        assertEquals("zh", PreferenceUtil.getString("user_language", ""));
    }

    @Test
    public void savedAccountLogsTheImClientIn() {
        // No IM account is current until one is saved.
        assertNull(NIMClient.getCurrentAccount());
        Backend.saveAccount("Agent.One", null, "im-token");
        // The IM client keeps the account as saved, while OLOCache holds it lowercased:
        // "Agent.One" becomes "agent.one".
        assertEquals("Agent.One", NIMClient.getCurrentAccount());
        assertEquals("agent.one", OLOCache.getAccount());
    }

    @Test
    public void customNotificationsAreStoredUnlessTheirIdIsOneOrTwo() {
        Backend.saveAccount("agent1", null, "im-token");
        // Ids 1 and 2 must leave nothing stored and the unread flag false, which the check after
        // these two deliveries proves before any other delivery.
        deliver("{\"id\":1}");
        deliver("{\"id\":2}");
        SharedPreferences sp = app.getSharedPreferences("pushMessageSP", Context.MODE_PRIVATE);
        assertFalse(sp.getBoolean("pushMessageUnread", false));

        // Of the three deliveries that follow, exactly two end up stored; the test checks only the
        // first, the id 3 one.
        deliver("{\"id\":3,\"text\":\"meeting moved\"}");
        deliver("{\"text\":\"no id\"}");
        deliver("not json");
        JSONArray stored = JSON.parseArray(sp.getString("pushMessageArray", "[]"));
        assertEquals(2, stored.size());
        JSONObject first = stored.getJSONObject(0);
        // Sender comes from the from-account and receiver from the session id set in deliver, the
        // time is copied, and the content stays the raw JSON string.
        assertEquals("agent2", first.getString("sender"));
        assertEquals("agent1", first.getString("receiver"));
        assertEquals(1000L, first.getLongValue("timestamp"));
        assertEquals("{\"id\":3,\"text\":\"meeting moved\"}", first.getString("content"));
        assertTrue(sp.getBoolean("pushMessageUnread", false));
    }

    @Test
    public void webDataKeepsItsFolderFromOneStartToTheNext() {
        String folder = webDataSuffix();
        // the next start of the app runs in a process with another id
        ShadowProcess.setPid(android.os.Process.myPid() + 1);
        app.onCreate();
        // The folder must match although the process id changed, so the suffix cannot follow the
        // process id.
        assertEquals(folder, webDataSuffix());
    }

    /** The suffix of the WebView data folder the application set (WebViewFactory keeps it). */
    private static String webDataSuffix() {
        // Reflection is used because WebViewFactory is not part of the public SDK.
        return ReflectionHelpers.callStaticMethod(ReflectionHelpers.loadClass(
                OLOApplicationTest.class.getClassLoader(), "android.webkit.WebViewFactory"), "getDataDirectorySuffix");
    }

    private void deliver(String content) {
        // Every delivery comes from "agent2" to session "agent1" at time 1000, matching the saved
        // account "agent1", so only the content differs between deliveries.
        CustomNotification notification = new CustomNotification();
        notification.setSessionId("agent1");
        notification.setFromAccount("agent2");
        notification.setTime(1000L);
        notification.setContent(content);
        NimCloud.deliverCustomNotification(notification);
    }
}
