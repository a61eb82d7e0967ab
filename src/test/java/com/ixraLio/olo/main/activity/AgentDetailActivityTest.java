/*
 * Robolectric tests that drive AgentDetailActivity against the Backend rule's tables. Each test
 * logs a user in and opens a company by companyId. It then taps rows, grids and buttons, and
 * checks the texts shown, the intents started and the rows written to FriendApplies. The helpers
 * build the launch intent and find views in the résumé and employee RecyclerViews. Backend.settle
 * runs after each tap that reloads data or opens a screen. The completion test builds the screen
 * with an ActivityController instead of open, so it can stop and later restart the screen around
 * the company form.
 */
package com.ixraLio.olo.main.activity;

import static com.ixraLio.olo.testing.Screens.next;
import static com.ixraLio.olo.testing.Screens.started;
import static com.ixraLio.olo.testing.Screens.text;
import static com.ixraLio.olo.testing.Screens.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.ixraLio.olo.R;
import com.ixraLio.olo.main.bookorder.PersonBookActivity;
import com.ixraLio.olo.main.photoFall.MorePhotoActivity;
import com.ixraLio.olo.testing.Backend;
import com.ixraLio.olo.testing.Screens;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class AgentDetailActivityTest {

    /**
     * JUnit makes a new test instance, and so a new Backend, for each test; login, table and user
     * below all go through it.
     */
    @Rule
    public Backend backend = new Backend();

    /** Opens a company as PersonInfoActivity does (companyId), or as AttendeesAdapter does. */
    private static AgentDetailActivity open(String companyId, String activityType) {
        // With activityType null only companyId is set, as from the profile screen; any other
        // value adds pageType "en", Check_LOGS_Offline "1" and the type itself, so open("2",
        // "book") launches with four extras and the booking mode that rules() checks.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AgentDetailActivity.class);
        intent.putExtra("companyId", companyId);
        if (activityType != null) {
            intent.putExtra("pageType", "en");
            intent.putExtra("Check_LOGS_Offline", "1");
            intent.putExtra("activityType", activityType);
        }
        return Screens.open(AgentDetailActivity.class, intent);
    }

    private static String resume(Activity screen) {
        // Reads adapter position 0, the selected activity's résumé;
        // findViewHolderForAdapterPosition returns null until that row is laid out, so calling
        // this before the list has loaded fails with a NullPointerException.
        RecyclerView list = screen.findViewById(R.id.agactive_list);
        return text(list.findViewHolderForAdapterPosition(0).itemView, R.id.activityItemContent);
    }

    /** The employee row showing the name. */
    private static View employee(Activity screen, String name) {
        RecyclerView list = screen.findViewById(R.id.rv_agent_person_list);
        // Only rows currently attached as children are scanned, so an employee outside the
        // laid-out rows is not found and the AssertionError below fails the test.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (name.equals(text(list.getChildAt(i), R.id.tv_name))) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no employee " + name);
    }

    @Test
    public void showsTheCompanyItsResumePhotosAndMedals() {
        backend.login("li.na");
        AgentDetailActivity screen = open("1", null);
        assertEquals("Blue Harbor Logistics", text(screen, R.id.tv_username));
        assertEquals("China · Shanghai", text(screen, R.id.tv_country));
        assertEquals("FCL,LCL,Air", text(screen, R.id.tv_adv));
        assertTrue(resume(screen).startsWith("Took part in three days"));
        GridView photos = screen.findViewById(R.id.ag_list_images);
        // The first activity's grid holds 4 photos while its "more" button stays visible, as
        // rules() checks for company 1; the certificate grid shows 3 and the employee list 2.
        assertEquals(4, photos.getAdapter().getCount());
        assertEquals(3, ((GridView) screen.findViewById(R.id.rv_list_images)).getAdapter().getCount());
        assertEquals(2, ((RecyclerView) screen.findViewById(R.id.rv_agent_person_list)).getAdapter().getItemCount());

        // The first company photo passes both its address and picture id 1 to
        // MoreImageBigActivity; the certificate grid below passes only an address, to
        // ImageBigActivity.
        photos.getChildAt(0).performClick();
        Intent photo = started(screen, MoreImageBigActivity.class);
        assertEquals("https://photos.olo-meeting.example/company1/glcc-1.jpg", photo.getStringExtra("imageUri"));
        assertEquals(1, photo.getIntExtra("activityPictureId", 0));
        ((GridView) screen.findViewById(R.id.rv_list_images)).getChildAt(0).performClick();
        assertEquals("https://photos.olo-meeting.example/certs/blueharbor-nvocc.jpg",
                started(screen, ImageBigActivity.class).getStringExtra("imageUri"));

        screen.findViewById(R.id.ag_more).performClick();
        Intent more = started(screen, MorePhotoActivity.class);
        assertEquals("1", more.getStringExtra("companyId"));
        assertEquals(1, more.getIntExtra("selectIndex", 0));
        assertTrue(more.getBooleanExtra("isCompanyDetail", false));

        // the second activity: its résumé and its 3 photos, no "more"
        ((ViewGroup) screen.findViewById(R.id.ag_segView)).getChildAt(1).performClick();
        // Switching the segment reloads, so the looper must settle before the résumé and grid
        // change; the same photos grid object is read again, now with 3 entries and "more" gone.
        Backend.settle();
        assertEquals("Showed the container tracking system.", resume(screen));
        assertEquals(3, photos.getAdapter().getCount());
        assertEquals(View.GONE, screen.findViewById(R.id.ag_more).getVisibility());

        // ButterKnife takes the next tap once the main looper has run
        screen.findViewById(R.id.tv_content).performClick();
        Backend.settle();
        CompanyIntroduceActivity introduce = next(screen, CompanyIntroduceActivity.class);
        assertTrue(text(introduce, R.id.tv_introduce).startsWith("Blue Harbor Logistics is a freight"));

        // Opens the medal wall, whose first entry puts the medal name and its count line on two
        // lines.
        screen.findViewById(R.id.ll_start_job).performClick();
        Backend.settle();
        MedalWallActivity medals = next(screen, MedalWallActivity.class);
        assertEquals("Blue Harbor Logistics", text(medals, R.id.companyname));
        ListView wall = medals.findViewById(R.id.list_view);
        assertEquals(2, wall.getAdapter().getCount());
        assertEquals("Best partner 2023\nChosen by 86 agents", text(wall.getChildAt(0), R.id.meddalwallitemtext));
    }

    @Test
    public void employeesOpenTheProfileAndTakeFriendRequests() {
        backend.login("chen.wei");
        AgentDetailActivity screen = open("2", null);
        // Anna is a friend already
        assertEquals(View.GONE, employee(screen, "Anna Schmidt").findViewById(R.id.bt_add).getVisibility());
        // Jonas is neither a friend nor asked yet, so his button shows; the tap writes an apply
        // row once the looper settles.
        employee(screen, "Jonas Weber").findViewById(R.id.bt_add).performClick();
        Backend.settle();
        JSONObject apply = backend.table("FriendApplies").find("FriendUserName", "jonas.weber");
        assertEquals("chen.wei", apply.getString("ApplyUserName"));
        assertEquals("0", apply.getString("ApplyState"));
        // the reloaded list knows the request is open
        assertEquals(View.GONE, employee(screen, "Jonas Weber").findViewById(R.id.bt_add).getVisibility());

        // Tapping the row itself, not its button, opens the profile by user name.
        employee(screen, "Jonas Weber").performClick();
        assertEquals("jonas.weber", started(screen, PersonInfoActivity.class).getStringExtra("userName"));
    }

    @Test
    public void missingCompanyInfoIsCompletedBeforeAMembersFriendRequestGoesOut() {
        // Nordsee Freight, anna.schmidt's company, has no street
        backend.login("anna.schmidt");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AgentDetailActivity.class).putExtra("companyId", "1");
        // Built with an ActivityController rather than open, so the test can pause, stop and
        // restart it like a screen covered by another.
        ActivityController<AgentDetailActivity> page = Robolectric.buildActivity(AgentDetailActivity.class, intent).setup();
        // Lets the company and its employees load before the first lookup.
        Backend.settle();
        AgentDetailActivity screen = page.get();
        // anna.schmidt's own company info is incomplete, so this tap shows a dialog instead of
        // sending a request.
        employee(screen, "Li Na").findViewById(R.id.bt_add).performClick();
        // button1 is the dialog's positive button; accepting opens the company form, read back
        // with Screens.next.
        ShadowDialog.getLatestDialog().findViewById(android.R.id.button1).performClick();
        UserCompanyInfoReplenishActivity company = Screens.next(screen, UserCompanyInfoReplenishActivity.class);
        // The detail screen goes to the background while the form is in front, as it would on a
        // device.
        page.pause().stop();
        type(company, R.id.et_company, "Nordsee Frachtkontor");
        type(company, R.id.et_city, "Hamburg");
        type(company, R.id.et_name, "Anna");
        type(company, R.id.et_company_address, "Hafenstraße 12");
        type(company, R.id.et_company_introduce, "Freight between the North Sea ports and inland Europe. ".repeat(2));
        company.findViewById(R.id.bt_save).performClick();
        Backend.settle();
        // A valid save closes the form.
        assertTrue(company.isFinishing());
        // Completing the info alone sends no request; a second tap is needed.
        assertNull(backend.table("FriendApplies").find("ApplyUserName", "anna.schmidt"));

        // Bringing the detail screen back to the foreground, then settling, lets it update before
        // the same tap is repeated.
        page.restart().start().resume();
        Backend.settle();
        employee(screen, "Li Na").findViewById(R.id.bt_add).performClick();
        Backend.settle();
        assertEquals("li.na", backend.table("FriendApplies").find("ApplyUserName", "anna.schmidt").getString("FriendUserName"));
    }

    @Test
    public void rules() {
        backend.login("chen.wei");
        // "more" only over 4 photos: company 3 has exactly 4
        AgentDetailActivity four = open("3", null);
        // Company 3 has exactly 4 photos and shows no "more"; company 1 also shows 4 but has more,
        // so its button is visible.
        assertEquals(4, ((GridView) four.findViewById(R.id.ag_list_images)).getAdapter().getCount());
        assertEquals(View.GONE, four.findViewById(R.id.ag_more).getVisibility());
        // the résumé's entries each on their own line
        AgentDetailActivity blueHarbor = open("1", null);
        assertEquals(View.VISIBLE, blueHarbor.findViewById(R.id.ag_more).getVisibility());
        assertEquals("Took part in three days of one-to-one meetings.\nSigned cooperation agreements with twelve "
                + "overseas agents.\nPresented the Yangshan warehouse at the welcome dinner.", resume(blueHarbor));
        // in booking mode an employee opens the booking screen
        AgentDetailActivity book = open("2", "book");
        View jonas = employee(book, "Jonas Weber");
        // In booking mode the add button is hidden even for Jonas, who had one in the default
        // mode.
        assertEquals(View.GONE, jonas.findViewById(R.id.bt_add).getVisibility());
        jonas.performClick();
        Intent intent = started(book, PersonBookActivity.class);
        // The booking intent carries both the user id and the user name of the tapped employee.
        assertEquals("4", intent.getStringExtra("userid"));
        assertEquals("jonas.weber", intent.getStringExtra("userName"));
    }
}
