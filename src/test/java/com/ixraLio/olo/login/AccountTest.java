/*
 * Walks login, registration and password reset through the real screens against the Backend rule,
 * checking toasts, started screens, rows in the backend's tables and its request log. Each action
 * is a click followed by Backend.settle so the request's answer is handled before anything is
 * asserted. The static login helper skips the screens and posts to /User/Login directly, to check
 * which password the server accepts after a reset. Pickers are answered through Screens.answer,
 * which opens the started picker and taps a row; one test instead hands the register screen a
 * picker result directly, to imitate a list that changed in between.
 */
package com.ixraLio.olo.login;

import static com.ixraLio.olo.testing.Screens.answer;
import static com.ixraLio.olo.testing.Screens.fragment;
import static com.ixraLio.olo.testing.Screens.next;
import static com.ixraLio.olo.testing.Screens.open;
import static com.ixraLio.olo.testing.Screens.started;
import static com.ixraLio.olo.testing.Screens.text;
import static com.ixraLio.olo.testing.Screens.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.ListView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.ixraLio.olo.R;
import com.ixraLio.olo.config.preference.Preferences;
import com.ixraLio.olo.main.activity.MainActivity;
import com.ixraLio.olo.main.activity.PrivacyProtocolActivity;
import com.ixraLio.olo.main.activity.SelectCommonActivity;
import com.ixraLio.olo.main.activity.SelectCountryActivity;
import com.ixraLio.olo.main.newfragment.AgentListFragment;
import com.ixraLio.olo.main.newfragment.MeFragment;
import com.ixraLio.olo.testing.Backend;
import com.ixraLio.olo.testing.Lists;
import com.ixraLio.uikit.api.NimUIKit;
import com.ixraLio.uikit.utils.EntityInfoUtils;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AccountTest {

    @Rule
    public Backend backend = new Backend();

    /** Logs in through /User/Login as the app's login does; the answer's Code. */
    private static String login(String user, String password) throws Exception {
        JSONObject request = new JSONObject();
        request.put("userName", user);
        request.put("userPass", password);
        // Only the answer's Code comes back; the tests read "200" as an accepted login and "400"
        // as a refused one.
        return Backend.send("/User/Login", request).getString("Code");
    }

    @Test
    public void loggedOutMyInfoOpensTheLoginWhichSaysWhatIsWrongThenLogsIn() {
        MainActivity main = open(MainActivity.class, null);
        // Tapping the info area while logged out starts the login screen.
        fragment(main, MeFragment.class).getView().findViewById(R.id.tv_info).performClick();
        LoginActivity login = next(main, LoginActivity.class);
        type(login, R.id.et_account, "tom.baker");
        login.findViewById(R.id.btn_login).performClick();
        Backend.settle();
        // With the password still empty the screen only toasts; the log check below proves no
        // login request was sent.
        assertEquals(login.getString(R.string.account_login_empty), ShadowToast.getTextOfLatestToast());
        assertFalse(backend.server().log().stream().anyMatch(line -> line.contains("/User/Login")));
        type(login, R.id.et_pwd, "olo54321");
        login.findViewById(R.id.btn_login).performClick();
        Backend.settle();
        // A wrong password does reach the server, and the failed answer leaves loginStatus false.
        assertEquals("Wrong account or password", ShadowToast.getTextOfLatestToast());
        assertFalse(EntityInfoUtils.loginStatus);

        type(login, R.id.et_pwd, "olo12345");
        login.findViewById(R.id.btn_login).performClick();
        Backend.settle();
        // A successful login finishes the login screen and starts MainActivity again, whose
        // fragments then show the user's name and the ten agents of the seed data.
        assertTrue(login.isFinishing());
        main = next(login, MainActivity.class);
        assertEquals("Tom Baker", text(fragment(main, MeFragment.class).getView(), R.id.tv_name));
        RecyclerView agents = fragment(main, AgentListFragment.class).getView().findViewById(R.id.tv_item_filter);
        assertEquals(10, agents.getAdapter().getItemCount());
        // saved for the next start, and the IM client is logged in as Tom
        assertEquals("tom.baker", Preferences.getUserAccount());
        // The stored token must be the seed user's NetEaseIM_Token column as the backend holds it.
        assertEquals(backend.user("tom.baker").getString("NetEaseIM_Token"), Preferences.getUserToken());
        assertEquals("tom.baker", NimUIKit.getAccount());
    }

    @Test
    public void registerFromTheLoginThroughThePopupAndThePickersThenTheNewAccountLogsIn() throws Exception {
        LoginActivity login = open(LoginActivity.class, null);
        login.findViewById(R.id.tv_register).performClick();
        RegisterActivity register = next(login, RegisterActivity.class);
        // Opening the register screen shows a consent dialog; its positive button both closes it
        // and checks the privacy box.
        Dialog consent = ShadowDialog.getLatestDialog();
        consent.findViewById(android.R.id.button1).performClick();
        assertFalse(consent.isShowing());
        assertTrue(((CheckBox) register.findViewById(R.id.cb_privacy)).isChecked());
        // The user-protocol link starts PrivacyProtocolActivity with type "Service", which then
        // shows the service title and loads the policy page into its WebView.
        register.findViewById(R.id.tv_user_protocol).performClick();
        Intent terms = started(register, PrivacyProtocolActivity.class);
        assertEquals("Service", terms.getStringExtra("type"));
        PrivacyProtocolActivity page = open(PrivacyProtocolActivity.class, terms);
        assertEquals(page.getString(R.string.Service_New_protocol), text(page, R.id.tv2));
        WebView web = page.findViewById(R.id.wv_privacy_content);
        assertTrue(shadowOf(web).getLastLoadedUrl().startsWith("https://www.policy-site.example/"));

        // Typed with capitals, yet the backend row is later found under "paul.martin".
        type(register, R.id.et_account, "Paul.Martin");
        type(register, R.id.et_pwd, "Secret#1");
        type(register, R.id.et_pwd_again, "Secret#1");
        type(register, R.id.et_name, "Paul Martin");
        type(register, R.id.et_email, "paul@martin-cargo.test");
        type(register, R.id.et_company, "Martin Cargo");
        register.findViewById(R.id.tv_county).performClick();
        // Picking France fills the country name and both phone-code fields with "33".
        answer(register, SelectCountryActivity.class,
                countries -> Lists.tapRow((ListView) countries.findViewById(R.id.contact_list_view), "France"));
        assertEquals("France", text(register, R.id.tv_county));
        assertEquals("33", text(register, R.id.et_county_id));
        assertEquals("33", text(register, R.id.et_county_id2));
        register.findViewById(R.id.et_job_position).performClick();
        answer(register, SelectCommonActivity.class,
                jobs -> Lists.tapRow((RecyclerView) jobs.findViewById(R.id.tv_item_filter), "Sales Manager"));
        assertEquals("Sales Manager", text(register, R.id.et_job_position));
        type(register, R.id.tv_city, "Lyon");
        type(register, R.id.et_number, "612345678");

        // On success the screen toasts register_success and finishes; the stored row carries
        // JobTitle "536" for the picked job, CountryCode "FR" and phone code "33" from the picked
        // country.
        register.findViewById(R.id.bt_save).performClick();
        Backend.settle();
        assertEquals(register.getString(R.string.register_success), ShadowToast.getTextOfLatestToast());
        assertTrue(register.isFinishing());
        JSONObject user = backend.user("paul.martin");
        assertEquals("536", user.getString("JobTitle"));
        assertEquals("FR", user.getString("CountryCode"));
        assertEquals("33", user.getString("MobilePhone_CountryCode"));
        // The login screen is still below the finished register screen, so the new account logs in
        // there straight away.
        type(login, R.id.et_account, "paul.martin");
        type(login, R.id.et_pwd, "Secret#1");
        login.findViewById(R.id.btn_login).performClick();
        Backend.settle();
        started(login, MainActivity.class);
        assertEquals("Paul Martin", EntityInfoUtils.loginInfo.ContactName);
    }

    @Test
    public void aPickedCountryMissingFromTheLoadedListStillRegisters() {
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        // Accepting the consent checks the privacy box, so the privacy check passes on save.
        ShadowDialog.getLatestDialog().findViewById(android.R.id.button1).performClick();
        type(register, R.id.et_account, "sofia.rossi");
        type(register, R.id.et_pwd, "Secret#1");
        type(register, R.id.et_pwd_again, "Secret#1");
        type(register, R.id.et_name, "Sofia Rossi");
        type(register, R.id.et_email, "sofia@rossi-cargo.test");
        type(register, R.id.et_company, "Rossi Cargo");
        type(register, R.id.tv_city, "Genoa");
        // The phone code is typed by hand here since no country is picked before the job.
        type(register, R.id.et_county_id, "39");
        type(register, R.id.et_number, "3401234567");
        register.findViewById(R.id.et_job_position).performClick();
        answer(register, SelectCommonActivity.class,
                jobs -> Lists.tapRow((RecyclerView) jobs.findViewById(R.id.tv_item_filter), "Sales"));
        // the picker answers a name the list loaded earlier no longer holds (the app started anew meanwhile)
        register.findViewById(R.id.tv_county).performClick();
        // The test answers the pending picker request itself with request code 2001 and only a
        // countryName extra, so the register screen has to find the code for "Italy" on its own;
        // settle waits for that, and the field shows "39".
        Intent picker = shadowOf(register).getNextStartedActivityForResult().intent;
        shadowOf(register).receiveResult(picker, 2001, new Intent().putExtra("countryName", "Italy"));
        Backend.settle();
        assertEquals("39", text(register, R.id.et_county_id));

        register.findViewById(R.id.bt_save).performClick();
        Backend.settle();
        assertEquals(register.getString(R.string.register_success), ShadowToast.getTextOfLatestToast());
        // The stored country code "IT" comes from the picked name alone.
        assertEquals("IT", backend.user("sofia.rossi").getString("CountryCode"));
    }

    @Test
    public void forgotPasswordSetsANewOneWithTheMailedCode() throws Exception {
        ForgetActivity forget = Robolectric.buildActivity(ForgetActivity.class).setup().get();
        type(forget, R.id.et_email, "li.na@blueharbor.test");
        // Asking for a code disables the button and stores a ResetCodes row for the mail; a server
        // log line ending with that code shows it was sent.
        forget.findViewById(R.id.bt_verification).performClick();
        Backend.settle();
        assertEquals("Complete", ShadowToast.getTextOfLatestToast());
        assertFalse(forget.findViewById(R.id.bt_verification).isEnabled());
        String code = backend.table("ResetCodes").find("UserEmail", "li.na@blueharbor.test").getString("Code");
        assertTrue(backend.server().log().stream().anyMatch(line -> line.endsWith(code)));

        type(forget, R.id.et_verification, code);
        type(forget, R.id.et_new_pwd, "NewPass9");
        type(forget, R.id.et_new_pwd_again, "NewPass9");
        forget.findViewById(R.id.btn_ok).performClick();
        Backend.settle();
        assertEquals("New Password Complete", ShadowToast.getTextOfLatestToast());
        assertTrue(forget.isFinishing());
        // After the reset the old password is refused with "400" and the new one accepted with
        // "200".
        assertEquals("400", login("li.na", "olo12345"));
        assertEquals("200", login("li.na", "NewPass9"));
    }

    @Test
    public void registerChecksItsFieldsInOrderAndSendsNothingUntilTheyPass() {
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        // Declining the consent with the negative button leaves the privacy box unchecked, so the
        // first save fails on privacy.
        ShadowDialog.getLatestDialog().findViewById(android.R.id.button2).performClick();
        CheckBox privacy = register.findViewById(R.id.cb_privacy);
        assertFalse(privacy.isChecked());
        int users = backend.server().users().rows().size();

        // Each row names a view id to type into ("privacy" ticks the box, null types nothing), the
        // text to type, and the string resource of the toast expected after save. The order shows
        // the checks run privacy, account, password, confirmation: "ab" is still refused where
        // "abc" passes, and a differing confirmation gets its own tip.
        String[][] steps = {
                {null, null, "privacy_checked_tip"},
                {"privacy", null, "please_input_name_msg"},
                {"et_account", "ab", "please_input_name_msg"},
                {"et_account", "abc", "login_hint_password"},
                {"et_pwd", "Secret#1", "pwd_please_again"},
                {"et_pwd_again", "Secret#2", "please_confirm_password_msg"}};
        for (String[] step : steps) {
            if ("privacy".equals(step[0])) {
                privacy.performClick();
            } else if (step[0] != null) {
                // Ids and strings are looked up by name at run time because the table holds names,
                // not R constants.
                type(register, register.getResources().getIdentifier(step[0], "id", register.getPackageName()), step[1]);
            }
            register.findViewById(R.id.bt_save).performClick();
            Backend.settle();
            int tip = register.getResources().getIdentifier(step[2], "string", register.getPackageName());
            assertEquals(register.getString(tip), ShadowToast.getTextOfLatestToast());
        }
        // After every step the screen stays open, no user row was added and no /User/Register
        // request was logged.
        assertFalse(register.isFinishing());
        assertEquals(users, backend.server().users().rows().size());
        assertFalse(backend.server().log().stream().anyMatch(line -> line.contains("/User/Register")));
    }

    @Test
    public void aWrongResetCodeIsRefusedAndThePasswordStays() throws Exception {
        ForgetActivity forget = Robolectric.buildActivity(ForgetActivity.class).setup().get();
        type(forget, R.id.et_email, "chen.wei@blueharbor.test");
        forget.findViewById(R.id.bt_verification).performClick();
        Backend.settle();
        // This typed code is meant not to match the one stored for this mail, so the reset is
        // refused, the screen stays and the old password still logs in.
        type(forget, R.id.et_verification, "12345");
        type(forget, R.id.et_new_pwd, "NewPass9");
        type(forget, R.id.et_new_pwd_again, "NewPass9");
        forget.findViewById(R.id.btn_ok).performClick();
        Backend.settle();
        assertEquals("Wrong verification code", ShadowToast.getTextOfLatestToast());
        assertFalse(forget.isFinishing());
        assertEquals("200", login("chen.wei", "olo12345"));
    }
}
