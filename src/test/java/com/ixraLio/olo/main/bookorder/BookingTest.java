/*
 * Covers the meeting-slot screens against the test backend: the user's own slot list, another
 * attendee's slots, inviting an attendee and the entry that invite leaves in the inbox. Tests find
 * a slot's row by its time text, tap an action on it and answer the alert dialog through Screens
 * helpers. They then check both the redrawn row and the backend's Reservations table.
 * Backend.settle follows each step that sends a request, so replies are in before the assertions.
 * Several tests change backend tables and then reopen or reload a screen to see the new state.
 */
package com.ixraLio.olo.main.bookorder;

import static com.ixraLio.olo.testing.Screens.answerDialog;
import static com.ixraLio.olo.testing.Screens.dialogMessage;
import static com.ixraLio.olo.testing.Screens.open;
import static com.ixraLio.olo.testing.Screens.started;
import static com.ixraLio.olo.testing.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.ixraLio.olo.R;
import com.ixraLio.olo.main.attendeesList.SearchActivity;
import com.ixraLio.olo.main.inbox.InboxList;
import com.ixraLio.olo.testing.Backend;
import com.ixraLio.olo.testing.Lists;
import com.ixraLio.uikit.business.session.activity.SessionActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class BookingTest {

    /**
     * Fresh slots, schedules and reservations for each test.
     */
    @Rule
    public Backend backend = new Backend();

    /** My slots, as MeFragment opens them. */
    private static BookListActivity mySlots() {
        // No intent extras; the list comes from the logged-in user.
        return open(BookListActivity.class, null);
    }

    /** One attendee's slots, as AgentDetailActivity opens them. */
    private static PersonBookActivity personSlots(String userId, String userName) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PersonBookActivity.class);
        // The screen reads the attendee from these two extras.
        intent.putExtra("userid", userId);
        intent.putExtra("userName", userName);
        return open(PersonBookActivity.class, intent);
    }

    /** The row of the slot whose time (timeSlot) is the text. */
    private static View row(Activity screen, int listId, String time) {
        // Looks the row up by its timeSlot text; tests fetch it again after each change because
        // the list redraws its rows.
        return Lists.row((RecyclerView) screen.findViewById(listId), R.id.timeSlot, time);
    }

    private JSONObject reservation(String id) {
        // Returns the backend's Reservations row with that Id; tests edit it in place before
        // reloading a screen.
        return backend.table("Reservations").find("Id", id);
    }

    /**
     * A free slot is locked and unlocked through the same more button, with a different
     * confirmation text each way.
     */
    @Test
    public void lockAndUnlockAFreeSlot() {
        backend.login("chen.wei");
        BookListActivity screen = mySlots();
        row(screen, R.id.bookOrderList, "14:30-15:00").findViewById(R.id.bookMoreImg).performClick();
        assertEquals(screen.getString(R.string.locktime), dialogMessage());
        answerDialog(AlertDialog.BUTTON_POSITIVE);
        assertEquals(screen.getString(R.string.submit_success), ShadowToast.getTextOfLatestToast());
        // The row is fetched again after the list reloads.
        assertEquals("Locked", text(row(screen, R.id.bookOrderList, "14:30-15:00"), R.id.companyTextView));

        row(screen, R.id.bookOrderList, "14:30-15:00").findViewById(R.id.bookMoreImg).performClick();
        assertEquals(screen.getString(R.string.unlocktime), dialogMessage());
        answerDialog(AlertDialog.BUTTON_POSITIVE);
        assertEquals("Free: invite an attendee", text(row(screen, R.id.bookOrderList, "14:30-15:00"), R.id.companyTextView));
    }

    @Test
    public void cancelAMeetingFreesTheSlot() {
        backend.login("chen.wei");
        BookListActivity screen = mySlots();
        View meeting = row(screen, R.id.bookOrderList, "11:00-11:30");
        assertEquals("Pacific Gate Shipping", text(meeting, R.id.companyTextView));
        meeting.findViewById(R.id.chatImage).performClick();
        // The chat icon opens a session with the account of the other side of the meeting.
        assertEquals("maria.lopez", shadowOf(screen).getNextStartedActivity().getStringExtra(SessionActivity.EXTRA_ACCOUNT));

        meeting.findViewById(R.id.cancelTextView).performClick();
        assertEquals(screen.getString(R.string.canceltime), dialogMessage());
        answerDialog(AlertDialog.BUTTON_POSITIVE);
        // The cancelled 11:00 meeting is reservation 2, whose Status becomes 2 on the server.
        assertEquals(2, reservation("2").getIntValue("Status"));
        assertEquals("Free: invite an attendee", text(row(screen, R.id.bookOrderList, "11:00-11:30"), R.id.companyTextView));
    }

    @Test
    public void reportAMeetingTheOtherSideMissed() {
        backend.login("chen.wei");
        BookListActivity screen = mySlots();
        View meeting = row(screen, R.id.bookOrderList, "09:30-10:00");
        // Area and table number appear on two lines.
        assertEquals("Area2\nTable 12", text(meeting, R.id.meetingTableNum));
        meeting.findViewById(R.id.reportTextView).performClick();
        assertEquals(screen.getString(R.string.whether_conference), dialogMessage());
        answerDialog(AlertDialog.BUTTON_POSITIVE);
        assertEquals(screen.getString(R.string.submit_success), ShadowToast.getTextOfLatestToast());
        // BreakPromiseStaus becomes 2 on reservation 1 once the report is sent.
        assertEquals(2, reservation("1").getIntValue("BreakPromiseStaus"));
    }

    /**
     * Tapping a free slot's company text opens the attendee list for that schedule, and a request
     * sent from there lands in the other user's inbox.
     */
    @Test
    public void inviteAnAttendeeIntoAFreeSlot() {
        backend.login("chen.wei");
        BookListActivity slots = mySlots();
        row(slots, R.id.bookOrderList, "10:30-11:00").findViewById(R.id.companyTextView).performClick();
        Intent invite = started(slots, AttUserListActivity.class);
        // The ScheduleId extra must be the id of user 1's schedule for slot 4.
        assertEquals(backend.table("Schedules").find(r -> "1".equals(r.getString("UserId"))
                && "4".equals(r.getString("SlotId"))).getString("Id"), invite.getStringExtra("ScheduleId"));
        AttUserListActivity attendees = open(AttUserListActivity.class, invite);
        RecyclerView list = attendees.findViewById(R.id.attRecyclerview);
        assertEquals(5, list.getAdapter().getItemCount());

        // search for Tom through the search box
        attendees.findViewById(R.id.rl_search).performClick();
        Intent search = started(attendees, SearchActivity.class);
        // Hands the search result back directly, with the key under "serarchKey", the extra the
        // list reads.
        shadowOf(attendees).receiveResult(search, Activity.RESULT_OK, new Intent().putExtra("serarchKey", "tom"));
        Backend.settle();
        assertEquals(1, list.getAdapter().getItemCount());
        View tom = list.findViewHolderForAdapterPosition(0).itemView;
        // A row shows the name with the department in brackets.
        assertEquals("Tom Baker (Sales)", text(tom, R.id.userTextView));

        tom.findViewById(R.id.reserveImg).performClick();
        Backend.settle();
        // The first dialog names the attendee and the attendee's company.
        assertEquals("Send Tom Baker (Pacific Gate Shipping) a meeting request?", dialogMessage());
        answerDialog(AlertDialog.BUTTON_POSITIVE);
        // The second dialog confirms the request was sent, with slot time and day.
        assertEquals("Your request for 10:30-11:00 on Thu, 15 Oct has been sent to Tom Baker.", dialogMessage());

        // the request waits in Tom's inbox
        backend.login("tom.baker");
        // Logged in as Tom, the first inbox entry is the request from Chen's company.
        InboxList inbox = open(InboxList.class, null);
        View request = ((RecyclerView) inbox.findViewById(R.id.inBoxList)).findViewHolderForAdapterPosition(0).itemView;
        assertEquals("10:30 Thu,15,Oct", text(request, R.id.time));
        assertEquals("Blue Harbor Logistics", text(request, R.id.company));
    }

    /**
     * Booking a person's free slot takes two confirmations and leaves a Requested row without its
     * more button.
     */
    @Test
    public void bookAPersonsFreeSlot() {
        backend.login("chen.wei");
        PersonBookActivity screen = personSlots("6", "tom.baker");
        assertEquals("Pacific Gate Shipping", text(screen, R.id.userComNameTextView));
        View slot = row(screen, R.id.personOrderList, "14:30-15:00");
        assertEquals("Free", text(slot, R.id.companyTextView));
        slot.findViewById(R.id.bookMoreImg).performClick();
        Backend.settle();
        answerDialog(AlertDialog.BUTTON_POSITIVE);
        // Two dialogs come in turn, and each is answered with the positive button.
        answerDialog(AlertDialog.BUTTON_POSITIVE);
        slot = row(screen, R.id.personOrderList, "14:30-15:00");
        assertEquals("Requested", text(slot, R.id.companyTextView));
        assertEquals(View.INVISIBLE, slot.findViewById(R.id.bookMoreImg).getVisibility());
        // Seven reservations exist at the start, so the new request is Id 8, sent from user 1 to
        // user 6.
        JSONObject request = reservation("8");
        assertEquals("1", request.getString("SenderId"));
        assertEquals("6", request.getString("ReceiverId"));

        // the second day
        ((ViewGroup) screen.findViewById(R.id.personOrderSegView)).getChildAt(1).performClick();
        // The second segment shows the second day, whose list holds four slots.
        Backend.settle();
        assertEquals("Free", text(row(screen, R.id.personOrderList, "09:30-10:00"), R.id.companyTextView));
        assertEquals(4, ((RecyclerView) screen.findViewById(R.id.personOrderList)).getAdapter().getItemCount());
    }

    /**
     * Each row's layout and actions depend on what the slot holds and on whether booking is open.
     */
    @Test
    public void rowKindsFollowHasReservationAndSystemStatus() {
        backend.login("chen.wei");
        BookListActivity screen = mySlots();
        assertEquals("Opening ceremony", text(row(screen, R.id.bookOrderList, "09:00-09:30"), R.id.MessageTextView));
        assertEquals("Locked", text(row(screen, R.id.bookOrderList, "14:00-14:30"), R.id.companyTextView));
        // tips shows while booking is open.
        assertEquals(View.VISIBLE, screen.findViewById(R.id.tips).getVisibility());

        // booking closed: free slots show the time alone, locked and booked ones lose their actions
        JSONObject settings = backend.table("ReservationSettings").rows().get(0);
        // SystemStatus 0 closes booking, and the reminder text is emptied at the same time.
        settings.put("SystemStatus", 0);
        settings.put("ReminderMessage", "");
        screen = mySlots();
        View free = row(screen, R.id.bookOrderList, "10:00-10:30");
        // A free slot with booking closed uses a row that has no companyTextView.
        assertNull(free.findViewById(R.id.companyTextView));
        assertEquals(View.INVISIBLE, free.findViewById(R.id.bookMoreImg).getVisibility());
        assertEquals(View.INVISIBLE, row(screen, R.id.bookOrderList, "14:00-14:30").findViewById(R.id.bookMoreImg).getVisibility());
        assertEquals(View.GONE, row(screen, R.id.bookOrderList, "11:00-11:30").findViewById(R.id.cancelTextView).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.tips).getVisibility());
    }

    /**
     * Report shows only on a meeting the server marks as reportable, and a meeting already
     * reported ignores the tap.
     */
    @Test
    public void reportOnlyWhileReportable() {
        backend.login("chen.wei");
        BookListActivity screen = mySlots();
        assertEquals(View.GONE, row(screen, R.id.bookOrderList, "11:00-11:30").findViewById(R.id.reportTextView).getVisibility());

        reservation("1").put("BreakPromiseStaus", 2);
        screen = mySlots();
        AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
        View reported = row(screen, R.id.bookOrderList, "09:30-10:00").findViewById(R.id.reportTextView);
        reported.performClick();
        // The latest dialog is the same object, so no dialog opened.
        assertSame(before, ShadowAlertDialog.getLatestAlertDialog());
    }

    /**
     * A slot is refused when the user already meets that person, or when the user's own time at
     * that slot is taken.
     */
    @Test
    public void aTakenTimeIsRefused() {
        backend.login("chen.wei");
        // Anna and Chen meet already
        PersonBookActivity anna = personSlots("3", "anna.schmidt");
        AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
        row(anna, R.id.personOrderList, "10:00-10:30").findViewById(R.id.bookMoreImg).performClick();
        Backend.settle();
        // The toast names the existing meeting, and no dialog opens.
        assertEquals("You already have a meeting with Anna Schmidt at 09:30-10:00 on Thu, 15 Oct",
                ShadowToast.getTextOfLatestToast());
        assertSame(before, ShadowAlertDialog.getLatestAlertDialog());

        // Chen has locked 14:00 for himself
        PersonBookActivity tom = personSlots("6", "tom.baker");
        row(tom, R.id.personOrderList, "14:00-14:30").findViewById(R.id.bookMoreImg).performClick();
        Backend.settle();
        answerDialog(AlertDialog.BUTTON_POSITIVE);
        // Chen locked 14:00 for himself, so that time is refused after the confirmation.
        assertEquals("Your time 14:00-14:30 on Thu, 15 Oct is already taken", ShadowToast.getTextOfLatestToast());
        // No reservation was added; there are still seven.
        assertEquals(7, backend.table("Reservations").rows().size());
    }

    /**
     * The same screen keeps its row views across reloads, so anything hidden in one load must come
     * back in the next.
     */
    @Test
    public void recycledSlotRowsFollowTheirNewState() {
        backend.login("chen.wei");
        // The controller is kept so reload can pause and resume this same screen.
        ActivityController<BookListActivity> slots = Robolectric.buildActivity(BookListActivity.class).setup();
        BookListActivity screen = slots.get();
        Backend.settle();
        // booking closes and opens again: cancel and unlock come back
        JSONObject settings = backend.table("ReservationSettings").rows().get(0);
        settings.put("SystemStatus", 0);
        reload(slots);
        // With booking closed, the locked slot's more button is hidden.
        assertEquals(View.INVISIBLE, row(screen, R.id.bookOrderList, "14:00-14:30").findViewById(R.id.bookMoreImg).getVisibility());
        settings.put("SystemStatus", 1);
        reload(slots);
        // With booking open again, cancel and more come back on rows reused from the closed load.
        assertEquals(View.VISIBLE, row(screen, R.id.bookOrderList, "11:00-11:30").findViewById(R.id.cancelTextView).getVisibility());
        assertEquals(View.VISIBLE, row(screen, R.id.bookOrderList, "14:00-14:30").findViewById(R.id.bookMoreImg).getVisibility());

        // the meeting at 11:00 becomes reportable, the one at 09:30 has been reported
        reservation("2").put("BreakPromiseStaus", 1);
        // Reservation 2 gets BreakPromiseStaus 1 and reservation 1 gets 2.
        reservation("1").put("BreakPromiseStaus", 2);
        reload(slots);
        // With 1, the 11:00 meeting shows its report action.
        assertEquals(View.VISIBLE, row(screen, R.id.bookOrderList, "11:00-11:30").findViewById(R.id.reportTextView).getVisibility());
        AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
        row(screen, R.id.bookOrderList, "09:30-10:00").findViewById(R.id.reportTextView).performClick();
        // The 09:30 meeting, marked reported, opens no dialog.
        assertSame(before, ShadowAlertDialog.getLatestAlertDialog());
    }

    /** Back on the screen, which loads its slots again. */
    private static void reload(ActivityController<?> screen) {
        // Pausing and resuming acts as a return to the screen, which loads its slots again.
        screen.pause().resume();
        Backend.settle();
    }

    /**
     * Taps that need data which never arrived start no screen and open no popup.
     */
    @Test
    public void tapsBeforeTheirDataDoNothing() {
        backend.login("chen.wei");
        // no such attendee: the details never come
        PersonBookActivity person = personSlots("99", "nobody");
        // Attendee 99 does not exist on the backend, so the details never load and these taps have
        // nothing to act on.
        person.findViewById(R.id.userHeadImg).performClick();
        person.findViewById(R.id.userChat).performClick();
        assertNull(shadowOf(person).getNextStartedActivity());

        // no continents to filter by
        backend.table("Continents").rows().clear();
        AttUserListActivity attendees = open(AttUserListActivity.class, null);
        ((View) attendees.findViewById(R.id.countryfiltertext).getParent()).performClick();
        // With no continents, the country tab opens no popup window.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow());
    }

    /**
     * The header shows the key, and either a refresh or the clear button brings back all five
     * attendees.
     */
    @Test
    public void searchKeyShowsInTheHeaderAndRefreshStartsOver() {
        backend.login("chen.wei");
        AttUserListActivity attendees = open(AttUserListActivity.class, null);
        RecyclerView list = attendees.findViewById(R.id.attRecyclerview);
        search(attendees, "nobody");
        assertEquals(0, list.getAdapter().getItemCount());
        assertEquals("nobody", text(attendees, R.id.tv_search));
        Lists.pull(attendees.findViewById(R.id.attRefreshLayout), list, false);
        // The refresh clears the key and reloads all five.
        assertEquals(5, list.getAdapter().getItemCount());
        assertEquals("Please enter the search content", text(attendees, R.id.tv_search));

        search(attendees, "tom");
        assertEquals(1, list.getAdapter().getItemCount());
        attendees.findViewById(R.id.del).performClick();
        Backend.settle();
        assertEquals(5, list.getAdapter().getItemCount());
        // The clear button hides once no key is set.
        assertEquals(View.GONE, attendees.findViewById(R.id.del).getVisibility());
    }

    /** Searches through the search box, as SearchActivity answers. */
    private static void search(Activity attendees, String key) {
        // Opening the search box must start SearchActivity.
        attendees.findViewById(R.id.rl_search).performClick();
        Intent search = started(attendees, SearchActivity.class);
        // Answers with RESULT_OK and the key, as SearchActivity would, then waits for the filtered
        // reload.
        shadowOf(attendees).receiveResult(search, Activity.RESULT_OK, new Intent().putExtra("serarchKey", key));
        Backend.settle();
    }
}
