/*
 * Robolectric tests of the messages tab's recent-session list and of the reminder screen it leads
 * to. show builds and sets up MainActivity, keeps its controller in main so a test can later pause
 * and resume it, and returns the RecentMsgFragment. rows and contents read the text of the list
 * rows currently laid out, and deliver pushes a reminder-shaped JSON message to an account. Every
 * test logs in before reading any reminders or sessions, because what is listed depends on the
 * account.
 */
package com.ixraLio.olo.main.newfragment;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixraLio.olo.R;
import com.ixraLio.olo.session.SessionHelper;
import com.ixraLio.olo.main.activity.MainActivity;
import com.ixraLio.olo.testing.Backend;
import com.ixraLio.olo.testing.Screens;
import com.ixraLio.uikit.business.session.activity.SessionActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class RecentMsgFragmentTest {

    @Rule
    public Backend backend = new Backend();

    /**
     * The controller is kept instead of the activity because the tests drive pause and resume
     * through it.
     */
    private ActivityController<MainActivity> main;

    @Test
    public void recentSessionsShowTheLastMessageAndOpenTheSession() {
        backend.login("chen.wei");
        RecentMsgFragment recent = show();
        // Each session adds two strings, its name and then its last message, so four strings mean
        // two sessions.
        assertEquals(Arrays.asList("Agents Meeting 2024", "Hello everyone, see you in Shanghai!", "Li Na", "The booth plan is ready."),
                rows(recent));

        RecyclerView list = recent.getView().findViewById(R.id.recycler_view);
        // Adapter position 1 is the second session, whose name is the third string in rows.
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        assertEquals("li.na", Screens.started(main.get(), SessionActivity.class).getStringExtra(SessionActivity.EXTRA_ACCOUNT));

        // A message sent in Anna's session puts hers first
        SessionHelper.startP2PSession(main.get(), "anna.schmidt");
        SessionActivity session = Screens.next(main.get(), SessionActivity.class);
        Screens.type(session, R.id.session_input, "See you at booth 12");
        session.findViewById(R.id.session_send).performClick();
        Backend.settle();
        // Pausing and resuming the main screen is what makes the fragment show the new message;
        // the assertion then expects that session first.
        main.pause().resume();
        Backend.settle();
        // Only the first row, name and message, is checked.
        assertEquals(Arrays.asList("Anna Schmidt", "See you at booth 12"), rows(recent).subList(0, 2));
    }

    @Test
    public void reminderRowOpensTheStoredNotificationsWhichClear() {
        backend.login("chen.wei");
        RecentMsgFragment recent = show();
        View redDot = recent.getView().findViewById(R.id.remaind_redview);
        assertEquals(View.GONE, redDot.getVisibility());
        // Delivering a reminder must show the red dot without reopening the tab.
        deliver("chen.wei", "Lunch at noon");
        assertEquals(View.VISIBLE, redDot.getVisibility());

        recent.getView().findViewById(R.id.remaind_view).performClick();
        MessageReminderActivity reminders = Screens.next(main.get(), MessageReminderActivity.class);
        assertEquals(Arrays.asList("Lunch at noon"), contents(reminders));
        // After the reminder screen has been opened, resuming the main screen must hide the red
        // dot again.
        main.pause().resume();
        assertEquals(View.GONE, redDot.getVisibility());

        // The right-hand button clears the stored reminders, and the list is expected to be empty
        // after settling.
        reminders.findViewById(R.id.right_imbt).performClick();
        Backend.settle();
        assertEquals(0, contents(reminders).size());
        // Li Na typing (a notification kept as no reminder) finds the list empty
        Backend.push("chen.wei", "{\"id\":1}");
        Backend.settle();
        assertEquals(0, contents(reminders).size());
    }

    @Test
    public void remindersOfAnotherAccountAreNotListed() {
        backend.login("li.na");
        deliver("li.na", "For Li Na");
        backend.login("chen.wei");
        deliver("chen.wei", "For Chen Wei");
        // setupActivity creates, starts and resumes the reminder screen directly, with no main
        // screen; the reminder delivered under the earlier login must not be listed.
        MessageReminderActivity reminders = Robolectric.setupActivity(MessageReminderActivity.class);
        Backend.settle();
        assertEquals(Arrays.asList("For Chen Wei"), contents(reminders));
    }

    /** The messages tab's list, on the main screen. */
    private RecentMsgFragment show() {
        main = Robolectric.buildActivity(MainActivity.class).setup();
        Backend.settle();
        return Screens.fragment(main.get(), RecentMsgFragment.class);
    }

    /** Name and last message of each recent session, in order. */
    private static List<String> rows(RecentMsgFragment recent) {
        RecyclerView list = recent.getView().findViewById(R.id.recycler_view);
        List<String> rows = new ArrayList<>();
        // getChildCount counts only rows currently laid out as children, not every adapter item.
        for (int i = 0; i < list.getChildCount(); i++) {
            rows.add(((TextView) list.getChildAt(i).findViewById(R.id.recent_name)).getText().toString());
            rows.add(((TextView) list.getChildAt(i).findViewById(R.id.recent_content)).getText().toString());
        }
        return rows;
    }

    private static List<String> contents(MessageReminderActivity reminders) {
        RecyclerView list = reminders.findViewById(R.id.card_list);
        List<String> contents = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            contents.add(((TextView) list.getChildAt(i).findViewById(R.id.item_tv)).getText().toString());
        }
        return contents;
    }

    /** A reminder as the server pushes it to the account. */
    private static void deliver(String account, String text) {
        // The text is placed inside a JSON string unescaped, so it must contain no quotes or
        // backslashes.
        Backend.push(account, "{\"SendDetailedMsgTitle\":\"Reminder\",\"SendDetailedMsgContent\":\"" + text
                + "\",\"SendDetailedMsgType\":\"0\"}");
    }
}
