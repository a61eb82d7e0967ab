package com.ixraLio.uikit.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;

import android.os.Looper;

import com.ixraLio.olo.testing.Backend;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import backend.Answer;

@RunWith(RobolectricTestRunner.class)
public class HttpUtilsTest {

    @Rule
    public Backend backend = new Backend();

    private JSONObject send(boolean byToken, String path, String json) {
        final JSONObject[] answer = new JSONObject[1];
        HttpUtils.HttpCallbackListener listener = (sentPath, result) -> {
            assertSame(Looper.getMainLooper(), Looper.myLooper());
            assertEquals(path, sentPath);
            answer[0] = result;
        };
        if (byToken) {
            new HttpUtils().sendServerHttpRequestByToken(path, json, listener);
        } else {
            new HttpUtils().sendServerHttpRequest(path, json, listener);
        }
        Backend.settle();
        return answer[0];
    }

    @Test
    public void loginChecksThePasswordAndARegisteredAccountCanLogIn() throws Exception {
        JSONObject wrong = send(false, "/User/Login", "{\"userName\":\"li.na\",\"userPass\":\"nope\"}");
        assertEquals("400", wrong.getString("Code"));
        assertEquals("Wrong account or password", wrong.getString("MSG"));

        JSONObject login = send(false, "/User/Login", "{\"userName\":\"li.na\",\"userPass\":\"olo12345\"}");
        assertEquals("200", login.getString("Code"));
        JSONObject data = login.getJSONObject("ResultData");
        assertEquals("2", data.getString("Id"));
        assertEquals("Li Na", data.getString("ContactName"));
        assertEquals(2, data.getInt("LoginUserLanguageType"));
        assertFalse(data.getString("WebApiToken").isEmpty());

        String register = "{\"UserName\":\"new.agent\",\"PassWord\":\"secret1\",\"Email\":\"new@agent.example\","
                + "\"JobTitle\":\"536\",\"ContactName\":\"New Agent\",\"CompanyName\":\"New Co\",\"Country\":\"France\","
                + "\"CountryCode\":\"FR\",\"City\":\"Paris\",\"MobilePhone_CountryCode\":\"33\",\"MobilePhone\":\"6123\","
                + "\"TelePhone_CountryCode\":\"\",\"Telephone_AreaCode\":\"\",\"TelePhone\":\"\",\"RegisterSource\":\"2\"}";
        assertEquals("200", send(false, "/User/Register", register).getString("Code"));
        assertEquals("400", send(false, "/User/Register", register).getString("Code"));
        assertEquals("FR", backend.user("new.agent").getString("CountryCode"));
        JSONObject newLogin = send(false, "/User/Login", "{\"userName\":\"new.agent\",\"userPass\":\"secret1\"}");
        assertEquals("New Agent", newLogin.getJSONObject("ResultData").getString("ContactName"));
    }

    @Test
    public void byTokenCallsWithoutAValidTokenAreRefused() throws Exception {
        backend.server().byToken("/Check/Caller", call -> Answer.ok(call.user.getString("UserName")));
        JSONObject refused = send(true, "/Check/Caller", "{}");
        assertNotEquals("200", refused.getString("Code"));
        assertEquals("Please log in again", refused.getString("MSG"));

        EntityInfoUtils.loginInfo.WebApiToken = "forged";
        assertEquals("Please log in again", send(true, "/Check/Caller", "{}").getString("MSG"));

        backend.login("anna.schmidt");
        assertEquals("anna.schmidt", send(true, "/Check/Caller", "{}").getString("ResultData"));
    }

    @Test
    public void anUnreachableServerAnswersACodeAndAMessage() throws Exception {
        backend.server().stop();
        JSONObject answer = send(false, "/User/Login", "{}");
        assertNotEquals("200", answer.getString("Code"));
        assertNotNull(answer.getString("MSG"));
    }
}
