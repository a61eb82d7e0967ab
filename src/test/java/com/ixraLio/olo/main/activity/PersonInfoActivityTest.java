package com.ixraLio.olo.main.activity;

import static com.ixraLio.olo.testing.Screens.open;
import static com.ixraLio.olo.testing.Screens.started;
import static com.ixraLio.olo.testing.Screens.text;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.ixraLio.olo.R;
import com.ixraLio.olo.testing.Backend;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PersonInfoActivityTest {

    @Rule
    public Backend backend = new Backend();

    @Test
    public void showsThePersonAndSendsAFriendRequest() {
        backend.login("chen.wei");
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

        assertEquals(View.VISIBLE, screen.findViewById(R.id.bt_add_friend).getVisibility());
        screen.findViewById(R.id.bt_add_friend).performClick();
        Backend.settle();
        assertEquals("Add friend Apply Send Success", ShadowToast.getTextOfLatestToast());
        JSONObject apply = backend.table("FriendApplies").find("FriendUserName", "jonas.weber");
        assertEquals("chen.wei", apply.getString("ApplyUserName"));
        assertEquals("0", apply.getString("ApplyState"));

        screen.findViewById(R.id.tv_complaint).performClick();
        assertEquals("Your complaint has been submitted", ShadowToast.getTextOfLatestToast());
        // ButterKnife takes the next tap once the main looper has run
        Backend.settle();

        screen.findViewById(R.id.ll_center).performClick();
        assertEquals("https://photos.olo-meeting.example/avatars/jonas.jpg",
                started(screen, ImageBigActivity.class).getStringExtra("imageUri"));
        Backend.settle();
        screen.findViewById(R.id.tv_company_introduce).performClick();
        Backend.settle();
        assertEquals("2", started(screen, AgentDetailActivity.class).getStringExtra("companyId"));
    }
}
