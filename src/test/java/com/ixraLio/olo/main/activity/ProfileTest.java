/*
 * Robolectric tests for the profile, company and replenish screens, run against the Backend rule.
 * Each test first logs in a named user, or logs in no one when checking the token case. It then
 * drives the screens through the Screens helpers and checks the toasts and fields it sees, plus
 * what the backend stored in user() and table() records or logged as requests. The helpers here
 * chain those steps: tap clicks and settles, choose answers the SelectCommonActivity a field
 * opens, companyScreen rebuilds the CompanyActivity intent, fillCompany fills
 * CreateCompanyActivity, and replenishThroughTheAlert reaches a replenish screen through the
 * GlobalUtils dialog.
 */
package com.ixraLio.olo.main.activity;

import static com.ixraLio.olo.testing.Screens.answer;
import static com.ixraLio.olo.testing.Screens.await;
import static com.ixraLio.olo.testing.Screens.next;
import static com.ixraLio.olo.testing.Screens.open;
import static com.ixraLio.olo.testing.Screens.picture;
import static com.ixraLio.olo.testing.Screens.text;
import static com.ixraLio.olo.testing.Screens.type;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.ixraLio.olo.R;
import com.ixraLio.olo.testing.Backend;
import com.ixraLio.olo.testing.Lists;
import com.ixraLio.olo.utils.GlobalUtils;
import com.ixraLio.uikit.common.media.imagepicker.ImagePickerActivity;
import com.ixraLio.uikit.common.util.PreferenceUtil;
import com.ixraLio.uikit.utils.entity.OLOUserInfo;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class ProfileTest {

    /**
     * JUnit needs a public field to apply the rule; every test reads state and the request log
     * through this instance.
     */
    @Rule
    public Backend backend = new Backend();

    /**
     * 71 characters, inside the 50 to 900 range the introduction test checks, so creating a
     * company with it is not refused for length.
     */
    private static final String INTRO = "We move containers between Osaka, Kobe and the ports of Southeast Asia.";

    private static void tap(Activity screen, int id) {
        // Backend.settle follows each click so the checks after a tap see what the click started.
        screen.findViewById(id).performClick();
        Backend.settle();
    }

    /** Taps the picker field and the rows in SelectCommonActivity, confirming a multi-choice list. */
    private static void choose(Activity caller, int field, String... rows) {
        // The click starts the picker; answer passes that picker to the lambda, which taps the
        // rows and confirms through SelectCommonActivityTest.choose.
        caller.findViewById(field).performClick();
        answer(caller, SelectCommonActivity.class, picker -> SelectCommonActivityTest.choose(picker, rows));
    }

    /** CompanyActivity as MeFragment opens it for kenji.sato (UserCategory "1", no company). */
    private static CompanyActivity companyScreen() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CompanyActivity.class);
        intent.putExtra("userCountry", "Japan");
        intent.putExtra("userCity", "Osaka");
        intent.putExtra("userCompany", "Sato Trading");
        intent.putExtra("userCategory", "1");
        return open(CompanyActivity.class, intent);
    }

    /** Fills CreateCompanyActivity's other fields; picks are the rows of types 3 to 8 in order. */
    private static void fillCompany(Activity create, String... picks) {
        type(create, R.id.et_address, "2-1 Umeda, Kita-ku");
        type(create, R.id.et_website, "https://sato-trading.test");
        type(create, R.id.et_create_year, "2009");
        // The order matches picker types 3 to 8, so picks[i] goes to fields[i]; fewer than six
        // picks throws ArrayIndexOutOfBoundsException.
        int[] fields = {R.id.tv_qualifications, R.id.tv_member_cnt, R.id.tv_branch_cnt, R.id.tv_business, R.id.tv_area, R.id.tv_service};
        for (int i = 0; i < fields.length; i++) {
            choose(create, fields[i], picks[i]);
        }
    }

    /** anna.schmidt's info, as the replenish screens get it, with CheckAddFriend "1" or "2". */
    private static OLOUserInfo info(String checkType) {
        OLOUserInfo info = new OLOUserInfo();
        // "1" leads to UserInfoReplenishActivity and "2" to UserCompanyInfoReplenishActivity, as
        // the two replenish tests show; CompanyId "2" is the Companies row those tests check.
        info.CheckAddFriend = checkType;
        info.Country = "Germany";
        info.CompanyId = "2";
        return info;
    }

    /** Shows GlobalUtils' alert for the info, confirms it and opens the screen it starts. */
    private static <T extends Activity> T replenishThroughTheAlert(Class<T> screen, String checkType) {
        // A bare Activity is enough to host the dialog and start the next screen.
        Activity host = Robolectric.setupActivity(Activity.class);
        GlobalUtils.showAlertDialog(host, info(checkType));
        Dialog alert = ShadowDialog.getLatestDialog();
        assertEquals(host.getString(R.string.replenish_user_info_tip), text(alert.getWindow().getDecorView(), android.R.id.message));
        // button1 is the dialog's positive button; next then returns the screen the host started.
        alert.findViewById(android.R.id.button1).performClick();
        return next(host, screen);
    }

    private boolean sent(String path) {
        // The leading space makes the whole path match, so a longer path that merely ends the same
        // way is not counted.
        return backend.server().log().stream().anyMatch(line -> line.endsWith(" " + path));
    }

    @Test
    public void editedProfileIsSavedAndComesBackOnTheNextLoad() {
        backend.login("li.na");
        UserEditActivity edit = open(UserEditActivity.class, null);
        assertEquals("li.na", text(edit, R.id.et_account));
        assertEquals("Li Na", text(edit, R.id.et_name));
        assertEquals("Sales Manager", text(edit, R.id.et_job_position));
        type(edit, R.id.et_name, "Li Na Wang");
        type(edit, R.id.et_email, "nawang@blueharbor.test");
        choose(edit, R.id.et_job_position, "Sales Director");
        type(edit, R.id.et_number, "13900000002");
        tap(edit, R.id.bt_save);
        assertTrue(edit.isFinishing());

        // A fresh screen reloads from the backend, so these values prove the save reached it.
        UserEditActivity again = open(UserEditActivity.class, null);
        assertEquals("Li Na Wang", text(again, R.id.et_name));
        assertEquals("nawang@blueharbor.test", text(again, R.id.et_email));
        assertEquals("Sales Director", text(again, R.id.et_job_position));
        assertEquals("13900000002", text(again, R.id.et_number));
        // The backend stores the picked title as its code, not as the text the screen shows.
        assertEquals("535", backend.user("li.na").getString("JobTitle"));
    }

    @Test
    public void aProfileThatDidNotLoadOrHasAnUnknownJobTitleCanStillBeEdited() {
        backend.login("li.na");
        // the server out of reach while the profile loads: the user fills every field
        String server = PreferenceUtil.getString("server_url", "");
        PreferenceUtil.commitString("server_url", "http://127.0.0.1:1");
        UserEditActivity edit = open(UserEditActivity.class, null);
        assertEquals("Network error, please try again", ShadowToast.getTextOfLatestToast());
        PreferenceUtil.commitString("server_url", server);
        type(edit, R.id.et_name, "Li Na");
        type(edit, R.id.et_email, "li.na@blueharbor.test");
        type(edit, R.id.et_company, "Blue Harbor Logistics");
        type(edit, R.id.et_county_id, "86");
        type(edit, R.id.et_number, "13800000002");
        choose(edit, R.id.et_job_position, "Sales Director");
        tap(edit, R.id.bt_save);
        assertTrue(edit.isFinishing());
        assertEquals("535", backend.user("li.na").getString("JobTitle"));

        // a job title code the app does not know: the rest shows, the job title is left to pick
        backend.user("li.na").put("JobTitle", "");
        // The rest of the profile still fills in, while the job title field is blank.
        edit = open(UserEditActivity.class, null);
        assertEquals("Li Na", text(edit, R.id.et_name));
        assertEquals("", text(edit, R.id.et_job_position));
    }

    @Test
    public void aPictureFromTheFilesBecomesTheAvatar() throws Exception {
        backend.login("li.na");
        File picture = picture("me.png");
        UserEditActivity edit = open(UserEditActivity.class, null);
        edit.findViewById(R.id.ll_center).performClick();
        answer(edit, ImagePickerActivity.class,
                picker -> Lists.tapRow((ListView) picker.findViewById(R.id.image_picker_list), "me.png"));
        assertEquals(edit.getString(R.string.head_update_success), ShadowToast.getTextOfLatestToast());

        String url = backend.user("li.na").getString("HeadPortraitUrl");
        // Fetching the stored URL and comparing bytes shows the upload kept the file unchanged.
        try (InputStream in = new URL(url).openStream()) {
            assertArrayEquals(Files.readAllBytes(picture.toPath()), in.readAllBytes());
        }
        // the profile is loaded again after the upload and shows the new avatar
        assertEquals(2, backend.server().log().stream().filter(line -> line.endsWith("/PersonalCenter/UserInfo")).count());
        ImageView avatar = edit.findViewById(R.id.ll_center);
        // The image loads after the request returns, so the test waits for a drawable.
        await(() -> avatar.getDrawable() != null);
    }

    @Test
    public void userInfoReplenishedThroughTheAlertIsKeptInTheOtherLanguage() {
        backend.login("anna.schmidt");
        UserInfoReplenishActivity screen = replenishThroughTheAlert(UserInfoReplenishActivity.class, "1");
        type(screen, R.id.et_company, "北海货运有限公司");
        type(screen, R.id.et_city, "汉堡");
        type(screen, R.id.et_name, "安娜");
        tap(screen, R.id.bt_save);
        assertEquals(screen.getString(R.string.user_info_add_success_tip), ShadowToast.getTextOfLatestToast());
        assertTrue(screen.isFinishing());
        // Chinese input goes to the _CN fields; the Latin ContactName stays unchanged.
        assertEquals("安娜", backend.user("anna.schmidt").getString("ContactName_CN"));
        assertEquals("Anna Schmidt", backend.user("anna.schmidt").getString("ContactName"));
        assertEquals("北海货运有限公司", backend.table("Companies").find("Id", "2").getString("ComName_CN"));
    }

    @Test
    public void companyInfoReplenishedThroughTheAlertIsKeptInTheOtherLanguage() {
        backend.login("anna.schmidt");
        UserCompanyInfoReplenishActivity screen = replenishThroughTheAlert(UserCompanyInfoReplenishActivity.class, "2");
        type(screen, R.id.et_company, "北海货运");
        type(screen, R.id.et_city, "汉堡");
        type(screen, R.id.et_name, "安娜");
        type(screen, R.id.et_company_address, "汉堡港口路 12 号");
        // Four characters repeated 13 times gives 52, which is stored in full as Introduction_CN.
        type(screen, R.id.et_company_introduce, "北海货运".repeat(13));
        tap(screen, R.id.bt_save);
        assertEquals(screen.getString(R.string.user_info_add_success_tip), ShadowToast.getTextOfLatestToast());
        assertTrue(screen.isFinishing());
        JSONObject company = backend.table("Companies").find("Id", "2");
        assertEquals("汉堡港口路 12 号", company.getString("Street_CN"));
        assertEquals("北海货运".repeat(13), company.getString("Introduction_CN"));
    }

    @Test
    public void aCompanyCreatedFromTheCompanyScreenBecomesTheUsersCompany() {
        backend.login("kenji.sato");
        CompanyActivity company = companyScreen();
        company.findViewById(R.id.bt_create_company).performClick();
        answer(company, CreateCompanyActivity.class, create -> {
            // The company name, country and city come from the extras companyScreen set.
            assertEquals("Sato Trading", text(create, R.id.tv_company_name));
            assertEquals("Japan", text(create, R.id.tv_county));
            assertEquals("Osaka", text(create, R.id.et_city));
            fillCompany(create, "IATA", "11-50", "1-3", "Shipping", "Asia", "FCL");
            type(create, R.id.et_introduce, INTRO);
            tap(create, R.id.bt_save);
            assertEquals(create.getString(R.string.create_company_msg_complete), ShadowToast.getTextOfLatestToast());
            // The create screen answers RESULT_OK, and CompanyActivity finishes on it.
            assertEquals(Activity.RESULT_OK, shadowOf(create).getResultCode());
        });
        assertTrue(company.isFinishing());

        JSONObject created = backend.table("Companies").find("ComName", "Sato Trading");
        // The country is stored as "JP", and the picked rows as codes: IATA 404, Shipping 101, FCL
        // 301.
        assertEquals("JP", created.getString("CountryCode"));
        assertEquals("404", created.getString("Qualification"));
        assertEquals("101", created.getString("BusinessType"));
        assertEquals("301", created.getString("AdvantageType"));
        JSONObject kenji = backend.user("kenji.sato");
        assertEquals(created.getString("Id"), kenji.getString("CompanyId"));
        // The creator becomes the company's main user ("1").
        assertEquals("1", kenji.getString("IsMain"));
    }

    @Test
    public void aCompanyFoundBySearchIsJoinedAndShowsInTheProfile() {
        backend.login("kenji.sato");
        CompanyActivity company = companyScreen();
        company.findViewById(R.id.bt_join_company).performClick();
        SelectCompanyActivity select = next(company, SelectCompanyActivity.class);
        select.findViewById(R.id.rl_search).performClick();
        answer(select, CompanySearchActivity.class, search -> {
            type(search, R.id.et_search, "nordsee");
            search.findViewById(R.id.bt_search).performClick();
        });
        RecyclerView list = select.findViewById(R.id.tv_item_filter);
        // The search for "nordsee" leaves exactly one company in the list.
        assertEquals(1, list.getAdapter().getItemCount());
        View row = Lists.rowAt(list, 0);
        assertEquals("Nordsee Freight GmbH", text(row, R.id.tv_company));
        row.performClick();
        Backend.settle();
        // Joining reuses the create_company_msg_complete text as its toast.
        assertEquals(select.getString(R.string.create_company_msg_complete), ShadowToast.getTextOfLatestToast());
        assertTrue(select.isFinishing());

        UserEditActivity profile = open(UserEditActivity.class, null);
        assertEquals("Nordsee Freight GmbH", text(profile, R.id.et_company));
        assertEquals("2", backend.user("kenji.sato").getString("CompanyId"));
    }

    @Test
    public void eachScreenStopsAtItsFirstMissingFieldAndSendsNothing() {
        backend.login("anna.schmidt");
        UserEditActivity edit = open(UserEditActivity.class, null);
        // With name and email both blank, the name check comes first.
        type(edit, R.id.et_name, "");
        type(edit, R.id.et_email, "");
        tap(edit, R.id.bt_save);
        assertEquals(edit.getString(R.string.please_input_name), ShadowToast.getTextOfLatestToast());

        // No city extra is given, so the city check is the first to fail.
        CreateCompanyActivity create = open(CreateCompanyActivity.class,
                new Intent().putExtra("userCompany", "Sato Trading").putExtra("userCountry", "Japan"));
        tap(create, R.id.bt_save);
        assertEquals(create.getString(R.string.please_city), ShadowToast.getTextOfLatestToast());

        // The company is filled but the city is not, so the city message shows.
        UserInfoReplenishActivity user = open(UserInfoReplenishActivity.class,
                new Intent().putExtra("data", info("1")));
        type(user, R.id.et_company, "北海货运");
        tap(user, R.id.bt_save);
        assertEquals(user.getString(R.string.please_city), ShadowToast.getTextOfLatestToast());

        UserCompanyInfoReplenishActivity company = open(UserCompanyInfoReplenishActivity.class,
                new Intent().putExtra("data", info("2")));
        // Company, city and name are filled, so the address is the first field missing.
        type(company, R.id.et_company, "北海货运");
        type(company, R.id.et_city, "汉堡");
        type(company, R.id.et_name, "安娜");
        tap(company, R.id.bt_save);
        assertEquals(company.getString(R.string.please_enter_address), ShadowToast.getTextOfLatestToast());

        // No screen finishes, and none of the three save paths appears in the request log.
        assertFalse(edit.isFinishing() || create.isFinishing() || user.isFinishing() || company.isFinishing());
        assertFalse(sent("/PersonalCenter/SaveUserInfo") || sent("/PersonalCenter/CreateCompany")
                || sent("/PersonalCenter/SaveReplenishUserInfo"));
    }

    @Test
    public void aCompanyIntroductionNeedsFiftyToNineHundredCharacters() {
        // In Chinese the introduction has no length cap while typing
        PreferenceUtil.commitString("user_language", "zh");
        backend.login("kenji.sato");
        CompanyActivity company = companyScreen();
        company.findViewById(R.id.bt_create_company).performClick();
        answer(company, CreateCompanyActivity.class, create -> {
            // The rows are picked by their Chinese labels, since the language was set to "zh".
            fillCompany(create, "IATA", "11-50", "1-3", "海运", "亚洲", "海运整箱");
            // 49 characters falls one short of the 50 minimum.
            type(create, R.id.et_introduce, "x".repeat(49));
            tap(create, R.id.bt_save);
            assertEquals(create.getString(R.string.please_enter_introdcue_msg), ShadowToast.getTextOfLatestToast());
            // 901 characters is one over the upper bound and shows the second message.
            type(create, R.id.et_introduce, "x".repeat(901));
            tap(create, R.id.bt_save);
            assertEquals(create.getString(R.string.please_enter_introdcue_msg_2), ShadowToast.getTextOfLatestToast());
            assertFalse(sent("/PersonalCenter/CreateCompany"));
            // 50 characters passes, so this save goes through and is checked after the picker
            // closes.
            type(create, R.id.et_introduce, "x".repeat(50));
            tap(create, R.id.bt_save);
        });
        assertEquals("x".repeat(50), backend.table("Companies").find("ComName", "Sato Trading").getString("Introduction"));
    }

    @Test
    public void aSaveTheServerRefusesShowsItsMessageAndKeepsTheScreen() {
        backend.login("li.na");
        UserEditActivity edit = open(UserEditActivity.class, null);
        // This email already belongs to anna.schmidt, so the server refuses the save and its
        // message becomes the toast.
        type(edit, R.id.et_email, "anna.schmidt@nordsee-freight.test");
        tap(edit, R.id.bt_save);
        assertEquals("The email anna.schmidt@nordsee-freight.test is already used by another account",
                ShadowToast.getTextOfLatestToast());
        assertFalse(edit.isFinishing());
        // The refused save leaves the stored email as it was.
        assertEquals("li.na@blueharbor.test", backend.user("li.na").getString("Email"));
    }

    @Test
    public void withoutAValidTokenTheProfileIsRefused() {
        // No login comes first, so the load is refused and the fields stay empty.
        UserEditActivity edit = open(UserEditActivity.class, null);
        assertEquals("Please log in again", ShadowToast.getTextOfLatestToast());
        assertEquals("", text(edit, R.id.et_name));
    }
}
