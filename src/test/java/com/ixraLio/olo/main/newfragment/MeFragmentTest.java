package com.ixraLio.olo.main.newfragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.ixraLio.olo.R;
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
import com.ixraLio.olo.testing.Backend;
import com.ixraLio.uikit.business.session.activity.SessionActivity;
import com.ixraLio.uikit.common.activity.UI;
import com.yzq.zxinglibrary.android.CaptureActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import backend.CommonApi;

/**
 * The profile page. Its tab (MineFragment) and the main screen are not in the build yet, so a bare
 * UI activity hosts it the way the tab does: a replace into a container.
 */
@RunWith(RobolectricTestRunner.class)
public class MeFragmentTest {

    public static class Host extends UI {
    }

    @Rule
    public Backend backend = new Backend();

    private Host host;
    private MeFragment me;

    private void open(String user) {
        backend.login(user);
        host = Robolectric.buildActivity(Host.class).setup().get();
        me = new MeFragment();
        host.getSupportFragmentManager().beginTransaction().replace(android.R.id.content, me).commitNow();
        Backend.settle();
    }

    private View view(int id) {
        return me.getView().findViewById(id);
    }

    private String text(int id) {
        return ((TextView) view(id)).getText().toString();
    }

    /** Taps the entry and checks the screen it starts and that screen's String extras (key, value, ...). */
    private void opens(int id, Class<?> screen, String... extras) {
        view(id).performClick();
        Backend.settle();
        Intent intent = shadowOf(host).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        for (int i = 0; i < extras.length; i += 2) {
            assertEquals(extras[i], extras[i + 1], intent.getStringExtra(extras[i]));
        }
    }

    @Test
    public void pageFillsAndEachEntryOpensItsScreen() {
        open("li.na");
        JSONObject service = backend.table("MeetingService").rows().get(0);
        assertEquals("Li Na", text(R.id.tv_name));
        assertEquals("Blue Harbor Logistics (" + CommonApi.jobTitle(backend.server(), "536", true) + ")", text(R.id.tv_company));
        assertEquals(View.VISIBLE, view(R.id.GLCCentrance).getVisibility());
        assertEquals(View.VISIBLE, view(R.id.ourFootprintsItem).getVisibility());

        opens(R.id.ll_center, ImageBigActivity.class, "imageUri", "");
        opens(R.id.tv_info, UserEditActivity.class);
        opens(R.id.ourFootprintsItem, FootprintsPhotoActivity.class, "companyId", "1");
        opens(R.id.tv_company_info, AgentDetailActivity.class, "companyId", "1");
        opens(R.id.myqr, CreateQRCodeActivity.class);
        opens(R.id.setting, SettingsActivity.class, "mailAlertsStateString", "0");
        opens(R.id.MyBookingOrderimg, BookListActivity.class);
        opens(R.id.inboximg, InboxList.class);
        opens(R.id.Participantsimg, AttendeesListActivity.class);
        opens(R.id.SignInCodeimg, SignInCodeActivity.class);
        opens(R.id.mealticketimg, MealticketActivity.class);
        opens(R.id.FloorPlanimg, WebviewActivity.class, "webUrl", service.getString("FloorPlan"), "titleName", "Map");
        opens(R.id.Agendaimg, AgendaActivity.class);
        opens(R.id.ConferencePhotoWall, PhotoFallActivity.class);
        opens(R.id.conferenceGuide, WebviewActivity.class, "webUrl", service.getString("ConferenceGuide"), "titleName", "Guide");
        opens(R.id.questionnaire, WebviewActivity.class, "webUrl", service.getString("Questionnaire"), "titleName", "Questionnaire");
        opens(R.id.ServiceName, SessionActivity.class, SessionActivity.EXTRA_ACCOUNT, "chen.wei");
        opens(R.id.LogoWall, LogoWallActivity.class);

        // Scan a person's code: the scanner answers what it read, and their profile opens
        view(R.id.scanqrcode).performClick();
        Backend.settle();
        ShadowActivity.IntentForResult scan = shadowOf(host).getNextStartedActivityForResult();
        CaptureActivity scanner = Robolectric.buildActivity(CaptureActivity.class, scan.intent).setup().get();
        ((EditText) scanner.findViewById(android.R.id.edit)).setText("anna.schmidt");
        scanner.findViewById(android.R.id.button1).performClick();
        shadowOf(host).receiveResult(scan.intent, shadowOf(scanner).getResultCode(), shadowOf(scanner).getResultIntent());
        Intent person = shadowOf(host).getNextStartedActivity();
        assertEquals(PersonInfoActivity.class.getName(), person.getComponent().getClassName());
        assertEquals("anna.schmidt", person.getStringExtra("userName"));

        // Coming back to the tab reloads the profile and the mail-alert state
        backend.user("li.na").put("ContactName", "Li Na (Shanghai)");
        backend.table("MailAlerts").find("UserName", "li.na").put("State", "1");
        me.refreshPersonInfo();
        Backend.settle();
        assertEquals("Li Na (Shanghai)", text(R.id.tv_name));
        opens(R.id.setting, SettingsActivity.class, "mailAlertsStateString", "1");
    }

    @Test
    public void entriesFollowTheUserCategoryAndTheMeetingState() {
        // A direct meeting user (UserCategory "1") without a pass: no meeting entries, no footprints,
        // and the company entry creates or joins a company
        open("kenji.sato");
        assertEquals(View.GONE, view(R.id.GLCCentrance).getVisibility());
        assertEquals(View.GONE, view(R.id.ourFootprintsItem).getVisibility());
        opens(R.id.tv_company_info, CompanyActivity.class,
                "userCountry", "Japan", "userCity", "Osaka", "userCompany", "Sato Trading", "userCategory", "1");

        // Registration still being checked hides the meeting entries; a photo wall kept as a web page
        backend.user("tom.baker").put("OfflineLOGS_UserInfo_Statue", "1");
        backend.table("MeetingService").rows().get(0).put("PhotoWallState", 0);
        open("tom.baker");
        assertEquals(View.GONE, view(R.id.GLCCentrance).getVisibility());
        assertEquals(View.VISIBLE, view(R.id.ourFootprintsItem).getVisibility());
        opens(R.id.ConferencePhotoWall, WebviewPhotoActivity.class,
                "webUrl", backend.table("MeetingService").rows().get(0).getString("PhotoWall"), "titleName", "Photo Gallery");
    }
}
