/*
 * Robolectric tests of PersonInfoActivity, opened by user name for a logged-in viewer against the
 * Backend rule. The first test checks the shown profile, then taps each action in turn and checks
 * the toast, the FriendApplies row or the started intent, calling Backend.settle between taps. The
 * second covers a viewer whose own info is incomplete. There the add tap leads through a dialog to
 * UserInfoReplenishActivity, whose save is refused until the city is filled. Only after the
 * profile is restarted does a second tap send the request.
 */
package com.ixraLio.olo.main.activity;

import static com.ixraLio.olo.testing.Screens.next;
import static com.ixraLio.olo.testing.Screens.open;
import static com.ixraLio.olo.testing.Screens.started;
import static com.ixraLio.olo.testing.Screens.text;
import static com.ixraLio.olo.testing.Screens.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.ixraLio.olo.R;
import com.ixraLio.olo.testing.Backend;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PersonInfoActivityTest {

    @Rule
    public Backend backend = new Backend();

    @Test
    public void showsThePersonAndSendsAFriendRequest() {
        backend.login("chen.wei");
        // Set before opening, so the avatar tap below passes this address to ImageBigActivity.
        backend.user("jonas.weber").put("HeadPortraitUrl", "https://photos.olo-meeting.example/avatars/jonas.jpg");
        // as the company detail opens an employee
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PersonInfoActivity.class);
        intent.putExtra("userName", "jonas.weber");
        PersonInfoActivity screen = open(PersonInfoActivity.class, intent);
        assertEquals("Jonas Weber", text(screen, R.id.tv_name));
        assertEquals("Account: jonas.weber", text(screen, R.id.tv_account));
        assertEquals("Operation Manager", text(screen, R.id.tv_job_position));
        assertEquals("+49 1511000004", text(screen, R.id.tv_phone_number));
        assertEquals("Nordsee Freight GmbH", text(screen, R.id.tv_company));

        // The add button shows because chen.wei and jonas.weber are not friends yet.
        assertEquals(View.VISIBLE, screen.findViewById(R.id.bt_add_friend).getVisibility());
        screen.findViewById(R.id.bt_add_friend).performClick();
        Backend.settle();
        assertEquals("Add friend Apply Send Success", ShadowToast.getTextOfLatestToast());
        JSONObject apply = backend.table("FriendApplies").find("FriendUserName", "jonas.weber");
        assertEquals("chen.wei", apply.getString("ApplyUserName"));
        assertEquals("0", apply.getString("ApplyState"));

        screen.findViewById(R.id.tv_complaint).performClick();
        // The complaint toast shows at once, without a settle.
        assertEquals("Your complaint has been submitted", ShadowToast.getTextOfLatestToast());
        // ButterKnife takes the next tap once the main looper has run
        Backend.settle();

        screen.findViewById(R.id.ll_center).performClick();
        assertEquals("https://photos.olo-meeting.example/avatars/jonas.jpg",
                started(screen, ImageBigActivity.class).getStringExtra("imageUri"));
        // Each later tap is preceded by a settle, for the same ButterKnife reason.
        Backend.settle();
        screen.findViewById(R.id.tv_company_introduce).performClick();
        Backend.settle();
        // The company line opens jonas.weber's company, id 2.
        assertEquals("2", started(screen, AgentDetailActivity.class).getStringExtra("companyId"));
    }

    @Test
    public void missingInfoIsCompletedBeforeAFriendRequestGoesOut() {
        // tom.baker's city is missing
        backend.login("tom.baker");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PersonInfoActivity.class).putExtra("userName", "chen.wei");
        // The ActivityController leaves the lifecycle to the test, so the profile can be stopped
        // while the form is in front and restarted later.
        ActivityController<PersonInfoActivity> profile = Robolectric.buildActivity(PersonInfoActivity.class, intent).setup();
        PersonInfoActivity screen = profile.get();
        // Lets the profile load before the add tap.
        Backend.settle();
        screen.findViewById(R.id.bt_add_friend).performClick();
        // button1 is the dialog's positive button; it opens the form instead of sending a request.
        ShadowDialog.getLatestDialog().findViewById(android.R.id.button1).performClick();
        UserInfoReplenishActivity replenish = next(screen, UserInfoReplenishActivity.class);
        profile.pause().stop();
        // No request exists while the info is incomplete.
        assertNull(backend.table("FriendApplies").find("ApplyUserName", "tom.baker"));

        type(replenish, R.id.et_company, "太平洋之门航运");
        type(replenish, R.id.et_name, "汤姆");
        // The city is still empty on this first save.
        replenish.findViewById(R.id.bt_save).performClick();
        Backend.settle();
        // The save is refused: the please_city toast shows, the form stays open, and the name
        // typed into et_name is not written to the user as ContactName_CN.
        assertEquals(replenish.getString(R.string.please_city), ShadowToast.getTextOfLatestToast());
        assertFalse(replenish.isFinishing());
        assertNull(backend.user("tom.baker").getString("ContactName_CN"));
        // With the city filled, the same save succeeds.
        type(replenish, R.id.et_city, "洛杉矶");
        replenish.findViewById(R.id.bt_save).performClick();
        Backend.settle();
        assertEquals(replenish.getString(R.string.user_info_add_success_tip), ShadowToast.getTextOfLatestToast());

        // back on the profile, the request goes out
        profile.restart().start().resume();
        // Lets the restarted profile settle before the tap.
        Backend.settle();
        screen.findViewById(R.id.bt_add_friend).performClick();
        Backend.settle();
        // The request now goes out from tom.baker to chen.wei.
        assertEquals("chen.wei", backend.table("FriendApplies").find("ApplyUserName", "tom.baker").getString("FriendUserName"));
    }
}
