/*
 * Drives the add-friend screen against the Backend rule: each search types an account, taps search
 * and waits with Backend.settle, then the test checks which person screen was started or which
 * toast appeared. The screen is opened the way the app opens it, through its static start from a
 * host activity.
 */
package com.ixraLio.olo.contact.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import com.ixraLio.olo.R;
import com.ixraLio.olo.main.activity.PersonInfoActivity;
import com.ixraLio.olo.testing.Backend;
import com.ixraLio.olo.testing.Screens;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AddFriendActivityTest {

    @Rule
    public Backend backend = new Backend();

    @Test
    public void foundAccountOpensThePerson() {
        backend.login("chen.wei");
        AddFriendActivity screen = open();
        // The padded, mixed-case input reaches the person screen trimmed and lowercased: "
        // Jonas.Weber " becomes "jonas.weber".
        find(screen, " Jonas.Weber ");
        assertEquals("jonas.weber", Screens.started(screen, PersonInfoActivity.class).getStringExtra("userName"));
    }

    @Test
    public void emptyOrUnknownAccountOpensNothing() {
        backend.login("chen.wei");
        AddFriendActivity screen = open();
        // A blank account is refused with a toast, an unknown one with another toast after the
        // answer, and neither starts a screen.
        find(screen, "  ");
        assertEquals("Please enter an account", ShadowToast.getTextOfLatestToast());
        find(screen, "no.such.user");
        assertEquals("No user with this account", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(screen).getNextStartedActivity());
    }

    private static AddFriendActivity open() {
        android.app.Activity host = Robolectric.setupActivity(android.app.Activity.class);
        AddFriendActivity.start(host);
        return Screens.next(host, AddFriendActivity.class);
    }

    private static void find(AddFriendActivity screen, String account) {
        Screens.type(screen, R.id.add_friend_account, account);
        screen.findViewById(R.id.add_friend_search).performClick();
        // Without settle the search answer would not be handled before the assertions run.
        Backend.settle();
    }
}
