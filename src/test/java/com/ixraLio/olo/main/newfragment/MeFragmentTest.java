/*
 * Robolectric tests of the Me tab's profile fragment, run against the fake backend rule. Each test
 * puts a screen into the main and me fields, through open or directly, and then reads the
 * fragment's views and taps its entries. The opens helper clicks a view and lets backend work
 * settle. It then asserts which activity the main screen started and checks that activity's String
 * extras. The tests cover a filled profile, entries that react only once a profile has loaded, and
 * entry visibility that follows the user's category and meeting state.
 */
package com.ixraLio.olo.main.newfragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSONObject;
import com.google.android.material.tabs.TabLayout;
import com.ixraLio.olo.R;
import com.ixraLio.olo.main.activity.AgendaActivity;
import com.ixraLio.olo.main.activity.AgentDetailActivity;
import com.ixraLio.olo.main.activity.CompanyActivity;
import com.ixraLio.olo.main.activity.CreateQRCodeActivity;
import com.ixraLio.olo.main.activity.ImageBigActivity;
import com.ixraLio.olo.main.activity.LogoWallActivity;
import com.ixraLio.olo.main.activity.MainActivity;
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
import com.ixraLio.olo.testing.Screens;
import com.ixraLio.uikit.business.session.activity.SessionActivity;
import com.yzq.zxinglibrary.android.CaptureActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.time.Duration;

import backend.CommonApi;

/**
 * The profile page, on the main screen's Me tab.
 */
@RunWith(RobolectricTestRunner.class)
public class MeFragmentTest {

    /**
     * JUnit makes a new test instance for each test method, so each test gets its own Backend
     * object; tests edit its users and tables before a screen loads, or between loads to prove a
     * reload.
     */
    @Rule
    public Backend backend = new Backend();

    /**
     * Set by open, or directly in the logged-out test; view and opens read it, so one of those
     * must run first.
     */
    private MainActivity main;
    /**
     * The fragment found inside main; view looks up child views through its root view.
     */
    private MeFragment me;

    /**
     * Logs the given account into a main screen and keeps both that screen and its MeFragment,
     * replacing whatever an earlier call stored.
     */
    private void open(String user) {
        main = Screens.main(backend, user);
        me = Screens.fragment(main, MeFragment.class);
    }

    private View view(int id) {
        // getView is null until the fragment has built its view, so this relies on open having
        // returned an attached fragment.
        return me.getView().findViewById(id);
    }

    /** Taps the entry and checks the screen it starts and that screen's String extras (key, value, ...). */
    private void opens(int id, Class<? extends Activity> screen, String... extras) {
        // Clicking alone may leave backend replies queued, and settling first lets the entry
        // finish before the started intent is read.
        view(id).performClick();
        Backend.settle();
        // Screens.started is expected to fail the test when the newest started activity is not of
        // the given class.
        Intent intent = Screens.started(main, screen);
        // Extras come in key/value pairs, so an odd count would read past the array's end; for
        // example ("webUrl", url, "titleName", "Map") checks webUrl at index 0 and titleName at
        // index 2.
        for (int i = 0; i < extras.length; i += 2) {
            // Passing the key as the assertion message makes a failure name the extra that
            // differed.
            assertEquals(extras[i], extras[i + 1], intent.getStringExtra(extras[i]));
        }
    }

    @Test
    public void pageFillsAndEachEntryOpensItsScreen() {
        open("li.na");
        // The web entries below expect their URLs to come from the first MeetingService row.
        JSONObject service = backend.table("MeetingService").rows().get(0);
        assertEquals("Li Na", Screens.text(me.getView(), R.id.tv_name));
        // The company line is the company name followed by the job title in parentheses, and the
        // title is computed with the same CommonApi call and arguments the screen is expected to
        // use.
        assertEquals("Blue Harbor Logistics (" + CommonApi.jobTitle(backend.server(), "536", true) + ")", Screens.text(me.getView(), R.id.tv_company));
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
        // The floor plan, guide and questionnaire entries all open the same web screen and differ
        // only in URL and title.
        opens(R.id.FloorPlanimg, WebviewActivity.class, "webUrl", service.getString("FloorPlan"), "titleName", "Map");
        opens(R.id.Agendaimg, AgendaActivity.class);
        opens(R.id.ConferencePhotoWall, PhotoFallActivity.class);
        opens(R.id.conferenceGuide, WebviewActivity.class, "webUrl", service.getString("ConferenceGuide"), "titleName", "Guide");
        opens(R.id.questionnaire, WebviewActivity.class, "webUrl", service.getString("Questionnaire"), "titleName", "Questionnaire");
        // The service entry opens a chat session with a fixed account taken from the fixture data.
        opens(R.id.ServiceName, SessionActivity.class, SessionActivity.EXTRA_ACCOUNT, "chen.wei");
        opens(R.id.LogoWall, LogoWallActivity.class);

        // Scan a person's code: the scanner answers what it read, and their profile opens
        view(R.id.scanqrcode).performClick();
        Backend.settle();
        // The callback drives the scanner screen that was started; the text typed and confirmed
        // there must come back to the main screen as a user name.
        Screens.answer(main, CaptureActivity.class, scanner -> {
            Screens.type(scanner, android.R.id.edit, "anna.schmidt");
            scanner.findViewById(android.R.id.button1).performClick();
        });
        assertEquals("anna.schmidt", Screens.started(main, PersonInfoActivity.class).getStringExtra("userName"));

        // The pager settling on the tab reloads the profile and the mail-alert state
        backend.user("li.na").put("ContactName", "Li Na (Shanghai)");
        backend.table("MailAlerts").find("UserName", "li.na").put("State", "1");
        ViewPager pager = main.findViewById(R.id.main_tab_pager);
        ((TabLayout) main.findViewById(R.id.main_tabs)).getTabAt(3).select();
        // Three rounds of 500 ms advance the paused main looper by 1.5 seconds in total, with a
        // scroll step computed before each round.
        for (int frame = 0; frame < 3; frame++) {
            // the frames a device draws meanwhile let the scroll run out
            pager.computeScroll();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        }
        Backend.settle();
        // This confirms the pager ended on page 3 before the reload is checked, because the reload
        // follows the pager settling on that page.
        assertEquals(3, pager.getCurrentItem());
        assertEquals("Li Na (Shanghai)", Screens.text(me.getView(), R.id.tv_name));
        // Settings now receives "1", which shows that the changed MailAlerts row was read again.
        opens(R.id.setting, SettingsActivity.class, "mailAlertsStateString", "1");
    }

    @Test
    public void entriesOfTheProfileWaitForIt() {
        // logged out no profile comes: the avatar, footprints and company entries open nothing
        main = Screens.open(MainActivity.class, new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        me = Screens.fragment(main, MeFragment.class);
        // getNextStartedActivity removes the intent it returns, so each round checks only the
        // activity started by its own click.
        for (int id : new int[]{R.id.ll_center, R.id.ourFootprintsItem, R.id.tv_company_info}) {
            view(id).performClick();
            Backend.settle();
            assertNull(shadowOf(main).getNextStartedActivity());
        }
    }

    @Test
    public void entriesFollowTheUserCategoryAndTheMeetingState() {
        // A direct meeting user (UserCategory "1") without a pass: no meeting entries, no footprints,
        // and the company entry creates or joins a company
        open("kenji.sato");
        // This user sees neither the meeting entrance nor the footprints entry.
        assertEquals(View.GONE, view(R.id.GLCCentrance).getVisibility());
        assertEquals(View.GONE, view(R.id.ourFootprintsItem).getVisibility());
        // Instead of company details, the company entry passes the user's country, city, company
        // and category as extras.
        opens(R.id.tv_company_info, CompanyActivity.class,
                "userCountry", "Japan", "userCity", "Osaka", "userCompany", "Sato Trading", "userCategory", "1");

        // Registration still being checked hides the meeting entries; a photo wall kept as a web page
        backend.user("tom.baker").put("OfflineLOGS_UserInfo_Statue", "1");
        // With PhotoWallState 0, the photo wall entry is expected to open the web photo screen
        // instead of PhotoFallActivity.
        backend.table("MeetingService").rows().get(0).put("PhotoWallState", 0);
        // This replaces main and me with a fresh main screen for the second user.
        open("tom.baker");
        assertEquals(View.GONE, view(R.id.GLCCentrance).getVisibility());
        assertEquals(View.VISIBLE, view(R.id.ourFootprintsItem).getVisibility());
        opens(R.id.ConferencePhotoWall, WebviewPhotoActivity.class,
                "webUrl", backend.table("MeetingService").rows().get(0).getString("PhotoWall"), "titleName", "Photo Gallery");
    }
}
